/*
 * Turns every line of one invoice into a single return document, shows its totals, and finishes it
 * as a credit-note payment or hands it to a print-confirm screen. All state passes through static
 * holders (Return.Header, Return.Detail, Sales, Payment, Customer, RBS) rather than through
 * instance fields or intent results. onCreate builds the return with Create_Return_All and only
 * then calls Show_ReturnView, which reloads the header by the same Return.Header.ReturnNo. The
 * Back button deletes the return that was just built and goes back to invoice selection. Print
 * either writes the payment records through SavePayment and marks the return "P", or leaves that
 * work to PrintConfirmReturn.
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class ActivityReturnAllView extends AppCompatActivity {

    /**
     * Set to true only as the last step of onCreate, so it stays false if any earlier step throws
     * out of onCreate.
     */
    private Boolean Loaded_OnCreate = false;
    /**
     * The buttons are enabled and disabled together by disablebtn and enablebtn.
     */
    private Button mBackButton;
    private Button mDetailButton;
    private Button mPrintButton;
    private TextView mReturnNo;
    private TextView mReturnDate;
    private TextView mCustNo;
    private TextView mCustName;
    private TextView mCustAddress;
    private TextView mInvRef;
    private TextView mTotalAmount;
    private TextView mBillDiscount;
    private TextView mSubTotal;
    private TextView mVatTotal;
    private TextView mNetTotal;
    /**
     * Both values are read from the launching intent in onCreate; they tie every detail row to its
     * source invoice and pick which invoice rows and header are copied.
     */
    private String INVOICE_NO = "";
    private String INVOICE_DATE = "";
    /**
     * Holds the outcome of the most recent return save or update in Create_Return_All; each call
     * overwrites the last.
     */
    private Boolean Result;
    /**
     * Holds the lock taken in onAttachedToWindow so onDetachedFromWindow can re-enable the
     * keyguard exactly once.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is applied before setContentView so the layout and title strings load in
        // the selected locale.
        RBS.changeLang(RBS.Language,ActivityReturnAllView.this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setTitleColor(Color.WHITE);
        setTitle(getString(R.string.ReturnView));
        RBS.CheckPixelCreen(this);
        setContentView(R.layout.returnallview);
			/*---invoice no and date passed by the calling screen---*/
        INVOICE_NO = getIntent().getExtras().getString("INVOICE_NO");
        INVOICE_DATE = getIntent().getExtras().getString("INVOICE_DATE");
        Log.i("BB","INVOICE_NO : " + INVOICE_NO);
        Log.i("BB","INVOICE_DATE : " + INVOICE_DATE);

        // Widgets must be bound before listeners are attached, and both before Show_ReturnView
        // writes into the text views.
        bindWidgets();
        setWidgetsListener();
        // The return must be created before it is shown, because Show_ReturnView reloads the
        // header by Return.Header.ReturnNo.
        Create_Return_All();
        Show_ReturnView();

        Loaded_OnCreate = true;
    }

    private void bindWidgets() {
        mBackButton = (Button) findViewById(R.id.buttonBack);
        mDetailButton = (Button) findViewById(R.id.buttonDetail);
        mPrintButton = (Button) findViewById(R.id.buttonPrint);
        mReturnNo = (TextView) findViewById(R.id.textViewReturnNo);
        mReturnDate = (TextView) findViewById(R.id.textViewReturnDate);
        mCustNo = (TextView) findViewById(R.id.textViewCustNo);
        mCustName = (TextView) findViewById(R.id.textViewCustName);
        mCustAddress = (TextView) findViewById(R.id.textViewCustAddress);
        mInvRef = (TextView) findViewById(R.id.textViewInvoiceRef);
        mTotalAmount = (TextView) findViewById(R.id.textViewTotalAmount);
        mBillDiscount = (TextView) findViewById(R.id.textViewBillDiscount);
        mSubTotal = (TextView) findViewById(R.id.textViewSubTotal);
        mVatTotal = (TextView) findViewById(R.id.textViewVatTotal);
        mNetTotal = (TextView) findViewById(R.id.textViewNetTotal);
    }

    private void setWidgetsListener() {
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buttons are disabled first so a second tap cannot run the deletes again while
                // this handler is still working.
                disablebtn();
                Sales.GetSales(ActivityReturnAllView.this, Sales.SalesNo);
                // Detail rows are deleted before their header, so no detail is left pointing at a
                // missing header.
                Return.Delete_Detail	(ActivityReturnAllView.this, Return.Header.ReturnNo);
                Return.Delete_Header	(ActivityReturnAllView.this, Return.Header.ReturnNo);
                // After the return is removed, the last remaining return number for this sales
                // session is looked up and saved back on the sales record. The final GetSales then
                // reloads Sales with that value.
                Sales.Get_LastReturnNoBySales(ActivityReturnAllView.this);
                Sales.Update_ReturnNoBySales (ActivityReturnAllView.this, Sales.SalesNo, Sales.CurrentReturnNo);
                Sales.GetSales(ActivityReturnAllView.this, Sales.SalesNo);
                Intent myIntent = new Intent(ActivityReturnAllView.this, ActivityReturnAllSelectInvoice.class);
                startActivityForResult(myIntent, 0);
                // The screen finishes right after starting the next one, so the back stack holds
                // only the invoice selection screen.
                finish();
            }
        });
        mDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detail opens on top of this screen without finishing it, so the user comes back
                // to the same return.
                Intent	myIntent = new Intent(ActivityReturnAllView.this, ActivityReturnAllDetail.class);
                startActivityForResult(myIntent, 0);
            }
        });
        mPrintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disablebtn();
                Log.i("RBS.UsePrinter=",""+RBS.UsePrinter);
                // Any UsePrinter value other than 1 settles the return here with no printing; a
                // value of 1 sends it to the print branch below.
                if(RBS.UsePrinter != 1){
                    Log.i("SavePayment","SavePayment");
                    // This local Result shadows the field of the same name; the payment is for the
                    // header's NetTotal.
                    Boolean Result = SavePayment(ActivityReturnAllView.this, Return.Header.NetTotal);
                    if(!Result){
                        enablebtn();
                        // On failure the buttons are enabled again so the user can retry, and
                        // nothing below runs.
                        Function.Msg(ActivityReturnAllView.this, "ERROR", "Cannot create payment ");
                        return;
                    }
                    Log.i("end SavePayment","end SavePayment");
                    Result = false;
                    // The payment is marked "P" only after all of its rows have been saved; the
                    // return is marked "P" only if that update succeeds.
                    Result = DBAdapter.UpdatePaymentStatus(ActivityReturnAllView.this, Payment.PaymentNo,"P");
                    if(Result){
                        Return.Header.ReturnStatus = "P";
                        Return.Update_ReturnStatus	(ActivityReturnAllView.this, Return.Header.ReturnNo,Return.Header.ReturnStatus);
                        // The sales plan is updated under "Refund" only when both the payment and
                        // the return reach status "P".
                        SalesPlanLogic.Update_SalesPlan(ActivityReturnAllView.this, "Refund");
                    }else{
                        // If the payment status update failed and the return is still "N", the new
                        // payment is deleted so no half-finished payment stays linked to an open
                        // return.
                        if(Return.Header.ReturnStatus.toUpperCase().equals("N")){
                            PaymentLogic.DeletePayment(ActivityReturnAllView.this, Payment.PaymentNo, Payment.PaymentStatus);
                        }
                    }

                    // Returns started from Audit or CustomerMenu go back to the customer return
                    // list; all others go to the general return list.
                    if(RBS.From.equals("Audit") || RBS.From.equals("CustomerMenu") ){
                        DisplaySetting.BackMenu(ActivityReturnAllView.this);
                        Intent	myIntent = new Intent(ActivityReturnAllView.this, ActivityReturnCustomerList.class);
                        startActivityForResult(myIntent, 0);
                        finish();
                    }else{
                        DisplaySetting.BackMenu(ActivityReturnAllView.this);
                        Intent	myIntent = new Intent(ActivityReturnAllView.this, ActivityReturnList.class);
                        startActivityForResult(myIntent, 0);
                        finish();
                    }
                }else{	Log.i("rbs.print=1","ActivityPrintReturn");
                    // UsePrinterName values 0 and 1 both open PrintConfirmReturn and finish this
                    // screen. Value 2 stays here and only re-enables the buttons.
                    if(RBS.UsePrinterName == 0){
                        DisplaySetting.BackMenu(ActivityReturnAllView.this);
                        Intent	myIntent = new Intent(ActivityReturnAllView.this, PrintConfirmReturn.class);
                        startActivityForResult(myIntent, 0);
                        finish();
                    }else if(RBS.UsePrinterName == 1){
                        DisplaySetting.BackMenu(ActivityReturnAllView.this);
                        Intent	myIntent = new Intent(ActivityReturnAllView.this, PrintConfirmReturn.class);
                        startActivityForResult(myIntent, 0);
                        finish();
                    }else if(RBS.UsePrinterName == 2){
                        enablebtn();
                    }
                }
            }
        });

    }
    /**
     * Builds one return detail row for each row of the invoice detail, then updates the return
     * header with totals from that loop and from the invoice header. Any exception is shown as a
     * message and logged, and onCreate then goes on to Show_ReturnView.
     */
    private  void Create_Return_All(){
        Double SumAmount, SumDiscount, ItemDisc, AvgGroupDisc, AvgCustDisc, AvgShopTypeDisc;
        Double AvgDiscPer,AvgDiscBaht;
        Double TotalAvgLineDisc, Amount,NetAmount;
        Integer RunSeq;
        String RTypeCode;
        Cursor cDetail, cHeader;

        try{
            // Return.New_Return creates the return header. If it returns false, no detail rows or
            // header update are written.
            Result = ReturnLogic.New_Return(this);

            if(Result){
                // One return type code is fetched here and shared by every detail row of this
                // return.
                RTypeCode	= Return.Get_ReturnTypeCode_Increment(this, 1);
                RunSeq  	= 1;
                SumAmount 	= 0.0;
                SumDiscount = 0.0;
                cDetail 	= Return.Select_Invoice_Detail(this, INVOICE_NO);

                // The activity manages the cursor's lifecycle, so it is not closed here.
                startManagingCursor(cDetail);
                if(cDetail.getCount() > 0){
                    if(cDetail.moveToFirst()){
                        do{
                            Log.i("BB","RunSeq : " + RunSeq);
                            ItemDisc 		= cDetail.getDouble	(cDetail.getColumnIndexOrThrow("ItemDisc"	));
                            AvgGroupDisc 	= cDetail.getDouble	(cDetail.getColumnIndexOrThrow("AvgGroupDisc"	));
                            AvgCustDisc 	= cDetail.getDouble	(cDetail.getColumnIndexOrThrow("AvgCustDisc"	));
                            AvgShopTypeDisc = cDetail.getDouble	(cDetail.getColumnIndexOrThrow("AvgShopTypeDisc"	));
                            AvgDiscPer 		= cDetail.getDouble(cDetail.getColumnIndexOrThrow("AvgDiscPer"));
                            AvgDiscBaht 	= cDetail.getDouble(cDetail.getColumnIndexOrThrow("AvgDiscBaht"));
                            // A line's discount is the sum of its six discount columns. For
                            // example, item 5, group 2, customer 0, shop type 1, percent 0.5 and
                            // baht 1.5 give a line discount of 10.
                            TotalAvgLineDisc= ItemDisc + AvgGroupDisc + AvgCustDisc + AvgShopTypeDisc + AvgDiscPer + AvgDiscBaht;
                            Amount 			= cDetail.getDouble(cDetail.getColumnIndexOrThrow("Amount"));
                            // The line's net amount equals its gross amount; the line discount is
                            // kept apart in AvgDiscBaht and added into SumDiscount for the header.
                            NetAmount 		= Amount;
                            SumAmount 		= SumAmount + Amount;
                            SumDiscount 	= SumDiscount + TotalAvgLineDisc;

                            // Each detail is saved as a new row rather than an update.
                            Return.Detail.IsRecord 	 = false;
                            Return.Detail.ReturnNo 	 = Return.Header.ReturnNo;
                            Return.Detail.Seq 		 = RunSeq;
                            Return.Detail.ItemCode	 = cDetail.getString	(cDetail.getColumnIndexOrThrow("ItemCode"));
                            Return.Detail.RTypeCode	 = RTypeCode;
                            Return.Detail.PackSize	 = 1;
                            // The return quantity copies the invoice's OrderQty, so the whole
                            // ordered quantity of each line is returned, with PackSize fixed at 1.
                            Return.Detail.ReturnQty  = cDetail.getInt(cDetail.getColumnIndexOrThrow("OrderQty"));
                            Return.Detail.UnitCode	 = cDetail.getString(cDetail.getColumnIndexOrThrow("UnitCode"));
                            Return.Detail.UnitFactor = cDetail.getDouble(cDetail.getColumnIndexOrThrow("UnitFactor"));
                            Return.Detail.Price		 = cDetail.getDouble(cDetail.getColumnIndexOrThrow("Price"));
                            Return.Detail.Amount	 = Amount;
                            Return.Detail.VatAmount	 = cDetail.getDouble(cDetail.getColumnIndexOrThrow("VatAmount"));
                            Return.Detail.NetAmount	 = NetAmount;
                            Return.Detail.RefInvNo   = INVOICE_NO;
                            Return.Detail.RefInvDate = INVOICE_DATE;
                            Return.Detail.AvgDiscBaht= TotalAvgLineDisc;
                            Log.i("byDD","Save_Detail>>Return.Detail.AvgDiscBaht="+Return.Detail.AvgDiscBaht+",TotalAvgLineDisc="+TotalAvgLineDisc);
                            Result = Return.Save_Detail(this);
                            // Sequence numbers start at 1 and rise by one per invoice row, in
                            // cursor order.
                            RunSeq = RunSeq + 1;
                        }while(cDetail.moveToNext());
                    }
                }

                // Reloads the stored header into Return.Header before only some of its fields are
                // overwritten below.
                Return.Get_Header(this, Return.Header.ReturnNo);

                cHeader = Return.Select_Invoice_Header(this, INVOICE_NO);
                startManagingCursor(cHeader);
                if(cHeader.getCount() > 0){
                    if(cHeader.moveToFirst()){
                        Return.Header.InvNumber = INVOICE_NO;
                        Return.Header.DiscPerAmt= 0.0;
                        Return.Header.DiscPer   = 0.0;
                        // The invoice's discounts are carried as one baht amount (SumDiscount),
                        // and the percentage fields are zeroed.
                        Return.Header.DiscBaht  = SumDiscount;
                        Return.Header.TotalAmount = SumAmount;
                        // TotalAmount is the sum of the copied lines. SubTotal, VatTotal and
                        // NetTotal come straight from the invoice header and are not recalculated
                        // from the details.
                        Return.Header.SubTotal	  = cHeader.getDouble(cHeader.getColumnIndexOrThrow("TotalAfterDisc"));
                        Return.Header.VatTotal    = cHeader.getDouble(cHeader.getColumnIndexOrThrow("VatTotal"));
                        Return.Header.NetTotal	  = cHeader.getDouble(cHeader.getColumnIndexOrThrow("NetTotal"));
                        Return.Header.SyncStatus  = (short) 0;
                        Log.i("byDD","ActivityReturnAllView>>Select_Invoice_Header>>Return.Header.DiscBaht="+Return.Header.DiscBaht+",SumDiscount="+SumDiscount);
                        Result = Return.Update_Header(this);
                    }

                }
            }

        }catch(Exception e){
            Function.Msg(this, "ERROR", "Create_Return_All : " + e.toString());
            Log.e("ERROR", "Create_Return_All : " + e.toString());
            e.printStackTrace();
        }
    }
    /**
     * Fills the screen from the stored return header and the customer record. Customer fields are
     * left unchanged when no customer record is found.
     */
    private void Show_ReturnView(){
        try{
            Return.Get_Header(ActivityReturnAllView.this, Return.Header.ReturnNo);
            mReturnNo.setText(Return.Header.ReturnNo);
            mReturnDate.setText(Return.Header.ReturnDate);
            mInvRef.setText(Return.Header.InvNumber);
            Log.i("byDD", "Show_ReturnView>>Return.Header.DiscPerAmt , Return.Header.DiscBaht=" + Return.Header.DiscPerAmt + "," + Return.Header.DiscBaht);
            mTotalAmount.setText(NumberFormat.formatShow(Return.Header.TotalAmount, 2));
            // Bill discount shows DiscPerAmt plus DiscBaht. After Create_Return_All zeroes
            // DiscPerAmt, this equals the summed line discounts.
            mBillDiscount.setText(NumberFormat.formatShow(Return.Header.DiscPerAmt + Return.Header.DiscBaht, 2));
            mSubTotal.setText(NumberFormat.formatShow(Return.Header.SubTotal, 2));
            mVatTotal.setText(NumberFormat.formatShow(Return.Header.VatTotal, 2));
            mNetTotal.setText(NumberFormat.formatShow(Return.Header.NetTotal, 2));

            Customer.GetCustomer(ActivityReturnAllView.this, Return.Header.CustNo);
            if(Customer.IsRecord){
                mCustNo.setText(Customer.CustNo);
                mCustName.setText(Customer.CustName);
                // Addr1 and Addr2 are joined with no separator.
                mCustAddress.setText(Customer.Addr1 + Customer.Addr2);
            }

        }catch(Exception e){
            Function.Msg(this, "ERROR", "ERROR IN CODE(Show_ReturnView)(ReturnAdd): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(Show_ReturnView)(ReturnAdd): " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Shows a Yes/No dialog and returns true at once, before the user answers. The outcome acts
     * only through the button listeners: Yes leaves for a return list, and No just closes the
     * dialog.
     */
    public Boolean Back_ConfirmDialog_Yes_No(Context context, String sTitle, String sText)
    {
			/*---Function send parameter	: 1. Context
								 2. Title of Dialog
								 3. Message of Dialog
	  		Function return value	: 1.Boolean ---*/

        try{
            AlertDialog.Builder 	alertDialog 	= new AlertDialog.Builder(context);
            alertDialog.setTitle	(sTitle);
            alertDialog.setMessage	(sText);
            alertDialog.setIcon		(R.drawable.alerticon);

            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ((AlertDialog)dialog).getButton(which).setEnabled(false);
                    // Uses the same From-based routing as the Print path, without saving anything.
                    if(RBS.From.equals("Audit") || RBS.From.equals("CustomerMenu") ){
                        DisplaySetting.BackMenu(ActivityReturnAllView.this);
                        Intent	myIntent = new Intent(ActivityReturnAllView.this, ActivityReturnCustomerList.class);
                        startActivityForResult(myIntent, 0);
                        finish();
                    }else{
                        DisplaySetting.BackMenu(ActivityReturnAllView.this);
                        Intent	myIntent = new Intent(ActivityReturnAllView.this, ActivityReturnList.class);
                        startActivityForResult(myIntent, 0);
                        finish();
                    }
                }
            });

            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            alertDialog.show();

        }catch(Exception ex)
        {
            Function.Msg(this, "ERROR", "Back_ConfirmDialog_Yes_No: " + ex.toString());
            Log.e("ERROR", "Back_ConfirmDialog_Yes_No: " + ex.toString());
            ex.printStackTrace();
        }

        return true;

    }

    /**
     * Records a returned amount as a payment: a header, two offsetting detail rows and an
     * outstanding entry. Each write returns false at once on failure, leaving earlier rows in
     * place. The finally block reloads Sales on every exit, early returns included.
     */
    public static Boolean SavePayment(Context C, 	Double 	dblCNAmount){
			
			/*---Function send parameter	: 1. Context
								 	  	  2. Double Total amount of payment '-'
		
								 Function return value	: Boolean, true when the payment was saved ---*/

        Boolean Result;
        Result = false;
        Short syncStatus = 0;
        Boolean notRecord = false;
        String MaxPaymentNo = "";
        Sales.GetSales(C, Sales.SalesNo);
        if("".equals(MaxPaymentNo)){
        }
        try{
            Log.i("GetNewPaymentNoBySales","GetNewPaymentNoBySales");
            // Sets Sales.NewPaymentNo. An empty value is reported as invalid customer data and
            // stops the save before anything is written.
            Sales.GetNewPaymentNoBySales(C);
            Log.i("Sales.NewPaymentNo",""+Sales.NewPaymentNo);
            if(Sales.NewPaymentNo.equals("")){
                DialogClass.alertbox	("CustNo", "Invalid Customer Data.!!!", C);
                return Result;
            }

            Payment.PAYMENT_HEADER.IsRecord 	 = notRecord;
            Payment.PAYMENT_HEADER.PaymentNo 	 = Sales.NewPaymentNo;
            Payment.PAYMENT_HEADER.PaymentDate 	 = RBS.CurrentDate;
            Payment.PAYMENT_HEADER.SalesNo 	 	 = Sales.SalesNo;
            Payment.PAYMENT_HEADER.CustNo 		 = Customer.CustNo;
            // Cash is stored as the negative of the credit-note amount, so for 250 the header
            // holds TotalCash -250 and TotalDiscNote 250.
            Payment.PAYMENT_HEADER.TotalCash 	 = -dblCNAmount;
            Payment.PAYMENT_HEADER.TotalCheq 	 = 0.0;
            Payment.PAYMENT_HEADER.TotalDraff	 = 0.0;
            Payment.PAYMENT_HEADER.TotalCredit 	 = 0.0;
            Payment.PAYMENT_HEADER.TotalTransfer = 0.0;
            Payment.PAYMENT_HEADER.TotalCoupon 	 = 0.0;
            Payment.PAYMENT_HEADER.TotalDiscNote = dblCNAmount;
            Payment.PAYMENT_HEADER.TotalOther	 = 0.0;
            Payment.PAYMENT_HEADER.TotalDisc 	 = 0.0;
            Payment.PAYMENT_HEADER.PaymentStatus = "N";
            // The "N" status set here is later changed to "P" by the Print handler once every row
            // is saved.
            Payment.PAYMENT_HEADER.PaymentCode   = "111";
            Payment.PAYMENT_HEADER.SyncStatus    = syncStatus;
            Payment.PAYMENT_HEADER.CompanyID   	 = Sales.CompanyID;
            Payment.PAYMENT_HEADER.BranchCode    = Sales.BranchCode;
            Result = DBAdapter.SavePaymentHeader (C);	if(!Result) 	return Result;
            // Links the new payment number to the sales record, and Payment.PaymentNo keeps it for
            // the status update and any delete done by the caller.
            DBAdapter.UpdatePaymentNoBySales(C, Sales.SalesNo, Sales.NewPaymentNo);
            Payment.PaymentNo 						= Sales.NewPaymentNo;
            Payment.PaymentStatus					= "N";
            Payment.SyncStatus 						= syncStatus;

            //1. Payment Type is Credit Note.
            Payment.PAYMENT_DETAIL.PaymentNo 		= Sales.NewPaymentNo;
            Payment.PAYMENT_DETAIL.InvNo 			= Return.Header.ReturnNo;
            Payment.PAYMENT_DETAIL.PaymentType 		= "CN";
            Payment.PAYMENT_DETAIL.CheqNo 			= "RETURN";
            Payment.PAYMENT_DETAIL.CheqDate 		= "";
            Payment.PAYMENT_DETAIL.BankCode 		= "";
            // The credit-note row is positive and the cash row below is negative, so for 250 they
            // cancel to a net of 0 across the two rows.
            Payment.PAYMENT_DETAIL.PaymentAmt 			= dblCNAmount;
            Result = DBAdapter.SavePaymentDetail (C);	if(!Result) 	return Result;


            //2. Payment Type is Cash.
            Payment.PAYMENT_DETAIL.PaymentNo 		= Sales.NewPaymentNo;
            Payment.PAYMENT_DETAIL.InvNo 			= Return.Header.ReturnNo;
            Payment.PAYMENT_DETAIL.PaymentType 		= "CA";
            Payment.PAYMENT_DETAIL.CheqNo 			= "RETURN";
            Payment.PAYMENT_DETAIL.CheqDate 		= "";
            Payment.PAYMENT_DETAIL.BankCode 		= "";
            Payment.PAYMENT_DETAIL.PaymentAmt 			= -dblCNAmount;
            Result = DBAdapter.SavePaymentDetail (C);	if(!Result) 	return Result;

            //3. Update Data to OutStanding Table.
            Payment.OutStanding.IsRecord			= notRecord;	//false
            Payment.OutStanding.CustNo				= Customer.CustNo;
            Payment.OutStanding.InvNumber 			= Return.Header.ReturnNo;
            Payment.OutStanding.InvDate 			= RBS.CurrentDate;
            // The outstanding entry is keyed by the return number, holds a negative balance and
            // pay total equal to the amount, and is flagged complete with 1.
            Payment.OutStanding.Balance 			= - dblCNAmount;
            Payment.OutStanding.PayTotal 			= -dblCNAmount;
            Payment.OutStanding.Completely 			= (short) 1;
            Payment.OutStanding.TransferAmt 		= 0.0;
            Payment.OutStanding.CompanyID   	 	= Sales.CompanyID;
            Payment.OutStanding.BranchCode    		= Sales.BranchCode;
            Result = DBAdapter.SaveOutStanding		(C); if(!Result) 	return Result;
        }catch (Exception e) {
            Function.Msg(C, "ERROR", "ERROR IN CODE(SavePayment)(ActivityReturnView): " + e.toString());
            Log.e("ERROR", "SavePayment(ActivityReturnView): " + e.toString());
            e.printStackTrace();
            // notRecord is false here, so an exception is reported to the caller as a failed save.
            return notRecord;
        }finally{
            Sales.GetSales(C, Sales.SalesNo);
        }

        return Result;
    }
    /**
     * Turns off all three actions together so a handler with side effects cannot run twice from
     * repeated taps.
     */
    private void disablebtn(){
        mBackButton.setEnabled(false);
        mDetailButton.setEnabled(false);
        mPrintButton.setEnabled(false);
    }
    private void enablebtn(){
        mBackButton.setEnabled(true);
        mDetailButton.setEnabled(true);
        mPrintButton.setEnabled(true);
    }

    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        // Keyguard is turned off while this window is attached, so the device lock screen does not
        // cover it.
        KeyguardManager keyguardManager =(KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
        lock.disableKeyguard();
        mKeyguardLock = lock;
        super.onAttachedToWindow();
    }
    @Override
    public void onDetachedFromWindow() {
        // The null check and the reset after re-enabling make repeated detach calls harmless.
        if(mKeyguardLock != null){
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDetachedFromWindow();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, Menu and Home are consumed with a toast, so the hardware keys never leave this
        // screen. The on-screen Back button, which deletes the draft return, is the way out.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            Toast	.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show(); return true;
        }else if(keyCode == KeyEvent.KEYCODE_MENU){
            Toast	.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show(); return true;
        }else if(keyCode == KeyEvent.KEYCODE_HOME){
            Toast	.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show(); return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        // Both calls only ask the runtime to collect garbage; neither guarantees that a collection
        // runs.
        java.lang.Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }

}
