/*
 * Applies sales promotions to the order held in Order's static fields: price-list repricing, item
 * and group discounts, free-goods lines, direct-ship points, and shop-type, customer and bill
 * discounts. Each routine reads order lines through DBAdapter cursors and loads promotion records
 * into Promotion's static holders such as PromotionItem, PromotionStep, PromotionDisc and Budget.
 * It then fills Order's static fields for one line and calls a DBAdapter save or update that takes
 * only the context. Because these holders are shared, each lookup must run just before the code
 * that reads it, and nested calls such as Promotion_StepDiscount or Promotion_StepFree overwrite
 * what their caller loaded. Van-sale orders, whose type starts with "VS", also lower the van's
 * on-hand stock for each free line written.
 */
package com.prirario.smartvan;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Every method is static and works on the single order named by Order.OrderNo, through state
 * shared in Order, Promotion, Products and StockOnVan, so two orders cannot be processed at the
 * same time without their values mixing. Errors are caught inside each routine, logged, and mostly
 * shown through Function.Msg. They are turned into a false, zero or empty result instead of being
 * thrown to the caller, so callers have to check return values rather than wrap calls in try
 * blocks.
 */
public class PromotionLogic {

    /**
     * Removes the order's free-by-promotion lines. For van-sale orders it first hands each line's
     * quantity to DBAdapter.UpdateStockOnVan together with the SKU's current on-hand figure. The
     * stock step has to come first because the quantities are read from the very lines that the
     * delete removes. The result is whatever Order.DeleteDetailFreeByPromotion reports, or false
     * if anything throws along the way.
     */
    public static boolean Delete_FreeByPromotion(Context context){
        boolean retVal = false;

        try{
            Cursor DsDetail;
            Integer OrderQty;
            // The cursor is opened for every order type, but only van sales walk it. Non-van
            // orders go straight to closing it and deleting the lines.
            DsDetail = DBAdapter.SelectDetailFreeByPromotion(Order.OrderNo);
            if(Order.OrderType.startsWith("VS")){
                DsDetail.moveToFirst();
                Short Seq;
                String ItemCode;
                String FreeBy;
                // An empty cursor does nothing here and falls through to the close and the delete,
                // so an order without free lines still reaches DeleteDetailFreeByPromotion and
                // returns its result.
                if(DsDetail.getCount() <= 0){}
                else{
                    if(DsDetail.moveToFirst()){
                        do{
                            Seq = (short)DsDetail.getInt(DsDetail.getColumnIndex("Seq"));
                            ItemCode = DsDetail.getString(DsDetail.getColumnIndex("ItemCode"));
                            OrderQty = DsDetail.getInt(DsDetail.getColumnIndex("OrderQty"));
                            FreeBy = DsDetail.getString(DsDetail.getColumnIndex("FreeBy"));

                            // GetProductSKU loads Products.SKU for this line's item, so the
                            // OnhandQty passed on the next call belongs to the same SKU. It must
                            // stay directly before UpdateStockOnVan, because Products.SKU is
                            // shared and is replaced for every line.
                            Products.GetProductSKU(context,ItemCode);
                            //  Stock on van
                            DBAdapter.UpdateStockOnVan(context, true, Sales.VanNo, ItemCode, Products.SKU.OnhandQty, OrderQty);
                        }while(DsDetail.moveToNext());
                    }
                }
            }
            DsDetail.close();
            // The delete runs after the cursor is closed and for every order type. Its boolean
            // becomes the method's result.
            retVal = Order.DeleteDetailFreeByPromotion(context, Order.OrderNo);

        }
        catch(Exception ex){
            Function.Msg(context, "ERROR", "ERROR IN CODE(DeleteFreeByPromotion)(PromotionLogic): "+ex.toString());
            Log.e("ERROR","DeleteFreeByPromotion(PromotionLogic): " + ex.toString());
            ex.printStackTrace();
            retVal = false;
        }
        return retVal;
    }
    /**
     * Resets every order line's NetAmount and NetAmountOfTax to its Amount and AmountOfTax, each
     * passed through NumberFormat.format with 4, and recomputes VAT from them, so that later
     * promotion passes start from undiscounted figures. The result is the last line update's
     * outcome: true when the order has no lines, and false when an exception is caught.
     */
    public static boolean Update_DetailBeforePromotion(Context context){
        boolean retVal = true;

        Log.i("BB","Update_DetailBeforePromotion");

        Cursor DsDetail;

        Short Seq;
        String ItemCode;
        Double Amount;
        String VatStatus;
        Integer OrderQty;
        Double Factor6;
        Double Factor7;

        Double NetAmount;
        Double AmountOfTax;
        Double NetAmountOfTax;
        Double VatAmount;

        try {
            // SelectDetail is called with false, and the same false goes to
            // Order.UpdateDetailBeforePromotion below, so both the read and the write work on the
            // same kind of line.
            DsDetail = DBAdapter.SelectDetail(Order.OrderNo, false);
            if (DsDetail.getCount() <= 0) {
            } else {
                if (DsDetail.moveToFirst()) {
                    do {
                        Seq = (short) DsDetail.getInt(DsDetail.getColumnIndex("Seq"));
                        ItemCode = DsDetail.getString(DsDetail.getColumnIndex("ItemCode"));
                        Amount = DsDetail.getDouble(DsDetail.getColumnIndex("Amount"));
                        VatStatus = DsDetail.getString(DsDetail.getColumnIndex("VatStatus"));
                        OrderQty = DsDetail.getInt(DsDetail.getColumnIndex("OrderQty"));
                        Factor6 = DsDetail.getDouble(DsDetail.getColumnIndex("Factor6"));
                        Factor7 = DsDetail.getDouble(DsDetail.getColumnIndex("Factor7"));
                        NetAmount = NumberFormat.format(Amount, 4);
                        AmountOfTax = DsDetail.getDouble(DsDetail.getColumnIndex("AmountOfTax"));
                        NetAmountOfTax = NumberFormat.format(AmountOfTax, 4);

                        // VAT comes from the tax-base amount only when Factor6 equals exactly 1.0
                        // and Factor7 is positive; in every other case it comes from the line's
                        // net amount. Example: Amount 107, AmountOfTax 100, Factor6 1 and Factor7
                        // 0.5 gives VAT on 100, while Factor6 0 gives VAT on 107. Double.equals
                        // compares exact values, so 0.9999 does not count as 1.
                        if (Factor6.equals(1D) && Factor7 > 0D)
                            VatAmount = OrderLogic.Calculate_Vat(context, NetAmountOfTax, VatStatus);
                        else
                            VatAmount = OrderLogic.Calculate_Vat(context, NetAmount, VatStatus);
                        Log.i("BB","Seq : " + Seq);
                        Log.i("BB","ItemCode : " + ItemCode);
                        Log.i("BB","VatAmount : " + VatAmount);
                        // retVal is overwritten for each line, so only the last line's update
                        // result survives to the return value. A failed update on an earlier line
                        // is not reflected unless a later one also fails.
                        retVal = Order.UpdateDetailBeforePromotion(context, Order.OrderNo, Seq, ItemCode, false, NetAmount, VatAmount, NetAmountOfTax);
                    } while (DsDetail.moveToNext());
                }
            }
            DsDetail.close();
        }catch(Exception ex){
            Function.Msg(context, "ERROR", "ERROR IN CODE(Update_DetailBeforePromotion)(PromotionLogic): "+ex.toString());
            Log.e("ERROR","Update_DetailBeforePromotion(PromotionLOgic): " + ex.toString());
            ex.printStackTrace();
            retVal = false;
        }
        return retVal;
    }
    /**
     * Reprices order lines from promotion price lists of type PPL. For each PPL group, every group
     * item on the order must reach its MinimumOrder, enough items must have a positive amount, and
     * a step must match the totals. Each matching order line whose price-list price is not zero
     * then gets a new Price, Amount, NetAmount and VAT, plus a FreeBy tag and budget codes.
     * Returns the last line update's result, true when nothing applied, and false on error or when
     * a group item falls short.
     */
    public static boolean Promotion_PriceList(Context context){
        boolean retVal = true;
        try{

            // Retrieve Promotion PromType = PPL
            String PromType = "PPL";
            Cursor DsGroupItem;
            Boolean CheckMinimumOrder;

            Cursor DsDetail;
            Cursor DsOrderDetail;

            // The customer's UsePromotionPriceList value is passed with the promotion type, and
            // the same value goes to Get_Budget and GetPromotionItem below, so all three lookups
            // see the same selection of PPL promotions.
            DsDetail = DBAdapter.SelectPromotionGroup(PromType, Customer.UsePromotionPriceList);

            DsDetail.moveToFirst();

            String PromCode;
            Integer MinimumSKU;
            Short DefaultUnit;
            Short EqualPackSize;
            Short AllItem;

            Integer countMinimumSKU;
            Integer SumTotalQtyBigUnit;
            Integer SumTotalQty;
            Double SumTotalAmount;

            String ItemCode;
            Integer MinimumOrder;
            Integer SumOrderQty;
            Double SumAmount;

            Integer QtyBigUnit = null;
            String UnitCode = "";

            Double Cost;

            Short Seq;
            Integer OrderQty;
            Double UnitFactor;
            Double Price;
            Double Amount;
            Double NetAmount;
            Double VatAmount;
            String VatStatus;

            if (DsDetail.getCount() <= 0) {
            } else {
                if (DsDetail.moveToFirst()) {
                    do {
                        PromCode = DsDetail.getString(DsDetail.getColumnIndex("PromCode"));
                        MinimumSKU = DsDetail.getInt(DsDetail.getColumnIndex("MinimumSKU"));
                        DefaultUnit = (short)DsDetail.getInt(DsDetail.getColumnIndex("DefaultUnit"));
                        EqualPackSize = (short)DsDetail.getInt(DsDetail.getColumnIndex("EqualPackSize"));
                        AllItem = (short)DsDetail.getInt(DsDetail.getColumnIndex("AllItem"));

                        // The counters and totals are reset at the start of each promotion row, so
                        // one group's sums never carry into the next group's step lookup.
                        countMinimumSKU = 0;
                        CheckMinimumOrder = false;
                        SumTotalQtyBigUnit = 0;
                        SumTotalQty = 0;
                        SumTotalAmount = 0D;

                        // Check whether the promotion covers all items
                        if (AllItem==1) {
                            // AllItem 1 uses a query over all items instead of the group's listed
                            // items. Both queries return per-item rows with ItemCode,
                            // MinimumOrder, SumOrderQty and SumAmount, which the loop below reads.
                            DsGroupItem = DBAdapter.Select_PromGroupItem_AllItem(PromCode, Order.OrderNo);
                        } else {
                            DsGroupItem = DBAdapter.Select_PromGroupItem_PPL(PromCode,Order.OrderNo);
                        }
                        DsGroupItem.moveToFirst();
                        if (DsGroupItem.getCount() <= 0) {
                        } else {
                            if (DsGroupItem.moveToFirst()) {
                                do {
                                    ItemCode = DsGroupItem.getString(DsGroupItem.getColumnIndex("ItemCode"));
                                    MinimumOrder = DsGroupItem.getInt(DsGroupItem.getColumnIndex("MinimumOrder"));
                                    SumOrderQty = DsGroupItem.getInt(DsGroupItem.getColumnIndex("SumOrderQty"));
                                    SumAmount = DsGroupItem.getDouble(DsGroupItem.getColumnIndex("SumAmount"));
                                    // Every item row must reach its MinimumOrder. The first row
                                    // that falls short closes both cursors and returns false from
                                    // the whole method, so later PPL promotions are not tried
                                    // either. A row with a zero SumAmount passes this check but
                                    // adds nothing to countMinimumSKU or to the totals.
                                    if (SumOrderQty >= MinimumOrder) {
                                        CheckMinimumOrder = true;
                                        if (SumAmount > 0D) {
                                            countMinimumSKU++;
                                            // With DefaultUnit 1 the quantity is also counted in
                                            // the item's default unit, using integer division by
                                            // the truncated factor. For example, 30 pieces at
                                            // factor 12 add 2, and the remaining 6 pieces are
                                            // dropped. QtyBigUnit is recomputed only when
                                            // Get_DefaultUnit finds a unit record.
                                            if (DefaultUnit==1) {
                                                Products.Get_DefaultUnit(context, ItemCode);

                                                Double Default_Factor = Products.UnitOfItem.UnitFactor;
                                                Integer Default_Qty = Default_Factor.intValue();

                                                if (Products.UnitOfItem.IsRecord) {
                                                    QtyBigUnit = SumOrderQty / Default_Qty;
                                                }
                                                SumTotalQtyBigUnit = SumTotalQtyBigUnit+QtyBigUnit;
                                            }
                                            SumTotalQty = SumTotalQty + SumOrderQty;
                                            SumTotalAmount = SumTotalAmount + SumAmount;
                                        }
                                    } else {
                                        CheckMinimumOrder = false;
                                        DsGroupItem.close();
                                        DsDetail.close();
                                        return false;
                                    }

                                } while (DsGroupItem.moveToNext());
                            }
                        }

                        // Reaching this point with CheckMinimumOrder true means at least one row
                        // was read and none fell short. An empty group leaves it false, and the
                        // promotion is skipped without repricing.
                        if (CheckMinimumOrder==true) {
                            if (countMinimumSKU >= MinimumSKU) {
                                // Retrieve data from budget by promotion code
                                Promotion.Get_Budget(context, PromType, Customer.UsePromotionPriceList);

                                // GetPromotionItem loads Promotion.PromotionItem for this
                                // promotion code. When it finds no record, the group's lines are
                                // left at their current prices.
                                Promotion.GetPromotionItem(context, PromType, Customer.UsePromotionPriceList, PromCode);
                                if (Promotion.PromotionItem.IsRecord) {
                                    // UnitCode is shared with the repricing loop below. It is ""
                                    // for the first promotion and afterwards holds the unit code
                                    // of the last order line read, and that value is what these
                                    // step lookups receive.
                                    if (DefaultUnit == 1) {
                                        Promotion.GetPromotionStepBigUnit(context, DefaultUnit, SumTotalQtyBigUnit, UnitCode, SumTotalAmount);
                                    } else {
                                        Promotion.GetPromotionStep(context, SumTotalQty, UnitCode, SumTotalAmount);
                                    }

                                    // A matching step is required. Its FreeItemCode1 is the first
                                    // argument of the price-list lookup, and its PromType and
                                    // FreeItemCode1 form the FreeBy tag.
                                    if (Promotion.PromotionStep.IsRecord) {
                                        // The same group-item cursor is rewound and walked a
                                        // second time, now to reach the order lines of each
                                        // qualifying item.
                                        DsGroupItem.moveToFirst();
                                        if (DsGroupItem.getCount() <= 0) {
                                        } else {
                                            if (DsGroupItem.moveToFirst()) {
                                                do {
                                                    ItemCode = DsGroupItem.getString(DsGroupItem.getColumnIndex("ItemCode"));
                                                    // Retrieve data from Order Detail
                                                    DsOrderDetail = DBAdapter.Select_Detail_PPL(Order.OrderNo, ItemCode);
                                                    DsOrderDetail.moveToFirst();
                                                    if (DsOrderDetail.getCount() <= 0) {
                                                    } else {
                                                        if (DsOrderDetail.moveToFirst()) {
                                                            do {
                                                                Seq = DsOrderDetail.getShort(DsOrderDetail.getColumnIndex("Seq"));
                                                                ItemCode = DsOrderDetail.getString(DsOrderDetail.getColumnIndex("ItemCode"));
                                                                OrderQty = DsOrderDetail.getInt(DsOrderDetail.getColumnIndex("OrderQty"));
                                                                UnitCode = DsOrderDetail.getString(DsOrderDetail.getColumnIndex("UnitCode"));
                                                                UnitFactor = DsOrderDetail.getDouble(DsOrderDetail.getColumnIndex("UnitFactor"));
                                                                Cost = DsOrderDetail.getDouble(DsOrderDetail.getColumnIndex("Cost"));
                                                                Price = DsOrderDetail.getDouble(DsOrderDetail.getColumnIndex("Price"));
                                                                Amount = DsOrderDetail.getDouble(DsOrderDetail.getColumnIndex("Amount"));
                                                                VatStatus = DsOrderDetail.getString(DsOrderDetail.getColumnIndex("VatStatus"));

                                                                // Retrieve price from Price List
                                                                Price = Promotion.Get_PriceList(context, Promotion.PromotionStep.FreeItemCode1, ItemCode, UnitCode);
                                                                // A price of 0 from Get_PriceList leaves this order
                                                                // line untouched; only lines with a non-zero price
                                                                // are recalculated and written.
                                                                if (Price!=0) {
                                                                    // Cal Amount and vat
                                                                    Amount = (OrderQty/UnitFactor) * Price;
                                                                    NetAmount = Amount;
                                                                    // calculate vat
                                                                    VatAmount = OrderLogic.Calculate_Vat(context, NetAmount, VatStatus,Cost);

                                                                    // Get data from order detail
                                                                    Order.GetDetail(context, Order.OrderNo, Seq, ItemCode, false);
                                                                    // Order.GetDetail runs first. The fields set here
                                                                    // then replace what it loaded, because
                                                                    // Update_Detail_PPL takes no arguments and works
                                                                    // from Order's static fields.
                                                                    Order.Cost = Cost;
                                                                    Order.Price = Price;
                                                                    Order.Amount = Amount;
                                                                    Order.NetAmount = NetAmount;
                                                                    Order.VatAmount = VatAmount;
                                                                    // FreeBy becomes the step's PromType, a pipe and the
                                                                    // step's FreeItemCode1. For example, PromType PPL
                                                                    // with FreeItemCode1 X gives "PPL|X".
                                                                    Order.FreeBy = Promotion.PromotionStep.PromType + "|" + Promotion.PromotionStep.FreeItemCode1;
                                                                    Order.Budget.BudgetCode = Promotion.Budget.BudgetCode;
                                                                    Order.Budget.AccountCode = Promotion.Budget.AccountCode;
                                                                    Order.Budget.SubAccountCode = Promotion.Budget.SubAccountCode;
                                                                    Order.Budget.CostCenterCode = Promotion.Budget.CostCenterCode;

                                                                    // retVal is replaced by each line update, so the
                                                                    // method reports the last repriced line's outcome.
                                                                    retVal = DBAdapter.Update_Detail_PPL();
                                                                }
                                                            } while (DsOrderDetail.moveToNext());
                                                        }
                                                    }
                                                    DsOrderDetail.close();
                                                } while (DsGroupItem.moveToNext());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The group-item cursor is closed once per promotion, after both walks
                        // over it. The early-return path closes it separately.
                        DsGroupItem.close();
                    } while (DsDetail.moveToNext());
                }
            }
            DsDetail.close();
        }catch(Exception ex){
            Function.Msg(context, "ERROR", "ERROR IN CODE(Promotion_PriceList)(PromotionLogic): "+ex.toString());
            Log.e("ERROR","Promotion_PriceList(PromotionLOgic): " + ex.toString());
            ex.printStackTrace();
            retVal = false;
        }
        return retVal;
    }

    /**
     * Orders the four promotion kinds DCI, DCG, FRI and FRG by their priority numbers, highest
     * first, and returns the codes in that order. Ties mostly go to the kind named earlier,
     * because each check uses >= against later kinds and > against earlier ones. Example:
     * priorities 1, 3, 2, 3 give DCG, FRG, FRI, DCI. A null argument throws when it is unboxed,
     * and the catch then returns the fixed order DCI, DCG, FRI, FRG.
     */
    public static String[] Sort_Priority(Context context, Short DiscItem_P, Short DiscGroup_P, Short FreeItem_P, Short FreeGroup_P){
        // The four slots are filled in priority order by the nested branches below; the catch
        // fills all four itself.
        String[] sortP = new String[4];
        String DISC_ITEM = "DCI"; //Discount by item
        String DISC_GROUP = "DCG";

        String FREE_ITEM = "FRI";
        String FREE_GROUP = "FRG";

        try{
            // DCI leads when it is at least as high as every other priority. The nested checks
            // then order the remaining three in the same way.
            if (DiscItem_P>=DiscGroup_P && DiscItem_P>=FreeItem_P && DiscItem_P>=FreeGroup_P)
            {
                sortP[0]=DISC_ITEM;
                if (DiscGroup_P>=FreeItem_P && DiscGroup_P>=FreeGroup_P )
                {
                    sortP[1] = DISC_GROUP;
                    if (FreeItem_P >= FreeGroup_P )
                    {
                        sortP[2] = FREE_ITEM;
                        sortP[3] = FREE_GROUP;
                    }
                    else
                    {
                        sortP[2] = FREE_GROUP;
                        sortP[3] = FREE_ITEM;
                    }
                }
                else if (FreeItem_P>=DiscGroup_P && FreeItem_P>=FreeGroup_P )
                {
                    sortP[1]=FREE_ITEM;
                    if (DiscGroup_P >=FreeGroup_P )
                    {
                        sortP[2]=DISC_GROUP;
                        sortP[3]=FREE_GROUP;
                    }
                    else
                    {
                        sortP[2]=FREE_GROUP;
                        sortP[3]=DISC_GROUP;
                    }
                }
                else if (FreeGroup_P >= DiscGroup_P && FreeGroup_P>=FreeGroup_P )
                {
                    sortP[1]=FREE_GROUP;
                    if (DiscGroup_P >= FreeItem_P )
                    {
                        sortP[2]=DISC_GROUP;
                        sortP[3]=FREE_ITEM;
                    }
                    else
                    {
                        sortP[2]=FREE_ITEM;
                        sortP[3]=DISC_GROUP;
                    }
                }
            }
            else if (DiscGroup_P>DiscItem_P && DiscGroup_P>=FreeItem_P && DiscGroup_P >=FreeGroup_P)
            {
                // DCG leads only when it is strictly above DCI and at least FRI and FRG, so a
                // DCI–DCG tie keeps DCI first.
                sortP[0]=DISC_GROUP;
                if (DiscItem_P >= FreeItem_P && DiscItem_P>= FreeGroup_P)
                {
                    sortP[1]=DISC_ITEM;
                    if (FreeItem_P>= FreeGroup_P)
                    {
                        sortP[2]=FREE_ITEM;
                        sortP[3]=FREE_GROUP;
                    }
                    else
                    {
                        sortP[2]=FREE_GROUP;
                        sortP[3]=FREE_ITEM;
                    }
                }
                else if (FreeItem_P >= DiscItem_P&& FreeItem_P>=FreeGroup_P)
                {
                    sortP[1]=FREE_ITEM;
                    if (DiscItem_P >= FreeGroup_P)
                    {
                        sortP[2]=DISC_ITEM;
                        sortP[3]=FREE_GROUP;
                    }
                    else
                    {
                        sortP[2]=FREE_GROUP;
                        sortP[3]=DISC_ITEM;
                    }
                }
                else if (FreeGroup_P>=DiscItem_P && FreeGroup_P>=FreeItem_P)
                {
                    sortP[1]=FREE_GROUP;
                    if (DiscItem_P>=FreeItem_P)
                    {
                        sortP[2]=DISC_ITEM;
                        sortP[3]=FREE_ITEM;
                    }
                    else
                    {
                        sortP[2]=FREE_ITEM;
                        sortP[3]=DISC_ITEM;
                    }
                }
            }
            else if (FreeItem_P>=DiscItem_P && FreeItem_P>=DiscGroup_P&& FreeItem_P>=FreeGroup_P) {
                // FRI leads when it is at least every other priority and neither DCI nor DCG won
                // above. For example, priorities 1, 1, 2, 0 give FRI, DCI, DCG, FRG.
                sortP[0]=FREE_ITEM;
                if (DiscItem_P>=DiscGroup_P && DiscItem_P>= FreeGroup_P)
                {
                    sortP[1]=DISC_ITEM;
                    if (DiscGroup_P >= FreeGroup_P)
                    {
                        sortP[2]=DISC_GROUP;
                        sortP[3]=FREE_GROUP;
                    }
                    else
                    {
                        sortP[2]=FREE_GROUP;
                        sortP[3]=DISC_GROUP;
                    }
                }
                else if (DiscGroup_P>DiscItem_P && DiscGroup_P >= FreeGroup_P)
                {
                    sortP[1]=DISC_GROUP;
                    if (DiscItem_P>=FreeGroup_P)
                    {
                        sortP[2]=DISC_ITEM;
                        sortP[3]=FREE_GROUP;
                    }
                    else
                    {
                        sortP[2]=FREE_GROUP;
                        sortP[3]=DISC_ITEM;
                    }
                }
                else if (FreeGroup_P>= DiscItem_P && FreeGroup_P>= DiscGroup_P)
                {
                    sortP[1]=FREE_GROUP;
                    if (DiscItem_P >= DiscGroup_P)
                    {
                        sortP[2]=DISC_ITEM;
                        sortP[3]=DISC_GROUP;
                    }
                    else
                    {
                        sortP[2]=DISC_GROUP;
                        sortP[3]=DISC_ITEM;
                    }
                }
            }
            else if (FreeGroup_P>FreeItem_P && FreeGroup_P>=DiscItem_P && FreeGroup_P>=DiscGroup_P) {
                // FRG leads only when it is strictly above FRI and at least DCI and DCG, so an
                // FRI–FRG tie keeps FRI ahead.
                sortP[0]=FREE_GROUP;
                if (DiscItem_P>=FreeItem_P && DiscItem_P >= DiscGroup_P)
                {
                    sortP[1]=DISC_ITEM;
                    if (FreeItem_P>=DiscGroup_P)
                    {
                        sortP[2]=FREE_ITEM;
                        sortP[3]=DISC_GROUP;
                    }
                    else
                    {
                        sortP[2]=DISC_GROUP;
                        sortP[3]=FREE_ITEM;
                    }
                }
                else if (DiscGroup_P> DiscItem_P && DiscGroup_P>= FreeItem_P)
                {
                    sortP[1]=DISC_GROUP;
                    if (DiscItem_P>=FreeItem_P)
                    {
                        sortP[2]=DISC_ITEM;
                        sortP[3]=FREE_ITEM;
                    }
                    else
                    {
                        sortP[2]=FREE_ITEM;
                        sortP[3]=DISC_ITEM;
                    }
                }
                else if (FreeItem_P >= DiscItem_P && FreeItem_P>=DiscGroup_P)
                {
                    sortP[1]=FREE_ITEM;
                    if (DiscItem_P>=DiscGroup_P)
                    {
                        sortP[2]=DISC_ITEM;
                        sortP[3]=DISC_GROUP;
                    }
                    else
                    {
                        sortP[2]=DISC_GROUP;
                        sortP[3]=DISC_ITEM;
                    }
                }
            }
        }catch(Exception ex){
            Function.Msg(context, "ERROR", "ERROR IN CODE(Sort_Priority)(PromotionLogic): "+ex.toString());
            Log.e("ERROR","Sort_Priority(PromotionLogic): " + ex.toString());
            ex.printStackTrace();

            // Fallback order used when any comparison throws, such as when an argument is null.
            sortP[0]=DISC_ITEM;
            sortP[1]=DISC_GROUP;
            sortP[2]=FREE_ITEM;
            sortP[3]=FREE_GROUP;
        }
        return sortP;
    }

	
	/**
	 * Computes the discount for a quantity and amount against the current promotion's steps and
	 * stores it in Promotion.PromotionDisc; nothing is returned. The caller must load
	 * Promotion.PromotionItem first, because BreakBy, PerPC and DiscFor are read from it. Fixed
	 * baht amounts from the step rows are summed first, then up to three percentage levels from
	 * PromotionStep are applied one after another.
	 */
	public static void Promotion_StepDiscount(Context context, Integer iQty, Double Iamount) {
		
		Double iRoundDiscBaht = 0.0, DiscBaht1 = 0.0, DiscLevel1 = 0.0, DiscLevel2 = 0.0, DiscLevel3 = 0.0;
		Integer BreakQty = 0;
		Double BreakAmt = 0.0, BreakUnitFactor = 0.0, AllDisc = 0.0;			
		
		// TempQty and TempAmount hold what is left after each step takes its whole rounds. iQty
		// and Iamount stay unchanged for the step lookup and the percentage levels.
		Integer TempQty = iQty;
		Double  TempAmount = Iamount;
		
		try {
			
			Log.i("Promotion_StepDiscount -> TempQty= ", ""+TempQty);
			Log.i("Promotion_StepDiscount -> TempAmount= ", ""+TempAmount);
			
			// Step rows are used in the cursor's order, and each one takes as many whole rounds as
			// fit into what earlier rows left, so the row order decides the result. Example with a
			// quantity break, 25 units, and steps of 10 units for 50 baht and then 3 units for 10
			// baht: 2 rounds give 100 and leave 5, then 1 round gives 10 and leaves 2, for a total
			// of 110.
			Cursor dsDiscount = DBAdapter.SelectPromotionStep(iQty, Iamount);
			dsDiscount.moveToFirst();
			
			if(dsDiscount.getCount() > 0){
				if(dsDiscount.moveToFirst()){
					do{
						DiscBaht1 = dsDiscount.getDouble(dsDiscount.getColumnIndex("DiscBaht"));
						Log.i("Promotionlogic -> DiscBaht1= ", ""+DiscBaht1);
						// BreakBy is upper-cased before comparing, so "q" and "Q" both select the
						// quantity branch. A null BreakBy throws here and ends in the catch,
						// leaving PromotionDisc unchanged.
						if("Q".equals(Promotion.PromotionItem.BreakBy.toUpperCase())){
							{
								BreakQty = dsDiscount.getInt(dsDiscount.getColumnIndex("BreakQty"));
								BreakUnitFactor = dsDiscount.getDouble(dsDiscount.getColumnIndex("BreakUnitFactor"));
								
								// per-piece promotions use the first step only
								if(Promotion.PromotionItem.PerPC == 1){
									// The full quantity is divided by BreakUnitFactor in floating
									// point, not in whole units. For example, 30 units at factor
									// 12 with 5 baht give 2.5 × 5 = 12.5.
									iRoundDiscBaht = Math.abs(iQty / BreakUnitFactor) * DiscBaht1;
									break;
								}
								else{
									if(TempQty >= BreakQty){
										// Integer division already floors TempQty / BreakQty, e.g.
										// 25 / 10 = 2, leaving 5 for later steps. A BreakQty of 0
										// throws ArithmeticException and ends in the catch.
										Integer IRound = Math.abs(TempQty / BreakQty);
										iRoundDiscBaht += IRound * DiscBaht1;
										TempQty = TempQty - (IRound * BreakQty);
									}
								}
							}
						}
						else{
							if("A".equals(Promotion.PromotionItem.BreakBy.toUpperCase())){
								{
									BreakAmt = dsDiscount.getDouble(dsDiscount.getColumnIndex("BreakAmt"));
									if(TempAmount >= BreakAmt){
										// For amount breaks the quotient is cast to int, which
										// floors positive values. For example, 2750 against a
										// BreakAmt of 1000 gives 2 rounds and leaves 750 for the
										// next step.
										Integer IRound =(int) Math.abs( TempAmount / BreakAmt);
										iRoundDiscBaht += (IRound * DiscBaht1);
										TempAmount = TempAmount - (IRound * BreakAmt);
									}
								}
							}
							else
								iRoundDiscBaht = 0.0;
						}				
					}while(dsDiscount.moveToNext());
				}
			}
			dsDiscount.close();
			// This lookup runs after the step loop and loads Promotion.PromotionStep, whose
			// DiscPerLevel1 to 3 and Point feed the percentage levels and the stored result. When
			// it finds no record, the percentage levels stay 0.
			Promotion.GetPromotionStep(context,iQty, Iamount);
			
			if(Promotion.PromotionStep.IsRecord){
				
				// DiscFor "B" takes the baht discount off first, and each level applies to what is
				// left after the previous ones. Example: Iamount 1000, baht 110, levels 5% and 2%
				// give level 1 = 890 × 5% = 44.5 and level 2 = 845.5 × 2% = 16.91, for a total of
				// 171.41.
				if("B".equals(Promotion.PromotionItem.DiscFor.toUpperCase())){
					{
						DiscBaht1 = iRoundDiscBaht;
						DiscLevel1 = ((Iamount - DiscBaht1) * Promotion.PromotionStep.DiscPerLevel1) / 100;
						DiscLevel2 = ((Iamount - DiscBaht1 - DiscLevel1) * Promotion.PromotionStep.DiscPerLevel2) / 100;
						DiscLevel3 = ((Iamount - DiscBaht1 - DiscLevel1 - DiscLevel2) * Promotion.PromotionStep.DiscPerLevel3) /100;
					}
				} 
				else 
				{
					// DiscFor "P" applies the levels to the full amount, one after another, and
					// then adds the baht part on top without lowering their base. With the same
					// figures: 1000 × 5% = 50, then 950 × 2% = 19, plus 110 gives 179.
					if("P".equals(Promotion.PromotionItem.DiscFor.toUpperCase())){
						{
							DiscLevel1 = (Iamount * Promotion.PromotionStep.DiscPerLevel1) / 100;
							DiscLevel2 = ((Iamount - DiscLevel1) * Promotion.PromotionStep.DiscPerLevel2) / 100;
							DiscLevel3 = ((Iamount - DiscLevel1 - DiscLevel2) * Promotion.PromotionStep.DiscPerLevel3) / 100; 
							DiscBaht1 = iRoundDiscBaht;
						}
					}
				}
			}
			
			Log.i("Promotionlogic -> DiscBaht2= ", ""+DiscBaht1);
			
			// AllDisc is the baht part plus the three level amounts. DiscPerAmt below holds only
			// the level amounts, and DiscBaht only the baht part; callers spread these parts
			// separately.
			AllDisc = DiscBaht1 + DiscLevel1 + DiscLevel2 + DiscLevel3;
			
			Promotion.PromotionDisc.AllDisc = NumberFormat.format(AllDisc, 4);
			Promotion.PromotionDisc.DiscBaht = DiscBaht1;
			// The three DiscLevel fields receive the step's percentages, not the amounts computed
			// above. Callers copy them into the order's DiscLevel, GroupDiscLevel or FreeDiscLevel
			// columns.
			Promotion.PromotionDisc.DiscLevel1 = Promotion.PromotionStep.DiscPerLevel1;
			Promotion.PromotionDisc.DiscLevel2 = Promotion.PromotionStep.DiscPerLevel2;
			Promotion.PromotionDisc.DiscLevel3 = Promotion.PromotionStep.DiscPerLevel3;
			Promotion.PromotionDisc.DiscPerAmt = NumberFormat.format(DiscLevel1 + DiscLevel2 + DiscLevel3, 4);
			Promotion.PromotionDisc.Point = Promotion.PromotionStep.Point;
		} 
		catch (Exception e) {
			
			Function.Msg(context, "ERROR", "ERROR IN CODE(Promotion_StepDiscount)(PromotionLogic): " + e.toString());		
			Log.e("ERROR", "Promotion_StepDiscount(PromotionLogic): " + e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Applies item discount promotions (DCI). For each line returned by SelectForDiscountItem,
	 * which receives the three flags unchanged, it looks up the promotion by SuperSKU (or by
	 * ItemCode when that is blank) and needs a matching step. It then computes the discount
	 * through Promotion_StepDiscount, writes the line's discount, net and VAT columns, and adds
	 * any free goods through Promotion_StepFree. Returns the sum of AllDisc over the discounted
	 * lines, or 0.0 when an exception is caught.
	 */
	public static double Promotion_Discount_Item(Context context, Boolean GroupPromotion, Boolean GroupMatch, Boolean UseGroupDiscPromotionItem) {
		
		Double  ItemDisc = 0.0, Amount, NetAmount, VatAmount, AmountOfTax = 0.0, NetAmountOfTax, Factor6;
		String ItemCode, VatStatus;
		String SuperSKU = "";
		Short Seq;
		Integer OrderQty;
		Boolean Result = false;			
		
		try {
			
			// The budget is loaded once for the whole pass, and its codes are copied onto every
			// discounted line.
			Promotion.Get_Budget(context, "DCI", Customer.UseDiscPromotionItem);
			
			Cursor dsDetails = DBAdapter.SelectForDiscountItem(Order.OrderNo, GroupPromotion, GroupMatch, UseGroupDiscPromotionItem);
			dsDetails.moveToFirst();
			
			if(dsDetails.getCount() > 0){
				if(dsDetails.moveToFirst()){
					do{
						SuperSKU = dsDetails.getString(dsDetails.getColumnIndex("SuperSKU"));
						Factor6 = dsDetails.getDouble(dsDetails.getColumnIndex("Factor6"));
						Seq = (short) dsDetails.getInt(dsDetails.getColumnIndex("Seq"));
						ItemCode = dsDetails.getString(dsDetails.getColumnIndex("ItemCode"));
						OrderQty = dsDetails.getInt(dsDetails.getColumnIndex("OrderQty"));
						dsDetails.getString(dsDetails.getColumnIndex("UnitCode"));
						Amount = dsDetails.getDouble(dsDetails.getColumnIndex("Amount"));
						VatStatus = dsDetails.getString(dsDetails.getColumnIndex("VatStatus"));
						
						// A line without a SuperSKU uses its own item code, so items that share a
						// SuperSKU resolve to the same promotion record.
						if(SuperSKU.equals(""))
							SuperSKU = ItemCode;
						
						Promotion.GetPromotionItem(context, "DCI", Customer.UseDiscPromotionItem, SuperSKU);
						
						// continue inside a do-while jumps to the loop condition, so moveToNext
						// still runs and the loop moves to the next line instead of repeating this
						// one.
						if(!Promotion.PromotionItem.IsRecord)
							continue;
						
						// This step lookup only decides whether the line qualifies.
						// Promotion_StepDiscount repeats the same lookup internally before it
						// reads the step's percentages.
						Promotion.GetPromotionStep(context, OrderQty, Amount);
						
						if(!Promotion.PromotionStep.IsRecord)
							continue;
						
						Promotion_StepDiscount(context, OrderQty, Amount);
						// The discount is added to the total right away, because the next line's
						// Promotion_StepDiscount call overwrites Promotion.PromotionDisc.
						ItemDisc += Promotion.PromotionDisc.AllDisc;
						
						NetAmount = Amount - Promotion.PromotionDisc.AllDisc;
						
						VatAmount = OrderLogic.Calculate_Vat(context, NetAmount, VatStatus);
						
						NetAmountOfTax = AmountOfTax - Promotion.PromotionDisc.AllDisc;
						
						Order.GetDetail(context, Order.OrderNo, Seq, ItemCode, false);
							Order.ItemDisc = Promotion.PromotionDisc.AllDisc;
							Order.DiscLevel1 = Promotion.PromotionDisc.DiscLevel1;
							Order.DiscLevel2 = Promotion.PromotionDisc.DiscLevel2;
							Order.DiscLevel3 = Promotion.PromotionDisc.DiscLevel3;
							Order.ItemDiscPerAmt = Promotion.PromotionDisc.DiscPerAmt;
							Order.ItemDiscBaht = Promotion.PromotionDisc.DiscBaht;
							Order.ItemPoint = Promotion.PromotionDisc.Point;
							Order.NetAmount = NetAmount;
							Order.NetAmountOfTax = NetAmountOfTax;
							// When Factor6 is exactly 1.0, the VAT loaded by GetDetail is kept and
							// the recomputed value is discarded.
							if(!Factor6.equals(1.0))
								Order.VatAmount = VatAmount;
				
							Order.FreeBy = Promotion.PromotionItem.PromType;
							Order.Budget.BudgetCode = Promotion.Budget.BudgetCode;
							Order.Budget.AccountCode = Promotion.Budget.AccountCode;
							Order.Budget.SubAccountCode = Promotion.Budget.SubAccountCode;
							Order.Budget.CostCenterCode = Promotion.Budget.CostCenterCode;
							// The discounted line is written before Promotion_StepFree runs,
							// because the free-goods pass reuses Order's static fields to build
							// new lines and would overwrite these values.
							Result = DBAdapter.UpdateDetailItemPromotion(context);	
							
						// Free goods are based on this line's OrderQty and gross Amount, not on
						// the discounted NetAmount.
						Result = Promotion_StepFree(context, OrderQty, Amount);
					}while(dsDetails.moveToNext());
				}
			}
			dsDetails.close();
			Result = true;
		} 
		catch (Exception e) {
			
			Function.Msg(context, "ERROR", "PromotionLogic.Promotion_Discount_Item : " + e.toString());		
			Log.e("ERROR", "PromotionLogic.Promotion_Discount_Item : " + e.toString());
			e.printStackTrace();
			
			Result = false;
			ItemDisc = 0.0;
		}
		
		return ItemDisc;
	}
	
	/**
	 * Spreads FreeQty free units over the items of promotion group GroupCode, in cursor order,
	 * writing one free line for each item that receives any. Van sales cap each item at its
	 * on-hand stock and deduct what they give; other orders give the whole quantity to the first
	 * item. Example, van sale with 10 free units, item A holding 4 and item B holding 20: A gets
	 * 4, then B gets 6. Returns true once the walk completes, or false when an exception is
	 * caught.
	 */
	public static boolean Promotion_StepFreeGroup(Context context, Integer StepNo, String GroupCode, Integer FreeQty, String FreeUnitCode, Double FreeUnitFactor, String FreeGLAccount) {
		
		Boolean result = false, Group_AllItem = false, Use_StockOnVan = false;
		Integer use_FreeQty = 0, IntSeq, TempFreeQty;
		Cursor dsFreeGroup;
		String FreeItemCode;
		
		TempFreeQty = FreeQty;		
		
		try {
			
			// The all-items flag decides which query lists the group's items, and it is also
			// copied into Order.IsRecord2 for every line written here.
			Group_AllItem = Promotion.Get_PromGroup_AllItem(context, GroupCode);
			
			if(Group_AllItem)
				dsFreeGroup = DBAdapter.Select_PromotionGroupItem_AllItem(GroupCode);					
			else
				dsFreeGroup = DBAdapter.Select_PromotionGroupItem(GroupCode);		
			
			dsFreeGroup.moveToFirst();
			
			if(dsFreeGroup.getCount() > 0){
				if(dsFreeGroup.moveToFirst()){
					do{
						FreeItemCode = dsFreeGroup.getString(dsFreeGroup.getColumnIndex("ItemCode"));
						
						// van sales can only give away what is on hand
						if(Order.OrderType.startsWith("VS")){
							// A missing stock record or zero stock gives this item 0 units, so it
							// is skipped. Asking for more than is on hand gives the on-hand amount
							// and leaves the rest for later items.
							StockOnVan.Get_StockOnVan(context, Sales.VanNo, FreeItemCode);
							if(StockOnVan.StockOnVanRecord.IsRecord){
								if(StockOnVan.StockOnVanRecord.OnhandQty > 0){
									if(TempFreeQty > StockOnVan.StockOnVanRecord.OnhandQty){
										Use_StockOnVan = true;
										use_FreeQty = StockOnVan.StockOnVanRecord.OnhandQty;
									}
									else
										use_FreeQty = TempFreeQty;
								}
								else
									use_FreeQty = 0;
							}
							else
								use_FreeQty = 0;
						}
						else
							use_FreeQty = TempFreeQty;
						
						if(use_FreeQty > 0){
							/* init functions */
							Products.GetProductSKU(context, FreeItemCode);
							// The unit is looked up by the quantity being given. When no unit is
							// found, the line falls back to unit "PC" with factor 1.0, so 6 units
							// are written as 6 PC.
							Products.GetUnitOfItemByUnitFactor(context, FreeItemCode, use_FreeQty.doubleValue());
							if(!Products.UnitOfItem.IsRecord){
								Products.UnitOfItem.UnitCode = "PC";
								Products.UnitOfItem.UnitFactor = 1.00;
							}
							
							/* set up order */
							IntSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);						
							// Seq is one past the highest line already on the order. It is read
							// again for each item, so consecutive free lines get consecutive
							// numbers.
							IntSeq += 1;
							Order.IsRecord2 = Group_AllItem;
							Order.OrderNo2 = Order.OrderNo;
							Order.Seq = IntSeq.shortValue();
							Order.ItemCode = FreeItemCode;
							Order.IsFree = 1;
							Order.Cost = Products.SKU.Cost;
							Order.Price = Products.UnitOfItem.UnitPrice;
							Order.PackSize = Products.UnitOfItem.UnitFactor.shortValue();							
							Order.UnitCode = Products.UnitOfItem.UnitCode;
							Order.UnitFactor = Products.UnitOfItem.UnitFactor;
							Order.OrderQty = use_FreeQty;
							Order.Amount = 0.00;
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
							// FreeBy holds the group code and FlagFree "FG" marks group free
							// lines. The FreeByProm fields come from Promotion.PromotionItem, so
							// callers must load or set it before calling.
							Order.FreeBy = GroupCode;
							Order.Selected = 0;
							Order.FlagFree = "FG";
							Order.FreeByPromType = Promotion.PromotionItem.PromType;
							Order.FreeByPromNo = Promotion.PromotionItem.PromNo;
							Order.FreeByPromCode = Promotion.PromotionItem.PromCode;
							Order.FreeByStepNo = StepNo.shortValue();
							Order.GLAccount = FreeGLAccount;
							Order.OrderType = Order.OrderType;
							Order.AvgGroupDisc = 0.0;
							Order.GroupDiscLevel1 = 0.0;
							Order.GroupDiscLevel2 = 0.0;
							Order.GroupDiscLevel3 = 0.0;
							Order.GroupDiscPerAmt = 0.0;
							Order.GroupDiscBaht = 0.0;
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
							// This assignment comes after the zeroing above, so the stored
							// FreeGroupDiscLevel1 holds the full requested FreeQty, not this
							// item's share.
							Order.FreeGroupDiscLevel1 = FreeQty.doubleValue();
							// SaveDetail takes only the context and works from the Order fields
							// set above. Stock and the remaining quantity change only when it
							// reports success.
							Boolean Result1 = DBAdapter.SaveDetail(context);
							
							if(Result1){
								if(Order.OrderType.startsWith("VS")){									
									StockOnVan.Get_StockOnVan(context, Sales.VanNo, FreeItemCode);
									// Get_StockOnVan reloads the record just before the
									// subtraction, so the deduction starts from the stored on-hand
									// figure, including deductions made for earlier items.
									// PackSize 1 and BFQty 0 are written along with it.
									StockOnVan.StockOnVanRecord.PackSize = 1;
									StockOnVan.StockOnVanRecord.BFQty = 0;
									StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;
									DBAdapter.Save_StockOnVan(context);							
								}								
								// The remaining quantity drops by what was written. Once it
								// reaches 0, later group items get nothing.
								TempFreeQty = TempFreeQty - Order.OrderQty;
							}
						}
					}while(dsFreeGroup.moveToNext());
				}
			}
			dsFreeGroup.close();
			result=true;			
		} 
		catch (Exception e) {
			
			Function.Msg(context, "ERROR", "ERROR IN CODE(Promotion_StepFreeGroup)(PromotionLogic): " + e.toString());		
			Log.e("ERROR", "Promotion_StepFreeGroup(PromotionLogic): " + e.toString());
			e.printStackTrace();
			
			result = false;
		}		
		return result;
	}

    /**
     * Grants the free goods earned by a quantity and amount. For each step row from
     * SelectPromotionStep, it counts how many times the step's break fits into what earlier steps
     * left, then grants that many multiples of the step's free items. FreeGroup 1 hands slot 1 to
     * Promotion_StepFreeGroup as a group; otherwise slots 1 to 4 are tried in order, and the first
     * one granted stops the rest, so later slots stand in when van stock is missing. Returns the
     * last save result, false when nothing was saved, or false on an outer exception.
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
        Integer iRound = 0;
        String sFreeItemCode = "";
        Integer iFreeQty = 0;
        String sFreeUnitCode = "";
        Double oFreeUnitFactor = 0.00;
        String sFreeGLAccount = "";
        Boolean bUseFree = false;

        // These hold what is left from step to step. Qty and Amount themselves are used only for
        // the query.
        Integer iTempFreeQty = Qty;
        Double dTempFreeAmount = Amount;

        Boolean oResult = false;
        Integer iSeq = 0;
        try {
            // Step order matters. For example, Qty 25 with steps breaking at 10 and then 3 gives 2
            // rounds, then 1 round on the 5 left over, leaving 2 unused.
            C = DBAdapter.SelectPromotionStep(Qty, Amount);
            if (C.getCount() > 0) {
                if (C.moveToFirst()) {
                    do {
                        iStepNo = C.getInt(C.getColumnIndex("Step"));
                        iBreakQty = C.getInt(C.getColumnIndex("BreakQty"));
                        oBreakAmt = C.getDouble(C.getColumnIndex("BreakAmt"));
                        oFreeGroup = C.getShort(C.getColumnIndex("FreeGroup"));
                        // The four slots are static holders refilled at the top of every step, so
                        // their values only describe the current step row.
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

                        // Quantity breaks use integer division on the remaining quantity. A step
                        // whose break does not fit sets bUseFree false and grants nothing for this
                        // step.
                        if ("Q".equals(Promotion.PromotionItem.BreakBy.toUpperCase())) {
                            if (iTempFreeQty >= iBreakQty) {

                                iRound = Math.abs(iTempFreeQty / iBreakQty);
                                iTempFreeQty = iTempFreeQty - (iBreakQty * iRound);
                                bUseFree = true;

                            } else {
                                bUseFree = false;
                            }
                        } else if ("A".equals(Promotion.PromotionItem.BreakBy.toUpperCase())) {
                            if (dTempFreeAmount >= oBreakAmt) {

                                // Amount rounds are the floored quotient. For example, 2750 left
                                // against a BreakAmt of 1000 gives 2 rounds and leaves 750 for
                                // later steps.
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

                        // FreeGroup 1 treats FreeItemCode1 as a promotion group code.
                        // Promotion_StepFreeGroup then picks the items and checks van stock
                        // itself, and slots 2 to 4 are not used.
                        if (oFreeGroup == 1) {
                            if (!Promotion.FreeItem1.ItemCode.toString().equals("") ){
                                if (!Promotion.FreeItem1.ItemCode.isEmpty()) {
                                    if (bUseFree == true) {
                                        // The group receives the slot's FreeQty times the rounds
                                        // earned. For example, FreeQty1 2 and 3 rounds send 6
                                        // units.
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
                                Log.i("byDD","Promotion_StepFree>>ItemCode1= " + oFreeGroup + ">>FreeItem1.ItemCode" + Promotion.FreeItem1.ItemCode);


                                if (bUseFree == true) {
                                    // The slot's quantity is FreeQty1 times this step's rounds,
                                    // e.g. 2 × 3 = 6, before any van-stock cap.
                                    iFreeQty = Promotion.FreeItem1.Qty * iRound;

                                    //---------------------------------- Check Stock Van ----------------------------------//
                                    if (Order.OrderType.startsWith("VS")) {
                                        // For van sales the slot's stock decides the outcome. No
                                        // record or no stock gives 0 with a message and leaves the
                                        // slot ungranted, so the next slot is tried. More than is
                                        // on hand caps the quantity and takes the over-onhand
                                        // path. Otherwise the slot is granted as it is.
                                        StockOnVan.Get_StockOnVan(context, Sales.VanNo, Promotion.FreeItem1.ItemCode);
                                        if (StockOnVan.StockOnVanRecord.IsRecord == true) {
                                            if (StockOnVan.StockOnVanRecord.OnhandQty > 0) {
                                                if (iFreeQty > StockOnVan.StockOnVanRecord.OnhandQty) {
                                                    iFreeQty = StockOnVan.StockOnVanRecord.OnhandQty;
                                                    sFreeItemCode = Promotion.FreeItem1.ItemCode;
                                                    sFreeUnitCode = Promotion.FreeItem1.UnitCode;
                                                    oFreeUnitFactor = Promotion.FreeItem1.UnitFactor;
                                                    sFreeGLAccount = Promotion.FreeItem1.GLAccount;
                                                    // bOverOnhand sends the write down the over-onhand
                                                    // branch, which uses the copies kept in
                                                    // sFreeItemCode and sFreeGLAccount instead of the
                                                    // slot fields.
                                                    bOverOnhand = true;
                                                    bUseFreeItemCode = true;
                                                    Function.Msg(context, "FreeOverStock", "สินค้า " + Promotion.FreeItem1.ItemCode + " สามารถแถมได้เพียง " + iFreeQty.toString() + " ชิ้น.!!!");
                                                } else {
                                                    bUseFreeItemCode = true;
                                                }
                                            } else {
                                                iFreeQty = 0;
                                                Function.Msg(context, "NoStockFree1", "ไม่สามารถแถมสินค้า " + Promotion.FreeItem1.ItemCode + " ได้.!!!");
                                            }
                                        } else {
                                            iFreeQty = 0;
                                            Function.Msg(context, "NoStockFree1", "ไม่สามารถแถมสินค้า " + Promotion.FreeItem1.ItemCode + " ได้.!!!");
                                        }
                                    } else {
                                        // Non-van orders grant slot 1 without any stock check.
                                        bUseFreeItemCode = true;
                                    }
                                    //-------------------------------------------------------------------------------------//

                                    if (iFreeQty > 0) {
                                        if (bOverOnhand == true) {
                                            Products.GetProductSKU(context, sFreeItemCode);
                                            Cu = DBAdapter.SelectUnitOfItemByUnitFactor(sFreeItemCode, (double) iFreeQty);
                                        } else {
                                            Log.i("Normal","FreeQty = " + iFreeQty);
                                            Products.GetProductSKU(context, Promotion.FreeItem1.ItemCode);
                                            Cu = DBAdapter.SelectUnitOfItemByUnitFactor(Promotion.FreeItem1.ItemCode, (double) iFreeQty);
                                        }
                                        // Slot 1 splits its quantity over units. Each pass asks
                                        // GetUnitOfItemByUnitFactor for the remaining quantity,
                                        // writes whole multiples of the unit it returns, and
                                        // subtracts them. Example: 30 free; if the first pass
                                        // returns factor 12, 2 × 12 = 24 are written and 6 remain,
                                        // and a later pass returning factor 1 writes those 6.
                                        if (bOverOnhand == false) {
                                            try {
                                                Cu.moveToFirst();
                                                if (Cu.getCount() > 0) {
                                                    if (Cu.moveToFirst()) {
                                                        do {
                                                            String oUnitCode_ = Cu.getString(Cu.getColumnIndex("UnitCode"));
                                                            Double oUnitFactor_ = Cu.getDouble(Cu.getColumnIndex("UnitFactor"));
                                                            Double oUnitPrice_ = Cu.getDouble(Cu.getColumnIndex("UnitPrice"));
                                                            if (iFreeQty > 0) {
                                                                Products.GetUnitOfItemByUnitFactor(context, Promotion.FreeItem1.ItemCode, Double.valueOf(iFreeQty));
                                                                if (Products.UnitOfItem.IsRecord == true) {
                                                                    // Seq is recomputed on each pass from the order's
                                                                    // current maximum, so lines saved earlier in this
                                                                    // call push it up.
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
                                                                    // The double quotient is cast to int, which floors
                                                                    // it: 30 / 12 = 2.5 becomes 2, and OrderQty becomes
                                                                    // 2 × 12 = 24.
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
                                                                    // FreeBy stores this step's round count as text,
                                                                    // e.g. "3". FlagFree is empty for step free lines,
                                                                    // unlike "FG" for group free lines.
                                                                    Order.FreeBy = iRound.toString();
                                                                    Order.Selected = (short) 0;
                                                                    Order.FlagFree = "";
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
                                                                    Order.Budget.BudgetCode = Promotion.Budget.BudgetCode;
                                                                    Order.Budget.AccountCode = Promotion.Budget.AccountCode;
                                                                    Order.Budget.SubAccountCode = Promotion.Budget.SubAccountCode;
                                                                    Order.Budget.CostCenterCode = Promotion.Budget.CostCenterCode;
                                                                    //-----------------------------------------------------------------------//
                                                                    oResult = DBAdapter.SaveDetail(context);
                                                                    if (oResult) {
                                                                        if (Order.OrderType.startsWith("VS")) {
                                                                            StockOnVan.Get_StockOnVan(context, Sales.VanNo, Promotion.FreeItem1.ItemCode);
                                                                            //---- Update Stock On Van ----//
                                                                            StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;;
                                                                            StockOnVan.StockOnVanRecord.BFQty = 0;
                                                                            StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;
                                                                            oResult = DBAdapter.Save_StockOnVan(context);
                                                                            //------------------------------//
                                                                        }
                                                                        // The remaining quantity drops by the written
                                                                        // OrderQty. A later pass writes the rest in another
                                                                        // unit, and passes stop writing once it reaches 0.
                                                                        iFreeQty = iFreeQty - Order.OrderQty;
                                                                    }
                                                                }
                                                            }
                                                        } while (Cu.moveToNext());
                                                    }
                                                }

                                            } catch (Exception ex) {
                                                Function.Msg(context, "ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor FreeItemCode)(PromotionLogic): " + ex.toString());
                                                Log.e("ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor FreeItemCode 1)(PromotionLogic): " + ex.toString());
                                                ex.printStackTrace();
                                            }
                                        } else {
                                            try {
                                                Cu.moveToFirst();
                                                if (Cu.getCount() > 0) {
                                                    if (Cu.moveToFirst()) {
                                                        do {
                                                            String oUnitCode_ = Cu.getString(Cu.getColumnIndex("UnitCode"));
                                                            Double oUnitFactor_ = Cu.getDouble(Cu.getColumnIndex("UnitFactor"));
                                                            Double oUnitPrice_ = Cu.getDouble(Cu.getColumnIndex("UnitPrice"));
                                                            // This is the over-onhand form of slot 1. It splits
                                                            // units the same way as above, but iFreeQty is
                                                            // already capped at the van's on-hand stock.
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
                                                                        iFreeQty = iFreeQty - Order.OrderQty;
                                                                    }
                                                                }
                                                            }
                                                        } while (Cu.moveToNext());
                                                    }
                                                }
                                            } catch (Exception ex) {
                                                Function.Msg(context, "ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor)(PromotionLogic): " + ex.toString());
                                                Log.e("ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor FreeItemCode 1)(PromotionLogic): " + ex.toString());
                                                ex.printStackTrace();
                                            }
                                        }
                                        // Cu is closed after either branch. Exceptions inside the
                                        // unit loops are caught there, so this close is still
                                        // reached.
                                        Cu.close();
                                    }
                                }
                            }
                            //---------------------------------- Section Free Item 2 ------------------------------------------//

                            if (!bUseFreeItemCode && !Promotion.FreeItem2.ItemCode.toString().equals("") && !Promotion.FreeItem2.ItemCode.isEmpty()) {
                                // Slot 2 is tried only when slot 1 was not granted in this step:
                                // slot 1 was blank, the step earned no rounds, or van stock ruled
                                // slot 1 out.
                                Log.i("byDD","Promotion_StepFree>>ItemCode2= " + oFreeGroup + ">>FreeItem2.ItemCode" + Promotion.FreeItem2.ItemCode);
                                if (bUseFree == true) {
                                    iFreeQty = Promotion.FreeItem2.Qty * iRound;
                                    //---------------------------- Check Stock Van ----------------------------//
                                    if (Order.OrderType.startsWith("VS")) {
                                        StockOnVan.Get_StockOnVan(context, Sales.VanNo, Promotion.FreeItem2.ItemCode);

                                        if (StockOnVan.StockOnVanRecord.IsRecord == true) {
                                            if (StockOnVan.StockOnVanRecord.OnhandQty > 0) {
                                                if (iFreeQty > StockOnVan.StockOnVanRecord.OnhandQty) {
                                                    sFreeItemCode = Promotion.FreeItem2.ItemCode;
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
                                                Function.Msg(context, "NoStockFree2", "ไม่สามารถแถมสินค้า " + Promotion.FreeItem2.ItemCode + " ได้.!!!");
                                                iFreeQty = 0;
                                            }
                                        } else {
                                            Function.Msg(context, "NoStockFree2", "ไม่สามารถแถมสินค้า " + Promotion.FreeItem2.ItemCode + " ได้.!!!");
                                            iFreeQty = 0;
                                        }
                                    } else {
                                        bUseFreeItemCode = true;
                                    }
                                    //--------------------------------------------------------------------Section จบ Chk Stock-----------------------------------------------

                                    if (iFreeQty > 0) {
                                        // Without a stock cap, slot 2 writes a single line for the
                                        // whole quantity in the promotion's own unit,
                                        // FreeItem2.UnitCode and UnitFactor, priced from
                                        // GetUnitOfItem for that unit. Unlike slot 1, there is no
                                        // splitting over units.
                                        if (bOverOnhand == false) {
                                            Products.GetProductSKU(context, Promotion.FreeItem2.ItemCode);
                                            Products.GetUnitOfItem(context, Promotion.FreeItem2.ItemCode, Promotion.FreeItem2.UnitCode);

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
                                            // OrderQty is the full free quantity, e.g. 6, whatever
                                            // the unit. PackSize is the promotion's unit factor
                                            // narrowed to short.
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
                                            if (oResult == true) {
                                                if (Order.OrderType.startsWith("VS")) {
                                                    StockOnVan.Get_StockOnVan(context, Sales.VanNo, Promotion.FreeItem2.ItemCode);
                                                    //---- Update Stock On Van -----//
                                                    StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
                                                    StockOnVan.StockOnVanRecord.BFQty = 0;
                                                    StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;
                                                    oResult = DBAdapter.Save_StockOnVan(context);
                                                }
                                            }
                                        } else {
                                            // The capped slot 2 queries units, but it sets
                                            // OrderQty to the whole remaining quantity. After the
                                            // first successful save iFreeQty becomes 0, so later
                                            // passes write nothing and the result is one line, in
                                            // the unit found by GetUnitOfItemByUnitFactor.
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
                                                        } while (Cu2.moveToNext());
                                                    }
                                                }
                                            } catch (Exception ex) {
                                                Function.Msg(context, "ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor(FreeItemCode 2))(PromotionLogic): " + ex.toString());
                                                Log.e("ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor(FreeItemCode 2))(PromotionLogic): " + ex.toString());
                                                ex.printStackTrace();
                                            }
                                            // Cu2 is opened and closed only in this capped branch;
                                            // the uncapped branch above uses no cursor.
                                            Cu2.close();
                                        }
                                    }

                                }
                            }

                            //-------------------------------------------- Section ยัดลง ORDER ------------------------------
                            if (!bUseFreeItemCode && !Promotion.FreeItem3.ItemCode.toString().equals("") && !Promotion.FreeItem3.ItemCode.isEmpty()) {
                                // Slot 3 follows the same rules as slot 2 and is reached only when
                                // neither slot 1 nor slot 2 was granted in this step.
                                if (bUseFree == true) {
                                    iFreeQty = Promotion.FreeItem3.Qty * iRound;

                                    //---------------------------- Check Stock Van -------------------------------
                                    if (Order.OrderType.startsWith("VS")) {
                                        StockOnVan.Get_StockOnVan(context, Sales.VanNo, Promotion.FreeItem3.ItemCode);

                                        if (StockOnVan.StockOnVanRecord.IsRecord == true) {
                                            if (StockOnVan.StockOnVanRecord.OnhandQty > 0) {
                                                if (iFreeQty > StockOnVan.StockOnVanRecord.OnhandQty) {
                                                    sFreeItemCode = Promotion.FreeItem3.ItemCode;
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
                                                Function.Msg(context, "NoStockFree2", "ไม่สามารถแถมสินค้า " + Promotion.FreeItem3.ItemCode + " ได้.!!!");
                                                iFreeQty = 0;
                                            }
                                        } else {
                                            Function.Msg(context, "NoStockFree2", "ไม่สามารถแถมสินค้า " + Promotion.FreeItem3.ItemCode + " ได้.!!!");
                                            iFreeQty = 0;
                                        }
                                    } else {
                                        bUseFreeItemCode = true;
                                    }
                                    //--------------------------------------------------------------------Section จบ Chk Stock-----------------------------------------------
                                    if (iFreeQty > 0) {
                                        // Uncapped slot 3 writes one line in the promotion's unit
                                        // for the full quantity, exactly like slot 2.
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
                                            // Capped slot 3 writes one line for the on-hand
                                            // quantity, because the whole remainder goes into the
                                            // first saved line.
                                            Products.GetProductSKU(context, sFreeItemCode);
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
                                                Function.Msg(context, "ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor(FreeItemCode 3))(PromotionLogic): " + ex.toString());
                                                Log.e("ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor(FreeItemCode 3))(PromotionLogic): " + ex.toString());
                                                ex.printStackTrace();
                                            }
                                            Cu3.close();
                                        }
                                    }
                                }
                            }
                            //-------------------------------------------- Section ยัดลง ORDER ------------------------------
                            if (!bUseFreeItemCode && !Promotion.FreeItem4.ItemCode.toString().equals("") && !Promotion.FreeItem4.ItemCode.isEmpty()) {
                                if (bUseFree == true) {
                                    iFreeQty = Promotion.FreeItem4.Qty * iRound;

                                    //---------------------------- Check Stock Van -------------------------------
                                    if (Order.OrderType.startsWith("VS")) {
                                        StockOnVan.Get_StockOnVan(context, Sales.VanNo, Promotion.FreeItem4.ItemCode);
                                        if (StockOnVan.StockOnVanRecord.IsRecord == true) {
                                            if (StockOnVan.StockOnVanRecord.OnhandQty > 0) {
                                                // Slot 4 does not set bUseFreeItemCode, since no
                                                // slot is tried after it.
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
                                        // Uncapped slot 4 writes one line in the promotion's unit
                                        // for the full quantity, like slots 2 and 3.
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
                                            // Capped slot 4 writes one line for the on-hand
                                            // quantity, taking the unit from
                                            // GetUnitOfItemByUnitFactor.
                                            Products.GetProductSKU(context, sFreeItemCode);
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
                                                Function.Msg(context, "ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor(FreeItemCode 4))(PromotionLogic): " + ex.toString());
                                                Log.e("ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor(FreeItemCode 4))(PromotionLogic): " + ex.toString());
                                                ex.printStackTrace();
                                            }
                                            Cu4.close();
                                        }
                                    }

                                }
                            }
                        }
                    } while (C.moveToNext());
                }
            }
            // The step cursor is closed once all steps have run. oResult then carries the outcome
            // of the last write made anywhere in the steps.
            C.close();
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(Promotion_StepFree)(PromotionLogic): " + e.toString());
            Log.e("ERROR", "Promotion_StepFree(PromotionLogic): " + e.toString());
            e.printStackTrace();
            return false;
        }
        return oResult;
    }

	
	/**
	 * Applies group discount promotions (DCG). For each group promotion it checks that the group's
	 * items on the order qualify, sums their quantity (optionally in big units) and amount, finds
	 * a step, and computes one discount with Promotion_StepDiscount. It spreads that discount
	 * across the order lines by quantity or amount share, then grants free goods once from the
	 * totals. The three flags pass straight through to the queries. Returns the sum of the group
	 * discounts, or 0.0 when the outer catch runs.
	 */
	public static double Promotion_Discount_Group(Context v_context, Boolean v_AllowDisc, Boolean v_AllowFreeChargeItem, Boolean v_AllowFreeChargeAllItem){
		Double _SumTotalAmount = 0.0;
		Double _GroupDisc = 0.0;
		Integer _SumTotalQty = 0;
		Integer _SumTotalQtyBigUnit = 0;
		Integer _QtyBigUnit = 0;
		Boolean _IsPromotionApply = false;
		String _UnitCode = "";
		Double _AmountOfTax = 0.0;
		Double _AvgDisc = 0.0;
		Double _AvgDiscBaht = 0.0;
		Double _AvgDiscPerAmt = 0.0;
		Double _AvgPoint = 0.0;
		Double _AvgNetSales = 0.0;
		Double _VatAmount = 0.0;
		Double _NetAmountOfTax = 0.0;
		
		String _ItemCode = "";
		String _TableFx = "ERROR";
		try {
			
			Log.i("SelectPromotionGroup ->  ", "" + "DCG");
			Log.i("PromotionItem.BreakBy  ", "DCG " + Promotion.PromotionItem.BreakBy);
			Log.i("PromotionItem.PromType ->  ", "DCG " + Promotion.PromotionItem.PromType);
			Log.i("PromotionItem.PromNo ->  ", "DCG " + Promotion.PromotionItem.PromNo);
			Log.i("PromotionItem.PromCode ->  ", "DCG " + Promotion.PromotionItem.PromCode);
			
			Log.i("Customer.UseDiscPromotionGroup ->  ", "DCG " + Customer.UseDiscPromotionGroup);

			//-->Get Budget Promotion
			Promotion.Get_Budget(v_context, "DCG", Customer.UseDiscPromotionGroup);
			//--

			Cursor cPromotion = DBAdapter.SelectPromotionGroup("DCG",
					Customer.UseDiscPromotionGroup);
			cPromotion.moveToFirst();
			if (cPromotion.getCount() > 0) {
				if (cPromotion.moveToFirst()) {
					do {
						// _TableFx is the title and log tag for every error raised inside this
						// promotion's processing.
						_TableFx = "ERROR";
						String _PromCode = cPromotion.getString(cPromotion
										.getColumnIndex("PromCode"));
						Integer _MinimumSKU = cPromotion.getInt(cPromotion
								.getColumnIndex("MinimumSKU"));
						Short _BigUnit = cPromotion.getShort(cPromotion
								.getColumnIndex("BigUnit"));
						Short _EPS = cPromotion.getShort(cPromotion
								.getColumnIndex("EqualPackSize"));
						Log.i("PromCode ->  ", "" + _PromCode);
						Log.i("MinimumSKU ->  ", "" + _MinimumSKU);
						Log.i("BigUnit ->  ", "" + _BigUnit);
						Log.i("EqualPackSize ->  ", "" + _EPS);
						// The counters and totals are reset for each promotion, so every group is
						// judged on its own items.
						Integer _CountSKU = 0;
						Boolean _Qualify = false;
						_SumTotalQty = 0;
						_SumTotalQtyBigUnit = 0;
						_SumTotalAmount = 0.0;

						Cursor cPromotionG = null;
						try {
							Log.i("SelectPromGroupItemForDisc ->  ", "DCG");
						
							// EqualPackSize 1 takes the group items from Promotion's SuperSKU
							// query; otherwise DBAdapter lists them per item. Both queries return
							// PGISuperSKU, MinimumOrder, SumOrderQty and SumAmount.
							if(_EPS == 1){
								cPromotionG = Promotion.Select_PromGroupItem_DiscountGroup_SuperSKU(v_context, _PromCode, Order.OrderNo, v_AllowDisc, v_AllowFreeChargeItem, v_AllowFreeChargeAllItem);
							}
							else{
								cPromotionG = DBAdapter.SelectPromGroupItemForDisc(_PromCode, Order.OrderNo, v_AllowDisc, v_AllowFreeChargeItem, v_AllowFreeChargeAllItem);
							}
							cPromotionG.moveToFirst();
							
							if (cPromotionG.getCount() > 0) {
								
								if (cPromotionG.moveToFirst()) {
									do {
										
										String _PGISuperSKU = cPromotionG.getString(cPromotionG.getColumnIndex("PGISuperSKU"));
										Integer _MinimumOrder = cPromotionG.getInt(cPromotionG.getColumnIndex("MinimumOrder"));
										Integer _SumOrderQty = cPromotionG.getInt(cPromotionG.getColumnIndex("SumOrderQty"));
										Double _SumAmount = cPromotionG.getDouble(cPromotionG.getColumnIndex("SumAmount"));
										
										Log.i("PGISuperSKU ->  ", "" + _PGISuperSKU);
										Log.i("MinimumOrder ->  ", "" + _MinimumOrder);
										Log.i("SumOrderQty ->  ", "" + _SumOrderQty);
										Log.i("SumAmount ->  ", "" + _SumAmount);
										
										// Every row must reach MinimumOrder. The first row that
										// falls short clears _Qualify and leaves the loop,
										// skipping only this promotion, unlike the price-list
										// routine, which ends outright.
										if (_SumOrderQty >= _MinimumOrder) {
											Log.i("SumOrderQty >= MinimumOrder ", "DCG");
											_Qualify = true;
											if (_SumAmount > 0) {
												_CountSKU = _CountSKU + 1;

												// With BigUnit 1 the count is also kept in big
												// units, floored: 30 at factor 12 adds 2.
												// _QtyBigUnit is recomputed only when GetBigUnit
												// finds a unit.
												if (_BigUnit==1) {
													Products.GetBigUnit(v_context, _PGISuperSKU);
													if (Products.UnitOfItem.IsRecord) {
														_QtyBigUnit = (int) Math.abs(_SumOrderQty/ Products.UnitOfItem.UnitFactor);
													}
													_SumTotalQtyBigUnit = _SumTotalQtyBigUnit+ (_QtyBigUnit);
												}
												_SumTotalQty = _SumTotalQty + _SumOrderQty;
												_SumTotalAmount = _SumTotalAmount + _SumAmount;
												
							                }
										}
										else {
											_Qualify = false;
											break;
										}
										
				                    } while (cPromotionG.moveToNext());
								}
				
			            	}
						} catch (Exception e) {
							// An error while reading group items is reported, and processing
							// continues with whatever totals were built before it.
							Function.Msg(v_context, _TableFx, "PromotionLogic : " + e.toString());
							Log.e(_TableFx, "PromotionLogic : " + e.toString());
							e.printStackTrace();
						}
						
						//--GroupDisc
						if (_Qualify && _CountSKU >= _MinimumSKU) {
							
							Log.i("GetPromotionItem ->  ", "" + "Customer.UseDiscPromotionGroup = "+Customer.UseDiscPromotionGroup);
							// The promotion qualifies when every row met MinimumOrder and at least
							// MinimumSKU rows had a positive amount. For example, MinimumSKU 2
							// with rows at 500, 0 and 300 counts 2 and passes.
							Promotion.GetPromotionItem(v_context, "DCG",Customer.UseDiscPromotionGroup, _PromCode);
							
							Log.i("PromotionItem.BreakBy  ","DCG " + Promotion.PromotionItem.BreakBy);
							Log.i("PromotionItem.PromType ->  ","DCG " + Promotion.PromotionItem.PromType);
							Log.i("PromotionItem.PromNo ->  ","DCG " + Promotion.PromotionItem.PromNo);
							Log.i("PromotionItem.PromCode ->  ","DCG " + Promotion.PromotionItem.PromCode);
							
							if (Promotion.PromotionItem.IsRecord) {
								
								// The step is matched on the big-unit total or the piece total.
								// _UnitCode is "" for the first promotion and afterwards holds the
								// unit of the last line processed.
								if(_BigUnit==1){
									Log.i("PromotionItem.IsRecord==true->BigUnit == 1", "GetPromotionStepBigUnit->DCG");
									Promotion.GetPromotionStepBigUnit(v_context, _BigUnit, _SumTotalQtyBigUnit,_UnitCode, _SumTotalAmount);
								}else{
									Log.i("PromotionItem.IsRecord==true->BigUnit <> 1", "GetPromotionStep->DCG");
									Log.i("SumTotalQty ", "" + _SumTotalQty);
									Log.i("UnitCode ", "" + _UnitCode);
									Log.i("SumTotalAmount ", "" + _SumTotalAmount);
									Promotion.GetPromotionStep(v_context, _SumTotalQty, _UnitCode,_SumTotalAmount);
								}
								
								if (Promotion.PromotionStep.IsRecord) {
									
									// Cal GroupDisc
									
									if (_BigUnit==1) {
										Log.i("PromotionItem.IsRecord==true->BigUnit == 1","Promotion_StepDiscount->DCG");
										// The discount is computed on the big-unit count, and the
										// amount part uses the group total.
										Promotion_StepDiscount(v_context,_SumTotalQtyBigUnit, _SumTotalAmount);
																												
										_GroupDisc = _GroupDisc+ Promotion.PromotionDisc.AllDisc;
									} else {
										Log.i("PromotionItem.IsRecord==true->BigUnit <> 1","Promotion_StepDiscount->DCG");
										Log.i("SumTotalQtyBigUnit ","" + _SumTotalQtyBigUnit);
										Log.i("SumTotalAmount ","" + _SumTotalAmount);
										Promotion_StepDiscount(v_context,_SumTotalQty, _SumTotalAmount);

										_GroupDisc = _GroupDisc+ Promotion.PromotionDisc.AllDisc;
										
										Log.i("GroupDisc ","" + _GroupDisc);
									}
									
									// Walk the group items again and spread the discount over their order lines
									try {
										// The group-item cursor is rewound and walked again, now
										// to spread the discount over each item's order lines.
										cPromotionG.moveToFirst();
										if (cPromotionG.getCount() > 0) {
											if (cPromotionG.moveToFirst()) {
												do {
													String _PGISuperSKU = cPromotionG.getString(cPromotionG.getColumnIndex("PGISuperSKU"));
													
													Cursor cOrderTmp ;
													// The same EqualPackSize switch picks the matching
													// order-line query.
													if(_EPS == 1){
														cOrderTmp = Promotion.Select_Detail_DiscountGroup(v_context, Order.OrderNo, _PGISuperSKU, v_AllowDisc, v_AllowFreeChargeItem, v_AllowFreeChargeAllItem);
													}
													else{
														cOrderTmp = DBAdapter.SelectForDiscountGroup(Order.OrderNo, _PGISuperSKU, v_AllowDisc, v_AllowFreeChargeItem, v_AllowFreeChargeAllItem);
													}
													
													cOrderTmp.moveToFirst();
													try {
														if (cOrderTmp.getCount() > 0) {
															if (cOrderTmp.moveToFirst()) {
																do {
																	Short _Seq = (short) cOrderTmp.getInt(cOrderTmp.getColumnIndex("Seq"));
																	_ItemCode = cOrderTmp.getString(cOrderTmp.getColumnIndex("ItemCode"));
																	Integer _OrderQty = cOrderTmp.getInt(cOrderTmp.getColumnIndex("OrderQty"));
																	_UnitCode = cOrderTmp.getString(cOrderTmp.getColumnIndex("UnitCode"));
																	Double _UnitFactor = cOrderTmp.getDouble(cOrderTmp.getColumnIndex("UnitFactor"));
																	Double _Amount = cOrderTmp.getDouble(cOrderTmp.getColumnIndex("Amount"));
																	String _VatStatus = cOrderTmp.getString(cOrderTmp.getColumnIndex("VatStatus"));
																	Double _Factor6 = cOrderTmp.getDouble(cOrderTmp.getColumnIndex("Factor6"));
																	
																	Log.i("SelectForDiscountGroup->ItemCode",": " + _ItemCode);
																	Log.i("PromotionItem.BreakBy-->",": " + Promotion.PromotionItem.BreakBy.toUpperCase());
																	
																	// Quantity breaks spread the baht part by each
																	// line's share of quantity and the percentage part
																	// by its share of amount. Amount breaks spread every
																	// part by amount share.
																	if ("Q".equals(Promotion.PromotionItem.BreakBy.toUpperCase())) {
																		
																		Log.i("Q->PromotionItem.DiscFor->",": " + Promotion.PromotionItem.DiscFor.toUpperCase());
																		
																		if ("P".equals(Promotion.PromotionItem.DiscFor.toUpperCase())) {
																			// Example: DiscPerAmt 60 over a SumTotalAmount of
																			// 1200, with line Amount 400, gives 20. DiscBaht 30
																			// over 30 units, with a line of 10 units, gives 10
																			// more, so AvgDisc is 30.
																			_AvgDisc = Promotion.PromotionDisc.DiscPerAmt/ _SumTotalAmount* _Amount;
																			_AvgDiscBaht = 0.0;
																			_AvgDiscPerAmt = Promotion.PromotionDisc.DiscPerAmt/ _SumTotalAmount* _Amount;
																			
																			Log.i("Q->P->PromotionDisc.DiscPerAmt", ": "+ Promotion.PromotionDisc.DiscPerAmt);
																			Log.i("Q->P->AvgDisc", ": " + _AvgDisc);
																			Log.i("Q->P->AvgDiscBaht", ": "+ _AvgDiscBaht);
																			Log.i("Q->P->AvgDiscPerAmt", ": "+ _AvgDiscPerAmt);
																			
																			if (_BigUnit==1) {
																				// Here the line's big-unit count is OrderQty /
																				// UnitFactor in floating point, e.g. 18 / 12 = 1.5,
																				// while the total it is divided by was built from
																				// floored counts.
																				_AvgDisc = _AvgDisc+ (Promotion.PromotionDisc.DiscBaht/ _SumTotalQtyBigUnit* Math.abs(_OrderQty/ _UnitFactor));
																				_AvgDiscBaht = Promotion.PromotionDisc.DiscBaht/ _SumTotalQtyBigUnit* Math.abs(_OrderQty/ _UnitFactor);
																			} else {
																				_AvgDisc = _AvgDisc+ (Promotion.PromotionDisc.DiscBaht/ _SumTotalQty* _OrderQty);
																				_AvgDiscBaht = Promotion.PromotionDisc.DiscBaht/ _SumTotalQty* _OrderQty;
																			}
																			
																			Log.i("Q->P->AvgDisc2", ": " + _AvgDisc);
																			Log.i("Q->P->AvgDiscBaht2", ": "+ _AvgDiscBaht);
																			
																		} 
																		else {
																			Log.i("Q->B->PromotionDisc.AllDisc",": " + Promotion.PromotionDisc.AllDisc);
																			Log.i("Q->B->PromotionDisc.DiscBaht",": " + Promotion.PromotionDisc.DiscBaht);
																			
																			// For any DiscFor other than P, the quantity share
																			// uses DiscBaht when BigUnit is 1 and AllDisc
																			// otherwise, and then the DiscPerAmt amount share is
																			// added on top.
																			if (_BigUnit==1) {
																				_AvgDisc = Promotion.PromotionDisc.DiscBaht/ _SumTotalQtyBigUnit* Math.abs(_OrderQty/ _UnitFactor);
																				_AvgDiscBaht = Promotion.PromotionDisc.DiscBaht/ _SumTotalQtyBigUnit* Math.abs(_OrderQty/ _UnitFactor);
																			} else {
																				_AvgDisc = Promotion.PromotionDisc.AllDisc/ _SumTotalQty* _OrderQty;
																				_AvgDiscBaht = Promotion.PromotionDisc.DiscBaht/ _SumTotalQty* _OrderQty;
																			}
																			_AvgDisc = _AvgDisc + (Promotion.PromotionDisc.DiscPerAmt/ _SumTotalAmount* _Amount);
																			_AvgDiscPerAmt = Promotion.PromotionDisc.DiscPerAmt/ _SumTotalAmount* _Amount;
																			
																			Log.i("Q->B->PromotionDisc.DiscPerAmt",": "+ Promotion.PromotionDisc.DiscPerAmt);
																			Log.i("Q->B->AvgDisc", ": " + _AvgDisc);
																			Log.i("Q->B->AvgDiscPerAmt",": "+ _AvgDiscPerAmt);
																		}
																		
																		// Points are shared by quantity: Point 9 over 30
																		// units gives a line of 10 units 3 points.
																		if (_BigUnit==1) {
																			_AvgPoint = Promotion.PromotionDisc.Point/ _SumTotalQtyBigUnit* Math.abs(_OrderQty/ _UnitFactor);
																		} else {
																			_AvgPoint = Promotion.PromotionDisc.Point/ _SumTotalQty* _OrderQty;
																		}
																		
																		Log.i("Q->AvgPoint", ": " + _AvgPoint);
																		
																	} else {
																		
																		// With an amount break every part follows the amount
																		// share. For example, AllDisc 90 over 1200 gives a
																		// line of 400 a share of 30.
																		_AvgDisc = Promotion.PromotionDisc.AllDisc/ _SumTotalAmount* _Amount;
																		_AvgDiscBaht = Promotion.PromotionDisc.DiscBaht/ _SumTotalAmount* _Amount;
																		_AvgDiscPerAmt = Promotion.PromotionDisc.DiscPerAmt/ _SumTotalAmount* _Amount;
																		_AvgPoint = Promotion.PromotionDisc.Point/ _SumTotalAmount* _Amount;
																		
																		Log.i("A->AvgDisc", ": " + _AvgDisc);
																		Log.i("A->AvgDiscBaht", ": " + _AvgDiscBaht);
																		Log.i("A->AvgDiscPerAmt", ": "+ _AvgDiscPerAmt);
																		Log.i("A->AvgPoint", ": " + _AvgPoint);
																	}
																	
																	// Each share goes through Function.CRound with 2 and
																	// 4 before the net amount and VAT are derived from
																	// it.
																	_AvgDisc = Function.CRound(v_context, _AvgDisc,(short) 2, 4);
																	_AvgDiscBaht = Function.CRound(v_context, _AvgDiscBaht,(short) 2, 4);
																	_AvgDiscPerAmt = Function.CRound(v_context, _AvgDiscPerAmt, (short) 2, 4);
																	
																	// The line's new net is its gross Amount minus its
																	// group share, and VAT is recomputed on that net.
																	_AvgNetSales = _Amount - _AvgDisc;
																	_VatAmount = OrderLogic.Calculate_Vat(v_context, _AvgNetSales, _VatStatus);
																	
																	_NetAmountOfTax = _AmountOfTax - _AvgDisc;
																	
																	Order.GetDetail(v_context, Order.OrderNo, _Seq, _ItemCode, false);
																	
																	Order.AvgGroupDisc = _AvgDisc;
																	Order.GroupDiscLevel1 = Promotion.PromotionDisc.DiscLevel1;
																	Order.GroupDiscLevel2 = Promotion.PromotionDisc.DiscLevel2;
																	Order.GroupDiscLevel3 = Promotion.PromotionDisc.DiscLevel3;
																	Order.GroupDiscPerAmt = _AvgDiscPerAmt;
																	Order.GroupDiscBaht = _AvgDiscBaht;
																	Order.GroupPoint = _AvgPoint;
																	Order.NetAmount = _AvgNetSales;
																	Order.NetAmountOfTax = _NetAmountOfTax;
																	
																	// When Factor6 is exactly 1.0, the VAT loaded by
																	// GetDetail is kept.
																	if (!_Factor6.equals(1.0)) {
																		Order.VatAmount = _VatAmount;
																	}
																	
																	Order.FreeBy = Promotion.PromotionItem.PromType;
																	Order.Budget.BudgetCode = Promotion.Budget.BudgetCode;
																	Order.Budget.AccountCode = Promotion.Budget.AccountCode;
																	Order.Budget.SubAccountCode = Promotion.Budget.SubAccountCode;
																	Order.Budget.CostCenterCode = Promotion.Budget.CostCenterCode;
																	
																	Log.i("Order.AvgGroupDisc",": " + Order.AvgGroupDisc);
																	Log.i("Order.GroupDiscBaht",": " + Order.GroupDiscBaht);
																	
																	// The update's result is not checked, and the next
																	// line is processed either way.
																	DBAdapter.UpdateDetailGroupPromotion(v_context);
																	
																} while (cOrderTmp.moveToNext());
															}
														}
													} catch (Exception e) {
														Function.Msg(v_context, _TableFx, "ERROR IN CODE(SelectForDiscountGroup)(PromotionLogic): " + e.toString());
														Log.e(_TableFx, "SelectForDiscountGroup(PromotionLogic): " + e.toString());
														e.printStackTrace();
													}
													cOrderTmp.close();
													
												} while (cPromotionG.moveToNext());
										
											}
										}
									} catch (Exception e) {
										Function.Msg(v_context, _TableFx, "ERROR IN CODE(SELECT ORDER DETAIL BY GROUP PROMOTION)(PromotionLogic): " + e.toString());
										Log.e(_TableFx, "SELECT ORDER DETAIL BY GROUP PROMOTION(PromotionLogic): " + e.toString());
										e.printStackTrace();
									}
									
									
									if(_BigUnit==1){
										// Free goods are granted once per qualifying promotion,
										// from the group totals, after the discount has been
										// written to the lines.
										Promotion_StepFree(v_context, _SumTotalQtyBigUnit, _SumTotalAmount);
									} else {
										Promotion_StepFree(v_context, _SumTotalQty, _SumTotalAmount);
									}
								}
							}
							
						}
						
						// The group-item cursor is closed after both walks. The null check covers
						// the case where the query itself threw.
						if (cPromotionG != null)
							cPromotionG.close();
						//--
					} while (cPromotion.moveToNext());
				}
			}
			cPromotion.close();
			
		} catch (Exception e) {
			String _ErrMsg = "ERROR IN CODE(SelectPromotionGroup)(PromotionLogic): "+e.toString();
			Function.Msg(v_context, _TableFx, _ErrMsg);
			Log.e(_TableFx, "SelectPromotionGroup(PromotionLogic): "+e.toString());
			e.printStackTrace();
			
			_IsPromotionApply=false;
			_GroupDisc = 0.0;
		}
		return _GroupDisc;
	}

    //Promotion_Free_Item
    public static double Promotion_Free_Item(Context context, Boolean DiscItem, Boolean DiscGroup, Boolean FreeGroup) {
        // Applies free-item promotions (FRI) line by line, writing into the Free discount columns
        // rather than the item discount columns. The step check here passes the line's UnitCode,
        // while Promotion_StepDiscount does its own lookup without it. Returns the sum of AllDisc
        // over the lines that got a discount, or 0.0 on error.
        Double FreeItemDisc = 0.0;
        Boolean PromotionStatus = false;
        Double AmountOfTax;
        AmountOfTax = 0.0;
        try {

            //Get Budget
            Promotion.Get_Budget(context, "FRI", Customer.UseFreePromotionItem);

            //Get Buy Item
            Cursor dsDetail = DBAdapter.SelectForFreeItem(Order.OrderNo, DiscItem, DiscGroup, FreeGroup);
            dsDetail.moveToFirst();
            if (dsDetail.getCount() > 0) {

                if (dsDetail.moveToFirst()) {
                    do {

                        String SuperSKU = dsDetail.getString(dsDetail.getColumnIndex("SuperSKU"));
                        Double Factor6 = dsDetail.getDouble(dsDetail.getColumnIndex("Factor6"));
                        Short Seq = (short) dsDetail.getInt(dsDetail.getColumnIndex("Seq"));
                        String ItemCode = dsDetail.getString(dsDetail.getColumnIndex("ItemCode"));
                        Integer OrderQty = dsDetail.getInt(dsDetail.getColumnIndex("OrderQty"));
                        String UnitCode = dsDetail.getString(dsDetail.getColumnIndex("UnitCode"));
                        Double Amount = dsDetail.getDouble(dsDetail.getColumnIndex("Amount"));
                        String VatStatus = dsDetail.getString(dsDetail.getColumnIndex("VatStatus"));

                        // A line without a SuperSKU uses its own item code for the promotion
                        // lookup.
                        if (SuperSKU.equals("")) {
                            SuperSKU = ItemCode;
                        }

                        //Get Promotion Item
                        Promotion.GetPromotionItem(context, "FRI", Customer.UseFreePromotionItem, SuperSKU);
                        // Lines without an FRI promotion record are skipped without any write.
                        if (Promotion.PromotionItem.IsRecord) {

                            Double NetAmount = 0.0;
                            Double VatAmount = 0.0;
                            Double NetAmountOfTax = 0.0;

                            //Get Buy Step
                            Promotion.GetPromotionStep(context, OrderQty, UnitCode, Amount);
                            if (Promotion.PromotionStep.IsRecord) {

                                //If is Step Promotion, Call StepDiscount
                                Promotion_StepDiscount(context, OrderQty, Amount);

                                //Accumulate Total Disc.                                
                                FreeItemDisc = FreeItemDisc + Promotion.PromotionDisc.AllDisc;

                                //Calculate Amount After Disc.
                                NetAmount = (Amount - Promotion.PromotionDisc.AllDisc);

                                //Calculate Vat
                                VatAmount = OrderLogic.Calculate_Vat(context, NetAmount, VatStatus);

                                //Calculate Amount for Tax
                                NetAmountOfTax = AmountOfTax - Promotion.PromotionDisc.AllDisc;

                                //Get Order_ITEM
                                Order.GetDetail(context, Order.OrderNo, Seq, ItemCode, false);

                                //Update Value To Order
                                Order.FreeItemDisc = Promotion.PromotionDisc.AllDisc;
                                Order.FreeDiscLevel1 = Promotion.PromotionDisc.DiscLevel1;
                                Order.FreeDiscLevel2 = Promotion.PromotionDisc.DiscLevel2;
                                Order.FreeDiscLevel3 = Promotion.PromotionDisc.DiscLevel3;
                                Order.FreeItemDiscPerAmt = Promotion.PromotionDisc.DiscPerAmt;
                                Order.FreeItemDiscBaht = Promotion.PromotionDisc.DiscBaht;
                                // ItemPoint is the same field Promotion_Discount_Item sets, so on
                                // a line handled by both passes the value from the later pass is
                                // the one stored.
                                Order.ItemPoint = Promotion.PromotionDisc.Point;
                                Order.NetAmount = NetAmount;
                                Order.NetAmountOfTax = NetAmountOfTax;
                                if (!Factor6.equals(1.0)) {
                                    Order.VatAmount = VatAmount;
                                }
                                Order.FreeBy = Promotion.PromotionItem.PromType;
                                Order.Budget.BudgetCode = Promotion.Budget.BudgetCode;
                                Order.Budget.AccountCode = Promotion.Budget.AccountCode;
                                Order.Budget.SubAccountCode = Promotion.Budget.SubAccountCode;
                                Order.Budget.CostCenterCode = Promotion.Budget.CostCenterCode;

                                //Update Promotion Record
                                PromotionStatus = DBAdapter.UpdateDetailFreeItemPromotion(context);

                                //UpdateFreeItem 
                                PromotionStatus = Promotion_StepFree(context, OrderQty, Amount);
                            }
                        }

                    } while (dsDetail.moveToNext());
                }
            }

            dsDetail.close();
            // PromotionStatus is set but not returned; the caller only receives the discount
            // total.
            PromotionStatus = true;

        } catch (Exception e) {
            Function.Msg(context, "ERROR", "PromotionLogic.Promotion_Free_Item : " + e.toString());
            Log.e("ERROR", "PromotionLogic.Promotion_Free_Item : " + e.toString());
            e.printStackTrace();
            PromotionStatus = false;
            FreeItemDisc = 0.0;
        }
        return FreeItemDisc;
    }
    //----------------------------------------

	public static double Promotion_Free_Group(Context pContext, Boolean pDiscItem, Boolean pDiscGroup, Boolean pFreeItem) {
		// Applies free-group promotions (FRG). The flow matches Promotion_Discount_Group: qualify
		// the group, total it, find a step, compute one discount, spread it over the lines and
		// grant free goods. Here, though, the shares go into the FreeAvgGroupDisc and FreeGroup
		// columns. Returns the sum of the group discounts, or 0.0 when the outer catch runs.
		String vItemCode = "";
		Short vSeq = 0;
		Integer vSumOrderQty = 0;
		Double vSumAmount = 0.0;
		Double vFreeGroupDisc = 0.0;

		Cursor vDsGroupItem = null;

		String vUnitCode = "";
		Double vUnitFactor = 0.0;
		Integer vMinimumOrder = 0;
		Integer vQtyBigUnit = 0;
		Double vAmountOfTax = 0.0;

		String vLevelErr = "ERROR";
		try {

			Log.i("SelectPromotionGroup ->  ", "FRG");
			Log.i("Customer.UseFreePromotionGroup ->  ", "FRG " + Customer.UseFreePromotionGroup);
			Promotion.Get_Budget(pContext, "FRG", Customer.UseFreePromotionGroup);
			Cursor vDsGroup = DBAdapter.SelectPromotionGroup("FRG", Customer.UseFreePromotionGroup);

			// There is no initial moveToFirst on this cursor; the moveToFirst inside the condition
			// positions it before the loop.
			if (vDsGroup.getCount() > 0) {
				if (vDsGroup.moveToFirst()) do {

					String vPromCode = vDsGroup.getString(vDsGroup.getColumnIndex("PromCode"));
					Integer vMinimumSKU = vDsGroup.getInt(vDsGroup.getColumnIndex("MinimumSKU"));
					Short vBigUnit = vDsGroup.getShort(vDsGroup.getColumnIndex("BigUnit"));
					Short vEqualPackSize = vDsGroup.getShort(vDsGroup.getColumnIndex("EqualPackSize"));

					Log.i("PromCode ->  ", "FRG " + vPromCode);
					Log.i("MinimumSKU ->  ", "FRG " + vMinimumSKU);
					Log.i("BigUnit ->  ", "FRG " + vBigUnit);
					Log.i("EqualPackSize ->  ", "FRG " + vEqualPackSize);
					Boolean vCheckMinimumOrder = false;
					Integer vCountMinimumSKU = 0;
					Integer vSumTotalQty = 0;
					Integer vSumTotalQtyBigUnit = 0;
					Double vSumTotalAmount = 0.0;
					try {

						Log.i("SelectPromGroupItemForFree ->  ", "FRG ");
						Log.i("DiscItem ->  ", "FRG " + pDiscItem);
						Log.i("DiscGroup ->  ", "FRG " + pDiscGroup);
						Log.i("FreeItem ->  ", "FRG " + pFreeItem);
						// EqualPackSize 1 lists the group items through Promotion's SuperSKU
						// query, otherwise through DBAdapter; both give PGISuperSKU, SumOrderQty,
						// SumAmount and MinimumOrder.
						if (vEqualPackSize == 1) {
							vDsGroupItem = Promotion.Select_PromGroupItem_FreeGroup_SuperSKU(pContext, vPromCode, Order.OrderNo, pDiscItem, pDiscGroup, pFreeItem);
						} else {
							vDsGroupItem = DBAdapter.SelectPromGroupItemForFree(vPromCode, Order.OrderNo, pDiscItem, pDiscGroup, pFreeItem);

						}

						if (vDsGroupItem.getCount() > 0) if (vDsGroupItem.moveToFirst()) do {

							vItemCode = vDsGroupItem.getString(vDsGroupItem.getColumnIndex("PGISuperSKU"));
							vSumOrderQty = vDsGroupItem.getInt(vDsGroupItem.getColumnIndex("SumOrderQty"));
							vSumAmount = vDsGroupItem.getDouble(vDsGroupItem.getColumnIndex("SumAmount"));
							vMinimumOrder = vDsGroupItem.getInt(vDsGroupItem.getColumnIndex("MinimumOrder"));

							Log.i("ItemCode ->  ", "FRG " + vItemCode);
							Log.i("SumOrderQty ->  ", "FRG " + vSumOrderQty);
							Log.i("SumAmount ->  ", "FRG " + vSumAmount);

							// Every row must reach MinimumOrder. A shortfall clears the flag and
							// leaves the loop, so this promotion is skipped and the next one is
							// tried.
							if (vSumOrderQty >= vMinimumOrder) {
								Log.i("SumOrderQty >= MinimumOrder ->  ", "FRG ");
								vCheckMinimumOrder = true;

								if (vSumAmount > 0) {
									Log.i("SumAmount > 0 ->  ", "FRG ");
									vCountMinimumSKU++;
									if (vBigUnit == 1) {
										Log.i("BigUnit == 1 ->  ", "FRG ");

										Products.GetBigUnit(pContext, vItemCode);
										if (Products.UnitOfItem.IsRecord == true) {

											Log.i("UnitOfItem.IsRecord==true ->  ", "FRG ");

											// The big-unit count is floored: 30 at factor 12 adds
											// 2. It is recomputed only when GetBigUnit finds a
											// unit.
											vQtyBigUnit = (int) Math.abs(vSumOrderQty / Products.UnitOfItem.UnitFactor);

											Log.i("QtyBigUnit ->  ", "FRG " + vQtyBigUnit);

										}

										vSumTotalQtyBigUnit += vQtyBigUnit;
										Log.i("SumTotalQtyBigUnit ->  ", "FRG " + vSumTotalQtyBigUnit);

									}

									vSumTotalQty += vSumOrderQty;
									vSumTotalAmount += vSumAmount;
									Log.i("SumTotalQty += SumOrderQty; ->  ", "FRG " + vSumTotalQty);
									Log.i("SumTotalAmount += SumAmount; ->  ", "FRG " + vSumTotalAmount);

								}
							} else {
								vCheckMinimumOrder = false;
								break;
							}

						} while (vDsGroupItem.moveToNext());

					} catch (Exception ex) {
						Function.Msg(pContext, vLevelErr, "ERROR IN CODE(SelectPromGroupItemForDisc)(PromotionLogic): " + ex.toString());
						Log.e(vLevelErr, "SelectPromGroupItemForDisc(PromotionLogic): " + ex.toString());
						ex.printStackTrace();

					}

					// Both conditions are needed: no row fell short, and at least MinimumSKU rows
					// had a positive amount.
					if (vCheckMinimumOrder) {
						if (vCountMinimumSKU >= vMinimumSKU) {
							Log.i("CheckMinimumOrder==true && countMinimumSKU >= MinimumSKU ->  ", "FRG ");

							Log.i("GetPromotionItem ->  ", "FRG ");
							Log.i("Customer.UseFreePromotionGroup ->  ", "FRG " + Customer.UseFreePromotionGroup);
							Log.i("PromCode ->  ", "FRG " + vPromCode);
							Promotion.GetPromotionItem(pContext, "FRG", Customer.UseFreePromotionGroup, vPromCode);

							Log.i("PromotionItem.PromType ->  ", "FRG " + Promotion.PromotionItem.PromType);
							Log.i("PromotionItem.PromNo ->  ", "FRG " + Promotion.PromotionItem.PromNo);
							Log.i("PromotionItem.PromCode ->  ", "FRG " + Promotion.PromotionItem.PromCode);
							if (Promotion.PromotionItem.IsRecord) {

								Log.i("PromotionItem.IsRecord==true ->  ", "FRG ");
								if (vBigUnit == 1) {
									Log.i("BigUnit == 1 ->  ", "FRG ");
									Log.i("GetPromotionStepBigUnit ->  ", "FRG ");
									Promotion.GetPromotionStepBigUnit(pContext, vBigUnit, vSumTotalQtyBigUnit, vUnitCode, vSumTotalAmount);
								} else {
									Log.i("BigUnit <> 1 ->  ", "FRG ");
									Log.i("GetPromotionStep ->  ", "FRG ");
									Promotion.GetPromotionStep(pContext, vSumTotalQty, vUnitCode, vSumTotalAmount);
								}
								// A step must match the totals before any discount or free goods
								// are applied.
								if (Promotion.PromotionStep.IsRecord) {

									if (vBigUnit != 1) {
										Log.i("BigUnit <> 1 ->  ", "FRG ");
										Log.i("Promotion_StepDiscount ->  ", "FRG ");
										// The discount uses the piece total here and the big-unit
										// total in the other branch, matching the step lookup
										// above.
										Promotion_StepDiscount(pContext, vSumTotalQty, vSumTotalAmount);
										vFreeGroupDisc += Promotion.PromotionDisc.AllDisc;
									} else {
										Log.i("BigUnit == 1 ->  ", "FRG ");
										Log.i("Promotion_StepDiscount ->  ", "FRG ");
										Promotion_StepDiscount(pContext, vSumTotalQtyBigUnit, vSumTotalAmount);
										vFreeGroupDisc += Promotion.PromotionDisc.AllDisc;
									}
									Log.i("FreeGroupDisc ->  ", "FRG " + vFreeGroupDisc);
									try {
										// The group-item cursor is walked again to reach each
										// item's order lines.
										if (vDsGroupItem.getCount() > 0) if (vDsGroupItem.moveToFirst()) do {

											vItemCode = vDsGroupItem.getString(vDsGroupItem.getColumnIndex("PGISuperSKU"));

											Cursor vDSDetail = null;
											if (vEqualPackSize == 1) {
												vDSDetail = Promotion.Select_Detail_FreeGroup(pContext, Order.OrderNo, vItemCode, pDiscItem, pDiscGroup, pFreeItem);
											} else {
												vDSDetail = DBAdapter.SelectForFreeGroup(Order.OrderNo, vItemCode, pDiscItem, pDiscGroup, pFreeItem);

											}

											try{
											if (vDSDetail.getCount() > 0) {
												if (vDSDetail.moveToFirst()) do {
													vSeq = (short)vDSDetail.getInt(vDSDetail.getColumnIndex("Seq"));
													vItemCode = vDSDetail.getString(vDSDetail.getColumnIndex("ItemCode"));
													Integer vOrderQty = vDSDetail.getInt(vDSDetail.getColumnIndex("OrderQty"));
													vUnitCode = vDSDetail.getString(vDSDetail.getColumnIndex("UnitCode"));
													vUnitFactor = vDSDetail.getDouble(vDSDetail.getColumnIndex("UnitFactor"));
													Double vNetAmount = vDSDetail.getDouble(vDSDetail.getColumnIndex("Amount"));
													String vVatStatus = vDSDetail.getString(vDSDetail.getColumnIndex("VatStatus"));
													Double vFactor6 = vDSDetail.getDouble(vDSDetail.getColumnIndex("Factor6"));

													Double vAvgGroupDisc = 0.0;

													Double vAvgGroupDiscPerAmt = 0.0;
													Double vAvgGroupDiscBaht = 0.0;
													Double vGroupPoint = 0.0;

													Double vNetAmomut6 = 0.0;
													Double vVatAmt6 = 0.0;


													Log.i("PromotionItem.BreakBy.toUpperCase() ->  ", "FRG " + Promotion.PromotionItem.BreakBy.toUpperCase());

													// Break by quantity; otherwise by amount
													if ("Q".equals(Promotion.PromotionItem.BreakBy.toUpperCase())) {

														Log.i("Q ->  ", "FRG ");
														Log.i("Q -> PromotionItem.DiscFor.toUpperCase() ", "FRG " + Promotion.PromotionItem.DiscFor.toUpperCase());
														if ("P".equals(Promotion.PromotionItem.DiscFor.toUpperCase())) {
															Log.i("Q -> P -> PromotionDisc.DiscPerAmt ", "FRG " + Promotion.PromotionDisc.DiscPerAmt);

															// Quantity break with DiscFor P: the percentage part
															// is shared by amount and the baht part by quantity.
															// For example, 60 over 1200 with a line of 400 gives
															// 20, plus 30 over 30 units with a line of 10 gives
															// 10, so the share is 30.
															vAvgGroupDisc = Promotion.PromotionDisc.DiscPerAmt / vSumTotalAmount * vNetAmount;
															Log.i("Q -> P -> AvgDisc ", "FRG " + vAvgGroupDisc);
															Log.i("Q -> P -> AvgDiscBaht ", "FRG " + vAvgGroupDiscBaht);

															vAvgGroupDiscPerAmt = Promotion.PromotionDisc.DiscPerAmt / vSumTotalAmount * vNetAmount;
															Log.i("Q -> P -> AvgDiscPerAmt ", "FRG " + vAvgGroupDiscPerAmt);

															if(vBigUnit==1)
															{
																Log.i("Q -> P -> BigUnit == 1 ", "FRG ");
																vAvgGroupDisc += (Promotion.PromotionDisc.DiscBaht / vSumTotalQtyBigUnit) * (Math.abs((vOrderQty / vUnitFactor)));
																vAvgGroupDiscBaht += (Promotion.PromotionDisc.DiscBaht / vSumTotalQtyBigUnit) * (Math.abs((vOrderQty / vUnitFactor)));

															}
															else {
																Log.i("Q -> P -> BigUnit <> 1 ", "FRG ");
																vAvgGroupDisc += (Promotion.PromotionDisc.DiscBaht / vSumTotalQty) * vOrderQty;
																vAvgGroupDiscBaht += (Promotion.PromotionDisc.DiscBaht / vSumTotalQty) * vOrderQty;
															}
															Log.i("Q -> P -> PromotionDisc.DiscBaht ", "FRG " + Promotion.PromotionDisc.DiscBaht);
															Log.i("Q -> P -> AvgDisc ", "FRG " + vAvgGroupDisc);
															Log.i("Q -> P -> AvgDiscBaht ", "FRG " + vAvgGroupDiscBaht);


														} else {

															Log.i("Q -> B  ", "FRG ");

															if (vBigUnit == 1) {
																Log.i("Q -> B -> BigUnit == 1  ", "FRG ");

																// For other DiscFor values, the AllDisc share is
																// taken by quantity and the DiscPerAmt share by
																// amount is added below. The big-unit line count is
																// fractional, e.g. 18 / 12 = 1.5.
																vAvgGroupDisc += Promotion.PromotionDisc.AllDisc / vSumTotalQtyBigUnit * (Math.abs((vOrderQty / vUnitFactor)));
																vAvgGroupDiscBaht += Promotion.PromotionDisc.DiscBaht / vSumTotalQtyBigUnit * (Math.abs((vOrderQty / vUnitFactor)));

															} else {
																Log.i("Q -> B -> BigUnit <> 1  ", "FRG ");

																vAvgGroupDisc += Promotion.PromotionDisc.AllDisc / vSumTotalQty * vOrderQty;
																vAvgGroupDiscBaht += Promotion.PromotionDisc.DiscBaht / vSumTotalQty * vOrderQty;

															}
															Log.i("Q -> B -> AvgDisc   ", "FRG " + vAvgGroupDisc);
															Log.i("Q -> B -> AvgDiscBaht   ", "FRG " + vAvgGroupDiscBaht);
															Log.i("Q -> B -> AvgDiscPerAmt   ", "FRG " + vAvgGroupDiscPerAmt);
															Log.i("Q -> B -> PromotionDisc.AllDisc   ", "FRG " + Promotion.PromotionDisc.AllDisc);
															Log.i("Q -> B -> PromotionDisc.DiscBaht   ", "FRG " + Promotion.PromotionDisc.DiscBaht);

															vAvgGroupDisc += Promotion.PromotionDisc.DiscPerAmt / vSumTotalAmount * vNetAmount;

															vAvgGroupDiscPerAmt=Promotion.PromotionDisc.DiscPerAmt / vSumTotalAmount * vNetAmount;
															Log.i("Q -> B -> PromotionDisc.DiscPerAmt   ", "FRG " + Promotion.PromotionDisc.DiscPerAmt);
															Log.i("Q -> B -> AvgDisc   ", "FRG " + vAvgGroupDisc);
															Log.i("Q -> B -> AvgDiscPerAmt   ", "FRG " + vAvgGroupDiscPerAmt);

														}

														if(vBigUnit==1){
															Log.i("Q -> BigUnit == 1  ", "FRG ");
															vGroupPoint = (Promotion.PromotionDisc.Point / vSumTotalQtyBigUnit) * (Math.abs((vOrderQty / vUnitFactor)));
														}
														else {
															Log.i("Q -> BigUnit <> 1  ", "FRG ");
															vGroupPoint = (Promotion.PromotionDisc.Point / vSumTotalQty) * vOrderQty;
														}
														Log.i("Q -> AvgPoint  ", "FRG " + vGroupPoint);
													} else {
														// Amount break: every part follows the line's share
														// of SumTotalAmount, so AllDisc 90 over 1200 gives a
														// line of 400 a share of 30.
														vAvgGroupDisc = Promotion.PromotionDisc.AllDisc / vSumTotalAmount * vNetAmount;
														vAvgGroupDiscBaht = Promotion.PromotionDisc.DiscBaht / vSumTotalAmount * vNetAmount;

														vAvgGroupDiscPerAmt = Promotion.PromotionDisc.DiscPerAmt / vSumTotalAmount * vNetAmount;
														vGroupPoint = Promotion.PromotionDisc.Point / vSumTotalAmount * vNetAmount;

														Log.i("A -> AvgDisc  ", "FRG " + vAvgGroupDisc);
														Log.i("A -> AvgDiscBaht  ", "FRG " + vAvgGroupDiscBaht);
														Log.i("A -> AvgDiscPerAmt  ", "FRG " +vAvgGroupDiscPerAmt);
														Log.i("A -> AvgPoint  ", "FRG " + vGroupPoint);
													}


													// The shares go through Function.CRound with 2 and 4
													// before the net amount and VAT are computed.
													vAvgGroupDisc = Function.CRound(pContext, vAvgGroupDisc, (short)2, 4);
													vAvgGroupDiscBaht = Function.CRound(pContext, vAvgGroupDiscBaht, (short)2, 4);
													vAvgGroupDiscPerAmt = Function.CRound(pContext, vAvgGroupDiscPerAmt, (short)2, 4);
													vNetAmomut6 = vNetAmount - vAvgGroupDisc;
													vVatAmt6 = OrderLogic.Calculate_Vat(pContext, vNetAmomut6, vVatStatus);

															// GetDetail loads the stored line, then the Free
															// fields set below replace part of it before
															// UpdateDetailFreeGroupPromotion writes it back.
															Order.GetDetail(pContext, Order.OrderNo, vSeq, vItemCode, false);

															Order.FreeAvgGroupDisc = vAvgGroupDisc;
															Order.FreeGroupDiscLevel1 = Promotion.PromotionDisc.DiscLevel1;
															Order.FreeGroupDiscLevel2 = Promotion.PromotionDisc.DiscLevel2;
															Order.FreeGroupDiscLevel3 = Promotion.PromotionDisc.DiscLevel3;
															Order.FreeGroupDiscPerAmt = vAvgGroupDiscPerAmt;
															Order.FreeGroupDiscBaht = vAvgGroupDiscBaht;
															Order.GroupPoint = vGroupPoint;//Summary Point
															Order.NetAmount = vNetAmomut6;// Calculate with Summary Disc_Amount
															Order.NetAmountOfTax = vAmountOfTax - vAvgGroupDisc;
															if (!vFactor6.equals(1.0))
																Order.VatAmount = vVatAmt6;// Calculate with Summary Disc_Amount



															Order.FreeBy = Promotion.PromotionItem.PromType;
															Order.Budget.BudgetCode = Promotion.Budget.BudgetCode;
															Order.Budget.AccountCode = Promotion.Budget.AccountCode;
															Order.Budget.SubAccountCode = Promotion.Budget.SubAccountCode;
															Order.Budget.CostCenterCode = Promotion.Budget.CostCenterCode;
															// The update's result is not checked, and the loop
															// moves on to the next line.
															DBAdapter.UpdateDetailFreeGroupPromotion(pContext);

												} while (vDSDetail.moveToNext());
											}
										} catch (Exception ex) {
										Function.Msg(pContext, vLevelErr, "ERROR IN CODE(SELECT ORDER DETAIL BY GROUP PROMOTION(dsDetail))(PromotionLogic): " + ex.toString());
										Log.e(vLevelErr, "SELECT ORDER DETAIL BY GROUP PROMOTION(dsDetail)(PromotionLogic): " + ex.toString());
										ex.printStackTrace();
									}
									// Each group item's detail cursor is closed before the next
									// item is read.
									if (vDSDetail != null)
										vDSDetail.close();

									} while (vDsGroupItem.moveToNext());
									} catch (Exception ex) {
										Function.Msg(pContext, vLevelErr, "ERROR IN CODE(SELECT ORDER DETAIL BY GROUP PROMOTION(dsGroupItem))(PromotionLogic): " + ex.toString());
										Log.e(vLevelErr, "SELECT ORDER DETAIL BY GROUP PROMOTION(dsGroupItem)(PromotionLogic): " + ex.toString());
										ex.printStackTrace();
									}

									// Free goods are granted once from the totals that match the
									// unit mode used for the step lookup.
									if (vBigUnit == 1) {
										Promotion_StepFree(pContext, vSumTotalQtyBigUnit, vSumTotalAmount);
									} else {
										Promotion_StepFree(pContext, vSumTotalQty, vSumTotalAmount);
									}

								}
							}

						}

					}

					// The group-item cursor is closed at the end of each promotion, whether or not
					// the promotion qualified.
					if (vDsGroupItem != null)
						vDsGroupItem.close();
					} while (vDsGroup.moveToNext());

			}
			vDsGroup.close();

		} catch (Exception ex) {
			Function.Msg(pContext, vLevelErr, "FreePromotionGroup)(PromotionLogic): " + ex.toString());
			Log.e(vLevelErr, "FreePromotionGroup(PromotionLogic): " + ex.toString());
			ex.printStackTrace();
			vFreeGroupDisc = 0.0;
		}

		return vFreeGroupDisc;

	}

	/**
	 * Turns a quantity and amount into promotion points, using the PromotionItem and PromotionStep
	 * already loaded by the caller. The result is 0 unless both records are present. For a
	 * quantity break, the rounds are the quantity itself for per-piece promotions or the quantity
	 * divided by BreakQty; for an amount break they are the truncated amount over the truncated
	 * BreakAmt. DiscFor B multiplies the rounds by Point, and P takes Point percent of the
	 * truncated amount.
	 */
	public static int Get_PromotionPoint(Context context, Integer Qty, Double Amount)
	{   
		Integer TotalPoint = 0;
		
		try
		{  
			// Both lookups must have found records; otherwise 0 points are returned without
			// reading any step field.
			if(Promotion.PromotionItem.IsRecord && Promotion.PromotionStep.IsRecord)
			{  
				if ("Q".equals(Promotion.PromotionItem.BreakBy.toUpperCase()))	//Qty
				{
					Integer iRound;
					if(Promotion.PromotionItem.PerPC == 1)
					{   
						iRound = Qty;
					}
					else
					{
						// Integer division: 25 / 10 = 2 rounds, and with Point 3 and DiscFor B the
						// result is 6 points.
						iRound = Math.abs(Qty.intValue() / Promotion.PromotionStep.BreakQty.intValue());			
					}
					
					if ("B".equals(Promotion.PromotionItem.DiscFor.toUpperCase()))
					{
						TotalPoint = iRound.intValue() * Promotion.PromotionStep.Point.intValue();
					}
					else if ("P".equals(Promotion.PromotionItem.DiscFor.toUpperCase()))
					{
						// Point percent of the amount, truncated: Point 2 on 1234.56 uses 1234, so
						// 1234 × 0.02 = 24.68, which becomes 24.
						TotalPoint = (int) (Promotion.PromotionStep.Point.doubleValue() / 100 * Amount.intValue());
					}
				}
				else if ("A".equals(Promotion.PromotionItem.BreakBy.toUpperCase()))	//Amount
				{
					Integer iRound;
					// The amount and the break are both truncated before dividing: 2750.90 over
					// 1000.50 becomes 2750 / 1000 = 2. A break below 1 truncates to 0, throws, and
					// returns 0.
					iRound = Math.abs(Amount.intValue() / Promotion.PromotionStep.BreakAmt.intValue());
					if ("B".equals(Promotion.PromotionItem.DiscFor.toUpperCase()))
					{
						TotalPoint = iRound.intValue() * Promotion.PromotionStep.Point.intValue();
					}
					else if ("P".equals(Promotion.PromotionItem.DiscFor.toUpperCase()))
					{
						TotalPoint = (int) (Promotion.PromotionStep.Point.doubleValue() / 100 * Amount.intValue());
					}	
				}
			}
			else
			{
				TotalPoint = 0;
			}
		}
		catch (Exception ex)
		{ 
			
			TotalPoint = 0;
			Function.Msg(context, "ERROR", "Get_PromotionPoint)(PromotionLogic): " + ex.toString());
			Log.e("ERROR", "Get_PromotionPoint(PromotionLogic): " + ex.toString());
			ex.printStackTrace();	
		
		} 
				
		return TotalPoint;		
	}

	/**
	 * Adds direct-ship item points (DSI) to each qualifying order line. For every line it loads
	 * the line's item promotion and a matching step, computes points with Get_PromotionPoint, adds
	 * them to the line's ItemPoint, records which promotion gave them, and writes the line back.
	 * Returns the total points added, or 0 on error.
	 */
	public static int DirectShip_PromotionItem(Context context)
	{
		Boolean flg = false;
		String ItemCode = "";
		Integer OrderQty = 0;
		String UnitCode = "";
		Double Amount = 0.0;
		Integer ItemPoint = 0;
		Integer TotalItemPoint = 0;
		Boolean bOK = false;
		Short Seq =0;
		
		try
		{
			Cursor dsDetail = DBAdapter.SelectDetailForItemPromotion(Order.OrderNo);
			dsDetail.moveToFirst();
			try
			{
				if(dsDetail.getCount() > 0)
				{
					if(dsDetail.moveToFirst())
					{
						do 
						{
					     Seq = (short) dsDetail.getInt(dsDetail.getColumnIndex("Seq"));
						 ItemCode = dsDetail.getString(dsDetail.getColumnIndex("ItemCode")); 
						 OrderQty = dsDetail.getInt(dsDetail.getColumnIndex("OrderQty")); 
						 UnitCode = dsDetail.getString(dsDetail.getColumnIndex("UnitCode")); 
						 Amount = dsDetail.getDouble(dsDetail.getColumnIndex("Amount"));
						 //------Get Promotion--
						 Promotion.GetPromotionItem(context, "DSI", Customer.UseDirectShipPromotionItem, ItemCode);
						 // Lines without a DSI promotion for their item are left unchanged.
						 if(Promotion.PromotionItem.IsRecord)
						 {  
							Promotion.GetPromotionStep(context, OrderQty, UnitCode, Amount); //No Big Unit
							if(Promotion.PromotionStep.IsRecord)
							{	
								// Get_PromotionPoint reads the item and step loaded just above,
								// which is why both lookups must come before this call.
								ItemPoint = Get_PromotionPoint(context, OrderQty, Amount);
								TotalItemPoint = TotalItemPoint + ItemPoint; 
								
								Order.GetDetail(context, Order.OrderNo, Seq, ItemCode, flg); //Check and Get Order Detail for update Point
								// The points are added to the line's current ItemPoint rather than
								// replacing it, so running this twice on the same order adds them
								// again.
								Order.ItemPoint = Order.ItemPoint + ItemPoint;
								Order.PointByPromType = Promotion.PromotionStep.PromType;
								Order.PointByPromNo = Promotion.PromotionStep.PromNo;
								Order.PointByPromCode = Promotion.PromotionStep.PromCode;
								
								
								bOK = DBAdapter.UpdateDetailDirecShipPromotionItem(context);
								
		
							} 							
						 }
						 
						} while (dsDetail.moveToNext());
												
					}		
				}
										 		
			}
			catch (Exception ex)
			{ 
				// The total is reset to 0, but lines already updated keep their added points.
				TotalItemPoint = 0;
				Function.Msg(context, "ERROR", "DirectShipPromotionItem)(PromotionLogic): " + ex.toString());
				Log.e("ERROR", "DirectShipPromotionItem(PromotionLogic): " + ex.toString());
				ex.printStackTrace();	
			
			} 
			dsDetail.close();
						
		}
		catch (Exception ex)
		{	
			Function.Msg(context, "ERROR", "ERROR IN CODE(DirectShipPromotionItem)(PromotionLogic): " + ex.toString());
			Log.e("ERROR", "DirectShipPromotionItem(PromotionLogic): " + ex.toString());
			ex.printStackTrace();
			bOK = false;
			TotalItemPoint = 0;
		} 
		return TotalItemPoint;	
	}

	/**
	 * Adds direct-ship group points (DSG). For each group it checks that the group's items
	 * qualify, totals quantity (optionally in big units) and amount, finds a step, and computes
	 * the group's points with Get_PromotionPoint. It then spreads those points over the group's
	 * order lines by quantity or amount share and adds each share to the line's GroupPoint.
	 * Returns the total group points, or 0 when the outer catch runs.
	 */
	public static int DirectShip_PromotionGroup(Context context)
	{
		Boolean flg = false;
		String ItemCode = ""; 
		Integer OrderQty;
		String UnitCode = "";
		Double Amount =0.0; 
		Double UnitFactor = 0.0;
		Integer DetailPoint = 0;
		Integer GroupPoint = 0;
		Integer TotalGroupPoint = 0;
		Integer QtyBigUnit = 0;
		Integer SumTotalQty;
		Integer SumTotalQtyBigUnit;
		Double SumTotalAmount;
		Boolean bOK = false;
		Short Seq =0;
		// UsePriority stays false and is passed to both the group-item query and the detail query.
		Boolean UsePriority = false;
		
		try
		{
			Cursor dsGroup = DBAdapter.SelectPromotionGroup("DSG", Customer.UseDirectShipPromotionGroup);
			dsGroup.moveToFirst();
			try
			{
				if(dsGroup.getCount() > 0)
				{
					if(dsGroup.moveToFirst())
					{
						do 
						{	
							String PromCode = dsGroup.getString(dsGroup.getColumnIndex("PromCode")); 
							Integer MinimumOrder;
							Integer SumOrderQty;
							Double SumAmount;
							
							Integer MinimumSKU;
							Integer SumSKU;
							Short BigUnit;
							Short EqualPackSize;
							
							MinimumSKU = dsGroup.getInt(dsGroup.getColumnIndex("MinimumSKU")); 
							BigUnit = dsGroup.getShort(dsGroup.getColumnIndex("BigUnit")); 
							EqualPackSize = dsGroup.getShort(dsGroup.getColumnIndex("EqualPackSize")); 
							
							
							SumSKU = 0;
							Boolean MinOrder = false;
							
							SumTotalQtyBigUnit = 0;
							SumTotalQty = 0;
							SumTotalAmount = 0.0;
							
							// Rows give ItemCode, MinimumOrder, SumOrderQty and SumAmount for each
							// group item found on the order.
							Cursor dsGroupItem = DBAdapter.SelectPromotionGroupItemForDirectShip(PromCode, Order.OrderNo,UsePriority);
							dsGroupItem.moveToFirst();
							
							try
							{
								if(dsGroupItem.getCount() > 0)
								{
									if(dsGroupItem.moveToFirst())
									{
										do 
										{	
										 ItemCode = dsGroupItem.getString(dsGroupItem.getColumnIndex("ItemCode"));
										 MinimumOrder = dsGroupItem.getInt(dsGroupItem.getColumnIndex("MinimumOrder"));
										 SumOrderQty = dsGroupItem.getInt(dsGroupItem.getColumnIndex("SumOrderQty"));
										 
										 SumAmount = dsGroupItem.getDouble(dsGroupItem.getColumnIndex("SumAmount")); 
										 																	 	
										 // The minimum check comes before the positive-amount
										 // check, so the first row that falls short stops the
										 // count and the promotion is skipped.
										 if(SumOrderQty >= MinimumOrder )
										 {
											 MinOrder = true;										 	 
										 }
										 else
										 {
											 MinOrder = false;
											 break;	
										 }	
									 
										 if(SumAmount > 0)
										 {
										 	SumSKU = SumSKU + 1;
											 
											 if(BigUnit == 1)
											 {
												 Products.GetBigUnit(context, ItemCode);
												 if(Products.UnitOfItem.IsRecord)
												 {
													// Both operands are ints, so the count is floored:
													// 30 at factor 12 adds 2.
													QtyBigUnit = Math.abs(SumOrderQty.intValue() / Products.UnitOfItem.UnitFactor.intValue());
											     }
												 
												 SumTotalQtyBigUnit = SumTotalQtyBigUnit + QtyBigUnit;
											 }
											 
											 SumTotalQty = SumTotalQty + SumOrderQty;
											 SumTotalAmount = SumTotalAmount + SumAmount;
									   	}
 

										} while (dsGroupItem.moveToNext());
										
									} 
								}
							}
							catch (Exception ex)
							{ 
								Function.Msg(context, "ERROR", "ERROR IN CODE(SelectPromotionGroupItemForDirectShip)(PromotionLogic): " + ex.toString());
								Log.e("ERROR", "SelectPromotionGroupItemForDirectShip(PromotionLogic): " + ex.toString());
								ex.printStackTrace();	
							} 
							 
							// The promotion needs no shortfall and at least MinimumSKU rows with a
							// positive amount.
							if((MinOrder) && (SumSKU >= MinimumSKU))
							{
								Promotion.GetPromotionItem(context, "DSG", Customer.UseDirectShipPromotionGroup, PromCode);
								
								
								if(Promotion.PromotionItem.IsRecord)
								{  
									if(BigUnit == 1)
									{									
										// UnitCode is "" on the first group and afterwards holds
										// the unit code of the last detail line processed.
										Promotion.GetPromotionStepBigUnit(
												context,
												BigUnit, 
												SumTotalQtyBigUnit,
												UnitCode, 
												SumTotalAmount);
									}									
									else
									{
										Promotion.GetPromotionStep(
												context,
												SumTotalQty,
												UnitCode, 
												SumTotalAmount);
									}
									
									if(Promotion.PromotionStep.IsRecord)
									{
										if(BigUnit == 1)
										{
											// Get_PromotionPoint reads the step just loaded, using
											// the big-unit total to match the lookup.
											GroupPoint = Get_PromotionPoint(context, SumTotalQtyBigUnit, SumTotalAmount);
											TotalGroupPoint = TotalGroupPoint + GroupPoint;
										}
										else
										{
											GroupPoint = Get_PromotionPoint(context, SumTotalQty, SumTotalAmount);
											TotalGroupPoint = TotalGroupPoint + GroupPoint;
										}
										
										// The group-item cursor is rewound so its items can be
										// walked again for spreading.
										dsGroupItem.moveToFirst();
										
										// Spread the group points over the order lines of the group's items
										try
										{
											if(dsGroupItem.getCount() > 0)
											{
												if(dsGroupItem.moveToFirst())
												{
													do 
													{	
													 ItemCode = dsGroupItem.getString(dsGroupItem.getColumnIndex("ItemCode"));
													 
													 Cursor dsDetail = DBAdapter.SelectDetailForDirectShipPromotionGroup(Order.OrderNo, ItemCode,UsePriority);
													 dsDetail.moveToFirst();

													try
													{
														if(dsDetail.getCount() > 0)
														{
															if(dsDetail.moveToFirst())
															{
																do 
																{
																 Seq = (short) dsDetail.getInt(dsDetail.getColumnIndex("Seq"));
																 
																 ItemCode = dsDetail.getString(dsDetail.getColumnIndex("ItemCode")); 
																 OrderQty = dsDetail.getInt(dsDetail.getColumnIndex("OrderQty")); 
																 UnitCode = dsDetail.getString(dsDetail.getColumnIndex("UnitCode")); 
																 UnitFactor = dsDetail.getDouble(dsDetail.getColumnIndex("UnitFactor"));
																 Amount = dsDetail.getDouble(dsDetail.getColumnIndex("Amount"));
																 
																 // Quantity breaks share points by quantity, and
																 // amount breaks share them by amount.
																 if("Q".equals(Promotion.PromotionItem.BreakBy.toUpperCase()))
																 {
																	 if(BigUnit == 1)
																	 {
																		 Products.GetBigUnit(context, ItemCode);
																		 if(Products.UnitOfItem.IsRecord)
																		 {
																			// The line quantity is turned into whole big units:
																			// 30 at factor 12 becomes 2.
																			OrderQty = (int) Math.abs(OrderQty.doubleValue() / Products.UnitOfItem.UnitFactor.doubleValue());
																		 }
																		 // Each share is truncated to int: GroupPoint 10 over
																		 // 6 big units, for a line of 2, gives 3.33, which
																		 // becomes 3. The line shares can therefore add up to
																		 // less than the group total.
																		 DetailPoint = (int) (GroupPoint.doubleValue() / SumTotalQtyBigUnit * OrderQty);
																	 }
																	 else
													                 {
													 					DetailPoint = (int) (GroupPoint.doubleValue() / SumTotalQty * OrderQty);
													                 }
																 }
																 else if("A".equals(Promotion.PromotionItem.BreakBy.toUpperCase()))
																 {
																	 // The Integer is divided by a Double, so the share
																	 // is computed in floating point, then truncated: 10
																	 // points over 1200 for a line of 400 gives 3.
																	 DetailPoint = (int) (GroupPoint / SumTotalAmount * Amount);
																 }
														
																 // NumberFormat.format is applied with 4, and its
																 // result is stored back into the Integer
																 // DetailPoint.
																 DetailPoint = NumberFormat.format(DetailPoint, 4);
													
																 Order.GetDetail(context, Order.OrderNo, Seq, ItemCode, flg); //Check and Get Order Detail for update Point
																 
																 // The share is added to the line's current
																 // GroupPoint, so repeated runs keep adding.
																 Order.GroupPoint = Order.GroupPoint + DetailPoint;
																 Order.PointByPromType = Promotion.PromotionStep.PromType;
																 Order.PointByPromNo = Promotion.PromotionStep.PromNo;
																 Order.PointByPromCode = Promotion.PromotionStep.PromCode;						 
																 bOK = DBAdapter.UpdateDetailDirecShipPromotionGroup(context);
																
																} while (dsDetail.moveToNext());
															}	 
														}
													}
													catch (Exception ex)
													{ 
														// GroupPoint is reset, but TotalGroupPoint already
														// includes it and lines already updated stay
														// updated.
														GroupPoint = 0;
														Function.Msg(context, "ERROR", "ERROR IN CODE DirectShip_PromotionGroup(dsDetail)(PromotionLogic): " + ex.toString());
														Log.e("ERROR", "dsDetail(PromotionLogic): " + ex.toString());
														ex.printStackTrace();	
													}
													dsDetail.close();
													} while (dsGroupItem.moveToNext());
													
												}
											}
										}
										catch (Exception ex)
										{ 
											Function.Msg(context, "ERROR", "ERROR IN CODE DirectShip_PromotionGroup(drGroupItem)(PromotionLogic): " + ex.toString());
											Log.e("ERROR", "drGroupItem(PromotionLogic): " + ex.toString());
											ex.printStackTrace();
											GroupPoint = 0;
										} 
									}
								}	
							}
												
							dsGroupItem.close();
							} while (dsGroup.moveToNext());
						} 
				}
			}
			catch (Exception ex)
			{
				Function.Msg(context, "ERROR", "ERROR IN CODE DirectShip_PromotionGroup(dsGroup)(PromotionLogic): " + ex.toString());
				Log.e("ERROR", "dsGroup(PromotionLogic): " + ex.toString());
				ex.printStackTrace();
				GroupPoint = 0;
			} 
			dsGroup.close();
		}	
		catch (Exception ex)
		{ 
			Function.Msg(context, "ERROR", "ERROR IN CODE DirectShip_PromotionGroup(dsGroup)(PromotionLogic): " + ex.toString());
			Log.e("ERROR", "DirectShip_PromotionGroup(PromotionLogic): " + ex.toString());
			ex.printStackTrace();	
			bOK = false;
			GroupPoint = 0;
		} 
		
		// The total is the sum over qualifying groups and is independent of the per-line
		// truncation.
		return TotalGroupPoint;
	}

	// Calculates the shop-type discount, spreads it across the order detail lines
	// and then applies the free-SKU step.
	public static double ShopType_Discount(Context context, Double TotalAfterDisc){
		// Returns ShopTypeDisc, the order-level discount as passed through NumberFormat.format, or
		// 0.0 when the header or tier is missing or an error is caught.
		Cursor c = null;
		Integer SumQty = 0;
		Double SumAmount = 0.0, ShopTypeDisc = 0.0, AvgDisc = 0.0;
		// PromotionPriority stays "1" only for a header that is a promotion whose period includes
		// the current date; quantityBreak holds the break code "Q".
		String PromotionPriority = "1", quantityBreak = "Q";
		
		// When CheckDetailNoDisc is true, the totals come from the detail subset, through
		// GetDetailOrderQty with true and GetNetAmountForShopTypeDiscount. Otherwise they are the
		// whole order quantity and the caller's TotalAfterDisc. These totals pick the tier and are
		// the denominators for spreading.
		if(Order.CheckDetailNoDisc(context, Order.OrderNo))
		{
			SumQty = Order.GetDetailOrderQty(context, Order.OrderNo, true);
			SumAmount = Order.GetNetAmountForShopTypeDiscount(context, Order.OrderNo);
		}else
		{
			SumQty = Order.GetDetailOrderQty(context, Order.OrderNo);
			SumAmount = TotalAfterDisc;
		}
		
		try
		{
			// The header is looked up by the customer's ShopTypeDiscSeq with kind "SH", and
			// DiscSeqHeader then supplies BreakBy and DiscFor for everything below.
			Promotion.GetDiscSeqHeader(context, Customer.ShopTypeDiscSeq, "SH");
			if(Promotion.DiscSeqHeader.IsRecord)
			{
				if("1".equals(Promotion.DiscSeqHeader.IsPromotion)){
							
					// Dates are parsed as yyyy-MM-dd. A string that does not parse throws, and the
					// catch returns 0.0 before any discount is written.
					SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
					java.util.Date date1 = df.parse(Promotion.DiscSeqHeader.PromoStartDate);
					java.util.Date date2 = df.parse(RBS.CurrentDate);
					java.util.Date date3 = df.parse(Promotion.DiscSeqHeader.PromoEndDate);
					
					// The promotion applies only while the current date lies within its start and end dates
					if(!(date1.before(date2) || date1.equals(date2)) || !(date3.equals(date2) || date3.after(date2)))
					{
						PromotionPriority = "0";
					}
				}else
				{
					PromotionPriority = "0";
				}
				
				// GetDiscSeqDetail picks the tier for the priority and totals; without one, no
				// discount and no free SKU are applied.
				Promotion.GetDiscSeqDetail(context, PromotionPriority, SumQty, SumAmount);
				if(Promotion.DiscSeqDetail.IsRecord)
				{
					// Quantity break: DiscFor A gives DiscAmt per unit, e.g. 40 units × 2 = 80,
					// and DiscFor P gives DiscPer percent of the amount, e.g. 5% of 2000 = 100.
					if(quantityBreak.equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase()))
					{
	    				if("A".equals(Promotion.DiscSeqHeader.DiscFor.toUpperCase()))
	    				{
	    					ShopTypeDisc = SumQty * Promotion.DiscSeqDetail.DiscAmt;
	    				}else if("P".equals(Promotion.DiscSeqHeader.DiscFor.toUpperCase()))
	    				{
	    					ShopTypeDisc = SumAmount * (Promotion.DiscSeqDetail.DiscPer/100.0);
	    				}
					}else if("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase()))
					{
						if("A".equals(Promotion.DiscSeqHeader.DiscFor.toUpperCase()))
	    				{
	    					// Amount break with DiscFor A: the ratio is not floored, so 2500 over
	    					// a BreakAmt of 1000 with DiscAmt 50 gives 2.5 × 50 = 125.
	    					ShopTypeDisc = Math.abs(SumAmount / Promotion.DiscSeqDetail.BreakAmt) * Promotion.DiscSeqDetail.DiscAmt;
	    				}else if("P".equals(Promotion.DiscSeqHeader.DiscFor.toUpperCase()))
	    				{
	    					ShopTypeDisc = SumAmount * (Promotion.DiscSeqDetail.DiscPer/100.0);
	    				}
					}
					
					// The order-level discount passes through NumberFormat.format with 4 before it
					// is spread.
					ShopTypeDisc = NumberFormat.format(ShopTypeDisc, 4);
					
					// Lines for the shop-type discount come from their own query, and each gets a
					// share of ShopTypeDisc.
					c = DBAdapter.SelectDetailForShopTypeDisc(Order.OrderNo);
					c.moveToFirst();
					try
					{
						if(c.getCount() > 0)
						{
							if(c.moveToFirst())
							{
								do
								{
									Short Seq = (short) c.getInt(c.getColumnIndex("Seq")); 
									String ItemCode = c.getString(c.getColumnIndex("ItemCode")); 
									Integer Qty = c.getInt(c.getColumnIndex("OrderQty"));
									Double Amount = c.getDouble(c.getColumnIndex("Amount"));
									Double NetAmount = c.getDouble(c.getColumnIndex("NetAmount"));
									String VatStatus = c.getString(c.getColumnIndex("VatStatus"));
									
									if(quantityBreak.equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase()))
				    				{
										// Quantity share, e.g. 100 over 40 units for a line of 10
										// gives 25. Amount breaks use the line's NetAmount share
										// of SumAmount instead.
										AvgDisc = (ShopTypeDisc/SumQty * Qty);
			    					}else if("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase()))
			    					{
			    						AvgDisc = (ShopTypeDisc/SumAmount * NetAmount);
			    					}
									AvgDisc = Function.CRound(context, AvgDisc, (short)2, 4);
									NetAmount = (NetAmount - AvgDisc);
									Double VatAmount = OrderLogic.Calculate_Vat(context, NetAmount, VatStatus);
									Order.GetDetail(context, Order.OrderNo, Seq, ItemCode, false);
									Order.AvgShopTypeDisc = AvgDisc;
									// VAT is set on every line here, with no Factor6 exception,
									// unlike the group discount routines.
									Order.VatAmount = VatAmount;
									DBAdapter.UpdateDetailShopTypeDisc(context);
								}while(c.moveToNext());
							}
						}
					}
					catch(Exception e)
					{
						Function.Msg(context, "ERROR", "ERROR IN CODE SelectDetailForShopTypeDisc(dsGroup)(PromotionLogic): " + e.toString());
	    				Log.e("ERROR", "SelectDetailForShopTypeDisc(PromotionLogic): " + e.toString());
		    			e.printStackTrace();
					}
					c.close();
					
					// The tier's Promotion value names the free-goods steps, which are granted
					// from the same totals.
					DiscSeq_StepFreeSKU(context, Promotion.DiscSeqDetail.Promotion, SumQty, SumAmount);
					
				}
			}
		}
		catch(Exception e)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE ShopTypeDisc(dsGroup)(PromotionLogic): " + e.toString());
			Log.e("ERROR", "ShopTypeDisc(PromotionLogic): " + e.toString());
			e.printStackTrace();
			ShopTypeDisc = 0.0;

		}
		return ShopTypeDisc;
	}

    /**
     * Grants the free SKUs of a discount-sequence promotion. Steps are read from
     * Select_DiscSeqDetail for pPromNo and the totals. Each step with a free item takes as many
     * whole breaks as fit into what earlier steps left and multiplies its FreeQty by that count.
     * Van sales cap the quantity at on-hand stock. The quantity is then written as free order
     * lines split over units, and van stock is deducted. Returns the last save result, or false on
     * error.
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
            // These carry what is left from step to step, so earlier steps reduce what later steps
            // can use.
            loc_TotalNetAmount = pTotalNetAmount;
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

                            // Steps without a FreeItemCode are skipped and do not reduce the
                            // remaining totals.
                            if (!"".equals(loc_FreeItemCode)) { //----- FREE ITEM CODE HAVE VALUE -----
                                loc_UseFree = false;
                                pFreeOverOnhand = false;
                                //----- FIND FREE ITEM --
                                if ("Q".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) { //----- BREAK BY QTY
                                    if (loc_TotalQty >= loc_BreakQty) {
                                        loc_UseFree = true;
                                        // Quantity break example: 25 with BreakQty 10 gives 2 and
                                        // leaves 5 for later steps.
                                        loc_BreakSeqNo = (short) Math.abs(loc_TotalQty / loc_BreakQty);
                                        //----- FIND BALANCE -----
                                        loc_TotalQty = loc_TotalQty - (loc_BreakSeqNo * loc_BreakQty);
                                    }
                                }
                                else if ("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) { //----- BREAK BY AMOUNT
                                    if (loc_TotalNetAmount >= loc_BreakAmount) {
                                        loc_UseFree = true;
                                        // Amount break, floored: 2750 with BreakAmt 1000 gives 2
                                        // and leaves 750.
                                        loc_BreakSeqNo = (short) Math.abs(loc_TotalNetAmount / loc_BreakAmount);
                                        //----- FIND BALANCE -----
                                        loc_TotalNetAmount = loc_TotalNetAmount - (loc_BreakSeqNo * loc_BreakAmount);
                                    }
                                }

                                if (loc_UseFree) {
                                    //----- ADD FREE INTO ORDER -----
                                    //----- CHECK FREE QTY -----
                                    loc_FreeQty = loc_FreeQty * loc_BreakSeqNo;

                                    //----- CHECK QTY FREE OVER ON STOCK ON VAN
                                    if (Order.OrderType.startsWith("VS") == true) {
                                        // On a van sale, no stock or no record gives 0 with a
                                        // message, and more than is on hand caps the quantity and
                                        // sets pFreeOverOnhand.
                                        StockOnVan.Get_StockOnVan(pContext, Sales.VanNo, loc_FreeItemCode);
                                        if (StockOnVan.StockOnVanRecord.IsRecord) {
                                            if (StockOnVan.StockOnVanRecord.OnhandQty > 0) {
                                                if (loc_FreeQty > StockOnVan.StockOnVanRecord.OnhandQty) {
                                                    loc_FreeQty = StockOnVan.StockOnVanRecord.OnhandQty;
                                                    Function.Msg(pContext, "FreeOverStock", "สินค้า " + loc_FreeItemCode + " สามารถแถมได้เพียง " + loc_FreeQty.toString() + " ชิ้น.!!!");
                                                    pFreeOverOnhand = true;
                                                }
                                            } else {
                                                Function.Msg(pContext, "NoStockFree", "ไม่สามารถแถมสินค้า " + loc_FreeItemCode + " ได้.!!!");

                                                loc_FreeQty = 0;
                                            }
                                        } else {
                                            Function.Msg(pContext, "NoStockFree", "ไม่สามารถแถมสินค้า " + loc_FreeItemCode + " ได้.!!!");

                                            loc_FreeQty = 0;
                                        }
                                    }

                                    if (loc_FreeQty > 0) {
                                        // pFreeOverOnhand is set only in the van-sale check, so
                                        // non-van orders always take this branch.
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

                                                            if (loc_FreeQty > 0) {
                                                                //----- FIND UNIT FACTOR -----
                                                                Products.GetUnitOfItemByUnitFactor(pContext, loc_FreeItemCode, Double.valueOf(loc_FreeQty));

                                                                if (Products.UnitOfItem.IsRecord) {
                                                                    //----- GET MAX SEQ ----
                                                                    Integer loc_MaxSeq = Order.GetMaxSeqOrder(pContext, Order.OrderNo);

                                                                    Order.IsRecord2 = false;

                                                                    Order.OrderNo2 = Order.OrderNo;
                                                                    // The line takes the next Seq after the order's
                                                                    // current maximum, read again on each pass.
                                                                    Order.Seq = (short) (loc_MaxSeq + 1);
                                                                    Order.ItemCode = loc_FreeItemCode;
                                                                    Order.IsFree = 1; //----- FREE BY PROMOTION (1)
                                                                    Order.Cost = Products.SKU.Cost;
                                                                    Order.Price = Products.UnitOfItem.UnitPrice;
                                                                    Order.PackSize = Products.UnitOfItem.UnitFactor.shortValue();
                                                                    Order.UnitCode = Products.UnitOfItem.UnitCode;
                                                                    Order.UnitFactor = Products.UnitOfItem.UnitFactor.doubleValue();

                                                                    // Whole multiples of the found unit: 30 at factor 12
                                                                    // gives 2 and OrderQty 24, and 6 are left for a
                                                                    // later pass.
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
                                                                    // FlagFree holds the step's Seq as text and
                                                                    // FreeByStepNo the same value as a short. Budget
                                                                    // fields are not assigned here, so the Order.Budget
                                                                    // values from earlier code stay.
                                                                    Order.FlagFree = loc_Seq.toString();

                                                                    Order.FreeByPromType = Promotion.DiscSeqHeader.DiscType; //----- FREE ITEM RULE
                                                                    Order.FreeByPromNo = Promotion.DiscSeqHeader.DiscSeq;
                                                                    Order.FreeByPromCode = Promotion.DiscSeqHeader.DiscSeq;

                                                                    Order.FreeByStepNo = (short) loc_Seq.intValue();

                                                                    Order.GLAccount = "";
                                                                    Order.OrderType = Order.OrderType;

                                                                    // SaveDetail takes only the context and reads the
                                                                    // fields set above.
                                                                    loc_Result = DBAdapter.SaveDetail(pContext);

                                                                    if (loc_Result) {
                                                                        if (Order.OrderType.startsWith("VS") == true) {
                                                                            //----- UPDATE STOCK ON VAN -----
                                                                            StockOnVan.Get_StockOnVan(pContext, Sales.VanNo, loc_FreeItemCode);
                                                                            StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
                                                                            StockOnVan.StockOnVanRecord.BFQty = 0;
                                                                            StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;

                                                                            loc_Result = DBAdapter.Save_StockOnVan(pContext);
                                                                        }
                                                                        // The remaining quantity drops by the written
                                                                        // amount; passes stop writing once it reaches 0.
                                                                        loc_FreeQty = loc_FreeQty - Order.OrderQty;
                                                                    }
                                                                }
                                                            }
                                                        } while (dsGroup.moveToNext());
                                                    }
                                                }
                                            }
                                            catch (Exception ex2) {
                                                Function.Msg(pContext, "ERROR", "ERROR IN CODE SelectUnitOfItemByUnitFactor(2)(PromotionLogic): " + ex2.toString());
                                                Log.e("ERROR", "SelectUnitOfItemByUnitFactor(2)(PromotionLogic): " + ex2.toString());
                                                ex2.printStackTrace();
                                            }
                                            dsGroup.close();
                                        }
                                        else {
                                            //----- RECALC QTY FREE BY FREE ON HAND -----
                                            Products.GetProductSKU(pContext, loc_FreeItemCode);

                                            //----- FIND UNIT CODE -----
                                            Cursor dsGroup = DBAdapter.SelectUnitOfItemByUnitFactor(loc_FreeItemCode, (double) loc_FreeQty.intValue());
                                            // The capped branch uses the same unit loop as the
                                            // uncapped one, starting from the on-hand quantity.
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

                                                                            // In this capped branch the remaining quantity is
                                                                            // reduced inside the van-sale block, and that block
                                                                            // is always entered here because only van sales set
                                                                            // the capped flag.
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
                                            dsGroup.close();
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
                Log.e("ERROR", "SelectUnitOfItemByUnitFactor(PromotionLogic): " + ex1.toString());
                ex1.printStackTrace();
            }
            // The step cursor is closed even after a step error, because the inner catch handles
            // it.
            dsStep.close();
        }
        catch (Exception ex) {
            Function.Msg(pContext, "ERROR", "ERROR IN CODE DiscSeq_StepFreeSKU)(PromotionLogic): " + ex.toString());
            Log.e("ERROR", "DiscSeq_StepFreeSKU(PromotionLogic): " + ex.toString());
            ex.printStackTrace();
            loc_Result = false;
        }

        return loc_Result;
    }

    /**
     * Grants the free goods of the bill-discount steps from Select_DiscSeqDetail_New for the given
     * totals. Each step with a free item takes as many whole breaks as fit into what earlier steps
     * left. It then tags Promotion.PromotionItem with type BLL and the header's DiscSeq, and hands
     * the step's free item code and multiplied quantity to Promotion_StepFreeGroup, which picks
     * the items, checks van stock and writes the lines.
     */
    public static boolean DiscSeq_StepFreeSKU_New(Context context,Integer iQty ,Double iAmt)
   {
	    final String TAG = "ERROR";
		boolean aResult=false;
		Short aMultiple=null;
		Short aSelSeq=0;
		Cursor aCursor,aCursor2;
		boolean aIsFreeGroup=false;
		Double aTempAmt=0d;
		Integer aTempQty=0;
		boolean aIsAbleToFreeItem=false;
		int aFreeQty=0;
		boolean aIsFreeOverOnhand =false;
		int aOnhandQty=0;

		try
		{
		      System.out.println("Select_DiscSeqDetail_New");
		      aCursor = DBAdapter.Select_DiscSeqDetail_New(iQty,iAmt);
		      System.out.println("DiscSeqHeader.DiscSeq= " + Promotion.DiscSeqHeader.DiscSeq);
		      aTempQty=iQty;
		      aTempAmt = iAmt;
		      aCursor.moveToFirst();
		      try
		      {
		      if (aCursor.getCount() > 0 && aCursor.moveToFirst()) 
		      {
			        boolean aFlagCheck = true;
			        // aFlagCheck stays true, so the loop ends only through the break when
			        // moveToNext returns false, which walks each row once.
			        do {
		        			System.out.println("dsStep.getCount()>0");
		        			Integer aStepNo = aCursor.getInt(aCursor.getColumnIndex("Step"));
		        			Integer aFreeLogicBreakQty = aCursor.getInt(aCursor.getColumnIndex("BreakQty"));
		        			Double aFreeLogicBreakAmt = aCursor.getDouble(aCursor.getColumnIndex("BreakAmt"));
		        			String aFreeItemCode = aCursor.getString(aCursor.getColumnIndex("FreeItemCode"));
		        			Integer aFreeItemQty = aCursor.getInt(aCursor.getColumnIndex("FreeQty"));
		        			String aFreeUnitCode = aCursor.getString(aCursor.getColumnIndex("FreeUnitCode"));
		        			Double aFreeUnitFactor = aCursor.getDouble(aCursor.getColumnIndex("FreeUnitFactor"));
		        	
		        			System.out.println("FreeItemCode= " + aFreeItemCode);
		        			if (!"".equals(aFreeItemCode))
		        			{
		        				//Free		
		        				if ("Q".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase()))
		            			{
		        					System.out.println("DiscSeqHeader.BreakBy=Q");
		        					if (aTempQty >= aFreeLogicBreakQty )
		        					{
		        						System.out.println("TempQty >= BreakQty");
		        						
		        						// Example: 25 with BreakQty 10 gives 2 and leaves 5 for
		        						// the next step.
		        						aMultiple = (short) Math.abs(aTempQty / aFreeLogicBreakQty);
		        						
		        						aTempQty=aTempQty - (aMultiple * aFreeLogicBreakQty);
		        	    				aIsAbleToFreeItem=true;
		        					}
		        					else
		        					{
		        						aIsAbleToFreeItem=false;
		        					}
		            			}
		        				else if ("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase()))
		            			{
		        					System.out.println("DiscSeqHeader.BreakBy=A");
		        					if (aTempAmt >= aFreeLogicBreakAmt )
		        					{
		        						System.out.println("TempQty >= BreakQty");
		        						
		        						// The amount quotient is floored by the cast: 2750 over
		        						// 1000 gives 2 and leaves 750.
		        						aMultiple = (short) (Math.abs(aTempAmt / aFreeLogicBreakAmt));
		        						
		        						aTempAmt=aTempAmt - (aMultiple * aFreeLogicBreakAmt);
		        	    				aIsAbleToFreeItem=true;
		        					}
		        					else
		        					{
		        						aIsAbleToFreeItem=false;
		        					}
		            			}	        				
		        				
		        				//Free items are always handed out by group
		        		    	aIsFreeGroup=true;
		        				if (aIsFreeGroup) 
		        		        {
		        					System.out.println("IsFreeGroup==true");
		        		    		if (aIsAbleToFreeItem==true)
		        		    		{
		        		    			// The step's FreeQty is multiplied by the breaks earned,
		        		    			// e.g. 2 × 3 = 6.
		        		    			aFreeItemQty=aFreeItemQty * aMultiple;
		        		    			//Insert SKU --> Order Detail
		        		    			Promotion.PromotionItem.PromType="BLL";
		        		    			Promotion.PromotionItem.PromNo=Promotion.DiscSeqHeader.DiscSeq;
		        		    			Promotion.PromotionItem.PromCode="";
		        		    			
		        		      		    // The free item code is passed as the group code, and
		        		      		    // Promotion_StepFreeGroup checks van stock for each item
		        		      		    // itself.
		        		      		    Promotion_StepFreeGroup(context,aStepNo,aFreeItemCode,aFreeItemQty,aFreeUnitCode,aFreeUnitFactor,"");
		        		    		}
		        		        }
		        		    	else
		        		    	{
		            				//IsFreeGroup=false
		            				if (aIsAbleToFreeItem==true)
		            				{
		            					aFreeQty=aFreeItemQty * aMultiple;
		            					
		            					//Get Stock on Van if VS
		            			    	if (Order.OrderType.startsWith("VS"))
		            		    		{
			            					//Check Stock on Van
		            						StockOnVan.Get_StockOnVan(context,Sales.VanNo, aFreeItemCode);
		            						if (StockOnVan.StockOnVanRecord.IsRecord)
		            			            {
		            			            	if (StockOnVan.StockOnVanRecord.OnhandQty>0)
		            			            	{
		            			            		aOnhandQty=StockOnVan.StockOnVanRecord.OnhandQty;
		            			            		if (aFreeQty>aOnhandQty)
		            			            		{
		            			            			aFreeQty=aOnhandQty;
		            			            			Function.Msg(context,"FreeOverStock","สินค้า " + aFreeItemCode
		            					            	            	 	+ " สามารถแถมได้เพียง " + aFreeQty + " ชิ้น.!!!");
		            			            			aIsFreeOverOnhand=true;
		            			            		}
		            			            		else
		            			            		{
		            			            			aIsFreeOverOnhand=false;
		            			            		}
		            			            	}
		            			            	else
		            			            	{
		            					             Function.Msg(context,"NoStockFree","ไม่สามารถแถมสินค้า " + aFreeItemCode
		            					             			+ " ได้.!!!");
		            			            		aFreeQty=0;
		            			            	}
		            			            }
		            			            else
		            			            {
		            					        Function.Msg(context,"NoStockFree","ไม่สามารถแถมสินค้า " + aFreeItemCode + " ได้.!!!");
		            			            	aFreeQty=0;
		            		    			}
		            		    		}
		            					else
		            					{
		            						aIsFreeOverOnhand=false;
		            					}
		            					
		            					if (aFreeQty>0)
		            					{
		            						if (aIsFreeOverOnhand==true)
		            						{
		            							Products.GetProductSKU(context,aFreeItemCode);
		            							aCursor2 = DBAdapter.SelectUnitOfItemByUnitFactor(aFreeItemCode, (double) aFreeQty);
		            						}
		            						else
		            						{
		            							Products.GetProductSKU(context,aFreeItemCode);
		            							aCursor2 = DBAdapter.SelectUnitOfItemByUnitFactor(aFreeItemCode, (double) aFreeQty);
		            						}
		            						
		            					  try
		            					  {
		            				      aCursor2.moveToFirst();
		            				      if (aCursor2.getCount() > 0 && aCursor2.moveToFirst()) 
		            				      {
		            					        boolean aFlagCheck2 = true;
		            					        do {
		            					            aCursor2.getString(aCursor2.getColumnIndex("UnitCode"));
		            					            aCursor2.getDouble(aCursor2.getColumnIndex("UnitFactor"));
		            					            aCursor2.getDouble(aCursor2.getColumnIndex("UnitPrice"));
		            					            if (aFreeQty<=0)
		            					              break;
		            					            
		            					            Products.GetUnitOfItemByUnitFactor(context,aFreeItemCode, Double.valueOf(aFreeQty));
		            											            	
		            			            		if (Products.UnitOfItem.IsRecord)
		        			            		    {
		            			            			Integer aOrderSeq= Order.GetMaxSeqOrder(context,Order.OrderNo);
		        		            	                   
		        		                        	    Order.IsRecord2 = false;
		        	        					        Order.OrderNo2=Order.OrderNo;
		        	        					        Order.Seq=aOrderSeq.shortValue();
		        	        					        Order.ItemCode=aFreeItemCode;
		        	        					        Order.IsFree=1;
		        	        					        Order.Cost=Products.SKU.Cost;
		        	        					        Order.Price=Products.UnitOfItem.UnitPrice;
		        	        					        Order.PackSize=Products.UnitOfItem.UnitFactor.shortValue();
		        	        					        Order.UnitCode=Products.UnitOfItem.UnitCode;
		        	        					        Order.UnitFactor=Products.UnitOfItem.UnitFactor;
		        	        					        Order.OrderQtyCS= (int) Math.abs(aFreeQty / Products.UnitOfItem.UnitFactor.doubleValue());
		        	        					        Order.OrderQty= (int)(Order.OrderQtyCS * Order.UnitFactor)  ;
		        	        					        
		        	        					        Order.Amount=0d;
		        	        					        Order.ItemDisc=0d;
		        	        					        Order.ItemDiscBaht=0d;
		        	        					        Order.ItemDiscPerAmt=0d;
		        	        					        Order.DiscLevel1=0d;
		        	        					        Order.DiscLevel2=0d;
		        	        					        Order.DiscLevel3=0d;
		        	        					        Order.AvgShopTypeDisc=0d;
		        	        					        Order.AvgCustDisc=0d;
		        	        					        Order.AvgDiscBaht=0d;
		        	        					        Order.AvgDiscPer=0d;
		        	        					        Order.WhsCode=Sales.WhsCode;
		        	        					        Order.VatAmount=0d;
		        	        					        Order.NetAmount=0d;
		        	        					        
		        	        					        Order.FreeBy=Promotion.DiscSeqHeader.DiscType;
		        	        					        Order.Selected=aSelSeq;
		        	        					        Order.FlagFree=aStepNo.toString();
		        	        				
		        	        					        Order.FreeByPromType=Promotion.DiscSeqHeader.DiscType;
		        	        					        Order.FreeByPromNo=Promotion.DiscSeqHeader.DiscSeq;
		        	        					        Order.FreeByPromCode=Promotion.DiscSeqHeader.DiscSeq;
		        	        					        Order.FreeByStepNo=aStepNo.shortValue();
		        	        					        
		        	        					        Order.GLAccount="";
		        	        					        Order.OrderType=Order.OrderType;
		        	        					        
		        	        					        Order.AvgGroupDisc=0d;
		        	        					        Order.GroupDiscLevel1=0d;
		        	        					        Order.GroupDiscLevel2=0d;
		        	        					        Order.GroupDiscLevel3=0d;
		        	        					        Order.GroupDiscPerAmt=0d;
		        	        					        Order.GroupDiscBaht=0d;
		        	        					        
		        	        					        Order.FreeItemDisc=0d;
		        	        					        Order.FreeItemDiscBaht=0d;
		        	        					        Order.FreeItemDiscPerAmt=0d;
		        	        					        Order.FreeDiscLevel1=0d;
		        	        					        Order.FreeDiscLevel2=0d;
		        	        					        Order.FreeDiscLevel3=0d;
		        	        					        Order.FreeAvgGroupDisc=0d;
		        	        					        Order.FreeGroupDiscLevel1=0d;
		        	        					        Order.FreeGroupDiscLevel2=0d;
		        	        					        Order.FreeGroupDiscLevel3=0d;
		        	        					        Order.FreeGroupDiscPerAmt=0d;
		        	        					        Order.FreeGroupDiscBaht=0d;
		        	        					        
		        	        					        Order.Budget.BudgetCode = Promotion.Budget.BudgetCode;
		        	        					        Order.Budget.AccountCode = Promotion.Budget.AccountCode;
		        	        					        Order.Budget.SubAccountCode = Promotion.Budget.SubAccountCode;
		        	        					        Order.Budget.CostCenterCode = Promotion.Budget.CostCenterCode;
		        	        					        
		        		        	                     //***Save Data
		        	        		        	        aResult = DBAdapter.SaveDetail(context);
		        	        		        	        
		        	        		        	        if (aResult)
		        	        		        	        {
		        	        		                    	if (Order.OrderType.startsWith("VS"))
		        	        		                    	{
		        	        		                    		StockOnVan.Get_StockOnVan(context,Sales.VanNo,aFreeItemCode);
		        	                	                		StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
		        			                	                StockOnVan.StockOnVanRecord.BFQty=0;
		        			                	                // On-hand stock drops by the quantity actually written.
		        			                	                StockOnVan.StockOnVanRecord.OnhandQty=StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;
		        			                	                
		        			                	                aResult = DBAdapter.Save_StockOnVan(context);
		        	        		                    	}
		        	        		                    	// The remaining free quantity drops by the quantity just written, for the
		        	        		                    	// next unit pass.
		        	        		                    	aFreeQty = aFreeQty - Order.OrderQty;
		        	        		        	        }
		        			            		}
		            					          
		            				            if(aCursor2.moveToNext() == false)
		            				              break;
		        					            aFlagCheck2 = true;
		            				        }while(aFlagCheck2);
		            				      }
		            					  }
		            					  catch (Exception exc)
		            					  {
		            						  if (aIsFreeOverOnhand==true)
		            						  {
		            							  Function.Msg(context,TAG,"ERROR IN CODE SelectUnitOfItemByUnitFactor(dsGroup)(PromotionLogic): " +  exc.toString());
		            							  Log.e(TAG, "SelectUnitOfItemByUnitFactor(PromotionLogic): " +  exc.toString());
		            						  }
		            						  else
		            						  {
		            							  Function.Msg(context,TAG,"ERROR IN CODE SelectUnitOfItemByUnitFactor(2)(PromotionLogic): " +  exc.toString());
		            							  Log.e(TAG, "SelectUnitOfItemByUnitFactor(2)(PromotionLogic): " +  exc.toString());
		            						  }
		            						  exc.printStackTrace();
		            					  }
		            					  aCursor2.close();
		            					}
		            				}
		        		    	}
		        			}
		                 
		                // Leaves the loop after the last row; this break is what stops the
		                // do-while.
		                if(aCursor.moveToNext() == false)
		                  break;
		            }while(aFlagCheck);
		      }
		      }
	      	  catch (Exception exc) 
	      	  {
	      	      Function.Msg(context,TAG,"ERROR IN CODE SelectUnitOfItemByUnitFactor)(PromotionLogic): " +  exc.toString());
	              Log.e(TAG, "SelectUnitOfItemByUnitFactor(PromotionLogic): " +  exc.toString());
	              exc.printStackTrace();
	          }
	          aCursor.close();
	    }
	    catch (Exception exc) 
	    {
	          Function.Msg(context,TAG,"ERROR IN CODE DiscSeq_StepFreeSKU)(PromotionLogic): " +  exc.toString());
	          Log.e(TAG, "DiscSeq_StepFreeSKU(PromotionLogic): " +  exc.toString());
	          exc.printStackTrace();
	          aResult=false;
	    }
		
		return aResult; 
    }

	
	/**
	 * Applies the customer discount sequence (header kind "CU") the same way ShopType_Discount
	 * applies the shop-type one. It picks totals, checks the promotion period, finds a tier,
	 * computes one discount, spreads it over the lines as AvgCustDisc with new VAT, and grants
	 * free SKUs. Returns the discount, or 0.0 when no tier applies; after an error it returns
	 * whatever was computed so far.
	 */
	public static double Customer_Discount(Context context,Double TotalAfterDisc){
		boolean UseCheckDetail = true;
		Double CustomerDisc = 0.0;
		String PromotionPriority = "1";
       		Cursor dsDetail;
				String quantityCode = "Q";

				Integer sumQty;
		Double orderNetAmount;

// With CheckDetailNoDisc true, the totals come from the detail subset and
// GetNetAmountForCustomerDiscount. Otherwise they are the whole order quantity and the caller's
// TotalAfterDisc.
if(Order.CheckDetailNoDisc(context, Order.OrderNo)){
	sumQty = Order.GetDetailOrderQty(context, Order.OrderNo, UseCheckDetail);
	orderNetAmount = Order.GetNetAmountForCustomerDiscount(context, Order.OrderNo);
}else{
	sumQty = Order.GetDetailOrderQty(context, Order.OrderNo);
	orderNetAmount = TotalAfterDisc;
}
		try{
			// The customer's DiscSeq with kind "CU" selects the header; DiscSeqHeader then
			// supplies BreakBy and DiscFor.
			Promotion.GetDiscSeqHeader(context, Customer.DiscSeq, "CU");
			if (Promotion.DiscSeqHeader.IsRecord){
	              if("1".equals(Promotion.DiscSeqHeader.IsPromotion)){
	            	  SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
						Date d1 = dateFormat.parse(Promotion.DiscSeqHeader.PromoStartDate);
				           Date Today = dateFormat.parse(RBS.CurrentDate);
				           Date d2 = dateFormat.parse(Promotion.DiscSeqHeader.PromoEndDate);
				           // Promotion priority applies only while today lies within the promotion period
				           if(!((d1.before(Today)||d1.equals(Today))&&(d2.equals(Today)||d2.after(Today)))){
				        	   PromotionPriority = "0";
				              }              
	              }else{
	            	  PromotionPriority = "0";
				   } 
	              			// The tier is chosen by priority, quantity and amount; without one,
	              			// nothing further happens and 0.0 is returned.
	              			Promotion.GetDiscSeqDetail(context, PromotionPriority, sumQty, orderNetAmount);
                           if(Promotion.DiscSeqDetail.IsRecord){
					if(quantityCode.equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())){
						if("A".equals(Promotion.DiscSeqHeader.DiscFor.toUpperCase())){
							// Quantity break: DiscFor A gives DiscAmt per unit, e.g. 40 × 2 = 80,
							// and DiscFor P a percentage of the amount, e.g. 5% of 2000 = 100.
							CustomerDisc = sumQty* Promotion.DiscSeqDetail.DiscAmt;
						}else if ("P".equals(Promotion.DiscSeqHeader.DiscFor.toUpperCase())){
							CustomerDisc = orderNetAmount *(Promotion.DiscSeqDetail.DiscPer / 100.0);
						}
					
					}else if("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())){
						if("A".equals(Promotion.DiscSeqHeader.DiscFor.toUpperCase())){
							   // The amount ratio is not floored: 2500 over 1000 with DiscAmt 50
							   // gives 125.
							   CustomerDisc = (Math.abs(orderNetAmount/ Promotion.DiscSeqDetail.BreakAmt )) * Promotion.DiscSeqDetail.DiscAmt;
						}else if ("P".equals(Promotion.DiscSeqHeader.DiscFor.toUpperCase())){
							 CustomerDisc = orderNetAmount *(Promotion.DiscSeqDetail.DiscPer / 100.0);
						}
					
					}
					  CustomerDisc = NumberFormat.format(CustomerDisc, 4); 
					    Double AvgDisc = 0.0;
					   
					 dsDetail = DBAdapter.SelectDetailForCustomerDisc(Order.OrderNo);
					 dsDetail.moveToFirst();
							try{
						   if(dsDetail.getCount()>0 && dsDetail.moveToFirst()){
									  do{
										               Short Seq = (short) dsDetail.getInt(dsDetail.getColumnIndex("Seq"));									  
										               String ItemCode = dsDetail.getString(dsDetail.getColumnIndex("ItemCode"));
														Integer OrderQty = dsDetail.getInt(dsDetail.getColumnIndex("OrderQty"));
														Double Amount = dsDetail.getDouble(dsDetail.getColumnIndex("Amount"));
														Double NetAmount = dsDetail.getDouble(dsDetail.getColumnIndex("NetAmount")) ;
														String VatStatus = dsDetail.getString(dsDetail.getColumnIndex("VatStatus"));
																									  
										   if(quantityCode.equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())){
						    					  // Quantity share, e.g. 100 over 40 units for a line
						    					  // of 10 gives 25. Amount breaks use the line's
						    					  // NetAmount share.
						    					  AvgDisc = ((CustomerDisc/sumQty )* OrderQty);
						       				 }else if("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())){
						       					AvgDisc = (CustomerDisc/ orderNetAmount) * NetAmount;
						       				} 
										   AvgDisc = Function.CRound(context, AvgDisc, (short) 2, 4);
										   NetAmount = NetAmount - AvgDisc;
										   // Calculate VatAmount
												Double VatAmount = OrderLogic.Calculate_Vat(context, NetAmount, VatStatus);
												
												Order.GetDetail(context, Order.OrderNo, Seq, ItemCode, false);
												Order.AvgCustDisc = AvgDisc;
												// VAT is replaced on every line, with no Factor6
												// check.
												Order.VatAmount   = VatAmount;
												UseCheckDetail = DBAdapter.UpdateDetailCustomerDisc(context);
												
										  }while (dsDetail.moveToNext());
						   }
								
								}catch (Exception ex) {
								Function.Msg(context, "ERROR", "ERROR IN CODE SelectDetailForCustomerDisc)(PromotionLogic): "+ex.toString());
							       Log.e("ERROR","SelectDetailForCustomerDisc(PromotionLogic): "+ex.toString());
							       ex.printStackTrace();  
								}
								dsDetail.close();
						   
							 // Free SKUs come from the tier's Promotion steps, using the same
							 // totals.
							 DiscSeq_StepFreeSKU(context, Promotion.DiscSeqDetail.Promotion, sumQty, orderNetAmount);
							 
								
                           }

			}
			
		}
		catch (Exception ex){
			 Function.Msg(context, "ERROR", "ERROR IN CODE Customer_Discount)(PromotionLogic): "+ex.toString());
			 Log.e("ERROR","Customer_Discount(PromotionLogic): "+ex.toString());
			 ex.printStackTrace();  
		}
		
		return CustomerDisc;
	}
	
	/**
	 * Shows a message through Function.Msg, and logs any exception that call throws instead of
	 * passing it on.
	 */
	public static void ToMsg(Context context, String Title, String MyMessage){
		try{
			Function.Msg(context, Title, MyMessage);
		}catch(Exception ex) {
			Log.e("ERROR","ToMsg(PomotionLogic): "+ex.toString());
			ex.printStackTrace();
		}
	}	

	/**
	 * Applies the customer's bill discount from GetDiscSeqHeader_New. The tier comes from the
	 * totals, and the discount is passed through RBS.Round and spread over the lines as
	 * AvgCustDisc with new VAT. Free SKUs are then granted through DiscSeq_StepFreeSKU_New. The
	 * rounded sum of the line shares is compared with the whole discount, and any difference goes
	 * to Order.Update_Diff_AvgCustDisc. Returns the rounded discount, or 0.0 when the order
	 * quantity is 0.
	 */
	public static double BillDiscount_By_Customer(Context context, Double TotalAfterDisc) {
		String avgDiscLabel = "AvgDisc : ";
		String quantityCode = "Q";
		Log.i("BB", "BillDiscount_By_Customer");
		Boolean UseCheckDetail = true;
		Double CustomerDisc = 0.0;
		Double Avg_Detail = 0.0;

		System.out.println("CheckDetailNoDisc");
		Double sumNet;
		Integer sumQty;
		if(Order.CheckDetailNoDisc(context, Order.OrderNo)){
			sumQty = Order.GetDetailOrderQty(context, Order.OrderNo, UseCheckDetail);
			sumNet = Order.GetNetAmountForCustomerDiscount(context, Order.OrderNo);
		}else{
			sumQty = Order.GetDetailOrderQty(context, Order.OrderNo);
			sumNet = TotalAfterDisc;
		}
		try {
			// A zero quantity skips everything, which also keeps the quantity shares from dividing
			// by zero.
			if (sumQty != 0) {
				System.out.println("GetDiscSeqHeader_New");
				Log.d("BB", "UseBillDiscount : " + Customer.UseBillDiscount);
				// The header is chosen by Customer.UseBillDiscount, and the tier below by the
				// totals alone.
				Promotion.GetDiscSeqHeader_New(context, Customer.UseBillDiscount);
				if (Promotion.DiscSeqHeader.IsRecord) {
					System.out.println("GetDiscSeqDetail_New");
					Promotion.GetDiscSeqDetail_New(context, sumQty, sumNet);
					if (Promotion.DiscSeqDetail.IsRecord) {
						System.out.println("DiscSeqDetail.BreakAmt= " + Promotion.DiscSeqDetail.BreakAmt);
						System.out.println("DiscSeqDetail.DiscAmt= " + Promotion.DiscSeqDetail.DiscAmt);
						System.out.println("SumAmount " + sumNet);
						System.out.println("DiscSeqDetail.DiscPer = " + Promotion.DiscSeqDetail.DiscPer);
						if (quantityCode.equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
							System.out.println("DiscSeqHeader.BreakBy=Q");
							if ("A".equals(Promotion.DiscSeqHeader.DiscFor.toUpperCase())) {
								CustomerDisc = sumQty * Promotion.DiscSeqDetail.DiscAmt;
								System.out.println("DiscSeqHeader.DiscFor=A");
							}else if ("P".equals(Promotion.DiscSeqHeader.DiscFor.toUpperCase())) {
								CustomerDisc = sumNet * (Promotion.DiscSeqDetail.DiscPer / 100.0);
								System.out.println("DiscSeqHeader.DiscFor=P");
							}
		
						} else if ("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
							System.out.println("DiscSeqHeader.BreakBy=A");
							if ("A".equals(Promotion.DiscSeqHeader.DiscFor.toUpperCase())) {
								// An amount break with DiscFor A gives the flat DiscAmt, not
								// multiplied by the amount ratio as in the shop-type and customer
								// routines.
								CustomerDisc = Promotion.DiscSeqDetail.DiscAmt;
								System.out.println("DiscSeqHeader.DiscFor=A");
							} else if ("P".equals(Promotion.DiscSeqHeader.DiscFor.toUpperCase())) {
								CustomerDisc = sumNet * (Promotion.DiscSeqDetail.DiscPer / 100.0);
								System.out.println("DiscSeqHeader.DiscFor=P");
							}
		
						}
					}
					// Rounding runs even when no tier matched, and the lines below are still
					// processed with a 0 share.
					CustomerDisc = RBS.Round(CustomerDisc);
					Double AvgDisc = 0.0;
					String ItemCode;
					Short Seq ;
					Integer OrderQty;
					Double Amount;
					Double NetAmount ;
					String VatStatus ;
					System.out.println("SelectDetailForCustomerDisc");
					// Lines for the bill discount come from the same query as the customer
					// discount.
					Cursor dsDetail = DBAdapter.SelectDetailForCustomerDisc(Order.OrderNo);
					if (dsDetail.getCount() > 0) {
						if (dsDetail.moveToFirst()) {
							do {
								Seq = (short) dsDetail.getInt(dsDetail.getColumnIndex("Seq"));
								ItemCode = dsDetail.getString(dsDetail.getColumnIndex("ItemCode"));
								OrderQty = dsDetail.getInt(dsDetail.getColumnIndex("OrderQty"));
								Amount = dsDetail.getDouble(dsDetail
										.getColumnIndex("Amount"));
								NetAmount = dsDetail.getDouble(dsDetail.getColumnIndex("NetAmount"));
								VatStatus = dsDetail.getString(dsDetail.getColumnIndex("VatStatus"));
								Double Factor6 = dsDetail.getDouble(dsDetail.getColumnIndex("Factor6"));
								if (quantityCode.equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
									// Quantity share: 100 over 3 equal lines of 10 units gives
									// 33.3333 each. Amount breaks use the line's NetAmount share
									// of sumNet.
									AvgDisc = ((CustomerDisc / sumQty) * OrderQty);
									System.out.println("DiscSeqHeader.BreakBy=Q");
								} else if ("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
									AvgDisc = (CustomerDisc / sumNet) * NetAmount;
									System.out.println("DiscSeqHeader.BreakBy=A");
								}
								Log.i("BB", avgDiscLabel + AvgDisc);
								// Each share is passed through RBS.CRound with 4 before it is
								// added up and taken off the net amount.
								AvgDisc = RBS.CRound(context, AvgDisc, 4);
								// Avg_Detail adds up the line shares so they can be compared with
								// the whole discount afterwards.
								Avg_Detail = Avg_Detail + AvgDisc;
								NetAmount = NetAmount - AvgDisc;
								// Calculate VatAmount
								Double VatAmount = OrderLogic.Calculate_Vat_New(context, NetAmount, VatStatus,dsDetail.getDouble(dsDetail.getColumnIndex("Cost")));
								Log.i("BB", avgDiscLabel + AvgDisc);
								Log.i("BB", "NetAmount : " + NetAmount);
								Log.i("BB", "VatAmount : " + VatAmount);
								System.out
										.println("GetDetail");
								Order.GetDetail(context, Order.OrderNo, Seq,
										ItemCode, false);
								Order.AvgCustDisc = AvgDisc;
								if (!Factor6.equals(1.0)) {
									Order.VatAmount = VatAmount;
								}
								System.out
										.println("UpdateDetailCustomerDisc");
								UseCheckDetail = DBAdapter
										.UpdateDetailCustomerDisc(context);
		
							} while (dsDetail.moveToNext());
						}
					}
					dsDetail.close();
					System.out
							.println("DiscSeq_StepFreeSKU_New");
					// Free SKUs are granted with the same totals used to choose the tier.
					DiscSeq_StepFreeSKU_New(context, sumQty, sumNet);
					UseCheckDetail = false;
					if (CustomerDisc > 0) {
						System.out.println("CustomerDisc>0");
						Log.i("BB", "CustomerDisc : " + CustomerDisc);
						Log.i("BB", "Avg_Detail : " + Avg_Detail);
						Log.i("BB", "Avg_Detail : Round : "
								+ RBS.Round(Avg_Detail));
						// If the rounded shares total 99.99 against a discount of 100.00, a
						// difference of 0.01 is passed to Update_Diff_AvgCustDisc so the lines add
						// up to the whole discount.
						Avg_Detail = RBS.Round(Avg_Detail);
						if (!CustomerDisc.equals(Avg_Detail)) {
							Double Avg_Diff = CustomerDisc - Avg_Detail;
							Avg_Diff = RBS.Round(Avg_Diff);
							Log.i("BB", "Avg_Diff : " + Avg_Diff);
							if (Math.abs(Avg_Diff) > 0) {
		
								// A non-zero difference, positive or negative, is sent to
								// Order.Update_Diff_AvgCustDisc.
								UseCheckDetail = Order.Update_Diff_AvgCustDisc(
										context, Order.OrderNo, Avg_Diff);
							}
						}
					}
				}
			}

		} catch (Exception ex) {
			// Errors here are only logged; no message dialog is shown.
			Log.e("ERROR", "ToMsg(BillDiscount_By_Customer): " + ex.toString());
			ex.printStackTrace();
		}

		return CustomerDisc;
	}	

	/**
	 * Finds which promotion of a type applies to a customer, checking each candidate with
	 * Promotion.Exist_Customer. GPL checks price lists, BLL bill discounts, CBS combo sets, and
	 * any other type reads promotion headers. For most types it returns the first match. For CBS
	 * it returns every match as a quoted, comma-separated list, e.g. 'A','C' when A and C match.
	 * It returns "" when nothing matches or on error, and the cursor is closed in all cases.
	 */
	public static String Set_Promotion(Context context,String promType,String custNo) {
		Log.d("BB","Set_Promotion");
		String Selected_PromNo="";
		Cursor cProm = null;
		String PromNo = "";

		try {
			boolean Result = false;
			
			// Price lists are read in cursor order, and the first PriceListNo that matches the
			// customer is returned.
			if(promType.equals("GPL")){
				cProm = Customer.Select_PriceList(context); 
				if(cProm.getCount()>0){
					if(cProm.moveToFirst()){
						do{
							PromNo = cProm.getString(cProm.getColumnIndex("PriceListNo"));
							
							Result = Promotion.Exist_Customer(context,promType,PromNo,custNo);
							
							if(Result==true){ 
								Selected_PromNo = PromNo;
								break;
							}else{ 
								Selected_PromNo = "";
							}
						}while(cProm.moveToNext());
					}
				}
			}
			else if(promType.equals("BLL")){
				// Bill discounts are read in cursor order, and the first matching DiscSeq is
				// returned.
				cProm = Customer.Select_BillDiscount(context);
				if(cProm.getCount()>0){
					if(cProm.moveToFirst()){
						do{
							PromNo = cProm.getString(cProm.getColumnIndex("DiscSeq"));
							
							Result = Promotion.Exist_Customer(context,promType,PromNo,custNo);
							
							if(Result==true){
								Selected_PromNo = PromNo;
								break;
								
							}else{ 
								Selected_PromNo = "";
							}
						}while(cProm.moveToNext());
					}
				}
			}
			else if(promType.equals("CBS")){
				// Combo sets collect every match instead of stopping at the first.
				cProm = ComboSet.Select_Header(context);
				if(cProm.getCount()>0){
					if(cProm.moveToFirst()){
						do{
							PromNo = cProm.getString(cProm.getColumnIndex("CSetNo"));
							
							Result = Promotion.Exist_Customer(context,promType,PromNo,custNo);
							
							if(Result==true){
								Selected_PromNo = Selected_PromNo+"'"+PromNo+"'" + ",";
							}
							
						}while(cProm.moveToNext());
						// The trailing comma is removed so that 'A','C', becomes 'A','C'.
						if(Selected_PromNo.endsWith(","))
							Selected_PromNo = Selected_PromNo.substring(0, Selected_PromNo.length()-1);
					}
				}
			}
			else{
				// Any other type reads Select_Promotion_Header for that type and returns the first
				// matching PromNo.
				cProm = Promotion.Select_Promotion_Header(context, promType);
				if(cProm.getCount()>0){
				   if(cProm.moveToFirst()){
					      do{
					    	  PromNo = cProm.getString(cProm.getColumnIndex("PromNo")); 
					    	
					    	   Result = Promotion.Exist_Customer(context,promType,PromNo,custNo);
					    	
					    	   if(Result==true){
					    		   Selected_PromNo = PromNo;
					    		   break;
					    	   }else{
					    		   Selected_PromNo = "";
					    	   }
					      }while(cProm.moveToNext());
				   }
				}
			}		
		}
		catch(Exception ex)
		{
			Selected_PromNo = "";
			Function.Msg(context, "ERROR", "PromotionLogic.Set_Promotion : "+ ex.toString());
			Log.e("ERROR","PromotionLogic.Set_Promotion : "+ ex.toString());
			ex.printStackTrace();
		}
		finally
		{
			// The finally block closes the cursor whether the loop returned a match, found none,
			// or threw.
			if(cProm != null)
				cProm.close();
		}
		return Selected_PromNo; 
	}
}
