/*
 * Seeds a small van-sales database dated today, logs in, opens the report menu and checks each
 * report screen by flattening its list rows into text and reading its total fields. Fixture.clean
 * runs before and after every test, so no test sees another's rows. Most tests share three steps:
 * open enters a report and checks that its Back leads to the menu, rows renders every adapter row
 * as text, and start with gone drive real activity lifecycles to check that finished screens leave
 * no receiver registered.
 */
package com.prirario.smartvan;

import static com.prirario.smartvan.OrderJobsTest.click;
import static com.prirario.smartvan.OrderJobsTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Each report opened from the main menu's report screen lists the rows and totals of the database. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    /**
     * Formatted in the default locale as yyyy/MM/dd, this same text is written into every seeded
     * date column and expected as the first date cell of report rows, so the seeded documents fall
     * in today's range.
     */
    static final String TODAY = new SimpleDateFormat("yyyy/MM/dd").format(new Date());

    @Before
    public void setUp() throws Exception {
        Fixture.clean();
        // seed returns its database handle, which is closed here; the tests reach the data
        // afterwards through DBAdapter.getDatabase().
        seed().close();
    }

    @After
    public void tearDown() {
        Fixture.clean();
    }

    /**
     * Today: van sales IV0001 (C01, cash, 107.00, not printed) and IV0002 (C02, credit, 53.50, printed), order booking
     * OB0001 (200.00), return RF0001 (21.40), payment PY0001 of IV0001 in cash, transfer TR0001 of 24 Cola onto the
     * van, bottle purchase BB0001 (30.00); plan of C01 (visited) and C02 (not); a sales target and a special target.
     */
    static SQLiteDatabase seed(String... registered) throws Exception {
        // The varargs go straight to Fixture.registered, so a caller can register settings before
        // the database is opened.
        Fixture.registered(registered);
        SQLiteDatabase db = Fixture.database();
        // Dates are spliced into the SQL text, so TODAY is wrapped in single quotes once here and
        // reused as a literal.
        String t = "'" + TODAY + "'";
        String[] sql = {
            "INSERT INTO SysConf(VatType,TaxRate,SaftyFactor,PromBy,TargetType) VALUES('EV',7,1,'0','A')",
            "INSERT INTO SystemConf(Seq,PropertyName,Value1) VALUES(1,'Use_Salesman_Schedule','Dm1zfK6tSEg=')",
            "INSERT INTO SystemConf(Seq,PropertyName,Value1) VALUES(2,'Use_Printer_INCH','4')",
            "INSERT INTO Company(CompanyID,CompanyName) VALUES('RBS','Van Co')",
            "INSERT INTO ShopType(ShopTypeCode,ShopTypeName) VALUES('ST','Grocery')",
            "INSERT INTO Customer(CustNo,CustName,Addr1,Status,PayType,CLimit,Balance,OneTime,BusinessType,ShopTypeCode)"
                + " VALUES('C01','Ban Shop','1 Road','1','CA',50000,50000,0,'VS','ST')",
            "INSERT INTO Customer(CustNo,CustName,Addr1,Status,PayType,CLimit,Balance,OneTime,BusinessType,ShopTypeCode)"
                + " VALUES('C02','Na Shop','2 Road','1','CR',50000,50000,0,'VS','ST')",
            "INSERT INTO Class(ClassCode,ClassName) VALUES('CL','Drinks')",
            "INSERT INTO Category(CategoryCode,CategoryName,ClassCode) VALUES('CA','Soda','CL')",
            "INSERT INTO Item(ItemCode,ItemDesc,Cost,Price,PackSize,ClassCode,CategoryCode,IsCancel,VatStatus)"
                + " VALUES('I01','Cola',8,10,12,'CL','CA',0,'1')",
            "INSERT INTO Item(ItemCode,ItemDesc,Cost,Price,PackSize,ClassCode,CategoryCode,IsCancel,VatStatus)"
                + " VALUES('I02','Soda Water',8,10,12,'CL','CA',0,'1')",
            "INSERT INTO Unit(UnitCode,UnitName) VALUES('PC','Piece')",
            "INSERT INTO UnitOfItem(ItemCode,UnitCode,UnitFactor,UnitPrice,UnitCost,UnitStatus) VALUES('I01','PC',1,10,8,1)",
            "INSERT INTO UnitOfItem(ItemCode,UnitCode,UnitFactor,UnitPrice,UnitCost,UnitStatus) VALUES('I02','PC',1,10,8,1)",
            "INSERT INTO StockOnVan(VanNo,ItemCode,OnhandQty,OnhandAmt,DamageQty) VALUES('V01','I01',100,800,3)",
            "INSERT INTO StockOnVan(VanNo,ItemCode,OnhandQty,OnhandAmt,DamageQty) VALUES('V01','I02',50,400,0)",
            "INSERT INTO OrderHeader(OrderNo,OrderDate,SalesNo,VanNo,CustNo,OrderType,OrderStatus,TotalBeforeDisc,VatTotal,NetTotal,SyncStatus)"
                + " VALUES('IV0001'," + t + ",'S01','V01','C01','VSCA','N',100,7,107,0)",
            "INSERT INTO OrderHeader(OrderNo,OrderDate,SalesNo,VanNo,CustNo,OrderType,OrderStatus,TotalBeforeDisc,VatTotal,NetTotal,SyncStatus)"
                + " VALUES('IV0002'," + t + ",'S01','V01','C02','VSCR','P',50,3.5,53.5,0)",
            "INSERT INTO OrderHeader(OrderNo,OrderDate,SalesNo,VanNo,CustNo,OrderType,OrderStatus,TotalBeforeDisc,VatTotal,NetTotal,SyncStatus)"
                + " VALUES('OB0001'," + t + ",'S01','V01','C01','OBCA','P',200,0,200,0)",
            "INSERT INTO OrderDetail(OrderNo,Seq,ItemCode,IsFree,OrderQty,UnitCode,UnitFactor,Price,Amount,ItemDisc,AvgGroupDisc,FreeItemDisc,FreeAvgGroupDisc,NetAmount)"
                + " VALUES('IV0001',1,'I01',0,10,'PC',1,10,100,0,0,0,0,100)",
            "INSERT INTO OrderDetail(OrderNo,Seq,ItemCode,IsFree,OrderQty,UnitCode,UnitFactor,Price,Amount,ItemDisc,AvgGroupDisc,FreeItemDisc,FreeAvgGroupDisc,NetAmount)"
                + " VALUES('IV0002',1,'I02',0,5,'PC',1,10,50,0,0,0,0,50)",
            "INSERT INTO RefundHeader(RefundNo,RefundDate,SalesNo,CustNo,VanNo,TotalAmount,VatTotal,NetTotal,RefundStatus,SyncStatus)"
                + " VALUES('RF0001'," + t + ",'S01','C01','V01',20,1.4,21.4,'P','0')",
            "INSERT INTO RefundDetail(RefundNo,Seq,ItemCode,RTypeCode,RefundQty,UnitCode,UnitFactor,Price,Amount,NetAmount)"
                + " VALUES('RF0001',1,'I01','01',2,'PC',1,10,20,20)",
            "INSERT INTO PaymentHeader(PaymentNo,PaymentDate,SalesNo,CustNo,TotalCash,TotalCheq,TotalTransfer,TotalDiscNote,TotalDisc,PaymentStatus,SyncStatus)"
                + " VALUES('PY0001'," + t + ",'S01','C01',107,0,0,0,0,'P','0')",
            "INSERT INTO PaymentDetail(PaymentNo,InvNo,PaymentType,PaymentAmt) VALUES('PY0001','IV0001','CA',107)",
            "INSERT INTO SalesPlan(SalesNo,PlanDate,CustNo,Visit) VALUES('S01'," + t + ",'C01',1)",
            "INSERT INTO SalesPlan(SalesNo,PlanDate,CustNo,Visit) VALUES('S01'," + t + ",'C02',0)",
            "INSERT INTO Target(SalesNo,YearMonth,TargetType,TargetCode,TargetQty,TargetAmt,ActualAmt,ActualQty) VALUES('S01','201612','03','I01',0,1000,160.5,0)",
            "INSERT INTO PromTargetHeader(TargetCode,TargetDesc) VALUES('T1','Summer')",
            "INSERT INTO PromTargetSales(TargetCode,SalesNo,ItemCode,TargetAmt,ActualAmt) VALUES('T1','S01','I01',500,100)",
            "INSERT INTO Transac_Header(TransacType,DocNo,DocDate,SalesNo,VanNo,DocStatus) VALUES('1','TR0001'," + t + ",'S01','V01','P')",
            "INSERT INTO Transac_Detail(TransacType,DocNo,Seq,ItemCode,IsFree,Qty,UnitCode,UnitFactor,NetAmount) VALUES('1','TR0001',1,'I01',0,24,'PC',1,192)",
            "INSERT INTO BottleHeader(DocNo,DocDate,SalesNo,CustNo,TotalAmount,DocStatus) VALUES('BB0001'," + t + ",'S01','C01',30,'N')",
        };
        // execSQL runs one statement per call, so the inserts go one by one in array order, and a
        // failing insert throws and stops the seed there.
        for (String s : sql) {
            db.execSQL(s);
        }
        return db;
    }

    static ActivityReport reportMenu() {
        return click(login(), R.id.imageButton13, ActivityReport.class);
    }

    /** The list's rows as they show, cells joined by '|', rows by '\n'. */
    static String rows(Activity a) {
        // Every report under test shows its rows in the view with id SCHEDULE; a list with no
        // adapter yields an empty string.
        ListView list = a.findViewById(R.id.SCHEDULE);
        ListAdapter adapter = list.getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Passing null as the recycled view makes the adapter build a fresh row for each
            // index, so every row is read even if the list never laid it out.
            cells(adapter.getView(i, null, list), out);
            out.append('\n');
        }
        return out.toString();
    }

    /**
     * Walks the row depth first, appending each TextView's text and a bar in child order; a Button
     * is also a TextView, so its label would count as a cell, and other views add nothing. Every
     * cell ends in a bar, which is why each expected row ends with a bar before the newline.
     */
    private static void cells(View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('|');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                cells(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    static String text(Activity a, int id) {
        // Trimmed, so padding around a total's text does not break the comparisons.
        return ((TextView) a.findViewById(id)).getText().toString().trim();
    }

    /** Opens the report behind {@code button} on the report menu; its Back returns to the menu. */
    static Activity open(ActivityReport menu, int button, Class<? extends Activity> cls) {
        // The returned report has already been left: pressing button1 must start ActivityReport,
        // and the step fails if it starts no screen or another one. Its views stay readable, so
        // callers check rows and totals after open returns.
        Activity report = click(menu, button, cls);
        report.findViewById(R.id.button1).performClick();
        // Runs the work the click posted to the main looper before the started activity is looked
        // up.
        ShadowLooper.idleMainLooper();
        assertEquals(ActivityReport.class.getName(), Shadows.shadowOf(report).getNextStartedActivity().getComponent().getClassName());
        return report;
    }

    static void has(String all, String... parts) {
        for (String part : parts) {
            // The failure message carries the whole text, so a missing part can be compared with
            // what the screen really showed.
            assertTrue(part + " not in\n" + all, all.contains(part));
        }
    }

    /** The date-range reports, on today's range: their rows and totals. */
    @Test
    public void dateReportsListTodaysDocuments() {
        ActivityReport menu = reportMenu();
        String d = TODAY + "|";
        Activity r = open(menu, R.id.report_sales, ActivityReportSales.class);
        // IV0001 has status N and IV0002 status P, shown as Normal and Print; the total 160.50 is
        // 107.00 plus 53.50.
        assertEquals("-|" + d + "Normal|IV0001|107.00|\n-|" + d + "Print|IV0002|53.50|\n", rows(r));
        assertEquals("160.50", text(r, R.id.reportsales_txtNetTotal));
        r = open(menu, R.id.report_orderbooking, ActivityReportOB.class);
        assertEquals("-|" + d + "Print|OB0001|200.00|\n", rows(r));
        assertEquals("200.00", text(r, R.id.reportsales_txtNetTotal));
        r = open(menu, R.id.report_Collection, ActivityReportCollection.class);
        // Only IV0001 has a payment, PY0001 paying 107 in cash, so cash totals 107.00 while cheque
        // and credit stay at 0.00.
        assertEquals("-|" + d + "Print|IV0001|107.00|0.00|0.00|0.00|0.00|0.00|0.00|0.00|107.00|\n", rows(r));
        assertEquals("107.00 107.00 0.00 0.00", text(r, R.id.reportcollect_txtNetTotal) + " " + text(r, R.id.reportcollect_txtCA)
                + " " + text(r, R.id.reportcollect_txtCQ) + " " + text(r, R.id.reportcollect_txtCR));
        r = open(menu, R.id.report_return, ActivityReportRefund.class);
        assertEquals(d + "Print|RF0001|21.40|-|\n", rows(r));
        assertEquals("21.40", text(r, R.id.reportsales_txtNetTotal));
        r = open(menu, R.id.report_CallReport, ActivityReportCall.class);
        // Two planned customers, one visited, and 360.50 = 107.00 + 53.50 + 200.00, the two van
        // sales plus the order booking, with the return not subtracted.
        assertEquals(d + "2|1|360.50|\n", rows(r));
        r = open(menu, R.id.report_ShopType, ActivityReportShopType.class);
        // Both customers have shop type ST and three sales documents between them: 1.50 is 3 / 2
        // and 120.17 is 360.50 / 3 rounded.
        assertEquals("ST|Grocery|2|3|1.50|360.50|120.17|\n", rows(r));
        r = open(menu, R.id.report_Distribution, ActivityReportDistribution.class);
        // Only the van sale lines count here: 100.00 for I01 and 50.00 for I02 make the 150.00
        // total, with the order booking left out.
        has(rows(r), "I01|Cola|1|50.00|10Piece |100.00|", "I02|Soda Water|1|50.00|5Piece |50.00|");
        assertEquals("150.00", text(r, R.id.reportsales_txtNetTotal));
        // the menu's bottle button stays disabled: the report starts as the host starts it
        assertTrue(!menu.findViewById(R.id.report_bottle).isEnabled());
        r = Robolectric.buildActivity(ActivityReportBottle.class).setup().get();
        assertEquals(d + "Normal|BB0001|30.00||\n", rows(r));
        assertEquals("30.00", text(r, R.id.reportsales_txtNetTotal));
    }

    /** The reports chosen by class, category, month or target, and the product list. */
    @Test
    public void choiceReportsListWhatIsChosen() {
        ActivityReport menu = reportMenu();
        Activity r = open(menu, R.id.report_stock, ActivityReportStockBalance.class);
        // Stock rows show van on-hand qty and then damaged qty: I01 holds 100 and 3, I02 holds 50.
        has(rows(r), "I01|Cola|100Piece |3Piece |", "I02|Soda Water|50Piece |");
        r = open(menu, R.id.report_salestaget, ActivityReportTaget.class);
        assertEquals("I01|1000|160.5|\n", rows(r)); // by SKU, amounts (SysConf.TargetType A)
        r = open(menu, R.id.report_salesbyclass, ActivityReportSalesByClass.class);
        // Returns are netted against sales: I01 is 10 sold less 2 returned = 8 pieces and 100 - 20
        // = 80.00, and 80.00 + 50.00 gives the 130.00 total.
        has(rows(r), "I01|Cola|8Piece |CL|Drinks|CA|Soda|80.00|", "I02|Soda Water|5Piece |CL|Drinks|CA|Soda|50.00|");
        assertEquals("130.00", text(r, R.id.reportsales_txtNetTotal));
        r = open(menu, R.id.report_transbyclass, ActivityReportTransferByClass.class);
        assertEquals("I01|Cola|24Piece |CL|Drinks|CA|Soda|192.00|\n", rows(r));
        assertEquals("192.00", text(r, R.id.reportsales_txtNetTotal));
        // open already pressed Back on this screen, so it is entered again with click to try Print
        // on a fresh instance.
        r = click(menu, R.id.report_transbyclass, ActivityReportTransferByClass.class);
        r.findViewById(R.id.buttonPrint).performClick(); // no printer set: nothing printed, Back still leaves
        assertTrue(r.findViewById(R.id.button1).isEnabled());
        r = open(menu, R.id.report_Free, ActivityReportViewFreeSPTarget.class);
        assertEquals("I01|Cola|100|\n", rows(r));
        click(menu, R.id.information_products, ActivityProducts.class);
    }

    /** Quantities are kept in pieces: 3 cases sold less 1 returned show as 2 cases by class, 3 sold as 3 in the distribution. */
    @Test
    public void casesShowAsCases() {
        ActivityReport menu = reportMenu();
        SQLiteDatabase db = DBAdapter.getDatabase();
        // I03 gets a piece unit with factor 1 and a case unit with factor 12, so its quantities,
        // kept in pieces, can be shown as cases.
        db.execSQL("INSERT INTO Item(ItemCode,ItemDesc,Cost,Price,PackSize,ClassCode,CategoryCode,IsCancel,VatStatus) VALUES('I03','Beer',8,10,12,'CL','CA',0,'1')");
        db.execSQL("INSERT INTO Unit(UnitCode,UnitName) VALUES('CS','Case')");
        db.execSQL("INSERT INTO UnitOfItem(ItemCode,UnitCode,UnitFactor,UnitPrice,UnitCost,UnitStatus) VALUES('I03','PC',1,10,8,1)");
        db.execSQL("INSERT INTO UnitOfItem(ItemCode,UnitCode,UnitFactor,UnitPrice,UnitCost,UnitStatus) VALUES('I03','CS',12,120,96,0)");
        db.execSQL("INSERT INTO OrderDetail(OrderNo,Seq,ItemCode,IsFree,OrderQty,UnitCode,UnitFactor,Price,Amount,ItemDisc,AvgGroupDisc,FreeItemDisc,FreeAvgGroupDisc,NetAmount)"
                + " VALUES('IV0001',2,'I03',0,36,'CS',12,120,360,0,0,0,0,360)");
        // 12 pieces, one case, come back at 120.00; sales by class nets 36 - 12 = 24 pieces = 2
        // cases and 360 - 120 = 240.00, while the distribution report keeps the 3 cases sold.
        db.execSQL("INSERT INTO RefundDetail(RefundNo,Seq,ItemCode,RTypeCode,RefundQty,UnitCode,UnitFactor,Price,Amount,NetAmount)"
                + " VALUES('RF0001',2,'I03','01',12,'CS',12,120,120,120)");
        has(rows(open(menu, R.id.report_salesbyclass, ActivityReportSalesByClass.class)), "I03|Beer|2Case |CL|Drinks|CA|Soda|240.00|");
        has(rows(open(menu, R.id.report_Distribution, ActivityReportDistribution.class)), "I03|Beer|1|50.00|3Case |360.00|");
    }

    /** Starts, as a controller, the screen that {@code button} of {@code from} opens. */
    static <T extends Activity> ActivityController<T> start(Activity from, int button, Class<T> cls) {
        // Unlike click, the started screen is built from the intent the button sent and run
        // through setup, so the test holds its controller and can later destroy it.
        from.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        return Robolectric.buildActivity(cls, Shadows.shadowOf(from).getNextStartedActivity()).setup();
    }

    /** The screen finished itself; destroyed, it keeps no receiver registered. */
    static void gone(ActivityController<? extends Activity> c) {
        assertTrue(c.get().isFinishing());
        // The screen's class name is the failure message, so the loop below names the screen that
        // left a receiver.
        assertEquals(c.get().getClass().getName(), 0, Fixture.receiversLeftAfterDestroy(c));
    }

    /** The report menu and each report, left by their own buttons and destroyed, keep no battery receiver. */
    @Test
    public void leftReportsKeepNoReceiver() {
        ActivityController<ActivityReport> menu = start(login(), R.id.imageButton13, ActivityReport.class);
        int[] buttons = {R.id.report_sales, R.id.report_Collection, R.id.report_CallReport, R.id.report_stock, R.id.report_salestaget};
        Class<?>[] reports = {ActivityReportSales.class, ActivityReportCollection.class, ActivityReportCall.class,
                ActivityReportStockBalance.class, ActivityReportTaget.class};
        for (int i = 0; i < buttons.length; i++) {
            // Each pass hops menu to report to menu: the old menu must finish once the report
            // starts, and the report must finish once its Back starts a new menu, which the next
            // pass starts from.
            ActivityController<? extends Activity> r = start(menu.get(), buttons[i], reports[i].asSubclass(Activity.class));
            gone(menu);
            menu = start(r.get(), R.id.button1, ActivityReport.class);
            gone(r);
        }
    }

    /** A cancelled return is listed but left out of the return report's total. */
    @Test
    public void cancelledReturnLeftOutOfTotal() {
        ActivityReport menu = reportMenu();
        // RF0002 has status C and 10.70; today's date is bound as an argument instead of spliced
        // into the SQL.
        DBAdapter.getDatabase().execSQL("INSERT INTO RefundHeader(RefundNo,RefundDate,SalesNo,CustNo,VanNo,TotalAmount,VatTotal,NetTotal,RefundStatus,SyncStatus)"
                + " VALUES('RF0002',?,'S01','C02','V01',10,0.7,10.7,'C','0')", new Object[]{TODAY});
        Activity r = open(menu, R.id.report_return, ActivityReportRefund.class);
        has(rows(r), "Cancel|RF0002|10.70|");
        // Still 21.40, RF0001 alone, although the cancelled return appears in the list.
        assertEquals("21.40", text(r, R.id.reportsales_txtNetTotal));
    }
}
