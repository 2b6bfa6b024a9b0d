/*
 * Tests the rules beneath the sync jobs, partly by calling ActivitySync.InsertOrUpdateDB and
 * DBAdapter's send-data queries directly, and partly by running jobs through SyncJobsTest.tap.
 * setUp matches SyncJobsTest's setUp. It also creates the device database and stamps its Sales
 * row, so the sync screen offers Sync Data and Send Data. The server's database file is kept in
 * data, so tests can read back what arrived with remote. row builds input in the shape that
 * InsertOrUpdateDB reads from the server.
 */
package com.prirario.smartvan;

import static com.prirario.smartvan.SyncJobsTest.remote;
import static com.prirario.smartvan.SyncJobsTest.tap;
import static com.prirario.smartvan.OrderJobsTest.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import backoffice.BackOfficeServer;

/** The rules that the sync jobs rest on: upserts by key, what Send Data selects and flags, and the failure paths. */
@RunWith(RobolectricTestRunner.class)
public class SyncRulesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    BackOfficeServer server;
    File data;

    @Before
    public void setUp() throws Exception {
        Fixture.clean();
        Fixture.registered();
        Fixture.provision("http://127.0.0.1:" + BackOfficeServer.DEFAULT_PORT + "/service");
        data = folder.newFile("backoffice.db");
        server = BackOfficeServer.start(BackOfficeServer.DEFAULT_PORT, data, folder.getRoot());
        SyncJobsTest.serverSales(server, Fixture.PASSWORD);
        SQLiteDatabase db = Fixture.database();
        db.execSQL("UPDATE Sales SET last_modified='2026-01-01 10:00:00'");
        db.close();
    }

    @After
    public void tearDown() {
        BackOfficeServer.stop();
        Fixture.clean();
    }

    /** One row as the server writes it into <T>.txt: every column of the table (keyed as ActivitySync reads it), values as text, NULL as "". */
    private static JSONArray row(String table, String... keysAndValues) throws Exception {
        JSONObject row = new JSONObject();
        Cursor c = DBAdapter.getDatabase().rawQuery("PRAGMA table_info(" + table + ")", null);
        while (c.moveToNext()) {
            row.put(c.getString(1), "");
        }
        c.close();
        // Pairs overlay the blank columns; the i + 1 bound skips a trailing key that has no value.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            row.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Keys are renamed the way ActivitySync reads them, and the row is wrapped in a
        // one-element array.
        return new JSONArray().put(BackOfficeServer.keysAsActivitySyncReads(table, row));
    }

    @Test
    public void syncedRowsAreUpsertedByTheirKeys() throws Exception {
        ActivitySync sync = SyncJobsTest.syncScreen();
        String[][] cases = {
            // table, key column, key, changed column, first value, second value
            {"Customer", "CustNo", "C01", "CLimit", "1000", "2000"},
            {"SysConf", "VatType", "EV", "TaxRate", "7", "10"},
            {"UnitOfItem", "ItemCode", "I01", "UnitPrice", "120", "144"},
            {"Transac_Header", "DocNo", "TR0001", "NetTotal", "50", "60"},
        };
        for (String[] t : cases) {
            // Every case also gets UnitCode and TransacType, so tables that have those columns
            // receive them too.
            assertTrue(t[0], sync.InsertOrUpdateDB(row(t[0], t[1], t[2], t[3], t[4], "UnitCode", "CS", "TransacType", "T"), t[0]));
            assertTrue(t[0], sync.InsertOrUpdateDB(row(t[0], t[1], t[2], t[3], t[5], "UnitCode", "CS", "TransacType", "T"), t[0]));
            // The same key sent twice must leave one row holding the second value.
            assertEquals(t[0], "1", one("SELECT COUNT(*) FROM " + t[0]));
            assertEquals(t[0], t[5], one("SELECT CAST(" + t[3] + " AS INTEGER) FROM " + t[0] + " WHERE " + t[1] + "=?", t[2]));
        }
    }

    @Test
    public void sendDataSelectsTheRepsUnsentRowsAndFlagsThem() throws Exception {
        SQLiteDatabase db = DBAdapter.getDatabase();
        db.execSQL("INSERT INTO OrderHeader(OrderNo,SalesNo,OrderStatus,last_modified) VALUES('IV1','S01','P','2026-03-01 08:00:00')");
        // IV2 is already flagged as sent and IV3 belongs to another rep, so only IV1 should be
        // selected.
        db.execSQL("INSERT INTO OrderHeader(OrderNo,SalesNo,OrderStatus,SyncStatus,last_modified) VALUES('IV2','S01','P','1','2026-03-02 08:00:00')");
        db.execSQL("INSERT INTO OrderHeader(OrderNo,SalesNo,OrderStatus) VALUES('IV3','S02','P')");
        for (String no : new String[]{"IV1", "IV2", "IV3"}) {
            db.execSQL("INSERT INTO OrderDetail(OrderNo,Seq,ItemCode,IsFree) VALUES(?,1,'I01',0)", new Object[]{no});
        }
        db.execSQL("INSERT INTO PaymentHeader(PaymentNo,SalesNo) VALUES('PY1','S01')");
        db.execSQL("INSERT INTO CustomerPhoto(CustNo,SalesNo,Seq,PhotoName) VALUES('C01','S01',1,'a.jpg')");
        db.execSQL("INSERT INTO CustomerPhoto(CustNo,SalesNo,Seq,PhotoName,PhotoExport) VALUES('C01','S01',2,'b.jpg',1)");

        assertEquals("IV1", only(DBAdapter.queryOrderHeaderForSendData("S01", "OrderHeader"), "OrderNo"));
        // Details are selected by their header, so only IV1's detail comes back although all three
        // orders have one.
        assertEquals("IV1", only(DBAdapter.queryOrderDetailForSendData("S01", "OrderDetail"), "OrderNo"));
        assertEquals("PY1", only(DBAdapter.queryPaymentHeaderForSendData("S01", "PaymentHeader"), "PaymentNo"));
        assertEquals("a.jpg", only(DBAdapter.getPhotoName("S01"), "PhotoName"));
        // getLast_modified gives the newest stamp in the table, here IV2's even though it was
        // already sent, and "" for a table with no stamped rows.
        assertEquals("2026-03-02 08:00:00", DBAdapter.getLast_modified("OrderHeader"));
        assertEquals("", DBAdapter.getLast_modified("Customer"));

        assertTrue(DBAdapter.UpdateTableOrderHeaderSyncStatus("false", "1"));
        assertTrue(DBAdapter.UpdateTablePaymentHeaderSyncStatus("false", "1"));
        assertTrue(DBAdapter.UpdateTableCustomerPhotoExport("false", "1"));
        // After the flag updates, each query returns no rows.
        assertEquals(0, DBAdapter.queryOrderHeaderForSendData("S01", "OrderHeader").getCount());
        assertEquals(0, DBAdapter.queryPaymentHeaderForSendData("S01", "PaymentHeader").getCount());
        assertEquals(0, DBAdapter.getPhotoName("S01").getCount());
    }

    @Test
    public void aPhotoThatFailsToUploadStaysUnsent() throws Exception {
        DBAdapter.getDatabase().execSQL("INSERT INTO CustomerPhoto(CustNo,SalesNo,Seq,PhotoName) VALUES('C01','S01',1,'gone.jpg')");
        ActivitySync sync = SyncJobsTest.syncScreen();
        // The photo file does not exist, so the upload fails and the job reports this.
        assertEquals("startUploadPhoto is false", tap(sync, R.id.senddata));
        SoapSyncJobsTest.settle();
        // A failed upload leaves PhotoExport unset, so the photo stays pending.
        assertEquals("0", one("SELECT COUNT(*) FROM CustomerPhoto WHERE PhotoExport=1"));
    }

    @Test
    public void sendDataLeavesAnotherRepsDocumentsUnsent() throws Exception {
        DBAdapter.getDatabase().execSQL("INSERT INTO OrderHeader(OrderNo,SalesNo,OrderStatus) VALUES('IV1','S01','P')");
        DBAdapter.getDatabase().execSQL("INSERT INTO OrderHeader(OrderNo,SalesNo,OrderStatus) VALUES('IV2','S02','P')");
        assertEquals("Send Photo Success", tap(SyncJobsTest.syncScreen(), R.id.senddata));
        // Only the logged-in rep's order is flagged; IV2 stays unsent.
        assertEquals("IV1", one("SELECT group_concat(OrderNo) FROM OrderHeader WHERE SyncStatus=1"));
    }

    private static String only(Cursor c, String column) {
        try {
            // Asserts exactly one row before reading it; the finally block closes the cursor even
            // when that assertion fails.
            assertEquals(1, c.getCount());
            c.moveToFirst();
            return c.getString(c.getColumnIndexOrThrow(column));
        } finally {
            c.close();
        }
    }

    @Test
    public void aFailedSyncPutsTheBackupBack() throws Exception {
        server.execute("INSERT INTO Customer(CustNo,CustName,last_modified) VALUES('C02','New Shop','2026-02-01 09:00:00')");
        // With the Van table gone, the server cannot produce that table's data, so the sync fails
        // partway through.
        server.execute("DROP TABLE Van");   // the server then fails to write Van.txt
        ActivitySync sync = SyncJobsTest.syncScreen();
        assertEquals("UPDATE FALIED false", tap(sync, R.id.syncronize));
        // The device is restored from its backup, so C02, which came down before the failure, is
        // not kept.
        assertEquals("0", one("SELECT COUNT(*) FROM Customer"));
    }

    @Test
    public void aRequestCancelledAfterItWasSentIsSentAgain() throws Exception {
        DBAdapter.getDatabase().execSQL("INSERT INTO ReqHeader(ReqNo,SalesNo,ReqStatus) VALUES('RQ1','S01','N')");
        ActivitySync sync = SyncJobsTest.syncScreen();
        tap(sync, R.id.senddata);
        // Cancelling after the first send makes the request pending again.
        DBAdapter.UpdateReqStatus2(sync, "RQ1", "C");
        tap(sync, R.id.senddata);
        // The second send carries the new status C to the server.
        assertEquals("C", remote(data, "SELECT ReqStatus FROM ReqHeader"));
    }

    @Test
    public void aRefusedSendLeavesTheRowsUnsent() throws Exception {
        DBAdapter.getDatabase().execSQL("INSERT INTO OrderHeader(OrderNo,SalesNo,OrderStatus) VALUES('IV1','S01','P')");
        DBAdapter.getDatabase().execSQL("INSERT INTO PaymentHeader(PaymentNo,SalesNo) VALUES('PY1','S01')");
        ActivitySync sync = SyncJobsTest.syncScreen();

        server.execute("UPDATE Sales SET Passwd='9999'");
        // The server refuses the send once the rep's password no longer matches, and nothing is
        // flagged.
        assertEquals("SalesNo is false", tap(sync, R.id.senddata));

        // The password is restored through a bound parameter.
        server.execute("UPDATE Sales SET Passwd=?", Fixture.PASSWORD);
        server.execute("DROP TABLE OrderHeader");   // the server then cannot commit what was sent
        assertEquals("CheckUpdateSendData is false", tap(sync, R.id.senddata));
        // The payment is missing on the server as well, although only OrderHeader was dropped, so
        // the send is committed as a whole or not at all.
        assertNull(remote(data, "SELECT PaymentNo FROM PaymentHeader"));
        // Neither the order nor the payment is flagged as sent on the device after the failed
        // commit.
        assertNull(one("SELECT SyncStatus FROM OrderHeader"));
        assertNull(one("SELECT Export FROM PaymentHeader WHERE Export=1"));
    }
}
