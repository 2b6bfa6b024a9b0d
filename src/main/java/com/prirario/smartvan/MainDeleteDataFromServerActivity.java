/*
 * Deletes rows from the temporary database that a SOAP service lists. onCreate opens the main and
 * temporary databases, reformats the stored last-sync time, then starts a background thread. The
 * thread calls viewEchoDeletejson for a JSON list of table names, then calls viewDataDeletejson
 * once per name. Each reply names a local table and gives rows as column/value pairs, and each row
 * becomes an AND-joined WHERE clause with bound arguments for a delete. The static helpers parse
 * JSON array text and return null when parsing fails.
 */
package com.prirario.smartvan;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class MainDeleteDataFromServerActivity extends AppCompatActivity  {
	TextView tvreport,tvreportsub, tvreportmain;
	ProgressDialog dialog;
	int increment;
	ProgressBar myProgressBar,myProgressBarstatus;
	/**
	 * resultRequestSOAPgettb receives the table-list reply inside the background thread; a SOAP
	 * fault leaves its earlier value, which starts as null.
	 */
	private Object resultRequestSOAP = null,
				   resultRequestSOAPgettb = null;
	Button startbtn,btBack;
	
	
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
		// The main database supplies the last sync time; the temporary database is where the
		// thread below deletes rows.
		SQLiteDatabase db = dbHelper.openDataBase();

		MainCreateDBTempActivity dbHelperTemp = new MainCreateDBTempActivity(getApplicationContext());
		SQLiteDatabase dbtemp = dbHelperTemp.openDataBase();

		
		String mychecklastrefer = MainFuncActivity.getlastsyncresponse(db);

		Date dateObja = null;
				// The stored text is parsed with dformatinput and formatted again with
				// dformatmodified; as both are yyyy-MM-dd kk:mm:ss, a valid value comes back in
				// the same layout.
				SimpleDateFormat curFormater = new SimpleDateFormat(MainConFActivity.dformatinput());
				try {
					Log.e("ERTIME",   mychecklastrefer + " \n"  +  mychecklastrefer + "\n"  );
					dateObja = curFormater.parse(mychecklastrefer);
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
				SimpleDateFormat postFormater = new SimpleDateFormat(MainConFActivity.dformatmodified());
                String newDateStr = postFormater.format(dateObja);

		mychecklastrefer = "" +  newDateStr;
		Log.e("ERTIME0",   mychecklastrefer + " \n"  +  mychecklastrefer + "\n"  );

		// The SOAP calls and the deletes on dbtemp run on this thread, as Android allows no network call on the main thread.
		new Thread(new Runnable() {
			public void run() {
		// Both SOAP calls post a SOAP 1.1 envelope to wsURLName and use providerURLName as the
		// namespace, naming the operation in the request and in call.
		String URLnamegettb= "" + MainConFActivity.wsURLName();
		SoapObject myrequestgettb;
		myrequestgettb = new SoapObject(MainConFActivity.providerURLName().toString(),"viewEchoDeletejson");
		myrequestgettb.addProperty("query", "last_modified>='" + "2011-08-18 09:19:00" + "'");

		
		SoapSerializationEnvelope senvelopegettb = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		senvelopegettb.setOutputSoapObject(myrequestgettb);
		HttpTransportSE androidHttpTransportgettb = new HttpTransportSE(URLnamegettb);
		try {
			androidHttpTransportgettb.call("viewEchoDeletejson", senvelopegettb);
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (XmlPullParserException e1) {
			e1.printStackTrace();
		}

		try {
			resultRequestSOAPgettb = senvelopegettb.getResponse();
		} catch (SoapFault e1) {
			e1.printStackTrace();
		}
		// With no reply, for example after a SOAP fault, the thread ends here and no table is
		// touched.
		if (resultRequestSOAPgettb == null) return;

		String resultstgettb = (String) resultRequestSOAPgettb;

		JSONArray mystringgettb = null;
		try {
			mystringgettb = new JSONArray(resultstgettb);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		Log.e("ERTIME1",   resultstgettb + " \n"  +  resultstgettb + "\n"  );

		
		String tttime="";
		String ttname="";
		   try {
				// The reply is expected as a JSON array whose element 0 carries edtbname and
				// element 1 edsynctime, each holding further JSON array text.
				tttime = mystringgettb.getJSONObject(1).getString("edsynctime");
                JSONObject json_datatb = mystringgettb.getJSONObject(0);
                ttname = json_datatb.getString("edtbname");
            	Log.e("ERRES0",   "" + ttname + " \n"  +  tttime + "\n"  );
            } catch (JSONException e) {
                e.printStackTrace();
            }

		   
		 // edtbname parses to the list of table names to query; the sync-time array is only
		 // logged.
		 JSONArray jArrayname = mytbnamefromjson(ttname);
		 JSONArray jArraytime = mytimefromjson(tttime);
         try {			        
        	 Log.e("ERRES0",   "" + ttname + " \n"  +  jArraytime.getString(0) + "\n"  );
        	}
        	catch (JSONException e) {
        		e.printStackTrace();
        	}
		
		String tbdelnameforecho= "";
        // maximum is the last index, so the inclusive loop runs once per name: three names give
        // imax 0, 1, 2.
        int maximum = (jArrayname.length()-1);
        Log.e("ERRES1",   maximum + " \n"  +  maximum + "\n"  );
		for( int imax = 0 ; imax <= maximum ;  imax++ ) {
	 		// Declared per iteration so one table's reply cannot carry over into the next.
	 		Object resultRequestSOAPgettbdel = null;

	 		tbdelnameforecho= "";

	 		try {
                tbdelnameforecho = jArrayname.getString(imax);
            } catch (JSONException e) {
                e.printStackTrace();
            }
    		Log.e("ERDEL0",   imax + " \n"  +  tbdelnameforecho + "\n"  );
		    
			SoapObject myrequestgettbdel;
			myrequestgettbdel = new SoapObject(MainConFActivity.providerURLName().toString(),"viewDataDeletejson");
			myrequestgettbdel.addProperty("query", "last_modified>='" + "2011-08-18 09:19:00" + "'");
			// contablename tells the service which table's rows to return.
			myrequestgettbdel.addProperty("contablename", tbdelnameforecho.toString() );
    		Log.e("ERDEL0-0",   imax + " \n"  +  tbdelnameforecho + "\n"  );


			SoapSerializationEnvelope senvelopegettbdel = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			senvelopegettbdel.setOutputSoapObject(myrequestgettbdel);
			HttpTransportSE androidHttpTransportgettbdel = new HttpTransportSE(URLnamegettb);

    		Log.e("ERDEL0-1",   imax + " \n"  +  tbdelnameforecho + "\n"  );
 	  		try {
				androidHttpTransportgettbdel.call("viewDataDeletejson", senvelopegettbdel);
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (XmlPullParserException e1) {
				e1.printStackTrace();
			}
    		Log.e("ERDEL0-2",   imax + " \n"  +  tbdelnameforecho + "\n"  );

 	  		try {
				  resultRequestSOAPgettbdel = senvelopegettbdel.getResponse();
			} catch (SoapFault e1) {
	    		Log.e("ERA",   imax + " \n"  +  tbdelnameforecho + "\n"  );
				e1.printStackTrace();
			}
    		Log.e("ERDEL0-2-0",   imax + " \n"  +  tbdelnameforecho + "\n"  );

			String resultstgettbdel = (String) resultRequestSOAPgettbdel;

			JSONArray mystringgettbdel = null;
			try {
				  mystringgettbdel = new JSONArray(resultstgettbdel);
			} catch (JSONException e1) {
	    		Log.e("ERD",   imax + " \n"  +  tbdelnameforecho + "\n"  );
	    		e1.printStackTrace();
	    	}

			Log.e("ERDEL1",   resultstgettbdel + " \n"  +  mystringgettbdel.length() + "\n"  );

			

			String ttgdatadel = "";
			String ttgnamedel = "";
			   try {
					// Element 0 of the reply gives gname, the local table to delete from, and
					// gdata, JSON text of the rows to remove.
					ttgnamedel = mystringgettbdel.getJSONObject(0).getString("gname");
		            Log.e("ERDEL2-0",   "" + ttgnamedel + " \n"  +  ttgnamedel + "\n"  );
	                ttgdatadel = mystringgettbdel.getJSONObject(0).getString("gdata");
		            Log.e("ERDEL2-1",   "" + ttgnamedel + " \n"  +  ttgdatadel + "\n"  );
	            } catch (JSONException e) {
	                e.printStackTrace();
	            }
			mytbnamefromjson(ttgnamedel);

			// gdata parses to an array of rows, each row an array of objects with dtname as the
			// column and dtvalue as the value.
			JSONArray jArraygdatadel = mytbnamefromjson(ttgdatadel);

			int ttgdataDDD = jArraygdatadel.length();
			
			
			for( int numrowdel = 0 ;  numrowdel <= ( ttgdataDDD -1 )  ;  numrowdel = numrowdel +1 ) {
						String ttfnamedel = "";
						String ttfdatadel = "";
						int ttfdataDDD =0;
						try {
							  // Number of column/value pairs in this row; if the row is not an
							  // array it stays 0 and the inner loop is skipped.
							  ttfdataDDD = jArraygdatadel.getJSONArray(numrowdel).length();
						} catch (JSONException e1) {
				    		e1.printStackTrace();
				    		}		
						String sqlcondition = "" ;
						String sqlconditionvalue = "" ;
						

						   

						for( int numsubrow = 0 ;  numsubrow <= ( ttfdataDDD -1 )  ;  numsubrow = numsubrow +1 ) {

							   try {
				                    JSONObject json_datafnamedel = jArraygdatadel.getJSONArray(numrowdel).getJSONObject(numsubrow);
				                    ttfnamedel = json_datafnamedel.getString("dtname");
                                    JSONObject json_datafdatadel = jArraygdatadel.getJSONArray(numrowdel).getJSONObject(numsubrow);
				                    ttfdatadel = json_datafdatadel.getString("dtvalue");
		                            Log.e("ERDEL4-2",   "" + ttfnamedel + " \n"  +  ttfdatadel + "\n"  );
				                } catch (JSONException e) {
				                    e.printStackTrace();
				                }

							   	// The == test against the literal holds only while sqlcondition is
							   	// still the interned "" it was reset to for this row.
							   	if( sqlcondition == "") {
							   		sqlcondition = ( quoteIdentifier(ttfnamedel) +"=?" );
							   		sqlconditionvalue = ""+ ttfdatadel;
							   	} else {
							   		// Each further pair wraps the clause: pairs a, b, c give
							   		// "a"=?, then ("a"=? AND "b"=?), then (("a"=? AND "b"=?) AND
							   		// "c"=?), with values 1, 2, 3 joined as 1,2,3.
							   		sqlcondition = "(" + sqlcondition + " AND " +  (quoteIdentifier(ttfnamedel) +"=?)");
							   		   sqlconditionvalue = sqlconditionvalue + "," + (ttfdatadel);
							   		}
							}
						String whereClause = sqlcondition.toString();
						// The joined values are split on commas back into bound arguments, in the
						// order the pairs were read.
						String [] argse = sqlconditionvalue.split(",");     
					
	    
						// Deletes only the rows of the named temporary table that match every pair
						// of this row; the table name is quoted like the columns.
						dbtemp.delete(quoteIdentifier(ttgnamedel), whereClause, argse );
    
			} 
			
			Log.e("ERDEL3",   ttgnamedel + " \n"  +  ttgdataDDD + "\n"  );
    
		
		
		
		} 
			}
		}).start();
		
		
		
		
		
}
	
	/**
	 * Wraps a name in double quotes and doubles any quote inside, so SQLite reads it as one
	 * identifier: my"tb becomes "my""tb".
	 */
	private static String quoteIdentifier(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	/**
	 * Parses text as a JSON array, printing the stack trace and returning null when the text is
	 * not a valid JSON array.
	 */
	public static  JSONArray  mytbfromjson( String jsonresponse) {
        JSONArray jArrayname = null;
		try {
			  jArrayname = new JSONArray( jsonresponse );
		} catch (JSONException e1) {
    		e1.printStackTrace();
    		}
		return jArrayname;
	}
	
 	  /**
 	   * Same parse-or-null behaviour; the thread above uses it for the table-name list, gname and
 	   * gdata.
 	   */
 	  public static JSONArray mytbnamefromjson( String jsonresponse ) {
 	  		JSONArray jArrayname = null;
 	  		try {
 					jArrayname = new JSONArray( jsonresponse );
			} catch (JSONException e1) {
	    		e1.printStackTrace();
	    		}
	    return jArrayname;
 	  }

 	  /**
 	   * Same parse-or-null behaviour; used above for the sync-time text, which is only logged.
 	   */
 	  public static JSONArray mytimefromjson( String jsonresponse ) {
	  		JSONArray jArrayname = null;
	  		try {
					jArrayname = new JSONArray( jsonresponse );
			} catch (JSONException e1) {
	    		e1.printStackTrace();
	    		}
	    return jArrayname;
	  }
		
 	  public static JSONArray mygnamefromjson( String jsonresponse ) {
	  		JSONArray jArrayname = null;
	  		try {
					jArrayname = new JSONArray( jsonresponse );
			} catch (JSONException e1) {
	    		e1.printStackTrace();
	    		}
	    return jArrayname;
	  }

 	  public static JSONArray mygdatafromjson( String jsonresponse ) {
	  		JSONArray jArrayname = null;
	  		try {
					jArrayname = new JSONArray( jsonresponse );
			} catch (JSONException e1) {
	    		e1.printStackTrace();
	    		}
	    return jArrayname;
	  }
}
