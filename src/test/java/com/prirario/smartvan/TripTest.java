/*
 * Exercises the trip schedule screen, where a rep picks a date, a group and a customer from the
 * grid, and its one-time-customer variant. tripWithCustomer() reaches the state most tests start
 * from: the fixture's customer C001 picked in group Monday. The tests then press Select, Save or
 * Navi and check what lands in WorkingTime, SalesPlan, the static customer parameter or the
 * started intent. data() adds a walk-in customer marked OneTime, used only by the one-time flow.
 */
package com.prirario.smartvan;

import static com.prirario.smartvan.OrderJobsTest.one;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TripTest extends VisitBaseTest {

    @Override
    void data(SQLiteDatabase db) {
        // C900 belongs to no trip group, so it can show only on the one-time screen, not in the
        // Monday grid.
        insert(db, "Customer", "CustNo", "C900", "CustName", "Walk-in", "PayType", "CA", "Status", "1", "OneTime", "1");
    }

    /** Trip schedule of today's group, the customer picked from the grid. */
    static ActivityTripSchedule tripWithCustomer() {
        ActivityMainMenu menu = OrderJobsTest.login();
        click(menu, R.id.imageButton1);
        ActivityTripSchedule trip = next(menu, ActivityTripSchedule.class);
        select(trip, R.id.trip_TripDate, TODAY);
        // Monday is the name of G1, the fixture's only group, whose one member is C001.
        select(trip, R.id.trip_TripGroup, "Monday");
        // One row means C001 alone; C900 is not listed because it is in no group.
        assertEquals(1, ((ListView) trip.findViewById(R.id.SCHEDULE)).getAdapter().getCount());
        tapRow(trip, R.id.SCHEDULE, 0);
        return trip;
    }

    /** Select checks the rep in at the device's location and opens the visit. */
    @Test
    public void selectChecksInAndOpensTheVisit() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is turned on and the service created before the fix is simulated, so the fix arrives
        // while the service is running.
        Shadows.shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Robolectric.buildService(ServicesLocation.class).create();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // 13.5 and 100.25 differ from the customer's stored 13.75 and 100.5, so the Latitude check
        // below shows the check-in used the device's fix.
        here.setLatitude(13.5);
        here.setLongitude(100.25);
        Shadows.shadowOf(lm).simulateLocation(here);
        ActivityTripSchedule trip = tripWithCustomer();
        click(trip, R.id.trip_btnSelect);
        next(trip, MainIssueSwiching.class);
        // The check-in row is found by the fixture's rep and today's date.
        assertEquals(CUST, one("SELECT CustNo FROM WorkingTime WHERE SalesNo=? AND WorkDate=?", Fixture.SALES_NO, TODAY));
        assertEquals("13.5", one("SELECT Latitude FROM WorkingTime WHERE CustNo=?", CUST));
        // Select also sets the static current-customer parameter.
        assertEquals(CUST, MainParameter.ParamSystemCustomerNo);
    }

    /** Save records the not-visit reason on the customer's plan of that trip date; without a reason nothing is saved. */
    @Test
    public void saveRecordsTheNoVisitReason() {
        ActivityTripSchedule trip = tripWithCustomer();
        // Save is pressed first with no reason chosen, and the dialog is confirmed.
        click(trip, R.id.trip_btnSave);
        answer(true);
        // No SalesPlan row is seeded in this class, so null here means the reasonless Save stored
        // no reason.
        assertEquals(null, one("SELECT ReasonCode FROM SalesPlan"));
        select(trip, R.id.trip_Reason, "Shop closed");
        click(trip, R.id.trip_btnSave);
        answer(true);
        // R1 is the code of the fixture's Shop closed reason, and the row is matched on the
        // customer and on the trip date picked, which is today.
        assertEquals("R1", one("SELECT ReasonCode FROM SalesPlan WHERE CustNo=? AND PlanDate=?", CUST, TODAY));
        // The same save leaves Visit at 1 on that plan row.
        assertEquals("1", one("SELECT Visit FROM SalesPlan WHERE CustNo=?", CUST));
    }

    /** Navi sends the maps intent for the customer's position. */
    @Test
    public void naviOpensMapsAtTheCustomer() {
        ActivityTripSchedule trip = tripWithCustomer();
        click(trip, R.id.Navi);
        // The maps intent is only read off the shadow and is never opened.
        Intent maps = Shadows.shadowOf(trip).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // The coordinates come from the fixture's Customer row: Latitude 13.75 and Longtitude
        // 100.5.
        assertEquals("http://maps.google.com/maps?q=loc:13.75,100.5", maps.getDataString());
        // The component ties the intent to the maps app's package, not to a chooser.
        assertEquals("com.google.android.apps.maps", maps.getComponent().getPackageName());
    }

    /** The one-time radio leaves the trip schedule (which keeps no receiver) for ActivityTripScheduleOneTime, whose Select checks in a one-time customer. */
    @Test
    public void oneTimeCustomerIsCheckedIn() {
        ActivityMainMenu menu = OrderJobsTest.login();
        click(menu, R.id.imageButton1);
        // The trip screen is built through a controller here instead of next(), so it can be
        // destroyed later and its leftover receivers counted.
        ActivityController<ActivityTripSchedule> trip = Robolectric.buildActivity(ActivityTripSchedule.class, Shadows.shadowOf(menu).getNextStartedActivity()).setup();
        click(trip.get(), R.id.trip_CustomerOneTime);
        ActivityTripScheduleOneTime oneTime = next(trip.get(), ActivityTripScheduleOneTime.class);
        // Destroying the trip screen after leaving it must leave no registered receiver behind.
        assertEquals(0, Fixture.receiversLeftAfterDestroy(trip));
        // C900 is the only customer with OneTime set, so it is the single row.
        assertEquals(1, ((ListView) oneTime.findViewById(R.id.SCHEDULE)).getAdapter().getCount());
        tapRow(oneTime, R.id.SCHEDULE, 0);
        click(oneTime, R.id.trip_btnSelect);
        next(oneTime, MainIssueSwiching.class);
        // The check-in is looked up by today's date alone, so C900, not C001, must be the customer
        // checked in.
        assertEquals("C900", one("SELECT CustNo FROM WorkingTime WHERE WorkDate=?", TODAY));
    }

    /** With two trip dates (today's not the last), the Visit radio lists the visited customer and Save keeps its reason. */
    @Test
    public void visitRadioAndSaveWorkWithTwoTripDates() {
        SQLiteDatabase db = DBAdapter.getDatabase();
        // A second trip date far ahead means today is not G1's last date; the dates are yyyy/MM/dd
        // text, which sorts in date order.
        insert(db, "TripSchedule", "SalesNo", Fixture.SALES_NO, "GroupCode", "G1", "VisitDate", "2099/12/31");
        // A plan row already marked visited today is what the Visit radio is expected to list.
        insert(db, "SalesPlan", "SalesNo", Fixture.SALES_NO, "PlanDate", TODAY, "CustNo", CUST, "Visit", "1", "VisitDate", TODAY);
        ActivityMainMenu menu = OrderJobsTest.login();
        // Logs from the login are cleared so that the ERROR check at the end covers only the trip
        // screen.
        org.robolectric.shadows.ShadowLog.clear();
        click(menu, R.id.imageButton1);
        ActivityTripSchedule trip = next(menu, ActivityTripSchedule.class);
        click(trip, R.id.trip_rdoVisit);
        select(trip, R.id.trip_TripDate, TODAY);
        select(trip, R.id.trip_TripGroup, "Monday");
        assertEquals(1, ((ListView) trip.findViewById(R.id.SCHEDULE)).getAdapter().getCount());
        tapRow(trip, R.id.SCHEDULE, 0);
        select(trip, R.id.trip_Reason, "Shop closed");
        click(trip, R.id.trip_btnSave);
        answer(true);
        assertEquals("R1", one("SELECT ReasonCode FROM SalesPlan WHERE CustNo=? AND PlanDate=?", CUST, TODAY));
        // No log under the ERROR tag may be written while the screen handles the two dates.
        assertEquals(new java.util.ArrayList<>(), org.robolectric.shadows.ShadowLog.getLogsForTag("ERROR"));
    }
}
