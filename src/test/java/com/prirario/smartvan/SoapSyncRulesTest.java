/*
 * Tests of the SOAP sync screens that seed the device's main and temp databases and a local
 * back-office server, drive the load, update, copy and upload screens with Robolectric, and check
 * the results with SQL. setUp starts a fresh server database in a temporary folder with rep S01
 * and loads the device. Rows a test asserts but never inserts, such as C09 "Closed shop" or C01
 * "Old name", come from that setUp. Most update tests click the load button, open the screen it
 * started through SoapSyncJobsTest.next, and wait for the "Information Install Finished" toast
 * before reading the main database.
 */
package com.prirario.smartvan;

import static com.prirario.smartvan.SoapSyncJobsTest.main;
import static com.prirario.smartvan.SoapSyncJobsTest.temp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;

import backoffice.BackOfficeServer;

/** The SOAP sync rules: the temp-to-main copy by key, changes and deletions since the last sync, the upload's marks. */
@RunWith(RobolectricTestRunner.class)
public class SoapSyncRulesTest {

    /**
     * A fresh folder for each test holds the server's backoffice.db file and its root, so no
     * server rows carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Handle to the running back-office server; execute runs SQL on its database, and the deletion
     * tests rely on it logging deleted rows in bo_deleted.
     */
    BackOfficeServer server;

    @Before
    public void setUp() throws Exception {
        // Clears device state from any earlier test before registering, so registration starts
        // from an empty device.
        Fixture.clean();
        Fixture.registered();
        // The server must be started before loadedDevice, which loads the device from it.
        server = BackOfficeServer.start(BackOfficeServer.DEFAULT_PORT, folder.newFile("backoffice.db"), folder.getRoot());
        // Rep S01, stamped 2026-01-01 10:00:00, is the one sales rep the server knows; the load
        // tests type S01 to select it.
        server.execute("INSERT INTO Sales(SalesNo,SalesName,Passwd,VanNo,last_modified) VALUES('S01','Somchai','1234','V01','2026-01-01 10:00:00')");
        SoapSyncJobsTest.loadedDevice();
    }

    @After
    public void tearDown() {
        BackOfficeServer.stop();
        Fixture.clean();
    }

    /**
     * Reads the server's database file directly rather than through the server, returning the
     * single result as a string.
     */
    String remote(String sql) throws Exception {
        return SyncJobsTest.remote(new File(folder.getRoot(), "backoffice.db"), sql);
    }

    /**
     * Runs the statements in order and then closes the database, so callers pass a freshly opened
     * handle and must not reuse it.
     */
    static void exec(SQLiteDatabase db, String... sql) {
        for (String s : sql) {
            db.execSQL(s);
        }
        db.close();
    }

    @Test
    public void tempRowsReplaceMainRowsWithTheSameKeyAndTheTempIsCleared() throws Exception {
        // A null context is enough here to open the device's main database.
        exec(new MainCreateDBActivity(null).openDataBase(),
                "INSERT INTO SalesPlan(SalesNo,PlanDate,CustNo,ReasonCode) VALUES('S01','2026/01/02','C01','old plan')",
                "INSERT INTO SalesPlan(SalesNo,PlanDate,CustNo,ReasonCode) VALUES('S01','2026/01/02','C09','kept')");
        exec(new MainCreateDBTempActivity(null).openDataBase(),
                "INSERT INTO Customer(CustNo,CustName) VALUES('C01','New name')",
                "INSERT INTO Customer(CustNo,CustName) VALUES('C02','New shop')",
                "INSERT INTO SalesPlan(SalesNo,PlanDate,CustNo,ReasonCode) VALUES('S01','2026/01/02','C01','new plan')",
                "INSERT INTO SalesPlan(SalesNo,PlanDate,CustNo,ReasonCode) VALUES('S01','2026/01/03','C01','next day')");
        // Setting up the copy screen performs the temp-to-main copy; the toast marks its end.
        Robolectric.buildActivity(MainTempToMainActivity.class).setup();
        SoapSyncJobsTest.toast("Information Install Finished");
        // Trace: C01's name comes from temp, C02 is new from temp, and C09 stays as main held it
        // because temp had no row with its key.
        assertEquals("C01 New name,C02 New shop,C09 Closed shop", main("SELECT group_concat(CustNo||' '||CustName) FROM (SELECT * FROM Customer ORDER BY CustNo)"));
        // Only the 2026/01/02 C01 row shares a key with a temp row and is replaced; C09 "kept"
        // survives, and the 2026/01/03 row is added.
        assertEquals("2026/01/02 C01 new plan,2026/01/02 C09 kept,2026/01/03 C01 next day",
                main("SELECT group_concat(PlanDate||' '||CustNo||' '||ReasonCode) FROM (SELECT * FROM SalesPlan ORDER BY PlanDate,CustNo)"));
        // After the copy the temp table is empty, so a later copy cannot apply these rows twice.
        assertEquals("0", temp("SELECT COUNT(*) FROM Customer"));
        assertEquals("1", main("SELECT Syncstatusnum FROM StatusSync"));
        assertEquals("2", main("SELECT COUNT(*) FROM TimeStampLastSync"));
    }

    @Test
    public void updateTakesOnlyRowsChangedAndDeletedSinceTheLastSync() throws Exception {
        // The device still holds C08, which the server deleted before the last sync.
        exec(new MainCreateDBActivity(null).openDataBase(),
                "INSERT INTO Customer(CustNo,CustName) VALUES('C08','Deleted long ago')");
        server.execute("INSERT INTO Customer(CustNo,CustName,last_modified) VALUES('C01','New name','2026-02-01 09:00:00')");
        // Changed 2025-12-01, before the rep's last sync, so the update must not fetch it.
        server.execute("INSERT INTO Customer(CustNo,CustName,last_modified) VALUES('C05','Unchanged','2025-12-01 09:00:00')");
        server.execute("INSERT INTO Customer(CustNo,CustName) VALUES('C08','Deleted long ago')");
        server.execute("INSERT INTO Customer(CustNo,CustName) VALUES('C09','Closed shop')");
        server.execute("DELETE FROM Customer WHERE CustNo IN ('C08','C09')");
        // Backdates C08's deletion record to before the last sync; C09's deletion keeps its
        // current stamp and so counts as new.
        server.execute("UPDATE bo_deleted SET last_modified='2025-12-31 00:00:00' WHERE KeyData LIKE '%C08%'");
        MainSync update = Robolectric.buildActivity(MainSync.class).setup().get();
        update.findViewById(R.id.btnloadupdate).performClick();
        // The update screen started the copy screen; opening it with that intent copies the
        // fetched rows into main.
        Robolectric.buildActivity(MainTempToMainActivity.class, SoapSyncJobsTest.next(update)).setup();
        SoapSyncJobsTest.toast("Information Install Finished");
        // Trace: C01 was changed 2026-02-01, after the sync, so its new name arrives; C05 is never
        // fetched; C09 is removed by its recent deletion; C08 stays, its deletion being older than
        // the sync.
        assertEquals("C01 New name,C08 Deleted long ago", main("SELECT group_concat(CustNo||' '||CustName) FROM (SELECT * FROM Customer ORDER BY CustNo)"));
    }

    @Test
    public void uploadSendsRowsChangedSinceTheLastUploadAndMarksOnlyOnSuccess() throws Exception {
        // IV0000 is stamped before the last upload and IV0001 after it; C07's name uses non-ASCII
        // characters to check they reach the server unchanged.
        exec(new MainCreateDBActivity(null).openDataBase(),
                "INSERT INTO OrderHeader(OrderNo,SalesNo,CustNo,last_modified) VALUES('IV0000','S01','C01','2025-12-01 10:00:00')",
                "INSERT INTO OrderHeader(OrderNo,SalesNo,CustNo,last_modified) VALUES('IV0001','S01','C01','2026-12-01 10:00:00')",
                "INSERT INTO Customer(CustNo,CustName,last_modified) VALUES('C07','\u0e23\u0e49\u0e32\u0e19\u0e04\u0e49\u0e32','2026-12-01 10:00:00')");
        // The upload runs as the screen is set up; settle waits for it to finish before the report
        // is read.
        MainUploadToServerActivity upload = Robolectric.buildActivity(MainUploadToServerActivity.class).setup().get();
        SoapSyncJobsTest.settle();
        assertTrue(((TextView) upload.findViewById(R.id.tvReport)).getText().toString().contains("Upload Finished"));
        // Only the row changed since the last upload is sent.
        assertEquals("IV0001", remote("SELECT group_concat(OrderNo) FROM OrderHeader"));
        assertEquals("\u0e23\u0e49\u0e32\u0e19\u0e04\u0e49\u0e32", remote("SELECT CustName FROM Customer WHERE CustNo='C07'"));
        // After a successful upload both local OrderHeader rows read SyncStatus 1.
        assertEquals("1,1", main("SELECT group_concat(SyncStatus) FROM OrderHeader"));

        // the server cannot store a table: its error code is shown and nothing is marked
        server.execute("DROP TABLE Class");
        // Both rows are stamped 2099 so they are newer than any upload stamp and are picked for
        // sending.
        exec(new MainCreateDBActivity(null).openDataBase(),
                "INSERT INTO Class(ClassCode,ClassName,last_modified) VALUES('CL1','Drinks','2099-01-01 00:00:00')",
                "INSERT INTO OrderHeader(OrderNo,SalesNo,CustNo,last_modified) VALUES('IV0002','S01','C01','2099-01-01 00:00:00')");
        upload = Robolectric.buildActivity(MainUploadToServerActivity.class).setup().get();
        SoapSyncJobsTest.settle();
        assertTrue(((TextView) upload.findViewById(R.id.tvReport)).getText().toString().contains("Error code 4"));
        // IV0002 does not reach the server either, though its own table still exists.
        assertEquals("IV0001", remote("SELECT group_concat(OrderNo) FROM OrderHeader"));
        assertEquals(null, main("SELECT SyncStatus FROM OrderHeader WHERE OrderNo='IV0002'"));
        // The upload status stays 0 when the server reports an error.
        assertEquals("0", main("SELECT Syncstatusnum FROM StatusSyncUp"));

        // the server cannot be reached: the app stays up and nothing is marked
        BackOfficeServer.stop();
        // With the server stopped, survives checks that opening the upload screen does not take
        // the app down.
        SoapSyncJobsTest.survives(() -> Robolectric.buildActivity(MainUploadToServerActivity.class).setup());
        assertEquals(null, main("SELECT SyncStatus FROM OrderHeader WHERE OrderNo='IV0002'"));
    }

    @Test
    public void firstTripClearsTablesTheServerHasNoRowsFor() throws Exception {
        // The first-trip load screen; the typed user selects which rep's rows the server sends.
        MainFactoryLoadingActivity load = Robolectric.buildActivity(MainFactoryLoadingActivity.class).setup().get();
        ((android.widget.EditText) load.findViewById(R.id.edtMainLoadDataFirstUserSync)).setText("S01");
        load.findViewById(R.id.btnload).performClick();
        Robolectric.buildActivity(MainFirstTempToMainActivity.class, SoapSyncJobsTest.next(load)).setup();
        SoapSyncJobsTest.toast("Information Install Finished");
        // The server has no Customer rows, so the install leaves the device's Customer table empty
        // rather than keeping old rows.
        assertEquals("0", main("SELECT COUNT(*) FROM Customer"));
        // The rep's row inserted on the server in setUp reaches the device.
        assertEquals("S01 Somchai", main("SELECT SalesNo||' '||SalesName FROM Sales"));
    }

    @Test
    public void loadInstallsRowsOfATableWithATwoColumnKey() throws Exception {
        // Two rows share ItemCode I01 and differ only by UnitCode, so a copy keyed on ItemCode
        // alone would keep just one.
        server.execute("INSERT INTO UnitOfItem(ItemCode,UnitCode,UnitFactor,last_modified) VALUES('I01','CS',12,'2026-01-01 10:00:00')");
        server.execute("INSERT INTO UnitOfItem(ItemCode,UnitCode,UnitFactor,last_modified) VALUES('I01','PC',1,'2026-01-01 10:00:00')");
        MainFactoryLoadingActivity load = Robolectric.buildActivity(MainFactoryLoadingActivity.class).setup().get();
        ((android.widget.EditText) load.findViewById(R.id.edtMainLoadDataFirstUserSync)).setText("S01");
        load.findViewById(R.id.btnload).performClick();
        Robolectric.buildActivity(MainFirstTempToMainActivity.class, SoapSyncJobsTest.next(load)).setup();
        SoapSyncJobsTest.toast("Information Install Finished");
        assertEquals("I01 CS 12,I01 PC 1", main("SELECT group_concat(ItemCode||' '||UnitCode||' '||UnitFactor) FROM (SELECT * FROM UnitOfItem ORDER BY UnitCode)"));
    }

    @Test
    public void aLoadWithNoUserLeavesTheUserFieldOpen() throws Exception {
        MainMenuSmartVanActivity menu = Robolectric.buildActivity(MainMenuSmartVanActivity.class).setup().get();
        // The menu's download button starts the load screen, which is opened here with that same
        // intent.
        menu.findViewById(R.id.btnInformationDownload).performClick();
        MainFactoryLoadingActivity load = Robolectric.buildActivity(MainFactoryLoadingActivity.class, Shadows.shadowOf(menu).getNextStartedActivity()).setup().get();
        // Load is clicked without typing a user.
        load.findViewById(R.id.btnload).performClick();
        Robolectric.buildActivity(MainFirstTempToMainActivity.class, SoapSyncJobsTest.next(load)).setup();
        SoapSyncJobsTest.toast("Information Install Finished");
        // An empty user is stored as an empty RouteSync.
        assertEquals("", main("SELECT RouteSync FROM tblRouteSync"));
        load = Robolectric.buildActivity(MainFactoryLoadingActivity.class).setup().get();
        // A reopened load screen still lets the user be typed, and reset stays off because no user
        // was set.
        assertTrue(load.findViewById(R.id.edtMainLoadDataFirstUserSync).isEnabled());
        assertFalse(load.findViewById(R.id.btnResetUser).isEnabled());
    }

    @Test
    public void mainUpdateLoadsATableThatHasNoStampYet() throws Exception {
        server.execute("INSERT INTO Customer(CustNo,CustName,last_modified) VALUES('C02','New shop','2026-02-01 09:00:00')");
        // The temp stamp table holds a sync time but no stamp for Customer, so Customer must still
        // be fetched.
        exec(new MainCreateDBTempActivity(null).openDataBase(), "INSERT INTO TimeStampLastSync(last_modified) VALUES('2026-01-01 12:00:00')");
        MainUpdate update = Robolectric.buildActivity(MainUpdate.class).setup().get();
        update.findViewById(R.id.btnloadupdate).performClick();
        // Called only to let the load finish; the result is read from temp, since this screen's
        // rows are not copied into main here.
        SoapSyncJobsTest.next(update);
        assertEquals("C02 New shop", temp("SELECT group_concat(CustNo||' '||CustName) FROM Customer"));
    }

    @Test
    public void updateScreenOpensOnADeviceWithoutMobileData() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the mobile network info makes the title report 3G as disconnected.
        Shadows.shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        MainUpdateDataAndRollBackActivity update = Robolectric.buildActivity(MainUpdateDataAndRollBackActivity.class).setup().get();
        assertTrue(update.getTitle().toString().startsWith("3G : DISCONNECTED"));
        // the upload screen too: with neither network it asks for one
        Robolectric.buildActivity(MainUploadToServerActivity.class).setup();
        // The upload screen, with no network at all, shows a dialog asking for one.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void updateDeletesOnlyRowsDeletedSinceTheLastSync() throws Exception {
        exec(new MainCreateDBActivity(null).openDataBase(),
                "INSERT INTO Customer(CustNo,CustName) VALUES('C08','Deleted long ago')");
        server.execute("INSERT INTO Customer(CustNo,CustName) VALUES('C08','Deleted long ago')");
        server.execute("INSERT INTO Customer(CustNo,CustName) VALUES('C09','Closed shop')");
        server.execute("DELETE FROM Customer WHERE CustNo IN ('C08','C09')");
        server.execute("UPDATE bo_deleted SET last_modified='2025-12-31 00:00:00' WHERE KeyData LIKE '%C08%'");
        MainUpdateDataAndRollBackActivity update = Robolectric.buildActivity(MainUpdateDataAndRollBackActivity.class).setup().get();
        update.findViewById(R.id.btnloadupdate).performClick();
        // This screen applies the changes straight to main, so main is read without opening the
        // copy screen.
        SoapSyncJobsTest.next(update);
        // C01 keeps its old name because the server holds no changed C01; C09 goes, and C08,
        // deleted before the last sync, stays.
        assertEquals("C01 Old name,C08 Deleted long ago", main("SELECT group_concat(CustNo||' '||CustName) FROM (SELECT * FROM Customer ORDER BY CustNo)"));
    }

    @Test
    public void updateStampsTheServerTimeWhenAChangedTableHoldsNothingForTheRep() throws Exception {
        // The device's route is S01, while the only changed SalesPlan row belongs to S02.
        exec(new MainCreateDBActivity(null).openDataBase(), "INSERT INTO tblRouteSync(RouteSync) VALUES('S01')");
        server.execute("INSERT INTO SalesPlan(SalesNo,PlanDate,CustNo,last_modified) VALUES('S02','2099/01/02','C01','2099-01-01 00:00:00')");
        MainUpdateDataAndRollBackActivity update = Robolectric.buildActivity(MainUpdateDataAndRollBackActivity.class).setup().get();
        update.findViewById(R.id.btnloadupdate).performClick();
        SoapSyncJobsTest.next(update);
        // Even with nothing fetched for S01, a server time is stamped into temp, so the next
        // update does not ask for the same change again.
        assertTrue(temp("SELECT MAX(last_modified) FROM TimeStampLastSync") != null);
    }

    @Test
    public void testUpdateOpensTheCopyScreenWhenTheLastTableHasRows() throws Exception {
        server.execute("INSERT INTO Customer(CustNo,CustName,last_modified) VALUES('C02','New shop','2026-02-01 09:00:00')");
        TestMainUpdateDataAndRollBackActivity update = Robolectric.buildActivity(TestMainUpdateDataAndRollBackActivity.class).setup().get();
        update.findViewById(R.id.btnloadupdate).performClick();
        // One changed Customer row is enough for this screen to start the copy screen.
        assertEquals(MainTempToMainActivity.class.getName(), SoapSyncJobsTest.next(update).getComponent().getClassName());
    }

    @Test
    public void timeScreenOpensWithoutALocation() {
        // The time screen stays open on a device that reports no location.
        assertFalse(Robolectric.buildActivity(TestMyTime.class).setup().get().isFinishing());
    }
}
