/*
 * Shows a promotion screen with two buttons that end it and report the choice to the caller. The
 * choice goes both as the activity result and as static flags that other classes can read
 * directly. Done sets TestAct true, TestAct2 -1 and RESULT_OK with key "OK". Cancel sets false and
 * 0 and RESULT_CANCELED with key "Cancel". The window background is loaded from the file path in
 * DisplaySetting.PathBG.
 */
package com.prirario.smartvan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityViewPromotion extends AppCompatActivity {
    Button btnDone;
    Button btnCancel;
    /**
     * Static, so the last choice lasts beyond this activity instance until another click
     * overwrites it.
     */
    public static Boolean TestAct = false;
    public static int TestAct2;

    static final String EXTRA_SOME_DATA = "android.intent.extra.SOME_DATA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewpromotion);
        getWindow().setSoftInputMode(
                android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setTitleColor(Color.WHITE);
        Drawable d = Drawable.createFromPath(DisplaySetting.PathBG);
        this.getWindow().setBackgroundDrawable(d);

        setTitle("View Promotion");

        btnDone = (Button) findViewById(R.id.viewpromotion_done);
        btnCancel = (Button) findViewById(R.id.viewpromotion_cancel);

        btnDone.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                TestAct = true;
                TestAct2 = -1;
                // The intent only carries the extras back through setResult; its ActivityOrderView
                // component does not start anything.
                Intent myIntentload = new Intent(v.getContext(), ActivityOrderView.class);
                Bundle bload = new Bundle();
                bload.putString("MAINUPDATERESP_MSG", "Finished!!!, Data complete");
                myIntentload.putExtras(bload);
                myIntentload.putExtra("key", "OK");
                setResult(Activity.RESULT_OK, myIntentload);
                finish();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                TestAct = false;
                TestAct2 = 0;
                Intent myIntentload = new Intent(v.getContext(), ActivityOrderView.class);
                Bundle bload = new Bundle();
                bload.putString("MAINUPDATERESP_MSG", "Finished!!!, Data complete");
                myIntentload.putExtras(bload);
                myIntentload.putExtra("key", "Cancel");
                setResult(Activity.RESULT_CANCELED, myIntentload);
                finish();
            }
        });

    }

}
