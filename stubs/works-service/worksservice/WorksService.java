// Stand-in for the works web service, which can't be had here. JDK only; it answers from
// works.json beside it (the users, with their works' ids, and the works, each as its rows keyed by
// table and column names) and serves the picture files in pictures/. Start it with
//     java stubs/works-service/worksservice/WorksService.java [port]
// from the project's root (port 8765 by default, the one the app's works_service_url names).
//   POST /login          username, password       -> {"user": {...}, "works": [ids]}, 401 when refused
//   GET  /works/ID?token=T                          -> the work's rows, 401 for a wrong token, 404 for an unknown id
//   GET  /pictures/CODE                             -> the picture file, 404 when there is none
//   POST /tokens         token, push_token          -> {"registered": true}, 401 for a wrong token
package worksservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WorksService {

    public static final int PORT = 8765;

    private final Path folder;
    private final Map<String, Object> data;
    private final Map<String, String> pushTokens = new HashMap<>();
    private final HttpServer server;

    public static void main(String[] args) throws IOException {
        start(Paths.get("stubs/works-service"), args.length > 0 ? Integer.parseInt(args[0]) : PORT);
    }

    @SuppressWarnings("unchecked")
    public static WorksService start(Path folder, int port) throws IOException {
        Map<String, Object> data = (Map<String, Object>) new Json(Files.readString(folder.resolve("works.json"))).value();
        WorksService service = new WorksService(folder, data, port);
        service.server.start();
        return service;
    }

    private WorksService(Path folder, Map<String, Object> data, int port) throws IOException {
        this.folder = folder;
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String[] path = exchange.getRequestURI().getPath().split("/");
            Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
            params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            String resource = path.length > 1 ? path[1] : "";
            if (resource.equals("login"))
                login(exchange, params);
            else if (resource.equals("works") && path.length == 3)
                work(exchange, params.get("token"), path[2]);
            else if (resource.equals("pictures") && path.length == 3)
                picture(exchange, path[2]);
            else if (resource.equals("tokens"))
                token(exchange, params);
            else
                answer(exchange, 404, error("not found"));
        } finally {
            exchange.close();
        }
    }

    private void login(HttpExchange exchange, Map<String, String> params) throws IOException {
        Map<String, Object> user = find("users", "username", params.get("username"));
        if (user == null || !user.get("password").equals(params.get("password"))) {
            answer(exchange, 401, error("wrong user or password"));
            return;
        }
        Map<String, Object> shown = new LinkedHashMap<>(user);
        shown.remove("password");
        Object works = shown.remove("works");
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("user", shown);
        login.put("works", works);
        answer(exchange, 200, Json.write(login));
    }

    @SuppressWarnings("unchecked")
    private void work(HttpExchange exchange, String token, String id) throws IOException {
        if (find("users", "token", token) == null) {
            answer(exchange, 401, error("wrong token"));
            return;
        }
        for (Object work : (List<Object>) data.get("works")) {
            Map<String, Object> publicWork = (Map<String, Object>) ((Map<String, Object>) work).get("public_works");
            if (String.valueOf(publicWork.get("_id")).equals(id)) {
                answer(exchange, 200, Json.write(work));
                return;
            }
        }
        answer(exchange, 404, error("no work " + id));
    }

    private void picture(HttpExchange exchange, String code) throws IOException {
        Path file = folder.resolve("pictures").resolve(code).normalize();
        if (!file.getParent().equals(folder.resolve("pictures").normalize()) || !Files.isRegularFile(file)) {
            answer(exchange, 404, error("no picture " + code));
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void token(HttpExchange exchange, Map<String, String> params) throws IOException {
        Map<String, Object> user = find("users", "token", params.get("token"));
        if (user == null || params.get("push_token") == null) {
            answer(exchange, 401, error("wrong token"));
            return;
        }
        pushTokens.put(String.valueOf(user.get("username")), params.get("push_token"));
        answer(exchange, 200, "{\"registered\": true}");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> find(String list, String key, String value) {
        for (Object row : (List<Object>) data.get(list))
            if (value != null && value.equals(((Map<String, Object>) row).get(key)))
                return (Map<String, Object>) row;
        return null;
    }

    private static String error(String text) {
        return "{\"error\": " + Json.write(text) + "}";
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> params = new HashMap<>();
        if (text != null && !text.isEmpty())
            for (String pair : text.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0)
                    params.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        return params;
    }

    /** Reads and writes the JSON of the data file: objects, arrays, strings, numbers, booleans, null. */
    static class Json {
        private final String text;
        private int at;

        Json(String text) {
            this.text = text;
        }

        Object value() {
            skipSpaces();
            char c = text.charAt(at);
            if (c == '{') {
                Map<String, Object> object = new LinkedHashMap<>();
                at++;
                while (next() != '}') {
                    String key = (String) value();
                    expect(':');
                    object.put(key, value());
                    if (next() == ',')
                        at++;
                }
                at++;
                return object;
            }
            if (c == '[') {
                List<Object> array = new ArrayList<>();
                at++;
                while (next() != ']') {
                    array.add(value());
                    if (next() == ',')
                        at++;
                }
                at++;
                return array;
            }
            if (c == '"') {
                StringBuilder string = new StringBuilder();
                for (at++; text.charAt(at) != '"'; at++) {
                    if (text.charAt(at) == '\\') {
                        char escaped = text.charAt(++at);
                        if (escaped == 'u') {
                            string.append((char) Integer.parseInt(text.substring(at + 1, at + 5), 16));
                            at += 4;
                        } else
                            string.append(escaped == 'n' ? '\n' : escaped == 't' ? '\t' : escaped);
                    } else
                        string.append(text.charAt(at));
                }
                at++;
                return string.toString();
            }
            int start = at;
            while (at < text.length() && ",}] \t\r\n".indexOf(text.charAt(at)) < 0)
                at++;
            String word = text.substring(start, at);
            if (word.equals("true") || word.equals("false"))
                return Boolean.valueOf(word);
            if (word.equals("null"))
                return null;
            return word.matches("-?\\d+") ? (Object) Long.valueOf(word) : (Object) Double.valueOf(word);
        }

        private char next() {
            skipSpaces();
            return text.charAt(at);
        }

        private void expect(char c) {
            if (next() != c)
                throw new IllegalArgumentException("expected " + c + " at " + at);
            at++;
        }

        private void skipSpaces() {
            while (Character.isWhitespace(text.charAt(at)))
                at++;
        }

        @SuppressWarnings("unchecked")
        static String write(Object value) {
            if (value instanceof Map) {
                List<String> members = new ArrayList<>();
                for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet())
                    members.add(write(e.getKey()) + ": " + write(e.getValue()));
                return "{" + String.join(", ", members) + "}";
            }
            if (value instanceof List) {
                List<String> items = new ArrayList<>();
                for (Object item : (List<Object>) value)
                    items.add(write(item));
                return "[" + String.join(", ", items) + "]";
            }
            if (value instanceof String)
                return "\"" + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
            return String.valueOf(value);
        }
    }
}
