/*
 * Keeps one current customer and that customer's promotion choices in static fields, loads them
 * from the local database through DBAdapter, and adds lookups and updates around that customer.
 * GetCustomer fills the profile fields, including the CustNo and ShopTypeCode that the promotion
 * resolvers read later, so it has to run before them. A loader fills private candidate promotion
 * numbers, three each for discount, free item and direct ship, by item and by group. The resolvers
 * then try each trio against Promotion.GetPromotionHeader for RBS.CurrentDate and keep the first
 * PromNo found in the public Use fields. Get_Promotion_By_Attribute asks
 * PromotionLogic.Set_Promotion for each type code instead. The other methods are single lookups, a
 * GPS save, a credit balance update and cursor queries, and each one catches its own errors and
 * returns an empty, false or null default.
 */
package com.prirario.smartvan;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Every field is static, so there is one current customer for the whole process, and each
 * GetCustomer call overwrites the previous customer's values.
 */
public class Customer {
	/**
	 * Set to false at the start of GetCustomer and to true once a matching row is being read, so
	 * callers can check it before they use the profile fields.
	 */
	public static Boolean IsRecord;
	public static String CustNo;
	public static String CustName;
	public static String ShopTypeCode;
	public static String Contact1;
	public static String Contact2;
	public static String Addr1;
	public static String Addr2;
	public static String Postcode;
	public static String AmphurCode;
	public static String ProvCode;
	public static String Address;
	public static String Status;
	public static String PayType;
	public static String TimeIn;
	public static String TimeOut;
	public static String CardID;
	public static Boolean CheckTime;
	public static Short Card;
	public static String Phone;
	public static String Note;
	public static Short Term;
	public static Double Limit;
	public static Double Balance;
	public static Double AvgSale;
	public static Short AvgItem;
	public static Short OneTime;
	public static String BillDiscountNo;
	public static String UseBillDiscount;
	public static String Email;
	public static String Latitude;
	public static String Longtitude;
	public static Double OnhandPoint;
	public static Double TotalSalesAmt;
	public static String GroupCode;
	public static String BusinessType;
	public static String Value1;
	public static String Value2;
	public static String Value3;
	public static String Tumbol;
	/**
	 * Written by GetShopTypeDiscSeq and by GetPromotionByShopType(Context, String). It keeps its
	 * old value when those queries return no rows.
	 */
	public static String ShopTypeDiscSeq;
	/**
	 * GetCustomerPromotion_PriceList resets DiscSeq and PriceListNo to empty, and
	 * GetCustomerDiscount may overwrite them afterwards. Get_Promotion_By_Attribute can also set
	 * PriceListNo through PromotionLogic.
	 */
	public static String DiscSeq;
	public static String PriceListNo;
	/**
	 * Becomes true once any customer promotion or customer discount row is read. Only
	 * GetCustomerPromotion_PriceList sets it back to false.
	 */
	public static Boolean HasPromotion;
	/**
	 * Candidate promotion numbers, three per kind, that the resolver methods try in the order 1,
	 * 2, 3. GetCustomerPromotion_PriceList or GetPromotionByShopType(Context, String) fills them,
	 * and they stay null until one of those runs.
	 */
	private static String DiscountPromotionItem1;
	private static String DiscountPromotionItem2;
	private static String DiscountPromotionItem3;
	/**
	 * Set to 1 when the customer promotion row holds the literal FREEMIUM in its second discount
	 * item column, and likewise SP_PRODUCT_IsAllow for SP_PRODUCT in the third; otherwise each is
	 * 0.
	 */
	public static Short FREEMIUM_IsAllow;
	public static Short SP_PRODUCT_IsAllow;
	private static String DiscountPromotionGroup1;
	private static String DiscountPromotionGroup2;
	private static String DiscountPromotionGroup3;

	private static String FreePromotionItem1;
	private static String FreePromotionItem2;
	private static String FreePromotionItem3;
	private static String FreePromotionGroup1;
	private static String FreePromotionGroup2;
	private static String FreePromotionGroup3;

	private static String DirectShipPromotionItem1;
	private static String DirectShipPromotionItem2;
	private static String DirectShipPromotionItem3;
	private static String DirectShipPromotionGroup1;
	private static String DirectShipPromotionGroup2;

	private static String DirectShipPromotionGroup3;

	/**
	 * Resolved promotion numbers. They start as empty strings, so a read before any resolver runs
	 * gives empty text rather than null, and each resolver writes empty text when no candidate
	 * matches.
	 */
	public static String UseDiscPromotionItem = "";
	public static String UseDiscPromotionGroup = "";
	public static String UseFreePromotionItem = "";
	public static String UseFreePromotionGroup = "";
	public static String UseDirectShipPromotionItem = "";
	public static String UseDirectShipPromotionGroup = "";
	public static String UsePromotionPriceList = "";
	public static String UseComboSet = "";
	public static String TaxID;
	public static String TaxBranchID;
	/**
	 * Scratch fields shared by Exist_CustomerAttribute, Select_PriceList and Select_BillDiscount,
	 * which overwrite them on each call. Update_CreditBalance declares locals with the same names
	 * that hide these fields.
	 */
	private static Boolean result;
	private static String cmdtext;
	/**
	 * Loads one customer row into the static fields. When no row matches, IsRecord is false and
	 * every other field keeps its previous value.
	 */
	public static void GetCustomer(Context context,String iCustNo){
		// Cleared first, so a missing row, or an exception raised before the row is read, reports
		// no record.
		IsRecord = false;

		try{
			Cursor cCustomer = DBAdapter.GetCustomer(iCustNo);
			// The count check followed by moveToFirst skips every assignment when the result is
			// empty. Only the first row is used, even if the query returns several.
			if (cCustomer.getCount() > 0)
			{	   
				if (cCustomer.moveToFirst())
				{
			     	IsRecord = true;
				    // CustNo takes the requested number itself, not a column from the row.
				    CustNo=iCustNo;
					CustName=cCustomer.getString(cCustomer.getColumnIndex("CustName"));
					ShopTypeCode=cCustomer.getString(cCustomer.getColumnIndex("ShopTypeCode"));
					Contact1=cCustomer.getString(cCustomer.getColumnIndex("Contact1"));
					Contact2=cCustomer.getString(cCustomer.getColumnIndex("Contact2"));
					Addr1=cCustomer.getString(cCustomer.getColumnIndex("Addr1"));
					Addr2=cCustomer.getString(cCustomer.getColumnIndex("Addr2"));
					Postcode=cCustomer.getString(cCustomer.getColumnIndex("Postcode"));
					AmphurCode = cCustomer.getString(cCustomer.getColumnIndex("AmphurCode"));
     				ProvCode = cCustomer.getString(cCustomer.getColumnIndex("ProvCode"));
					Phone=cCustomer.getString(cCustomer.getColumnIndex("Phone"));
					Status=cCustomer.getString(cCustomer.getColumnIndex("Status"));
			 		PayType = cCustomer.getString(cCustomer.getColumnIndex("PayType"));
		 			// Read with getInt and then cast down to short, so a stored value outside the
		 			// short range wraps; for example 70000 becomes 4464. AvgItem is read the same
		 			// way, while OneTime uses getShort directly.
		 			Term = (short)cCustomer.getInt(cCustomer.getColumnIndex("Term"));
	 				// The credit limit comes from the CLimit column, not from a column named
	 				// Limit.
	 				Limit = cCustomer.getDouble(cCustomer.getColumnIndex("CLimit"));
	 				Balance = cCustomer.getDouble(cCustomer.getColumnIndex("Balance")); 
					AvgSale = cCustomer.getDouble(cCustomer.getColumnIndex("AvgSale"));
					AvgItem = (short)cCustomer.getInt(cCustomer.getColumnIndex("AvgItem"));
					OneTime = cCustomer.getShort(cCustomer.getColumnIndex("OneTime"));
					Email = cCustomer.getString(cCustomer.getColumnIndex("Email"));
					Latitude = cCustomer.getString(cCustomer.getColumnIndex("Latitude"));
					Longtitude = cCustomer.getString(cCustomer.getColumnIndex("Longtitude"));
					OnhandPoint = cCustomer.getDouble(cCustomer.getColumnIndex("OnhandPoint"));
					TotalSalesAmt = cCustomer.getDouble(cCustomer.getColumnIndex("TotalSalesAmt"));
					GroupCode = cCustomer.getString(cCustomer.getColumnIndex("GroupCode"));
					BusinessType = cCustomer.getString(cCustomer.getColumnIndex("BusinessType"));
					Value1 = cCustomer.getString(cCustomer.getColumnIndex("Value1"));
					Value2 = cCustomer.getString(cCustomer.getColumnIndex("Value2"));
					Value3 = cCustomer.getString(cCustomer.getColumnIndex("Value3"));
					Tumbol = cCustomer.getString(cCustomer.getColumnIndex("Tumbol"));
					TaxID = cCustomer.getString(cCustomer.getColumnIndex("TaxID"));
					TaxBranchID = cCustomer.getString(cCustomer.getColumnIndex("TaxBranchID"));
				}
			}
				
			// Closed once reading ends, whether or not a row matched.
			cCustomer.close();
		} catch(Exception e){
			// Failures show a message through Function.Msg and are logged. The method returns
			// nothing, so callers have to rely on IsRecord.
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetCustomer)(Customer): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetCustomer): " + e.toString());
			e.printStackTrace();;
		}
		
	}
	/**
	 * Loads the customer's PRL promotion row into DiscSeq, PriceListNo and the eighteen private
	 * candidate fields. It first resets them all to empty, so a customer with no row ends with
	 * HasPromotion false and only empty candidates to resolve.
	 */
	public static void GetCustomerPromotion_PriceList(Context context,String iCustNo){
		HasPromotion = false;
		DiscSeq = "";
		PriceListNo = "";
		DiscountPromotionItem1 = "";
		DiscountPromotionItem2 = "";
		DiscountPromotionItem3 = "";
		// Both flags are reset along with the candidates and recomputed for each row below.
		FREEMIUM_IsAllow = 0;SP_PRODUCT_IsAllow = 0;
		DiscountPromotionGroup1 = "";
		DiscountPromotionGroup2 = "";
		DiscountPromotionGroup3 = "";
		FreePromotionItem1 = "";
		FreePromotionItem2 = "";
		FreePromotionItem3 = "";
		FreePromotionGroup1 = "";
		FreePromotionGroup2 = "";
	    FreePromotionGroup3 = "";
		DirectShipPromotionItem1 = "";
		DirectShipPromotionItem2 = "";
		DirectShipPromotionItem3 = "";
		DirectShipPromotionGroup1 = "";
		DirectShipPromotionGroup2 = "";		   
		DirectShipPromotionGroup3 = "";
			   
		try{
			Cursor cCustomerPomotion = DBAdapter.GetCustomerPromotion(iCustNo,"PRL");
			cCustomerPomotion.moveToFirst();
			if (cCustomerPomotion.getCount() > 0)
				{
				   if (cCustomerPomotion.moveToFirst())
				   {
				     // Every row is visited and each one overwrites the same fields, so when there
				     // are several rows the last row's values are kept.
				     do{
						   HasPromotion = true;
						   DiscSeq = cCustomerPomotion.getString(cCustomerPomotion.getColumnIndex("DiscSeq"));
						   PriceListNo = cCustomerPomotion.getString(cCustomerPomotion.getColumnIndex("PriceListNo"));
						   DiscountPromotionItem1 = cCustomerPomotion.getString(cCustomerPomotion.getColumnIndex("DiscPromByItem1"));
						   DiscountPromotionItem2 = cCustomerPomotion.getString(cCustomerPomotion.getColumnIndex("DiscPromByItem2"));
						   DiscountPromotionItem3 = cCustomerPomotion.getString(cCustomerPomotion.getColumnIndex("DiscPromByItem3"));
						   // The literal comes first, so a null column gives false instead of
						   // throwing. For example, DiscPromByItem2 equal to FREEMIUM gives
						   // FREEMIUM_IsAllow 1, and any other or null value gives 0. SP_PRODUCT
						   // is tested the same way on the third item, and both values still count
						   // as candidates.
						   if ("FREEMIUM".equals(DiscountPromotionItem2)){
						      FREEMIUM_IsAllow = (short) 1;
						   } else {
							   FREEMIUM_IsAllow = 0;
						   }
						   if ("SP_PRODUCT".equals(DiscountPromotionItem3)){
						      SP_PRODUCT_IsAllow = (short) 1;
						   } else {
							   SP_PRODUCT_IsAllow = 0;
						   }
						   DiscountPromotionGroup1 = cCustomerPomotion.getString(cCustomerPomotion.getColumnIndex("DiscPromByGroup1"));
						   DiscountPromotionGroup2 = cCustomerPomotion.getString(cCustomerPomotion.getColumnIndex("DiscPromByGroup2"));
						   DiscountPromotionGroup3 = cCustomerPomotion.getString(cCustomerPomotion.getColumnIndex("DiscPromByGroup3"));
						   FreePromotionItem1 = cCustomerPomotion.getString(cCustomerPomotion.getColumnIndex("FreeItemPromByItem1"));
						   FreePromotionItem2 = cCustomerPomotion.getString(cCustomerPomotion.getColumnIndex("FreeItemPromByItem2"));
						   FreePromotionItem3 = cCustomerPomotion.getString(cCustomerPomotion.getColumnIndex("FreeItemPromByItem3"));
						   FreePromotionGroup1 = cCustomerPomotion.getString(cCustomerPomotion.getColumnIndex("FreeItemPromByGroup1"));
						   FreePromotionGroup2 = cCustomerPomotion.getString(cCustomerPomotion.getColumnIndex("FreeItemPromByGroup2"));
						   FreePromotionGroup3 = cCustomerPomotion.getString(cCustomerPomotion.getColumnIndex("FreeItemPromByGroup3"));
						   DirectShipPromotionItem1 = cCustomerPomotion.getString(cCustomerPomotion.getColumnIndex("DirectShipPromByItem1"));
						   DirectShipPromotionItem2 = cCustomerPomotion.getString(cCustomerPomotion.getColumnIndex("DirectShipPromByItem2"));
						   DirectShipPromotionItem3 = cCustomerPomotion.getString(cCustomerPomotion.getColumnIndex("DirectShipPromByItem3"));
						   DirectShipPromotionGroup1 = cCustomerPomotion.getString(cCustomerPomotion.getColumnIndex("DirectShipPromByGroup1"));
						   DirectShipPromotionGroup2 = cCustomerPomotion.getString(cCustomerPomotion.getColumnIndex("DirectShipPromByGroup2"));		   
						   DirectShipPromotionGroup3 = cCustomerPomotion.getString(cCustomerPomotion.getColumnIndex("DirectShipPromByGroup3"));
				     }while(cCustomerPomotion.moveToNext());

				   }
				}
			cCustomerPomotion.close();
		} catch(Exception e){
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetCustomerPromotion)(Customer): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetCustomerPromotion): " + e.toString());
			e.printStackTrace();;
		}
	}
	/**
	 * Reads DiscSeq for the given shop type code into ShopTypeDiscSeq. The last row wins when
	 * several match, and ShopTypeDiscSeq is left unchanged when none match.
	 */
	public static void GetShopTypeDiscSeq(Context context,String iCustNoShopType){
		   try{
				   Cursor cShopTypeDiscSeq = DBAdapter.GetShopTypeDiscSeq(iCustNoShopType);
				   cShopTypeDiscSeq.moveToFirst();
				   if (cShopTypeDiscSeq.getCount() > 0)
					{
					   if (cShopTypeDiscSeq.moveToFirst()){
						     do{
		 			    	   ShopTypeDiscSeq = cShopTypeDiscSeq.getString(cShopTypeDiscSeq.getColumnIndex("DiscSeq"));
		  				     }while(cShopTypeDiscSeq.moveToNext());
					   }
			    	}
				   cShopTypeDiscSeq.close();
		   } catch(Exception e){
				Function.Msg(context, "ERROR", "ERROR IN CODE(GetShopTypeDiscSeq)(Customer): " + e.toString());
				Log.e("ERROR", "ERROR IN CODE(GetShopTypeDiscSeq): " + e.toString());
				e.printStackTrace();;
			}			
	 }

	/**
	 * Fills ShopTypeDiscSeq and the eighteen candidate fields from the shop type's promotion row
	 * instead of the customer's. Nothing is reset first, so with no row the candidates from the
	 * previous load stay. HasPromotion, DiscSeq, PriceListNo and the FREEMIUM and SP_PRODUCT flags
	 * are not touched.
	 */
	public static void GetPromotionByShopType(Context context,String iShopType){

		   try{
				   Cursor cPromotionByShopType = DBAdapter.GetPromotionByShopType(iShopType);
				   cPromotionByShopType.moveToFirst();
				   if (cPromotionByShopType.getCount() > 0)
					{
					   if (cPromotionByShopType.moveToFirst()){
						     do{
			 			    	   // Reads the same candidate column names as the customer
			 			    	   // promotion load, so both loaders feed the same resolver
			 			    	   // chains.
			 			    	   ShopTypeDiscSeq = cPromotionByShopType.getString(cPromotionByShopType.getColumnIndex("DiscSeq"));
							       DiscountPromotionItem1 = cPromotionByShopType.getString(cPromotionByShopType.getColumnIndex("DiscPromByItem1"));
							       DiscountPromotionItem2 = cPromotionByShopType.getString(cPromotionByShopType.getColumnIndex("DiscPromByItem2"));
							       DiscountPromotionItem3 = cPromotionByShopType.getString(cPromotionByShopType.getColumnIndex("DiscPromByItem3"));
							       DiscountPromotionGroup1 = cPromotionByShopType.getString(cPromotionByShopType.getColumnIndex("DiscPromByGroup1"));
							       DiscountPromotionGroup2 = cPromotionByShopType.getString(cPromotionByShopType.getColumnIndex("DiscPromByGroup2"));
							       DiscountPromotionGroup3 = cPromotionByShopType.getString(cPromotionByShopType.getColumnIndex("DiscPromByGroup3"));
							       FreePromotionItem1 = cPromotionByShopType.getString(cPromotionByShopType.getColumnIndex("FreeItemPromByItem1"));
							       FreePromotionItem2 = cPromotionByShopType.getString(cPromotionByShopType.getColumnIndex("FreeItemPromByItem2"));
							       FreePromotionItem3 = cPromotionByShopType.getString(cPromotionByShopType.getColumnIndex("FreeItemPromByItem3"));
							       FreePromotionGroup1 = cPromotionByShopType.getString(cPromotionByShopType.getColumnIndex("FreeItemPromByGroup1"));
							       FreePromotionGroup2 = cPromotionByShopType.getString(cPromotionByShopType.getColumnIndex("FreeItemPromByGroup2"));
							       FreePromotionGroup3 = cPromotionByShopType.getString(cPromotionByShopType.getColumnIndex("FreeItemPromByGroup3"));
							       DirectShipPromotionItem1 = cPromotionByShopType.getString(cPromotionByShopType.getColumnIndex("DirectShipPromByItem1"));
							       DirectShipPromotionItem2 = cPromotionByShopType.getString(cPromotionByShopType.getColumnIndex("DirectShipPromByItem2"));
							       DirectShipPromotionItem3 = cPromotionByShopType.getString(cPromotionByShopType.getColumnIndex("DirectShipPromByItem3"));
							       DirectShipPromotionGroup1 = cPromotionByShopType.getString(cPromotionByShopType.getColumnIndex("DirectShipPromByGroup1"));
							       DirectShipPromotionGroup2 = cPromotionByShopType.getString(cPromotionByShopType.getColumnIndex("DirectShipPromByGroup2"));		   
							       DirectShipPromotionGroup3 = cPromotionByShopType.getString(cPromotionByShopType.getColumnIndex("DirectShipPromByGroup3"));
							      
		  				     }while(cPromotionByShopType.moveToNext());
		
					   }
			    	}
				   cPromotionByShopType.close();
		   } catch(Exception e){
				Function.Msg(context, "ERROR", "ERROR IN CODE(GetPromotionByShopType)(Customer): " + e.toString());
				Log.e("ERROR", "ERROR IN CODE(GetPromotionByShopType): " + e.toString());
				e.printStackTrace();;
			}			
	 }
	
	/**
	 * Sets HasPromotion, DiscSeq and PriceListNo from the customer's discount rows, with the last
	 * row winning. When there is no row, all three keep their previous values.
	 */
	public static void GetCustomerDiscount(Context context,String iCustNo){
		   try{
				   Cursor cCustomerDiscount = DBAdapter.GetCustomerDiscount(iCustNo);
				   cCustomerDiscount.moveToFirst();
				   if (cCustomerDiscount.getCount() > 0)
					{
					   if (cCustomerDiscount.moveToFirst()){
						     do{
		 			    	   HasPromotion = true;
						       DiscSeq = cCustomerDiscount.getString(cCustomerDiscount.getColumnIndex("DiscSeq"));
						       PriceListNo = cCustomerDiscount.getString(cCustomerDiscount.getColumnIndex("PriceListNo"));
		  				     }while(cCustomerDiscount.moveToNext());
		
					   }
			    	}
				   cCustomerDiscount.close();
		   } catch(Exception e){
				Function.Msg(context, "ERROR", "ERROR IN CODE(GetCustomerDiscount)(Customer): " + e.toString());
				Log.e("ERROR", "ERROR IN CODE(GetCustomerDiscount): " + e.toString());
				e.printStackTrace();;
			}			
	 }
	
		/**
		 * Resolves promotions from the customer's own PRL row. It reads the static CustNo and
		 * ShopTypeCode, so GetCustomer must load the customer first.
		 */
		public static void GetPromotionByCustomer(Context context){
			   try{
					// This load resets the candidates first, so the chains below see only this
					// customer's values or empty strings.
					GetCustomerPromotion_PriceList(context,CustNo);
					GetShopTypeDiscSeq(context,ShopTypeCode);
					// Each kind uses the same fallback: try candidate 1 for RBS.CurrentDate, then
					// 2, then 3, and stop at the first lookup that sets
					// Promotion.PromotionHeader.IsRecord. For example, if item 1 finds no header
					// and item 2 does, item 3 is never queried and UseDiscPromotionItem takes the
					// PromNo left by the item 2 lookup.
					Promotion.GetPromotionHeader(context,"DCI",DiscountPromotionItem1,RBS.CurrentDate);
					if (Promotion.PromotionHeader.IsRecord==false){
						Promotion.GetPromotionHeader(context,"DCI",DiscountPromotionItem2,RBS.CurrentDate);
						if (Promotion.PromotionHeader.IsRecord==false){
							Promotion.GetPromotionHeader(context,"DCI",DiscountPromotionItem3,RBS.CurrentDate);			
						}
					}
					// Reads whatever the last lookup in the chain left in
					// Promotion.PromotionHeader. It must come right after the chain, before the
					// next kind's lookups overwrite that shared header.
					if (Promotion.PromotionHeader.IsRecord){
						UseDiscPromotionItem = Promotion.PromotionHeader.PromNo;
					}else{
						UseDiscPromotionItem = "";		   
					}
		
					// The codes DCI, DCG, FRI, FRG, DSI and DSG pair with the Item and Group
					// candidates of the discount, free and direct ship kinds, in that order.
					Promotion.GetPromotionHeader(context,"DCG",DiscountPromotionGroup1,RBS.CurrentDate);
					if (Promotion.PromotionHeader.IsRecord==false){
						Promotion.GetPromotionHeader(context,"DCG",DiscountPromotionGroup2,RBS.CurrentDate);
						if (Promotion.PromotionHeader.IsRecord==false){
							Promotion.GetPromotionHeader(context,"DCG",DiscountPromotionGroup3,RBS.CurrentDate);			
						}
					}
					
					if (Promotion.PromotionHeader.IsRecord){
						UseDiscPromotionGroup = Promotion.PromotionHeader.PromNo;
					}else{
						UseDiscPromotionGroup = "";		   
					}
					
					Promotion.GetPromotionHeader(context,"FRI",FreePromotionItem1,RBS.CurrentDate);
					if (Promotion.PromotionHeader.IsRecord==false){
						Promotion.GetPromotionHeader(context,"FRI",FreePromotionItem2,RBS.CurrentDate);
						if (Promotion.PromotionHeader.IsRecord==false){
							Promotion.GetPromotionHeader(context,"FRI",FreePromotionItem3,RBS.CurrentDate);			
						}
					}
					if (Promotion.PromotionHeader.IsRecord){
						UseFreePromotionItem = Promotion.PromotionHeader.PromNo;
					}else{
						UseFreePromotionItem = "";		   
					}
					
					Promotion.GetPromotionHeader(context,"FRG",FreePromotionGroup1,RBS.CurrentDate);
					if (Promotion.PromotionHeader.IsRecord==false){
						Promotion.GetPromotionHeader(context,"FRG",FreePromotionGroup2,RBS.CurrentDate);
						if (Promotion.PromotionHeader.IsRecord==false){
							Promotion.GetPromotionHeader(context,"FRG",FreePromotionGroup3,RBS.CurrentDate);			
						}
					}
					if (Promotion.PromotionHeader.IsRecord){
						UseFreePromotionGroup = Promotion.PromotionHeader.PromNo;
					}else{
						UseFreePromotionGroup = "";		   
					}
						
					
					// UseDirectShipPromotionItem and UseDirectShipPromotionGroup are the only two
					// Use fields that Get_Promotion_By_Attribute does not set; only these chains
					// write them.
					Promotion.GetPromotionHeader(context,"DSI",DirectShipPromotionItem1,RBS.CurrentDate);
					if (Promotion.PromotionHeader.IsRecord==false){
						Promotion.GetPromotionHeader(context,"DSI",DirectShipPromotionItem2,RBS.CurrentDate);
						if (Promotion.PromotionHeader.IsRecord==false){
							Promotion.GetPromotionHeader(context,"DSI",DirectShipPromotionItem3,RBS.CurrentDate);			
						}
					}
					if (Promotion.PromotionHeader.IsRecord){
						UseDirectShipPromotionItem = Promotion.PromotionHeader.PromNo;
					}else{
						UseDirectShipPromotionItem = "";		   
					}
		
					Promotion.GetPromotionHeader(context,"DSG",DirectShipPromotionGroup1,RBS.CurrentDate);
					if (Promotion.PromotionHeader.IsRecord==false){
						Promotion.GetPromotionHeader(context,"DSG",DirectShipPromotionGroup2,RBS.CurrentDate);
						if (Promotion.PromotionHeader.IsRecord==false){
							Promotion.GetPromotionHeader(context,"DSG",DirectShipPromotionGroup3,RBS.CurrentDate);			
						}
					}
					if (Promotion.PromotionHeader.IsRecord){
						UseDirectShipPromotionGroup = Promotion.PromotionHeader.PromNo;
					}else{
						UseDirectShipPromotionGroup = "";		   
					}
			   } catch(Exception e){
					Function.Msg(context, "ERROR", "ERROR IN CODE(GetPromotionByCustomer)(Customer): " + e.toString());
					Log.e("ERROR", "ERROR IN CODE(GetPromotionByCustomer): " + e.toString());
					e.printStackTrace();;
				}			
		 }		
		/**
		 * Resolves promotions from the shop type's candidates, with the customer's discount row
		 * taking over DiscSeq and PriceListNo. Like GetPromotionByCustomer, it reads CustNo and
		 * ShopTypeCode as set by GetCustomer.
		 */
		public static void GetPromotionByShopType(Context context){

			   try{
					// The shop type loader does not reset the candidates, so a shop type with no
					// promotion row leaves whatever an earlier load stored, and the chains below
					// resolve those values.
					GetPromotionByShopType(context,ShopTypeCode);
					// Runs after the shop type load so the customer's discount values take
					// precedence. The candidates are not changed here.
					GetCustomerDiscount(context,CustNo);
					// Uses the same first-match fallback, kind by kind, as GetPromotionByCustomer.
					Promotion.GetPromotionHeader(context,"DCI",DiscountPromotionItem1,RBS.CurrentDate);
					if (Promotion.PromotionHeader.IsRecord==false){
						Promotion.GetPromotionHeader(context,"DCI",DiscountPromotionItem2,RBS.CurrentDate);
						if (Promotion.PromotionHeader.IsRecord==false){
							Promotion.GetPromotionHeader(context,"DCI",DiscountPromotionItem3,RBS.CurrentDate);			
						}
					}
					if (Promotion.PromotionHeader.IsRecord){
						UseDiscPromotionItem = Promotion.PromotionHeader.PromNo;
					}else{
						UseDiscPromotionItem = "";		   
					}
		
					Promotion.GetPromotionHeader(context,"DCG",DiscountPromotionGroup1,RBS.CurrentDate);
					if (Promotion.PromotionHeader.IsRecord==false){
						Promotion.GetPromotionHeader(context,"DCG",DiscountPromotionGroup2,RBS.CurrentDate);
						if (Promotion.PromotionHeader.IsRecord==false){
							Promotion.GetPromotionHeader(context,"DCG",DiscountPromotionGroup3,RBS.CurrentDate);			
						}
					}
					
					if (Promotion.PromotionHeader.IsRecord){
						UseDiscPromotionGroup = Promotion.PromotionHeader.PromNo;
					}else{
						UseDiscPromotionGroup = "";		   
					}
					
					Promotion.GetPromotionHeader(context,"FRI",FreePromotionItem1,RBS.CurrentDate);
					if (Promotion.PromotionHeader.IsRecord==false){
						Promotion.GetPromotionHeader(context,"FRI",FreePromotionItem2,RBS.CurrentDate);
						if (Promotion.PromotionHeader.IsRecord==false){
							Promotion.GetPromotionHeader(context,"FRI",FreePromotionItem3,RBS.CurrentDate);			
						}
					}
					if (Promotion.PromotionHeader.IsRecord){
						UseFreePromotionItem = Promotion.PromotionHeader.PromNo;
					}else{
						UseFreePromotionItem = "";		   
					}
					
					Promotion.GetPromotionHeader(context,"FRG",FreePromotionGroup1,RBS.CurrentDate);
					if (Promotion.PromotionHeader.IsRecord==false){
						Promotion.GetPromotionHeader(context,"FRG",FreePromotionGroup2,RBS.CurrentDate);
						if (Promotion.PromotionHeader.IsRecord==false){
							Promotion.GetPromotionHeader(context,"FRG",FreePromotionGroup3,RBS.CurrentDate);			
						}
					}
					if (Promotion.PromotionHeader.IsRecord){
						UseFreePromotionGroup = Promotion.PromotionHeader.PromNo;
					}else{
						UseFreePromotionGroup = "";		   
					}
						
					
					Promotion.GetPromotionHeader(context,"DSI",DirectShipPromotionItem1,RBS.CurrentDate);
					if (Promotion.PromotionHeader.IsRecord==false){
						Promotion.GetPromotionHeader(context,"DSI",DirectShipPromotionItem2,RBS.CurrentDate);
						if (Promotion.PromotionHeader.IsRecord==false){
							Promotion.GetPromotionHeader(context,"DSI",DirectShipPromotionItem3,RBS.CurrentDate);			
						}
					}
					if (Promotion.PromotionHeader.IsRecord){
						UseDirectShipPromotionItem = Promotion.PromotionHeader.PromNo;
					}else{
						UseDirectShipPromotionItem = "";		   
					}
		
					Promotion.GetPromotionHeader(context,"DSG",DirectShipPromotionGroup1,RBS.CurrentDate);
					if (Promotion.PromotionHeader.IsRecord==false){
						Promotion.GetPromotionHeader(context,"DSG",DirectShipPromotionGroup2,RBS.CurrentDate);
						if (Promotion.PromotionHeader.IsRecord==false){
							Promotion.GetPromotionHeader(context,"DSG",DirectShipPromotionGroup3,RBS.CurrentDate);			
						}
					}
					if (Promotion.PromotionHeader.IsRecord){
						UseDirectShipPromotionGroup = Promotion.PromotionHeader.PromNo;
					}else{
						UseDirectShipPromotionGroup = "";		   
					}
			   } catch(Exception e){
					Function.Msg(context, "ERROR", "ERROR IN CODE(GetPromotionByShopType)(Customer): " + e.toString());
					Log.e("ERROR", "ERROR IN CODE(GetPromotionByShopType): " + e.toString());
					e.printStackTrace();;
				}			
		 }

		/**
		 * Runs only the six fallback chains on the candidates already in place and loads nothing.
		 * One of the two loaders has to run first; before that, the candidates are still null.
		 */
		public static void GetPromotionByAll(Context context){
			   try{
					Promotion.GetPromotionHeader(context,"DCI",DiscountPromotionItem1,RBS.CurrentDate);
					if (Promotion.PromotionHeader.IsRecord==false){
						Promotion.GetPromotionHeader(context,"DCI",DiscountPromotionItem2,RBS.CurrentDate);
						if (Promotion.PromotionHeader.IsRecord==false){
							Promotion.GetPromotionHeader(context,"DCI",DiscountPromotionItem3,RBS.CurrentDate);			
						}
					}
					if (Promotion.PromotionHeader.IsRecord){
						UseDiscPromotionItem = Promotion.PromotionHeader.PromNo;
					}else{
						UseDiscPromotionItem = "";		   
					}
		
					Promotion.GetPromotionHeader(context,"DCG",DiscountPromotionGroup1,RBS.CurrentDate);
					if (Promotion.PromotionHeader.IsRecord==false){
						Promotion.GetPromotionHeader(context,"DCG",DiscountPromotionGroup2,RBS.CurrentDate);
						if (Promotion.PromotionHeader.IsRecord==false){
							Promotion.GetPromotionHeader(context,"DCG",DiscountPromotionGroup3,RBS.CurrentDate);			
						}
					}
					
					if (Promotion.PromotionHeader.IsRecord){
						UseDiscPromotionGroup = Promotion.PromotionHeader.PromNo;
					}else{
						UseDiscPromotionGroup = "";		   
					}
					
					Promotion.GetPromotionHeader(context,"FRI",FreePromotionItem1,RBS.CurrentDate);
					if (Promotion.PromotionHeader.IsRecord==false){
						Promotion.GetPromotionHeader(context,"FRI",FreePromotionItem2,RBS.CurrentDate);
						if (Promotion.PromotionHeader.IsRecord==false){
							Promotion.GetPromotionHeader(context,"FRI",FreePromotionItem3,RBS.CurrentDate);			
						}
					}
					if (Promotion.PromotionHeader.IsRecord){
						UseFreePromotionItem = Promotion.PromotionHeader.PromNo;
					}else{
						UseFreePromotionItem = "";		   
					}
					
					Promotion.GetPromotionHeader(context,"FRG",FreePromotionGroup1,RBS.CurrentDate);
					if (Promotion.PromotionHeader.IsRecord==false){
						Promotion.GetPromotionHeader(context,"FRG",FreePromotionGroup2,RBS.CurrentDate);
						if (Promotion.PromotionHeader.IsRecord==false){
							Promotion.GetPromotionHeader(context,"FRG",FreePromotionGroup3,RBS.CurrentDate);			
						}
					}
					if (Promotion.PromotionHeader.IsRecord){
						UseFreePromotionGroup = Promotion.PromotionHeader.PromNo;
					}else{
						UseFreePromotionGroup = "";		   
					}
						
					
					Promotion.GetPromotionHeader(context,"DSI",DirectShipPromotionItem1,RBS.CurrentDate);
					if (Promotion.PromotionHeader.IsRecord==false){
						Promotion.GetPromotionHeader(context,"DSI",DirectShipPromotionItem2,RBS.CurrentDate);
						if (Promotion.PromotionHeader.IsRecord==false){
							Promotion.GetPromotionHeader(context,"DSI",DirectShipPromotionItem3,RBS.CurrentDate);			
						}
					}
					if (Promotion.PromotionHeader.IsRecord){
						UseDirectShipPromotionItem = Promotion.PromotionHeader.PromNo;
					}else{
						UseDirectShipPromotionItem = "";		   
					}
		
					Promotion.GetPromotionHeader(context,"DSG",DirectShipPromotionGroup1,RBS.CurrentDate);
					if (Promotion.PromotionHeader.IsRecord==false){
						Promotion.GetPromotionHeader(context,"DSG",DirectShipPromotionGroup2,RBS.CurrentDate);
						if (Promotion.PromotionHeader.IsRecord==false){
							Promotion.GetPromotionHeader(context,"DSG",DirectShipPromotionGroup3,RBS.CurrentDate);			
						}
					}
					if (Promotion.PromotionHeader.IsRecord){
						UseDirectShipPromotionGroup = Promotion.PromotionHeader.PromNo;
					}else{
						UseDirectShipPromotionGroup = "";		   
					}
			   } catch(Exception e){
					Function.Msg(context, "ERROR", "ERROR IN CODE(GetPromotionByAll)(Customer): " + e.toString());
					Log.e("ERROR", "ERROR IN CODE(GetPromotionByAll): " + e.toString());
					e.printStackTrace();;
				}			
		 }

		/**
		 * Resolves promotions for the current CustNo by calling PromotionLogic.Set_Promotion for
		 * each type code, instead of using the candidate chains.
		 */
		public static void Get_Promotion_By_Attribute(Context context) {	
			Log.d("BB", "Get_Promotion_By_Attribute");
			try{

				// Calls equals on RBS.Use_PriceList_From, so a null setting throws, is reported
				// below, and skips every assignment after it.
				if (RBS.Use_PriceList_From.equals("CustomerPromotion")){
					// This branch also resets and refills DiscSeq, HasPromotion and the
					// candidates; the other branch changes only PriceListNo.
					GetCustomerPromotion_PriceList(context, CustNo);
				} else {
					PriceListNo = PromotionLogic.Set_Promotion(context,"GPL",CustNo);
				}
					
				
				// The chained assignment gives BillDiscountNo and UseBillDiscount the same BLL
				// result. UseBillDiscount is set from BLL again at the end of the block.
				BillDiscountNo = UseBillDiscount = PromotionLogic.Set_Promotion(context,"BLL",CustNo);
				
				UsePromotionPriceList =  PromotionLogic.Set_Promotion(context,"PPL",CustNo);
			
				UseDiscPromotionItem =  PromotionLogic.Set_Promotion(context,"DCI",CustNo);
			
				UseDiscPromotionGroup = PromotionLogic.Set_Promotion(context,"DCG",CustNo);
			
				UseFreePromotionItem = PromotionLogic.Set_Promotion(context,"FRI",CustNo);
			
				UseFreePromotionGroup = PromotionLogic.Set_Promotion(context,"FRG",CustNo);
				
				UseComboSet =  PromotionLogic.Set_Promotion(context,"CBS",CustNo);
				
				UseBillDiscount = PromotionLogic.Set_Promotion(context,"BLL",CustNo);
				
			
			} catch(Exception e){
				Function.Msg(context, "ERROR", "Customer.Get_Promotion_By_Attribute : " + e.toString());
				Log.e("ERROR", "Customer.Get_Promotion_By_Attribute : " + e.toString());
				e.printStackTrace();;
			}			
		}
			
		
		/**
		 * Returns the ShopTypeName for a shop type code, taking the last row when several match.
		 * It returns empty text when nothing matches or a step throws.
		 */
		public static String Select_Shoptype(Context context, String iShopType) {
			   String Shoptype = "" ;		   
			   try{
				   Cursor cShoptype = DBAdapter.Select_Shoptype(iShopType);
					cShoptype.moveToFirst();
					if (cShoptype.getCount() > 0)
					{
						if (cShoptype.moveToFirst()){
						     do{			    	 
			 			    	 Shoptype  = cShoptype.getString(cShoptype.getColumnIndex("ShopTypeName"));		 			 
		  				     }while(cShoptype.moveToNext());
						}
					  
				   }else{
					Shoptype = "";
				 }
					
				   cShoptype.close();
			   } catch(Exception e){
					Function.Msg(context, "ERROR", "ERROR IN Select_Shoptype(GetHeaderNetTotal)(Customer): " + e.toString());
					Log.e("ERROR", "ERROR IN CODE(Select_Shoptype)(Customer): " + e.toString());
					e.printStackTrace();;
					// Reset here because a row may already have been read into Shoptype before the
					// failure.
					Shoptype = "" ;		   
				}
			   return Shoptype;
			   
		   }
		
		/**
		 * Returns the Ship column for a customer and ship code, passing isBangkok through to
		 * DBAdapter. The last row wins, and the result is empty on no row or error. The local
		 * Address hides the static Address field, so the static field is not changed.
		 */
		public static String GetCustomerAddress(Context context,String iCustNo,String iShipCode,boolean isBangkok) {
		   String Address = "" ;		   
		   try{
			   Cursor cAddress = DBAdapter.GetCustomerAddress(iCustNo,iShipCode,isBangkok);
			   cAddress.moveToFirst();
				if (cAddress.getCount() > 0)
				{
					if (cAddress.moveToFirst()){
					     do{			    	 
		 			    	 Address  = cAddress.getString(cAddress.getColumnIndex("Ship"));		 			 
	  				     }while(cAddress.moveToNext());
					}
				  
			   }else{
  				     Address = "";
			 }
				
			   cAddress.close();
		   } catch(Exception e){
				Function.Msg(context, "ERROR", "ERROR IN GetCustomerAddress(GetCustomerAddress)(Customer): " + e.toString());
				Log.e("ERROR", "ERROR IN CODE(GetCustomerAddress)(Customer): " + e.toString());
				e.printStackTrace();;
				// Reset because a Ship value may already have been read before the exception.
				Address = "" ;		   
			}
		   return Address;
		   
	   }
		
		
		/**
		 * Works like Select_Shoptype: it returns the last matching ShopTypeName, or empty text on
		 * no row or error.
		 */
		public static String GetShopTypeName(Context context,String iShipCode) {
			   String ShopTypeName = "" ;		   
			   try{
				   Cursor cShopTypeName = DBAdapter.GetShopTypeName(iShipCode);
				   cShopTypeName.moveToFirst();
					if (cShopTypeName.getCount() > 0)
					{
						if (cShopTypeName.moveToFirst()){
						     do{			    	 
			 			    	 ShopTypeName  = cShopTypeName.getString(cShopTypeName.getColumnIndex("ShopTypeName"));		 			 
		  				     }while(cShopTypeName.moveToNext());
						}
					  
				   }else{
	  				     ShopTypeName = "";
				 }
					
				   cShopTypeName.close();
			   } catch(Exception e){
					Function.Msg(context, "ERROR", "ERROR IN GetShopTypeName(GetCustomerAddress)(Customer): " + e.toString());
					Log.e("ERROR", "ERROR IN CODE(GetShopTypeName)(Customer): " + e.toString());
					e.printStackTrace();;
					// Reset because a name may already have been read before the exception.
					ShopTypeName = "" ;		   
				}
			   return ShopTypeName;
			   
		   }	

		/**
		 * Stores GPS data through DBAdapter with the current clock time and the given discrepancy.
		 * It returns DBAdapter's result, or false after an error.
		 */
		public static Boolean SaveCustomerGPS(Context context, Double xDiscrepancy) {
			   Boolean Success = false;
			   try{
				   RBS.SaveLog_byDD("byDD  SaveCustomerGPS>>Start ");
				   // HH:mm gives a 24-hour hour and minute in the device's default time zone; for
				   // example, 2:05 pm becomes 14:05.
				   SimpleDateFormat TimeFormat = new SimpleDateFormat("HH:mm");
				   String time = TimeFormat.format(new Date());
				   Success = DBAdapter.SaveCustomerGPS(context, time,xDiscrepancy);
				   RBS.SaveLog_byDD("byDD  SaveCustomerGPS>>End result=" + Success.toString()  );
				   
				   } catch(Exception e){
					   Function.Msg(context, "ERROR", "ERROR IN SaveCustomerGPS(Customer): " + e.toString());
					   Log.e("ERROR", "ERROR IN CODE(SaveCustomerGPS)(Customer): " + e.toString());				   
					   RBS.SaveLog_byDD("ERROR: Customer.SaveCustomerGPS : " + e.toString());
					   e.printStackTrace();
					   // Besides returning false, the failure path also clears Customer.DiscSeq.
					   Customer.DiscSeq = "";
					   Success = false;
					}
		   
			return Success;
		}
		
		/**
		 * Adds to or subtracts from one customer's stored Balance in a single UPDATE, so the
		 * database computes the new value without reading it first. It returns true when
		 * ExecuteSQL returns normally; any exception, such as unboxing a null xIncrease, gives
		 * false with no message.
		 */
		public static Boolean Update_CreditBalance(Context context,String xCustNo,Double xBalance,Boolean xIncrease) {		   
			   Boolean result = false;
			   try{
				   String cmdtext = " UPDATE Customer SET";
				   if (xIncrease){
					   // xBalance is appended in Double's string form. For example, 150.0 with
					   // xIncrease true and customer C1 gives: UPDATE Customer SET Balance =
					   // Balance + 150.0 WHERE CustNo = 'C1'.
					   cmdtext = cmdtext + " Balance = Balance + " + xBalance ;
				   } else {
					   cmdtext = cmdtext + " Balance = Balance - "  + xBalance;
				   }
				   // sqlEscapeString wraps the value in single quotes and doubles any quote inside
				   // it, so AB'1 becomes 'AB''1'.
				   cmdtext = cmdtext + " WHERE CustNo = " + DatabaseUtils.sqlEscapeString(xCustNo);
				   DBAdapter.ExecuteSQL(context, cmdtext);
				   result = true;
				} catch(Exception e){
					result = false;
				}
			   
			return result;
		}
		
		public static Double Get_Outstanding_Balance(Context context,String xCustNo,String xInvNumber) {		   
			   Double Balance = 0.0;
			   try{
				   String cmdtext = " SELECT (Balance - PayTotal) AS myBalance";
				   cmdtext = cmdtext + " FROM Outstanding";
				   cmdtext = cmdtext + " WHERE CustNo = " + DatabaseUtils.sqlEscapeString(xCustNo);
				   cmdtext = cmdtext + " AND InvNumber = " + DatabaseUtils.sqlEscapeString(xInvNumber);
				   
				   
				} catch(Exception e){
					Balance = 0.0;
					
				}
			   
			return Balance;
		}
		
		/**
		 * Reports whether at least one CustomerAttribute row exists for the customer, and returns
		 * false on no rows or on any error.
		 */
		public static boolean Exist_CustomerAttribute(String xCustNo){
				result = false;
				// Declared outside the try so the finally block can close the cursor on both
				// paths. The null check covers a query that threw before the cursor was assigned.
				Cursor cCustomer = null;
		        try {
		        	
			        cmdtext = " SELECT CustNo FROM CustomerAttribute WHERE CustNo = " + DatabaseUtils.sqlEscapeString(xCustNo);
			        // The cursor is only counted and never read, because only existence matters
			        // here.
			        cCustomer = DBAdapter.ExecuteQuery(cmdtext);
			        if (cCustomer.getCount() > 0){
			        	result = true;
			        } else {
			        	result = false;
			        }
		        } catch (Exception e) {
		        	result = false;
		        	Log.e("ERROR", "Customer.Exist_CustomerAttribute : " + e.toString());
		        	e.printStackTrace();;	
		        } finally{
		       	  	if (cCustomer!= null){
		       	  		cCustomer.close();
		       	  	}
		        }
		        
		        return result;
		}
		
		/**
		 * Returns an open cursor over approved GroupPrice rows whose PriceListNo also appears as a
		 * GPL PromNo in PromProperty, ordered by PriceListNo. The caller owns the cursor and must
		 * close it; null is returned if the query throws.
		 */
		public static Cursor Select_PriceList(Context context){
			Cursor cHeader = null;
			try{
				cmdtext = " SELECT * ";
				cmdtext += " FROM GroupPrice";
				cmdtext += " WHERE Approved = 1 AND PriceListNo IN";
				cmdtext += " (SELECT DISTINCT PromNo FROM PromProperty WHERE PromType = 'GPL')";
				cmdtext += " ORDER BY PriceListNo";
				
				cHeader = DBAdapter.ExecuteQuery(cmdtext);
			} 
			catch (Exception e) 
			{
				Function.Msg(context, "ERROR", "Customer.Select_PriceList : " + e.toString());
				Log.e("ERROR", "Customer.Select_PriceList : " + e.toString());
				e.printStackTrace();;
			}
			return cHeader;
		}
		
		/**
		 * Returns an open cursor, owned by the caller, over approved bill discount headers listed
		 * as BLL in PromProperty, ordered by DiscSeq. It returns null if the query throws.
		 */
		public static Cursor Select_BillDiscount(Context context){
			Cursor cHeader = null;
			try{
				cmdtext = " SELECT * ";
				cmdtext += " FROM DiscSeqHeader";			
				// RBS.CurrentDate goes in as a quoted literal and is compared with BETWEEN on
				// text, so the check relies on the dates sharing one sortable format. Because of
				// the parentheses, Approved = 1 applies to both branches: an approved row counts
				// when the date falls within its start and end dates inclusive, or when
				// IsPromotion is 1.
				cmdtext += " WHERE Approved = 1 AND ('" + RBS.CurrentDate + "' BETWEEN PromoStartDate AND PromoEndDate OR IsPromotion = 1)";
				cmdtext += " AND DiscSeq IN";
				cmdtext += " (SELECT DISTINCT PromNo FROM PromProperty WHERE PromType = 'BLL')";
				cmdtext += " ORDER BY DiscSeq";
				cHeader = DBAdapter.ExecuteQuery(cmdtext);
			
			} 
			catch (Exception e) 
			{
				Function.Msg(context, "ERROR", "Customer.Select_BillDiscount : " + e.toString());
				Log.e("ERROR", "Customer.Select_BillDiscount : " + e.toString());
				e.printStackTrace();;
			}
			return cHeader;
		}

		
		
}
