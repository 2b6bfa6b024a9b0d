package com.prirario.smartvan;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class PromotionLogic {

	/**
	 * Runs every free-group promotion ("FRG") for the current order. It returns the sum of the
	 * group discounts applied, and writes each matching order line's share back to the database.
	 * The three flags are passed unchanged to the item and detail queries.
	 */
	public static double Promotion_Free_Group(Context pContext, Boolean pDiscItem, Boolean pDiscGroup, Boolean pFreeItem) {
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
			// This fills Promotion.Budget, which is copied onto every updated line.
			Promotion.Get_Budget(pContext, "FRG", Customer.UseFreePromotionGroup);
			Cursor vDsGroup = DBAdapter.SelectPromotionGroup("FRG", Customer.UseFreePromotionGroup);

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
						// This choice must match the one made for the detail query, so both passes
						// group lines the same way. Both cursors must expose a "PGISuperSKU"
						// column.
						if (vEqualPackSize == 1) {
							vDsGroupItem = Promotion.Select_PromGroupItem_FreeGroup_SuperSKU(pContext, vPromCode, Order.OrderNo, pDiscItem, pDiscGroup, pFreeItem);
						} else {
							vDsGroupItem = DBAdapter.SelectPromGroupItemForFree(vPromCode, Order.OrderNo, pDiscItem, pDiscGroup, pFreeItem);

						}

						if (vDsGroupItem.getCount() > 0) if (vDsGroupItem.moveToFirst()) do {

							vItemCode = vDsGroupItem.getString(vDsGroupItem.getColumnIndex("PGISuperSKU"));
							vSumOrderQty = vDsGroupItem.getInt(vDsGroupItem.getColumnIndex("SumOrderQty"));
							vSumAmount = vDsGroupItem.getDouble(vDsGroupItem.getColumnIndex("SumAmount"));

							Log.i("ItemCode ->  ", "FRG " + vItemCode);
							Log.i("SumOrderQty ->  ", "FRG " + vSumOrderQty);
							Log.i("SumAmount ->  ", "FRG " + vSumAmount);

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

											// The (int) cast drops any fraction, so 30 pieces at
											// factor 12 count as 2 big units when a group is
											// qualified. Math.abs makes a negative quantity count
											// as positive.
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
								// One row below the minimum order rejects the whole group. The
								// flag is reset, so rows that already passed no longer count.
								break;
							}

						} while (vDsGroupItem.moveToNext());

					} catch (Exception ex) {
						Function.Msg(pContext, vLevelErr, "ERROR IN CODE(SelectPromGroupItemForDisc)(PromotionLogic): " + ex.toString());
						Log.e(vLevelErr, "SelectPromGroupItemForDisc(PromotionLogic): " + ex.toString());
						ex.printStackTrace();

					}

					if (vCheckMinimumOrder) {
						if (vCountMinimumSKU >= vMinimumSKU) {
							Log.i("CheckMinimumOrder==true && countMinimumSKU >= MinimumSKU ->  ", "FRG ");

							Log.i("GetPromotionItem ->  ", "FRG ");
							Log.i("Customer.UseFreePromotionGroup ->  ", "FRG " + Customer.UseFreePromotionGroup);
							Log.i("PromCode ->  ", "FRG " + vPromCode);
							// This sets Promotion.PromotionItem. BreakBy, DiscFor and PromType are
							// read from it later for every detail line.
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
								if (Promotion.PromotionStep.IsRecord) {

									if (vBigUnit != 1) {
										Log.i("BigUnit <> 1 ->  ", "FRG ");
										Log.i("Promotion_StepDiscount ->  ", "FRG ");
										// Promotion_StepDiscount must run before PromotionDisc is
										// read below. The discount is stepped on big units or on
										// plain quantity, to match the basis used for the step
										// lookup.
										Promotion_StepDiscount(pContext, vSumTotalQty, vSumTotalAmount);
										// The returned total is the sum of AllDisc over every
										// qualifying group.
										vFreeGroupDisc += Promotion.PromotionDisc.AllDisc;
									} else {
										Log.i("BigUnit == 1 ->  ", "FRG ");
										Log.i("Promotion_StepDiscount ->  ", "FRG ");
										Promotion_StepDiscount(pContext, vSumTotalQtyBigUnit, vSumTotalAmount);
										vFreeGroupDisc += Promotion.PromotionDisc.AllDisc;
									}
									Log.i("FreeGroupDisc ->  ", "FRG " + vFreeGroupDisc);
									try {
										// This rewinds the same item cursor used for qualifying,
										// so only items from that pass get their lines rewritten.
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
													// Seq is narrowed to short, so a value above 32767
													// wraps.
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


													// A null BreakBy or DiscFor throws here. That throw
													// is caught per item, so the remaining items still
													// run.
													Log.i("PromotionItem.BreakBy.toUpperCase() ->  ", "FRG " + Promotion.PromotionItem.BreakBy.toUpperCase());

													// Break by quantity; otherwise by amount
													if ("Q".equals(Promotion.PromotionItem.BreakBy.toUpperCase())) {

														Log.i("Q ->  ", "FRG ");
														Log.i("Q -> PromotionItem.DiscFor.toUpperCase() ", "FRG " + Promotion.PromotionItem.DiscFor.toUpperCase());
														if ("P".equals(Promotion.PromotionItem.DiscFor.toUpperCase())) {
															Log.i("Q -> P -> PromotionDisc.DiscPerAmt ", "FRG " + Promotion.PromotionDisc.DiscPerAmt);

															// When breaking by quantity with DiscFor "P", the
															// per-amount part is still shared by amount. The
															// DiscBaht part is then added, shared by quantity.
															vAvgGroupDisc = Promotion.PromotionDisc.DiscPerAmt / vSumTotalAmount * vNetAmount;
															Log.i("Q -> P -> AvgDisc ", "FRG " + vAvgGroupDisc);
															Log.i("Q -> P -> AvgDiscBaht ", "FRG " + vAvgGroupDiscBaht);

															vAvgGroupDiscPerAmt = Promotion.PromotionDisc.DiscPerAmt / vSumTotalAmount * vNetAmount;
															Log.i("Q -> P -> AvgDiscPerAmt ", "FRG " + vAvgGroupDiscPerAmt);

															if(vBigUnit==1)
															{
																Log.i("Q -> P -> BigUnit == 1 ", "FRG ");
																// Here the Integer quantity is divided by the Double
																// factor, so the fraction is kept. For example, 30
																// pieces at factor 12 count as 2.5 big units, and a
																// DiscBaht of 60 over 5 big units gives 12 * 2.5 =
																// 30.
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

															// In this branch the per-amount share is added on
															// top of the AllDisc quantity share.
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
														// For an amount break, every figure is shared in
														// proportion to the line amount. For example, an
														// AllDisc of 100 over a group total of 1000 gives a
														// line of 250 a share of 25.
														vAvgGroupDisc = Promotion.PromotionDisc.AllDisc / vSumTotalAmount * vNetAmount;
														vAvgGroupDiscBaht = Promotion.PromotionDisc.DiscBaht / vSumTotalAmount * vNetAmount;

														vAvgGroupDiscPerAmt = Promotion.PromotionDisc.DiscPerAmt / vSumTotalAmount * vNetAmount;
														vGroupPoint = Promotion.PromotionDisc.Point / vSumTotalAmount * vNetAmount;

														Log.i("A -> AvgDisc  ", "FRG " + vAvgGroupDisc);
														Log.i("A -> AvgDiscBaht  ", "FRG " + vAvgGroupDiscBaht);
														Log.i("A -> AvgDiscPerAmt  ", "FRG " +vAvgGroupDiscPerAmt);
														Log.i("A -> AvgPoint  ", "FRG " + vGroupPoint);
													}


													// Rounding comes before the net amount and VAT, so
													// the stored net equals the line amount minus the
													// rounded discount.
													vAvgGroupDisc = Function.CRound(pContext, vAvgGroupDisc, (short)2, 4);
													vAvgGroupDiscBaht = Function.CRound(pContext, vAvgGroupDiscBaht, (short)2, 4);
													vAvgGroupDiscPerAmt = Function.CRound(pContext, vAvgGroupDiscPerAmt, (short)2, 4);
													vNetAmomut6 = vNetAmount - vAvgGroupDisc;
													vVatAmt6 = OrderLogic.Calculate_Vat(pContext, vNetAmomut6, vVatStatus);

															// The Order fields are set only after the detail for
															// this Seq and item is loaded. The update runs last,
															// so it writes this line with these values.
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
															// When Factor6 is 1.0, VatAmount is left as
															// GetDetail loaded it.
															if (!vFactor6.equals(1.0))
																Order.VatAmount = vVatAmt6;// Calculate with Summary Disc_Amount



															Order.FreeBy = Promotion.PromotionItem.PromType;
															// The budget codes come from the Get_Budget call
															// made before the group loop.
															Order.Budget.BudgetCode = Promotion.Budget.BudgetCode;
															Order.Budget.AccountCode = Promotion.Budget.AccountCode;
															Order.Budget.SubAccountCode = Promotion.Budget.SubAccountCode;
															Order.Budget.CostCenterCode = Promotion.Budget.CostCenterCode;
															DBAdapter.UpdateDetailFreeGroupPromotion(pContext);

												} while (vDSDetail.moveToNext());
											}
										} catch (Exception ex) {
										Function.Msg(pContext, vLevelErr, "ERROR IN CODE(SELECT ORDER DETAIL BY GROUP PROMOTION(dsDetail))(PromotionLogic): " + ex.toString());
										Log.e(vLevelErr, "SELECT ORDER DETAIL BY GROUP PROMOTION(dsDetail)(PromotionLogic): " + ex.toString());
										ex.printStackTrace();
									}

									} while (vDsGroupItem.moveToNext());
									} catch (Exception ex) {
										Function.Msg(pContext, vLevelErr, "ERROR IN CODE(SELECT ORDER DETAIL BY GROUP PROMOTION(dsGroupItem))(PromotionLogic): " + ex.toString());
										Log.e(vLevelErr, "SELECT ORDER DETAIL BY GROUP PROMOTION(dsGroupItem)(PromotionLogic): " + ex.toString());
										ex.printStackTrace();
									}

									// Free goods are stepped after the discount has been spread,
									// on the same quantity basis.
									if (vBigUnit == 1) {
										Promotion_StepFree(pContext, vSumTotalQtyBigUnit, vSumTotalAmount);
									} else {
										Promotion_StepFree(pContext, vSumTotalQty, vSumTotalAmount);
									}

								}
							}

						}

					}

					} while (vDsGroup.moveToNext());

			}

		} catch (Exception ex) {
			Function.Msg(pContext, vLevelErr, "FreePromotionGroup)(PromotionLogic): " + ex.toString());
			Log.e(vLevelErr, "FreePromotionGroup(PromotionLogic): " + ex.toString());
			ex.printStackTrace();
			// Any failure outside the inner handlers returns 0.0, even if some lines were already
			// updated.
			vFreeGroupDisc = 0.0;
		}

		return vFreeGroupDisc;

	}


}
