/*
 * Computes the amount still owed as a subtotal minus the cash, transfer, credit, cheque and
 * discount amounts.
 */
package com.prirario.smartvan;

import androidx.appcompat.app.AppCompatActivity;

public class MainIssueCollectionCalculateBalance extends AppCompatActivity {

	static MainParameterLanguage.enumlanguageswitch lsswitchfunc;
	static MainParameterLanguage.enumDatatxt lspositionfunc;

	//create method for calculate input number
	public static final double calbalancetotal(double fromsubtotal, double fromcashtotal, double fromtransfertotal, double fromcredittotal, double fromcheqtotal, double fromdctotal) {
		// Example: 1000 - (300 + 200 + 100 + 50 + 50) gives 300; overpayment gives a negative
		// result.
		return fromsubtotal - (fromcashtotal + fromtransfertotal + fromcredittotal + fromcheqtotal + fromdctotal);
	}
}
