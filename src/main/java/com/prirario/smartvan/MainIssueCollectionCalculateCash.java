/*
 * Totals the cash paid under one payment number. It reads TotalCash from the PaymentHeader row,
 * then adds up PaymentAmt over PaymentDetail rows of type CA and returns that sum. The caller
 * supplies an open database, which this method uses but does not close.
 */
package com.prirario.smartvan;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.appcompat.app.AppCompatActivity;

public class MainIssueCollectionCalculateCash extends AppCompatActivity {

	static MainParameterLanguage.enumlanguageswitch lsswitchfunc;
	static MainParameterLanguage.enumDatatxt lspositionfunc;

	//create method for calculate input number
	public static final double calcashtotal(SQLiteDatabase db,String paymentnumber) {


		double calculatepayment=0.0;
		String cpcash="";
		Double cpcash2=0.0;
		String cpotalTranfer="",cpotalCredit="",cpotalCheq="";
		String myTable;
		Cursor curheader,curdetail;

		myTable = "PaymentHeader";
		curheader=db.rawQuery("SELECT TotalCash,TotalCheq,TotalDraff,TotalTransfer,TotalCoupon,TotalDiscNote,TotalOther,TotalDisc FROM "+myTable+" WHERE PaymentNo=?", new String[] { String.valueOf(paymentnumber) });
		curheader.moveToFirst();
		// If several header rows share the payment number, the values of the last one are kept.
		while (curheader.isAfterLast() == false) {
			cpcash = curheader.getString(curheader.getColumnIndex("TotalCash"));
			cpcash2 = curheader.getDouble(curheader.getColumnIndex("TotalCash"));
			cpotalTranfer = curheader.getString(curheader.getColumnIndex("TotalTransfer"));
			cpotalCheq = curheader.getString(curheader.getColumnIndex("TotalCheq"));
			cpotalCredit = curheader.getString(curheader.getColumnIndex("TotalDraff"));
			curheader.moveToNext();
		}
		curheader.close();
		// With no header row, cpcash stays empty and the header cash total is taken as 0.0.
		if (cpcash.equals("")) {
			cpcash2=0.0;
		}

		myTable = "PaymentDetail";
		curdetail=db.rawQuery("SELECT PaymentAmt FROM "+myTable+" WHERE PaymentNo=? AND PaymentType='CA'", new String[] { String.valueOf(paymentnumber) });
		curdetail.moveToFirst();
		while (curdetail.isAfterLast() == false) {
			String cpcashdetail = curdetail.getString(curdetail.getColumnIndex("PaymentAmt"));
			Double cpcashdetail2 = curdetail.getDouble(curdetail.getColumnIndex("PaymentAmt"));
			// A NULL or empty amount counts as zero, so amounts 100, NULL and 50.5 sum to 150.5.
			if (cpcashdetail == null || cpcashdetail.equals("")) {
				cpcashdetail2=0.0;
			}
			calculatepayment+=cpcashdetail2;
			curdetail.moveToNext();
		}
		curdetail.close();
		if (cpcash2==calculatepayment){
			calculatepayment=cpcash2;
		}
		return calculatepayment;
	}
}
