package com.prirario.smartvan;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class PromotionLogic {
	
	/**
	 * Applies every "DCG" group-discount promotion for the customer's group to the current order
	 * and returns the sum of their AllDisc values. Work is shared through static state in
	 * Promotion, Customer and Order. Each qualifying promotion writes its share straight into the
	 * order detail rows. On an error in the outer block it returns 0.0, but rows already updated
	 * stay updated.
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
						Integer _CountSKU = 0;
						Boolean _Qualify = false;
						// Per-promotion totals start from zero so one promotion's quantities and
						// amounts never feed the next one's step lookup.
						_SumTotalQty = 0;
						_SumTotalQtyBigUnit = 0;
						_SumTotalAmount = 0.0;

						Cursor cPromotionG = null;
						try {
							Log.i("SelectPromGroupItemForDisc ->  ", "DCG");
						
							// An EqualPackSize of 1 takes the group items through the SuperSKU
							// query. Any other value uses the plain group-item query, and the
							// distribution pass below makes the same choice.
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
										
										// Every group item must reach its MinimumOrder. The first
										// one that falls short disqualifies the whole promotion
										// and ends the scan.
										if (_SumOrderQty >= _MinimumOrder) {
											Log.i("SumOrderQty >= MinimumOrder ", "DCG");
											_Qualify = true;
											if (_SumAmount > 0) {
												// Items that meet the minimum but have no positive
												// SumAmount still allow qualification, but they add
												// nothing to the SKU count or the totals.
												_CountSKU = _CountSKU + 1;

												if (_BigUnit==1) {
													Products.GetBigUnit(v_context, _PGISuperSKU);
													if (Products.UnitOfItem.IsRecord) {
														// Gives whole big units only, e.g. 25 ordered with a
														// UnitFactor of 12 counts as 2.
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
							Function.Msg(v_context, _TableFx, "PromotionLogic : " + e.toString());
							Log.e(_TableFx, "PromotionLogic : " + e.toString());
							e.printStackTrace();
						}
						
						//--GroupDisc
						if (_Qualify && _CountSKU >= _MinimumSKU) {
							
							Log.i("GetPromotionItem ->  ", "" + "Customer.UseDiscPromotionGroup = "+Customer.UseDiscPromotionGroup);
							Promotion.GetPromotionItem(v_context, "DCG",Customer.UseDiscPromotionGroup, _PromCode);
							
							Log.i("PromotionItem.BreakBy  ","DCG " + Promotion.PromotionItem.BreakBy);
							Log.i("PromotionItem.PromType ->  ","DCG " + Promotion.PromotionItem.PromType);
							Log.i("PromotionItem.PromNo ->  ","DCG " + Promotion.PromotionItem.PromNo);
							Log.i("PromotionItem.PromCode ->  ","DCG " + Promotion.PromotionItem.PromCode);
							
							if (Promotion.PromotionItem.IsRecord) {
								
								if(_BigUnit==1){
									Log.i("PromotionItem.IsRecord==true->BigUnit == 1", "GetPromotionStepBigUnit->DCG");
									// _UnitCode is "" for the first promotion. After that it holds
									// the unit of the last order line handled by an earlier
									// promotion.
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
										// Fills Promotion.PromotionDisc, which the next line and
										// the distribution pass read.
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
										// Rewinds the same group cursor. It is only reached when
										// qualification ran to the end, so every group item is
										// visited.
										cPromotionG.moveToFirst();
										if (cPromotionG.getCount() > 0) {
											if (cPromotionG.moveToFirst()) {
												do {
													String _PGISuperSKU = cPromotionG.getString(cPromotionG.getColumnIndex("PGISuperSKU"));
													
													Cursor cOrderTmp ;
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
																	
																	// With BreakBy "Q", the baht discount and points are
																	// shared by quantity. The percentage discount
																	// (DiscPerAmt) is always shared by amount. For
																	// example, DiscBaht 100 over a total of 10 units
																	// gives 30 to a line of 3 units. DiscPerAmt 50 over
																	// an amount of 1000 gives 10 to a line of 200.
																	if ("Q".equals(Promotion.PromotionItem.BreakBy.toUpperCase())) {
																		
																		Log.i("Q->PromotionItem.DiscFor->",": " + Promotion.PromotionItem.DiscFor.toUpperCase());
																		
																		// With DiscFor "P", _AvgDisc is the amount share of
																		// DiscPerAmt plus the quantity share of DiscBaht,
																		// and AllDisc is not used.
																		if ("P".equals(Promotion.PromotionItem.DiscFor.toUpperCase())) {
																			_AvgDisc = Promotion.PromotionDisc.DiscPerAmt/ _SumTotalAmount* _Amount;
																			_AvgDiscBaht = 0.0;
																			_AvgDiscPerAmt = Promotion.PromotionDisc.DiscPerAmt/ _SumTotalAmount* _Amount;
																			
																			Log.i("Q->P->PromotionDisc.DiscPerAmt", ": "+ Promotion.PromotionDisc.DiscPerAmt);
																			Log.i("Q->P->AvgDisc", ": " + _AvgDisc);
																			Log.i("Q->P->AvgDiscBaht", ": "+ _AvgDiscBaht);
																			Log.i("Q->P->AvgDiscPerAmt", ": "+ _AvgDiscPerAmt);
																			
																			if (_BigUnit==1) {
																				// Here the line's big units come from a floating
																				// division by _UnitFactor, so they can be
																				// fractional.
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
																		
																		if (_BigUnit==1) {
																			_AvgPoint = Promotion.PromotionDisc.Point/ _SumTotalQtyBigUnit* Math.abs(_OrderQty/ _UnitFactor);
																		} else {
																			_AvgPoint = Promotion.PromotionDisc.Point/ _SumTotalQty* _OrderQty;
																		}
																		
																		Log.i("Q->AvgPoint", ": " + _AvgPoint);
																		
																	} else {
																		
																		// Any other BreakBy shares every part of the
																		// discount, and the points, by the line's amount
																		// over the group total.
																		_AvgDisc = Promotion.PromotionDisc.AllDisc/ _SumTotalAmount* _Amount;
																		_AvgDiscBaht = Promotion.PromotionDisc.DiscBaht/ _SumTotalAmount* _Amount;
																		_AvgDiscPerAmt = Promotion.PromotionDisc.DiscPerAmt/ _SumTotalAmount* _Amount;
																		_AvgPoint = Promotion.PromotionDisc.Point/ _SumTotalAmount* _Amount;
																		
																		Log.i("A->AvgDisc", ": " + _AvgDisc);
																		Log.i("A->AvgDiscBaht", ": " + _AvgDiscBaht);
																		Log.i("A->AvgDiscPerAmt", ": "+ _AvgDiscPerAmt);
																		Log.i("A->AvgPoint", ": " + _AvgPoint);
																	}
																	
																	// Each line is rounded to 2 decimals on its own, so
																	// the line shares may differ from the group discount
																	// by a few hundredths.
																	_AvgDisc = Function.CRound(v_context, _AvgDisc,(short) 2, 4);
																	_AvgDiscBaht = Function.CRound(v_context, _AvgDiscBaht,(short) 2, 4);
																	_AvgDiscPerAmt = Function.CRound(v_context, _AvgDiscPerAmt, (short) 2, 4);
																	
																	_AvgNetSales = _Amount - _AvgDisc;
																	_VatAmount = OrderLogic.Calculate_Vat(v_context, _AvgNetSales, _VatStatus);
																	
																	_NetAmountOfTax = _AmountOfTax - _AvgDisc;
																	
																	// Loads the stored line into the static Order fields
																	// before the group fields are set. Without it,
																	// UpdateDetailGroupPromotion would save another
																	// line's values.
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
																	
																	// A line whose Factor6 is 1.0 keeps the VatAmount
																	// loaded by GetDetail.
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
																	
																	// Saves the current static Order fields to this
																	// detail line.
																	DBAdapter.UpdateDetailGroupPromotion(v_context);
																	
																} while (cOrderTmp.moveToNext());
															}
														}
													} catch (Exception e) {
														Function.Msg(v_context, _TableFx, "ERROR IN CODE(SelectForDiscountGroup)(PromotionLogic): " + e.toString());
														Log.e(_TableFx, "SelectForDiscountGroup(PromotionLogic): " + e.toString());
														e.printStackTrace();
													}
													
												} while (cPromotionG.moveToNext());
										
											}
										}
									} catch (Exception e) {
										Function.Msg(v_context, _TableFx, "ERROR IN CODE(SELECT ORDER DETAIL BY GROUP PROMOTION)(PromotionLogic): " + e.toString());
										Log.e(_TableFx, "SELECT ORDER DETAIL BY GROUP PROMOTION(PromotionLogic): " + e.toString());
										e.printStackTrace();
									}
									
									
									// Free goods use the same totals and the step already found.
									// This is done after the discount has been spread across the
									// lines.
									if(_BigUnit==1){
										Promotion_StepFree(v_context, _SumTotalQtyBigUnit, _SumTotalAmount);
									} else {
										Promotion_StepFree(v_context, _SumTotalQty, _SumTotalAmount);
									}
								}
							}
							
						}
						
						//--
					} while (cPromotion.moveToNext());
				}
			}
			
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

}
