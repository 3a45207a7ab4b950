package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** 用药提醒、健康计划与任务（今日任务、打卡、提醒时间、饮食）、由这些算出的闹钟、专病管理 */
final class TaskCmds {

    private TaskCmds() {
    }

    /** 运动记录里记分钟数的项（应用的 StringUtil.getSportType） */
    private static final List<String> SPORTS = Arrays.asList("SP_HOOF", "SP_RUN", "SP_BIKE", "SP_SKIP", "SP_SWIM",
            "SP_BALL", "SP_TAIJIQUAN", "SP_YOGA", "SP_BODYBUILD", "SP_STRENGTH", "SP_HOUSEWORK");

    private static final String[] MED_KEYS = {"drug_code", "name", "factory", "time1", "time2", "time3", "time4",
            "notify_type", "notify_value", "size", "unit", "treatment", "timeState"};

    static void register(BackendServer s) {
        s.on("MedicineList", c -> Wire.array(c.list("medicines")));
        s.on("MedicineAdd", c -> {
            JsonObject m = Wire.object("server_id", c.newId(), "created", today(0));
            copy(c, m);
            c.list("medicines").add(m);
            return null;
        });
        s.on("MedicineModify", c -> {
            copy(c, c.mine("medicines", "server_id", c.str("server_id")));
            return null;
        });
        s.on("MedicineDelete", c -> {
            c.list("medicines").remove(c.mine("medicines", "server_id", c.str("server_id")));
            return null;
        });
        s.on("MyAlarmClock", c -> Wire.array(alarms(c)));
        s.on("PlanList", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : c.list("plans")) {
                if (Wire.num(p, "state", 1) == 1) {
                    out.addAll(0, rows(p));
                }
            }
            return Wire.array(out);
        });
        // 计划库：plantype 1 推荐的计划，3 用过（已停止）的计划
        s.on("HealthPlan", c -> {
            List<JsonObject> plans = new ArrayList<>();
            if (c.integer("plantype", 1) == 3) {
                for (JsonObject p : c.list("plans")) {
                    if (Wire.num(p, "state", 1) == 2) {
                        plans.add(0, p);
                    }
                }
            } else {
                plans.addAll(c.st.seed("planTemplates"));
            }
            int size = c.integer("pagesize", 10);
            return Wire.object("pageNo", c.integer("pageno", 1), "pageCnt", Call.pageCount(plans.size(), size),
                    "datas", Call.page(plans, c.integer("pageno", 1), size));
        });
        s.on("PlanDetails", c -> {
            JsonObject p = c.integer("sourcetype", 2) == 1 ? c.st.seedOne("planTemplates", "planid", c.str("planid"))
                    : c.mine("plans", "planid", c.str("planid"));
            if (p == null) {
                throw Call.fail(17, "没有该计划");
            }
            if (!p.has("diet")) {
                p.add("diet", new JsonObject());
            }
            return p;
        });
        s.on("StopPlan", c -> {
            c.mine("plans", "planid", c.str("planid")).addProperty("state", 2);
            return null;
        });
        s.on("CustomPlanList", c -> {
            boolean taken = false;
            JsonArray list = new JsonArray();
            for (JsonObject t : c.st.seed("planTemplates")) {
                taken |= c.u.find("plans", "template", Wire.str(t, "planid")) != null;
                list.addAll(Wire.array(rows(t)));
            }
            return Wire.object("isplaned", taken ? 1 : 0, "list", list);
        });
        s.on("ReceiveExecPlan", c -> {
            for (JsonElement id : c.data.getAsJsonArray("planId")) {
                JsonObject t = c.st.seedOne("planTemplates", "planid", id.getAsString());
                if (t != null && c.u.find("plans", "template", id.getAsString()) == null) {
                    t.addProperty("template", id.getAsString());
                    t.addProperty("rptid", c.str("rptid"));
                    start(c, t);
                }
            }
            return null;
        });
        s.on("CreatePplan", c -> {
            JsonObject p = c.str("planid").isEmpty() || c.str("planid").equals("0") ? null : c.u.find("plans", "planid", c.str("planid"));
            if (p == null) {
                p = new JsonObject();
                p.addProperty("sourcetype", 2);
            }
            for (String k : new String[]{"planname", "plandesc", "planlength", "starttime", "endtime"}) {
                if (!c.str(k).isEmpty()) {
                    p.addProperty(k, c.str(k));
                }
            }
            p.add("diet", Wire.object("charge", c.str("charge")));
            JsonArray tasks = c.data.has("data") && c.data.get("data").isJsonArray() ? c.data.getAsJsonArray("data") : new JsonArray();
            // 应用以 pojecttype 发来任务的项目，计划里的任务（UserTaskEntity）读 projecttype
            for (JsonElement t : tasks) {
                if (t.getAsJsonObject().has("pojecttype")) {
                    t.getAsJsonObject().add("projecttype", t.getAsJsonObject().remove("pojecttype"));
                }
            }
            p.add("data", tasks);
            if (!p.has("planid")) {
                start(c, p);
            } else {
                numberTasks(c, p);
            }
            return Wire.object("planid", p.get("planid"));
        });
        s.on("TodayTask", c -> {
            String day = c.str("tasktime").isEmpty() ? today(0) : c.str("tasktime");
            JsonObject plan = null;
            for (JsonObject p : c.list("plans")) {
                if (Wire.num(p, "state", 1) == 1 && Wire.str(p, "starttime").compareTo(day) <= 0
                        && Wire.str(p, "endtime").compareTo(day) >= 0) {
                    plan = p;
                }
            }
            if (plan == null) {
                throw Call.fail(17, "今日没有任务");
            }
            JsonArray tasks = new JsonArray();
            for (JsonElement e : plan.getAsJsonArray("data")) {
                JsonObject t = e.getAsJsonObject();
                String key = Wire.str(t, "taskid") + "@" + day;
                boolean done = c.u.find("done", "key", key) != null;
                // 每个任务当天一个 examid：测量页把它带进记录，同步来的记录据此完成任务
                JsonObject exam = c.u.find("exams", "key", key);
                if (exam == null) {
                    exam = Wire.object("key", key, "examid", c.st.id());
                    c.list("exams").add(exam);
                }
                tasks.add(Wire.object("taskid", t.get("taskid"), "planid", plan.get("planid"), "taskname", t.get("taskname"),
                        "typename", t.get("typename"), "tasktype", t.get("tasktype"), "timetype", t.get("timetype"),
                        "strength", t.get("strength"), "target", t.get("target"), "remindtime", t.get("remindtime"),
                        "remindcontent", t.get("remcontent"), "executesuggest", t.get("exesugge"), "pojecttype",
                        t.get("projecttype"), "taskLife", 0, "examid", exam.get("examid"), "state", done ? 3 : 2, "compl",
                        Wire.num(t, "tasktype", 0) == 2 ? String.valueOf(sportMinutes(c, day)) : done ? "1" : "0"));
            }
            return Wire.object("planid", plan.get("planid"), "starttime", plan.get("starttime"), "endtime", plan.get("endtime"),
                    "isDiet", plan.has("diet") && !Wire.str(plan.getAsJsonObject("diet"), "charge").isEmpty() ? 1 : 0,
                    "recipeAdvice", Wire.str(plan.getAsJsonObject("diet"), "charge"), "data", tasks,
                    "url", c.st.seed.getAsJsonObject("params").get("shopUrl"));
        });
        s.on("ComplTask", c -> {
            task(c, c.str("taskid"));
            String key = c.str("taskid") + "@" + today(0);
            if (c.u.find("done", "key", key) == null) {
                c.list("done").add(Wire.object("key", key, "examid", c.str("examid")));
            }
            return null;
        });
        s.on("TaskRemindtime", c -> {
            JsonObject t = task(c, c.str("taskId"));
            t.addProperty("remindtime", c.integer("operateType", 1) == 2 ? "" : c.str("remindTime"));
            return null;
        });
        s.on("DietaryAdvice", c -> {
            String day = c.str("diettime");
            JsonArray diet = new JsonArray();
            for (JsonObject d : c.st.seed("diet")) {
                JsonObject eaten = c.u.find("intake", "key", Wire.str(d, "id") + "@" + day);
                for (JsonElement e : d.getAsJsonArray("data")) {
                    JsonObject x = e.getAsJsonObject();
                    String type = Wire.str(x, "type");
                    x.addProperty("recoamo", eaten == null || !eaten.has(type) ? "0" : Wire.str(eaten, type));
                }
                diet.add(d);
            }
            return Wire.object("diet", diet, "charge", c.st.seed.get("dietCharge"), "heatcnt", c.st.seed.get("dietHeat"),
                    "foodWebUrl", c.st.seed.getAsJsonObject("params").get("shopUrl"));
        });
        s.on("SaveIntakeamo", c -> {
            for (JsonElement e : c.data.getAsJsonArray("diet")) {
                JsonObject d = e.getAsJsonObject();
                String key = Wire.str(d, "id") + "@" + c.str("deittime");
                JsonObject eaten = c.u.find("intake", "key", key);
                if (eaten == null) {
                    eaten = Wire.object("key", key);
                    c.list("intake").add(eaten);
                }
                for (JsonElement x : d.getAsJsonArray("data")) {
                    eaten.add(Wire.str(x.getAsJsonObject(), "type"), x.getAsJsonObject().get("recoamo"));
                }
            }
            return null;
        });
        s.on("MySpecialManage", c -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject sp : c.st.owned(c.u, "specials")) {
                if (c.str("hmoId").isEmpty() || Wire.str(sp, "hmoId").equals(c.str("hmoId"))) {
                    JsonObject x = sp.deepCopy();
                    x.remove("detail");
                    mine.add(x);
                }
            }
            int size = c.integer("pageSize", 10);
            return Wire.object("recordCount", mine.size(), "pageCount", Call.pageCount(mine.size(), size),
                    "pageNo", c.integer("pageNo", 1), "pageSize", size, "specials", Call.page(mine, c.integer("pageNo", 1), size));
        });
        s.on("SpecialManageDetail", c -> {
            c.st.owned(c.u, "specials");
            JsonObject d = c.mine("specials", "id", c.str("id")).getAsJsonObject("detail").deepCopy();
            JsonArray plans = new JsonArray();
            for (JsonObject p : c.list("plans")) {
                plans.add(p);
            }
            d.add("healthPlans", plans);
            JsonArray lessons = d.getAsJsonArray("lessons");
            for (JsonElement l : lessons) {
                JsonObject x = l.getAsJsonObject();
                x.addProperty("readStatus", c.u.find("courses", "courseId", Wire.str(x, "lessonId")) == null ? 0 : 1);
            }
            return d;
        });
    }

    /** 同步来的记录的值以任务的 examid 结尾（血压、血糖、尿酸的测量页这样存）：那个任务那天完成 */
    static void recorded(Call c, String value) {
        JsonObject exam = c.u.find("exams", "examid", value.substring(value.lastIndexOf('|') + 1));
        if (exam != null && c.u.find("done", "key", Wire.str(exam, "key")) == null) {
            c.list("done").add(Wire.object("key", exam.get("key"), "examid", exam.get("examid")));
        }
    }

    /** day 所在的那一周（周一起）同步来的运动记录里各项运动的分钟数之和 */
    private static int sportMinutes(Call c, String day) {
        String monday = LocalDate.parse(day).with(DayOfWeek.MONDAY).toString();
        int minutes = 0;
        for (JsonObject r : RecordCmds.live(c.u)) {
            String time = Wire.str(r, "time");
            if (Wire.str(r, "type").equals("SP") && time.compareTo(monday) >= 0 && time.compareTo(day(monday, 7)) < 0) {
                for (JsonElement i : Wire.parse(Wire.str(r, "value")).getAsJsonObject().getAsJsonArray("items")) {
                    if (SPORTS.contains(Wire.str(i.getAsJsonObject(), "itemKey"))) {
                        minutes += (int) Wire.num(i.getAsJsonObject(), "itemValue", 0);
                    }
                }
            }
        }
        return minutes;
    }

    static String today(int plusDays) {
        return day(Wire.time("yyyy-MM-dd", System.currentTimeMillis()), plusDays);
    }

    /** 日期 from（yyyy-MM-dd）之后第 plusDays 天 */
    static String day(String from, int plusDays) {
        Calendar day = Calendar.getInstance();
        try {
            day.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(from));
        } catch (ParseException e) {
            throw Call.fail(1, "日期格式不正确");
        }
        day.add(Calendar.DAY_OF_MONTH, plusDays);
        return Wire.time("yyyy-MM-dd", day.getTimeInMillis());
    }

    /** 列表里一个任务一行：计划的字段加上它的任务 task */
    private static List<JsonObject> rows(JsonObject plan) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement t : plan.getAsJsonArray("data")) {
            JsonObject row = plan.deepCopy();
            row.remove("data");
            row.add("task", t);
            out.add(row);
        }
        return out;
    }

    private static void copy(Call c, JsonObject m) {
        for (String k : MED_KEYS) {
            if (c.data.has(k)) {
                m.add(k, c.data.get(k));
            }
        }
    }

    /** 未完成的今日任务数 */
    static int undone(Store.User u) {
        int n = 0;
        String day = today(0);
        for (JsonObject p : u.list("plans")) {
            if (Wire.num(p, "state", 1) == 1 && Wire.str(p, "endtime").compareTo(day) >= 0) {
                for (JsonElement t : p.getAsJsonArray("data")) {
                    n += u.find("done", "key", Wire.str(t.getAsJsonObject(), "taskid") + "@" + day) == null ? 1 : 0;
                }
            }
        }
        return n;
    }

    private static JsonObject task(Call c, String taskId) {
        for (JsonObject p : c.list("plans")) {
            for (JsonElement t : p.getAsJsonArray("data")) {
                if (Wire.str(t.getAsJsonObject(), "taskid").equals(taskId)) {
                    return t.getAsJsonObject();
                }
            }
        }
        throw Call.fail(17, "没有该任务");
    }

    private static void numberTasks(Call c, JsonObject p) {
        for (JsonElement t : p.getAsJsonArray("data")) {
            JsonObject x = t.getAsJsonObject();
            if (Wire.num(x, "taskid", 0) == 0) {
                x.addProperty("taskid", (int) c.st.id());
            }
        }
    }

    /** 用户开始执行一个计划：编号、按计划天数排起止日期 */
    private static void start(Call c, JsonObject p) {
        p.addProperty("planid", c.newId());
        p.addProperty("state", 1);
        p.addProperty("pubtime", Wire.now());
        int days = (int) Wire.num(p, "planlength", 30);
        if (!p.has("starttime")) {
            p.addProperty("starttime", today(0));
        }
        if (!p.has("endtime")) {
            p.addProperty("endtime", day(Wire.str(p, "starttime"), Math.max(days, 1) - 1));
        }
        if (!p.has("data")) {
            p.add("data", new JsonArray());
        }
        numberTasks(c, p);
        c.list("plans").add(p);
    }

    /** 接受体检报告的复查建议：生成一个到复查日为止的计划 */
    static void recheckPlan(Call c, JsonObject rpt, List<String> items, String date) {
        JsonArray tasks = new JsonArray();
        tasks.add(Wire.object("taskname", "复查" + String.join("、", items), "typename", "复查", "tasktype", 5,
                "remindtime", "09:00", "remcontent", "请按时复查", "target", date));
        JsonObject p = Wire.object("planname", Wire.str(rpt, "name") + "复查计划", "plandesc", "按体检结果复查", "sourcetype", 1,
                "rptid", rpt.get("id"), "recheckOf", rpt.get("id"), "starttime", today(0), "endtime", date, "data", tasks);
        start(c, p);
    }

    /**
     * 闹钟：用药提醒每个没关掉的时间（timeState 1 为关），按重复方式（notify_type 1 每天，2 每周几，3 每隔几天）
     * 响到疗程（treatment 天）的最后一天；进行中计划里带提醒时间的任务，测量任务的提示是记录类型（血压 BP、体重 BMI、
     * 尿酸 AU，血糖照发项目码）
     */
    static List<JsonObject> alarms(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : c.list("medicines")) {
            for (int i = 1; i <= 4; i++) {
                String time = Wire.str(m, "time" + i);
                String[] states = Wire.str(m, "timeState").split("\\|");
                if (time.length() < 5 || states.length >= i && states[i - 1].equals("1")) {
                    continue;
                }
                long repeat = Wire.num(m, "notify_type", 1);
                out.add(Wire.object("alarmClockTime", time, "type", "3", "taskId", Wire.num(m, "server_id", 0) * 10 + i + "",
                        "repeatMode", repeat == 2 ? "2" : "5", "doTime", repeat == 1 ? "0" : Wire.str(m, "notify_value"),
                        "startTime", m.get("created"), "endTime",
                        day(Wire.str(m, "created"), (int) Math.max(Wire.num(m, "treatment", 1), 1) - 1), "taskLife", "0",
                        "hint", Wire.str(m, "name") + " " + Wire.str(m, "size") + Wire.str(m, "unit"),
                        "remarks", m.get("name"), "tag", Wire.num(m, "server_id", 0)));
            }
        }
        for (JsonObject p : c.list("plans")) {
            if (Wire.num(p, "state", 1) != 1) {
                continue;
            }
            for (JsonElement e : p.getAsJsonArray("data")) {
                JsonObject t = e.getAsJsonObject();
                if (Wire.str(t, "remindtime").length() >= 5) {
                    int type = (int) Wire.num(t, "tasktype", 5);
                    String code = Wire.str(t, "projecttype");
                    out.add(Wire.object("alarmClockTime", Wire.str(t, "remindtime").substring(0, 5),
                            "type", type == 1 ? "1" : "5", "taskId", Wire.str(t, "taskid"),
                            "repeatMode", "5", "doTime", "0", "startTime", p.get("starttime"), "endTime", p.get("endtime"),
                            "taskLife", "0", "hint", type != 1 ? Wire.str(t, "taskname") : code.equals("g000001") ? "BP"
                                    : code.equals("000001010200") ? "BMI" : code.equals("000061612300") ? "AU" : code,
                            "remarks", Wire.str(t, "target"), "tag", Wire.num(t, "taskid", 0)));
                }
            }
        }
        return out;
    }
}
