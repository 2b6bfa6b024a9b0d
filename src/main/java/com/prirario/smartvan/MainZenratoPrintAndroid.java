/*
 * Shows a payment-detail screen whose text view lists Thai spoken readings of fixed sample
 * amounts, and prints a short test receipt on a Bluetooth printer when its button is pressed.
 * onCreate fills the text through showReadData, and onClick runs printwoosimtest. printwoosimtest
 * connects to the first bonded device through ZenratoPrinter, sends an init command, a header and
 * a spooled dashed line, then closes the connection. The static printer, the Bluetooth adapter and
 * reVal carry the connection state between the print call, the back-key handler and onDestroy, and
 * the discovery receiver it registers is unregistered in onDestroy.
 */
package com.prirario.smartvan;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrato.android.ZenratoPrinter;

import java.io.UnsupportedEncodingException;
import java.text.NumberFormat;
import java.util.Set;

public class MainZenratoPrintAndroid extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so onKeyDown can close a connection opened by an earlier print call.
     */
    private static ZenratoPrinter zenrato;   // printer object
    private static BluetoothAdapter mBtAdapter;   // 블루투스 어댑터
    /**
     * The paired-devices adapter is never filled here; only the discovered-devices adapter below
     * is written, by mReceiver.
     */
    private ArrayAdapter<String> mPairedDevicesArrayAdapter; // 페어링 된 디바이스들의 MAC address
    private static ArrayAdapter<String> mNewDevicesArrayAdapter;  // 검색 된 디바이스들의 MAC address

    Button btPrint;
    TextView cusnumber;

    MainParameterLanguage.enumlanguageswitch lsswitch;
    MainParameterLanguage.enumDatatxt lsposition;

    /**
     * Fixed at 255 bytes, so showCardData always sees a nonzero length whatever has been written
     * into it.
     */
    byte[] cardBuff = new byte[255];
    boolean protocol = false;
    /**
     * Result code of the last BTConnection call; 1 means connected and lets printwoosimtest skip
     * setup, and it is reset to 0 after each print.
     */
    int reVal = 0;

    private static String address;

    /**
     * Key under which the chosen printer's MAC address is put in the activity result intent.
     */
    public static String EXTRA_DEVICE_ADDRESS = "device_address";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay first;
        // it enables the title-bar spinner that doDiscovery and mReceiver toggle.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.maincameraandprinttest);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setTitleColor(Color.WHITE);
        String text = "Customer >> Payment detail";
        setTitle(text);
        lsswitch = MainParameterLanguage.enumlanguageswitch.TOLEN;
        // Must exist before any discovery broadcast arrives, because mReceiver adds found devices
        // to it without a null check.
        mNewDevicesArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        btPrint = (Button) findViewById(R.id.btnMainCustomerCollectionListPrint);
        cusnumber = (TextView)findViewById(R.id.txtViewCollectionCustomerNo);
        btPrint.setOnClickListener(this);
        // Each of the 17 sample amounts is read aloud in Thai and bracketed on its own line; the
        // longer ones exercise the branch for integer parts above seven digits.
        cusnumber.setText(""+ "["+showReadData("45700.21")+"] \n" +
                              "["+showReadData("45710.22")+"] \n" +
                              "["+showReadData("45720.10")+"] \n" +
                              "["+showReadData("45701.25")+"] \n" +
                              "["+showReadData("4570035.20")+"] \n" +
                              "["+showReadData("4570031.00")+"] \n" +
                              "["+showReadData("4570021.05")+"] \n" +
                              "["+showReadData("4570022.11")+"] \n" +
                              "["+showReadData("324570022.25")+"] \n" +
                              "["+showReadData("51570021.25")+"] \n" +
                              "["+showReadData("721570021.25")+"] \n" +
                              "["+showReadData("1721570021.25")+"] \n" +
                              "["+showReadData("121570021.25")+"] \n" +
                              "["+showReadData("1121570021.25")+"] \n" +
                              "["+showReadData("10721570021.25")+"] \n" +
                              "["+showReadData("1570021.25")+"] \n" +
                              "["+showReadData("1157021.25")+"] \n" );
    }

    public void printwoosimtest(){
        // Setup runs unless the last connection result was 1; since reVal is reset to 0 at the
        // end, every print click reconnects.
        if(reVal != 1){
            // ZenratoPrinter 객체 생성
            zenrato = new ZenratoPrinter();
            // 현재 액티비티가 종료됬을 때, RESULT_CANCELED 가 반환될 수 있도록 설정
            setResult(Activity.RESULT_CANCELED);
            // Bluetooth Adapter
            mBtAdapter = BluetoothAdapter.getDefaultAdapter();
            // getDefaultAdapter returns null on a device without Bluetooth, and the next call
            // would then throw.
            Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();
            // Register for broadcasts when a device is discovered
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            // One receiver instance is registered for two actions, so onDestroy's single
            // unregisterReceiver call removes both.
            registerReceiver(mReceiver, filter);
            // Register for broadcasts when discovery has finished
            filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            registerReceiver(mReceiver, filter);
            // Discovery is started and then cancelled at once, so the printer address always comes
            // from the bonded set, never from devices found by scanning.
            doDiscovery();
            mBtAdapter.cancelDiscovery();

            // Get the device MAC address: the first bonded device is the printer
            if (pairedDevices.isEmpty()) {
                Toast t = Toast.makeText(this, "DEVICE NOT BONDED", Toast.LENGTH_SHORT);
                t.show();
                return;
            }
            // The "first" bonded device is whatever the Set iterator yields first, so with several
            // bonded devices the choice is not tied to any particular one.
            address = pairedDevices.iterator().next().getAddress();
            // 결과 Intent에 블루투스 디바이스의 MAC 주소를 전달
            Intent intent2 = new Intent();
            intent2.putExtra(EXTRA_DEVICE_ADDRESS, address);
            // Set result
            setResult(Activity.RESULT_OK, intent2);

            reVal = zenrato.BTConnection(address, protocol);
            // The raw connection code is shown before the friendlier message so unknown codes can
            // still be seen.
            Toast t2 = Toast.makeText(this, ""+reVal, Toast.LENGTH_SHORT);
            t2.show();

            if (reVal == 1) {
                Toast t = Toast.makeText(this, "SUCCESS CONNECTION!", Toast.LENGTH_SHORT);
                t.show();
            }
            else if (reVal == -2) {
                Toast t = Toast.makeText(this, "NOT CONNECTED", Toast.LENGTH_SHORT);
                t.show();
            }
            else if (reVal == -5) {
                Toast t = Toast.makeText(this, "DEVICE NOT BONDED", Toast.LENGTH_SHORT);
                t.show();
            }
            else {
                Toast t = Toast.makeText(this, "ELSE", Toast.LENGTH_SHORT);
                t.show();
            }
            // Any code but 1 leaves reVal unchanged and stops here, so the next click retries the
            // whole setup.
            if (reVal != 1) {
                return;
            }

        }

        // 프린터 초기화
        byte[] Init = new byte[] { 0x1b, 0x40 };
        // 0x1b 0x40 is the ESC/POS initialize sequence, resetting the printer's formatting before
        // any text is sent.
        zenrato.controlCommand(Init, Init.length);

        byte[] data = null;
        try {
            // 영수증 헤더를 TIS620 바이트로 변환 (결과는 사용하지 않음)
            data = "ใบเสร็จรับเงิน \r\n\r\n".getBytes("TIS620");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Double xx =2.00;
        String nn ="mydatatest";
        // Centering arithmetic for a 48-column line: "mydatatest" has 10 chars, 48-10=38, 38/2=19,
        // so 19 spaces go on each side and s is exactly 48 chars.
        int maxwpaper = 48;
        int maxstringinput =0;
        int maxstringposition = 0;
        double maxcenter;
        String txt =" ";
        String starttxt ="";
        String s;
        String mmm ="ยื่น";
        String nnn ="ยน";

        maxstringinput =nn.length();
        maxstringposition = maxwpaper-maxstringinput;
        // maxstringposition/2 is integer division, so the remainder is already dropped before
        // Math.floor sees it.
        maxcenter= Math.floor(maxstringposition/2);
        for (int startnum =0; startnum <=(maxcenter -1);startnum++) {
            starttxt =starttxt +txt;
        }
        s =starttxt +nn+starttxt;
        zenrato.saveSpool("", 0, true);
        String th_header1 = "";
        // String.length counts UTF-16 units, so the combining vowel and tone marks in mmm count:
        // mmm has 4 units and nnn 2, giving the line "4:2" followed by two blank lines.
        th_header1 = th_header1 +mmm.length()+ ":" +nnn.length()+ "\r\n\r\n";
        byte[] th_change_data1 = null;
        try {
            // UTF-8 바이트로 변환
            th_change_data1 = th_header1.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The header is sent as raw UTF-8 bytes through controlCommand, while the dashed line
        // below goes into the spool that printSpool(true) outputs.
        zenrato.controlCommand(th_change_data1, th_change_data1.length);
        zenrato.saveSpool("---------------------------"+ "\r\n"+"\r\n"+"\r\n",0, false);
        zenrato.printSpool(true);  //출력
        // After printing, the spool is cleared and the connection closed, and reVal is reset so
        // the next print reconnects from scratch.
        zenrato.clearSpool();
        zenrato.closeConnection();
        reVal = 0;

    }

    /**
     * Pads both sides with floor((intmaxlength - inputtext.length())/2) copies of subtxt, e.g.
     * "abc", 10, "-" gives 7/2=3 and "---abc---", one char short when the gap is odd. If the input
     * is longer than the width the count is negative, the loop never runs and the input comes back
     * unchanged; a multi-char subtxt multiplies the padding width.
     */
    public String txtsetcenter(String inputtext,int intmaxlength,String subtxt){
        int maxstringinput =0;
        int maxstringposition = 0;
        double maxcenter;
        String starttxt ="";
        maxstringinput =inputtext.length();
        maxstringposition = intmaxlength-maxstringinput;
        maxcenter= Math.floor(maxstringposition/2);
        for (int startnum =0; startnum <=(maxcenter -1);startnum++) {
            starttxt =starttxt +subtxt;
        }
        return starttxt +inputtext+starttxt;
    }
    /**
     * Appends (intmaxlength - length) copies of subtxt after the text, e.g. "ab", 5, "." gives
     * "ab..."; input already at or over the width is returned as is.
     */
    public String txtsetleft(String inputtext,int intmaxlength,String subtxt){
        int maxstringinput =0;
        int maxstringposition = 0;
        String starttxt ="";
        maxstringinput =inputtext.length();
        maxstringposition = intmaxlength-maxstringinput;
        for (int startnum =0; startnum <=(maxstringposition -1);startnum++) {
            starttxt =starttxt +subtxt;
        }
        return inputtext+starttxt;
    }
    /**
     * Mirror of txtsetleft: the same count of subtxt copies goes before the text, so "ab", 5, "."
     * gives "...ab".
     */
    public String txtsetright(String inputtext,int intmaxlength,String subtxt){
        int maxstringinput =0;
        int maxstringposition = 0;
        String starttxt ="";
        maxstringinput =inputtext.length();
        maxstringposition = intmaxlength-maxstringinput;
        for (int startnum =0; startnum <=(maxstringposition -1);startnum++) {
            starttxt =starttxt +subtxt;
        }
        return starttxt+inputtext;
    }

    private void doDiscovery() {
        setProgressBarIndeterminateVisibility(true);

        // An ongoing scan is cancelled first so startDiscovery begins a fresh one.
        if (mBtAdapter.isDiscovering()) {
            mBtAdapter.cancelDiscovery();
        }
        mBtAdapter.startDiscovery();
    }

    @Override
    public boolean onKeyDown(int keyConde, KeyEvent event) {
        // zenrato is static, so the connection can outlive the print call. It is closed here before
        // the activity finishes.
        if(keyConde == KeyEvent.KEYCODE_BACK) {
            // connection close
            if (zenrato != null) {
                zenrato.closeConnection();
            }
            finish();
        }
        // Returns false for every key, including back after finish, so the event is always
        // reported as unhandled.
        return false;
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Only devices not already bonded are listed, since bonded ones are reachable from
                // getBondedDevices.
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    mNewDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // Discovery end hides the spinner that doDiscovery turned on.
                setProgressBarIndeterminateVisibility(false);
            }
        }
    };

    private void showCardData() {
        if(cardBuff.length != 0) {
            // Decodes all 255 bytes with the platform default charset, unused trailing zero bytes
            // included, and shows them both on stdout and in a long toast.
            String str = new String(cardBuff);
            System.out.println(str);
            Toast t = Toast.makeText(this, str, Toast.LENGTH_LONG);
            t.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Make sure we're not doing discovery anymore
        if (mBtAdapter != null) {
            // mBtAdapter is only set once a print has been attempted, hence the null check.
            mBtAdapter.cancelDiscovery();
        }
        // Unregister broadcast listeners (they are only registered once printing has started)
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver was never
            // registered, which happens whenever the activity closes without a print attempt.
            this.unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btnMainCustomerCollectionListPrint) {
            printwoosimtest();
        }
    }

    // 금액 문자열을 태국어 읽기 문자열로 변환
    private String showReadData (String numbernonread)
    {
        // txtnumread holds the ten digit words indexed by digit value; txtpointread holds the
        // place words from the unit (baht) word up to millions, indexed by distance from the right
        // end.
        String[] txtnumread = {"ศูนย์","หนึ่ง","สอง","สาม","สี่","ห้า","หก","เจ็ด","แปด","เก้า"};
        String[] txtpointread = {"บาท","สิบ","ร้อย","พัน","หมื่น","แสน","ล้าน"};
        String[] txtdigitread = {"สตางค์","สิบ","ร้อย","พัน","หมื่น","แสน","ล้าน"};
        String[] txtdigitreadzero = {"ถ้วน",""};
        // Tens-place digit words: 0 and 1 map to empty strings and 2 to its own word, so a tens
        // digit of 1 writes only the tens word.
        String[] txtnumreadonpoint = {"","","ยี่","สาม","สี่","ห้า","หก","เจ็ด","แปด","เก้า"};
        // Units-place digit words used after a nonzero tens digit: 1 takes its own form and 0 is
        // empty.
        String[] txtnumreadenpoint = {"","เอ็ด","สอง","สาม","สี่","ห้า","หก","เจ็ด","แปด","เก้า"};
        String readoutdata = "";
        String showdataread = "";
        String showdigitread ="";
        String checklastnum = "";
        String CharAtPosition;
        String ReadAtPosition;
        String ReadAtPoint;
        String totalnumber;
        String totaldigit;
        // Spaces, commas and the baht and dollar signs are removed; replace is used for "$"
        // because replaceAll would read it as a regex anchor.
        String removesigndolla = (numbernonread.replaceAll(" ","")).replaceAll(",","")
                .replaceAll("฿","")
                .replace("$","");
        int havedigit = (removesigndolla.toString().replaceAll(" ","")).length();
        if (havedigit <= 0)
        {
            readoutdata="";
        }
        else
        {
            // The split relies on a "." being present: everything before it is the integer part
            // and everything after it the satang part.
            totalnumber = ((removesigndolla.toString()).
                    substring(0, Integer.parseInt("" + (removesigndolla.toString()).indexOf("."))).toString());
            totaldigit = ((removesigndolla.toString()).
                    substring(Integer.parseInt("" + (removesigndolla.toString()).indexOf(".")) + 1, Integer.parseInt("" + (removesigndolla.length()))).toString());
            int length_totalnumber = totalnumber.length();
            int length_totaldigit = totaldigit.length();
            double runnunmber =0;
            double rundigit =0;

            NumberFormat nf = NumberFormat.getInstance();
            nf.setMinimumFractionDigits(3);
            for(runnunmber = 0;runnunmber <= (length_totalnumber -1);runnunmber++)
            {
                CharAtPosition = ""+ totalnumber.charAt((int)runnunmber);
                ReadAtPosition = (txtnumread[Integer.parseInt(CharAtPosition)]).toString();
                int checkposition = Integer.parseInt(CharAtPosition);
                // checkpoint is the digit's distance from the right (0 = units); checkpointov is
                // that distance minus 6, and atpoint = (distance+1)/7 is at most 1 only for the
                // last seven digits.
                int checkpoint = ((length_totalnumber-(int)runnunmber)-1);
                int checkpointov = ((length_totalnumber-(int)runnunmber)-7);
                double atpoint = (Double.parseDouble(""+(length_totalnumber-(int)runnunmber))/Double.parseDouble(""+7));
                if(atpoint <= 0)
                {
                    ReadAtPoint = ""+ (txtpointread[0]).toString();

                }
                else if(atpoint <= 1)
                {
                    ReadAtPoint = (txtpointread[((length_totalnumber-(int)runnunmber)-1)]).toString();
                    // A zero writes nothing except in the units place, which still writes the baht
                    // word, and in the millions place of a longer number, which writes the million word.
                    if(checkposition <= 0)
                    {
                        // For a nine-digit number the seventh digit from the right has checkpoint
                        // 6; when it is 0 the million word is still written, so the millions group
                        // keeps its marker.
                        if (checkpoint <= 0 || (checkpoint == 6 && totalnumber.length() > 7)) {
                            showdataread = showdataread + ReadAtPoint;
                        }
                        else if (checkpoint == 1) {
                            showdataread = showdataread + "";
                        }
                        else {
                            showdataread = showdataread + "";
                        }
                    }
                    else
                    {
                        if (checkpoint <= 0) {
                            // A nonzero units digit after a 0 uses the plain digit word, otherwise
                            // the units-form table; in "45701.25" the final 1 follows a 0 and so
                            // reads with the plain word for one.
                            checklastnum = "" + totalnumber.charAt(((int) runnunmber - 1));
                            if (checklastnum.contentEquals("0")) {
                                ReadAtPosition = (txtnumread[Integer.parseInt(CharAtPosition)]).toString();
                                showdataread = showdataread + ReadAtPosition + ReadAtPoint;
                            }
                            else {
                                ReadAtPosition = (txtnumreadenpoint[Integer.parseInt(CharAtPosition)]).toString();
                                showdataread = showdataread + ReadAtPosition + ReadAtPoint;
                            }
                        }
                        else if (checkpoint == 1) {
                            ReadAtPosition = (txtnumreadonpoint[Integer.parseInt(CharAtPosition)]).toString();
                            showdataread = showdataread + ReadAtPosition + ReadAtPoint;
                        }
                        else {
                            // Past seven digits the millions place uses the units-form
                            // table.
                            if (totalnumber.length() <= 7 || checkpoint < 6) {
                                // Trace for "45700": 4, 5 and 7 each write digit word plus place
                                // word (indices 4, 3, 2), the zero tens writes nothing and the
                                // zero units writes the baht word.
                                showdataread = showdataread + ReadAtPosition + ReadAtPoint;
                            }
                            else {
                                ReadAtPosition = (txtnumreadenpoint[Integer.parseInt(CharAtPosition)]).toString();
                                showdataread = showdataread + ReadAtPosition + ReadAtPoint;
                            }
                        }
                    }
                }
                else if(atpoint>1)
                {
                    // Digits more than seven places from the right reuse the place words with the
                    // index shifted by 7, e.g. in "324570022" the leading 3 gets index 9-7=2, the
                    // hundreds word, before the millions word closes that group.
                    ReadAtPoint = (txtpointread[(length_totalnumber-(int)runnunmber)-7]).toString();
                    if(checkposition <= 0)
                    {
                        if (checkpointov <= 0) {
                            showdataread = showdataread + ReadAtPoint;
                        }
                        else {
                            showdataread = showdataread + "";
                        }
                    }
                    else
                    {
                        if (checkpointov <= 0) {
                            checklastnum = "" + totalnumber.charAt(((int) runnunmber - 1));
                            if (checklastnum.contentEquals("0")) {
                                ReadAtPosition = (txtnumread[Integer.parseInt(CharAtPosition)]).toString();
                                showdataread = showdataread + ReadAtPosition + ReadAtPoint;
                            }
                            else {
                                ReadAtPosition = (txtnumreadenpoint[Integer.parseInt(CharAtPosition)]).toString();
                                showdataread = showdataread + ReadAtPosition + ReadAtPoint;
                            }
                        }
                        else if (checkpointov == 1) {
                            // Tens digit of the upper group, handled like the lower tens place: in
                            // "324570022" the 2 gives the special two-prefix plus the tens word.
                            ReadAtPosition = (txtnumreadonpoint[Integer.parseInt(CharAtPosition)]).toString();
                            showdataread = showdataread + ReadAtPosition + ReadAtPoint;
                        }
                        else {
                            showdataread = showdataread + ReadAtPosition + ReadAtPoint;
                        }
                    }
                }
            }
            for(rundigit = 0;rundigit <= (length_totaldigit -1);rundigit++)
            {
                CharAtPosition = ""+ totaldigit.charAt((int)rundigit);
                ReadAtPosition = (txtnumread[Integer.parseInt(CharAtPosition)]).toString();
                int checkposition = Integer.parseInt(CharAtPosition);
                int checkpoint = ((length_totaldigit-(int)rundigit)-1);
                // atpoint = (remaining digits)/2, so only the last two satang digits fall in the
                // at-most-1 branch; with three or more satang digits the earlier ones match no
                // branch and add nothing.
                double atpoint = (Double.parseDouble(""+(length_totaldigit-(int)rundigit))/Double.parseDouble(""+2));
                if(atpoint <= 0)
                {
                    ReadAtPoint = "["+ (txtdigitread[0]).toString()+"]";
                }
                else if(atpoint <= 1)
                {
                    if(checkposition <= 0) {
                        (txtdigitreadzero[((length_totaldigit - (int) rundigit) - 1)]).toString();
                        // A zero in the last satang place writes the "no satang" word when the
                        // preceding digit is also 0, as in ".00", and the satang word otherwise,
                        // as in ".10".
                        if (checkpoint <= 0) {
                            checklastnum = "" + totaldigit.charAt(((int) rundigit - 1));
                            if (checklastnum.contentEquals("0")) {
                                ReadAtPoint = (txtdigitreadzero[((length_totaldigit - (int) rundigit) - 1)]).toString();
                                showdigitread = showdigitread + ReadAtPoint;
                            }
                            else {
                                ReadAtPoint = (txtdigitread[((length_totaldigit - (int) rundigit) - 1)]).toString();
                                showdigitread = showdigitread + ReadAtPoint;
                            }
                        }
                        else {
                            showdigitread = showdigitread + "";
                        }
                    }
                    else {ReadAtPoint = (txtdigitread[((length_totaldigit-(int)rundigit)-1)]).toString();
                        if(checkpoint<=0) {
                            checklastnum = "" + totaldigit.charAt(((int)rundigit-1));
                            if (checklastnum.contentEquals("0")) {
                                ReadAtPosition = (txtnumread[Integer.parseInt(CharAtPosition)]).toString();
                                showdigitread = showdigitread + ReadAtPosition + ReadAtPoint;
                            }
                            else {
                                ReadAtPosition = (txtnumreadenpoint[Integer.parseInt(CharAtPosition)]).toString();
                                showdigitread = showdigitread + ReadAtPosition + ReadAtPoint;
                            }
                        }
                        else if(checkpoint==1){
                            // For ".21" the 2 becomes the tens-form two plus the tens word, then
                            // the 1 after a nonzero digit takes the units form followed by the
                            // satang word.
                            ReadAtPosition = (txtnumreadonpoint[Integer.parseInt(CharAtPosition)]).toString();
                            showdigitread = showdigitread + ReadAtPosition + ReadAtPoint;

                        }
                        else{
                            if (totaldigit.length() <= 2) {
                                showdigitread = showdigitread +ReadAtPosition+ ReadAtPoint;
                            }
                            else {
                                ReadAtPosition = (txtnumreadenpoint[Integer.parseInt(CharAtPosition)]).toString();
                                showdigitread = showdigitread +ReadAtPosition+ ReadAtPoint;}
                        }
                    }
                }
            }
            // The baht reading and the satang reading are joined with no separator.
            readoutdata = showdataread+showdigitread;
        }
        return readoutdata;
    }
}
