// Stand-in for the app's backend: the S3 bucket that uploads go to, and the file address that serves
// them (part of backend.Backend).
package backend;

import com.brarano.app.common.AppConstants;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

final class FileRoutes {

    private FileRoutes() {
    }

    static void register(Backend b) {
        final State s = b.state;
        final String files = AuthRoutes.path(AppConstants.FILE_URL_PREFIX);

        // an upload: PUT /s3/{bucket}/{key}; the file is then served under FILE_URL_PREFIX + key
        b.open("PUT", "/s3/*", call -> {
            String rest = call.tail("/s3/");
            int slash = rest.indexOf('/');
            if (slash < 0) {
                return new MockResponse().setResponseCode(400);
            }
            s.files.put(rest.substring(slash + 1), call.bytes());
            return new MockResponse().setResponseCode(200);
        });

        b.open("GET", files + "*", call -> {
            byte[] data = s.files.get(call.tail(files));
            if (data == null) {
                return new MockResponse().setResponseCode(404);
            }
            return new MockResponse().setBody(new Buffer().write(data));
        });
    }
}
