package contentserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

/**
 * The downloads' endpoints: the files that the catalogue's "downloads" names, served whole or from
 * the offset a Range request asks for. A file's byte at offset i is (i % 251). A file with "cutAt"
 * loses its connection there when it is asked for whole; a file the catalogue lacks is 404.
 */
final class DownloadsRoutes {
    private DownloadsRoutes() {
    }

    /** Gives each resource named under downloads.metadata its downloadMetadata. */
    static void attach(ContentServer s) {
        JsonObject downloads = s.catalogue.getAsJsonObject("downloads");
        for (Map.Entry<String, JsonElement> e : downloads.getAsJsonObject("metadata").entrySet()) {
            JsonObject resource = s.resources.get(e.getKey());
            if (resource != null) {
                resource.add("downloadMetadata", e.getValue());
            }
        }
    }

    static boolean serve(ContentServer s, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!path.startsWith("/download/")) {
            return false;
        }
        JsonObject file = s.catalogue.getAsJsonObject("downloads").getAsJsonObject("files").getAsJsonObject(path.substring(10));
        String range = exchange.getRequestHeaders().getFirst("Range");
        long size = file == null ? 0 : file.get("size").getAsLong();
        long from = range == null ? 0 : Long.parseLong(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        if (file == null || from >= size) {
            exchange.sendResponseHeaders(file == null ? 404 : 416, -1);
            exchange.close();
            return true;
        }
        long cut = file.has("cutAt") ? file.get("cutAt").getAsLong() : size;
        long end = range == null ? cut : size;
        if (range != null) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (size - 1) + "/" + size);
        }
        exchange.getResponseHeaders().set("Content-Type", "video/mp4");
        exchange.sendResponseHeaders(range == null ? 200 : 206, size - from);
        OutputStream out = exchange.getResponseBody();
        byte[] buffer = new byte[8192];
        for (long i = from; i < end; ) {
            int n = (int) Math.min(buffer.length, end - i);
            for (int k = 0; k < n; k++) {
                buffer[k] = (byte) ((i + k) % 251);
            }
            out.write(buffer, 0, n);
            i += n;
        }
        out.flush();
        // Closing before all promised bytes are written drops the connection.
        exchange.close();
        return true;
    }
}
