package com.prirario.smartvan;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

//Promotion Logic
public class PromotionLogic {

    //Promotion_Free_Item
    public static double Promotion_Free_Item(Context context, Boolean DiscItem, Boolean DiscGroup, Boolean FreeGroup) {
        // Returns the summed free-item discount for the rows of Order.OrderNo picked by the three
        // flags. The result is 0.0 when no row matches.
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

                        // An empty SuperSKU falls back to the row's own ItemCode, so the promotion
                        // lookup still has a key.
                        if (SuperSKU.equals("")) {
                            SuperSKU = ItemCode;
                        }

                        //Get Promotion Item
                        Promotion.GetPromotionItem(context, "FRI", Customer.UseFreePromotionItem, SuperSKU);
                        // Rows with no promotion record, or with no matching step, add nothing to
                        // the total and leave their order line unchanged.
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
                                Order.ItemPoint = Promotion.PromotionDisc.Point;
                                Order.NetAmount = NetAmount;
                                Order.NetAmountOfTax = NetAmountOfTax;
                                // VAT is replaced only when Factor6 is not exactly 1.0. Otherwise
                                // the VatAmount loaded by GetDetail stays.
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

            PromotionStatus = true;

        } catch (Exception e) {
            // On any exception the error is shown and logged, and the method returns 0.0. Rows
            // written to the database before the failure keep their updates.
            Function.Msg(context, "ERROR", "PromotionLogic.Promotion_Free_Item : " + e.toString());
            Log.e("ERROR", "PromotionLogic.Promotion_Free_Item : " + e.toString());
            e.printStackTrace();
            PromotionStatus = false;
            FreeItemDisc = 0.0;
        }
        return FreeItemDisc;
    }
    //----------------------------------------    

}
