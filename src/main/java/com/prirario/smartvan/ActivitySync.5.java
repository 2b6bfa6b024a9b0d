package com.prirario.smartvan;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import org.json.JSONArray;

/**
 * Receives server rows as JSON arrays and upserts each row into a local table through DBAdapter.
 * Every XINSERT method follows the same shape: read fields, look up the row by its key, then
 * update or insert.
 */
public class ActivitySync extends AppCompatActivity {
	/**
	 * Built with the activity as context when the field is set. Each method opens and closes it
	 * once per row rather than once per batch.
	 */
	final DBAdapter db = new DBAdapter(this);  	//create object of DBAdapter
	/**
	 * Written only in the catch blocks, so it names the last method that threw. Nothing in this
	 * class clears it, so a later successful batch leaves the old message in place.
	 */
	private String Responsefromserver ="";

	/**
	 * Upserts branch rows keyed by BranchCode alone. Returns the sync result of the last row only.
	 * An empty array or any exception gives false. Rows synced before a failure stay written.
	 */
	public boolean BranchINSERT(JSONArray TableObject, String Tablename)
	{
		// Starts false so that an empty array reports false rather than success.
		boolean Result =false;
		try
		{
			// Rows are applied in array order. An exception at row i stops the loop, so rows after
			// i are never applied.
			for (int i = 0; i < TableObject.length(); i++) 
			{
				// Logs the whole row before any field is read, so a row that fails extraction
				// still shows up in the log.
				Log.i("Depose",i+" "+TableObject.getString(i).toString());
				// Every listed key must be present. A missing key makes getString throw
				// JSONException, which ends the whole batch. Values reach DBAdapter as text, so a
				// JSON number 13.75 is passed as "13.75".
				String iBranchCode = TableObject.getJSONObject(i).getString("BranchCode").toString() ;
				Log.v("Depose BranchCode", TableObject.getJSONObject(i).getString("BranchCode").toString());	
				String iBranchName = TableObject.getJSONObject(i).getString("BranchName").toString() ;
				Log.v("Depose BranchName", TableObject.getJSONObject(i).getString("BranchName").toString());	
				String iAddr1 = TableObject.getJSONObject(i).getString("Addr1").toString() ;
				Log.v("Depose Addr1", TableObject.getJSONObject(i).getString("Addr1").toString());	
				String iAddr2 = TableObject.getJSONObject(i).getString("Addr2").toString() ;
				Log.v("Depose Addr2", TableObject.getJSONObject(i).getString("Addr2").toString());	
				String iTel = TableObject.getJSONObject(i).getString("Tel").toString() ;
				Log.v("Depose Tel", TableObject.getJSONObject(i).getString("Tel").toString());	
				String iFax = TableObject.getJSONObject(i).getString("Fax").toString() ;
				Log.v("Depose Fax", TableObject.getJSONObject(i).getString("Fax").toString());	
				String iWebsite = TableObject.getJSONObject(i).getString("Website").toString() ;
				Log.v("Depose Website", TableObject.getJSONObject(i).getString("Website").toString());	
				String iTaxID = TableObject.getJSONObject(i).getString("TaxID").toString() ;
				Log.v("Depose TaxID", TableObject.getJSONObject(i).getString("TaxID").toString());	
				String iLatitude = TableObject.getJSONObject(i).getString("Latitude").toString() ;
				Log.v("Depose Latitude", TableObject.getJSONObject(i).getString("Latitude").toString());	
				String iLongitude = TableObject.getJSONObject(i).getString("Longitude").toString() ;
				Log.v("Depose Longitude", TableObject.getJSONObject(i).getString("Longitude").toString());	
				String iPerson1 = TableObject.getJSONObject(i).getString("Person1").toString() ;
				Log.v("Depose Person1", TableObject.getJSONObject(i).getString("Person1").toString());	
				String iPerson2 = TableObject.getJSONObject(i).getString("Person2").toString() ;
				Log.v("Depose Person2", TableObject.getJSONObject(i).getString("Person2").toString());	
				String iPerson3 = TableObject.getJSONObject(i).getString("Person3").toString() ;
				Log.v("Depose Person3", TableObject.getJSONObject(i).getString("Person3").toString());	
				String iPerson4 = TableObject.getJSONObject(i).getString("Person4").toString() ;
				Log.v("Depose Person4", TableObject.getJSONObject(i).getString("Person4").toString());	
				String iLinkMap = TableObject.getJSONObject(i).getString("LinkMap").toString() ;
				Log.v("Depose LinkMap", TableObject.getJSONObject(i).getString("LinkMap").toString());	
				String iCompanyID = TableObject.getJSONObject(i).getString("CompanyID").toString() ;
				Log.v("Depose CompanyID", TableObject.getJSONObject(i).getString("CompanyID").toString());	
				String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString() ;
				Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());	
				// The lookup and the sync below must both run between openDataBase and close.
				db.openDataBase();
				// A positive value means a row with this BranchCode already exists; zero or less
				// means it does not.
				long iReccode = DBAdapter.BranchRecord(iBranchCode) ;
				// The first argument to the Sync call is a text flag. "true" asks for an insert,
				// "false" for an update of the matched row.
				if (iReccode > 0) 
				{	
					//Update								
					Result = DBAdapter.BranchSync("false",iBranchCode,iBranchName,iAddr1,iAddr2,iTel,iFax,iWebsite,iTaxID,iLatitude,iLongitude,iPerson1,iPerson2,iPerson3,iPerson4,iLinkMap,iCompanyID,iLast_modified);
				}
				else
				{
					//Insert
					Result = DBAdapter.BranchSync("true",iBranchCode,iBranchName,iAddr1,iAddr2,iTel,iFax,iWebsite,iTaxID,iLatitude,iLongitude,iPerson1,iPerson2,iPerson3,iPerson4,iLinkMap,iCompanyID,iLast_modified);
				}	
				// Closed after every row, so the next iteration reopens it. On an exception this
				// line is not reached.
				db.close();
			}
		}
		catch (Exception aE) 
		{
			aE.printStackTrace();
			// The method name is written into the log so that failures from the different XINSERT
			// methods can be told apart.
			Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " " + "BranchINSERT" + " : " + aE.getMessage());
			Responsefromserver ="Exception BranchINSERT.";
			// Returns false even if earlier rows were already written.
			return false;
		}
		// Reflects only the final row's Sync result. An earlier failed row is hidden if the last
		// one succeeds.
		return Result;
	}
	/**
	 * Upserts broadcast rows matched on SalesNo, BroadDate and Seq together. Result, empty-array
	 * and failure rules are the same as in BranchINSERT.
	 */
	public boolean BroadCastINSERT(JSONArray TableObject, String Tablename)
	{
		boolean Result =false;
		try
		{
			for (int i = 0; i < TableObject.length(); i++) 
			{
				Log.i("Depose",i+" "+TableObject.getString(i).toString());
				String iSalesNo = TableObject.getJSONObject(i).getString("SalesNo").toString() ;
				Log.v("Depose SalesNo", TableObject.getJSONObject(i).getString("SalesNo").toString());	
				String iBroadDate = TableObject.getJSONObject(i).getString("BroadDate").toString() ;
				Log.v("Depose BroadDate", TableObject.getJSONObject(i).getString("BroadDate").toString());	
				String iSeq = TableObject.getJSONObject(i).getString("Seq").toString() ;
				Log.v("Depose Seq", TableObject.getJSONObject(i).getString("Seq").toString());	
				String iMessageBroad = TableObject.getJSONObject(i).getString("MessageBroad").toString() ;
				Log.v("Depose MessageBroad", TableObject.getJSONObject(i).getString("MessageBroad").toString());	
				String iIsRead = TableObject.getJSONObject(i).getString("IsRead").toString() ;
				Log.v("Depose IsRead", TableObject.getJSONObject(i).getString("IsRead").toString());	
				String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString() ;
				Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());	
				db.openDataBase();
				// All three values must match an existing row. A row that differs in any one of
				// them is inserted as new.
				long iReccode = DBAdapter.BroadCastRecord(iSalesNo,iBroadDate,iSeq) ;
				if (iReccode > 0) 
				{	
					//Update								
					Result = DBAdapter.BroadCastSync("false",iSalesNo,iBroadDate,iSeq,iMessageBroad,iIsRead,iLast_modified);
				}
				else
				{
					//Insert
					Result = DBAdapter.BroadCastSync("true",iSalesNo,iBroadDate,iSeq,iMessageBroad,iIsRead,iLast_modified);
				}	
				db.close();
			}
		}
		catch (Exception aE) 
		{
			aE.printStackTrace();
			Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " " + "BroadCastINSERT" + " : " + aE.getMessage());
			// Overwrites any earlier failure message with this method's name.
			Responsefromserver ="Exception BroadCastINSERT.";
			return false;
		}
		return Result;
	}
	/**
	 * Upserts budget rows keyed by BudgetCode. Result is the last row's sync outcome, and false
	 * when the array is empty or on any exception.
	 */
	public boolean BudgetINSERT(JSONArray TableObject, String Tablename)
	{
		boolean Result =false;
		try
		{
			for (int i = 0; i < TableObject.length(); i++) 
			{
				Log.i("Depose",i+" "+TableObject.getString(i).toString());
				String iBudgetCode = TableObject.getJSONObject(i).getString("BudgetCode").toString() ;
				Log.v("Depose BudgetCode", TableObject.getJSONObject(i).getString("BudgetCode").toString());	
				String iBudgetDesc = TableObject.getJSONObject(i).getString("BudgetDesc").toString() ;
				Log.v("Depose BudgetDesc", TableObject.getJSONObject(i).getString("BudgetDesc").toString());	
				String iAccountCode = TableObject.getJSONObject(i).getString("AccountCode").toString() ;
				Log.v("Depose AccountCode", TableObject.getJSONObject(i).getString("AccountCode").toString());	
				String iSubAccountCode = TableObject.getJSONObject(i).getString("SubAccountCode").toString() ;
				Log.v("Depose SubAccountCode", TableObject.getJSONObject(i).getString("SubAccountCode").toString());	
				String iCostCenterCode = TableObject.getJSONObject(i).getString("CostCenterCode").toString() ;
				Log.v("Depose CostCenterCode", TableObject.getJSONObject(i).getString("CostCenterCode").toString());	
				// Active is passed on as the received text, with no conversion to a boolean here.
				String iActive = TableObject.getJSONObject(i).getString("Active").toString() ;
				Log.v("Depose Active", TableObject.getJSONObject(i).getString("Active").toString());	
				String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString() ;
				Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());	
				db.openDataBase();
				// BudgetCode alone decides between update and insert.
				long iReccode = DBAdapter.BudgetRecord(iBudgetCode) ;
				if (iReccode > 0) 
				{	
					//Update								
					Result = DBAdapter.BudgetSync("false",iBudgetCode,iBudgetDesc,iAccountCode,iSubAccountCode,iCostCenterCode,iActive,iLast_modified);
				}
				else
				{
					//Insert
					Result = DBAdapter.BudgetSync("true",iBudgetCode,iBudgetDesc,iAccountCode,iSubAccountCode,iCostCenterCode,iActive,iLast_modified);
				}	
				db.close();
			}
		}
		catch (Exception aE) 
		{
			aE.printStackTrace();
			Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " " + "BudgetINSERT" + " : " + aE.getMessage());
			Responsefromserver ="Exception BudgetINSERT.";
			return false;
		}
		return Result;
	}
	/**
	 * Upserts case insurance detail lines keyed by DocNo plus Seq. Result follows the same rules
	 * as BranchINSERT.
	 */
	public boolean CaseInsuranceDetailINSERT(JSONArray TableObject, String Tablename)
	{
		boolean Result =false;
		try
		{
			for (int i = 0; i < TableObject.length(); i++) 
			{
				Log.i("Depose",i+" "+TableObject.getString(i).toString());
				String iDocNo = TableObject.getJSONObject(i).getString("DocNo").toString() ;
				Log.v("Depose DocNo", TableObject.getJSONObject(i).getString("DocNo").toString());	
				String iSeq = TableObject.getJSONObject(i).getString("Seq").toString() ;
				Log.v("Depose Seq", TableObject.getJSONObject(i).getString("Seq").toString());	
				String iItemCode = TableObject.getJSONObject(i).getString("ItemCode").toString() ;
				Log.v("Depose ItemCode", TableObject.getJSONObject(i).getString("ItemCode").toString());	
				String iCaseQty = TableObject.getJSONObject(i).getString("CaseQty").toString() ;
				Log.v("Depose CaseQty", TableObject.getJSONObject(i).getString("CaseQty").toString());	
				String iUnitCode = TableObject.getJSONObject(i).getString("UnitCode").toString() ;
				Log.v("Depose UnitCode", TableObject.getJSONObject(i).getString("UnitCode").toString());	
				String iUnitFactor = TableObject.getJSONObject(i).getString("UnitFactor").toString() ;
				Log.v("Depose UnitFactor", TableObject.getJSONObject(i).getString("UnitFactor").toString());	
				String iPrice = TableObject.getJSONObject(i).getString("Price").toString() ;
				Log.v("Depose Price", TableObject.getJSONObject(i).getString("Price").toString());	
				// Amount is stored as received. It is not recomputed here from CaseQty, UnitFactor
				// or Price.
				String iAmount = TableObject.getJSONObject(i).getString("Amount").toString() ;
				Log.v("Depose Amount", TableObject.getJSONObject(i).getString("Amount").toString());	
				String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString() ;
				Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());	
				db.openDataBase();
				// One document can hold many lines, so Seq must be part of the key. A lookup on
				// DocNo alone would collapse the lines.
				long iReccode = DBAdapter.CaseInsuranceDetailRecord(iDocNo,iSeq) ;
				if (iReccode > 0) 
				{	
					//Update								
					Result = DBAdapter.CaseInsuranceDetailSync("false",iDocNo,iSeq,iItemCode,iCaseQty,iUnitCode,iUnitFactor,iPrice,iAmount,iLast_modified);
				}
				else
				{
					//Insert
					Result = DBAdapter.CaseInsuranceDetailSync("true",iDocNo,iSeq,iItemCode,iCaseQty,iUnitCode,iUnitFactor,iPrice,iAmount,iLast_modified);
				}	
				db.close();
			}
		}
		catch (Exception aE) 
		{
			aE.printStackTrace();
			Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " " + "CaseInsuranceDetailINSERT" + " : " + aE.getMessage());
			Responsefromserver ="Exception CaseInsuranceDetailINSERT.";
			return false;
		}
		return Result;
	}
	/**
	 * Upserts case insurance headers keyed by DocNo. Result follows the same rules as
	 * BranchINSERT.
	 */
	public boolean CaseInsuranceHeaderINSERT(JSONArray TableObject, String Tablename)
	{
		boolean Result =false;
		try
		{
			for (int i = 0; i < TableObject.length(); i++) 
			{
				Log.i("Depose",i+" "+TableObject.getString(i).toString());
				String iDocNo = TableObject.getJSONObject(i).getString("DocNo").toString() ;
				Log.v("Depose DocNo", TableObject.getJSONObject(i).getString("DocNo").toString());	
				String iDocDate = TableObject.getJSONObject(i).getString("DocDate").toString() ;
				Log.v("Depose DocDate", TableObject.getJSONObject(i).getString("DocDate").toString());	
				String iSalesNo = TableObject.getJSONObject(i).getString("SalesNo").toString() ;
				Log.v("Depose SalesNo", TableObject.getJSONObject(i).getString("SalesNo").toString());	
				String iCustNo = TableObject.getJSONObject(i).getString("CustNo").toString() ;
				Log.v("Depose CustNo", TableObject.getJSONObject(i).getString("CustNo").toString());	
				String iVanNo = TableObject.getJSONObject(i).getString("VanNo").toString() ;
				Log.v("Depose VanNo", TableObject.getJSONObject(i).getString("VanNo").toString());	
				String iTotalAmount = TableObject.getJSONObject(i).getString("TotalAmount").toString() ;
				Log.v("Depose TotalAmount", TableObject.getJSONObject(i).getString("TotalAmount").toString());	
				String iDocStatus = TableObject.getJSONObject(i).getString("DocStatus").toString() ;
				Log.v("Depose DocStatus", TableObject.getJSONObject(i).getString("DocStatus").toString());	
				String iRefNo = TableObject.getJSONObject(i).getString("RefNo").toString() ;
				Log.v("Depose RefNo", TableObject.getJSONObject(i).getString("RefNo").toString());	
				String iExport = TableObject.getJSONObject(i).getString("Export").toString() ;
				Log.v("Depose Export", TableObject.getJSONObject(i).getString("Export").toString());	
				String iEndPeriod = TableObject.getJSONObject(i).getString("EndPeriod").toString() ;
				Log.v("Depose EndPeriod", TableObject.getJSONObject(i).getString("EndPeriod").toString());	
				String iCompanyID = TableObject.getJSONObject(i).getString("CompanyID").toString() ;
				Log.v("Depose CompanyID", TableObject.getJSONObject(i).getString("CompanyID").toString());	
				String iBranchCode = TableObject.getJSONObject(i).getString("BranchCode").toString() ;
				Log.v("Depose BranchCode", TableObject.getJSONObject(i).getString("BranchCode").toString());	
				String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString() ;
				Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());	
				db.openDataBase();
				// Only DocNo is matched. A changed DocDate or CustNo on the same DocNo updates the
				// existing header.
				long iReccode = DBAdapter.CaseInsuranceHeaderRecord(iDocNo) ;
				if (iReccode > 0) 
				{	
					//Update								
					Result = DBAdapter.CaseInsuranceHeaderSync("false",iDocNo,iDocDate,iSalesNo,iCustNo,iVanNo,iTotalAmount,iDocStatus,iRefNo,iExport,iEndPeriod,iCompanyID,iBranchCode,iLast_modified);
				}
				else
				{
					//Insert
					Result = DBAdapter.CaseInsuranceHeaderSync("true",iDocNo,iDocDate,iSalesNo,iCustNo,iVanNo,iTotalAmount,iDocStatus,iRefNo,iExport,iEndPeriod,iCompanyID,iBranchCode,iLast_modified);
				}	
				db.close();
			}
		}
		catch (Exception aE) 
		{
			aE.printStackTrace();
			Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " " + "CaseInsuranceHeaderINSERT" + " : " + aE.getMessage());
			Responsefromserver ="Exception CaseInsuranceHeaderINSERT.";
			return false;
		}
		return Result;
	}
	/**
	 * Upserts case refund detail lines keyed by DocNo plus Seq. It has the same shape and result
	 * rules as CaseInsuranceDetailINSERT.
	 */
	public boolean CaseRefundDetailINSERT(JSONArray TableObject, String Tablename)
	{
		boolean Result =false;
		try
		{
			for (int i = 0; i < TableObject.length(); i++) 
			{
				Log.i("Depose",i+" "+TableObject.getString(i).toString());
				String iDocNo = TableObject.getJSONObject(i).getString("DocNo").toString() ;
				Log.v("Depose DocNo", TableObject.getJSONObject(i).getString("DocNo").toString());	
				String iSeq = TableObject.getJSONObject(i).getString("Seq").toString() ;
				Log.v("Depose Seq", TableObject.getJSONObject(i).getString("Seq").toString());	
				String iItemCode = TableObject.getJSONObject(i).getString("ItemCode").toString() ;
				Log.v("Depose ItemCode", TableObject.getJSONObject(i).getString("ItemCode").toString());	
				String iCaseQty = TableObject.getJSONObject(i).getString("CaseQty").toString() ;
				Log.v("Depose CaseQty", TableObject.getJSONObject(i).getString("CaseQty").toString());	
				String iUnitCode = TableObject.getJSONObject(i).getString("UnitCode").toString() ;
				Log.v("Depose UnitCode", TableObject.getJSONObject(i).getString("UnitCode").toString());	
				String iUnitFactor = TableObject.getJSONObject(i).getString("UnitFactor").toString() ;
				Log.v("Depose UnitFactor", TableObject.getJSONObject(i).getString("UnitFactor").toString());	
				String iPrice = TableObject.getJSONObject(i).getString("Price").toString() ;
				Log.v("Depose Price", TableObject.getJSONObject(i).getString("Price").toString());	
				// Amount is stored as received and not derived from the other columns.
				String iAmount = TableObject.getJSONObject(i).getString("Amount").toString() ;
				Log.v("Depose Amount", TableObject.getJSONObject(i).getString("Amount").toString());	
				String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString() ;
				Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());	
				db.openDataBase();
				// DocNo and Seq must both match for an update; otherwise the line is inserted.
				long iReccode = DBAdapter.CaseRefundDetailRecord(iDocNo,iSeq) ;
				if (iReccode > 0) 
				{	
					//Update								
					Result = DBAdapter.CaseRefundDetailSync("false",iDocNo,iSeq,iItemCode,iCaseQty,iUnitCode,iUnitFactor,iPrice,iAmount,iLast_modified);
				}
				else
				{
					//Insert
					Result = DBAdapter.CaseRefundDetailSync("true",iDocNo,iSeq,iItemCode,iCaseQty,iUnitCode,iUnitFactor,iPrice,iAmount,iLast_modified);
				}	
				db.close();
			}
		}
		catch (Exception aE) 
		{
			aE.printStackTrace();
			Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " " + "CaseRefundDetailINSERT" + " : " + aE.getMessage());
			Responsefromserver ="Exception CaseRefundDetailINSERT.";
			return false;
		}
		return Result;
	}
	/**
	 * Upserts case refund headers keyed by DocNo. It has the same shape and result rules as
	 * CaseInsuranceHeaderINSERT.
	 */
	public boolean CaseRefundHeaderINSERT(JSONArray TableObject, String Tablename)
	{
		boolean Result =false;
		try
		{
			for (int i = 0; i < TableObject.length(); i++) 
			{
				Log.i("Depose",i+" "+TableObject.getString(i).toString());
				String iDocNo = TableObject.getJSONObject(i).getString("DocNo").toString() ;
				Log.v("Depose DocNo", TableObject.getJSONObject(i).getString("DocNo").toString());	
				String iDocDate = TableObject.getJSONObject(i).getString("DocDate").toString() ;
				Log.v("Depose DocDate", TableObject.getJSONObject(i).getString("DocDate").toString());	
				String iSalesNo = TableObject.getJSONObject(i).getString("SalesNo").toString() ;
				Log.v("Depose SalesNo", TableObject.getJSONObject(i).getString("SalesNo").toString());	
				String iCustNo = TableObject.getJSONObject(i).getString("CustNo").toString() ;
				Log.v("Depose CustNo", TableObject.getJSONObject(i).getString("CustNo").toString());	
				String iVanNo = TableObject.getJSONObject(i).getString("VanNo").toString() ;
				Log.v("Depose VanNo", TableObject.getJSONObject(i).getString("VanNo").toString());	
				String iTotalAmount = TableObject.getJSONObject(i).getString("TotalAmount").toString() ;
				Log.v("Depose TotalAmount", TableObject.getJSONObject(i).getString("TotalAmount").toString());	
				String iDocStatus = TableObject.getJSONObject(i).getString("DocStatus").toString() ;
				Log.v("Depose DocStatus", TableObject.getJSONObject(i).getString("DocStatus").toString());	
				String iRefNo = TableObject.getJSONObject(i).getString("RefNo").toString() ;
				Log.v("Depose RefNo", TableObject.getJSONObject(i).getString("RefNo").toString());	
				String iExport = TableObject.getJSONObject(i).getString("Export").toString() ;
				Log.v("Depose Export", TableObject.getJSONObject(i).getString("Export").toString());	
				String iEndPeriod = TableObject.getJSONObject(i).getString("EndPeriod").toString() ;
				Log.v("Depose EndPeriod", TableObject.getJSONObject(i).getString("EndPeriod").toString());	
				String iCompanyID = TableObject.getJSONObject(i).getString("CompanyID").toString() ;
				Log.v("Depose CompanyID", TableObject.getJSONObject(i).getString("CompanyID").toString());	
				String iBranchCode = TableObject.getJSONObject(i).getString("BranchCode").toString() ;
				Log.v("Depose BranchCode", TableObject.getJSONObject(i).getString("BranchCode").toString());	
				String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString() ;
				Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());	
				db.openDataBase();
				// Only DocNo is matched, so every other column of an existing header is
				// overwritten by the incoming values.
				long iReccode = DBAdapter.CaseRefundHeaderRecord(iDocNo) ;
				if (iReccode > 0) 
				{	
					//Update								
					Result = DBAdapter.CaseRefundHeaderSync("false",iDocNo,iDocDate,iSalesNo,iCustNo,iVanNo,iTotalAmount,iDocStatus,iRefNo,iExport,iEndPeriod,iCompanyID,iBranchCode,iLast_modified);
				}
				else
				{
					//Insert
					Result = DBAdapter.CaseRefundHeaderSync("true",iDocNo,iDocDate,iSalesNo,iCustNo,iVanNo,iTotalAmount,iDocStatus,iRefNo,iExport,iEndPeriod,iCompanyID,iBranchCode,iLast_modified);
				}	
				db.close();
			}
		}
		catch (Exception aE) 
		{
			aE.printStackTrace();
			Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " " + "CaseRefundHeaderINSERT" + " : " + aE.getMessage());
			// This text is what the caller sees in Responsefromserver after a refund header
			// failure.
			Responsefromserver ="Exception CaseRefundHeaderINSERT.";
			return false;
		}
		return Result;
	}
}
