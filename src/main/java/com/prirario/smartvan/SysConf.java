/*
 * Loads system configuration from the database into static fields and reads single properties by
 * name. GetSysConf copies the columns of the configuration query into the fields, keeping the last
 * row when several come back. GetSystemConf_Value1 and GetSystemConf_Value3 return one column for
 * a property, defaulting to "0" and "" respectively, and Exist_SystemConf reports whether the
 * Value1 query finds any row. The static fields stay null until GetSysConf has read a row, so it
 * must run before they are used.
 */
package com.prirario.smartvan;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class SysConf {


	 /**
	  * Promotion settings are raw column strings; field names differ from column names, e.g.
	  * DiscountPromotionItem1 comes from DiscPromByItem1 and FreePromotionGroup2 from
	  * FreeItemPromByGroup2.
	  */
	 public static String  TargetType;
	 public static String  PromBy;
	 public static String  DiscountPromotionItem1;
	 public static String  DiscountPromotionItem2;
	 public static String  DiscountPromotionItem3;
	 public static String  DiscountPromotionGroup1;
	 public static String  DiscountPromotionGroup2;
	 public static String  DiscountPromotionGroup3;
	 public static String  FreePromotionItem1;
	 public static String  FreePromotionItem2;
	 public static String  FreePromotionItem3;
	 public static String  FreePromotionGroup1;
	 public static String  FreePromotionGroup2;
	 public static String  FreePromotionGroup3;
	 public static String  DirectShipPromotionItem1;
	 public static String  DirectShipPromotionItem2;
	 public static String  DirectShipPromotionItem3;
	 public static String  DirectShipPromotionGroup1;
	 public static String  DirectShipPromotionGroup2;
	 public static String  DirectShipPromotionGroup3;

	 public static String   VATTYPE;
	 public static Double   TaxRate;
	 public static Double   SaftyFactor;
	 public static String   Password;
	 /**
	  * Set true only when a row is read and never set false here, so after an empty result it
	  * keeps its earlier value, or null.
	  */
	 public static Boolean  IsRecord;
	 /**
	  * Filled by a narrowing cast from int, so values above 32767 wrap, e.g. 40000 becomes -25536.
	  */
	 public static short    NumOrder;

	 /**
	  * These two start as "" and are not filled by GetSysConf.
	  */
	 public static String Use_Print_Amphur_Province = "";
	 public static String Use_PrintPrefixAddress = "";


     public static void GetSysConf(Context context){	//Getค้นหาSysConf

         try
         {

			 Cursor cSysConf = DBAdapter.GetSysConf();
             cSysConf.moveToFirst();
			 
             // Each row overwrites all fields, so with several rows the last one wins.
             if (cSysConf.moveToFirst()) {
                 do {

					 	IsRecord                         = true;
					 	VATTYPE                          = cSysConf.getString(cSysConf.getColumnIndex("VATTYPE"));
					 	TaxRate                          = cSysConf.getDouble(cSysConf.getColumnIndex("TaxRate"));
					 	SaftyFactor                      = cSysConf.getDouble(cSysConf.getColumnIndex("SaftyFactor"));
					 	Password                         = cSysConf.getString(cSysConf.getColumnIndex("Password"));
					 	TargetType                       = cSysConf.getString(cSysConf.getColumnIndex("TargetType"));
					  	PromBy                           = cSysConf.getString(cSysConf.getColumnIndex("PromBy"));
					 	DiscountPromotionItem1           = cSysConf.getString(cSysConf.getColumnIndex("DiscPromByItem1"));
					 	DiscountPromotionItem2           = cSysConf.getString(cSysConf.getColumnIndex("DiscPromByItem2"));
					 	DiscountPromotionItem3           = cSysConf.getString(cSysConf.getColumnIndex("DiscPromByItem3"));
					 	DiscountPromotionGroup1          = cSysConf.getString(cSysConf.getColumnIndex("DiscPromByGroup1"));
					 	DiscountPromotionGroup2          = cSysConf.getString(cSysConf.getColumnIndex("DiscPromByGroup2"));
					 	DiscountPromotionGroup3          = cSysConf.getString(cSysConf.getColumnIndex("DiscPromByGroup3"));
					 	FreePromotionItem1               = cSysConf.getString(cSysConf.getColumnIndex("FreeItemPromByItem1"));
					 	FreePromotionItem2               = cSysConf.getString(cSysConf.getColumnIndex("FreeItemPromByItem2"));
					 	FreePromotionItem3               = cSysConf.getString(cSysConf.getColumnIndex("FreeItemPromByItem3"));
					 	FreePromotionGroup1              = cSysConf.getString(cSysConf.getColumnIndex("FreeItemPromByGroup1"));
					 	FreePromotionGroup2              = cSysConf.getString(cSysConf.getColumnIndex("FreeItemPromByGroup2"));
					 	FreePromotionGroup3              = cSysConf.getString(cSysConf.getColumnIndex("FreeItemPromByGroup3"));
					 	DirectShipPromotionItem1         = cSysConf.getString(cSysConf.getColumnIndex("DirectShipPromByItem1"));
					 	DirectShipPromotionItem2         = cSysConf.getString(cSysConf.getColumnIndex("DirectShipPromByItem2"));
					 	DirectShipPromotionItem3         = cSysConf.getString(cSysConf.getColumnIndex("DirectShipPromByItem3"));
					 	DirectShipPromotionGroup1        = cSysConf.getString(cSysConf.getColumnIndex("DirectShipPromByGroup1"));
					 	DirectShipPromotionGroup2        = cSysConf.getString(cSysConf.getColumnIndex("DirectShipPromByGroup2"));
					 	DirectShipPromotionGroup3        = cSysConf.getString(cSysConf.getColumnIndex("DirectShipPromByGroup3"));
					  	NumOrder                         = (short) cSysConf.getInt(cSysConf.getColumnIndex("NumOrder"));
				  	 		
										
                 } while (cSysConf.moveToNext());

             }
             cSysConf.close();
         }
         catch (Exception ex) {
             // Fields read before the failure keep their new values; the rest keep whatever they
             // held before.
             Function.Msg(context, "ERROR", "ERROR IN CODE GetSysConf)(SysConf): " + ex.toString());
             Log.e("ERROR", "ERROR IN CODE(GetSysConf)(SysConf): " + ex.toString());
             ex.printStackTrace();
         }


     }	// ค้นหาSysConf

	/**
	 * Returns Value1 of the last matching row, or "0" when no row matches, the value is empty, or
	 * an error occurs.
	 */
	public static String GetSystemConf_Value1(Context context, String iPropertyName){	//Getค้นหาSysConf

		String xResult = "0";
		try
		{
			Cursor cSystemConf_Value1 = DBAdapter.GetSystemConf_Value1(iPropertyName);
			cSystemConf_Value1.moveToFirst();
			if(cSystemConf_Value1.getCount()>0){
				if (cSystemConf_Value1.moveToFirst()) {
					do {

						xResult = cSystemConf_Value1.getString(cSystemConf_Value1.getColumnIndex("Value1"));

					} while (cSystemConf_Value1.moveToNext());
				}
			}else{
				xResult = "0";
			}
			cSystemConf_Value1.close();

			// If getString returned null, isEmpty throws, which lands in the catch: the error is
			// shown and the result is "0".
			if(xResult.isEmpty()){
				xResult = "0";
			}
			if(xResult.equals("")){
				xResult = "0";
			}

		}
		catch (Exception ex) {
			Function.Msg(context, "ERROR", "ERROR IN CODE GetSystemConf_Value1)(SysConf): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(GetSystemConf_Value1)(SysConf): " + ex.toString());
			ex.printStackTrace();
			xResult = "0";
		}

		return xResult;
	}// ค้นหาSysConf

	/**
	 * Returns Value3 of the last matching row or "" when none matches or an error occurs; a null
	 * column value is passed through unchanged.
	 */
	public static String GetSystemConf_Value3(Context context, String iPropertyName){	//Getค้นหาSysConf

		String xResult = "";

		try
		{
			Cursor cSystemConf_Value3 = DBAdapter.GetSystemConf_Value3(iPropertyName);
			cSystemConf_Value3.moveToFirst();
			if(cSystemConf_Value3.getCount()>0){
				if (cSystemConf_Value3.moveToFirst()) {
					do {
						xResult = cSystemConf_Value3.getString(cSystemConf_Value3.getColumnIndex("Value3"));
					} while (cSystemConf_Value3.moveToNext());
				}
			}else{
				xResult = "";
			}
			cSystemConf_Value3.close();

		}
		catch (Exception ex) {
			Function.Msg(context, "ERROR", "ERROR IN CODE GetSystemConf_Value3)(SysConf): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(GetSystemConf_Value3)(SysConf): " + ex.toString());
			ex.printStackTrace();
			xResult = "";
		}

		return xResult;
	}// ค้นหาSysConf

	/**
	 * Uses the Value1 query, so true means at least one row exists for the property, whatever its
	 * value holds.
	 */
	public static Boolean Exist_SystemConf(Context context, String iPropertyName){	//Getค้นหาSysConf

		Boolean result = false;
		try
		{
			Cursor cSystemConf_Value1 = DBAdapter.GetSystemConf_Value1(iPropertyName);
			cSystemConf_Value1.moveToFirst();
			if(cSystemConf_Value1.getCount()>0){
				result = true;
			}else{
				result = false;
			}
			cSystemConf_Value1.close();

		}
		catch (Exception ex) {
			Function.Msg(context, "ERROR", "ERROR IN CODE Exist_SystemConf)(SysConf): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Exist_SystemConf)(SysConf): " + ex.toString());
			ex.printStackTrace();
			result = false;
		}

		return result;
	}// ค้นหาSysConf


}
