/*
 * Loads promotion, discount-sequence and budget rows from the local database into static holder
 * classes, and builds SQL over order lines for discount and free-goods calculation. The Get
 * methods read the first row of a DBAdapter cursor or query, copy its columns into one holder
 * class and set that holder's IsRecord flag; callers then read the holder's static fields. Several
 * lookups copy keys from an earlier lookup's holder: PromotionStep from PromotionItem,
 * DiscSeqDetail from DiscSeqHeader. So the header or item lookup must run before the step or
 * detail lookup. The Select methods instead return an open Cursor that the caller must close.
 * Exist_Customer combines the PromProperty checks into one eligibility query.
 */
package com.prirario.smartvan;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

/**
 * Each nested class below is a set of static fields, so it holds one record for the whole process:
 * every load replaces the values seen by every reader.
 */
public class Promotion {
	/**
	 * Filled by GetPromotionHeader and Get_Promotion_Header_by_CustProm. It describes the header
	 * most recently found, or the keys most recently searched for.
	 */
	public static class PromotionHeader {
		/**
		 * Each holder's IsRecord is null until its first load and is unboxed when tested. Test it
		 * only after a loader has run, and read the data fields only when it is true.
		 */
		public static Boolean IsRecord;
		public static String PromType;
		public static String PromNo;
		public static String PromDesc;
		public static String StartDate;
		public static String EndDate;
		/**
		 * Read with getShort from the Alway column; Get_Promotion_Header_by_CustProm and
		 * Select_Promotion_Header treat 1 here as active regardless of StartDate and EndDate.
		 */
		public static Short Alway;
		/**
		 * Stored as a Short but read with getInt and narrowed, so a stored value outside
		 * -32768..32767 wraps, for example 40000 becomes -25536.
		 */
		public static Short Priority;
	}
	/**
	 * Filled only by GetPromotionItem. Its PromType, PromNo and PromCode are the keys that three
	 * of the GetPromotionStep loaders copy into PromotionStep.
	 */
	public static class PromotionItem {
		public static Boolean IsRecord;
		public static String PromType;
		public static String PromNo;
		public static String PromCode;
		public static String BreakBy;
		public static String DiscFor;
		/**
		 * Read with getShort, so the column value is narrowed to 16 bits.
		 */
		public static Short PerPC;
	}
	/**
	 * Fields are boxed Doubles, so each is null until some caller assigns it.
	 */
	public static class PromotionDisc {
		public static Double DiscLevel1;
		public static Double DiscLevel2;
		public static Double DiscLevel3;
		public static Double DiscBaht;
		public static Double Point;
		public static Double DiscPerAmt;
		public static Double AllDisc;
	}
	/**
	 * Filled by the three GetPromotionStep overloads and GetPromotionStepBigUnit. A miss leaves
	 * every non-key field at the previous match's value, which is why IsRecord must be checked
	 * first.
	 */
	public static class PromotionStep {
		public static Boolean IsRecord;
		public static String PromType;
		public static String PromNo;
		public static String PromCode;
		public static Short Step;
		public static Double BreakAmt;
		/**
		 * Boxed Integer loaded with getInt, so a fractional stored break quantity reaches this
		 * field only after passing through an int.
		 */
		public static Integer BreakQty;
		public static String BreakUnitCode;
		public static Double BreakUnitFactor;
		public static Double DiscPerLevel1;
		public static Double DiscPerLevel2;
		public static Double DiscPerLevel3;
		public static Double DiscBaht;
		public static String FreeItemCode1;
		public static Integer FreeQty1;
		public static String FreeUnitCode1;
		/**
		 * The four FreeUnitFactor fields are primitive doubles, unlike the boxed fields around
		 * them: they read 0.0 before any load instead of null.
		 */
		public static double FreeUnitFactor1;
		public static String FreeItemCode2;
		public static Integer FreeQty2;
		public static String FreeUnitCode2;
		public static double FreeUnitFactor2;
		public static String FreeItemCode3;
		public static Integer FreeQty3;
		public static String FreeUnitCode3;
		public static double FreeUnitFactor3;
		public static String FreeItemCode4;
		public static Integer FreeQty4;
		public static String FreeUnitCode4;
		public static double FreeUnitFactor4;
		public static Double Point;
		public static String GLAccount1;
		public static String GLAccount2;
		public static String GLAccount3;
		public static String GLAccount4;
	}
	/**
	 * Filled by GetDiscSeqHeader and GetDiscSeqHeader_New. Its DiscSeq is copied into
	 * DiscSeqDetail by both detail loaders, so a header lookup should come first.
	 */
	public static class DiscSeqHeader {
		public static Boolean IsRecord;
		public static String DiscSeq;
		public static String DiscType;
		public static String BreakBy;
		public static String DiscFor;
		public static String FreeItemCode;
		/**
		 * Kept as the raw column string; no code here converts it to a boolean.
		 */
		public static String IsPromotion;
		public static String PromoStartDate;
		public static String PromoEndDate;
	}
	/**
	 * Filled by GetDiscSeqDetail and GetDiscSeqDetail_New, which take its DiscSeq from
	 * DiscSeqHeader rather than from their own query.
	 */
	public static class DiscSeqDetail {
		public static Boolean IsRecord;
		public static String DiscSeq;
		public static String Promotion;
		public static Integer StepNo;
		public static Double BreakAmt;
		/**
		 * Declared Double, but both loaders fill it from getInt, so it only ever receives whole
		 * numbers.
		 */
		public static Double BreakQty;
		public static Double DiscAmt;
		public static Double DiscPer;
		public static String FreeItemCode;
		public static Integer FreeQty;
		public static String FreeUnitCode;
		public static Double FreeUnitFactor;
	}
	/**
	 * FreeItem1 to FreeItem4 share the same static field layout, so each keeps exactly one set of
	 * values at a time, shared by every reader.
	 */
	public static class FreeItem1 {
		public static Integer Seq;
		public static String ItemCode;
		public static String UnitCode;
		public static Double UnitFactor;
		public static Integer QtyCS;
		public static Integer Qty;
		public static String GLAccount;
	}
	public static class FreeItem2 {
		public static Integer Seq;
		public static String ItemCode;
		public static String UnitCode;
		public static Double UnitFactor;
		public static Integer QtyCS;
		public static Integer Qty;
		public static String GLAccount;
	}
	public static class FreeItem3 {
		public static Integer Seq;
		public static String ItemCode;
		public static String UnitCode;
		public static Double UnitFactor;
		public static Integer QtyCS;
		public static Integer Qty;
		public static String GLAccount;
	}
	public static class FreeItem4 {
		public static Integer Seq;
		public static String ItemCode;
		public static String UnitCode;
		public static Double UnitFactor;
		public static Integer QtyCS;
		public static Integer Qty;
		public static String GLAccount;
	}
	/**
	 * Static holder with boxed fields, all null until assigned.
	 */
	public static class PromotionGroup {
		public static Boolean IsRecord;
		public static String GroupCode;
		public static String GroupDesc;
		public static Integer MinimumSKU;
		public static Short BigUnit;
		public static Short EqualPackSize;
	}
	/**
	 * Static holder with boxed fields, all null until assigned.
	 */
	public static class PromotionGroupItem {
		public static Boolean IsRecord;
		public static String GroupCode;
		public static String ItemCode;
		public static Integer MinimumOrder;
	}
	/**
	 * Filled by Get_Budget. On a miss its four codes are set to empty strings rather than left as
	 * they were, unlike the other holders.
	 */
	public static class Budget {
		public static Boolean IsRecord;
		public static String PromType;
		public static String PromNo;
		public static String BudgetCode;
		public static String AccountCode;
		public static String SubAccountCode;
		public static String CostCenterCode;
	}
	private static Boolean result;
	/**
	 * Shared by every query builder in this class. Each method assigns it in full before running
	 * its query, so the text held here is whichever query was built last.
	 */
	private static String cmdtext;
	/**
	 * Doubles each single quote so a value can sit inside a quoted SQL literal, for example O'Neil
	 * becomes O''Neil. Null becomes the four letters null, which inside quotes is compared as
	 * text, not as SQL NULL.
	 */
	private static String sqlText(String value) {
		return value == null ? "null" : value.replace("'", "''");
	}
	/**
	 * Looks up one header by type and number for the given date string through
	 * DBAdapter.GetPromotionHeader, and copies the first row into PromotionHeader.
	 */
	public static void GetPromotionHeader(Context objParent,String PromType,String PromNo,String strToday) {
		try {
			Cursor cPromotionHeader = DBAdapter.GetPromotionHeader(PromType, PromNo, strToday);
			// The result of this call is ignored; the count check below decides the branch, and
			// the inner moveToFirst positions the cursor on row one.
			cPromotionHeader.moveToFirst();
			// Only the first row is read; further rows are ignored.
			if (cPromotionHeader.getCount() > 0) {
				if (cPromotionHeader.moveToFirst()) {
					// PromType and PromNo come from the arguments, not the cursor, so they always
					// echo what the caller asked for.
					PromotionHeader.IsRecord=true;
					PromotionHeader.PromType=PromType;
					PromotionHeader.PromNo=PromNo;
					PromotionHeader.PromDesc=cPromotionHeader.getString(cPromotionHeader.getColumnIndex("PromDesc"));
					PromotionHeader.StartDate=cPromotionHeader.getString(cPromotionHeader.getColumnIndex("StartDate"));
					PromotionHeader.EndDate=cPromotionHeader.getString(cPromotionHeader.getColumnIndex("EndDate"));
					PromotionHeader.Alway=cPromotionHeader.getShort(cPromotionHeader.getColumnIndex("Alway"));
					// Narrowed from int to short; see the Priority field for the wrap-around.
					PromotionHeader.Priority=(short) cPromotionHeader.getInt(cPromotionHeader.getColumnIndex("Priority"));
				} 
			} else {
				// On a miss only the flag and the two keys change. PromDesc, the dates, Alway and
				// Priority keep the last match's values.
				PromotionHeader.IsRecord=false;
				PromotionHeader.PromType=PromType;
				PromotionHeader.PromNo=PromNo;
			} 
			// The cursor is closed only on this path; the catch block below does not close it.
			cPromotionHeader.close();
		} catch (Exception e) { 
			// Reports the error to the user and the log without rethrowing, so the caller sees
			// PromotionHeader as it was left, possibly part-updated.
			Function.Msg(objParent,"ERROR","ERROR IN CODE(GetPromotionHeader)(Promotion): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(GetPromotionHeader)(Promotion): " + e.toString());
			e.printStackTrace();
		}
	}
	/**
	 * Looks up the item row for a promotion type, number and code, and stores it in PromotionItem,
	 * whose keys later step lookups copy.
	 */
	public static void GetPromotionItem(Context objParent,String PromType,String PromNo,String PromCode) {
		try { 
			Cursor cPromotionItem = DBAdapter.GetPromotionItem(PromType, PromNo, PromCode);
			cPromotionItem.moveToFirst();
			if (cPromotionItem.getCount() > 0) {
				if (cPromotionItem.moveToFirst()) {
					PromotionItem.IsRecord=true;
					PromotionItem.PromType=PromType;
					PromotionItem.PromNo=PromNo;
					PromotionItem.PromCode=PromCode;
					PromotionItem.BreakBy=cPromotionItem.getString(cPromotionItem.getColumnIndex("BreakBy"));
					PromotionItem.DiscFor=cPromotionItem.getString(cPromotionItem.getColumnIndex("DiscFor"));
					// Read with getShort, narrowing the column to 16 bits.
					PromotionItem.PerPC=cPromotionItem.getShort(cPromotionItem.getColumnIndex("PerPC"));
				} 
			} else {
				// A miss still records the three requested keys, so a following step lookup labels
				// its result with them.
				PromotionItem.IsRecord=false;
				PromotionItem.PromType=PromType;
				PromotionItem.PromNo=PromNo;
				PromotionItem.PromCode=PromCode;
			} 
			cPromotionItem.close();
		} catch (Exception e) { 
			Function.Msg(objParent,"ERROR","ERROR IN CODE(GetPromotionItem)(Promotion): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(GetPromotionItem)(Promotion): " + e.toString());
			e.printStackTrace();
		}
	}
	/**
	 * Looks up a discount sequence by sequence and type and stores the first row in DiscSeqHeader.
	 */
	public static void GetDiscSeqHeader(Context objParent,String DiscSeq,String DiscType) {
		try { 
			Cursor cDiscSeqHeader = DBAdapter.GetDiscSeqHeader(DiscSeq, DiscType);
			cDiscSeqHeader.moveToFirst();
			if (cDiscSeqHeader.getCount() > 0) {
				if (cDiscSeqHeader.moveToFirst()) {
					DiscSeqHeader.IsRecord=true;
					DiscSeqHeader.DiscSeq=DiscSeq;
					DiscSeqHeader.DiscType=DiscType;
					DiscSeqHeader.BreakBy=cDiscSeqHeader.getString(cDiscSeqHeader.getColumnIndex("BreakBy"));
					DiscSeqHeader.DiscFor=cDiscSeqHeader.getString(cDiscSeqHeader.getColumnIndex("DiscFor"));
					DiscSeqHeader.FreeItemCode=cDiscSeqHeader.getString(cDiscSeqHeader.getColumnIndex("FreeItemCode"));
					DiscSeqHeader.IsPromotion=cDiscSeqHeader.getString(cDiscSeqHeader.getColumnIndex("IsPromotion"));
					DiscSeqHeader.PromoStartDate=cDiscSeqHeader.getString(cDiscSeqHeader.getColumnIndex("PromoStartDate"));
					DiscSeqHeader.PromoEndDate=cDiscSeqHeader.getString(cDiscSeqHeader.getColumnIndex("PromoEndDate"));
				} 
			} else {
				// BreakBy, DiscFor, FreeItemCode, IsPromotion and the two promo dates keep their
				// previous values on a miss.
				DiscSeqHeader.IsRecord=false;
				DiscSeqHeader.DiscSeq=DiscSeq;
				DiscSeqHeader.DiscType=DiscType;
			} 
			cDiscSeqHeader.close();
		} catch (Exception e) { 
			Function.Msg(objParent,"ERROR","ERROR IN CODE(GetDiscSeqHeader)(Promotion): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(GetDiscSeqHeader)(Promotion): " + e.toString());
			e.printStackTrace();
		}
	}
	/**
	 * Finds a discount step for a quantity and amount through DiscSeqHeader's sequence, so
	 * GetDiscSeqHeader must run first to make DiscSeqDetail.DiscSeq correct.
	 */
	public static void GetDiscSeqDetail(Context objParent,String Promotion,Integer Qty,Double Amount) {
		try { 
			Cursor cDiscSeqDetail = DBAdapter.GetDiscSeqDetail(Promotion, Qty, Amount);
			cDiscSeqDetail.moveToFirst();
			if (cDiscSeqDetail.getCount() > 0) {
				if (cDiscSeqDetail.moveToFirst()) {
					DiscSeqDetail.IsRecord=true;
					// DiscSeq comes from the header holder, not from this cursor, so it reflects
					// the last header lookup even if that lookup missed.
					DiscSeqDetail.DiscSeq=DiscSeqHeader.DiscSeq;
					DiscSeqDetail.Promotion=Promotion;
					DiscSeqDetail.StepNo=cDiscSeqDetail.getInt(cDiscSeqDetail.getColumnIndex("Step"));
					DiscSeqDetail.BreakAmt=cDiscSeqDetail.getDouble(cDiscSeqDetail.getColumnIndex("BreakAmt"));
					// Read as an int and widened to double; a stored 3 becomes 3.0.
					DiscSeqDetail.BreakQty=(double) cDiscSeqDetail.getInt(cDiscSeqDetail.getColumnIndex("BreakQty"));
					DiscSeqDetail.DiscAmt=cDiscSeqDetail.getDouble(cDiscSeqDetail.getColumnIndex("DiscAmt"));
					DiscSeqDetail.DiscPer=cDiscSeqDetail.getDouble(cDiscSeqDetail.getColumnIndex("DiscPer"));
					DiscSeqDetail.FreeQty=cDiscSeqDetail.getInt(cDiscSeqDetail.getColumnIndex("FreeQty"));
					DiscSeqDetail.FreeItemCode=cDiscSeqDetail.getString(cDiscSeqDetail.getColumnIndex("FreeItemCode"));
					DiscSeqDetail.FreeUnitCode=cDiscSeqDetail.getString(cDiscSeqDetail.getColumnIndex("FreeUnitCode"));
					DiscSeqDetail.FreeUnitFactor=cDiscSeqDetail.getDouble(cDiscSeqDetail.getColumnIndex("FreeUnitFactor"));
				} 
			} else {
				// Only the keys are set; StepNo, the break and discount values and the free-goods
				// fields stay from the previous match.
				DiscSeqDetail.IsRecord=false;
				DiscSeqDetail.DiscSeq=DiscSeqHeader.DiscSeq;
				DiscSeqDetail.Promotion=Promotion;
			} 
			cDiscSeqDetail.close();
		} catch (Exception e) { 
			Function.Msg(objParent,"ERROR","ERROR IN CODE(GetDiscSeqDetail)(Promotion): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(GetDiscSeqDetail)(Promotion): " + e.toString());
			e.printStackTrace();
		}
	}
	/**
	 * Like GetDiscSeqHeader, but looks up by sequence alone and takes DiscType from the row
	 * instead of from a parameter.
	 */
	public static void GetDiscSeqHeader_New(Context objParent,String DiscSeq) {
		try { 
			Cursor cDiscSeqHeader = DBAdapter.GetDiscSeqHeader_New(DiscSeq);
			cDiscSeqHeader.moveToFirst();
			if (cDiscSeqHeader.getCount() > 0) {
				if (cDiscSeqHeader.moveToFirst()) {
					DiscSeqHeader.IsRecord=true;
					DiscSeqHeader.DiscSeq=DiscSeq;
					// Filled from the column, so callers learn the type from the data rather than
					// supplying it.
					DiscSeqHeader.DiscType=cDiscSeqHeader.getString(cDiscSeqHeader.getColumnIndex("DiscType"));
					DiscSeqHeader.BreakBy=cDiscSeqHeader.getString(cDiscSeqHeader.getColumnIndex("BreakBy"));
					DiscSeqHeader.DiscFor=cDiscSeqHeader.getString(cDiscSeqHeader.getColumnIndex("DiscFor"));
					DiscSeqHeader.FreeItemCode=cDiscSeqHeader.getString(cDiscSeqHeader.getColumnIndex("FreeItemCode"));
					DiscSeqHeader.IsPromotion=cDiscSeqHeader.getString(cDiscSeqHeader.getColumnIndex("IsPromotion"));
					DiscSeqHeader.PromoStartDate=cDiscSeqHeader.getString(cDiscSeqHeader.getColumnIndex("PromoStartDate"));
					DiscSeqHeader.PromoEndDate=cDiscSeqHeader.getString(cDiscSeqHeader.getColumnIndex("PromoEndDate"));
				} 
			} else {
				// DiscType is not touched on a miss, so it keeps whatever the last header load
				// stored.
				DiscSeqHeader.IsRecord=false;
				DiscSeqHeader.DiscSeq=DiscSeq;
			} 
			cDiscSeqHeader.close();
		} catch (Exception e) { 
			Function.Msg(objParent,"ERROR","ERROR IN CODE(GetDiscSeqHeader_New)(Promotion): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(GetDiscSeqHeader_New)(Promotion): " + e.toString());
			e.printStackTrace();
		}
	}
	/**
	 * Step lookup with only quantity and amount passed to DBAdapter. Its key comes solely from
	 * DiscSeqHeader.DiscSeq, so a header lookup must precede it.
	 */
	public static void GetDiscSeqDetail_New(Context objParent,Integer Qty,Double Amount) {
		try { 
			Cursor cDiscSeqDetail = DBAdapter.GetDiscSeqDetail_New(Qty, Amount);
			cDiscSeqDetail.moveToFirst();
			if (cDiscSeqDetail.getCount() > 0) {
				if (cDiscSeqDetail.moveToFirst()) {
					DiscSeqDetail.IsRecord=true;
					// Unlike GetDiscSeqDetail, this loader never assigns DiscSeqDetail.Promotion,
					// which keeps its previous value.
					DiscSeqDetail.DiscSeq=DiscSeqHeader.DiscSeq;
					DiscSeqDetail.StepNo=cDiscSeqDetail.getInt(cDiscSeqDetail.getColumnIndex("Step"));
					DiscSeqDetail.BreakAmt=cDiscSeqDetail.getDouble(cDiscSeqDetail.getColumnIndex("BreakAmt"));
					DiscSeqDetail.BreakQty=(double) cDiscSeqDetail.getInt(cDiscSeqDetail.getColumnIndex("BreakQty"));
					DiscSeqDetail.DiscAmt=cDiscSeqDetail.getDouble(cDiscSeqDetail.getColumnIndex("DiscAmt"));
					DiscSeqDetail.DiscPer=cDiscSeqDetail.getDouble(cDiscSeqDetail.getColumnIndex("DiscPer"));
					DiscSeqDetail.FreeQty=cDiscSeqDetail.getInt(cDiscSeqDetail.getColumnIndex("FreeQty"));
					DiscSeqDetail.FreeItemCode=cDiscSeqDetail.getString(cDiscSeqDetail.getColumnIndex("FreeItemCode"));
					DiscSeqDetail.FreeUnitCode=cDiscSeqDetail.getString(cDiscSeqDetail.getColumnIndex("FreeUnitCode"));
					DiscSeqDetail.FreeUnitFactor=cDiscSeqDetail.getDouble(cDiscSeqDetail.getColumnIndex("FreeUnitFactor"));
				} 
			} else {
				// Only IsRecord and DiscSeq change on a miss.
				DiscSeqDetail.IsRecord=false;
				DiscSeqDetail.DiscSeq=DiscSeqHeader.DiscSeq;
			} 
			cDiscSeqDetail.close();
		} catch (Exception e) { 
			Function.Msg(objParent,"ERROR","ERROR IN CODE(GetDiscSeqDetail_New)(Promotion): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(GetDiscSeqDetail_New)(Promotion): " + e.toString());
			e.printStackTrace();
		}
	}
	/**
	 * Finds the step matching a quantity and amount; DBAdapter receives only those two values. The
	 * result is labelled with PromotionItem's keys, so GetPromotionItem should run first.
	 */
	public static void GetPromotionStep(Context objParent,Integer Qty,Double Amount) {
		try { 
			Cursor cPromotionStep = DBAdapter.GetPromotionStep(Qty, Amount);
			cPromotionStep.moveToFirst();
			if (cPromotionStep.getCount() > 0) {
				if (cPromotionStep.moveToFirst()) {
					PromotionStep.IsRecord=true;
					// Keys are copied from PromotionItem on both branches, so a step is always
					// tagged with the last item looked up.
					PromotionStep.PromType=PromotionItem.PromType;
					PromotionStep.PromNo=PromotionItem.PromNo;
					PromotionStep.PromCode=PromotionItem.PromCode;
					// Step is narrowed from int to short; values outside the short range wrap.
					PromotionStep.Step=(short) cPromotionStep.getInt(cPromotionStep.getColumnIndex("Step"));
					PromotionStep.BreakQty=cPromotionStep.getInt(cPromotionStep.getColumnIndex("BreakQty"));
					PromotionStep.BreakUnitCode=cPromotionStep.getString(cPromotionStep.getColumnIndex("BreakUnitCode"));
					PromotionStep.BreakUnitFactor=cPromotionStep.getDouble(cPromotionStep.getColumnIndex("BreakUnitFactor"));
					PromotionStep.BreakAmt=cPromotionStep.getDouble(cPromotionStep.getColumnIndex("BreakAmt"));
					PromotionStep.DiscPerLevel1=cPromotionStep.getDouble(cPromotionStep.getColumnIndex("DiscPerLevel1"));
					PromotionStep.DiscPerLevel2=cPromotionStep.getDouble(cPromotionStep.getColumnIndex("DiscPerLevel2"));
					PromotionStep.DiscPerLevel3=cPromotionStep.getDouble(cPromotionStep.getColumnIndex("DiscPerLevel3"));
					PromotionStep.DiscBaht=cPromotionStep.getDouble(cPromotionStep.getColumnIndex("DiscBaht"));
					PromotionStep.FreeItemCode1=cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeItemCode1"));
					PromotionStep.FreeQty1=cPromotionStep.getInt(cPromotionStep.getColumnIndex("FreeQty1"));
					PromotionStep.FreeUnitCode1=cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeUnitCode1"));
					PromotionStep.FreeUnitFactor1=cPromotionStep.getDouble(cPromotionStep.getColumnIndex("FreeUnitFactor1"));
					PromotionStep.FreeItemCode2=cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeItemCode2"));
					PromotionStep.FreeQty2=cPromotionStep.getInt(cPromotionStep.getColumnIndex("FreeQty2"));
					PromotionStep.FreeUnitCode2=cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeUnitCode2"));
					PromotionStep.FreeUnitFactor2=cPromotionStep.getDouble(cPromotionStep.getColumnIndex("FreeUnitFactor2"));
					PromotionStep.FreeItemCode3=cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeItemCode3"));
					PromotionStep.FreeQty3=cPromotionStep.getInt(cPromotionStep.getColumnIndex("FreeQty3"));
					PromotionStep.FreeUnitCode3=cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeUnitCode3"));
					PromotionStep.FreeUnitFactor3=cPromotionStep.getDouble(cPromotionStep.getColumnIndex("FreeUnitFactor3"));
					PromotionStep.FreeItemCode4=cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeItemCode4"));
					PromotionStep.FreeQty4=cPromotionStep.getInt(cPromotionStep.getColumnIndex("FreeQty4"));
					PromotionStep.FreeUnitCode4=cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeUnitCode4"));
					PromotionStep.FreeUnitFactor4=cPromotionStep.getDouble(cPromotionStep.getColumnIndex("FreeUnitFactor4"));
					PromotionStep.Point=cPromotionStep.getDouble(cPromotionStep.getColumnIndex("Point"));
					PromotionStep.GLAccount1=cPromotionStep.getString(cPromotionStep.getColumnIndex("GLAccount1"));
					PromotionStep.GLAccount2=cPromotionStep.getString(cPromotionStep.getColumnIndex("GLAccount2"));
					PromotionStep.GLAccount3=cPromotionStep.getString(cPromotionStep.getColumnIndex("GLAccount3"));
					PromotionStep.GLAccount4=cPromotionStep.getString(cPromotionStep.getColumnIndex("GLAccount4"));
				} 
			} else {
				// Step and all break, discount, free-goods, point and account fields keep the
				// previous match's values on a miss.
				PromotionStep.IsRecord=false;
				PromotionStep.PromType=PromotionItem.PromType;
				PromotionStep.PromNo=PromotionItem.PromNo;
				PromotionStep.PromCode=PromotionItem.PromCode;
			} 
			cPromotionStep.close();
		} catch (Exception e) { 
			Function.Msg(objParent,"ERROR","ERROR IN CODE(GetPromotionStep)(Promotion): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(GetPromotionStep)(Promotion): " + e.toString());
			e.printStackTrace();
		}
	}
	/**
	 * Same as the two-argument overload but also passes the order unit code to DBAdapter, which
	 * may match steps by unit.
	 */
	public static void GetPromotionStep(Context objParent,Integer Qty,String UnitCode,Double Amount) {
		try { 
			Cursor cPromotionStep = DBAdapter.GetPromotionStep(Qty, UnitCode, Amount);
			cPromotionStep.moveToFirst();
			if (cPromotionStep.getCount() > 0) {
				if (cPromotionStep.moveToFirst()) {
					PromotionStep.IsRecord=true;
					PromotionStep.PromType=PromotionItem.PromType;
					PromotionStep.PromNo=PromotionItem.PromNo;
					PromotionStep.PromCode=PromotionItem.PromCode;
					PromotionStep.Step=(short) cPromotionStep.getInt(cPromotionStep.getColumnIndex("Step"));
					PromotionStep.BreakQty=cPromotionStep.getInt(cPromotionStep.getColumnIndex("BreakQty"));
					PromotionStep.BreakUnitCode=cPromotionStep.getString(cPromotionStep.getColumnIndex("BreakUnitCode"));
					PromotionStep.BreakUnitFactor=cPromotionStep.getDouble(cPromotionStep.getColumnIndex("BreakUnitFactor"));
					PromotionStep.BreakAmt=cPromotionStep.getDouble(cPromotionStep.getColumnIndex("BreakAmt"));
					PromotionStep.DiscPerLevel1=cPromotionStep.getDouble(cPromotionStep.getColumnIndex("DiscPerLevel1"));
					PromotionStep.DiscPerLevel2=cPromotionStep.getDouble(cPromotionStep.getColumnIndex("DiscPerLevel2"));
					PromotionStep.DiscPerLevel3=cPromotionStep.getDouble(cPromotionStep.getColumnIndex("DiscPerLevel3"));
					PromotionStep.DiscBaht=cPromotionStep.getDouble(cPromotionStep.getColumnIndex("DiscBaht"));
					PromotionStep.FreeItemCode1=cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeItemCode1"));
					PromotionStep.FreeQty1=cPromotionStep.getInt(cPromotionStep.getColumnIndex("FreeQty1"));
					PromotionStep.FreeUnitCode1=cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeUnitCode1"));
					PromotionStep.FreeUnitFactor1=cPromotionStep.getDouble(cPromotionStep.getColumnIndex("FreeUnitFactor1"));
					PromotionStep.FreeItemCode2=cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeItemCode2"));
					PromotionStep.FreeQty2=cPromotionStep.getInt(cPromotionStep.getColumnIndex("FreeQty2"));
					PromotionStep.FreeUnitCode2=cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeUnitCode2"));
					PromotionStep.FreeUnitFactor2=cPromotionStep.getDouble(cPromotionStep.getColumnIndex("FreeUnitFactor2"));
					PromotionStep.FreeItemCode3=cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeItemCode3"));
					PromotionStep.FreeQty3=cPromotionStep.getInt(cPromotionStep.getColumnIndex("FreeQty3"));
					PromotionStep.FreeUnitCode3=cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeUnitCode3"));
					PromotionStep.FreeUnitFactor3=cPromotionStep.getDouble(cPromotionStep.getColumnIndex("FreeUnitFactor3"));
					PromotionStep.FreeItemCode4=cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeItemCode4"));
					PromotionStep.FreeQty4=cPromotionStep.getInt(cPromotionStep.getColumnIndex("FreeQty4"));
					PromotionStep.FreeUnitCode4=cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeUnitCode4"));
					PromotionStep.FreeUnitFactor4=cPromotionStep.getDouble(cPromotionStep.getColumnIndex("FreeUnitFactor4"));
					PromotionStep.Point=cPromotionStep.getDouble(cPromotionStep.getColumnIndex("Point"));
					PromotionStep.GLAccount1=cPromotionStep.getString(cPromotionStep.getColumnIndex("GLAccount1"));
					PromotionStep.GLAccount2=cPromotionStep.getString(cPromotionStep.getColumnIndex("GLAccount2"));
					PromotionStep.GLAccount3=cPromotionStep.getString(cPromotionStep.getColumnIndex("GLAccount3"));
					PromotionStep.GLAccount4=cPromotionStep.getString(cPromotionStep.getColumnIndex("GLAccount4"));
				} 
			} else {
				PromotionStep.IsRecord=false;
				PromotionStep.PromType=PromotionItem.PromType;
				PromotionStep.PromNo=PromotionItem.PromNo;
				PromotionStep.PromCode=PromotionItem.PromCode;
			} 
			// Runs on both branches, so after a miss it logs the Step left by an earlier call.
			Log.i("byDD", "GetPromotionStep step:" + PromotionStep.Step);
			cPromotionStep.close();
		} catch (Exception e) { 
			Function.Msg(objParent,"ERROR","ERROR IN CODE(GetPromotionStep)(Promotion): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(GetPromotionStep)(Promotion): " + e.toString());
			e.printStackTrace();
		}
	}
	/**
	 * Loads one specific step by full key and step number. It does not depend on PromotionItem,
	 * because every key comes from the arguments.
	 */
	public static void GetPromotionStep(Context objParent,String PromotionType,String PromotionNo,String PromotionCode,Short StepNo) {
		try { 
			Cursor cPromotionStep = DBAdapter.GetPromotionStep(PromotionType, PromotionNo, PromotionCode, StepNo);
			cPromotionStep.moveToFirst();
			if (cPromotionStep.getCount() > 0) {
				if (cPromotionStep.moveToFirst()) {
					PromotionStep.IsRecord=true;
					PromotionStep.PromType=PromotionType;
					PromotionStep.PromNo=PromotionNo;
					PromotionStep.PromCode=PromotionCode;
					// Step is the requested number, not a column value; this overload never reads
					// a Step column.
					PromotionStep.Step=StepNo;
					PromotionStep.BreakQty=cPromotionStep.getInt(cPromotionStep.getColumnIndex("BreakQty"));
					PromotionStep.BreakUnitCode=cPromotionStep.getString(cPromotionStep.getColumnIndex("BreakUnitCode"));
					PromotionStep.BreakUnitFactor=cPromotionStep.getDouble(cPromotionStep.getColumnIndex("BreakUnitFactor"));
					PromotionStep.BreakAmt=cPromotionStep.getDouble(cPromotionStep.getColumnIndex("BreakAmt"));
					PromotionStep.DiscPerLevel1=cPromotionStep.getDouble(cPromotionStep.getColumnIndex("DiscPerLevel1"));
					PromotionStep.DiscPerLevel2=cPromotionStep.getDouble(cPromotionStep.getColumnIndex("DiscPerLevel2"));
					PromotionStep.DiscPerLevel3=cPromotionStep.getDouble(cPromotionStep.getColumnIndex("DiscPerLevel3"));
					PromotionStep.DiscBaht=cPromotionStep.getDouble(cPromotionStep.getColumnIndex("DiscBaht"));
					PromotionStep.FreeItemCode1=cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeItemCode1"));
					PromotionStep.FreeQty1=cPromotionStep.getInt(cPromotionStep.getColumnIndex("FreeQty1"));
					PromotionStep.FreeUnitCode1=cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeUnitCode1"));
					PromotionStep.FreeUnitFactor1=cPromotionStep.getDouble(cPromotionStep.getColumnIndex("FreeUnitFactor1"));
					PromotionStep.FreeItemCode2=cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeItemCode2"));
					PromotionStep.FreeQty2=cPromotionStep.getInt(cPromotionStep.getColumnIndex("FreeQty2"));
					PromotionStep.FreeUnitCode2=cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeUnitCode2"));
					PromotionStep.FreeUnitFactor2=cPromotionStep.getDouble(cPromotionStep.getColumnIndex("FreeUnitFactor2"));
					PromotionStep.FreeItemCode3=cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeItemCode3"));
					PromotionStep.FreeQty3=cPromotionStep.getInt(cPromotionStep.getColumnIndex("FreeQty3"));
					PromotionStep.FreeUnitCode3=cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeUnitCode3"));
					PromotionStep.FreeUnitFactor3=cPromotionStep.getDouble(cPromotionStep.getColumnIndex("FreeUnitFactor3"));
					PromotionStep.FreeItemCode4=cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeItemCode4"));
					PromotionStep.FreeQty4=cPromotionStep.getInt(cPromotionStep.getColumnIndex("FreeQty4"));
					PromotionStep.FreeUnitCode4=cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeUnitCode4"));
					PromotionStep.FreeUnitFactor4=cPromotionStep.getDouble(cPromotionStep.getColumnIndex("FreeUnitFactor4"));
					PromotionStep.Point=cPromotionStep.getDouble(cPromotionStep.getColumnIndex("Point"));
					PromotionStep.GLAccount1=cPromotionStep.getString(cPromotionStep.getColumnIndex("GLAccount1"));
					PromotionStep.GLAccount2=cPromotionStep.getString(cPromotionStep.getColumnIndex("GLAccount2"));
					PromotionStep.GLAccount3=cPromotionStep.getString(cPromotionStep.getColumnIndex("GLAccount3"));
					PromotionStep.GLAccount4=cPromotionStep.getString(cPromotionStep.getColumnIndex("GLAccount4"));
				} 
			} else {
				// Also records the requested Step on a miss, so the holder always shows which step
				// was asked for.
				PromotionStep.IsRecord=false;
				PromotionStep.PromType=PromotionType;
				PromotionStep.PromNo=PromotionNo;
				PromotionStep.PromCode=PromotionCode;
				PromotionStep.Step=StepNo;
			} 
			cPromotionStep.close();
		} catch (Exception e) { 
			Function.Msg(objParent,"ERROR","ERROR IN CODE(GetPromotionStep)(Promotion): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(GetPromotionStep)(Promotion): " + e.toString());
			e.printStackTrace();
		}
	}
	/**
	 * Variant of the unit-aware step lookup that also passes the BigUnit flag to
	 * DBAdapter.GetPromotionStepBigUnit; keys again come from PromotionItem.
	 */
	public static void GetPromotionStepBigUnit(Context objParent,Short BigUnit,Integer Qty,String UnitCode,Double Amount) {
		try { 
			Cursor cPromotionStepBigUnit = DBAdapter.GetPromotionStepBigUnit(BigUnit, Qty, UnitCode, Amount);
			cPromotionStepBigUnit.moveToFirst();
			if (cPromotionStepBigUnit.getCount() > 0) {
				if (cPromotionStepBigUnit.moveToFirst()) {
					PromotionStep.IsRecord=true;
					PromotionStep.PromType=PromotionItem.PromType;
					PromotionStep.PromNo=PromotionItem.PromNo;
					PromotionStep.PromCode=PromotionItem.PromCode;
					PromotionStep.Step=(short) cPromotionStepBigUnit.getInt(cPromotionStepBigUnit.getColumnIndex("Step"));
					PromotionStep.BreakQty=cPromotionStepBigUnit.getInt(cPromotionStepBigUnit.getColumnIndex("BreakQty"));
					PromotionStep.BreakUnitCode=cPromotionStepBigUnit.getString(cPromotionStepBigUnit.getColumnIndex("BreakUnitCode"));
					PromotionStep.BreakUnitFactor=cPromotionStepBigUnit.getDouble(cPromotionStepBigUnit.getColumnIndex("BreakUnitFactor"));
					PromotionStep.BreakAmt=cPromotionStepBigUnit.getDouble(cPromotionStepBigUnit.getColumnIndex("BreakAmt"));
					PromotionStep.DiscPerLevel1=cPromotionStepBigUnit.getDouble(cPromotionStepBigUnit.getColumnIndex("DiscPerLevel1"));
					PromotionStep.DiscPerLevel2=cPromotionStepBigUnit.getDouble(cPromotionStepBigUnit.getColumnIndex("DiscPerLevel2"));
					PromotionStep.DiscPerLevel3=cPromotionStepBigUnit.getDouble(cPromotionStepBigUnit.getColumnIndex("DiscPerLevel3"));
					PromotionStep.DiscBaht=cPromotionStepBigUnit.getDouble(cPromotionStepBigUnit.getColumnIndex("DiscBaht"));
					PromotionStep.FreeItemCode1=cPromotionStepBigUnit.getString(cPromotionStepBigUnit.getColumnIndex("FreeItemCode1"));
					PromotionStep.FreeQty1=cPromotionStepBigUnit.getInt(cPromotionStepBigUnit.getColumnIndex("FreeQty1"));
					PromotionStep.FreeUnitCode1=cPromotionStepBigUnit.getString(cPromotionStepBigUnit.getColumnIndex("FreeUnitCode1"));
					PromotionStep.FreeUnitFactor1=cPromotionStepBigUnit.getDouble(cPromotionStepBigUnit.getColumnIndex("FreeUnitFactor1"));
					PromotionStep.FreeItemCode2=cPromotionStepBigUnit.getString(cPromotionStepBigUnit.getColumnIndex("FreeItemCode2"));
					PromotionStep.FreeQty2=cPromotionStepBigUnit.getInt(cPromotionStepBigUnit.getColumnIndex("FreeQty2"));
					PromotionStep.FreeUnitCode2=cPromotionStepBigUnit.getString(cPromotionStepBigUnit.getColumnIndex("FreeUnitCode2"));
					PromotionStep.FreeUnitFactor2=cPromotionStepBigUnit.getDouble(cPromotionStepBigUnit.getColumnIndex("FreeUnitFactor2"));
					PromotionStep.FreeItemCode3=cPromotionStepBigUnit.getString(cPromotionStepBigUnit.getColumnIndex("FreeItemCode3"));
					PromotionStep.FreeQty3=cPromotionStepBigUnit.getInt(cPromotionStepBigUnit.getColumnIndex("FreeQty3"));
					PromotionStep.FreeUnitCode3=cPromotionStepBigUnit.getString(cPromotionStepBigUnit.getColumnIndex("FreeUnitCode3"));
					PromotionStep.FreeUnitFactor3=cPromotionStepBigUnit.getDouble(cPromotionStepBigUnit.getColumnIndex("FreeUnitFactor3"));
					PromotionStep.FreeItemCode4=cPromotionStepBigUnit.getString(cPromotionStepBigUnit.getColumnIndex("FreeItemCode4"));
					PromotionStep.FreeQty4=cPromotionStepBigUnit.getInt(cPromotionStepBigUnit.getColumnIndex("FreeQty4"));
					PromotionStep.FreeUnitCode4=cPromotionStepBigUnit.getString(cPromotionStepBigUnit.getColumnIndex("FreeUnitCode4"));
					PromotionStep.FreeUnitFactor4=cPromotionStepBigUnit.getDouble(cPromotionStepBigUnit.getColumnIndex("FreeUnitFactor4"));
					PromotionStep.Point=cPromotionStepBigUnit.getDouble(cPromotionStepBigUnit.getColumnIndex("Point"));
					PromotionStep.GLAccount1=cPromotionStepBigUnit.getString(cPromotionStepBigUnit.getColumnIndex("GLAccount1"));
					PromotionStep.GLAccount2=cPromotionStepBigUnit.getString(cPromotionStepBigUnit.getColumnIndex("GLAccount2"));
					PromotionStep.GLAccount3=cPromotionStepBigUnit.getString(cPromotionStepBigUnit.getColumnIndex("GLAccount3"));
					PromotionStep.GLAccount4=cPromotionStepBigUnit.getString(cPromotionStepBigUnit.getColumnIndex("GLAccount4"));
					// Logged only when a row was found, unlike the overload above, which logs on
					// both branches.
					Log.i("byDD", "GetPromotionStepBigUnit step:" + PromotionStep.Step);
				} 
			} else {
				PromotionStep.IsRecord=false;
				PromotionStep.PromType=PromotionItem.PromType;
				PromotionStep.PromNo=PromotionItem.PromNo;
				PromotionStep.PromCode=PromotionItem.PromCode;
			} 
			cPromotionStepBigUnit.close();
		} catch (Exception e) { 
			Function.Msg(objParent,"ERROR","ERROR IN CODE(GetPromotionStepBigUnit)(Promotion): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(GetPromotionStepBigUnit)(Promotion): " + e.toString());
			e.printStackTrace();
		}
	}
	/**
	 * Picks the first active, approved header of a type that is linked to a customer through
	 * CustPromotion, and loads it into PromotionHeader.
	 */
	public static void Get_Promotion_Header_by_CustProm(Context objParent,String xPromType,String xCustNo) {
		try { 
			// Filters on type, Approved = 1, Ordering above zero and the customer, and keeps a row
			// if RBS.CurrentDate lies between StartDate and EndDate or Alway is 1. Rows sort by
			// Ordering first, so with Ordering 1 and 2 both matching, the 1 row is the one loaded.
			Cursor cPromotionHeader = DBAdapter.ExecuteQuery(cmdtext = " SELECT P.PromType,P.PromNo,P.PromDesc,P.StartDate,P.EndDate,P.Alway,P.Priority,P.Note" +
					 " ,P.Approved,P.CreatedDate" + 
					 " ,P.BudgetCode,P.AccountCode,P.SubAccountCode,P.CostCenterCode" + 
					 " ,P.Ordering" + 
					 " FROM PromHeader P INNER JOIN CustPromotion C ON P.PromType = C.PromType AND P.PromNo = C.PromNo" + 
					 " AND P.PromType = '" + sqlText(xPromType) + "'" + 
					 " AND P.Approved = 1" + 
					 " AND ('" + RBS.CurrentDate + "' BETWEEN P.StartDate AND P.EndDate OR P.Alway = 1)" + 
					 " AND C.CustNo = '" + sqlText(xCustNo) + "'" + 
					 " AND P.Ordering > 0" + 
					 " ORDER BY P.Ordering,P.PromType,P.PromNo");
			cPromotionHeader.moveToFirst();
			if (cPromotionHeader.getCount() > 0) {
				// Reads only the first row, the lowest Ordering; the query's extra columns such as
				// Note and the budget codes are not copied.
				if (cPromotionHeader.moveToFirst()) {
					PromotionHeader.IsRecord=true;
					PromotionHeader.PromType=xPromType;
					PromotionHeader.PromNo=cPromotionHeader.getString(cPromotionHeader.getColumnIndex("PromNo"));
					PromotionHeader.PromDesc=cPromotionHeader.getString(cPromotionHeader.getColumnIndex("PromDesc"));
					PromotionHeader.StartDate=cPromotionHeader.getString(cPromotionHeader.getColumnIndex("StartDate"));
					PromotionHeader.EndDate=cPromotionHeader.getString(cPromotionHeader.getColumnIndex("EndDate"));
					PromotionHeader.Alway=cPromotionHeader.getShort(cPromotionHeader.getColumnIndex("Alway"));
					PromotionHeader.Priority=(short) cPromotionHeader.getInt(cPromotionHeader.getColumnIndex("Priority"));
				}
			} else {
				// PromNo is set to an empty string here rather than echoed, since no number was
				// passed in; the other fields keep their old values.
				PromotionHeader.IsRecord=false;
				PromotionHeader.PromType = xPromType;
				PromotionHeader.PromNo = "";
			}
			cPromotionHeader.close();
		} catch (Exception e) { 
			Function.Msg(objParent,"ERROR","Promotion.Get_Promotion_Header_by_CustProm : " + e.toString());
			Log.e("ERROR","Promotion.Get_Promotion_Header_by_CustProm : " + e.toString());
			e.printStackTrace();
		}
	}  
	/**
	 * Reads the budget, account, sub-account and cost-centre codes of one header into Budget.
	 */
	public static void Get_Budget(Context objParent,String PromType,String PromNo) {
		try { 
			Cursor cPromotionHeader = DBAdapter.ExecuteQuery(cmdtext = " SELECT PromType,PromNo" + 
					 " ,BudgetCode,AccountCode,SubAccountCode,CostCenterCode" + 
					 " FROM PromHeader" + 
					 " WHERE PromType = '" + sqlText(PromType) + "'" + 
					 " AND PromNo = '" + sqlText(PromNo) + "'");
			// No moveToFirst is needed before the count; the inner moveToFirst both positions the
			// cursor and guards the read.
			if (cPromotionHeader.getCount() > 0) {
				if (cPromotionHeader.moveToFirst()) {
					Budget.IsRecord=true;
					Budget.PromType=PromType;
					Budget.PromNo=PromNo;
					Budget.BudgetCode=cPromotionHeader.getString(cPromotionHeader.getColumnIndex("BudgetCode"));
					Budget.AccountCode=cPromotionHeader.getString(cPromotionHeader.getColumnIndex("AccountCode"));
					Budget.SubAccountCode=cPromotionHeader.getString(cPromotionHeader.getColumnIndex("SubAccountCode"));
					Budget.CostCenterCode=cPromotionHeader.getString(cPromotionHeader.getColumnIndex("CostCenterCode"));
				}
			} else {
				// Empty strings let callers concatenate or compare the codes without null checks
				// when the header is missing.
				Budget.IsRecord=false;
				Budget.PromType=PromType;
				Budget.PromNo=PromNo;
				Budget.BudgetCode="";
				Budget.AccountCode="";
				Budget.SubAccountCode="";
				Budget.CostCenterCode="";
			} 
			cPromotionHeader.close();
		} catch (Exception e) { 
			Function.Msg(objParent,"ERROR","Promotion.Get_Budget : " + e.toString());
			Log.e("ERROR","Promotion.Get_Budget : " + e.toString());
			e.printStackTrace();
		}
	}
	/**
	 * Answers whether DBAdapter.Get_PromGroup_AllItem returns any row for the group code; the rows
	 * themselves are not read.
	 */
	public static boolean Get_PromGroup_AllItem(Context objParent,String iGroupCode) {
		try { 
			Cursor cHasDetail = DBAdapter.Get_PromGroup_AllItem(iGroupCode);
			cHasDetail.moveToFirst();
			if (cHasDetail.getCount() > 0) {
				// Closed on both branches before returning.
				cHasDetail.close();
				return true;
			} else {
				cHasDetail.close();
				return false;
			} 
		} catch (Exception e) { 
			Function.Msg(objParent,"ERROR","ERROR IN CODE(Get_PromGroup_AllItem)(Promotion): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(Get_PromGroup_AllItem)(Promotion): " + e.toString());
			e.printStackTrace();
			// A failed query is reported as false, the same as an empty result.
			return false;
		}
	}
	/**
	 * Returns the unit price for a price list, item and unit, or 0.0 when there is no row or the
	 * query fails.
	 */
	public static double Get_PriceList(Context objParent,String xPriceListNo,String xItemCode,String xUnitCode) {
		Double UnitPrice = 0.0;
		try { 
			Cursor cDetailOrderQty = DBAdapter.Get_PriceList(xPriceListNo, xItemCode, xUnitCode);
			cDetailOrderQty.moveToFirst();
			if (cDetailOrderQty.getCount() > 0) {
				if (cDetailOrderQty.moveToFirst()) {
					// Walks every row and keeps overwriting, so with several matches the last row
					// wins: prices 10.0 then 12.5 return 12.5.
					do {
						UnitPrice = cDetailOrderQty.getDouble(cDetailOrderQty.getColumnIndex("UnitPrice"));
					}while (cDetailOrderQty.moveToNext());
				} 
			} else {
				// Resets to the same 0.0 the variable already holds; the empty case and the
				// initial value agree.
				UnitPrice = 0.0;
			} 
			cDetailOrderQty.close();
		} catch (Exception e) { 
			Function.Msg(objParent,"ERROR","ERROR IN CODE(Get_PriceList)(Promotion): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(Get_PriceList)(Promotion): " + e.toString());
			e.printStackTrace();
			// Callers cannot tell a failed lookup from a zero price, since both return 0.0.
			UnitPrice = 0.0;
		}
		return UnitPrice;
	}  
	/**
	 * Builds the non-free order lines of one order, joined to Item, for per-item discount. The
	 * three flags must be non-null because they are unboxed while the SQL is built, outside the
	 * try block.
	 */
	public static Cursor Select_ForDiscountItem_SuperSKU(Context objParent,String iOrderNo,Boolean DiscGroup,Boolean FreeItem,Boolean FreeGroup) {
	    Cursor cData;
		cmdtext =" SELECT D.Seq,D.ItemCode,D.IsFree,D.OrderQty,D.UnitCode,D.UnitFactor";
		// With DiscGroup set, the average group discount is taken off each line's amount, so the
		// item discount works on what remains after the group discount.
		if (DiscGroup) cmdtext = cmdtext + " ,(D.Amount-D.AvgGroupDisc) AS Amount";
		else cmdtext = cmdtext + " ,D.Amount";
		cmdtext = cmdtext + " ,D.FreeBy,D.FreeByPromType" + 
				 " ,Item.VatStatus,Item.NoDisc,Item.SuperSKU" +
				 " ,Item.Factor6" + 
				 " FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode" + 
				 " WHERE D.OrderNo = '" + sqlText(iOrderNo) + "'" + 
				 " AND D.IsFree = 0";
		// Each set flag excludes lines whose FreeBy carries that code. In SQL, a row whose FreeBy
		// is NULL fails both <> and NOT IN, so such a row drops out once any of these filters is
		// added.
		if (DiscGroup) cmdtext = cmdtext + " AND D.FreeBy <> 'DCG'";
		// Both free flags collapse into one NOT IN. Example: DiscGroup true, FreeItem true,
		// FreeGroup false gives AND D.FreeBy <> 'DCG' AND D.FreeBy <> 'FRI'.
		if (FreeItem && FreeGroup) cmdtext = cmdtext + " AND D.FreeBy NOT IN ('FRI','FRG')";
		else {
			if (FreeItem) cmdtext = cmdtext + " AND D.FreeBy <> 'FRI'";
			if (FreeGroup) cmdtext = cmdtext + " AND D.FreeBy <> 'FRG'";
		}
		cmdtext = cmdtext + " ORDER BY D.Seq,D.ItemCode";
	    // Only the query run is guarded; the returned cursor stays open and the caller owns and
	    // must close it.
	    try {
		    cData = DBAdapter.ExecuteQuery(cmdtext);	    	
	    } catch (Exception e) { 
			cData	= null;
	        Function.Msg(objParent,"ERROR","Promotion.Select_ForDiscountItem_SuperSKU : "+ e.toString());
	        Log.e("ERROR","Promotion.Select_ForDiscountItem_SuperSKU : "+ e.toString());
		    e.printStackTrace ();
		}
		// Null when the query threw, so callers must check before use.
		return cData;
	}
	/**
	 * Order lines for free-item calculation. Amount is net of both the item discount and the
	 * average group discount, and each flag excludes one FreeBy code on its own.
	 */
	public static Cursor Select_ForFreeItem_SuperSKU(Context objParent,String OrderNo,Boolean DiscItem,Boolean DiscGroup,Boolean FreeGroup) {
	    Cursor cData;
		// Subtracts ItemDisc and AvgGroupDisc on every line whatever the flags are, unlike the
		// discount-item query, which subtracts only on DiscGroup.
		cmdtext =" SELECT D.Seq,D.ItemCode,D.IsFree,D.OrderQty,D.UnitCode,D.UnitFactor" + 
				 " ,(D.Amount-D.ItemDisc-D.AvgGroupDisc) AS Amount" + 
				 " ,D.FreeBy,D.FreeByPromType" +
				 " ,Item.VatStatus,Item.NoDisc,Item.SuperSKU" +
				 " ,Item.Factor6" + 
				 " FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode" + 
				 " WHERE D.OrderNo = '" + sqlText(OrderNo) + "'" + 
				 " AND D.IsFree = 0";
		// Lines whose FreeBy matches a set flag are left out; there is no FreeItem flag here, so
		// FRI lines are never filtered by this method.
		if (DiscItem) cmdtext = cmdtext + " AND D.FreeBy <> 'DCI'";
		if (DiscGroup) cmdtext = cmdtext + " AND D.FreeBy <> 'DCG'";
		if (FreeGroup) cmdtext = cmdtext + " AND D.FreeBy <> 'FRG'";
		cmdtext = cmdtext + " ORDER BY D.Seq,D.ItemCode";
	    try {
		    cData = DBAdapter.ExecuteQuery(cmdtext);	    	
	    } catch (Exception e) { 
			cData	= null;
	        Function.Msg(objParent,"ERROR","Promotion.Select_ForFreeItem_SuperSKU : "+ e.toString());
	        Log.e("ERROR","Promotion.Select_ForFreeItem_SuperSKU : "+ e.toString());
		    e.printStackTrace ();
		}
		return cData;
	}
	/**
	 * Totals order quantity and net amount per super SKU of one promotion group. An item rolls up
	 * to its SuperSKU, or to its own ItemCode when SuperSKU is empty or NULL.
	 */
	public static Cursor Select_PromGroupItem_DiscountGroup_SuperSKU(Context objParent,String PromCode,String OrderNo,Boolean DiscItem,Boolean FreeItem,Boolean FreeGroup) {
	    Cursor cData;
		// Example: group G1 lists super SKU S, and items A and B both have SuperSKU S. Order lines
		// A qty 2 and B qty 3 give one row S with SumOrderQty 5. The order filters sit in the LEFT
		// JOIN's ON clause, so a listed SKU with no qualifying lines still appears, with NULL
		// sums.
		cmdtext =" SELECT PGI.GroupCode,PGI.ItemCode AS PGISuperSKU,PGI.MinimumOrder" + 
				" ,SUM(D.OrderQty) AS SumOrderQty" + 
				" ,SUM(D.Amount-D.ItemDisc-D.AvgGroupDisc) AS SumAmount" + 
				" FROM PromGroupItem PGI INNER JOIN Item ON PGI.ItemCode = (CASE WHEN item.supersku = '' THEN item.itemcode ELSE ifnull(item.supersku,item.itemcode) END)" + 
				" LEFT OUTER JOIN OrderDetail D ON Item.ItemCode = D.ItemCode" +
				" AND D.OrderNo = '" + sqlText(OrderNo) + "'" + 
				" AND D.IsFree = 0";
		// These FreeBy filters join the ON clause, so an excluded line only stops contributing to
		// the sums; it does not remove the group row.
		if (DiscItem) cmdtext = cmdtext + " AND D.FreeBy <> 'DCI'";
		// Both free flags collapse into one NOT IN, as in the discount-item query.
		if (FreeItem && FreeGroup) cmdtext = cmdtext + " AND D.FreeBy NOT IN ('FRI','FRG')";
		else {
			if (FreeItem) cmdtext = cmdtext + " AND D.FreeBy <> 'FRI'";
			if (FreeGroup) cmdtext = cmdtext +" AND D.FreeBy <> 'FRG'";
		}
		// The group is filtered in HAVING after grouping, and grouping includes MinimumOrder, so
		// callers can compare each SumOrderQty against its MinimumOrder.
		cmdtext = cmdtext + " GROUP BY PGI.GroupCode,PGI.ItemCode,PGI.MinimumOrder" + 
				" HAVING PGI.GroupCode = '" + sqlText(PromCode) + "'" +  
				" ORDER BY PGI.GroupCode,PGI.ItemCode";
	    try {
		    cData = DBAdapter.ExecuteQuery(cmdtext);	    	
	    } catch (Exception e) { 
			cData	= null;
	        Function.Msg(objParent,"ERROR","Promotion.Select_PromGroupItem_DiscountGroup_SuperSKU : "+ e.toString());
	        Log.e("ERROR","Promotion.Select_PromGroupItem_DiscountGroup_SuperSKU : "+ e.toString());
		    e.printStackTrace ();
		}
		return cData;
	}
	/**
	 * Returns the individual non-free order lines behind one super SKU, using the same
	 * SuperSKU-or-ItemCode rule as the group totals so a group row can be spread back over its
	 * lines.
	 */
	public static Cursor Select_Detail_DiscountGroup(Context objParent,String OrderNo,String SuperSKU,Boolean DiscItem,Boolean FreeItem,Boolean FreeGroup) {
	    Cursor cData;
		// Amount here subtracts only ItemDisc, while the group totals also subtract AvgGroupDisc,
		// so the line amounts do not add up to SumAmount when group discounts exist.
		cmdtext =" SELECT D.Seq,D.ItemCode,D.IsFree,D.OrderQty,D.UnitCode,D.UnitFactor" + 
				 " ,(D.Amount-D.ItemDisc) AS Amount" + 
				 " ,D.VatAmount,D.NetAmount" + 
				 " ,D.FreeBy,D.FreeByPromType"+
				 " ,Item.VatStatus,Item.NoDisc" +
				 " ,Item.Factor6" + 
				 " FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode" +
				 " WHERE D.OrderNo = '" + sqlText(OrderNo) + "'" + 
				 " AND (CASE WHEN Item.SuperSKU = '' THEN Item.ItemCode ELSE IFNULL(Item.SuperSKU,Item.ItemCode) END) = '" + sqlText(SuperSKU) + "'" + 
				 " AND D.IsFree = 0";
		// Same exclusion scheme as Select_PromGroupItem_DiscountGroup_SuperSKU, so the lines
		// listed match the lines counted there for the same flags.
		if (DiscItem) cmdtext = cmdtext + " AND D.FreeBy <> 'DCI'";
		if (FreeItem && FreeGroup) cmdtext = cmdtext + " AND D.FreeBy NOT IN ('FRI','FRG')";
		else {
			if (FreeItem) cmdtext = cmdtext + " AND D.FreeBy <> 'FRI'";
			if (FreeGroup) cmdtext = cmdtext + " AND D.FreeBy <> 'FRG'";
		}
		cmdtext = cmdtext + " ORDER BY D.Seq,D.ItemCode";
	    try {
		    cData=DBAdapter.ExecuteQuery(cmdtext);	    	
	    } catch (Exception e) { 
			cData	= null;
	        Function.Msg(objParent,"ERROR","Promotion.Select_Detail_DiscountGroup : "+ e.toString());
	        Log.e("ERROR","Promotion.Select_Detail_DiscountGroup : "+ e.toString());
		    e.printStackTrace ();
		}
		return cData;
	}
	/**
	 * Free-goods counterpart of the discount-group totals: same per super SKU sums, with DCI, DCG
	 * and FRI each excluded by its own flag instead of the FRG pair.
	 */
	public static Cursor Select_PromGroupItem_FreeGroup_SuperSKU(Context objParent,String PromCode,String OrderNo,Boolean DiscItem,Boolean DiscGroup,Boolean FreeItem) {
	    Cursor cData;
		cmdtext =" SELECT PGI.GroupCode,PGI.ItemCode AS PGISuperSKU,PGI.MinimumOrder" + 
				" ,SUM(D.OrderQty) AS SumOrderQty" + 
				" ,SUM(D.Amount-D.ItemDisc-D.AvgGroupDisc) AS SumAmount" + 
				" FROM PromGroupItem PGI INNER JOIN Item ON PGI.ItemCode = (CASE WHEN item.supersku = '' THEN item.itemcode ELSE ifnull(item.supersku,item.itemcode) END)" + 
				" LEFT OUTER JOIN OrderDetail D ON Item.ItemCode = D.ItemCode" +
				" AND D.OrderNo = '" + sqlText(OrderNo) + "'" + 
				" AND D.IsFree = 0" ;
		// Filters sit in the LEFT JOIN's ON clause, so excluded lines only drop out of the sums.
		if (DiscItem) cmdtext = cmdtext + " AND D.FreeBy <> 'DCI'" ;
		if (DiscGroup) cmdtext = cmdtext + " AND D.FreeBy <> 'DCG'";
		if (FreeItem) cmdtext = cmdtext + " AND D.FreeBy <> 'FRI'";
		// GroupCode is matched in HAVING after grouping by group, super SKU and MinimumOrder.
		cmdtext = cmdtext + " GROUP BY PGI.GroupCode,PGI.ItemCode,PGI.MinimumOrder" + 
				" HAVING PGI.GroupCode = '" + sqlText(PromCode) + "'" + 
				" ORDER BY PGI.GroupCode,PGI.ItemCode";
	    try {
		    cData=DBAdapter.ExecuteQuery(cmdtext);	    	
	    } catch (Exception e) { 
			cData	= null;
	        Function.Msg(objParent,"ERROR","Promotion.Select_PromGroupItemForFree_SuperSKU : "+ e.toString());
	        Log.e("ERROR","Promotion.Select_PromGroupItemForFree_SuperSKU : "+ e.toString());
		    e.printStackTrace ();
		}
		return cData;
	}
	/**
	 * Lines behind one super SKU for free-goods work. It returns the net amount as well as
	 * ItemDisc and AvgGroupDisc, so callers can rebuild the gross figure.
	 */
	public static Cursor Select_Detail_FreeGroup(Context objParent,String OrderNo,String SuperSKU,Boolean DiscItem,Boolean DiscGroup,Boolean FreeItem) {
	    Cursor cData;
		// Net amount here matches the SumAmount expression of the free-group totals, so these
		// lines add up to that sum for the same flags.
		cmdtext =" SELECT D.Seq,D.ItemCode,D.IsFree,D.OrderQty,D.UnitCode,D.UnitFactor" + 
				" ,(D.Amount-D.ItemDisc-D.AvgGroupDisc) AS Amount" + 
				",D.ItemDisc,D.AvgGroupDisc" + 
				" ,D.FreeBy,D.FreeByPromType" + 
				" ,Item.VatStatus,Item.NoDisc" +
				" ,Item.Factor6" + 
				" FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode" + 
				" WHERE D.OrderNo = '" + sqlText(OrderNo) + "'" + 
				" AND (CASE WHEN Item.SuperSKU = '' THEN Item.ItemCode ELSE IFNULL(Item.SuperSKU,Item.ItemCode) END) = '" + sqlText(SuperSKU) + "'" + 
				" AND D.IsFree = 0";
		// Same three single-code exclusions as Select_PromGroupItem_FreeGroup_SuperSKU.
		if (DiscItem) cmdtext = cmdtext + " AND D.FreeBy <> 'DCI'";
		if (DiscGroup) cmdtext = cmdtext + " AND D.FreeBy <> 'DCG'";
		if (FreeItem) cmdtext = cmdtext + " AND D.FreeBy <> 'FRI'";
		cmdtext = cmdtext + " ORDER BY D.Seq,D.ItemCode";
	    
	    try {
		    cData = DBAdapter.ExecuteQuery(cmdtext);	    	
	    } catch (Exception e) { 
			cData	= null;
	        Function.Msg(objParent,"ERROR","Promotion.Select_Detail_FreeGroup : "+ e.toString());
	        Log.e("ERROR","Promotion.Select_Detail_FreeGroup : "+ e.toString());
		    e.printStackTrace ();
		}
		return cData;
	}
	/**
	 * Returns every approved, active, positively ordered header of a type that has at least one
	 * PromProperty row, sorted by Ordering. Null on failure; the caller must close the cursor.
	 */
	public static Cursor Select_Promotion_Header(Context objParent,String xPromType) {
		Cursor cPromotionHeader = null;
		try { 
			// Unlike Get_Promotion_Header_by_CustProm, this has no customer join; eligibility by
			// property is left to Exist_Customer.
			cPromotionHeader = DBAdapter.ExecuteQuery(cmdtext = " SELECT P.PromType,P.PromNo,P.PromDesc,P.StartDate,P.EndDate,P.Alway,P.Priority,P.Note" +
					 " ,P.Approved,P.CreatedDate" + 
					 " ,P.BudgetCode,P.AccountCode,P.SubAccountCode,P.CostCenterCode" +
					 " ,P.Ordering" +
					 " FROM PromHeader P" +  
					 " WHERE P.PromType = '" + sqlText(xPromType) + "'" + 
					 " AND P.Approved = 1" + 
					 " AND ('" + RBS.CurrentDate + "' BETWEEN P.StartDate AND P.EndDate OR P.Alway = 1)" + 
					 " AND P.Ordering > 0" + 
					 " AND P.PromNo IN (SELECT DISTINCT PromNo FROM PromProperty WHERE PromType = '" + sqlText(xPromType) + "')" +  
					 " ORDER BY P.Ordering,P.PromType,P.PromNo");
		} catch (Exception e) { 
			Function.Msg(objParent,"ERROR","Promotion.Get_Promotion_Header_by_CustProm : " + e.toString());
			Log.e("ERROR","Promotion.Get_Promotion_Header_by_CustProm : " + e.toString());
			e.printStackTrace();
		}
		// Null when the query threw; otherwise an open cursor positioned before the first row.
		return cPromotionHeader;
	} 
	/**
	 * True when the promotion has any PromProperty row. It has no Context, so failures are only
	 * logged and reported as false.
	 */
	public static boolean Exist_PromProperty(String xPromType,String xPromNo) {
		Boolean Result;
		Cursor cPromotionHeader = null;
		try {  
			// The selected concatenation is never read; only the row count matters.
			cPromotionHeader = DBAdapter.ExecuteQuery(cmdtext = " SELECT (TableCode || DataCode) FROM PromProperty WHERE PromType = '" + sqlText(xPromType) + "' AND PromNo = '" + sqlText(xPromNo) + "'");
			if (cPromotionHeader.getCount() > 0) {
				Result = true;
			} else {
				Result = false;
			} 
		} catch (Exception e) { Result = false;
			Log.e("ERROR","Promotion.Exist_PromProperty : " + e.toString());
			e.printStackTrace();
		} finally {
			// The finally block closes the cursor on success and on failure; it stays null if
			// ExecuteQuery itself threw.
			if (cPromotionHeader != null) cPromotionHeader.close();
		}
		return Result;
	} 
	/**
	 * Same check limited to one TableCode; Exist_Customer calls it once per property kind.
	 */
	public static boolean Exist_PromProperty(String xPromType,String xPromNo,String xTableCode) {
		Boolean Result;
		Cursor cPromotionHeader = null;
		try {  
			cPromotionHeader = DBAdapter.ExecuteQuery(cmdtext = " SELECT (TableCode || DataCode) FROM PromProperty WHERE PromType = '" + sqlText(xPromType) + "' AND PromNo = '" + sqlText(xPromNo) + "' AND TableCode = '" + sqlText(xTableCode) + "'");
			if (cPromotionHeader.getCount() > 0) {
				Result = true;
			} else {
				Result = false;
			} 
		} catch (Exception e) { Result = false;
			Log.e("ERROR","Promotion.Exist_PromProperty : " + e.toString());
			e.printStackTrace();
		} finally {
			if (cPromotionHeader != null) cPromotionHeader.close();
		}
		return Result;
	} 
	/**
	 * Decides whether one customer may use a promotion. The customer must be linked through
	 * custpromotion, meet every property kind the promotion defines, and not be listed in
	 * PromExclude.
	 */
	public static boolean Exist_Customer(Context objParent,String xPromType,String xPromNo,String xCustNo) {
		Boolean Result;
		try {	
			// Local query text: Exist_PromProperty overwrites the shared cmdtext field
			String cmdtext = " SELECT CustNo FROM customer WHERE CustNo = '" + sqlText(xCustNo) + "' AND CustNo IN";
			// Base condition: the customer row exists and the customer is linked to this promotion
			// through custpromotion.
			cmdtext += " (SELECT DISTINCT CustNo FROM custpromotion WHERE PromType = '" + sqlText(xPromType) + "' AND PromNo = '" + sqlText(xPromNo) + "')";
			// For each kind BR, RE, AR, PR, SH and PT, a restriction is added only if the
			// promotion has PromProperty rows of that kind. A kind with no rows puts no limit on
			// that column. Example: BR rows B1 and B2 with no RE rows admit a customer in branch
			// B1 from any region.
			Boolean Result1 = Promotion.Exist_PromProperty(xPromType, xPromNo, "BR");
			if (Result1) {
				cmdtext += " AND BranchCode IN (SELECT DISTINCT DataCode FROM PromProperty WHERE PromType = '" + sqlText(xPromType) + "' AND PromNo = '" + sqlText(xPromNo) + "' AND TableCode = 'BR')";
			}
			Result1 = Promotion.Exist_PromProperty(xPromType, xPromNo, "RE");
			if (Result1) {
				cmdtext += " AND RegionCode IN (SELECT DISTINCT DataCode FROM PromProperty WHERE PromType = '" + sqlText(xPromType) + "' AND PromNo = '" + sqlText(xPromNo) + "' AND TableCode = 'RE')";
			}
			Result1 = Promotion.Exist_PromProperty(xPromType, xPromNo, "AR");
			if (Result1) {
				cmdtext += " AND AreaCode IN (SELECT DISTINCT DataCode FROM PromProperty WHERE PromType = '" + sqlText(xPromType) + "' AND PromNo = '" + sqlText(xPromNo) + "' AND TableCode = 'AR')";
			}
			Result1 = Promotion.Exist_PromProperty(xPromType, xPromNo, "PR");
			if (Result1) {
				cmdtext += " AND ProvCode IN (SELECT DISTINCT DataCode FROM PromProperty WHERE PromType = '" + sqlText(xPromType) + "' AND PromNo = '" + sqlText(xPromNo) + "' AND TableCode = 'PR')";
			}
			Result1 = Promotion.Exist_PromProperty(xPromType,xPromNo,"SH");
			if (Result1) {
				cmdtext += " AND ShopTypeCode IN (SELECT DISTINCT DataCode FROM PromProperty WHERE PromType = '" + sqlText(xPromType) + "' AND PromNo = '" + sqlText(xPromNo) + "' AND TableCode = 'SH')";
			}
			Result1 = Promotion.Exist_PromProperty(xPromType,xPromNo,"PT");
			if (Result1) {
				cmdtext += " AND PayType IN (SELECT DISTINCT DataCode FROM PromProperty WHERE PromType = '" + sqlText(xPromType) + "' AND PromNo = '" + sqlText(xPromNo) + "' AND TableCode = 'PT')";
			}
			// Only when the customer has attribute rows must one of them match a PromProperty
			// pair. TableCode and DataCode are compared joined as one string, so BR plus B1
			// compares as BRB1.
			Result1 = Customer.Exist_CustomerAttribute(xCustNo);
			if (Result1) {
				cmdtext += " AND CustNo IN (SELECT DISTINCT CustNo FROM CustomerAttribute WHERE CustNo = '" + sqlText(xCustNo) + "' AND (TableCode || DataCode) IN (SELECT DISTINCT (TableCode || DataCode) FROM PromProperty WHERE PromType = '" + sqlText(xPromType) + "' AND PromNo = '" + sqlText(xPromNo) + "'))";
			}
			// The exclusion list is applied last and always, so it overrides every positive match
			// above.
			cmdtext += " AND CustNo NOT IN (SELECT DISTINCT CustNo FROM PromExclude WHERE PromType = '" + sqlText(xPromType) + "' AND PromNo = '" + sqlText(xPromNo) + "')";
			Log.d("BB","Exist_Customer : " + cmdtext);
		    // One final query decides the answer; any row means eligible. The earlier
		    // Exist_PromProperty calls each run and close their own query.
		    Cursor cPromotionHeader = DBAdapter.ExecuteQuery(cmdtext);
		    if (cPromotionHeader.getCount() > 0) {
		    	Result = true;
		    } else {
		    	Result = false;
		    }
		    cPromotionHeader.close();
		} catch (Exception e) { Result = false;
			Function.Msg(objParent,"ERROR","Promotion.Exist_Customer : "+ e.toString());
			Log.e("ERROR","Promotion.Exist_Customer : "+ e.toString());
			e.printStackTrace();
		}
		return Result;
	} 
}
