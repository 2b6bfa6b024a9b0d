/*
 * Totals the discount payments under one payment number. The header figure comes from TotalDisc in
 * PaymentHeader, while the returned value is the sum of PaymentAmt over PaymentDetail rows whose
 * type is DC. The database is opened by the caller and stays open; this method closes only its own
 * cursors.
 */
package com.prirario.smartvan;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.appcompat.app.AppCompatActivity;

public class MainIssueCollectionCalculateDC extends AppCompatActivity {

	static MainParameterLanguage.enumlanguageswitch lsswitchfunc;
	static MainParameterLanguage.enumDatatxt lspositionfunc;

	//create method for calculate input number
	public static final double caldctotal(SQLiteDatabase db,String paymentnumber) {

		double calculatepayment=0.0;
		String cpdc="";
		Double cpdc2=0.0;
		String cpotalCredit="";
		String cpotalTranfer="",cpotalCash="";
		String myTable;
		Cursor curheader,curdetail;

		myTable = "PaymentHeader";
		curheader=db.rawQuery("SELECT TotalCash,TotalCheq,TotalDraff,TotalTransfer,TotalCoupon,TotalDiscNote,TotalOther,TotalDisc FROM "+myTable+" WHERE PaymentNo=?", new String[] { String.valueOf(paymentnumber) });
		curheader.moveToFirst();
		// If the payment number matches more than one header row, the last row's values win.
		while (curheader.isAfterLast() == false) {
			cpotalCash = curheader.getString(curheader.getColumnIndex("TotalCash"));
			cpotalTranfer = curheader.getString(curheader.getColumnIndex("TotalTransfer"));
			cpotalCredit = curheader.getString(curheader.getColumnIndex("TotalDraff"));
			cpdc = curheader.getString(curheader.getColumnIndex("TotalDisc"));
			cpdc2 = curheader.getDouble(curheader.getColumnIndex("TotalDisc"));
			curheader.moveToNext();
		}
		curheader.close();

		// Without a header row, cpdc stays empty and the header TotalDisc is taken as 0.0.
		if (cpdc.equals("")) {
			cpdc2=0.0;
		}
		myTable = "PaymentDetail";
		// The payment number is bound as a parameter, while the DC type is fixed in the SQL text.
		curdetail=db.rawQuery("SELECT PaymentAmt FROM "+myTable+" WHERE PaymentNo=? AND PaymentType='DC'", new String[] { String.valueOf(paymentnumber) });
		curdetail.moveToFirst();
		while (curdetail.isAfterLast() == false) {
			String cpdcdetail = curdetail.getString(curdetail.getColumnIndex("PaymentAmt"));
			Double cpdcdetail2 = curdetail.getDouble(curdetail.getColumnIndex("PaymentAmt"));
			// An empty amount string adds nothing, so amounts 40, "" and 10 give 50.
			if (cpdcdetail.equals("")) {
				cpdcdetail2=0.0;
			}
			calculatepayment+=cpdcdetail2;
			curdetail.moveToNext();
		}
		curdetail.close();
		if (cpdc2==calculatepayment){
			calculatepayment=cpdc2;
		}
		return calculatepayment;
	}
}
