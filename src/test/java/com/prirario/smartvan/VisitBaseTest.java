package com.prirario.smartvan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The visit tests' shared setup: a provisioned device, a customer on today's trip, and the way in through the login. */
public abstract class VisitBaseTest {

    static final String CUST = "C001";
    static final String TODAY = new SimpleDateFormat("yyyy/MM/dd").format(new Date());

    @Before
    public void setUp() throws Exception {
        // the start-up's server checks run to their end, as a rep waits for them (no thread outlives its test)
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Fixture.clean();
        Fixture.registered();
        SQLiteDatabase db = Fixture.database();
        insert(db, "Customer", "CustNo", CUST, "CustName", "Shop One", "PayType", "CA", "Status", "1",
                "Latitude", "13.75", "Longtitude", "100.5", "ProvCode", "10", "AmphurCode", "01", "GroupCode", "G1");
        insert(db, "TripGroup", "GroupCode", "G1", "GroupName", "Monday");
        insert(db, "TripGroupMember", "GroupCode", "G1", "CustNo", CUST, "SeqNo", "1");
        insert(db, "TripSchedule", "SalesNo", Fixture.SALES_NO, "GroupCode", "G1", "VisitDate", TODAY);
        insert(db, "Reason", "ReasonCode", "R1", "ReasonDesc", "Shop closed");
        data(db);
        db.close();
        RBS.Latitude = "";
        RBS.Longitude = "";
        RBS.From = "";
        RBS.ProcessA = "";
    }

    /** More rows for a test class. */
    void data(SQLiteDatabase db) {
    }

    @After
    public void tearDown() {
        Fixture.clean();
    }


    static void insert(SQLiteDatabase db, String table, String... kv) {
        ContentValues v = new ContentValues();
        for (int i = 0; i < kv.length; i += 2) v.put(kv[i], kv[i + 1]);
        db.insertOrThrow(table, null, v);
    }

    /** Main menu -> Audit (MainIssueCustomer) -> the customer -> Select: the visit's first screen. */
    static <T extends Activity> T visit(Class<T> expected) {
        ActivityMainMenu menu = OrderJobsTest.login();
        click(menu, R.id.btnDownloadUpload2);
        MainIssueCustomer picker = next(menu, MainIssueCustomer.class);
        tapRow(picker, R.id.SCHEDULE, rowOf(picker, R.id.SCHEDULE));
        click(picker, R.id.button2);
        return next(next(picker, MainIssueSwiching.class), expected);
    }

    /** The first data row of a list (after its header, if it has one). */
    static int rowOf(Activity a, int id) {
        return ((android.widget.ListView) a.findViewById(id)).getHeaderViewsCount();
    }

    /** Answers the dialog on screen with its positive (true) or negative button. */
    static void answer(boolean yes) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        int which = yes ? android.content.DialogInterface.BUTTON_POSITIVE : android.content.DialogInterface.BUTTON_NEGATIVE;
        if (d instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) d).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(which).performClick();
        }
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    }

    /** Opens the screen that the activity started last, checking that it is the expected one. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        ShadowLooper.idleMainLooper();
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(expected, intent).setup().get();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        return screen;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    }

    /** Picks the spinner's entry that reads text, as a rep does. */
    static void select(Activity a, int id, String text) {
        android.widget.Spinner spinner = a.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (text.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                spinner.setSelection(i, false);
                ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
                return;
            }
        }
        throw new AssertionError(text + " is not in the spinner");
    }

    /** Taps a row of a list. */
    static void tapRow(Activity a, int id, int row) {
        android.widget.ListView list = a.findViewById(id);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    }
}
