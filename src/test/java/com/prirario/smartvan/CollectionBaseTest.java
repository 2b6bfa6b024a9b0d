package com.prirario.smartvan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The collection setup over the visit setup (a customer on today's trip): two open invoices and two banks. */
public abstract class CollectionBaseTest extends VisitBaseTest {

    @Override
    void data(SQLiteDatabase db) {
        insert(db, "Bank", "BankCode", "KB", "BankName", "Kasikorn", "CR", "0");
        insert(db, "Bank", "BankCode", "VS", "BankName", "Visa", "CR", "1");
        invoice(db, "IV1", "500", "0");
        invoice(db, "IV2", "300", "0");
    }

    static void invoice(SQLiteDatabase db, String no, String balance, String paid) {
        insert(db, "Outstanding", "CustNo", CUST, "DocType", "IV", "InvNumber", no, "InvDate", TODAY,
                "Balance", balance, "PayTotal", paid, "Completely", "0", "TransferAmt", "0");
    }

    /** The screen the activity started last, with its controller (to bring the caller back). */
    static <T extends Activity> ActivityController<T> start(Activity from, Class<T> expected) {
        ShadowLooper.idleMainLooper();
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(expected, intent).setup();
        ShadowLooper.idleMainLooper();
        return c;
    }

    /** Login, audit, the customer's visit menu, its collection button: the customer's payments. */
    static MainIssueCollectionPaymentreport report() {
        MainIssueCustomerMenu custMenu = visit(MainIssueCustomerMenu.class);
        click(custMenu, R.id.imbtnCustomerMenuCallection);
        return next(custMenu, MainIssueCollectionPaymentreport.class);
    }

    /** New on the report, the given invoices ticked (list positions, 1 = first), Select: the hub. */
    static ActivityController<MainIssueCollectionInvoiceDetail> hub(MainIssueCollectionPaymentreport report, int... rows) {
        click(report, R.id.btnMainCustomerCollectionListSelect);
        MainIssueCollectionInvoiceList list = next(report, MainIssueCollectionInvoiceList.class);
        ListView lv = list.findViewById(R.id.lisMainCustomerCollectionList);
        for (int row : rows) {
            lv.performItemClick(lv.getChildAt(row), row, row);
        }
        click(list, R.id.btnMainCustomerCollectionListSelect);
        return start(list, MainIssueCollectionInvoiceDetail.class);
    }

    /** Opens a pay-by screen from the hub and types the amount (null: the amount it offers). */
    static <T extends Activity> T pay(ActivityController<MainIssueCollectionInvoiceDetail> hub, int button,
                                      Class<T> screen, int amountId, String amount) {
        click(hub.get(), button);
        T pay = next(hub.get(), screen);
        if (amount != null) ((EditText) pay.findViewById(amountId)).setText(amount);
        return pay;
    }

    /** Saves a pay-by screen and brings the hub back. */
    static void save(ActivityController<MainIssueCollectionInvoiceDetail> hub, Activity pay, int button) {
        click(pay, button);
        hub.pause().resume();
    }

    /** Pays the open hub by cash and/or cheque (bank KB, a number), each saved and the hub brought back. */
    static void pay(ActivityController<MainIssueCollectionInvoiceDetail> hub, String cash, String cheque) {
        if (cash != null) {
            save(hub, pay(hub, R.id.btnMainCustomerCollectionPaybyCash, MainIssueCollectionPaybyCash.class,
                    R.id.edtCollectioncashpaybycash, cash), R.id.btnMainCustomerCollectioncashSave);
        }
        if (cheque != null) {
            Activity q = pay(hub, R.id.btnMainCustomerCollectionPaybyCheq, MainIssueCollectionPaybyCheq.class, 0, null);
            cheque(q, cheque, "CQ" + cheque);
            save(hub, q, R.id.btnMainCustomerCollectionCheqSave);
        }
    }

    static void cheque(Activity q, String amount, String number) {
        ((android.widget.Spinner) q.findViewById(R.id.spinMainCustomerCollectionCheqBankName)).setSelection(1);
        ShadowLooper.idleMainLooper(); // the spinner tells its listener on the next layout, as on a device
        ((EditText) q.findViewById(R.id.edtMainCustomerCollectionCheqAmount)).setText(amount);
        ((EditText) q.findViewById(R.id.edtMainCustomerCollectionCheqNo)).setText(number);
    }

    static String balance(ActivityController<MainIssueCollectionInvoiceDetail> hub) {
        return ((android.widget.TextView) hub.get().findViewById(R.id.txtViewCollectionBalanceValue)).getText().toString();
    }

    /** Done on the hub, confirmed: the payment report again. */
    static MainIssueCollectionPaymentreport done(ActivityController<MainIssueCollectionInvoiceDetail> hub) {
        click(hub.get(), R.id.btnMainCustomerCollectionListDone);
        yes();
        return next(hub.get(), MainIssueCollectionPaymentreport.class);
    }

    static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }
}
