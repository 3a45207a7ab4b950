package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 启动广告与参数、医院（扫码、按码、服务大厅、城市）、工具、资讯、直播 */
final class HallCmds {

    private HallCmds() {
    }

    static void register(BackendServer s) {
        s.open("DistrictImg", c -> {
            List<JsonObject> ads = new ArrayList<>();
            for (JsonObject ad : c.st.seed("ads")) {
                if (Wire.str(ad, "districttype").equals(c.str("districttype"))) {
                    ads.add(ad);
                }
            }
            if (ads.isEmpty()) {
                throw Call.fail(17, "暂无广告");
            }
            return Wire.object("data", Wire.array(ads));
        });
        // 参数值用设备号加密（ParameterUtil.getUrlBykey 用 IMEI 解密）
        s.open("ApiParameter43", c -> {
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonElement> e : c.st.seed.getAsJsonObject("params").entrySet()) {
                out.add(Wire.object("key", e.getKey(), "value", Wire.enc(c.uuid, e.getValue().getAsString())));
            }
            return out;
        });
        s.open("GetHmoByCode", c -> {
            JsonObject h = byCode(c, c.str("hmoCode"));
            if (c.u != null) {
                follow(c.u, Wire.str(h, "id"));
            }
            return Wire.object("hmoId", Wire.str(h, "id"));
        });
        s.open("VellatorScan", HallCmds::scan);
        s.on("HomePage50", HallCmds::homePage);
        s.open("HmoCityList", c -> {
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            List<JsonObject> hs = c.st.seed("hospitals");
            hs.sort(Comparator.comparing(h -> Wire.str(h, "cityPinyin")));
            for (JsonObject h : hs) {
                String first = Wire.str(h, "cityPinyin").substring(0, 1);
                JsonArray g = groups.computeIfAbsent(first, k -> new JsonArray());
                JsonObject city = Wire.object("cityName", Wire.str(h, "cityName"), "name", Wire.str(h, "cityName"));
                if (!g.contains(city)) {
                    g.add(city);
                }
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
                out.add(Wire.object("pinYinFirst", g.getKey(), "items", g.getValue()));
            }
            return out;
        });
        s.open("HmoCorporationList", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject h : c.st.seed("hospitals")) {
                if (c.str("cityName").isEmpty() || c.str("cityName").equals(Wire.str(h, "cityName"))) {
                    out.add(Wire.object("hmoId", h.get("id"), "logo", h.get("hmoIcon"), "name", h.get("name"),
                            "address", h.get("address"), "cityName", h.get("cityName"), "hmoUrl", h.get("detailUrl"),
                            "distance", distance(c, h), "signPeopleNum", h.get("signPeopleNum"),
                            "isSign", c.u != null && followed(c.u).contains(h.get("id")) ? 1 : 0));
                }
            }
            return out;
        });
        s.on("HealthToolsList", c -> {
            JsonObject h = hospital(c, c.str("hmoId"));
            List<JsonObject> mine = myTools(c, h);
            JsonArray ids = new JsonArray();
            for (JsonObject t : mine) {
                ids.add(t.get("id"));
            }
            JsonArray modes = new JsonArray();
            for (JsonObject m : c.st.seed("toolModes")) {
                List<JsonObject> apps = new ArrayList<>();
                for (JsonObject t : tools(c, h)) {
                    if (Wire.str(t, "mode").equals(Wire.str(m, "modeId"))) {
                        t.addProperty("selectFlag", ids.contains(t.get("id")) ? 1 : 0);
                        apps.add(t);
                    }
                }
                m.add("appList", Wire.array(apps));
                modes.add(m);
            }
            return Wire.object("myApps", Wire.array(mine), "modeList", modes, "medNumber", c.list("reports").size());
        });
        s.on("HealthToolsSort", c -> {
            JsonArray order = new JsonArray();
            for (JsonElement e : c.data.getAsJsonArray("healthtoolsOrders")) {
                order.add(e.getAsJsonObject().get("id"));
            }
            c.u.misc.add("tools_" + c.str("hmoId"), order);
            return null;
        });
        s.open("Categorylist", c -> Wire.array(c.st.seed("newsCategories")));
        s.open("VellatorNews", c -> {
            String time = c.str("updateTime");
            int type = c.integer("type", 0);
            List<JsonObject> news = new ArrayList<>();
            for (JsonObject n : c.st.seed("news")) {
                String t = Wire.str(n, "publishTime");
                boolean inCategory = c.str("categoryid").isEmpty() || Wire.str(n, "categoryid").equals(c.str("categoryid"));
                boolean inTime = time.isEmpty() || type == 0 || (type == 2 ? t.compareTo(time) > 0 : t.compareTo(time) < 0);
                if (inCategory && inTime && Wire.str(n, "title").contains(c.str("title"))) {
                    news.add(n);
                }
            }
            news.sort((a, b) -> Wire.str(b, "publishTime").compareTo(Wire.str(a, "publishTime")));
            return Wire.object("headlist", Call.page(news, 1, c.integer("count", 10)));
        });
        s.open("VellatorNewsHotSearch", c -> Wire.array(c.st.seed("hotSearch")));
        s.open("HealthLive", c -> Wire.array(c.st.seed("lives")));
    }

    static JsonObject hospital(Call c, String id) {
        JsonObject h = c.st.seedOne("hospitals", "id", id);
        if (h == null) {
            throw Call.fail(17, "未找到该机构");
        }
        return h;
    }

    private static JsonObject byCode(Call c, String code) {
        JsonObject h = c.st.seedOne("hospitals", "code", code);
        if (h == null) {
            throw Call.fail(17, "无效的机构码");
        }
        return h;
    }

    static JsonArray followed(Store.User u) {
        if (!u.misc.has("hmos")) {
            u.misc.add("hmos", new JsonArray());
        }
        return u.misc.getAsJsonArray("hmos");
    }

    /** 关注并切换到该机构 */
    static void follow(Store.User u, String hmoId) {
        JsonArray hmos = followed(u);
        if (!hmos.contains(Wire.tree(hmoId))) {
            hmos.add(hmoId);
        }
        u.misc.addProperty("hmoId", hmoId);
    }

    /** 码类型 1 医院、2 医生、3 药品、41/42 设备；请求的 codeType 是扫码能力：1 全部、2 医院、3 医生、4 设备、5 药品 */
    private static Object scan(Call c) {
        String code = c.str("codeStr");
        int ability = c.integer("codeType", 1);
        JsonObject h = c.st.seedOne("hospitals", "code", code);
        if (h != null && (ability == 1 || ability == 2)) {
            if (c.u != null) {
                follow(c.u, Wire.str(h, "id"));
            }
            return scanned(1, Wire.object("hmoId", h.get("id"), "name", h.get("name"), "hmoUrl", h.get("detailUrl"),
                    "isSign", 1));
        }
        JsonObject g = c.st.seedOne("doctorGroups", "code", code);
        if (g != null && (ability == 1 || ability == 3)) {
            return scanned(2, Wire.object("serviceId", g.get("serviceId"), "consultId", 0, "recordId", 0, "itemId", 0));
        }
        JsonObject drug = c.st.seedOne("drugs", "drugCode", code);
        if (drug != null && (ability == 1 || ability == 5)) {
            return scanned(3, drug);
        }
        JsonObject dev = DeviceCmds.byQr(c, code);
        if (dev != null && (ability == 1 || ability == 4)) {
            JsonObject bound = DeviceCmds.bind(c, dev, code, c.str("personId"));
            return scanned((int) Wire.num(dev, "codeType", 41), Wire.array(Collections.singletonList(bound)));
        }
        throw Call.fail(17, "无法识别的二维码");
    }

    private static JsonObject scanned(int codeType, JsonElement content) {
        return Wire.object("codeType", codeType, "content", content.toString());
    }

    static String distance(Call c, JsonObject h) {
        try {
            double lng1 = Math.toRadians(Double.parseDouble(c.str("lng")));
            double lat1 = Math.toRadians(Double.parseDouble(c.str("lat")));
            double lng2 = Math.toRadians(h.get("lng").getAsDouble());
            double lat2 = Math.toRadians(h.get("lat").getAsDouble());
            double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
            return String.valueOf(Math.round(2 * 6371000 * Math.asin(Math.sqrt(a))));
        } catch (RuntimeException e) {
            return "-";
        }
    }

    private static List<JsonObject> tools(Call c, JsonObject h) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : c.st.seed("tools")) {
            if (h.getAsJsonArray("tools").contains(t.get("id"))) {
                out.add(t);
            }
        }
        return out;
    }

    /** 用户在该机构排好的常用工具；没排过时取机构的前 7 个 */
    private static List<JsonObject> myTools(Call c, JsonObject h) {
        JsonArray order = c.u.misc.getAsJsonArray("tools_" + Wire.str(h, "id"));
        if (order == null) {
            order = new JsonArray();
            JsonArray all = h.getAsJsonArray("tools");
            for (int i = 0; i < Math.min(7, all.size()); i++) {
                order.add(all.get(i));
            }
        }
        List<JsonObject> out = new ArrayList<>();
        int n = 0;
        for (JsonElement id : order) {
            JsonObject t = c.st.seedOne("tools", "id", id.getAsString());
            if (t != null) {
                t.addProperty("orderNum", ++n);
                t.addProperty("selectFlag", 1);
                out.add(t);
            }
        }
        return out;
    }

    private static Object homePage(Call c) {
        String id = c.str("hmoId").isEmpty() ? Wire.str(c.u.misc, "hmoId") : c.str("hmoId");
        if (id.isEmpty()) {
            throw Call.fail(17, "尚未选择机构");
        }
        JsonObject h = hospital(c, id);
        if (Wire.num(h, "ended", 0) == 1) {
            throw Call.fail(403, "该机构服务已结束");
        }
        follow(c.u, id);
        JsonObject hmo = Wire.object("id", id, "distance", distance(c, h), "attentionState", 1, "signState", 1,
                "defaultFlag", true);
        for (String k : new String[]{"hmoIcon", "name", "address", "phone", "addressUrl", "banner", "hmoShopUrl",
                "eCardBannerImg", "detailUrl", "hmoFlag"}) {
            hmo.add(k, h.get(k));
        }
        JsonArray hmoList = new JsonArray();
        for (JsonElement f : followed(c.u)) {
            JsonObject x = c.st.seedOne("hospitals", "id", f.getAsString());
            hmoList.add(Wire.object("id", f, "name", x.get("name"), "signState", 1));
        }
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject card : c.st.seed("healthCards")) {
            if (Wire.str(card, "hmoId").equals(id)) {
                cards.add(CardCmds.counted(card));
            }
        }
        List<JsonObject> news = c.st.seed("news");
        news.sort((a, b) -> Wire.str(b, "publishTime").compareTo(Wire.str(a, "publishTime")));
        List<JsonObject> tools = myTools(c, h);
        return Wire.object("serviceId", h.get("serviceId"), "phyUrl", h.get("phyUrl"), "tjyyUrl", h.get("tjyyUrl"),
                "medNumber", c.list("reports").size(), "hmoHealthToolsCount", tools.size(),
                "unconsucount", ConsultCmds.unread(c.u), "unphycount", ReportCmds.unread(c.u),
                "hmo", hmo, "hmoList", hmoList, "advers", h.get("advers"), "mainTools", h.get("mainTools"),
                "goodsList", h.get("goods"), "healthcardGoods", Wire.array(cards), "healthTools", Wire.array(tools),
                "serviceSpecialty", h.get("serviceSpecialty"), "news", Call.page(news, 1, 3));
    }
}
