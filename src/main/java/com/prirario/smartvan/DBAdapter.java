package com.prirario.smartvan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's SQL layer. Its members are static and share one open database (the main database,
 * RBS.PATH_RBS_DB + "/" + RBS.FILE_DB_NAME, opened through MainCreateDBActivity), since callers use
 * them without an instance, after close(), and from static helpers.
 */
public class DBAdapter {

    private static SQLiteDatabase database;

    public DBAdapter(Context context) {
    }

    /** Opens the shared database (again, if it was closed). */
    public void openDataBase() {
        getDatabase();
    }

    /** Closes the shared database; the next static call opens it again. */
    public void close() {
        if (database != null && database.isOpen()) {
            database.close();
        }
        database = null;
    }

    static SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            database = new MainCreateDBActivity(null).openDataBase();
        }
        return database;
    }

    public static Cursor ExecuteQuery(String sql) {
        try {
            return getDatabase().rawQuery(sql, null);
        } catch (Exception e) {
            Log.e("DBAdapter.ExecuteQuery", e.toString() + " " + sql);
            return null;
        }
    }

    public static Boolean ExecuteNonQuery_Insert(Context context, String table, ContentValues values) {
        try {
            return getDatabase().insertOrThrow(table, null, values) != -1;
        } catch (Exception e) {
            Log.e("DBAdapter.Insert", table + " " + e.toString());
            return false;
        }
    }

    public static Boolean ExecuteNonQuery_Update(Context context, String table, String where, ContentValues values) {
        try {
            getDatabase().update(table, values, where == null || where.equals("") ? null : where, null);
            return true;
        } catch (Exception e) {
            Log.e("DBAdapter.Update", table + " " + e.toString());
            return false;
        }
    }

    public static Boolean ExecuteNonQuery_Delete(Context context, String table, String where) {
        try {
            getDatabase().delete(table, where == null || where.equals("") ? null : where, null);
            return true;
        } catch (Exception e) {
            Log.e("DBAdapter.Delete", table + " " + e.toString());
            return false;
        }
    }

    public static Boolean ExecuteSQL(Context context, String sql) {
        try {
            getDatabase().execSQL(sql);
            return true;
        } catch (Exception e) {
            Log.e("DBAdapter.ExecuteSQL", e.toString() + " " + sql);
            return false;
        }
    }

    /** Current time as stored in the last_modified columns. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    // The salesman, document numbers, system settings, route sync, company, messages and transfers.
    /** A single-number query: the first column of the first row, 0 when there is none. */
    private static int CountOf(String sql, String[] args) {
        Cursor c = getDatabase().rawQuery(sql, args);
        int count = 0;
        if (c.moveToFirst()) {
            count = c.getInt(0);
        }
        c.close();
        return count;
    }

    // Sales

    /** The Sales rows of the device. */
    public static Cursor GetSales() {
        return getDatabase().rawQuery("SELECT * FROM Sales", null);
    }

    public static Cursor GetSalesBySalesNo(String salesNo) {
        return getDatabase().rawQuery("SELECT * FROM Sales WHERE SalesNo = ?", new String[]{salesNo});
    }

    /**
     * Highest document number (column DocNo) of one salesman in a header table, among those that
     * start with prefix. The table and column are names from the code, not values.
     */
    public static Cursor GetMaxDocNoBySales(String table, String docColumn, String salesNo, String prefix) {
        return getDatabase().rawQuery("SELECT MAX(" + docColumn + ") AS DocNo FROM " + table
                + " WHERE SalesNo = ? AND substr(" + docColumn + ", 1, ?) = ?",
                new String[]{salesNo, String.valueOf(prefix.length()), prefix});
    }

    /** Date (yyyy/MM/dd) of the newest order, payment or return, column TransDate. */
    public static Cursor Get_TransactionDate() {
        return getDatabase().rawQuery("SELECT MAX(TransDate) AS TransDate FROM ("
                + " SELECT MAX(OrderDate) AS TransDate FROM OrderHeader"
                + " UNION ALL SELECT MAX(PaymentDate) FROM PaymentHeader"
                + " UNION ALL SELECT MAX(RefundDate) FROM RefundHeader)", null);
    }

    public static Boolean UpdateReturnNoBySales(Context context, String salesNo, String returnNo) {
        try {
            ContentValues values = new ContentValues();
            values.put("RefundNo", returnNo);
            getDatabase().update("Sales", values, "SalesNo = ?", new String[]{salesNo});
            return true;
        } catch (Exception e) {
            Log.e("DBAdapter.UpdateReturnNoBySales", e.toString());
            return false;
        }
    }

    public static Boolean UpdateTransferNoBySales(Context context, String salesNo, String transferNo) {
        try {
            ContentValues values = new ContentValues();
            values.put("TransferNo", transferNo);
            getDatabase().update("Sales", values, "SalesNo = ?", new String[]{salesNo});
            return true;
        } catch (Exception e) {
            Log.e("DBAdapter.UpdateTransferNoBySales", e.toString());
            return false;
        }
    }

    // Configuration

    /** SysConf rows. The main schema names the column VatType; SysConf reads it as VATTYPE. */
    public static Cursor GetSysConf() {
        return getDatabase().rawQuery("SELECT *, VatType AS VATTYPE FROM SysConf", null);
    }

    public static Cursor GetSystemConf_Value1(String propertyName) {
        return getDatabase().rawQuery("SELECT Value1 FROM SystemConf WHERE PropertyName = ?", new String[]{propertyName});
    }

    public static Cursor GetSystemConf_Value3(String propertyName) {
        return getDatabase().rawQuery("SELECT Value3 FROM SystemConf WHERE PropertyName = ?", new String[]{propertyName});
    }

    public static Boolean Exist_SystemConf(Context context, String propertyName) {
        try {
            return CountOf("SELECT COUNT(*) FROM SystemConf WHERE PropertyName = ?", new String[]{propertyName}) > 0;
        } catch (Exception e) {
            Log.e("DBAdapter.Exist_SystemConf", e.toString());
            return false;
        }
    }

    public static Cursor GetRouteSync() {
        return getDatabase().rawQuery("SELECT * FROM RouteSync", null);
    }

    public static Boolean DeleteRouteSync() {
        return ExecuteNonQuery_Delete(null, "RouteSync", null);
    }

    /** Inserts the route row held in the RouteSync statics. */
    public static Boolean SaveRouteSync(Context context) {
        ContentValues values = new ContentValues();
        values.put("RouteSync", RouteSync.RouteSync);
        values.put("Port", RouteSync.Port);
        values.put("IPAddress1", RouteSync.IPAddress1);
        values.put("IPAddress2", RouteSync.IPAddress2);
        values.put("IPSync", RouteSync.IPSync);
        values.put("PrinterType", RouteSync.PrinterType);
        values.put("PrinterPort", RouteSync.PrinterPort);
        values.put("last_modified", now());
        return ExecuteNonQuery_Insert(context, "RouteSync", values);
    }

    /** True when orders not yet sent to the server exist (SyncStatus is set to 1 by the send). */
    public static Boolean CheckOrderSyncStatus(Context context) {
        return CountOf("SELECT COUNT(*) FROM OrderHeader WHERE IFNULL(SyncStatus, '0') <> '1'", null) > 0;
    }

    // Master data

    public static Cursor Get_Branch(String branchCode) {
        return getDatabase().rawQuery("SELECT * FROM Branch WHERE BranchCode = ?", new String[]{branchCode});
    }

    public static Cursor Get_Company(String companyID) {
        return getDatabase().rawQuery("SELECT * FROM Company WHERE CompanyID = ?", new String[]{companyID});
    }

    /** DocNo of the case insurance documents; the last row is the latest. */
    public static Cursor GetLastCaseInsuranceNo() {
        return getDatabase().rawQuery("SELECT DocNo FROM CaseInsuranceHeader ORDER BY DocNo", null);
    }

    /** DocNo of the case refund documents; the last row is the latest. */
    public static Cursor GetLastCaseRefundNo() {
        return getDatabase().rawQuery("SELECT DocNo FROM CaseRefundHeader ORDER BY DocNo", null);
    }

    // Login checks

    /** True when an order is dated after today (yyyy/MM/dd). */
    public static Boolean CheckOrderDate(Context context, String today) {
        return CountOf("SELECT COUNT(*) FROM OrderHeader WHERE OrderDate > ?", new String[]{today}) > 0;
    }

    /** True when the salesman has unread messages. */
    public static Boolean CountRecordMSG(Context context) {
        try {
            return CountOf("SELECT COUNT(*) FROM BroadCast WHERE SalesNo = ? AND IFNULL(IsRead, '0') = '0'",
                    new String[]{Sales.SalesNo}) > 0;
        } catch (Exception e) {
            Log.e("DBAdapter.CountRecordMSG", e.toString());
            return false;
        }
    }

    /** True when stock documents wait to be received (status N). */
    public static Boolean CountRecordTransHeader(Context context) {
        try {
            return CountOf("SELECT COUNT(*) FROM Transac_Header WHERE DocStatus = 'N'", null) > 0;
        } catch (Exception e) {
            Log.e("DBAdapter.CountRecordTransHeader", e.toString());
            return false;
        }
    }

    // Messages

    public static Cursor getMessageBySales(String salesNo) {
        return getDatabase().rawQuery("SELECT BroadDate, Seq, MessageBroad, IsRead FROM BroadCast WHERE SalesNo = ?"
                + " ORDER BY BroadDate DESC, Seq", new String[]{salesNo});
    }

    public static Boolean Update_MessageRead(Context context, String salesNo, String broadDate, String seq) {
        try {
            ContentValues values = new ContentValues();
            values.put("IsRead", "1");
            getDatabase().update("BroadCast", values, "SalesNo = ? AND BroadDate = ? AND Seq = ?",
                    new String[]{salesNo, broadDate, seq});
            return true;
        } catch (Exception e) {
            Log.e("DBAdapter.Update_MessageRead", e.toString());
            return false;
        }
    }

    // Stock receipt

    public static Cursor getDateTrans() {
        return getDatabase().rawQuery("SELECT DISTINCT DocDate FROM Transac_Header ORDER BY DocDate DESC", null);
    }

    public static Cursor getTransHeader() {
        return getDatabase().rawQuery("SELECT Export, DocStatus, DocNo, RefNo, Note, TransacType, DocDate FROM Transac_Header"
                + " ORDER BY DocDate DESC, DocNo", null);
    }

    /** Lines of one stock document, with the item description. */
    public static Cursor getTransDetail(String docNo) {
        return getDatabase().rawQuery("SELECT D.*, Item.ItemDesc FROM Transac_Detail D"
                + " LEFT JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.DocNo = ? ORDER BY D.Seq", new String[]{docNo});
    }

    public static Boolean UpdateTransStatus(Context context, String docNo, String status) {
        try {
            ContentValues values = new ContentValues();
            values.put("DocStatus", status);
            values.put("last_modified", now());
            getDatabase().update("Transac_Header", values, "DocNo = ?", new String[]{docNo});
            return true;
        } catch (Exception e) {
            Log.e("DBAdapter.UpdateTransStatus", e.toString());
            return false;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Session values and send/receive state used by ActivitySync.
    // ---------------------------------------------------------------------------------------

    /** First value of column of the query, "" when there is none. */
    private static String firstSyncValue(String sql, String[] args) {
        Cursor c = null;
        try {
            c = getDatabase().rawQuery(sql, args);
            if (c.moveToFirst() && !c.isNull(0)) {
                return c.getString(0);
            }
            return "";
        } catch (Exception e) {
            Log.e("DBAdapter.firstSyncValue", e.toString() + " " + sql);
            return "";
        } finally {
            if (c != null) c.close();
        }
    }

    /** SalesNo of the salesman of this device (the Sales row), "" when there is none. */
    public static String getSalesNo() {
        return firstSyncValue("SELECT SalesNo FROM Sales ORDER BY SalesNo LIMIT 1", null);
    }

    /** Password of the salesman of this device (the Sales row), "" when there is none. */
    public static String getPassSalesNo() {
        return firstSyncValue("SELECT Passwd FROM Sales ORDER BY SalesNo LIMIT 1", null);
    }

    /** Latest last_modified of the table (sent as LastTime to the server), "" when it has no rows. */
    public static String getLast_modified(String table) {
        return firstSyncValue("SELECT MAX(last_modified) FROM " + table, null);
    }

    // ---- Send Data: rows of the salesman not sent yet (their sent flag is not "1") ----

    private static Cursor querySendRows(String sql, String[] args) {
        try {
            return getDatabase().rawQuery(sql, args);
        } catch (Exception e) {
            Log.e("DBAdapter.ForSendData", e.toString() + " " + sql);
            return null;
        }
    }

    public static Cursor queryBroadCastForSendData(String SalesNo, String table) {
        return querySendRows("SELECT * FROM BroadCast WHERE SalesNo = ?", new String[]{SalesNo});
    }

    /** CustomerIssue has no SalesNo: all issues of this device not sent yet. */
    public static Cursor queryCustomerIssueForSendData(String SalesNo, String table) {
        return querySendRows("SELECT * FROM CustomerIssue WHERE SyncStatus IS NULL OR SyncStatus <> '1'", null);
    }

    public static Cursor queryCustomerPhotoForSendData(String SalesNo, String table) {
        return querySendRows("SELECT * FROM CustomerPhoto WHERE SalesNo = ? AND (SyncStatus IS NULL OR SyncStatus <> '1')",
                new String[]{SalesNo});
    }

    public static Cursor queryCustStockHeaderForSendData(String SalesNo, String table) {
        return querySendRows("SELECT * FROM CustStockHeader WHERE SalesNo = ? AND (SyncStatus IS NULL OR SyncStatus <> '1')",
                new String[]{SalesNo});
    }

    public static Cursor queryCustStockDetailForSendData(String SalesNo, String table) {
        return querySendRows("SELECT d.* FROM CustStockDetail d INNER JOIN CustStockHeader h ON h.CountNo = d.CountNo"
                + " WHERE h.SalesNo = ? AND (h.SyncStatus IS NULL OR h.SyncStatus <> '1')", new String[]{SalesNo});
    }

    public static Cursor queryOrderHeaderForSendData(String SalesNo, String table) {
        return querySendRows("SELECT * FROM OrderHeader WHERE SalesNo = ? AND (SyncStatus IS NULL OR SyncStatus <> '1')",
                new String[]{SalesNo});
    }

    public static Cursor queryOrderDetailForSendData(String SalesNo, String table) {
        return querySendRows("SELECT d.* FROM OrderDetail d INNER JOIN OrderHeader h ON h.OrderNo = d.OrderNo"
                + " WHERE h.SalesNo = ? AND (h.SyncStatus IS NULL OR h.SyncStatus <> '1')", new String[]{SalesNo});
    }

    /** Outstanding has no SalesNo: all invoices of this device not sent yet. */
    public static Cursor queryOutstandingForSendData(String SalesNo, String table) {
        return querySendRows("SELECT * FROM Outstanding WHERE Export IS NULL OR Export <> '1'", null);
    }

    public static Cursor queryPaymentHeaderForSendData(String SalesNo, String table) {
        return querySendRows("SELECT * FROM PaymentHeader WHERE SalesNo = ? AND (Export IS NULL OR Export <> '1')",
                new String[]{SalesNo});
    }

    public static Cursor queryPaymentDetailForSendData(String SalesNo, String table) {
        return querySendRows("SELECT d.* FROM PaymentDetail d INNER JOIN PaymentHeader h ON h.PaymentNo = d.PaymentNo"
                + " WHERE h.SalesNo = ? AND (h.Export IS NULL OR h.Export <> '1')", new String[]{SalesNo});
    }

    public static Cursor queryRefundHeaderForSendData(String SalesNo, String table) {
        return querySendRows("SELECT * FROM RefundHeader WHERE SalesNo = ? AND (Export IS NULL OR Export <> '1')",
                new String[]{SalesNo});
    }

    public static Cursor queryRefundDetailForSendData(String SalesNo, String table) {
        return querySendRows("SELECT d.* FROM RefundDetail d INNER JOIN RefundHeader h ON h.RefundNo = d.RefundNo"
                + " WHERE h.SalesNo = ? AND (h.Export IS NULL OR h.Export <> '1')", new String[]{SalesNo});
    }

    public static Cursor queryReqHeaderForSendData(String SalesNo, String table) {
        return querySendRows("SELECT * FROM ReqHeader WHERE SalesNo = ? AND (Export IS NULL OR Export <> '1')",
                new String[]{SalesNo});
    }

    public static Cursor queryReqDetailForSendData(String SalesNo, String table) {
        return querySendRows("SELECT d.* FROM ReqDetail d INNER JOIN ReqHeader h ON h.ReqNo = d.ReqNo"
                + " WHERE h.SalesNo = ? AND (h.Export IS NULL OR h.Export <> '1')", new String[]{SalesNo});
    }

    public static Cursor querySalesForSendData(String SalesNo, String table) {
        return querySendRows("SELECT * FROM Sales WHERE SalesNo = ?", new String[]{SalesNo});
    }

    public static Cursor querySalesPlanForSendData(String SalesNo, String table) {
        return querySendRows("SELECT * FROM SalesPlan WHERE SalesNo = ?", new String[]{SalesNo});
    }

    /** Stock of the salesman's van. */
    public static Cursor queryStockOnVanForSendData(String SalesNo, String table) {
        return querySendRows("SELECT * FROM StockOnVan WHERE VanNo IN (SELECT VanNo FROM Sales WHERE SalesNo = ?)",
                new String[]{SalesNo});
    }

    public static Cursor querySurveyTransacForSendData(String SalesNo, String table) {
        return querySendRows("SELECT * FROM SurveyTransac WHERE SalesNo = ?", new String[]{SalesNo});
    }

    public static Cursor querySurveyTransHeaderForSendData(String SalesNo, String table) {
        return querySendRows("SELECT * FROM SurveyTransHeader WHERE SalesNo = ? AND (Export IS NULL OR Export <> '1')",
                new String[]{SalesNo});
    }

    public static Cursor querySurveyTransDetailForSendData(String SalesNo, String table) {
        return querySendRows("SELECT d.* FROM SurveyTransDetail d INNER JOIN SurveyTransHeader h ON h.SurveyNo = d.SurveyNo"
                + " WHERE h.SalesNo = ? AND (h.Export IS NULL OR h.Export <> '1')", new String[]{SalesNo});
    }

    public static Cursor queryTransHeaderForSendData(String SalesNo, String table) {
        return querySendRows("SELECT * FROM Transac_Header WHERE SalesNo = ? AND (Export IS NULL OR Export <> '1')",
                new String[]{SalesNo});
    }

    public static Cursor queryWorkingTimeForSendData(String SalesNo, String table) {
        return querySendRows("SELECT * FROM WorkingTime WHERE SalesNo = ?", new String[]{SalesNo});
    }

    public static Cursor queryCustOneTimeForSendData(String SalesNo, String table) {
        return querySendRows("SELECT * FROM CustOneTime WHERE SalesNo = ? AND (Export IS NULL OR Export <> '1')",
                new String[]{SalesNo});
    }

    public static Cursor queryCountStkHeaderForSendData(String SalesNo, String table) {
        return querySendRows("SELECT * FROM CountStkHeader WHERE SalesNo = ? AND (Export IS NULL OR Export <> '1')",
                new String[]{SalesNo});
    }

    public static Cursor queryCountStkDetailForSendData(String SalesNo, String table) {
        return querySendRows("SELECT d.* FROM CountStkDetail d INNER JOIN CountStkHeader h ON h.CountNo = d.CountNo"
                + " WHERE h.SalesNo = ? AND (h.Export IS NULL OR h.Export <> '1')", new String[]{SalesNo});
    }

    public static Cursor queryTransMoneyHeaderForSendData(String SalesNo, String table) {
        return querySendRows("SELECT * FROM TransMoneyHeader WHERE SalesNo = ? AND (Export IS NULL OR Export <> '1')",
                new String[]{SalesNo});
    }

    public static Cursor queryTransMoneyDetailForSendData(String SalesNo, String table) {
        return querySendRows("SELECT d.* FROM TransMoneyDetail d INNER JOIN TransMoneyHeader h ON h.DocNo = d.DocNo"
                + " WHERE h.SalesNo = ? AND (h.Export IS NULL OR h.Export <> '1')", new String[]{SalesNo});
    }

    public static Cursor queryCustomerGPSForSendData(String SalesNo, String table) {
        return querySendRows("SELECT * FROM CustomerGPS WHERE SalesNo = ? AND (Export IS NULL OR Export <> '1')",
                new String[]{SalesNo});
    }

    // ---- Pending checks before a sync: any row found blocks it ----

    /** Orders of the salesman still "N" (not printed). */
    public static Cursor queryCheckTableOrderHeaderStatus(String SalesNo, String table) {
        return querySendRows("SELECT OrderNo FROM OrderHeader WHERE SalesNo = ? AND OrderStatus = 'N'", new String[]{SalesNo});
    }

    /** Payments of the salesman still "N" (not printed). */
    public static Cursor queryCheckTablePaymentHeaderStatus(String SalesNo, String table) {
        return querySendRows("SELECT PaymentNo FROM PaymentHeader WHERE SalesNo = ? AND PaymentStatus = 'N'", new String[]{SalesNo});
    }

    /** Returns of the salesman still "N" (not printed). */
    public static Cursor queryCheckTableRefundHeaderStatus(String SalesNo, String table) {
        return querySendRows("SELECT RefundNo FROM RefundHeader WHERE SalesNo = ? AND RefundStatus = 'N'", new String[]{SalesNo});
    }

    /** Surveys of the salesman still "N". */
    public static Cursor queryCheckTableSurveyTransHeaderStatus(String SalesNo, String table) {
        return querySendRows("SELECT SurveyNo FROM SurveyTransHeader WHERE SalesNo = ? AND SurveyStatus = 'N'", new String[]{SalesNo});
    }

    /** Customer issues not sent yet. */
    public static Cursor queryCheckTableCustomerIssueStatus(String SalesNo, String table) {
        return querySendRows("SELECT CustNo FROM CustomerIssue WHERE SyncStatus IS NULL OR SyncStatus <> '1'", null);
    }

    /** Customer stock counts of the salesman not sent yet. */
    public static Cursor queryCheckTableCustStockHeaderStatus(String SalesNo, String table) {
        return querySendRows("SELECT CountNo FROM CustStockHeader WHERE SalesNo = ? AND (SyncStatus IS NULL OR SyncStatus <> '1')",
                new String[]{SalesNo});
    }

    // ---- Mark sent: flag "false" updates the rows whose sent flag is not status yet, of the
    // salesman of this device (getSalesNo, as Send Data selects them; SalesNo null: every row) ----

    private static boolean markSent(String table, String column, String status, String SalesNo) {
        try {
            ContentValues values = new ContentValues();
            values.put(column, status);
            if (SalesNo == null) {
                getDatabase().update(table, values, column + " IS NULL OR " + column + " <> ?", new String[]{status});
            } else {
                getDatabase().update(table, values, "SalesNo = ? AND (" + column + " IS NULL OR " + column + " <> ?)",
                        new String[]{SalesNo, status});
            }
            return true;
        } catch (Exception e) {
            Log.e("DBAdapter.markSent", table + " " + e.toString());
            return false;
        }
    }

    public static boolean UpdateTableCustomerPhotoSyncStatus(String flag, String status) {
        return markSent("CustomerPhoto", "SyncStatus", status, getSalesNo());
    }

    public static boolean UpdateTableCustomerIssueSyncStatus(String flag, String status) {
        return markSent("CustomerIssue", "SyncStatus", status, null);
    }

    public static boolean UpdateTableCustStockHeaderSyncStatus(String flag, String status) {
        return markSent("CustStockHeader", "SyncStatus", status, getSalesNo());
    }

    public static boolean UpdateTableOrderHeaderSyncStatus(String flag, String status) {
        return markSent("OrderHeader", "SyncStatus", status, getSalesNo());
    }

    public static boolean UpdateTableOutstandingSyncStatus(String flag, String status) {
        return markSent("Outstanding", "Export", status, null);
    }

    public static boolean UpdateTablePaymentHeaderSyncStatus(String flag, String status) {
        return markSent("PaymentHeader", "Export", status, getSalesNo());
    }

    public static boolean UpdateTableRefundHeaderSyncStatus(String flag, String status) {
        return markSent("RefundHeader", "Export", status, getSalesNo());
    }

    public static boolean UpdateTableReqHeaderSyncStatus(String flag, String status) {
        return markSent("ReqHeader", "Export", status, getSalesNo());
    }

    public static boolean UpdateTableSurveyTransHeaderSyncStatus(String flag, String status) {
        return markSent("SurveyTransHeader", "Export", status, getSalesNo());
    }

    // ---- Photos ----

    /** PhotoName of the salesman's customer photos not uploaded yet. */
    public static Cursor getPhotoName(String SalesNo) {
        return querySendRows("SELECT PhotoName FROM CustomerPhoto WHERE SalesNo = ? AND (PhotoExport IS NULL OR PhotoExport <> '1')",
                new String[]{SalesNo});
    }

    /** Marks the uploaded photos (PhotoExport = status). */
    public static boolean UpdateTableCustomerPhotoExport(String flag, String status) {
        return markSent("CustomerPhoto", "PhotoExport", status, getSalesNo());
    }

    // ---------------------------------------------------------------------------------------
    // Upsert family used by ActivitySync's <T>INSERT methods (Sync Data / First Trip rows).
    // <T>Record(keys) counts the rows with those key values (> 0: the row exists);
    // <T>Sync(flag, columns...) inserts the row when flag is "true" and updates the row with the
    // same key when flag is "false". The columns come in the order the INSERT reads them.
    // ---------------------------------------------------------------------------------------

    /** Number of rows that the query (SELECT COUNT(*) ...) counts; 0 when it fails. */
    private static long countSyncRows(String sql, String[] args) {
        Cursor c = null;
        try {
            c = getDatabase().rawQuery(sql, args);
            return c.moveToFirst() ? c.getLong(0) : 0;
        } catch (Exception e) {
            Log.e("DBAdapter.Record", e.toString() + " " + sql);
            return 0;
        } finally {
            if (c != null) c.close();
        }
    }

    /** flag "true": insert values into table; "false": update the row(s) that where/args select. */
    private static boolean syncRow(String flag, String table, ContentValues values, String where, String[] args) {
        try {
            if (flag.equals("true")) {
                return getDatabase().insertOrThrow(table, null, values) != -1;
            } else {
                return getDatabase().update(table, values, where, args) > 0;
            }
        } catch (Exception e) {
            Log.e("DBAdapter.Sync", table + " " + e.toString());
            return false;
        }
    }

    public static long ActivityRecord(String ActCode) {
        return countSyncRows("SELECT COUNT(*) FROM Activity WHERE ActCode = ?",
                new String[]{ActCode});
    }

    public static boolean ActivitySync(String flag, String ActCode, String ActDesc, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("ActCode", ActCode);
        values.put("ActDesc", ActDesc);
        values.put("last_modified", last_modified);
        return syncRow(flag, "Activity", values, "ActCode = ?",
                new String[]{ActCode});
    }

    public static long AmphurRecord(String AmphurCode, String ProvCode) {
        return countSyncRows("SELECT COUNT(*) FROM Amphur WHERE AmphurCode = ? AND ProvCode = ?",
                new String[]{AmphurCode, ProvCode});
    }

    public static boolean AmphurSync(String flag, String AmphurCode, String ProvCode, String AmphurDesc, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("AmphurCode", AmphurCode);
        values.put("ProvCode", ProvCode);
        values.put("AmphurDesc", AmphurDesc);
        values.put("last_modified", last_modified);
        return syncRow(flag, "Amphur", values, "AmphurCode = ? AND ProvCode = ?",
                new String[]{AmphurCode, ProvCode});
    }

    public static long AreaRecord(String AreaCode) {
        return countSyncRows("SELECT COUNT(*) FROM Area WHERE AreaCode = ?",
                new String[]{AreaCode});
    }

    public static boolean AreaSync(String flag, String AreaCode, String AreaDesc, String RegionCode, String CompanyID, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("AreaCode", AreaCode);
        values.put("AreaDesc", AreaDesc);
        values.put("RegionCode", RegionCode);
        values.put("CompanyID", CompanyID);
        values.put("last_modified", last_modified);
        return syncRow(flag, "Area", values, "AreaCode = ?",
                new String[]{AreaCode});
    }

    public static long BankRecord(String BankCode) {
        return countSyncRows("SELECT COUNT(*) FROM Bank WHERE BankCode = ?",
                new String[]{BankCode});
    }

    public static boolean BankSync(String flag, String BankCode, String BankName, String CR, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("BankCode", BankCode);
        values.put("BankName", BankName);
        values.put("CR", CR);
        values.put("last_modified", last_modified);
        return syncRow(flag, "Bank", values, "BankCode = ?",
                new String[]{BankCode});
    }

    public static long BranchRecord(String BranchCode) {
        return countSyncRows("SELECT COUNT(*) FROM Branch WHERE BranchCode = ?",
                new String[]{BranchCode});
    }

    public static boolean BranchSync(String flag, String BranchCode, String BranchName, String Addr1, String Addr2, String Tel, String Fax, String Website, String TaxID, String Latitude, String Longitude, String Person1, String Person2, String Person3, String Person4, String LinkMap, String CompanyID, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("BranchCode", BranchCode);
        values.put("BranchName", BranchName);
        values.put("Addr1", Addr1);
        values.put("Addr2", Addr2);
        values.put("Tel", Tel);
        values.put("Fax", Fax);
        values.put("Website", Website);
        values.put("TaxID", TaxID);
        values.put("Latitude", Latitude);
        values.put("Longitude", Longitude);
        values.put("Person1", Person1);
        values.put("Person2", Person2);
        values.put("Person3", Person3);
        values.put("Person4", Person4);
        values.put("LinkMap", LinkMap);
        values.put("CompanyID", CompanyID);
        values.put("last_modified", last_modified);
        return syncRow(flag, "Branch", values, "BranchCode = ?",
                new String[]{BranchCode});
    }

    public static long BroadCastRecord(String SalesNo, String BroadDate, String Seq) {
        return countSyncRows("SELECT COUNT(*) FROM BroadCast WHERE SalesNo = ? AND BroadDate = ? AND Seq = ?",
                new String[]{SalesNo, BroadDate, Seq});
    }

    public static boolean BroadCastSync(String flag, String SalesNo, String BroadDate, String Seq, String MessageBroad, String IsRead, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("SalesNo", SalesNo);
        values.put("BroadDate", BroadDate);
        values.put("Seq", Seq);
        values.put("MessageBroad", MessageBroad);
        values.put("IsRead", IsRead);
        values.put("last_modified", last_modified);
        return syncRow(flag, "BroadCast", values, "SalesNo = ? AND BroadDate = ? AND Seq = ?",
                new String[]{SalesNo, BroadDate, Seq});
    }

    public static long BudgetRecord(String BudgetCode) {
        return countSyncRows("SELECT COUNT(*) FROM Budget WHERE BudgetCode = ?",
                new String[]{BudgetCode});
    }

    public static boolean BudgetSync(String flag, String BudgetCode, String BudgetDesc, String AccountCode, String SubAccountCode, String CostCenterCode, String Active, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("BudgetCode", BudgetCode);
        values.put("BudgetDesc", BudgetDesc);
        values.put("AccountCode", AccountCode);
        values.put("SubAccountCode", SubAccountCode);
        values.put("CostCenterCode", CostCenterCode);
        values.put("Active", Active);
        values.put("last_modified", last_modified);
        return syncRow(flag, "Budget", values, "BudgetCode = ?",
                new String[]{BudgetCode});
    }

    public static long CaseInsuranceDetailRecord(String DocNo, String Seq) {
        return countSyncRows("SELECT COUNT(*) FROM CaseInsuranceDetail WHERE DocNo = ? AND Seq = ?",
                new String[]{DocNo, Seq});
    }

    public static boolean CaseInsuranceDetailSync(String flag, String DocNo, String Seq, String ItemCode, String CaseQty, String UnitCode, String UnitFactor, String Price, String Amount, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("DocNo", DocNo);
        values.put("Seq", Seq);
        values.put("ItemCode", ItemCode);
        values.put("CaseQty", CaseQty);
        values.put("UnitCode", UnitCode);
        values.put("UnitFactor", UnitFactor);
        values.put("Price", Price);
        values.put("Amount", Amount);
        values.put("last_modified", last_modified);
        return syncRow(flag, "CaseInsuranceDetail", values, "DocNo = ? AND Seq = ?",
                new String[]{DocNo, Seq});
    }

    public static long CaseInsuranceHeaderRecord(String DocNo) {
        return countSyncRows("SELECT COUNT(*) FROM CaseInsuranceHeader WHERE DocNo = ?",
                new String[]{DocNo});
    }

    public static boolean CaseInsuranceHeaderSync(String flag, String DocNo, String DocDate, String SalesNo, String CustNo, String VanNo, String TotalAmount, String DocStatus, String RefNo, String Export, String EndPeriod, String CompanyID, String BranchCode, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("DocNo", DocNo);
        values.put("DocDate", DocDate);
        values.put("SalesNo", SalesNo);
        values.put("CustNo", CustNo);
        values.put("VanNo", VanNo);
        values.put("TotalAmount", TotalAmount);
        values.put("DocStatus", DocStatus);
        values.put("RefNo", RefNo);
        values.put("Export", Export);
        values.put("EndPeriod", EndPeriod);
        values.put("CompanyID", CompanyID);
        values.put("BranchCode", BranchCode);
        values.put("last_modified", last_modified);
        return syncRow(flag, "CaseInsuranceHeader", values, "DocNo = ?",
                new String[]{DocNo});
    }

    public static long CaseRefundDetailRecord(String DocNo, String Seq) {
        return countSyncRows("SELECT COUNT(*) FROM CaseRefundDetail WHERE DocNo = ? AND Seq = ?",
                new String[]{DocNo, Seq});
    }

    public static boolean CaseRefundDetailSync(String flag, String DocNo, String Seq, String ItemCode, String CaseQty, String UnitCode, String UnitFactor, String Price, String Amount, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("DocNo", DocNo);
        values.put("Seq", Seq);
        values.put("ItemCode", ItemCode);
        values.put("CaseQty", CaseQty);
        values.put("UnitCode", UnitCode);
        values.put("UnitFactor", UnitFactor);
        values.put("Price", Price);
        values.put("Amount", Amount);
        values.put("last_modified", last_modified);
        return syncRow(flag, "CaseRefundDetail", values, "DocNo = ? AND Seq = ?",
                new String[]{DocNo, Seq});
    }

    public static long CaseRefundHeaderRecord(String DocNo) {
        return countSyncRows("SELECT COUNT(*) FROM CaseRefundHeader WHERE DocNo = ?",
                new String[]{DocNo});
    }

    public static boolean CaseRefundHeaderSync(String flag, String DocNo, String DocDate, String SalesNo, String CustNo, String VanNo, String TotalAmount, String DocStatus, String RefNo, String Export, String EndPeriod, String CompanyID, String BranchCode, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("DocNo", DocNo);
        values.put("DocDate", DocDate);
        values.put("SalesNo", SalesNo);
        values.put("CustNo", CustNo);
        values.put("VanNo", VanNo);
        values.put("TotalAmount", TotalAmount);
        values.put("DocStatus", DocStatus);
        values.put("RefNo", RefNo);
        values.put("Export", Export);
        values.put("EndPeriod", EndPeriod);
        values.put("CompanyID", CompanyID);
        values.put("BranchCode", BranchCode);
        values.put("last_modified", last_modified);
        return syncRow(flag, "CaseRefundHeader", values, "DocNo = ?",
                new String[]{DocNo});
    }

    public static long CaseStockRecord(String CustNo, String ItemCode) {
        return countSyncRows("SELECT COUNT(*) FROM CaseStock WHERE CustNo = ? AND ItemCode = ?",
                new String[]{CustNo, ItemCode});
    }

    public static boolean CaseStockSync(String flag, String CustNo, String ItemCode, String OnhandQty, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("CustNo", CustNo);
        values.put("ItemCode", ItemCode);
        values.put("OnhandQty", OnhandQty);
        values.put("last_modified", last_modified);
        return syncRow(flag, "CaseStock", values, "CustNo = ? AND ItemCode = ?",
                new String[]{CustNo, ItemCode});
    }

    public static long CashDiscRecord(String CreditTerm) {
        return countSyncRows("SELECT COUNT(*) FROM CashDisc WHERE CreditTerm = ?",
                new String[]{CreditTerm});
    }

    public static boolean CashDiscSync(String flag, String CreditTerm, String Discount, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("CreditTerm", CreditTerm);
        values.put("Discount", Discount);
        values.put("last_modified", last_modified);
        return syncRow(flag, "CashDisc", values, "CreditTerm = ?",
                new String[]{CreditTerm});
    }

    public static long CategoryRecord(String CategoryCode) {
        return countSyncRows("SELECT COUNT(*) FROM Category WHERE CategoryCode = ?",
                new String[]{CategoryCode});
    }

    public static boolean CategorySync(String flag, String CategoryCode, String CategoryName, String ClassCode, String Target, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("CategoryCode", CategoryCode);
        values.put("CategoryName", CategoryName);
        values.put("ClassCode", ClassCode);
        values.put("Target", Target);
        values.put("last_modified", last_modified);
        return syncRow(flag, "Category", values, "CategoryCode = ?",
                new String[]{CategoryCode});
    }

    public static long ClassRecord(String ClassCode) {
        return countSyncRows("SELECT COUNT(*) FROM Class WHERE ClassCode = ?",
                new String[]{ClassCode});
    }

    public static boolean ClassSync(String flag, String ClassCode, String ClassName, String Target, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("ClassCode", ClassCode);
        values.put("ClassName", ClassName);
        values.put("Target", Target);
        values.put("last_modified", last_modified);
        return syncRow(flag, "Class", values, "ClassCode = ?",
                new String[]{ClassCode});
    }

    public static long CompanyRecord(String CompanyID) {
        return countSyncRows("SELECT COUNT(*) FROM Company WHERE CompanyID = ?",
                new String[]{CompanyID});
    }

    public static boolean CompanySync(String flag, String CompanyID, String CompanyName, String Addr1, String Tel, String Fax, String Website, String TaxID, String BranchCode, String BranchName, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("CompanyID", CompanyID);
        values.put("CompanyName", CompanyName);
        values.put("Addr1", Addr1);
        values.put("Tel", Tel);
        values.put("Fax", Fax);
        values.put("Website", Website);
        values.put("TaxID", TaxID);
        values.put("BranchCode", BranchCode);
        values.put("BranchName", BranchName);
        values.put("last_modified", last_modified);
        return syncRow(flag, "Company", values, "CompanyID = ?",
                new String[]{CompanyID});
    }

    public static long CountStkDetailRecord(String CountNo, String ItemCode) {
        return countSyncRows("SELECT COUNT(*) FROM CountStkDetail WHERE CountNo = ? AND ItemCode = ?",
                new String[]{CountNo, ItemCode});
    }

    public static boolean CountStkDetailSync(String flag, String CountNo, String ItemCode, String Cost, String Price, String PackSize, String OnhandQty, String OnhandAmt, String CountQty, String CountAmt, String DiffQty, String DiffAmt, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("CountNo", CountNo);
        values.put("ItemCode", ItemCode);
        values.put("Cost", Cost);
        values.put("Price", Price);
        values.put("PackSize", PackSize);
        values.put("OnhandQty", OnhandQty);
        values.put("OnhandAmt", OnhandAmt);
        values.put("CountQty", CountQty);
        values.put("CountAmt", CountAmt);
        values.put("DiffQty", DiffQty);
        values.put("DiffAmt", DiffAmt);
        values.put("last_modified", last_modified);
        return syncRow(flag, "CountStkDetail", values, "CountNo = ? AND ItemCode = ?",
                new String[]{CountNo, ItemCode});
    }

    public static long CountStkHeaderRecord(String CountNo) {
        return countSyncRows("SELECT COUNT(*) FROM CountStkHeader WHERE CountNo = ?",
                new String[]{CountNo});
    }

    public static boolean CountStkHeaderSync(String flag, String CountNo, String CountDate, String VanNo, String SalesNo, String TotalOnhandAmt, String TotalCountAmt, String TotalDiffAmt, String CountStatus, String Export, String CompanyID, String BranchCode, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("CountNo", CountNo);
        values.put("CountDate", CountDate);
        values.put("VanNo", VanNo);
        values.put("SalesNo", SalesNo);
        values.put("TotalOnhandAmt", TotalOnhandAmt);
        values.put("TotalCountAmt", TotalCountAmt);
        values.put("TotalDiffAmt", TotalDiffAmt);
        values.put("CountStatus", CountStatus);
        values.put("Export", Export);
        values.put("CompanyID", CompanyID);
        values.put("BranchCode", BranchCode);
        values.put("last_modified", last_modified);
        return syncRow(flag, "CountStkHeader", values, "CountNo = ?",
                new String[]{CountNo});
    }

    public static long CouponRecord(String CompanyID, String CouponCode) {
        return countSyncRows("SELECT COUNT(*) FROM Coupon WHERE CompanyID = ? AND CouponCode = ?",
                new String[]{CompanyID, CouponCode});
    }

    public static boolean CouponSync(String flag, String CompanyID, String CouponCode, String CouponDesc, String Value, String StartDate, String EndDate, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("CompanyID", CompanyID);
        values.put("CouponCode", CouponCode);
        values.put("CouponDesc", CouponDesc);
        values.put("Value", Value);
        values.put("StartDate", StartDate);
        values.put("EndDate", EndDate);
        values.put("last_modified", last_modified);
        return syncRow(flag, "Coupon", values, "CompanyID = ? AND CouponCode = ?",
                new String[]{CompanyID, CouponCode});
    }

    public static long CustOneTimeRecord(String SalesNo, String DocNo) {
        return countSyncRows("SELECT COUNT(*) FROM CustOneTime WHERE SalesNo = ? AND DocNo = ?",
                new String[]{SalesNo, DocNo});
    }

    public static boolean CustOneTimeSync(String flag, String SalesNo, String DocNo, String CustName, String Addr1, String Addr2, String Tumbol, String AmphurCode, String ProvCode, String Postcode, String Tel, String CompanyID, String BranchCode, String Latitude, String Longitude, String NewOneTime, String ShopTypeCode, String TripGroupCode, String Export, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("SalesNo", SalesNo);
        values.put("DocNo", DocNo);
        values.put("CustName", CustName);
        values.put("Addr1", Addr1);
        values.put("Addr2", Addr2);
        values.put("Tumbol", Tumbol);
        values.put("AmphurCode", AmphurCode);
        values.put("ProvCode", ProvCode);
        values.put("Postcode", Postcode);
        values.put("Tel", Tel);
        values.put("CompanyID", CompanyID);
        values.put("BranchCode", BranchCode);
        values.put("Latitude", Latitude);
        values.put("Longitude", Longitude);
        values.put("NewOneTime", NewOneTime);
        values.put("ShopTypeCode", ShopTypeCode);
        values.put("TripGroupCode", TripGroupCode);
        values.put("Export", Export);
        values.put("last_modified", last_modified);
        return syncRow(flag, "CustOneTime", values, "SalesNo = ? AND DocNo = ?",
                new String[]{SalesNo, DocNo});
    }

    public static long CustPromotionRecord(String CustNo, String PromType, String PromNo) {
        return countSyncRows("SELECT COUNT(*) FROM CustPromotion WHERE CustNo = ? AND PromType = ? AND PromNo = ?",
                new String[]{CustNo, PromType, PromNo});
    }

    public static boolean CustPromotionSync(String flag, String CustNo, String PromType, String PromNo, String CreatedDate, String Priority, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("CustNo", CustNo);
        values.put("PromType", PromType);
        values.put("PromNo", PromNo);
        values.put("CreatedDate", CreatedDate);
        values.put("Priority", Priority);
        values.put("last_modified", last_modified);
        return syncRow(flag, "CustPromotion", values, "CustNo = ? AND PromType = ? AND PromNo = ?",
                new String[]{CustNo, PromType, PromNo});
    }

    public static long CustStockDetailRecord(String CountNo, String ItemCode, String UnitCode) {
        return countSyncRows("SELECT COUNT(*) FROM CustStockDetail WHERE CountNo = ? AND ItemCode = ? AND UnitCode = ?",
                new String[]{CountNo, ItemCode, UnitCode});
    }

    public static boolean CustStockDetailSync(String flag, String CountNo, String ItemCode, String UnitCode, String Qty, String RetailPrice, String ExpireDate, String NumFacing, String LastFlag, String PromType, String PromNo, String PromCorrect, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("CountNo", CountNo);
        values.put("ItemCode", ItemCode);
        values.put("UnitCode", UnitCode);
        values.put("Qty", Qty);
        values.put("RetailPrice", RetailPrice);
        values.put("ExpireDate", ExpireDate);
        values.put("NumFacing", NumFacing);
        values.put("LastFlag", LastFlag);
        values.put("PromType", PromType);
        values.put("PromNo", PromNo);
        values.put("PromCorrect", PromCorrect);
        values.put("last_modified", last_modified);
        return syncRow(flag, "CustStockDetail", values, "CountNo = ? AND ItemCode = ? AND UnitCode = ?",
                new String[]{CountNo, ItemCode, UnitCode});
    }

    public static long CustStockHeaderRecord(String CountNo) {
        return countSyncRows("SELECT COUNT(*) FROM CustStockHeader WHERE CountNo = ?",
                new String[]{CountNo});
    }

    public static boolean CustStockHeaderSync(String flag, String CountNo, String SalesNo, String CustNo, String CountDate, String CountTime, String CountStatus, String Export, String last_modified, String LocCode, String Latitude, String Longitude, String SatelliteTime) {
        ContentValues values = new ContentValues();
        values.put("CountNo", CountNo);
        values.put("SalesNo", SalesNo);
        values.put("CustNo", CustNo);
        values.put("CountDate", CountDate);
        values.put("CountTime", CountTime);
        values.put("CountStatus", CountStatus);
        values.put("Export", Export);
        values.put("last_modified", last_modified);
        values.put("LocCode", LocCode);
        values.put("Latitude", Latitude);
        values.put("Longitude", Longitude);
        values.put("SatelliteTime", SatelliteTime);
        return syncRow(flag, "CustStockHeader", values, "CountNo = ?",
                new String[]{CountNo});
    }

    public static long CustomerRecord(String CustNo) {
        return countSyncRows("SELECT COUNT(*) FROM Customer WHERE CustNo = ?",
                new String[]{CustNo});
    }

    public static boolean CustomerSync(String flag, String CustNo, String CustName, String GroupCode, String ShopTypeCode, String Contact1, String Contact2, String Addr1, String Addr2, String Postcode, String Tumbol, String AmphurCode, String ProvCode, String Phone, String Status, String PayType, String Term, String CLimit, String Balance, String AvgSale, String AvgItem, String OneTime, String Email, String Latitude, String Longtitude, String OnhandPoint, String TotalSalesAmt, String BusinessType, String Value1, String Value2, String Value3, String AreaCode, String RegionCode, String last_modified, String TaxID, String TaxBranchID) {
        ContentValues values = new ContentValues();
        values.put("CustNo", CustNo);
        values.put("CustName", CustName);
        values.put("GroupCode", GroupCode);
        values.put("ShopTypeCode", ShopTypeCode);
        values.put("Contact1", Contact1);
        values.put("Contact2", Contact2);
        values.put("Addr1", Addr1);
        values.put("Addr2", Addr2);
        values.put("Postcode", Postcode);
        values.put("Tumbol", Tumbol);
        values.put("AmphurCode", AmphurCode);
        values.put("ProvCode", ProvCode);
        values.put("Phone", Phone);
        values.put("Status", Status);
        values.put("PayType", PayType);
        values.put("Term", Term);
        values.put("CLimit", CLimit);
        values.put("Balance", Balance);
        values.put("AvgSale", AvgSale);
        values.put("AvgItem", AvgItem);
        values.put("OneTime", OneTime);
        values.put("Email", Email);
        values.put("Latitude", Latitude);
        values.put("Longtitude", Longtitude);
        values.put("OnhandPoint", OnhandPoint);
        values.put("TotalSalesAmt", TotalSalesAmt);
        values.put("BusinessType", BusinessType);
        values.put("Value1", Value1);
        values.put("Value2", Value2);
        values.put("Value3", Value3);
        values.put("AreaCode", AreaCode);
        values.put("RegionCode", RegionCode);
        values.put("last_modified", last_modified);
        values.put("TaxID", TaxID);
        values.put("TaxBranchID", TaxBranchID);
        return syncRow(flag, "Customer", values, "CustNo = ?",
                new String[]{CustNo});
    }

    public static long CustomerAddressRecord(String CustNo, String BranchNo) {
        return countSyncRows("SELECT COUNT(*) FROM CustomerAddress WHERE CustNo = ? AND BranchNo = ?",
                new String[]{CustNo, BranchNo});
    }

    public static boolean CustomerAddressSync(String flag, String CustNo, String BranchNo, String BranchName, String Addr1, String Addr2, String Tumbol, String AmphurCode, String ProvCode, String Phone, String Postcode, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("CustNo", CustNo);
        values.put("BranchNo", BranchNo);
        values.put("BranchName", BranchName);
        values.put("Addr1", Addr1);
        values.put("Addr2", Addr2);
        values.put("Tumbol", Tumbol);
        values.put("AmphurCode", AmphurCode);
        values.put("ProvCode", ProvCode);
        values.put("Phone", Phone);
        values.put("Postcode", Postcode);
        values.put("last_modified", last_modified);
        return syncRow(flag, "CustomerAddress", values, "CustNo = ? AND BranchNo = ?",
                new String[]{CustNo, BranchNo});
    }

    public static long CustomerAttributeRecord(String CustNo, String TableCode) {
        return countSyncRows("SELECT COUNT(*) FROM CustomerAttribute WHERE CustNo = ? AND TableCode = ?",
                new String[]{CustNo, TableCode});
    }

    public static boolean CustomerAttributeSync(String flag, String CustNo, String TableCode, String DataCode, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("CustNo", CustNo);
        values.put("TableCode", TableCode);
        values.put("DataCode", DataCode);
        values.put("last_modified", last_modified);
        return syncRow(flag, "CustomerAttribute", values, "CustNo = ? AND TableCode = ?",
                new String[]{CustNo, TableCode});
    }

    public static long CustomerIssueRecord(String CustNo, String IssueDate, String IssueSeq, String IssueType) {
        return countSyncRows("SELECT COUNT(*) FROM CustomerIssue WHERE CustNo = ? AND IssueDate = ? AND IssueSeq = ? AND IssueType = ?",
                new String[]{CustNo, IssueDate, IssueSeq, IssueType});
    }

    public static boolean CustomerIssueSync(String flag, String CustNo, String IssueDate, String IssueTime, String IssueType, String IssueSeq, String IssueDesc, String SolveStatus, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("CustNo", CustNo);
        values.put("IssueDate", IssueDate);
        values.put("IssueTime", IssueTime);
        values.put("IssueType", IssueType);
        values.put("IssueSeq", IssueSeq);
        values.put("IssueDesc", IssueDesc);
        values.put("SolveStatus", SolveStatus);
        values.put("last_modified", last_modified);
        return syncRow(flag, "CustomerIssue", values, "CustNo = ? AND IssueDate = ? AND IssueSeq = ? AND IssueType = ?",
                new String[]{CustNo, IssueDate, IssueSeq, IssueType});
    }

    public static long CustomerPhotoRecord(String CustNo, String SalesNo, String PhotoDate, String PhotoTime, String Seq) {
        return countSyncRows("SELECT COUNT(*) FROM CustomerPhoto WHERE CustNo = ? AND SalesNo = ? AND PhotoDate = ? AND PhotoTime = ? AND Seq = ?",
                new String[]{CustNo, SalesNo, PhotoDate, PhotoTime, Seq});
    }

    public static boolean CustomerPhotoSync(String flag, String CustNo, String SalesNo, String PhotoDate, String PhotoTime, String Seq, String PhotoName, String PhotoComment, String PhotoImage, String PhotoExport, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("CustNo", CustNo);
        values.put("SalesNo", SalesNo);
        values.put("PhotoDate", PhotoDate);
        values.put("PhotoTime", PhotoTime);
        values.put("Seq", Seq);
        values.put("PhotoName", PhotoName);
        values.put("PhotoComment", PhotoComment);
        values.put("PhotoImage", PhotoImage);
        values.put("PhotoExport", PhotoExport);
        values.put("last_modified", last_modified);
        return syncRow(flag, "CustomerPhoto", values, "CustNo = ? AND SalesNo = ? AND PhotoDate = ? AND PhotoTime = ? AND Seq = ?",
                new String[]{CustNo, SalesNo, PhotoDate, PhotoTime, Seq});
    }

    public static long CustomerPromotionRecord(String CustNo) {
        return countSyncRows("SELECT COUNT(*) FROM CustomerPromotion WHERE CustNo = ?",
                new String[]{CustNo});
    }

    public static boolean CustomerPromotionSync(String flag, String CustNo, String DiscSeq, String PriceListNo, String DiscPromByItem1, String DiscPromByItem2, String DiscPromByItem3, String DiscPromByGroup1, String DiscPromByGroup2, String DiscPromByGroup3, String FreeItemPromByItem1, String FreeItemPromByItem2, String FreeItemPromByItem3, String FreeItemPromByGroup1, String FreeItemPromByGroup2, String FreeItemPromByGroup3, String DirectShipPromByItem1, String DirectShipPromByItem2, String DirectShipPromByItem3, String DirectShipPromByGroup1, String DirectShipPromByGroup2, String DirectShipPromByGroup3, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("CustNo", CustNo);
        values.put("DiscSeq", DiscSeq);
        values.put("PriceListNo", PriceListNo);
        values.put("DiscPromByItem1", DiscPromByItem1);
        values.put("DiscPromByItem2", DiscPromByItem2);
        values.put("DiscPromByItem3", DiscPromByItem3);
        values.put("DiscPromByGroup1", DiscPromByGroup1);
        values.put("DiscPromByGroup2", DiscPromByGroup2);
        values.put("DiscPromByGroup3", DiscPromByGroup3);
        values.put("FreeItemPromByItem1", FreeItemPromByItem1);
        values.put("FreeItemPromByItem2", FreeItemPromByItem2);
        values.put("FreeItemPromByItem3", FreeItemPromByItem3);
        values.put("FreeItemPromByGroup1", FreeItemPromByGroup1);
        values.put("FreeItemPromByGroup2", FreeItemPromByGroup2);
        values.put("FreeItemPromByGroup3", FreeItemPromByGroup3);
        values.put("DirectShipPromByItem1", DirectShipPromByItem1);
        values.put("DirectShipPromByItem2", DirectShipPromByItem2);
        values.put("DirectShipPromByItem3", DirectShipPromByItem3);
        values.put("DirectShipPromByGroup1", DirectShipPromByGroup1);
        values.put("DirectShipPromByGroup2", DirectShipPromByGroup2);
        values.put("DirectShipPromByGroup3", DirectShipPromByGroup3);
        values.put("last_modified", last_modified);
        return syncRow(flag, "CustomerPromotion", values, "CustNo = ?",
                new String[]{CustNo});
    }

    public static long CustomerPurchaseRecord(String CustNo, String PeriodID, String PromType, String PromNo, String PromCode) {
        return countSyncRows("SELECT COUNT(*) FROM CustomerPurchase WHERE CustNo = ? AND PeriodID = ? AND PromType = ? AND PromNo = ? AND PromCode = ?",
                new String[]{CustNo, PeriodID, PromType, PromNo, PromCode});
    }

    public static boolean CustomerPurchaseSync(String flag, String CustNo, String PeriodID, String PromType, String PromNo, String PromCode, String SumQty, String SumAmt, String Point, String FreeItemCode, String FreeQty, String FreeUnit, String FreeUnitFactor, String DiscPerLevel1, String DiscPerLevel2, String DiscPerLevel3, String DiscBaht, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("CustNo", CustNo);
        values.put("PeriodID", PeriodID);
        values.put("PromType", PromType);
        values.put("PromNo", PromNo);
        values.put("PromCode", PromCode);
        values.put("SumQty", SumQty);
        values.put("SumAmt", SumAmt);
        values.put("Point", Point);
        values.put("FreeItemCode", FreeItemCode);
        values.put("FreeQty", FreeQty);
        values.put("FreeUnit", FreeUnit);
        values.put("FreeUnitFactor", FreeUnitFactor);
        values.put("DiscPerLevel1", DiscPerLevel1);
        values.put("DiscPerLevel2", DiscPerLevel2);
        values.put("DiscPerLevel3", DiscPerLevel3);
        values.put("DiscBaht", DiscBaht);
        values.put("last_modified", last_modified);
        return syncRow(flag, "CustomerPurchase", values, "CustNo = ? AND PeriodID = ? AND PromType = ? AND PromNo = ? AND PromCode = ?",
                new String[]{CustNo, PeriodID, PromType, PromNo, PromCode});
    }

    public static long CustomerStockRecord(String CustNo, String SalesNo, String StockDate, String ItemCode) {
        return countSyncRows("SELECT COUNT(*) FROM CustomerStock WHERE CustNo = ? AND SalesNo = ? AND StockDate = ? AND ItemCode = ?",
                new String[]{CustNo, SalesNo, StockDate, ItemCode});
    }

    public static boolean CustomerStockSync(String flag, String CustNo, String SalesNo, String StockDate, String ItemCode, String OnhandQty, String Export, String CompanyID, String BranchCode, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("CustNo", CustNo);
        values.put("SalesNo", SalesNo);
        values.put("StockDate", StockDate);
        values.put("ItemCode", ItemCode);
        values.put("OnhandQty", OnhandQty);
        values.put("Export", Export);
        values.put("CompanyID", CompanyID);
        values.put("BranchCode", BranchCode);
        values.put("last_modified", last_modified);
        return syncRow(flag, "CustomerStock", values, "CustNo = ? AND SalesNo = ? AND StockDate = ? AND ItemCode = ?",
                new String[]{CustNo, SalesNo, StockDate, ItemCode});
    }

    public static long DiscSeqDetailRecord(String DiscSeq, String Promotion, String Step) {
        return countSyncRows("SELECT COUNT(*) FROM DiscSeqDetail WHERE DiscSeq = ? AND Promotion = ? AND Step = ?",
                new String[]{DiscSeq, Promotion, Step});
    }

    public static boolean DiscSeqDetailSync(String flag, String DiscSeq, String Promotion, String Step, String BreakAmt, String BreakQty, String DiscAmt, String DiscPer, String FreeQty, String FreeItemCode, String FreeUnitCode, String FreeUnitFactor, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("DiscSeq", DiscSeq);
        values.put("Promotion", Promotion);
        values.put("Step", Step);
        values.put("BreakAmt", BreakAmt);
        values.put("BreakQty", BreakQty);
        values.put("DiscAmt", DiscAmt);
        values.put("DiscPer", DiscPer);
        values.put("FreeQty", FreeQty);
        values.put("FreeItemCode", FreeItemCode);
        values.put("FreeUnitCode", FreeUnitCode);
        values.put("FreeUnitFactor", FreeUnitFactor);
        values.put("last_modified", last_modified);
        return syncRow(flag, "DiscSeqDetail", values, "DiscSeq = ? AND Promotion = ? AND Step = ?",
                new String[]{DiscSeq, Promotion, Step});
    }

    public static long DiscSeqHeaderRecord(String DiscSeq) {
        return countSyncRows("SELECT COUNT(*) FROM DiscSeqHeader WHERE DiscSeq = ?",
                new String[]{DiscSeq});
    }

    public static boolean DiscSeqHeaderSync(String flag, String DiscSeq, String DiscType, String BreakBy, String DiscFor, String FreeItemCode, String IsPromotion, String PromoStartDate, String PromoEndDate, String Approved, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("DiscSeq", DiscSeq);
        values.put("DiscType", DiscType);
        values.put("BreakBy", BreakBy);
        values.put("DiscFor", DiscFor);
        values.put("FreeItemCode", FreeItemCode);
        values.put("IsPromotion", IsPromotion);
        values.put("PromoStartDate", PromoStartDate);
        values.put("PromoEndDate", PromoEndDate);
        values.put("Approved", Approved);
        values.put("last_modified", last_modified);
        return syncRow(flag, "DiscSeqHeader", values, "DiscSeq = ?",
                new String[]{DiscSeq});
    }

    public static long EmpOfBranchRecord(String EmpCode, String CompanyID, String BranchCode) {
        return countSyncRows("SELECT COUNT(*) FROM EmpOfBranch WHERE EmpCode = ? AND CompanyID = ? AND BranchCode = ?",
                new String[]{EmpCode, CompanyID, BranchCode});
    }

    public static boolean EmpOfBranchSync(String flag, String EmpCode, String CompanyID, String BranchCode, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("EmpCode", EmpCode);
        values.put("CompanyID", CompanyID);
        values.put("BranchCode", BranchCode);
        values.put("last_modified", last_modified);
        return syncRow(flag, "EmpOfBranch", values, "EmpCode = ? AND CompanyID = ? AND BranchCode = ?",
                new String[]{EmpCode, CompanyID, BranchCode});
    }

    public static long EmployeeRecord(String EmpCode) {
        return countSyncRows("SELECT COUNT(*) FROM Employee WHERE EmpCode = ?",
                new String[]{EmpCode});
    }

    public static boolean EmployeeSync(String flag, String EmpCode, String EmpName, String EmpStatus, String PositionCode, String ManagerNo, String CompanyID, String BranchCode, String PersonelID, String Address1, String Address2, String Tumbol, String AmphurCode, String ProvCode, String Postcode, String Phone, String Email, String Contact1, String Contact2, String BirthDay, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("EmpCode", EmpCode);
        values.put("EmpName", EmpName);
        values.put("EmpStatus", EmpStatus);
        values.put("PositionCode", PositionCode);
        values.put("ManagerNo", ManagerNo);
        values.put("CompanyID", CompanyID);
        values.put("BranchCode", BranchCode);
        values.put("PersonelID", PersonelID);
        values.put("Address1", Address1);
        values.put("Address2", Address2);
        values.put("Tumbol", Tumbol);
        values.put("AmphurCode", AmphurCode);
        values.put("ProvCode", ProvCode);
        values.put("Postcode", Postcode);
        values.put("Phone", Phone);
        values.put("Email", Email);
        values.put("Contact1", Contact1);
        values.put("Contact2", Contact2);
        values.put("BirthDay", BirthDay);
        values.put("last_modified", last_modified);
        return syncRow(flag, "Employee", values, "EmpCode = ?",
                new String[]{EmpCode});
    }

    public static long ExpenseMasterRecord(String ExpenseType, String ExpenseCode) {
        return countSyncRows("SELECT COUNT(*) FROM ExpenseMaster WHERE ExpenseType = ? AND ExpenseCode = ?",
                new String[]{ExpenseType, ExpenseCode});
    }

    public static boolean ExpenseMasterSync(String flag, String ExpenseType, String ExpenseCode, String ExpenseDesc, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("ExpenseType", ExpenseType);
        values.put("ExpenseCode", ExpenseCode);
        values.put("ExpenseDesc", ExpenseDesc);
        values.put("last_modified", last_modified);
        return syncRow(flag, "ExpenseMaster", values, "ExpenseType = ? AND ExpenseCode = ?",
                new String[]{ExpenseType, ExpenseCode});
    }

    public static long ExpenseTransacRecord(String SalesNo, String ExpenseDate, String Seq) {
        return countSyncRows("SELECT COUNT(*) FROM ExpenseTransac WHERE SalesNo = ? AND ExpenseDate = ? AND Seq = ?",
                new String[]{SalesNo, ExpenseDate, Seq});
    }

    public static boolean ExpenseTransacSync(String flag, String SalesNo, String ExpenseDate, String Seq, String ExpenseType, String ExpenseCode, String ExpenseDesc, String Recipient, String ExpenseAmt, String CompanyID, String BranchCode, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("SalesNo", SalesNo);
        values.put("ExpenseDate", ExpenseDate);
        values.put("Seq", Seq);
        values.put("ExpenseType", ExpenseType);
        values.put("ExpenseCode", ExpenseCode);
        values.put("ExpenseDesc", ExpenseDesc);
        values.put("Recipient", Recipient);
        values.put("ExpenseAmt", ExpenseAmt);
        values.put("CompanyID", CompanyID);
        values.put("BranchCode", BranchCode);
        values.put("last_modified", last_modified);
        return syncRow(flag, "ExpenseTransac", values, "SalesNo = ? AND ExpenseDate = ? AND Seq = ?",
                new String[]{SalesNo, ExpenseDate, Seq});
    }

    public static long GroupAccountRecord(String GroupID) {
        return countSyncRows("SELECT COUNT(*) FROM GroupAccount WHERE GroupID = ?",
                new String[]{GroupID});
    }

    public static boolean GroupAccountSync(String flag, String GroupID, String GroupName, String Active, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("GroupID", GroupID);
        values.put("GroupName", GroupName);
        values.put("Active", Active);
        values.put("last_modified", last_modified);
        return syncRow(flag, "GroupAccount", values, "GroupID = ?",
                new String[]{GroupID});
    }

    public static long GroupPriceRecord(String PriceListNo) {
        return countSyncRows("SELECT COUNT(*) FROM GroupPrice WHERE PriceListNo = ?",
                new String[]{PriceListNo});
    }

    public static boolean GroupPriceSync(String flag, String PriceListNo, String PriceListDesc, String Approved, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("PriceListNo", PriceListNo);
        values.put("PriceListDesc", PriceListDesc);
        values.put("Approved", Approved);
        values.put("last_modified", last_modified);
        return syncRow(flag, "GroupPrice", values, "PriceListNo = ?",
                new String[]{PriceListNo});
    }

    public static long GroupPriceListRecord(String PriceListNo, String ItemCode, String UnitCode) {
        return countSyncRows("SELECT COUNT(*) FROM GroupPriceList WHERE PriceListNo = ? AND ItemCode = ? AND UnitCode = ?",
                new String[]{PriceListNo, ItemCode, UnitCode});
    }

    public static boolean GroupPriceListSync(String flag, String PriceListNo, String ItemCode, String UnitCode, String UnitFactor, String UnitPrice, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("PriceListNo", PriceListNo);
        values.put("ItemCode", ItemCode);
        values.put("UnitCode", UnitCode);
        values.put("UnitFactor", UnitFactor);
        values.put("UnitPrice", UnitPrice);
        values.put("last_modified", last_modified);
        return syncRow(flag, "GroupPriceList", values, "PriceListNo = ? AND ItemCode = ? AND UnitCode = ?",
                new String[]{PriceListNo, ItemCode, UnitCode});
    }

    public static long IssueMasterRecord(String IssueType, String IssueCode) {
        return countSyncRows("SELECT COUNT(*) FROM IssueMaster WHERE IssueType = ? AND IssueCode = ?",
                new String[]{IssueType, IssueCode});
    }

    public static boolean IssueMasterSync(String flag, String IssueType, String IssueCode, String IssueDesc, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("IssueType", IssueType);
        values.put("IssueCode", IssueCode);
        values.put("IssueDesc", IssueDesc);
        values.put("last_modified", last_modified);
        return syncRow(flag, "IssueMaster", values, "IssueType = ? AND IssueCode = ?",
                new String[]{IssueType, IssueCode});
    }

    public static long IssueTypeRecord(String IssueType) {
        return countSyncRows("SELECT COUNT(*) FROM IssueType WHERE IssueType = ?",
                new String[]{IssueType});
    }

    public static boolean IssueTypeSync(String flag, String IssueType, String IssueTypeDesc, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("IssueType", IssueType);
        values.put("IssueTypeDesc", IssueTypeDesc);
        values.put("last_modified", last_modified);
        return syncRow(flag, "IssueType", values, "IssueType = ?",
                new String[]{IssueType});
    }

    public static long ItemRecord(String ItemCode) {
        return countSyncRows("SELECT COUNT(*) FROM Item WHERE ItemCode = ?",
                new String[]{ItemCode});
    }

    public static boolean ItemSync(String flag, String ItemCode, String ItemDesc, String Cost, String Price, String PackSize, String ClassCode, String CategoryCode, String IsCancel, String MinStock, String MaxStock, String VatStatus, String UnitName, String DiscSeq, String Target, String Weight, String TaxCode, String Factor1, String Factor2, String Factor3, String Factor4, String Factor5, String Factor6, String Factor7, String Factor8, String Factor9, String Factor10, String Mix, String IsCase, String NoDisc, String Approved, String SuperSKU, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("ItemCode", ItemCode);
        values.put("ItemDesc", ItemDesc);
        values.put("Cost", Cost);
        values.put("Price", Price);
        values.put("PackSize", PackSize);
        values.put("ClassCode", ClassCode);
        values.put("CategoryCode", CategoryCode);
        values.put("IsCancel", IsCancel);
        values.put("MinStock", MinStock);
        values.put("MaxStock", MaxStock);
        values.put("VatStatus", VatStatus);
        values.put("UnitName", UnitName);
        values.put("DiscSeq", DiscSeq);
        values.put("Target", Target);
        values.put("Weight", Weight);
        values.put("TaxCode", TaxCode);
        values.put("Factor1", Factor1);
        values.put("Factor2", Factor2);
        values.put("Factor3", Factor3);
        values.put("Factor4", Factor4);
        values.put("Factor5", Factor5);
        values.put("Factor6", Factor6);
        values.put("Factor7", Factor7);
        values.put("Factor8", Factor8);
        values.put("Factor9", Factor9);
        values.put("Factor10", Factor10);
        values.put("Mix", Mix);
        values.put("IsCase", IsCase);
        values.put("NoDisc", NoDisc);
        values.put("Approved", Approved);
        values.put("SuperSKU", SuperSKU);
        values.put("last_modified", last_modified);
        return syncRow(flag, "Item", values, "ItemCode = ?",
                new String[]{ItemCode});
    }

    public static long LicensePDARecord(String mlUser, String DeviceID) {
        return countSyncRows("SELECT COUNT(*) FROM LicensePDA WHERE mlUser = ? AND DeviceID = ?",
                new String[]{mlUser, DeviceID});
    }

    public static boolean LicensePDASync(String flag, String mlUser, String DeviceID, String RegisterCode, String RegisterDate, String RegisterStatus, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("mlUser", mlUser);
        values.put("DeviceID", DeviceID);
        values.put("RegisterCode", RegisterCode);
        values.put("RegisterDate", RegisterDate);
        values.put("RegisterStatus", RegisterStatus);
        values.put("last_modified", last_modified);
        return syncRow(flag, "LicensePDA", values, "mlUser = ? AND DeviceID = ?",
                new String[]{mlUser, DeviceID});
    }

    public static long LocationRecord(String LocCode, String LocName) {
        return countSyncRows("SELECT COUNT(*) FROM Location WHERE LocCode = ? AND LocName = ?",
                new String[]{LocCode, LocName});
    }

    public static boolean LocationSync(String flag, String LocCode, String LocName, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("LocCode", LocCode);
        values.put("LocName", LocName);
        values.put("last_modified", last_modified);
        return syncRow(flag, "Location", values, "LocCode = ? AND LocName = ?",
                new String[]{LocCode, LocName});
    }

    public static long MixRecord(String MixCode) {
        return countSyncRows("SELECT COUNT(*) FROM Mix WHERE MixCode = ?",
                new String[]{MixCode});
    }

    public static boolean MixSync(String flag, String MixCode, String MixDesc, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("MixCode", MixCode);
        values.put("MixDesc", MixDesc);
        values.put("last_modified", last_modified);
        return syncRow(flag, "Mix", values, "MixCode = ?",
                new String[]{MixCode});
    }

    public static long MixItemRecord(String MixCode, String ItemCode) {
        return countSyncRows("SELECT COUNT(*) FROM MixItem WHERE MixCode = ? AND ItemCode = ?",
                new String[]{MixCode, ItemCode});
    }

    public static boolean MixItemSync(String flag, String MixCode, String ItemCode, String Qty, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("MixCode", MixCode);
        values.put("ItemCode", ItemCode);
        values.put("Qty", Qty);
        values.put("last_modified", last_modified);
        return syncRow(flag, "MixItem", values, "MixCode = ? AND ItemCode = ?",
                new String[]{MixCode, ItemCode});
    }

    public static long OrderDetailRecord(String OrderNo, String Seq, String IsFree, String ItemCode) {
        return countSyncRows("SELECT COUNT(*) FROM OrderDetail WHERE OrderNo = ? AND Seq = ? AND IsFree = ? AND ItemCode = ?",
                new String[]{OrderNo, Seq, IsFree, ItemCode});
    }

    public static boolean OrderDetailSync(String flag, String OrderNo, String Seq, String ItemCode, String IsFree, String PackSize, String OrderQty, String UnitCode, String UnitFactor, String Cost, String Price, String Amount, String ItemDisc, String DiscLevel1, String DiscLevel2, String DiscLevel3, String ItemDiscPerAmt, String ItemDiscBaht, String AvgGroupDisc, String GroupDiscLevel1, String GroupDiscLevel2, String GroupDiscLevel3, String GroupDiscPerAmt, String GroupDiscBaht, String AvgCustDisc, String AvgShopTypeDisc, String AvgDiscPer, String AvgDiscBaht, String NetAmount, String VatAmount, String FreeBy, String Selected, String WhsCode, String ItemPoint, String GroupPoint, String FlagFree, String FreeByPromType, String FreeByPromNo, String FreeByPromCode, String FreeByStepNo, String GLAccount, String OrderType, String PointByPromType, String PointByPromNo, String PointByPromCode, String FreeItemDisc, String FreeDiscLevel1, String FreeDiscLevel2, String FreeDiscLevel3, String FreeItemDiscPerAmt, String FreeItemDiscBaht, String FreeAvgGroupDisc, String FreeGroupDiscLevel1, String FreeGroupDiscLevel2, String FreeGroupDiscLevel3, String FreeGroupDiscPerAmt, String FreeGroupDiscBaht, String BudgetCode, String AccountCode, String SubAccountCode, String CostCenterCode, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("OrderNo", OrderNo);
        values.put("Seq", Seq);
        values.put("ItemCode", ItemCode);
        values.put("IsFree", IsFree);
        values.put("PackSize", PackSize);
        values.put("OrderQty", OrderQty);
        values.put("UnitCode", UnitCode);
        values.put("UnitFactor", UnitFactor);
        values.put("Cost", Cost);
        values.put("Price", Price);
        values.put("Amount", Amount);
        values.put("ItemDisc", ItemDisc);
        values.put("DiscLevel1", DiscLevel1);
        values.put("DiscLevel2", DiscLevel2);
        values.put("DiscLevel3", DiscLevel3);
        values.put("ItemDiscPerAmt", ItemDiscPerAmt);
        values.put("ItemDiscBaht", ItemDiscBaht);
        values.put("AvgGroupDisc", AvgGroupDisc);
        values.put("GroupDiscLevel1", GroupDiscLevel1);
        values.put("GroupDiscLevel2", GroupDiscLevel2);
        values.put("GroupDiscLevel3", GroupDiscLevel3);
        values.put("GroupDiscPerAmt", GroupDiscPerAmt);
        values.put("GroupDiscBaht", GroupDiscBaht);
        values.put("AvgCustDisc", AvgCustDisc);
        values.put("AvgShopTypeDisc", AvgShopTypeDisc);
        values.put("AvgDiscPer", AvgDiscPer);
        values.put("AvgDiscBaht", AvgDiscBaht);
        values.put("NetAmount", NetAmount);
        values.put("VatAmount", VatAmount);
        values.put("FreeBy", FreeBy);
        values.put("Selected", Selected);
        values.put("WhsCode", WhsCode);
        values.put("ItemPoint", ItemPoint);
        values.put("GroupPoint", GroupPoint);
        values.put("FlagFree", FlagFree);
        values.put("FreeByPromType", FreeByPromType);
        values.put("FreeByPromNo", FreeByPromNo);
        values.put("FreeByPromCode", FreeByPromCode);
        values.put("FreeByStepNo", FreeByStepNo);
        values.put("GLAccount", GLAccount);
        values.put("OrderType", OrderType);
        values.put("PointByPromType", PointByPromType);
        values.put("PointByPromNo", PointByPromNo);
        values.put("PointByPromCode", PointByPromCode);
        values.put("FreeItemDisc", FreeItemDisc);
        values.put("FreeDiscLevel1", FreeDiscLevel1);
        values.put("FreeDiscLevel2", FreeDiscLevel2);
        values.put("FreeDiscLevel3", FreeDiscLevel3);
        values.put("FreeItemDiscPerAmt", FreeItemDiscPerAmt);
        values.put("FreeItemDiscBaht", FreeItemDiscBaht);
        values.put("FreeAvgGroupDisc", FreeAvgGroupDisc);
        values.put("FreeGroupDiscLevel1", FreeGroupDiscLevel1);
        values.put("FreeGroupDiscLevel2", FreeGroupDiscLevel2);
        values.put("FreeGroupDiscLevel3", FreeGroupDiscLevel3);
        values.put("FreeGroupDiscPerAmt", FreeGroupDiscPerAmt);
        values.put("FreeGroupDiscBaht", FreeGroupDiscBaht);
        values.put("BudgetCode", BudgetCode);
        values.put("AccountCode", AccountCode);
        values.put("SubAccountCode", SubAccountCode);
        values.put("CostCenterCode", CostCenterCode);
        values.put("last_modified", last_modified);
        return syncRow(flag, "OrderDetail", values, "OrderNo = ? AND Seq = ? AND IsFree = ? AND ItemCode = ?",
                new String[]{OrderNo, Seq, IsFree, ItemCode});
    }

    public static long OrderDetailCouponRecord(String OrderNo, String Seq) {
        return countSyncRows("SELECT COUNT(*) FROM OrderDetailCoupon WHERE OrderNo = ? AND Seq = ?",
                new String[]{OrderNo, Seq});
    }

    public static boolean OrderDetailCouponSync(String flag, String OrderNo, String Seq, String CouponCode, String CouponQty, String Value, String Amount, String OrderType, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("OrderNo", OrderNo);
        values.put("Seq", Seq);
        values.put("CouponCode", CouponCode);
        values.put("CouponQty", CouponQty);
        values.put("Value", Value);
        values.put("Amount", Amount);
        values.put("OrderType", OrderType);
        values.put("last_modified", last_modified);
        return syncRow(flag, "OrderDetailCoupon", values, "OrderNo = ? AND Seq = ?",
                new String[]{OrderNo, Seq});
    }

    public static long OrderHeaderRecord(String OrderNo) {
        return countSyncRows("SELECT COUNT(*) FROM OrderHeader WHERE OrderNo = ?",
                new String[]{OrderNo});
    }

    public static boolean OrderHeaderSync(String flag, String OrderNo, String OrderDate, String OrderTime, String ShipDate, String SalesNo, String VanNo, String CustNo, String PONo, String PriceListNo, String VatType, String VDate, String TotalBeforeDisc, String CustDisc, String ShopTypeDisc, String DiscPer, String DiscPerAmt, String DiscBaht, String TotalAfterDisc, String VatTotal, String NetTotal, String OrderStatus, String Note, String OverCredit, String CreditLimit, String CreditBalance, String SumNetTotal, String OverCreditAmt, String Latitude, String Longtitude, String SatelliteTime, String ShipAddr, String OrderType, String TotalPoint, String DirectShip, String BranchNo, String Export, String TotalCoupon, String CompanyID, String BranchCode, String EndDaily, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("OrderNo", OrderNo);
        values.put("OrderDate", OrderDate);
        values.put("OrderTime", OrderTime);
        values.put("ShipDate", ShipDate);
        values.put("SalesNo", SalesNo);
        values.put("VanNo", VanNo);
        values.put("CustNo", CustNo);
        values.put("PONo", PONo);
        values.put("PriceListNo", PriceListNo);
        values.put("VatType", VatType);
        values.put("VDate", VDate);
        values.put("TotalBeforeDisc", TotalBeforeDisc);
        values.put("CustDisc", CustDisc);
        values.put("ShopTypeDisc", ShopTypeDisc);
        values.put("DiscPer", DiscPer);
        values.put("DiscPerAmt", DiscPerAmt);
        values.put("DiscBaht", DiscBaht);
        values.put("TotalAfterDisc", TotalAfterDisc);
        values.put("VatTotal", VatTotal);
        values.put("NetTotal", NetTotal);
        values.put("OrderStatus", OrderStatus);
        values.put("Note", Note);
        values.put("OverCredit", OverCredit);
        values.put("CreditLimit", CreditLimit);
        values.put("CreditBalance", CreditBalance);
        values.put("SumNetTotal", SumNetTotal);
        values.put("OverCreditAmt", OverCreditAmt);
        values.put("Latitude", Latitude);
        values.put("Longtitude", Longtitude);
        values.put("SatelliteTime", SatelliteTime);
        values.put("ShipAddr", ShipAddr);
        values.put("OrderType", OrderType);
        values.put("TotalPoint", TotalPoint);
        values.put("DirectShip", DirectShip);
        values.put("BranchNo", BranchNo);
        values.put("Export", Export);
        values.put("TotalCoupon", TotalCoupon);
        values.put("CompanyID", CompanyID);
        values.put("BranchCode", BranchCode);
        values.put("EndDaily", EndDaily);
        values.put("last_modified", last_modified);
        return syncRow(flag, "OrderHeader", values, "OrderNo = ?",
                new String[]{OrderNo});
    }

    public static long OutstandingRecord(String CustNo, String InvNumber) {
        return countSyncRows("SELECT COUNT(*) FROM Outstanding WHERE CustNo = ? AND InvNumber = ?",
                new String[]{CustNo, InvNumber});
    }

    public static boolean OutstandingSync(String flag, String CustNo, String InvNumber, String InvDate, String Balance, String PayTotal, String Completely, String TransferAmt, String CompanyID, String BranchCode, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("CustNo", CustNo);
        values.put("InvNumber", InvNumber);
        values.put("InvDate", InvDate);
        values.put("Balance", Balance);
        values.put("PayTotal", PayTotal);
        values.put("Completely", Completely);
        values.put("TransferAmt", TransferAmt);
        values.put("CompanyID", CompanyID);
        values.put("BranchCode", BranchCode);
        values.put("last_modified", last_modified);
        return syncRow(flag, "Outstanding", values, "CustNo = ? AND InvNumber = ?",
                new String[]{CustNo, InvNumber});
    }

    public static long PaymentDetailRecord(String PaymentNo, String InvNo, String PaymentType, String CheqNo) {
        return countSyncRows("SELECT COUNT(*) FROM PaymentDetail WHERE PaymentNo = ? AND InvNo = ? AND PaymentType = ? AND CheqNo = ?",
                new String[]{PaymentNo, InvNo, PaymentType, CheqNo});
    }

    public static boolean PaymentDetailSync(String flag, String PaymentNo, String InvNo, String PaymentType, String CheqNo, String CheqDate, String BankCode, String PaymentAmt, String PayInBank, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("PaymentNo", PaymentNo);
        values.put("InvNo", InvNo);
        values.put("PaymentType", PaymentType);
        values.put("CheqNo", CheqNo);
        values.put("CheqDate", CheqDate);
        values.put("BankCode", BankCode);
        values.put("PaymentAmt", PaymentAmt);
        values.put("PayInBank", PayInBank);
        values.put("last_modified", last_modified);
        return syncRow(flag, "PaymentDetail", values, "PaymentNo = ? AND InvNo = ? AND PaymentType = ? AND CheqNo = ?",
                new String[]{PaymentNo, InvNo, PaymentType, CheqNo});
    }

    public static long PaymentHeaderRecord(String PaymentNo) {
        return countSyncRows("SELECT COUNT(*) FROM PaymentHeader WHERE PaymentNo = ?",
                new String[]{PaymentNo});
    }

    public static boolean PaymentHeaderSync(String flag, String PaymentNo, String PaymentDate, String SalesNo, String CustNo, String TotalCash, String TotalCheq, String TotalDraff, String TotalTransfer, String TotalCoupon, String TotalDiscNote, String TotalOther, String TotalDisc, String PaymentStatus, String Export, String PaymentCode, String CompanyID, String BranchCode, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("PaymentNo", PaymentNo);
        values.put("PaymentDate", PaymentDate);
        values.put("SalesNo", SalesNo);
        values.put("CustNo", CustNo);
        values.put("TotalCash", TotalCash);
        values.put("TotalCheq", TotalCheq);
        values.put("TotalDraff", TotalDraff);
        values.put("TotalTransfer", TotalTransfer);
        values.put("TotalCoupon", TotalCoupon);
        values.put("TotalDiscNote", TotalDiscNote);
        values.put("TotalOther", TotalOther);
        values.put("TotalDisc", TotalDisc);
        values.put("PaymentStatus", PaymentStatus);
        values.put("Export", Export);
        values.put("PaymentCode", PaymentCode);
        values.put("CompanyID", CompanyID);
        values.put("BranchCode", BranchCode);
        values.put("last_modified", last_modified);
        return syncRow(flag, "PaymentHeader", values, "PaymentNo = ?",
                new String[]{PaymentNo});
    }

    public static long PeriodRecord(String PeriodNo) {
        return countSyncRows("SELECT COUNT(*) FROM Period WHERE PeriodNo = ?",
                new String[]{PeriodNo});
    }

    public static boolean PeriodSync(String flag, String PeriodNo, String StartDate, String EndDate, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("PeriodNo", PeriodNo);
        values.put("StartDate", StartDate);
        values.put("EndDate", EndDate);
        values.put("last_modified", last_modified);
        return syncRow(flag, "Period", values, "PeriodNo = ?",
                new String[]{PeriodNo});
    }

    public static long PromGroupRecord(String GroupCode) {
        return countSyncRows("SELECT COUNT(*) FROM PromGroup WHERE GroupCode = ?",
                new String[]{GroupCode});
    }

    public static boolean PromGroupSync(String flag, String GroupCode, String GroupDesc, String MinimumSKU, String BigUnit, String EqualPackSize, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("GroupCode", GroupCode);
        values.put("GroupDesc", GroupDesc);
        values.put("MinimumSKU", MinimumSKU);
        values.put("BigUnit", BigUnit);
        values.put("EqualPackSize", EqualPackSize);
        values.put("last_modified", last_modified);
        return syncRow(flag, "PromGroup", values, "GroupCode = ?",
                new String[]{GroupCode});
    }

    public static long PromGroupItemRecord(String GroupCode, String ItemCode) {
        return countSyncRows("SELECT COUNT(*) FROM PromGroupItem WHERE GroupCode = ? AND ItemCode = ?",
                new String[]{GroupCode, ItemCode});
    }

    public static boolean PromGroupItemSync(String flag, String GroupCode, String ItemCode, String MinimumOrder, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("GroupCode", GroupCode);
        values.put("ItemCode", ItemCode);
        values.put("MinimumOrder", MinimumOrder);
        values.put("last_modified", last_modified);
        return syncRow(flag, "PromGroupItem", values, "GroupCode = ? AND ItemCode = ?",
                new String[]{GroupCode, ItemCode});
    }

    public static long PromHeaderRecord(String PromType, String PromNo) {
        return countSyncRows("SELECT COUNT(*) FROM PromHeader WHERE PromType = ? AND PromNo = ?",
                new String[]{PromType, PromNo});
    }

    public static boolean PromHeaderSync(String flag, String PromType, String PromNo, String PromDesc, String StartDate, String EndDate, String Alway, String Priority, String Note, String Approved, String BudgetCode, String AccountCode, String SubAccountCode, String CostCenterCode, String CreatedDate, String TargetQty, String TargetAmt, String ActualQty, String ActualAmt, String EndDaily, String EndPeriod, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("PromType", PromType);
        values.put("PromNo", PromNo);
        values.put("PromDesc", PromDesc);
        values.put("StartDate", StartDate);
        values.put("EndDate", EndDate);
        values.put("Alway", Alway);
        values.put("Priority", Priority);
        values.put("Note", Note);
        values.put("Approved", Approved);
        values.put("BudgetCode", BudgetCode);
        values.put("AccountCode", AccountCode);
        values.put("SubAccountCode", SubAccountCode);
        values.put("CostCenterCode", CostCenterCode);
        values.put("CreatedDate", CreatedDate);
        values.put("TargetQty", TargetQty);
        values.put("TargetAmt", TargetAmt);
        values.put("ActualQty", ActualQty);
        values.put("ActualAmt", ActualAmt);
        values.put("EndDaily", EndDaily);
        values.put("EndPeriod", EndPeriod);
        values.put("last_modified", last_modified);
        return syncRow(flag, "PromHeader", values, "PromType = ? AND PromNo = ?",
                new String[]{PromType, PromNo});
    }

    public static long PromItemRecord(String PromType, String PromNo, String PromCode) {
        return countSyncRows("SELECT COUNT(*) FROM PromItem WHERE PromType = ? AND PromNo = ? AND PromCode = ?",
                new String[]{PromType, PromNo, PromCode});
    }

    public static boolean PromItemSync(String flag, String PromType, String PromNo, String PromCode, String BreakBy, String DiscFor, String PerPC, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("PromType", PromType);
        values.put("PromNo", PromNo);
        values.put("PromCode", PromCode);
        values.put("BreakBy", BreakBy);
        values.put("DiscFor", DiscFor);
        values.put("PerPC", PerPC);
        values.put("last_modified", last_modified);
        return syncRow(flag, "PromItem", values, "PromType = ? AND PromNo = ? AND PromCode = ?",
                new String[]{PromType, PromNo, PromCode});
    }

    public static long PromStepRecord(String PromType, String PromNo, String PromCode, String Step) {
        return countSyncRows("SELECT COUNT(*) FROM PromStep WHERE PromType = ? AND PromNo = ? AND PromCode = ? AND Step = ?",
                new String[]{PromType, PromNo, PromCode, Step});
    }

    public static boolean PromStepSync(String flag, String PromType, String PromNo, String PromCode, String Step, String BreakQty, String BreakUnitCode, String BreakUnitFactor, String BreakAmt, String DiscPerLevel1, String DiscPerLevel2, String DiscPerLevel3, String DiscBaht, String FreeItemCode1, String FreeQty1, String FreeUnitCode1, String FreeUnitFactor1, String FreeItemCode2, String FreeQty2, String FreeUnitCode2, String FreeUnitFactor2, String FreeItemCode3, String FreeQty3, String FreeUnitCode3, String FreeUnitFactor3, String FreeItemCode4, String FreeQty4, String FreeUnitCode4, String FreeUnitFactor4, String Point, String GLAccount1, String GLAccount2, String GLAccount3, String GLAccount4, String FreeGroup, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("PromType", PromType);
        values.put("PromNo", PromNo);
        values.put("PromCode", PromCode);
        values.put("Step", Step);
        values.put("BreakQty", BreakQty);
        values.put("BreakUnitCode", BreakUnitCode);
        values.put("BreakUnitFactor", BreakUnitFactor);
        values.put("BreakAmt", BreakAmt);
        values.put("DiscPerLevel1", DiscPerLevel1);
        values.put("DiscPerLevel2", DiscPerLevel2);
        values.put("DiscPerLevel3", DiscPerLevel3);
        values.put("DiscBaht", DiscBaht);
        values.put("FreeItemCode1", FreeItemCode1);
        values.put("FreeQty1", FreeQty1);
        values.put("FreeUnitCode1", FreeUnitCode1);
        values.put("FreeUnitFactor1", FreeUnitFactor1);
        values.put("FreeItemCode2", FreeItemCode2);
        values.put("FreeQty2", FreeQty2);
        values.put("FreeUnitCode2", FreeUnitCode2);
        values.put("FreeUnitFactor2", FreeUnitFactor2);
        values.put("FreeItemCode3", FreeItemCode3);
        values.put("FreeQty3", FreeQty3);
        values.put("FreeUnitCode3", FreeUnitCode3);
        values.put("FreeUnitFactor3", FreeUnitFactor3);
        values.put("FreeItemCode4", FreeItemCode4);
        values.put("FreeQty4", FreeQty4);
        values.put("FreeUnitCode4", FreeUnitCode4);
        values.put("FreeUnitFactor4", FreeUnitFactor4);
        values.put("Point", Point);
        values.put("GLAccount1", GLAccount1);
        values.put("GLAccount2", GLAccount2);
        values.put("GLAccount3", GLAccount3);
        values.put("GLAccount4", GLAccount4);
        values.put("FreeGroup", FreeGroup);
        values.put("last_modified", last_modified);
        return syncRow(flag, "PromStep", values, "PromType = ? AND PromNo = ? AND PromCode = ? AND Step = ?",
                new String[]{PromType, PromNo, PromCode, Step});
    }

    public static long PromTargetDetailRecord(String TargetCode, String ItemCode) {
        return countSyncRows("SELECT COUNT(*) FROM PromTargetDetail WHERE TargetCode = ? AND ItemCode = ?",
                new String[]{TargetCode, ItemCode});
    }

    public static boolean PromTargetDetailSync(String flag, String TargetCode, String ItemCode, String TargetAmt, String ActualAmt, String TargetQty, String ActualQty, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("TargetCode", TargetCode);
        values.put("ItemCode", ItemCode);
        values.put("TargetAmt", TargetAmt);
        values.put("ActualAmt", ActualAmt);
        values.put("TargetQty", TargetQty);
        values.put("ActualQty", ActualQty);
        values.put("last_modified", last_modified);
        return syncRow(flag, "PromTargetDetail", values, "TargetCode = ? AND ItemCode = ?",
                new String[]{TargetCode, ItemCode});
    }

    public static long PromTargetHeaderRecord(String TargetCode) {
        return countSyncRows("SELECT COUNT(*) FROM PromTargetHeader WHERE TargetCode = ?",
                new String[]{TargetCode});
    }

    public static boolean PromTargetHeaderSync(String flag, String TargetCode, String TargetDesc, String CreatedDate, String Alway, String StartDate, String EndDate, String TargetStatus, String Approved, String RefCode, String UserID, String Note, String Export, String EndDaily, String EndPeriod, String TargetAmt, String ActualAmt, String BudgetCode, String AccountCode, String SubAccountCode, String CostCenterCode, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("TargetCode", TargetCode);
        values.put("TargetDesc", TargetDesc);
        values.put("CreatedDate", CreatedDate);
        values.put("Alway", Alway);
        values.put("StartDate", StartDate);
        values.put("EndDate", EndDate);
        values.put("TargetStatus", TargetStatus);
        values.put("Approved", Approved);
        values.put("RefCode", RefCode);
        values.put("UserID", UserID);
        values.put("Note", Note);
        values.put("Export", Export);
        values.put("EndDaily", EndDaily);
        values.put("EndPeriod", EndPeriod);
        values.put("TargetAmt", TargetAmt);
        values.put("ActualAmt", ActualAmt);
        values.put("BudgetCode", BudgetCode);
        values.put("AccountCode", AccountCode);
        values.put("SubAccountCode", SubAccountCode);
        values.put("CostCenterCode", CostCenterCode);
        values.put("last_modified", last_modified);
        return syncRow(flag, "PromTargetHeader", values, "TargetCode = ?",
                new String[]{TargetCode});
    }

    public static long PromTargetSalesRecord(String TargetCode, String SalesNo, String ItemCode) {
        return countSyncRows("SELECT COUNT(*) FROM PromTargetSales WHERE TargetCode = ? AND SalesNo = ? AND ItemCode = ?",
                new String[]{TargetCode, SalesNo, ItemCode});
    }

    public static boolean PromTargetSalesSync(String flag, String TargetCode, String SalesNo, String ItemCode, String TargetAmt, String ActualAmt, String TargetQty, String ActualQty, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("TargetCode", TargetCode);
        values.put("SalesNo", SalesNo);
        values.put("ItemCode", ItemCode);
        values.put("TargetAmt", TargetAmt);
        values.put("ActualAmt", ActualAmt);
        values.put("TargetQty", TargetQty);
        values.put("ActualQty", ActualQty);
        values.put("last_modified", last_modified);
        return syncRow(flag, "PromTargetSales", values, "TargetCode = ? AND SalesNo = ? AND ItemCode = ?",
                new String[]{TargetCode, SalesNo, ItemCode});
    }

    public static long ProvinceRecord(String ProvCode) {
        return countSyncRows("SELECT COUNT(*) FROM Province WHERE ProvCode = ?",
                new String[]{ProvCode});
    }

    public static boolean ProvinceSync(String flag, String ProvCode, String ProvDesc, String AreaCode, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("ProvCode", ProvCode);
        values.put("ProvDesc", ProvDesc);
        values.put("AreaCode", AreaCode);
        values.put("last_modified", last_modified);
        return syncRow(flag, "Province", values, "ProvCode = ?",
                new String[]{ProvCode});
    }

    public static long RangeRecord(String RangeCode, String RangeSeq) {
        return countSyncRows("SELECT COUNT(*) FROM Range WHERE RangeCode = ? AND RangeSeq = ?",
                new String[]{RangeCode, RangeSeq});
    }

    public static boolean RangeSync(String flag, String RangeCode, String RangeSeq, String RangeStart, String RangeEnd, String RangeName, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("RangeCode", RangeCode);
        values.put("RangeSeq", RangeSeq);
        values.put("RangeStart", RangeStart);
        values.put("RangeEnd", RangeEnd);
        values.put("RangeName", RangeName);
        values.put("last_modified", last_modified);
        return syncRow(flag, "Range", values, "RangeCode = ? AND RangeSeq = ?",
                new String[]{RangeCode, RangeSeq});
    }

    public static long ReasonRecord(String ReasonCode) {
        return countSyncRows("SELECT COUNT(*) FROM Reason WHERE ReasonCode = ?",
                new String[]{ReasonCode});
    }

    public static boolean ReasonSync(String flag, String ReasonCode, String ReasonDesc, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("ReasonCode", ReasonCode);
        values.put("ReasonDesc", ReasonDesc);
        values.put("last_modified", last_modified);
        return syncRow(flag, "Reason", values, "ReasonCode = ?",
                new String[]{ReasonCode});
    }

    public static long RefundDetailRecord(String RefundNo, String Seq) {
        return countSyncRows("SELECT COUNT(*) FROM RefundDetail WHERE RefundNo = ? AND Seq = ?",
                new String[]{RefundNo, Seq});
    }

    public static boolean RefundDetailSync(String flag, String RefundNo, String Seq, String ItemCode, String RTypeCode, String PackSize, String RefundQty, String UnitCode, String UnitFactor, String Price, String Amount, String VatAmount, String NetAmount, String RefInvNo, String RefInvDate, String AvgDiscPerAmt, String AvgDiscBaht, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("RefundNo", RefundNo);
        values.put("Seq", Seq);
        values.put("ItemCode", ItemCode);
        values.put("RTypeCode", RTypeCode);
        values.put("PackSize", PackSize);
        values.put("RefundQty", RefundQty);
        values.put("UnitCode", UnitCode);
        values.put("UnitFactor", UnitFactor);
        values.put("Price", Price);
        values.put("Amount", Amount);
        values.put("VatAmount", VatAmount);
        values.put("NetAmount", NetAmount);
        values.put("RefInvNo", RefInvNo);
        values.put("RefInvDate", RefInvDate);
        values.put("AvgDiscPerAmt", AvgDiscPerAmt);
        values.put("AvgDiscBaht", AvgDiscBaht);
        values.put("last_modified", last_modified);
        return syncRow(flag, "RefundDetail", values, "RefundNo = ? AND Seq = ?",
                new String[]{RefundNo, Seq});
    }

    public static long RefundHeaderRecord(String RefundNo) {
        return countSyncRows("SELECT COUNT(*) FROM RefundHeader WHERE RefundNo = ?",
                new String[]{RefundNo});
    }

    public static boolean RefundHeaderSync(String flag, String RefundNo, String RefundDate, String SalesNo, String CustNo, String VanNo, String InvNumber, String TotalAmount, String VatTotal, String NetTotal, String RefundStatus, String VatType, String Export, String CompanyID, String BranchCode, String DiscPer, String DiscPerAmt, String DiscBaht, String SubTotal, String RefundTime, String IsUsedCN, String Latitude, String Longitude, String SatelliteTime, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("RefundNo", RefundNo);
        values.put("RefundDate", RefundDate);
        values.put("SalesNo", SalesNo);
        values.put("CustNo", CustNo);
        values.put("VanNo", VanNo);
        values.put("InvNumber", InvNumber);
        values.put("TotalAmount", TotalAmount);
        values.put("VatTotal", VatTotal);
        values.put("NetTotal", NetTotal);
        values.put("RefundStatus", RefundStatus);
        values.put("VatType", VatType);
        values.put("Export", Export);
        values.put("CompanyID", CompanyID);
        values.put("BranchCode", BranchCode);
        values.put("DiscPer", DiscPer);
        values.put("DiscPerAmt", DiscPerAmt);
        values.put("DiscBaht", DiscBaht);
        values.put("SubTotal", SubTotal);
        values.put("RefundTime", RefundTime);
        values.put("IsUsedCN", IsUsedCN);
        values.put("Latitude", Latitude);
        values.put("Longitude", Longitude);
        values.put("SatelliteTime", SatelliteTime);
        values.put("last_modified", last_modified);
        return syncRow(flag, "RefundHeader", values, "RefundNo = ?",
                new String[]{RefundNo});
    }

    public static long RefundTypeRecord(String RTypeCode) {
        return countSyncRows("SELECT COUNT(*) FROM RefundType WHERE RTypeCode = ?",
                new String[]{RTypeCode});
    }

    public static boolean RefundTypeSync(String flag, String RTypeCode, String RTypeDesc, String IsIncrement, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("RTypeCode", RTypeCode);
        values.put("RTypeDesc", RTypeDesc);
        values.put("IsIncrement", IsIncrement);
        values.put("last_modified", last_modified);
        return syncRow(flag, "RefundType", values, "RTypeCode = ?",
                new String[]{RTypeCode});
    }

    public static long RegionRecord(String RegionCode) {
        return countSyncRows("SELECT COUNT(*) FROM Region WHERE RegionCode = ?",
                new String[]{RegionCode});
    }

    public static boolean RegionSync(String flag, String RegionCode, String RegionDesc, String CompanyID, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("RegionCode", RegionCode);
        values.put("RegionDesc", RegionDesc);
        values.put("CompanyID", CompanyID);
        values.put("last_modified", last_modified);
        return syncRow(flag, "Region", values, "RegionCode = ?",
                new String[]{RegionCode});
    }

    public static long ReqDetailRecord(String ReqNo, String Seq) {
        return countSyncRows("SELECT COUNT(*) FROM ReqDetail WHERE ReqNo = ? AND Seq = ?",
                new String[]{ReqNo, Seq});
    }

    public static boolean ReqDetailSync(String flag, String ReqNo, String Seq, String ItemCode, String OnhandQty, String RequestQty, String RequestUnitCode, String RequestUnitFactor, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("ReqNo", ReqNo);
        values.put("Seq", Seq);
        values.put("ItemCode", ItemCode);
        values.put("OnhandQty", OnhandQty);
        values.put("RequestQty", RequestQty);
        values.put("RequestUnitCode", RequestUnitCode);
        values.put("RequestUnitFactor", RequestUnitFactor);
        values.put("last_modified", last_modified);
        return syncRow(flag, "ReqDetail", values, "ReqNo = ? AND Seq = ?",
                new String[]{ReqNo, Seq});
    }

    public static long ReqHeaderRecord(String ReqNo) {
        return countSyncRows("SELECT COUNT(*) FROM ReqHeader WHERE ReqNo = ?",
                new String[]{ReqNo});
    }

    public static boolean ReqHeaderSync(String flag, String ReqNo, String ReqDate, String SalesNo, String VanNo, String ShipDate, String ShipTo, String ReqStatus, String Export, String CompanyID, String BranchCode, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("ReqNo", ReqNo);
        values.put("ReqDate", ReqDate);
        values.put("SalesNo", SalesNo);
        values.put("VanNo", VanNo);
        values.put("ShipDate", ShipDate);
        values.put("ShipTo", ShipTo);
        values.put("ReqStatus", ReqStatus);
        values.put("Export", Export);
        values.put("CompanyID", CompanyID);
        values.put("BranchCode", BranchCode);
        values.put("last_modified", last_modified);
        return syncRow(flag, "ReqHeader", values, "ReqNo = ?",
                new String[]{ReqNo});
    }

    public static long RewardRecord(String RewardCode) {
        return countSyncRows("SELECT COUNT(*) FROM Reward WHERE RewardCode = ?",
                new String[]{RewardCode});
    }

    public static boolean RewardSync(String flag, String RewardCode, String RewardName, String Point, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("RewardCode", RewardCode);
        values.put("RewardName", RewardName);
        values.put("Point", Point);
        values.put("last_modified", last_modified);
        return syncRow(flag, "Reward", values, "RewardCode = ?",
                new String[]{RewardCode});
    }

    public static long RewardDetailRecord(String RewardNo, String ItemCode) {
        return countSyncRows("SELECT COUNT(*) FROM RewardDetail WHERE RewardNo = ? AND ItemCode = ?",
                new String[]{RewardNo, ItemCode});
    }

    public static boolean RewardDetailSync(String flag, String RewardNo, String ItemCode, String Point, String Qty, String UnitCode, String UnitFactor, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("RewardNo", RewardNo);
        values.put("ItemCode", ItemCode);
        values.put("Point", Point);
        values.put("Qty", Qty);
        values.put("UnitCode", UnitCode);
        values.put("UnitFactor", UnitFactor);
        values.put("last_modified", last_modified);
        return syncRow(flag, "RewardDetail", values, "RewardNo = ? AND ItemCode = ?",
                new String[]{RewardNo, ItemCode});
    }

    public static long RewardHeaderRecord(String RewardNo) {
        return countSyncRows("SELECT COUNT(*) FROM RewardHeader WHERE RewardNo = ?",
                new String[]{RewardNo});
    }

    public static boolean RewardHeaderSync(String flag, String RewardNo, String RewardName, String Alway, String StartDate, String EndDate, String Approved, String CreatedDate, String Note, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("RewardNo", RewardNo);
        values.put("RewardName", RewardName);
        values.put("Alway", Alway);
        values.put("StartDate", StartDate);
        values.put("EndDate", EndDate);
        values.put("Approved", Approved);
        values.put("CreatedDate", CreatedDate);
        values.put("Note", Note);
        values.put("last_modified", last_modified);
        return syncRow(flag, "RewardHeader", values, "RewardNo = ?",
                new String[]{RewardNo});
    }

    public static long RewardPeriodRecord(String StartDate, String EndDate) {
        return countSyncRows("SELECT COUNT(*) FROM RewardPeriod WHERE StartDate = ? AND EndDate = ?",
                new String[]{StartDate, EndDate});
    }

    public static boolean RewardPeriodSync(String flag, String StartDate, String EndDate, String PromotionNo, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("StartDate", StartDate);
        values.put("EndDate", EndDate);
        values.put("PromotionNo", PromotionNo);
        values.put("last_modified", last_modified);
        return syncRow(flag, "RewardPeriod", values, "StartDate = ? AND EndDate = ?",
                new String[]{StartDate, EndDate});
    }

    public static long RewardTransacDetailRecord(String RewardNo, String RewardCode, String Seq) {
        return countSyncRows("SELECT COUNT(*) FROM RewardTransacDetail WHERE RewardNo = ? AND RewardCode = ? AND Seq = ?",
                new String[]{RewardNo, RewardCode, Seq});
    }

    public static boolean RewardTransacDetailSync(String flag, String RewardNo, String RewardCode, String Seq, String RewardQty, String RewardUnit, String PointCollection, String AmtCollection, String QtyCollection, String ExchangeUnit, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("RewardNo", RewardNo);
        values.put("RewardCode", RewardCode);
        values.put("Seq", Seq);
        values.put("RewardQty", RewardQty);
        values.put("RewardUnit", RewardUnit);
        values.put("PointCollection", PointCollection);
        values.put("AmtCollection", AmtCollection);
        values.put("QtyCollection", QtyCollection);
        values.put("ExchangeUnit", ExchangeUnit);
        values.put("last_modified", last_modified);
        return syncRow(flag, "RewardTransacDetail", values, "RewardNo = ? AND RewardCode = ? AND Seq = ?",
                new String[]{RewardNo, RewardCode, Seq});
    }

    public static long RewardTransacHeaderRecord(String RewardNo) {
        return countSyncRows("SELECT COUNT(*) FROM RewardTransacHeader WHERE RewardNo = ?",
                new String[]{RewardNo});
    }

    public static boolean RewardTransacHeaderSync(String flag, String RewardNo, String RewardDate, String CustNo, String ExchangeBy, String TotalPointCollection, String TotalAmtCollection, String TotalQtyCollection, String RewardStatus, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("RewardNo", RewardNo);
        values.put("RewardDate", RewardDate);
        values.put("CustNo", CustNo);
        values.put("ExchangeBy", ExchangeBy);
        values.put("TotalPointCollection", TotalPointCollection);
        values.put("TotalAmtCollection", TotalAmtCollection);
        values.put("TotalQtyCollection", TotalQtyCollection);
        values.put("RewardStatus", RewardStatus);
        values.put("last_modified", last_modified);
        return syncRow(flag, "RewardTransacHeader", values, "RewardNo = ?",
                new String[]{RewardNo});
    }

    public static long SalesRecord(String SalesNo) {
        return countSyncRows("SELECT COUNT(*) FROM Sales WHERE SalesNo = ?",
                new String[]{SalesNo});
    }

    public static boolean SalesSync(String flag, String SalesNo, String SalesName, String Passwd, String CompanyID, String PaymentCode, String SupNo, String VanNo, String WhsCode, String OrderType, String OrderFormat, String OrderNo, String RefundFormat, String RefundNo, String ReqFormat, String ReqNo, String CountFormat, String CountNo, String RewardFormat, String RewardNo, String PaymentFormat, String PaymentNo, String POrderFormat, String POrderNo, String BuyBottleFormat, String BuyBottleNo, String CaseInsuranceFormat, String CaseInsuranceNo, String CaseRefundFormat, String CaseRefundNo, String TempInvFormat, String TempInvNo, String TransferFormat, String TransferNo, String ItemDisc, String GroupDisc, String CustDisc, String ShopTypeDisc, String UseGPS, String BranchCode, String PrefixCode, String CustStockFormat, String CustStockNo, String SurveyFormat, String SurveyNo, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("SalesNo", SalesNo);
        values.put("SalesName", SalesName);
        values.put("Passwd", Passwd);
        values.put("CompanyID", CompanyID);
        values.put("PaymentCode", PaymentCode);
        values.put("SupNo", SupNo);
        values.put("VanNo", VanNo);
        values.put("WhsCode", WhsCode);
        values.put("OrderType", OrderType);
        values.put("OrderFormat", OrderFormat);
        values.put("OrderNo", OrderNo);
        values.put("RefundFormat", RefundFormat);
        values.put("RefundNo", RefundNo);
        values.put("ReqFormat", ReqFormat);
        values.put("ReqNo", ReqNo);
        values.put("CountFormat", CountFormat);
        values.put("CountNo", CountNo);
        values.put("RewardFormat", RewardFormat);
        values.put("RewardNo", RewardNo);
        values.put("PaymentFormat", PaymentFormat);
        values.put("PaymentNo", PaymentNo);
        values.put("POrderFormat", POrderFormat);
        values.put("POrderNo", POrderNo);
        values.put("BuyBottleFormat", BuyBottleFormat);
        values.put("BuyBottleNo", BuyBottleNo);
        values.put("CaseInsuranceFormat", CaseInsuranceFormat);
        values.put("CaseInsuranceNo", CaseInsuranceNo);
        values.put("CaseRefundFormat", CaseRefundFormat);
        values.put("CaseRefundNo", CaseRefundNo);
        values.put("TempInvFormat", TempInvFormat);
        values.put("TempInvNo", TempInvNo);
        values.put("TransferFormat", TransferFormat);
        values.put("TransferNo", TransferNo);
        values.put("ItemDisc", ItemDisc);
        values.put("GroupDisc", GroupDisc);
        values.put("CustDisc", CustDisc);
        values.put("ShopTypeDisc", ShopTypeDisc);
        values.put("UseGPS", UseGPS);
        values.put("BranchCode", BranchCode);
        values.put("PrefixCode", PrefixCode);
        values.put("CustStockFormat", CustStockFormat);
        values.put("CustStockNo", CustStockNo);
        values.put("SurveyFormat", SurveyFormat);
        values.put("SurveyNo", SurveyNo);
        values.put("last_modified", last_modified);
        return syncRow(flag, "Sales", values, "SalesNo = ?",
                new String[]{SalesNo});
    }

    public static long SalesOrderHistoryRecord(String SalesNo, String YearMonth, String TargetType, String TargetCode) {
        return countSyncRows("SELECT COUNT(*) FROM SalesOrderHistory WHERE SalesNo = ? AND YearMonth = ? AND TargetType = ? AND TargetCode = ?",
                new String[]{SalesNo, YearMonth, TargetType, TargetCode});
    }

    public static boolean SalesOrderHistorySync(String flag, String SalesNo, String YearMonth, String TargetType, String TargetCode, String TargetQty, String ActualQty, String TargetAmt, String ActualAmt, String Progressive, String ActualUnit, String ActualUnitFactor, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("SalesNo", SalesNo);
        values.put("YearMonth", YearMonth);
        values.put("TargetType", TargetType);
        values.put("TargetCode", TargetCode);
        values.put("TargetQty", TargetQty);
        values.put("ActualQty", ActualQty);
        values.put("TargetAmt", TargetAmt);
        values.put("ActualAmt", ActualAmt);
        values.put("Progressive", Progressive);
        values.put("ActualUnit", ActualUnit);
        values.put("ActualUnitFactor", ActualUnitFactor);
        values.put("last_modified", last_modified);
        return syncRow(flag, "SalesOrderHistory", values, "SalesNo = ? AND YearMonth = ? AND TargetType = ? AND TargetCode = ?",
                new String[]{SalesNo, YearMonth, TargetType, TargetCode});
    }

    public static long SalesPlanRecord(String SalesNo, String PlanDate, String CustNo) {
        return countSyncRows("SELECT COUNT(*) FROM SalesPlan WHERE SalesNo = ? AND PlanDate = ? AND CustNo = ?",
                new String[]{SalesNo, PlanDate, CustNo});
    }

    public static boolean SalesPlanSync(String flag, String SalesNo, String PlanDate, String CustNo, String Visit, String VisitDate, String VisitReason1, String VisitReason2, String VisitReason3, String VisitReason4, String VisitReason5, String VisitReason6, String VisitReason7, String VisitReason8, String VisitReason9, String VisitReason10, String ReasonCode, String CompanyID, String BranchCode, String Inplan, String last_modified, String VisitReason11, String VisitReason12, String VisitReason13, String VisitReason14, String VisitReason15) {
        ContentValues values = new ContentValues();
        values.put("SalesNo", SalesNo);
        values.put("PlanDate", PlanDate);
        values.put("CustNo", CustNo);
        values.put("Visit", Visit);
        values.put("VisitDate", VisitDate);
        values.put("VisitReason1", VisitReason1);
        values.put("VisitReason2", VisitReason2);
        values.put("VisitReason3", VisitReason3);
        values.put("VisitReason4", VisitReason4);
        values.put("VisitReason5", VisitReason5);
        values.put("VisitReason6", VisitReason6);
        values.put("VisitReason7", VisitReason7);
        values.put("VisitReason8", VisitReason8);
        values.put("VisitReason9", VisitReason9);
        values.put("VisitReason10", VisitReason10);
        values.put("ReasonCode", ReasonCode);
        values.put("CompanyID", CompanyID);
        values.put("BranchCode", BranchCode);
        values.put("Inplan", Inplan);
        values.put("last_modified", last_modified);
        values.put("VisitReason11", VisitReason11);
        values.put("VisitReason12", VisitReason12);
        values.put("VisitReason13", VisitReason13);
        values.put("VisitReason14", VisitReason14);
        values.put("VisitReason15", VisitReason15);
        return syncRow(flag, "SalesPlan", values, "SalesNo = ? AND PlanDate = ? AND CustNo = ?",
                new String[]{SalesNo, PlanDate, CustNo});
    }

    public static long ShopTypeRecord(String ShopTypeCode) {
        return countSyncRows("SELECT COUNT(*) FROM ShopType WHERE ShopTypeCode = ?",
                new String[]{ShopTypeCode});
    }

    public static boolean ShopTypeSync(String flag, String ShopTypeCode, String ShopTypeName, String DiscSeq, String DiscPromByItem1, String DiscPromByItem2, String DiscPromByItem3, String DiscPromByGroup1, String DiscPromByGroup2, String DiscPromByGroup3, String FreeItemPromByItem1, String FreeItemPromByItem2, String FreeItemPromByItem3, String FreeItemPromByGroup1, String FreeItemPromByGroup2, String FreeItemPromByGroup3, String DirectShipPromByItem1, String DirectShipPromByItem2, String DirectShipPromByItem3, String DirectShipPromByGroup1, String DirectShipPromByGroup2, String DirectShipPromByGroup3, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("ShopTypeCode", ShopTypeCode);
        values.put("ShopTypeName", ShopTypeName);
        values.put("DiscSeq", DiscSeq);
        values.put("DiscPromByItem1", DiscPromByItem1);
        values.put("DiscPromByItem2", DiscPromByItem2);
        values.put("DiscPromByItem3", DiscPromByItem3);
        values.put("DiscPromByGroup1", DiscPromByGroup1);
        values.put("DiscPromByGroup2", DiscPromByGroup2);
        values.put("DiscPromByGroup3", DiscPromByGroup3);
        values.put("FreeItemPromByItem1", FreeItemPromByItem1);
        values.put("FreeItemPromByItem2", FreeItemPromByItem2);
        values.put("FreeItemPromByItem3", FreeItemPromByItem3);
        values.put("FreeItemPromByGroup1", FreeItemPromByGroup1);
        values.put("FreeItemPromByGroup2", FreeItemPromByGroup2);
        values.put("FreeItemPromByGroup3", FreeItemPromByGroup3);
        values.put("DirectShipPromByItem1", DirectShipPromByItem1);
        values.put("DirectShipPromByItem2", DirectShipPromByItem2);
        values.put("DirectShipPromByItem3", DirectShipPromByItem3);
        values.put("DirectShipPromByGroup1", DirectShipPromByGroup1);
        values.put("DirectShipPromByGroup2", DirectShipPromByGroup2);
        values.put("DirectShipPromByGroup3", DirectShipPromByGroup3);
        values.put("last_modified", last_modified);
        return syncRow(flag, "ShopType", values, "ShopTypeCode = ?",
                new String[]{ShopTypeCode});
    }

    public static long SignatureRecord(String SalesNo, String DocNo) {
        return countSyncRows("SELECT COUNT(*) FROM Signature WHERE SalesNo = ? AND DocNo = ?",
                new String[]{SalesNo, DocNo});
    }

    public static boolean SignatureSync(String flag, String SalesNo, String DocNo, String CustNo, String SignDate, String Signature, String CompanyID, String BranchCode, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("SalesNo", SalesNo);
        values.put("DocNo", DocNo);
        values.put("CustNo", CustNo);
        values.put("SignDate", SignDate);
        values.put("Signature", Signature);
        values.put("CompanyID", CompanyID);
        values.put("BranchCode", BranchCode);
        values.put("last_modified", last_modified);
        return syncRow(flag, "Signature", values, "SalesNo = ? AND DocNo = ?",
                new String[]{SalesNo, DocNo});
    }

    public static long StockOnVanRecord(String VanNo, String ItemCode) {
        return countSyncRows("SELECT COUNT(*) FROM StockOnVan WHERE VanNo = ? AND ItemCode = ?",
                new String[]{VanNo, ItemCode});
    }

    public static boolean StockOnVanSync(String flag, String VanNo, String ItemCode, String PackSize, String OnhandQty, String OnhandAmt, String BFQty, String BFAmt, String NetCost, String MinStock, String MaxStock, String DamageQty, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("VanNo", VanNo);
        values.put("ItemCode", ItemCode);
        values.put("PackSize", PackSize);
        values.put("OnhandQty", OnhandQty);
        values.put("OnhandAmt", OnhandAmt);
        values.put("BFQty", BFQty);
        values.put("BFAmt", BFAmt);
        values.put("NetCost", NetCost);
        values.put("MinStock", MinStock);
        values.put("MaxStock", MaxStock);
        values.put("DamageQty", DamageQty);
        values.put("last_modified", last_modified);
        return syncRow(flag, "StockOnVan", values, "VanNo = ? AND ItemCode = ?",
                new String[]{VanNo, ItemCode});
    }

    public static long SummaryPurchaseRecord(String PeriodID, String PromType, String PromNo, String CustNo, String CategoryCode, String ItemCode) {
        return countSyncRows("SELECT COUNT(*) FROM SummaryPurchase WHERE PeriodID = ? AND PromType = ? AND PromNo = ? AND CustNo = ? AND CategoryCode = ? AND ItemCode = ?",
                new String[]{PeriodID, PromType, PromNo, CustNo, CategoryCode, ItemCode});
    }

    public static boolean SummaryPurchaseSync(String flag, String PeriodID, String PromType, String PromNo, String CustNo, String CategoryCode, String ItemCode, String PurchaseQty, String PurchaseAmt, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("PeriodID", PeriodID);
        values.put("PromType", PromType);
        values.put("PromNo", PromNo);
        values.put("CustNo", CustNo);
        values.put("CategoryCode", CategoryCode);
        values.put("ItemCode", ItemCode);
        values.put("PurchaseQty", PurchaseQty);
        values.put("PurchaseAmt", PurchaseAmt);
        values.put("last_modified", last_modified);
        return syncRow(flag, "SummaryPurchase", values, "PeriodID = ? AND PromType = ? AND PromNo = ? AND CustNo = ? AND CategoryCode = ? AND ItemCode = ?",
                new String[]{PeriodID, PromType, PromNo, CustNo, CategoryCode, ItemCode});
    }

    public static long SupplierRecord(String SuppCode) {
        return countSyncRows("SELECT COUNT(*) FROM Supplier WHERE SuppCode = ?",
                new String[]{SuppCode});
    }

    public static boolean SupplierSync(String flag, String SuppCode, String SuppName, String Addr1, String Addr2, String Tel, String Fax, String Website, String Latitude, String Longitude, String Person1, String Person2, String Person3, String Person4, String LinkMap, String CompanyID, String BranchCode, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("SuppCode", SuppCode);
        values.put("SuppName", SuppName);
        values.put("Addr1", Addr1);
        values.put("Addr2", Addr2);
        values.put("Tel", Tel);
        values.put("Fax", Fax);
        values.put("Website", Website);
        values.put("Latitude", Latitude);
        values.put("Longitude", Longitude);
        values.put("Person1", Person1);
        values.put("Person2", Person2);
        values.put("Person3", Person3);
        values.put("Person4", Person4);
        values.put("LinkMap", LinkMap);
        values.put("CompanyID", CompanyID);
        values.put("BranchCode", BranchCode);
        values.put("last_modified", last_modified);
        return syncRow(flag, "Supplier", values, "SuppCode = ?",
                new String[]{SuppCode});
    }

    public static long SurveyMasterDetailRecord(String SetNo, String QuesNo) {
        return countSyncRows("SELECT COUNT(*) FROM SurveyMasterDetail WHERE SetNo = ? AND QuesNo = ?",
                new String[]{SetNo, QuesNo});
    }

    public static boolean SurveyMasterDetailSync(String flag, String SetNo, String QuesNo, String QuesDesc, String AnsType, String Choice1, String Choice2, String Choice3, String Choice4, String Choice5, String Choice6, String Choice7, String Choice8, String Choice9, String Choice10, String last_modified, String OtherChoice) {
        ContentValues values = new ContentValues();
        values.put("SetNo", SetNo);
        values.put("QuesNo", QuesNo);
        values.put("QuesDesc", QuesDesc);
        values.put("AnsType", AnsType);
        values.put("Choice1", Choice1);
        values.put("Choice2", Choice2);
        values.put("Choice3", Choice3);
        values.put("Choice4", Choice4);
        values.put("Choice5", Choice5);
        values.put("Choice6", Choice6);
        values.put("Choice7", Choice7);
        values.put("Choice8", Choice8);
        values.put("Choice9", Choice9);
        values.put("Choice10", Choice10);
        values.put("last_modified", last_modified);
        values.put("OtherChoice", OtherChoice);
        return syncRow(flag, "SurveyMasterDetail", values, "SetNo = ? AND QuesNo = ?",
                new String[]{SetNo, QuesNo});
    }

    public static long SurveyMasterHeaderRecord(String SetNo) {
        return countSyncRows("SELECT COUNT(*) FROM SurveyMasterHeader WHERE SetNo = ?",
                new String[]{SetNo});
    }

    public static boolean SurveyMasterHeaderSync(String flag, String SetNo, String SetDesc, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("SetNo", SetNo);
        values.put("SetDesc", SetDesc);
        values.put("last_modified", last_modified);
        return syncRow(flag, "SurveyMasterHeader", values, "SetNo = ?",
                new String[]{SetNo});
    }

    public static long SurveyTransDetailRecord(String SurveyNo, String SetNo, String QuesNo) {
        return countSyncRows("SELECT COUNT(*) FROM SurveyTransDetail WHERE SurveyNo = ? AND SetNo = ? AND QuesNo = ?",
                new String[]{SurveyNo, SetNo, QuesNo});
    }

    public static boolean SurveyTransDetailSync(String flag, String SurveyNo, String SetNo, String QuesNo, String AnswerDesc, String AnswerYesNo, String AnswerChoice1, String AnswerChoice2, String AnswerChoice3, String AnswerChoice4, String AnswerChoice5, String AnswerChoice6, String AnswerChoice7, String AnswerChoice8, String AnswerChoice9, String AnswerChoice10, String last_modified, String OtherChoice) {
        ContentValues values = new ContentValues();
        values.put("SurveyNo", SurveyNo);
        values.put("SetNo", SetNo);
        values.put("QuesNo", QuesNo);
        values.put("AnswerDesc", AnswerDesc);
        values.put("AnswerYesNo", AnswerYesNo);
        values.put("AnswerChoice1", AnswerChoice1);
        values.put("AnswerChoice2", AnswerChoice2);
        values.put("AnswerChoice3", AnswerChoice3);
        values.put("AnswerChoice4", AnswerChoice4);
        values.put("AnswerChoice5", AnswerChoice5);
        values.put("AnswerChoice6", AnswerChoice6);
        values.put("AnswerChoice7", AnswerChoice7);
        values.put("AnswerChoice8", AnswerChoice8);
        values.put("AnswerChoice9", AnswerChoice9);
        values.put("AnswerChoice10", AnswerChoice10);
        values.put("last_modified", last_modified);
        values.put("OtherChoice", OtherChoice);
        return syncRow(flag, "SurveyTransDetail", values, "SurveyNo = ? AND SetNo = ? AND QuesNo = ?",
                new String[]{SurveyNo, SetNo, QuesNo});
    }

    public static long SurveyTransHeaderRecord(String SurveyNo, String SalesNo, String CustNo, String SurveyDate) {
        return countSyncRows("SELECT COUNT(*) FROM SurveyTransHeader WHERE SurveyNo = ? AND SalesNo = ? AND CustNo = ? AND SurveyDate = ?",
                new String[]{SurveyNo, SalesNo, CustNo, SurveyDate});
    }

    public static boolean SurveyTransHeaderSync(String flag, String SurveyNo, String SalesNo, String CustNo, String SurveyDate, String SurveyTime, String SurveyStatus, String Export, String last_modified, String Latitude, String Longitude, String SatelliteTime) {
        ContentValues values = new ContentValues();
        values.put("SurveyNo", SurveyNo);
        values.put("SalesNo", SalesNo);
        values.put("CustNo", CustNo);
        values.put("SurveyDate", SurveyDate);
        values.put("SurveyTime", SurveyTime);
        values.put("SurveyStatus", SurveyStatus);
        values.put("Export", Export);
        values.put("last_modified", last_modified);
        values.put("Latitude", Latitude);
        values.put("Longitude", Longitude);
        values.put("SatelliteTime", SatelliteTime);
        return syncRow(flag, "SurveyTransHeader", values, "SurveyNo = ? AND SalesNo = ? AND CustNo = ? AND SurveyDate = ?",
                new String[]{SurveyNo, SalesNo, CustNo, SurveyDate});
    }

    public static long SurveyTransacRecord(String SalesNo, String SurveyDate, String CustNo, String SetNo, String QuesNo) {
        return countSyncRows("SELECT COUNT(*) FROM SurveyTransac WHERE SalesNo = ? AND SurveyDate = ? AND CustNo = ? AND SetNo = ? AND QuesNo = ?",
                new String[]{SalesNo, SurveyDate, CustNo, SetNo, QuesNo});
    }

    public static boolean SurveyTransacSync(String flag, String SalesNo, String SurveyDate, String CustNo, String SetNo, String QuesNo, String AnswerDesc, String AnswerYesNo, String AnswerChoice1, String AnswerChoice2, String AnswerChoice3, String AnswerChoice4, String AnswerChoice5, String AnswerChoice6, String AnswerChoice7, String AnswerChoice8, String AnswerChoice9, String AnswerChoice10, String SurveyStatus, String CompanyID, String BranchCode, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("SalesNo", SalesNo);
        values.put("SurveyDate", SurveyDate);
        values.put("CustNo", CustNo);
        values.put("SetNo", SetNo);
        values.put("QuesNo", QuesNo);
        values.put("AnswerDesc", AnswerDesc);
        values.put("AnswerYesNo", AnswerYesNo);
        values.put("AnswerChoice1", AnswerChoice1);
        values.put("AnswerChoice2", AnswerChoice2);
        values.put("AnswerChoice3", AnswerChoice3);
        values.put("AnswerChoice4", AnswerChoice4);
        values.put("AnswerChoice5", AnswerChoice5);
        values.put("AnswerChoice6", AnswerChoice6);
        values.put("AnswerChoice7", AnswerChoice7);
        values.put("AnswerChoice8", AnswerChoice8);
        values.put("AnswerChoice9", AnswerChoice9);
        values.put("AnswerChoice10", AnswerChoice10);
        values.put("SurveyStatus", SurveyStatus);
        values.put("CompanyID", CompanyID);
        values.put("BranchCode", BranchCode);
        values.put("last_modified", last_modified);
        return syncRow(flag, "SurveyTransac", values, "SalesNo = ? AND SurveyDate = ? AND CustNo = ? AND SetNo = ? AND QuesNo = ?",
                new String[]{SalesNo, SurveyDate, CustNo, SetNo, QuesNo});
    }

    public static long SysConfRecord(String VatType) {
        return countSyncRows("SELECT COUNT(*) FROM SysConf WHERE VatType = ?",
                new String[]{VatType});
    }

    public static boolean SysConfSync(String flag, String VatType, String TaxRate, String SaftyFactor, String Password, String TargetType, String PromBy, String DiscPromByItem1, String DiscPromByItem2, String DiscPromByItem3, String DiscPromByGroup1, String DiscPromByGroup2, String DiscPromByGroup3, String FreeItemPromByItem1, String FreeItemPromByItem2, String FreeItemPromByItem3, String FreeItemPromByGroup1, String FreeItemPromByGroup2, String FreeItemPromByGroup3, String DirectShipPromByItem1, String DirectShipPromByItem2, String DirectShipPromByItem3, String DirectShipPromByGroup1, String DirectShipPromByGroup2, String DirectShipPromByGroup3, String NumOrder, String IsHeadOffice, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("VatType", VatType);
        values.put("TaxRate", TaxRate);
        values.put("SaftyFactor", SaftyFactor);
        values.put("Password", Password);
        values.put("TargetType", TargetType);
        values.put("PromBy", PromBy);
        values.put("DiscPromByItem1", DiscPromByItem1);
        values.put("DiscPromByItem2", DiscPromByItem2);
        values.put("DiscPromByItem3", DiscPromByItem3);
        values.put("DiscPromByGroup1", DiscPromByGroup1);
        values.put("DiscPromByGroup2", DiscPromByGroup2);
        values.put("DiscPromByGroup3", DiscPromByGroup3);
        values.put("FreeItemPromByItem1", FreeItemPromByItem1);
        values.put("FreeItemPromByItem2", FreeItemPromByItem2);
        values.put("FreeItemPromByItem3", FreeItemPromByItem3);
        values.put("FreeItemPromByGroup1", FreeItemPromByGroup1);
        values.put("FreeItemPromByGroup2", FreeItemPromByGroup2);
        values.put("FreeItemPromByGroup3", FreeItemPromByGroup3);
        values.put("DirectShipPromByItem1", DirectShipPromByItem1);
        values.put("DirectShipPromByItem2", DirectShipPromByItem2);
        values.put("DirectShipPromByItem3", DirectShipPromByItem3);
        values.put("DirectShipPromByGroup1", DirectShipPromByGroup1);
        values.put("DirectShipPromByGroup2", DirectShipPromByGroup2);
        values.put("DirectShipPromByGroup3", DirectShipPromByGroup3);
        values.put("NumOrder", NumOrder);
        values.put("IsHeadOffice", IsHeadOffice);
        values.put("last_modified", last_modified);
        return syncRow(flag, "SysConf", values, "VatType = ?",
                new String[]{VatType});
    }

    public static long SystemConfRecord(String Seq) {
        return countSyncRows("SELECT COUNT(*) FROM SystemConf WHERE Seq = ?",
                new String[]{Seq});
    }

    public static boolean SystemConfSync(String flag, String Seq, String PropertyName, String Value1, String Value2, String Value3, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("Seq", Seq);
        values.put("PropertyName", PropertyName);
        values.put("Value1", Value1);
        values.put("Value2", Value2);
        values.put("Value3", Value3);
        values.put("last_modified", last_modified);
        return syncRow(flag, "SystemConf", values, "Seq = ?",
                new String[]{Seq});
    }

    public static long TargetRecord(String SalesNo, String YearMonth, String TargetType, String TargetCode) {
        return countSyncRows("SELECT COUNT(*) FROM Target WHERE SalesNo = ? AND YearMonth = ? AND TargetType = ? AND TargetCode = ?",
                new String[]{SalesNo, YearMonth, TargetType, TargetCode});
    }

    public static boolean TargetSync(String flag, String SalesNo, String YearMonth, String TargetType, String TargetCode, String TargetQty, String TargetUnit, String TargetUnitFactor, String ActualQty, String TargetAmt, String ActualAmt, String TargetPoint, String ActualUnit, String ActualUnitFactor, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("SalesNo", SalesNo);
        values.put("YearMonth", YearMonth);
        values.put("TargetType", TargetType);
        values.put("TargetCode", TargetCode);
        values.put("TargetQty", TargetQty);
        values.put("TargetUnit", TargetUnit);
        values.put("TargetUnitFactor", TargetUnitFactor);
        values.put("ActualQty", ActualQty);
        values.put("TargetAmt", TargetAmt);
        values.put("ActualAmt", ActualAmt);
        values.put("TargetPoint", TargetPoint);
        values.put("ActualUnit", ActualUnit);
        values.put("ActualUnitFactor", ActualUnitFactor);
        values.put("last_modified", last_modified);
        return syncRow(flag, "Target", values, "SalesNo = ? AND YearMonth = ? AND TargetType = ? AND TargetCode = ?",
                new String[]{SalesNo, YearMonth, TargetType, TargetCode});
    }

    public static long TaxRecord(String TaxCode) {
        return countSyncRows("SELECT COUNT(*) FROM Tax WHERE TaxCode = ?",
                new String[]{TaxCode});
    }

    public static boolean TaxSync(String flag, String TaxCode, String TaxDesc, String TaxRate, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("TaxCode", TaxCode);
        values.put("TaxDesc", TaxDesc);
        values.put("TaxRate", TaxRate);
        values.put("last_modified", last_modified);
        return syncRow(flag, "Tax", values, "TaxCode = ?",
                new String[]{TaxCode});
    }

    public static long TransMoneyDetailRecord(String DocNo, String Seq) {
        return countSyncRows("SELECT COUNT(*) FROM TransMoneyDetail WHERE DocNo = ? AND Seq = ?",
                new String[]{DocNo, Seq});
    }

    public static boolean TransMoneyDetailSync(String flag, String DocNo, String Seq, String InvNo, String InvDate, String NetAmt, String TransferAmt, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("DocNo", DocNo);
        values.put("Seq", Seq);
        values.put("InvNo", InvNo);
        values.put("InvDate", InvDate);
        values.put("NetAmt", NetAmt);
        values.put("TransferAmt", TransferAmt);
        values.put("last_modified", last_modified);
        return syncRow(flag, "TransMoneyDetail", values, "DocNo = ? AND Seq = ?",
                new String[]{DocNo, Seq});
    }

    public static long TransMoneyHeaderRecord(String DocNo) {
        return countSyncRows("SELECT COUNT(*) FROM TransMoneyHeader WHERE DocNo = ?",
                new String[]{DocNo});
    }

    public static boolean TransMoneyHeaderSync(String flag, String DocNo, String DocDate, String DocTime, String SalesNo, String TransferNo, String TransferDate, String BankCode, String PaymentCode, String NetTotal, String TransferTotal, String DocStatus, String Note, String Export, String EndPeriod, String CompanyID, String BranchCode, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("DocNo", DocNo);
        values.put("DocDate", DocDate);
        values.put("DocTime", DocTime);
        values.put("SalesNo", SalesNo);
        values.put("TransferNo", TransferNo);
        values.put("TransferDate", TransferDate);
        values.put("BankCode", BankCode);
        values.put("PaymentCode", PaymentCode);
        values.put("NetTotal", NetTotal);
        values.put("TransferTotal", TransferTotal);
        values.put("DocStatus", DocStatus);
        values.put("Note", Note);
        values.put("Export", Export);
        values.put("EndPeriod", EndPeriod);
        values.put("CompanyID", CompanyID);
        values.put("BranchCode", BranchCode);
        values.put("last_modified", last_modified);
        return syncRow(flag, "TransMoneyHeader", values, "DocNo = ?",
                new String[]{DocNo});
    }

    public static long Transac_DetailRecord(String DocNo, String TransacType, String Seq, String ItemCode, String IsFree) {
        return countSyncRows("SELECT COUNT(*) FROM Transac_Detail WHERE DocNo = ? AND TransacType = ? AND Seq = ? AND ItemCode = ? AND IsFree = ?",
                new String[]{DocNo, TransacType, Seq, ItemCode, IsFree});
    }

    public static boolean Transac_DetailSync(String flag, String DocNo, String TransacType, String Seq, String ItemCode, String IsFree, String PackSize, String Qty, String UnitCode, String UnitFactor, String RefQty, String RefUnitCode, String RefUnitFactor, String Cost, String Price, String Amount, String ItemDisc, String DiscLevel1, String DiscLevel2, String DiscLevel3, String ItemDiscPerAmt, String ItemDiscBaht, String AvgGroupDisc, String GroupDiscLevel1, String GroupDiscLevel2, String GroupDiscLevel3, String GroupDiscPerAmt, String GroupDiscBaht, String AvgCustDisc, String AvgShopTypeDisc, String AvgDiscPer, String AvgDiscBaht, String NetAmount, String VatAmount, String FreeBy, String RTypeCode, String InvNumber, String InvDate, String Selected, String TranNote, String WhsCode, String ItemPoint, String GroupPoint, String KeyInQty, String SuggestQty, String FlagFree, String FreeByPromType, String FreeByPromNo, String FreeByPromCode, String FreeByStepNo, String GLAccount, String OrderType, String PointByPromType, String PointByPromNo, String PointByPromCode, String RequisVolume, String CurrentStock, String CurrentStockVolume, String TotalVolume, String CurrentStockWeight, String RequisWeight, String TotalWeight, String FreeItemDisc, String FreeDiscLevel1, String FreeDiscLevel2, String FreeDiscLevel3, String FreeItemDiscPerAmt, String FreeItemDiscBaht, String FreeAvgGroupDisc, String FreeGroupDiscLevel1, String FreeGroupDiscLevel2, String FreeGroupDiscLevel3, String FreeGroupDiscPerAmt, String FreeGroupDiscBaht, String AdjIncrease, String BudgetCode, String AccountCode, String SubAccountCode, String CostCenterCode, String AvgDiscCoupon, String AvgDiscProm, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("DocNo", DocNo);
        values.put("TransacType", TransacType);
        values.put("Seq", Seq);
        values.put("ItemCode", ItemCode);
        values.put("IsFree", IsFree);
        values.put("PackSize", PackSize);
        values.put("Qty", Qty);
        values.put("UnitCode", UnitCode);
        values.put("UnitFactor", UnitFactor);
        values.put("RefQty", RefQty);
        values.put("RefUnitCode", RefUnitCode);
        values.put("RefUnitFactor", RefUnitFactor);
        values.put("Cost", Cost);
        values.put("Price", Price);
        values.put("Amount", Amount);
        values.put("ItemDisc", ItemDisc);
        values.put("DiscLevel1", DiscLevel1);
        values.put("DiscLevel2", DiscLevel2);
        values.put("DiscLevel3", DiscLevel3);
        values.put("ItemDiscPerAmt", ItemDiscPerAmt);
        values.put("ItemDiscBaht", ItemDiscBaht);
        values.put("AvgGroupDisc", AvgGroupDisc);
        values.put("GroupDiscLevel1", GroupDiscLevel1);
        values.put("GroupDiscLevel2", GroupDiscLevel2);
        values.put("GroupDiscLevel3", GroupDiscLevel3);
        values.put("GroupDiscPerAmt", GroupDiscPerAmt);
        values.put("GroupDiscBaht", GroupDiscBaht);
        values.put("AvgCustDisc", AvgCustDisc);
        values.put("AvgShopTypeDisc", AvgShopTypeDisc);
        values.put("AvgDiscPer", AvgDiscPer);
        values.put("AvgDiscBaht", AvgDiscBaht);
        values.put("NetAmount", NetAmount);
        values.put("VatAmount", VatAmount);
        values.put("FreeBy", FreeBy);
        values.put("RTypeCode", RTypeCode);
        values.put("InvNumber", InvNumber);
        values.put("InvDate", InvDate);
        values.put("Selected", Selected);
        values.put("TranNote", TranNote);
        values.put("WhsCode", WhsCode);
        values.put("ItemPoint", ItemPoint);
        values.put("GroupPoint", GroupPoint);
        values.put("KeyInQty", KeyInQty);
        values.put("SuggestQty", SuggestQty);
        values.put("FlagFree", FlagFree);
        values.put("FreeByPromType", FreeByPromType);
        values.put("FreeByPromNo", FreeByPromNo);
        values.put("FreeByPromCode", FreeByPromCode);
        values.put("FreeByStepNo", FreeByStepNo);
        values.put("GLAccount", GLAccount);
        values.put("OrderType", OrderType);
        values.put("PointByPromType", PointByPromType);
        values.put("PointByPromNo", PointByPromNo);
        values.put("PointByPromCode", PointByPromCode);
        values.put("RequisVolume", RequisVolume);
        values.put("CurrentStock", CurrentStock);
        values.put("CurrentStockVolume", CurrentStockVolume);
        values.put("TotalVolume", TotalVolume);
        values.put("CurrentStockWeight", CurrentStockWeight);
        values.put("RequisWeight", RequisWeight);
        values.put("TotalWeight", TotalWeight);
        values.put("FreeItemDisc", FreeItemDisc);
        values.put("FreeDiscLevel1", FreeDiscLevel1);
        values.put("FreeDiscLevel2", FreeDiscLevel2);
        values.put("FreeDiscLevel3", FreeDiscLevel3);
        values.put("FreeItemDiscPerAmt", FreeItemDiscPerAmt);
        values.put("FreeItemDiscBaht", FreeItemDiscBaht);
        values.put("FreeAvgGroupDisc", FreeAvgGroupDisc);
        values.put("FreeGroupDiscLevel1", FreeGroupDiscLevel1);
        values.put("FreeGroupDiscLevel2", FreeGroupDiscLevel2);
        values.put("FreeGroupDiscLevel3", FreeGroupDiscLevel3);
        values.put("FreeGroupDiscPerAmt", FreeGroupDiscPerAmt);
        values.put("FreeGroupDiscBaht", FreeGroupDiscBaht);
        values.put("AdjIncrease", AdjIncrease);
        values.put("BudgetCode", BudgetCode);
        values.put("AccountCode", AccountCode);
        values.put("SubAccountCode", SubAccountCode);
        values.put("CostCenterCode", CostCenterCode);
        values.put("AvgDiscCoupon", AvgDiscCoupon);
        values.put("AvgDiscProm", AvgDiscProm);
        values.put("last_modified", last_modified);
        return syncRow(flag, "Transac_Detail", values, "DocNo = ? AND TransacType = ? AND Seq = ? AND ItemCode = ? AND IsFree = ?",
                new String[]{DocNo, TransacType, Seq, ItemCode, IsFree});
    }

    public static long Transac_Detail_CouponRecord(String DocNo, String TransacType, String Seq) {
        return countSyncRows("SELECT COUNT(*) FROM Transac_Detail_Coupon WHERE DocNo = ? AND TransacType = ? AND Seq = ?",
                new String[]{DocNo, TransacType, Seq});
    }

    public static boolean Transac_Detail_CouponSync(String flag, String DocNo, String TransacType, String Seq, String CouponCode, String CouponQty, String Value, String Amount, String OrderType, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("DocNo", DocNo);
        values.put("TransacType", TransacType);
        values.put("Seq", Seq);
        values.put("CouponCode", CouponCode);
        values.put("CouponQty", CouponQty);
        values.put("Value", Value);
        values.put("Amount", Amount);
        values.put("OrderType", OrderType);
        values.put("last_modified", last_modified);
        return syncRow(flag, "Transac_Detail_Coupon", values, "DocNo = ? AND TransacType = ? AND Seq = ?",
                new String[]{DocNo, TransacType, Seq});
    }

    public static long Transac_HeaderRecord(String DocNo, String TransacType) {
        return countSyncRows("SELECT COUNT(*) FROM Transac_Header WHERE DocNo = ? AND TransacType = ?",
                new String[]{DocNo, TransacType});
    }

    public static boolean Transac_HeaderSync(String flag, String DocNo, String TransacType, String TransacNo, String DocDate, String DocTime, String ShipDate, String SalesNo, String FromVanNo, String VanNo, String CustNo, String RefNo, String RefDate, String PriceListNo, String VatType, String VisitDate, String TotalBeforeDisc, String CustDisc, String ShopTypeDisc, String DiscPer, String DiscPerAmt, String DiscBaht, String TotalAfterDisc, String VatTotal, String NetTotal, String DocStatus, String Note, String OverCredit, String CreditLimit, String CreditBalance, String SumNetTotal, String OverCreditAmt, String Latitude, String Longtitude, String SatelliteTime, String ShipAddr, String OrderType, String TotalPoint, String UpdateStk, String Date1, String Date2, String OneDay, String DirectShip, String BranchNo, String TotalRequisVolume, String TotalCurrentStockVolume, String TotalVolume, String TotalRequisWeight, String TotalCurrentStockWeight, String GrandTotalWeight, String TotalCoupon, String CompanyID, String BranchCode, String Approved, String Export, String EndPeriod, String EndDaily, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("DocNo", DocNo);
        values.put("TransacType", TransacType);
        values.put("TransacNo", TransacNo);
        values.put("DocDate", DocDate);
        values.put("DocTime", DocTime);
        values.put("ShipDate", ShipDate);
        values.put("SalesNo", SalesNo);
        values.put("FromVanNo", FromVanNo);
        values.put("VanNo", VanNo);
        values.put("CustNo", CustNo);
        values.put("RefNo", RefNo);
        values.put("RefDate", RefDate);
        values.put("PriceListNo", PriceListNo);
        values.put("VatType", VatType);
        values.put("VisitDate", VisitDate);
        values.put("TotalBeforeDisc", TotalBeforeDisc);
        values.put("CustDisc", CustDisc);
        values.put("ShopTypeDisc", ShopTypeDisc);
        values.put("DiscPer", DiscPer);
        values.put("DiscPerAmt", DiscPerAmt);
        values.put("DiscBaht", DiscBaht);
        values.put("TotalAfterDisc", TotalAfterDisc);
        values.put("VatTotal", VatTotal);
        values.put("NetTotal", NetTotal);
        values.put("DocStatus", DocStatus);
        values.put("Note", Note);
        values.put("OverCredit", OverCredit);
        values.put("CreditLimit", CreditLimit);
        values.put("CreditBalance", CreditBalance);
        values.put("SumNetTotal", SumNetTotal);
        values.put("OverCreditAmt", OverCreditAmt);
        values.put("Latitude", Latitude);
        values.put("Longtitude", Longtitude);
        values.put("SatelliteTime", SatelliteTime);
        values.put("ShipAddr", ShipAddr);
        values.put("OrderType", OrderType);
        values.put("TotalPoint", TotalPoint);
        values.put("UpdateStk", UpdateStk);
        values.put("Date1", Date1);
        values.put("Date2", Date2);
        values.put("OneDay", OneDay);
        values.put("DirectShip", DirectShip);
        values.put("BranchNo", BranchNo);
        values.put("TotalRequisVolume", TotalRequisVolume);
        values.put("TotalCurrentStockVolume", TotalCurrentStockVolume);
        values.put("TotalVolume", TotalVolume);
        values.put("TotalRequisWeight", TotalRequisWeight);
        values.put("TotalCurrentStockWeight", TotalCurrentStockWeight);
        values.put("GrandTotalWeight", GrandTotalWeight);
        values.put("TotalCoupon", TotalCoupon);
        values.put("CompanyID", CompanyID);
        values.put("BranchCode", BranchCode);
        values.put("Approved", Approved);
        values.put("Export", Export);
        values.put("EndPeriod", EndPeriod);
        values.put("EndDaily", EndDaily);
        values.put("last_modified", last_modified);
        return syncRow(flag, "Transac_Header", values, "DocNo = ? AND TransacType = ?",
                new String[]{DocNo, TransacType});
    }

    public static long TripGroupRecord(String GroupCode) {
        return countSyncRows("SELECT COUNT(*) FROM TripGroup WHERE GroupCode = ?",
                new String[]{GroupCode});
    }

    public static boolean TripGroupSync(String flag, String GroupCode, String GroupName, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("GroupCode", GroupCode);
        values.put("GroupName", GroupName);
        values.put("last_modified", last_modified);
        return syncRow(flag, "TripGroup", values, "GroupCode = ?",
                new String[]{GroupCode});
    }

    public static long TripGroupMemberRecord(String GroupCode, String CustNo) {
        return countSyncRows("SELECT COUNT(*) FROM TripGroupMember WHERE GroupCode = ? AND CustNo = ?",
                new String[]{GroupCode, CustNo});
    }

    public static boolean TripGroupMemberSync(String flag, String GroupCode, String CustNo, String SeqNo, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("GroupCode", GroupCode);
        values.put("CustNo", CustNo);
        values.put("SeqNo", SeqNo);
        values.put("last_modified", last_modified);
        return syncRow(flag, "TripGroupMember", values, "GroupCode = ? AND CustNo = ?",
                new String[]{GroupCode, CustNo});
    }

    public static long TripScheduleRecord(String SalesNo, String GroupCode, String VisitDate) {
        return countSyncRows("SELECT COUNT(*) FROM TripSchedule WHERE SalesNo = ? AND GroupCode = ? AND VisitDate = ?",
                new String[]{SalesNo, GroupCode, VisitDate});
    }

    public static boolean TripScheduleSync(String flag, String SalesNo, String GroupCode, String VisitDate, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("SalesNo", SalesNo);
        values.put("GroupCode", GroupCode);
        values.put("VisitDate", VisitDate);
        values.put("last_modified", last_modified);
        return syncRow(flag, "TripSchedule", values, "SalesNo = ? AND GroupCode = ? AND VisitDate = ?",
                new String[]{SalesNo, GroupCode, VisitDate});
    }

    public static long UnitRecord(String UnitCode) {
        return countSyncRows("SELECT COUNT(*) FROM Unit WHERE UnitCode = ?",
                new String[]{UnitCode});
    }

    public static boolean UnitSync(String flag, String UnitCode, String UnitName, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("UnitCode", UnitCode);
        values.put("UnitName", UnitName);
        values.put("last_modified", last_modified);
        return syncRow(flag, "Unit", values, "UnitCode = ?",
                new String[]{UnitCode});
    }

    public static long UnitOfGroupRecord(String GroupCode, String UnitCode) {
        return countSyncRows("SELECT COUNT(*) FROM UnitOfGroup WHERE GroupCode = ? AND UnitCode = ?",
                new String[]{GroupCode, UnitCode});
    }

    public static boolean UnitOfGroupSync(String flag, String GroupCode, String UnitCode, String UnitFactor, String UnitPrice, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("GroupCode", GroupCode);
        values.put("UnitCode", UnitCode);
        values.put("UnitFactor", UnitFactor);
        values.put("UnitPrice", UnitPrice);
        values.put("last_modified", last_modified);
        return syncRow(flag, "UnitOfGroup", values, "GroupCode = ? AND UnitCode = ?",
                new String[]{GroupCode, UnitCode});
    }

    public static long UnitOfItemRecord(String ItemCode, String UnitCode) {
        return countSyncRows("SELECT COUNT(*) FROM UnitOfItem WHERE ItemCode = ? AND UnitCode = ?",
                new String[]{ItemCode, UnitCode});
    }

    public static boolean UnitOfItemSync(String flag, String ItemCode, String UnitCode, String UnitFactor, String UnitPrice, String UnitCost, String UnitStatus, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("ItemCode", ItemCode);
        values.put("UnitCode", UnitCode);
        values.put("UnitFactor", UnitFactor);
        values.put("UnitPrice", UnitPrice);
        values.put("UnitCost", UnitCost);
        values.put("UnitStatus", UnitStatus);
        values.put("last_modified", last_modified);
        return syncRow(flag, "UnitOfItem", values, "ItemCode = ? AND UnitCode = ?",
                new String[]{ItemCode, UnitCode});
    }

    public static long VanRecord(String VanNo) {
        return countSyncRows("SELECT COUNT(*) FROM Van WHERE VanNo = ?",
                new String[]{VanNo});
    }

    public static boolean VanSync(String flag, String VanNo, String VanDesc, String CarLicense, String CompanyID, String Volume, String BranchCode, String PrefixCode, String IsWarehouse, String IsUpdateStock, String WHCode, String Latitude, String Longitude, String Contact1, String Position1, String Tel1, String Email1, String Contact2, String Position2, String Tel2, String Email2, String Contact3, String Position3, String Tel3, String Email3, String Contact4, String Position4, String Tel4, String Email4, String Tel, String Fax, String last_modified) {
        ContentValues values = new ContentValues();
        values.put("VanNo", VanNo);
        values.put("VanDesc", VanDesc);
        values.put("CarLicense", CarLicense);
        values.put("CompanyID", CompanyID);
        values.put("Volume", Volume);
        values.put("BranchCode", BranchCode);
        values.put("PrefixCode", PrefixCode);
        values.put("IsWarehouse", IsWarehouse);
        values.put("IsUpdateStock", IsUpdateStock);
        values.put("WHCode", WHCode);
        values.put("Latitude", Latitude);
        values.put("Longitude", Longitude);
        values.put("Contact1", Contact1);
        values.put("Position1", Position1);
        values.put("Tel1", Tel1);
        values.put("Email1", Email1);
        values.put("Contact2", Contact2);
        values.put("Position2", Position2);
        values.put("Tel2", Tel2);
        values.put("Email2", Email2);
        values.put("Contact3", Contact3);
        values.put("Position3", Position3);
        values.put("Tel3", Tel3);
        values.put("Email3", Email3);
        values.put("Contact4", Contact4);
        values.put("Position4", Position4);
        values.put("Tel4", Tel4);
        values.put("Email4", Email4);
        values.put("Tel", Tel);
        values.put("Fax", Fax);
        values.put("last_modified", last_modified);
        return syncRow(flag, "Van", values, "VanNo = ?",
                new String[]{VanNo});
    }

    // Customers, orders, discounts, promotions.

    /** rawQuery with the given values bound to the ? marks (null is bound as ""). */
    private static Cursor QueryC(String sql, Object... args) {
        try {
            String[] a = new String[args.length];
            for (int i = 0; i < args.length; i++) {
                a[i] = args[i] == null ? "" : String.valueOf(args[i]);
            }
            return getDatabase().rawQuery(sql, a);
        } catch (Exception e) {
            Log.e("DBAdapter.QueryC", e.toString() + " " + sql);
            return null;
        }
    }

    /** UPDATE table SET values WHERE where, with the given values bound to the ? marks. */
    private static Boolean UpdateC(String table, ContentValues values, String where, Object... args) {
        try {
            String[] a = new String[args.length];
            for (int i = 0; i < args.length; i++) {
                a[i] = args[i] == null ? "" : String.valueOf(args[i]);
            }
            getDatabase().update(table, values, where, a);
            return true;
        } catch (Exception e) {
            Log.e("DBAdapter.UpdateC", table + " " + e.toString());
            return false;
        }
    }

    /** DELETE FROM table WHERE where, with the given values bound to the ? marks. */
    private static Boolean DeleteC(String table, String where, Object... args) {
        try {
            String[] a = new String[args.length];
            for (int i = 0; i < args.length; i++) {
                a[i] = args[i] == null ? "" : String.valueOf(args[i]);
            }
            getDatabase().delete(table, where, a);
            return true;
        } catch (Exception e) {
            Log.e("DBAdapter.DeleteC", table + " " + e.toString());
            return false;
        }
    }

    /** Runs an SQL statement with the given values bound to the ? marks. */
    private static Boolean ExecC(String sql, Object... args) {
        try {
            Object[] a = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                a[i] = args[i] == null ? "" : args[i];
            }
            getDatabase().execSQL(sql, a);
            return true;
        } catch (Exception e) {
            Log.e("DBAdapter.ExecC", e.toString() + " " + sql);
            return false;
        }
    }

    // ---- customers, geography ----

    private static final String CUSTOMER_LIST_C = "SELECT c.CustNo, c.CustName, c.PayType, c.ShopTypeCode, c.BusinessType, c.Status,"
            + " c.AmphurCode, c.ProvCode FROM Customer c";

    public static Cursor getCustomer3(String amphurCode) {
        return QueryC(CUSTOMER_LIST_C + " WHERE c.AmphurCode = ? ORDER BY c.CustNo", amphurCode);
    }

    public static Cursor GetCustomer(String custNo) {
        return QueryC("SELECT * FROM Customer WHERE CustNo = ?", custNo);
    }

    public static Cursor GetCustomerPromotion(String custNo, String promType) {
        return QueryC("SELECT * FROM CustomerPromotion WHERE CustNo = ?", custNo);
    }

    public static Cursor GetCustomerDiscount(String custNo) {
        return QueryC("SELECT DiscSeq, PriceListNo FROM CustomerPromotion WHERE CustNo = ?", custNo);
    }

    public static Cursor GetShopTypeDiscSeq(String shopTypeCode) {
        return QueryC("SELECT * FROM ShopType WHERE ShopTypeCode = ?", shopTypeCode);
    }

    public static Cursor GetPromotionByShopType(String shopTypeCode) {
        return QueryC("SELECT * FROM ShopType WHERE ShopTypeCode = ?", shopTypeCode);
    }

    public static Cursor GetShopTypeName(String shopTypeCode) {
        return QueryC("SELECT ShopTypeName FROM ShopType WHERE ShopTypeCode = ?", shopTypeCode);
    }

    public static Cursor Select_Shoptype(String shopTypeCode) {
        return QueryC("SELECT ShopTypeName FROM ShopType WHERE ShopTypeCode = ?", shopTypeCode);
    }

    /** True when the customer's province is Bangkok (name starts with "กรุงเทพ" or "Bangkok"). */
    public static Boolean IsAddressBangkok(Context context, String custNo) {
        try {
            Cursor c = QueryC("SELECT p.ProvDesc FROM Customer c INNER JOIN Province p ON p.ProvCode = c.ProvCode"
                    + " WHERE c.CustNo = ? AND (p.ProvDesc LIKE 'กรุงเทพ%' OR p.ProvDesc LIKE 'Bangkok%')", custNo);
            boolean found = c.getCount() > 0;
            c.close();
            return found;
        } catch (Exception e) {
            Log.e("DBAdapter.IsAddressBangkok", e.toString());
            return false;
        }
    }

    /** Ship-to branches of the customer, the main address ("" branch) first. */
    public static Cursor SelectCustomerAddress(Context context, String custNo, boolean isBangkok) {
        return QueryC("SELECT BranchNo, BranchName FROM CustomerAddress WHERE CustNo = ? ORDER BY BranchNo", custNo);
    }

    /**
     * One column "Ship": the branch address formatted for printing. Bangkok uses the words
     * แขวง/เขต, the provinces ต./อ./จ.
     */
    public static Cursor GetCustomerAddress(String custNo, String branchNo, boolean isBangkok) {
        String tumbol = isBangkok ? "'แขวง'" : "'ต.'";
        String amphur = isBangkok ? "'เขต'" : "'อ.'";
        String prov = isBangkok ? "''" : "'จ.'";
        return QueryC("SELECT IFNULL(a.Addr1,'') || ' ' || IFNULL(a.Addr2,'')"
                + " || CASE WHEN IFNULL(a.Tumbol,'') = '' THEN '' ELSE ' ' || " + tumbol + " || a.Tumbol END"
                + " || CASE WHEN IFNULL(am.AmphurDesc,'') = '' THEN '' ELSE ' ' || " + amphur + " || am.AmphurDesc END"
                + " || CASE WHEN IFNULL(p.ProvDesc,'') = '' THEN '' ELSE ' ' || " + prov + " || p.ProvDesc END"
                + " || ' ' || IFNULL(a.Postcode,'') AS Ship"
                + " FROM CustomerAddress a LEFT JOIN Amphur am ON am.AmphurCode = a.AmphurCode AND am.ProvCode = a.ProvCode"
                + " LEFT JOIN Province p ON p.ProvCode = a.ProvCode WHERE a.CustNo = ? AND a.BranchNo = ?", custNo, branchNo);
    }

    /** Stores the device position (RBS.Latitude/Longitude) at the customer Customer.CustNo in CustomerGPS. */
    public static Boolean SaveCustomerGPS(Context context, String timeHHmm, Double discrepancy) {
        ContentValues cv = new ContentValues();
        cv.put("SalesNo", Sales.SalesNo);
        cv.put("CustNo", Customer.CustNo);
        cv.put("GPSDate", RBS.CurrentDate);
        cv.put("GPSTime", timeHHmm);
        cv.put("Latitude", RBS.Latitude);
        cv.put("Longitude", RBS.Longitude);
        cv.put("Discrepancy", discrepancy);
        cv.put("Export", 0);
        cv.put("last_modified", now());
        try {
            return getDatabase().insertWithOnConflict("CustomerGPS", null, cv, SQLiteDatabase.CONFLICT_REPLACE) != -1;
        } catch (Exception e) {
            Log.e("DBAdapter.SaveCustomerGPS", e.toString());
            return false;
        }
    }

    public static Boolean UpdateCreditBalance(Context context, String custNo, Double amount, boolean increase) {
        return ExecC("UPDATE Customer SET Balance = IFNULL(Balance,0) " + (increase ? "+" : "-") + " ? WHERE CustNo = ?", amount, custNo);
    }

    // ---- products, units, free-goods reasons ----

    /** Item classes after the sentinel rows "-2" (all classes) and "-1" (none chosen). */
    public static Cursor getClassItem() {
        return QueryC("SELECT ClassCode, ClassName FROM (SELECT 0 AS Ord, '-2' AS ClassCode, '-All Class-' AS ClassName"
                + " UNION ALL SELECT 1, '-1', '--Select Class--'"
                + " UNION ALL SELECT 2, ClassCode, ClassName FROM Class) ORDER BY Ord, ClassCode");
    }

    /** Every category, after the sentinel row "-2" (all categories). */
    public static Cursor getCategory2() {
        return QueryC("SELECT CategoryCode, CategoryName FROM (SELECT 0 AS Ord, '-2' AS CategoryCode, '-All Category-' AS CategoryName"
                + " UNION ALL SELECT 1, CategoryCode, CategoryName FROM Category) ORDER BY Ord, CategoryCode");
    }

    /** The categories of one class, after the sentinel row "-1" (none chosen). */
    public static Cursor getCategory3(String classCode) {
        return QueryC("SELECT CategoryCode, CategoryName FROM (SELECT 0 AS Ord, '-1' AS CategoryCode, '--Select Category--' AS CategoryName"
                + " UNION ALL SELECT 1, CategoryCode, CategoryName FROM Category WHERE ClassCode = ?) ORDER BY Ord, CategoryCode", classCode);
    }

    private static final String ITEM_OB_C = "SELECT i.ItemCode, i.ItemDesc, i.ClassCode, i.CategoryCode FROM Item i WHERE CAST(IFNULL(i.IsCancel,0) AS INTEGER) = 0";

    private static final String ITEM_VS_C = "SELECT i.ItemCode, i.ItemDesc, i.ClassCode, i.CategoryCode, s.OnhandQty FROM Item i"
            + " INNER JOIN StockOnVan s ON s.ItemCode = i.ItemCode AND s.VanNo = ? WHERE CAST(IFNULL(i.IsCancel,0) AS INTEGER) = 0 AND s.OnhandQty > 0";

    public static Cursor getItemCodeOB() {
        return QueryC(ITEM_OB_C + " ORDER BY i.ItemCode");
    }

    public static Cursor getItemCodeOB2(String classCode) {
        return QueryC(ITEM_OB_C + " AND i.ClassCode = ? ORDER BY i.ItemCode", classCode);
    }

    public static Cursor getItemCodeOB3(String categoryCode) {
        return QueryC(ITEM_OB_C + " AND i.CategoryCode = ? ORDER BY i.ItemCode", categoryCode);
    }

    public static Cursor getItemSearchOB(String text) {
        return QueryC(ITEM_OB_C + " AND (i.ItemCode LIKE ? OR i.ItemDesc LIKE ?"
                + " OR i.ItemCode IN (SELECT ItemCode FROM Barcode WHERE Barcode = ?)) ORDER BY i.ItemCode",
                "%" + text + "%", "%" + text + "%", text);
    }

    /** Items on the van Sales.VanNo. */
    public static Cursor getItemCodeVS() {
        return QueryC(ITEM_VS_C + " ORDER BY i.ItemCode", Sales.VanNo);
    }

    public static Cursor getItemCodeVS2(String classCode) {
        return QueryC(ITEM_VS_C + " AND i.ClassCode = ? ORDER BY i.ItemCode", Sales.VanNo, classCode);
    }

    public static Cursor getItemCodeVS3(String categoryCode) {
        return QueryC(ITEM_VS_C + " AND i.CategoryCode = ? ORDER BY i.ItemCode", Sales.VanNo, categoryCode);
    }

    public static Cursor getItemSearch(String text) {
        return QueryC(ITEM_VS_C + " AND (i.ItemCode LIKE ? OR i.ItemDesc LIKE ?"
                + " OR i.ItemCode IN (SELECT ItemCode FROM Barcode WHERE Barcode = ?)) ORDER BY i.ItemCode",
                Sales.VanNo, "%" + text + "%", "%" + text + "%", text);
    }

    /** Filter of the barcode searches: class/category when chosen, and case items only when isCase. */
    private static String BarcodeFilterC(String classCode, String categoryCode, boolean isCase) {
        String where = " AND i.ItemCode IN (SELECT ItemCode FROM Barcode WHERE Barcode = ?)";
        if (classCode != null && !classCode.equals("") && !classCode.startsWith("-")) {
            where += " AND i.ClassCode = '" + classCode.replace("'", "''") + "'";
        }
        if (categoryCode != null && !categoryCode.equals("") && !categoryCode.startsWith("-")) {
            where += " AND i.CategoryCode = '" + categoryCode.replace("'", "''") + "'";
        }
        if (isCase) {
            where += " AND i.IsCase = 1";
        }
        return where;
    }

    /** The van item with this barcode (free goods may be any item on the van). */
    public static Cursor getItemCodeVS_SearchBarcode(String classCode, String categoryCode, boolean isCase, boolean isBottle, boolean isFree, String barcode) {
        return QueryC(ITEM_VS_C + BarcodeFilterC(classCode, categoryCode, isCase), Sales.VanNo, barcode);
    }

    public static Cursor getItemCodeOB_SearchBarcode(String classCode, String categoryCode, boolean isCase, boolean isBottle, boolean isFree, String barcode) {
        return QueryC(ITEM_OB_C + BarcodeFilterC(classCode, categoryCode, isCase), barcode);
    }

    public static Cursor getItemDetail(String itemCode) {
        return QueryC("SELECT * FROM Item WHERE ItemCode = ?", itemCode);
    }

    /** The Item row with the van's OnhandQty (0 when the item is not on the van). */
    public static Cursor GetProductSKU(String itemCode) {
        return QueryC("SELECT i.*, IFNULL(s.OnhandQty,0) AS OnhandQty FROM Item i"
                + " LEFT JOIN StockOnVan s ON s.ItemCode = i.ItemCode AND s.VanNo = ? WHERE i.ItemCode = ?", Sales.VanNo, itemCode);
    }

    /** Units of the item in the price list, biggest first. */
    public static Cursor getUnitName(String priceListNo, String itemCode) {
        return QueryC("SELECT g.UnitCode, IFNULL(u.UnitName, g.UnitCode) AS UnitName, g.UnitFactor, g.UnitPrice FROM GroupPriceList g"
                + " LEFT JOIN Unit u ON u.UnitCode = g.UnitCode WHERE g.PriceListNo = ? AND g.ItemCode = ? ORDER BY g.UnitFactor DESC",
                priceListNo, itemCode);
    }

    public static Cursor getUnitNameBarcode(String priceListNo, String barcode) {
        return QueryC("SELECT g.UnitCode, IFNULL(u.UnitName, g.UnitCode) AS UnitName, g.UnitFactor, g.UnitPrice FROM GroupPriceList g"
                + " LEFT JOIN Unit u ON u.UnitCode = g.UnitCode WHERE g.PriceListNo = ?"
                + " AND g.ItemCode IN (SELECT ItemCode FROM Barcode WHERE Barcode = ?) ORDER BY g.UnitFactor DESC",
                priceListNo, barcode);
    }

    /** UnitFactor and UnitPrice of one unit of the item in the price list. */
    public static Cursor getUnitofItem(String priceListNo, String itemCode, String unitCode) {
        return QueryC("SELECT UnitCode, UnitFactor, UnitPrice FROM GroupPriceList WHERE PriceListNo = ? AND ItemCode = ? AND UnitCode = ?",
                priceListNo, itemCode, unitCode);
    }

    public static Cursor Select_UnitOfItem_Order(String priceListNo, String itemCode) {
        return QueryC("SELECT g.UnitCode, IFNULL(u.UnitName, g.UnitCode) AS UnitName, g.UnitFactor FROM GroupPriceList g"
                + " LEFT JOIN Unit u ON u.UnitCode = g.UnitCode WHERE g.PriceListNo = ? AND g.ItemCode = ? ORDER BY g.UnitFactor DESC",
                priceListNo, itemCode);
    }

    public static Cursor Get_PriceList(String priceListNo, String itemCode, String unitCode) {
        return QueryC("SELECT UnitPrice FROM GroupPriceList WHERE PriceListNo = ? AND ItemCode = ? AND UnitCode = ?",
                priceListNo, itemCode, unitCode);
    }

    private static final String UNIT_OF_ITEM_C = "SELECT o.ItemCode, o.UnitCode, IFNULL(u.UnitName, o.UnitCode) AS UnitName, o.UnitFactor,"
            + " o.UnitPrice, o.UnitCost, o.UnitStatus FROM UnitOfItem o LEFT JOIN Unit u ON u.UnitCode = o.UnitCode";

    /** All units of the item, biggest first. */
    public static Cursor getUnitOfItem(String itemCode) {
        return QueryC(UNIT_OF_ITEM_C + " WHERE o.ItemCode = ? ORDER BY o.UnitFactor DESC", itemCode);
    }

    public static Cursor GetUnitOfItem(String itemCode, String unitCode) {
        return QueryC(UNIT_OF_ITEM_C + " WHERE o.ItemCode = ? AND o.UnitCode = ?", itemCode, unitCode);
    }

    /** The biggest unit of the item that fits in qty pieces (the free-goods split takes cases first). */
    public static Cursor GetUnitOfItemByUnitFactor(String itemCode, Double unitFactor) {
        return QueryC(UNIT_OF_ITEM_C + " WHERE o.ItemCode = ? AND o.UnitFactor <= CAST(? AS REAL) ORDER BY o.UnitFactor DESC", itemCode, unitFactor);
    }

    public static Cursor GetUnitOfItemByUnitFactor(String itemCode, String unitFactor) {
        return QueryC(UNIT_OF_ITEM_C + " WHERE o.ItemCode = ? AND o.UnitFactor = ?", itemCode, unitFactor);
    }

    /** The units of the item that fit in qty pieces, biggest first. */
    public static Cursor SelectUnitOfItemByUnitFactor(String itemCode, double unitFactor) {
        return QueryC(UNIT_OF_ITEM_C + " WHERE o.ItemCode = ? AND o.UnitFactor <= CAST(? AS REAL) ORDER BY o.UnitFactor DESC", itemCode, unitFactor);
    }

    /** The item's default unit (UnitStatus 1), else its smallest unit. */
    public static Cursor Get_DefaultUnit(String itemCode) {
        return QueryC(UNIT_OF_ITEM_C + " WHERE o.ItemCode = ? ORDER BY IFNULL(o.UnitStatus,0) DESC, o.UnitFactor LIMIT 1", itemCode);
    }

    public static Cursor Get_UnitCode_Default(String itemCode) {
        return QueryC(UNIT_OF_ITEM_C + " WHERE o.ItemCode = ? ORDER BY IFNULL(o.UnitStatus,0) DESC, o.UnitFactor LIMIT 1", itemCode);
    }

    public static Cursor Get_UnitCode_DefaultBarcode(String barcode) {
        return QueryC(UNIT_OF_ITEM_C + " WHERE o.ItemCode IN (SELECT ItemCode FROM Barcode WHERE Barcode = ?)"
                + " ORDER BY IFNULL(o.UnitStatus,0) DESC, o.UnitFactor LIMIT 1", barcode);
    }

    public static Cursor Get_UnitCode_Factor1(String itemCode) {
        return QueryC(UNIT_OF_ITEM_C + " WHERE o.ItemCode = ? AND o.UnitFactor = 1", itemCode);
    }

    /** The item's biggest unit. */
    public static Cursor GetBigUnit(String itemCode) {
        return QueryC(UNIT_OF_ITEM_C + " WHERE o.ItemCode = ? ORDER BY o.UnitFactor DESC LIMIT 1", itemCode);
    }

    /** The unit of the item whose name is unitName. */
    public static Cursor Get_UnitCode(String itemCode, String unitName) {
        return QueryC(UNIT_OF_ITEM_C + " WHERE o.ItemCode = ? AND (u.UnitName = ? OR o.UnitCode = ?)", itemCode, unitName, unitName);
    }

    public static Cursor GetUnitName(String unitCode) {
        return QueryC("SELECT UnitName FROM Unit WHERE UnitCode = ?", unitCode);
    }

    /** Free-goods reasons. */
    public static Cursor getActivity() {
        return QueryC("SELECT ActCode, ActDesc FROM Activity ORDER BY ActCode");
    }

    public static Cursor getActivity(String text) {
        return QueryC("SELECT ActCode, ActDesc FROM Activity WHERE ActCode LIKE ? OR ActDesc LIKE ? ORDER BY ActCode",
                "%" + text + "%", "%" + text + "%");
    }

    public static Boolean Save_StockOnVan(Context context) {
        return StockOnVan.Save_StockOnVan(context);
    }

    /** OnhandQty = onhand + qty (add) or onhand - qty. */
    public static Boolean UpdateStockOnVan(Context context, boolean add, String vanNo, String itemCode, Integer onhand, Integer qty) {
        ContentValues cv = new ContentValues();
        cv.put("OnhandQty", add ? onhand + qty : onhand - qty);
        cv.put("last_modified", now());
        return UpdateC("StockOnVan", cv, "VanNo = ? AND ItemCode = ?", vanNo, itemCode);
    }

    /** CaseStock.OnhandQty of the customer's item, raised (add) or lowered by qty. */
    public static Boolean UpdateCaseStock(Context context, Boolean add, String custNo, String itemCode, Integer qty) {
        return ExecC("UPDATE CaseStock SET OnhandQty = IFNULL(OnhandQty,0) " + (add ? "+" : "-") + " ?, last_modified = ?"
                + " WHERE CustNo = ? AND ItemCode = ?", qty, now(), custNo, itemCode);
    }

    // ---- order header (OrderHeader) ----

    public static Cursor getDateOrder() {
        return QueryC("SELECT DISTINCT OrderDate FROM OrderHeader ORDER BY OrderDate DESC");
    }

    public static Cursor getDateOrderByCust(String custNo) {
        return QueryC("SELECT DISTINCT OrderDate FROM OrderHeader WHERE CustNo = ? ORDER BY OrderDate DESC", custNo);
    }

    private static final String ORDER_LIST_C = "SELECT h.OrderNo, h.OrderDate, h.CustNo, IFNULL(c.CustName, o.CustName) AS CustName,"
            + " h.OrderStatus, IFNULL(h.SyncStatus, h.Export) AS SyncStatus, h.NetTotal, h.OrderType, IFNULL(s.Completely,0) AS Completely"
            + " FROM OrderHeader h LEFT JOIN Customer c ON c.CustNo = h.CustNo"
            + " LEFT JOIN CustOneTime o ON o.DocNo = h.OrderNo"
            + " LEFT JOIN Outstanding s ON s.InvNumber = h.OrderNo AND s.CustNo = h.CustNo"
            + " WHERE h.OrderDate = ?";

    /** Orders of the date; orderType "VS" or "OB" keeps the orders of that type, "All" keeps every order. */
    public static Cursor getOrderHeader(String orderDate, String orderType) {
        if ("All".equalsIgnoreCase(orderType)) {
            return QueryC(ORDER_LIST_C + " ORDER BY h.OrderNo DESC", orderDate);
        }
        return QueryC(ORDER_LIST_C + " AND h.OrderType LIKE ? ORDER BY h.OrderNo DESC", orderDate, orderType + "%");
    }

    public static Cursor getOrderHeaderByCust(String orderDate, String orderType, String custNo) {
        if ("All".equalsIgnoreCase(orderType)) {
            return QueryC(ORDER_LIST_C + " AND h.CustNo = ? ORDER BY h.OrderNo DESC", orderDate, custNo);
        }
        return QueryC(ORDER_LIST_C + " AND h.OrderType LIKE ? AND h.CustNo = ? ORDER BY h.OrderNo DESC", orderDate, orderType + "%", custNo);
    }

    public static Cursor getOrderHeaderByOrderNo(String orderNo) {
        return QueryC("SELECT *, (IFNULL(CustDisc,0) + IFNULL(ShopTypeDisc,0) + IFNULL(DiscPerAmt,0) + IFNULL(DiscBaht,0)) AS BillDiscount"
                + " FROM OrderHeader WHERE OrderNo = ?", orderNo);
    }

    /** The whole OrderHeader row (SyncStatus falls back to Export). */
    public static Cursor GetHeader(String orderNo) {
        return QueryC("SELECT *, IFNULL(SyncStatus, Export) AS SyncStatus FROM OrderHeader WHERE OrderNo = ?", orderNo);
    }

    /** The order a payment pays (its only caller, the collection report's Cancel, passes a payment number). */
    public static Cursor HasOrder(String paymentNo) {
        return QueryC("SELECT OrderNo FROM OrderHeader WHERE OrderNo IN (SELECT InvNo FROM PaymentDetail WHERE PaymentNo = ?)", paymentNo);
    }

    public static Cursor GetHeaderNetTotal(String orderNo) {
        return QueryC("SELECT NetTotal FROM OrderHeader WHERE OrderNo = ?", orderNo);
    }

    public static Cursor GetHeaderTotalAfterDisc(String orderNo) {
        return QueryC("SELECT TotalAfterDisc FROM OrderHeader WHERE OrderNo = ?", orderNo);
    }

    public static Cursor GetTotalAfterDisc(String orderNo) {
        return QueryC("SELECT TotalAfterDisc FROM OrderHeader WHERE OrderNo = ?", orderNo);
    }

    /** The discounts given on the whole bill: customer, shop type, bill % and bill baht. */
    public static Cursor Get_Header_BillDiscount(String orderNo) {
        return QueryC("SELECT (IFNULL(CustDisc,0) + IFNULL(ShopTypeDisc,0) + IFNULL(DiscPerAmt,0) + IFNULL(DiscBaht,0)) AS BillDiscount"
                + " FROM OrderHeader WHERE OrderNo = ?", orderNo);
    }

    /** Case insurance / refund documents made for the order (RefNo = order no.). */
    public static Cursor GetCaseInsuranceNo(String orderNo) {
        return QueryC("SELECT DocNo FROM CaseInsuranceHeader WHERE RefNo = ? AND IFNULL(DocStatus,'') <> 'C' ORDER BY DocNo", orderNo);
    }

    public static Cursor GetCaseRefundNo(String orderNo) {
        return QueryC("SELECT DocNo FROM CaseRefundHeader WHERE RefNo = ? AND IFNULL(DocStatus,'') <> 'C' ORDER BY DocNo", orderNo);
    }

    public static Cursor GetCaseInsuranceTotalAmount(String docNo) {
        return QueryC("SELECT TotalAmount FROM CaseInsuranceHeader WHERE DocNo = ?", docNo);
    }

    public static Cursor GetCaseRefundTotalAmount(String docNo) {
        return QueryC("SELECT TotalAmount FROM CaseRefundHeader WHERE DocNo = ?", docNo);
    }

    /** Inserts OrderHeader from the Order header fields. */
    public static Boolean SaveHeader(Context context) {
        ContentValues cv = new ContentValues();
        cv.put("OrderNo", Order.OrderNo);
        cv.put("OrderDate", Order.OrderDate);
        cv.put("OrderTime", Order.OrderTime);
        cv.put("ShipDate", Order.ShipDate);
        cv.put("SalesNo", Order.SalesNo);
        cv.put("VanNo", Order.VanNo);
        cv.put("CustNo", Order.CustNo);
        cv.put("PONo", Order.PONo);
        cv.put("PriceListNo", Order.PriceListNo);
        cv.put("VatType", Order.VatType);
        cv.put("VDate", Order.VDate);
        cv.put("TotalBeforeDisc", Order.TotalBeforeDisc);
        cv.put("CustDisc", Order.CustDisc);
        cv.put("ShopTypeDisc", Order.ShopTypeDisc);
        // A new order has no bill discount yet: New_* leaves Order's bill fields as the last order set them.
        cv.put("DiscPer", 0.0);
        cv.put("DiscPerAmt", 0.0);
        cv.put("DiscBaht", 0.0);
        cv.put("TotalAfterDisc", Order.TotalAfterDisc);
        cv.put("VatTotal", Order.VatTotal);
        cv.put("NetTotal", Order.NetTotal);
        cv.put("OrderStatus", Order.OrderStatus);
        cv.put("Note", Order.Note);
        cv.put("OverCredit", Order.OverCredit);
        cv.put("CreditLimit", Order.CreditLimit);
        cv.put("CreditBalance", Order.CreditBalance);
        cv.put("SumNetTotal", Order.SumNetTotal);
        cv.put("OverCreditAmt", Order.OverCreditAmt);
        cv.put("Latitude", Order.Latitude);
        cv.put("Longtitude", Order.Longtitude);
        cv.put("SatelliteTime", Order.SatelliteTime);
        cv.put("ShipAddr", Order.ShipAddr);
        cv.put("OrderType", Order.OrderType);
        cv.put("TotalPoint", Order.TotalPoint);
        cv.put("DirectShip", Order.DirectShip);
        cv.put("BranchNo", Order.BranchNo);
        cv.put("Export", 0);
        cv.put("SyncStatus", "0");
        cv.put("TotalCoupon", Order.TotalCoupon);
        cv.put("CompanyID", Order.CompanyID);
        cv.put("BranchCode", Order.BranchCode);
        cv.put("TotalBeforeDiscOfTax", Order.TotalBeforeDiscOfTax);
        cv.put("TotalAfterDiscOfTax", Order.TotalAfterDiscOfTax);
        cv.put("NetTotalOfTax", Order.NetTotalOfTax);
        cv.put("last_modified", now());
        return ExecuteNonQuery_Insert(context, "OrderHeader", cv);
    }

    /** Writes the order totals of Order.OrderNo. */
    public static Boolean UpdateHeader(Context context) {
        ContentValues cv = new ContentValues();
        cv.put("TotalBeforeDisc", Order.TotalBeforeDisc);
        cv.put("CustDisc", Order.CustDisc);
        cv.put("ShopTypeDisc", Order.ShopTypeDisc);
        cv.put("DiscPer", Order.DiscPer);
        cv.put("DiscPerAmt", Order.DiscPerAmt);
        cv.put("DiscBaht", Order.DiscBaht);
        cv.put("TotalAfterDisc", Order.TotalAfterDisc);
        cv.put("VatTotal", Order.VatTotal);
        cv.put("NetTotal", Order.NetTotal);
        cv.put("CreditLimit", Order.CreditLimit);
        cv.put("TotalPoint", Order.TotalPoint);
        cv.put("TotalCoupon", Order.TotalCoupon);
        cv.put("TotalBeforeDiscOfTax", Order.TotalBeforeDiscOfTax);
        cv.put("TotalAfterDiscOfTax", Order.TotalAfterDiscOfTax);
        cv.put("NetTotalOfTax", Order.NetTotalOfTax);
        cv.put("last_modified", now());
        return UpdateC("OrderHeader", cv, "OrderNo = ?", Order.OrderNo);
    }

    public static Boolean UpdateHeaderBillDisc(Context context) {
        ContentValues cv = new ContentValues();
        cv.put("CustDisc", Order.CustDisc);
        cv.put("DiscPer", Order.DiscPer);
        cv.put("DiscPerAmt", Order.DiscPerAmt);
        cv.put("DiscBaht", Order.DiscBaht);
        cv.put("TotalAfterDisc", Order.TotalAfterDisc);
        cv.put("last_modified", now());
        return UpdateC("OrderHeader", cv, "OrderNo = ?", Order.OrderNo);
    }

    public static Boolean UpdateOrderCredit(Context context) {
        ContentValues cv = new ContentValues();
        cv.put("OverCredit", Order.OverCredit);
        cv.put("CreditLimit", Order.CreditLimit);
        cv.put("CreditBalance", Order.CreditBalance);
        cv.put("SumNetTotal", Order.SumNetTotal);
        cv.put("OverCreditAmt", Order.OverCreditAmt);
        cv.put("last_modified", now());
        return UpdateC("OrderHeader", cv, "OrderNo = ?", Order.OrderNo);
    }

    public static Boolean UpdatePosition(Context context) {
        ContentValues cv = new ContentValues();
        cv.put("Latitude", Order.Latitude);
        cv.put("Longtitude", Order.Longtitude);
        cv.put("SatelliteTime", Order.SatelliteTime);
        cv.put("last_modified", now());
        return UpdateC("OrderHeader", cv, "OrderNo = ?", Order.OrderNo);
    }

    public static Boolean UpdatePO_Shipping(Context context) {
        ContentValues cv = new ContentValues();
        cv.put("PONo", Order.PONo);
        cv.put("ShipDate", Order.ShipDate);
        cv.put("BranchNo", Order.BranchNo);
        cv.put("ShipAddr", Order.ShipAddr);
        cv.put("Note", Order.Note);
        cv.put("last_modified", now());
        return UpdateC("OrderHeader", cv, "OrderNo = ?", Order.OrderNo);
    }

    public static Boolean UpdateOrderStatus(Context context, String orderNo, String status) {
        ContentValues cv = new ContentValues();
        cv.put("OrderStatus", status);
        cv.put("last_modified", now());
        return UpdateC("OrderHeader", cv, "OrderNo = ?", orderNo);
    }

    public static Boolean Update_Order_Status(Context context, String orderNo, String status) {
        return UpdateOrderStatus(context, orderNo, status);
    }

    public static Boolean Update_DocumentType(Context context, String orderNo, String documentTypeCode, String salesOrderType) {
        ContentValues cv = new ContentValues();
        cv.put("DocumentTypeCode", documentTypeCode);
        cv.put("SalesOrderType", salesOrderType);
        cv.put("last_modified", now());
        return UpdateC("OrderHeader", cv, "OrderNo = ?", orderNo);
    }

    public static Boolean UpdateHeaderDiscountComboSet(Context context, String orderNo, double discount) {
        ContentValues cv = new ContentValues();
        cv.put("DiscComboSet", discount);
        cv.put("last_modified", now());
        return UpdateC("OrderHeader", cv, "OrderNo = ?", orderNo);
    }

    public static Boolean DeleteHeader(String orderNo) {
        return DeleteC("OrderHeader", "OrderNo = ?", orderNo);
    }

    /** Deletes the one-time buyer recorded for the document. */
    public static Boolean DeleteOneTime(String docNo) {
        return DeleteC("CustOneTime", "DocNo = ?", docNo);
    }

    /** Document types for ActivitySelectDocumentType, after the sentinel row "-1". */
    public static Cursor getDocumentType() {
        return QueryC("SELECT DocumentTypeCode, DocumentTypeName FROM (SELECT 0 AS Ord, '-1' AS DocumentTypeCode,"
                + " '--Select Document Type--' AS DocumentTypeName"
                + " UNION ALL SELECT 1, DocumentTypeCode, DocumentTypeName FROM DocumentType) ORDER BY Ord, DocumentTypeCode");
    }

    // ---- order lines (OrderDetail) ----

    private static final String ORDER_LINE_C = "SELECT d.*, IFNULL(i.ItemDesc,'') AS ItemDesc, IFNULL(u.UnitName, d.UnitCode) AS UnitName"
            + " FROM OrderDetail d LEFT JOIN Item i ON i.ItemCode = d.ItemCode LEFT JOIN Unit u ON u.UnitCode = d.UnitCode";

    /** The lines of the order, in Seq order. */
    public static Cursor getOrderDetail(String orderNo) {
        return QueryC(ORDER_LINE_C + " WHERE d.OrderNo = ? ORDER BY d.Seq, d.IsFree", orderNo);
    }

    /**
     * The lines of the order joined per item (case and piece lines of one item become one row), with
     * the item's biggest unit as UnitCodeCS/UnitFactorCS.
     */
    public static Cursor getOrderDetail_CSPC(String orderNo) {
        return QueryC("SELECT MIN(d.Seq) AS Seq, d.ItemCode, IFNULL(i.ItemDesc,'') AS ItemDesc, SUM(d.OrderQty) AS OrderQty,"
                + " IFNULL((SELECT o.UnitCode FROM UnitOfItem o WHERE o.ItemCode = d.ItemCode ORDER BY o.UnitFactor DESC LIMIT 1), MAX(d.UnitCode)) AS UnitCodeCS,"
                + " IFNULL((SELECT MAX(o.UnitFactor) FROM UnitOfItem o WHERE o.ItemCode = d.ItemCode), MAX(d.UnitFactor)) AS UnitFactorCS,"
                + " SUM(d.Amount) AS Amount, SUM(d.ItemDisc) AS ItemDisc, SUM(d.AvgGroupDisc) AS AvgGroupDisc, SUM(d.FreeItemDisc) AS FreeItemDisc,"
                + " SUM(d.FreeAvgGroupDisc) AS FreeAvgGroupDisc, SUM(IFNULL(d.AvgDiscComboSet,0)) AS AvgDiscComboSet, SUM(d.ItemPoint) AS ItemPoint,"
                + " SUM(d.GroupPoint) AS GroupPoint, d.IsFree, d.FreeBy, d.FreeByPromNo, d.FlagFree, d.GLAccount"
                + " FROM OrderDetail d LEFT JOIN Item i ON i.ItemCode = d.ItemCode WHERE d.OrderNo = ?"
                + " GROUP BY d.ItemCode, d.IsFree, d.FreeByPromNo, d.FlagFree ORDER BY MIN(d.Seq)", orderNo);
    }

    /** The lines of the order that are not free goods. */
    public static Cursor getOrderDetail_No_Free(String orderNo) {
        return QueryC(ORDER_LINE_C + " WHERE d.OrderNo = ? AND IFNULL(d.IsFree,0) = 0 ORDER BY d.Seq", orderNo);
    }

    public static Cursor GetDetail(String orderNo, Short seq, String itemCode) {
        return QueryC("SELECT * FROM OrderDetail WHERE OrderNo = ? AND Seq = ? AND ItemCode = ?", orderNo, seq, itemCode);
    }

    public static Cursor GetDetail(String orderNo, Short seq, String itemCode, Boolean isFree) {
        return QueryC("SELECT * FROM OrderDetail WHERE OrderNo = ? AND Seq = ? AND ItemCode = ? AND IsFree = ?",
                orderNo, seq, itemCode, isFree ? 1 : 0);
    }

    /**
     * The item's lines with this free flag and flag-free reason; free lines also by their FreeBy (a
     * sold line's FreeBy only names the promotion that last priced it).
     */
    public static Cursor GetDetail(String orderNo, String itemCode, Short isFree, String flagFree, String freeBy) {
        return QueryC("SELECT * FROM OrderDetail WHERE OrderNo = ? AND ItemCode = ? AND IsFree = ? AND IFNULL(FlagFree,'') = ?"
                + " AND (IsFree = 0 OR IFNULL(FreeBy,'') = ?) ORDER BY Seq", orderNo, itemCode, isFree, flagFree, freeBy);
    }

    public static Cursor GetDetail_FreeOrNot(String orderNo, String itemCode, Short isFree) {
        return QueryC("SELECT * FROM OrderDetail WHERE OrderNo = ? AND ItemCode = ? AND IsFree = ? ORDER BY Seq", orderNo, itemCode, isFree);
    }

    public static Cursor GetMaxSeqOrder(String orderNo) {
        return QueryC("SELECT IFNULL(MAX(Seq),0) AS SQ FROM OrderDetail WHERE OrderNo = ?", orderNo);
    }

    public static Cursor GetCountSeqOrder(String orderNo) {
        return QueryC("SELECT COUNT(*) AS SQ FROM OrderDetail WHERE OrderNo = ?", orderNo);
    }

    public static int CountRecordOrderDetail(Context context, String orderNo) {
        int count = 0;
        try {
            Cursor c = QueryC("SELECT COUNT(*) FROM OrderDetail WHERE OrderNo = ?", orderNo);
            if (c.moveToFirst()) {
                count = c.getInt(0);
            }
            c.close();
        } catch (Exception e) {
            Log.e("DBAdapter.CountRecordOrderDetail", e.toString());
        }
        return count;
    }

    public static Cursor CountRecordOrderDetail_CSPC(String orderNo, String itemCode) {
        return QueryC("SELECT COUNT(*) AS CNT FROM OrderDetail WHERE OrderNo = ? AND ItemCode = ?", orderNo, itemCode);
    }

    public static Cursor HasDetail(String orderNo) {
        return QueryC("SELECT Seq FROM OrderDetail WHERE OrderNo = ?", orderNo);
    }

    /** The item's sold (not free) line in this unit. */
    public static Cursor HasDetail(String orderNo, String itemCode, String unitCode) {
        return QueryC("SELECT Seq FROM OrderDetail WHERE OrderNo = ? AND ItemCode = ? AND UnitCode = ? AND IFNULL(IsFree,0) = 0",
                orderNo, itemCode, unitCode);
    }

    public static Cursor HasDetailFree(String orderNo, String itemCode, String unitCode, String flagFree) {
        return QueryC("SELECT Seq FROM OrderDetail WHERE OrderNo = ? AND ItemCode = ? AND UnitCode = ? AND IsFree = 1 AND IFNULL(FlagFree,'') = ?",
                orderNo, itemCode, unitCode, flagFree);
    }

    /** Lines whose item takes no bill discount (Item.NoDisc = 1). */
    public static Cursor CheckDetailNoDisc(String orderNo) {
        return QueryC("SELECT d.Seq FROM OrderDetail d INNER JOIN Item i ON i.ItemCode = d.ItemCode WHERE d.OrderNo = ? AND i.NoDisc = 1", orderNo);
    }

    public static Cursor Exist_Detail_NoDisc(String orderNo) {
        return QueryC("SELECT d.Seq FROM OrderDetail d INNER JOIN Item i ON i.ItemCode = d.ItemCode WHERE d.OrderNo = ? AND i.NoDisc = 1", orderNo);
    }

    public static Cursor HasSurveyTransDetail(String surveyNo) {
        return QueryC("SELECT SurveyNo FROM SurveyTransDetail WHERE SurveyNo = ?", surveyNo);
    }

    public static Cursor HasCallCardTransDetail(String countNo) {
        return QueryC("SELECT CountNo FROM CustStockDetail WHERE CountNo = ?", countNo);
    }

    public static Cursor GetOrderQty(String orderNo, Short seq, String itemCode) {
        return QueryC("SELECT OrderQty FROM OrderDetail WHERE OrderNo = ? AND Seq = ? AND ItemCode = ?", orderNo, seq, itemCode);
    }

    public static Cursor GetPrice(String orderNo, String itemCode, String unitCode) {
        return QueryC("SELECT Price FROM OrderDetail WHERE OrderNo = ? AND ItemCode = ? AND UnitCode = ? ORDER BY IsFree", orderNo, itemCode, unitCode);
    }

    /** The sold amount of the order (free lines carry no amount). */
    public static Cursor GetAmount(String orderNo) {
        return QueryC("SELECT IFNULL(SUM(Amount),0) AS Amount FROM OrderDetail WHERE OrderNo = ? AND IFNULL(IsFree,0) = 0", orderNo);
    }

    /** The value of the free goods of the order at their line price. */
    public static Cursor GetFOCAmount(String orderNo) {
        return QueryC("SELECT IFNULL(SUM(Price * OrderQty / CASE WHEN IFNULL(UnitFactor,0) = 0 THEN 1 ELSE UnitFactor END),0) AS FOCAmount"
                + " FROM OrderDetail WHERE OrderNo = ? AND IsFree = 1", orderNo);
    }

    /** The free round of a promotion free line (kept in its FreeBy). */
    public static Cursor GetFreeRound(String orderNo, Integer seq, String itemCode) {
        return QueryC("SELECT CAST(IFNULL(FreeBy,'0') AS INTEGER) AS FreeByColumn FROM OrderDetail WHERE OrderNo = ? AND Seq = ? AND ItemCode = ? AND IsFree = 1",
                orderNo, seq, itemCode);
    }

    public static Cursor Get_UnitCode(String orderNo, String itemCode, Short seq) {
        return QueryC("SELECT UnitCode FROM OrderDetail WHERE OrderNo = ? AND ItemCode = ? AND Seq = ?", orderNo, itemCode, seq);
    }

    public static Cursor GetDetailAmount(String orderNo) {
        return QueryC("SELECT IFNULL(SUM(Amount),0) AS SUMAmount, IFNULL(SUM(AmountOfTax),0) AS SUMAmountOfTax FROM OrderDetail WHERE OrderNo = ?", orderNo);
    }

    public static Cursor GetDetailAmountOfTax(String orderNo) {
        return QueryC("SELECT IFNULL(SUM(AmountOfTax),0) AS SUMAmountOfTax, IFNULL(SUM(Amount),0) AS SUMAmount FROM OrderDetail WHERE OrderNo = ?", orderNo);
    }

    public static Cursor GetDetailAmount_UseItemDisc(String orderNo) {
        return QueryC("SELECT IFNULL(SUM(Amount - IFNULL(ItemDisc,0)),0) AS SUMAmount FROM OrderDetail WHERE OrderNo = ?", orderNo);
    }

    /*
     * A line's bill-level shares (customer, shop type, bill % and bill baht) come off its NetAmount
     * when they are written, and the Avg* columns keep them. Adding them back gives the line's net
     * before bill discounts, which the bill discounts are worked out on.
     */
    private static final String NET_BEFORE_BILL_C = "(IFNULL(d.NetAmount,0) + IFNULL(d.AvgCustDisc,0) + IFNULL(d.AvgShopTypeDisc,0)"
            + " + IFNULL(d.AvgDiscPer,0) + IFNULL(d.AvgDiscBaht,0))";

    private static final String NET_BEFORE_DISC_PER_C = "(IFNULL(d.NetAmount,0) + IFNULL(d.AvgDiscPer,0) + IFNULL(d.AvgDiscBaht,0))";

    private static final String NET_BEFORE_DISC_BAHT_C = "(IFNULL(d.NetAmount,0) + IFNULL(d.AvgDiscBaht,0))";

    /** The lines' net before bill discounts (the header's bill discount comes on top). */
    public static Cursor GetDetailNetAmount_IV(String orderNo) {
        return QueryC("SELECT IFNULL(SUM(" + NET_BEFORE_BILL_C + "),0) AS SUMNetAmount FROM OrderDetail d WHERE d.OrderNo = ?", orderNo);
    }

    public static Cursor GetDetailNetAmount_EV(String orderNo) {
        return QueryC("SELECT IFNULL(SUM(" + NET_BEFORE_BILL_C + "),0) AS SUMNetAmount FROM OrderDetail d WHERE d.OrderNo = ?", orderNo);
    }

    /** The sold quantity of the order. */
    public static Cursor GetDetailOrderQty(String orderNo) {
        return QueryC("SELECT IFNULL(SUM(OrderQty),0) AS SumQty FROM OrderDetail WHERE OrderNo = ? AND IFNULL(IsFree,0) = 0", orderNo);
    }

    /** The sold quantity of the order; with noDisc only the lines whose item takes discounts. */
    public static Cursor GetDetailOrderQty(String orderNo, Boolean noDisc) {
        if (!noDisc) {
            return GetDetailOrderQty(orderNo);
        }
        return QueryC("SELECT IFNULL(SUM(d.OrderQty),0) AS SumQty FROM OrderDetail d INNER JOIN Item i ON i.ItemCode = d.ItemCode"
                + " WHERE d.OrderNo = ? AND IFNULL(d.IsFree,0) = 0 AND IFNULL(i.NoDisc,0) = 0", orderNo);
    }

    public static Cursor GetNetAmount(String orderNo) {
        return QueryC("SELECT IFNULL(SUM(NetAmount),0) AS sumNetAmount FROM OrderDetail WHERE OrderNo = ?", orderNo);
    }

    /** Net amount of the lines whose item carries no VAT (VatStatus other than "1"). */
    public static Cursor GetNetAmountNonVat(String orderNo) {
        return QueryC("SELECT IFNULL(SUM(d.NetAmount),0) AS sumNetAmount FROM OrderDetail d INNER JOIN Item i ON i.ItemCode = d.ItemCode"
                + " WHERE d.OrderNo = ? AND IFNULL(i.VatStatus,'') <> '1'", orderNo);
    }

    private static final String DISCOUNTABLE_C = " FROM OrderDetail d INNER JOIN Item i ON i.ItemCode = d.ItemCode"
            + " WHERE d.OrderNo = ? AND IFNULL(d.IsFree,0) = 0 AND IFNULL(i.NoDisc,0) = 0";

    public static Cursor GetNetAmountForBillDiscPer(String orderNo) {
        return QueryC("SELECT IFNULL(SUM(" + NET_BEFORE_DISC_PER_C + "),0) AS sumNetAmount" + DISCOUNTABLE_C, orderNo);
    }

    public static Cursor GetNetAmountForBillDiscBaht(String orderNo) {
        return QueryC("SELECT IFNULL(SUM(" + NET_BEFORE_DISC_BAHT_C + "),0) AS sumNetAmount" + DISCOUNTABLE_C, orderNo);
    }

    public static Cursor GetNetAmountForCustomerDiscount(String orderNo) {
        return QueryC("SELECT IFNULL(SUM(" + NET_BEFORE_BILL_C + "),0) AS sumNetAmount" + DISCOUNTABLE_C, orderNo);
    }

    public static Cursor GetNetAmountForShopTypeDiscount(String orderNo) {
        return QueryC("SELECT IFNULL(SUM(" + NET_BEFORE_BILL_C + "),0) AS sumNetAmount, IFNULL(SUM(d.VatAmount),0) AS sumVatAmount" + DISCOUNTABLE_C, orderNo);
    }

    public static Cursor Get_VatAmount_AX(String orderNo) {
        return QueryC("SELECT IFNULL(SUM(VatAmount),0) AS sumVatAmount FROM OrderDetail WHERE OrderNo = ?", orderNo);
    }

    /** The coupon amount of the order (OrderDetailCoupon). */
    public static Cursor Get_AvgDiscBaht_Coupon(String orderNo) {
        return QueryC("SELECT IFNULL(SUM(Amount),0) AS sumAvgCoupon FROM OrderDetailCoupon WHERE OrderNo = ?", orderNo);
    }

    /** The lines of the order with their item data (stock return, copy, tax). */
    public static Cursor SelectDetail(String orderNo) {
        return QueryC("SELECT d.*, IFNULL(i.ItemDesc,'') AS ItemDesc, i.VatStatus, i.Factor6, i.Factor7 FROM OrderDetail d"
                + " LEFT JOIN Item i ON i.ItemCode = d.ItemCode WHERE d.OrderNo = ? ORDER BY d.Seq", orderNo);
    }

    /** The lines of the order; with isFree false only the sold lines. */
    public static Cursor SelectDetail(String orderNo, boolean isFree) {
        return QueryC("SELECT d.Seq, d.ItemCode, d.OrderQty, d.Amount, IFNULL(d.AmountOfTax,0) AS AmountOfTax, d.PackSize, d.IsFree,"
                + " i.VatStatus, IFNULL(i.Factor6,0) AS Factor6, IFNULL(i.Factor7,0) AS Factor7 FROM OrderDetail d"
                + " LEFT JOIN Item i ON i.ItemCode = d.ItemCode WHERE d.OrderNo = ? AND IFNULL(d.IsFree,0) = CAST(? AS INTEGER) ORDER BY d.Seq",
                orderNo, isFree ? 1 : 0);
    }

    /** The discountable sold lines, with NetAmount as the net that the bill discount is worked out on. */
    private static Cursor BillDiscLinesC(String netAmount, String orderNo) {
        return QueryC("SELECT d.Seq, d.ItemCode, d.OrderQty, d.Amount, " + netAmount + " AS NetAmount, d.VatAmount, d.Cost,"
                + " i.VatStatus, IFNULL(i.Factor6,0) AS Factor6" + DISCOUNTABLE_C + " ORDER BY d.Seq", orderNo);
    }

    public static Cursor SelectDetailForBillDiscPer(String orderNo) {
        return BillDiscLinesC(NET_BEFORE_DISC_PER_C, orderNo);
    }

    public static Cursor SelectDetailForBillDiscBaht(String orderNo) {
        return BillDiscLinesC(NET_BEFORE_DISC_BAHT_C, orderNo);
    }

    public static Cursor SelectDetailForCustomerDisc(String orderNo) {
        return BillDiscLinesC(NET_BEFORE_BILL_C, orderNo);
    }

    public static Cursor SelectDetailForShopTypeDisc(String orderNo) {
        return BillDiscLinesC(NET_BEFORE_BILL_C, orderNo);
    }

    /** The sold lines, for the item promotions. */
    public static Cursor SelectDetailForItemPromotion(String orderNo) {
        return QueryC("SELECT Seq, ItemCode, OrderQty, UnitCode, UnitFactor, Amount FROM OrderDetail"
                + " WHERE OrderNo = ? AND IFNULL(IsFree,0) = 0 ORDER BY Seq", orderNo);
    }

    /** The sold lines of one item; with onlyNoPoint only those no direct-ship point was given yet. */
    public static Cursor SelectDetailForDirectShipPromotionGroup(String orderNo, String itemCode, Boolean onlyNoPoint) {
        return QueryC("SELECT Seq, ItemCode, OrderQty, UnitCode, UnitFactor, Amount FROM OrderDetail"
                + " WHERE OrderNo = ? AND ItemCode = ? AND IFNULL(IsFree,0) = 0"
                + (onlyNoPoint ? " AND IFNULL(PointByPromNo,'') = ''" : "") + " ORDER BY Seq", orderNo, itemCode);
    }

    /** The sold lines of the item, with the cost, price and VAT status the promotion price list needs. */
    public static Cursor Select_Detail_PPL(String orderNo, String itemCode) {
        return QueryC("SELECT d.Seq, d.ItemCode, d.OrderQty, d.UnitCode, d.UnitFactor, d.Cost, d.Price, d.Amount, i.VatStatus"
                + " FROM OrderDetail d LEFT JOIN Item i ON i.ItemCode = d.ItemCode"
                + " WHERE d.OrderNo = ? AND d.ItemCode = ? AND IFNULL(d.IsFree,0) = 0 ORDER BY d.Seq", orderNo, itemCode);
    }

    /** The free lines that promotions wrote (FreeByPromNo set). */
    public static Cursor SelectDetailFreeByPromotion(String orderNo) {
        return QueryC("SELECT Seq, ItemCode, OrderQty, FreeBy, UnitCode FROM OrderDetail WHERE OrderNo = ? AND IsFree = 1"
                + " AND IFNULL(FreeByPromNo,'') <> ''", orderNo);
    }

    public static Cursor SelectDetailByFreeProm(String orderNo, String promType, String promNo, String promCode, int step) {
        return QueryC("SELECT Seq, ItemCode, IsFree, OrderQty, UnitCode, UnitFactor FROM OrderDetail WHERE OrderNo = ? AND IsFree = 1"
                + " AND FreeByPromType = ? AND FreeByPromNo = ? AND FreeByPromCode = ? AND FreeByStepNo = ? ORDER BY Seq",
                orderNo, promType, promNo, promCode, step);
    }

    public static Cursor Get_FreeByProm(String orderNo, Short seq, String itemCode) {
        return QueryC("SELECT FreeBy, FreeByPromType, FreeByPromNo, FreeByPromCode, FreeByStepNo, GLAccount, OrderQty, PointByPromType"
                + " FROM OrderDetail WHERE OrderNo = ? AND Seq = ? AND ItemCode = ? AND IsFree = 1", orderNo, seq, itemCode);
    }

    /** The free lines of one free-group step (a free-group line keeps its free group in FreeBy). */
    public static Cursor Select_Detail_FreeGroup(String orderNo, String groupCode, String promNo, Short step) {
        return QueryC("SELECT Seq, ItemCode, OrderQty, UnitCode, UnitFactor FROM OrderDetail WHERE OrderNo = ? AND IsFree = 1"
                + " AND FlagFree = 'FG' AND FreeBy = ? AND FreeByPromNo = ? AND FreeByStepNo = ? ORDER BY Seq", orderNo, groupCode, promNo, step);
    }

    /** The items of the free group, with van stock and the quantity this order already gives free in the step. */
    public static Cursor Select_FreeByProm(String orderNo, String groupCode, String promNo, Short step) {
        return QueryC("SELECT g.ItemCode, IFNULL(i.ItemDesc,'') AS ItemDesc, IFNULL(s.OnhandQty,0) AS OnhandQty,"
                + " IFNULL((SELECT SUM(d.OrderQty) FROM OrderDetail d WHERE d.OrderNo = ? AND d.ItemCode = g.ItemCode AND d.IsFree = 1"
                + " AND d.FlagFree = 'FG' AND d.FreeBy = g.GroupCode AND d.FreeByPromNo = ? AND d.FreeByStepNo = ?),0) AS OrderQty"
                + " FROM PromGroupItem g LEFT JOIN Item i ON i.ItemCode = g.ItemCode"
                + " LEFT JOIN StockOnVan s ON s.ItemCode = g.ItemCode AND s.VanNo = ? WHERE g.GroupCode = ? ORDER BY g.ItemCode",
                orderNo, promNo, step, Sales.VanNo, groupCode);
    }

    /** The free quantity of a promotion step. */
    public static Cursor Get_FreeGroup_Qty(String promType, String promNo, String promCode, Short step) {
        return QueryC("SELECT FreeQty1, FreeUnitCode1, FreeUnitFactor1 FROM PromStep WHERE PromType = ? AND PromNo = ? AND PromCode = ? AND Step = ?",
                promType, promNo, promCode, step);
    }

    /** The free allowance of a free-group step that the order's free lines carry. */
    public static Cursor Get_FreeGroup_QtyTotal(String promType, String promNo, String promCode, Short step, String orderNo) {
        return QueryC("SELECT FreeGroupDiscLevel1 FROM OrderDetail WHERE OrderNo = ? AND IsFree = 1 AND FreeByPromType = ?"
                + " AND FreeByPromNo = ? AND FreeByPromCode = ? AND FreeByStepNo = ? ORDER BY Seq LIMIT 1",
                orderNo, promType, promNo, promCode, step);
    }

    /** Puts the line fields of Order (OrderNo2, Seq, ... ) into values. */
    private static ContentValues OrderLineValuesC() {
        ContentValues cv = new ContentValues();
        cv.put("OrderNo", Order.OrderNo2);
        cv.put("Seq", Order.Seq);
        cv.put("ItemCode", Order.ItemCode);
        cv.put("IsFree", Order.IsFree);
        cv.put("PackSize", Order.PackSize);
        cv.put("OrderQty", Order.OrderQty);
        cv.put("UnitCode", Order.UnitCode);
        cv.put("UnitFactor", Order.UnitFactor);
        cv.put("Cost", Order.Cost);
        cv.put("Price", Order.Price);
        cv.put("Amount", Order.Amount);
        cv.put("ItemDisc", Order.ItemDisc);
        cv.put("DiscLevel1", Order.DiscLevel1);
        cv.put("DiscLevel2", Order.DiscLevel2);
        cv.put("DiscLevel3", Order.DiscLevel3);
        cv.put("ItemDiscPerAmt", Order.ItemDiscPerAmt);
        cv.put("ItemDiscBaht", Order.ItemDiscBaht);
        cv.put("AvgGroupDisc", Order.AvgGroupDisc);
        cv.put("GroupDiscLevel1", Order.GroupDiscLevel1);
        cv.put("GroupDiscLevel2", Order.GroupDiscLevel2);
        cv.put("GroupDiscLevel3", Order.GroupDiscLevel3);
        cv.put("GroupDiscPerAmt", Order.GroupDiscPerAmt);
        cv.put("GroupDiscBaht", Order.GroupDiscBaht);
        cv.put("AvgCustDisc", Order.AvgCustDisc);
        cv.put("AvgShopTypeDisc", Order.AvgShopTypeDisc);
        cv.put("AvgDiscPer", Order.AvgDiscPer);
        cv.put("AvgDiscBaht", Order.AvgDiscBaht);
        cv.put("NetAmount", Order.NetAmount);
        cv.put("VatAmount", Order.VatAmount);
        cv.put("FreeBy", Order.FreeBy);
        cv.put("Selected", Order.Selected);
        cv.put("WhsCode", Order.WhsCode);
        cv.put("ItemPoint", Order.ItemPoint);
        cv.put("GroupPoint", Order.GroupPoint);
        cv.put("FlagFree", Order.FlagFree);
        cv.put("FreeByPromType", Order.FreeByPromType);
        cv.put("FreeByPromNo", Order.FreeByPromNo);
        cv.put("FreeByPromCode", Order.FreeByPromCode);
        cv.put("FreeByStepNo", Order.FreeByStepNo);
        cv.put("GLAccount", Order.GLAccount);
        cv.put("OrderType", Order.OrderType2);
        cv.put("PointByPromType", Order.PointByPromType);
        cv.put("PointByPromNo", Order.PointByPromNo);
        cv.put("PointByPromCode", Order.PointByPromCode);
        cv.put("FreeItemDisc", Order.FreeItemDisc);
        cv.put("FreeDiscLevel1", Order.FreeDiscLevel1);
        cv.put("FreeDiscLevel2", Order.FreeDiscLevel2);
        cv.put("FreeDiscLevel3", Order.FreeDiscLevel3);
        cv.put("FreeItemDiscPerAmt", Order.FreeItemDiscPerAmt);
        cv.put("FreeItemDiscBaht", Order.FreeItemDiscBaht);
        cv.put("FreeAvgGroupDisc", Order.FreeAvgGroupDisc);
        cv.put("FreeGroupDiscLevel1", Order.FreeGroupDiscLevel1);
        cv.put("FreeGroupDiscLevel2", Order.FreeGroupDiscLevel2);
        cv.put("FreeGroupDiscLevel3", Order.FreeGroupDiscLevel3);
        cv.put("FreeGroupDiscPerAmt", Order.FreeGroupDiscPerAmt);
        cv.put("FreeGroupDiscBaht", Order.FreeGroupDiscBaht);
        cv.put("PriceOfTax", Order.PriceOfTax);
        cv.put("AmountOfTax", Order.AmountOfTax);
        cv.put("NetAmountOfTax", Order.NetAmountOfTax);
        cv.put("BudgetCode", Order.Budget.BudgetCode);
        cv.put("AccountCode", Order.Budget.AccountCode);
        cv.put("SubAccountCode", Order.Budget.SubAccountCode);
        cv.put("CostCenterCode", Order.Budget.CostCenterCode);
        cv.put("last_modified", now());
        return cv;
    }

    /** Inserts the order line held in the Order line fields. */
    public static Boolean SaveDetail(Context context) {
        return ExecuteNonQuery_Insert(context, "OrderDetail", OrderLineValuesC());
    }

    /** Rewrites the order line Order.OrderNo2/Seq/ItemCode/IsFree from the Order line fields. */
    public static Boolean UpdateDetail(Context context) {
        return UpdateC("OrderDetail", OrderLineValuesC(), "OrderNo = ? AND Seq = ? AND ItemCode = ? AND IsFree = ?",
                Order.OrderNo2, Order.Seq, Order.ItemCode, Order.IsFree);
    }

    /** Updates values on the line Order.OrderNo/Seq/ItemCode/IsFree. */
    private static Boolean UpdateLineC(ContentValues cv) {
        cv.put("last_modified", now());
        return UpdateC("OrderDetail", cv, "OrderNo = ? AND Seq = ? AND ItemCode = ? AND IsFree = ?",
                Order.OrderNo, Order.Seq, Order.ItemCode, Order.IsFree == null ? 0 : Order.IsFree);
    }

    /** Clears the promotion and bill-discount columns of a line before promotions run again. */
    public static Boolean UpdateDetailBeforePromotion(Context context, String orderNo, Short seq, String itemCode, Boolean isFree,
                                                      Double netAmount, Double vatAmount, Double netAmountOfTax) {
        ContentValues cv = new ContentValues();
        for (String col : new String[]{"ItemDisc", "DiscLevel1", "DiscLevel2", "DiscLevel3", "ItemDiscPerAmt", "ItemDiscBaht",
                "AvgGroupDisc", "GroupDiscLevel1", "GroupDiscLevel2", "GroupDiscLevel3", "GroupDiscPerAmt", "GroupDiscBaht",
                "AvgCustDisc", "AvgShopTypeDisc", "AvgDiscPer", "AvgDiscBaht", "ItemPoint", "GroupPoint",
                "FreeItemDisc", "FreeDiscLevel1", "FreeDiscLevel2", "FreeDiscLevel3", "FreeItemDiscPerAmt", "FreeItemDiscBaht",
                "FreeAvgGroupDisc", "FreeGroupDiscLevel1", "FreeGroupDiscLevel2", "FreeGroupDiscLevel3", "FreeGroupDiscPerAmt",
                "FreeGroupDiscBaht", "AvgDiscComboSet"}) {
            cv.put(col, 0.0);
        }
        cv.put("FreeBy", "");
        cv.put("PointByPromType", "");
        cv.put("PointByPromNo", "");
        cv.put("PointByPromCode", "");
        cv.put("NetAmount", netAmount);
        cv.put("VatAmount", vatAmount);
        cv.put("NetAmountOfTax", netAmountOfTax);
        cv.put("last_modified", now());
        return UpdateC("OrderDetail", cv, "OrderNo = ? AND Seq = ? AND ItemCode = ? AND IsFree = ?", orderNo, seq, itemCode, isFree ? 1 : 0);
    }

    public static Boolean UpdateDetailItemPromotion(Context context) {
        ContentValues cv = new ContentValues();
        cv.put("ItemDisc", Order.ItemDisc);
        cv.put("DiscLevel1", Order.DiscLevel1);
        cv.put("DiscLevel2", Order.DiscLevel2);
        cv.put("DiscLevel3", Order.DiscLevel3);
        cv.put("ItemDiscPerAmt", Order.ItemDiscPerAmt);
        cv.put("ItemDiscBaht", Order.ItemDiscBaht);
        cv.put("ItemPoint", Order.ItemPoint);
        cv.put("NetAmount", Order.NetAmount);
        cv.put("NetAmountOfTax", Order.NetAmountOfTax);
        cv.put("VatAmount", Order.VatAmount);
        cv.put("FreeBy", Order.FreeBy);
        return UpdateLineC(cv);
    }

    public static Boolean UpdateDetailGroupPromotion(Context context) {
        ContentValues cv = new ContentValues();
        cv.put("AvgGroupDisc", Order.AvgGroupDisc);
        cv.put("GroupDiscLevel1", Order.GroupDiscLevel1);
        cv.put("GroupDiscLevel2", Order.GroupDiscLevel2);
        cv.put("GroupDiscLevel3", Order.GroupDiscLevel3);
        cv.put("GroupDiscPerAmt", Order.GroupDiscPerAmt);
        cv.put("GroupDiscBaht", Order.GroupDiscBaht);
        cv.put("GroupPoint", Order.GroupPoint);
        cv.put("NetAmount", Order.NetAmount);
        cv.put("NetAmountOfTax", Order.NetAmountOfTax);
        cv.put("VatAmount", Order.VatAmount);
        cv.put("FreeBy", Order.FreeBy);
        return UpdateLineC(cv);
    }

    public static Boolean UpdateDetailFreeItemPromotion(Context context) {
        ContentValues cv = new ContentValues();
        cv.put("FreeItemDisc", Order.FreeItemDisc);
        cv.put("FreeDiscLevel1", Order.FreeDiscLevel1);
        cv.put("FreeDiscLevel2", Order.FreeDiscLevel2);
        cv.put("FreeDiscLevel3", Order.FreeDiscLevel3);
        cv.put("FreeItemDiscPerAmt", Order.FreeItemDiscPerAmt);
        cv.put("FreeItemDiscBaht", Order.FreeItemDiscBaht);
        cv.put("ItemPoint", Order.ItemPoint);
        cv.put("NetAmount", Order.NetAmount);
        cv.put("NetAmountOfTax", Order.NetAmountOfTax);
        cv.put("VatAmount", Order.VatAmount);
        cv.put("FreeBy", Order.FreeBy);
        return UpdateLineC(cv);
    }

    public static Boolean UpdateDetailFreeGroupPromotion(Context context) {
        ContentValues cv = new ContentValues();
        cv.put("FreeAvgGroupDisc", Order.FreeAvgGroupDisc);
        cv.put("FreeGroupDiscLevel1", Order.FreeGroupDiscLevel1);
        cv.put("FreeGroupDiscLevel2", Order.FreeGroupDiscLevel2);
        cv.put("FreeGroupDiscLevel3", Order.FreeGroupDiscLevel3);
        cv.put("FreeGroupDiscPerAmt", Order.FreeGroupDiscPerAmt);
        cv.put("FreeGroupDiscBaht", Order.FreeGroupDiscBaht);
        cv.put("GroupPoint", Order.GroupPoint);
        cv.put("NetAmount", Order.NetAmount);
        cv.put("NetAmountOfTax", Order.NetAmountOfTax);
        cv.put("VatAmount", Order.VatAmount);
        cv.put("FreeBy", Order.FreeBy);
        return UpdateLineC(cv);
    }

    public static Boolean UpdateDetailDirecShipPromotionItem(Context context) {
        ContentValues cv = new ContentValues();
        cv.put("ItemPoint", Order.ItemPoint);
        cv.put("PointByPromType", Order.PointByPromType);
        cv.put("PointByPromNo", Order.PointByPromNo);
        cv.put("PointByPromCode", Order.PointByPromCode);
        return UpdateLineC(cv);
    }

    public static Boolean UpdateDetailDirecShipPromotionGroup(Context context) {
        ContentValues cv = new ContentValues();
        cv.put("GroupPoint", Order.GroupPoint);
        cv.put("PointByPromType", Order.PointByPromType);
        cv.put("PointByPromNo", Order.PointByPromNo);
        cv.put("PointByPromCode", Order.PointByPromCode);
        return UpdateLineC(cv);
    }

    /**
     * Writes a bill-level share (column) and the VAT of the line orderNo/Order.Seq/Order.ItemCode/
     * Order.IsFree; NetAmount gets the old share back and loses the new one, so running the
     * discounts again gives the same line.
     */
    private static Boolean UpdateLineShareC(String column, Double share, String orderNo) {
        return ExecC("UPDATE OrderDetail SET NetAmount = IFNULL(NetAmount,0) + IFNULL(" + column + ",0) - ?, " + column + " = ?,"
                + " VatAmount = ?, last_modified = ? WHERE OrderNo = ? AND Seq = ? AND ItemCode = ? AND IsFree = ?",
                share, share, Order.VatAmount, now(), orderNo, Order.Seq, Order.ItemCode, Order.IsFree == null ? 0 : Order.IsFree);
    }

    public static Boolean UpdateDetailCustomerDisc(Context context) {
        return UpdateLineShareC("AvgCustDisc", Order.AvgCustDisc, Order.OrderNo);
    }

    public static Boolean UpdateDetailShopTypeDisc(Context context) {
        return UpdateLineShareC("AvgShopTypeDisc", Order.AvgShopTypeDisc, Order.OrderNo);
    }

    public static Boolean UpdateDetailDiscPer(Context context) {
        return UpdateLineShareC("AvgDiscPer", Order.AvgDiscPer, Order.OrderNo2);
    }

    public static Boolean UpdateDetailDiscBaht(Context context) {
        return UpdateLineShareC("AvgDiscBaht", Order.AvgDiscBaht, Order.OrderNo2);
    }

    /** Reprices the line Order.OrderNo/Seq/ItemCode/IsFree with the promotion price list (Order fields). */
    public static Boolean Update_Detail_PPL() {
        ContentValues cv = new ContentValues();
        cv.put("Cost", Order.Cost);
        cv.put("Price", Order.Price);
        cv.put("Amount", Order.Amount);
        cv.put("NetAmount", Order.NetAmount);
        cv.put("VatAmount", Order.VatAmount);
        cv.put("FreeBy", Order.FreeBy);
        cv.put("BudgetCode", Order.Budget.BudgetCode);
        cv.put("AccountCode", Order.Budget.AccountCode);
        cv.put("SubAccountCode", Order.Budget.SubAccountCode);
        cv.put("CostCenterCode", Order.Budget.CostCenterCode);
        return UpdateLineC(cv);
    }

    /** Price of the line Order.OrderNo/Seq/ItemCode/IsFree = Order.PointByPromType (the price as text). */
    public static Boolean Update_Detail_Max_UnitPrice(Context context) {
        return ExecC("UPDATE OrderDetail SET Price = CAST(? AS REAL), last_modified = ? WHERE OrderNo = ? AND Seq = ? AND ItemCode = ? AND IsFree = ?",
                Order.PointByPromType, now(), Order.OrderNo, Order.Seq, Order.ItemCode, Order.IsFree);
    }

    public static Boolean UpdateDetailDiscountComboSet(Context context, String orderNo, String itemCode, int seq, double discount,
                                                       double netAmount, double vatAmount) {
        ContentValues cv = new ContentValues();
        cv.put("AvgDiscComboSet", discount);
        cv.put("NetAmount", netAmount);
        cv.put("VatAmount", vatAmount);
        cv.put("last_modified", now());
        return UpdateC("OrderDetail", cv, "OrderNo = ? AND ItemCode = ? AND Seq = ? AND IFNULL(IsFree,0) = 0", orderNo, itemCode, seq);
    }

    /** Inserts transac_detail_discount from Order.Detail_Discount. */
    public static Boolean SaveDetailDiscount(Context context) {
        ContentValues cv = new ContentValues();
        cv.put("DocNo", Order.Detail_Discount.DocNo);
        cv.put("DocType", Order.Detail_Discount.DocType);
        cv.put("DiscountType", Order.Detail_Discount.DiscountType);
        cv.put("DiscountNo", Order.Detail_Discount.DiscountNo);
        cv.put("DiscountCode", Order.Detail_Discount.DiscountCode);
        cv.put("DiscountStep", Order.Detail_Discount.DiscountStep);
        cv.put("Code", Order.Detail_Discount.Code);
        cv.put("QtyActived", Order.Detail_Discount.QtyActived);
        cv.put("DiscountAmount", Order.Detail_Discount.DiscountAmount);
        cv.put("DiscountAmountPercent", Order.Detail_Discount.DiscountAmountPercent);
        cv.put("DiscountAmountBaht", Order.Detail_Discount.DiscountAmountBaht);
        cv.put("DiscountLevel1", Order.Detail_Discount.DiscountLevel1);
        cv.put("DiscountLevel2", Order.Detail_Discount.DiscountLevel2);
        cv.put("DiscountLevel3", Order.Detail_Discount.DiscountLevel3);
        cv.put("last_modified", now());
        return ExecuteNonQuery_Insert(context, "transac_detail_discount", cv);
    }

    public static Boolean DeleteDetail(String orderNo) {
        return DeleteC("OrderDetail", "OrderNo = ?", orderNo);
    }

    public static Boolean DeleteDetail(String orderNo, Short seq, String itemCode) {
        return DeleteC("OrderDetail", "OrderNo = ? AND Seq = ? AND ItemCode = ?", orderNo, seq, itemCode);
    }

    public static Boolean DeleteDetail(String orderNo, short seq, String itemCode) {
        return DeleteC("OrderDetail", "OrderNo = ? AND Seq = ? AND ItemCode = ?", orderNo, seq, itemCode);
    }

    public static Boolean DeleteDetail(String orderNo, Integer seq, String itemCode) {
        return DeleteC("OrderDetail", "OrderNo = ? AND Seq = ? AND ItemCode = ?", orderNo, seq, itemCode);
    }

    /** Deletes the line with this free flag. */
    public static Boolean DeleteDetail(String orderNo, short seq, String itemCode, boolean isFree) {
        return DeleteC("OrderDetail", "OrderNo = ? AND Seq = ? AND ItemCode = ? AND IsFree = ?", orderNo, seq, itemCode, isFree ? 1 : 0);
    }

    /** Deletes the free lines that promotions wrote. */
    public static Boolean DeleteDetailFreeByPromotion(String orderNo) {
        return DeleteC("OrderDetail", "OrderNo = ? AND IsFree = 1 AND IFNULL(FreeByPromNo,'') <> ''", orderNo);
    }

    // ---- promotions (PromHeader, PromItem, PromStep, PromGroup) ----

    /** Compares dates stored as yyyy/MM/dd or yyyy-MM-dd (with or without time). */
    private static String DateC(String column) {
        return "SUBSTR(REPLACE(" + column + ",'-','/'),1,10)";
    }

    public static int GetPriority(Context context, String promType, String promNo) {
        int priority = 0;
        try {
            Cursor c = QueryC("SELECT Priority FROM PromHeader WHERE PromType = ? AND PromNo = ?", promType, promNo);
            if (c.moveToFirst()) {
                priority = c.getInt(0);
            }
            c.close();
        } catch (Exception e) {
            Log.e("DBAdapter.GetPriority", e.toString());
        }
        return priority;
    }

    /** The promotion header when it runs on today (or always). */
    public static Cursor GetPromotionHeader(String promType, String promNo, String today) {
        return QueryC("SELECT * FROM PromHeader WHERE PromType = ? AND PromNo = ? AND (Alway = 1 OR ("
                + DateC("StartDate") + " <= " + DateC("?") + " AND " + DateC("EndDate") + " >= " + DateC("?") + "))",
                promType, promNo, today, today);
    }

    public static Cursor GetPromotionItem(String promType, String promNo, String promCode) {
        return QueryC("SELECT * FROM PromItem WHERE PromType = ? AND PromNo = ? AND PromCode = ?", promType, promNo, promCode);
    }

    /**
     * The steps of the loaded Promotion.PromotionItem that qty (break by "Q") or amount (break by
     * amount) reaches, the biggest first.
     */
    private static Cursor PromotionStepsC(String qtyBreak, Integer qty, Double amount, String unitCode, boolean first) {
        String breakBy = Promotion.PromotionItem.BreakBy == null ? "" : Promotion.PromotionItem.BreakBy.toUpperCase();
        String sql = "SELECT * FROM PromStep WHERE PromType = ? AND PromNo = ? AND PromCode = ?";
        String order;
        Object arg;
        if ("Q".equals(breakBy)) {
            sql += " AND " + qtyBreak + " <= CAST(? AS INTEGER)";
            order = " ORDER BY " + qtyBreak + " DESC, Step DESC";
            arg = qty;
        } else {
            sql += " AND BreakAmt <= CAST(? AS REAL)";
            order = " ORDER BY BreakAmt DESC, Step DESC";
            arg = amount;
        }
        return QueryC(sql + order + (first ? " LIMIT 1" : ""),
                Promotion.PromotionItem.PromType, Promotion.PromotionItem.PromNo, Promotion.PromotionItem.PromCode, arg);
    }

    public static Cursor GetPromotionStep(Integer qty, Double amount) {
        return PromotionStepsC("BreakQty", qty, amount, null, true);
    }

    /** qty is in pieces; the break is BreakQty of BreakUnitCode. */
    public static Cursor GetPromotionStep(Integer qty, String unitCode, Double amount) {
        return PromotionStepsC("(BreakQty * IFNULL(NULLIF(BreakUnitFactor,0),1))", qty, amount, unitCode, true);
    }

    /** qty is counted in big units, as BreakQty is. */
    public static Cursor GetPromotionStepBigUnit(Short bigUnit, Integer qty, String unitCode, Double amount) {
        if (bigUnit != null && bigUnit == 1) {
            return PromotionStepsC("BreakQty", qty, amount, unitCode, true);
        }
        return GetPromotionStep(qty, unitCode, amount);
    }

    /** All the steps that qty or amount reaches, the biggest first. */
    public static Cursor SelectPromotionStep(Integer qty, Double amount) {
        return PromotionStepsC("BreakQty", qty, amount, null, false);
    }

    public static Cursor GetPromotionStep(String promType, String promNo, String promCode, Short step) {
        return QueryC("SELECT * FROM PromStep WHERE PromType = ? AND PromNo = ? AND PromCode = ? AND Step = ?", promType, promNo, promCode, step);
    }

    /** The groups of the promotion (PromItem.PromCode is the PromGroup.GroupCode). */
    public static Cursor SelectPromotionGroup(String promType, String promNo) {
        return QueryC("SELECT p.PromType, p.PromNo, p.PromCode, p.BreakBy, p.DiscFor, p.PerPC, IFNULL(g.MinimumSKU,0) AS MinimumSKU,"
                + " IFNULL(g.BigUnit,0) AS BigUnit, IFNULL(g.EqualPackSize,0) AS EqualPackSize, IFNULL(g.AllItem,0) AS AllItem,"
                + " IFNULL(g.DefaultUnit,0) AS DefaultUnit FROM PromItem p LEFT JOIN PromGroup g ON g.GroupCode = p.PromCode"
                + " WHERE p.PromType = ? AND p.PromNo = ? ORDER BY p.PromCode", promType, promNo);
    }

    public static Cursor Select_PromotionGroupItem(String groupCode) {
        return QueryC("SELECT ItemCode, MinimumOrder FROM PromGroupItem WHERE GroupCode = ? ORDER BY ItemCode", groupCode);
    }

    /** Every item, for a group that covers all items. */
    public static Cursor Select_PromotionGroupItem_AllItem(String groupCode) {
        return QueryC("SELECT ItemCode, 0 AS MinimumOrder FROM Item WHERE CAST(IFNULL(IsCancel,0) AS INTEGER) = 0 ORDER BY ItemCode");
    }

    /** The group when it covers all items (PromGroup.AllItem = 1). */
    public static Cursor Get_PromGroup_AllItem(String groupCode) {
        return QueryC("SELECT GroupCode FROM PromGroup WHERE GroupCode = ? AND AllItem = 1", groupCode);
    }

    public static Cursor Get_PromGroupDesc(String groupCode) {
        return QueryC("SELECT GroupDesc FROM PromGroup WHERE GroupCode = ?", groupCode);
    }

    /** Each item of the order (the group covers all items), with its sold quantity and amount. */
    public static Cursor Select_PromGroupItem_AllItem(String groupCode, String orderNo) {
        return QueryC("SELECT d.ItemCode, 0 AS MinimumOrder, SUM(d.OrderQty) AS SumOrderQty, SUM(d.Amount) AS SumAmount"
                + " FROM OrderDetail d WHERE d.OrderNo = ? AND IFNULL(d.IsFree,0) = 0 GROUP BY d.ItemCode ORDER BY d.ItemCode", orderNo);
    }

    /** Each item of the group, with the quantity and amount the order sells of it. */
    public static Cursor Select_PromGroupItem_PPL(String groupCode, String orderNo) {
        return QueryC("SELECT g.ItemCode, IFNULL(g.MinimumOrder,0) AS MinimumOrder, IFNULL(SUM(d.OrderQty),0) AS SumOrderQty,"
                + " IFNULL(SUM(d.Amount),0) AS SumAmount FROM PromGroupItem g"
                + " LEFT JOIN OrderDetail d ON d.ItemCode = g.ItemCode AND d.OrderNo = ? AND IFNULL(d.IsFree,0) = 0"
                + " WHERE g.GroupCode = ? GROUP BY g.ItemCode, g.MinimumOrder ORDER BY g.ItemCode", orderNo, groupCode);
    }

    /** As Select_PromGroupItem_PPL; with onlyNoPoint only the lines no direct-ship point was given yet. */
    public static Cursor SelectPromotionGroupItemForDirectShip(String groupCode, String orderNo, Boolean onlyNoPoint) {
        return QueryC("SELECT g.ItemCode, IFNULL(g.MinimumOrder,0) AS MinimumOrder, IFNULL(SUM(d.OrderQty),0) AS SumOrderQty,"
                + " IFNULL(SUM(d.Amount),0) AS SumAmount FROM PromGroupItem g"
                + " LEFT JOIN OrderDetail d ON d.ItemCode = g.ItemCode AND d.OrderNo = ? AND IFNULL(d.IsFree,0) = 0"
                + (onlyNoPoint ? " AND IFNULL(d.PointByPromNo,'') = ''" : "")
                + " WHERE g.GroupCode = ? GROUP BY g.ItemCode, g.MinimumOrder ORDER BY g.ItemCode", orderNo, groupCode);
    }

    /** The item's super SKU, or its own code when it has none. */
    private static final String SUPER_SKU_C = "(CASE WHEN IFNULL(i.SuperSKU,'') = '' THEN i.ItemCode ELSE i.SuperSKU END)";

    /** Lines already given the promotions whose flag is set (FreeBy code) stay out. */
    private static String FreeByFilterC(String[] codes, Boolean[] flags) {
        String where = "";
        for (int k = 0; k < codes.length; k++) {
            if (flags[k] != null && flags[k]) {
                where += " AND IFNULL(d.FreeBy,'') <> '" + codes[k] + "'";
            }
        }
        return where;
    }

    /** The sold lines for the item discount; flags drop lines given a group discount, item free or group free. */
    public static Cursor SelectForDiscountItem(String orderNo, Boolean discGroup, Boolean freeItem, Boolean freeGroup) {
        return QueryC("SELECT d.Seq, d.ItemCode, d.IsFree, d.OrderQty, d.UnitCode, d.UnitFactor,"
                + (discGroup ? " (d.Amount - IFNULL(d.AvgGroupDisc,0)) AS Amount," : " d.Amount,")
                + " d.FreeBy, d.FreeByPromType, i.VatStatus, i.NoDisc, " + SUPER_SKU_C + " AS SuperSKU, IFNULL(i.Factor6,0) AS Factor6"
                + " FROM OrderDetail d INNER JOIN Item i ON i.ItemCode = d.ItemCode WHERE d.OrderNo = ? AND d.IsFree = 0"
                + FreeByFilterC(new String[]{"DCG", "FRI", "FRG"}, new Boolean[]{discGroup, freeItem, freeGroup})
                + " ORDER BY d.Seq, d.ItemCode", orderNo);
    }

    /** The sold lines for the item free goods; flags drop lines given an item discount, group discount or group free. */
    public static Cursor SelectForFreeItem(String orderNo, Boolean discItem, Boolean discGroup, Boolean freeGroup) {
        return QueryC("SELECT d.Seq, d.ItemCode, d.IsFree, d.OrderQty, d.UnitCode, d.UnitFactor,"
                + " (d.Amount - IFNULL(d.ItemDisc,0) - IFNULL(d.AvgGroupDisc,0)) AS Amount,"
                + " d.FreeBy, d.FreeByPromType, i.VatStatus, i.NoDisc, " + SUPER_SKU_C + " AS SuperSKU, IFNULL(i.Factor6,0) AS Factor6"
                + " FROM OrderDetail d INNER JOIN Item i ON i.ItemCode = d.ItemCode WHERE d.OrderNo = ? AND d.IsFree = 0"
                + FreeByFilterC(new String[]{"DCI", "DCG", "FRG"}, new Boolean[]{discItem, discGroup, freeGroup})
                + " ORDER BY d.Seq, d.ItemCode", orderNo);
    }

    /** Each entry (super SKU) of the group, with what the order sells of it. */
    private static Cursor PromGroupItemC(String groupCode, String orderNo, String filter) {
        return QueryC("SELECT g.GroupCode, g.ItemCode AS PGISuperSKU, IFNULL(g.MinimumOrder,0) AS MinimumOrder,"
                + " IFNULL(SUM(d.OrderQty),0) AS SumOrderQty,"
                + " IFNULL(SUM(d.Amount - IFNULL(d.ItemDisc,0) - IFNULL(d.AvgGroupDisc,0)),0) AS SumAmount"
                + " FROM PromGroupItem g LEFT JOIN Item i ON g.ItemCode = " + SUPER_SKU_C
                + " LEFT JOIN OrderDetail d ON d.ItemCode = i.ItemCode AND d.OrderNo = ? AND d.IsFree = 0" + filter
                + " WHERE g.GroupCode = ? GROUP BY g.GroupCode, g.ItemCode, g.MinimumOrder ORDER BY g.ItemCode", orderNo, groupCode);
    }

    public static Cursor SelectPromGroupItemForDisc(String groupCode, String orderNo, Boolean discItem, Boolean freeItem, Boolean freeGroup) {
        return PromGroupItemC(groupCode, orderNo, FreeByFilterC(new String[]{"DCI", "FRI", "FRG"}, new Boolean[]{discItem, freeItem, freeGroup}));
    }

    public static Cursor SelectPromGroupItemForFree(String groupCode, String orderNo, Boolean discItem, Boolean discGroup, Boolean freeItem) {
        return PromGroupItemC(groupCode, orderNo, FreeByFilterC(new String[]{"DCI", "DCG", "FRI"}, new Boolean[]{discItem, discGroup, freeItem}));
    }

    /** The sold lines of one super SKU for the group discount. */
    public static Cursor SelectForDiscountGroup(String orderNo, String superSKU, Boolean discItem, Boolean freeItem, Boolean freeGroup) {
        return QueryC("SELECT d.Seq, d.ItemCode, d.IsFree, d.OrderQty, d.UnitCode, d.UnitFactor, (d.Amount - IFNULL(d.ItemDisc,0)) AS Amount,"
                + " d.VatAmount, d.NetAmount, d.FreeBy, d.FreeByPromType, i.VatStatus, i.NoDisc, IFNULL(i.Factor6,0) AS Factor6"
                + " FROM OrderDetail d INNER JOIN Item i ON i.ItemCode = d.ItemCode WHERE d.OrderNo = ? AND d.IsFree = 0"
                + " AND " + SUPER_SKU_C + " = ?" + FreeByFilterC(new String[]{"DCI", "FRI", "FRG"}, new Boolean[]{discItem, freeItem, freeGroup})
                + " ORDER BY d.Seq, d.ItemCode", orderNo, superSKU);
    }

    /** The sold lines of one super SKU for the group free goods. */
    public static Cursor SelectForFreeGroup(String orderNo, String superSKU, Boolean discItem, Boolean discGroup, Boolean freeItem) {
        return QueryC("SELECT d.Seq, d.ItemCode, d.IsFree, d.OrderQty, d.UnitCode, d.UnitFactor,"
                + " (d.Amount - IFNULL(d.ItemDisc,0) - IFNULL(d.AvgGroupDisc,0)) AS Amount, d.ItemDisc, d.AvgGroupDisc,"
                + " d.FreeBy, d.FreeByPromType, i.VatStatus, i.NoDisc, IFNULL(i.Factor6,0) AS Factor6"
                + " FROM OrderDetail d INNER JOIN Item i ON i.ItemCode = d.ItemCode WHERE d.OrderNo = ? AND d.IsFree = 0"
                + " AND " + SUPER_SKU_C + " = ?" + FreeByFilterC(new String[]{"DCI", "DCG", "FRI"}, new Boolean[]{discItem, discGroup, freeItem})
                + " ORDER BY d.Seq, d.ItemCode", orderNo, superSKU);
    }

    // ---- shop-type and customer discounts (DiscSeqHeader, DiscSeqDetail) ----

    public static Cursor GetDiscSeqHeader(String discSeq, String discType) {
        return QueryC("SELECT * FROM DiscSeqHeader WHERE DiscSeq = ? AND DiscType = ?", discSeq, discType);
    }

    public static Cursor GetDiscSeqHeader_New(String discSeq) {
        return QueryC("SELECT * FROM DiscSeqHeader WHERE DiscSeq = ?", discSeq);
    }

    /**
     * The steps of the loaded Promotion.DiscSeqHeader (promotion or normal steps; promotion null
     * keeps both) that qty (break by "Q") or amount reaches, the biggest first.
     */
    private static Cursor DiscSeqStepsC(String promotion, Integer qty, Double amount, boolean first) {
        String breakBy = Promotion.DiscSeqHeader.BreakBy == null ? "" : Promotion.DiscSeqHeader.BreakBy.toUpperCase();
        boolean byQty = "Q".equals(breakBy);
        String sql = "SELECT *, Step AS Seq FROM DiscSeqDetail WHERE DiscSeq = ?" + (promotion == null ? "" : " AND Promotion = ?")
                + (byQty ? " AND BreakQty <= ? ORDER BY BreakQty DESC, Step DESC" : " AND BreakAmt <= ? ORDER BY BreakAmt DESC, Step DESC")
                + (first ? " LIMIT 1" : "");
        Object limit = byQty ? (Object) qty : (Object) amount;
        if (promotion == null) {
            return QueryC(sql, Promotion.DiscSeqHeader.DiscSeq, limit);
        }
        return QueryC(sql, Promotion.DiscSeqHeader.DiscSeq, promotion, limit);
    }

    public static Cursor GetDiscSeqDetail(String promotion, Integer qty, Double amount) {
        return DiscSeqStepsC(promotion, qty, amount, true);
    }

    public static Cursor GetDiscSeqDetail_New(Integer qty, Double amount) {
        return DiscSeqStepsC(null, qty, amount, true);
    }

    public static Cursor Select_DiscSeqDetail(String promotion, Integer qty, Double amount) {
        return DiscSeqStepsC(promotion, qty, amount, false);
    }

    public static Cursor Select_DiscSeqDetail_New(Integer qty, Double amount) {
        return DiscSeqStepsC(null, qty, amount, false);
    }

    /** The steps that fit the order (ActivityDiscount), the biggest first. */
    public static Cursor SelectDiscSeqDetail(String promotion, Integer qty, Double amount) {
        return DiscSeqStepsC(promotion, qty, amount, false);
    }

    // ---- document number series (Sales) ----

    private static Boolean UpdateSalesNoC(String column, String salesNo, String number) {
        ContentValues cv = new ContentValues();
        cv.put(column, number);
        cv.put("last_modified", now());
        return UpdateC("Sales", cv, "SalesNo = ?", salesNo);
    }

    public static Boolean UpdateOrderNoBySales(Context context, String salesNo, String number) {
        return UpdateSalesNoC("OrderNo", salesNo, number);
    }

    public static Boolean UpdatePreOrderNoBySales(Context context, String salesNo, String number) {
        return UpdateSalesNoC("POrderNo", salesNo, number);
    }

    public static Boolean UpdateTempInvNoBySales(Context context, String salesNo, String number) {
        return UpdateSalesNoC("TempInvNo", salesNo, number);
    }

    public static Boolean UpdateReqNoBySales(Context context, String salesNo, String number) {
        return UpdateSalesNoC("ReqNo", salesNo, number);
    }

    public static Boolean UpdateCountStockNoBySales(Context context, String salesNo, String number) {
        return UpdateSalesNoC("CountNo", salesNo, number);
    }

    public static Boolean UpdateSurveyNoBySales(Context context, String salesNo, String number) {
        return UpdateSalesNoC("SurveyNo", salesNo, number);
    }

    public static Boolean UpdateCustStockNoBySales(Context context, String salesNo, String number) {
        return UpdateSalesNoC("CustStockNo", salesNo, number);
    }

    // ---- case insurance / refund documents of an order ----

    public static Boolean DeleteCaseInsuranceHeader(String docNo) {
        return DeleteC("CaseInsuranceHeader", "DocNo = ?", docNo);
    }

    public static Boolean DeleteCaseInsuranceDetail(String docNo) {
        return DeleteC("CaseInsuranceDetail", "DocNo = ?", docNo);
    }

    public static Boolean DeleteCaseRefundHeader(String docNo) {
        return DeleteC("CaseRefundHeader", "DocNo = ?", docNo);
    }

    public static Boolean DeleteCaseRefundDetail(String docNo) {
        return DeleteC("CaseRefundDetail", "DocNo = ?", docNo);
    }

    public static Cursor SelectCaseInsuranceDetail(String docNo) {
        return QueryC("SELECT ItemCode, CaseQty, UnitCode, UnitFactor FROM CaseInsuranceDetail WHERE DocNo = ? ORDER BY Seq", docNo);
    }

    public static Cursor SelectCaseRefundDetail(String docNo) {
        return QueryC("SELECT ItemCode, CaseQty, UnitCode, UnitFactor FROM CaseRefundDetail WHERE DocNo = ? ORDER BY Seq", docNo);
    }

    public static Boolean UpdateCaseInsuranceHeaderStatus(Context context, String docNo, String status) {
        ContentValues cv = new ContentValues();
        cv.put("DocStatus", status);
        cv.put("last_modified", now());
        return UpdateC("CaseInsuranceHeader", cv, "DocNo = ?", docNo);
    }

    public static Boolean UpdateCaseRefundHeaderStatus(Context context, String docNo, String status) {
        ContentValues cv = new ContentValues();
        cv.put("DocStatus", status);
        cv.put("last_modified", now());
        return UpdateC("CaseRefundHeader", cv, "DocNo = ?", docNo);
    }

    // ---- other documents that OrderLogic opens and cancels ----

    /** Inserts ReqHeader from Req.HEADER. */
    public static Boolean SaveReqHeader(Context context) {
        ContentValues cv = new ContentValues();
        cv.put("ReqNo", Req.HEADER.ReqNo);
        cv.put("ReqDate", Req.HEADER.ReqDate);
        cv.put("SalesNo", Req.HEADER.SalesNo);
        cv.put("VanNo", Req.HEADER.VanNo);
        cv.put("ShipDate", Req.HEADER.ShipDate);
        cv.put("ShipTo", Req.HEADER.ShipTo);
        cv.put("ReqStatus", Req.HEADER.ReqStatus);
        cv.put("Export", 0);
        cv.put("SyncStatus", Req.HEADER.SyncStatus);
        cv.put("CompanyID", Req.HEADER.CompanyID);
        cv.put("BranchCode", Req.HEADER.BranchCode);
        cv.put("last_modified", now());
        return ExecuteNonQuery_Insert(context, "ReqHeader", cv);
    }

    public static Boolean DeleteReqHeader(String reqNo) {
        return DeleteC("ReqHeader", "ReqNo = ?", reqNo);
    }

    public static Boolean DeleteReqDetail(String reqNo) {
        return DeleteC("ReqDetail", "ReqNo = ?", reqNo);
    }

    public static Boolean UpdateReqStatus(Context context, String reqNo, String status) {
        ContentValues cv = new ContentValues();
        cv.put("ReqStatus", status);
        cv.put("last_modified", now());
        return UpdateC("ReqHeader", cv, "ReqNo = ?", reqNo);
    }

    /** Inserts CountStkHeader from CountStock.Header. */
    public static Boolean SaveCountStockHeader(Context context) {
        ContentValues cv = new ContentValues();
        cv.put("CountNo", CountStock.Header.CountNo);
        cv.put("CountDate", CountStock.Header.CountDate);
        cv.put("VanNo", CountStock.Header.VanNo);
        cv.put("SalesNo", CountStock.Header.SalesNo);
        cv.put("TotalOnhandAmt", CountStock.Header.TotalOnhandAmt);
        cv.put("TotalCountAmt", CountStock.Header.TotalCountAmt);
        cv.put("TotalDiffAmt", CountStock.Header.TotalDiffAmt);
        cv.put("CountStatus", CountStock.Header.CountStatus);
        cv.put("Export", 0);
        cv.put("SyncStatus", CountStock.Header.SyncStatus);
        cv.put("CompanyID", CountStock.Header.CompanyID);
        cv.put("BranchCode", CountStock.Header.BranchCode);
        cv.put("last_modified", now());
        return ExecuteNonQuery_Insert(context, "CountStkHeader", cv);
    }

    /** Inserts SurveyTransHeader from MarketSurvey.SurveyTransH. */
    public static Boolean SaveSurveyHeader(Context context) {
        ContentValues cv = new ContentValues();
        cv.put("SurveyNo", MarketSurvey.SurveyTransH.SurveyNo);
        cv.put("SalesNo", MarketSurvey.SurveyTransH.SalesNo);
        cv.put("CustNo", MarketSurvey.SurveyTransH.CustNo);
        cv.put("SurveyDate", MarketSurvey.SurveyTransH.SurveyDate);
        cv.put("SurveyTime", MarketSurvey.SurveyTransH.SurveyTime);
        cv.put("SurveyStatus", MarketSurvey.SurveyTransH.SurveyStatus);
        cv.put("Export", MarketSurvey.SurveyTransH.Export);
        cv.put("Latitude", MarketSurvey.SurveyTransH.Latitude);
        cv.put("Longitude", MarketSurvey.SurveyTransH.Longitude);
        cv.put("SatelliteTime", MarketSurvey.SurveyTransH.SatelliteTime);
        cv.put("CompanyID", MarketSurvey.SurveyTransH.CompanyID);
        cv.put("BranchCode", MarketSurvey.SurveyTransH.BranchCode);
        cv.put("SyncStatus", "0");
        cv.put("last_modified", now());
        return ExecuteNonQuery_Insert(context, "SurveyTransHeader", cv);
    }

    public static Boolean DeleteSurveyTransHeader(String surveyNo) {
        return DeleteC("SurveyTransHeader", "SurveyNo = ?", surveyNo);
    }

    public static Boolean DeleteSurveyTransDetail(String surveyNo) {
        return DeleteC("SurveyTransDetail", "SurveyNo = ?", surveyNo);
    }

    /** Inserts CustStockHeader (the call card) from Callcard.CustStockH. */
    public static Boolean SaveCustStockHeader(Context context) {
        ContentValues cv = new ContentValues();
        cv.put("CountNo", Callcard.CustStockH.CountNo);
        cv.put("SalesNo", Callcard.CustStockH.SalesNo);
        cv.put("CustNo", Callcard.CustStockH.CustNo);
        cv.put("CountDate", Callcard.CustStockH.CountDate);
        cv.put("CountTime", Callcard.CustStockH.CountTime);
        cv.put("CountStatus", Callcard.CustStockH.CountStatus);
        cv.put("Export", Callcard.CustStockH.Export);
        cv.put("Latitude", Callcard.CustStockH.Latitude);
        cv.put("Longitude", Callcard.CustStockH.Longitude);
        cv.put("SatelliteTime", Callcard.CustStockH.SatelliteTime);
        cv.put("SyncStatus", "0");
        cv.put("last_modified", now());
        return ExecuteNonQuery_Insert(context, "CustStockHeader", cv);
    }

    public static Boolean DeleteCustStockHeader(String countNo) {
        return DeleteC("CustStockHeader", "CountNo = ?", countNo);
    }

    public static Boolean DeleteCustStockDetail(String countNo) {
        return DeleteC("CustStockDetail", "CountNo = ?", countNo);
    }

    // ---- order suggestion (call card, order history) ----

    /** The item codes of the customer's call card of that date. */
    public static Cursor getOrderSuggest(String countDate, String custNo) {
        return QueryC("SELECT DISTINCT d.ItemCode FROM CustStockDetail d INNER JOIN CustStockHeader h ON h.CountNo = d.CountNo"
                + " WHERE h.CountDate = ? AND h.CustNo = ? AND IFNULL(h.CountStatus,'') <> 'C' ORDER BY d.ItemCode", countDate, custNo);
    }

    /** The call-card count of the item on that date, with its unit. */
    public static Cursor getOrderSuggestByItem(String countDate, String custNo, String itemCode) {
        return QueryC("SELECT d.ItemCode, d.Qty, d.UnitCode, IFNULL(u.UnitName, d.UnitCode) AS UnitName, IFNULL(o.UnitFactor,1) AS UnitFactor"
                + " FROM CustStockDetail d INNER JOIN CustStockHeader h ON h.CountNo = d.CountNo"
                + " LEFT JOIN Unit u ON u.UnitCode = d.UnitCode LEFT JOIN UnitOfItem o ON o.ItemCode = d.ItemCode AND o.UnitCode = d.UnitCode"
                + " WHERE h.CountDate = ? AND h.CustNo = ? AND d.ItemCode = ? AND IFNULL(h.CountStatus,'') <> 'C'", countDate, custNo, itemCode);
    }

    /** The customer's invoiced quantities of the item (OrderHistory), newest first. */
    public static Cursor getOrderSuggestByItem(String custNo, String itemCode) {
        return QueryC("SELECT InvDate, InvQty, PackSize FROM OrderHistory WHERE CustNo = ? AND ItemCode = ? ORDER BY InvDate DESC", custNo, itemCode);
    }

    public static Cursor getSyscof() {
        return QueryC("SELECT SaftyFactor FROM SysConf");
    }

    // ---------------------------------------------------------------------------------------
    // Payments (PaymentHeader, PaymentDetail) and Outstanding, written from the Payment statics.
    // ---------------------------------------------------------------------------------------

    /** Runs a query with parameters; null (logged) when it fails. The caller closes the cursor. */
    private static Cursor queryPayment(String sql, String[] args) {
        try {
            return getDatabase().rawQuery(sql, args);
        } catch (Exception e) {
            Log.e("DBAdapter.Payment", e.toString() + " " + sql);
            return null;
        }
    }

    /** Never null, so a missing key matches no row instead of throwing. */
    private static String keyPayment(String value) {
        return value == null ? "" : value;
    }

    /**
     * The invoice numbers of a list given either bare ("INV01", as the order flow passes it) or
     * quoted and comma separated ("'A','B'", as CheckInvoice builds it).
     */
    static String[] splitInvList(String invList) {
        java.util.ArrayList<String> list = new java.util.ArrayList<String>();
        if (invList != null) {
            for (String s : invList.split(",")) {
                s = s.trim();
                if (s.startsWith("'") && s.endsWith("'") && s.length() >= 2) {
                    s = s.substring(1, s.length() - 1);
                }
                if (!s.equals("")) {
                    list.add(s);
                }
            }
        }
        return list.toArray(new String[0]);
    }

    /** "?,?,?" for n values ("''" for none, so IN () still parses and matches nothing). */
    static String placeholders(int n) {
        if (n == 0) return "''";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.toString();
    }

    private static ContentValues paymentHeaderValues() {
        ContentValues cv = new ContentValues();
        cv.put("PaymentNo", Payment.PAYMENT_HEADER.PaymentNo);
        cv.put("PaymentDate", Payment.PAYMENT_HEADER.PaymentDate);
        cv.put("SalesNo", Payment.PAYMENT_HEADER.SalesNo);
        cv.put("CustNo", Payment.PAYMENT_HEADER.CustNo);
        // PaymentHeader has no TotalCredit column; TotalCredit stays in memory only.
        cv.put("TotalCash", Payment.PAYMENT_HEADER.TotalCash);
        cv.put("TotalCheq", Payment.PAYMENT_HEADER.TotalCheq);
        cv.put("TotalDraff", Payment.PAYMENT_HEADER.TotalDraff);
        cv.put("TotalTransfer", Payment.PAYMENT_HEADER.TotalTransfer);
        cv.put("TotalCoupon", Payment.PAYMENT_HEADER.TotalCoupon);
        cv.put("TotalDiscNote", Payment.PAYMENT_HEADER.TotalDiscNote);
        cv.put("TotalOther", Payment.PAYMENT_HEADER.TotalOther);
        cv.put("TotalDisc", Payment.PAYMENT_HEADER.TotalDisc);
        cv.put("PaymentStatus", Payment.PAYMENT_HEADER.PaymentStatus);
        cv.put("PaymentCode", Payment.PAYMENT_HEADER.PaymentCode);
        cv.put("CompanyID", Payment.PAYMENT_HEADER.CompanyID);
        cv.put("BranchCode", Payment.PAYMENT_HEADER.BranchCode);
        cv.put("Latitude", Payment.PAYMENT_HEADER.Latitude);
        cv.put("Longitude", Payment.PAYMENT_HEADER.Longitude);
        cv.put("last_modified", now());
        return cv;
    }

    public static Boolean SavePaymentHeader(Context context) {
        try {
            ContentValues cv = paymentHeaderValues();
            cv.put("SyncStatus", Payment.PAYMENT_HEADER.SyncStatus == null ? 0 : Payment.PAYMENT_HEADER.SyncStatus);
            cv.put("Export", 0);
            return getDatabase().insertOrThrow("PaymentHeader", null, cv) != -1;
        } catch (Exception e) {
            Log.e("DBAdapter.SavePaymentHeader", e.toString());
            return false;
        }
    }

    /** Writes PAYMENT_HEADER back over its row; a changed payment is not synced any more. */
    public static Boolean UpdatePaymentHeader(Context context) {
        try {
            ContentValues cv = paymentHeaderValues();
            cv.put("SyncStatus", 0);
            getDatabase().update("PaymentHeader", cv, "PaymentNo=?",
                    new String[]{keyPayment(Payment.PAYMENT_HEADER.PaymentNo)});
            return true;
        } catch (Exception e) {
            Log.e("DBAdapter.UpdatePaymentHeader", e.toString());
            return false;
        }
    }

    public static Boolean SavePaymentDetail(Context context) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("PaymentNo", Payment.PAYMENT_DETAIL.PaymentNo);
            cv.put("InvNo", Payment.PAYMENT_DETAIL.InvNo);
            cv.put("PaymentType", Payment.PAYMENT_DETAIL.PaymentType);
            cv.put("CheqNo", Payment.PAYMENT_DETAIL.CheqNo);
            cv.put("CheqDate", Payment.PAYMENT_DETAIL.CheqDate);
            cv.put("BankCode", Payment.PAYMENT_DETAIL.BankCode);
            cv.put("PaymentAmt", Payment.PAYMENT_DETAIL.PaymentAmt);
            cv.put("PayInBank", Payment.PAYMENT_DETAIL.PayInBank);
            cv.put("last_modified", now());
            return getDatabase().insertOrThrow("PaymentDetail", null, cv) != -1;
        } catch (Exception e) {
            Log.e("DBAdapter.SavePaymentDetail", e.toString());
            return false;
        }
    }

    /** Updates the row of PAYMENT_DETAIL's payment, invoice and type. */
    public static Boolean UpdatePaymentDetail(Context context) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("CheqNo", Payment.PAYMENT_DETAIL.CheqNo);
            cv.put("CheqDate", Payment.PAYMENT_DETAIL.CheqDate);
            cv.put("BankCode", Payment.PAYMENT_DETAIL.BankCode);
            cv.put("PaymentAmt", Payment.PAYMENT_DETAIL.PaymentAmt);
            cv.put("PayInBank", Payment.PAYMENT_DETAIL.PayInBank);
            cv.put("last_modified", now());
            getDatabase().update("PaymentDetail", cv, "PaymentNo=? AND InvNo=? AND PaymentType=?",
                    new String[]{keyPayment(Payment.PAYMENT_DETAIL.PaymentNo), keyPayment(Payment.PAYMENT_DETAIL.InvNo),
                            keyPayment(Payment.PAYMENT_DETAIL.PaymentType)});
            return true;
        } catch (Exception e) {
            Log.e("DBAdapter.UpdatePaymentDetail", e.toString());
            return false;
        }
    }

    public static Boolean UpdatePaymentStatus(Context context, String paymentNo, String status) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("PaymentStatus", status);
            cv.put("SyncStatus", 0);
            cv.put("Export", 0);
            cv.put("last_modified", now());
            getDatabase().update("PaymentHeader", cv, "PaymentNo=?", new String[]{keyPayment(paymentNo)});
            return true;
        } catch (Exception e) {
            Log.e("DBAdapter.UpdatePaymentStatus", e.toString());
            return false;
        }
    }

    /** Points the sale at its current payment number. */
    public static Boolean UpdatePaymentNoBySales(Context context, String salesNo, String paymentNo) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("PaymentNo", paymentNo);
            getDatabase().update("Sales", cv, "SalesNo=?", new String[]{keyPayment(salesNo)});
            return true;
        } catch (Exception e) {
            Log.e("DBAdapter.UpdatePaymentNoBySales", e.toString());
            return false;
        }
    }

    public static Boolean DeletePaymentHeader(String paymentNo) {
        try {
            getDatabase().delete("PaymentHeader", "PaymentNo=?", new String[]{keyPayment(paymentNo)});
            return true;
        } catch (Exception e) {
            Log.e("DBAdapter.DeletePaymentHeader", e.toString());
            return false;
        }
    }

    /** Deletes every detail row of the payment. */
    public static Boolean DeletePaymentDetail(String paymentNo) {
        try {
            getDatabase().delete("PaymentDetail", "PaymentNo=?", new String[]{keyPayment(paymentNo)});
            return true;
        } catch (Exception e) {
            Log.e("DBAdapter.DeletePaymentDetail", e.toString());
            return false;
        }
    }

    /** Deletes one detail row; a null invoice or cheque number matches a stored null or "". */
    public static Boolean DeletePaymentDetail(String paymentNo, String invNo, String paymentType, String cheqNo) {
        try {
            getDatabase().delete("PaymentDetail",
                    "PaymentNo=? AND IFNULL(InvNo,'')=? AND PaymentType=? AND IFNULL(CheqNo,'')=?",
                    new String[]{keyPayment(paymentNo), keyPayment(invNo), keyPayment(paymentType), keyPayment(cheqNo)});
            return true;
        } catch (Exception e) {
            Log.e("DBAdapter.DeletePaymentDetail", e.toString());
            return false;
        }
    }

    public static Boolean DeletePaymentDetailByPayType(String paymentNo, String paymentType) {
        try {
            getDatabase().delete("PaymentDetail", "PaymentNo=? AND PaymentType=?",
                    new String[]{keyPayment(paymentNo), keyPayment(paymentType)});
            return true;
        } catch (Exception e) {
            Log.e("DBAdapter.DeletePaymentDetailByPayType", e.toString());
            return false;
        }
    }

    /** InvNo, PaymentType and sumPaymentAmt, one row per invoice and type. */
    public static Cursor SelectPaymentDetail(String paymentNo) {
        return queryPayment("SELECT InvNo, PaymentType, SUM(PaymentAmt) AS sumPaymentAmt FROM PaymentDetail"
                + " WHERE PaymentNo=? GROUP BY InvNo, PaymentType ORDER BY InvNo, PaymentType", new String[]{keyPayment(paymentNo)});
    }

    /** InvNo, CheqNo and PaymentAmt of every row of one type. */
    public static Cursor SelectPaymentDetail(String paymentNo, String paymentType) {
        return queryPayment("SELECT InvNo, CheqNo, PaymentAmt FROM PaymentDetail WHERE PaymentNo=? AND PaymentType=?"
                + " ORDER BY InvNo, CheqNo", new String[]{keyPayment(paymentNo), keyPayment(paymentType)});
    }

    /** The payment's invoice numbers (InvNo), once each. */
    public static Cursor GetPaymentDetail(String paymentNo) {
        return queryPayment("SELECT DISTINCT InvNo FROM PaymentDetail WHERE PaymentNo=? ORDER BY InvNo",
                new String[]{keyPayment(paymentNo)});
    }

    public static Cursor SelectInvNo(String paymentNo) {
        return queryPayment("SELECT DISTINCT InvNo FROM PaymentDetail WHERE PaymentNo=? ORDER BY InvNo",
                new String[]{keyPayment(paymentNo)});
    }

    public static Cursor SelectInvoice(String paymentNo) {
        return queryPayment("SELECT DISTINCT InvNo FROM PaymentDetail WHERE PaymentNo=? ORDER BY InvNo",
                new String[]{keyPayment(paymentNo)});
    }

    /** One row, SUMBalance = the number of invoices the payment's detail rows cover. */
    public static Cursor CheckPaymentDetail(String paymentNo) {
        return queryPayment("SELECT COUNT(DISTINCT InvNo) AS SUMBalance FROM PaymentDetail WHERE PaymentNo=?",
                new String[]{keyPayment(paymentNo)});
    }

    /** InvNo and the invoice's Balance (0 when it has no Outstanding row), one row per invoice. */
    public static Cursor SelectDetailInv(String paymentNo) {
        return queryPayment("SELECT D.InvNo, IFNULL(MAX(O.Balance),0) AS Balance FROM PaymentDetail D"
                + " LEFT OUTER JOIN PaymentHeader H ON H.PaymentNo = D.PaymentNo"
                + " LEFT OUTER JOIN Outstanding O ON O.InvNumber = D.InvNo AND O.CustNo = H.CustNo"
                + " WHERE D.PaymentNo=? GROUP BY D.InvNo ORDER BY D.InvNo", new String[]{keyPayment(paymentNo)});
    }

    /** As SelectDetailInv, but only the invoices that have an Outstanding row of the payment's customer. */
    public static Cursor SelectDetailInv_New(String paymentNo) {
        return queryPayment("SELECT D.InvNo, MAX(O.Balance) AS Balance FROM PaymentDetail D"
                + " INNER JOIN PaymentHeader H ON H.PaymentNo = D.PaymentNo"
                + " INNER JOIN Outstanding O ON O.InvNumber = D.InvNo AND O.CustNo = H.CustNo"
                + " WHERE D.PaymentNo=? GROUP BY D.InvNo ORDER BY D.InvNo", new String[]{keyPayment(paymentNo)});
    }

    /** The payment lines: PaymentType, CheqNo and the PaymentAmt summed over the invoices. */
    public static Cursor SelectDetailPay(String paymentNo) {
        return queryPayment("SELECT PaymentType, IFNULL(CheqNo,'') AS CheqNo, SUM(PaymentAmt) AS PaymentAmt FROM PaymentDetail"
                + " WHERE PaymentNo=? GROUP BY PaymentType, IFNULL(CheqNo,'') ORDER BY PaymentType, CheqNo",
                new String[]{keyPayment(paymentNo)});
    }

    public static Cursor SelectBank() {
        return queryPayment("SELECT BankCode, BankName FROM Bank ORDER BY BankCode", null);
    }

    /** InvNumber and Balance of the customer's Outstanding rows in the invoice list (either form). */
    public static Cursor SelectOutStandingByInvList(String custNo, String invList) {
        String[] inv = splitInvList(invList);
        String[] args = new String[inv.length + 1];
        args[0] = keyPayment(custNo);
        System.arraycopy(inv, 0, args, 1, inv.length);
        return queryPayment("SELECT InvNumber, Balance FROM Outstanding WHERE CustNo=? AND InvNumber IN ("
                + placeholders(inv.length) + ") ORDER BY InvNumber", args);
    }

    /** Writes Payment.OutStanding back over the customer's row for that invoice. */
    public static Boolean UpdateOutStanding(Context context) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("Balance", Payment.OutStanding.Balance);
            cv.put("PayTotal", Payment.OutStanding.PayTotal);
            cv.put("Completely", Payment.OutStanding.Completely);
            cv.put("TransferAmt", Payment.OutStanding.TransferAmt);
            cv.put("SyncStatus", 0);
            cv.put("last_modified", now());
            getDatabase().update("Outstanding", cv, "CustNo=? AND InvNumber=?",
                    new String[]{keyPayment(Payment.OutStanding.CustNo), keyPayment(Payment.OutStanding.InvNumber)});
            return true;
        } catch (Exception e) {
            Log.e("DBAdapter.UpdateOutStanding", e.toString());
            return false;
        }
    }

    /** Sets Completely to the given value on the Outstanding rows of every invoice of the payment. */
    public static Boolean UpdateOutStanding(Context context, String paymentNo, int completely) {
        try {
            getDatabase().execSQL("UPDATE Outstanding SET Completely=?, SyncStatus=0, last_modified=?"
                    + " WHERE InvNumber IN (SELECT InvNo FROM PaymentDetail WHERE PaymentNo=?)"
                    + " AND CustNo IN (SELECT CustNo FROM PaymentHeader WHERE PaymentNo=?)",
                    new Object[]{completely, now(), keyPayment(paymentNo), keyPayment(paymentNo)});
            return true;
        } catch (Exception e) {
            Log.e("DBAdapter.UpdateOutStanding", e.toString());
            return false;
        }
    }

    public static Boolean DeleteOutStanding(String custNo, String invNo) {
        try {
            getDatabase().delete("Outstanding", "CustNo=? AND InvNumber=?", new String[]{keyPayment(custNo), keyPayment(invNo)});
            return true;
        } catch (Exception e) {
            Log.e("DBAdapter.DeleteOutStanding", e.toString());
            return false;
        }
    }

    /** The same as UpdatePaymentStatus, under the name OrderLogic uses. */
    public static Boolean Update_Payment_Status(Context context, String paymentNo, String status) {
        return UpdatePaymentStatus(context, paymentNo, status);
    }

    /** Deletes the Outstanding rows of the invoice number, whatever the customer. */
    public static Boolean DeleteOutStanding(String invNo) {
        try {
            getDatabase().delete("Outstanding", "InvNumber=?", new String[]{keyPayment(invNo)});
            return true;
        } catch (Exception e) {
            Log.e("DBAdapter.DeleteOutStanding", e.toString());
            return false;
        }
    }

    /** Writes Payment.OutStanding: an update of the customer's row for the invoice when IsRecord, otherwise an insert. */
    public static Boolean SaveOutStanding(Context context) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("CustNo", Payment.OutStanding.CustNo);
            cv.put("InvNumber", Payment.OutStanding.InvNumber);
            cv.put("InvDate", Payment.OutStanding.InvDate);
            cv.put("Balance", Payment.OutStanding.Balance);
            cv.put("PayTotal", Payment.OutStanding.PayTotal);
            cv.put("Completely", Payment.OutStanding.Completely);
            cv.put("TransferAmt", Payment.OutStanding.TransferAmt);
            cv.put("CompanyID", Payment.OutStanding.CompanyID);
            cv.put("BranchCode", Payment.OutStanding.BranchCode);
            cv.put("SyncStatus", 0);
            cv.put("last_modified", now());
            if (Payment.OutStanding.IsRecord != null && Payment.OutStanding.IsRecord) {
                getDatabase().update("Outstanding", cv, "CustNo=? AND InvNumber=?",
                        new String[]{keyPayment(Payment.OutStanding.CustNo), keyPayment(Payment.OutStanding.InvNumber)});
                return true;
            }
            return getDatabase().insertOrThrow("Outstanding", null, cv) != -1;
        } catch (Exception e) {
            Log.e("DBAdapter.SaveOutStanding", e.toString());
            return false;
        }
    }

    /** PaymentNo, PaymentType and PaymentAmt of every detail row that names the invoice. */
    public static Cursor SelectPaymentByInv(String invNo) {
        return queryPayment("SELECT PaymentNo, PaymentType, PaymentAmt FROM PaymentDetail WHERE InvNo=? ORDER BY PaymentNo",
                new String[]{keyPayment(invNo)});
    }

    /** True when the payment has at most one detail row, so the whole payment goes with it. */
    public static Boolean CountPaymentDetail(Context context, String paymentNo) {
        Cursor c = queryPayment("SELECT COUNT(*) FROM PaymentDetail WHERE PaymentNo=?", new String[]{keyPayment(paymentNo)});
        try {
            return c != null && c.moveToFirst() && c.getInt(0) <= 1;
        } finally {
            if (c != null) c.close();
        }
    }

    // Returns, stock on van, stock count, product requests.

    /** Runs a parameterised query; null (and a log line) when it fails, like ExecuteQuery. */
    private static Cursor queryE(String tag, String sql, String... args) {
        try {
            return getDatabase().rawQuery(sql, args);
        } catch (Exception e) {
            Log.e("DBAdapter." + tag, e.toString() + " " + sql);
            return null;
        }
    }

    /** Filter on Item (alias I) for a class and category picked in the spinners; '-1' and '-2' are the placeholders. */
    private static String itemFilterE(String cls, String cat, java.util.List<String> args) {
        String where = "";
        if (cls != null && !"-1".equals(cls) && !"-2".equals(cls)) {
            where += " AND I.ClassCode = ?";
            args.add(cls);
        }
        if (cat != null && !"-1".equals(cat) && !"-2".equals(cat)) {
            where += " AND I.CategoryCode = ?";
            args.add(cat);
        }
        return where;
    }

    // ---- returns ----

    /** Number of lines of a return. */
    public static int CountRecordReturnDetail(Context context, String refundNo) {
        int count = 0;
        Cursor c = queryE("CountRecordReturnDetail", "SELECT COUNT(*) AS CNT FROM RefundDetail WHERE RefundNo = ?", String.valueOf(refundNo));
        if (c != null) {
            if (c.moveToFirst()) count = c.getInt(0);
            c.close();
        }
        return count;
    }

    /** The non-cancelled return a payment pays (its only caller, the collection report's Cancel, passes a payment number). */
    public static Cursor HasReturn(String paymentNo) {
        return queryE("HasReturn", "SELECT H.RefundNo FROM RefundHeader H WHERE IFNULL(H.RefundStatus,'') <> 'C' "
                + " AND H.RefundNo IN (SELECT InvNo FROM PaymentDetail WHERE PaymentNo = ?)", String.valueOf(paymentNo));
    }

    // ---- stock on van ----

    /** The StockOnVan row of one item on a van (PackSize from Item when the row has none). */
    public static Cursor Get_StockOnVan(String vanNo, String itemCode) {
        return queryE("Get_StockOnVan", "SELECT S.VanNo, S.ItemCode, IFNULL(S.PackSize,IFNULL(I.PackSize,0)) AS PackSize, S.OnhandQty, S.OnhandAmt, S.BFQty, S.BFAmt,"
                + " S.NetCost, S.MinStock, S.MaxStock, S.DamageQty"
                + " FROM StockOnVan S LEFT OUTER JOIN Item I ON I.ItemCode = S.ItemCode"
                + " WHERE S.VanNo = ? AND S.ItemCode = ?", String.valueOf(vanNo), String.valueOf(itemCode));
    }

    /** Every item on a van with its pack size, cost and price (from Item) and on-hand quantity. */
    public static Cursor SelectStockOnVan(String vanNo) {
        return queryE("SelectStockOnVan", "SELECT S.ItemCode, IFNULL(S.PackSize,IFNULL(I.PackSize,0)) AS PackSize, IFNULL(I.Cost,0) AS Cost, IFNULL(I.Price,0) AS Price,"
                + " IFNULL(S.OnhandQty,0) AS OnhandQty"
                + " FROM StockOnVan S LEFT OUTER JOIN Item I ON I.ItemCode = S.ItemCode"
                + " WHERE S.VanNo = ? ORDER BY S.ItemCode", String.valueOf(vanNo));
    }

    // ---- stock count ----

    /** Counts of this salesman printed (status P) and not yet sent to the back office. */
    public static Cursor queryCheckTableCountStkHeaderStatusPNotSync(String salesNo, String tableName) {
        return queryE("queryCheckTableCountStkHeaderStatusPNotSync", "SELECT CountNo FROM " + tableName
                + " WHERE SalesNo = ? AND CountStatus = 'P' AND IFNULL(SyncStatus,'0') IN ('0','')", String.valueOf(salesNo));
    }

    /** Order headers not yet sent to the back office. */
    public static Cursor queryCheckTableOrderHeaderSyncStatus() {
        return queryE("queryCheckTableOrderHeaderSyncStatus", "SELECT OrderNo FROM OrderHeader WHERE IFNULL(SyncStatus,'0') IN ('0','')");
    }

    /** Return headers not yet sent to the back office. */
    public static Cursor queryCheckTableRefundHeaderSyncStatus() {
        return queryE("queryCheckTableRefundHeaderSyncStatus", "SELECT RefundNo FROM RefundHeader WHERE IFNULL(SyncStatus,'0') IN ('0','')");
    }

    /** Payment headers not yet sent to the back office. */
    public static Cursor queryCheckTablePaymentHeaderSyncStatus() {
        return queryE("queryCheckTablePaymentHeaderSyncStatus", "SELECT PaymentNo FROM PaymentHeader WHERE IFNULL(SyncStatus,'0') IN ('0','')");
    }

    /** The open (status N) counts of a salesman, newest first. */
    public static Cursor GetCountStkHeaderOpen(String salesNo) {
        return queryE("GetCountStkHeaderOpen", "SELECT CountNo FROM CountStkHeader WHERE SalesNo = ? AND CountStatus = 'N' ORDER BY CountNo DESC",
                String.valueOf(salesNo));
    }

    /** One CountStkHeader row. */
    public static Cursor GetCountStkHeader(String countNo) {
        return queryE("GetCountStkHeader", "SELECT CountNo, CountDate, VanNo, SalesNo, TotalOnhandAmt, TotalCountAmt, TotalDiffAmt,"
                + " CountStatus, SyncStatus, CompanyID, BranchCode FROM CountStkHeader WHERE CountNo = ?", String.valueOf(countNo));
    }

    /** Any line of a count. */
    public static Cursor CountStkHasDetail(String countNo) {
        return queryE("CountStkHasDetail", "SELECT ItemCode FROM CountStkDetail WHERE CountNo = ? LIMIT 1", String.valueOf(countNo));
    }

    /** One CountStkDetail line. */
    public static Cursor GetCountStkDetail(String countNo, String itemCode) {
        return queryE("GetCountStkDetail", "SELECT CountNo, ItemCode, Cost, Price, PackSize, OnhandQty, OnhandAmt, CountQty, CountAmt,"
                + " DiffQty, DiffAmt FROM CountStkDetail WHERE CountNo = ? AND ItemCode = ?", String.valueOf(countNo), String.valueOf(itemCode));
    }

    /** Lines of a count with the item name, for item codes starting with itemFilter. */
    public static Cursor SelectDetail(String countNo, String itemFilter) {
        return queryE("SelectDetail", "SELECT D.ItemCode AS _id, D.ItemCode, IFNULL(I.ItemDesc,'') AS ItemDesc, IFNULL(D.CountQty,0) AS CountQty,"
                + " D.OnhandQty, D.DiffQty FROM CountStkDetail D LEFT OUTER JOIN Item I ON I.ItemCode = D.ItemCode"
                + " WHERE D.CountNo = ? AND D.ItemCode LIKE ? ORDER BY D.ItemCode",
                String.valueOf(countNo), (itemFilter == null ? "" : itemFilter) + "%");
    }

    public static Boolean DeleteCountStockDetail(String countNo) {
        try {
            getDatabase().delete("CountStkDetail", "CountNo = ?", new String[]{String.valueOf(countNo)});
            return true;
        } catch (Exception e) {
            Log.e("DBAdapter.DeleteCountStockDetail", e.toString());
            return false;
        }
    }

    public static Boolean DeleteCountStockHeader(String countNo) {
        try {
            getDatabase().delete("CountStkHeader", "CountNo = ?", new String[]{String.valueOf(countNo)});
            return true;
        } catch (Exception e) {
            Log.e("DBAdapter.DeleteCountStockHeader", e.toString());
            return false;
        }
    }

    /** Deletes one line of a count. */
    public static Boolean DeleteCountStkDetail(String countNo, String itemCode) {
        try {
            getDatabase().delete("CountStkDetail", "CountNo = ? AND ItemCode = ?", new String[]{String.valueOf(countNo), String.valueOf(itemCode)});
            return true;
        } catch (Exception e) {
            Log.e("DBAdapter.DeleteCountStkDetail", e.toString());
            return false;
        }
    }

    /** Sales.CountNo of a salesman (the current count number). */
    public static Boolean UpdateCountNoBySales(Context context, String salesNo, String countNo) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("CountNo", countNo);
            cv.put("last_modified", now());
            getDatabase().update("Sales", cv, "SalesNo = ?", new String[]{String.valueOf(salesNo)});
            return true;
        } catch (Exception e) {
            Log.e("DBAdapter.UpdateCountNoBySales", e.toString());
            return false;
        }
    }

    /** CountStkHeader.CountStatus of one count; the header is to be sent again (SyncStatus 0). */
    public static Boolean UpdateCountStkStatus(Context context, String countNo, String status) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("CountStatus", status);
            cv.put("SyncStatus", "0");
            cv.put("last_modified", now());
            getDatabase().update("CountStkHeader", cv, "CountNo = ?", new String[]{String.valueOf(countNo)});
            return true;
        } catch (Exception e) {
            Log.e("DBAdapter.UpdateCountStkStatus", e.toString());
            return false;
        }
    }

    /** Writes CountStock.Detail: updates the line when IsRecord, otherwise inserts it. */
    public static Boolean UpdateCountStockDetail(Context context) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("Cost", CountStock.Detail.Cost);
            cv.put("Price", CountStock.Detail.Price);
            cv.put("PackSize", CountStock.Detail.PackSize);
            cv.put("OnhandQty", CountStock.Detail.OnhandQty);
            cv.put("OnhandAmt", CountStock.Detail.OnhandAmt);
            cv.put("CountQty", CountStock.Detail.CountQty);
            cv.put("CountAmt", CountStock.Detail.CountAmt);
            cv.put("DiffQty", CountStock.Detail.DiffQty);
            cv.put("DiffAmt", CountStock.Detail.DiffAmt);
            cv.put("last_modified", now());
            if (Boolean.TRUE.equals(CountStock.Detail.IsRecord)) {
                return getDatabase().update("CountStkDetail", cv, "CountNo = ? AND ItemCode = ?",
                        new String[]{String.valueOf(CountStock.Detail.CountNo), String.valueOf(CountStock.Detail.ItemCode)}) > 0;
            }
            cv.put("CountNo", CountStock.Detail.CountNo);
            cv.put("ItemCode", CountStock.Detail.ItemCode);
            return getDatabase().insertOrThrow("CountStkDetail", null, cv) != -1;
        } catch (Exception e) {
            Log.e("DBAdapter.UpdateCountStockDetail", e.toString());
            return false;
        }
    }

    // ---- product requests ----

    /** Dates that have a request, newest first. */
    public static Cursor getDateReq() {
        return queryE("getDateReq", "SELECT DISTINCT ReqDate AS _id, ReqDate FROM ReqHeader ORDER BY ReqDate DESC");
    }

    /** Requests of one date. */
    public static Cursor getReqHeader(String reqDate) {
        return queryE("getReqHeader", "SELECT ReqNo AS _id, ReqNo, VanNo, ShipDate, ShipTo, ReqStatus, SyncStatus FROM ReqHeader"
                + " WHERE ReqDate = ? ORDER BY ReqNo", String.valueOf(reqDate));
    }

    /** One request header. */
    public static Cursor GetReqHeader(String reqNo) {
        return queryE("GetReqHeader", "SELECT ReqDate, SalesNo, VanNo, ShipDate, ShipTo, ReqStatus, SyncStatus FROM ReqHeader WHERE ReqNo = ?",
                String.valueOf(reqNo));
    }

    /** One request line. */
    public static Cursor getReqDetail(String reqNo, Short seq, String itemCode) {
        return queryE("getReqDetail", "SELECT OnhandQty, RequestQty, RequestUnitCode, RequestUnitFactor FROM ReqDetail"
                + " WHERE ReqNo = ? AND Seq = ? AND ItemCode = ?", String.valueOf(reqNo), String.valueOf(seq), String.valueOf(itemCode));
    }

    /** Any line of a request. */
    public static Cursor ReqHasDetail(String reqNo) {
        return queryE("ReqHasDetail", "SELECT Seq FROM ReqDetail WHERE ReqNo = ? LIMIT 1", String.valueOf(reqNo));
    }

    /** Lines of a request for one item and unit. */
    public static Cursor ReqHasDetail(String reqNo, String itemCode, String unitCode) {
        return queryE("ReqHasDetail", "SELECT Seq FROM ReqDetail WHERE ReqNo = ? AND ItemCode = ? AND RequestUnitCode = ?",
                String.valueOf(reqNo), String.valueOf(itemCode), String.valueOf(unitCode));
    }

    /** Highest line number of a request (SQ), 0 for none; the next line takes SQ + 1. */
    public static Cursor GetCountSeqReq(String reqNo) {
        return queryE("GetCountSeqReq", "SELECT IFNULL(MAX(Seq),0) AS SQ FROM ReqDetail WHERE ReqNo = ?", String.valueOf(reqNo));
    }

    /** Lines of a request with the item name, for item codes starting with itemFilter. */
    public static Cursor SelectReqDetail(String reqNo, String itemFilter) {
        return queryE("SelectReqDetail", "SELECT D.Seq AS _id, D.Seq, D.ItemCode, IFNULL(I.ItemDesc,'') AS ItemDesc, IFNULL(D.RequestQty,0) AS RequestQty,"
                + " D.RequestUnitCode, D.RequestUnitFactor FROM ReqDetail D LEFT OUTER JOIN Item I ON I.ItemCode = D.ItemCode"
                + " WHERE D.ReqNo = ? AND D.ItemCode LIKE ? ORDER BY D.Seq",
                String.valueOf(reqNo), (itemFilter == null ? "" : itemFilter) + "%");
    }

    /** Writes Req.DETAIL: inserts a new line, or (IsRecord) updates the quantity and unit of line ReqNo + Seq. */
    public static Boolean SaveReqDetail(Context context) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("RequestQty", Req.DETAIL.RequestQty);
            cv.put("RequestUnitCode", Req.DETAIL.RequestUnitCode);
            cv.put("RequestUnitFactor", Req.DETAIL.RequestUnitFactor);
            cv.put("last_modified", now());
            if (Boolean.TRUE.equals(Req.DETAIL.IsRecord)) {
                return getDatabase().update("ReqDetail", cv, "ReqNo = ? AND Seq = ?",
                        new String[]{String.valueOf(Req.DETAIL.ReqNo), String.valueOf(Req.DETAIL.Seq)}) > 0;
            }
            cv.put("ReqNo", Req.DETAIL.ReqNo);
            cv.put("Seq", Req.DETAIL.Seq);
            cv.put("ItemCode", Req.DETAIL.ItemCode);
            cv.put("OnhandQty", Req.DETAIL.OnhandQty);
            return getDatabase().insertOrThrow("ReqDetail", null, cv) != -1;
        } catch (Exception e) {
            Log.e("DBAdapter.SaveReqDetail", e.toString());
            return false;
        }
    }

    /** Deletes one line of a request. */
    public static Boolean DeleteReqDetailLine(String reqNo, Short seq) {
        try {
            getDatabase().delete("ReqDetail", "ReqNo = ? AND Seq = ?", new String[]{String.valueOf(reqNo), String.valueOf(seq)});
            return true;
        } catch (Exception e) {
            Log.e("DBAdapter.DeleteReqDetailLine", e.toString());
            return false;
        }
    }

    /** Ship date and ship-to of request Req.HEADER.ReqNo. */
    public static boolean UpdateRequestHeader(Context context) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("ShipDate", Req.HEADER.ShipDate);
            cv.put("ShipTo", Req.HEADER.ShipTo);
            cv.put("last_modified", now());
            return getDatabase().update("ReqHeader", cv, "ReqNo = ?", new String[]{String.valueOf(Req.HEADER.ReqNo)}) > 0;
        } catch (Exception e) {
            Log.e("DBAdapter.UpdateRequestHeader", e.toString());
            return false;
        }
    }

    /** ReqHeader.ReqStatus of one request; the header is to be sent again (SyncStatus 0). */
    public static Boolean UpdateReqStatus2(Context context, String reqNo, String status) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("ReqStatus", status);
            cv.put("SyncStatus", "0");
            cv.put("Export", 0);
            cv.put("last_modified", now());
            getDatabase().update("ReqHeader", cv, "ReqNo = ?", new String[]{String.valueOf(reqNo)});
            return true;
        } catch (Exception e) {
            Log.e("DBAdapter.UpdateReqStatus2", e.toString());
            return false;
        }
    }

    // ---- products and units ----

    /** Units of an item (UnitCode, UnitName), biggest first. */
    public static Cursor getUnitName_All(String itemCode) {
        return queryE("getUnitName_All", "SELECT U.UnitCode AS _id, U.UnitCode, IFNULL(N.UnitName,U.UnitCode) AS UnitName, U.UnitFactor"
                + " FROM UnitOfItem U LEFT OUTER JOIN Unit N ON N.UnitCode = U.UnitCode"
                + " WHERE U.ItemCode = ? ORDER BY U.UnitFactor DESC", String.valueOf(itemCode));
    }

    /** Units of the item typed as an item code or a barcode, biggest first. */
    public static Cursor getUnitNameBarcode(String barcode) {
        return queryE("getUnitNameBarcode", "SELECT U.UnitCode AS _id, U.UnitCode, IFNULL(N.UnitName,U.UnitCode) AS UnitName, U.UnitFactor"
                + " FROM UnitOfItem U LEFT OUTER JOIN Unit N ON N.UnitCode = U.UnitCode"
                + " WHERE U.ItemCode = (SELECT I.ItemCode FROM Item I WHERE I.ItemCode = ?"
                + " UNION SELECT B.ItemCode FROM Barcode B WHERE B.ItemBarcode = ? OR B.Barcode = ? LIMIT 1)"
                + " ORDER BY U.UnitFactor DESC", String.valueOf(barcode), String.valueOf(barcode), String.valueOf(barcode));
    }

    /** The UnitOfItem row of an item and unit. */
    public static Cursor getUnitofItem(String itemCode, String unitCode) {
        return queryE("getUnitofItem", "SELECT ItemCode, UnitCode, UnitFactor, UnitPrice, UnitCost, UnitStatus FROM UnitOfItem"
                + " WHERE ItemCode = ? AND UnitCode = ?", String.valueOf(itemCode), String.valueOf(unitCode));
    }

    /** Units of an item (UnitCode, UnitName), biggest first. */
    public static Cursor Select_UnitOfItem_All(String itemCode) {
        return getUnitName_All(itemCode);
    }

    /** Items (_id, ItemCode, ItemDesc, OnhandQty on the van) of a class and category whose code starts with text. */
    public static Cursor SelectProductAll(String vanNo, String cls, String cat, String text) {
        java.util.List<String> args = new java.util.ArrayList<String>();
        args.add(String.valueOf(vanNo));
        String where = itemFilterE(cls, cat, args);
        if (text != null && !text.equals("")) {
            where += " AND I.ItemCode LIKE ?";
            args.add(text + "%");
        }
        return queryE("SelectProductAll", "SELECT I.ItemCode AS _id, I.ItemCode, I.ItemDesc, IFNULL(S.OnhandQty,0) AS OnhandQty"
                + " FROM Item I LEFT OUTER JOIN StockOnVan S ON S.ItemCode = I.ItemCode AND S.VanNo = ?"
                + " WHERE (I.IsCancel = 0 OR I.IsCancel IS NULL)" + where + " ORDER BY I.ItemCode", args.toArray(new String[0]));
    }

    /** As SelectProductAll, matching text anywhere in the code or name, or a barcode. */
    public static Cursor SelectProductAll_Search(String vanNo, String cls, String cat, String text) {
        java.util.List<String> args = new java.util.ArrayList<String>();
        args.add(String.valueOf(vanNo));
        String where = itemFilterE(cls, cat, args);
        if (text != null && !text.equals("")) {
            where += " AND (I.ItemCode LIKE ? OR I.ItemDesc LIKE ? OR I.ItemCode IN (SELECT B.ItemCode FROM Barcode B WHERE B.ItemBarcode = ? OR B.Barcode = ?))";
            args.add("%" + text + "%");
            args.add("%" + text + "%");
            args.add(text);
            args.add(text);
        }
        return queryE("SelectProductAll_Search", "SELECT I.ItemCode AS _id, I.ItemCode, I.ItemDesc, IFNULL(S.OnhandQty,0) AS OnhandQty"
                + " FROM Item I LEFT OUTER JOIN StockOnVan S ON S.ItemCode = I.ItemCode AND S.VanNo = ?"
                + " WHERE (I.IsCancel = 0 OR I.IsCancel IS NULL)" + where + " ORDER BY I.ItemCode", args.toArray(new String[0]));
    }

    /** Stock view: SelectProductAll for the salesman's van (Sales.VanNo). */
    public static Cursor SelectProduct_NEW(String cls, String cat, String text) {
        return SelectProductAll(Sales.VanNo, cls, cat, text);
    }

    /** Stock view search: SelectProductAll_Search for the salesman's van (Sales.VanNo). */
    public static Cursor SelectProductSearch_NEW(String cls, String cat, String text) {
        return SelectProductAll_Search(Sales.VanNo, cls, cat, text);
    }

    /** Items of a class and category whose code or barcode is exactly codeOrBarcode. */
    public static Cursor SelectProductAll_SearchBarcode(String cls, String cat, String codeOrBarcode) {
        java.util.List<String> args = new java.util.ArrayList<String>();
        args.add(String.valueOf(codeOrBarcode));
        args.add(String.valueOf(codeOrBarcode));
        args.add(String.valueOf(codeOrBarcode));
        String where = itemFilterE(cls, cat, args);
        return queryE("SelectProductAll_SearchBarcode", "SELECT I.ItemCode AS _id, I.ItemCode, I.ItemDesc FROM Item I"
                + " WHERE (I.IsCancel = 0 OR I.IsCancel IS NULL) AND (I.ItemCode = ? OR I.ItemCode IN (SELECT B.ItemCode FROM Barcode B WHERE B.ItemBarcode = ? OR B.Barcode = ?))"
                + where + " ORDER BY I.ItemCode", args.toArray(new String[0]));
    }

    // ---- orders (ActivityReturnCopyFrom) ----

    /** Printed (P) orders of a date and order type prefix, e.g. "VS" for VSCA/VSCR ("All" for every type) with customer name and Outstanding.Completely. */
    public static Cursor getOrderHeaderP(String orderDate, String orderType) {
        java.util.List<String> args = new java.util.ArrayList<String>();
        args.add(String.valueOf(orderDate));
        String where = "";
        if (orderType != null && !"All".equalsIgnoreCase(orderType)) {
            where = " AND H.OrderType LIKE ?";
            args.add(orderType + "%");
        }
        return queryE("getOrderHeaderP", "SELECT H.OrderNo AS _id, H.OrderNo, H.CustNo, C.CustName, H.NetTotal, H.OrderStatus, H.SyncStatus,"
                + " IFNULL(O.Completely,0) AS Completely"
                + " FROM OrderHeader H LEFT OUTER JOIN Customer C ON C.CustNo = H.CustNo"
                + " LEFT OUTER JOIN Outstanding O ON O.CustNo = H.CustNo AND O.InvNumber = H.OrderNo"
                + " WHERE H.OrderDate = ? AND H.OrderStatus = 'P'" + where + " ORDER BY H.OrderNo", args.toArray(new String[0]));
    }

    /**
     * Report queries (ActivityReport* screens) and the order lines the 3-inch CS/PC slip
     * prints. Dates are compared as the yyyy/MM/dd text the screens pass.
     */
    private static Cursor ReportQuery(String name, String sql, String[] args) {
        try {
            return getDatabase().rawQuery(sql, args);
        } catch (Exception e) {
            Log.e("DBAdapter." + name, e.toString());
            return null;
        }
    }

    /** Van sales (RBS.ReportSalsechooseType "VS") or order booking ("OB") orders in the range. */
    public static Cursor getReportSales(String fromDate, String toDate) {
        String types = "VS".equals(RBS.ReportSalsechooseType) ? "'VSCA','VSCR','VSCQ'" : "'OBCA','OBCR','OBCQ'";
        return ReportQuery("getReportSales",
                "SELECT H.OrderNo, H.OrderDate, H.OrderStatus, H.SyncStatus, H.NetTotal, C.CustName"
                + " FROM OrderHeader H INNER JOIN Customer C ON H.CustNo = C.CustNo"
                + " WHERE H.OrderType IN(" + types + ") AND H.OrderDate >= ? AND H.OrderDate <= ?"
                + " ORDER BY H.OrderDate, H.OrderNo",
                new String[]{fromDate, toDate});
    }

    /** One row per payment and invoice paid in the range, with the amounts by payment type. */
    public static Cursor getReportCollect(String fromDate, String toDate) {
        return ReportQuery("getReportCollect",
                "SELECT H.PaymentNo, H.PaymentDate, H.SyncStatus, H.PaymentStatus, D.InvNo"
                + " ,(ifnull((SELECT NetTotal FROM OrderHeader WHERE OrderNo = D.InvNo),0)"
                + " +ifnull((SELECT TotalAmount FROM CaseInsuranceHeader WHERE RefNo = D.InvNo),0)"
                + " +ifnull((SELECT (TotalAmount*-1) FROM CaseRefundHeader WHERE RefNo = D.InvNo),0)"
                + " +ifnull((SELECT (TotalAmount*-1) FROM BottleHeader WHERE DocNo = D.InvNo),0)"
                + " +ifnull((SELECT (NetTotal*-1) FROM RefundHeader WHERE RefundNo = D.InvNo),0)) AS NetTotal"
                + " ,ifnull((SELECT -1 * NetTotal FROM RefundHeader WHERE RefundNo = D.InvNo),0) AS NetTotal_R"
                + " ,ifnull((SELECT NetTotal FROM OrderHeader WHERE OrderNo = D.InvNo),0) AS NetTotal_I"
                + " ,ifnull(SUM(CASE WHEN D.PaymentType = 'CA' THEN D.PaymentAmt END),0) AS TotalCash"
                + " ,ifnull(SUM(CASE WHEN D.PaymentType = 'CQ' THEN D.PaymentAmt END),0) AS TotalCheq"
                + " ,ifnull(SUM(CASE WHEN D.PaymentType = 'CR' THEN D.PaymentAmt END),0) AS TotalCredit"
                + " ,ifnull(SUM(CASE WHEN D.PaymentType = 'TR' THEN D.PaymentAmt END),0) AS TotalTransfer"
                + " ,ifnull(SUM(CASE WHEN D.PaymentType = 'CN' THEN D.PaymentAmt END),0) AS TotalDiscNote"
                + " ,ifnull(SUM(CASE WHEN D.PaymentType = 'DC' THEN D.PaymentAmt END),0) AS TotalDisc"
                + " ,ifnull((SELECT TotalCoupon FROM OrderHeader WHERE OrderNo = D.InvNo),0) AS TotalCoupon"
                + " ,C.CustName"
                + " FROM PaymentDetail D"
                + " INNER JOIN PaymentHeader H ON D.PaymentNo = H.PaymentNo"
                + " INNER JOIN Customer C ON H.CustNo = C.CustNo"
                + " WHERE H.PaymentDate >= ? AND H.PaymentDate <= ?"
                + " GROUP BY H.PaymentNo, H.PaymentDate, D.InvNo"
                + " ORDER BY H.PaymentDate, D.InvNo, H.PaymentNo",
                new String[]{fromDate, toDate});
    }

    /** Goods-return documents dated in the range. */
    public static Cursor getReportRefund(String fromDate, String toDate) {
        return ReportQuery("getReportRefund",
                "SELECT RefundNo, RefundDate AS DisplayDate, RefundStatus, SyncStatus, NetTotal"
                + " FROM RefundHeader WHERE RefundDate >= ? AND RefundDate <= ?"
                + " ORDER BY RefundDate, RefundNo",
                new String[]{fromDate, toDate});
    }

    /**
     * One row per planned day of the salesperson: customers planned (Target), planned but not
     * visited (NotVisit), and the net total of that day's orders (cancelled ones left out).
     */
    public static Cursor getReportCall(String fromDate, String toDate) {
        return ReportQuery("getReportCall",
                "SELECT P.PlanDate AS DisplayDate, COUNT(*) AS Target"
                + " ,SUM(CASE WHEN ifnull(P.Visit,0) = 0 THEN 1 ELSE 0 END) AS NotVisit"
                + " ,ifnull((SELECT SUM(H.NetTotal) FROM OrderHeader H WHERE H.OrderDate = P.PlanDate"
                + " AND H.SalesNo = P.SalesNo AND H.OrderStatus <> 'C'),0) AS NetTotal"
                + " FROM SalesPlan P WHERE P.SalesNo = ? AND P.PlanDate >= ? AND P.PlanDate <= ?"
                + " GROUP BY P.PlanDate ORDER BY P.PlanDate",
                new String[]{Sales.SalesNo, fromDate, toDate});
    }

    /** Orders in the range (cancelled ones left out) per customer shop type. */
    public static Cursor getReportShopType(String fromDate, String toDate) {
        return ReportQuery("getReportShopType",
                "SELECT C.ShopTypeCode, ifnull(S.ShopTypeName,'') AS ShopTypeName"
                + " ,COUNT(DISTINCT H.CustNo) AS TotalCustomer, COUNT(H.OrderNo) AS TotalOrder"
                + " ,SUM(H.NetTotal) AS TotalNetTotal"
                + " ,SUM(H.NetTotal) * 1.0 / COUNT(H.OrderNo) AS AvgOrder"
                + " ,COUNT(H.OrderNo) * 1.0 / COUNT(DISTINCT H.CustNo) AS PerShopType"
                + " FROM OrderHeader H INNER JOIN Customer C ON H.CustNo = C.CustNo"
                + " LEFT OUTER JOIN ShopType S ON C.ShopTypeCode = S.ShopTypeCode"
                + " WHERE H.OrderDate >= ? AND H.OrderDate <= ? AND H.OrderStatus <> 'C'"
                + " GROUP BY C.ShopTypeCode, S.ShopTypeName ORDER BY C.ShopTypeCode",
                new String[]{fromDate, toDate});
    }

    /** The product classes, for the by-class report spinners (the salesperson sells them all). */
    public static Cursor SelectClass(String salesNo) {
        return ReportQuery("SelectClass",
                "SELECT ClassCode, ClassName FROM Class ORDER BY ClassCode", null);
    }

    public static Cursor Select_SalesReport_TWL_IncludeFreeItem(String classCode, String fromDate, String toDate) {
        return SalesReport_TWL(classCode, fromDate, toDate, "");
    }

    public static Cursor Select_SalesReport_TWL_ExcludeFreeItem(String classCode, String fromDate, String toDate) {
        return SalesReport_TWL(classCode, fromDate, toDate, " AND ifnull(D.IsFree,0) = 0");
    }

    /**
     * Per item of the class: van-sales quantity (pieces) and net sold in the range, quantity and
     * net returned in the range, and NetAmount = sold net less returned net. Cancelled documents
     * are left out.
     */
    private static Cursor SalesReport_TWL(String classCode, String fromDate, String toDate, String freeFilter) {
        return ReportQuery("Select_SalesReport_TWL",
                "SELECT I.ItemCode, I.ItemCode AS DispalyItemCode, I.ItemDesc"
                + " ,ifnull(O.OrderQty,0) AS OrderQty, ifnull(O.OrderNet,0) AS OrderNet"
                + " ,ifnull(R.RefundQty,0) AS RefundQty, ifnull(R.RefundNet,0) AS RefundNet"
                + " ,ifnull(O.OrderNet,0) - ifnull(R.RefundNet,0) AS NetAmount"
                + " ,I.ClassCode, C.ClassName, I.CategoryCode"
                + " ,(SELECT CategoryName FROM Category WHERE CategoryCode = I.CategoryCode) AS CategoryName"
                + " FROM Item I LEFT OUTER JOIN Class C ON I.ClassCode = C.ClassCode"
                + " LEFT OUTER JOIN (SELECT D.ItemCode, SUM(D.OrderQty) AS OrderQty"
                + "   ,SUM(D.NetAmount) AS OrderNet FROM OrderDetail D INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo"
                + "   WHERE H.OrderDate >= ? AND H.OrderDate <= ? AND H.OrderType LIKE 'VS%' AND H.OrderStatus <> 'C'"
                + freeFilter + " GROUP BY D.ItemCode) O ON O.ItemCode = I.ItemCode"
                + " LEFT OUTER JOIN (SELECT D.ItemCode, SUM(D.RefundQty) AS RefundQty"
                + "   ,SUM(D.NetAmount) AS RefundNet FROM RefundDetail D INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo"
                + "   WHERE H.RefundDate >= ? AND H.RefundDate <= ? AND H.RefundStatus <> 'C'"
                + "   GROUP BY D.ItemCode) R ON R.ItemCode = I.ItemCode"
                + " WHERE I.ClassCode = ? AND (O.ItemCode IS NOT NULL OR R.ItemCode IS NOT NULL)"
                + " ORDER BY I.ClassCode, I.CategoryCode, I.ItemCode",
                new String[]{fromDate, toDate, fromDate, toDate, classCode});
    }

    /**
     * Per item of the class: goods transferred onto the salesperson's van (TransacType "1") by
     * documents dated in the range; Qty in pieces, as it is added to StockOnVan.
     */
    public static Cursor Select_TransferReport_TWL(String classCode, String fromDate, String toDate) {
        return ReportQuery("Select_TransferReport_TWL",
                "SELECT D.ItemCode, D.ItemCode AS DispalyItemCode, I.ItemDesc"
                + " ,SUM(D.Qty) AS Qty, SUM(D.Qty) AS DisplayQty, SUM(D.NetAmount) AS NetAmount"
                + " ,I.ClassCode, C.ClassName, I.CategoryCode"
                + " ,(SELECT CategoryName FROM Category WHERE CategoryCode = I.CategoryCode) AS CategoryName"
                + " FROM Transac_Detail D"
                + " INNER JOIN Transac_Header H ON D.TransacType = H.TransacType AND D.DocNo = H.DocNo"
                + " INNER JOIN Item I ON D.ItemCode = I.ItemCode"
                + " LEFT OUTER JOIN Class C ON I.ClassCode = C.ClassCode"
                + " WHERE H.TransacType = '1' AND H.VanNo = ? AND H.DocDate >= ? AND H.DocDate <= ? AND I.ClassCode = ?"
                + " GROUP BY D.ItemCode, I.ItemDesc, I.ClassCode, C.ClassName, I.CategoryCode"
                + " ORDER BY I.ClassCode, I.CategoryCode, D.ItemCode",
                new String[]{Sales.VanNo, fromDate, toDate, classCode});
    }

    /**
     * Stock on the van by class and category; "-2" means all (the rules of
     * PrintConfirmReportStockBalance). _id comes first, so OnhandQty and DamageQty are columns 3
     * and 4 as ActivityReportStockBalance's view binder expects. extra narrows the rows.
     */
    private static Cursor StockOnVanReport(String name, String classCode, String categoryCode, String vanNo, String extra) {
        java.util.ArrayList<String> args = new java.util.ArrayList<String>();
        String sql = "SELECT S.rowid AS _id, S.ItemCode, Item.ItemDesc, S.OnhandQty, S.DamageQty"
                + " FROM StockOnVan S"
                + " INNER JOIN Item ON S.ItemCode = Item.ItemCode"
                + " INNER JOIN Class ON Item.ClassCode = Class.ClassCode"
                + " INNER JOIN Category ON Item.CategoryCode = Category.CategoryCode"
                + " WHERE S.VanNo = ?";
        args.add(vanNo);
        if ("-2".equals(classCode)) {
            if (!"-2".equals(categoryCode) && !"-1".equals(categoryCode)) {
                sql += " AND Item.CategoryCode = ?";
                args.add(categoryCode);
            }
        } else if ("-2".equals(categoryCode)) {
            sql += " AND Item.ClassCode = ?";
            args.add(classCode);
        } else {
            sql += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
            args.add(classCode);
            args.add(categoryCode);
        }
        sql += extra + " ORDER BY S.ItemCode";
        return ReportQuery(name, sql, args.toArray(new String[0]));
    }

    public static Cursor SelectStockOnVan_NEW(String classCode, String categoryCode, String vanNo) {
        return StockOnVanReport("SelectStockOnVan_NEW", classCode, categoryCode, vanNo, "");
    }

    public static Cursor getStockOnVan_OnhandQty(String classCode, String categoryCode, String vanNo) {
        return StockOnVanReport("getStockOnVan_OnhandQty", classCode, categoryCode, vanNo, " AND S.OnhandQty > 0");
    }

    public static Cursor getStockOnVan_DamageQty(String classCode, String categoryCode, String vanNo) {
        return StockOnVanReport("getStockOnVan_DamageQty", classCode, categoryCode, vanNo, " AND S.DamageQty > 0");
    }

    public static boolean HasSalesTarget(Context context, String salesNo) {
        Cursor cur = ReportQuery("HasSalesTarget", "SELECT COUNT(*) FROM Target WHERE SalesNo = ?", new String[]{salesNo});
        if (cur == null) return false;
        try {
            return cur.moveToFirst() && cur.getInt(0) > 0;
        } finally {
            cur.close();
        }
    }

    public static Cursor SelectYearMonth(String salesNo) {
        return ReportQuery("SelectYearMonth",
                "SELECT DISTINCT YearMonth FROM Target WHERE SalesNo = ? ORDER BY YearMonth", new String[]{salesNo});
    }

    /** Targets of one month and type ("00" sales, "01" class, "02" category, "03" SKU). */
    public static Cursor SelectSalesTarget(String yearMonth, String typeCode, String salesNo) {
        return ReportQuery("SelectSalesTarget",
                "SELECT TargetCode, TargetQty, TargetUnit, TargetUnitFactor, ActualQty, ActualUnit, ActualUnitFactor"
                + " ,TargetAmt, ActualAmt FROM Target WHERE YearMonth = ? AND TargetType = ? AND SalesNo = ?"
                + " ORDER BY TargetCode",
                new String[]{yearMonth, typeCode, salesNo});
    }

    /** The special (free goods) targets the salesperson takes part in. */
    public static Cursor Select_PromTargetHeader_ComboBox(String salesNo) {
        return ReportQuery("Select_PromTargetHeader_ComboBox",
                "SELECT DISTINCT H.TargetCode, H.TargetDesc FROM PromTargetHeader H"
                + " INNER JOIN PromTargetSales S ON H.TargetCode = S.TargetCode"
                + " WHERE S.SalesNo = ? ORDER BY H.TargetCode",
                new String[]{salesNo});
    }

    public static Cursor Select_PromTargetSales(String targetCode, String salesNo) {
        return ReportQuery("Select_PromTargetSales",
                "SELECT S.ItemCode, I.ItemDesc, S.ActualAmt FROM PromTargetSales S"
                + " LEFT OUTER JOIN Item I ON S.ItemCode = I.ItemCode"
                + " WHERE S.TargetCode = ? AND S.SalesNo = ? ORDER BY S.ItemCode",
                new String[]{targetCode, salesNo});
    }

    /** Bottle purchase documents dated in the range (ActivityReportBottle). */
    public static Cursor getReportBottle(String fromDate, String toDate) {
        return ReportQuery("getReportBottle",
                "SELECT DocNo, DocDate AS DisplayDate, DocStatus, TotalAmount FROM BottleHeader"
                + " WHERE DocDate >= ? AND DocDate <= ? ORDER BY DocDate, DocNo",
                new String[]{fromDate, toDate});
    }

    /**
     * Distribution per item (ActivityReportDistribution): of the customers the salesperson sold
     * to in the range (van sales, not cancelled), how many bought the item, and the quantity
     * (pieces) and net sold.
     */
    public static Cursor getReportDistribution(String fromDate, String toDate) {
        String where = " WHERE H.SalesNo = ? AND H.OrderDate >= ? AND H.OrderDate <= ?"
                + " AND H.OrderType LIKE 'VS%' AND H.OrderStatus <> 'C'";
        return ReportQuery("getReportDistribution",
                "SELECT D.ItemCode, I.ItemDesc, COUNT(DISTINCT H.CustNo) AS TotalCustomer"
                + " ,(SELECT COUNT(DISTINCT H.CustNo) FROM OrderHeader H" + where + ") AS AllCustomer"
                + " ,SUM(D.OrderQty) AS OrderQty, SUM(D.NetAmount) AS NetAmount"
                + " FROM OrderDetail D INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo"
                + " INNER JOIN Item I ON D.ItemCode = I.ItemCode"
                + where + " AND ifnull(D.IsFree,0) = 0"
                + " GROUP BY D.ItemCode, I.ItemDesc ORDER BY TotalCustomer DESC, D.ItemCode",
                new String[]{Sales.SalesNo, fromDate, toDate, Sales.SalesNo, fromDate, toDate});
    }

    /**
     * Lines of one order for the 3-inch CS/PC slip: OrderQty in pieces, the item's case factor
     * (largest UnitOfItem factor) and the line price per case and per piece; AmountDetail is the
     * amount after the line discounts and DiscountDetail their sum.
     */
    public static Cursor getOrderDetail_CSPC9_ForPrint(String orderNo) {
        return ReportQuery("getOrderDetail_CSPC9_ForPrint",
                "SELECT ifnull(D.IsFree,0) AS IsFree, D.Seq, D.ItemCode, I.ItemDesc"
                + " ,D.OrderQty AS OrderQty, ifnull(NULLIF(X.UnitFactorCS,0),1) AS UnitFactorCS"
                + " ,D.Price * ifnull(NULLIF(X.UnitFactorCS,0),1) / ifnull(D.UnitFactor,1) AS PriceCS"
                + " ,D.Price * 1.0 / ifnull(D.UnitFactor,1) AS PricePC"
                + " ,ifnull(D.FreeByPromType,'') AS FreeByPromType, D.Amount"
                + " ,(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-ifnull(D.AvgDiscComboSet,0)) AS AmountDetail"
                + " ,(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+ifnull(D.AvgDiscComboSet,0)) AS DiscountDetail"
                + " ,ifnull(I.VatStatus,'') AS VatStatus, D.NetAmount, ifnull(D.GLAccount,'') AS GLAccount"
                + " FROM OrderDetail D INNER JOIN Item I ON D.ItemCode = I.ItemCode"
                + " LEFT OUTER JOIN (SELECT ItemCode, MAX(UnitFactor) AS UnitFactorCS FROM UnitOfItem GROUP BY ItemCode) X"
                + "   ON X.ItemCode = D.ItemCode"
                + " WHERE D.OrderNo = ? ORDER BY D.Seq",
                new String[]{orderNo});
    }

    // Trip schedule, sales plan, market survey, call cards.

    /** Runs a parameterised query; null (and a log line) when it fails, like ExecuteQuery. */
    private static Cursor queryG(String tag, String sql, String... args) {
        try {
            return getDatabase().rawQuery(sql, args);
        } catch (Exception e) {
            Log.e("DBAdapter." + tag, e.toString() + " " + sql);
            return null;
        }
    }

    /** First column of the first row as text; "" when there is no row (or it is NULL). */
    private static String firstStringG(String tag, String sql, String... args) {
        String value = "";
        Cursor c = queryG(tag, sql, args);
        if (c != null) {
            if (c.moveToFirst() && !c.isNull(0)) value = c.getString(0);
            c.close();
        }
        return value;
    }

    /** Bind value for a static that may still be null. */
    private static String argG(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    // ---- trip schedule / sales plan ----

    /** TripSchedule rows of a salesman. */
    public static Cursor HasVisitDate(String salesNo) {
        return queryG("HasVisitDate", "SELECT SalesNo, GroupCode, VisitDate FROM TripSchedule WHERE SalesNo = ?", argG(salesNo));
    }

    /** The trip dates of the salesman (column VisitDate), after the rows "--Select Date--" and "-All Date-". */
    public static Cursor SelectVisitDate_NEW() {
        return queryG("SelectVisitDate_NEW", "SELECT '--Select Date--' AS VisitDate UNION SELECT '-All Date-' AS VisitDate"
                + " UNION SELECT VisitDate FROM TripSchedule WHERE SalesNo = ? AND VisitDate IS NOT NULL"
                + " ORDER BY VisitDate", argG(Sales.SalesNo));
    }

    /** All trip groups (GroupCode, GroupName), after a placeholder row with GroupCode "". */
    public static Cursor SelectTripGroup() {
        return queryG("SelectTripGroup", "SELECT '' AS GroupCode, '-Select TripGroup-' AS GroupName"
                + " UNION ALL SELECT GroupCode, GroupName FROM TripGroup ORDER BY GroupCode");
    }

    /** The trip groups the salesman visits on a date, after a placeholder row with GroupCode "". */
    public static Cursor SelectTripGroup(String visitDate) {
        return queryG("SelectTripGroup", "SELECT '' AS GroupCode, '-Select TripGroup-' AS GroupName"
                + " UNION ALL SELECT DISTINCT T.GroupCode, IFNULL(G.GroupName, T.GroupCode) FROM TripSchedule T"
                + " LEFT OUTER JOIN TripGroup G ON G.GroupCode = T.GroupCode"
                + " WHERE T.SalesNo = ? AND T.VisitDate = ? ORDER BY GroupCode", argG(Sales.SalesNo), argG(visitDate));
    }

    /** Not-visit reasons (ReasonCode, ReasonDesc), after a row with ReasonCode "" (no reason). */
    public static Cursor SelectReason() {
        return queryG("SelectReason", "SELECT '' AS ReasonCode, '-Select Reason-' AS ReasonDesc"
                + " UNION ALL SELECT ReasonCode, ReasonDesc FROM Reason ORDER BY ReasonCode");
    }

    /**
     * Columns of the trip grid: the customer, its visit flags from SalesPlan (0 without a plan row),
     * VisitDate = the planned (trip) date, which is the SalesPlan key, and the dates for display.
     */
    private static final String TRIP_GRID_COLUMNS_G = "C.CustNo, IFNULL(C.CustName,'') AS CustName, IFNULL(C.PayType,'') AS PayType,"
            + " IFNULL(P.Visit,0) AS Visit, IFNULL(P.VisitReason1,0) AS VisitReason1, IFNULL(P.VisitReason2,0) AS VisitReason2,"
            + " IFNULL(P.VisitReason3,0) AS VisitReason3, IFNULL(P.VisitReason4,0) AS VisitReason4, IFNULL(P.VisitReason5,0) AS VisitReason5,"
            + " IFNULL(P.VisitReason6,0) AS VisitReason6, IFNULL(P.VisitReason7,0) AS VisitReason7, IFNULL(P.VisitReason8,0) AS VisitReason8,"
            + " IFNULL(P.VisitReason9,0) AS VisitReason9, IFNULL(P.VisitReason10,0) AS VisitReason10, IFNULL(P.ReasonCode,'') AS ReasonCode,";

    /** visit 0 = not visited, 1 = visited, 2 = both. */
    private static String visitFilterG(Short visit, java.util.List<String> args) {
        if (visit == null || visit == 2) return "";
        args.add(String.valueOf(visit));
        return " AND CAST(IFNULL(P.Visit,0) AS INTEGER) = CAST(? AS INTEGER)";
    }

    /** The customers of a trip group on every trip date of the salesman. */
    public static Cursor SelectBySalesPlan(Short visit, String groupCode) {
        java.util.List<String> args = new java.util.ArrayList<String>();
        args.add(argG(Sales.SalesNo));
        args.add(argG(groupCode));
        String sql = "SELECT " + TRIP_GRID_COLUMNS_G + " T.VisitDate AS VisitDate, T.VisitDate AS DisplayPlanDate, IFNULL(P.VisitDate,'') AS DisplayVisitDate"
                + " FROM TripSchedule T INNER JOIN TripGroupMember M ON M.GroupCode = T.GroupCode"
                + " INNER JOIN Customer C ON C.CustNo = M.CustNo"
                + " LEFT OUTER JOIN SalesPlan P ON P.SalesNo = T.SalesNo AND P.PlanDate = T.VisitDate AND P.CustNo = M.CustNo"
                + " WHERE T.SalesNo = ? AND T.GroupCode = ?";
        sql += visitFilterG(visit, args);
        sql += " ORDER BY T.VisitDate, M.SeqNo, C.CustNo";
        return queryG("SelectBySalesPlan", sql, args.toArray(new String[0]));
    }

    /** The customers of a trip group on one trip date of the salesman. */
    public static Cursor SelectBySalesPlan(String planDate, String groupCode, Short visit) {
        java.util.List<String> args = new java.util.ArrayList<String>();
        args.add(argG(Sales.SalesNo));
        args.add(argG(groupCode));
        args.add(argG(planDate));
        String sql = "SELECT " + TRIP_GRID_COLUMNS_G + " T.VisitDate AS VisitDate, T.VisitDate AS DisplayPlanDate, IFNULL(P.VisitDate,'') AS DisplayVisitDate"
                + " FROM TripSchedule T INNER JOIN TripGroupMember M ON M.GroupCode = T.GroupCode"
                + " INNER JOIN Customer C ON C.CustNo = M.CustNo"
                + " LEFT OUTER JOIN SalesPlan P ON P.SalesNo = T.SalesNo AND P.PlanDate = T.VisitDate AND P.CustNo = M.CustNo"
                + " WHERE T.SalesNo = ? AND T.GroupCode = ? AND T.VisitDate = ?";
        sql += visitFilterG(visit, args);
        sql += " ORDER BY M.SeqNo, C.CustNo";
        return queryG("SelectBySalesPlan", sql, args.toArray(new String[0]));
    }

    /**
     * The one-time customers (Customer.OneTime = 1) with today's plan of the salesman, in the same
     * columns; groupCode "-2" means every group, another code only that group's members.
     */
    public static Cursor SelectBySalesPlanOnetime(Short visit, String groupCode) {
        java.util.List<String> args = new java.util.ArrayList<String>();
        args.add(argG(RBS.CurrentDate));
        args.add(argG(RBS.CurrentDate));
        args.add(argG(RBS.CurrentDate));
        args.add(argG(Sales.SalesNo));
        String sql = "SELECT " + TRIP_GRID_COLUMNS_G + " ? AS VisitDate, ? AS DisplayPlanDate, IFNULL(P.VisitDate,'') AS DisplayVisitDate"
                + " FROM Customer C LEFT OUTER JOIN SalesPlan P ON P.CustNo = C.CustNo AND P.PlanDate = ? AND P.SalesNo = ?"
                + " WHERE CAST(IFNULL(C.OneTime,0) AS INTEGER) = 1";
        if (groupCode != null && !"-2".equals(groupCode)) {
            sql += " AND C.CustNo IN (SELECT M.CustNo FROM TripGroupMember M WHERE M.GroupCode = ?)";
            args.add(groupCode);
        }
        sql += visitFilterG(visit, args);
        sql += " ORDER BY C.CustNo";
        return queryG("SelectBySalesPlanOnetime", sql, args.toArray(new String[0]));
    }

    /** The SalesPlan row of a salesman, plan date and customer. */
    public static Cursor GetSalePlan(String planDate, String salesNo, String custNo) {
        return queryG("GetSalePlan", "SELECT * FROM SalesPlan WHERE PlanDate = ? AND SalesNo = ? AND CustNo = ?",
                argG(planDate), argG(salesNo), argG(custNo));
    }

    /**
     * The SalesPlan row of a salesman, plan date and customer that a visit on visitDate updates
     * (the key does not hold the visit date; SalesPlan.Get_SalePlan sets Plan.VisitDate from it).
     */
    public static Cursor GetSalePlan(String planDate, String salesNo, String custNo, String visitDate) {
        return GetSalePlan(planDate, salesNo, custNo);
    }

    /** The plan dates (column iVisitdate) of the salesman's customer up to a date, the latest last. */
    public static Cursor Get_Last_PlanDate(String custNo, String currentDate) {
        return queryG("Get_Last_PlanDate", "SELECT PlanDate AS iVisitdate FROM SalesPlan"
                + " WHERE SalesNo = ? AND CustNo = ? AND PlanDate <= ? ORDER BY PlanDate",
                argG(Sales.SalesNo), argG(custNo), argG(currentDate));
    }

    /** Saves the not-visit reason of SalesPlan.Plan on its existing row. */
    public static Boolean UpdateReason(Context context) {
        try {
            ContentValues values = new ContentValues();
            values.put("Visit", SalesPlan.Plan.Visit);
            values.put("VisitDate", SalesPlan.Plan.VisitDate);
            values.put("ReasonCode", SalesPlan.Plan.ReasonCode);
            values.put("Latitude", SalesPlan.Plan.Latitude);
            values.put("Longitude", SalesPlan.Plan.Longitude);
            values.put("last_modified", now());
            return getDatabase().update("SalesPlan", values, "SalesNo = ? AND PlanDate = ? AND CustNo = ?",
                    new String[]{argG(SalesPlan.Plan.SalesNo), argG(SalesPlan.Plan.PlanDate), argG(SalesPlan.Plan.CustNo)}) > 0;
        } catch (Exception e) {
            Log.e("DBAdapter.UpdateReason", e.toString());
            return false;
        }
    }

    /** Writes SalesPlan.Plan: updates its row, or inserts it when the salesman has no such plan row yet. */
    public static Boolean UpdateSalesPlan(Context context) {
        try {
            String[] key = new String[]{argG(SalesPlan.Plan.SalesNo), argG(SalesPlan.Plan.PlanDate), argG(SalesPlan.Plan.CustNo)};
            ContentValues values = new ContentValues();
            values.put("Visit", SalesPlan.Plan.Visit);
            values.put("VisitDate", SalesPlan.Plan.VisitDate);
            values.put("VisitReason1", SalesPlan.Plan.VisitReason1);
            values.put("VisitReason2", SalesPlan.Plan.VisitReason2);
            values.put("VisitReason3", SalesPlan.Plan.VisitReason3);
            values.put("VisitReason4", SalesPlan.Plan.VisitReason4);
            values.put("VisitReason5", SalesPlan.Plan.VisitReason5);
            values.put("VisitReason6", SalesPlan.Plan.VisitReason6);
            values.put("VisitReason7", SalesPlan.Plan.VisitReason7);
            values.put("VisitReason8", SalesPlan.Plan.VisitReason8);
            values.put("VisitReason9", SalesPlan.Plan.VisitReason9);
            values.put("VisitReason10", SalesPlan.Plan.VisitReason10);
            values.put("VisitReason11", SalesPlan.Plan.VisitReason11);
            values.put("ReasonCode", SalesPlan.Plan.ReasonCode);
            values.put("CompanyID", SalesPlan.Plan.CompanyID == null ? Sales.CompanyID : SalesPlan.Plan.CompanyID);
            values.put("BranchCode", SalesPlan.Plan.BranchCode == null ? Sales.BranchCode : SalesPlan.Plan.BranchCode);
            values.put("Latitude", SalesPlan.Plan.Latitude);
            values.put("Longitude", SalesPlan.Plan.Longitude);
            values.put("last_modified", now());
            if (getDatabase().update("SalesPlan", values, "SalesNo = ? AND PlanDate = ? AND CustNo = ?", key) > 0) {
                return true;
            }
            values.put("SalesNo", key[0]);
            values.put("PlanDate", key[1]);
            values.put("CustNo", key[2]);
            return getDatabase().insertOrThrow("SalesPlan", null, values) != -1;
        } catch (Exception e) {
            Log.e("DBAdapter.UpdateSalesPlan", e.toString());
            return false;
        }
    }

    // ---- market survey ----

    /** Survey sets (SetNo, SetDesc), after a placeholder row with SetNo "-2". */
    public Cursor getQuestion() {
        return queryG("getQuestion", "SELECT '-2' AS SetNo, '-Select Survey-' AS SetDesc, 0 AS Seq"
                + " UNION ALL SELECT SetNo, SetDesc, 1 AS Seq FROM SurveyMasterHeader ORDER BY Seq, SetNo");
    }

    /** One survey set (SetNo, SetDesc). */
    public Cursor getQuestion(String setNo) {
        return queryG("getQuestion", "SELECT SetNo, SetDesc FROM SurveyMasterHeader WHERE SetNo = ?", argG(setNo));
    }

    /** The survey dates of all customers, latest first. */
    public Cursor getDateSurvey() {
        return queryG("getDateSurvey", "SELECT DISTINCT SurveyDate FROM SurveyTransHeader WHERE SurveyDate IS NOT NULL ORDER BY SurveyDate DESC");
    }

    /** The survey dates of one customer, latest first. */
    public Cursor getDateSurveyByCust(String custNo) {
        return queryG("getDateSurveyByCust", "SELECT DISTINCT SurveyDate FROM SurveyTransHeader WHERE CustNo = ? AND SurveyDate IS NOT NULL"
                + " ORDER BY SurveyDate DESC", argG(custNo));
    }

    /** The surveys of a date, with the customer name. */
    public static Cursor getSurveyHeader(String surveyDate) {
        return queryG("getSurveyHeader", "SELECT H.SurveyNo, H.CustNo, IFNULL(C.CustName,'') AS CustName, H.SurveyDate, H.SurveyStatus, H.SyncStatus"
                + " FROM SurveyTransHeader H LEFT OUTER JOIN Customer C ON C.CustNo = H.CustNo"
                + " WHERE H.SurveyDate = ? ORDER BY H.SurveyNo", argG(surveyDate));
    }

    /** The surveys of a date for one customer, with the customer name. */
    public static Cursor getSurveyHeaderByCust(String surveyDate, String custNo) {
        return queryG("getSurveyHeaderByCust", "SELECT H.SurveyNo, H.CustNo, IFNULL(C.CustName,'') AS CustName, H.SurveyDate, H.SurveyStatus, H.SyncStatus"
                + " FROM SurveyTransHeader H LEFT OUTER JOIN Customer C ON C.CustNo = H.CustNo"
                + " WHERE H.SurveyDate = ? AND H.CustNo = ? ORDER BY H.SurveyNo", argG(surveyDate), argG(custNo));
    }

    /** One row per question of a survey set. */
    public static Cursor GetCountQues(String setNo) {
        return queryG("GetCountQues", "SELECT QuesNo FROM SurveyMasterDetail WHERE SetNo = ? ORDER BY QuesNo", argG(setNo));
    }

    /** One question of a survey set (QuesDesc, AnsType, Choice1..10). */
    public static Cursor GetSurveyD(String setNo, Integer quesNo) {
        return queryG("GetSurveyD", "SELECT * FROM SurveyMasterDetail WHERE SetNo = ? AND QuesNo = ?", argG(setNo), argG(quesNo));
    }

    /** The saved answer to one question of a survey (SurveyTransDetail, with OtherChoice). */
    public static Cursor GetSurveyTran(String surveyNo, String setNo, Integer quesNo) {
        return queryG("GetSurveyTran", "SELECT * FROM SurveyTransDetail WHERE SurveyNo = ? AND SetNo = ? AND QuesNo = ?",
                argG(surveyNo), argG(setNo), argG(quesNo));
    }

    /** The saved answer of the older per-visit survey table SurveyTransac. */
    public static Cursor GetSurveyTran(String salesNo, String surveyDate, String custNo, String setNo, Integer quesNo) {
        return queryG("GetSurveyTran", "SELECT * FROM SurveyTransac WHERE SalesNo = ? AND SurveyDate = ? AND CustNo = ? AND SetNo = ? AND QuesNo = ?",
                argG(salesNo), argG(surveyDate), argG(custNo), argG(setNo), argG(quesNo));
    }

    /** The header of one survey. */
    public static Cursor GetSurveyTranH(String surveyNo) {
        return queryG("GetSurveyTranH", "SELECT * FROM SurveyTransHeader WHERE SurveyNo = ?", argG(surveyNo));
    }

    /** The survey set(s) answered in a survey. */
    public static Cursor GetDetailSetNo(String surveyNo) {
        return queryG("GetDetailSetNo", "SELECT DISTINCT SetNo FROM SurveyTransDetail WHERE SurveyNo = ?", argG(surveyNo));
    }

    /** Writes MarketSurvey.SurveyTransD (one answer of a survey): updates its row or inserts it. */
    public static Boolean SaveSurveyTranNEW(Context context) {
        try {
            String[] key = new String[]{argG(MarketSurvey.SurveyTransD.SurveyNo), argG(MarketSurvey.SurveyTransD.SetNo),
                    argG(MarketSurvey.SurveyTransD.QuesNo)};
            ContentValues values = new ContentValues();
            values.put("AnswerDesc", MarketSurvey.SurveyTransD.AnswerDesc);
            values.put("AnswerYesNo", MarketSurvey.SurveyTransD.AnswerYesNo);
            values.put("AnswerChoice1", MarketSurvey.SurveyTransD.AnswerChoice1);
            values.put("AnswerChoice2", MarketSurvey.SurveyTransD.AnswerChoice2);
            values.put("AnswerChoice3", MarketSurvey.SurveyTransD.AnswerChoice3);
            values.put("AnswerChoice4", MarketSurvey.SurveyTransD.AnswerChoice4);
            values.put("AnswerChoice5", MarketSurvey.SurveyTransD.AnswerChoice5);
            values.put("AnswerChoice6", MarketSurvey.SurveyTransD.AnswerChoice6);
            values.put("AnswerChoice7", MarketSurvey.SurveyTransD.AnswerChoice7);
            values.put("AnswerChoice8", MarketSurvey.SurveyTransD.AnswerChoice8);
            values.put("AnswerChoice9", MarketSurvey.SurveyTransD.AnswerChoice9);
            values.put("AnswerChoice10", MarketSurvey.SurveyTransD.AnswerChoice10);
            values.put("OtherChoice", MarketSurvey.SurveyTransD.AnswerOther);
            values.put("last_modified", now());
            if (getDatabase().update("SurveyTransDetail", values, "SurveyNo = ? AND SetNo = ? AND QuesNo = ?", key) > 0) {
                return true;
            }
            values.put("SurveyNo", MarketSurvey.SurveyTransD.SurveyNo);
            values.put("SetNo", MarketSurvey.SurveyTransD.SetNo);
            values.put("QuesNo", MarketSurvey.SurveyTransD.QuesNo);
            return getDatabase().insertOrThrow("SurveyTransDetail", null, values) != -1;
        } catch (Exception e) {
            Log.e("DBAdapter.SaveSurveyTranNEW", e.toString());
            return false;
        }
    }

    /** Writes MarketSurvey.SurveyTran into the older table SurveyTransac: updates its row or inserts it. */
    public static Boolean SaveSurveyTran(Context context) {
        try {
            String[] key = new String[]{argG(MarketSurvey.SurveyTran.SalesNo), argG(MarketSurvey.SurveyTran.SurveyDate),
                    argG(MarketSurvey.SurveyTran.CustNo), argG(MarketSurvey.SurveyTran.SetNo), argG(MarketSurvey.SurveyTran.QuesNo)};
            ContentValues values = new ContentValues();
            values.put("AnswerDesc", MarketSurvey.SurveyTran.AnswerDesc);
            values.put("AnswerYesNo", MarketSurvey.SurveyTran.AnswerYesNo);
            values.put("AnswerChoice1", MarketSurvey.SurveyTran.AnswerChoice1);
            values.put("AnswerChoice2", MarketSurvey.SurveyTran.AnswerChoice2);
            values.put("AnswerChoice3", MarketSurvey.SurveyTran.AnswerChoice3);
            values.put("AnswerChoice4", MarketSurvey.SurveyTran.AnswerChoice4);
            values.put("AnswerChoice5", MarketSurvey.SurveyTran.AnswerChoice5);
            values.put("AnswerChoice6", MarketSurvey.SurveyTran.AnswerChoice6);
            values.put("AnswerChoice7", MarketSurvey.SurveyTran.AnswerChoice7);
            values.put("AnswerChoice8", MarketSurvey.SurveyTran.AnswerChoice8);
            values.put("AnswerChoice9", MarketSurvey.SurveyTran.AnswerChoice9);
            values.put("AnswerChoice10", MarketSurvey.SurveyTran.AnswerChoice10);
            values.put("SurveyStatus", MarketSurvey.SurveyTran.SurveyStatus);
            values.put("CompanyID", MarketSurvey.SurveyTran.CompanyID);
            values.put("BranchCode", MarketSurvey.SurveyTran.BranchCode);
            values.put("last_modified", now());
            if (getDatabase().update("SurveyTransac", values, "SalesNo = ? AND SurveyDate = ? AND CustNo = ? AND SetNo = ? AND QuesNo = ?", key) > 0) {
                return true;
            }
            values.put("SalesNo", MarketSurvey.SurveyTran.SalesNo);
            values.put("SurveyDate", MarketSurvey.SurveyTran.SurveyDate);
            values.put("CustNo", MarketSurvey.SurveyTran.CustNo);
            values.put("SetNo", MarketSurvey.SurveyTran.SetNo);
            values.put("QuesNo", MarketSurvey.SurveyTran.QuesNo);
            return getDatabase().insertOrThrow("SurveyTransac", null, values) != -1;
        } catch (Exception e) {
            Log.e("DBAdapter.SaveSurveyTran", e.toString());
            return false;
        }
    }

    /** Sets the status of a survey ("P" finished, "C" cancelled); it is to be sent again. */
    public static Boolean UpdateSurveyStatus(Context context, String surveyNo, String status) {
        try {
            ContentValues values = new ContentValues();
            values.put("SurveyStatus", status);
            values.put("SyncStatus", "0");
            values.put("Export", "0");
            values.put("last_modified", now());
            return getDatabase().update("SurveyTransHeader", values, "SurveyNo = ?", new String[]{argG(surveyNo)}) > 0;
        } catch (Exception e) {
            Log.e("DBAdapter.UpdateSurveyStatus", e.toString());
            return false;
        }
    }

    // ---- call cards (customer shelf count) ----

    /** The call card dates, today first, then the others latest first. */
    public Cursor getDateCustStockHeader() {
        return queryG("getDateCustStockHeader", "SELECT CountDate FROM (SELECT ? AS CountDate UNION SELECT CountDate FROM CustStockHeader WHERE CountDate IS NOT NULL)"
                + " ORDER BY CASE WHEN CountDate = ? THEN 0 ELSE 1 END, CountDate DESC", argG(RBS.CurrentDate), argG(RBS.CurrentDate));
    }

    /** The call card dates of one customer, today first, then the others latest first. */
    public Cursor getDateCustStockHeaderByCust(String custNo) {
        return queryG("getDateCustStockHeaderByCust", "SELECT CountDate FROM (SELECT ? AS CountDate UNION SELECT CountDate FROM CustStockHeader WHERE CustNo = ? AND CountDate IS NOT NULL)"
                + " ORDER BY CASE WHEN CountDate = ? THEN 0 ELSE 1 END, CountDate DESC", argG(RBS.CurrentDate), argG(custNo), argG(RBS.CurrentDate));
    }

    /** The call cards of a date, with the customer name. */
    public static Cursor getCustStockHeader(String countDate) {
        return queryG("getCustStockHeader", "SELECT H.CountNo, H.CustNo, IFNULL(C.CustName,'') AS CustName, H.CountDate, H.CountStatus, H.SyncStatus"
                + " FROM CustStockHeader H LEFT OUTER JOIN Customer C ON C.CustNo = H.CustNo"
                + " WHERE H.CountDate = ? ORDER BY H.CountNo", argG(countDate));
    }

    /** The call cards of a date for one customer, with the customer name. */
    public static Cursor getCustStockHeaderByCust(String countDate, String custNo) {
        return queryG("getCustStockHeaderByCust", "SELECT H.CountNo, H.CustNo, IFNULL(C.CustName,'') AS CustName, H.CountDate, H.CountStatus, H.SyncStatus"
                + " FROM CustStockHeader H LEFT OUTER JOIN Customer C ON C.CustNo = H.CustNo"
                + " WHERE H.CountDate = ? AND H.CustNo = ? ORDER BY H.CountNo", argG(countDate), argG(custNo));
    }

    /** The header of one call card. */
    public static Cursor GetCustStockH(String countNo) {
        return queryG("GetCustStockH", "SELECT * FROM CustStockHeader WHERE CountNo = ?", argG(countNo));
    }

    /** The date of the customer's call card of today (not cancelled); "" when there is none. */
    public static String getCallCardDate(String custNo) {
        return firstStringG("getCallCardDate", "SELECT CountDate FROM CustStockHeader WHERE CustNo = ? AND CountDate = ?"
                + " AND IFNULL(CountStatus,'') <> 'C'", argG(custNo), argG(RBS.CurrentDate));
    }

    /** The date of the customer's order of today (not cancelled); "" when there is none. */
    public static String getOrderDateByCust(String custNo) {
        return firstStringG("getOrderDateByCust", "SELECT OrderDate FROM OrderHeader WHERE CustNo = ? AND OrderDate = ?"
                + " AND IFNULL(OrderStatus,'') <> 'C'", argG(custNo), argG(RBS.CurrentDate));
    }

    /** True while the salesman has an open (status N) van stock count, which blocks orders. */
    public static Boolean CheckCountStock(Context context) {
        return !"".equals(firstStringG("CheckCountStock", "SELECT CountNo FROM CountStkHeader WHERE SalesNo = ? AND CountStatus = 'N'",
                argG(Sales.SalesNo)));
    }

    /** Sets the status of a call card ("C" cancelled, "F" finished); it is to be sent again. */
    public static Boolean UpdateCallcardStatus(Context context, String countNo, String status) {
        try {
            ContentValues values = new ContentValues();
            values.put("CountStatus", status);
            values.put("SyncStatus", "0");
            values.put("last_modified", now());
            return getDatabase().update("CustStockHeader", values, "CountNo = ?", new String[]{argG(countNo)}) > 0;
        } catch (Exception e) {
            Log.e("DBAdapter.UpdateCallcardStatus", e.toString());
            return false;
        }
    }

    /** Number of lines of a call card. */
    public static double CountRecordCustStockDetail(Context context, String countNo) {
        double count = 0;
        Cursor c = queryG("CountRecordCustStockDetail", "SELECT COUNT(*) FROM CustStockDetail WHERE CountNo = ?", argG(countNo));
        if (c != null) {
            if (c.moveToFirst()) count = c.getDouble(0);
            c.close();
        }
        return count;
    }

    // ---- customer picker (province, district, customer lists) ----

    /** Provinces (ProvCode, ProvDesc), after the rows '-2' (all provinces) and '-1' (none chosen). */
    public Cursor getProvince() {
        return queryG("getProvince", "SELECT ProvCode, ProvDesc FROM (SELECT '-2' AS ProvCode, '-All Province-' AS ProvDesc, 0 AS Seq"
                + " UNION ALL SELECT '-1', '-Select Province-', 1"
                + " UNION ALL SELECT ProvCode, ProvDesc, 2 FROM Province) ORDER BY Seq, ProvDesc");
    }

    /** Every district (AmphurCode, AmphurDesc), after the rows '-2' (all districts) and '-1' (none chosen). */
    public Cursor getAmphur2() {
        return queryG("getAmphur2", "SELECT AmphurCode, AmphurDesc FROM (SELECT '-2' AS AmphurCode, '-All Amphur-' AS AmphurDesc, 0 AS Seq"
                + " UNION ALL SELECT '-1', '-Select Amphur-', 1"
                + " UNION ALL SELECT AmphurCode, AmphurDesc, 2 FROM Amphur) ORDER BY Seq, AmphurDesc");
    }

    /** The districts of one province, after the rows '-2' (all districts) and '-1' (none chosen). */
    public Cursor getAmphur3(String provCode) {
        return queryG("getAmphur3", "SELECT AmphurCode, AmphurDesc FROM (SELECT '-2' AS AmphurCode, '-All Amphur-' AS AmphurDesc, 0 AS Seq"
                + " UNION ALL SELECT '-1', '-Select Amphur-', 1"
                + " UNION ALL SELECT AmphurCode, AmphurDesc, 2 FROM Amphur WHERE ProvCode = ?) ORDER BY Seq, AmphurDesc", argG(provCode));
    }

    /** Columns of the customer lists. */
    private static final String CUSTOMER_COLUMNS_G = "SELECT C.CustNo, IFNULL(C.CustName,'') AS CustName, IFNULL(C.PayType,'') AS PayType,"
            + " IFNULL(C.ShopTypeCode,'') AS ShopTypeCode, IFNULL(C.BusinessType,'') AS BusinessType, IFNULL(C.Status,'') AS Status FROM Customer C";

    /** Limits the customer list to the members of the trip groups the salesman visits on a date. */
    private static final String CUSTOMER_TRIP_G = " C.CustNo IN (SELECT M.CustNo FROM TripGroupMember M"
            + " INNER JOIN TripSchedule T ON T.GroupCode = M.GroupCode WHERE T.SalesNo = ? AND T.VisitDate = ?)";

    /** Every customer. */
    public Cursor getCustomer() {
        return queryG("getCustomer", CUSTOMER_COLUMNS_G + " ORDER BY C.CustNo");
    }

    /** The customers of a province. */
    public Cursor getCustomer2(String provCode) {
        return queryG("getCustomer2", CUSTOMER_COLUMNS_G + " WHERE C.ProvCode = ? ORDER BY C.CustNo", argG(provCode));
    }

    /** The customers of a district of a province. */
    public Cursor getCustomer3(String amphurCode, String provCode) {
        return queryG("getCustomer3", CUSTOMER_COLUMNS_G + " WHERE C.AmphurCode = ? AND C.ProvCode = ? ORDER BY C.CustNo",
                argG(amphurCode), argG(provCode));
    }

    /** Customers whose code or name holds the text. */
    public Cursor getCustomerSearch(String text) {
        return queryG("getCustomerSearch", CUSTOMER_COLUMNS_G + " WHERE C.CustNo LIKE ? OR C.CustName LIKE ? ORDER BY C.CustNo",
                "%" + argG(text) + "%", "%" + argG(text) + "%");
    }

    /** getCustomer, limited to the salesman's trip on a date. */
    public Cursor getCustomerJoinTrip(String visitDate) {
        return queryG("getCustomerJoinTrip", CUSTOMER_COLUMNS_G + " WHERE" + CUSTOMER_TRIP_G + " ORDER BY C.CustNo",
                argG(Sales.SalesNo), argG(visitDate));
    }

    /** getCustomer2, limited to the salesman's trip on a date. */
    public Cursor getCustomerJoinTrip2(String provCode, String visitDate) {
        return queryG("getCustomerJoinTrip2", CUSTOMER_COLUMNS_G + " WHERE C.ProvCode = ? AND" + CUSTOMER_TRIP_G + " ORDER BY C.CustNo",
                argG(provCode), argG(Sales.SalesNo), argG(visitDate));
    }

    /** getCustomer3, limited to the salesman's trip on a date. */
    public Cursor getCustomerJoinTrip3(String amphurCode, String provCode, String visitDate) {
        return queryG("getCustomerJoinTrip3", CUSTOMER_COLUMNS_G + " WHERE C.AmphurCode = ? AND C.ProvCode = ? AND" + CUSTOMER_TRIP_G
                + " ORDER BY C.CustNo", argG(amphurCode), argG(provCode), argG(Sales.SalesNo), argG(visitDate));
    }

    /** getCustomerSearch, limited to the salesman's trip on a date. */
    public Cursor getCustomerSearchJoinTrip(String text, String visitDate) {
        return queryG("getCustomerSearchJoinTrip", CUSTOMER_COLUMNS_G + " WHERE (C.CustNo LIKE ? OR C.CustName LIKE ?) AND" + CUSTOMER_TRIP_G
                + " ORDER BY C.CustNo", "%" + argG(text) + "%", "%" + argG(text) + "%", argG(Sales.SalesNo), argG(visitDate));
    }
}
