/*
 * Shows the lines of the return document held in the shared Return.Header and lets the user pick a
 * line, then add, edit or delete one, or go back to the return view. A tap on a list row stores
 * Selected_Seq and Selected_ItemCode, and Edit and Delete refuse to run until one is set. A delete
 * runs through a confirm dialog: it loads the row into Return.Detail, removes it through
 * ReturnLogic, updates the header, renumbers the remaining rows with Sort_ReturnDetail and reloads
 * the list. The Add, Edit and Done buttons each start another activity and finish this one. The
 * editing buttons are hidden unless the return's status is "N".
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class ActivityReturnDetail extends AppCompatActivity {
    /**
     * Cursor behind the list, replaced on each Show_ReturnDetail and handed to startManagingCursor
     * so the activity manages it.
     */
    private Cursor cDetail = null;
    /**
     * The buttons are static so the static disablebtn and enablebtn can reach them; bindWidgets
     * reassigns them on every onCreate.
     */
    private static Button mDoneButton;
    private static Button mAddButton;
    private static Button mEditButton;
    private static Button mDeleteButton;
    private ListView mDetailListView;
    private TextView mReturnNoTextView;
    private TextView mItemDescTextView;

    /**
     * Set by a list tap; an empty item code means no row is chosen, which Edit and Delete reject.
     * A delete resets them to 0 and "".
     */
    private Integer Selected_Seq = 0;
    private String Selected_ItemCode = "";
    private Boolean Loaded_OnCreate = false;
    /**
     * Lock taken in onAttachedToWindow, kept so onDetachedFromWindow can re-enable the keyguard.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RBS.changeLang(RBS.Language, this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setTitleColor(Color.WHITE);
        // The title reads the return number from the shared header, so Return.Header must already
        // be loaded when this activity starts.
        setTitle(getString(R.string.ReturnDetail) + " " + Return.Header.ReturnNo);
        RBS.CheckPixelCreen(this);
        setContentView(R.layout.returndetail);

        bindWidgets();
        setWidgetsListener();

        // The number is set but hidden, because the title already shows it.
        mReturnNoTextView.setText("Document Number: " + Return.Header.ReturnNo);
        mReturnNoTextView.setVisibility(View.GONE);

        Show_ReturnDetail();

        // The status compare ignores case, so "n" also keeps the buttons. Any other status leaves
        // only Done.
        if (!Return.Header.ReturnStatus.toUpperCase().equals("N")) {
            mAddButton.setVisibility(View.GONE);
            mEditButton.setVisibility(View.GONE);
            mDeleteButton.setVisibility(View.GONE);
        }

        Log.i("INFO", "ActivityReturnDetail onCreate : 3");
        Loaded_OnCreate = true;
    }

    /**
     * Binds the layout widgets to their fields.
     */
    private void bindWidgets() {
        mDoneButton = (Button) findViewById(R.id.buttonDone);
        mAddButton = (Button) findViewById(R.id.buttonAddSKU);
        mEditButton = (Button) findViewById(R.id.buttonEditSKU);
        mDeleteButton = (Button) findViewById(R.id.buttonDeleteSKU);
        mDetailListView = (ListView) findViewById(R.id.listviewDetail);
        mReturnNoTextView = (TextView) findViewById(R.id.textViewReturnNo);
        mItemDescTextView = (TextView) findViewById(R.id.textViewItemDesc);
    }

    /**
     * Sets Click listeners for the widget clicked.
     */
    private void setWidgetsListener() {
        mDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All buttons are disabled first so a second tap cannot start the next activity
                // twice.
                disablebtn();
                Intent myIntent = new Intent(ActivityReturnDetail.this, ActivityReturnView.class);
                ActivityReturnDetail.this.startActivityForResult(myIntent, 0);
                ActivityReturnDetail.this.finish();
            }
        });

        mAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disablebtn();
                Intent myIntent = new Intent(ActivityReturnDetail.this, ActivityReturnAdd.class);
                ActivityReturnDetail.this.startActivityForResult(myIntent, 0);
                ActivityReturnDetail.this.finish();
            }
        });

        mEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disablebtn();
                // Each failed check re-enables the buttons before returning, because disablebtn
                // has already run. A SyncStatus of 1 blocks editing.
                if (Return.Header.SyncStatus == 1) {
                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption), ActivityReturnDetail.this);
                    enablebtn();
                    return;
                }

                if (!Return.Header.ReturnStatus.toUpperCase().equals("N")) {
                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption), ActivityReturnDetail.this);
                    enablebtn();
                    return;
                }

                if (Selected_ItemCode.equals("")) {
                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidItemData), ActivityReturnDetail.this);
                    enablebtn();
                    return;
                }
                // The chosen line goes to ActivityReturnEdit through the shared Return.Detail
                // fields, not through intent extras.
                Return.Detail.ReturnNo = Return.Header.ReturnNo;
                Return.Detail.Seq = Selected_Seq;
                Return.Detail.ItemCode = Selected_ItemCode;
                Intent myIntent = new Intent(ActivityReturnDetail.this, ActivityReturnEdit.class);
                ActivityReturnDetail.this.startActivityForResult(myIntent, 0);
                ActivityReturnDetail.this.finish();
            }
        });

        mDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete does not disable the buttons, so these checks return without calling
                // enablebtn.
                if (Return.Header.SyncStatus == 1) {
                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption), ActivityReturnDetail.this);
                    return;
                }

                if (!Return.Header.ReturnStatus.toUpperCase().equals("N")) {
                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption), ActivityReturnDetail.this);
                    return;
                }

                if (Selected_ItemCode.equals("")) {
                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidItemData), ActivityReturnDetail.this);
                    return;
                }

                // The last remaining item cannot be deleted
                if (DBAdapter.CountRecordReturnDetail(ActivityReturnDetail.this, Return.Header.ReturnNo) == 1) {
                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption), ActivityReturnDetail.this);
                    return;
                }

                // This only shows the dialog and returns at once; the delete runs in the dialog's
                // Yes handler.
                ConfirmDialog_Yes_No(ActivityReturnDetail.this, getString(R.string.Message), getString(R.string.Delete) + " " + Selected_ItemCode + "?");

            }
        });

        mDetailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int pos, long arg3) {
                // With a SimpleCursorAdapter, the item at a position is the cursor moved to that
                // row, so the column reads below give the tapped row's values.
                Cursor c = (Cursor) parent.getItemAtPosition(pos);

                //Seq int
                Selected_Seq = c.getInt(c.getColumnIndex("Seq"));
                //ItemCode String
                Selected_ItemCode = c.getString(c.getColumnIndex("ItemCode"));
                //ItemDesc String
                mItemDescTextView.setText(c.getString(c.getColumnIndex("ItemDesc")));

                // Highlighting the row is cosmetic; any exception is swallowed, and the selection
                // stored above still stands.
                try {
                    mDetailListView.requestFocusFromTouch();
                    mDetailListView.setSelector(R.drawable.list_selector);
                    mDetailListView.setSelection(pos);
                    mDetailListView.requestFocus();
                } catch (Exception ex) {

                }
            }
        });
    }

    /**
     * Refresh the List of the return detail list.
     */
    private void Show_ReturnDetail() {
        try {
            cDetail = null;
            // Reloads the lines of the current return. The managed cursor lets the activity handle
            // deactivating and closing it.
            startManagingCursor(cDetail = com.prirario.smartvan.Return.Select_Detail_List(
                    this, Return.Header.ReturnNo));

            // Columns pair with view ids by index, so RefundQtyCS fills R.id.Quantity and
            // RTypeDesc fills R.id.RTypeDesc. SimpleCursorAdapter also needs an _id column in the
            // cursor.
            String[] columns = new String[]{"RunSeq", "ItemCode", "RefundQtyCS", "Amount", "ItemDesc", "RTypeDesc", "Seq"};
            int[] to = new int[]{R.id.RunSeq, R.id.ItemCode, R.id.Quantity, R.id.Amount, R.id.ItemDesc, R.id.RTypeDesc, R.id.Seq};
            SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(
                    this, R.layout.colreturnlistdetail, cDetail, columns, to);
            mDetailListView.setAdapter(mAdapter);

            //Clear ItemDesc
            mItemDescTextView.setText("");

        } catch (Exception ex) {
            // Errors are shown and logged, not rethrown, so the caller goes on.
            Function.Msg(this, "ERROR", "ERROR IN CODE(Show_ReturnDetail)(ReturnView): "
                    + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Show_ReturnDetail)(ReturnView): "
                    + ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * After an item is deleted, renumbers the seq of the remaining return
     * detail records starting from 1.
     */
    private void Sort_ReturnDetail() {
        String temp_ItemCode;
        Boolean Found = false;
        Integer temp_SeqNo;
        Integer NewSeqNo;
        try {
            Cursor cDetailTemp = null;
            // New numbers follow the cursor's row order. For example, rows with Seq 1, 3 and 4
            // left after deleting 2 become 1, 2 and 3 if they come back in that order.
            cDetailTemp = Return.Select_Detail_List_Seq(this, Return.Header.ReturnNo);
            startManagingCursor(cDetailTemp);
            NewSeqNo = 1;
            // Delete runs only when more than one line exists, so at least one row remains here
            // for the do-while to read before it tests moveToNext.
            cDetailTemp.moveToFirst();
            //Loop for record set
            do {
                temp_SeqNo = cDetailTemp.getInt(cDetailTemp.getColumnIndex("Seq"));
                temp_ItemCode = cDetailTemp.getString(cDetailTemp.getColumnIndex("ItemCode"));

                // Each row is found by its old Seq and item code and given the running NewSeqNo.
                Return.Update_Detail_Seq(this, Return.Header.ReturnNo, temp_SeqNo, temp_ItemCode, NewSeqNo);

                NewSeqNo = NewSeqNo + 1;
            } while (cDetailTemp.moveToNext());

        } catch (Exception ex) {
            Function.Msg(this, "ERROR", "Sort_ReturnDetail: " + ex.toString());
            Log.e("ERROR", "Sort_ReturnDetail: " + ex.toString());
            ex.printStackTrace();
        }

    }

    /**
     * Message dialog confirmation of the item to delete
     *
     * @param context the current context of the call
     * @param title   title of the dialog
     * @param message message to show in the dialog
     * @return always true
     */
    public Boolean ConfirmDialog_Yes_No(Context context, String title,
                                        String message) {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle(title);
            alertDialog.setMessage(message);
            alertDialog.setIcon(R.drawable.alerticon);
            alertDialog.setPositiveButton(getString(R.string.Yes),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The Yes button is disabled on the first tap so a quick second tap
                            // cannot repeat the delete.
                            Button b = ((AlertDialog) dialog).getButton(which);
                            b.setEnabled(false);

                            // Loads the chosen row into Return.Detail, whose quantity and return
                            // type code the delete call below needs.
                            Return.Get_Detail(ActivityReturnDetail.this, Return.Header.ReturnNo, Selected_Seq, Selected_ItemCode);

                            ReturnLogic.Delete_ReturnDetail(ActivityReturnDetail.this, Return.Detail.ReturnNo, Return.Detail.Seq, Return.Detail.ItemCode, Return.Detail.ReturnQty, Return.Detail.RTypeCode);
                            // The order matters: delete, update the header, renumber, then reload,
                            // so the list shows the new sequence numbers.
                            ReturnLogic.Update_Return(ActivityReturnDetail.this, Return.Header.ReturnNo);

                            Sort_ReturnDetail();

                            Show_ReturnDetail();
                            // The deleted row no longer exists, so the selection is cleared. Edit
                            // and Delete then report invalid data until another row is tapped.
                            Selected_ItemCode = "";
                            Selected_Seq = 0;

                        }
                    });
            alertDialog.setNegativeButton(getString(R.string.No),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
            alertDialog.show();

        } catch (Exception ex) {
            Function.Msg(this, "ERROR", "ERROR IN CODE(ConfirmDialog_Yes_No)(ActivityReturnList): "
                    + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(ConfirmDialog_Yes_No)(ActivityReturnList): "
                    + ex.toString());
            ex.printStackTrace();
        }
        return true;
    }


    /**
     * Disable the buttons while the event is in process.
     */
    private static void disablebtn() {
        // Static, so it works on whichever buttons the last onCreate bound.
        mDoneButton.setEnabled(false);
        mAddButton.setEnabled(false);
        mEditButton.setEnabled(false);
        mDeleteButton.setEnabled(false);
    }

    /**
     * Enable the buttons functionality.
     */
    private static void enablebtn() {
        mDoneButton.setEnabled(true);
        mAddButton.setEnabled(true);
        mEditButton.setEnabled(true);
        mDeleteButton.setEnabled(true);

        // Repeats the status rule from onCreate, so the editing buttons stay hidden on a return
        // whose status is not "N".
        if (!Return.Header.ReturnStatus.toUpperCase().equals("N")) {
            mAddButton.setVisibility(View.GONE);
            mEditButton.setVisibility(View.GONE);
            mDeleteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        // Uses the KeyguardLock API to turn off the lock screen while this window is attached.
        KeyguardManager keyguardManager = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
        lock.disableKeyguard();
        mKeyguardLock = lock;
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (mKeyguardLock != null) {
            // Re-enables the keyguard on detach, then nulls the field so it is not re-enabled
            // twice.
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //Detect the Back, Menu and Home buttons pressed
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
        // Any other key gets the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Asks for garbage collection before teardown; both calls are only hints to the runtime.
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }
}
