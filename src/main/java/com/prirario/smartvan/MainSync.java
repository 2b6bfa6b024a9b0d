/*
 * Uploads local data to a SOAP web service, then pulls the server's deletions and updates back
 * into the app's databases, showing progress on screen. The start button opens both databases and
 * starts a worker thread. That thread sends the upload, runs deletedatajson against the main
 * database, and asks viewEchoUpdatejson for the list of tables and a server sync time. It then
 * starts a second thread that calls viewDataUpdatejson once per table and writes each returned row
 * into the temp database. Both threads post Bundles to progressHandler and progressSubHandler, and
 * progressHandler opens MainTempToMainActivity when the last table reports.
 */
package com.prirario.smartvan;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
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

public class MainSync extends AppCompatActivity implements View.OnClickListener{
	/**
	 * Reply object of the upload call. It is a field written by the worker thread, so if
	 * getResponse throws it keeps whatever an earlier click stored.
	 */
	private Object resultRequestSOAPUP = null;
	/**
	 * Reply of the per-table viewDataUpdatejson call, overwritten once per table inside the update
	 * loop.
	 */
	private Object resultRequestSOAP = null;
	/**
	 * Reply of viewEchoUpdatejson, which lists the tables to pull and the server sync time.
	 */
	private Object resultRequestSOAPgettb = null;
	Button startbtn,btBack;
	TextView tvreport,tvreportsub,tvreportmain;
	ProgressDialog dialog;
	ProgressBar myProgressBar;
	ProgressBar myProgressBarstatus;
	int increment;
	
	/**
	 * Inflates the update screen and binds both buttons to onClick, which does all of the sync
	 * work.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainupdatedatafromservertodb);		
		tvreport = (TextView)findViewById(R.id.tvReport);
		tvreportsub = (TextView)findViewById(R.id.txtMainUpdateDataPGBDetails);
		tvreportmain = (TextView)findViewById(R.id.txtMainUpdateDataPGBMain);
		myProgressBarstatus = (ProgressBar)findViewById(R.id.progressBarMainUpdateDataDetails);
		myProgressBar = (ProgressBar)findViewById(R.id.progressBarMainUpdateDataMain);
		startbtn = (Button)findViewById(R.id.btnloadupdate);
		startbtn.setOnClickListener(this);

		btBack = (Button)findViewById(R.id.btnBacktomain);
		btBack.setOnClickListener(this);
	}

	/**
	 * The five parse helpers below behave the same: they return the parsed array, or null if the
	 * text is not a JSON array.
	 */
	public static JSONArray mytbfromjson(String jsonresponse) {
		JSONArray jArrayname = null;		
		try {
			jArrayname = new JSONArray(jsonresponse);
		} catch (JSONException e1) {
			// The failure is only printed. Callers detect it through the null return, as the
			// table-list check and the gdata check below do.
			e1.printStackTrace();
		}		
		return jArrayname;
	}

	public static JSONArray mytbnamefromjson(String jsonresponse) {
		JSONArray jArrayname = null;		
		try {
			jArrayname = new JSONArray(jsonresponse);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}		
		return jArrayname;
	}
	
	public static JSONArray mytimefromjson(String jsonresponse) {
		JSONArray jArrayname = null;		
		try {
			jArrayname = new JSONArray(jsonresponse);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}		
		return jArrayname;
	}

	public static JSONArray mygnamefromjson(String jsonresponse) {
		JSONArray jArrayname = null;		
		try {
			jArrayname = new JSONArray(jsonresponse);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}		
		return jArrayname;
	}

	public static JSONArray mygdatafromjson(String jsonresponse) {
		JSONArray jArrayname = null;		
		try {
			jArrayname = new JSONArray(jsonresponse);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}		
		return jArrayname;
	}
	
	@Override
	public void onClick(View v) {
		// Both databases are opened before the switch, so every click opens them, including Back.
		// The start branch hands them to the worker threads, and those threads close them when
		// they finish.
		MainCreateDBActivity mydb = new MainCreateDBActivity(this.getApplicationContext());
		SQLiteDatabase db;
		db = mydb.openDataBase();
		MainCreateDBTempActivity mydbtemp = new MainCreateDBTempActivity(this.getApplicationContext());
		SQLiteDatabase dbtemp;
		dbtemp = mydbtemp.openDataBase();  
		switch(v.getId()) {
		case R.id.btnloadupdate:
			// All SOAP calls below block, so the whole sequence runs on a new thread and onClick
			// returns at once.
			new Thread(new Runnable() {
				public void run() {
			String[] MytableClass = MainLDWSActivity.syncTBUploadName();
			// The table names from syncTBUploadName are passed together with db to
			// genjsonstringspc, and the string it returns is sent as the single new_param
			// argument.
			String respon1 = MainFuncActivity.genjsonstringspc(db,MytableClass);
			String URLname = MainConFActivity.wsURLName();   
			String providerUrl = MainConFActivity.providerURLName();
			SoapObject myrequest = new SoapObject(providerUrl,"synctoserverbyjson");  
	        myrequest.addProperty("new_param",respon1);
	        SoapSerializationEnvelope senvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);        
        	senvelope.setOutputSoapObject(myrequest);
			// The start stamp is written before the call. The finish stamps below are written only
			// when the server answers with 1.
			MainFuncActivity.stampSyncUpStart(db);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URLname);
			try {
				androidHttpTransport.call("synctoserverbyjson", senvelope);
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (XmlPullParserException e1) {
				e1.printStackTrace();
			}  
			try {
				resultRequestSOAPUP = senvelope.getResponse();
			} catch (SoapFault e1) {
				e1.printStackTrace();
			}  
			// A null reply becomes an empty string, which the JSONArray constructor rejects. The
			// finish stamps are then skipped and myjsonstring stays an empty array.
			String resultst = resultRequestSOAPUP == null ? "" : (String)resultRequestSOAPUP;
	        JSONArray myjsonstring = new JSONArray();
			try {
				myjsonstring = new JSONArray(resultst);
				String checkdata = myjsonstring.getString(0);
				if(checkdata == "1")
				{
					MainFuncActivity.stampSyncUpFinish(db);
					MainFuncActivity.stampuploadstatusorderheader(db,1);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} 
			// Example: a reply of ["1"] gives getString(0) = "1", which parses to 1, so the finish
			// stamp and the order-header upload status 1 are written. A first element that is not
			// numeric throws NumberFormatException, and nothing here catches it.
			try {
				String checkdatares = myjsonstring.getString(0);
				if(Integer.parseInt(checkdatares) == 1)
				{
					MainFuncActivity.stampSyncUpFinish(db);
					MainFuncActivity.stampuploadstatusorderheader(db,1);
				}              
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Log.e("VERSION", "1.0 " + "\n");
			
			// apply deletions reported by the server
			deletedatajson(db);

			// The last sync time is parsed and then formatted again with the same dformatmodified
			// pattern, so the query always carries it in that pattern's layout. If the stored text
			// does not parse, dateObja stays null and format throws, which ends this thread.
			String mychecklastrefer = MainFuncActivity.getlastsyncresponse(db);
			String dateFormatPattern = MainConFActivity.dformatmodified();
			SimpleDateFormat curFormater = new SimpleDateFormat(dateFormatPattern);
			Date dateObja = null;
			try {
				dateObja = curFormater.parse(mychecklastrefer);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			String postDateFormatPattern = MainConFActivity.dformatmodified();
			SimpleDateFormat postFormater = new SimpleDateFormat(postDateFormatPattern);
			String newDateStr = postFormater.format(dateObja);
			mychecklastrefer = ""+newDateStr;
			String URLnamegettb = ""+MainConFActivity.wsURLName();  
			String providerUrlGettb = MainConFActivity.providerURLName().toString();
			SoapObject myrequestgettb = new SoapObject(providerUrlGettb,"viewEchoUpdatejson");  
			// The filter is sent as text; with a normalized time T the argument reads
			// last_modified>='T'.
			myrequestgettb.addProperty("query","last_modified>='"+mychecklastrefer+"'");
			SoapSerializationEnvelope senvelopegettb = new SoapSerializationEnvelope(SoapEnvelope.VER11);        
	        senvelopegettb.setOutputSoapObject(myrequestgettb);  
	        HttpTransportSE androidHttpTransportgettb = new HttpTransportSE(URLnamegettb);
	        try {
	        	androidHttpTransportgettb.call("viewEchoUpdatejson", senvelopegettb);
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
	        String resultstgettb = resultRequestSOAPgettb == null ? "" : (String)resultRequestSOAPgettb;
			JSONArray mystringgettb = new JSONArray();
			try {
				mystringgettb = new JSONArray(resultstgettb);
		  	} catch (JSONException e1) {
		  		e1.printStackTrace();
		  	}
	      
			String tttime = "";
			String ttname = "";
	        try {
			    // The reply is read as a two-element array: element 0 holds eftbname and element 1
			    // holds efsynctime, and each value is itself a JSON array encoded as a string. For
			    // example, [{"eftbname":"[\"A\",\"B\"]"},{"efsynctime":"[\"T\"]"}] yields tables A
			    // and B and time T.
			    JSONObject json_datatime = mystringgettb.getJSONObject(1);
			    tttime = json_datatime.getString("efsynctime");
			    JSONObject json_datatb = mystringgettb.getJSONObject(0);
			    ttname = json_datatb.getString("eftbname");
		  	} catch (JSONException e4) {
		  		e4.printStackTrace();
		  	}
		  	JSONArray jArrayname = mytbnamefromjson(ttname);
		  	JSONArray jArraytime = mytimefromjson(tttime);
			// A missing or unparsable list or time makes the thread close both databases and stop.
			// No progress message is sent in that case, so the screen is left as it was.
			if(jArrayname == null || jArraytime == null)
			{
				db.close();
				dbtemp.close();
				return;
			}
			final String et = "1";
			increment = Integer.parseInt(et.toString());
			// maximum is the last index, and the loop below runs with <=, so every name is
			// visited. Three names give maximum 2 and passes 0, 1 and 2.
			final int maximum = jArrayname.length()-1;
			myProgressBar.setProgress(0);
			myProgressBar.setMax(maximum);
			myProgressBarstatus.setProgress(0);
			Runnable syncTask;
			
			// The per-table work runs on yet another thread, started at the end of this one. The
			// outer thread ends right after it calls start.
			syncTask = new Runnable() {
				public void run() {
					// total counts finished tables and is sent as onnumber. It is incremented only
					// at the end of each pass, so the first table reports 0 and the last one
					// reports maximum.
					int total = 0;
					int nmm = 0;
						{
							String jAgnameTable = null;
							String myresponsedata = "";
							String URLname = ""+MainConFActivity.wsURLName();  
							int checksumdata = 0;
							String mysalesno = "";

							//select current sales order no
							String[] cols = new String[]{"RouteSync", "last_modified"};
							Cursor cursorres = db.query ("tblRouteSync", cols, null,
									null, null, null, null);
							cursorres.moveToFirst();
							// Each row overwrites mysalesno, so the RouteSync value of the last
							// row returned is what goes out as conquery. With no rows it stays
							// empty.
							while (cursorres.isAfterLast () == false) {
								mysalesno = cursorres.getString(0);
								cursorres.moveToNext();
							}
							cursorres.close ();

							for( nmm = 0; nmm <= maximum; nmm++)
							{
								int numrespons = 0;

								String nameoftb = "";
								String nameoftbupercase = "";

								try {
									// The lowercase name is the key passed to getprimarykeyshow.
									// The name as received is sent to the server as contablename
									// and passed to the per-table stamp.
									nameoftb = jArrayname.getString(nmm).toLowerCase().toString();
									nameoftbupercase = jArrayname.getString(nmm).toString();
								} catch (JSONException e2) {
									e2.printStackTrace();
								}
								String[][] mydataforsync = MainFuncActivity.getprimarykeyshow(nameoftb);	
								String[] ss = mydataforsync[0];
								String wservicename = "viewDataUpdatejson";
								String[] ss1 = mydataforsync[4];									
								SoapObject myrequest = new SoapObject(MainConFActivity.providerURLName().toString(),wservicename);
								try {
									JSONObject json_data = jArrayname.toJSONObject(jArrayname);
									json_data.getString(nameoftbupercase);
								} catch (JSONException e) {
									e.printStackTrace();
									break;
								}	
								// The sync time is read again for every table, and each reading is
								// normalized the same way as before the list request.
								String myupdatelastrefer = MainFuncActivity.getlastsyncresponse(db);
								SimpleDateFormat curFormater = new SimpleDateFormat(MainConFActivity.dformatmodified());
								Date dateObjrefer = null;
								try {
									dateObjrefer = curFormater.parse(myupdatelastrefer);
								} catch (ParseException e1) {
									e1.printStackTrace();
								}
								SimpleDateFormat postFormater = new SimpleDateFormat(MainConFActivity.dformatmodified());
								String newDateStr = postFormater.format(dateObjrefer);
								String myupdatelastrefer1 = ""+newDateStr;
								myrequest.addProperty("query","last_modified>='"+myupdatelastrefer1+"'"); 
								myrequest.addProperty("conquery",mysalesno);
								myrequest.addProperty("contablename",nameoftbupercase);
								SoapSerializationEnvelope senvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);        
								senvelope.setOutputSoapObject(myrequest);  				
								HttpTransportSE androidHttpTransport = new HttpTransportSE(URLname);
								// A transport failure breaks out of the table loop and skips every
								// later table. That leaves checksumdata short, so the run ends in
								// the Try again branch without calling addLastSyncServer.
								try {
									androidHttpTransport.call(wservicename, senvelope);
								} catch (IOException e1) {
									e1.printStackTrace();
									break;
								} catch (XmlPullParserException e1) {
									e1.printStackTrace();
									break;
								}  
								try {
									resultRequestSOAP = senvelope.getResponse();
								} catch (SoapFault e1) {
									e1.printStackTrace();
								}		  	
								String resultst = (String)resultRequestSOAP;		  		
								JSONArray mystringresponse = null;		  		
								try {
									// A null or unparsable reply is treated as an empty array,
									// which sends this table to the zero-record branch below.
									mystringresponse = new JSONArray(resultst == null ? "" : resultst);
								} catch (JSONException e) {
									e.printStackTrace();
									mystringresponse = new JSONArray();
								} 							  			  		
								// Each element of the reply is one group: gname names the local
								// table, and gdata is a string holding a JSON array of row
								// objects.
								if(mystringresponse.length() > 0)
								{
									for(numrespons = 0; numrespons <= mystringresponse.length()-1; numrespons++)
									{									   
										String ttgname = "";
										String ttgdata = "";
										String[][] mydataforsyncsub;
										String[] tbkeynamesub;
										String[] tablefieldnameinnsub;
										try {
											JSONObject json_gname = mystringresponse.getJSONObject(numrespons);
											ttgname = json_gname.getString("gname");
											JSONObject json_gdata = mystringresponse.getJSONObject(numrespons);
											ttgdata = json_gdata.getString("gdata");
										} catch (JSONException e) {
											e.printStackTrace();
										}
										mygnamefromjson(ttgname);	
										JSONArray jAgdata = mygdatafromjson(ttgdata);
										int i = 0;
										String responsedata = "";
										jAgnameTable = ttgname;
										// Entry 0 of the returned table is used as the key field
										// names, which build the match condition. Entry 4 is used
										// as the list of columns copied from each row.
										mydataforsyncsub = MainFuncActivity.getprimarykeyshow(jAgnameTable);	
										tbkeynamesub = mydataforsyncsub[0];
										tablefieldnameinnsub = mydataforsyncsub[4];
										if(jAgdata.length() > 0)
										{
											while(i <= jAgdata.length()-1)
											{
												myProgressBarstatus.setMax(jAgdata.length());
												JSONObject rowdata;
												try {
													// A row that is not an object stops this group
													// early. i is then less than the row count, so the
													// group is not counted as complete below.
													rowdata = jAgdata.getJSONObject(i);
												} catch (JSONException e) {
													e.printStackTrace();
													break;
												}
												String datavalues = "";
												String insertdataname = "";
												String insertdatavalues = "";
												String sqlcondition = "";
												String sqlconditionvalue = "";
												String[][] namefieldforcheck = {{""}};

												ContentValues dbvalues = new ContentValues();
												// Each listed field is read from the row and put
												// into dbvalues as a string. The first field starts
												// datavalues, and later fields are appended after a
												// space. If a field is missing, the loop breaks, and
												// the row is still written with only the columns
												// gathered so far.
												for(int j = 0; j <= tablefieldnameinnsub.length-1; j++)
												{
													String fname;
													if(datavalues == "")
													{
														try {
															fname = rowdata.getString(tablefieldnameinnsub[j]);
															datavalues = fname;
														} catch (JSONException e) {
															e.printStackTrace();
															break;
														}
														try {
															insertdataname = rowdata.getString(tablefieldnameinnsub[j]);
															insertdatavalues = insertdataname;
														} catch (JSONException e) {
															e.printStackTrace();
															break;
														}	
													}
													else
													{
														try {
															fname = rowdata.getString(tablefieldnameinnsub[j]);
														} catch (JSONException e) {
															e.printStackTrace();
															break;
														}
														datavalues = datavalues + " " + fname;
														try {
															insertdataname = rowdata.getString(tablefieldnameinnsub[j]);
														} catch (JSONException e) {
															e.printStackTrace();
															break;
														}
														insertdatavalues = insertdatavalues + "," + insertdataname;
													}
										
													int tkk = 0;
													for(int tk = 0; tk <= tbkeynamesub.length-1; tk++)
													{
														if(tbkeynamesub[tk] == tablefieldnameinnsub[j])									
														{
															String mycharcheck = tbkeynamesub[tk]+","+fname;
															// The key name and its value are split into a pair,
															// for example ID with 7 gives {"ID","7"}.
															// CountRedundanceData uses this pair to look for an
															// existing row.
															namefieldforcheck[tkk] = mycharcheck.split(",");
															if(sqlcondition == "")
															{																				
																// Key conditions nest as they are found: the first
																// gives ID=?, and a second gives (ID=? AND CODE=?).
																// The values are comma-joined, for example 7,A, to
																// match.
																sqlcondition = tbkeynamesub[tk]+"=?";
																try {
																	sqlconditionvalue = ""+rowdata.getString(tbkeynamesub[tk]);
																} catch (JSONException e) {
																	e.printStackTrace();
																	break;
																}	
															}
															else
															{
																sqlcondition = "("+sqlcondition+" AND "+tbkeynamesub[tk]+"=?)";
																try {
																	sqlconditionvalue = sqlconditionvalue+","+rowdata.getString(tbkeynamesub[tk]);
																} catch (JSONException e) {
																	e.printStackTrace();
																	break;
																}	

															}
															tkk = tkk + 1;
														}
													}
													dbvalues.put(tablefieldnameinnsub[j], fname);
												}
								
												// The table name is double-quoted so it can be used
												// as an SQLite identifier.
												String nametableupdate = quoteIdentifier(jAgnameTable.toString());
												int countredunant = 0;
												if(jAgnameTable.toString().equals("RunningNumber"))
												{
													// RunningNumber is emptied before every insert, so
													// after a group it holds only the last row received.
													dbtemp.delete(nametableupdate, null, null);
													dbtemp.insert(nametableupdate, null, dbvalues);
												}
												else
												{
													//Check data in table
													countredunant = MainFuncActivity.CountRedundanceData(dbtemp, jAgnameTable.toString(), namefieldforcheck);
													if (countredunant <= 0)
													{
														//Insert into table
														dbtemp.insert(nametableupdate, null, dbvalues);
													}
													else
													{
														// replace the existing row matched by its key fields
														String whereClause = sqlcondition.toString();  
														// Splitting the comma-joined values restores one
														// argument per ?. For example, 7,A becomes {"7","A"}
														// for (ID=? AND CODE=?).
														String[] argse = sqlconditionvalue.split(",");  
														dbtemp.delete(nametableupdate, whereClause,argse);
														dbtemp.insert(nametableupdate, null, dbvalues);
													}
												}							
												if((responsedata!="") && (responsedata!=null))
												{
													responsedata = responsedata + "\r" + i + " " + datavalues + "\n";
												}
												else
												{
													responsedata =  i + " " + datavalues + "\n";
												}
												// finishrecord counts from 1, so after the third row
												// it is 3. recordtotal is the number of rows in this
												// group.
												Message msgsub = progressSubHandler.obtainMessage();
												Bundle bsub = new Bundle();
												// total is sent as the last index, not as the count;
												// the handlers divide by total+1 to get back the
												// count.
												bsub.putInt("total", (jArrayname.length()-1));
												bsub.putInt("onnumber", total);
												bsub.putInt("finishrecord", i+1);
												bsub.putInt("recordtotal", (jAgdata.length()));
												bsub.putString("finishname", ""+jAgnameTable.toString());
												msgsub.setData(bsub);
												progressSubHandler.sendMessage(msgsub);
								    	
												i++;
											}
											// This per-group message carries no finishrecord or
											// recordtotal. Both read as 0 in progressHandler, so
											// the row bar is reset to 0 and the record percentage
											// shows 0.
											Message msg = progressHandler.obtainMessage();
											Bundle b = new Bundle();
											b.putInt("total", (jArrayname.length()-1));
											b.putInt("onnumber", total);				
											b.putString("finishname", ""+jAgnameTable.toString());							
											msg.setData(b);
											progressHandler.sendMessage(msg);	
											
											if(myresponsedata == "")
											{
												// The group counts as complete only when the row
												// loop reached every row. checksumdata therefore
												// counts complete groups, not tables. A complete
												// group with at least one row has its table stamped
												// with element 0 of the server time array.
												if(jAgdata.length() == i)
												{
													checksumdata = checksumdata + 1;
													if(i == 0)
													{
														// no rows received, nothing to stamp
													}
													else
													{
														try {
															MainFuncActivity.updateLastSyncBytbCheckRedundaneServerTime(dbtemp,nameoftbupercase,jArraytime.getString(0));
														} catch (JSONException e) {
															e.printStackTrace();
														}	
														
													}
												}
											}				
											else
											{
												if(mystringresponse.length() == i)
												{
													checksumdata = checksumdata + 1;
													try {
														MainFuncActivity.updateLastSyncBytbCheckRedundaneServerTime(dbtemp,nameoftbupercase,jArraytime.getString(0));
													} catch (JSONException e) {
														e.printStackTrace();
													}	
												}
											}
										}
									}
								} 
								else
								{
									// An empty reply adds nothing to checksumdata, so any table
									// with no updates sends the run to the Try again branch. Its
									// message still reports the table name with zero records.
									myresponsedata = "";
									Message msg = progressHandler.obtainMessage();
									Bundle b = new Bundle();
									b.putInt("total", (jArrayname.length()-1));
									b.putInt("onnumber", total);
									try {
										b.putString("finishname", ""+jArrayname.getString(nmm).toString()+"");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									b.putInt("finishrecord", 0);
									b.putInt("recordtotal", 0);
									msg.setData(b);
									progressHandler.sendMessage(msg);
								}
								total = total + 1;
							}	  			  		
							// Example: three tables, each returning one complete group, give
							// checksumdata 3, which equals the list length of 3. Only then is the
							// server time stored through addLastSyncServer before both databases
							// close.
							if(jArrayname.length() == checksumdata)
							{
								String checkResult = myresponsedata + "\r\r All OK";										
								try {
									MainFuncActivity.addLastSyncServer(dbtemp,jArraytime.getString(0));
								} catch (JSONException e) {
									e.printStackTrace();
								}
								db.close();
								dbtemp.close();
							}
							else
							{
								db.close();
								dbtemp.close();
								String checkResult = myresponsedata + "\r\r All Try again";				
							}						
					} 
				}
			};			
			Thread background = new Thread (syncTask);
			background.start();    		
				}
			}).start();
			break;
		case R.id.btnBacktomain:
			// Back closes the databases that this same click opened and leaves the screen.
			if(db != null)
			{
				db.close();
			}
			dbtemp.close();
			this.finish();
			break;
		}	
	}
	
	/**
	 * Mirrors the update pull for deletions and writes to the main database passed in, not the
	 * temp one. The shared last sync time filters both the table list request and every per-table
	 * request.
	 */
	public void deletedatajson(SQLiteDatabase db) {
		Object resultRequestSOAPgettbmain = null;
		String mychecklastrefer = MainFuncActivity.getlastsyncresponse(db);
		SimpleDateFormat curFormater = new SimpleDateFormat(MainConFActivity.dformatmodified());
		Date dateObja = null;
		try {
			dateObja = curFormater.parse(mychecklastrefer);
		} catch (ParseException e2) {
			e2.printStackTrace();
		}
		SimpleDateFormat postFormater = new SimpleDateFormat(MainConFActivity.dformatmodified());
		String newDateStr = postFormater.format(dateObja);
		mychecklastrefer = ""+newDateStr;
		String URLnamegettb = ""+MainConFActivity.wsURLName();  
		SoapObject myrequestgettb = new SoapObject(MainConFActivity.providerURLName().toString(),"viewEchoDeletejson");  
		myrequestgettb.addProperty("query","last_modified>='"+mychecklastrefer+"'");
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
        	resultRequestSOAPgettbmain = senvelopegettb.getResponse();
		} catch (SoapFault e1) {
			e1.printStackTrace();
		}
        String resultstgettb = resultRequestSOAPgettbmain == null ? "" : (String)resultRequestSOAPgettbmain;
		JSONArray mystringgettb = new JSONArray();
		try {
			mystringgettb = new JSONArray(resultstgettb);
	  	} catch (JSONException e1) {
	  		e1.printStackTrace();
	  	}
      
		String tttime = "";
		String ttname = "";
        try {
		    // The reply uses edtbname and edsynctime in the same two-element layout as the update
		    // list. Only the name list is checked below.
		    JSONObject json_datatime = mystringgettb.getJSONObject(1);
		    tttime = json_datatime.getString("edsynctime");
		    JSONObject json_datatb = mystringgettb.getJSONObject(0);
		    ttname = json_datatb.getString("edtbname");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONArray jArrayname = mytbnamefromjson(ttname);
		mytimefromjson(tttime);
		// Without a parsable table list nothing is deleted and the method returns at once.
		if(jArrayname == null)
		{
			return;
		}
		int imax = 0;
		imax = jArrayname.length()-1;
		for( int nm = 0; nm <= imax; nm++)
		{	
			Object resultRequestSOAPgettbdel = null;
			String tbdelnameforecho = "";
		    try {
		    	tbdelnameforecho = jArrayname.getString(nm);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		    SoapObject myrequestgettbdel = new SoapObject(MainConFActivity.providerURLName().toString(),"viewDataDeletejson");  
			// The same normalized time is reused for every table in the list.
			myrequestgettbdel.addProperty("query","last_modified>='"+mychecklastrefer+"'");
			myrequestgettbdel.addProperty("contablename",tbdelnameforecho.toString());
			SoapSerializationEnvelope senvelopegettbdel = new SoapSerializationEnvelope(SoapEnvelope.VER11);        
			senvelopegettbdel.setOutputSoapObject(myrequestgettbdel);  
			HttpTransportSE androidHttpTransportgettbdel = new HttpTransportSE(URLnamegettb);
			try {
				androidHttpTransportgettbdel.call("viewDataDeletejson", senvelopegettbdel);
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (XmlPullParserException e1) {
				e1.printStackTrace();
			}  
			try {
				resultRequestSOAPgettbdel = senvelopegettbdel.getResponse();
			} catch (SoapFault e1) {
				e1.printStackTrace();
			}
			
			String resultstgettbdel = resultRequestSOAPgettbdel == null ? "" : (String)resultRequestSOAPgettbdel;
			JSONArray mystringgettbdel = new JSONArray();
			try {
				mystringgettbdel = new JSONArray(resultstgettbdel);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			
			String ttgdatadel = "";
			String ttgnamedel = "";
			try {
				// Only element 0 of each per-table reply is read: gname names the local table, and
				// gdata holds the rows to delete.
				JSONObject json_datatbdel = mystringgettbdel.getJSONObject(0);
				ttgnamedel = json_datatbdel.getString("gname");
				JSONObject json_datadel = mystringgettbdel.getJSONObject(0);
				ttgdatadel = json_datadel.getString("gdata");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			mytbnamefromjson(ttgnamedel);
			JSONArray jAgdatadel = mytbnamefromjson(ttgdatadel);
			// A table whose gdata is not an array is skipped, and the loop moves on to the next
			// table.
			if(jAgdatadel == null)
			{
				continue;
			}
			
			int ttgdataDDD = jAgdatadel.length();
			// one entry per row to delete
			for( int numrowdel = 0; numrowdel <= ttgdataDDD-1; numrowdel++)
    		{	
				String sqlcondition = "";
				
				String ttfdatadel = "";
				String ttfnamedel = "";
				int ttfdataDDD = 0;
				try {
					// Each row is an array of objects with dtname and dtvalue. Its length sets how
					// many of them are read.
					ttfdataDDD = jAgdatadel.getJSONArray(numrowdel).length();
				} catch (JSONException e1) {
					e1.printStackTrace();
				}			
				String sqlconditionvalue = "";
				// build the where clause from all but the last field of the row
				for( int numsubrow = 0; numsubrow <= ttfdataDDD-1; numsubrow++)
				{
					try {
						JSONObject json_datafnamedel = jAgdatadel.getJSONArray(numrowdel).getJSONObject(numsubrow);
						ttfnamedel = json_datafnamedel.getString("dtname");
						JSONObject json_datafdatadel = jAgdatadel.getJSONArray(numrowdel).getJSONObject(numsubrow);
						ttfdatadel = json_datafdatadel.getString("dtvalue");
					} catch (JSONException e) {
						e.printStackTrace();
					}
		    	
					// Example: pairs ID=7, CODE=A and X=9 give ("ID"=? AND "CODE"=?) with the
					// values 7,A. The X pair, which is the last one, is left out of the clause.
					if(numsubrow !=  ttfdataDDD-1)
					{				
						if(sqlcondition == "")
						{
							sqlcondition = quoteIdentifier(ttfnamedel)+"=?";
							sqlconditionvalue = ""+ttfdatadel;
						}
						else
						{
							sqlcondition = "("+sqlcondition+" AND "+quoteIdentifier(ttfnamedel)+"=?)";
							sqlconditionvalue = sqlconditionvalue+","+ttfdatadel;
						}
			    	}
				}
				String whereClause = sqlcondition.toString();  
				String[] argse = sqlconditionvalue.split(",");  
				// The delete runs on the table named by gname, with one argument for each ? from
				// the split.
				db.delete(quoteIdentifier(ttgnamedel), whereClause,argse);
    		}	
		}
	}

	private static String quoteIdentifier(String name) {
		// Any double quote inside the name is doubled before the name is wrapped in quotes, so a"b
		// becomes "a""b".
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}
	
	/**
	 * Created while the activity is constructed, so messages are handled on the main thread's
	 * looper. The worker threads update the screen only by sending messages to it.
	 */
	Handler progressHandler = new Handler() {
	       @Override
	       public void handleMessage(Message msg) {
	           int gtotal = msg.getData().getInt("total");  
	           int gnumber = msg.getData().getInt("onnumber");   
	           int grecord = msg.getData().getInt("finishrecord");
	           int grecordtotal = msg.getData().getInt("recordtotal");   
	           String nametotal = msg.getData().getString("finishname");
	           double counttotalrecord = 0;
	           double counttotaltable = 0;
	           if(grecordtotal <= 0)
	           {
	        	   counttotalrecord = 0;
	           }
	           else
	           {
	        	   // The division is integer division before floor. For example, 3 of 4 records
	        	   // gives 300/4 = 75, shown as 75.0.
	        	   counttotalrecord = Math.floor(grecord*100/grecordtotal);
	           }	           
	           // gtotal is the last table index, so adding 1 restores the count. For example,
	           // table 1 of 3 gives 100/3 = 33.
	           counttotaltable = Math.floor(gnumber*100/(gtotal+1));
	           myProgressBar.setProgress(gnumber);
	           myProgressBarstatus.setProgress(grecord);
	           // The last table's message carries onnumber equal to total; with 3 tables both are
	           // 2. That message shows the finished texts, enables the start button, and opens
	           // MainTempToMainActivity with two fixed prompt strings and request code 0.
	           if(gtotal == gnumber)
	           {
	        	   tvreport.setText(" Loading Finished " + "\n");
	        	   tvreportsub.setText(" Record loaded : " + 100.0 +" %"); 
	        	   startbtn.setEnabled(true);
	        	   
					Intent mIntent = new Intent(MainSync.this, MainTempToMainActivity.class);
                    Bundle mBundle = new Bundle();                    
                    mBundle.putString("MAINUPDATE_TBNAME", "Please update data from DC server");
					mBundle.putString("MAINUPDATE_SVTIME", "Please update Time");
					mIntent.putExtras(mBundle);
					startActivityForResult(mIntent, 0);						

	           }
	           else
	           {
	        	   // Every other message keeps the button disabled, so a second run cannot start
	        	   // while this one is reporting.
	        	   tvreport.setText(" Loading...Please wait " + "\n");
	        	   tvreportsub.setText(" Record loaded : " + counttotalrecord +" %");
	        	   tvreportmain.setText(" Loading data on... : " + nametotal +"\n Process success : " + counttotaltable +" %");	        	   
	        	   startbtn.setEnabled(false);
	           }
	       }
		};
		
		/**
		 * Receives one message per written row, so it moves the row bar and the percentages but
		 * never opens the next screen.
		 */
		Handler progressSubHandler = new Handler() {
	       @Override
	       public void handleMessage(Message msg) {
	           int grecord = msg.getData().getInt("finishrecord");
	           int grecordtotal = msg.getData().getInt("recordtotal"); 
	           int gtotal = msg.getData().getInt("total");  
	           int gnumber = msg.getData().getInt("onnumber");   	           
	           String nametotal = msg.getData().getString("finishname");
	           double counttotalrecord = 0;
	           double counttotaltable = 0;
	           if(grecordtotal <= 0)
	           {
	        	   counttotalrecord = 0;
	           }
	           else
	           {
	        	   // The percentages use the same integer division as progressHandler: row 2 of 8
	        	   // gives 200/8 = 25.
	        	   counttotalrecord = Math.floor(grecord*100/grecordtotal);
	           }	           
	           counttotaltable = Math.floor(gnumber*100/(gtotal+1));
	           myProgressBarstatus.setProgress(grecord);
	           // The record total here is the row count of the group, so this 100 % branch
	           // fires when the row counter reaches that count. Only the other branch disables the
	           // button.
	           if(grecord == grecordtotal)
	           {
	        	   tvreport.setText(" Loading...Please wait " + "\n");
	        	   tvreportsub.setText(" Record loaded : " + 100.0 +" %");
	        	   tvreportmain.setText(" Loading data on... : " + nametotal +"\n Process success : " + counttotaltable +" %");  
	           }
	           else
	           {
	        	   tvreport.setText(" Loading...Please wait " + "\n");
	        	   tvreportsub.setText(" Record loaded : " + counttotalrecord +" %");
	        	   tvreportmain.setText(" Loading data on... : " + nametotal +"\n Process success : " + counttotaltable +" %");
	        	   startbtn.setEnabled(false);
	           }
	       }
		};

}
