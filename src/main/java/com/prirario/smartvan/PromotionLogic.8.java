package com.prirario.smartvan;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import java.text.SimpleDateFormat;

public class PromotionLogic {


	// Calculates the shop-type discount, spreads it across the order detail lines
	// and then applies the free-SKU step.
	public static double ShopType_Discount(Context context, Double TotalAfterDisc){
		Cursor c = null;
		Integer SumQty = 0;
		Double SumAmount = 0.0, ShopTypeDisc = 0.0, AvgDisc = 0.0;
		String PromotionPriority = "1", quantityBreak = "Q";
		
		// When the order has lines flagged by CheckDetailNoDisc, the base quantity and amount come
		// only from those lines. Otherwise they come from the whole order, with TotalAfterDisc as
		// the amount.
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
			Promotion.GetDiscSeqHeader(context, Customer.ShopTypeDiscSeq, "SH");
			if(Promotion.DiscSeqHeader.IsRecord)
			{
				if("1".equals(Promotion.DiscSeqHeader.IsPromotion)){
							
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
					// Priority "0" is passed to GetDiscSeqDetail when the header is not a
					// promotion or lies outside its date range.
					PromotionPriority = "0";
				}
				
				Promotion.GetDiscSeqDetail(context, PromotionPriority, SumQty, SumAmount);
				if(Promotion.DiscSeqDetail.IsRecord)
				{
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
	    					// The ratio is not floored, so partial breaks count. Example: 2500 /
	    					// 1000 = 2.5, and 2.5 * 50 = 125.
	    					ShopTypeDisc = Math.abs(SumAmount / Promotion.DiscSeqDetail.BreakAmt) * Promotion.DiscSeqDetail.DiscAmt;
	    				}else if("P".equals(Promotion.DiscSeqHeader.DiscFor.toUpperCase()))
	    				{
	    					ShopTypeDisc = SumAmount * (Promotion.DiscSeqDetail.DiscPer/100.0);
	    				}
					}
					
					// The total is rounded to 4 places before it is spread over the lines.
					ShopTypeDisc = NumberFormat.format(ShopTypeDisc, 4);
					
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
										// Each line gets a share in proportion to its quantity.
										// Example: 100 / 20 * 5 = 25.
										AvgDisc = (ShopTypeDisc/SumQty * Qty);
			    					}else if("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase()))
			    					{
			    						AvgDisc = (ShopTypeDisc/SumAmount * NetAmount);
			    					}
									// Each share is rounded separately, so the shares may not add
									// up exactly to ShopTypeDisc.
									AvgDisc = Function.CRound(context, AvgDisc, (short)2, 4);
									NetAmount = (NetAmount - AvgDisc);
									Double VatAmount = OrderLogic.Calculate_Vat(context, NetAmount, VatStatus);
									// GetDetail loads the line into Order's fields. The two
									// assignments below overwrite them, and
									// UpdateDetailShopTypeDisc stores them.
									Order.GetDetail(context, Order.OrderNo, Seq, ItemCode, false);
									Order.AvgShopTypeDisc = AvgDisc;
									Order.VatAmount = VatAmount;
									DBAdapter.UpdateDetailShopTypeDisc(context);
								}while(c.moveToNext());
							}
						}
					}
					catch(Exception e)
					{
						// A failure in this loop is caught here, so the free-SKU step still runs.
						Function.Msg(context, "ERROR", "ERROR IN CODE SelectDetailForShopTypeDisc(dsGroup)(PromotionLogic): " + e.toString());
	    				Log.e("ERROR", "SelectDetailForShopTypeDisc(PromotionLogic): " + e.toString());
		    			e.printStackTrace();
					}
					
					DiscSeq_StepFreeSKU(context, Promotion.DiscSeqDetail.Promotion, SumQty, SumAmount);
					
				}
			}
		}
		catch(Exception e)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE ShopTypeDisc(dsGroup)(PromotionLogic): " + e.toString());
			Log.e("ERROR", "ShopTypeDisc(PromotionLogic): " + e.toString());
			e.printStackTrace();
			// Returns 0 on failure. Lines already updated keep their new values.
			ShopTypeDisc = 0.0;

		}
		return ShopTypeDisc;
	}

}
