/* Stand-in for the app's backend (the userApi host in ApiUrls and the legacy Volley hosts), which cannot be had: the endpoints and the state behind them, written from the app's callers (ApiService, GsonResponseConverter, HttpBaseBean and the beans). */
package server;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static server.Course.list;
import static server.Course.map;
import static server.Course.str;

/**
 * Answers the userApi paths with the envelope GsonResponseConverter reads: state, message (never
 * null), nowtime (epoch seconds) and data. Application errors keep HTTP 200. Everything is kept in
 * memory. Billing is not rebuilt: purchases and subscriptions stay unpaid.
 */
final class Backend {
    static final long TOKEN_SECONDS = 2 * 3600;
    static final long DAY = 86400;
    /** Studying this many seconds in a day protects the stars until the end of the next day. */
    static final long PROTECT_SECONDS = 15 * 60;
    private final Course course;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    /** Login identities (e-mail, phone) and platform accounts ("3:openid") to users. */
    private final Map<String, User> identities = new HashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> verifiedPhones = new HashSet<>();
    private final Map<String, String> emailChecks = new HashMap<>();
    private final Map<String, String> resets = new HashMap<>();
    private final Map<String, String> uploadTokens = new HashMap<>();
    private final Map<String, Map<String, Object>> legacyUsers = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final List<Map<String, Object>> versionLog = new ArrayList<>();
    final List<Map<String, Object>> statistics = new ArrayList<>();
    final List<Map<String, Object>> legacyRecords = new ArrayList<>();
    private int nextUser = 10001;
    private int nextOrder = 1;

    static final class Token {
        User user;
        String session;
        long expires;
    }

    static final class Result {
        int points;
        int max;
        final int[] skillPoints = new int[4];
        final int[] skillMax = new int[4];
        long time;
        String comGroupTime;
        final Map<String, List<Object>> answers = new HashMap<>();
        final Map<String, Integer> scores = new HashMap<>();

        float rate() {
            return max == 0 ? 0 : points / (float) max;
        }
    }

    static final class Video {
        Map<String, Object> info;
        long unlocked;
        boolean read;
        long timeNode;
    }

    static final class User {
        final Map<String, Object> fields = new LinkedHashMap<>();
        String id;
        String password;
        String session;
        String deviceToken;
        /** Linked accounts: type ("1" e-mail, "2" phone, "3" WeChat, "5" Facebook) and identity. */
        final List<Map<String, Object>> links = new ArrayList<>();
        final Set<Integer> plans = new TreeSet<>();
        final Map<String, Result> results = new HashMap<>();
        final Map<String, Integer> bestStars = new HashMap<>();
        final Set<String> analysed = new HashSet<>();
        final Set<Integer> quickPassed = new HashSet<>();
        final Set<Integer> quickFailed = new HashSet<>();
        final Map<String, Object> reports = new HashMap<>();
        final Map<String, Object> progress = new HashMap<>();
        final Map<String, Map<String, Integer>> wordErrors = new HashMap<>();
        final List<Object> writeReports = new ArrayList<>();
        final Map<String, Video> videos = new LinkedHashMap<>();
        final Map<String, String> likes = new HashMap<>();
        final List<long[]> learnLog = new ArrayList<>();
        final List<Map<String, Object>> orders = new ArrayList<>();
        int stars;
        int lastMinus;
        long protectUntil;
        long lastDeduction;
        long paidUntil;
        long created;
    }

    Backend(Course course) {
        this.course = course;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---------------------------------------------------------------- envelope

    static Map<String, Object> reply(String state, String message, Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("state", state);
        out.put("message", message);
        out.put("nowtime", String.valueOf(now()));
        if (data != null) {
            out.put("data", data);
        }
        return out;
    }

    static Map<String, Object> ok(Object data) {
        return reply("0", "ok", data);
    }

    static Map<String, Object> fail(String state, String message) {
        return reply(state, message, null);
    }

    /**
     * Answers one userApi path; null for a path ApiService does not have. base is the server's
     * URL as the client addressed it (for the URLs handed out).
     */
    synchronized Object call(String path, Map<String, String> form, String authorization, String base) {
        if (path.equals("date_time")) {
            return Collections.singletonMap("time", String.valueOf(now()));
        }
        try {
            return answer(path, form, authorization, base);
        } catch (Refused refused) {
            return refused.reply;
        }
    }

    /** Thrown by {@link #me} when the Authorization token is unknown, expired or outdated. */
    private static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final Map<String, Object> reply;

        Refused(Map<String, Object> reply) {
            super(String.valueOf(reply.get("message")), null, false, false);
            this.reply = reply;
        }
    }

    /** The user of an Authorization token: 10021 for an unknown or expired one, 10004 for a replaced session. */
    private User me(String authorization) {
        Token token = authorization == null ? null : tokens.get(authorization);
        if (token == null || token.expires < now()) {
            throw new Refused(fail("10021", "token expired, fetch a new one"));
        }
        if (!token.session.equals(token.user.session)) {
            throw new Refused(fail("10004", "logged in on another device"));
        }
        return token.user;
    }

    private Object answer(String path, Map<String, String> form, String authorization, String base) {
        switch (path) {
            case "register_registerUser.php": return register(form, base);
            case "register_getCode.php": return sendSmsCode(form.get("user_name"), form.get("area_code"));
            case "register_checkPhoneCode.php": return checkPhoneCode(form.get("user_name"), form.get("sms_code"));
            case "register_userLogin.php": return login(form);
            case "register_getToken.php": return getToken(form.get("session_key"), form.get("user_id"));
            case "register_getUserPwd.php": return accountProbe(form.get("user_name"), form.get("type"));
            case "register_updatePasswd.php": return updatePassword(me(authorization), form);
            case "Register_VerifyUserPwd.php":
                return str(form.get("user_passwd")).equals(me(authorization).password) ? ok(null) : fail("10010", "password wrong");
            case "Register_RestUserPwd.php": return resetPassword(form.get("user_name"), form.get("user_passwd"));
            case "Register_UserForgetPwd.php": return forgetPassword(form.get("user_name"), base);
            case "Register_BindAccount.php": return bind(authorization, form, base);
            case "register_RelieveBind.php": return unbind(me(authorization), form.get("type"));
            case "Register_QueryAccount.php": return ok(me(authorization).links);
            case "Register_VerifyEmail.php": return verifyEmail(me(authorization), form.get("user_name"), base);
            case "register_getUserMassage.php": return ok(userData(me(authorization)));
            case "register_userPortrait.php":
            case "register_updateUserInfo.php": return updateProfile(me(authorization), form);
            case "register_uploadImage.php":
                me(authorization).fields.put("user_image", str(form.get("user_img")));
                return ok(null);
            case "register_userMotherTongue.php": return ok(course.data.get("languages"));
            case "register_userLearnTime.php": return ok(course.data.get("learnTimes"));
            case "register_userSpeedMeasurement.php": return setLevels(me(authorization), form);
            case "StudyList_StudyPlanList.php": return planList(me(authorization));
            case "StudyList_CreatePlan.php": return createPlan(me(authorization), form.get("currentlevel"), form.get("goallevel"));
            case "StudyList_StageList.php": return stageList(me(authorization), form.get("plan_id"));
            case "StudyList_MaterialGroupList.php": return groupList(me(authorization), form.get("stage_id"));
            case "StudyList_MaterialList.php": return materialList(me(authorization), form.get("group_id"));
            case "StudyList_DownloadPlan.php": return downloadPlan(form.get("stage_id"), base);
            case "StudyList_GetAnalysis.php": return analysis(me(authorization), form.get("group_id"));
            case "StudyList_SetAnalysis.php":
                me(authorization).analysed.add(str(form.get("group_id")));
                return ok(null);
            case "QktMaterial_GetQktMaterial.php": return quickMaterial(me(authorization), str(form.get("node")));
            case "QktMaterial_qktCommitAnswer.php": return quickCommit(me(authorization), form);
            case "studyReport_commitAnswerFormationReport.php": return submit(me(authorization), form);
            case "studyReport_getMaterialGroupReport.php": return groupReport(me(authorization), form.get("group_id"));
            case "studyReport_getStageReport.php": return stageReport(me(authorization), form.get("stage_id"));
            case "studyReport_getStudyPlanReport.php": return planReport(me(authorization), form.get("plan_id"));
            case "Dictation_ReportWriteCreate.php": return writeReport(me(authorization), form.get("content"));
            case "dictation_sharingLinks.php": return ok(base + "share/" + me(authorization).id);
            case "standardReport_createUserTestReport.php": return pinyinReport(me(authorization), form);
            case "standardReport_getUserTestReport.php": return pinyinReports(me(authorization));
            case "StandardReport_getUserPorgress.php": return pinyinProgress(me(authorization));
            case "StandardReport_updateUserProgress.php": return pinyinProgress(me(authorization), form);
            case "User_GetDiamondPro.php": return diamondDetail(me(authorization));
            case "User_UnlockDiamondVoide.php": return unlockVideo(me(authorization), form);
            case "User_GetUnlockVideo.php": return unlockedPage(me(authorization), form.get("page"));
            case "User_GetUserVoideOne.php": return videoResume(me(authorization), form.get("v_id"));
            case "User_UpDiamondPro.php": return videoProgress(me(authorization), form);
            case "user_userVideoLikeStep.php":
                me(authorization).likes.put(str(form.get("v_id")), str(form.get("lk_type")));
                return ok(null);
            case "user_videoUnlock.php": return ok(Collections.singletonMap("status", canUnlock(me(authorization)) ? 1 : 0));
            case "user_minusStars.php": return minusStars(me(authorization));
            case "user_getUserNewSub.php": return currentSubscription(me(authorization));
            case "user_getUserAllSub.php": return ok(purchases(me(authorization)));
            case "stripePay_createCustomer.php": return pendingOrder(authorization == null ? null : me(authorization), 2);
            case "kaiWxPay_prepay.php": return prepay(me(authorization));
            case "stripePay_delSub.php": return cancelSubscription(me(authorization), form.get("sub_id"));
            case "User_FeedbackCate.php": return ok(course.data.get("feedbackCategories"));
            case "User_AdviceFeedback.php": return addFeedback(me(authorization), form);
            case "Upgrade_Inquiry.php": return ok(course.data.get("version"));
            case "upgrade_recordUserLearn.php": return recordVersion(form);
            case "register_downloadTokenJson.php": return downloadUrl(str(form.get("downloadName")), base);
            case "register_uploadTokenJson.php": return ok(Collections.singletonMap("uptoken", uploadToken(me(authorization))));
            case "Register_createUserLearnTime.php": return learnTime(form.get("user_id"), form.get("user_time"));
            case "Register_statisticsUserTime.php": return statistic(form);
            case "user_getAnimation.php": return ok(course.data.get("startup"));
            case "user_RecordEventShare.php": return statistic(form);
            case "user_EventShare.php": return ok(course.data.get("share"));
            case "register_updateDeviceToken.php": return deviceToken(form.get("user_id"), form.get("device_token"));
            default: return null;
        }
    }

    // ---------------------------------------------------------------- account

    private static String key(String identity) {
        String s = str(identity).trim();
        return s.contains("@") ? s.toLowerCase() : s;
    }

    private String code() {
        return String.format("%06d", random.nextInt(1000000));
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder out = new StringBuilder();
        for (byte x : b) {
            out.append(String.format("%02x", x));
        }
        return out.toString();
    }

    /** The gateway stand-in: prints the message that would go out by SMS or e-mail. */
    private void send(String channel, String to, String text) {
        System.out.println("[" + channel + "] " + to + " " + text);
        System.out.flush();
    }

    synchronized String lastCode(String identity) {
        return codes.get(key(identity));
    }

    private User userById(String id) {
        return users.get(str(id));
    }

    private Map<String, Object> register(Map<String, String> form, String base) {
        String name = key(form.get("user_name"));
        String password = str(form.get("user_passwd"));
        boolean phone = "2".equals(form.get("type"));
        if (name.isEmpty() || (phone ? name.contains("@") : !name.contains("@"))) {
            return fail("10036", "account name is not a valid " + (phone ? "phone number" : "e-mail address"));
        }
        if (identities.containsKey(name)) {
            return fail("10044", "account already registered");
        }
        if (password.isEmpty()) {
            return fail("10037", "password format wrong");
        }
        if (phone && !verifiedPhones.remove(name)) {
            return fail("10058", "phone number not verified by SMS code");
        }
        User u = new User();
        u.id = String.valueOf(nextUser++);
        u.password = password;
        u.created = now();
        Map<String, Object> f = u.fields;
        f.put("user_id", u.id);
        f.put("user_num", "C" + u.id);
        f.put("user_name", name);
        f.put("user_phone", phone ? name : "");
        f.put("user_email", phone ? "" : name);
        for (String k : new String[]{"user_nickname", "user_image", "user_age", "user_agent", "country_id", "lang",
                "interest", "learn_time", "user_initlevel", "user_curlevel", "user_targetlevel"}) {
            f.put(k, "");
        }
        f.put("cross_level", "0");
        f.put("qkt_count", 0);
        f.put("userclass_identify", "1");
        f.put("weChar", map(course.data.get("startup")).get("weChar_low"));
        f.put("create_time", u.created);
        users.put(u.id, u);
        identities.put(name, u);
        u.links.add(link(u, phone ? "2" : "1", name, "", phone));
        if (!phone) {
            mailVerification(name, base);
        }
        return ok(startSession(u));
    }

    private Map<String, Object> link(User u, String type, String identity, String accessToken, boolean auth) {
        Map<String, Object> link = new LinkedHashMap<>();
        link.put("type", type);
        link.put("user_identity", identity);
        link.put("is_auth", auth ? "1" : "0");
        link.put("create_time", String.valueOf(now()));
        link.put("three_token", accessToken);
        link.put("user_id", u.id);
        return link;
    }

    private Map<String, Object> findLink(User u, String type) {
        for (Map<String, Object> link : u.links) {
            if (link.get("type").equals(type)) {
                return link;
            }
        }
        return null;
    }

    private void mailVerification(String email, String base) {
        String check = randomHex(8);
        emailChecks.put(check, email);
        codes.put(email, check);
        send("email", email, "verify code " + check + " (open " + base + "verify?code=" + check + ")");
    }

    /** The link in the verification mail: marks that e-mail as confirmed. */
    synchronized boolean verifyLink(String check) {
        String email = emailChecks.remove(check);
        User u = email == null ? null : identities.get(email);
        if (u == null) {
            return false;
        }
        for (Map<String, Object> link : u.links) {
            if (email.equals(link.get("user_identity"))) {
                link.put("is_auth", "1");
            }
        }
        return true;
    }

    private Map<String, Object> startSession(User u) {
        u.session = randomHex(16);
        return userData(u);
    }

    /** The user object (RegisterBean.DataBean / UpdataPersonInfoBean.DataBean keys). */
    private Map<String, Object> userData(User u) {
        Map<String, Object> out = new LinkedHashMap<>(u.fields);
        // lang and learn_time are kept as the ids the app sends, and answered as the app shows
        // them: the language's name, the option's time
        out.put("lang", listed("languages", "name", u.fields.get("lang")));
        out.put("learn_time", listed("learnTimes", "time", u.fields.get("learn_time")));
        boolean active = active(u);
        out.put("user_beta", active ? "2" : u.paidUntil > 0 ? "3" : "0");
        out.put("subscribe_status", active ? "9" : u.paidUntil > 0 ? "8" : "0");
        out.put("service_expire_time", u.paidUntil);
        Map<String, Object> primary = u.links.get(0);
        out.put("is_auth", primary.get("is_auth"));
        out.put("session_key", u.session);
        return out;
    }

    /** The field of the content list's entry with this id, or the id when no entry has it. */
    private String listed(String list, String field, Object id) {
        for (Object entry : list(course.data.get(list))) {
            if (map(entry).get("id").equals(id)) {
                return str(map(entry).get(field));
            }
        }
        return str(id);
    }

    private Map<String, Object> sendSmsCode(String phone, String area) {
        String name = key(phone);
        if (name.isEmpty() || name.contains("@")) {
            return fail("10036", "not a phone number");
        }
        String code = code();
        codes.put(name, code);
        send("sms", "+" + (str(area).isEmpty() ? "86" : area) + " " + name, "code " + code);
        return ok(null);
    }

    private boolean takeCode(String identity, String code) {
        String name = key(identity);
        if (code == null || !code.equals(codes.get(name))) {
            return false;
        }
        codes.remove(name);
        return true;
    }

    private Map<String, Object> checkPhoneCode(String phone, String code) {
        if (!takeCode(phone, code)) {
            return fail("10058", "SMS code wrong");
        }
        verifiedPhones.add(key(phone));
        return ok(null);
    }

    private Map<String, Object> login(Map<String, String> form) {
        String type = form.get("type");
        if ("3".equals(type) || "5".equals(type)) {
            // The platforms' code exchange is not rebuilt: the WeChat auth code or the Facebook
            // access token stands for the platform account's openid.
            String openid = str(form.get("code"));
            User u = identities.get(type + ":" + openid);
            if (u == null) {
                return fail("10105", openid + "," + "at" + randomHex(8));
            }
            return ok(startSession(u));
        }
        User u = identities.get(key(form.get("user_name")));
        if (u == null) {
            return fail("10036", "account not registered");
        }
        if (!str(form.get("user_passwd")).equals(u.password)) {
            return fail("10047", "password wrong");
        }
        return ok(startSession(u));
    }

    private Map<String, Object> getToken(String session, String userId) {
        User u = userById(userId);
        if (u == null || session == null || !session.equals(u.session)) {
            return fail("10004", "session replaced by a newer login");
        }
        Token t = new Token();
        t.user = u;
        t.session = session;
        t.expires = now() + TOKEN_SECONDS;
        String value = "tk" + randomHex(16);
        tokens.put(value, t);
        return ok(value);
    }

    private Map<String, Object> accountProbe(String name, String type) {
        User u = identities.get(key(name));
        if (type == null) {
            return u == null ? ok(null) : fail("10044", "account already registered");
        }
        if (u == null) {
            return ok(null);
        }
        return findLink(u, type) != null ? fail("10104", "account already bound to another platform account")
                : fail("10108", "account exists: bind it with its password");
    }

    private Map<String, Object> updatePassword(User me, Map<String, String> form) {
        if (!str(form.get("user_passwd")).equals(me.password)) {
            return fail("10010", "current password wrong");
        }
        if (str(form.get("new_passwd")).isEmpty()) {
            return fail("10037", "password format wrong");
        }
        me.password = form.get("new_passwd");
        return ok(null);
    }

    private Map<String, Object> resetPassword(String phone, String password) {
        User u = identities.get(key(phone));
        if (u == null) {
            return fail("10036", "account not registered");
        }
        if (str(password).isEmpty()) {
            return fail("10037", "password format wrong");
        }
        if (!verifiedPhones.remove(key(phone))) {
            return fail("10058", "phone number not verified by SMS code");
        }
        u.password = password;
        return ok(null);
    }

    private Map<String, Object> forgetPassword(String email, String base) {
        User u = identities.get(key(email));
        if (u == null) {
            return fail("10036", "account not registered");
        }
        String check = randomHex(8);
        resets.put(check, key(email));
        codes.put(key(email), check);
        send("email", key(email), "password reset code " + check + " (open " + base + "reset?code=" + check + ")");
        return ok(null);
    }

    /** The MD5 of the text's UTF-8 bytes, as 32 lowercase hex digits. */
    private static String md5(String text) {
        try {
            return String.format("%032x", new java.math.BigInteger(1,
                    java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The page of the reset mail's link: a form for the new password, typed twice. Posted with the
     * two the same and 6 to 15 characters (as the app asks), it sets the password in the form the
     * app sends (PasswordEncoder: MD5 as lowercase hex). Null for a link unknown or used.
     */
    synchronized String resetPage(String check, String password, String again) {
        String email = resets.get(str(check));
        User u = email == null ? null : identities.get(email);
        if (u == null) {
            return null;
        }
        if (password != null && password.equals(again) && password.length() >= 6 && password.length() <= 15) {
            resets.remove(check);
            u.password = md5(password);
            return "<p>密码已重设。Mìmǎ yǐ chóngshè.</p>";
        }
        return (password == null ? "" : "<p>两次输入的密码须相同，6 到 15 位。</p>")
                + "<form method=\"post\" action=\"reset\"><input type=\"hidden\" name=\"code\" value=\"" + check + "\">"
                + "<p>新密码 <input type=\"password\" name=\"password\"></p><p>再输一次 <input type=\"password\" name=\"again\"></p>"
                + "<button>OK</button></form>";
    }

    private Map<String, Object> bind(String authorization, Map<String, String> form, String base) {
        String name = key(form.get("user_name"));
        if (form.containsKey("openid")) {
            // Platform bind: sent right after register or login, with whatever token is stored,
            // so it goes by user_id; success is "100000".
            User u = userById(form.get("user_id"));
            String type = str(form.get("type"));
            String openid = str(form.get("openid"));
            if (u == null) {
                return fail("10036", "account not registered");
            }
            if (!type.equals("3") && !type.equals("5")) {
                return fail("9001", "unknown platform type");
            }
            User other = identities.get(type + ":" + openid);
            if ((other != null && other != u) || findLink(u, type) != null) {
                return fail("10044", "platform account already bound");
            }
            identities.put(type + ":" + openid, u);
            u.links.add(link(u, type, openid, str(form.get("access_token")), true));
            return fail("100000", "bound");
        }
        User me = me(authorization);
        if (identities.get(name) != null) {
            return fail("10044", "account already registered");
        }
        boolean phone = form.containsKey("sms_code");
        if (name.isEmpty() || phone == name.contains("@")) {
            return fail("10036", "not a valid " + (phone ? "phone number" : "e-mail address"));
        }
        if (phone && !takeCode(name, form.get("sms_code"))) {
            return fail("10058", "SMS code wrong");
        }
        Map<String, Object> old = findLink(me, phone ? "2" : "1");
        if (old != null && me.links.indexOf(old) > 0) {
            identities.remove(old.get("user_identity"));
            me.links.remove(old);
        }
        identities.put(name, me);
        me.links.add(link(me, phone ? "2" : "1", name, "", phone));
        me.fields.put(phone ? "user_phone" : "user_email", name);
        if (!phone) {
            mailVerification(name, base);
        }
        return ok(null);
    }

    private Map<String, Object> unbind(User me, String type) {
        Map<String, Object> link = findLink(me, str(type));
        if (link == null || !(type.equals("3") || type.equals("5"))) {
            return fail("10044", "no such platform account bound");
        }
        me.links.remove(link);
        identities.remove(type + ":" + link.get("user_identity"));
        return ok(null);
    }

    private Map<String, Object> verifyEmail(User me, String email, String base) {
        if (identities.get(key(email)) != me) {
            return fail("10036", "not an e-mail address of this account");
        }
        mailVerification(key(email), base);
        return ok(null);
    }

    private static final String[] PROFILE_KEYS = {"country_id", "lang", "user_age", "interest", "user_agent",
            "user_nickname", "learn_time"};

    private Map<String, Object> updateProfile(User me, Map<String, String> form) {
        for (String k : PROFILE_KEYS) {
            if (form.containsKey(k)) {
                me.fields.put(k, form.get(k));
            }
        }
        return ok(userData(me));
    }

    private static boolean isLevel(String s) {
        return s != null && s.matches("[0-6]");
    }

    private Map<String, Object> setLevels(User me, Map<String, String> form) {
        String init = form.get("user_initlevel");
        String cur = form.get("user_curlevel");
        String target = form.get("user_targetlevel");
        if (!isLevel(init) || !isLevel(cur) || !isLevel(target)) {
            return fail("9001", "levels must be 0 to 6");
        }
        me.fields.put("user_initlevel", init);
        me.fields.put("user_curlevel", cur);
        me.fields.put("user_targetlevel", target);
        return ok(null);
    }

    private Map<String, Object> deviceToken(String userId, String token) {
        User u = userById(userId);
        if (u == null) {
            return fail("10036", "no such user");
        }
        u.deviceToken = token;
        return ok(null);
    }

    // ---------------------------------------------------------------- study plan

    private boolean active(User u) {
        return u.paidUntil > now();
    }

    private static String fraction(float f) {
        return String.format(java.util.Locale.ROOT, "%.2f", f);
    }

    private static int starsFor(float rate) {
        return rate >= 0.95f ? 3 : rate >= 0.8f ? 2 : rate >= 0.6f ? 1 : 0;
    }

    /** Points and maximum over the groups' latest results; unsubmitted groups give 0 of their max. */
    private int[] sum(User u, List<Course.Group> groups) {
        int[] out = new int[3];
        for (Course.Group g : groups) {
            Result r = u.results.get(g.id);
            out[0] += r == null ? 0 : r.points;
            out[1] += g.maxPoints();
            out[2] += r == null ? 0 : 1;
        }
        return out;
    }

    /** The stage's rate ("" before any of its groups is submitted). */
    private String stageRate(User u, Course.Stage s) {
        int[] sum = sum(u, s.groups);
        return sum[2] == 0 ? "" : fraction(sum[0] / (float) sum[1]);
    }

    private boolean stageUnlocked(User u, Course.Stage s) {
        if (s.no == 1) {
            return true;
        }
        String rate = stageRate(u, s.plan.stages.get(s.no - 2));
        return !rate.isEmpty() && Float.parseFloat(rate) >= 0.6f;
    }

    /** A group opens when it is the stage's first, or the one before passed or had its analysis read. */
    private boolean groupUnlocked(User u, Course.Group g) {
        if (!stageUnlocked(u, g.stage)) {
            return false;
        }
        int index = g.stage.groups.indexOf(g);
        if (index == 0) {
            return true;
        }
        Course.Group prev = g.stage.groups.get(index - 1);
        Result r = u.results.get(prev.id);
        return r != null && (r.rate() >= 0.6f || u.analysed.contains(prev.id));
    }

    private Course.Plan plan(User u, String planId) {
        try {
            int level = Integer.parseInt(str(planId));
            return u.plans.contains(level) ? course.plans.get(level) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Course.Stage stage(User u, String stageId) {
        Course.Stage s = course.stages.get(str(stageId));
        return s != null && u.plans.contains(s.plan.level) ? s : null;
    }

    private Course.Group group(User u, String groupId) {
        Course.Group g = course.groups.get(str(groupId));
        return g != null && g.stage != null && u.plans.contains(g.stage.plan.level) ? g : null;
    }

    private List<Course.Group> groups(Course.Plan plan) {
        List<Course.Group> out = new ArrayList<>();
        for (Course.Stage s : plan.stages) {
            out.addAll(s.groups);
        }
        return out;
    }

    private int stars(User u, List<Course.Group> groups) {
        int stars = 0;
        for (Course.Group g : groups) {
            Integer best = u.bestStars.get(g.id);
            stars += best == null ? 0 : best;
        }
        return stars;
    }

    private Map<String, Object> planList(User me) {
        if (me.plans.isEmpty()) {
            return fail("10028", "no plan yet");
        }
        List<Object> out = new ArrayList<>();
        for (int level : me.plans) {
            Course.Plan plan = course.plans.get(level);
            List<Course.Group> groups = groups(plan);
            int[] sum = sum(me, groups);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("plan_id", String.valueOf(level));
            item.put("plan_name", plan.name);
            item.put("count", sum[2] + "/" + groups.size());
            item.put("rate", sum[2] < groups.size() ? "" : fraction(sum[0] / (float) sum[1]));
            item.put("stage_rate", stageRate(me, plan.stages.get(plan.stages.size() - 1)));
            item.put("stars", stars(me, groups) + "/" + groups.size() * Course.GROUP_STARS);
            item.put("userIdentification", active(me) ? 1 : 0);
            out.add(item);
        }
        return ok(out);
    }

    private Map<String, Object> createPlan(User me, String current, String goal) {
        if (!isLevel(current) || !isLevel(goal) || goal.equals("0")) {
            return fail("9001", "levels must be 0 to 6 and the goal at least 1");
        }
        int cur = Integer.parseInt(current);
        int target = Integer.parseInt(goal);
        for (int level = Math.min(Math.max(cur + 1, 1), target); level <= target; level++) {
            if (course.plans.containsKey(level)) {
                me.plans.add(level);
            }
        }
        me.fields.put("user_curlevel", current);
        me.fields.put("user_targetlevel", goal);
        return ok(null);
    }

    private Map<String, Object> stageList(User me, String planId) {
        Course.Plan plan = plan(me, planId);
        if (plan == null) {
            return fail("10028", "no such plan");
        }
        List<Object> out = new ArrayList<>();
        for (Course.Stage s : plan.stages) {
            int[] sum = sum(me, s.groups);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("stage_id", s.id);
            item.put("stage_no", String.valueOf(s.no));
            item.put("stage_lock", stageUnlocked(me, s) ? "1" : "0");
            if (sum[2] > 0) {
                item.put("rate", stageRate(me, s));
            }
            item.put("count", sum[2] + "/" + s.groups.size());
            item.put("plan_name", plan.name);
            item.put("_objectid", s.id);
            out.add(item);
        }
        return ok(out);
    }

    private Map<String, Object> groupList(User me, String stageId) {
        Course.Stage s = stage(me, stageId);
        if (s == null) {
            return fail("10028", "no such stage");
        }
        List<Object> out = new ArrayList<>();
        for (Course.Group g : s.groups) {
            Result r = me.results.get(g.id);
            Integer best = me.bestStars.get(g.id);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("gm_id", g.id);
            item.put("gm_num", g.num);
            item.put("learn_time", String.valueOf(g.materials.size() * 180));
            if (r != null) {
                item.put("rate", fraction(r.rate()));
            }
            item.put("stars", (best == null ? 0 : best) + "/" + Course.GROUP_STARS);
            item.put("grouplock", groupUnlocked(me, g) ? 1 : 0);
            item.put("userIdentification", active(me) ? 1 : 0);
            out.add(item);
        }
        return ok(out);
    }

    private List<Object> copies(Course.Group g) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : g.materials) {
            out.add(Course.copy(m));
        }
        return out;
    }

    private Map<String, Object> materialList(User me, String groupId) {
        Course.Group g = course.groups.get(str(groupId));
        if (g != null && g.stage == null) {
            return ok(copies(g));
        }
        g = group(me, groupId);
        if (g == null) {
            return fail("10028", "no such group in the learner's plans");
        }
        if (!active(me)) {
            return fail("9001", "subscription not active");
        }
        if (!groupUnlocked(me, g)) {
            return fail("9001", "group locked");
        }
        return ok(copies(g));
    }

    private Map<String, Object> downloadPlan(String stageId, String base) {
        Course.Stage s = course.stages.get(str(stageId));
        List<Map<String, Object>> files = s == null ? null : course.downloadList(s, base);
        return files == null || files.isEmpty() ? fail("10028", "nothing to download") : ok(files);
    }

    private Map<String, Object> analysis(User me, String groupId) {
        Course.Group g = group(me, groupId);
        if (g == null) {
            return fail("10028", "no such group in the learner's plans");
        }
        Result r = me.results.get(g.id);
        List<Object> out = copies(g);
        for (Object o : out) {
            Map<String, Object> m = map(o);
            String id = str(m.get("lgmt_id"));
            List<Object> answers = r == null ? null : r.answers.get(id);
            Integer score = r == null ? null : r.scores.get(id);
            String userScore = String.valueOf(score == null ? 0 : score);
            m.put("cotm_answer", answers == null ? new ArrayList<>() : answers);
            m.put("user_score", userScore);
            Map<String, Object> rightWrong = new LinkedHashMap<>();
            rightWrong.put("lgmt_id", id);
            rightWrong.put("problemScore", String.valueOf(Course.MATERIAL_POINTS));
            rightWrong.put("userScore", userScore);
            m.put("rightWrong", rightWrong);
        }
        return ok(out);
    }

    /** Scores a submitted mateial_answer list against the group's materials. */
    private Result score(Course.Group g, String answerJson) {
        Result r = new Result();
        Map<String, List<Object>> byMaterial = new HashMap<>();
        for (Object a : list(Json.parseOrNull(answerJson))) {
            byMaterial.put(str(map(a).get("material_id")), list(map(a).get("answer")));
        }
        for (Map<String, Object> m : g.materials) {
            String id = str(m.get("lgmt_id"));
            List<Object> answers = byMaterial.containsKey(id) ? byMaterial.get(id) : new ArrayList<>();
            int points = Course.grade(m, answers);
            int skill = "TKYX".indexOf(str(m.get("hsk_type")));
            r.points += points;
            r.max += Course.MATERIAL_POINTS;
            if (skill >= 0) {
                r.skillPoints[skill] += points;
                r.skillMax[skill] += Course.MATERIAL_POINTS;
            }
            r.answers.put(id, answers);
            r.scores.put(id, points);
        }
        r.time = now();
        return r;
    }

    private Map<String, Object> submit(User me, Map<String, String> form) {
        Course.Group g = group(me, form.get("group_id"));
        if (g == null) {
            return fail("10028", "no such group in the learner's plans");
        }
        Result r = score(g, form.get("mateial_answer"));
        r.comGroupTime = str(form.get("comGroupTime"));
        me.results.put(g.id, r);
        int stars = starsFor(r.rate());
        Integer best = me.bestStars.get(g.id);
        int gained = Math.max(0, stars - (best == null ? 0 : best));
        me.bestStars.put(g.id, Math.max(stars, best == null ? 0 : best));
        me.stars += gained;
        return ok(Collections.singletonMap("starCount", gained));
    }

    private Map<String, Object> quickMaterial(User me, String node) {
        if (node.equals(Course.QUICK_START)) {
            me.quickPassed.clear();
            me.quickFailed.clear();
        }
        Course.Group g = node.isEmpty() ? null : course.quick.get(node.charAt(0) - '0');
        return g == null ? fail("9001", "no quick-test material for node " + node) : ok(copies(g));
    }

    /**
     * One round of the placement test: a pass (0.6) moves up a level, a fail down, until the
     * level is bracketed or an end is reached; user_gard "1" ends the test with level.
     */
    private Map<String, Object> quickCommit(User me, Map<String, String> form) {
        String node = str(form.get("grad"));
        int level = node.isEmpty() ? 0 : node.charAt(0) - '0';
        Course.Group g = course.quick.get(level);
        if (g == null) {
            return fail("9001", "no quick-test round for node " + node);
        }
        boolean pass = score(g, form.get("qktmt_answer")).rate() >= 0.6f;
        (pass ? me.quickPassed : me.quickFailed).add(level);
        Integer result = null;
        int next = level;
        if (pass) {
            if (!course.quick.containsKey(level + 1) || me.quickFailed.contains(level + 1)) {
                result = level;
            } else {
                next = level + 1;
            }
        } else if (!course.quick.containsKey(level - 1)) {
            result = level - 1;
        } else if (me.quickPassed.contains(level - 1)) {
            result = level - 1;
        } else {
            next = level - 1;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("group_id", g.id);
        if (result != null) {
            me.fields.put("qkt_count", ((Number) me.fields.get("qkt_count")).intValue() + 1);
            out.put("level", String.valueOf(result));
            out.put("user_gard", "1");
        } else {
            out.put("level", next + "1");
            out.put("user_gard", "0");
        }
        return ok(out);
    }

    private static String ratio(int a, int b) {
        return a + "/" + b;
    }

    private Map<String, Object> groupReport(User me, String groupId) {
        Course.Group g = group(me, groupId);
        Result r = g == null ? null : me.results.get(g.id);
        if (r == null) {
            return fail("10028", "group not submitted yet");
        }
        Integer best = me.bestStars.get(g.id);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("time", r.time);
        out.put("score", ratio(r.points, r.max));
        out.put("rate", r.rate());
        out.put("stars", (best == null ? 0 : best) + "/" + Course.GROUP_STARS);
        String[] names = {"listen", "speck", "read", "write"};
        for (int i = 0; i < 4; i++) {
            out.put(names[i], ratio(r.skillPoints[i], r.skillMax[i]));
        }
        out.put("comGroupTime", r.comGroupTime);
        return ok(out);
    }

    /** listen, speck, read, write over the groups ("a/b"); unsubmitted groups give 0 of their max. */
    private Map<String, Object> skills(User u, List<Course.Group> groups) {
        int[] points = new int[4];
        int[] max = new int[4];
        for (Course.Group g : groups) {
            Result r = u.results.get(g.id);
            for (Map<String, Object> m : g.materials) {
                int skill = "TKYX".indexOf(str(m.get("hsk_type")));
                if (skill >= 0) {
                    max[skill] += Course.MATERIAL_POINTS;
                    Integer s = r == null ? null : r.scores.get(str(m.get("lgmt_id")));
                    points[skill] += s == null ? 0 : s;
                }
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        String[] names = {"listen", "speck", "read", "write"};
        for (int i = 0; i < 4; i++) {
            out.put(names[i], ratio(points[i], max[i]));
        }
        return out;
    }

    private Map<String, Object> stageReport(User me, String stageId) {
        Course.Stage s = stage(me, stageId);
        if (s == null) {
            return fail("10028", "no such stage");
        }
        int[] sum = sum(me, s.groups);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("rate", fraction(sum[0] / (float) sum[1]));
        out.put("score", ratio(sum[0], sum[1]));
        out.put("skill", skills(me, s.groups));
        return ok(out);
    }

    private Map<String, Object> planReport(User me, String planId) {
        Course.Plan plan = plan(me, planId);
        if (plan == null) {
            return fail("10028", "no such plan");
        }
        int[] sum = sum(me, groups(plan));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("rate", fraction(sum[0] / (float) sum[1]));
        out.put("score", ratio(sum[0], sum[1]));
        out.put("skill", skills(me, groups(plan)));
        String[] skills = {"listen", "speck", "read", "write"};
        String[] stageKeys = {"stageone", "stagetwo", "stagethree"};
        for (String skill : skills) {
            Map<String, Object> perStage = new LinkedHashMap<>();
            for (int i = 0; i < plan.stages.size() && i < 3; i++) {
                perStage.put(stageKeys[i], skills(me, plan.stages.get(i).groups).get(skill));
            }
            out.put(skill + "rate", perStage);
        }
        return ok(out);
    }

    // ---------------------------------------------------------------- pronunciation course

    private Map<String, Object> writeReport(User me, String content) {
        Object report = Json.parseOrNull(content);
        if (!(report instanceof Map)) {
            return fail("9001", "content is not a JSON object");
        }
        map(report).put("create_time", now());
        me.writeReports.add(report);
        return ok(null);
    }

    /** The page behind the sharing link: the learner's character-writing reports. */
    synchronized String sharePage(String userId) {
        User u = userById(userId);
        if (u == null) {
            return null;
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>汉字练习</title>"
                + "</head><body><h1>汉字练习 Hànzì liànxí</h1><ul>");
        for (Object o : u.writeReports) {
            Map<String, Object> r = map(o);
            html.append("<li>").append(str(r.get("score"))).append(" / ").append(str(r.get("totalcount"))).append("</li>");
        }
        return html.append("</ul></body></html>").toString();
    }

    private static final String[] REPORT_KEYS = {"recognition", "user_single", "user_double", "dictation1", "dictation2"};
    private static final String[] PROGRESS_KEYS = {"user_single", "user_double", "vowel", "consonant", "specific"};

    private Map<String, Object> pinyinReport(User me, Map<String, String> form) {
        for (String k : REPORT_KEYS) {
            if (form.containsKey(k)) {
                Object blob = Json.parseOrNull(form.get(k));
                if (!(blob instanceof Map)) {
                    return fail("9001", k + " is not a JSON object");
                }
                me.reports.put(k, blob);
                String words = k.equals("dictation1") ? "word1" : k.equals("dictation2") ? "word2" : null;
                if (words != null) {
                    Map<String, Integer> errors = me.wordErrors.get(k);
                    if (errors == null) {
                        errors = new LinkedHashMap<>();
                        me.wordErrors.put(k, errors);
                    }
                    for (String w : str(map(Json.parseOrNull(form.get(words))).get("word_error")).split(",")) {
                        if (!w.trim().isEmpty()) {
                            Integer n = errors.get(w.trim());
                            errors.put(w.trim(), n == null ? 1 : n + 1);
                        }
                    }
                }
                return ok(null);
            }
        }
        return fail("9001", "no report field");
    }

    private Map<String, Object> pinyinReports(User me) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("user_id", me.id);
        for (String k : REPORT_KEYS) {
            if (me.reports.containsKey(k)) {
                Map<String, Object> blob = map(Course.copy(me.reports.get(k)));
                if (me.wordErrors.containsKey(k)) {
                    List<Map.Entry<String, Integer>> entries = new ArrayList<>(me.wordErrors.get(k).entrySet());
                    Collections.sort(entries, (a, b) -> b.getValue() - a.getValue());
                    List<Object> words = new ArrayList<>();
                    for (Map.Entry<String, Integer> e : entries) {
                        Map<String, Object> w = new LinkedHashMap<>();
                        w.put("num", e.getValue());
                        w.put("word", e.getKey());
                        words.add(w);
                    }
                    blob.put("words", words);
                }
                out.put(k, blob);
            }
        }
        return ok(out);
    }

    private Map<String, Object> pinyinProgress(User me) {
        return me.progress.isEmpty() ? fail("10074", "no progress yet") : ok(me.progress);
    }

    private Map<String, Object> pinyinProgress(User me, Map<String, String> form) {
        for (String k : PROGRESS_KEYS) {
            if (form.containsKey(k)) {
                Object blob = Json.parseOrNull(form.get(k));
                if (!(blob instanceof Map)) {
                    return fail("9001", k + " is not a JSON object");
                }
                me.progress.put(k, blob);
                return ok(null);
            }
        }
        return fail("9001", "no progress field");
    }

    // ---------------------------------------------------------------- stars and videos

    private Map<String, Object> videoItem(User me, Map<String, Object> info, Video v, int total) {
        Map<String, Object> out = map(Course.copy(info));
        out.put("user_id", me.id);
        out.put("is_read", v != null && v.read ? 1 : 0);
        out.put("time_node", v == null ? 0 : v.timeNode);
        out.put("play_time", 0);
        out.put("create_time", v == null ? 0 : v.unlocked);
        out.put("totalCount", total);
        return out;
    }

    private List<Object> unlockedList(User me) {
        List<Object> out = new ArrayList<>();
        List<Video> videos = new ArrayList<>(me.videos.values());
        Collections.reverse(videos);
        for (Video v : videos) {
            out.add(videoItem(me, v.info, v, videos.size()));
        }
        return out;
    }

    private List<Map<String, Object>> lockedVideos(User me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : list(course.data.get("videos"))) {
            if (!me.videos.containsKey(str(map(o).get("v_id")))) {
                out.add(map(o));
            }
        }
        return out;
    }

    private boolean canUnlock(User me) {
        for (Map<String, Object> v : lockedVideos(me)) {
            if (Integer.parseInt(str(v.get("video_stars"))) <= me.stars) {
                return true;
            }
        }
        return false;
    }

    /** Seconds studied on the UTC day of the given time, from the learn-time log. */
    private long studied(User me, long time) {
        long total = 0;
        for (long[] entry : me.learnLog) {
            if (entry[1] / DAY == time / DAY) {
                total += entry[0];
            }
        }
        return total;
    }

    private Map<String, Object> diamondDetail(User me) {
        Map<String, Object> out = new LinkedHashMap<>();
        int unread = 0;
        for (Video v : me.videos.values()) {
            unread += v.read ? 0 : 1;
        }
        List<Object> locked = new ArrayList<>();
        for (Map<String, Object> info : lockedVideos(me)) {
            locked.add(videoItem(me, info, null, 0));
        }
        out.put("stars", me.stars);
        out.put("minus_stars", me.lastMinus);
        out.put("unread", unread);
        out.put("learn_time", studied(me, now()));
        out.put("protect_time", me.protectUntil);
        out.put("current_time", now());
        out.put("create_time", me.created);
        out.put("num", me.videos.size());
        out.put("vu_list", locked);
        out.put("userUnLockData", unlockedList(me));
        me.lastMinus = 0;
        return ok(out);
    }

    private Map<String, Object> unlockVideo(User me, Map<String, String> form) {
        String id = str(form.get("v_id"));
        Map<String, Object> info = null;
        for (Map<String, Object> v : lockedVideos(me)) {
            if (str(v.get("v_id")).equals(id)) {
                info = v;
            }
        }
        if (info == null) {
            return fail(me.videos.containsKey(id) ? "10044" : "9001", "no such locked video");
        }
        int cost;
        try {
            cost = Integer.parseInt(str(form.get("video_stars")));
        } catch (NumberFormatException e) {
            cost = 0;
        }
        if (cost <= 0 || cost > me.stars) {
            return fail("9001", "not enough stars");
        }
        me.stars -= cost;
        Video v = new Video();
        v.info = info;
        v.unlocked = now();
        me.videos.put(id, v);
        return ok(null);
    }

    private Map<String, Object> unlockedPage(User me, String page) {
        List<Object> all = unlockedList(me);
        int p;
        try {
            p = Math.max(1, Integer.parseInt(str(page)));
        } catch (NumberFormatException e) {
            p = 1;
        }
        int from = Math.min(all.size(), (p - 1) * 10);
        return ok(new ArrayList<>(all.subList(from, Math.min(all.size(), from + 10))));
    }

    private Map<String, Object> videoResume(User me, String videoId) {
        Video v = me.videos.get(str(videoId));
        return v == null ? fail("9001", "video not unlocked") : ok(Collections.singletonMap("time_node", v.timeNode));
    }

    private Map<String, Object> videoProgress(User me, Map<String, String> form) {
        Video v = me.videos.get(str(form.get("v_id")));
        if (v == null) {
            return fail("9001", "video not unlocked");
        }
        if ("1".equals(form.get("state"))) {
            v.read = true;
        }
        try {
            v.timeNode = Long.parseLong(str(form.get("time_node")));
        } catch (NumberFormatException e) {
            // keeps the last resume point
        }
        return ok(null);
    }

    /**
     * Star decay: each whole day without protection (a day of 15 minutes' study protects until
     * the end of the next day) since the last deduction costs a star.
     */
    private Map<String, Object> minusStars(User me) {
        long from = Math.max(me.protectUntil, Math.max(me.lastDeduction, me.created));
        long days = (now() - from) / DAY;
        int minus = (int) Math.min(me.stars, Math.max(0, days));
        if (days > 0) {
            me.stars -= minus;
            me.lastDeduction = now();
            me.lastMinus = minus;
        }
        return reply("0", minus + " stars deducted", null);
    }

    private Map<String, Object> learnTime(String userId, String json) {
        User u = userById(userId);
        if (u == null) {
            return fail("10036", "no such user");
        }
        Object rows = Json.parseOrNull(json);
        if (!(rows instanceof List)) {
            return fail("9001", "user_time is not a JSON list");
        }
        for (Object o : list(rows)) {
            Map<String, Object> row = map(o);
            try {
                long seconds = Long.parseLong(str(row.get("time_difference")));
                long time = Long.parseLong(str(row.get("report_time")));
                u.learnLog.add(new long[]{seconds, time});
                if (studied(u, time) >= PROTECT_SECONDS) {
                    u.protectUntil = Math.max(u.protectUntil, (time / DAY + 2) * DAY);
                }
            } catch (NumberFormatException e) {
                return fail("9001", "time_difference and report_time must be numbers");
            }
        }
        return ok(null);
    }

    private Map<String, Object> statistic(Map<String, String> form) {
        Map<String, Object> row = new LinkedHashMap<String, Object>(form);
        row.put("time", now());
        statistics.add(row);
        return reply("0", "recorded", null);
    }

    // ---------------------------------------------------------------- subscriptions, feedback, files

    private static <T> List<T> reversed(List<T> list) {
        List<T> out = new ArrayList<>(list);
        Collections.reverse(out);
        return out;
    }

    Map<String, Object> order(User me, int buyWay, int status) {
        Map<String, Object> sub = map(course.data.get("subscription"));
        Map<String, Object> o = new LinkedHashMap<>();
        int n = nextOrder++;
        o.put("sub_id", "sub" + n);
        o.put("subsrib_name", sub.get("subsrib_name"));
        o.put("subsribe_status", status);
        o.put("buy_way", buyWay);
        o.put("real_price", sub.get("real_price"));
        o.put("create_time", now());
        o.put("start_time", 0);
        o.put("expire_time", 0);
        o.put("auto_subs", 2);
        o.put("user_id", me.id);
        o.put("order_id", "CL" + now() + n);
        o.put("subsrib_id", sub.get("subsrib_id"));
        o.put("delayed_time", "0");
        me.orders.add(o);
        return o;
    }

    /** Billing is not rebuilt: the order is recorded as pending (status 1) and never paid. */
    private Map<String, Object> pendingOrder(User me, int buyWay) {
        if (me == null) {
            return fail("9001", "billing is not available on this server");
        }
        Map<String, Object> o = order(me, buyWay, 1);
        return fail("9001", "billing is not available on this server: order " + o.get("order_id") + " stays unpaid");
    }

    /**
     * A WeChat Pay prepay: the order is recorded as pending (status 1) with its prepay id, and the
     * app gets the signed request for the WeChat app (APP payment: MD5 of the sorted fields and the
     * merchant key). Only WeChat's payment notice would make it paid, and none comes here.
     */
    private Map<String, Object> prepay(User me) {
        Map<String, Object> pay = map(course.data.get("wechatPay"));
        Map<String, Object> o = order(me, 1, 1);
        Map<String, Object> req = new LinkedHashMap<>();
        req.put("appid", str(pay.get("appid")));
        req.put("noncestr", randomHex(16));
        req.put("package", "Sign=WXPay");
        req.put("partnerid", str(pay.get("partnerid")));
        req.put("prepayid", "wx" + now() + randomHex(8));
        req.put("timestamp", now());
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, Object> e : req.entrySet()) {
            signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        signed.append("key=").append(str(pay.get("key")));
        req.put("sign", md5(signed.toString()).toUpperCase(Locale.ROOT));
        o.put("prepay_id", req.get("prepayid"));
        return ok(req);
    }

    /** The order as the app reads it: an active one whose paid time is over has ended (8). */
    private static Map<String, Object> shown(Map<String, Object> o) {
        Map<String, Object> out = new LinkedHashMap<>(o);
        if (((Number) o.get("subsribe_status")).intValue() == 9 && ((Number) o.get("expire_time")).longValue() <= now()) {
            out.put("subsribe_status", 8);
        }
        return out;
    }

    /** The purchase record, newest first: orders never paid (pending) are not purchases. */
    private List<Object> purchases(User me) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> o : reversed(me.orders)) {
            if (((Number) o.get("subsribe_status")).intValue() != 1) {
                out.add(shown(o));
            }
        }
        return out;
    }

    /** The active subscription, else the latest purchase, else none (0) with the price on offer. */
    private Map<String, Object> currentSubscription(User me) {
        List<Object> all = purchases(me);
        if (all.isEmpty()) {
            Map<String, Object> sub = map(course.data.get("subscription"));
            Map<String, Object> none = new LinkedHashMap<>();
            none.put("sub_id", "");
            none.put("subsrib_name", sub.get("subsrib_name"));
            none.put("subsrib_id", sub.get("subsrib_id"));
            none.put("subsribe_status", 0);
            none.put("buy_way", 0);
            none.put("real_price", sub.get("real_price"));
            none.put("user_id", me.id);
            return ok(none);
        }
        for (Object o : all) {
            if (((Number) map(o).get("subsribe_status")).intValue() == 9) {
                return ok(o);
            }
        }
        return ok(all.get(0));
    }

    private Map<String, Object> cancelSubscription(User me, String subId) {
        for (Map<String, Object> o : me.orders) {
            if (o.get("sub_id").equals(subId)) {
                // cancelled: no renewal; the paid time runs to its end
                o.put("subsribe_status", 4);
                o.put("auto_subs", 0);
                return ok(null);
            }
        }
        return fail("9001", "no such subscription");
    }

    /** The user by id or account name (e-mail, phone), or null. */
    User user(String user) {
        return users.containsKey(user) ? users.get(user) : identities.get(key(user));
    }

    private Map<String, Object> addFeedback(User me, Map<String, String> form) {
        if (str(form.get("feedback_content")).trim().isEmpty()) {
            return fail("9001", "feedback is empty");
        }
        Map<String, Object> row = new LinkedHashMap<String, Object>(form);
        row.put("user_id", me.id);
        row.put("time", now());
        feedback.add(row);
        return ok(null);
    }

    private Map<String, Object> recordVersion(Map<String, String> form) {
        Map<String, Object> row = new LinkedHashMap<String, Object>(form);
        row.put("time", now());
        versionLog.add(row);
        return ok(null);
    }

    synchronized byte[] file(String name) {
        return files.get(name);
    }

    synchronized void putFile(String key, byte[] data) {
        files.put(key, data);
    }

    /** True when the name is an uploaded file or a file the content refers to. */
    synchronized boolean hasFile(String name) {
        return files.containsKey(name) || course.mediaNames.contains(name)
                || map(course.data.get("subtitles")).containsKey(name);
    }

    private Map<String, Object> downloadUrl(String name, String base) {
        if (!hasFile(name)) {
            return fail("9001", "no such file");
        }
        return ok(Collections.singletonMap("downloadurl", base + "file/" + name));
    }

    private String uploadToken(User me) {
        String policy = "{\"scope\":\"chinlab\",\"deadline\":" + (now() + 3600) + "}";
        String token = "chinlab:" + randomHex(10) + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        uploadTokens.put(token, me.id);
        return token;
    }

    synchronized boolean uploadAllowed(String token) {
        return token != null && uploadTokens.containsKey(token);
    }

    // ---------------------------------------------------------------- legacy hosts

    /**
     * The legacy pronunciation module's hosts (MainActivity, EntryActivity): their own envelope
     * {"Success", "Message", "User"}.
     */
    synchronized Map<String, Object> legacy(String path, Map<String, String> form) {
        Map<String, Object> out = new LinkedHashMap<>();
        if (path.equals("life/user/anonymity/create")) {
            String device = str(form.get("mckey"));
            if (device.isEmpty()) {
                out.put("Success", false);
                out.put("Message", "mckey missing");
                return out;
            }
            Map<String, Object> user = legacyUsers.get(device);
            if (user == null) {
                user = new LinkedHashMap<>();
                String uid = String.valueOf(500000 + legacyUsers.size() + 1);
                user.put("Uid", uid);
                user.put("Name", "guest" + uid);
                user.put("Nickname", "游客" + uid);
                user.put("Email", "");
                user.put("Picture", "");
                user.put("Avatars", "");
                user.put("EndTime", "");
                user.put("Enddate", "");
                user.put("Role", "anonymity");
                user.put("Balance", "0");
                legacyUsers.put(device, user);
            }
            out.put("Success", true);
            out.put("Message", "ok");
            out.put("User", user);
            return out;
        }
        Map<String, Object> row = new LinkedHashMap<String, Object>(form);
        row.put("path", path);
        row.put("time", now());
        legacyRecords.add(row);
        out.put("Success", true);
        out.put("Message", "ok");
        return out;
    }
}
