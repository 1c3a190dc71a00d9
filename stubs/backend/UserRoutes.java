// Stand-in for the app's backend: profiles and upload credentials (part of backend.Backend).
package backend;

import static backend.AuthRoutes.parseInt;
import static backend.AuthRoutes.path;
import static backend.Backend.ok;
import static backend.Backend.refuse;

import com.brarano.app.config.ApiUrls;

import java.util.LinkedHashMap;
import java.util.Map;

final class UserRoutes {

    private UserRoutes() {
    }

    static void register(Backend b) {
        final State s = b.state;

        // a user's profile (cmd 81)
        b.signedIn("GET", path(ApiUrls.USER_ACTION_URL) + "*", call -> {
            State.User u = s.users.get(call.tail(path(ApiUrls.USER_ACTION_URL)));
            if (u == null) {
                return refuse(4, "No such user");
            }
            Map<String, Object> p = s.fullProfile(u);
            p.put("configureGender", s.interestOf(u));
            return ok("data", p);
        });

        // edit one's own profile (cmd 20): only the fields that are sent change
        b.signedIn("POST", path(ApiUrls.USER_EDIT_URL), call -> {
            State.User u = call.user;
            if (call.field("nickName") != null) {
                u.nickName = call.field("nickName");
            }
            if (call.field("avatar") != null) {
                u.avatar = call.field("avatar");
            }
            if (call.field("birthday") != null) {
                u.birthday = call.field("birthday");
            }
            if (call.field("gender") != null) {
                u.gender = parseInt(call.field("gender"), u.gender);
            }
            if (call.field("signature") != null) {
                u.signature = call.field("signature");
            }
            return ok("data", s.fullProfile(u));
        });

        // credentials for the S3 uploads (cmd 59)
        b.signedIn("GET", path(ApiUrls.S3_TOKEN), call -> {
            Map<String, Object> cognito = new LinkedHashMap<>();
            cognito.put("cognitoId", "identity-" + call.user.uid);
            cognito.put("oidToken", call.user.accessToken);
            return ok("cognito", cognito);
        });
    }
}
