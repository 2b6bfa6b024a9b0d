/*
 * Shows the settings menu, where most buttons call DisplaySetting.BackMenu, open another screen
 * and finish this one, and the sales button hands off to a password prompt. The update button
 * downloads an APK from RBS.Update_Android_Version to external storage behind a progress dialog,
 * then offers to open the downloaded package with the installer. A battery broadcast receiver
 * refreshes the custom title bar with the battery level, the current date and icons for GPS,
 * internet and Bluetooth. The keyguard is disabled while the window is attached, and the back,
 * menu and home keys are consumed with a toast.
 */
package com.prirario.smartvan;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ActivitySetting extends AppCompatActivity {
    /**
     * Created by onCreateDialog and updated by onProgressUpdate, so it is null until the download
     * dialog has first been shown.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Set only when the custom title is supported and left null otherwise, which is why the
     * battery receiver returns early when iGps is null.
     */
    private ImageView iWifi,iGps,ibluetooth;
    ImageButton iRegister,iSetPrinter,iSetSales,iSetRemote,iSyncFirstTrip,iClearData,iSetPhoto,iUpdateVersion,iLogout,iLanguage;
    /**
     * Dialog id passed to showDialog and dismissDialog and matched in onCreateDialog.
     */
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    private static final int mainupdatedatafromservertodb_ACTIVITY_ID = Menu.FIRST+3;
    private static final int mainloaddatafromservertodb_ACTIVITY_ID = Menu.FIRST+1;
    private static final int maincreateorder_ACTIVITY_ID = Menu.FIRST;
    private static final int mainexit_ACTIVITY_ID = Menu.FIRST+2;
    private static final int mainsync_ACTIVITY_ID = Menu.FIRST+4;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Must run before setContentView, because a window feature cannot be requested once
            // content has been added.
            Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

            // Both calls come before setContentView, so whatever they configure is already in
            // place when the layout inflates.
            RBS.changeLang(RBS.Language,this);
            RBS.CheckPixelCreen(this);
            setContentView(R.layout.menusetting);
            if (customTitleSupported) {
                // The icon views live in the custom title layout, so they can only be looked up
                // after it has been installed here.
                getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
                iWifi=(ImageView)findViewById(R.id.wifi);
                iGps=(ImageView)findViewById(R.id.gps);
                ibluetooth=(ImageView)findViewById(R.id.bluetooth);
            }
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver fires right away with
            // the current battery state and the title bar is filled without waiting for a change.
            registerReceiver(mBatInfoReceiver,new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setTitleColor(Color.WHITE);
            // The title carries the current sales number from Sales.SalesNo.
            setTitle("Setting Menu "+  Sales.SalesNo);

            iRegister = (ImageButton) findViewById(R.id.menusetting_register);
            iSetSales = (ImageButton) findViewById(R.id.menusetting_sales);
            iSetRemote = (ImageButton) findViewById(R.id.menusetting_remote);
            iSetPrinter = (ImageButton) findViewById(R.id.menusetting_printer);
            iSetPhoto = (ImageButton) findViewById(R.id.menusetting_photo);
            iUpdateVersion = (ImageButton) findViewById(R.id.menusetting_version);
            iSyncFirstTrip = (ImageButton) findViewById(R.id.menusetting_syncfirsttrip);
            iClearData = (ImageButton) findViewById(R.id.menusetting_cleardata);
            iLogout = (ImageButton) findViewById(R.id.menusetting_logout);
            iLanguage = (ImageButton) findViewById(R.id.menusetting_language);

            iRegister.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same sequence as the other navigation buttons: BackMenu, start the target
                    // screen, then finish so the settings screen leaves the back stack.
                    DisplaySetting.BackMenu(ActivitySetting.this);
                    Intent myIntent = new Intent(ActivitySetting.this, ActivityRegister.class);
                    startActivityForResult(myIntent, 0);
                    finish();
                }
            });

            iSetSales.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // No navigation or finish happens here; the sales settings flow is left to
                    // Function.MsgPassword.
                    Function.MsgPassword(ActivitySetting.this, "", true);

                }
            });

            iSetRemote.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    DisplaySetting.BackMenu(ActivitySetting.this);

                    Intent myIntent = new Intent(ActivitySetting.this, ActivitySetURL.class);
                    startActivityForResult(myIntent, 0);
                    finish();

                }
            });

            iSetPrinter.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    DisplaySetting.BackMenu(ActivitySetting.this);

                    Intent myIntent = new Intent(ActivitySetting.this, ActivitySetPrinter.class);
                    startActivityForResult(myIntent, 0);
                    finish();

                }
            });

            iSetPhoto.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    DisplaySetting.BackMenu(ActivitySetting.this);

                    Intent myIntent = new Intent(ActivitySetting.this, ActivitySetPhoto.class);
                    startActivityForResult(myIntent, 0);
                    finish();

                }
            });

            iLanguage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    DisplaySetting.BackMenu(ActivitySetting.this);

                    Intent myIntent = new Intent(ActivitySetting.this, ActivitySetLanguage.class);
                    startActivityForResult(myIntent, 0);
                    finish();

                }
            });

            iUpdateVersion.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Runs the download on a background thread; the progress dialog and the
                    // install prompt follow from DownloadFileAsync.
                    startDownload();

                }
            });

            iSyncFirstTrip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {



                }
            });

            iClearData.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {



                }
            });

            iLogout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    DisplaySetting.BackMenu(ActivitySetting.this);

                    // Logout returns to ActivitySmartVan and finishes this screen.
                    Intent myIntent = new Intent(ActivitySetting.this, ActivitySmartVan.class);
                    startActivityForResult(myIntent, 0);
                    finish();

                }
            });

        } catch (Exception e) {
            // Any exception during setup is shown in a dialog and logged, and buttons wired before
            // the failure keep working.
            Function.Msg(this,"ERROR","ERROR IN CODE (Oncreate)(Setting): "+e.toString());
            Log.e("ERROR", "Oncreate(Setting): "+ e.toString());
            e.printStackTrace();
        }

    }

    /**
     * Shows a non-cancelable Yes/No dialog; Yes calls openURL, which opens the update URL in a
     * browser, stops the location service and finishes the activity, while No only closes the
     * dialog.
     */
    public static void displayConfirm(final Context context,final String title,final String message,final String sYes,final String sNo){
        try {
            AlertDialog.Builder ad = new AlertDialog.Builder(context);
            ad.setTitle(title);
            ad.setMessage(message);
            ad.setCancelable(false);
            ad.setPositiveButton(sYes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int arg1) {

                    try {

                        openURL(context);

                    } catch (Exception e) {
                        Function.Msg(context,"ERROR","ERROR IN CODE(displayConfirm)YES(ActivitySetting): "+e.toString());
                        Log.e("ERROR", "displayConfirm(YES)(ActivitySetting): "+ e.toString());
                        e.printStackTrace();
                    }
                    ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                }
            });
            ad.setNegativeButton(sNo, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int arg1) {
                }
            });
            AlertDialog ad1 = ad.create();
            ad1.show();
        } catch (Exception e) {
            Function.Msg(context,"ERROR","ERROR IN CODE(displayConfirm)(ActivitySetting): "+e.toString());
            Log.e("ERROR", "displayConfirm(ActivitySetting): "+ e.toString());
            e.printStackTrace();
        }
    }
    /**
     * Shown after a finished download; Yes opens the saved APK with the package installer and
     * finishes the calling activity, while No leaves the file in place.
     */
    public static void displaySuccess(final Context context,final String title,final String message,final String sYes,final String sNo){
        try {
            AlertDialog.Builder ad = new AlertDialog.Builder(context);
            ad.setTitle(title);
            ad.setMessage(message);
            ad.setCancelable(false);
            ad.setPositiveButton(sYes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ((AlertDialog)dialog).getButton(which).setEnabled(false);
                    try {
                        // Must match the path DownloadFileAsync writes to, or the installer is
                        // handed a file that does not exist.
                        File file = new File("/mnt/sdcard/data/SmartVanAndroid.apk");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The package-archive MIME type routes the view intent to the system
                        // package installer.
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        context.startActivity(intent);
                        ((Activity)context).finish();
                    } catch (Exception e) {
                        Function.Msg(context,"ERROR","ERROR IN CODE(displaySuccess)YES(ActivitySetting): "+e.toString());
                        Log.e("ERROR", "displaySuccess(YES)(ActivitySetting): "+ e.toString());
                        e.printStackTrace();
                    }
                    ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                }
            });
            ad.setNegativeButton(sNo, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int arg1) {
                }
            });
            AlertDialog ad1 = ad.create();
            ad1.show();
        } catch (Exception e) {
            Function.Msg(context,"ERROR","ERROR IN CODE(displaySuccess)(ActivitySetting): "+e.toString());
            Log.e("ERROR", "displaySuccess(ActivitySetting): "+ e.toString());
            e.printStackTrace();
        }
    }

    private void startDownload() {
        // The URL is the single parameter, read back in doInBackground as aurl[0].
        new DownloadFileAsync().execute(RBS.Update_Android_Version);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_DOWNLOAD_PROGRESS:
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage("Downloading file..");
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                return mProgressDialog;
            default:
                return null;
        }
    }
    /**
     * onPreExecute shows the progress dialog on the UI thread, doInBackground streams the file and
     * publishes percentages, and onPostExecute dismisses the dialog; because every exception is
     * caught inside doInBackground, onPostExecute runs after both success and failure.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(DIALOG_DOWNLOAD_PROGRESS);
        }
        @Override
        protected String doInBackground(String... aurl) {
            try{
                HttpClient client = new DefaultHttpClient();
                HttpGet request = new HttpGet();
                request.setURI(new URI(aurl[0]));
                HttpResponse response = client.execute(request);
                // The server's reported content length becomes the denominator of the progress
                // percentage.
                int lenghtOfFile = (int)response.getEntity().getContentLength();
                Log.e("LENGHT HTTPGET", ""+lenghtOfFile);
                int statusCode = response.getStatusLine().getStatusCode();
                Log.e("CONNECT STATUS", ""+statusCode);
                HttpEntity httpEntity = response.getEntity();
                // The 1024-byte buffer is used both for each read and as the BufferedInputStream
                // size.
                final byte data[] = new byte[1024];
                int count;
                InputStream input = new BufferedInputStream(httpEntity.getContent(),data.length);
                OutputStream output = new FileOutputStream("/mnt/sdcard/data/SmartVanAndroid.apk");
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // total is a long, so total*100 cannot overflow int; for a 2,048,000-byte
                    // file, 1,024 bytes read gives 102,400/2,048,000 = 0 and 1,024,000 bytes gives
                    // 50; only the first value is read by onProgressUpdate.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile),getString(R.string.Downloading));
                    output.write(data, 0, count);
                }
                Log.e("progress finish", ""+((int) (total*100)/lenghtOfFile));
                output.flush();
                output.close();
                input.close();
                Log.d("ANDRO_ASYNC", " SUCCESS: 1.");
                // Dialogs can only be created on the UI thread
                ActivitySetting.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The file is complete on disk at this point, so the prompt asks whether
                        // to install it.
                        displaySuccess(ActivitySetting.this,getString(R.string.Message), getString(R.string.UpdateVersion)+" ?", getString(R.string.Yes), getString(R.string.No));
                    }
                });


            } catch (Exception e) {
                // Error dialogs take the same UI-thread route as the success prompt, and the
                // progress dialog still closes in onPostExecute because the exception stops here.
                ActivitySetting.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Function.Msg(ActivitySetting.this,"ERROR","ERROR IN CODE(DownloadFileAsync)(ActivitySetting): "+e.toString());
                    }
                });
                Log.e("ANDRO_ASYNC", "ERROE "+e.getMessage().toString());
            }
            // The result is never read; onPostExecute ignores it.
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC",progress[0]);
            // Turns the percentage string back into an int for the bar.
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String unused) {
            // dismissDialog hides the dialog but keeps it cached under this id for the next
            // showDialog.
            dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
        }
    }
    /**
     * Opens the update URL in a browser, stops ServicesLocation and finishes the activity; the
     * cast means the context must be an AppCompatActivity.
     */
    public static void openURL(Context context) {
        Uri uriUrl = Uri.parse(RBS.Update_Android_Version);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        context.startActivity(launchBrowser);
        context.stopService(new Intent(context, ServicesLocation.class));
        ((AppCompatActivity)context).finish();
    }

    /**
     * Broadcast receivers registered this way run on the main thread, so onReceive can update
     * views directly.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){

        @Override
        public void onReceive(Context arg0, Intent intent) {
            if (iGps == null) return; // no custom title, so no header or icons to fill
            // level defaults to 0 when the extra is missing; for level 85 the detail line reads
            // "85% " followed by RBS.CurrentDate and a space.
            int level = intent.getIntExtra("level", 0);
            TextView txtHeader = (TextView)findViewById(R.id.Login_txtHeader);
            txtHeader.setText(getString(R.string.Setting));

            TextView txtDetail = (TextView)findViewById(R.id.Login_txtDetail);

            txtDetail.setText(Integer.toString(level) +"% "+ RBS.CurrentDate+" ");

            String igps = RBS.checkGPS(ActivitySetting.this);
            // Each RBS check returns a string, and only the exact value "true" selects the enabled
            // icon; anything else shows the disabled one.
            if(igps.equals("true"))
            {
                iGps.setBackgroundResource(R.drawable.gps);
            }
            else
            {
                iGps.setBackgroundResource(R.drawable.gps_disable);
            }
            String icheckInternet = RBS.checkInternet(ActivitySetting.this);
            if(icheckInternet.equals("true"))
            {
                iWifi.setBackgroundResource(R.drawable.wifi);
            }
            else
            {
                iWifi.setBackgroundResource(R.drawable.wifi_disable);
            }
            String icheckBlutooth = RBS.checkBluetooth(ActivitySetting.this);
            if(icheckBlutooth.equals("true"))
            {
                ibluetooth.setBackgroundResource(R.drawable.bluetooth);
            }
            else
            {
                ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
            }
        }
    };

    //*************************************************
    //****************DELETE ALL DATA******************
    //*************************************************

    public void deleteAllData(SQLiteDatabase db, String myTbName) {
        // A null where clause deletes every row in the table while keeping the table itself.
        db.delete(myTbName, null, null);
    }


    /**
     * Holds the lock from onAttachedToWindow so onDetachedFromWindow can re-enable the keyguard.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        KeyguardManager myKeyguardManager =
                (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock myKeyguardLock =
                myKeyguardManager.newKeyguardLock("keyguard");
        // The keyguard stays disabled for as long as this window is attached.
        myKeyguardLock.disableKeyguard();
        mKeyguardLock = myKeyguardLock;
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // The null check covers a detach with no lock held, and clearing the field keeps the
        // keyguard from being re-enabled twice.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so back only shows a toast and does not finish the
        // activity; other keys fall through to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }
}
