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
 * Builds a printed order confirmation for a 3-inch printer. It assembles three tagged text blocks
 * (header, detail, footer) through PaperPrint and sends each one over the shared static
 * BluetoothPrintService.
 */
public class PrintConfirmOrder extends AppCompatActivity {
    protected static BluetoothPrintService mPrintService = null;
    Common CM;
    PaperPrint PP;
    String _Line="------------------------------------------------";
    String _LineZebra="--------------------------------------------------------------------------";
    String TagHeader = "";
    String TagDetail = "";
    String TagFooter = "";
    Double ISumAmount;
    private String StrSql;

    /**
     * Returns false only when read_Print_bill fails, and nothing is printed in that case.
     * Otherwise it returns true even if a send fails. The sections go out in a fixed order: the
     * header once, the detail rows in chunks of PrintRowsPerRound, then the footer.
     */
    public boolean print_order_3inch_CSPC(boolean original){
        if (!read_Print_bill(original)) {
            return false;
        }
        Log.i("byDD", "print_order_3inch_CSPC>>1");

        MainCreateDBActivity db = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase dc = db.openDataBase();
        String custno = "";
        String custname = "";
        Cursor curcompany;
        Cursor curprovince;
        Cursor curamphur;
        int IndexPrint = 0;
        int indexRow = 0;
        // Detail rows are sent every 10 rows rather than as one large block, so each send stays
        // small.
        int PrintRowsPerRound = 10;

        TagHeader = "";
        TagDetail = "";
        TagFooter = "";
        TagDetail = "";

        ISumAmount = 0.0;
        StrSql = "";

        // All date and time values below are taken in the Asia/Bangkok zone, not the device's
        // zone.
        Calendar cal=new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));

        long mseconds = cal.getTime().getTime();
        String mydate = cal.getTime().getMonth()+1+"/"+cal.getTime().getDate()+"/"+(cal.getTime().getYear()+1900)+" "+
                cal.getTime().getHours()+":"+cal.getTime().getMinutes()+":"+cal.getTime().getSeconds();
        DateFormat f = new DateFormat();
        String mydatetime = (String)f.format("dd/MM/yyyy kk:mm:ss",new Date(cal.getTime().getYear(),cal.getTime().getMonth(),
                cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));
        String mydateconditon = (String)f.format("yyyy/MM/dd",new Date(cal.getTime().getYear(),cal.getTime().getMonth(),
                cal.getTime().getDate()));
        String mytime = (String)f.format("kk:mm",new Date(cal.getTime().getYear(),cal.getTime().getMonth(),
                cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));

        java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
        nf.setMinimumFractionDigits(2);

        String[] colscompany = {"CompanyName","Addr1","Addr2","Tel","Fax","TaxID"};
        String colsconditioncompany  = "CompanyID=?";
        curcompany = dc.query("Company", colscompany,  colsconditioncompany,
                new String[]{Sales.CompanyID.toString()}, null, null, null);
        curcompany.moveToFirst();
        String Companyname = "";
        String Companyaddr1 = "";
        String Companyaddr2 = "";
        String CompanyTel = "";
        String CompanyFax = "";
        String CompanyTaxID = "";
        // If several Company rows match, the loop keeps the last row's values. With no match,
        // every field stays "".
        if (curcompany.getCount() > 0) {
            while (curcompany.isAfterLast() == false) {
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
        Log.i("byDD", "print_order_3inch_CSPC>>2>>Companyaddr2="+Companyaddr2);
        // The company fields are turned from null into "" so the later .equals("") checks cannot
        // throw on a NULL column.
        if (Companyaddr2==null){
            Companyaddr2 = "";
            Log.i("byDD", "print_order_3inch_CSPC>>2.5>>Companyaddr2="+Companyaddr2);
        }
        Log.i("byDD", "print_order_3inch_CSPC>>3"+Companyaddr2);

        if (CompanyTel==null){
            CompanyTel = "";
        }

        if (CompanyFax==null){
            CompanyFax = "";
        }

        if (CompanyTaxID==null){
            CompanyTaxID = "";
        }


        // The flag is accepted as either "0" or the other literal stored value; both select the
        // branch address. Branch values then replace the company address, phone, fax and tax ID.
        // If no Branch row matches, those fields become "" and are skipped when printed.
        if (RBS.Use_Print_CompanyAddress.equals("0") || RBS.Use_Print_CompanyAddress.equals("Dm1zfK6tSEg=")){
            String BranchName = "";
            String Branchaddr1 = "";
            String Branchaddr2 = "";
            String BranchTel = "";
            String BranchFax = "";
            String BranchTaxID = "";
            String BranchTaxBranchID = "";
            String[] colsbranch = {"BranchName","Addr1","Addr2","Tel","Fax","TaxID","TaxBranchID"};
            String colsconditionbranch  = "BranchCode = ?";
            Cursor cBranch = dc.query("Branch", colsbranch,
                    colsconditionbranch, new String[]{Sales.BranchCode.toString()},
                    null, null, null);
            if (cBranch.getCount() > 0) {
                cBranch.moveToFirst();
                while (cBranch.isAfterLast() == false) {
                    BranchName = cBranch.getString(0);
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
            if (Branchaddr1==null){ Branchaddr1="";}
            if (Branchaddr2==null){ Branchaddr2="";}
            if (BranchTel==null){ BranchTel="";}
            if (BranchFax==null){ BranchFax="";}
            if (BranchTaxID==null){ BranchTaxID="";}
            if (BranchTaxBranchID==null){ BranchTaxBranchID="";}

            // The branch name is appended only when it is non-empty. For example, "ABC" and
            // "North" give "ABC(North)".
            if (BranchName!=null && !BranchName.isEmpty() && !BranchName.equals("")) {
                Companyname = Companyname + "(" + BranchName + ")";
            }
            Companyaddr1 = Branchaddr1;
            Companyaddr2 = Branchaddr2;
            CompanyTel = BranchTel;
            CompanyFax = BranchFax;
            CompanyTaxID = BranchTaxID;
            if (!BranchTaxBranchID.equals("00000")){ BranchTaxBranchID ="สาขา : " + BranchTaxBranchID;}
        }

        String orderno = Order.OrderNo;
        custno = Order.CustNo;
        Customer.GetCustomer(PrintConfirmOrder.this, custno);
        String salesno = Sales.SalesNo;
        String salesname = Sales.SalesName;


        // A one-time customer's name is used without the Value1 prefix. For a one-time customer it
        // is replaced again below by the name stored in CustOneTime.
        if (Customer.OneTime == 1) {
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

        // Province and Amphur names are looked up from the customer's codes. The last matching row
        // wins, and a missing row leaves the name as "".
        String cmd = "SELECT  * FROM Province WHERE ProvCode = ?";
        curprovince = dc.rawQuery(cmd, new String[]{String.valueOf(Customer.ProvCode)});
        String cmd1 = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
        curamphur = dc.rawQuery(cmd1, new String[]{String.valueOf(Customer.AmphurCode)});
        String provincename = "";
        String amphourname = "";
        curprovince.moveToFirst();
        if (curprovince.getCount() > 0) {
            if (curprovince.moveToFirst()) {
                do {
                    //loop from first row
                    provincename = curprovince.getString(curprovince.getColumnIndex("ProvDesc"));
                } while (curprovince.moveToNext());
            }
        }
        curamphur.moveToFirst();
        if (curamphur.getCount() > 0) {
            if (curamphur.moveToFirst()) {
                do {
                    //loop from first row
                    amphourname = curamphur.getString(curamphur.getColumnIndex("AmphurDesc"));
                } while (curamphur.moveToNext());
            }
        }
        String CustAddress1 = "";
        String CustAddress2 = "";
        String CustOneTimeTaxID = "";
        String CustOneTimeTaxBranchID = "";
        if (Customer.OneTime == 1) {
            String onetimeaddr1 = "";
            String onetimeaddr2 = "";
            String onetimeamphourcode = "";
            String onetimeprovincecode = "";
            String onetimetumbol = "";
            String onetimepostcode = "";
            String onetimename = "";
            String provincename2 = "";
            String amphourname2 = "";
            String onetimetaxid = "";
            String onetimetaxbranchid = "";
            String cmdonetime = "SELECT  * FROM CustOneTime WHERE DocNo = ?";
            // CustOneTime rows are keyed by the order number (DocNo). If no row exists, the
            // one-time name and address fields stay "", so the customer name prints blank.
            Cursor curonetime = dc.rawQuery(cmdonetime, new String[]{String.valueOf(Order.OrderNo)});
            curonetime.moveToFirst();
            if (curonetime.getCount() > 0) {
                if (curonetime.moveToFirst()) {
                    do {
                        //loop from first row
                        onetimeaddr1 = curonetime.getString(curonetime.getColumnIndex("Addr1"));
                        onetimeaddr2 = curonetime.getString(curonetime.getColumnIndex("Addr2"));
                        onetimename = curonetime.getString(curonetime.getColumnIndex("CustName"));
                        onetimeprovincecode = curonetime.getString(curonetime.getColumnIndex("ProvCode"));
                        onetimeamphourcode = curonetime.getString(curonetime.getColumnIndex("AmphurCode"));
                        onetimetumbol = curonetime.getString(curonetime.getColumnIndex("Tumbol"));
                        onetimepostcode = curonetime.getString(curonetime.getColumnIndex("Postcode"));
                        onetimetaxid = curonetime.getString(curonetime.getColumnIndex("TaxID"));
                        onetimetaxbranchid = curonetime.getString(curonetime.getColumnIndex("TaxBranchID"));
                        // The Province and Amphur lookups are repeated per one-time row because
                        // that row carries its own codes, which may differ from the Customer
                        // record.
                        String cmdprovince2 = "SELECT  * FROM Province WHERE ProvCode = ?";
                        Cursor curprovince2 = dc.rawQuery(cmdprovince2, new String[]{String.valueOf(onetimeprovincecode)});
                        String cmdamphur2 = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
                        Cursor curamphur2 = dc.rawQuery(cmdamphur2, new String[]{String.valueOf(onetimeamphourcode)});
                        curprovince2.moveToFirst();
                        if (curprovince2.getCount() > 0) {
                            if (curprovince2.moveToFirst()) {
                                do {
                                    //loop from first row
                                    provincename2 = curprovince2.getString(curprovince2.getColumnIndex("ProvDesc"));
                                } while (curprovince2.moveToNext());
                            }
                        }
                        curamphur2.moveToFirst();
                        if (curamphur2.getCount() > 0) {
                            if (curamphur2.moveToFirst()) {
                                do {
                                    //loop from first row
                                    amphourname2 = curamphur2.getString(curamphur2.getColumnIndex("AmphurDesc"));
                                } while (curamphur2.moveToNext());
                            }
                        }
                    } while (curonetime.moveToNext());
                }
            }
            CustOneTimeTaxID = onetimetaxid;
            CustOneTimeTaxBranchID = onetimetaxbranchid;

            custname = onetimename;
            if (RBS.Use_Print_Amphur_Province.equals("1") || RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")) {
                CustAddress1 = onetimeaddr1 + " " + onetimetumbol;
                CustAddress2 = amphourname2 + " " + provincename2  + " " + onetimepostcode;
                if (RBS.Use_PrintPrefixAddress.equals("1") || RBS.Use_PrintPrefixAddress.equals("6hNN6qcrlzI=")){
                    // The prefix option replaces the whole second line, including its leading
                    // space.
                    CustAddress2 = " อ." + amphourname2 + " จ." + provincename2  + " " + onetimepostcode;
                }
            } else {
                CustAddress1 = onetimeaddr1;
                CustAddress2 = onetimeaddr2;
            }
        } else {
            if (RBS.Use_Print_Amphur_Province.equals("1") || RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")) {
                CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " " + Customer.Tumbol;
                CustAddress2 = amphourname + " " + provincename  + " " + Customer.Postcode;
                // Same layout as the one-time branch, but built from the Customer record and the
                // names looked up earlier.
                if (RBS.Use_PrintPrefixAddress.equals("1") || RBS.Use_PrintPrefixAddress.equals("6hNN6qcrlzI=")){
                    CustAddress2 = " อ." + amphourname + " จ." + provincename  + " " + Customer.Postcode;
                }
            } else {
                CustAddress1 = Customer.Addr1;
                CustAddress2 = Customer.Addr2;
            }
        }

        String linetel;
        linetel = " ";
        // Four blank lines are fed before the header starts.
        PP.EnterLine(4);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,48,0,0,0,0,0,0,0);

        String Header_Bill = read_header_bill(original);
        Log.i("byDD","Header_Bill>>"+Header_Bill);
        TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,
                Header_Bill,PaperPrint.TextAlign.Center,false);
        PP.EnterLine(1);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,48,0,0,0,0,0,0,0);

        TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,
                Companyname,PaperPrint.TextAlign.Left,false);

        TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,
                Companyaddr1,PaperPrint.TextAlign.Left,false);
        // The optional header lines (second address line, phone and fax, tax ID) are printed only
        // when non-empty. Fax is printed only together with a phone number.
        if (!Companyaddr2.equals("")) {
            TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,
                    Companyaddr2,PaperPrint.TextAlign.Left,false);
        }
        if (!CompanyTel.equals("")) {
            if(CompanyFax.equals("")) {
                TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,
                        "โทร. "+CompanyTel,PaperPrint.TextAlign.Left,false);
            }else{
                TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,
                        "โทร. "+CompanyTel+" โทรสาร . "+CompanyFax,PaperPrint.TextAlign.Left,false);
            }
        }
        if (!CompanyTaxID.equals("")) {
            TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,
                    "เลขประจำตัวผู้เสียภาษีอากร : "+CompanyTaxID,PaperPrint.TextAlign.Left,false);
        }
        // The buyer's tax ID comes from CustOneTime for one-time customers and from Customer
        // otherwise. The branch code "00000" prints as head office; any other code prints as
        // given.
        if (Customer.OneTime ==1 ) {
            if (!CustOneTimeTaxID.equals("")) {
                TagHeader = TagHeader + PP.SetTextCPCL(PaperPrint.PaperColumn.Column1,
                        "เลขประจำตัวผู้เสียภาษีอากร(ผู้ซื้อ) : "+CustOneTimeTaxID,PaperPrint.TextAlign.Left,false);
                if (!CustOneTimeTaxBranchID.equals("")) {
                    if (CustOneTimeTaxBranchID.equals("00000")) {
                        TagHeader = TagHeader + PP.SetTextCPCL(PaperPrint.PaperColumn.Column1,
                                "     สาขา : สำนักงานใหญ่",PaperPrint.TextAlign.Left,false);
                    }else{
                        TagHeader = TagHeader + PP.SetTextCPCL(PaperPrint.PaperColumn.Column1,
                                "     สาขา : "+CustOneTimeTaxBranchID.toString(),PaperPrint.TextAlign.Left,false);
                    }
                }
            }
        }else{
            if (!Customer.TaxID.equals("")) {
                TagHeader = TagHeader + PP.SetTextCPCL(PaperPrint.PaperColumn.Column1,
                        "เลขประจำตัวผู้เสียภาษีอากร(ผู้ซื้อ) : "+Customer.TaxID,PaperPrint.TextAlign.Left,false);
                if (!Customer.TaxBranchID.equals("")) {
                    if (Customer.TaxBranchID.equals("00000")) {
                        TagHeader = TagHeader + PP.SetTextCPCL(PaperPrint.PaperColumn.Column1,
                                "สาขา : สำนักงานใหญ่",PaperPrint.TextAlign.Left,false);
                    }else{
                        TagHeader = TagHeader + PP.SetTextCPCL(PaperPrint.PaperColumn.Column1,
                                "สาขา : "+Customer.TaxBranchID.toString(),PaperPrint.TextAlign.Left,false);
                    }
                }
            }
        }
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,48,0,0,0,0,0,0,0);
        PP.EnterLine(1);

        // Two-column layout for the order number and date row and the customer and salesperson
        // row.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value,1,24,24,0,0,0,0,0,0);
        // Within each row, every column except the last is passed true and the last column false.
        // The rows below keep the same pattern.
        TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"เลขที่ : "+orderno.toString(),PaperPrint.TextAlign.Left,true);
        TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"วันที่ : "+MainFuncActivity.changedateforlistview(Order.OrderDate),PaperPrint.TextAlign.Left,false);
        TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"รหัสลูกค้า : "+custno.toString(),PaperPrint.TextAlign.Left,true);
        TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"รหัสพนักงานขาย : "+salesno.toString(),PaperPrint.TextAlign.Left,false);

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,48,0,0,0,0,0,0,0);
        TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"ชื่อลูกค้า : "+custname.toString(),PaperPrint.TextAlign.Left,false);
        TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"ที่อยู่ : "+CustAddress1.toString(),PaperPrint.TextAlign.Left,false);
        TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"  "+CustAddress2.toString(),PaperPrint.TextAlign.Left,false);
        TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"Ref.No. : "+Order.PONo,PaperPrint.TextAlign.Left,false);

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,48,0,0,0,0,0,0,0);
        PP.EnterLine(1);

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,48,0,0,0,0,0,0,0);

        // The separator width follows UsePrinterName: 0 gives the 48-char line and 1 gives the
        // longer Zebra line. Any other value prints no separator.
        if (RBS.UsePrinterName == 0) {
            TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _Line, PaperPrint.TextAlign.Left, false);
        }else if (RBS.UsePrinterName == 1) {
            TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _LineZebra, PaperPrint.TextAlign.Left, false);
        }
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value,1,13,36,0,10,0,0,0,0);
        TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"รหัส",PaperPrint.TextAlign.Left,true);
        TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"รายละเอียด",PaperPrint.TextAlign.Left,false);
        // Five-column layout shared by the column titles, each detail row and the footer totals.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column5.value,1,2,8,13,9,12,0,0,0);
        TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1," ",PaperPrint.TextAlign.Left,true);
        TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"จำนวน",PaperPrint.TextAlign.Left,true);
        TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column3,"ราคาต่อหน่วย",PaperPrint.TextAlign.Right,true);
        TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column4,"ส่วนลด",PaperPrint.TextAlign.Right,true);
        TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column5,"จำนวนเงิน",PaperPrint.TextAlign.Right,false);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,48,0,0,0,0,0,0,0);
        if (RBS.UsePrinterName == 0) {
            TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _Line, PaperPrint.TextAlign.Left, false);
        }else if (RBS.UsePrinterName == 1) {
            TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _LineZebra, PaperPrint.TextAlign.Left, false);
        }
        // The header is sent before the detail query runs. The line counter is reset only when the
        // send reports success.
        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(),TagHeader)) {
            PP.SetNewNumLine(0);
        }

        Log.i("byDD", "Printting>>"+"getOrderDetail_CSPC9_ForPrint");
        Cursor _CurOrder = DBAdapter.getOrderDetail_CSPC9_ForPrint(Order.OrderNo);
        int TotalRows = _CurOrder.getCount();

        Integer iSeq = 0;
        String iItemCode ;
        String iVatStatus;
        String iFreeByPromType;
        int iIsFree ;
        String iItemDesc ;
        int iOrderQty ;
        int iUnitFactor;
        String iUnitName = "";
        String QtyCSPC;
        Double iPrice;
        Double iPricePC;
        Double iPriceCS=0.0;
        Double iAmount=0.0;
        Double iNetAmount=0.0;
        Double iDiscountDetail= 0.0;
        Double iSumDiscountDetail= 0.0;
        Double iSumNetAmount= 0.0;
        Double iSumNonVAT= 0.0;
        boolean IsLastPrint = false;

        if(_CurOrder.getCount()>0){
            if (_CurOrder.moveToFirst()) {
                do {
                    iSeq = iSeq+1;
                    iIsFree = _CurOrder.getInt(_CurOrder.getColumnIndex("IsFree"));
                    iItemCode = _CurOrder.getString(_CurOrder.getColumnIndex("ItemCode"));
                    iItemDesc = _CurOrder.getString(_CurOrder.getColumnIndex("ItemDesc"));
                    iOrderQty = _CurOrder.getInt(_CurOrder.getColumnIndex("OrderQty"));
                    iUnitFactor = _CurOrder.getInt(_CurOrder.getColumnIndex("UnitFactorCS"));
                    iUnitName = " ";
                    iFreeByPromType = _CurOrder.getString(_CurOrder.getColumnIndex("FreeByPromType"));
                    //คำนวนสินค้า
                    int QtyPC = iOrderQty % iUnitFactor;
                    int QtyCS = (iOrderQty - QtyPC) / iUnitFactor;
                    QtyCSPC = String.valueOf(QtyCS)+" / "+String.valueOf(QtyPC);
                    iPriceCS = _CurOrder.getDouble(_CurOrder.getColumnIndex("PriceCS"));
                    iPricePC = _CurOrder.getDouble(_CurOrder.getColumnIndex("PricePC"));
                    Log.i("byDD", "Price="+iPriceCS+","+iPricePC+",iUnitFactor="+iUnitFactor);
                    // The unit price is shown per case. If PriceCS is 0, it is derived from the
                    // piece price, e.g. 5.50 × 12 = 66.00.
                    if (iPriceCS==null || iPriceCS==0){
                        iPrice = iPricePC;
                        Log.i("byDD", "iPricePC="+iPriceCS+","+iPricePC);
                        iPrice = iPricePC*iUnitFactor;
                    }else{
                        iPrice = iPriceCS;
                        Log.i("byDD", "iPriceCS="+iPriceCS+","+iPricePC);
                    }
                    // Only non-free rows feed the running totals. A row with an empty VatStatus
                    // also adds its NetAmount column to the non-VAT sum.
                    if(iIsFree == 0) {
                        iAmount = _CurOrder.getDouble(_CurOrder.getColumnIndex("Amount"));
                        iNetAmount = _CurOrder.getDouble(_CurOrder.getColumnIndex("AmountDetail"));
                        iDiscountDetail = _CurOrder.getDouble(_CurOrder.getColumnIndex("DiscountDetail"));
                        iVatStatus = _CurOrder.getString(_CurOrder.getColumnIndex("VatStatus"));

                        if(iVatStatus.equals("")){
                            iSumNonVAT = iSumNonVAT + _CurOrder.getDouble(_CurOrder.getColumnIndex("NetAmount"));
                        }
                        // The printed net amount is recomputed as Amount minus DiscountDetail,
                        // overriding AmountDetail read just above. For example, 100.00 − 5.00 =
                        // 95.00.
                        iNetAmount = iAmount - iDiscountDetail;

                        ISumAmount = ISumAmount + iAmount;
                        iSumDiscountDetail = iSumDiscountDetail + iDiscountDetail;
                        iSumNetAmount = iSumNetAmount + iNetAmount;

                    } else if (iIsFree == 1) {
                        String iGLAccount =_CurOrder.getString(_CurOrder.getColumnIndex("GLAccount"));
                        if(iGLAccount.equals("")){
                        }
                        iAmount = 0.0;
                        iPrice = 0.0;
                        iNetAmount = 0.0;
                        iDiscountDetail = 0.0;
                    }

                    indexRow++;

                                    PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value,1,13,36,0,10,0,0,0,0);
                                    TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,iItemCode,PaperPrint.TextAlign.Left,true);
                                    // The description is trimmed and cut to 37 characters so it
                                    // fits its column.
                                    String myStrItemCode = iItemDesc.toString().trim();
                                    if (myStrItemCode.length()<37) {
                                        int StringLenght = 37 - myStrItemCode.length();
                                        for (int i6 = 0; i6 <= StringLenght; i6++) {
                                            myStrItemCode = "" + myStrItemCode;
                                        }
                                    }else{
                                        myStrItemCode = myStrItemCode.substring(0,37);
                                    }
                                    TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,myStrItemCode,PaperPrint.TextAlign.Left,false);
                                    PP.SetColumnPaper(PaperPrint.PaperColumn.Column5.value,1,2,8,13,9,12,0,0,0);
                                    TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,iUnitName,PaperPrint.TextAlign.Left,true);
                                    TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,""+QtyCSPC,PaperPrint.TextAlign.Right,true);
                                    if (iIsFree==0) {
                                        TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column3, CM.NumberFormat(Common.FormatType.Double,iPrice),PaperPrint.TextAlign.Right,true);
                                        TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column4, CM.NumberFormat(Common.FormatType.Double,iDiscountDetail),PaperPrint.TextAlign.Right,true);
                                        TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column5, CM.NumberFormat(Common.FormatType.Double,iNetAmount),PaperPrint.TextAlign.Right,false);
                                    } else if (iIsFree == 1) {
                                        TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column3, CM.NumberFormat(Common.FormatType.Double,iPrice),PaperPrint.TextAlign.Right,true);
                                        TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column4, CM.NumberFormat(Common.FormatType.Double,iDiscountDetail),PaperPrint.TextAlign.Right,true);
                                        // A free item with no FreeByPromType is labelled "  ของแถม
                                        // ". One given by a promotion is labelled "==ของแถม==".
                                        if (iFreeByPromType.equals("")) {
                                            TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column5, "  ของแถม  ",PaperPrint.TextAlign.Right,false);
                                        }else{
                                            TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column5, "==ของแถม==",PaperPrint.TextAlign.Right,false);
                                        }
                                    }
                    // After every 10th row the buffered detail text is sent. It is cleared whether
                    // or not the send succeeded, so a failed chunk is not resent.
                    if (indexRow % PrintRowsPerRound ==0) {	// send every PrintRowsPerRound rows
                        Log.e("PrintConfirmOrder","+++ print test 1 +++");
                        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(),TagDetail)) {
                            PP.SetNewNumLine(0);
                        }
                        IndexPrint++;
                        TagDetail = "";
                        PP.SetNewNumLine(0);
                        Log.e("PrintConfirmOrder","+++  print test 2 +++");
                    }
                } while (_CurOrder.moveToNext());
                // Sends whatever rows remain after the last full chunk. For example, 23 rows go
                // out as 10, 10 and then 3 here. When the row count is an exact multiple of 10, an
                // empty block is sent.
                if (!IsLastPrint) {
                    if (TotalRows > 0) {
                        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(),TagDetail)) {
                            TagDetail = "";
                            PP.SetNewNumLine(0);
                        }
                    }
                }
            }
        }

        if (RBS.UsePrinterName == 0) {
            TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _Line, PaperPrint.TextAlign.Left, false);
        }else if (RBS.UsePrinterName == 1) {
            TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _LineZebra, PaperPrint.TextAlign.Left, false);
        }
        Double iDiscountHeader = Double.valueOf(0);
        // The header-level discount is the sum of the shop-type, customer, percent, baht and
        // coupon discounts on the order.
        iDiscountHeader = Order.ShopTypeDisc + Order.CustDisc + Order.DiscPerAmt + Order.DiscBaht + Order.TotalCoupon;
        PP.EnterLine(1);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column5.value,1,2,8,13,9,12,0,0,0);
        // iSeq counts every detail row, free rows included, so the item count can exceed the
        // number of priced lines.
        TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,iSeq+" รายการ",PaperPrint.TextAlign.Left,true);
        TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column4,"รวม",PaperPrint.TextAlign.Right,true);
        // The line total is the sum of the recomputed per-row net amounts. The remaining figures
        // are read from Order rather than computed here.
        TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column5,CM.NumberFormat(Common.FormatType.Double,iSumNetAmount),PaperPrint.TextAlign.Right,false);
        TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"ส่วนลด :",PaperPrint.TextAlign.Left,true);
        TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column3,CM.NumberFormat(Common.FormatType.Double, iDiscountHeader+Order.TotalCoupon),PaperPrint.TextAlign.Right,true);
        TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column5,CM.NumberFormat(Common.FormatType.Double, Order.TotalAfterDisc),PaperPrint.TextAlign.Right,false);
        TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"Vat: "+SysConf.TaxRate+"%",PaperPrint.TextAlign.Left,true);
        TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column5,CM.NumberFormat(Common.FormatType.Double, Order.VatTotal),PaperPrint.TextAlign.Right,false);
        TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"สุทธิ :",PaperPrint.TextAlign.Left,true);
        TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column5,CM.NumberFormat(Common.FormatType.Double, Order.NetTotal),PaperPrint.TextAlign.Right,false);

        ThaiBaht objThaiBaht = new ThaiBaht();
        // The net total is written out in words from its 2-decimal formatted value.
        String strtoiNetTotal = objThaiBaht.getText(NumberFormat.formatShow(Order.NetTotal,2));
        // The amount-in-words line and the signature block use a 46-char single column instead of
        // 48.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,46,0,0,0,0,0,0,0);
        TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,strtoiNetTotal,PaperPrint.TextAlign.Left,false);
        PP.EnterLine(1);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,46,0,0,0,0,0,0,0);
        // Order types starting with "VS", in any case, print receiver and payment-receiver
        // signature lines. Other types print orderer and salesperson lines.
        if (Order.OrderType.toUpperCase().startsWith("VS")) {
            TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ผู้รับสินค้า:_______________________________", PaperPrint.TextAlign.Left, false);
        }else{
            TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ผู้สั่งสินค้า:_______________________________", PaperPrint.TextAlign.Left, false);
        }
        TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"วันที่:_______________________",PaperPrint.TextAlign.Left,false);
        PP.EnterLine(1);
        if (Order.OrderType.toUpperCase().startsWith("VS")) {
            TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ผู้รับเงิน:________________________________", PaperPrint.TextAlign.Left, false);
        }else{
            TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "พนักงานขาย:______________________________", PaperPrint.TextAlign.Left, false);
        }
        TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"วันที่:_______________________",PaperPrint.TextAlign.Left,false);
        // linetel is a single space, so this prints the sales number and name separated by one
        // space.
        TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"พนักงานขาย: "+Sales.SalesNo+linetel+Sales.SalesName,PaperPrint.TextAlign.Left,false);

        PP.EnterLine(4);
        if (RBS.UsePrinterName == 0) {
            TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _Line, PaperPrint.TextAlign.Left, false);
        }else if (RBS.UsePrinterName == 1) {
            TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _LineZebra, PaperPrint.TextAlign.Left, false);
        }
        // The footer is sent last. The method returns true whatever this send reports.
        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Footer, PP.TotalNumLine(),TagFooter)) {
            PP.SetNewNumLine(0);
        }
        return true;
    }

}
