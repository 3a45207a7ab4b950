package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/** 一次请求：命令、解密后的业务数据、发出请求的用户、上传的文件 */
final class Call {

    /** 处理者拒绝请求时抛出，带返回码 */
    static final class Fail extends RuntimeException {
        final int code;
        /** 某些失败也带数据（例如设备已被他人绑定时的绑定人列表） */
        Object data;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    final BackendServer srv;
    final Store st;
    final String cmd;
    final String uuid;
    final JsonElement body;
    final JsonObject data;
    /** 上传文件的地址，按 file0..fileN 排列 */
    final List<String> files;
    Store.User u;

    Call(BackendServer srv, String cmd, String uuid, JsonElement body, Store.User u, List<String> files) {
        this.srv = srv;
        this.st = srv.store();
        this.cmd = cmd;
        this.uuid = uuid;
        this.body = body;
        this.data = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        this.u = u;
        this.files = files;
    }

    String str(String key) {
        return Wire.str(data, key);
    }

    int integer(String key, int def) {
        return (int) Wire.num(data, key, def);
    }

    static Fail fail(int code, String message) {
        return new Fail(code, message);
    }

    Store.User user() {
        if (u == null) {
            throw fail(200, "请先登录");
        }
        return u;
    }

    List<JsonObject> list(String area) {
        return user().list(area);
    }

    /** 按 id 键找本人的条目，找不到时返回码 17 */
    JsonObject mine(String area, String key, String value) {
        JsonObject o = user().find(area, key, value);
        if (o == null) {
            throw fail(17, "没有该记录");
        }
        return o;
    }

    String newId() {
        return String.valueOf(st.id());
    }

    /** 第 pageNo 页（从 1 起），每页 pageSize 条 */
    static JsonArray page(List<JsonObject> items, int pageNo, int pageSize) {
        int from = Math.max(0, (pageNo - 1) * pageSize);
        int to = Math.min(items.size(), from + Math.max(pageSize, 0));
        return from >= to ? new JsonArray() : Wire.array(items.subList(from, to));
    }

    static int pageCount(int total, int pageSize) {
        return pageSize <= 0 ? 0 : (total + pageSize - 1) / pageSize;
    }
}
