package com.prirario.smartvan;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import org.json.JSONArray;

// Insert handlers that read rows from a JSON array, log each field, and write them to the local database
// through DBAdapter, passing "false" when a matching record already exists and "true" otherwise.
public class ActivitySync extends AppCompatActivity {

    //region ITEM
    public boolean ItemINSERT(JSONArray TableObject, String Tablename) {
        // Runs every row of the array through the item upsert. Result is overwritten on each pass,
        // so a normal return reports only the last row's sync. An empty array skips the loop and
        // returns false, the same value a failure returns.
        boolean Result = false;
        // The whole loop shares one try, so any failing row stops the loop. Rows synced before it
        // stay written, and the method then returns false.
        try {
            // JSON array is not empty
            if (TableObject.length() != 0) {
                // loop on the Masters array - to access each master object
                for (int i = 0; i < TableObject.length(); ++i){
                    // display data from JSONObject Masters array
                    Log.i("Depose", i + " " + TableObject.getString(i).toString());

                    // Every field is read as text, even numeric ones like Cost and Price; no
                    // parsing happens here. A missing key makes getString throw a JSONException,
                    // which ends the whole batch in the catch below.
                    String iItemCode                    = TableObject
                            .getJSONObject(i)
                            .getString("ItemCode")
                            .toString();
                    Log.v("Depose ItemCode", TableObject
                            .getJSONObject(i)
                            .getString("ItemCode")
                            .toString());
                    String iItemDesc                    = TableObject
                            .getJSONObject(i)
                            .getString("ItemDesc")
                            .toString();
                    Log.v("Depose ItemDesc", TableObject
                            .getJSONObject(i)
                            .getString("ItemDesc")
                            .toString());
                    String iCost                        = TableObject
                            .getJSONObject(i)
                            .getString("Cost")
                            .toString();
                    Log.v("Depose Cost", TableObject
                            .getJSONObject(i)
                            .getString("Cost")
                            .toString());
                    String iPrice                        = TableObject
                            .getJSONObject(i)
                            .getString("Price")
                            .toString();

                    Log.v("Depose Price", TableObject
                            .getJSONObject(i)
                            .getString("Price")
                            .toString());
                    String iPackSize                        = TableObject
                            .getJSONObject(i)
                            .getString("PackSize")
                            .toString();

                    Log.v("Depose iPackSize", TableObject
                            .getJSONObject(i)
                            .getString("PackSize")
                            .toString());
                    String iClassCode                   = TableObject
                            .getJSONObject(i)
                            .getString("ClassCode")
                            .toString();
                    Log.v("Depose ClassCode", TableObject
                            .getJSONObject(i)
                            .getString("ClassCode")
                            .toString());
                    String iCategoryCode                = TableObject
                            .getJSONObject(i)
                            .getString("CategoryCode")
                            .toString();
                    Log.v("Depose CategoryCode", TableObject
                            .getJSONObject(i)
                            .getString("CategoryCode")
                            .toString());
                    String iIsCancel                    = TableObject
                            .getJSONObject(i)
                            .getString("IsCancel")
                            .toString();
                    Log.v("Depose IsCancel", TableObject
                            .getJSONObject(i)
                            .getString("IsCancel")
                            .toString());
                    String iMinStock                    = TableObject
                            .getJSONObject(i)
                            .getString("MinStock")
                            .toString();
                    Log.v("Depose MinStock", TableObject
                            .getJSONObject(i)
                            .getString("MinStock")
                            .toString());
                    String iMaxStock                    = TableObject
                            .getJSONObject(i)
                            .getString("MaxStock")
                            .toString();
                    Log.v("Depose MaxStock", TableObject
                            .getJSONObject(i)
                            .getString("MaxStock")
                            .toString());
                    String iVatStatus                   = TableObject
                            .getJSONObject(i)
                            .getString("VatStatus")
                            .toString();
                    Log.v("Depose VatStatus", TableObject
                            .getJSONObject(i)
                            .getString("VatStatus")
                            .toString());
                    String iUnitName                    = TableObject
                            .getJSONObject(i)
                            .getString("UnitName")
                            .toString();
                    Log.v("Depose UnitName", TableObject
                            .getJSONObject(i)
                            .getString("UnitName")
                            .toString());
                    String iDiscSeq                     = TableObject
                            .getJSONObject(i)
                            .getString("DiscSeq")
                            .toString();
                    Log.v("Depose DiscSeq", TableObject
                            .getJSONObject(i)
                            .getString("DiscSeq")
                            .toString());
                    // Each field is fetched twice, once to store and once to log. A rename must
                    // change the key in both places, or the log will show a different field than
                    // the one stored.
                    String iTarget                      = TableObject.getJSONObject(i)
                            .getString("Target")
                            .toString();

                    Log.v("Depose Target", TableObject
                            .getJSONObject(i)
                            .getString("Target")
                            .toString());

                    String iWeight                     = TableObject.getJSONObject(i)
                            .getString("Weight")
                            .toString();
                    Log.v("Depose Weight", TableObject
                            .getJSONObject(i)
                            .getString("Weight")
                            .toString());
                    String iTaxCode                     = TableObject.getJSONObject(i)
                            .getString("TaxCode")
                            .toString();
                    Log.v("Depose TaxCode", TableObject
                            .getJSONObject(i)
                            .getString("TaxCode")
                            .toString());
                    String iFactor1                     = TableObject.getJSONObject(i)
                            .getString("Factor1")
                            .toString();
                    Log.v("Depose Factor1", TableObject
                            .getJSONObject(i)
                            .getString("Factor1")
                            .toString());
                    String iFactor2                     = TableObject.getJSONObject(i)
                            .getString("Factor2")
                            .toString();
                    Log.v("Depose Factor2", TableObject
                            .getJSONObject(i)
                            .getString("Factor2")
                            .toString());
                    String iFactor3                     = TableObject.getJSONObject(i)
                            .getString("Factor3")
                            .toString();
                    Log.v("Depose Factor3", TableObject
                            .getJSONObject(i)
                            .getString("Factor3")
                            .toString());
                    String iFactor4                     = TableObject.getJSONObject(i)
                            .getString("Factor4")
                            .toString();
                    Log.v("Depose Factor4", TableObject
                            .getJSONObject(i)
                            .getString("Factor4")
                            .toString());
                    String iFactor5                     = TableObject.getJSONObject(i)
                            .getString("Factor5")
                            .toString();
                    Log.v("Depose Factor5", TableObject
                            .getJSONObject(i)
                            .getString("Factor5")
                            .toString());
                    String iFactor6                     = TableObject.getJSONObject(i)
                            .getString("Factor6")
                            .toString();
                    Log.v("Depose Factor6", TableObject
                            .getJSONObject(i)
                            .getString("Factor6")
                            .toString());
                    String iFactor7                     = TableObject.getJSONObject(i)
                            .getString("Factor7")
                            .toString();
                    Log.v("Depose Factor7", TableObject
                            .getJSONObject(i)
                            .getString("Factor7")
                            .toString());
                    String iFactor8                     = TableObject.getJSONObject(i)
                            .getString("Factor8")
                            .toString();
                    Log.v("Depose Factor8", TableObject
                            .getJSONObject(i)
                            .getString("Factor8")
                            .toString());
                    String iFactor9                     = TableObject.getJSONObject(i)
                            .getString("Factor9")
                            .toString();
                    Log.v("Depose Factor9", TableObject
                            .getJSONObject(i)
                            .getString("Factor9")
                            .toString());
                    String iFactor10                    = TableObject.getJSONObject(i)
                            .getString("Factor10")
                            .toString();
                    Log.v("Depose Factor10", TableObject
                            .getJSONObject(i)
                            .getString("Factor10")
                            .toString());
                    String iMix                         = TableObject.getJSONObject(i)
                            .getString("Mix")
                            .toString();
                    Log.v("Depose Mix", TableObject
                            .getJSONObject(i)
                            .getString("Mix")
                            .toString());
                    String iIsCase                      = TableObject.getJSONObject(i)
                            .getString("IsCase")
                            .toString();
                    Log.v("Depose IsCase", TableObject
                            .getJSONObject(i)
                            .getString("IsCase")
                            .toString());
                    String iNoDisc                      = TableObject.getJSONObject(i)
                            .getString("NoDisc")
                            .toString();
                    Log.v("Depose NoDisc", TableObject
                            .getJSONObject(i)
                            .getString("NoDisc")
                            .toString());
                    String iApproved                    = TableObject.getJSONObject(i)
                            .getString("Approved")
                            .toString();
                    Log.v("Depose Approved", TableObject
                            .getJSONObject(i)
                            .getString("Approved")
                            .toString());
                    String iSuperSKU                     = TableObject.getJSONObject(i)
                            .getString("SuperSKU")
                            .toString();
                    Log.v("Depose SuperSKU", TableObject
                            .getJSONObject(i)
                            .getString("SuperSKU")
                            .toString());
                    // last_modified is passed through as the row's own text and is not compared
                    // with the local copy here. An existing item is synced whether or not it has
                    // changed.
                    String iLast_modified               = TableObject.getJSONObject(i)
                            .getString("last_modified")
                            .toString();
                    Log.v("Depose last_modified", TableObject
                            .getJSONObject(i)
                            .getString("last_modified")
                            .toString());

                    // opening database
                    db.openDataBase();

                    // operation on one record at a time
                    long iReccode = DBAdapter.ItemRecord(iItemCode);
                    // Only ItemCode decides whether the item already exists. A count above zero
                    // takes the "false" branch, and zero or a negative count takes the "true"
                    // branch.
                    if(iReccode > 0)
                    {
                        // Both branches pass the same 32 values in the same order, and only the
                        // leading flag differs. Adding a field means adding it at the same
                        // position in both calls.
                        Result = DBAdapter.ItemSync(
                            "false",
                            iItemCode,
                            iItemDesc,
                            iCost,
                            iPrice,
                            iPackSize,
                            iClassCode,
                            iCategoryCode,
                            iIsCancel,
                            iMinStock,
                            iMaxStock,
                            iVatStatus,
                            iUnitName,
                            iDiscSeq,
                            iTarget,
                            iWeight,
                            iTaxCode,
                            iFactor1,
                            iFactor2,
                            iFactor3,
                            iFactor4,
                            iFactor5,
                            iFactor6,
                            iFactor7,
                            iFactor8,
                            iFactor9,
                            iFactor10,
                            iMix,
                            iIsCase,
                            iNoDisc,
                            iApproved,
                            iSuperSKU,
                            iLast_modified
                        );
                    }
                    else
                    {
                        Result = DBAdapter.ItemSync(
                            "true",
                            iItemCode,
                            iItemDesc,
                            iCost,
                            iPrice,
                            iPackSize,
                            iClassCode,
                            iCategoryCode,
                            iIsCancel,
                            iMinStock,
                            iMaxStock,
                            iVatStatus,
                            iUnitName,
                            iDiscSeq,
                            iTarget,
                            iWeight,
                            iTaxCode,
                            iFactor1,
                            iFactor2,
                            iFactor3,
                            iFactor4,
                            iFactor5,
                            iFactor6,
                            iFactor7,
                            iFactor8,
                            iFactor9,
                            iFactor10,
                            iMix,
                            iIsCase,
                            iNoDisc,
                            iApproved,
                            iSuperSKU,
                            iLast_modified
                        );
                    }

                    // closing database
                    db.close();
                }
            }
        }
        catch (Exception aE) {
            // Any exception type is caught here, not only JSON errors, so database failures also
            // end up as a false return.
            aE.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " ItemINSERT : " + aE.getMessage());
            // The failure message names this method, so the caller can tell which table's sync
            // stopped the run.
            Responsefromserver = "Exception ItemINSERT.";
            return false;
        }

        // True only if the last row's sync returned true. Earlier rows that returned false do not
        // change this value.
        return Result;
    }
    //endregion

    //region LICENSEPDA

    public boolean LicensePDAINSERT(JSONArray TableObject, String Tablename) {
        // Upserts licence rows. As with items, Result reflects only the last row, and an empty
        // array returns false.
        boolean Result = false;
        try {
            // JSON array is not empty
            if (TableObject.length() != 0) {
                // loop on the Masters array - to access each master object
                for (int i = 0; i < TableObject.length(); ++i){
                    // display data from JSONObject Masters array
                    Log.i("Depose", i + " " + TableObject.getString(i).toString());

                    // The user and device values read here together form the lookup key below. A
                    // missing key in the row throws and ends the batch.
                    String imlUser                    = TableObject
                            .getJSONObject(i)
                            .getString("mlUser")
                            .toString();
                    Log.v("Depose mlUser", TableObject
                            .getJSONObject(i)
                            .getString("mlUser")
                            .toString());
                    String iDeviceID                    = TableObject
                            .getJSONObject(i)
                            .getString("DeviceID")
                            .toString();
                    Log.v("Depose DeviceID", TableObject
                            .getJSONObject(i)
                            .getString("DeviceID")
                            .toString());
                    String iRegisterCode                        = TableObject
                            .getJSONObject(i)
                            .getString("RegisterCode")
                            .toString();
                    Log.v("Depose RegisterCode", TableObject
                            .getJSONObject(i)
                            .getString("RegisterCode")
                            .toString());

                    String iRegisterDate                        = TableObject
                            .getJSONObject(i)
                            .getString("RegisterDate")
                            .toString();
                    Log.v("Depose RegisterDate", TableObject
                            .getJSONObject(i)
                            .getString("RegisterDate")
                            .toString());

                    iRegisterDate                        = TableObject
                            .getJSONObject(i)
                            .getString("RegisterDate")
                            .toString();
                    Log.v("Depose RegisterDate", TableObject
                            .getJSONObject(i)
                            .getString("RegisterDate")
                            .toString());
                    String iRegisterStatus                        = TableObject
                            .getJSONObject(i)
                            .getString("RegisterStatus")
                            .toString();

                    Log.v("Depose RegisterStatus", TableObject
                            .getJSONObject(i)
                            .getString("RegisterStatus")
                            .toString());
                    // last_modified is stored as given and is not used to skip unchanged rows.
                    String iLast_modified               = TableObject.getJSONObject(i)
                            .getString("last_modified")
                            .toString();
                    Log.v("Depose last_modified", TableObject
                            .getJSONObject(i)
                            .getString("last_modified")
                            .toString());

                    // opening database
                    db.openDataBase();

                    // operation on one record at a time
                    long iReccode = DBAdapter.LicensePDARecord(imlUser, iDeviceID);
                    // A licence row counts as existing only when both mlUser and DeviceID match.
                    // The same user on a new device therefore takes the "true" branch.
                    if(iReccode > 0)
                    {
                        // Both branches pass the same six values after the flag, in the same
                        // order. Only the flag differs.
                        Result = DBAdapter.LicensePDASync(
                            "false",
                            imlUser,
                            iDeviceID,
                            iRegisterCode,
                            iRegisterDate,
                            iRegisterStatus,
                            iLast_modified
                        );
                    }
                    else
                    {
                        Result = DBAdapter.LicensePDASync(
                            "true",
                            imlUser,
                            iDeviceID,
                            iRegisterCode,
                            iRegisterDate,
                            iRegisterStatus,
                            iLast_modified
                        );
                    }

                    // closing database
                    db.close();
                }
            }
        }
        catch (Exception aE) {
            // Any exception in any row lands here, and the rows already written before it are
            // kept.
            aE.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " LicensePDAINSERT : " + aE.getMessage());
            // The caller reads this message to learn that the licence sync failed.
            Responsefromserver = "Exception LicensePDAINSERT.";
            return false;
        }

        // Returns the outcome of the last row only.
        return Result;
    }
    //endregion

    //region LOCATION

    public boolean LocationINSERT(JSONArray TableObject, String Tablename) {
        // Upserts location rows. An empty array returns false, and Result reflects only the last
        // row.
        boolean Result = false;
        try {
            // JSON array is not empty
            if (TableObject.length() != 0) {
                // loop on the Masters array - to access each master object
                for (int i = 0; i < TableObject.length(); ++i){
                    // display data from JSONObject Masters array
                    Log.i("Depose", i + " " + TableObject.getString(i).toString());

                    // Code and name are both read as text, and both are used in the existence
                    // lookup below.
                    String iLocCode                    = TableObject
                            .getJSONObject(i)
                            .getString("LocCode")
                            .toString();
                    Log.v("Depose LocCode", TableObject
                            .getJSONObject(i)
                            .getString("LocCode")
                            .toString());
                    String iLocName                    = TableObject
                            .getJSONObject(i)
                            .getString("LocName")
                            .toString();
                    Log.v("Depose LocName", TableObject
                            .getJSONObject(i)
                            .getString("LocName")
                            .toString());
                    String iLast_modified               = TableObject.getJSONObject(i)
                            .getString("last_modified")
                            .toString();
                    Log.v("Depose last_modified", TableObject
                            .getJSONObject(i)
                            .getString("last_modified")
                            .toString());

                    // opening database
                    db.openDataBase();

                    // operation on one record at a time
                    long iReccode = DBAdapter.LocationRecord(iLocCode,iLocName);
                    // The lookup uses both LocCode and LocName. A location whose name changed on
                    // the server matches no stored row, so it goes down the "true" branch instead
                    // of the "false" one.
                    if(iReccode > 0)
                    {
                        // Both calls pass code, name and last_modified in the same order. Only the
                        // flag differs.
                        Result = DBAdapter.LocationSync(
                            "false",
                            iLocCode,
                            iLocName,
                            iLast_modified
                        );
                    }
                    else
                    {
                        Result = DBAdapter.LocationSync(
                            "true",
                            iLocCode,
                            iLocName,
                            iLast_modified
                        );
                    }

                    // closing database
                    db.close();
                }
            }
        }
        catch (Exception aE) {
            // Any failure ends the batch here. The rows synced before it stay written.
            aE.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " LocationINSERT : " + aE.getMessage());
            Responsefromserver = "Exception LocationINSERT.";
            return false;
        }

        // Returns the outcome of the last row only.
        return Result;
    }
    //endregion

    //region MIX

    public boolean MixINSERT(JSONArray TableObject, String Tablename) {
        // Upserts mix headers. An empty array returns false, and Result reflects only the last
        // row.
        boolean Result = false;
        try {
            // JSON array is not empty
            if (TableObject.length() != 0) {
                // loop on the Masters array - to access each master object
                for (int i = 0; i < TableObject.length(); ++i){
                    // display data from JSONObject Masters array
                    Log.i("Depose", i + " " + TableObject.getString(i).toString());

                    // MixCode alone is the lookup key below, so a changed MixDesc still matches
                    // the existing row.
                    String iMixCode                    = TableObject
                            .getJSONObject(i)
                            .getString("MixCode")
                            .toString();
                    Log.v("Depose MixCode", TableObject
                            .getJSONObject(i)
                            .getString("MixCode")
                            .toString());

                    String iMixDesc                    = TableObject
                            .getJSONObject(i)
                            .getString("MixDesc")
                            .toString();
                    Log.v("Depose MixDesc", TableObject
                            .getJSONObject(i)
                            .getString("MixDesc")
                            .toString());

                    String iLast_modified               = TableObject.getJSONObject(i)
                            .getString("last_modified")
                            .toString();
                    Log.v("Depose last_modified", TableObject
                            .getJSONObject(i)
                            .getString("last_modified")
                            .toString());

                    // opening database
                    db.openDataBase();

                    // operation on one record at a time
                    long iReccode = DBAdapter.MixRecord(iMixCode);
                    // Zero or a negative count takes the "true" branch, and any positive count
                    // takes the "false" branch.
                    if(iReccode > 0)
                    {
                        // Both branches pass the same three values after the flag. Only the flag
                        // differs.
                        Result = DBAdapter.MixSync(
                            "false",
                            iMixCode,
                            iMixDesc,
                            iLast_modified
                        );
                    }
                    else
                    {
                        Result = DBAdapter.MixSync(
                            "true",
                            iMixCode,
                            iMixDesc,
                            iLast_modified
                        );
                    }

                    // closing database
                    db.close();
                }
            }
        }
        catch (Exception aE) {
            // Any failure ends the batch here. The rows synced before it stay written.
            aE.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " MixINSERT : " + aE.getMessage());
            Responsefromserver = "Exception MixINSERT.";
            return false;
        }

        // Returns the outcome of the last row only.
        return Result;
    }
    //endregion

    //region MIXITEM

    public boolean MixItemINSERT(JSONArray TableObject, String Tablename) {
        // Upserts mix lines. An empty array returns false, and Result reflects only the last row.
        boolean Result = false;
        try {
            // JSON array is not empty
            if (TableObject.length() != 0) {
                // loop on the Masters array - to access each master object
                for (int i = 0; i < TableObject.length(); ++i){
                    // display data from JSONObject Masters array
                    Log.i("Depose", i + " " + TableObject.getString(i).toString());

                    String iMixCode                    = TableObject
                            .getJSONObject(i)
                            .getString("MixCode")
                            .toString();
                    Log.v("Depose MixCode", TableObject
                            .getJSONObject(i)
                            .getString("MixCode")
                            .toString());

                    String iItemCode                    = TableObject
                            .getJSONObject(i)
                            .getString("ItemCode")
                            .toString();
                    Log.v("Depose ItemCode", TableObject
                            .getJSONObject(i)
                            .getString("ItemCode")
                            .toString());

                    // Qty stays text and is not checked or parsed before it is handed to the sync
                    // call.
                    String iQty                    = TableObject
                            .getJSONObject(i)
                            .getString("Qty")
                            .toString();
                    Log.v("Depose Qty", TableObject
                            .getJSONObject(i)
                            .getString("Qty")
                            .toString());

                    String iLast_modified               = TableObject.getJSONObject(i)
                            .getString("last_modified")
                            .toString();
                    Log.v("Depose last_modified", TableObject
                            .getJSONObject(i)
                            .getString("last_modified")
                            .toString());

                    // opening database
                    db.openDataBase();

                    // operation on one record at a time
                    long iReccode = DBAdapter.MixItemRecord(iMixCode, iItemCode);
                    // A mix line exists only when both MixCode and ItemCode match, so one mix can
                    // hold many items. A repeated pair in the same array matches the row written
                    // earlier in this run.
                    if(iReccode > 0)
                    {
                        // Both branches pass mix, item, quantity and last_modified in the same
                        // order. Only the flag differs.
                        Result = DBAdapter.MixItemSync(
                            "false",
                            iMixCode,
                            iItemCode,
                            iQty,
                            iLast_modified
                        );
                    }
                    else
                    {
                        Result = DBAdapter.MixItemSync(
                            "true",
                            iMixCode,
                            iItemCode,
                            iQty,
                            iLast_modified
                        );
                    }

                    // closing database
                    db.close();
                }
            }
        }
        catch (Exception aE) {
            // Any failure ends the batch here. The lines synced before it stay written.
            aE.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " MixItemINSERT : " + aE.getMessage());
            Responsefromserver = "Exception MixItemINSERT.";
            return false;
        }

        // Returns the outcome of the last row only.
        return Result;
    }
    //endregion

    final DBAdapter db = new DBAdapter(this);

    /**
     * Holds only the last failure message set by one of the methods above. Nothing here clears it,
     * so it keeps its text after a later successful call.
     */
    private String Responsefromserver = "";
}
