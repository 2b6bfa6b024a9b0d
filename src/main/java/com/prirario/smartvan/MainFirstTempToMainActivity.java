/*
 * Copies every table listed by MainLDWSActivity.fixsearchparamName from the temporary database
 * into the main one and shows progress. onCreate opens both databases, writes sync status 0 and
 * starts a background thread. That thread reads each temporary table row by row and inserts each
 * row into the main table, first deleting main rows with the same key values when
 * CountRedundanceData reports any. After each table it posts a progress message to progressHandler
 * on the main thread, holding back the last message until both connections are closed. On that
 * final message the handler empties the temporary tables, stamps the sync as finished with status
 * 1 and enables btBack, whose click returns result code 1 and finishes.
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
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class MainFirstTempToMainActivity extends AppCompatActivity implements  View.OnClickListener {
	TextView tvreport,tvreportsub, tvreportmain;
	Button startbtn,btBack;
	
	private Object resultRequestSOAP = null;
	ProgressBar myProgressBar;
	int increment;
	private String myresponsedata2;
	
	ProgressDialog dialog;
		private String responseloadingstatus ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainfirstloadfromtemptomain);

		tvreport=(TextView)findViewById(R.id.tvReport);
		tvreportsub=(TextView)findViewById(R.id.txtMainFirstTemptoMainStatusPGB);
		tvreportmain=(TextView)findViewById(R.id.txtMainfirstTempToMainPGBHD);
		myProgressBar = (ProgressBar) findViewById(R.id.progressBarMainFirstTemptoMain);
		btBack = (Button) findViewById(R.id.btnBacktomain);
		btBack.setOnClickListener(this);
		 
		
		// Each entry i gives the table name at [i][0][0] and the columns to copy at [i][4].
		String[][][] mygobaldatafordownload = MainLDWSActivity.fixsearchparamName();
		
		MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
		SQLiteDatabase db = dbHelper.openDataBase();

		MainCreateDBTempActivity dbHelperTemp = new MainCreateDBTempActivity(getApplicationContext());
		SQLiteDatabase dbtemp = dbHelperTemp.openDataBase();


		int setstartnum = 0;
		// Status 0 is written to the main database before copying; the handler writes 1 once the
		// last table is done.
		MainFuncActivity.updateSyncStatusTemptoMain(db , setstartnum);

		

		
		String et="1";
		increment = Integer.parseInt(et.toString());
		

		int maximum= mygobaldatafordownload.length -1;
		

		myProgressBar.setProgress(0);
		// The bar's maximum is the last table index, matching the onnumber value the thread
		// reports for the final table.
		myProgressBar.setMax( maximum);
				
		Thread background = new Thread(new Runnable() {
			String myresponsedata;
			public void run() {	 
				int checkYN = 0;
				int checki = 0;
				int i = 0;
				
			       i = 0;
			       
			    myresponsedata = "";
			    Message lastmsg = null;
				for (i = 0; i<= mygobaldatafordownload.length-1 ;i++) {
						
						String tablename = mygobaldatafordownload[i][0][0].toString();

						// Key column names for this table, from the first row of the
						// getprimarykeyshow result.
						String[] tbkeyname = MainFuncActivity.getprimarykeyshow(tablename)[0];


					    String cols[] = mygobaldatafordownload[i][4];
					    
					    
						// Reads every row of the temporary table with exactly cols as the
						// projection, so cursor column j is cols[j].
						Cursor cursor = dbtemp.query(tablename.toString(), cols, null, null, null, 
								null, null);

						cursor.moveToFirst();
						
						while(cursor.isAfterLast() == false) {
                            String sqlcondition = "" ;
                            String  sqlconditionvalue = "" ;
                            String namefieldforcheck[][] = { { "" } };

						    ContentValues dbvalues = new ContentValues();
							for( int j =0 ; j<=cols.length-1 ; j++) {
									String colvalue =  cursor.getString(j);
									   
									  int tkk = 0;
									  for(int tk = 0; tk <= tbkeyname.length -1 ; tk = tk+1 ) {
												// == compares String references, so a column counts
												// as a key only when both arrays hold the same
												// String object.
												if( tbkeyname[tk] == cols[j] ) {
													   String mycharcheck = (tbkeyname[tk]) + "," + (colvalue);
													   // The name,value text splits back into a [name,
													   // value] pair for CountRedundanceData.
													   namefieldforcheck[tkk] = mycharcheck.split(",");
													   if( sqlcondition == "") {
														   sqlcondition = ( tbkeyname[tk] +"=?" );
														   sqlconditionvalue = ""+ colvalue;
													   } else {
														   sqlcondition = "(" + sqlcondition + " AND " +  (tbkeyname[tk]+"=?)");
														   sqlconditionvalue = sqlconditionvalue + "," + colvalue;
														}
													  tkk = tkk + 1;
												}
										
										}
									
									dbvalues.put( cols[j] , colvalue);

									}	
							String nametableupdate = tablename;
							
							// A count of zero or less inserts the row; otherwise rows matching the
							// key condition are deleted before the insert, so the temporary row
							// replaces the main one.
							int oldrowcount = MainFuncActivity.CountRedundanceData(db,  tablename,  namefieldforcheck);
							if(oldrowcount <= 0 ) 
							    db.insert( nametableupdate, null, dbvalues);	
							
							else {
								
								 String whereClause = sqlcondition.toString();
								 String [] argse = sqlconditionvalue.split(",");     
								 db.delete(nametableupdate, whereClause, argse );
								 db.insert( nametableupdate, null, dbvalues);
								}
						
							cursor.moveToNext();
							}
						
						cursor.close();

								Message msg = progressHandler.obtainMessage();
								Bundle bsub = new Bundle();
								bsub.putInt("total",mygobaldatafordownload.length-1);
								bsub.putInt("onnumber",i);
								bsub.putInt("onnumberstatus",checki);
								bsub.putString("finishname", tablename + "");
								msg.setData(bsub);
								MainFuncActivity.updateLastSyncBytbCheckRedundane( db,  tablename);
								// Every table but the last is reported at once; the last message
								// is held until both connections below are closed, so the
								// handler's cleanup, which reopens them and empties the temporary
								// tables, starts only after copying ends.
								if (i < mygobaldatafordownload.length-1)
									progressHandler.sendMessage(msg);
								else
									lastmsg = msg;
						
						checkYN = checkYN + 1;
					}
				
				
				
				// checkYN counts finished tables, so it equals the entry count only when the loop
				// ran through all of them.
				if( mygobaldatafordownload.length == checkYN ) {
					myresponsedata = myresponsedata + "\r" + "\r All OK";
					MainFuncActivity.addLastSync(db);
				} else
					myresponsedata = myresponsedata + "\r" + "\r All Try again";
				dbtemp.close();
				db.close();
				if (lastmsg != null)
					progressHandler.sendMessage(lastmsg);
				}
			  
			  });
		background.start();

	}
	
	
	
    /**
     * Handler() binds to the looper of the thread that builds the activity, the main thread, so
     * handleMessage may update views.
     */
    Handler progressHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
        	int gtotal = msg.getData().getInt("total");
        	int gnumber = msg.getData().getInt("onnumber");
        	String nametotal = msg.getData().getString("finishname");
        	int gnumberstatus = msg.getData().getInt("onnumberstatus");
			double counttotaltable=0;
 			
			myProgressBar.setProgress( gnumber );
			// Integer division happens before the cast: table 3 of total 8 gives 300/8 = 37, shown
			// as 37.0 %.
			counttotaltable = (double)(gnumber*100 / gtotal);
			counttotaltable = Math.floor(counttotaltable);
			
			if(responseloadingstatus =="")
				responseloadingstatus	= (" " + gnumber + "/" + gtotal + " Loading From "+ nametotal +" Finished");
			else {
				if(gtotal == gnumber )
					responseloadingstatus = responseloadingstatus + ("\n Final Loading From "+ nametotal +" Finished");
				 else 
					responseloadingstatus = responseloadingstatus + "\n " + gnumber + "/" + gtotal + " Loading From "+ nametotal +" Finished" ;
			 }
			
			// The final table's message arrives when onnumber equals total, the last index.
			if (gtotal == gnumber) {
				btBack.setEnabled(true);
				tvreportsub.setText(" Data loaded : 100.0 %");
				tvreportmain.setText(" Installing data to Main Store...Complete.");
			
					MainCreateDBTempActivity dbHelperTempres = new MainCreateDBTempActivity(getApplicationContext());
					SQLiteDatabase dbtempres = dbHelperTempres.openDataBase();
					
					MainCreateDBActivity dbHelperMainres = new MainCreateDBActivity(getApplicationContext());
					SQLiteDatabase dbMainres = dbHelperMainres.openDataBase();
					
					String[] Mytable = MainLDWSActivity . getLDATBName();
					
					int n;
					// Empties every temporary table named by getLDATBName through deleteAllData.
					for( n = 0 ; n <= Mytable.length -1 ; n = n +1 )
						MainFuncActivity.deleteAllData(dbtempres, Mytable[n]);
					if(n== Mytable.length) {

					MainFuncActivity.stampSyncUpFinish(dbMainres);
					
					
					int setendnum = 1;
					MainFuncActivity.updateSyncStatusTemptoMain(dbMainres,  setendnum);
					
					Toast.makeText(MainFirstTempToMainActivity.this, "Information Install Finished",Toast.LENGTH_LONG).show();
					
				    }
					dbtempres.close();
					dbMainres.close();

				  
				} else {
					tvreportsub.setText(" Data loaded : " + counttotaltable + " %");
					tvreportmain.setText(" Installing data to Main Store...please wait.");
					btBack.setEnabled(false);
					}
        	    }
       
        };
  
	@Override
	public void onClick(View v) {
		Intent myIntentload = new Intent();
        Bundle bload = new Bundle();
    	bload.putString("MAINUPDATERESP_MSG", "Finished!!!, Data complete");
    	myIntentload.putExtras(bload);
		// Result code 1 with the MAINUPDATERESP_MSG extra goes back to the starting activity.
		setResult(1, myIntentload);
		finish();
		
	}
	
}
