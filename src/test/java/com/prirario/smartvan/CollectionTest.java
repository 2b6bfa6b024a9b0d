package com.prirario.smartvan;

import static com.prirario.smartvan.OrderJobsTest.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CollectionTest extends CollectionBaseTest {

    /** Customer menu -> collection -> New -> IV1 -> cash 200 and a cheque 300 -> Done: IV1 is paid, the report lists it. */
    @Test
    public void collectionFromTheCustomerMenu() {
        ActivityController<MainIssueCollectionInvoiceDetail> hub = hub(report(), 1);
        pay(hub, "200", "300");
        assertEquals("Balance 0.00", balance(hub));
        MainIssueCollectionPaymentreport report = done(hub);
        assertEquals("500 1", one("SELECT PayTotal||' '||Completely FROM Outstanding WHERE InvNumber='IV1'"));
        assertEquals("P 200 300 KB", one("SELECT PaymentStatus||' '||TotalCash||' '||TotalCheq||' '||BankCode FROM PaymentHeader H"
                + " JOIN PaymentDetail D ON D.PaymentNo=H.PaymentNo AND D.PaymentType='CQ'"));
        ListView payments = report.findViewById(R.id.lisMainCustomerCollectionList);
        payments.performItemClick(payments.getChildAt(1), 1, 1);
        click(report, R.id.btnMainCustomerCollectionListEdit);
        Activity view = next(report, MainIssueCollectionPaymentdetailView.class);
        assertEquals(1, ((ListView) view.findViewById(R.id.SCHEDULE)).getAdapter().getCount());
        assertEquals(2, ((ListView) view.findViewById(R.id.SCHEDULE2)).getAdapter().getCount());
    }

    /** The customer main menu's Payment opens the customer's payments; their Done brings back a menu whose buttons work. */
    @Test
    public void paymentsFromTheCustomerMainMenuComeBackToAWorkingMenu() {
        OrderJobsTest.login();
        Customer.CustNo = CUST;
        ActivityCustomerMainMenu menu = Robolectric.buildActivity(ActivityCustomerMainMenu.class).setup().get();
        click(menu, R.id.cust_payment);
        ShadowActivity.IntentForResult started = Shadows.shadowOf(menu).getNextStartedActivityForResult();
        MainIssueCollectionPaymentreport report = Robolectric.buildActivity(MainIssueCollectionPaymentreport.class, started.intent).setup().get();
        click(report, R.id.btnMainCustomerCollectionListDone);
        Shadows.shadowOf(menu).receiveResult(started.intent, Shadows.shadowOf(report).getResultCode(), Shadows.shadowOf(report).getResultIntent());
        assertTrue(menu.findViewById(R.id.cust_order).isEnabled());
    }

    /** Two invoices, each paid partly by cash and partly by cheque, in two collections: the open balances follow. */
    @Test
    public void partialCashAndChequeOnTwoInvoices() {
        ActivityController<MainIssueCollectionInvoiceDetail> hub = hub(report(), 1);
        pay(hub, "100", "150");
        assertEquals("Balance 250.00", balance(hub));
        hub = hub(done(hub), 2);
        pay(hub, "50", "70");
        assertEquals("Balance 180.00", balance(hub));
        done(hub);
        assertEquals("250 0", one("SELECT PayTotal||' '||Completely FROM Outstanding WHERE InvNumber='IV1'"));
        assertEquals("120 0", one("SELECT PayTotal||' '||Completely FROM Outstanding WHERE InvNumber='IV2'"));
    }

    /** Cash above what is open and a cheque without a number are refused on their screens; nothing is written. */
    @Test
    public void overPaymentAndChequeWithoutNumberAreRefused() {
        ActivityController<MainIssueCollectionInvoiceDetail> hub = hub(report(), 1);
        Activity cash = pay(hub, R.id.btnMainCustomerCollectionPaybyCash, MainIssueCollectionPaybyCash.class,
                R.id.edtCollectioncashpaybycash, "600");
        click(cash, R.id.btnMainCustomerCollectioncashSave);
        assertFalse(cash.isFinishing());
        Activity cheq = pay(hub, R.id.btnMainCustomerCollectionPaybyCheq, MainIssueCollectionPaybyCheq.class, 0, null);
        cheque(cheq, "100", "");
        click(cheq, R.id.btnMainCustomerCollectionCheqSave);
        assertFalse(cheq.isFinishing());
        assertEquals("0", one("SELECT COUNT(*) FROM PaymentDetail"));
    }

    /** A tap on the title row picks nothing; a line deleted on the payment detail screen comes back as open balance on the hub. */
    @Test
    public void deletedLineComesBackAsBalance() {
        ActivityController<MainIssueCollectionInvoiceDetail> hub = hub(report(), 1);
        pay(hub, "100", "150");
        click(hub.get(), R.id.btnMainCustomerCollectionPaymentDetail);
        Activity detail = next(hub.get(), MainIssueCollectionPaymentdetail.class);
        ListView lines = detail.findViewById(R.id.lisMainCustomerCollectionPaymentList);
        lines.performItemClick(lines.getChildAt(0), 0, 0);
        lines.performItemClick(lines.getChildAt(1), 1, 1);
        click(detail, R.id.btnMainCustomerCollectionListSelect);
        yes();
        Intent again = Shadows.shadowOf(detail).getNextStartedActivity();
        assertTrue("the reloaded copy answers the hub", (again.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        hub.pause().resume();
        assertEquals("Balance 350.00", balance(hub));
    }

    /** Cash and a cheque for IV1 leave the rows that the same payment already holds for IV2 as they were. */
    @Test
    public void paymentForOneInvoiceKeepsAnotherInvoicesRows() {
        ActivityController<MainIssueCollectionInvoiceDetail> hub = hub(report(), 1);
        android.database.sqlite.SQLiteDatabase db = new MainCreateDBActivity(null).openDataBase();
        insert(db, "PaymentDetail", "PaymentNo", MainParameter.ParamSystemPaymentNo, "InvNo", "IV2", "PaymentType", "CQ", "CheqNo", "CQ7", "PaymentAmt", "300");
        insert(db, "PaymentDetail", "PaymentNo", MainParameter.ParamSystemPaymentNo, "InvNo", "IV2", "PaymentType", "CA", "CheqNo", "", "PaymentAmt", "40");
        db.close();
        pay(hub, "100", "50");
        assertEquals("IV1 CA 100 IV1 CQCQ50 50 IV2 CA 40 IV2 CQCQ7 300", one("SELECT GROUP_CONCAT(InvNo||' '||PaymentType||CheqNo||' '||CAST(PaymentAmt AS INT),' ')"
                + " FROM (SELECT * FROM PaymentDetail ORDER BY InvNo, PaymentType)"));
    }

    /** Cancel on the report refuses the payment of a van-sale order and puts back a collected invoice's balance. */
    @Test
    public void cancelRestoresBalanceButNotForAnOrder() {
        android.database.sqlite.SQLiteDatabase db = new MainCreateDBActivity(null).openDataBase();
        insert(db, "OrderHeader", "OrderNo", "IV1", "CustNo", CUST, "OrderStatus", "P");
        db.execSQL("UPDATE Outstanding SET PayTotal=Balance, Completely=1");
        for (String[] p : new String[][]{{"PY1", "IV1", "500"}, {"PY2", "IV2", "300"}}) {
            insert(db, "PaymentHeader", "PaymentNo", p[0], "PaymentDate", TODAY, "SalesNo", Fixture.SALES_NO, "CustNo", CUST,
                    "TotalCash", p[2], "PaymentStatus", "P", "SyncStatus", "0");
            insert(db, "PaymentDetail", "PaymentNo", p[0], "InvNo", p[1], "PaymentType", "CA", "CheqNo", "", "PaymentAmt", p[2]);
        }
        db.close();
        MainIssueCollectionPaymentreport report = report();
        ListView list = report.findViewById(R.id.lisMainCustomerCollectionList);
        list.performItemClick(list.getChildAt(2), 2, 2);
        click(report, R.id.btnMainCustomerCollectionListCancel);
        list.performItemClick(list.getChildAt(1), 1, 1);
        click(report, R.id.btnMainCustomerCollectionListCancel);
        assertEquals("P C", one("SELECT GROUP_CONCAT(PaymentStatus,' ') FROM (SELECT PaymentStatus FROM PaymentHeader ORDER BY PaymentNo)"));
        assertEquals("1 1", one("SELECT GROUP_CONCAT(ok,' ') FROM (SELECT PayTotal=Balance AND Completely=1 AS ok FROM Outstanding WHERE InvNumber='IV1'"
                + " UNION ALL SELECT PayTotal=0 AND Completely=0 FROM Outstanding WHERE InvNumber='IV2')"));
    }

    /** A credit note picked on the deduction screen lowers what is due; Done uses it up on the invoice. */
    @Test
    public void creditNoteIsDeducted() {
        android.database.sqlite.SQLiteDatabase db = new MainCreateDBActivity(null).openDataBase();
        invoice(db, "CN1", "-100", "0");
        db.close();
        ActivityController<MainIssueCollectionInvoiceDetail> hub = hub(report(), 2);
        click(hub.get(), R.id.btnMainCustomerCollectionDeduction);
        Activity deduct = next(hub.get(), MainIssueCollectionTotalinvoicededuct.class);
        ListView notes = deduct.findViewById(R.id.lisMainCustomerCollectionList);
        notes.performItemClick(notes.getChildAt(1), 1, 1);
        click(deduct, R.id.btnMainCustomerCollectionListSelect);
        hub.pause().resume();
        assertEquals("Balance 400.00", balance(hub));
        pay(hub, "400", null);
        done(hub);
        assertEquals("2", one("SELECT COUNT(*) FROM Outstanding WHERE InvNumber IN ('CN1','IV1') AND PayTotal=Balance AND Completely=1"));
    }

    /** Cash then a transfer for the rest of IV1, a credit card (a card bank) for IV2: both invoices are paid. */
    @Test
    public void transferAndCreditCard() {
        ActivityController<MainIssueCollectionInvoiceDetail> hub = hub(report(), 1);
        pay(hub, "200", null);
        Activity transfer = pay(hub, R.id.btnMainCustomerCollectionPaybyTransfer, MainIssueCollectionPaybyTransfer.class, 0, null);
        cheque(transfer, "300", "TR1");
        save(hub, transfer, R.id.btnMainCustomerCollectionTransferSave);
        assertEquals("Balance 0.00", balance(hub));
        hub = hub(done(hub), 1);
        Activity card = pay(hub, R.id.btnMainCustomerCollectionPaybyCredit, MainIssueCollectionPaybyCredit.class,
                R.id.edtMainCustomerCollectioncreditNo, "4111");
        ((android.widget.Spinner) card.findViewById(R.id.spinMainCustomerCollectioncreditBankName)).setSelection(1);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(); // the spinner tells its listener on the next layout, as on a device
        save(hub, card, R.id.btnMainCustomerCollectionCreditSave);
        done(hub);
        assertEquals("2", one("SELECT COUNT(*) FROM Outstanding WHERE PayTotal=Balance AND Completely=1"));
        assertEquals("KB TR1 300 VS 4111 300", one("SELECT GROUP_CONCAT(BankCode||' '||CheqNo||' '||PaymentAmt,' ') FROM PaymentDetail"
                + " WHERE PaymentType IN ('TR','CR')"));
    }

    /** IV1 and IV2 together by one transfer, then Done: both are paid and New offers neither again. */
    @Test
    public void oneTransferForTwoInvoices() {
        ActivityController<MainIssueCollectionInvoiceDetail> hub = hub(report(), 1, 2);
        Activity transfer = pay(hub, R.id.btnMainCustomerCollectionPaybyTransfer, MainIssueCollectionPaybyTransfer.class, 0, null);
        cheque(transfer, "800", "TR2");
        save(hub, transfer, R.id.btnMainCustomerCollectionTransferSave);
        MainIssueCollectionPaymentreport report = done(hub);
        assertEquals("2", one("SELECT COUNT(*) FROM Outstanding WHERE PayTotal=Balance AND Completely=1"));
        click(report, R.id.btnMainCustomerCollectionListSelect);
        ListView open = next(report, MainIssueCollectionInvoiceList.class).findViewById(R.id.lisMainCustomerCollectionList);
        assertEquals(0, open.getCount() - open.getHeaderViewsCount());
    }

    /** A lone "." as the cash or the cheque amount of a van sale's payment: refused, the add screen stays. */
    @Test
    public void dotAsAmountIsRefused() throws Exception {
        Fixture.clean();
        android.database.sqlite.SQLiteDatabase db = OrderJobsTest.seed();
        db.execSQL("UPDATE Customer SET PayType='CQ' WHERE CustNo='C01'");
        db.close();
        ActivityPaymentView pay = OrderPaymentTest.paymentView();
        ActivityPaymentAdd add = OrderJobsTest.click(pay, R.id.PaymentView_buttonCash, ActivityPaymentAdd.class);
        OrderJobsTest.type(add, R.id.PaymentAdd_txtPaymentAmt, ".");
        add.findViewById(R.id.button2).performClick();
        assertEquals(null, OrderJobsTest.started(add));
        add = OrderJobsTest.click(pay, R.id.PaymentView_buttonCheque, ActivityPaymentAdd.class);
        OrderJobsTest.type(add, R.id.PaymentAdd_txtCheqAmt, ".");
        OrderJobsTest.type(add, R.id.PaymentAdd_txtCheqNo, "CQ1");
        add.findViewById(R.id.button2).performClick();
        assertEquals(null, OrderJobsTest.started(add));
    }

    /** IV10 then IV1 ticked on the new-payment list: both go to the hub, whose balance is theirs. */
    @Test
    public void invoiceWhoseNumberIsInsideAnotherIsSelected() {
        android.database.sqlite.SQLiteDatabase db = new MainCreateDBActivity(null).openDataBase();
        invoice(db, "IV10", "40", "0");
        db.close();
        assertEquals("Balance 540.00", balance(hub(report(), 2, 1)));
    }

    /** An invoice ticked and unticked, then Select: refused, no payment screen opens. */
    @Test
    public void selectWithNothingTickedIsRefused() {
        MainIssueCollectionPaymentreport report = report();
        click(report, R.id.btnMainCustomerCollectionListSelect);
        MainIssueCollectionInvoiceList list = next(report, MainIssueCollectionInvoiceList.class);
        ListView lv = list.findViewById(R.id.lisMainCustomerCollectionList);
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        click(list, R.id.btnMainCustomerCollectionListSelect);
        assertFalse(list.isFinishing());
    }
}
