/*
 * STAND-IN for the search suggestion service (Google's XML "toolbar" suggest endpoint) that
 * net.priletra.apps.cobra.search.GoogleSuggest asks while the user types. It is not that service:
 * it answers the same request with the same XML, its suggestions taken from the word list beside
 * this file (words.txt, one entry a line): first the entries that start with the query, then those
 * that contain it, at most 10, case-insensitive.
 *
 *   Request:  GET /complete/search?output=toolbar&hl=<language>&q=<query>
 *   Answer:   <toplevel><CompleteSuggestion><suggestion data="..."/></CompleteSuggestion>...</toplevel>
 *
 * Run from the project root:  java stubs/suggest-server/SuggestServer.java 8089 [word list]
 * then set CobraSettings.suggestUrl to http://127.0.0.1:8089/complete/search
 * (from an emulator: http://10.0.2.2:8089/complete/search). Tests call start(0, ...).
 */
package net.priletra.stubs.suggest;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SuggestServer implements HttpHandler {
    public static final String PATH = "/complete/search";
    static final int MAX_SUGGESTIONS = 10;
    private final List<String> words;

    SuggestServer(List<String> words) {
        this.words = words;
    }

    /**
     * Starts the server on 127.0.0.1.
     *
     * @param port     port, 0 for any free one (see getAddress().getPort())
     * @param wordList word list, one entry a line
     */
    public static HttpServer start(int port, Path wordList) throws IOException {
        List<String> words = new ArrayList<>();
        for (String line : Files.readAllLines(wordList, StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty()) {
                words.add(line.trim());
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, new SuggestServer(words));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java stubs/suggest-server/SuggestServer.java <port> [word list]");
            System.exit(2);
        }
        Path wordList = Paths.get(args.length > 1 ? args[1] : "stubs/suggest-server/words.txt");
        HttpServer server = start(Integer.parseInt(args[0]), wordList);
        System.out.println("Suggestion stand-in at http://127.0.0.1:" + server.getAddress().getPort() + PATH);
    }

    /**
     * Entries starting with the query, then entries containing it.
     */
    List<String> suggest(String query) {
        String q = query.toLowerCase(Locale.ROOT);
        List<String> result = new ArrayList<>();
        for (String word : words) {
            if (result.size() < MAX_SUGGESTIONS && word.toLowerCase(Locale.ROOT).startsWith(q)) {
                result.add(word);
            }
        }
        for (String word : words) {
            if (result.size() < MAX_SUGGESTIONS && !result.contains(word) && word.toLowerCase(Locale.ROOT).contains(q)) {
                result.add(word);
            }
        }
        return result;
    }

    private static String param(String rawQuery, String name) {
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String query = param(exchange.getRequestURI().getRawQuery(), "q");
        int status;
        StringBuilder body = new StringBuilder();
        if (!"GET".equals(exchange.getRequestMethod())) {
            status = 405;
        } else if (query == null) {
            status = 400;
        } else {
            status = 200;
            body.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><toplevel>");
            for (String s : suggest(query)) {
                body.append("<CompleteSuggestion><suggestion data=\"").append(escape(s)).append("\"/></CompleteSuggestion>");
            }
            body.append("</toplevel>");
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
