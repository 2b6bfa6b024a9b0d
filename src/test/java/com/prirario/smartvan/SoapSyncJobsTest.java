/*
 * Runs the sync screens against a BackOfficeServer started on its default port for each test,
 * backed by a SQLite file in a temporary folder, then checks the main database, the temp database
 * and the server's database. The screens do their network work on plain worker threads. Tests
 * therefore click and then poll with next or toast, or join those threads with settle, idling the
 * main looper each time so posted UI work runs. loadedDevice and serverChanges describe a device
 * that has already loaded and a server that has changed since; several update tests share them and
 * check with assertUpdated. networkOffTheMainThread makes a main-thread connection throw, and
 * tearDown restores the proxy selector, stops the server and cleans the fixture.
 */
package com.prirario.smartvan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backoffice.BackOfficeServer;

/** The SOAP sync screens, started as the host starts MainMenuSmartVanActivity, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SoapSyncJobsTest {

    /**
     * Holds backoffice.db and is also passed to the server as its root folder; JUnit deletes it
     * after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    BackOfficeServer server;

    @Before
    public void setUp() throws Exception {
        Fixture.clean();
        Fixture.registered();
        // Every test starts with one rep row, S01, on the server; the loads below ask for S01.
        server = BackOfficeServer.start(BackOfficeServer.DEFAULT_PORT, folder.newFile("backoffice.db"), folder.getRoot());
        server.execute("INSERT INTO Sales(SalesNo,SalesName,Passwd,VanNo,last_modified) VALUES('S01','Somchai','1234','V01','2026-01-01 10:00:00')");
    }

    @After
    public void tearDown() {
        // Restores the JVM-wide proxy selector in case the test replaced it.
        java.net.ProxySelector.setDefault(DIRECT);
        BackOfficeServer.stop();
        Fixture.clean();
    }

    /** Waits (bounded) until the screen has started the next one, idling the main looper meanwhile. */
    static Intent next(Activity a) throws InterruptedException {
        // Polls every 20 ms for up to 60 seconds. The main looper is idled on each pass so work
        // posted from worker threads runs before the shadow is asked for a started intent.
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            Intent i = Shadows.shadowOf(a).getNextStartedActivity();
            if (i != null) {
                return i;
            }
        }
        // Reached only when 60 seconds pass without any activity being started.
        throw new AssertionError("nothing started");
    }

    /** Waits (bounded) for the toast, then for the screens' worker threads to end. */
    static void toast(String text) throws InterruptedException {
        // Same bounded 20 ms poll as next. Once the toast has been seen, settle also joins the
        // worker threads, so the database writes that follow the toast are done.
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            if (ShadowToast.showedToast(text)) {
                settle();
                return;
            }
        }
        throw new AssertionError("no toast " + text);
    }

    /**
     * Captured when the class loads, before any test installs its own selector; it is both
     * restored and delegated to.
     */
    static final java.net.ProxySelector DIRECT = java.net.ProxySelector.getDefault();

    /** Refuses a connection opened on the main thread, as a device does; Robolectric's StrictMode does not see the JVM's sockets. */
    static void networkOffTheMainThread() {
        // Replaces the selector for the whole JVM until tearDown puts DIRECT back.
        java.net.ProxySelector.setDefault(new java.net.ProxySelector() {
            @Override
            public java.util.List<java.net.Proxy> select(java.net.URI uri) {
                // The main looper's thread is the test thread here, so a connection opened
                // straight from a click or from onCreate throws, while one opened on a worker
                // thread gets DIRECT's answer.
                if (android.os.Looper.getMainLooper().isCurrentThread()) {
                    throw new android.os.NetworkOnMainThreadException();
                }
                return DIRECT.select(uri);
            }

            @Override
            public void connectFailed(java.net.URI uri, java.net.SocketAddress sa, java.io.IOException e) {
                DIRECT.connectFailed(uri, sa, e);
            }
        });
    }

    /** Runs a step and waits for its worker threads; fails on an exception that a thread did not catch. */
    static void survives(Runnable step) throws InterruptedException {
        // Uncaught exceptions from any thread are collected in died; comparing with "[]" makes a
        // failure message list them.
        java.util.List<Throwable> died = new java.util.ArrayList<>();
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> died.add(e));
        try {
            step.run();
            settle();
            assertEquals("[]", died.toString());
        } finally {
            // The previous handler is put back even when the step or the assertion throws.
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
    }

    /**
     * Joins, for up to 30 seconds each, every other thread whose class is exactly Thread and whose
     * name has the default "Thread-" prefix, which is how new Thread(...) without a name is
     * called; subclasses and named threads are skipped. The thread set is taken once, so threads
     * started during the joins are not awaited. The looper is idled last so results the workers
     * posted are applied.
     */
    static void settle() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t != Thread.currentThread() && t.getClass() == Thread.class && t.getName().startsWith("Thread-")) {
                t.join(30_000);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    static String main(String sql) {
        // Opens the main database through MainCreateDBActivity with a null context; first closes
        // it after reading.
        return first(new MainCreateDBActivity(null).openDataBase(), sql);
    }

    /** First column of the first row of db, or null; closes db. */
    static String first(SQLiteDatabase db, String sql) {
        Cursor c = db.rawQuery(sql, null);
        try {
            // An aggregate such as MAX over an empty table still returns one row, whose value
            // reads as null.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
            db.close();
        }
    }

    @Test
    public void loadBringsTheRepsDataIntoTheMainDatabase() throws Exception {
        // The SalesPlan row belongs to S02, not the rep being loaded, so the load must leave
        // SalesPlan empty while the customer arrives.
        server.execute("INSERT INTO Customer(CustNo,CustName,last_modified) VALUES('C01','Ban Shop','2026-01-01 10:00:00')");
        server.execute("INSERT INTO SalesPlan(SalesNo,PlanDate,CustNo,last_modified) VALUES('S02','2026/01/02','C01','2026-01-01 10:00:00')");
        MainMenuSmartVanActivity menu = Robolectric.buildActivity(MainMenuSmartVanActivity.class).setup().get();
        // The menu must show these five buttons and hide imageButton3.
        for (int id : new int[] {R.id.btnInformationDownload, R.id.btnInformationUpdate, R.id.btnInformationUpload, R.id.btnInformationClear, R.id.btnMainMenuExit}) {
            assertTrue(menu.findViewById(id).isShown());
        }
        assertFalse(menu.findViewById(R.id.imageButton3).isShown());
        menu.findViewById(R.id.btnInformationDownload).performClick();
        // The load screen is built from the intent the Download button started, so the test
        // follows the user's path.
        Intent i = Shadows.shadowOf(menu).getNextStartedActivity();
        MainFactoryLoadingActivity load = Robolectric.buildActivity(MainFactoryLoadingActivity.class, i).setup().get();
        ((EditText) load.findViewById(R.id.edtMainLoadDataFirstUserSync)).setText("S01");
        load.findViewById(R.id.btnload).performClick();
        // Loading runs on worker threads; next waits until the load screen starts
        // MainFirstTempToMainActivity, which then brings the data into the main database and
        // signals the end with the toast.
        i = next(load);
        assertEquals(MainFirstTempToMainActivity.class.getName(), i.getComponent().getClassName());
        Robolectric.buildActivity(MainFirstTempToMainActivity.class, i).setup();
        toast("Information Install Finished");
        assertEquals("Ban Shop", main("SELECT CustName FROM Customer WHERE CustNo='C01'"));
        // group_concat over Sales giving exactly "S01" shows that only the loaded rep's row is
        // present.
        assertEquals("S01", main("SELECT group_concat(SalesNo) FROM Sales"));
        assertEquals("0", main("SELECT COUNT(*) FROM SalesPlan"));
    }

    @Test
    public void loadStampsEveryTableOfSeveralRowsAndTheServerTime() throws Exception {
        server.execute("INSERT INTO Customer(CustNo,CustName,last_modified) VALUES('C01','Ban Shop','2026-01-01 10:00:00')");
        server.execute("INSERT INTO Customer(CustNo,CustName,last_modified) VALUES('C02','Baan Shop','2026-01-01 10:00:00')");
        loadS01();
        // Two customers must still give a single TimeStampSync row for customer, so the stamp is
        // per table and not per row; a non-null MAX shows the server time was recorded.
        assertEquals("1", temp("SELECT COUNT(*) FROM TimeStampSync WHERE TimeStampSyncname='customer'"));
        assertTrue(temp("SELECT MAX(last_modified) FROM TimeStampLastSync") != null);
    }

    /** Loads S01 from the Load screen into the main database. */
    static void loadS01() throws InterruptedException {
        // Built without an intent, unlike the menu path in the first test.
        MainFactoryLoadingActivity load = Robolectric.buildActivity(MainFactoryLoadingActivity.class).setup().get();
        ((EditText) load.findViewById(R.id.edtMainLoadDataFirstUserSync)).setText("S01");
        load.findViewById(R.id.btnload).performClick();
        Robolectric.buildActivity(MainFirstTempToMainActivity.class, next(load)).setup();
        toast("Information Install Finished");
        // Reset so a later toast check cannot match this load's toast.
        ShadowToast.reset();
    }

    @Test
    public void anUpdateAfterALoadBringsOnlyTheLoadedRepsRows() throws Exception {
        loadS01();
        // Both rows are stamped later than the load, so both count as changed, but only S01's may
        // come down.
        server.execute("INSERT INTO Sales(SalesNo,SalesName,last_modified) VALUES('S02','Other rep','2099-01-01 00:00:00')");
        server.execute("UPDATE Sales SET SalesName='Somchai B',last_modified='2099-01-01 00:00:00' WHERE SalesNo='S01'");
        MainUpdateDataAndRollBackActivity update = Robolectric.buildActivity(MainUpdateDataAndRollBackActivity.class).setup().get();
        update.findViewById(R.id.btnloadupdate).performClick();
        Robolectric.buildActivity(MainTempToMainActivity.class, next(update)).setup();
        toast("Information Install Finished");
        // Exactly one Sales row, with the new name: S02 is not brought even though it changed.
        assertEquals("S01 Somchai B", main("SELECT group_concat(SalesNo||' '||SalesName) FROM Sales"));
    }

    @Test
    public void anUpdateFinishesWhenAChangedTableHoldsNothingForTheRep() throws Exception {
        loadS01();
        // SalesPlan changes only for S02, so for S01 this changed table yields no rows; the update
        // must still finish and apply the Sales change.
        server.execute("UPDATE Sales SET SalesName='Somchai B',last_modified='2099-01-01 00:00:00' WHERE SalesNo='S01'");
        server.execute("INSERT INTO SalesPlan(SalesNo,PlanDate,CustNo,last_modified) VALUES('S02','2099/01/02','C01','2099-01-01 00:00:00')");
        MainMenuSmartVanActivity menu = Robolectric.buildActivity(MainMenuSmartVanActivity.class).setup().get();
        menu.findViewById(R.id.btnInformationUpdate).performClick();
        // The update screen is built from the intent the menu's Update button started.
        MainUpdateDataAndRollBackActivity update = Robolectric.buildActivity(MainUpdateDataAndRollBackActivity.class, Shadows.shadowOf(menu).getNextStartedActivity()).setup().get();
        update.findViewById(R.id.btnloadupdate).performClick();
        Robolectric.buildActivity(MainTempToMainActivity.class, next(update)).setup();
        toast("Information Install Finished");
        assertEquals("Somchai B", main("SELECT SalesName FROM Sales WHERE SalesNo='S01'"));
    }

    String remote(String sql) throws Exception {
        // Reads the server's database file directly through SyncJobsTest.remote.
        return SyncJobsTest.remote(new java.io.File(folder.getRoot(), "backoffice.db"), sql);
    }

    static String temp(String sql) {
        return first(new MainCreateDBTempActivity(null).openDataBase(), sql);
    }

    static String report(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The main database as a Load leaves it: the app's schema, the rep, a customer to keep and one to lose, the sync stamps. */
    static void loadedDevice() throws Exception {
        // Fixture.database is expected to hold the app's schema; the rows go in and the handle is
        // closed before any screen opens the file.
        SQLiteDatabase db = Fixture.database();
        db.execSQL("INSERT INTO Customer(CustNo,CustName,last_modified) VALUES('C01','Old name','2026-01-01 10:00:00')");
        db.execSQL("INSERT INTO Customer(CustNo,CustName,last_modified) VALUES('C09','Closed shop','2026-01-01 10:00:00')");
        // TimeStampLastSync and StatusSyncUp carry the same last-sync time, earlier than the
        // stamps used in serverChanges.
        db.execSQL("INSERT INTO TimeStampLastSync(last_modified) VALUES('2026-01-01 12:00:00')");
        db.execSQL("INSERT INTO StatusSyncUp(start_modified,finish_modified,Syncstatusnum) VALUES('2026-01-01 12:00:00','2026-01-01 12:00:00',1)");
        db.close();
    }

    /** The server's side of an update: C01 renamed and C02 added after the last sync, C09 deleted. */
    void serverChanges() throws Exception {
        // C01 and C02 are stamped after the device's last sync; C09 is inserted and then deleted,
        // which leaves a deletion on the server for it.
        server.execute("INSERT INTO Customer(CustNo,CustName,last_modified) VALUES('C01','New name','2026-02-01 09:00:00')");
        server.execute("INSERT INTO Customer(CustNo,CustName,last_modified) VALUES('C02','New shop','2026-02-01 09:00:00')");
        server.execute("INSERT INTO Customer(CustNo,CustName,last_modified) VALUES('C09','Closed shop','2026-01-01 10:00:00')");
        server.execute("DELETE FROM Customer WHERE CustNo='C09'");
    }

    static void assertUpdated() {
        // The three outcomes an update must give: C01 renamed, C02 added and C09 gone.
        assertEquals("New name", main("SELECT CustName FROM Customer WHERE CustNo='C01'"));
        assertEquals("New shop", main("SELECT CustName FROM Customer WHERE CustNo='C02'"));
        assertEquals("0", main("SELECT COUNT(*) FROM Customer WHERE CustNo='C09'"));
    }

    @Test
    public void updateBringsChangedAndDeletedRows() throws Exception {
        loadedDevice();
        serverChanges();
        MainMenuSmartVanActivity menu = Robolectric.buildActivity(MainMenuSmartVanActivity.class).setup().get();
        menu.findViewById(R.id.btnInformationUpdate).performClick();
        Intent i = Shadows.shadowOf(menu).getNextStartedActivity();
        MainUpdateDataAndRollBackActivity update = Robolectric.buildActivity(MainUpdateDataAndRollBackActivity.class, i).setup().get();
        // The update must hand over to MainTempToMainActivity, which brings the changes into the
        // main database.
        update.findViewById(R.id.btnloadupdate).performClick();
        i = next(update);
        assertEquals(MainTempToMainActivity.class.getName(), i.getComponent().getClassName());
        Robolectric.buildActivity(MainTempToMainActivity.class, i).setup();
        toast("Information Install Finished");
        assertUpdated();
    }

    @Test
    public void uploadSendsTheRepsRowsAndStampsThem() throws Exception {
        // One order and one payment for S01, stamped later than any sync, are the rows the upload
        // must send.
        SQLiteDatabase db = Fixture.database();
        db.execSQL("INSERT INTO OrderHeader(OrderNo,SalesNo,CustNo,OrderStatus,NetTotal,last_modified) VALUES('IV0001','S01','C01','P',100,'2026-12-01 10:00:00')");
        db.execSQL("INSERT INTO PaymentHeader(PaymentNo,SalesNo,CustNo,PaymentStatus,last_modified) VALUES('PY0001','S01','C01','P','2026-12-01 10:00:00')");
        db.close();
        MainMenuSmartVanActivity menu = Robolectric.buildActivity(MainMenuSmartVanActivity.class).setup().get();
        menu.findViewById(R.id.btnInformationUpload).performClick();
        Intent i = Shadows.shadowOf(menu).getNextStartedActivity();
        // Installed before the upload screen is built, because that screen starts its work when
        // created.
        networkOffTheMainThread();
        MainUploadToServerActivity upload = Robolectric.buildActivity(MainUploadToServerActivity.class, i).setup().get();
        // The upload has no button: creating the screen starts it, and settle waits for its
        // threads.
        settle();
        assertTrue(((TextView) upload.findViewById(R.id.tvReport)).getText().toString().contains("Upload Finished"));
        // Sent rows are marked on the device (OrderHeader by SyncStatus, PaymentHeader by Export),
        // StatusSyncUp records the finished sync, and the server holds the order with NetTotal
        // 100.
        assertEquals("1", main("SELECT SyncStatus FROM OrderHeader"));
        assertEquals("1", main("SELECT Export FROM PaymentHeader"));
        assertEquals("1", main("SELECT Syncstatusnum FROM StatusSyncUp"));
        assertEquals("100", remote("SELECT CAST(NetTotal AS INTEGER) FROM OrderHeader WHERE OrderNo='IV0001'"));
    }

    @Test
    public void mainSyncUploadsThenUpdates() throws Exception {
        // Both directions at once: a local order to upload, and the server changes to download.
        loadedDevice();
        SQLiteDatabase db = new MainCreateDBActivity(null).openDataBase();
        db.execSQL("INSERT INTO OrderHeader(OrderNo,SalesNo,CustNo,OrderStatus,last_modified) VALUES('IV0001','S01','C01','P','2026-12-01 10:00:00')");
        db.close();
        serverChanges();
        MainSync sync = Robolectric.buildActivity(MainSync.class).setup().get();
        sync.findViewById(R.id.btnloadupdate).performClick();
        // MainSync must end by starting MainTempToMainActivity once its upload is done.
        Intent i = next(sync);
        assertEquals(MainTempToMainActivity.class.getName(), i.getComponent().getClassName());
        Robolectric.buildActivity(MainTempToMainActivity.class, i).setup();
        toast("Information Install Finished");
        assertUpdated();
        assertEquals("1", remote("SELECT COUNT(*) FROM OrderHeader WHERE OrderNo='IV0001'"));
        assertEquals("1", main("SELECT Syncstatusnum FROM StatusSyncUp"));
    }

    @Test
    public void mainSyncWithTheServerDownKeepsTheAppAlive() throws Exception {
        loadedDevice();
        // The server is stopped before the click, so every connection fails; the screen's worker
        // threads must not die, and its button must stay enabled.
        BackOfficeServer.stop();
        // The same collect-and-restore pattern as survives, written inline so the button can be
        // checked after settle.
        java.util.List<Throwable> died = new java.util.ArrayList<>();
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> died.add(e));
        try {
            MainSync sync = Robolectric.buildActivity(MainSync.class).setup().get();
            sync.findViewById(R.id.btnloadupdate).performClick();
            settle();
            assertEquals("[]", died.toString());
            assertTrue(sync.findViewById(R.id.btnloadupdate).isEnabled());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
    }

    @Test
    public void mainUpdateLoadsTablesChangedSinceTheTempStamp() throws Exception {
        loadedDevice();
        serverChanges();
        // The temp database gets stamps for customer and sales and a last-sync time earlier than
        // the server changes; MainUpdate must fetch what changed since then and hand over to
        // MainFirstTempToMainActivity.
        SQLiteDatabase temp = new MainCreateDBTempActivity(null).openDataBase();
        temp.execSQL("INSERT INTO TimeStampLastSync(last_modified) VALUES('2026-01-01 12:00:00')");
        temp.execSQL("INSERT INTO TimeStampSync(TimeStampSyncname,last_modified) VALUES('customer','2026-01-01 12:00:00')");
        temp.execSQL("INSERT INTO TimeStampSync(TimeStampSyncname,last_modified) VALUES('sales','2026-01-01 12:00:00')");
        temp.close();
        MainUpdate update = Robolectric.buildActivity(MainUpdate.class).setup().get();
        update.findViewById(R.id.btnloadupdate).performClick();
        Intent i = next(update);
        assertEquals(MainFirstTempToMainActivity.class.getName(), i.getComponent().getClassName());
        Robolectric.buildActivity(MainFirstTempToMainActivity.class, i).setup();
        toast("Information Install Finished");
        assertEquals("New name", main("SELECT CustName FROM Customer WHERE CustNo='C01'"));
        assertEquals("New shop", main("SELECT CustName FROM Customer WHERE CustNo='C02'"));
    }

    @Test
    public void testSyncLoadsEveryTableThroughItsOwnMethod() throws Exception {
        loadedDevice();
        server.execute("INSERT INTO Customer(CustNo,CustName,last_modified) VALUES('C02','New shop','2026-02-01 09:00:00')");
        // TestSync must list the new customer in its report and leave the rows only in temp, with
        // main's Customer table empty and one customer stamp in temp.
        TestSync screen = Robolectric.buildActivity(TestSync.class).setup().get();
        screen.findViewById(R.id.btnloadtestload).performClick();
        settle();
        assertTrue(report(screen, R.id.tvReporttestload).contains("C02 New shop"));
        assertEquals("C02", temp("SELECT group_concat(CustNo) FROM Customer"));
        assertEquals("0", main("SELECT COUNT(*) FROM Customer"));
        assertEquals("1", temp("SELECT COUNT(*) FROM TimeStampSync WHERE TimeStampSyncname='customer'"));
    }

    @Test
    public void testUpdateLoadsChangedRowsIntoTempOnly() throws Exception {
        loadedDevice();
        serverChanges();
        // Loads into temp only: temp must get C01 renamed and C02, while main keeps the old name
        // and C09.
        TestMainUpdateDataAndRollBackActivity update = Robolectric.buildActivity(TestMainUpdateDataAndRollBackActivity.class).setup().get();
        update.findViewById(R.id.btnloadupdate).performClick();
        settle();
        // The subquery orders by CustNo so the order of group_concat's output is fixed.
        assertEquals("C01 New name,C02 New shop", temp("SELECT group_concat(CustNo||' '||CustName) FROM (SELECT * FROM Customer ORDER BY CustNo)"));
        assertEquals("C01 Old name,C09 Closed shop", main("SELECT group_concat(CustNo||' '||CustName) FROM (SELECT * FROM Customer ORDER BY CustNo)"));
        assertTrue(temp("SELECT MAX(last_modified) FROM TimeStampLastSync") != null);
    }

    @Test
    public void deleteScreenRemovesFromTempTheRowsDeletedOnTheServer() throws Exception {
        loadedDevice();
        serverChanges();
        // The server's deletion stamp for Customer is given to both temp rows; C09 was deleted on
        // the server and C03 was not.
        String deletedAt = remote("SELECT last_modified FROM bo_deleted WHERE TableName='Customer'");
        SQLiteDatabase t = new MainCreateDBTempActivity(null).openDataBase();
        t.execSQL("INSERT INTO Customer(CustNo,CustName,last_modified) VALUES('C09','Closed shop',?)", new Object[]{deletedAt});
        t.execSQL("INSERT INTO Customer(CustNo,CustName,last_modified) VALUES('C03','Other shop',?)", new Object[]{deletedAt});
        t.close();
        networkOffTheMainThread();
        // The delete screen works as it is created; it must remove C09 from temp and leave the two
        // customers in main alone.
        Robolectric.buildActivity(MainDeleteDataFromServerActivity.class).setup();
        settle();
        assertEquals("C03", temp("SELECT group_concat(CustNo) FROM Customer"));
        assertEquals("2", main("SELECT COUNT(*) FROM Customer"));

        // the server cannot be reached: the app stays up and the temp rows stay
        BackOfficeServer.stop();
        // With the server down, survives fails the test on any uncaught worker exception, and C03
        // must still be in temp.
        survives(() -> Robolectric.buildActivity(MainDeleteDataFromServerActivity.class).setup());
        assertEquals("C03", temp("SELECT group_concat(CustNo) FROM Customer"));
    }

    @Test
    public void jsonScreensShowAndSendTheRowsSinceTheLastUpload() throws Exception {
        loadedDevice();
        SQLiteDatabase db = new MainCreateDBActivity(null).openDataBase();
        // CL1 is stamped after the device's last sync and CL0 before it, so only CL1 may appear in
        // the generated JSON.
        db.execSQL("INSERT INTO Class(ClassCode,ClassName,last_modified) VALUES('CL1','Drinks','2026-12-01 10:00:00')");
        db.execSQL("INSERT INTO Class(ClassCode,ClassName,last_modified) VALUES('CL0','Old','2025-12-01 10:00:00')");
        db.execSQL("INSERT INTO OrderHeader(OrderNo,SalesNo,CustNo,OrderStatus,last_modified) VALUES('IV0001','S01','C01','P','2026-12-01 10:00:00')");
        db.close();
        MainGenJsonForUploadToServerActivity gen = Robolectric.buildActivity(MainGenJsonForUploadToServerActivity.class).setup().get();
        // The report must begin with the JSON array, with CL1's class code first.
        assertTrue(report(gen, R.id.tvReport).startsWith("[{\"tdata\":[{\"ClassCode\":\"CL1\""));
        TestSyncUp up = Robolectric.buildActivity(TestSyncUp.class).setup().get();
        assertTrue(report(up, R.id.tvReport).contains("\"tname\":\"OrderHeader\""));
        assertTrue(!report(up, R.id.tvReport).contains("CL0"));

        testGenJson send = Robolectric.buildActivity(testGenJson.class).setup().get();
        assertTrue(report(send, R.id.tvReport).contains("IV0001"));
        networkOffTheMainThread();
        // Sending happens on a worker thread after the click; the report must then end with the
        // server's reply, a JSON array holding "1", and the order must be on the server.
        send.findViewById(R.id.btnBacktomain).performClick();
        settle();
        assertEquals("\n[\"1\"]", report(send, R.id.tvReport));
        assertEquals("1", remote("SELECT COUNT(*) FROM OrderHeader WHERE OrderNo='IV0001'"));
    }

    @Test
    public void otherHelperScreensOpen() throws Exception {
        // TestDB must report OK and leave the temp Customer table empty, and the other three
        // screens must open without finishing themselves.
        TestDB testDb = Robolectric.buildActivity(TestDB.class).setup().get();
        assertTrue(report(testDb, R.id.tvReport).startsWith("OK \n"));
        assertEquals("0", temp("SELECT COUNT(*) FROM Customer"));
        assertTrue(!Robolectric.buildActivity(MainDBPrimarykeyActivity.class).setup().get().isFinishing());
        assertTrue(!Robolectric.buildActivity(MainClearDataToFactoryActivity.class).setup().get().isFinishing());
        assertTrue(!Robolectric.buildActivity(MainMoveDBFromTempActivity.class).setup().get().isFinishing());
    }
}
