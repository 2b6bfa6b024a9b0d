/*
 * Drives the van-sales app's screens under Robolectric, from the login screen through customers,
 * order entry, promotions, printing, payment, one-time customers and reports, then checks the
 * SQLite tables and static fields the screens write. Every test starts from the rows seed inserts.
 * Helpers chain screens: click performs a button press, idles the main looper, then next builds
 * the activity the previous screen started from its captured intent. Screens share state through
 * static fields such as Order.OrderNo, Customer.CustNo and the RBS settings, which later screens
 * and the assertions read. Each user action is followed by an idle of the main looper so posted
 * work finishes before anything is read.
 */
package com.prirario.smartvan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Customers, orders and promotions, each run from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    @Before
    public void setUp() throws Exception {
        // the start-up's server checks run to their end, as a rep waits for them (no thread outlives its test)
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Cleaning both here and in tearDown means every test seeds onto what Fixture.clean
        // leaves, whatever the previous test wrote.
        Fixture.clean();
        // The handle seed returns is closed at once; tests reach the data again through
        // DBAdapter.getDatabase().
        seed().close();
    }

    @After
    public void tearDown() {
        Fixture.clean();
    }

    /** Main DB with one province/amphur, customer C01 (credit, VS), item I01 (12 a case, 10 baht a piece), 100 on the van. */
    static SQLiteDatabase seed() throws Exception {
        Fixture.registered();
        SQLiteDatabase db = Fixture.database();
        // The numbers the assertions build on: I01 costs 8 and sells at 10 a piece, its CS unit
        // has factor 12 and price 120 (12 × 10), and the van holds 100 pieces worth 800 (100 × 8
        // cost). I02 has only the PC unit at 5, with 100 pieces worth 400. C01 reaches price list
        // PL1 through CustomerPromotion, and SysConf sets VAT type EV at a rate of 7.
        String[] sql = {
            "INSERT INTO SysConf(VatType,TaxRate,SaftyFactor,PromBy) VALUES('EV',7,1,'0')",
            "INSERT INTO SystemConf(Seq,PropertyName,Value1) VALUES(1,'Use_Salesman_Schedule','Dm1zfK6tSEg=')",
            "INSERT INTO Province(ProvCode,ProvDesc) VALUES('10','Bangkok')",
            "INSERT INTO Amphur(AmphurCode,ProvCode,AmphurDesc) VALUES('1001','10','Phra Nakhon')",
            "INSERT INTO ShopType(ShopTypeCode,ShopTypeName,DiscSeq) VALUES('S1','Grocery','')",
            "INSERT INTO Customer(CustNo,CustName,ShopTypeCode,Addr1,AmphurCode,ProvCode,Status,PayType,CLimit,Balance,OneTime,"
                + "Latitude,Longtitude,BusinessType,Value1) VALUES('C01','Ban Shop','S1','1 Road','1001','10','1','CR',50000,50000,0,'13.75','100.5','VS','')",
            "INSERT INTO CustomerPromotion(CustNo,DiscSeq,PriceListNo) VALUES('C01','','PL1')",
            "INSERT INTO Class(ClassCode,ClassName) VALUES('CL','Drinks')",
            "INSERT INTO Category(CategoryCode,CategoryName,ClassCode) VALUES('CA','Soda','CL')",
            "INSERT INTO Item(ItemCode,ItemDesc,Cost,Price,PackSize,ClassCode,CategoryCode,IsCancel,VatStatus,DiscSeq,Factor6,Factor8,NoDisc,Approved)"
                + " VALUES('I01','Cola',8,10,12,'CL','CA',0,'1','',0,0,0,1)",
            "INSERT INTO Item(ItemCode,ItemDesc,Cost,Price,PackSize,ClassCode,CategoryCode,IsCancel,VatStatus,DiscSeq,Factor6,Factor8,NoDisc,Approved)"
                + " VALUES('I02','Water',4,5,12,'CL','CA',0,'1','',0,0,0,1)",
            "INSERT INTO Barcode(ItemCode,Barcode) VALUES('I01','885001')",
            "INSERT INTO Barcode(ItemCode,Barcode) VALUES('I02','885002')",
            "INSERT INTO Unit(UnitCode,UnitName) VALUES('PC','Piece')",
            "INSERT INTO Unit(UnitCode,UnitName) VALUES('CS','Case')",
            "INSERT INTO UnitOfItem(ItemCode,UnitCode,UnitFactor,UnitPrice,UnitCost,UnitStatus) VALUES('I01','PC',1,10,8,1)",
            "INSERT INTO UnitOfItem(ItemCode,UnitCode,UnitFactor,UnitPrice,UnitCost,UnitStatus) VALUES('I01','CS',12,120,96,1)",
            "INSERT INTO UnitOfItem(ItemCode,UnitCode,UnitFactor,UnitPrice,UnitCost,UnitStatus) VALUES('I02','PC',1,5,4,1)",
            "INSERT INTO GroupPrice(PriceListNo,PriceListDesc,Approved) VALUES('PL1','Normal',1)",
            "INSERT INTO GroupPriceList(PriceListNo,ItemCode,UnitCode,UnitFactor,UnitPrice) VALUES('PL1','I01','PC',1,10)",
            "INSERT INTO GroupPriceList(PriceListNo,ItemCode,UnitCode,UnitFactor,UnitPrice) VALUES('PL1','I01','CS',12,120)",
            "INSERT INTO GroupPriceList(PriceListNo,ItemCode,UnitCode,UnitFactor,UnitPrice) VALUES('PL1','I02','PC',1,5)",
            "INSERT INTO StockOnVan(VanNo,ItemCode,OnhandQty,OnhandAmt) VALUES('V01','I01',100,800)",
            "INSERT INTO StockOnVan(VanNo,ItemCode,OnhandQty,OnhandAmt) VALUES('V01','I02',100,400)",
        };
        // The statements run in array order, and any one that throws makes setUp fail before the
        // test body runs.
        for (String s : sql) {
            db.execSQL(s);
        }
        return db;
    }

    /** Logs in as S01 and returns the main menu the login opens. */
    static ActivityMainMenu login() {
        // setup() takes the login activity through create, start and resume, so its views exist
        // before the password is typed.
        ActivitySmartVan login = Robolectric.buildActivity(ActivitySmartVan.class).setup().get();
        // Lets the login screen's posted start-up work finish before input is entered.
        ShadowLooper.idleMainLooper();
        ((EditText) login.findViewById(R.id.SmartVan_txtPassword)).setText(Fixture.PASSWORD);
        login.findViewById(R.id.buttonSignIn).performClick();
        ShadowLooper.idleMainLooper();
        // Fails the test unless sign-in started ActivityMainMenu, and returns that menu built from
        // the login's own intent.
        return next(login, ActivityMainMenu.class);
    }

    /** Starts the activity that {@code from} started last, asserting its class. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        // A missing intent is compared as null, so the assertion fails with the expected class
        // name instead of a NullPointerException on getComponent.
        assertEquals(cls.getName(), next == null ? null : next.getComponent().getClassName());
        // Building from the captured intent hands its extras to the new screen, as a real start
        // would.
        T a = Robolectric.buildActivity(cls, next).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /**
     * Presses button id on a, lets the press's posted work run, and returns the screen it started
     * after asserting that screen's class.
     */
    static <T extends Activity> T click(Activity a, int id, Class<T> cls) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return next(a, cls);
    }

    /** Opens the screen that button {@code open} starts, leaves it by {@code back} and destroys it; its receivers still registered. */
    static int leftReceivers(Activity from, int open, int back) throws Exception {
        // Unlike click, the target class is not passed in; it is read from the intent the press
        // started.
        from.findViewById(open).performClick();
        ShadowLooper.idleMainLooper();
        Intent i = started(from);
        // Resolves the started screen's class by reflection so any screen can be opened from its
        // intent.
        Class<? extends Activity> screen = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(screen, i).setup();
        c.get().findViewById(back).performClick();
        ShadowLooper.idleMainLooper();
        // Returns the count Fixture reports for the controller after Back, and 0 is the passing
        // value in the callers.
        return Fixture.receiversLeftAfterDestroy(c);
    }

    /**
     * Selects row of the list as a user tap would, so the screen's item-click listener runs.
     */
    static void clickRow(Activity a, int listId, int row) {
        ListView list = a.findViewById(listId);
        // Idling first lets adapter changes posted by earlier actions reach the list before it is
        // measured.
        ShadowLooper.idleMainLooper();
        // The row's child view is passed when it has been laid out, and null otherwise; the
        // position and id are both the row index.
        list.performItemClick(list.getChildCount() > row ? list.getChildAt(row) : null, row, row);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Only sets the text, without idling; the screen reads it on the next button press.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Runs sql with its bind args and returns the first column of the first row as a string, or
     * null when there is no row.
     */
    static String one(String sql, String... args) {
        Cursor c = DBAdapter.getDatabase().rawQuery(sql, args);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            // The cursor is closed even when getString throws, so a failed query leaves no cursor
            // open.
            c.close();
        }
    }

    /**
     * getNextStartedActivity removes the intent it returns, so one intent cannot be read by both
     * started and next.
     */
    static Intent started(Activity a) {
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    /**
     * Presses button (a DialogInterface constant) on the most recent dialog. The cast fails if
     * that dialog is not an androidx AlertDialog.
     */
    static void ok(int button) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) d).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Login -> Order -> New -> customer C01 -> Select -> VS -> the line-entry screen of the new order. */
    static ActivityOrderAddItem newOrder() {
        // Both are static settings the customer screen reads, so they are set here instead of
        // relying on what an earlier test left.
        RBS.From = "";
        RBS.Use_CallCard = "0";
        ActivityOrder orders = click(login(), R.id.imageButton3, ActivityOrder.class);
        ActivityCustomer cust = click(orders, R.id.button3, ActivityCustomer.class);
        // C01 is the only customer the seed inserts, so it is row 0.
        clickRow(cust, R.id.SCHEDULE, 0);
        cust.findViewById(R.id.button2).performClick();
        ShadowLooper.idleMainLooper();
        // Confirms the dialog that Select opens; its positive answer takes the VS path to line
        // entry.
        ok(android.content.DialogInterface.BUTTON_POSITIVE);
        return next(cust, ActivityOrderAddItem.class);
    }

    /** Enters qty of the item with this barcode in the unit at that spinner position, and saves the line. */
    static void addLine(ActivityOrderAddItem add, String barcode, int unit, String qty) {
        EditText code = add.findViewById(R.id.editText1);
        code.setText(barcode);
        // An Enter key-down on the code field makes the screen look up the barcode before a unit
        // is chosen.
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ShadowLooper.idleMainLooper();
        ((android.widget.Spinner) add.findViewById(R.id.spinnerUnit)).setSelection(unit);
        ShadowLooper.idleMainLooper();
        type(add, R.id.editTextQty, qty);
        add.findViewById(R.id.buttonsave).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns the van's on-hand quantity as text, for example "76" after two cases are sold from
     * 100.
     */
    static String stock(String item) {
        return one("SELECT OnhandQty FROM StockOnVan WHERE VanNo='V01' AND ItemCode=?", item);
    }

    @Test
    public void customerListViewAndCheckIn() {
        // imageButton2 opens the customer list without an order in progress; one row is expected,
        // since the seed inserts one customer.
        ActivityCustomer cust = click(login(), R.id.imageButton2, ActivityCustomer.class);
        ListView list = cust.findViewById(R.id.SCHEDULE);
        assertEquals(1, list.getAdapter().getCount());
        clickRow(cust, R.id.SCHEDULE, 0);
        ActivityCustomerView view = click(cust, R.id.button2, ActivityCustomerView.class);
        assertEquals("Ban Shop", ((android.widget.TextView) view.findViewById(R.id.customerview_custname)).getText().toString().trim());
        view.findViewById(R.id.Navi).performClick();
        // The map link is built from C01's seeded Latitude 13.75 and Longtitude 100.5.
        assertEquals("http://maps.google.com/maps?q=loc:13.75,100.5", started(view).getDataString());
        view.findViewById(R.id.button2).performClick();
        ShadowLooper.idleMainLooper();
        // The regex strips everything up to the last dot, leaving the bare class name to compare.
        assertEquals("MainIssueSwiching", started(view).getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // Check-in leaves a WorkingTime row for salesman S01 naming the visited customer.
        assertEquals("C01", one("SELECT CustNo FROM WorkingTime WHERE SalesNo='S01'"));
    }

    /** With the salesman schedule on (no SystemConf row) and nobody on today's trip, the customer list is empty and says so. */
    @Test
    public void customerListEmptyTripShowsMessage() {
        DBAdapter.getDatabase().execSQL("DELETE FROM SystemConf WHERE PropertyName='Use_Salesman_Schedule'");
        ActivityCustomer cust = click(login(), R.id.imageButton2, ActivityCustomer.class);
        assertEquals(0, ((ListView) cust.findViewById(R.id.SCHEDULE)).getAdapter().getCount());
        assertEquals("DB EMPTY!!", ((android.widget.TextView) cust.findViewById(R.id.resultsView)).getText().toString());
    }

    @Test
    public void newOrderTakesNextNumber() {
        ActivityOrderAddItem add = newOrder();
        // The first order on a fresh database gets number TI0001, and the same number is stored in
        // Sales.TempInvNo for S01.
        assertEquals("TI0001", Order.OrderNo);
        assertEquals("C01", one("SELECT CustNo FROM OrderHeader WHERE OrderNo='TI0001' AND OrderStatus='N'"));
        assertEquals("TI0001", one("SELECT TempInvNo FROM Sales WHERE SalesNo='S01'"));
    }

    @Test
    public void orderLineLowersVanStockAndDoneShowsDetail() {
        ActivityOrderAddItem add = newOrder();
        addLine(add, "885001", 0, "2");
        // OrderQty is kept in pieces: 2 cases × 12 = 24, and the van drops from 100 to 100 − 24 =
        // 76.
        assertEquals("24", one("SELECT OrderQty FROM OrderDetail WHERE OrderNo=? AND ItemCode='I01'", Order.OrderNo));
        assertEquals("76", stock("I01"));
        ActivityOrderDetail detail = click(add, R.id.button1, ActivityOrderDetail.class);
        assertEquals(1, ((ListView) detail.findViewById(R.id.SCHEDULE)).getAdapter().getCount());
        // 24 pieces × 10 baht = 240; the cast drops the decimals so the text compares as "240".
        assertEquals("240", one("SELECT CAST(TotalBeforeDisc AS INT) FROM OrderHeader WHERE OrderNo=?", Order.OrderNo));
    }

    /** Item-discount step promotion P1 (10 % from 24 pieces of I01) for C01, resolved by attribute, and promotions run on Done. */
    static void promotions(String... more) {
        SQLiteDatabase db = DBAdapter.getDatabase();
        String[] sql = {
            "INSERT INTO SystemConf(Seq,PropertyName,Value1) VALUES(2,'Use_Promotion_By_Attribute','1')",
            "INSERT INTO SystemConf(Seq,PropertyName,Value1) VALUES(3,'Use_PriceList_From','CustomerPromotion')",
            "INSERT INTO SystemConf(Seq,PropertyName,Value1) VALUES(4,'NoUse_Manual_Discount','1')",
            "INSERT INTO PromHeader(PromType,PromNo,PromDesc,Alway,Priority,Approved,Ordering) VALUES('DCI','P1','Cola 10%',1,1,1,1)",
            "INSERT INTO PromProperty(PromType,PromNo,TableCode,DataCode) VALUES('DCI','P1','SH','S1')",
            "INSERT INTO CustPromotion(CustNo,PromType,PromNo) VALUES('C01','DCI','P1')",
            "INSERT INTO PromItem(PromType,PromNo,PromCode,BreakBy,DiscFor,PerPC) VALUES('DCI','P1','I01','Q','P',0)",
            "INSERT INTO PromStep(PromType,PromNo,PromCode,Step,BreakQty,BreakUnitCode,BreakUnitFactor,BreakAmt,DiscPerLevel1,DiscPerLevel2,"
                + "DiscPerLevel3,DiscBaht,FreeItemCode1,FreeQty1,FreeItemCode2,FreeQty2,FreeItemCode3,FreeQty3,FreeItemCode4,FreeQty4,Point,FreeGroup)"
                + " VALUES('DCI','P1','I01',1,24,'PC',1,0,10,0,0,0,'',0,'',0,'',0,'',0,0,0)",
        };
        for (String q : sql) {
            db.execSQL(q);
        }
        for (String q : more) {
            db.execSQL(q);
        }
    }

    static String header(String col) {
        return one("SELECT printf('%.2f'," + col + ") FROM OrderHeader WHERE OrderNo=?", Order.OrderNo);
    }

    @Test
    public void doneRunsPromotionsAndTotals() throws Exception {
        promotions();
        ActivityOrderAddItem add = newOrder();
        addLine(add, "885001", 0, "2"); // 2 cases = 24 pieces: the 10 % step is reached
        click(add, R.id.button1, ActivityOrderDetail.class);
        // Done records P1 as the item-discount promotion applied to the order.
        assertEquals("P1", Customer.UseDiscPromotionItem);
        // 240 - 24 = 216; EV VAT 7 % = 15.12; net 231.12
        assertEquals("216.00", header("TotalAfterDisc"));
        assertEquals("15.12", header("VatTotal"));
        assertEquals("231.12", header("NetTotal"));
        add = newOrder();
        addLine(add, "885001", 1, "23"); // 23 pieces: one short of the step
        click(add, R.id.button1, ActivityOrderDetail.class);
        // No discount below the step: 23 × 10 = 230, VAT 7 % = 16.10, net 230 + 16.10 = 246.10.
        assertEquals("230.00", header("TotalAfterDisc"));
        assertEquals("16.10", header("VatTotal"));
        assertEquals("246.10", header("NetTotal"));
    }

    /** New order of 2 cases of I01 -> Done -> Detail -> Back -> order view -> Print (no printer): back on the order list. */
    static ActivityOrder printedOrder() {
        ActivityOrderAddItem add = newOrder();
        addLine(add, "885001", 0, "2");
        ActivityOrderDetail detail = click(add, R.id.button1, ActivityOrderDetail.class);
        ActivityOrderView view = click(detail, R.id.Orderdetail_button1, ActivityOrderView.class);
        // the Summary tab's activity, which the view's TabHost starts on a device (Robolectric's TabHost starts none)
        Robolectric.buildActivity(ActivityOrderSummary.class).setup();
        // With no printer, Print goes straight back to the order list, which is returned for
        // further steps.
        return click(view, R.id.orderview_print, ActivityOrder.class);
    }

    @Test
    public void printWithoutPrinterSetsStatusP() {
        RBS.UsePrinter = 0;
        printedOrder();
        // An order printed without a printer is marked P.
        assertEquals("P", one("SELECT OrderStatus FROM OrderHeader WHERE OrderNo=?", Order.OrderNo));
        // No promotion is set up here: 240 + 7 % VAT (16.80) = 256.80.
        assertEquals("256.80", header("NetTotal"));
    }

    @Test
    public void cancelPrintedOrderReturnsVanStock() {
        RBS.UsePrinter = 0;
        ActivityOrder orders = printedOrder();
        // Printing leaves the stock taken when the line was entered, 100 − 24 = 76.
        assertEquals("76", stock("I01"));
        ((android.widget.RadioButton) orders.findViewById(R.id.radioButton3)).performClick();
        ShadowLooper.idleMainLooper();
        clickRow(orders, R.id.SCHEDULE, 0);
        orders.findViewById(R.id.button2).performClick();
        ShadowLooper.idleMainLooper();
        ok(android.content.DialogInterface.BUTTON_POSITIVE);
        // Cancelling puts the 24 pieces back on the van: 76 + 24 = 100.
        assertEquals("100", stock("I01"));
        assertEquals("C", one("SELECT OrderStatus FROM OrderHeader WHERE OrderNo=?", Order.OrderNo)); // a printed order is kept, cancelled
    }

    @Test
    public void summaryBillDiscountRecomputesOrder() {
        ActivityOrderAddItem add = newOrder();
        addLine(add, "885001", 0, "2");
        ActivityOrderDetail detail = click(add, R.id.button1, ActivityOrderDetail.class);
        click(detail, R.id.Orderdetail_button1, ActivityOrderView.class);
        // the Summary tab as the order view's TabHost starts it on a device
        ActivityOrderSummary summary = Robolectric.buildActivity(ActivityOrderSummary.class).setup().get();
        // Both a percent and a baht discount are entered, and both are applied in the totals
        // below.
        ActivityManualDiscount manual = click(summary, R.id.buttonDiscount, ActivityManualDiscount.class);
        type(manual, R.id.edittextDiscountPercent, "10");
        type(manual, R.id.edittextDiscountBaht, "16");
        click(manual, R.id.buttonDiscountOK, ActivityOrderView.class);
        // 240 - 10 % (24) - 16 = 200; VAT 14.00; net 214.00
        assertEquals("200.00", header("TotalAfterDisc"));
        assertEquals("214.00", header("NetTotal"));
    }

    @Test
    public void oneTimeCustomerEntrySavedAndListed() {
        // The one-time entry screen's trip-group spinner needs a real row to select.
        DBAdapter.getDatabase().execSQL("INSERT INTO TripGroup(GroupCode,GroupName) VALUES('G1','Monday')");
        ActivityCustomerOneTimeList list = click(login(), R.id.imageButton12, ActivityCustomerOneTimeList.class);
        ActivityCustomerOneTimeEntry entry = click(list, R.id.buttonNew, ActivityCustomerOneTimeEntry.class);
        for (int id : new int[]{R.id.spinnerProvince, R.id.spinnerAmphur, R.id.spinnerShopType, R.id.spinnerTripGroup}) {
            android.widget.Spinner sp = entry.findViewById(id);
            sp.setSelection(sp.getAdapter().getCount() - 1); // the last (real) entry
            ShadowLooper.idleMainLooper();
        }
        type(entry, R.id.editTextCustName, "Walk-in Buyer");
        type(entry, R.id.editTextAddr1, "2 Soi");
        type(entry, R.id.editTextTumbol, "Bang Rak");
        type(entry, R.id.editTextPostCode, "10500");
        type(entry, R.id.editTextPhone, "0812345678");
        list = click(entry, R.id.buttonSave, ActivityCustomerOneTimeList.class);
        // A customer saved from the entry screen is stored for S01 with NewOneTime 1.
        assertEquals("Walk-in Buyer", one("SELECT CustName FROM CustOneTime WHERE SalesNo='S01' AND NewOneTime=1"));
        assertEquals(1, ((ListView) list.findViewById(R.id.listviewDetail)).getAdapter().getCount());
    }

    /** Detail: delete one of two lines (stock back), the last line is refused, Edit of a line saves its new qty. */
    @Test
    public void orderDetailDeleteRefuseLastAndEdit() {
        ActivityOrderAddItem add = newOrder();
        addLine(add, "885001", 0, "2");
        addLine(add, "885002", 0, "3");
        ActivityOrderDetail detail = click(add, R.id.button1, ActivityOrderDetail.class);
        // Row 1 is the I02 line (3 pieces), whose stock is checked after deletion.
        clickRow(detail, R.id.SCHEDULE, 1);
        detail.findViewById(R.id.Orderdetail_button2).performClick();
        ShadowLooper.idleMainLooper();
        ok(android.content.DialogInterface.BUTTON_POSITIVE);
        // Deleting the I02 line returns its 3 pieces: 97 + 3 = 100.
        assertEquals("100", stock("I02"));
        assertEquals("1", one("SELECT COUNT(*) FROM OrderDetail WHERE OrderNo=?", Order.OrderNo));
        // A fresh Detail is built to list the one remaining line.
        detail = Robolectric.buildActivity(ActivityOrderDetail.class).setup().get();
        clickRow(detail, R.id.SCHEDULE, 0);
        detail.findViewById(R.id.Orderdetail_button2).performClick();
        ShadowLooper.idleMainLooper();
        ok(android.content.DialogInterface.BUTTON_POSITIVE); // the refusal's OK (a confirm's Yes would delete)
        assertEquals("1", one("SELECT COUNT(*) FROM OrderDetail WHERE OrderNo=?", Order.OrderNo));
        ActivityOrderEditItem edit = click(detail, R.id.Orderdetail_button4, ActivityOrderEditItem.class);
        type(edit, R.id.OrderEditItem_Qty, "1");
        click(edit, R.id.OrderEditItem_Save, ActivityOrderDetail.class);
        // The edit qty is read in cases: 1 × 12 = 12 pieces, so the van holds 100 − 12 = 88.
        assertEquals("12", one("SELECT OrderQty FROM OrderDetail WHERE OrderNo=? AND ItemCode='I01'", Order.OrderNo));
        assertEquals("88", stock("I01"));
    }

    /** Case+piece mode: Edit of a manual free line (2 cases -> 3) saves it; the line is neither refused nor lost. */
    @Test
    public void casePieceEditOfFreeLineSaves() {
        // The manual free line below names activity A1 in FlagFree, so that activity must exist.
        DBAdapter.getDatabase().execSQL("INSERT INTO Activity(ActCode,ActDesc) VALUES('A1','Sample')");
        ActivityOrderAddItem add = newOrder();
        addLine(add, "885001", 0, "2");
        // the line becomes a manual free line of activity A1; the screens then run in case+piece mode, CS the default unit
        DBAdapter.getDatabase().execSQL("UPDATE OrderDetail SET IsFree=1,FlagFree='A1',FreeBy='Manual',Amount=0,NetAmount=0,VatAmount=0");
        DBAdapter.getDatabase().execSQL("UPDATE UnitOfItem SET UnitStatus=2 WHERE ItemCode='I01' AND UnitCode='CS'");
        RBS.Use_PDA_KeyQty_CSPC = "1";
        try {
            ActivityOrderDetail detail = click(add, R.id.button1, ActivityOrderDetail.class);
            clickRow(detail, R.id.SCHEDULE, 0);
            ActivityOrderEditItem edit = click(detail, R.id.Orderdetail_button4, ActivityOrderEditItem.class);
            type(edit, R.id.OrderEditItem_Qty, "3");
            click(edit, R.id.OrderEditItem_Save, ActivityOrderDetail.class);
            // In case+piece mode 3 cases become 36 pieces, the line stays free, and stock drops to
            // 100 − 36 = 64.
            assertEquals("36", one("SELECT OrderQty FROM OrderDetail WHERE OrderNo=? AND ItemCode='I01' AND IsFree=1", Order.OrderNo));
            assertEquals("64", stock("I01"));
        } finally {
            RBS.Use_PDA_KeyQty_CSPC = ""; // a login without the setting's row leaves it as it is
        }
    }

    /** Order list Edit of a printed order opens its view; the customer menu's Order lists the customer's orders and Back returns. */
    @Test
    public void orderListEditAndCustomerMenuOrders() {
        RBS.UsePrinter = 0;
        ActivityOrder orders = printedOrder();
        orders.findViewById(R.id.radioButton3).performClick();
        ShadowLooper.idleMainLooper();
        clickRow(orders, R.id.SCHEDULE, 0);
        click(orders, R.id.button4, ActivityOrderView.class);
        // Opening a printed order from the list leaves its status P in Order.OrderStatus.
        assertEquals("P", Order.OrderStatus);
        // Built directly, this menu works on Customer.CustNo left by the order flow.
        ActivityCustomerMainMenu menu = Robolectric.buildActivity(ActivityCustomerMainMenu.class).setup().get();
        ActivityOrderByCust byCust = click(menu, R.id.cust_order, ActivityOrderByCust.class);
        byCust.findViewById(R.id.radioButton3).performClick();
        ShadowLooper.idleMainLooper();
        // C01 has one order under this filter, the one printed above.
        assertEquals(1, ((ListView) byCust.findViewById(R.id.SCHEDULE)).getAdapter().getCount());
        // Back must start ActivityCustomerMainMenu again, or next fails.
        click(byCust, R.id.button1, ActivityCustomerMainMenu.class);
    }

    /** Report -> Products: search, a row's Detail dialog; ActivityOrderCustomer (from the manifest) selects a customer for line entry. */
    @Test
    public void productsDetailAndOrderCustomer() {
        ActivityReport report = click(login(), R.id.imageButton13, ActivityReport.class);
        ActivityProducts products = click(report, R.id.information_products, ActivityProducts.class);
        // "Col" matches only Cola, so the search leaves one row.
        type(products, R.id.editText1, "Col");
        products.findViewById(R.id.imageButton2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ListView) products.findViewById(R.id.SCHEDULE)).getAdapter().getCount());
        clickRow(products, R.id.SCHEDULE, 0);
        products.findViewById(R.id.button3).performClick();
        ShadowLooper.idleMainLooper();
        android.widget.TextView msg = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The Detail dialog's message is the item code and description run together: "I01" +
        // "Cola".
        assertEquals("I01Cola", msg.getText().toString());
        // Clearing the customer first shows that the pick screen itself sets C01.
        Customer.CustNo = "";
        ActivityOrderCustomer pick = Robolectric.buildActivity(ActivityOrderCustomer.class).setup().get();
        ShadowLooper.idleMainLooper();
        clickRow(pick, R.id.SCHEDULE, 0);
        pick.findViewById(R.id.button2).performClick();
        assertEquals(ActivityOrderAddItem.class.getName(), started(pick).getComponent().getClassName());
        assertEquals("C01", Customer.CustNo);
    }

    /** One-time list: Edit saves the changed name, Cancel deletes; a one-time customer's Print asks the buyer (OneTimeEdit) and prints. */
    @Test
    public void oneTimeCustomerEditCancelAndPrint() {
        SQLiteDatabase db = DBAdapter.getDatabase();
        db.execSQL("INSERT INTO TripGroup(GroupCode,GroupName) VALUES('G1','Monday')");
        db.execSQL("INSERT INTO CustOneTime(SalesNo,DocNo,CustName,Addr1,Tumbol,AmphurCode,ProvCode,Postcode,Tel,NewOneTime,ShopTypeCode,"
            + "TripGroupCode) VALUES('S01','D1','Old Name','3 Rd','Bang Rak','1001','10','10500','02',1,'S1','G1')");
        ActivityCustomerOneTimeList list = click(login(), R.id.imageButton12, ActivityCustomerOneTimeList.class);
        clickRow(list, R.id.listviewDetail, 0);
        ActivityCustomerOneTimeEntry entry = click(list, R.id.buttonEdit, ActivityCustomerOneTimeEntry.class);
        assertEquals("Old Name", ((EditText) entry.findViewById(R.id.editTextCustName)).getText().toString());
        type(entry, R.id.editTextCustName, "New Name");
        ((android.widget.Spinner) entry.findViewById(R.id.spinnerAmphur)).setSelection(1); // the province's reload clears it, as on a device
        ShadowLooper.idleMainLooper();
        list = click(entry, R.id.buttonSave, ActivityCustomerOneTimeList.class);
        assertEquals("New Name", one("SELECT CustName FROM CustOneTime WHERE DocNo='D1'"));
        clickRow(list, R.id.listviewDetail, 0);
        list.findViewById(R.id.buttonCancel).performClick();
        ShadowLooper.idleMainLooper();
        ok(android.content.DialogInterface.BUTTON_POSITIVE);
        // Cancel, once confirmed, deletes the row, so no one-time customers remain.
        assertEquals("0", one("SELECT COUNT(*) FROM CustOneTime"));
        RBS.UsePrinter = 0;
        // Marks every customer as one-time; C01 is the only one, so the next order is a one-time
        // sale.
        db.execSQL("UPDATE Customer SET OneTime=1");
        ActivityOrderAddItem add = newOrder();
        addLine(add, "885001", 0, "2");
        ActivityOrderView view = click(click(add, R.id.button1, ActivityOrderDetail.class), R.id.Orderdetail_button1, ActivityOrderView.class);
        Robolectric.buildActivity(ActivityOrderSummary.class).setup();
        // For a one-time customer Print opens the buyer entry screen instead of returning to the
        // order list.
        ActivityCustomerOneTimeEdit edit = click(view, R.id.orderview_print, ActivityCustomerOneTimeEdit.class);
        for (int id : new int[]{R.id.spinnerProvince, R.id.spinnerAmphur, R.id.spinnerShopType, R.id.spinnerTripGroup}) {
            android.widget.Spinner sp = edit.findViewById(id);
            sp.setSelection(sp.getAdapter().getCount() - 1);
            ShadowLooper.idleMainLooper();
        }
        type(edit, R.id.editTextCustName, "Buyer");
        type(edit, R.id.editTextAddr1, "2 Soi");
        type(edit, R.id.editTextTumbol, "Bang Rak");
        type(edit, R.id.editTextPostCode, "10500");
        type(edit, R.id.editTextPhone, "0812345678");
        click(edit, R.id.buttonPrint, ActivityOrder.class);
        // The buyer is stored under DocNo equal to the order number with NewOneTime 0, and the
        // order is then printed.
        assertEquals("Buyer", one("SELECT CustName FROM CustOneTime WHERE DocNo=? AND NewOneTime=0", Order.OrderNo));
        assertEquals("P", one("SELECT OrderStatus FROM OrderHeader WHERE OrderNo=?", Order.OrderNo));
    }

    /** Shipping tab's PO and note are saved on Print; a cash VS order's Print makes payment and outstanding and opens the payment. */
    @Test
    public void shippingSavedAndCashPrintOpensPayment() {
        RBS.UsePrinter = 0;
        // Cleared so the cash path is taken whatever an earlier test left in this static flag.
        Order.VSCQ_Payment = false;
        // PayType CA makes C01 a cash customer, whose Print writes a payment.
        DBAdapter.getDatabase().execSQL("UPDATE Customer SET PayType='CA'");
        ActivityOrderAddItem add = newOrder();
        addLine(add, "885001", 0, "2");
        ActivityOrderView view = click(click(add, R.id.button1, ActivityOrderDetail.class), R.id.Orderdetail_button1, ActivityOrderView.class);
        // the Shipping and Summary tabs, as the view's TabHost starts them on a device
        ActivityOrderShipping ship = Robolectric.buildActivity(ActivityOrderShipping.class).setup().get();
        Robolectric.buildActivity(ActivityOrderSummary.class).setup();
        type(ship, R.id.ordershipping_editTextRefNo, "PO-7");
        type(ship, R.id.editTextNote, "Back door");
        // Print of a cash order opens the payment view.
        click(view, R.id.orderview_print, ActivityPaymentView.class);
        assertEquals("PO-7|Back door", one("SELECT PONo||'|'||Note FROM OrderHeader WHERE OrderNo=?", Order.OrderNo));
        // 240 + 16.80 VAT = 256.80; SQLite's text form of the stored real drops the trailing zero.
        assertEquals("256.8", one("SELECT PaymentAmt FROM PaymentDetail WHERE InvNo=?", Order.OrderNo));
        // The invoice is also written as C01's outstanding item under the order number.
        assertEquals("C01", one("SELECT CustNo FROM OutStanding WHERE InvNumber=?", Order.OrderNo));
    }

    /** With Payment_CA_Complete 2 a cash VS order of 256.80 is paid as 257 whole baht, the 0.20 kept as a minus discount. */
    @Test
    public void cashPrintRoundsToWholeBaht() {
        RBS.UsePrinter = 0;
        Order.VSCQ_Payment = false;
        DBAdapter.getDatabase().execSQL("UPDATE Customer SET PayType='CA'");
        // Setting Payment_CA_Complete to 2 turns on whole-baht cash payment.
        DBAdapter.getDatabase().execSQL("INSERT INTO SystemConf(Seq,PropertyName,Value1) VALUES(2,'Payment_CA_Complete','2')");
        ActivityOrderAddItem add = newOrder();
        addLine(add, "885001", 0, "2");
        ActivityOrderView view = click(click(add, R.id.button1, ActivityOrderDetail.class), R.id.Orderdetail_button1, ActivityOrderView.class);
        Robolectric.buildActivity(ActivityOrderSummary.class).setup();
        click(view, R.id.orderview_print, ActivityPaymentView.class);
        // The 256.80 bill is paid as 257, and the header keeps 256.80 − 257 = −0.20 as its total
        // discount.
        assertEquals("257 -0.2", one("SELECT D.PaymentAmt||' '||ROUND(H.TotalDisc,2) FROM PaymentDetail D JOIN PaymentHeader H ON H.PaymentNo=D.PaymentNo WHERE D.InvNo=?", Order.OrderNo));
    }

    /** A new empty order's Copy From picks the printed order, and Confirm copies its lines (re-priced by the customer's price list, van stock lowered). */
    @Test
    public void copyFromEarlierOrder() {
        RBS.UsePrinter = 0;
        DBAdapter.getDatabase().execSQL("UPDATE GroupPriceList SET UnitPrice=132 WHERE ItemCode='I01' AND UnitCode='CS'"); // the unit's base price is 120
        printedOrder();
        String from = Order.OrderNo;
        // The copy screen is opened from a fresh, empty order's line-entry screen.
        ActivityOrderCopyFrom copy = click(newOrder(), R.id.btnCopyFrom, ActivityOrderCopyFrom.class);
        copy.findViewById(R.id.radioButton3).performClick();
        ShadowLooper.idleMainLooper();
        clickRow(copy, R.id.SCHEDULE, 1); // row 0 is the new order itself (newest first)
        ActivityOrderDetailCopyFrom lines = click(copy, R.id.button2, ActivityOrderDetailCopyFrom.class);
        // Picking the printed order stores its number as the copy source.
        assertEquals(from, Order.OrderNoCopyFrom);
        lines.findViewById(R.id.Orderdetail_button2).performClick();
        ShadowLooper.idleMainLooper();
        ok(android.content.DialogInterface.BUTTON_POSITIVE);
        next(lines, ActivityOrderDetail.class);
        // The copied line is re-priced from PL1's case price of 132: 2 cases = 24 pieces at 132 /
        // 12 = 11 = 264.
        assertEquals("24|264", one("SELECT OrderQty||'|'||CAST(Amount AS INT) FROM OrderDetail WHERE OrderNo=? AND ItemCode='I01'", Order.OrderNo));
        // Copying takes another 24 pieces: 76 − 24 = 52.
        assertEquals("52", stock("I01"));
    }

    /** Copy From and the customer pick list, each left by Back and destroyed, keep no battery receiver. */
    @Test
    public void leftOrderScreensKeepNoReceiver() throws Exception {
        // Copy From is opened from a new order and left by its button1.
        assertEquals(0, leftReceivers(newOrder(), R.id.btnCopyFrom, R.id.button1));
        ActivityController<ActivityOrderCustomer> pick = Robolectric.buildActivity(ActivityOrderCustomer.class).setup();
        pick.get().findViewById(R.id.button1).performClick();
        // The customer pick list is left by its button1 and destroyed the same way.
        assertEquals(0, Fixture.receiversLeftAfterDestroy(pick));
    }

    /** With SKU suggest on and today's call card, the new order opens ActivityOrderSuggest; a row's qty is saved and Done writes the line. */
    @Test
    public void suggestFromCallCardWritesLines() {
        // Formatted as yyyy/MM/dd so the call card row below is dated today.
        String today = new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date());
        SQLiteDatabase db = DBAdapter.getDatabase();
        db.execSQL("INSERT INTO SystemConf(Seq,PropertyName,Value1) VALUES(5,'Use_SKUSuggest','1')");
        db.execSQL("INSERT INTO CustStockHeader(CountNo,SalesNo,CustNo,CountDate,CountStatus) VALUES('CC1','S01','C01',?,'N')", new Object[]{today});
        // The call card counts 4 pieces of I01 at C01, which gives the suggest screen its one row.
        db.execSQL("INSERT INTO CustStockDetail(CountNo,ItemCode,UnitCode,Qty) VALUES('CC1','I01','PC',4)");
        RBS.From = "";
        RBS.Use_CallCard = "0";
        ActivityCustomer cust = click(click(login(), R.id.imageButton3, ActivityOrder.class), R.id.button3, ActivityCustomer.class);
        clickRow(cust, R.id.SCHEDULE, 0);
        cust.findViewById(R.id.button2).performClick();
        ShadowLooper.idleMainLooper();
        ok(android.content.DialogInterface.BUTTON_POSITIVE);
        // With Use_SKUSuggest set and today's card, Select opens the suggest screen instead of
        // line entry.
        ActivityOrderSuggest sug = next(cust, ActivityOrderSuggest.class);
        assertEquals(1, ((ListView) sug.findViewById(R.id.SCHEDULE)).getAdapter().getCount());
        clickRow(sug, R.id.SCHEDULE, 0);
        type(sug, R.id.iQty, "5");
        sug.findViewById(R.id.btnSave).performClick();
        ShadowLooper.idleMainLooper();
        sug.findViewById(R.id.btnDone).performClick();
        ShadowLooper.idleMainLooper();
        // Confirms the dialog that Done opens, before the Detail screen is started.
        ok(android.content.DialogInterface.BUTTON_POSITIVE);
        next(sug, ActivityOrderDetail.class);
        // The suggested row's 5 pieces become the order line, and the van drops to 100 − 5 = 95.
        assertEquals("5", one("SELECT OrderQty FROM OrderDetail WHERE OrderNo=? AND ItemCode='I01'", Order.OrderNo));
        assertEquals("95", stock("I01"));
    }

    /** A promotion's free line opens ActivityOrderEditFreeItem from Detail's Edit; a lower free qty is saved and van stock follows. */
    @Test
    public void editPromotionFreeLine() {
        // Turns P1 into a free-item promotion: 24 pieces of I01 earn 2 pieces of I02 free, with no
        // percent discount.
        promotions("UPDATE PromHeader SET PromType='FRI'", "UPDATE PromProperty SET PromType='FRI'", "UPDATE CustPromotion SET PromType='FRI'",
            "UPDATE PromItem SET PromType='FRI'",
            "UPDATE PromStep SET PromType='FRI', DiscPerLevel1=0, FreeItemCode1='I02', FreeQty1=2, FreeUnitCode1='PC', FreeUnitFactor1=1");
        ActivityOrderAddItem add = newOrder();
        addLine(add, "885001", 0, "2");
        ActivityOrderDetail detail = click(add, R.id.button1, ActivityOrderDetail.class);
        // The free line takes 2 pieces of I02 from the van: 100 − 2 = 98.
        assertEquals("98", stock("I02"));
        // Row 1 is the free I02 line, which opens the free-item edit screen.
        clickRow(detail, R.id.SCHEDULE, 1);
        ActivityOrderEditFreeItem edit = click(detail, R.id.Orderdetail_button4, ActivityOrderEditFreeItem.class);
        type(edit, R.id.OrderEditFreeItem_Qty, "1");
        click(edit, R.id.OrderEditFreeItem_Save, ActivityOrderDetail.class);
        assertEquals("1", one("SELECT OrderQty FROM OrderDetail WHERE OrderNo=? AND ItemCode='I02' AND IsFree=1", Order.OrderNo));
        // Lowering the free qty to 1 returns one piece: 98 + 1 = 99.
        assertEquals("99", stock("I02"));
    }

    /** A free-group promotion's line opens ActivityOrderEditFreeGroup; moving the free qty to another group item rewrites the lines and van stock. */
    @Test
    public void editFreeGroupMovesFreeQty() {
        // The free item becomes group G1 (I01 and I02) with FreeGroup 1, so the 2 free pieces can
        // go to either item.
        promotions("UPDATE PromHeader SET PromType='FRI'", "UPDATE PromProperty SET PromType='FRI'", "UPDATE CustPromotion SET PromType='FRI'",
            "UPDATE PromItem SET PromType='FRI'",
            "UPDATE PromStep SET PromType='FRI', DiscPerLevel1=0, FreeItemCode1='G1', FreeQty1=2, FreeUnitCode1='PC', FreeUnitFactor1=1, FreeGroup=1",
            "INSERT INTO PromGroup(GroupCode,GroupDesc,AllItem) VALUES('G1','Drinks',0)",
            "INSERT INTO PromGroupItem(GroupCode,ItemCode) VALUES('G1','I01')", "INSERT INTO PromGroupItem(GroupCode,ItemCode) VALUES('G1','I02')");
        ActivityOrderAddItem add = newOrder();
        addLine(add, "885001", 0, "2");
        ActivityOrderDetail detail = click(add, R.id.button1, ActivityOrderDetail.class);
        assertEquals("74", stock("I01")); // 24 sold + 2 free
        clickRow(detail, R.id.SCHEDULE, 1);
        ActivityOrderEditFreeGroup group = click(detail, R.id.Orderdetail_button4, ActivityOrderEditFreeGroup.class);
        // Rows 0 and 1 receive 0 and 2; the assertions below expect all free qty on I02 afterward.
        String[] qty = {"0", "2"};
        for (int row = 0; row < 2; row++) {
            clickRow(group, R.id.SCHEDULE, row);
            type(group, R.id.iQty, qty[row]);
            group.findViewById(R.id.btnSave).performClick();
            ShadowLooper.idleMainLooper();
        }
        click(group, R.id.btnDone, ActivityOrderDetail.class);
        // Only one free line remains, I02 with 2 pieces.
        assertEquals("I02:2", one("SELECT group_concat(ItemCode||':'||OrderQty) FROM OrderDetail WHERE OrderNo=? AND IsFree=1", Order.OrderNo));
        // I01 gets its 2 free pieces back: 74 + 2 = 76, leaving only the 24 sold.
        assertEquals("76", stock("I01"));
        // I02 gives up 2 pieces: 100 − 2 = 98.
        assertEquals("98", stock("I02"));
    }

    /** Nothing in the app starts ActivityViewPromotion: the host starts it from the manifest, and Done answers OK. */
    @Test
    public void viewPromotionFromManifestAnswersDone() {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ActivityViewPromotion.class);
        // The package manager resolves the intent, which shows the activity is declared in the
        // manifest.
        assertTrue(app.getPackageManager().queryIntentActivities(intent, 0).size() > 0);
        ActivityViewPromotion view = Robolectric.buildActivity(ActivityViewPromotion.class, intent).setup().get();
        view.findViewById(R.id.viewpromotion_done).performClick();
        // Done sets RESULT_OK on the screen's result.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(view).getResultCode());
        // Done both finishes the screen and sets the static TestAct flag.
        assertTrue(view.isFinishing() && ActivityViewPromotion.TestAct);
    }
}
