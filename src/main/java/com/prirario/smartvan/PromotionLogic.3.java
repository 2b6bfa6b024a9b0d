package com.prirario.smartvan;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

/**
 * Static helpers that turn promotion steps into free-goods order lines. All data passes through
 * static fields on Promotion, Order, Products, StockOnVan and Sales. Callers must load that state
 * first, and two calls must not run at the same time, since they share those fields.
 */
public class PromotionLogic {

    /**
     * Turns the step rows matching Qty and Amount into free order lines. For each step it works
     * out how many times the break fits into what is left. It multiplies the chosen free slot's
     * quantity by that round count and writes lines with IsFree 1 and zero money fields. Before
     * the call, Promotion.PromotionItem, Promotion.Budget, Order.OrderNo, Order.OrderType,
     * Sales.VanNo and Sales.WhsCode must be loaded. The return value is the last save result,
     * false when nothing was saved, and false when an exception escapes the step loop.
     */
    public static boolean Promotion_StepFree(Context context, Integer Qty, Double Amount) {
        Cursor C;
        Cursor Cu;
        Cursor Cu2;
        Cursor Cu3;
        Cursor Cu4;
        Integer iStepNo;
        Integer iBreakQty;
        Double oBreakAmt;
        Short oFreeGroup;
        // iRound and bUseFree are declared outside the step loop. They only change in the Q or A
        // branches below.
        Integer iRound = 0;
        // The sFree fields hold a copy of the slot whose quantity was capped to van stock. They
        // are read only when bOverOnhand is true for the same step. bOverOnhand is reset on every
        // step row, so values left from an earlier step are never read.
        String sFreeItemCode = "";
        Integer iFreeQty = 0;
        String sFreeUnitCode = "";
        Double oFreeUnitFactor = 0.00;
        String sFreeGLAccount = "";
        // Starts false, so a BreakBy matching neither branch never enables a free slot.
        Boolean bUseFree = false;

        // These are working remainders. Each step subtracts the rounds it used, so later step rows
        // only see what earlier rows left over.
        Integer iTempFreeQty = Qty;
        Double dTempFreeAmount = Amount;

        Boolean oResult = false;
        Integer iSeq = 0;
        try {
            // Step rows are consumed in cursor order, so the row order decides the result.
            // Example: Qty 25 with breaks 10 then 5 gives 2 rounds and then 1 round. With the
            // break of 5 first it gives 5 rounds, and the break of 10 gets nothing.
            C = DBAdapter.SelectPromotionStep(Qty, Amount);
            // With no matching step rows the loop is skipped and the call returns false.
            if (C.getCount() > 0) {
                if (C.moveToFirst()) {
                    do {
                        iStepNo = C.getInt(C.getColumnIndex("Step"));
                        iBreakQty = C.getInt(C.getColumnIndex("BreakQty"));
                        oBreakAmt = C.getDouble(C.getColumnIndex("BreakAmt"));
                        // A FreeGroup of 1 selects the group path. Any other value uses the slot
                        // fallback below.
                        oFreeGroup = C.getShort(C.getColumnIndex("FreeGroup"));
                        // The four FreeItem slots are static and are overwritten on every step
                        // row. After the call returns they hold the last row's values.
                        Promotion.FreeItem1.ItemCode = C.getString(C.getColumnIndex("FreeItemCode1"));
                        Promotion.FreeItem1.Qty = C.getInt( C.getColumnIndex("FreeQty1"));
                        Promotion.FreeItem1.UnitCode = C.getString(C.getColumnIndex("FreeUnitCode1"));
                        Promotion.FreeItem1.UnitFactor = C.getDouble(C.getColumnIndex("FreeUnitFactor1"));
                        Promotion.FreeItem1.GLAccount = C.getString(C.getColumnIndex("GLAccount1"));

                        Promotion.FreeItem2.ItemCode = C.getString(C.getColumnIndex("FreeItemCode2"));
                        Promotion.FreeItem2.Qty = C.getInt( C.getColumnIndex("FreeQty2"));
                        Promotion.FreeItem2.UnitCode = C.getString(C.getColumnIndex("FreeUnitCode2"));
                        Promotion.FreeItem2.UnitFactor = C.getDouble(C.getColumnIndex("FreeUnitFactor2"));
                        Promotion.FreeItem2.GLAccount = C.getString(C.getColumnIndex("GLAccount2"));

                        Promotion.FreeItem3.ItemCode = C.getString(C.getColumnIndex("FreeItemCode3"));
                        Promotion.FreeItem3.Qty = C.getInt( C.getColumnIndex("FreeQty3"));
                        Promotion.FreeItem3.UnitCode = C.getString(C.getColumnIndex("FreeUnitCode3"));
                        Promotion.FreeItem3.UnitFactor = C.getDouble(C.getColumnIndex("FreeUnitFactor3"));
                        Promotion.FreeItem3.GLAccount = C.getString(C.getColumnIndex("GLAccount3"));

                        Promotion.FreeItem4.ItemCode = C.getString(C.getColumnIndex("FreeItemCode4"));
                        Promotion.FreeItem4.Qty = C.getInt( C.getColumnIndex("FreeQty4"));
                        Promotion.FreeItem4.UnitCode = C.getString(C.getColumnIndex("FreeUnitCode4"));
                        Promotion.FreeItem4.UnitFactor = C.getDouble(C.getColumnIndex("FreeUnitFactor4"));
                        Promotion.FreeItem4.GLAccount = C.getString(C.getColumnIndex("GLAccount4"));

                        // BreakBy is read from Promotion.PromotionItem, not from the step row, so
                        // every step uses the same mode. It is upper-cased, so "q" and "a" also
                        // match. Any other value leaves bUseFree false for every step, so no free
                        // line is written. A null BreakBy throws, and the outer catch returns
                        // false.
                        if ("Q".equals(Promotion.PromotionItem.BreakBy.toUpperCase())) {
                            // A step whose break is larger than the remainder grants nothing, and
                            // the remainder passes unchanged to the next row.
                            if (iTempFreeQty >= iBreakQty) {

                                // Integer division truncates. Example: 25 / 10 gives 2 rounds and
                                // leaves 25 - 20 = 5 for later steps. BreakQty must be above zero.
                                // A value of 0 throws ArithmeticException, and the whole call
                                // returns false.
                                iRound = Math.abs(iTempFreeQty / iBreakQty);
                                iTempFreeQty = iTempFreeQty - (iBreakQty * iRound);
                                bUseFree = true;

                            } else {
                                bUseFree = false;
                            }
                        } else if ("A".equals(Promotion.PromotionItem.BreakBy.toUpperCase())) {
                            // An amount below the break, such as 999.99 against 1000.00, grants
                            // nothing for this step but keeps the whole remainder for later rows.
                            if (dTempFreeAmount >= oBreakAmt) {

                                // Double division, truncated by the cast. Example: 2500.00 /
                                // 1000.00 = 2.5, which gives 2 rounds and leaves 500.00 for later
                                // steps.
                                iRound = (int) Math.abs(dTempFreeAmount / oBreakAmt);
                                dTempFreeAmount = dTempFreeAmount - (oBreakAmt * iRound);
                                bUseFree = true;

                            } else {
                                bUseFree = false;
                            }
                        }

                        /** [Section B]: ตรวจสอบว่าเป็นการเลือกของแจก จากสินค้าหลายรายการหรือไม่ ถ้าหมดรายการที่ 1 จะได้รายการต่อไป
                         */

                        boolean bOverOnhand = false;
                        // Set once a free item of this step has been granted; later free items are then skipped
                        boolean bUseFreeItemCode = false;

                        // For free group 1 only slot 1 is used. It is handed to
                        // Promotion_StepFreeGroup with FreeQty1 × rounds. No van stock check or
                        // slot fallback happens on this path, and oResult is not changed by it. A
                        // call whose steps are all group 1 therefore returns false.
                        if (oFreeGroup == 1) {
                            // A null ItemCode throws at toString(). The outer catch then stops all
                            // remaining steps and returns false.
                            if (!Promotion.FreeItem1.ItemCode.toString().equals("") ){
                                if (!Promotion.FreeItem1.ItemCode.isEmpty()) {
                                    if (bUseFree == true) {
                                        // The free quantity scales with the round count. Example:
                                        // FreeQty1 of 2 with 3 rounds gives 6.
                                        iFreeQty = Promotion.FreeItem1.Qty * iRound;

                                        Log.i("byDD","Promotion_StepFree>>Group= " + oFreeGroup + ">>FreeItem1.ItemCode" + Promotion.FreeItem1.ItemCode);
                                        Promotion_StepFreeGroup(context, iStepNo, Promotion.FreeItem1.ItemCode, iFreeQty,Promotion.FreeItem1.UnitCode,Promotion.FreeItem1.UnitFactor,Promotion.FreeItem1.GLAccount);
                                    }
                                }
                            }
                        }
                        else {
                            //---------------------------------- Section Free Item 1 -------------------------------------//

                            if (!Promotion.FreeItem1.ItemCode.toString().equals("") && !Promotion.FreeItem1.ItemCode.isEmpty()) {
                                // For other groups, slots are tried in order 1 to 4. A slot that
                                // runs out of van stock leaves bUseFreeItemCode false, so the next
                                // slot is tried. The first slot that passes the check ends the
                                // search for this step.
                                Log.i("byDD","Promotion_StepFree>>ItemCode1= " + oFreeGroup + ">>FreeItem1.ItemCode" + Promotion.FreeItem1.ItemCode);


                                // With bUseFree false this slot is not used and bUseFreeItemCode
                                // stays false. Slots 2 to 4 then fall through the same check, so
                                // the step writes nothing.
                                if (bUseFree == true) {
                                    // Quantity to give from slot 1. Example: FreeQty1 of 2 with 3
                                    // rounds gives 6. It may still be capped to van stock below.
                                    iFreeQty = Promotion.FreeItem1.Qty * iRound;

                                    //---------------------------------- Check Stock Van ----------------------------------//
                                    if (Order.OrderType.startsWith("VS")) {
                                        // Only order types starting with "VS" are checked against
                                        // van stock. Get_StockOnVan loads
                                        // StockOnVan.StockOnVanRecord for this van and item, and
                                        // the checks below read that record.
                                        StockOnVan.Get_StockOnVan(context, Sales.VanNo, Promotion.FreeItem1.ItemCode);
                                        if (StockOnVan.StockOnVanRecord.IsRecord == true) {
                                            if (StockOnVan.StockOnVanRecord.OnhandQty > 0) {
                                                // The free quantity is capped at the van's on-hand
                                                // quantity. Example: 6 free with 4 on hand grants 4.
                                                // The slot still counts as used, so slots 2 to 4 are
                                                // not tried. The slot's code, unit and GL account
                                                // are copied into the sFree fields for the
                                                // over-onhand branch.
                                                if (iFreeQty > StockOnVan.StockOnVanRecord.OnhandQty) {
                                                    iFreeQty = StockOnVan.StockOnVanRecord.OnhandQty;
                                                    sFreeItemCode = Promotion.FreeItem1.ItemCode;
                                                    sFreeUnitCode = Promotion.FreeItem1.UnitCode;
                                                    oFreeUnitFactor = Promotion.FreeItem1.UnitFactor;
                                                    sFreeGLAccount = Promotion.FreeItem1.GLAccount;
                                                    bOverOnhand = true;
                                                    bUseFreeItemCode = true;
                                                    // iFreeQty is capped before the message is built, so
                                                    // the message shows the reduced quantity, not the
                                                    // promotion quantity.
                                                    Function.Msg(context, "FreeOverStock", "สินค้า " + Promotion.FreeItem1.ItemCode + " สามารถแถมได้เพียง " + iFreeQty.toString() + " ชิ้น.!!!");
                                                } else {
                                                    bUseFreeItemCode = true;
                                                }
                                            } else {
                                                // With zero or negative stock nothing comes from
                                                // slot 1. bUseFreeItemCode stays false, so slot 2 is
                                                // tried next.
                                                iFreeQty = 0;
                                                Function.Msg(context, "NoStockFree1", "ไม่สามารถแถมสินค้า " + Promotion.FreeItem1.ItemCode + " ได้.!!!");
                                            }
                                        } else {
                                            // A missing van stock record is treated the same as
                                            // zero stock: the next slot is tried.
                                            iFreeQty = 0;
                                            Function.Msg(context, "NoStockFree1", "ไม่สามารถแถมสินค้า " + Promotion.FreeItem1.ItemCode + " ได้.!!!");
                                        }
                                    } else {
                                        // Orders whose type does not start with "VS" skip the
                                        // stock check and always take slot 1 in full.
                                        bUseFreeItemCode = true;
                                    }
                                    //-------------------------------------------------------------------------------------//

                                    if (iFreeQty > 0) {
                                        // Both branches load Products.SKU first. Order.Cost and
                                        // the van stock PackSize written below read it, so this
                                        // call must stay ahead of the save loop.
                                        if (bOverOnhand == true) {
                                            Products.GetProductSKU(context, sFreeItemCode);
                                            // The unit cursor has one row per unit of the item.
                                            // Each row drives one pass of the split loop below.
                                            Cu = DBAdapter.SelectUnitOfItemByUnitFactor(sFreeItemCode, (double) iFreeQty);
                                        } else {
                                            Log.i("Normal","FreeQty = " + iFreeQty);
                                            Products.GetProductSKU(context, Promotion.FreeItem1.ItemCode);
                                            Cu = DBAdapter.SelectUnitOfItemByUnitFactor(Promotion.FreeItem1.ItemCode, (double) iFreeQty);
                                        }
                                        // For slot 1, both branches split iFreeQty across units in
                                        // the same way. They differ only in where the item code
                                        // and GL account are read. The sFree fields hold a copy of
                                        // the slot 1 values.
                                        if (bOverOnhand == false) {
                                            try {
                                                // An empty unit cursor writes no line, yet the slot
                                                // still counts as used for this step.
                                                Cu.moveToFirst();
                                                if (Cu.getCount() > 0) {
                                                    if (Cu.moveToFirst()) {
                                                        do {
                                                            // The line written takes its unit from
                                                            // Products.UnitOfItem, loaded below. These row
                                                            // values do not feed it.
                                                            String oUnitCode_ = Cu.getString(Cu.getColumnIndex("UnitCode"));
                                                            Double oUnitFactor_ = Cu.getDouble(Cu.getColumnIndex("UnitFactor"));
                                                            Double oUnitPrice_ = Cu.getDouble(Cu.getColumnIndex("UnitPrice"));
                                                            // Once iFreeQty reaches 0, the remaining unit rows
                                                            // write nothing.
                                                            if (iFreeQty > 0) {
                                                                // Loads Products.UnitOfItem for this item, keyed on
                                                                // the outstanding quantity. When no record is found
                                                                // the row passes without a line, and iFreeQty is
                                                                // unchanged.
                                                                Products.GetUnitOfItemByUnitFactor(context, Promotion.FreeItem1.ItemCode, Double.valueOf(iFreeQty));
                                                                if (Products.UnitOfItem.IsRecord == true) {
                                                                    // Seq is re-read before every save. Each line then
                                                                    // takes the number after the lines already saved in
                                                                    // this call, including earlier units and earlier
                                                                    // steps.
                                                                    iSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);
                                                                    iSeq = iSeq + 1;
                                                                    Order.IsRecord2 = false;
                                                                    Order.OrderNo2 = Order.OrderNo;
                                                                    Order.Seq = iSeq.shortValue();
                                                                    Order.ItemCode = Promotion.FreeItem1.ItemCode;
                                                                    Order.GLAccount = Promotion.FreeItem1.GLAccount;
                                                                    Order.IsFree = (short) 1;
                                                                    Order.Cost = Products.SKU.Cost;
                                                                    Order.Price = Products.UnitOfItem.UnitPrice;
                                                                    Order.PackSize = Products.UnitOfItem.UnitFactor.shortValue();
                                                                    Order.UnitCode = Products.UnitOfItem.UnitCode;
                                                                    Order.UnitFactor = Products.UnitOfItem.UnitFactor;
                                                                    // An Integer divided by a Double divides in floating
                                                                    // point, and the cast truncates. Example: 30 free at
                                                                    // factor 12 gives OrderQtyCS 2.
                                                                    Order.OrderQtyCS = (int) Math.abs(iFreeQty / Products.UnitOfItem.UnitFactor);
                                                                    // Converts back to base units: 2 × 12 = 24. The 6
                                                                    // left over stay in iFreeQty for the next unit row,
                                                                    // for example a unit with factor 1.
                                                                    Order.OrderQty = (int) (Order.OrderQtyCS * Order.UnitFactor);
                                                                    // Free lines carry zero amount, discount, VAT and
                                                                    // net values. Only Cost and Price describe the
                                                                    // goods.
                                                                    Order.Amount = 0.0;
                                                                    Order.ItemDisc = 0.0;
                                                                    Order.ItemDiscBaht = 0.0;
                                                                    Order.ItemDiscPerAmt = 0.0;
                                                                    Order.DiscLevel1 = 0.0;
                                                                    Order.DiscLevel2 = 0.0;
                                                                    Order.DiscLevel3 = 0.0;
                                                                    Order.AvgShopTypeDisc = 0.0;
                                                                    Order.AvgCustDisc = 0.0;
                                                                    Order.AvgDiscBaht = 0.0;
                                                                    Order.AvgDiscPer = 0.0;
                                                                    Order.WhsCode = Sales.WhsCode;
                                                                    Order.VatAmount = 0.0;
                                                                    Order.NetAmount = 0.0;
                                                                    // The round count is stored as text, for example
                                                                    // "2".
                                                                    Order.FreeBy = iRound.toString();
                                                                    Order.Selected = (short) 0;
                                                                    Order.FlagFree = "";
                                                                    // Links the line to the promotion and step that
                                                                    // granted it.
                                                                    Order.FreeByPromType = Promotion.PromotionItem.PromType;
                                                                    Order.FreeByPromNo = Promotion.PromotionItem.PromNo;
                                                                    Order.FreeByPromCode = Promotion.PromotionItem.PromCode;
                                                                    Order.FreeByStepNo = iStepNo.shortValue();
                                                                    Order.OrderType = Order.OrderType;
                                                                    //------------------------ Group Discount Detail ----------------------------//
                                                                    Order.AvgGroupDisc = 0.0;
                                                                    Order.GroupDiscLevel1 = 0.0;
                                                                    Order.GroupDiscLevel2 = 0.0;
                                                                    Order.GroupDiscLevel3 = 0.0;
                                                                    Order.GroupDiscPerAmt = 0.0;
                                                                    Order.GroupDiscBaht = 0.0;

                                                                    //--------------------- Discount Free Item Detail ---------------------------//
                                                                    Order.FreeItemDisc = 0.0;
                                                                    Order.FreeItemDiscBaht = 0.0;
                                                                    Order.FreeItemDiscPerAmt = 0.0;
                                                                    Order.FreeDiscLevel1 = 0.0;
                                                                    Order.FreeDiscLevel2 = 0.0;
                                                                    Order.FreeDiscLevel3 = 0.0;
                                                                    Order.FreeAvgGroupDisc = 0.0;
                                                                    Order.FreeGroupDiscLevel1 = 0.0;
                                                                    Order.FreeGroupDiscLevel2 = 0.0;
                                                                    Order.FreeGroupDiscLevel3 = 0.0;
                                                                    Order.FreeGroupDiscPerAmt = 0.0;
                                                                    Order.FreeGroupDiscBaht = 0.0;
                                                                    // Every free line written in this call carries the
                                                                    // same budget, taken from Promotion.Budget.
                                                                    Order.Budget.BudgetCode = Promotion.Budget.BudgetCode;
                                                                    Order.Budget.AccountCode = Promotion.Budget.AccountCode;
                                                                    Order.Budget.SubAccountCode = Promotion.Budget.SubAccountCode;
                                                                    Order.Budget.CostCenterCode = Promotion.Budget.CostCenterCode;
                                                                    //-----------------------------------------------------------------------//
                                                                    oResult = DBAdapter.SaveDetail(context);
                                                                    // Stock and iFreeQty are reduced only when
                                                                    // SaveDetail returns true. After a failed save,
                                                                    // iFreeQty is unchanged and the next unit row tries
                                                                    // again with it.
                                                                    if (oResult) {
                                                                        if (Order.OrderType.startsWith("VS")) {
                                                                            // Reloads the record for this item, so the
                                                                            // subtraction starts from the stored on-hand value.
                                                                            // That value includes deductions already saved
                                                                            // earlier in this call.
                                                                            StockOnVan.Get_StockOnVan(context, Sales.VanNo, Promotion.FreeItem1.ItemCode);
                                                                            //---- Update Stock On Van ----//
                                                                            StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;;
                                                                            // Every free-goods deduction writes BFQty as 0.
                                                                            StockOnVan.StockOnVanRecord.BFQty = 0;
                                                                            // Uses the same units as the cap check above.
                                                                            // Example: 10 on hand minus 4 free gives 6.
                                                                            StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;
                                                                            // Overwrites oResult. The method's return value
                                                                            // reflects this stock save whenever it is the last
                                                                            // write.
                                                                            oResult = DBAdapter.Save_StockOnVan(context);
                                                                            //------------------------------//
                                                                        }
                                                                        // Carries the remainder to the next unit row.
                                                                        // Example: 30 - 24 = 6.
                                                                        iFreeQty = iFreeQty - Order.OrderQty;
                                                                    }
                                                                }
                                                            }
                                                        } while (Cu.moveToNext());
                                                    }
                                                }

                                            } catch (Exception ex) {
                                                // An exception in slot 1's save loop is shown and
                                                // logged, then not rethrown. The step loop
                                                // continues, and slots 2 to 4 stay skipped because
                                                // slot 1 is already marked used.
                                                Function.Msg(context, "ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor FreeItemCode)(PromotionLogic): " + ex.toString());
                                                Log.e("ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor FreeItemCode 1)(PromotionLogic): " + ex.toString());
                                                ex.printStackTrace();
                                            }
                                        } else {
                                            try {
                                                // Capped case for slot 1: the same unit split as
                                                // above, applied to the on-hand quantity.
                                                Cu.moveToFirst();
                                                if (Cu.getCount() > 0) {
                                                    if (Cu.moveToFirst()) {
                                                        do {
                                                            String oUnitCode_ = Cu.getString(Cu.getColumnIndex("UnitCode"));
                                                            Double oUnitFactor_ = Cu.getDouble(Cu.getColumnIndex("UnitFactor"));
                                                            Double oUnitPrice_ = Cu.getDouble(Cu.getColumnIndex("UnitPrice"));
                                                            if (iFreeQty > 0) {
                                                                // sFreeItemCode holds the slot 1 code here, since it
                                                                // was copied when the quantity was capped.
                                                                Products.GetUnitOfItemByUnitFactor(context, sFreeItemCode, Double.valueOf(iFreeQty));
                                                                if (Products.UnitOfItem.IsRecord == true) {
                                                                    iSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);
                                                                    iSeq = iSeq + 1;
                                                                    Order.IsRecord2 = false;
                                                                    Order.OrderNo2 = Order.OrderNo;
                                                                    Order.Seq = iSeq.shortValue();
                                                                    Order.ItemCode = sFreeItemCode;
                                                                    Order.IsFree = (short) 1;
                                                                    Order.Cost = Products.SKU.Cost;
                                                                    Order.Price = Products.UnitOfItem.UnitPrice;
                                                                    Order.PackSize = Products.UnitOfItem.UnitFactor.shortValue();
                                                                    Order.UnitCode = Products.UnitOfItem.UnitCode;
                                                                    Order.UnitFactor = Products.UnitOfItem.UnitFactor;
                                                                    Order.OrderQtyCS = (int) Math.abs(iFreeQty / Products.UnitOfItem.UnitFactor);
                                                                    Order.OrderQty = (int) (Order.OrderQtyCS * Order.UnitFactor);
                                                                    Order.Amount = 0.0;
                                                                    Order.ItemDisc = 0.0;
                                                                    Order.ItemDiscBaht = 0.0;
                                                                    Order.ItemDiscPerAmt = 0.0;
                                                                    Order.DiscLevel1 = 0.0;
                                                                    Order.DiscLevel2 = 0.0;
                                                                    Order.DiscLevel3 = 0.0;
                                                                    Order.AvgShopTypeDisc = 0.0;
                                                                    Order.AvgCustDisc = 0.0;
                                                                    Order.AvgDiscBaht = 0.0;
                                                                    Order.AvgDiscPer = 0.0;
                                                                    Order.WhsCode = Sales.WhsCode;
                                                                    Order.VatAmount = 0.0;
                                                                    Order.NetAmount = 0.0;
                                                                    Order.FreeBy = iRound.toString();
                                                                    Order.Selected = (short) 0;
                                                                    Order.FlagFree = "";
                                                                    Order.FreeByPromType = Promotion.PromotionItem.PromType;
                                                                    Order.FreeByPromNo = Promotion.PromotionItem.PromNo;
                                                                    Order.FreeByPromCode = Promotion.PromotionItem.PromCode;
                                                                    Order.FreeByStepNo = iStepNo.shortValue();
                                                                    // The GL account comes from the copy made when the
                                                                    // quantity was capped.
                                                                    Order.GLAccount = sFreeGLAccount;
                                                                    Order.OrderType = Order.OrderType;
                                                                    //------------------------ Group Discount Detail ----------------------------//
                                                                    Order.AvgGroupDisc = 0.0;
                                                                    Order.GroupDiscLevel1 = 0.0;
                                                                    Order.GroupDiscLevel2 = 0.0;
                                                                    Order.GroupDiscLevel3 = 0.0;
                                                                    Order.GroupDiscPerAmt = 0.0;
                                                                    Order.GroupDiscBaht = 0.0;

                                                                    //--------------------- Discount Free Item Detail ---------------------------//
                                                                    Order.FreeItemDisc = 0.0;
                                                                    Order.FreeItemDiscBaht = 0.0;
                                                                    Order.FreeItemDiscPerAmt = 0.0;
                                                                    Order.FreeDiscLevel1 = 0.0;
                                                                    Order.FreeDiscLevel2 = 0.0;
                                                                    Order.FreeDiscLevel3 = 0.0;
                                                                    Order.FreeAvgGroupDisc = 0.0;
                                                                    Order.FreeGroupDiscLevel1 = 0.0;
                                                                    Order.FreeGroupDiscLevel2 = 0.0;
                                                                    Order.FreeGroupDiscLevel3 = 0.0;
                                                                    Order.FreeGroupDiscPerAmt = 0.0;
                                                                    Order.FreeGroupDiscBaht = 0.0;
                                                                    Order.Budget.BudgetCode = Promotion.Budget.BudgetCode;
                                                                    Order.Budget.AccountCode = Promotion.Budget.AccountCode;
                                                                    Order.Budget.SubAccountCode = Promotion.Budget.SubAccountCode;
                                                                    Order.Budget.CostCenterCode = Promotion.Budget.CostCenterCode;
                                                                    //-----------------------------------------------------------------------//

                                                                    oResult = DBAdapter.SaveDetail(context);
                                                                    if (oResult) {
                                                                        if (Order.OrderType.startsWith("VS")) {
                                                                            StockOnVan.Get_StockOnVan(context, Sales.VanNo, sFreeItemCode);
                                                                            //---- Update Stock On Van ----//
                                                                            StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
                                                                            StockOnVan.StockOnVanRecord.BFQty = 0;
                                                                            StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;
                                                                            oResult = DBAdapter.Save_StockOnVan(context);
                                                                            //-----------------------------------//
                                                                        }
                                                                        // Carries the remainder to the next unit row.
                                                                        iFreeQty = iFreeQty - Order.OrderQty;
                                                                    }
                                                                }
                                                            }
                                                        } while (Cu.moveToNext());
                                                    }
                                                }
                                            } catch (Exception ex) {
                                                // Shown, logged and not rethrown. The step loop goes
                                                // on with the next row.
                                                Function.Msg(context, "ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor)(PromotionLogic): " + ex.toString());
                                                Log.e("ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor FreeItemCode 1)(PromotionLogic): " + ex.toString());
                                                ex.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                            //---------------------------------- Section Free Item 2 ------------------------------------------//

                            if (!bUseFreeItemCode && !Promotion.FreeItem2.ItemCode.toString().equals("") && !Promotion.FreeItem2.ItemCode.isEmpty()) {
                                Log.i("byDD","Promotion_StepFree>>ItemCode2= " + oFreeGroup + ">>FreeItem2.ItemCode" + Promotion.FreeItem2.ItemCode);
                                if (bUseFree == true) {
                                    // Quantity to give from slot 2: FreeQty2 × rounds, before any
                                    // stock cap.
                                    iFreeQty = Promotion.FreeItem2.Qty * iRound;
                                    //---------------------------- Check Stock Van ----------------------------//
                                    if (Order.OrderType.startsWith("VS")) {
                                        StockOnVan.Get_StockOnVan(context, Sales.VanNo, Promotion.FreeItem2.ItemCode);

                                        if (StockOnVan.StockOnVanRecord.IsRecord == true) {
                                            if (StockOnVan.StockOnVanRecord.OnhandQty > 0) {
                                                if (iFreeQty > StockOnVan.StockOnVanRecord.OnhandQty) {
                                                    sFreeItemCode = Promotion.FreeItem2.ItemCode;
                                                    // iFreeQty is capped before the message is built, so
                                                    // the message shows the granted quantity.
                                                    iFreeQty = StockOnVan.StockOnVanRecord.OnhandQty;
                                                    Function.Msg(context, "FreeOverStock", "สินค้า " + Promotion.FreeItem2.ItemCode + " สามารถแถมได้เพียง " + iFreeQty.toString() + " ชิ้น.!!!");
                                                    sFreeUnitCode = Promotion.FreeItem2.UnitCode;
                                                    oFreeUnitFactor = Promotion.FreeItem2.UnitFactor;
                                                    sFreeGLAccount = Promotion.FreeItem2.GLAccount;
                                                    bOverOnhand = true;
                                                    bUseFreeItemCode = true;
                                                } else {
                                                    bUseFreeItemCode = true;
                                                }
                                            } else {
                                                // With no stock, slot 2 is passed over and slot 3 is
                                                // tried next.
                                                Function.Msg(context, "NoStockFree2", "ไม่สามารถแถมสินค้า " + Promotion.FreeItem2.ItemCode + " ได้.!!!");
                                                iFreeQty = 0;
                                            }
                                        } else {
                                            // A missing stock record is handled like zero stock.
                                            Function.Msg(context, "NoStockFree2", "ไม่สามารถแถมสินค้า " + Promotion.FreeItem2.ItemCode + " ได้.!!!");
                                            iFreeQty = 0;
                                        }
                                    } else {
                                        // Orders that are not "VS" take slot 2 in full, without a
                                        // stock check.
                                        bUseFreeItemCode = true;
                                    }
                                    //--------------------------------------------------------------------Section จบ Chk Stock-----------------------------------------------

                                    if (iFreeQty > 0) {
                                        // Unlike slot 1, slot 2 without a cap writes exactly one
                                        // line in its configured unit. The quantity is not split
                                        // across units.
                                        if (bOverOnhand == false) {
                                            Products.GetProductSKU(context, Promotion.FreeItem2.ItemCode);
                                            // Loads the price for the configured unit code into
                                            // Products.UnitOfItem. Order.Price reads it below.
                                            Products.GetUnitOfItem(context, Promotion.FreeItem2.ItemCode, Promotion.FreeItem2.UnitCode);

                                            // Next sequence after the lines already saved in this
                                            // call.
                                            iSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);
                                            iSeq = iSeq + 1;
                                            Order.IsRecord2 = false;
                                            Order.OrderNo2 = Order.OrderNo;
                                            Order.Seq = iSeq.shortValue();
                                            Order.ItemCode = Promotion.FreeItem2.ItemCode;;
                                            Order.IsFree = (short) 1;
                                            Order.Cost = Products.SKU.Cost;
                                            Order.Price = Products.UnitOfItem.UnitPrice;
                                            Order.PackSize = Promotion.FreeItem2.UnitFactor.shortValue() ; // PackSize ของ FreeItem นั้นๆ
                                            Order.UnitCode = Promotion.FreeItem2.UnitCode;
                                            Order.UnitFactor = Promotion.FreeItem2.UnitFactor;
                                            // The quantity is written unconverted, in the same
                                            // units used for the van stock comparison.
                                            Order.OrderQty = iFreeQty;
                                            Order.Amount = 0.0;
                                            Order.ItemDisc = 0.0;
                                            Order.ItemDiscBaht = 0.0;
                                            Order.ItemDiscPerAmt = 0.0;
                                            Order.DiscLevel1 = 0.0;
                                            Order.DiscLevel2 = 0.0;
                                            Order.DiscLevel3 = 0.0;
                                            Order.AvgShopTypeDisc = 0.0;
                                            Order.AvgCustDisc = 0.0;
                                            Order.AvgDiscBaht = 0.0;
                                            Order.AvgDiscPer = 0.0;
                                            Order.WhsCode = Sales.WhsCode;
                                            Order.VatAmount = 0.0;
                                            Order.NetAmount = 0.0;
                                            Order.FreeBy = iRound.toString();
                                            Order.Selected = (short) 0;
                                            Order.FlagFree = "";
                                            Order.FreeByPromType = Promotion.PromotionItem.PromType;
                                            Order.FreeByPromNo = Promotion.PromotionItem.PromNo;
                                            Order.FreeByPromCode = Promotion.PromotionItem.PromCode;

                                            Order.FreeByStepNo = iStepNo.shortValue();
                                            Order.GLAccount = Promotion.FreeItem2.GLAccount;
                                            Order.OrderType = Order.OrderType;

                                            //------------------------ Group Discount Detail ----------------------------//
                                            Order.AvgGroupDisc = 0.0;
                                            Order.GroupDiscLevel1 = 0.0;
                                            Order.GroupDiscLevel2 = 0.0;
                                            Order.GroupDiscLevel3 = 0.0;
                                            Order.GroupDiscPerAmt = 0.0;
                                            Order.GroupDiscBaht = 0.0;

                                            //--------------------- Discount Free Item Detail ---------------------------//
                                            Order.FreeItemDisc = 0.0;
                                            Order.FreeItemDiscBaht = 0.0;
                                            Order.FreeItemDiscPerAmt = 0.0;
                                            Order.FreeDiscLevel1 = 0.0;
                                            Order.FreeDiscLevel2 = 0.0;
                                            Order.FreeDiscLevel3 = 0.0;
                                            Order.FreeAvgGroupDisc = 0.0;
                                            Order.FreeGroupDiscLevel1 = 0.0;
                                            Order.FreeGroupDiscLevel2 = 0.0;
                                            Order.FreeGroupDiscLevel3 = 0.0;
                                            Order.FreeGroupDiscPerAmt = 0.0;
                                            Order.FreeGroupDiscBaht = 0.0;
                                            Order.Budget.BudgetCode = Promotion.Budget.BudgetCode;
                                            Order.Budget.AccountCode = Promotion.Budget.AccountCode;
                                            Order.Budget.SubAccountCode = Promotion.Budget.SubAccountCode;
                                            Order.Budget.CostCenterCode = Promotion.Budget.CostCenterCode;
                                            //-----------------------------------------------------------------//

                                            oResult = DBAdapter.SaveDetail(context);
                                            // There is no iFreeQty decrement here, because only
                                            // one line is written on this path.
                                            if (oResult == true) {
                                                if (Order.OrderType.startsWith("VS")) {
                                                    StockOnVan.Get_StockOnVan(context, Sales.VanNo, Promotion.FreeItem2.ItemCode);
                                                    //---- Update Stock On Van -----//
                                                    StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
                                                    StockOnVan.StockOnVanRecord.BFQty = 0;
                                                    // Example: 10 on hand minus 3 free leaves 7.
                                                    StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;
                                                    oResult = DBAdapter.Save_StockOnVan(context);
                                                }
                                            }
                                        } else {
                                            // Capped case for slot 2. sFreeItemCode holds the slot
                                            // 2 code.
                                            Products.GetProductSKU(context, sFreeItemCode);
                                            Cu2 = DBAdapter.SelectUnitOfItemByUnitFactor(sFreeItemCode, (double) iFreeQty);
                                            try {
                                                Cu2.moveToFirst();
                                                if (Cu2.getCount() > 0) {

                                                    if (Cu2.moveToFirst()) {
                                                        do {
                                                            String oUnitCode_ = Cu2.getString(Cu2.getColumnIndex("UnitCode"));
                                                            Double oUnitFactor_ = Cu2.getDouble(Cu2.getColumnIndex("UnitFactor"));
                                                            Double oUnitPrice_ = Cu2.getDouble(Cu2.getColumnIndex("UnitPrice"));
                                                            if (iFreeQty > 0) {
                                                                // Products.UnitOfItem supplies the unit and price of
                                                                // the single line written here.
                                                                Products.GetUnitOfItemByUnitFactor(context, sFreeItemCode, Double.valueOf(iFreeQty));
                                                                if (Products.UnitOfItem.IsRecord == true) {
                                                                    iSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);
                                                                    iSeq = iSeq + 1;
                                                                    Order.IsRecord2 = false;
                                                                    Order.OrderNo2 = Order.OrderNo;
                                                                    Order.Seq = iSeq.shortValue();
                                                                    Order.ItemCode = sFreeItemCode;
                                                                    Order.IsFree = (short) 1;
                                                                    Order.Cost = Products.SKU.Cost;
                                                                    Order.Price = Products.UnitOfItem.UnitPrice;
                                                                    Order.PackSize = Products.UnitOfItem.UnitFactor.shortValue();
                                                                    Order.UnitCode = Products.UnitOfItem.UnitCode;
                                                                    Order.UnitFactor = Products.UnitOfItem.UnitFactor;
                                                                    // The whole remainder goes into one line. After the
                                                                    // first successful save iFreeQty is 0, so later unit
                                                                    // rows write nothing.
                                                                    Order.OrderQty = iFreeQty;
                                                                    Order.Amount = 0.0;
                                                                    Order.ItemDisc = 0.0;
                                                                    Order.ItemDiscBaht = 0.0;
                                                                    Order.ItemDiscPerAmt = 0.0;
                                                                    Order.DiscLevel1 = 0.0;
                                                                    Order.DiscLevel2 = 0.0;
                                                                    Order.DiscLevel3 = 0.0;

                                                                    Order.AvgShopTypeDisc = 0.0;
                                                                    Order.AvgCustDisc = 0.0;
                                                                    Order.AvgDiscBaht = 0.0;
                                                                    Order.AvgDiscPer = 0.0;
                                                                    Order.WhsCode = Sales.WhsCode;
                                                                    Order.VatAmount = 0.0;
                                                                    Order.NetAmount = 0.0;
                                                                    Order.FreeBy = iRound.toString();
                                                                    Order.Selected = (short) 0;
                                                                    Order.FlagFree = "";
                                                                    Order.FreeByPromType = Promotion.PromotionItem.PromType;
                                                                    Order.FreeByPromNo = Promotion.PromotionItem.PromNo;
                                                                    Order.FreeByPromCode = Promotion.PromotionItem.PromCode;

                                                                    Order.FreeByStepNo = iStepNo.shortValue();
                                                                    Order.GLAccount = sFreeGLAccount;
                                                                    Order.OrderType = Order.OrderType;

                                                                    //------------------------ Group Discount Detail ----------------------------//
                                                                    Order.AvgGroupDisc = 0.0;
                                                                    Order.GroupDiscLevel1 = 0.0;
                                                                    Order.GroupDiscLevel2 = 0.0;
                                                                    Order.GroupDiscLevel3 = 0.0;
                                                                    Order.GroupDiscPerAmt = 0.0;
                                                                    Order.GroupDiscBaht = 0.0;

                                                                    //--------------------- Discount Free Item Detail ---------------------------//
                                                                    Order.FreeItemDisc = 0.0;
                                                                    Order.FreeItemDiscBaht = 0.0;
                                                                    Order.FreeItemDiscPerAmt = 0.0;
                                                                    Order.FreeDiscLevel1 = 0.0;
                                                                    Order.FreeDiscLevel2 = 0.0;
                                                                    Order.FreeDiscLevel3 = 0.0;
                                                                    Order.FreeAvgGroupDisc = 0.0;
                                                                    Order.FreeGroupDiscLevel1 = 0.0;
                                                                    Order.FreeGroupDiscLevel2 = 0.0;
                                                                    Order.FreeGroupDiscLevel3 = 0.0;
                                                                    Order.FreeGroupDiscPerAmt = 0.0;
                                                                    Order.FreeGroupDiscBaht = 0.0;
                                                                    Order.Budget.BudgetCode = Promotion.Budget.BudgetCode;
                                                                    Order.Budget.AccountCode = Promotion.Budget.AccountCode;
                                                                    Order.Budget.SubAccountCode = Promotion.Budget.SubAccountCode;
                                                                    Order.Budget.CostCenterCode = Promotion.Budget.CostCenterCode;
                                                                    //-----------------------------------------------------------------------//

                                                                    oResult = DBAdapter.SaveDetail(context);
                                                                    if (oResult == true) {
                                                                        if (Order.OrderType.startsWith("VS")) {
                                                                            StockOnVan.Get_StockOnVan(context, Sales.VanNo, sFreeItemCode);
                                                                            //---- Update Stock On Van ----//
                                                                            StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
                                                                            StockOnVan.StockOnVanRecord.BFQty = 0;
                                                                            StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;
                                                                            oResult = DBAdapter.Save_StockOnVan(context);
                                                                        }
                                                                        // Drops to 0 after the first successful save,
                                                                        // because OrderQty took all of it.
                                                                        iFreeQty = iFreeQty - Order.OrderQty;
                                                                    }
                                                                }
                                                            }
                                                        } while (Cu2.moveToNext());
                                                    }
                                                }
                                            } catch (Exception ex) {
                                                // Shown, logged and not rethrown. The step loop
                                                // continues.
                                                Function.Msg(context, "ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor(FreeItemCode 2))(PromotionLogic): " + ex.toString());
                                                Log.e("ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor(FreeItemCode 2))(PromotionLogic): " + ex.toString());
                                                ex.printStackTrace();
                                            }
                                        }
                                    }

                                }
                            }

                            //-------------------------------------------- Section ยัดลง ORDER ------------------------------
                            if (!bUseFreeItemCode && !Promotion.FreeItem3.ItemCode.toString().equals("") && !Promotion.FreeItem3.ItemCode.isEmpty()) {
                                if (bUseFree == true) {
                                    // FreeQty3 × rounds, before any stock cap.
                                    iFreeQty = Promotion.FreeItem3.Qty * iRound;

                                    //---------------------------- Check Stock Van -------------------------------
                                    if (Order.OrderType.startsWith("VS")) {
                                        StockOnVan.Get_StockOnVan(context, Sales.VanNo, Promotion.FreeItem3.ItemCode);

                                        if (StockOnVan.StockOnVanRecord.IsRecord == true) {
                                            if (StockOnVan.StockOnVanRecord.OnhandQty > 0) {
                                                if (iFreeQty > StockOnVan.StockOnVanRecord.OnhandQty) {
                                                    sFreeItemCode = Promotion.FreeItem3.ItemCode;
                                                    // The message after this line shows the capped
                                                    // quantity.
                                                    iFreeQty = StockOnVan.StockOnVanRecord.OnhandQty;
                                                    Function.Msg(context, "FreeOverStock", "สินค้า " + Promotion.FreeItem3.ItemCode + " สามารถแถมได้เพียง " + iFreeQty.toString() + " ชิ้น.!!!");
                                                    sFreeUnitCode = Promotion.FreeItem3.UnitCode;
                                                    oFreeUnitFactor = Promotion.FreeItem3.UnitFactor;
                                                    sFreeGLAccount = Promotion.FreeItem3.GLAccount;
                                                    bUseFreeItemCode = true;
                                                    bOverOnhand = true;

                                                } else {
                                                    bUseFreeItemCode = true;
                                                }
                                            } else {
                                                // With no stock, slot 3 is passed over and slot 4 is
                                                // tried next.
                                                Function.Msg(context, "NoStockFree2", "ไม่สามารถแถมสินค้า " + Promotion.FreeItem3.ItemCode + " ได้.!!!");
                                                iFreeQty = 0;
                                            }
                                        } else {
                                            Function.Msg(context, "NoStockFree2", "ไม่สามารถแถมสินค้า " + Promotion.FreeItem3.ItemCode + " ได้.!!!");
                                            iFreeQty = 0;
                                        }
                                    } else {
                                        // Orders that are not "VS" take slot 3 in full.
                                        bUseFreeItemCode = true;
                                    }
                                    //--------------------------------------------------------------------Section จบ Chk Stock-----------------------------------------------
                                    if (iFreeQty > 0) {
                                        // One line in the configured unit, with no unit split.
                                        if (bOverOnhand == false) {
                                            Products.GetProductSKU(context, Promotion.FreeItem3.ItemCode);
                                            Products.GetUnitOfItem(context, Promotion.FreeItem3.ItemCode, Promotion.FreeItem3.UnitCode);

                                            iSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);
                                            iSeq = iSeq + 1;
                                            Order.IsRecord2 = false;
                                            Order.OrderNo2 = Order.OrderNo;
                                            Order.Seq = iSeq.shortValue();
                                            Order.ItemCode = Promotion.FreeItem3.ItemCode;
                                            Order.IsFree = (short) 1;
                                            Order.Cost = Products.SKU.Cost;
                                            Order.Price = Products.UnitOfItem.UnitPrice;
                                            Order.PackSize = Promotion.FreeItem3.UnitFactor.shortValue();
                                            Order.UnitCode = Promotion.FreeItem3.UnitCode;
                                            Order.UnitFactor = Promotion.FreeItem3.UnitFactor;
                                            Order.OrderQty = iFreeQty;
                                            Order.Amount = 0.0;
                                            Order.ItemDisc = 0.0;
                                            Order.ItemDiscBaht = 0.0;
                                            Order.ItemDiscPerAmt = 0.0;
                                            Order.DiscLevel1 = 0.0;
                                            Order.DiscLevel2 = 0.0;
                                            Order.DiscLevel3 = 0.0;
                                            Order.AvgShopTypeDisc = 0.0;
                                            Order.AvgCustDisc = 0.0;
                                            Order.AvgDiscBaht = 0.0;
                                            Order.AvgDiscPer = 0.0;
                                            Order.WhsCode = Sales.WhsCode;
                                            Order.VatAmount = 0.0;
                                            Order.NetAmount = 0.0;
                                            Order.FreeBy = iRound.toString();
                                            Order.Selected = (short) 0;
                                            Order.FlagFree = "";
                                            Order.FreeByPromType = Promotion.PromotionItem.PromType;
                                            Order.FreeByPromNo = Promotion.PromotionItem.PromNo;
                                            Order.FreeByPromCode = Promotion.PromotionItem.PromCode;

                                            Order.FreeByStepNo = iStepNo.shortValue();
                                            Order.GLAccount = Promotion.FreeItem3.GLAccount;
                                            Order.OrderType = Order.OrderType;

                                            //------------------------ Group Discount Detail ----------------------------//
                                            Order.AvgGroupDisc = 0.0;
                                            Order.GroupDiscLevel1 = 0.0;
                                            Order.GroupDiscLevel2 = 0.0;
                                            Order.GroupDiscLevel3 = 0.0;
                                            Order.GroupDiscPerAmt = 0.0;
                                            Order.GroupDiscBaht = 0.0;

                                            //--------------------- Discount Free Item Detail ---------------------------//
                                            Order.FreeItemDisc = 0.0;
                                            Order.FreeItemDiscBaht = 0.0;
                                            Order.FreeItemDiscPerAmt = 0.0;
                                            Order.FreeDiscLevel1 = 0.0;
                                            Order.FreeDiscLevel2 = 0.0;
                                            Order.FreeDiscLevel3 = 0.0;
                                            Order.FreeAvgGroupDisc = 0.0;
                                            Order.FreeGroupDiscLevel1 = 0.0;
                                            Order.FreeGroupDiscLevel2 = 0.0;
                                            Order.FreeGroupDiscLevel3 = 0.0;
                                            Order.FreeGroupDiscPerAmt = 0.0;
                                            Order.FreeGroupDiscBaht = 0.0;
                                            Order.Budget.BudgetCode = Promotion.Budget.BudgetCode;
                                            Order.Budget.AccountCode = Promotion.Budget.AccountCode;
                                            Order.Budget.SubAccountCode = Promotion.Budget.SubAccountCode;
                                            Order.Budget.CostCenterCode = Promotion.Budget.CostCenterCode;
                                            //-----------------------------------------------------------------//
                                            oResult = DBAdapter.SaveDetail(context);
                                            if (oResult == true) {
                                                if (Order.OrderType.startsWith("VS")) {
                                                    StockOnVan.Get_StockOnVan(context, Sales.VanNo, Promotion.FreeItem3.ItemCode);
                                                    //---- Update Stock On Van ----//
                                                    StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
                                                    StockOnVan.StockOnVanRecord.BFQty = 0;
                                                    StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;
                                                    oResult = DBAdapter.Save_StockOnVan(context);
                                                }
                                            }
                                        } else {
                                            Products.GetProductSKU(context, sFreeItemCode);
                                            // Capped case for slot 3. sFreeItemCode holds the slot
                                            // 3 code.
                                            Cu3 = DBAdapter.SelectUnitOfItemByUnitFactor(sFreeItemCode, (double) iFreeQty);

                                            try {
                                                Cu3.moveToFirst();
                                                if (Cu3.getCount() > 0) {
                                                    if (Cu3.moveToFirst()) {
                                                        do {
                                                            String oUnitCode_ = Cu3.getString(Cu3.getColumnIndex("UnitCode"));
                                                            Double oUnitFactor_ = Cu3.getDouble(Cu3.getColumnIndex("UnitFactor"));
                                                            Double oUnitPrice_ = Cu3.getDouble(Cu3.getColumnIndex("UnitPrice"));
                                                            if (iFreeQty > 0) {
                                                                Products.GetUnitOfItemByUnitFactor(context, sFreeItemCode, Double.valueOf(iFreeQty));
                                                                if (Products.UnitOfItem.IsRecord == true) {
                                                                    iSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);
                                                                    iSeq = iSeq + 1;
                                                                    Order.IsRecord2 = false;
                                                                    Order.OrderNo2 = Order.OrderNo;
                                                                    Order.Seq = iSeq.shortValue();
                                                                    Order.ItemCode = sFreeItemCode;
                                                                    Order.IsFree = (short) 1;
                                                                    Order.Cost = Products.SKU.Cost;
                                                                    Order.Price = Products.UnitOfItem.UnitPrice;
                                                                    Order.PackSize = Products.UnitOfItem.UnitFactor.shortValue();
                                                                    Order.UnitCode = Products.UnitOfItem.UnitCode;
                                                                    Order.UnitFactor = Products.UnitOfItem.UnitFactor;
                                                                    // The whole remainder goes into one line, so later
                                                                    // unit rows write nothing.
                                                                    Order.OrderQty = iFreeQty;
                                                                    Order.Amount = 0.0;
                                                                    Order.ItemDisc = 0.0;
                                                                    Order.ItemDiscBaht = 0.0;
                                                                    Order.ItemDiscPerAmt = 0.0;
                                                                    Order.DiscLevel1 = 0.0;
                                                                    Order.DiscLevel2 = 0.0;
                                                                    Order.DiscLevel3 = 0.0;

                                                                    Order.AvgShopTypeDisc = 0.0;
                                                                    Order.AvgCustDisc = 0.0;
                                                                    Order.AvgDiscBaht = 0.0;
                                                                    Order.AvgDiscPer = 0.0;
                                                                    Order.WhsCode = Sales.WhsCode;
                                                                    Order.VatAmount = 0.0;
                                                                    Order.NetAmount = 0.0;
                                                                    Order.FreeBy = iRound.toString();
                                                                    Order.Selected = (short) 0;
                                                                    Order.FlagFree = "";
                                                                    Order.FreeByPromType = Promotion.PromotionItem.PromType;
                                                                    Order.FreeByPromNo = Promotion.PromotionItem.PromNo;
                                                                    Order.FreeByPromCode = Promotion.PromotionItem.PromCode;

                                                                    Order.FreeByStepNo = iStepNo.shortValue();
                                                                    Order.GLAccount = sFreeGLAccount;
                                                                    Order.OrderType = Order.OrderType;

                                                                    //------------------------ Group Discount Detail ----------------------------//
                                                                    Order.AvgGroupDisc = 0.0;
                                                                    Order.GroupDiscLevel1 = 0.0;
                                                                    Order.GroupDiscLevel2 = 0.0;
                                                                    Order.GroupDiscLevel3 = 0.0;
                                                                    Order.GroupDiscPerAmt = 0.0;
                                                                    Order.GroupDiscBaht = 0.0;

                                                                    //--------------------- Discount Free Item Detail ---------------------------//
                                                                    Order.FreeItemDisc = 0.0;
                                                                    Order.FreeItemDiscBaht = 0.0;
                                                                    Order.FreeItemDiscPerAmt = 0.0;
                                                                    Order.FreeDiscLevel1 = 0.0;
                                                                    Order.FreeDiscLevel2 = 0.0;
                                                                    Order.FreeDiscLevel3 = 0.0;
                                                                    Order.FreeAvgGroupDisc = 0.0;
                                                                    Order.FreeGroupDiscLevel1 = 0.0;
                                                                    Order.FreeGroupDiscLevel2 = 0.0;
                                                                    Order.FreeGroupDiscLevel3 = 0.0;
                                                                    Order.FreeGroupDiscPerAmt = 0.0;
                                                                    Order.FreeGroupDiscBaht = 0.0;
                                                                    Order.Budget.BudgetCode = Promotion.Budget.BudgetCode;
                                                                    Order.Budget.AccountCode = Promotion.Budget.AccountCode;
                                                                    Order.Budget.SubAccountCode = Promotion.Budget.SubAccountCode;
                                                                    Order.Budget.CostCenterCode = Promotion.Budget.CostCenterCode;
                                                                    //-----------------------------------------------------------------------//
                                                                    oResult = DBAdapter.SaveDetail(context);
                                                                    if (oResult == true) {
                                                                        if (Order.OrderType.startsWith("VS")) {
                                                                            StockOnVan.Get_StockOnVan(context, Sales.VanNo, sFreeItemCode);
                                                                            //---- Update Stock On Van ----//
                                                                            StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
                                                                            StockOnVan.StockOnVanRecord.BFQty = 0;
                                                                            StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;
                                                                            oResult = DBAdapter.Save_StockOnVan(context);
                                                                        }
                                                                        iFreeQty = iFreeQty - Order.OrderQty;
                                                                    }
                                                                }
                                                            }
                                                        } while (Cu3.moveToNext());
                                                    }
                                                }
                                            } catch (Exception ex) {
                                                // Shown, logged and not rethrown. The step loop
                                                // continues.
                                                Function.Msg(context, "ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor(FreeItemCode 3))(PromotionLogic): " + ex.toString());
                                                Log.e("ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor(FreeItemCode 3))(PromotionLogic): " + ex.toString());
                                                ex.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                            //-------------------------------------------- Section ยัดลง ORDER ------------------------------
                            if (!bUseFreeItemCode && !Promotion.FreeItem4.ItemCode.toString().equals("") && !Promotion.FreeItem4.ItemCode.isEmpty()) {
                                if (bUseFree == true) {
                                    // FreeQty4 × rounds, before any stock cap.
                                    iFreeQty = Promotion.FreeItem4.Qty * iRound;

                                    //---------------------------- Check Stock Van -------------------------------
                                    if (Order.OrderType.startsWith("VS")) {
                                        StockOnVan.Get_StockOnVan(context, Sales.VanNo, Promotion.FreeItem4.ItemCode);
                                        if (StockOnVan.StockOnVanRecord.IsRecord == true) {
                                            if (StockOnVan.StockOnVanRecord.OnhandQty > 0) {
                                                // When stock covers the quantity nothing changes
                                                // here, and the full amount is written on the
                                                // uncapped path below.
                                                if (iFreeQty > StockOnVan.StockOnVanRecord.OnhandQty) {
                                                    sFreeItemCode = Promotion.FreeItem4.ItemCode;
                                                    iFreeQty = StockOnVan.StockOnVanRecord.OnhandQty;
                                                    Function.Msg(context, "FreeOverStock", "สินค้า " + Promotion.FreeItem4.ItemCode + " สามารถแถมได้เพียง " + iFreeQty.toString() + " ชิ้น.!!!");
                                                    sFreeUnitCode = Promotion.FreeItem4.UnitCode;
                                                    oFreeUnitFactor = Promotion.FreeItem4.UnitFactor;
                                                    sFreeGLAccount = Promotion.FreeItem4.GLAccount;
                                                    bOverOnhand = true;
                                                }
                                            } else {
                                                // No stock in the last slot: the step ends without
                                                // free goods.
                                                Function.Msg(context, "NoStockFree2", "ไม่สามารถแถมสินค้า " + Promotion.FreeItem4.ItemCode + " ได้.!!!");
                                                iFreeQty = 0;
                                            }
                                        } else {
                                            Function.Msg(context, "NoStockFree2", "ไม่สามารถแถมสินค้า " + Promotion.FreeItem4.ItemCode + " ได้.!!!");
                                            iFreeQty = 0;
                                        }
                                    }
                                    //--------------------------------------------------------------------Section จบ Chk Stock-----------------------------------------------
                                    if (iFreeQty > 0) {
                                        // One line in the configured unit, with no unit split.
                                        if (bOverOnhand == false) {
                                            Products.GetProductSKU(context, Promotion.FreeItem4.ItemCode);
                                            Products.GetUnitOfItem(context, Promotion.FreeItem4.ItemCode, Promotion.FreeItem4.UnitCode);

                                            iSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);
                                            iSeq = iSeq + 1;
                                            Order.IsRecord2 = false;
                                            Order.OrderNo2 = Order.OrderNo;
                                            Order.Seq = iSeq.shortValue();
                                            Order.ItemCode = Promotion.FreeItem4.ItemCode;
                                            Order.IsFree = (short) 1;
                                            Order.Cost = Products.SKU.Cost;
                                            Order.Price = Products.UnitOfItem.UnitPrice;
                                            Order.PackSize = Promotion.FreeItem4.UnitFactor.shortValue();
                                            Order.UnitCode = Promotion.FreeItem4.UnitCode;
                                            Order.UnitFactor = Promotion.FreeItem4.UnitFactor;
                                            Order.OrderQty = iFreeQty;
                                            Order.Amount = 0.0;
                                            Order.ItemDisc = 0.0;
                                            Order.ItemDiscBaht = 0.0;
                                            Order.ItemDiscPerAmt = 0.0;
                                            Order.DiscLevel1 = 0.0;
                                            Order.DiscLevel2 = 0.0;
                                            Order.DiscLevel3 = 0.0;
                                            Order.AvgShopTypeDisc = 0.0;
                                            Order.AvgCustDisc = 0.0;
                                            Order.AvgDiscBaht = 0.0;
                                            Order.AvgDiscPer = 0.0;
                                            Order.WhsCode = Sales.WhsCode;
                                            Order.VatAmount = 0.0;
                                            Order.NetAmount = 0.0;
                                            Order.FreeBy = iRound.toString();
                                            Order.Selected = (short) 0;
                                            Order.FlagFree = "";
                                            Order.FreeByPromType = Promotion.PromotionItem.PromType;
                                            Order.FreeByPromNo = Promotion.PromotionItem.PromNo;
                                            Order.FreeByPromCode = Promotion.PromotionItem.PromCode;

                                            Order.FreeByStepNo = iStepNo.shortValue();
                                            Order.GLAccount = Promotion.FreeItem4.GLAccount;
                                            Order.OrderType = Order.OrderType;

                                            //------------------------ Group Discount Detail ----------------------------//
                                            Order.AvgGroupDisc = 0.0;
                                            Order.GroupDiscLevel1 = 0.0;
                                            Order.GroupDiscLevel2 = 0.0;
                                            Order.GroupDiscLevel3 = 0.0;
                                            Order.GroupDiscPerAmt = 0.0;
                                            Order.GroupDiscBaht = 0.0;

                                            //--------------------- Discount Free Item Detail ---------------------------//
                                            Order.FreeItemDisc = 0.0;
                                            Order.FreeItemDiscBaht = 0.0;
                                            Order.FreeItemDiscPerAmt = 0.0;
                                            Order.FreeDiscLevel1 = 0.0;
                                            Order.FreeDiscLevel2 = 0.0;
                                            Order.FreeDiscLevel3 = 0.0;
                                            Order.FreeAvgGroupDisc = 0.0;
                                            Order.FreeGroupDiscLevel1 = 0.0;
                                            Order.FreeGroupDiscLevel2 = 0.0;
                                            Order.FreeGroupDiscLevel3 = 0.0;
                                            Order.FreeGroupDiscPerAmt = 0.0;
                                            Order.FreeGroupDiscBaht = 0.0;
                                            Order.Budget.BudgetCode = Promotion.Budget.BudgetCode;
                                            Order.Budget.AccountCode = Promotion.Budget.AccountCode;
                                            Order.Budget.SubAccountCode = Promotion.Budget.SubAccountCode;
                                            Order.Budget.CostCenterCode = Promotion.Budget.CostCenterCode;
                                            //-----------------------------------------------------------------//
                                            oResult = DBAdapter.SaveDetail(context);
                                            if (oResult == true) {
                                                if (Order.OrderType.startsWith("VS")) {
                                                    StockOnVan.Get_StockOnVan(context, Sales.VanNo, Promotion.FreeItem4.ItemCode);
                                                    //---- Update Stock On Van ----//
                                                    StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
                                                    StockOnVan.StockOnVanRecord.BFQty = 0;
                                                    StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;
                                                    oResult = DBAdapter.Save_StockOnVan(context);
                                                }
                                            }

                                        } else {
                                            Products.GetProductSKU(context, sFreeItemCode);
                                            // Capped case for slot 4. sFreeItemCode holds the slot
                                            // 4 code.
                                            Cu4 = DBAdapter.SelectUnitOfItemByUnitFactor(sFreeItemCode, (double) iFreeQty);

                                            try {
                                                Cu4.moveToFirst();
                                                if (Cu4.getCount() > 0) {

                                                    if (Cu4.moveToFirst()) {
                                                        do {
                                                            String oUnitCode_ = Cu4.getString(Cu4.getColumnIndex("UnitCode"));
                                                            Double oUnitFactor_ = Cu4.getDouble(Cu4.getColumnIndex("UnitFactor"));
                                                            Double oUnitPrice_ = Cu4.getDouble(Cu4.getColumnIndex("UnitPrice"));
                                                            if (iFreeQty > 0) {
                                                                Products.GetUnitOfItemByUnitFactor(context, sFreeItemCode, Double.valueOf(iFreeQty));
                                                                if (Products.UnitOfItem.IsRecord == true) {
                                                                    iSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);
                                                                    iSeq = iSeq + 1;
                                                                    Order.IsRecord2 = false;
                                                                    Order.OrderNo2 = Order.OrderNo;
                                                                    Order.Seq = iSeq.shortValue();
                                                                    Order.ItemCode = sFreeItemCode;
                                                                    Order.IsFree = (short) 1;
                                                                    Order.Cost = Products.SKU.Cost;
                                                                    Order.Price = Products.UnitOfItem.UnitPrice;
                                                                    Order.PackSize = Products.UnitOfItem.UnitFactor.shortValue();
                                                                    Order.UnitCode = Products.UnitOfItem.UnitCode;
                                                                    Order.UnitFactor = Products.UnitOfItem.UnitFactor;
                                                                    // The whole remainder goes into one line, so later
                                                                    // unit rows write nothing.
                                                                    Order.OrderQty = iFreeQty;
                                                                    Order.Amount = 0.0;
                                                                    Order.ItemDisc = 0.0;
                                                                    Order.ItemDiscBaht = 0.0;
                                                                    Order.ItemDiscPerAmt = 0.0;
                                                                    Order.DiscLevel1 = 0.0;
                                                                    Order.DiscLevel2 = 0.0;
                                                                    Order.DiscLevel3 = 0.0;

                                                                    Order.AvgShopTypeDisc = 0.0;
                                                                    Order.AvgCustDisc = 0.0;
                                                                    Order.AvgDiscBaht = 0.0;
                                                                    Order.AvgDiscPer = 0.0;
                                                                    Order.WhsCode = Sales.WhsCode;
                                                                    Order.VatAmount = 0.0;
                                                                    Order.NetAmount = 0.0;
                                                                    Order.FreeBy = iRound.toString();
                                                                    Order.Selected = (short) 0;
                                                                    Order.FlagFree = "";
                                                                    Order.FreeByPromType = Promotion.PromotionItem.PromType;
                                                                    Order.FreeByPromNo = Promotion.PromotionItem.PromNo;
                                                                    Order.FreeByPromCode = Promotion.PromotionItem.PromCode;

                                                                    Order.FreeByStepNo = iStepNo.shortValue();
                                                                    Order.GLAccount = sFreeGLAccount;
                                                                    Order.OrderType = Order.OrderType;

                                                                    //------------------------ Group Discount Detail ----------------------------//
                                                                    Order.AvgGroupDisc = 0.0;
                                                                    Order.GroupDiscLevel1 = 0.0;
                                                                    Order.GroupDiscLevel2 = 0.0;
                                                                    Order.GroupDiscLevel3 = 0.0;
                                                                    Order.GroupDiscPerAmt = 0.0;
                                                                    Order.GroupDiscBaht = 0.0;

                                                                    //--------------------- Discount Free Item Detail ---------------------------//
                                                                    Order.FreeItemDisc = 0.0;
                                                                    Order.FreeItemDiscBaht = 0.0;
                                                                    Order.FreeItemDiscPerAmt = 0.0;
                                                                    Order.FreeDiscLevel1 = 0.0;
                                                                    Order.FreeDiscLevel2 = 0.0;
                                                                    Order.FreeDiscLevel3 = 0.0;
                                                                    Order.FreeAvgGroupDisc = 0.0;
                                                                    Order.FreeGroupDiscLevel1 = 0.0;
                                                                    Order.FreeGroupDiscLevel2 = 0.0;
                                                                    Order.FreeGroupDiscLevel3 = 0.0;
                                                                    Order.FreeGroupDiscPerAmt = 0.0;
                                                                    Order.FreeGroupDiscBaht = 0.0;
                                                                    Order.Budget.BudgetCode = Promotion.Budget.BudgetCode;
                                                                    Order.Budget.AccountCode = Promotion.Budget.AccountCode;
                                                                    Order.Budget.SubAccountCode = Promotion.Budget.SubAccountCode;
                                                                    Order.Budget.CostCenterCode = Promotion.Budget.CostCenterCode;
                                                                    //-----------------------------------------------------------------------//
                                                                    oResult = DBAdapter.SaveDetail(context);
                                                                    if (oResult == true) {
                                                                        if (Order.OrderType.startsWith("VS")) {
                                                                            StockOnVan.Get_StockOnVan(context, Sales.VanNo, sFreeItemCode);
                                                                            //---- Update Stock On Van ----//
                                                                            StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
                                                                            StockOnVan.StockOnVanRecord.BFQty = 0;
                                                                            StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;
                                                                            oResult = DBAdapter.Save_StockOnVan(context);
                                                                        }
                                                                        iFreeQty = iFreeQty - Order.OrderQty;
                                                                    }
                                                                }
                                                            }
                                                        } while (Cu4.moveToNext());
                                                    }
                                                }

                                            } catch (Exception ex) {
                                                // Shown, logged and not rethrown. The step loop
                                                // continues.
                                                Function.Msg(context, "ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor(FreeItemCode 4))(PromotionLogic): " + ex.toString());
                                                Log.e("ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor(FreeItemCode 4))(PromotionLogic): " + ex.toString());
                                                ex.printStackTrace();
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    } while (C.moveToNext());
                }
            }
        } catch (Exception e) {
            // Any exception that reaches here stops the remaining steps and makes the call return
            // false. Examples are a null BreakBy or ItemCode, or a BreakQty of 0. Lines and stock
            // changes saved by earlier steps are not reverted by this method.
            Function.Msg(context, "ERROR", "ERROR IN CODE(Promotion_StepFree)(PromotionLogic): " + e.toString());
            Log.e("ERROR", "Promotion_StepFree(PromotionLogic): " + e.toString());
            e.printStackTrace();
            return false;
        }
        // Returns the result of the last save attempted, or false if none was attempted. An
        // earlier failed save followed by a successful one still returns true.
        return oResult;
    }

}
