/*
 * Shows the sync section of the main menu and wires its buttons. Three of them start the load,
 * update and upload activities for a result, one wipes the local tables, and the exit icon opens
 * ActivitySmartVan and closes the menu. Clearing walks the table names from
 * MainLDWSActivity.getLDATBDelName, deletes every row of each, then empties TimeStampSync.
 * Returning activities are matched by request code in onActivityResult, where only codes 1 and 2
 * show a dialog with the returned message.
 */
package com.prirario.smartvan;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class MainMenuSmartVanActivity extends AppCompatActivity{

	    private Button btn2cleardata;
        private Button btn2checkupdate;
        private Button btn2sync;
        private Button btn2loaddata;
        private ImageButton btn2exit;

        /**
         * Request codes passed to startActivityForResult and matched in onActivityResult.
         */
        private static final int maincreateorder_ACTIVITY_ID = 1;
        private static final int mainloaddatafromservertodb_ACTIVITY_ID = 2;
        private static final int mainexit_ACTIVITY_ID = 3;
        private static final int mainupdatedatafromservertodb_ACTIVITY_ID = 4;
        private static final int mainsync_ACTIVITY_ID = 5;
        TextView tvText;

	    /** Called when the activity is first created. */
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);

	        // Inflate view
	        setContentView(R.layout.mainmenu);
	        // Only the sync group is visible on this screen, and the regular menu group is hidden.
	        findViewById(R.id.SyncGroup).setVisibility(View.VISIBLE);
	        findViewById(R.id.MainMenuGroup).setVisibility(View.GONE);

	        btn2loaddata = (Button) findViewById(R.id.btnInformationDownload);
	        btn2checkupdate = (Button)  findViewById(R.id.btnInformationUpdate);
	        btn2sync = (Button)  findViewById(R.id.btnInformationUpload);
	        btn2cleardata = (Button) findViewById(R.id.btnInformationClear);
	        btn2exit = (ImageButton) findViewById(R.id.btnMainMenuExit);

			// OnClick
	        btn2exit.setOnClickListener(new View.OnClickListener() {
			      @Override
			      public void onClick(View v) {
	                  Intent myIntent = new Intent(v.getContext(), ActivitySmartVan.class);
	                    Bundle l = new Bundle();
	                    l.putString("MAINMENU_MSG", "Home Program");
	                   myIntent.putExtras(l);//Must call this bundle
	                   // This menu finishes right after starting ActivitySmartVan, so no result comes
	                   // back for this request.
	                   startActivityForResult(myIntent, mainexit_ACTIVITY_ID);
	       			finish();
		        }
	        });

		  	// OnClick for Load data
	        btn2loaddata.setOnClickListener(new View.OnClickListener() {
				  @Override
				  public void onClick(View v) {
	                  Intent myIntent = new Intent(v.getContext(), MainFactoryLoadingActivity.class);
 	                   Bundle l = new Bundle();
		               l.putString("MAINMENU_MSG", "Please load data from DC server");
		               myIntent.putExtras(l);//Must call this bundle
		               // Request code 2 makes onActivityResult show the returned MAINLOADRESP_MSG
		               // in a dialog titled "Load data finished".
		               startActivityForResult(myIntent, mainloaddatafromservertodb_ACTIVITY_ID);
				   }
			});

		  	// Update data
	        btn2checkupdate.setOnClickListener(new View.OnClickListener() {
				  @Override
				  public void onClick(View v) {
		                Intent myIntent = new Intent(v.getContext(), MainUpdateDataAndRollBackActivity.class);
		                Bundle l = new Bundle();
		              l.putString("MAINMENU_MSG", "Please update data from DC server");
		              myIntent.putExtras(l);//Must call this bundle
		              // Request code 4 has no case in onActivityResult, so nothing is shown when
		              // this screen returns.
		              startActivityForResult(myIntent, mainupdatedatafromservertodb_ACTIVITY_ID);
				   }
			});

		  	// OnClick
	        btn2sync.setOnClickListener(new View.OnClickListener() {
				  @Override
				  public void onClick(View v) {
                      Intent myIntent = new Intent(v.getContext(), MainUploadToServerActivity.class);
                      Bundle l = new Bundle();
                      l.putString("MAINMENU_MSG", "Start Sync data to DC server");
                      myIntent.putExtras(l);//Must call this bundle
                      // Request code 5 likewise has no case in onActivityResult.
                      startActivityForResult(myIntent, mainsync_ACTIVITY_ID);
				  }
			});

		  	// OnClick
	        btn2cleardata.setOnClickListener(new View.OnClickListener() {
				  @Override
				  public void onClick(View v) {
					    // Clear Data
	                    MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
	                    // This handler opens its own handle and closes it at the end.
	                    SQLiteDatabase db = dbHelper.openDataBase();
	                    String[] Mytable = MainLDWSActivity.getLDATBDelName();
	                    int n;
	                    // Removes every row of each listed table while leaving the tables
	                    // themselves in place.
	                    for(n=0;n<=Mytable.length-1;n++){
		                    deleteAllData(db, Mytable[n]);
	                    }
	                    // After the loop, n equals the table count, zero included for an empty
	                    // list. So the timestamp table is cleared and the toast shown whenever the
	                    // loop completes without throwing.
	                    if(n==Mytable.length){
		                    deleteAllData(db, "TimeStampSync");
		       		 		Toast.makeText(MainMenuSmartVanActivity.this, "Finished", Toast.LENGTH_LONG).show();
	                    }
	       			    db.close();

				   }
           	});

	    }

	    public void deleteAllData(SQLiteDatabase db,String myTbName) {
	    	// A null where clause makes delete remove all rows.
	    	db.delete(myTbName, null, null);
	    }

		/**
		 * The intent must carry extras, because getExtras returns null otherwise and the getString
		 * call would then throw.
		 */
		public static final String getMyMsg(Intent thisIntent, String key)
		{
	  		Bundle d = thisIntent.getExtras();
			return d.getString(key);
		}

		/** Receive Message from sub Activity */
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
		    super.onActivityResult(requestCode, resultCode, data);
		    // Codes 1 and 2 show a dialog built from the returned extra, and the exit, update and
		    // sync codes fall through with nothing shown.
		    switch(requestCode) {
			    case(maincreateorder_ACTIVITY_ID) : {
				    MyUtil.showDlg(MyUtil.extractMsg(data, "MAINORDERRESP_MSG"), this, "PROCESS ORDER");
				    break;
			    } case(mainloaddatafromservertodb_ACTIVITY_ID) : {
				    MyUtil.showDlg(MyUtil.extractMsg(data, "MAINLOADRESP_MSG"), this, "Load data finished");
				    break;
			    }
		    }
		}
}
