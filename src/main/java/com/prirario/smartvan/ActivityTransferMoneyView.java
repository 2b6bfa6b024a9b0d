/*
 * Shows one transfer-money document header for editing and routes the user back to the list or on
 * to its detail lines. onCreate fills the widgets, then reads the shared static
 * TransferMoney.Header. The button handlers copy the widgets back into that header and save it
 * only while the document is unsynced (SyncStatus 0) and has DocStatus "N". Show_Bank must run
 * before Show_TransferMoneyView, because the latter walks cBank to select the saved bank. Each
 * navigation button disables all three buttons, starts the next screen and finishes this one.
 */
package com.prirario.smartvan;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

public class ActivityTransferMoneyView extends AppCompatActivity {


    /**
     * Result keeps the boolean returned by the last TransferMoney.Update_Header call.
     * Loaded_OnCreate is false when _mode_viewonly is initialised from it.
     */
    private Boolean Result = false, Loaded_OnCreate = false;


    private TextView tvDocNo;
    private TextView tvDocDate;
    private TextView tvNetTotal;
    private TextView tvTransferTotal;
    private EditText edittextTransferNo;
    private TextView tvTransferDate;
    private ImageButton imageButtonDate;
    private Spinner spinnerBank;
    private Button buttonBack;
    private Button buttonDetail;
    private Button buttonAdd;
    private EditText edittextNote;

    // Variable used with Calendar Control
    private final int DATE_DIALOG_ID = 0;

    /**
     * Date parts behind tvTransferDate and the date picker; xMonth is 0-based as in Calendar.
     */
    private int xYear;
    private int xMonth;
    private int xDay;
    /**
     * Bank code of the spinner row last selected, or the header's code after
     * Show_TransferMoneyView; Update_Header stores "-2" as an empty code.
     */
    private String Selected_BankCode = "";

    /**
     * Bank list behind the spinner, handed to startManagingCursor in Show_Bank so the activity
     * manages its lifecycle.
     */
    private Cursor cBank = null;
    private Cursor cHeader = null;

    /**
     * Non-null only while the window is attached; it holds the keyguard disabled until
     * onDetachedFromWindow re-enables it.
     */
    private KeyguardManager.KeyguardLock keyguardLock = null;


    /**
     * True when the document already has detail lines; onCreate sets it from
     * TransferMoney.Exist_Detail and uses it to pick which button to hide.
     */
    private Boolean _mode_viewonly = Loaded_OnCreate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RBS.changeLang(RBS.Language,this);
        RBS.CheckPixelCreen(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setTitleColor(Color.WHITE);
        setTitle(getString(R.string.TransferMoney));
        setContentView(R.layout.transfermoneyview);
        // Defaults the date parts to today; Show_TransferMoneyView later overwrites the shown text
        // with the header's TransferDate.
        Calendar c = Calendar.getInstance();
        xYear = c.get(Calendar.YEAR);
        xMonth = c.get(Calendar.MONTH);
        xDay = c.get(Calendar.DAY_OF_MONTH);
        bindWidgets();
        setWidgetsListener();
        DisplayDate();
        Show_Bank();
        // Reloads TransferMoney.Header by its current DocNo, so DocNo must already be set by the
        // calling screen.
        Show_TransferMoneyView();
        _mode_viewonly = TransferMoney.Exist_Detail(this,TransferMoney.Header.DocNo);
        // Unsynced "N" document: hide Add when details exist, otherwise hide Detail. Unsynced with
        // another status: always hide Add, and hide Detail when there are no details. Synced: only
        // Add is hidden.
        if (TransferMoney.Header.SyncStatus.shortValue() == 0) {
            if (TransferMoney.Header.DocStatus.toUpperCase().equals("N")) {
                if (_mode_viewonly) {
                    buttonAdd.setVisibility(View.GONE);
                } else {
                    buttonDetail.setVisibility(View.GONE);
                }
            } else {
                buttonAdd.setVisibility(View.GONE);
                if (!_mode_viewonly) {
                    buttonDetail.setVisibility(View.GONE);
                }
            }
        } else {
            buttonAdd.setVisibility(View.GONE);
        }
    }

    private void bindWidgets() {
        tvDocNo = (TextView) findViewById(R.id.textViewDocNo);
        tvDocDate = (TextView) findViewById(R.id.textViewDocDate);
        tvNetTotal = (TextView) findViewById(R.id.textViewNetTotal);
        tvTransferTotal = (TextView) findViewById(R.id.textViewTransferTotal);
        edittextTransferNo = (EditText) findViewById(R.id.edittextTransferNo);
        tvTransferDate = (TextView) findViewById(R.id.textViewTransferDate);
        imageButtonDate = (ImageButton) findViewById(R.id.imageButtonDate);
        spinnerBank = (Spinner) findViewById(R.id.spinnerBank);
        buttonBack = (Button) findViewById(R.id.buttonBack);
        buttonDetail = (Button) findViewById(R.id.buttonDetail);
        buttonAdd = (Button) findViewById(R.id.buttonAdd);
        edittextNote = (EditText) findViewById(R.id.edittextNote);
    }

    /**
     * All handlers go through the shared TransferMoney.Header. The buttons stay disabled after a
     * click because the activity finishes right away.
     */
    private void setWidgetsListener() {
        buttonBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disablebtn();
                if (TransferMoney.Header.SyncStatus.shortValue() == 0) {
                    if (TransferMoney.Header.DocStatus.toUpperCase().equals("N")) {
                        // Saves the edited fields before leaving; Check_Header then runs on the
                        // same DocNo, also only for unsynced "N" documents.
                        Update_Header();
                        TransferMoneyLogic.Check_Header(ActivityTransferMoneyView.this, TransferMoney.Header.DocNo);
                    }
                }
                final Intent myIntent = new Intent(ActivityTransferMoneyView.this, ActivityTransferMoney.class);
                startActivityForResult(myIntent, 0);
                finish();
            }
        });
        buttonDetail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disablebtn();
                if (TransferMoney.Header.SyncStatus.shortValue() == 0) {
                    if (TransferMoney.Header.DocStatus.toUpperCase().equals("N")) {
                        Update_Header();
                    }
                }
                final Intent myIntent = new Intent(ActivityTransferMoneyView.this, ActivityTransferMoneyDetail.class);
                startActivityForResult(myIntent, 0);
                finish();
            }
        });
        // Same flow as Detail: save if still editable, then open the detail screen.
        buttonAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disablebtn();
                if (TransferMoney.Header.SyncStatus.shortValue() == 0) {
                    if (TransferMoney.Header.DocStatus.toUpperCase().equals("N")) {
                        Update_Header();
                    }
                }
                final Intent myIntent = new Intent(ActivityTransferMoneyView.this, ActivityTransferMoneyDetail.class);
                startActivityForResult(myIntent, 0);
                finish();
            }
        });
        imageButtonDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDialog(DATE_DIALOG_ID);
            }
        });
        spinnerBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The spinner's items are rows of cBank, so the selected item is a Cursor positioned
            // on that row, and BankCode is read from it.
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long log) {
                Selected_BankCode = "";
                Cursor c = (Cursor) parent.getItemAtPosition(pos);
                Selected_BankCode = c.getString(c.getColumnIndex("BankCode"));
                Log.i("INFO", "Selected_BankCode : " + Selected_BankCode);
            }

            public void onNothingSelected(AdapterView arg0) {
            }
        });
    }

    /**
     * Errors are shown and logged, not rethrown; cBank may then stay null.
     */
    private void Show_Bank() {

        try {
            // Position 0 is selected first so a bank code is set even before
            // Show_TransferMoneyView chooses the saved one.
            cBank = null;
            startManagingCursor(cBank = TransferMoney.Select_Bank(this));
            String[] from = new String[]{"BankName"};
            int[] to = new int[]{android.R.id.text1};
            SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, cBank, from, to);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerBank.setAdapter(adapter);
            spinnerBank.setSelection(0);
        } catch (Exception e) {
            Function.Msg(this, "ERROR", "Show_Bank : " + e.toString());
            Log.e("ERROR", "Show_Bank : " + e.toString());
            e.printStackTrace();
        }
    }

    private void Show_TransferMoneyView() {

        // Buttons are off while loading and re-enabled in finally, even after an error.
        disablebtn();

        try {
            TransferMoney.Get_Header(this,TransferMoney.Header.DocNo);

            tvDocNo.setText(TransferMoney.Header.DocNo);
            tvDocDate.setText(TransferMoney.Header.DocDate);
            tvNetTotal.setText(TransferMoney.Header.NetTotal.toString());
            tvTransferTotal.setText(TransferMoney.Header.TransferTotal.toString());
            edittextTransferNo.setText(TransferMoney.Header.TransferNo);
            tvTransferDate.setText(TransferMoney.Header.TransferDate);
            edittextNote.setText(TransferMoney.Header.Note);

            // Seeds the selection with the stored code, so it is kept even when no spinner row
            // matches it.
            Selected_BankCode = TransferMoney.Header.BankCode;
            cBank.moveToFirst();
            // Reads the code at row i before advancing, so i is the spinner position of that code.
            // Example: a match on the third row selects position 2. With no match, the selection
            // from Show_Bank stays.
            for (int i = 0; i < cBank.getCount(); i++) {
                String tempCode = cBank.getString(cBank.getColumnIndex("BankCode"));
                cBank.move(1);
                if (TransferMoney.Header.BankCode.equals(tempCode)) {
                    spinnerBank.setSelection(i);
                    break;
                }
            }


        } catch (Exception ex) {
            Function.Msg(this, "ERROR", "Show_TransferMoneyView : " + ex.toString());
            Log.e("ERROR", "Show_TransferMoneyView : " + ex.toString());
            ex.printStackTrace();
        } finally {
            enablebtn();
        }
    }

    /**
     * Copies the on-screen values into TransferMoney.Header and persists it. The transfer date is
     * saved as the displayed text, in DisplayDate's format.
     */
    private void Update_Header() {

        try {
            Log.i("BB", "Update_Header");


            TransferMoney.Header.TransferNo = edittextTransferNo.getText().toString();
            TransferMoney.Header.TransferDate = tvTransferDate.getText().toString();
            if (Selected_BankCode.equals("-2")) {
                TransferMoney.Header.BankCode = "";
            } else {
                TransferMoney.Header.BankCode = Selected_BankCode;
            }
            TransferMoney.Header.Note = edittextNote.getText().toString();
            // Resets the header to unsynced before writing.
            TransferMoney.Header.SyncStatus = 0;

            Result = TransferMoney.Update_Header(this, TransferMoney.Header.DocNo);


        } catch (Exception ex) {
            Function.Msg(this, "ERROR", "ActivityTransferMoneyView.Update_Header : " + ex.toString());
            Log.e("ERROR", "ActivityTransferMoneyView.Update_Header : " + ex.toString());
            ex.printStackTrace();
        }
    }

    private void disablebtn() {
        buttonBack.setEnabled(false);
        buttonDetail.setEnabled(false);
        buttonAdd.setEnabled(false);
    }

    private void enablebtn() {
        buttonBack.setEnabled(true);
        buttonDetail.setEnabled(true);
        buttonAdd.setEnabled(true);
    }

    /**
     * Formats as year/month/day without zero padding; month index 0 shows as 1, and day 5 shows as
     * 5, not 05.
     */
    private void DisplayDate() {
        tvTransferDate.setText(new StringBuilder()
                .append(xYear).append("/").append(xMonth + 1)
                .append("/").append(xDay).append(""));
    }

    /**
     * Stores the picked date and refreshes the label. Only the label changes here; the header gets
     * the date in Update_Header.
     */
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            xYear = selectedYear;
            xMonth = selectedMonth;
            xDay = selectedDay;

            DisplayDate();
        }
    };

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, pickerListener, xYear,
                        xMonth, xDay);

        }
        return null;
    }

    /**
     * While this window is attached, the lock screen is disabled through the legacy KeyguardLock
     * API.
     */
    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        keyguardLock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
        keyguardLock.disableKeyguard();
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
        // Requests garbage collection before the normal teardown.
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }

}
