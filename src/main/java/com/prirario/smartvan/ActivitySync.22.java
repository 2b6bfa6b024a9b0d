package com.prirario.smartvan;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import org.json.JSONArray;

/**
 * Activity that stores rows received as a JSON array in the local database through DBAdapter.
 */
public class ActivitySync extends AppCompatActivity {
    /**
     * Created during field initialisation with this activity as its argument, before onCreate
     * runs. openDataBase and close are called on this instance, while the record lookup and sync
     * are static calls on DBAdapter.
     */
    final DBAdapter db = new DBAdapter(this);

    /**
     * Error text for the caller. Here it is set only when Transac_DetailINSERT catches an
     * exception.
     */
    private String Responsefromserver = "";
    /**
     * Writes each JSON object in TableObject to the Transac_Detail data through DBAdapter.
     * Tablename is never read. The return value is the sync result of the last element only. An
     * empty array returns false without touching the database. Any exception stops the loop and
     * returns false, and rows written before it stay written.
     */
    public boolean Transac_DetailINSERT(JSONArray TableObject, String Tablename) {
        // Only these five key names are held in constants; the rest are written inline. All of
        // them must match the incoming JSON exactly, because lookup is case-sensitive.
        final String keyCost="Cost";
        final String keyRefUnitFactor="RefUnitFactor";
        final String keySeq="Seq";
        final String keyTransacType="TransacType";
        final String keyDocNo="DocNo";
        // Starts false so that an empty TableObject returns false.
        boolean Result = false;
        try {
            // Every key read below is required. getString throws JSONException when a key is
            // missing, and that ends the whole batch, not just this element. Numbers and booleans
            // come back in their string form, so every column reaches DBAdapter as text.
            for (int i = 0; i < TableObject.length(); i ++) {
                // getString on an array index turns the whole element into its JSON text, so this
                // logs the raw object before any key is read.
                Log.i("Depose", i + " " + TableObject.getString(i).toString());

                // Each value is fetched a second time for its log line, so the log shows the same
                // string that is passed to DBAdapter.
                final String iDocNo=TableObject.getJSONObject(i).getString(keyDocNo).toString();
                Log.v("Depose DocNo", TableObject.getJSONObject(i).getString(keyDocNo).toString());

                final String iTransacType=TableObject.getJSONObject(i).getString(keyTransacType).toString();
                Log.v("Depose TransacType", TableObject.getJSONObject(i).getString(keyTransacType).toString());

                final String iSeq=TableObject.getJSONObject(i).getString(keySeq).toString();
                Log.v("Depose Seq", TableObject.getJSONObject(i).getString(keySeq).toString());

                final String iItemCode=TableObject.getJSONObject(i).getString("ItemCode").toString();
                Log.v("Depose ItemCode", TableObject.getJSONObject(i).getString("ItemCode").toString());

                final String iIsFree=TableObject.getJSONObject(i).getString("IsFree").toString();
                Log.v("Depose IsFree", TableObject.getJSONObject(i).getString("IsFree").toString());

                final String iPackSize=TableObject.getJSONObject(i).getString("PackSize").toString();
                Log.v("Depose PackSize", TableObject.getJSONObject(i).getString("PackSize").toString());

                final String iQty=TableObject.getJSONObject(i).getString("Qty").toString();
                Log.v("Depose Qty", TableObject.getJSONObject(i).getString("Qty").toString());

                final String iUnitCode=TableObject.getJSONObject(i).getString("UnitCode").toString();
                Log.v("Depose UnitCode", TableObject.getJSONObject(i).getString("UnitCode").toString());

                final String iUnitFactor=TableObject.getJSONObject(i).getString("UnitFactor").toString();
                Log.v("Depose UnitFactor", TableObject.getJSONObject(i).getString("UnitFactor").toString());

                final String iRefQty=TableObject.getJSONObject(i).getString("RefQty").toString();
                Log.v("Depose RefQty", TableObject.getJSONObject(i).getString("RefQty").toString());

                final String iRefUnitCode=TableObject.getJSONObject(i).getString("RefUnitCode").toString();
                Log.v("Depose RefUnitCode", TableObject.getJSONObject(i).getString("RefUnitCode").toString());

                final String iRefUnitFactor=TableObject.getJSONObject(i).getString(keyRefUnitFactor).toString();
                Log.v("Depose RefUnitFactor", TableObject.getJSONObject(i).getString(keyRefUnitFactor).toString());

                final String iCost=TableObject.getJSONObject(i).getString(keyCost).toString();
                Log.v("Depose Cost", TableObject.getJSONObject(i).getString(keyCost).toString());

                final String iPrice=TableObject.getJSONObject(i).getString("Price").toString();
                Log.v("Depose Price", TableObject.getJSONObject(i).getString("Price").toString());

                final String iAmount=TableObject.getJSONObject(i).getString("Amount").toString();
                Log.v("Depose Amount", TableObject.getJSONObject(i).getString("Amount").toString());

                final String iItemDisc=TableObject.getJSONObject(i).getString("ItemDisc").toString();
                Log.v("Depose ItemDisc", TableObject.getJSONObject(i).getString("ItemDisc").toString());

                final String iDiscLevel1=TableObject.getJSONObject(i).getString("DiscLevel1").toString();
                Log.v("Depose DiscLevel1", TableObject.getJSONObject(i).getString("DiscLevel1").toString());

                final String iDiscLevel2=TableObject.getJSONObject(i).getString("DiscLevel2").toString();
                Log.v("Depose DiscLevel2", TableObject.getJSONObject(i).getString("DiscLevel2").toString());

                final String iDiscLevel3=TableObject.getJSONObject(i).getString("DiscLevel3").toString();
                Log.v("Depose DiscLevel3", TableObject.getJSONObject(i).getString("DiscLevel3").toString());

                final String iItemDiscPerAmt=TableObject.getJSONObject(i).getString("ItemDiscPerAmt").toString();
                Log.v("Depose ItemDiscPerAmt", TableObject.getJSONObject(i).getString("ItemDiscPerAmt").toString());

                final String iItemDiscBaht=TableObject.getJSONObject(i).getString("ItemDiscBaht").toString();
                Log.v("Depose ItemDiscBaht", TableObject.getJSONObject(i).getString("ItemDiscBaht").toString());

                final String iAvgGroupDisc=TableObject.getJSONObject(i).getString("AvgGroupDisc").toString();
                Log.v("Depose AvgGroupDisc", TableObject.getJSONObject(i).getString("AvgGroupDisc").toString());

                final String iGroupDiscLevel1=TableObject.getJSONObject(i).getString("GroupDiscLevel1").toString();
                Log.v("Depose GroupDiscLevel1", TableObject.getJSONObject(i).getString("GroupDiscLevel1").toString());

                final String iGroupDiscLevel2=TableObject.getJSONObject(i).getString("GroupDiscLevel2").toString();
                Log.v("Depose GroupDiscLevel2", TableObject.getJSONObject(i).getString("GroupDiscLevel2").toString());

                final String iGroupDiscLevel3=TableObject.getJSONObject(i).getString("GroupDiscLevel3").toString();
                Log.v("Depose GroupDiscLevel3", TableObject.getJSONObject(i).getString("GroupDiscLevel3").toString());

                final String iGroupDiscPerAmt=TableObject.getJSONObject(i).getString("GroupDiscPerAmt").toString();
                Log.v("Depose GroupDiscPerAmt", TableObject.getJSONObject(i).getString("GroupDiscPerAmt").toString());

                final String iGroupDiscBaht=TableObject.getJSONObject(i).getString("GroupDiscBaht").toString();
                Log.v("Depose GroupDiscBaht", TableObject.getJSONObject(i).getString("GroupDiscBaht").toString());

                final String iAvgCustDisc=TableObject.getJSONObject(i).getString("AvgCustDisc").toString();
                Log.v("Depose AvgCustDisc", TableObject.getJSONObject(i).getString("AvgCustDisc").toString());

                final String iAvgShopTypeDisc=TableObject.getJSONObject(i).getString("AvgShopTypeDisc").toString();
                Log.v("Depose AvgShopTypeDisc", TableObject.getJSONObject(i).getString("AvgShopTypeDisc").toString());

                final String iAvgDiscPer=TableObject.getJSONObject(i).getString("AvgDiscPer").toString();
                Log.v("Depose AvgDiscPer", TableObject.getJSONObject(i).getString("AvgDiscPer").toString());

                final String iAvgDiscBaht=TableObject.getJSONObject(i).getString("AvgDiscBaht").toString();
                Log.v("Depose AvgDiscBaht", TableObject.getJSONObject(i).getString("AvgDiscBaht").toString());

                final String iNetAmount=TableObject.getJSONObject(i).getString("NetAmount").toString();
                Log.v("Depose NetAmount", TableObject.getJSONObject(i).getString("NetAmount").toString());

                final String iVatAmount=TableObject.getJSONObject(i).getString("VatAmount").toString();
                Log.v("Depose VatAmount", TableObject.getJSONObject(i).getString("VatAmount").toString());

                final String iFreeBy=TableObject.getJSONObject(i).getString("FreeBy").toString();
                Log.v("Depose FreeBy", TableObject.getJSONObject(i).getString("FreeBy").toString());

                final String iRTypeCode=TableObject.getJSONObject(i).getString("RTypeCode").toString();
                Log.v("Depose RTypeCode", TableObject.getJSONObject(i).getString("RTypeCode").toString());

                final String iInvNumber=TableObject.getJSONObject(i).getString("InvNumber").toString();
                Log.v("Depose InvNumber", TableObject.getJSONObject(i).getString("InvNumber").toString());

                final String iInvDate=TableObject.getJSONObject(i).getString("InvDate").toString();
                Log.v("Depose InvDate", TableObject.getJSONObject(i).getString("InvDate").toString());

                final String iSelected=TableObject.getJSONObject(i).getString("Selected").toString();
                Log.v("Depose Selected", TableObject.getJSONObject(i).getString("Selected").toString());

                final String iTranNote=TableObject.getJSONObject(i).getString("TranNote").toString();
                Log.v("Depose TranNote", TableObject.getJSONObject(i).getString("TranNote").toString());

                final String iWhsCode=TableObject.getJSONObject(i).getString("WhsCode").toString();
                Log.v("Depose WhsCode", TableObject.getJSONObject(i).getString("WhsCode").toString());

                final String iItemPoint=TableObject.getJSONObject(i).getString("ItemPoint").toString();
                Log.v("Depose ItemPoint", TableObject.getJSONObject(i).getString("ItemPoint").toString());

                final String iGroupPoint=TableObject.getJSONObject(i).getString("GroupPoint").toString();
                Log.v("Depose GroupPoint", TableObject.getJSONObject(i).getString("GroupPoint").toString());

                final String iKeyInQty=TableObject.getJSONObject(i).getString("KeyInQty").toString();
                Log.v("Depose KeyInQty", TableObject.getJSONObject(i).getString("KeyInQty").toString());

                final String iSuggestQty=TableObject.getJSONObject(i).getString("SuggestQty").toString();
                Log.v("Depose SuggestQty", TableObject.getJSONObject(i).getString("SuggestQty").toString());

                final String iFlagFree=TableObject.getJSONObject(i).getString("FlagFree").toString();
                Log.v("Depose FlagFree", TableObject.getJSONObject(i).getString("FlagFree").toString());

                final String iFreeByPromType=TableObject.getJSONObject(i).getString("FreeByPromType").toString();
                Log.v("Depose FreeByPromType", TableObject.getJSONObject(i).getString("FreeByPromType").toString());

                final String iFreeByPromNo=TableObject.getJSONObject(i).getString("FreeByPromNo").toString();
                Log.v("Depose FreeByPromNo", TableObject.getJSONObject(i).getString("FreeByPromNo").toString());

                final String iFreeByPromCode=TableObject.getJSONObject(i).getString("FreeByPromCode").toString();
                Log.v("Depose FreeByPromCode", TableObject.getJSONObject(i).getString("FreeByPromCode").toString());

                final String iFreeByStepNo=TableObject.getJSONObject(i).getString("FreeByStepNo").toString();
                Log.v("Depose FreeByStepNo", TableObject.getJSONObject(i).getString("FreeByStepNo").toString());

                final String iGLAccount=TableObject.getJSONObject(i).getString("GLAccount").toString();
                Log.v("Depose GLAccount", TableObject.getJSONObject(i).getString("GLAccount").toString());

                final String iOrderType=TableObject.getJSONObject(i).getString("OrderType").toString();
                Log.v("Depose OrderType", TableObject.getJSONObject(i).getString("OrderType").toString());

                final String iPointByPromType=TableObject.getJSONObject(i).getString("PointByPromType").toString();
                Log.v("Depose PointByPromType", TableObject.getJSONObject(i).getString("PointByPromType").toString());

                final String iPointByPromNo=TableObject.getJSONObject(i).getString("PointByPromNo").toString();
                Log.v("Depose PointByPromNo", TableObject.getJSONObject(i).getString("PointByPromNo").toString());

                final String iPointByPromCode=TableObject.getJSONObject(i).getString("PointByPromCode").toString();
                Log.v("Depose PointByPromCode", TableObject.getJSONObject(i).getString("PointByPromCode").toString());

                final String iRequisVolume=TableObject.getJSONObject(i).getString("RequisVolume").toString();
                Log.v("Depose RequisVolume", TableObject.getJSONObject(i).getString("RequisVolume").toString());

                final String iCurrentStock=TableObject.getJSONObject(i).getString("CurrentStock").toString();
                Log.v("Depose CurrentStock", TableObject.getJSONObject(i).getString("CurrentStock").toString());

                final String iCurrentStockVolume=TableObject.getJSONObject(i).getString("CurrentStockVolume").toString();
                Log.v("Depose CurrentStockVolume", TableObject.getJSONObject(i).getString("CurrentStockVolume").toString());

                final String iTotalVolume=TableObject.getJSONObject(i).getString("TotalVolume").toString();
                Log.v("Depose TotalVolume", TableObject.getJSONObject(i).getString("TotalVolume").toString());

                final String iCurrentStockWeight=TableObject.getJSONObject(i).getString("CurrentStockWeight").toString();
                Log.v("Depose CurrentStockWeight", TableObject.getJSONObject(i).getString("CurrentStockWeight").toString());

                final String iRequisWeight=TableObject.getJSONObject(i).getString("RequisWeight").toString();
                Log.v("Depose RequisWeight", TableObject.getJSONObject(i).getString("RequisWeight").toString());

                final String iTotalWeight=TableObject.getJSONObject(i).getString("TotalWeight").toString();
                Log.v("Depose TotalWeight", TableObject.getJSONObject(i).getString("TotalWeight").toString());

                final String iFreeItemDisc=TableObject.getJSONObject(i).getString("FreeItemDisc").toString();
                Log.v("Depose FreeItemDisc", TableObject.getJSONObject(i).getString("FreeItemDisc").toString());

                final String iFreeDiscLevel1=TableObject.getJSONObject(i).getString("FreeDiscLevel1").toString();
                Log.v("Depose FreeDiscLevel1", TableObject.getJSONObject(i).getString("FreeDiscLevel1").toString());

                final String iFreeDiscLevel2=TableObject.getJSONObject(i).getString("FreeDiscLevel2").toString();
                Log.v("Depose FreeDiscLevel2", TableObject.getJSONObject(i).getString("FreeDiscLevel2").toString());

                final String iFreeDiscLevel3=TableObject.getJSONObject(i).getString("FreeDiscLevel3").toString();
                Log.v("Depose FreeDiscLevel3", TableObject.getJSONObject(i).getString("FreeDiscLevel3").toString());

                final String iFreeItemDiscPerAmt=TableObject.getJSONObject(i).getString("FreeItemDiscPerAmt").toString();
                Log.v("Depose FreeItemDiscPerAmt", TableObject.getJSONObject(i).getString("FreeItemDiscPerAmt").toString());

                final String iFreeItemDiscBaht=TableObject.getJSONObject(i).getString("FreeItemDiscBaht").toString();
                Log.v("Depose FreeItemDiscBaht", TableObject.getJSONObject(i).getString("FreeItemDiscBaht").toString());

                final String iFreeAvgGroupDisc=TableObject.getJSONObject(i).getString("FreeAvgGroupDisc").toString();
                Log.v("Depose FreeAvgGroupDisc", TableObject.getJSONObject(i).getString("FreeAvgGroupDisc").toString());

                final String iFreeGroupDiscLevel1=TableObject.getJSONObject(i).getString("FreeGroupDiscLevel1").toString();
                Log.v("Depose FreeGroupDiscLevel1", TableObject.getJSONObject(i).getString("FreeGroupDiscLevel1").toString());

                final String iFreeGroupDiscLevel2=TableObject.getJSONObject(i).getString("FreeGroupDiscLevel2").toString();
                Log.v("Depose FreeGroupDiscLevel2", TableObject.getJSONObject(i).getString("FreeGroupDiscLevel2").toString());

                final String iFreeGroupDiscLevel3=TableObject.getJSONObject(i).getString("FreeGroupDiscLevel3").toString();
                Log.v("Depose FreeGroupDiscLevel3", TableObject.getJSONObject(i).getString("FreeGroupDiscLevel3").toString());

                final String iFreeGroupDiscPerAmt=TableObject.getJSONObject(i).getString("FreeGroupDiscPerAmt").toString();
                Log.v("Depose FreeGroupDiscPerAmt", TableObject.getJSONObject(i).getString("FreeGroupDiscPerAmt").toString());

                final String iFreeGroupDiscBaht=TableObject.getJSONObject(i).getString("FreeGroupDiscBaht").toString();
                Log.v("Depose FreeGroupDiscBaht", TableObject.getJSONObject(i).getString("FreeGroupDiscBaht").toString());


                // The keys from here to last_modified come after the Free group fields. Their
                // values are passed in this same order at the end of both sync calls.
                final String iAdjIncrease=TableObject.getJSONObject(i).getString("AdjIncrease").toString();
                Log.v("Depose AdjIncrease", TableObject.getJSONObject(i).getString("AdjIncrease").toString());

                final String iBudgetCode=TableObject.getJSONObject(i).getString("BudgetCode").toString();
                Log.v("Depose BudgetCode", TableObject.getJSONObject(i).getString("BudgetCode").toString());

                final String iAccountCode=TableObject.getJSONObject(i).getString("AccountCode").toString();
                Log.v("Depose AccountCode", TableObject.getJSONObject(i).getString("AccountCode").toString());

                final String iSubAccountCode=TableObject.getJSONObject(i).getString("SubAccountCode").toString();
                Log.v("Depose SubAccountCode", TableObject.getJSONObject(i).getString("SubAccountCode").toString());

                final String iCostCenterCode=TableObject.getJSONObject(i).getString("CostCenterCode").toString();
                Log.v("Depose CostCenterCode", TableObject.getJSONObject(i).getString("CostCenterCode").toString());

                final String iAvgDiscCoupon=TableObject.getJSONObject(i).getString("AvgDiscCoupon").toString();
                Log.v("Depose AvgDiscCoupon", TableObject.getJSONObject(i).getString("AvgDiscCoupon").toString());

                final String iAvgDiscProm=TableObject.getJSONObject(i).getString("AvgDiscProm").toString();
                Log.v("Depose AvgDiscProm", TableObject.getJSONObject(i).getString("AvgDiscProm").toString());

                // This is the only key in lower case with an underscore. A key sent as
                // "Last_modified" would not match and would throw.
                final String iLast_modified=TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());


                // The database is opened here and closed after the sync, once per element rather
                // than once per batch.
                db.openDataBase();

                // Looks up the row by the five values read first: DocNo, TransacType, Seq,
                // ItemCode and IsFree. These must be read before this call, and changing which
                // fields form the lookup changes which branch runs.
                long iReccode = DBAdapter.Transac_DetailRecord(iDocNo,iTransacType,iSeq,iItemCode,iIsFree);

                if (iReccode > 0L) {
                    // The two calls differ only in their first argument: "false" when the lookup
                    // returned a value above zero, "true" otherwise. The remaining values are
                    // positional, so this list must follow DBAdapter's parameter order exactly. A
                    // field added here must go at the same position in the other call too, or
                    // columns shift silently.
                    Result = DBAdapter.Transac_DetailSync("false",iDocNo,iTransacType,iSeq,iItemCode,iIsFree,iPackSize,
                            iQty,iUnitCode,iUnitFactor,iRefQty,iRefUnitCode,iRefUnitFactor,iCost,iPrice,
                            iAmount,iItemDisc,iDiscLevel1,iDiscLevel2,iDiscLevel3,iItemDiscPerAmt,iItemDiscBaht,
                            iAvgGroupDisc,iGroupDiscLevel1,iGroupDiscLevel2,iGroupDiscLevel3,iGroupDiscPerAmt,iGroupDiscBaht,
                            iAvgCustDisc,iAvgShopTypeDisc,iAvgDiscPer,iAvgDiscBaht,iNetAmount,iVatAmount,
                            iFreeBy,iRTypeCode,iInvNumber,iInvDate,iSelected,iTranNote,iWhsCode,iItemPoint,
                            iGroupPoint,iKeyInQty,iSuggestQty,iFlagFree,iFreeByPromType,iFreeByPromNo,iFreeByPromCode,iFreeByStepNo,
                            iGLAccount,iOrderType,iPointByPromType,iPointByPromNo,iPointByPromCode,iRequisVolume,iCurrentStock,iCurrentStockVolume,
                            iTotalVolume,iCurrentStockWeight,iRequisWeight,iTotalWeight,iFreeItemDisc,iFreeDiscLevel1,iFreeDiscLevel2,
                             iFreeDiscLevel3,iFreeItemDiscPerAmt,iFreeItemDiscBaht,iFreeAvgGroupDisc,iFreeGroupDiscLevel1,iFreeGroupDiscLevel2,iFreeGroupDiscLevel3,
                            iFreeGroupDiscPerAmt,iFreeGroupDiscBaht,iAdjIncrease,iBudgetCode,iAccountCode,iSubAccountCode,iCostCenterCode,iAvgDiscCoupon,
                            iAvgDiscProm,iLast_modified);


                } else {
                    // Same argument list as the call above except for the leading "true". Keep
                    // both lists identical when editing.
                    Result = DBAdapter.Transac_DetailSync("true",iDocNo,iTransacType,iSeq,iItemCode,iIsFree,iPackSize,
                            iQty,iUnitCode,iUnitFactor,iRefQty,iRefUnitCode,iRefUnitFactor,iCost,iPrice,
                            iAmount,iItemDisc,iDiscLevel1,iDiscLevel2,iDiscLevel3,iItemDiscPerAmt,iItemDiscBaht,
                            iAvgGroupDisc,iGroupDiscLevel1,iGroupDiscLevel2,iGroupDiscLevel3,iGroupDiscPerAmt,iGroupDiscBaht,
                            iAvgCustDisc,iAvgShopTypeDisc,iAvgDiscPer,iAvgDiscBaht,iNetAmount,iVatAmount,
                            iFreeBy,iRTypeCode,iInvNumber,iInvDate,iSelected,iTranNote,iWhsCode,iItemPoint,
                            iGroupPoint,iKeyInQty,iSuggestQty,iFlagFree,iFreeByPromType,iFreeByPromNo,iFreeByPromCode,iFreeByStepNo,
                            iGLAccount,iOrderType,iPointByPromType,iPointByPromNo,iPointByPromCode,iRequisVolume,iCurrentStock,iCurrentStockVolume,
                            iTotalVolume,iCurrentStockWeight,iRequisWeight,iTotalWeight,iFreeItemDisc,iFreeDiscLevel1,iFreeDiscLevel2,
                            iFreeDiscLevel3,iFreeItemDiscPerAmt,iFreeItemDiscBaht,iFreeAvgGroupDisc,iFreeGroupDiscLevel1,iFreeGroupDiscLevel2,iFreeGroupDiscLevel3,
                            iFreeGroupDiscPerAmt,iFreeGroupDiscBaht,iAdjIncrease,iBudgetCode,iAccountCode,iSubAccountCode,iCostCenterCode,iAvgDiscCoupon,
                            iAvgDiscProm,iLast_modified);

                }
                // Each pass closes the database, and the next pass reopens it before its lookup.
                db.close();
            }
        }catch(Exception aE) {
            // Catches everything, including a missing or mistyped key and any runtime exception
            // from DBAdapter. The failing index is not recorded, so the caller cannot tell how
            // many elements were stored before the failure.
            aE.printStackTrace();
            Log.e("Exception ERROR","ERROR:"+aE.getClass().getName()+" Transac_DetailINSERT : "+aE.getMessage());
            // This is the only place this field is set. A successful run leaves it with whatever
            // it held before, starting from "".
            Responsefromserver = "Exception Transac_DetailINSERT.";
            return false;
        }
        // Result is overwritten on every pass, so it reflects only the final element's sync call.
        // It stays false when the array is empty.
        return Result;
    }

}
