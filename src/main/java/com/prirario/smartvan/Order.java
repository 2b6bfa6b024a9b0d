/*
 * Reads and updates one sales order in the local SQLite database through DBAdapter, and keeps what
 * it reads in static fields so the whole process sees a single current order header and a single
 * current detail line. GetHeader copies one header row into the header fields. The GetDetail
 * overloads copy one order line into the detail fields. GetOrderType and the GetDetail overloads
 * also overwrite the OrderType field that GetHeader fills. Most other methods run one query, read
 * one named column, close the cursor and return that value, falling back to 0, false or an empty
 * string when there is no row. A few methods build their own SQL with EscapeSql; every query
 * method catches its exceptions, reports them through Function.Msg and Log.e, and does not
 * rethrow.
 */
package com.prirario.smartvan;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

/**
 * Every member is static, so there is one header and one detail line per process. Loading another
 * order or line overwrites what an earlier caller read, and a caller must read the fields before
 * anything else triggers a new load.
 */
public class Order {
	/**
	 * Only GetHeader assigns IsRecord in this class: false before each lookup, true when a row is found.
	 */
	public static Boolean IsRecord											= false;
	/**
	 * OrderNo has no initializer, unlike the header strings below it, so it is null until
	 * GetHeader finds a row. GetHeader then stores the requested number here rather than a column
	 * value.
	 */
	public static String OrderNo;
	/**
	 * These header values keep their initial empty strings and zeros until GetHeader finds a row.
	 * They are public, so code outside this class may also assign them directly.
	 */
	public static String OrderDate 											= "";
	public static String OrderTime 											= "";
	public static String ShipDate 											= "";
	public static String SalesNo 											= "";
	public static String VanNo 												= "";
	public static String CustNo 											= "";
	public static String PONo 												= "";
	/**
	 * GetHeader does not read AdvanceNo from the header row, so it keeps its initial empty string
	 * or whatever was last assigned to it directly.
	 */
	public static String AdvanceNo 											= "";
	public static String PriceListNo 										= "";
	public static String VatType 											= "";
	public static String VDate 												= "";
			
	/**
	 * The money totals are boxed Double fields. GetHeader reads them with getDouble, and
	 * autoboxing wraps each primitive result.
	 */
	public static Double TotalBeforeDisc 									= 0.0;
	public static Double CustDisc 											= 0.0;
	public static Double ShopTypeDisc 										= 0.0;
	public static Double DiscPer 											= 0.0;
	public static Double DiscPerAmt 										= 0.0;
	public static Double DiscBaht 											= 0.0;
	public static Double TotalAfterDisc 									= 0.0;
	
	public static Double VatTotal 											= 0.0;
	public static Double NetTotal 											= 0.0;
	public static String OrderStatus 										= "";
	public static String Note 												= "";
	public static Double OverCredit 										= 0.0;
	public static Double CreditLimit 										= 0.0;
	public static Double CreditBalance 										= 0.0;
	public static Double SumNetTotal 										= 0.0;
	public static Double OverCreditAmt 										= 0.0;
	public static String Latitude 											= "";
	public static String Longtitude 										= "";
	public static String SatelliteTime 										= "";
	public static String ShipAddr 											= "";
	public static String BranchNo 											= "";
	public static String OrderType 											= "";
		
	/**
	 * DirectShip and SyncStatus are Short and TotalPoint is Integer, matching the getShort and
	 * getInt reads in GetHeader. TotalCoupon is read with getDouble.
	 */
	public static Short DirectShip 											= 0;
	public static Integer TotalPoint 										= 0;
	public static Short SyncStatus 											= 0;
	public static Double TotalCoupon										= 0.0;
	
	/**
	 * TotalSKU, TotalCS and TotalPC are not among the columns GetHeader reads, so they change only
	 * through direct assignment.
	 */
	public static Integer TotalSKU 											= 0;
	public static Integer TotalCS 											= 0;
	public static Integer TotalPC 											= 0;
	
	/**
	 * From here to OverFOC no field is loaded from the database by this class. GetCaseInsuranceNo
	 * and GetCaseRefundNo return their values through same-named locals and leave CaseInsuranceNo
	 * and CaseRefundNo unchanged.
	 */
	public static String CompanyID 											= "";
	public static String BranchCode 										= "";
	public static String CaseInsuranceNo									= "";
	public static String CaseRefundNo										= "";
	public static Boolean OverFOC											= false;
	
	/**
	 * GetHeader reads the OfTax totals from their own columns, next to the plain totals.
	 */
	public static Double TotalBeforeDiscOfTax 								= 0.0;
	public static Double TotalAfterDiscOfTax 								= 0.0;
	public static Double NetTotalOfTax 										= 0.0;
	
	/**
	 * CustSignByte is a primitive byte, so it starts at 0 rather than null.
	 */
	public static byte CustSignByte;
	/**
	 * Flag2, Flag3 and VSCQ_Payment are not read from any query here and keep their initial values
	 * unless assigned directly.
	 */
	public static String Flag2 												= "";
	public static String Flag3 												= "";
	public static Boolean VSCQ_Payment 										= false;
	
	//------------------------------------------------------------------
	public static Boolean IsRecord2;
	/**
	 * The detail group describes one order line at a time and is filled by GetDetail. These fields
	 * and IsRecord2 have no initializer, so they are null until GetDetail runs. Its no-row branch
	 * sets only IsRecord2, OrderNo2, Seq and ItemCode.
	 */
	public static String OrderNo2;
	/**
	 * No GetDetail overload writes OrderNoCopyFrom or OrderType2. Line data loaded by GetDetail
	 * goes into OrderType, the header field.
	 */
	public static String OrderNoCopyFrom;
	public static String OrderType2;
	/**
	 * Seq is a Short, while GetMaxSeqOrder and GetCountSeqOrder return Integer. Storing one of
	 * those results here needs an explicit narrowing conversion.
	 */
	public static Short Seq;
	public static String ItemCode;
	/**
	 * IsFree holds the column value as a Short. The GetDetail and UpdateDetailBeforePromotion
	 * parameters named IsFree are Boolean filters passed to DBAdapter.
	 */
	public static Short IsFree;
	/**
	 * GetDetail fills PackSize by casting an int column read to short.
	 */
	public static Short PackSize;
	public static Integer OrderQty;
	/**
	 * OrderQtyCS is not read by any GetDetail overload. Only OrderQty comes from the line row.
	 */
	public static Integer OrderQtyCS;
	public static String UnitCode;
	public static Double UnitFactor;
	public static Double Cost;
	public static Double Price;
	public static Double Amount;
	public static Double ItemDisc;
	public static Double DiscLevel1;
	public static Double DiscLevel2;
	public static Double DiscLevel3;
	public static Double ItemDiscPerAmt;
	public static Double ItemDiscBaht;
	public static Double AvgGroupDisc;
	public static Double GroupDiscLevel1;
	public static Double GroupDiscLevel2;
	public static Double GroupDiscLevel3;
	public static Double GroupDiscPerAmt;
	public static Double GroupDiscBaht;
	public static Double AvgCustDisc;
	public static Double AvgShopTypeDisc;
	public static Double AvgDiscPer;
	public static Double AvgDiscBaht;
	public static Double NetAmount;
	public static Double VatAmount;
	public static String FreeBy;
	public static Short Selected;
	public static String WhsCode;
	public static Double ItemPoint;
	public static Double GroupPoint;
	public static String FlagFree;
	public static String FreeByPromType;
	public static String FreeByPromNo;
	public static String FreeByPromCode;
	public static Short FreeByStepNo;
	public static String GLAccount;
	public static String PointByPromType;
	public static String PointByPromNo;
	public static String PointByPromCode;
	public static Double FreeItemDisc;
	public static Double FreeDiscLevel1;
	public static Double FreeDiscLevel2;
	public static Double FreeDiscLevel3;
	public static Double FreeItemDiscPerAmt;
	public static Double FreeItemDiscBaht;
	public static Double FreeAvgGroupDisc;
	public static Double FreeGroupDiscLevel1;
	public static Double FreeGroupDiscLevel2;
	public static Double FreeGroupDiscLevel3;
	public static Double FreeGroupDiscPerAmt;
	public static Double FreeGroupDiscBaht;
	public static Double PriceOfTax;
	public static Double AmountOfTax;
	public static Double NetAmountOfTax;
	
	/**
	 * Scratch SQL text shared by every method here that builds its own statement. Each of them
	 * overwrites it before running, so it only ever holds the most recent statement.
	 */
	private static String cmdtext;
	/**
	 * Shared Boolean written by Update_Diff_AvgCustDisc and Exist_Detail_TAX. Exist_Detail_TAX
	 * returns this field directly, so its value is whatever the latest call of either method left.
	 */
	private static Boolean result;
	
	// Doubles single quotes so a value stays inside an SQL string literal
	private static String EscapeSql(String value)
	{
		// For A'B the result is A''B, which SQLite reads back as a single quote inside the
		// literal. A null value stays null, and Java string concatenation then inserts the four
		// letters null between the quotes.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Stores the OrderType column of the matching header rows in the static OrderType field. With
	 * several rows the last one wins. With no row or an exception the field keeps its previous
	 * value, so this method alone cannot tell a miss from a hit.
	 */
	public static void GetOrderType(Context context, String iOrderNo)
	{
		try {
			Cursor cOrder = DBAdapter.getOrderHeaderByOrderNo(iOrderNo);
			// Most methods below repeat this pattern: the count check skips empty results,
			// moveToFirst restarts at the first row, and the do-while visits every row. For a
			// multi-row result the value kept is the last row's; rows holding A then B leave B.
			cOrder.moveToFirst();


			if (cOrder.getCount() > 0) {
				if (cOrder.moveToFirst()) {
					do {
						OrderType = cOrder.getString(cOrder.getColumnIndex("OrderType"));
					} while (cOrder.moveToNext());
				}
			}
			cOrder.close();
		}
		catch (Exception ex)
		{
			// The failure is shown through Function.Msg with the given context and logged under
			// the ERROR tag. Nothing is rethrown, so the caller continues with whatever OrderType
			// held before.
			Function.Msg(context, "ERROR", "ERROR IN CODE(Order.GetOrderType)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Order.GetOrderType)(Order): " + ex.toString());
			ex.printStackTrace();
		}
	}
	/**
	 * Returns the BillDiscount column from DBAdapter.Get_Header_BillDiscount for iOrderNo. No row
	 * and any exception both give 0.0, so a real zero discount and a failed read look the same to
	 * the caller.
	 */
	public static  Double  Get_Header_BillDiscount(Context context, String iOrderNo)
	{
		Double BillDiscount		= 0.0;
		try{
			Cursor cBillDiscount = DBAdapter.Get_Header_BillDiscount(iOrderNo);
			cBillDiscount.moveToFirst();

			if (cBillDiscount.getCount() > 0)
			{
				if (cBillDiscount.moveToFirst())
				{
					do {
						BillDiscount = cBillDiscount.getDouble(cBillDiscount.getColumnIndex("BillDiscount"));
					} while (cBillDiscount.moveToNext());
				}
			}
			cBillDiscount.close();
		}
		catch (Exception ex)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(Get_Header_BillDiscount)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_Header_BillDiscount)(Order): " + ex.toString());
			BillDiscount = 0.0;
		}
		//*****************************************
		return BillDiscount;
	}
	
	/**
	 * Reads the SUMNetAmount column from DBAdapter.GetDetailNetAmount_IV. GetDetailNetAmount_EV
	 * reads the same column name from a different query, so the two results differ only in what
	 * DBAdapter selects.
	 */
	public static Double GetDetailNetAmount_IV(Context context, String iOrderNo)
	{
		Double NetAmount_IV = 0.0;
		try
		{
			Cursor cNetAmount_IV = DBAdapter.GetDetailNetAmount_IV(iOrderNo);
			cNetAmount_IV.moveToFirst();
			
			if (cNetAmount_IV.getCount() > 0)
			{
				if (cNetAmount_IV.moveToFirst()) 
				{
					do
					{
						NetAmount_IV = cNetAmount_IV.getDouble(cNetAmount_IV.getColumnIndex("SUMNetAmount"));
					} while (cNetAmount_IV.moveToNext());
				}
			}
			cNetAmount_IV.close();
		}
		catch (Exception ex)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetDetailNetAmount_IV)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(GetDetailNetAmount_IV)(Order): " + ex.toString());
			NetAmount_IV = 0.0;
		}
		//*****************************************
		return NetAmount_IV;
	}
	
	/**
	 * The local TotalAfterDisc shadows the static field of the same name. This method returns the
	 * header value without changing Order.TotalAfterDisc.
	 */
	public static Double GetHeaderTotalAfterDisc(Context context, String iOrderNo)
	{
		Double TotalAfterDisc		= 0.0;
		try
		{
			Cursor cTotalAfterDisc = DBAdapter.GetHeaderTotalAfterDisc(iOrderNo);
			cTotalAfterDisc.moveToFirst();
			
			if (cTotalAfterDisc.getCount() > 0)
			{
				if (cTotalAfterDisc.moveToFirst()) 
				{
					do {
						TotalAfterDisc = cTotalAfterDisc.getDouble(cTotalAfterDisc.getColumnIndex("TotalAfterDisc"));
					} while (cTotalAfterDisc.moveToNext());
				}
			}		
			cTotalAfterDisc.close();
		}
		catch(Exception ex)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetHeaderTotalAfterDisc)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(GetHeaderTotalAfterDisc)(Order): " + ex.toString());
			TotalAfterDisc = 0.0;
		}
		//*****************************************
		return TotalAfterDisc;
	}
	
	/**
	 * Returns the DocNo column of the last row the query yields, or an empty string on no row or
	 * failure. The local variable shadows the static CaseInsuranceNo, which stays unchanged.
	 */
	public static String GetCaseInsuranceNo(Context context, String iOrderNo)
	{
		String CaseInsuranceNo		= "";
		try
		{
			Cursor cCaseInsuranceNo = DBAdapter.GetCaseInsuranceNo(iOrderNo);
			cCaseInsuranceNo.moveToFirst();
			
			if (cCaseInsuranceNo.getCount() > 0)
			{
				if (cCaseInsuranceNo.moveToFirst()) 
				{
					do
					{
						CaseInsuranceNo = cCaseInsuranceNo.getString(cCaseInsuranceNo.getColumnIndex("DocNo"));
					} while (cCaseInsuranceNo.moveToNext());
				}
			}		
			cCaseInsuranceNo.close();
		}
		catch(Exception ex)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetCaseInsuranceNo)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(GetCaseInsuranceNo)(Order): " + ex.toString());
			CaseInsuranceNo = "";
		}
		//*****************************************
		return CaseInsuranceNo;
	}
	
	/**
	 * Same shape as GetCaseInsuranceNo over DBAdapter.GetCaseRefundNo. It also reads the DocNo
	 * column, and its local shadows the static CaseRefundNo.
	 */
	public static String GetCaseRefundNo(Context context, String iOrderNo)
	{
		String CaseRefundNo		= "";
		try
		{
			Cursor cCaseRefundNo = DBAdapter.GetCaseRefundNo(iOrderNo);
			cCaseRefundNo.moveToFirst();
			
			if (cCaseRefundNo.getCount() > 0)
			{
				if (cCaseRefundNo.moveToFirst()) 
				{
					do
					{
						CaseRefundNo = cCaseRefundNo.getString(cCaseRefundNo.getColumnIndex("DocNo"));
					} while (cCaseRefundNo.moveToNext());
				}
			}		
			cCaseRefundNo.close();
		}
		catch(Exception ex)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetCaseRefundNo)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(GetCaseRefundNo)(Order): " + ex.toString());
			CaseRefundNo = "";
		}
		//*****************************************
		return CaseRefundNo;
	}
	
	/**
	 * Counterpart of GetDetailNetAmount_IV over DBAdapter.GetDetailNetAmount_EV, with the same
	 * SUMNetAmount column and the same 0.0 fallback.
	 */
	public static Double GetDetailNetAmount_EV(Context context, String iOrderNo)
	{
		Double NetAmount_EV = 0.0;
		try
		{
			Cursor cNetAmount_EV = DBAdapter.GetDetailNetAmount_EV(iOrderNo);
			cNetAmount_EV.moveToFirst();
			
			if (cNetAmount_EV.getCount() > 0)
			{
				if (cNetAmount_EV.moveToFirst()) 
				{
					do
					{
						NetAmount_EV = cNetAmount_EV.getDouble(cNetAmount_EV.getColumnIndex("SUMNetAmount"));
					} while (cNetAmount_EV.moveToNext());
				}
			}
			cNetAmount_EV.close();
		}
		catch (Exception ex)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetDetailNetAmount_EV)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(GetDetailNetAmount_EV)(Order): " + ex.toString());
			NetAmount_EV = 0.0;
		} 
		//*****************************************
		return NetAmount_EV;
	}
	
	/**
	 * Returns the SQ column from DBAdapter.GetMaxSeqOrder. An empty result and a failed query both
	 * give 0, so 0 alone does not show which happened.
	 */
	public static Integer GetMaxSeqOrder(Context context, String iOrderNo)
	{
		Integer Seq = 0;
		try {
			Cursor cSeq = DBAdapter.GetMaxSeqOrder(iOrderNo);
			cSeq.moveToFirst();

			if (cSeq.getCount() > 0) {
				if (cSeq.moveToFirst()) {
					do {
						// The local Seq shadows the static Seq field, so this read leaves the
						// current detail line's sequence untouched.
						Seq = cSeq.getInt(cSeq.getColumnIndex("SQ"));
					} while (cSeq.moveToNext());
				}
			}
			cSeq.close();
		}catch (Exception ex)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetMaxSeqOrder)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(GetMaxSeqOrder)(Order): " + ex.toString());
			ex.printStackTrace();
			Seq = 0;
		}
		return Seq;
	}

	/**
	 * Returns the CNT column for the given order and item. After an exception the answer is also
	 * 0.
	 */
	public static Integer CountRecordOrderDetail_CSPC(Context context, String iOrderNo, String iItemCode)
	{
		Integer CNT = 0;
		try {
			Cursor cTemp = DBAdapter.CountRecordOrderDetail_CSPC(iOrderNo, iItemCode);
			cTemp.moveToFirst();

			if (cTemp.getCount() > 0) {
				if (cTemp.moveToFirst()) {
					do {
						CNT = cTemp.getInt(cTemp.getColumnIndex("CNT"));
					} while (cTemp.moveToNext());
				}
			}
			cTemp.close();
		}catch (Exception ex)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(CountRecordOrderDetail_CSPC)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(CountRecordOrderDetail_CSPC)(Order): " + ex.toString());
			ex.printStackTrace();
			CNT = 0;
		}
		return CNT;
	}

	/**
	 * Unlike GetMaxSeqOrder, this reads only the first row of the SQ result. The finally block
	 * closes the cursor on both the normal path and the exception path.
	 */
	public static Integer GetCountSeqOrder(Context context, String iOrderNo)
	{
		Integer Seq = 0;
		Cursor cSeq = null;
		try
		{
			cSeq = DBAdapter.GetCountSeqOrder(iOrderNo);
			if (cSeq.getCount() > 0)
			{
				if (cSeq.moveToFirst())
				{
					Seq = cSeq.getInt(cSeq.getColumnIndex("SQ"));
				}
			}
		}
		catch (Exception ex)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetCountSeqOrder)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(GetCountSeqOrder)(Order): " + ex.toString());
			ex.printStackTrace();
			Seq = 0;
		}
		finally{
			if (cSeq != null)
				cSeq.close();
		}

		return Seq;
	}
	
	/**
	 * True when DBAdapter.HasDetail returns at least one row for the order, item and unit. No row
	 * or any exception gives false. The finally block closes the cursor either way.
	 */
	public static boolean HasDetail(Context context, String iOrderNo, String iItemCode, String iUnitCode)
	{
		Cursor cHasDetail = null;
		boolean Result = false;
		try {
			try {
				// Blocks the calling thread for 200 ms before every lookup, so ten calls in a row
				// add about two seconds of waiting.
				Thread.sleep(200);
			} catch (InterruptedException e1) {
				// An interrupt is only printed. Catching InterruptedException clears the thread's
				// interrupted status, and the lookup still runs.
				e1.printStackTrace();
			}
			cHasDetail = DBAdapter.HasDetail(iOrderNo, iItemCode, iUnitCode);
			if (cHasDetail.getCount() > 0) {
				Result = true;
			} else {
				Result = false;
			}
		} catch (Exception ex) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(HasDetail)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(HasDetail)(Order): " + ex.toString());
			ex.printStackTrace();
			Result = false;
		} finally {
			if (cHasDetail != null)
				cHasDetail.close();
		}

		return Result;
	}

	/**
	 * Same existence check as the four-argument HasDetail, with iFlagFree passed to DBAdapter as
	 * an extra filter and without the pause. The cursor is closed in finally.
	 */
	public static boolean HasDetailFree(Context context, String iOrderNo, String iItemCode, String iUnitCode, String iFlagFree)
	{
		Cursor cHasDetailFree = null;
		boolean Result = false;
		try
		{
			cHasDetailFree = DBAdapter.HasDetailFree(iOrderNo, iItemCode, iUnitCode, iFlagFree);
			
			if (cHasDetailFree.getCount() > 0)
			{
				Result = true;
			}
			else
			{
				Result = false;
			}
		}
		catch (Exception ex)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(HasDetailFree)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(HasDetailFree)(Order): " + ex.toString());
			ex.printStackTrace();
			Result = false;
		} finally {
			if (cHasDetailFree != null)
				cHasDetailFree.close();
		}
		
		return Result;
	}
	
	/**
	 * True when the query returns any row. The cursor is closed here.
	 */
	public static boolean CheckDetailNoDisc(Context context, String iOrderNo)
	{
		boolean Result = false;
		//****************************************
		try
		{
			Cursor cCheckDetailNoDisc = DBAdapter.CheckDetailNoDisc(iOrderNo);
			cCheckDetailNoDisc.moveToFirst();
			
			if (cCheckDetailNoDisc.getCount() > 0)
			{
				Result = true;
			}
			else
			{
				Result = false;
			}
			cCheckDetailNoDisc.close();
		}
		catch (Exception ex)
		{
			// An exception makes the method return false, the same answer as an order with no
			// matching row.
			Function.Msg(context, "ERROR", "ERROR IN CODE(cCheckDetailNoDisc)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(cCheckDetailNoDisc)(Order): " + ex.toString());
			ex.printStackTrace();
			Result = false;
		} 
		//*****************************************
		return Result;
	}	
	
	/**
	 * True when DBAdapter.HasDetail(iOrderNo) returns any row for the order. The finally block
	 * closes the cursor whether or not the count check throws.
	 */
	public static boolean HasDetail(Context context, String iOrderNo)
	{
		Cursor cHasDetail = null;
		boolean Result = false;
		//****************************************
		try
		{
			cHasDetail = DBAdapter.HasDetail(iOrderNo);
			if (cHasDetail.getCount() > 0)
			{
				Result = true;
			}
			else
			{
				Result = false;
			}
		}
		catch (Exception ex)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(HasDetail)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(HasDetail(Order)): " + ex.toString());
			ex.printStackTrace();
			Result = false;
		} 
		finally
		{
			if (cHasDetail != null)
				cHasDetail.close();
		}
		//*****************************************
		return Result;
	}
	
	/**
	 * Row-existence test on DBAdapter.HasSurveyTransDetail for iSurveyNo. An exception yields
	 * false, so callers see a failed lookup the same way as no detail.
	 */
	public static boolean HasSurveyTransDetail(Context context, String iSurveyNo)
	{
		boolean Result = false;
		//****************************************
		try
		{
			Cursor cHasDetail = DBAdapter.HasSurveyTransDetail(iSurveyNo);
			cHasDetail.moveToFirst();
			
			if (cHasDetail.getCount() > 0)
			{
				Result = true;
			}
			else
			{
				Result = false;
			}
			cHasDetail.close();
		}
		catch (Exception ex)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(HasSurveyTransDetail)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(HasSurveyTransDetail(Order)): " + ex.toString());
			ex.printStackTrace();
			Result = false;
		}
		//*****************************************
		return Result;
	}	
	
	/**
	 * Same row-existence test as HasSurveyTransDetail, over DBAdapter.HasCallCardTransDetail for
	 * iCallCardNo.
	 */
	public static boolean HasCallCardTransDetail(Context context, String iCallCardNo)
	{
		boolean Result = false;
		//****************************************
	try
		{
			Cursor cHasDetail = DBAdapter.HasCallCardTransDetail(iCallCardNo);
			cHasDetail.moveToFirst();
			
			if (cHasDetail.getCount() > 0)
			{
				Result = true;
			}
			else
			{
				Result = false;
			}			
			cHasDetail.close();
		}
		catch (Exception ex)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(HasCallCardTransDetail)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(HasCallCardTransDetail(Order)): " + ex.toString());
			ex.printStackTrace();
			Result = false;
		}
		//*****************************************
		return Result;
	}
	
	/**
	 * Loads the header for iOrderNo into the static header fields and sets IsRecord. Callers must
	 * run this before reading Order.CustNo, Order.NetTotal and the other header values for that
	 * order.
	 */
	public static void GetHeader(Context context, String iOrderNo)
	{
		try
		{
			IsRecord = false;
			Cursor cHeader = DBAdapter.GetHeader(iOrderNo);
			cHeader.moveToFirst();
			
			if (cHeader.getCount() > 0)
			{
				if (cHeader.moveToFirst()) 
				{
					do
					{
						// IsRecord is cleared before the lookup, and it and the header fields are
						// written only when a row exists. With no row, every header field keeps
						// what the previous call left. An exception
						// partway through leaves some fields from the new row and the rest from
						// before.
						IsRecord = true;
						// OrderNo takes the argument rather than a column value from the row.
						OrderNo 				= iOrderNo;
						OrderDate 				= cHeader.getString(cHeader.getColumnIndex("OrderDate"));
						OrderTime 				= cHeader.getString(cHeader.getColumnIndex("OrderTime"));
						ShipDate 				= cHeader.getString(cHeader.getColumnIndex("ShipDate"));
						SalesNo 				= cHeader.getString(cHeader.getColumnIndex("SalesNo"));
						VanNo 					= cHeader.getString(cHeader.getColumnIndex("VanNo"));
						CustNo 					= cHeader.getString(cHeader.getColumnIndex("CustNo"));
						PONo 					= cHeader.getString(cHeader.getColumnIndex("PONo"));
						PriceListNo 			= cHeader.getString(cHeader.getColumnIndex("PriceListNo"));
						VatType 				= cHeader.getString(cHeader.getColumnIndex("VatType"));
						VDate 					= cHeader.getString(cHeader.getColumnIndex("VDate"));
	
						// Each numeric column is read with getDouble and boxed into its Double
						// field. A column name absent from the result makes getColumnIndex return
						// -1, the read then fails, and control jumps to the catch.
						TotalBeforeDisc 		= cHeader.getDouble(cHeader.getColumnIndex("TotalBeforeDisc"));
						CustDisc 				= cHeader.getDouble(cHeader.getColumnIndex("CustDisc"));
						ShopTypeDisc 		    = cHeader.getDouble(cHeader.getColumnIndex("ShopTypeDisc"));
						DiscPer 				= cHeader.getDouble(cHeader.getColumnIndex("DiscPer"));
						DiscPerAmt 				= cHeader.getDouble(cHeader.getColumnIndex("DiscPerAmt"));
						DiscBaht 				= cHeader.getDouble(cHeader.getColumnIndex("DiscBaht"));
						TotalAfterDisc 			= cHeader.getDouble(cHeader.getColumnIndex("TotalAfterDisc"));
						VatTotal 				= cHeader.getDouble(cHeader.getColumnIndex("VatTotal"));
						NetTotal 				= cHeader.getDouble(cHeader.getColumnIndex("NetTotal"));
						OrderStatus 			= cHeader.getString(cHeader.getColumnIndex("OrderStatus"));
						Note 					= cHeader.getString(cHeader.getColumnIndex("Note"));
						OverCredit 				= cHeader.getDouble(cHeader.getColumnIndex("OverCredit"));
						CreditLimit 			= cHeader.getDouble(cHeader.getColumnIndex("CreditLimit"));					
						CreditBalance 			= cHeader.getDouble(cHeader.getColumnIndex("CreditBalance"));
						SumNetTotal 			= cHeader.getDouble(cHeader.getColumnIndex("SumNetTotal"));
						OverCreditAmt 			= cHeader.getDouble(cHeader.getColumnIndex("OverCreditAmt"));
						Latitude				= cHeader.getString(cHeader.getColumnIndex("Latitude"));
						Longtitude				= cHeader.getString(cHeader.getColumnIndex("Longtitude"));
						SatelliteTime			= cHeader.getString(cHeader.getColumnIndex("SatelliteTime"));
						ShipAddr				= cHeader.getString(cHeader.getColumnIndex("ShipAddr"));
						BranchNo				= cHeader.getString(cHeader.getColumnIndex("BranchNo"));
						// This is the same static OrderType field that GetOrderType and every
						// GetDetail overload write, so whichever of them ran last decides its
						// value.
						OrderType				= cHeader.getString(cHeader.getColumnIndex("OrderType"));
											
						TotalPoint 				= cHeader.getInt(cHeader.getColumnIndex("TotalPoint"));	
						DirectShip 				= cHeader.getShort(cHeader.getColumnIndex("DirectShip"));	
						TotalCoupon				= cHeader.getDouble(cHeader.getColumnIndex("TotalCoupon"));
						SyncStatus 				= cHeader.getShort(cHeader.getColumnIndex("SyncStatus"));	
						
						TotalBeforeDiscOfTax 	= cHeader.getDouble(cHeader.getColumnIndex("TotalBeforeDiscOfTax"));	
						TotalAfterDiscOfTax 	= cHeader.getDouble(cHeader.getColumnIndex("TotalAfterDiscOfTax"));	
						NetTotalOfTax 			= cHeader.getDouble(cHeader.getColumnIndex("NetTotalOfTax"));	
					} while (cHeader.moveToNext());
				}
			}
			cHeader.close();
		}	
		catch (Exception ex)
		{
			// The failure is reported but not rethrown. IsRecord stays false when the query itself
			// fails, but is already true when a column read inside the loop fails.
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetHeader)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(GetHeader)(Order): " + ex.toString());
			ex.printStackTrace();
		}
	}
	
	/**
	 * Loads one detail line, chosen by order number, sequence and item code, into the static
	 * detail fields and sets IsRecord2. The parameters Seq and ItemCode shadow the static fields,
	 * which is why the body writes Order.Seq and Order.ItemCode explicitly.
	 */
	public static void GetDetail(Context context, String iOrderNo, Short Seq, String ItemCode)
	{
		try
		{
			Cursor cDetail = DBAdapter.GetDetail(iOrderNo, Seq, ItemCode);
			cDetail.moveToFirst();
			
			if (cDetail.getCount() > 0)
			{
				if (cDetail.moveToFirst()) 
				{
					do
					{
						// IsRecord2 is set at the top of the loop, before any column is read. A
						// read that throws partway leaves IsRecord2 true with a mix of new and old
						// detail values.
						IsRecord2 			= true;
						OrderNo2 			= iOrderNo;
						Order.Seq 			= Seq;
						Order.ItemCode 		= ItemCode;
						
						//-------------------------------------
						IsFree				= cDetail.getShort(cDetail.getColumnIndex("IsFree"));
						// PackSize is read as an int and cast to short, so values above 32767 wrap
						// around; 40000 becomes 40000 - 65536 = -25536.
						PackSize			= (short)cDetail.getInt(cDetail.getColumnIndex("PackSize"));
						OrderQty 			= cDetail.getInt(cDetail.getColumnIndex("OrderQty"));
						UnitCode 			= cDetail.getString(cDetail.getColumnIndex("UnitCode"));
						UnitFactor 			= cDetail.getDouble(cDetail.getColumnIndex("UnitFactor"));

						Cost 				= cDetail.getDouble(cDetail.getColumnIndex("Cost"));
						Price 				= cDetail.getDouble(cDetail.getColumnIndex("Price"));
						
						Amount 				= cDetail.getDouble(cDetail.getColumnIndex("Amount"));
						ItemDisc 			= cDetail.getDouble(cDetail.getColumnIndex("ItemDisc"));
						DiscLevel1 			= cDetail.getDouble(cDetail.getColumnIndex("DiscLevel1"));
						DiscLevel2 			= cDetail.getDouble(cDetail.getColumnIndex("DiscLevel2"));
						DiscLevel3 			= cDetail.getDouble(cDetail.getColumnIndex("DiscLevel3"));
						ItemDiscPerAmt 		= cDetail.getDouble(cDetail.getColumnIndex("ItemDiscPerAmt"));
						ItemDiscBaht 		= cDetail.getDouble(cDetail.getColumnIndex("ItemDiscBaht"));
						
						AvgGroupDisc 		= cDetail.getDouble(cDetail.getColumnIndex("AvgGroupDisc"));
						GroupDiscLevel1 	= cDetail.getDouble(cDetail.getColumnIndex("GroupDiscLevel1"));
						GroupDiscLevel2 	= cDetail.getDouble(cDetail.getColumnIndex("GroupDiscLevel2"));
						GroupDiscLevel3 	= cDetail.getDouble(cDetail.getColumnIndex("GroupDiscLevel3"));
						GroupDiscPerAmt 	= cDetail.getDouble(cDetail.getColumnIndex("GroupDiscPerAmt"));
						GroupDiscBaht 		= cDetail.getDouble(cDetail.getColumnIndex("GroupDiscBaht"));
						
						AvgCustDisc 		= cDetail.getDouble(cDetail.getColumnIndex("AvgCustDisc"));
						AvgShopTypeDisc 	= cDetail.getDouble(cDetail.getColumnIndex("AvgShopTypeDisc"));
						AvgDiscPer 			= cDetail.getDouble(cDetail.getColumnIndex("AvgDiscPer"));
						AvgDiscBaht 		= cDetail.getDouble(cDetail.getColumnIndex("AvgDiscBaht"));
						
						NetAmount 			= cDetail.getDouble(cDetail.getColumnIndex("NetAmount"));
						VatAmount 			= cDetail.getDouble(cDetail.getColumnIndex("VatAmount"));
						FreeBy 				= cDetail.getString(cDetail.getColumnIndex("FreeBy"));
						Selected 			= cDetail.getShort(cDetail.getColumnIndex("Selected"));
						WhsCode 			= cDetail.getString(cDetail.getColumnIndex("WhsCode"));
						ItemPoint 			= cDetail.getDouble(cDetail.getColumnIndex("ItemPoint"));
						GroupPoint 			= cDetail.getDouble(cDetail.getColumnIndex("GroupPoint"));
						
						FlagFree 			= cDetail.getString(cDetail.getColumnIndex("FlagFree"));
						FreeByPromType 		= cDetail.getString(cDetail.getColumnIndex("FreeByPromType"));
						FreeByPromNo 		= cDetail.getString(cDetail.getColumnIndex("FreeByPromNo"));
						FreeByPromCode 		= cDetail.getString(cDetail.getColumnIndex("FreeByPromCode"));
						FreeByStepNo 		= cDetail.getShort(cDetail.getColumnIndex("FreeByStepNo"));
						GLAccount 			= cDetail.getString(cDetail.getColumnIndex("GLAccount"));
						// This overwrites the header's OrderType field with the line's value.
						// After GetDetail the field no longer necessarily holds what GetHeader
						// loaded.
						OrderType 			= cDetail.getString(cDetail.getColumnIndex("OrderType"));

						PointByPromType 	= cDetail.getString(cDetail.getColumnIndex("PointByPromType"));
						PointByPromNo 		= cDetail.getString(cDetail.getColumnIndex("PointByPromNo"));
						PointByPromCode 	= cDetail.getString(cDetail.getColumnIndex("PointByPromCode"));
						
						FreeItemDisc 		= cDetail.getDouble(cDetail.getColumnIndex("FreeItemDisc"));
						FreeDiscLevel1 		= cDetail.getDouble(cDetail.getColumnIndex("FreeDiscLevel1"));
						FreeDiscLevel2 		= cDetail.getDouble(cDetail.getColumnIndex("FreeDiscLevel2"));
						FreeDiscLevel3 		= cDetail.getDouble(cDetail.getColumnIndex("FreeDiscLevel3"));
						FreeItemDiscPerAmt 	= cDetail.getDouble(cDetail.getColumnIndex("FreeItemDiscPerAmt"));
						FreeItemDiscBaht 	= cDetail.getDouble(cDetail.getColumnIndex("FreeItemDiscBaht"));
						
						FreeAvgGroupDisc 	= cDetail.getDouble(cDetail.getColumnIndex("FreeAvgGroupDisc"));
						FreeGroupDiscLevel1 = cDetail.getDouble(cDetail.getColumnIndex("FreeGroupDiscLevel1"));
						FreeGroupDiscLevel2 = cDetail.getDouble(cDetail.getColumnIndex("FreeGroupDiscLevel2"));
						FreeGroupDiscLevel3 = cDetail.getDouble(cDetail.getColumnIndex("FreeGroupDiscLevel3"));
						FreeGroupDiscPerAmt = cDetail.getDouble(cDetail.getColumnIndex("FreeGroupDiscPerAmt"));
						FreeGroupDiscBaht 	= cDetail.getDouble(cDetail.getColumnIndex("FreeGroupDiscBaht"));
						
						PriceOfTax			= cDetail.getDouble(cDetail.getColumnIndex("PriceOfTax"));
						AmountOfTax			= cDetail.getDouble(cDetail.getColumnIndex("AmountOfTax"));
						NetAmountOfTax		= cDetail.getDouble(cDetail.getColumnIndex("NetAmountOfTax"));
					} while (cDetail.moveToNext());
				}
			}
			else
			{
				// With no row only the key fields and IsRecord2 change. Price, OrderQty and the
				// other detail fields still hold the previously loaded line, so check IsRecord2
				// before using them.
				IsRecord2 		= false;
				OrderNo2 		= iOrderNo;
				Order.Seq 		= Seq;
				Order.ItemCode	= ItemCode;
			}
			cDetail.close();
		}
		catch (Exception ex)
		{
			// When the DBAdapter call itself throws, IsRecord2 and the key fields stay as they
			// were before this call.
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetDetail)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(GetDetail)(Order): " + ex.toString());
			ex.printStackTrace();
		}
	}
	
	/**
	 * Same load as the three-key overload, with the Boolean IsFree passed to DBAdapter as an extra
	 * filter. Because that parameter shadows the static field, the column value is written to
	 * Order.IsFree.
	 */
	public static void GetDetail(Context context, String iOrderNo, Short Seq, String ItemCode, Boolean IsFree)
	{
		try
		{
			Cursor cDetail = DBAdapter.GetDetail(iOrderNo, Seq, ItemCode, IsFree);
			// Here getCount is checked without an earlier moveToFirst. The outcome is the same,
			// because moveToFirst runs inside the branch before any read.
			if (cDetail.getCount() > 0)
			{
				if (cDetail.moveToFirst()) 
				{
					do
					{
						IsRecord2 			= true;
						OrderNo2 			= iOrderNo;
						Order.Seq 			= Seq;
						Order.ItemCode 		= ItemCode;
						
						//-------------------------------------
						Order.IsFree			= cDetail.getShort(cDetail.getColumnIndex("IsFree"));
						PackSize			= (short)cDetail.getInt(cDetail.getColumnIndex("PackSize"));
						OrderQty 			= cDetail.getInt(cDetail.getColumnIndex("OrderQty"));
						UnitCode 			= cDetail.getString(cDetail.getColumnIndex("UnitCode"));
						UnitFactor 			= cDetail.getDouble(cDetail.getColumnIndex("UnitFactor"));

						Cost 				= cDetail.getDouble(cDetail.getColumnIndex("Cost"));
						Price 				= cDetail.getDouble(cDetail.getColumnIndex("Price"));
						
						Amount 				= cDetail.getDouble(cDetail.getColumnIndex("Amount"));
						ItemDisc 			= cDetail.getDouble(cDetail.getColumnIndex("ItemDisc"));
						DiscLevel1 			= cDetail.getDouble(cDetail.getColumnIndex("DiscLevel1"));
						DiscLevel2 			= cDetail.getDouble(cDetail.getColumnIndex("DiscLevel2"));
						DiscLevel3 			= cDetail.getDouble(cDetail.getColumnIndex("DiscLevel3"));
						ItemDiscPerAmt 		= cDetail.getDouble(cDetail.getColumnIndex("ItemDiscPerAmt"));
						ItemDiscBaht 		= cDetail.getDouble(cDetail.getColumnIndex("ItemDiscBaht"));
						
						AvgGroupDisc 		= cDetail.getDouble(cDetail.getColumnIndex("AvgGroupDisc"));
						GroupDiscLevel1 	= cDetail.getDouble(cDetail.getColumnIndex("GroupDiscLevel1"));
						GroupDiscLevel2 	= cDetail.getDouble(cDetail.getColumnIndex("GroupDiscLevel2"));
						GroupDiscLevel3 	= cDetail.getDouble(cDetail.getColumnIndex("GroupDiscLevel3"));
						GroupDiscPerAmt 	= cDetail.getDouble(cDetail.getColumnIndex("GroupDiscPerAmt"));
						GroupDiscBaht 		= cDetail.getDouble(cDetail.getColumnIndex("GroupDiscBaht"));
						
						AvgCustDisc 		= cDetail.getDouble(cDetail.getColumnIndex("AvgCustDisc"));
						AvgShopTypeDisc 	= cDetail.getDouble(cDetail.getColumnIndex("AvgShopTypeDisc"));
						AvgDiscPer 			= cDetail.getDouble(cDetail.getColumnIndex("AvgDiscPer"));
						AvgDiscBaht 		= cDetail.getDouble(cDetail.getColumnIndex("AvgDiscBaht"));
						
						NetAmount 			= cDetail.getDouble(cDetail.getColumnIndex("NetAmount"));
						VatAmount 			= cDetail.getDouble(cDetail.getColumnIndex("VatAmount"));
						FreeBy 				= cDetail.getString(cDetail.getColumnIndex("FreeBy"));
						Selected 			= cDetail.getShort(cDetail.getColumnIndex("Selected"));
						WhsCode 			= cDetail.getString(cDetail.getColumnIndex("WhsCode"));
						ItemPoint 			= cDetail.getDouble(cDetail.getColumnIndex("ItemPoint"));
						GroupPoint 			= cDetail.getDouble(cDetail.getColumnIndex("GroupPoint"));
						
						FlagFree 			= cDetail.getString(cDetail.getColumnIndex("FlagFree"));
						FreeByPromType 		= cDetail.getString(cDetail.getColumnIndex("FreeByPromType"));
						FreeByPromNo 		= cDetail.getString(cDetail.getColumnIndex("FreeByPromNo"));
						FreeByPromCode 		= cDetail.getString(cDetail.getColumnIndex("FreeByPromCode"));
						FreeByStepNo 		= cDetail.getShort(cDetail.getColumnIndex("FreeByStepNo"));
						GLAccount 			= cDetail.getString(cDetail.getColumnIndex("GLAccount"));
						OrderType 			= cDetail.getString(cDetail.getColumnIndex("OrderType"));

						PointByPromType 	= cDetail.getString(cDetail.getColumnIndex("PointByPromType"));
						PointByPromNo 		= cDetail.getString(cDetail.getColumnIndex("PointByPromNo"));
						PointByPromCode 	= cDetail.getString(cDetail.getColumnIndex("PointByPromCode"));
						
						FreeItemDisc 		= cDetail.getDouble(cDetail.getColumnIndex("FreeItemDisc"));
						FreeDiscLevel1 		= cDetail.getDouble(cDetail.getColumnIndex("FreeDiscLevel1"));
						FreeDiscLevel2 		= cDetail.getDouble(cDetail.getColumnIndex("FreeDiscLevel2"));
						FreeDiscLevel3 		= cDetail.getDouble(cDetail.getColumnIndex("FreeDiscLevel3"));
						FreeItemDiscPerAmt 	= cDetail.getDouble(cDetail.getColumnIndex("FreeItemDiscPerAmt"));
						FreeItemDiscBaht 	= cDetail.getDouble(cDetail.getColumnIndex("FreeItemDiscBaht"));
						
						FreeAvgGroupDisc 	= cDetail.getDouble(cDetail.getColumnIndex("FreeAvgGroupDisc"));
						FreeGroupDiscLevel1 = cDetail.getDouble(cDetail.getColumnIndex("FreeGroupDiscLevel1"));
						FreeGroupDiscLevel2 = cDetail.getDouble(cDetail.getColumnIndex("FreeGroupDiscLevel2"));
						FreeGroupDiscLevel3 = cDetail.getDouble(cDetail.getColumnIndex("FreeGroupDiscLevel3"));
						FreeGroupDiscPerAmt = cDetail.getDouble(cDetail.getColumnIndex("FreeGroupDiscPerAmt"));
						FreeGroupDiscBaht 	= cDetail.getDouble(cDetail.getColumnIndex("FreeGroupDiscBaht"));
						
						PriceOfTax			= cDetail.getDouble(cDetail.getColumnIndex("PriceOfTax"));
						AmountOfTax			= cDetail.getDouble(cDetail.getColumnIndex("AmountOfTax"));
						NetAmountOfTax		= cDetail.getDouble(cDetail.getColumnIndex("NetAmountOfTax"));
					} while (cDetail.moveToNext());
				}
			}
			else
			{
				IsRecord2 		= false;
				OrderNo2 		= iOrderNo;
				Order.Seq 		= Seq;
				Order.ItemCode	= ItemCode;
			}
			cDetail.close();
		}
		catch (Exception ex)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetDetail)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(GetDetail)(Order): " + ex.toString());
			ex.printStackTrace();
		}
	}
	
	public static void GetDetail(Context context, String iOrderNo, String ItemCode, Boolean IsFree)
	{
		// cDetail is never assigned, so this overload always ends in the catch block
		Cursor cDetail = null;
		try
		{
			if (cDetail.getCount() > 0)
			{
				if (cDetail.moveToFirst()) 
				{
					do
					{
						IsRecord2 			= true;
						OrderNo2 			= iOrderNo;
						Order.Seq 			= Seq;
						Order.ItemCode 		= ItemCode;
						
						//-------------------------------------
						Order.IsFree			= cDetail.getShort(cDetail.getColumnIndex("IsFree"));
						PackSize			= (short)cDetail.getInt(cDetail.getColumnIndex("PackSize"));
						OrderQty 			= cDetail.getInt(cDetail.getColumnIndex("OrderQty"));
						UnitCode 			= cDetail.getString(cDetail.getColumnIndex("UnitCode"));
						UnitFactor 			= cDetail.getDouble(cDetail.getColumnIndex("UnitFactor"));

						Cost 				= cDetail.getDouble(cDetail.getColumnIndex("Cost"));
						Price 				= cDetail.getDouble(cDetail.getColumnIndex("Price"));
						
						Amount 				= cDetail.getDouble(cDetail.getColumnIndex("Amount"));
						ItemDisc 			= cDetail.getDouble(cDetail.getColumnIndex("ItemDisc"));
						DiscLevel1 			= cDetail.getDouble(cDetail.getColumnIndex("DiscLevel1"));
						DiscLevel2 			= cDetail.getDouble(cDetail.getColumnIndex("DiscLevel2"));
						DiscLevel3 			= cDetail.getDouble(cDetail.getColumnIndex("DiscLevel3"));
						ItemDiscPerAmt 		= cDetail.getDouble(cDetail.getColumnIndex("ItemDiscPerAmt"));
						ItemDiscBaht 		= cDetail.getDouble(cDetail.getColumnIndex("ItemDiscBaht"));
						
						AvgGroupDisc 		= cDetail.getDouble(cDetail.getColumnIndex("AvgGroupDisc"));
						GroupDiscLevel1 	= cDetail.getDouble(cDetail.getColumnIndex("GroupDiscLevel1"));
						GroupDiscLevel2 	= cDetail.getDouble(cDetail.getColumnIndex("GroupDiscLevel2"));
						GroupDiscLevel3 	= cDetail.getDouble(cDetail.getColumnIndex("GroupDiscLevel3"));
						GroupDiscPerAmt 	= cDetail.getDouble(cDetail.getColumnIndex("GroupDiscPerAmt"));
						GroupDiscBaht 		= cDetail.getDouble(cDetail.getColumnIndex("GroupDiscBaht"));
						
						AvgCustDisc 		= cDetail.getDouble(cDetail.getColumnIndex("AvgCustDisc"));
						AvgShopTypeDisc 	= cDetail.getDouble(cDetail.getColumnIndex("AvgShopTypeDisc"));
						AvgDiscPer 			= cDetail.getDouble(cDetail.getColumnIndex("AvgDiscPer"));
						AvgDiscBaht 		= cDetail.getDouble(cDetail.getColumnIndex("AvgDiscBaht"));
						
						NetAmount 			= cDetail.getDouble(cDetail.getColumnIndex("NetAmount"));
						VatAmount 			= cDetail.getDouble(cDetail.getColumnIndex("VatAmount"));
						FreeBy 				= cDetail.getString(cDetail.getColumnIndex("FreeBy"));
						Selected 			= cDetail.getShort(cDetail.getColumnIndex("Selected"));
						WhsCode 			= cDetail.getString(cDetail.getColumnIndex("WhsCode"));
						ItemPoint 			= cDetail.getDouble(cDetail.getColumnIndex("ItemPoint"));
						GroupPoint 			= cDetail.getDouble(cDetail.getColumnIndex("GroupPoint"));
						
						FlagFree 			= cDetail.getString(cDetail.getColumnIndex("FlagFree"));
						FreeByPromType 		= cDetail.getString(cDetail.getColumnIndex("FreeByPromType"));
						FreeByPromNo 		= cDetail.getString(cDetail.getColumnIndex("FreeByPromNo"));
						FreeByPromCode 		= cDetail.getString(cDetail.getColumnIndex("FreeByPromCode"));
						FreeByStepNo 		= cDetail.getShort(cDetail.getColumnIndex("FreeByStepNo"));
						GLAccount 			= cDetail.getString(cDetail.getColumnIndex("GLAccount"));
						OrderType 			= cDetail.getString(cDetail.getColumnIndex("OrderType"));

						PointByPromType 	= cDetail.getString(cDetail.getColumnIndex("PointByPromType"));
						PointByPromNo 		= cDetail.getString(cDetail.getColumnIndex("PointByPromNo"));
						PointByPromCode 	= cDetail.getString(cDetail.getColumnIndex("PointByPromCode"));
						
						FreeItemDisc 		= cDetail.getDouble(cDetail.getColumnIndex("FreeItemDisc"));
						FreeDiscLevel1 		= cDetail.getDouble(cDetail.getColumnIndex("FreeDiscLevel1"));
						FreeDiscLevel2 		= cDetail.getDouble(cDetail.getColumnIndex("FreeDiscLevel2"));
						FreeDiscLevel3 		= cDetail.getDouble(cDetail.getColumnIndex("FreeDiscLevel3"));
						FreeItemDiscPerAmt 	= cDetail.getDouble(cDetail.getColumnIndex("FreeItemDiscPerAmt"));
						FreeItemDiscBaht 	= cDetail.getDouble(cDetail.getColumnIndex("FreeItemDiscBaht"));
						
						FreeAvgGroupDisc 	= cDetail.getDouble(cDetail.getColumnIndex("FreeAvgGroupDisc"));
						FreeGroupDiscLevel1 = cDetail.getDouble(cDetail.getColumnIndex("FreeGroupDiscLevel1"));
						FreeGroupDiscLevel2 = cDetail.getDouble(cDetail.getColumnIndex("FreeGroupDiscLevel2"));
						FreeGroupDiscLevel3 = cDetail.getDouble(cDetail.getColumnIndex("FreeGroupDiscLevel3"));
						FreeGroupDiscPerAmt = cDetail.getDouble(cDetail.getColumnIndex("FreeGroupDiscPerAmt"));
						FreeGroupDiscBaht 	= cDetail.getDouble(cDetail.getColumnIndex("FreeGroupDiscBaht"));
						
						PriceOfTax			= cDetail.getDouble(cDetail.getColumnIndex("PriceOfTax"));
						AmountOfTax			= cDetail.getDouble(cDetail.getColumnIndex("AmountOfTax"));
						NetAmountOfTax		= cDetail.getDouble(cDetail.getColumnIndex("NetAmountOfTax"));
					} while (cDetail.moveToNext());
				}
			}
			else
			{
				IsRecord2 		= false;
				OrderNo2 		= iOrderNo;
				Order.Seq 		= Seq;
				Order.ItemCode	= ItemCode;
			}
		}
		catch (Exception ex)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetDetail)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(GetDetail)(Order): " + ex.toString());
			ex.printStackTrace();
		}
	}
	
	/**
	 * Returns the SUMAmount column from DBAdapter.GetDetailAmount. With several rows the last
	 * row's value is returned; no row or an error gives 0.0.
	 */
	public static Double GetDetailAmount(Context context, String iOrderNo)
	{
		Double SumNetAmount = 0.0;
		try
		{
			Cursor cDetail = DBAdapter.GetDetailAmount(iOrderNo);
			cDetail.moveToFirst();
			
			if (cDetail.getCount() > 0)
			{
				if (cDetail.moveToFirst()) 
				{
					do
					{
						SumNetAmount = cDetail.getDouble(cDetail.getColumnIndex("SUMAmount"));
					} while (cDetail.moveToNext());
				}
			}
			else
			{
				SumNetAmount 		= 0.0;
			}
			cDetail.close();
		}	
		catch (Exception ex)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetDetailAmount)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(GetDetailAmount)(Order): " + ex.toString());
			ex.printStackTrace();
			SumNetAmount 				= 0.0;
		}
		return SumNetAmount;
	}
	
	/**
	 * Reads SUMAmountOfTax from its own DBAdapter query. Failures are logged under the
	 * GetDetailAmount label, so a log search by method name should include both names.
	 */
	public static Double GetDetailAmountOfTax(Context context, String iOrderNo)
	{
		Double SumNetAmount = 0.0;
		try
		{
			Cursor cDetail = DBAdapter.GetDetailAmountOfTax(iOrderNo);
			cDetail.moveToFirst();

			if (cDetail.getCount() > 0)
			{
				if (cDetail.moveToFirst())
				{
					do
					{
						SumNetAmount = cDetail.getDouble(cDetail.getColumnIndex("SUMAmountOfTax"));
					} while (cDetail.moveToNext());
				}
			}
			else
			{
				SumNetAmount 		= 0.0;
			}
			cDetail.close();
		}
		catch (Exception ex)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetDetailAmount)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(GetDetailAmount)(Order): " + ex.toString());
			ex.printStackTrace();
			SumNetAmount 				= 0.0;
		}
		return SumNetAmount;
	}
	
	/**
	 * Reads SUMAmount like GetDetailAmount, but from DBAdapter.GetDetailAmount_UseItemDisc. Its
	 * error text also uses the GetDetailAmount label.
	 */
	public static Double GetDetailAmount_UseItemDisc(Context context, String iOrderNo)
	{
		Double SumNetAmount = 0.0;
		try
		{
			Cursor cDetail = DBAdapter.GetDetailAmount_UseItemDisc(iOrderNo);
			cDetail.moveToFirst();
			
			if (cDetail.getCount() > 0)
			{
				if (cDetail.moveToFirst()) 
				{
					do
					{
						SumNetAmount = cDetail.getDouble(cDetail.getColumnIndex("SUMAmount"));
					} while (cDetail.moveToNext());
				}
			}
			else
			{
				SumNetAmount 		= 0.0;
			}
			cDetail.close();
		}	
		catch (Exception ex)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetDetailAmount)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(GetDetailAmount)(Order): " + ex.toString());
			ex.printStackTrace();
			SumNetAmount 				= 0.0;
		}
		return SumNetAmount;
	}
	
	/**
	 * Returns the FOCAmount column from the query for iOrderNo, or 0.0 when there is no row or the
	 * read fails.
	 */
	public static Double GetFOCAmount(Context context, String iOrderNo)
	{
		Double FOCAmount = 0.0;
		try
		{
			Cursor cFOCAmount = DBAdapter.GetFOCAmount(iOrderNo);
			cFOCAmount.moveToFirst();
			
			if (cFOCAmount.getCount() > 0)
			{
				if (cFOCAmount.moveToFirst()) 
				{
					do
					{
						FOCAmount = cFOCAmount.getDouble(cFOCAmount.getColumnIndex("FOCAmount"));
					} while (cFOCAmount.moveToNext());
				}
			}
			else
			{
				FOCAmount 		= 0.0;
			}
			cFOCAmount.close();
		}	
		catch (Exception ex)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetFocAmount)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(GetFOCAmount)(Order): " + ex.toString());
			ex.printStackTrace();
			FOCAmount 				= 0.0;
		}
		return FOCAmount;
	}
	
	/**
	 * Returns the Amount column. The local Amount shadows the static detail field Amount, which
	 * this method does not change.
	 */
	public static Double GetAmount(Context context, String iOrderNo)
	{
		Double Amount = 0.0;
		try
		{
			Cursor cAmount 			= DBAdapter.GetAmount(iOrderNo);
			cAmount.moveToFirst();
			
			if (cAmount.getCount() > 0)
			{
				if (cAmount.moveToFirst()) 
				{
					do
					{
						Amount = cAmount.getDouble(cAmount.getColumnIndex("Amount"));
					} while (cAmount.moveToNext());
				}
			}
			else
			{
				Amount = 0.0;
			}
			cAmount.close();
		}
		catch (Exception ex)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetAmount)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(GetAmount)(Order): " + ex.toString());
			ex.printStackTrace();
			Amount = 0.0;
		}
		return Amount;
	}

	/**
	 * Returns the Price column for one order, item and unit. The local is named Amount but holds
	 * that price, and the static Price field is untouched.
	 */
	public static Double GetPrice(Context context, String iOrderNo, String iItemCode, String iUnitCode)
	{
		Double Amount = 0.0;
		try
		{
			Cursor cAmount 			= DBAdapter.GetPrice(iOrderNo, iItemCode, iUnitCode);
			cAmount.moveToFirst();

			if (cAmount.getCount() > 0)
			{
				if (cAmount.moveToFirst())
				{
					do
					{
						Amount = cAmount.getDouble(cAmount.getColumnIndex("Price"));
					} while (cAmount.moveToNext());
				}
			}
			else
			{
				Amount = 0.0;
			}
			cAmount.close();
		}
		catch (Exception ex)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetPrice)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(GetPrice)(Order): " + ex.toString());
			ex.printStackTrace();
			Amount = 0.0;
		}
		return Amount;
	}
	
	/**
	 * Returns the OrderQty column for the line keyed by order, sequence and item. The parameters
	 * shadow the static OrderNo, Seq and ItemCode fields, which are not changed.
	 */
	public static Integer GetOrderQty(Context context, String OrderNo, Short Seq, String ItemCode)
	{
		Integer Qty = 0;
		try 
		{
			Cursor cQty = DBAdapter.GetOrderQty(OrderNo, Seq, ItemCode);
			cQty.moveToFirst();
			
			if (cQty.getCount() > 0)
			{
				if (cQty.moveToFirst()) 
				{
					do
					{
						Qty = cQty.getInt(cQty.getColumnIndex("OrderQty"));
					} while (cQty.moveToNext());
				}
			}
			else
			{
				Qty = 0;
			}
			cQty.close();
		}
		catch (Exception ex)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetOrderQty)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(GetOrderQty)(Order): " + ex.toString());
			ex.printStackTrace();
			Qty = 0;
		}		
		return Qty;
	}

	/**
	 * There is no Seq parameter, so the Seq passed to the query is the static field. The result
	 * depends on the sequence last stored there by GetDetail or by direct assignment. It runs the
	 * same DBAdapter.GetOrderQty query as GetOrderQty.
	 */
	public static Integer GetOrderQty_UnitFactor1(Context context, String OrderNo, String ItemCode)
	{
		Integer Qty = 0;
		try
		{
			Cursor cQty = DBAdapter.GetOrderQty(OrderNo, Seq, ItemCode);
			cQty.moveToFirst();

			if (cQty.getCount() > 0)
			{
				if (cQty.moveToFirst())
				{
					do
					{
						Qty = cQty.getInt(cQty.getColumnIndex("OrderQty"));
					} while (cQty.moveToNext());
				}
			}
			else
			{
				Qty = 0;
			}
			cQty.close();
		}
		catch (Exception ex)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetOrderQty)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(GetOrderQty)(Order): " + ex.toString());
			ex.printStackTrace();
			Qty = 0;
		}
		return Qty;
	}

	/**
	 * Returns the header's NetTotal column. The local shadows the static NetTotal field, which
	 * stays as GetHeader left it.
	 */
	public static Double GetHeaderNetTotal(Context context, String iOrderNo)
	{
		Double NetTotal = 0.0;
		try {
			Cursor cNetTotal = DBAdapter.GetHeaderNetTotal(iOrderNo);
			cNetTotal.moveToFirst();

			if (cNetTotal.getCount() > 0) {
				if (cNetTotal.moveToFirst()) {
					do {
						NetTotal = cNetTotal.getDouble(cNetTotal.getColumnIndex("NetTotal"));
					} while (cNetTotal.moveToNext());
				}
			} else {
				NetTotal = 0.0;
			}
			cNetTotal.close();
		}
		catch (Exception ex)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetHeaderNetTotal)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(GetHeaderNetTotal)(Order): " + ex.toString());
			ex.printStackTrace();
			NetTotal = 0.0;
		}
		
		return NetTotal;
	}

	/**
	 * Returns the TotalAmount column from DBAdapter.GetCaseInsuranceTotalAmount for DocNo. No row
	 * and errors both give 0.0.
	 */
	public static Double GetCaseInsuranceTotalAmount(Context context, String DocNo)
	{
		Double TotalAmount = 0.0;
		try
		{
			Cursor cTotalAmount = DBAdapter.GetCaseInsuranceTotalAmount(DocNo);
			cTotalAmount.moveToFirst();
			
			if (cTotalAmount.getCount() > 0)
			{
				if (cTotalAmount.moveToFirst()) 
				{
					do
					{
						TotalAmount = cTotalAmount.getDouble(cTotalAmount.getColumnIndex("TotalAmount"));
					} while (cTotalAmount.moveToNext());
				}
			}
			else
			{
				TotalAmount = 0.0;
			}
			cTotalAmount.close();
		}
		catch (Exception ex)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetCaseInsuranceTotalAmount)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(GetCaseInsuranceTotalAmount)(Order): " + ex.toString());
			ex.printStackTrace();
			TotalAmount = 0.0;
		}
		
		return TotalAmount;
	}
	
	/**
	 * Same read as GetCaseInsuranceTotalAmount, against DBAdapter.GetCaseRefundTotalAmount.
	 */
	public static Double GetCaseRefundTotalAmount(Context context, String DocNo)
	{
		Double TotalAmount = 0.0;
		try
		{
			Cursor cTotalAmount = DBAdapter.GetCaseRefundTotalAmount(DocNo);
			cTotalAmount.moveToFirst();
			
			if (cTotalAmount.getCount() > 0)
			{
				if (cTotalAmount.moveToFirst()) 
				{
					do
					{
						TotalAmount = cTotalAmount.getDouble(cTotalAmount.getColumnIndex("TotalAmount"));
					} while (cTotalAmount.moveToNext());
				}
			}
			else
			{
				TotalAmount = 0.0;
			}
			cTotalAmount.close();
		}
		catch (Exception ex)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetCaseRefundTotalAmount)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(GetCaseRefundTotalAmount)(Order): " + ex.toString());
			ex.printStackTrace();
			TotalAmount = 0.0;
		}
		
		return TotalAmount;
	}
	
	/**
	 * Returns the SumQty column for the order, with NoDisc passed to DBAdapter to choose which
	 * lines are counted. The Integer local is unboxed into the int return value.
	 */
	public static int GetDetailOrderQty(Context context, String iOrderNo, Boolean NoDisc)
	{
		Integer Qty = 0;
		//*******************************
		try
		{
			Cursor cDetailOrderQty = DBAdapter.GetDetailOrderQty(iOrderNo, NoDisc);
			cDetailOrderQty.moveToFirst();
			
			if (cDetailOrderQty.getCount() > 0)
			{
				if (cDetailOrderQty.moveToFirst()) 
				{
					do
					{
						Qty = cDetailOrderQty.getInt(cDetailOrderQty.getColumnIndex("SumQty"));
					} while (cDetailOrderQty.moveToNext());
				}
			}
			else
			{
				Qty = 0;
			}
			cDetailOrderQty.close();
		}
		catch (Exception ex)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetDetailOrderQty)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(GetDetailOrderQty)(Order): " + ex.toString());
			ex.printStackTrace();
			Qty = 0;
		}
		//*******************************
		return Qty;
	}
	
	/**
	 * Same SumQty read, without the NoDisc argument. No row and errors give 0.
	 */
	public static int GetDetailOrderQty(Context context, String iOrderNo)
	{
		Integer Qty = 0;
		//*******************************
		try
		{
			Cursor cDetailOrderQty = DBAdapter.GetDetailOrderQty(iOrderNo);
			cDetailOrderQty.moveToFirst();
			
			if (cDetailOrderQty.getCount() > 0)
			{
				if (cDetailOrderQty.moveToFirst()) 
				{
					do
					{
						Qty = cDetailOrderQty.getInt(cDetailOrderQty.getColumnIndex("SumQty"));
					} while (cDetailOrderQty.moveToNext());
				}
			}
			else
			{
				Qty = 0;
			}
			cDetailOrderQty.close();
		}
		catch (Exception ex)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetDetailOrderQty)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(GetDetailOrderQty)(Order): " + ex.toString());
			ex.printStackTrace();
			Qty = 0;
		}
		//*******************************
		return Qty;
	}

	/**
	 * Returns the sumNetAmount column from DBAdapter.GetNetAmountForShopTypeDiscount. The
	 * customer-discount, bill-discount, non-VAT and plain net-amount methods below read the same
	 * column name, each from its own query.
	 */
	public static Double GetNetAmountForShopTypeDiscount(Context context, String iOrderNo){
		Double NetAmount = 0.0;
		try {
			Cursor cNetAmount = DBAdapter.GetNetAmountForShopTypeDiscount(iOrderNo);
			cNetAmount.moveToFirst();

			if (cNetAmount.getCount() > 0) {
				if (cNetAmount.moveToFirst()) {
					do {
						NetAmount = cNetAmount.getDouble(cNetAmount.getColumnIndex("sumNetAmount"));
					} while (cNetAmount.moveToNext());
				}
			} else {
				NetAmount = 0.0;
			}
			cNetAmount.close();
		}catch (Exception ex){
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetNetAmountForShopTypeDiscount)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(GetNetAmountForShopTypeDiscount)(Order): " + ex.toString());
			ex.printStackTrace();
			NetAmount = 0.0;
		}

		return NetAmount;
	}

	/**
	 * Returns the sumVatAmount column from DBAdapter.Get_VatAmount_AX. Failures are logged under
	 * the GetNetAmountForShopTypeDiscount label.
	 */
	public static Double Get_VatAmount_AX(Context context, String iOrderNo){
		Double VatAmount = 0.0;
		try {
			Cursor cVatAmount = DBAdapter.Get_VatAmount_AX(iOrderNo);
			cVatAmount.moveToFirst();

			if (cVatAmount.getCount() > 0) {
				if (cVatAmount.moveToFirst()) {
					do {
						VatAmount = cVatAmount.getDouble(cVatAmount.getColumnIndex("sumVatAmount"));
					} while (cVatAmount.moveToNext());
				}
			} else {
				VatAmount = 0.0;
			}
			cVatAmount.close();
		}catch (Exception ex){
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetNetAmountForShopTypeDiscount)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(GetNetAmountForShopTypeDiscount)(Order): " + ex.toString());
			ex.printStackTrace();
			VatAmount = 0.0;
		}

		return VatAmount;
	}

	/**
	 * Sums VAT over non-free lines whose item has VatStatus '1', rounding each line to 4 decimals
	 * before adding. For example, 1.23456 and 2.00004 become 1.2346 and 2.0000, which sum to
	 * 3.2346.
	 */
	public static Double Get_Detail_VatAmount(Context context, String xOrderNo){
		Cursor cVatAmount;
		Double dVatAmount = 0.0;
		try {
			// An aggregate without GROUP BY always returns exactly one row, so the count check
			// passes. When no line qualifies, SUM yields NULL in that row.
			cmdtext = " SELECT sum(round(D.VatAmount,4)) AS sumVATAmount FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = '" + EscapeSql(xOrderNo) + "' AND D.IsFree = 0 AND Item.VatStatus = '1'";
			cVatAmount = DBAdapter.ExecuteQuery(cmdtext);
			if (cVatAmount.getCount() > 0) {
				if (cVatAmount.moveToFirst()) {
					do {
						dVatAmount = cVatAmount.getDouble(cVatAmount.getColumnIndex("sumVATAmount"));
					} while (cVatAmount.moveToNext());
				}
			}else {
				dVatAmount = 0.0;
			}
			cVatAmount.close();
		}catch (Exception ex){
			// This method and the two below report under the BB tag instead of ERROR.
			Function.Msg(context, "BB", "Order.Get_Detail_VatAmount : " + ex.toString());
			Log.e("BB", "Order.Get_Detail_VatAmount : " + ex.toString());
			ex.printStackTrace();
			dVatAmount = 0.0;
		}

		return dVatAmount;
	}

	/**
	 * Same join, filter and per-line rounding as Get_Detail_VatAmount, applied to NetAmount. Lines
	 * with a non-zero IsFree or an item VatStatus other than '1' are left out.
	 */
	public static Double Get_Detail_NetAmount(Context context, String xOrderNo){
		Cursor cNetAmount;
		Double dNetAmount = 0.0;
		try {
			cmdtext = " SELECT sum(round(D.NetAmount,4)) AS sumNetAmount FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = '" + EscapeSql(xOrderNo) + "' AND D.IsFree = 0 AND Item.VatStatus = '1'";
			cNetAmount = DBAdapter.ExecuteQuery(cmdtext);
			if (cNetAmount.getCount() > 0) {
				if (cNetAmount.moveToFirst()) {
					do {
						dNetAmount = cNetAmount.getDouble(cNetAmount.getColumnIndex("sumNetAmount"));
					} while (cNetAmount.moveToNext());
				}
			}else {
				dNetAmount = 0.0;
			}
			cNetAmount.close();
		}catch (Exception ex){
			Function.Msg(context, "BB", "Order.Get_Detail_NetAmount : " + ex.toString());
			Log.e("BB", "Order.Get_Detail_NetAmount : " + ex.toString());
			ex.printStackTrace();
			dNetAmount = 0.0;
		}

		return dNetAmount;
	}

	/**
	 * Same query over NetAmountOfTax. The alias stays sumNetAmount, and failures are logged with
	 * the Get_Detail_NetAmount text.
	 */
	public static Double Get_Detail_NetAmountOfTax(Context context, String xOrderNo){
		Cursor cNetAmount;
		Double dNetAmount = 0.0;
		try {
			cmdtext = " SELECT sum(round(D.NetAmountOfTax,4)) AS sumNetAmount FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = '" + EscapeSql(xOrderNo) + "' AND D.IsFree = 0 AND Item.VatStatus = '1'";
			cNetAmount = DBAdapter.ExecuteQuery(cmdtext);
			if (cNetAmount.getCount() > 0) {
				if (cNetAmount.moveToFirst()) {
					do {
						dNetAmount = cNetAmount.getDouble(cNetAmount.getColumnIndex("sumNetAmount"));
					} while (cNetAmount.moveToNext());
				}
			}else {
				dNetAmount = 0.0;
			}
			cNetAmount.close();
		}catch (Exception ex){
			Function.Msg(context, "BB", "Order.Get_Detail_NetAmount : " + ex.toString());
			Log.e("BB", "Order.Get_Detail_NetAmount : " + ex.toString());
			ex.printStackTrace();
			dNetAmount = 0.0;
		}

		return dNetAmount;
	}

	/**
	 * Reads sumNetAmount from DBAdapter.GetNetAmountForCustomerDiscount. Its error text reuses the
	 * shop-type method's label.
	 */
	public static Double GetNetAmountForCustomerDiscount(Context context, String iOrderNo){
		Double NetAmount = 0.0;
		try {
			Cursor cNetAmount = DBAdapter.GetNetAmountForCustomerDiscount(iOrderNo);
			cNetAmount.moveToFirst();

			if (cNetAmount.getCount() > 0) {
				if (cNetAmount.moveToFirst()) {
					do {
						NetAmount = cNetAmount.getDouble(cNetAmount.getColumnIndex("sumNetAmount"));
					} while (cNetAmount.moveToNext());
				}
			} else {
				NetAmount = 0.0;
			}
			cNetAmount.close();
		}catch (Exception ex){
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetNetAmountForShopTypeDiscount)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(GetNetAmountForShopTypeDiscount)(Order): " + ex.toString());
			ex.printStackTrace();
			NetAmount = 0.0;
		}

		return NetAmount;
	}

	/**
	 * Reads sumNetAmount from DBAdapter.GetNetAmountForBillDiscPer, or returns 0.0 on no row or
	 * failure.
	 */
	public static Double GetNetAmountForBillDiscPer(Context context, String iOrderNo){
		Double NetAmount = 0.0;
		try {
			Cursor cNetAmount = DBAdapter.GetNetAmountForBillDiscPer(iOrderNo);
			cNetAmount.moveToFirst();

			if (cNetAmount.getCount() > 0) {
				if (cNetAmount.moveToFirst()) {
					do {
						NetAmount = cNetAmount.getDouble(cNetAmount.getColumnIndex("sumNetAmount"));
					} while (cNetAmount.moveToNext());
				}
			} else {
				NetAmount = 0.0;
			}
			cNetAmount.close();
		}catch (Exception ex){
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetNetAmountForBillDiscPer)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(GetNetAmountForBillDiscPer)(Order): " + ex.toString());
			ex.printStackTrace();
			NetAmount = 0.0;
		}

		return NetAmount;
	}

	/**
	 * Reads sumNetAmount from DBAdapter.GetNetAmountForBillDiscBaht. Failures are logged under the
	 * BillDiscPer label.
	 */
	public static Double GetNetAmountForBillDiscBaht(Context context, String iOrderNo){
		Double NetAmount = 0.0;
		try {
			Cursor cNetAmount = DBAdapter.GetNetAmountForBillDiscBaht(iOrderNo);
			cNetAmount.moveToFirst();

			if (cNetAmount.getCount() > 0) {
				if (cNetAmount.moveToFirst()) {
					do {
						NetAmount = cNetAmount.getDouble(cNetAmount.getColumnIndex("sumNetAmount"));
					} while (cNetAmount.moveToNext());
				}
			} else {
				NetAmount = 0.0;
			}
			cNetAmount.close();
		}catch (Exception ex){
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetNetAmountForBillDiscPer)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(GetNetAmountForBillDiscPer)(Order): " + ex.toString());
			ex.printStackTrace();
			NetAmount = 0.0;
		}

		return NetAmount;
	}

	/**
	 * Reads sumNetAmount from DBAdapter.GetNetAmountNonVat, or returns 0.0 on no row or failure.
	 */
	public static Double GetNetAmountNonVat(Context context, String iOrderNo){
		Double NetAmount = 0.0;
		try {
			Cursor cNetAmount = DBAdapter.GetNetAmountNonVat(iOrderNo);
			cNetAmount.moveToFirst();

			if (cNetAmount.getCount() > 0) {
				if (cNetAmount.moveToFirst()) {
					do {
						NetAmount = cNetAmount.getDouble(cNetAmount.getColumnIndex("sumNetAmount"));
					} while (cNetAmount.moveToNext());
				}
			} else {
				NetAmount = 0.0;
			}
			cNetAmount.close();
		}catch (Exception ex){
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetNetAmountNonVat)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(GetNetAmountNonVat)(Order): " + ex.toString());
			ex.printStackTrace();
			NetAmount = 0.0;
		}

		return NetAmount;
	}

	/**
	 * Reads sumNetAmount from DBAdapter.GetNetAmount. The local NetAmount shadows the static
	 * detail field, which is not changed.
	 */
	public static Double GetNetAmount(Context context, String iOrderNo){
		Double NetAmount = 0.0;
		try {
			Cursor cNetAmount = DBAdapter.GetNetAmount(iOrderNo);
			cNetAmount.moveToFirst();

			if (cNetAmount.getCount() > 0) {
				if (cNetAmount.moveToFirst()) {
					do {
						NetAmount = cNetAmount.getDouble(cNetAmount.getColumnIndex("sumNetAmount"));
					} while (cNetAmount.moveToNext());
				}
			} else {
				NetAmount = 0.0;
			}
			cNetAmount.close();
		}catch (Exception ex){
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetNetAmount)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(GetNetAmount)(Order): " + ex.toString());
			ex.printStackTrace();
			NetAmount = 0.0;
		}

		return NetAmount;
	}

	/**
	 * Reads TotalAfterDisc from DBAdapter.GetTotalAfterDisc, a separate query from the one
	 * GetHeaderTotalAfterDisc uses.
	 */
	public static Double GetTotalAfterDisc(Context context, String iOrderNo){
		Double TotalAfterDisc = 0.0;
		try {
			Cursor cTotalAfterDisc = DBAdapter.GetTotalAfterDisc(iOrderNo);
			cTotalAfterDisc.moveToFirst();
			if (cTotalAfterDisc.getCount() > 0)
			{
				if (cTotalAfterDisc.moveToFirst())
				{
					do
					{
						TotalAfterDisc = cTotalAfterDisc.getDouble(cTotalAfterDisc.getColumnIndex("TotalAfterDisc"));
					} while (cTotalAfterDisc.moveToNext());
				}
			}
			else
			{
				TotalAfterDisc = 0.0;
			}
			cTotalAfterDisc.close();
		}catch (Exception ex){
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetTotalAfterDisc)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(GetTotalAfterDisc)(Order): " + ex.toString());
			ex.printStackTrace();
			TotalAfterDisc = 0.0;
		}

		return TotalAfterDisc;

	}

	/**
	 * Returns the sumAvgCoupon column from DBAdapter.Get_AvgDiscBaht_Coupon, or 0.0 on no row or
	 * failure.
	 */
	public static Double Get_AvgDiscBaht_Coupon(Context context, String iOrderNo){
		Double Avg_Coupon = 0.0;
		try {
			Cursor cAvg_Coupon = DBAdapter.Get_AvgDiscBaht_Coupon(iOrderNo);
			cAvg_Coupon.moveToFirst();
			if (cAvg_Coupon.getCount() > 0)
			{
				if (cAvg_Coupon.moveToFirst())
				{
					do
					{
						Avg_Coupon = cAvg_Coupon.getDouble(cAvg_Coupon.getColumnIndex("sumAvgCoupon"));
					} while (cAvg_Coupon.moveToNext());
				}
			}
			else
			{
				Avg_Coupon = 0.0;
			}
			cAvg_Coupon.close();
		}catch (Exception ex){
			Function.Msg(context, "ERROR", "ERROR IN CODE(Get_AvgDiscBaht_Coupon)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_AvgDiscBaht_Coupon)(Order): " + ex.toString());
			ex.printStackTrace();
			Avg_Coupon = 0.0;
		}
		return Avg_Coupon;
	}

	/**
	 * Returns the FreeByColumn column for the line keyed by order, sequence and item. iSeq is an
	 * Integer here, whereas GetDetail takes a Short.
	 */
	public static Integer GetFreeRound(Context context, String iOrderNo, Integer iSeq, String iItemCode){
		Integer iFreeRound = 0;
		try {
			Cursor cFreeRound = DBAdapter.GetFreeRound(iOrderNo, iSeq, iItemCode);
			cFreeRound.moveToFirst();
			if (cFreeRound.getCount() > 0)
			{
				if (cFreeRound.moveToFirst())
				{
					do
					{
						iFreeRound = cFreeRound.getInt(cFreeRound.getColumnIndex("FreeByColumn"));
					} while (cFreeRound.moveToNext());
				}
			}
			else
			{
				iFreeRound = 0;
			}
			cFreeRound.close();
		}catch (Exception ex){
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetFreeRound)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(GetFreeRound)(Order): " + ex.toString());
			ex.printStackTrace();
			iFreeRound = 0;
		}
		return iFreeRound;
	}

	/**
	 * Returns DBAdapter's boolean unchanged. An exception is reported and becomes false, so false
	 * covers both a failure DBAdapter reported and one it threw.
	 */
	public static boolean DeleteDetailFreeByPromotion(Context context, String iOrderNo){
		boolean Result = false;
		try {
			Result = DBAdapter.DeleteDetailFreeByPromotion(iOrderNo);
		}catch (Exception ex){
			Function.Msg(context, "ERROR", "ERROR IN CODE(DeleteDetailFreeByPromotion)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(DeleteDetailFreeByPromotion(Order))(Order): " + ex.toString());
			ex.printStackTrace();
			Result = false;
		}
		return Result;
	}

	/**
	 * Wrapper over DBAdapter.DeleteDetail for one line keyed by order, sequence and item. Any
	 * exception is reported and turned into false.
	 */
	public static boolean DeleteDetail(Context context, String iOrderNo, Integer delSeq, String ItemCode) {
		boolean Result = false;
		try {
			Result = DBAdapter.DeleteDetail(iOrderNo, delSeq, ItemCode);
		} catch (Exception ex) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(DeleteDetail)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(DeleteDetail(Order))(Order): " + ex.toString());
			ex.printStackTrace();
			Result = false;
		}
		return Result;
	}

	/**
	 * Forwards the context and all values to DBAdapter.UpdateDetailBeforePromotion and returns its
	 * result. The NetAmount, VatAmount and NetAmountOfTax parameters shadow the static detail
	 * fields, which are not changed here.
	 */
	public static boolean UpdateDetailBeforePromotion(Context context, String iOrderNo, Short Seq, String ItemCode, Boolean IsFree, Double NetAmount, Double VatAmount, Double NetAmountOfTax){
		boolean Result = false;
		try {
			Result = DBAdapter.UpdateDetailBeforePromotion(context, iOrderNo, Seq, ItemCode, IsFree, NetAmount, VatAmount , NetAmountOfTax);
		}catch (Exception ex){
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailBeforePromotion)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(UpdateDetailBeforePromotion(Order))(Order): " + ex.toString());
			ex.printStackTrace();
			Result = false;
		}
		return Result;
	}

	/**
	 * Reads UnitCode from the first row only, unlike the loop methods that keep the last row. No
	 * row or an error gives an empty string.
	 */
	public static String Get_UnitCode(Context context, String iOrderNo, String iItemCode, Short iSeq){
		String iDefault;
		iDefault = "";
		try {
			Cursor cDefault = DBAdapter.Get_UnitCode(iOrderNo, iItemCode, iSeq);
			cDefault.moveToFirst();
			if (cDefault.getCount() > 0)
			{
				if (cDefault.moveToFirst())
				{
					iDefault = cDefault.getString(cDefault.getColumnIndex("UnitCode"));
				}
			}
			else
			{
				iDefault = "";
			}
			cDefault.close();
		} catch (Exception ex){
			Function.Msg(context, "ERROR", "ERROR IN CODE(Get_UnitCode)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_UnitCode)(Order): " + ex.toString());
			ex.printStackTrace();
			iDefault = "";
		}
		return iDefault;
	}

	/**
	 * Returns the GroupDesc column of the first row for _groupcode, or an empty string when there
	 * is no row or the read fails.
	 */
	public static String Get_PromGroupDesc(Context context, String _groupcode){
		String iDefault = "";
		try {
			Cursor cDefault = DBAdapter.Get_PromGroupDesc(_groupcode);
			cDefault.moveToFirst();
			if (cDefault.getCount() > 0)
			{
				if (cDefault.moveToFirst())
				{
					iDefault = cDefault.getString(cDefault.getColumnIndex("GroupDesc"));
				}
			}
			else
			{
				iDefault = "";
			}
			cDefault.close();
		} catch (Exception ex){
			Function.Msg(context, "ERROR", "ERROR IN CODE(Get_PromGroupDesc)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_PromGroupDesc)(Order): " + ex.toString());
			ex.printStackTrace();
			iDefault = "";

		}
		return iDefault;
	}
	
	/**
	 * True when DBAdapter.HasOrder returns at least one row for iOrderNo. An exception gives
	 * false, the same answer as an unknown order.
	 */
	public static boolean HasOrder(Context context, String iOrderNo)
	{
		boolean Result = false;
	
		try
		{
			Cursor cHasDetailFree = DBAdapter.HasOrder(iOrderNo);
			cHasDetailFree.moveToFirst();
			
			if (cHasDetailFree.getCount() > 0)
			{
				Result = true;
			}
			else
			{
				Result = false;
			}
			cHasDetailFree.close();
		}
		catch (Exception ex)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(HasOrder)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(HasOrder)(Order): " + ex.toString());
			ex.printStackTrace();
			Result = false;
		}
		
		return Result;
	}
	
	/**
	 * Worked example: with xAvgDiff = 0.03 and a largest AvgCustDisc of 12.50, that line becomes
	 * 12.53. Very small values concatenate in exponent form, such as 1.0E-4, which SQLite accepts.
	 * A null xAvgDiff concatenates as null, and AvgCustDisc + NULL evaluates to NULL in SQLite.
	 */
	public static boolean Update_Diff_AvgCustDisc(Context context, String iOrderNo, Double xAvgDiff)
	{
		// Result turns false when an exception is thrown or ExecuteSQL reports failure. The value
		// ExecuteSQL reports also goes into the static result field.
		boolean Result = true;
		
		try
		{			
			// Only one row is targeted: the non-free line of this order with the largest
			// AvgCustDisc, so the whole difference lands on that single line. Ties on AvgCustDisc
			// go to whichever row SQLite returns first. The outer WHERE matches that row's rowid,
			// so no other row of the order is updated. xAvgDiff is
			// concatenated as text: 0.01 gives "AvgCustDisc + 0.01" and -0.02 gives "AvgCustDisc +
			// -0.02", both valid SQL.
			result = DBAdapter.ExecuteSQL(context, 
						cmdtext = " UPDATE OrderDetail" + 
								  " SET AvgCustDisc = AvgCustDisc + "+ xAvgDiff +
								  " WHERE OrderNo = '" + EscapeSql(iOrderNo) + "'" +
								  " AND rowid = (SELECT rowid FROM OrderDetail WHERE OrderNo = '"+ EscapeSql(iOrderNo) +"' AND IsFree = 0 ORDER BY AvgCustDisc DESC LIMIT 1)");
			Result = result;
		}
		catch(Exception ex)
		{
			Function.Msg(context, "ERROR", "Order.Update_Diff_AvgCustDisc" +  ex.toString());
			Log.e("ERROR", "Order.Update_Diff_AvgCustDisc" +  ex.toString());
			ex.printStackTrace();
			Result = false;
		}
		
		return Result;
	}
	
	/**
	 * True when DBAdapter.Exist_Detail_NoDisc returns any row. CheckDetailNoDisc applies the same
	 * count test to a different DBAdapter query.
	 */
	public static boolean Exist_Detail_NoDisc(Context context, String iOrderNo)
	{
		Cursor cHasDetail;
		boolean Result = false;
		//****************************************
		try
		{
			cHasDetail = DBAdapter.Exist_Detail_NoDisc(iOrderNo);
			cHasDetail.moveToFirst();
			if (cHasDetail.getCount() > 0)
			{
				Result = true;
			}
			else
			{
				Result = false;
			}
			cHasDetail.close();
		}
		catch (Exception ex)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(Exist_Detail_NoDisc)(Order): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Exist_Detail_NoDisc(Order)): " + ex.toString());
			ex.printStackTrace();
			Result = false;
		}
		//*****************************************
		return Result;
	}
	
	//------------------------------------------------------------------
	public static class Budget
	{
		/**
		 * Budget holds one set of static budget and promotion codes for the whole process. As with
		 * Order's own fields, a second writer overwrites the first.
		 */
		public static Boolean IsRecord;
		public static String CostCenterCode;
		public static String BudgetCode;
		public static String AccountCode;
		public static String SubAccountCode;
		public static String PromNo;
		public static String PromType;
	}

	/**
	 * Holds one discount record in static fields. Unlike Order's boxed fields, the numeric ones
	 * are primitives, so they start at 0 while IsRecord and the strings start as null.
	 */
	public static class Detail_Discount
	{
		public static Boolean IsRecord;
		public static String Code;
		public static String DiscountCode;
		public static String DiscountType;
		public static int DiscountStep;
		public static double DiscountLevel1;
		public static double DiscountLevel2;
		public static double DiscountLevel3;
		public static double DiscountAmountPercent;
		public static double DiscountAmountBaht;
		public static String DocType;
		public static String DocNo;
		public static double DiscountAmount;
		
		public static double QtyActived;
		public static String DiscountNo;
	}

	//------------------------------------------------------------------	
	public static boolean Exist_Detail_TAX(Context context, String xOrderNo)
	{
		// Answers whether the order has any non-free line whose item has Factor6 = 1, using a
		// joined SELECT * where only the row count matters. The answer passes through the shared
		// static result field before it is returned.
		Cursor cHasDetail;

		try
		{
			// xOrderNo goes through EscapeSql before being placed between quotes. Factor6 is
			// compared with the number 1, not with text.
			cmdtext = "SELECT *  FROM OrderDetail D INNER JOIN Item I ON D.ItemCode = I.ItemCode WHERE D.OrderNo = '" + EscapeSql(xOrderNo) +
					"' AND D.IsFree = 0 AND I.Factor6 = 1";
			cHasDetail = DBAdapter.ExecuteQuery(cmdtext);
			if (cHasDetail.getCount() > 0)
				result = true;
			else
				result = false;
			cHasDetail.close();
		}
		catch (Exception ex)
		{
			Function.Msg(context, "ERROR","Order.Exist_Detail_TAX : " + ex.toString());
			Log.e("ERROR",          "Order.Exist_Detail_TAX : " + ex.toString());
			ex.printStackTrace();
			result = false;
		}

		return result;
	}

	public static Cursor Select_Detail(Context context, String xOrderNo)
	{
		Cursor cDetail = null;
		
		try
		{
			cmdtext = " SELECT OrderNo,Seq,ItemCode,IsFree,PackSize,OrderQty,UnitCode,UnitFactor,Cost,Price,Amount "
					+ ",ItemDisc,DiscLevel1,DiscLevel2,DiscLevel3,ItemDiscPerAmt,ItemDiscBaht "
					+ ",AvgGroupDisc,GroupDiscLevel1,GroupDiscLevel2,GroupDiscLevel3,GroupDiscPerAmt,GroupDiscBaht "
					+ ",AvgCustDisc,AvgShopTypeDisc,AvgDiscPer,AvgDiscBaht "
					+ ",NetAmount,VatAmount,FreeBy,Selected,WhsCode,ItemPoint,GroupPoint,FlagFree "
					+ ",FreeByPromType,FreeByPromNo,FreeByPromCode,FreeByStepNo,GLAccount,OrderType "
					+ ",PointByPromType,PointByPromNo,PointByPromCode "
					+ ",FreeItemDisc,FreeDiscLevel1,FreeDiscLevel2,FreeDiscLevel3,FreeItemDiscPerAmt,FreeItemDiscBaht "
					+ ",FreeAvgGroupDisc,FreeGroupDiscLevel1,FreeGroupDiscLevel2,FreeGroupDiscLevel3,FreeGroupDiscPerAmt,FreeGroupDiscBaht "
					+ ",PriceOfTax,AmountOfTax,NetAmountOfTax "
					+ " FROM OrderDetail"
					+ " WHERE OrderNo = '" + EscapeSql(xOrderNo) + "'"
					+ " ORDER BY Seq,ItemCode";
			cDetail = DBAdapter.ExecuteQuery(cmdtext);
		}
		catch (Exception ex)
		{
			Function.Msg(context, "ERROR","Order.Select_Detail : " + ex.toString());
			Log.e("ERROR",          "Order.Select_Detail : " + ex.toString());
			ex.printStackTrace();
		}
		
		// Null here means the query threw. An empty cursor means the order has no lines, so
		// callers must handle both cases.
		return cDetail;
	}
	

	//------------------------------------------------------------------	
	public static double Get_Max_Price(Context context, String xPriceListNo, String xItemCode)
	{
		// Returns UnitPrice from the price-list row with the largest UnitFactor for this price
		// list and item, or 0 when there is no such row. With UnitFactor rows 1 and 12, the price
		// of the 12 row is returned.
		Cursor cPrice = null;
		double MaxPrice = 0;

		try
		{
			// RTRIM drops trailing spaces from the stored codes, so a stored 'A100  ' matches
			// 'A100'. The arguments themselves are not trimmed, so 'A100 ' passed in would not
			// match.
			cmdtext = " SELECT * FROM GroupPriceList WHERE RTRIM(PriceListNo) = '" + EscapeSql(xPriceListNo) + "' AND RTRIM(ItemCode) = '" + EscapeSql(xItemCode) + "' ORDER BY UnitFactor DESC LIMIT 1";
			cPrice = DBAdapter.ExecuteQuery(cmdtext);
			if (cPrice.getCount() > 0)
			{
				if (cPrice.moveToFirst())
				{
					MaxPrice = cPrice.getDouble(cPrice.getColumnIndex("UnitPrice"));
				}
			}
		}
		catch (Exception ex)
		{
			Function.Msg(context, "ERROR", "Order.Get_Max_Price : " + ex.toString());
			Log.e("ERROR", "Order.Get_Max_Price : " + ex.toString());
			ex.printStackTrace();
		}
		finally
		{
			// The cursor is closed on every path, including after an exception, and MaxPrice keeps
			// 0 unless the read succeeded.
			if (cPrice != null)
				cPrice.close();
		}

		return MaxPrice;
	}

}
