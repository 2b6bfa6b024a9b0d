package com.prirario.smartvan;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.ParseException;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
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
import org.json.JSONObject;
import org.json.JSONTokener;

public class ActivitySync extends AppCompatActivity {

	private static String urldownload = pathurl+"/log/";

	private ProgressDialog mProgressDialog;

	final DBAdapter db = new DBAdapter(this);

	private String urlinsertDataToTable = pathurl+"/ODBCInsertTableToSQLite.php";
	private String urlcreateDBonServer = pathurl+"/ODBCCreateFileTableForDownload.php";
	private String urlTableSyncUpdate = pathurl+"/ODBCCreateFileTableUpdate.php";
	private String Responsefromserver = "";
	private String PATHFILE="/sdcard/data/";
	private String FILENAME="smartvandb_main_android.db";
	private String FILEBACKUP="database_backup.db";




	public boolean createDBonServer(String SalesNo,String Password)
	{
		// Create a new HttpClient and Post Header
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 1000);
		HttpConnectionParams.setSoTimeout(httpParams, 1000);

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(urlcreateDBonServer);
		try {
			// Add your data
			Log.i(getClass().getSimpleName(), "send(parameter) task - start.");
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("SalesNo",SalesNo));
			nameValuePairs.add(new BasicNameValuePair("LastTime","10:02"));
			nameValuePairs.add(new BasicNameValuePair("TableName",Password));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			Log.i(getClass().getSimpleName(), "send(parameter)  task - end.");

			int lenghtOfFile = (int) response.getEntity().getContentLength();
			Log.e(getClass().getSimpleName(), "LENGHT: "+lenghtOfFile);


			response.getEntity();
			InputStream result = response.getEntity().getContent();

			// read the response

			BufferedReader reader = new BufferedReader(new InputStreamReader(result, "UTF-8"));


				Responsefromserver = reader.readLine();
				Log.e(getClass().getSimpleName(), "Response: "+Responsefromserver.toString());
			return true;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			Responsefromserver = "ClientProtocolException checkLastTime().";
			Log.e(getClass().getSimpleName(), "ClientProtocolException "+e.getMessage().toString());
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			Responsefromserver = "IOException checkLastTime().";
			Log.e(getClass().getSimpleName(), "IOException "+e.getMessage().toString());
			return false;
		}

		catch (Throwable t) {
			t.printStackTrace();
			Responsefromserver = "Throwable checkLastTime().";
			Log.e(getClass().getSimpleName(), "Throwable "+t.getMessage().toString());
			return false;
		}

	}

	public boolean InsertDataToTable(String Tablename,String SalesNo)
	{
		// Create a new HttpClient and Post Header
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 1000);
		HttpConnectionParams.setSoTimeout(httpParams, 1000);

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(urlinsertDataToTable);
		try {
			// Add your data
			Log.i(getClass().getSimpleName(), "send(parameter) task - start.");
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("SalesNo", SalesNo));
			nameValuePairs.add(new BasicNameValuePair("LastTime","10:02"));
			nameValuePairs.add(new BasicNameValuePair("TableName",Tablename));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			Log.i(getClass().getSimpleName(), "send(parameter)  task - end.");

			int lenghtOfFile = (int) response.getEntity().getContentLength();
			Log.e(getClass().getSimpleName(), "LENGHT: "+lenghtOfFile);


			response.getEntity();
			InputStream result = response.getEntity().getContent();

			// read the response

			BufferedReader reader = new BufferedReader(new InputStreamReader(result, "UTF-8"));
			String sResponse = reader.readLine();
			Log.e(getClass().getSimpleName(), "Response1: "+sResponse.toString());
			Responsefromserver = reader.readLine();
			Log.e(getClass().getSimpleName(), "Response: "+Responsefromserver.toString());
			return true;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			Responsefromserver = "ClientProtocolException checkLastTime().";
			Log.e(getClass().getSimpleName(), "ClientProtocolException "+e.getMessage().toString());
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			Responsefromserver = "IOException checkLastTime().";
			Log.e(getClass().getSimpleName(), "IOException "+e.getMessage().toString());
			return false;
		}

		catch (Throwable t) {
			t.printStackTrace();
			Responsefromserver = "Throwable checkLastTime().";
			Log.e(getClass().getSimpleName(), "Throwable "+t.getMessage().toString());
			return false;
		}

	}

	private void startDownload(String _SalesNo) {



	

		String url = urldownload+_SalesNo+"/Download/"+FILENAME;



		new DownloadFileAsync().execute(url,"http://files.example/service/getsizefile.php");

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case 0:
				mProgressDialog = new ProgressDialog(this);
				mProgressDialog.setMessage("Downloading file..");
				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();
				return mProgressDialog;
			case 1:
				mProgressDialog = new ProgressDialog(this);
				mProgressDialog.setMessage("Uploading file..");
				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();
				return mProgressDialog;
			case 2:
				mProgressDialog = new ProgressDialog(this);
				mProgressDialog.setMessage("InsertDATA file..");
				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();
				return mProgressDialog;
			default:
				return null;
		}
	}

	public boolean CheckTable(String SalesNo,String TableName)
	{


		try
		{

			db.openDataBase();
			String LastTime = DBAdapter.getLast_modified(TableName);
			db.close();
				if(LastTime.equals("") || LastTime.equals(null))
				{
					LastTime="2012-02-01 14:35:33.000";

				}

			Log.e("CheckTable "+TableName+" last_modified :", LastTime);


			if(!CreateTable(SalesNo,LastTime,TableName))
			{
				return false;
			}
			else
			{
				return true;
			}

		}
		catch (Exception aE)
		{
			aE.printStackTrace();

			Log.e("Error", "ERROR:" + aE.getClass().getName() + " CheckTable : "+ aE.getMessage());

			Responsefromserver="Exception CheckTable.";
			return false;
		}


	}

	public boolean CreateTable(String SalesNo,String LastTime,String _Tablename)
	{
		// Create a new HttpClient and Post Header
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 1000);
		HttpConnectionParams.setSoTimeout(httpParams, 1000);

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(urlTableSyncUpdate);
		try {
			// Add your data
			Log.i(getClass().getSimpleName(), "(CreateTable "+_Tablename+")send(parameter) task - start.");
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("SalesNo",SalesNo));
			nameValuePairs.add(new BasicNameValuePair("LastTime",LastTime));
			nameValuePairs.add(new BasicNameValuePair("TableName",_Tablename));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			Log.i(getClass().getSimpleName(), "(CreateTable "+_Tablename+")send(parameter)  task - end.");

			int lenghtOfFile = (int) response.getEntity().getContentLength();
			Log.e(getClass().getSimpleName(), "(CreateTable "+_Tablename+")LENGHT: "+lenghtOfFile);


			response.getEntity();
			InputStream result = response.getEntity().getContent();

			// read the response
			
			BufferedReader reader = new BufferedReader(new InputStreamReader(result, "UTF-8"));
	
				Responsefromserver = reader.readLine();


				Log.e(getClass().getSimpleName(), "Response: "+Responsefromserver.toString());


			return true;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			Responsefromserver = "ClientProtocolException checkLastTime().";
			Log.e(getClass().getSimpleName(), "ClientProtocolException "+e.getMessage().toString());
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			Responsefromserver = "IOException CreateTable().";
			Log.e(getClass().getSimpleName(), "IOException "+e.getMessage().toString());
			return false;
		}

		catch (Throwable t) {
			t.printStackTrace();
			Responsefromserver = "Throwable CreateTable().";
			Log.e(getClass().getSimpleName(), "Throwable "+t.getMessage().toString());
			return false;
		}

	}

	private void startSync(String _SalesNo) {
		new SyncFileAsync().execute(urldownload+_SalesNo+"/Download/");
	}

	public boolean InsertTableToDB(String TableName)
	{
		try
		{

			File pathfile = new File(PATHFILE+TableName+".txt");

			if(!pathfile.exists())
			{
				Log.e("Debug pathfileDB)","Not pathfileDB");
				return false;
			}
			else
			{
				Log.e("Lenght Table FILE",""+pathfile.length());

				FileChannel fc = new FileInputStream(pathfile).getChannel();
				MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
				String jString = Charset.defaultCharset().decode(bb).toString();

				JSONTokener jsonTokener = new JSONTokener(jString);
				JSONObject mainObject = new JSONObject(jsonTokener);
				JSONArray tableObject = mainObject.getJSONArray("table");

				if (tableObject.isNull(0)) {
					Log.e("tableObject.isNull(0)","length()==0");
					Responsefromserver = "tableObject.isNull(0) length()=0";

					return true;
				}

				Log.e("Lenght Table JSON",""+tableObject.length());

				if (tableObject.length() > 0) {
					Log.e("tableObject","length()>0");
					Log.e("InsertOrUpdateDB","InsertOrUpdateDB start "+TableName);
					boolean Result = InsertOrUpdateDB(tableObject,TableName);
					Log.e("InsertOrUpdateDB","InsertOrUpdateDB end "+TableName);
					return Result;
				}
				else
				{
					Log.e("tableObject","length()<1");
					Responsefromserver = "tableObject.length()=0";
					return true;
				}
			}

		} catch(ParseException e){
			e.printStackTrace();
			Log.e("ParseException Error", "ERROR:" + e.getClass().getName() + " InsertTableToDB : "+ e.getMessage());
			Responsefromserver="Exception InsertTableToDB.";
			return false;
		}catch(Exception aE){
			aE.printStackTrace();
			Log.e("Exception ERROR", "ERROR:" + aE.getClass().getName() + " InsertTableToDB : "+ aE.getMessage());
			Responsefromserver="Exception InsertTableToDB.";
			return false;
		}
	}

	public boolean BackupDB(String Status)
	{
		if(Status.equals("true")) {
			try {
				InputStream myInput = new FileInputStream(PATHFILE+FILENAME);

				// Output stream
				String outFileName = PATHFILE +FILEBACKUP;

				// Open the backup file as the output stream
				OutputStream myOutput = new FileOutputStream(outFileName);

				// transfer bytes from the inputfile to the outputfile
				byte[] buffer = new byte[1024];
				int length;
				while ((length = myInput.read(buffer)) > 0) {
					myOutput.write(buffer, 0, length);
				}

				myOutput.flush();
				myOutput.close();
				myInput.close();
				File fileDB = new File(PATHFILE+FILEBACKUP);

				if (!fileDB.exists()) {
					Log.e("BackupDB Debug database_backup.db)", "Not HAVE");
					return false;
				} else {
					Log.e("BackupDB Debug database_backup.db)", "HAVE");
					return true;
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Log.e("BackupDB Debug FileNotFoundException FILEBACKUP)", e.getMessage().toString());
				return false;
			}

			catch (IOException e) {
				e.printStackTrace();
				Log.e("BackupDB Debug IOException FILEBACKUP)", e.getMessage().toString());
				return false;
			}
		}
		else
		{
			try {
				InputStream myInput = new FileInputStream(PATHFILE +FILEBACKUP);

				// Output stream
				String outFileName = PATHFILE+FILENAME;

				// Open the database file as the output stream
				OutputStream myOutput = new FileOutputStream(outFileName);

				// transfer bytes from the inputfile to the outputfile
				byte[] buffer = new byte[1024];
				int length;
				while ((length = myInput.read(buffer)) > 0) {
					myOutput.write(buffer, 0, length);
				}

				myOutput.flush();
				myOutput.close();
				myInput.close();
				File fileDB = new File(PATHFILE+FILENAME);

				if (!fileDB.exists()) {
					Log.e("BackupDB Debug FILENAME)", "Not HAVE");
					return false;
				} else {
					Log.e("BackupDB Debug FILENAME)", "HAVE");
					return true;
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Log.e("BackupDB Debug FileNotFoundException FILENAME)", e.getMessage().toString());
				return false;
			}

			catch (IOException e) {
				e.printStackTrace();
				Log.e("BackupDB Debug IOException FILENAME)", e.getMessage().toString());
				return false;
			}
		}
	}
}
