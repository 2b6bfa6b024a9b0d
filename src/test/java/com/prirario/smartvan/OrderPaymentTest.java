package com.prirario.smartvan;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The payment of a van sale, on the order flow (customer C01 made a cheque customer). */
@RunWith(RobolectricTestRunner.class)
public class OrderPaymentTest {

    @Before
    public void setUp() throws Exception {
        // the start-up's server checks run to their end, as a rep waits for them
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Fixture.clean();
        android.database.sqlite.SQLiteDatabase db = OrderJobsTest.seed();
        db.execSQL("UPDATE Customer SET PayType='CQ' WHERE CustNo='C01'");
        db.execSQL("INSERT INTO Bank(BankCode,BankName,CR) VALUES('KB','Kasikorn',0)");
        db.close();
    }

    @After
    public void tearDown() {
        Fixture.clean();
    }

    static ActivityPaymentView paymentView() {
        ActivityOrderAddItem add = OrderJobsTest.newOrder();
        // the line as the line screen saves it (through its unit spinner)
        DBAdapter.getDatabase().execSQL("INSERT INTO OrderDetail(OrderNo,Seq,ItemCode,IsFree,PackSize,OrderQty,UnitCode,UnitFactor,"
                + "Cost,Price,Amount,NetAmount) VALUES(?,1,'I01',0,12,24,'PC',1,8,10,240,240)", new Object[]{Order.OrderNo});
        ActivityOrderDetail detail = OrderJobsTest.click(add, R.id.button1, ActivityOrderDetail.class);
        ActivityOrderView view = OrderJobsTest.click(detail, R.id.Orderdetail_button1, ActivityOrderView.class);
        // the Summary tab, which the tab host starts on a device and Robolectric does not
        org.robolectric.Robolectric.buildActivity(ActivityOrderSummary.class).setup();
        return OrderJobsTest.click(view, R.id.orderview_print, ActivityPaymentView.class);
    }

    /** Cash or cheque button, amount (and cheque number), Save: back on the payment view. */
    static ActivityPaymentView add(ActivityPaymentView pay, int button, int amountId, String amount, String cheqNo) {
        ActivityPaymentAdd add = OrderJobsTest.click(pay, button, ActivityPaymentAdd.class);
        OrderJobsTest.type(add, amountId, amount);
        if (cheqNo != null) {
            ((android.widget.Spinner) add.findViewById(R.id.spinner2)).setSelection(0);
            OrderJobsTest.type(add, R.id.PaymentAdd_txtCheqNo, cheqNo);
        }
        return OrderJobsTest.click(add, R.id.button2, ActivityPaymentView.class);
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Van sale -> payment view -> cash 100 and a cheque for the rest -> Detail lists both lines -> Done: the order is paid. */
    @Test
    public void vanSalePaidByCashAndCheque() {
        ActivityPaymentView pay = paymentView();
        assertEquals("256.80", text(pay, R.id.PaymentView_Remaining));
        pay = add(pay, R.id.PaymentView_buttonCash, R.id.PaymentAdd_txtPaymentAmt, "100", null);
        assertEquals("156.80", text(pay, R.id.PaymentView_Remaining));
        pay = add(pay, R.id.PaymentView_buttonCheque, R.id.PaymentAdd_txtCheqAmt, "156.80", "CQ77");
        assertEquals("0.00", text(pay, R.id.PaymentView_Remaining));
        assertEquals("KB CQ77 156.8", OrderJobsTest.one("SELECT BankCode||' '||CheqNo||' '||PaymentAmt FROM PaymentDetail WHERE PaymentType='CQ' AND InvNo=?", Order.OrderNo));
        ActivityPaymentDetail detail = OrderJobsTest.click(pay, R.id.button3, ActivityPaymentDetail.class);
        assertEquals(1, ((android.widget.ListView) detail.findViewById(R.id.SCHEDULE)).getAdapter().getCount());
        assertEquals(2, ((android.widget.ListView) detail.findViewById(R.id.SCHEDULE2)).getAdapter().getCount());
        pay = OrderJobsTest.click(detail, R.id.button1, ActivityPaymentView.class);
        OrderJobsTest.click(pay, R.id.button2, ActivityOrder.class);
        assertEquals("256.8 1", OrderJobsTest.one("SELECT PayTotal||' '||Completely FROM Outstanding WHERE InvNumber=?", Order.OrderNo));
        assertEquals("P 100 156.8", OrderJobsTest.one("SELECT PaymentStatus||' '||TotalCash||' '||TotalCheq FROM PaymentHeader"));
    }

    /** The add screen refuses a cheque above what is due and a cheque without a number, and saves nothing. */
    @Test
    public void overPaymentAndChequeWithoutNumberAreRefused() {
        ActivityPaymentAdd add = OrderJobsTest.click(paymentView(), R.id.PaymentView_buttonCheque, ActivityPaymentAdd.class);
        OrderJobsTest.type(add, R.id.PaymentAdd_txtCheqAmt, "300");
        OrderJobsTest.type(add, R.id.PaymentAdd_txtCheqNo, "CQ1");
        add.findViewById(R.id.button2).performClick();
        assertEquals(null, OrderJobsTest.started(add));
        OrderJobsTest.type(add, R.id.PaymentAdd_txtCheqAmt, "100");
        OrderJobsTest.type(add, R.id.PaymentAdd_txtCheqNo, "");
        add.findViewById(R.id.button2).performClick();
        assertEquals(null, OrderJobsTest.started(add));
        assertEquals("0", OrderJobsTest.one("SELECT COUNT(*) FROM PaymentDetail"));
    }

    /** Deleting the cash line on the detail screen puts its amount back in the remaining balance; deleting the cheque takes it off TotalCheq. */
    @Test
    public void deletedLineComesBackAsRemaining() {
        ActivityPaymentView pay = add(paymentView(), R.id.PaymentView_buttonCash, R.id.PaymentAdd_txtPaymentAmt, "100", null);
        pay = add(pay, R.id.PaymentView_buttonCheque, R.id.PaymentAdd_txtCheqAmt, "50", "CQ5");
        ActivityPaymentDetail detail = OrderJobsTest.click(pay, R.id.button3, ActivityPaymentDetail.class);
        OrderJobsTest.clickRow(detail, R.id.SCHEDULE2, 0);
        detail.findViewById(R.id.button2).performClick();
        OrderJobsTest.ok(android.content.DialogInterface.BUTTON_POSITIVE);
        pay = OrderJobsTest.click(detail, R.id.button1, ActivityPaymentView.class);
        assertEquals("206.80", text(pay, R.id.PaymentView_Remaining));
        assertEquals("0 50", OrderJobsTest.one("SELECT TotalCash||' '||TotalCheq FROM PaymentHeader"));
        detail = OrderJobsTest.click(pay, R.id.button3, ActivityPaymentDetail.class);
        OrderJobsTest.clickRow(detail, R.id.SCHEDULE2, 0);
        detail.findViewById(R.id.button2).performClick();
        OrderJobsTest.ok(android.content.DialogInterface.BUTTON_POSITIVE);
        assertEquals("0 0", OrderJobsTest.one("SELECT TotalCash||' '||TotalCheq FROM PaymentHeader"));
    }
}
