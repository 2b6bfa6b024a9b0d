/*
 * Edits the bill discount of the order whose number is in Order.OrderNo, with all values passing
 * through the static fields of Order and Customer. onCreate loads the header through Show_Discount
 * and locks the inputs unless the order status is "N". OK runs Calculate_Discount, which checks
 * the two entries, writes them to the header and recomputes the order. Only when that returns true
 * does the screen go back to ActivityOrderView. The keyguard is turned off while the window is
 * attached, and the Back, Menu and Home keys are swallowed, so the screen is left only through its
 * two buttons.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Bill discount of the current order (Order.OrderNo), opened from the Summary tab of
 * ActivityOrderView. The user enters a percent and a baht discount; OK stores them on the header,
 * recomputes the order and goes back to ActivityOrderView. Back goes back with no change.
 */
public class ActivityManualDiscount extends AppCompatActivity {
    /**
     * Looked up once in onCreate. The three totals are filled only by Show_Discount, so after a
     * refused OK they still show the values loaded at start.
     */
    TextView iOrderNo, iCustName, iAmount, iBillDisc, iNetTotal;
    EditText etDiscountPercent, etDiscountBaht;
    Button btDiscountOK, btnBack;

    /**
     * Show_Discount runs before the status check, so an order that is no longer new still shows
     * its stored discount while the inputs are disabled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RBS.changeLang(RBS.Language, this);
        RBS.CheckPixelCreen(this);
        setContentView(R.layout.manualdiscount);

        setTitleColor(Color.WHITE);

        // The window background is the image file at DisplaySetting.PathBG.
        final Drawable d = Drawable.createFromPath(DisplaySetting.PathBG);
        getWindow().setBackgroundDrawable(d);

        setTitle(getString(R.string.OrderViewSummary));

        iOrderNo = (TextView) findViewById(R.id.manualdiscount_OrderNo);
        iCustName = (TextView) findViewById(R.id.manualdiscount_CustName);
        iAmount = (TextView) findViewById(R.id.manualdiscount_Amount);
        iBillDisc = (TextView) findViewById(R.id.manualdiscount_BillDisc);
        iNetTotal = (TextView) findViewById(R.id.manualdiscount_NetTotal);
        etDiscountPercent = (EditText) findViewById(R.id.edittextDiscountPercent);
        etDiscountBaht = (EditText) findViewById(R.id.edittextDiscountBaht);
        btDiscountOK = (Button) findViewById(R.id.buttonDiscountOK);
        btnBack = (Button) findViewById(R.id.buttonBack);

        Show_Discount();

        // The discount can be changed only while the order is still new (status "N").
        if (!"N".equals(Order.OrderStatus.toUpperCase())) {
            // With both fields and OK disabled, Back is the only action left and the shown
            // discount is read-only.
            etDiscountPercent.setEnabled(false);
            etDiscountBaht.setEnabled(false);
            btDiscountOK.setEnabled(false);
        }

        btDiscountOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Disabled first so a second tap cannot start another update while this one runs.
                btDiscountOK.setEnabled(false);
                if (Calculate_Discount()) {
                    BackToOrderView();
                } else {
                    // Enabled again only on a refusal or failure, so the user can correct the
                    // entry and retry.
                    btDiscountOK.setEnabled(true);
                }
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Disabled so a second tap cannot start ActivityOrderView twice.
                btnBack.setEnabled(false);
                BackToOrderView();
            }
        });
    }

    /** Loads the header of Order.OrderNo and shows its amount and bill discount. */
    private void Show_Discount() {
        try {
            // GetHeader fills the Order fields that the lines below read, so it must come first.
            Order.GetHeader(this, Order.OrderNo);
            iOrderNo.setText(getString(R.string.DocNo) + " " + Order.OrderNo);
            iCustName.setText(getString(R.string.CustName) + " " + Customer.CustName);
            // Shows the same base amount that Calculate_Discount checks the discount against,
            // which is not NetTotal.
            iAmount.setText(NumberFormat.formatShow(Order.GetNetAmountForBillDiscPer(this, Order.OrderNo), 2));
            etDiscountPercent.setText(Order.DiscPer.toString());
            etDiscountBaht.setText(Order.DiscBaht.toString());
            // Shown as the percent amount plus the baht amount: 10% of 1000 plus 50 baht shows
            // 150.00.
            iBillDisc.setText(NumberFormat.formatShow(Order.DiscPerAmt + Order.DiscBaht, 2));
            iNetTotal.setText(NumberFormat.formatShow(Order.NetTotal, 2));
        } catch (Exception ex) {
            Function.Msg(this, "ERROR", "ERROR IN CODE(Show_Discount)(ActivityManualDiscount): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE Show_Discount(ActivityManualDiscount): " + ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Checks the percent and baht discounts against the amount the bill discount applies to,
     * stores them on the header and recomputes the order. An empty field counts as 0. Returns
     * false when an entry is refused or the work fails.
     */
    private boolean Calculate_Discount() {
        try {
            Double disc_per = 0.0;
            Double disc_baht = 0.0;
            // A non-numeric entry such as "abc" makes parseDouble throw. The catch below then
            // shows the error and returns false, so OK is enabled again.
            if (etDiscountPercent.getText().toString().equals("")) { disc_per = 0.0; } else { disc_per = Double.parseDouble(etDiscountPercent.getText().toString()); }
            if (etDiscountBaht.getText().toString().equals("")) { disc_baht = 0.0; } else { disc_baht = Double.parseDouble(etDiscountBaht.getText().toString()); }

            // The percent is taken of the lines' net amount that bill discounts apply to.
            Double Amount = Order.GetNetAmountForBillDiscPer(this, Order.OrderNo);
            // Example: with Amount 1000, percent 10 and baht 50, disc_per_amt is 100 and
            // TotalDiscount is 150.
            Double disc_per_amt = Amount * (disc_per / 100);
            Double TotalDiscount = disc_per_amt + disc_baht;

            // The checks run in this order and stop at the first failure, so only one message is
            // shown per tap and nothing is written.
            if (disc_per < 0 || disc_baht < 0) {
                DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidAmountData), ActivityManualDiscount.this);
                return false;
            }
            if (disc_per > 100) {
                DialogClass.alertbox(getString(R.string.Message), getString(R.string.DiscountOverPer), ActivityManualDiscount.this);
                return false;
            }
            // A total equal to Amount passes: 10% and 900 baht on 1000 gives exactly 1000 and is
            // accepted, while 950 baht would give 1050 and be refused.
            if (TotalDiscount > Amount) {
                DialogClass.alertbox(getString(R.string.Message), getString(R.string.OverDiscount), ActivityManualDiscount.this);
                return false;
            }

            // Update_Order reads the header again, so the two entries are stored first.
            Order.GetHeader(this, Order.OrderNo);
            Order.DiscPer = disc_per;
            Order.DiscPerAmt = disc_per_amt;
            Order.DiscBaht = disc_baht;
            // Takes only the Context, so it relies on the three Order fields set just above.
            DBAdapter.UpdateHeaderBillDisc(this);

            // The order is recomputed the same way ActivityOrderDetail does after a change.
            boolean iUseDiscount = false;
            // A setting of "1" or the other listed value uses Update_Order. A setting of "2" uses
            // the discount variant only for a customer whose Value2 is "DC". Any other setting
            // always uses the discount variant.
            if (RBS.NoUse_Manual_Discount.equals("1") || RBS.NoUse_Manual_Discount.equals("6hNN6qcrlzI=")) {//1=not use manual discount
                iUseDiscount = false;
            } else if (RBS.NoUse_Manual_Discount.equals("2")) {//2=depends on the customer
                iUseDiscount = "DC".equals(Customer.Value2);
            } else {
                iUseDiscount = true;
            }
            if (iUseDiscount) {
                OrderLogic.Update_Order_UseDiscount(this);
            } else {
                OrderLogic.Update_Order(this);
            }
            return true;
        } catch (Exception ex) {
            Function.Msg(this, "ERROR", "ERROR IN CODE(Calculate_Discount)(ActivityManualDiscount): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE Calculate_Discount(ActivityManualDiscount): " + ex.toString());
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Opens a fresh ActivityOrderView, then finish() drops this screen from the stack so Back
     * there does not return here.
     */
    private void BackToOrderView() {
        DisplaySetting.BackMenu(ActivityManualDiscount.this);
        Intent myIntent = new Intent(ActivityManualDiscount.this, ActivityOrderView.class);
        startActivityForResult(myIntent, 0);
        finish();
    }

    /**
     * Kept so the lock taken on attach can be re-enabled on detach.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onAttachedToWindow() {
        // The keyguard stays off for as long as this window is attached.
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");

        lock.disableKeyguard();
        mKeyguardLock = lock;
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Re-enables the keyguard and clears the field, so a repeated detach does nothing.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, Menu and Home only show a toast and are consumed. All other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
