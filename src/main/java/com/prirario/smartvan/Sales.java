package com.prirario.smartvan;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.text.DecimalFormat;

/**
 * Static holder of the one salesman of this device, loaded from table Sales, and of the running
 * document numbers. Each counter column holds the last number issued; New*No hold the next
 * number and Current*No the number to step back to after the last document was deleted.
 * String fields are "" rather than null.
 */
public class Sales {

	public static Boolean IsRecord = false;

	public static String SalesNo = "";
	public static String SalesName = "";
	public static String Passwd = "";
	public static String CompanyID = "";
	public static String BranchCode = "";
	public static String PaymentCode = "";
	public static String VanNo = "";
	public static String WhsCode = "";
	public static String OrderType = "";
	public static Integer CustDisc = 0;
	public static Integer ShopTypeDisc = 0;
	// 1 lets a reprint choose the original copy. No Sales column of the schema holds it, so it
	// stays 0 unless the Sales row has one.
	public static Integer Use_Re_Print = 0;

	// Last numbers issued, with their formats (column name in brackets when it differs)
	public static String OrderFormat = "";
	public static String OrderNo = "";
	public static String TempInvFormat = "";
	public static String TempInvNo = "";
	public static String PreOrderFormat = "";	// POrderFormat
	public static String PreOrderNo = "";		// POrderNo
	public static String PaymentFormat = "";
	public static String PaymentNo = "";
	public static String ReturnFormat = "";		// RefundFormat
	public static String ReturnNo = "";			// RefundNo
	public static String ReqFormat = "";
	public static String ReqNo = "";
	public static String CountFormat = "";
	public static String CountNo = "";
	public static String TransferFormat = "";
	public static String TransferNo = "";
	public static String CaseInsuranceNo = "";
	public static String CaseRefundNo = "";
	public static String BuyBottleNo = "";
	public static String CustStockFormat = "";
	public static String CustStockNo = "";
	public static String SurveyFormat = "";
	public static String SurveyNo = "";

	// Next numbers
	public static String NewOrderNo = "";
	public static String NewPreOrderNo = "";
	public static String NewTempInvNo = "";
	public static String NewPaymentNo = "";
	public static String NewReturnNo = "";
	public static String NewRequestNo = "";
	public static String NewCountNo = "";
	public static String NewSurveyNo = "";
	public static String NewCustStockNo = "";
	public static String NewTransferNo = "";

	// Numbers to step back to
	public static String CurrentOrderNo = "";
	public static String CurrentPreOrderNo = "";
	public static String CurrentTempInvNo = "";
	public static String CurrentPaymentNo = "";
	public static String CurrentReturnNo = "";
	public static String CurrentRequestNo = "";
	public static String CurrentCountNo = "";
	public static String CurrentSurveyNo = "";
	public static String CurrentCustStockNo = "";
	public static String CurrentTransferNo = "";

	public Sales() {
	}

	/**
	 * Loads the salesman of this device (the Sales row, the last one when there are several).
	 */
	public static void GetSales(Context context) {
		try {
			Load(DBAdapter.GetSales(), "");
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetSales)(Sales): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetSales)(Sales): " + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Reloads the Sales row of iSalesNo. With no row, IsRecord is false, SalesNo keeps the
	 * requested number and the other fields are blanked.
	 */
	public static void GetSales(Context context, String iSalesNo) {
		try {
			Load(DBAdapter.GetSalesBySalesNo(iSalesNo), iSalesNo);
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetSales)(Sales): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetSales)(Sales): " + e.toString());
			e.printStackTrace();
		}
	}

	private static void Load(Cursor cSales, String iSalesNo) {
		IsRecord = false;
		SalesNo = (iSalesNo == null) ? "" : iSalesNo;
		SalesName = ""; Passwd = ""; CompanyID = ""; BranchCode = ""; PaymentCode = "";
		VanNo = ""; WhsCode = ""; OrderType = "";
		CustDisc = 0; ShopTypeDisc = 0; Use_Re_Print = 0;
		OrderFormat = ""; OrderNo = ""; TempInvFormat = ""; TempInvNo = ""; PreOrderFormat = ""; PreOrderNo = "";
		PaymentFormat = ""; PaymentNo = ""; ReturnFormat = ""; ReturnNo = ""; ReqFormat = ""; ReqNo = "";
		CountFormat = ""; CountNo = ""; TransferFormat = ""; TransferNo = "";
		CaseInsuranceNo = ""; CaseRefundNo = ""; BuyBottleNo = "";
		CustStockFormat = ""; CustStockNo = ""; SurveyFormat = ""; SurveyNo = "";

		if (cSales.moveToFirst()) {
			do {
				IsRecord = true;
				SalesNo = Col(cSales, "SalesNo");
				SalesName = Col(cSales, "SalesName");
				Passwd = Col(cSales, "Passwd");
				CompanyID = Col(cSales, "CompanyID");
				BranchCode = Col(cSales, "BranchCode");
				PaymentCode = Col(cSales, "PaymentCode");
				VanNo = Col(cSales, "VanNo");
				WhsCode = Col(cSales, "WhsCode");
				OrderType = Col(cSales, "OrderType");
				CustDisc = Num(cSales, "CustDisc");
				ShopTypeDisc = Num(cSales, "ShopTypeDisc");
				Use_Re_Print = Num(cSales, "Use_Re_Print");
				OrderFormat = Col(cSales, "OrderFormat");
				OrderNo = Col(cSales, "OrderNo");
				TempInvFormat = Col(cSales, "TempInvFormat");
				TempInvNo = Col(cSales, "TempInvNo");
				PreOrderFormat = Col(cSales, "POrderFormat");
				PreOrderNo = Col(cSales, "POrderNo");
				PaymentFormat = Col(cSales, "PaymentFormat");
				PaymentNo = Col(cSales, "PaymentNo");
				ReturnFormat = Col(cSales, "RefundFormat");
				ReturnNo = Col(cSales, "RefundNo");
				ReqFormat = Col(cSales, "ReqFormat");
				ReqNo = Col(cSales, "ReqNo");
				CountFormat = Col(cSales, "CountFormat");
				CountNo = Col(cSales, "CountNo");
				TransferFormat = Col(cSales, "TransferFormat");
				TransferNo = Col(cSales, "TransferNo");
				CaseInsuranceNo = Col(cSales, "CaseInsuranceNo");
				CaseRefundNo = Col(cSales, "CaseRefundNo");
				BuyBottleNo = Col(cSales, "BuyBottleNo");
				CustStockFormat = Col(cSales, "CustStockFormat");
				CustStockNo = Col(cSales, "CustStockNo");
				SurveyFormat = Col(cSales, "SurveyFormat");
				SurveyNo = Col(cSales, "SurveyNo");
			} while (cSales.moveToNext());
		}
		cSales.close();
	}

	/** The column's text, "" when the column is missing or NULL. */
	private static String Col(Cursor c, String iColumn) {
		int i = c.getColumnIndex(iColumn);
		if (i < 0 || c.isNull(i)) {
			return "";
		}
		return c.getString(i).trim();
	}

	/** The column's number, 0 when the column is missing or NULL. */
	private static Integer Num(Cursor c, String iColumn) {
		int i = c.getColumnIndex(iColumn);
		if (i < 0 || c.isNull(i)) {
			return 0;
		}
		return c.getInt(i);
	}

	/**
	 * Steps a document number by iStep under its format, the rule of
	 * MainIssueCollectionCalculateRunningNumber.runningfromformat: every 'C' in the format marks a
	 * prefix character kept from the number, the rest is a zero-padded counter.
	 * Example: format "CC0000", number "PY0041", step 1 gives "PY0042".
	 */
	private static String Running(String iNo, String iFormat, int iStep) {
		int prefix = Use_DocNo_Format_C(null, iFormat, iNo).length();
		String zero = "";
		for (int i = prefix; i < iFormat.length(); i++) {
			zero = zero + "0";
		}
		DecimalFormat objNumberFormat = new DecimalFormat(zero);
		return iNo.substring(0, prefix) + objNumberFormat.format(Integer.parseInt(iNo.substring(prefix, iFormat.length())) + iStep);
	}

	/**
	 * The prefix of a document number: its first characters, one for each 'C' in the format.
	 */
	public static String Use_DocNo_Format_C(Context context, String iFormat, String iNo) {
		int count = 0;
		for (int i = 0; i < iFormat.length(); i++) {
			if (iFormat.substring(i, i + 1).compareToIgnoreCase("C") == 0) {
				count++;
			}
		}
		return iNo.substring(0, Math.min(count, iNo.length()));
	}

	/**
	 * Highest document number still stored in iTable for this salesman with the prefix of iNo. When
	 * none is left, the number before iNo.
	 */
	private static String LastNo(String iTable, String iDocColumn, String iNo, String iFormat) {
		String LastNo = "";
		Cursor cLast = DBAdapter.GetMaxDocNoBySales(iTable, iDocColumn, SalesNo, Use_DocNo_Format_C(null, iFormat, iNo));
		if (cLast.moveToFirst() && !cLast.isNull(0)) {
			LastNo = cLast.getString(0);
		}
		cLast.close();
		if ("".equals(LastNo)) {
			LastNo = Running(iNo, iFormat, -1);
		}
		return LastNo;
	}

	/** Highest OrderHeader.OrderNo with the given prefix, "" when there is none. */
	public static String GetMaxOrderNo(Context context, String iPrefix) {
		String MaxNo = "";
		try {
			Cursor cMax = DBAdapter.GetMaxDocNoBySales("OrderHeader", "OrderNo", SalesNo, iPrefix);
			if (cMax.moveToFirst() && !cMax.isNull(0)) {
				MaxNo = cMax.getString(0);
			}
			cMax.close();
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetMaxOrderNo)(Sales): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetMaxOrderNo)(Sales): " + e.toString());
			e.printStackTrace();
			MaxNo = "";
		}
		return MaxNo;
	}

	/** yyyy/MM/dd of the newest stored transaction, "" when there is none. */
	public static String Get_TransactionDate(Context context) {
		String TransDate = "";
		try {
			Cursor cDate = DBAdapter.Get_TransactionDate();
			if (cDate.moveToFirst() && !cDate.isNull(0)) {
				TransDate = cDate.getString(0);
			}
			cDate.close();
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(Get_TransactionDate)(Sales): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_TransactionDate)(Sales): " + e.toString());
			e.printStackTrace();
			TransDate = "";
		}
		return TransDate;
	}

	// ---------------- next numbers ("" on failure) ----------------

	private static String NewNo(Context context, String iSeries) {
		String NewNo = "";
		try {
			GetSales(context, SalesNo);
			if (iSeries.equals("Order")) NewNo = Running(OrderNo, OrderFormat, 1);
			else if (iSeries.equals("PreOrder")) NewNo = Running(PreOrderNo, PreOrderFormat, 1);
			else if (iSeries.equals("TempInv")) NewNo = Running(TempInvNo, TempInvFormat, 1);
			else if (iSeries.equals("Payment")) NewNo = Running(PaymentNo, PaymentFormat, 1);
			else if (iSeries.equals("Return")) NewNo = Running(ReturnNo, ReturnFormat, 1);
			else if (iSeries.equals("Request")) NewNo = Running(ReqNo, ReqFormat, 1);
			else if (iSeries.equals("Count")) NewNo = Running(CountNo, CountFormat, 1);
			else if (iSeries.equals("Survey")) NewNo = Running(SurveyNo, SurveyFormat, 1);
			else if (iSeries.equals("CustStock")) NewNo = Running(CustStockNo, CustStockFormat, 1);
			else if (iSeries.equals("Transfer")) NewNo = Running(TransferNo, TransferFormat, 1);
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetNew" + iSeries + "NoBySales)(Sales): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetNew" + iSeries + "NoBySales)(Sales): " + e.toString());
			e.printStackTrace();
			NewNo = "";
		}
		return NewNo;
	}

	public static String GetNewOrderNoBySales(Context context) {
		return NewNo(context, "Order");
	}

	public static String GetNewPreOrderNoBySales(Context context) {
		return NewNo(context, "PreOrder");
	}

	public static String GetNewTempInvNoBySales(Context context) {
		return NewNo(context, "TempInv");
	}

	public static String GetNewSurveyNoBySales(Context context) {
		return NewNo(context, "Survey");
	}

	public static String GetNewCustStockNoBySales(Context context) {
		return NewNo(context, "CustStock");
	}

	public static String Get_NewReturnNoBySales(Context context) {
		return NewNo(context, "Return");
	}

	public static String Get_NewTransferNoBySales(Context context) {
		return NewNo(context, "Transfer");
	}

	public static void GetNewPaymentNoBySales(Context context) {
		NewPaymentNo = NewNo(context, "Payment");
	}

	public static void GetNewCountNoBySales(Context context) {
		NewCountNo = NewNo(context, "Count");
	}

	public static void GetNewRequestNoBySales(Context context) {
		NewRequestNo = NewNo(context, "Request");
	}

	// ---------------- numbers to step back to (the counter itself on failure) ----------------

	private static String LastNoBySales(Context context, String iSeries) {
		String CurrentNo = "";
		try {
			GetSales(context, SalesNo);
			// The counter is set first, so that a failure in LastNo leaves the series where it is.
			if (iSeries.equals("Order")) { CurrentNo = OrderNo; CurrentNo = LastNo("OrderHeader", "OrderNo", OrderNo, OrderFormat); }
			else if (iSeries.equals("PreOrder")) { CurrentNo = PreOrderNo; CurrentNo = LastNo("OrderHeader", "OrderNo", PreOrderNo, PreOrderFormat); }
			else if (iSeries.equals("TempInv")) { CurrentNo = TempInvNo; CurrentNo = LastNo("OrderHeader", "OrderNo", TempInvNo, TempInvFormat); }
			else if (iSeries.equals("Payment")) { CurrentNo = PaymentNo; CurrentNo = LastNo("PaymentHeader", "PaymentNo", PaymentNo, PaymentFormat); }
			else if (iSeries.equals("Return")) { CurrentNo = ReturnNo; CurrentNo = LastNo("RefundHeader", "RefundNo", ReturnNo, ReturnFormat); }
			else if (iSeries.equals("Req")) { CurrentNo = ReqNo; CurrentNo = LastNo("ReqHeader", "ReqNo", ReqNo, ReqFormat); }
			else if (iSeries.equals("Count")) { CurrentNo = CountNo; CurrentNo = LastNo("CountStkHeader", "CountNo", CountNo, CountFormat); }
			else if (iSeries.equals("Survey")) { CurrentNo = SurveyNo; CurrentNo = LastNo("SurveyTransHeader", "SurveyNo", SurveyNo, SurveyFormat); }
			else if (iSeries.equals("CustStock")) { CurrentNo = CustStockNo; CurrentNo = LastNo("CustStockHeader", "CountNo", CustStockNo, CustStockFormat); }
			else if (iSeries.equals("Transfer")) { CurrentNo = TransferNo; CurrentNo = LastNo("TransMoneyHeader", "DocNo", TransferNo, TransferFormat); }
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetLast" + iSeries + "NoBySales)(Sales): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetLast" + iSeries + "NoBySales)(Sales): " + e.toString());
			e.printStackTrace();
		}
		return CurrentNo;
	}

	public static void GetLastOrderNoBySales(Context context) {
		CurrentOrderNo = LastNoBySales(context, "Order");
	}

	public static void GetLastPreOrderNoBySales(Context context) {
		CurrentPreOrderNo = LastNoBySales(context, "PreOrder");
	}

	public static void GetLastTempInvNoBySales(Context context) {
		CurrentTempInvNo = LastNoBySales(context, "TempInv");
	}

	public static void GetLastPaymentNoBySales(Context context) {
		CurrentPaymentNo = LastNoBySales(context, "Payment");
	}

	public static void GetLastReqNoBySales(Context context) {
		CurrentRequestNo = LastNoBySales(context, "Req");
	}

	public static void GetLastCountNoBySales(Context context) {
		CurrentCountNo = LastNoBySales(context, "Count");
	}

	public static void GetLastSurveyNoBySales(Context context) {
		CurrentSurveyNo = LastNoBySales(context, "Survey");
	}

	public static void GetLastCustStockNoBySales(Context context) {
		CurrentCustStockNo = LastNoBySales(context, "CustStock");
	}

	public static void Get_LastReturnNoBySales(Context context) {
		CurrentReturnNo = LastNoBySales(context, "Return");
	}

	public static void Get_LastTransferNoBySales(Context context) {
		CurrentTransferNo = LastNoBySales(context, "Transfer");
	}

	// ---------------- counter updates ----------------

	public static Boolean Update_ReturnNoBySales(Context context, String iSalesNo, String iReturnNo) {
		return DBAdapter.UpdateReturnNoBySales(context, iSalesNo, iReturnNo);
	}

	public static Boolean Update_TransferNoBySales(Context context, String iSalesNo, String iTransferNo) {
		return DBAdapter.UpdateTransferNoBySales(context, iSalesNo, iTransferNo);
	}

	public static Boolean Update_PaymentNoBySales(Context context, String iSalesNo, String iPaymentNo) {
		return DBAdapter.UpdatePaymentNoBySales(context, iSalesNo, iPaymentNo);
	}
}
