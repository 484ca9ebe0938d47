// Stand-in for the three outside addresses the app reads, none of which can be reached from here: the movie
// query script (MovieQuerier's QUERY_URL), the movie detail script (DETAIL_URL) and the app's store listing page
// (ShrChiuanApplication's update check). The JDK's HTTP server on the loopback address answers each request from
// a JSON data file, read again at every request:
//   {"movies": [ {"id", "hall", "name", "rating": 1-5, "timeTables": [...]} ... ],
//    "details": [ {"id", "name", "length", "type", "director", "actor", "publisher", "intro", "pictureUrl", "trailer"} ... ],
//    "version": "1.0.1"}
// /query gives the movies, /detail?id=ID the detail of that id (an empty body when none), /store a page holding
// the version where the app's page reader looks for it (404 without a version); an unreadable file gives 500.
package com.alritix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class MovieServer {
    private final File data;
    private final HttpServer server;

    public MovieServer(File data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    // Points the app's three settings at this server.
    public void serveApp() {
        System.setProperty("shrchiuan.query.url", url("/query"));
        System.setProperty("shrchiuan.detail.url", url("/detail"));
        System.setProperty("shrchiuan.store.url", url("/store"));
    }

    // Stops and takes the app's settings back to their defaults.
    public void stop() {
        server.stop(0);
        System.clearProperty("shrchiuan.query.url");
        System.clearProperty("shrchiuan.detail.url");
        System.clearProperty("shrchiuan.store.url");
    }

    private void answer(HttpExchange exchange) throws IOException {
        int status = 200;
        String body = "";
        try {
            JsonObject json = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/query")) {
                body = json.has("movies") ? json.get("movies").toString() : "";
            } else if (path.endsWith("/detail")) {
                String id = parameter(exchange.getRequestURI().getRawQuery(), "id");
                JsonArray details = json.has("details") ? json.getAsJsonArray("details") : new JsonArray();
                for (JsonElement detail : details) {
                    JsonElement detailId = detail.getAsJsonObject().get("id");
                    if (detailId != null && detailId.getAsString().equals(id)) {
                        body = detail.toString();
                    }
                }
            } else if (path.endsWith("/store") && json.has("version")) {
                body = "<html><body><div>Current Version</div><span class=\"htlgb\">" + json.get("version").getAsString() + "</span></body></html>";
            } else {
                status = 404;
            }
        } catch (IOException | RuntimeException e) {
            status = 500;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String parameter(String query, String name) {
        for (String pair : (query == null ? "" : query).split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts[0].equals(name)) {
                return URLDecoder.decode(parts.length > 1 ? parts[1] : "", StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    // java ... com.alritix.stubserver.MovieServer <data file> [port]
    public static void main(String[] args) throws IOException {
        MovieServer server = new MovieServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("-Dshrchiuan.query.url=" + server.url("/query") + " -Dshrchiuan.detail.url=" + server.url("/detail")
                + " -Dshrchiuan.store.url=" + server.url("/store"));
    }
}
