// Stand-in for the translation service the chat uses (TranslateRequest, cmd 203), which cannot be had here: a route of backend.Backend that translates word by word from a small table per language.
package backend;

import static backend.AuthRoutes.path;
import static backend.Backend.ok;
import static backend.Backend.refuse;

import com.brarano.app.config.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * POST {text, source, target, key} answers {data: translation}. The key must be one the sign-in
 * handed out. Words of the table are translated (case and punctuation kept as far as the word
 * allows); a text with no known word comes back marked with the target language, "[es] text".
 */
final class TranslateRoutes {

    private static final Map<String, Map<String, String>> WORDS = new HashMap<>();

    static {
        table("es", "hello hola", "hi hola", "good buenas", "morning días", "night noches", "how cómo",
                "are estás", "you tú", "friend amigo", "thanks gracias", "yes sí", "no no", "love amor",
                "beautiful hermosa", "call llamada", "see ver", "me me", "today hoy", "where dónde");
        table("fr", "hello bonjour", "hi salut", "good bonne", "morning matinée", "night nuit", "how comment",
                "are allez", "you vous", "friend ami", "thanks merci", "yes oui", "no non", "love amour",
                "beautiful belle", "call appel", "see voir", "today aujourd'hui", "where où");
        table("pt", "hello olá", "hi oi", "good bom", "morning dia", "night noite", "how como", "are está",
                "you você", "friend amigo", "thanks obrigado", "yes sim", "no não", "love amor",
                "beautiful linda", "call chamada", "see ver", "today hoje", "where onde");
        table("id", "hello halo", "hi hai", "good selamat", "morning pagi", "night malam", "how bagaimana",
                "you kamu", "friend teman", "thanks terima-kasih", "yes ya", "no tidak", "love cinta",
                "beautiful cantik", "call panggilan", "today hari-ini", "where di-mana");
    }

    private TranslateRoutes() {
    }

    private static void table(String lang, String... pairs) {
        Map<String, String> t = new HashMap<>();
        for (String p : pairs) {
            String[] w = p.split(" ");
            t.put(w[0], w[1]);
        }
        WORDS.put(lang, t);
    }

    static void register(Backend b) {
        final State s = b.state;
        b.signedIn("POST", path(ApiUrls.TRANSLATE_URL), call -> {
            State.User owner = s.userByTranslateKey(call.field("key"));
            String text = call.field("text");
            String target = call.field("target");
            if (owner == null) {
                return refuse(403, "Invalid translation key");
            }
            if (text == null || target == null) {
                return refuse(400, "Nothing to translate");
            }
            String translated = translate(text, target);
            s.translated.add(new String[] {owner.uid, target, text, translated});
            return ok("data", translated);
        });
    }

    /** The text in the target language, word by word; "[target] text" when no word is known. */
    static String translate(String text, String target) {
        Map<String, String> table = WORDS.get(target);
        StringBuilder out = new StringBuilder();
        boolean known = false;
        for (String token : text.split("(?<=\\s)|(?=\\s)")) {
            String word = token.replaceAll("^\\p{Punct}+|\\p{Punct}+$", "");
            String t = table == null || word.isEmpty() ? null : table.get(word.toLowerCase());
            if (t == null) {
                out.append(token);
                continue;
            }
            known = true;
            if (Character.isUpperCase(word.charAt(0))) {
                t = Character.toUpperCase(t.charAt(0)) + t.substring(1);
            }
            out.append(token.replace(word, t));
        }
        return known ? out.toString() : "[" + target + "] " + text;
    }
}
