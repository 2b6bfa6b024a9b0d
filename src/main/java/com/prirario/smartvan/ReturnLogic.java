/*
 * Builds, totals, cancels and trims van sales return documents by driving static state held on
 * Return, Sales, Customer and StockOnVan and writing it through their save and update calls.
 * New_Return fills Return.Header for the current sale and links the new number back to the sale.
 * Update_Return reloads the header, spreads the percent and baht discounts across the detail
 * lines, then recomputes VAT and totals. Cancelling and deleting lines reverse van stock only when
 * the customer's business type is VS, and a cancel from status P also marks the linked payments as
 * C. The methods catch every exception, show it to the user and return false.
 */
package com.prirario.smartvan;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ReturnLogic {

	/**
	 * This is shared by every method here.
	 */
	public static Boolean result;

	/**
	 * Asks Sales for the next return number. If the number is non-empty, it fills each header
	 * field from the current sale, customer, date and position, with zero amounts and status N,
	 * then saves. An empty number shows an alert and returns false.
	 */
	public static Boolean New_Return(Context context) {
		result = false;

		try {
			// Cleared first so that if the lookup throws, an older number does not remain in the
			// shared field.
			Sales.NewReturnNo = "";
			Sales.NewReturnNo = Sales.Get_NewReturnNoBySales(context);
			if (Sales.NewReturnNo.equals("")) {
				DialogClass.alertbox("NewReturnNo", "Invalid ReturnNo.!!!", context);
				result = false;
			} else {
				Return.Header.IsRecord = false;
				Return.Header.ReturnNo = Sales.NewReturnNo;
				Return.Header.ReturnDate = RBS.CurrentDate;

				// The time is stored as a 24-hour hour and minute, e.g. 14:05.
				SimpleDateFormat TimeFormat = new SimpleDateFormat("HH:mm");
				Return.Header.ReturnTime = TimeFormat.format(new Date());
				Return.Header.SalesNo = Sales.SalesNo;
				Return.Header.CustNo = Customer.CustNo;
				Return.Header.VanNo = Sales.VanNo;
				Return.Header.InvNumber = "";
				// The header VAT type is fixed at IV here, while Update_Return decides between
				// inclusive and exclusive VAT from SysConf.VATTYPE instead.
				Return.Header.VatType = "IV";
				Return.Header.TotalAmount = 0.0;
				Return.Header.VatTotal = 0.0;
				Return.Header.NetTotal = 0.0;
				Return.Header.ReturnStatus = "N";
				Return.Header.Note = "-";
				Return.Header.CompanyID = Sales.CompanyID;
				Return.Header.BranchCode = Sales.BranchCode;
				Return.Header.SubTotal = 0.0;
				Return.Header.DiscPer = 0.0;
				Return.Header.DiscPerAmt = 0.0;
				Return.Header.DiscBaht = 0.0;
				Return.Header.Latitude = RBS.Latitude;
				Return.Header.Longitude = RBS.Longitude;
				Return.Header.SatelliteTime = "";

				// The sale is pointed at the new return number only after the header saves, and
				// result then holds the outcome of that update rather than of the save.
				result = Return.Save_Header(context);
				if (result) {
					result = Sales.Update_ReturnNoBySales(context, Sales.SalesNo, Sales.NewReturnNo);
					// The number and status are reapplied to the shared header after saving, and
					// SyncStatus is reset to 0 on it.
					Return.Header.ReturnNo = Sales.NewReturnNo;
					Return.Header.ReturnStatus = "N";
					Return.Header.SyncStatus = 0;
				}
			}
		} catch (Exception e) {
			result = false;
			Function.Msg(context, "ERROR", "ERROR IN CODE(New_Return)(ReturnLogic): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(New_Return)(ReturnLogic): " + e.toString());
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Recomputes a saved return's totals. It loads the header, takes the detail amount, applies
	 * the header's percent discount and then its baht discount, spreads both over the lines, and
	 * derives VAT and net before writing the header back.
	 */
	public static Boolean Update_Return(Context context, String xReturnNo) {
		String Use_VatTotal_AX;
		Double TotalAmount = 0.0, DiscPerAmt = 0.0, DiscBaht = 0.0;
		Double SubTotal = 0.0, VatTotal = 0.0, NetTotal = 0.0;

		try {

			// Loads Return.Header; the later steps read its DiscPer, DiscBaht and ReturnNo.
			Return.Get_Header(context, xReturnNo);

			// A missing setting counts as 0, which takes the Calculate_Vat branch below.
			if (SysConf.Exist_SystemConf(context, "VatTotal_AX")) {
				Use_VatTotal_AX = SysConf.GetSystemConf_Value1(context, "VatTotal_AX");
			} else {
				Use_VatTotal_AX = "0";
			}

			TotalAmount = Return.Get_DetailAmount(context, xReturnNo);

			// Calculate Discount %
			DiscPerAmt = Calculate_DiscPerAmt(context, TotalAmount, Return.Header.DiscPer);
			Return.Header.DiscPerAmt = DiscPerAmt;
			// Spreads the percent share over the lines and rewrites each line's net and VAT; its
			// return value is not read.
			Avg_DiscPer(context, DiscPerAmt);

			// Calculate Discount Baht
			DiscBaht = Return.Header.DiscBaht;
			Avg_DiscBaht(context, DiscBaht);

			// Both discounts come off the gross line total, e.g. 1000 - (100 + 50) = 850.
			SubTotal = (TotalAmount - (DiscPerAmt + DiscBaht));

			// Only this exact configured value takes VAT from the stored detail amounts. Any other
			// value computes VAT from the discounted subtotal with status 1.
			if (Use_VatTotal_AX.equals("6hNN6qcrlzI")) {
				VatTotal = Return.Get_VatAmount_AX(context, Return.Header.ReturnNo);
			} else {
				VatTotal = OrderLogic.Calculate_Vat(context, SubTotal, "1");
			}

			// With IV the subtotal already contains VAT, so NetTotal stays 850 and SubTotal
			// becomes 850 minus the VAT. Otherwise the VAT is added on top of the subtotal.
			if (SysConf.VATTYPE.toUpperCase().equals("IV")) {
				NetTotal = SubTotal;
				SubTotal = SubTotal - VatTotal;
			} else {
				NetTotal = SubTotal + VatTotal;
			}

			// Rounding to two places happens only after NetTotal and SubTotal were derived from
			// the unrounded VAT.
			VatTotal = RBS.CRound(context, VatTotal, 2);
			NetTotal = RBS.CRound(context, NetTotal, 2);
			SubTotal = RBS.CRound(context, SubTotal, 2);

			Return.Header.TotalAmount = TotalAmount;
			Return.Header.SubTotal = SubTotal;
			Return.Header.VatTotal = VatTotal;
			Return.Header.NetTotal = NetTotal;
			Return.Header.SyncStatus = 0;
			result = Return.Update_Header(context);

		} catch (Exception ex) {
			result = false;
			Function.Msg(context, "ERROR", "ERROR IN CODE(Update_Return)(ReturnLogic): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Update_Return)(ReturnLogic): " + ex.toString());
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Cancels by status. N reverses van stock only when lines exist. P always reverses stock for
	 * VS customers and marks the return's payments as C. Both set the return to C, and any other
	 * status is refused with a warning.
	 */
	public static Boolean Cancel_Return(Context context, String xReturnNo, String xReturnStatus) {
		try {
			if (xReturnStatus.toUpperCase().equals("N")) {

				if (Return.Exist_Detail(context, xReturnNo)) {
					if (Customer.BusinessType.toUpperCase().equals("VS")) {
						Return_Stock(context, xReturnNo);
					}
				}
				Return.Update_ReturnStatus(context, xReturnNo, "C");
				result = true;

			} else if (xReturnStatus.toUpperCase().equals("P")) {

				if (Customer.BusinessType.toUpperCase().equals("VS")) {
					Return_Stock(context, xReturnNo);
				}

				// Payments are marked before the return status changes. result becomes true once
				// these calls return without throwing, because their own return values are not
				// read.
				Update_OutStandingAndPaymentStatus(context, xReturnNo);
				Return.Update_ReturnStatus(context, xReturnNo, "C");
				result = true;
			} else {
				result = false;
				Function.Msg(context, "Warning", "Can not cancel this document");
			}

		} catch (Exception ex) {
			result = false;
			Function.Msg(context, "ERROR", "ERROR IN CODE(Cancel_Return)(ReturnLogic): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Cancel_Return)(ReturnLogic): " + ex.toString());
			ex.printStackTrace();
		}

		return result;
	}

	/**
	 * Removes one return line, first undoing its stock effect for VS customers. Return types with
	 * increment 1 take the quantity off on-hand stock, and others take it off damaged stock. The
	 * value returned is that of the line delete, which overwrites the stock save result.
	 */
	public static Boolean Delete_ReturnDetail(Context context, String xReturnNo, Integer xSeqNo, String xItemCode, Integer xReturnQty, String xRTypeCode) {
		try {
			if (Customer.BusinessType.toUpperCase().equals("VS")) {
				Integer IsInCreasement = Return.Get_ReturnType_Increment(context, xRTypeCode);

				// Load the van stock record of the item
				StockOnVan.Get_StockOnVan(context, Sales.VanNo, xItemCode);


				// Van and item are set on the shared record after loading, so the save uses them
				// whatever the load left there.
				StockOnVan.StockOnVanRecord.VanNo = Sales.VanNo;
				StockOnVan.StockOnVanRecord.ItemCode = xItemCode;

				if (IsInCreasement.equals(1)) {
					// For example, on-hand 20 with quantity 5 gives 15.
					StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - xReturnQty;
				} else {
					StockOnVan.StockOnVanRecord.DamageQty = StockOnVan.StockOnVanRecord.DamageQty - xReturnQty;
				}

				result = StockOnVan.Save_StockOnVan(context);
			}

			result = Return.Delete_Detail(context, xReturnNo, xSeqNo, xItemCode);

		} catch (Exception ex) {
			result = false;
			Function.Msg(context, "ERROR", "ERROR IN CODE(Delete_ReturnDetail)(ReturnLogic): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Delete_ReturnDetail)(ReturnLogic): " + ex.toString());
			ex.printStackTrace();
		}

		return result;
	}

	/**
	 * Walks each line of the return and subtracts its RefundQty from the van's on-hand or damaged
	 * quantity, chosen by the line's IsIncrement flag, saving each item record in turn. The
	 * quantity is used as stored, and PackSize is set to 1 on each record. result holds only the
	 * last line's save, and with no lines it is not assigned.
	 */
	public static Boolean Return_Stock(Context context, String xReturnNo) {

		Log.e("ERROR", "Return_Stock");
		String ItemCode;
		Integer UnitFactor, IsIncrement, ReturnQty;

		try {

			Cursor c_Return_Detail = Return.Select_Detail_List(context, xReturnNo);
			c_Return_Detail.moveToFirst();
			if (c_Return_Detail.getCount() > 0) {

				if (c_Return_Detail.moveToFirst()) {
					do {
						ItemCode = c_Return_Detail.getString(c_Return_Detail.getColumnIndex("ItemCode"));
						ReturnQty = c_Return_Detail.getInt(c_Return_Detail.getColumnIndex("RefundQty"));
						UnitFactor = c_Return_Detail.getInt(c_Return_Detail.getColumnIndex("UnitFactor"));
						IsIncrement = c_Return_Detail.getInt(c_Return_Detail.getColumnIndex("IsIncrement"));

						// Load the van stock record of the item
						StockOnVan.Get_StockOnVan(context, Sales.VanNo, ItemCode);

						StockOnVan.StockOnVanRecord.VanNo = Sales.VanNo;
						StockOnVan.StockOnVanRecord.ItemCode = ItemCode;
						StockOnVan.StockOnVanRecord.PackSize = 1;

						Log.e("ERROR", "IsIncrement");
						if (IsIncrement == 1) {
							Log.e("ERROR", "IsIncrement==1");
							StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - ReturnQty;
						} else {
							Log.e("ERROR", "IsIncrement<>1");
							StockOnVan.StockOnVanRecord.DamageQty = StockOnVan.StockOnVanRecord.DamageQty - ReturnQty;
						}

						result = StockOnVan.Save_StockOnVan(context);

					} while (c_Return_Detail.moveToNext());
				}
			}
			c_Return_Detail.close();

		} catch (Exception ex) {
			result = false;
			Function.Msg(context, "ERROR", "ERROR IN CODE(Return_Stock)(ReturnLogic): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Return_Stock)(ReturnLogic): " + ex.toString());
			ex.printStackTrace();
		}

		return result;
	}

	/**
	 * Deletes every payment linked to the return, detail first and then header, and then deletes
	 * the return's outstanding entry. If the last payment handled was the sale's current one, the
	 * sale is repointed to its latest remaining payment.
	 */
	public static Boolean Update_OutStandingAndPayment(Context context, String xReturnNo) {
		String PaymentNo;
		Double PaymentAmt;

		PaymentAmt = 0.00;

		try {

			Log.i("Select_PaymentByInv", "Select_PaymentByInv");

			Cursor c_Payment = Payment.Select_PaymentByInv(context, xReturnNo);

			c_Payment.moveToFirst();

			if (c_Payment.getCount() > 0) {

				if (c_Payment.moveToFirst()) {
					do {
						PaymentNo = c_Payment.getString(c_Payment.getColumnIndex("PaymentNo"));
						String	PaymentType = c_Payment.getString(c_Payment.getColumnIndex("PaymentType"));
						PaymentAmt = c_Payment.getDouble(c_Payment.getColumnIndex("PaymentAmt"));

						// Delete Payment
						Log.i("Count_PaymentDetail", "Count_PaymentDetail");

						if (Payment.Count_PaymentDetail(context, PaymentNo) > 1) {
							Log.i("Count_PaymentDetail", "Count_PaymentDetail>1");

							result = Payment.Delete_Detail(context, PaymentNo);
							result = Payment.Delete_Header(context, PaymentNo);

						} else {
							Log.i("Count_PaymentDetail", "Count_PaymentDetail<=1");

							result = Payment.Delete_Detail(context, PaymentNo);
							result = Payment.Delete_Header(context, PaymentNo);

						}

					} while (c_Payment.moveToNext());

					// PaymentNo holds the last row's number here, so only that payment is compared
					// with the sale's current one.
					if (Sales.PaymentNo.equals(PaymentNo)) {
						Sales.GetLastPaymentNoBySales(context);
						Sales.Update_PaymentNoBySales(context, Sales.SalesNo, Sales.CurrentPaymentNo);
					}

				}

				Log.i("Delete_Outstanding", "Delete_Outstanding:" + xReturnNo);

				// The outstanding entry is removed only when at least one payment row was found.
				result = Payment.Delete_Outstanding(context, xReturnNo);

			}
			c_Payment.close();

		} catch (Exception ex) {
			result = false;
			Function.Msg(context, "ERROR", "ERROR IN CODE(Update_OutStandingAndPayment)(ReturnLogic): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Update_OutStandingAndPayment)(ReturnLogic): " + ex.toString());
			ex.printStackTrace();
		}

		return result;
	}

	/**
	 * Used by Cancel_Return, this marks each linked payment with status C instead of deleting it,
	 * leaves the outstanding entry alone and repoints the sale the same way. It returns its own
	 * flag from the last status update, not the shared result.
	 */
	public static Boolean Update_OutStandingAndPaymentStatus(Context context, String xReturnNo) {
		String PaymentNo;
		Double PaymentAmt = 0.00;
		Boolean bResult = false;
		try {

			Log.i("Select_PaymentByInv", "Select_PaymentByInv");

			Cursor c_Payment = Payment.Select_PaymentByInv(context, xReturnNo);

			c_Payment.moveToFirst();

			if (c_Payment.getCount() > 0) {

				if (c_Payment.moveToFirst()) {
					do {
						PaymentNo = c_Payment.getString(c_Payment.getColumnIndex("PaymentNo"));
						String PaymentType = c_Payment.getString(c_Payment.getColumnIndex("PaymentType"));
						PaymentAmt = c_Payment.getDouble(c_Payment.getColumnIndex("PaymentAmt"));

						bResult = DBAdapter.UpdatePaymentStatus(context, PaymentNo, "C");

					} while (c_Payment.moveToNext());

					if (Sales.PaymentNo.equals(PaymentNo)) {
						Sales.GetLastPaymentNoBySales(context);
						Sales.Update_PaymentNoBySales(context, Sales.SalesNo, Sales.CurrentPaymentNo);
					}

				}

			}
			c_Payment.close();

		} catch (Exception ex) {
			bResult = false;
			Function.Msg(context, "ERROR", "ERROR IN CODE(Update_OutStandingAndPaymentStatus)(ReturnLogic): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Update_OutStandingAndPaymentStatus)(ReturnLogic): " + ex.toString());
			ex.printStackTrace();
		}

		return bResult;
	}

	/**
	 * Rounds the percent, takes total / 100 times it and rounds again, e.g. 1000 at 10 gives 100.
	 * Any exception, such as unboxing a null argument, yields 0.
	 */
	public static Double Calculate_DiscPerAmt(Context context, Double TotalAfterDisc, Double DiscPer) {
		Double New_DiscPer = 0.00, New_DiscPerAmt = 0.00;

		try {
			New_DiscPer = RBS.Round(DiscPer);
			TotalAfterDisc = (TotalAfterDisc / 100) * New_DiscPer;

			New_DiscPerAmt = RBS.Round(TotalAfterDisc);

		} catch (Exception ex) {
			New_DiscPerAmt = 0.00;
		}

		return New_DiscPerAmt;
	}

	/**
	 * Spreads a percent discount over the lines in proportion to each line's Amount against the
	 * total from Get_NetAmount_For_DiscPer, e.g. 100 over 1000 gives a line of 250 a share of 25.
	 * It clears each line's AvgDiscBaht to 0, so it must run before Avg_DiscBaht, as Update_Return
	 * does.
	 */
	private static Boolean Avg_DiscPer(Context context, Double DiscPerAmt) {
		Integer Seq;
		String ItemCode;
		Double AvgDiscPerAmt;
		Double Amount, NetAmount, VatAmount, sumAmount = 0.0;
		String VatStatus;

		// Fetched outside the try, so a failure here reaches the caller's handler instead of this
		// method's.
		sumAmount = Return.Get_NetAmount_For_DiscPer(context, Return.Header.ReturnNo);

		try {

			Cursor c_Return_Detail = Return.Select_Detail_For_DiscPer(context, Return.Header.ReturnNo);
			c_Return_Detail.moveToFirst();

			if (c_Return_Detail.getCount() > 0) {

				if (c_Return_Detail.moveToFirst()) {

					do {

						Seq = c_Return_Detail.getInt(c_Return_Detail.getColumnIndex("Seq"));
						ItemCode = c_Return_Detail.getString(c_Return_Detail.getColumnIndex("ItemCode"));
						Amount = c_Return_Detail.getDouble(c_Return_Detail.getColumnIndex("Amount"));
						VatStatus = c_Return_Detail.getString(c_Return_Detail.getColumnIndex("VatStatus"));

						// A non-positive total gives every line a zero share, which avoids
						// dividing by zero.
						if (sumAmount > 0) {
							AvgDiscPerAmt = (DiscPerAmt / sumAmount) * Amount;
							AvgDiscPerAmt = RBS.Round(AvgDiscPerAmt);
						} else {
							AvgDiscPerAmt = 0.00;
						}

						// Each share is rounded per line, so the shares may not add up exactly to
						// DiscPerAmt.
						NetAmount = Amount - AvgDiscPerAmt;
						VatAmount = OrderLogic.Calculate_Vat(context, NetAmount, VatStatus);

						// The shared Return.Detail carries the values that the update call writes
						// for this Seq and ItemCode.
						Return.Detail.IsRecord = true;
						Return.Detail.Seq = Seq;
						Return.Detail.ItemCode = ItemCode;
						Return.Detail.AvgDiscPerAmt = AvgDiscPerAmt;
						Return.Detail.AvgDiscBaht = 0.0;
						Return.Detail.NetAmount = NetAmount;
						Return.Detail.VatAmount = VatAmount;
						result = Return.Update_Detail_AvgDiscPer(context);

					} while (c_Return_Detail.moveToNext());

				}
			}
			c_Return_Detail.close();

		} catch (Exception ex) {
			result = false;
			Function.Msg(context, "ERROR", "ERROR IN CODE(Avg_DiscPer)(ReturnLogic): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Avg_DiscPer)(ReturnLogic): " + ex.toString());
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Applies the same proportional split to the baht discount, writing AvgDiscBaht and leaving
	 * the line's AvgDiscPerAmt as it was. NetAmount is the cursor's Amount minus the baht share.
	 */
	private static Boolean Avg_DiscBaht(Context xcontext, Double DiscBaht) {

		Integer Seq;
		String ItemCode;
		Double AvgDiscBaht, sumAmount = 0.0;
		Double Amount, NetAmount, VatAmount;
		String VatStatus;

		sumAmount = Return.Get_NetAmount_For_DiscBaht(xcontext, Return.Header.ReturnNo);

		try {

			Cursor c_Return_Detail = Return.Select_Detail_For_DiscBaht(xcontext, Return.Header.ReturnNo);
			c_Return_Detail.moveToFirst();

			if (c_Return_Detail.getCount() > 0) {

				if (c_Return_Detail.moveToFirst()) {

					do {

						Seq = c_Return_Detail.getInt(c_Return_Detail.getColumnIndex("Seq"));
						ItemCode = c_Return_Detail.getString(c_Return_Detail.getColumnIndex("ItemCode"));
						Amount = c_Return_Detail.getDouble(c_Return_Detail.getColumnIndex("Amount"));
						VatStatus = c_Return_Detail.getString(c_Return_Detail.getColumnIndex("VatStatus"));

						if (sumAmount > 0) {
							AvgDiscBaht = (DiscBaht / sumAmount) * Amount;
							AvgDiscBaht = RBS.Round(AvgDiscBaht);

						} else {
							AvgDiscBaht = 0.00;
						}

						NetAmount = Amount - AvgDiscBaht;
						VatAmount = OrderLogic.Calculate_Vat(xcontext, NetAmount, VatStatus);

						Return.Detail.IsRecord = true;
						Return.Detail.Seq = Seq;
						Return.Detail.ItemCode = ItemCode;
						Return.Detail.AvgDiscBaht = AvgDiscBaht;
						Return.Detail.NetAmount = NetAmount;
						Return.Detail.VatAmount = VatAmount;
						result = Return.Update_Detail_AvgDiscBaht(xcontext);

					} while (c_Return_Detail.moveToNext());

				}
			}
			c_Return_Detail.close();

		} catch (Exception ex) {
			result = false;
			Function.Msg(xcontext, "ERROR", "ERROR IN CODE(Avg_DiscBaht)(ReturnLogic): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Avg_DiscBaht)(ReturnLogic): " + ex.toString());
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Writes the currently loaded Return.Header, so this return must already be loaded into it.
	 */
	public static Boolean Update_InvNumber(Context context, String xReturnNo, String xInvNumber) {
		try {
			result = false;
			Return.Header.InvNumber = xInvNumber;
			Return.Header.SyncStatus = 0;
			result = Return.Update_Header_InvNumber(context);

		} catch (Exception ex) {
			result = false;
			Function.Msg(context, "ERROR", "ERROR IN CODE(Update_InvNumber)(ReturnLogic): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Update_InvNumber)(ReturnLogic): " + ex.toString());
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Cleans up a return that has no lines. If it is the sale's current return, its rows are
	 * deleted and the sale is repointed to its latest remaining return; otherwise the return is
	 * marked C. Sales is reloaded before and after so that its fields match the stored data.
	 */
	public static Boolean Check_Header(Context context, String xReturnNo) {
		try {
			result = true;
			Sales.GetSales(context, Sales.SalesNo);
			if (!Return.Exist_Detail(context, xReturnNo)) {

				if (Sales.ReturnNo.equals(xReturnNo)) {
					Return.Delete_Detail(context, xReturnNo);
					Return.Delete_Header(context, xReturnNo);

					Sales.Get_LastReturnNoBySales(context);
					Sales.Update_ReturnNoBySales(context, Sales.SalesNo, Sales.CurrentReturnNo);

				} else {
					Return.Update_ReturnStatus(context, xReturnNo, "C");
				}
			}

			Sales.GetSales(context, Sales.SalesNo);
		} catch (Exception ex) {
			result = false;
			Function.Msg(context, "ERROR", "ReturnLogic.Check_Header: " + ex.toString());
			Log.e("ERROR", "ReturnLogic.Check_Header: " + ex.toString());
			ex.printStackTrace();
		}
		return result;
	}

}
