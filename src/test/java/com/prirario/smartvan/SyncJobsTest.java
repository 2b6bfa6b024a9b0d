/*
 * Robolectric tests run each sync job from the app's screens against a BackOfficeServer on the
 * loopback address, then compare the device database with the server's SQLite file. setUp clears
 * the device, registers and provisions it with the server URL, starts the server on a temporary
 * database and folder, and inserts the rep's Sales row there. tearDown stops the server and clears
 * the device again, so each test starts from the same state. syncScreen reaches the sync screen
 * through the login screen's first-trip button. tap presses a job button and polls until the job's
 * outcome text appears. remote reads single values back from the server file over JDBC.
 */
package com.prirario.smartvan;

import static com.prirario.smartvan.OrderJobsTest.one;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import backoffice.BackOfficeServer;

/** Sync with the back office, each job run from the login screen against the stand-in server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class SyncJobsTest {

    /**
     * The device database file; the first-trip test checks that a refused login leaves it
     * uncreated.
     */
    static final File DB = new File(RBS.PATH_RBS_DB, RBS.FILE_DB_NAME);

    /**
     * The temporary folder holds the server's database file and, under photos/, the photos it
     * receives.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    BackOfficeServer server;

    @Before
    public void setUp() throws Exception {
        Fixture.clean();
        Fixture.registered();
        Fixture.provision("http://127.0.0.1:" + BackOfficeServer.DEFAULT_PORT + "/service");
        // start takes the port, the server database file and the root folder where uploaded photos
        // are written.
        server = BackOfficeServer.start(BackOfficeServer.DEFAULT_PORT, folder.newFile("backoffice.db"), folder.getRoot());
        // Without this row the server has no rep to check the login password against.
        serverSales(server, Fixture.PASSWORD);
    }

    @After
    public void tearDown() {
        // stop is static, so one server runs per test and is shut down before the next setUp
        // starts another on the same port.
        BackOfficeServer.stop();
        Fixture.clean();
    }

    /** The rep's Sales row on the server, as Fixture.database() has it on the device. */
    static void serverSales(BackOfficeServer server, String password) throws Exception {
        // The fixed columns come first; the loop then appends a Format and a No column for each
        // document series.
        StringBuilder cols = new StringBuilder("SalesNo,SalesName,Passwd,CompanyID,BranchCode,VanNo,WhsCode,OrderType,last_modified");
        StringBuilder vals = new StringBuilder("'S01','Somchai',?,'RBS','RBS','V01','W01','','2026-01-01 10:00:00'");
        // series and prefix are read by the same index, so they must keep the same length and
        // order.
        String[] series = {"Order", "Refund", "Req", "Count", "Payment", "POrder", "BuyBottle", "CaseInsurance",
                "CaseRefund", "TempInv", "Transfer", "CustStock", "Survey"};
        String[] prefix = {"IV", "RF", "RQ", "CT", "PY", "PO", "BB", "CI", "CR", "TI", "TR", "CS", "SV"};
        for (int i = 0; i < series.length; i++) {
            // For i = 0 this appends ",OrderFormat,OrderNo" to the columns and
            // ",'CC0000','IV0000'" to the values.
            cols.append(',').append(series[i]).append("Format,").append(series[i]).append("No");
            vals.append(",'CC0000','").append(prefix[i]).append("0000'");
        }
        // The password fills the single ? in the value list as a bound parameter.
        server.execute("INSERT INTO Sales(" + cols + ") VALUES(" + vals + ")", password);
    }

    /** The login screen, as the launcher starts it. */
    static ActivitySmartVan login() {
        ActivitySmartVan login = Robolectric.buildActivity(ActivitySmartVan.class).setup().get();
        // Idling the main looper runs work that the login screen posted while starting.
        ShadowLooper.idleMainLooper();
        return login;
    }

    /** The login screen's first-trip button opens the sync screen. */
    static ActivitySync syncScreen() {
        ActivitySmartVan login = login();
        login.findViewById(R.id.login_firsttrip).performClick();
        // performClick only records the intent; the sync activity is then built from that same
        // intent so it gets what the login screen sent.
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(ActivitySync.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ActivitySync.class, next).setup().get();
    }

    /** Taps a button of the sync screen and waits (bounded) until its job has shown its outcome. */
    static String tap(ActivitySync sync, int button) throws InterruptedException {
        TextView status = sync.findViewById(R.id.textwebservice);
        // Clearing the status first keeps an earlier job's text from being taken as this job's
        // outcome.
        status.setText("");
        sync.findViewById(button).performClick();
        // Polls every 50 ms for up to 150 seconds, idling the main looper on each pass so the
        // job's posted updates to the screen run.
        for (long end = System.currentTimeMillis() + 150_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
            Dialog shown = ShadowDialog.getLatestDialog();
            // A status text with a dialog still showing is not yet the outcome; the text counts
            // only once there is no latest dialog or it has been dismissed.
            if (status.getText().length() > 0 && (shown == null || !shown.isShowing())) {
                return status.getText().toString();
            }
        }
        throw new AssertionError("no outcome; shows: " + status.getText());
    }

    /**
     * Opens the server's SQLite file directly and returns the first column of the first row, or
     * null when the query yields no row.
     */
    static String remote(File data, String sql) throws Exception {
        try (Connection con = DriverManager.getConnection("jdbc:sqlite:" + data.getPath());
             ResultSet rs = con.createStatement().executeQuery(sql)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    @Test
    public void firstTripInstallsTheRepsDatabaseAndLoginWorks() throws Exception {
        server.execute("INSERT INTO Customer(CustNo,CustName,last_modified) VALUES('C01','Ban Shop','2026-01-01 10:00:00')");
        // A second rep on the server lets the test check that only the logged-in rep's Sales row
        // is installed.
        server.execute("INSERT INTO Sales(SalesNo,SalesName,Passwd) VALUES('S02','Other rep','5678')");
        ActivitySync sync = syncScreen();
        // With no device database yet, only First Trip is enabled and Sync Data is not.
        assertTrue(sync.findViewById(R.id.firsttrip).isEnabled());
        assertFalse(sync.findViewById(R.id.syncronize).isEnabled());
        ((EditText) sync.findViewById(R.id.UsernameSync)).setText(Fixture.SALES_NO);
        ((EditText) sync.findViewById(R.id.PassSync)).setText("9999");
        assertEquals("SalesNo is false", tap(sync, R.id.firsttrip));
        // A wrong password is refused before any database file is written.
        assertFalse(DB.exists());

        ((EditText) sync.findViewById(R.id.PassSync)).setText(Fixture.PASSWORD);
        assertEquals("(DownloadFileAsync) Success.", tap(sync, R.id.firsttrip));
        assertEquals("Ban Shop", one("SELECT CustName FROM Customer WHERE CustNo='C01'"));
        // group_concat returns just "S01" only when the device holds exactly that one Sales row,
        // so S02 was not copied.
        assertEquals("S01", one("SELECT group_concat(SalesNo) FROM Sales"));

        ActivitySmartVan login = login();
        // The fresh login screen fills the user name from the installed database.
        assertEquals(Fixture.SALES_NO, ((EditText) login.findViewById(R.id.SmartVan_txtUserName)).getText().toString());
        ((EditText) login.findViewById(R.id.SmartVan_txtPassword)).setText(Fixture.PASSWORD);
        login.findViewById(R.id.buttonSignIn).performClick();
        ShadowLooper.idleMainLooper();
        // Signing in with the installed password starts the main menu.
        assertEquals(ActivityMainMenu.class.getName(), Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void syncDataBringsTheRowsChangedSinceTheLastSync() throws Exception {
        SQLiteDatabase db = Fixture.database();
        // Stamps the device's Sales row so the device counts as already holding synced data.
        db.execSQL("UPDATE Sales SET last_modified='2026-01-01 10:00:00'");
        db.execSQL("INSERT INTO Customer(CustNo,CustName,last_modified) VALUES('C01','Ban Shop','2026-01-01 10:00:00')");
        db.execSQL("INSERT INTO Item(ItemCode,ItemDesc,Price,last_modified) VALUES('I01','Cola',10,'2026-01-01 10:00:00')");
        db.close();
        // C00 is older than the device's newest Customer row, so it must not come down; C02, the
        // new I01 price and the unit row are newer.
        server.execute("INSERT INTO Customer(CustNo,CustName,last_modified) VALUES('C00','Old Shop','2025-12-01 10:00:00')");
        server.execute("INSERT INTO Customer(CustNo,CustName,last_modified) VALUES('C02','New Shop','2026-02-01 09:00:00')");
        server.execute("INSERT INTO Item(ItemCode,ItemDesc,Price,last_modified) VALUES('I01','Cola',12,'2026-02-01 09:00:00')");
        server.execute("INSERT INTO UnitOfItem(ItemCode,UnitCode,UnitFactor,UnitPrice,last_modified) VALUES('I01','CS',12,144,'2026-02-01 09:00:00')");

        ActivitySync sync = syncScreen();
        // Once a device database exists, First Trip is disabled.
        assertFalse(sync.findViewById(R.id.firsttrip).isEnabled());
        assertEquals("UPDATE SUCCESS true", tap(sync, R.id.syncronize));
        assertEquals("New Shop", one("SELECT CustName FROM Customer WHERE CustNo='C02'"));
        // CAST to INTEGER compares the price as a whole number whether SQLite stored it as text or
        // as a real.
        assertEquals("12", one("SELECT CAST(Price AS INTEGER) FROM Item WHERE ItemCode='I01'"));
        assertEquals("144", one("SELECT CAST(UnitPrice AS INTEGER) FROM UnitOfItem WHERE ItemCode='I01' AND UnitCode='CS'"));
        assertEquals("0", one("SELECT COUNT(*) FROM Customer WHERE CustNo='C00'"));
        // Item still has one row, so the newer I01 replaced the device row instead of adding a
        // second.
        assertEquals("1", one("SELECT COUNT(*) FROM Item"));
    }

    @Test
    public void syncDataBringsTheCreditLimitAndTheVatType() throws Exception {
        // Opening and closing the fixture database creates it on the device with no extra rows.
        Fixture.database().close();
        server.execute("INSERT INTO Customer(CustNo,CustName,CLimit,last_modified) VALUES('C01','Ban Shop',5000,'2026-02-01 09:00:00')");
        server.execute("INSERT INTO SysConf(VatType,TaxRate,last_modified) VALUES('EV',7,'2026-02-01 09:00:00')");
        assertEquals("UPDATE SUCCESS true", tap(syncScreen(), R.id.syncronize));
        assertEquals("5000", one("SELECT CAST(CLimit AS INTEGER) FROM Customer WHERE CustNo='C01'"));
        assertEquals("EV", one("SELECT VatType FROM SysConf"));
    }

    @Test
    public void sendDataSendsPendingRowsAndPhotosOnce() throws Exception {
        SQLiteDatabase db = Fixture.database();
        // One row or header/detail pair per kind of pending document, plus a customer issue and a
        // photo record, all for rep S01.
        String[] rows = {
            "INSERT INTO OrderHeader(OrderNo,SalesNo,CustNo,OrderStatus,NetTotal) VALUES('IV0001','S01','C01','P',100)",
            "INSERT INTO OrderDetail(OrderNo,Seq,ItemCode,IsFree,OrderQty) VALUES('IV0001',1,'I01',0,10)",
            "INSERT INTO PaymentHeader(PaymentNo,SalesNo,CustNo,PaymentStatus,TotalCash) VALUES('PY0001','S01','C01','P',100)",
            "INSERT INTO PaymentDetail(PaymentNo,InvNo,PaymentType,CheqNo,PaymentAmt) VALUES('PY0001','IV0001','CA','',100)",
            "INSERT INTO RefundHeader(RefundNo,SalesNo,CustNo,RefundStatus) VALUES('RF0001','S01','C01','P')",
            "INSERT INTO RefundDetail(RefundNo,Seq,ItemCode,RefundQty) VALUES('RF0001',1,'I01',2)",
            "INSERT INTO SurveyTransHeader(SurveyNo,SalesNo,CustNo,SurveyDate,SurveyStatus) VALUES('SV0001','S01','C01','2026/12/17','P')",
            "INSERT INTO SurveyTransDetail(SurveyNo,SetNo,QuesNo,AnswerDesc) VALUES('SV0001','Q1',1,'Yes')",
            "INSERT INTO CustomerIssue(CustNo,IssueDate,IssueType,IssueSeq,IssueDesc) VALUES('C01','2026/12/17','01',1,'Broken shelf')",
            "INSERT INTO CustStockHeader(CountNo,SalesNo,CustNo) VALUES('CS0001','S01','C01')",
            "INSERT INTO CustStockDetail(CountNo,ItemCode,UnitCode,Qty) VALUES('CS0001','I01','PC',5)",
            "INSERT INTO ReqHeader(ReqNo,SalesNo,ReqStatus) VALUES('RQ0001','S01','P')",
            "INSERT INTO ReqDetail(ReqNo,Seq,ItemCode,RequestQty) VALUES('RQ0001',1,'I01',24)",
            "INSERT INTO CustomerPhoto(CustNo,SalesNo,Seq,PhotoName) VALUES('C01','S01',1,'C01_1.jpg')",
        };
        for (String sql : rows) {
            db.execSQL(sql);
        }
        db.close();
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        // The photo is written under the name that the CustomerPhoto row gives it.
        File photo = new File("/sdcard/data/images/C01_1.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), jpeg);

        ActivitySync sync = syncScreen();
        // The reported outcome is that of the photo upload.
        assertEquals("Send Photo Success", tap(sync, R.id.senddata));
        File data = new File(folder.getRoot(), "backoffice.db");
        String[] sent = {"OrderHeader", "OrderDetail", "PaymentHeader", "PaymentDetail", "RefundHeader", "RefundDetail",
                "SurveyTransHeader", "SurveyTransDetail", "CustomerIssue", "CustStockHeader", "CustStockDetail", "ReqHeader", "ReqDetail"};
        for (String table : sent) {
            // Each sent table must hold exactly one row on the server, so nothing was sent twice
            // or dropped.
            assertEquals(table, "1", remote(data, "SELECT COUNT(*) FROM " + table));
        }
        File received = new File(folder.getRoot(), "photos/C01_1.jpg");
        // The uploaded photo arrives in the server's photos folder with the same bytes.
        assertArrayEquals(jpeg, Files.readAllBytes(received.toPath()));
        // Each entry is Table.Column naming the sent flag that table uses; the loop splits on the
        // dot and expects 1 in every one.
        String[] flags = {"OrderHeader.SyncStatus", "PaymentHeader.Export", "RefundHeader.Export", "SurveyTransHeader.Export",
                "CustomerIssue.SyncStatus", "CustStockHeader.SyncStatus", "ReqHeader.Export", "CustomerPhoto.PhotoExport"};
        for (String flag : flags) {
            String[] t = flag.split("\\.");
            assertEquals(flag, "1", one("SELECT " + t[1] + " FROM " + t[0]));
        }
        // After a successful send, Sync Data becomes enabled.
        assertTrue(sync.findViewById(R.id.syncronize).isEnabled());

        // sent rows and photos are not sent again: the server's own changes stay
        server.execute("UPDATE OrderHeader SET NetTotal=999");
        received.delete();
        assertEquals("Send Photo Success", tap(sync, R.id.senddata));
        // The server's changed total survives the second send, so already flagged rows were not
        // sent again.
        assertEquals("999", remote(data, "SELECT CAST(NetTotal AS INTEGER) FROM OrderHeader"));
        // The photo deleted on the server is not uploaded again.
        assertFalse(received.exists());
        // the rep's password is not written to the log
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // No log message may be exactly the rep's password.
            assertNotEquals(item.tag, Fixture.PASSWORD, item.msg);
        }
    }

    @Test
    public void pendingDocumentsBlockTheSync() throws Exception {
        SQLiteDatabase db = Fixture.database();
        db.execSQL("INSERT INTO OrderHeader(OrderNo,SalesNo,CustNo,OrderStatus) VALUES('IV0001','S01','C01','N')");
        db.execSQL("INSERT INTO CustomerIssue(CustNo,IssueDate,IssueType,IssueSeq) VALUES('C01','2026/12/17','01',1)");
        db.close();
        ActivitySync sync = syncScreen();
        // An order still at status N blocks every job and names the table in the status text.
        assertEquals("OrderHeader Have N false Please Print and Send DATA.", ((TextView) sync.findViewById(R.id.textwebservice)).getText().toString());
        assertFalse(sync.findViewById(R.id.firsttrip).isEnabled());
        assertFalse(sync.findViewById(R.id.syncronize).isEnabled());
        assertFalse(sync.findViewById(R.id.senddata).isEnabled());

        // an issue not sent yet leaves only Send Data
        DBAdapter.getDatabase().execSQL("UPDATE OrderHeader SET OrderStatus='P'");
        sync = syncScreen();
        // With the order at P, the unsent customer issue still blocks First Trip and Sync Data but
        // leaves Send Data enabled.
        assertEquals("CustomerIssue Have false Please Send DATA.", ((TextView) sync.findViewById(R.id.textwebservice)).getText().toString());
        assertFalse(sync.findViewById(R.id.firsttrip).isEnabled());
        assertFalse(sync.findViewById(R.id.syncronize).isEnabled());
        assertTrue(sync.findViewById(R.id.senddata).isEnabled());
    }
}
