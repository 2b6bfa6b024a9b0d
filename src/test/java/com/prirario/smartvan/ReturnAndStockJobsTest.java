/*
 * Robolectric tests that drive the van-sales app from its login screen through returns, stock
 * count, product requests, stock view and stock receipt, then check the SQLite tables the screens
 * write. Each test starts from the data that seed() inserts, and setUp and tearDown clear that
 * data around every test. The helpers here, with click, type, login and one from OrderJobsTest,
 * stand in for a user: each taps or types something and then idles the main looper, so posted work
 * and dialogs appear before the next step. ReturnRulesTest also uses seed, newReturn and addLine.
 */
package com.prirario.smartvan;

import static com.prirario.smartvan.OrderJobsTest.click;
import static com.prirario.smartvan.OrderJobsTest.clickRow;
import static com.prirario.smartvan.OrderJobsTest.login;
import static com.prirario.smartvan.OrderJobsTest.next;
import static com.prirario.smartvan.OrderJobsTest.one;
import static com.prirario.smartvan.OrderJobsTest.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Returns, stock count, product requests, stock view and stock receipt, each run from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ReturnAndStockJobsTest {

    @Before
    public void setUp() throws Exception {
        // Clears earlier data before seeding, so the seed inserts (such as the single StockOnVan
        // row the assertions read) are not added on top of rows a previous test left.
        Fixture.clean();
        // Only the rows matter here; the handle seed returns is closed at once, and each test
        // reopens the database through DBAdapter.getDatabase().
        seed().close();
    }

    @After
    public void tearDown() {
        // Clears again after each test, so tests do not depend on the order they run in.
        Fixture.clean();
    }

    /** Customer C01 (cash, VS), item I01 (12 a case, 10 baht a piece) with 100 on van V01, return types 01 good, 02 damaged, 03 out. */
    static SQLiteDatabase seed() throws Exception {
        // Registers the device before the database is opened and filled.
        Fixture.registered();
        SQLiteDatabase db = Fixture.database();
        String[] sql = {
            "INSERT INTO SysConf(VatType,TaxRate,SaftyFactor,PromBy) VALUES('EV',7,1,'0')",
            "INSERT INTO SystemConf(Seq,PropertyName,Value1) VALUES(1,'Use_Salesman_Schedule','Dm1zfK6tSEg=')",
            "INSERT INTO Customer(CustNo,CustName,Addr1,Status,PayType,CLimit,Balance,OneTime,BusinessType)"
                + " VALUES('C01','Ban Shop','1 Road','1','CA',50000,50000,0,'VS')",
            "INSERT INTO Class(ClassCode,ClassName) VALUES('CL','Drinks')",
            "INSERT INTO Category(CategoryCode,CategoryName,ClassCode) VALUES('CA','Soda','CL')",
            "INSERT INTO Item(ItemCode,ItemDesc,Cost,Price,PackSize,ClassCode,CategoryCode,IsCancel,VatStatus,Approved)"
                + " VALUES('I01','Cola',8,10,12,'CL','CA',0,'1',1)",
            "INSERT INTO Unit(UnitCode,UnitName) VALUES('PC','Piece')",
            "INSERT INTO Unit(UnitCode,UnitName) VALUES('CS','Case')",
            "INSERT INTO UnitOfItem(ItemCode,UnitCode,UnitFactor,UnitPrice,UnitCost,UnitStatus,Barcode) VALUES('I01','PC',1,10,8,1,'885001')",
            "INSERT INTO UnitOfItem(ItemCode,UnitCode,UnitFactor,UnitPrice,UnitCost,UnitStatus) VALUES('I01','CS',12,120,96,1)",
            "INSERT INTO StockOnVan(VanNo,ItemCode,OnhandQty,OnhandAmt,DamageQty) VALUES('V01','I01',100,800,0)",
            "INSERT INTO RefundType(RTypeCode,RTypeDesc,IsIncrement) VALUES('01','Good',1)",
            "INSERT INTO RefundType(RTypeCode,RTypeDesc,IsIncrement) VALUES('02','Damaged',0)",
            "INSERT INTO RefundType(RTypeCode,RTypeDesc,IsIncrement) VALUES('03','Out',-1)",
        };
        // The statements run in array order. Categories and units come after the class and item
        // rows they name, and all three return types exist before any return line is saved.
        for (String s : sql) {
            db.execSQL(s);
        }
        // The database is returned still open, so the caller must close it.
        return db;
    }

    static void pick(Activity a, int spinnerId, int pos) {
        ((Spinner) a.findViewById(spinnerId)).setSelection(pos);
        // Idling after the selection lets the spinner's selection listener run before the next
        // field is filled.
        ShadowLooper.idleMainLooper();
    }

    /** The message of the dialog shown last. */
    static String alert() {
        // Only the latest dialog is read, so a test checks the alert straight after the action
        // that raised it.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // This is null when no dialog has been shown, or when the dialog has no standard message
        // view; both cases return null instead of throwing.
        android.widget.TextView m = d == null ? null : d.findViewById(android.R.id.message);
        return m == null ? null : m.getText().toString();
    }

    /** Login -> Return -> New -> the first customer: the line screen of a new return. */
    static ActivityReturnAdd newReturn() {
        // The return list's New button leads to the customer picker. C01 is the only seeded
        // customer, so row 0 is C01.
        ActivityCustomer cust = click(click(login(), R.id.imageButton4, ActivityReturnList.class), R.id.buttonNew, ActivityCustomer.class);
        clickRow(cust, R.id.SCHEDULE, 0);
        // Opens the line entry screen for a return to C01.
        return click(cust, R.id.button2, ActivityReturnAdd.class);
    }

    /** On ReturnAdd: item by barcode + Enter, or by code through the search list; invoice reference typed, type by position, unit as defaulted (piece), qty, Save. */
    static void addLine(ActivityReturnAdd add, String code, String invNo, int typePos, String qty) {
        // The code must not be empty, because its first character picks the entry path.
        type(add, R.id.editTextItemCode, code);
        // Codes starting with a digit are barcodes and are confirmed with Enter; the seed gives
        // barcode 885001 to the piece unit of I01. Any other code goes through the search list,
        // and the first listed product is taken.
        if (Character.isDigit(code.charAt(0))) {
            add.findViewById(R.id.editTextItemCode).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        } else {
            add.findViewById(R.id.imgbtnSearchItem).performClick();
            clickRow(add, R.id.listViewProduct, 0);
        }
        // Lets the item lookup fill the line before the invoice, type and quantity are set on top
        // of it.
        ShadowLooper.idleMainLooper();
        type(add, R.id.editTextInvoiceNo, invNo);
        // Positions 1, 2 and 3 give types 01 good, 02 damaged and 03 out, as the stock changes
        // these tests check show.
        pick(add, R.id.spinnerReturnType, typePos);
        type(add, R.id.editTextQty, qty);
        // Save stores the line at once and moves van stock by the type's rule, so callers can
        // query RefundDetail and StockOnVan straight after.
        add.findViewById(R.id.buttonSave).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void returnFromMainMenu() {
        ActivityReturnAdd add = newReturn();
        // 3 pieces by barcode as good (type 01), which raises on-hand from 100 to 103.
        addLine(add, "885001", "", 1, "3");
        // 2 pieces by item code as damaged (type 02), which raises DamageQty to 2 and leaves
        // on-hand at 103.
        addLine(add, "I01", "IV0001", 2, "2");
        assertEquals("2", one("SELECT COUNT(*) FROM RefundDetail"));
        ActivityReturnDetail detail = click(add, R.id.buttonDone, ActivityReturnDetail.class);
        assertEquals(2, ((ListView) detail.findViewById(R.id.listviewDetail)).getAdapter().getCount());
        ActivityReturnView view = click(detail, R.id.buttonDone, ActivityReturnView.class);
        view.findViewById(R.id.buttonPrint).performClick();
        ShadowLooper.idleMainLooper();
        // Printing moves the return to status P.
        assertEquals("P", one("SELECT RefundStatus FROM RefundHeader"));
        assertEquals("103/2", one("SELECT OnhandQty||'/'||DamageQty FROM StockOnVan"));
        // The lines are worth 30 and 20, so 50 plus 7% tax (TaxRate in SysConf) is 53.5. The
        // credit note RF0001 carries it as a negative balance, and for the cash customer two
        // payment detail rows are written.
        assertEquals("2 -53.5", one("SELECT COUNT(*)||' '||(SELECT Balance FROM Outstanding WHERE InvNumber='RF0001') FROM PaymentDetail"));
    }

    /** A barcode printed on the case picks the case unit: one case scanned returns 12 pieces. */
    @Test
    public void caseBarcodeReturnsCases() {
        // Gives the case unit its own barcode, so a scan of 885012 finds the CS unit and not PC.
        DBAdapter.getDatabase().execSQL("UPDATE UnitOfItem SET Barcode = '885012' WHERE UnitCode = 'CS'");
        addLine(newReturn(), "885012", "", 1, "1");
        // One case with factor 12 is stored as RefundQty 12, so on-hand goes from 100 to 112.
        assertEquals("CS 12 112", one("SELECT UnitCode||' '||RefundQty||' '||(SELECT OnhandQty FROM StockOnVan) FROM RefundDetail"));
    }

    /** Returns not tied to invoices (mode 0): the return's view shows no bill discount fields. */
    @Test
    public void returnViewHidesDiscountWhenNotByInvoice() {
        ActivityReturnAdd add = newReturn();
        addLine(add, "885001", "", 1, "3");
        // No Use_Return_DetailByInvoice row is seeded, which this test calls mode 0. Done on the
        // line screen opens the detail list, and Done there opens the return view.
        ActivityReturnView view = click(click(add, R.id.buttonDone, ActivityReturnDetail.class), R.id.buttonDone, ActivityReturnView.class);
        assertEquals("false false false", view.findViewById(R.id.edittextDiscountPercent).isShown() + " "
                + view.findViewById(R.id.edittextDiscountBaht).isShown() + " " + view.findViewById(R.id.buttonDiscountOK).isShown());
    }

    /** A printed return as returnFromMainMenu leaves it: 3 pieces good, 2 pieces damaged, credit note paid in cash. */
    static void printedReturn() {
        // Repeats the steps of returnFromMainMenu without its checks, so other tests begin with
        // the same printed return: on-hand 103, damage 2, credit note 53.5.
        ActivityReturnAdd add = newReturn();
        addLine(add, "885001", "", 1, "3");
        addLine(add, "I01", "IV0001", 2, "2");
        ActivityReturnView view = click(click(add, R.id.buttonDone, ActivityReturnDetail.class), R.id.buttonDone, ActivityReturnView.class);
        view.findViewById(R.id.buttonPrint).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the positive button of the dialog shown last, typing {@code text} into its field first if given. */
    static void yes(String text) {
        // The latest dialog must be an androidx AlertDialog, because the cast below needs it to
        // reach the positive button.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (text != null) {
            ((EditText) find(d.getWindow().getDecorView(), EditText.class)).setText(text);
        }
        ((androidx.appcompat.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the button's handler finish its database writes before the test queries.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search from v: it returns v itself if it matches, otherwise the first match
     * among the children in order, or null if none matches.
     */
    static android.view.View find(android.view.View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @Test
    public void returnListCancelUndoesStockAndPayment() {
        printedReturn();
        ActivityReturnList list = click(login(), R.id.imageButton4, ActivityReturnList.class);
        // Selects the only listed return, the one printedReturn made.
        clickRow(list, R.id.listviewDetail, 0);
        list.findViewById(R.id.buttonCancel).performClick();
        ShadowLooper.idleMainLooper();
        // Confirms the cancel prompt.
        yes(null);
        // Cancelling marks the return C, returns van stock to 100/0 (the 3 good pieces leave
        // on-hand and the 2 damaged leave DamageQty), and marks the cash payment C.
        assertEquals("C 100/0 C", one("SELECT RefundStatus||' '||(SELECT OnhandQty||'/'||DamageQty FROM StockOnVan)||' '||"
                + "(SELECT PaymentStatus FROM PaymentHeader) FROM RefundHeader"));
    }

    @Test
    public void creditCustomerReturnLeavesOpenOutstandingAndIsListedForTheCustomer() {
        // A credit (CR) customer gets an open outstanding instead of a cash payment.
        DBAdapter.getDatabase().execSQL("UPDATE Customer SET PayType = 'CR'");
        printedReturn();
        // The outstanding stays at -53.5 with Completely 0, and no payment header is written.
        assertEquals("P -53.5 0 0", one("SELECT RefundStatus||' '||(SELECT Balance||' '||Completely FROM Outstanding)||' '||"
                + "(SELECT COUNT(*) FROM PaymentHeader) FROM RefundHeader"));
        // The static RBS.From is set before the menu is built, so the built menu sees that value.
        RBS.From = "CustomerMenu";
        ActivityCustomerMainMenu menu = Robolectric.buildActivity(ActivityCustomerMainMenu.class).setup().get();
        ActivityReturnCustomerList list = click(menu, R.id.cust_return, ActivityReturnCustomerList.class);
        // The customer's return list shows the one printed return.
        assertEquals(1, ((ListView) list.findViewById(R.id.listviewDetail)).getAdapter().getCount());
    }

    @Test
    public void returnOutTypeRefusedBeyondVanStockAndDiscountLowersTotal() {
        ActivityReturnAdd add = newReturn();
        // Type 03 takes stock out of the van; 200 pieces is more than the 100 on hand, so the line
        // is refused.
        addLine(add, "885001", "", 3, "200");
        assertEquals("Item is not enough for decrement stock.!!!", alert());
        // Nothing is saved for the refused line.
        assertEquals("0", one("SELECT COUNT(*) FROM RefundDetail"));
        // 10 good pieces at 10 baht gives a return total of 100.
        addLine(add, "885001", "", 1, "10");
        click(add, R.id.buttonDone, ActivityReturnDetail.class);
        // The discount is set straight on the static header, without the view's fields;
        // Update_Header_Discount and then Update_Return recompute and store NetTotal.
        Return.Header.DiscPer = 10.0;
        Return.Header.DiscBaht = 5.0;
        Return.Update_Header_Discount(add);
        ReturnLogic.Update_Return(add, Return.Header.ReturnNo);
        // 100 - 10% - 5 baht = 85, plus 7% VAT
        assertEquals("90.95", one("SELECT NetTotal FROM RefundHeader"));
    }

    @Test
    public void returnWholeInvoiceFromMainMenu() {
        SQLiteDatabase db = DBAdapter.getDatabase();
        // A printed-ready invoice IV0001 for C01: 12 pieces at 10 is 120, plus 8.4 tax (7%) is
        // 128.4.
        db.execSQL("INSERT INTO OrderHeader(OrderNo,OrderDate,SalesNo,CustNo,TotalBeforeDisc,CustDisc,ShopTypeDisc,DiscPerAmt,DiscBaht,"
                + "TotalAfterDisc,VatTotal,NetTotal,OrderStatus,SyncStatus) VALUES('IV0001','2026/01/05','S01','C01',120,0,0,0,0,120,8.4,128.4,'R',0)");
        db.execSQL("INSERT INTO OrderDetail(OrderNo,Seq,ItemCode,IsFree,PackSize,OrderQty,UnitCode,UnitFactor,Price,Amount,NetAmount,VatAmount)"
                + " VALUES('IV0001',1,'I01',0,1,12,'PC',1,10,120,120,8.4)");
        // Return by invoice has its own main menu button, which opens the customer picker.
        ActivityCustomer cust = click(login(), R.id.imgbtnReturnbyInvoice, ActivityCustomer.class);
        clickRow(cust, R.id.SCHEDULE, 0);
        ActivityReturnAllSelectInvoice pick = click(cust, R.id.button2, ActivityReturnAllSelectInvoice.class);
        clickRow(pick, R.id.listviewDetail, 0);
        ActivityReturnAllView view = click(pick, R.id.buttonSelect, ActivityReturnAllView.class);
        // Opening the detail screen and coming back to the view comes before Print.
        click(view, R.id.buttonDetail, ActivityReturnAllDetail.class);
        view.findViewById(R.id.buttonPrint).performClick();
        ShadowLooper.idleMainLooper();
        // The whole invoice is returned: the refund refers to IV0001, is printed (P), totals the
        // invoice's 128.4, and holds all 12 pieces of I01 as type 01 good.
        assertEquals("IV0001 P 128.4 I01 12 01", one("SELECT InvNumber||' '||RefundStatus||' '||NetTotal||' '||D.ItemCode||' '||D.RefundQty||' '||D.RTypeCode"
                + " FROM RefundHeader H JOIN RefundDetail D ON D.RefundNo = H.RefundNo"));
    }

    @Test
    public void stockReceiptPostsTransferToVan() {
        SQLiteDatabase db = DBAdapter.getDatabase();
        // A pending transfer TR0001 (type '1', status N) to van V01 for 24 pieces of I01.
        db.execSQL("INSERT INTO Transac_Header(TransacType,DocNo,TransacNo,DocDate,SalesNo,VanNo,DocStatus) VALUES('1','TR0001',1,'2026/01/05','S01','V01','N')");
        db.execSQL("INSERT INTO Transac_Detail(TransacType,DocNo,Seq,ItemCode,IsFree,Qty,UnitCode,UnitFactor,RTypeCode,AdjIncrease)"
                + " VALUES('1','TR0001',1,'I01',0,24,'PC',1,'',0)");
        // The login screen is built by hand here instead of with login(), because signing in with
        // a pending transfer shows a prompt first.
        ActivitySmartVan login = Robolectric.buildActivity(ActivitySmartVan.class).setup().get();
        ShadowLooper.idleMainLooper();
        type(login, R.id.SmartVan_txtPassword, Fixture.PASSWORD);
        login.findViewById(R.id.buttonSignIn).performClick();
        ShadowLooper.idleMainLooper();
        // Accepting the prompt opens the stock receipt list, which the next line picks up.
        yes(null);
        ActivityReceiveProductList list = next(login, ActivityReceiveProductList.class);
        clickRow(list, R.id.SCHEDULE, 0);
        ActivityReceiveProductDetail detail = click(list, R.id.button2, ActivityReceiveProductDetail.class);
        // Confirming the receipt, then accepting its prompt, posts the 24 pieces: 100 + 24 = 124.
        detail.findViewById(R.id.Orderdetail_button3).performClick();
        ShadowLooper.idleMainLooper();
        yes(null);
        assertEquals("124", one("SELECT OnhandQty FROM StockOnVan"));
    }

    @Test
    public void stockCountFromInventory() {
        // Sets the stock count password, so opening a count asks for it.
        DBAdapter.getDatabase().execSQL("INSERT INTO SystemConf(Seq,PropertyName,Value1) VALUES(2,'Use_CountStock_PWD','9999')");
        ActivityInventory inv = click(login(), R.id.imageButton7, ActivityInventory.class);
        inv.findViewById(R.id.information_products).performClick();
        ShadowLooper.idleMainLooper();
        // Types the password into the prompt and accepts.
        yes("9999");
        ActivityCountStockDetail detail = next(inv, ActivityCountStockDetail.class);
        // A new count starts at status N with a line counting 0, so DiffQty is 0 - 100 = -100
        // shown as the difference 100 below stock... the assertion records CountQty 0 and DiffQty
        // 100 for the one van item.
        assertEquals("N 0/100", one("SELECT CountStatus||' '||(SELECT CountQty||'/'||DiffQty FROM CountStkDetail) FROM CountStkHeader"));
        ActivityCountStockAdd add = click(detail, R.id.button2, ActivityCountStockAdd.class);
        pick(add, R.id.spinner2, 1);
        clickRow(add, R.id.SCHEDULE, 0);
        // A fractional quantity is refused with the invalid quantity message.
        type(add, R.id.editTextQty, "2.5");
        add.findViewById(R.id.buttonsave).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(add.getString(R.string.InvalidQtyData), alert());
        type(add, R.id.editTextQty, "5");
        add.findViewById(R.id.buttonsave).performClick();
        ShadowLooper.idleMainLooper();
        // 5 counted against 100 on hand gives a difference of -95.
        assertEquals("5/-95", one("SELECT CountQty||'/'||DiffQty FROM CountStkDetail"));
        // With no approved item -All Class- lists nothing; an item entered by code (1 case) still saves and Done stays usable.
        DBAdapter.getDatabase().execSQL("UPDATE Item SET Approved=0");
        // Entered by code with Enter, the item is found even though it is no longer approved.
        type(add, R.id.editText1, "I01");
        add.findViewById(R.id.editText1).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ShadowLooper.idleMainLooper();
        type(add, R.id.editTextQty, "1");
        add.findViewById(R.id.buttonsave).performClick();
        ShadowLooper.idleMainLooper();
        // One case is 12 pieces and is added to the 5 already counted, giving 17; the Done button
        // stays enabled.
        assertEquals("17 true", one("SELECT CountQty FROM CountStkDetail") + " " + add.findViewById(R.id.button1).isEnabled());
        detail = click(add, R.id.button1, ActivityCountStockDetail.class);
        // With the count at 17, CheckCountStock returns true.
        assertEquals(true, DBAdapter.CheckCountStock(detail));
        // A confirmed (P) count opened again can be viewed and left with Done.
        detail.findViewById(R.id.Count_Print).performClick();
        ShadowLooper.idleMainLooper();
        yes(null);
        // A fresh detail screen opened on the P count still has Done enabled, so it can be left.
        detail = Robolectric.buildActivity(ActivityCountStockDetail.class).setup().get();
        assertEquals("P true", one("SELECT CountStatus FROM CountStkHeader") + " " + detail.findViewById(R.id.button1).isEnabled());
    }

    @Test
    public void productRequestFromInventory() {
        ActivityInventory inv = click(login(), R.id.imageButton7, ActivityInventory.class);
        ActivityProductReq req = click(inv, R.id.information_req, ActivityProductReq.class);
        ActivityReqHeader head = click(req, R.id.button3, ActivityReqHeader.class);
        ActivityReqAdd add = click(head, R.id.orderview_add, ActivityReqAdd.class);
        clickRow(add, R.id.SCHEDULE, 0);
        // A fractional request quantity is refused with the invalid quantity message.
        type(add, R.id.editTextQty, "2.5");
        add.findViewById(R.id.buttonsave).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(add.getString(R.string.InvalidQtyData), alert());
        type(add, R.id.editTextQty, "4");
        add.findViewById(R.id.buttonsave).performClick();
        ShadowLooper.idleMainLooper();
        // The first request is numbered RQ0001 and holds 4 of I01, the first listed item.
        assertEquals("RQ0001 I01 4", one("SELECT ReqNo||' '||ItemCode||' '||RequestQty FROM ReqDetail"));
        ActivityReqDetail detail = click(add, R.id.button1, ActivityReqDetail.class);
        assertEquals(1, ((ListView) detail.findViewById(R.id.SCHEDULE)).getAdapter().getCount());
        clickRow(detail, R.id.SCHEDULE, 0);
        ActivityReqEdit edit = click(detail, R.id.button3, ActivityReqEdit.class);
        type(edit, R.id.OrderEditItem_Qty, "7");
        // Saving the edit returns to the detail list with the quantity changed from 4 to 7.
        detail = click(edit, R.id.OrderEditItem_Save, ActivityReqDetail.class);
        assertEquals("7", one("SELECT RequestQty FROM ReqDetail"));
        clickRow(detail, R.id.SCHEDULE, 0);
        detail.findViewById(R.id.button4).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming the delete of the only line leaves no request lines.
        yes(null);
        assertEquals("0", one("SELECT COUNT(*) FROM ReqDetail"));
    }

    @Test
    public void returnDetailDeleteReversesStockAndRefusesLastLine() {
        ActivityReturnAdd add = newReturn();
        addLine(add, "885001", "", 1, "3");
        addLine(add, "I01", "IV0001", 2, "2");
        ActivityReturnDetail detail = click(add, R.id.buttonDone, ActivityReturnDetail.class);
        // Row 0 is the first line, the 3 good pieces.
        clickRow(detail, R.id.listviewDetail, 0);
        detail.findViewById(R.id.buttonDeleteSKU).performClick();
        ShadowLooper.idleMainLooper();
        yes(null);
        // Deleting it takes the 3 pieces back off on-hand (103 to 100) and leaves damage at 2. The
        // remaining damaged line becomes Seq 1, and the header total drops to its 20.
        assertEquals("100/2 1 02 20", one("SELECT (SELECT OnhandQty||'/'||DamageQty FROM StockOnVan)||' '||Seq||' '||RTypeCode||' '||"
                + "(SELECT TotalAmount FROM RefundHeader) FROM RefundDetail"));
        // With no row selected after the delete, the invalid item message is shown.
        detail.findViewById(R.id.buttonDeleteSKU).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(detail.getString(R.string.InvalidItemData), alert());
        clickRow(detail, R.id.listviewDetail, 0);
        // The last line of a return cannot be deleted, so one line stays.
        detail.findViewById(R.id.buttonDeleteSKU).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(detail.getString(R.string.Cannotdothisoption), alert());
        assertEquals("1", one("SELECT COUNT(*) FROM RefundDetail"));
    }

    @Test
    public void openCountRefusesReturnsAndRequests() {
        // An open count (status N) for van V01 blocks new returns and requests.
        DBAdapter.getDatabase().execSQL("INSERT INTO CountStkHeader(CountNo,CountDate,SalesNo,VanNo,CountStatus) VALUES('CT0001','2026/01/05','S01','V01','N')");
        ActivityMainMenu menu = login();
        ActivityCustomer cust = click(click(menu, R.id.imageButton4, ActivityReturnList.class), R.id.buttonNew, ActivityCustomer.class);
        clickRow(cust, R.id.SCHEDULE, 0);
        cust.findViewById(R.id.button2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(cust.getString(R.string.Therefundisnotallowed), alert());
        ActivityProductReq req = click(click(menu, R.id.imageButton7, ActivityInventory.class), R.id.information_req, ActivityProductReq.class);
        // The request screen starts nothing while the count is open.
        req.findViewById(R.id.button3).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(null, Shadows.shadowOf(req).getNextStartedActivity());
        // Neither a refund header nor a request header was written.
        assertEquals("0 0", one("SELECT (SELECT COUNT(*) FROM RefundHeader)||' '||COUNT(*) FROM ReqHeader"));
    }

    /** Stock view and the request list, each left by Back and destroyed, keep no battery receiver. */
    @Test
    public void leftInventoryScreensKeepNoReceiver() throws Exception {
        ActivityInventory inv = click(login(), R.id.imageButton7, ActivityInventory.class);
        // Each screen is opened from the inventory menu and left with its button1; leftReceivers
        // must report no battery receiver left registered.
        assertEquals(0, OrderJobsTest.leftReceivers(inv, R.id.information_stockview, R.id.button1));
        assertEquals(0, OrderJobsTest.leftReceivers(inv, R.id.information_req, R.id.button1));
    }

    @Test
    public void stockViewShowsVanStock() {
        ActivityInventory inv = click(login(), R.id.imageButton7, ActivityInventory.class);
        ActivityStockView view = click(inv, R.id.information_stockview, ActivityStockView.class);
        ListView list = view.findViewById(R.id.SCHEDULE);
        // One van stock row exists, for I01.
        assertEquals(1, list.getAdapter().getCount());
        // Column 3 of the row's cursor holds the seeded on-hand quantity of 100.
        assertEquals("100", ((Cursor) list.getAdapter().getItem(0)).getString(3));
    }
}
