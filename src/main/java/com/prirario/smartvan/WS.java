/*
 * Wraps each exchange between the handset and the sync web services. Every public method except
 * Exist_URL form-encodes a few values with Uri.Builder, POSTs them to a PHP script, reads only the
 * first line of the reply and returns true when that line reports success. Company_on_RBS_Server,
 * Register_on_RBS_Server and Register_Verify_on_RBS_Server take a base address from the caller and
 * store a sync base in RBS.URL_SYNCHRONIZE. Salesman_on_Server, Create_SQLite_on_Server,
 * SendData_to_Server, UpdateData_on_Server and SendImage_to_Server_BB append their script names to
 * that base, so one of the first three must succeed before any of them. Outgoing table rows come
 * from DBAdapter through Select_TableData and travel as one JSON document, while the last reply
 * line and outcome stay in the static fields Result_Data and result.
 */
package com.prirario.smartvan;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WS {

    /**
     * First line of the most recent server reply. Each POST method resets it to an empty string
     * before connecting, so after a non-200 reply or a failure before reading it stays empty;
     * callers can read it once a call returns.
     */
    public static String   Result_Data;
    private static ProgressDialog mProgressDialog;
    /**
     * Shared outcome of the last POST call, assigned and returned by each POST method and kept
     * until the next call overwrites it; the JSONException path in SendData_to_Server returns
     * false without touching it.
     */
    private static Boolean result;
    /**
     * Milliseconds for setConnectTimeout and setReadTimeout: 5 s for the short calls, 10 s for the
     * image upload, 15 s for UpdateData_on_Server and 30 s for the full download.
     */
    private final static Integer TIMEOUT_05  =  5000;    //     5 S
    private final static Integer TIMEOUT_10  = 10000;    //    10 S
    private final static Integer TIMEOUT_15  = 15000;    //    15 S
    private final static Integer TIMEOUT_30  = 30000;    //    30 S

    /**
     * Script names appended after a slash to either the caller's base address or
     * RBS.URL_SYNCHRONIZE; register and registerverify go under an extra smartsales segment, and
     * gpstracking goes under the company's GPS folder.
     */
    private final static String WS_register       = "register.php";
    private final static String WS_registerverify = "registerverify.php";
    private final static String WS_company        = "company.php";
    private final static String WS_salesman       = "salesman.php";
    private final static String WS_fulldownload   = "fulldownload.php";
    private final static String WS_senddata       = "senddata.php";
    private final static String WS_updatedata     = "updatedata.php";
    private final static String WS_sendimage      = "uploadimage.php";
    private final static String WS_gpstracking    = "gpstracking.php";

    /**
     * Names of the 26 local tables whose unsent rows can be uploaded. Each name matches one branch
     * of Select_TableData, so a name added here also needs a branch there, or Select_TableData
     * returns null for it.
     */
    public  static final String[] Table_Upload_All = {
            "BroadCast",
            "CustOneTime",
            "CustomerPhoto",
            "CustomerIssue",
            "CountStkDetail",
            "CountStkHeader",
            "CustStockDetail",
            "CustStockHeader",
            "Sales",
            "SalesPlan",
            "SurveyTransHeader",
            "SurveyTransDetail",
            "Outstanding",
            "OrderDetail",
            "OrderHeader",
            "PaymentDetail",
            "PaymentHeader",
            "RefundDetail",
            "RefundHeader",
            "ReqDetail",
            "ReqHeader",
            "Transac_Header",
            "WorkingTime",
            "TransMoneyHeader",
            "TransMoneyDetail",
            "CustomerGPS"
    };

    /**
     * A 14-name subset of Table_Upload_All; every entry here also appears in that list.
     */
    public  static final String[] Table_UpdateSyncStatus = {
            "CustOneTime",
            "CustomerPhoto",
            "CustomerIssue",
            "CountStkHeader",
            "CustStockHeader",
            "OrderHeader",
            "Outstanding",
            "PaymentHeader",
            "RefundHeader",
            "ReqHeader",
            "SurveyTransHeader",
            "Transac_Header",
            "TransMoneyHeader",
            "CustomerGPS"
    };


    /********************
     *  POST Company to Server
     ******************** */
    public static Boolean Company_on_RBS_Server(final String URL_Server) {
        // Asks company.php about the company in RBS.COMPANY and, on success, stores the sync base
        // and whether a newer app version is needed. The reply is expected as colon-separated
        // fields that start with true.
        Log.d("BB", "Company_on_RBS_Server");

        HttpURLConnection urlConn = null;
        Result_Data = "";

        String _url = URL_Server + "/" + WS_company;
        Uri.Builder builder = new Uri.Builder()
                .appendQueryParameter("Company", RBS.COMPANY);
        // getEncodedQuery yields percent-encoded name=value pairs joined by &, for example
        // Company=C1, and this string is written as the POST body rather than appended to the URL.
        String urlParam = builder.build().getEncodedQuery();

        Log.d("BB", "_url : " + _url);
        Log.d("BB", "urlParam : " + urlParam);

        try {
            URL url = new URL(_url);
            urlConn = (HttpURLConnection) url.openConnection();
            // Five-second connect and read timeouts; a slower server surfaces as an exception that
            // the catch below turns into false.
            urlConn.setConnectTimeout(TIMEOUT_05);
            urlConn.setReadTimeout(TIMEOUT_05);
            urlConn.setRequestMethod("POST");
            urlConn.setDoOutput(true);
            urlConn.setUseCaches(false);

            Log.d("BB", "getOutputStream.");
            OutputStream os = urlConn.getOutputStream();
            os.write(urlParam.getBytes("UTF-8"));
            os.flush();
            os.close();

            int responseCode = urlConn.getResponseCode();
            Log.d("BB", "POST Response Code : " + responseCode);

            if (responseCode == HttpURLConnection.HTTP_OK) { //HTTP_OK //Code = 200
                // Waits one second after a 200 reply before reading it, which adds a fixed second
                // to every successful call.
                Thread.sleep(1000);
                Log.d("BB", "reader InputStream.");
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConn.getInputStream(), "UTF-8"));
                // Only the first line of the reply is kept; any further lines are ignored.
                Result_Data = reader.readLine();
                Log.d("BB", "Receive Data : " + Result_Data);
            }
            else {
                // On a non-200 reply Result_Data is still empty, so the startsWith check below
                // also fails and the method returns false.
                result = false;
            }

            if (Result_Data.startsWith("true")) {
                result = true;
                // Splits on single colons: a reply of true:abc:1.2 gives ResultARR[1] = abc as the
                // sync base and ResultARR[2] = 1.2 as the server's version.
                String[] ResultARR = Result_Data.split(":");

                RBS.URL_SYNCHRONIZE = ResultARR[1].trim();

                // UpdateVersion becomes false only when the trimmed server version equals
                // RBS.AppVersion exactly; with AppVersion 1.1 and the reply above it becomes true.
                if (RBS.AppVersion.equals(ResultARR[2].trim())) {
                    RBS.UpdateVersion = false;
                }
                else {
                    RBS.UpdateVersion = true;
                }
            }
            else {
                result = false;
            }

        }
        catch (Exception ex) {
            // Any exception ends here with false, including a malformed URL, a timeout or a reply
            // with fewer than three fields.
            result = false;
            Log.e("ERROR", "Company_on_RBS_Server : " + ex.toString());
        }
        finally {
            // disconnect runs on every path once a connection object exists, including after an
            // exception.
            if (urlConn != null) {
                urlConn.disconnect();
            }
        }

        return result;
    }


    /********************
     *  POST Device Information to Server
     ******************** */
    public static Boolean Register_on_RBS_Server(final String URL_Server) {
        // Sends the device identity, company, salesman and contact details to register.php
        // together with newlicense=true. On success it stores the sync base and the registration
        // status, read from a reply whose fields are separated by double colons.
        Log.d("BB", "Register_on_RBS_Server");

        HttpURLConnection urlConn = null;
        Result_Data = "";

        // The register script sits under an extra smartsales path segment below the caller's base
        // address.
        String _url = URL_Server + "/smartsales/" + WS_register;
        // Every identifier comes from static fields on Register, which must be filled before this
        // call; newlicense is always sent as the text true.
        Uri.Builder builder = new Uri.Builder()
                .appendQueryParameter("imei1"     , Register.IMEI1)
                .appendQueryParameter("imei2"     , Register.IMEI2)
                .appendQueryParameter("deviceid"  , Register.DeviceID)
                .appendQueryParameter("devicename", Register.DeviceName)
                .appendQueryParameter("brand"     , Register.Brand)
                .appendQueryParameter("model"     , Register.Model)
                .appendQueryParameter("sn1"       , Register.SN1)
                .appendQueryParameter("sn2"       , Register.SN2)
                .appendQueryParameter("macad1"    , Register.MACA1)
                .appendQueryParameter("macad2"    , Register.MACA2)
                .appendQueryParameter("company"   , Register.Company)
                .appendQueryParameter("salesno"   , Register.SalesNo)
                .appendQueryParameter("email"     , Register.Email)
                .appendQueryParameter("tel"       , Register.Tel)
                .appendQueryParameter("version"   , RBS.AppVersion)
                .appendQueryParameter("newlicense", "true");

        String urlParam = builder.build().getEncodedQuery();

        Log.d("BB", "_url : " + _url);
        Log.d("BB", "urlParam : " + urlParam);

        try {
            URL url = new URL(_url);
            urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setConnectTimeout(TIMEOUT_05);
            urlConn.setReadTimeout(TIMEOUT_05);
            urlConn.setRequestMethod("POST");
            urlConn.setDoOutput(true);
            urlConn.setUseCaches(false);

            OutputStream os = urlConn.getOutputStream();
            os.write(urlParam.getBytes("UTF-8"));
            os.flush();
            os.close();

            int responseCode = urlConn.getResponseCode();
            Log.d("BB", "POST Response Code : " + responseCode);

            if (responseCode == HttpURLConnection.HTTP_OK) { //HTTP_OK //Code = 200
                Thread.sleep(1000);
                Log.d("BB", "reader InputStream.");
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConn.getInputStream(), "UTF-8"));
                Result_Data = reader.readLine();
                Log.d("BB", "Receive Data : " + Result_Data);
            }
            else {
                result = false;
            }

            if (Result_Data.startsWith("true")) {
                result = true;
                // Splits on :: rather than on a single colon, so a field holding an http: address
                // stays whole; in a reply of true:: followed by an address, ResultARR[1] is the
                // full address.
                String[] ResultARR = Result_Data.split("::");

                RBS.URL_SYNCHRONIZE = ResultARR[1].trim();

                // A field beginning with http: marks the device active. Any other text in that
                // field is taken as the status itself, and URL_SYNCHRONIZE then holds that same
                // text.
                if (RBS.URL_SYNCHRONIZE.startsWith("http:")) {
                    RBS.REGISTER_STATUS = "active";
                }
                else {
                    RBS.REGISTER_STATUS = ResultARR[1].trim();
                }

                // A sync address ending in OLD_Sync/ sets UpdateVersion to true; any other ending
                // sets it to false.
                if (RBS.URL_SYNCHRONIZE.trim().endsWith("OLD_Sync/")) {
                    RBS.UpdateVersion = true;
                }
                else {
                    RBS.UpdateVersion = false;
                }
            }
            else {
                result = false;
            }

        }
        catch (Exception ex) {
            result = false;
            Log.e("ERROR", "Register_on_RBS_Server : " + ex.toString());
        }
        finally {
            if (urlConn != null) {
                urlConn.disconnect();
            }
        }

        return result;
    }


    /********************
     *  POST Device Information to Server
     ******************** */
    public static Boolean Register_Verify_on_RBS_Server(final String URL_Server) {
        // Re-checks an existing registration at registerverify.php with a smaller set of
        // identifiers. Reply parsing matches Register_on_RBS_Server, except that a failed check
        // also clears the stored status and sync base.
        Log.d("BB", "Register_Verify_on_RBS_Server");

        HttpURLConnection urlConn = null;
        Result_Data = "";

        String _url = URL_Server + "/smartsales/" + WS_registerverify;
        // Sends five of the identifiers used at registration, plus the app version.
        Uri.Builder builder = new Uri.Builder()
                .appendQueryParameter("imei1"     , Register.IMEI1)
                .appendQueryParameter("deviceid"  , Register.DeviceID)
                .appendQueryParameter("macad1"    , Register.MACA1)
                .appendQueryParameter("company"   , Register.Company)
                .appendQueryParameter("salesno"   , Register.SalesNo)
                .appendQueryParameter("version"   , RBS.AppVersion);

        String urlParam = builder.build().getEncodedQuery();

        Log.d("BB", "_url : " + _url);
        Log.d("BB", "urlParam : " + urlParam);

        try {
            URL url = new URL(_url);
            urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setConnectTimeout(TIMEOUT_05);
            urlConn.setReadTimeout(TIMEOUT_05);
            urlConn.setRequestMethod("POST");
            urlConn.setDoOutput(true);
            urlConn.setUseCaches(false);

            OutputStream os = urlConn.getOutputStream();
            os.write(urlParam.getBytes("UTF-8"));
            os.flush();
            os.close();

            int responseCode = urlConn.getResponseCode();
            Log.d("BB", "POST Response Code : " + responseCode);

            if (responseCode == HttpURLConnection.HTTP_OK) { //HTTP_OK //Code = 200
                Thread.sleep(1000);
                Log.d("BB", "reader InputStream.");
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConn.getInputStream(), "UTF-8"));
                Result_Data = reader.readLine();
                Log.d("BB", "Receive Data : " + Result_Data);
            }
            else {
                result = false;
            }

            if (Result_Data.startsWith("true")) {
                result = true;
                String[] ResultARR = Result_Data.split("::");

                RBS.URL_SYNCHRONIZE = ResultARR[1].trim();

                if (RBS.URL_SYNCHRONIZE.startsWith("http:")) {
                    RBS.REGISTER_STATUS = "active";
                }
                else {
                    RBS.REGISTER_STATUS = ResultARR[1].trim();
                }

                if (RBS.URL_SYNCHRONIZE.trim().endsWith("OLD_Sync/")) {
                    RBS.UpdateVersion = true;
                }
                else {
                    RBS.UpdateVersion = false;
                }
            }
            else {
                // Clearing both fields here also covers a non-200 reply, because Result_Data is
                // then empty; an exception skips this branch and leaves the earlier values in
                // place.
                result = false;
                RBS.REGISTER_STATUS = "";
                RBS.URL_SYNCHRONIZE = "";
            }

        }
        catch (Exception ex) {
            result = false;
            Log.e("ERROR", "Register_on_RBS_Server : " + ex.toString());
        }
        finally {
            if (urlConn != null) {
                urlConn.disconnect();
            }
        }

        return result;
    }


    /********************
     * Function Check URL Exist
     ******************** */
    public static boolean Exist_URL(String URLName) {
        // Sends a HEAD request, so only the status line and headers are fetched, and reports
        // whether the address answers 200 within the 5-second timeouts; any other code or any
        // exception gives false.
        HttpURLConnection httpUrlConn = null;

        try {
            httpUrlConn = (HttpURLConnection) new URL(URLName).openConnection();
            httpUrlConn.setRequestMethod("HEAD");

            // Set timeouts in milliseconds
            httpUrlConn.setConnectTimeout(TIMEOUT_05);
            httpUrlConn.setReadTimeout(TIMEOUT_05);

            // Print HTTP status code/message for your information.
            System.out.println("Response Code: " + httpUrlConn.getResponseCode());
            System.out.println("Response Message: " + httpUrlConn.getResponseMessage());

            // getResponseCode was already called for the printout above; HttpURLConnection keeps
            // the code from that first call rather than sending a second request.
            return (httpUrlConn.getResponseCode() == HttpURLConnection.HTTP_OK);
        }
        catch (Exception e) {
            System.out.println("Error: " + e.getMessage());
            return false;
        }
        finally {
            if (httpUrlConn != null) {
                httpUrlConn.disconnect();
            }
        }
    }


    /********************
     * POST SaleNo to Server
     ******************** */
    public static Boolean Salesman_on_Server(final String xSalesNo, final String xPassword) {
        // Checks a salesman number and password against salesman.php under RBS.URL_SYNCHRONIZE, so
        // a sync base must already be stored; any reply line starting with true counts as success.
        Log.d("BB", "Salesman_on_Server");

        HttpURLConnection urlConn = null;
        Result_Data = "";

        String _url = RBS.URL_SYNCHRONIZE + "/" + WS_salesman;
        Uri.Builder builder = new Uri.Builder()
                .appendQueryParameter("SalesNo",       xSalesNo)
                .appendQueryParameter("Password",      xPassword);

        String urlParam = builder.build().getEncodedQuery();

        Log.d("BB", "_url : " + _url);
        // Only the salesman number is logged here; the encoded body that carries the password is
        // not.
        Log.d("BB", "SalesNo : " + xSalesNo);

        try {
            URL url = new URL(_url);
            urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setConnectTimeout(TIMEOUT_05);
            urlConn.setReadTimeout(TIMEOUT_05);
            urlConn.setRequestMethod("POST");
            urlConn.setDoOutput(true);
            urlConn.setUseCaches(false);

            Log.d("BB", "getOutputStream.");
            OutputStream os = urlConn.getOutputStream();
            os.write(urlParam.getBytes("UTF-8"));
            os.flush();
            os.close();

            int responseCode = urlConn.getResponseCode();
            Log.d("BB", "POST Response Code : " + responseCode);

            if (responseCode == HttpURLConnection.HTTP_OK) { //HTTP_OK //Code = 200
                Thread.sleep(1000);
                Log.d("BB", "reader InputStream.");
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConn.getInputStream(), "UTF-8"));
                Result_Data = reader.readLine();
                Log.d("BB", "Receive Data : " + Result_Data);
            }
            else {
                result = false;
            }

            // Only the prefix is checked, so anything after true on the reply line is ignored.
            if (Result_Data.startsWith("true")) {
                result = true;
            }
            else {
                result = false;
            }
        }
        catch (Exception ex) {
            result = false;
            Log.e("ERROR", "Salesman_on_Server : " + ex.toString());
        }
        finally {
            if (urlConn != null) {
                urlConn.disconnect();
            }
        }

        return result;
    }


    /********************
     * POST SaleNo to Server for create SQLite
     * Param : xSalesNo        : Sales No.
     * Param : is_supervisor   : Is supervisor
     * Param : fromdate        : Download since date
     * Param : todate          : Download until date
    ******************** */
    public static Boolean Create_SQLite_on_Server(final String xSalesNo, final String is_supervisor, final String fromdate, final String todate) {
        // Asks fulldownload.php to prepare data for the salesman over the given date range,
        // sending the four arguments as text exactly as passed. Success needs a reply line equal
        // to true, not one that merely starts with it.
        Log.d("BB", "Create_SQLite_on_Server");
        HttpURLConnection urlConn = null;
        Result_Data = "";

        String _url = RBS.URL_SYNCHRONIZE + "/" + WS_fulldownload;

        Uri.Builder builder = new Uri.Builder()
                .appendQueryParameter("SalesNo",       xSalesNo)
                .appendQueryParameter("IsSupervisor",  is_supervisor)
                .appendQueryParameter("FromDate",      fromdate)
                .appendQueryParameter("ToDate",        todate);

        String urlParam = builder.build().getEncodedQuery();

        Log.d("BB", "_url : " + _url);
        Log.d("BB", "urlParam : " + urlParam);

        try {
            URL url = new URL(_url);
            urlConn = (HttpURLConnection) url.openConnection();
            // Uses the 30-second timeouts, the longest in this class, for connecting and for each
            // read.
            urlConn.setConnectTimeout(TIMEOUT_30);
            urlConn.setReadTimeout(TIMEOUT_30);
            urlConn.setRequestMethod("POST");
            urlConn.setDoOutput(true);
            urlConn.setUseCaches(false);

            OutputStream os = urlConn.getOutputStream();
            os.write(urlParam.getBytes("UTF-8"));
            os.flush();
            os.close();
            // Pauses one second after sending the body, before getResponseCode starts waiting for
            // the reply.
            Thread.sleep(1000);

            int responseCode = urlConn.getResponseCode();
            Log.d("BB", "POST Response Code : " + responseCode);

            if (responseCode == HttpURLConnection.HTTP_OK) { //HTTP_OK //Code = 200
                // After a 200 reply it waits a further ten seconds before reading, so a successful
                // call takes at least eleven seconds plus network time.
                Thread.sleep(10000);
                InputStream is = urlConn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));

                Result_Data = reader.readLine();
                Log.d("BB", "Receive Data : " + Result_Data);
            }
            else {
                result = false;
            }

            // Uses equals rather than startsWith: a line such as true:1 returns false here,
            // although the company and salesman checks would accept it.
            if (Result_Data.equals("true")) {
                result = true;
            }
            else {
                result = false;
            }
        }
        catch (Exception ex) {
            result = false;
            Log.e("ERROR", "Create_SQLite_on_Server : " + ex.toString());
        }
        finally {
            if (urlConn != null) {
                urlConn.disconnect();
            }
        }

        return result;
    }


    /********************
     * POST JSON to Server for synchronize
     * Param : xSalesNo        : Sales No.
     * Param : xTableName      : Table Name
     ******************** */
    public static Boolean SendData_to_Server(final String xSalesNo, final String xTableName) {
        // Uploads every row that Select_TableData returns for one table as JSON to senddata.php,
        // and returns true only when the reply line is exactly true. Rows are read and the cursor
        // closed before any connection opens, so the whole table is held in memory as one string.
        Log.d("BB", "SendData_to_Server : JSON : " + xTableName);
        HttpURLConnection urlConn = null;
        String _url;
        Uri.Builder builder;

        Cursor cData;
        JSONObject jsonObject;
        JSONArray  jsonArr;

        try {
            // Create Array Json
            jsonObject = new JSONObject();
            jsonArr = new JSONArray();
            // The cursor comes from a DBAdapter query chosen by table name; only the names listed
            // in Table_Upload_All have a query.
            cData = Select_TableData(xSalesNo, xTableName);

            // With no rows the loop is skipped, and an empty array is still sent as {"table":[]}.
            if (cData.getCount() > 0) {
                cData.moveToFirst();
                while (cData.isAfterLast() == false) {
                    JSONObject element = new JSONObject();

                    // Each row becomes one JSON object keyed by column name, with each value read
                    // according to the column's stored SQLite type.
                    for (int i = 0; i < cData.getColumnNames().length; i++) {
                        int type = cData.getType(i);

                        switch (type) {
                            // getString returns null for a NULL column, and JSONObject.put with a
                            // null value removes the key, so NULL columns are left out of the
                            // object rather than sent as JSON null.
                            case Cursor.FIELD_TYPE_NULL:
                                element.put(cData.getColumnName(i), cData.getString(i));
                                break;
                            case Cursor.FIELD_TYPE_INTEGER:
                                element.put(cData.getColumnName(i), cData.getInt(i));
                                break;
                            case Cursor.FIELD_TYPE_FLOAT:
                                element.put(cData.getColumnName(i), cData.getDouble(i));
                                break;
                            case Cursor.FIELD_TYPE_STRING:
                                element.put(cData.getColumnName(i), cData.getString(i));
                                break;
                            // Blob columns are Base64-encoded with DEFAULT flags, which break the
                            // text into lines of 76 characters, and are sent as a JSON string.
                            case Cursor.FIELD_TYPE_BLOB:
                                element.put(cData.getColumnName(i), Base64.encodeToString(cData.getBlob(i), Base64.DEFAULT));
                                break;
                            default:
                                element.put(cData.getColumnName(i), cData.getString(i));
                                break;
                        }
                    }

                    jsonArr.put(element);
                    cData.moveToNext();
                }
            }

            cData.close();
            // All rows are wrapped under one key, for example {"table":[{"A":"x","B":2}]}.
            jsonObject.put("table", jsonArr); //JSON

            Log.d("BB", "SendData : " + xTableName);
            _url = RBS.URL_SYNCHRONIZE + "/" + WS_senddata;

            builder = new Uri.Builder()
                    .appendQueryParameter("SalesNo", xSalesNo)
                    .appendQueryParameter("TableName", xTableName)
                    .appendQueryParameter("json", jsonObject.toString());

            String urlParam = builder.build().getEncodedQuery();

            Log.d("BB", "_url : " + _url);
            Log.d("BB", "urlParam : " + urlParam);

            Result_Data = "";
            URL url = new URL(_url);
            urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setConnectTimeout(TIMEOUT_05);
            urlConn.setReadTimeout(TIMEOUT_05);
            urlConn.setRequestMethod("POST");
            urlConn.setDoOutput(true);
            urlConn.setUseCaches(false);

            Log.d("BB", "getOutputStream.");
            OutputStream os = urlConn.getOutputStream();
            os.write(urlParam.getBytes("UTF-8"));
            os.flush();
            os.close();

            int responseCode = urlConn.getResponseCode();
            Log.i("BB", "POST Response Code : " + responseCode);

            if (responseCode == HttpURLConnection.HTTP_OK) { //HTTP_OK //Code = 200
                Thread.sleep(1000);
                Log.i("BB", "reader InputStream.");
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConn.getInputStream(), "UTF-8"));
                Result_Data = reader.readLine();
                Log.i("BB", "Receive Data : " + Result_Data);
            }
            else {
                result = false;
            }

            if (Result_Data.equals("true")) {
                result = true;
            }
            else {
                result = false;
            }
        }
        catch (JSONException ex) {
            // A JSON error while building the rows returns false at once, before any connection is
            // made and without setting result.
            Log.e("ERROR", "SendData_to_Server : JSON : " + ex.getMessage().toString());
            return false;
        }
        catch (Exception ex) {
            result = false;
            Log.e("ERROR", "SendData_to_Server : " + ex.getMessage().toString());
        }
        finally {
            if (urlConn != null) {
                urlConn.disconnect();
            }
        }

        return result;
    }


    // Rows of the table that this salesman has not sent yet (the same queries as ActivitySync.callquery).
    private static Cursor Select_TableData(String xSalesNo, String xTableName) {
        // Maps the table name to its query by exact, case-sensitive comparison; any name not
        // listed falls through to the null return at the end.
        if (xTableName.equals("BroadCast")) {
            return DBAdapter.queryBroadCastForSendData(xSalesNo, xTableName);
        } else if (xTableName.equals("CustOneTime")) {
            return DBAdapter.queryCustOneTimeForSendData(xSalesNo, xTableName);
        } else if (xTableName.equals("CustomerPhoto")) {
            return DBAdapter.queryCustomerPhotoForSendData(xSalesNo, xTableName);
        } else if (xTableName.equals("CustomerIssue")) {
            return DBAdapter.queryCustomerIssueForSendData(xSalesNo, xTableName);
        } else if (xTableName.equals("CountStkDetail")) {
            return DBAdapter.queryCountStkDetailForSendData(xSalesNo, xTableName);
        } else if (xTableName.equals("CountStkHeader")) {
            return DBAdapter.queryCountStkHeaderForSendData(xSalesNo, xTableName);
        } else if (xTableName.equals("CustStockDetail")) {
            return DBAdapter.queryCustStockDetailForSendData(xSalesNo, xTableName);
        } else if (xTableName.equals("CustStockHeader")) {
            return DBAdapter.queryCustStockHeaderForSendData(xSalesNo, xTableName);
        } else if (xTableName.equals("Sales")) {
            return DBAdapter.querySalesForSendData(xSalesNo, xTableName);
        } else if (xTableName.equals("SalesPlan")) {
            return DBAdapter.querySalesPlanForSendData(xSalesNo, xTableName);
        } else if (xTableName.equals("SurveyTransHeader")) {
            return DBAdapter.querySurveyTransHeaderForSendData(xSalesNo, xTableName);
        } else if (xTableName.equals("SurveyTransDetail")) {
            return DBAdapter.querySurveyTransDetailForSendData(xSalesNo, xTableName);
        } else if (xTableName.equals("Outstanding")) {
            return DBAdapter.queryOutstandingForSendData(xSalesNo, xTableName);
        } else if (xTableName.equals("OrderDetail")) {
            return DBAdapter.queryOrderDetailForSendData(xSalesNo, xTableName);
        } else if (xTableName.equals("OrderHeader")) {
            return DBAdapter.queryOrderHeaderForSendData(xSalesNo, xTableName);
        } else if (xTableName.equals("PaymentDetail")) {
            return DBAdapter.queryPaymentDetailForSendData(xSalesNo, xTableName);
        } else if (xTableName.equals("PaymentHeader")) {
            return DBAdapter.queryPaymentHeaderForSendData(xSalesNo, xTableName);
        } else if (xTableName.equals("RefundDetail")) {
            return DBAdapter.queryRefundDetailForSendData(xSalesNo, xTableName);
        } else if (xTableName.equals("RefundHeader")) {
            return DBAdapter.queryRefundHeaderForSendData(xSalesNo, xTableName);
        } else if (xTableName.equals("ReqDetail")) {
            return DBAdapter.queryReqDetailForSendData(xSalesNo, xTableName);
        } else if (xTableName.equals("ReqHeader")) {
            return DBAdapter.queryReqHeaderForSendData(xSalesNo, xTableName);
        } else if (xTableName.equals("Transac_Header")) {
            // This is the one branch where the query's name differs from the table name it serves.
            return DBAdapter.queryTransHeaderForSendData(xSalesNo, xTableName);
        } else if (xTableName.equals("WorkingTime")) {
            return DBAdapter.queryWorkingTimeForSendData(xSalesNo, xTableName);
        } else if (xTableName.equals("TransMoneyHeader")) {
            return DBAdapter.queryTransMoneyHeaderForSendData(xSalesNo, xTableName);
        } else if (xTableName.equals("TransMoneyDetail")) {
            return DBAdapter.queryTransMoneyDetailForSendData(xSalesNo, xTableName);
        } else if (xTableName.equals("CustomerGPS")) {
            return DBAdapter.queryCustomerGPSForSendData(xSalesNo, xTableName);
        }
        return null;
    }


    /********************
     * POST UpdateData_on_Server
     * Param : xSalesNo        : Sales No.
     ******************** */
    public static Boolean UpdateData_on_Server(final String xSalesNo) {
        // Posts only the salesman number to updatedata.php under RBS.URL_SYNCHRONIZE with
        // 15-second timeouts. No table data travels with it, and success needs a reply line equal
        // to true.
        Log.d("BB", "UpdateData_on_Server");
        HttpURLConnection urlConn = null;
        String _url = RBS.URL_SYNCHRONIZE + "/" + WS_updatedata;
        Uri.Builder builder;
        String urlParam;

        builder = new Uri.Builder()
                .appendQueryParameter("SalesNo", xSalesNo);

        urlParam = builder.build().getEncodedQuery();

        Log.d("BB", "_url : " + _url);
        Log.d("BB", "urlParam : " + urlParam);

        Result_Data = "";

        try {
            URL url = new URL(_url);
            urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setConnectTimeout(TIMEOUT_15);
            urlConn.setReadTimeout(TIMEOUT_15);
            urlConn.setRequestMethod("POST");
            urlConn.setDoOutput(true);
            urlConn.setUseCaches(false);

            Log.d("BB", "getOutputStream.");
            OutputStream os = urlConn.getOutputStream();
            os.write(urlParam.getBytes("UTF-8"));
            os.flush();
            os.close();

            int responseCode = urlConn.getResponseCode();
            Log.i("BB", "POST Response Code : " + responseCode);

            if (responseCode == HttpURLConnection.HTTP_OK) { //HTTP_OK //Code = 200
                Thread.sleep(1000);
                Log.i("BB", "reader InputStream.");
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConn.getInputStream(), "UTF-8"));
                Result_Data = reader.readLine();
                Log.i("BB", "Receive Data : " + Result_Data);
            }
            else {
                result = false;
            }

            if (Result_Data.equals("true")) {
                result = true;
            }
            else {
                result = false;
            }
        }
        catch (Exception ex) {
            result = false;
            Log.e("ERROR", "UpdateData_on_Server : " + ex.toString());
        }
        finally {
            if (urlConn != null) {
                urlConn.disconnect();
            }
        }

        return result;
    }


    /**
     * Decodes an image file into a Bitmap, re-encodes it as a JPEG at quality 100 and returns that
     * as Base64 text, so the bytes uploaded are the re-encoded JPEG, not the file's original
     * bytes.
     */
    private static String getStringImage(String xfilepath) {
        Bitmap bmp = BitmapFactory.decodeFile(xfilepath);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 loses the least detail but gives the largest JPEG, and every upload goes
        // through this full decode and re-encode.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Base64.DEFAULT inserts line breaks, which Uri.Builder later percent-encodes together
        // with the rest of the text.
        String encodedImage = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        return encodedImage;
    }

    /********************
     * POST SendImage_to_Server_BB
     ******************** */
    public static Boolean SendImage_to_Server_BB(final String xSalesNo, final String xFileName, final String xFilePath) {
        // Uploads one image file as Base64 text, with its file name, to uploadimage.php under
        // RBS.URL_SYNCHRONIZE. The outer try covers reading and encoding the file and the inner
        // one the HTTP exchange; each catch sets result to false.
        Log.d("BB", "SendImage_to_Server_BB : " + xFileName);

        try {
            String StringImageData = getStringImage(xFilePath);

            HttpURLConnection urlConn = null;

            String _url = RBS.URL_SYNCHRONIZE + "/" + WS_sendimage;

            Uri.Builder builder = new Uri.Builder()
                    .appendQueryParameter("SalesNo"  , xSalesNo)
                    .appendQueryParameter("FileName" , xFileName)
                    .appendQueryParameter("Image"    , StringImageData);

            String urlParam = builder.build().getEncodedQuery();

            Log.d("BB", "_url : " + _url);
            Log.d("BB", "urlParam : " + urlParam);

            Result_Data = "";

            try {
                URL url = new URL(_url);
                urlConn = (HttpURLConnection) url.openConnection();
                // Ten-second timeouts, between those of the short calls and the full download,
                // since the body carries a whole encoded image.
                urlConn.setConnectTimeout(TIMEOUT_10);
                urlConn.setReadTimeout(TIMEOUT_10);
                urlConn.setRequestMethod("POST");
                urlConn.setDoOutput(true);
                urlConn.setUseCaches(false);

                Log.d("BB", "getOutputStream.");
                OutputStream os = urlConn.getOutputStream();
                os.write(urlParam.getBytes("UTF-8"));
                os.flush();
                os.close();

                int responseCode = urlConn.getResponseCode();
                Log.d("BB", "POST Response Code : " + responseCode);

                if (responseCode == HttpURLConnection.HTTP_OK) { //HTTP_OK //Code = 200
                    Thread.sleep(1000);
                    Log.d("BB", "reader InputStream.");
                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConn.getInputStream(), "UTF-8"));
                    Result_Data = reader.readLine();
                    Log.d("BB", "Receive Data : " + Result_Data);
                }
                else {
                    result = false;
                }

                if (Result_Data.equals("true")) {
                    result = true;
                }
                else {
                    result = false;
                }
            }
            catch (Exception ex) {
                result = false;
                Log.e("ERROR", "SendImage_to_Server : " + ex.getMessage().toString());
            }
            finally {
                if (urlConn != null) {
                    urlConn.disconnect();
                }
            }
        }
        catch (Exception ex) {
            result = false;
            Log.e("ERROR", "SendImage_to_Server : " + ex.getMessage().toString());
        }

        return result;
    }


    /********************
     *  GPS Tracking
     ******************** */
    public static Boolean GPSTracking(final String URL_Server, final String xTrackDate, final String xTrackTime, final String xSalesNo,
                                      final String xLatitude, final String xLongitude) {
        // Posts one position fix for the salesman, stamped with the caller's date and time strings
        // and this device's IMEI1, and returns true for any reply line starting with true.
        Log.d("BB", "GPSTracking");

        HttpURLConnection urlConn = null;
        Result_Data = "";

        // Unlike the sync calls, this path is built from the caller's base address, the company
        // code and a GPS folder, for example base/C1/GPS/gpstracking.php, and does not use
        // RBS.URL_SYNCHRONIZE.
        String _url = URL_Server + "/" + RBS.COMPANY + "/GPS/" + WS_gpstracking;

        Uri.Builder builder = new Uri.Builder()
                .appendQueryParameter("SalesNo",       xSalesNo)
                .appendQueryParameter("TrackDate",     xTrackDate)
                .appendQueryParameter("TrackTime",     xTrackTime)
                .appendQueryParameter("Latitude",      xLatitude)
                .appendQueryParameter("Longitude",     xLongitude)
                .appendQueryParameter("IMEI1",         Register.IMEI1);

        String urlParam = builder.build().getEncodedQuery();

        Log.d("BB", "_url : " + _url);
        Log.d("BB", "urlParam : " + urlParam);

        try {
            URL url = new URL(_url);
            urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setConnectTimeout(TIMEOUT_05);
            urlConn.setReadTimeout(TIMEOUT_05);
            urlConn.setRequestMethod("POST");
            urlConn.setDoOutput(true);
            urlConn.setUseCaches(false);

            OutputStream os = urlConn.getOutputStream();
            os.write(urlParam.getBytes("UTF-8"));
            os.flush();
            os.close();

            int responseCode = urlConn.getResponseCode();
            Log.d("BB", "POST Response Code : " + responseCode);

            if (responseCode == HttpURLConnection.HTTP_OK) { //HTTP_OK //Code = 200
                Thread.sleep(1000);
                Log.d("BB", "reader InputStream.");
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConn.getInputStream(), "UTF-8"));
                Result_Data = reader.readLine();
                Log.d("BB", "Receive Data : " + Result_Data);
            }
            else {
                result = false;
            }

            // startsWith accepts extra text after true on the same line, as the company and
            // salesman checks do.
            if (Result_Data.startsWith("true")) {
                result = true;
            }
            else {
                result = false;
            }
        }
        catch (Exception ex) {
            result = false;
            Log.e("ERROR", "GPSTracking : " + ex.getMessage().toString());
        }
        finally {
            if (urlConn != null) {
                urlConn.disconnect();
            }
        }

        return result;
    }


}
