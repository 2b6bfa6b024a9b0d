/*
 * Holds one van-stock row in static fields and moves it between the database and callers.
 * Get_StockOnVan fills StockOnVanRecord for a van and item, or zeroes it with IsRecord false when
 * no row matches. Save_StockOnVan then reads the same static fields and, depending on IsRecord,
 * updates the matching row or inserts a full new one. A load must come before a save so IsRecord,
 * VanNo and ItemCode are set, and since the record is shared process-wide, each load replaces the
 * previous one.
 */
package com.prirario.smartvan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class StockOnVan {

    /**
     * Outcome of the latest Save_StockOnVan call; being static it is shared by all callers and
     * overwritten on every save.
     */
    private static Boolean result = false;
    private static Integer record = 0;

	 /**
	  * Every field is static, so there is only one record per process; until Get_StockOnVan runs,
	  * all fields are null.
	  */
	 public static class StockOnVanRecord
	 {
		  public static String VanNo;
		  public static String ItemCode;
		  public static Integer PackSize;
		  public static Integer OnhandQty;
		  public static Double  OnhandAmt;
		  public static Integer BFQty;
		  public static Double  BFAmt;
          public static Double  NetCost;
		  public static Integer MinStock;
		  public static Integer MaxStock;
		  public static Integer DamageQty;
		  /**
		   * True when the last load found a row; Save_StockOnVan uses it to choose between update
		   * and insert.
		   */
		  public static Boolean IsRecord;
	 }

	 // Loads the stock of one item on a van into StockOnVanRecord
	 public static void Get_StockOnVan(Context context, String iVanNo, String iItemCode){
         Cursor cStockOnVan = null;
         try{

			 cStockOnVan = DBAdapter.Get_StockOnVan(iVanNo, iItemCode);
             cStockOnVan.moveToFirst();
             // When several rows match, each pass overwrites the fields, so the last row read is
             // the one kept.
             if(cStockOnVan.getCount()>0){
				if (cStockOnVan.moveToFirst()) {
					do {

                        StockOnVanRecord.IsRecord        = true;
						StockOnVanRecord.VanNo      = iVanNo;
						StockOnVanRecord.ItemCode   = iItemCode;
						StockOnVanRecord.PackSize	= cStockOnVan.getInt(cStockOnVan.getColumnIndex("PackSize"));
                        StockOnVanRecord.OnhandQty  = cStockOnVan.getInt(cStockOnVan.getColumnIndex("OnhandQty"));
                        StockOnVanRecord.OnhandAmt  = cStockOnVan.getDouble(cStockOnVan.getColumnIndex("OnhandAmt"));
                        StockOnVanRecord.BFQty      = cStockOnVan.getInt(cStockOnVan.getColumnIndex("BFQty"));
                        StockOnVanRecord.BFAmt      = cStockOnVan.getDouble(cStockOnVan.getColumnIndex("BFAmt"));
                        StockOnVanRecord.NetCost    = cStockOnVan.getDouble(cStockOnVan.getColumnIndex("NetCost"));
                        StockOnVanRecord.MinStock   = cStockOnVan.getInt(cStockOnVan.getColumnIndex("MinStock"));
                        StockOnVanRecord.MaxStock   = cStockOnVan.getInt(cStockOnVan.getColumnIndex("MaxStock"));
                        StockOnVanRecord.DamageQty  = cStockOnVan.getInt(cStockOnVan.getColumnIndex("DamageQty"));

					} while (cStockOnVan.moveToNext());
				}

             }else{

			    // No matching row: quantities and amounts are zeroed but the requested van and
			    // item are kept, so a following save inserts a new row under that key.
			    StockOnVanRecord.IsRecord = false;
				StockOnVanRecord.VanNo		= iVanNo;
				StockOnVanRecord.ItemCode 	= iItemCode;
				StockOnVanRecord.PackSize	= 0;
				StockOnVanRecord.OnhandQty	= 0;
				StockOnVanRecord.OnhandAmt	= 0.0;
				StockOnVanRecord.BFQty		= 0;
				StockOnVanRecord.BFAmt		= 0.0;
                StockOnVanRecord.NetCost    = 0.0;
				StockOnVanRecord.MinStock   = 0;
				StockOnVanRecord.MaxStock   = 0;
                StockOnVanRecord.DamageQty  = 0;

             }

         }catch(Exception ex){						 //Error Handling
             // On failure the message is shown and logged; fields assigned before the error keep
             // their new values, the rest keep their old ones.
             Function.Msg(context, "ERROR", "ERROR IN CODE Get_StockOnVan)(StockOnVan): " + ex.toString());
             Log.e("ERROR", "ERROR IN CODE(Get_StockOnVan)(StockOnVan): " + ex.toString());
             ex.printStackTrace();
         }finally{
             // The null check covers DBAdapter throwing before the cursor is assigned; otherwise
             // the cursor is closed on both success and error.
             if(cStockOnVan != null){
                 cStockOnVan.close();
             }
         }
	 }

	 // Updates the existing stock row or inserts a new one from StockOnVanRecord
	 public static Boolean Save_StockOnVan(Context context){

         // Read once before branching so the update and insert paths both stamp last_modified with
         // the same value.
         String lastmodified = RBS.LastModifiled(context);

         try{

             ContentValues cvStock = new ContentValues();

             // An update writes only OnhandQty, DamageQty and last_modified; PackSize, amounts,
             // cost and min/max stay as stored.
             if(StockOnVanRecord.IsRecord){
                 cvStock.put("OnhandQty", StockOnVanRecord.OnhandQty);
                 cvStock.put("DamageQty", StockOnVanRecord.DamageQty);
                 cvStock.put("last_modified", lastmodified);
                 // Single quotes are doubled so the values stay inside the SQL literals, e.g. item
                 // A'B becomes 'A''B'; String.valueOf turns a null into the text "null".
                 String xWhereClause = " VanNo = '" + String.valueOf(StockOnVanRecord.VanNo).replace("'", "''") + "' and ItemCode = '" + String.valueOf(StockOnVanRecord.ItemCode).replace("'", "''") + "'";
				 result = DBAdapter.ExecuteNonQuery_Update(context, "StockOnVan", xWhereClause, cvStock);
             }else{
                 cvStock.put("VanNo", StockOnVanRecord.VanNo);
                 cvStock.put("ItemCode", StockOnVanRecord.ItemCode);
                 cvStock.put("PackSize", StockOnVanRecord.PackSize);
                 cvStock.put("OnhandQty", StockOnVanRecord.OnhandQty);
                 cvStock.put("OnhandAmt", StockOnVanRecord.OnhandAmt);
                 cvStock.put("BFQty", StockOnVanRecord.BFQty);
                 cvStock.put("BFAmt", StockOnVanRecord.BFAmt);
                 cvStock.put("NetCost", StockOnVanRecord.NetCost);
                 cvStock.put("MinStock", StockOnVanRecord.MinStock);
                 cvStock.put("MaxStock", StockOnVanRecord.MaxStock);
                 cvStock.put("DamageQty", StockOnVanRecord.DamageQty);
                 cvStock.put("last_modified", lastmodified);
                 result = DBAdapter.ExecuteNonQuery_Insert(context, "StockOnVan", cvStock);
             }

         }catch(Exception ex){						   //Error Handling
             // Any exception makes the method return false.
             result = false;
             Function.Msg(context, "ERROR", "ERROR IN CODE(Save_StockOnVan)(StockOnVan): " + ex.toString());
             Log.e("ERROR", "ERROR IN CODE(Save_StockOnVan)(StockOnVan): " + ex.toString());
             ex.printStackTrace();
         }


         return  result;
	 }




}
