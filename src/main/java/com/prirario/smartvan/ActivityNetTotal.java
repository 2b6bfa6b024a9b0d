/*
 * Shows a summary of the current order, including document number, customer, amount, VAT and net
 * totals. It is read once when the activity is created and, when Done is pressed, returns result
 * code 1 with a message extra. ShowOrderSummary asks Order.GetHeader to load the header for
 * Order.OrderNo. It fills the text views from static Order and Customer fields only when
 * Order.IsRecord is true. While the window is attached the keyguard is disabled, and the back,
 * menu and home keys are swallowed, so Done is the way out.
 */
package com.prirario.smartvan;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityNetTotal extends AppCompatActivity {
    TextView iOrderNo,iCustNo,iCustName,iAmouttotal,iVattotal,iNettotal;
    Button btnDone;
    private KeyguardManager.KeyguardLock keyguardLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RBS.changeLang(RBS.Language, this);
        RBS.CheckPixelCreen(this);
        setContentView(R.layout.viewnettotal);

        // keep the soft keyboard hidden
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setTitleColor(Color.WHITE);

        // The window background is drawn from the image file at DisplaySetting.PathBG rather than
        // from a resource.
        final Drawable d = Drawable.createFromPath(DisplaySetting.PathBG);
        getWindow().setBackgroundDrawable(d);

        setTitle(getString(R.string.OrderViewSummary));

        iOrderNo = (TextView) findViewById(R.id.viewnettotal_OrderNo);
        iCustNo = (TextView) findViewById(R.id.viewnettotal_CustNo);
        iCustName = (TextView) findViewById(R.id.viewnettotal_CustName);
        iAmouttotal = (TextView) findViewById(R.id.viewnettotal_Amounttotal);
        iVattotal = (TextView) findViewById(R.id.viewnettotal_Vattotal);
        iNettotal = (TextView) findViewById(R.id.viewnettotal_Nettotal);
        btnDone = (Button) findViewById(R.id.viewnettotal_done);

        // Runs only after every view is found, because it writes straight into those views.
        ShowOrderSummary();

        btnDone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Disabled first so a second tap cannot set the result and finish twice.
                btnDone.setEnabled(false);
                Intent myIntentload = new Intent();
                Bundle bload = new Bundle();
                bload.putString("MAINUPDATERESP_MSG", "Finished!!!, Data complete");
                myIntentload.putExtras(bload);
                // Result code 1 and the MAINUPDATERESP_MSG extra go back to whichever activity
                // started this one for a result.
                setResult(1, myIntentload);
                finish();
            }
        });
    }

    /**
     * When no header record is found, the views keep their layout text; any exception is shown
     * through Function.Msg, logged and printed.
     */
    public void ShowOrderSummary() {
        try {
            Order.GetHeader(this,Order.OrderNo);
            if (Order.IsRecord == true) {
                iOrderNo.setText(getString(R.string.DocNo)+" "+Order.OrderNo);
                iCustNo.setText(getString(R.string.CustNo)+" "+Customer.CustNo);
                iCustName.setText(getString(R.string.CustName)+" "+Customer.CustName);
                // Each total is passed through NumberFormat.formatShow with 2 before display.
                iAmouttotal.setText(NumberFormat.formatShow(Order.TotalAfterDisc,2));
                iVattotal.setText(NumberFormat.formatShow(Order.VatTotal,2));
                iNettotal.setText(NumberFormat.formatShow(Order.NetTotal,2));
            }
        } catch (Exception ex) {
            Function.Msg(this, "ERROR", "ERROR IN CODE(ShowOrderSummary)(ActivityNetTotal): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE ShowOrderSummary(ActivityNetTotal): " + ex.toString());
            ex.printStackTrace();
        }
    }

    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        // The keyguard stays disabled while this window is attached and is re-enabled in
        // onDetachedFromWindow.
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");

        lock.disableKeyguard();
        keyguardLock = lock;
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
            keyguardLock = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Keys are consumed with a toast so the user leaves only through Done, which sets the
        // result.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            android.widget.Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        }
        if(keyCode==KeyEvent.KEYCODE_MENU){
            android.widget.Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        }
        if(keyCode==KeyEvent.KEYCODE_HOME){
            android.widget.Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
