package com.prirario.smartvan;
import android.database.Cursor;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity holding the sync helpers. They push local table rows to the server, read its one-line
 * reply and update or check local sync state per table.
 */
public class ActivitySync extends AppCompatActivity {
    final DBAdapter db = new DBAdapter(this);
    /**
     * Both URLs are built from pathurl when the instance is created, so a later change to pathurl
     * does not reach them.
     */
    private String urlTableSendData = pathurl + "/ODBCSendData.php";
    private String urlUpdateSendData = pathurl + "/ODBCUpdateDataFromPDA.php";
    /**
     * Holds the first response line from the last request, or a fixed error text naming the method
     * that failed. Every call overwrites it.
     */
    private String Responsefromserver = "";

    /**
     * Builds {"table":[row, ...]} from the send-query cursor for TableName and posts it with
     * SalesNo and TableName. Each row is an object keyed by column name. For example, two rows
     * with columns A and B give {"table":[{"A":..,"B":..},{"A":..,"B":..}]}. An empty cursor still
     * posts {"table":[]}. Returns false if the JSON cannot be built, before any request is made.
     */
    public boolean CheckTableSendData(String SalesNo, String TableName) {
        boolean Result = false;
        JSONObject obj = new JSONObject();
        JSONArray arr = new JSONArray();

        try {
            Log.v("CheckTableSendData " + TableName + " ", TableName);
            try {

                db.openDataBase();
                Log.v("CheckTableSendData callqueryFunction " + TableName + " ", TableName);
                // callquery returns null for "Activity" and for any name it does not list.
                // getCount then throws, and the outer catch returns false.
                Cursor mCur = callquery(SalesNo, TableName);
                int aaa = mCur.getCount();
                Log.v("mCur.getCount()", "" + mCur.getCount());
                mCur.getColumnCount();
                Log.v("mCur.getColumnCount()", "" + mCur.getColumnCount());

                if (aaa > 0) {
                    // looping through all rows and adding to list

                    mCur.moveToFirst();

                    while (mCur.isAfterLast() == false) {

                        JSONObject neot = new JSONObject();
                        for (int ai = 0; ai < mCur.getColumnNames().length; ai++) {

                            // PhotoImage is read as a blob rather than a string. Every other
                            // column is sent through getString.
                            if (mCur.getColumnName(ai).toString().equals("PhotoImage")) {
                                mCur.getBlob(ai);
                                Log.v("getBlob(" + ai + ")", "" + mCur.getBlob(ai));
                                mCur.getBlob(ai);
                                neot.put(mCur.getColumnName(ai), mCur.getBlob(ai));
                            } else {
                                mCur.getString(ai);
                                Log.v("mCur.getString(" + ai + ")", "" + mCur.getString(ai));
                                neot.put(mCur.getColumnName(ai), mCur.getString(ai));
                            }

                        }

                        arr.put(neot);
                        mCur.moveToNext();
                    }
                }
                mCur.close();

                // The database is closed before the HTTP call, so it is not held open while the
                // request waits.
                db.close();
                // The row array is wrapped under the key "table", which is the shape posted in the
                // json field.
                obj.put("table", arr);
                Log.v("JSON ", "" + obj);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.v("JSONException", "CheckTableSendData " + e.getMessage().toString());
                return false;
            }
            try {
                Result = false;

                HttpParams httpParams = new BasicHttpParams();
                int timeoutConnection = 1000;
                int socketConnection = 1000;
                HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
                HttpConnectionParams.setSoTimeout(httpParams, socketConnection);
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(urlTableSendData);
                try {
                    Log.i(getClass().getSimpleName(), "(CheckTableSendData " + TableName + ")send(parameter) task - start.");
                    Log.i(getClass().getSimpleName(), "(CheckTableSendData JSONOBJECT " + obj.toString());
                    // Add your data
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
                    nameValuePairs.add(new BasicNameValuePair("SalesNo", SalesNo));
                    nameValuePairs.add(new BasicNameValuePair("json", obj.toString()));
                    nameValuePairs.add(new BasicNameValuePair("TableName", TableName));
                    // The form fields are encoded as UTF-8, so non-ASCII values in the JSON reach
                    // the server intact.
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                    //Execute HTTP Post Request
                    HttpResponse response = httpclient.execute(httppost);
                    Log.i(getClass().getSimpleName(), "(CheckTableSendData " + TableName + ")send(parameter)  task - end.");
                    int lenghtOfFile2 = (int)(response.getEntity().getContentLength());
                    Log.e(getClass().getSimpleName(), "(CheckTableSendData " + TableName + ")LENGHT: "+lenghtOfFile2);
                    response.getEntity();
                    InputStream in = response.getEntity().getContent(); //Get the data in the entity
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8")); // UTF-8
                    // Only the first line of the body is read. An empty body makes this null, so
                    // the toString call below throws and the Throwable catch returns false.
                    String responseString = reader.readLine();
                    Responsefromserver = responseString;
                    Log.e(getClass().getSimpleName(), "Response: "+responseString.toString());

                    // Success here only means a first response line was read; its content is not
                    // checked, unlike CheckUpdateSendData, which needs the exact text "true".
                    Result = true;
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    Responsefromserver = "ClientProtocolException CheckTableSendData().";
                    Log.e(getClass().getSimpleName(), "ClientProtocolException " + e.getMessage().toString());
                    Result = false;
                } catch (Throwable t) {
                    t.printStackTrace();
                    Responsefromserver = "Throwable CheckTableSendData().";
                    Log.e(getClass().getSimpleName(), "Throwable " + t.getMessage().toString());
                    Result = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Error", "ERROR:" + e.getClass().getName() + " CheckTableSendData : " + e.getMessage());
                Responsefromserver = "Exception CheckTableSendData.";
                Result = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", "ERROR:" + e.getClass().getName() + " CheckTableSendData : " + e.getMessage());
            Responsefromserver = "Exception CheckTableSendData.";
            Result = false;
        }
        return Result;

    }

    /**
     * Maps a table name to its DBAdapter send query. The match is exact and case-sensitive.
     * "Transac_Header" maps to queryTransHeaderForSendData. The caller must close the returned
     * cursor. Activity and unlisted names return null.
     */
    public Cursor callquery(String SalesNo, String Tablename) {
        Cursor localCursor = null;
        if (Tablename.equals("Activity")) {
            // Activity has no send query; null is returned
        } else if (Tablename.equals("BroadCast")) {
            localCursor = DBAdapter
                    .queryBroadCastForSendData(SalesNo,
                            Tablename);
        } else if (Tablename.equals("CustomerIssue")) {
            localCursor = DBAdapter
                    .queryCustomerIssueForSendData(SalesNo, Tablename);
        } else if (Tablename.equals("CustomerPhoto")) {
            localCursor = DBAdapter
                    .queryCustomerPhotoForSendData(SalesNo, Tablename);
        } else if (Tablename.equals("CustStockDetail")) {
            localCursor = DBAdapter
                    .queryCustStockDetailForSendData(SalesNo,
                            Tablename);
        } else if (Tablename.equals("CustStockHeader")) {
            localCursor = DBAdapter
                    .queryCustStockHeaderForSendData(SalesNo,
                            Tablename);
        } else if (Tablename.equals("OrderDetail")) {
            localCursor = DBAdapter
                    .queryOrderDetailForSendData(SalesNo,
                            Tablename);
        } else if (Tablename.equals("OrderHeader")) {
            localCursor = DBAdapter
                    .queryOrderHeaderForSendData(SalesNo,
                            Tablename);
        } else if (Tablename.equals("Outstanding")) {
            localCursor = DBAdapter
                    .queryOutstandingForSendData(SalesNo,
                            Tablename);
        } else if (Tablename.equals("PaymentDetail")) {
            localCursor = DBAdapter
                    .queryPaymentDetailForSendData(SalesNo,
                            Tablename);
        } else if (Tablename.equals("PaymentHeader")) {
            localCursor = DBAdapter
                    .queryPaymentHeaderForSendData(SalesNo,
                            Tablename);
        } else if (Tablename.equals("RefundDetail")) {
            localCursor = DBAdapter
                    .queryRefundDetailForSendData(SalesNo,
                            Tablename);
        } else if (Tablename.equals("RefundHeader")) {
            localCursor = DBAdapter
                    .queryRefundHeaderForSendData(SalesNo,
                            Tablename);
        } else if (Tablename.equals("ReqDetail")) {
            localCursor = DBAdapter
                    .queryReqDetailForSendData(SalesNo, Tablename);
        } else if (Tablename.equals("ReqHeader")) {
            localCursor = DBAdapter
                    .queryReqHeaderForSendData(SalesNo, Tablename);
        } else if (Tablename.equals("Sales")) {
            localCursor = DBAdapter
                    .querySalesForSendData(SalesNo, Tablename);
        } else if (Tablename.equals("SalesPlan")) {
            localCursor = DBAdapter
                    .querySalesPlanForSendData(SalesNo, Tablename);
        } else if (Tablename.equals("StockOnVan")) {
            localCursor = DBAdapter
                    .queryStockOnVanForSendData(SalesNo,
                            Tablename);
        } else if (Tablename.equals("SurveyTransac")) {
            localCursor = DBAdapter
                    .querySurveyTransacForSendData(SalesNo,
                            Tablename);
        } else if (Tablename.equals("SurveyTransDetail")) {
            localCursor = DBAdapter
                    .querySurveyTransDetailForSendData(SalesNo,
                            Tablename);
        } else if (Tablename.equals("SurveyTransHeader")) {
            localCursor = DBAdapter
                    .querySurveyTransHeaderForSendData(SalesNo,
                            Tablename);
        } else if (Tablename.equals("Transac_Header")) {
            localCursor = DBAdapter
                    .queryTransHeaderForSendData(SalesNo,
                            Tablename);
        } else if (Tablename.equals("WorkingTime")) {
            localCursor = DBAdapter
                    .queryWorkingTimeForSendData(SalesNo,
                            Tablename);
        }
        return localCursor;

    }

    /**
     * Posts SalesNo and Last_modified. Returns true only when the first response line is exactly
     * "true". Every failure path returns false and leaves an error text in Responsefromserver.
     */
    public boolean CheckUpdateSendData(String SalesNo, String Last_modified) {

        boolean Result = false;
        try {
            Log.v("CheckUpdateSendData " + SalesNo + " ", Last_modified);

            HttpParams httpParams = new BasicHttpParams();
            int timeoutConnection = 1000;
            int socketConnection = 1000;
            HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
            HttpConnectionParams.setSoTimeout(httpParams, socketConnection);
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(urlUpdateSendData);
            boolean r = false;
            try {
                Log.i(getClass().getSimpleName(), "(CheckUpdateSendData " + SalesNo + ")send(parameter) task - start.");
                // Add your data
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
                nameValuePairs.add(new BasicNameValuePair("SalesNo", SalesNo));
                nameValuePairs.add(new BasicNameValuePair("Last_modified", Last_modified));
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                //Execute HTTP Post Request
                HttpResponse response = httpclient.execute(httppost);
                Log.i(getClass().getSimpleName(), "(CheckUpdateSendData " + SalesNo + ")send(parameter)  task - end.");
                int lenghtOfFile2 = (int)(response.getEntity().getContentLength());
                Log.e(getClass().getSimpleName(), "(CheckUpdateSendData " + SalesNo + ")LENGHT: "+lenghtOfFile2);
                response.getEntity();
                InputStream in = response.getEntity().getContent(); //Get the data in the entity
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8")); // UTF-8
                String responseString = reader.readLine();
                Responsefromserver = responseString;
                Log.e(getClass().getSimpleName(), "Response: "+responseString.toString());
                // The match is exact and case-sensitive: "True" or "true " gives false. readLine
                // has already removed the line terminator, so "true\n" still matches.
                if (responseString.equals("true")) {
                    r = true;
                } else {
                    r = false;
                }
                Result = r;
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                Responsefromserver = "ClientProtocolException CheckUpdateSendData().";
                Log.e(getClass().getSimpleName(), "ClientProtocolException " + e.getMessage().toString());
                r = false;
                return r;
            } catch (Throwable t) {
                t.printStackTrace();
                Responsefromserver = "Throwable CheckUpdateSendData().";
                Log.e(getClass().getSimpleName(), "Throwable " + t.getMessage().toString());
                r = false;
                return r;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", "ERROR:" + e.getClass().getName() + " CheckUpdateSendData : " + e.getMessage());
            Responsefromserver = "Exception CheckUpdateSendData.";
            Result = false;
        }
        return Result;
    }

    /**
     * Runs the sync-status update for header-type tables and the two customer tables, and returns
     * its result. Any other name, including the detail tables, returns true without touching the
     * database.
     */
    public boolean UpdateSyncStatusTableSendData(String SalesNo, String TableName) {
        boolean Result = false;
        try {
            Log.v("UpdateSyncStatusTableSendData " + TableName + " ", TableName);
            if (TableName.equals("CustomerPhoto")) {
                db.openDataBase();
                Result = DBAdapter.UpdateTableCustomerPhotoSyncStatus("false", "1");
                db.close();
            } else if (TableName.equals("CustomerIssue")) {
                db.openDataBase();
                Result = DBAdapter.UpdateTableCustomerIssueSyncStatus("false", "1");
                db.close();
            } else if (TableName.equals("CustStockHeader")) {
                db.openDataBase();
                Result = DBAdapter.UpdateTableCustStockHeaderSyncStatus("false", "1");
                db.close();
            } else if (TableName.equals("OrderHeader")) {
                db.openDataBase();
                Result = DBAdapter.UpdateTableOrderHeaderSyncStatus("false", "1");
                db.close();
            } else if (TableName.equals("Outstanding")) {
                db.openDataBase();
                Result = DBAdapter.UpdateTableOutstandingSyncStatus("false", "1");
                db.close();
            } else if (TableName.equals("PaymentHeader")) {
                db.openDataBase();
                Result = DBAdapter.UpdateTablePaymentHeaderSyncStatus("false", "1");
                db.close();
            } else if (TableName.equals("RefundHeader")) {
                db.openDataBase();
                Result = DBAdapter.UpdateTableRefundHeaderSyncStatus("false", "1");
                db.close();
            } else if (TableName.equals("ReqHeader")) {
                db.openDataBase();
                Result = DBAdapter.UpdateTableReqHeaderSyncStatus("false", "1");
                db.close();
            }
            else if (TableName.equals("SurveyTransHeader")) {
                db.openDataBase();
                Result = DBAdapter.UpdateTableSurveyTransHeaderSyncStatus("false", "1");
                db.close();
            }
            else {
                // Tables without a status update count as done, so a caller looping over every
                // table is not stopped by them.
                Result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " UpdateSyncStatusTableSendData : " + e.getMessage());
            Responsefromserver = "Exception UpdateSyncStatusTableSendData.";
            Result = false;
        }
        return Result;
    }

    /**
     * Returns true only for a listed table whose status query finds no rows. Any row found, an
     * unlisted table name or an exception gives false.
     */
    public boolean CheckStatusNTable(String SalesNo, String TableName) {
        boolean Result = true;
        try {
            Log.v("CheckStatusNTable " + TableName + " ", TableName);
            if (TableName.equals("OrderHeader")) {
                db.openDataBase();
                Log.v("CheckStatusNTable callqueryFunction " + TableName + " ", TableName);
                Cursor mCur = DBAdapter.queryCheckTableOrderHeaderStatus(SalesNo, TableName);
                int aaa = mCur.getCount();
                Log.v("mCur.getCount()", "" + mCur.getCount());
                mCur.getColumnCount();
                Log.v("mCur.getColumnCount()", "" + mCur.getColumnCount());

                // One matching row is enough to return false. The cursor and database are closed
                // before the early return.
                if (aaa > 0) {
                    Result = false;

                    mCur.close();
                    db.close();
                    return Result;
                }
                mCur.close();
                db.close();

            } else if (TableName.equals("PaymentHeader")) {
                db.openDataBase();
                Log.v("CheckStatusNTable callqueryFunction " + TableName + " ", TableName);
                Cursor mCur = DBAdapter.queryCheckTablePaymentHeaderStatus(SalesNo, TableName);
                int aaa = mCur.getCount();
                Log.v("mCur.getCount()", "" + mCur.getCount());
                mCur.getColumnCount();
                Log.v("mCur.getColumnCount()", "" + mCur.getColumnCount());

                if (aaa > 0) {
                    Result = false;

                    mCur.close();
                    db.close();
                    return Result;
                }
                mCur.close();
                db.close();

            } else if (TableName.equals("RefundHeader")) {
                db.openDataBase();
                Log.v("CheckStatusNTable callqueryFunction " + TableName + " ", TableName);
                Cursor mCur = DBAdapter.queryCheckTableRefundHeaderStatus(SalesNo, TableName);
                int aaa = mCur.getCount();
                Log.v("mCur.getCount()", "" + mCur.getCount());
                mCur.getColumnCount();
                Log.v("mCur.getColumnCount()", "" + mCur.getColumnCount());

                if (aaa > 0) {
                    Result = false;

                    mCur.close();
                    db.close();
                    return Result;
                }
                mCur.close();
                db.close();

            } else if (TableName.equals("CustomerIssue")) {
                db.openDataBase();
                Log.v("CheckStatusNTable callqueryFunction " + TableName + " ", TableName);
                Cursor mCur = DBAdapter.queryCheckTableCustomerIssueStatus(SalesNo, TableName);
                int aaa = mCur.getCount();
                Log.v("mCur.getCount()", "" + mCur.getCount());
                mCur.getColumnCount();
                Log.v("mCur.getColumnCount()", "" + mCur.getColumnCount());

                if (aaa > 0) {
                    Result = false;

                    mCur.close();
                    db.close();
                    return Result;
                }
                mCur.close();
                db.close();

            } else if (TableName.equals("CustStockHeader")) {
                db.openDataBase();
                Log.v("CheckStatusNTable callqueryFunction " + TableName + " ", TableName);
                Cursor mCur = DBAdapter.queryCheckTableCustStockHeaderStatus(SalesNo, TableName);
                int aaa = mCur.getCount();
                Log.v("mCur.getCount()", "" + mCur.getCount());
                mCur.getColumnCount();
                Log.v("mCur.getColumnCount()", "" + mCur.getColumnCount());

                if (aaa > 0) {
                    Result = false;

                    mCur.close();
                    db.close();
                    return Result;
                }
                mCur.close();
                db.close();

            } else if (TableName.equals("SurveyTransHeader")) {
                db.openDataBase();
                Log.v("CheckStatusNTable callqueryFunction " + TableName + " ", TableName);
                Cursor mCur = DBAdapter.queryCheckTableSurveyTransHeaderStatus(SalesNo, TableName);
                int aaa = mCur.getCount();
                Log.v("mCur.getCount()", "" + mCur.getCount());
                mCur.getColumnCount();
                Log.v("mCur.getColumnCount()", "" + mCur.getColumnCount());

                if (aaa > 0) {
                    Result = false;

                    mCur.close();
                    db.close();
                    return Result;
                }
                mCur.close();
                db.close();

            } else {
                // Unlisted names give false here, the opposite of the default in
                // UpdateSyncStatusTableSendData.
                Result = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.v("Exception", "CheckStatusNTable " + e.getMessage().toString());
            Result = false;
        }
        return Result;
    }

}
