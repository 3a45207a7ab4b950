package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** 体征记录的双向同步、删除、全量恢复、备注、目标值、分析与风险、我的服务 */
final class RecordCmds {

    private RecordCmds() {
    }

    static void register(BackendServer s) {
        s.on("RecordSync", RecordCmds::sync);
        s.on("DeleteData", c -> {
            for (JsonElement e : c.body.getAsJsonArray()) {
                JsonObject r = c.u.find("records", "serverId", Wire.str(e.getAsJsonObject(), "serverId"));
                if (r != null && !r.has("deleted")) {
                    r.addProperty("deleted", System.currentTimeMillis());
                }
            }
            return null;
        });
        s.on("FullData", c -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject r : live(c.u)) {
                JsonObject x = item(r);
                x.addProperty("isUpload", 0);
                items.add(x);
            }
            if (items.isEmpty()) {
                throw Call.fail(17, "暂无数据");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("fulldata.txt"));
                zip.write(Wire.object("data", Wire.array(items)).toString().getBytes(StandardCharsets.UTF_8));
            }
            return Wire.object("lasttime", System.currentTimeMillis(), "url", c.srv.saveFile("fulldata.zip", out.toByteArray()));
        });
        s.open("HealthDataNotes", c -> Wire.array(c.st.seed("noteTags")));
        s.on("UpdateHdNotes", c -> {
            JsonObject r = c.mine("records", "serverId", c.str("serviceId"));
            r.addProperty("notes", c.str("notesName"));
            r.addProperty("notesType", c.integer("notesType", 6));
            return null;
        });
        s.on("UserPurpose", c -> {
            JsonObject all = c.st.seed.getAsJsonObject("purposes");
            if ("1".equals(c.str("type"))) {
                return all;
            }
            if (!all.has(c.str("type"))) {
                throw Call.fail(17, "未设置目标");
            }
            return all.get(c.str("type"));
        });
        s.on("RecordAnalysis", c -> {
            String start = c.str("start");
            String end = c.str("end") + " 23:59";
            StringBuilder html = new StringBuilder("<html><body><h3>" + c.str("start") + " ~ " + c.str("end") + "</h3>");
            int n = 0;
            for (JsonObject r : live(c.u)) {
                String t = Wire.str(r, "time");
                if (t.compareTo(start) >= 0 && t.compareTo(end) <= 0) {
                    html.append("<p>").append(Wire.str(r, "type")).append(' ').append(t).append(' ')
                            .append(Wire.str(r, "value")).append("</p>");
                    n++;
                }
            }
            if (n == 0) {
                throw Call.fail(17, "该时间段没有记录");
            }
            html.append("</body></html>");
            JsonObject rpt = Wire.object("id", c.newId(), "type", 5, "child_type", 0, "name", "记录分析",
                    "exec_date", Wire.time("yyyy-MM-dd", System.currentTimeMillis()), "read_flag", 0,
                    "url", c.srv.saveFile("analysis.html", html.toString().getBytes(StandardCharsets.UTF_8)));
            c.list("analyses").add(rpt);
            return Wire.object("url", rpt.get("url"), "rptid", rpt.get("id"), "type", 5, "child_type", 0);
        });
        s.on("SportRecordSync", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : c.body.getAsJsonArray()) {
                JsonObject sp = e.getAsJsonObject();
                sp.addProperty("serverId", c.newId());
                c.list("sports").add(sp);
                out.add(Wire.object("id", sp.get("clientId"), "serverId", sp.get("serverId")));
            }
            return out;
        });
        s.on("MyService50", c -> {
            JsonObject in = c.u.info;
            List<JsonObject> signs = signs(c.u);
            JsonObject p = c.st.seed.getAsJsonObject("params");
            return Wire.object("name", Wire.str(in, "name").isEmpty() ? in.get("nickname") : in.get("name"),
                    "age", age(in), "gender", Wire.num(in, "sex", 1) == 2 ? 1 : 0, "unphycount", ReportCmds.unread(c.u),
                    "unservice", 0, "jkzcUrl", p.get("myEval"), "tjyyUrl", p.get("phyurl"), "zypgUrl", p.get("evaAdjustUrl"),
                    "jsUrl", p.get("shopUrl"), "myHealth", Wire.array(signs), "myHealthAll", Wire.array(signs),
                    "askJane", c.st.seed.get("askJane"));
        });
        s.on("MyAnalysis", c -> {
            int risks = 0;
            for (JsonObject sign : signs(c.u)) {
                risks += Wire.num(sign, "level", 0) != 0 ? 1 : 0;
            }
            JsonArray rpts = new JsonArray();
            for (JsonObject r : c.list("reports")) {
                rpts.add(Wire.object("rptId", r.get("id"), "rptName", r.get("name"), "execDate", r.get("exec_date")));
            }
            return Wire.object("riskPrompt", Wire.object("healthRiskCount", risks, "rptRiskCount", 0, "evaluationRiskCount", 0,
                    "phyRpts", Wire.object("compareUrl", c.st.seed.getAsJsonObject("params").get("phyCompareUrl"), "rpts", rpts)));
        });
        s.on("RiskPrompt", c -> {
            JsonArray body = new JsonArray();
            for (JsonObject sign : signs(c.u)) {
                if (Wire.num(sign, "level", 0) != 0) {
                    body.add(Wire.object("type", sign.get("code"), "name", sign.get("title"), "value", sign.get("value"),
                            "prompt", Wire.num(sign, "level", 0) > 0 ? "偏高" : "偏低", "time", sign.get("checkTime"),
                            "color", "oxFF6A4C"));
                }
            }
            if (body.size() == 0) {
                throw Call.fail(17, "暂无风险");
            }
            return Wire.object("bodyData", body, "evaluation", new JsonArray());
        });
        s.on("RecommHealthEval", c -> Wire.array(c.st.seed("evaluations")));
        s.on("UrineResultNotif", c -> {
            c.list("urine").add(Wire.object("recordId", c.str("recordId"), "time", Wire.now()));
            return null;
        });
        // 推送：替身不发推送；云端设备的测量结果放在 Store.User.list("pushes")（type、ccode），应用按类型和厂商来取最新一条
        s.on("PushMsgRefresh", c -> {
            String code = Wire.str(Wire.parse(c.str("params")).getAsJsonObject(), "ccode");
            List<JsonObject> pushes = c.list("pushes");
            for (int i = pushes.size() - 1; i >= 0; i--) {
                if (Wire.num(pushes.get(i), "type", 0) == c.integer("type", 0) && Wire.str(pushes.get(i), "ccode").equals(code)) {
                    return pushes.get(i);
                }
            }
            throw Call.fail(17, "暂无测量结果");
        });
        s.on("PushMsgResp", c -> {
            c.list("pushAcks").add(Wire.object("ut", c.str("ut"), "time", Wire.now()));
            return null;
        });
        s.on("HealthInterveneStaInfo", c -> {
            JsonArray hmos = new JsonArray();
            String current = c.str("hmoId").isEmpty() ? Wire.str(c.u.misc, "hmoId") : c.str("hmoId");
            for (JsonElement id : HallCmds.followed(c.u)) {
                JsonObject h = HallCmds.hospital(c, id.getAsString());
                hmos.add(Wire.object("hmoId", id, "icon", h.get("hmoIcon"), "name", h.get("name"),
                        "isSelected", id.getAsString().equals(current)));
            }
            // 一级统计：1 随访（专病管理的阶段评估）、2 复查计划、3 健康提醒（用药与计划任务的闹钟）、4 医生回复、5 咨询
            int[] n = new int[6];
            for (JsonObject m : c.list("chat")) {
                n[Wire.num(m, "createUserType", 1) == 1 ? 5 : 4]++;
            }
            for (JsonObject sp : c.st.owned(c.u, "specials")) {
                n[1] += sp.getAsJsonObject("detail").getAsJsonArray("reports").size();
            }
            for (JsonObject p : c.list("plans")) {
                n[2] += p.has("recheckOf") ? 1 : 0;
            }
            n[3] = TaskCmds.alarms(c).size();
            String[][] one = {{"1", "随访", "次"}, {"2", "复查", "次"}, {"3", "健康提醒", "条"}, {"4", "医生回复", "条"}, {"5", "咨询", "次"}};
            JsonArray ones = new JsonArray();
            for (String[] k : one) {
                ones.add(Wire.object("type", Integer.parseInt(k[0]), "title", k[1], "value", String.valueOf(n[Integer.parseInt(k[0])]), "unit", k[2]));
            }
            // 二级统计：健康记录的次数、异常的体征项和异常占比
            List<JsonObject> records = live(c.u);
            int abnormal = 0;
            for (JsonObject sign : signs(c.u)) {
                abnormal += Wire.num(sign, "level", 0) != 0 ? 1 : 0;
            }
            JsonArray values = Wire.array(Arrays.asList(Wire.object("title", "记录", "value", String.valueOf(records.size()), "unit", "次"),
                    Wire.object("title", "异常体征", "value", String.valueOf(abnormal), "unit", "项"),
                    Wire.object("title", "异常占比", "value", String.valueOf(signs(c.u).isEmpty() ? 0 : 100f * abnormal / signs(c.u).size()), "unit", "%")));
            JsonArray twos = new JsonArray();
            twos.add(Wire.object("type", 1, "title", "健康记录", "value", String.valueOf(records.size()), "unit", "次", "contentValues", values));
            return Wire.object("hmoName", current.isEmpty() ? "" : HallCmds.hospital(c, current).get("name"), "hmos", hmos,
                    "topHint", "", "dimensionOneStas", ones, "dimensionTwoStas", twos);
        });
    }

    /** 未删除的记录 */
    static List<JsonObject> live(Store.User u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : u.list("records")) {
            if (!r.has("deleted")) {
                out.add(r);
            }
        }
        return out;
    }

    private static JsonObject item(JsonObject r) {
        JsonObject x = new JsonObject();
        for (String k : new String[]{"serverId", "type", "value", "time", "source", "sn", "deviceName"}) {
            x.add(k, r.get(k));
        }
        return x;
    }

    /** 上传本地新记录，下发 lasttime 之后别处新增和删除的记录 */
    private static Object sync(Call c) {
        long since = Wire.num(c.data, "lasttime", 0);
        long now = System.currentTimeMillis();
        JsonArray save = new JsonArray();
        List<String> mine = new ArrayList<>();
        JsonArray datas = c.data.getAsJsonArray("datas");
        for (JsonElement e : datas == null ? new JsonArray() : datas) {
            JsonObject in = e.getAsJsonObject();
            JsonObject r = item(in);
            r.addProperty("serverId", c.newId());
            r.addProperty("updated", now);
            c.list("records").add(r);
            mine.add(Wire.str(r, "serverId"));
            save.add(Wire.object("id", in.get("id"), "serverId", r.get("serverId")));
            TaskCmds.recorded(c, Wire.str(r, "value"));
        }
        JsonArray adds = new JsonArray();
        JsonArray deletes = new JsonArray();
        for (JsonObject r : c.list("records")) {
            if (r.has("deleted")) {
                if (Wire.num(r, "deleted", 0) > since) {
                    deletes.add(Wire.object("serverId", r.get("serverId")));
                }
            } else if (Wire.num(r, "updated", 0) > since && !mine.contains(Wire.str(r, "serverId"))) {
                adds.add(item(r));
            }
        }
        return Wire.object("lasttime", now, "datas", adds, "deletes", deletes, "save", save);
    }

    private static String age(JsonObject info) {
        String birth = Wire.str(info, "birth");
        return birth.length() < 4 ? "" : String.valueOf(Calendar.getInstance().get(Calendar.YEAR)
                - Integer.parseInt(birth.substring(0, 4)));
    }

    /** 每类体征最近一次的值与高低（0 正常，1 偏高，-1 偏低） */
    static List<JsonObject> signs(Store.User u) {
        List<JsonObject> out = new ArrayList<>();
        String[][] kinds = {{"BC", "1", "BMI", "000001010200", ""}, {"BP", "2", "血压", "g000001", "mmHg"},
                {"GLU", "3", "血糖", "g000002", "mmol/L"}, {"AU", "4", "尿酸", "000061612300", "umol/L"}};
        for (String[] k : kinds) {
            JsonObject last = null;
            for (JsonObject r : live(u)) {
                boolean type = Wire.str(r, "type").equals(k[0]) || (k[0].equals("BC") && Wire.str(r, "type").equals("BW"));
                if (type && (last == null || Wire.str(r, "time").compareTo(Wire.str(last, "time")) >= 0)) {
                    last = r;
                }
            }
            if (last == null) {
                continue;
            }
            String[] v = Wire.str(last, "value").split("\\|");
            String value;
            int level;
            try {
                if (k[0].equals("BP")) {
                    int high = Integer.parseInt(v[0].trim());
                    int low = Integer.parseInt(v[1].trim());
                    value = high + "/" + low;
                    level = high > 139 || low > 89 ? 1 : high < 90 || low < 60 ? -1 : 0;
                } else if (k[0].equals("BC")) {
                    Matcher m = Pattern.compile("\\{[^{}]*BC_BMI[^{}]*\\}").matcher(Wire.str(last, "value"));
                    if (!m.find()) {
                        continue;
                    }
                    value = Wire.str(Wire.parse(m.group()).getAsJsonObject(), "itemValue");
                    double bmi = Double.parseDouble(value);
                    level = bmi >= 24 ? 1 : bmi < 18.5 ? -1 : 0;
                } else {
                    double x = Double.parseDouble(v[0].trim());
                    value = v[0].trim();
                    level = k[0].equals("GLU") ? (x > 7.0 ? 1 : x < 3.9 ? -1 : 0) : (x > 420 ? 1 : 0);
                }
            } catch (RuntimeException e) {
                continue;
            }
            out.add(Wire.object("code", k[3], "title", k[2], "value", value, "pureValue", value, "unit", k[4],
                    "index", Integer.parseInt(k[1]), "level", level, "checkTime", last.get("time")));
        }
        return out;
    }
}
