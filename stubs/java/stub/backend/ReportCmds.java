package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 报告：用户上传的图片/文档报告（建、改、删、传图、删图、详情），机构的体检报告（种子里按手机号），
 * 报告列表、PDF、结构化报告与项目历史、个性化解读与复查建议；另有截图和证件照等单张图片上传。
 */
final class ReportCmds {

    private ReportCmds() {
    }

    static void register(BackendServer s) {
        s.on("MyRpt30", c -> {
            List<JsonObject> rpts = new ArrayList<>();
            int type = c.integer("type", 0);
            for (JsonObject r : all(c)) {
                if (type == 0 || Wire.num(r, "type", 0) == type) {
                    rpts.add(r);
                }
            }
            rpts.sort((a, b) -> Wire.str(b, "exec_date").compareTo(Wire.str(a, "exec_date")));
            JsonArray relates = new JsonArray();
            for (JsonObject f : c.list("family")) {
                relates.add(Wire.object("id", f.get("relateid"), "familyid", f.get("relateid"), "relate", f.get("relateName"),
                        "url", f.get("head")));
            }
            return Wire.object("medNumber", rpts.size(), "types", c.st.seed.get("reportTypes"), "relates", relates,
                    "rpts", Wire.array(rpts));
        });
        s.on("EditImgPhyExam", c -> {
            JsonObject r = c.integer("id", 0) == 0 ? null : c.mine("reports", "id", c.str("id"));
            if (r == null) {
                r = Wire.object("id", c.newId(), "images", new JsonArray(), "read_flag", 1, "state", 1, "child_type", 0);
                c.list("reports").add(r);
            }
            r.addProperty("org_name", c.str("medCorpName"));
            r.addProperty("medCorpName", c.str("medCorpName"));
            r.addProperty("exec_date", c.str("medDateString"));
            r.addProperty("medDateString", c.str("medDateString"));
            r.addProperty("comments", c.str("comments"));
            r.addProperty("name", c.str("comments").isEmpty() ? c.str("medCorpName") : c.str("comments"));
            r.addProperty("reportType", c.str("reportType"));
            r.addProperty("type", c.integer("reportType", 3));
            r.addProperty("fileType", c.integer("fileType", 1));
            r.addProperty("format", c.integer("fileType", 1) == 2 ? 3 : 2);
            return Wire.object("id", r.get("id"));
        });
        s.on("ImgUp", c -> {
            if (c.files.isEmpty()) {
                throw Call.fail(1, "没有收到文件");
            }
            String url = c.files.get(0);
            String photoId = c.newId();
            // 应用删图时按图片的 id 发 DelPhyExamImg
            JsonObject img = Wire.object("photoID", photoId, "id", photoId, "imageUrl", url, "smlImageUrl", url,
                    "imageName", c.str("fileName"), "fileSize", c.integer("fileSize", 0), "ordernum", c.integer("ordernum", 0));
            JsonObject r = c.u.find("reports", "id", c.str("id"));
            if (r != null) {
                r.getAsJsonArray("images").add(img);
                r.addProperty("file_num", r.getAsJsonArray("images").size());
            } else {
                img.addProperty("type", c.integer("type", 0));
                c.list("uploads").add(img);
            }
            // 电子账户的身份证照片（类型 27 开户、28 升级）：id 为 "0" 表示照片已收下
            boolean idCard = c.integer("type", 0) == 27 || c.integer("type", 0) == 28;
            return Wire.object("url", url, "smlurl", url, "id", idCard ? "0" : img.get("photoID"));
        });
        s.on("ImgPhyExamDetails", c -> {
            JsonObject r = c.mine("reports", "id", c.str("id"));
            return Wire.object("id", r.get("id"), "medCorpName", r.get("medCorpName"), "medDateString", r.get("medDateString"),
                    "reportType", r.get("reportType"), "comments", r.get("comments"), "fileType", r.get("fileType"),
                    "iamgeNum", r.getAsJsonArray("images").size(), "items", r.get("images"));
        });
        s.on("DelImgPhyExam", c -> {
            c.list("reports").remove(c.mine("reports", "id", c.str("id")));
            return null;
        });
        s.on("DelPhyExamImg", c -> {
            // 应用只发图片的 id，不带报告 id
            for (JsonObject r : c.list("reports")) {
                JsonArray images = r.getAsJsonArray("images");
                for (JsonElement del : c.data.getAsJsonArray("ids")) {
                    for (int i = images.size() - 1; i >= 0; i--) {
                        if (Wire.str(images.get(i).getAsJsonObject(), "photoID").equals(Wire.str(del.getAsJsonObject(), "id"))) {
                            images.remove(i);
                        }
                    }
                }
                r.addProperty("file_num", images.size());
            }
            return null;
        });
        s.on("BdjkRptPdf", c -> {
            byte[] pdf = pdf(exam(c, c.str("rptId")));
            return Wire.object("downUrl", c.srv.saveFile("report.pdf", pdf), "fileSize", pdf.length / 1024 + 1 + "KB");
        });
        s.on("RptGeneDetails", c -> {
            JsonObject r = exam(c, c.str("rptId"));
            return Wire.object("url", c.srv.saveFile("gene.pdf", pdf(r)), "fileName", r.get("name"), "videoUrl", "",
                    "serviceId", HallCmds.hospital(c, Wire.str(r, "hmoId")).get("serviceId"));
        });
        // 结构化体检报告：各科室的项目、超标项目和总评
        s.on("V25PhyExamDetails", c -> {
            JsonObject r = exam(c, c.str("examRptId"));
            Map<String, JsonObject> organs = new LinkedHashMap<>();
            JsonArray outLimits = new JsonArray();
            for (JsonElement e : r.getAsJsonArray("items")) {
                JsonObject i = e.getAsJsonObject();
                String over = Wire.str(i, "over");
                JsonObject row = Wire.object("itemId", i.get("stdItemId"), "stdItemId", i.get("stdItemId"), "itemName", i.get("itemName"),
                        "itemResult", i.get("itemResult"), "unit", i.get("unit"), "stdRange", i.get("stdRange"),
                        "limit", i.get("stdRange"), "type", "0", "over", over.equals("↑") ? "4" : over.equals("↓") ? "3" : "1");
                if (!over.isEmpty()) {
                    outLimits.add(row);
                }
                String dept = Wire.str(i, "dept");
                if (!organs.containsKey(dept)) {
                    organs.put(dept, Wire.object("organName", dept, "organOrder", organs.size() + 1, "rptMode", 2, "items", new JsonArray()));
                }
                organs.get(dept).getAsJsonArray("items").add(row);
            }
            return Wire.object("summaryExplain", r.get("suggest"), "summary", r.get("suggest"), "outLimits", outLimits,
                    "primReportDetail", Wire.array(organs.values()));
        });
        // 某一项目在本人各次体检中的结果，新的在前；type 0 数值、1 文字、2 相对值
        s.on("V25PhyExamReportform", c -> {
            List<JsonObject> rpts = new ArrayList<>(exams(c));
            rpts.sort((a, b) -> Wire.str(b, "exec_date").compareTo(Wire.str(a, "exec_date")));
            int type = c.integer("type", 0);
            JsonArray content = new JsonArray();
            String title = "";
            for (JsonObject r : rpts) {
                for (JsonElement e : r.getAsJsonArray("items")) {
                    JsonObject i = e.getAsJsonObject();
                    if (!Wire.str(i, "stdItemId").equals(c.str("stdItemId"))) {
                        continue;
                    }
                    title = Wire.str(i, "itemName");
                    String[] range = Wire.str(i, "stdRange").split("-");
                    String down = range[0];
                    String up = range.length > 1 ? range[1] : "";
                    content.add(type == 1 ? Wire.object("time", r.get("exec_date"), "text", i.get("itemResult"))
                            : Wire.object("time", r.get("exec_date"), "value", i.get("itemResult"), "priValue", i.get("itemResult"),
                            "yValue", i.get("itemResult"), "unit", i.get("unit"), "upLimit", up, "downLimit", down,
                            "yUpLimit", up, "yDownLimit", down));
                }
            }
            if (content.size() == 0) {
                throw Call.fail(17, "没有该项目的记录");
            }
            return Wire.object("knowbaseFlag", 0, "title", title, "type", type, "content", content);
        });
        s.on("MyRpt30Personalized", c -> Wire.object("rpts", Wire.array(exams(c))));
        s.on("Personalized", c -> {
            JsonObject r = exam(c, c.str("rptid"));
            r.addProperty("read_flag", 3);
            JsonArray danger = new JsonArray();
            for (JsonObject item : abnormal(r)) {
                danger.add(Wire.object("title", Wire.str(item, "itemName") + " " + Wire.str(item, "itemResult")
                        + Wire.str(item, "unit") + Wire.str(item, "over"), "state", 1, "type", 1,
                        "url", c.st.seed.getAsJsonObject("params").get("phyurl")));
            }
            return Wire.object("rpt", r, "danger", danger, "plan", c.u.find("plans", "rptid", Wire.str(r, "id")) == null ? 0 : 1,
                    "suggest", r.get("suggest"), "suv", c.st.seed.get("evaluations"));
        });
        s.on("PersonalizedRecheck", c -> {
            JsonObject r = exam(c, c.str("rptid"));
            JsonArray items = new JsonArray();
            for (JsonObject item : abnormal(r)) {
                items.add(Wire.object("itemid", item.get("stdItemId"), "name", item.get("itemName"), "date", recheckDate(r)));
            }
            if (items.size() == 0) {
                throw Call.fail(17, "无需复查");
            }
            return Wire.object("state", c.u.find("plans", "recheckOf", Wire.str(r, "id")) == null ? 0 : 1, "item", items);
        });
        s.on("AcceptRecheck", c -> {
            JsonObject r = exam(c, c.str("rptid"));
            if (c.u.find("plans", "recheckOf", Wire.str(r, "id")) == null) {
                List<String> names = new ArrayList<>();
                for (JsonObject item : abnormal(r)) {
                    names.add(Wire.str(item, "itemName"));
                }
                TaskCmds.recheckPlan(c, r, names, recheckDate(r));
            }
            return null;
        });
    }

    /** 未读的体检报告数 */
    static int unread(Store.User u) {
        int n = 0;
        for (JsonObject r : u.list("examReports")) {
            n += Wire.num(r, "read_flag", 0) == 0 ? 1 : 0;
        }
        return n;
    }

    /** 机构给该手机号出的体检报告（种子），页面地址在第一次取出时生成 */
    static List<JsonObject> exams(Call c) {
        List<JsonObject> mine = c.st.owned(c.user(), "examReports");
        for (JsonObject r : mine) {
            if (!r.has("url")) {
                r.addProperty("url", c.srv.saveFile("exam.html", html(r).getBytes(StandardCharsets.UTF_8)));
                r.addProperty("rptUrl", r.get("url").getAsString());
            }
        }
        return mine;
    }

    private static List<JsonObject> all(Call c) {
        List<JsonObject> out = new ArrayList<>(exams(c));
        for (JsonObject r : c.list("reports")) {
            JsonObject x = r.deepCopy();
            x.remove("images");
            out.add(x);
        }
        return out;
    }

    private static JsonObject exam(Call c, String id) {
        for (JsonObject r : exams(c)) {
            if (Wire.str(r, "id").equals(id)) {
                return r;
            }
        }
        throw Call.fail(17, "没有该报告");
    }

    private static List<JsonObject> abnormal(JsonObject r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : r.getAsJsonArray("items")) {
            if (!Wire.str(e.getAsJsonObject(), "over").isEmpty()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** 体检后三个月复查；已过了就定在今天 */
    private static String recheckDate(JsonObject r) {
        String[] ymd = Wire.str(r, "exec_date").split("-");
        Calendar day = Calendar.getInstance();
        day.set(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1 + 3, Integer.parseInt(ymd[2]));
        String date = Wire.time("yyyy-MM-dd", day.getTimeInMillis());
        return date.compareTo(TaskCmds.today(0)) < 0 ? TaskCmds.today(0) : date;
    }

    private static String html(JsonObject r) {
        StringBuilder sb = new StringBuilder("<html><body><h3>" + Wire.str(r, "name") + "</h3>");
        for (JsonElement e : r.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            sb.append("<p>").append(Wire.str(i, "itemName")).append(' ').append(Wire.str(i, "itemResult"))
                    .append(Wire.str(i, "unit")).append(' ').append(Wire.str(i, "over")).append(" (")
                    .append(Wire.str(i, "stdRange")).append(")</p>");
        }
        return sb.append("<p>").append(Wire.str(r, "suggest")).append("</p></body></html>").toString();
    }

    /** 一页的 PDF，列出报告名、日期和各项结果（ASCII 以外的字符换成 ?） */
    static byte[] pdf(JsonObject r) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 40 800 Td (" + Wire.str(r, "exec_date") + " report "
                + Wire.str(r, "id") + ") Tj");
        for (JsonElement e : r.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            text.append(" 0 -18 Td (").append(Wire.str(i, "stdItemId")).append(' ').append(Wire.str(i, "itemResult"))
                    .append(' ').append(Wire.str(i, "unit")).append(") Tj");
        }
        String stream = text.append(" ET").toString().replaceAll("[^\\x20-\\x7e]", "?");
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
