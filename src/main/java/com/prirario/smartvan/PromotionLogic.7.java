package com.prirario.smartvan;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class PromotionLogic {

	/**
	 * Converts a quantity or amount into promotion points using the promotion item and step
	 * already loaded into Promotion's static state. Returns 0 when either is missing, when BreakBy
	 * or DiscFor matches no known code, or on any exception.
	 */
	public static int Get_PromotionPoint(Context context, Integer Qty, Double Amount)
	{   
		Integer TotalPoint = 0;
		
		try
		{  
			// Both records must be loaded first by Promotion.GetPromotionItem and
			// GetPromotionStep; this method reads only their static fields.
			if(Promotion.PromotionItem.IsRecord && Promotion.PromotionStep.IsRecord)
			{  
				if ("Q".equals(Promotion.PromotionItem.BreakBy.toUpperCase()))	//Qty
				{
					Integer iRound;
					// With PerPC set, every piece counts as one round and BreakQty is not used.
					if(Promotion.PromotionItem.PerPC == 1)
					{   
						iRound = Qty;
					}
					else
					{
						// Integer division counts only whole steps, for example Qty 25 with
						// BreakQty 10 gives 2 rounds. A BreakQty of 0 throws, and the catch turns
						// that into 0 points.
						iRound = Math.abs(Qty.intValue() / Promotion.PromotionStep.BreakQty.intValue());			
					}
					
					if ("B".equals(Promotion.PromotionItem.DiscFor.toUpperCase()))
					{
						// Fixed points per round, for example 2 rounds at 5 points give 10.
						TotalPoint = iRound.intValue() * Promotion.PromotionStep.Point.intValue();
					}
					else if ("P".equals(Promotion.PromotionItem.DiscFor.toUpperCase()))
					{
						TotalPoint = Promotion.PromotionStep.Point.intValue()/100 * Amount.intValue();
					}
				}
				else if ("A".equals(Promotion.PromotionItem.BreakBy.toUpperCase()))	//Amount
				{
					Integer iRound;
					// Same whole-step rule as for quantity, for example Amount 250 with BreakAmt
					// 100 gives 2 rounds.
					iRound = Math.abs(Amount.intValue() / Promotion.PromotionStep.BreakAmt.intValue());
					if ("B".equals(Promotion.PromotionItem.DiscFor.toUpperCase()))
					{
						TotalPoint = iRound.intValue() * Promotion.PromotionStep.Point.intValue();
					}
					else if ("P".equals(Promotion.PromotionItem.DiscFor.toUpperCase()))
					{
						TotalPoint = Promotion.PromotionStep.Point.intValue()/100 * Amount.intValue();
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
			// Errors are shown and logged but not rethrown, so callers only ever see the 0.
			Function.Msg(context, "ERROR", "Get_PromotionPoint)(PromotionLogic): " + ex.toString());
			Log.e("ERROR", "Get_PromotionPoint(PromotionLogic): " + ex.toString());
			ex.printStackTrace();	
		
		} 
				
		return TotalPoint;		
	}

	/**
	 * Gives item-level direct-ship points to each line of the current order and returns the sum.
	 * On failure it returns 0, although lines already written keep their points.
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
						 // Lines of items that have no promotion are skipped and keep their stored
						 // points.
						 if(Promotion.PromotionItem.IsRecord)
						 {  
							// The step is chosen from this line's own quantity, unit and amount.
							Promotion.GetPromotionStep(context, OrderQty, UnitCode, Amount); //No Big Unit
							if(Promotion.PromotionStep.IsRecord)
							{	
								ItemPoint = Get_PromotionPoint(context, OrderQty, Amount);
								TotalItemPoint = TotalItemPoint + ItemPoint; 
								
								// GetDetail loads the line into Order's static fields, so it must
								// run before the point fields are changed and before the update
								// writes them back.
								Order.GetDetail(context, Order.OrderNo, Seq, ItemCode, flg); //Check and Get Order Detail for update Point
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
				TotalItemPoint = 0;
				Function.Msg(context, "ERROR", "DirectShipPromotionItem)(PromotionLogic): " + ex.toString());
				Log.e("ERROR", "DirectShipPromotionItem(PromotionLogic): " + ex.toString());
				ex.printStackTrace();	
			
			} 
						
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
	 * Gives group direct-ship points: each qualifying group's points are spread over the order
	 * lines of its items.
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
							
							
							// Reset for each group so that totals never carry over from the
							// previous group.
							SumSKU = 0;
							Boolean MinOrder = false;
							
							SumTotalQtyBigUnit = 0;
							SumTotalQty = 0;
							SumTotalAmount = 0.0;
							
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
										 																	 	
										 // Every item in the group must reach its MinimumOrder.
										 // The first one that falls short stops the scan and
										 // disqualifies the group. An empty item list also leaves
										 // MinOrder false.
										 if(SumOrderQty >= MinimumOrder )
										 {
											 MinOrder = true;										 	 
										 }
										 else
										 {
											 MinOrder = false;
											 break;	
										 }	
									 
										 // Only items with a positive amount count toward the SKU
										 // total and the group sums.
										 if(SumAmount > 0)
										 {
										 	SumSKU = SumSKU + 1;
											 
											 if(BigUnit == 1)
											 {
												 Products.GetBigUnit(context, ItemCode);
												 if(Products.UnitOfItem.IsRecord)
												 {
													// Whole big units only, for example 25 pieces with
													// UnitFactor 12 give 2.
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
							 
							// The group qualifies only if all minimums were met and enough SKUs
							// were actually ordered.
							if((MinOrder) && (SumSKU >= MinimumSKU))
							{
								Promotion.GetPromotionItem(context, "DSG", Customer.UseDirectShipPromotionGroup, PromCode);
								
								
								if(Promotion.PromotionItem.IsRecord)
								{  
									if(BigUnit == 1)
									{									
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
											GroupPoint = Get_PromotionPoint(context, SumTotalQtyBigUnit, SumTotalAmount);
											TotalGroupPoint = TotalGroupPoint + GroupPoint;
										}
										else
										{
											GroupPoint = Get_PromotionPoint(context, SumTotalQty, SumTotalAmount);
											TotalGroupPoint = TotalGroupPoint + GroupPoint;
										}
										
										// The same item cursor is walked a second time to hand the
										// group points out to the order lines.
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
																 
																 if("Q".equals(Promotion.PromotionItem.BreakBy.toUpperCase()))
																 {
																	 if(BigUnit == 1)
																	 {
																		 Products.GetBigUnit(context, ItemCode);
																		 if(Products.UnitOfItem.IsRecord)
																		 {
																			// Converts this line to big units with the same
																			// truncation used when the group total was built.
																			OrderQty = (int) Math.abs(OrderQty.doubleValue() / Products.UnitOfItem.UnitFactor.doubleValue());
																		 }
																		 DetailPoint = GroupPoint / SumTotalQtyBigUnit * OrderQty;
																	 }
																	 else
													                 {
													 					DetailPoint = GroupPoint / SumTotalQty * OrderQty;
													                 }
																 }
																 else if("A".equals(Promotion.PromotionItem.BreakBy.toUpperCase()))
																 {
																	 // The share of points follows the share of the
																	 // amount, truncated. For example, 10 points, a group
																	 // amount of 400 and a line amount of 100 give 2.
																	 DetailPoint = (int) (GroupPoint / SumTotalAmount * Amount);
																 }
														
																 DetailPoint = NumberFormat.format(DetailPoint, 4);
													
																 Order.GetDetail(context, Order.OrderNo, Seq, ItemCode, flg); //Check and Get Order Detail for update Point
																 
																 // Adds onto the value just loaded by GetDetail, so a
																 // line that belongs to more than one group keeps
																 // every group's share.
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
														GroupPoint = 0;
														Function.Msg(context, "ERROR", "ERROR IN CODE DirectShip_PromotionGroup(dsDetail)(PromotionLogic): " + ex.toString());
														Log.e("ERROR", "dsDetail(PromotionLogic): " + ex.toString());
														ex.printStackTrace();	
													}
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
		}	
		catch (Exception ex)
		{ 
			Function.Msg(context, "ERROR", "ERROR IN CODE DirectShip_PromotionGroup(dsGroup)(PromotionLogic): " + ex.toString());
			Log.e("ERROR", "DirectShip_PromotionGroup(PromotionLogic): " + ex.toString());
			ex.printStackTrace();	
			bOK = false;
			GroupPoint = 0;
		} 
		
		return GroupPoint;
	}
}
