/*
 * Stand-in for the back office's SOAP 1.1 service (generate_smartvan_wsdl.php, namespace of
 * MainConFActivity.providerURLName()) that the Main* sync screens call through ksoap2. Every answer
 * is JSON text in the first child (xsi:type xsd:string) of <METHODResponse>, computed from
 * BackOfficeData. Table lists come from the app's SOAP catalogue (MainLDWSActivity):
 *  checklastmodifiedjson(new_param=time)            → ["T",…] tables with rows changed since then
 *  viewEchoFirstTripjson / viewEchoUpdatejson(query) → [{"eftbname":[…]},{"efsynctime":[server time]}]
 *  viewDataFirstTripjson / viewDataUpdatejson(query, conquery=rep, contablename)
 *                                                    → [{"gname":T,"gdata":[rows]}]; viewDataUpdatejson
 *                                                      answers [] for a table with no rows for the rep
 *  viewEchoDeletejson(query)                         → [{"edtbname":[…]},{"edsynctime":[server time]}]
 *  viewDataDeletejson(query, contablename)           → [{"gname":T,"gdata":[[{"dtname","dtvalue"}…],…]}]
 *  synctoserverbyjson / synctoservbyjson(new_param=[{"tname","tdata"}…]) → ["1"] stored, else ["2"]
 *      unknown table, ["3"] bad JSON, ["4"] database error
 *  view<Table>json(query)                            → [rows] (the per-table methods of MainLDWSActivity)
 * query is "" or "last_modified>='<time>'"; conquery "SalesNo='<rep>'" or the bare rep (tblRouteSync).
 */
package backoffice;

import com.prirario.smartvan.MainLDWSActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Parses one SOAP envelope with a namespace-aware DOM parser, takes the first element inside Body
 * as the call and that element's child elements as named text parameters, and dispatches on the
 * call's local name. Each handled method builds a JSON string from BackOfficeData: table rows,
 * lists of changed or deleted tables with the current server time, or an upload status code. The
 * string is escaped and wrapped in a Response element typed xsd:string, under the call's namespace
 * when it has one. A missing body or an unknown method gives a Client fault, and any exception
 * gives a Server fault, which BackOfficeServer answers with HTTP 500. Time filters and the rep are
 * pulled from the query and conquery texts, and table lists are checked against MainLDWSActivity's
 * catalogue.
 */
final class BackOfficeSoap {

    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final Pattern SINCE = Pattern.compile("last_modified\\s*>=?\\s*'([^']*)'", Pattern.CASE_INSENSITIVE);
    private static final Pattern REP = Pattern.compile("SalesNo\\s*=\\s*'((?:[^']|'')*)'", Pattern.CASE_INSENSITIVE);

    private final BackOfficeData data;

    BackOfficeSoap(BackOfficeData data) {
        this.data = data;
    }

    /** The SOAP answer (or Fault) to one request envelope. */
    byte[] answer(byte[] request) {
        String ns = "http://www.vendor.example";
        String method = "";
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Node body = f.newDocumentBuilder().parse(new ByteArrayInputStream(request)).getElementsByTagNameNS(ENV, "Body").item(0);
            Element call = body == null ? null : firstElement(body);
            if (call == null) {
                return fault(ns, "Client", "no SOAP body");
            }
            method = call.getLocalName();
            if (call.getNamespaceURI() != null) {
                ns = call.getNamespaceURI();
            }
            Map<String, String> p = new HashMap<>();
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    p.put(n.getLocalName(), n.getTextContent());
                }
            }
            String result = call(method, p);
            if (result == null) {
                return fault(ns, "Client", "no method " + method);
            }
            return envelope(ns, "<ns1:" + method + "Response><return xsi:type=\"xsd:string\">" + escape(result)
                    + "</return></ns1:" + method + "Response>");
        } catch (Exception e) {
            return fault(ns, "Server", method + ": " + e);
        }
    }

    private String call(String method, Map<String, String> p) throws Exception {
        String query = p.getOrDefault("query", "");
        switch (method) {
            case "checklastmodifiedjson":
                return new JSONArray(changedTables(p.getOrDefault("new_param", ""))).toString();
            case "viewEchoFirstTripjson":
            case "viewEchoUpdatejson":
                return echo("eftbname", "efsynctime", changedTables(since(query)));
            case "viewDataFirstTripjson":
            case "viewDataUpdatejson": {
                String t = tableName(p.get("contablename"));
                JSONArray rows = data.rows(t, rep(p.getOrDefault("conquery", "")), since(query));
                if (rows.length() == 0 && method.equals("viewDataUpdatejson")) {
                    return "[]";
                }
                return new JSONArray().put(new JSONObject().put("gname", t).put("gdata", rows)).toString();
            }
            case "viewEchoDeletejson": {
                List<String> tables = new ArrayList<>();
                for (String t : data.deletedTables(since(query))) {
                    if (inCatalogue(t)) {
                        tables.add(t);
                    }
                }
                return echo("edtbname", "edsynctime", tables);
            }
            case "viewDataDeletejson": {
                String t = tableName(p.get("contablename"));
                return new JSONArray().put(new JSONObject().put("gname", t).put("gdata", data.deletedRows(t, since(query)))).toString();
            }
            case "synctoserverbyjson":
            case "synctoservbyjson":
                return new JSONArray().put(upload(p.getOrDefault("new_param", ""))).toString();
            default:
                if (method.startsWith("view") && method.endsWith("json") && method.length() > 8) {
                    String t = data.table(method.substring(4, method.length() - 4));
                    if (t != null) {
                        return data.rows(t, null, since(query)).toString();
                    }
                }
                return null;
        }
    }

    /**
     * The catalogue's load tables (MainLDWSActivity.getLDATBName) that hold rows changed since; with no
     * time (a first trip) every one the server has, so the device clears and loads them all.
     */
    private List<String> changedTables(String since) throws SQLException {
        List<String> out = new ArrayList<>();
        for (String t : MainLDWSActivity.getLDATBName()) {
            if (data.table(t) != null && (since == null || since.isEmpty() || data.changed(t, null, since))) {
                out.add(data.table(t));
            }
        }
        return out;
    }

    private static boolean inCatalogue(String table) {
        try {
            return MainLDWSActivity.tbforsyncselect(MainLDWSActivity.enumData.valueOf(table.toUpperCase(Locale.ROOT))) != null;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private String tableName(String asked) {
        String t = data.table(asked);
        return t != null ? t : asked == null ? "" : asked;
    }

    private static String echo(String namesKey, String timeKey, List<String> tables) throws JSONException {
        return new JSONArray()
                .put(new JSONObject().put(namesKey, new JSONArray(tables)))
                .put(new JSONObject().put(timeKey, new JSONArray().put(BackOfficeData.now())))
                .toString();
    }

    private String upload(String json) {
        JSONArray tables;
        try {
            tables = new JSONArray(json);
        } catch (JSONException e) {
            return "3";
        }
        try {
            data.storeUpload(tables, true);
            return "1";
        } catch (IllegalArgumentException e) {
            return "2";
        } catch (JSONException e) {
            return "3";
        } catch (SQLException e) {
            return "4";
        }
    }

    /** The time of "last_modified>='…'", or null when the query has none. */
    static String since(String query) {
        Matcher m = SINCE.matcher(query == null ? "" : query);
        return m.find() ? m.group(1) : null;
    }

    /** The rep of "SalesNo='…'", or the bare value (tblRouteSync's RouteSync); null when empty. */
    static String rep(String conquery) {
        Matcher m = REP.matcher(conquery);
        if (m.find()) {
            return m.group(1).replace("''", "'");
        }
        String bare = conquery.trim();
        return bare.isEmpty() || bare.contains("=") ? null : bare;
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] envelope(String ns, String body) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"" + ENV + "\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:ns1=\"" + escape(ns).replace("\"", "&quot;") + "\">"
                + "<SOAP-ENV:Body>" + body + "</SOAP-ENV:Body></SOAP-ENV:Envelope>").getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] fault(String ns, String code, String text) {
        return envelope(ns, "<SOAP-ENV:Fault><faultcode>SOAP-ENV:" + code + "</faultcode><faultstring>" + escape(text)
                + "</faultstring></SOAP-ENV:Fault>");
    }
}
