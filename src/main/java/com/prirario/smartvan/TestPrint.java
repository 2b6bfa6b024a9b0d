/*
 * Builds a Thai cash receipt twice, as an original and a copy that differ only in the title line
 * and the target fields. Each version is laid out as fixed-width text on a 48-character line,
 * split into header, body and footer blocks. Each block is encoded to TIS-620 bytes and left in
 * static fields of MainParameter. The Done button runs both builders, then shows the names of
 * bonded Bluetooth devices in a dialog; confirming opens TestGetDeviceForPrint and closes this
 * screen. The txtset helpers pad text to a column width, and showReadData spells the total in Thai
 * words for the footer.
 */
package com.prirario.smartvan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zenrato.android.ZenratoPrinter;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;

public class TestPrint extends AppCompatActivity {
    public static String EXTRA_DEVICE_ADDRESS = "device_address";

    private Button btnDone;
    private Button btnCancel;

    // Member fields
    private BluetoothAdapter mBtAdapter;
    private ArrayAdapter<String> mPairedDevicesArrayAdapter;
    private ArrayAdapter<String> mNewDevicesArrayAdapter;
    /**
     * Created in onCreate and closed in onKeyDown when Back is pressed, so it lives for the whole
     * activity.
     */
    private ZenratoPrinter zenrato;
    private String address;
    /**
     * Fixed 255-byte buffer; showCardData checks its length, not its contents, before showing it.
     */
    byte[] cardBuff = new byte[255];
    boolean protocol = false;
    int reVal = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view is set up, so the Back handler always has an instance to close.
        zenrato  = new ZenratoPrinter();

        // Setup the window
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        // requestWindowFeature above must run before setContentView, because Android refuses
        // window features once content is set; the feature gives the title-bar spinner that
        // doDiscovery and mReceiver switch on and off.
        setContentView(R.layout.testprint);

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Must run before setWidgetsEventListener, which dereferences btnDone.
        bindWidgets();
        setWidgetsEventListener();
    }

    /*
    * Initialize widget's objects.
    */

    private void bindWidgets() {
        btnDone = (Button) findViewById(R.id.testprint_done);
        btnCancel = (Button) findViewById(R.id.testprint_cancel);
    }

    /*
    * Set EventListener of widgets.
    */
    private void setWidgetsEventListener() {
        // Both builders run before the dialog appears, so the MainParameter byte fields are
        // already filled when TestGetDeviceForPrint starts.
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printgentext();
                printgentextcopy();
                String showdevicename = "";
                // Also assigns the field that doDiscovery relies on; before the first Done click
                // mBtAdapter is still null.
                mBtAdapter = BluetoothAdapter.getDefaultAdapter();
                Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();
                if (pairedDevices.size() > 0) {
                    for (BluetoothDevice device : pairedDevices) {
                        // The first name is taken as is and later ones are joined with ", ";
                        // bonded devices named A and B give "A, B".
                        if (showdevicename == ""){
                            showdevicename =device.getName();
                        }else{
                            showdevicename +=  ", " + device.getName();
                        }
                    }
                }else{
                    // A marker text replaces the list when no device is bonded, so the dialog
                    // never shows an empty name.
                    showdevicename = "none_paired";
                }

                DialogInterface.OnClickListener dialogprint = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // One listener serves both buttons, and only the positive button acts; the
                        // negative button just lets the dialog close.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            Intent viewfinishpyment = new Intent(TestPrint.this, TestGetDeviceForPrint.class);
                            // Request code 8; finish() follows at once, so this screen is removed
                            // from the back stack as soon as the next one starts.
                            startActivityForResult(viewfinishpyment, 8);
                            TestPrint.this.finish();
                        }
                    }
                };
                AlertDialog.Builder builderprint = new AlertDialog.Builder(TestPrint.this);
                builderprint.setMessage("เครื่องพิมพ์ที่เชื่อมต่อคือ  "+showdevicename)
                        .setPositiveButton("พิมพ์", dialogprint)
                        .setNegativeButton("ไม่พิมพ์", dialogprint).show();
            }
        });
    }


    /**
     * Builds the original receipt. Every name, number and the total are fixed values in the
     * method; only the customer number is read from MainParameter.ParamSystemCustomerNo, and the
     * date comes from the clock. Header and body lines end in \n and footer lines in \r\n. Each
     * block goes through getBytes("TIS620"); if that charset is unsupported, the stack trace is
     * printed and null is stored in the field.
     */
    public void printgentext(){

        // Line width; every column width below is this value plus or minus an offset, or a
        // fraction of it.
        final int maxwoosim3inc = 48;
        MainCreateDBActivity dbHelper = new MainCreateDBActivity(this.getApplicationContext());
        dbHelper.openDataBase();
        // Date.getYear() counts from 1900 and getMonth() from 0, which is why mycurrentDate adds
        // 1900 and 1; the Date constructors below take the same offsets, so the raw values pass
        // straight back in.
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
        long timeMillis = cal.getTime().getTime();
        String mycurrentDate = ""+(cal.getTime().getMonth()+1)+ "/" +cal.getTime().getDate()+ "/" +(cal.getTime().getYear()+1900)
                + " " +cal.getTime().getHours()+ ":" +cal.getTime().getMinutes()+ ":" +cal.getTime().getSeconds();
        DateFormat mydatenow = new DateFormat();
        CharSequence mynowcurrentdate = mydatenow.format("yyyy-MM-dd kk:mm:ss", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
        // Only this date string reaches the receipt, through
        // MainFuncActivity.changedateforlistview on the body's first line.
        CharSequence mypaydate = mydatenow.format("yyyy/MM/dd", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate()));
        CharSequence mypaytime = mydatenow.format("kk:mm", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));

        // Default-locale formatter with at least two fraction digits; in a locale that groups with
        // ',' and uses '.', 235444.05 becomes "235,444.05", and showReadData strips the commas
        // again.
        java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
        nf.setMinimumFractionDigits(2);

        String mysalenox = MainParameter.ParamSystemSaleNo;
        String stringcust = MainParameter.ParamSystemCustomerNo;
        String ordersaleno = MainParameter.ParamSystemPaymentNo;

        Vector paydocumentno;
        paydocumentno = new Vector();
        String th_body = "";
        // th_body stays empty, so the body block ends at the dashed rule under the column titles.
        double paytotal = 235444.05;

        String companyname = "DEMO TEST";
        String companyaddr1 = "ถนนตัวอย่าง  แขวงตัวอย่าง";
        String companyaddr2 = "กรุงเทพ 10000";
        String companyTel = "020000000";
        String companyFax = "020000000";
        String companyTaxID = "52";
        String orderno = "VRD55566";
        String custname = "สมชาย ใจดี";
        String custno = "52999222221";
        String custaddress = "ถนนตัวอย่าง 1/1 แขวงตัวอย่าง เขตตัวอย่าง กทม 10000";
        String salesname = "สมชาย ใจดี";

        String th_headerh = "";
        // Header widths are 55, 48, 50, 54 and 52; "DEMO TEST" is 9 characters long, so at width
        // 55 it gets (55-9)/2 = 23 spaces on each side.
        th_headerh += txtsetcenter(""+companyname, maxwoosim3inc+7," ")+"\n";
        th_headerh += txtsetcenter(companyaddr1 +companyaddr2, maxwoosim3inc," ")+"\n";
        th_headerh += txtsetcenter("โทร. "+companyTel+" แฟกส์. "+companyFax, maxwoosim3inc+2," ")+"\n";
        th_headerh += txtsetcenter("เลขประจำตัวผู้เสียภาษี. "+companyTaxID, maxwoosim3inc+6," ")+"\n";
        th_headerh += txtsetcenter("ใบเสร็จรับเงิน", maxwoosim3inc+4," ")+"\n";

        byte[] th_change_datah= null;
        try {
            th_change_datah = th_headerh.getBytes("TIS620");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // This field holds null if the encoding above failed.
        MainParameter.ParamSystemCollectionInvoicePrintHDData = th_change_datah;

        String th_headerb = "";
        // maxwoosim3inc/2 is integer division, giving 24; Math.round and the parseInt of its
        // string form both leave 24 unchanged, so the two columns are 26 and 27 wide.
        th_headerb += txtsetleft("เลขที่ : "+orderno, Integer.parseInt(""+(Math.round(maxwoosim3inc/2)+2))," ")+txtsetleft("วันที่ : "+MainFuncActivity.changedateforlistview(mypaydate.toString()), Integer.parseInt(""+(Math.round(maxwoosim3inc/2)+3))," ")+"\n";
        th_headerb += txtsetleft("รหัสลูกค้า : "+stringcust, Integer.parseInt(""+(Math.round(maxwoosim3inc/2)+3))," ")+txtsetleft("รหัสพนักงานขาย : "+custno, Integer.parseInt(""+(Math.round(maxwoosim3inc/2)+2))," ")+"\n";
        th_headerb += txtsetleft("ชื่อลูกค้า : "+custname, Integer.parseInt(""+(maxwoosim3inc+4))," ")+"\n";
        th_headerb += txtsetleft("ที่อยู่ : "+custaddress, Integer.parseInt(""+(maxwoosim3inc+4))," ")+"\n";
        th_headerb +=txtsetleft("", Integer.parseInt(""+(maxwoosim3inc)),"-")+"\n";
        // Three columns of 48/3 = 16: "Invoice Ref" gets 5 trailing spaces, "Invoice Date" 2
        // spaces each side, and "Amount" 10 leading spaces.
        th_headerb +=txtsetleft("Invoice Ref", Integer.parseInt(""+(Math.round(maxwoosim3inc/3)))," ")+txtsetcenter("Invoice Date", Integer.parseInt(""+(Math.round(maxwoosim3inc/3)))," ")+txtsetright("Amount", Integer.parseInt(""+(Math.round(maxwoosim3inc/3)))," ")+"\n";
        th_headerb +=txtsetleft("", Integer.parseInt(""+(maxwoosim3inc)),"-")+"\n";
        th_headerb += th_body;

        byte[] th_change_datab= null;
        try {
            th_change_datab = th_headerb.getBytes("TIS620");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        MainParameter.ParamSystemCollectionInvoicePrintBDData = th_change_datab;

        String th_headerf = "";
        th_headerf +=txtsetleft("", Integer.parseInt(""+(maxwoosim3inc)),"-")+"\n";
        // The total in Thai words, in parentheses and right-aligned to 48; for 235444.05 the text
        // is 50 characters long, so txtsetright adds no padding and does not cut it.
        th_headerf += txtsetright("("+showReadData(""+nf.format(paytotal))+")", Integer.parseInt(""+(maxwoosim3inc))," ")+"\r\n";
        th_headerf += txtsetleft("ยอดรวมเก็บเงิน : "+nf.format(paytotal), Integer.parseInt(""+(maxwoosim3inc))," ")+"\r\n";
        // Two 24-wide halves: the salesperson name padded with spaces, then the receiver label
        // padded with dots for a signature space; a blank line follows.
        th_headerf += txtsetleft("พนักงานขาย  "+salesname, Integer.parseInt(""+(Math.round(maxwoosim3inc/2)))," ")+txtsetleft("ผู้รับเงิน",Integer.parseInt(""+(Math.round(maxwoosim3inc/2))),".")+"\r\n"+"\r\n";
        // The closing rule ends with a space before \r\n, unlike the rule at the top of the
        // footer.
        th_headerf +=txtsetleft("", Integer.parseInt(""+(maxwoosim3inc)),"-")+" \r\n";

        byte[] th_change_dataf= null;
        try {
            th_change_dataf = th_headerf.getBytes("TIS620");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        MainParameter.ParamSystemCollectionInvoicePrintFDData = th_change_dataf;
    }

    /**
     * Same layout and values as printgentext, but with a different title line and storing into the
     * ...Copy fields; a change to one layout must be repeated here, or the two printouts will
     * differ.
     */
    public void printgentextcopy(){

        final int maxwoosim3inc = 48;
        MainCreateDBActivity dbHelper = new MainCreateDBActivity(this.getApplicationContext());
        dbHelper.openDataBase();
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
        long timeMillis = cal.getTime().getTime();
        String mycurrentDate = ""+(cal.getTime().getMonth()+1)+ "/" +cal.getTime().getDate()+ "/" +(cal.getTime().getYear()+1900)
                + " " +cal.getTime().getHours()+ ":" +cal.getTime().getMinutes()+ ":" +cal.getTime().getSeconds();
        DateFormat mydatenow = new DateFormat();
        CharSequence mynowcurrentdate = mydatenow.format("yyyy-MM-dd kk:mm:ss", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
        CharSequence mypaydate = mydatenow.format("yyyy/MM/dd", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate()));
        CharSequence mypaytime = mydatenow.format("kk:mm", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));

        java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
        nf.setMinimumFractionDigits(2);

        String mysalenox = MainParameter.ParamSystemSaleNo;
        String stringcust = MainParameter.ParamSystemCustomerNo;
        String ordersaleno = MainParameter.ParamSystemPaymentNo;

        Vector paydocumentno;
        paydocumentno = new Vector();
        String th_body = "";
        double paytotal = 235444.05;

        String companyname = "DEMO TEST";
        String companyaddr1 = "ถนนตัวอย่าง  แขวงตัวอย่าง";
        String companyaddr2 = "กรุงเทพ 10000";
        String companyTel = "020000000";
        String companyFax = "020000000";
        String companyTaxID = "52";
        String orderno = "VRD55566";
        String custname = "สมชาย ใจดี";
        String custno = "52999222221";
        String custaddress = "ถนนตัวอย่าง 1/1 แขวงตัวอย่าง เขตตัวอย่าง กทม 10000";
        String salesname = "สมชาย ใจดี";

        String th_headerh = "";
        th_headerh += txtsetcenter(""+companyname, maxwoosim3inc+7," ")+"\n";
        th_headerh += txtsetcenter(companyaddr1 +companyaddr2, maxwoosim3inc," ")+"\n";
        th_headerh += txtsetcenter("โทร. "+companyTel+" แฟกส์. "+companyFax, maxwoosim3inc+2," ")+"\n";
        th_headerh += txtsetcenter("เลขประจำตัวผู้เสียภาษี. "+companyTaxID, maxwoosim3inc+6," ")+"\n";
        th_headerh += txtsetcenter("สำเนาใบเสร็จรับเงิน", maxwoosim3inc+4," ")+"\n";

        byte[] th_change_datah= null;
        try {
            th_change_datah = th_headerh.getBytes("TIS620");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        MainParameter.ParamSystemCollectionInvoicePrintHDDataCopy = th_change_datah;

        String th_headerb = "";
        th_headerb += txtsetleft("เลขที่ : "+orderno, Integer.parseInt(""+(Math.round(maxwoosim3inc/2)+2))," ")+txtsetleft("วันที่ : "+MainFuncActivity.changedateforlistview(mypaydate.toString()), Integer.parseInt(""+(Math.round(maxwoosim3inc/2)+3))," ")+"\n";
        th_headerb += txtsetleft("รหัสลูกค้า : "+stringcust, Integer.parseInt(""+(Math.round(maxwoosim3inc/2)+3))," ")+txtsetleft("รหัสพนักงานขาย : "+custno, Integer.parseInt(""+(Math.round(maxwoosim3inc/2)+2))," ")+"\n";
        th_headerb += txtsetleft("ชื่อลูกค้า : "+custname, Integer.parseInt(""+(maxwoosim3inc+4))," ")+"\n";
        th_headerb += txtsetleft("ที่อยู่ : "+custaddress, Integer.parseInt(""+(maxwoosim3inc+4))," ")+"\n";
        th_headerb +=txtsetleft("", Integer.parseInt(""+(maxwoosim3inc)),"-")+"\n";
        th_headerb +=txtsetleft("Invoice Ref", Integer.parseInt(""+(Math.round(maxwoosim3inc/3)))," ")+txtsetcenter("Invoice Date", Integer.parseInt(""+(Math.round(maxwoosim3inc/3)))," ")+txtsetright("Amount", Integer.parseInt(""+(Math.round(maxwoosim3inc/3)))," ")+"\n";
        th_headerb +=txtsetleft("", Integer.parseInt(""+(maxwoosim3inc)),"-")+"\n";
        th_headerb += th_body;

        byte[] th_change_datab= null;
        try {
            th_change_datab = th_headerb.getBytes("TIS620");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        MainParameter.ParamSystemCollectionInvoicePrintBDDataCopy = th_change_datab;

        String th_headerf = "";
        th_headerf +=txtsetleft("", Integer.parseInt(""+(maxwoosim3inc)),"-")+"\n";
        th_headerf += txtsetright("("+showReadData(""+nf.format(paytotal))+")", Integer.parseInt(""+(maxwoosim3inc))," ")+"\r\n";
        th_headerf += txtsetleft("ยอดรวมเก็บเงิน : "+nf.format(paytotal), Integer.parseInt(""+(maxwoosim3inc))," ")+"\r\n";
        th_headerf += txtsetleft("พนักงานขาย  "+salesname, Integer.parseInt(""+(Math.round(maxwoosim3inc/2)))," ")+txtsetleft("ผู้รับเงิน",Integer.parseInt(""+(Math.round(maxwoosim3inc/2))),".")+"\r\n"+"\r\n";
        th_headerf +=txtsetleft("", Integer.parseInt(""+(maxwoosim3inc)),"-")+" \r\n";

        byte[] th_change_dataf= null;
        try {
            th_change_dataf = th_headerf.getBytes("TIS620");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        MainParameter.ParamSystemCollectionInvoicePrintFDDataCopy = th_change_dataf;
    }
    /**
     * Centers by putting the same number of pad strings on both sides. That count is (width minus
     * trimmed length)/2, rounded down by integer division, so an odd remainder leaves the line one
     * short: length 9 at width 48 gets 19 per side, 47 in total. Text longer than the width gets
     * no padding and is returned whole. The length is measured after trim(), but the untrimmed
     * text is returned.
     */
    public String txtsetcenter(String inputtext,int intmaxlength,String subtxt){
        int maxstringinput = inputtext.trim().length();
        int maxstringposition = intmaxlength - maxstringinput;
        double maxcenter = Math.floor(maxstringposition/2);
        String starttxt="";
        for(int startnum=0;startnum<=maxcenter-1;startnum++){
            starttxt += subtxt;
        }
        return starttxt+inputtext+starttxt;
    }
    /**
     * Appends the pad string until the untrimmed length reaches the width; an empty input with "-"
     * at width 48 gives the 48-dash rules, and longer input comes back unchanged.
     */
    public String txtsetleft(String inputtext,int intmaxlength,String subtxt){
        int maxstringinput = inputtext.length();
        int maxstringposition = intmaxlength - maxstringinput;
        String starttxt="";
        // Each pass adds the whole subtxt, so a pad string longer than one character makes the
        // line wider than intmaxlength.
        for(int startnum=0;startnum<=maxstringposition-1;startnum++){
            starttxt += subtxt;
        }
        return inputtext+starttxt;
    }
    /**
     * Same count as txtsetleft, but the padding goes in front, aligning the text to the right edge
     * of the column.
     */
    public String txtsetright(String inputtext,int intmaxlength,String subtxt){
        int maxstringinput = inputtext.length();
        int maxstringposition = intmaxlength - maxstringinput;
        String starttxt="";
        for(int startnum=0;startnum<=maxstringposition-1;startnum++){
            starttxt += subtxt;
        }
        return starttxt+inputtext;
    }
    /**
     * Spells a decimal amount as Thai words: the integer part followed by the baht word, then the
     * two fraction digits followed by the satang word, or the exact-amount word when the fraction
     * is zero. The input must contain a '.', since indexOf would return -1 and make substring
     * throw. An empty input, after stripping, returns "".
     */
    private String showReadData(String numbernonread) {
        String readoutdata = "";
        // Digit words for 0 to 9, used unless one of the two special tables below applies.
        String[] txtnumread = {"ศูนย์","หนึ่ง","สอง","สาม","สี่","ห้า","หก","เจ็ด","แปด","เก้า"};
        // Place words for the integer part, indexed by position from the right minus one: index 0
        // is the unit word, appended after the last digit, and index 6 is the millions word.
        String[] txtpointread = {"บาท","สิบ","ร้อย","พัน","หมื่น","แสน","ล้าน"};
        String[] txtdigitread = {"สตางค์","สิบ","ร้อย","พัน","หมื่น","แสน","ล้าน"};
        // Index 0 is appended when both fraction digits are zero; index 1 is empty.
        String[] txtdigitreadzero = {"ถ้วน",""};
        // Used for the tens digit: 1 gives no digit word, so 10 reads as the tens word alone, and
        // 2 has its own form.
        String[] txtnumreadonpoint = {"","","ยี่","สาม","สี่","ห้า","หก","เจ็ด","แปด","เก้า"};
        // Used for a unit digit after a non-zero digit: only 1 differs from txtnumread, as in the
        // reading of 21.
        String[] txtnumreadenpoint = {"","เอ็ด","สอง","สาม","สี่","ห้า","หก","เจ็ด","แปด","เก้า"};

        // Drops spaces, grouping commas and the baht sign, so "235,444.05" becomes "235444.05".
        String removesigndolla = numbernonread.replaceAll(" ", "").replaceAll(",", "").replaceAll("฿", "").replaceAll("$", "");
        int havedigit = removesigndolla.length();
        String totalnumber, totaldigit;
        String showdataread = "";
        String showdigitread = "";
        if(havedigit<=0){
            readoutdata = showdataread;
        }else{
            // Splits at the first '.': "235444.05" gives "235444" and "05".
            totalnumber = ""+removesigndolla.toString().substring(0,Integer.parseInt(""+removesigndolla.toString().indexOf(".")));
            totaldigit = ""+removesigndolla.toString().substring(Integer.parseInt(""+removesigndolla.toString().indexOf("."))+1,Integer.parseInt(""+removesigndolla.length()));

            totalnumber = totalnumber.toString();
            totaldigit = totaldigit.toString();
            final int length_totalnumber = totalnumber.length();
            final int length_totaldigit = totaldigit.length();
            java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
            String charatposition = "";
            String readatposition = "";
            String readatpoint = "";
            String checklastnum = "";
            int checkposition = 0;
            double atpoint = 0;
            int checkpoint = 0;
            int checkpointov = 0;
            nf.setMinimumFractionDigits(3);

            // Walks the integer digits from left to right; length_totalnumber-runnumber is the
            // digit's position counted from the right, with 1 as the units.
            for(int runnumber=0;runnumber<=length_totalnumber-1;runnumber++){
                charatposition = ""+totalnumber.charAt(runnumber);
                readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
                checkposition = Integer.parseInt(charatposition);
                checkpoint = ((length_totalnumber-runnumber)-1);
                checkpointov = ((length_totalnumber-runnumber)-7);
                // Positions 1 to 7 give atpoint at most 1 and take place word [position-1];
                // positions 8 and up go to the last branch. A position is never 0 here, so the
                // first test never matches.
                atpoint = Double.parseDouble(""+(length_totalnumber-runnumber))/Double.parseDouble("7");
                if(atpoint<=0){
                    readatpoint = ""+txtpointread[0].toString();
                }else if(atpoint>=0&&atpoint<=1){
                    readatpoint = txtpointread[length_totalnumber-runnumber-1].toString();
                    // A zero digit is silent except in the units, where the unit word must still
                    // close the integer part: 100 reads as one, hundred, unit word.
                    if(checkposition<=0){
                        if(checkpoint<=0){
                            showdataread += readatpoint;
                        }else if(checkpoint==1){
                            showdataread = ""+showdataread;
                        }else{
                            showdataread = ""+showdataread;
                        }
                    }else{
                        if(checkpoint<=0){
                            //กลุ่มหน่วย
                            // a single-digit amount has no previous digit and reads as after a zero
                            checklastnum = runnumber > 0 ? ""+totalnumber.charAt(runnumber-1) : "0";
                            // The unit digit uses txtnumreadenpoint only after a non-zero tens
                            // digit, so 21 gets the special 1, while 101 and 1 use the plain word.
                            if(checklastnum.contentEquals("0")){
                                readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
                                showdataread += readatposition+ readatpoint;
                            }else{
                                readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
                                showdataread += readatposition+ readatpoint;
                            }
                        }else if(checkpoint==1){
                            //กลุ่มสิบ
                            readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
                            showdataread += readatposition+ readatpoint;
                        }else{
                            //ทุกหลัก
                            if(totalnumber.length()<=7){
                                showdataread += readatposition+ readatpoint;
                            }else{
                                readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
                                showdataread += readatposition+ readatpoint;
                            }
                        }
                    }
                }else{
                    // Positions beyond 7 reuse place words from index position-7, so position 8 is
                    // tens, 9 hundreds, and so on up to 13; a 14-digit integer part would index
                    // past the array.
                    readatpoint = txtpointread[length_totalnumber-runnumber-7].toString();
                    if(checkposition<=0){
                        // checkpointov is at least 1 in this branch, so a zero digit above
                        // position 7 adds nothing.
                        if(checkpointov<=0){
                            //กลุ่มหน่วย
                            showdataread += readatpoint;
                        }else{
                            showdataread = ""+showdataread;
                        }
                    }else{
                        if(checkpointov<=0){
                            //กลุ่มหน่วย
                            checklastnum = ""+totalnumber.charAt(runnumber-1);
                            if(checklastnum.contentEquals("0")){
                                readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
                                showdataread += readatposition+ readatpoint;
                            }else{
                                readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
                                showdataread += readatposition+ readatpoint;
                            }
                        }else if(checkpointov==1){
                            //กลุ่มสิบ
                            readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
                            showdataread += readatposition+ readatpoint;
                        }else{
                            //ทุกหลัก
                            showdataread += readatposition+ readatpoint;
                        }
                    }

                }
            }
            // Reads the fraction digits; atpoint is position/2, so only the last two digits fall
            // in the handled range, and any earlier fraction digit adds nothing.
            for(int rundigit=0;rundigit<=length_totaldigit-1;rundigit++){
                charatposition = ""+totaldigit.charAt(rundigit);
                readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
                checkposition = Integer.parseInt(charatposition);
                checkpoint = ((length_totaldigit-rundigit)-1);
                atpoint = Double.parseDouble(""+(length_totaldigit-rundigit))/Double.parseDouble("2");
                if(atpoint<=0){
                    readatpoint = "["+txtdigitread[0].toString()+"]";
                }else if(atpoint>=0&&atpoint<=1){
                    if(checkposition<=0){
                        // For a zero digit, only the last position writes anything: "00" gives the
                        // exact-amount word, while "50" gives fifty followed by the satang word.
                        readatpoint = txtdigitreadzero[length_totaldigit-rundigit-1].toString();
                        if(checkpoint<=0){
                            //กลุ่มหน่วย
                            checklastnum = ""+totaldigit.charAt(rundigit-1);
                            if(checklastnum.contentEquals("0")){
                                readatpoint = txtdigitreadzero[length_totaldigit-rundigit-1].toString();
                                showdigitread += readatpoint;
                            }else{
                                readatpoint = txtdigitread[length_totaldigit-rundigit-1].toString();
                                showdigitread += readatpoint;
                            }
                        }else{
                            showdigitread = ""+showdigitread;
                        }
                    }else{
                        // For a non-zero digit the satang word is placed only after the last
                        // digit; a leading non-zero digit gets the tens word instead.
                        readatpoint = txtdigitread[length_totaldigit-rundigit-1].toString();
                        if(checkpoint<=0){
                            //กลุ่มหน่วย
                            checklastnum = ""+totaldigit.charAt(rundigit-1);
                            // Same rule as in the integer part: ".05" reads as five satang, ".21"
                            // takes the special 1 after the 2.
                            if(checklastnum.contentEquals("0")){
                                readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
                                showdigitread += readatposition+ readatpoint;
                            }else{
                                readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
                                showdigitread += readatposition+ readatpoint;
                            }
                        }else if(checkpoint==1){
                            //กลุ่มสิบ
                            readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
                            showdigitread += readatposition+ readatpoint;
                        }else{
                            //ทุกหลัก
                            if(totaldigit.length()<=2){
                                showdigitread += readatposition+ readatpoint;
                            }else{
                                readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
                                showdigitread += readatposition+ readatpoint;
                            }
                        }
                    }
                }
            }
            // Joins the integer and fraction readings. For "235444.05", the integer part reads
            // two, hundred-thousand, three, ten-thousand, five, thousand, four, hundred, four,
            // ten, four, baht; the zero tens-satang digit adds nothing, and then come five,
            // satang.
            showdataread += showdigitread;
            readoutdata = showdataread;
        }
        return readoutdata;
    }
    /**
     * Restarts the scan if one is already running and turns on the title spinner. Found devices
     * and the end of the scan come back as broadcasts to mReceiver. mBtAdapter must already be
     * assigned by the Done click handler.
     */
    private void doDiscovery() {
        setProgressBarIndeterminateVisibility(true);

        // If we're already discovering, stop it
        if (mBtAdapter.isDiscovering()) {
            mBtAdapter.cancelDiscovery();
        }

        // Request discover from BluetoothAdapter
        mBtAdapter.startDiscovery();
    }

    // The BroadcastReceiver that listens for discovered devices and
    // hides the progress indicator when discovery is finished
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // If it's already paired, skip it
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    // Each entry is the device name, a newline, then its hardware address.
                    mNewDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
                }
                // When discovery is finished, hide the progress indicator
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                setProgressBarIndeterminateVisibility(false);
            }
        }
    };
    /**
     * Only Back is handled: the printer connection is closed before the activity finishes. The
     * method returns false for every key, so the event is always reported as not consumed.
     */
    @Override
    public boolean onKeyDown(int keyConde, KeyEvent event) {

        if (keyConde == KeyEvent.KEYCODE_BACK) {
            zenrato.closeConnection();
            finish();
        }
        return false;
    }
    /**
     * Since cardBuff is created with 255 bytes, the check passes unless the field is replaced by
     * an empty array. The bytes, zeros included, are decoded with the platform default charset,
     * printed to standard output and shown in a long toast.
     */
    private void showCardData() {
        if (cardBuff.length != 0) {
            String str = new String(cardBuff);
            System.out.println(str);
            Toast t = Toast.makeText(this, str, Toast.LENGTH_LONG);
            t.show();
        }
    }
}
