package com.prirario.smartvan;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

/**
 * Promotion rules that write free-goods lines into the current order.
 */
public class PromotionLogic {

    /**
     * Adds free-item lines to the current order for step promotion pPromNo, based on the order's
     * total quantity and net amount. It reads the shared Promotion.DiscSeqHeader, Order and Sales
     * state. For van sales it also deducts the free goods from van stock. Returns the result of
     * the last save. It returns false when nothing was saved or when the outer catch runs.
     */
    public static boolean DiscSeq_StepFreeSKU(Context pContext, String pPromNo, Integer pTotalQty, Double pTotalNetAmount) {
        short loc_BreakSeqNo          = 0;
        Integer loc_BreakQty          = 0;
        Double  loc_BreakAmount       = 0.00;
        String  loc_FreeItemCode      = "";
        Integer loc_FreeQty           = 0;
        Double  loc_FreeUnitPrice     = 0.00;
        String  loc_FreeUnitCode      = "";
        Double  loc_FreeUnitFactor    = 1.00;
        Boolean loc_UseFree           = false;
        Integer loc_TotalQty          = 0;
        Double  loc_TotalNetAmount    = 0.00;
        boolean loc_Result            = false;
        boolean pFreeOverOnhand= false;

        Integer loc_Seq = 0;

        try {
            //----- SELECT FREE ITEM (STEP BY STEP) -----
            loc_TotalQty = pTotalQty;
            loc_TotalNetAmount = pTotalNetAmount;
            // Steps are applied in the order this cursor returns them, and each step that fires
            // uses up its multiples of the balance. The row order therefore decides which step
            // gets the quantity. Example: a total of 25 with breaks 10 then 5 gives 2 lots of the
            // first step and 1 of the second.
            Cursor dsStep = DBAdapter.Select_DiscSeqDetail(pPromNo, pTotalQty, pTotalNetAmount);
            dsStep.moveToFirst();
            try {
                if (dsStep.getCount() > 0) {
                    if (dsStep.moveToFirst()) {
                        do {
                            loc_Seq = dsStep.getInt(dsStep.getColumnIndex("Seq"));
                            loc_BreakQty = dsStep.getInt(dsStep.getColumnIndex("BreakQty"));
                            loc_BreakAmount = dsStep.getDouble(dsStep.getColumnIndex("BreakAmt"));
                            loc_FreeItemCode = dsStep.getString(dsStep.getColumnIndex("FreeItemCode"));
                            loc_FreeQty = dsStep.getInt(dsStep.getColumnIndex("FreeQty"));
                            loc_FreeUnitCode = dsStep.getString(dsStep.getColumnIndex("FreeUnitCode"));
                            loc_FreeUnitFactor = dsStep.getDouble(dsStep.getColumnIndex("FreeUnitFactor"));

                            // Steps with an empty free item code are skipped and do not use up any
                            // of the balance.
                            if (!"".equals(loc_FreeItemCode)) { //----- FREE ITEM CODE HAVE VALUE -----
                                // Reset for every step so that a step whose break is not reached
                                // adds nothing. loc_BreakSeqNo still holds the previous step's
                                // count and is only used when this flag is set.
                                loc_UseFree = false;
                                pFreeOverOnhand = false;
                                //----- FIND FREE ITEM --
                                if ("Q".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) { //----- BREAK BY QTY
                                    if (loc_TotalQty >= loc_BreakQty) {
                                        loc_UseFree = true;
                                        // The number of times the break is reached, rounded down.
                                        // Example: 25 / 10 gives 2 and leaves a balance of 5 for
                                        // later steps. A BreakQty of 0 throws ArithmeticException,
                                        // which the catch for the step loop reports, and no later
                                        // step runs. The count must fit in a short.
                                        loc_BreakSeqNo = (short) Math.abs(loc_TotalQty / loc_BreakQty);
                                        //----- FIND BALANCE -----
                                        loc_TotalQty = loc_TotalQty - (loc_BreakSeqNo * loc_BreakQty);
                                    }
                                }
                                else if ("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) { //----- BREAK BY AMOUNT
                                    if (loc_TotalNetAmount >= loc_BreakAmount) {
                                        loc_UseFree = true;
                                        // The double quotient is truncated by the cast. Example:
                                        // 1250.00 / 500.00 gives 2 and leaves a balance of 250.00
                                        // for later steps.
                                        loc_BreakSeqNo = (short) Math.abs(loc_TotalNetAmount / loc_BreakAmount);
                                        //----- FIND BALANCE -----
                                        loc_TotalNetAmount = loc_TotalNetAmount - (loc_BreakSeqNo * loc_BreakAmount);
                                    }
                                }

                                // Free quantity equals the step's FreeQty times the number of
                                // breaks reached. Example: 1 free per break with 2 breaks gives 2.
                                if (loc_UseFree) {
                                    //----- ADD FREE INTO ORDER -----
                                    //----- CHECK FREE QTY -----
                                    loc_FreeQty = loc_FreeQty * loc_BreakSeqNo;

                                    //----- CHECK QTY FREE OVER ON STOCK ON VAN
                                    if (Order.OrderType.startsWith("VS") == true) {
                                        // Only van-sale orders are limited by van stock. Other
                                        // order types book the full free quantity.
                                        StockOnVan.Get_StockOnVan(pContext, Sales.VanNo, loc_FreeItemCode);
                                        if (StockOnVan.StockOnVanRecord.IsRecord) {
                                            if (StockOnVan.StockOnVanRecord.OnhandQty > 0) {
                                                // Limit the free quantity to what is on the van and
                                                // tell the user. The flag sends this step through
                                                // the on-hand branch below.
                                                if (loc_FreeQty > StockOnVan.StockOnVanRecord.OnhandQty) {
                                                    loc_FreeQty = StockOnVan.StockOnVanRecord.OnhandQty;
                                                    Function.Msg(pContext, "FreeOverStock", "สินค้า " + loc_FreeItemCode + " สามารถแถมได้เพียง " + loc_FreeQty.toString() + " ชิ้น.!!!");
                                                    pFreeOverOnhand = true;
                                                }
                                            } else {
                                                // With no stock on hand, or no stock record, the
                                                // quantity is set to 0, so no free line is added for
                                                // this step.
                                                Function.Msg(pContext, "NoStockFree", "ไม่สามารถแถมสินค้า " + loc_FreeItemCode + " ได้.!!!");

                                                loc_FreeQty = 0;
                                            }
                                        } else {
                                            Function.Msg(pContext, "NoStockFree", "ไม่สามารถแถมสินค้า " + loc_FreeItemCode + " ได้.!!!");

                                            loc_FreeQty = 0;
                                        }
                                    }

                                    if (loc_FreeQty > 0) {
                                        if (pFreeOverOnhand == false) {
                                            Products.GetProductSKU(pContext, loc_FreeItemCode);

                                            //----- FIND UNIT CODE -----
                                            Cursor dsGroup = DBAdapter.SelectUnitOfItemByUnitFactor(loc_FreeItemCode, (double) loc_FreeQty.intValue());

                                            try {
                                                dsGroup.moveToFirst();
                                                if (dsGroup.getCount() > 0) {
                                                    if (dsGroup.moveToFirst()) {
                                                        do {
                                                            loc_FreeUnitCode = dsGroup.getString(dsGroup.getColumnIndex("UnitCode"));
                                                            loc_FreeUnitFactor = dsGroup.getDouble(dsGroup.getColumnIndex("UnitFactor"));
                                                            loc_FreeUnitPrice = dsGroup.getDouble(dsGroup.getColumnIndex("UnitPrice"));

                                                            // Once the free quantity is fully booked, the
                                                            // remaining unit rows add nothing.
                                                            if (loc_FreeQty > 0) {
                                                                //----- FIND UNIT FACTOR -----
                                                                Products.GetUnitOfItemByUnitFactor(pContext, loc_FreeItemCode, Double.valueOf(loc_FreeQty));

                                                                // If no unit record matches this quantity, this unit
                                                                // row adds no line.
                                                                if (Products.UnitOfItem.IsRecord) {
                                                                    //----- GET MAX SEQ ----
                                                                    Integer loc_MaxSeq = Order.GetMaxSeqOrder(pContext, Order.OrderNo);

                                                                    Order.IsRecord2 = false;

                                                                    Order.OrderNo2 = Order.OrderNo;
                                                                    Order.Seq = (short) (loc_MaxSeq + 1);
                                                                    Order.ItemCode = loc_FreeItemCode;
                                                                    Order.IsFree = 1; //----- FREE BY PROMOTION (1)
                                                                    Order.Cost = Products.SKU.Cost;
                                                                    Order.Price = Products.UnitOfItem.UnitPrice;
                                                                    Order.PackSize = Products.UnitOfItem.UnitFactor.shortValue();
                                                                    Order.UnitCode = Products.UnitOfItem.UnitCode;
                                                                    Order.UnitFactor = Products.UnitOfItem.UnitFactor.doubleValue();

                                                                    // Whole packs of the chosen unit, rounded down.
                                                                    // OrderQty converts them back to base units.
                                                                    // Example: 30 free with a factor of 12 gives 2 packs
                                                                    // and OrderQty 24, which leaves 6.
                                                                    Order.OrderQtyCS = (int) Math.abs(loc_FreeQty / Products.UnitOfItem.UnitFactor.doubleValue());
                                                                    Order.OrderQty = (int) (Order.OrderQtyCS * Order.UnitFactor);

                                                                    // A free line carries a zero amount, zero discounts,
                                                                    // zero VAT and a zero net amount. Price still holds
                                                                    // the unit price.
                                                                    Order.Amount = 0.00;

                                                                    Order.ItemDisc = 0.00;
                                                                    Order.ItemDiscBaht = 0.00;
                                                                    Order.ItemDiscPerAmt = 0.00;

                                                                    Order.DiscLevel1 = 0.00;
                                                                    Order.DiscLevel2 = 0.00;
                                                                    Order.DiscLevel3 = 0.00;

                                                                    Order.AvgShopTypeDisc = 0.00;
                                                                    Order.AvgCustDisc = 0.00;
                                                                    Order.AvgDiscBaht = 0.00;
                                                                    Order.AvgDiscPer = 0.00;

                                                                    Order.WhsCode = Sales.WhsCode;
                                                                    Order.VatAmount = 0.00;
                                                                    Order.NetAmount = 0.00;

                                                                    Order.FreeBy = Promotion.DiscSeqHeader.DiscType; //----- FREE ITEM RULE
                                                                    Order.Selected = 0;
                                                                    // The step Seq is stored both as text and as a
                                                                    // short, so the free line can be traced back to the
                                                                    // step that granted it.
                                                                    Order.FlagFree = loc_Seq.toString();

                                                                    Order.FreeByPromType = Promotion.DiscSeqHeader.DiscType; //----- FREE ITEM RULE
                                                                    Order.FreeByPromNo = Promotion.DiscSeqHeader.DiscSeq;
                                                                    Order.FreeByPromCode = Promotion.DiscSeqHeader.DiscSeq;

                                                                    Order.FreeByStepNo = (short) loc_Seq.intValue();

                                                                    Order.GLAccount = "";
                                                                    Order.OrderType = Order.OrderType;

                                                                    loc_Result = DBAdapter.SaveDetail(pContext);

                                                                    if (loc_Result) {
                                                                        if (Order.OrderType.startsWith("VS") == true) {
                                                                            //----- UPDATE STOCK ON VAN -----
                                                                            StockOnVan.Get_StockOnVan(pContext, Sales.VanNo, loc_FreeItemCode);
                                                                            StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
                                                                            StockOnVan.StockOnVanRecord.BFQty = 0;
                                                                            StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;

                                                                            // The part of the free quantity not yet booked, in
                                                                            // base units. Each later unit row books only this
                                                                            // remainder. When it reaches 0, the check above
                                                                            // skips the rest of the rows.
                                                                            loc_FreeQty = loc_FreeQty - Order.OrderQty;
                                                                            loc_Result = DBAdapter.Save_StockOnVan(pContext);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        } while (dsGroup.moveToNext());
                                                    }
                                                }
                                            }
                                            catch (Exception ex2) {
                                                // An error while booking units ends only this step.
                                                // The step loop goes on with the next step.
                                                Function.Msg(pContext, "ERROR", "ERROR IN CODE SelectUnitOfItemByUnitFactor(2)(PromotionLogic): " + ex2.toString());
                                                Log.e("ERROR", "SelectUnitOfItemByUnitFactor(2)(PromotionLogic): " + ex2.toString());
                                                ex2.printStackTrace();
                                            }
                                        }
                                        else {
                                            //----- RECALC QTY FREE BY FREE ON HAND -----
                                            Products.GetProductSKU(pContext, loc_FreeItemCode);

                                            //----- FIND UNIT CODE -----
                                            Cursor dsGroup = DBAdapter.SelectUnitOfItemByUnitFactor(loc_FreeItemCode, (double) loc_FreeQty.intValue());
                                            try {
                                                dsGroup.moveToFirst();
                                                if (dsGroup.getCount() > 0) {
                                                    if (dsGroup.moveToFirst()) {
                                                        do {
                                                            loc_FreeUnitCode = dsGroup.getString(dsGroup.getColumnIndex("UnitCode"));
                                                            loc_FreeUnitFactor = dsGroup.getDouble(dsGroup.getColumnIndex("UnitFactor"));
                                                            loc_FreeUnitPrice = dsGroup.getDouble(dsGroup.getColumnIndex("UnitPrice"));
                                                            if (loc_FreeQty > 0) {
                                                                //----- FIND UNIT FACTOR -----
                                                                Products.GetUnitOfItemByUnitFactor(pContext, loc_FreeItemCode, Double.valueOf(loc_FreeQty));

                                                                if (Products.UnitOfItem.IsRecord) {
                                                                    //----- GET MAX SEQ ----
                                                                    Integer loc_MaxSeq = Order.GetMaxSeqOrder(pContext, Order.OrderNo);

                                                                    Order.IsRecord2 = false;

                                                                    Order.OrderNo2 = Order.OrderNo;
                                                                    Order.Seq = (short) (loc_MaxSeq + 1);
                                                                    Order.ItemCode = loc_FreeItemCode;
                                                                    Order.IsFree = 1; //----- FREE BY PROMOTION (1)
                                                                    Order.Cost = Products.SKU.Cost;
                                                                    Order.Price = Products.UnitOfItem.UnitPrice;
                                                                    Order.PackSize = Products.UnitOfItem.UnitFactor.shortValue();
                                                                    Order.UnitCode = Products.UnitOfItem.UnitCode;
                                                                    Order.UnitFactor = Products.UnitOfItem.UnitFactor.doubleValue();

                                                                    Order.OrderQtyCS = (int) Math.abs(loc_FreeQty / Products.UnitOfItem.UnitFactor.doubleValue());
                                                                    Order.OrderQty = (int) (Order.OrderQtyCS * Order.UnitFactor);

                                                                    Order.Amount = 0.00;

                                                                    Order.ItemDisc = 0.00;
                                                                    Order.ItemDiscBaht = 0.00;
                                                                    Order.ItemDiscPerAmt = 0.00;

                                                                    Order.DiscLevel1 = 0.00;
                                                                    Order.DiscLevel2 = 0.00;
                                                                    Order.DiscLevel3 = 0.00;

                                                                    Order.AvgShopTypeDisc = 0.00;
                                                                    Order.AvgCustDisc = 0.00;
                                                                    Order.AvgDiscBaht = 0.00;
                                                                    Order.AvgDiscPer = 0.00;

                                                                    Order.WhsCode = Sales.WhsCode;
                                                                    Order.VatAmount = 0.00;
                                                                    Order.NetAmount = 0.00;

                                                                    Order.FreeBy = Promotion.DiscSeqHeader.DiscType; //----- FREE ITEM RULE
                                                                    Order.Selected = 0;
                                                                    Order.FlagFree = loc_Seq.toString();
                                                                    Order.FreeByPromType = Promotion.DiscSeqHeader.DiscType; //----- FREE ITEM RULE
                                                                    Order.FreeByPromNo = Promotion.DiscSeqHeader.DiscSeq;
                                                                    Order.FreeByPromCode = Promotion.DiscSeqHeader.DiscSeq;

                                                                    Order.FreeByStepNo = (short) loc_Seq.intValue();

                                                                    Order.GLAccount = "";
                                                                    Order.OrderType = Order.OrderType;

                                                                    loc_Result = DBAdapter.SaveDetail(pContext);

                                                                    if (loc_Result) {
                                                                        if (Order.OrderType.startsWith("VS") == true) {
                                                                            //----- UPDATE STOCK ON VAN -----
                                                                            StockOnVan.Get_StockOnVan(pContext, Sales.VanNo, loc_FreeItemCode);
                                                                            StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
                                                                            StockOnVan.StockOnVanRecord.BFQty = 0;
                                                                            StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;

                                                                            loc_FreeQty = loc_FreeQty - Order.OrderQty;
                                                                            loc_Result = DBAdapter.Save_StockOnVan(pContext);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        } while (dsGroup.moveToNext());
                                                    }
                                                }
                                            }
                                            catch (Exception ex2) {
                                                Function.Msg(pContext, "ERROR", "ERROR IN CODE SelectUnitOfItemByUnitFactor(dsGroup)(PromotionLogic): " + ex2.toString());
                                                Log.e("ERROR", "SelectUnitOfItemByUnitFactor(PromotionLogic): " + ex2.toString());
                                                ex2.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        } while (dsStep.moveToNext());
                    }
                }
            }
            catch (Exception ex1) {
                //----- ERROR WHILE WORKING THROUGH THE STEPS: KEEP THE RESULT SO FAR -----
                Function.Msg(pContext, "ERROR", "ERROR IN CODE SelectUnitOfItemByUnitFactor)(PromotionLogic): " + ex1.toString());
                // Errors that reach here stop the remaining steps. Lines already saved stay saved,
                // and the result so far is returned.
                Log.e("ERROR", "SelectUnitOfItemByUnitFactor(PromotionLogic): " + ex1.toString());
                ex1.printStackTrace();
            }
        }
        catch (Exception ex) {
            Function.Msg(pContext, "ERROR", "ERROR IN CODE DiscSeq_StepFreeSKU)(PromotionLogic): " + ex.toString());
            Log.e("ERROR", "DiscSeq_StepFreeSKU(PromotionLogic): " + ex.toString());
            ex.printStackTrace();
            // Only an error outside the step loop forces a false result.
            loc_Result = false;
        }

        return loc_Result;
    }

}
