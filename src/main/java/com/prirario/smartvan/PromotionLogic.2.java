package com.prirario.smartvan;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class PromotionLogic {
	
	/**
	 * Reads Promotion.PromotionItem and reloads Promotion.PromotionStep, then writes the result
	 * into Promotion.PromotionDisc. Errors are shown to the user and swallowed, which can leave
	 * PromotionDisc partly updated.
	 */
	public static void Promotion_StepDiscount(Context context, Integer iQty, Double Iamount) {
		
		Double iRoundDiscBaht = 0.0, DiscBaht1 = 0.0, DiscLevel1 = 0.0, DiscLevel2 = 0.0, DiscLevel3 = 0.0;
		Integer BreakQty = 0;
		Double BreakAmt = 0.0, BreakUnitFactor = 0.0, AllDisc = 0.0;			
		
		Integer TempQty = iQty;
		Double  TempAmount = Iamount;
		
		try {
			
			Log.i("Promotion_StepDiscount -> TempQty= ", ""+TempQty);
			Log.i("Promotion_StepDiscount -> TempAmount= ", ""+TempAmount);
			
			Cursor dsDiscount = DBAdapter.SelectPromotionStep(iQty, Iamount);
			dsDiscount.moveToFirst();
			
			if(dsDiscount.getCount() > 0){
				if(dsDiscount.moveToFirst()){
					do{
						DiscBaht1 = dsDiscount.getDouble(dsDiscount.getColumnIndex("DiscBaht"));
						Log.i("Promotionlogic -> DiscBaht1= ", ""+DiscBaht1);
						if("Q".equals(Promotion.PromotionItem.BreakBy.toUpperCase())){
							{
								BreakQty = dsDiscount.getInt(dsDiscount.getColumnIndex("BreakQty"));
								BreakUnitFactor = dsDiscount.getDouble(dsDiscount.getColumnIndex("BreakUnitFactor"));
								
								// per-piece promotions use the first step only
								if(Promotion.PromotionItem.PerPC == 1){
									// An Integer divided by a Double is floating-point division,
									// so nothing is truncated here. For example, 25 pieces with
									// BreakUnitFactor 12 and DiscBaht 10 gives about 20.83.
									iRoundDiscBaht = Math.abs(iQty / BreakUnitFactor) * DiscBaht1;
									break;
								}
								else{
									if(TempQty >= BreakQty){
										// Integer division sets how many whole breaks fit. For
										// example, 25 with BreakQty 10 gives 2 rounds and leaves 5
										// for the next step row, so the cursor order decides which
										// step takes the quantity first.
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
										// The cast truncates. For example, 250 with BreakAmt 100
										// gives 2 rounds and carries 50 to the next step.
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
			Promotion.GetPromotionStep(context,iQty, Iamount);
			
			if(Promotion.PromotionStep.IsRecord){
				
				// For B, the percentages cascade after the baht discount. For example, amount 1000
				// with baht 100, 10% and 5% gives 90 and then 40.5.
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
					// For P, the percentages cascade on the gross amount and the baht discount is
					// added on top. For example, 1000 with 10% and 5% gives 100 and then 45.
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
			
			// If no step record is found or DiscFor is neither B nor P, DiscBaht1 still holds the
			// last cursor row's DiscBaht rather than the rounded total.
			AllDisc = DiscBaht1 + DiscLevel1 + DiscLevel2 + DiscLevel3;
			
			Promotion.PromotionDisc.AllDisc = NumberFormat.format(AllDisc, 4);
			Promotion.PromotionDisc.DiscBaht = DiscBaht1;
			// These three fields take the step percentages, not amounts; the amounts are summed
			// into DiscPerAmt.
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
	 * Applies the item step discount, then the free step, to each order detail line that has a
	 * promotion, keyed by SuperSKU. Returns the summed discount, or 0 after an exception, even
	 * though rows already updated stay saved.
	 */
	public static double Promotion_Discount_Item(Context context, Boolean GroupPromotion, Boolean GroupMatch, Boolean UseGroupDiscPromotionItem) {
		
		Double  ItemDisc = 0.0, Amount, NetAmount, VatAmount, AmountOfTax = 0.0, NetAmountOfTax, Factor6;
		String ItemCode, VatStatus;
		String SuperSKU = "";
		Short Seq;
		Integer OrderQty;
		Boolean Result = false;			
		
		try {
			
			// The budget is loaded once, and every updated line receives the same budget codes.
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
						
						// An empty SuperSKU falls back to the item's own code for the promotion
						// lookup.
						if(SuperSKU.equals(""))
							SuperSKU = ItemCode;
						
						Promotion.GetPromotionItem(context, "DCI", Customer.UseDiscPromotionItem, SuperSKU);
						
						if(!Promotion.PromotionItem.IsRecord)
							continue;
						
						Promotion.GetPromotionStep(context, OrderQty, Amount);
						
						if(!Promotion.PromotionStep.IsRecord)
							continue;
						
						Promotion_StepDiscount(context, OrderQty, Amount);
						ItemDisc += Promotion.PromotionDisc.AllDisc;
						
						NetAmount = Amount - Promotion.PromotionDisc.AllDisc;
						
						VatAmount = OrderLogic.Calculate_Vat(context, NetAmount, VatStatus);
						
						NetAmountOfTax = AmountOfTax - Promotion.PromotionDisc.AllDisc;
						
						// Loads the stored row into the shared Order fields. It must come before
						// the assignments below, or the update would write stale values.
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
							// VAT is replaced only when Factor6 is not 1.0.
							if(!Factor6.equals(1.0))
								Order.VatAmount = VatAmount;
				
							Order.FreeBy = Promotion.PromotionItem.PromType;
							Order.Budget.BudgetCode = Promotion.Budget.BudgetCode;
							Order.Budget.AccountCode = Promotion.Budget.AccountCode;
							Order.Budget.SubAccountCode = Promotion.Budget.SubAccountCode;
							Order.Budget.CostCenterCode = Promotion.Budget.CostCenterCode;
							Result = DBAdapter.UpdateDetailItemPromotion(context);	
							
						Result = Promotion_StepFree(context, OrderQty, Amount);
					}while(dsDetails.moveToNext());
				}
			}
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
	 * Spreads FreeQty over the group's items in cursor order, each taking at most what remains. It
	 * returns true even when less than FreeQty was handed out.
	 */
	public static boolean Promotion_StepFreeGroup(Context context, Integer StepNo, String GroupCode, Integer FreeQty, String FreeUnitCode, Double FreeUnitFactor, String FreeGLAccount) {
		
		Boolean result = false, Group_AllItem = false, Use_StockOnVan = false;
		Integer use_FreeQty = 0, IntSeq, TempFreeQty;
		Cursor dsFreeGroup;
		String FreeItemCode;
		
		TempFreeQty = FreeQty;		
		
		try {
			
			Use_StockOnVan = Promotion.Get_PromGroup_AllItem(context, GroupCode);
			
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
							StockOnVan.Get_StockOnVan(context, Sales.VanNo, FreeItemCode);
							if(StockOnVan.StockOnVanRecord.IsRecord){
								if(StockOnVan.StockOnVanRecord.OnhandQty > 0){
									// Van sales are capped by stock on hand. For example, 10
									// remaining with 4 on hand gives 4 and leaves 6 for the next
									// item.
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
						
						// Once the remaining quantity reaches 0, every later item gets 0 and is
						// skipped.
						if(use_FreeQty > 0){
							/* init functions */
							Products.GetProductSKU(context, FreeItemCode);
							Products.GetUnitOfItemByUnitFactor(context, FreeItemCode, use_FreeQty.doubleValue());
							// With no matching unit, the line falls back to PC with factor 1.
							if(!Products.UnitOfItem.IsRecord){
								Products.UnitOfItem.UnitCode = "PC";
								Products.UnitOfItem.UnitFactor = 1.00;
							}
							
							/* set up order */
							IntSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);						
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
							// Holds the requested group free quantity. It must follow the zeroing
							// above, which would otherwise overwrite it.
							Order.FreeGroupDiscLevel1 = FreeQty.doubleValue();
							Boolean Result1 = DBAdapter.SaveDetail(context);
							
							// Van stock and the remaining quantity are reduced only after the
							// detail row is saved.
							if(Result1){
								if(Order.OrderType.startsWith("VS")){									
									StockOnVan.Get_StockOnVan(context, Sales.VanNo, FreeItemCode);
									StockOnVan.StockOnVanRecord.PackSize = 1;
									StockOnVan.StockOnVanRecord.BFQty = 0;
									StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;
									DBAdapter.Save_StockOnVan(context);							
								}								
								TempFreeQty = TempFreeQty - Order.OrderQty;
							}
						}
					}while(dsFreeGroup.moveToNext());
				}
			}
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

}
