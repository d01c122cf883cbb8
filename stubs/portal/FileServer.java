// Stand-in for the IPTV portal and stream servers: a small HTTP file server on this machine that
// serves one folder (GET a file; HEAD and POST answer 200 where the path exists, else 404).
// It also answers as an HTTP proxy would (absolute URLs), so the JVM's http.proxyHost can point at it.
// Written on plain sockets: the JDK's HttpServer refuses a proxied URL with an empty path.
package portal;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.file.Files;

public class FileServer {
    public final ServerSocket socket;
    public final File folder;

    public FileServer(int port, File folder) throws IOException {
        this.socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.folder = folder;
        new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    new Thread(() -> serve(client)).start();
                } catch (IOException ignored) {
                }
            }
        }).start();
    }

    public void serve(Socket client) {
        try (Socket c = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), "ISO-8859-1"));
            String[] request = in.readLine().split(" ");
            while (!in.readLine().isEmpty()) {
                // the headers are not needed
            }
            File file = new File(folder, URI.create(request[1]).getPath());
            boolean get = request[0].equals("GET");
            boolean found = get ? file.isFile() : file.exists();
            long length = found && get ? file.length() : 0;
            OutputStream out = c.getOutputStream();
            out.write(((found ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found") + "\r\nContent-Length: " + length
                    + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
            if (found && get) {
                Files.copy(file.toPath(), out);
            }
            out.flush();
        } catch (Exception ignored) {
        }
    }

    public void stop() throws IOException {
        socket.close();
    }
}
