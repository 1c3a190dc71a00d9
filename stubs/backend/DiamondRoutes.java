// Stand-in for the app's backend: diamond records, the withdraw account and withdrawals, invite codes (part of backend.Backend).
package backend;

import static backend.AuthRoutes.parseInt;
import static backend.AuthRoutes.path;
import static backend.Backend.ok;
import static backend.Backend.refuse;

import com.brarano.app.config.ApiUrls;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DiamondRoutes {

    static final int PAGE = 20;

    private DiamondRoutes() {
    }

    static void register(Backend b) {
        final State s = b.state;

        // the diamond records (cmd 98), a page of them, newest first
        b.signedIn("GET", path(ApiUrls.DIAMOND_RECORD_LIST_URL), call -> {
            List<Map<String, Object>> all = s.diamondRecords(call.user);
            int from = Math.min(all.size(), (Math.max(1, parseInt(call.query.get("page"), 1)) - 1) * PAGE);
            int to = Math.min(all.size(), from + PAGE);
            return ok("data", all.subList(from, to), "diamond", s.balanceOf(call.user), "more", to < all.size() ? 1 : 0);
        });

        // one diamond record (cmd 98), with the balance after it
        b.signedIn("GET", path(ApiUrls.DIAMOND_RECORD_LIST_URL) + "/*", call -> {
            String id = call.tail(path(ApiUrls.DIAMOND_RECORD_LIST_URL) + "/");
            for (Map<String, Object> r : s.diamondRecords(call.user)) {
                if (id.equals(r.get("hId"))) {
                    return ok("data", r);
                }
            }
            return refuse(4, "No such record");
        });

        // the withdraw account (cmd 116): the balance and the accounts withdrawn to
        b.signedIn("GET", path(ApiUrls.VERIFY_CODE_URL), call -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("diamond", String.valueOf(s.balanceOf(call.user)));
            d.put("paypalAccount", s.paypalAccounts.get(call.user.uid));
            d.put("emailAccount", s.emailAccounts.get(call.user.uid));
            d.put("bindStatus", s.paypalAccounts.containsKey(call.user.uid) ? 1 : 0);
            return ok("data", d);
        });

        // a withdrawal (cmd 122) to a PayPal or e-mail account
        b.signedIn("POST", path(ApiUrls.WITHDRAW_URL), call -> {
            int diamonds = parseInt(call.field("diamond"), 0);
            if (diamonds <= 0) {
                return refuse(2, "Enter the diamonds to withdraw");
            }
            if (!s.withdraw(call.user, diamonds, call.field("paypalAccount"), call.field("emailAccount"))) {
                return refuse(3, "Not enough diamonds");
            }
            return ok();
        });

        // the withdrawals between startTime and endTime (cmd 173), newest first
        b.signedIn("GET", path(ApiUrls.WITHDRAW_LIST_URL), call -> {
            long start = Long.parseLong(call.query.getOrDefault("startTime", "0"));
            long end = Long.parseLong(call.query.getOrDefault("endTime", String.valueOf(Long.MAX_VALUE)));
            List<Map<String, Object>> list = new ArrayList<>();
            for (State.Withdrawal w : s.withdrawals) {
                if (w.uid.equals(call.user.uid) && w.time >= start && w.time <= end) {
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("startTime", String.valueOf(w.time));
                    r.put("offset", w.diamonds);
                    r.put("type", 8);
                    r.put("nickName", w.account);
                    list.add(0, r);
                }
            }
            return ok("data", list);
        });

        // the own invite code and the one bound (cmd 120)
        b.signedIn("GET", path(ApiUrls.INVITE_INFO_URL), call -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("myCode", s.inviteCodeOf(call.user));
            String[] bound = s.boundInvites.get(call.user.uid);
            d.put("inviteCode", bound == null ? null : bound[0]);
            return ok("data", d);
        });

        // binding another user's invite code (cmd 121): the bonus diamonds
        b.signedIn("POST", path(ApiUrls.INVITE_CODE_URL), call -> {
            String code = call.field("inviteCode");
            if (s.boundInvites.containsKey(call.user.uid)) {
                return refuse(3, "An invite code is already bound");
            }
            if (code == null || code.equals(s.inviteCodeOf(call.user)) || !s.bindInvite(call.user, code)) {
                return refuse(2, "This invite code does not exist");
            }
            return ok("offset", State.INVITE_BONUS);
        });
    }
}
