/*
 * Robolectric tests of start-up: the launcher screen routes a device to registration or login
 * depending on its stored registration and the licence server's answer, and blocks sign-in on
 * expiry, on orders numbered above the counter, or on orders dated ahead of today. setUp makes
 * AsyncTasks run inline and sends a battery broadcast at level 80, so the start-up server checks
 * and the title bar are filled once the main looper idles. The static helpers, shared with the
 * settings tests, idle the main looper after each build or click so that posted work and dialogs
 * exist before a test asserts. appRbs reads back the configuration the app saved to disk, so tests
 * can check what persists beyond memory.
 */
package com.prirario.smartvan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import backoffice.LicenseServer;

/** The launcher, registration, login, expiry; and the start-up rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Fixture.clean();
        // A static field keeps its value between tests in the same process, so the rep number is
        // blanked before each test.
        Sales.SalesNo = "";
        // the start-up's server checks (AsyncTasks) finish inside the next idle, as the rep waits for them
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // the device's battery broadcast, which fills each screen's custom title bar
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80));
    }

    @After
    public void tearDown() {
        // Stops the licence server that some tests start, so the next test can start its own on
        // the same port.
        LicenseServer.stop();
        Fixture.clean();
    }

    // ---- helpers shared by the start and settings tests

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        // Runs whatever the screen posted while starting, such as the inline server checks and
        // their dialogs.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    static ActivitySmartVan launch() {
        // The same intent the home screen would send, so the launcher activity declared in the
        // manifest is the one tested.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return open(ActivitySmartVan.class, launcher);
    }

    /** The screen that `from` started, which must be of `type`, opened as the app opens it. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Taking the started intent removes it from the queue, so each started screen is checked
        // once; opening it with that intent keeps its extras.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Runs the work and dialogs the click posted before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts of the dialog on screen ("" when none). */
    static String dialog() {
        // The latest dialog may already be dismissed, hence the isShowing check; a dismissed or
        // missing dialog yields "".
        Dialog shown = ShadowDialog.getLatestDialog();
        StringBuilder out = new StringBuilder();
        if (shown != null && shown.isShowing()) {
            texts(shown.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    /**
     * Walks the view tree depth-first and appends each TextView's text, buttons included since
     * Button extends TextView, followed by "|", so a test can search title, message and button
     * labels at once.
     */
    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * which is a DialogInterface button constant such as BUTTON_POSITIVE; the dialog must be an
     * androidx AlertDialog or the cast fails.
     */
    static void answer(int which) {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    static Properties appRbs() throws Exception {
        Properties prop = new Properties();
        // The configuration file the app saves, read from disk so tests see what a new start would
        // read.
        FileReader in = new FileReader(new File(RBS.PATH_RBS, RBS.FILE_CONFIG));
        prop.load(in);
        in.close();
        return prop;
    }

    static String today(int days) {
        // The long factor keeps days times milliseconds from overflowing int; today(1) is tomorrow
        // and today(0) is today, in the yyyy/MM/dd form the app stores.
        return new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    /** A registered device with the main database; the login screen after the start. */
    static ActivitySmartVan loginScreen(String... rows) throws Exception {
        Fixture.registered();
        // Rows are written after registration, so they sit in the database the registered device
        // opens on launch.
        SQLiteDatabase db = Fixture.database();
        for (String sql : rows) {
            db.execSQL(sql);
        }
        db.close();
        return launch();
    }

    static ActivityMainMenu signIn(ActivitySmartVan login) {
        // The fixture's password for rep S01; a successful sign-in must start the main menu.
        type(login, R.id.SmartVan_txtPassword, Fixture.PASSWORD);
        click(login, R.id.buttonSignIn);
        return next(login, ActivityMainMenu.class);
    }

    // ---- new device -> registration, refused by the licence server

    @Test
    public void newDeviceRegistrationIsRefused() throws Exception {
        LicenseServer.start(LicenseServer.DEFAULT_PORT);
        ActivityRegister register = next(launch(), ActivityRegister.class);
        click(register, R.id.register_Save);
        // Saving with empty fields is refused locally, before any server call.
        assertTrue(dialog(), dialog().contains("Please insert Sales !!!"));
        type(register, R.id.register_salesno, "S01");
        type(register, R.id.register_email, "rep@example.com");
        type(register, R.id.register_tel, "0812345678");
        click(register, R.id.register_Save);
        // The licence server started here knows no registration, so the filled form is refused.
        assertTrue(dialog(), dialog().contains("Register not found."));
        assertEquals("S01", Register.SalesNo);
        assertFalse(register.isFinishing());
        // The refusal leaves the registration status blank both in memory and in the saved file.
        assertEquals("", RBS.REGISTER_STATUS);
        assertEquals("", appRbs().getProperty("REGISTER_STATUS"));
        // the next start still asks to register
        next(launch(), ActivityRegister.class);
    }

    /** An online start whose verification the licence server refuses blanks a stored "active" status. */
    @Test
    public void refusedVerificationUnregistersTheDevice() throws Exception {
        Fixture.registered();
        LicenseServer.start(LicenseServer.DEFAULT_PORT);
        // The device starts out registered, yet an online start refused by the licence server
        // sends it to registration.
        next(launch(), ActivityRegister.class);
        assertEquals("", appRbs().getProperty("REGISTER_STATUS"));
        assertEquals("", appRbs().getProperty("URL_SYNCHRONIZE"));
    }

    // ---- provisioned device without data

    @Test
    public void provisionedDeviceWithoutDataAsksForFullDownload() throws Exception {
        // A provisioned device has a status and a sync address but no data, so sign-in stays off
        // until a full download.
        Fixture.provision("http://127.0.0.1:8585/");
        ActivitySmartVan login = launch();
        assertTrue(dialog(), dialog().contains("Please Full Download Data."));
        assertFalse(login.findViewById(R.id.buttonSignIn).isEnabled());
        assertEquals("active", appRbs().getProperty("REGISTER_STATUS"));
        assertEquals("http://127.0.0.1:8585/", appRbs().getProperty("URL_SYNCHRONIZE"));
        // the custom title bar, and the buttons' word (their placeholder image carries none)
        assertEquals("Login", text(login, R.id.Login_txtHeader));
        assertEquals("First trip", login.findViewById(R.id.login_firsttrip).getContentDescription());
        // "80% " comes from the battery broadcast sent in setUp.
        assertTrue(text(login, R.id.Login_txtDetail).startsWith("80% "));
        click(login, R.id.login_firsttrip);
        assertEquals(ActivitySync.class.getName(),
                Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- login and the main menu

    @Test
    public void loginThenEachMainMenuButtonOpensItsScreen() throws Exception {
        ActivitySmartVan login = loginScreen();
        assertEquals("S01", text(login, R.id.SmartVan_txtUserName));
        assertEquals("Sales : Somchai", text(login, R.id.login_salesname));
        // A wrong password is refused with a dialog and the field is cleared.
        type(login, R.id.SmartVan_txtPassword, "9999");
        click(login, R.id.buttonSignIn);
        assertTrue(dialog(), dialog().contains(login.getString(R.string.InvalidPassword)));
        assertEquals("", text(login, R.id.SmartVan_txtPassword));
        ActivityMainMenu menu = signIn(login);
        assertEquals(menu.getString(R.string.MainMenu), text(menu, R.id.Login_txtHeader));
        // These three menu buttons start disabled, and the four information buttons are not shown.
        assertFalse(menu.findViewById(R.id.imageButton6).isEnabled());
        assertFalse(menu.findViewById(R.id.imageButton9).isEnabled());
        assertFalse(menu.findViewById(R.id.imageButton10).isEnabled());
        for (int id : new int[] {R.id.btnInformationDownload, R.id.btnInformationUpdate, R.id.btnInformationUpload, R.id.btnInformationClear}) {
            assertFalse(menu.findViewById(id).isShown());
        }
        // ids and screens are matched by index, 14 entries each; the exit button returns to the
        // login screen.
        int[] ids = {R.id.btnCallcard, R.id.imageButton1, R.id.imageButton2, R.id.imageButton3, R.id.imageButton4,
                R.id.imageButton12, R.id.imageButton7, R.id.imageButton8, R.id.imageButton14, R.id.imageButton5,
                R.id.imageButton13, R.id.imgbtnReturnbyInvoice, R.id.btnDownloadUpload2, R.id.btnMainMenuExit};
        Class<?>[] screens = {ActivityIssueCallCard.class, ActivityTripSchedule.class, ActivityCustomer.class,
                ActivityOrder.class, ActivityReturnList.class, ActivityCustomerOneTimeList.class, ActivityInventory.class,
                ActivityTransferMoney.class, ActivitySurveylist.class, ActivityMessage.class, ActivityReport.class,
                ActivityCustomer.class, MainIssueCustomer.class, ActivitySmartVan.class};
        for (int i = 0; i < ids.length; i++) {
            // A fresh menu for each click, so every button is tested from the same starting state.
            ActivityMainMenu again = open(ActivityMainMenu.class, new Intent(login, ActivityMainMenu.class));
            click(again, ids[i]);
            Intent started = Shadows.shadowOf(again).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Resolving the intent checks that the manifest declares each screen, not just that an
            // intent names it.
            assertNotNull(screens[i].getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started, 0));
        }
    }

    // ---- expiry

    @Test
    public void transactionAfterTodayExpiresTheApp() throws Exception {
        // A payment dated tomorrow is a transaction ahead of the device's date.
        ActivitySmartVan login = loginScreen("INSERT INTO PaymentHeader (PaymentNo, PaymentDate, SalesNo) VALUES ('PY0000', '"
                + today(1) + "', 'S01')");
        // Sign-in stays enabled at start; the expiry is found only when signing in.
        assertTrue(login.findViewById(R.id.buttonSignIn).isEnabled());
        type(login, R.id.SmartVan_txtPassword, Fixture.PASSWORD);
        click(login, R.id.buttonSignIn);
        assertTrue(dialog(), dialog().contains("This application is expired."));
        // The expiry is saved to the configuration file, not only held in memory.
        assertEquals("true", appRbs().getProperty("EXPIRED"));
        assertTrue(Shadows.shadowOf(login).getNextStartedActivity() == null);
        // the next start: the right password still does not sign in
        RBS.EXPIRED = "false";
        ActivitySmartVan again = launch();
        type(again, R.id.SmartVan_txtPassword, Fixture.PASSWORD);
        click(again, R.id.buttonSignIn);
        assertTrue(dialog(), dialog().contains("This application is expired."));
        assertTrue(Shadows.shadowOf(again).getNextStartedActivity() == null);
    }

    /** Start-up checks that block sign-in: a stored order number above the counter; an order dated after today. */
    @Test
    public void storedDocumentsAheadOfTheDeviceBlockSignIn() throws Exception {
        ActivitySmartVan login = loginScreen("INSERT INTO OrderHeader (OrderNo, OrderDate, SalesNo) VALUES ('IV0005', '"
                + today(0) + "', 'S01')");
        // IV0005 is above the order counter of the device set up by loginScreen, so the start-up
        // check blocks sign-in.
        assertTrue(dialog(), dialog().contains("Invalid Transaction No."));
        assertFalse(login.findViewById(R.id.buttonSignIn).isEnabled());
        Fixture.clean();
        // IV0000 passes the number check, but its date is tomorrow.
        login = loginScreen("INSERT INTO OrderHeader (OrderNo, OrderDate, SalesNo) VALUES ('IV0000', '" + today(1) + "', 'S01')");
        assertTrue(dialog(), dialog().contains("Invalid System Date."));
        assertFalse(login.findViewById(R.id.buttonSignIn).isEnabled());
    }

    /** Money is rounded half up at the asked places (RBS.CRound, used for order, return and payment totals). */
    @Test
    public void moneyRoundsHalfUp() {
        // 1.005 is stored as a double just below 1.005, so 100.49999… would round to 1.00 by plain
        // scaling; the expected 1.01 with a delta of 0 needs a true half-up result.
        assertEquals(1.01, RBS.CRound(RuntimeEnvironment.getApplication(), 1.005, 2), 0);
        // 0.125 is exact in binary and a true tie, so half-up gives 0.13 where half-even would
        // give 0.12.
        assertEquals(0.13, RBS.CRound(RuntimeEnvironment.getApplication(), 0.125, 2), 0);
    }
}
