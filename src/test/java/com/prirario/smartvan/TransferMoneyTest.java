/*
 * Drives the money-transfer screens against the two invoices seeded in data(). transfer() goes
 * from the list to the detail screen, proves that Select refuses a blank total, picks a bank on
 * the view screen and comes back to the list with a transfer saved under reference REF9. The tests
 * then check the header in TransMoneyHeader, the amounts written to Outstanding, and what a
 * confirmed Cancel puts back.
 */
package com.prirario.smartvan;

import static com.prirario.smartvan.OrderJobsTest.one;
import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransferMoneyTest extends VisitBaseTest {

    /** Two collected invoices, IV2 only partly. */
    @Override
    void data(SQLiteDatabase db) {
        // KB is the only bank seeded, so it is the code the saved header must carry.
        insert(db, "Bank", "BankCode", "KB", "BankName", "Kasikorn", "CR", "0");
        insert(db, "Outstanding", "CustNo", CUST, "DocType", "IV", "InvNumber", "IV1", "InvDate", TODAY,
                "Balance", "500", "PayTotal", "500", "Completely", "1", "TransferAmt", "0");
        // IV2 has 300 owing but only 200 collected, and the expected NetTotal of 700 is IV1's 500
        // plus this 200, so the transfer sums PayTotal, not Balance.
        insert(db, "Outstanding", "CustNo", CUST, "DocType", "IV", "InvNumber", "IV2", "InvDate", TODAY,
                "Balance", "300", "PayTotal", "200", "Completely", "0", "TransferAmt", "0");
    }

    /** Main menu -> transfer -> New -> both invoices -> Select (refused while the total is empty) -> bank reference and bank -> Back. */
    static ActivityTransferMoney transfer() {
        ActivityMainMenu menu = OrderJobsTest.login();
        click(menu, R.id.imageButton8);
        ActivityTransferMoney list = next(menu, ActivityTransferMoney.class);
        click(list, R.id.buttonNew);
        ActivityTransferMoneyDetail detail = next(list, ActivityTransferMoneyDetail.class);
        assertEquals(2, ((ListView) detail.findViewById(R.id.listviewDetail)).getAdapter().getCount());
        // Selecting all fills the total field, and its text is kept so it can be put back after
        // the blank-total check.
        click(detail, R.id.checkboxSelectAll);
        EditText total = detail.findViewById(R.id.edittextTransferTotal);
        String typed = total.getText().toString();
        total.setText("");
        // With the total blank, Select must write no TransMoneyDetail rows.
        click(detail, R.id.buttonSelect);
        assertEquals("0", one("SELECT COUNT(*) FROM TransMoneyDetail"));
        total.setText(typed);
        click(detail, R.id.buttonSelect);
        ActivityTransferMoneyView view = next(detail, ActivityTransferMoneyView.class);
        ((EditText) view.findViewById(R.id.edittextTransferNo)).setText("REF9");
        ((Spinner) view.findViewById(R.id.spinnerBank)).setSelection(1);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(); // the spinner tells its listener on the next layout, as on a device
        click(view, R.id.buttonBack);
        return next(view, ActivityTransferMoney.class);
    }

    @Test
    public void newTransferBanksTheCollectedInvoices() {
        transfer();
        // CAST drops any decimals stored in NetTotal, so a stored 700.0 reads as 700; N is the
        // status expected right after saving.
        assertEquals("700 KB N", one("SELECT CAST(NetTotal AS INT)||' '||BankCode||' '||DocStatus FROM TransMoneyHeader WHERE TransferNo='REF9'"));
        // Both invoices must have TransferAmt raised from 0 to their PayTotal, 500 and 200.
        assertEquals("2", one("SELECT COUNT(*) FROM Outstanding WHERE TransferAmt=PayTotal"));
    }

    /** The transfer list, left by Back and destroyed, keeps no battery receiver. */
    @Test
    public void leftTransferListKeepsNoReceiver() throws Exception {
        assertEquals(0, OrderJobsTest.leftReceivers(OrderJobsTest.login(), R.id.imageButton8, R.id.buttonBack));
    }

    /** Cancel on the list, confirmed, takes the transferred amounts back off the invoices. */
    @Test
    public void cancelPutsBackTheTransferredAmounts() {
        ActivityTransferMoney list = transfer();
        ListView docs = list.findViewById(R.id.listviewDetail);
        // Row 0 is the transfer just saved, the only one on the list.
        docs.performItemClick(docs.getChildAt(0), 0, 0);
        click(list, R.id.buttonCancel);
        // The confirmation is answered yes before the database is checked.
        CollectionBaseTest.yes();
        assertEquals("C", one("SELECT DocStatus FROM TransMoneyHeader"));
        // The header is kept with status C rather than deleted, and both invoices fall back to
        // TransferAmt 0.
        assertEquals("2", one("SELECT COUNT(*) FROM Outstanding WHERE TransferAmt=0"));
    }
}
