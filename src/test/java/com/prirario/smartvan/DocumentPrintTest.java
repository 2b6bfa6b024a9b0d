package com.prirario.smartvan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.PipedInputStream;

/** Documents printed from the order and return flows to a bonded printer. */
@RunWith(RobolectricTestRunner.class)
public class DocumentPrintTest {

    /** The customer's text fields as the back office sends them: empty, not missing. */
    static final String FILLED = "UPDATE Customer SET Addr1=ifnull(Addr1,''),Addr2=ifnull(Addr2,''),Tumbol=ifnull(Tumbol,''),Postcode=ifnull(Postcode,''),"
            + "Phone=ifnull(Phone,''),TaxID=ifnull(TaxID,''),TaxBranchID=ifnull(TaxBranchID,''),Value1=ifnull(Value1,''),Value2=ifnull(Value2,''),Value3=ifnull(Value3,'')";

    @Before
    public void setUp() {
        Fixture.clean();
    }

    @After
    public void tearDown() {
        Fixture.clean();
    }

    /**
     * Order detail -> Print preview -> Done: the draft slip printed, back to the detail. Then the order's print screen
     * as the order view opens it for a credit customer -> Done: copy and original printed, the order has status P.
     * (The order view's own Print reads its Summary tab's NetToPlay, and the TabActivity's tabs do not start under
     * Robolectric, so the test opens the print screen itself with the order the flow made.)
     */
    @Test
    public void orderPrintsPreviewThenCopyAndOriginal() throws Exception {
        SQLiteDatabase db = OrderJobsTest.seed();
        db.execSQL("INSERT INTO Company(CompanyID,CompanyName) VALUES('RBS','Van Co')");
        db.execSQL(FILLED);
        db.close();
        Fixture.registered("Printer", "Zenrato", "PrinterModel", "Zenrato");
        PipedInputStream sink = PrintTest.printer("Zenrato MP-300");
        ActivityOrderAddItem add = OrderJobsTest.newOrder();
        DBAdapter.getDatabase().execSQL("INSERT INTO OrderDetail(OrderNo,Seq,ItemCode,IsFree,PackSize,OrderQty,UnitCode,UnitFactor,"
                + "Cost,Price,Amount,NetAmount) VALUES(?,1,'I01',0,12,24,'PC',1,8,10,240,240)", new Object[]{Order.OrderNo});
        ActivityOrderDetail detail = OrderJobsTest.click(add, R.id.button1, ActivityOrderDetail.class);
        PrintConfirmOrderDemo demo = OrderJobsTest.click(detail, R.id.Orderdetail_printdemo, PrintConfirmOrderDemo.class);
        PrintTest.done(demo);
        String out = PrintTest.printed(sink);
        ReportTest.has(out, "Ban Shop", "Cola", " 240.00\r\n", " 16.80\r\n", " 256.80\r\n");
        OrderJobsTest.next(demo, ActivityOrderDetail.class);
        assertEquals("N", OrderJobsTest.one("SELECT OrderStatus FROM OrderHeader"));

        sink = PrintTest.printer("Zenrato MP-300");
        RBS.UsePrintCopy = 0;
        RBS.FromPrint = "OrderView";
        org.robolectric.android.controller.ActivityController<PrintConfirmOrder> shown = org.robolectric.Robolectric.buildActivity(PrintConfirmOrder.class).setup();
        PrintConfirmOrder confirm = shown.get();
        PrintTest.done(confirm);
        out = PrintTest.printed(sink);
        assertEquals(out, 2, out.split("Cola", -1).length - 1); // the copy, then the original
        ReportTest.has(out, "สำเนาใบกำกับภาษี", "ต้นฉบับใบกำกับภาษี", "Van Co", " 256.80\r\n", "สองร้อยห้าสิบหกบาทแปดสิบสตางค์");
        assertEquals("P", OrderJobsTest.one("SELECT OrderStatus FROM OrderHeader"));
        OrderJobsTest.next(confirm, ActivityOrder.class);
        shown.destroy(); // finished: its printer connection (a static of the screen) is stopped

        // the 2TW format on 4-inch paper, the copy only: its item lines are printed
        sink = PrintTest.printer("Zenrato MP-300");
        RBS.Use_Printer_INCH = "4";
        RBS.Use_Print_Invoice_Format = "2TW";
        RBS.UsePrintCopy = 1;
        try {
            shown = org.robolectric.Robolectric.buildActivity(PrintConfirmOrder.class).setup();
            PrintTest.done(shown.get());
            out = PrintTest.printed(sink);
            ReportTest.has(out, "สำเนาใบกำกับภาษี", "1 Cola", " 240.00\r\n", " 256.80\r\n", "ส่วนลด  0.00%");
            shown.destroy();
        } finally {
            RBS.Use_Printer_INCH = "3";
            RBS.Use_Print_Invoice_Format = "RBS";
            RBS.UsePrintCopy = 0;
        }
    }

    /** Return view -> Print -> Done: the credit note printed, then the return is marked printed. */
    @Test
    public void returnPrintsItsCreditNote() throws Exception {
        SQLiteDatabase db = ReturnAndStockJobsTest.seed();
        db.execSQL(FILLED);
        db.close();
        Fixture.registered("Printer", "Zenrato", "PrinterModel", "Zenrato");
        PipedInputStream sink = PrintTest.printer("Zenrato MP-300");
        ActivityReturnAdd add = ReturnAndStockJobsTest.newReturn();
        ReturnAndStockJobsTest.addLine(add, "885001", "", 1, "3");
        for (int seq = 2; seq <= 10; seq++) { // ten lines, a whole batch
            DBAdapter.getDatabase().execSQL("INSERT INTO RefundDetail(RefundNo,Seq,ItemCode,RTypeCode,PackSize,RefundQty,UnitCode,UnitFactor,Price,Amount,VatAmount,NetAmount,RefInvNo)"
                    + " SELECT RefundNo,?,ItemCode,RTypeCode,PackSize,RefundQty,UnitCode,UnitFactor,Price,Amount,VatAmount,NetAmount,'IV' || ? FROM RefundDetail WHERE Seq = 1",
                    new Object[]{seq, seq});
        }
        ActivityReturnDetail detail = OrderJobsTest.click(add, R.id.buttonDone, ActivityReturnDetail.class);
        ActivityReturnView view = OrderJobsTest.click(detail, R.id.buttonDone, ActivityReturnView.class);
        PrintConfirmReturn confirm = OrderJobsTest.click(view, R.id.buttonPrint, PrintConfirmReturn.class);
        assertEquals("N", OrderJobsTest.one("SELECT RefundStatus FROM RefundHeader"));
        PrintTest.done(confirm);
        String out = PrintTest.printed(sink);
        ReportTest.has(out, "RF0001", "Ban Shop", "Cola", " 30.00\r\n", "รวมทั้งสิ้น", "ผู้รับเงิน");
        OrderJobsTest.next(confirm, ActivityPrintReturnUpdate.class);
        assertEquals("P", OrderJobsTest.one("SELECT RefundStatus FROM RefundHeader"));
    }
}
