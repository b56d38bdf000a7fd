// Part of the replacement backend (stubs/server): the wallet and memberships (pay.service.example
// payment/api/wallet/*, chargecatelist, charge, charge_card, member/*, memberChargeCard, vip/*;
// pay.vendor.example payment/api/orderStatus, tenpay_success, failed): the balance with its
// recharge and consumption records, prepaid cards used once, orders paid online, membership
// periods bought by card, VIP recharges and their log. An order is paid only when the payment
// service says so, which here is a test's own call (/__paid?orderno=…); the balance grows when the
// app then asks for the order's status.
package tutorserver;

import static tutorserver.TutorServer.error;
import static tutorserver.TutorServer.json;
import static tutorserver.TutorServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PayRoutes {
    static final long DAY = 24 * 3600_000L;

    /** What the wallet keeps: records, cards, orders, membership periods and VIP recharges. */
    static final class Wallet {
        final List<Map<String, Object>> records = new ArrayList<>();
        final Map<String, JsonObject> cards = new LinkedHashMap<>();
        final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
        final List<JsonObject> categories = new ArrayList<>();
        final List<JsonObject> memberCategories = new ArrayList<>();
        final List<Map<String, Object>> periods = new ArrayList<>();

        Wallet(JsonObject seed) {
            JsonObject pay = seed.getAsJsonObject("pay");
            for (JsonElement c : pay.getAsJsonArray("cards")) cards.put(c.getAsJsonObject().get("code").getAsString(), c.getAsJsonObject());
            for (JsonElement c : pay.getAsJsonArray("charge_categories")) categories.add(c.getAsJsonObject());
            for (JsonElement c : pay.getAsJsonArray("member_categories")) memberCategories.add(c.getAsJsonObject());
        }
    }

    static void register(Map<String, TutorServer.Route> routes) {
        routes.put("/payment/api/wallet/records", r -> {
            Store.User me = TutorServer.requireUser(r);
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> rec : mine(me)) data.add(record(rec, true));
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("totalcount", data.size());
            list.put("pageno", r.param("pageno").isEmpty() ? 1 : Integer.parseInt(r.param("pageno")));
            list.put("data", FriendRoutes.page(data, r.param("pageno"), TeachingRoutes.size(r, 10)));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("count", me.gold);
            result.put("list", list);
            return ok(result);
        });
        routes.put("/payment/api/wallet/recordDetail", r -> {
            Store.User me = TutorServer.requireUser(r);
            List<Object> details = new ArrayList<>();
            for (Map<String, Object> rec : mine(me)) {
                if (String.valueOf(rec.get("date")).equals(r.param("date"))) details.add(record(rec, false));
            }
            return ok(details);
        });
        routes.put("/payment/api/chargecatelist", r -> {
            TutorServer.requireUser(r);
            List<Object> list = new ArrayList<>();
            for (JsonObject c : TutorServer.wallet.categories) list.add(c);
            return ok(list);
        });
        routes.put("/payment/api/charge", r -> {
            Store.User me = TutorServer.requireUser(r);
            JsonObject category = category(TutorServer.wallet.categories, r.param("chargeCateId"));
            if (category == null) return error(1, "请选择充值金额");
            return order(me, r.param("platform"), category.get("money").getAsInt(), category.get("gold").getAsInt(), "在线充值", null);
        });
        routes.put("/payment/api/vip/charge", r -> {
            Store.User me = TutorServer.requireUser(r);
            int money = r.param("money").matches("[1-9][0-9]{0,5}") ? Integer.parseInt(r.param("money")) : 0;
            if (money <= 0) return error(1, "请输入充值金额");
            if (r.param("name").isEmpty() || !r.param("mobile").matches("1[0-9]{10}")) return error(1, "请填写联系人姓名和手机号");
            Map<String, Object> contact = new LinkedHashMap<>();
            contact.put("name", r.param("name"));
            contact.put("mobile", r.param("mobile"));
            return order(me, r.param("platform"), money * 100, 0, "VIP充值", contact);
        });
        routes.put("/payment/api/orderStatus", r -> {
            Map<String, Object> o = settle(r.param("orderno"));
            Map<String, Object> m = TutorServer.fail(o == null ? 1 : 0, o == null ? "订单不存在" : String.valueOf(o.get("state")));
            m.put("result", o != null && "paid".equals(o.get("state")) ? "9000" : "6000");
            return json(m);
        });
        routes.put("/payment/api/tenpay_success", r -> {
            Map<String, Object> o = settle(r.param("orderno"));
            return o != null && "paid".equals(o.get("state")) ? error(0, "支付成功") : error(1, "支付未完成");
        });
        routes.put("/payment/api/failed", r -> {
            Map<String, Object> o = TutorServer.wallet.orders.get(r.param("orderno"));
            if (o == null) return error(1, "订单不存在");
            if ("open".equals(o.get("state"))) o.put("state", "failed: " + r.param("failedstatus") + " " + r.param("faileddesc"));
            return error(0, "");
        });
        routes.put("/payment/api/charge_card", r -> {
            Store.User me = TutorServer.requireUser(r);
            JsonObject card = TutorServer.wallet.cards.get(r.param("cardpass").toUpperCase());
            if (card == null || !"wallet".equals(card.get("kind").getAsString())) return error(-1, "充值卡无效，请核对卡密");
            if (card.has("used_by")) return error(-1, "这张充值卡已经用过了");
            card.addProperty("used_by", me.id);
            me.gold += card.get("value").getAsInt();
            record(me, "充值卡充值" + card.get("value").getAsInt() + "元", card.get("value").getAsInt(), 1);
            return error(0, "充值成功");
        });
        routes.put("/payment/api/member/info", r -> {
            Store.User me = TutorServer.requireUser(r);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("user_id", me.id);
            m.put("vip_type", Integer.parseInt(String.valueOf(me.profile.get("vip_type"))));
            m.put("vip_expire_time", me.profile.get("vip_expire_time"));
            return ok(m);
        });
        routes.put("/payment/api/member/history", r -> {
            Store.User me = TutorServer.requireUser(r);
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> p : TutorServer.wallet.periods) if (me.id.equals(p.get("user"))) data.add(0, p);
            return ok(ExerciseRoutes.bookPage(FriendRoutes.page(data, r.param("pageno"), TeachingRoutes.size(r, 20)), data.size(), r.param("pageno")));
        });
        routes.put("/payment/api/member/chargeCategories", r -> {
            TutorServer.requireUser(r);
            List<Object> list = new ArrayList<>();
            for (JsonObject c : TutorServer.wallet.memberCategories) list.add(c);
            return ok(list);
        });
        routes.put("/payment/api/member/chargeCategoryDetail", r -> {
            Store.User me = TutorServer.requireUser(r);
            JsonObject c = category(TutorServer.wallet.memberCategories, r.param("chargeCateId"));
            if (c == null) return error(1, "没有这种会员");
            Map<String, Object> m = new LinkedHashMap<>();
            long start = memberStart(me);
            m.put("startTime", start);
            m.put("endTime", start + c.get("vipDay").getAsInt() * DAY);
            m.put("price", c.get("money").getAsInt());
            return ok(m);
        });
        routes.put("/payment/api/memberChargeCard", r -> {
            Store.User me = TutorServer.requireUser(r);
            JsonObject c = category(TutorServer.wallet.memberCategories, r.param("chargeCateId"));
            JsonObject card = TutorServer.wallet.cards.get(r.param("cardpass").toUpperCase());
            if (c == null || card == null || !"member".equals(card.get("kind").getAsString())) return error(1, "会员卡无效，请核对卡密");
            if (card.has("used_by")) return error(1, "这张会员卡已经用过了");
            card.addProperty("used_by", me.id);
            long start = memberStart(me);
            long end = start + c.get("vipDay").getAsInt() * DAY;
            me.profile.put("vip_type", "2");
            me.profile.put("vip_expire_time", end);
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("user", me.id);
            p.put("id", String.valueOf(TutorServer.wallet.periods.size() + 1));
            p.put("phoneNum", me.mobile);
            p.put("startDate", start);
            p.put("endDate", end);
            TutorServer.wallet.periods.add(p);
            return error(0, "支付成功");
        });
        routes.put("/payment/api/vip/history", r -> {
            Store.User me = TutorServer.requireUser(r);
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> o : TutorServer.wallet.orders.values()) {
                @SuppressWarnings("unchecked")
                Map<String, Object> v = (Map<String, Object>) o.get("contact");
                if (v == null || !me.id.equals(o.get("user")) || !"paid".equals(o.get("state"))) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date((Long) o.get("time"))));
                m.put("teacherName", v.get("name"));
                m.put("teacherMobile", v.get("mobile"));
                m.put("description", "VIP充值");
                m.put("pay", (Integer) o.get("money") / 100 + "元");
                m.put("durationDesc", "");
                m.put("feePerHourDesc", "");
                data.add(0, m);
            }
            Map<String, Object> result = ExerciseRoutes.bookPage(FriendRoutes.page(data, r.param("pageno"), TeachingRoutes.size(r, 10)), data.size(), r.param("pageno"));
            return ok(result);
        });
        // The payment service's word that an order was paid; only a test says it.
        routes.put("/__paid", r -> {
            Map<String, Object> o = TutorServer.wallet.orders.get(r.param("orderno"));
            if (o == null) return error(1, "订单不存在");
            if ("open".equals(o.get("state"))) o.put("state", "notified");
            return ok(null);
        });
    }

    /**
     * A new unpaid order for money (fen) that brings gold (yuan) when paid, with the contact a VIP
     * recharge gives (else null): Alipay's order string, or WeChat's prepay arguments.
     */
    static TutorServer.Reply order(Store.User me, String platform, int money, int gold, String what, Map<String, Object> contact) {
        if (!"1".equals(platform) && !"3".equals(platform)) return error(1, "请选择支付方式");
        String no = "O" + (TutorServer.wallet.orders.size() + 1001);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("user", me.id);
        o.put("money", money);
        o.put("gold", gold);
        o.put("what", what);
        o.put("state", "open");
        o.put("time", System.currentTimeMillis());
        o.put("contact", contact);
        TutorServer.wallet.orders.put(no, o);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("orderNo", no);
        // The Alipay order string here carries only out_trade_no, subject and total_fee (in yuan,
        // so 1000 fen gives "10.0"), and the WeChat arguments only noncestr (the order number),
        // package and timestamp; the arguments the real Alipay and WeChat Pay SDKs take also carry
        // the merchant's ids and a signature (and for WeChat a prepay id), which neither string
        // here has.
        result.put("arg", "1".equals(platform)
                ? "out_trade_no=\"" + no + "\"&subject=\"" + what + "\"&total_fee=\"" + money / 100.0 + "\""
                : "{\"noncestr\":\"" + no + "\",\"package\":\"Sign=WXPay\",\"timestamp\":" + System.currentTimeMillis() / 1000 + "}");
        return ok(result);
    }

    /** An order the payment service said was paid becomes paid: its gold goes into the wallet, once. */
    static Map<String, Object> settle(String orderNo) {
        Map<String, Object> o = TutorServer.wallet.orders.get(orderNo);
        if (o != null && "notified".equals(o.get("state"))) {
            o.put("state", "paid");
            Store.User u = TutorServer.store.usersById.get(o.get("user"));
            int gold = (Integer) o.get("gold");
            if (gold > 0) {
                u.gold += gold;
                record(u, o.get("what") + "" + gold + "元", gold, 1);
            }
        }
        return o;
    }

    /** A wallet record: payType 1 a recharge, 2 a purchase. */
    static void record(Store.User u, String description, int count, int payType) {
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("user", u.id);
        rec.put("description", description);
        rec.put("count", count);
        rec.put("payType", payType);
        rec.put("date", System.currentTimeMillis() + TutorServer.wallet.records.size());
        TutorServer.wallet.records.add(rec);
    }

    static List<Map<String, Object>> mine(Store.User me) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> rec : TutorServer.wallet.records) if (me.id.equals(rec.get("user"))) list.add(0, rec);
        return list;
    }

    /** A record as AudioWalletItem (with its one detail inline) or AudioWalletDetailItem reads it. */
    static Map<String, Object> record(Map<String, Object> rec, boolean withDetail) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("description", rec.get("description"));
        m.put("date", rec.get("date"));
        m.put(withDetail ? "payType" : "paytype", rec.get("payType"));
        m.put("count", rec.get("count"));
        if (withDetail) {
            List<Object> detail = new ArrayList<>();
            detail.add(record(rec, false));
            m.put("detail", detail);
        }
        return m;
    }

    static JsonObject category(List<JsonObject> list, String id) {
        for (JsonObject c : list) if (c.get("id").getAsString().equals(id)) return c;
        return null;
    }

    /** A new period starts when the current membership ends, or now. */
    static long memberStart(Store.User me) {
        long end = Long.parseLong(String.valueOf(me.profile.get("vip_expire_time")));
        return Math.max(end, System.currentTimeMillis());
    }
}
