package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** 家人：添加、修改资料、查看、关注（关注时用短信验证亲属手机号，见 AccountCmds 的 UserAuth） */
final class FamilyCmds {

    private FamilyCmds() {
    }

    static void register(BackendServer s) {
        s.on("addRelation", c -> {
            String id = c.newId();
            // 新添的家人还没有关联账号（personid），关联后才有
            c.list("family").add(Wire.object("relateid", id, "name", c.str("userName"),
                    "relateName", c.str("relateName"), "familyRelat", c.str("relateName"), "isListen", false));
            return Wire.object("relateid", id);
        });
        s.on("MemberList", c -> Wire.array(c.list("family")));
        s.on("UpdateRelation", c -> {
            JsonObject f = c.mine("family", "relateid", c.str("relateid"));
            for (String k : new String[]{"name", "birth", "relateName", "optType"}) {
                if (c.data.has(k)) {
                    f.addProperty(k, c.str(k));
                }
            }
            f.addProperty("familyRelat", Wire.str(f, "relateName"));
            if (c.data.has("gender")) {
                f.addProperty("sex", c.integer("gender", 1));
            }
            if (c.data.has("height")) {
                f.addProperty("height", c.integer("height", 0));
            }
            if (!c.files.isEmpty()) {
                f.addProperty("head", c.files.get(0));
            }
            return null;
        });
        s.on("FamilyInfo", c -> c.mine("family", "relateid", c.str("relateid")));
        s.on("Attention", c -> {
            c.mine("family", "relateid", c.str("personid")).addProperty("isListen", c.integer("optype", 1) == 1);
            return null;
        });
        s.on("FamilyRelate31", c -> {
            JsonObject f = c.mine("family", "relateid", c.str("relateid")).deepCopy();
            JsonArray familys = new JsonArray();
            for (JsonObject m : c.list("family")) {
                familys.add(Wire.object("relateid", m.get("relateid"), "personid", m.get("relateid"), "mobile", m.get("mobile"),
                        "headimg", m.get("head"), "familyRelat", m.get("relateName"), "name", m.get("name")));
            }
            JsonArray dyna = new JsonArray();
            Store.User them = c.st.user(Wire.str(f, "mobile"));
            if (them != null && f.get("isListen").getAsBoolean()) {
                List<JsonObject> recs = RecordCmds.live(them);
                for (int i = recs.size() - 1; i >= Math.max(0, recs.size() - 10); i--) {
                    JsonObject r = recs.get(i);
                    dyna.add(Wire.object("time", r.get("time"), "content", Wire.str(r, "type") + " " + Wire.str(r, "value"),
                            "realtName", f.get("name"), "headimg", f.get("head"), "dataType", 1, "flag", false));
                }
            }
            // 风险提示：关注的亲属各项偏高偏低的体征
            JsonArray prompts = new JsonArray();
            for (JsonObject sign : them == null || !f.get("isListen").getAsBoolean() ? new ArrayList<JsonObject>() : RecordCmds.signs(them)) {
                if (Wire.num(sign, "level", 0) != 0) {
                    prompts.add(Wire.object("prompt", Wire.str(sign, "title") + (Wire.num(sign, "level", 0) > 0 ? "偏高 " : "偏低 ")
                            + Wire.str(sign, "value") + Wire.str(sign, "unit")));
                }
            }
            f.add("riskPrompt", Wire.object("prompts", prompts));
            f.addProperty("sex", Wire.str(f, "sex"));
            f.addProperty("height", Wire.str(f, "height"));
            f.add("familys", familys);
            f.add("newdyna", dyna);
            return f;
        });
    }
}
