/*
 * Looks up items, their units and price-list prices in the local database. Single-row lookups
 * either build SQL text in the shared cmdtext or call a DBAdapter helper, then copy the first row
 * into static fields: Products' own item fields, Products.SKU, or Products.UnitOfItem, each with
 * its own IsRecord flag. Callers read those statics after the call returns, so every lookup
 * overwrites what the previous one left, and fields a given path does not assign keep older
 * values. List methods return an open Cursor that the caller must close, or null when building or
 * running the query throws. Every public method catches Exception, shows it through Function.Msg
 * and writes it to the log instead of rethrowing. String arguments placed in quoted literals go
 * through sqlValue, and the class and category selectors treat the codes "-1" and "-2" as menu
 * choices rather than real codes.
 */
package com.prirario.smartvan;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorWindow;
import android.util.Log;

public class Products {

	/**
	 * SQL text most recently built by any method here. Each builder assigns it fresh before
	 * appending clauses, so nothing carries over between calls. Being static, it is one string
	 * shared by every caller and thread.
	 */
	private static String cmdtext;
	
	private static Boolean result;
	
	public static CursorWindow cursorWindow = new CursorWindow(true);
	
	public static String ItemCodeSearch="";
	
	// Doubles single quotes so the value can sit inside a quoted SQL literal.
	private static String sqlValue(String value) {
		// A null value stays null. String concatenation then writes the four letters null between
		// the quotes, so the query looks for that literal text instead of failing. For example,
		// O'Neil becomes O''Neil, which SQLite reads back as O'Neil.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Looks up one item by exact ItemCode and copies its row into the top-level static fields, not
	 * into SKU. HasStock true adds OnhandQty <> 0, which also drops items with no StockOnVan row,
	 * because NULL <> 0 is not true. Only in that branch does iFree add Factor10 = 1; with
	 * HasStock false, iFree is never read. A null HasStock, or a null iFree when HasStock is true,
	 * throws on unboxing and ends in the catch, which resets like a miss.
	 */
	public static void GetProductSKU(Context con,String iItemCode,Boolean HasStock,Boolean iFree){
		Cursor cProduct = null;

		try 
		{
		
			if(HasStock == true){
				
				cmdtext = "  SELECT Item.ItemCode,Item.ItemDesc,Item.Cost,Item.Price,Item.PackSize,Item.ClassCode,Item.CategoryCode,Item.IsCancel,Item.MinStock,Item.MaxStock,Item.VatStatus,Item.UnitName,Item.DiscSeq,Item.Target,Item.Weight,Item.TaxCode " +
							" ,Item.Factor1,Item.Factor2,Item.Factor3,Item.Factor4,Item.Factor5 " +
							" ,Item.Factor6,Item.Factor7,Item.Factor8,Item.Factor9,Item.Factor10 " +
							" ,ifnull(StockOnVan.OnhandQty,0) AS OnhandQty " +
							" ,Item.Mix,Item.IsCase,Item.NoDisc " +
							" FROM Item " +
							" LEFT OUTER JOIN StockOnVan ON Item.ItemCode = StockOnVan.ItemCode " +
							" WHERE Item.ItemCode = '" + sqlValue(iItemCode) + "'" +
							" AND Item.IsCancel = 0 AND StockOnVan.OnhandQty <> 0" ;
	
				if(iFree==true){
					cmdtext += "  AND Item.Factor10 = 1";
				} 
				
				// Both branches end with the same Approved filter and ordering. The ordering
				// matters only when several rows come back, since just the first row is copied.
				cmdtext += " AND Item.Approved = 1 ORDER BY Item.ItemCode";
				
			}else{
				
				cmdtext = "  SELECT Item.ItemCode,Item.ItemDesc,Item.Cost,Item.Price,Item.PackSize,Item.ClassCode,Item.CategoryCode,Item.IsCancel,Item.MinStock,Item.MaxStock,Item.VatStatus,Item.UnitName,Item.DiscSeq,Item.Target,Item.Weight,Item.TaxCode " +
						" ,Item.Factor1,Item.Factor2,Item.Factor3,Item.Factor4,Item.Factor5 " +
						" ,Item.Factor6,Item.Factor7,Item.Factor8,Item.Factor9,Item.Factor10 " +
						" ,ifnull(StockOnVan.OnhandQty,0) AS OnhandQty " +
						" ,Item.Mix,Item.IsCase,Item.NoDisc " +
						" FROM Item " +
						" LEFT OUTER JOIN StockOnVan ON Item.ItemCode = StockOnVan.ItemCode " +
						" WHERE Item.ItemCode = '" + sqlValue(iItemCode) + "'" +
						" AND Item.IsCancel = 0 " ;

				cmdtext += " AND Item.Approved = 1 ORDER BY Item.ItemCode";
				
			}

				// Pauses the calling thread for 200 ms before every query of this lookup. An
				// interrupt during the pause is only printed, and the query still runs.
				try {
					Thread.sleep(200);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			
			cProduct = DBAdapter.ExecuteQuery(cmdtext);
			
			if(cProduct.getCount() > 0){
			
				if (cProduct.moveToFirst()) {
					
		                  // IsRecord becomes true only when the first row can be read. The copies
		                  // that follow overwrite every item field the previous lookup left.
		                  IsRecord = true;
		                  
		            	  ItemCode		= cProduct.getString(cProduct.getColumnIndex("ItemCode"));
		            	  ItemDesc		= cProduct.getString(cProduct.getColumnIndex("ItemDesc"));
		                  Cost			= cProduct.getDouble(cProduct.getColumnIndex("Cost"));
		                  Price			= cProduct.getDouble(cProduct.getColumnIndex("Price"));
		                  PackSize 		= cProduct.getInt(cProduct.getColumnIndex("PackSize"));
		                  ClassCode		= cProduct.getString(cProduct.getColumnIndex("ClassCode"));
		                  CategoryCode	= cProduct.getString(cProduct.getColumnIndex("CategoryCode"));
		                  IsCancel		= cProduct.getString(cProduct.getColumnIndex("IsCancel"));
		                  MinStock		= cProduct.getInt(cProduct.getColumnIndex("MinStock"));
		                  MaxStock		= cProduct.getInt(cProduct.getColumnIndex("MaxStock"));
		                  VatStatus 	= cProduct.getString(cProduct.getColumnIndex("VatStatus"));
		                  UnitName		= cProduct.getString(cProduct.getColumnIndex("UnitName"));
		                  DiscSeq		= cProduct.getInt(cProduct.getColumnIndex("DiscSeq"));
		                  Target		= cProduct.getDouble(cProduct.getColumnIndex("Target"));
		                  Weight		= cProduct.getDouble(cProduct.getColumnIndex("Weight"));
		                  TaxCode		= cProduct.getString(cProduct.getColumnIndex("TaxCode"));
		                  
		                  Factor1 		= cProduct.getDouble(cProduct.getColumnIndex("Factor1"));
		                  Factor2 		= cProduct.getDouble(cProduct.getColumnIndex("Factor2"));
		                  Factor3 		= cProduct.getDouble(cProduct.getColumnIndex("Factor3"));
		                  Factor4 		= cProduct.getDouble(cProduct.getColumnIndex("Factor4"));
		                  Factor5 		= cProduct.getDouble(cProduct.getColumnIndex("Factor5"));
		                  Factor6 		= cProduct.getDouble(cProduct.getColumnIndex("Factor6"));
		                  Factor7 		= cProduct.getDouble(cProduct.getColumnIndex("Factor7"));
		                  Factor8 		= cProduct.getDouble(cProduct.getColumnIndex("Factor8"));
		                  Factor9 		= cProduct.getDouble(cProduct.getColumnIndex("Factor9"));
		                  Factor10 		= cProduct.getDouble(cProduct.getColumnIndex("Factor10"));
		                  
		                  Mix			= cProduct.getShort(cProduct.getColumnIndex("Mix"));
		            	  IsCase		= cProduct.getShort(cProduct.getColumnIndex("IsCase"));
		            	  NoDisc		= cProduct.getShort(cProduct.getColumnIndex("NoDisc"));
		            	  // OnhandQty is wrapped in ifnull(...,0) in this query, so an item
		            	  // without a StockOnVan row reads 0 here rather than NULL.
		            	  OnhandQty		= cProduct.getInt(cProduct.getColumnIndex("OnhandQty"));
				}
			
			}else{
				// A miss resets only these three fields. ItemDesc, prices, factors and the rest
				// keep the previous item's values, so callers must check IsRecord before reading
				// them.
				IsRecord 		= false;
                ItemCode 		= iItemCode;
				OnhandQty 		= 0;
			}
		
		} catch (Exception e) {
			// An error resets the same three fields as a miss, then reports the exception to the
			// user and the log. The finally block still closes the cursor.
			IsRecord 		= false;
			ItemCode 		= iItemCode;
			OnhandQty 		= 0;
			Function.Msg(con,"ERROR", "ERROR IN CODE(Products.GetProductSKU)(Products): "  + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Products.GetProductSKU)(Products): "  + e.toString());
			e.printStackTrace();
			
		} finally {
			if (cProduct != null) {
			 cProduct.close();
			}
		}

	}
	

	
	/**
	 * Result holder for GetProductSKU(Context,String) only. It is separate from the same-named
	 * top-level fields that the other item lookups write. Reading this set after calling a method
	 * that fills the other gives stale or null values.
	 */
	public static class SKU {
		 
		public static Boolean IsRecord;
		 
		public static String ItemCode;
		public static String ItemDesc;
		public static Double Cost;
		public static Double Price;
		public static Integer PackSize;
		public static String ClassCode;
		public static String CategoryCode;
		public static String IsCancel;
		public static Integer MinStock;
		public static Integer MaxStock;
		public static String VatStatus;
		public static String UnitName;
		public static Integer DiscSeq;
		public static Double Target;
		public static Double Weight;
		public static String TaxCode;
		 
		public static Double Factor1;
		public static Double Factor2;
		public static Double Factor3;
		public static Double Factor4;
		public static Double Factor5;
		public static Double Factor6;
		public static Double Factor7;
		public static Double Factor8;
		public static Double Factor9;
		public static Double Factor10;
		 
		public static Short Mix;
		public static Short IsCase;
		public static Short NoDisc;
		public static Integer OnhandQty;
		/**
		 * In the shown code only the miss path of GetProductSKU(Context,String) writes these two
		 * counts, and it sets both to 0.
		 */
		public static Integer OnhandQtyCS;
		public static Integer OnhandQtyPC;
		 
	}
	
	/**
	 * Filled from one Item row by GetProductSKU(Context,String,Boolean,Boolean), Get_ProductSKU
	 * and Get_ProductSKU_CallCard. They stay null until the first successful lookup.
	 */
	public static String ItemCode;
	public static String ItemDesc;
	public static Double Cost;
	public static Double Price;
	public static Integer PackSize;
	public static String ClassCode;
	public static String CategoryCode;
	public static String IsCancel;
	public static Integer MinStock;
	public static Integer MaxStock;
	public static String VatStatus;
	public static String UnitName;
	public static Integer DiscSeq;
	public static Double Target;
	public static Double Weight;
	public static String TaxCode;
	
	public static Double Factor1;
	public static Double Factor2;
	public static Double Factor3;
	public static Double Factor4;
	public static Double Factor5;
	public static Double Factor6;
	public static Double Factor7;
	public static Double Factor8;
	public static Double Factor9;
	public static Double Factor10;
	
	public static Short Mix;
	public static Short IsCase;
	public static Short NoDisc;
	public static Integer OnhandQty;
	public static Integer OnhandQtyCS;
	public static Integer OnhandQtyPC;
	
	/**
	 * Get_ProductSKU and Get_ProductSKU_CallCard clear this before each lookup and set it to true
	 * only on a match.
	 */
	public static Boolean IsRecord;
	
	/**
	 * Result holder shared by every unit lookup below. Each method writes a different subset of
	 * fields, so a field the latest call did not write still holds what an earlier call left. For
	 * example, PriceList survives a later GetUnitOfItem(Context,String,String) call.
	 */
	public static class UnitOfItem {
		
		public static Boolean IsRecord;

		public static String ItemCode;
		public static String UnitCode;
		public static String UnitName;
		public static Double UnitFactor;
		public static Double UnitPrice;
		public static Double UnitCost;
		public static Double PriceList;
		public static Double PriceListCost;
		public static String Barcode;
		public static String CardID;
		public static Short UnitStatus;
	}
	
	/**
	 * Delegates the query to DBAdapter.GetProductSKU and copies the first row into SKU rather than
	 * the top-level fields. Unlike the four-argument overload, the catch leaves SKU untouched, so
	 * after an error IsRecord keeps whatever value it had before.
	 */
	public static void GetProductSKU(Context con,String ItemCode){
		
		Cursor cProductSKU = null;
		
		try {
			
			cProductSKU = DBAdapter.GetProductSKU(ItemCode);
			
			if(cProductSKU.getCount() > 0){
				
				if (cProductSKU.moveToFirst()) {
					
					
		                 SKU.IsRecord 	= true;

		                 SKU.ItemCode	= cProductSKU.getString(cProductSKU.getColumnIndex("ItemCode"));
		                 SKU.ItemDesc	= cProductSKU.getString(cProductSKU.getColumnIndex("ItemDesc"));
		                 SKU.Cost		= cProductSKU.getDouble(cProductSKU.getColumnIndex("Cost"));
		                 SKU.Price		= cProductSKU.getDouble(cProductSKU.getColumnIndex("Price"));
		                 SKU.PackSize 	= cProductSKU.getInt(cProductSKU.getColumnIndex("PackSize"));
		                 SKU.ClassCode	= cProductSKU.getString(cProductSKU.getColumnIndex("ClassCode"));
		                 SKU.CategoryCode= cProductSKU.getString(cProductSKU.getColumnIndex("CategoryCode"));
		                 SKU.IsCancel 	= cProductSKU.getString(cProductSKU.getColumnIndex("IsCancel"));
		                 SKU.MinStock	= cProductSKU.getInt(cProductSKU.getColumnIndex("MinStock"));
		                 SKU.MaxStock	= cProductSKU.getInt(cProductSKU.getColumnIndex("MaxStock"));
		                 SKU.VatStatus	= cProductSKU.getString(cProductSKU.getColumnIndex("VatStatus"));
		                 SKU.UnitName	= cProductSKU.getString(cProductSKU.getColumnIndex("UnitName"));
		                 SKU.DiscSeq	= cProductSKU.getInt(cProductSKU.getColumnIndex("DiscSeq"));
		                 SKU.Target		= cProductSKU.getDouble(cProductSKU.getColumnIndex("Target"));
		                 SKU.Weight		= cProductSKU.getDouble(cProductSKU.getColumnIndex("Weight"));
		                 SKU.TaxCode	= cProductSKU.getString(cProductSKU.getColumnIndex("TaxCode"));

		                 SKU.Factor1 	= cProductSKU.getDouble(cProductSKU.getColumnIndex("Factor1"));
		                 SKU.Factor2 	= cProductSKU.getDouble(cProductSKU.getColumnIndex("Factor2"));
		                 SKU.Factor3 	= cProductSKU.getDouble(cProductSKU.getColumnIndex("Factor3"));
		                 SKU.Factor4 	= cProductSKU.getDouble(cProductSKU.getColumnIndex("Factor4"));
		                 SKU.Factor5 	= cProductSKU.getDouble(cProductSKU.getColumnIndex("Factor5"));
		                 SKU.Factor6 	= cProductSKU.getDouble(cProductSKU.getColumnIndex("Factor6"));
		                 SKU.Factor7 	= cProductSKU.getDouble(cProductSKU.getColumnIndex("Factor7"));
		                 SKU.Factor8 	= cProductSKU.getDouble(cProductSKU.getColumnIndex("Factor8"));
		                 SKU.Factor9 	= cProductSKU.getDouble(cProductSKU.getColumnIndex("Factor9"));
		                 SKU.Factor10 	= cProductSKU.getDouble(cProductSKU.getColumnIndex("Factor10"));

		              	 SKU.Mix		= cProductSKU.getShort(cProductSKU.getColumnIndex("Mix"));
		            	 SKU.IsCase		= cProductSKU.getShort(cProductSKU.getColumnIndex("IsCase"));
		            	 SKU.NoDisc		= cProductSKU.getShort(cProductSKU.getColumnIndex("NoDisc"));
		            	 SKU.OnhandQty	= cProductSKU.getInt(cProductSKU.getColumnIndex("OnhandQty"));
				}
			
			}else{
				 
				 // On a miss the code is echoed back, IsCancel is set to the text "0", and all
				 // three stock counts are set to 0. Description, prices and factors keep the
				 // previous item's values.
				 SKU.IsRecord 		= false;
	             SKU.ItemCode 		= ItemCode;
	             SKU.IsCancel 		= "0";
	   		     SKU.OnhandQty 		= 0;
	   		     SKU.OnhandQtyCS 	= 0;
	   		     SKU.OnhandQtyPC 	= 0;
			}
		
		} catch (Exception e) {
			Function.Msg(con,"ERROR", "ERROR IN CODE(GetProductSKU)(Products): "  + e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetProductSKU)(Products): "  + e.toString());
			e.printStackTrace();
			
		} finally {
			if (cProductSKU != null) {
				cProductSKU.close();
			}
			
		}

	}
	
	/**
	 * Finds a unit of ItemCode through DBAdapter.GetUnitOfItemByUnitFactor and copies the first
	 * row into UnitOfItem, including UnitCode but not UnitStatus. A miss clears UnitCode to "" but
	 * leaves the name, factor and prices from before. An error leaves UnitOfItem exactly as it
	 * was.
	 */
	public static void GetUnitOfItemByUnitFactor(Context con,String ItemCode,Double UnitFactor){
		
		Cursor cUnitOfItem = null;
		
		try {
		
			cUnitOfItem = DBAdapter.GetUnitOfItemByUnitFactor(ItemCode,UnitFactor);
			// This first moveToFirst only positions the cursor. The count check below decides the
			// outcome, and moveToFirst runs again before any column is read.
			cUnitOfItem.moveToFirst();
			
			if(cUnitOfItem.getCount() > 0){
				
				if (cUnitOfItem.moveToFirst()) {
					
					
					  UnitOfItem.IsRecord = true;
					  UnitOfItem.ItemCode=ItemCode;
					  UnitOfItem.UnitCode = cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitCode"));
					  UnitOfItem.UnitName = cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitName"));
					  UnitOfItem.UnitFactor = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitFactor"));
					  UnitOfItem.UnitPrice = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitPrice"));
					  UnitOfItem.UnitCost = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitCost"));
				}
			
			}else{
				UnitOfItem.IsRecord = false;
				UnitOfItem.ItemCode=ItemCode;
				UnitOfItem.UnitCode="";
			}
		
		} catch (Exception e) {
			Function.Msg(con,"ERROR", "ERROR IN CODE(GetUnitOfItemByUnitFactor)(Products): "  + e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetUnitOfItemByUnitFactor)(Products): "  + e.toString());
			e.printStackTrace();
			
		} finally {
			if (cUnitOfItem != null) {
				cUnitOfItem.close();
			}
		}
	}

	/**
	 * Copies the row returned by DBAdapter.Get_DefaultUnit into UnitOfItem, and unlike the factor
	 * lookups it also sets UnitStatus. On a miss only IsRecord and ItemCode change, so UnitCode
	 * and the prices still describe the previously looked-up unit.
	 */
	public static void Get_DefaultUnit(Context con,String ItemCode){
		
		Cursor cUnitOfItem = null;
		
		try {
		
			cUnitOfItem = DBAdapter.Get_DefaultUnit(ItemCode);
			cUnitOfItem.moveToFirst();
			
			if(cUnitOfItem.getCount() > 0){
				
				if (cUnitOfItem.moveToFirst()) {
					
					  UnitOfItem.IsRecord = true;
					  UnitOfItem.ItemCode=ItemCode;
					  UnitOfItem.UnitCode = cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitCode"));
					  UnitOfItem.UnitName = cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitName"));
					  UnitOfItem.UnitFactor = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitFactor"));
					  UnitOfItem.UnitPrice = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitPrice"));
					  UnitOfItem.UnitCost = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitCost"));
					  UnitOfItem.UnitStatus = cUnitOfItem.getShort(cUnitOfItem.getColumnIndex("UnitStatus"));
				}
			
			}else{
				UnitOfItem.IsRecord = false;
				UnitOfItem.ItemCode=ItemCode;
			}
		
		} catch (Exception e) {
			Function.Msg(con,"ERROR", "ERROR IN CODE(Get_DefaultUnit)(Products): "  + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_DefaultUnit)(Products): "  + e.toString());
			e.printStackTrace();
		} finally {
			if (cUnitOfItem != null) {
				cUnitOfItem.close();
			}
		}
	}
	

	/**
	 * Passes ItemCode and iUnitName to DBAdapter.Get_UnitCode and copies the first row, UnitCode
	 * and UnitStatus included, into UnitOfItem. The miss and error handling is the same as
	 * Get_DefaultUnit.
	 */
	public static void Get_UnitCode(Context con,String ItemCode,String iUnitName){
		
		Cursor cUnitOfItem = null;
		
		try {
		
			cUnitOfItem = DBAdapter.Get_UnitCode(ItemCode,iUnitName);
			cUnitOfItem.moveToFirst();
			
			if(cUnitOfItem.getCount() > 0){
				
				if (cUnitOfItem.moveToFirst()) {
					
					  UnitOfItem.IsRecord = true;
					  UnitOfItem.ItemCode=ItemCode;
					  UnitOfItem.UnitCode = cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitCode"));
					  UnitOfItem.UnitName = cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitName"));
					  UnitOfItem.UnitFactor = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitFactor"));
					  UnitOfItem.UnitPrice = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitPrice"));
					  UnitOfItem.UnitCost = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitCost"));
					  UnitOfItem.UnitStatus = cUnitOfItem.getShort(cUnitOfItem.getColumnIndex("UnitStatus"));
				}
			
			}else{
				UnitOfItem.IsRecord = false;
				UnitOfItem.ItemCode=ItemCode;
			}
		
		} catch (Exception e) {
			Function.Msg(con,"ERROR", "ERROR IN CODE(Get_DefaultUnit)(Products): "  + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_DefaultUnit)(Products): "  + e.toString());
			e.printStackTrace();
		} finally {
			if (cUnitOfItem != null) {
				cUnitOfItem.close();
			}
		}
	}
	
	
	/**
	 * Reads one unit through DBAdapter.GetUnitOfItem. On both a hit and a miss,
	 * UnitOfItem.UnitCode comes from the UnitCode argument rather than from the row. A miss keeps
	 * the name, factor and prices from the previous lookup.
	 */
	public static void GetUnitOfItem(Context con,String ItemCode,String UnitCode){
		
		Cursor cUnitOfItem = null;
		
		try {
		
			cUnitOfItem = DBAdapter.GetUnitOfItem(ItemCode,UnitCode);
			cUnitOfItem.moveToFirst();
			
			if(cUnitOfItem.getCount() > 0){
				
				if (cUnitOfItem.moveToFirst()) {
					
					  UnitOfItem.IsRecord = true;
					  UnitOfItem.ItemCode=ItemCode;
					  UnitOfItem.UnitCode = UnitCode;
					  UnitOfItem.UnitName = cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitName"));
					  UnitOfItem.UnitFactor = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitFactor"));
					  UnitOfItem.UnitPrice = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitPrice"));
					  UnitOfItem.UnitCost = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitCost"));
				}
			
			}else{
				UnitOfItem.IsRecord = false;
				UnitOfItem.ItemCode=ItemCode;
				UnitOfItem.UnitCode = UnitCode;
			}
		
		} catch (Exception e) {
			Function.Msg(con,"ERROR", "ERROR IN CODE(GetUnitOfItem)(Products): "  + e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetUnitOfItem)(Products): "  + e.toString());
			e.printStackTrace();
		} finally {
			if (cUnitOfItem != null) {
				cUnitOfItem.close();
			}
		}
	}
	
	/**
	 * Runs its own query for one unit of one item and also resolves the group price for
	 * iPriceListNo. The result lands in UnitOfItem.PriceList and PriceListCost next to the unit's
	 * own price and cost.
	 */
	public static void GetUnitOfItem(Context con,String iPriceListNo,String ItemCode,String UnitCode){
		
		Cursor cUnitOfItem = null;
		
		try {

				// PriceList falls back from the group price to the unit's own price, and
				// PriceListCost from the group price to the unit's cost. With UnitPrice 50,
				// UnitCost 40 and a group row priced 45, both become 45; with no group row for
				// iPriceListNo they are 50 and 40. RTRIM on both sides of every comparison lets
				// codes padded with trailing spaces still match.
				cmdtext = " SELECT UI.ItemCode,UI.UnitCode,UI.UnitFactor,UI.UnitPrice,UI.UnitCost " +
		            " ,ifnull(PL.UnitPrice,UI.UnitPrice) AS PriceList " +
		            " ,ifnull(PL.UnitPrice,UI.UnitCost) AS PriceListCost " +
		            " ,Unit.UnitName " +
		            " FROM UnitOfItem UI " +
		            " INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode) " +
		            " LEFT OUTER JOIN GroupPriceList PL ON RTRIM(UI.ItemCode) = RTRIM(PL.ItemCode) AND RTRIM(UI.UnitCode) = RTRIM(PL.UnitCode) AND RTRIM(PL.PriceListNo) = '"+sqlValue(iPriceListNo)+"' " +
		            " WHERE RTRIM(UI.ItemCode) = '" + sqlValue(ItemCode) + "' AND RTRIM(UI.UnitCode) = '" + sqlValue(UnitCode) + "'";
	            
				// Same 200 ms pause as in GetProductSKU. An interrupt is printed and the query
				// runs anyway.
				try {
					Thread.sleep(200);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				
		    cUnitOfItem = DBAdapter.ExecuteQuery(cmdtext);
		    	
			if(cUnitOfItem.getCount() > 0){
				
				if (cUnitOfItem.moveToFirst()) {
					
					  UnitOfItem.IsRecord = true;
					  UnitOfItem.ItemCode=ItemCode;
					  UnitOfItem.UnitCode = UnitCode;
					  UnitOfItem.UnitName = cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitName"));
					  UnitOfItem.UnitFactor = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitFactor"));
					  UnitOfItem.UnitPrice = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitPrice"));
					  UnitOfItem.UnitCost = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitCost"));
					  UnitOfItem.PriceList = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("PriceList"));
					  UnitOfItem.PriceListCost = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("PriceListCost"));
				}
			
			}else{
				// A miss keeps the name, factor, prices and both price-list values from the
				// previous lookup. Get_UnitOfItem_PriceList runs the same query without the pause
				// and zeroes them instead.
				UnitOfItem.IsRecord = false;
				UnitOfItem.ItemCode=ItemCode;
				UnitOfItem.UnitCode=UnitCode;
			}
		
		} catch (Exception e) {
			Function.Msg(con,"ERROR", "ERROR IN CODE(GetUnitOfItem)(Products): "  + e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetUnitOfItem)(Products): "  + e.toString());
			e.printStackTrace();
			
		} finally {
			if (cUnitOfItem != null) {
				cUnitOfItem.close();
			}
		}
	}
	
	/**
	 * Behaves like the Double overload, except that the factor reaches DBAdapter as text. Which
	 * overload runs depends on the static type of the argument at the call site.
	 */
	public static void GetUnitOfItemByUnitFactor(Context con,String ItemCode,String UnitFactor){
		
		Cursor cUnitFactor = null;
		
		try {
		
			cUnitFactor = DBAdapter.GetUnitOfItemByUnitFactor(ItemCode,UnitFactor);
			cUnitFactor.moveToFirst();
			
			if(cUnitFactor.getCount() > 0){
				
				if (cUnitFactor.moveToFirst()) {
					
					
					  UnitOfItem.IsRecord = true;
					  UnitOfItem.ItemCode=ItemCode;
					  UnitOfItem.UnitCode = cUnitFactor.getString(cUnitFactor.getColumnIndex("UnitCode"));
					  UnitOfItem.UnitName = cUnitFactor.getString(cUnitFactor.getColumnIndex("UnitName"));
					  UnitOfItem.UnitFactor = cUnitFactor.getDouble(cUnitFactor.getColumnIndex("UnitFactor"));
					  UnitOfItem.UnitPrice = cUnitFactor.getDouble(cUnitFactor.getColumnIndex("UnitPrice"));
					  UnitOfItem.UnitCost = cUnitFactor.getDouble(cUnitFactor.getColumnIndex("UnitCost"));
				}
			
			}else{
				UnitOfItem.IsRecord = false;
				UnitOfItem.ItemCode=ItemCode;
				UnitOfItem.UnitCode="";
			}
		
		} catch (Exception e) {
			Function.Msg(con,"ERROR", "ERROR IN CODE(GetUnitOfItemByUnitFactor)(Products): "  + e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetUnitOfItemByUnitFactor)(Products): "  + e.toString());
			e.printStackTrace();
			
		} finally {
			if (cUnitFactor != null) {
				cUnitFactor.close();
			}
		}
	}
	
	/**
	 * Copies the first row from DBAdapter.GetBigUnit into UnitOfItem. On a miss only IsRecord and
	 * ItemCode change, so UnitCode and the prices keep their last values.
	 */
	public static void GetBigUnit(Context con,String ItemCode){
		
		Cursor cBigUnit = null;
		
		try {
		
			cBigUnit = DBAdapter.GetBigUnit(ItemCode);
			cBigUnit.moveToFirst();
			
			if(cBigUnit.getCount() > 0){
				
				if (cBigUnit.moveToFirst()) {
					
					
					  UnitOfItem.IsRecord = true;
					  UnitOfItem.ItemCode=ItemCode;
					  UnitOfItem.UnitCode = cBigUnit.getString(cBigUnit.getColumnIndex("UnitCode"));
					  UnitOfItem.UnitName = cBigUnit.getString(cBigUnit.getColumnIndex("UnitName"));
					  UnitOfItem.UnitFactor = cBigUnit.getDouble(cBigUnit.getColumnIndex("UnitFactor"));
					  UnitOfItem.UnitPrice = cBigUnit.getDouble(cBigUnit.getColumnIndex("UnitPrice"));
					  UnitOfItem.UnitCost = cBigUnit.getDouble(cBigUnit.getColumnIndex("UnitCost"));
				}
			
			}else{
				UnitOfItem.IsRecord = false;
				UnitOfItem.ItemCode=ItemCode;
			}
		
		} catch (Exception e) {
			Function.Msg(con,"ERROR", "ERROR IN CODE(GetUnitOfItem)(Products): "  + e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetUnitOfItem)(Products): "  + e.toString());
			e.printStackTrace();
			
		} finally {
			if (cBigUnit != null) {
				cBigUnit.close();
			}
		}
	}
	
	/**
	 * Returns the UnitCode of the first row from DBAdapter.Get_UnitCode_Factor1, or "" when no row
	 * matches or the query throws. Unlike the void lookups, it never touches UnitOfItem.
	 */
	public static String Get_UnitCode_Factor1(Context con,String iItemCode) {
		
		Cursor cDefault = null;
		String iDefault="";

		try{
		
			cDefault = DBAdapter.Get_UnitCode_Factor1(iItemCode);
			
			if(cDefault.getCount() > 0){

					if (cDefault.moveToFirst()) 
					{
						iDefault = cDefault.getString(cDefault.getColumnIndex("UnitCode"));

					}
			}else{
				iDefault = "";
			}
		
		} catch (Exception e) {
			Function.Msg(con,"ERROR", "ERROR IN CODE(Get_UnitCode_Factor1)(Products): "  + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_UnitCode_Factor1)(Products): "  + e.toString());
			e.printStackTrace();
			iDefault="";
		} finally {
			if (cDefault != null) {
				cDefault.close();
			}
		}
		
		return iDefault;

	}
	
	/**
	 * Same contract as Get_UnitCode_Factor1, backed by DBAdapter.Get_UnitCode_Default. Callers get
	 * "" on a miss or an error and cannot tell the two apart.
	 */
	public static String Get_UnitCode_Default(Context con,String iItemCode) {
		
		Cursor cDefault = null;
		String iDefault="";

		try{
		
			cDefault = DBAdapter.Get_UnitCode_Default(iItemCode);
			
			if(cDefault.getCount() > 0){

					if (cDefault.moveToFirst()) 
					{
						iDefault = cDefault.getString(cDefault.getColumnIndex("UnitCode"));

					}
			}else{
				iDefault = "";
			}
		
		} catch (Exception e) {
			Function.Msg(con,"ERROR", "ERROR IN CODE(Get_UnitCode_Default)(Products): "  + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_UnitCode_Default)(Products): "  + e.toString());
			e.printStackTrace();
			iDefault="";
		} finally {
			if (cDefault != null) {
				cDefault.close();
			}
		}
		
		return iDefault;

	}
	
	/**
	 * Same contract as Get_UnitCode_Default, but keyed by a barcode instead of an item code.
	 */
	public static String Get_UnitCode_DefaultBarcode(Context con,String iBarcode) {
		
		Cursor cDefault = null;
		String iDefault="";

		try{
		
			cDefault = DBAdapter.Get_UnitCode_DefaultBarcode(iBarcode);
			cDefault.moveToFirst();
			
			if(cDefault.getCount() > 0){
					
					if (cDefault.moveToFirst()) 
					{
						iDefault = cDefault.getString(cDefault.getColumnIndex("UnitCode"));

					}
			}else{
				iDefault = "";
			}
		} catch (Exception e) {
			Function.Msg(con,"ERROR", "ERROR IN CODE(Get_UnitCode_Default)(Products): "  + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_UnitCode_Default)(Products): "  + e.toString());
			e.printStackTrace();
			iDefault="";
		} finally {
			if (cDefault != null) {
				cDefault.close();
			}
		}
		
		return iDefault;

	}
	
	public static String GetUnitName(Context con,String UnitCode) {
		
		Cursor ciUnitName = null;
		String iUnitName="";

		try{
		
			ciUnitName = DBAdapter.GetUnitName(UnitCode);
			ciUnitName.moveToFirst();
			
			if(ciUnitName.getCount() > 0){
					if (ciUnitName.moveToFirst()) 
					{		
						
		                // The loop visits every row and overwrites iUnitName each time, so the
		                // last row wins. If the cursor held BOX then PCS, the method returns PCS.
		                do { 
		                	iUnitName 	= ciUnitName.getString(ciUnitName.getColumnIndex("UnitName"));
		                	
		                } while(ciUnitName.moveToNext());     
		                
					}
			}else{
					iUnitName = "";
			}
		
		} catch (Exception e) {
			Function.Msg(con,"ERROR", "ERROR IN CODE(GetUnitName)(Products): "  + e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetUnitName)(Products): "  + e.toString());
			e.printStackTrace();
			iUnitName="";
		} finally {
			if (ciUnitName != null) {
				ciUnitName.close();
			}
		}
		
		return iUnitName;

	}
	
/**
 * xItemCode is trimmed and compared with RTRIM of the stored code, so trailing spaces on either
 * side are ignored, and leading ones only on the argument. A null xItemCode throws inside the try
 * and only shows the error. A miss or error sets IsRecord to false and leaves every other field as
 * the previous lookup set them. OnhandQty has no ifnull, so an item without a stock row gives a NULL
 * column.
 */
public static void Get_ProductSKU(Context con,String xItemCode){
		IsRecord = false;
		
		Cursor cProduct = null;
		
		try {
			
			// Unlike GetProductSKU(Context,String,Boolean,Boolean), this lookup has no stock
			// filter, no free-item filter and no pause. Items with no stock on the van still
			// match.
			cmdtext = " SELECT Item.ItemCode,Item.ItemDesc,Item.Cost,Item.Price,Item.PackSize,Item.ClassCode,Item.CategoryCode " +
										" ,Item.IsCancel,Item.MinStock,Item.MaxStock,Item.VatStatus,Item.UnitName,Item.DiscSeq,Item.Target,Item.Weight,Item.TaxCode " +
										" ,Item.Factor1,Item.Factor2,Item.Factor3,Item.Factor4,Item.Factor5 " +
										" ,Item.Factor6,Item.Factor7,Item.Factor8,Item.Factor9,Item.Factor10 " +
										" ,Item.Mix,Item.IsCase,Item.NoDisc " +
										" ,StockOnVan.OnhandQty "  +
										" FROM Item " +
										" LEFT OUTER JOIN StockOnVan ON Item.ItemCode = StockOnVan.ItemCode " +
										" WHERE RTRIM(Item.ItemCode) = '" + sqlValue(xItemCode.trim()) + "'" +
										" AND Item.IsCancel = 0" +
										" AND Item.Approved = 1" +
										" ORDER BY Item.ItemCode" ;	
			
			cProduct = DBAdapter.ExecuteQuery(cmdtext);
		
			if(cProduct.getCount() > 0){
			
				if (cProduct.moveToFirst()) {
					
					IsRecord = true;
					
					ItemCode		= cProduct.getString(cProduct.getColumnIndex("ItemCode"));
	            	ItemDesc		= cProduct.getString(cProduct.getColumnIndex("ItemDesc"));
	                Cost			= cProduct.getDouble(cProduct.getColumnIndex("Cost"));
	                Price			= cProduct.getDouble(cProduct.getColumnIndex("Price"));
	                PackSize 		= cProduct.getInt(cProduct.getColumnIndex("PackSize"));
	                ClassCode		= cProduct.getString(cProduct.getColumnIndex("ClassCode"));
	                CategoryCode	= cProduct.getString(cProduct.getColumnIndex("CategoryCode"));
	                IsCancel		= cProduct.getString(cProduct.getColumnIndex("IsCancel"));
	                MinStock		= cProduct.getInt(cProduct.getColumnIndex("MinStock"));
	                MaxStock		= cProduct.getInt(cProduct.getColumnIndex("MaxStock"));
	                VatStatus 		= cProduct.getString(cProduct.getColumnIndex("VatStatus"));
	                UnitName		= cProduct.getString(cProduct.getColumnIndex("UnitName"));
	                DiscSeq			= cProduct.getInt(cProduct.getColumnIndex("DiscSeq"));
	                Target			= cProduct.getDouble(cProduct.getColumnIndex("Target"));
	                Weight			= cProduct.getDouble(cProduct.getColumnIndex("Weight"));
	                TaxCode			= cProduct.getString(cProduct.getColumnIndex("TaxCode"));
	                  
	                Factor1 		= cProduct.getDouble(cProduct.getColumnIndex("Factor1"));
	                Factor2 		= cProduct.getDouble(cProduct.getColumnIndex("Factor2"));
	                Factor3 		= cProduct.getDouble(cProduct.getColumnIndex("Factor3"));
	                Factor4 		= cProduct.getDouble(cProduct.getColumnIndex("Factor4"));
	                Factor5 		= cProduct.getDouble(cProduct.getColumnIndex("Factor5"));
	                Factor6 		= cProduct.getDouble(cProduct.getColumnIndex("Factor6"));
	                Factor7 		= cProduct.getDouble(cProduct.getColumnIndex("Factor7"));
	                Factor8 		= cProduct.getDouble(cProduct.getColumnIndex("Factor8"));
	                Factor9 		= cProduct.getDouble(cProduct.getColumnIndex("Factor9"));
	                Factor10 		= cProduct.getDouble(cProduct.getColumnIndex("Factor10"));
	                  
	                Mix				= cProduct.getShort(cProduct.getColumnIndex("Mix"));
	            	IsCase			= cProduct.getShort(cProduct.getColumnIndex("IsCase"));
	            	NoDisc			= cProduct.getShort(cProduct.getColumnIndex("NoDisc"));
	            	OnhandQty		= cProduct.getInt(cProduct.getColumnIndex("OnhandQty"));
				}
			
			}
		
		} catch (Exception ex) {
			Function.Msg(con,"ERROR", "ERROR IN CODE(Get_ProductSKU)(Products): "  + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_ProductSKU)(Products): "  + ex.toString());
			ex.printStackTrace();
		} finally {
			if (cProduct != null) {
				cProduct.close();
			}
			
		}

	}

	/**
	 * Same lookup as Get_ProductSKU, but it accepts IsCancel 2 as well as 0. Items that
	 * Get_ProductSKU rejects with IsCancel 2 still load here into the same top-level fields. The
	 * trimming, the clearing of IsRecord first and the stale fields on a miss are all the same.
	 */
	public static void Get_ProductSKU_CallCard(Context con,String xItemCode){
		IsRecord = false;
	
		Cursor cProduct = null;
		
		try {
			
			cmdtext = " SELECT Item.ItemCode,Item.ItemDesc,Item.Cost,Item.Price,Item.PackSize,Item.ClassCode,Item.CategoryCode " +
										" ,Item.IsCancel,Item.MinStock,Item.MaxStock,Item.VatStatus,Item.UnitName,Item.DiscSeq,Item.Target,Item.Weight,Item.TaxCode " +
										" ,Item.Factor1,Item.Factor2,Item.Factor3,Item.Factor4,Item.Factor5 " +
										" ,Item.Factor6,Item.Factor7,Item.Factor8,Item.Factor9,Item.Factor10 " +
										" ,Item.Mix,Item.IsCase,Item.NoDisc " +
										" ,StockOnVan.OnhandQty "  +
										" FROM Item " +
										" LEFT OUTER JOIN StockOnVan ON Item.ItemCode = StockOnVan.ItemCode " +
										" WHERE RTRIM(Item.ItemCode) = '" + sqlValue(xItemCode.trim()) + "'" +
										" AND Item.IsCancel IN (0,2)" +
										" AND Item.Approved = 1" +
										" ORDER BY Item.ItemCode" ;	
			
			cProduct = DBAdapter.ExecuteQuery(cmdtext);
		
			if(cProduct.getCount() > 0){
			
				if (cProduct.moveToFirst()) {
					
					IsRecord = true;
					
					ItemCode		= cProduct.getString(cProduct.getColumnIndex("ItemCode"));
	            	ItemDesc		= cProduct.getString(cProduct.getColumnIndex("ItemDesc"));
	                Cost			= cProduct.getDouble(cProduct.getColumnIndex("Cost"));
	                Price			= cProduct.getDouble(cProduct.getColumnIndex("Price"));
	                PackSize 		= cProduct.getInt(cProduct.getColumnIndex("PackSize"));
	                ClassCode		= cProduct.getString(cProduct.getColumnIndex("ClassCode"));
	                CategoryCode	= cProduct.getString(cProduct.getColumnIndex("CategoryCode"));
	                IsCancel		= cProduct.getString(cProduct.getColumnIndex("IsCancel"));
	                MinStock		= cProduct.getInt(cProduct.getColumnIndex("MinStock"));
	                MaxStock		= cProduct.getInt(cProduct.getColumnIndex("MaxStock"));
	                VatStatus 		= cProduct.getString(cProduct.getColumnIndex("VatStatus"));
	                UnitName		= cProduct.getString(cProduct.getColumnIndex("UnitName"));
	                DiscSeq			= cProduct.getInt(cProduct.getColumnIndex("DiscSeq"));
	                Target			= cProduct.getDouble(cProduct.getColumnIndex("Target"));
	                Weight			= cProduct.getDouble(cProduct.getColumnIndex("Weight"));
	                TaxCode			= cProduct.getString(cProduct.getColumnIndex("TaxCode"));
	                  
	                Factor1 		= cProduct.getDouble(cProduct.getColumnIndex("Factor1"));
	                Factor2 		= cProduct.getDouble(cProduct.getColumnIndex("Factor2"));
	                Factor3 		= cProduct.getDouble(cProduct.getColumnIndex("Factor3"));
	                Factor4 		= cProduct.getDouble(cProduct.getColumnIndex("Factor4"));
	                Factor5 		= cProduct.getDouble(cProduct.getColumnIndex("Factor5"));
	                Factor6 		= cProduct.getDouble(cProduct.getColumnIndex("Factor6"));
	                Factor7 		= cProduct.getDouble(cProduct.getColumnIndex("Factor7"));
	                Factor8 		= cProduct.getDouble(cProduct.getColumnIndex("Factor8"));
	                Factor9 		= cProduct.getDouble(cProduct.getColumnIndex("Factor9"));
	                Factor10 		= cProduct.getDouble(cProduct.getColumnIndex("Factor10"));
	                  
	                Mix				= cProduct.getShort(cProduct.getColumnIndex("Mix"));
	            	IsCase			= cProduct.getShort(cProduct.getColumnIndex("IsCase"));
	            	NoDisc			= cProduct.getShort(cProduct.getColumnIndex("NoDisc"));
	            	OnhandQty		= cProduct.getInt(cProduct.getColumnIndex("OnhandQty"));
				}
			
			}
		
		} catch (Exception ex) {
			Function.Msg(con,"ERROR", "ERROR IN CODE(Get_ProductSKU)(Products): "  + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_ProductSKU)(Products): "  + ex.toString());
			ex.printStackTrace();
		} finally {
			if (cProduct != null) {
				cProduct.close();
			}
			
		}

	}
	
	/**
	 * Returns an open cursor over the item's units whose status is '1' or '2', largest UnitFactor
	 * first and then by UnitCode. UnitCode is aliased as _id, which Android's CursorAdapter needs.
	 * The caller owns the cursor and must close it; null comes back if the query throws.
	 */
	public static Cursor Select_UnitOfItem(Context con,String xPriceListNo,String xItemCode) {
		
		Cursor cUnit = null;

		try{
		
 	 	// RTRIM yields text, so UnitStatus matches the quoted '1' and '2' whether it is stored as
 	 	// a number or as padded text. The GroupPriceList join contributes no selected column.
 	 	cmdtext = " SELECT UI.UnitCode as '_id',UI.ItemCode,UI.UnitCode,UI.UnitFactor " +
	            " ,Unit.UnitName " +
	            " FROM UnitOfItem UI " +
	            " INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode) " +
	            " LEFT OUTER JOIN GroupPriceList PL ON RTRIM(UI.ItemCode) = RTRIM(PL.ItemCode) AND RTRIM(UI.UnitCode) = RTRIM(PL.UnitCode) AND RTRIM(PL.PriceListNo) = '"+ sqlValue(xPriceListNo) +"' " +
	            " WHERE RTRIM(UI.ItemCode) = '" + sqlValue(xItemCode) + "'" +			
	            " AND RTRIM(UI.UnitStatus) IN('1','2')" +
				" ORDER BY UI.ItemCode,UI.UnitFactor DESC,UI.UnitCode" ;
		
		cUnit = DBAdapter.ExecuteQuery(cmdtext);


		
		} catch (Exception ex) {
			Function.Msg(con,"ERROR", "ERROR IN CODE(Get_UnitOfItem)(Products): "  + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_UnitOfItem)(Products): "  + ex.toString());
			ex.printStackTrace();

		} 
		
		return cUnit;
	}
	
	
/**
 * Lists every unit of the trimmed item code with no status filter, largest factor first. Here
 * UnitCode is joined to Unit without RTRIM, so padded codes must match exactly. A null xItemCode
 * throws at trim and the method returns null.
 */
public static Cursor Get_UnitOfItem(Context con,String xItemCode) {
		
		Cursor cUnit = null;

		try{
		
 	 	cmdtext = " SELECT UOI.UnitCode AS _id ,UOI.UnitCode,Unit.UnitName,UOI.UnitFactor,UOI.UnitPrice,UOI.UnitCost " +
  		          " FROM UnitOfItem UOI " +
  		          " INNER JOIN Unit ON UOI.UnitCode = Unit.UnitCode " +
  		          " WHERE RTRIM(UOI.ItemCode) = '" + sqlValue(xItemCode.trim()) + "'" +
  		          " ORDER BY UOI.UnitFactor DESC" ;
		
		cUnit = DBAdapter.ExecuteQuery(cmdtext);


		
		} catch (Exception ex) {
			Function.Msg(con,"ERROR", "ERROR IN CODE(Get_UnitOfItem)(Products): "  + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_UnitOfItem)(Products): "  + ex.toString());
			ex.printStackTrace();

		} 
		
		return cUnit;
	}

/**
 * Same listing as Get_UnitOfItem, but the trimmed value in xItemCode is matched against
 * UnitOfItem.Barcode instead of ItemCode. Every unit row carrying that barcode is returned.
 */
public static Cursor Get_UnitOfItem_Barcode(Context con,String xItemCode) {
	
	Cursor cUnit = null;

	try{
	
	cmdtext = " SELECT UOI.UnitCode AS _id ,UOI.UnitCode,Unit.UnitName,UOI.UnitFactor,UOI.UnitPrice,UOI.UnitCost " +
		          " FROM UnitOfItem UOI " +
		          " INNER JOIN Unit ON UOI.UnitCode = Unit.UnitCode " +
		          " WHERE RTRIM(UOI.Barcode) = '" + sqlValue(xItemCode.trim()) + "'" +
		          " ORDER BY UOI.UnitFactor DESC" ;
	
	cUnit = DBAdapter.ExecuteQuery(cmdtext);


	
	} catch (Exception ex) {
		Function.Msg(con,"ERROR", "ERROR IN CODE(Get_UnitOfItem)(Products): "  + ex.toString());
		Log.e("ERROR", "ERROR IN CODE(Get_UnitOfItem)(Products): "  + ex.toString());
		ex.printStackTrace();

	} 
	
	return cUnit;
}


	
/**
 * Picks the smallest unit whose factor fits within xFreeQty, copies it into UnitOfItem and also
 * returns the cursor. With units of factor 1, 12 and 24 and xFreeQty 12, rows 1 and 12 qualify in
 * ascending order, so the unit with factor 1 is copied.
 */
public static Cursor Get_UnitOfItem_ByUnitFactor(Context con,String xItemCode,Integer xFreeQty) {
		
		Cursor cUnitOfItem = null;

		try{
 		cmdtext = " SELECT UOI.UnitCode,UOI.UnitFactor,UOI.UnitPrice,UOI.UnitCost ,Unit.UnitName" +
 				" FROM UnitOfItem UOI " +
 				" INNER JOIN Unit ON UOI.UnitCode = Unit.UnitCode " +
 				" WHERE RTRIM(UOI.ItemCode) = '" + sqlValue(xItemCode.trim()) + "'" +
 				" AND UOI.UnitFactor <= " + xFreeQty + "" +
 				" ORDER BY UOI.UnitFactor,UOI.UnitCode" ;

 		cUnitOfItem = DBAdapter.ExecuteQuery(cmdtext);

		
		cUnitOfItem.moveToFirst();
		
		if(cUnitOfItem.getCount() > 0){
			
			if (cUnitOfItem.moveToFirst()) {
				
				
				  UnitOfItem.IsRecord = true;
				  UnitOfItem.ItemCode=xItemCode;
				  UnitOfItem.UnitCode = cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitCode"));
				  UnitOfItem.UnitName = cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitName"));
				  UnitOfItem.UnitFactor = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitFactor"));
				  UnitOfItem.UnitPrice = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitPrice"));
				  UnitOfItem.UnitCost = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitCost"));
			}
		
		}else{
			// Unlike most unit lookups, a miss here resets every field it would have set to "" or
			// 0. A caller reading UnitFactor therefore gets 0 rather than an older unit's factor.
			UnitOfItem.IsRecord = false;
			UnitOfItem.ItemCode=xItemCode;
			UnitOfItem.UnitCode="";
			UnitOfItem.UnitName="";
			UnitOfItem.UnitFactor=0d;
			UnitOfItem.UnitPrice=0d;
			UnitOfItem.UnitCost=0d;
		}
		
		} catch (Exception ex) {
			Function.Msg(con,"ERROR", "ERROR IN CODE(Get_UnitOfItem_ByUnitFactor)(Products): "  + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_UnitOfItem_ByUnitFactor)(Products): "  + ex.toString());
			ex.printStackTrace();

		} 
		
		// The cursor is returned open, still on its first row, and the caller must close it. It is
		// null only if building or running the query threw.
		return cUnitOfItem;
	}

	
/**
 * Builds the class picker list with two fixed rows ahead of the real classes: code '-2' labelled
 * as the prompt and '-1' labelled as all classes. Only classes used by at least one Item appear,
 * and UNION drops exact duplicate rows.
 */
public static Cursor Select_Class_All(Context con) {
		
		Cursor cClass = null;

		try{
 	 
 		// The ORDER BY sorts the whole union by name. '--Select Class--' comes before '-All
 		// Class-' because its second character, a hyphen, sorts below A. Real names sort after
 		// both unless they begin with a character below the hyphen, such as a space.
 		cmdtext = " SELECT '-2' AS _id, '-2' as ClassCode, '--Select Class--' AS ClassName UNION " +
 				" SELECT '-1' AS _id, '-1' as ClassCode, '-All Class-' AS ClassName UNION " +
 				" SELECT ClassCode AS _id, ClassCode,ClassName FROM [Class] WHERE ClassCode IN (SELECT DISTINCT ClassCode FROM Item) ORDER BY ClassName ";

 		cClass = DBAdapter.ExecuteQuery(cmdtext);

		
		} catch (Exception e) {
			Function.Msg(con,"ERROR", "Products.Select_Class_All : " + e.toString());
			Log.e("ERROR", "Products.Select_Class_All : "  + e.toString());
			e.printStackTrace();

		} 
		
		return cClass;
	}

/**
 * Builds the category picker with the same two fixed rows and code meanings as Select_Class_All.
 * It can be narrowed to the categories of one class.
 */
public static Cursor Select_Category_All(Context con,String xClassCode) {
	
	Cursor cCategory = null;

	try{
 	 
 		cmdtext = " SELECT '-2' AS _id, '-2' as CategoryCode, '--Select Category--' AS CategoryName UNION " +
   				" SELECT '-1' AS _id, '-1' as CategoryCode, '-All Category-' as CategoryName  UNION " +
   				" SELECT CategoryCode AS _id, CategoryCode,CategoryName FROM Category " +
   				" WHERE CategoryCode " +
   				" IN (SELECT DISTINCT CategoryCode FROM Item)"  ;

		// Both "-2" and "-1" leave the list unfiltered. A null xClassCode throws here, the error
		// is shown, and the method returns null.
		if(xClassCode.equals("-2") == false){
			if(xClassCode.equals("-1") == false){
 	 			// The AND extends the WHERE of the last SELECT in the union, so it filters only
 	 			// the real categories while the two fixed rows always remain. With "A1" the tail
 	 			// reads IN (SELECT DISTINCT CategoryCode FROM Item) AND ClassCode = 'A1'.
 	 			cmdtext += " AND ClassCode = '" + sqlValue(xClassCode)+ "'" ;
			}		
		}
		
		// Appended after any class filter so that it orders the whole union. As with classes, the
		// two fixed labels sort ahead of real names that start with a letter or digit.
		cmdtext += " ORDER BY CategoryName" ;

		cCategory = DBAdapter.ExecuteQuery(cmdtext);

	
	} catch (Exception e) {
		Function.Msg(con,"ERROR", "Products.Select_Category_All : " + e.toString());
		Log.e("ERROR", "Products.Select_Category_All : "  + e.toString());
		e.printStackTrace();

	} 
	
	return cCategory;
}

	
	
/**
 * Class picker with the fixed codes swapped relative to Select_Class_All: '-1' is the prompt and
 * '-2' is all classes. Callers must pass codes from the matching list to the item filters below.
 */
public static Cursor Select_Class_Item(Context con) {
		
		Cursor cClass = null;

		try{
 	 
 		cmdtext = " SELECT '-1' AS _id, '-1' as ClassCode, '--Select Class--' as ClassName UNION " +
 				" SELECT '-2' AS _id, '-2' as ClassCode, '-All Class-' as ClassName UNION " +
 				" SELECT ClassCode AS _id, ClassCode,ClassName FROM [Class] WHERE ClassCode IN (SELECT DISTINCT ClassCode FROM Item) ORDER BY ClassCode" ;

 		cClass = DBAdapter.ExecuteQuery(cmdtext);

		
		} catch (Exception e) {
			Function.Msg(con,"ERROR", "Products.Select_Class_Item : " + e.toString());
			Log.e("ERROR", "Products.Select_Class_Item : "  + e.toString());
			e.printStackTrace();

		} 
		
		return cClass;
	}

/**
 * Category picker with the swapped codes of Select_Class_Item, sorted by CategoryCode. The class
 * filter rule is the same as Select_Category_All: any xClassCode other than "-1" and "-2" limits
 * the real rows to that class.
 */
public static Cursor Select_Category_Item(Context con,String xClassCode) {
	
	Cursor cCategory = null;

	try{
 	 
 		cmdtext = " SELECT '-1' AS _id, '-1' as CategoryCode, '--Select Category--' as CategoryName UNION " +
   				" SELECT '-2' AS _id, '-2' as CategoryCode, '-All Category-' as CategoryName  UNION " +
   				" SELECT CategoryCode AS _id, CategoryCode,CategoryName FROM Category WHERE CategoryCode " +
   				" IN (SELECT DISTINCT CategoryCode FROM Item)"  ;

		if(xClassCode.equals("-2") == false){
			if(xClassCode.equals("-1") == false){
 	 		cmdtext += " AND ClassCode = '" + sqlValue(xClassCode)+ "'" ;
			}		
		}
		
		cmdtext += " ORDER BY CategoryCode" ;

		cCategory = DBAdapter.ExecuteQuery(cmdtext);

	
	} catch (Exception e) {
		Function.Msg(con,"ERROR", "Products.Select_Category_All : " + e.toString());
		Log.e("ERROR", "Products.Select_Category_All : "  + e.toString());
		e.printStackTrace();

	} 
	
	return cCategory;
}

/**
 * Variant with a single fixed row, code '-2' labelled as all categories, and no prompt row. The
 * class filter and code ordering match Select_Category_Item.
 */
public static Cursor Select_Category_Item_All(Context con,String xClassCode) {
	
	Cursor cCategory = null;

	try{
 	 
 		cmdtext = " SELECT '-2' AS _id, '-2' as CategoryCode, '-All Category-' as CategoryName  UNION " +
   				" SELECT CategoryCode AS _id, CategoryCode,CategoryName FROM Category WHERE CategoryCode " +
   				" IN (SELECT DISTINCT CategoryCode FROM Item)"  ;

		if(xClassCode.equals("-2") == false){
			if(xClassCode.equals("-1") == false){
 	 		cmdtext += " AND ClassCode = '" + sqlValue(xClassCode)+ "'" ;
			}		
		}
		
		cmdtext += " ORDER BY CategoryCode" ;

		cCategory = DBAdapter.ExecuteQuery(cmdtext);

	
	} catch (Exception e) {
		Function.Msg(con,"ERROR", "Products.Select_Category_All : " + e.toString());
		Log.e("ERROR", "Products.Select_Category_All : "  + e.toString());
		e.printStackTrace();

	} 
	
	return cCategory;
}

	/**
	 * Lists approved, non-cancelled items for a class and category choice, each with its on-hand
	 * quantity for the current van. Items with no stock row are kept, and their OnhandQty is NULL.
	 */
	public static Cursor Select_Product(Context con,String xClassCode,String xCategoryCode) {
		
		Cursor cProduct = null;

		try{

 	 	cmdtext = " SELECT Item.ItemCode AS _id ,Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase ,S.OnhandQty " +
 	 			" FROM Item LEFT OUTER JOIN StockOnVan S ON Item.ItemCode = S.ItemCode AND S.VanNo = '"+ Sales.VanNo +"' " +
 	 			" WHERE Item.IsCancel = 0 AND Item.Approved = 1";

 		// A class of "-2" means no class filter; then a real category code filters by category,
 		// while "-2" or "-1" lists everything. Any other class always filters by class, and by
 		// category too unless the category is "-2". So ("-2","C01") yields CategoryCode = 'C01',
 		// and ("A","-2") yields ClassCode = 'A'.
 		if("-2".equals(xClassCode)){
 			if("-2".equals(xCategoryCode) == false){
 				if("-1".equals(xCategoryCode) == false){
 					cmdtext += " AND Item.CategoryCode = '" + sqlValue(xCategoryCode) + "'" ;
 				}
 			}
 		}else{
 			if("-2".equals(xCategoryCode)){
 				cmdtext += " AND Item.ClassCode = '" + sqlValue(xClassCode) + "'" ;
 			}else if("-1".equals(xCategoryCode)){
 				cmdtext += " AND Item.ClassCode = '" + sqlValue(xClassCode) + "' AND Item.CategoryCode = '" + sqlValue(xCategoryCode) + "'" ;
 			}else{
 				cmdtext += " AND Item.ClassCode = '" + sqlValue(xClassCode) + "' AND Item.CategoryCode = '" + sqlValue(xCategoryCode) + "'" ;
 			}
 		}

 		cmdtext += " ORDER BY Item.ItemCode" ;

		cProduct = DBAdapter.ExecuteQuery(cmdtext);

		
		} catch (Exception e) {
			Function.Msg(con,"ERROR", "Products.Select_Product : " + e.toString());
			Log.e("ERROR", "Products.Select_Product : "  + e.toString());
			e.printStackTrace();

		} 
		
		return cProduct;
	}
	
	/**
	 * Same choice rules as Select_Product, but items with IsCancel 2 are listed as well as those
	 * with 0.
	 */
	public static Cursor Select_Product_CallCard(Context con,String xClassCode,String xCategoryCode) {
		
		Cursor cProduct = null;

		try{
 	 
 	 	cmdtext = " SELECT Item.ItemCode AS _id ,Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase ,S.OnhandQty " +
 	 			" FROM Item " +
 	 			" LEFT OUTER JOIN StockOnVan S ON Item.ItemCode = S.ItemCode AND S.VanNo = '"+ Sales.VanNo +"' " +
 	 			" WHERE Item.IsCancel IN (0,2) AND Item.Approved = 1";

 		if("-2".equals(xClassCode)){
 			if("-2".equals(xCategoryCode) == false){
 				if("-1".equals(xCategoryCode) == false){
 					cmdtext += " AND Item.CategoryCode = '" + sqlValue(xCategoryCode) + "'" ;
 				}
 			}
 		}else{
 			if("-2".equals(xCategoryCode)){
 				cmdtext += " AND Item.ClassCode = '" + sqlValue(xClassCode) + "'" ;
 			}else if("-1".equals(xCategoryCode)){
 				cmdtext += " AND Item.ClassCode = '" + sqlValue(xClassCode) + "' AND Item.CategoryCode = '" + sqlValue(xCategoryCode) + "'" ;
 			}else{
 				cmdtext += " AND Item.ClassCode = '" + sqlValue(xClassCode) + "' AND Item.CategoryCode = '" + sqlValue(xCategoryCode) + "'" ;
 			}
 		}

 		cmdtext += " ORDER BY Item.ItemCode" ;

		cProduct = DBAdapter.ExecuteQuery(cmdtext);

		
		} catch (Exception e) {
			Function.Msg(con,"ERROR", "Products.Select_Product : " + e.toString());
			Log.e("ERROR", "Products.Select_Product : "  + e.toString());
			e.printStackTrace();

		} 
		
		return cProduct;
	}
	
	/**
	 * Lists items that have positive stock on the current van, narrowed by the case, bottle, free,
	 * class and category choices and the Factor8 switch. The returned cursor has no _id column.
	 */
	public static Cursor Select_Product_VS(Context con,String ByClass,String ByCategory,Boolean iIsCase,Boolean iIsBottle,Boolean iIsFree,Short iSP_PRODUCT_IsAllow) {
		
		Cursor cProduct = null;

		try{

 	 	// S.OnhandQty > 0 fails when the join found no stock row, because the value is NULL. So
 	 	// only items with a current-van stock row of positive quantity pass.
 	 	cmdtext = "SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 " +
					" ,S.OnhandQty " +
					" FROM Item " +
					" LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) AND S.VanNo = '"+ Sales.VanNo +"' " +
					" WHERE Item.IsCancel = 0 AND (S.OnhandQty > 0  AND S.OnhandQty <>'')" ;

 		cmdtext += " AND Item.Approved = 1";
 		
 		// Every call narrows to either case items or non-case items, never both. A null Boolean
 		// here, or in the bottle and free flags below, throws on unboxing and the method returns
 		// null.
 		if(iIsCase == true){
 				cmdtext += " AND Item.IsCase = 1" ; 
 		}else{
 				cmdtext += " AND Item.IsCase = 0" ; 
 		}
 		// The bottle choice needs both codes equal to '999', and the other choice needs both to
 		// differ from it. An item with class '999' and category '100' therefore appears in neither
 		// list.
 		if(iIsBottle == true){
 				cmdtext += " AND Item.ClassCode = '999' AND Item.CategoryCode = '999'" ;
 		}else{
 				cmdtext += " AND Item.ClassCode <> '999' AND Item.CategoryCode <> '999'" ;
 		} 
 		if(iIsFree == true) cmdtext += " AND Item.Factor10 = 1" ;

 		if("-2".equals(ByClass)){
 			if("-2".equals(ByCategory) == false){
 				if("-1".equals(ByCategory) == false){
 					cmdtext += " AND Item.CategoryCode = '" + sqlValue(ByCategory) + "'" ;
 				}
 			}
 		}else{
 			if("-2".equals(ByCategory)){
 				cmdtext += " AND Item.ClassCode = '" + sqlValue(ByClass) + "'" ;
 			}else if("-1".equals(ByCategory)){
 				cmdtext += " AND Item.ClassCode = '" + sqlValue(ByClass) + "' AND Item.CategoryCode = '" + sqlValue(ByCategory) + "'" ;
 			}else{
 				cmdtext += " AND Item.ClassCode = '" + sqlValue(ByClass) + "' AND Item.CategoryCode = '" + sqlValue(ByCategory) + "'" ;
 			}
 		}

 		// Only a value of 0 adds a filter, and it then requires Factor8 = 0; any other value
 		// leaves Factor8 unfiltered. The class and category rules above are the same as in
 		// Select_Product.
 		if(iSP_PRODUCT_IsAllow == 0) cmdtext += " AND Item.Factor8 = " + iSP_PRODUCT_IsAllow + "" ;
 		
 		cmdtext += " ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode" ;

		cProduct = DBAdapter.ExecuteQuery(cmdtext);

		
		} catch (Exception ex) {
			Function.Msg(con,"ERROR", "Products.Select_Product_VS : " + ex.toString());
			Log.e("ERROR", "Products.Select_Product_VS : "  + ex.toString());
			ex.printStackTrace();

		} 
		
		return cProduct;
	}
	
	/**
	 * Same filters as Select_Product_VS, except there is no stock condition. Items without stock,
	 * or with no stock row at all, are listed with their OnhandQty as stored or NULL.
	 */
	public static Cursor Select_Product_VS_StockNotCheck(Context con,String ByClass,String ByCategory,Boolean iIsCase,Boolean iIsBottle,Boolean iIsFree,Short iSP_PRODUCT_IsAllow) {
		
		Cursor cProduct = null;

		try{

 	 	cmdtext = "SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 " +
					" ,S.OnhandQty " +
					" FROM Item " +
					" LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) AND S.VanNo = '"+ Sales.VanNo +"' " +
					" WHERE Item.IsCancel = 0" ;

 		cmdtext += " AND Item.Approved = 1";
 		
 		if(iIsCase == true){
 				cmdtext += " AND Item.IsCase = 1" ; 
 		}else{
 				cmdtext += " AND Item.IsCase = 0" ; 
 		}
 		if(iIsBottle == true){
 				cmdtext += " AND Item.ClassCode = '999' AND Item.CategoryCode = '999'" ;
 		}else{
 				cmdtext += " AND Item.ClassCode <> '999' AND Item.CategoryCode <> '999'" ;
 		} 
 		if(iIsFree == true) cmdtext += " AND Item.Factor10 = 1" ;

 		if("-2".equals(ByClass)){
 			if("-2".equals(ByCategory) == false){
 				if("-1".equals(ByCategory) == false){
 					cmdtext += " AND Item.CategoryCode = '" + sqlValue(ByCategory) + "'" ;
 				}
 			}
 		}else{
 			if("-2".equals(ByCategory)){
 				cmdtext += " AND Item.ClassCode = '" + sqlValue(ByClass) + "'" ;
 			}else if("-1".equals(ByCategory)){
 				cmdtext += " AND Item.ClassCode = '" + sqlValue(ByClass) + "' AND Item.CategoryCode = '" + sqlValue(ByCategory) + "'" ;
 			}else{
 				cmdtext += " AND Item.ClassCode = '" + sqlValue(ByClass) + "' AND Item.CategoryCode = '" + sqlValue(ByCategory) + "'" ;
 			}
 		}

 		if(iSP_PRODUCT_IsAllow == 0) cmdtext += " AND Item.Factor8 = " + iSP_PRODUCT_IsAllow + "" ;
 		
 		cmdtext += " ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode" ;

		cProduct = DBAdapter.ExecuteQuery(cmdtext);

		
		} catch (Exception ex) {
			Function.Msg(con,"ERROR", "Products.Select_Product_VS : " + ex.toString());
			Log.e("ERROR", "Products.Select_Product_VS : "  + ex.toString());
			ex.printStackTrace();

		} 
		
		return cProduct;
	}
	
	
	/**
	 * Same filters as Select_Product_VS_StockNotCheck, so there is no stock condition. The on-hand
	 * quantity is read from the StockOnVan rows whose VanNo equals Sales.WhsCode instead of
	 * Sales.VanNo.
	 */
	public static Cursor Select_Product_OB(Context con,String ByClass,String ByCategory,Boolean iIsCase,Boolean iIsBottle,Boolean iIsFree,Short iSP_PRODUCT_IsAllow) {
		
		Cursor cProduct = null;

		try{
 	 
 	 	cmdtext = " SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 " +
 	 			" ,S.OnhandQty " +
 	 			" FROM Item " +
 	 			" LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) AND S.VanNo = '"+ Sales.WhsCode +"' " +
 	 			" WHERE Item.IsCancel = 0" ;
 	 	
 		cmdtext += " AND Item.Approved = 1";
 		
 		if(iIsCase == true){
 				cmdtext += " AND Item.IsCase = 1" ; 
 		}else{
 				cmdtext += " AND Item.IsCase = 0" ; 
 		}
 		if(iIsBottle == true){
 				cmdtext += " AND Item.ClassCode = '999' AND Item.CategoryCode = '999'" ;
 		}else{
 				cmdtext += " AND Item.ClassCode <> '999' AND Item.CategoryCode <> '999'" ;
 			
 		} 
 		if(iIsFree == true) cmdtext += " AND Item.Factor10 = 1" ;

 		if("-2".equals(ByClass)){
 			if("-2".equals(ByCategory) == false){
 				if("-1".equals(ByCategory) == false){
 					cmdtext += " AND Item.CategoryCode = '" + sqlValue(ByCategory) + "'" ;
 				}
 			}
 		}else{
 			if("-2".equals(ByCategory)){
 				cmdtext += " AND Item.ClassCode = '" + sqlValue(ByClass) + "'" ;
 			}else if("-1".equals(ByCategory)){
 				cmdtext += " AND Item.ClassCode = '" + sqlValue(ByClass) + "' AND Item.CategoryCode = '" + sqlValue(ByCategory) + "'" ;
 			}else{
 				cmdtext += " AND Item.ClassCode = '" + sqlValue(ByClass) + "' AND Item.CategoryCode = '" + sqlValue(ByCategory) + "'" ;
 			}
 		}

 		if(iSP_PRODUCT_IsAllow == 0) cmdtext += " AND Item.Factor8 = " + iSP_PRODUCT_IsAllow + "" ;
 		
 		cmdtext += " ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode" ;

		cProduct = DBAdapter.ExecuteQuery(cmdtext);

		
		} catch (Exception ex) {
			Function.Msg(con,"ERROR", "Products.Select_Product_OB : " + ex.toString());
			Log.e("ERROR", "Products.Select_Product_OB : "  + ex.toString());
			ex.printStackTrace();

		} 
		
		return cProduct;
	}
	
	
	
	/**
	 * Searches in-stock items of the current van by a substring of code or description, applying
	 * the case, bottle, free and Factor8 filters as in Select_Product_VS. The result carries
	 * ItemCode as _id.
	 */
	public static Cursor Select_Product_VS_Search(Context con,String ByClass,String ByCategory,Boolean iIsCase,Boolean iIsBottle,Boolean iIsFree,String iItemL,Short iSP_PRODUCT_IsAllow) {
		
		Cursor cProduct = null;

		try{
 	 
 	 	cmdtext = "SELECT Item.ItemCode AS _id, Item.ItemCode,Item.ItemDesc " +
					" ,S.OnhandQty " +
					" FROM Item LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) AND S.VanNo = '"+ Sales.VanNo +"' " +
					" WHERE Item.IsCancel = 0 AND (S.OnhandQty > 0  AND S.OnhandQty <>'')" ;
 		
 		if(iIsCase == true){
 				cmdtext += " AND Item.IsCase = 1" ; 
 		}else{
 				cmdtext += " AND Item.IsCase = 0" ; 
 		}
 		if(iIsBottle == true){
 				cmdtext += " AND Item.ClassCode = '999' AND Item.CategoryCode = '999'" ;
 		}else{
 				cmdtext += " AND Item.ClassCode <> '999' AND Item.CategoryCode <> '999'" ;
 			
 		} 
 		if(iIsFree == true) cmdtext += " AND Item.Factor10 = 1" ;

 		if(iSP_PRODUCT_IsAllow == 0) cmdtext += " AND Item.Factor8 = " + iSP_PRODUCT_IsAllow + "" ;
 		
 		// iItemL is wrapped as %value%, so "AB" matches ZAB1 as well as AB10. sqlValue escapes
 		// only quotes, so a % or _ typed by the user still acts as a LIKE wildcard.
 		cmdtext += " AND Item.Approved = 1 AND (Item.ItemCode Like('%"+ sqlValue(iItemL) +"%') OR Item.ItemDesc Like('%"+ sqlValue(iItemL) +"%')) ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode" ;

		cProduct = DBAdapter.ExecuteQuery(cmdtext);

		
		} catch (Exception ex) {
			Function.Msg(con,"ERROR", "Products.Select_Product_VS_Search : " + ex.toString());
			Log.e("ERROR", "Products.Select_Product_VS_Search : "  + ex.toString());
			ex.printStackTrace();

		} 
		
		return cProduct;
	}
	
	/**
	 * Search over all approved, non-cancelled items, with stock read for Sales.WhsCode and no
	 * stock condition. The case, bottle, free and Factor8 filters match Select_Product_OB.
	 */
	public static Cursor Select_Product_OB_Search(Context con,String ByClass,String ByCategory,Boolean iIsCase,Boolean iIsBottle,Boolean iIsFree,String iItemL,Short iSP_PRODUCT_IsAllow) {
		
		Cursor cProduct = null;

		try{
 	 
 	 	cmdtext = " SELECT Item.ItemCode AS _id, Item.ItemCode,Item.ItemDesc " +
 	 			" ,S.OnhandQty " +
 	 			" FROM Item LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) AND S.VanNo = '"+ Sales.WhsCode +"' " +
 	 			" WHERE Item.IsCancel = 0" ;
 	 	
 		if(iIsCase == true){
 				cmdtext += " AND Item.IsCase = 1" ; 
 		}else{
 				cmdtext += " AND Item.IsCase = 0" ; 
 		}
 		if(iIsBottle == true){
 				cmdtext += " AND Item.ClassCode = '999' AND Item.CategoryCode = '999'" ;
 		}else{
 				cmdtext += " AND Item.ClassCode <> '999' AND Item.CategoryCode <> '999'" ;
 			
 		} 
 		if(iIsFree == true) cmdtext += " AND Item.Factor10 = 1" ;

 		if(iSP_PRODUCT_IsAllow == 0) cmdtext += " AND Item.Factor8 = " + iSP_PRODUCT_IsAllow + "" ;
 		
 		// Unlike Select_Product_VS_Search, this is a prefix match: "AB" becomes AB%, which finds
 		// AB10 but not ZAB1.
 		cmdtext += " AND Item.Approved = 1 AND (Item.ItemCode Like('" + sqlValue(iItemL) + "%') OR Item.ItemDesc Like('"+ sqlValue(iItemL) +"%')) ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode" ;

		cProduct = DBAdapter.ExecuteQuery(cmdtext);

		
		} catch (Exception ex) {
			Function.Msg(con,"ERROR", "Products.Select_Product_OB_Search : " + ex.toString());
			Log.e("ERROR", "Products.Select_Product_OB_Search : "  + ex.toString());
			ex.printStackTrace();

		} 
		
		return cProduct;
	}
 
	/**
	 * Substring search on code or description over approved items with IsCancel 0, with
	 * current-van stock joined for display only. There is no case, bottle or stock filter.
	 */
	public static Cursor Select_Product_ByItemCode(Context con,String xItemCode) {
		
		Cursor cProduct = null;

		try{
 	 	
 	 	cmdtext = " SELECT Item.ItemCode AS _id ,Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase ,S.OnhandQty " +
 	 			" FROM Item LEFT OUTER JOIN StockOnVan S ON Item.ItemCode = S.ItemCode AND S.VanNo = '"+ Sales.VanNo +"' " +
 	 			" WHERE Item.IsCancel = 0 AND Item.Approved = 1 AND ( Item.ItemCode LIKE '%"+ sqlValue(xItemCode) +"%' OR Item.ItemDesc LIKE '%"+ sqlValue(xItemCode) +"%') " +
 	 			" ORDER BY Item.ItemCode" ;
 	 	
		cProduct = DBAdapter.ExecuteQuery(cmdtext);

		
		} catch (Exception e) {
			Function.Msg(con,"ERROR", "Products.Select_Product : " + e.toString());
			Log.e("ERROR", "Products.Select_Product : "  + e.toString());
			e.printStackTrace();

		} 
		
		return cProduct;
	}
	
	/**
	 * Same search as Select_Product_ByItemCode, but also returns items whose IsCancel is 2.
	 */
	public static Cursor Select_Product_CallCard_ByItemCode(Context con,String xItemCode) {
		
		Cursor cProduct = null;

		try{
 	 	
 	 	cmdtext = " SELECT Item.ItemCode AS _id ,Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase ,S.OnhandQty " +
 	 			" FROM Item LEFT OUTER JOIN StockOnVan S ON Item.ItemCode = S.ItemCode AND S.VanNo = '"+ Sales.VanNo +"' " +
 	 			" WHERE Item.IsCancel IN (0,2) AND Item.Approved = 1 AND ( Item.ItemCode LIKE '%"+ sqlValue(xItemCode) +"%' OR Item.ItemDesc LIKE '%"+ sqlValue(xItemCode) +"%') " +
 	 			" ORDER BY Item.ItemCode" ;
 	 	
		cProduct = DBAdapter.ExecuteQuery(cmdtext);

		
		} catch (Exception e) {
			Function.Msg(con,"ERROR", "Products.Select_Product : " + e.toString());
			Log.e("ERROR", "Products.Select_Product : "  + e.toString());
			e.printStackTrace();

		} 
		
		return cProduct;
	}
	
	/**
	 * Finds approved, non-cancelled items that have a unit with exactly this barcode. The barcode
	 * is neither trimmed nor wildcarded, so it must match the stored text exactly.
	 */
	public static Cursor Select_Product_ByItemCode_Barcode(Context con,String xItemCode) {
		
		Cursor cProduct = null;

		try{
 	 	
 	 	cmdtext = " SELECT Item.ItemCode AS _id ,Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase ,S.OnhandQty,UI.Barcode " +
 	 			" FROM Item " +
 	 			" INNER JOIN UnitOfItem UI ON RTRIM(Item.ItemCode) = RTRIM(UI.ItemCode)  " +
 	 			" LEFT OUTER JOIN StockOnVan S ON Item.ItemCode = S.ItemCode " +
 	 			" WHERE Item.IsCancel = 0 AND Item.Approved = 1 AND UI.Barcode ='" + sqlValue(xItemCode) + "' " +
 	 			" ORDER BY Item.ItemCode" ;
 	 	
		cProduct = DBAdapter.ExecuteQuery(cmdtext);

		
		} catch (Exception e) {
			Function.Msg(con,"ERROR", "Products.Select_Product : " + e.toString());
			Log.e("ERROR", "Products.Select_Product : "  + e.toString());
			e.printStackTrace();

		} 
		
		return cProduct;
	}
	
	/**
	 * Reads one unit by item and unit code. RTRIM applies to the stored ItemCode only, and
	 * UnitCode is compared exactly, so a padded UnitCode misses. A miss zeroes the name, factor,
	 * price and cost but leaves PriceList and PriceListCost from any earlier call.
	 */
	public static void Get_UnitOfItem(Context con,String ItemCode,String UnitCode){
		
		Cursor cUnitOfItem = null;
		
		try {
 	 	cmdtext = " SELECT UOI.UnitCode,UOI.UnitFactor,UOI.UnitPrice,UOI.UnitCost " +
  		          " ,Unit.UnitName " +
 		          " FROM UnitOfItem UOI " +
				  " INNER JOIN Unit ON UOI.UnitCode = Unit.UnitCode " +
  		          " WHERE RTRIM(UOI.ItemCode) = '" + sqlValue(ItemCode) + "'" + " AND UOI.UnitCode = '" + sqlValue(UnitCode) + "'" ;
		 	
			cUnitOfItem = DBAdapter.ExecuteQuery(cmdtext);
			
			cUnitOfItem.moveToFirst();
			
			if(cUnitOfItem.getCount() > 0){
				
				if (cUnitOfItem.moveToFirst()) {
					
					
					  UnitOfItem.IsRecord = true;
					  UnitOfItem.ItemCode=ItemCode;
					  UnitOfItem.UnitCode = UnitCode;
					  UnitOfItem.UnitName = cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitName"));
					  UnitOfItem.UnitFactor = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitFactor"));
					  UnitOfItem.UnitPrice = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitPrice"));
					  UnitOfItem.UnitCost = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitCost"));
				}
			
			}else{
				UnitOfItem.IsRecord = false;
				UnitOfItem.ItemCode=ItemCode;
				UnitOfItem.UnitCode=UnitCode;
				UnitOfItem.UnitName = "";
				UnitOfItem.UnitFactor = 0d;
				UnitOfItem.UnitPrice = 0d;
				UnitOfItem.UnitCost = 0d;
			}
		
		} catch (Exception e) {
			Function.Msg(con,"ERROR", "Products.Get_UnitOfItem : " + e.toString());
			Log.e("ERROR", "Products.Get_UnitOfItem : "  + e.toString());
			e.printStackTrace();
			
		} finally {
			if (cUnitOfItem != null) {
				cUnitOfItem.close();
			}
		}
	}
	
	/**
	 * Same query and fallback rule as GetUnitOfItem(Context,String,String,String), with no pause.
	 * On a miss every field it reads is reset to "" or 0, including both price-list values.
	 */
	public static void Get_UnitOfItem_PriceList(Context con,String xPriceListNo,String xItemCode,String xUnitCode) {
		
		Cursor cUnitOfItem = null;

		try{
		
		cmdtext = " SELECT UI.ItemCode,UI.UnitCode,UI.UnitFactor,UI.UnitPrice,UI.UnitCost " +
		            " ,IFNULL(PL.UnitPrice,UI.UnitPrice) AS PriceList " +
		            " ,IFNULL(PL.UnitPrice,UI.UnitCost) AS PriceListCost " +
		            " ,Unit.UnitName " +
		            " FROM UnitOfItem UI " +
		            " INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode) " +
		            " LEFT OUTER JOIN GroupPriceList PL ON RTRIM(UI.ItemCode) = RTRIM(PL.ItemCode) AND RTRIM(UI.UnitCode) = RTRIM(PL.UnitCode) AND RTRIM(PL.PriceListNo) = '"+sqlValue(xPriceListNo)+"' " +
		            " WHERE RTRIM(UI.ItemCode) = '" + sqlValue(xItemCode) + "' AND RTRIM(UI.UnitCode) = '" + sqlValue(xUnitCode) + "'";
		
		 	
			cUnitOfItem = DBAdapter.ExecuteQuery(cmdtext);
			
			if(cUnitOfItem.getCount() > 0){
				
				if (cUnitOfItem.moveToFirst()) {
					
					
					  UnitOfItem.IsRecord = true;
					  UnitOfItem.ItemCode=xItemCode;
					  UnitOfItem.UnitCode = xUnitCode;
					  UnitOfItem.UnitName = cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitName"));
					  UnitOfItem.UnitFactor = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitFactor"));
					  UnitOfItem.UnitPrice = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitPrice"));
					  UnitOfItem.UnitCost = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitCost"));
					  UnitOfItem.PriceList = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("PriceList"));
					  UnitOfItem.PriceListCost = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("PriceListCost"));
				}
			
			}else{
				UnitOfItem.IsRecord = false;
				UnitOfItem.ItemCode=xItemCode;
				UnitOfItem.UnitCode=xUnitCode;
				UnitOfItem.UnitName = "";
				UnitOfItem.UnitFactor = 0d;
				UnitOfItem.UnitPrice = 0d;
				UnitOfItem.UnitCost = 0d;
				UnitOfItem.PriceList = 0d;
				UnitOfItem.PriceListCost = 0d;
			}
		
		} catch (Exception e) {
			Function.Msg(con,"ERROR", "Products.Get_UnitOfItem_PriceList : " + e.toString());
			Log.e("ERROR", "Products.Get_UnitOfItem_PriceList : "  + e.toString());
			e.printStackTrace();
			
		} finally {
			if (cUnitOfItem != null) {
				cUnitOfItem.close();
			}
		}
	}
	
	
/**
 * Returns the ItemCode of the first item whose unit barcode equals xItemCode, taken in class,
 * category and code order after the filters. It returns "" when nothing matches or the query
 * throws. Errors are logged under the tag BB rather than ERROR.
 */
public static String Get_ItemCode_by_Barcode(Context con,String xItemCode,Boolean xHasStock,Boolean xIsCase,Boolean xIsBottle,Boolean xIsFree) {
		
		Cursor cItem = null;
		String iItemCode="";

		try{
 	 
 	 	cmdtext = " SELECT Item.ItemCode FROM Item " +
				  " INNER JOIN UnitOfItem UI ON RTRIM(Item.ItemCode) = RTRIM(UI.ItemCode)  " +
 	 			" LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) AND S.VanNo = '"+ Sales.VanNo +"' " +
 	 			" WHERE Item.IsCancel = 0" ;

 		// The stock join is limited to the current van, so only its positive stock satisfies this.
 		if(xHasStock == true){
 			cmdtext += " AND (S.OnhandQty > 0  AND S.OnhandQty <>'')" ;
 			
 		} 
 		
 		if(xIsCase == true){
 			cmdtext += " AND Item.IsCase = 1" ; 	
 		}else{
 			// As in the list methods, the case and bottle flags always narrow the search one way
 			// or the other. A barcode that belongs to a case item is not found when xIsCase is
 			// false.
 			cmdtext += " AND Item.IsCase = 0" ; 	
 		}
 		if(xIsBottle == true){
 			cmdtext += " AND Item.ClassCode = '999' AND Item.CategoryCode = '999'" ;
 		}else{
 			cmdtext += " AND Item.ClassCode <> '999' AND Item.CategoryCode <> '999'" ;
 			
 		}
 		
 		if(xIsFree == true) cmdtext += " AND Item.Factor10 = 1" ;
 		
 		// The barcode must match the stored value exactly, with no trimming or wildcards. Several
 		// matching units of the same item all yield that item's code, so the first row still gives
 		// a single answer.
 		cmdtext += " AND Item.Approved = 1 AND UI.Barcode = '"+ sqlValue(xItemCode) +"' ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode" ;

 		cItem = DBAdapter.ExecuteQuery(cmdtext);

 		if(cItem.getCount() > 0){
 			
 			if (cItem.moveToFirst()) {	
 				iItemCode = cItem.getString(cItem.getColumnIndex("ItemCode"));
 			}
 		}else{
 			iItemCode = "";
 		}
 		
		} catch (Exception e) {
			Function.Msg(con,"ERROR", "ERROR : Products.Get_ItemCode_by_Barcode : " + e.toString());
			Log.e("BB", "ERROR : Products.Get_ItemCode_by_Barcode : "  + e.toString());
			e.printStackTrace();
			iItemCode="";
		} finally {
			if (cItem != null) {
				cItem.close();
			}
		}

		return iItemCode;
	}
	
}
