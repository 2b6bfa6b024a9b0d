package com.prirario.smartvan;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import org.json.JSONArray;

/**
 * Hosts the per-table sync routines. All of them share the one db adapter field and the
 * Responsefromserver text, so overlapping calls would share that state too.
 */
public class ActivitySync extends AppCompatActivity {
    final DBAdapter db = new DBAdapter(this);

    /**
     * Holds the message of the most recent failed table import. A later successful import leaves
     * it unchanged, so it is not a per-call status.
     */
    private String Responsefromserver = "";

    // Each *INSERT method reads the rows of one JSON table and inserts or updates them in the
    // local database, depending on whether the record already exists.
    public boolean EmpOfBranchINSERT(JSONArray TableObject, String Tablename) {
        // The value returned is only the result of the last row's Sync call, because each row
        // overwrites it. An empty array skips the loop and returns false, the same as a failure.
        boolean Result = false;
        try {
            // Rows are written one at a time and are never rolled back. If row 3 of 5 throws, rows
            // 0 to 2 stay in the database and rows 3 and 4 are not processed.
            for (int i = 0; i < TableObject.length(); i++) {
                // getString on an array element returns that element's JSON text, so the whole row
                // is logged.
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                // getString throws when the key is absent, which ends the whole loop through the
                // catch below. Numeric JSON values come back as text, so 12.5 becomes "12.5".
                String iEmpCode = TableObject.getJSONObject(i).getString("EmpCode").toString();
                Log.v("Depose EmpCode", TableObject.getJSONObject(i).getString("EmpCode").toString());

                String iCompanyID = TableObject.getJSONObject(i).getString("CompanyID").toString();
                Log.v("Depose CompanyID", TableObject.getJSONObject(i).getString("CompanyID").toString());

                String iBranchCode = TableObject.getJSONObject(i).getString("BranchCode").toString();
                Log.v("Depose BranchCode", TableObject.getJSONObject(i).getString("BranchCode").toString());

                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                // The database is opened and closed once per row, so each row's lookup and write
                // happen inside their own open.
                db.openDataBase();

                // The lookup key is EmpCode, CompanyID and BranchCode together. A row that differs
                // in any one of them counts as new.
                long iReccode = DBAdapter.EmpOfBranchRecord(iEmpCode, iCompanyID, iBranchCode);
                if (iReccode > 0) {
                    // The first argument is the text "false" when the lookup returned a count
                    // above zero, and "true" when it returned zero or less.
                    Result = DBAdapter.EmpOfBranchSync("false", iEmpCode, iCompanyID, iBranchCode, iLast_modified);
                } else {
                    Result = DBAdapter.EmpOfBranchSync("true", iEmpCode, iCompanyID, iBranchCode, iLast_modified);
                }
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() +  " EmpOfBranchINSERT : " + e.getMessage());
            // Only this fixed message reaches Responsefromserver. The exception class and detail
            // go to the log only.
            Responsefromserver = "Exception EmpOfBranchINSERT.";
            Result = false;
        }
        return Result;
    }

    public boolean ExpenseMasterINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;
        try {
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                String iExpenseType = TableObject.getJSONObject(i).getString("ExpenseType").toString();
                Log.v("Depose ExpenseType", TableObject.getJSONObject(i).getString("ExpenseType").toString());

                String iExpenseCode = TableObject.getJSONObject(i).getString("ExpenseCode").toString();
                Log.v("Depose ExpenseCode", TableObject.getJSONObject(i).getString("ExpenseCode").toString());

                String iExpenseDesc = TableObject.getJSONObject(i).getString("ExpenseDesc").toString();
                Log.v("Depose ExpenseDesc", TableObject.getJSONObject(i).getString("ExpenseDesc").toString());

                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();

                // Keyed on ExpenseType plus ExpenseCode. ExpenseDesc is payload and is passed
                // again for an existing row.
                long iReccode = DBAdapter.ExpenseMasterRecord(iExpenseType, iExpenseCode);
                if (iReccode > 0) {
                    Result = DBAdapter.ExpenseMasterSync("false", iExpenseType, iExpenseCode, iExpenseDesc, iLast_modified);
                } else {
                    Result = DBAdapter.ExpenseMasterSync("true", iExpenseType, iExpenseCode, iExpenseDesc, iLast_modified);
                }
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() +  " ExpenseMasterINSERT : " + e.getMessage());
            Responsefromserver = "Exception ExpenseMasterINSERT.";
            Result = false;
        }
        return Result;
    }

    public boolean ExpenseTransacINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;
        try {
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                String iSalesNo = TableObject.getJSONObject(i).getString("SalesNo").toString();
                Log.v("Depose SalesNo", TableObject.getJSONObject(i).getString("SalesNo").toString());

                String iExpenseDate = TableObject.getJSONObject(i).getString("ExpenseDate").toString();
                Log.v("Depose ExpenseDate", TableObject.getJSONObject(i).getString("ExpenseDate").toString());

                String iSeq = TableObject.getJSONObject(i).getString("Seq").toString();
                Log.v("Depose Seq", TableObject.getJSONObject(i).getString("Seq").toString());

                String iExpenseType = TableObject.getJSONObject(i).getString("ExpenseType").toString();
                Log.v("Depose ExpenseType", TableObject.getJSONObject(i).getString("ExpenseType").toString());

                String iExpenseCode = TableObject.getJSONObject(i).getString("ExpenseCode").toString();
                Log.v("Depose ExpenseCode", TableObject.getJSONObject(i).getString("ExpenseCode").toString());

                String iExpenseDesc = TableObject.getJSONObject(i).getString("ExpenseDesc").toString();
                Log.v("Depose ExpenseDesc", TableObject.getJSONObject(i).getString("ExpenseDesc").toString());

                String iRecipient = TableObject.getJSONObject(i).getString("Recipient").toString();
                Log.v("Depose Recipient", TableObject.getJSONObject(i).getString("Recipient").toString());

                // ExpenseAmt stays a string here. No numeric check or rounding happens before it
                // reaches the database call.
                String iExpenseAmt = TableObject.getJSONObject(i).getString("ExpenseAmt").toString();
                Log.v("Depose ExpenseAmt", TableObject.getJSONObject(i).getString("ExpenseAmt").toString());

                String iCompanyID = TableObject.getJSONObject(i).getString("CompanyID").toString();
                Log.v("Depose CompanyID", TableObject.getJSONObject(i).getString("CompanyID").toString());

                String iBranchCode = TableObject.getJSONObject(i).getString("BranchCode").toString();
                Log.v("Depose BranchCode", TableObject.getJSONObject(i).getString("BranchCode").toString());

                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();

                // Keyed only on SalesNo, ExpenseDate and Seq. CompanyID and BranchCode are not
                // part of the lookup, so two rows that differ only in those match the same
                // existing record.
                long iReccode = DBAdapter.ExpenseTransacRecord(iSalesNo, iExpenseDate, iSeq);
                if (iReccode > 0) {
                    Result = DBAdapter.ExpenseTransacSync("false", iSalesNo, iExpenseDate, iSeq, iExpenseType, iExpenseCode, iExpenseDesc, iRecipient, iExpenseAmt, iCompanyID, iBranchCode, iLast_modified);
                } else {
                    Result = DBAdapter.ExpenseTransacSync("true", iSalesNo, iExpenseDate, iSeq, iExpenseType, iExpenseCode, iExpenseDesc, iRecipient, iExpenseAmt, iCompanyID, iBranchCode, iLast_modified);
                }
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() +  " ExpenseTransacINSERT : " + e.getMessage());
            Responsefromserver = "Exception ExpenseTransacINSERT.";
            Result = false;
        }
        return Result;
    }

    public boolean GroupAccountINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;
        try {
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                String iGroupID = TableObject.getJSONObject(i).getString("GroupID").toString();
                Log.v("Depose GroupID", TableObject.getJSONObject(i).getString("GroupID").toString());

                String iGroupName = TableObject.getJSONObject(i).getString("GroupName").toString();
                Log.v("Depose GroupName", TableObject.getJSONObject(i).getString("GroupName").toString());

                String iActive = TableObject.getJSONObject(i).getString("Active").toString();
                Log.v("Depose Active", TableObject.getJSONObject(i).getString("Active").toString());

                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();

                // Keyed on GroupID alone. GroupName and Active are passed as payload whether or
                // not the ID already exists.
                long iReccode = DBAdapter.GroupAccountRecord(iGroupID);
                if (iReccode > 0) {
                    Result = DBAdapter.GroupAccountSync("false", iGroupID, iGroupName, iActive, iLast_modified);
                } else {
                    Result = DBAdapter.GroupAccountSync("true", iGroupID, iGroupName, iActive, iLast_modified);
                }
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() +  " GroupAccountINSERT : " + e.getMessage());
            Responsefromserver = "Exception GroupAccountINSERT.";
            Result = false;
        }
        return Result;
    }

    public boolean GroupPriceINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;
        try {
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                String iPriceListNo = TableObject.getJSONObject(i).getString("PriceListNo").toString();
                Log.v("Depose PriceListNo", TableObject.getJSONObject(i).getString("PriceListNo").toString());

                String iPriceListDesc = TableObject.getJSONObject(i).getString("PriceListDesc").toString();
                Log.v("Depose PriceListDesc", TableObject.getJSONObject(i).getString("PriceListDesc").toString());

                String iApproved = TableObject.getJSONObject(i).getString("Approved").toString();
                Log.v("Depose Approved", TableObject.getJSONObject(i).getString("Approved").toString());

                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();

                // PriceListNo alone decides which flag is passed. PriceListDesc and Approved are
                // payload.
                long iReccode = DBAdapter.GroupPriceRecord(iPriceListNo);
                if (iReccode > 0) {
                    Result = DBAdapter.GroupPriceSync("false", iPriceListNo, iPriceListDesc, iApproved, iLast_modified);
                } else {
                    Result = DBAdapter.GroupPriceSync("true", iPriceListNo, iPriceListDesc, iApproved, iLast_modified);
                }
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() +  " GroupPriceINSERT : " + e.getMessage());
            Responsefromserver = "Exception GroupPriceINSERT.";
            Result = false;
        }
        return Result;
    }

    public boolean GroupPriceListINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;
        try {
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                String iPriceListNo = TableObject.getJSONObject(i).getString("PriceListNo").toString();
                Log.v("Depose PriceListNo", TableObject.getJSONObject(i).getString("PriceListNo").toString());

                String iItemCode = TableObject.getJSONObject(i).getString("ItemCode").toString();
                Log.v("Depose ItemCode", TableObject.getJSONObject(i).getString("ItemCode").toString());

                String iUnitCode = TableObject.getJSONObject(i).getString("UnitCode").toString();
                Log.v("Depose UnitCode", TableObject.getJSONObject(i).getString("UnitCode").toString());

                // UnitFactor and UnitPrice are passed on as the received text, without parsing.
                String iUnitFactor = TableObject.getJSONObject(i).getString("UnitFactor").toString();
                Log.v("Depose UnitFactor", TableObject.getJSONObject(i).getString("UnitFactor").toString());

                String iUnitPrice = TableObject.getJSONObject(i).getString("UnitPrice").toString();
                Log.v("Depose UnitPrice", TableObject.getJSONObject(i).getString("UnitPrice").toString());

                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();

                // A price row is identified by PriceListNo, ItemCode and UnitCode together. One
                // item can therefore carry several prices within a list, one per unit.
                long iReccode = DBAdapter.GroupPriceListRecord(iPriceListNo, iItemCode, iUnitCode);
                if (iReccode > 0) {
                    Result = DBAdapter.GroupPriceListSync("false", iPriceListNo, iItemCode, iUnitCode, iUnitFactor, iUnitPrice, iLast_modified);
                } else {
                    Result = DBAdapter.GroupPriceListSync("true", iPriceListNo, iItemCode, iUnitCode, iUnitFactor, iUnitPrice, iLast_modified);
                }
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() +  " GroupPriceListINSERT : " + e.getMessage());
            Responsefromserver = "Exception GroupPriceListINSERT.";
            Result = false;
        }
        return Result;
    }

    public boolean IssueMasterINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;
        try {
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                String iIssueType = TableObject.getJSONObject(i).getString("IssueType").toString();
                Log.v("Depose IssueType", TableObject.getJSONObject(i).getString("IssueType").toString());

                String iIssueCode = TableObject.getJSONObject(i).getString("IssueCode").toString();
                Log.v("Depose IssueCode", TableObject.getJSONObject(i).getString("IssueCode").toString());

                String iIssueDesc = TableObject.getJSONObject(i).getString("IssueDesc").toString();
                Log.v("Depose IssueDesc", TableObject.getJSONObject(i).getString("IssueDesc").toString());

                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();

                // IssueType plus IssueCode form the key, the same shape as the ExpenseMaster
                // lookup.
                long iReccode = DBAdapter.IssueMasterRecord(iIssueType, iIssueCode);
                if (iReccode > 0) {
                    Result = DBAdapter.IssueMasterSync("false", iIssueType, iIssueCode, iIssueDesc, iLast_modified);
                } else {
                    Result = DBAdapter.IssueMasterSync("true", iIssueType, iIssueCode, iIssueDesc, iLast_modified);
                }
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() +  " IssueMasterINSERT : " + e.getMessage());
            Responsefromserver = "Exception IssueMasterINSERT.";
            Result = false;
        }
        return Result;
    }

    public boolean IssueTypeINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;
        try {
            for (int i = 0; i < TableObject.length(); i++) {
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                String iIssueType = TableObject.getJSONObject(i).getString("IssueType").toString();
                Log.v("Depose IssueType", TableObject.getJSONObject(i).getString("IssueType").toString());

                String iIssueTypeDesc = TableObject.getJSONObject(i).getString("IssueTypeDesc").toString();
                Log.v("Depose IssueTypeDesc", TableObject.getJSONObject(i).getString("IssueTypeDesc").toString());

                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();

                // Keyed on IssueType alone. IssueTypeDesc is payload.
                long iReccode = DBAdapter.IssueTypeRecord(iIssueType);
                if (iReccode > 0) {
                    Result = DBAdapter.IssueTypeSync("false", iIssueType, iIssueTypeDesc, iLast_modified);
                } else {
                    Result = DBAdapter.IssueTypeSync("true", iIssueType, iIssueTypeDesc, iLast_modified);
                }
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() +  " IssueTypeINSERT : " + e.getMessage());
            Responsefromserver = "Exception IssueTypeINSERT.";
            Result = false;
        }
        return Result;
    }

}
