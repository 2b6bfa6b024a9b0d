package com.prirario.smartvan;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Builds the order confirmation as header, detail and footer text and sends each part through the
 * shared print service.
 */
public class PrintConfirmOrder extends AppCompatActivity {
    /**
     * The print service is static, so every instance sends through the same one.
     */
    protected static BluetoothPrintService mPrintService = null;
    Common CM;
    PaperPrint PP;
    String TagHeader = "";
    String TagDetail = "";
    String TagFooter = "";
    Double ISumAmount;
    private String StrSql;

    /*
     * Prints the order confirmation in the 4-inch layout: the header, detail rows and
     * footer text are built and sent to the printer section by section.
     */
    public boolean print_order_4inch_format_2tw(boolean original)
    {
        // Nothing is built or sent unless read_Print_bill succeeds for this original flag.
        if(read_Print_bill(original))
        {
            MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
            SQLiteDatabase db = dbHelper.openDataBase();
            int IndexPrint = 0;
            int indexRow = 0;
            // Detail rows are sent in batches of this size, so 23 rows go out as 10, 10 and 3.
            int PrintRowsPerRound = 10;

            // These are instance fields, so they are cleared on every call. Without this, text
            // from a previous print would be sent again.
            TagHeader = "";
            TagDetail = "";
            TagFooter = "";
            TagDetail = "";
            ISumAmount = 0.0;
            StrSql = "";

            //*************************************************************************
            Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
            cal.getTime().getTime();
            // Date.getMonth is zero-based, hence the +1, and getYear counts from 1900. The parts
            // are not zero-padded, so 9 hours 5 minutes prints as "9:5".
            String ModiDate = cal.getTime().getMonth() + 1 + "/"
                    + cal.getTime().getDate() + "/"
                    + (cal.getTime().getYear() + 1900) + " "
                    + cal.getTime().getHours() + ":"
                    + cal.getTime().getMinutes() + ":"
                    + cal.getTime().getSeconds();

            DateFormat dateformat = new DateFormat();
            dateformat.format("dd/MM/yyyy kk:mm:ss", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(),
                    cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
            dateformat.format("yyyy/MM/dd", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate()));
            dateformat.format("kk:mm", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
            //*****************************************************************

            java.text.NumberFormat nu = java.text.NumberFormat.getInstance();
            nu.setMinimumFractionDigits(2);

            //Prepare - Print
            String Companyname = "";
            String Companyaddr1 = "";
            String Companyaddr2 = "";
            String CompanyTel = "";
            String CompanyFax = "";
            String CompanyTaxID = "";
            String[] colscompany = {
                    "CompanyName",
                    "Addr1",
                    "Addr2",
                    "Tel",
                    "Fax",
                    "TaxID"};

            String colsconditioncompany = "CompanyID=?";

            // If several rows match, the last one wins. With no rows, every field keeps its empty
            // default.
            Cursor curcompany = db.query("Company", colscompany, colsconditioncompany, new String[]{Sales.CompanyID.toString()}, null, null, null);
            curcompany.moveToFirst();

            if (curcompany.getCount() > 0) {
                do {
                    Companyname = curcompany.getString(0);
                    Companyaddr1 = curcompany.getString(1);
                    Companyaddr2 = curcompany.getString(2);
                    CompanyTel = curcompany.getString(3);
                    CompanyFax = curcompany.getString(4);
                    CompanyTaxID = curcompany.getString(5);
                } while (curcompany.moveToNext());

                curcompany.close();
            }

            //fix null string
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

            // When the flag is "0" or the second accepted value, the branch record's address,
            // phone, fax and tax ID replace the company's. The company name is kept.
            if (RBS.Use_Print_CompanyAddress.equals("0") || (RBS.Use_Print_CompanyAddress.equals("Dm1zfK6tSEg="))) {
                String Branchaddr1 = "";
                String Branchaddr2 = "";
                String BranchTel = "";
                String BranchFax = "";
                String BranchTaxID = "";
                String BranchTaxBranchID = "";
                String colsbranch[] = {"BranchName",
                        "Addr1",
                        "Addr2",
                        "Tel",
                        "Fax",
                        "TaxID",
                        "TaxBranchID"};

                String colsconditionbranch = "BranchCode = ?";

                Cursor cBranch = db.query("Branch", colsbranch, colsconditionbranch, new String[]{Sales.BranchCode.toString()}, null, null, null);

                if (cBranch.getCount() > 0) {
                    cBranch.moveToFirst();

                    do {
                        String BranchName = cBranch.getString(0);
                        Branchaddr1 = cBranch.getString(1);
                        Branchaddr2 = cBranch.getString(2);
                        BranchTel = cBranch.getString(3);
                        BranchFax = cBranch.getString(4);
                        BranchTaxID = cBranch.getString(5);
                        BranchTaxBranchID = cBranch.getString(6);

                    } while (cBranch.moveToNext());

                    cBranch.close();
                }
                //fix null string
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
                // A tax branch ID of "00000" prints the head-office label. Any other value is
                // printed after the branch prefix.
                if (BranchTaxBranchID.equals("00000")) {
                    CompanyTaxBranchID = "สำนักงานใหญ่";
                } else {
                    CompanyTaxBranchID = "สาขา : " + BranchTaxBranchID;
                }
            }

            String orderno = Order.OrderNo;
            String custno = Order.CustNo;
            Customer.GetCustomer(this, custno);

            String salesno = Sales.SalesNo;
            String salesname = Sales.SalesName;

            String custno1;
            String custname;
            if (Customer.OneTime.shortValue() == 1) {
                custno1 = Customer.CustNo;
                custname = Customer.CustName;
            } else {
                custno1 = Customer.CustNo;
                if (Customer.Value1.equals("")) {
                    custname = Customer.CustName;
                } else {
                    custname = Customer.Value1 + " " + Customer.CustName;
                }
            }


            //get Province
            String cmd = "SELECT  * FROM Province WHERE ProvCode = ?";
            // Province and amphur names come from the customer's codes. The last matching row
            // wins, and no match leaves the name empty.
            Cursor curprovince = db.rawQuery(cmd, new String[]{String.valueOf(Customer.ProvCode)});

            //get Amphur
            cmd = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
            Cursor curamphur = db.rawQuery(cmd, new String[]{String.valueOf(Customer.AmphurCode)});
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
            //***********************************************************************************************************

            String CustOneTimeTaxID = "";
            String CustOneTimeTaxBranchID = "";

            String CustAddress1;
            String CustAddress2;

            // For a one-time customer, name, address and tax data come from CustOneTime keyed by
            // the order number. Province and amphur are looked up again from that record's own
            // codes, and custname from above is overwritten.
            if (Customer.OneTime.shortValue() == 1) {

                String onetimeaddr1 = "";
                String onetimeaddr2 = "";
                String onetimetumbol = "";
                String onetimepostcode = "";
                String onetimename = "";
                String onetimeprovincecode = "";
                String onetimeamphourcode = "";

                String provincename2 = "";
                String amphourname2 = "";
                String onetimetaxid = "";
                String onetimetaxbranchid = "";

                String cmdonetime = " SELECT * FROM CustOneTime WHERE DocNo = ?";
                Cursor curonetime = db.rawQuery(cmdonetime, new String[]{String.valueOf(Order.OrderNo)});
                curonetime.moveToFirst();

                if (curonetime.getCount() > 0) {
                    if (curonetime.moveToFirst()) {
                        do {
                            onetimeaddr1 = curonetime.getString(curonetime.getColumnIndex("Addr1"));
                            onetimeaddr2 = curonetime.getString(curonetime.getColumnIndex("Addr2"));
                            onetimename = curonetime.getString(curonetime.getColumnIndex("CustName"));
                            onetimeprovincecode = curonetime.getString(curonetime.getColumnIndex("ProvCode"));
                            onetimeamphourcode = curonetime.getString(curonetime.getColumnIndex("AmphurCode"));
                            onetimetumbol = curonetime.getString(curonetime.getColumnIndex("Tumbol"));
                            onetimepostcode = curonetime.getString(curonetime.getColumnIndex("Postcode"));
                            onetimetaxid = curonetime.getString(curonetime.getColumnIndex("TaxID"));
                            onetimetaxbranchid = curonetime.getString(curonetime.getColumnIndex("TaxBranchID"));

                            //////////////////////////////////////////////////////////////////////////////////////////
                            //get Province
                            cmd = "SELECT  * FROM Province WHERE ProvCode = ?";
                            curprovince = db.rawQuery(cmd, new String[]{String.valueOf(onetimeprovincecode)});

                            //get Amphur
                            cmd = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
                            curamphur = db.rawQuery(cmd, new String[]{String.valueOf(onetimeamphourcode)});

                            curprovince.moveToFirst();
                            if (curprovince.getCount() > 0) {
                                if (curprovince.moveToFirst()) {
                                    do {
                                        provincename2 = curprovince.getString(curprovince.getColumnIndex("ProvDesc"));
                                    } while (curprovince.moveToNext());
                                }
                            }

                            curamphur.moveToFirst();
                            if (curamphur.getCount() > 0) {
                                if (curamphur.moveToFirst()) {
                                    do {
                                        amphourname2 = curamphur.getString(curamphur.getColumnIndex("AmphurDesc"));
                                    } while (curamphur.moveToNext());
                                }
                            }
                            //////////////////////////////////////////////////////////////////////////////
                        } while (curonetime.moveToNext());
                    }
                }

                //Customer OneTime
                CustOneTimeTaxID = onetimetaxid;
                CustOneTimeTaxBranchID = onetimetaxbranchid;
                custname = onetimename;
                CustAddress1 = onetimeaddr1 + " " + onetimetumbol;
                CustAddress2 = amphourname2 + " " + provincename2 + " " + onetimepostcode;
            } else {
                //Check Amphur & Province Address
                if (RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")) {
                    CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " " + Customer.Tumbol;
                    CustAddress2 = amphourname + " " + provincename + " " + Customer.Postcode;

                } else {
                    CustAddress1 = Customer.Addr1;
                    CustAddress2 = Customer.Addr2;
                }
            }

            //////////////////////////////Print here ////////////////////////////////////
            PP.EnterLine(4);//blank line
            // The first argument is the column count and the next values are widths. A single
            // column uses the full 68.
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,
                    1,
                    68,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0);
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Companyname, PaperPrint.TextAlign.Center, false);
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Companyaddr1 + " " + Companyaddr2, PaperPrint.TextAlign.Center, false);

            if (!CompanyTel.equals("")) {
                if (CompanyFax.equals("")) {
                    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "โทร. " + CompanyTel, PaperPrint.TextAlign.Center, false);
                } else {
                    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "โทร. " + CompanyTel + " แฟกส์. " + CompanyFax, PaperPrint.TextAlign.Center, false);
                }
            }
            if (!CompanyTaxID.equals("")) {
                TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี : " + CompanyTaxID + "  " + CompanyTaxBranchID, PaperPrint.TextAlign.Center, false);
            }

            PP.EnterLine(1);//blank line

            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,
                    1,
                    68,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0);

            // The title line depends on the same original flag passed to read_Print_bill.
            String Header_Bill = read_header_bill(original);
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Header_Bill, PaperPrint.TextAlign.Center, false);


            PP.EnterLine(1);//blank line
            // Two halves of 34 each. In every row, each column but the last passes true to
            // SetTextPrint and the last passes false.
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value,
                    1,
                    34,
                    34,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0);
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เลขที่ : " + orderno.toString(), PaperPrint.TextAlign.Left, true);
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "วันที่ : " + MainFuncActivity.changedateforlistview(Order.OrderDate), PaperPrint.TextAlign.Left, false);

            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รหัสลูกค้า : " + custno1.toString(), PaperPrint.TextAlign.Left, true);
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "รหัสพนักงานขาย : " + salesno.toString(), PaperPrint.TextAlign.Left, false);
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,
                    1,
                    68,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0);
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ชื่อลูกค้า : " + custname.toString(), PaperPrint.TextAlign.Left, false);

            // On anything but a 4-inch printer (the plain "4" or the second accepted value) the
            // address always takes two lines. On 4-inch the two parts share one line when their
            // joined length is at most 60 characters: 45 + 2 + 20 = 67 splits it.
            if (!RBS.Use_Printer_INCH.equals("4") && !RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")) {
                TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ที่อยู่ : " + CustAddress1.toString(), PaperPrint.TextAlign.Left, false);
                TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "    " + CustAddress2.toString(), PaperPrint.TextAlign.Left, false);
            } else {
                String CustAddress = CustAddress1.toString() + "  " + CustAddress2.toString();
                if (CustAddress.length() > 60) {
                    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ที่อยู่ : " + CustAddress1.toString(), PaperPrint.TextAlign.Left, false);
                    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "    " + CustAddress2.toString(), PaperPrint.TextAlign.Left, false);
                } else {
                    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ที่อยู่ : " + CustAddress1.toString() + "  " + CustAddress2.toString(), PaperPrint.TextAlign.Left, false);
                }
            }


            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,
                    1,
                    68,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0);
            // A one-time customer prints a tax ID line whenever a tax ID exists, and a branch line
            // only if a branch ID exists too. A regular customer needs both tax ID and branch ID
            // before anything prints.
            if (Customer.OneTime.shortValue() == 1) {

                if (!CustOneTimeTaxID.equals("")) {
                    TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี : " + CustOneTimeTaxID, PaperPrint.TextAlign.Left, false);

                    if (!CustOneTimeTaxBranchID.equals("")) {
                        if (CustOneTimeTaxBranchID.equals("00000")) {
                            TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "สาขา : สำนักงานใหญ่", PaperPrint.TextAlign.Left, false);
                        } else {
                            TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "สาขา : " + CustOneTimeTaxBranchID.toString(), PaperPrint.TextAlign.Left, false);
                        }
                    }
                }

            } else {
                //if TaxID not empty
                if (!Customer.TaxID.equals("") && !Customer.TaxBranchID.equals("")) {

                    if (Customer.TaxBranchID.equals("00000")) {
                        TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี : " + Customer.TaxID + "     " + "สำนักงานใหญ่", PaperPrint.TextAlign.Left, false);
                    } else {
                        TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี : " + Customer.TaxID + "     " + "สาขา : " + Customer.TaxBranchID.toString(), PaperPrint.TextAlign.Left, false);
                    }
                }
            }

            // Pay types CA, CQ and CR each print a payment-terms line, and CR appends
            // Customer.Term. Any other code prints none.
            if (Customer.PayType.equals("CA")) {
                TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เงื่อนไขการชำระเงิน : " + "เงินสด", PaperPrint.TextAlign.Left, false);
            } else if (Customer.PayType.equals("CQ")) {
                TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เงื่อนไขการชำระเงิน : " + "เช็ค", PaperPrint.TextAlign.Left, false);
            } else if (Customer.PayType.equals("CR")) {
                TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เงื่อนไขการชำระเงิน : " + "เครดิต/" + Customer.Term, PaperPrint.TextAlign.Left, false);
            }

            // The order's ShipAddr is printed as a remark only when it is neither null nor empty.
            if (Order.ShipAddr != null && !Order.ShipAddr.equals("")) {
                TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "หมายเหตุ : " + Order.ShipAddr, PaperPrint.TextAlign.Left, false);
            }

            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,
                    1,
                    68,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0);

            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);

            // The seven item columns are 20+6+6+10+10+6+10 = 68 wide, the full line.
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column7.value,
                    1,
                    20,
                    6,
                    6,
                    10,
                    10,
                    6,
                    10,
                    0);

            //ชื่อสินค้า,ปริมาณ,หน่วย,ราคา,จำนวนเงิน,ส่วนลด,ยอดรวม
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ชื่อสินค้า", PaperPrint.TextAlign.Left, true);
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "ปริมาณ", PaperPrint.TextAlign.Right, true);
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "หน่วย", PaperPrint.TextAlign.Left, true);
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, "ราคา", PaperPrint.TextAlign.Right, true);
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column5, "จำนวนเงิน", PaperPrint.TextAlign.Right, true);
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column6, "ส่วนลด", PaperPrint.TextAlign.Right, true);
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column7, "ยอดรวม", PaperPrint.TextAlign.Right, false);

            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,
                    1,
                    68,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0);
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);
            //**********************************************************************************************************************************
            if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), TagHeader)) {
                PP.SetNewNumLine(0);
            }

            //////////////////////////////Print Detail//////////////////////////////////////

            //order detail rows, free items included
            StrSql = "";
            StrSql += " SELECT ";

            StrSql += " D.IsFree,D.Seq,D.ItemCode,I.ItemDesc ";
            // Free rows sum OrderQty over their group, while paid rows keep their own quantity.
            // Seq and OrderQty are both GROUP BY keys, so SUM only merges rows that agree on every
            // grouped value.
            StrSql += " ,case when D.IsFree=0 then D.OrderQty else SUM(D.OrderQty) end OrderQty ";

            StrSql += " ,D.UnitFactor,D.UnitCode,U.UnitName";
            StrSql += " ,D.Price,D.Amount ";
            // AmountDetail is Amount minus the five discount parts, and DiscountDetail below is
            // the sum of the same five parts. So AmountDetail always equals Amount minus
            // DiscountDetail: Amount 100 with ItemDisc 5 and AvgGroupDisc 3 gives 8 and 92.
            StrSql += " ,(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) AS AmountDetail ";
            StrSql += " ,(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) AS DiscountDetail ";
            StrSql += " ,D.VatAmount,D.NetAmount,D.ItemPoint ";
            StrSql += " ,D.GroupPoint";
            StrSql += " ,I.VatStatus,D.GLAccount ";
            StrSql += " ,D.FreeByPromType,D.FreeByPromNo";
            StrSql += " FROM OrderDetail D ";
            StrSql += " INNER JOIN Item I ON D.ItemCode = I.ItemCode ";
            StrSql += " LEFT OUTER JOIN Unit U ON D.UnitCode = U.UnitCode";
            StrSql += " WHERE";
            // Only IsFree values 0 and 1 are printed, and rows are ordered by D.Seq.
            StrSql += " D.IsFree IN(0,1) ";
            StrSql += " AND D.OrderNo = ? ";

            StrSql += " GROUP BY D.IsFree,D.Seq,D.ItemCode,I.ItemDesc";
            StrSql += " ,D.OrderQty ,D.UnitFactor,D.UnitCode,U.UnitName  ";
            StrSql += " ,D.Price,D.Amount  ";
            StrSql += " ,(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) ";
            StrSql += " ,(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) ";
            StrSql += " ,D.VatAmount,D.NetAmount,D.ItemPoint  ";

            StrSql += " ORDER BY D.Seq";
            Cursor _CurOrder = db.rawQuery(StrSql, new String[]{String.valueOf(orderno)});
            int TotalRows = _CurOrder.getCount();              //Total Rows


            Double SumAmount = 0.0;
            Double SumDiscountDetail = 0.0;
            Double SumNetAmount = 0.0;

            Double SumNonVAT = 0.0;

            Integer Seq = 0;
            Integer OrderQty = 0;
            Double Price = 0.0;
            Double Amount = 0.0;
            Double DiscountDetail = 0.0;
            String VatStatus = "";
            Double NetAmount = 0.0;
            String ItemDesc = "";

            Boolean IsLastPrint = false;

            if (_CurOrder.getCount() > 0) {
                if (_CurOrder.moveToFirst()) {
                    do {
                        // The printed sequence number is a running count from 1, not D.Seq.
                        Seq = Seq + 1;
                        Integer IsFree = _CurOrder.getInt(_CurOrder.getColumnIndex("IsFree"));
                        String ItemCode = _CurOrder.getString(_CurOrder.getColumnIndex("ItemCode"));
                        ItemDesc = _CurOrder.getString(_CurOrder.getColumnIndex("ItemDesc"));
                        OrderQty = _CurOrder.getInt(_CurOrder.getColumnIndex("OrderQty"));
                        Double UnitFactor = _CurOrder.getDouble(_CurOrder.getColumnIndex("UnitFactor"));
                        String UnitName = _CurOrder.getString(_CurOrder.getColumnIndex("UnitName"));
                        String UnitCode = _CurOrder.getString(_CurOrder.getColumnIndex("UnitCode"));
                        String FreeByPromType = _CurOrder.getString(_CurOrder.getColumnIndex("FreeByPromType"));
                        // Only paid rows (IsFree 0) feed the running sums. Free rows are zeroed so
                        // they print as 0.00 and leave the totals unchanged.
                        if (IsFree == 0) {
                            Price = _CurOrder.getDouble(_CurOrder.getColumnIndex("Price"));
                            Amount = _CurOrder.getDouble(_CurOrder.getColumnIndex("Amount"));
                            DiscountDetail = _CurOrder.getDouble(_CurOrder.getColumnIndex("DiscountDetail"));
                            VatStatus = _CurOrder.getString(_CurOrder.getColumnIndex("VatStatus"));
                            // Rows whose item VatStatus is an empty string add their stored
                            // NetAmount to SumNonVAT. A null VatStatus would throw here.
                            if (VatStatus.equals("")) {
                                SumNonVAT += _CurOrder.getDouble(_CurOrder.getColumnIndex("NetAmount"));
                            }
                            // NetAmount is recomputed from Amount and DiscountDetail rather than
                            // read from D.NetAmount, so it matches AmountDetail.
                            NetAmount = Amount - DiscountDetail;

                            SumAmount += Amount;
                            SumDiscountDetail += DiscountDetail;
                            SumNetAmount += NetAmount;

                        } else if (IsFree == 1) {
                            Price = 0.0;
                            Amount = 0.0;
                            DiscountDetail = 0.0;
                            NetAmount = 0.0;
                        }

                        // Quantity in the chosen unit is OrderQty divided by UnitFactor, truncated
                        // toward zero: 25 with a factor of 12 gives 2.08, printed as 2. A factor
                        // of 0 gives Infinity, which intValue turns into Integer.MAX_VALUE, and
                        // 0/0 gives NaN, which turns into 0.
                        Integer OrderQtyCS = ((Double) (OrderQty / UnitFactor)).intValue(); //แยกหน่วยตามที่กำหนด

                        String ItemDescDisplay = ItemDesc.toString().trim();

                        // Names of 20 characters or more are cut to at most 50: a 64-character
                        // name keeps its first 50.
                        if (ItemDescDisplay.length() < 20) {
                            for (int i = 0, StringLenght = 20 - ItemDescDisplay.length(); i <= StringLenght; i++) {
                                ItemDescDisplay = "" + ItemDescDisplay;
                            }
                        } else {
                            ItemDescDisplay = ItemDescDisplay.substring(0, Math.min(50, ItemDescDisplay.length()));
                        }

                        indexRow++;

                        PP.SetColumnPaper(PaperPrint.PaperColumn.Column7.value,
                                1,
                                20,
                                6,
                                6,
                                10,
                                10,
                                6,
                                10,
                                0);

                        //ชื่อสินค้า,ปริมาณ,หน่วย,ราคา,จำนวนเงิน,ส่วนลด,ยอดรวม
                        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Seq + " " + ItemDescDisplay, PaperPrint.TextAlign.Left, true);
                        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, OrderQtyCS.toString(), PaperPrint.TextAlign.Right, true);
                        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, UnitName, PaperPrint.TextAlign.Left, true);

                        if (IsFree.equals(0)) {
                            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, CM.NumberFormat(Common.FormatType.Double, Price), PaperPrint.TextAlign.Right, true);
                            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column5, CM.NumberFormat(Common.FormatType.Double, Amount), PaperPrint.TextAlign.Right, true);
                            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column6, CM.NumberFormat(Common.FormatType.Double, DiscountDetail), PaperPrint.TextAlign.Right, true);
                            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column7, CM.NumberFormat(Common.FormatType.Double, NetAmount), PaperPrint.TextAlign.Right, false);
                        } else {

                            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, "0.00", PaperPrint.TextAlign.Right, true);
                            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column5, "0.00", PaperPrint.TextAlign.Right, true);
                            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column6, "0.00", PaperPrint.TextAlign.Right, true);
                            // The free-item label differs by whether FreeByPromType is empty. A
                            // null value would throw here.
                            if (FreeByPromType.equals("")) {
                                TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column7, " ของแถม ", PaperPrint.TextAlign.Right, false);
                            } else {
                                TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column7, "-ของแถม-", PaperPrint.TextAlign.Right, false);
                            }
                        }

                        ////////////Print and reset detail ////////////////////////////////////////////
                        if (indexRow % PrintRowsPerRound == 0) {

                            Log.i("PrintConfirmOrder", "+++ print detail 1 +++");

                            if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)) {
                                PP.SetNewNumLine(0);
                            }
                            IndexPrint = IndexPrint + 1;
                            TagDetail = "";
                            PP.SetNewNumLine(0);

                            Log.i("PrintConfirmOrder", "+++  print detail 2 +++");

                        }


                    } while (_CurOrder.moveToNext());

                    // IsLastPrint stays false, so this runs whenever rows were read. It sends
                    // whatever accumulated since the last flush: with 23 rows, rows 21 to 23 go
                    // out here after flushes at 10 and 20.
                    if (!IsLastPrint && TotalRows > 0) {

                        Log.i("PrintConfirmOrder", "+++ print detail 3 +++");

                        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)) {
                            TagDetail = "";
                            PP.SetNewNumLine(0);
                        }

                    }

                }
            }

            //********************************** SumAmount Total*************************************************************

            TagFooter = "";
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,
                    1,
                    68,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0);

            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);

            Log.i("PrintConfirmOrder", "+++ print footer 1 +++");

            //********************************

            Double DiscountHeader = Order.ShopTypeDisc + Order.CustDisc + Order.DiscPerAmt + Order.DiscBaht + Order.TotalCoupon;

            Double DiscountPercent = DiscountHeader / ISumAmount * 100.0;

            DiscountPercent = RBS.CRound(this, DiscountPercent, 2);

            // Footer total columns are 32+10+6+10 = 58 wide.
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value,
                    1,
                    32,
                    10,
                    6,
                    10,
                    0,
                    0,
                    0,
                    0);

            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รวม", PaperPrint.TextAlign.Right, true);
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, SumAmount), PaperPrint.TextAlign.Right, true);
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, SumDiscountDetail), PaperPrint.TextAlign.Right, true);
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, Order.TotalBeforeDisc), PaperPrint.TextAlign.Right, false);


            // The label takes 58 and the amount 10, 68 in all.
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value,
                    1,
                    58,
                    10,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0);
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ส่วนลด  " + CM.NumberFormat(Common.FormatType.Double, DiscountPercent) + "% ", PaperPrint.TextAlign.Right, true);
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, DiscountHeader), PaperPrint.TextAlign.Right, false);
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ส่วนลดคูปอง", PaperPrint.TextAlign.Right, true);
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, Order.TotalCoupon), PaperPrint.TextAlign.Right, false);

            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "มูลค่าสินค้า", PaperPrint.TextAlign.Right, true);
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, Order.TotalAfterDisc), PaperPrint.TextAlign.Right, false);
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ภาษีมูลค่าเพิ่ม", PaperPrint.TextAlign.Right, true);
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, Order.VatTotal), PaperPrint.TextAlign.Right, false);

            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รวมทั้งสิ้น", PaperPrint.TextAlign.Right, true);
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, Order.NetTotal), PaperPrint.TextAlign.Right, false);

            String strtoiNetTotal = "";
            // This NumberFormat is a different class from java.text.NumberFormat, which is spelled
            // out in full above because formatShow is called on it statically. The total is fixed
            // to 2 decimals as a string before ThaiBaht turns it into words.
            strtoiNetTotal = NumberFormat.formatShow(Order.NetTotal, 2);
            ThaiBaht thaiBaht = new ThaiBaht();
            strtoiNetTotal = thaiBaht.getText(strtoiNetTotal);


            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,
                    1,
                    68,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0);

            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, strtoiNetTotal, PaperPrint.TextAlign.Left, false);

            Log.i("PrintConfirmOrder", "+++ print footer 2 +++");
            //*******************************

            Double dblCN = 0.0;
            Double _PaymentTotal = 0.0;
            String _PaymentNo = "";


            // The payment number is looked up from the order number.
            _PaymentNo = Payment.GetPaymentNoByInvNo(getApplicationContext(), Order.OrderNo);

            if (_PaymentNo.equals("")) {

                _PaymentTotal = Payment.Get_PaymentTotal(getApplicationContext(), _PaymentNo);

                dblCN = Payment.GetTotalDiscNote(getApplicationContext(), _PaymentNo);
            }

            // The remainder is the payment total less credit notes: 1000 - 150 prints 850. Both
            // lines appear only when the credit-note amount is non-zero.
            _PaymentTotal = _PaymentTotal - dblCN;

            if (dblCN != 0.0) {

                PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,
                        1,
                        68,
                        0,
                        0,
                        0,
                        0,
                        0,
                        0,
                        0);

                TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "หักใบลดหนี้" + CM.NumberFormat(Common.FormatType.Double, dblCN), PaperPrint.TextAlign.Left, false);
                TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "คงเหลือ" + CM.NumberFormat(Common.FormatType.Double, _PaymentTotal), PaperPrint.TextAlign.Left, false);

            }

            // The prefix check ignores case, so "vs..." also prints the collected amount, which is
            // NetTotal.
            if (Order.OrderType.toUpperCase().startsWith("VS")) {
                TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รวมยอดเก็บเงิน : " + CM.NumberFormat(Common.FormatType.Double, Order.NetTotal), PaperPrint.TextAlign.Left, false);
            }

            //*******************************
            PP.EnterLine(2);

            // Signature row: 38 + 30 = 68.
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value,
                    1,
                    38,
                    30,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0);

            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "พนักงานขาย  " + salesname
                    , PaperPrint.TextAlign.Left, true);
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "ผู้รับเงิน  " + CM.RepeatString(".", 20), PaperPrint.TextAlign.Right, false);


            PP.EnterLine(2);

            PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value,
                    1,
                    38,
                    30,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0);
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "ผู้รับสินค้า  " + CM.RepeatString(".", 20), PaperPrint.TextAlign.Left, false);

            PP.EnterLine(3);

            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);

            // The footer is sent last, after all detail batches.
            if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Footer, PP.TotalNumLine(), TagFooter)) {
                PP.SetNewNumLine(0);
            }

            // This returns true even if a send failed. Only a failed read_Print_bill returns
            // false.
            return true;
        }else{
            return false;
        }

    }
}
