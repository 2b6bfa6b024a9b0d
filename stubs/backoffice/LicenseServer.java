/*
 * Stand-in for the vendor's registration (licence) server at RBS.URL..URL4, which WS calls:
 * HEAD <url>/smartsales/ (WS.Exist_URL: 200 = the server is there), POST <url>/smartsales/register.php,
 * <url>/smartsales/registerverify.php and <url>/company.php (also under /smartsales/). It always
 * refuses: every registration, verification and company query gets HTTP 200 with the first line
 * "false", which WS reads as a refusal (it accepts only a first line starting with "true"), so
 * RBS.REGISTER_STATUS and RBS.URL_SYNCHRONIZE stay cleared. Loopback only.
 * Start: main(port), or start(port)/stop() from a test in the same JVM.
 */
package backoffice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class LicenseServer {

    public static final int DEFAULT_PORT = 8586;

    private static HttpServer running;

    /** Starts the server (port 0 = any free port) and returns the port; a running one is stopped first. */
    public static synchronized int start(int port) throws IOException {
        stop();
        running = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        running.createContext("/", LicenseServer::handle);
        running.start();
        return running.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (running != null) {
            running.stop(0);
            running = null;
        }
    }

    /** args: [port (8586)] */
    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("license.port", DEFAULT_PORT));
        System.out.println("SmartVan licence server stand-in (always refuses) on http://127.0.0.1:" + port);
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            ex.getRequestBody().readAllBytes();
            int code;
            byte[] body;
            if (path.equals("/smartsales/") || path.equals("/smartsales")) {
                code = 200;
                body = new byte[0];
            } else if (path.endsWith("/register.php") || path.endsWith("/registerverify.php") || path.endsWith("/company.php")) {
                code = 200;
                body = "false\n".getBytes(StandardCharsets.UTF_8);
            } else {
                code = 404;
                body = "Not Found\n".getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            if ("HEAD".equals(ex.getRequestMethod()) || body.length == 0) {
                ex.sendResponseHeaders(code, -1);
            } else {
                ex.sendResponseHeaders(code, body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            }
        } finally {
            ex.close();
        }
    }
}
