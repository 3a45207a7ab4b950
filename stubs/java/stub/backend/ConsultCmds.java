package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 医生团队与咨询：我的医生、聊天（文字/图片/语音，撤回，提醒）、团队介绍、服务记录与评价、电话咨询、
 * 找医生、问答机器人、课程。医生一方不在替身里，消息只由用户发出（外加团队的欢迎语）。
 */
final class ConsultCmds {

    private ConsultCmds() {
    }

    static void register(BackendServer s) {
        s.on("MyDoctorGroup50", c -> {
            JsonArray mines = new JsonArray();
            int unread = 0;
            for (JsonObject g : groups(c, c.str("hmoId"))) {
                JsonObject conv = conversation(c, g);
                int n = unread(c.u, Wire.str(conv, "consultId"));
                unread += n;
                mines.add(Wire.object("id", g.get("serviceId"), "serviceId", g.get("serviceId"), "itemId", 0,
                        "hmoId", g.get("hmoId"), "hmoName", HallCmds.hospital(c, Wire.str(g, "hmoId")).get("name"),
                        "name", g.get("name"), "itemName", g.get("name"), "pic", g.get("pic"), "state", 2,
                        "orderState", 1, "readState", n > 0 ? 0 : 1, "unreadCount", n, "deletable", 1,
                        "expireDate", g.get("expireDate")));
            }
            return Wire.object("mines", mines, "unconsucount", unread, "customerServiceId", 0, "customerUnConsult", 0);
        });
        s.on("DelWorkGroup", c -> {
            c.list("leftGroups").add(Wire.object("serviceId", c.str("groupId")));
            return null;
        });
        s.on("ConsultList30", c -> {
            JsonObject g = group(c, c.str("serviceId"));
            JsonObject conv = conversation(c, g);
            List<JsonObject> msgs = messages(c.u, Wire.str(conv, "consultId"));
            long t = Wire.num(c.data, "queryTime", 0);
            int type = c.integer("type", 1);
            List<JsonObject> pick = new ArrayList<>();
            for (JsonObject m : msgs) {
                long at = Wire.num(m, "createTimeLong", 0);
                if (type == 1 || (type == 2 && at > t) || (type == 3 && at < t)) {
                    pick.add(m);
                }
                m.addProperty("read", true);
            }
            int size = c.integer("pagesize", 20);
            if (pick.size() > size) {
                pick = type == 2 ? pick.subList(0, size) : pick.subList(pick.size() - size, pick.size());
            }
            return reply(c, g, conv, pick);
        });
        s.on("ConsultChat30", c -> {
            JsonObject g = group(c, c.str("serviceId"));
            JsonObject conv = conversation(c, g);
            if (Wire.num(conv, "state", 2) == 1) {
                throw Call.fail(1, "尚未开通该服务");
            }
            for (JsonObject m : messages(c.u, Wire.str(conv, "consultId"))) {
                m.addProperty("read", true);
            }
            int type = c.integer("fileType", 0);
            JsonObject m = message(c, conv, type + 1, c.str("content"));
            m.addProperty("clientKey", c.str("clientKey"));
            if (type == 1) {
                m.addProperty("imgUrl", c.files.isEmpty() ? "" : c.files.get(0));
            } else if (type == 2) {
                m.addProperty("voiceUrl", c.files.isEmpty() ? "" : c.files.get(0));
            }
            List<JsonObject> one = new ArrayList<>();
            one.add(m);
            return reply(c, g, conv, one);
        });
        s.on("WithdrawConsult", c -> {
            for (JsonObject m : c.list("chat")) {
                if (Wire.str(m, "replyId").equals(c.str("replyId")) && Wire.num(m, "createUserType", 0) == 1) {
                    m.addProperty("withdrawFlag", 1);
                    return null;
                }
            }
            throw Call.fail(17, "没有该消息");
        });
        s.on("RemindDoctor", c -> {
            JsonObject conv = c.mine("chats", "consultId", c.str("personServiceId"));
            message(c, conv, 4, "已提醒医生尽快回复");
            return null;
        });
        s.on("DoctorGroupView35", c -> {
            JsonObject g = group(c, c.str("serviceId"));
            JsonObject h = HallCmds.hospital(c, Wire.str(g, "hmoId"));
            JsonArray evals = new JsonArray();
            int good = 0;
            for (Store.User other : c.st.byId.values()) {
                for (JsonObject e : other.list("evaluations")) {
                    if (Wire.str(e, "serviceId").equals(Wire.str(g, "serviceId"))) {
                        evals.add(e);
                        good += Wire.num(e, "evaluateRank", 0) >= 4 ? 1 : 0;
                    }
                }
            }
            JsonObject o = g.getAsJsonObject("intro").deepCopy();
            o.add("hmoName", h.get("name"));
            o.add("hmoId", h.get("id"));
            o.add("hmoLogo", h.get("hmoIcon"));
            o.add("hmoDetailUrl", h.get("detailUrl"));
            o.add("serviceName", g.get("name"));
            o.add("evaluationList", evals);
            o.addProperty("praiseRate", evals.size() == 0 ? "100%" : (100 * good / evals.size()) + "%");
            o.addProperty("serviceTimes", evals.size());
            o.addProperty("state", Wire.num(conversation(c, g), "state", 2));
            return o;
        });
        s.on("DoctorServiceHistory", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject conv : c.list("chats")) {
                List<JsonObject> msgs = messages(c.u, Wire.str(conv, "consultId"));
                if (msgs.size() < 2) {
                    continue;
                }
                JsonObject g = group(c, Wire.str(conv, "serviceId"));
                out.add(0, Wire.object("groupId", g.get("serviceId"), "groupPic", g.get("pic"), "groupName", g.get("name"),
                        "groupOpenMode", 2, "state", Wire.num(conv, "evaluateRank", 0) > 0 ? 2 : 1, "consultType", 1,
                        "groupType", g.get("groupType"), "evaluateRank", conv.get("evaluateRank"), "consultId", conv.get("consultId"), "createrType", 1,
                        "content", msgs.get(msgs.size() - 1).get("content"),
                        "closeTime", msgs.get(msgs.size() - 1).get("createTime")));
            }
            return Call.page(out, c.integer("pageNo", 1), c.integer("pageSize", 10));
        });
        s.open("DoctorAssessmentLabel", c -> Wire.object("assessment", c.st.seed.get("assessment")));
        s.on("SolveAdvisory", c -> {
            JsonObject conv = c.mine("chats", "consultId", c.str("id"));
            conv.addProperty("state", 6);
            conv.addProperty("evaluateRank", c.integer("star", 5));
            conv.addProperty("evaluationDesc", c.str("content"));
            conv.addProperty("evaluationLabel", c.str("label"));
            c.list("evaluations").add(Wire.object("serviceId", conv.get("serviceId"), "evaluateRank", c.integer("star", 5),
                    "content", c.str("content"), "label", c.str("label"), "createTime", Wire.time("yyyy-MM-dd", System.currentTimeMillis()),
                    "userName", c.u.info.get("nickname"), "personId", c.u.personId));
            message(c, conv, 9, "已评价：" + c.str("star") + "星");
            return null;
        });
        s.on("TelConsultQuery", c -> {
            JsonObject app = c.u.find("telConsults", "consultId", c.str("consultId"));
            JsonArray dates = new JsonArray();
            Calendar day = Calendar.getInstance();
            for (int i = 0; i < 7; i++) {
                day.add(Calendar.DAY_OF_MONTH, 1);
                dates.add(Wire.object("workDate", Wire.time("yyyy-MM-dd", day.getTimeInMillis()),
                        "workTime", c.st.seed.get("telConsultTimes")));
            }
            return Wire.object("detail", app, "optionalDate", dates);
        });
        s.on("TelConsultSave", c -> {
            JsonObject app = c.u.find("telConsults", "consultId", c.str("consultId"));
            if (app == null) {
                app = Wire.object("consultId", c.str("consultId"));
                c.list("telConsults").add(app);
            }
            for (String k : new String[]{"recordId", "datetime", "disease", "desc"}) {
                app.addProperty(k, c.str(k));
            }
            app.add("pics", Wire.tree(c.files));
            JsonObject conv = c.u.find("chats", "consultId", c.str("consultId"));
            if (conv != null) {
                message(c, conv, 5, "已预约电话咨询：" + c.str("datetime").replace(',', ' '));
            }
            return null;
        });
        s.open("DoctorGroupQuery40", c -> {
            Map<String, JsonArray> bySpecial = new LinkedHashMap<>();
            Map<String, String> ids = new LinkedHashMap<>();
            for (JsonObject g : c.st.seed("doctorGroups")) {
                String sp = Wire.str(g, "special");
                ids.put(sp, Wire.str(g, "specialsId"));
                bySpecial.computeIfAbsent(sp, k -> new JsonArray()).add(Wire.object("id", g.get("serviceId"),
                        "name", g.get("name"), "pic", g.get("pic"),
                        "org", HallCmds.hospital(c, Wire.str(g, "hmoId")).get("name")));
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonArray> e : bySpecial.entrySet()) {
                out.add(Wire.object("specialsId", Integer.parseInt(ids.get(e.getKey())), "specialsName", e.getKey(),
                        "groups", e.getValue()));
            }
            return out;
        });
        s.on("Sota", ConsultCmds::sota);
        s.on("StopCourse", c -> {
            c.list("courses").add(Wire.object("courseId", c.str("courseId"), "finished", Wire.now()));
            return null;
        });
    }

    /** 该用户未读的医生一方消息数；consultId 为空时算全部 */
    static int unread(Store.User u) {
        return unread(u, null);
    }

    private static int unread(Store.User u, String consultId) {
        int n = 0;
        for (JsonObject m : u.list("chat")) {
            if ((consultId == null || Wire.str(m, "consultId").equals(consultId))
                    && Wire.num(m, "createUserType", 1) != 1 && !m.has("read")) {
                n++;
            }
        }
        return n;
    }

    static JsonObject group(Call c, String serviceId) {
        JsonObject g = c.st.seedOne("doctorGroups", "serviceId", serviceId);
        if (g == null) {
            throw Call.fail(17, "没有该服务团队");
        }
        return g;
    }

    /** 用户所关注机构（或指定机构）里、没有退出的医生团队 */
    private static List<JsonObject> groups(Call c, String hmoId) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray followed = HallCmds.followed(c.u);
        for (JsonObject g : c.st.seed("doctorGroups")) {
            boolean inHmo = hmoId.isEmpty() ? followed.contains(g.get("hmoId")) : Wire.str(g, "hmoId").equals(hmoId);
            if (inHmo && c.u.find("leftGroups", "serviceId", Wire.str(g, "serviceId")) == null) {
                out.add(g);
            }
        }
        return out;
    }

    /** 用户与某团队的会话，第一次时建立并放入团队欢迎语 */
    private static JsonObject conversation(Call c, JsonObject g) {
        JsonObject conv = c.u.find("chats", "serviceId", Wire.str(g, "serviceId"));
        if (conv == null) {
            boolean open = HallCmds.followed(c.u).contains(g.get("hmoId"));
            conv = Wire.object("serviceId", Wire.str(g, "serviceId"), "consultId", c.newId(), "recordId", c.newId(),
                    "state", open ? 2 : 1, "evaluateRank", 0);
            c.list("chats").add(conv);
            JsonObject hello = message(c, conv, 5, Wire.str(g, "welcome"));
            hello.addProperty("createUserType", 2);
            hello.add("createUser", g.get("name"));
        }
        return conv;
    }

    private static List<JsonObject> messages(Store.User u, String consultId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : u.list("chat")) {
            if (Wire.str(m, "consultId").equals(consultId)) {
                out.add(m);
            }
        }
        return out;
    }

    private static long lastTime = 0;

    private static JsonObject message(Call c, JsonObject conv, int classType, String content) {
        long now = Math.max(System.currentTimeMillis(), lastTime + 1);
        lastTime = now;
        JsonObject m = Wire.object("consultId", conv.get("consultId"), "replyId", c.newId(), "classType", classType,
                "content", content, "createUserType", 1, "createUser", c.u.info.get("nickname"),
                "createUserPic", c.u.info.get("head"), "createTime", Wire.time("yyyy-MM-dd HH:mm:ss", now),
                "createTimeLong", now, "withdrawFlag", 0, "withdrawEditFlag", classType == 1 ? 1 : 0,
                "icon", classType == 5 ? 1 : 0, "serviceState", 0, "evaluationState", conv.has("evaluationDesc") ? 1 : 0);
        c.list("chat").add(m);
        return m;
    }

    private static JsonObject reply(Call c, JsonObject g, JsonObject conv, List<JsonObject> pick) {
        List<JsonObject> all = messages(c.u, Wire.str(conv, "consultId"));
        JsonArray consult = new JsonArray();
        for (JsonObject m : pick) {
            JsonObject x = m.deepCopy();
            x.remove("read");
            consult.add(x);
        }
        // 团队的服务按这次会话发给用户（提醒医生用它找到会话）
        JsonArray services = g.getAsJsonObject("intro").getAsJsonArray("services").deepCopy();
        for (JsonElement sv : services) {
            sv.getAsJsonObject().add("personServiceId", conv.get("consultId"));
        }
        return Wire.object("state", conv.get("state"), "consultId", Integer.parseInt(Wire.str(conv, "consultId")),
                "recordId", Integer.parseInt(Wire.str(conv, "recordId")), "serviceId", Integer.parseInt(Wire.str(g, "serviceId")),
                "itemId", 0, "openMode", 2, "groupType", g.get("groupType"), "createrType", 2, "groupName", g.get("name"), "usable", 1,
                "evaluateRank", conv.get("evaluateRank"), "evaluationDesc", conv.get("evaluationDesc"),
                "evaluationLabel", conv.get("evaluationLabel"), "unConsult", unread(c.u), "services",
                services, "consult", consult,
                "minTime", pick.isEmpty() ? 0 : pick.get(0).get("createTimeLong"),
                "maxTime", all.isEmpty() ? 0 : all.get(all.size() - 1).get("createTimeLong"));
    }

    /** 问答机器人：按种子里的问答树走，身高体重一步算出 BMI */
    private static Object sota(Call c) {
        JsonObject tree = c.st.seed.getAsJsonObject("sota");
        String next = "start";
        String extra = null;
        if (c.integer("ansid", 0) != 0) {
            for (Map.Entry<String, JsonElement> n : tree.entrySet()) {
                for (JsonElement a : n.getValue().getAsJsonObject().getAsJsonArray("ans")) {
                    if (Wire.str(a.getAsJsonObject(), "ansid").equals(c.str("ansid"))) {
                        next = Wire.str(a.getAsJsonObject(), "next");
                    }
                }
            }
            String[] hw = c.str("value").split("\\|");
            if (c.integer("dotype", 1) == 11 && hw.length == 2) {
                double h = Double.parseDouble(hw[0].replaceAll("[^0-9.]", "")) / 100;
                double w = Double.parseDouble(hw[1].replaceAll("[^0-9.]", ""));
                double bmi = Math.round(w / (h * h) * 10) / 10.0;
                extra = "您的BMI为" + bmi + "，" + (bmi >= 24 ? "体重偏高" : bmi < 18.5 ? "体重偏低" : "体重正常");
            }
        }
        JsonObject node = tree.getAsJsonObject(next);
        JsonArray msgs = new JsonArray();
        if (extra != null) {
            msgs.add(Wire.object("id", c.st.id(), "type", 1, "msg", extra));
        }
        for (JsonElement m : node.getAsJsonArray("msgs")) {
            JsonObject x = m.getAsJsonObject().deepCopy();
            x.addProperty("id", c.st.id());
            msgs.add(x);
        }
        JsonArray ans = new JsonArray();
        for (JsonElement a : node.getAsJsonArray("ans")) {
            JsonObject x = a.getAsJsonObject().deepCopy();
            x.remove("next");
            x.addProperty("msgid", c.st.id());
            ans.add(x);
        }
        return Wire.object("storyid", Wire.num(c.data, "storyid", 0) == 0 ? 1 : Wire.num(c.data, "storyid", 1), "msgs", msgs, "ans", ans);
    }
}
