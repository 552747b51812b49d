/*
 * Stand-in for the app's update server (APIService: api/v8/getData, getStatus, getFiles and
 * {file_path}) and for the repair-schedule web page. It answers from a data folder:
 *   tables/<KEY>.txt  one row a line, "<update time> <JSON object>"; getData returns every KEY with
 *                     the rows updated after ?time= (possibly []), getStatus only STATUS and NEW_STATION;
 *   files.txt         one file a line, "<update time> <path>"; getFiles lists those updated after ?time=;
 *   files/<path>      the bodies, served at /<path> (the schedule page too).
 * By hand: java stubs/server/ru/talnefen/metro/stubs/UpdateServer.java stubs/data 8080
 */
package ru.talnefen.metro.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.StringJoiner;
import java.util.stream.Stream;

public class UpdateServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Path.of(args[0]), Integer.parseInt(args[1]));
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    public static HttpServer start(Path data, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                String path = exchange.getRequestURI().getPath();
                String query = exchange.getRequestURI().getQuery();
                long time = query != null && query.startsWith("time=") ? Long.parseLong(query.substring(5)) : 0;
                byte[] body;
                if (path.matches("/api/v\\d+/getData")) {
                    body = tables(data, time, false);
                } else if (path.matches("/api/v\\d+/getStatus")) {
                    body = tables(data, time, true);
                } else if (path.matches("/api/v\\d+/getFiles")) {
                    body = files(data, time);
                } else {
                    Path file = data.resolve("files").resolve(path.substring(1)).normalize();
                    if (!file.startsWith(data.resolve("files")) || !Files.isRegularFile(file)) {
                        exchange.sendResponseHeaders(404, -1);
                        return;
                    }
                    body = Files.readAllBytes(file);
                }
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
        });
        server.start();
        return server;
    }

    private static byte[] tables(Path data, long time, boolean statusOnly) throws IOException {
        StringJoiner json = new StringJoiner(",", "{", "}");
        try (Stream<Path> list = Files.list(data.resolve("tables"))) {
            for (Path table : list.sorted().toList()) {
                String key = table.getFileName().toString().replace(".txt", "");
                if (!statusOnly || key.equals("STATUS") || key.equals("NEW_STATION")) {
                    StringJoiner rows = new StringJoiner(",", "[", "]");
                    for (String[] row : newer(table, time)) {
                        rows.add(row[1]);
                    }
                    json.add("\"" + key + "\":" + rows);
                }
            }
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] files(Path data, long time) throws IOException {
        StringJoiner files = new StringJoiner(",", "{\"files\":[", "]}");
        List<String[]> rows = newer(data.resolve("files.txt"), time);
        for (int i = 0; i < rows.size(); i++) {
            String[] row = rows.get(i);
            files.add("{\"id\":\"" + (i + 1) + "\",\"path\":\"" + row[1] + "\",\"update_time\":\"" + row[0] + "\"}");
        }
        return files.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The lines of a file whose leading update time is after the given time, split at the first space. */
    private static List<String[]> newer(Path file, long time) throws IOException {
        return Files.readAllLines(file, StandardCharsets.UTF_8).stream()
                .filter(line -> !line.isBlank())
                .map(line -> line.split(" ", 2))
                .filter(row -> Long.parseLong(row[0]) > time)
                .toList();
    }
}
