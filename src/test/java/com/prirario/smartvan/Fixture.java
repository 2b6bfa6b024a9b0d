package com.prirario.smartvan;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's files as a provisioned device has them (/sdcard/data), for tests. clean() removes
 * what the tests made and puts back the start-up statics that a previous start left set.
 */
final class Fixture {

    static final String SALES_NO = "S01";
    static final String PASSWORD = "1234";

    private Fixture() {
    }

    static void clean() {
        new DBAdapter(null).close();
        empty(new File("/sdcard"));
        empty(new File("/mnt/sdcard"));
        RBS.REGISTER_STATUS = "";
        RBS.URL_SYNCHRONIZE = "";
        RBS.EXPIRED = "false";
        Sales.IsRecord = false;
    }

    /** /sdcard/data/link/*.txt as a device is provisioned, the sync URL in pathUrl.txt. */
    static void provision(String pathUrl) throws IOException {
        File link = new File(RBS.PATH_RBS, "link");
        link.mkdirs();
        write(new File(link, "setcompanycode.txt"), "RBS");
        write(new File(link, "pathUrl.txt"), pathUrl);
        write(new File(link, "setlanguage.txt"), "EN");
        write(new File(link, "setprint.txt"), "None");
        write(new File(link, "setprintname.txt"), "0");
        write(new File(link, "setprintaddress.txt"), "");
        write(new File(link, "setprintaddressvalue.txt"), "");
    }

    /** app.rbs as a registered device keeps it, with the given keys over the defaults. */
    static void registered(String... keysAndValues) throws IOException {
        new File(RBS.PATH_RBS).mkdirs();
        Properties prop = new Properties();
        prop.setProperty("COMPANY", "RBS");
        prop.setProperty("BRANCH", "RBS");
        prop.setProperty("URL_SYNCHRONIZE", "http://127.0.0.1:8585/");
        prop.setProperty("REGISTER_STATUS", "active");
        prop.setProperty("Language", "EN");
        prop.setProperty("Printer", "None");
        prop.setProperty("EXPIRED", "false");
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            prop.setProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        FileWriter out = new FileWriter(new File(RBS.PATH_RBS, RBS.FILE_CONFIG));
        prop.store(out, null);
        out.close();
    }

    /** The main database with the app's schema and one salesman whose document counters are set. */
    static SQLiteDatabase database() throws IOException {
        SQLiteDatabase db = new MainCreateDBActivity(null).createDataBase();
        if (db == null) {
            db = new MainCreateDBActivity(null).openDataBase();
        }
        ContentValues sales = new ContentValues();
        sales.put("SalesNo", SALES_NO);
        sales.put("SalesName", "Somchai");
        sales.put("Passwd", PASSWORD);
        sales.put("CompanyID", "RBS");
        sales.put("BranchCode", "RBS");
        sales.put("VanNo", "V01");
        sales.put("WhsCode", "W01");
        sales.put("OrderType", "");
        String[] series = {"Order", "Refund", "Req", "Count", "Payment", "POrder", "BuyBottle", "CaseInsurance",
                "CaseRefund", "TempInv", "Transfer", "CustStock", "Survey"};
        String[] prefix = {"IV", "RF", "RQ", "CT", "PY", "PO", "BB", "CI", "CR", "TI", "TR", "CS", "SV"};
        for (int i = 0; i < series.length; i++) {
            sales.put(series[i] + "Format", "CC0000");
            sales.put(series[i] + "No", prefix[i] + "0000");
        }
        db.insertOrThrow("Sales", null, sales);
        return db;
    }

    static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        FileWriter out = new FileWriter(file);
        out.write(text + "\n");
        out.close();
    }

    /** Deletes what is in the folder; the folder itself stays (a run may have its own folder mounted there). */
    static void empty(File folder) {
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                empty(child);
                child.delete();
            }
        }
    }

    /** Destroys the screen; the receivers that it registered and that are still registered. */
    static int receiversLeftAfterDestroy(ActivityController<? extends Activity> controller) {
        controller.pause().stop().destroy();
        Activity screen = controller.get();
        int count = 0;
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.getBroadcastReceiver().getClass().getName().startsWith(screen.getClass().getName() + "$")) {
                count++;
            }
        }
        return count;
    }
}
