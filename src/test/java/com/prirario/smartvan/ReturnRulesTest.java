package com.prirario.smartvan;

import static com.prirario.smartvan.OrderJobsTest.click;
import static com.prirario.smartvan.OrderJobsTest.clickRow;
import static com.prirario.smartvan.OrderJobsTest.login;
import static com.prirario.smartvan.OrderJobsTest.one;
import static com.prirario.smartvan.ReturnAndStockJobsTest.addLine;
import static com.prirario.smartvan.ReturnAndStockJobsTest.newReturn;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Return-type stock rules, the hidden Copy From screen and the invoice-picked discount (mode 2). */
@RunWith(RobolectricTestRunner.class)
public class ReturnRulesTest {

    @Before
    public void setUp() throws Exception {
        Fixture.clean();
        ReturnAndStockJobsTest.seed().close();
    }

    @After
    public void tearDown() {
        Fixture.clean();
    }

    /** Each return type (IsIncrement 1, 0, -1) moves van stock by its rule; the taking-out type is stored negative. */
    @Test
    public void eachReturnTypeMovesVanStockByItsRule() {
        ActivityReturnAdd add = newReturn();
        // spinner position (type), invoice ref, qty -> OnhandQty/DamageQty after the line, line amount
        Object[][] table = {
            {1, "", "3", "103/0", "30"},     // 01 good, IsIncrement 1: on-hand up
            {2, "A", "2", "103/2", "20"},    // 02 damaged, IsIncrement 0: damage up
            {3, "B", "4", "103/6", "-40"},   // 03 out, IsIncrement -1: to damage, amount negative
        };
        for (Object[] row : table) {
            addLine(add, "885001", (String) row[1], (Integer) row[0], (String) row[2]);
            assertEquals(row[3] + " " + row[4], one("SELECT (SELECT OnhandQty||'/'||DamageQty FROM StockOnVan)||' '||Amount"
                    + " FROM RefundDetail WHERE RTypeCode = ?", "0" + row[0]));
        }
    }

    /** Editing a line's quantity without touching its unit keeps the price the line was saved with. */
    @Test
    public void editKeepsSavedPrice() {
        ActivityReturnAdd add = newReturn();
        addLine(add, "885001", "", 1, "3");
        ActivityReturnDetail detail = click(add, R.id.buttonDone, ActivityReturnDetail.class);
        DBAdapter.getDatabase().execSQL("UPDATE RefundDetail SET Price = 8, Amount = 24");
        clickRow(detail, R.id.listviewDetail, 0);
        ActivityReturnEdit edit = click(detail, R.id.buttonEditSKU, ActivityReturnEdit.class);
        OrderJobsTest.type(edit, R.id.editTextQty, "4");
        click(edit, R.id.buttonSave, ActivityReturnDetail.class);
        assertEquals("32", one("SELECT CAST(Amount AS INTEGER) FROM RefundDetail"));
    }

    /** ActivityReturnCopyFrom (button hidden; opened as the host starts it): picks a printed van sale of the date for the return's invoice. */
    @Test
    public void copyFromPicksPrintedVanSaleOfTheDate() {
        login();
        DBAdapter.getDatabase().execSQL("INSERT INTO OrderHeader(OrderNo,OrderDate,SalesNo,CustNo,NetTotal,OrderStatus,OrderType,SyncStatus)"
                + " VALUES('IV0007','2026/01/05','S01','C01',128.4,'P','VSCA',0)");
        DBAdapter.getDatabase().execSQL("INSERT INTO OrderHeader(OrderNo,OrderDate,SalesNo,CustNo,NetTotal,OrderStatus,OrderType,SyncStatus)"
                + " VALUES('IV0008','2026/01/05','S01','C01',50,'N','VSCA',0)");
        Return.Header.InvNumber = "";
        ActivityReturnCopyFrom copy = Robolectric.buildActivity(ActivityReturnCopyFrom.class).setup().get();
        ShadowLooper.idleMainLooper();
        android.widget.ListView list = copy.findViewById(R.id.SCHEDULE);
        assertEquals(1, list.getAdapter().getCount());
        clickRow(copy, R.id.SCHEDULE, 0);
        copy.findViewById(R.id.button2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("IV0007", Return.Header.InvNumber);
    }

    /** Mode 2: the invoice picked in ActivityReturnSelectInvoice brings its header discount percent into the return's total. */
    @Test
    public void invoicePickedDiscountLowersReturnTotal() {
        DBAdapter.getDatabase().execSQL("INSERT INTO SystemConf(Seq,PropertyName,Value1) VALUES(3,'Use_Return_DetailByInvoice','2')");
        ActivityReturnAdd add = newReturn();
        assertEquals("2", RBS.Use_Return_DetailByInvoice);
        DBAdapter.getDatabase().execSQL("INSERT INTO OrderHeader(OrderNo,OrderDate,SalesNo,CustNo,TotalBeforeDisc,CustDisc,ShopTypeDisc,DiscPerAmt,DiscBaht,"
                + "NetTotal,OrderStatus,OrderType,SyncStatus) VALUES('IV0009',?,'S01','C01',200,0,0,0,20,192.6,'P','VSCA',0)", new Object[]{RBS.CurrentDate});
        addLine(add, "885001", "", 1, "10");
        ActivityReturnView view = click(click(add, R.id.buttonDone, ActivityReturnDetail.class), R.id.buttonDone, ActivityReturnView.class);
        ActivityReturnSelectInvoice pick = click(view, R.id.buttonInvNo, ActivityReturnSelectInvoice.class);
        clickRow(pick, R.id.listviewDetail, 0);
        pick.findViewById(R.id.buttonSelect).performClick();
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(view).receiveResult(pick.getIntent(),
                Shadows.shadowOf(pick).getResultCode(), Shadows.shadowOf(pick).getResultIntent());
        ShadowLooper.idleMainLooper();
        // 100 - 10% (20 of 200 on the invoice) = 90, plus 7% VAT
        assertEquals("IV0009 10 96.3", one("SELECT InvNumber||' '||DiscPer||' '||NetTotal FROM RefundHeader"));
        assertEquals("96.30", ((TextView) view.findViewById(R.id.textViewNetTotal)).getText().toString());
    }
}
