package contentserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/** The player's endpoints: the media files that the catalogue's playInfo URIs name. */
final class PlayerRoutes {
    private PlayerRoutes() {
    }

    static Object route(ContentServer s, String path, Map<String, String> query, JsonObject body) throws IOException {
        if (!path.startsWith("/media/") || path.contains("..")) {
            return null;
        }
        try (InputStream in = PlayerRoutes.class.getResourceAsStream(path)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
