/*
 * Robolectric tests of the call card, a count of a customer's stock, checked through the rows it
 * leaves in CustStockHeader and CustStockDetail. data adds two items with bottle and case units
 * and an earlier count OLD01, so every query on the new count leaves OLD01 out. The tests drive
 * screens with helpers from VisitBaseTest and OrderJobsTest: a click that opens a screen is
 * followed by next, and confirmations are answered with answer.
 */
package com.prirario.smartvan;

import static com.prirario.smartvan.OrderJobsTest.one;
import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CallcardTest extends VisitBaseTest {

    @Override
    void data(SQLiteDatabase db) {
        db.execSQL("UPDATE Customer SET BusinessType='VS'");
        insert(db, "Item", "ItemCode", "I1", "ItemDesc", "Cola", "Price", "10", "IsCancel", "0", "Approved", "1", "ClassCode", "K1", "CategoryCode", "G1");
        insert(db, "Item", "ItemCode", "I2", "ItemDesc", "Soda", "Price", "8", "IsCancel", "0", "Approved", "1", "ClassCode", "K1", "CategoryCode", "G1");
        insert(db, "Unit", "UnitCode", "BT", "UnitName", "Bottle");
        insert(db, "Unit", "UnitCode", "CS", "UnitName", "Case");
        // I2's case unit is inserted before its bottle unit. The entry by item code below expects
        // CS, the first of the two.
        insert(db, "UnitOfItem", "ItemCode", "I2", "UnitCode", "CS", "UnitFactor", "6", "UnitPrice", "50");
        // Barcodes are set only on bottle units, so the scans 885001 and 885002 can only match the
        // bottle of I1 or I2.
        insert(db, "UnitOfItem", "ItemCode", "I1", "UnitCode", "BT", "UnitFactor", "1", "UnitPrice", "12", "Barcode", "885001");
        insert(db, "UnitOfItem", "ItemCode", "I2", "UnitCode", "BT", "UnitFactor", "1", "UnitPrice", "9", "Barcode", "885002");
        // An older count for this rep and customer with one line of 5 bottles of I2. The template
        // copies this line, and its CountNo keeps it apart from the new count.
        insert(db, "CustStockHeader", "CountNo", "OLD01", "SalesNo", Fixture.SALES_NO, "CustNo", CUST, "CountDate", "2026/01/01",
                "CountStatus", "N", "SyncStatus", "1");
        insert(db, "CustStockDetail", "CountNo", "OLD01", "ItemCode", "I2", "UnitCode", "BT", "Qty", "5", "NumFacing", "1", "RetailPrice", "11",
                "ExpireDate", "2026/06/30");
    }

    static String line(String column, String item) {
        // Returns, as text, the given column of the item's line in any count other than OLD01. The
        // column may be an expression, as with the CAST below.
        return one("SELECT " + column + " FROM CustStockDetail WHERE CountNo<>'OLD01' AND ItemCode=?", item);
    }

    /** Enters one SKU line by barcode on the open SKU form and saves it. */
    static void enterLine(MainIssueCallcardSKUForm form, String barcode, String qty) {
        EditText item = form.findViewById(R.id.edtMainCustomerCallcardSKUItemNo);
        item.setText(barcode);
        item.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Runs the posted and delayed tasks so the lookup started by Enter finishes before the
        // quantity fields are filled.
        org.robolectric.shadows.ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        ((EditText) form.findViewById(R.id.edtMainCustomerCallcardSKUQty)).setText(qty);
        ((EditText) form.findViewById(R.id.edtMainCustomerCallcardSKUFacing)).setText("2");
        ((EditText) form.findViewById(R.id.edtMainCustomerCallcardSKURetailPrice)).setText("15");
        click(form, R.id.btnMainCustomerCallcardSKUSave);
    }

    /** Visit menu -> Call card -> New -> a line by barcode -> the card's list -> Done. */
    @Test
    public void callCardIsCountedDuringTheVisit() {
        MainIssueCustomerMenu menu = visit(MainIssueCustomerMenu.class);
        click(menu, R.id.imbtnCustomerMenuCallCard);
        ActivityIssueCallCardByCust cards = next(menu, ActivityIssueCallCardByCust.class);
        click(cards, R.id.button3);
        MainIssueCallcardSKUForm form = next(cards, MainIssueCallcardSKUForm.class);
        enterLine(form, "885001", "4");
        assertEquals("4", line("Qty", "I1"));
        assertEquals("2", line("NumFacing", "I1"));
        // CAST gives "15" whether the price was stored as 15 or as 15.0.
        assertEquals("15", line("CAST(RetailPrice AS INTEGER)", "I1"));
        assertEquals("N", one("SELECT CountStatus FROM CustStockHeader WHERE CountNo<>'OLD01'"));
        // The new header is still open (N) and unsynced (0), unlike OLD01, whose SyncStatus is 1.
        assertEquals("0", one("SELECT SyncStatus FROM CustStockHeader WHERE CountNo<>'OLD01'"));
        ((EditText) form.findViewById(R.id.edtMainCustomerCallcardSKUItemNo)).setText("I2");
        ((EditText) form.findViewById(R.id.edtMainCustomerCallcardSKUQty)).setText("3");
        click(form, R.id.btnMainCustomerCallcardSKUSave);
        // Entered by item code, which has no barcode, I2 is expected to take CS, the unit row
        // inserted first for it, rather than BT.
        assertEquals("CS", line("UnitCode", "I2"));
        click(form, R.id.btnMainCustomerCallcardSKUDone);
        answer(true);
        MainIssueCallcardList list = next(form, MainIssueCallcardList.class);
        // The adapter's rows, less the offset that rowOf returns, must leave exactly the two lines
        // saved above.
        assertEquals(2, ((ListView) list.findViewById(R.id.lisMainCustomerCallcardListList)).getAdapter().getCount()
                - rowOf(list, R.id.lisMainCustomerCallcardListList));
        click(list, R.id.btnMainCustomerCallcardListDone);
        answer(true);
        next(list, ActivityIssueCallCardByCust.class);
        // Finishing the card sets VisitReason4 to 1 on the customer's plan row for today.
        assertEquals("1", one("SELECT VisitReason4 FROM SalesPlan WHERE CustNo=? AND VisitDate=?", CUST, TODAY));
    }

    /** Template copies the customer's last count; a duplicate line is refused; a line is edited; the list refuses deleting its last line; the card list, left, keeps no receiver. */
    @Test
    public void templateCopiesLastCountAndTheLastLineStays() {
        OrderJobsTest.login();
        // The card list is opened directly, so the statics that a visit would set are set by hand.
        MainParameter.ParamSystemCustomerNo = CUST;
        MainParameter.ParamSystemSaleNo = Fixture.SALES_NO;
        Customer.CustNo = CUST;
        RBS.From = "CustomerMenu";
        ActivityController<ActivityIssueCallCardByCust> c = Robolectric.buildActivity(ActivityIssueCallCardByCust.class).setup();
        click(c.get(), R.id.button3);
        MainIssueCallcardSKUForm form = next(c.get(), MainIssueCallcardSKUForm.class);
        // No receiver may stay registered once the controller of the card list is destroyed.
        assertEquals(0, Fixture.receiversLeftAfterDestroy(c));
        click(form, R.id.btnMainCustomerCallcardSKUTemplate);
        answer(true);
        assertEquals("5", line("Qty", "I2"));
        MainIssueCallcardList list = next(form, MainIssueCallcardList.class);
        click(list, R.id.btnMainCustomerCallcardListAdd);
        MainIssueCallcardSKUForm add = next(list, MainIssueCallcardSKUForm.class);
        enterLine(add, "885002", "7");
        // 885002 is I2 again, which the template already copied, so the duplicate is refused and
        // the quantity stays 5, not 7.
        assertEquals("5", line("Qty", "I2"));
        enterLine(add, "885001", "3");
        // Only the I1 line was added, which gives two lines: I2 from the template and I1.
        assertEquals("2", one("SELECT COUNT(*) FROM CustStockDetail WHERE CountNo<>'OLD01'"));
        // Every line gets promotion PR9 so the check below can show that the edit keeps it.
        DBAdapter.getDatabase().execSQL("UPDATE CustStockDetail SET PromNo='PR9'");
        MainIssueCallcardList lines = Robolectric.buildActivity(MainIssueCallcardList.class).setup().get();
        int first = rowOf(lines, R.id.lisMainCustomerCallcardListList);
        tapRow(lines, R.id.lisMainCustomerCallcardListList, 0);
        click(lines, R.id.btnMainCustomerCallcardListEdit);
        // Row 0 comes before the first line that rowOf returns, so Edit with it selected must
        // start nothing.
        org.junit.Assert.assertNull(org.robolectric.Shadows.shadowOf(lines).getNextStartedActivity());
        tapRow(lines, R.id.lisMainCustomerCallcardListList, first);
        click(lines, R.id.btnMainCustomerCallcardListEdit);
        MainIssueCallcardSKUFormEdit edit = next(lines, MainIssueCallcardSKUFormEdit.class);
        String item = ((EditText) edit.findViewById(R.id.edtMainCustomerCallcardSKUItemNo)).getText().toString();
        ((EditText) edit.findViewById(R.id.edtMainCustomerCallcardSKUQty)).setText("");
        click(edit, R.id.btnMainCustomerCallcardSKUDone);
        // Done with an empty quantity asks first. Answering no keeps the form open so the quantity
        // can be set to 9.
        answer(false);
        ((EditText) edit.findViewById(R.id.edtMainCustomerCallcardSKUQty)).setText("9");
        click(edit, R.id.btnMainCustomerCallcardSKUSave);
        assertEquals("9", line("Qty", item));
        // Saving the edit keeps the promotion number that was written straight into the table.
        assertEquals("PR9", line("PromNo", item));
        lines = next(edit, MainIssueCallcardList.class);
        tapRow(lines, R.id.lisMainCustomerCallcardListList, first);
        click(lines, R.id.btnMainCustomerCallcardListCancel);
        answer(true);
        assertEquals("1", one("SELECT COUNT(*) FROM CustStockDetail WHERE CountNo<>'OLD01'"));
        MainIssueCallcardList last = Robolectric.buildActivity(MainIssueCallcardList.class).setup().get();
        tapRow(last, R.id.lisMainCustomerCallcardListList, first);
        click(last, R.id.btnMainCustomerCallcardListCancel);
        // The last line cannot be deleted: no dialog is answered and the count stays at 1.
        assertEquals("1", one("SELECT COUNT(*) FROM CustStockDetail WHERE CountNo<>'OLD01'"));
    }

    /** Confirm on the main menu's call-card list takes an order for the counted customer; a held customer is refused. */
    @Test
    public void confirmTakesAnOrderFromTheCallCard() {
        // Dates OLD01 today and marks it unsynced, the state in which the test expects the main
        // menu's call-card list to show it.
        DBAdapter.getDatabase().execSQL("UPDATE CustStockHeader SET CountDate=?, SyncStatus='0'", new Object[]{TODAY});
        ActivityMainMenu menu = OrderJobsTest.login();
        click(menu, R.id.btnCallcard);
        ActivityIssueCallCard cards = next(menu, ActivityIssueCallCard.class);
        // The hold is set after the list is shown, so the refusal must come from Confirm itself
        // and not from the list leaving the customer out.
        DBAdapter.getDatabase().execSQL("UPDATE Customer SET Status='0'");
        tapRow(cards, R.id.SCHEDULE, rowOf(cards, R.id.SCHEDULE));
        click(cards, R.id.button5);
        org.junit.Assert.assertNull(org.robolectric.Shadows.shadowOf(cards).getNextStartedActivity());
        DBAdapter.getDatabase().execSQL("UPDATE Customer SET Status='1'");
        click(cards, R.id.button5);
        answer(true);
        next(cards, ActivityOrderSuggest.class);
        // After the confirmation the order screen opens and OrderHeader holds a row for the
        // counted customer.
        assertEquals(CUST, one("SELECT CustNo FROM OrderHeader"));
    }
}
