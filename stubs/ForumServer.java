/*
 * Stand-in for the forum server that MyApi names, which can't be had here: on 127.0.0.1:8080 it
 * answers forumPages with the page count and forumList_ByPage?currentPage=N with page N as JSON,
 * PAGE posts a page, from stubs/posts.tsv (fId, fTitle, fPublishdata, fContent a line).
 * Run from the project folder: java stubs/ForumServer.java
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class ForumServer {

    static final int PAGE = 3;

    public static void main(String[] args) throws IOException {
        List<String> posts = Files.readAllLines(Paths.get("stubs/posts.tsv"), StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        server.createContext("/uncle/forum/forumPages", x -> send(x, (posts.size() + PAGE - 1) / PAGE + "\n"));
        server.createContext("/uncle/forum/forumList_ByPage", x -> {
            int page = Integer.parseInt(x.getRequestURI().getQuery().replace("currentPage=", ""));
            StringBuilder json = new StringBuilder("[");
            for (int i = (page - 1) * PAGE; i < Math.min(page * PAGE, posts.size()); i++) {
                Object[] f = posts.get(i).replace("\\", "\\\\").replace("\"", "\\\"").split("\t");
                json.append(json.length() > 1 ? "," : "").append(String.format(
                        "{\"fId\":\"%s\",\"fTitle\":\"%s\",\"fPublishdata\":\"%s\",\"fContent\":\"%s\"}", f));
            }
            send(x, json + "]");
        });
        server.start();
    }

    static void send(HttpExchange x, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        x.sendResponseHeaders(200, bytes.length);
        x.getResponseBody().write(bytes);
        x.close();
    }
}
