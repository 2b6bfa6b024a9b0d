/*
 * Copies synced data from the temporary database into the main database on a background thread and
 * shows progress through a Handler. onCreate sets the sync status to 0 and starts the thread. For
 * each table described by fixsyncbyparamName, the thread reads rows from the temp store and
 * inserts them into main, replacing a row whose key already exists, then posts a progress message.
 * When the handler receives the message whose index equals the total, it empties the temp tables,
 * stamps the sync as finished, sets the status to 1 and enables Back. Back returns result code 1
 * to the caller. copyDBFromTempDatatomain is a separate static copy with plain inserts.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class MainTempToMainActivity extends AppCompatActivity  implements OnClickListener  {
	int increment;
	private Object resultRequestSOAP = null;
	Button startbtn;
	TextView tvreport,tvreportsub, tvreportmain;
	ProgressBar myProgressBar;
	ProgressDialog dialog;
	private String responseloadingstatus;
	Button btBack;
	/**
	 * Created on the main thread, so handleMessage runs there and may touch the views. Each
	 * message carries total (the last table index), onnumber (the current table index) and
	 * finishname (the table name).
	 */
	Handler progressHandler = new Handler(){
	      public void handleMessage(Message msg){
				int gtotal = msg.getData().getInt("total");
				int gnumber = msg.getData().getInt("onnumber");
				String nametotal = msg.getData().getString("finishname");
				int gnumberstatus = msg.getData().getInt("onnumberstatus");
				myProgressBar.setProgress(gnumber);
				// The percentage uses integer division before the double conversion, so floor
				// changes nothing. Example: onnumber 2 and total 3 gives 200/3 = 66, shown as 66.0
				// %.
				double counttotaltable = (gnumber*100)/gtotal;
				counttotaltable = Math.floor(counttotaltable);
				if(responseloadingstatus == ""){
                    responseloadingstatus = " "+gnumber+"/"+gtotal+" Loading From "+nametotal+" Finished";
                }else{
                	if (gtotal == gnumber){
                		responseloadingstatus = responseloadingstatus + "\n Final Loading From "+nametotal+" Finished";
                	}else {
                		
                		responseloadingstatus = responseloadingstatus + "\n "+gnumber+"/"+gtotal+" Loading From "+nametotal+" Finished";
					}
                }
				// Completion arrives only with the last table's message. With 4 tables, total is
				// 3; the loop posts indexes 0, 1 and 2, and index 3 is posted after the thread
				// closes its databases.
				if (gtotal == gnumber){
					btBack.setEnabled(true);
					tvreport.setText("Finished");
					tvreportsub.setText(" Data loaded : 100.0 %");
					tvreportmain.setText(" Installing data to Main Store...Complete.");

					// All tables copied: clear the temp store and mark the sync finished
					MainCreateDBTempActivity dbHelperTempres = new MainCreateDBTempActivity(getApplicationContext());
		      		  // New handles are opened here because the background thread has already
		      		  // closed its own before sending this final message.
		      		  SQLiteDatabase dbtempres = dbHelperTempres.openDataBase();
				      	  
				      	  
				      MainCreateDBActivity dbHelperMainres = new MainCreateDBActivity(getApplicationContext());
				      SQLiteDatabase dbMainres = dbHelperMainres.openDataBase();
				        
				      String [] Mytable =  MainLDWSActivity.getLDATBName();
				      int n=0;
				      // Each table named by getLDATBName is emptied in the temp store; n ends at
				      // Mytable.length once every table is cleared.
				      for(n=0;n<=(Mytable.length-1);n++){
				      	MainFuncActivity.deleteAllData(dbtempres,Mytable[n]);
				      }
				      if (n == Mytable.length){
				      	int setendnum=1;
				      	MainFuncActivity.stampSyncUpFinish(dbMainres);
				      	// Status 1 marks the copy complete, in contrast to the 0 written when
				      	// onCreate starts.
				      	MainFuncActivity.updateSyncStatusTemptoMain(dbMainres,setendnum);
				      	Toast.makeText(MainTempToMainActivity.this, "Information Install Finished", Toast.LENGTH_LONG).show();
				      }
				      dbtempres.close();
				      dbMainres.close();
				 }else{
					 tvreportsub.setText(" Data loaded : "+counttotaltable+" %");
					 tvreportmain.setText(" Installing data to Main Store...please wait.");
					 btBack.setEnabled(false);
				 }
	      }
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainloadfromtemptomain);
		tvreport = (TextView)findViewById(R.id.tvReport);
	    tvreportsub = (TextView)findViewById(R.id.txtMainLoadTemptoMainPGBStatus);
	    tvreportmain = (TextView)findViewById(R.id.txtMainLoadTemptoMainPGBHD);
	    myProgressBar=(ProgressBar)findViewById(R.id.progressBarMainloadTemptoMain);
	    btBack = (Button)findViewById(R.id.btnBacktomain);
        btBack.setOnClickListener(this);

		Boolean responsecheckcheck = false;
		String[][][] mygobaldatafordownload =  MainLDWSActivity.fixsyncbyparamName();

		MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
		final SQLiteDatabase db = dbHelper.openDataBase();
		MainCreateDBTempActivity dbHelperTemp = new MainCreateDBTempActivity(getApplicationContext());
		final SQLiteDatabase dbtemp = dbHelperTemp.openDataBase();
		int setstartnum=0;
		MainFuncActivity.updateSyncStatusTemptoMain(db,setstartnum);

		String et = "1";
		increment =Integer.parseInt(et.toString());
		// The bar maximum is the last table index, the same value sent as total, so the bar is
		// full when the final index arrives.
		int maximum = (mygobaldatafordownload.length-1);
		myProgressBar.setProgress(0);
		myProgressBar.setMax(maximum);
		// A final copy is needed so the anonymous Runnable can capture the array.
		final String[][][] finalmygobal = mygobaldatafordownload;

          // Copies every table from the temp store into the main store
          Thread background = new Thread(new Runnable() {
	        public void run() {
				int i=0;
				int total=0;
				int checki=0;
				String resultsync="";
				String tablename="";
				int checksumdata =0;
				Message msg = null;
				for (i=0;i<=(finalmygobal.length-1);i++){
						 // Each table entry holds its name at [0][0] and its column list at [4];
						 // the cursor columns follow that list's order, so getString(j) matches
						 // cols[j].
						 tablename = finalmygobal[i][0][0].toString();
						 String [] tbkeyname = MainFuncActivity.getprimarykeyshow(tablename)[0];
						 String[] cols = finalmygobal[i][4];
						 Cursor cursor = dbtemp.query(tablename.toString(), cols, null, null,null, null, null);
						 cursor.moveToFirst();
						 while (cursor.isAfterLast() == false) {
							 String sqlcondition = "";
							 String sqlconditionvalue = "";

							 String[][] namefieldforcheck = {{""}};
							 ContentValues dbvalues = new ContentValues();
							 for(int j=0;j<=(cols.length-1);j++){
								  String colvalue = cursor.getString(j);

								  int tkk=0;
								  for(int tk =0;tk<=(tbkeyname.length-1);tk++){
									  if (tbkeyname[tk] == cols[j]){
										  String mycharcheck = tbkeyname[tk]+","+colvalue;
										  namefieldforcheck[tkk] =  mycharcheck.split(",");
										  if(sqlcondition == ""){
										  	 // Key columns build a parameterized WHERE and a
										  	 // comma-joined value list. Example: keys A=5 and B=7
										  	 // give "(A=? AND B=?)" with "5,7".
										  	 sqlcondition = tbkeyname[tk]+"=?";
										  	 sqlconditionvalue = ""+colvalue;
										  }else{
											  sqlcondition = "("+sqlcondition+" AND "+tbkeyname[tk]+"=?)";
											  sqlconditionvalue = sqlconditionvalue+","+colvalue;
										  }
										  tkk++;
									  }
								  }
								  dbvalues.put(cols[j], colvalue);
							 }
							 String nametableupdate = tablename;

							 // Replace the row when a row with the same key already exists
							 if (MainFuncActivity.CountRedundanceData(db,tablename,namefieldforcheck) <= 0){
								 db.insert(nametableupdate, null, dbvalues);
							 } else {
								 String whereClause = sqlcondition.toString();
								 // Splitting on commas gives the arguments in the same order as
								 // the ? marks.
								 String[] argse = sqlconditionvalue.split(",");
								 // An existing row is deleted and then inserted again, so the temp
								 // row's values replace it in full.
								 db.delete(nametableupdate, whereClause,argse);
								 db.insert(nametableupdate, null, dbvalues);
							 }
							 cursor.moveToNext();
						}
						cursor.close();
						checki = 0;
					 	msg = progressHandler.obtainMessage();
						Bundle bsub = new Bundle();
						bsub.putInt("total",(finalmygobal.length-1));
						bsub.putInt("onnumber",total);
						bsub.putInt("onnumberstatus",checki);
						bsub.putString("finishname",""+tablename);
						msg.setData(bsub);
						// The last table's message is held back here and sent after the databases
						// close, so the handler's cleanup never runs while this thread still has
						// them open.
						if (i < finalmygobal.length-1) {
							progressHandler.sendMessage(msg);
						}
					 	// The per-table sync timestamp is updated only after that table's rows are
					 	// written.
					 	MainFuncActivity.updateLastSyncBytbCheckRedundane(db,tablename);
					 	total++;
					 checksumdata++;
				}
				// checksumdata grows once per table, so it equals the table count once the loop
				// completes, and only then is addLastSync written.
				if (finalmygobal.length == checksumdata){
		                resultsync = resultsync+"\r\r All OK";
						MainFuncActivity.addLastSync(db);
		            }else{ 
		            	resultsync = resultsync+"\r\r All Try again";
		            }
				db.close();
				dbtemp.close();
				// msg is still null when there are no tables, and then no completion message is
				// sent.
				if (msg != null) {
					progressHandler.sendMessage(msg);
				}

	     }
	 });
	  background.start();

	}
	/**
	 * Copies every table from dbtemp to db with plain inserts: there is no key check and no
	 * progress reporting. The caller owns both databases and must open and close them. It returns
	 * true once the loop has covered every table.
	 */
	public static boolean copyDBFromTempDatatomain(SQLiteDatabase db, SQLiteDatabase dbtemp){
		Boolean responsemovestatus = false;
		Boolean responsecheckcheck = false;
		String[][][] mygobaldatafordownload =  MainLDWSActivity.fixsyncbyparamName();
		String tablename="";
		int i=0;
		for (i=0;i<=(mygobaldatafordownload.length-1);i++){
			tablename = ""+mygobaldatafordownload[i][0][0];
			String[] cols = mygobaldatafordownload[i][4];
			Cursor cursor = dbtemp.query(tablename, cols, null, null,
					null, null, null);

			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {

				ContentValues dbvalues = new ContentValues();
				for(int j=0;j<=(cols.length-1);j++){
					String colvalue = cursor.getString(j);
					dbvalues.put(cols[j], colvalue);
				}
				db.insert(tablename, null, dbvalues);

				cursor.moveToNext();
			}
			cursor.close();
		}
		if (mygobaldatafordownload.length == i){
			responsemovestatus = true;
		}else {
			responsemovestatus = false;
		}
		return responsemovestatus;
	}
	@Override
	public void onClick(View v) {
		Intent myIntentload = new Intent();
		Bundle bload = new Bundle();

		bload.putString("MAINUPDATERESP_MSG", "Finished!!!, Data complete");

		myIntentload.putExtras(bload);
		// Back is disabled while progress messages arrive and is enabled by the completion branch.
		// Pressing it returns result code 1 with the MAINUPDATERESP_MSG text.
		setResult(1, myIntentload); //1 is succese
		finish();
	}

}
