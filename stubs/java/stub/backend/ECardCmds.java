package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 银行电子账户（e-card）：开户（分步提交，最后一步核对短信验证码）、账户信息、充值/提现/支付/签约、交易记录。
 * 账户状态：5 未开户，4 已开户未签约，1 已签约。提现核对开户时设的交易密码，支付与签约核对短信验证码。
 */
final class ECardCmds {

    private ECardCmds() {
    }

    private static final String[] OPS = {"", "充值", "提现", "支付", "资料更新", "签约"};

    static void register(BackendServer s) {
        s.on("MyECardInfo", c -> {
            JsonObject acc = c.u.misc.getAsJsonObject("ecard");
            JsonObject o = Wire.object("myECardStatus", status(c.u), "eCardMessage", acc == null ? "您还没有电子账户" : "");
            if (acc == null) {
                o.add("noECard", Wire.object("desc", "开通电子账户，享受健康服务优惠", "banner",
                        c.st.seed.getAsJsonObject("params").get("shopUrl"), "eCards", c.st.seed.get("ecardTypes")));
            } else {
                JsonObject card = Wire.object("eCardId", acc.get("eCardNum"), "promotions", c.st.seed.get("ecardPromotions"));
                for (String k : new String[]{"eCardNum", "eCardType", "realName", "balance", "cardBankName", "eCardTitle"}) {
                    card.add(k, acc.get(k));
                }
                String bank = Wire.str(acc, "bankCardNum");
                card.addProperty("cardNum", bank.length() > 4 ? "**** " + bank.substring(bank.length() - 4) : bank);
                o.add("myECard", Wire.array(Collections.singletonList(card)));
            }
            return o;
        });
        s.on("ECardOpenResource", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject r : c.st.seed("ecardResources")) {
                if (Wire.num(r, "type", 0) == c.integer("type", 0)) {
                    out.add(r);
                }
            }
            return out;
        });
        // 短信发到请求带的手机号，没带时发到开户时预留的手机号；应答不带金额表示要用户输入验证码
        s.on("ThirdPartyVerificationCode", c -> {
            JsonObject acc = c.u.misc.getAsJsonObject("ecard");
            String phone = c.str("phoneNum").isEmpty() && acc != null ? Wire.str(acc, "phoneNum") : c.str("phoneNum");
            if (!phone.matches("1\\d{10}")) {
                throw Call.fail(1, "手机号码格式不正确");
            }
            c.srv.sms().issue(phone);
            JsonObject param = c.str("param").isEmpty() ? new JsonObject() : Wire.parse(c.str("param")).getAsJsonObject();
            BigDecimal amount = money(Wire.str(param, "amount"));
            for (JsonObject p : c.st.seed("ecardPromotions")) {
                if (Wire.str(p, "promotionId").equals(Wire.str(param, "promotionId"))
                        && amount.compareTo(money(Wire.str(p, "conditionAmount"))) >= 0) {
                    amount = amount.subtract(money(Wire.str(p, "discount"))).max(BigDecimal.ZERO);
                }
            }
            String transId = c.newId();
            c.list("ecardPending").add(Wire.object("transId", transId, "amount", amount.toPlainString(),
                    "promotionId", Wire.str(param, "promotionId"), "phone", phone));
            return Wire.object("transId", transId, "amount", "", "promotionId", Wire.str(param, "promotionId"));
        });
        s.on("OpenECardAccount", c -> {
            if (status(c.u) != 5) {
                throw Call.fail(1, "已开通电子账户");
            }
            JsonObject draft = c.u.misc.getAsJsonObject("ecardDraft");
            if (draft == null) {
                draft = new JsonObject();
                c.u.misc.add("ecardDraft", draft);
            }
            for (Map.Entry<String, JsonElement> e : c.data.entrySet()) {
                if (!Wire.str(c.data, e.getKey()).isEmpty()) {
                    draft.add(e.getKey(), e.getValue());
                }
            }
            if (Wire.str(draft, "eCardSecret").isEmpty()) {
                return Wire.object("status", 3, "eCardNum", "", "detailMessage", "请设置交易密码");
            }
            if (!c.srv.sms().accept(Wire.str(draft, "phoneNum"), Wire.str(draft, "verificationCode"))) {
                throw Call.fail(2, "验证码错误");
            }
            JsonObject acc = draft.deepCopy();
            acc.addProperty("eCardNum", "6225" + c.newId() + "0001");
            acc.addProperty("balance", "0.00");
            acc.addProperty("eCardTitle", "电子账户");
            c.u.misc.add("ecard", acc);
            c.u.misc.remove("ecardDraft");
            return Wire.object("status", 1, "eCardNum", acc.get("eCardNum"), "detailMessage", "开户成功");
        });
        s.on("ECardOperate", c -> {
            JsonObject acc = c.u.misc.getAsJsonObject("ecard");
            int op = c.integer("operateType", 0);
            if (acc == null) {
                throw Call.fail(1, "尚未开通电子账户");
            }
            // 提现核对交易密码；支付、签约核对短信验证码（secret 带的是验证码）
            if (op == 2 && !Wire.str(acc, "eCardSecret").equals(c.str("secret"))) {
                throw Call.fail(3, "交易密码错误");
            }
            if (op == 5 && !c.srv.sms().accept(Wire.str(acc, "phoneNum"), c.str("secret"))) {
                throw Call.fail(2, "验证码错误");
            }
            BigDecimal balance = money(Wire.str(acc, "balance"));
            BigDecimal amount = money(c.str("amount"));
            if (op == 3) {
                JsonObject p = c.mine("ecardPending", "transId", c.str("transId"));
                if (!c.srv.sms().accept(Wire.str(p, "phone"), c.str("secret"))) {
                    throw Call.fail(2, "验证码错误");
                }
                amount = money(Wire.str(p, "amount"));
                c.list("ecardPending").remove(p);
            }
            if ((op == 2 || op == 3) && balance.compareTo(amount) < 0) {
                throw Call.fail(4, "余额不足");
            }
            balance = op == 1 ? balance.add(amount) : op == 2 || op == 3 ? balance.subtract(amount) : balance;
            acc.addProperty("balance", balance.setScale(2).toPlainString());
            if (op == 5) {
                acc.addProperty("signed", true);
            }
            if (op >= 1 && op < OPS.length) {
                c.list("ecardTrans").add(0, Wire.object("id", c.st.id(), "type", op, "typeDesc", OPS[op],
                        "amount", amount.setScale(2).toPlainString(), "transTime", Wire.time("yyyy-MM-dd HH:mm:ss",
                                System.currentTimeMillis()), "state", "1", "desc", OPS[op] + "成功", "cardNo", acc.get("eCardNum")));
            }
            // amount 是本次操作的金额（支付时为优惠后的实付金额）
            return Wire.object("status", 1, "amount", amount.setScale(2).toPlainString());
        });
        s.on("ECardTransactionList", c -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject t : c.list("ecardTrans")) {
                if (c.integer("type", 0) == 0 || Wire.num(t, "type", 0) == c.integer("type", 0)) {
                    items.add(t);
                }
            }
            int size = c.integer("pageSize", 10);
            return Wire.object("pageNo", c.integer("pageNo", 1), "pageSize", size, "recordCount", items.size(),
                    "pageCount", Call.pageCount(items.size(), size), "items", Call.page(items, c.integer("pageNo", 1), size));
        });
        s.on("ECardTransactionInfo", c -> c.mine("ecardTrans", "id", c.str("transId")));
    }

    static int status(Store.User u) {
        return !u.misc.has("ecard") ? 5 : u.misc.getAsJsonObject("ecard").has("signed") ? 1 : 4;
    }

    private static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
        } catch (RuntimeException e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }
}
