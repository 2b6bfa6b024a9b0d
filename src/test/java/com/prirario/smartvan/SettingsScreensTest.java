/*
 * Drives the app's start screens under Robolectric, either from the login screen or by opening
 * them directly, and checks what each one leaves behind: properties in app.rbs, the pathUrl.txt
 * file, static fields on RBS and RouteSync, rows in the local database, dialogs and started
 * services. Each test builds its state with Fixture and the helpers imported from StartTest. It
 * then walks from screen to screen by clicking a button and taking the activity started next.
 * setUp and tearDown reset the shared static settings around every test, because those fields
 * outlive a test within the JVM. AsyncTask bodies run inline unless a test swaps the executor.
 */
package com.prirario.smartvan;

import static com.prirario.smartvan.StartTest.answer;
import static com.prirario.smartvan.StartTest.appRbs;
import static com.prirario.smartvan.StartTest.click;
import static com.prirario.smartvan.StartTest.dialog;
import static com.prirario.smartvan.StartTest.launch;
import static com.prirario.smartvan.StartTest.loginScreen;
import static com.prirario.smartvan.StartTest.next;
import static com.prirario.smartvan.StartTest.open;
import static com.prirario.smartvan.StartTest.signIn;
import static com.prirario.smartvan.StartTest.text;
import static com.prirario.smartvan.StartTest.today;
import static com.prirario.smartvan.StartTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/** The settings screens, and the other screens of the start and main menu, each reached from the start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @Before
    public void setUp() {
        Fixture.clean();
        // SalesNo and Language are static, so without this reset they would keep values from an
        // earlier test in the same JVM.
        Sales.SalesNo = "";
        RBS.Language = "EN";
        // Runs each AsyncTask body synchronously on the thread that submits it, so a click's
        // background work has finished when the click returns; one test replaces this executor
        // with a worker thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Sticky, so any receiver registered later for ACTION_BATTERY_CHANGED still gets this
        // intent with level 80 at once.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80));
    }

    /** The settings these tests change, put back for the tests that follow in the same JVM. */
    @After
    public void tearDown() {
        Fixture.clean();
        RBS.Language = "EN";
        // Printer strings go back to "None" and the usage flags to 0; the location and route-sync
        // strings below are emptied for the same reason.
        RBS.Printer = RBS.PrinterModel = RBS.PrinterName = RBS.PrinterAddress = "None";
        RBS.UsePrinter = RBS.UsePrinterName = RBS.UsePhotoQuality = 0;
        RBS.Latitude = RBS.Longitude = "";
        RouteSync.RouteSync = RouteSync.Port = RouteSync.IPAddress1 = RouteSync.IPAddress2 = RouteSync.IPSync = "";
    }

    /**
     * Sets the spinner position and then drains the main looper, so posted work such as the
     * selection callback has run before the caller checks its effect.
     */
    private static void select(Activity screen, int id, int position) {
        ((Spinner) screen.findViewById(id)).setSelection(position);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns the adapter item at the current position; the tests compare it with strings such as
     * "TH" or "80".
     */
    private static Object selected(Activity screen, int id) {
        return ((Spinner) screen.findViewById(id)).getSelectedItem();
    }

    /**
     * Clicks a row of the SCHEDULE list, building the row view from the adapter as a real tap
     * would supply it, then idles the looper so the click handler's posted work completes; the
     * list is returned so the caller can inspect its adapter.
     */
    private static ListView tapRow(Activity screen, int row) {
        ListView list = screen.findViewById(R.id.SCHEDULE);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
        ShadowLooper.idleMainLooper();
        return list;
    }

    /**
     * Returns column 0 of the first row; the query must yield at least one row, because
     * moveToFirst's result is not checked. Only the cursor is closed here.
     */
    private static String query(String sql) {
        Cursor c = DBAdapter.ExecuteQuery(sql);
        c.moveToFirst();
        String value = c.getString(0);
        c.close();
        return value;
    }

    // ---- settings, from the login screen's Setting button

    @Test
    public void languageUrlPrinterAndPhotoSettingsHold() throws Exception {
        // The URL given here is the one the sync-URL screen must show before it is edited.
        Fixture.provision("http://127.0.0.1:8585/");
        ActivitySmartVan login = launch();
        click(login, R.id.login_setting);
        ActivitySetting setting = next(login, ActivitySetting.class);
        // language: every selection is written to app.rbs, and the next start uses it
        click(setting, R.id.menusetting_language);
        ActivitySetLanguage language = next(setting, ActivitySetLanguage.class);
        // Position 1 of the language spinner is expected to be TH, and it is written to app.rbs on
        // selection, with no save button.
        select(language, R.id.spinner1, 1);
        assertEquals("TH", appRbs().getProperty("Language"));
        click(language, R.id.setsales_Cancel);
        setting = next(language, ActivitySetting.class);
        // Language is reset in memory before the relaunch, so the assertion after it passes only
        // if start-up reads the value back from app.rbs.
        RBS.Language = "EN";
        launch();
        assertEquals("TH", RBS.Language);
        // open builds the screen directly with an empty intent, and its spinner must start at the
        // stored language.
        language = open(ActivitySetLanguage.class, new Intent());
        assertEquals("TH", selected(language, R.id.spinner1));
        // and the screens read in Thai
        assertEquals("กลับ", text(language, R.id.setsales_Cancel));
        // sync URL: pathUrl.txt, shown again when the screen reopens
        click(setting, R.id.menusetting_remote);
        ActivitySetURL url = next(setting, ActivitySetURL.class);
        assertEquals("http://127.0.0.1:8585/", text(url, R.id.imei));
        // The edited URL is saved with button2 and is then checked in two places: the first line
        // of link/pathUrl.txt under RBS.PATH_RBS, and the field of the screen started next.
        type(url, R.id.imei, "http://127.0.0.1:8585/van/");
        click(url, R.id.button2);
        BufferedReader in = new BufferedReader(new FileReader(new File(RBS.PATH_RBS, "link/pathUrl.txt")));
        assertEquals("http://127.0.0.1:8585/van/", in.readLine());
        in.close();
        // Saving starts a fresh ActivitySetURL, and its field must show the new URL.
        assertEquals("http://127.0.0.1:8585/van/", text(next(url, ActivitySetURL.class), R.id.imei));
        // printer: app.rbs, and RBS.UsePrinter / UsePrinterName derived from it
        click(setting, R.id.menusetting_printer);
        ActivitySetPrinter printer = next(setting, ActivitySetPrinter.class);
        // The second entry of each spinner is chosen; after saving, both names are stored in
        // app.rbs and UsePrinter and UsePrinterName both become 1.
        select(printer, R.id.setprinter_printer, 1);
        select(printer, R.id.setprinter_model, 1);
        click(printer, R.id.setprinter_Save);
        assertEquals("Bluetooth", appRbs().getProperty("Printer"));
        assertEquals("Zebra", appRbs().getProperty("PrinterModel"));
        assertEquals(1, (int) RBS.UsePrinter);
        assertEquals(1, (int) RBS.UsePrinterName);
        printer = open(ActivitySetPrinter.class, new Intent());
        assertEquals("Bluetooth", selected(printer, R.id.setprinter_printer));
        assertEquals("Zebra", selected(printer, R.id.setprinter_model));
        // photo quality
        click(setting, R.id.menusetting_photo);
        ActivitySetPhoto photo = next(setting, ActivitySetPhoto.class);
        // Position 8 of the quality spinner holds "80", and saving sets RBS.UsePhotoQuality to the
        // number 80.
        select(photo, R.id.setphoto_quality, 8);
        click(photo, R.id.setphoto_Save);
        assertEquals(80, (int) RBS.UsePhotoQuality);
        assertEquals("80", selected(open(ActivitySetPhoto.class, new Intent()), R.id.setphoto_quality));
    }

    /** Set sales: behind the salesman's password; refused while orders wait to be synchronised. */
    @Test
    public void setSalesNeedsPasswordAndSyncedOrders() throws Exception {
        // The one order inserted has SyncStatus '0', and that is what gets the first save refused.
        ActivitySmartVan login = loginScreen("INSERT INTO OrderHeader (OrderNo, OrderDate, SalesNo, SyncStatus) VALUES ('IV0000', '"
                + today(0) + "', 'S01', '0')");
        click(login, R.id.login_setting);
        ActivitySetting setting = next(login, ActivitySetting.class);
        click(setting, R.id.menusetting_sales);
        // A wrong password leaves the settings screen in place with the invalid-password dialog,
        // so the menu item must be clicked again to get a new prompt.
        password("0000");
        assertTrue(dialog(), dialog().contains(setting.getString(R.string.InvalidPassword)));
        click(setting, R.id.menusetting_sales);
        password(Fixture.PASSWORD);
        ActivitySetRoute route = next(setting, ActivitySetRoute.class);
        type(route, R.id.setsales_sales, "S01");
        type(route, R.id.setsales_port, "9100");
        type(route, R.id.setsales_gps, "10.0.0.5");
        type(route, R.id.setsales_cradle, "10.0.0.6");
        // With the order still unsynchronised the save is refused; once SyncStatus is '1', the
        // same save stores Port for route S01 in the RouteSync table and sets the static
        // RouteSync.RouteSync.
        click(route, R.id.setsales_Save);
        assertTrue(dialog(), dialog().contains("Please Synchronize Data."));
        DBAdapter.ExecuteSQL(route, "UPDATE OrderHeader SET SyncStatus = '1'");
        click(route, R.id.setsales_Save);
        assertEquals("9100", query("SELECT Port FROM RouteSync WHERE RouteSync = 'S01'"));
        assertEquals("S01", RouteSync.RouteSync);
        setting = next(route, ActivitySetting.class);
        // update version: the download runs on a worker thread as on a device; with no update URL it fails, and says so
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            Thread worker = new Thread(task);
            worker.start();
            try {
                worker.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        click(setting, R.id.menusetting_version);
        assertTrue(dialog(), dialog().contains("ERROR IN CODE(DownloadFileAsync)"));
    }

    /**
     * Expects the latest dialog to be an androidx AlertDialog, types into the first EditText in
     * its view tree, then presses the positive button.
     */
    private static void password(String typed) {
        androidx.appcompat.app.AlertDialog shown = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = findEditText(shown.getWindow().getDecorView());
        input.setText(typed);
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Depth-first search, children in index order; returns the first EditText it meets, or null
     * when the tree has none.
     */
    private static EditText findEditText(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- the other screens of the start and main menu

    @Test
    public void documentNumbersAndGpsPosition() throws Exception {
        // a salesman without a bottle-purchase number: the login screen warns, and so does this one
        ActivitySmartVan login = loginScreen("UPDATE Sales SET BuyBottleNo = ''");
        // Dismisses the login screen's warning about the missing number before the document button
        // is used.
        answer(DialogInterface.BUTTON_POSITIVE);
        click(login, R.id.login_doc);
        ActivityDocument document = next(login, ActivityDocument.class);
        // The document screen shows its own warning, and each number field shows its prefix, then
        // 0000 and a trailing space.
        assertTrue(dialog(), dialog().contains("ไม่ได้กำหนดเลขที่เอกสาร.!!!"));
        assertEquals("IV0000 ", text(document, R.id.login_InvoiceNo));
        assertEquals("PY0000 ", text(document, R.id.login_PaymentNo));
        assertEquals("SV0000 ", text(document, R.id.login_SurveyNo));
        // The document screen must have started ServicesLocation; its intent is reused to create
        // the service directly.
        Intent service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ServicesLocation.class.getName(), service.getComponent().getClassName());
        // the service keeps RBS.Latitude/Longitude from the GPS provider
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled before the service is created; the simulated fix is
        // delivered through the main looper, so the looper is idled before RBS is read.
        Shadows.shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Robolectric.buildService(ServicesLocation.class, service).create();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(13.75);
        fix.setLongitude(100.5);
        Shadows.shadowOf(gps).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        // The coordinates are stored in the strings' own form of the doubles, so 13.75 and 100.5
        // come back unchanged.
        assertEquals("13.75", RBS.Latitude);
        assertEquals("100.5", RBS.Longitude);
        click(document, R.id.button1);
        next(document, ActivitySmartVan.class);
    }

    /** Each screen, left by its own button (which finishes it) and destroyed, keeps no receiver. */
    @Test
    public void leftScreensKeepNoReceiver() throws Exception {
        Fixture.registered();
        Fixture.database().close();
        // screens and ways are parallel arrays: ways[i] is the button that leaves screens[i], so
        // both must keep the same length and order.
        Class<?>[] screens = {ActivitySmartVan.class, ActivityDocument.class, ActivityMainMenu.class,
                ActivityInformation.class, ActivitySetLanguage.class};
        int[] ways = {R.id.login_doc, R.id.button1, R.id.btnMainMenuExit, R.id.information_logout, R.id.setsales_Cancel};
        for (int i = 0; i < screens.length; i++) {
            // setup takes each screen through create, start and resume before its leaving button
            // is clicked.
            ActivityController<? extends Activity> screen =
                    Robolectric.buildActivity(screens[i].asSubclass(Activity.class), new Intent()).setup();
            click(screen.get(), ways[i]);
            assertTrue(screens[i].getSimpleName(), screen.get().isFinishing());
            // Each message carries the screen's simple name, so a failure shows which screen kept
            // a receiver or did not finish.
            assertEquals(screens[i].getSimpleName(), 0, Fixture.receiversLeftAfterDestroy(screen));
        }
    }

    @Test
    public void unreadMessageIsShownAndMarkedRead() throws Exception {
        // One unread broadcast (IsRead '0') for S01 is what makes sign-in announce new messages.
        ActivitySmartVan login = loginScreen("INSERT INTO BroadCast (SalesNo, BroadDate, Seq, MessageBroad, IsRead) VALUES ('S01', '"
                + today(0) + "', 1, 'Van 3 loads at gate 2', '0')");
        type(login, R.id.SmartVan_txtPassword, Fixture.PASSWORD);
        click(login, R.id.buttonSignIn);
        assertTrue(dialog(), dialog().contains(login.getString(R.string.Youhavenewmessages)));
        answer(DialogInterface.BUTTON_POSITIVE);
        ActivityMessage message = next(login, ActivityMessage.class);
        // Row 0 is selected first; button3 must then show that message's text, and the row is
        // marked read.
        tapRow(message, 0);
        click(message, R.id.button3);
        assertTrue(dialog(), dialog().contains("Van 3 loads at gate 2"));
        assertEquals("1", query("SELECT IsRead FROM BroadCast WHERE SalesNo = 'S01'"));
        // back to the menu; the information screen (started by nothing) leads to both
        click(message, R.id.button1);
        next(message, ActivityMainMenu.class);
        // A fresh information screen is opened for each of its two buttons, and each button must
        // lead to its own next screen.
        ActivityInformation information = open(ActivityInformation.class, new Intent());
        click(information, R.id.information_message);
        next(information, ActivityMessage.class);
        information = open(ActivityInformation.class, new Intent());
        click(information, R.id.information_logout);
        next(information, ActivityMainMenu.class);
        // Reads the tab through android.R.id.content: the first child group's first child is
        // expected to be a TextView with the About text.
        android.view.ViewGroup tab = open(TabFirstActivity.class, new Intent()).findViewById(android.R.id.content);
        assertEquals("This is the About tab", ((TextView) ((android.view.ViewGroup) tab.getChildAt(0)).getChildAt(0)).getText());
    }

    @Test
    public void stockTransferWaitingIsListedWithItsLines() throws Exception {
        // A header with DocStatus 'N' and its one detail line for item I01 are what make sign-in
        // offer a stock update.
        ActivitySmartVan login = loginScreen(
                "INSERT INTO Transac_Header (DocNo, DocDate, DocStatus, TransacType, RefNo, Note, Export) VALUES ('TR0001', '"
                        + today(0) + "', 'N', '1', 'W01', 'load', '0')",
                "INSERT INTO Transac_Detail (DocNo, Seq, ItemCode, Qty, UnitCode, TransacType) VALUES ('TR0001', 1, 'I01', 5, 'CS', '1')",
                "INSERT INTO Item (ItemCode, ItemDesc) VALUES ('I01', 'Drinking water 600ml')");
        type(login, R.id.SmartVan_txtPassword, Fixture.PASSWORD);
        click(login, R.id.buttonSignIn);
        assertTrue(dialog(), dialog().contains(login.getString(R.string.Doyouwanttoupdatestocknow)));
        answer(DialogInterface.BUTTON_POSITIVE);
        ActivityReceiveProductList list = next(login, ActivityReceiveProductList.class);
        // Tapping row 0 selects the transfer, and the list holds exactly that one header.
        assertEquals(1, tapRow(list, 0).getAdapter().getCount());
        click(list, R.id.button2);
        ActivityReceiveProductDetail detail = next(list, ActivityReceiveProductDetail.class);
        // The detail list must show the single line, with the item's description taken from the
        // Item table.
        ListView lines = detail.findViewById(R.id.SCHEDULE);
        assertEquals(1, lines.getAdapter().getCount());
        assertTrue(lines.getAdapter().getItem(0).toString(), lines.getAdapter().getItem(0).toString().contains("Drinking water 600ml"));
        click(detail, R.id.Orderdetail_button1);
        next(detail, ActivityReceiveProductList.class);
    }
}
