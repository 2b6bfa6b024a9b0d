/*
 * Checks a customer visit entered from the main menu's Audit button. An open CustomerIssue from
 * data() sends the visit first to MainIssueSolve; when that issue is solved beforehand, the visit
 * goes straight to MainIssueCustomerMenu. One test walks through solve, menu and exit. Another
 * presses each menu button and checks the task flags in WorkingTime and SalesPlan and the checkbox
 * a reloaded menu shows. A third empties Customer to see the picker's empty state.
 */
package com.prirario.smartvan;

import static com.prirario.smartvan.OrderJobsTest.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VisitTest extends VisitBaseTest {

    @Override
    void data(SQLiteDatabase db) {
        // SolveStatus 0 marks the issue open, which is what sends visit() to MainIssueSolve.
        insert(db, "CustomerIssue", "CustNo", CUST, "IssueDate", "2026/01/05", "IssueTime", "09:00", "IssueType", "1",
                "IssueSeq", "1", "IssueDesc", "Fridge broken", "SolveStatus", "0");
        insert(db, "IssueType", "IssueType", "1", "IssueTypeDesc", "Note");
    }

    /** An open issue sends the visit to MainIssueSolve, where it is marked solved; Done opens the menu. */
    @Test
    public void openIssueIsSolvedBeforeTheMenu() {
        MainIssueSolve solve = visit(MainIssueSolve.class);
        // Row 1, not row 0, is tapped to pick the single issue.
        tapRow(solve, R.id.lisMainCustomerSolveIssueList, 1);
        click(solve, R.id.btnSolveIssueSolved);
        assertEquals("1", one("SELECT SolveStatus FROM CustomerIssue WHERE CustNo=?", CUST));
        // Solving also leaves SyncStatus at 0 on the issue row.
        assertEquals("0", one("SELECT SyncStatus FROM CustomerIssue WHERE CustNo=?", CUST));
        // After Solved the screen starts itself again, so the reloaded copy is opened and used
        // from here on.
        MainIssueSolve again = next(solve, MainIssueSolve.class);
        click(again, R.id.btnSolveIssueDone);
        answer(true);
        MainIssueCustomerMenu menu = next(again, MainIssueCustomerMenu.class);
        click(menu, R.id.imbtnCustomerMenuSubMenuExit);
        answer(true);
        next(menu, ActivityMainMenu.class);
        // The exit must stamp a non-empty TimeOut on the customer's WorkingTime row.
        assertTrue(one("SELECT TimeOut FROM WorkingTime WHERE CustNo=?", CUST).length() > 0);
    }

    /** Each button of the customer menu marks its task in WorkingTime and the sales plan, and opens its screen. */
    @Test
    public void everyMenuButtonMarksItsTask() {
        // Each row holds the menu button, a number N checked in WorkingTime.TaskN, a number M
        // checked in SalesPlan.VisitReasonM, the checkbox showing the task, and the screen
        // expected to start. For example, order taking sets Task3 and VisitReason1.
        Object[][] buttons = {
                {R.id.imbtnCustomerMenuCallCard, 1, 4, R.id.chbCustomerMenuCallCard, ActivityIssueCallCardByCust.class},
                {R.id.imbtnCustomerMenuSalesTalk, 2, 6, R.id.chbCustomerMenuSalesTalk, MainIssueViewSalesTalk.class},
                {R.id.imbtnCustomerMenuOrderTaking, 3, 1, R.id.chbCustomerMenuOrderTaking, ActivityOrderByCust.class},
                {R.id.imbtnCustomerMenuMerchaindising, 4, 7, R.id.chbCustomerMenuMerchaindising, MainIssueViewMerchaindising.class},
                {R.id.imbtnCustomerMenuDeposit, 5, 5, R.id.chbCustomerMenuDeposit, MainIssueViewDeposit.class},
                {R.id.imbtnCustomerMenuPCBrief, 6, 8, R.id.chbCustomerMenuPCBrief, MainIssueViewPCBrief.class},
                {R.id.imbtnCustomerMenuCallection, 7, 2, R.id.chbCustomerMenuCollection, MainIssueCollectionPaymentreport.class},
                {R.id.imbtnCustomerMenuSpecialTask, 8, 9, R.id.chbCustomerMenuSpecialTask, MainIssueViewSpecialTask.class},
                {R.id.imbtnCustomerMenuGoodsReturn, 9, 3, R.id.chbCustomerMenuGoodsReturn, ActivityReturnCustomerList.class},
                {R.id.imbtnCustomerMenuNote, 10, 10, R.id.chbCustomerMenuNote, MainIssueView.class},
                {R.id.imbtnCustomerMenuTakePhoto, 11, 11, R.id.chbCustomerMenuTakePhoto, MainCameraTakePhoto2.class},
        };
        // Solving the seeded issue first makes visit() land on the customer menu instead of
        // MainIssueSolve.
        DBAdapter.getDatabase().execSQL("UPDATE CustomerIssue SET SolveStatus=1");
        MainIssueCustomerMenu menu = visit(MainIssueCustomerMenu.class);
        for (Object[] b : buttons) {
            String task = "Task" + b[1];
            // Because this runs before each click, it shows that no earlier button set this task,
            // so each button marks only its own.
            assertEquals(task, "0", one("SELECT " + task + " FROM WorkingTime WHERE CustNo=?", CUST));
            // performClick is called directly with no looper run, so only work done inside the
            // click counts.
            menu.findViewById((Integer) b[0]).performClick();
            assertEquals(task, "1", one("SELECT " + task + " FROM WorkingTime WHERE CustNo=?", CUST));
            // No SalesPlan row is seeded for this class, so the visit itself must have written the
            // row found here by today's VisitDate.
            assertEquals(task, "1", one("SELECT VisitReason" + b[2] + " FROM SalesPlan WHERE CustNo=? AND VisitDate=?", CUST, TODAY));
            // Reading the started intent also takes it off the shadow's queue, so the next pass
            // sees only its own.
            assertEquals(((Class<?>) b[4]).getName(),
                    org.robolectric.Shadows.shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
            // A fresh menu, built without the visit's intent, must show the task's checkbox
            // ticked, and the next button is pressed on this new menu.
            menu = org.robolectric.Robolectric.buildActivity(MainIssueCustomerMenu.class).setup().get();
            assertTrue(task, ((CheckBox) menu.findViewById((Integer) b[3])).isChecked());
        }
    }

    /** With no customers on the device yet, Audit opens the customer picker with an empty list that says so. */
    @Test
    public void auditWithoutCustomersSaysDbEmpty() {
        // Customer is emptied after setUp has filled it, through the app's own database handle.
        DBAdapter.getDatabase().execSQL("DELETE FROM Customer");
        ActivityMainMenu menu = OrderJobsTest.login();
        click(menu, R.id.btnDownloadUpload2);
        MainIssueCustomer picker = next(menu, MainIssueCustomer.class);
        assertEquals(0, ((android.widget.ListView) picker.findViewById(R.id.SCHEDULE)).getAdapter().getCount());
        // An empty list must also show this exact message in resultsView.
        assertEquals("DB EMPTY!!", ((android.widget.TextView) picker.findViewById(R.id.resultsView)).getText().toString());
    }
}
