package com.prirario.smartvan;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import java.text.SimpleDateFormat;
import java.util.Date;

// This file holds one part of the PromotionLogic class: the discount routines for customers,
// bills and promotion lookup, plus a message helper. The listed members are declared in other
// parts of the class and are called from here.
//
// Members used here, declared elsewhere:
//   public static boolean DiscSeq_StepFreeSKU(Context context,String Promotion1,Integer Qty,Double Amount)
//   public static boolean DiscSeq_StepFreeSKU_New(Context context,Integer Qty,Double Amount)
public class PromotionLogic {
	
	public static double Customer_Discount(Context context,Double TotalAfterDisc){
		boolean UseCheckDetail = true;
		Double CustomerDisc = 0.0;
		String PromotionPriority = "1";
       		Cursor dsDetail;
				String quantityCode = "Q";

				Integer sumQty;
		Double orderNetAmount;

// When CheckDetailNoDisc holds, quantity and net come from the order's detail lines through the
// UseCheckDetail overloads; otherwise the caller's TotalAfterDisc is the net base.
if(Order.CheckDetailNoDisc(context, Order.OrderNo)){
	sumQty = Order.GetDetailOrderQty(context, Order.OrderNo, UseCheckDetail);
	orderNetAmount = Order.GetNetAmountForCustomerDiscount(context, Order.OrderNo);
}else{
	sumQty = Order.GetDetailOrderQty(context, Order.OrderNo);
	orderNetAmount = TotalAfterDisc;
}
		try{
			Promotion.GetDiscSeqHeader(context, Customer.DiscSeq, "CU");
			if (Promotion.DiscSeqHeader.IsRecord){
	              if("1".equals(Promotion.DiscSeqHeader.IsPromotion)){
	            	  SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
						Date d1 = dateFormat.parse(Promotion.DiscSeqHeader.PromoStartDate);
				           Date Today = dateFormat.parse(RBS.CurrentDate);
				           Date d2 = dateFormat.parse(Promotion.DiscSeqHeader.PromoEndDate);
				           // Promotion priority applies only while today lies within the promotion period
				           if(!((d1.before(Today)||d1.equals(Today))&&(d2.equals(Today)||d2.after(Today)))){
				        	   // Outside the promotion period the detail lookup uses priority "0",
				        	   // the same as a header that is not a promotion.
				        	   PromotionPriority = "0";
				              }              
	              }else{
	            	  PromotionPriority = "0";
				   } 
	              			Promotion.GetDiscSeqDetail(context, PromotionPriority, sumQty, orderNetAmount);
                           if(Promotion.DiscSeqDetail.IsRecord){
					if(quantityCode.equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())){
						if("A".equals(Promotion.DiscSeqHeader.DiscFor.toUpperCase())){
							CustomerDisc = sumQty* Promotion.DiscSeqDetail.DiscAmt;
						}else if ("P".equals(Promotion.DiscSeqHeader.DiscFor.toUpperCase())){
							CustomerDisc = orderNetAmount *(Promotion.DiscSeqDetail.DiscPer / 100.0);
						}
					
					}else if("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())){
						if("A".equals(Promotion.DiscSeqHeader.DiscFor.toUpperCase())){
							   // The amount is scaled by net over BreakAmt without flooring, so a
							   // net of 2500 with BreakAmt 1000 and DiscAmt 50 gives 2.5 * 50 =
							   // 125.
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
						    					  // This spreads the discount by quantity share: a
						    					  // discount of 30 over 10 units gives a line of 4
						    					  // units 12.
						    					  AvgDisc = ((CustomerDisc/sumQty )* OrderQty);
						       				 }else if("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())){
						       					// This spreads the discount by net share: a discount
						       					// of 100 on a net of 1000 gives a line netting 250 a
						       					// discount of 25.
						       					AvgDisc = (CustomerDisc/ orderNetAmount) * NetAmount;
						       				} 
										   // Each share is rounded before it is subtracted, so the
										   // line shares may not add up exactly to CustomerDisc,
										   // and this method does not correct the difference.
										   AvgDisc = Function.CRound(context, AvgDisc, (short) 2, 4);
										   NetAmount = NetAmount - AvgDisc;
										   // Calculate VatAmount
												Double VatAmount = OrderLogic.Calculate_Vat(context, NetAmount, VatStatus);
												
												// GetDetail loads the line into Order before
												// AvgCustDisc and VatAmount are set, so
												// UpdateDetailCustomerDisc writes that line with the
												// new values.
												Order.GetDetail(context, Order.OrderNo, Seq, ItemCode, false);
												Order.AvgCustDisc = AvgDisc;
												Order.VatAmount   = VatAmount;
												UseCheckDetail = DBAdapter.UpdateDetailCustomerDisc(context);
												
										  }while (dsDetail.moveToNext());
						   }
								
								}catch (Exception ex) {
								Function.Msg(context, "ERROR", "ERROR IN CODE SelectDetailForCustomerDisc)(PromotionLogic): "+ex.toString());
							       Log.e("ERROR","SelectDetailForCustomerDisc(PromotionLogic): "+ex.toString());
							       ex.printStackTrace();  
								}
						   
							 // The free-SKU step runs only when a detail record matched, after
							 // every line has been updated.
							 DiscSeq_StepFreeSKU(context, Promotion.DiscSeqDetail.Promotion, sumQty, orderNetAmount);
							 
								
                           }

			}
			
		}
		catch (Exception ex){
			 Function.Msg(context, "ERROR", "ERROR IN CODE Customer_Discount)(PromotionLogic): "+ex.toString());
			 Log.e("ERROR","Customer_Discount(PromotionLogic): "+ex.toString());
			 ex.printStackTrace();  
		}
		
		// This returns 0.0 when no header or detail matches, and also when an exception is thrown
		// before CustomerDisc is assigned.
		return CustomerDisc;
	}
	
	/**
	 * A failure while showing the message is only logged, so callers never see it.
	 */
	public static void ToMsg(Context context, String Title, String MyMessage){
		try{
			Function.Msg(context, Title, MyMessage);
		}catch(Exception ex) {
			Log.e("ERROR","ToMsg(PomotionLogic): "+ex.toString());
			ex.printStackTrace();
		}
	}	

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
			// With no quantity the method does nothing and returns 0.0, so no share is ever
			// divided by a zero sumQty.
			if (sumQty != 0) {
				System.out.println("GetDiscSeqHeader_New");
				Log.d("BB", "UseBillDiscount : " + Customer.UseBillDiscount);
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
								// Unlike Customer_Discount, a bill discount by amount is the flat
								// DiscAmt and is not scaled by BreakAmt.
								CustomerDisc = Promotion.DiscSeqDetail.DiscAmt;
								System.out.println("DiscSeqHeader.DiscFor=A");
							} else if ("P".equals(Promotion.DiscSeqHeader.DiscFor.toUpperCase())) {
								CustomerDisc = sumNet * (Promotion.DiscSeqDetail.DiscPer / 100.0);
								System.out.println("DiscSeqHeader.DiscFor=P");
							}
		
						}
					}
					// This runs even when no detail record matched, so CustomerDisc stays 0 and
					// every line is rewritten with a zero discount and recomputed VAT.
					CustomerDisc = RBS.Round(CustomerDisc);
					Double AvgDisc = 0.0;
					String ItemCode;
					Short Seq ;
					Integer OrderQty;
					Double Amount;
					Double NetAmount ;
					String VatStatus ;
					System.out.println("SelectDetailForCustomerDisc");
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
									AvgDisc = ((CustomerDisc / sumQty) * OrderQty);
									System.out.println("DiscSeqHeader.BreakBy=Q");
								} else if ("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
									AvgDisc = (CustomerDisc / sumNet) * NetAmount;
									System.out.println("DiscSeqHeader.BreakBy=A");
								}
								Log.i("BB", avgDiscLabel + AvgDisc);
								AvgDisc = RBS.CRound(context, AvgDisc, 4);
								// Avg_Detail sums the rounded shares so the rounding remainder can
								// be settled after the loop.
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
								// When Factor6 is exactly 1.0, the VatAmount loaded by GetDetail
								// is kept and the computed one is dropped.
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
					System.out
							.println("DiscSeq_StepFreeSKU_New");
					DiscSeq_StepFreeSKU_New(context, sumQty, sumNet);
					UseCheckDetail = false;
					if (CustomerDisc > 0) {
						System.out.println("CustomerDisc>0");
						Log.i("BB", "CustomerDisc : " + CustomerDisc);
						Log.i("BB", "Avg_Detail : " + Avg_Detail);
						Log.i("BB", "Avg_Detail : Round : "
								+ RBS.Round(Avg_Detail));
						Avg_Detail = RBS.Round(Avg_Detail);
						// If the rounded shares add up to 9.99 against a discount of 10.00, for
						// example, the 0.01 difference is passed to Update_Diff_AvgCustDisc so the
						// lines total the bill discount.
						if (!CustomerDisc.equals(Avg_Detail)) {
							Double Avg_Diff = CustomerDisc - Avg_Detail;
							Avg_Diff = RBS.Round(Avg_Diff);
							Log.i("BB", "Avg_Diff : " + Avg_Diff);
							// No update is made when the difference rounds to zero.
							if (Math.abs(Avg_Diff) > 0) {
		
								UseCheckDetail = Order.Update_Diff_AvgCustDisc(
										context, Order.OrderNo, Avg_Diff);
							}
						}
					}
				}
			}

		} catch (Exception ex) {
			// Errors here are only logged, and no message is shown, unlike in Customer_Discount.
			Log.e("ERROR", "ToMsg(BillDiscount_By_Customer): " + ex.toString());
			ex.printStackTrace();
		}

		return CustomerDisc;
	}	

	public static String Set_Promotion(Context context,String promType,String custNo) {
		Log.d("BB","Set_Promotion");
		String Selected_PromNo="";
		Cursor cProm = null;
		String PromNo = "";

		try {
			boolean Result = false;
			
			// For GPL, BLL and the default branch, the first number for which Exist_Customer is
			// true wins, and the loop stops there.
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
				// For CBS, every matching set is kept, and the result is a quoted, comma-separated
				// list such as 'C1','C2'.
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
						// This drops the comma left after the last quoted entry.
						if(Selected_PromNo.endsWith(","))
							Selected_PromNo = Selected_PromNo.substring(0, Selected_PromNo.length()-1);
					}
				}
			}
			else{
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
			// On any failure, including a null promType, the result is an empty string, and the
			// cursor is still closed in finally.
			Selected_PromNo = "";
			Function.Msg(context, "ERROR", "PromotionLogic.Set_Promotion : "+ ex.toString());
			Log.e("ERROR","PromotionLogic.Set_Promotion : "+ ex.toString());
			ex.printStackTrace();
		}
		finally
		{
			if(cProm != null)
				cProm.close();
		}
		return Selected_PromNo; 
	}
}
