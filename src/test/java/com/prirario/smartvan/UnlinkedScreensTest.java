package com.prirario.smartvan;

import static com.prirario.smartvan.OrderJobsTest.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screens that nothing in the app starts, opened as the host opens them from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class UnlinkedScreensTest extends VisitBaseTest {

    @Override
    void data(SQLiteDatabase db) {
        insert(db, "Item", "ItemCode", "I1", "ItemDesc", "Cola", "Price", "10", "IsCancel", "0", "Approved", "1", "ClassCode", "K1", "CategoryCode", "G1");
        insert(db, "Unit", "UnitCode", "BT", "UnitName", "Bottle");
        insert(db, "UnitOfItem", "ItemCode", "I1", "UnitCode", "BT", "UnitFactor", "1", "UnitPrice", "12");
        insert(db, "CustStockHeader", "CountNo", "OLD01", "SalesNo", Fixture.SALES_NO, "CustNo", CUST, "CountDate", "2026/01/01",
                "CountStatus", "N", "SyncStatus", "0", "Export", "1");
        insert(db, "CustStockDetail", "CountNo", "OLD01", "ItemCode", "I1", "UnitCode", "BT", "Qty", "5", "NumFacing", "1",
                "RetailPrice", "11", "ExpireDate", "2026/06/30");
        insert(db, "SalesPlan", "SalesNo", Fixture.SALES_NO, "PlanDate", TODAY, "CustNo", CUST, "Visit", "0");
    }

    /** Starts a screen from its manifest entry, after the login. */
    static <T extends Activity> T fromManifest(Class<T> screen) {
        Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), screen));
        org.junit.Assert.assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void atCustomer() {
        OrderJobsTest.login();
        MainParameter.ParamSystemCustomerNo = CUST;
        MainParameter.ParamSystemSaleNo = Fixture.SALES_NO;
        Customer.CustNo = CUST;
    }

    /** MainIssueCallcard: View lists a count's lines, New routes through MainCallcardSwiching to a new count, Cancel deletes one; the title row and a cancelled card select nothing. */
    @Test
    public void oldCallcardScreenViewsStartsAndCancels() {
        atCustomer();
        MainIssueCallcard cards = fromManifest(MainIssueCallcard.class);
        tapRow(cards, R.id.lisMainCustomerCallcardList, 0); // the column titles: View asks for a card
        click(cards, R.id.btnMainCustomerCallcardView);
        assertNull(org.robolectric.Shadows.shadowOf(cards).getNextStartedActivity());
        tapRow(cards, R.id.lisMainCustomerCallcardList, rowOf(cards, R.id.lisMainCustomerCallcardList));
        click(cards, R.id.btnMainCustomerCallcardView);
        MainIssueCallcardListView lines = next(cards, MainIssueCallcardListView.class);
        ListView rows = lines.findViewById(R.id.lisMainCustomerCallcardViewList);
        assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount());

        click(cards, R.id.btnMainCustomerCallcardCancel);
        assertNull(one("SELECT CountNo FROM CustStockHeader WHERE CountNo='OLD01'"));
        assertNull(one("SELECT CountNo FROM CustStockDetail WHERE CountNo='OLD01'"));
        click(cards, R.id.btnMainCustomerCallcardCancel); // the cancelled card is no longer selected

        click(cards, R.id.btnMainCustomerCallcardNew);
        MainCallcardSwiching swiching = next(cards, MainCallcardSwiching.class);
        next(swiching, MainIssueCallcardSKUForm.class);
        assertEquals(CUST, one("SELECT CustNo FROM CustStockHeader WHERE CountDate=?", TODAY));
        org.robolectric.Shadows.shadowOf(cards).receiveResult(swiching.getIntent(), Activity.RESULT_CANCELED, null);
        // the reloaded list answers the caller in place of the one that finished
        assertEquals(Intent.FLAG_ACTIVITY_FORWARD_RESULT, org.robolectric.Shadows.shadowOf(cards).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT);
    }

    /** MainIssueCallcardSKUFormTemplate: an item picked from the class list is saved as a line of the count. */
    @Test
    public void olderSkuScreenSavesALine() {
        atCustomer();
        MainParameter.ParamCallCardCountNo = "CS0009";
        MainIssueCallcardSKUFormTemplate form = fromManifest(MainIssueCallcardSKUFormTemplate.class);
        select(form, R.id.spinMainCustomerCallcardSKUClass, "-Select All -");
        tapRow(form, R.id.lisMainCustomerCallcardSKUItemList, rowOf(form, R.id.lisMainCustomerCallcardSKUItemList));
        ((EditText) form.findViewById(R.id.edtMainCustomerCallcardSKUQty)).setText("6");
        ((EditText) form.findViewById(R.id.edtMainCustomerCallcardSKUFacing)).setText("1");
        ((EditText) form.findViewById(R.id.edtMainCustomerCallcardSKURetailPrice)).setText("12");
        click(form, R.id.btnMainCustomerCallcardSKUSave);
        assertEquals("6", one("SELECT Qty FROM CustStockDetail WHERE CountNo='CS0009' AND ItemCode='I1'"));
        assertEquals(CUST, one("SELECT CustNo FROM CustStockHeader WHERE CountNo='CS0009'"));
    }

    /** MainIssueCustomer_OLD: Select on a planned customer checks in and marks today's plan visited. */
    @Test
    public void oldCustomerPickerVisitsAPlannedCustomer() {
        atCustomer();
        MainIssueCustomer_OLD picker = fromManifest(MainIssueCustomer_OLD.class);
        tapRow(picker, R.id.lisMainCustomerSelect, 0); // the column titles: nothing is picked
        tapRow(picker, R.id.lisMainCustomerSelect, rowOf(picker, R.id.lisMainCustomerSelect));
        click(picker, R.id.btnCustomerSelectCustomer);
        next(picker, MainIssueSwiching.class);
        assertEquals("1", one("SELECT Visit FROM SalesPlan WHERE CustNo=? AND PlanDate=?", CUST, TODAY));
        assertEquals(CUST, one("SELECT CustNo FROM WorkingTime WHERE WorkDate=?", TODAY));
    }

    /** MainCameraTakePhotoView opens (its onCreate only sets the screen up). */
    @Test
    public void photoViewOpens() {
        atCustomer();
        fromManifest(MainCameraTakePhotoView.class);
    }
}
