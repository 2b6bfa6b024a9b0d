/*
 * Totals the credit payments under one payment number. The header figure comes from the TotalDraff
 * column of PaymentHeader, and the result is the sum of PaymentAmt over PaymentDetail rows of type
 * CR. The caller owns the open database; only the two cursors are closed here.
 */
package com.prirario.smartvan;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.appcompat.app.AppCompatActivity;

public class MainIssueCollectionCalculateCredit extends AppCompatActivity {

	static MainParameterLanguage.enumlanguageswitch lsswitchfunc;
	static MainParameterLanguage.enumDatatxt lspositionfunc;

	//create method for calculate input number
	public static final double calcredittotal(SQLiteDatabase db,String paymentnumber) {

		double calculatepayment=0.0;
		String cpcredit="";
		Double cpcredit2=0.0;
		String cpotalCash="";
		String cpotalTranfer="",cpotalCheq="";
		String myTable;
		Cursor curheader,curdetail;

		myTable = "PaymentHeader";
		curheader=db.rawQuery("SELECT TotalCash,TotalCheq,TotalDraff,TotalTransfer,TotalCoupon,TotalDiscNote,TotalOther,TotalDisc FROM "+myTable+" WHERE PaymentNo=?", new String[] { String.valueOf(paymentnumber) });
		curheader.moveToFirst();
		// Several matching header rows leave the last row's values in place.
		while (curheader.isAfterLast() == false) {
			cpotalCash = curheader.getString(curheader.getColumnIndex("TotalCash"));
			cpotalTranfer = curheader.getString(curheader.getColumnIndex("TotalTransfer"));
			// For this total the header credit figure is taken from TotalDraff, not from a column
			// named for credit.
			cpcredit = curheader.getString(curheader.getColumnIndex("TotalDraff"));
			cpcredit2 = curheader.getDouble(curheader.getColumnIndex("TotalDraff"));
			cpotalCheq = curheader.getString(curheader.getColumnIndex("TotalCheq"));
			curheader.moveToNext();
		}
		curheader.close();

		// Without a header row, cpcredit stays empty and the header credit total is set to 0.0.
		if (cpcredit.equals("")) {
			cpcredit2=0.0;
		}
		myTable = "PaymentDetail";
		curdetail=db.rawQuery("SELECT PaymentAmt FROM "+myTable+" WHERE PaymentNo=? AND PaymentType='CR'", new String[] { String.valueOf(paymentnumber) });
		curdetail.moveToFirst();
		while (curdetail.isAfterLast() == false) {
			String cpcreditdetail = curdetail.getString(curdetail.getColumnIndex("PaymentAmt"));
			Double cpcreditdetail2 = curdetail.getDouble(curdetail.getColumnIndex("PaymentAmt"));
			// Empty amounts add zero: rows 300, "" and 120 sum to 420.
			if (cpcreditdetail.equals("")) {
				cpcreditdetail2=0.0;
			}
			calculatepayment+=cpcreditdetail2;
			curdetail.moveToNext();
		}
		curdetail.close();
		if (cpcredit2==calculatepayment){
			calculatepayment=cpcredit2;
		}
		return calculatepayment;
	}
}
