/*
 * Builds every backend address as a string constant from one base address, which is read once when
 * the class initializes. WS_BASE_URL swaps the scheme of that base for the websocket one, and API
 * and WEB add fixed path prefixes. The other constants add endpoint paths to API, WEB or
 * WS_BASE_URL, or, for the geolocation one, to BASE_URL itself. Constants that hold %s or %d are
 * patterns for String.format, and those that end in a slash take an id appended to them; the rest
 * are used as they stand. A few constants are set to another constant and so follow any change to
 * it.
 */
package com.brarano.app.config;

/**
 * Every address of the backend. All of them, the websocket's included, derive from one base address,
 * the system property {@code halolo.api.base}; its default is the backend on this machine.
 */
public class ApiUrls {

    /**
     * The property is read once, when ApiUrls initializes. Because every constant here is computed
     * from it at runtime, none of them is a compile-time constant, and setting the property after
     * the class has loaded changes none of them.
     */
    public static final String BASE_URL = System.getProperty("halolo.api.base", "http://localhost:8080");
    /**
     * Only a leading "http" is replaced. An http base becomes ws, and an https base becomes wss
     * because its trailing "s" stays. A base with any other scheme is kept unchanged.
     */
    public static final String WS_BASE_URL = BASE_URL.replaceFirst("^http", "ws");
    /**
     * The REST endpoints below are built on this prefix; the web pages are built on WEB instead.
     */
    public static final String API = BASE_URL + "/api";
    public static final String WEB = BASE_URL + "/web";

    // start, device and sign-in
    public static final String DEVICE_REGISTER = API + "/device/register";
    /**
     * Holds the same string as DEVICE_REGISTER, so it follows any change to that constant.
     */
    public static final String DEVICE_REGISTER_URL = DEVICE_REGISTER;
    public static final String CONFIG_URL = API + "/config";
    public static final String configUrlNew = API + "/config/new";
    public static final String configUrlOld = API + "/config/old";
    /**
     * This is only a prefix. The auth addresses below spell out "/auth" from API rather than from
     * this constant, so changing it does not move them.
     */
    public static final String authBaseUrl = API + "/auth";
    public static final String AUTH_URL = API + "/auth/token";
    public static final String AUTH_INFO_URL = API + "/auth/info";
    public static final String passwordLoginUrl = API + "/auth/password";
    public static final String verifyCodeUrl = API + "/auth/code";
    public static final String VERIFY_CODE_URL = API + "/auth/code/verify";
    public static final String PHONE_VERIFY_URL = API + "/auth/phone";
    public static final String UPDATE_PASSWORD = API + "/auth/password/update";
    public static final String STATE_URL = API + "/sync";
    public static final String GEO_URL = API + "/geo";
    public static final String SETTINGS = API + "/settings";
    public static final String SETTINGS_URL = API + "/settings/query";
    public static final String PUSH_SETTING_URL = API + "/settings/push";
    public static final String updateCheckUrl = API + "/version";
    public static final String S3_TOKEN = API + "/s3/token";
    public static final String mediaUploadUrl = API + "/media/upload";
    public static final String forbiddenWordsUrl = API + "/forbidden/words";

    // users and relations
    public static final String USER_INFO = API + "/user/info";
    /**
     * This is a String.format pattern: String.format(USER_INFO_URL, "42") gives API + "/user/42".
     * USER_INFO above takes no argument.
     */
    public static final String USER_INFO_URL = API + "/user/%s";
    /**
     * Ends in a slash, so callers append the id directly, for example userDetailUrl + "42" gives
     * API + "/user/detail/42".
     */
    public static final String userDetailUrl = API + "/user/detail/";
    /**
     * Ends in a slash, so the id is appended to it directly.
     */
    public static final String USER_ACTION_URL = API + "/user/action/";
    public static final String USER_UPDATE = API + "/user/update";
    public static final String PROFILE_UPDATE_URL = API + "/user/profile";
    public static final String GENDER_URL = API + "/user/gender";
    /**
     * Takes one %s value, which becomes the last path segment.
     */
    public static final String SUID_URL = API + "/user/suid/%s";
    public static final String BATCH_USER_STATUS = API + "/user/status/batch";
    public static final String STATUS_GET_URL = API + "/user/status";
    public static final String statusChangeUrl = API + "/user/status/change";
    public static final String GET_BY_ID_URL = API + "/user/get";
    public static final String SIMPLE_GET_URL = API + "/user/simple";
    public static final String UPOINT_URL = API + "/user/point";
    public static final String TOTAL_URL = API + "/user/total";
    public static final String FAVORITE = API + "/relation/favorite";
    public static final String RELATION_BATCH_URL = API + "/relation/batch";
    public static final String BLOCK_USER_URL = API + "/relation/block";
    public static final String CONTACTS_URL = API + "/relation/contacts";
    public static final String SAVE_LIST_URL = API + "/relation/save";
    public static final String MESSAGE_LIST_URL = API + "/message/list";
    /**
     * Ends in a slash, so the id of the conversation is appended to it directly.
     */
    public static final String chatHistoryUrl = API + "/message/history/";
    public static final String HOME_URL = API + "/home";

    // lists, pages and resources
    public static final String PAGE_LIST = API + "/page/list";
    public static final String TYPE_URL = API + "/type";
    public static final String TYPE_ID_URL = API + "/type/id";
    public static final String TYPE_LIST_URL = API + "/type/list";
    public static final String TYPE_PAGE = API + "/type/page";
    /**
     * Differs from TYPE_PAGE only by the trailing slash, which lets an id be appended directly.
     */
    public static final String TYPE_PAGE_URL = API + "/type/page/";
    /**
     * The three %d placeholders need integer arguments, in the order id, page, size.
     * String.format(TYPED_PAGE_FORMAT, 3, 1, 20) gives API + "/typed/3?page=1&size=20". Passing a
     * String for a %d throws IllegalFormatConversionException.
     */
    public static final String TYPED_PAGE_FORMAT = API + "/typed/%d?page=%d&size=%d";
    /**
     * Takes the same three integer arguments as TYPED_PAGE_FORMAT, under "/typed/list".
     */
    public static final String TYPED_PAGE_LIST = API + "/typed/list/%d?page=%d&size=%d";
    public static final String TYPED_QUERY_URL = API + "/typed/query";
    public static final String TYPED_STREAM_URL = API + "/typed/stream";
    /**
     * Takes two %s values, which become two path segments in order.
     */
    public static final String PAGED_TYPE_URL = API + "/paged/%s/%s";
    public static final String PAGED_FILTER_URL = API + "/paged/filter";
    /**
     * Takes one %s value, which becomes the last path segment.
     */
    public static final String RESOURCE_TYPE = API + "/resource/type/%s";
    public static final String RESOURCE_QUERY_URL = API + "/resource/query/%s";
    public static final String TID_QUERY_URL = API + "/tid/%s";
    public static final String QUERY_URL = API + "/query";
    public static final String FETCH_URL = API + "/fetch";
    public static final String FETCH_GAME_URL = API + "/fetch/game";
    public static final String GROUP_URL = API + "/group/%s";
    public static final String GROUP_INFO = API + "/group/info";
    public static final String GROUP_TYPE_URL = API + "/group/type/%s";
    public static final String GROUP_QUERY_URL = API + "/group/query";
    public static final String GROUP_STREAM_URL = API + "/group/stream";
    public static final String GID_POST_URL = API + "/gid/post";
    /**
     * Takes two %s values, which become two path segments in order.
     */
    public static final String BROADCAST_URL = API + "/broadcast/%s/%s";
    /**
     * Ends in a slash, so a rank key is appended to it directly.
     */
    public static final String RANK_URL = API + "/rank/";
    public static final String RANK_LIST_URL = API + "/rank/list";
    public static final String MY_RANK_URL = API + "/rank/mine";
    public static final String DAILY_URL = API + "/rank/daily";
    public static final String PRIVILEGE_LIST = API + "/privilege/list";

    // videos, albums, comments and tags
    public static final String VID_URL = API + "/video";
    public static final String VIDS_URL = API + "/videos";
    public static final String VIDEO_DETAIL = API + "/video/detail";
    /**
     * Takes five %s values in order: the topic, then type, group, page and size. %s also accepts
     * numbers, so page and size may be passed as ints. String.format inserts the values as given,
     * without URL encoding.
     */
    public static final String TOPIC_VIDEO_LIST = API + "/video/topic/%s?type=%s&group=%s&page=%s&size=%s";
    public static final String ALBUM = API + "/album/%s";
    public static final String COMMENT_SUBMIT = API + "/comment";
    public static final String TAG_SELECT = API + "/tag/select";
    /**
     * Takes one %s value, which becomes the last path segment.
     */
    public static final String TAG_SCORE = API + "/tag/score/%s";

    // calls, games and rooms
    public static final String CALL_URL = API + "/call";
    public static final String CALL_STATUS_URL = API + "/call/status";
    public static final String CALL_RECORD_URL = API + "/call/record";
    public static final String VIRTUAL_CALL_URL = API + "/call/virtual";
    public static final String PRICE_URL = API + "/call/price";
    public static final String PRICE_OPTIONS_URL = API + "/call/price/options";
    public static final String GAME_ENTRY_URL = API + "/game/entry";
    public static final String GAME_DETAIL_URL = API + "/game/detail";
    public static final String GAME_RECORD_URL = API + "/game/record";
    public static final String ROOM_INFO_URL = API + "/room/info";
    public static final String ROOM_JOIN_URL = API + "/room/join";
    public static final String ROOM_LEAVE_URL = API + "/room/leave";
    public static final String ROOM_CLOSE_URL = API + "/room/close";
    public static final String ROOM_HOST_URL = API + "/room/host";
    public static final String ROOM_MEMBERS_URL = API + "/room/members";
    public static final String CALL_INFO_URL = API + "/call/info";
    public static final String CALL_HEARTBEAT_URL = API + "/call/heartbeat";
    public static final String USER_CALL_STATUS_URL = API + "/call/user/status";
    public static final String HOST_LIST_URL = API + "/host/list";
    public static final String GAME_CONFIG_URL = API + "/game/config";
    public static final String GAME_DATA_URL = API + "/game/data";
    public static final String GAME_ROOM_JOIN_URL = API + "/game/room/join";
    public static final String GAME_ROOM_LEAVE_URL = API + "/game/room/leave";
    public static final String VCR_URL = API + "/user/vcr";
    public static final String INVITE_INFO_URL = API + "/invite/info";
    public static final String WITHDRAW_URL = API + "/withdraw";
    public static final String WITHDRAW_LIST_URL = API + "/withdraw/list";

    // gifts, payments, tasks
    public static final String GIFT_SEND = API + "/gift/send";
    /**
     * This is the "/v2" endpoint, a separate address from GIFT_SEND.
     */
    public static final String GIFT_SEND_URL = API + "/gift/send/v2";
    public static final String PAY_CHARGE = API + "/pay/charge";
    public static final String PAY_STATUS = API + "/pay/status";
    public static final String PACKAGE_LIST_URL = API + "/pay/packages";
    public static final String VIP_PACKAGE_LIST_URL = API + "/pay/packages/vip";
    public static final String PACKAGE_CODE_URL = API + "/pay/code";
    /**
     * Takes one %s value, the transaction, as the last path segment.
     */
    public static final String TRANSACTION_DETAIL_URL = API + "/pay/transaction/%s";
    public static final String CARD_RECORD_LIST_URL = API + "/pay/records/card";
    public static final String DIAMOND_RECORD_LIST_URL = API + "/pay/records/diamond";
    /**
     * Takes one %s value as the last path segment, under the same path as DIAMOND_RECORD_LIST_URL.
     */
    public static final String DIAMOND_RECORD_DETAIL_URL = API + "/pay/records/diamond/%s";
    public static final String INVITE_CODE_URL = API + "/invite/code";
    public static final String AGENT_CODE_URL = API + "/invite/agent";
    public static final String TASK_INFO = API + "/task/info";
    public static final String TASK_SUBMIT = API + "/task/submit";
    public static final String REWARD_INFO = API + "/task/reward";

    // verification, reports, events
    public static final String FACE_AUTH_URL = API + "/auth/face";
    public static final String REPORT = API + "/report";
    public static final String REPORT_URL = API + "/report/user";
    public static final String AD_REPORT_URL = API + "/report/ad";
    public static final String EVENT_REPORT_URL = API + "/report/event";

    // sign-in, codes, relations and misc (logic.request classes)
    public static final String SIGN_IN_URL = API + "/auth/signin";
    public static final String SIGN_OUT_URL = API + "/auth/signout";
    public static final String SEND_CODE_URL = API + "/auth/code/send";
    public static final String PHONE_CODE_URL = API + "/auth/phone/code";
    public static final String PASSWORD_RESET_URL = API + "/auth/password/reset";
    public static final String EMAIL_PIN_URL = API + "/auth/email/pin";
    public static final String ACCOUNT_CODE_URL = API + "/auth/account/code";
    public static final String ACCOUNT_PASSWORD_URL = API + "/auth/account/password";
    public static final String HEARTBEAT_URL = API + "/sync/heartbeat";
    public static final String CITY_INFO_URL = API + "/geo/city";
    /** The IP geolocation function (country and city of the caller's address). */
    public static final String GEOLOCATION_URL = BASE_URL + "/geolocation";
    public static final String FRIEND_LIST_URL = API + "/relation/friends";
    public static final String FOLLOW_URL = API + "/relation/follow";
    public static final String RELATION_STATE_URL = API + "/relation/state";
    public static final String BLACK_LIST_URL = API + "/relation/blacklist";
    public static final String BLACK_LIST_UPDATE_URL = API + "/relation/blacklist/update";
    public static final String USER_EDIT_URL = API + "/user/edit";
    public static final String SOCIAL_COUNT_URL = API + "/user/soco";
    public static final String REAL_PERSON_LIST_URL = API + "/user/real";
    public static final String TAG_LIST_URL = API + "/tag/list";
    public static final String TAG_REVIEWS_URL = API + "/tag/reviews";
    public static final String HOST_STATUS_URL = API + "/call/host/status";
    public static final String LIVE_STATUS_URL = API + "/room/stream/status";
    public static final String TRANSLATE_URL = API + "/translate";
    public static final String FORM_UPLOAD_URL = API + "/upload/form";

    // websocket
    public static final String HEADER_URL_FORMAT = WS_BASE_URL + "/ws/%s/%s";
    /**
     * Takes the uid and then the token. String.format puts them into the query string unescaped.
     */
    public static final String WEBSOCKET_URL = WS_BASE_URL + "/ws?uid=%s&token=%s";

    // web pages
    public static final String HELP_URL = WEB + "/help";
    public static final String GUIDE_URL = WEB + "/guide";
    public static final String RULE_URL = WEB + "/rule";
    public static final String GOOGLE_RULE_URL = WEB + "/rule/host";
    public static final String AGREEMENT_URL = WEB + "/agreement";
    /**
     * Holds the same string as AGREEMENT_URL.
     */
    public static final String USER_AGREEMENT_URL = AGREEMENT_URL;
    public static final String PRIVACY_URL = WEB + "/privacy";
    /**
     * Holds the same string as PRIVACY_URL.
     */
    public static final String PRIVACY_POLICY_URL = PRIVACY_URL;
    public static final String COMMUNITY_GUIDELINES_URL = WEB + "/community";
    public static final String WEB_URL_DEFAULT = WEB + "/home";
    public static final String WEB_URL_ALTERNATE = WEB + "/home/host";
    /**
     * Built on WEB like the other page addresses and used as is, with no format arguments.
     */
    public static final String m2 = WEB + "/rank/rule";
}
