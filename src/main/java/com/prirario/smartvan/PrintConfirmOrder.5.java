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
 * Builds a confirm-order slip and sends it to the Bluetooth printer in three sections: header,
 * detail in batches, and footer.
 */
public class PrintConfirmOrder extends AppCompatActivity{

    /**
     * Both must be non-null before print_order_4inch_format_1 runs; it calls them without checks.
     */
    Common CM;
    PaperPrint PP;
    /**
     * Static, so one print service is shared by every instance of this activity.
     */
    protected static BluetoothPrintService mPrintService = null;

    /**
     * Reset to 0.0 at the start of each print; sums Amount over paid rows only.
     */
    Double ISumAmount;

    private String StrSql;

    /**
     * Printer text buffers, one per section, cleared at the start of each print and after each
     * send.
     */
    String TagHeader = "";
    String TagDetail = "";
    String TagFooter = "";

    /**
     * Returns false without opening the database when read_Print_bill fails for the given original
     * flag. The slip title also depends on that flag.
     */
    public boolean print_order_4inch_format_1(boolean original) {
        if (!read_Print_bill(original)) {
            return false;
        }
        MainCreateDBActivity dbhelper = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase db = dbhelper.openDataBase();

        int IndexRow = 0;
        int IndexPrint = 0;
        int TotalRows = 0;
        // Number of detail rows gathered before each send to the printer.
        int PrintRowsPerRound = 10;

        TagHeader = "";
        TagDetail = "";
        TagFooter = "";


        /** Detail Items **/

        TagDetail = "";

        /** Sum OrderDetail **/

        ISumAmount = 0.0;

        StrSql = "";

        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
        Long currentTime = calendar.getTime().getTime();
        String date_now = (calendar.getTime().getMonth() + 1)+"/"+(calendar.getTime().getDate())+"/"+(calendar.getTime().getYear() + 1900)+" "+calendar.getTime().getHours()+":"+calendar.getTime().getMinutes()+":"+calendar.getTime().getSeconds();

        DateFormat df = new DateFormat();
        String currdatetime = df.format("dd/MM/yyyy kk:mm:ss", new Date(calendar.getTime().getYear(), calendar.getTime().getMonth(), calendar.getTime().getDate(), calendar.getTime().getHours(), calendar.getTime().getMinutes(), calendar.getTime().getSeconds())).toString();
        String currdateis = df.format("yyyy/MM/dd", new Date(calendar.getTime().getYear(), calendar.getTime().getMonth(), calendar.getTime().getDate())).toString();
        String currtimeis = df.format("kk:mm", new Date(calendar.getTime().getYear(), calendar.getTime().getMonth(), calendar.getTime().getDate(), calendar.getTime().getHours(), calendar.getTime().getMinutes(), calendar.getTime().getSeconds())).toString();

        java.text.NumberFormat  numberformat    = java.text.NumberFormat.getInstance();
        numberformat.setMinimumFractionDigits(2);

        /**
         * From Company
         * **/
        String Companyname = "";
        String Companyaddr1 = "";
        String Companyaddr2 = "";
        String CompanyTel = "";
        String CompanyFax = "";
        String CompanyTaxID = "";
        String CompanyTaxBranchID = "";

        String[] colscompany = {"CompanyName", "Addr1", "Addr2", "Tel", "Fax", "TaxID"};
        String colsconditioncompany = "CompanyID = ?";
        Cursor curcompany = db.query("Company", colscompany, colsconditioncompany, new String[]{Sales.CompanyID.toString()}, null, null, null);

        // When several rows match, the last one wins. The same applies to every lookup loop below.
        if (curcompany.getCount() > 0) {
            curcompany.moveToFirst();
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

        // Null columns become "" so the equals("") checks below work and the word "null" is not
        // printed. Companyname and Companyaddr1 are not defaulted here.
        if (Companyaddr2 == null) Companyaddr2 = "";
        if (CompanyTel == null) CompanyTel = "";
        if (CompanyFax == null) CompanyFax = "";
        if (CompanyTaxID == null) CompanyTaxID = "";

        // Head office is the default label; only branch mode can replace it.
        CompanyTaxBranchID = "สำนักงานใหญ่";

        // Branch mode prints the sales branch's address, phones and tax IDs in place of the
        // company's. Either of two values enables it. The company name is kept. If no Branch row
        // matches, these fields become empty strings and overwrite the company values.
        if ((RBS.Use_Print_CompanyAddress.equals("0")) || (RBS.Use_Print_CompanyAddress.equals("Dm1zfK6tSEg="))) {
            String Branchaddr1 = "";
            String Branchaddr2 = "";
            String BranchTel = "";
            String BranchFax = "";
            String BranchTaxID = "";
            String BranchTaxBranchID = "";

            String[] colsbranch = {"BranchName", "Addr1", "Addr2", "Tel", "Fax", "TaxID", "TaxBranchID"};
            String colsconditionbranch = "BranchCode = ?";
            Cursor cBranch = db.query("Branch", colsbranch, colsconditionbranch, new String[]{Sales.BranchCode.toString()}, null, null, null);

            if (cBranch.getCount() > 0) {
                cBranch.moveToFirst();
                while (!cBranch.isAfterLast()) {

                    String BranchName = cBranch.getString(0);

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

            if (Branchaddr1 == null) Branchaddr1 = "";
            if (Branchaddr2 == null) Branchaddr2 = "";
            if (BranchTel == null) BranchTel = "";
            if (BranchFax == null) BranchFax = "";
            if (BranchTaxID == null) BranchTaxID = "";
            if (BranchTaxBranchID == null) BranchTaxBranchID = "";

            Companyaddr1 = Branchaddr1;
            Companyaddr2 = Branchaddr2;
            CompanyTel = BranchTel;
            CompanyFax = BranchFax;
            CompanyTaxID = BranchTaxID;

            // A tax branch ID of "00000" is printed as head office; any other value is printed
            // after the branch prefix.
            if (BranchTaxBranchID.equals("00000")) {
                CompanyTaxBranchID = "สำนักงานใหญ่";
            } else {
                CompanyTaxBranchID = "สาขา : " + BranchTaxBranchID;
            }

        }

        String orderno = Order.OrderNo;
        String custno = Order.CustNo;

        /** From Customer **/
        Customer.GetCustomer(this, custno);

        /** From Sales **/
        String salesno = Sales.SalesNo;
        String salesname = Sales.SalesName;
        String custcode = "" ;
        String custname = "";

        // A one-time customer's name is replaced later by the CustOneTime record's name. A
        // non-empty Value1 is printed as a prefix before CustName.
        if (Customer.OneTime.shortValue() == 1) {
            custcode = Customer.CustNo;
            custname = Customer.CustName;
        } else if (Customer.Value1.equals("")) {
            custcode = Customer.CustNo;
            custname = Customer.CustName;
        } else {
            custcode = Customer.CustNo;
            custname = Customer.Value1 + " " + Customer.CustName;
        }

        String cmdprovince = "SELECT  * FROM Province WHERE ProvCode = ?";
        Cursor curprovince = db.rawQuery(cmdprovince, new String[]{String.valueOf(Customer.ProvCode)});
        String cmdamphur = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
        Cursor curamphur = db.rawQuery(cmdamphur, new String[]{String.valueOf(Customer.AmphurCode)});

        String provincename = "";
        String amphourname = "";

        curprovince.moveToFirst();
        if (curprovince.getCount() > 0 && curprovince.moveToFirst()) {
            do {
                provincename = curprovince.getString(curprovince.getColumnIndex("ProvDesc"));
            } while (curprovince.moveToNext());
        }
        curamphur.moveToFirst();
        if (curamphur.getCount() > 0 && curamphur.moveToFirst()) {
            do {
                amphourname = curamphur.getString(curamphur.getColumnIndex("AmphurDesc"));
            } while (curamphur.moveToNext());
        }

        String CustAddress1 = "";
        String CustAddress2 = "";
        String CustOneTimeTaxID = "";
        String CustOneTimeTaxBranchID = "";

        if (Customer.OneTime.shortValue() == 1) {
            String onetimeaddr1 = "";
            String onetimeaddr2 = "";
            String onetimetumbol = "";
            String onetimepostcode = "";
            String onetimename = "";
            String onetimeprovincecode = "";
            String onetimeamphourcode = "";

            String provincename1 = "";
            String amphourname1 = "";

            String onetimetaxid = "";
            String onetimetaxbranchid = "";

            String cmdonetime = "SELECT  * FROM CustOneTime WHERE DocNo = ?";
            // One-time customer details are keyed by the order number (DocNo), not by customer.
            // The province and district names are looked up for each matching row.
            Cursor curonetime = db.rawQuery(cmdonetime, new String[]{String.valueOf(Order.OrderNo)});

            curonetime.moveToFirst();
            if (curonetime.getCount() > 0 && curonetime.moveToFirst()) {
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

                    String cmdprovince1 = "SELECT  * FROM Province WHERE ProvCode = ?";
                    Cursor curprovince1 = db.rawQuery(cmdprovince1, new String[]{String.valueOf(onetimeprovincecode)});
                    String cmdamphur1 = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
                    Cursor curamphur1 = db.rawQuery(cmdamphur1, new String[]{String.valueOf(onetimeamphourcode)});

                    curprovince1.moveToFirst();
                    if (curprovince1.getCount() > 0 && curprovince1.moveToFirst()) {
                        do {
                            provincename1 = curprovince1.getString(curprovince1.getColumnIndex("ProvDesc"));
                        } while (curprovince1.moveToNext());
                    }
                    curamphur1.moveToFirst();
                    if (curamphur1.getCount() > 0 && curamphur1.moveToFirst()) {
                        do {
                            amphourname1 = curamphur1.getString(curamphur1.getColumnIndex("AmphurDesc"));
                        } while (curamphur1.moveToNext());
                    }

                } while (curonetime.moveToNext());
            }

            CustOneTimeTaxID = onetimetaxid;
            CustOneTimeTaxBranchID = onetimetaxbranchid;
            custname = onetimename;

            // This layout prints the address line and tumbol first, then district, province and
            // postcode. Any other setting prints Addr1 and Addr2 as stored.
            if (RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")) {
                CustAddress1 = onetimeaddr1 + " " + onetimetumbol;
                CustAddress2 = amphourname1 + " " + provincename1 + " " + onetimepostcode;
            } else {
                CustAddress1 = onetimeaddr1;
                CustAddress2 = onetimeaddr2;
            }

        } else {
            if (RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")) {
                CustAddress1 = Customer.Addr1 + " " + Customer.Tumbol;
                CustAddress2 = amphourname + " " + provincename + " " + Customer.Postcode;
            } else {
                CustAddress1 = Customer.Addr1;
                CustAddress2 = Customer.Addr2;
            }
        }

        PP.EnterLine(4);

        /*** HEADER ***/
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Companyname, PaperPrint.TextAlign.Left, false);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Companyaddr1 + " " + Companyaddr2, PaperPrint.TextAlign.Left, false);

        if (!CompanyTel.equals("")) {
            if (CompanyFax.equals("")) {
                TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "โทร. " + CompanyTel, PaperPrint.TextAlign.Left, false);
            } else {
                TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "โทร. " + CompanyTel + " แฟกส์. " + CompanyFax, PaperPrint.TextAlign.Left, false);
            }
        }

        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี : "+ CompanyTaxID+"  "+CompanyTaxBranchID, PaperPrint.TextAlign.Left, false);

        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เลขที่ : "+ orderno.toString(), PaperPrint.TextAlign.Left, false);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "วันที่-เวลา : "+ MainFuncActivity.changedateforlistview(Order.OrderDate), PaperPrint.TextAlign.Left, false);

        /* Header Bill */
        PP.EnterLine(1);
        // Each block sets the full-width single-column layout first, so its text does not inherit
        // the column layout of the previous block.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);

        String Header_Bill = read_header_bill(original);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,Header_Bill,PaperPrint.TextAlign.Center,false);
        PP.EnterLine(1);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ชื่อลูกค้า : "+ custname.toString(), PaperPrint.TextAlign.Left, false);

        // On a 4-inch printer (either accepted value), a combined address of 50 characters or
        // fewer fits on one line. A combined 57 characters, e.g. 30 + 2 + 25, is split over two
        // lines. Other widths always use two lines.
        if((RBS.Use_Printer_INCH.equals("4")) || (RBS.Use_Printer_INCH.equals("R6MzRg84k3M="))) {
            //for 4 inch: one line when the address is short enough
            String sumAddr = (CustAddress1.toString() + "  " + CustAddress2.toString());

            if (sumAddr.length() > 50) {
                TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ที่อยู่ : "+ CustAddress1.toString(), PaperPrint.TextAlign.Left, false);
                TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "      "+CustAddress2.toString(), PaperPrint.TextAlign.Left, false);
            } else {
                TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ที่อยู่ : "+ CustAddress1.toString() +"  "+ CustAddress2.toString(), PaperPrint.TextAlign.Left, false);
            }
        } else {
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ที่อยู่ : "+ CustAddress1.toString(), PaperPrint.TextAlign.Left, false);
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "      "+CustAddress2.toString(), PaperPrint.TextAlign.Left, false);
        }

        // Holds only the branch label prefix; the cheque note in the payment section reuses it.
        String CustTaxID = "สาขา : ";
        if (Customer.OneTime.shortValue() == 1) {
            // The customer tax ID is printed only when present, and the branch line only when both
            // the tax ID and the branch ID are present.
            if (CustOneTimeTaxID.equals("")) {

            } else {
                TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี : " + CustOneTimeTaxID, PaperPrint.TextAlign.Left, false);
                if (CustOneTimeTaxBranchID.equals("")) {

                } else {
                    if (CustOneTimeTaxBranchID.equals("00000")) {
                        TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, CustTaxID + "สำนักงานใหญ่", PaperPrint.TextAlign.Left, false);
                    } else {
                        TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, CustTaxID + CustOneTimeTaxBranchID.toString(), PaperPrint.TextAlign.Left, false);
                    }
                }
            }
        } else {
            if (Customer.TaxID.equals("")) {

            } else {
                TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี : "+Customer.TaxID, PaperPrint.TextAlign.Left, false);
                if (Customer.TaxBranchID.equals("")) {

                } else {
                    if (Customer.TaxBranchID.equals("00000")){
                        TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, CustTaxID+"สำนักงานใหญ่", PaperPrint.TextAlign.Left, false);
                    } else {
                        TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, CustTaxID + Customer.TaxBranchID.toString(), PaperPrint.TextAlign.Left, false);
                    }
                }
            }

        }

        // Without a delivery branch, ShipAddr is printed as a remark and only when non-empty. With
        // a branch, it is always printed as the delivery place.
        if (Order.BranchNo.equals("")) {
            if (!Order.ShipAddr.equals("")) {
                TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "หมายเหตุ : " + Order.ShipAddr.toString(), PaperPrint.TextAlign.Left, false);
            }
        } else {
            TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "สถานที่ส่ง : " + Order.ShipAddr.toString(), PaperPrint.TextAlign.Left, false);
        }

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);
        // Header widths 5+17+6+20+20 and, on the next row, 5+17+6+7+13+7+13 each total 68. The
        // last column of each row passes false, every earlier column true; keep that pattern when
        // adding columns.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column5.value, 1, 5, 17, 6, 20, 20, 0, 0, 0);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ลำดับ", PaperPrint.TextAlign.Left, true);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "ตรา", PaperPrint.TextAlign.Left, true);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "จำนวน", PaperPrint.TextAlign.Center, true);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, "ราคาขาย", PaperPrint.TextAlign.Center, true);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column5, "ราคาขายปลีก", PaperPrint.TextAlign.Center, false);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column7.value, 1, 5, 17, 6, 7, 13, 7, 13, 0);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, " ", PaperPrint.TextAlign.Left, true);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, " ", PaperPrint.TextAlign.Left, true);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "\u0e2b\u0e48\u0e2d", PaperPrint.TextAlign.Left, true);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, "\u0e1a\u0e32\u0e17/\u0e2b\u0e48\u0e2d", PaperPrint.TextAlign.Right, true);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column5, "จำนวนเงิน", PaperPrint.TextAlign.Right, true);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column6, "\u0e1a\u0e32\u0e17/\u0e2b\u0e48\u0e2d", PaperPrint.TextAlign.Right, true);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column7, "จำนวนเงิน", PaperPrint.TextAlign.Right, false);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);

        // The header goes out as its own section before the order detail is queried. The line
        // count is reset only when the send succeeds.
        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine() ,TagHeader) ) {
            PP.SetNewNumLine(0);
        }

        // Columns are read back by name through getColumnIndex, so the aliases OrderQty,
        // AmountDetail, DiscountDetail, Factor6 and Factor7 must stay as written. Free rows report
        // SUM(OrderQty) for their group; paid rows report their own OrderQty. The two discount
        // expressions in GROUP BY must stay identical to those in the SELECT list. The order
        // number is bound as a parameter.
        Cursor _CurOrder = db.rawQuery(StrSql = " SELECT " +
                "D.IsFree" +
                ",D.Seq" +
                ",D.ItemCode" +
                ",I.ItemDesc " +
                ",case when D.IsFree=0 then D.OrderQty else SUM(D.OrderQty) end OrderQty " +
                ",D.UnitFactor" +
                ",D.UnitCode" +
                ",U.UnitName" +
                ",D.Price" +
                ",D.Amount " +
                ",(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) AS AmountDetail " +
                ",(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) AS DiscountDetail " +
                ",D.VatAmount" +
                ",D.NetAmount" +
                ",D.ItemPoint " +
                ",D.GroupPoint" +
                ",I.VatStatus" +
                ",D.GLAccount " +
                ",D.FreeByPromType" +
                ",D.FreeByPromNo " +
                ",I.Factor6" +
                ",I.Factor7" +
                " FROM OrderDetail D " +
                "INNER JOIN Item I ON D.ItemCode = I.ItemCode  " +
                "LEFT OUTER JOIN Unit U ON D.UnitCode = U.UnitCode " +

                "WHERE D.IsFree IN(0,1) AND D.OrderNo = ? " +
                "GROUP BY " +
                "D.IsFree" +
                ",D.Seq" +
                ",D.ItemCode" +
                ",I.ItemDesc" +
                ",D.OrderQty " +
                ",D.UnitFactor" +
                ",D.UnitCode" +
                ",U.UnitName" +
                ",D.Price" +
                ",D.Amount " +
                ",(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) " +
                ",(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) " +
                ",D.VatAmount" +
                ",D.NetAmount" +
                ",D.ItemPoint " +
                "ORDER BY D.Seq", new String[]{String.valueOf(orderno)});

        // A TotalRows of zero skips both the batch and the final detail sends.
        TotalRows = _CurOrder.getCount();
        Integer iIsFree = 0, iSeq = 0;
        String  iItemDesc = "";
        String iItemCode = "";
        String iVatStatus = "";

        Double iUnitFactor = 0.0;
        Double iOrderQty = 0.0, iPrice = 0.0, iAmount = 0.0;
        String iUnitCode = "";
        String iUnitName = "";
        Double iAmountDetail = 0.0;
        Double iDiscountDetail = 0.0, iSumDiscountDetail = 0.0;
        Double iVatAmount = 0.0;
        Double iNetAmount = 0.0, iSumNetAmount = 0.0, iSumNonVAT = 0.0 , iSumVATTotal = 0.0;
        Integer iOrderQtyCS = 0;
        Double iPrice_VAT1 = 0.0, iAmount_VAT1 = 0.0, iVatAmount_VAT1 = 0.0, iNetAmount_VAT1 = 0.0, iSumSubTotal_VAT1 = 0.0, iSumVatTotal_VAT1 = 0.0, iSumNetTotal_VAT1 = 0.0;

        TagDetail = "";

        boolean IsLastPrint = false;

        String iGLAccountFree = "";
        String iFreeByPromType = "";
        Double iCostPrice = 0.0;
        Double iBottlePrice = 0.0;

        if (_CurOrder.getCount() > 0) {
            if (_CurOrder.moveToFirst()) {
                do {


                    // The printed sequence is a local 1..n counter; the Seq column is selected but
                    // never read here.
                    iSeq++;
                    iIsFree = _CurOrder.getInt(_CurOrder.getColumnIndex("IsFree"));
                    iItemCode = _CurOrder.getString(_CurOrder.getColumnIndex("ItemCode"));
                    iItemDesc = _CurOrder.getString(_CurOrder.getColumnIndex("ItemDesc"));
                    iOrderQty = _CurOrder.getDouble(_CurOrder.getColumnIndex("OrderQty"));
                    iUnitFactor = _CurOrder.getDouble(_CurOrder.getColumnIndex("UnitFactor"));
                    iUnitName = _CurOrder.getString(_CurOrder.getColumnIndex("UnitName"));
                    iUnitCode = _CurOrder.getString(_CurOrder.getColumnIndex("UnitCode"));
                    iPrice = _CurOrder.getDouble(_CurOrder.getColumnIndex("Price"));
                    iAmount = _CurOrder.getDouble(_CurOrder.getColumnIndex("Amount"));
                    iAmountDetail = _CurOrder.getDouble(_CurOrder.getColumnIndex("AmountDetail"));
                    iDiscountDetail = _CurOrder.getDouble(_CurOrder.getColumnIndex("DiscountDetail"));
                    iVatAmount = _CurOrder.getDouble(_CurOrder.getColumnIndex("VatAmount"));
                    iVatStatus = _CurOrder.getString(_CurOrder.getColumnIndex("VatStatus"));
                    iNetAmount = _CurOrder.getDouble(_CurOrder.getColumnIndex("NetAmount"));
                    iFreeByPromType = _CurOrder.getString(_CurOrder.getColumnIndex("FreeByPromType"));
                    iCostPrice = _CurOrder.getDouble(_CurOrder.getColumnIndex("Factor6"));
                    iBottlePrice = _CurOrder.getDouble(_CurOrder.getColumnIndex("Factor7"));

                    // The retail columns use the item's Factor7 price times the ordered quantity,
                    // e.g. 52.00 × 20 = 1040.00. This runs before the IsFree check, so free rows
                    // also add to the three VAT1 totals.
                    iPrice_VAT1 = iBottlePrice;
                    iAmount_VAT1 = iPrice_VAT1 * iOrderQty;
                    iVatAmount_VAT1 = iVatAmount;
                    // Net equals the pre-VAT amount on each row, so iSumNetTotal_VAT1 and
                    // iSumSubTotal_VAT1 stay equal until the VAT-type adjustment after the loop.
                    iNetAmount_VAT1 = iAmount_VAT1;
                    iSumSubTotal_VAT1 = iSumSubTotal_VAT1 + iAmount_VAT1;
                    iSumVatTotal_VAT1 = iSumVatTotal_VAT1 + iVatAmount_VAT1;
                    iSumNetTotal_VAT1 = iSumNetTotal_VAT1 + iNetAmount_VAT1;

                    // An empty VatStatus marks a non-VAT item; its NetAmount goes into iSumNonVAT.
                    if (iIsFree == 0) {
                        if (iVatStatus.equals("")) { //ไม่มี Vat
                            iSumNonVAT = iSumNonVAT + iNetAmount;
                        }

                        // Replaces the SQL AmountDetail with Amount minus the combined discounts.
                        // Only paid rows (IsFree 0) feed ISumAmount, iSumDiscountDetail,
                        // iSumNetAmount and iSumNonVAT.
                        iAmountDetail = iAmount - iDiscountDetail;
                        ISumAmount = ISumAmount + iAmount;
                        iSumDiscountDetail = iSumDiscountDetail + iDiscountDetail;
                        iSumNetAmount = iSumNetAmount + iAmountDetail;

                    } else if (iIsFree == 1) {
                        iGLAccountFree = _CurOrder.getString(_CurOrder.getColumnIndex("GLAccount"));
                        if (iGLAccountFree.equals("") || iGLAccountFree.equals("")) {
                        }
                        //ไม่แสดงค่าใน Print
                        iPrice = 0.0;
                        iAmount = 0.0;
                        iSumVATTotal = 0.0;
                    }

                    // Converts the base-unit quantity to whole packs and truncates: 25 pieces at
                    // UnitFactor 10 prints 2. A zero UnitFactor makes the double division give
                    // Infinity, which the cast turns into Integer.MAX_VALUE, or NaN when the
                    // quantity is also 0, which the cast turns into 0.
                    iOrderQtyCS = (int) (iOrderQty / iUnitFactor);

                    IndexRow++;

                    String itemdesstringlookup = iItemDesc.toString().trim();
                    // Keeps item names within the 20-character description column; longer names
                    // lose their tail.
                    if (itemdesstringlookup.length() > 20) {
                        itemdesstringlookup = itemdesstringlookup.substring(0,20);
                    }

                    /*** Detail ***/

                    PP.SetColumnPaper(PaperPrint.PaperColumn.Column7.value, 1, 3, 20, 5, 7, 13, 7, 13, 0);
                    TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, iSeq + "", PaperPrint.TextAlign.Left, true);
                    TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, itemdesstringlookup , PaperPrint.TextAlign.Left, true);
                    TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, iOrderQtyCS + "", PaperPrint.TextAlign.Left, true);

                    if (iIsFree == 0) {
                        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, CM.NumberFormat(Common.FormatType.Double, iPrice), PaperPrint.TextAlign.Right, true);
                        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column5, CM.NumberFormat(Common.FormatType.Double, iAmount), PaperPrint.TextAlign.Right, true);
                        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column6, CM.NumberFormat(Common.FormatType.Double, iPrice_VAT1), PaperPrint.TextAlign.Right, true);
                        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column7, CM.NumberFormat(Common.FormatType.Double, iAmount_VAT1), PaperPrint.TextAlign.Right, false);
                    } else {
                        if(iFreeByPromType.equals("")) {
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, CM.NumberFormat(Common.FormatType.Double, iPrice), PaperPrint.TextAlign.Right, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column5, "  ของแถม  ", PaperPrint.TextAlign.Right, true);

                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column6, CM.NumberFormat(Common.FormatType.Double, iPrice_VAT1), PaperPrint.TextAlign.Right, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column7, "  ของแถม  ", PaperPrint.TextAlign.Right, false);
                        } else {
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, CM.NumberFormat(Common.FormatType.Double, iPrice), PaperPrint.TextAlign.Right, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column5, "==ของแถม==", PaperPrint.TextAlign.Right, true);

                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column6, CM.NumberFormat(Common.FormatType.Double, iPrice_VAT1), PaperPrint.TextAlign.Right, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column7, "==ของแถม==", PaperPrint.TextAlign.Right, false);
                        }
                    }

                    // send the detail lines to the printer in batches of PrintRowsPerRound rows
                    if (IndexRow % PrintRowsPerRound == 0) {

                        Log.e("PrintConfirmOrder", "+++ print test 1 +++");

                        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(),TagDetail)) {
                            PP.SetNewNumLine(0);
                        }

                        IndexPrint+=1;
                        TagDetail = "";
                        PP.SetNewNumLine(0);
                        Log.e("PrintConfirmOrder", "+++  print test 2 +++");
                    }
                } while (_CurOrder.moveToNext());

                if (!IsLastPrint) {
                    if (TotalRows > 0) {
                        // Sends the rows left after the last full batch. When the row count is an
                        // exact multiple of 10, TagDetail is empty here and an empty detail
                        // section is still sent.
                        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(),TagDetail)) {
                            TagDetail = "";
                            PP.SetNewNumLine(0);
                        }
                    }
                }
            }
        }

        // A zero net total clears all three VAT1 sums, so the adjustment below starts from zero
        // and the footer's third column prints 0.
        if (iSumNetTotal_VAT1 == 0) {
            iSumSubTotal_VAT1 = 0.0;
            iSumVatTotal_VAT1 = 0.0;
            iSumNetTotal_VAT1 = 0.0;
        }

        // For an "IV" order the subtotal is derived from net: net 1040.00 with VAT 68.04 gives
        // 971.96. For any other VatType, VAT is added on top: 1040.00 + 68.04 = 1108.04.
        if (Order.VatType.equals("IV")) {
            iSumSubTotal_VAT1 = iSumNetTotal_VAT1 - iSumVatTotal_VAT1;
        } else {
            iSumNetTotal_VAT1 = iSumSubTotal_VAT1 + iSumVatTotal_VAT1;
        }

        TagFooter = "";
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,LineString(),PaperPrint.TextAlign.Left,false);

        // Footer widths 28+20+20 = 68. Column 2 shows the order's stored totals and column 3 the
        // Factor7-based totals.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 28, 20, 20, 0, 0, 0, 0, 0);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"ยอดเงินรวม :",PaperPrint.TextAlign.Right,true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2 ,CM.NumberFormat(Common.FormatType.Double, Order.TotalAfterDisc),PaperPrint.TextAlign.Right,true);
        // A VAT1 subtotal of zero or less prints 0 in the third column for all three footer rows.
        if(iSumSubTotal_VAT1 > 0) {
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column3 ,CM.NumberFormat(Common.FormatType.Double, iSumSubTotal_VAT1),PaperPrint.TextAlign.Right,false);
        } else {
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column3 ,CM.NumberFormat(Common.FormatType.Double, 0),PaperPrint.TextAlign.Right,false);
        }
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"ภาษีมูลค่าเพิ่ม :",PaperPrint.TextAlign.Right,true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2 ,CM.NumberFormat(Common.FormatType.Double, Order.VatTotal),PaperPrint.TextAlign.Right,true);
        if(iSumSubTotal_VAT1 > 0) {
            // The third column's VAT line repeats Order.VatTotal; it does not show the summed row
            // VAT.
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column3 ,CM.NumberFormat(Common.FormatType.Double, Order.VatTotal),PaperPrint.TextAlign.Right,false);
        } else {
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column3 ,CM.NumberFormat(Common.FormatType.Double, 0),PaperPrint.TextAlign.Right,false);
        }
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"ยอดเงินสุทธิ :",PaperPrint.TextAlign.Right,true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2 ,CM.NumberFormat(Common.FormatType.Double, Order.NetTotal),PaperPrint.TextAlign.Right,true);
        if(iSumSubTotal_VAT1 > 0) {
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column3 ,CM.NumberFormat(Common.FormatType.Double, iSumNetTotal_VAT1),PaperPrint.TextAlign.Right,false);
        } else {
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column3 ,CM.NumberFormat(Common.FormatType.Double, 0),PaperPrint.TextAlign.Right,false);
        }

        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2 ,"--------------------",PaperPrint.TextAlign.Right,false,true,1);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2 ,"--------------------",PaperPrint.TextAlign.Right,false,true,2);

        // The amount in words is built from the net total formatted to two decimals.
        String strtoiNetTotal = new ThaiBaht().getText(NumberFormat.formatShow(Order.NetTotal,2));
        PP.EnterLine(1);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,strtoiNetTotal,PaperPrint.TextAlign.Left,false);

        PP.EnterLine(1);
        String comment1 = "*ราคายาสูบทุกรายการได้รวมภาษีมูลค่าเพิ่ม,ภาษีเงินได้ร้านค้า และค่าแสตมป์ยาสูบแล้ว*";
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,comment1,PaperPrint.TextAlign.Left,false);

        PP.EnterLine(1);
        String comment2 = "ใบเสร็จนี้จะสมบูรณ์ก็ต่อเมื่อได้รับเงิน ตามที่ระบุเรียบร้อยแล้ว";
        String comment3 = "โปรดชำระค่าสินค้าด้วยเงินสด หรือแคชเชียร์เช็คขีดคร่อมเท่านั้น";
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,comment2,PaperPrint.TextAlign.Left,false);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,comment3,PaperPrint.TextAlign.Left,false);

        PP.EnterLine(1);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"การชำระเงิน",PaperPrint.TextAlign.Left,false);

        String _PaymentInvNo = "";
        String _PaymentNo = "";
        Double _PaymentTotal = 0.0 ;
        Double dblCN = 0.0;

        _PaymentInvNo = orderno;
        _PaymentNo = Payment.GetPaymentNoByInvNo(getApplicationContext(), _PaymentInvNo);

        if (_PaymentNo.equals("")) {
            _PaymentTotal = Payment.Get_PaymentTotal(getApplicationContext(), _PaymentNo);
            dblCN = Payment.GetTotalDiscNote(getApplicationContext(), _PaymentNo);
        }
        // A credit note is subtracted from the payment total, and both lines are printed only when
        // it is non-zero.
        _PaymentTotal = _PaymentTotal - dblCN;
        if (dblCN != 0.0) {
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"หักใบลดหนี้ : "+CM.NumberFormat(Common.FormatType.Double, dblCN),PaperPrint.TextAlign.Left,false);
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"คงเหลือ : "+CM.NumberFormat(Common.FormatType.Double, _PaymentTotal),PaperPrint.TextAlign.Left,false);
        }

        // Payment lines appear only for order types starting with "VS" in any case, and only when
        // the customer's pay type is not "CR".
        if (Order.OrderType.toUpperCase().startsWith("VS") && !Customer.PayType.toUpperCase().equals("CR")) {
            String ipaytype = "";

            ipaytype = "SELECT D.*, B.* FROM PaymentDetail D " +
                    "LEFT OUTER JOIN Bank B ON B.BankCode = D.BankCode " +
                    "WHERE D.InvNo = ?";

            Cursor paytype = db.rawQuery(ipaytype, new String[]{String.valueOf(orderno)});
            Log.i("MZ Check", "Check : ipaytype " + ipaytype);

            Double iPayAmount = 0.0;
            String iCheqNo = "";
            String iBankName = "";
            String iNote = "";
            String iCheqDate = "";

            // With no PaymentDetail rows, the order net total is printed as the amount collected.
            // Cheque rows print amount, bank and cheque number, and the note and cheque date only
            // when PayInBank is non-empty. Cash rows print the amount. "DC" rows print nothing.
            if (paytype.getCount() > 0) {
                paytype.moveToFirst();

                do {
                    ipaytype = paytype.getString(paytype.getColumnIndex("PaymentType"));
                    iPayAmount = paytype.getDouble(paytype.getColumnIndex("PaymentAmt"));
                    iCheqNo = paytype.getString(paytype.getColumnIndex("CheqNo"));
                    iBankName = paytype.getString(paytype.getColumnIndex("BankName"));
                    iNote = paytype.getString(paytype.getColumnIndex("PayInBank"));
                    iCheqDate = paytype.getString(paytype.getColumnIndex("CheqDate"));

                    Log.i("MZ", "Check : ipaytype "+ipaytype);
                    if (ipaytype.equals("CQ")) {
                        Log.i("MZ", "Check : ipaytype CQ "+ipaytype);
                        // Payment rows use two columns, 10 + 38 = 48 wide.
                        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
                        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"CHEQUE : " , PaperPrint.TextAlign.Left, true);
                        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2 ,NumberFormat.formatShow(iPayAmount, 2) , PaperPrint.TextAlign.Left, false);

                        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
                        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,iBankName + ":  " + iCheqNo , PaperPrint.TextAlign.Left, false);
                        if (!iNote.equals("")) {
                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
                            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,CustTaxID + iNote.toString() , PaperPrint.TextAlign.Left, false);
                            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"เช็คลงวันที่ :" + RBS.DateDDMMYYYY(iCheqDate.toString()) , PaperPrint.TextAlign.Left, false);
                        }
                    } else if (ipaytype.equals("CA")) {
                        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
                        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"เงินสด : " , PaperPrint.TextAlign.Left, true);
                        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2 ,NumberFormat.formatShow(iPayAmount, 2) , PaperPrint.TextAlign.Left, false);

                    } else if (ipaytype.equals("CQ")) {
                        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
                        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"CHEQUE : " , PaperPrint.TextAlign.Left, true);
                        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2 ,NumberFormat.formatShow(iPayAmount, 2) , PaperPrint.TextAlign.Left, false);

                        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
                        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,iBankName + ":  " + iCheqNo , PaperPrint.TextAlign.Left, false);
                        if (!iNote.equals("")) {
                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
                            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,CustTaxID + iNote.toString() , PaperPrint.TextAlign.Left, false);
                            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"เช็คลงวันที่ :" +RBS.DateDDMMYYYY(iCheqDate.toString()) , PaperPrint.TextAlign.Left, false);
                        }
                    } else if (ipaytype.equals("CA")) {
                        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
                        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"เงินสด : " , PaperPrint.TextAlign.Left, true);
                        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2 ,NumberFormat.formatShow(iPayAmount, 2) , PaperPrint.TextAlign.Left, false);

                    } else if (ipaytype.equals("DC")) {

                    }
                } while (paytype.moveToNext());
            } else {
                TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"รวมยอดเก็บเงิน  : "+CM.NumberFormat(Common.FormatType.Double, Order.NetTotal), PaperPrint.TextAlign.Left, false);
            }
        }

        PP.EnterLine(2);
        // Signature block: three 22-wide columns (66 in all), each holding a 20-dot line.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 22, 22, 22, 0, 0, 0, 0, 0);

        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, CM.RepeatString(".", 20), PaperPrint.TextAlign.Left, true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.RepeatString(".", 20), PaperPrint.TextAlign.Left, true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, CM.RepeatString(".", 20), PaperPrint.TextAlign.Left, false);

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 22, 22, 22, 0, 0, 0, 0, 0);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "วันที่..../..../.....", PaperPrint.TextAlign.Left, true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "วันที่..../..../.....", PaperPrint.TextAlign.Left, true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "วันที่..../..../.....", PaperPrint.TextAlign.Left, false);

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 22, 22, 22, 0, 0, 0, 0, 0);
        // The first signer is labelled as receiving the goods on "VS" orders and as placing the
        // order otherwise.
        if (Order.OrderType.toUpperCase().startsWith("VS")) {
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ผู้รับสินค้า", PaperPrint.TextAlign.Left, true);
        } else {
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ผู้สั่งสินค้า", PaperPrint.TextAlign.Left, true);
        }
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "ผู้รับเงิน", PaperPrint.TextAlign.Left, true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "ผู้มีอำนาจลงนาม", PaperPrint.TextAlign.Left, false);

        PP.EnterLine(3);
        /*** Footer ***/
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);

        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Footer, PP.TotalNumLine() ,TagFooter)) {
            PP.SetNewNumLine(0);
        }
        // Returns true once the footer is sent, whatever the result of each section send.
        return true;
    }
}
