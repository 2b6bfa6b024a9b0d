/*
 * Runs the SQL behind combo-set promotions on an order: it reads the approved combo-set headers
 * that are active on RBS.CurrentDate, their item groups, and the order lines that meet each
 * group's minimum. It also fills and reads scratch tables that track each SuperSKU's ordered, used
 * and balance quantities, in pieces and in cases (CS). The scratch tables are Temp_ComboSet,
 * Temp_ComboSet_List, Temp_SuperSKU and Temp_SuperSKU_Group. A typical pass clears a scratch
 * table, inserts rows with a Save_ method, then reads or updates them with the Select_, Get_, get_
 * and Update_ methods. Every method builds its SQL in the shared static cmdtext and runs it
 * through DBAdapter, and the writers leave their outcome in the shared static result. Failures are
 * caught, shown with Function.Msg and logged, and the method then returns null, false or 0.
 */
package com.prirario.smartvan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

public class ComboSet {
	public static Boolean IsUpdate;
	/**
	 * Shared buffer for the SQL text: each query method overwrites it before executing, so its
	 * value only describes the most recent call.
	 */
	private static String cmdtext;
	/**
	 * Shared outcome of the latest insert, update or delete; each writer assigns it and returns
	 * it, and sets it to false when an exception is caught.
	 */
	private static Boolean result;

	/**
	 * Turns any value into a single-quoted SQL literal with embedded quotes doubled, e.g. A'B
	 * becomes 'A''B'. Because String.valueOf is applied first, a null argument becomes the quoted
	 * text 'null' rather than SQL NULL, so a null key matches no row instead of failing.
	 */
	private static String quote(String value){
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	
	
	/**
	 * Returns the headers that can be offered at all: approved, and either flagged always-on
	 * (Alway = 1) or dated so that RBS.CurrentDate falls between StartDate and EndDate. A header
	 * must also appear as a PromNo with PromType 'CBS' in PromProperty. Rows come sorted by
	 * Ordering, and null is returned if the query throws.
	 */
	public static Cursor Select_Header(Context context){
		Cursor cHeader = null;
		try
		{
			// BETWEEN compares RBS.CurrentDate with the stored StartDate and EndDate values, so
			// the date must be written in the same format as those columns for the range test to
			// hold.
			cmdtext = " SELECT H.CSetNo, H.CSetDesc, H.Alway, H.StartDate, H.EndDate, H.MaximumSet, H.MultiGroup " +
					" , H.Ordering, H.Approved, H.Note " +
					" FROM ComboSetHeader H " +
					" WHERE H.Approved = 1 AND (H.Alway = 1 OR '"+ RBS.CurrentDate +"' BETWEEN H.StartDate AND H.EndDate) " +
					" AND H.CSetNo IN (SELECT DISTINCT PromNo FROM PromProperty WHERE PromType = 'CBS') " +
					" ORDER BY H.Ordering ASC";
			
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
			
		}catch (Exception e){
			Function.Msg(context,"ERROR", "ERROR IN CODE(Select_Header)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_Header)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}

	/**
	 * Same approval and date filter as Select_Header, but limited to the sets named in
	 * xStringCSetNo, with no PromProperty check.
	 */
	public static Cursor Select_Header_by_CSetNo(Context context,String xStringCSetNo){
		Cursor cHeader = null;
		try
		{
			// xStringCSetNo is pasted into IN (...) unchanged, so the caller must pass a ready SQL
			// list with each code already quoted, for example 'C1','C2'.
			cmdtext = " SELECT H.CSetNo, H.CSetDesc, H.Alway, H.StartDate, H.EndDate, H.MaximumSet, H.MultiGroup " +
					" , H.Ordering, H.Approved, H.Note " +
					" FROM ComboSetHeader H " +
					" WHERE H.Approved = 1 AND (H.Alway = 1 OR '"+ RBS.CurrentDate +"' BETWEEN H.StartDate AND H.EndDate) " +
					" AND H.CSetNo IN ("+xStringCSetNo+") " +
					" ORDER BY H.Ordering ASC";

			cHeader = DBAdapter.ExecuteQuery(cmdtext);

		}catch (Exception e){
			Function.Msg(context,"ERROR", "ERROR IN CODE(Select_Header)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_Header)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}

	/**
	 * Returns the approved, currently active headers that are linked to one customer through
	 * CustomerComboSet. The customer filter sits in the INNER JOIN condition, so a set with no
	 * link row for xCustNo is dropped.
	 */
	public static Cursor Select_Header(Context context,String xCustNo){
		Cursor cHeader = null;
		try
		{
			cmdtext = " SELECT H.CSetNo, H.CSetDesc, H.Alway, H.StartDate, H.EndDate, H.MaximumSet, H.MultiGroup " +
					" , H.Ordering, H.Approved, H.Note " +
					" FROM ComboSetHeader H INNER JOIN CustomerComboSet C ON H.CSetNo = C.CSetNo AND C.CustNo = "+ quote(xCustNo) +" " +
					" WHERE H.Approved = 1 AND (H.Alway = 1 OR '"+ RBS.CurrentDate +"' BETWEEN H.StartDate AND H.EndDate) " +
					" ORDER BY H.Ordering ASC";
			
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
			
		}catch (Exception e){
			Function.Msg(context,"ERROR", "ERROR IN CODE(Select_Header)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_Header)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}

	/**
	 * Lists the groups that make up one combo set, each with its PromGroup settings (MinimumSKU,
	 * BigUnit, EqualPackSize) and the QtyPerSet the set demands. DISTINCT covers the whole
	 * selected row, so a group appears more than once only if its rows differ in one of these
	 * columns.
	 */
	public static Cursor Select_Group(Context context,String xCSetNo){
		Cursor cHeader = null;
		try
		{
			cmdtext = " SELECT DISTINCT(C.GroupCode) " +
					" ,P.GroupDesc,P.MinimumSKU,P.BigUnit,P.EqualPackSize " +
					" ,C.QtyPerSet " +
					" FROM ComboSetGroup C INNER JOIN PromGroup P ON C.GroupCode = P.GroupCode " +
					" WHERE C.CSetNo = "+ quote(xCSetNo) +" " +
					" ORDER BY C.GroupCode";
			
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
			
		}catch (Exception e){
			Function.Msg(context,"ERROR", "ERROR IN CODE(Select_Group)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_Group)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}

	/**
	 * Returns, for one group, each SuperSKU whose non-free quantity on the order reaches the
	 * item's MinimumOrder, with the largest quantity first.
	 */
	public static Cursor Select_GroupDetail_(Context context,String xGroupCode,String xOrderNo){
		Cursor cHeader = null;
		try
		{
			// The group and order filters live in the LEFT JOIN condition. PromGroupItem rows of
			// other groups therefore keep a NULL sum, and HAVING drops them because NULL >=
			// MinimumOrder is not true. SumOrderQtyCS divides each line by its own UnitFactor
			// before adding, so lines with different factors are each converted separately.
			cmdtext = " SELECT PGI.GroupCode,PGI.MinimumOrder " +
					" ,SUM(D.OrderQty) AS SumOrderQty " +
					" ,SUM(D.OrderQty / D.UnitFactor) as SumOrderQtyCS " +
					" ,I.SuperSKU " +
					" ,SUM(D.OrderQty) AS OrderQty " +
					" FROM PromGroupItem PGI " +
					" INNER JOIN Item I ON PGI.ItemCode = I.ItemCode " +
					" LEFT JOIN OrderDetail D ON PGI.ItemCode = D.ItemCode AND PGI.GroupCode = "+ quote(xGroupCode) +" " +
					" AND D.OrderNo = "+ quote(xOrderNo) +" AND D.IsFree = 0 " +
					" GROUP BY PGI.GroupCode,PGI.MinimumOrder,I.SuperSKU HAVING SUM(D.OrderQty) >= MinimumOrder " +
					" ORDER BY PGI.GroupCode, SumOrderQty DESC,I.SuperSKU";
			
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
			
		}catch (Exception e){
			Function.Msg(context,"ERROR", "ERROR IN CODE(Select_GroupDetail_)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_GroupDetail_)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}

	/**
	 * Item-level version of Select_GroupDetail_ for one group. It returns each ordered item with
	 * its SuperSKU, its default case factor (the UnitOfItem row with UnitStatus '2') and its
	 * quantity in pieces and in cases. Only items whose summed qualifying quantity reaches
	 * MinimumOrder are kept.
	 */
	public static Cursor Select_GroupDetail_Item_List(Context context,String xGroupCode,String xOrderNo){
		Cursor cHeader = null;
		try
		{
			// ifnull lets an item without a SuperSKU match a group entry by its own ItemCode.
			// Lines already assigned to a combo set (a non-empty UseCSetNo) are left out of the
			// join, so Update_OrderDetail_Use_ComboSet removes items from later runs of this
			// query.
			cmdtext = " SELECT PGI.GroupCode,PGI.MinimumOrder,PGI.ItemCode AS PGISuperSKU " +
					" ,ifnull(I.SuperSKU,I.ItemCode) AS ISuperSKU ,I.ItemCode " +
					" ,SUM(D.OrderQty) AS OrderQty " +
					" ,CAST((SELECT UnitFactor FROM UnitOfItem WHERE ItemCode=I.ItemCode AND UnitStatus ='2') AS INTEGER) AS DefaultUnitFactor " +
					" ,SUM(D.OrderQty) / CAST((SELECT UnitFactor FROM UnitOfItem WHERE ItemCode=I.ItemCode AND UnitStatus ='2') AS INTEGER) AS OrderQtyCS " +
					" FROM PromGroupItem PGI " +
					" INNER JOIN Item I ON PGI.ItemCode = ISuperSKU AND PGI.GroupCode = "+ quote(xGroupCode) +" " +
					" LEFT JOIN OrderDetail D ON I.ItemCode = D.ItemCode AND D.OrderNo = "+ quote(xOrderNo) +" AND D.IsFree = 0 AND (D.UseCSetNo = '' OR D.UseCSetNo is null) " +
					" GROUP BY PGI.GroupCode,PGI.MinimumOrder,PGI.ItemCode, I.ItemCode HAVING SUM(D.OrderQty) >= MinimumOrder " +
					" ORDER BY PGI.GroupCode,I.SuperSKU,PGI.ItemCode";
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
			
		}catch (Exception e){
			Function.Msg(context,"ERROR", "ERROR IN CODE(Select_GroupDetail_Item_List)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_GroupDetail_Item_List)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}

	/**
	 * Reads the remaining balance per SuperSKU from Temp_ComboSet rather than from the order, for
	 * every group of one set. It keeps only SuperSKUs whose BalanceQty still reaches their
	 * MinimumOrder, so it reflects quantity not yet consumed by Update_Temp_ComboSet.
	 */
	public static Cursor Select_GroupDetail_SuperSKU(Context context,String xCSetNo,String xOrderNo){
		Cursor cHeader = null;
		try
		{
			// The CSetNo test sits in the join on PromGroupItem, which limits rows to that set's
			// groups. SuperSKUs with no Temp_ComboSet row for the order get NULL balances and fall
			// out at HAVING.
			cmdtext = " SELECT C.CSetNo ,PGI.GroupCode,PGI.MinimumOrder,PGI.ItemCode AS PGISuperSKU " +
					" ,T.BalanceQty AS OrderQty ,T.BalanceQtyCS AS OrderQtyCS " +
					" FROM ComboSetGroup C " +
					" INNER JOIN PromGroup PG ON C.GroupCode = PG.GroupCode " +
					" INNER JOIN PromGroupItem PGI ON C.GroupCode = PGI.GroupCode AND C.CSetNo = "+ quote(xCSetNo) +" " +
					" LEFT JOIN Temp_ComboSet T ON PGI.ItemCode = T.SuperSKU AND T.OrderNo = "+ quote(xOrderNo) +" " +
					" GROUP BY PGI.GroupCode,PGI.MinimumOrder,PGI.ItemCode " +
					" HAVING (T.BalanceQty >= MinimumOrder) " +
					" ORDER BY PGI.GroupCode,PGI.ItemCode";
			
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
			
		}catch (Exception e){
			Function.Msg(context,"ERROR", "ERROR IN CODE(Select_GroupDetail_SuperSKU)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_GroupDetail_SuperSKU)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}

	/**
	 * Holds one free item as static fields, so there is a single shared set of values for the
	 * whole app rather than one per object.
	 */
	public static class FreeItem {
		public static String GLAccount;
		public static String ItemCode;
		public static int Qty;
		public static int QtyCS;
		public static String UnitCode;
		public static Double UnitFactor;
	}

	/**
	 * Static holder for the step read by Get_ComboSetDetail: the break quantity, the baht
	 * discount, and up to four free items, each with its code, quantity, unit, unit factor and GL
	 * account. is_record says whether the last load found a step, and CSetNo records which set was
	 * asked for.
	 */
	public static class Detail {
		public static boolean is_record = false;
		public static String CSetNo;
		public static Short StepNo;
		public static int BreakByQty;
		public static Double BreakByAmt;
		public static Double DiscPerLevel1;
		public static Double DiscPerLevel2;
		public static Double DiscPerLevel3;
		public static Double DiscBaht;
		public static Short FreeGroup;

		public static String FreeCode;
		public static int FreeQty;
		public static String FreeUnitCode;
		public static Double FreeUnitFactor;
		public static String FreeGLAccount;

		public static String FreeCode2;
		public static int FreeQty2;
		public static String FreeUnitCode2;
		public static Double FreeUnitFactor2;
		public static String FreeGLAccount2;

		public static String FreeCode3;
		public static int FreeQty3;
		public static String FreeUnitCode3;
		public static Double FreeUnitFactor3;
		public static String FreeGLAccount3;

		public static String FreeCode4;
		public static int FreeQty4;
		public static String FreeUnitCode4;
		public static Double FreeUnitFactor4;
		public static String FreeGLAccount4;
	}

	// Loads the first step of the given combo set into Detail
	public static void Get_ComboSetDetail(Context context,String xCSetNo){
		// Rows are ordered by StepNo, so moveToFirst picks the lowest step number for the set.
		try
		{
			cmdtext = " SELECT CSetNo,StepNo,BreakByQty,DiscBaht,FreeGroup " +
					" ,FreeCode,FreeQty,FreeUnitCode,FreeUnitFactor,FreeGLAccount " +
					" ,FreeCode2,FreeQty2,FreeUnitCode2,FreeUnitFactor2,FreeGLAccount2 " +
					" ,FreeCode3,FreeQty3,FreeUnitCode3,FreeUnitFactor3,FreeGLAccount3 " +
					" ,FreeCode4,FreeQty4,FreeUnitCode4,FreeUnitFactor4,FreeGLAccount4 " +
					" FROM ComboSetDetail WHERE CSetNo = "+ quote(xCSetNo) +" " +
					" ORDER BY StepNo";
			
			Cursor cHeader = DBAdapter.ExecuteQuery(cmdtext);
			// With no step row, only is_record and CSetNo are written and every other Detail field
			// keeps the value from the previous load. Callers must therefore check is_record
			// before using the other fields.
			if(cHeader.getCount()>0){
				if(cHeader.moveToFirst()){
					Detail.is_record = true;
					Detail.CSetNo = xCSetNo;
					Detail.StepNo = cHeader.getShort(cHeader.getColumnIndex("StepNo"));
					Detail.BreakByQty = cHeader.getInt(cHeader.getColumnIndex("BreakByQty"));
					Detail.DiscBaht = cHeader.getDouble(cHeader.getColumnIndex("DiscBaht"));
					Detail.FreeGroup = cHeader.getShort(cHeader.getColumnIndex("FreeGroup"));
					Detail.FreeCode = cHeader.getString(cHeader.getColumnIndex("FreeCode"));
					Detail.FreeQty = cHeader.getInt(cHeader.getColumnIndex("FreeQty"));
					Detail.FreeUnitCode = cHeader.getString(cHeader.getColumnIndex("FreeUnitCode"));
					Detail.FreeUnitFactor = cHeader.getDouble(cHeader.getColumnIndex("FreeUnitFactor"));
					Detail.FreeGLAccount = cHeader.getString(cHeader.getColumnIndex("FreeGLAccount"));
					Detail.FreeCode2 = cHeader.getString(cHeader.getColumnIndex("FreeCode2"));
					Detail.FreeQty2 = cHeader.getInt(cHeader.getColumnIndex("FreeQty2"));
					Detail.FreeUnitCode2 = cHeader.getString(cHeader.getColumnIndex("FreeUnitCode2"));
					Detail.FreeUnitFactor2 = cHeader.getDouble(cHeader.getColumnIndex("FreeUnitFactor2"));
					Detail.FreeGLAccount2 = cHeader.getString(cHeader.getColumnIndex("FreeGLAccount2"));
					Detail.FreeCode3 = cHeader.getString(cHeader.getColumnIndex("FreeCode3"));
					Detail.FreeQty3 = cHeader.getInt(cHeader.getColumnIndex("FreeQty3"));
					Detail.FreeUnitCode3 = cHeader.getString(cHeader.getColumnIndex("FreeUnitCode3"));
					Detail.FreeUnitFactor3 = cHeader.getDouble(cHeader.getColumnIndex("FreeUnitFactor3"));
					Detail.FreeGLAccount3 = cHeader.getString(cHeader.getColumnIndex("FreeGLAccount3"));
					Detail.FreeCode4 = cHeader.getString(cHeader.getColumnIndex("FreeCode4"));
					Detail.FreeQty4 = cHeader.getInt(cHeader.getColumnIndex("FreeQty4"));
					Detail.FreeUnitCode4 = cHeader.getString(cHeader.getColumnIndex("FreeUnitCode4"));
					Detail.FreeUnitFactor4 = cHeader.getDouble(cHeader.getColumnIndex("FreeUnitFactor4"));
					Detail.FreeGLAccount4 = cHeader.getString(cHeader.getColumnIndex("FreeGLAccount4"));
				}
			}else{
				Detail.is_record = false;
				Detail.CSetNo = xCSetNo;
			}
			// The cursor is closed on both the found and not-found paths, but not when an
			// exception is raised before this line.
			cHeader.close();
		}catch (Exception e){
			Function.Msg(context,"ERROR", "ERROR IN CODE(Get_ComboSetDetail)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_ComboSetDetail)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * For one set, returns each group whose total non-free ordered quantity reaches the group's
	 * QtyPerSet. It sums every order line of every item in the group. Unlike the _List variant, it
	 * does not exclude lines already marked with UseCSetNo.
	 */
	public static Cursor Select_GroupDetail_Multi_(Context context,String xCSetNo,String xOrderNo){
		Cursor cHeader = null;
		try
		{
			// The grouping runs over all sets, and HAVING then keeps only xCSetNo. A group
			// reaching QtyPerSet 10 with lines of 4 and 7 (total 11) passes, while one with 4 and
			// 5 (total 9) is dropped.
			cmdtext = " SELECT C.CSetNo,C.GroupCode,C.QtyPerSet " +
					" ,SUM(D.OrderQty) AS SumOrderQty " +
					" FROM ComboSetGroup C " +
					" INNER JOIN PromGroupItem PGI ON C.GroupCode = PGI.GroupCode " +
					" LEFT JOIN OrderDetail D ON PGI.ItemCode = D.ItemCode AND D.OrderNo = "+ quote(xOrderNo) +" AND D.IsFree = 0 " +
					" GROUP BY C.GroupCode,C.QtyPerSet,C.CSetNo " +
					" HAVING C.CSetNo = "+ quote(xCSetNo) +" AND SumOrderQty >= C.QtyPerSet " +
					" ORDER BY C.GroupCode";
			
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
			
		}catch (Exception e){
			Function.Msg(context,"ERROR", "ERROR IN CODE(Select_GroupDetail_Multi)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_GroupDetail_Multi)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}

	/**
	 * Item-level rows for every group of one set. Each row carries the group's QtyPerSet and
	 * BigUnit, the item's MinimumOrder and its quantity in pieces and in cases (as in
	 * Select_GroupDetail_Item_List), for items that reach MinimumOrder. Lines already assigned to
	 * a combo set are skipped.
	 */
	public static Cursor Select_GroupDetail_Multi_List(Context context,String xCSetNo,String xOrderNo){
		Cursor cHeader = null;
		try
		{
			// Here Item joins on I.SuperSKU = PGI.ItemCode with no ifnull, so only items that
			// carry a SuperSKU can appear. Items matched by their own code alone are not returned,
			// which differs from Select_GroupDetail_Item_List.
			cmdtext = " SELECT C.CSetNo,C.GroupCode,C.QtyPerSet,PG.BigUnit,PGI.MinimumOrder,PGI.ItemCode AS PGISuperSKU " +
					" ,ifnull(I.SuperSKU,I.ItemCode) AS ISuperSKU ,I.ItemCode " +
					" ,SUM(D.OrderQty) AS OrderQty " +
					" ,CAST((SELECT UnitFactor FROM UnitOfItem WHERE ItemCode=I.ItemCode AND UnitStatus ='2') AS INTEGER) AS DefaultUnitFactor " +
					" ,SUM(D.OrderQty) / CAST((SELECT UnitFactor FROM UnitOfItem WHERE ItemCode=I.ItemCode AND UnitStatus ='2') AS INTEGER) AS OrderQtyCS" +
					" FROM ComboSetGroup C " +
					" INNER JOIN PromGroup PG ON C.GroupCode = PG.GroupCode " +
					" INNER JOIN PromGroupItem PGI ON C.GroupCode = PGI.GroupCode " +
					" INNER JOIN Item I ON PGI.ItemCode = I.SuperSKU " +
					" LEFT JOIN OrderDetail D ON I.ItemCode = D.ItemCode AND D.OrderNo = "+ quote(xOrderNo) +" " +
					" AND D.IsFree = 0 AND (D.UseCSetNo = '' OR D.UseCSetNo is null) " +
					" GROUP BY C.CSetNo,C.GroupCode,C.QtyPerSet,PG.BigUnit,PGI.MinimumOrder,PGI.ItemCode,I.ItemCode " +
					" HAVING C.CSetNo = "+ quote(xCSetNo) +" AND SUM(D.OrderQty) >= MinimumOrder " +
					" ORDER BY C.GroupCode";
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
			
		}catch (Exception e){
			Function.Msg(context,"ERROR", "ERROR IN CODE(Select_GroupDetail_Multi_List)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_GroupDetail_Multi_List)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}

	/**
	 * Per group of one set, adds up the Temp_ComboSet balances (pieces and cases) of all SuperSKUs
	 * in the group, with no minimum test. A group with no scratch rows still appears, because of
	 * the LEFT JOIN, but with NULL totals.
	 */
	public static Cursor Select_GroupDetail_Multi_Group(Context context,String xCSetNo,String xOrderNo){
		Cursor cHeader = null;
		try
		{
			cmdtext = " SELECT C.CSetNo,C.GroupCode,C.QtyPerSet,PG.BigUnit " +
					" ,SUM(T.BalanceQty) AS OrderQty,SUM(T.BalanceQtyCS) AS OrderQtyCS" +
					" FROM ComboSetGroup C " +
					" INNER JOIN PromGroup PG ON C.GroupCode = PG.GroupCode " +
					" INNER JOIN PromGroupItem PGI ON C.GroupCode = PGI.GroupCode " +
					" LEFT JOIN Temp_ComboSet T ON PGI.ItemCode = T.SuperSKU AND T.OrderNo = "+ quote(xOrderNo) +" " +
					" GROUP BY C.GroupCode,C.QtyPerSet,C.CSetNo,PG.BigUnit" +
					" HAVING C.CSetNo = "+ quote(xCSetNo) +"" +
					" ORDER BY C.GroupCode";
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
			
		}catch (Exception e){
			Function.Msg(context,"ERROR", "ERROR IN CODE(Select_GroupDetail_Multi_Group)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_GroupDetail_Multi_Group)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}

	/**
	 * Returns each group of the set that has at least one Temp_ComboSet row for the order, with
	 * the group settings and T.*. GROUP BY is used without an aggregate, so T.* shows the values
	 * of a single scratch row per group, not a total across its SuperSKUs.
	 */
	public static Cursor Select_Temp_ComboSet(Context context, String xOrderNo, String xCSetNo){
		Cursor cHeader = null;
		try
		{
			cmdtext = " SELECT C.CSetNo,C.GroupCode,C.QtyPerSet,PG.BigUnit, T.* " +
					" FROM ComboSetGroup C " +
					" INNER JOIN PromGroup PG ON C.GroupCode = PG.GroupCode " +
					" INNER JOIN PromGroupItem PGI ON C.GroupCode = PGI.GroupCode " +
					" INNER JOIN Temp_ComboSet T ON PGI.ItemCode = T.SuperSKU AND T.OrderNo = "+ quote(xOrderNo) +" " +
					" GROUP BY C.GroupCode,C.QtyPerSet,C.CSetNo,PG.BigUnit" +
					" HAVING C.CSetNo = "+ quote(xCSetNo) +"" +
					" ORDER BY C.GroupCode";
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
			
		}catch (Exception e){
			Function.Msg(context,"ERROR", "ComboSet.Select_Temp_ComboSet : " + e.toString());
			Log.e("ERROR", "ComboSet.Select_Temp_ComboSet : " + e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}

	/**
	 * Returns each ordered non-free item whose SuperSKU key equals xSuperSKU, with its summed
	 * quantity.
	 */
	public static Cursor Select_ItemCode_In_SuperSKU(Context context, String xOrderNo, String xSuperSKU){
		Cursor cHeader = null;
		try
		{
			// The CASE builds the key used throughout this class: an empty or null SuperSKU falls
			// back to the item's own code. An item X with SuperSKU '' therefore matches when
			// xSuperSKU is 'X'.
			cmdtext = " select d.ItemCode,Sum(d.OrderQty) AS OrderQty from item p " +
					" inner join OrderDetail d on p.ItemCode = d.ItemCode " +
					" where d.Isfree = 0 and d.OrderNo ="+ quote(xOrderNo) +" " +
					" and (CASE p.SuperSKU WHEN '' THEN p.ItemCode ELSE ifnull(p.SuperSKU,p.ItemCode) END)="+ quote(xSuperSKU) +" group by d.ItemCode";

			cHeader = DBAdapter.ExecuteQuery(cmdtext);

		}catch (Exception e){
			Function.Msg(context,"ERROR", "ERROR IN CODE(Select_ItemCode_In_SuperSKU)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_ItemCode_In_SuperSKU)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}

	/**
	 * Returns every non-free line of the document whose item has a 'CBS' discount record in
	 * transac_detail_discount with DocType '3'. Each row pairs a line with its item's totals, so
	 * the item's combo-set discount can be shared across that item's lines.
	 */
	public static Cursor Select_OrderDetail_In_ComboSetDiscount_For_AverageDiscount(Context context, String xDocNo){
		Cursor cHeader = null;
		try
		{
			// Amount is the line value after item, average-group, free-item and free-average-group
			// discounts. SumOrderQty and SumDiscount are per-item totals repeated on every line of
			// that item. For example, two lines of 4 and 6 both show SumOrderQty 10.
			cmdtext = " select d.ItemCode," +
					" d.Seq, d.OrderQty, Item.Factor6,Item.VatStatus, " +
					" (d.Amount-d.ItemDisc-d.AvgGroupDisc-d.FreeItemDisc - d.FreeAvgGroupDisc) AS Amount," +
					" (select sum(d1.OrderQty) from OrderDetail d1 where d1.OrderNo = d.Orderno and d1.ItemCode = d.ItemCode and d1.IsFree = 0) AS SumOrderQty," +
					" (select sum(dc1.DiscountAmount) from transac_detail_discount dc1 where dc1.DocNo = d.OrderNo and dc1.DocType ='3' and dc1.DiscountType ='CBS' and dc1.Code = d.ItemCode) AS SumDiscount" +
					" from orderdetail d " +
					" inner join Item on d.ItemCode = Item.ItemCode " +
					" where d.ItemCode IN (select distinct(dc1.Code) from transac_detail_discount dc1 where dc1.DocNo = d.OrderNo and dc1.DocType ='3' and dc1.DiscountType ='CBS')" +
					" and d.IsFree = 0 and d.OrderNo ="+ quote(xDocNo) +" order by d.ItemCode, d.Seq";

			cHeader = DBAdapter.ExecuteQuery(cmdtext);

		}catch (Exception e){
			Function.Msg(context,"ERROR", "ERROR IN CODE(Select_OrderDetail_In_ComboSetDiscount_For_AverageDiscount)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_OrderDetail_In_ComboSetDiscount_For_AverageDiscount)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}

	/**
	 * Returns all rows of Temp_SuperSKU with no filter or ordering.
	 */
	public static Cursor Select_Temp_SuperSKU(Context context){
		Cursor cHeader = null;
		try
		{
			cmdtext = " SELECT * FROM Temp_SuperSKU";
			
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
			
		}catch (Exception e){
			Function.Msg(context,"ERROR", "ERROR IN CODE(Select_Temp_SuperSKU)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_Temp_SuperSKU)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}

	/**
	 * Clears Temp_SuperSKU through DBAdapter with an empty condition, and returns DBAdapter's
	 * outcome, or false if an exception is thrown.
	 */
	public static Boolean Delete_Temp_SuperSKU(Context context){
		try
		{
			result = DBAdapter.ExecuteNonQuery_Delete(context, "Temp_SuperSKU", "");
			
		}catch (Exception e){
			result = false;
			Function.Msg(context,"ERROR", "ERROR IN CODE(Delete_Temp_SuperSKU)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Delete_Temp_SuperSKU)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same as Delete_Temp_SuperSKU, but for Temp_SuperSKU_Group.
	 */
	public static Boolean Delete_Temp_SuperSKU_Group(Context context){
		try
		{
			result = DBAdapter.ExecuteNonQuery_Delete(context, "Temp_SuperSKU_Group", "");
			
		}catch (Exception e){
			result = false;
			Function.Msg(context,"ERROR", "ERROR IN CODE(Delete_Temp_SuperSKU_Group)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Delete_Temp_SuperSKU_Group)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Inserts one Temp_SuperSKU row that includes a Rounds counter. Select_Temp_SuperSKU_byRounds
	 * later sorts on Rounds, and Update_Temp_SuperSKU lowers it.
	 */
	public static Boolean Save_Temp_SuperSKU(Context context,String tempGroupCode,Integer tempMinimumOrder,String tempSuperSKU,Integer tempOrderQty,Integer tempOrderQtyCS,Integer tempRounds){
		// RBS.LastModifiled runs before the insert and outside the try, so it is applied even when
		// the insert fails, and an exception it throws is not caught here.
		RBS.LastModifiled(context);
		try
		{
			ContentValues cvReturn = new ContentValues();
			cvReturn.put("GroupCode", tempGroupCode);
			cvReturn.put("MinimumOrder", tempMinimumOrder);
			cvReturn.put("SuperSKU", tempSuperSKU);
			cvReturn.put("OrderQty", tempOrderQty);
			cvReturn.put("OrderQtyCS", tempOrderQtyCS);
			cvReturn.put("Rounds", tempRounds);
			result = DBAdapter.ExecuteNonQuery_Insert(context, "Temp_SuperSKU", cvReturn);
			
		}catch (Exception e){
			result = false;
			Function.Msg(context,"ERROR", "ERROR IN CODE(Save_Temp_SuperSKU)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Save_Temp_SuperSKU)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return result;
	}

 	/**
 	 * Overload for sets with more than one group: stores the group's QtyPerSet and BigUnit instead
 	 * of Rounds, leaving the Rounds column unset by this insert.
 	 */
 	public static Boolean Save_Temp_SuperSKU(Context context,String tempGroupCode,Integer tempMinimumOrder,String tempSuperSKU,Integer tempOrderQty,Integer tempOrderQtyCS,Integer tempQtyPerSet,Short tempBigUnit){
 		RBS.LastModifiled(context);
 		try
 		{
 			ContentValues cvReturn = new ContentValues();
 			cvReturn.put("GroupCode", tempGroupCode);
 			cvReturn.put("MinimumOrder", tempMinimumOrder);
 			cvReturn.put("SuperSKU", tempSuperSKU);
 			cvReturn.put("OrderQty", tempOrderQty);
 			cvReturn.put("OrderQtyCS", tempOrderQtyCS);
 			cvReturn.put("QtyPerSet", tempQtyPerSet);
 			cvReturn.put("BigUnit", tempBigUnit);
 			result = DBAdapter.ExecuteNonQuery_Insert(context, "Temp_SuperSKU", cvReturn);
 			
 		}catch (Exception e){
 			result = false;
 			Function.Msg(context,"ERROR", "ERROR IN CODE(Save_Temp_SuperSKU)(ComboSet): " + e.toString());
 			Log.e("ERROR", "ERROR IN CODE(Save_Temp_SuperSKU)(ComboSet): " + e.toString());
 			e.printStackTrace();
 		}
 		return result;
 	}

	/**
	 * Inserts one item-level row into Temp_SuperSKU_Group. The tempOrderQtyDefaultUnit argument is
	 * stored in the DefaultUnitFactor column, and the DefaultUnitFactor value arrives as a Double
	 * here.
	 */
	public static Boolean Save_Temp_SuperSKU_Group(Context context,String tempGroupCode,String tempSuperSKU,String tempItemCode,Integer tempMinimumOrder,Integer tempOrderQty,Double tempOrderQtyDefaultUnit,Integer tempOrderQtyCS){
		RBS.LastModifiled(context);
		try
		{
			ContentValues cvReturn = new ContentValues();
			cvReturn.put("GroupCode", tempGroupCode);
			cvReturn.put("MinimumOrder", tempMinimumOrder);
			cvReturn.put("SuperSKU", tempSuperSKU);
			cvReturn.put("OrderQty", tempOrderQty);
			cvReturn.put("OrderQtyCS", tempOrderQtyCS);
			cvReturn.put("ItemCode", tempItemCode);
			cvReturn.put("DefaultUnitFactor", tempOrderQtyDefaultUnit);
			result = DBAdapter.ExecuteNonQuery_Insert(context, "Temp_SuperSKU_Group", cvReturn);
			
		}catch (Exception e){
			result = false;
			Function.Msg(context,"ERROR", "ERROR IN CODE(Save_Temp_SuperSKU_Group)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Save_Temp_SuperSKU_Group)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same insert as the previous overload, plus the group's QtyPerSet and BigUnit.
	 */
	public static Boolean Save_Temp_SuperSKU_Group(Context context,String tempGroupCode,String tempSuperSKU,String tempItemCode,Integer tempMinimumOrder,Integer tempOrderQty,Double tempOrderQtyDefaultUnit,Integer tempOrderQtyCS, Integer tempQtyPerSet , Short tempBigUnit){
		RBS.LastModifiled(context);
		try
		{
			ContentValues cvReturn = new ContentValues();
			cvReturn.put("GroupCode", tempGroupCode);
			cvReturn.put("MinimumOrder", tempMinimumOrder);
			cvReturn.put("SuperSKU", tempSuperSKU);
			cvReturn.put("OrderQty", tempOrderQty);
			cvReturn.put("OrderQtyCS", tempOrderQtyCS);
			cvReturn.put("ItemCode", tempItemCode);
			cvReturn.put("DefaultUnitFactor", tempOrderQtyDefaultUnit);

			cvReturn.put("QtyPerSet", tempQtyPerSet);
			cvReturn.put("BigUnit", tempBigUnit);
			result = DBAdapter.ExecuteNonQuery_Insert(context, "Temp_SuperSKU_Group", cvReturn);

		}catch (Exception e){
			result = false;
			Function.Msg(context,"ERROR", "ERROR IN CODE(Save_Temp_SuperSKU_Group)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Save_Temp_SuperSKU_Group)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Adds up OrderQty in Temp_SuperSKU_Group for one group and SuperSKU.
	 */
	public static Integer Get_OrderQty_Temp_SuperSKU_Group(Context context,String xGroupCode,String xSuperSKU){
		Integer sumOrderQty = 0;
		try{
			cmdtext = " SELECT SUM(OrderQty) AS SUMOrderQty FROM Temp_SuperSKU_Group " +
					" WHERE GroupCode = "+ quote(xGroupCode) +" and SuperSKU = "+ quote(xSuperSKU) +"";
			Cursor cReturn = DBAdapter.ExecuteQuery(cmdtext);
			// An aggregate with no GROUP BY returns exactly one row, so the do/while reads that
			// single value once, and the extra moveToFirst calls only reposition on it.
			cReturn.moveToFirst();
			if(cReturn.getCount()>0){
				if (cReturn.moveToFirst()){
					
					do{
						sumOrderQty = cReturn.getInt(cReturn.getColumnIndex("SUMOrderQty"));
					}while(cReturn.moveToNext());
				}
			}
			cReturn.close();
		}catch(Exception ex){
			sumOrderQty = 0;
			Function.Msg(context,"ERROR", "ERROR IN CODE(Get_OrderQty_Temp_SuperSKU_Group)(ComboSet): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_OrderQty_Temp_SuperSKU_Group)(ComboSet): " + ex.toString());
			ex.printStackTrace();
		}
		return sumOrderQty;
	}

	/**
	 * Same total as the previous overload, taken over every SuperSKU of the group.
	 */
	public static Integer Get_OrderQty_Temp_SuperSKU_Group(Context context,String xGroupCode){
		Integer sumOrderQty = 0;
		try{
			cmdtext = " SELECT SUM(OrderQty) AS SUMOrderQty FROM Temp_SuperSKU_Group " +
					" WHERE GroupCode = "+ quote(xGroupCode) +"";
			Cursor cReturn = DBAdapter.ExecuteQuery(cmdtext);
			cReturn.moveToFirst();
			if(cReturn.getCount()>0){
				if (cReturn.moveToFirst()){
					do{
						sumOrderQty = cReturn.getInt(cReturn.getColumnIndex("SUMOrderQty"));
					}while(cReturn.moveToNext());
				}
			}
		}catch(Exception ex){
			sumOrderQty = 0;
			Function.Msg(context,"ERROR", "ERROR IN CODE(Get_OrderQty_Temp_SuperSKU_Group)(ComboSet): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_OrderQty_Temp_SuperSKU_Group)(ComboSet): " + ex.toString());
			ex.printStackTrace();
		}
		return sumOrderQty;
	}

	/**
	 * Adds up the case quantity OrderQtyCS in Temp_SuperSKU_Group for one group and SuperSKU.
	 */
	public static Integer Get_OrderQtyCS_Temp_SuperSKU_Group(Context context,String xGroupCode,String xSuperSKU){
		Integer sumOrderQtyCS = 0;
		try{
			cmdtext = " SELECT SUM(OrderQtyCS) AS SUMOrderQtyCS FROM Temp_SuperSKU_Group " +
					" WHERE GroupCode = "+ quote(xGroupCode) +" and SuperSKU = "+ quote(xSuperSKU) +"";
			Cursor cReturn = DBAdapter.ExecuteQuery(cmdtext);
			cReturn.moveToFirst();
			if(cReturn.getCount()>0){
				if (cReturn.moveToFirst()){
					do{
						sumOrderQtyCS = cReturn.getInt(cReturn.getColumnIndex("SUMOrderQtyCS"));
					}while(cReturn.moveToNext());
				}
			}
		}catch(Exception ex){
			sumOrderQtyCS = 0;
			Function.Msg(context,"ERROR", "ERROR IN CODE(Get_OrderQtyCS_Temp_SuperSKU_Group)(ComboSet): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_OrderQtyCS_Temp_SuperSKU_Group)(ComboSet): " + ex.toString());
			ex.printStackTrace();
		}
		return sumOrderQtyCS;
	}

	/**
	 * Case-quantity total over every SuperSKU of one group in Temp_SuperSKU_Group.
	 */
	public static Integer Get_OrderQtyCS_Temp_SuperSKU_Group(Context context,String xGroupCode){
		Integer sumOrderQtyCS = 0;
		try{
			cmdtext = " SELECT SUM(OrderQtyCS) AS SUMOrderQtyCS FROM Temp_SuperSKU_Group " +
					" WHERE GroupCode = "+ quote(xGroupCode) +"";
			Cursor cReturn = DBAdapter.ExecuteQuery(cmdtext);
			cReturn.moveToFirst();
			if(cReturn.getCount()>0){
				if (cReturn.moveToFirst()){
					do{
						sumOrderQtyCS = cReturn.getInt(cReturn.getColumnIndex("SUMOrderQtyCS"));
					}while(cReturn.moveToNext());
				}
			}
			cReturn.close();
		}catch(Exception ex){
			sumOrderQtyCS = 0;
			Function.Msg(context,"ERROR", "ERROR IN CODE(Get_OrderQtyCS_Temp_SuperSKU_Group)(ComboSet): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_OrderQtyCS_Temp_SuperSKU_Group)(ComboSet): " + ex.toString());
			ex.printStackTrace();
		}
		return sumOrderQtyCS;
	}

	/**
	 * Returns the Temp_SuperSKU rows of one group. It binds GroupCode as a ? parameter through
	 * rawQuery instead of quote. A null xGroupCode makes Android's binding throw
	 * IllegalArgumentException, which ends here as an error message and a null cursor.
	 */
	public static Cursor Select_Temp_SuperSKU(Context context,String xGroupCode){
		Cursor cHeader = null;
		try
		{
			cmdtext = " SELECT * FROM Temp_SuperSKU WHERE GroupCode = ?";
			
			cHeader = DBAdapter.getDatabase().rawQuery(cmdtext, new String[]{xGroupCode});
			
		}catch (Exception e){
			Function.Msg(context,"ERROR", "ERROR IN CODE(Select_Temp_SuperSKU)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_Temp_SuperSKU)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}

	/**
	 * Joins the order's Temp_ComboSet balances to the SuperSKUs of one group. Rows come with the
	 * largest BalanceQty first and ties broken by SuperSKU, so a caller walking the cursor reaches
	 * the biggest remaining balance first.
	 */
	public static Cursor Select_Temp_SuperSKU_Multiple_Group(Context context,String xOrderNo,String xGroupCode){
		Cursor cHeader = null;
		try
		{
			cmdtext = " SELECT T.*, PGI.GroupCode FROM Temp_ComboSet T INNER JOIN PromGroupItem PGI ON T.SuperSKU = PGI.ItemCode " +
					" WHERE T.OrderNo = "+ quote(xOrderNo) +" AND PGI.GroupCode = "+ quote(xGroupCode) +" ORDER BY T.BalanceQty DESC, T.SuperSKU";
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
			
		}catch (Exception e){
			Function.Msg(context,"ERROR", "ERROR IN CODE(Select_Temp_SuperSKU_Multiple_Group)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_Temp_SuperSKU_Multiple_Group)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}

	/**
	 * Returns every Temp_SuperSKU_Group row, unfiltered.
	 */
	public static Cursor Select_Temp_SuperSKU_Group(Context context){
		Cursor cTemp = null;
		try
		{
			cmdtext = " SELECT * FROM Temp_SuperSKU_Group";
			
			cTemp = DBAdapter.ExecuteQuery(cmdtext);
			
		}catch (Exception e){
			Function.Msg(context,"ERROR", "ERROR IN CODE(Select_Temp_SuperSKU_Group)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_Temp_SuperSKU_Group)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return cTemp;
	}

	/**
	 * Largest OrderQty among Temp_SuperSKU rows that are positive and meet their MinimumOrder,
	 * across all groups. With no such rows, MAX yields one NULL row. The ORDER BY has no effect on
	 * a single aggregate row.
	 */
	public static int get_MAX_OrderQty_Temp_SuperSKU(Context context){
		Integer maxOrderQty = 0;
		try{
			cmdtext = " SELECT MAX(OrderQty) AS MAXOrderQty FROM Temp_SuperSKU WHERE OrderQty > 0 AND OrderQty >= MinimumOrder ORDER BY OrderQty DESC";
			Cursor cHeader = DBAdapter.ExecuteQuery(cmdtext);
			cHeader.moveToFirst();
			if(cHeader.getCount()>0 && cHeader.moveToFirst()){
				maxOrderQty = cHeader.getInt(cHeader.getColumnIndex("MAXOrderQty"));
			}
			cHeader.close();
		}catch(Exception e){
			Function.Msg(context,"ERROR", "ERROR IN CODE(get_Temp_SuperSKU_SUM_OrderQty)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(get_Temp_SuperSKU_SUM_OrderQty)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return maxOrderQty;
	}

	/**
	 * Same maximum, limited to one group.
	 */
	public static int get_MAX_OrderQty_Temp_SuperSKU(Context context,String xGroupCode){
		Integer maxOrderQty = 0;
		try{
			cmdtext = " SELECT MAX(OrderQty) AS MAXOrderQty FROM Temp_SuperSKU WHERE GroupCode = "+ quote(xGroupCode) +" AND OrderQty > 0 AND OrderQty >= MinimumOrder ORDER BY OrderQty DESC";
			Cursor cHeader = DBAdapter.ExecuteQuery(cmdtext);
			cHeader.moveToFirst();
			if(cHeader.getCount()>0 && cHeader.moveToFirst()){
				maxOrderQty = cHeader.getInt(cHeader.getColumnIndex("MAXOrderQty"));
			}
		}catch(Exception e){
			Function.Msg(context,"ERROR", "ERROR IN CODE(get_Temp_SuperSKU_SUM_OrderQty)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(get_Temp_SuperSKU_SUM_OrderQty)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return maxOrderQty;
	}

	/**
	 * Case-quantity maximum for one group. Here MinimumOrder is compared with OrderQtyCS, so for
	 * this query the minimum is counted in cases. A row with 3 cases and MinimumOrder 2 qualifies,
	 * while 1 case does not.
	 */
	public static int get_MAX_OrderQtyCS_Temp_SuperSKU(Context context,String xGroupCode){
		Integer maxOrderQtyCS = 0;
		try{
			cmdtext = " SELECT MAX(OrderQtyCS) AS MAXOrderQtyCS FROM Temp_SuperSKU WHERE GroupCode = "+ quote(xGroupCode) +" AND OrderQtyCS > 0 AND OrderQtyCS >= MinimumOrder ORDER BY OrderQtyCS DESC";
			Cursor cHeader = DBAdapter.ExecuteQuery(cmdtext);
			if(cHeader.getCount()>0 && cHeader.moveToFirst()){
				maxOrderQtyCS = cHeader.getInt(cHeader.getColumnIndex("MAXOrderQtyCS"));
			}
		}catch(Exception e){
			Function.Msg(context,"ERROR", "ERROR IN CODE(get_MAX_OrderQtyCS_Temp_SuperSKU)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(get_MAX_OrderQtyCS_Temp_SuperSKU)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return maxOrderQtyCS;
	}

	/**
	 * Rows of one group with a positive OrderQty, highest Rounds first, then lowest MinimumOrder.
	 * Rounds is the counter set by Save_Temp_SuperSKU and reduced by Update_Temp_SuperSKU, so rows
	 * that have been consumed less often sort ahead.
	 */
	public static Cursor Select_Temp_SuperSKU_byRounds(Context context,String xGroupCode){
		Cursor cHeader = null;
		try
		{
			cmdtext = " SELECT * FROM Temp_SuperSKU WHERE GroupCode = "+ quote(xGroupCode) +" AND OrderQty > 0 ORDER BY Rounds DESC, MinimumOrder";
			
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
			
		}catch (Exception e){
			Function.Msg(context,"ERROR", "ComboSet.Select_Temp_SuperSKU_byRounds : " + e.toString());
			Log.e("ERROR", "ComboSet.Select_Temp_SuperSKU_byRounds : " + e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}

	/**
	 * Rows of one group that meet their piece minimum. Larger MinimumOrder comes first, then
	 * larger OrderQty, then SuperSKU as the final tie-break. This is the same query as
	 * Select_Temp_SuperSKU_OrderQtyDESC.
	 */
	public static Cursor Select_Temp_SuperSKU_byMinimumQty(Context context,String xGroupCode){
		Cursor cHeader = null;
		try
		{
			cmdtext = " SELECT * FROM Temp_SuperSKU WHERE GroupCode = "+ quote(xGroupCode) +" " +
					" AND OrderQty >= MinimumOrder AND OrderQty > 0 ORDER BY MinimumOrder DESC, OrderQty DESC, SuperSKU";
			
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
			
		}catch (Exception e){
			Function.Msg(context,"ERROR", "ERROR IN CODE(Select_Temp_SuperSKU_byMinimumQty)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_Temp_SuperSKU_byMinimumQty)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}

	/**
	 * Case version of Select_Temp_SuperSKU_byMinimumQty: OrderQtyCS is tested against MinimumOrder
	 * and used in the sort.
	 */
	public static Cursor Select_Temp_SuperSKU_byMinimumQty_CS(Context context,String xGroupCode){
		Cursor cHeader = null;
		try
		{
			cmdtext = " SELECT * FROM Temp_SuperSKU WHERE GroupCode = "+ quote(xGroupCode) +" " +
					" AND OrderQtyCS >= MinimumOrder AND OrderQtyCS > 0 ORDER BY MinimumOrder DESC, OrderQtyCS DESC, SuperSKU";

			cHeader = DBAdapter.ExecuteQuery(cmdtext);

		}catch (Exception e){
			Function.Msg(context,"ERROR", "ERROR IN CODE(ComboSet.Select_Temp_SuperSKU_byMinimumQty_CS): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(ComboSet.Select_Temp_SuperSKU_byMinimumQty_CS): " + e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}

	/**
	 * Identical text to Select_Temp_SuperSKU_byMinimumQty, ordered by MinimumOrder before OrderQty
	 * despite the name.
	 */
	public static Cursor Select_Temp_SuperSKU_OrderQtyDESC(Context context,String xGroupCode){
		Cursor cHeader = null;
		try
		{
			cmdtext = " SELECT * FROM Temp_SuperSKU WHERE GroupCode = "+ quote(xGroupCode) +" " +
					" AND OrderQty >= MinimumOrder AND OrderQty > 0 ORDER BY MinimumOrder DESC, OrderQty DESC, SuperSKU";
			
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
			
		}catch (Exception e){
			Function.Msg(context,"ERROR", "ERROR IN CODE(Select_Temp_SuperSKU_OrderQtyDESC)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_Temp_SuperSKU_OrderQtyDESC)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}

	/**
	 * All Temp_SuperSKU rows with a positive case quantity, across every group, largest case
	 * quantity first.
	 */
	public static Cursor Select_Temp_SuperSKU_OrderQtyCSDESC(Context context){
		Cursor cHeader = null;
		try
		{
			cmdtext = " SELECT * FROM Temp_SuperSKU Where OrderQtyCS>0 Order By OrderQtyCS DESC";
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
			
		}catch (Exception e){
			Function.Msg(context,"ERROR", "ERROR IN CODE(Select_Temp_SuperSKU_OrderQtyDESC)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_Temp_SuperSKU_OrderQtyDESC)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}

	/**
	 * Rows of one group with a positive case quantity, largest first. There is no minimum test
	 * here, unlike the byMinimumQty_CS variant.
	 */
	public static Cursor Select_Temp_SuperSKU_OrderQtyCS_DESC(Context context,String xGroupCode){
		Cursor cHeader = null;
		try
		{
			cmdtext = " SELECT * FROM Temp_SuperSKU WHERE GroupCode = "+ quote(xGroupCode) +" AND OrderQtyCS > 0 ORDER BY OrderQtyCS DESC";
			
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
			
		}catch (Exception e){
			Function.Msg(context,"ERROR", "ERROR IN CODE(Select_Temp_SuperSKU_OrderQtyCS_DESC)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_Temp_SuperSKU_OrderQtyCS_DESC)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}

	/**
	 * Overwrites the piece and case quantities of one group and SuperSKU in Temp_SuperSKU, and
	 * stores one round fewer than passed.
	 */
	public static Boolean Update_Temp_SuperSKU(Context context,String GroupCode,String SuperSKU,Integer OrderQty,Integer OrderQtyCS,Integer RoundsQty){
		RBS.LastModifiled(context);
		try
		{
			ContentValues cvReturn = new ContentValues();
			cvReturn.put("OrderQty", OrderQty);
			cvReturn.put("OrderQtyCS", OrderQtyCS);
			// The stored Rounds is RoundsQty - 1, so passing 3 leaves 2. A null RoundsQty fails
			// while unboxing, which the catch turns into false.
			cvReturn.put("Rounds", RoundsQty - 1);
			String xWhereClause = " GroupCode = "+ quote(GroupCode) +" AND SuperSKU = "+ quote(SuperSKU) +"";
			result = DBAdapter.ExecuteNonQuery_Update(context, "Temp_SuperSKU", xWhereClause, cvReturn);
			
		}catch (Exception ex){
			result = false;
			Function.Msg(context,"ERROR", "ERROR IN CODE(Update_Temp_SuperSKU)(ComboSet): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Update_Temp_SuperSKU)(ComboSet): " + ex.toString());
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Writes the same OrderQty and OrderQtyCS to every Temp_SuperSKU row of the group, replacing
	 * each SuperSKU's own values. Rounds is left unchanged.
	 */
	public static Boolean Update_Temp_SuperSKU(Context context,String GroupCode,Integer OrderQty, Integer OrderQtyCS){
		RBS.LastModifiled(context);
		try
		{
			ContentValues cvReturn = new ContentValues();
			cvReturn.put("OrderQty", OrderQty);
			cvReturn.put("OrderQtyCS", OrderQtyCS);
			String xWhereClause = " GroupCode = "+ quote(GroupCode) +"";
			result = DBAdapter.ExecuteNonQuery_Update(context, "Temp_SuperSKU", xWhereClause, cvReturn);
			
		}catch (Exception ex){
			result = false;
			Function.Msg(context,"ERROR", "ERROR IN CODE(Update_Temp_SuperSKU)(ComboSet): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Update_Temp_SuperSKU)(ComboSet): " + ex.toString());
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Marks all non-free lines of one item on the order with the set that used them and the same
	 * UseQty value. Once UseCSetNo is non-empty, Select_GroupDetail_Item_List and
	 * Select_GroupDetail_Multi_List skip those lines, so this call takes them out of further
	 * combo-set matching.
	 */
	public static Boolean Update_OrderDetail_Use_ComboSet(Context context,String OrderNo,String ItemCode, String CSetNo,Integer UseQty){
		try
		{
			ContentValues cvOrder = new ContentValues();
			cvOrder.put("UseCSetNo", CSetNo);
			cvOrder.put("UseQty", UseQty);
			String xWhereClause = " OrderNo = "+ quote(OrderNo) +" AND ItemCode = "+ quote(ItemCode) +" AND IsFree = 0";
			result = DBAdapter.ExecuteNonQuery_Update(context, "OrderDetail", xWhereClause, cvOrder);
			
		}catch (Exception ex){
			result = false;
			Function.Msg(context,"ERROR", "ERROR IN CODE(Update_OrderDetail_Use_ComboSet)(ComboSet): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Update_OrderDetail_Use_ComboSet)(ComboSet): " + ex.toString());
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Sets AvgDiscComboSet to 0 on every line of the order, free lines included.
	 */
	public static Boolean Update_OrderDetail_ComboSet_Discount(Context context,String OrderNo){
		try
		{
			ContentValues cvOrder = new ContentValues();
			cvOrder.put("AvgDiscComboSet", 0.0);
			String xWhereClause = " OrderNo = "+ quote(OrderNo) +"";
			result = DBAdapter.ExecuteNonQuery_Update(context, "OrderDetail", xWhereClause, cvOrder);
			
		}catch (Exception ex){
			result = false;
			Function.Msg(context,"ERROR", "ERROR IN CODE(Update_OrderDetail_ComboSet_Discount)(ComboSet): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Update_OrderDetail_ComboSet_Discount)(ComboSet): " + ex.toString());
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Sets the order header's DiscComboSet to 0. Together with
	 * Update_OrderDetail_ComboSet_Discount, it clears combo-set discount amounts at header and
	 * line level.
	 */
	public static Boolean Update_OrderHeader_ComboSet_Discount(Context context,String OrderNo){
		try
		{
			ContentValues cvOrder = new ContentValues();
			cvOrder.put("DiscComboSet", 0.0);
			String xWhereClause = " OrderNo = "+ quote(OrderNo) +"";
			result = DBAdapter.ExecuteNonQuery_Update(context, "OrderHeader", xWhereClause, cvOrder);
			
		}catch (Exception ex){
			result = false;
			Function.Msg(context,"ERROR", "ERROR IN CODE(Update_OrderHeader_ComboSet_Discount)(ComboSet): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Update_OrderHeader_ComboSet_Discount)(ComboSet): " + ex.toString());
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns the order's non-free lines summed per item, keyed by SuperSKU (falling back to
	 * ItemCode), with the default case factor and the case quantity. The use and balance columns
	 * are fixed to 0. The row layout matches what Save_Temp_ComboSet_List stores.
	 */
	public static Cursor Select_OrderDetail_ComboSet_List(Context context,String xOrderNo){
		Cursor cDetail = null;
		try
		{
			// If an item has no UnitOfItem row with UnitStatus '2', DefaultUnitFactor is NULL and
			// so is OrderQtyCS, since dividing by NULL gives NULL in SQLite.
			cmdtext = " SELECT D.OrderNo, D.ItemCode " +
					" ,CASE I.SuperSKU WHEN '' THEN I.ItemCode ELSE ifnull(I.SuperSKU,I.ItemCode) end AS SuperSKU " +
					" ,CAST((SELECT UnitFactor FROM UnitOfItem WHERE ItemCode=I.ItemCode AND UnitStatus ='2') AS INTEGER) AS DefaultUnitFactor " +
					" ,SUM(D.OrderQty) AS OrderQty " +
					" ,SUM(D.OrderQty) / CAST((SELECT UnitFactor FROM UnitOfItem WHERE ItemCode=I.ItemCode AND UnitStatus ='2') AS INTEGER) AS OrderQtyCS" +
					" ,0 AS UseQty ,0 AS UseQtyCS " +
					" ,0 AS BalanceQty ,0 AS BalanceQtyCS " +
					" FROM OrderDetail D INNER JOIN Item I ON D.ItemCode = I.ItemCode " +
					" WHERE D.OrderNo = "+ quote(xOrderNo) +" AND D.IsFree = 0" +
					" GROUP BY D.OrderNo,SuperSKU, D.ItemCode " +
					" ORDER BY D.OrderNo, SuperSKU, D.ItemCode";
			cDetail = DBAdapter.ExecuteQuery(cmdtext);
			
		}catch (Exception e){
			Function.Msg(context,"ERROR", "ERROR IN CODE(Select_OrderDetail_ComboSet_List)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_OrderDetail_ComboSet_List)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return cDetail;
	}

	/**
	 * Returns each distinct SuperSKU key on the order's non-free lines, with all quantity columns
	 * fixed to 0. These are the keys Save_Temp_ComboSet seeds into Temp_ComboSet.
	 */
	public static Cursor Select_OrderDetail_ComboSet_SuperSKU(Context context, String xOrderNo){
	  Cursor cDetail = null;
	  try
	  {
		  cmdtext = " SELECT DISTINCT (CASE I.SuperSKU WHEN '' THEN I.ItemCode ELSE ifnull(I.SuperSKU,I.ItemCode) END) AS SuperSKU " +
				" ,0 AS OrderQty ,0 AS OrderQtyCS " +
				" ,0 AS UseQty ,0 AS UseQtyCS " +
				" ,0 AS BalanceQty ,0 AS BalanceQtyCS " +
				" FROM OrderDetail D INNER JOIN Item I ON D.ItemCode = I.ItemCode " +
				" WHERE D.OrderNo = "+ quote(xOrderNo) +" AND D.IsFree = 0" +
				" ORDER BY D.OrderNo,SuperSKU";
		  // Writes the full SQL text to the debug log on every call.
		  Log.d("BB","cmdtext : "+ cmdtext);
	
		cDetail = DBAdapter.ExecuteQuery(cmdtext);
	  
	  }catch (Exception e){
	  	Function.Msg(context,"ERROR", "ERROR IN CODE(Select_OrderDetail_ComboSet)(ComboSet): " + e.toString());
	  	Log.e("ERROR", "ERROR IN CODE(Select_OrderDetail_ComboSet)(ComboSet): " + e.toString());
	  	e.printStackTrace();
	  }
	  return cDetail;
	}

	/**
	 * Deletes the 'CBS' discount rows of one document and document type from
	 * transac_detail_discount. These are the records that
	 * Select_OrderDetail_In_ComboSetDiscount_For_AverageDiscount reads.
	 */
	public static boolean Delete_Transac_Detail_Discount(Context context,String xDiscountType,String xDocNo,String xDocType){
		try
		{
			result = DBAdapter.ExecuteNonQuery_Delete(context,"transac_detail_discount","DiscountType = 'CBS' AND DocNo = "+ quote(xDocNo) +" AND DocType ="+ quote(xDocType) +"");
			
		}catch (Exception e){
			result = false;
			Function.Msg(context,"ERROR", "ERROR IN CODE(Delete_Transac_Detail_Discount)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Delete_Transac_Detail_Discount)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Clears Temp_ComboSet_List through DBAdapter with an empty condition, and returns false on an
	 * exception.
	 */
	public static Boolean Delete_Temp_ComboSet_List(Context context){
		try
		{
			result = DBAdapter.ExecuteNonQuery_Delete(context, "Temp_ComboSet_List", "");
			
		}catch (Exception e){
			result = false;
			Function.Msg(context,"ERROR", "ERROR IN CODE(Delete_Temp_ComboSet_List)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Delete_Temp_ComboSet_List)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Clears Temp_ComboSet the same way. Save_Temp_ComboSet inserts without checking for existing
	 * rows, so the table is cleared before being refilled.
	 */
	public static Boolean Delete_Temp_ComboSet(Context context){
		try
		{
			result = DBAdapter.ExecuteNonQuery_Delete(context, "Temp_ComboSet", "");
			
		}catch (Exception e){
			result = false;
			Function.Msg(context,"ERROR", "ERROR IN CODE(Delete_Temp_ComboSet)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Delete_Temp_ComboSet)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Stores one item-level row of the order (SuperSKU key, item, case factor, piece and case
	 * quantity) in Temp_ComboSet_List. Get_OrderQty_Temp_ComboSet_List and
	 * Get_OrderQtyCS_Temp_ComboSet_List later total these rows.
	 */
	public static Boolean Save_Temp_ComboSet_List(Context context,String OrderNo,String SuperSKU,String ItemCode,Integer DefaultUnitFactor,Integer OrderQty,Integer OrderQtyCS){
		try
		{
			ContentValues cvComboSet = new ContentValues();
			cvComboSet.put("OrderNo", OrderNo);
			cvComboSet.put("SuperSKU", SuperSKU);
			cvComboSet.put("ItemCode", ItemCode);
			cvComboSet.put("DefaultUnitFactor", DefaultUnitFactor);
			cvComboSet.put("OrderQty", OrderQty);
			cvComboSet.put("OrderQtyCS", OrderQtyCS);
			result = DBAdapter.ExecuteNonQuery_Insert(context, "Temp_ComboSet_List", cvComboSet);
			
		}catch (Exception e){
			result = false;
			Function.Msg(context,"ERROR", "ERROR IN CODE(Save_Temp_ComboSet_List)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Save_Temp_ComboSet_List)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Seeds one SuperSKU of the order into Temp_ComboSet with nothing used yet, so each balance
	 * starts equal to the ordered quantity.
	 */
	public static Boolean Save_Temp_ComboSet(Context context,String OrderNo,String SuperSKU,Integer OrderQty,Integer OrderQtyCS){
		try
		{
			ContentValues cvComboSet = new ContentValues();
			cvComboSet.put("OrderNo", OrderNo);
			cvComboSet.put("SuperSKU", SuperSKU);
			cvComboSet.put("OrderQty", OrderQty);
			cvComboSet.put("OrderQtyCS", OrderQtyCS);
			// From here on, UseQty + BalanceQty stays equal to OrderQty, because
			// Update_Temp_ComboSet only shifts quantity between them. For example, 24 ordered and
			// 10 used leaves a balance of 14, and the same holds for the CS columns.
			cvComboSet.put("UseQty", 0);
			cvComboSet.put("UseQtyCS", 0);
			cvComboSet.put("BalanceQty", OrderQty);
			cvComboSet.put("BalanceQtyCS", OrderQtyCS);
			result = DBAdapter.ExecuteNonQuery_Insert(context, "Temp_ComboSet", cvComboSet);
			
		}catch (Exception e){
			result = false;
			Function.Msg(context,"ERROR", "ERROR IN CODE(Save_Temp_ComboSet)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Save_Temp_ComboSet)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * For every group of one set, lists each SuperSKU in PromGroupItem that has an Item row under
	 * that key, with its remaining Temp_ComboSet balance. A missing scratch row shows as 0 through
	 * ifnull, and no minimum test is applied.
	 */
	public static Cursor Select_Detail_Temp_ComboSet(Context context,String xCSetNo, String xOrderNo){
		Cursor cDetail = null;
		try
		{
			cmdtext = " SELECT C.CSetNo,C.GroupCode,C.QtyPerSet,PG.BigUnit,PGI.MinimumOrder,PGI.ItemCode AS PGISuperSKU " +
					" ,(CASE I.SuperSKU WHEN '' THEN I.ItemCode ELSE ifnull(I.SuperSKU,I.ItemCode) END) AS ISuperSKU " +
					" ,ifnull(T.BalanceQty,0) AS OrderQty ,ifnull(T.BalanceQtyCS,0) AS OrderQtyCS" +
					" FROM ComboSetGroup C " +
					" INNER JOIN PromGroup PG ON C.GroupCode = PG.GroupCode " +
					" INNER JOIN PromGroupItem PGI ON C.GroupCode = PGI.GroupCode " +
					" INNER JOIN Item I ON PGI.ItemCode = ISuperSKU " +
					" LEFT JOIN Temp_ComboSet T ON PGI.ItemCode = T.SuperSKU AND T.OrderNo = "+ quote(xOrderNo) +" " +
					" GROUP BY C.CSetNo,C.GroupCode,C.QtyPerSet,PG.BigUnit,PGI.MinimumOrder,PGI.ItemCode" +
					" HAVING C.CSetNo = "+ quote(xCSetNo) +"" +
					" ORDER BY C.GroupCode";
			cDetail = DBAdapter.ExecuteQuery(cmdtext);
			
		}catch (Exception e){
			Function.Msg(context,"ERROR", "ERROR IN CODE(Select_OrderDetail_ComboSet_Single)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_OrderDetail_ComboSet_Single)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return cDetail;
	}

	/**
	 * Like Select_Detail_Temp_ComboSet, but it keeps only rows whose Temp_ComboSet OrderQty
	 * reaches MinimumOrder.
	 */
	public static Cursor Select_Detail_Temp_ComboSet_Group(Context context,String xCSetNo, String xOrderNo,String GroupCode){
		Cursor cDetail = null;
		try
		{
			// The set, group and order tests are all in the LEFT JOIN condition, so rows of other
			// sets or groups get a NULL T and are removed by HAVING. The threshold is checked
			// against the original T.OrderQty, while the returned OrderQty is the remaining
			// BalanceQty.
			cmdtext = " SELECT C.CSetNo,C.GroupCode,C.QtyPerSet,PG.BigUnit,PGI.MinimumOrder,PGI.ItemCode AS PGISuperSKU " +
					" ,(CASE I.SuperSKU WHEN '' THEN I.ItemCode ELSE ifnull(I.SuperSKU,I.ItemCode) END) AS ISuperSKU " +
					" ,ifnull(T.BalanceQty,0) AS OrderQty ,ifnull(T.BalanceQtyCS,0) AS OrderQtyCS" +
					" FROM ComboSetGroup C " +
					" INNER JOIN PromGroup PG ON C.GroupCode = PG.GroupCode " +
					" INNER JOIN PromGroupItem PGI ON C.GroupCode = PGI.GroupCode " +
					" INNER JOIN Item I ON PGI.ItemCode = ISuperSKU " +
					" LEFT JOIN Temp_ComboSet T ON PGI.ItemCode = T.SuperSKU AND T.OrderNo = "+ quote(xOrderNo) +" " +
					" AND C.CSetNo = "+ quote(xCSetNo) +" AND C.GroupCode = "+ quote(GroupCode) +"" +
					" GROUP BY C.CSetNo,C.GroupCode,C.QtyPerSet,PG.BigUnit,PGI.MinimumOrder,PGI.ItemCode" +
					" HAVING T.OrderQty >= MinimumOrder" +
					" ORDER BY C.GroupCode";
			cDetail = DBAdapter.ExecuteQuery(cmdtext);
			
		}catch (Exception e){
			Function.Msg(context,"ERROR", "ERROR IN CODE(Select_OrderDetail_ComboSet_Single)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_OrderDetail_ComboSet_Single)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return cDetail;
	}

	/**
	 * Total remaining piece balance of one SuperSKU in Temp_ComboSet for the order.
	 */
	public static Integer Get_BalanceQty_Temp_ComboSet(Context context, String xOrderNo, String xSuperSKU){
		Integer sumBalanceQty = 0;
		try{
			cmdtext = " SELECT SUM(BalanceQty) AS SUMQty FROM Temp_ComboSet " +
					" WHERE OrderNo = "+ quote(xOrderNo) +" AND SuperSKU = "+ quote(xSuperSKU) +"";
			Cursor cTemp = DBAdapter.ExecuteQuery(cmdtext);
			cTemp.moveToFirst();
			if(cTemp.getCount()>0){
				if (cTemp.moveToFirst()){
					
					do{
						sumBalanceQty = cTemp.getInt(cTemp.getColumnIndex("SUMQty"));
					}while(cTemp.moveToNext());
				}
			}
			cTemp.close();
		}catch(Exception ex){
			sumBalanceQty = 0;
			Function.Msg(context,"ERROR", "ERROR IN CODE(Get_BalanceQty_Temp_ComboSet)(ComboSet): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_BalanceQty_Temp_ComboSet)(ComboSet): " + ex.toString());
			ex.printStackTrace();
		}
		return sumBalanceQty;
	}

	/**
	 * Total remaining case balance of one SuperSKU in Temp_ComboSet for the order.
	 */
	public static Integer Get_BalanceCS_Temp_ComboSet(Context context, String xOrderNo, String xSuperSKU){
		Integer sumBalanceQtyCS = 0;
		try{
			cmdtext = " SELECT SUM(BalanceQtyCS) AS SUMQtyCS FROM Temp_ComboSet " +
					" WHERE OrderNo = "+ quote(xOrderNo) +" AND SuperSKU = "+ quote(xSuperSKU) +"";
			Cursor cTemp = DBAdapter.ExecuteQuery(cmdtext);
			cTemp.moveToFirst();
			if(cTemp.getCount()>0){
				if (cTemp.moveToFirst()){
					
					do{
						sumBalanceQtyCS = cTemp.getInt(cTemp.getColumnIndex("SUMQtyCS"));
					}while(cTemp.moveToNext());
				}
			}
		}catch(Exception ex){
			sumBalanceQtyCS = 0;
			Function.Msg(context,"ERROR", "ERROR IN CODE(Get_BalanceCS_Temp_ComboSet)(ComboSet): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_BalanceCS_Temp_ComboSet)(ComboSet): " + ex.toString());
			ex.printStackTrace();
		}
		return sumBalanceQtyCS;
	}

	/**
	 * Total piece quantity of one SuperSKU across the Temp_ComboSet_List rows of the order.
	 */
	public static Integer Get_OrderQty_Temp_ComboSet_List(Context context,String xOrderNo,String xSuperSKU){
		Integer sumOrderQty = 0;
		try{
			cmdtext = " SELECT SUM(OrderQty) AS SUMOrderQty FROM Temp_ComboSet_List WHERE OrderNo = "+ quote(xOrderNo) +" AND SuperSKU = "+ quote(xSuperSKU) +"";
			Cursor cTemp = DBAdapter.ExecuteQuery(cmdtext);
			if(cTemp.getCount()>0){
				if(cTemp.moveToFirst()){
					do{
						sumOrderQty = cTemp.getInt(cTemp.getColumnIndex("SUMOrderQty"));
					}while(cTemp.moveToNext());
				}
			}
		}catch(Exception ex){
			sumOrderQty = 0;
			Function.Msg(context,"ERROR", "ERROR IN CODE(Get_OrderQty_Temp_ComboSet_List)(ComboSet): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_OrderQty_Temp_ComboSet_List)(ComboSet): " + ex.toString());
			ex.printStackTrace();
		}
		return sumOrderQty;
	}

	/**
	 * Total case quantity of one SuperSKU across the Temp_ComboSet_List rows of the order.
	 */
	public static Integer Get_OrderQtyCS_Temp_ComboSet_List(Context context,String xOrderNo,String xSuperSKU){
		Integer sumOrderQty = 0;
		try{
			cmdtext = " SELECT SUM(OrderQtyCS) AS SUMOrderQtyCS FROM Temp_ComboSet_List WHERE OrderNo = "+ quote(xOrderNo) +" AND SuperSKU = "+ quote(xSuperSKU) +"";
			Cursor cTemp = DBAdapter.ExecuteQuery(cmdtext);
			if(cTemp.getCount()>0){
				if(cTemp.moveToFirst()){
					do{
						sumOrderQty = cTemp.getInt(cTemp.getColumnIndex("SUMOrderQtyCS"));
					}while(cTemp.moveToNext());
				}
			}
		}catch(Exception ex){
			sumOrderQty = 0;
			Function.Msg(context,"ERROR", "ERROR IN CODE(Get_OrderQtyCS_Temp_ComboSet_List)(ComboSet): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_OrderQtyCS_Temp_ComboSet_List)(ComboSet): " + ex.toString());
			ex.printStackTrace();
		}
		return sumOrderQty;
	}

	/**
	 * Sum of OrderQty for one group in Temp_SuperSKU, counting only positive rows that meet their
	 * MinimumOrder. Rows of 5, 3 and 1 with a minimum of 2 give 8.
	 */
	public static int get_SUM_OrderQty_Temp_SuperSKU(Context context,String xGroupCode){
		Integer sumOrderQty = 0;
		try{
			cmdtext = " SELECT SUM(OrderQty) AS SUMOrderQty FROM Temp_SuperSKU WHERE GroupCode = "+ quote(xGroupCode) +" AND OrderQty > 0 AND OrderQty >= MinimumOrder ORDER BY OrderQty DESC";
			Cursor cHeader = DBAdapter.ExecuteQuery(cmdtext);
			cHeader.moveToFirst();
			if(cHeader.getCount()>0){
				if(cHeader.moveToFirst()){
					sumOrderQty = cHeader.getInt(cHeader.getColumnIndex("SUMOrderQty"));
				}
			}
			cHeader.close();
		}catch(Exception e){
			Function.Msg(context,"ERROR", "ERROR IN CODE(get_SUM_OrderQty_Temp_SuperSKU)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(get_SUM_OrderQty_Temp_SuperSKU)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return sumOrderQty;
	}

	/**
	 * Case version for one group: adds the OrderQtyCS of rows whose case quantity is positive and
	 * reaches MinimumOrder.
	 */
	public static int get_SUM_OrderQtyCS_Temp_SuperSKU(Context context,String xGroupCode){
		Integer sumOrderQtyCS = 0;
		try{
			cmdtext = " SELECT SUM(OrderQtyCS) AS SUMOrderQtyCS FROM Temp_SuperSKU WHERE GroupCode = "+ quote(xGroupCode) +" AND OrderQtyCS > 0 AND OrderQtyCS >= MinimumOrder ORDER BY OrderQtyCS DESC";
			Cursor cHeader = DBAdapter.ExecuteQuery(cmdtext);
			if(cHeader.getCount()>0){
				if(cHeader.moveToFirst()){
					sumOrderQtyCS = cHeader.getInt(cHeader.getColumnIndex("SUMOrderQtyCS"));
				}
			}
		}catch(Exception e){
			Function.Msg(context,"ERROR", "ERROR IN CODE(get_SUM_OrderQtyCS_Temp_SuperSKU)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(get_SUM_OrderQtyCS_Temp_SuperSKU)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return sumOrderQtyCS;
	}

	/**
	 * Same piece total as the group overload, taken across every group in Temp_SuperSKU.
	 */
	public static int get_SUM_OrderQty_Temp_SuperSKU(Context context){
		Integer sumOrderQty = 0;
		try{
			cmdtext = " SELECT SUM(OrderQty) AS SUMOrderQty FROM Temp_SuperSKU WHERE OrderQty > 0 AND OrderQty >= MinimumOrder ORDER BY OrderQty DESC";
			Cursor cHeader = DBAdapter.ExecuteQuery(cmdtext);
			cHeader.moveToFirst();
			if(cHeader.getCount()>0){
				if(cHeader.moveToFirst()){
					sumOrderQty = cHeader.getInt(cHeader.getColumnIndex("SUMOrderQty"));
				}
			}
		}catch(Exception e){
			Function.Msg(context,"ERROR", "ERROR IN CODE(get_SUM_OrderQty_Temp_SuperSKU)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(get_SUM_OrderQty_Temp_SuperSKU)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return sumOrderQty;
	}

	/**
	 * Same case total, taken across every group in Temp_SuperSKU.
	 */
	public static int get_SUM_OrderQtyCS_Temp_SuperSKU(Context context){
		Integer sumOrderQtyCS = 0;
		try{
			cmdtext = " SELECT SUM(OrderQtyCS) AS SUMOrderQtyCS FROM Temp_SuperSKU WHERE OrderQtyCS > 0 AND OrderQtyCS >= MinimumOrder ORDER BY OrderQtyCS DESC";
			Cursor cHeader = DBAdapter.ExecuteQuery(cmdtext);
			cHeader.moveToFirst();
			if(cHeader.getCount()>0){
				if(cHeader.moveToFirst()){
					sumOrderQtyCS = cHeader.getInt(cHeader.getColumnIndex("SUMOrderQtyCS"));
				}
			}
		}catch(Exception e){
			Function.Msg(context,"ERROR", "ERROR IN CODE(get_SUM_OrderQtyCS_Temp_SuperSKU)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(get_SUM_OrderQtyCS_Temp_SuperSKU)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return sumOrderQtyCS;
	}

	/**
	 * Adds UseQty + UseQtyCS over the Temp_ComboSet rows that belong to the set's groups, so
	 * pieces and cases are summed together. For example, 10 pieces and 2 cases give 12. The result
	 * is 0 only when nothing has been used. A SuperSKU listed in two groups of the set is counted
	 * once per group.
	 */
	public static int get_SUM_QtyActived_Temp_ComboSet(Context context,String xOrderNo,String xCSetNo){
		Integer SUMQtyActived = 0;
		try{
			cmdtext = " SELECT SUM(UseQty + UseQtyCS) AS SUMQtyActived FROM ComboSetGroup C " +
		    			" INNER JOIN PromGroup PG ON C.GroupCode = PG.GroupCode " +   
		    			" INNER JOIN PromGroupItem PGI ON C.GroupCode = PGI.GroupCode " +
		    			" INNER JOIN Temp_ComboSet T ON PGI.ItemCode = T.SuperSKU AND T.OrderNo = "+ quote(xOrderNo) +" " +
		    			" GROUP BY C.CSetNo HAVING C.CSetNo = "+ quote(xCSetNo) +" " +
		    			" ORDER BY C.GroupCode";
			
			Cursor cHeader = DBAdapter.ExecuteQuery(cmdtext);
			if(cHeader.getCount()>0){
				if(cHeader.moveToFirst()){
					SUMQtyActived = cHeader.getInt(cHeader.getColumnIndex("SUMQtyActived"));
					Log.i("byDD","Check SUMQtyActived: "+ SUMQtyActived);
				}
			}
			cHeader.close();
		}catch(Exception e){
			Function.Msg(context,"ERROR", "ERROR IN CODE(ComboSet.get_SUM_QtyActived_Temp_ComboSet)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(ComboSet.get_SUM_QtyActived_Temp_ComboSet)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return SUMQtyActived;
	}

	/**
	 * Total non-free ordered quantity of the lines whose SuperSKU key, built with the same CASE as
	 * Select_ItemCode_In_SuperSKU, equals SuperSKU.
	 */
	public static int get_SUM_Qty_OF_SuperSKU_InDetail(Context context,String xOrderNo,String SuperSKU){
		Integer SUMQtyActived = 0;
		try{
			cmdtext = " select Sum(d.OrderQty) AS OrderQty from item p " +
					" inner join OrderDetail d on p.ItemCode = d.ItemCode " +
					" where d.Isfree = 0 and d.OrderNo ="+ quote(xOrderNo) +" " +
					" and (CASE p.SuperSKU WHEN '' THEN p.ItemCode ELSE ifnull(p.SuperSKU,p.ItemCode) END)="+ quote(SuperSKU) +"";

			Cursor cHeader = DBAdapter.ExecuteQuery(cmdtext);
			cHeader.moveToFirst();
			if(cHeader.getCount()>0){
				if(cHeader.moveToFirst()){
					SUMQtyActived = cHeader.getInt(cHeader.getColumnIndex("OrderQty"));
				}
			}
		}catch(Exception e){
			Function.Msg(context,"ERROR", "ERROR IN CODE(ComboSet.get_SUM_Qty_OF_SuperSKU_InDetail)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(ComboSet.get_SUM_Qty_OF_SuperSKU_InDetail)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return SUMQtyActived;
	}

	// DefaultUnit 1 books the quantity against the case (CS) columns, otherwise against the piece columns
	public static Boolean Update_Temp_ComboSet(Context context,String OrderNo,String SuperSKU,Integer Qty,Short DefaultUnit){
		try
		{
			// The unboxed DefaultUnit selects the columns. With DefaultUnit 1 and Qty 2, UseQtyCS
			// rises by 2 and BalanceQtyCS falls by 2, and the piece columns are untouched. A null
			// DefaultUnit fails while unboxing and is reported as false.
			if(DefaultUnit==1){
				cmdtext = " UPDATE Temp_ComboSet SET UseQtyCS = UseQtyCS + "+ Qty +" ,BalanceQtyCS = BalanceQtyCS - "+ Qty +" WHERE OrderNo = "+ quote(OrderNo) +" AND SuperSKU = "+ quote(SuperSKU) +"";
			}else{
				cmdtext = " UPDATE Temp_ComboSet SET UseQty = UseQty + "+ Qty +" ,BalanceQty = BalanceQty - "+ Qty +" WHERE OrderNo = "+ quote(OrderNo) +" AND SuperSKU = "+ quote(SuperSKU) +"";
			}
			
			// The SQL is built as one statement and sent through DBAdapter.ExecuteSQL, because the
			// new values are computed from the current column values rather than passed in as
			// fixed ContentValues.
			result = DBAdapter.ExecuteSQL(context, cmdtext);
			
		}catch (Exception ex){
			result = false;
			Function.Msg(context,"ERROR", "ERROR IN CODE(Update_Temp_ComboSet)(ComboSet): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Update_Temp_ComboSet)(ComboSet): " + ex.toString());
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Moves Qty from BalanceQty to UseQty for one SuperSKU of the order, always in pieces, with no
	 * unit choice. This keeps UseQty + BalanceQty equal to the ordered quantity.
	 */
	public static Boolean Update_Temp_ComboSet_Multiple_Group(Context context,String OrderNo,String SuperSKU,Integer Qty){
		try
		{
			cmdtext = " UPDATE Temp_ComboSet SET UseQty = UseQty + "+ Qty +" ,BalanceQty = BalanceQty - "+ Qty +" WHERE OrderNo = "+ quote(OrderNo) +" AND SuperSKU = "+ quote(SuperSKU) +"";
			
			result = DBAdapter.ExecuteSQL(context, cmdtext);
			
		}catch (Exception ex){
			result = false;
			Function.Msg(context,"ERROR", "ERROR IN CODE(Update_Temp_SuperSKU)(ComboSet): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Update_Temp_SuperSKU)(ComboSet): " + ex.toString());
			ex.printStackTrace();
		}
		return result;
	}
}
