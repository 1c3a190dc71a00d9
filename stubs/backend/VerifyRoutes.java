// Stand-in for the app's backend: real-person verification and host applications (part of backend.Backend).
package backend;

import static backend.AuthRoutes.path;
import static backend.Backend.ok;
import static backend.Backend.refuse;

import com.brarano.app.config.ApiUrls;

final class VerifyRoutes {

    private VerifyRoutes() {
    }

    static void register(Backend b) {
        final State s = b.state;

        // send a verification (cmd 212): the face photo and video, uploaded before; it waits for review
        b.signedIn("POST", path(ApiUrls.FACE_AUTH_URL), call -> {
            State.Verification v = new State.Verification();
            v.faceImg = call.field("faceImg");
            v.faceVideoUrl = call.field("faceVideoUrl");
            v.faceVideoThumb = call.field("faceVideoThumb");
            if (v.faceImg == null || v.faceVideoUrl == null || v.faceVideoThumb == null) {
                return refuse(2, "Photo and video are needed");
            }
            synchronized (s) {
                s.verifications.put(call.user.uid, v);
            }
            return ok();
        });

        // the user's host application (cmd 92)
        b.signedIn("GET", path(ApiUrls.FETCH_GAME_URL), call -> ok("data", s.hostApplicationOf(call.user)));

        // apply to become a host (cmd 93): the intro video, uploaded before; it waits for review
        b.signedIn("POST", path(ApiUrls.AUTH_URL), call -> {
            State.HostApplication a = new State.HostApplication();
            a.videoUrl = call.field("videoUrl");
            a.videoThumb = call.field("videoThumb");
            if (a.videoUrl == null) {
                return refuse(2, "An intro video is needed");
            }
            synchronized (s) {
                s.hostApplications.put(call.user.uid, a);
            }
            return ok("data", s.hostApplicationOf(call.user));
        });
    }
}
