package com.prirario.smartvan;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import com.prirario.smartvan.PaperPrint.PaperColumn;
import com.prirario.smartvan.PaperPrint.Section;
import com.prirario.smartvan.PaperPrint.TextAlign;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Builds a 3-inch order slip as header, detail and footer text buffers and sends each one to the
 * Bluetooth print service. It reads the static Order, Sales, Customer and RBS fields.
 */
public class PrintConfirmOrder extends AppCompatActivity {
	private String StrSql;

	Double ISumAmount;
	Common CM;
	PaperPrint PP;
	protected static BluetoothPrintService mPrintService = null;
	String _Line = "------------------------------------------------";
	String _LineZebra = "--------------------------------------------------------------------------";
	String TagHeader = "";
	String TagDetail = "";
	String TagFooter = "";

	public boolean print_order_3inch(boolean original) {
		// When read_Print_bill fails, nothing is opened or printed and the caller gets false.
		if (read_Print_bill(original) == false) {
			return false;
		}

        MainCreateDBActivity conn = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase db = conn.openDataBase();
		String strRows;
		int IndexPrint = 0;
		// PrintRows sets how many detail rows are buffered before each send.
		int IsRows = 0, PrintRows = 10;
		// The tag buffers and ISumAmount are fields. They are reset here so a second print does
		// not carry over text or totals from the first.
		TagHeader = "";
		TagDetail = "";
		TagFooter = "";
		TagDetail = "";
		ISumAmount = 0d;
		StrSql = "";
		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
		long T = cal.getTime().getTime();
		// Date getters read fields in the device's default time zone, not the calendar's Bangkok
		// zone, so these values follow the device settings.
		String timenow = "" + (cal.getTime().getMonth() + 1) + "/" + cal.getTime().getDate() + "/" + (cal.getTime().getYear() + 1900) + " " + cal.getTime().getHours()
				+ ":" + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds();
		DateFormat myDateFormat = new DateFormat();
		String myDDMMYYYYkkmmss = "dd/MM/yyyy kk:mm:ss"; // TimeDate
		String myYYYYMMDD = "yyyy/MM/dd";
		String mykkmm = "kk:mm";
		// getYear returns years since 1900 and this Date constructor expects the same offset, so
		// the rebuilt Date keeps the calendar's year.
		String myDateTime = myDateFormat.format(myDDMMYYYYkkmmss, new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(),
				cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds())).toString();
		String myYYYYMMDDNo = myDateFormat.format(myYYYYMMDD, new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate())).toString();
		String mykkmmNo = myDateFormat.format(mykkmm, new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(),
				cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds())).toString();
		java.text.NumberFormat usFormat = java.text.NumberFormat.getInstance();
		usFormat.setMinimumFractionDigits(2);
		String[] colscompany = { "CompanyName", "Addr1", "Addr2", "Tel", "Fax", "TaxID" };
		String colsconditioncompany = "CompanyID=?";
		Cursor curcompany = db.query("Company", colscompany, colsconditioncompany, new String[] { Sales.CompanyID.toString() }, null, null, null);
		curcompany.moveToFirst();
		String Companyname = "";
		String Companyaddr1 = "";
		String Companyaddr2 = "";
		String CompanyTel = "";
		String CompanyFax = "";
		String CompanyTaxID = "";
		// When several rows match, the last row's values win. Nulls in address, phone, fax and tax
		// ID become empty strings below, so the later equals checks do not throw.
		if (curcompany.getCount() > 0) {
			while (!curcompany.isAfterLast()) {
				Companyname = curcompany.getString(0);
				Companyaddr1 = curcompany.getString(1);
				Companyaddr2 = curcompany.getString(2);
				CompanyTel = curcompany.getString(3);
				CompanyFax = curcompany.getString(4);
				CompanyTaxID = curcompany.getString(5);
				curcompany.moveToNext();
			}
			curcompany.close();
		}
		if (Companyaddr2 == null) {
			Companyaddr2 = "";
		}
		if (CompanyTel == null) {
			CompanyTel = "";
		}
		if (CompanyFax == null) {
			CompanyFax = "";
		}
		if (CompanyTaxID == null) {
			CompanyTaxID = "";
		}
		String CompanyTaxBranchID = "สำนักงานใหญ่";

		// When this flag holds "0" or the other accepted value, the branch address, phone, fax and
		// tax details replace the company ones. The company name is kept.
		if (RBS.Use_Print_CompanyAddress.equals("0") || RBS.Use_Print_CompanyAddress.equals("Dm1zfK6tSEg=")) {

			String Branchaddr1 = "";
			String Branchaddr2 = "";
			String BranchTel = "";
			String BranchFax = "";
			String BranchTaxID = "";
			String BranchTaxBranchID = "";

			String[] colsbranch = { "BranchName", "Addr1", "Addr2", "Tel", "Fax", "TaxID", "TaxBranchID" };
			String colsconditionbranch = "BranchCode = ?";
			Cursor cBranch = db.query("Branch", colsbranch, colsconditionbranch, new String[] { Sales.BranchCode.toString() }, null, null, null);
			if (cBranch.getCount() > 0) {
				cBranch.moveToFirst();
				while (!cBranch.isAfterLast()) {
					cBranch.getString(0);
					Branchaddr1 = cBranch.getString(1);
					Branchaddr2 = cBranch.getString(2);
					BranchTel = cBranch.getString(3);
					BranchFax = cBranch.getString(4);
					BranchTaxID = cBranch.getString(5);
					BranchTaxBranchID = cBranch.getString(6);
					cBranch.moveToNext();
				}
				cBranch.close();
			}

			if (Branchaddr1 == null) {
				Branchaddr1 = "";
			}
			if (Branchaddr2 == null) {
				Branchaddr2 = "";
			}
			if (BranchTel == null) {
				BranchTel = "";
			}
			if (BranchFax == null) {
				BranchFax = "";
			}
			if (BranchTaxID == null) {
				BranchTaxID = "";
			}
			if (BranchTaxBranchID == null) {
				BranchTaxBranchID = "";
			}
			Companyaddr1 = Branchaddr1;
			Companyaddr2 = Branchaddr2;
			CompanyTel = BranchTel;
			CompanyFax = BranchFax;
			CompanyTaxID = BranchTaxID;
			// Tax branch "00000" prints the same label as the default. Any other code is printed
			// after the branch prefix.
			if (BranchTaxBranchID.equals("00000")) {
				CompanyTaxBranchID = "สำนักงานใหญ่";
			} else {
				CompanyTaxBranchID = "สาขา : " + BranchTaxBranchID;
			}

		}
		String orderno = "";
		String salesno = "";
		String salesName = "";
		String custno = "";
		String custname = "";
		Double iDiscountHeader = 0.0;
		String CustAddress1 = "";
		String CustAddress2 = "";

		orderno = Order.OrderNo;
		custno = Order.CustNo;
		// Loads the customer into the static Customer fields. Everything below reads those fields,
		// including OneTime, so this must run first.
		Customer.GetCustomer(PrintConfirmOrder.this, custno);
		salesno = Sales.SalesNo;
		salesName = Sales.SalesName;

		if (Customer.OneTime.shortValue() == 1) {
			custno = Customer.CustNo;
			custname = Customer.CustName;
		} else {
			custno = Customer.CustNo;
			if (Customer.Value1.equals("")) {
				custname = Customer.CustName;
			} else {
				custname = Customer.Value1 + " " + Customer.CustName;
			}
		}

		String cmd = "SELECT  * FROM Province WHERE ProvCode = ?";
		Cursor curprovince = db.rawQuery(cmd, new String[] { String.valueOf(Customer.ProvCode) });
		String cmd1 = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
		Cursor curamphur = db.rawQuery(cmd1, new String[] { String.valueOf(Customer.AmphurCode) });
		String provincename = "";
		String amphourname = "";
		curprovince.moveToFirst();
		if (curprovince.getCount() > 0) {
			if (curprovince.moveToFirst()) {
				do {
					provincename = curprovince.getString(curprovince.getColumnIndex("ProvDesc"));
				} while (curprovince.moveToNext());
			}
		}
		curamphur.moveToFirst();
		if (curamphur.getCount() > 0) {
			if (curamphur.moveToFirst()) {
				do {
					amphourname = curamphur.getString(curamphur.getColumnIndex("AmphurDesc"));
				} while (curamphur.moveToNext());
			}
		}

		String onetimeaddr1 = "";
		String onetimetumbol = "";
		String onetimepostcode = "";
		String onetimename = "";
		String provincename2 = "";
		String amphourname2 = "";
		String onetimetaxid = "";
		String onetimetaxbranchid = "";
		String onetimeprovincecode = "";
		String onetimeamphourcode = "";

		// One-time customers take name, address and tax data from the CustOneTime row keyed by
		// this order number, with the district and province names looked up from that row's codes.
		// When no row exists, the name and tax fields print empty.
		if (Customer.OneTime.shortValue() == 1) {
			String cmdonetime = "SELECT  * FROM CustOneTime WHERE DocNo = ?";
			Cursor curonetime = db.rawQuery(cmdonetime, new String[] { String.valueOf(Order.OrderNo) });
			curonetime.moveToFirst();
			if (curonetime.getCount() > 0) {
				if (curonetime.moveToFirst()) {
					do {
						onetimeaddr1 = curonetime.getString(curonetime.getColumnIndex("Addr1"));
						curonetime.getString(curonetime.getColumnIndex("Addr2"));
						onetimename = curonetime.getString(curonetime.getColumnIndex("CustName"));
						onetimeprovincecode = curonetime.getString(curonetime.getColumnIndex("ProvCode"));
						onetimeamphourcode = curonetime.getString(curonetime.getColumnIndex("AmphurCode"));
						onetimetumbol = curonetime.getString(curonetime.getColumnIndex("Tumbol"));
						onetimepostcode = curonetime.getString(curonetime.getColumnIndex("Postcode"));
						onetimetaxid = curonetime.getString(curonetime.getColumnIndex("TaxID"));
						onetimetaxbranchid = curonetime.getString(curonetime.getColumnIndex("TaxBranchID"));

						String cmdprovince = "SELECT  * FROM Province WHERE ProvCode = ?";
						Cursor curprovince2 = db.rawQuery(cmdprovince, new String[] { String.valueOf(onetimeprovincecode) });
						String cmdamphur = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
						Cursor curamphur2 = db.rawQuery(cmdamphur, new String[] { String.valueOf(onetimeamphourcode) });
						curprovince2.moveToFirst();
						if (curprovince2.getCount() > 0) {
							if (curprovince2.moveToFirst()) {
								do {
									provincename2 = curprovince2.getString(curprovince2.getColumnIndex("ProvDesc"));
								} while (curprovince2.moveToNext());
							}
						}
						curamphur2.moveToFirst();
						if (curamphur2.getCount() > 0) {
							if (curamphur2.moveToFirst()) {
								do {
									amphourname2 = curamphur2.getString(curamphur2.getColumnIndex("AmphurDesc"));
								} while (curamphur2.moveToNext());
							}
						}
					} while (curonetime.moveToNext());
				}
			}
			custname = onetimename;
			CustAddress1 = onetimeaddr1 + " " + onetimetumbol;
			CustAddress2 = amphourname2 + " " + provincename2 + " " + onetimepostcode;
		} else {

			// Only this flag value prints the full address with district and province names. Any
			// other value prints Addr1 and Addr2 as stored.
			if (RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")) {
				CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " " + Customer.Tumbol;
				CustAddress2 = amphourname + " " + provincename + " " + Customer.Postcode;
			} else {
				CustAddress1 = Customer.Addr1;
				CustAddress2 = Customer.Addr2;
			}
		}

		PP.EnterLine(4);

		// Every layout in this method adds up to a width of 48. Examples are 48, 24+24, 8+40,
		// 8+6+13+9+12, 32+16 and 10+38.
		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
		TagHeader += PP.SetTextPrint(PaperColumn.Column1, Companyname, TextAlign.Center, false);
		TagHeader += PP.SetTextPrint(PaperColumn.Column1, Companyaddr1 + " " + Companyaddr2, TextAlign.Center, false);
		if (!CompanyTel.equals("")) {
			if (CompanyFax.equals("")) {
				TagHeader += PP.SetTextPrint(PaperColumn.Column1, "โทร. " + CompanyTel, TextAlign.Center, false);
			} else {
				TagHeader += PP.SetTextPrint(PaperColumn.Column1, "โทร. " + CompanyTel + " แฟกส์. " + CompanyFax, TextAlign.Center, false);
			}
		}
		if (!CompanyTaxID.equals("")) {
			TagHeader += PP.SetTextPrint(PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี : " + CompanyTaxID + "  " + CompanyTaxBranchID, TextAlign.Center, false);
		}
		PP.EnterLine(1);

		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
		String Header_Bill = read_header_bill(original);
		TagHeader += PP.SetTextPrint(PaperColumn.Column1, Header_Bill, TextAlign.Center, false);
		PP.EnterLine(1);

		PP.SetColumnPaper(PaperColumn.Column2.value, 1, 24, 24, 0, 0, 0, 0, 0, 0);
		TagHeader += PP.SetTextPrint(PaperColumn.Column1, "เลขที่ : " + orderno.toString(), TextAlign.Left, true);
		TagHeader += PP.SetTextPrint(PaperColumn.Column2, "วันที่ : " + MainFuncActivity.changedateforlistview(Order.OrderDate), TextAlign.Left, false);
		TagHeader += PP.SetTextPrint(PaperColumn.Column1, "รหัสลูกค้า : " + custno.toString(), TextAlign.Left, true);
		TagHeader += PP.SetTextPrint(PaperColumn.Column2, "รหัสพนักงานขาย : " + salesno.toString(), TextAlign.Left, false);

		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
		TagHeader += PP.SetTextPrint(PaperColumn.Column1, "ชื่อลูกค้า : " + custname.toString(), TextAlign.Left, false);
		TagHeader += PP.SetTextPrint(PaperColumn.Column1, "ที่อยู่ : " + CustAddress1.toString(), TextAlign.Left, false);
		TagHeader += PP.SetTextPrint(PaperColumn.Column1, "  " + CustAddress2.toString(), TextAlign.Left, false);

		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
		// strRows ends up as the branch prefix on every path. It is reused in the footer as the
		// prefix of the pay-in-bank note on cheque lines.
		if (Customer.OneTime.shortValue() == 1) {
			if (onetimetaxid.equals("")) {
				strRows = "สาขา : ";
			} else {
				TagHeader += PP.SetTextCPCL(PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี : " + onetimetaxid, TextAlign.Left, false);

				if (onetimetaxbranchid.equals("")) {
					strRows = "สาขา : ";
				} else if (onetimetaxbranchid.equals("00000")) {
					TagHeader += PP.SetTextCPCL(PaperColumn.Column1, "สาขา : สำนักงานใหญ่", TextAlign.Left, false);
					strRows = "สาขา : ";
				} else {
					TagHeader += PP.SetTextCPCL(PaperColumn.Column1, "สาขา : " + onetimetaxbranchid.toString(), TextAlign.Left, false);
					strRows = "สาขา : ";
				}
			}
		} else {
			strRows = "สาขา : ";
			if (!Customer.TaxID.equals("")) {
				TagHeader += PP.SetTextCPCL(PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี : " + Customer.TaxID, TextAlign.Left, false);
				if (!Customer.TaxBranchID.equals("")) {
					if (Customer.TaxBranchID.equals("00000")) {
						TagHeader += PP.SetTextCPCL(PaperColumn.Column1, "สาขา : สำนักงานใหญ่", TextAlign.Left, false);
					} else {
						TagHeader += PP.SetTextCPCL(PaperColumn.Column1, "สาขา : " + Customer.TaxBranchID.toString(), TextAlign.Left, false);
					}
				}
			}
		}

		String cashCode = "CA";
		String chequeCode = "CQ";
		String creditCode = "CR";

		// Only the CA, CQ and CR pay types print a payment-terms line, and credit also shows the
		// term. Any other code prints nothing here.
		if (Customer.PayType.equals(cashCode)) {
			TagHeader += PP.SetTextPrint(PaperColumn.Column1, "เงื่อนไขการชำระเงิน : เงินสด", TextAlign.Left, false);
		} else if (Customer.PayType.equals(chequeCode)) {
			TagHeader += PP.SetTextPrint(PaperColumn.Column1, "เงื่อนไขการชำระเงิน : เช็ค", TextAlign.Left, false);

		} else if (Customer.PayType.equals(creditCode)) {
			TagHeader += PP.SetTextPrint(PaperColumn.Column1, "เงื่อนไขการชำระเงิน : เครดิต/" + Customer.Term, TextAlign.Left, false);
		}

		if (!Order.ShipAddr.equals("")) {
			TagHeader += PP.SetTextPrint(PaperColumn.Column1, "หมายเหตุ : " + Order.ShipAddr, TextAlign.Left, false);
		}

		PP.EnterLine(1);

		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);

		// UsePrinterName 0 selects the short rule and 1 selects the long one. Any other value
		// prints no rule.
		if (RBS.UsePrinterName == 0) {
			TagHeader += PP.SetTextPrint(PaperColumn.Column1, _Line, TextAlign.Left, false);
		} else if (RBS.UsePrinterName == 1) {
			TagHeader += PP.SetTextPrint(PaperColumn.Column1, _LineZebra, TextAlign.Left, false);
		}

		// TABLE DETAIL
		PP.SetColumnPaper(PaperColumn.Column2.value, 1, 8, 40, 0, 10, 0, 0, 0, 0);
		TagHeader += PP.SetTextPrint(PaperColumn.Column1, "รหัส", TextAlign.Left, true);
		TagHeader += PP.SetTextPrint(PaperColumn.Column2, "รายละเอียด", TextAlign.Left, false);
		PP.SetColumnPaper(PaperColumn.Column5.value, 1, 8, 6, 13, 9, 12, 0, 0, 0);
		TagHeader += PP.SetTextPrint(PaperColumn.Column1, "หน่วยนับ", TextAlign.Left, true);
		TagHeader += PP.SetTextPrint(PaperColumn.Column2, "จำนวน", TextAlign.Left, true);
		TagHeader += PP.SetTextPrint(PaperColumn.Column3, "ราคาต่อหน่วย", TextAlign.Right, true);
		TagHeader += PP.SetTextPrint(PaperColumn.Column4, "ส่วนลด", TextAlign.Right, true);
		TagHeader += PP.SetTextPrint(PaperColumn.Column5, "จำนวนเงิน", TextAlign.Right, false);
		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);

		if (RBS.UsePrinterName == 0) {
			TagHeader += PP.SetTextPrint(PaperColumn.Column1, _Line, TextAlign.Left, false);
		} else if (RBS.UsePrinterName == 1) {
			TagHeader += PP.SetTextPrint(PaperColumn.Column1, _LineZebra, TextAlign.Left, false);
		}

		// The line counter is reset only when the printer send reports success. The header goes
		// out before any detail rows are read.
		if (PP.SendDataPrinter(mPrintService, Section.Header, PP.TotalNumLine(), TagHeader)) {
				PP.SetNewNumLine(0);
			}
		// ADD CONDITION (IS FREE -> 0=NO , 1 = YES)
		Cursor _CurOrder = db.rawQuery(StrSql = " SELECT D.IsFree,D.Seq,D.ItemCode,I.ItemDesc" + " ,case when D.IsFree=0 then D.OrderQty else SUM(D.OrderQty) end OrderQty" + " ,D.UnitFactor,D.UnitCode,U.UnitName,D.Price,D.Amount"
				+ " ,(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) AS AmountDetail"
				+ " ,(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) AS DiscountDetail"
				+ " ,D.VatAmount,D.NetAmount,D.ItemPoint" + " ,D.GroupPoint,I.VatStatus,D.GLAccount" + " ,D.FreeByPromType,D.FreeByPromNo"
				+ " FROM OrderDetail D " + " INNER JOIN Item I ON D.ItemCode = I.ItemCode " + " LEFT OUTER JOIN Unit U ON D.UnitCode = U.UnitCode"
				+ " WHERE D.IsFree IN(0,1) AND D.OrderNo = ? "
				+ " GROUP BY D.IsFree,D.Seq,D.ItemCode,I.ItemDesc,D.OrderQty ,D.UnitFactor,D.UnitCode,U.UnitName,D.Price,D.Amount"
				+ " ,(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet)"
				+ " ,(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet)"
				+ " ,D.VatAmount,D.NetAmount,D.ItemPoint ORDER BY D.Seq", new String[] { String.valueOf(orderno) });

		// The query above returns free and non-free rows ordered by Seq. AmountDetail is Amount
		// minus the five discount columns and DiscountDetail is their sum, so Amount 100 with
		// discounts 5 and 3 gives 92 and 8. Free rows report the summed OrderQty of their group.
		int TotalRows = _CurOrder.getCount();
		String iItemCode = "";
		String iItemDesc = "";
		Integer iSeq = 0;
		Double iOrderQty = 0d;
		Double iUnitFactor = 0d;
		Double iAmount = 0d;
		Double iPrice = 0d;
		String iUnitName = "";
		Double iDiscount = 0d;
		Double iNetAmount = 0d;
		String iGLAccount = "";
		String iFreeByPromType = "";
		Double iSumDiscountDetail = 0d;
		Double iSumNetAmount = 0d;
		Double iSumNonVAT = 0d;
		String iVatStatus = "";
		Integer iOrderQtyCS = 0;
		Integer iIsFree = 0;
		boolean IsLastPrint = false;
		if (_CurOrder.getCount() > 0) {
			if (_CurOrder.moveToFirst()) {
				do {
					iSeq++;
					iIsFree = _CurOrder.getInt(_CurOrder.getColumnIndex("IsFree"));
					iItemCode = _CurOrder.getString(_CurOrder.getColumnIndex("ItemCode"));
					iItemDesc = _CurOrder.getString(_CurOrder.getColumnIndex("ItemDesc"));
					iOrderQty = _CurOrder.getDouble(_CurOrder.getColumnIndex("OrderQty"));
					iUnitFactor = _CurOrder.getDouble(_CurOrder.getColumnIndex("UnitFactor"));
					iUnitName = _CurOrder.getString(_CurOrder.getColumnIndex("UnitName"));
					_CurOrder.getString(_CurOrder.getColumnIndex("UnitCode"));
					iFreeByPromType = _CurOrder.getString(_CurOrder.getColumnIndex("FreeByPromType"));
					// Totals accumulate only for non-free rows. Free rows print price and discount
					// as zero and show a marker instead of an amount.
					if (iIsFree == 0) {
						iPrice = _CurOrder.getDouble(_CurOrder.getColumnIndex("Price"));
						iAmount = _CurOrder.getDouble(_CurOrder.getColumnIndex("Amount"));
						_CurOrder.getDouble(_CurOrder.getColumnIndex("AmountDetail"));
						iDiscount = _CurOrder.getDouble(_CurOrder.getColumnIndex("DiscountDetail"));
						iVatStatus = _CurOrder.getString(_CurOrder.getColumnIndex("VatStatus"));
						// The net amount of items with an empty VAT status is summed separately
						// from the other totals.
						if (iVatStatus.equals("")) {
							iSumNonVAT = iSumNonVAT + _CurOrder.getDouble(_CurOrder.getColumnIndex("NetAmount"));
						}
						// This equals the AmountDetail column: Amount minus the total discount.
						iNetAmount = iAmount - iDiscount;
						ISumAmount = ISumAmount + iAmount;
						iSumDiscountDetail = iSumDiscountDetail + iDiscount;
						iSumNetAmount = iSumNetAmount + iNetAmount;
					} else if (iIsFree == 1) {
						iGLAccount = _CurOrder.getString(_CurOrder.getColumnIndex("GLAccount"));
						if (iGLAccount.equals("")) {
						}
						iPrice = 0d;
						iDiscount = 0d;

					}

					// Whole units come from the base quantity divided by the unit factor,
					// truncated toward zero, so 25 with a factor of 12 prints 2. A zero factor
					// gives Infinity, which the int cast turns into Integer.MAX_VALUE, or 0 when
					// the quantity is also 0.
					iOrderQtyCS = (int) (iOrderQty / iUnitFactor);
					IsRows++;
					PP.SetColumnPaper(PaperColumn.Column2.value, 1, 8, 40, 0, 10, 0, 0, 0, 0);
					TagDetail += PP.SetTextPrint(PaperColumn.Column1, iItemCode, TextAlign.Left, true);
					// Descriptions are trimmed and cut to 37 characters so they fit the 40-wide
					// description column.
					String myStrItemCode = iItemDesc.toString().trim();
					int StringLenght = 0;
					if (myStrItemCode.length() < 37) {
						StringLenght = 37 - myStrItemCode.length();
						for (int i = 0; i <= StringLenght; i++) {
							myStrItemCode = "" + myStrItemCode + "";
						}
					} else {
						myStrItemCode = myStrItemCode.substring(0, 37);
					}
					TagDetail += PP.SetTextPrint(PaperColumn.Column2, myStrItemCode, TextAlign.Left, false);
					PP.SetColumnPaper(PaperColumn.Column5.value, 1, 8, 6, 13, 9, 12, 0, 0, 0);

					TagDetail += PP.SetTextPrint(PaperColumn.Column1, iUnitName, TextAlign.Left, true);
					TagDetail += PP.SetTextPrint(PaperColumn.Column2, iOrderQtyCS + "", TextAlign.Right, true);
					if (iIsFree == 0) {
						TagDetail += PP.SetTextPrint(PaperColumn.Column3, CM.NumberFormat(Common.FormatType.Double, iPrice), TextAlign.Right, true);
						TagDetail += PP.SetTextPrint(PaperColumn.Column4, CM.NumberFormat(Common.FormatType.Double, iDiscount), TextAlign.Right, true);
						TagDetail += PP.SetTextPrint(PaperColumn.Column5, CM.NumberFormat(Common.FormatType.Double, iNetAmount), TextAlign.Right, false);
					} else if (iIsFree == 1) {
						TagDetail += PP.SetTextPrint(PaperColumn.Column3, CM.NumberFormat(Common.FormatType.Double, iPrice), TextAlign.Right, true);
						TagDetail += PP.SetTextPrint(PaperColumn.Column4, CM.NumberFormat(Common.FormatType.Double, iDiscount), TextAlign.Right, true);
						if (iFreeByPromType.equals("")) {
							TagDetail += PP.SetTextPrint(PaperColumn.Column5, "  ของแถม  ", TextAlign.Right, false);
						} else {
							TagDetail += PP.SetTextPrint(PaperColumn.Column5, "==ของแถม==", TextAlign.Right, false);
						}

					}
					// The detail buffer is sent in chunks of PrintRows rows and then emptied. For
					// example, 23 rows go out as 10, 10 and a final 3 after the loop. When the row
					// count is an exact multiple of 10, the final send carries an empty buffer.
					if (IsRows % PrintRows == 0) {
						Log.e("PrintConfirmOrder", "+++ print test 1 +++");
						if (PP.SendDataPrinter(mPrintService, Section.Detail, PP.TotalNumLine(), TagDetail)) {
							PP.SetNewNumLine(0);
						}
						IndexPrint++;
						TagDetail = "";
						PP.SetNewNumLine(0);
						Log.e("PrintConfirmOrder", "+++  print test 2 +++");
					}

				} while (_CurOrder.moveToNext());

				// Sends whatever rows remain after the last full chunk. IsLastPrint is never set
				// in this method, so this runs whenever the cursor returned rows.
				if (IsLastPrint == false) {
					if (TotalRows > 0) {
						if (PP.SendDataPrinter(mPrintService, Section.Detail, PP.TotalNumLine(), TagDetail)) {
							TagDetail = "";
							PP.SetNewNumLine(0);
						}

					}
				}
			}
		}

		// The header discount already includes TotalCoupon, which is also printed on its own line
		// below.
		iDiscountHeader = Order.ShopTypeDisc + Order.CustDisc + Order.DiscPerAmt + Order.DiscBaht + Order.TotalCoupon;

		PP.EnterLine(1);
		PP.SetColumnPaper(PaperColumn.Column2.value, 1, 32, 16, 0, 0, 0, 0, 0, 0);
		TagFooter += PP.SetTextPrint(PaperColumn.Column1, "รวมทั้งสิ้น :", TextAlign.Right, true);
		TagFooter += PP.SetTextPrint(PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, iSumNetAmount), TextAlign.Right, false);

		TagFooter += PP.SetTextPrint(PaperColumn.Column1, "ส่วนลด :", TextAlign.Right, true);
		TagFooter += PP.SetTextPrint(PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, iDiscountHeader), TextAlign.Right, false);
		TagFooter += PP.SetTextPrint(PaperColumn.Column1, "ส่วนลดคูปอง :", TextAlign.Right, true);
		TagFooter += PP.SetTextPrint(PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, Order.TotalCoupon), TextAlign.Right, false);
		TagFooter += PP.SetTextPrint(PaperColumn.Column1, "มูลค่าสินค้า :", TextAlign.Right, true);
		TagFooter += PP.SetTextPrint(PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, Order.TotalAfterDisc), TextAlign.Right, false);
		TagFooter += PP.SetTextPrint(PaperColumn.Column1, "ภาษีมูลค่าเพิ่ม :", TextAlign.Right, true);
		TagFooter += PP.SetTextPrint(PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, Order.VatTotal), TextAlign.Right, false);
		TagFooter += PP.SetTextPrint(PaperColumn.Column1, "ยอดรวม :", TextAlign.Right, true);
		TagFooter += PP.SetTextPrint(PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, Order.NetTotal), TextAlign.Right, false);

		// Prints the net total in words, built from the value formatted with two decimals.
		String strtoiNetTotal = new ThaiBaht().getText(NumberFormat.formatShow(Order.NetTotal, Integer.valueOf(2)));
		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
		TagFooter += PP.SetTextPrint(PaperColumn.Column1, strtoiNetTotal, TextAlign.Left, false);

		Double _PaymentTotal = 0d, dblCN = 0d;
		String _PaymentNo = "";
		_PaymentNo = Payment.GetPaymentNoByInvNo(getApplicationContext(), Order.OrderNo);
		if (_PaymentNo.equals("")) {
			_PaymentTotal = Payment.Get_PaymentTotal(getApplicationContext(), _PaymentNo);
			dblCN = Payment.GetTotalDiscNote(getApplicationContext(), _PaymentNo);
		}
		_PaymentTotal = _PaymentTotal - dblCN;

		// Credit-note lines print only when dblCN is nonzero. The remaining amount shown is the
		// payment total minus the credit note.
		if (dblCN != 0) {
			PP.SetColumnPaper(PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
			TagFooter += PP.SetTextPrint(PaperColumn.Column1, "หักใบลดหนี้ : " + CM.NumberFormat(Common.FormatType.Double, dblCN), TextAlign.Left, false);
			TagFooter += PP.SetTextPrint(PaperColumn.Column1, "คงเหลือ : " + CM.NumberFormat(Common.FormatType.Double, _PaymentTotal), TextAlign.Left, false);
		}

		// The payment breakdown prints only for order types starting with "VS" and for customers
		// whose pay type is not credit. Each PaymentDetail row for this order prints if it is cash
		// or cheque, and other types are skipped. When there are no rows, the net total prints as
		// the collected amount.
		if (Order.OrderType.toUpperCase().startsWith("VS")) {
			if (!Customer.PayType.toUpperCase().equals("CR")) {

				String ipaytype = "SELECT D.*, B.* FROM PaymentDetail D LEFT OUTER JOIN Bank B ON B.BankCode = D.BankCode WHERE D.InvNo = ?";
				Cursor paytype = db.rawQuery(ipaytype, new String[] { String.valueOf(orderno) });
				Log.i("MZ Check", "Check : ipaytype " + ipaytype);
				String ipaytype1 = "";
				Double iPayAmount = 0d;
				String iCheqNo = "";
				String iBankName = "";
				String iNote = "";
				String iCheqDate = "";
				if (paytype.getCount() > 0) {
					if (paytype.moveToFirst()) {
						do {
							ipaytype1 = paytype.getString(paytype.getColumnIndex("PaymentType"));
							iPayAmount = paytype.getDouble(paytype.getColumnIndex("PaymentAmt"));
							iCheqNo = paytype.getString(paytype.getColumnIndex("CheqNo"));
							iBankName = paytype.getString(paytype.getColumnIndex("BankName"));
							iNote = paytype.getString(paytype.getColumnIndex("PayInBank"));
							iCheqDate = paytype.getString(paytype.getColumnIndex("CheqDate"));
							Log.i("MZ", "Check : ipaytype " + ipaytype1);
							if (ipaytype1.equals(cashCode)) {
								PP.SetColumnPaper(PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
								TagFooter += PP.SetTextPrint(PaperColumn.Column1, "เงินสด : ", TextAlign.Left, true);
								TagFooter += PP.SetTextPrint(PaperColumn.Column2, NumberFormat.formatShow(iPayAmount, Integer.valueOf(2)), TextAlign.Left, false);
							} else if (ipaytype1.equals(chequeCode)) {
								Log.i("MZ", "Check : ipaytype CQ " + ipaytype1);
								PP.SetColumnPaper(PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
								TagFooter += PP.SetTextPrint(PaperColumn.Column1, "CHEQUE : ", TextAlign.Left, true);
								TagFooter += PP.SetTextPrint(PaperColumn.Column2, NumberFormat.formatShow(iPayAmount, Integer.valueOf(2)), TextAlign.Left, false);
								PP.SetColumnPaper(PaperColumn.Column2.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
								TagFooter += PP.SetTextPrint(PaperColumn.Column1, iBankName + ":  " + iCheqNo, TextAlign.Left, false);
								// The bank note and the cheque date print only when the note is
								// non-empty.
								if (!iNote.equals("")) {
									PP.SetColumnPaper(PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
									TagFooter += PP.SetTextPrint(PaperColumn.Column1, strRows + iNote.toString(), TextAlign.Left, false);
									TagFooter += PP.SetTextPrint(PaperColumn.Column1, "เช็คลงวันที่ :" + RBS.DateDDMMYYYY(iCheqDate.toString()), TextAlign.Left, false);
								}
							}
						} while (paytype.moveToNext());
					}
				} else {
					TagFooter += PP.SetTextPrint(PaperColumn.Column1, "รวมยอดเก็บเงิน  : " + CM.NumberFormat(Common.FormatType.Double, Order.NetTotal), TextAlign.Left, false);
				}
			}
		}

		PP.EnterLine(1);
		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
		TagFooter += PP.SetTextPrint(PaperColumn.Column1, "กรณีชำระด้วยเช็คกรุณาสั่งจ่ายขีดคร่อม 'หรือผู้ถือ' ในนาม", TextAlign.Center, false);
		TagFooter += PP.SetTextPrint(PaperColumn.Column1, "'" + Company.CompanyName + "'", TextAlign.Center, false);
		TagFooter += PP.SetTextPrint(PaperColumn.Column1, "ใบเสร็จรับเงินจะสมบูรณ์เมื่อเช็คผ่านเข้าบัญชีครบถ้วน", TextAlign.Center, false);

		PP.EnterLine(1);
		PP.SetColumnPaper(PaperColumn.Column2.value, 1, 24, 24, 0, 0, 0, 0, 0, 0);
		TagFooter += PP.SetTextPrint(PaperColumn.Column1, CM.RepeatString(".", 20), TextAlign.Left, true);
		TagFooter += PP.SetTextPrint(PaperColumn.Column2, CM.RepeatString(".", 20), TextAlign.Left, false);
		PP.EnterLine(1);
		PP.SetColumnPaper(PaperColumn.Column2.value, 1, 24, 24, 0, 0, 0, 0, 0, 0);
		TagFooter += PP.SetTextPrint(PaperColumn.Column1, "พนักงานขาย", TextAlign.Left, true);
		// The second signature label uses the same "VS" prefix test as the payment block.
		if (Order.OrderType.toUpperCase().startsWith("VS")) {
			TagFooter += PP.SetTextPrint(PaperColumn.Column2, "ผู้รับสินค้า", TextAlign.Left, false);
		} else {
			TagFooter += PP.SetTextPrint(PaperColumn.Column2, "ผู้สั่งสินค้า", TextAlign.Left, false);
		}
		PP.EnterLine(1);
		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
		TagFooter += PP.SetTextPrint(PaperColumn.Column1, "ได้รับสินค้าตามรายการข้างต้นไว้ถูกต้องเรียบร้อยแล้ว", TextAlign.Left, false);
		TagFooter += PP.SetTextPrint(PaperColumn.Column1, RBS.CurrentDateTime(myDDMMYYYYkkmmss), TextAlign.Left, false);

		PP.EnterLine(4);
		if (RBS.UsePrinterName == 0) {
			TagFooter += PP.SetTextPrint(PaperColumn.Column1, _Line, TextAlign.Left, false);
		} else if (RBS.UsePrinterName == 1) {
			TagFooter += PP.SetTextPrint(PaperColumn.Column1, _LineZebra, TextAlign.Left, false);
		}
	// The footer is the last send. The method returns true whatever the send reports.
	if(PP.SendDataPrinter(mPrintService, Section.Footer, PP.TotalNumLine(), TagFooter)){
		PP.SetNewNumLine(0);
	}
		return true;
	}

}
