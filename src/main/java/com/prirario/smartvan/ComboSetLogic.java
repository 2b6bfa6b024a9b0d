/*
 * Applies combo-set promotions to the order in Order.OrderNo. It rebuilds temporary tables from
 * the order lines, counts how many complete sets the ordered quantities cover, then writes
 * per-item discount rows or free-goods lines. Promotion_ComboSet drives the run: it clears earlier
 * temp data and "CBS" discounts, fills the temp tables, and counts rounds per header and group
 * through the Verify and Loop helpers or inline. The methods share the static result flag and the
 * static Order, ComboSet.Detail, Products and StockOnVan records, so the writers depend on the
 * order of calls in Promotion_ComboSet. ComboSet_Discount_Update_Detail_Header is a separate pass
 * that moves stored discounts onto lines and header.
 */
package com.prirario.smartvan;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class ComboSetLogic {
	/**
	 * Shared status flag, null until first written. Most methods write it, and the Boolean helpers
	 * that return it hand back its current value. So when a helper's loop finds no rows, it
	 * returns whatever an earlier call left here.
	 */
	private static Boolean result;

	/**
	 * Runs the whole combo-set pass for the current order. The returned ComboSetDiscount starts at
	 * 0.0 and is only set again, to 0.0, in the outer catch. The pass's real effects are the table
	 * writes made by the helpers it calls.
	 */
	public static double Promotion_ComboSet(Context context) {
		Double ComboSetDiscount=0.0;
		Integer Round_ComboSet=0;
		// Never reassigned in this method, so the multi-group free path always passes 0 as the
		// default unit.
		Short xDefalutUnit=0;
		Boolean Pass_MinimumQty=false;
		// Holds the QtyPerSet of the most recently read group or detail row; in this method it
		// only feeds the log lines.
		Integer QtyPerSet=0;

		// Starts true and is only changed inside the multi-group check, so its value carries from
		// one header row to the next.
		Boolean Pass_MultipleGroup=true;

		Integer Count_MinimumSKU=0;

		try {
			Log.i("BB", "Clear Temp ComboSet");
			// Both temp tables are emptied first so rows from an earlier run cannot be counted
			// again; Create_Temp_ComboSet_List and Create_Temp_ComboSet below refill them.
			ComboSet.Delete_Temp_ComboSet_List(context);
			ComboSet.Delete_Temp_ComboSet(context);

			// Deletes the "CBS" discount rows of document type "3" for this order, then calls the
			// detail and header update helpers, all before any new rows are written, so each run
			// starts from the order as it stands.
			ComboSet.Delete_Transac_Detail_Discount(context,"CBS",Order.OrderNo,"3");
			ComboSet.Update_OrderDetail_ComboSet_Discount(context,Order.OrderNo);
			ComboSet.Update_OrderHeader_ComboSet_Discount(context,Order.OrderNo);

			Log.i("BB", "Create Temp ComboSet");
			// The list must be built before Create_Temp_ComboSet, which reads its per-SuperSKU
			// totals back from that list.
			Create_Temp_ComboSet_List(context,Order.OrderNo);
			Create_Temp_ComboSet(context, Order.OrderNo);

			Log.i("BB", "Comboset -> Select_Header");
			// Reads the combo-set headers selected by Customer.UseComboSet. Each header row is
			// handled on its own in single-group or multi-group mode, and the loop ends when
			// moveToNext fails.
			Cursor dsHeader= ComboSet.Select_Header_by_CSetNo(context, Customer.UseComboSet);
			// An empty header cursor skips all work, and the method returns 0.0.
			if(dsHeader.getCount()>0) {
				if(dsHeader.moveToFirst()) {
					while (true) {
						String CSetNo=dsHeader.getString(dsHeader.getColumnIndex("CSetNo"));
						Short MultiGroup=dsHeader.getShort(dsHeader.getColumnIndex("MultiGroup"));
						// MaximumSet caps how many rounds are tried. A value of 0 means no fixed
						// cap; each mode then takes the cap from the largest ordered quantity in
						// the temp SuperSKU table.
						Integer MaximumSet=dsHeader.getInt(dsHeader.getColumnIndex("MaximumSet"));

						Log.i("BB","CSetNo -> " + CSetNo);
						Log.i("BB","MultiGroup -> " + MultiGroup);
						Log.i("BB","MaximumSet -> " + MaximumSet);

						//MultiGroup other than 1: Single Group
						if(MultiGroup!=1){
							// In single-group mode every group of the header is counted
							// independently and gets its own rounds, its own discount or free
							// goods, and its own stamping.
							Log.i("BB","MultiGroup : " + MultiGroup);
							Log.i("BB","MaximumSet : " + MaximumSet);

							try {
								// Each row of this cursor is one group of the combo set, read with
								// its default-unit flag (BigUnit), its minimum SKU count and its
								// quantity per set.
								Cursor dsGroup = ComboSet.Select_Group(context, CSetNo);
								if (dsGroup.getCount() > 0) {
									if (dsGroup.moveToFirst()) {
										while (true) {
											String GroupCode = dsGroup.getString(dsGroup.getColumnIndex("GroupCode"));
											// BigUnit is read as the default-unit flag: 1 means
											// counting in default-unit quantities (OrderQtyCS);
											// any other value means base quantities (OrderQty).
											Short DefaultUnit = dsGroup.getShort(dsGroup.getColumnIndex("BigUnit"));
											Integer MinimumSKU = dsGroup.getInt(dsGroup.getColumnIndex("MinimumSKU"));
											QtyPerSet = dsGroup.getInt(dsGroup.getColumnIndex("QtyPerSet"));
											Log.i("BB", "GroupCode : " + GroupCode + "  DefaultUnit : " + DefaultUnit);
											Log.i("BB", "MinimumSKU : " + MinimumSKU);

											// Rebuilds the temp SuperSKU table for the whole set
											// before each group, so quantities that Loop_ComboSet
											// consumed while counting the previous group are
											// restored from the order before this group is
											// counted.
											ComboSet.Delete_Temp_SuperSKU(context);
											Create_Temp_SuperSKU(context, Order.OrderNo, CSetNo);

											// Called before the rounds loop, which then reads
											// BreakByQty, DiscBaht and the free-goods values from
											// ComboSet.Detail.
											ComboSet.Get_ComboSetDetail(context, CSetNo);

											//Rounds are counted per group
											Round_ComboSet=0;

											// The two branches differ only in the unit: this one
											// compares and deducts OrderQtyCS, the other OrderQty.
											if (DefaultUnit == 1) {
												//ComboSet
												if(MaximumSet==0)
													MaximumSet=ComboSet.get_MAX_OrderQtyCS_Temp_SuperSKU(context,GroupCode);
												// When MaximumSet is 0, the cap comes from
												// get_MAX_OrderQtyCS_Temp_SuperSKU for this group.
												// The new value stays in MaximumSet for the later
												// groups of the same header.
												Log.i("BB","MaximumSet : " + MaximumSet);
												Log.i("BB","QtyPerSet : " + QtyPerSet);
												Log.i("BB","BreakByQty : " + ComboSet.Detail.BreakByQty);
												// Each pass is one attempt at a set. The first
												// failed check breaks out, so counting stops at the
												// first shortfall. A pass in which Loop_ComboSet
												// returns 0 does not stop the loop.
												for (int i = 1; i <= MaximumSet; i++) {
													Log.i("BB","Round : " + i);

													// The group's default-unit total is read fresh each
													// pass because Loop_ComboSet lowers the temp
													// quantities it consumes.
													Integer SUMOrderQty=ComboSet.get_SUM_OrderQtyCS_Temp_SuperSKU(context,GroupCode);
													Log.i("BB","SUMOrderQtyCS : " + SUMOrderQty);
													// Example: with BreakByQty 6, a remaining total of 8
													// passes. With 5 left the loop ends, and the rounds
													// counted so far stand.
													if(SUMOrderQty>= ComboSet.Detail.BreakByQty){

														// The minimum-SKU check runs before the every-row
														// minimum-quantity check; either one failing ends
														// the rounds for this group.
														Boolean Pass_Minimum_SKU=Verify_Minimum_SKU(context,CSetNo,DefaultUnit,MinimumSKU);
														if(Pass_Minimum_SKU){
															Boolean Pass_Minimum_Quantity=Verify_Minimum_Quantity(context,CSetNo,DefaultUnit);
															if(Pass_Minimum_Quantity){
																// Loop_ComboSet consumes one set's worth from the
																// group's temp SuperSKU rows and returns 1 when the
																// set completed, otherwise 0.
																Round_ComboSet += Loop_ComboSet(context, GroupCode, MinimumSKU, DefaultUnit);
															}else{
																break;
															}
														}else{
															break;
														}
													}else{
														break;
													}
												}
											}else{
												//SmallUnit
												if(MaximumSet==0)
													MaximumSet=ComboSet.get_MAX_OrderQty_Temp_SuperSKU(context,GroupCode);
												// Same cap rule as the default-unit branch, using
												// the base-quantity maximum from
												// get_MAX_OrderQty_Temp_SuperSKU for the group.
												Log.i("BB","MaximumSet : " + MaximumSet);
												Log.i("BB","QtyPerSet : " + QtyPerSet);
												Log.i("BB","BreakByQty : " + ComboSet.Detail.BreakByQty);
												for (int i = 1; i <= MaximumSet; i++) {
													Log.i("BB","Round : " + i);

													// The base-quantity total is re-read every pass
													// because Loop_ComboSet lowers OrderQty in the temp
													// rows.
													Integer SUMOrderQty=ComboSet.get_SUM_OrderQty_Temp_SuperSKU(context,GroupCode);
													Log.i("BB","SUMOrderQty : " + SUMOrderQty);
													if(SUMOrderQty>= ComboSet.Detail.BreakByQty){

														Boolean Pass_Minimum_SKU=Verify_Minimum_SKU(context,CSetNo,DefaultUnit,MinimumSKU);
														if(Pass_Minimum_SKU){
															Boolean Pass_Minimum_Quantity=Verify_Minimum_Quantity(context,CSetNo,DefaultUnit);
															if(Pass_Minimum_Quantity){
																Round_ComboSet += Loop_ComboSet(context, GroupCode, MinimumSKU, DefaultUnit);
															}else{
																break;
															}
														}else{
															break;
														}
													}else{
														break;
													}
												}
											}

											// A group with no completed round writes nothing.
											// Otherwise, a DiscBaht above 0 selects a money
											// discount and any other value selects free goods; the
											// order lines are stamped with CSetNo in both cases.
											if(Round_ComboSet>0){
												if ((ComboSet.Detail.DiscBaht > 0)) {
													// GroupCode is passed as the discount code, so
													// discount rows in single-group mode are tagged per
													// group.
													result = Promotion_ComboSet_Discount(context,Round_ComboSet,ComboSet.Detail.DiscBaht,Order.OrderNo,CSetNo,GroupCode);
												} else {
													result = Promotion_ComboSet_Free(context, Round_ComboSet,DefaultUnit);
												}
												// Overwrites the writer's outcome, so only the
												// stamping result remains in the shared flag.
												result = OrderDetail_Stamp_Use_ComboSet(context,CSetNo,Order.OrderNo);
											}

											if (!dsGroup.moveToNext()) {
												break;
											}
										}
									}
								}

							} catch (Exception e) {
								// A failure in one header's single-group work is shown and logged
								// here, and the header loop then continues with the next row.
								Function.Msg(context, "ERROR", "ERROR IN CODE" + "(Single)(ComboSetLogic): " + e.toString());
								Log.e("ERROR", "Single(ComboSetLogic): " + e.toString());
								e.printStackTrace();
							}

						}
						//Multiple Group: every group must reach its minimum SKU count and quantity
						else {
							// Multi-group mode first checks every group against its own rules.
							// Only if all groups pass are rounds counted, once for the whole set.
							try {
								Cursor dsGroup = ComboSet.Select_Group(context, CSetNo);
								if (dsGroup.getCount() > 0) {
									if (dsGroup.moveToFirst()) {
										while (true) {
											String GroupCode = dsGroup.getString(dsGroup.getColumnIndex("GroupCode"));
											Short DefaultUnit = dsGroup.getShort(dsGroup.getColumnIndex("BigUnit"));
											Integer MinimumSKU = dsGroup.getInt(dsGroup.getColumnIndex("MinimumSKU"));
											Log.i("BB", "GroupCode : " + GroupCode);

											// The counters are reset per group so one group's
											// passing rows are not credited to the next.
											Count_MinimumSKU = 0;
											Pass_MinimumQty = false;
											// These are the temp combo-set detail rows of this
											// group. Every row must reach its MinimumOrder,
											// counted in OrderQtyCS when BigUnit is 1 and in
											// OrderQty otherwise.
											Cursor dsDetail = ComboSet.Select_Detail_Temp_ComboSet_Group(context, CSetNo, Order.OrderNo, GroupCode);
											if (dsDetail.getCount() > 0) {
												if (dsDetail.moveToFirst()) {
													do {
														String tGroupCode = dsDetail.getString(dsDetail.getColumnIndex("GroupCode"));
														Short tDefaultUnit = dsDetail.getShort(dsDetail.getColumnIndex("BigUnit"));
														Integer tMinimumQty = dsDetail.getInt(dsDetail.getColumnIndex("MinimumOrder"));
														QtyPerSet = dsDetail.getInt(dsDetail.getColumnIndex("QtyPerSet"));
														Integer tOrderQty = dsDetail.getInt(dsDetail.getColumnIndex("OrderQty"));
														Integer tOrderQtyCS = dsDetail.getInt(dsDetail.getColumnIndex("OrderQtyCS"));

														if (tDefaultUnit == 1) {
															if (tOrderQtyCS >= tMinimumQty) {
																Pass_MinimumQty = true;
																Count_MinimumSKU += 1;
															} else {
																// The first row below its minimum fails the whole
																// group at once, and the rows after it are not read.
																Pass_MinimumQty = false;
																break;
															}
														} else {
															if (tOrderQty >= tMinimumQty) {
																Pass_MinimumQty = true;
																Count_MinimumSKU += 1;
															} else {
																Pass_MinimumQty = false;
																break;
															}
														}

														if (!dsDetail.moveToNext()) {
															break;
														}
													} while (true);
												}
											}

											// A group with an empty detail cursor leaves
											// Pass_MinimumQty false and fails. Example: MinimumSKU
											// 2 with three rows all at their minimum gives a count
											// of 3 and passes. One row short sets
											// Pass_MultipleGroup false and stops the check of
											// further groups.
											if (Pass_MinimumQty) {
												if (Count_MinimumSKU >= MinimumSKU) {
													Pass_MultipleGroup = true;
												} else {
													Pass_MultipleGroup = false;
													break;
												}
											} else {
												Pass_MultipleGroup = false;
												break;
											}

											if (!dsGroup.moveToNext()) {
												break;
											}
										}
									}
								}
								Log.i("BB", "Pass_MultipleGroup : " + Pass_MultipleGroup);
								// Rebuilds the temp SuperSKU table with one row per group, holding
								// an empty SuperSKU, QtyPerSet and BigUnit, through
								// Create_Temp_SuperSKU_Mutiple, before the promotion values are
								// loaded.
								if (Pass_MultipleGroup) {
									ComboSet.Delete_Temp_SuperSKU(context);
									Create_Temp_SuperSKU_Mutiple(context, Order.OrderNo, CSetNo);
									ComboSet.Get_ComboSetDetail(context, CSetNo);

									Pass_MinimumQty = true;

									// Without a fixed cap, the rounds are capped by the largest
									// base quantity over the whole temp table, with no group
									// filter.
									if(MaximumSet==0)
										MaximumSet=ComboSet.get_MAX_OrderQty_Temp_SuperSKU(context);

									Log.i("BB","MaximumSet : " + MaximumSet);
									Log.i("BB","QtyPerSet : " + QtyPerSet);
									Log.i("BB","BreakByQty : " + ComboSet.Detail.BreakByQty);

									Round_ComboSet=0;
									// Each round needs every group to give up its QtyPerSet.
									// Example: group A has 5 with QtyPerSet 2 and group B has 3
									// with QtyPerSet 1. The rounds leave A 3 and B 2, then A 1 and
									// B 1, and the third fails on A. That gives 2 rounds if
									// BreakByQty and MaximumSet allow.
									for (int i = 1; i <= MaximumSet; i++) {
										Log.i("BB","Round : " + i);
										Integer SUMOrderQty=ComboSet.get_SUM_OrderQty_Temp_SuperSKU(context);
										Log.i("BB","SUMOrderQty : " + SUMOrderQty);
										if(SUMOrderQty>= ComboSet.Detail.BreakByQty) {

											// Re-queried every round so each group row shows what
											// earlier rounds left.
											Cursor GroupDetailSuperSKU = ComboSet.Select_Temp_SuperSKU(context);
											if (GroupDetailSuperSKU.getCount() > 0) {
												if (GroupDetailSuperSKU.moveToFirst()) {
													do {
														String tempGroupCode = GroupDetailSuperSKU.getString(GroupDetailSuperSKU.getColumnIndex("GroupCode"));
														Integer tempOrderQty = GroupDetailSuperSKU.getInt(GroupDetailSuperSKU.getColumnIndex("OrderQty"));
														Integer tempOrderQtyCS = GroupDetailSuperSKU.getInt(GroupDetailSuperSKU.getColumnIndex("OrderQtyCS"));
														Short tempDefalutUnit = GroupDetailSuperSKU.getShort(GroupDetailSuperSKU.getColumnIndex("BigUnit"));
														Integer tempQtyPerSet = GroupDetailSuperSKU.getInt(GroupDetailSuperSKU.getColumnIndex("QtyPerSet"));

														// BigUnit 1 deducts from OrderQtyCS; any other value
														// deducts from OrderQty. A QtyPerSet of 0 passes the
														// check and is then deducted as 1.
														if (tempDefalutUnit == 1) {
															if (tempOrderQtyCS >= tempQtyPerSet) {
																Pass_MinimumQty = true;
																if(tempQtyPerSet==0)
																	tempQtyPerSet=1;
																tempOrderQtyCS = tempOrderQtyCS - tempQtyPerSet;
																Log.i("BB","QtyPerSet : " + QtyPerSet);
																Log.i("BB","GroupCode : " + tempGroupCode + "  OrderQty : " + tempOrderQtyCS);
																// Writes the lowered group totals back to the temp
																// SuperSKU table, then spreads QtyPerSet over that
																// group's SuperSKUs in the temp combo set.
																result = ComboSet.Update_Temp_SuperSKU(context, tempGroupCode, tempOrderQty, tempOrderQtyCS);

																result = Update_Temp_ComboSet_Multi_Group(context,Order.OrderNo,tempGroupCode,tempQtyPerSet,tempDefalutUnit);

															} else {
																// A group short of its QtyPerSet ends the round.
																// Groups read before it in this round have already
																// been deducted and recorded.
																Pass_MinimumQty = false;
																break;
															}
														} else {
															if (tempOrderQty >= tempQtyPerSet) {
																Pass_MinimumQty = true;
																if(tempQtyPerSet==0)
																	tempQtyPerSet=1;
																tempOrderQty = tempOrderQty - tempQtyPerSet;
																Log.i("BB","QtyPerSet : " + QtyPerSet);
																Log.i("BB","GroupCode : " + tempGroupCode + "  OrderQty : " + tempOrderQty);
																result = ComboSet.Update_Temp_SuperSKU(context, tempGroupCode, tempOrderQty, tempOrderQtyCS);
																result = Update_Temp_ComboSet_Multi_Group(context,Order.OrderNo,tempGroupCode,tempQtyPerSet,tempDefalutUnit);

															} else {
																Pass_MinimumQty = false;
																break;
															}
														}
														if (!GroupDetailSuperSKU.moveToNext()) {
															break;
														}
													} while (true);
												}
											}

											// A round counts only when every group row gave its
											// share, and the first failed round ends the counting.
											if (Pass_MinimumQty) {
												Round_ComboSet += 1;
											} else {
												break;
											}

										}else{
											break;
										}
									}

									// Same writer choice as single-group mode, but the discount is
									// tagged with CSetNo as its code, and free goods receive
									// xDefalutUnit, which is still 0.
									if(Round_ComboSet>0){
										if ((ComboSet.Detail.DiscBaht > 0)) {
											result = Promotion_ComboSet_Discount(context,Round_ComboSet,ComboSet.Detail.DiscBaht,Order.OrderNo,CSetNo,CSetNo);
										} else {
											result = Promotion_ComboSet_Free(context, Round_ComboSet,xDefalutUnit);
										}
										result = OrderDetail_Stamp_Use_ComboSet(context,CSetNo,Order.OrderNo);
									}
								}

							} catch (Exception e) {
								// A failure in multi-group work for this header is shown and
								// logged, and the header loop moves on.
								Function.Msg(context, "ERROR", "ERROR IN CODE" + "(MultiGroup)(ComboSetLogic): " + e.toString());
								Log.e("ERROR", "MultiGroup(ComboSetLogic): " + e.toString());
								e.printStackTrace();
							}
						}

						if (!dsHeader.moveToNext()) {
							break;
						}
					}
				}
			}

		} catch (Exception e) {
			// A failure outside the per-mode blocks, such as while clearing or building the temp
			// tables, is shown and logged. It clears result and ends the whole pass.
			Function.Msg(context, "ERROR", "ComboSetLogic.Promotion_ComboSet : " + e.toString());
			Log.e("ERROR", "ComboSetLogic.Promotion_ComboSet : " + e.toString());
			e.printStackTrace();
			result=false;
			ComboSetDiscount=0.0;
		}

		return ComboSetDiscount;
	}

	/**
	 * Returns false on every call and reads nothing; the single-group work is done inline in
	 * Promotion_ComboSet.
	 */
	public static Boolean ComboSet_Single(Context context){
		return false;
	}

	/**
	 * Returns false on every call and reads nothing; the multi-group work is done inline in
	 * Promotion_ComboSet.
	 */
	public static Boolean ComboSet_Multiple(Context context){
		return false;
	}

	/**
	 * Passes when at least xMinimumSKU rows of the temp combo-set detail for xCSetNo reach their
	 * MinimumOrder. Quantities are measured in OrderQtyCS when xDefaultUnit is 1 and in OrderQty
	 * otherwise. Example: with a minimum of 3, rows at 5/4, 2/4, 6/6 and 1/1 (ordered/minimum)
	 * count 3 and pass.
	 */
	public static Boolean Verify_Minimum_SKU(Context context,String xCSetNo,Short xDefaultUnit,Integer xMinimumSKU){
		Boolean Pass_Minimum_SKU=false;
		Integer Count_Minimum_SKU=0;
		try{
			Cursor cDetail=ComboSet.Select_Detail_Temp_ComboSet(context,xCSetNo,Order.OrderNo);
			// With fewer rows than xMinimumSKU no set of rows can make up the count, so the rows
			// are not read and the check fails.
			if(cDetail.getCount()>=xMinimumSKU){
				if (cDetail.moveToFirst()) {
					do {
						String SuperSKU=cDetail.getString(cDetail.getColumnIndex("PGISuperSKU"));
						Integer MinimumQty=cDetail.getInt(cDetail.getColumnIndex("MinimumOrder"));
						Integer OrderQty=cDetail.getInt(cDetail.getColumnIndex("OrderQty"));
						Integer OrderQtyCS=cDetail.getInt(cDetail.getColumnIndex("OrderQtyCS"));

						if(xDefaultUnit==1){
							//by ComboSet
							if(OrderQtyCS>=MinimumQty){
								Count_Minimum_SKU+=1;
							}
						}else{
							//by OrderQty
							if(OrderQty>=MinimumQty){
								Count_Minimum_SKU+=1;
							}
						}
					} while (cDetail.moveToNext());
				}
				Log.i("BB", "Verify_Minimum_SKU : " + Count_Minimum_SKU + " >= " + xMinimumSKU);
				if(Count_Minimum_SKU>=xMinimumSKU){
					Pass_Minimum_SKU=true;
				}
			}
		}catch (Exception e){
			Function.Msg(context, "ERROR", "ComboSetLogic.Verify_Minimum_SKU : " + e.toString());
			Log.e("ERROR", "ComboSetLogic.Verify_Minimum_SKU : " + e.toString());
			e.printStackTrace();
			// A database error counts as a failed check, so the caller stops its rounds for the
			// group.
			Pass_Minimum_SKU=false;
		}
		return Pass_Minimum_SKU;
	}

	/**
	 * Passes only when every row of the temp combo-set detail for xCSetNo reaches its MinimumOrder
	 * in the unit chosen by xDefaultUnit; an empty cursor fails. Example: rows at 5/4 and 6/6
	 * pass, while 5/4 and 2/4 fail on the second row.
	 */
	public static Boolean Verify_Minimum_Quantity(Context context,String xCSetNo,Short xDefaultUnit){
		Boolean Pass_Minimum_Quantity=false;
		try{
			Cursor cDetail=ComboSet.Select_Detail_Temp_ComboSet(context,xCSetNo,Order.OrderNo);
			if(cDetail.getCount()>0){

				if (cDetail.moveToFirst()) {
					do {
						String SuperSKU=cDetail.getString(cDetail.getColumnIndex("PGISuperSKU"));
						Integer MinimumQty=cDetail.getInt(cDetail.getColumnIndex("MinimumOrder"));
						Integer OrderQty=cDetail.getInt(cDetail.getColumnIndex("OrderQty"));
						Integer OrderQtyCS=cDetail.getInt(cDetail.getColumnIndex("OrderQtyCS"));

						if(xDefaultUnit==1){
							//by ComboSet
							if(OrderQtyCS>=MinimumQty){
								// The flag is set per row, so it holds the last row's outcome. The
								// break on a short row keeps it false for the return.
								Pass_Minimum_Quantity=true;
							}else{
								Pass_Minimum_Quantity=false;
								break;
							}
						}else{
							//by OrderQty
							if(OrderQty>=MinimumQty){
								Pass_Minimum_Quantity=true;
							}else{
								Pass_Minimum_Quantity=false;
								break;
							}
						}
					} while (cDetail.moveToNext());
				}
			}
		}catch (Exception e){
			Function.Msg(context, "ERROR", "ComboSetLogic.Verify_Minimum_Quantity : " + e.toString());
			Log.e("ERROR", "ComboSetLogic.Verify_Minimum_Quantity : " + e.toString());
			e.printStackTrace();
			Pass_Minimum_Quantity=false;
		}
		return Pass_Minimum_Quantity;
	}

	/**
	 * Tries to build one set by walking the group's temp SuperSKU rows, sorted by quantity,
	 * deducting each row's MinimumOrder (0 counts as 1) and counting the rows used in CountSKU1.
	 * When CountSKU1 equals BreakByQty, a round is counted and CountSKU1 is set back to CountSKU,
	 * which stays 0, so the outer loop ends. A call therefore returns 0 or 1.
	 */
	private static Integer Loop_ComboSet_Qty(Context context,String xGroupCode,Integer xMinimumSKU,Short xDefaultUnit){
		Integer Round=0;
		Integer CountSKU=0;
		Integer CountSKU1=0;
		try{
			do {
				//remove supersku by default unit
				if (xDefaultUnit == 1) {
					//ComboSet Factor
					Cursor tDetail = ComboSet.Select_Temp_SuperSKU_OrderQtyCS_DESC(context, xGroupCode);

					// A cursor with fewer rows than xMinimumSKU is skipped, which leaves CountSKU1
					// unchanged for the exit check below.
					if (tDetail.moveToFirst()){
						if (tDetail.getCount() >= xMinimumSKU) {
							if (tDetail.moveToFirst()) {
								do {
									String tGroupCode = tDetail.getString(tDetail.getColumnIndex("GroupCode"));
									Integer tMinimumQty = tDetail.getInt(tDetail.getColumnIndex("MinimumOrder"));
									String tSuperSKU = tDetail.getString(tDetail.getColumnIndex("SuperSKU"));
									Integer tOrderQty = tDetail.getInt(tDetail.getColumnIndex("OrderQty"));
									Integer tOrderQtyCS = tDetail.getInt(tDetail.getColumnIndex("OrderQtyCS"));

									if (tOrderQtyCS >= tMinimumQty) {
										if(tMinimumQty==0){
											tMinimumQty=1;
										}
										tOrderQtyCS = tOrderQtyCS - tMinimumQty;
										Log.i("BB", "SuperSKU : " + tSuperSKU + "  OrderQty : " + tOrderQtyCS);
										// Passes 1 as the last argument, where Loop_ComboSet
										// passes the row's own Rounds value.
										result = ComboSet.Update_Temp_SuperSKU(context, tGroupCode, tSuperSKU, tOrderQty, tOrderQtyCS, 1);
										CountSKU1 += 1;
										result = ComboSet.Update_Temp_ComboSet(context, Order.OrderNo, tSuperSKU, tMinimumQty, xDefaultUnit);
									}
									// Checked after every row, including a row skipped for low
									// quantity, so a set can complete partway through the cursor.
									if (ComboSet.Detail.BreakByQty == CountSKU1) {
										Round += 1;
										Log.i("BB", "Round = " + Round);
										CountSKU1 = CountSKU;
										break;
									}

									if (!tDetail.moveToNext()) {
										break;
									}
								} while (true);
							}
						}
					}
				} else {
					//SmallUnit
					Cursor tDetail = ComboSet.Select_Temp_SuperSKU_OrderQtyDESC(context, xGroupCode);

					if (tDetail.moveToFirst()){
						if (tDetail.getCount() >= xMinimumSKU) {
							if (tDetail.moveToFirst()) {
								do {
									String tGroupCode = tDetail.getString(tDetail.getColumnIndex("GroupCode"));
									Integer tMinimumQty = tDetail.getInt(tDetail.getColumnIndex("MinimumOrder"));
									String tSuperSKU = tDetail.getString(tDetail.getColumnIndex("SuperSKU"));
									Integer tOrderQty = tDetail.getInt(tDetail.getColumnIndex("OrderQty"));
									Integer tOrderQtyCS = tDetail.getInt(tDetail.getColumnIndex("OrderQtyCS"));

									if (tOrderQty >= tMinimumQty) {
										if(tMinimumQty==0){
											tMinimumQty=1;
										}
										tOrderQty = tOrderQty - tMinimumQty;
										Log.i("BB", "SuperSKU : " + tSuperSKU + "  OrderQty : " + tOrderQty);
										result = ComboSet.Update_Temp_SuperSKU(context, tGroupCode, tSuperSKU, tOrderQty, tOrderQtyCS, 1);
										CountSKU1 += 1;
										result = ComboSet.Update_Temp_ComboSet(context, Order.OrderNo, tSuperSKU, tMinimumQty, xDefaultUnit);
									}
									Log.i("BB", "BreakByQty : " + ComboSet.Detail.BreakByQty + "  CountSKU : " + CountSKU1);
									if (ComboSet.Detail.BreakByQty == CountSKU1) {
										Round += 1;
										Log.i("BB", "ComboSet Round = " + Round);
										CountSKU1 = CountSKU;
										break;
									}

									if (!tDetail.moveToNext()) {
										break;
									}
								} while (true);
							}
						}
					}
				}

				// Exit rule: a count of 0 means no usable row; a count at or above BreakByQty
				// means a set was reached. Any count in between re-runs the walk on the lowered
				// quantities.
				if (CountSKU1 == 0) {
					break;
				} else if (CountSKU1 >= ComboSet.Detail.BreakByQty) {
					break;
				}
			} while (true);
		}catch (Exception e){
			Function.Msg(context, "ERROR", "Loop_ComboSet(ComboSetLogic): " + e.toString());
			Log.e("ERROR", "Loop_ComboSet(ComboSetLogic): " + e.toString());
			e.printStackTrace();
			Round=0;
		}

		return Round;
	}

	/**
	 * Builds at most one set for a group from the rows of Select_Temp_SuperSKU_byMinimumQty or its
	 * _CS form. Each row whose quantity covers its MinimumOrder gives that minimum (0 counts as
	 * 1). Round becomes 1 once the quantity taken reaches BreakByQty, and the walk stops after
	 * xMinimumSKU rows are taken. Without a round, the counts go to Loop_ComboSet_byQuantity,
	 * which tops up one unit at a time.
	 */
	private static Integer Loop_ComboSet(Context context,String xGroupCode,Integer xMinimumSKU,Short xDefaultUnit){
		Integer Round=0;
		Integer CountSKU=0;
		Integer CountQty=0;

		try{
			if(xDefaultUnit==1){
				// BigUnit 1 measures and deducts OrderQtyCS and leaves OrderQty as read; the other
				// branch does the reverse.
				Cursor cDetail=ComboSet.Select_Temp_SuperSKU_byMinimumQty_CS(context,xGroupCode);

				if(cDetail.getCount()>0){
					if (cDetail.moveToFirst()) {
						do {
							String GroupCode=cDetail.getString(cDetail.getColumnIndex("GroupCode"));
							Integer MinimumQty=cDetail.getInt(cDetail.getColumnIndex("MinimumOrder"));
							String SuperSKU=cDetail.getString(cDetail.getColumnIndex("SuperSKU"));
							Integer OrderQty=cDetail.getInt(cDetail.getColumnIndex("OrderQty"));
							Integer OrderQtyCS=cDetail.getInt(cDetail.getColumnIndex("OrderQtyCS"));
							Integer RoundsQty=cDetail.getInt(cDetail.getColumnIndex("Rounds"));

							// Rows below their minimum are skipped but still reach the stop checks
							// below.
							if(OrderQtyCS>=MinimumQty){
								if(MinimumQty==0){
									MinimumQty=1;
								}
								// Example: OrderQtyCS 7 with MinimumOrder 3 leaves 4 and adds 1
								// SKU and 3 units to the counts.
								OrderQtyCS=OrderQtyCS-MinimumQty;
								Log.i("BB", "SuperSKU : " + SuperSKU + "  OrderQty : " + OrderQtyCS);
								result = ComboSet.Update_Temp_SuperSKU(context,GroupCode,SuperSKU,OrderQty,OrderQtyCS,RoundsQty);
								// Both temp tables are written for each row taken: the SuperSKU
								// row gets its lowered balance, and the combo-set row gets the
								// quantity taken for that SuperSKU.
								result = ComboSet.Update_Temp_ComboSet(context,Order.OrderNo,SuperSKU,MinimumQty,xDefaultUnit);

								CountSKU+=1;
								CountQty+=MinimumQty;
								Log.i("BB", "MinimumSKU : " + xMinimumSKU + "  CountSKU : " + CountSKU);
								Log.i("BB", "BreakByQty : " + ComboSet.Detail.BreakByQty + "  CountQty : " + CountQty);
							}

							// Reaching xMinimumSKU rows ends the walk whether or not the set is
							// complete; before that, the walk ends as soon as the quantity reaches
							// BreakByQty. Example: MinimumSKU 2, BreakByQty 5 and two rows with
							// minimum 2 end with 2 SKUs and 4 units, so Round stays 0.
							if(CountSKU==xMinimumSKU){
								if(CountQty>=ComboSet.Detail.BreakByQty){
									Round=1;
								}
								break;
							}else{
								if(CountQty>=ComboSet.Detail.BreakByQty){
									Round=1;
									break;
								}
							}
						}while (cDetail.moveToNext());
					}
				}
			}else{
				// Base-unit path: the same walk on OrderQty, leaving OrderQtyCS as read.
				Cursor cDetail=ComboSet.Select_Temp_SuperSKU_byMinimumQty(context,xGroupCode);

				if(cDetail.getCount()>0){
					if (cDetail.moveToFirst()) {
						do {
							String GroupCode=cDetail.getString(cDetail.getColumnIndex("GroupCode"));
							Integer MinimumQty=cDetail.getInt(cDetail.getColumnIndex("MinimumOrder"));
							String SuperSKU=cDetail.getString(cDetail.getColumnIndex("SuperSKU"));
							Integer OrderQty=cDetail.getInt(cDetail.getColumnIndex("OrderQty"));
							Integer OrderQtyCS=cDetail.getInt(cDetail.getColumnIndex("OrderQtyCS"));
							Integer RoundsQty=cDetail.getInt(cDetail.getColumnIndex("Rounds"));
							if(OrderQty>=MinimumQty){
								if(MinimumQty==0){
									MinimumQty=1;
								}
								OrderQty=OrderQty-MinimumQty;
								Log.i("BB", "SuperSKU : " + SuperSKU + "  OrderQty : " + OrderQty);
								result = ComboSet.Update_Temp_SuperSKU(context,GroupCode,SuperSKU,OrderQty,OrderQtyCS,RoundsQty);
								result = ComboSet.Update_Temp_ComboSet(context,Order.OrderNo,SuperSKU,MinimumQty,xDefaultUnit);

								CountSKU+=1;
								CountQty+=MinimumQty;
								Log.i("BB", "MinimumSKU : " + xMinimumSKU + "  CountSKU : " + CountSKU);
								Log.i("BB", "BreakByQty : " + ComboSet.Detail.BreakByQty + "  CountQty : " + CountQty);
							}

							if(CountSKU==xMinimumSKU){
								if(CountQty>=ComboSet.Detail.BreakByQty){
									Round=1;
								}
								break;
							}else{
								if(CountQty>=ComboSet.Detail.BreakByQty){
									Round=1;
									break;
								}
							}
						}while (cDetail.moveToNext());
					}
				}
			}

			// Continuing the example, the top-up takes one more unit, reaching 5 units with 3
			// counted SKUs, and returns a completed set.
			if(Round==0){
				Round=Loop_ComboSet_byQuantity(context,xGroupCode,xDefaultUnit,xMinimumSKU,CountSKU,CountQty);
			}
		}catch (Exception e) {
			Function.Msg(context, "ERROR", "ComboSetLogic.Loop_ComboSet : " + e.toString());
			Log.e("ERROR", "ComboSetLogic.Loop_ComboSet : " + e.toString());
			e.printStackTrace();
			Round=0;
		}

		return Round;
	}

	/**
	 * Tops up a set one unit at a time, starting from the counts Loop_ComboSet reached. Each pass
	 * reads the first row of Select_Temp_SuperSKU_byRounds for the group; if that row still has
	 * quantity, it deducts 1, records it in both temp tables, and adds 1 to CountSKU and CountQty.
	 * Round becomes 1 when CountQty reaches BreakByQty. A call that ends with Round 0 calls itself
	 * again with the counts so far.
	 */
	private static Integer Loop_ComboSet_byQuantity(Context context,String xGroupCode,Short xDefaultUnit,Integer xMinimumSKU,Integer CountSKU,Integer CountQty){
		Integer Round=0;
		try{
			Log.i("BB", "Loop_ComboSet_byQuantity");
			//Take one unit at a time from the SuperSKU ordered by rounds until the set is complete
			do {
				if (xDefaultUnit == 1) {
					//ComboSet Factor
					Cursor tDetail = ComboSet.Select_Temp_SuperSKU_byRounds(context, xGroupCode);
					// The cursor is queried fresh on each pass, so the row read first reflects the
					// unit taken in the previous pass.
					tDetail.moveToFirst();
					if (tDetail.getCount() > 0) {
						if (tDetail.moveToFirst()) {
							String tGroupCode = tDetail.getString(tDetail.getColumnIndex("GroupCode"));
							tDetail.getInt(tDetail.getColumnIndex("MinimumOrder"));
							String tSuperSKU = tDetail.getString(tDetail.getColumnIndex("SuperSKU"));
							Integer tOrderQty = tDetail.getInt(tDetail.getColumnIndex("OrderQty"));
							Integer tOrderQtyCS = tDetail.getInt(tDetail.getColumnIndex("OrderQtyCS"));
							Integer RoundsQty = tDetail.getInt(tDetail.getColumnIndex("Rounds"));
							// Every unit taken also adds one to CountSKU, so from here on CountSKU
							// counts units rather than distinct SuperSKUs.
							if (tOrderQtyCS > 0) {
								Integer tMinimumQty = 1;
								tOrderQtyCS = tOrderQtyCS - tMinimumQty;
								Log.i("BB", "SuperSKU : " + tSuperSKU + "  OrderQtyCS : " + tOrderQtyCS);
								result = ComboSet.Update_Temp_SuperSKU(context, tGroupCode, tSuperSKU, tOrderQty, tOrderQtyCS, RoundsQty);
								result = ComboSet.Update_Temp_ComboSet(context, Order.OrderNo, tSuperSKU, tMinimumQty, xDefaultUnit);

								CountSKU += 1;
								CountQty += tMinimumQty;

								Log.i("BB", "CountSKU : " + CountSKU);
							}

							Log.i("BB", "BreakByQty : " + ComboSet.Detail.BreakByQty + "  CountQty : " + CountSKU);

							// Equality with xMinimumSKU leaves the do-while even without a full
							// quantity. With Round still 0, the recursive call below continues
							// from these counts.
							if (CountSKU == xMinimumSKU) {
								if (CountQty >= ComboSet.Detail.BreakByQty) {
									Round = 1;
								}
								break;
							} else {
								if (CountQty >= ComboSet.Detail.BreakByQty) {
									Round = 1;
									break;
								}
							}
						}
					}
				} else {
					// Small Unit
					Cursor tDetail = ComboSet.Select_Temp_SuperSKU_byRounds(context,xGroupCode);
					tDetail.moveToFirst();
					if(tDetail.getCount()>0){
						if (tDetail.moveToFirst()) {
							String tGroupCode=tDetail.getString(tDetail.getColumnIndex("GroupCode"));
							tDetail.getInt(tDetail.getColumnIndex("MinimumOrder"));
							String tSuperSKU=tDetail.getString(tDetail.getColumnIndex("SuperSKU"));
							Integer tOrderQty=tDetail.getInt(tDetail.getColumnIndex("OrderQty"));
							Integer tOrderQtyCS=tDetail.getInt(tDetail.getColumnIndex("OrderQtyCS"));
							Integer RoundsQty=tDetail.getInt(tDetail.getColumnIndex("Rounds"));

							if(tOrderQty>0){
								Integer tMinimumQty=1;
								tOrderQty=tOrderQty-tMinimumQty;
								Log.i("BB", "SuperSKU : " + tSuperSKU + "  OrderQty : " + tOrderQty);
								result = ComboSet.Update_Temp_SuperSKU(context,tGroupCode,tSuperSKU,tOrderQty,tOrderQtyCS,RoundsQty);
								result = ComboSet.Update_Temp_ComboSet(context,Order.OrderNo,tSuperSKU,tMinimumQty,xDefaultUnit);

								CountSKU+=1;
								CountQty+=tMinimumQty;

								Log.i("BB", "CountSKU : " + CountSKU + " CountQty : " + CountQty);
							}

							Log.i("BB", "BreakByQty : " + ComboSet.Detail.BreakByQty + "  CountQty : " + CountQty);

							if(CountSKU==xMinimumSKU){
								if(CountQty>=ComboSet.Detail.BreakByQty){
									Round=1;
								}
								break;
							}else{
								if(CountQty>=ComboSet.Detail.BreakByQty){
									Round=1;
									break;
								}
							}
						}
					}
				}
			}while (ComboSet.Detail.BreakByQty>CountQty);

			// Recursion continues from the current counts, and each level returns the Round of the
			// level below it.
			if(Round==0){
				Round=Loop_ComboSet_byQuantity(context,xGroupCode,xDefaultUnit,xMinimumSKU,CountSKU,CountQty);
			}

		}catch (Exception e){
			Function.Msg(context, "ERROR", "ComboSetLogic.Loop_ComboSet_by_Quantity : " + e.toString());
			Log.e("ERROR", "ComboSetLogic.Loop_ComboSet_by_Quantity : " + e.toString());
			e.printStackTrace();
		}
		return Round;
	}

	/**
	 * Adds free-goods lines for xRound_ComboSet completed sets. FreeGroup 1 hands the work to
	 * Promotion_ComboSet_FreeGroup. Otherwise FreeCode is tried first, then FreeCode2, 3 and 4 in
	 * turn while no earlier code was chosen. The quantity is the code's FreeQty times the rounds,
	 * capped on order types starting with "VS" by the van's on-hand stock. Example: FreeQty 3 for
	 * 2 rounds gives 6; with only 4 on hand, 4 are given.
	 */
	public static Boolean Promotion_ComboSet_Free(Context context,Integer xRound_ComboSet,Short xDefalutUnit) {
		Integer intSeq;
		String FreeItemCode="";
		Integer use_FreeQty=0;
		Double use_FreeUnitFactor=1.0;
		// FreeOverOnhand marks a quantity cut down to the on-hand stock. UseFreeItemCode marks
		// that a code was chosen, and it blocks every later code.
		Boolean FreeOverOnhand=false;
		Boolean UseFreeItemCode=false;
		try {
			Log.i("BB", "Promotion_ComboSet_Free");
			Log.i("BB", "xRound_ComboSet : " + xRound_ComboSet);
			Log.i("BB", "FreeGroup : " + ComboSet.Detail.FreeGroup);

			// FreeGroup 1 treats FreeCode as a promotion group, and the item-code cascade in the
			// else branch is not reached.
			if (ComboSet.Detail.FreeGroup==1) {
				//Free GroupCode
				if (!ComboSet.Detail.FreeCode.trim().equals("")) {
					// Example: FreeQty 2 for 3 rounds passes 6 on. The group writer may recompute
					// the quantity per item from the default unit.
					use_FreeQty = ComboSet.Detail.FreeQty * xRound_ComboSet;
					Promotion_ComboSet_FreeGroup(context,xDefalutUnit,use_FreeQty,xRound_ComboSet);
				}

			}else {
				// Free ItemCode
				if (!ComboSet.Detail.FreeCode.trim().equals("")) {
					Log.i("BB", "FreeCode : " + ComboSet.Detail.FreeCode);
					Log.i("BB", "FreeQty : " + ComboSet.Detail.FreeQty);

					use_FreeQty = ComboSet.Detail.FreeQty * xRound_ComboSet;
					//On van sales the free quantity is limited by the stock on the van
					if(Order.OrderType.trim().toUpperCase().startsWith("VS")){
						// The van's stock record for FreeCode decides the cap. No record, or
						// nothing on hand, gives 0 and leaves UseFreeItemCode false, so the next
						// free code is tried. Asking for more than is on hand gives the on-hand
						// amount with FreeOverOnhand set.
						StockOnVan.Get_StockOnVan(context, Sales.VanNo, ComboSet.Detail.FreeCode);
						if (StockOnVan.StockOnVanRecord.IsRecord) {
							if(StockOnVan.StockOnVanRecord.OnhandQty>0){
								if(use_FreeQty>StockOnVan.StockOnVanRecord.OnhandQty){
									FreeItemCode=ComboSet.Detail.FreeCode;
									use_FreeQty=StockOnVan.StockOnVanRecord.OnhandQty;
									use_FreeUnitFactor=ComboSet.Detail.FreeUnitFactor;
									FreeOverOnhand=true;
									UseFreeItemCode=true;
								}else{
									FreeOverOnhand=false;
									UseFreeItemCode=true;
								}
							}else{
								use_FreeQty=0;
							}
						}else{
							use_FreeQty=0;
						}
					}else{
						FreeOverOnhand=false;
						UseFreeItemCode=true;
					}

					// Lines are written only for a positive quantity. For FreeCode, both branches
					// below split it into unit lines the same way.
					if(use_FreeQty>0){

						if(FreeOverOnhand){
							Products.GetProductSKU(context,FreeItemCode);
							// The unit cursor only bounds how many passes the split may take. Each
							// pass picks its unit again through
							// Products.GetUnitOfItemByUnitFactor, using the remaining quantity.
							Cursor cProductUnit = DBAdapter.SelectUnitOfItemByUnitFactor(FreeItemCode, (double) use_FreeQty);
							try {
								if (cProductUnit.getCount() > 0) {
									if (cProductUnit.moveToFirst()) {
										while (true) {
											String UnitCode = cProductUnit.getString(cProductUnit.getColumnIndex("UnitCode"));
											Double UnitFactor = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitFactor"));
											Double UnitPrice = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitPrice"));

											if(use_FreeQty<=0){
												break;
											}
											Products.GetUnitOfItemByUnitFactor(context, FreeItemCode, Double.valueOf(use_FreeQty));
											if (Products.UnitOfItem.IsRecord) {
												// Each free line takes the next sequence number
												// after the highest one already on the order.
												intSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);
												intSeq = intSeq + 1;
												Order.IsRecord2 = false;
												Order.OrderNo2 = Order.OrderNo;
												Order.Seq = intSeq.shortValue();
												Order.ItemCode = FreeItemCode;
												Order.IsFree = (short) 1;
												Order.Cost = Products.SKU.Cost;
												Order.Price = Products.UnitOfItem.UnitPrice;
												Order.PackSize = Products.UnitOfItem.UnitFactor.shortValue();
												Order.UnitCode = Products.UnitOfItem.UnitCode;
												Order.UnitFactor = Products.UnitOfItem.UnitFactor;

												// Splits the remaining quantity into whole units of
												// the chosen unit. Example: 30 left with UnitFactor
												// 12 gives OrderQtyCS 2 and OrderQty 24, which
												// leaves 6 for the next pass.
												Order.OrderQtyCS = (int) Math.abs(use_FreeQty / Products.UnitOfItem.UnitFactor);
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
												// FreeBy stores the number of rounds as text. The
												// FreeByProm fields tag the line with "CBS", the
												// combo-set number and the step.
												Order.FreeBy = xRound_ComboSet.toString();

												Order.Selected = 0;
												Order.FlagFree = "";

												Order.FreeByPromType = "CBS";
												Order.FreeByPromNo = ComboSet.Detail.CSetNo;
												Order.FreeByPromCode = ComboSet.Detail.CSetNo;
												Order.FreeByStepNo = ComboSet.Detail.StepNo;
												Order.GLAccount = ComboSet.Detail.FreeGLAccount;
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

												// Stock and the remaining quantity are lowered only
												// when the line saved. A failed save leaves
												// use_FreeQty unchanged for the next pass.
												result = DBAdapter.SaveDetail(context);
												if (result) {
													if (Order.OrderType.startsWith("VS")) {
														StockOnVan.Get_StockOnVan(context, Sales.VanNo, FreeItemCode);
														StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
														StockOnVan.StockOnVanRecord.BFQty=0;
														// On order types starting with "VS", the van's
														// on-hand amount is reduced by the base quantity
														// just given.
														StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;
														result = DBAdapter.Save_StockOnVan(context);
													}
													use_FreeQty = use_FreeQty - Order.OrderQty;
												}
											}
											if (!cProductUnit.moveToNext()) {
												break;
											}
										}
									}
								}
							} catch (Exception e) {
								// A failure while writing these lines is shown and logged without
								// rethrowing. UseFreeItemCode is already true, so no later code is
								// tried.
								Function.Msg(context, "ERROR", "ERROR IN CODE" + "(SelectUnitOfItemByUnitFactor)(ComboLogic): " + e.toString());
								Log.e("ERROR", "ERROR IN CODE" + "(SelectUnitOfItemByUnitFactor FreeItemCode 1)(ComboLogic): " + e.toString());
								e.printStackTrace();
							}
						}else{
							// The uncapped FreeCode quantity goes through the same whole-unit
							// split as the capped branch.
							Log.i("Normal","FreeQty = "+use_FreeQty);
							Products.GetProductSKU(context,ComboSet.Detail.FreeCode);
							Cursor cProductUnit = DBAdapter.SelectUnitOfItemByUnitFactor(ComboSet.Detail.FreeCode, (double) use_FreeQty);
							try {
								if (cProductUnit.getCount() > 0) {
									if (cProductUnit.moveToFirst()) {
										while (true) {
											String UnitCode = cProductUnit.getString(cProductUnit.getColumnIndex("UnitCode"));
											Double UnitFactor = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitFactor"));
											Double UnitPrice = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitPrice"));

											if(use_FreeQty<=0){
												break;
											}
											Products.GetUnitOfItemByUnitFactor(context, ComboSet.Detail.FreeCode, Double.valueOf(use_FreeQty));
											if (Products.UnitOfItem.IsRecord) {
												intSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);
												intSeq = intSeq + 1;
												Order.IsRecord2 = false;
												Order.OrderNo2 = Order.OrderNo;
												Order.Seq = intSeq.shortValue();
												Order.ItemCode = ComboSet.Detail.FreeCode;
												Order.IsFree = (short) 1;
												Order.Cost = Products.SKU.Cost;
												Order.Price = Products.UnitOfItem.UnitPrice;
												Order.PackSize = Products.UnitOfItem.UnitFactor.shortValue();
												Order.UnitCode = Products.UnitOfItem.UnitCode;
												Order.UnitFactor = Products.UnitOfItem.UnitFactor;

												// Same whole-unit split: OrderQtyCS is the remaining
												// quantity over UnitFactor, truncated, and OrderQty
												// is that count times UnitFactor.
												Order.OrderQtyCS = (int) Math.abs(use_FreeQty / Products.UnitOfItem.UnitFactor);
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
												Order.FreeBy = xRound_ComboSet.toString();

												Order.Selected = 0;
												Order.FlagFree = "";

												Order.FreeByPromType = "CBS";
												Order.FreeByPromNo = ComboSet.Detail.CSetNo;
												Order.FreeByPromCode = ComboSet.Detail.CSetNo;
												Order.FreeByStepNo = ComboSet.Detail.StepNo;
												Order.GLAccount = ComboSet.Detail.FreeGLAccount;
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

												result = DBAdapter.SaveDetail(context);
												if (result) {
													if (Order.OrderType.startsWith("VS")) {
														StockOnVan.Get_StockOnVan(context, Sales.VanNo, ComboSet.Detail.FreeCode);
														StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
														StockOnVan.StockOnVanRecord.BFQty=0;
														StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;
														result = DBAdapter.Save_StockOnVan(context);
													}
													use_FreeQty = use_FreeQty - Order.OrderQty;
												}
											}
											if (!cProductUnit.moveToNext()) {
												break;
											}
										}
									}
								}
							} catch (Exception e) {
								Function.Msg(context, "ERROR", "ERROR IN CODE"  + "(SelectUnitOfItemByUnitFactor FreeItemCode)(ComboLogic): " + e.toString());
								Log.e("ERROR", "ERROR IN CODE" + "(SelectUnitOfItemByUnitFactor FreeItemCode 1)(ComboLogic): " + e.toString());
								e.printStackTrace();
							}

						}
					}
				}

				// FreeCode2 is tried only when no earlier code was chosen: FreeCode was blank, or
				// on "VS" orders the van had no record or no stock for it. It uses FreeQty2,
				// FreeUnitFactor2 and FreeGLAccount2.
				if(!UseFreeItemCode){
					if (ComboSet.Detail.FreeCode2 != "") {
						use_FreeQty=ComboSet.Detail.FreeQty2 * xRound_ComboSet;

						// Same van-stock cap as for FreeCode, applied to FreeCode2.
						if(Order.OrderType.startsWith("VS")){
							StockOnVan.Get_StockOnVan(context, Sales.VanNo, ComboSet.Detail.FreeCode2);
							if (StockOnVan.StockOnVanRecord.IsRecord) {
								if(StockOnVan.StockOnVanRecord.OnhandQty>0){
									if(use_FreeQty>StockOnVan.StockOnVanRecord.OnhandQty){
										FreeItemCode=ComboSet.Detail.FreeCode2;
										use_FreeQty=StockOnVan.StockOnVanRecord.OnhandQty;
										use_FreeUnitFactor=ComboSet.Detail.FreeUnitFactor2;
										FreeOverOnhand=true;
										UseFreeItemCode=true;
									}else{
										FreeOverOnhand=false;
										UseFreeItemCode=true;
									}
								}else{
									use_FreeQty=0;
								}
							}else{
								use_FreeQty=0;
							}
						}else{
							FreeOverOnhand=false;
							UseFreeItemCode=true;
						}

						if(use_FreeQty>0){
							if(FreeOverOnhand){
								Products.GetProductSKU(context,FreeItemCode);
								Cursor cProductUnit = DBAdapter.SelectUnitOfItemByUnitFactor(FreeItemCode, (double) use_FreeQty);
								try {
									if (cProductUnit.getCount() > 0) {
										if (cProductUnit.moveToFirst()) {
											while (true) {
												String UnitCode = cProductUnit.getString(cProductUnit.getColumnIndex("UnitCode"));
												Double UnitFactor = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitFactor"));
												Double UnitPrice = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitPrice"));

												if(use_FreeQty<=0){
													break;
												}
												Products.GetUnitOfItemByUnitFactor(context, FreeItemCode, Double.valueOf(use_FreeQty));
												if (Products.UnitOfItem.IsRecord) {
													intSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);
													intSeq = intSeq + 1;
													Order.IsRecord2 = false;
													Order.OrderNo2 = Order.OrderNo;
													Order.Seq = intSeq.shortValue();
													Order.ItemCode = FreeItemCode;
													Order.IsFree = (short) 1;
													Order.Cost = Products.SKU.Cost;
													Order.Price = Products.UnitOfItem.UnitPrice;
													Order.PackSize = Products.UnitOfItem.UnitFactor.shortValue();
													Order.UnitCode = Products.UnitOfItem.UnitCode;
													Order.UnitFactor = Products.UnitOfItem.UnitFactor;

													// In this capped branch the whole capped quantity
													// goes on one line as OrderQty, without the unit
													// split. One successful save brings use_FreeQty to 0
													// and ends the loop.
													Order.OrderQty = use_FreeQty;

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
													Order.FreeBy = xRound_ComboSet.toString();

													Order.Selected = 0;
													Order.FlagFree = "";

													Order.FreeByPromType = "CBS";
													Order.FreeByPromNo = ComboSet.Detail.CSetNo;
													Order.FreeByPromCode = ComboSet.Detail.CSetNo;
													Order.FreeByStepNo = ComboSet.Detail.StepNo;
													// Lines of this code post to FreeGLAccount2.
													Order.GLAccount = ComboSet.Detail.FreeGLAccount2;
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

													result = DBAdapter.SaveDetail(context);
													if (result) {
														if (Order.OrderType.startsWith("VS")) {
															StockOnVan.Get_StockOnVan(context, Sales.VanNo, FreeItemCode);
															StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
															StockOnVan.StockOnVanRecord.BFQty=0;
															StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;
															result = DBAdapter.Save_StockOnVan(context);
														}
														use_FreeQty = use_FreeQty - Order.OrderQty;
													}
												}
												if (!cProductUnit.moveToNext()) {
													break;
												}
											}
										}
									}
								} catch (Exception e) {
									// A failure here is shown and logged. UseFreeItemCode is
									// already true, so FreeCode3 and FreeCode4 are skipped.
									Function.Msg(context, "ERROR", "ERROR IN CODE" + "(SelectUnitOfItemByUnitFactor(FreeItemCode 2))(ComboLogic): " + e.toString());
									Log.e("ERROR", "ERROR IN CODE" + "(SelectUnitOfItemByUnitFactor(FreeItemCode 2))(ComboLogic): " + e.toString());
									e.printStackTrace();
								}
							}else{
								Log.i("Normal","FreeQty = "+use_FreeQty);
								Products.GetProductSKU(context,ComboSet.Detail.FreeCode2);
								Cursor cProductUnit = DBAdapter.SelectUnitOfItemByUnitFactor(ComboSet.Detail.FreeCode2, (double) use_FreeQty);
								try {
									if (cProductUnit.getCount() > 0) {
										if (cProductUnit.moveToFirst()) {
											while (true) {
												String UnitCode = cProductUnit.getString(cProductUnit.getColumnIndex("UnitCode"));
												Double UnitFactor = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitFactor"));
												Double UnitPrice = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitPrice"));

												if(use_FreeQty<=0){
													break;
												}

												Products.GetUnitOfItemByUnitFactor(context, ComboSet.Detail.FreeCode2, Double.valueOf(use_FreeQty));
												if (Products.UnitOfItem.IsRecord) {
													intSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);
													intSeq = intSeq + 1;
													Order.IsRecord2 = false;
													Order.OrderNo2 = Order.OrderNo;
													Order.Seq = intSeq.shortValue();
													Order.ItemCode = ComboSet.Detail.FreeCode2;
													Order.IsFree = (short) 1;
													Order.Cost = Products.SKU.Cost;
													Order.Price = Products.UnitOfItem.UnitPrice;
													Order.PackSize = Products.UnitOfItem.UnitFactor.shortValue();
													Order.UnitCode = Products.UnitOfItem.UnitCode;
													Order.UnitFactor = Products.UnitOfItem.UnitFactor;

													// Uncapped FreeCode2 lines use the same whole-unit
													// split as FreeCode.
													Order.OrderQtyCS = (int) Math.abs(use_FreeQty / Products.UnitOfItem.UnitFactor);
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
													Order.FreeBy = xRound_ComboSet.toString();

													Order.Selected = 0;
													Order.FlagFree = "";

													Order.FreeByPromType = "CBS";
													Order.FreeByPromNo = ComboSet.Detail.CSetNo;
													Order.FreeByPromCode = ComboSet.Detail.CSetNo;
													Order.FreeByStepNo = ComboSet.Detail.StepNo;
													Order.GLAccount = ComboSet.Detail.FreeGLAccount2;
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

													result = DBAdapter.SaveDetail(context);
													if (result) {
														if (Order.OrderType.startsWith("VS")) {
															StockOnVan.Get_StockOnVan(context, Sales.VanNo, ComboSet.Detail.FreeCode2);
															StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
															StockOnVan.StockOnVanRecord.BFQty=0;
															StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;
															result = DBAdapter.Save_StockOnVan(context);
														}
														use_FreeQty = use_FreeQty - Order.OrderQty;
													}
												}
												if (!cProductUnit.moveToNext()) {
													break;
												}
											}
										}
									}
								} catch (Exception e) {
									Function.Msg(context, "ERROR", "ERROR IN CODE" + "(SelectUnitOfItemByUnitFactor FreeItemCode)(ComboLogic): " + e.toString());
									Log.e("ERROR", "ERROR IN CODE" + "(SelectUnitOfItemByUnitFactor FreeItemCode 1)(ComboLogic): " + e.toString());
									e.printStackTrace();
								}

							}
						}
					}
				}

				// FreeCode3 follows the same rules with FreeQty3, FreeUnitFactor3 and
				// FreeGLAccount3. It is tried only when neither earlier code was chosen.
				if(!UseFreeItemCode){
					if (ComboSet.Detail.FreeCode3 != "") {
						use_FreeQty=ComboSet.Detail.FreeQty3 * xRound_ComboSet;
						if(Order.OrderType.startsWith("VS")){
							// The van record for FreeCode3 sets the cap exactly as for the earlier
							// codes.
							StockOnVan.Get_StockOnVan(context, Sales.VanNo, ComboSet.Detail.FreeCode3);
							if (StockOnVan.StockOnVanRecord.IsRecord) {
								if(StockOnVan.StockOnVanRecord.OnhandQty>0){
									if(use_FreeQty>StockOnVan.StockOnVanRecord.OnhandQty){
										FreeItemCode=ComboSet.Detail.FreeCode3;
										use_FreeQty=StockOnVan.StockOnVanRecord.OnhandQty;
										use_FreeUnitFactor=ComboSet.Detail.FreeUnitFactor3;
										FreeOverOnhand=true;
										UseFreeItemCode=true;
									}else{
										FreeOverOnhand=false;
										UseFreeItemCode=true;
									}
								}else{
									use_FreeQty=0;
								}
							}else{
								use_FreeQty=0;
							}
						}else{
							FreeOverOnhand=false;
							UseFreeItemCode=true;
						}

						if(use_FreeQty>0){
							if(FreeOverOnhand){
								Products.GetProductSKU(context,FreeItemCode);
								Cursor cProductUnit = DBAdapter.SelectUnitOfItemByUnitFactor(FreeItemCode, (double) use_FreeQty);
								try {
									if (cProductUnit.getCount() > 0) {
										if (cProductUnit.moveToFirst()) {
											while (true) {
												String UnitCode = cProductUnit.getString(cProductUnit.getColumnIndex("UnitCode"));
												Double UnitFactor = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitFactor"));
												Double UnitPrice = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitPrice"));

												if(use_FreeQty<=0){
													break;
												}
												Products.GetUnitOfItemByUnitFactor(context, FreeItemCode, Double.valueOf(use_FreeQty));
												if (Products.UnitOfItem.IsRecord) {
													intSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);
													intSeq = intSeq + 1;
													Order.IsRecord2 = false;
													Order.OrderNo2 = Order.OrderNo;
													Order.Seq = intSeq.shortValue();
													Order.ItemCode = FreeItemCode;
													Order.IsFree = (short) 1;
													Order.Cost = Products.SKU.Cost;
													Order.Price = Products.UnitOfItem.UnitPrice;
													Order.PackSize = Products.UnitOfItem.UnitFactor.shortValue();
													Order.UnitCode = Products.UnitOfItem.UnitCode;
													Order.UnitFactor = Products.UnitOfItem.UnitFactor;

													// As for FreeCode2, the capped quantity is written
													// as a single line.
													Order.OrderQty = use_FreeQty;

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
													Order.FreeBy = xRound_ComboSet.toString();

													Order.Selected = 0;
													Order.FlagFree = "";

													Order.FreeByPromType = "CBS";
													Order.FreeByPromNo = ComboSet.Detail.CSetNo;
													Order.FreeByPromCode = ComboSet.Detail.CSetNo;
													Order.FreeByStepNo = ComboSet.Detail.StepNo;
													// Lines of this code post to FreeGLAccount3.
													Order.GLAccount = ComboSet.Detail.FreeGLAccount3;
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

													result = DBAdapter.SaveDetail(context);
													if (result) {
														if (Order.OrderType.startsWith("VS")) {
															StockOnVan.Get_StockOnVan(context, Sales.VanNo, FreeItemCode);
															StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
															StockOnVan.StockOnVanRecord.BFQty=0;
															StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;
															result = DBAdapter.Save_StockOnVan(context);
														}
														use_FreeQty = use_FreeQty - Order.OrderQty;
													}
												}
												if (!cProductUnit.moveToNext()) {
													break;
												}
											}
										}
									}
								} catch (Exception e) {
									Function.Msg(context, "ERROR", "ERROR IN CODE" + "(SelectUnitOfItemByUnitFactor(FreeItemCode 3))(ComboLogic): " + e.toString());
									Log.e("ERROR", "ERROR IN CODE" + "(SelectUnitOfItemByUnitFactor(FreeItemCode 3))(ComboLogic): " + e.toString());
									e.printStackTrace();
								}
							}else{
								Log.i("Normal","FreeQty = "+use_FreeQty);
								Products.GetProductSKU(context,ComboSet.Detail.FreeCode3);
								Cursor cProductUnit = DBAdapter.SelectUnitOfItemByUnitFactor(ComboSet.Detail.FreeCode3, (double) use_FreeQty);
								try {
									if (cProductUnit.getCount() > 0) {
										if (cProductUnit.moveToFirst()) {
											while (true) {
												String UnitCode = cProductUnit.getString(cProductUnit.getColumnIndex("UnitCode"));
												Double UnitFactor = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitFactor"));
												Double UnitPrice = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitPrice"));

												if(use_FreeQty<=0){
													break;
												}
												Products.GetUnitOfItemByUnitFactor(context, ComboSet.Detail.FreeCode3, Double.valueOf(use_FreeQty));
												if (Products.UnitOfItem.IsRecord) {
													intSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);
													intSeq = intSeq + 1;
													Order.IsRecord2 = false;
													Order.OrderNo2 = Order.OrderNo;
													Order.Seq = intSeq.shortValue();
													Order.ItemCode = ComboSet.Detail.FreeCode3;
													Order.IsFree = (short) 1;
													Order.Cost = Products.SKU.Cost;
													Order.Price = Products.UnitOfItem.UnitPrice;
													Order.PackSize = Products.UnitOfItem.UnitFactor.shortValue();
													Order.UnitCode = Products.UnitOfItem.UnitCode;
													Order.UnitFactor = Products.UnitOfItem.UnitFactor;

													// Uncapped FreeCode3 lines use the whole-unit split.
													Order.OrderQtyCS = (int) Math.abs(use_FreeQty / Products.UnitOfItem.UnitFactor);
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
													Order.FreeBy = xRound_ComboSet.toString();

													Order.Selected = 0;
													Order.FlagFree = "";

													Order.FreeByPromType = "CBS";
													Order.FreeByPromNo = ComboSet.Detail.CSetNo;
													Order.FreeByPromCode = ComboSet.Detail.CSetNo;
													Order.FreeByStepNo = ComboSet.Detail.StepNo;
													Order.GLAccount = ComboSet.Detail.FreeGLAccount3;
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

													result = DBAdapter.SaveDetail(context);
													if (result) {
														if (Order.OrderType.startsWith("VS")) {
															StockOnVan.Get_StockOnVan(context, Sales.VanNo, ComboSet.Detail.FreeCode3);
															StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
															StockOnVan.StockOnVanRecord.BFQty=0;
															StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;
															result = DBAdapter.Save_StockOnVan(context);
														}
														use_FreeQty = use_FreeQty - Order.OrderQty;
													}
												}
												if (!cProductUnit.moveToNext()) {
													break;
												}
											}
										}
									}
								} catch (Exception e) {
									Function.Msg(context, "ERROR", "ERROR IN CODE" + "(SelectUnitOfItemByUnitFactor FreeItemCode 3)(ComboLogic): " + e.toString());
									Log.e("ERROR", "ERROR IN CODE" + "(SelectUnitOfItemByUnitFactor FreeItemCode 3)(ComboLogic): " + e.toString());
									e.printStackTrace();
								}
							}
						}
					}
				}

				// FreeCode4 is the last fallback, with FreeQty4, FreeUnitFactor4 and
				// FreeGLAccount4. It is tried only when no earlier code was chosen.
				if(!UseFreeItemCode){
					if (ComboSet.Detail.FreeCode4 != "") {
						use_FreeQty=ComboSet.Detail.FreeQty4 * xRound_ComboSet;
						if(Order.OrderType.startsWith("VS")){
							StockOnVan.Get_StockOnVan(context, Sales.VanNo, ComboSet.Detail.FreeCode4);
							if (StockOnVan.StockOnVanRecord.IsRecord) {
								if(StockOnVan.StockOnVanRecord.OnhandQty>0){
									if(use_FreeQty>StockOnVan.StockOnVanRecord.OnhandQty){
										FreeItemCode=ComboSet.Detail.FreeCode4;
										use_FreeQty=StockOnVan.StockOnVanRecord.OnhandQty;
										use_FreeUnitFactor=ComboSet.Detail.FreeUnitFactor4;
										FreeOverOnhand=true;
										UseFreeItemCode=true;
									}else{
										FreeOverOnhand=false;
										UseFreeItemCode=true;
									}
								}else{
									use_FreeQty=0;
								}
							}else{
								use_FreeQty=0;
							}
						}else{
							FreeOverOnhand=false;
							UseFreeItemCode=true;
						}
						if(use_FreeQty>0){
							if(FreeOverOnhand){
								Products.GetProductSKU(context,FreeItemCode);
								Cursor cProductUnit = DBAdapter.SelectUnitOfItemByUnitFactor(FreeItemCode, (double) use_FreeQty);
								try {
									if (cProductUnit.getCount() > 0) {
										if (cProductUnit.moveToFirst()) {
											while (true) {
												String UnitCode = cProductUnit.getString(cProductUnit.getColumnIndex("UnitCode"));
												Double UnitFactor = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitFactor"));
												Double UnitPrice = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitPrice"));

												if(use_FreeQty<=0){
													break;
												}
												Products.GetUnitOfItemByUnitFactor(context, FreeItemCode, Double.valueOf(use_FreeQty));
												if (Products.UnitOfItem.IsRecord) {
													intSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);
													intSeq = intSeq + 1;
													Order.IsRecord2 = false;
													Order.OrderNo2 = Order.OrderNo;
													Order.Seq = intSeq.shortValue();
													Order.ItemCode = FreeItemCode;
													Order.IsFree = (short) 1;
													Order.Cost = Products.SKU.Cost;
													Order.Price = Products.UnitOfItem.UnitPrice;
													Order.PackSize = Products.UnitOfItem.UnitFactor.shortValue();
													Order.UnitCode = Products.UnitOfItem.UnitCode;
													Order.UnitFactor = Products.UnitOfItem.UnitFactor;

													// The capped FreeCode4 quantity is written as a
													// single line.
													Order.OrderQty = use_FreeQty;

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
													Order.FreeBy = xRound_ComboSet.toString();

													Order.Selected = 0;
													Order.FlagFree = "";

													Order.FreeByPromType = "CBS";
													Order.FreeByPromNo = ComboSet.Detail.CSetNo;
													Order.FreeByPromCode = ComboSet.Detail.CSetNo;
													Order.FreeByStepNo = ComboSet.Detail.StepNo;
													Order.GLAccount = ComboSet.Detail.FreeGLAccount4;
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

													result = DBAdapter.SaveDetail(context);
													if (result) {
														if (Order.OrderType.startsWith("VS")) {
															StockOnVan.Get_StockOnVan(context, Sales.VanNo, FreeItemCode);
															StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
															StockOnVan.StockOnVanRecord.BFQty=0;
															StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;
															result = DBAdapter.Save_StockOnVan(context);
														}
														use_FreeQty = use_FreeQty - Order.OrderQty;
													}
												}
												if (!cProductUnit.moveToNext()) {
													break;
												}
											}
										}
									}
								} catch (Exception e) {
									Function.Msg(context, "ERROR", "ERROR IN CODE" + "(SelectUnitOfItemByUnitFactor(FreeItemCode 4))(ComboLogic): " + e.toString());
									Log.e("ERROR", "ERROR IN CODE"  + "(SelectUnitOfItemByUnitFactor(FreeItemCode 4))(ComboLogic): " + e.toString());
									e.printStackTrace();
								}
							}else{
								Log.i("Normal","FreeQty = "+use_FreeQty);
								Products.GetProductSKU(context,ComboSet.Detail.FreeCode4);
								Cursor cProductUnit = DBAdapter.SelectUnitOfItemByUnitFactor(ComboSet.Detail.FreeCode4, (double) use_FreeQty);
								try {
									if (cProductUnit.getCount() > 0) {
										if (cProductUnit.moveToFirst()) {
											while (true) {
												String UnitCode = cProductUnit.getString(cProductUnit.getColumnIndex("UnitCode"));
												Double UnitFactor = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitFactor"));
												Double UnitPrice = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitPrice"));

												if(use_FreeQty<=0){
													break;
												}
												Products.GetUnitOfItemByUnitFactor(context, ComboSet.Detail.FreeCode4, Double.valueOf(use_FreeQty));
												if (Products.UnitOfItem.IsRecord) {
													intSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);
													intSeq = intSeq + 1;
													Order.IsRecord2 = false;
													Order.OrderNo2 = Order.OrderNo;
													Order.Seq = intSeq.shortValue();
													Order.ItemCode = ComboSet.Detail.FreeCode4;
													Order.IsFree = (short) 1;
													Order.Cost = Products.SKU.Cost;
													Order.Price = Products.UnitOfItem.UnitPrice;
													Order.PackSize = Products.UnitOfItem.UnitFactor.shortValue();
													Order.UnitCode = Products.UnitOfItem.UnitCode;
													Order.UnitFactor = Products.UnitOfItem.UnitFactor;

													// Uncapped FreeCode4 lines use the whole-unit split.
													Order.OrderQtyCS = (int) Math.abs(use_FreeQty / Products.UnitOfItem.UnitFactor);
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
													Order.FreeBy = xRound_ComboSet.toString();

													Order.Selected = 0;
													Order.FlagFree = "";

													Order.FreeByPromType = "CBS";
													Order.FreeByPromNo = ComboSet.Detail.CSetNo;
													Order.FreeByPromCode = ComboSet.Detail.CSetNo;
													Order.FreeByStepNo = ComboSet.Detail.StepNo;
													Order.GLAccount = ComboSet.Detail.FreeGLAccount4;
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

													result = DBAdapter.SaveDetail(context);
													if (result) {
														if (Order.OrderType.startsWith("VS")) {
															StockOnVan.Get_StockOnVan(context, Sales.VanNo, ComboSet.Detail.FreeCode4);
															StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
															StockOnVan.StockOnVanRecord.BFQty=0;
															StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;
															result = DBAdapter.Save_StockOnVan(context);
														}
														use_FreeQty = use_FreeQty - Order.OrderQty;
													}
												}
												if (!cProductUnit.moveToNext()) {
													break;
												}
											}
										}
									}
								} catch (Exception e) {
									Function.Msg(context, "ERROR", "ERROR IN CODE" + "(SelectUnitOfItemByUnitFactor FreeItemCode 4)(ComboLogic): " + e.toString());
									Log.e("ERROR", "ERROR IN CODE" + "(SelectUnitOfItemByUnitFactor FreeItemCode 4)(ComboLogic): " + e.toString());
									e.printStackTrace();
								}

							}
						}
					}
				}
			}
		}catch (Exception e){
			result=false;
			Function.Msg(context, "ERROR", "Promotion_ComboSet_Free: " + e.toString());
			Log.e("ERROR", "Promotion_ComboSet_Free: " + e.toString());
			e.printStackTrace();
		}
		// Returns the shared result, which holds the outcome of the last save or stock write made
		// here, or whatever earlier code left there when nothing was written.
		return result;
	}

	/**
	 * Writes combo-set discount rows for the current order. The total, rounds times xDiscBaht, is
	 * shared among the SuperSKUs in the temp combo set by their UseQty, and each SuperSKU's share
	 * is split among its order items by OrderQty. Example: 2 rounds of 50 give 100. A SuperSKU
	 * using 6 of 10 gets 60, and an item holding 4 of that SuperSKU's 12 gets 20.
	 */
	public static Boolean Promotion_ComboSet_Discount(Context context,Integer xRound_ComboSet,double xDiscBaht,String xOrderNo,String xCSetNo,String xGroupCode) {
		try {
			double TotalDiscount=xRound_ComboSet*xDiscBaht;
			// The sum of UseQty over every SuperSKU activated for this set, used as the divisor
			// for each SuperSKU's share.
			double SUMQtyActived = ComboSet.get_SUM_QtyActived_Temp_ComboSet(context,xOrderNo,xCSetNo);
			Log.i("byDD","Promotion_ComboSet_Discount TotalDiscount : "+TotalDiscount);

			Cursor cActivedSuperSKU = ComboSet.Select_Temp_ComboSet(context,xOrderNo,xCSetNo);
			if(cActivedSuperSKU.getCount()>0) {
				if (cActivedSuperSKU.moveToFirst()) {
					do {
						Log.i("byDD","Promotion_ComboSet_Discount cActivedSuperSKU Count: "+cActivedSuperSKU.getCount());
						String SuperSKU = cActivedSuperSKU.getString(cActivedSuperSKU.getColumnIndex("SuperSKU"));
						double SuperSKUQty = cActivedSuperSKU.getDouble(cActivedSuperSKU.getColumnIndex("UseQty"));

						double SuperSKUDiscount = (((TotalDiscount * SuperSKUQty) / SUMQtyActived));
						// The total ordered quantity of this SuperSKU across the order detail,
						// used as the divisor for each item's share.
						double TotalQtySuperSKU_IN_Detail=ComboSet.get_SUM_Qty_OF_SuperSKU_InDetail(context,Order.OrderNo,SuperSKU);

						Log.i("byDD", "Promotion_ComboSet_Discount SuperSKU: " + SuperSKU + "  :  " + SuperSKUDiscount);

						Cursor cActivedDetail = ComboSet.Select_ItemCode_In_SuperSKU(context,Order.OrderNo,SuperSKU);
						if(cActivedDetail.getCount()>0) {
							if (cActivedDetail.moveToFirst()) {
								do {
									Log.i("byDD","Promotion_ComboSet_Discount cActivedDetail Count: "+cActivedDetail.getCount());
									String ItemCode = cActivedDetail.getString(cActivedDetail.getColumnIndex("ItemCode"));
									double ItemQty = cActivedDetail.getDouble(cActivedDetail.getColumnIndex("OrderQty"));
									double ItemDiscount = (((SuperSKUDiscount * ItemQty) / TotalQtySuperSKU_IN_Detail));

									Log.i("byDD","Promotion_ComboSet_Discount Save ItemCode: "+ItemCode+", ItemDiscount: "+ItemDiscount);

									//Save DetailDiscount
									Order.Detail_Discount.DocNo=Order.OrderNo;
									// Rows use document type "3" and type "CBS", the pair
									// Promotion_ComboSet deletes at the start, so a rerun replaces
									// them. The amount goes into both DiscountAmount and
									// DiscountAmountBaht, with no percent and no levels.
									Order.Detail_Discount.DocType="3";
									Order.Detail_Discount.DiscountType="CBS";
									Order.Detail_Discount.DiscountNo=ComboSet.Detail.CSetNo;
									// DiscountCode is the group code in single-group mode and the
									// set number in multi-group mode, as passed by the caller.
									Order.Detail_Discount.DiscountCode=xGroupCode;
									Order.Detail_Discount.DiscountStep=ComboSet.Detail.StepNo.shortValue();
									Order.Detail_Discount.Code=ItemCode;
									Order.Detail_Discount.QtyActived=ItemQty;
									Order.Detail_Discount.DiscountAmount=ItemDiscount;
									Order.Detail_Discount.DiscountAmountBaht=ItemDiscount;
									Order.Detail_Discount.DiscountAmountPercent=0.0;
									Order.Detail_Discount.DiscountLevel1=0.0;
									Order.Detail_Discount.DiscountLevel2=0.0;
									Order.Detail_Discount.DiscountLevel3=0.0;
									result=DBAdapter.SaveDetailDiscount(context);

								} while (cActivedDetail.moveToNext());
							}
						}
					} while (cActivedSuperSKU.moveToNext());
				}
			}

		}catch (Exception e){
			result=false;
			Function.Msg(context,"ERROR", "ComboSetLogic.Promotion_ComboSet_Discount: " + e.toString());
			Log.e("ERROR", "ComboSetLogic.Promotion_ComboSet_Discount: " + e.toString());
			e.printStackTrace();
		}
		// With no activated SuperSKU rows nothing is saved, and the shared result is returned as
		// it was.
		return result;
	}

	/**
	 * Moves the stored combo-set discounts onto the order lines and the header, and returns the
	 * header total. Each line's discount is SumDiscount times its OrderQty over SumOrderQty. The
	 * net amount is Amount minus that discount, and VAT comes from OrderLogic.Calculate_Vat with
	 * the line's VatStatus. Example: SumDiscount 60 on a line with 4 of 12 units gives 20, so an
	 * Amount of 200 nets 180.
	 */
	public static double ComboSet_Discount_Update_Detail_Header(Context context) {
		double SumDiscount_Header=0.0;

		try{
			//Get Detail + Active Discount   Rounds => Qty
			Cursor cActivedDetail = ComboSet.Select_OrderDetail_In_ComboSetDiscount_For_AverageDiscount(context,Order.OrderNo);
			if(cActivedDetail.getCount()>0) {
				if(cActivedDetail.moveToFirst()) {
					do {
						//SUMDiscountByItem + Average Discount By Line + Amount - Discount
						String ItemCodeActived = cActivedDetail.getString(cActivedDetail.getColumnIndex("ItemCode"));
						int Seq = cActivedDetail.getInt(cActivedDetail.getColumnIndex("Seq"));
						double SumDiscount = cActivedDetail.getDouble(cActivedDetail.getColumnIndex("SumDiscount"));
						double OrderQty = cActivedDetail.getDouble(cActivedDetail.getColumnIndex("OrderQty"));
						double SumOrderQty = cActivedDetail.getDouble(cActivedDetail.getColumnIndex("SumOrderQty"));
						Double Factor6  = cActivedDetail.getDouble(cActivedDetail.getColumnIndex("Factor6"));
						double Amount  = cActivedDetail.getDouble(cActivedDetail.getColumnIndex("Amount"));
						String VatStatus = cActivedDetail.getString(cActivedDetail.getColumnIndex("VatStatus"));

						// SumDiscount and SumOrderQty come from the same query row, so a line's
						// share is its quantity over the quantity that row sums.
						double DiscAverage = (SumDiscount * OrderQty) / SumOrderQty;
						double NetAmount = Amount-DiscAverage;
						// VAT is computed on the discounted net amount, not on the gross Amount.
						double VatAmount = OrderLogic.Calculate_Vat(context, NetAmount, VatStatus);

						// The header total adds SumDiscount as read for each row, not the per-line
						// average.
						SumDiscount_Header+=SumDiscount;
						// Each line is matched by order number, item and Seq.
						result = DBAdapter.UpdateDetailDiscountComboSet(context,Order.OrderNo,ItemCodeActived,Seq,DiscAverage,NetAmount,VatAmount);
					}while (cActivedDetail.moveToNext());
				}
			}
			//SumDiscount Header
			result = DBAdapter.UpdateHeaderDiscountComboSet(context,Order.OrderNo,SumDiscount_Header);

		}catch (Exception e){
			// On failure the returned total is 0 and the shared result is false. Updates already
			// written by the loop are not undone here.
			result=false;
			SumDiscount_Header = 0;
			Function.Msg(context,"ERROR", "ComboSet_Discount_Update_Detail_Header: " + e.toString());
			Log.e("ERROR", "ComboSet_Discount_Update_Detail_Header: " + e.toString());
			e.printStackTrace();
		}

		return SumDiscount_Header;
	}

	/**
	 * Adds one free line per item of the promotion group FreeCode. TempFreeQty starts at FreeQty,
	 * the caller's FreeQty times rounds, and each saved line lowers it. With xDefalutUnit 1 it is
	 * reset per item to ComboSet.Detail.FreeQty times that item's default UnitFactor, when that
	 * unit exists. Lines carry FlagFree "FG" and PointByPromType as rounds:FreeQty, such as "2:3".
	 */
	public static Boolean Promotion_ComboSet_FreeGroup(Context context,Short xDefalutUnit,Integer FreeQty,Integer xRound_ComboSet) {
		try {
			Integer TempFreeQty=FreeQty;
			Boolean Group_AllItem=false;
			Cursor dsFreeGroup;
			if(Group_AllItem){
				dsFreeGroup=DBAdapter.Select_PromotionGroupItem_AllItem(ComboSet.Detail.FreeCode);
			}else{
				dsFreeGroup=DBAdapter.Select_PromotionGroupItem(ComboSet.Detail.FreeCode);
			}

			if(dsFreeGroup.getCount()>0){
				if (dsFreeGroup.moveToFirst()) {
					do {
						String FreeItemCode=dsFreeGroup.getString(dsFreeGroup.getColumnIndex("ItemCode"));

						if(xDefalutUnit==1){
							Products.Get_DefaultUnit(context,FreeItemCode);
							if(Products.UnitOfItem.IsRecord) {
								TempFreeQty=(int) (ComboSet.Detail.FreeQty * Products.UnitOfItem.UnitFactor);
							}
						}

						Integer use_FreeQty;
						//On van sales the free quantity is limited by the stock on the van
						if(Order.OrderType.startsWith("VS")){
							// On "VS" orders, asking for more than is on hand gives the on-hand
							// amount. No record, or no stock, gives 0, which skips the item.
							StockOnVan.Get_StockOnVan(context, Sales.VanNo, FreeItemCode);
							if (StockOnVan.StockOnVanRecord.IsRecord) {
								if(StockOnVan.StockOnVanRecord.OnhandQty>0){
									if(TempFreeQty>StockOnVan.StockOnVanRecord.OnhandQty){
										use_FreeQty=StockOnVan.StockOnVanRecord.OnhandQty;
									}else{
										use_FreeQty=TempFreeQty;
									}
								}else{
									use_FreeQty=0;
								}
							}else{
								use_FreeQty=0;
							}
						}else{
							use_FreeQty=TempFreeQty;
						}

						// The line's unit is the item's default unit when xDefalutUnit is 1,
						// otherwise the unit matching use_FreeQty. A UnitFactor of 0 from that
						// lookup skips the item.
						if(xDefalutUnit==1){
							Products.Get_DefaultUnit(context,FreeItemCode);
						}else{
							Products.Get_UnitOfItem_ByUnitFactor(context,FreeItemCode,use_FreeQty);
						}

						if(use_FreeQty>0 && Products.UnitOfItem.UnitFactor!=0){
							Products.GetProductSKU(context,FreeItemCode);
							Integer intSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);
							intSeq = intSeq + 1;
							Order.IsRecord2 = false;
							Order.OrderNo2 = Order.OrderNo;
							Order.Seq = intSeq.shortValue();
							Order.ItemCode = FreeItemCode;
							Order.IsFree = (short) 1;
							Order.Cost = Products.SKU.Cost;
							Order.Price = Products.UnitOfItem.UnitPrice;
							Order.PackSize = Products.UnitOfItem.UnitFactor.shortValue();
							Order.UnitCode = Products.UnitOfItem.UnitCode;
							Order.UnitFactor = Products.UnitOfItem.UnitFactor;

							// OrderQty is the whole quantity for this item; no unit split is made
							// here.
							Order.OrderQty = use_FreeQty;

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
							Order.FreeBy = ComboSet.Detail.FreeCode;
							Order.Selected = 0;
							Order.FlagFree = "FG";

							Order.FreeByPromType = "CBS";
							Order.FreeByPromNo = ComboSet.Detail.CSetNo;
							Order.FreeByPromCode = ComboSet.Detail.CSetNo;
							Order.FreeByStepNo = ComboSet.Detail.StepNo;
							Order.GLAccount = ComboSet.Detail.FreeGLAccount;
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

							Order.PointByPromType=xRound_ComboSet+":"+ComboSet.Detail.FreeQty;
							result = DBAdapter.SaveDetail(context);

							if (result) {
								if (Order.OrderType.startsWith("VS")) {
									StockOnVan.Get_StockOnVan(context, Sales.VanNo, FreeItemCode);
									StockOnVan.StockOnVanRecord.PackSize = 1;
									StockOnVan.StockOnVanRecord.BFQty=0;
									StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;
									result = DBAdapter.Save_StockOnVan(context);
								}
								// Later group items receive only what is left, unless the
								// default-unit reset above recomputes the quantity for them.
								TempFreeQty=TempFreeQty-Order.OrderQty;
							}
						}
					} while (dsFreeGroup.moveToNext());
				}
			}

			// Returns true after the loop even when no line was written; only an exception gives
			// false.
			result=true;
		}catch (Exception e){
			result=false;
			Function.Msg(context, "ERROR", "Promotion_ComboSet_FreeGroup: " + e.toString());
			Log.e("ERROR", "Promotion_ComboSet_FreeGroup: " + e.toString());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Copies each order item of GroupCode from Select_GroupDetail_Item_List into the temp SuperSKU
	 * group table, with its SuperSKU, minimum order, both quantities and default unit factor.
	 */
	public static Boolean Create_Temp_SuperSKU_Group(Context context,String GroupCode){
		try{
			// ItemCode which has OrderQty Only.
			Cursor GroupDetailSuperSKU = ComboSet.Select_GroupDetail_Item_List(context,GroupCode,Order.OrderNo);
			GroupDetailSuperSKU.moveToFirst();

			if (GroupDetailSuperSKU.getCount() > 0) {
				if (GroupDetailSuperSKU.moveToFirst()) {
					do {
						String tempGroupCode = GroupDetailSuperSKU.getString(GroupDetailSuperSKU.getColumnIndex("GroupCode"));
						String tempSuperSKU = GroupDetailSuperSKU.getString(GroupDetailSuperSKU.getColumnIndex("PGISuperSKU"));
						String tempItemCode = GroupDetailSuperSKU.getString(GroupDetailSuperSKU.getColumnIndex("ItemCode"));
						Integer tempMinimumOrder= GroupDetailSuperSKU.getInt(GroupDetailSuperSKU.getColumnIndex("MinimumOrder"));
						Integer tempOrderQty = GroupDetailSuperSKU.getInt(GroupDetailSuperSKU.getColumnIndex("OrderQty"));
						Double tempOrderQtyDefaultUnit = GroupDetailSuperSKU.getDouble(GroupDetailSuperSKU.getColumnIndex("DefaultUnitFactor"));
						Integer tempOrderQtyCS = GroupDetailSuperSKU.getInt(GroupDetailSuperSKU.getColumnIndex("OrderQtyCS"));

						result = ComboSet.Save_Temp_SuperSKU_Group(context,tempGroupCode,tempSuperSKU,tempItemCode,tempMinimumOrder,tempOrderQty,tempOrderQtyDefaultUnit,tempOrderQtyCS);

					} while (GroupDetailSuperSKU.moveToNext());
				}
			}

		}catch (Exception e){
			result=false;
			Function.Msg(context, "ERROR", "Insert_Temp: " + e.toString());
			Log.e("ERROR", "Insert_Temp: " + e.toString());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Fills the temp SuperSKU table with one row per row of the set's group details for this
	 * order. Each row carries its group, minimum order, both quantities and a Rounds value.
	 */
	public static Boolean Create_Temp_SuperSKU(Context context,String OrderNo,String CSetNo){
		try {
			Integer tempRounds = 0;

			Cursor GroupDetailSuperSKU = ComboSet.Select_GroupDetail_SuperSKU(context,CSetNo,OrderNo);
			if (GroupDetailSuperSKU.getCount() > 0) {
				if (GroupDetailSuperSKU.moveToFirst()) {
					do {
						String tempGroupCode = GroupDetailSuperSKU.getString(GroupDetailSuperSKU.getColumnIndex("GroupCode"));
						Integer tempMinimumOrder = GroupDetailSuperSKU.getInt(GroupDetailSuperSKU.getColumnIndex("MinimumOrder"));
						String tempSuperSKU = GroupDetailSuperSKU.getString(GroupDetailSuperSKU.getColumnIndex("PGISuperSKU"));
						Integer sumOrderQty = GroupDetailSuperSKU.getInt(GroupDetailSuperSKU.getColumnIndex("OrderQty"));
						Integer sumOrderQtyCS = GroupDetailSuperSKU.getInt(GroupDetailSuperSKU.getColumnIndex("OrderQtyCS"));

						//Rounds = how many times the minimum order fits into the ordered quantity
						if (tempMinimumOrder > 0) {
							// Rounds is the base OrderQty over MinimumOrder by integer division.
							// Example: 25 with a minimum of 6 gives 4, and a minimum of 0 stores
							// the quantity itself, 25.
							tempRounds = sumOrderQty / tempMinimumOrder;
						}else
							tempRounds = sumOrderQty;

						result = ComboSet.Save_Temp_SuperSKU(context, tempGroupCode, tempMinimumOrder, tempSuperSKU, sumOrderQty, sumOrderQtyCS, tempRounds);

					} while (GroupDetailSuperSKU.moveToNext());
				}
			}
		}catch (Exception e){
			result=false;
			Function.Msg(context, "ERROR", "Create_Temp_SuperSKU : " + e.toString());
			Log.e("ERROR", "Create_Temp_SuperSKU : " + e.toString());
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * For each temp SuperSKU row of GroupCode, replaces its quantities with the values that the
	 * temp SuperSKU group lookups return for that SuperSKU.
	 */
	public static Boolean Data_Group_By_Temp_SuperSKU(Context context,String GroupCode){
		try{
			// GroupCode Detail
			Cursor cSuperSKU = ComboSet.Select_Temp_SuperSKU(context,GroupCode);
			cSuperSKU.moveToFirst();
			if (cSuperSKU.getCount() > 0) {
				if (cSuperSKU.moveToFirst()) {
					Integer use_OrderQty=0;
					Integer use_OrderQtyCS=0;
					do {
						String tempGroupCode=cSuperSKU.getString(cSuperSKU.getColumnIndex("GroupCode"));
						String tempSuperSKU=cSuperSKU.getString(cSuperSKU.getColumnIndex("SuperSKU"));
						use_OrderQty = ComboSet.Get_OrderQty_Temp_SuperSKU_Group(context, GroupCode, tempSuperSKU);
						use_OrderQtyCS = ComboSet.Get_OrderQtyCS_Temp_SuperSKU_Group(context, GroupCode, tempSuperSKU);

						Log.i("BB","SuperSKU :"+tempSuperSKU);
						Log.i("BB","OrderQty :"+use_OrderQty);
						Log.i("BB","OrderQtyCS :"+use_OrderQtyCS);

						// Passes 1 as the Rounds argument, the same as Loop_ComboSet_Qty.
						result = ComboSet.Update_Temp_SuperSKU(context,tempGroupCode,tempSuperSKU,use_OrderQty,use_OrderQtyCS,1);
					} while (cSuperSKU.moveToNext());
				}
			}
		}catch (Exception e){
			result=false;
			Function.Msg(context, "ERROR", "Data_Group_By_Temp_SuperSKU: " + e.toString());
			Log.e("ERROR", "Data_Group_By_Temp_SuperSKU: " + e.toString());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Copies each item row of the set from Select_GroupDetail_Multi_List into the temp SuperSKU
	 * group table, adding QtyPerSet and BigUnit to the fields the single-group copy stores.
	 */
	public static Boolean Create_Temp_SuperSKU_Mutiple_Group(Context context,String CSetNo){
		try{
			Cursor sumMultiUnit = ComboSet.Select_GroupDetail_Multi_List(context,CSetNo,Order.OrderNo);
			sumMultiUnit.moveToFirst();
			if(sumMultiUnit.getCount()>0){
				if (sumMultiUnit.moveToFirst()) {
					do {
						String tempGroupCode = sumMultiUnit.getString(sumMultiUnit.getColumnIndex("GroupCode"));
						String tempSuperSKU = sumMultiUnit.getString(sumMultiUnit.getColumnIndex("PGISuperSKU"));
						String tempItemCode = sumMultiUnit.getString(sumMultiUnit.getColumnIndex("ItemCode"));
						Integer tempMinimumOrder= sumMultiUnit.getInt(sumMultiUnit.getColumnIndex("MinimumOrder"));
						Integer tempOrderQty = sumMultiUnit.getInt(sumMultiUnit.getColumnIndex("OrderQty"));
						Double tempOrderQtyDefaultUnit = sumMultiUnit.getDouble(sumMultiUnit.getColumnIndex("DefaultUnitFactor"));
						Integer tempOrderQtyCS = sumMultiUnit.getInt(sumMultiUnit.getColumnIndex("OrderQtyCS"));

						Integer tempQtyPerSet = sumMultiUnit.getInt(sumMultiUnit.getColumnIndex("QtyPerSet"));
						Short tempBigUnit = sumMultiUnit.getShort(sumMultiUnit.getColumnIndex("BigUnit"));

						result = ComboSet.Save_Temp_SuperSKU_Group(context,tempGroupCode,tempSuperSKU,tempItemCode,tempMinimumOrder,tempOrderQty,tempOrderQtyDefaultUnit,tempOrderQtyCS,tempQtyPerSet,tempBigUnit);
					} while (sumMultiUnit.moveToNext());
				}
			}
		}catch (Exception e){
			result=false;
			Function.Msg(context, "ERROR", "Insert_Temp: " + e.toString());
			Log.e("ERROR", "Insert_Temp: " + e.toString());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Writes one temp SuperSKU row per group row of Select_GroupDetail_Multi_Group, carrying the
	 * group's OrderQty, OrderQtyCS, QtyPerSet and BigUnit. The multi-group rounds loop in
	 * Promotion_ComboSet deducts from these rows.
	 */
	public static Boolean Create_Temp_SuperSKU_Mutiple(Context context,String OrderNo,String CSetNo){
		try {
			Cursor Sum_Multi_Super_SKU = ComboSet.Select_GroupDetail_Multi_Group(context,CSetNo,OrderNo);
			if(Sum_Multi_Super_SKU.getCount()>0){
				if (Sum_Multi_Super_SKU.moveToFirst()) {
					do {

						String tempGroupCode = Sum_Multi_Super_SKU.getString(Sum_Multi_Super_SKU.getColumnIndex("GroupCode"));
						// Group rows have no SuperSKU of their own, so an empty code and a zero
						// minimum are stored.
						String tempSuperSKU="";
						Integer tempMinimumOrder=0;
						Integer tempOrderQty = Sum_Multi_Super_SKU.getInt(Sum_Multi_Super_SKU.getColumnIndex("OrderQty"));
						Integer tempOrderQtyCS = Sum_Multi_Super_SKU.getInt(Sum_Multi_Super_SKU.getColumnIndex("OrderQtyCS"));

						Integer tempQtyPerSet = Sum_Multi_Super_SKU.getInt(Sum_Multi_Super_SKU.getColumnIndex("QtyPerSet"));
						Short tempBigUnit = Sum_Multi_Super_SKU.getShort(Sum_Multi_Super_SKU.getColumnIndex("BigUnit"));

						result = ComboSet.Save_Temp_SuperSKU(context,tempGroupCode,tempMinimumOrder,tempSuperSKU,tempOrderQty,tempOrderQtyCS,tempQtyPerSet,tempBigUnit);

					} while (Sum_Multi_Super_SKU.moveToNext());
				}
			}
		}catch (Exception e){
			result=false;
			Function.Msg(context, "ERROR", "Insert_Temp: " + e.toString());
			Log.e("ERROR", "Insert_Temp: " + e.toString());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * For each temp SuperSKU row, replaces the quantities with the values the group lookups return
	 * for its GroupCode; CSetNo is not read.
	 */
	public static Boolean Data_Group_By_MultipleGroup(Context context,String CSetNo){
		try{
			// GroupCode Detail
			Cursor GroupDetailSuperSKU = ComboSet.Select_Temp_SuperSKU(context);
			GroupDetailSuperSKU.moveToFirst();
			if (GroupDetailSuperSKU.getCount() > 0) {
				if (GroupDetailSuperSKU.moveToFirst()) {
					Integer use_OrderQty=0;
					Integer use_OrderQtyCS=0;
					do {
						String tempGroupCode=GroupDetailSuperSKU.getString(GroupDetailSuperSKU.getColumnIndex("GroupCode"));
						use_OrderQty = ComboSet.Get_OrderQty_Temp_SuperSKU_Group(context, tempGroupCode);
						use_OrderQtyCS = ComboSet.Get_OrderQtyCS_Temp_SuperSKU_Group(context, tempGroupCode);

						Log.i("BB","GroupCode :"+tempGroupCode);
						Log.i("BB","OrderQty :"+use_OrderQty);
						Log.i("BB","OrderQtyCS :"+use_OrderQtyCS);

						result = ComboSet.Update_Temp_SuperSKU(context,tempGroupCode,use_OrderQty,use_OrderQtyCS);
					} while (GroupDetailSuperSKU.moveToNext());
				}
			}
		}catch (Exception e){
			result=false;
			Function.Msg(context, "ERROR", "Data_Group_By_SuperSKU: " + e.toString());
			Log.e("ERROR", "Data_Group_By_SuperSKU: " + e.toString());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Marks order lines with CSetNo: each row of the temp SuperSKU group table passes its ItemCode
	 * and OrderQty to Update_OrderDetail_Use_ComboSet for iOrderNo.
	 */
	public static Boolean OrderDetail_Stamp_Use_ComboSet(Context context,String CSetNo,String iOrderNo) {
		String ItemCode = "";
		Integer Qty=0;
		try {
			Cursor cDetail = ComboSet.Select_Temp_SuperSKU_Group(context);
			if (cDetail.getCount() > 0) {
				if (cDetail.moveToFirst()) {
					do {
						ItemCode = cDetail.getString(cDetail.getColumnIndex("ItemCode"));
						Qty = cDetail.getInt(cDetail.getColumnIndex("OrderQty"));

						Log.i("BB", "ItemCode :" + ItemCode);
						Log.i("BB", "OrderQty :" + Qty);

						result = ComboSet.Update_OrderDetail_Use_ComboSet(context, iOrderNo, ItemCode, CSetNo, Qty);
					} while (cDetail.moveToNext());
				}
			}
		}catch (Exception e){
			result=false;
			Function.Msg(context, "ERROR", "OrderDetail_Stamp_Use_ComboSet: " + e.toString());
			Log.e("ERROR", "OrderDetail_Stamp_Use_ComboSet: " + e.toString());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Copies each combo-set order line of OrderNo into the temp list, one row per item with its
	 * SuperSKU, DefaultUnitFactor and both quantities. Create_Temp_ComboSet reads its totals back
	 * from this list.
	 */
	public static Boolean Create_Temp_ComboSet_List(Context context,String OrderNo){
		Log.d("BB", "Create_Temp_ComboSet_List");
		try{
			String SuperSKU="";
			String ItemCode="";
			Integer DefaultUnitFactor=0;
			Integer OrderQty=0;
			Integer OrderQtyCS=0;

			Cursor OrderDetail = ComboSet.Select_OrderDetail_ComboSet_List(context,OrderNo);
			if (OrderDetail.getCount() > 0) {
				if (OrderDetail.moveToFirst()) {
					do {
						SuperSKU=OrderDetail.getString(OrderDetail.getColumnIndex("SuperSKU"));
						ItemCode=OrderDetail.getString(OrderDetail.getColumnIndex("ItemCode"));
						DefaultUnitFactor=OrderDetail.getInt(OrderDetail.getColumnIndex("DefaultUnitFactor"));
						OrderQty=OrderDetail.getInt(OrderDetail.getColumnIndex("OrderQty"));
						OrderQtyCS=OrderDetail.getInt(OrderDetail.getColumnIndex("OrderQtyCS"));

						result = ComboSet.Save_Temp_ComboSet_List(context,OrderNo,SuperSKU,ItemCode,DefaultUnitFactor,OrderQty,OrderQtyCS);

					} while (OrderDetail.moveToNext());
				}
			}

		}catch (Exception e){
			result=false;
			Function.Msg(context, "ERROR", "Create_Temp_ComboSet_List: " + e.toString());
			Log.e("ERROR", "Create_Temp_ComboSet_List: " + e.toString());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Writes one temp combo-set row per SuperSKU of the order, taking OrderQty and OrderQtyCS from
	 * the temp list. Create_Temp_ComboSet_List must therefore have run first for the same order.
	 */
	public static Boolean Create_Temp_ComboSet(Context context,String OrderNo){
		Log.d("BB", "Create_Temp_ComboSet");
		try{
			String SuperSKU="";
			Integer OrderQty=0;
			Integer OrderQtyCS=0;

			Cursor OrderDetail = ComboSet.Select_OrderDetail_ComboSet_SuperSKU(context,OrderNo);
			Log.d("BB","OrderDetail.getCount : "+OrderDetail.getCount());

			if (OrderDetail.getCount() > 0) {
				if (OrderDetail.moveToFirst()) {
					do {
						SuperSKU=OrderDetail.getString(OrderDetail.getColumnIndex("SuperSKU"));
						OrderQty=ComboSet.Get_OrderQty_Temp_ComboSet_List(context,OrderNo,SuperSKU);
						OrderQtyCS=ComboSet.Get_OrderQtyCS_Temp_ComboSet_List(context,OrderNo,SuperSKU);

						Log.d("BB","SuperSKU :"+SuperSKU);
						Log.d("BB","OrderQty :"+OrderQty);
						Log.d("BB","OrderQtyCS :"+OrderQtyCS);

						result = ComboSet.Save_Temp_ComboSet(context,OrderNo,SuperSKU,OrderQty,OrderQtyCS);

					} while (OrderDetail.moveToNext());
				}
			}

		}catch (Exception e){
			result=false;
			Function.Msg(context, "ERROR", "Create_Temp_ComboSet_List: " + e.toString());
			Log.e("ERROR", "Create_Temp_ComboSet_List: " + e.toString());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Spreads one group's QtyPerSet over the group's SuperSKUs in the order given by
	 * Select_Temp_SuperSKU_Multiple_Group, recording each share with Update_Temp_ComboSet. A
	 * SuperSKU whose BalanceQty reaches QtyPerSet takes the current tempQty and ends the walk.
	 * Example: QtyPerSet 5 and a first balance of 6 records 5 and stops.
	 */
	public static Boolean Update_Temp_ComboSet_Multi_Group(Context context,String xOrderNo,String GroupCode,Integer QtyPerSet,Short DefaultUnit) {
		String tempSuperSKU = "";
		Integer tempBalanceQty = 0;
		Integer tempBalanceQtyCS=0;
		Integer tempQty=QtyPerSet;
		try {
			Cursor cDetail = ComboSet.Select_Temp_SuperSKU_Multiple_Group(context,xOrderNo,GroupCode);
			cDetail.moveToFirst();
			if (cDetail.getCount() > 0) {
				if (cDetail.moveToFirst()) {
					do {
						tempSuperSKU = cDetail.getString(cDetail.getColumnIndex("SuperSKU"));
						tempBalanceQty = cDetail.getInt(cDetail.getColumnIndex("BalanceQty"));
						tempBalanceQtyCS = cDetail.getInt(cDetail.getColumnIndex("BalanceQtyCS"));

						if(tempBalanceQty>=QtyPerSet){
							result = ComboSet.Update_Temp_ComboSet(context, Order.OrderNo, tempSuperSKU, tempQty,DefaultUnit);
							break;
						}else{
							// A smaller balance is recorded in full, and tempQty becomes QtyPerSet
							// minus that balance before the next row is read.
							tempQty = tempBalanceQty;
							result = ComboSet.Update_Temp_ComboSet(context, Order.OrderNo, tempSuperSKU, tempQty,DefaultUnit);
							tempQty = QtyPerSet-tempQty;
						}

					} while (cDetail.moveToNext());
				}
			}

		} catch (Exception e) {
			result=false;
			Function.Msg(context, "ERROR", "OrderDetail_Stamp_Use_ComboSet: " + e.toString());
			Log.e("ERROR", "OrderDetail_Stamp_Use_ComboSet: " + e.toString());
			e.printStackTrace();
		}
		return result;
	}


}
