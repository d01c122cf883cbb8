// Stand-in for the IPTV portal and stream servers: a small HTTP file server on this machine that
// serves one folder (GET a file; HEAD and POST answer 200 where the path exists, else 404).
package portal;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class FileServer {

    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath());
            String method = exchange.getRequestMethod();
            if (!file.exists() || (method.equals("GET") && !file.isFile())) {
                exchange.sendResponseHeaders(404, -1);
            } else if (method.equals("GET")) {
                exchange.sendResponseHeaders(200, file.length());
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(file.toPath(), out);
                }
            } else {
                exchange.sendResponseHeaders(200, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }
}
