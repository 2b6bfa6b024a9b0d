/*
 * Works out a payment's transfer amount by adding up its PaymentDetail rows of type TR, after
 * reading TotalTransfer from the PaymentHeader row with the same PaymentNo. The header figure is
 * kept only when it already equals the detail sum, so the returned value always equals that sum.
 * For example, detail amounts 150.00 and 50.00 give 200.00 whatever the header holds.
 */
package com.prirario.smartvan;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.appcompat.app.AppCompatActivity;

public class MainIssueCollectionCalculateTransfer extends AppCompatActivity {

	static MainParameterLanguage.enumDatatxt lspositionfunc;
	static MainParameterLanguage.enumlanguageswitch lsswitchfunc;

public static final double caltransfertotal(SQLiteDatabase inSqliteDB,String inPaymentNumber){

		String cptransfer = "",cptransferdetail = "";
		Double cptransfer2 = 0.0,cptransferdetail2 = 0.0;
		double calculatepayment = 0.0,calculatefinal = 0.0;

		Cursor curheader = inSqliteDB.rawQuery("SELECT TotalCash,TotalCheq,TotalDraff,TotalTransfer,TotalCoupon,TotalDiscNote,TotalOther,TotalDisc FROM PaymentHeader"
				+ " WHERE PaymentNo=?", new String[] { String.valueOf(inPaymentNumber) });
		curheader.moveToFirst();
		while (curheader.isAfterLast() == false) {

			curheader.getString(curheader.getColumnIndex("TotalCash"));
			cptransfer = curheader.getString(curheader.getColumnIndex("TotalTransfer"));
			cptransfer2= curheader.getDouble(curheader.getColumnIndex("TotalTransfer"));
			curheader.getString(curheader.getColumnIndex("TotalDraff"));
			curheader.getString(curheader.getColumnIndex("TotalCheq"));

			curheader.moveToNext();
		}
		curheader.close();

		// An empty TotalTransfer text counts as 0, and so does the empty value left when no header
		// row matches.
		if (cptransfer.equals("")) {cptransfer2 = 0.00;}

		Cursor curdetail = inSqliteDB.rawQuery("SELECT PaymentAmt FROM PaymentDetail WHERE PaymentNo=? AND PaymentType='TR'", new String[] { String.valueOf(inPaymentNumber) });
		curdetail.moveToFirst();
		while (curdetail.isAfterLast() == false) {
			cptransferdetail = curdetail.getString(curdetail.getColumnIndex("PaymentAmt"));
			cptransferdetail2 = curdetail.getDouble(curdetail.getColumnIndex("PaymentAmt"));
			// Empty amounts add nothing, and with no TR rows the total stays 0.
			if(cptransferdetail.equals("")){ cptransferdetail2 = 0.00;}
			calculatepayment = calculatepayment + cptransferdetail2;
			curdetail.moveToNext();}
		curdetail.close();

		if (cptransfer2 == calculatepayment) { calculatefinal = cptransfer2;}else {calculatefinal = calculatepayment;}

	return calculatefinal;
}
}
