/*
 * Stand-in for the speech server that Text2Speech asks for a word's audio; the real server can't be
 * had here. A small working replacement written from Text2Speech's calls alone:
 *   POST /getit.pl with the form field "unos" (UTF-8) speaks the word with Debian's espeak-ng into
 *   a WAV file of its own and answers with that file's name;
 *   GET /<name> answers the bytes of a file it made;
 *   anything else answers an error status.
 * Start it on 127.0.0.1 with: java stubs/SpeechServer.java 8099   (port 0 takes a free port; the
 * first line printed gives the address). Point the app at it with the system property
 * text2speech.server=http://127.0.0.1:8099/
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class SpeechServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        Path dir = Files.createTempDirectory("speech");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, dir);
            } catch (Exception e) {
                answer(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        System.out.println("Speech server at http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    private static void handle(HttpExchange exchange, Path dir) throws Exception {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if (method.equals("POST") && path.equals("/getit.pl")) {
            String word = field(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "unos");
            if (word == null || word.isBlank()) {
                answer(exchange, 400, "no word given".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Path file = Files.createTempFile(dir, "word", ".wav");
            Process espeak = new ProcessBuilder("espeak-ng", "-v", "hr", "-w", file.toString(), "--", word)
                    .redirectErrorStream(true).start();
            byte[] output = espeak.getInputStream().readAllBytes();
            if (espeak.waitFor() != 0) {
                answer(exchange, 500, output);
                return;
            }
            answer(exchange, 200, file.getFileName().toString().getBytes(StandardCharsets.UTF_8));
        } else if (method.equals("GET") && path.lastIndexOf('/') == 0 && Files.isRegularFile(dir.resolve(path.substring(1)))) {
            answer(exchange, 200, Files.readAllBytes(dir.resolve(path.substring(1))));
        } else {
            answer(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The value of a field of a URL-encoded form, or null. */
    private static String field(String form, String name) {
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0 && URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
