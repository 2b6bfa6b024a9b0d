package com.prirario.smartvan;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The promotion and bill-discount rules under Update_Order, on orders keyed in through the line-entry screen. */
@RunWith(RobolectricTestRunner.class)
public class PromotionRulesTest {

    @Before
    public void setUp() throws Exception {
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Fixture.clean();
        OrderJobsTest.seed().close();
    }

    @After
    public void tearDown() {
        Fixture.clean();
    }

    static String free() {
        return OrderJobsTest.one("SELECT group_concat(ItemCode||':'||OrderQty||':'||FreeByStepNo) FROM (SELECT * FROM OrderDetail"
                + " WHERE OrderNo=? AND IsFree=1 ORDER BY FreeByStepNo DESC)", Order.OrderNo);
    }

    /** Free-goods steps: the biggest step reached is taken as many times as it fits, the rest goes to the smaller step. */
    @Test
    public void freeGoodsStepsTakeBiggestStepFirst() {
        OrderJobsTest.promotions(
            "UPDATE PromHeader SET PromType='FRI'", "UPDATE PromProperty SET PromType='FRI'", "UPDATE CustPromotion SET PromType='FRI'",
            "UPDATE PromItem SET PromType='FRI'",
            "UPDATE PromStep SET PromType='FRI', DiscPerLevel1=0, FreeItemCode1='I02', FreeQty1=2, FreeUnitCode1='PC', FreeUnitFactor1=1",
            "INSERT INTO PromStep(PromType,PromNo,PromCode,Step,BreakQty,BreakUnitCode,BreakUnitFactor,BreakAmt,DiscPerLevel1,DiscPerLevel2,"
                + "DiscPerLevel3,DiscBaht,FreeItemCode1,FreeQty1,FreeUnitCode1,FreeUnitFactor1,FreeItemCode2,FreeQty2,FreeItemCode3,FreeQty3,"
                + "FreeItemCode4,FreeQty4,Point,FreeGroup) VALUES('FRI','P1','I01',2,48,'PC',1,0,0,0,0,0,'I02',5,'PC',1,'',0,'',0,'',0,0,0)");
        ActivityOrderAddItem add = OrderJobsTest.newOrder();
        OrderJobsTest.addLine(add, "885001", 0, "6"); // 72 pieces = once 48 (5 free) + once 24 (2 free)
        OrderJobsTest.click(add, R.id.button1, ActivityOrderDetail.class);
        assertEquals("I02:5:2,I02:2:1", free());
        assertEquals("93", OrderJobsTest.stock("I02"));
        assertEquals("720.00", OrderJobsTest.header("TotalAfterDisc"));
    }

    /** Bill % then baht are spread over the lines in proportion to their net amounts. */
    @Test
    public void billDiscountSpreadsOverLines() {
        OrderJobsTest.promotions("DELETE FROM CustPromotion");
        ActivityOrderAddItem add = OrderJobsTest.newOrder();
        OrderJobsTest.addLine(add, "885001", 0, "2"); // 240
        OrderJobsTest.addLine(add, "885002", 0, "12"); // 60
        DBAdapter.getDatabase().execSQL("UPDATE OrderHeader SET DiscPer=10, DiscBaht=27 WHERE OrderNo=?", new Object[]{Order.OrderNo});
        OrderJobsTest.click(add, R.id.button1, ActivityOrderDetail.class);
        // 10 % of 300 = 30 -> 24 + 6; then 27 baht over the 270 left -> 21.6 + 5.4
        assertEquals("24.00:21.60,6.00:5.40", OrderJobsTest.one("SELECT group_concat(printf('%.2f:%.2f',AvgDiscPer,AvgDiscBaht)) FROM"
                + " (SELECT * FROM OrderDetail WHERE OrderNo=? ORDER BY Seq)", Order.OrderNo));
        assertEquals("30.00", OrderJobsTest.header("DiscPerAmt"));
        assertEquals("243.00", OrderJobsTest.header("TotalAfterDisc"));
        assertEquals("260.01", OrderJobsTest.header("NetTotal"));
    }

    /** A customer on hold, or without a call card where call cards are required, gets no order. */
    @Test
    public void orderRefusedForHoldingCustomerOrMissingCallCard() {
        DBAdapter.getDatabase().execSQL("UPDATE Customer SET Status='0'");
        assertEquals("Thiscustomerisholding", tryNewOrder());
        DBAdapter.getDatabase().execSQL("UPDATE Customer SET Status='1'");
        DBAdapter.getDatabase().execSQL("INSERT INTO SystemConf(Seq,PropertyName,Value1) VALUES(9,'Use_CallCard','1')");
        assertEquals("PleaseCallCardFirst", tryNewOrder());
        assertEquals("0", OrderJobsTest.one("SELECT COUNT(*) FROM OrderHeader"));
    }

    /** A case priced 1,200 (shown with a grouping comma) is saved as a line at 1200. */
    @Test
    public void lineWithPriceOverThousandIsSaved() {
        DBAdapter.getDatabase().execSQL("UPDATE GroupPriceList SET UnitPrice=1200 WHERE ItemCode='I01' AND UnitCode='CS'");
        OrderJobsTest.addLine(OrderJobsTest.newOrder(), "885001", 0, "1");
        assertEquals("1200", OrderJobsTest.one("SELECT CAST(Price AS INT) FROM OrderDetail WHERE OrderNo=?", Order.OrderNo));
    }

    static ActivityOrderDetail freeOrder(String... more) {
        String[] fri = {"UPDATE PromHeader SET PromType='FRI'", "UPDATE PromProperty SET PromType='FRI'", "UPDATE CustPromotion SET PromType='FRI'",
            "UPDATE PromItem SET PromType='FRI'"};
        String[] all = java.util.Arrays.copyOf(fri, fri.length + more.length);
        System.arraycopy(more, 0, all, fri.length, more.length);
        OrderJobsTest.promotions(all);
        ActivityOrderAddItem add = OrderJobsTest.newOrder();
        OrderJobsTest.addLine(add, "885001", 0, "2");
        return OrderJobsTest.click(add, R.id.button1, ActivityOrderDetail.class);
    }

    /** Lowering a promotion's free qty saves even when the van has none of that item left. */
    @Test
    public void freeLineLoweredWithEmptyVanStock() {
        ActivityOrderDetail detail = freeOrder("UPDATE PromStep SET PromType='FRI', DiscPerLevel1=0, FreeItemCode1='I02', FreeQty1=2,"
            + " FreeUnitCode1='PC', FreeUnitFactor1=1");
        DBAdapter.getDatabase().execSQL("UPDATE StockOnVan SET OnhandQty=0 WHERE ItemCode='I02'");
        OrderJobsTest.clickRow(detail, R.id.SCHEDULE, 1);
        ActivityOrderEditFreeItem edit = OrderJobsTest.click(detail, R.id.Orderdetail_button4, ActivityOrderEditFreeItem.class);
        OrderJobsTest.type(edit, R.id.OrderEditFreeItem_Qty, "1");
        OrderJobsTest.click(edit, R.id.OrderEditFreeItem_Save, ActivityOrderDetail.class);
        assertEquals("1", OrderJobsTest.stock("I02"));
    }

    /** A free-group qty above the item's van stock is refused, so van stock does not go below zero. */
    @Test
    public void freeGroupQtyOverVanStockRefused() {
        ActivityOrderDetail detail = freeOrder("UPDATE PromStep SET PromType='FRI', DiscPerLevel1=0, FreeItemCode1='G1', FreeQty1=2,"
            + " FreeUnitCode1='PC', FreeUnitFactor1=1, FreeGroup=1", "INSERT INTO PromGroup(GroupCode,GroupDesc,AllItem) VALUES('G1','Drinks',0)",
            "INSERT INTO PromGroupItem(GroupCode,ItemCode) VALUES('G1','I01')", "INSERT INTO PromGroupItem(GroupCode,ItemCode) VALUES('G1','I02')");
        DBAdapter.getDatabase().execSQL("UPDATE StockOnVan SET OnhandQty=1 WHERE ItemCode='I02'");
        OrderJobsTest.clickRow(detail, R.id.SCHEDULE, 1);
        ActivityOrderEditFreeGroup group = OrderJobsTest.click(detail, R.id.Orderdetail_button4, ActivityOrderEditFreeGroup.class);
        String[] qty = {"0", "2"};
        for (int row = 0; row < 2; row++) {
            OrderJobsTest.clickRow(group, R.id.SCHEDULE, row);
            OrderJobsTest.type(group, R.id.iQty, qty[row]);
            group.findViewById(R.id.btnSave).performClick();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        OrderJobsTest.click(group, R.id.btnDone, ActivityOrderDetail.class);
        assertEquals("1", OrderJobsTest.stock("I02"));
    }

    /** A free group that covers all items gives its free qty from the item list, here to I01 (first by code). */
    @Test
    public void freeGroupCoveringAllItemsGivesFreeGoods() {
        freeOrder("UPDATE PromStep SET PromType='FRI', DiscPerLevel1=0, FreeItemCode1='G1', FreeQty1=2, FreeUnitCode1='PC',"
            + " FreeUnitFactor1=1, FreeGroup=1", "INSERT INTO PromGroup(GroupCode,GroupDesc,AllItem) VALUES('G1','All',1)");
        assertEquals("I01:2:1", free());
        assertEquals("74", OrderJobsTest.stock("I01"));
    }

    /** A free-group promotion (FRG, 10 %) is given only when each group item reaches its minimum order (48 pieces). */
    @Test
    public void freeGroupPromotionNeedsItemMinimumOrder() {
        OrderJobsTest.promotions("UPDATE PromHeader SET PromType='FRG'", "UPDATE PromProperty SET PromType='FRG'",
            "UPDATE CustPromotion SET PromType='FRG'", "UPDATE PromItem SET PromType='FRG', PromCode='G1'",
            "UPDATE PromStep SET PromType='FRG', PromCode='G1'", "INSERT INTO PromGroup(GroupCode,GroupDesc,AllItem) VALUES('G1','Drinks',0)",
            "INSERT INTO PromGroupItem(GroupCode,ItemCode,MinimumOrder) VALUES('G1','I01',48)");
        ActivityOrderAddItem add = OrderJobsTest.newOrder();
        OrderJobsTest.addLine(add, "885001", 0, "2"); // 24 pieces: under the minimum
        OrderJobsTest.click(add, R.id.button1, ActivityOrderDetail.class);
        assertEquals("240.00", OrderJobsTest.header("TotalAfterDisc"));
        add = OrderJobsTest.newOrder();
        OrderJobsTest.addLine(add, "885001", 0, "4"); // 48 pieces
        OrderJobsTest.click(add, R.id.button1, ActivityOrderDetail.class);
        assertEquals("432.00", OrderJobsTest.header("TotalAfterDisc"));
    }

    /** On an order that is not a van sale, 30 free pieces are booked once: 2 cases, then the 6 pieces left. */
    @Test
    public void stepFreeOnOrderBookingSplitsQtyOverUnits() {
        DBAdapter.getDatabase().execSQL("INSERT INTO DiscSeqDetail(DiscSeq,Promotion,Step,BreakQty,BreakAmt,FreeQty,FreeItemCode,FreeUnitCode,"
            + "FreeUnitFactor) VALUES('D1',1,1,1,0,30,'I01','PC',1)");
        Order.OrderNo = "OB0001";
        Order.OrderType = "OBCR";
        Promotion.DiscSeqHeader.DiscSeq = "D1";
        Promotion.DiscSeqHeader.DiscType = "SH";
        Promotion.DiscSeqHeader.BreakBy = "Q";
        PromotionLogic.DiscSeq_StepFreeSKU(org.robolectric.RuntimeEnvironment.getApplication(), "1", 1, 10.0);
        assertEquals("CS:24,PC:6", OrderJobsTest.one("SELECT group_concat(UnitCode||':'||OrderQty) FROM (SELECT * FROM OrderDetail"
            + " WHERE OrderNo='OB0001' AND IsFree=1 ORDER BY Seq)"));
    }

    /** The rounding difference of the customer discount goes to the one sold line, not to a free line sharing its Seq. */
    @Test
    public void customerDiscountDifferenceLandsOnOneLine() {
        android.database.sqlite.SQLiteDatabase db = DBAdapter.getDatabase();
        db.execSQL("INSERT INTO OrderDetail(OrderNo,Seq,ItemCode,IsFree,OrderQty,AvgCustDisc) VALUES('TI0009',1,'I01',0,24,5)");
        db.execSQL("INSERT INTO OrderDetail(OrderNo,Seq,ItemCode,IsFree,OrderQty,AvgCustDisc) VALUES('TI0009',1,'I02',1,2,0)");
        Order.Update_Diff_AvgCustDisc(org.robolectric.RuntimeEnvironment.getApplication(), "TI0009", 0.01);
        assertEquals("5.01,0", OrderJobsTest.one("SELECT group_concat(AvgCustDisc) FROM (SELECT * FROM OrderDetail WHERE OrderNo='TI0009' ORDER BY IsFree)"));
    }

    /** A price-list price with satang (10.50) is read as it is. */
    @Test
    public void priceListPriceKeepsSatang() {
        DBAdapter.getDatabase().execSQL("UPDATE GroupPriceList SET UnitPrice=10.5 WHERE ItemCode='I01' AND UnitCode='PC'");
        assertEquals(10.5, Promotion.Get_PriceList(org.robolectric.RuntimeEnvironment.getApplication(), "PL1", "I01", "PC"), 0.0);
    }

    /** On a device whose language writes a decimal comma, amounts are still rounded (and not refused as text). */
    @Test
    public void amountsRoundUnderDecimalCommaLocale() {
        java.util.Locale saved = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            assertEquals(Double.valueOf(12.35), NumberFormat.format(12.3456, 2));
            assertEquals(Double.valueOf(12.3456), NumberFormat.round(12.3456, 4));
        } finally {
            java.util.Locale.setDefault(saved);
        }
    }

    /** Order -> New -> C01 -> Select; returns the name of the string the refusal shows. */
    private static String tryNewOrder() {
        ActivityOrder orders = OrderJobsTest.click(OrderJobsTest.login(), R.id.imageButton3, ActivityOrder.class);
        ActivityCustomer cust = OrderJobsTest.click(orders, R.id.button3, ActivityCustomer.class);
        OrderJobsTest.clickRow(cust, R.id.SCHEDULE, 0);
        cust.findViewById(R.id.button2).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(null, org.robolectric.Shadows.shadowOf(cust).getNextStartedActivity());
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        String shown = ((android.widget.TextView) d.findViewById(android.R.id.message)).getText().toString();
        for (String name : new String[]{"Thiscustomerisholding", "PleaseCallCardFirst"}) {
            if (shown.equals(cust.getString(cust.getResources().getIdentifier(name, "string", cust.getPackageName())))) {
                return name;
            }
        }
        return shown;
    }
}
