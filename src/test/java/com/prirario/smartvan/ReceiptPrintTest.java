/*
 * Pays invoice IV1 in cash through the collection screens with a printer set in the settings, then
 * reads back what reached the printer and the status stored for the payment. CollectionBaseTest
 * supplies the shared screen steps and data, and printerSet adds the printer settings and runs
 * DocumentPrintTest.FILLED before each test.
 */
package com.prirario.smartvan;

import static com.prirario.smartvan.OrderJobsTest.one;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.PipedInputStream;

/** The collection receipt, printed from the collection flow to a bonded printer. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptPrintTest extends CollectionBaseTest {

    @Before
    public void printerSet() throws Exception {
        Fixture.registered("Printer", "Zenrato", "PrinterModel", "Zenrato");
        DBAdapter.getDatabase().execSQL(DocumentPrintTest.FILLED);
    }

    /** Collection of IV1 in cash -> Done -> PrintConfirmPayment -> Done: the receipt printed twice, the payment printed. */
    @Test
    public void cashCollectionPrintsItsReceipt() throws Exception {
        MainIssueCollectionPaymentreport report = report();
        ActivityController<MainIssueCollectionInvoiceDetail> hub = hub(report, 1);
        MainIssueCollectionPaybyCash cash = pay(hub, R.id.btnMainCustomerCollectionPaybyCash, MainIssueCollectionPaybyCash.class,
                R.id.edtCollectioncashpaybycash, "200");
        click(cash, R.id.btnMainCustomerCollectioncashSave);
        hub.pause().resume();
        // The printer stream is opened before Done is pressed, so every byte printed from then on
        // lands in sink.
        PipedInputStream sink = PrintTest.printer("Zenrato MP-300");
        click(hub.get(), R.id.btnMainCustomerCollectionListDone);
        yes();
        PrintConfirmPayment confirm = next(hub.get(), PrintConfirmPayment.class);
        PrintTest.done(confirm);
        String out = PrintTest.printed(sink);
        // The 200 paid must appear both as a figure and written out in words.
        ReportTest.has(out, "สำเนาใบเสร็จรับเงิน (บริษัท)", "ใบเสร็จรับเงิน (ลูกค้า)", "IV1", " 200.00\r\n", "(สองร้อยบาทถ้วน)");
        // After printing, the payment header must hold status P.
        assertEquals("P", one("SELECT PaymentStatus FROM PaymentHeader"));
        next(confirm, MainIssueCollectionPaymentreport.class);
    }
}
