/*
 * Stand-in for the bug server that BugReporter uploads to, which can't be had here: a local
 * upload server. Run: java stubs/BugUploadServer.java [port] (default 5000, on 127.0.0.1).
 * It takes the multipart POST on /api/issue/upload, keeps each upload's fields and its log zip
 * under the temp folder, prints what it received and answers with the key it gave the issue.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BugUploadServer {
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");
    private static final AtomicInteger ISSUES = new AtomicInteger();
    private static final File STORE = new File(System.getProperty("java.io.tmpdir"), "sword-uploads");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 5000;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/issue/upload", BugUploadServer::upload);
        server.start();
        System.out.println("upload server on http://127.0.0.1:" + port + "/api/issue/upload, files in " + STORE);
    }

    private static void upload(HttpExchange exchange) throws IOException {
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int at = contentType.indexOf("boundary=");
        if (!"POST".equals(exchange.getRequestMethod()) || at < 0) {
            answer(exchange, 400, "{\"error\":\"multipart POST expected\"}");
            return;
        }
        String key = "SWORD-" + ISSUES.incrementAndGet();
        File dir = new File(STORE, key);
        dir.mkdirs();
        // ISO-8859-1 keeps one char per byte, so file parts stay byte-exact.
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new LinkedHashMap<>();
        for (String part : body.split("--" + contentType.substring(at + 9).replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher m = NAME.matcher(split < 0 ? "" : part.substring(0, split));
            if (!m.find()) {
                continue;
            }
            String value = part.substring(split + 4, part.length() - 2);
            if (m.group(3) != null) {
                File file = new File(dir, m.group(3));
                Files.write(file.toPath(), value.getBytes(StandardCharsets.ISO_8859_1));
                fields.put(m.group(1), file + " (" + file.length() + " bytes)");
            } else {
                fields.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        StringBuilder record = new StringBuilder();
        fields.forEach((name, value) -> record.append(name).append(": ").append(value).append('\n'));
        Files.write(new File(dir, "fields.txt").toPath(), record.toString().getBytes(StandardCharsets.UTF_8));
        System.out.println("== issue " + key + "\n" + record);
        answer(exchange, 200, "{\"key\":\"" + key + "\"}");
    }

    private static void answer(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
