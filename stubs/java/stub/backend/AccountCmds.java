package stub.backend;

import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.UUID;

/** 登录注册（短信验证码）、改密码与找回密码、个人资料、退出、反馈、积分、分享文案、版本检查 */
final class AccountCmds {

    private AccountCmds() {
    }

    static void register(BackendServer s) {
        s.open("Authentication", c -> {
            String mobile = c.str("mobile");
            if (!mobile.matches("1\\d{10}")) {
                throw Call.fail(1, "手机号码格式不正确");
            }
            c.srv.sms().issue(mobile);
            return Wire.object("message", "验证码已发送");
        });
        s.open("UserAuth", c -> {
            String mobile = c.str("mobile");
            if (!c.srv.sms().accept(mobile, c.str("code"))) {
                throw Call.fail(2, "验证码错误");
            }
            if (c.integer("type", 1) != 1) {
                // 关注亲属：验证亲属手机号后把号码记到该亲属上
                JsonObject f = c.mine("family", "relateid", c.str("params"));
                Store.User them = c.st.user(mobile);
                f.addProperty("personid", them == null ? c.newId() : them.personId);
                f.addProperty("mobile", mobile);
                f.addProperty("isListen", true);
                return Wire.object("token", "");
            }
            Store.User u = c.st.user(mobile);
            if (u == null) {
                String ticket = UUID.randomUUID().toString();
                c.st.tickets.put(ticket, mobile);
                return Wire.object("token", ticket);
            }
            signIn(c, u);
            return Wire.object("user", loginItem(c, u), "token", u.token);
        });
        s.open("Register", c -> {
            String mobile = c.st.tickets.remove(c.str("token"));
            if (mobile == null) {
                throw Call.fail(3, "验证已过期，请重新获取验证码");
            }
            Store.User u = c.st.user(mobile);
            if (u == null) {
                u = c.st.create(mobile);
                JsonObject in = u.info;
                in.addProperty("nickname", c.str("nickname"));
                in.addProperty("name", c.str("name"));
                in.addProperty("sex", c.integer("sex", 1));
                in.addProperty("height", c.integer("height", 170));
                int age = c.integer("age", 0);
                if (age > 0) {
                    in.addProperty("birth", (Calendar.getInstance().get(Calendar.YEAR) - age) + "-01-01");
                }
                in.addProperty("vipFlag", c.str("code").isEmpty() ? 0 : 1);
                in.addProperty("points", 0);
            }
            signIn(c, u);
            return Wire.object("userid", userId(u), "attentionHmoId", Wire.str(u.misc, "hmoId"),
                    "user", loginItem(c, u));
        });
        s.on("SignOut", c -> {
            c.st.byToken.remove(c.u.token);
            c.u.token = null;
            c.u = null;
            return null;
        });
        // 改密码：原密码须与服务器记下的相符
        s.on("UpdatePas", c -> {
            if (!c.str("oldpassword").equals(Wire.str(c.u.misc, "password"))) {
                throw Call.fail(4, "原密码错误");
            }
            c.u.misc.addProperty("password", c.str("newpassword"));
            return null;
        });
        // 找回密码的最后一步：短信验证后拿到的 token 认出用户，记下新密码
        s.open("ResetPas", c -> {
            Store.User u = c.st.byToken.get(c.str("token"));
            if (u == null) {
                throw Call.fail(3, "验证已过期，请重新获取验证码");
            }
            u.misc.addProperty("password", c.str("password"));
            c.u = u;
            return loginItem(c, u);
        });
        s.on("UserInfo", c -> {
            JsonObject o = counts(c, c.u);
            o.add("user", userInfo(c.u));
            o.addProperty("newestVersion", Wire.str(c.st.seed.getAsJsonObject("app"), "vername"));
            o.addProperty("appUrl", Wire.str(c.st.seed.getAsJsonObject("app"), "appurl"));
            return o;
        });
        s.on("UpdateMe", c -> {
            String pid = c.str("personid");
            JsonObject target = pid.isEmpty() || pid.equals(c.u.personId) ? c.u.info : c.mine("family", "relateid", pid);
            for (String k : new String[]{"nickname", "name", "birth", "cardid", "email", "realtName"}) {
                if (c.data.has(k)) {
                    target.addProperty(k, c.str(k));
                }
            }
            for (String k : new String[]{"sex", "height", "cardtype", "safeFlag"}) {
                if (c.data.has(k)) {
                    target.addProperty(k, c.integer(k, 0));
                }
            }
            if (!c.files.isEmpty()) {
                target.addProperty("head", c.files.get(0));
            }
            return Wire.object("headurl", Wire.str(target, "head"));
        });
        s.open("Feedback", c -> {
            if (c.u != null) {
                c.list("feedback").add(c.data);
            }
            return null;
        });
        s.open("Exception", c -> null);
        s.on("PointsNotice", c -> {
            c.u.info.addProperty("points", Wire.num(c.u.info, "points", 0) + 5);
            c.list("points").add(Wire.object("businType", c.integer("businType", 0), "serviceid", c.str("serviceid"),
                    "time", Wire.now()));
            return null;
        });
        s.open("ShareCopy", c -> c.st.seed.get("shareCopy"));
        // 已是最新版本时不带数据（应用只在有数据时提示更新）
        s.open("CheckUp", c -> {
            JsonObject app = c.st.seed.getAsJsonObject("app").deepCopy();
            return c.integer("vercode", 0) >= Wire.num(app, "vercode", 0) ? null : app;
        });
    }

    private static void signIn(Call c, Store.User u) {
        if (u.token != null) {
            c.st.byToken.remove(u.token);
        }
        u.token = UUID.randomUUID().toString().replace("-", "");
        c.st.byToken.put(u.token, u);
        c.u = u;
        ReportCmds.exams(c);
    }

    /** 应用把用户 id 拼进 SQLite 表名（"<userid>_picture_report_table"），所以 id 以字母开头 */
    static String userId(Store.User u) {
        return "u" + u.personId;
    }

    /** UserInfo 的字段；应用里两个用户类的大小写不同，两种都给 */
    static JsonObject userInfo(Store.User u) {
        JsonObject o = u.info.deepCopy();
        for (String[] k : new String[][]{{"userid", "userId"}, {"loginname", "loginName"}}) {
            String v = k[0].equals("userid") ? userId(u) : u.mobile;
            o.addProperty(k[0], v);
            o.addProperty(k[1], v);
        }
        o.addProperty("corpname", Wire.str(u.info, "corpName"));
        o.addProperty("personId", u.personId);
        o.addProperty("mobile", u.mobile);
        o.addProperty("attentionHmoId", Wire.str(u.misc, "hmoId"));
        o.addProperty("serviceId", Wire.str(u.misc, "serviceId"));
        return o;
    }

    /** 各处未读数 */
    static JsonObject counts(Call c, Store.User u) {
        int unconsult = ConsultCmds.unread(u);
        return Wire.object("unconsucount", unconsult, "unphycount", ReportCmds.unread(u),
                "untaskcount", TaskCmds.undone(u), "unService", 0, "unnewscount", 0, "hmotip", 0,
                "polltime", "60", "attentionHmoId", Wire.str(u.misc, "hmoId"),
                "healthUrl", c.st.seed.getAsJsonObject("app").get("healthUrl"),
                "ques", Wire.object("bmi", 0, "bp", 0, "glu", 0, "au", 0));
    }

    static JsonObject loginItem(Call c, Store.User u) {
        JsonObject o = counts(c, u);
        o.add("user", userInfo(u));
        o.addProperty("myECardStatus", ECardCmds.status(u));
        return o;
    }
}
