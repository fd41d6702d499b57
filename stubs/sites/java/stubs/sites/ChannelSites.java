/*
 * Stand-in for the channels' web sites (www.1tv.ru, www.ntv.ru, www.vesti.ru, www.5-tv.ru, ria.ru
 * and the hosts their pages name). A JDK HttpServer on port 80 answers each request with the file
 * <root>/<Host>/<path>, or <root>/<Host>/<path>/index for a folder, and 404 with an empty body for
 * anything else. The JVM's hosts file (-Djdk.net.hosts.file) points those host names at 127.0.0.1,
 * and the server listens on the address it gives www.1tv.ru.
 */
package stubs.sites;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class ChannelSites {

    private final HttpServer server;

    private ChannelSites(HttpServer server) {
        this.server = server;
    }

    public static ChannelSites start(final File root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("www.1tv.ru"), 80), 0);
        server.createContext("/", exchange -> serve(root, exchange));
        server.start();
        return new ChannelSites(server);
    }

    public void stop() {
        server.stop(0);
    }

    private static void serve(File root, HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        File file = new File(new File(root, host.replaceFirst(":\\d+$", "")), exchange.getRequestURI().getPath());
        if (file.isDirectory()) {
            file = new File(file, "index");
        }
        byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
        String name = file.getName();
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".mp4") ? "video/mp4"
                : name.endsWith(".json") ? "application/json" : name.endsWith(".html") ? "text/html" : "text/xml");
        exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
