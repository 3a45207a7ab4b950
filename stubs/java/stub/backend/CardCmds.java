package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 健康卡（种子里的卡种和发给某手机号的卡；激活、详情、卡内服务、历史、在售）与健康词典（分类库文件、搜索、详情、问答）。
 * 卡状态：0 待激活，1 服务中，2 已结束，3 已过期。
 */
final class CardCmds {

    private CardCmds() {
    }

    static void register(BackendServer s) {
        s.on("MyHealthCards", c -> {
            List<JsonObject> active = new ArrayList<>();
            List<JsonObject> waiting = new ArrayList<>();
            List<JsonObject> ended = new ArrayList<>();
            for (JsonObject card : cards(c)) {
                int st = (int) Wire.num(card, "state", 0);
                (st == 1 ? active : st == 0 ? waiting : ended).add(summary(c, card));
            }
            int size = c.integer("pageSize", 5);
            return Wire.object("activationCards", Wire.array(active), "preActivationCards", Wire.array(waiting),
                    "expiredCards", Wire.object("cards", Call.page(ended, c.integer("pageNo", 1), size), "pageNo", c.integer("pageNo", 1),
                            "pageCount", Call.pageCount(ended.size(), size), "recordCount", ended.size()));
        });
        s.on("MyHealthCard", c -> {
            int count = 0;
            for (JsonObject card : cards(c)) {
                count += Wire.num(card, "state", 0) == 1 ? 1 : 0;
            }
            JsonObject pick = current(c);
            return Wire.object("actCardCount", count, "activationCard", pick == null ? null : summary(c, pick));
        });
        s.on("HealthActivate", c -> {
            // 用户输入的是卡上的激活码（卡号）
            cards(c);
            JsonObject card = c.mine("userCards", "cardNo", c.str("cardId").replace(" ", ""));
            if (Wire.num(card, "state", 0) != 0) {
                throw Call.fail(1, "该卡不是待激活状态");
            }
            card.addProperty("state", 1);
            card.addProperty("cardTime", TaskCmds.today(0) + "至" + TaskCmds.today((int) Wire.num(kind(c, card), "days", 365)));
            return null;
        });
        s.on("HealthCard43", c -> {
            JsonObject card = c.str("cardId").isEmpty() ? current(c) : card(c, c.str("cardId"));
            if (card == null) {
                throw Call.fail(17, "没有健康卡");
            }
            JsonObject o = summary(c, card);
            JsonObject k = kind(c, card);
            for (String f : new String[]{"buyUrl", "bgColor", "services"}) {
                o.add(f, k.get(f));
            }
            o.add("cardNo", card.get("cardNo"));
            o.add("cardNumber", card.get("cardNo"));
            o.addProperty("cardServiceCount", String.valueOf(k.getAsJsonArray("services").size()));
            o.add("limitDate", card.get("limitDate"));
            return Wire.object("card", o);
        });
        s.on("HealthCardGroup", c -> {
            JsonObject k = kind(c, card(c, c.str("cardId")));
            for (JsonElement e : k.getAsJsonArray("services")) {
                if (Wire.str(e.getAsJsonObject(), "serviceItemId").equals(c.str("serviceItemId"))) {
                    JsonArray out = new JsonArray();
                    for (JsonElement i : e.getAsJsonObject().getAsJsonArray("items")) {
                        JsonObject it = i.getAsJsonObject();
                        out.add(Wire.object("serviceId", e.getAsJsonObject().get("serviceId"), "serviceName", it.get("itemName"),
                                "detailUrl", it.get("itemUrl"), "serviceUrl", it.get("itemUrl"), "serviceIcon", it.get("itemLogo"),
                                "serviceStatus", 1, "unReadFlag", 0, "serviceType", it.get("itemType"), "recordId", 0));
                    }
                    return Wire.object("services", out);
                }
            }
            throw Call.fail(17, "没有该服务");
        });
        s.on("HealthCardHisList", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject card : cards(c)) {
                if (Wire.num(card, "state", 0) >= 2) {
                    JsonObject k = kind(c, card);
                    out.add(Wire.object("cardId", card.get("id"), "cardName", k.get("cardName"), "cardLogo", k.get("orgLogo"),
                            "cardNumber", card.get("cardNo"), "serviceTime", card.get("cardTime"), "goodsUrl", k.get("buyUrl")));
                }
            }
            return Wire.object("cards", out);
        });
        s.on("HealthCardHisDetail", c -> {
            JsonObject card = card(c, c.str("cardId"));
            JsonObject k = kind(c, card);
            JsonArray services = new JsonArray();
            for (JsonElement e : k.getAsJsonArray("services")) {
                JsonObject x = e.getAsJsonObject();
                services.add(Wire.object("serviceName", x.get("serviceName"), "serviceStatus", 2, "serviceCount",
                        x.get("serviceCount"), "explain", x.get("explain"), "serviceType", x.get("serviceType"),
                        "serviceSubType", x.get("serviceSubType"), "groupType", 1, "items", x.get("items")));
            }
            return Wire.object("card", Wire.object("cardId", card.get("id"), "cardName", k.get("cardName"), "cardLogo", k.get("orgLogo"),
                    "cardNumber", card.get("cardNo"), "serviceCycle", k.get("days") + "天", "serviceTime", card.get("cardTime"),
                    "cardIdStstus", card.get("state"), "bgColor", k.get("bgColor"), "goodsUrl", k.get("buyUrl"),
                    "explain", k.get("explain"), "services", services));
        });
        s.open("HealthGoods43", c -> {
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject k : c.st.seed("healthCards")) {
                if (c.str("hmoId").isEmpty() || Wire.str(k, "hmoId").equals(c.str("hmoId"))) {
                    counted(k).remove("services");
                    goods.add(k);
                }
            }
            int size = c.integer("pagesize", 20);
            return Wire.object("pageCount", Call.pageCount(goods.size(), size), "recordCount", goods.size(),
                    "healthcardGoods", Call.page(goods, c.integer("pageno", 1), size));
        });
        s.open("KnowbaseDiseaseList", c -> library(c, "disease", Wire.object("types", c.st.seed.get("diseaseTypes"),
                "disease", entries(c, 1, "id", "name", "type"))));
        s.open("KnowbaseDrugList", c -> library(c, "drug", Wire.object("types", c.st.seed.get("drugTypes"),
                "drug", entries(c, 5, "id", "name", "type", "pinyin"))));
        s.open("KnowbaseMedExamList", c -> library(c, "exam", Wire.object("depts", c.st.seed.get("examDepts"),
                "orgs", c.st.seed.get("examOrgs"), "items", entries(c, 4, "id", "name", "orgid"))));
        s.open("KnowbaseKeywords", c -> c.st.seed.get("dictKeywords"));
        s.open("KnowbaseQuery", c -> {
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject e : c.st.seed("dict")) {
                boolean source = c.integer("source", 0) == 0 || Wire.num(e, "kind", 0) == c.integer("source", 0);
                if (source && (Wire.str(e, "name").contains(c.str("keyword")) || Wire.str(e, "summary").contains(c.str("keyword")))) {
                    hits.add(Wire.object("id", e.get("id"), "type", e.get("kind"), "title", e.get("name"), "child_name",
                            e.get("kindName"), "summary", e.get("summary"), "pic", e.get("pic"), "url", e.get("url")));
                }
            }
            int size = c.integer("pageSize", 10);
            return Wire.object("datas", Call.page(hits, c.integer("pageNo", 1), size), "pageNo", c.integer("pageNo", 1),
                    "pageCnt", Call.pageCount(hits.size(), size));
        });
        s.open("KnowbaseDetail", c -> {
            JsonObject e = c.st.seedOne("dict", "id", c.str("id"));
            if (e == null) {
                throw Call.fail(17, "没有该词条");
            }
            return e.get("sections");
        });
        s.open("KnowbaseTagList", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject q : c.st.seed("questions")) {
                if (Wire.str(q, "tagid").equals(c.str("tagid"))) {
                    q.remove("answer");
                    out.add(q);
                }
            }
            return out;
        });
        s.open("KnowbaseQuestionDetail", c -> {
            JsonObject q = c.st.seedOne("questions", "id", c.str("id"));
            if (q == null) {
                throw Call.fail(17, "没有该问题");
            }
            JsonArray out = new JsonArray();
            out.add(Wire.object("name", q.get("name"), "ctype", 1, "content", q.get("answer")));
            return out;
        });
    }

    /** 发给用户的卡；激活码的有效期从发卡那天起按卡种的 codeDays 算 */
    private static List<JsonObject> cards(Call c) {
        List<JsonObject> mine = c.st.owned(c.u, "userCards");
        for (JsonObject card : mine) {
            if (!card.has("limitDate")) {
                card.addProperty("limitDate", TaskCmds.today((int) Wire.num(kind(c, card), "codeDays", 0)));
            }
        }
        return mine;
    }

    /** 首页展示的卡：服务中的优先，其次待激活的 */
    private static JsonObject current(Call c) {
        JsonObject pick = null;
        for (JsonObject card : cards(c)) {
            long st = Wire.num(card, "state", 0);
            if (st <= 1 && (pick == null || st > Wire.num(pick, "state", 0))) {
                pick = card;
            }
        }
        return pick;
    }

    private static JsonObject card(Call c, String id) {
        cards(c);
        return c.mine("userCards", "id", id);
    }

    private static JsonObject kind(Call c, JsonObject card) {
        return c.st.seedOne("healthCards", "cardId", Wire.str(card, "cardId"));
    }

    /** 卡种的服务数是它所含服务的个数 */
    static JsonObject counted(JsonObject kind) {
        kind.addProperty("serviceCount", String.valueOf(kind.getAsJsonArray("services").size()));
        return kind;
    }

    private static JsonObject summary(Call c, JsonObject card) {
        JsonObject k = counted(kind(c, card));
        JsonObject o = Wire.object("cardId", card.get("id"), "state", card.get("state"), "cardTime", card.get("cardTime"));
        for (String f : new String[]{"cardName", "banner", "serviceCount", "price", "orgName", "orgLogo"}) {
            o.add(f, k.get(f));
        }
        return o;
    }

    private static JsonArray entries(Call c, int kind, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonObject e : c.st.seed("dict")) {
            if (Wire.num(e, "kind", 0) == kind) {
                JsonObject x = new JsonObject();
                for (String k : keys) {
                    x.add(k, e.get(k));
                }
                out.add(x);
            }
        }
        return out;
    }

    /** 词典分类库：压成一个 txt 的 zip，lasttime 为种子版本 */
    private static Object library(Call c, String name, JsonObject content) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(name + ".txt"));
            zip.write(content.toString().getBytes(StandardCharsets.UTF_8));
        }
        return Wire.object("url", c.srv.putFile("/files/dict/" + name + ".zip", out.toByteArray()), "lasttime", c.st.seed.get("dictVersion"));
    }
}
