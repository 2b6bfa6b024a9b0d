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

/*
 * This section of the PrintConfirmOrder activity builds the order confirmation print:
 * the header, the item detail rows and the footer, then sends each section to the printer.
 * It relies on these members declared elsewhere in the class:
 *   static boolean read_Print_bill(boolean original)
 *   static String read_header_bill(boolean original)
 *   private String LineString()
 */
public class PrintConfirmOrder extends AppCompatActivity {
    Common CM;
    PaperPrint PP;

    String TagHeader = "";
    String TagDetail = "";
    String TagFooter = "";

    Double ISumAmount;

    protected static BluetoothPrintService mPrintService = null;

    private String StrSql;

    /**
     * Builds the whole order print from the shared static Order, Customer, Sales and RBS state and
     * sends it in three sections: header, then the detail rows in batches, then the footer. It
     * returns true once the footer send has been attempted. The boolean from each SendDataPrinter
     * call only decides whether the line counter is reset.
     */
    public boolean print_order_4inch(boolean original)
    {

        // If read_Print_bill(original) fails, the method returns false before opening the database
        // or sending anything.
        if(!read_Print_bill(original))
            return false;

        MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase db = dbHelper.openDataBase();

        /* ===== Init Parameter =====*/
        Integer IndexPrint = 0;
        Integer indexRow = 0,PrintRowsPerRound = 10;
        // TagHeader, TagDetail, TagFooter and ISumAmount are instance fields that later code
        // appends to with +=. They must be reset on every call, or a second print on the same
        // activity would repeat the previous order's text and totals.
        TagHeader = "";
        TagDetail = "";
        TagFooter = "";

        TagDetail = "";

        ISumAmount = 0.00;

        StrSql = "";

        Calendar adc_time = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
        long lMilSecCheck = adc_time.getTime().getTime();

        String stFullDatetimestamp = (adc_time.getTime().getMonth()+1) + "/"+ (adc_time.getTime().getDate())+ "/" + (adc_time.getTime().getYear()+1900)
                + " " + adc_time.getTime().getHours() + ":" + adc_time.getTime().getMinutes() + ":" + adc_time.getTime().getSeconds();

        CharSequence strFullDatetimestamp = DateFormat.format("dd/MM/yyyy kk:mm:ss", new Date(adc_time.getTime().getYear(), adc_time.getTime().getMonth(), adc_time.getTime().getDate(), adc_time.getTime().getHours(), adc_time.getTime().getMinutes(), adc_time.getTime().getSeconds()));
        CharSequence strDatetimestamp = DateFormat.format("yyyy/MM/dd", new Date(adc_time.getTime().getYear(), adc_time.getTime().getMonth(), adc_time.getTime().getDate()));
        CharSequence strTimeStamp = DateFormat.format("kk:mm", new Date(adc_time.getTime().getYear(), adc_time.getTime().getMonth(), adc_time.getTime().getDate(), adc_time.getTime().getHours(), adc_time.getTime().getMinutes(), adc_time.getTime().getSeconds()));

        java.text.NumberFormat NumberFormatQty = java.text.NumberFormat.getInstance();
        NumberFormatQty.setMinimumFractionDigits(2);

        /* ===== Query Company =====*/
        String Companyname = "";
        String Companyaddr1 = "";
        String Companyaddr2 = "";
        String CompanyTel = "";
        String CompanyFax = "";
        String CompanyTaxID = "";
        String CompanyTaxBranchID = "สำนักงานใหญ่";

        String[] colscompany = new String[]{"CompanyName", "Addr1", "Addr2", "Tel", "Fax", "TaxID"};
        String colsconditioncompany = "CompanyID=?";
        Cursor curcompany = db.query("Company", colscompany, colsconditioncompany, new String[]{Sales.CompanyID.toString()}, null, null, null);
        curcompany.moveToFirst();
        // With several matching rows, the values from the last row are kept. With none, the
        // defaults above stay.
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

        // Null columns become "" so the equals() checks and the concatenation further down neither
        // throw nor print the text "null".
        if (Companyaddr2 == null)
            Companyaddr2 = "";

        if (CompanyTel == null)
            CompanyTel = "";

        if (CompanyFax == null)
            CompanyFax = "";

        if (CompanyTaxID == null)
            CompanyTaxID = "";

        /* ===== Validate Address of Company and Branch =====*/
        if (RBS.Use_Print_CompanyAddress.equals("0") || RBS.Use_Print_CompanyAddress.equals("Dm1zfK6tSEg="))
        {
            String Branchaddr1 = "";
            String Branchaddr2 = "";
            String BranchTel = "";
            String BranchFax = "";
            String BranchTaxID = "";
            String BranchTaxBranchID = "";

            String[] colsbranch = new String[]{"BranchName", "Addr1", "Addr2", "Tel", "Fax", "TaxID", "TaxBranchID"};
            String colsconditionbranch = "BranchCode = ?";
            Cursor cBranch = db.query("Branch", colsbranch, colsconditionbranch, new String[]{Sales.BranchCode.toString()}, null, null, null);
            if (cBranch.getCount() > 0) {
                cBranch.moveToFirst();
                while (cBranch.isAfterLast() == false) {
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

            // Normalised to "" so the overwrite of the company fields below never carries a null.
            if (Branchaddr1 == null)
                Branchaddr1 = "";

            if (Branchaddr2 == null)
                Branchaddr2 = "";

            if (BranchTel == null)
                BranchTel = "";

            if (BranchFax == null)
                BranchFax = "";

            if (BranchTaxID == null)
                BranchTaxID = "";

            if (BranchTaxBranchID == null)
                BranchTaxBranchID = "";

            Companyaddr1 = Branchaddr1;
            Companyaddr2 = Branchaddr2;
            CompanyTel = BranchTel;
            CompanyFax = BranchFax;
            CompanyTaxID = BranchTaxID;

            // A TaxBranchID of "00000" prints the head-office label. Any other value, including an
            // empty one, prints as a branch number.
            if(BranchTaxBranchID.equals("00000"))
                CompanyTaxBranchID = "สำนักงานใหญ่";
            else
                CompanyTaxBranchID = "สาขา : " + BranchTaxBranchID;
        }


        /* ===== Order Detail =====*/
        String orderno = Order.OrderNo;
        String custno = Order.CustNo;
        String custname;

        //  Read data Customer.
        Customer.GetCustomer(PrintConfirmOrder.this, custno);
        String salesno = Sales.SalesNo;
        String salesName = Sales.SalesName;

        // A one-time customer uses CustName. A regular customer gets Value1 in front of the name
        // when Value1 is non-empty.
        if (Customer.OneTime == 1) {
            custno = Customer.CustNo;
            custname = Customer.CustName;
        }
        else
        {
            custno = Customer.CustNo;

            if (Customer.Value1.equals(""))
                custname = Customer.CustName;
            else
                custname = Customer.Value1+" "+Customer.CustName;
        }

        String provname, amphurname;


        String cmd = "SELECT  * FROM Province WHERE ProvCode = ?";
        Cursor curprovince = db.rawQuery(cmd, new String[]{String.valueOf(Customer.ProvCode)});
        String cmdamphur = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
        Cursor curamphur = db.rawQuery(cmdamphur, new String[]{String.valueOf(Customer.AmphurCode)});

        provname = "";
        amphurname = "";
        curprovince.moveToFirst();
        // The last matching row wins. With no match, the name stays "", and the district and
        // province parts of the address print as blanks.
        if (curprovince.getCount() > 0) {
            if (curprovince.moveToFirst()) {
                do {
                    provname = curprovince.getString(curprovince.getColumnIndex("ProvDesc"));
                } while (curprovince.moveToNext());
            }
        }

        curamphur.moveToFirst();
        if (curamphur.getCount() > 0) {
            if (curamphur.moveToFirst()) {
                do {
                    amphurname = curamphur.getString(curamphur.getColumnIndex("AmphurDesc"));
                } while (curamphur.moveToNext());
            }
        }

        String CustAddress1 = "";
        String CustAddress2 = "";
        String stOneTimeTaxID = "";
        String stOneTimeTaxBranchID = "";

        // For a one-time customer, the name, address and tax IDs come from the CustOneTime row for
        // this order, looked up by order number. If no such row exists, the name becomes "" and
        // the address lines contain only spaces.
        if (Customer.OneTime == 1) {

            String onetimeaddr1 = "";
            String onetimetumbol = "";
            String onetimeprovincecode = "";
            String onetimeamphourcode = "";
            String onetimepostcode = "";
            String custnameonetime = "";
            String provnameonetime = "";
            String amphurnameonetime = "";
            String onetimeTaxID = "";
            String onetimeTaxBranchID = "";

            String cmdonetime = " SELECT * FROM CustOneTime WHERE DocNo = ?";
            Cursor curonetime = db.rawQuery(cmdonetime, new String[]{String.valueOf(Order.OrderNo)});
            curonetime.moveToFirst();
            if (curonetime.getCount() > 0) {
                if (curonetime.moveToFirst()) {
                    do {
                        onetimeaddr1 = curonetime.getString(curonetime.getColumnIndex("Addr1"));
                        String onetimeaddr2 = curonetime.getString(curonetime.getColumnIndex("Addr2"));
                        custnameonetime = curonetime.getString(curonetime.getColumnIndex("CustName"));
                        onetimeprovincecode = curonetime.getString(curonetime.getColumnIndex("ProvCode"));
                        onetimeamphourcode = curonetime.getString(curonetime.getColumnIndex("AmphurCode"));
                        onetimetumbol = curonetime.getString(curonetime.getColumnIndex("Tumbol"));
                        onetimepostcode = curonetime.getString(curonetime.getColumnIndex("Postcode"));
                        onetimeTaxID = curonetime.getString(curonetime.getColumnIndex("TaxID"));
                        onetimeTaxBranchID = curonetime.getString(curonetime.getColumnIndex("TaxBranchID"));

                        // Query Amphur and Province
                        String cmdprovinceonetime = "SELECT  * FROM Province WHERE ProvCode = ?";
                        Cursor curprovinceonetime = db.rawQuery(cmdprovinceonetime, new String[]{String.valueOf(onetimeprovincecode)});
                        String cmdamphuronetime = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
                        Cursor curamphuronetime = db.rawQuery(cmdamphuronetime, new String[]{String.valueOf(onetimeamphourcode)});

                        curprovinceonetime.moveToFirst();
                        if (curprovinceonetime.getCount() > 0) {
                            if (curprovinceonetime.moveToFirst()) {
                                do {
                                    provnameonetime = curprovinceonetime.getString(curprovinceonetime.getColumnIndex("ProvDesc"));
                                } while (curprovinceonetime.moveToNext());
                            }
                        }
                        curamphuronetime.moveToFirst();
                        if (curamphuronetime.getCount() > 0) {
                            if (curamphuronetime.moveToFirst()) {
                                do {
                                    amphurnameonetime = curamphuronetime.getString(curamphuronetime.getColumnIndex("AmphurDesc"));
                                } while (curamphuronetime.moveToNext());
                            }
                        }
                    } while (curonetime.moveToNext());
                }
            }

            stOneTimeTaxID = onetimeTaxID;
            stOneTimeTaxBranchID = onetimeTaxBranchID;
            custname = custnameonetime;
            CustAddress1 = onetimeaddr1+" "+onetimetumbol;
            CustAddress2 = amphurnameonetime+" "+provnameonetime+" "+onetimepostcode;
        }
        else
        {
            // With "1" or the other accepted value, the address is built from Addr1, Addr2,
            // subdistrict, district, province and postcode. Otherwise only Addr1 and Addr2 are
            // printed, with nothing else added.
            if (RBS.Use_Print_Amphur_Province.equals("1") || RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI="))
            {
                CustAddress1 = Customer.Addr1+" "+Customer.Addr2+" "+Customer.Tumbol ;
                CustAddress2 = amphurname+" "+provname+" "+Customer.Postcode;
                if(!RBS.Use_PrintPrefixAddress.equals("1"))
                    if(RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI="))
                        ;
            }
            else
            {
                CustAddress1 = Customer.Addr1;
                CustAddress2 = Customer.Addr2;
            }

        }

        /* ===== Print Header =====*/
        String stHeader_Bill ="";

        //Company
        PP.EnterLine(4);

        // Every SetColumnPaper layout below splits the same 68-character width, for example 34+34,
        // 15+53, 10+10+14+14+20 and 48+20. A new layout should keep to that total.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Companyname,PaperPrint.TextAlign.Center,false);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Companyaddr1+" "+Companyaddr2,PaperPrint.TextAlign.Center,false);
        if (!CompanyTel.equals(""))
        {
            if (CompanyFax.equals(""))
                TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"โทร. "+CompanyTel,PaperPrint.TextAlign.Center,false);
            else
                TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"โทร. "+CompanyTel+" แฟกส์. "+CompanyFax,PaperPrint.TextAlign.Center,false);
        }

        // Company TaxID
        if (!CompanyTaxID.equals(""))
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"เลขประจำตัวผู้เสียภาษี : "+CompanyTaxID+"  "+CompanyTaxBranchID,PaperPrint.TextAlign.Center,false);

        PP.EnterLine(1);

        // Title Call Bill
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        stHeader_Bill = read_header_bill(original);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, stHeader_Bill,PaperPrint.TextAlign.Center,false);

        PP.EnterLine(1);

        // Bill,Date
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 34, 34, 0, 0, 0, 0, 0, 0);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"เลขที่ : "+orderno.toString(),PaperPrint.TextAlign.Left,true);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"วันที่ : "+ MainFuncActivity.changedateforlistview(Order.OrderDate),PaperPrint.TextAlign.Left,false);

        // Customer, Sales
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"รหัสลูกค้า : "+custno.toString(),PaperPrint.TextAlign.Left,true);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"รหัสพนักงานขาย : "+salesno.toString(),PaperPrint.TextAlign.Left,false);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"ชื่อลูกค้า : "+custname.toString(),PaperPrint.TextAlign.Left,false);

        // On the 4-inch setting, the address stays on one line unless the combined text is longer
        // than 60 characters, in which case it splits onto two. Any other printer width always
        // uses two lines.
        if (RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")) {
            if((CustAddress1.toString()+"  "+CustAddress2.toString()).length() > 60 )
            {
                TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"ที่อยู่ : "+CustAddress1.toString(),PaperPrint.TextAlign.Left,false);
                TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"    "+CustAddress2.toString(),PaperPrint.TextAlign.Left,false);
            }
            else
            {
                TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"ที่อยู่ : "+CustAddress1.toString()+"  "+CustAddress2.toString(),PaperPrint.TextAlign.Left,false);
            }
        }else{
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"ที่อยู่ : "+CustAddress1.toString(),PaperPrint.TextAlign.Left,false);
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"    "+CustAddress2.toString(),PaperPrint.TextAlign.Left,false);
        }

        // Customer TaxID
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        if(Customer.OneTime == 1)
        {
            // A one-time customer's branch line is printed only when the tax ID is present. It
            // uses the head-office label for "00000" and is omitted when the branch is empty.
            if (!stOneTimeTaxID.equals(""))
            {
                TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1,"เลขประจำตัวผู้เสียภาษี : "+stOneTimeTaxID,PaperPrint.TextAlign.Left,false);
                if(stOneTimeTaxBranchID.equals("00000"))
                    TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1,"สาขา : "+"สำนักงานใหญ่",PaperPrint.TextAlign.Left,false);
                else if (!stOneTimeTaxBranchID.equals(""))
                    TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1,"สาขา : "+stOneTimeTaxBranchID.toString(),PaperPrint.TextAlign.Left,false);
            }
        }
        else
        {
            // For a regular customer, tax details print only when both TaxID and TaxBranchID are
            // non-empty. A branch of "00000" prints the head-office label.
            if(!Customer.TaxID.equals("") && !Customer.TaxBranchID.equals(""))
            {
                if(Customer.TaxBranchID.equals("00000"))
                    TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1,"เลขประจำตัวผู้เสียภาษี : "+Customer.TaxID+"     "+"สำนักงานใหญ่",PaperPrint.TextAlign.Left,false);
                else
                    TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1,"เลขประจำตัวผู้เสียภาษี : "+Customer.TaxID+"     "+"สาขา : "+Customer.TaxBranchID.toString(),PaperPrint.TextAlign.Left,false);
            }
        }

        // Payment
        if(Customer.PayType.equals("CA"))
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"เงื่อนไขการชำระเงิน : "+"เงินสด",PaperPrint.TextAlign.Left,false);
        else if(Customer.PayType.equals("CQ"))
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"เงื่อนไขการชำระเงิน : "+"เช็ค",PaperPrint.TextAlign.Left,false);
        else if(Customer.PayType.equals("CR"))
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"เงื่อนไขการชำระเงิน : "+"เครดิต/"+Customer.Term,PaperPrint.TextAlign.Left,false);


        // The remark line is printed only when ShipAddr is neither null nor empty.
        if (Order.ShipAddr != null) {
            if (!Order.ShipAddr.equals("")) {
                TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"หมายเหตุ : "+Order.ShipAddr,PaperPrint.TextAlign.Left,false);
            }
        }

        // Values
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,LineString(),PaperPrint.TextAlign.Left,false);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 15, 53, 0, 0, 0, 0, 0, 0);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"รหัส",PaperPrint.TextAlign.Left,true);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"รายละเอียด",PaperPrint.TextAlign.Left,false);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column5.value, 1, 10, 10, 14, 14, 20, 0, 0, 0);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"หน่วยนับ",PaperPrint.TextAlign.Left,true);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"จำนวน",PaperPrint.TextAlign.Right,true);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column3,"ราคาต่อหน่วย",PaperPrint.TextAlign.Right,true);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column4,"ส่วนลด",PaperPrint.TextAlign.Right,true);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column5,"จำนวนเงิน",PaperPrint.TextAlign.Right,false);

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,LineString(),PaperPrint.TextAlign.Left,false);

        // Send Print Header
        if(PP.SendDataPrinter(mPrintService,PaperPrint.Section.Header,PP.TotalNumLine(), TagHeader)) {
            PP.SetNewNumLine(0);
        }
        //////////////////////////////////////////// Print Detail /////////////////////////////

        StrSql = " SELECT ";
        StrSql += " D.IsFree,D.Seq,D.ItemCode,I.ItemDesc ";
        // Non-free rows keep their own quantity, and free rows take the sum of OrderQty over their
        // group.
        StrSql += " ,case when D.IsFree=0 then D.OrderQty else SUM(D.OrderQty) end OrderQty ";
        StrSql += " ,D.UnitFactor,D.UnitCode,U.UnitName,D.Price,D.Amount ";
        // AmountDetail is Amount minus the five discount components, and DiscountDetail is their
        // sum, so the two always add back to Amount. Example: Amount 500, ItemDisc 20 and
        // AvgGroupDisc 10 give DiscountDetail 30 and AmountDetail 470.
        StrSql += " ,(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) AS AmountDetail ";
        StrSql += " ,(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) AS DiscountDetail ";
        StrSql += " ,D.VatAmount,D.NetAmount,D.ItemPoint ";
        StrSql += " ,D.GroupPoint,I.VatStatus,D.GLAccount ";
        StrSql += " ,D.FreeByPromType,D.FreeByPromNo";
        StrSql += " FROM OrderDetail D ";
        StrSql += " INNER JOIN Item I ON D.ItemCode = I.ItemCode";
        StrSql += " LEFT OUTER JOIN Unit U ON D.UnitCode = U.UnitCode";

        // Only IsFree 0 and 1 are read, so the two branches in the loop below cover every returned
        // row.
        StrSql += " WHERE D.IsFree IN(0,1) AND D.OrderNo = ? ";

        StrSql += " GROUP BY D.IsFree,D.Seq,D.ItemCode,I.ItemDesc ";
        StrSql += " ,D.OrderQty ,D.UnitFactor,D.UnitCode,U.UnitName,D.Price,D.Amount ";
        StrSql += " ,(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) ";
        StrSql += " ,(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) ";
        StrSql += " ,D.VatAmount,D.NetAmount,D.ItemPoint ";

        // Rows print in their Seq order within the order.
        StrSql += " ORDER BY D.Seq ";

        Cursor _CurOrder = db.rawQuery(StrSql, new String[]{String.valueOf(orderno)});
        int TotalRows = _CurOrder.getCount();

        Integer iSeq = 0 ;
        Integer iIsFree = 0;
        String iItemCode,iItemDesc,iUnitName,iUnitCode;
        Double iOrderQty = 0.00 ,iUnitFactor = 0.00, iPrice = 0.00, iAmount = 0.00 ;
        Double iAmountDetail = 0.00,iDiscountDetail = 0.00,iVatAmount = 0.00,iNetAmount = 0.00;

        Double iSumAmount = 0.00,iSumDiscountDetail = 0.00,iSumNetAmount = 0.00,iSumNonVAT = 0.00;
        Integer iOrderQtyCS = 0,iIndexPrint = 0;
        boolean IsLastPrint = false;

        String iVatStatus,iIsFreeStr,stRemainder,iFreeByPromType,stFreeByPromNo;

        if (_CurOrder.getCount() > 0) {
            if (_CurOrder.moveToFirst()) {
                do {

                    iSeq += 1;
                    iIsFree = _CurOrder.getInt(_CurOrder.getColumnIndex("IsFree"));
                    iItemCode = _CurOrder.getString(_CurOrder.getColumnIndex("ItemCode"));
                    iItemDesc = _CurOrder.getString(_CurOrder.getColumnIndex("ItemDesc"));
                    iOrderQty = _CurOrder.getDouble(_CurOrder.getColumnIndex("OrderQty"));
                    iUnitFactor = _CurOrder.getDouble(_CurOrder.getColumnIndex("UnitFactor"));
                    iUnitName = _CurOrder.getString(_CurOrder.getColumnIndex("UnitName"));
                    iUnitCode = _CurOrder.getString(_CurOrder.getColumnIndex("UnitCode"));
                    iFreeByPromType = _CurOrder.getString(_CurOrder.getColumnIndex("FreeByPromType"));

                    if (iIsFree == 0) {
                        iPrice = _CurOrder.getDouble(_CurOrder.getColumnIndex("Price"));
                        iAmount = _CurOrder.getDouble(_CurOrder.getColumnIndex("Amount"));
                        iAmountDetail = _CurOrder.getDouble(_CurOrder.getColumnIndex("AmountDetail"));
                        iDiscountDetail = _CurOrder.getDouble(_CurOrder.getColumnIndex("DiscountDetail"));
                        iVatStatus = _CurOrder.getString(_CurOrder.getColumnIndex("VatStatus"));

                        // Rows whose VatStatus is empty add the stored NetAmount to the non-VAT
                        // total. The printed net for the row is recomputed on the next line, so it
                        // comes from Amount minus the discounts, not from that column.
                        if(iVatStatus.equals("")){
                            iNetAmount = _CurOrder.getDouble(_CurOrder.getColumnIndex("NetAmount"));
                            iSumNonVAT += iNetAmount;
                        }

                        // Example: Amount 500 with discounts 30 gives a net of 470, which is added
                        // to iSumNetAmount. ISumAmount takes the gross 500, and that gross is
                        // later the base for the header-discount percent.
                        iNetAmount = iAmount - iDiscountDetail;
                        ISumAmount += iAmount;
                        iSumDiscountDetail += iDiscountDetail;
                        iSumNetAmount += iNetAmount;

                    }
                    else if(iIsFree == 1) {
                        if(_CurOrder.getString(_CurOrder.getColumnIndex("GLAccount")).equals(""))
                        {
                        }

                        // Free rows print zero price and zero discount and add nothing to any
                        // total.
                        iPrice = 0.00;
                        iAmount = 0.00;
                        iAmountDetail = 0.00;
                        iDiscountDetail = 0.00;
                        iVatAmount = 0.00;
                    }

                    /* Cal iOrderQtyCS from floor */

                    iOrderQtyCS = (int) (iOrderQty / iUnitFactor);

                    indexRow ++;


                    PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 15, 53, 0, 0, 0, 0, 0, 0);
                    TagDetail +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,iItemCode,PaperPrint.TextAlign.Left,true);

                    // Descriptions longer than 50 characters are cut to 50 after trimming. Shorter
                    // ones pass through unchanged, because the loop only prepends empty strings.
                    String myStrItemCode = iItemDesc.toString().trim();
                    if (myStrItemCode.length() < 50) {
                        int StringLenght = 50 - myStrItemCode.length();
                        for(int i = 0;i <= StringLenght;i++){
                            myStrItemCode = "" + myStrItemCode;
                        }
                    }else{
                        myStrItemCode =myStrItemCode.substring(0,50);
                    }
                    TagDetail +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column2,myStrItemCode,PaperPrint.TextAlign.Left,false);

                    PP.SetColumnPaper(PaperPrint.PaperColumn.Column5.value, 1, 10, 10, 14, 14, 20, 0, 0, 0);
                    TagDetail +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,iUnitName,PaperPrint.TextAlign.Left,true);
                    TagDetail +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column2,""+iOrderQtyCS,PaperPrint.TextAlign.Right,true);

                    if (iIsFree == 0) {
                        TagDetail +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column3,CM.NumberFormat(Common.FormatType.Double,iPrice),PaperPrint.TextAlign.Right,true);
                        TagDetail +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column4,CM.NumberFormat(Common.FormatType.Double,iDiscountDetail),PaperPrint.TextAlign.Right,true);
                        TagDetail +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column5,CM.NumberFormat(Common.FormatType.Double,iNetAmount),PaperPrint.TextAlign.Right,false);
                    }
                    else if(iIsFree == 1) {
                        TagDetail +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column3,CM.NumberFormat(Common.FormatType.Double,iPrice),PaperPrint.TextAlign.Right,true);
                        TagDetail +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column4,CM.NumberFormat(Common.FormatType.Double,iDiscountDetail),PaperPrint.TextAlign.Right,true);

                        // The amount column shows the free-gift label in place of a value. The
                        // form framed by "==" is used when FreeByPromType is set, and the padded
                        // form when it is empty.
                        if (iFreeByPromType.equals(""))
                            TagDetail +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column5,"  ของแถม  ",PaperPrint.TextAlign.Right,false);
                        else
                            TagDetail +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column5,"==ของแถม==",PaperPrint.TextAlign.Right,false);

                    }


                    // Sends the detail text every PrintRowsPerRound (10) rows so one send never
                    // carries the whole order. With 23 rows, sends happen after rows 10 and 20,
                    // and the last 3 rows go out after the loop. When the row count is an exact
                    // multiple of ten, the send after the loop carries an empty TagDetail.
                    if (indexRow % PrintRowsPerRound == 0) {
                       Log.i("PrintConfirmOrder","+++ print detail 1 +++");
                        if( PP.SendDataPrinter(mPrintService,PaperPrint.Section.Detail,PP.TotalNumLine(), TagDetail))
                        {
                            PP.SetNewNumLine(0);
                        }

                        IndexPrint += 1;

                        // Clears the batch right after the send so the next send carries only new
                        // rows. The line counter is reset again below whether or not the send
                        // reported success.
                        TagDetail = "";

                        PP.SetNewNumLine(0);

                        Log.i("PrintConfirmOrder","+++  print detail 2 +++");

                    }


                } while (_CurOrder.moveToNext());
            }

            if (IsLastPrint == false) {
                if (TotalRows > 0) {

                    Log.i("PrintConfirmOrder","+++ print detail 3 +++");

                    // Flushes the rows left over after the last full batch of ten. This only runs
                    // when the query returned at least one row.
                    if( PP.SendDataPrinter(mPrintService,PaperPrint.Section.Detail,PP.TotalNumLine(), TagDetail)) {
                        TagDetail = "";
                        PP.SetNewNumLine(0);
                    }

                }
            }
        }

        /*---------------------------------------- PRINT FOOTER ----------------------------------------*/

        TagFooter = "";

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagFooter +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,LineString(),PaperPrint.TextAlign.Left,false);

        Log.i("PrintConfirmOrder","+++ print footer 1 +++");

        Double iDiscountPercent = 0.00;

        // The header discount is the sum of the five order-level discounts, coupon included. The
        // coupon is also printed separately on its own line further down.
        Double iDiscountHeader = Order.ShopTypeDisc + Order.CustDisc + Order.DiscPerAmt + Order.DiscBaht + Order.TotalCoupon;
        // The percent is taken against ISumAmount, the gross of the non-free rows before item
        // discounts. Example: a header discount of 50 on a gross of 1000 gives 5.00 after rounding
        // to 2 places.
        iDiscountPercent = ((iDiscountHeader / ISumAmount) * 100);

        iDiscountPercent = RBS.CRound(PrintConfirmOrder.this, iDiscountPercent, 2);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 48, 20, 0, 0, 0, 0, 0, 0);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รวมทั้งสิ้น :", PaperPrint.TextAlign.Right, true);
        // This total is the sum of the per-row nets of the non-free rows only.
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, iSumNetAmount), PaperPrint.TextAlign.Right, false);

        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ส่วนลด  " + CM.NumberFormat(Common.FormatType.Double, iDiscountPercent) + "%" + "  : ", PaperPrint.TextAlign.Right, true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, iDiscountHeader), PaperPrint.TextAlign.Right, false);

        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ส่วนลดคูปอง :", PaperPrint.TextAlign.Right, true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, Order.TotalCoupon), PaperPrint.TextAlign.Right, false);

        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "มูลค่าสินค้า :", PaperPrint.TextAlign.Right, true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, Order.TotalAfterDisc), PaperPrint.TextAlign.Right, false);

        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ภาษีมูลค่าเพิ่ม :", PaperPrint.TextAlign.Right, true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, Order.VatTotal), PaperPrint.TextAlign.Right, false);

        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ยอดรวม :", PaperPrint.TextAlign.Right, true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, Order.NetTotal), PaperPrint.TextAlign.Right, false);


        // Prints the net total in words, from NetTotal formatted to two decimals.
        String strtoiNetTotal = new ThaiBaht().
                getText(NumberFormat.formatShow(Order.NetTotal, 2));

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, strtoiNetTotal, PaperPrint.TextAlign.Left, false);

        Log.i("PrintConfirmOrder","+++ print footer 2 +++");

        Double _PaymentTotal = 0.00;
        Double dblCN = 0.00;

        // Without a payment number for this order, both the payment total and the credit-note
        // amount stay 0.00. The credit-note block below is then skipped.
        String _PaymentNo = Payment.GetPaymentNoByInvNo(getApplicationContext(), Order.OrderNo);
        if (!_PaymentNo.equals("")) {
            _PaymentTotal = Payment.Get_PaymentTotal(getApplicationContext(), _PaymentNo);
            dblCN = Payment.GetTotalDiscNote(getApplicationContext(), _PaymentNo);
        }
        // The remaining amount is the payment total less the credit notes. Example: 1000 paid with
        // a credit note of 150 leaves 850.
        _PaymentTotal -= dblCN;

        if (dblCN != 0.00) {

            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "หักใบลดหนี้ : " + CM.NumberFormat(Common.FormatType.Double, dblCN), PaperPrint.TextAlign.Left, false);
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "คงเหลือ : " + CM.NumberFormat(Common.FormatType.Double, _PaymentTotal), PaperPrint.TextAlign.Left, false);
        }


        // The payment breakdown is printed only for order types starting with "VS" when the
        // customer is not on credit terms (PayType CR). The test is case-insensitive.
        if (Order.OrderType.toUpperCase().startsWith("VS") && !Customer.PayType.toUpperCase().equals("CR") )
        {
            String ipaytype = "SELECT D.*, B.* FROM PaymentDetail D LEFT OUTER JOIN Bank B ON B.BankCode = D.BankCode WHERE D.InvNo = ?";
            Cursor paytype = db.rawQuery(ipaytype, new String[]{String.valueOf(orderno)});

            Log.i("MZ Check","Check : ipaytype "+ipaytype);
            Double iPayAmount = 0.00;
            // When no PaymentDetail rows exist, one line shows NetTotal as the amount collected.
            if(paytype.getCount() > 0)
            {
                if (paytype.moveToFirst()) {
                    do {
                        // Each payment row is matched by its PaymentType. Types other than CQ and
                        // CA add nothing to the footer.
                        String ipaytype1 = paytype.getString(paytype.getColumnIndex("PaymentType")); // bill type CA,CQ,CR
                        iPayAmount = paytype.getDouble(paytype.getColumnIndex("PaymentAmt")); // Payment Amt

                        String iCheqNo = paytype.getString(paytype.getColumnIndex("CheqNo")); // Cheq No.
                        String iBankName = paytype.getString(paytype.getColumnIndex("BankName")); // Bank Name
                        String iNote = paytype.getString(paytype.getColumnIndex("PayInBank")); // Cheq In Bank
                        String iCheqDate = paytype.getString(paytype.getColumnIndex("CheqDate")); // Cheq Date

                        Log.i("MZ","Check : ipaytype "+ipaytype1);

                        if(ipaytype1.equals("CQ")){

                            Log.i("MZ","Check : ipaytype CQ "+ipaytype1);
                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
                            TagFooter +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"CHEQUE : " ,PaperPrint.TextAlign.Left,true);
                            TagFooter +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(iPayAmount, 2), PaperPrint.TextAlign.Left,false);

                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
                            TagFooter +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,iBankName+":  "+iCheqNo,PaperPrint.TextAlign.Left,false);

                            // The bank branch and cheque date lines are printed only when
                            // PayInBank is non-empty.
                            if (!iNote.equals(""))
                            {
                                PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
                                TagFooter +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"สาขา : "+iNote.toString(),PaperPrint.TextAlign.Left,false);
                                TagFooter +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"เช็คลงวันที่ :"+RBS.DateDDMMYYYY(iCheqDate.toString()),PaperPrint.TextAlign.Left,false);
                            }

                        }else if(ipaytype1.equals("CA")) {

                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
                            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เงินสด : ", PaperPrint.TextAlign.Left, true);
                            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(iPayAmount, 2), PaperPrint.TextAlign.Left, false);

                        }else if(ipaytype1.equals("CQ")){

                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
                            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "CHEQUE : ", PaperPrint.TextAlign.Left, true);
                            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(iPayAmount, 2), PaperPrint.TextAlign.Left, false);

                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
                            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, iBankName + ":  " + iCheqNo, PaperPrint.TextAlign.Left, false);

                            if (!iNote.equals(""))
                            {
                                PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
                                TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "สาขา : " + iNote.toString(), PaperPrint.TextAlign.Left, false);
                                TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เช็คลงวันที่ :" + RBS.DateDDMMYYYY(iCheqDate.toString()), PaperPrint.TextAlign.Left, false);
                            }

                        }else if(ipaytype1.equals("CA")){

                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
                            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เงินสด : ", PaperPrint.TextAlign.Left, true);
                            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(iPayAmount, 2), PaperPrint.TextAlign.Left, false);

                        }else if(ipaytype1.equals("DC")){

                        }
                    } while (paytype.moveToNext());
                }
            }else{
                TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รวมยอดเก็บเงิน  : " +
                        CM.NumberFormat(Common.FormatType.Double, Order.NetTotal), PaperPrint.TextAlign.Left, false);
            }
        }

        PP.EnterLine(1);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagFooter +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"กรณีชำระด้วยเช็คกรุณาสั่งจ่ายขีดคร่อม 'หรือผู้ถือ' ในนาม",PaperPrint.TextAlign.Center,false);
        // This line uses Company.CompanyName, not the Companyname read from the Company table
        // above.
        TagFooter +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"'"+(Company.CompanyName)+"'",PaperPrint.TextAlign.Center,false);
        TagFooter +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"ใบเสร็จรับเงินจะสมบูรณ์เมื่อเช็คผ่านเข้าบัญชีครบถ้วน",PaperPrint.TextAlign.Center,false);

        PP.EnterLine(2);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 34, 34, 0, 0, 0, 0, 0, 0);
        TagFooter +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,CM.RepeatString(".",20),PaperPrint.TextAlign.Left,true);
        TagFooter +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column2,CM.RepeatString(".",20),PaperPrint.TextAlign.Left,false);

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 34, 34, 0, 0, 0, 0, 0, 0);
        TagFooter +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"พนักงานขาย",PaperPrint.TextAlign.Left,true);

        // Orders starting with "VS" get the receiver's signature label and a line acknowledging
        // receipt of the goods. Other orders get the orderer's signature label.
        if (Order.OrderType.toUpperCase().startsWith("VS"))
            TagFooter +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"ผู้รับสินค้า",PaperPrint.TextAlign.Left,false);
        else
            TagFooter +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"ผู้สั่งสินค้า",PaperPrint.TextAlign.Left,false);

        if(Order.OrderType.toUpperCase().startsWith("VS"))
        {
            PP.EnterLine(1);
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
            TagFooter +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"ได้รับสินค้าตามรายการข้างต้นไว้ถูกต้องเรียบร้อยแล้ว",PaperPrint.TextAlign.Left,false);
            // The printed time is taken when the footer is built, not from the order date.
            TagFooter +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,RBS.CurrentDateTime("dd/MM/yyyy kk:mm:ss"),PaperPrint.TextAlign.Left,false);
        }
        else
        {
            PP.EnterLine(1);
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
            TagFooter +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,RBS.CurrentDateTime("dd/MM/yyyy kk:mm:ss"),PaperPrint.TextAlign.Left,false);
        }

        PP.EnterLine(3);
        TagFooter +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,LineString(),PaperPrint.TextAlign.Left,false);

        // Send Print Footer
        if(PP.SendDataPrinter(mPrintService,PaperPrint.Section.Footer,PP.TotalNumLine(), TagFooter)) {
            PP.SetNewNumLine(0);
        }

        return true;
    }
}
