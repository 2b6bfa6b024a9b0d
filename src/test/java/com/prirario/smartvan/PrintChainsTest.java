package com.prirario.smartvan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.PipedInputStream;

/**
 * The older print chains, each started from the manifest. The collection receipt chain builds its
 * slip from the database and stops in ZenratoPrinter (blank hidden literals); TestCPCL prints over its own socket.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintChainsTest {

    @Before
    public void setUp() throws Exception {
        Fixture.clean();
        SQLiteDatabase db = ReportTest.seed();
        db.execSQL(DocumentPrintTest.FILLED);
        db.execSQL("INSERT INTO PaymentHeader(PaymentNo,PaymentDate,SalesNo,CustNo,TotalCash,TotalCheq,TotalTransfer,TotalDiscNote,TotalDisc,PaymentStatus,SyncStatus)"
                + " VALUES('PY0002',?,'S01','C02',53.5,0,0,0,0,'N','0')", new Object[]{ReportTest.TODAY});
        db.execSQL("INSERT INTO PaymentDetail(PaymentNo,InvNo,PaymentType,CheqNo,PaymentAmt) VALUES('PY0002','IV0002','CA','',53.5)");
        db.execSQL("INSERT INTO Outstanding(CustNo,InvNumber,InvDate,Balance,PayTotal,Completely) VALUES('C02','IV0002',?,0,53.5,1)",
                new Object[]{ReportTest.TODAY});
        db.close();
    }

    @After
    public void tearDown() {
        Fixture.clean();
    }

    /** Runs a step that stops in ZenratoPrinter, asserting that it is there it stops. */
    static void stopsInZenrato(Runnable step) {
        try {
            step.run();
        } catch (Throwable t) {
            StringBuilder trace = new StringBuilder();
            for (Throwable c = t; c != null; c = c.getCause()) {
                trace.append(c).append(java.util.Arrays.toString(c.getStackTrace()));
            }
            assertTrue(trace.toString(), trace.toString().contains("ZenratoPrinter"));
            return;
        }
        throw new AssertionError("did not reach ZenratoPrinter");
    }

    static String text(byte[]... parts) throws Exception {
        StringBuilder s = new StringBuilder();
        for (byte[] p : parts) {
            s.append(new String(p, "TIS-620"));
        }
        return s.toString();
    }

    @Test
    public void chainsBuildTheirSlipsAndTestCpclPrints() throws Exception {
        ReportTest.reportMenu(); // logged in as S01
        Class<?>[] chains = {ActivityPrintOrder.class, ActivityPrintGetDevice.class, ActivityPrintData.class, ActivityPrintDataFinal.class,
            ActivityPrintReturn.class, ActivityPrintReturnGetDevice.class, ActivityPrintReturnData.class, ActivityPrintReturnDataFinal.class,
            MainPrintByIPrintSDKGetDevice.class, MainPrintData.class, MainPrintDataCopy.class, MainPrintDataFinal.class,
            TestPrint.class, TestGetDeviceForPrint.class, TestPrintData.class, TestPrintDataFinal.class,
            MainPrintAckonwledge.class, MainZenratoPrintAndroid.class, TestCPCL.class};
        for (Class<?> c : chains) { // each is registered: getActivityInfo throws for a screen the manifest lacks
            RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), c), 0);
        }
        PipedInputStream sink = PrintTest.printer("Zenrato MP-300");

        // Collection receipt: MainPrintData hands on to MainPrintDataCopy, which builds the copy, then the original.
        MainPrintData data = Robolectric.buildActivity(MainPrintData.class).setup().get();
        assertEquals(MainPrintDataCopy.class.getName(), shadowOf(data).getNextStartedActivity().getComponent().getClassName());
        MainParameter.ParamSystemSaleNo = "S01";
        MainParameter.ParamSystemCustomerNo = "C02";
        MainParameter.ParamSystemPaymentNo = "PY0002";
        stopsInZenrato(() -> Robolectric.buildActivity(MainPrintDataCopy.class).setup());
        String copy = text(MainParameter.ParamSystemCollectionInvoicePrintHDDataCopy, MainParameter.ParamSystemCollectionInvoicePrintBDDataCopy,
                MainParameter.ParamSystemCollectionInvoicePrintFDDataCopy);
        ReportTest.has(copy, "Van Co", "สำเนาใบเสร็จรับเงิน", "PY0002", "C02", "Na Shop", "1 IV0002", "53.50\n",
                "เงินสด  : 53.50", "(ห้าสิบสามบาทห้าสิบสตางค์)", "ยอดรวมเก็บเงิน : 53.50");
        stopsInZenrato(() -> Robolectric.buildActivity(MainPrintDataFinal.class).setup());
        String original = text(MainParameter.ParamSystemCollectionInvoicePrintHDData2, MainParameter.ParamSystemCollectionInvoicePrintBDData2,
                MainParameter.ParamSystemCollectionInvoicePrintFDData2);
        ReportTest.has(original, "Van Co", "ใบเสร็จรับเงิน", "PY0002", "Na Shop", "1 IV0002", "ยอดรวมเก็บเงิน : 53.50");
        assertTrue(original, !original.contains("สำเนา"));
        SQLiteDatabase db = DBAdapter.getDatabase();
        android.database.Cursor status = db.rawQuery("SELECT PaymentStatus FROM PaymentHeader WHERE PaymentNo='PY0002'", null);
        status.moveToFirst();
        assertEquals("N", status.getString(0)); // not printed, not marked
        status.close();

        // MainZenratoPrintAndroid shows its amounts in Thai words; its Print stops in ZenratoPrinter.
        MainZenratoPrintAndroid words = Robolectric.buildActivity(MainZenratoPrintAndroid.class).setup().get();
        ReportTest.has(((TextView) words.findViewById(R.id.txtViewCollectionCustomerNo)).getText().toString(),
                "[สี่หมื่นห้าพันเจ็ดร้อยบาทยี่สิบเอ็ดสตางค์]");
        stopsInZenrato(() -> words.findViewById(R.id.btnMainCustomerCollectionListPrint).performClick());

        // TestCPCL: Done names the bonded printer; Print writes its CPCL label to the socket.
        TestCPCL cpcl = Robolectric.buildActivity(TestCPCL.class).setup().get();
        cpcl.findViewById(R.id.testprint_done).performClick();
        ShadowLooper.idleMainLooper();
        ReportTest.has(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString(), "Zenrato MP-300");
        PrintTest.positive();
        // it prints from a thread of its own, off the UI thread; its socket comes from BluetoothDevice's hidden
        // createRfcommSocket(1) (channel 1), not the bonded SPP record
        String out = "";
        for (int i = 0; i < 500 && !out.endsWith("PRINT\r\n"); i++) {
            Thread.sleep(10);
            android.bluetooth.BluetoothSocket socket = org.robolectric.util.ReflectionHelpers.getField(cpcl, "mmSocket");
            out += socket == null ? "" : PrintTest.printed(shadowOf(socket).getOutputStreamSink());
        }
        assertEquals(0, sink.available());
        ReportTest.has(out, "! 0 200 200 1024 1\r\n", "เครดิต", "เครดิต(2)");
        assertTrue(out, out.endsWith("PRINT\r\n"));
        cpcl.findViewById(R.id.testprint_cancel).performClick();
        assertEquals(ActivityReportCollection.class.getName(), shadowOf(cpcl).getNextStartedActivity().getComponent().getClassName());
    }
}
