/*
 * Creates, recalculates, cancels and posts sales documents kept in a local database: van-sale
 * orders (type VS), pre-orders (OB), temporary invoices, requisitions, market surveys, call cards
 * and stock counts. It also formats on-hand quantities as unit breakdowns and computes VAT. State
 * passes through static fields rather than parameters. Methods fill Order, Sales, Customer and
 * similar holders, then call DBAdapter methods that take only a context and read those fields, so
 * the right document must be loaded into Order before a recalculation or cancel runs. Update_Order
 * runs the pricing pipeline: detail sum, prioritised promotions, combo sets, customer and bill
 * discounts spread over lines, then header totals, credit and free-goods checks. Cancel and Check
 * methods either delete a latest-numbered document and roll its counter back, or mark it C while
 * returning stock and voiding payments and case deposits.
 */
package com.prirario.smartvan;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderLogic {
	static final DBAdapter dbHelper = new DBAdapter(null);
	/**
	 * Shared return holder for Update_OrderHeaderTotal, the posted cancel branches,
	 * Update_Status_P, Update_DocumentType and Update_Max_UnitPrice. Because it is static, a
	 * method that returns it can hand back a value left by an earlier call when none of its own
	 * assignments run.
	 */
	private static Boolean result;
	
	/**
	 * Opens a new van-sale order. It draws the next number from Sales, fills every Order header
	 * field with defaults for the current salesperson and customer, and saves the header. It then
	 * advances the salesperson's order counter and computes credit. It returns false for a blank
	 * number, a failed save or any exception.
	 */
	public static Boolean New_Order(Context context) {
		Boolean Result=false;
        try{
        	// Clearing first means a failed lookup leaves an empty string rather than the previous
        	// number, and the check below turns that into a refusal with a message.
        	Sales.NewOrderNo="";
        	Sales.NewOrderNo=Sales.GetNewOrderNoBySales(context);
        	if ("".equals(Sales.NewOrderNo)){
        		Function.Msg(context, "NewOrderNo", "Invalid OrderNo!!!");
        		return false;
        	}
        	
        	// Order is a set of static fields that SaveHeader reads, so every header field is
        	// assigned here; otherwise values from the previously open document would be saved
        	// with the new one.
        	Order.IsRecord=false;
        	Order.OrderNo=Sales.NewOrderNo;
			Order.OrderDate=RBS.CurrentDate;
			// The time comes from the device clock as 24-hour hours and minutes, for example
			// 14:05. The date comes from RBS.CurrentDate, so the two sources are independent.
			SimpleDateFormat TimeFormat = new SimpleDateFormat("HH:mm");
			String time = TimeFormat.format(new Date());
			Order.OrderTime=time;	
			Order.SalesNo=Sales.SalesNo;
			Order.CustNo=Customer.CustNo;
			Order.VatType="IV";
			Order.VDate=RBS.CurrentDate;
			Order.TotalBeforeDisc=0.00;
			Order.CustDisc=0.00;
			Order.ShopTypeDisc=0.00;
			Order.TotalAfterDisc=0.00;
			Order.VatTotal=0.00;
			Order.NetTotal=0.00;
			Order.OrderStatus="N";
			Order.Note="-";
			Order.VanNo=Sales.VanNo;
			Order.PriceListNo=Customer.PriceListNo;
			Order.OverCredit=0.00;
			Order.CreditLimit=Customer.Limit;
			// The type is VS followed by the customer's pay type, for example VSCR when PayType is
			// CR. Check_OrderHeader, the cancel methods and Update_Status_P later branch on the VS
			// or OB prefix.
			Order.OrderType="VS"+Customer.PayType;
			Order.TotalPoint=0;
			Order.TotalCoupon=0.00;
			Order.CompanyID=Sales.CompanyID;
			Order.BranchCode=Sales.BranchCode;
			Order.Latitude=RBS.Latitude;
			Order.Longtitude=RBS.Longitude;
			Order.SatelliteTime="";
			Order.PriceListNo=Customer.PriceListNo;
			Order.PONo="";
			Order.BranchNo="";
			Order.ShipDate="";
			Order.ShipAddr="";
    		// The salesperson's counter advances only after the header is saved, so a failed save
    		// leaves the number free for the next attempt.
    		Result=DBAdapter.SaveHeader(context);
    		if (Result){
    			// After a successful save, the method's return value becomes the counter update's
    			// result. Update_CreditLimit runs next, and its own outcome does not change what
    			// is returned.
    			Result=DBAdapter.UpdateOrderNoBySales(context,Sales.SalesNo,Sales.NewOrderNo);
    			// Credit is computed after the save because Update_CreditLimit reads the header's
    			// net total back from the database by Order.OrderNo.
    			Update_CreditLimit(context);
    			// These fields are set again after the database calls, so they hold the new
    			// document's values when the caller continues.
    			Order.OrderNo=Sales.NewOrderNo;
    			Order.OrderStatus="N";
    			Order.SyncStatus=0;
    			Order.OrderType="VS"+Customer.PayType;
    		}
        }
        catch(Exception e)
        {
        	// Any exception, including one from the number lookup, is shown on screen, logged, and
        	// turns into a false result.
        	Function.Msg(context, "ERROR", "ERROR IN CODE(Sales.NewOrderNo)(OrderLogic): " + e.toString());
        	Log.e("ERROR", "ERROR IN CODE(Sales.NewOrderNo)(OrderLogic): " +e.toString());
            e.printStackTrace();
            Result=false;
        }
        return Result;
	}
	
	/**
	 * Same flow as New_Order, but the number comes from the pre-order counter and the header type
	 * is OB plus the pay type. That prefix routes the document through the pre-order branches of
	 * Check_OrderHeader and the credit rules of the posting and cancel methods.
	 */
	public static Boolean New_PreOrder(Context context) {
		Boolean Result=false;
        try{
        	Sales.NewPreOrderNo="";
        	Sales.NewPreOrderNo=Sales.GetNewPreOrderNoBySales(context);
        	if ("".equals(Sales.NewPreOrderNo)){
        		Function.Msg(context, "NewPreOrderNo", "Invalid PreOrderNo!!!");
        		return false;
        	}
        	
        	Order.IsRecord=false;
			
        	Order.OrderNo=Sales.NewPreOrderNo;
			Order.OrderDate=RBS.CurrentDate;
			SimpleDateFormat TimeFormat = new SimpleDateFormat("HH:mm");
			String time = TimeFormat.format(new Date());
			Order.OrderTime=time;
			Order.SalesNo=Sales.SalesNo;
			Order.CustNo=Customer.CustNo;
			Order.VatType="IV";
			Order.VDate=RBS.CurrentDate;
			Order.TotalBeforeDisc=0.00;
			Order.CustDisc=0.00;
			Order.ShopTypeDisc=0.00;
			Order.TotalAfterDisc=0.00;
			Order.VatTotal=0.00;
			Order.NetTotal=0.00;
			Order.OrderStatus="N";
			Order.Note="-";
			Order.VanNo=Sales.VanNo;
			Order.PriceListNo=Customer.PriceListNo;
			Order.OverCredit=0.00;
			Order.CreditLimit=Customer.Limit;
			// The OB prefix instead of VS makes Update_Status_P and the posted cancel branches
			// adjust credit for this document regardless of the customer's pay type.
			Order.OrderType="OB"+Customer.PayType;
			Order.TotalPoint=0;
			Order.TotalCoupon=0.00;
			Order.CompanyID=Sales.CompanyID;
			Order.BranchCode=Sales.BranchCode;
			Order.Latitude=RBS.Latitude;
			Order.Longtitude=RBS.Longitude;
			Order.SatelliteTime="";
			Order.PriceListNo=Customer.PriceListNo;
			Order.PONo="";
			Order.BranchNo="";
			Order.ShipDate="";
			Order.ShipAddr="";
			Result=DBAdapter.SaveHeader(context);
    		if (Result){
    			// This advances the pre-order counter, not the order counter, so orders,
    			// pre-orders and temporary invoices keep independent numbering.
    			Result=DBAdapter.UpdatePreOrderNoBySales(context,Sales.SalesNo,Sales.NewPreOrderNo);
    			Update_CreditLimit(context);
    			Order.OrderNo=Sales.NewPreOrderNo;
    			Order.OrderStatus="N";
    			Order.SyncStatus=0;
    			Order.OrderType="OB"+Customer.PayType;
    		}
        }
        catch(Exception e)
        {
        	Function.Msg(context, "ERROR", "ERROR IN CODE(Sales.PreOrderNo)(OrderLogic): " + e.toString());
        	Log.e("ERROR", "ERROR IN CODE(Sales.PreOrderNo)(OrderLogic): " +e.toString());
            e.printStackTrace();
            Result=false;
        }
        return Result;
	}

	/**
	 * Same flow as New_Order, numbered from the temporary-invoice counter. The header still
	 * carries a VS type, so Check_OrderHeader treats it as a temporary invoice only when the
	 * customer's PayType is CR.
	 */
	public static Boolean New_TmpInv(Context context) {
		Boolean Result=false;
		try{
			Sales.NewTempInvNo="";
			Sales.NewTempInvNo=Sales.GetNewTempInvNoBySales(context);
			if ("".equals(Sales.NewTempInvNo)){
				Function.Msg(context, "NewTempInvNo", "Invalid TempInvNo!!!");
				return false;
			}
			
			Order.IsRecord=false;
			Order.OrderNo=Sales.NewTempInvNo;
			Order.OrderDate=RBS.CurrentDate;
			SimpleDateFormat TimeFormat = new SimpleDateFormat("HH:mm");
			String time = TimeFormat.format(new Date());
			Order.OrderTime=time;	
			Order.SalesNo=Sales.SalesNo;
			Order.CustNo=Customer.CustNo;
			Order.VatType="IV";
			Order.VDate=RBS.CurrentDate;
			Order.TotalBeforeDisc=0.00;
			Order.CustDisc=0.00;
			Order.ShopTypeDisc=0.00;
			Order.TotalAfterDisc=0.00;
			Order.VatTotal=0.00;
			Order.NetTotal=0.00;
			Order.OrderStatus="N";
			Order.Note="-";
			Order.VanNo=Sales.VanNo;
			Order.PriceListNo=Customer.PriceListNo;
			Order.OverCredit=0.00;
			Order.CreditLimit=Customer.Limit;
			Order.OrderType="VS"+Customer.PayType;
			Order.TotalPoint=0;
			Order.TotalCoupon=0.00;
			Order.CompanyID=Sales.CompanyID;
			Order.BranchCode=Sales.BranchCode;
			Order.Latitude=RBS.Latitude;
			Order.Longtitude=RBS.Longitude;
			Order.SatelliteTime="";
			Order.PriceListNo=Customer.PriceListNo;
			Order.PONo="";
			Order.BranchNo="";
			Order.ShipDate="";
			Order.ShipAddr="";
			Result=DBAdapter.SaveHeader(context);
			if (Result){
				// This advances the temporary-invoice counter; New_Order and New_PreOrder each
				// advance their own.
				Result=DBAdapter.UpdateTempInvNoBySales(context,Sales.SalesNo,Sales.NewTempInvNo);
				Update_CreditLimit(context);
				Order.OrderNo=Sales.NewTempInvNo;
				Order.OrderStatus="N";
				Order.SyncStatus=0;
				Order.OrderType="VS"+Customer.PayType;
			}
		}
		catch(Exception e)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(Sales.New_TmpInv)(OrderLogic): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Sales.New_TmpInv)(OrderLogic): " +e.toString());
			e.printStackTrace();
			Result=false;
		}
		return Result;
	}
	
	/**
	 * Turns a base quantity into text such as 2CS 6PC. It walks the item's unit rows and takes as
	 * many whole units of each as fit. A negative quantity is shown in parentheses.
	 */
	public static String Show_Onhand(Context context,String iItemCode,Integer iOnhandQty)
	{
		String strOnhand = "";
		Cursor cUnit = null;
		Integer QtyCS = 0;
		// The breakdown works on the magnitude; the sign is restored at the end by the
		// parentheses.
		Integer tempOnhandQty = Math.abs(iOnhandQty);
		try{
			cUnit = DBAdapter.getUnitOfItem(iItemCode);
			
			if (cUnit.getCount() > 0) {
				int UnitName1 = cUnit.getColumnIndexOrThrow("UnitName");
				int UnitFactor1 = cUnit.getColumnIndexOrThrow("UnitFactor");
				if (cUnit.moveToFirst()) {
					do {
						// Rows with a zero or negative factor are skipped, which also keeps the
						// division below from dividing by zero.
						if(cUnit.getInt(UnitFactor1)>0){
							// Integer division takes as many whole units as fit, and the remainder
							// carries to the next row. Example: 30 with rows CS factor 12 then PC
							// factor 1 gives 2 CS, remainder 6, then 6 PC. The breakdown follows
							// cursor row order, so it is largest-first only if the rows arrive
							// that way.
							QtyCS = Math.abs(tempOnhandQty/cUnit.getInt(UnitFactor1));
							// A unit that fits zero times is left out of the text. A remainder
							// smaller than every factor never appears, so 30 with only a CS row of
							// 12 shows just 2CS.
							if(QtyCS > 0){
								strOnhand = strOnhand + QtyCS + cUnit.getString(UnitName1) + " ";
								tempOnhandQty = tempOnhandQty - QtyCS * cUnit.getInt(UnitFactor1);
							}
						}
					} while (cUnit.moveToNext());
				}
			}
		}catch (Exception e){
			// Any cursor or column error gives an empty string; for a negative input that becomes
			// an empty pair of parentheses after the sign step below.
			strOnhand = "";
		}
		finally{
			if (cUnit != null) {
				cUnit.close();
			}
		}
		// Example: -30 with the rows above returns (2CS 6PC). The trim removes the trailing space
		// before the closing parenthesis.
		if(iOnhandQty<0){
			strOnhand = "("+strOnhand.trim()+")";
		}
		return strOnhand;
	}

	/**
	 * Variant of Show_Onhand with wider spacing and a leading minus instead of parentheses for
	 * negative quantities. The unit walk and remainder handling are the same.
	 */
	public static String Show_Onhand_NEW(Context context,String iItemCode,Integer iOnhandQty)
	{
		String strOnhand = "";
		Integer QtyCS = 0;
		Integer iOnhandQty_NEW = Math.abs(iOnhandQty);
		Cursor cUnit = null;
		try{
			cUnit = DBAdapter.getUnitOfItem(iItemCode);
			if (cUnit.getCount() > 0) {
				int UnitName1 = cUnit.getColumnIndexOrThrow("UnitName");
				int UnitFactor1 = cUnit.getColumnIndexOrThrow("UnitFactor");
				if (cUnit.moveToFirst()) {
					do {
						if(cUnit.getInt(UnitFactor1)>0){
							QtyCS = Math.abs(iOnhandQty_NEW/cUnit.getInt(UnitFactor1));
							if(QtyCS > 0){
								// A space separates the count from the unit name and two spaces
								// follow each part. 30 with CS 12 and PC 1 becomes 2 CS, two
								// spaces, 6 PC, two spaces.
								strOnhand = strOnhand + QtyCS + " " + cUnit.getString(UnitName1) + "  ";
								iOnhandQty_NEW = iOnhandQty_NEW - (QtyCS * cUnit.getInt(UnitFactor1));
							}
						}
					} while (cUnit.moveToNext());
				}
			}
		}catch (Exception e){
			strOnhand = "";
		}
		finally{
			if (cUnit != null) {
				cUnit.close();
			}
		}
		if(iOnhandQty<0){
			// A negative input gets a leading minus with no trim, so the trailing spaces remain.
			// An error on negative input returns a bare minus sign.
			strOnhand = "-" + strOnhand;
		}
		return strOnhand;
	}
	
	/**
	 * Values a quantity by the same greedy unit breakdown, pricing each unit count with that row's
	 * UnitPrice. Example: 30 with CS factor 12 at 100.0 and PC factor 1 at 9.0 gives 2 × 100 + 6 ×
	 * 9 = 254.0.
	 */
	public static Double Show_Onhand_Price(Context context,String iItemCode,Integer iOnhandQty)
	{
		Double TotalAmount = 0.0;
		Cursor cUnit = null;
		Integer QtyCS = 0;
		Integer iOnhandQty_NEW = Math.abs(iOnhandQty);
		try{
			cUnit = DBAdapter.getUnitOfItem(iItemCode);  
			
			if (cUnit.getCount() > 0) {
				int UnitFactor1 = cUnit.getColumnIndexOrThrow("UnitFactor");
				int UnitPrice1 = cUnit.getColumnIndexOrThrow("UnitPrice");
				if (cUnit.moveToFirst()) {
					do {
						if(cUnit.getInt(UnitFactor1)>0){
							QtyCS = Math.abs(iOnhandQty_NEW/cUnit.getInt(UnitFactor1));
							if(QtyCS > 0){
								iOnhandQty_NEW = iOnhandQty_NEW - (QtyCS * cUnit.getInt(UnitFactor1));
								// Only whole units add to the amount; a remainder that fits no
								// remaining row is not priced.
								TotalAmount = TotalAmount + QtyCS * cUnit.getDouble(UnitPrice1);
							}
						}
					} while (cUnit.moveToNext());
				}
			}
		}catch (Exception e){
			// Errors give 0.0. The sign of iOnhandQty is never applied here, so -30 and 30 both
			// return 254.0 in the example above.
			TotalAmount = 0.0;
		}
		finally{
			if (cUnit != null) {
				cUnit.close();
			}
		}
		return TotalAmount;
	}
	
	/**
	 * Returns the VAT part of Amount using the system TaxRate and VAT type. Only lines whose
	 * VatStatus is exactly 1 are taxed; null or any other status gives 0.00.
	 */
	public static Double Calculate_Vat(Context context,Double Amount,String VatStatus) {
		Double VatAmt=0.00;
		try{
			// IV treats Amount as VAT-inclusive and extracts the tax: with TaxRate 7, an Amount of
			// 107 gives 107 × 7/107 = 7. Any other VATTYPE treats Amount as pre-tax and adds tax
			// on top, so 100 gives 7.
			if ("IV".equals(SysConf.VATTYPE)){
				if ("1".equals(VatStatus)){
					VatAmt=Amount*(SysConf.TaxRate/(100+SysConf.TaxRate));
				}
				else{
					VatAmt=0.00;
				}
			}
			else{
				if ("1".equals(VatStatus)){
					VatAmt=Amount*(SysConf.TaxRate/100);
				}
				else{
					VatAmt=0.00;
				}
			}
        }
        catch(Exception e)
        {
        	Function.Msg(context, "ERROR", "ERROR IN CODE(Calculate_Vat)(OrderLogic): " + e.toString());
        	Log.e("ERROR", "ERROR IN CODE(Calculate_Vat)(OrderLogic): " +e.toString());
            e.printStackTrace();
            VatAmt=0.00;
        }
        return VatAmt;
	}

	/**
	 * Same formulas as Calculate_Vat but with a per-call VatRate, used when lines can carry their
	 * own rate.
	 */
	public static Double Calculate_Vat_New(Context context,Double Amount,String VatStatus, Double VatRate) {
		String MultipleVatRate = RBS.Use_MultipleVatRate;
		// Unless RBS.Use_MultipleVatRate holds one particular configured value, the caller's
		// VatRate is replaced by the system TaxRate. This check runs outside the try, so a null
		// flag throws to the caller instead of returning 0.00.
		if(!MultipleVatRate.equals("6hNN6qcrlzI=")){
			VatRate = SysConf.TaxRate;
		}
		
		Double VatAmt=0.00;
		try{
			if ("IV".equals(SysConf.VATTYPE)){
				if ("1".equals(VatStatus)){
					// With VatRate 10, an inclusive 110 gives 110 × 10/110 = 10, and an exclusive
					// 100 gives 10 as well.
					VatAmt=Amount*(VatRate/(100+VatRate));
				}else{
					VatAmt=0.00;
				}
			}else{
				if ("1".equals(VatStatus)){
					VatAmt=Amount*(VatRate/100);
				}else{
					VatAmt=0.00;
				}
			}
		}catch(Exception e)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(Calculate_Vat_New)(OrderLogic): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Calculate_Vat_New)(OrderLogic): " +e.toString());
			e.printStackTrace();
			VatAmt=0.00;
		}
		return VatAmt;
	}

	/**
	 * Overload that computes exactly as the three-argument Calculate_Vat above, from
	 * SysConf.TaxRate and SysConf.VATTYPE.
	 */
	public static Double Calculate_Vat(Context context,Double Amount,String VatStatus, Double cost) {
		Double VatAmt=0.00;
		try{
			if ("IV".equals(SysConf.VATTYPE)){
				if ("1".equals(VatStatus)){
					VatAmt=Amount*(SysConf.TaxRate/(100+SysConf.TaxRate));
				}
				else{
					VatAmt=0.00;
				}
			}
			else{
				if ("1".equals(VatStatus)){
					VatAmt=Amount*(SysConf.TaxRate/100);
				}
				else{
					VatAmt=0.00;
				}
			}
        }
        catch(Exception e)
        {
        	Function.Msg(context, "ERROR", "ERROR IN CODE(Calculate_Vat)(OrderLogic): " + e.toString());
        	Log.e("ERROR", "ERROR IN CODE(Calculate_Vat)(OrderLogic): " +e.toString());
            e.printStackTrace();
            VatAmt=0.00;
        }
        return VatAmt;
	}
	
	/**
	 * Recomputes all totals of the order in Order.OrderNo and writes them back. The steps are:
	 * detail sum, promotions in priority order, combo sets, customer discount, percent and fixed
	 * bill discounts spread over lines, header totals, credit, and the free-goods check. Each step
	 * reduces the running totals that the next step starts from, so the order of these calls
	 * matters.
	 */
	public static Boolean Update_Order(Context context) {
		try{
				// Reloads the header from the database into the static Order fields before any
				// total is rebuilt, so DiscPer and DiscBaht below come from the stored header.
				Order.GetHeader(context,Order.OrderNo);
				// Both totals start at the raw detail sum. TotalBeforeDisc is later reduced only
				// by promotions and combo sets, while TotalAfterDisc also absorbs the customer and
				// bill discounts.
				Double SumAmount=Order.GetDetailAmount(context, Order.OrderNo);
				Order.TotalBeforeDisc=SumAmount;
				Order.TotalAfterDisc=SumAmount;
				// The OfTax pair follows the same reductions, starting from GetDetailAmountOfTax,
				// and feeds NetTotalOfTax in Update_OrderHeaderTotal.
				Double SumAmountOfTax=Order.GetDetailAmountOfTax(context, Order.OrderNo);
				Order.TotalBeforeDiscOfTax=SumAmountOfTax;
				Order.TotalAfterDiscOfTax=SumAmountOfTax;
				
				// These two PromotionLogic steps run before the promotion loop, which rebuilds
				// promotion effects on the detail lines.
				Boolean Delete_FreeByPromotion = PromotionLogic.Delete_FreeByPromotion(context);
				Boolean Update_DetailBeforePromotion = PromotionLogic.Update_DetailBeforePromotion(context);


				// Each code is paired with the customer's switch for the same kind and turned into
				// a priority number. The numbers decide both the loop order and the flags passed
				// to each promotion; the casts narrow GetPriority's result to short.
				Short Disc_Item_Priority = (short) DBAdapter.GetPriority(context, "DCI", Customer.UseDiscPromotionItem);
				Short Disc_Group_Priority = (short) DBAdapter.GetPriority(context, "DCG", Customer.UseDiscPromotionGroup);
				Short Free_Item_Priority = (short) DBAdapter.GetPriority(context, "FRI", Customer.UseFreePromotionItem);
				Short Free_Group_Priority = (short) DBAdapter.GetPriority(context, "FRG", Customer.UseFreePromotionGroup);

				// Sort_Priority returns the codes in application order. Each kind's amount is
				// subtracted from the running totals as soon as it returns.
				String[] Priority = PromotionLogic.Sort_Priority(context,Disc_Item_Priority,Disc_Group_Priority,Free_Item_Priority,Free_Group_Priority);
				
				for (int i = 0; i <= Priority.length - 1; i++) {

					String strPromotion = Priority[i];
                    Log.e("orderlogic -> update_order ", "strPromotion - > " + strPromotion);
					if ("DCI".equals(strPromotion)){
						Boolean Use_Disc_Group;
						// A flag is true only when the other kind's priority number is strictly
						// greater than this kind's; equal numbers give false. Example: DCI 1, DCG
						// 2, FRI 1, FRG 3 gives Use_Disc_Group true, Use_Free_Item false and
						// Use_Free_Group true.
						if(Disc_Group_Priority > Disc_Item_Priority) Use_Disc_Group = true;
						else Use_Disc_Group = false;
						Boolean Use_Free_Item;
						if(Free_Item_Priority > Disc_Item_Priority) Use_Free_Item = true;
						else Use_Free_Item = false;
						Boolean Use_Free_Group;
						if(Free_Group_Priority > Disc_Item_Priority) Use_Free_Group = true;
						else Use_Free_Group = false;
						Double ItemDisc = PromotionLogic.Promotion_Discount_Item(context,Use_Disc_Group,Use_Free_Item,Use_Free_Group);
						// The returned discount lowers all four running totals by the same amount.
						// For example, a sum of 1000 with an item discount of 50 leaves 950 in
						// each.
						Order.TotalBeforeDisc=Order.TotalBeforeDisc-ItemDisc;
						Order.TotalAfterDisc=Order.TotalAfterDisc-ItemDisc;
						Order.TotalBeforeDiscOfTax=Order.TotalBeforeDiscOfTax-ItemDisc;
						Order.TotalAfterDiscOfTax=Order.TotalAfterDiscOfTax-ItemDisc;
	    				
						Boolean Update_DiscPromotionItem = true;
	    			}
	    			else if ("DCG".equals(strPromotion)){
						Boolean Use_Disc_Item;
						// Same strict comparison, now against the group-discount priority.
						if(Disc_Item_Priority > Disc_Group_Priority) Use_Disc_Item = true;
						else Use_Disc_Item = false;
						Boolean Use_Free_Item;
						if(Free_Item_Priority > Disc_Group_Priority) Use_Free_Item = true;
						else Use_Free_Item = false;
						Boolean Use_Free_Group;
						if(Free_Group_Priority > Disc_Group_Priority) Use_Free_Group = true;
						else Use_Free_Group = false;
						// The group discount is subtracted exactly like the item discount above.
						Double GroupDisc = PromotionLogic.Promotion_Discount_Group(context,Use_Disc_Item,Use_Free_Item,Use_Free_Group);
						Order.TotalBeforeDisc=Order.TotalBeforeDisc-GroupDisc;
						Order.TotalAfterDisc=Order.TotalAfterDisc-GroupDisc;
						Order.TotalBeforeDiscOfTax=Order.TotalBeforeDiscOfTax-GroupDisc;
						Order.TotalAfterDiscOfTax=Order.TotalAfterDiscOfTax-GroupDisc;
						
						Boolean Update_DiscPromotionGroup = true;
	    			}
	    			else if ("FRI".equals(strPromotion)){
						Boolean Use_Disc_Item;
						// Same strict comparison, now against the free-item priority.
						if(Disc_Item_Priority > Free_Item_Priority) Use_Disc_Item = true;
						else Use_Disc_Item = false;
						Boolean Use_Disc_Group;
						if(Disc_Group_Priority > Free_Item_Priority) Use_Disc_Group = true;
						else Use_Disc_Group = false;
						Boolean Use_Free_Group;
						if(Free_Group_Priority > Free_Item_Priority) Use_Free_Group = true;
						else Use_Free_Group = false;
						// The free-item promotion returns an amount that reduces the totals like a
						// discount.
						Double FreeItemDisc =PromotionLogic.Promotion_Free_Item(context,Use_Disc_Item,Use_Disc_Group,Use_Free_Group);				
						Order.TotalBeforeDisc=Order.TotalBeforeDisc-FreeItemDisc;
						Order.TotalAfterDisc=Order.TotalAfterDisc-FreeItemDisc;
						Order.TotalBeforeDiscOfTax=Order.TotalBeforeDiscOfTax-FreeItemDisc;
						Order.TotalAfterDiscOfTax=Order.TotalAfterDiscOfTax-FreeItemDisc;
						
						Boolean Update_FreePromotion = true;
	    			}
	    			else if ("FRG".equals(strPromotion)){
						Boolean Use_Disc_Item;
						// Same strict comparison, now against the free-group priority.
						if(Disc_Item_Priority > Free_Group_Priority) Use_Disc_Item = true;
						else Use_Disc_Item = false;
						Boolean Use_Disc_Group;
						if(Disc_Group_Priority > Free_Group_Priority) Use_Disc_Group = true;
						else Use_Disc_Group = false;
						Boolean Use_Free_Item;
						if(Free_Item_Priority > Free_Group_Priority) Use_Free_Item = true;
						else Use_Free_Item = false;
						// The free-group promotion's amount reduces all four totals in the same
						// way.
						Double FreeGroupDisc = PromotionLogic.Promotion_Free_Group(context,Use_Disc_Item,Use_Disc_Group,Use_Free_Item);
						Order.TotalBeforeDisc=Order.TotalBeforeDisc-FreeGroupDisc;
						Order.TotalAfterDisc=Order.TotalAfterDisc-FreeGroupDisc;
						Order.TotalBeforeDiscOfTax=Order.TotalBeforeDiscOfTax-FreeGroupDisc;
						Order.TotalAfterDiscOfTax=Order.TotalAfterDiscOfTax-FreeGroupDisc;

						Boolean Update_FreeGroupPromotion = true;
	    			}
					
				}
				
				//Promotion Combo Set
				ComboSetLogic.Promotion_ComboSet(context);
				// Combo sets run after all four priority kinds, and their total discount is taken
				// off all four running totals in the same way as the loop's amounts.
				double ComboSetDiscount = ComboSetLogic.ComboSet_Discount_Update_Detail_Header(context);
				Log.i("byDD", "ComboSet Discount(All) Total:" + ComboSetDiscount);
				Order.TotalBeforeDisc = Order.TotalBeforeDisc - ComboSetDiscount;
				Order.TotalAfterDisc = Order.TotalAfterDisc - ComboSetDiscount;
				Order.TotalBeforeDiscOfTax = Order.TotalBeforeDiscOfTax - ComboSetDiscount;
				Order.TotalAfterDiscOfTax = Order.TotalAfterDiscOfTax - ComboSetDiscount;
		                
				Double CustDisc=0.00;
		        //BillDisc
				Log.i("BB", "BillDiscount_By_Customer");
				Log.i("BB", "Order.TotalAfterDisc : " + Order.TotalAfterDisc);
				// The customer bill discount is computed on the total left after promotions and
				// combos. It lowers only the after-discount totals, so TotalBeforeDisc stays at
				// the promotion-reduced figure, for example 950 before and 930 after a 20
				// discount.
				CustDisc=PromotionLogic.BillDiscount_By_Customer(context,Order.TotalAfterDisc);
				Log.i("BB", "CustDisc : " + CustDisc);
				Order.CustDisc=CustDisc;
				Order.TotalAfterDisc=Order.TotalAfterDisc-CustDisc;
				Order.TotalAfterDiscOfTax=Order.TotalAfterDiscOfTax-CustDisc;
				
				// The percent amount comes from the order's stored net amount, not from
				// TotalAfterDisc. Avg_BillDiscPer then spreads that same amount across the detail
				// lines before it is taken off the header totals, so lines and header shrink by
				// the same figure.
				Order.DiscPerAmt=Calculate_DiscPerAmt(context,Order.TotalAfterDisc,Order.DiscPer);
				Avg_BillDiscPer(context,Order.TotalAfterDisc,Order.DiscPerAmt);
				Order.TotalAfterDisc=Order.TotalAfterDisc-Order.DiscPerAmt;
				Order.TotalAfterDiscOfTax=Order.TotalAfterDiscOfTax-Order.DiscPerAmt;
				
				// The fixed discount is spread after the percent discount has been deducted.
				// Example: 930 after the customer discount, a percent amount of 46.50, then a
				// DiscBaht of 20 leaves 863.50.
				Avg_BillDiscBaht(context,Order.TotalAfterDisc,Order.DiscBaht);
				Order.TotalAfterDisc=Order.TotalAfterDisc-Order.DiscBaht;
				Order.TotalAfterDiscOfTax=Order.TotalAfterDiscOfTax-Order.DiscBaht;
				
				// The header's bill-discount fields are written before Update_OrderHeaderTotal,
				// which re-reads the detail sums that the spreading steps just changed.
				Boolean UpdateHeaderBillDiscResult=DBAdapter.UpdateHeaderBillDisc(context);
			
				Update_OrderHeaderTotal(context);
					       
    			// Credit runs after the header total is saved because it reads the stored net
    			// total.
    			Boolean Update_CreditLimit=Update_CreditLimit(context);
    			
    			// The result is stored in Order.OverFOC for the caller to act on.
    			Boolean Check_OverFOCAmount=Check_OverFOCAmount(context);
				Order.OverFOC=Check_OverFOCAmount;
        }
        catch(Exception e)
        {
        	// The return value is true on every path, including after a caught exception; only the
        	// message and the console output show a failure.
        	Function.Msg(context, "ERROR", "OrderLogic.Update_Order : " + e.toString());
        	System.out.println("OrderLogic.Update_Order : " + e.toString());
        }
        return true;
	}
	
	/**
	 * Shorter recalculation without promotions or combo sets. The base is
	 * GetDetailAmount_UseItemDisc; then the customer, percent and fixed bill discounts are applied
	 * and spread as in Update_Order, and header, credit and free-goods steps follow. The OfTax
	 * totals keep the values left in Order before this call.
	 */
	public static Boolean Update_Order_UseDiscount(Context context) {
        try{
			Order.GetHeader(context,Order.OrderNo);
			Double SumAmount=Order.GetDetailAmount_UseItemDisc(context, Order.OrderNo);
			Order.TotalBeforeDisc=SumAmount;
			Order.TotalAfterDisc=SumAmount;
			
			Double CustDisc=0.00;
			//BillDisc
			System.out.println("BillDiscount_By_Customer");
			CustDisc=PromotionLogic.BillDiscount_By_Customer(context,Order.TotalAfterDisc);
			System.out.println("CustDisc=" +CustDisc);
			Order.CustDisc=CustDisc;
			Order.TotalAfterDisc=Order.TotalAfterDisc-CustDisc;
			
			Order.DiscPerAmt=Calculate_DiscPerAmt(context,Order.TotalAfterDisc,Order.DiscPer);
			Avg_BillDiscPer(context,Order.TotalAfterDisc,Order.DiscPerAmt);
			Order.TotalAfterDisc=Order.TotalAfterDisc-Order.DiscPerAmt;
				
			Avg_BillDiscBaht(context,Order.TotalAfterDisc,Order.DiscBaht);
			Order.TotalAfterDisc=Order.TotalAfterDisc-Order.DiscBaht;
				
			Boolean UpdateHeaderBillDiscResult=DBAdapter.UpdateHeaderBillDisc(context);
				
			Update_OrderHeaderTotal(context);
		          
			Boolean Update_CreditLimit=Update_CreditLimit(context);  
			    			
			Boolean Check_OverFOCAmount=Check_OverFOCAmount(context);
			Order.OverFOC=Check_OverFOCAmount;
        }
        catch(Exception e)
        {
        	Function.Msg(context, "ERROR", "ERROR Update_Order(OrderLogic)" + e.toString());
        	System.out.println("ERROR Update_Order(OrderLogic)" + e.toString());
        }
        // Like Update_Order, this returns true on every path.
        return true;
	}
	
	/**
	 * Returns the bill-discount amount for the header's percentage. It is derived from the net
	 * amount that Order.GetNetAmountForBillDiscPer gives for Order.OrderNo: net 930 and DiscPer 5
	 * give 930/100 × 5 = 46.5 before RBS.Round. The net-amount read sits outside the try, so a
	 * failure there reaches the caller.
	 */
	public static double Calculate_DiscPerAmt(Context context,Double TotalAfterDisc,Double DiscPer){
		Double sumNetAmount=Order.GetNetAmountForBillDiscPer(context, Order.OrderNo);
		Double New_DiscPerAmt=0.00;
		
		try{
			Double New_DiscPer=RBS.Round(DiscPer);
			New_DiscPerAmt=RBS.Round((sumNetAmount/100)*New_DiscPer);
		}catch(Exception e)
		{
			Log.e("ERROR", "Calculate_DiscPerAmt: " +e.toString());
		    e.printStackTrace();
		    New_DiscPerAmt=0.00;
		}
		
	    return New_DiscPerAmt;
	}
	
	/**
	 * Spreads the percent bill discount over the order's detail lines in proportion to each line's
	 * net amount. It stores each line's share and, where needed, recomputed VAT through
	 * UpdateDetailDiscPer. It returns the last row update's result.
	 */
	public static boolean Avg_BillDiscPer(Context context,Double TotalAfterDisc,Double DiscPerAmt){
		Cursor dsDetail;
		Short Seq;
		String ItemCode;
		Double NetAmount;
		String VatStatus;
		Double Factor6;
		Double NetAmount1;
		Double VatAmount,Cost;
		Double Avg_Detail=0.0;
		Double AvgDiscPer=0.0;
		Boolean Result=false;
		
		String s="----------";
		

		// This is the denominator for the spread. It is read once before the loop so every row's
		// share uses the same total.
		Double sumNetAmount=Order.GetNetAmountForBillDiscPer(context, Order.OrderNo);

		try{

				dsDetail=DBAdapter.SelectDetailForBillDiscPer(Order.OrderNo);
				dsDetail.moveToFirst();

			    try {
			        if ((dsDetail.getCount() > 0)&&(dsDetail.moveToFirst()))
			        {
			            do {
			            	Seq=(short)dsDetail.getInt(dsDetail.getColumnIndex("Seq"));
			            	ItemCode=dsDetail.getString(dsDetail.getColumnIndex("ItemCode"));
			            	
			            	NetAmount=dsDetail.getDouble(dsDetail.getColumnIndex("NetAmount"));
			            	VatAmount=dsDetail.getDouble(dsDetail.getColumnIndex("VatAmount"));
			            	VatStatus=dsDetail.getString(dsDetail.getColumnIndex("VatStatus"));
			            	Cost=dsDetail.getDouble(dsDetail.getColumnIndex("Cost"));
			            	
			            	Factor6=dsDetail.getDouble(dsDetail.getColumnIndex("Factor6"));
			            	
			            	Log.e("Start-->",s);
			            	Log.e("ItemCode-->", ""+ItemCode);
			            	Log.e("sumNetAmount-->", ""+sumNetAmount);
			            	Log.e("VatAmount-->", ""+VatAmount);
			            	Log.e("DiscPerAmt-->", ""+DiscPerAmt);
			            	Log.e("End-->",s);
		                    // Each row's share is proportional to its net amount: 46.5 over a 930
		                    // total gives a 310 row 46.5/930 × 310 = 15.5. Shares are formatted to
		                    // four decimals, so their sum can differ slightly from DiscPerAmt. A
		                    // total of zero or below gives every row 0 and avoids dividing by
		                    // zero.
		                    if (sumNetAmount>0){
		                    	AvgDiscPer=(DiscPerAmt/sumNetAmount)*NetAmount;
		                    	AvgDiscPer=NumberFormat.format(AvgDiscPer,4);		               
		     	            }else{
		     	            	AvgDiscPer=0.00;
		     	            }
		                    
		                    Avg_Detail=Avg_Detail+AvgDiscPer;
		                    
		                    // The line's net after its share, for example 310 − 15.5 = 294.5, is
		                    // the base for recomputed VAT.
		                    NetAmount1=NetAmount-AvgDiscPer;      	
			            	
			        	    	// UpdateDetailDiscPer takes only a context, so the row key and
			        	    	// values pass through these static Order fields. After the loop
			        	    	// they hold the last row's values.
			        	    	Order.IsRecord2=true;
			        		    Order.OrderNo2=Order.OrderNo;
			        		    Order.Seq=Seq;
			        		    Order.ItemCode=ItemCode;
			        		    Order.IsFree=0;
			        		    Order.AvgDiscPer=AvgDiscPer;
			        		    // A Factor6 of exactly 1.0 keeps the line's stored VAT. Otherwise
			        		    // VAT is recomputed on the discounted net, with the row's Cost
			        		    // column passed as Calculate_Vat_New's VatRate argument.
			        		    if (Factor6.equals(1.0)){
			        		    	Order.VatAmount=VatAmount;
			        		    }  else{
			        		    	VatAmount=Calculate_Vat_New(context,NetAmount1,VatStatus,Cost);
			        		    	Order.VatAmount=VatAmount;
			        		    }
			        		    Log.e("Order.OrderNo2", ""+Order.OrderNo2);
			        		    Log.e("Order.Seq", ""+Order.Seq);
			        		    Log.e("Order.ItemCode", ""+Order.ItemCode);
			        		    Log.e("VatAmount-->", ""+Order.VatAmount);

			        		    Log.e("OrderLogic", "UpdateDetailDiscPer");
			        		    // Result holds only the last row's update outcome, so an order
			        		    // with no selected rows returns false.
			        		    Result=DBAdapter.UpdateDetailDiscPer(context);
			            }while(dsDetail.moveToNext());
			        }
		        } 
		        catch (Exception ex) {
			            // A failing row ends the loop and returns false, while the finally below
			            // still closes the cursor. Rows already written keep their new values.
			            Function.Msg(context, "ERROR", "ERROR SelectDetailForBillDiscPer(OrderLogic)" + ex.toString());
			            Log.e("ERROR", "SelectDetailForBillDiscPer(OrderLogic): " +ex.toString());
			            ex.printStackTrace();
			            return false; 	
		        }
		        finally{
		        	dsDetail.close();
		        }
		}catch(Exception e)
        {
        	// The outer catch covers failures in selecting the detail cursor.
        	Function.Msg(context, "ERROR", "ERROR Avg_BillDiscPer(OrderLogic)" + e.toString());
        	Log.e("ERROR", "Avg_BillDiscPer(OrderLogic): " +e.toString());
            e.printStackTrace();
            Result=false;
        }
        return Result;
	}

	/**
	 * Same spreading as Avg_BillDiscPer, for the fixed bill discount DiscBaht, using
	 * GetNetAmountForBillDiscBaht as the total and UpdateDetailDiscBaht per row. Example: 20 over
	 * 883.5 gives a 294.5 row 20/883.5 × 294.5 = 6.6667 at four decimals.
	 */
	public static boolean Avg_BillDiscBaht(Context context,Double TotalAfterDisc,Double DiscBaht)
	{
		Cursor dsDetail;
		Short Seq;
		String ItemCode;
		Double NetAmount;
		String VatStatus;
		Double Cost,Factor6;
		Double NetAmount1;
		Double VatAmount;
		Double Avg_Detail=0.0;
		Double AvgDiscBaht=0.0;
		Boolean Result=false;
		Double sumNetAmount=Order.GetNetAmountForBillDiscBaht(context, Order.OrderNo);
		
		try{
			dsDetail=DBAdapter.SelectDetailForBillDiscBaht(Order.OrderNo);

	        try {
	            if ((dsDetail.getCount() > 0)&&(dsDetail.moveToFirst()))
	            {
	                do {
	                	Seq=(short)dsDetail.getInt(dsDetail.getColumnIndex("Seq"));
	                	ItemCode=dsDetail.getString(dsDetail.getColumnIndex("ItemCode"));
	                	NetAmount=dsDetail.getDouble(dsDetail.getColumnIndex("NetAmount"));
	                	VatAmount=dsDetail.getDouble(dsDetail.getColumnIndex("VatAmount"));
	                	VatStatus=dsDetail.getString(dsDetail.getColumnIndex("VatStatus"));
	                	Cost=dsDetail.getDouble(dsDetail.getColumnIndex("Cost"));
	                	Factor6=dsDetail.getDouble(dsDetail.getColumnIndex("Factor6"));
	                    // A total of zero or below gives each row a share of 0 instead of dividing
	                    // by zero.
	                    if (sumNetAmount>0){
	                    	AvgDiscBaht=(DiscBaht/sumNetAmount)*NetAmount;
	                    	AvgDiscBaht=NumberFormat.format(AvgDiscBaht,4);
	     	            }else{
	     	            	AvgDiscBaht=0.00;
	     	            }
	                    
	                    Avg_Detail=Avg_Detail+AvgDiscBaht;
	                    
	                    NetAmount1=NetAmount-AvgDiscBaht;      	
	                	
	                	Log.e("ItemCode-->", ""+ItemCode);
	                	Log.e("AvgDiscBaht-->", ""+AvgDiscBaht);
	                	Log.e("NetAmount-->", ""+NetAmount1);
	                	
	                	Order.IsRecord2=true;
	                	Order.OrderNo2=Order.OrderNo;
	                	Order.Seq=Seq;
	                	Order.ItemCode=ItemCode;
	                	Order.IsFree=0;
	                	Order.AvgDiscBaht=AvgDiscBaht;
					    // Same Factor6 rule as the percent spread: exactly 1.0 keeps the stored
					    // VAT, anything else recomputes it on the discounted net.
					    if (Factor6.equals(1.0)){
					      Order.VatAmount=VatAmount;
					    }  else{
					      VatAmount=Calculate_Vat_New(context,NetAmount1,VatStatus,Cost);
					      Order.VatAmount=VatAmount;
					    }
					    Log.i("BB", "UpdateDetailDiscBaht");
	                	Result=DBAdapter.UpdateDetailDiscBaht(context);
	                }while(dsDetail.moveToNext());
	            }
	        } 
	        catch (Exception ex) {
	            // Here a failing row only sets false; control then goes to the finally and the
	            // method returns. The remaining rows are skipped because the exception left the
	            // loop.
	            Function.Msg(context, "ERROR", "ERROR SelectDetailForBillDiscBaht(OrderLogic)" + ex.toString());
	            Log.e("ERROR", "SelectDetailForBillDiscBaht(OrderLogic): " +ex.toString());
	            ex.printStackTrace();
	            Result=false;
	        }
			
	        finally{
	        	dsDetail.close();
	        }
		}catch(Exception e)
        {
        	Function.Msg(context, "ERROR", "ERROR AvgBillDiscBaht(OrderLogic)" + e.toString());
        	Log.e("ERROR", "AvgBillDiscBaht(OrderLogic): " +e.toString());
            e.printStackTrace();
            Result=false;
        }
        return Result;
	}
	
	/**
	 * Spreads iDiscBaht over the same rows and total as Avg_BillDiscBaht and writes through
	 * UpdateDetailDiscBaht. VAT is always recomputed with the three-argument Calculate_Vat at the
	 * system rate, with no Factor6 check or per-line rate.
	 */
	public static boolean Avg_BillDisc_Coupon(Context context,Double TotalAfterDisc,Double iDiscBaht)
	{
		Cursor dsDetail;
		Short Seq;
		String ItemCode;
		Double NetAmount;
		String VatStatus;
		Double NetAmount1;
		Double VatAmount;
		Double AvgDiscBaht=0.0;
		Boolean Result=false;
		Double sumNetAmount=Order.GetNetAmountForBillDiscBaht(context, Order.OrderNo);
		
		try{
			dsDetail=DBAdapter.SelectDetailForBillDiscBaht(Order.OrderNo);
        	dsDetail.moveToFirst();

	        try {
	            if ((dsDetail.getCount() > 0)&&(dsDetail.moveToFirst()))
	            {
	                do {
	                	Seq=(short)dsDetail.getInt(dsDetail.getColumnIndex("Seq"));
	                	ItemCode=dsDetail.getString(dsDetail.getColumnIndex("ItemCode"));
	                	NetAmount=dsDetail.getDouble(dsDetail.getColumnIndex("NetAmount"));
	                	VatStatus=dsDetail.getString(dsDetail.getColumnIndex("VatStatus"));
	                	
	                	if (sumNetAmount>0){
	                		// Example: 10 over a 500 total gives a 100 row a share of 2, and VAT
	                		// is then taken on 98.
	                		AvgDiscBaht=(iDiscBaht/sumNetAmount)*NetAmount;
	                		AvgDiscBaht=NumberFormat.format(AvgDiscBaht,4);
	 	            	}else{
	 	            		AvgDiscBaht=0.00;
	 	            	}
	                	
	                	NetAmount1=NetAmount-AvgDiscBaht;
	                	VatAmount=Calculate_Vat(context,NetAmount1,VatStatus);
	                	
	                	Order.IsRecord2=true;
	                	Order.OrderNo2=Order.OrderNo;
	                	Order.Seq=Seq;
	                	Order.ItemCode=ItemCode;
	                	Order.IsFree=0;
	                	Order.AvgDiscBaht=AvgDiscBaht;
	                	Order.VatAmount=VatAmount;

	                	Result=DBAdapter.UpdateDetailDiscBaht(context);
	                }while(dsDetail.moveToNext());
	            }
	        } 
	        catch (Exception ex) {
	            Function.Msg(context, "ERROR", "ERROR SelectDetailForBillDiscBaht(OrderLogic)" + ex.toString());
	            Log.e("ERROR", "SelectDetailForBillDiscBaht(OrderLogic): " +ex.toString());
	            ex.printStackTrace();
	            Result=false;
	        }
			
	        finally{
	        	dsDetail.close();
	        }
		}catch(Exception e)
        {
        	Function.Msg(context, "ERROR", "ERROR Avg_BillDisc_Coupon(OrderLogic)" + e.toString());
        	Log.e("ERROR", "Avg_BillDisc_Coupon(OrderLogic): " +e.toString());
            e.printStackTrace();
            Result=false;
        }
        return Result;
	}
	
	/**
	 * Turns Order's running totals into the final header figures: before-discount total,
	 * after-discount total, VAT, net and the OfTax pair. VAT and net come from tax-carrying detail
	 * lines when any exist, otherwise from the AX VAT amount. The result is written through
	 * UpdateHeader.
	 */
	public static boolean Update_OrderHeaderTotal(Context context){
		Double TotalBeforeDisc;
		Double TotalAfterDisc;
		Double TotalAfterDiscOfTax;
		Double VatHeader;
		Double NetAmount;
		Double CreditLimit;
		Double VatTotal;
		Double NetHeader = 0.0;
		Double NetHeaderOfTax = 0.0;

		Boolean Result=false;
		Double VatHeader_AX = 0.0;
		Double VatHeaderOfTax = 0.0;
		
		Log.d("BB", "Order.TotalBeforeDisc : " + Order.TotalBeforeDisc);
		Log.d("BB", "Order.TotalAfterDisc : " + Order.TotalAfterDisc);
		
		try {

			
			// The running totals from Update_Order are rounded to two places with RBS.CRound
			// before they are split into VAT and net.
			TotalBeforeDisc = RBS.CRound(context, Order.TotalBeforeDisc, 2);
			TotalAfterDisc = RBS.CRound(context, Order.TotalAfterDisc, 2);		
			VatHeaderOfTax = RBS.CRound(context, Order.TotalBeforeDiscOfTax, 2);
			TotalAfterDiscOfTax = RBS.CRound(context, Order.TotalAfterDiscOfTax, 2);

			Log.d("BB", "TotalBeforeDisc : " + TotalBeforeDisc);
			Log.d("BB", "TotalAfterDisc : " + TotalAfterDisc);

			/*ค้นหาว่าราคามี vat แค่ไหน*/
			Double NetAmount_NON_VAT = Order.GetNetAmountNonVat(context, Order.OrderNo);
			// The non-VAT net amount read on the line above later becomes Order.CreditLimit.
			NetAmount = Order.GetNetAmount(context, Order.OrderNo);
			
			// The VatTotal_AX setting is loaded into SysConf only when it exists, ahead of
			// Get_VatAmount_AX.
			if(DBAdapter.Exist_SystemConf(context, "VatTotal_AX")){
				SysConf.GetSystemConf_Value1(context, "VatTotal_AX");
			}
			Double VatAmount_AX = Order.Get_VatAmount_AX(context, Order.OrderNo);
			VatHeader_AX = VatAmount_AX;
			Log.d("BB", "VatAmount_AX : " + VatAmount_AX);
			
			// VAT
			Boolean Exist_Detail_TAX=Order.Exist_Detail_TAX(context, Order.OrderNo);
			result=Exist_Detail_TAX;
			Log.i("BB", "Exist_Detail_TAX : " + Exist_Detail_TAX);
			// When detail lines carry tax, VAT and net come from summed detail values. Otherwise
			// VAT comes from Get_VatAmount_AX and net is derived from the running total.
			if (Exist_Detail_TAX){
				Double VatHeader2 = Order.Get_Detail_VatAmount(context, Order.OrderNo);
				NetHeader = Order.Get_Detail_NetAmount(context, Order.OrderNo);
				NetHeaderOfTax = Order.Get_Detail_NetAmountOfTax(context, Order.OrderNo);
				Log.i("BB", "VatHeader : " + VatHeader2);
				Log.i("BB", "NetHeader : " + NetHeader);
				// For inclusive VAT the rounded detail net already contains tax, so the pre-tax
				// total is net minus VAT. For example, net 107.00 and VAT 7.00 give TotalAfterDisc
				// 100.00; the OfTax pair is derived the same way.
				if (SysConf.VATTYPE.toUpperCase().equals("IV")){
                    VatHeader = RBS.CRound(context, VatHeader2, 2);
                    NetHeader = RBS.CRound(context,NetHeader,2);
                    TotalAfterDisc = NetHeader - VatHeader;

					NetHeaderOfTax = RBS.CRound(context,NetHeaderOfTax,2);
					TotalAfterDiscOfTax = NetHeaderOfTax - VatHeader;
                }else{
					// Any VAT type other than IV adds VAT on top of the rounded running total, for
					// example 100.00 + 7.00 = 107.00, and the OfTax pair likewise.
					VatHeader = RBS.CRound(context, VatHeader2, 2);
					TotalAfterDisc = RBS.CRound(context,TotalAfterDisc,2);
					NetHeader = TotalAfterDisc + VatHeader;

					TotalAfterDiscOfTax = RBS.CRound(context,TotalAfterDiscOfTax,2);
					NetHeaderOfTax = TotalAfterDiscOfTax + VatHeader;
                }
			}else{
				VatHeader = RBS.CRound(context, VatHeader_AX, 2);
				TotalAfterDisc = RBS.CRound(context, TotalAfterDisc, 2);
			
				// Without tax detail under IV, the running total is treated as gross: it becomes
				// the net and VAT is backed out, so 107.00 − 7.00 = 100.00.
				if (SysConf.VATTYPE.toUpperCase().equals("IV")){
                    NetHeader = TotalAfterDisc;
                    TotalAfterDisc = TotalAfterDisc - VatHeader;
                }else{
					// Only EV adds VAT here; any other VATTYPE leaves NetHeader at its starting
					// 0.0.
					if (SysConf.VATTYPE.toUpperCase().equals("EV")) NetHeader = TotalAfterDisc + VatHeader;
                }

				// NetHeaderOfTax is not reassigned in this branch, so both OfTax totals end as
				// 0.0.
				TotalAfterDiscOfTax = NetHeaderOfTax;
			}
			
			Log.d("BB", "VatHeader : " + VatHeader);
			Log.d("BB", "NetHeader : " + NetHeader);
			Log.d("BB", "TotalAfterDisc : " + TotalAfterDisc);

			VatTotal= Calculate_Vat(context,TotalAfterDisc,"1");
			VatTotal = RBS.CRound(context, VatTotal, 2);
			Log.d("BB", "VatTotal : " + VatTotal);
			
			CreditLimit=NetAmount_NON_VAT;

			// The final values go into the static Order fields that UpdateHeader writes.
			// Order.VatTotal receives VatHeader and Order.CreditLimit receives the non-VAT net.
			Order.TotalBeforeDisc=TotalBeforeDisc;
			Order.TotalAfterDisc=TotalAfterDisc;
			Order.VatTotal=VatHeader;
			Order.NetTotal=NetHeader;
			Order.CreditLimit=CreditLimit;
			Order.TotalAfterDiscOfTax=TotalAfterDiscOfTax;
			Order.NetTotalOfTax=NetHeaderOfTax;
			
			Log.i("BB", "Order.NetTotalOfTax : " + Order.NetTotalOfTax);

			Result=DBAdapter.UpdateHeader(context);
		}
		catch(Exception e)
        {
        	Function.Msg(context, "BB", "OrderLogic.Update_OrderHeaderTotal : " + e.toString());
        	Log.e("BB", "OrderLogic.Update_OrderHeaderTotal : " +e.toString());
            e.printStackTrace();
            Result=false;
        }
        return Result;
	}

	/**
	 * Computes how much credit the current customer has left after this order and flags it when
	 * the result is negative. The figures are written through UpdateOrderCredit.
	 */
	public static boolean Update_CreditLimit(Context context) {
		Double CreditBalance;
		Double SumNetTotal;
		Double CreditLimit;
		Short OverCredit=0;
		Boolean Result=false;
		
		try{
			// Cash customers, PayType CA in any case, get all credit figures zero and are never
			// flagged. A null PayType throws here and returns false.
			if ("CA".equals(Customer.PayType.toUpperCase())){
				CreditBalance=0.00;
				SumNetTotal=0.00;
				CreditLimit=0.00;
			}
			else{
				CreditBalance=Customer.Balance;
				SumNetTotal=Order.GetHeaderNetTotal(context,Order.OrderNo);
				// Remaining credit is the balance minus the order's stored net total. Balance 5000
				// and net 5200 give −200, which sets OverCredit to 1; exactly 0 is not over.
				CreditLimit=CreditBalance-SumNetTotal;
				if (CreditLimit<0){
					OverCredit=1;
				}
			}
			Order.CreditBalance=CreditBalance;
			Order.SumNetTotal=SumNetTotal;
			Order.OverCreditAmt=CreditLimit;
			Order.OverCredit=OverCredit.doubleValue();
	        
			// UpdateOrderCredit takes only a context and writes the four Order fields set above.
			Result=DBAdapter.UpdateOrderCredit(context);
		}
		catch(Exception e)
		{
			Function.Msg(context, "ERROR", "ERROR UpdateCreditLimit(OrderLogic)" + e.toString());
			Log.e("ERROR", "UpdateCreditLimit(OrderLogic): " + e.toString());
			e.printStackTrace();
			Result=false;
		}
		return Result;
	}
	
	/**
	 * Writes the current position through DBAdapter.UpdatePosition; an exception becomes a message
	 * and false.
	 */
	public static boolean UpdateGPS(Context context) {
		Boolean Result=false;
		try{
			Result=DBAdapter.UpdatePosition(context);
		}
		catch(Exception e)
		{
			Function.Msg(context, "ERROR", "ERROR Update_UpdateGPS(OrderLogic)" + e.toString());
			Log.e("ERROR", "Update_UpdateGPS(OrderLogic): " + e.toString());
			e.printStackTrace();
			Result=false;
		}
		return Result;
	}
	
	/**
	 * Flags an order whose free-of-charge amount is strictly greater than its amount, both read
	 * from the database for Order.OrderNo. Equal amounts and any exception give false.
	 */
	public static boolean Check_OverFOCAmount(Context context) {
		Boolean OverFOCAmount;
		try{
			Double FOCAmount=Order.GetFOCAmount(context,Order.OrderNo);
			Double Amount=Order.GetAmount(context,Order.OrderNo);
			
			if (FOCAmount>Amount){
				OverFOCAmount=true;
			}
			else{
				OverFOCAmount=false;
			}
		}
		catch(Exception e)
        {
        	Function.Msg(context, "ERROR", "ERROR Check_OverFOCAmount(OrderLogic)" + e.toString());
        	Log.e("ERROR", "Check_OverFOCAmount(OrderLogic): " + e.toString());
            e.printStackTrace();
            OverFOCAmount=false;
        }
		return OverFOCAmount;
	}
	
	public static Boolean ReRunning_Seq(Context context,String iOrderNo) {
		Boolean Result=false;
		return Result;
	}
	
	/**
	 * Reports whether an order's header total and the sum of its detail lines disagree by more
	 * than a small tolerance. Which totals are compared depends on SysConf.VATTYPE.
	 */
	public static Boolean Invalid_Order(Context context,String iOrderNo){
		Boolean Invalid=false;
		Boolean IV_TotalAmt=false;
		Double Header_TotalAmt=0.00;
		Double Detail_TotalAmt=0.00;
		Double Detail_NetAmount=0.00;
		Double Header_NetTotal=0.00;
		Double Detail_BillDiscount=0.00;
		Double Header_BillDiscount=0.00;
		
		try{
			// IV compares the header net total with the IV detail net, and EV compares the header
			// total after discount with the EV detail net. Any other VATTYPE uses the IV readings
			// and leaves the bill discount at 0.
			if ("IV".equals(SysConf.VATTYPE.toUpperCase())){//IV
				Header_NetTotal=Order.GetHeaderNetTotal(context,iOrderNo);
				Header_BillDiscount=Order.Get_Header_BillDiscount(context,iOrderNo);
				Detail_NetAmount=Order.GetDetailNetAmount_IV(context,iOrderNo);
			}
			else if ("EV".equals(SysConf.VATTYPE.toUpperCase())){//EV
				Header_NetTotal=Order.GetHeaderTotalAfterDisc(context,iOrderNo);
				Header_BillDiscount=Order.Get_Header_BillDiscount(context,iOrderNo);
				Detail_NetAmount=Order.GetDetailNetAmount_EV(context,iOrderNo);
			}
			else{
				Header_NetTotal=Order.GetHeaderNetTotal(context,iOrderNo);
				Detail_NetAmount=Order.GetDetailNetAmount_IV(context,iOrderNo);
			}
			
			Double dt1=NumberFormat.format(Header_NetTotal,2);
			Double dt2=NumberFormat.format(Detail_NetAmount,2);
			
			if (dt1!=dt2){
				// The gap is measured after adding back the header bill discount and rounding both
				// sides to two places. Only a gap above 0.02 marks the order invalid: header
				// 930.00 plus 70.00 against a detail of 1000.01 passes, against 1000.05 it fails.
				Double DiffAmt=NumberFormat.format(Header_NetTotal+Header_BillDiscount,2)-NumberFormat.format(Detail_NetAmount,2);
				if (Math.abs(DiffAmt)>0.02){
					Invalid=true;
				}
			}
			
		}
		catch(Exception e)
        {
        	// An error reports and returns false, which looks the same as a valid order.
        	Function.Msg(context, "ERROR", "ERROR Invalid_Order(OrderLogic)" + e.toString());
        	Log.e("ERROR", "Invalid_Order(OrderLogic): " + e.toString());
            e.printStackTrace();
            Invalid=false;
        }
		return Invalid;
	}
	
	/**
	 * Cleans up a header with no detail lines. If it holds the latest number of its series, it is
	 * deleted and the counter rolled back; case deposits are cancelled either way. Documents with
	 * lines are left alone.
	 */
	public static Boolean Check_OrderHeader(Context context,String iOrderNo){
		Boolean Result=false;
		Boolean lastOrder=false;
		try{
			// Routing uses the type prefix loaded in Order.OrderType, so the header must be in
			// Order before this call; a null OrderType throws and returns false.
			if (Order.OrderType.startsWith("OB")){
				if (!Order.HasDetail(context, iOrderNo)){
					// Only the latest pre-order number is deleted and handed back.
					// GetLastPreOrderNoBySales fills Sales.CurrentPreOrderNo, which then replaces
					// the stored counter, and an older empty pre-order keeps its header.
					if (iOrderNo.equals(Sales.PreOrderNo)){
						lastOrder=true;
						DBAdapter.DeleteDetail(iOrderNo);
						DBAdapter.DeleteHeader(iOrderNo);
						if (Customer.OneTime==1){
							DBAdapter.DeleteOneTime(iOrderNo);
						}
						Sales.GetLastPreOrderNoBySales(context);
						DBAdapter.UpdatePreOrderNoBySales(context, Sales.SalesNo, Sales.CurrentPreOrderNo);
					}
					// Linked case deposits are cancelled for every empty document; lastOrder
					// decides between deleting them and marking them C.
					Cancel_CaseInsurance(context,lastOrder,iOrderNo);
					Cancel_CaseRefund(context,lastOrder,iOrderNo);
				}
			}
			else{// VS
				// For VS headers the counter depends on the customer's PayType: CR uses the
				// temporary-invoice number and anything else the order number, matching New_TmpInv
				// and New_Order.
				if ("CR".equals(Customer.PayType.toUpperCase())){
					if (!Order.HasDetail(context, iOrderNo)){//No Detail
						if (iOrderNo.equals(Sales.TempInvNo)){
							lastOrder=true;
							DBAdapter.DeleteDetail(iOrderNo);
							DBAdapter.DeleteHeader(iOrderNo);
							if (Customer.OneTime==1){
								DBAdapter.DeleteOneTime(iOrderNo);
							}
							Sales.GetLastTempInvNoBySales(context);
							DBAdapter.UpdateTempInvNoBySales(context, Sales.SalesNo, Sales.CurrentTempInvNo);
						}
						Cancel_CaseInsurance(context,lastOrder,iOrderNo);
						Cancel_CaseRefund(context,lastOrder,iOrderNo);
					}
				}
				else {
					if (!Order.HasDetail(context, iOrderNo)){
						if (iOrderNo.equals(Sales.OrderNo)){
							lastOrder=true;
							DBAdapter.DeleteDetail(iOrderNo);
							DBAdapter.DeleteHeader(iOrderNo);
							if (Customer.OneTime==1){
								DBAdapter.DeleteOneTime(iOrderNo);
							}
							Sales.GetLastOrderNoBySales(context);
							DBAdapter.UpdateOrderNoBySales(context, Sales.SalesNo, Sales.CurrentOrderNo);
						}
						
						Cancel_CaseInsurance(context,lastOrder,iOrderNo);
						Cancel_CaseRefund(context,lastOrder,iOrderNo);
					}
				}
			}
			// Documents that have detail lines are not touched and still return true.
			Result=true;
		}
		catch(Exception e)
        {
        	Function.Msg(context, "ERROR", "ERROR Check_OrderHeader(OrderLogic)" + e.toString());
        	Log.e("ERROR", "Check_OrderHeader(OrderLogic): " + e.toString());
            e.printStackTrace();
            Result=false;
        }
		return Result;
	}
	
	/**
	 * Reverses the case-insurance deposit linked to a document, if any. The stock moves are always
	 * undone; the deposit is deleted for the latest document, or kept with status C otherwise.
	 */
	public static void Cancel_CaseInsurance(Context context,Boolean IsLastOrder,String iOrderNo)
	{
		try{
			String CaseInsuranceNo=Order.GetCaseInsuranceNo(context,iOrderNo);
			// Refreshes the last case-insurance number held by CaseTrans before any change is
			// made.
			CaseTrans.GetLastCaseInsuranceNo(context);
			//Cancel Case น้ำประกัน
			if (!"".equals(CaseInsuranceNo)){
				// An empty case number means no deposit is linked, and nothing happens.
				if (IsLastOrder)
				{
					Return_CaseInsurance_Stock(context,CaseInsuranceNo);
					
					DBAdapter.DeleteCaseInsuranceDetail(CaseInsuranceNo);
					DBAdapter.DeleteCaseInsuranceHeader(CaseInsuranceNo);
				}
				else
				{
					Return_CaseInsurance_Stock(context,CaseInsuranceNo);
					
					DBAdapter.UpdateCaseInsuranceHeaderStatus(context,CaseInsuranceNo,"C");
				}
			}
		}
		catch(Exception e)
        {
        	// Errors are shown and logged but not returned, so the calling cancel continues with
        	// its remaining steps.
        	Function.Msg(context, "ERROR", "ERROR CancelCaseInsurance(OrderLogic)" + e.toString());
        	Log.e("ERROR", "CancelCaseInsurance(OrderLogic): " + e.toString());
            e.printStackTrace();
        }
	}
	
	/**
	 * Mirror of Cancel_CaseInsurance for refund cases, using the refund number,
	 * Return_CaseRefund_Stock and the refund tables.
	 */
	public static void Cancel_CaseRefund(Context context,Boolean IsLastOrder,String iOrderNo)
	{
		try{
			String CaseRefundNo=Order.GetCaseRefundNo(context,iOrderNo);
			CaseTrans.GetLastCaseRefundNo(context);
			//Cancel Case น้ำ Refund
			if (!"".equals(CaseRefundNo)){
				if (IsLastOrder)
				{
					Return_CaseRefund_Stock(context,CaseRefundNo);
					
					DBAdapter.DeleteCaseRefundDetail(CaseRefundNo);
					DBAdapter.DeleteCaseRefundHeader(CaseRefundNo);
				}
				else
				{
					Return_CaseRefund_Stock(context,CaseRefundNo);
					
					DBAdapter.UpdateCaseRefundHeaderStatus(context,CaseRefundNo,"C");
				}
			}
		}
		catch(Exception e)
        {
        	Function.Msg(context, "ERROR", "ERROR Cancel_CaseRefund(OrderLogic)" + e.toString());
        	Log.e("ERROR", "Cancel_CaseRefund(OrderLogic): " + e.toString());
            e.printStackTrace();
        }
	}
	
	/**
	 * Undoes the stock moves of a case-insurance document row by row, adjusting the van stock and
	 * the customer's case stock by each row's CaseQty.
	 */
	public static Boolean Return_CaseInsurance_Stock(Context context,String iCaseNo)
	{
		Cursor dsDetail=null;
		Integer CaseQty;
		Boolean AddStock=false;
    	String ItemCode="";
    	Boolean Result=false;
    	try{
			//Return CaseInsurance  Detail to StockOnVan
    		dsDetail=DBAdapter.SelectCaseInsuranceDetail(iCaseNo);
			dsDetail.moveToFirst();
			
			if ((dsDetail.getCount() > 0)&&(dsDetail.moveToFirst()))
            {
                do {
                	ItemCode = dsDetail.getString(dsDetail.getColumnIndex("ItemCode"));
                	CaseQty = dsDetail.getInt(dsDetail.getColumnIndex("CaseQty"));
                	// Loads the product so that Products.SKU.OnhandQty holds this item's quantity
                	// for UpdateStockOnVan, so it must precede that call for each row.
                	Products.GetProductSKU(context,ItemCode);
                	//Return Product Qty to StockOnVan
                	AddStock=true;
        			// AddStock is true for the van and false for the customer's case stock, the
        			// reverse of Return_CaseRefund_Stock.
        			Result=DBAdapter.UpdateStockOnVan(context,AddStock,Sales.VanNo,ItemCode,Products.SKU.OnhandQty,CaseQty);
                	//Return Product Qty to CustomerStock
                	AddStock=false;
        			// Result keeps only the last call's outcome, so an empty case returns false.
        			Result=DBAdapter.UpdateCaseStock(context,AddStock,Customer.CustNo,ItemCode,CaseQty);
                }while(dsDetail.moveToNext());
            }
    	}
    	catch(Exception e)
        {
        	Function.Msg(context, "ERROR", "ERROR ReturnCaseInsuranceStock(OrderLogic)" + e.toString());
        	Log.e("ERROR", "ReturnCaseInsuranceStock(OrderLogic): " + e.toString());
            e.printStackTrace();
            Result=false;
        }
    	finally{
    		if (dsDetail != null) {
    			dsDetail.close();
    		}
    	}
    	return Result;
	}
	
	/**
	 * Mirror of Return_CaseInsurance_Stock with the AddStock flags swapped: false for the van and
	 * true for the customer's case stock.
	 */
	public static Boolean Return_CaseRefund_Stock(Context context,String iCaseNo)
	{
		Cursor dsDetail=null;
		Integer CaseQty;
		Boolean AddStock=false;
    	String ItemCode="";
    	Boolean Result=false;
    	try{
			//Return CaseRefund Detail to StockOnVan
    		dsDetail=DBAdapter.SelectCaseRefundDetail(iCaseNo);
			dsDetail.moveToFirst();
			
			if ((dsDetail.getCount() > 0)&&(dsDetail.moveToFirst()))
            {
                do {
                	ItemCode = dsDetail.getString(dsDetail.getColumnIndex("ItemCode"));
                	CaseQty = dsDetail.getInt(dsDetail.getColumnIndex("CaseQty"));
                	Products.GetProductSKU(context,ItemCode);
                	//Return Product Qty to StockOnVan
                	AddStock=false;
        			Result=DBAdapter.UpdateStockOnVan(context,AddStock,Sales.VanNo,ItemCode,Products.SKU.OnhandQty,CaseQty);
                	//Return Product Qty to CustomerStock
                	AddStock=true;
        			Result=DBAdapter.UpdateCaseStock(context,AddStock,Customer.CustNo,ItemCode,CaseQty);
                }while(dsDetail.moveToNext());
            }
    	}
    	catch(Exception e)
        {
        	Function.Msg(context, "ERROR", "ERROR Return_CaseRefund_Stock(OrderLogic)" + e.toString());
        	Log.e("ERROR", "Return_CaseRefund_Stock(OrderLogic): " + e.toString());
            e.printStackTrace();
            Result=false;
        }
    	finally{
    		if (dsDetail != null) {
    			dsDetail.close();
    		}
    	}
    	return Result;
	}
	
	/**
	 * Cancels a temporary invoice according to its status. An unposted one is deleted if it is the
	 * latest number, otherwise marked C. A posted one has stock, payments, credit and outstanding
	 * reversed. Any other status only shows an alert.
	 */
	public static Boolean Cancel_TempInv(Context context,String iOrderNo,String iOrderStatus) {
		Boolean Result=false;
		Boolean lastOrder=false;
		try{
			// Status N, in any case, is unposted. The latest number, equal to Sales.TempInvNo, is
			// deleted and the counter rolled back so the number is reused. An older one is kept
			// with status C and its payments marked C. Stock returns to the van only when detail
			// lines exist.
			if ("N".equals(iOrderStatus.toUpperCase()))
			{
				if (Order.HasDetail(context, iOrderNo))
				{
					if (iOrderNo.equals(Sales.TempInvNo)){
						lastOrder=true;
						// Stock is returned before the detail rows are deleted, because
						// Return_Stock reads those rows.
						Return_Stock(context,iOrderNo);
						if (Customer.OneTime==1){
							DBAdapter.DeleteOneTime(iOrderNo);
						}
						
						DBAdapter.DeleteDetail(iOrderNo);
						DBAdapter.DeleteHeader(iOrderNo);
						Sales.GetLastTempInvNoBySales(context);
						DBAdapter.UpdateTempInvNoBySales(context, Sales.SalesNo, Sales.CurrentTempInvNo);
					}
					else{
						Return_Stock(context,iOrderNo);
						if (Customer.OneTime==1){
							DBAdapter.DeleteOneTime(iOrderNo);
						}
						// Payments linked to the document are marked C rather than deleted, and
						// the document keeps its rows.
						Update_OutStandingAndPaymentStatus(context,iOrderNo);
						DBAdapter.UpdateOrderStatus(context,iOrderNo,"C");
					}
				}
				else{
					if (iOrderNo.equals(Sales.TempInvNo)){
						lastOrder=true;
						DBAdapter.DeleteDetail(iOrderNo);
						DBAdapter.DeleteHeader(iOrderNo);
						Sales.GetLastTempInvNoBySales(context);
						DBAdapter.UpdateTempInvNoBySales(context, Sales.SalesNo, Sales.CurrentTempInvNo);
					}
					else{
						if (Customer.OneTime==1){
							DBAdapter.DeleteOneTime(iOrderNo);
						}
						Update_OutStandingAndPaymentStatus(context,iOrderNo);
						DBAdapter.UpdateOrderStatus(context,iOrderNo,"C");
					}
				}
				
				Cancel_CaseInsurance(context,lastOrder,iOrderNo);
				Cancel_CaseRefund(context,lastOrder,iOrderNo);
			}
			else if ("P".equals(Order.OrderStatus.toUpperCase()))
			{
				Return_Stock(context,iOrderNo);
				Update_OutStandingAndPaymentStatus(context,iOrderNo);
				// Credit is restored with the true flag, the reverse of Update_Status_P's false:
				// for VS documents only when the customer is CR, for OB documents always, each by
				// Order.NetTotal.
				if (Order.OrderType.startsWith("VS")){
					if (Customer.PayType.toUpperCase().equals("CR")){
						Log.i("BB", "VS CR : Update_CreditBalance");
						result=Customer.Update_CreditBalance(context,Customer.CustNo,Order.NetTotal,true);
					}
				}
				else{
					Log.i("BB", "OB : Update_CreditBalance");
					result=Customer.Update_CreditBalance(context,Customer.CustNo,Order.NetTotal,true);
				}
				DBAdapter.UpdateOrderStatus(context,iOrderNo,"C");
				DBAdapter.DeleteOutStanding(iOrderNo);
				
				// A posted document is not the reusable latest number here, so case deposits are
				// marked C rather than deleted.
				lastOrder=false;
				Cancel_CaseInsurance(context,lastOrder,iOrderNo);
				Cancel_CaseRefund(context,lastOrder,iOrderNo);
			}
			else
			{
				// Other statuses only show an alert, and Result still becomes true below.
				DialogClass.alertbox("Can not cancel this document.!!!", 
						"ไม่สามารถยกเลิกเอกสารได้.!!!", context);
			}
			Result=true;
		}
		catch(Exception e)
        {
        	Function.Msg(context, "ERROR", "ERROR Cancel_TempInv(OrderLogic)" + e.toString());
        	Log.e("ERROR", "Cancel_TempInv(OrderLogic): " + e.toString());
            e.printStackTrace();
            Result=false;
        }
		
		// Reloads the salesperson after every outcome, including a caught exception, so the Sales
		// counters reflect any rollback above.
		Sales.GetSales(context, Sales.SalesNo);
		return Result;
	}
	
	/**
	 * Same branches as Cancel_TempInv, keyed on Sales.OrderNo and rolling back the order counter.
	 */
	public static Boolean Cancel_Order(Context context,String iOrderNo,String iOrderStatus) {
		Boolean lastOrder=false;
		Boolean Result=false;
		try{
			if ("N".equals(iOrderStatus.toUpperCase()))
			{
				if (Order.HasDetail(context, iOrderNo))
				{
					// Only the latest order number is deleted and reused; older orders are kept
					// with status C.
					if (iOrderNo.equals(Sales.OrderNo)){
						lastOrder=true;
						Return_Stock(context,iOrderNo);
						if (Customer.OneTime==1){
							DBAdapter.DeleteOneTime(iOrderNo);
						}
						
						DBAdapter.DeleteDetail(iOrderNo);
						DBAdapter.DeleteHeader(iOrderNo);
						Sales.GetLastOrderNoBySales(context);
						DBAdapter.UpdateOrderNoBySales(context, Sales.SalesNo, Sales.CurrentOrderNo);
					}
					else{
						Return_Stock(context,iOrderNo);
						if (Customer.OneTime==1){
							DBAdapter.DeleteOneTime(iOrderNo);
						}
						Update_OutStandingAndPaymentStatus(context,iOrderNo);
						DBAdapter.UpdateOrderStatus(context,iOrderNo,"C");
					}
				}
				else{
					if (iOrderNo.equals(Sales.OrderNo)){
						lastOrder=true;
						DBAdapter.DeleteDetail(iOrderNo);
						DBAdapter.DeleteHeader(iOrderNo);
						Sales.GetLastOrderNoBySales(context);
						DBAdapter.UpdateOrderNoBySales(context, Sales.SalesNo, Sales.CurrentOrderNo);
					}
					else{
						if (Customer.OneTime==1){
							DBAdapter.DeleteOneTime(iOrderNo);
						}
						Update_OutStandingAndPaymentStatus(context,iOrderNo);
						DBAdapter.UpdateOrderStatus(context,iOrderNo,"C");
					}
				}
				
				Cancel_CaseInsurance(context,lastOrder,iOrderNo);
				Cancel_CaseRefund(context,lastOrder,iOrderNo);
			}
			else if ("P".equals(Order.OrderStatus.toUpperCase()))
			{
				Return_Stock(context,iOrderNo);
				Update_OutStandingAndPaymentStatus(context,iOrderNo);
				if (Order.OrderType.startsWith("VS")){
					if (Customer.PayType.toUpperCase().equals("CR")){
						Log.i("BB", "VS CR : Update_CreditBalance");
						result=Customer.Update_CreditBalance(context,Customer.CustNo,Order.NetTotal,true);
					}
				}
				else{
					Log.i("BB", "OB : Update_CreditBalance");
					result=Customer.Update_CreditBalance(context,Customer.CustNo,Order.NetTotal,true);
				}
				DBAdapter.UpdateOrderStatus(context,iOrderNo,"C");
				DBAdapter.DeleteOutStanding(iOrderNo);
				
				lastOrder=false;
				Cancel_CaseInsurance(context,lastOrder,iOrderNo);
				Cancel_CaseRefund(context,lastOrder,iOrderNo);
			}
			else
			{
				DialogClass.alertbox("Can not cancel this document.!!!", "ไม่สามารถยกเลิกเอกสารได้.!!!", context);
			}
			Result=true;
		}
		catch(Exception e)
        {
        	Function.Msg(context, "ERROR", "ERROR Cancel_Order(OrderLogic)" + e.toString());
        	Log.e("ERROR", "Cancel_Order(OrderLogic): " + e.toString());
            e.printStackTrace();
            Result=false;
        }
		
		Sales.GetSales(context, Sales.SalesNo);
		return Result;
	}
	
	/**
	 * Same branches keyed on Sales.PreOrderNo and the pre-order counter. Its posted branch
	 * reverses payments, credit and outstanding but makes no Return_Stock call.
	 */
	public static Boolean Cancel_PreOrder(Context context,String iOrderNo,String iOrderStatus) {
		Boolean lastOrder=false;
		Boolean Result=false;
		try{
			if ("N".equals(iOrderStatus.toUpperCase()))
			{
				if (Order.HasDetail(context, iOrderNo))
				{
					if (iOrderNo.equals(Sales.PreOrderNo)){
						lastOrder=true;
						Return_Stock(context,iOrderNo);
						if (Customer.OneTime==1){
							DBAdapter.DeleteOneTime(iOrderNo);
						}
						
						DBAdapter.DeleteDetail(iOrderNo);
						DBAdapter.DeleteHeader(iOrderNo);
						Sales.GetLastPreOrderNoBySales(context);
						DBAdapter.UpdatePreOrderNoBySales(context, Sales.SalesNo, Sales.CurrentPreOrderNo);
					}
					else{
						Return_Stock(context,iOrderNo);
						if (Customer.OneTime==1){
							DBAdapter.DeleteOneTime(iOrderNo);
						}
						Update_OutStandingAndPaymentStatus(context,iOrderNo);
						DBAdapter.UpdateOrderStatus(context,iOrderNo,"C");
					}
				}
				else{
					if (iOrderNo.equals(Sales.PreOrderNo)){
						lastOrder=true;
						DBAdapter.DeleteDetail(iOrderNo);
						DBAdapter.DeleteHeader(iOrderNo);
						Sales.GetLastPreOrderNoBySales(context);
						DBAdapter.UpdatePreOrderNoBySales(context, Sales.SalesNo, Sales.CurrentPreOrderNo);
					}
					else{
						if (Customer.OneTime==1){
							DBAdapter.DeleteOneTime(iOrderNo);
						}
						Update_OutStandingAndPaymentStatus(context,iOrderNo);
						DBAdapter.UpdateOrderStatus(context,iOrderNo,"C");
					}
				}
				
				Cancel_CaseInsurance(context,lastOrder,iOrderNo);
				Cancel_CaseRefund(context,lastOrder,iOrderNo);
			}
			else if ("P".equals(Order.OrderStatus.toUpperCase()))
			{
				Update_OutStandingAndPaymentStatus(context,iOrderNo);
				if (Order.OrderType.startsWith("VS")){
					if (Customer.PayType.toUpperCase().equals("CR")){
						Log.i("BB", "VS CR : Update_CreditBalance");
						result=Customer.Update_CreditBalance(context,Customer.CustNo,Order.NetTotal,true);
					}
				}
				else{
					Log.i("BB", "OB : Update_CreditBalance");
					result=Customer.Update_CreditBalance(context,Customer.CustNo,Order.NetTotal,true);
				}
				DBAdapter.UpdateOrderStatus(context,iOrderNo,"C");
				DBAdapter.DeleteOutStanding(iOrderNo);
				
				lastOrder=false;
				Cancel_CaseInsurance(context,lastOrder,iOrderNo);
				Cancel_CaseRefund(context,lastOrder,iOrderNo);
			}
			else
			{
				DialogClass.alertbox("Can not cancel this document.!!!", "ไม่สามารถยกเลิกเอกสารได้.!!!", context);
			}
			Result=true;
		}
		catch(Exception e)
        {
        	Function.Msg(context, "ERROR", "ERROR Cancel_PreOrder(OrderLogic)" + e.toString());
        	Log.e("ERROR", "Cancel_PreOrder(OrderLogic): " + e.toString());
            e.printStackTrace();
            Result=false;
        }
		
		Sales.GetSales(context, Sales.SalesNo);
		return Result;
	}
	
	/**
	 * Cancels a requisition. No stock, payment or credit is involved; only the requisition rows
	 * and the salesperson's requisition counter change.
	 */
	public static Boolean Cancel_req(Context context,String iReqNo,String iReqStatus) {
		Boolean lastReq=false;
		Boolean Result=false;
		try{
			// An unposted requisition holding the latest number is deleted and the counter rolled
			// back, whether or not it has lines; an older one is marked C.
			if ("N".equals(iReqStatus.toUpperCase()))
			{
				if (Req.HasDetail(context, iReqNo))
				{
					if (iReqNo.equals(Sales.ReqNo)){
						lastReq=true;
						DBAdapter.DeleteReqDetail(iReqNo);
						DBAdapter.DeleteReqHeader(iReqNo);
						Sales.GetLastReqNoBySales(context);
						DBAdapter.UpdateReqNoBySales(context, Sales.SalesNo, Sales.CurrentRequestNo);
					}
					else{
						DBAdapter.UpdateReqStatus(context,iReqNo,"C");
					}
				}
				else{
					if (iReqNo.equals(Sales.ReqNo)){
						DBAdapter.DeleteReqDetail(iReqNo);
						DBAdapter.DeleteReqHeader(iReqNo);
						Sales.GetLastReqNoBySales(context);
						DBAdapter.UpdateReqNoBySales(context, Sales.SalesNo, Sales.CurrentRequestNo);
					}
					else{
						DBAdapter.UpdateReqStatus(context,iReqNo,"C");
					}
				}
			}
			else if ("P".equals(iReqStatus.toUpperCase()))
			{
				DBAdapter.UpdateReqStatus(context,iReqNo,"C");
			}
			else
			{
				DialogClass.alertbox("Can not cancel this document.!!!", "ไม่สามารถยกเลิกเอกสารได้.!!!", context);
			}
			Result=true;
		}
		catch(Exception e)
        {
        	Function.Msg(context, "ERROR", "ERROR Cancel_Req(OrderLogic)" + e.toString());
        	Log.e("ERROR", "Cancel_Req(OrderLogic): " + e.toString());
            e.printStackTrace();
            Result=false;
        }
		Sales.GetSales(context, Sales.SalesNo);
		return Result;
	}
	
	/**
	 * Puts every detail line's OrderQty back onto the current van's stock record.
	 */
	public static Boolean Return_Stock(Context context,String iOrderNo)
	{
		Cursor dsDetail=null;
		Integer PackSize,OrderQty;
    	String ItemCode="";
    	Boolean Result=false;
    	try{
			//Return Order  Detail to StockOnVan
    		dsDetail=DBAdapter.SelectDetail(iOrderNo);
			dsDetail.moveToFirst();
			
			if ((dsDetail.getCount() > 0)&&(dsDetail.moveToFirst()))
            {
                do {
                	ItemCode = dsDetail.getString(dsDetail.getColumnIndex("ItemCode"));
                	PackSize = dsDetail.getInt(dsDetail.getColumnIndex("PackSize"));
                	OrderQty = dsDetail.getInt(dsDetail.getColumnIndex("OrderQty"));
                	
                	// Get_StockOnVan fills StockOnVan.StockOnVanRecord for this van and item; the
                	// quantities are raised and Save_StockOnVan writes the record back. Example:
                	// on-hand 40 and BF 40 with an OrderQty of 12 become 52 and 52.
                	StockOnVan.Get_StockOnVan(context,Sales.VanNo,ItemCode);
                	StockOnVan.StockOnVanRecord.VanNo=Sales.VanNo;
                	StockOnVan.StockOnVanRecord.ItemCode=ItemCode;
                	StockOnVan.StockOnVanRecord.PackSize=PackSize;
                	StockOnVan.StockOnVanRecord.OnhandQty=StockOnVan.StockOnVanRecord.OnhandQty+OrderQty;
                	StockOnVan.StockOnVanRecord.BFQty=StockOnVan.StockOnVanRecord.BFQty+OrderQty;
                	
                	// Result reflects the last row only, so a document without lines returns
                	// false.
                	Result=DBAdapter.Save_StockOnVan(context);
                }while(dsDetail.moveToNext());
            }
    	}
    	catch(Exception e)
        {
        	Function.Msg(context, "ERROR", "ERROR ReturnStock(OrderLogic)" + e.toString());
        	Log.e("ERROR", "ReturnStock(OrderLogic): " + e.toString());
            e.printStackTrace();
            Result=false;
        }
    	finally{
    		if (dsDetail != null) {
    			dsDetail.close();
    		}
    	}
    	return Result;
	}

	/**
	 * Fully removes an invoice's payments. For non-cash customers the remaining balance from
	 * Payment.GetBalance is first given back to credit with the true flag. Then each linked
	 * payment's detail and header are deleted, and finally the outstanding record. The result is
	 * the outstanding deletion's outcome.
	 */
	public static Boolean Update_OutStandingAndPayment(Context context,String iOrderNo) {
		Boolean Result=false;
		Cursor dsDetail=null;
		
		try{
			if (!"CA".equals(Customer.PayType.toUpperCase())){
				//Return Balance
	        	Double Balance=Payment.GetBalance(context, iOrderNo);
	        	DBAdapter.UpdateCreditBalance(context,Customer.CustNo,Balance,true);
			}
			
        	//Delete Payment
        	dsDetail=DBAdapter.SelectPaymentByInv(iOrderNo);
        	dsDetail.moveToFirst();
        	
        	if ((dsDetail.getCount() > 0)&&(dsDetail.moveToFirst()))
            {
                do {
                	String PaymentNo=dsDetail.getString(dsDetail.getColumnIndex("PaymentNo"));
                	String PaymentType=dsDetail.getString(dsDetail.getColumnIndex("PaymentType"));
                	Double PaymentAmt=dsDetail.getDouble(dsDetail.getColumnIndex("PaymentAmt"));
                	
                	if(DBAdapter.CountPaymentDetail(context,PaymentNo)){
                		DBAdapter.DeletePaymentDetail(PaymentNo);
                    	DBAdapter.DeletePaymentHeader(PaymentNo);
                	}
                	else{
                		DBAdapter.DeletePaymentDetail(PaymentNo);
                    	DBAdapter.DeletePaymentHeader(PaymentNo);
                	}
                }while(dsDetail.moveToNext());
            }
        	
        	Result=DBAdapter.DeleteOutStanding(iOrderNo);
		}
		catch(Exception e)
        {
        	Function.Msg(context, "ERROR", "ERROR UpdateOutStanding(OrderLogic)" + e.toString());
        	Log.e("ERROR", "UpdateOutStanding(OrderLogic): " + e.toString());
            e.printStackTrace();
            Result=false;
        }
		finally{
			if (dsDetail != null) {
				dsDetail.close();
			}
		}
		return Result;
	}
	
	/**
	 * Marks each payment linked to the invoice C instead of deleting it, leaving credit and
	 * outstanding records alone; the unposted cancel branches use it. Result holds the last
	 * payment update, or false when there are none.
	 */
	public static Boolean Update_OutStandingAndPaymentStatus(Context context,String iOrderNo) {
		Boolean Result=false;
		
		try{
        	Cursor dsDetail=DBAdapter.SelectPaymentByInv(iOrderNo);
        	
        	if ((dsDetail.getCount() > 0)&&(dsDetail.moveToFirst()))
            {
                do {
                	String PaymentNo=dsDetail.getString(dsDetail.getColumnIndex("PaymentNo"));
                	String PaymentType=dsDetail.getString(dsDetail.getColumnIndex("PaymentType"));
                	Double PaymentAmt=dsDetail.getDouble(dsDetail.getColumnIndex("PaymentAmt"));
                	
                	Result=DBAdapter.UpdatePaymentStatus(context,PaymentNo,"C");
                }while(dsDetail.moveToNext());
            }
        	dsDetail.close();
		}
		catch(Exception e)
        {
        	Function.Msg(context, "ERROR", "ERROR Update_OutStandingAndPaymentStatus(OrderLogic)" + e.toString());
        	Log.e("ERROR", "Update_OutStandingAndPaymentStatus(OrderLogic): " + e.toString());
            e.printStackTrace();
            Result=false;
        }
		return Result;
	}
	
	/**
	 * Performs the same steps as Update_OutStandingAndPayment: the credit give-back for non-cash
	 * customers, payment deletion and outstanding deletion.
	 */
	public static Boolean Update_OutStandingAndPaymentForPaymentView(Context context,String iOrderNo) {
		Boolean Result=false;
		Cursor dsDetail=null;
		
		try{
			if (!"CA".equals(Customer.PayType.toUpperCase())){
				//Return Balance
	        	Double Balance=Payment.GetBalance(context, iOrderNo);
	        	DBAdapter.UpdateCreditBalance(context,Customer.CustNo,Balance,true);
			}
			
        	//Delete Payment
        	dsDetail=DBAdapter.SelectPaymentByInv(iOrderNo);
        	dsDetail.moveToFirst();
        	
        	if ((dsDetail.getCount() > 0)&&(dsDetail.moveToFirst()))
            {
                do {
                	String PaymentNo=dsDetail.getString(dsDetail.getColumnIndex("PaymentNo"));
                	String PaymentType=dsDetail.getString(dsDetail.getColumnIndex("PaymentType"));
                	Double PaymentAmt=dsDetail.getDouble(dsDetail.getColumnIndex("PaymentAmt"));
                	
                	if(DBAdapter.CountPaymentDetail(context,PaymentNo)){
                		DBAdapter.DeletePaymentDetail(PaymentNo);
                    	DBAdapter.DeletePaymentHeader(PaymentNo);
                	}
                	else{
                		DBAdapter.DeletePaymentDetail(PaymentNo);
                    	DBAdapter.DeletePaymentHeader(PaymentNo);
                	}
                }while(dsDetail.moveToNext());
            }
        	
        	Result=DBAdapter.DeleteOutStanding(iOrderNo);
		}
		catch(Exception e)
        {
        	Function.Msg(context, "ERROR", "ERROR UpdateOutStanding(OrderLogic)" + e.toString());
        	Log.e("ERROR", "UpdateOutStanding(OrderLogic): " + e.toString());
            e.printStackTrace();
            Result=false;
        }
		finally{
			if (dsDetail != null) {
				dsDetail.close();
			}
		}
		return Result;
	}
	
	/**
	 * Opens a market-survey header in MarketSurvey.SurveyTransH with the same pattern as
	 * New_Order. A blank number aborts, the header is saved, and only then does the survey counter
	 * advance.
	 */
	public static Boolean New_Survey(Context context) {
		Boolean Result=false;
        try{
        	Sales.NewSurveyNo="";
        	Log.e("OrderCurrent", "" + Sales.OrderFormat +" -- " + Sales.CurrentOrderNo);
        	Log.e("SurveyCurrent", "" + Sales.SurveyFormat +" -- " + Sales.CurrentSurveyNo);
        	Sales.NewSurveyNo=Sales.GetNewSurveyNoBySales(context);
        	Log.v("Sales.NewSurveyNo=", Sales.NewSurveyNo);
        	if ("".equals(Sales.NewSurveyNo)){
        		Function.Msg(context, "NewSurveyNo", "Invalid OrderNo!!!");
        		return false;
        	}
        	
        	MarketSurvey.SurveyTransH.IsRecord=false;
        	MarketSurvey.SurveyTransH.SurveyNo=Sales.NewSurveyNo;
        	MarketSurvey.SurveyTransH.SurveyDate=RBS.CurrentDate;
			SimpleDateFormat TimeFormat = new SimpleDateFormat("HH:mm");
			String time = TimeFormat.format(new Date());
        	MarketSurvey.SurveyTransH.SurveyTime=time;
        	MarketSurvey.SurveyTransH.SalesNo=Sales.SalesNo;
        	MarketSurvey.SurveyTransH.CustNo=Customer.CustNo;
        	MarketSurvey.SurveyTransH.Latitude=RBS.Latitude;
        	MarketSurvey.SurveyTransH.Longitude=RBS.Longitude;
        	MarketSurvey.SurveyTransH.SatelliteTime="";
        	MarketSurvey.SurveyTransH.SurveyStatus="N";
        	MarketSurvey.SurveyTransH.CompanyID=Sales.CompanyID;
        	MarketSurvey.SurveyTransH.BranchCode=Sales.BranchCode;
        	MarketSurvey.SurveyTransH.Export=0;
        	
    		// The survey counter moves only after SaveSurveyHeader succeeds, so a failed save
    		// keeps the number available.
    		Result=DBAdapter.SaveSurveyHeader(context);
    		if (Result){
    			Result=DBAdapter.UpdateSurveyNoBySales(context,Sales.SalesNo,Sales.NewSurveyNo);
    			MarketSurvey.SurveyTransH.SurveyNo=Sales.NewSurveyNo;
    			MarketSurvey.SurveyTransH.SurveyStatus="N";
    			MarketSurvey.SurveyTransH.SyncStatus="0";
    		}
        }
        catch(Exception e)
        {
        	Function.Msg(context, "ERROR", "ERROR IN CODE(Sales.NewSurveyNo)(OrderLogic): " + e.toString());
        	Log.e("ERROR", "ERROR IN CODE(Sales.NewSurveyNo)(OrderLogic): " +e.toString());
            e.printStackTrace();
            Result=false;
        }
        return Result;
	}
	
	/**
	 * Unlike Check_OrderHeader, an empty survey is deleted whatever its number. The counter is
	 * then set from Sales.SurveyNo after GetLastSurveyNoBySales refreshes Sales.
	 */
	public static Boolean Check_SurveyHeader(Context context,String iSurveyNo){
		Boolean Result=false;
		Boolean lastSurvey=false;
		try{
			Log.e("iSurveyNo", "" + iSurveyNo);
			if (!Order.HasSurveyTransDetail(context, iSurveyNo)){
				Log.e("HasSurveyTransDetail", "NO Detail");
				Log.e("Sales.SurveyNo", "" + Sales.SurveyNo);
				lastSurvey=true;
				DBAdapter.DeleteSurveyTransDetail(iSurveyNo);
				DBAdapter.DeleteSurveyTransHeader(iSurveyNo);
				Sales.GetLastSurveyNoBySales(context);
				Log.e("Sales.CurrentSurveyNo", "" + Sales.CurrentSurveyNo);
				DBAdapter.UpdateSurveyNoBySales(context, Sales.SalesNo, Sales.SurveyNo);
			}
			Result=true;
		}
		catch(Exception e)
        {
        	Function.Msg(context, "ERROR", "ERROR Check_SurveyHeader(OrderLogic)" + e.toString());
        	Log.e("ERROR", "Check_SurveyHeader(OrderLogic): " + e.toString());
            e.printStackTrace();
            Result=false;
        }
		return Result;
	}
	
	/**
	 * Opens a call-card header in Callcard.CustStockH with the same save-then-advance numbering as
	 * New_Order.
	 */
	public static Boolean New_Callcard(Context context) {
		Boolean Result=false;
        try{
        	Sales.NewCustStockNo="";
        	Log.e("OrderCurrent", "" + Sales.OrderFormat +" -- " + Sales.CurrentOrderNo);
        	Log.e("CallcardCurrent", "" + Sales.CustStockFormat +" -- " + Sales.CurrentCustStockNo);
        	Sales.NewCustStockNo=Sales.GetNewCustStockNoBySales(context);
        	Log.v("Sales.NewCustStockNo=", Sales.NewCustStockNo);
        	if ("".equals(Sales.NewCustStockNo)){
        		Function.Msg(context, "NewCountNo", "Invalid OrderNo!!!");
        		return false;
        	}
        	
        	Callcard.CustStockH.IsRecord=false;
        	Callcard.CustStockH.CountNo=Sales.NewCustStockNo;
        	Callcard.CustStockH.CountDate=RBS.CurrentDate;
			SimpleDateFormat TimeFormat = new SimpleDateFormat("HH:mm");
			String time = TimeFormat.format(new Date());
        	Callcard.CustStockH.CountTime=time;
        	Callcard.CustStockH.SalesNo=Sales.SalesNo;
        	// The customer comes from MainParameter.ParamSystemCustomerNo, not from
        	// Customer.CustNo.
        	Callcard.CustStockH.CustNo=MainParameter.ParamSystemCustomerNo;
        	Callcard.CustStockH.CountStatus="N";
        	Callcard.CustStockH.Export=0;
        	Callcard.CustStockH.Latitude=RBS.Latitude;
        	Callcard.CustStockH.Longitude=RBS.Longitude;
        	Callcard.CustStockH.SatelliteTime="";
        	
    		Result=DBAdapter.SaveCustStockHeader(context);
    		if (Result){
    			Result=DBAdapter.UpdateCustStockNoBySales(context,Sales.SalesNo,Sales.NewCustStockNo);
    			Callcard.CustStockH.CountNo=Sales.NewCustStockNo;
    			Callcard.CustStockH.CountStatus="N";
    			Callcard.CustStockH.SyncStatus="0";
    		}
        }
        catch(Exception e)
        {
        	Function.Msg(context, "ERROR", "ERROR IN CODE(Sales.New_Callcard)(OrderLogic): " + e.toString());
        	Log.e("ERROR", "ERROR IN CODE(Sales.New_Callcard)(OrderLogic): " +e.toString());
            e.printStackTrace();
            Result=false;
        }
        return Result;
	}
	
	/**
	 * Mirror of Check_SurveyHeader for call cards: an empty one is deleted whatever its number,
	 * and the counter is set from Sales.CustStockNo.
	 */
	public static Boolean Check_CallCardHeader(Context context,String iCallCardNo){
		Boolean Result=false;
		Boolean lastCallCard=false;
		try{
			Log.e("iCallCardNo", "" + iCallCardNo);
			if (!Order.HasCallCardTransDetail(context, iCallCardNo)){
				Log.e("HasCallCardTransDetail", "NO Detail");
				Log.e("Sales.CustStockNo", "" + Sales.CustStockNo);
				lastCallCard=true;
				DBAdapter.DeleteCustStockDetail(iCallCardNo);
				DBAdapter.DeleteCustStockHeader(iCallCardNo);
				Sales.GetLastCustStockNoBySales(context);
				Log.e("Sales.CurrentCustStockNo", "" + Sales.CurrentCustStockNo);
				DBAdapter.UpdateCustStockNoBySales(context, Sales.SalesNo, Sales.CustStockNo);
			}
			Result=true;
		}
		catch(Exception e)
        {
        	Function.Msg(context, "ERROR", "ERROR Check_CallCardHeader(OrderLogic)" + e.toString());
        	Log.e("ERROR", "Check_CallCardHeader(OrderLogic): " + e.toString());
            e.printStackTrace();
            Result=false;
        }
		return Result;
	}
	
	/**
	 * Opens a stock-count header for the current van with zero amounts.
	 */
	public static Boolean NewCount(Context context){
		Boolean Result=false;

		// The lookup runs before the try, and the number is then read from Sales.NewCountNo; an
		// exception in the lookup reaches the caller.
		Sales.GetNewCountNoBySales(context);
		
        try{
        	if ("".equals(Sales.NewCountNo)){
        		Function.Msg(context, "NewCountNo", "Invalid NewCountNo!!!");
        		return false;
        	}
        	
        	CountStock.Header.IsRecord=false;
        	CountStock.Header.CountNo=Sales.NewCountNo;
        	CountStock.Header.CountDate=RBS.CurrentDate;
        	CountStock.Header.VanNo=Sales.VanNo;
        	CountStock.Header.SalesNo=Sales.SalesNo;
        	CountStock.Header.TotalOnhandAmt=0.00;
        	CountStock.Header.TotalCountAmt=0.00;
        	CountStock.Header.TotalDiffAmt=0.00;
        	CountStock.Header.CountStatus="N";
        	CountStock.Header.SyncStatus="0";
        	CountStock.Header.CompanyID=Sales.CompanyID;
        	CountStock.Header.BranchCode=Sales.BranchCode;
        	
    		Result=DBAdapter.SaveCountStockHeader(context);
    		if (Result){
    			Result=DBAdapter.UpdateCountStockNoBySales(context,Sales.SalesNo,Sales.NewCountNo);
    			// After saving, the number and status are also copied to CountStock's own fields,
    			// separate from CountStock.Header.
    			CountStock.CountNo=Sales.NewCountNo;
    			CountStock.CountStatus="N";
    			CountStock.SyncStatus="0";
    		}
        }
        catch(Exception e)
        {
        	Function.Msg(context, "ERROR", "ERROR IN CODE(NewCount)(OrderLogic): " + e.toString());
        	Log.e("ERROR", "ERROR IN CODE(NewCount)(OrderLogic): " +e.toString());
            e.printStackTrace();
            Result=false;
        }
        return Result;
	}
	
	/**
	 * Opens a requisition header for the current van; the lookup runs outside the try and leaves
	 * its number in Sales.NewRequestNo.
	 */
	public static Boolean NewReq(Context context) {
		Boolean Result=false;

		Sales.GetNewRequestNoBySales(context);
		
        try{
        	if ("".equals(Sales.NewRequestNo)){
        		Function.Msg(context, "NewRequestNo", "Invalid NewRequestNo!!!");
        		return false;
        	}
        	
        	Req.HEADER.IsRecord=false;
        	Req.HEADER.ReqNo=Sales.NewRequestNo;
        	Req.HEADER.ReqDate=RBS.CurrentDate;
        	Req.HEADER.SalesNo=Sales.SalesNo;
        	Req.HEADER.VanNo=Sales.VanNo;
        	Req.HEADER.ShipDate="";
        	Req.HEADER.ShipTo="";
        	Req.HEADER.ReqStatus="N";
        	Req.HEADER.SyncStatus="0";
        	Req.HEADER.CompanyID=Sales.CompanyID;
        	Req.HEADER.BranchCode=Sales.BranchCode;
        	
    		Result=DBAdapter.SaveReqHeader(context);
    		if (Result){
    			Result=DBAdapter.UpdateReqNoBySales(context,Sales.SalesNo,Sales.NewRequestNo);
    			// After saving, the number and statuses are also copied to Req's own fields,
    			// separate from Req.HEADER.
    			Req._ReqNo=Sales.NewRequestNo;
    			Req._ReqStatus="N";
    			Req._SyncStatus="0";
    		}
        }
        catch(Exception e)
        {
        	Function.Msg(context, "ERROR", "ERROR IN CODE(NewReq)(OrderLogic): " + e.toString());
        	Log.e("ERROR", "ERROR IN CODE(NewReq)(OrderLogic): " +e.toString());
            e.printStackTrace();
            Result=false;
        }
        return Result;
	}
	
	/**
	 * Posts the current order and its payment by setting both to P. It then takes Order.NetTotal
	 * off the customer's credit with the false flag, for VS CR orders or any OB order. Each call
	 * overwrites the shared result, so the last one decides the return.
	 */
	public static Boolean Update_Status_P(Context context) {
		Log.i("BB", "Update_Status_P");
		Log.i("BB", "OrderNo : " + Order.OrderNo);
		Log.i("BB", "PaymentNo : " + Payment.PaymentNo);
		
		try{			
			result=DBAdapter.Update_Order_Status(context,Order.OrderNo,"P");
			result=DBAdapter.Update_Payment_Status(context,Payment.PaymentNo,"P");
			
			if (Order.OrderType.startsWith("VS")){
				if (Customer.PayType.toUpperCase().equals("CR")){
					Log.i("BB", "VS CR : Update_CreditBalance");
					result=Customer.Update_CreditBalance(context,Customer.CustNo,Order.NetTotal,false);
				}
			}
			else{
				Log.i("BB", "OB : Update_CreditBalance");
				result=Customer.Update_CreditBalance(context,Customer.CustNo,Order.NetTotal,false);
			}
			
		}
		catch(Exception e)
        {
        	Function.Msg(context, "ERROR", "OrderLogic.Update_Status_P : " + e.toString());
        	Log.e("ERROR", "OrderLogic.Update_Status_P : " + e.toString());
            e.printStackTrace();
            result=false;
        }
		return result;
	}
	
	
	/**
	 * Writes the document type and sales-order type for Order.OrderNo and returns the outcome
	 * through the shared result field.
	 */
	public static Boolean Update_DocumentType(Context context,String iDocumentTypeCode,String iSalesOrderType) {
		Log.i("byDD", "OrderLogic.Update_DocumentType=" + iDocumentTypeCode + " ,iSalesOrderType=" + iSalesOrderType);
		
		try{			
			result=DBAdapter.Update_DocumentType(context,Order.OrderNo,iDocumentTypeCode,iSalesOrderType);
		}
		catch(Exception e)
        {
        	Function.Msg(context, "ERROR", "OrderLogic.Update_DocumentType : " + e.toString());
        	Log.e("ERROR", "OrderLogic.Update_DocumentType : " + e.toString());
            e.printStackTrace();
            result=false;
        }
		return result;
	}

	/**
	 * Stores, for every detail line of xOrderNo, the highest price of its item in the header's
	 * price list, writing each line through Update_Detail_Max_UnitPrice.
	 */
	public static boolean Update_Max_UnitPrice(Context context,String xOrderNo){
		Short Seq;
		String ItemCode;
		Short IsFree;
		Double Max_Price;
		try{
			Cursor cDetail = Order.Select_Detail(context,xOrderNo);
			if ((cDetail.getCount() > 0)&&(cDetail.moveToFirst()))
			{
				do {
					Seq=(short)cDetail.getInt(cDetail.getColumnIndex("Seq"));
					ItemCode=cDetail.getString(cDetail.getColumnIndex("ItemCode"));
					IsFree=cDetail.getShort(cDetail.getColumnIndex("IsFree"));
					// The maximum comes from Order.PriceListNo, so the header must be loaded
					// before this call.
					Max_Price=(Order.Get_Max_Price(context,Order.PriceListNo,ItemCode));
					// Order.OrderNo is overwritten with xOrderNo, so afterwards the static current
					// order is the one processed here.
					Order.OrderNo=xOrderNo;
					Order.Seq=Seq;
					Order.ItemCode=ItemCode;
					Order.IsFree=IsFree;
					// The price is stored in Order.PointByPromType as the Double.toString text of
					// the two-place value, so 12.50 is written as 12.5.
					Order.PointByPromType=Double.toString(NumberFormat.format(Max_Price,2));
					result=DBAdapter.Update_Detail_Max_UnitPrice(context);
				}while(cDetail.moveToNext());
			}
			cDetail.close();
		}
		catch(Exception e)
		{
			result=false;
			Function.Msg(context, "ERROR", "OrderLogic.Update_Max_Price : " + e.toString());
			Log.e("ERROR", "OrderLogic.Update_Max_Price : " + e.toString());
			e.printStackTrace();
		}
		// When there are no detail rows, nothing assigns result, so the value left by an earlier
		// method is returned.
		return result;
	}
}
