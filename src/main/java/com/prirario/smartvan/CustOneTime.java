/*
 * Reads and writes CustOneTime table rows one customer record at a time, keyed by SalesNo and
 * DocNo, through the static DBAdapter helpers. The nested Record class is the single shared
 * buffer. Get_CustOneTime fills it from a matching row, or with blank defaults when there is none.
 * Save_CustOneTime and Update_CustOneTime write whatever Record holds when they are called, and
 * each stamps last_modified from RBS.LastModifiled. Errors inside each try block are shown with
 * Function.Msg and logged, then returned as false or a null cursor where the method returns
 * something.
 */
package com.prirario.smartvan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class CustOneTime
{
	public static String FromModule = "";
	public static Boolean IsUpdate;
	
	public static Boolean Print_Process = false;
	/**
	 * Holds the SQL text last built by Get_CustOneTime, Exist_CustOneTime or
	 * Select_CustOneTime_List; each of these calls overwrites it.
	 */
	private static String cmdtext;
	/**
	 * Shared return slot for the Boolean methods; each assigns it on both the success path and the
	 * catch path before returning it.
	 */
	private static Boolean result;
	/**
	 * All fields are static, so only one customer record is loaded at a time and every caller sees
	 * the same values.
	 */
	public static class Record
	{
		public static String SalesNo;
		public static String DocNo;
		public static String CustName;
		public static String Addr1;
		public static String Addr2;
		public static String Tumbol;
		public static String AmphurCode;
		public static String ProvCode;
		public static String Postcode;
		public static String Tel;
		public static String CompanyID;
		public static String BranchCode;
		public static String Latitude;
		public static String Longitude;
		/**
		 * Get_CustOneTime sets this to 1 when no row matches, and Select_CustOneTime_List lists
		 * only rows where it equals 1.
		 */
		public static Short NewOneTime;
		public static String ShopTypeCode;
		public static String TripGroupCode;
		public static String TaxID;
		public static String TaxBranchID;
		/**
		 * True after Get_CustOneTime finds a row and false after a miss; it stays null until
		 * Get_CustOneTime first runs, because nothing initialises it.
		 */
		public static Boolean IsRecord;
	}

	// Doubles single quotes so a value can sit inside a quoted SQL literal
	private static String SqlText(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Inserts Record as a new row, key columns included, and returns what
	 * DBAdapter.ExecuteNonQuery_Insert reports, or false if building the values or inserting
	 * throws.
	 */
	public static Boolean Save_CustOneTime(Context context)
	{
		ContentValues cvOneTime;

		// This call sits outside the try block, so an exception here reaches the caller instead of
		// becoming false.
		String lastmodified = RBS.LastModifiled(context);

		try
		{
			cvOneTime = new ContentValues();
			cvOneTime.put("SalesNo", Record.SalesNo);
			cvOneTime.put("DocNo", Record.DocNo);
			cvOneTime.put("CustName", Record.CustName);
			cvOneTime.put("Addr1", Record.Addr1);
			cvOneTime.put("Addr2", Record.Addr2);
			cvOneTime.put("Tumbol", Record.Tumbol);
			cvOneTime.put("AmphurCode", Record.AmphurCode);
			cvOneTime.put("ProvCode", Record.ProvCode);
			cvOneTime.put("Postcode", Record.Postcode);				
			cvOneTime.put("Tel", Record.Tel);
			cvOneTime.put("CompanyID", Record.CompanyID);
			cvOneTime.put("BranchCode", Record.BranchCode);	
			cvOneTime.put("Latitude", Record.Latitude);
			cvOneTime.put("Longitude", Record.Longitude);
			cvOneTime.put("NewOneTime", Record.NewOneTime);
			cvOneTime.put("ShopTypeCode", Record.ShopTypeCode);
			cvOneTime.put("TripGroupCode", Record.TripGroupCode);
			cvOneTime.put("TaxID", Record.TaxID);
			cvOneTime.put("TaxBranchID", Record.TaxBranchID);
			cvOneTime.put("last_modified", lastmodified);
			result = DBAdapter.ExecuteNonQuery_Insert(context,"CustOneTime",cvOneTime);
		}
		catch (Exception e)
		{
			result = false;
			Function.Msg(context, "ERROR", "ERROR IN CODE(Save_CustOneTime)(CustOneTime): " + e.toString());				
			Log.e("ERROR", "ERROR IN CODE(Save_CustOneTime)(CustOneTime): "+ e.toString());
            e.printStackTrace();
        }
		return result;
	}

    /**
     * Rewrites every non-key column of the row whose SalesNo and DocNo equal Record's, leaving
     * both key columns as they are. The keys are compared exactly, not with the RTRIM comparison
     * Get_CustOneTime uses.
     */
    public static Boolean Update_CustOneTime(Context context)
	{
		ContentValues cvOneTime;

        String lastmodified = RBS.LastModifiled(context);

		try
		{
			cvOneTime = new ContentValues();
			cvOneTime.put("CustName", Record.CustName);
			cvOneTime.put("Addr1", Record.Addr1);
			cvOneTime.put("Addr2", Record.Addr2);
			cvOneTime.put("Tumbol", Record.Tumbol);
			cvOneTime.put("AmphurCode", Record.AmphurCode);
			cvOneTime.put("ProvCode", Record.ProvCode);
			cvOneTime.put("Postcode", Record.Postcode);
			cvOneTime.put("Tel", Record.Tel);
			cvOneTime.put("CompanyID", Record.CompanyID);
			cvOneTime.put("BranchCode", Record.BranchCode);
			cvOneTime.put("Latitude", Record.Latitude);
			cvOneTime.put("Longitude", Record.Longitude);
			cvOneTime.put("NewOneTime", Record.NewOneTime);
			cvOneTime.put("ShopTypeCode", Record.ShopTypeCode);
			cvOneTime.put("TripGroupCode", Record.TripGroupCode);
			cvOneTime.put("TaxID", Record.TaxID);
			cvOneTime.put("TaxBranchID", Record.TaxBranchID);
            cvOneTime.put("last_modified", lastmodified);
            // Example: SalesNo O'K and DocNo D1 give SalesNo = 'O''K' AND DocNo = 'D1'. A null key
            // puts the text null inside the quotes.
            String xWhereClause = " SalesNo = '" + SqlText(Record.SalesNo) + "' AND DocNo = '" + SqlText(Record.DocNo) + "'";
			result = DBAdapter.ExecuteNonQuery_Update(context, "CustOneTime", xWhereClause, cvOneTime);
		}
		catch (Exception ex)
		{
			result = false;
			Function.Msg(context, "ERROR", "ERROR IN CODE(Update_CustOneTime)(CustOneTime): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Update_CustOneTime)(CustOneTime): " + ex.toString());
            ex.printStackTrace();
        }
		return result;
	}

    /**
     * Deletes rows whose SalesNo and DocNo equal the arguments exactly, returning the DBAdapter
     * result, or false if an exception is thrown.
     */
    public static Boolean Delete_CustOneTime(Context context, String xSalesNo, String xDocNo)
	{
		try
		{
            String xWhereClause = " SalesNo = '" + SqlText(xSalesNo) + "' AND DocNo = '" + SqlText(xDocNo) + "'";
			result = DBAdapter.ExecuteNonQuery_Delete(context,"CustOneTime",xWhereClause);
		}
		catch (Exception ex)
		{
			result = false;
			Function.Msg(context, "ERROR", "ERROR IN CODE(Delete_CustOneTime)(CustOneTime): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Delete_CustOneTime)(CustOneTime): " + ex.toString());
            ex.printStackTrace();
        }
		return result;
	}

    /**
     * Loads the matching row into Record, or resets Record to blank defaults with the given keys
     * when no row matches. Inputs are trimmed and stored values right-trimmed, so input ' S01 '
     * matches a stored 'S01  ' but not '  S01'.
     */
    public static void Get_CustOneTime(Context context, String xSalesNo, String xDocNo)
	{
		Cursor cOneTime;
		try
		{
			cmdtext =" SELECT SalesNo,DocNo,CustName,Addr1,Addr2,Tumbol,AmphurCode,ProvCode,Postcode,Tel "
					+ "               ,CompanyID,BranchCode,Latitude,Longitude,NewOneTime,ShopTypeCode,TripGroupCode,TaxID,TaxBranchID "	
					+ " FROM CustOneTime "
					+ " WHERE RTRIM(SalesNo) = '" + SqlText(xSalesNo.trim()) + "'"
					+ " AND RTRIM(DocNo) = '" + SqlText(xDocNo.trim()) + "'";

    		cOneTime = DBAdapter.ExecuteQuery( cmdtext);

			// If several rows share the keys, only the first one is read.
			if (cOneTime.getCount() > 0)
			{
				if (cOneTime.moveToFirst())
				{
					Record.IsRecord = true;
					Record.SalesNo = cOneTime.getString(cOneTime.getColumnIndex("SalesNo"));
					Record.DocNo = cOneTime.getString(cOneTime.getColumnIndex("DocNo"));
					Record.CustName =  cOneTime.getString(cOneTime.getColumnIndex("CustName"));
					Record.Addr1 =  cOneTime.getString(cOneTime.getColumnIndex("Addr1"));
					Record.Addr2 = cOneTime.getString(cOneTime.getColumnIndex("Addr2"));
					Record.Tumbol = cOneTime.getString(cOneTime.getColumnIndex("Tumbol"));
					Record.AmphurCode = cOneTime.getString(cOneTime.getColumnIndex("AmphurCode"));
					Record.ProvCode = cOneTime.getString(cOneTime.getColumnIndex("ProvCode"));
					Record.Postcode = cOneTime.getString(cOneTime.getColumnIndex("Postcode"));
					Record.Tel = cOneTime.getString(cOneTime.getColumnIndex("Tel"));
					Record.CompanyID = cOneTime.getString(cOneTime.getColumnIndex("CompanyID"));
					Record.BranchCode = cOneTime.getString(cOneTime.getColumnIndex("BranchCode"));
					Record.Latitude = cOneTime.getString(cOneTime.getColumnIndex("Latitude"));
					Record.Longitude = cOneTime.getString(cOneTime.getColumnIndex("Longitude"));
					Record.NewOneTime = cOneTime.getShort(cOneTime.getColumnIndex("NewOneTime"));
					Record.ShopTypeCode = cOneTime.getString(cOneTime.getColumnIndex("ShopTypeCode"));
					Record.TripGroupCode = cOneTime.getString(cOneTime.getColumnIndex("TripGroupCode"));
					Record.TaxID = cOneTime.getString(cOneTime.getColumnIndex("TaxID"));
					Record.TaxBranchID = cOneTime.getString(cOneTime.getColumnIndex("TaxBranchID"));
				}
			}
			else
			{
				Record.IsRecord = false;
				// The arguments are kept untrimmed, so a later Save_CustOneTime inserts them
				// exactly as passed.
				Record.SalesNo = xSalesNo;
				Record.DocNo = xDocNo;
				Record.CustName =  "";
				Record.Addr1 =  "";
				Record.Addr2 = "";
				Record.Tumbol = "";
				Record.AmphurCode = "";
				Record.ProvCode = "";
				Record.Postcode = "";
				Record.Tel = "";
				Record.CompanyID = "";
				Record.BranchCode = "";
				Record.Latitude = "";
				Record.Longitude = "";
				// Set to 1 so that a record saved from these blanks appears in
				// Select_CustOneTime_List.
				Record.NewOneTime = 1;
				Record.ShopTypeCode = "";
				Record.TripGroupCode = "";
				Record.TaxID = "";
				Record.TaxBranchID = "";
			}
			cOneTime.close();
            Log.i("Record.IsRecord" ,""+ Record.IsRecord);
            Log.i("Record.NewOneTime" ,""+ Record.NewOneTime);
        }
		catch (Exception e)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(Get_CustOneTime)(CustOneTime): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_CustOneTime)(CustOneTime): " + e.toString());
            e.printStackTrace();
        }		
	}

    /**
     * Reports whether any row has the given SalesNo and CustNo; the row count alone decides the
     * answer, and a failing query gives false.
     */
    public static Boolean Exist_CustOneTime(Context context, String xSalesNo, String xCustNo)
	{
		Cursor cReturn;
		try
		{
    		cmdtext =	" SELECT * " +
    					" FROM CustOneTime " +
    					" WHERE SalesNo = '" + SqlText(xSalesNo) + "'" +
    					" AND CustNo = '" + SqlText(xCustNo) + "'";		
			cReturn = DBAdapter.ExecuteQuery(cmdtext);
			// The value moveToFirst returns is ignored; only getCount affects the result.
			cReturn.moveToFirst();
			if (cReturn.getCount() > 0)
				result = true;
			else
				result = false;		 			
			cReturn.close();
		}
    	catch (Exception ex)
    	{
	    	result = false;
	    	Function.Msg(context, "ERROR", "ERROR IN CODE(Exist_CustOneTime)(CustOneTime): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Exist_CustOneTime)(CustOneTime): " + ex.toString());
            ex.printStackTrace();
        }
    	return result;
    }

    /**
     * Returns a cursor over one SalesNo's rows with NewOneTime = 1 for list display, or null if
     * the query throws; the caller must close the cursor.
     */
    public static Cursor Select_CustOneTime_List(Context context, String xSalesNo)
	{
		Cursor cCustOneTime = null;
		try
		{
            // DocNo is aliased as _id because Android's CursorAdapter requires an _id column.
            // SeqRunning is the constant 0, so the ORDER BY sorts by DocNo alone.
            cmdtext =" SELECT c.DocNo AS _id,0 AS SeqRunning,c.Export AS SyncStatus "
                    + " ,c.DocNo,c.CustName,s.ShopTypeName,t.GroupName AS TripGroupName "
                    + " FROM CustOneTime c "
                    + " LEFT OUTER JOIN ShopType s ON c.ShopTypeCode = s.ShopTypeCode "
                    + " LEFT OUTER JOIN TripGroup t ON c.TripGroupCode = t.GroupCode "
                    + " WHERE c.SalesNo = '" + SqlText(xSalesNo) + "'"
                    + " AND c.NewOneTime = 1"
                    + " ORDER BY c.DocNo,SeqRunning";

			cCustOneTime = DBAdapter.ExecuteQuery(cmdtext);			
		}
		catch (Exception e)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(Select_CustOneTime_List)(CustOneTime): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_CustOneTime_List)(CustOneTime): " + e.toString());
            e.printStackTrace();
        }
		return cCustOneTime;		
	}
}
