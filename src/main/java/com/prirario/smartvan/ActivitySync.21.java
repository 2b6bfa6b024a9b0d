package com.prirario.smartvan;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import org.json.JSONArray;

/**
 * Copies rows from JSON arrays into local tables, one row at a time. Each row's key is looked up
 * first, and the result decides the flag passed to the matching DBAdapter sync call.
 */
public class ActivitySync extends AppCompatActivity {
    final DBAdapter db = new DBAdapter(this);
    /**
     * Stays empty until a method fails. It then holds a short message naming that method, and a
     * later success does not clear it.
     */
    private String Responsefromserver = "";

    /**
     * The key is VATTYPE. The return value is the sync result of the last row only, so an empty
     * array returns false. Any exception stops the loop; rows synced before it stay synced, and
     * the method returns false.
     */
    public boolean SysConfINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;
            try {
                // Every field is read with getString, which throws when the key is absent. One row
                // missing any of these fields aborts the rest of the batch.
                for (int i = 0; i < TableObject.length(); i++) {
                    // The row holds the password, so only its index is logged
                    Log.i("Depose", String.valueOf(i));

                    String iVATTYPE = TableObject.getJSONObject(i).getString("VATTYPE").toString();
                    Log.v("Depose VATTYPE", TableObject.getJSONObject(i).getString("VATTYPE").toString());

                    String iTaxRate = TableObject.getJSONObject(i).getString("TaxRate").toString();
                    Log.v("Depose TaxRate", TableObject.getJSONObject(i).getString("TaxRate").toString());

                    String iSaftyFactor = TableObject.getJSONObject(i).getString("SaftyFactor").toString();
                    Log.v("Depose SaftyFactor", TableObject.getJSONObject(i).getString("SaftyFactor").toString());

                    String iPassword = TableObject.getJSONObject(i).getString("Password").toString();
                    Log.v("Depose Password", "***");

                    String iTargetType = TableObject.getJSONObject(i).getString("TargetType").toString();
                    Log.v("Depose TargetType", TableObject.getJSONObject(i).getString("TargetType").toString());

                    String iPromBy = TableObject.getJSONObject(i).getString("PromBy").toString();
                    Log.v("Depose PromBy", TableObject.getJSONObject(i).getString("PromBy").toString());

                    String iDiscPromByItem1 = TableObject.getJSONObject(i).getString("DiscPromByItem1").toString();
                    Log.v("Depose DiscPromByItem1", TableObject.getJSONObject(i).getString("DiscPromByItem1").toString());

                    String iDiscPromByItem2 = TableObject.getJSONObject(i).getString("DiscPromByItem2").toString();
                    Log.v("Depose DiscPromByItem2", TableObject.getJSONObject(i).getString("DiscPromByItem2").toString());

                    String iDiscPromByItem3 = TableObject.getJSONObject(i).getString("DiscPromByItem3").toString();
                    Log.v("Depose DiscPromByItem3", TableObject.getJSONObject(i).getString("DiscPromByItem3").toString());

                    String iDiscPromByGroup1 = TableObject.getJSONObject(i).getString("DiscPromByGroup1").toString();
                    Log.v("Depose DiscPromByGroup1", TableObject.getJSONObject(i).getString("DiscPromByGroup1").toString());

                    String iDiscPromByGroup2 = TableObject.getJSONObject(i).getString("DiscPromByGroup2").toString();
                    Log.v("Depose DiscPromByGroup2", TableObject.getJSONObject(i).getString("DiscPromByGroup2").toString());

                    String iDiscPromByGroup3 = TableObject.getJSONObject(i).getString("DiscPromByGroup3").toString();
                    Log.v("Depose DiscPromByGroup3", TableObject.getJSONObject(i).getString("DiscPromByGroup3").toString());

                    String iFreeItemPromByItem1 = TableObject.getJSONObject(i).getString("FreeItemPromByItem1").toString();
                    Log.v("Depose FreeItemPromByItem1", TableObject.getJSONObject(i).getString("FreeItemPromByItem1").toString());

                    String iFreeItemPromByItem2 = TableObject.getJSONObject(i).getString("FreeItemPromByItem2").toString();
                    Log.v("Depose FreeItemPromByItem2", TableObject.getJSONObject(i).getString("FreeItemPromByItem2").toString());

                    String iFreeItemPromByItem3 = TableObject.getJSONObject(i).getString("FreeItemPromByItem3").toString();
                    Log.v("Depose FreeItemPromByItem3", TableObject.getJSONObject(i).getString("FreeItemPromByItem3").toString());

                    String iFreeItemPromByGroup1 = TableObject.getJSONObject(i).getString("FreeItemPromByGroup1").toString();
                    Log.v("Depose FreeItemPromByGroup1", TableObject.getJSONObject(i).getString("FreeItemPromByGroup1").toString());

                    String iFreeItemPromByGroup2 = TableObject.getJSONObject(i).getString("FreeItemPromByGroup2").toString();
                    Log.v("Depose FreeItemPromByGroup2", TableObject.getJSONObject(i).getString("FreeItemPromByGroup2").toString());

                    String iFreeItemPromByGroup3 = TableObject.getJSONObject(i).getString("FreeItemPromByGroup3").toString();
                    Log.v("Depose FreeItemPromByGroup3", TableObject.getJSONObject(i).getString("FreeItemPromByGroup3").toString());

                    String iDirectShipPromByItem1 = TableObject.getJSONObject(i).getString("DirectShipPromByItem1").toString();
                    Log.v("Depose DirectShipPromByItem1", TableObject.getJSONObject(i).getString("DirectShipPromByItem1").toString());

                    String iDirectShipPromByItem2 = TableObject.getJSONObject(i).getString("DirectShipPromByItem2").toString();
                    Log.v("Depose DirectShipPromByItem2", TableObject.getJSONObject(i).getString("DirectShipPromByItem2").toString());

                    String iDirectShipPromByItem3 = TableObject.getJSONObject(i).getString("DirectShipPromByItem3").toString();
                    Log.v("Depose DirectShipPromByItem3", TableObject.getJSONObject(i).getString("DirectShipPromByItem3").toString());

                    String iDirectShipPromByGroup1 = TableObject.getJSONObject(i).getString("DirectShipPromByGroup1").toString();
                    Log.v("Depose DirectShipPromByGroup1", TableObject.getJSONObject(i).getString("DirectShipPromByGroup1").toString());

                    String iDirectShipPromByGroup2 = TableObject.getJSONObject(i).getString("DirectShipPromByGroup2").toString();
                    Log.v("Depose DirectShipPromByGroup2", TableObject.getJSONObject(i).getString("DirectShipPromByGroup2").toString());

                    String iDirectShipPromByGroup3 = TableObject.getJSONObject(i).getString("DirectShipPromByGroup3").toString();
                    Log.v("Depose DirectShipPromByGroup3", TableObject.getJSONObject(i).getString("DirectShipPromByGroup3").toString());

                    String iNumOrder = TableObject.getJSONObject(i).getString("NumOrder").toString();
                    Log.v("Depose NumOrder", TableObject.getJSONObject(i).getString("NumOrder").toString());

                    String iIsHeadOffice = TableObject.getJSONObject(i).getString("IsHeadOffice").toString();
                    Log.v("Depose IsHeadOffice", TableObject.getJSONObject(i).getString("IsHeadOffice").toString());

                    String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                    Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                    // The database is opened and closed around each row, not once for the whole
                    // array.
                    db.openDataBase();
                    // The flag is a string, not a boolean. "false" goes with a lookup result above
                    // zero, and "true" with zero or less.
                    long iReccode = DBAdapter.SysConfRecord(iVATTYPE);
                    if (iReccode > 0) {
                        // The argument order must match the SysConfSync parameter list exactly.
                        // All values are strings, so a swapped pair still compiles.
                        Result = DBAdapter.SysConfSync("false", iVATTYPE, iTaxRate, iSaftyFactor,iPassword,iTargetType,iPromBy,
                                iDiscPromByItem1,iDiscPromByItem2,iDiscPromByItem3,iDiscPromByGroup1,iDiscPromByGroup2,iDiscPromByGroup3,
                                iFreeItemPromByItem1,iFreeItemPromByItem2,iFreeItemPromByItem3,iFreeItemPromByGroup1,iFreeItemPromByGroup2,iFreeItemPromByGroup3,
                                iDirectShipPromByItem1, iDirectShipPromByItem2,  iDirectShipPromByItem3,  iDirectShipPromByGroup1,  iDirectShipPromByGroup2,
                                iDirectShipPromByGroup3,  iNumOrder,  iIsHeadOffice,  iLast_modified);
                    } else {
                        Result = DBAdapter.SysConfSync("true", iVATTYPE, iTaxRate, iSaftyFactor,iPassword,iTargetType,iPromBy,
                                iDiscPromByItem1,iDiscPromByItem2,iDiscPromByItem3,iDiscPromByGroup1,iDiscPromByGroup2,iDiscPromByGroup3,
                                iFreeItemPromByItem1,iFreeItemPromByItem2,iFreeItemPromByItem3,iFreeItemPromByGroup1,iFreeItemPromByGroup2,iFreeItemPromByGroup3,
                                iDirectShipPromByItem1, iDirectShipPromByItem2,  iDirectShipPromByItem3,  iDirectShipPromByGroup1,  iDirectShipPromByGroup2,
                                iDirectShipPromByGroup3,  iNumOrder,  iIsHeadOffice,  iLast_modified);
                    }
                    db.close();
                }
            } catch (Exception e) {
                // The class name and message are logged because the rows before the failure are
                // not rolled back here.
                e.printStackTrace();
                Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " SysConfINSERT : " + e.getMessage());
                Responsefromserver = "Exception SysConfINSERT.";
                return false;
            }
        return Result;
    }

    /**
     * The key is Seq. As with SysConfINSERT, only the last row's sync result is returned, an empty
     * array gives false, and any exception returns false.
     */
    public boolean SystemConfINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;
            try {
                for (int i = 0; i < TableObject.length(); i++) {
                    // The whole row is logged here, unlike in SysConfINSERT. Any field added to
                    // this feed will appear in the verbose log.
                    Log.i("Depose", i +" " + TableObject.getString(i).toString());
                    String iSeq = TableObject.getJSONObject(i).getString ("Seq").toString();
                    Log.v("Depose Seq", TableObject.getJSONObject(i).getString("Seq").toString());
                    String iPropertyName = TableObject.getJSONObject(i).getString ("PropertyName").toString();
                    Log.v("Depose PropertyName", TableObject.getJSONObject(i).getString("PropertyName").toString());
                    String iValue1 = TableObject.getJSONObject(i).getString ("Value1").toString();
                    Log.v("Depose Value1", TableObject.getJSONObject(i).getString("Value1").toString());
                    String iValue2 = TableObject.getJSONObject(i).getString ("Value2").toString();
                    Log.v("Depose Value2", TableObject.getJSONObject(i).getString("Value2").toString());
                    String iValue3 = TableObject.getJSONObject(i).getString ("Value3").toString();
                    Log.v("Depose Value3", TableObject.getJSONObject(i).getString("Value3").toString());
                    String iLast_modified = TableObject.getJSONObject(i).getString ("last_modified").toString();
                    Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                    db.openDataBase();
                    // The flag passed below is "false" when this lookup returns above zero and
                    // "true" otherwise.
                    long iReccode = DBAdapter.SystemConfRecord(iSeq);
                    if (iReccode > 0) {
                        // Values are passed in the same order as they are read above. All seven
                        // are strings, so the compiler cannot catch a swap.
                        Result = DBAdapter.SystemConfSync("false", iSeq,iPropertyName,iValue1,iValue2,iValue3,iLast_modified);
                    } else {
                        Result = DBAdapter.SystemConfSync("true", iSeq,iPropertyName,iValue1,iValue2,iValue3,iLast_modified);
                    }
                    db.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " SystemConfINSERT : " + e.getMessage());
                Responsefromserver = "Exception SystemConfINSERT.";
                return false;
            }
        return Result;
    }

    /**
     * A row is identified by four fields together: SalesNo, YearMonth, TargetType and TargetCode.
     * Only the last row's result is returned, an empty array returns false, and any exception
     * returns false.
     */
    public boolean TargetINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;
            try {
                for (int i = 0; i < TableObject.length(); i++) {
                    // The full row text is logged, including the quantity and amount fields.
                    Log.i("Depose", i +" " + TableObject.getString(i).toString());
                    String iSalesNo = TableObject.getJSONObject(i).getString ("SalesNo").toString();
                    Log.v("Depose SalesNo", TableObject.getJSONObject(i).getString("SalesNo").toString());
                    // YearMonth is kept as the string the server sent and is used as part of the
                    // lookup key. A change in its format would stop existing rows from matching.
                    String iYearMonth = TableObject.getJSONObject(i).getString ("YearMonth").toString();
                    Log.v("Depose YearMonth", TableObject.getJSONObject(i).getString("YearMonth").toString());
                    String iTargetType = TableObject.getJSONObject(i).getString ("TargetType").toString();
                    Log.v("Depose TargetType", TableObject.getJSONObject(i).getString("TargetType").toString());
                    String iTargetCode = TableObject.getJSONObject(i).getString ("TargetCode").toString();
                    Log.v("Depose TargetCode", TableObject.getJSONObject(i).getString("TargetCode").toString());
                    String iTargetQty = TableObject.getJSONObject(i).getString ("TargetQty").toString();
                    Log.v("Depose TargetQty", TableObject.getJSONObject(i).getString("TargetQty").toString());
                    String iTargetUnit = TableObject.getJSONObject(i).getString ("TargetUnit").toString();
                    Log.v("Depose TargetUnit", TableObject.getJSONObject(i).getString("TargetUnit").toString());
                    String iTargetUnitFactor = TableObject.getJSONObject(i).getString ("TargetUnitFactor").toString();
                    Log.v("Depose TargetUnitFactor", TableObject.getJSONObject(i).getString("TargetUnitFactor").toString());
                    String iActualQty = TableObject.getJSONObject(i).getString ("ActualQty").toString();
                    Log.v("Depose ActualQty", TableObject.getJSONObject(i).getString("ActualQty").toString());
                    String iTargetAmt = TableObject.getJSONObject(i).getString ("TargetAmt").toString();
                    Log.v("Depose TargetAmt", TableObject.getJSONObject(i).getString("TargetAmt").toString());
                    String iActualAmt = TableObject.getJSONObject(i).getString ("ActualAmt").toString();
                    Log.v("Depose ActualAmt", TableObject.getJSONObject(i).getString("ActualAmt").toString());

                    // These three fields come after the amounts in the JSON reads, and they are
                    // passed in that same position below.
                    String iTargetPoint = TableObject.getJSONObject(i).getString ("TargetPoint").toString();
                    Log.v("Depose TargetPoint", TableObject.getJSONObject(i).getString("TargetPoint").toString());
                    String iActualUnit = TableObject.getJSONObject(i).getString ("ActualUnit").toString();
                    Log.v("Depose ActualUnit", TableObject.getJSONObject(i).getString("ActualUnit").toString());
                    String iActualUnitFactor = TableObject.getJSONObject(i).getString ("ActualUnitFactor").toString();
                    Log.v("Depose ActualUnitFactor", TableObject.getJSONObject(i).getString("ActualUnitFactor").toString());

                    String iLast_modified = TableObject.getJSONObject(i).getString ("last_modified").toString();
                    Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                    db.openDataBase();
                    // Lookup argument order is SalesNo, YearMonth, TargetType, TargetCode.
                    // Swapping two of them still compiles but matches the wrong record.
                    long iReccode = DBAdapter.TargetRecord(iSalesNo,iYearMonth,iTargetType,iTargetCode);
                    if (iReccode > 0) {
                        // Fourteen string values follow the flag, so their order is the only link
                        // to the columns.
                        Result = DBAdapter.TargetSync("false", iSalesNo,iYearMonth,iTargetType,iTargetCode,iTargetQty,iTargetUnit,iTargetUnitFactor,iActualQty,
                                iTargetAmt,iActualAmt,iTargetPoint,iActualUnit,iActualUnitFactor,iLast_modified);
                    } else {
                        Result = DBAdapter.TargetSync("true", iSalesNo,iYearMonth,iTargetType,iTargetCode,iTargetQty,iTargetUnit,iTargetUnitFactor,iActualQty,
                                iTargetAmt,iActualAmt,iTargetPoint,iActualUnit,iActualUnitFactor,iLast_modified);
                    }
                    db.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " TargetINSERT : " + e.getMessage());
                Responsefromserver = "Exception TargetINSERT.";
                return false;
            }
        return Result;
    }

    /**
     * The key is TaxCode. Only the last row's sync result is returned, an empty array gives false,
     * and a row missing any field aborts the batch with false.
     */
    public boolean TaxINSERT(JSONArray TableObject, String Tablename) {
        boolean Result = false;
            try {
                for (int i = 0; i < TableObject.length(); i++) {
                    Log.i("Depose", i +" " + TableObject.getString(i).toString());
                    String iTaxCode = TableObject.getJSONObject(i).getString ("TaxCode").toString();
                    Log.v("Depose TaxCode", TableObject.getJSONObject(i).getString("TaxCode").toString());
                    String iTaxDesc = TableObject.getJSONObject(i).getString ("TaxDesc").toString();
                    Log.v("Depose TaxDesc", TableObject.getJSONObject(i).getString("TaxDesc").toString());
                    // getString returns a numeric JSON value as text, so the rate reaches TaxSync
                    // as a string.
                    String iTaxRate= TableObject.getJSONObject(i).getString ("TaxRate").toString();
                    Log.v("Depose TaxRate", TableObject.getJSONObject(i).getString("TaxRate").toString());
                    String iLast_modified = TableObject.getJSONObject(i).getString ("last_modified").toString();
                    Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                    db.openDataBase();
                    // A result above zero selects the "false" flag below, and zero or less selects
                    // "true".
                    long iReccode = DBAdapter.TaxRecord(iTaxCode);
                    if (iReccode > 0) {
                        Result = DBAdapter.TaxSync("false", iTaxCode,iTaxDesc,iTaxRate,iLast_modified);
                    } else {
                        Result = DBAdapter.TaxSync("true", iTaxCode,iTaxDesc,iTaxRate,iLast_modified);
                    }
                    db.close();
                }
            } catch (Exception e) {
                // Rows synced before the failing one are kept. Only Responsefromserver and the
                // return value report the failure.
                e.printStackTrace();
                Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " TaxINSERT : " + e.getMessage());
                Responsefromserver = "Exception TaxINSERT.";
                return false;
            }
        return Result;
    }

}
