/*
 * Runs text translation with an in-memory cache per target language. translate and translateCached
 * answer from the cache, or send a TranslateRequest when no cached text exists and an API key is
 * set; otherwise they post the source text back. The reply returns through onAsynThread to
 * onMainThread, which stores successful results in the cache and posts a TranslateEvent on
 * EventBus. Callers always receive the result as a TranslateEvent, never as a return value.
 * isNeedTranslate decides whether a recharged user's language differs from the device language.
 */
package com.brarano.app.logic.translate;

import android.os.Message;
import android.text.TextUtils;

import com.brarano.app.base.BaseLogicMgr;
import com.brarano.app.log.Logger;
import com.brarano.app.logic.event.EventBase;
import com.brarano.app.logic.request.TranslateRequest;
import com.brarano.app.logic.request.TranslateResponse;
import com.brarano.app.logic.videogame.LogicVGLanguageMgr;
import com.brarano.app.logic.videogame.model.GameUserProfile;
import com.brarano.app.network.RequestManager;
import com.brarano.app.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LogicTranslateMgr extends BaseLogicMgr {

    private static LogicTranslateMgr singleton = new LogicTranslateMgr();
    /**
     * Keyed by target language code, then by source text; each inner map holds at most 30 entries.
     */
    private HashMap<String, HashMap<String, String>> translationCache = new HashMap<String, HashMap<String, String>>();
    /**
     * Starts empty, so until setApiKey receives a non-empty key every translation is answered with
     * the untranslated source text.
     */
    private String apiKey = "";

    private LogicTranslateMgr() {

    }

    public static LogicTranslateMgr getSingleton() {
        return singleton;
    }

    /**
     * Only recharged profiles are ever translated. A profile with no stored language counts as en,
     * and the device language goes through LanguageCodes, where unknown codes also become en.
     * Example: no stored language and a device code of in, which maps to id, gives en versus id,
     * so the result is true.
     */
    public boolean isNeedTranslate(GameUserProfile tp) {
        if (tp != null) {
            if (tp.isRecharged()) {
                String lang = LogicVGLanguageMgr.getInstance().getLanguage(tp.getUid());
                String myLang = LanguageCodes.getMyLanguageCode();
                if (TextUtils.isEmpty(lang)) {
                    lang = "en";
                }
                Logger.debug("isNeedTranslate language=" + lang + ", myLanguage=" + myLang);
                return !lang.equals(myLang);

            }
        }
        return false;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        if (StringUtils.isEmpty(apiKey)) {
            // Keep the current key when the new one is empty.
            return;
        }
        this.apiKey = apiKey;
    }

    @Override
    public void onAsynThread(Message msg) {
        // No work is done on the asynchronous side; the reply is passed on unchanged, so all
        // parsing happens in onMainThread.
        sendToMainThread(msg);
    }

    @Override
    public void onMainThread(Message msg) {
        if (msg == null || msg.getData() == null)
            return;

        TranslateEvent event = new TranslateEvent();
        int result = msg.getData().getInt("result");
        TranslateRequest req = (TranslateRequest) msg.getData().getSerializable("req");
        TranslateResponse resp = (TranslateResponse) msg.getData().getSerializable("resp");

        // Without the request there is no source text to report or cache key to use, so no event
        // is posted at all.
        if (req == null)
            return;

        event.sourceText = req.getText();
        String sourceLang = req.getSource();

        // A missing response is treated as a failure that still posts an event, carrying the
        // source text in place of a translation.
        if (resp == null) {
            event.translatedText = req.getText();
            result = 1;
        }

        if (result == 0) {
            // Success
            event.translatedText = resp.getData();
            // Add to cache
            String targetLang = req.getTarget();
            // Empty targets, sources or results are never cached, so a later request for the same
            // text goes to the network again.
            if (!TextUtils.isEmpty(targetLang) && !TextUtils.isEmpty(event.translatedText) && !TextUtils.isEmpty(event.sourceText)) {
                HashMap<String, String> cache = translationCache.get(targetLang);
                if (cache == null) {
                    cache = new HashMap<String, String>();
                    translationCache.put(targetLang, cache);
                }
                // The old entry for this text is removed first, so retranslating text that is
                // already cached does not count against the limit. Example: with 30 entries that
                // include hi, translating hi again drops to 29, evicts nothing, then puts back to
                // 30.
                cache.remove(event.sourceText);
                if (cache.size() >= 30) {
                    // Limit the cache to 30 items, if the dictionary already contains 30 items, remove the first one.
                    for (Map.Entry<String, String> entry : cache.entrySet()) {
                        // The loop exits right after the single removal, so the entry set is never
                        // iterated again after it has been modified.
                        cache.remove(entry.getKey());
                        break;
                    }
                }
                cache.put(event.sourceText, event.translatedText);
            }
        }

        // Failures with a non-null response are also posted; in that case translatedText is left
        // null.
        EventBus.getDefault().post(event);
    }

    /**
     * Requests a translation of the text. Results are cached in memory, up to 30 items per
     * target language.
     *
     * @param targetLang  Target language code such as "zh" or "en".
     * @param sourceText  Text need to be translated.
     * @param sourceLang  Source language set on the {@link TranslateRequest}.
     */
    public void translate(String targetLang, String sourceText, boolean clamp_limit, String sourceLang) {
        translateCached(LanguageCodes.getAutoCode(), targetLang, sourceText, clamp_limit, sourceLang);
    }

    public void translateCached(String autoLang, String targetLang, String sourceText, boolean clamp_limit, String sourceLang) {
        // The lookup uses the target exactly as given, so a blank target is looked up under its
        // own key before it is defaulted to en below.
        HashMap<String, String> cache = translationCache.get(targetLang);
        String translatedText = null;
        if (cache != null && cache.containsKey(sourceText)) {
            translatedText = cache.get(sourceText);
            Logger.debug("translate cache matched. " + sourceText + "-->" + cache.get(sourceText));
        }

        // The network is used only when there is no usable cached text and a key is available. An
        // empty cached value falls through to a new request as well.
        if (TextUtils.isEmpty(translatedText) && !TextUtils.isEmpty(getApiKey())) {
            if (StringUtils.isBlank(targetLang)) {
                // toSupportedCode returns the mapped value of en from LanguageCodes, which is en
                // itself.
                targetLang = LanguageCodes.toSupportedCode("en");
            }

            // No target language cache
            TranslateRequest request = new TranslateRequest();
            request.setText(sourceText);
            request.setTarget(targetLang);
            request.setSource(sourceLang);
            request.setKey(getApiKey());

            RequestManager.getInstance().request(request, this);
        } else {
            TranslateEvent event = new TranslateEvent();
            event.sourceText = sourceText;
            // Reached on a cache hit, or when no API key is set; in that second case the source
            // text is echoed back so listeners always get an event.
            event.translatedText = TextUtils.isEmpty(translatedText) ? sourceText : translatedText;
            EventBus.getDefault().post(event);
        }
    }

    public void init() {
    }

    public void release() {
    }

    /**
     * Posted on EventBus for every answered translation. translatedText holds the source text when
     * nothing was translated.
     */
    public static class TranslateEvent extends EventBase {
        public String translatedText;
        public String sourceText;
    }
}
