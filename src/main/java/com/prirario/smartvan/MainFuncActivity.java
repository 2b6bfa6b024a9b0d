/*
 * Static helpers that the sync screens call around a data exchange with a SOAP web service. They
 * keep sync bookkeeping in local SQLite tables: TimeStampLastSync and TimeStampSync for download
 * stamps, StatusSyncUp for upload start and finish, and StatusSync plus per-table Export or
 * SyncStatus columns for progress flags. Stamps written here are read back as text by the getters,
 * so every writer uses the same yyyy-MM-dd layout. The download side asks the service which tables
 * changed since the last stored stamp, then copies rows from a temp database into the main one.
 * The upload side serialises rows changed since the last finished upload into a JSON string. Date
 * helpers for day counts and list display share the static language switch field.
 */
package com.prirario.smartvan;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Every member shown is static, so callers use the class as a helper library and never need a live
 * instance for these calls.
 */
public class MainFuncActivity  extends AppCompatActivity {
    static MainParameterLanguage.enumDatatxt lspositionfunc;
    /**
     * Shared static state: changedateforlistview sets this to TOLEN on each call before it looks
     * up month names.
     */
    static MainParameterLanguage.enumlanguageswitch lsswitchfunc;
    /**
     * Reads one string extra; Intent.getExtras returns null when the intent carries no extras, so
     * the next line then throws NullPointerException.
     */
    public static final String getMyMsg(Intent intent, String msgKey) {
        Bundle d = intent.getExtras();
        return d.getString(msgKey);
    }
    /**
     * The message a sync screen's worker sends after its last write: "total" and "onnumber" both
     * hold the last table index, and "finished" is set.
     */
    public static Message finishedMessage(Handler handler, int last) {
        // obtainMessage sets the handler as the message target, so the caller can send it straight
        // to that handler's thread.
        Message msg = handler.obtainMessage();
        Bundle b = new Bundle();
        b.putInt("total", last);
        b.putInt("onnumber", last);
        b.putBoolean("finished", true);
        msg.setData(b);
        return msg;
    }

    //Check for Timestamp sync
    public static void addLastSync(SQLiteDatabase db) {
        // Adds a new row on each call instead of replacing one; getlastsyncresponse reads
        // MAX(last_modified), so the newest stamp still wins.
        ContentValues dbstampsyncvalues = new ContentValues();
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
        // The stamp is rebuilt from Date getters, which read the instant in the device's default
        // time zone, so the calendar's zone does not change the text. At 9:05:07 the time part
        // comes out as 09:05:07; the fixed-width layout sorts as text in time order, which is what
        // the MAX query relies on.
        dbstampsyncvalues.put("last_modified", DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds())).toString());
        db.insert("TimeStampLastSync",null,dbstampsyncvalues);
    }
    //Update Timestamp from server
    public static void addLastSyncServer(SQLiteDatabase db, String SvTime) {
        ContentValues dbstampsyncvalues = new ContentValues();
        // The server's stamp is stored verbatim. It must use the same yyyy-MM-dd kk:mm:ss layout,
        // or gettablenamebeforeupdatedata cannot parse it and MAX ordering breaks.
        dbstampsyncvalues.put("last_modified", SvTime.toString());
        db.insert("TimeStampLastSync",null,dbstampsyncvalues);
    }
    //Update last sync for sync current datetime
    public static void updateLastSync(SQLiteDatabase db) {
        ContentValues dbstampsyncvalues = new ContentValues();
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));

        dbstampsyncvalues.put("last_modified", DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds())).toString());
        // The null where clause rewrites every row. On an empty table nothing is written, so
        // addLastSync must have created a row first.
        db.update("TimeStampLastSync",dbstampsyncvalues, null, null);
    }
    //Update last sync for sync current datetime by table name
    public static void updateLastSyncBytb(SQLiteDatabase db,String fparam) {
        // The key is trimmed and lower-cased so "OrderHeader " and "orderheader" address the same
        // row; every by-table reader and writer here normalises names the same way.
        String s=fparam.trim().toLowerCase();
        ContentValues values = new ContentValues();
        ContentValues dbstampsyncvalues = new ContentValues();
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
        long curDate = cal.getTime().getTime();
        String s1=cal.getTime().getMonth() + 1 + "/" + cal.getTime().getDate() + "/" + (cal.getTime().getYear() + 1900) + " " + cal.getTime().getHours() + ":" + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds();
        DateFormat mt=new DateFormat();
        dbstampsyncvalues.put("last_modified", DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds())).toString());
        String whereClause = "TimeStampSyncname=?";

        String[] args = new String[]{"" + s};
        // This is a plain update: if no row carries this name, nothing is stored. Use
        // updateLastSyncBytbCheckRedundane when the row may not exist yet.
        db.update("TimeStampSync", dbstampsyncvalues, whereClause, args);
    }
    //Update last sync for sync current datetime by table name to check redundanes data
    public static void updateLastSyncBytbCheckRedundane(SQLiteDatabase db,String fparam) {
        String fparam1=fparam.trim().toLowerCase();
        ContentValues dbstampsyncvalues = new ContentValues();
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
        long curDate = cal.getTime().getTime();
        String s=cal.getTime().getMonth() + 1 + "/" + cal.getTime().getDate() + "/" + (cal.getTime().getYear() + 1900) + " " + cal.getTime().getHours() + ":" + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds();
        DateFormat mt=new DateFormat();

        dbstampsyncvalues.put("last_modified", DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds())).toString());
        String whereClause = "TimeStampSyncname=?";

        String[] args = new String[]{"" +  fparam1};
        String[] cols = {"TimeStampSyncname","last_modified"};
        // The query only serves as an existence test for the name, which turns the write into an
        // upsert: insert on the first sync of a table, update afterwards.
        Cursor cur = db.query("TimeStampSync", cols, whereClause, args, null, null, null);
        int numRows=cur.getCount();
        if (numRows == 0) {
            // The name column is added only on the insert path; the update path leaves it
            // untouched and matches on it instead.
            dbstampsyncvalues.put("TimeStampSyncname", fparam1.toString());
            db.insert("TimeStampSync", null, dbstampsyncvalues);
        }else {
            db.update("TimeStampSync", dbstampsyncvalues, whereClause, args);
        }
        cur.close();
    }
    //Update last sync for sync current datetime by table name to check redundanes data
    public static void updateLastSyncBytbCheckRedundaneServerTime(SQLiteDatabase db,String fparam,String SvTime) {
        String fparam1=fparam.trim().toLowerCase();
        ContentValues dbstampsyncvalues = new ContentValues();

        // Same upsert as updateLastSyncBytbCheckRedundane, but it stores the server-supplied stamp
        // as given rather than the device clock.
        dbstampsyncvalues.put("last_modified", SvTime.toString());
        String whereClause = "TimeStampSyncname=?";

        String[] args = new String[]{"" +  fparam1};
        String[] cols = {"TimeStampSyncname","last_modified"};
        Cursor cur = db.query("TimeStampSync", cols, whereClause, args, null, null, null);
        int numRows=cur.getCount();
        if (numRows == 0) {
            dbstampsyncvalues.put("TimeStampSyncname", fparam1.toString());
            db.insert("TimeStampSync", null, dbstampsyncvalues);
        }else {
            db.update("TimeStampSync", dbstampsyncvalues, whereClause, args);
        }
        cur.close();
    }
    //Update last sync of temp table before move to main table
    public static void updateSyncStatusTemptoMain(SQLiteDatabase db,int numstat) {
        ContentValues dbstampsyncvalues = new ContentValues();
        dbstampsyncvalues.put("Syncstatusnum", numstat);
        String[] cols = {"Syncstatusnum"};
        // StatusSync is treated as a single-row table: the count picks between insert and an
        // update of all rows.
        Cursor cur = db.query("StatusSync", cols, null, null, null, null, null);
        int numRows=cur.getCount();
        if (numRows == 0) {
            // On an empty table the first row is written with 1, replacing numstat; later calls
            // store numstat itself in every row.
            dbstampsyncvalues.put("Syncstatusnum", 1);
            db.insert("StatusSync", null, dbstampsyncvalues);
        }else{
            db.update("StatusSync", dbstampsyncvalues, null, null);
        }
        cur.close();
    }
    //Get primary row data
    public static final String[][] getprimarykeyshow(String tablename){
        String enumname= tablename;
        // The name is upper-cased and trimmed to match the enum constant. valueOf throws
        // IllegalArgumentException when no constant matches. Callers read index 4 of the result as
        // the table's field list.
        enumname=enumname.toUpperCase().trim();
        return MainLDWSActivity.tbforsyncselect(MainLDWSActivity.enumData.valueOf(""+enumname));
    }
    //Get last sync datetime from local server
    public static String getlastsyncresponse(SQLiteDatabase db){
        String mylastmodified="";
        // An aggregate without GROUP BY always yields exactly one row. On an empty table that row
        // holds NULL, so this method returns null rather than "".
        String[] cols = {"MAX(last_modified)"};
        Cursor cursor = db.query("TimeStampLastSync", cols, null, null, null, null, null);
        cursor.moveToFirst();

        while (cursor.isAfterLast() == false) {
            String last_modified = cursor.getString(0);
            mylastmodified=last_modified;
            cursor.moveToNext();
        }
        cursor.close();
        return mylastmodified;
    }
    //Get last sync datetime from local server
    public static String getlastsyncresponsebytb(SQLiteDatabase db,String tablename){
        // The result stays "" when no row carries this name; if several did, the last one read
        // would be returned.
        String mylastmodified="";
        String s=tablename.trim().toLowerCase();

        String[] cols = {"TimeStampSyncname","last_modified"};
        String colscondition="TimeStampSyncname=?";
        String[] args = new String[]{s};
        Cursor cursorres = db.query("TimeStampSync", cols, colscondition, args, null, null, null);
        cursorres.moveToFirst();

        while (cursorres.isAfterLast() == false) {
            String last_modified = cursorres.getString(1);
            mylastmodified=last_modified;
            cursorres.moveToNext();
        }
        cursorres.close();
        return mylastmodified;
    }
    //Count last sync datetime from local server
    public static int countsynclastmodifiedbytb(SQLiteDatabase db,String tablename){
        int cresponse;
        String s=tablename.trim().toLowerCase();
        String[] cols = {"TimeStampSyncname","last_modified"};
        String colscondition="TimeStampSyncname=?";
        String[] args = new String[]{s};
        Cursor cursorcou = db.query("TimeStampSync", cols, colscondition, args, null, null, null);
        // Returns a flag rather than a count: 1 when at least one stamp row exists for the table,
        // otherwise 0.
        int numrow=cursorcou.getCount();
        if (numrow <= 0){
            cresponse=0;
        }else{
            cresponse=1;
        }
        cursorcou.close();
        return cresponse;
    }
    //Count last sync datetime from local server
    public static int countsynclastmodified(SQLiteDatabase db){
        int cresponse;
        String[] cols = {"last_modified"};
        Cursor cursorcoulast = db.query("TimeStampLastSync", cols, null, null, null, null, null);
        // Returns 1 when TimeStampLastSync holds any row, otherwise 0.
        // gettablenamebeforeupdatedata uses this to choose between its fixed default stamp and the
        // stored one.
        int numrow=cursorcoulast.getCount();
        if (numrow <= 0){
            cresponse=0;
        }else{
            cresponse=1;
        }
        cursorcoulast.close();
        return cresponse;
    }
    //Get table name from web service before update
    public static String gettablenamebeforeupdatedata(SQLiteDatabase db)throws Exception {
        String parameterdata="";
        Log.e("ERRORGE0",""+parameterdata);
        // The SOAP operation name checklastmodifiedjson is used both here and as the action in the
        // call below; the namespace comes from MainConFActivity.providerURLName.
        SoapObject myrequestbefore = new SoapObject(MainConFActivity.providerURLName().toString(),"checklastmodifiedjson");
        Log.e("ERRORGE1",""+MainConFActivity.providerURLName().toString());
        if(countsynclastmodified(db)<=0){
            // With no stored stamp, a fixed default stamp is sent so the first request covers
            // everything changed since then.
            parameterdata="2011-11-20 09:45:16";
            Log.e("ERRORTIME","A");
            myrequestbefore.addProperty("new_param", parameterdata);
        }else{
            Log.e("ERRORTIME","B");
            SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
            Date dateObj = null;

            try {
                // Parsing the stored stamp and reformatting it with 0-23 hours gives the layout
                // the server expects.
                dateObj = curFormater.parse(MainFuncActivity.getlastsyncresponse(db));
            } catch (ParseException e11) {
                e11.printStackTrace();
            }
            SimpleDateFormat postFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // If parsing failed, dateObj is still null and format throws here, so the request is
            // never sent with an empty stamp.
            String newDateStr = postFormater.format(dateObj);
            parameterdata=""+newDateStr;
            myrequestbefore.addProperty("new_param", parameterdata);
        }
        Log.e("ERRORF0"," \n"+parameterdata);
        SoapSerializationEnvelope senvelopeg = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        senvelopeg.setOutputSoapObject(myrequestbefore);

        // The endpoint comes from MainConFActivity.wsURLName. The call below blocks until the
        // service answers, so callers run it off the UI thread.
        HttpTransportSE androidHttpTransportbefore = new HttpTransportSE(MainConFActivity.wsURLName().toString());
        Log.e("ERRORF1"," \n"+MainConFActivity.wsURLName());
        androidHttpTransportbefore.call("checklastmodifiedjson", senvelopeg);
        Log.e("ERRORF2"," \n"+parameterdata);
        Object resultRequestSOAPbefore = senvelopeg.getResponse();
        Log.e("ERRORF3"," \n"+resultRequestSOAPbefore);
        // The response is cast straight to String; any other response object type makes this throw
        // ClassCastException.
        String resultst=(String)resultRequestSOAPbefore;
        Log.e("ERRORF4"," \n"+resultst);
        return resultst;
    }
    //Count data local sqlite by datatime condition before sync data
    public static final int CountRedundanceDataByCon(SQLiteDatabase db,String tbname,String[][] tbfnamevalue) {
        int responsenumber=0;
        String fieldname="";
        String fieldvalue="";
        String fieldnamevalue="";
        List<String> valueargs = new ArrayList<>();
        // Each pair in tbfnamevalue is {column name, value}. The == "" tests hold only while the
        // variable still points to its initial literal, which makes them true on the first pass
        // only.
        for (int i = 0 ;i<= tbfnamevalue.length-1;i++){
            if(fieldname==""){
                fieldname="\"".toString()+tbfnamevalue[i][0]+"\"".toString();
            }else{
                fieldname=fieldname+",\"".toString()+tbfnamevalue[i][0]+"\"".toString();
            }
            if(fieldvalue==""){
                fieldvalue=tbfnamevalue[i][1];
            }else{
                fieldvalue=fieldvalue+tbfnamevalue[i][1];
            }
            if(fieldnamevalue==""){
                fieldnamevalue=tbfnamevalue[i][0]+"=?";
            }else{
                // Conditions nest left to right. For pairs a,b,c the clause becomes ((a=? AND b=?)
                // AND c=?) and the bound arguments are the three values in the same order.
                fieldnamevalue="("+fieldnamevalue+" AND "+tbfnamevalue[i][0]+"=?)";
            }
            // Values are bound as arguments in the same order as their placeholders
            valueargs.add(""+tbfnamevalue[i][1]);

        }
        // All names go in as one quoted, comma-joined entry, such as "a","b". The query builder
        // joins columns with commas, so it acts as a normal column list.
        String[] cols = {fieldname};
        String colscondition=""+fieldnamevalue;
        Cursor cursor = db.query(tbname, cols, colscondition, valueargs.toArray(new String[0]), null, null, null);
        int numrow=cursor.getCount();
        // Returns 1 when at least one row matches every pair, otherwise 0; callers use it to
        // choose between insert and update.
        if (numrow <= 0){
            responsenumber=0;
        }else{
            responsenumber=1;
        }
        cursor.close();
        return responsenumber;
    }
    //Count local sqlite by others condition
    public static final int CountRedundanceData(SQLiteDatabase db,String tbname,String[][] tbfnamevalue) {
        int responsenumber=0;
        String fieldname="";
        String fieldvalue="";
        String fieldnamevalue="";
        List<String> valueargs = new ArrayList<>();
        // Builds its query exactly as CountRedundanceDataByCon does. For {{"CustNo","C1"}} it runs
        // CustNo=? with argument C1 and returns 1 if that customer row exists.
        for (int i = 0 ;i<= tbfnamevalue.length-1;i++){
            if(fieldname==""){
                fieldname="\"".toString()+tbfnamevalue[i][0]+"\"".toString();
            }else{
                fieldname=fieldname+",\"".toString()+tbfnamevalue[i][0]+"\"".toString();
            }
            if(fieldvalue==""){
                fieldvalue=tbfnamevalue[i][1];
            }else{
                fieldvalue=fieldvalue+tbfnamevalue[i][1];
            }
            if(fieldnamevalue==""){
                fieldnamevalue=tbfnamevalue[i][0]+"=?";
            }else{
                fieldnamevalue="("+fieldnamevalue+" AND "+tbfnamevalue[i][0]+"=?)";
            }
            // Values are bound as arguments in the same order as their placeholders
            valueargs.add(""+tbfnamevalue[i][1]);

        }
        String[] cols = {fieldname};
        String colscondition=""+fieldnamevalue;
        Cursor cursor = db.query(tbname, cols, colscondition, valueargs.toArray(new String[0]), null, null, null);
        int numrow=cursor.getCount();
        if (numrow <= 0){
            responsenumber=0;
        }else{
            responsenumber=1;
        }
        cursor.close();
        return responsenumber;
    }
    //Copy data from temp table to main table
    public static boolean copyDBFromTempDatatomain(SQLiteDatabase db,SQLiteDatabase dbtemp) {
        Boolean responsemovestatus=false;
        String tablename;
        String tablefieldnameinn;
        int j = 0;
        // Each entry describes one table: [i][0][0] is the table name and [i][4] lists the columns
        // to copy. The same layout drives the read from dbtemp and the write to db.
        String[][][] mygobaldatafordownload=MainLDWSActivity.fixsyncbyparamName();
        int i;
        for (i=0;i<=mygobaldatafordownload.length-1;i++){

            tablename=""+mygobaldatafordownload[i][0][0];
            tablefieldnameinn= null;
            for  (int m=0;m<=mygobaldatafordownload[i][4].length-1;m++){
                // tablefieldnameinn starts as null, so the first pass takes the else branch; later
                // passes append a comma and the next quoted name.
                if ((tablefieldnameinn!="") && (tablefieldnameinn !=null)){
                    tablefieldnameinn=tablefieldnameinn+",".toString()+"\"".toString()+mygobaldatafordownload[i][4][m]+"\"".toString();
                }
                else
                {
                    tablefieldnameinn="\"".toString()+mygobaldatafordownload[i][4][m]+"\"".toString();
                }
            }
            String[] cols = {tablefieldnameinn};
            // The temp table is read without a filter, so all of its rows are copied on each call.
            Cursor cursor = dbtemp.query(tablename, cols, null, null, null, null, null);
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false){
                ContentValues dbvalues = new  ContentValues();
                for  (j = 0 ;j<=mygobaldatafordownload[i][4].length-1;j++){
                    // Every column is read as a string and stored as text, in the same order as
                    // the field list, so index j matches column name j.
                    String colvalue=cursor.getString(j);
                    dbvalues.put("\"".toString()+mygobaldatafordownload[i][4][j]+"\"".toString(), colvalue);

                }
                // db.insert returns -1 instead of throwing on a constraint failure, so a row that
                // clashes with an existing key is dropped and the copy goes on.
                db.insert(tablename,null,dbvalues);
                cursor.moveToNext();
            }
            cursor.close();

        }
        // The loop only ends with i equal to the length, so a normal return is true; failures show
        // up as exceptions instead.
        if(i==mygobaldatafordownload.length){
            responsemovestatus=true;
        }else{
            responsemovestatus=false;
        }
     return responsemovestatus;
    }
    //Delete all data from the  table name
    public static void deleteAllData(SQLiteDatabase db,String myTbName) {

        // Removes all rows but keeps the table and its schema.
        db.delete(myTbName, null, null);
    }
    //Generate new date data from local server
    public static String gennewdate(SQLiteDatabase db){
        String newDateStr ;
        // Normalises the last sync-up finish time through a parse and re-format in the same
        // layout. getlastsyncup returns "" when no finish time exists; that fails to parse,
        // dateObj stays null, and the method returns "".
        String[] mychecklast = {""+MainFuncActivity.getlastsyncup(db)};
        String dateStr =mychecklast[0];
        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
        Date dateObj = null;
        try {
            dateObj = curFormater.parse(dateStr);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        SimpleDateFormat postFormater = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
        newDateStr = (dateObj == null) ? "" : postFormater.format(dateObj);
        return newDateStr;
    }
    //Generate string json to pass to web service
    public static String genjsonstringspc(SQLiteDatabase db,String[] Mytable){
        JSONObject json = new JSONObject();
        JSONArray mydbstring=new JSONArray();
        String mychecklast;
        int j = 0;
        for (int n = 0;n<=Mytable.length-1;n++){
            // Index 4 of the table's sync description gives the columns to send; the cursor below
            // uses the same array, so column j of a row matches name j.
            String[] tablefieldnameinn=getprimarykeyshow(""+Mytable[n])[4];
            mychecklast= MainFuncActivity.getlastsyncup(db);
            String dateStr =mychecklast;
            String newDateStr="";
            if ((mychecklast!="") || (mychecklast==null)){
                // The stored finish time is parsed with MainConFActivity's input layout and
                // rewritten in its modified layout before it goes into the filter text.
                SimpleDateFormat curFormater = new SimpleDateFormat(MainConFActivity.dformatinput());
                Date dateObj = null;

                try {
                    dateObj = curFormater.parse(dateStr);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                SimpleDateFormat postFormater = new SimpleDateFormat(MainConFActivity.dformatmodified());
                newDateStr = postFormater.format(dateObj);
            }
            String myoutputlast;
            // EmpOfBranch and DailySalesReport get no filter, so all their rows are sent each
            // time. Every other table sends only rows with last_modified at or after the last
            // finished upload.
            if(Mytable[n].toString()=="EmpOfBranch" || Mytable[n].toString()=="empofbranch"){
                myoutputlast="";
            }else if (Mytable[n].toString()=="DailySalesReport" || Mytable[n].toString()=="dailysalesreport"){
                myoutputlast="";
            }else {
                if ((mychecklast!="") && (mychecklast!=null) ){
                    // The stamp is embedded as a quoted literal and compared as text, so
                    // last_modified values must share the layout that dformatmodified produces.
                    myoutputlast="last_modified>='"+newDateStr+"'";
                }else{
                    myoutputlast="";
                }
            }
            Cursor cursor = db.query(Mytable[n].toString(), tablefieldnameinn, myoutputlast, null, null, null, null);
             int numrowcount=cursor.getCount();
            Log.e("ER0-0",""+numrowcount);
            Log.e("ER0-1",""+myoutputlast);
            if (numrowcount> 0) {
                cursor.moveToFirst();

                JSONObject jsontbname = new JSONObject();
                JSONArray mystring = new JSONArray();
                while (cursor.isAfterLast() == false) {
                        JSONObject jsonfbname = new JSONObject();
                        for (j = 0; j <= tablefieldnameinn.length - 1; j++) {
                            try {
                                Log.e("ERROR0-0A", "" + tablefieldnameinn[j].toString() + "");
                                String tfname = "" + tablefieldnameinn[j].toString() + "";
                                // PhotoImage blobs are Base64 encoded; Base64.DEFAULT inserts a
                                // line break every 76 characters. An empty or null blob is sent as
                                // "".
                                if (tfname.toString().equalsIgnoreCase("PhotoImage") ) {
                                    try {
                                        if (cursor.getBlob(j) != null && cursor.getBlob(j).length!=0) {
                                            byte[] bytes = Base64.encodeToString(cursor.getBlob(j), Base64.DEFAULT).getBytes("UTF-8");
                                                jsonfbname.put(tablefieldnameinn[j], new String(bytes, "ISO8859-1"));
                                        } else {
                                            jsonfbname.put(tablefieldnameinn[j], ""+"");
                                        }
                                    } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                    }
                                }
                                else {
                                    if (cursor.getString(j) != null && cursor.getString(j) != "") {
                                        try {
                                            // The UTF-8 bytes are re-read as ISO8859-1, one char
                                            // per byte, so a two-byte character such as é becomes
                                            // two chars; the receiver has to turn chars back into
                                            // bytes and decode them as UTF-8.
                                            byte[] bytes = cursor.getString(j).getBytes("UTF-8");
                                            jsonfbname.put(tablefieldnameinn[j], new String(bytes, "ISO8859-1"));
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        jsonfbname.put(tablefieldnameinn[j], "" + "");
                                    }
                                }
                            } catch (JSONException e2) {
                                Log.e("ERROR1-E1", "" + Mytable[n].toString() + "");
                                e2.printStackTrace();
                            }
                            Log.e("ERROR1-P1", "" + Mytable[n].toString() + "");
                        }

                        try {
                            // JSONArray.put returns the same array, so tdata keeps pointing at the
                            // growing row list. Each table becomes
                            // {"tdata":[{field:value,...},...],"tname":name}.
                            jsontbname.put("tdata",mystring.put(jsonfbname));
                            jsontbname.put("tname",Mytable[n].toString());
                        } catch (JSONException e2) {
                            Log.e("ERROR1-E2", "" + Mytable[n].toString() + "");
                            e2.printStackTrace();
                        }
                        Log.e("ERROR1-E3", "" + Mytable[n].toString() + "");
                    cursor.moveToNext();
                }
                cursor.close();
                Log.e("ERROR1-E4", "" + Mytable[n].toString() + "");
                // A table with no matching rows adds nothing, so the result is "[]" when no table
                // has changes.
                mydbstring.put(jsontbname);
            } else {
                cursor.close();
            }

        }

        return mydbstring.toString();
    }
    //Update sync up status
    public static void stampuploadstatusorderheader(SQLiteDatabase db,int numstat){
        ContentValues dbstampsyncvalues = new ContentValues();
        dbstampsyncvalues.put("SyncStatus", numstat);
        // The null where clause sets SyncStatus on every OrderHeader row, not just the ones sent
        // in the upload.
        db.update("OrderHeader", dbstampsyncvalues, null, null);
    }
    //Update sync up status PaymentHeader
    public static void stampuploadstatuspaymentheader(SQLiteDatabase db,int numstat){
        ContentValues dbstampsyncvalues = new ContentValues();
        dbstampsyncvalues.put("Export", numstat);
        String[] cols = {"PaymentNo","Export"};
        Cursor cur = db.query("PaymentHeader", cols, null, null, null, null, null);
        int numRows=cur.getCount();
        // The count only guards the update; every PaymentHeader row gets the same Export value.
        if (numRows != 0) {
            db.update("PaymentHeader", dbstampsyncvalues, null, null);
        }
        cur.close();
    }
    // Sync to web start.
    public static void stampSyncUpStart(SQLiteDatabase db){
        ContentValues dbstampsyncvalues = new ContentValues();
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
        long curDate = cal.getTime().getTime();
        String s=cal.getTime().getMonth() + 1 + "/" + cal.getTime().getDate() + "/" + (cal.getTime().getYear() + 1900) + " " + cal.getTime().getHours() + ":" + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds();
        DateFormat mt=new DateFormat();
        CharSequence mydatetime = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(),
                cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));

        // Status 0 marks an upload in progress; stampSyncUpFinish later writes 1.
        int mynum=0;
        Integer integer = mynum;
        String[] cols = {"start_modified", "finish_modified", "Syncstatusnum"};
        Cursor cur = db.query("StatusSyncUp", cols, null, null, null, null, null);
        int numRows = cur.getCount();
        // The first ever call creates the single row with start and finish both set to now.
        if (numRows <= 0) {
            Log.e("EA",""+numRows +" \n");
            dbstampsyncvalues.put("start_modified", mydatetime.toString());
            dbstampsyncvalues.put("finish_modified", mydatetime.toString());
            dbstampsyncvalues.put("Syncstatusnum", integer);
            db.insert("StatusSyncUp",null,dbstampsyncvalues);
        }else{
            Log.e("EB",""+numRows +" \n");
            // Later calls move only the start time, so finish_modified still holds the previous
            // completed upload while this one runs. genjsonstringspc filters on that finish time.
            dbstampsyncvalues.put("start_modified", mydatetime.toString());
            dbstampsyncvalues.put("Syncstatusnum", integer);
            db.update("StatusSyncUp", dbstampsyncvalues, null, null);
        }
        cur.close();

    }
    //  Sync to web finish.
    public static void stampSyncUpFinish(SQLiteDatabase db){
        ContentValues dbstampsyncvalues = new ContentValues();
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
        long curDate = cal.getTime().getTime();
        String s=cal.getTime().getMonth() + 1 + "/" + cal.getTime().getDate() + "/" + (cal.getTime().getYear() + 1900) + " " + cal.getTime().getHours() + ":" + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds();
        DateFormat mt=new DateFormat();
        CharSequence mydatetime = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(),
                cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
        // Status 1 marks the upload as complete, and the new finish time becomes the lower bound
        // for the next JSON upload.
        int mynum=1;
        Integer integer = mynum;
        String[] cols = {"start_modified", "finish_modified", "Syncstatusnum"};
        Cursor cur = db.query("StatusSyncUp", cols, null, null, null, null, null);
        int numRows = cur.getCount();
        if (numRows == 0) {
            dbstampsyncvalues.put("start_modified", mydatetime.toString());
            dbstampsyncvalues.put("finish_modified", mydatetime.toString());
            dbstampsyncvalues.put("Syncstatusnum", integer);
            db.insert("StatusSyncUp",null,dbstampsyncvalues);
        }else{
            // Only finish and status change here; the start written by stampSyncUpStart is kept.
            dbstampsyncvalues.put("finish_modified", mydatetime.toString());
            dbstampsyncvalues.put("Syncstatusnum", integer);
            db.update("StatusSyncUp", dbstampsyncvalues, null, null);
        }
        cur.close();
    }
    //  Mark all CustStockHeader rows as exported.
    public static void stampCustStockHeaderFinish(SQLiteDatabase db){
        ContentValues dbstampsyncvalues = new ContentValues();
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
        long curDate = cal.getTime().getTime();
        String s=cal.getTime().getMonth() + 1 + "/" + cal.getTime().getDate() + "/" + (cal.getTime().getYear() + 1900) + " " + cal.getTime().getHours() + ":" + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds();
        DateFormat mt=new DateFormat();
        CharSequence mydatetime = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(),
                cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
        String[] cols = {"CountNo","SalesNo","CustNo"};
        Cursor cur = db.query("CustStockHeader", cols, null, null, null, null, null);
        int numRows = cur.getCount();
        // On a non-empty table every row is flagged Export=1 and given the same last_modified
        // stamp.
        if (numRows > 0) {
            dbstampsyncvalues.put("Export", 1);
            dbstampsyncvalues.put("last_modified", mydatetime.toString());
            db.update("CustStockHeader", dbstampsyncvalues, null, null);
        }
        cur.close();
    }
    //Get latest sync-up finish time from local device
    public static String getlastsyncup(SQLiteDatabase db){
        String mylastmodified="";
        String[] cols = {"MAX(finish_modified)"};
        // Like getlastsyncresponse, the aggregate yields one NULL row on an empty table; the check
        // below turns that into "", which genjsonstringspc reads as no previous upload.
        Cursor cursor = db.query("StatusSyncUp", cols, null, null, null, null, null);
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            String last_modified = cursor.getString(0);
            mylastmodified=last_modified;
            cursor.moveToNext();
        }
        cursor.close();
        if (mylastmodified==null || mylastmodified==""){
            mylastmodified="";
        }
        return mylastmodified;
    }
    //Get latest sync-up start time from local device
    public static String getlastSynccanEdit(SQLiteDatabase db){
        String mylastmodified="";
        String[] cols = {"MAX(start_modified)"};
        // Unlike getlastsyncup, there is no null check here, so an empty StatusSyncUp makes this
        // return null.
        Cursor cursor = db.query("StatusSyncUp", cols, null, null, null, null, null);
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            String last_modified = cursor.getString(0);
            mylastmodified=last_modified;
            cursor.moveToNext();
        }
        cursor.close();
        return mylastmodified;
    }
    //  Get days between two date.
    public static long get_time_difference(String earlierDate, String laterDate) {
        // The Date(String) constructor parses the text in the default time zone and throws
        // IllegalArgumentException when it cannot parse it.
        Date dmain = new Date(earlierDate);
        Date drefer = new Date(laterDate);

        Calendar calmain = Calendar.getInstance();
        calmain.setTime(dmain);
        Calendar calrefer = Calendar.getInstance();
        calrefer.setTime(drefer);

        Calendar afterdateshow = (Calendar) calmain.clone();
        Calendar referdateshow = (Calendar) calrefer.clone();

        long daysbetween = 0;

        // The result counts whole-day steps and never goes negative, whatever order the dates come
        // in. Partial days round up: 25 hours apart gives 2, 23 hours gives 1.
        if(afterdateshow.equals(calrefer)){
            daysbetween = 0;
        }else if (afterdateshow.before(calrefer)) {
            while (afterdateshow.before(calrefer)) {
                afterdateshow.add(Calendar.DAY_OF_MONTH, 1);
                daysbetween++;
            }
        } else {
            // When the first date is the later one, the second calendar steps forward instead, so
            // swapping the arguments gives the same count.
            while (referdateshow.before(calmain)) {
                referdateshow.add(Calendar.DAY_OF_MONTH, 1);
                daysbetween++;
            }
        }
        return daysbetween;
    }
    //  Format a year/month/day date with the month name for display on listview.
    public static String changedateforlistview(String dateincome) {
        lsswitchfunc = MainParameterLanguage.enumlanguageswitch.TOLEN;
        Log.i("byDD", "dateincome:" + dateincome);
        String resyear = "";
        String resmonth = "";
        String resdate = "";
        String outputformatafterchange = "";
        String outresmonth = "";
        // Input is year/month/day split on "/". Fewer than three parts throws
        // ArrayIndexOutOfBoundsException, and a non-numeric month or day throws
        // NumberFormatException.
        String[] args = ("" + dateincome).split("/");
        resyear = args[0];
        resmonth = args[1];
        resdate = args[2];
        // Months 1 to 12 map to the param_month texts for the TOLEN switch; any other number
        // leaves the month name empty.
        switch (Integer.parseInt(resmonth)) {
            case 1:
                outresmonth = MainParameterLanguage.lang(lsswitchfunc, MainParameterLanguage.enumDatatxt.param_month_01);
                break;
            case 2:
                outresmonth =  MainParameterLanguage.lang(lsswitchfunc, MainParameterLanguage.enumDatatxt.param_month_02);
                break;
            case 3:
                outresmonth =  MainParameterLanguage.lang(lsswitchfunc, MainParameterLanguage.enumDatatxt.param_month_03);
                break;
            case 4:
                outresmonth =  MainParameterLanguage.lang(lsswitchfunc, MainParameterLanguage.enumDatatxt.param_month_04);
                break;
            case 5:
                outresmonth =  MainParameterLanguage.lang(lsswitchfunc, MainParameterLanguage.enumDatatxt.param_month_05);
                break;
            case 6:
                outresmonth = MainParameterLanguage.lang(lsswitchfunc, MainParameterLanguage.enumDatatxt.param_month_06);
                break;
            case 7:
                outresmonth =  MainParameterLanguage.lang(lsswitchfunc, MainParameterLanguage.enumDatatxt.param_month_07);
                break;
            case 8:
                outresmonth =  MainParameterLanguage.lang(lsswitchfunc, MainParameterLanguage.enumDatatxt.param_month_08);
                break;
            case 9:
                outresmonth =  MainParameterLanguage.lang(lsswitchfunc, MainParameterLanguage.enumDatatxt.param_month_09);
                break;
            case 10:
                outresmonth =  MainParameterLanguage.lang(lsswitchfunc, MainParameterLanguage.enumDatatxt.param_month_10);
                break;
            case 11:
                outresmonth =  MainParameterLanguage.lang(lsswitchfunc, MainParameterLanguage.enumDatatxt.param_month_11);
                break;
            case 12:
                outresmonth =  MainParameterLanguage.lang(lsswitchfunc, MainParameterLanguage.enumDatatxt.param_month_12);
                break;
            default:
                break;
        }
        // The day is parsed to drop its leading zero and the year is kept as text, so yyyy/03/05
        // becomes "5 <month 3 text> yyyy".
        outputformatafterchange = Integer.parseInt(resdate) + " " + outresmonth + " " + resyear;
        return outputformatafterchange;
    }
}
