package com.prirario.smartvan;

import static com.prirario.smartvan.PartCJobsTest.one;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.PipedInputStream;

/** Part F: the collection receipt, printed from area D's collection flow to a bonded printer. */
@RunWith(RobolectricTestRunner.class)
public class PartFReceiptTest extends PartDBaseTest {

    @Before
    public void printerSet() throws Exception {
        Fixture.registered("Printer", "Zenrato", "PrinterModel", "Zenrato");
        DBAdapter.getDatabase().execSQL(PartFDocumentTest.FILLED);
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
        PipedInputStream sink = PartFPrintTest.printer("Zenrato MP-300");
        click(hub.get(), R.id.btnMainCustomerCollectionListDone);
        yes();
        PrintConfirmPayment confirm = next(hub.get(), PrintConfirmPayment.class);
        PartFPrintTest.done(confirm);
        String out = PartFPrintTest.printed(sink);
        PartFReportTest.has(out, "สำเนาใบเสร็จรับเงิน (บริษัท)", "ใบเสร็จรับเงิน (ลูกค้า)", "IV1", " 200.00\r\n", "(สองร้อยบาทถ้วน)");
        assertEquals("P", one("SELECT PaymentStatus FROM PaymentHeader"));
        next(confirm, MainIssueCollectionPaymentreport.class);
    }
}
