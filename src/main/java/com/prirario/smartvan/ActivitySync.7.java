package com.prirario.smartvan;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import org.json.JSONArray;

/**
 * Sync helpers that write server rows, received as JSON arrays, into the local database through
 * DBAdapter. Every *INSERT method works the same way. It reads each field of a row as a String and
 * looks the row up by its key fields. It then calls the matching *Sync method with "false" when
 * the lookup found a record and "true" when it did not.
 */
public class ActivitySync extends AppCompatActivity {

	/**
	 * Built with this activity when the instance is created. Each row below opens it before its
	 * lookup and closes it after its write.
	 */
	final DBAdapter db = new DBAdapter(this);
	/**
	 * Set to a short message naming the failing method in each catch below. No shown method clears
	 * it, so it holds the most recent failure.
	 */
	private String Responsefromserver="";

	/**
	 * Upserts customer rows keyed by CustNo. The return value is only the last row's sync result:
	 * an empty array returns false, and an earlier false is overwritten by any later result. Any
	 * exception stops the batch and returns false. Rows synced before the failure are not undone
	 * here.
	 */
	public boolean CustomerINSERT(JSONArray TableObject,String Tablename){

		boolean Result=false;
		long iReccode=0;

		try {
			
			for (int i=0; i<TableObject.length(); i++) {
				// Logs the whole element at index i before any of its fields are read.
				Log.i("Depose", i+" "+TableObject.getString(i).toString());
	
				// getString throws JSONException when a key is missing, which ends the whole batch
				// through the catch. Every key read here must therefore be present in every row.
				// Numeric JSON values come back in their text form, e.g. 1500.5 becomes "1500.5".
				String iCustNo = TableObject.getJSONObject(i).getString("CustNo").toString();
				Log.v("Depose CustNo", TableObject.getJSONObject(i).getString("CustNo").toString());
				
				String iCustName = TableObject.getJSONObject(i).getString("CustName").toString();
				Log.v("Depose CustName", TableObject.getJSONObject(i).getString("CustName").toString());
				
				String iGroupCode = TableObject.getJSONObject(i).getString("GroupCode").toString();
				Log.v("Depose GroupCode", TableObject.getJSONObject(i).getString("GroupCode").toString());
				
				String iShopTypeCode = TableObject.getJSONObject(i).getString("ShopTypeCode").toString();
				Log.v("Depose ShopTypeCode", TableObject.getJSONObject(i).getString("ShopTypeCode").toString());
				
				String iContact1 = TableObject.getJSONObject(i).getString("Contact1").toString();
				Log.v("Depose Contact1", TableObject.getJSONObject(i).getString("Contact1").toString());
				
				String iContact2 = TableObject.getJSONObject(i).getString("Contact2").toString();
				Log.v("Depose Contact2", TableObject.getJSONObject(i).getString("Contact2").toString());
				
				String iAddr1 = TableObject.getJSONObject(i).getString("Addr1").toString();
				Log.v("Depose Addr1", TableObject.getJSONObject(i).getString("Addr1").toString());
				
				String iAddr2 = TableObject.getJSONObject(i).getString("Addr2").toString();
				Log.v("Depose Addr2", TableObject.getJSONObject(i).getString("Addr2").toString());
				
				String iPostcode = TableObject.getJSONObject(i).getString("Postcode").toString();
				Log.v("Depose Postcode", TableObject.getJSONObject(i).getString("Postcode").toString());
				
				String iTumbol = TableObject.getJSONObject(i).getString("Tumbol").toString();
				Log.v("Depose Tumbol", TableObject.getJSONObject(i).getString("Tumbol").toString());
				
				String iAmphurCode = TableObject.getJSONObject(i).getString("AmphurCode").toString();
				Log.v("Depose AmphurCode", TableObject.getJSONObject(i).getString("AmphurCode").toString());
				
				String iProvCode = TableObject.getJSONObject(i).getString("ProvCode").toString();
				Log.v("Depose ProvCode", TableObject.getJSONObject(i).getString("ProvCode").toString());
				
				String iPhone = TableObject.getJSONObject(i).getString("Phone").toString();
				Log.v("Depose Phone", TableObject.getJSONObject(i).getString("Phone").toString());
				
				String iStatus = TableObject.getJSONObject(i).getString("Status").toString();
				Log.v("Depose Status", TableObject.getJSONObject(i).getString("Status").toString());
				
				String iPayType = TableObject.getJSONObject(i).getString("PayType").toString();
				Log.v("Depose PayType", TableObject.getJSONObject(i).getString("PayType").toString());
				
				String iTerm = TableObject.getJSONObject(i).getString("Term").toString();
				Log.v("Depose Term", TableObject.getJSONObject(i).getString("Term").toString());
				
				String iLimit = TableObject.getJSONObject(i).getString("Limit").toString();
				Log.v("Depose Limit", TableObject.getJSONObject(i).getString("Limit").toString());
				
				String iBalance = TableObject.getJSONObject(i).getString("Balance").toString();
				Log.v("Depose Balance", TableObject.getJSONObject(i).getString("Balance").toString());
				
				String iAvgSale = TableObject.getJSONObject(i).getString("AvgSale").toString();
				Log.v("Depose AvgSale", TableObject.getJSONObject(i).getString("AvgSale").toString());
				
				String iAvgItem = TableObject.getJSONObject(i).getString("AvgItem").toString();
				Log.v("Depose AvgItem", TableObject.getJSONObject(i).getString("AvgItem").toString());
				
				String iOneTime = TableObject.getJSONObject(i).getString("OneTime").toString();
				Log.v("Depose OneTime", TableObject.getJSONObject(i).getString("OneTime").toString());
				
				String iEmail = TableObject.getJSONObject(i).getString("Email").toString();
				Log.v("Depose Email", TableObject.getJSONObject(i).getString("Email").toString());
				
				String iLatitude = TableObject.getJSONObject(i).getString("Latitude").toString();
				Log.v("Depose Latitude", TableObject.getJSONObject(i).getString("Latitude").toString());
				
				// The key is spelled "Longtitude" and must match the server field exactly.
				String iLongtitude = TableObject.getJSONObject(i).getString("Longtitude").toString();
				Log.v("Depose Longtitude", TableObject.getJSONObject(i).getString("Longtitude").toString());
				
				String iOnhandPoint = TableObject.getJSONObject(i).getString("OnhandPoint").toString();
				Log.v("Depose OnhandPoint", TableObject.getJSONObject(i).getString("OnhandPoint").toString());
				
				String iTotalSalesAmt = TableObject.getJSONObject(i).getString("TotalSalesAmt").toString();
				Log.v("Depose TotalSalesAmt", TableObject.getJSONObject(i).getString("TotalSalesAmt").toString());
				
				String iBusinessType = TableObject.getJSONObject(i).getString("BusinessType").toString();
				Log.v("Depose BusinessType", TableObject.getJSONObject(i).getString("BusinessType").toString());
				
				String iValue1 = TableObject.getJSONObject(i).getString("Value1").toString();
				Log.v("Depose Value1", TableObject.getJSONObject(i).getString("Value1").toString());
				
				String iValue2 = TableObject.getJSONObject(i).getString("Value2").toString();
				Log.v("Depose Value2", TableObject.getJSONObject(i).getString("Value2").toString());
				
				String iValue3 = TableObject.getJSONObject(i).getString("Value3").toString();
				Log.v("Depose Value3", TableObject.getJSONObject(i).getString("Value3").toString());
				
				String iAreaCode = TableObject.getJSONObject(i).getString("AreaCode").toString();
				Log.v("Depose AreaCode", TableObject.getJSONObject(i).getString("AreaCode").toString());
				
				String iRegionCode = TableObject.getJSONObject(i).getString("RegionCode").toString();
				Log.v("Depose RegionCode", TableObject.getJSONObject(i).getString("RegionCode").toString());
				
				// This key is lower-case, unlike the others around it, and keys are
				// case-sensitive.
				String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
				Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());
				
				String iTaxID = TableObject.getJSONObject(i).getString("TaxID").toString();
				Log.v("Depose TaxID", TableObject.getJSONObject(i).getString("TaxID").toString());
				
				String iTaxBranchID = TableObject.getJSONObject(i).getString("TaxBranchID").toString();
				Log.v("Depose TaxBranchID", TableObject.getJSONObject(i).getString("TaxBranchID").toString());
	
				db.openDataBase();
				// Any count above zero means the customer is already stored. Zero or a negative
				// value takes the "true" branch.
				iReccode = db.CustomerRecord(iCustNo);
				if (iReccode>0) {
					// Every argument is a String, so the order must match the CustomerSync
					// parameters exactly. A swapped pair would still compile and would store
					// values in the wrong columns.
					Result=db.CustomerSync("false",iCustNo,iCustName,iGroupCode,iShopTypeCode,iContact1,iContact2,iAddr1,iAddr2,iPostcode,iTumbol,iAmphurCode,iProvCode,iPhone,iStatus
							,iPayType,iTerm,iLimit,iBalance,iAvgSale,iAvgItem,iOneTime,iEmail,iLatitude,iLongtitude,iOnhandPoint,iTotalSalesAmt
							,iBusinessType,iValue1,iValue2,iValue3,iAreaCode,iRegionCode,iLast_modified,iTaxID,iTaxBranchID);
				}else{
					Result=db.CustomerSync("true",iCustNo,iCustName,iGroupCode,iShopTypeCode,iContact1,iContact2,iAddr1,iAddr2,iPostcode,iTumbol,iAmphurCode,iProvCode,iPhone,iStatus
							,iPayType,iTerm,iLimit,iBalance,iAvgSale,iAvgItem,iOneTime,iEmail,iLatitude,iLongtitude,iOnhandPoint,iTotalSalesAmt
							,iBusinessType,iValue1,iValue2,iValue3,iAreaCode,iRegionCode,iLast_modified,iTaxID,iTaxBranchID);
				}
				db.close();
	
			}
			
			// Reflects only the last row processed, not whether every row succeeded.
			return Result;
	  } catch (Exception e) 
	  {
		    // Any exception lands here, whether from JSON parsing or from the database calls. The
		    // batch stops at the failing row.
		    e.printStackTrace();
		    Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " CustomerINSERT : " + e.getMessage());
		    Responsefromserver = "Exception CustomerINSERT.";
	        return false;
	  }
	}

	/**
	 * Upserts customer address rows keyed by CustNo and BranchNo. It follows the same return rules
	 * as CustomerINSERT: the last row's result, false on an empty array, and false on any
	 * exception.
	 */
	public boolean CustomerAddressINSERT(JSONArray TableObject,String Tablename){
		boolean Result=false;
		long iReccode=0;
	
		try {
			
			for (int i=0; i<TableObject.length(); i++) {
				Log.i("Depose", i+" "+TableObject.getString(i).toString());
		
				String iCustNo = TableObject.getJSONObject(i).getString("CustNo").toString();
				Log.v("Depose CustNo", TableObject.getJSONObject(i).getString("CustNo").toString());
					
				String iBranchNo = TableObject.getJSONObject(i).getString("BranchNo").toString();
				Log.v("Depose BranchNo", TableObject.getJSONObject(i).getString("BranchNo").toString());
					
				String iBranchName = TableObject.getJSONObject(i).getString("BranchName").toString();
				Log.v("Depose BranchName", TableObject.getJSONObject(i).getString("BranchName").toString());
					
				String iAddr1 = TableObject.getJSONObject(i).getString("Addr1").toString();
				Log.v("Depose Addr1", TableObject.getJSONObject(i).getString("Addr1").toString());
					
				String iAddr2 = TableObject.getJSONObject(i).getString("Addr2").toString();
				Log.v("Depose Addr2", TableObject.getJSONObject(i).getString("Addr2").toString());
					
				String iTumbol = TableObject.getJSONObject(i).getString("Tumbol").toString();
				Log.v("Depose Tumbol", TableObject.getJSONObject(i).getString("Tumbol").toString());
					
				String iAmphurCode = TableObject.getJSONObject(i).getString("AmphurCode").toString();
				Log.v("Depose AmphurCode", TableObject.getJSONObject(i).getString("AmphurCode").toString());
					
				String iProvCode = TableObject.getJSONObject(i).getString("ProvCode").toString();
				Log.v("Depose ProvCode", TableObject.getJSONObject(i).getString("ProvCode").toString());
					
				String iPostcode = TableObject.getJSONObject(i).getString("Postcode").toString();
				Log.v("Depose Postcode", TableObject.getJSONObject(i).getString("Postcode").toString());
					
				String iPhone = TableObject.getJSONObject(i).getString("Phone").toString();
				Log.v("Depose Phone", TableObject.getJSONObject(i).getString("Phone").toString());
					
				String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
				Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());
		
				db.openDataBase();
				// Both CustNo and BranchNo form the key, so one customer can hold several
				// branches.
				iReccode = db.CustomerAddressRecord(iCustNo,iBranchNo);
				if (iReccode>0) {
					// Phone is passed before Postcode, the reverse of the order they are read
					// above. Keep this in step with the CustomerAddressSync parameters.
					Result=db.CustomerAddressSync("false",iCustNo,iBranchNo,iBranchName,iAddr1,iAddr2,iTumbol,iAmphurCode,iProvCode,iPhone,iPostcode,iLast_modified);
				}else{
					Result=db.CustomerAddressSync("true",iCustNo,iBranchNo,iBranchName,iAddr1,iAddr2,iTumbol,iAmphurCode,iProvCode,iPhone,iPostcode,iLast_modified);
				}
				db.close();
		
			}
			
			return Result;
	  } catch (Exception e) 
	  {
		    e.printStackTrace();
		    Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " CustomerAddressINSERT : " + e.getMessage());
		    Responsefromserver = "Exception CustomerAddressINSERT.";
	        return false;
	  }
	}

	/**
	 * Upserts customer attribute rows keyed by CustNo and TableCode. DataCode is not part of the
	 * lookup, so it is the value written for that pair. Return rules match CustomerINSERT.
	 */
	public boolean CustomerAttributeINSERT(JSONArray TableObject,String Tablename){
		boolean Result=false;
		long iReccode=0;
	
		try {
			
			for (int i=0; i<TableObject.length(); i++) {
				Log.i("Depose", i+" "+TableObject.getString(i).toString());
		
				String iCustNo = TableObject.getJSONObject(i).getString("CustNo").toString();
				Log.v("Depose CustNo", TableObject.getJSONObject(i).getString("CustNo").toString());
			
				String iTableCode = TableObject.getJSONObject(i).getString("TableCode").toString();
				Log.v("Depose TableCode", TableObject.getJSONObject(i).getString("TableCode").toString());
				
				String iDataCode = TableObject.getJSONObject(i).getString("DataCode").toString();
				Log.v("Depose DataCode", TableObject.getJSONObject(i).getString("DataCode").toString());
				
				String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
				Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());
		
				db.openDataBase();
				// The lookup uses only CustNo and TableCode.
				iReccode = db.CustomerAttributeRecord(iCustNo,iTableCode);
				if (iReccode>0) {
					Result=db.CustomerAttributeSync("false",iCustNo,iTableCode,iDataCode,iLast_modified);
				}else{
					Result=db.CustomerAttributeSync("true",iCustNo,iTableCode,iDataCode,iLast_modified);
				}
				db.close();
		
			}
			
			return Result;
	  } catch (Exception e) 
	  {
		    e.printStackTrace();
		    Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " CustomerAttributeINSERT : " + e.getMessage());
		    Responsefromserver = "Exception CustomerAttributeINSERT.";
	        return false;
	  }
	}

	/**
	 * Upserts customer issue rows keyed by CustNo, IssueDate, IssueSeq and IssueType. Return rules
	 * match CustomerINSERT.
	 */
	public boolean CustomerIssueINSERT(JSONArray TableObject,String Tablename){
		boolean Result=false;
		long iReccode=0;
	
		try {
			
			for (int i=0; i<TableObject.length(); i++) {
				Log.i("Depose", i+" "+TableObject.getString(i).toString());
		
				String iCustNo = TableObject.getJSONObject(i).getString("CustNo").toString();
				Log.v("Depose CustNo", TableObject.getJSONObject(i).getString("CustNo").toString());
				
				String iIssueDate = TableObject.getJSONObject(i).getString("IssueDate").toString();
				Log.v("Depose IssueDate", TableObject.getJSONObject(i).getString("IssueDate").toString());
				
				String iIssueTime = TableObject.getJSONObject(i).getString("IssueTime").toString();
				Log.v("Depose IssueTime", TableObject.getJSONObject(i).getString("IssueTime").toString());
				
				String iIssueType = TableObject.getJSONObject(i).getString("IssueType").toString();
				Log.v("Depose IssueType", TableObject.getJSONObject(i).getString("IssueType").toString());
				
				String iIssueSeq = TableObject.getJSONObject(i).getString("IssueSeq").toString();
				Log.v("Depose IssueSeq", TableObject.getJSONObject(i).getString("IssueSeq").toString());
				
				String iIssueDesc = TableObject.getJSONObject(i).getString("IssueDesc").toString();
				Log.v("Depose IssueDesc", TableObject.getJSONObject(i).getString("IssueDesc").toString());
				
				String iSolveStatus = TableObject.getJSONObject(i).getString("SolveStatus").toString();
				Log.v("Depose SolveStatus", TableObject.getJSONObject(i).getString("SolveStatus").toString());
				
				String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
				Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());
		
				db.openDataBase();
				// The lookup takes Date, Seq, Type in that order, while the sync call below passes
				// Date, Time, Type, Seq. IssueTime is not passed to the lookup at all.
				iReccode = db.CustomerIssueRecord(iCustNo,iIssueDate,iIssueSeq,iIssueType);
				if (iReccode>0) {
					Result=db.CustomerIssueSync("false",iCustNo,iIssueDate,iIssueTime,iIssueType,iIssueSeq,iIssueDesc,iSolveStatus,iLast_modified);
				}else{
					Result=db.CustomerIssueSync("true",iCustNo,iIssueDate,iIssueTime,iIssueType,iIssueSeq,iIssueDesc,iSolveStatus,iLast_modified);
				}
				db.close();
		
			}
			
			return Result;
	  } catch (Exception e) 
	  {
		    e.printStackTrace();
		    Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " CustomerIssueINSERT : " + e.getMessage());
		    Responsefromserver = "Exception CustomerIssueINSERT.";
	        return false;
	  }
	}

	/**
	 * Upserts customer photo rows keyed by CustNo, SalesNo, PhotoDate, PhotoTime and Seq. Return
	 * rules match CustomerINSERT.
	 */
	public boolean CustomerPhotoINSERT(JSONArray TableObject,String Tablename){
		boolean Result=false;
		long iReccode=0;
	
		try {
			
			for (int i=0; i<TableObject.length(); i++) {
				Log.i("Depose", i+" "+TableObject.getString(i).toString());
		
				String iCustNo = TableObject.getJSONObject(i).getString("CustNo").toString();
				Log.v("Depose CustNo", TableObject.getJSONObject(i).getString("CustNo").toString());
				
				String iSalesNo = TableObject.getJSONObject(i).getString("SalesNo").toString();
				Log.v("Depose SalesNo", TableObject.getJSONObject(i).getString("SalesNo").toString());
				
				String iPhotoDate = TableObject.getJSONObject(i).getString("PhotoDate").toString();
				Log.v("Depose PhotoDate", TableObject.getJSONObject(i).getString("PhotoDate").toString());
				
				String iPhotoTime = TableObject.getJSONObject(i).getString("PhotoTime").toString();
				Log.v("Depose PhotoTime", TableObject.getJSONObject(i).getString("PhotoTime").toString());
				
				String iSeq = TableObject.getJSONObject(i).getString("Seq").toString();
				Log.v("Depose Seq", TableObject.getJSONObject(i).getString("Seq").toString());
				
				String iPhotoName = TableObject.getJSONObject(i).getString("PhotoName").toString();
				Log.v("Depose PhotoName", TableObject.getJSONObject(i).getString("PhotoName").toString());
				
				String iPhotoComment = TableObject.getJSONObject(i).getString("PhotoComment").toString();
				Log.v("Depose PhotoComment", TableObject.getJSONObject(i).getString("PhotoComment").toString());
				
				// PhotoImage is read and passed on as one String, and the verbose log below writes
				// it out in full.
				String iPhotoImage = TableObject.getJSONObject(i).getString("PhotoImage").toString();
				Log.v("Depose PhotoImage", TableObject.getJSONObject(i).getString("PhotoImage").toString());
				
				String iPhotoExport = TableObject.getJSONObject(i).getString("PhotoExport").toString();
				Log.v("Depose PhotoExport", TableObject.getJSONObject(i).getString("PhotoExport").toString());
				
				String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
				Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());
		
				db.openDataBase();
				// All five key fields go to the lookup. A row that differs in any one of them is
				// treated as new and synced with "true".
				iReccode = db.CustomerPhotoRecord(iCustNo,iSalesNo,iPhotoDate,iPhotoTime,iSeq);
				if (iReccode>0) {
					Result=db.CustomerPhotoSync("false",iCustNo,iSalesNo,iPhotoDate,iPhotoTime,iSeq,iPhotoName,iPhotoComment,iPhotoImage,iPhotoExport,iLast_modified);
				}else{
					Result=db.CustomerPhotoSync("true",iCustNo,iSalesNo,iPhotoDate,iPhotoTime,iSeq,iPhotoName,iPhotoComment,iPhotoImage,iPhotoExport,iLast_modified);
				}
				db.close();
		
			}
			
			return Result;
	  } catch (Exception e) 
	  {
		    e.printStackTrace();
		    Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " CustomerPhotoINSERT : " + e.getMessage());
		    Responsefromserver = "Exception CustomerPhotoINSERT.";
	        return false;
	  }
	}
}
