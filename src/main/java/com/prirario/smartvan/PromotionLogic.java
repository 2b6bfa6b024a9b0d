package com.prirario.smartvan;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class PromotionLogic {

    /**
     * For "VS" orders, returns the quantity of each promotion-generated line to van stock. Then it
     * deletes those lines. Returns false if anything throws, after showing an error message.
     */
    public static boolean Delete_FreeByPromotion(Context context){
        boolean retVal = false;

        try{
            Cursor DsDetail;
            Integer OrderQty;
            DsDetail = DBAdapter.SelectDetailFreeByPromotion(Order.OrderNo);
            // Only orders whose type starts with "VS" move van stock. Other types skip straight to
            // the delete below, so no stock is touched for them.
            if(Order.OrderType.startsWith("VS")){
                DsDetail.moveToFirst();
                Short Seq;
                String ItemCode;
                String FreeBy;
                if(DsDetail.getCount() <= 0){}
                else{
                    if(DsDetail.moveToFirst()){
                        do{
                            Seq = (short)DsDetail.getInt(DsDetail.getColumnIndex("Seq"));
                            ItemCode = DsDetail.getString(DsDetail.getColumnIndex("ItemCode"));
                            OrderQty = DsDetail.getInt(DsDetail.getColumnIndex("OrderQty"));
                            FreeBy = DsDetail.getString(DsDetail.getColumnIndex("FreeBy"));

                            // This call loads Products.SKU for this item. It must run before
                            // UpdateStockOnVan, which reads the item's OnhandQty from that static
                            // field.
                            Products.GetProductSKU(context,ItemCode);
                            //  Stock on van
                            DBAdapter.UpdateStockOnVan(context, true, Sales.VanNo, ItemCode, Products.SKU.OnhandQty, OrderQty);
                        }while(DsDetail.moveToNext());
                    }
                }
            }
            // The delete runs after the stock loop because the free lines are the source of the
            // quantities returned to stock. It runs for every order type. Its result becomes the
            // method's result.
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
     * Recomputes net amount and VAT for every non-free line of the current order before promotions
     * are applied. The result is that of the last row's update. It is true when the order has no
     * such lines, and false if anything throws.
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
                        // The net amount of each line is its stored Amount after
                        // NumberFormat.format with 4, so the promotion step starts from the line's
                        // own amount.
                        NetAmount = NumberFormat.format(Amount, 4);
                        AmountOfTax = DsDetail.getDouble(DsDetail.getColumnIndex("AmountOfTax"));
                        NetAmountOfTax = NumberFormat.format(AmountOfTax, 4);

                        // The VAT base depends on the factors. When Factor6 is exactly 1 and
                        // Factor7 is positive, VAT uses AmountOfTax. Otherwise it uses the line
                        // Amount. Both values are passed through NumberFormat.format with 4 first.
                        if (Factor6.equals(1D) && Factor7 > 0D)
                            VatAmount = OrderLogic.Calculate_Vat(context, NetAmountOfTax, VatStatus);
                        else
                            VatAmount = OrderLogic.Calculate_Vat(context, NetAmount, VatStatus);
                        Log.i("BB","Seq : " + Seq);
                        Log.i("BB","ItemCode : " + ItemCode);
                        Log.i("BB","VatAmount : " + VatAmount);
                        retVal = Order.UpdateDetailBeforePromotion(context, Order.OrderNo, Seq, ItemCode, false, NetAmount, VatAmount, NetAmountOfTax);
                    } while (DsDetail.moveToNext());
                }
            }
        }catch(Exception ex){
            Function.Msg(context, "ERROR", "ERROR IN CODE(Update_DetailBeforePromotion)(PromotionLogic): "+ex.toString());
            Log.e("ERROR","Update_DetailBeforePromotion(PromotionLOgic): " + ex.toString());
            ex.printStackTrace();
            retVal = false;
        }
        return retVal;
    }
    /**
     * Applies "PPL" price-list promotions to the current order. For each promotion group that the
     * order qualifies for, the group's order lines are repriced from the promotion's price list.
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

            // Each row is one PPL promotion the customer may use, as chosen by
            // Customer.UsePromotionPriceList.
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

                        // These counters restart for every promotion, so totals never carry over
                        // from one promotion to the next.
                        countMinimumSKU = 0;
                        CheckMinimumOrder = false;
                        SumTotalQtyBigUnit = 0;
                        SumTotalQty = 0;
                        SumTotalAmount = 0D;

                        // Check whether the promotion covers all items
                        if (AllItem==1) {
                            // With AllItem = 1 the promotion is matched against every item on the
                            // order. Otherwise it is matched only against the items listed in its
                            // group.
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
                                    // Every item in the group must reach its MinimumOrder. One
                                    // short item ends the whole method with false at once. Later
                                    // promotions are then skipped as well, and no error message is
                                    // shown.
                                    if (SumOrderQty >= MinimumOrder) {
                                        CheckMinimumOrder = true;
                                        // An item with zero amount still passes the minimum-order
                                        // check. It does not count toward MinimumSKU or the
                                        // totals.
                                        if (SumAmount > 0D) {
                                            countMinimumSKU++;
                                            if (DefaultUnit==1) {
                                                Products.Get_DefaultUnit(context, ItemCode);

                                                Double Default_Factor = Products.UnitOfItem.UnitFactor;
                                                Integer Default_Qty = Default_Factor.intValue();

                                                if (Products.UnitOfItem.IsRecord) {
                                                    // Integer division drops the remainder. For example,
                                                    // 25 pieces with a default unit factor of 12 gives 2
                                                    // big units. A factor such as 12.5 is first cut to
                                                    // 12 by intValue.
                                                    QtyBigUnit = SumOrderQty / Default_Qty;
                                                }
                                                SumTotalQtyBigUnit = SumTotalQtyBigUnit+QtyBigUnit;
                                            }
                                            SumTotalQty = SumTotalQty + SumOrderQty;
                                            SumTotalAmount = SumTotalAmount + SumAmount;
                                        }
                                    } else {
                                        CheckMinimumOrder = false;
                                        return false;
                                    }

                                } while (DsGroupItem.moveToNext());
                            }
                        }

                        // CheckMinimumOrder stays false when the group has no items, so an empty
                        // group never triggers the promotion. MinimumSKU counts only items with a
                        // positive amount.
                        if (CheckMinimumOrder==true) {
                            if (countMinimumSKU >= MinimumSKU) {
                                // Retrieve data from budget by promotion code
                                Promotion.Get_Budget(context, PromType, Customer.UsePromotionPriceList);

                                // The budget is fetched before the promotion item, so its codes
                                // are in Promotion.Budget when the lines are updated below.
                                Promotion.GetPromotionItem(context, PromType, Customer.UsePromotionPriceList, PromCode);
                                if (Promotion.PromotionItem.IsRecord) {
                                    // The promotion step is chosen by the total in big units when
                                    // DefaultUnit is 1. Otherwise it uses the total in order
                                    // units. The total amount is passed in both cases.
                                    if (DefaultUnit == 1) {
                                        Promotion.GetPromotionStepBigUnit(context, DefaultUnit, SumTotalQtyBigUnit, UnitCode, SumTotalAmount);
                                    } else {
                                        Promotion.GetPromotionStep(context, SumTotalQty, UnitCode, SumTotalAmount);
                                    }

                                    // Lines are repriced only when a step matched. The group
                                    // cursor is rewound so the same items that qualified are
                                    // walked a second time.
                                    if (Promotion.PromotionStep.IsRecord) {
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
                                                                // A zero price leaves the line unchanged. Otherwise
                                                                // the amount is the quantity in the line's unit
                                                                // times the new price. For example, 24 pieces with
                                                                // UnitFactor 12 at a price of 100 gives 200.
                                                                // UnitFactor is a Double, so this division keeps
                                                                // fractions.
                                                                if (Price!=0) {
                                                                    // Cal Amount and vat
                                                                    Amount = (OrderQty/UnitFactor) * Price;
                                                                    NetAmount = Amount;
                                                                    // calculate vat
                                                                    VatAmount = OrderLogic.Calculate_Vat(context, NetAmount, VatStatus,Cost);

                                                                    // Get data from order detail
                                                                    Order.GetDetail(context, Order.OrderNo, Seq, ItemCode, false);
                                                                    // GetDetail must run first. It fills the Order
                                                                    // fields from the stored line, and the assignments
                                                                    // below then overwrite only the repriced parts.
                                                                    // Update_Detail_PPL takes no arguments and writes
                                                                    // what is held in these Order fields.
                                                                    Order.Cost = Cost;
                                                                    Order.Price = Price;
                                                                    Order.Amount = Amount;
                                                                    Order.NetAmount = NetAmount;
                                                                    Order.VatAmount = VatAmount;
                                                                    // FreeBy marks the line with the promotion type and
                                                                    // the step's FreeItemCode1, joined by "|".
                                                                    Order.FreeBy = Promotion.PromotionStep.PromType + "|" + Promotion.PromotionStep.FreeItemCode1;
                                                                    Order.Budget.BudgetCode = Promotion.Budget.BudgetCode;
                                                                    Order.Budget.AccountCode = Promotion.Budget.AccountCode;
                                                                    Order.Budget.SubAccountCode = Promotion.Budget.SubAccountCode;
                                                                    Order.Budget.CostCenterCode = Promotion.Budget.CostCenterCode;

                                                                    // retVal holds only the result of the last line
                                                                    // updated.
                                                                    retVal = DBAdapter.Update_Detail_PPL();
                                                                }
                                                            } while (DsOrderDetail.moveToNext());
                                                        }
                                                    }
                                                } while (DsGroupItem.moveToNext());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } while (DsDetail.moveToNext());
                }
            }
        }catch(Exception ex){
            Function.Msg(context, "ERROR", "ERROR IN CODE(Promotion_PriceList)(PromotionLogic): "+ex.toString());
            Log.e("ERROR","Promotion_PriceList(PromotionLOgic): " + ex.toString());
            ex.printStackTrace();
            retVal = false;
        }
        return retVal;
    }

    /**
     * Returns the four promotion kinds ordered from highest to lowest priority. The codes are
     * "DCI" and "DCG" for item and group discounts, and "FRI" and "FRG" for item and group free
     * goods.
     */
    public static String[] Sort_Priority(Context context, Short DiscItem_P, Short DiscGroup_P, Short FreeItem_P, Short FreeGroup_P){
        String[] sortP = new String[4];
        String DISC_ITEM = "DCI"; //Discount by item
        String DISC_GROUP = "DCG";

        String FREE_ITEM = "FRI";
        String FREE_GROUP = "FRG";

        try{
            // Ties are resolved in the order DCI, DCG, FRI, FRG. That is why DiscGroup and
            // FreeGroup must be strictly greater than DiscItem and FreeItem to come first. For
            // example, priorities 2, 5, 5, 1 give DCG, FRI, DCI, FRG.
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
            // A null priority fails on unboxing and lands here. The result then falls back to the
            // fixed order DCI, DCG, FRI, FRG.
            Function.Msg(context, "ERROR", "ERROR IN CODE(Sort_Priority)(PromotionLogic): "+ex.toString());
            Log.e("ERROR","Sort_Priority(PromotionLogic): " + ex.toString());
            ex.printStackTrace();

            sortP[0]=DISC_ITEM;
            sortP[1]=DISC_GROUP;
            sortP[2]=FREE_ITEM;
            sortP[3]=FREE_GROUP;
        }
        return sortP;
    }
}
