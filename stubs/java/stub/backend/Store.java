package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 后台替身的状态：每个用户在本次运行内的数据（内存），以及只有服务器才有的数据（seed.json）。
 */
public final class Store {

    /** 一个用户：资料 info 用应用解析的字段名，其余按区域存成 JSON 列表 */
    public static final class User {
        public final String personId;
        public final String mobile;
        String token;
        final JsonObject info = new JsonObject();
        final JsonObject misc = new JsonObject();
        private final Map<String, List<JsonObject>> lists = new HashMap<>();

        User(String personId, String mobile) {
            this.personId = personId;
            this.mobile = mobile;
        }

        /** 区域数据，例如 "records"、"notes"、"reports" */
        public synchronized List<JsonObject> list(String area) {
            List<JsonObject> l = lists.get(area);
            if (l == null) {
                l = new ArrayList<>();
                lists.put(area, l);
            }
            return l;
        }

        public JsonObject info() {
            return info;
        }

        JsonObject find(String area, String key, String value) {
            for (JsonObject o : list(area)) {
                if (Wire.str(o, key).equals(value)) {
                    return o;
                }
            }
            return null;
        }
    }

    final JsonObject seed;
    final Map<String, User> byMobile = new HashMap<>();
    final Map<String, User> byToken = new HashMap<>();
    final Map<String, User> byId = new HashMap<>();
    /** 验证码通过但尚未注册的号码：票据 -> 手机号 */
    final Map<String, String> tickets = new HashMap<>();
    private long nextId = 1000;

    Store(String host) {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            String text = new String(out.toByteArray(), StandardCharsets.UTF_8).replace("${host}", host);
            seed = Wire.parse(text).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    synchronized long id() {
        return ++nextId;
    }

    public synchronized User user(String mobile) {
        return byMobile.get(mobile);
    }

    /** 用户号以字母开头：应用把它直接拼进本地表名 */
    User create(String mobile) {
        User u = new User("u" + id(), mobile);
        byMobile.put(mobile, u);
        byId.put(u.personId, u);
        return u;
    }

    /** 种子数据中的一组条目（复制后交给处理者修改） */
    List<JsonObject> seed(String name) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = seed.get(name);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : (JsonArray) e) {
                out.add(x.getAsJsonObject().deepCopy());
            }
        }
        return out;
    }

    /** 种子里按手机号分给用户的条目（体检报告、健康卡、专病管理），第一次用到时放进用户数据 */
    List<JsonObject> owned(User u, String name) {
        List<JsonObject> mine = u.list(name);
        if (!u.misc.has("loaded_" + name)) {
            u.misc.addProperty("loaded_" + name, true);
            for (JsonObject o : seed(name)) {
                if (u.mobile.equals(Wire.str(o, "mobile"))) {
                    o.remove("mobile");
                    mine.add(o);
                }
            }
        }
        return mine;
    }

    JsonObject seedOne(String name, String key, String value) {
        for (JsonObject o : seed(name)) {
            if (Wire.str(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }
}
