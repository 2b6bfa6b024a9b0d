/*
 * Stand-in for the back office's database (behind the vendor's ODBC*.php scripts and SOAP service):
 * one SQLite file holding the app's own tables (built from the app's CREATE strings:
 * TestCreateDB.getCreateStatements() and MainCreateDBActivity's temporary-only tables and additions), plus
 * the server's bookkeeping tables bo_deleted (deletion log, filled by triggers), bo_pending (rows a
 * rep sent and has not yet committed) and bo_synclog (what was delivered to whom, and when).
 * Used by BackOfficeServer; plain JDBC (org.xerial:sqlite-jdbc), all calls serialised on this object.
 */
package backoffice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class BackOfficeData {

    private final Connection con;
    /** Table name → its columns, in order; the key is the table's name upper-cased. */
    private final Map<String, String> tableNames = new LinkedHashMap<>();
    private final Map<String, List<String>> columns = new LinkedHashMap<>();
    private final Map<String, List<String>> keys = new LinkedHashMap<>();
    private final Map<String, List<String>> blobColumns = new LinkedHashMap<>();

    BackOfficeData(File dbFile) throws Exception {
        File dir = dbFile.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        con = DriverManager.getConnection("jdbc:sqlite:" + dbFile.getAbsolutePath());
        if (!hasTable(con, "Sales")) {
            createAppSchema(con);
        }
        try (Statement st = con.createStatement()) {
            st.execute("CREATE TABLE IF NOT EXISTS bo_deleted(TableName varchar(100), KeyData text, last_modified datetime)");
            st.execute("CREATE TABLE IF NOT EXISTS bo_pending(Seq INTEGER PRIMARY KEY AUTOINCREMENT, SalesNo varchar(10), TableName varchar(100), RowData text, last_modified datetime)");
            st.execute("CREATE TABLE IF NOT EXISTS bo_synclog(SalesNo varchar(10), SyncKind varchar(30), TableName varchar(100) NULL, SyncTime datetime)");
        }
        readCatalogue();
        installDeletionLog();
    }

    /** The app's CREATE statements, in the order the app runs them; the last group (the additions) may fail one by one. */
    static List<List<String>> appSchema() throws Exception {
        ClassLoader loader = BackOfficeData.class.getClassLoader();
        Method statements = Class.forName("com.prirario.smartvan.TestCreateDB", true, loader).getDeclaredMethod("getCreateStatements");
        statements.setAccessible(true);
        List<String> main = new ArrayList<>(Arrays.asList((String[]) statements.invoke(null)));
        Class<?> mainDb = Class.forName("com.prirario.smartvan.MainCreateDBActivity", true, loader);
        Field temp = mainDb.getDeclaredField("DB_STRUCTURE_CREATE_TEMP_TABLES");
        temp.setAccessible(true);
        main.addAll(Arrays.asList((String[]) temp.get(null)));
        Field additions = mainDb.getDeclaredField("DB_STRUCTURE_ADDITIONS");
        additions.setAccessible(true);
        return Arrays.asList(main, Arrays.asList((String[]) additions.get(null)));
    }

    /** Runs the app's schema on a connection, as MainCreateDBActivity.onCreate does. */
    static void createAppSchema(Connection c) throws Exception {
        List<List<String>> schema = appSchema();
        boolean auto = c.getAutoCommit();
        c.setAutoCommit(false);
        try (Statement st = c.createStatement()) {
            for (String sql : schema.get(0)) {
                st.execute(sql);
            }
            for (String sql : schema.get(1)) {
                try {
                    st.execute(sql);
                } catch (SQLException e) {
                    // an addition whose table or column exists by then fails alone, as in the app
                }
            }
            c.commit();
        } catch (Exception e) {
            c.rollback();
            throw e;
        } finally {
            c.setAutoCommit(auto);
        }
    }

    private static boolean hasTable(Connection c, String name) throws SQLException {
        try (PreparedStatement ps = c.prepareStatement("SELECT 1 FROM sqlite_master WHERE type='table' AND name=? COLLATE NOCASE")) {
            ps.setString(1, name);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next();
            }
        }
    }

    private void readCatalogue() throws SQLException {
        List<String> names = new ArrayList<>();
        try (Statement st = con.createStatement();
             ResultSet rs = st.executeQuery("SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite_%' AND name NOT LIKE 'bo\\_%' ESCAPE '\\' ORDER BY name")) {
            while (rs.next()) {
                names.add(rs.getString(1));
            }
        }
        for (String t : names) {
            List<String> cols = new ArrayList<>();
            List<String> blobs = new ArrayList<>();
            Map<Integer, String> pk = new java.util.TreeMap<>();
            try (Statement st = con.createStatement(); ResultSet rs = st.executeQuery("PRAGMA table_info(" + q(t) + ")")) {
                while (rs.next()) {
                    String col = rs.getString("name");
                    cols.add(col);
                    String type = rs.getString("type");
                    if (type != null && type.toLowerCase(Locale.ROOT).contains("blob")) {
                        blobs.add(col);
                    }
                    if (rs.getInt("pk") > 0) {
                        pk.put(rs.getInt("pk"), col);
                    }
                }
            }
            String key = t.toUpperCase(Locale.ROOT);
            tableNames.put(key, t);
            columns.put(key, cols);
            keys.put(key, new ArrayList<>(pk.values()));
            blobColumns.put(key, blobs);
        }
    }

    /** An AFTER DELETE trigger on every table with a key writes the deleted row's key into bo_deleted. */
    private void installDeletionLog() throws SQLException {
        try (Statement st = con.createStatement()) {
            for (String key : tableNames.keySet()) {
                String t = tableNames.get(key);
                List<String> k = keys.get(key);
                if (k.isEmpty()) {
                    continue;
                }
                StringBuilder pairs = new StringBuilder();
                for (String col : k) {
                    pairs.append(pairs.length() == 0 ? "" : ", ")
                            .append("json_object('dtname', '").append(col).append("', 'dtvalue', OLD.").append(q(col)).append(")");
                }
                st.execute("CREATE TRIGGER IF NOT EXISTS " + q("bo_del_" + t) + " AFTER DELETE ON " + q(t)
                        + " BEGIN INSERT INTO bo_deleted(TableName, KeyData, last_modified) VALUES ('" + t + "', json_array(" + pairs
                        + "), strftime('%Y-%m-%d %H:%M:%S', 'now', 'localtime')); END");
            }
        }
    }

    static String q(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** The table's name as the schema spells it, or null when the server has no such table. */
    synchronized String table(String name) {
        return name == null ? null : tableNames.get(name.trim().toUpperCase(Locale.ROOT));
    }

    private String column(String table, String name) {
        for (String c : columns.get(table.toUpperCase(Locale.ROOT))) {
            if (c.equalsIgnoreCase(name)) {
                return c;
            }
        }
        return null;
    }

    /**
     * The rep's rows of a table: a table with a SalesNo column gives the rows of that SalesNo; a
     * detail table (…Detail) whose header (…Header) has SalesNo gives the details of the rep's
     * headers; a table with VanNo gives the rows of the rep's van (Sales.VanNo); any other table
     * (customers, items, prices…) is shared by every rep. Returns "" (no filter) for those, and
     * when no rep is given. Arguments are added to args.
     */
    private String repFilter(String t, String rep, List<String> args) {
        if (rep == null || rep.isEmpty()) {
            return "";
        }
        String salesNo = column(t, "SalesNo");
        if (salesNo != null) {
            args.add(rep);
            return q(salesNo) + "=?";
        }
        int d = t.lastIndexOf("Detail");
        String header = d < 0 ? null : table(t.substring(0, d) + "Header" + t.substring(d + 6));
        if (header != null && column(header, "SalesNo") != null) {
            List<String> hk = keys.get(header.toUpperCase(Locale.ROOT));
            StringBuilder join = new StringBuilder();
            boolean all = !hk.isEmpty();
            for (String k : hk) {
                String own = column(t, k);
                if (own == null) {
                    all = false;
                    break;
                }
                join.append("h.").append(q(k)).append('=').append(q(t)).append('.').append(q(own)).append(" AND ");
            }
            if (all) {
                args.add(rep);
                return "EXISTS (SELECT 1 FROM " + q(header) + " h WHERE " + join + "h." + q(column(header, "SalesNo")) + "=?)";
            }
        }
        String vanNo = column(t, "VanNo");
        if (vanNo != null && table("Sales") != null && column("Sales", "VanNo") != null) {
            args.add(rep);
            return q(vanNo) + " IN (SELECT VanNo FROM Sales WHERE SalesNo=?)";
        }
        return "";
    }

    /**
     * WHERE clause for a table: the rep's rows (rep may be null) changed at or after since (null
     * or "" = any time). A table without last_modified has no time filter.
     */
    private String where(String t, String rep, String since, List<String> args) {
        List<String> parts = new ArrayList<>();
        String f = repFilter(t, rep, args);
        if (!f.isEmpty()) {
            parts.add(f);
        }
        String lm = column(t, "last_modified");
        if (since != null && !since.isEmpty() && lm != null) {
            parts.add(q(lm) + ">=?");
            args.add(since);
        }
        return parts.isEmpty() ? "" : " WHERE " + String.join(" AND ", parts);
    }

    /** The rows (every column, as text; NULL as "", a blob as Base64) selected as in where(). */
    synchronized JSONArray rows(String table, String rep, String since) throws SQLException {
        String t = table(table);
        JSONArray out = new JSONArray();
        if (t == null) {
            return out;
        }
        List<String> args = new ArrayList<>();
        String sql = "SELECT * FROM " + q(t) + where(t, rep, since, args);
        try (PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < args.size(); i++) {
                ps.setString(i + 1, args.get(i));
            }
            try (ResultSet rs = ps.executeQuery()) {
                ResultSetMetaData md = rs.getMetaData();
                while (rs.next()) {
                    JSONObject row = new JSONObject();
                    for (int c = 1; c <= md.getColumnCount(); c++) {
                        Object v = rs.getObject(c);
                        String text;
                        if (v == null) {
                            text = "";
                        } else if (v instanceof byte[]) {
                            text = Base64.getEncoder().encodeToString((byte[]) v);
                        } else {
                            text = rs.getString(c);
                        }
                        try {
                            row.put(md.getColumnName(c), text);
                        } catch (JSONException e) {
                            throw new SQLException(e);
                        }
                    }
                    out.put(row);
                }
            }
        }
        return out;
    }

    /** True when the table has a row of the rep changed at or after since (tables without last_modified: never). */
    synchronized boolean changed(String table, String rep, String since) throws SQLException {
        String t = table(table);
        if (t == null || (since != null && !since.isEmpty() && column(t, "last_modified") == null)) {
            return false;
        }
        List<String> args = new ArrayList<>();
        String sql = "SELECT 1 FROM " + q(t) + where(t, rep, since, args) + " LIMIT 1";
        try (PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < args.size(); i++) {
                ps.setString(i + 1, args.get(i));
            }
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next();
            }
        }
    }

    /** True when the Sales table holds this SalesNo with this password (Passwd). */
    synchronized boolean checkSalesNo(String salesNo, String password) throws SQLException {
        if (salesNo == null || salesNo.isEmpty()) {
            return false;
        }
        try (PreparedStatement ps = con.prepareStatement("SELECT 1 FROM Sales WHERE SalesNo=? AND IFNULL(Passwd,'')=?")) {
            ps.setString(1, salesNo);
            ps.setString(2, password == null ? "" : password);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next();
            }
        }
    }

    /** Creates (over any old one) an SQLite file with the app's whole schema: the rep's download database. */
    static void createDownloadFile(File file) throws Exception {
        file.getAbsoluteFile().getParentFile().mkdirs();
        if (file.exists() && !file.delete()) {
            throw new java.io.IOException("cannot replace " + file);
        }
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + file.getAbsolutePath())) {
            createAppSchema(c);
        }
    }

    /** Copies the rep's rows of one table into the download file (same schema); returns how many. */
    synchronized int copyToDownload(String table, String rep, File file) throws SQLException {
        String t = table(table);
        if (t == null) {
            throw new SQLException("no table " + table);
        }
        List<String> args = new ArrayList<>();
        String where = where(t, rep, null, args);
        try (Statement st = con.createStatement()) {
            st.execute("ATTACH DATABASE '" + file.getAbsolutePath().replace("'", "''") + "' AS dl");
        }
        try {
            List<String> target = new ArrayList<>();
            try (Statement st = con.createStatement(); ResultSet rs = st.executeQuery("PRAGMA dl.table_info(" + q(t) + ")")) {
                while (rs.next()) {
                    target.add(rs.getString("name"));
                }
            }
            List<String> common = new ArrayList<>();
            for (String c : columns.get(t.toUpperCase(Locale.ROOT))) {
                if (target.contains(c)) {
                    common.add(q(c));
                }
            }
            String cols = String.join(", ", common);
            try (PreparedStatement ps = con.prepareStatement("INSERT INTO dl." + q(t) + " (" + cols + ") SELECT " + cols + " FROM main." + q(t) + where)) {
                for (int i = 0; i < args.size(); i++) {
                    ps.setString(i + 1, args.get(i));
                }
                return ps.executeUpdate();
            }
        } finally {
            try (Statement st = con.createStatement()) {
                st.execute("DETACH DATABASE dl");
            }
        }
    }

    /**
     * Writes one row: updated by its key when the key's row exists, inserted otherwise (a table
     * without a key: inserted). Keys of the row that are no column of the table are left out. A
     * blob column takes Base64 text; text that is not Base64 (e.g. "[B@…") is not stored.
     * latin1 = the values are UTF-8 bytes read as ISO-8859-1 (the SOAP upload) and are decoded back.
     */
    private void upsert(String t, JSONObject row, boolean latin1) throws SQLException, JSONException {
        String key = t.toUpperCase(Locale.ROOT);
        List<String> cols = new ArrayList<>();
        List<Object> vals = new ArrayList<>();
        for (java.util.Iterator<String> it = row.keys(); it.hasNext(); ) {
            String name = it.next();
            String col = column(t, name);
            if (col == null || row.isNull(name)) {
                continue;
            }
            String text = row.getString(name);
            if (blobColumns.get(key).contains(col)) {
                try {
                    vals.add(Base64.getDecoder().decode(text.replaceAll("\\s", "")));
                } catch (IllegalArgumentException e) {
                    continue;
                }
            } else {
                vals.add(latin1 ? fromLatin1(text) : text);
            }
            cols.add(col);
        }
        if (cols.isEmpty()) {
            return;
        }
        List<String> k = keys.get(key);
        if (!k.isEmpty() && cols.containsAll(k)) {
            StringBuilder set = new StringBuilder();
            StringBuilder cond = new StringBuilder();
            List<Object> args = new ArrayList<>();
            for (int i = 0; i < cols.size(); i++) {
                set.append(set.length() == 0 ? "" : ", ").append(q(cols.get(i))).append("=?");
                args.add(vals.get(i));
            }
            for (String kc : k) {
                cond.append(cond.length() == 0 ? "" : " AND ").append(q(kc)).append("=?");
                args.add(vals.get(cols.indexOf(kc)));
            }
            try (PreparedStatement ps = con.prepareStatement("UPDATE " + q(t) + " SET " + set + " WHERE " + cond)) {
                bind(ps, args);
                if (ps.executeUpdate() > 0) {
                    return;
                }
            }
        }
        StringBuilder names = new StringBuilder();
        for (String c : cols) {
            names.append(names.length() == 0 ? "" : ", ").append(q(c));
        }
        String marks = String.join(", ", Collections.nCopies(cols.size(), "?"));
        try (PreparedStatement ps = con.prepareStatement("INSERT INTO " + q(t) + " (" + names + ") VALUES (" + marks + ")")) {
            bind(ps, vals);
            ps.executeUpdate();
        }
    }

    private static void bind(PreparedStatement ps, List<Object> args) throws SQLException {
        for (int i = 0; i < args.size(); i++) {
            ps.setObject(i + 1, args.get(i));
        }
    }

    private static String fromLatin1(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) > 0xFF) {
                return s;
            }
        }
        return new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    /** Writes the given tables' rows in one transaction: [{"tname":T,"tdata":[row,…]},…] (the SOAP upload). */
    synchronized void storeUpload(JSONArray tables, boolean latin1) throws SQLException, JSONException {
        for (int i = 0; i < tables.length(); i++) {
            String name = tables.getJSONObject(i).getString("tname");
            if (table(name) == null) {
                throw new IllegalArgumentException("no table " + name);
            }
        }
        con.setAutoCommit(false);
        try {
            for (int i = 0; i < tables.length(); i++) {
                JSONObject one = tables.getJSONObject(i);
                String t = table(one.getString("tname"));
                JSONArray data = one.optJSONArray("tdata");
                for (int r = 0; data != null && r < data.length(); r++) {
                    upsert(t, data.getJSONObject(r), latin1);
                }
            }
            con.commit();
        } catch (SQLException | JSONException | RuntimeException e) {
            con.rollback();
            throw e;
        } finally {
            con.setAutoCommit(true);
        }
    }

    /** Keeps the rows a rep sent for one table ({"table":[…]}) until the rep commits them. Returns how many. */
    synchronized int addPending(String salesNo, String table, JSONObject json) throws SQLException, JSONException {
        String t = table(table);
        if (t == null) {
            throw new IllegalArgumentException("no table " + table);
        }
        JSONArray rows = json.getJSONArray("table");
        try (PreparedStatement ps = con.prepareStatement("INSERT INTO bo_pending(SalesNo, TableName, RowData, last_modified) VALUES (?,?,?,?)")) {
            for (int i = 0; i < rows.length(); i++) {
                ps.setString(1, salesNo);
                ps.setString(2, t);
                ps.setString(3, rows.getJSONObject(i).toString());
                ps.setString(4, now());
                ps.executeUpdate();
            }
        }
        return rows.length();
    }

    /** Writes all rows the rep sent since the last commit, in the order sent, in one transaction. Returns how many. */
    synchronized int commitPending(String salesNo) throws SQLException, JSONException {
        con.setAutoCommit(false);
        try {
            int n = 0;
            try (PreparedStatement ps = con.prepareStatement("SELECT TableName, RowData FROM bo_pending WHERE SalesNo=? ORDER BY Seq")) {
                ps.setString(1, salesNo);
                try (ResultSet rs = ps.executeQuery()) {
                    while (rs.next()) {
                        upsert(rs.getString(1), new JSONObject(rs.getString(2)), false);
                        n++;
                    }
                }
            }
            try (PreparedStatement ps = con.prepareStatement("DELETE FROM bo_pending WHERE SalesNo=?")) {
                ps.setString(1, salesNo);
                ps.executeUpdate();
            }
            logSync(salesNo, "senddata", null);
            con.commit();
            return n;
        } catch (SQLException | JSONException | RuntimeException e) {
            con.rollback();
            throw e;
        } finally {
            con.setAutoCommit(true);
        }
    }

    synchronized void logSync(String salesNo, String kind, String table) throws SQLException {
        try (PreparedStatement ps = con.prepareStatement("INSERT INTO bo_synclog(SalesNo, SyncKind, TableName, SyncTime) VALUES (?,?,?,?)")) {
            ps.setString(1, salesNo);
            ps.setString(2, kind);
            ps.setString(3, table);
            ps.setString(4, now());
            ps.executeUpdate();
        }
    }

    /** Tables with rows deleted at or after since (bo_deleted). */
    synchronized List<String> deletedTables(String since) throws SQLException {
        List<String> out = new ArrayList<>();
        try (PreparedStatement ps = con.prepareStatement("SELECT DISTINCT TableName FROM bo_deleted WHERE last_modified>=? ORDER BY TableName")) {
            ps.setString(1, since == null ? "" : since);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    out.add(rs.getString(1));
                }
            }
        }
        return out;
    }

    /** The keys of the rows of a table deleted at or after since: per row [{"dtname","dtvalue"}…, last_modified last]. */
    synchronized JSONArray deletedRows(String table, String since) throws SQLException, JSONException {
        JSONArray out = new JSONArray();
        String t = table(table);
        if (t == null) {
            return out;
        }
        try (PreparedStatement ps = con.prepareStatement("SELECT KeyData, last_modified FROM bo_deleted WHERE TableName=? AND last_modified>=? ORDER BY rowid")) {
            ps.setString(1, t);
            ps.setString(2, since == null ? "" : since);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    JSONArray pairs = new JSONArray(rs.getString(1));
                    for (int i = 0; i < pairs.length(); i++) {
                        JSONObject p = pairs.getJSONObject(i);
                        p.put("dtvalue", p.isNull("dtvalue") ? "" : p.getString("dtvalue"));
                    }
                    pairs.put(new JSONObject().put("dtname", "last_modified").put("dtvalue", rs.getString(2)));
                    out.put(pairs);
                }
            }
        }
        return out;
    }

    /** Runs one SQL statement on the server's data (a test's or a run's setup); returns the rows changed. */
    synchronized int execute(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = con.prepareStatement(sql)) {
            bind(ps, Arrays.asList(args));
            return ps.executeUpdate();
        }
    }

    synchronized void close() {
        try {
            con.close();
        } catch (SQLException e) {
            // already closed
        }
    }
}
