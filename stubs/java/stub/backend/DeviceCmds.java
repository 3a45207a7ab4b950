package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** 设备：目录（种子）、绑定与解绑、是否已绑、计步数据源 */
final class DeviceCmds {

    private DeviceCmds() {
    }

    static void register(BackendServer s) {
        s.on("DeviceList", c -> {
            JsonArray out = new JsonArray();
            int type = c.integer("deviceType", 0);
            for (JsonObject d : c.st.seed("devices")) {
                if (type == 0 || Wire.num(d, "deviceType", 0) == type) {
                    out.add(withBinding(c, d, c.str("personId")));
                }
            }
            return out;
        });
        s.on("DeviceListWithType", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject d : c.st.seed("devices")) {
                if (Wire.num(d, "deviceType", 0) == c.integer("deviceType", 0)) {
                    list.add(withBinding(c, d, c.str("personId")));
                }
            }
            return Wire.object("deviceList", list, "showParams", c.st.seed.get("deviceBanners"));
        });
        s.on("UserIsBindDevice", c -> {
            for (JsonObject b : c.list("devices")) {
                if (Wire.str(b, "companyCode").equals(c.str("companyCode")) && Wire.str(b, "deviceType").equals(c.str("deviceType"))
                        && (c.str("personId").isEmpty() || Wire.str(b, "personid").equals(c.str("personId")))) {
                    return b;
                }
            }
            throw Call.fail(17, "尚未绑定该设备");
        });
        s.on("UserBindDevice", c -> {
            JsonObject d = byQr(c, c.str("qrCode"));
            if (d == null) {
                d = find(c, c.str("companyCode"), c.integer("deviceType", 0));
            }
            JsonObject b = bind(c, d, c.str("qrCode"), c.str("personid"));
            b.addProperty("specificDeviceName", c.str("specificDeviceName"));
            JsonArray out = new JsonArray();
            out.add(b);
            return out;
        });
        s.on("UserUnBindDevice", c -> {
            for (JsonObject b : new ArrayList<>(c.list("devices"))) {
                if (Wire.str(b, "sn").equals(c.str("sn")) && Wire.str(b, "companyCode").equals(c.str("companyCode"))) {
                    c.list("devices").remove(b);
                    if (Wire.str(c.u.misc.getAsJsonObject("dataSource"), "qrCode").equals(c.str("sn"))) {
                        c.u.misc.remove("dataSource");
                    }
                    return null;
                }
            }
            throw Call.fail(17, "未绑定该设备");
        });
        s.on("IsBindDevices", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : c.body.getAsJsonArray()) {
                JsonObject q = e.getAsJsonObject();
                JsonObject b = c.u.find("devices", "sn", Wire.str(q, "qrCode"));
                JsonObject d = find(c, Wire.str(q, "companyCode"), (int) Wire.num(q, "deviceType", 0));
                out.add(Wire.object("qrCode", q.get("qrCode"), "companyCode", q.get("companyCode"), "deviceType",
                        Wire.str(q, "deviceType"), "isBind", b == null ? 0 : 1, "deviceName", d.get("deviceName"),
                        "deviceLogo", d.get("deviceLogo"), "isSetDataSource", isSource(c, Wire.str(q, "qrCode")) ? 1 : 0));
            }
            return out;
        });
        s.on("SetUpDataSource", c -> {
            if ("0".equals(c.str("isDataSource"))) {
                c.u.misc.remove("dataSource");
            } else {
                c.u.misc.add("dataSource", Wire.object("qrCode", c.str("qrCode"), "companyCode", c.str("companyCode"),
                        "deviceType", c.str("deviceType"), "itemId", c.str("itemId")));
            }
            return null;
        });
        s.on("StepDataSource", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : c.st.seed("devices")) {
                if (Wire.num(d, "steps", 0) == 1) {
                    JsonObject b = null;
                    for (JsonObject x : c.list("devices")) {
                        b = Wire.str(x, "companyCode").equals(Wire.str(d, "companyCode")) ? x : b;
                    }
                    // 只列用户绑定了的（应用把列出的都当作已绑定）
                    if (b != null) {
                        out.add(Wire.object("deviceName", d.get("deviceName"), "companyCode", d.get("companyCode"),
                                "sn", b.get("sn"), "isBind", true, "specificDeviceName", b.get("specificDeviceName"),
                                "isDataSource", isSource(c, Wire.str(b, "sn")) ? 1 : 0));
                    }
                }
            }
            return out;
        });
        s.on("UserServiceInfo", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : c.body.getAsJsonArray()) {
                int type = (int) Wire.num(e.getAsJsonObject(), "serviceType", 0);
                JsonObject o = Wire.object("serviceType", type);
                if (type == 1) {
                    o.add("serviceList", c.u.misc.get("dataSource"));
                } else if (type == 3) {
                    JsonArray hmos = new JsonArray();
                    for (JsonElement id : HallCmds.followed(c.u)) {
                        hmos.add(Wire.object("hmoId", id, "name", HallCmds.hospital(c, id.getAsString()).get("name")));
                    }
                    o.add("hmoList", hmos);
                }
                out.add(o);
            }
            return out;
        });
    }

    private static boolean isSource(Call c, String sn) {
        JsonObject ds = c.u.misc.getAsJsonObject("dataSource");
        return ds != null && Wire.str(ds, "qrCode").equals(sn);
    }

    private static JsonObject find(Call c, String companyCode, int deviceType) {
        for (JsonObject d : c.st.seed("devices")) {
            if (Wire.str(d, "companyCode").equals(companyCode) && (deviceType == 0 || Wire.num(d, "deviceType", 0) == deviceType)) {
                return d;
            }
        }
        throw Call.fail(17, "不支持的设备");
    }

    /** 设备二维码按目录里的前缀认出型号 */
    static JsonObject byQr(Call c, String qr) {
        for (JsonObject d : c.st.seed("devices")) {
            String prefix = Wire.str(d, "qrPrefix");
            if (!prefix.isEmpty() && qr.startsWith(prefix)) {
                return d;
            }
        }
        return null;
    }

    private static JsonObject withBinding(Call c, JsonObject d, String personId) {
        JsonObject x = d.deepCopy();
        x.addProperty("isBind", 0);
        for (JsonObject b : c.list("devices")) {
            if (Wire.str(b, "companyCode").equals(Wire.str(d, "companyCode"))
                    && (personId.isEmpty() || Wire.str(b, "personid").equals(personId))) {
                x.addProperty("isBind", 1);
                x.add("sn", b.get("sn"));
                x.add("personid", b.get("personid"));
                x.addProperty("mobile", c.u.mobile);
                x.addProperty("isDataSource", isSource(c, Wire.str(b, "sn")) ? 1 : 0);
            }
        }
        return x;
    }

    /** 绑定一台设备；已被别人绑定时返回码 90，并带上已绑定的人 */
    static JsonObject bind(Call c, JsonObject d, String sn, String personId) {
        JsonObject mine = c.user().find("devices", "sn", sn);
        if (mine != null) {
            return mine;
        }
        List<JsonObject> others = new ArrayList<>();
        for (Store.User u : c.st.byId.values()) {
            if (u != c.u && u.find("devices", "sn", sn) != null) {
                others.add(Wire.object("mobile", u.mobile, "nickname", u.info.get("nickname"), "order", others.size() + 1));
            }
        }
        if (!others.isEmpty()) {
            Call.Fail f = Call.fail(90, "该设备已被他人绑定");
            f.data = Wire.object("codeType", d.get("codeType"), "content", Wire.array(others).toString());
            throw f;
        }
        JsonObject b = Wire.object("sn", sn, "deviceId", sn, "companyCode", d.get("companyCode"), "deviceType", d.get("deviceType"),
                "type", d.get("deviceType"), "deviceName", d.get("deviceName"), "deviceLogo", d.get("deviceLogo"),
                "params1", d.get("params1"), "params2", d.get("params2"), "mobile", c.u.mobile,
                "nickname", c.u.info.get("nickname"), "order", 1, "personid", personId.isEmpty() ? c.u.personId : personId,
                "bindTime", Wire.now());
        c.list("devices").add(b);
        return b;
    }
}
