package com.brarano.app.logic.translate;

import com.brarano.app.util.LanguageUtil;

import java.util.HashMap;

/**
 * Maps language codes the app may hold to the codes passed on in translate requests.
 */
public class LanguageCodes {
    public static final HashMap<String, String> LANGUAGE_CODES = new HashMap<String, String>() {
        {
            // Needed by getAutoCode, which reads this entry.
            put("auto", "auto");
            put("af", "af");    // Afrikaans,南非荷兰语
            put("sq", "sq");    // Albanian,阿尔巴尼亚语
            put("ar", "ar");    // Arabic,阿拉伯语
            put("hy", "hy");    // Armenian,亚美尼亚语
            put("az", "az");    // Azerbaijani,阿塞拜疆
            put("eu", "eu");    // Basque,巴斯克
            put("be", "be");    // Belarusian,白俄罗斯
            put("bn", "bn");    // Bengali,孟加拉语
            put("bs", "bs");    // Bosnian,波斯尼亚语
            put("bg", "bg");    // Bulgarian,保加利亚语
            put("ca", "ca");    // Catalan,加泰罗尼亚语
            put("ceb", "ceb");  // Cebuano,宿务语
            put("ny", "ny");    // Chichewa,切瓦语
            put("co", "co");    // Corsican,科西嘉语
            put("hr", "hr");    // Croatian,克罗地亚语
            put("cs", "cs");    // Czech,捷克语
            put("da", "da");    // Danish,丹麦语
            put("nl", "nl");    // Dutch,荷兰语
            put("en", "en");    // English,英语
            put("eo", "eo");    // Esperanto,世界语
            put("et", "et");    // Estonian,爱沙尼亚语
            put("tl", "tl");    // Filipino,菲律宾
            put("fi", "fi");    // Finnish,芬兰语
            put("fr", "fr");    // French,法语()
            put("fy", "fy");    // Frisian,弗里西
            put("gl", "gl");    // Galician,加利西亚
            put("ka", "ka");    // Georgian,格鲁吉亚语
            put("de", "de");    // German,德语
            put("el", "el");    // Greek,希腊语
            put("gu", "gu");    // Gujarati,古吉拉特语
            put("ht", "ht");    // Haitian Creole,海地
            put("ha", "ha");    // Hausa,豪萨
            put("haw", "haw");  // Hawaiian,夏威夷
            // Kept as "iw", the legacy Hebrew code java.util.Locale has long reported, and passed
            // through unchanged.
            put("iw", "iw");    // Hebrew,希伯来语
            put("hi", "hi");    // Hindi,印地语
            put("hmn", "hmn");  // Hmong,苗族
            put("hu", "hu");    // Hungarian,匈牙利语
            put("is", "is");    // Icelandic,冰岛
            put("ig", "ig");    // Igbo,伊格博
            put("id", "id");    // Indonesian,印度尼西亚语
            // The legacy Indonesian code "in" reported by java.util.Locale is sent as "id". This
            // is the only entry whose value differs from its key.
            put("in", "id");    // Bad Code,印度尼西亚语
            put("ga", "ga");    // Irish,爱尔兰语
            put("it", "it");    // Italian,意大利语
            put("ja", "ja");    // Japanese,日语
            put("jw", "jw");    // Javanese,爪哇
            put("kn", "kn");    // Kannada,卡纳达语
            put("kk", "kk");    // Kazakh,哈萨克语
            put("km", "km");    // Khmer,高棉语
            put("ko", "ko");    // Korean,韩语
            put("ku", "ku");    //  Kurdish>Kurdish,库尔德语
            put("ky", "ky");    // Kyrgyz,吉尔吉斯
            put("lo", "lo");    // Lao,老挝语
            put("la", "la");    // Latin,拉丁
            put("lv", "lv");    // Latvian,拉脱维亚语
            put("lt", "lt");    // Lithuanian,立陶宛语
            put("lb", "lb");    // Luxembourgish,卢森堡
            put("mk", "mk");    // Macedonian,马其顿语
            put("mg", "mg");    // Malagasy,马达加斯加
            put("ms", "ms");    // Malay,马来
            put("ml", "ml");    // Malayalam,马拉雅拉姆语
            put("mt", "mt");    // Maltese,马耳他
            put("mi", "mi");    // Maori,毛利
            put("mr", "mr");    // Marathi,马拉地语
            put("mn", "mn");    // Mongolian,蒙古语
            put("my", "my");    // Myanmar (Burmese),缅甸语（缅甸）
            put("ne", "ne");    // Nepali,尼泊尔语
            put("no", "no");    // Norwegian,挪威
            put("ps", "ps");    // Pashto,普什图语
            put("fa", "fa");    // Persian,波斯语
            put("pl", "pl");    // Polish,波兰语
            put("pt", "pt");    // Portuguese,葡萄牙语(葡萄牙)
            put("ma", "ma");    // Punjabi,旁遮普
            put("pa", "pa");    // Punjabi,旁遮普
            put("ro", "ro");    // Romanian,罗马尼亚语
            put("ru", "ru");    // Russian,俄语版
            put("sm", "sm");    // Samoan,萨摩亚
            put("gd", "gd");    // Scots Gaelic,苏格兰
            put("sr", "sr");    // Serbian,塞尔维亚语
            put("st", "st");    // Sesotho,南索托
            put("sn", "sn");    // Shona,绍纳
            put("sd", "sd");    // Sindhi,信德语
            put("si", "si");    // Sinhala,僧伽罗语
            put("sk", "sk");    // Slovak,斯洛伐克语
            put("sl", "sl");    // Slovenian,斯洛文尼亚语
            put("so", "so");    // Somali,索马里
            put("es", "es");    // Spanish>Spain,西班牙语（西班牙）
            put("su", "su");    // Sundanese,巽他
            put("sw", "sw");    // Swahili,斯瓦希里语
            put("sv", "sv");    // Swedish,瑞典语
            put("tg", "tg");    // Tajik,塔吉克斯坦
            put("ta", "ta");    // Tamil,泰米尔
            put("te", "te");    // Telugu,泰卢固语
            put("th", "th");    // Thai,泰语
            put("tr", "tr");    // Turkish,土耳其语
            put("uk", "uk");    // Ukrainian,乌克兰版
            put("ur", "ur");    // Urdu,乌尔都语
            put("uz", "uz");    // Uzbek,乌兹别克语
            put("vi", "vi");    // Vietnamese,越南
            put("cy", "cy");    // Welsh,威尔士语
            put("xh", "xh");    // Xhosa,南非科萨语
            put("yi", "yi");    // Yiddish,依地
            put("yo", "yo");    // Yoruba,约鲁巴语
            put("zu", "zu");    // Zulu,祖鲁语
        }
    };

    /**
     * Unknown or null codes fall back to English. For example "xx" gives "en" and "in" gives "id".
     */
    public static String toSupportedCode(String code) {
        if (LANGUAGE_CODES.containsKey(code)) {
            return LANGUAGE_CODES.get(code);
        }
        return LANGUAGE_CODES.get("en");
    }

    /**
     * Normalized through toSupportedCode, so the result is never null while "en" stays in the map.
     */
    public static String getMyLanguageCode() {
        String code = LanguageUtil.getLanguageCode();
        return toSupportedCode(code);
    }

    public static String getAutoCode() {
        return LANGUAGE_CODES.get("auto");
    }
}
