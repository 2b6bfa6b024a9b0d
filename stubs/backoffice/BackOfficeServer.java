/*
 * Stand-in for the SmartVan back-office server, run on this machine (loopback only):
 *  - the HTTP "ODBC" scripts that ActivitySync posts to (<base>/ODBCCheckSalesNo.php,
 *    ODBCCreateFileTableForDownload.php, ODBCInsertTableToSQLite.php, ODBCCreateFileTableUpdate.php,
 *    ODBCUpdateServer.php, ODBCSendData.php, ODBCUpdateDataFromPDA.php, uploadphoto.php) and the
 *    files it downloads from <base>/log/<SalesNo>/Download/ (the rep's smartvandb_main_android.db,
 *    and <Table>.txt = {"table":[rows]}, keyed as ActivitySync reads them: Customer.CLimit as "Limit",
 *    SysConf.VatType as "VATTYPE");
 *  - the SOAP 1.1 service of the Main* sync screens (any POST of text/xml, whatever its path, e.g.
 *    /soap): see BackOfficeSoap.
 * Its data is its own SQLite file (BackOfficeData, the app's schema); every answer is computed
 * from it. Uploaded photos go to <folder>/photos/, the download files to <folder>/log/.
 * The app points at it by the first line of /sdcard/data/link/pathUrl.txt (ActivitySync), e.g.
 * http://127.0.0.1:8585/service, and by the system property smartvan.wsURLName (SOAP), e.g.
 * http://127.0.0.1:8585/soap.
 * Start: main(port, data file, folder), or start(...)/stop() from a test in the same JVM.
 */
package backoffice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackOfficeServer {

    public static final int DEFAULT_PORT = 8585;
    /** The rep's download database, as the app names its main database. */
    static final String DOWNLOAD_DB = "smartvandb_main_android.db";

    private static BackOfficeServer running;

    private final HttpServer http;
    private final ExecutorService pool;
    private final BackOfficeData data;
    private final BackOfficeSoap soap;
    private final File folder;

    private BackOfficeServer(int port, File dataFile, File folder) throws Exception {
        this.folder = folder.getAbsoluteFile();
        this.folder.mkdirs();
        data = new BackOfficeData(dataFile);
        soap = new BackOfficeSoap(data);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server (port 0 = any free port); a running one is stopped first. */
    public static synchronized BackOfficeServer start(int port, File dataFile, File folder) throws Exception {
        stop();
        running = new BackOfficeServer(port, dataFile, folder);
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.pool.shutdownNow();
            running.data.close();
            running = null;
        }
    }

    /** The port it listens on. */
    public int port() {
        return http.getAddress().getPort();
    }

    /** Runs one SQL statement on its data, e.g. a test's Sales, Customer or Item rows; returns the rows changed. */
    public int execute(String sql, Object... args) throws Exception {
        return data.execute(sql, args);
    }

    /** Where it keeps the download files (log/) and the uploaded photos (photos/). */
    public File folder() {
        return folder;
    }

    /** args: [port (8585)] [data file (<folder>/backoffice.db)] [folder (/tmp/smartvan-backoffice)] */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backoffice.port", DEFAULT_PORT);
        File folder = new File(args.length > 2 ? args[2] : System.getProperty("backoffice.folder", "/tmp/smartvan-backoffice"));
        File dataFile = new File(args.length > 1 ? args[1] : new File(folder, "backoffice.db").getPath());
        BackOfficeServer server = start(port, dataFile, folder);
        System.out.println("SmartVan back office on http://127.0.0.1:" + server.port()
                + " (pathUrl.txt base: http://127.0.0.1:" + server.port() + "/service; SOAP: http://127.0.0.1:" + server.port()
                + "/soap); data " + dataFile.getAbsolutePath());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            String method = ex.getRequestMethod();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if ("POST".equals(method) && type != null && type.toLowerCase().startsWith("text/xml")) {
                byte[] answer = soap.answer(ex.getRequestBody().readAllBytes());
                // a SOAP 1.1 Fault goes with HTTP 500
                boolean fault = new String(answer, StandardCharsets.UTF_8).contains("<SOAP-ENV:Fault>");
                send(ex, fault ? 500 : 200, "text/xml; charset=utf-8", answer);
            } else if ("POST".equals(method) && name.equals("uploadphoto.php")) {
                send(ex, 200, "text/plain; charset=utf-8", text(uploadPhoto(ex)));
            } else if ("POST".equals(method) && name.startsWith("ODBC") && name.endsWith(".php")) {
                Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
                send(ex, 200, "text/plain; charset=utf-8", text(odbc(name, form)));
            } else if (("GET".equals(method) || "HEAD".equals(method)) && path.contains("/log/")) {
                File file = new File(folder, "log/" + path.substring(path.indexOf("/log/") + 5)).getCanonicalFile();
                if (!file.getPath().startsWith(new File(folder, "log").getCanonicalPath() + File.separator) || !file.isFile()) {
                    send(ex, 404, "text/plain", text("Not Found"));
                } else {
                    send(ex, 200, file.getName().endsWith(".txt") ? "text/plain; charset=utf-8" : "application/octet-stream",
                            Files.readAllBytes(file.toPath()));
                }
            } else {
                send(ex, 404, "text/plain", text("Not Found"));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", text("false: " + e));
        } finally {
            ex.close();
        }
    }

    private static byte[] text(String s) {
        return (s + "\n").getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** application/x-www-form-urlencoded (UTF-8; the app's ASCII-only forms read the same in ISO-8859-1). */
    static Map<String, String> form(String body) {
        Map<String, String> out = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    private File downloadDir(String salesNo) {
        return new File(folder, "log/" + new File(salesNo).getName() + "/Download");
    }

    /** Columns that ActivitySync's <T>INSERT reads under another key than the column's name: table, column, key. */
    private static final String[][] ACTIVITYSYNC_KEYS = {{"Customer", "CLimit", "Limit"}, {"SysConf", "VatType", "VATTYPE"}};

    /** Renames a row's keys (as <T>.txt holds them) to the keys that ActivitySync reads. */
    public static JSONObject keysAsActivitySyncReads(String table, JSONObject row) throws JSONException {
        for (String[] k : ACTIVITYSYNC_KEYS) {
            if (k[0].equalsIgnoreCase(table) && row.has(k[1])) {
                row.put(k[2], row.remove(k[1]));
            }
        }
        return row;
    }

    /** The ODBC scripts. Answers are text lines; the first line is "true" when the work was done. */
    private String odbc(String script, Map<String, String> f) throws Exception {
        String salesNo = f.getOrDefault("SalesNo", "").trim();
        switch (script) {
            case "ODBCCheckSalesNo.php":
                // TableName carries the password
                return String.valueOf(data.checkSalesNo(salesNo, f.get("TableName")));
            case "ODBCCreateFileTableForDownload.php": {
                if (!data.checkSalesNo(salesNo, f.get("TableName"))) {
                    return "false";
                }
                BackOfficeData.createDownloadFile(new File(downloadDir(salesNo), DOWNLOAD_DB));
                return "true";
            }
            case "ODBCInsertTableToSQLite.php": {
                File db = new File(downloadDir(salesNo), DOWNLOAD_DB);
                String table = f.get("TableName");
                if (!db.isFile() || data.table(table) == null) {
                    return "false\n" + table + ": " + (db.isFile() ? "no such table" : "no download file for " + salesNo);
                }
                int n = data.copyToDownload(table, salesNo, db);
                data.logSync(salesNo, "firsttrip", data.table(table));
                return "true\n" + data.table(table) + ": " + n + " rows";
            }
            case "ODBCCreateFileTableUpdate.php": {
                String table = data.table(f.get("TableName"));
                if (table == null || data.rows("Sales", salesNo, null).length() == 0) {
                    return "false";
                }
                JSONArray rows = data.rows(table, salesNo, f.get("LastTime"));
                for (int i = 0; i < rows.length(); i++) {
                    keysAsActivitySyncReads(table, rows.getJSONObject(i));
                }
                JSONObject json = new JSONObject().put("table", rows);
                File dir = downloadDir(salesNo);
                dir.mkdirs();
                Files.write(new File(dir, table + ".txt").toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
                return "true";
            }
            case "ODBCUpdateServer.php":
                if (!data.checkSalesNo(salesNo, f.get("TableName"))) {
                    return "false";
                }
                data.logSync(salesNo, "update", null);
                return "true";
            case "ODBCSendData.php": {
                if (data.rows("Sales", salesNo, null).length() == 0) {
                    return "false: no salesman " + salesNo;
                }
                return "true\n" + data.addPending(salesNo, f.get("TableName"), new JSONObject(f.getOrDefault("json", "")));
            }
            case "ODBCUpdateDataFromPDA.php":
                if (data.rows("Sales", salesNo, null).length() == 0) {
                    return "false: no salesman " + salesNo;
                }
                return "true\n" + data.commitPending(salesNo);
            default:
                return "false: no script " + script;
        }
    }

    /** multipart/form-data: the part "uploadedfile" is saved as <folder>/photos/<its filename>. */
    private String uploadPhoto(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            return "false: no multipart boundary";
        }
        String boundary = type.substring(b + 9).replace("\"", "").trim();
        byte[] body = ex.getRequestBody().readAllBytes();
        String latin = new String(body, StandardCharsets.ISO_8859_1);
        for (int start = latin.indexOf("--" + boundary); start >= 0; start = latin.indexOf("--" + boundary, start + 1)) {
            int headEnd = latin.indexOf("\r\n\r\n", start);
            if (headEnd < 0) {
                break;
            }
            String head = latin.substring(start, headEnd);
            if (!head.contains("name=\"uploadedfile\"")) {
                continue;
            }
            int fn = head.indexOf("filename=\"");
            String fileName = fn < 0 ? "" : head.substring(fn + 10, head.indexOf('"', fn + 10));
            fileName = new File(fileName.replace('\\', '/')).getName();
            int end = latin.indexOf("\r\n--" + boundary, headEnd + 4);
            if (fileName.isEmpty() || end < 0) {
                return "false: no file";
            }
            File dir = new File(folder, "photos");
            dir.mkdirs();
            Files.write(new File(dir, fileName).toPath(), java.util.Arrays.copyOfRange(body, headEnd + 4, end));
            return "true";
        }
        return "false: no part uploadedfile";
    }
}
