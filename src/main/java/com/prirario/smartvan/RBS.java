/*
 * Holds the app's shared settings and session values as public static fields, together with the
 * helpers that load, save and use them. Settings persist in the java.util.Properties file app.rbs
 * under /sdcard/data. Change_PropertyFile can seed the fields from the link text files while that
 * file is absent. Load_PropertyFile then creates or refreshes the file and copies every key back
 * into the fields, and the Update_PropertyFile_* methods rewrite single keys once the file exists.
 * Callers read and write the same fields directly, with no synchronisation. The remaining helpers
 * cover a GPS distance check against the Customer coordinates, date and time formatting, cutting
 * and rounding decimals, device status checks that return "true" or "false" as text, screen and
 * locale setup, and reading a baht amount aloud in Thai words.
 */
package com.prirario.smartvan;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

@SuppressWarnings("all")
public class RBS {

    public static String                AppVersion                                = "3.09.21";
    public static String                AppModified                               = "2020-07-13";
    public static Boolean               UpdateVersion                             = false;
    /**
     * Root folder for the settings file, the link files read by Change_PropertyFile, and the db
     * and images subfolders that Load_PropertyFile creates. It is an absolute external-storage
     * path, so every file method here fails, and only logs, when this path cannot be read or
     * written.
     */
    public static final String   		PATH_RBS		                          = "/sdcard/data";
    public static final String   		PATH_RBS_DB		                          = "/sdcard/data/db";
    /**
     * Name of the Properties file under PATH_RBS. It holds COMPANY, BRANCH, URL to URL4,
     * URL_SYNCHRONIZE, REGISTER_STATUS, Language, the four printer settings, URL_CURRENT and
     * EXPIRED. Load_PropertyFile creates it, and each Update_PropertyFile_* method rewrites the
     * whole file.
     */
    public static final String          FILE_CONFIG                               = "app.rbs";
    public static final String          FILE_DB_NAME                              = "smartvandb_main_android.db";


    /**
     * Persisted under the key URL_CURRENT rather than under its own name, and read back from that
     * key by Load_PropertyFile.
     */
    public static String                Current_URL_RBSSERVER                     = "";
    public static String                COMPANY                                   ="RBS";	// Company Code
    public static String                BRANCH                                    ="RBS";    // Branch Code
    /**
     * Compiled-in values are written over URL to URL4 in app.rbs on every Load_PropertyFile.
     * The system properties smartvan.URL and smartvan.URL2 point runs at another registration server.
     */
    public static String                URL                                       =System.getProperty("smartvan.URL", "http://203.0.113.74:8888");	// website url
    public static String                URL2                                      =System.getProperty("smartvan.URL2", "http://203.0.113.75:8888");	// website url
    public static String                URL3                                      ="";
    public static String                URL4                                      ="";
    /**
     * Set from the first line of link/pathUrl.txt by Change_PropertyFile.
     * Update_PropertyFile_URL_SYNCHRONIZE stores it in app.rbs together with REGISTER_STATUS.
     */
    public static String                URL_SYNCHRONIZE                           ="";	// website url
    /**
     * Change_PropertyFile sets this to "active" whenever it reads the link files; otherwise it
     * comes from app.rbs.
     */
    public static String                REGISTER_STATUS                           ="";	// Register Status
    public static String                Language                                  = "EN";
    /**
     * Load_PropertyFile turns this into UsePrinter: "None" or "0" means no printer (0), and any
     * other text means 1.
     */
    public static String                Printer                                   = "None";
    public static String                PrinterModel                              = "None";
    public static String                PrinterName                               = "None";
    public static String                PrinterAddress                            = "None";
    /**
     * Kept as text rather than a boolean because it round-trips through app.rbs;
     * Update_PropertyFile_EXPIRED writes the current value back.
     */
    public static String                EXPIRED                                   = "false";
    public static Boolean               TWL_Enable                                = true;
    public static String                NoUse_PDA_Add_FreeItem                    = "";
    public static String                Use_PDA_KeyQty_CSPC                       = "";
    public static String                SalesOrder_Nagative_Permission            = "";
    public static String                Use_DC_Item_Manual_First_BAHT             = "1";
    /**
     * Compared with the result of Get_GPS_Distance, which is in kilometres (earth radius 6371).
     * The default of 50 therefore allows a 50 km gap before the customer position is saved. The
     * comparison is strict, so a gap of exactly 50 is not saved.
     */
    public static double                Distance_Discrepancy_Allowance            = 50;
    public static String                Bill_Order_Original_VS_CACQ               = "";
    public static String                Bill_Order_Original_VS_CR                 = "";
    public static String                Bill_Order_Original_OB                    = "";
    public static String                Bill_Order_Copy_VS_CACQ                   = "";
    public static String                Bill_Order_Copy_VS_CR                     = "";
    public static String                Bill_Order_Copy_OB                        = "";
    public static String                NoPrint_Order_Original_VS_CACQ            = "";
    public static String                NoPrint_Order_Original_VS_CR              = "";
    public static String                NoPrint_Order_Original_OB                 = "";
    public static String                NoPrint_Order_Copy_VS_CACQ                = "";
    public static String                NoPrint_Order_Copy_VS_CR                  = "";
    public static String                NoPrint_Order_Copy_OB                     = "";
    public static String                Bill_Return_Original                      = "";
    public static String                Bill_Return_Copy                          = "";
    public static String                NoPrint_Return_Original                   = "";
    public static String                NoPrint_Return_Copy                       = "";
    public static String                ProcessA                                  = "";
    public static String                From                                      = "";
    public static String                CurrentProcess                            = "";
    public static String                CurrentDate                               = "";
    /**
     * Written by CurrentTime_HHmmss each time it runs, so it holds the last time requested, or
     * empty if formatting failed.
     */
    public static String				CurrentTimeHHmmss						  = "";
    public static String                PRINT_2_COPIES                            = "";
    public static String                Use_Signature                             = "";
    public static String                Use_CaseInsurance_Refund                  = "";
    public static String                Use_BillDiscount                          = "";
    public static String                Use_Language                              = "";
    /**
     * 1 when a printer is configured, 0 otherwise; recomputed at the end of every
     * Load_PropertyFile.
     */
    public static Integer                      UsePrinter                                = 0;
    public static Integer                      UsePrinterAddress                         = 0;
    /**
     * Derived from PrinterModel: 0 = Zenrato, 1 = Zebra, 2 = Sewoo.
     */
    public static Integer                      UsePrinterName                            = 0;
    public static String                UsePrinterAddressValue                    = "";
    public static String                UsePrinterNameValue                       = "";
    public static Integer                      UsePhotoQuality                           = 0;
    public static Integer                      UsePort                                   = 0;
    public static Integer                      UsePrintCopy                              = 0;
    public static String                FromPrint                                 = "";
    public static String                Use_Promotion_By_Attribute                = "";
    public static String                Use_MultipleVatRate                       = "";
    public static String                Use_CountStock_PWD                        = "";
    /**
     * Interpreted by checkUse_Salesman_Schedule, which recognises two fixed token values besides
     * the empty string.
     */
    public static String                Use_Salesman_Schedule                     = "";
    public static String                Use_Online_Tracking                       = "";
    public static String                Use_Print_Amphur_Province                 = "";
    public static String                Use_PrintPrefixAddress                    = "";
    public static String                Use_Audit                                 = "";
    public static String                Use_SKUSuggest                            = "";
    public static String                Use_CallCard                              = "";
    public static String                Update_Android_Version                    = "";
    public static String                Use_Print_CompanyAddress                  = "";
    public static String                Use_Return_DetailByInvoice                = "";
    public static String                NoUse_Manual_Discount                     = "";
    public static String                Use_DC_Item_Manual_Baht_Per               = "";
    public static String                Use_None_Pickup_Cheque                    = "";
    public static String                NoUse_SalesType_Loxley                    = "";
    public static String                Use_PriceList_From                        = "";

    /**
     * Device position as decimal-degree text. CheckGPS_Discrepancy_Continue treats the empty
     * string as "no fix" and parses any other value with Double.parseDouble.
     */
    public static String                Latitude                                  = "";
    public static String                Longitude                                 = "";
    /**
     * ScreenW, ScreenH and Scale are filled by CheckPixelCreen from the Activity's display metrics
     * and stay 0 until that runs. Scale is scaledDensity, which includes the user's font-size
     * setting.
     */
    public static int           		ScreenW                                   = 0 ;
    public static int           		ScreenH                                   = 0 ;
    public static float         		 Scale                                     = 0 ;
    public static String        		 ScreenMini                                = "360x640";
    public static String        		 ScreenNormal                              = "720x1280";
    public static String        		 ScreenMedium                              = "1024x600";
    public static String        		 ScreenLarge                               = "1280x800";
    public static String        		 Screen                                    = "Medium";   	//Large,Normal,Mini

    public static String                wSalesNo                                  ="";
    public static String                wWorkDate                                 ="";
    public static String                wWorkTime                                 ="";
    public static Cursor 				rCursor                                    = null;
    public static String                rFromDate                                 = "";
    public static String                rToDate                                   = "";
    public static String                rClass                                    = "";
    public static String                rCategory                                 = "";
    public static String                FromPrintReport                           = "";
    public static int            		getCountCol                               = 0;
    public static int            		getCountSales                             = 0;
    public static int            		getCountRefund                            = 0;
    public static int            		getCountStockBalance                      = 0;
    public static String                ReportStockBalandchooseType               = "";
    public static String                ReportSalsechooseType                     = "";


    //------------------Lastime------------------------------
    public static String                PromGroupItem_Lastime                     = "";
    public static String                PromHeader_Lastime                        = "";
    public static String                PromItem_Lastime                          = "";
    public static String                PromStep_Lastime                          = "";
    public static String                DiscSeqHeader_Lastime                     = "";
    public static String                DiscSeqDetail_Lastime                     = "";
    public static String                Outstanding_Lastime                       = "";
    public static String                ComboSetGroup_Lastime                     = "";
    public static String                ComboSetHeader_Lastime                    = "";
    public static String                ComboSetDetail_Lastime                    = "";
    public static String                ItemSales_Lastime                         = "";
    public static String                Target_Lastime                            = "";
    public static String                TripGroup_Lastime                         = "";
    public static String                TripGroupMember_Lastime                   = "";
    public static String                TripSchedule_Lastime                      = "";
    public static String                Transac_Detail_Lastime                    = "";
    public static String                Transac_Header_Lastime                    = "";
    public static String                Unit_Lastime                              = "";
    public static String                UnitOfItem_Lastime                        = "";
    public static String                UnitOfItemSales_Lastime                   = "";
    public static String                UnitOfGroup_Lastime                       = "";
    public static String                Van_Lastime                               = "";
    public static String                PromGroup_Lastime                         = "";
    public static String                Bank_Lastime                              = "";
    public static String                BroadCast_Lastime                         = "";
    public static String                CashDisc_Lastime                          = "";
    public static String                Company_Lastime                           = "";
    public static String                Class_Lastime                             = "";
    public static String                Customer_Lastime                          = "";
    public static String                Customer_trip_Lastime                      = "";

    public static String                CustomerPromotion_Lastime                 = "";
    public static String                CustPromotion_Lastime                     = "";
    public static String                CustomerComboSet_Lastime                  = "";
    public static String                Category_Lastime                          = "";
    public static String                Coupon_Lastime                            = "";
    public static String                Employee_Lastime                          = "";
    public static String                GroupPrice_Lastime                        = "";
    public static String                GroupPriceList_Lastime                    = "";
    public static String                IssueMaster_Lastime                       = "";
    public static String                IssueType_Lastime                         = "";
    public static String                Location_Lastime                          = "";
    public static String                Province_Lastime                          = "";
    public static String                Region_Lastime                            = "";
    public static String                Reason_Lastime                            = "";
    public static String                RefundType_Lastime                        = "";
    public static String                SysConf_Lastime                           = "";
    public static String                SalesPlan_Lastime                         = "";
    public static String                ShopType_Lastime                          = "";
    public static String                SystemConf_Lastime                        = "";
    public static String                Sales_Lastime                             = "";
    public static String                SurveyMasterDetail_Lastime                = "";
    public static String                SurveyMasterHeader_Lastime                = "";
    public static String                Item_Lastime                              = "";
    public static String                Activity_del_Lastime                      = "";
    public static String                Amphur_del_Lastime                        = "";
    public static String                Bank_del_Lastime                          = "";
    public static String                Category_del_Lastime                      = "";
    public static String                Class_del_Lastime                         = "";
    public static String                ComboSetDetail_del_Lastime                = "";
    public static String                ComboSetGroup_del_Lastime                 = "";
    public static String                ComboSetHeader_del_Lastime                = "";
    public static String                Customer_del_Lastime                      = "";
    public static String                CustomerPromotion_del_Lastime             = "";
    public static String                CustPromotion_del_Lastime                 = "";
    public static String                CustomerComboSet_del_Lastime              = "";
    public static String                GroupPrice_del_Lastime                    = "";
    public static String                GroupPriceList_del_Lastime                = "";
    public static String                Item_del_Lastime                          = "";
    public static String                PromGroup_del_Lastime                     = "";
    public static String                PromGroupItem_del_Lastime                 = "";
    public static String                PromHeader_del_Lastime                    = "";
    public static String                PromItem_del_Lastime                      = "";
    public static String                PromStep_del_Lastime                      = "";
    public static String                Province_del_Lastime                      = "";
    public static String                StockOnVan_del_Lastime                    = "";
    public static String                StockOnVan_Lastime                        = "";
    public static String                TripSchedule_del_Lastime                  = "";
    public static String                Unit_del_Lastime                          = "";
    public static String                UnitOfGroup_del_Lastime                   = "";
    public static String                UnitOfItem_del_Lastime                    = "";
    public static String                Van_del_Lastime                           = "";
    public static String                Activity_Lastime                          = "";
    public static String                Amphur_Lastime                            = "";
    public static String                Area_Lastime                              = "";

    public static String                Use_Printer_INCH                         = "3";
    public static String                Use_Print_Invoice_Format                 = "RBS";
    /**
     * Number of decimal places that Round passes to NumberFormat.format.
     */
    public static Integer                       Use_Round_Digit                          = 4;

    /**
     * Compares the device position with the coordinates held in Customer.Latitude and
     * Customer.Longtitude and returns the gap in kilometres. Without a device fix it returns 0 and
     * saves nothing. When a customer coordinate is missing, it calls Customer.SaveCustomerGPS with
     * distance 0 and returns 0. Otherwise it calls SaveCustomerGPS only when the distance exceeds
     * Distance_Discrepancy_Allowance, and it returns the distance either way. A parse failure is
     * caught and logged, and the returned value stays 0.
     */
    public static  double CheckGPS_Discrepancy_Continue(Context ctx) {
        Boolean flagGastaveDecrepancy = false;
        double dblDiff  = 0;
        try {
            SaveLog_byDD("byDD  CheckGPS_Discrepancy_Continue>>1 RBS.Latitude " + RBS.Latitude + "  -   " +RBS.Longitude);
            // No device fix: nothing is saved and the caller gets 0.
            if (Latitude=="" || Longitude=="") {
                dblDiff       = 0;
                flagGastaveDecrepancy    = false;
                SaveLog_byDD("byDD CheckGPS_Discrepancy_Continue>> can not get signal " + dblDiff);
                return 0;
            }
          // An empty customer coordinate counts as missing master data, so SaveCustomerGPS is
          // called with distance 0 before returning.
          if (Customer.Latitude.isEmpty() || Customer.Longtitude.isEmpty() ) {
              SaveLog_byDD("byDD  CheckGPS_Discrepancy_Continue>> save  No Master Data(isEmpty)");
                flagGastaveDecrepancy    = true;
                Customer.SaveCustomerGPS(ctx, dblDiff);
               return 0;
            }
            if (Customer.Latitude== null || Customer.Longtitude== null) {
                SaveLog_byDD("byDD  CheckGPS_Discrepancy_Continue>> save  No Master Data(null)");
                flagGastaveDecrepancy    = true;
                Customer.SaveCustomerGPS(ctx, dblDiff);
                return 0;
            }
            if (Customer.Latitude.toString().equals("") || Customer.Longtitude.toString().equals("")) {
                SaveLog_byDD("byDD  CheckGPS_Discrepancy_Continue>> save  No Master Data(equals)");
                flagGastaveDecrepancy    = true;
                Customer.SaveCustomerGPS(ctx, dblDiff);
                return 0;
            }
            if (Customer.Latitude.toString()!="" && Customer.Longtitude.toString()!="") {
                SaveLog_byDD("byDD  CheckGPS_Discrepancy_Continue>> Checking customer location:" + Customer.Latitude + "  -  " +Customer.Longtitude);
                // Arguments go in the order customer latitude, device latitude, customer
                // longitude, device longitude. This matches the myLatitude, Latitude, myLongitude,
                // Longitude parameters of Get_GPS_Distance. Non-numeric text throws
                // NumberFormatException, which is caught below.
                dblDiff = Get_GPS_Distance(ctx,Double.parseDouble(Customer.Latitude), Double.parseDouble(RBS.Latitude),Double.parseDouble(Customer.Longtitude), Double.parseDouble(RBS.Longitude));
               // Strictly greater, so a gap exactly equal to the allowance is logged but not
               // saved.
               if (dblDiff > Distance_Discrepancy_Allowance) {
                   SaveLog_byDD("byDD  CheckGPS_Discrepancy_Continue>> save dblDiff " + dblDiff);
                   flagGastaveDecrepancy    = true;
                    Customer.SaveCustomerGPS(ctx, dblDiff);
                }else {
                   SaveLog_byDD("byDD  CheckGPS_Discrepancy_Continue>> not dblDiff " + dblDiff);
               }
            } else {
                SaveLog_byDD("byDD  CheckGPS_Discrepancy_Continue>> save  No Master Data");
                flagGastaveDecrepancy    = true;
                Customer.SaveCustomerGPS(ctx, dblDiff);
            }
        } catch (Exception e) {
            Log.e("ERROR", "Rbs.CheckGPS_Discrepancy_Continue : "+e.toString());
            SaveLog_byDD("ERROR: Rbs.CheckGPS_Discrepancy_Continue : "+e.toString());
            e.printStackTrace();
        }

        return dblDiff;
    }
    public static  void SaveLog_byDD (String ilog) {
    }
    /**
     * Computes an equirectangular approximation of the distance in kilometres between two points
     * given in decimal degrees. The longitude difference is scaled by the cosine of the mean
     * latitude, the two differences are combined with Pythagoras on the flat projection, and the
     * result is multiplied by the earth radius. Example: two points on the same meridian, 0.1
     * degrees apart in latitude, give y = 0.0017453 rad, and 0.0017453 × 6371 ≈ 11.12 km.
     */
    private static double Get_GPS_Distance(Context ctx,double myLatitude, double Latitude, double myLongitude,double Longitude) {
        final int R = 6371;         // Radius of the earth in km
        double distance = 0;

        try{
            SaveLog_byDD("byDD  Get_GPS_Distance>>1" + RBS.Latitude + "  -   " +RBS.Longitude);
            double lat1=0,lat2=0;
            lat1 = Latitude;
            lat2 = myLatitude;
            double lon1 = Longitude;
            double lon2 = myLongitude;
            // Equirectangular approximation
            double lat = Math.toRadians((lat2 + lat1) / 2);
            // Without the cosine factor a degree of longitude would count as much as a degree of
            // latitude. At 60 degrees latitude cos is 0.5, which halves east-west distances.
            double x = Math.toRadians(lon2 - lon1) * Math.cos(lat);
            double y = Math.toRadians(lat2 - lat1);
            distance = Math.sqrt(x * x + y * y) * R;
            SaveLog_byDD("byDD  Get_GPS_Distance>>2" + RBS.Latitude + "  -   " +RBS.Longitude);
        } catch (Exception e) {
            Log.e("ERROR", "Rbs.Get_GPS_Distance " +e.toString());
            SaveLog_byDD("ERROR: Rbs.Get_GPS_Distance : "+e.toString());
            e.printStackTrace();
            distance = 0;
        }

        return distance ;
    }

    /**
     * Shows the current time as HH:mm in an alert through DialogClass.alertbox and returns the
     * millisecond timestamp it formatted. A formatting error is shown with Function.Msg, and the
     * timestamp is still returned.
     */
    public static long Time(Context ctx){
        long iTime = System.currentTimeMillis();

        try{
            SimpleDateFormat TimeFormat = new SimpleDateFormat("HH:mm");
            String time = TimeFormat.format(new java.sql.Date(iTime));

            DialogClass.alertbox("time", time, ctx);

        } catch (Exception e) {
            Function.Msg(ctx, "ERROR", "ERROR IN CODE Time)(RBS): " + e.toString());
            Log.e("ERROR", "Time(RBS): " + e.toString());
            e.printStackTrace();
        }

        return iTime  ;
    }

    /**
     * Returns today's date as yyyy/MM/dd in the device's default time zone, the form that
     * DateDDMMYYYY accepts. Returns an empty string if formatting fails.
     */
    public static String RBSDate(Context ctx){
        String iTime = "";

        try{
            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
            String now = dateTimeFormat.format(new java.sql.Date(System.currentTimeMillis()));

            iTime = now;
        } catch (Exception e) {
            Function.Msg(ctx, "ERROR", "ERROR IN CODE RBSDate)(RBS): " + e.toString());
            Log.e("ERROR", "RBSDate(RBS): " + e.toString());
            e.printStackTrace();
        }

        return iTime;
    }

    /**
     * Returns the current date and time as yyyy-MM-dd kk:mm:ss, built from a Calendar in a fixed
     * time zone. On error it shows a message and returns an empty string.
     */
    public static String LastModifiled(Context ctx){
        String ilastmodifiled = "";

        try{
            // Get lastUpdate
            Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
            ilastmodifiled = DateFormat.format("yyyy-MM-dd kk:mm:ss",new java.util.Date(cal.getTime().getYear(),
                    cal.getTime().getMonth(),cal.getTime().getDate(),
                    cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds())).toString();
        } catch (Exception e) {
            Function.Msg(ctx, "ERROR", "ERROR IN CODE LastModifiled)(RBS): " + e.toString());
            Log.e("ERROR", "LastModifiled(RBS): " + e.toString());
            e.printStackTrace();
        }

        return ilastmodifiled  ;
    }

    /**
     * Formats the current time as HH:mm:ss, stores it in CurrentTimeHHmmss and returns it. A
     * failure stores and returns an empty string.
     */
    public static  String CurrentTime_HHmmss() {

		try{
			SimpleDateFormat TimeFormat = new SimpleDateFormat("HH:mm:ss");
			CurrentTimeHHmmss = TimeFormat.format(new java.sql.Date(System.currentTimeMillis()));
		} catch (Exception e) {
			CurrentTimeHHmmss = "";
		}

		return CurrentTimeHHmmss  ;
	}

    /**
     * Formats the current date and time with any android.text.format.DateFormat pattern the caller
     * supplies, such as "yyyy-MM-dd". Unlike the neighbouring helpers it catches nothing, so any
     * exception reaches the caller.
     */
    public static  String CurrentDateTime(String format){
        String printdatetime="";

        DateFormat dateFormat = new DateFormat();
        Calendar cal =  new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
        long time = cal.getTime().getTime();
        java.util.Date dt = new java.util.Date( cal.getTime().getYear(),
                cal.getTime().getMonth(),
                cal.getTime().getDate(),
                cal.getTime().getHours(),
                cal.getTime().getMinutes(),
                cal.getTime().getSeconds());

        printdatetime = (String) DateFormat.format(format,dt);

        return printdatetime ;
    }

    /**
     * Rearranges a year-first date by fixed positions: characters 0-3 are the year, 5-6 the month
     * and 8-9 the day, so each separator can be any single character. For example, a string with
     * month 07 and day 05 comes out as 05/07/ followed by the year. Input shorter than ten
     * characters throws StringIndexOutOfBoundsException, which is not caught.
     */
    public static  String StringDDMMYYYY(String valueYYYYMMDD){
        String DD = valueYYYYMMDD.substring(8,10);
        String MM = valueYYYYMMDD.substring(5,7);
        String YYYY = valueYYYYMMDD.substring(0,4);

        return DD + "/" + MM + "/" + YYYY;
    }

    /**
     * Converts a slash-separated year/month/day string to DD/MM/YYYY and pads a one-digit day or
     * month with a leading zero, so month 7 and day 5 come out as 05/07. Blank input returns an
     * empty string. Input with fewer than three slash-separated parts throws
     * ArrayIndexOutOfBoundsException, which is not caught.
     */
    public static  String DateDDMMYYYY(String YearMonthDate) {
        String[] ArrDate;
        String DD = "";
        String MM = "";
        String YYYY = "";
        String StrResult="";

        if (!YearMonthDate.trim().equals("")){
            ArrDate = YearMonthDate.split("/");
            DD = ArrDate[2].trim();
            MM = ArrDate[1].trim();
            YYYY = ArrDate[0].trim();
            if(DD.length() == 1){DD = "0" + DD;}
            if(MM.length() == 1){MM = "0" + MM;}

            StrResult = DD + "/" + MM + "/" +YYYY;
        }
        return StrResult;
    }

    /**
     * Seeds the settings fields from the first line of each text file under PATH_RBS/link, but
     * only while app.rbs does not exist. It never writes app.rbs itself. Calling it before
     * Load_PropertyFile lets that method store these values when it creates the file; calling it
     * afterwards finds the file present and does nothing. A missing or empty link file raises an
     * exception that is only logged. Fields read before that point keep their new values, and the
     * rest keep their previous ones.
     */
    public static void  Change_PropertyFile() {
        Log.d("BB", "Change_PropertyFile.");

        try {
            File file_config = new File(PATH_RBS + File.separator+FILE_CONFIG);
            if (file_config.exists()==false) {
                File file ;
                BufferedReader br ;
                String LineData = "";

                file = new File(PATH_RBS+"/link/setcompanycode.txt");
                br = new BufferedReader(new FileReader(file));
                LineData = br.readLine();
                br.close();
                Log.d("BB", "COMPANY" + LineData.trim());
                // Both codes take the same value from setcompanycode.txt.
                COMPANY = LineData.trim();
                BRANCH  = LineData.trim();

                file = new File(PATH_RBS+"/link/pathUrl.txt");
                br = new BufferedReader(new FileReader(file));
                LineData = br.readLine();
                br.close();
                Log.d("BB", "URL_SYNCHRONIZE" + LineData.trim());
                URL_SYNCHRONIZE = LineData.trim();
                REGISTER_STATUS = "active";

                file = new File(PATH_RBS+"/link/setlanguage.txt");
                br = new BufferedReader(new FileReader(file));
                LineData = br.readLine();
                br.close();
                Log.d("BB", "Language" + LineData.trim());
                Language = LineData.trim();

                //Printer
                file = new File(PATH_RBS+"/link/setprint.txt");
                br = new BufferedReader(new FileReader(file));
                LineData = br.readLine();
                br.close();
                Log.d("BB", "Printer" + LineData.trim());
                Printer = LineData.trim();

                file = new File(PATH_RBS+"/link/setprintname.txt");
                br = new BufferedReader(new FileReader(file));
                LineData = br.readLine();
                br.close();
                Log.d("BB", "PrinterModel" + LineData.trim());
                PrinterModel = LineData.trim();
                // The file holds a digit code: 0 = Zenrato, 1 = Zebra, 2 = Sewoo. Any other content
                // falls back to Zenrato.
                if (PrinterModel.equals("0")) {
                    PrinterModel = "Zenrato";
                } else if (PrinterModel.equals("1")) {
                    PrinterModel = "Zebra";
                } else if (PrinterModel.equals("2")) {
                    PrinterModel = "Sewoo";
                } else {
                    PrinterModel = "Zenrato";
                }

                file = new File(PATH_RBS+"/link/setprintaddress.txt");
                br = new BufferedReader(new FileReader(file));
                LineData = br.readLine();
                br.close();
                Log.d("BB", "PrinterName" + LineData.trim());
                PrinterName = LineData.trim();

                file = new File(PATH_RBS+"/link/setprintaddressvalue.txt");
                br = new BufferedReader(new FileReader(file));
                LineData = br.readLine();
                br.close();
                Log.d("BB", "PrinterAddress" + LineData.trim());
                PrinterAddress = LineData.trim();

            }

        } catch (Exception ex) {
            Log.e("ERROR", "Change_PropertyFile : "+ex.toString());

        }

    }


    /**
     * Deletes children before their parent, because File.delete does not remove a directory that
     * still has entries.
     */
    private static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }

    /**
     * Prepares the folders and synchronises the static settings with app.rbs. On a first run, the
     * current field values, including anything set by Change_PropertyFile, become the new file. On
     * later runs it loads the file, replaces URL to URL4 with the in-memory values and stores the
     * result. Every key is then read back into the fields. Finally UsePrinter and UsePrinterName
     * are derived from Printer and PrinterModel. Any I/O error is logged and skips the remaining
     * steps, leaving the fields partly updated.
     */
    public static void Load_PropertyFile() {
        Log.d("BB", "Load_PropertyFile.");

        Properties  prop = new Properties();

        try {
            // Check and create folders
            File path_config = new File(PATH_RBS);
            if (!path_config.exists()) {
                path_config.mkdirs();
            }

            File path_db = new File(PATH_RBS_DB);
            if (!path_db.exists()) {
                // mkdir creates only one level; that is enough here because PATH_RBS was created
                // just above.
                path_db.mkdir();
            }

            File path_image = new File("/sdcard/data/images/");
            if(!path_image.exists()) {
                path_image.mkdirs();
            }

            File file_config = new File(PATH_RBS + File.separator+FILE_CONFIG);
            if (file_config.exists()==false) {
                Log.d("BB", "!file_config.exists()");
                prop.setProperty("COMPANY",COMPANY);
                prop.setProperty("BRANCH"	,BRANCH);
                prop.setProperty("URL"	,URL);
                prop.setProperty("URL2"	,URL2);
                prop.setProperty("URL3"	,URL3);
                prop.setProperty("URL4"	,URL4);
                prop.setProperty("URL_SYNCHRONIZE",URL_SYNCHRONIZE);
                prop.setProperty("REGISTER_STATUS",REGISTER_STATUS);
                prop.setProperty("Language",Language);
                prop.setProperty("Printer",Printer);
                prop.setProperty("PrinterModel",PrinterModel);
                prop.setProperty("PrinterName",PrinterName);
                prop.setProperty("PrinterAddress",PrinterAddress);
                prop.setProperty("URL_CURRENT",Current_URL_RBSSERVER);
                prop.setProperty("EXPIRED",EXPIRED);

                // The try-with-resources block closes the stream before the file is read again
                // below, so the reload sees the complete stored content.
                try (FileOutputStream out = new FileOutputStream(file_config)) {
                    prop.store(out, null);
                }
            }
            else {
                Log.d("BB", "file_config.exists()");
                try (FileInputStream in = new FileInputStream(file_config)) {
                    prop.load(in);
                }

                // Only these four keys are replaced; all other keys keep the values found in the
                // file.
                prop.setProperty("URL",URL);
                prop.setProperty("URL2",URL2);
                prop.setProperty("URL3",URL3);
                prop.setProperty("URL4",URL4);
                try (FileOutputStream out = new FileOutputStream(file_config)) {
                    prop.store(out, null);
                }

            }

            // Reloads the file just written, so both branches end with the same Properties
            // contents as on disk.
            try (FileInputStream in = new FileInputStream(file_config)) {
                prop.load(in);
            }

            // The current field values serve as defaults, so a key missing from the file leaves
            // its field unchanged.
            Language        = prop.getProperty("Language", Language);
            Printer         = prop.getProperty("Printer", Printer);
            PrinterModel    = prop.getProperty("PrinterModel", PrinterModel);
            PrinterName     = prop.getProperty("PrinterName", PrinterName);
            PrinterAddress  = prop.getProperty("PrinterAddress", PrinterAddress);
            COMPANY         = prop.getProperty("COMPANY", COMPANY);
            BRANCH          = prop.getProperty("BRANCH", BRANCH);
            URL             = prop.getProperty("URL", URL);
            URL2            = prop.getProperty("URL2", URL2);
            URL3            = prop.getProperty("URL3", URL3);
            URL4            = prop.getProperty("URL4", URL4);

            URL_SYNCHRONIZE = prop.getProperty("URL_SYNCHRONIZE", URL_SYNCHRONIZE);
            REGISTER_STATUS = prop.getProperty("REGISTER_STATUS", REGISTER_STATUS);
            EXPIRED         = prop.getProperty("EXPIRED", EXPIRED);

            Current_URL_RBSSERVER =prop.getProperty("URL_CURRENT", Current_URL_RBSSERVER);

            Log.i("BB", "RBS.REGISTER_STATUS : "+RBS.REGISTER_STATUS);
            Log.i("BB", "RBS.EXPIRED : "+RBS.EXPIRED);
            Log.i("BB", "RBS.COMPANY : "+RBS.COMPANY);
            Log.i("BB", "RBS.BRANCH : "+RBS.BRANCH);
            Log.i("BB", "RBS.URL : "+RBS.URL);
            Log.i("BB", "RBS.URL2 : "+RBS.URL2);
            Log.i("BB", "RBS.URL3 : "+RBS.URL3);
            Log.i("BB", "RBS.URL4 : "+RBS.URL4);
            Log.i("BB", "RBS.URL_SYNCHRONIZE : "+RBS.URL_SYNCHRONIZE);
            Log.i("BB", "RBS.Language : "+RBS.Language);
            Log.i("BB", "RBS.Printer : "+RBS.Printer);
            Log.i("BB", "RBS.PrinterModel : "+RBS.PrinterModel);
            Log.i("BB", "RBS.PrinterName : "+RBS.PrinterName);
            Log.i("BB", "RBS.PrinterAddress : "+RBS.PrinterAddress);
            Log.i("BB", "RBS.Current_URL_RBSSERVER : "+RBS.Current_URL_RBSSERVER);

            // Any Printer text other than "None" or "0" counts as a configured printer.
            if(!Printer.equals("None") && !Printer.equals("0")) {
                UsePrinter = 1;
            }
            else{
                UsePrinter = 0;
            }

            // PrinterModel may hold either a name or the digit code from the link files. Both map
            // to the same UsePrinterName: 0 = Zenrato, 1 = Zebra, 2 = Sewoo.
            if(PrinterModel.equals("Zenrato") || PrinterModel.equals("0")) {
                UsePrinterName = 0;
            }
            else if(PrinterModel.equals("Zebra") || PrinterModel.equals("1")){
                UsePrinterName = 1;
            }
            else if(PrinterModel.equals("Sewoo") || PrinterModel.equals("2")){
                UsePrinterName = 2;
            }
            else{
                UsePrinterName = 0;
                // An unknown model falls back to Zenrato in memory only. app.rbs keeps the original
                // value until Update_PropertyFile_Printer runs.
                PrinterModel = "Zenrato";
            }

        } catch (Exception ex) {
            Log.e("ERROR", "Load_PropertyFile : "+ex.toString());
        }

    }

    /**
     * Performs a read-modify-write of app.rbs. It loads every key, replaces URL_SYNCHRONIZE and
     * REGISTER_STATUS with the field values, and stores the whole set back, so the other keys
     * survive. If the file does not exist yet, the load throws, the error is logged and nothing is
     * written; Load_PropertyFile must therefore have created the file first.
     */
    public static void  Update_PropertyFile_URL_SYNCHRONIZE() {
        Log.i("BB", "Update_PropertyFile_URL_SYNCHRONIZE.");

        try {
            Properties  prop = new Properties();

            File file_config = new File(PATH_RBS + File.separator+FILE_CONFIG);

            try (FileInputStream in = new FileInputStream(file_config)) {
                prop.load(in);
            }
            prop.setProperty("URL_SYNCHRONIZE",URL_SYNCHRONIZE);
            prop.setProperty("REGISTER_STATUS",REGISTER_STATUS);
            try (FileOutputStream out = new FileOutputStream(file_config)) {
                prop.store(out, null);
            }

        } catch (Exception ex) {
            Log.e("ERROR", "Update_PropertyFile_URL_SYNCHRONIZE : "+ex.toString());
        }

    }

    /**
     * Same read-modify-write as Update_PropertyFile_URL_SYNCHRONIZE, changing only the EXPIRED
     * key.
     */
    public static void  Update_PropertyFile_EXPIRED() {
        Log.i("BB", "Update_PropertyFile_EXPIRED.");

        try {
            Properties  prop = new Properties();

            File file_config = new File(PATH_RBS + File.separator+FILE_CONFIG);

            try (FileInputStream in = new FileInputStream(file_config)) {
                prop.load(in);
            }
            prop.setProperty("EXPIRED",EXPIRED);
            try (FileOutputStream out = new FileOutputStream(file_config)) {
                prop.store(out, null);
            }

        } catch (Exception ex) {
            Log.e("ERROR", "Update_PropertyFile_EXPIRED : "+ex.toString());
        }

    }


    /**
     * Same read-modify-write pattern for the Language key. The on-screen locale is changed
     * separately, by changeLang.
     */
    public static void  Update_PropertyFile_Language() {
        Log.i("BB", "Update_PropertyFile_Language.");

        try {
            Properties  prop = new Properties();

            File file_config = new File(PATH_RBS + File.separator+FILE_CONFIG);

            try (FileInputStream in = new FileInputStream(file_config)) {
                prop.load(in);
            }
            prop.setProperty("Language",Language);
            try (FileOutputStream out = new FileOutputStream(file_config)) {
                prop.store(out, null);
            }

        } catch (Exception ex) {
            Log.e("ERROR", "Update_PropertyFile_Language : "+ex.toString());
        }

    }

    /**
     * Same read-modify-write pattern for the four printer keys. PrinterModel is written as it
     * stands in memory. After Load_PropertyFile has replaced an unknown model with the fallback
     * name, this call stores that fallback name.
     */
    public static void  Update_PropertyFile_Printer() {
        Log.i("BB", "Update_PropertyFile_Printer.");

        try {
            Properties  prop = new Properties();

            File file_config = new File(PATH_RBS + File.separator+FILE_CONFIG);

            try (FileInputStream in = new FileInputStream(file_config)) {
                prop.load(in);
            }
            prop.setProperty("Printer",Printer);
            prop.setProperty("PrinterModel",PrinterModel);
            prop.setProperty("PrinterName",PrinterName);
            prop.setProperty("PrinterAddress",PrinterAddress);

            try (FileOutputStream out = new FileOutputStream(file_config)) {
                prop.store(out, null);
            }

        } catch (Exception ex) {
            Log.e("ERROR", "Update_PropertyFile_Printer : "+ex.toString());
        }

    }

    public RBS(){}

    /**
     * Shows a modal information dialog with a single OK button. Because setCancelable(false) is
     * set, the back key or a tap outside cannot close it, and the OK handler only logs. The method
     * returns immediately and does not wait for the user.
     */
    public static void MessageBox(Context context, String title, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title)
                .setMessage(message)

                .setIcon(android.R.drawable.ic_dialog_info)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Log.i("BB", "Yes");
                            }
                        }).show();

    }

    /**
     * Rounds to Use_Round_Digit places through NumberFormat.format; if that throws, the value is
     * returned unchanged.
     */
    public static Double Round(Double xValue){
        Double NewValue = 0.0;

        try {
            NewValue = NumberFormat.format(xValue, Use_Round_Digit);
        } catch (Exception e) {
            NewValue = xValue;
        }

        return NewValue;
    }

    /**
     * Cuts the value to `digits` decimal places and raises the last kept digit by one when it is
     * 5. The value first goes through BigDecimal.toPlainString, so Double.toString's exponent
     * form, such as 1.0E-5, still splits cleanly at the point. Example with digits 3: 2.3457 keeps
     * 345, which ends in 5, so it becomes 346 and the result is 2.346. Likewise 1.23456 keeps 234
     * and returns 1.234. A value with fewer decimals, such as 2.5, comes back unchanged.
     */
    public static double CDigit (Context ctx, Double Value, Integer digits) {
        Double   NewValue = 0.0;
        String[] arrValue;
        String strNewValue = "";
        String strTempValue = "";
        String strTemp = "";
        String strNewTempValue = "";
        Integer intChar = 0;
        Integer intTemp = 0;

        try {
            NewValue = Value;

            arrValue = new java.math.BigDecimal(Value.toString()).toPlainString().split("\\.");
            if (arrValue.length>1){
                if (arrValue[1].length()>=digits) {
                    strTempValue = arrValue[1].substring(0,digits);

                    if (strTempValue.endsWith("5") == true){
                        strNewTempValue = "";
                        intChar = 0;

                        // strTempValue has exactly `digits` characters, so intChar reaches digits
                        // only at the last one, and only that digit is raised.
                        for (int i = 0; i<strTempValue.length(); i++){
                            intChar = intChar + 1;
                            strTemp = strTempValue.substring(i,i+1);
                            if (intChar >= digits) {
                                intTemp = Integer.parseInt(strTemp);
                                intTemp = intTemp + 1;
                                strTemp = intTemp.toString();
                            }
                            strNewTempValue = strNewTempValue + strTemp;
                        }
                        strNewValue = arrValue[0] + "." + strNewTempValue;
                        NewValue = Double.parseDouble(strNewValue);
                    } else {
                        strNewValue = arrValue[0] + "." + strTempValue;
                        NewValue = Double.parseDouble(strNewValue);
                    }

                }
            }

        } catch (Exception e) {
            Function.Msg(ctx, "ERROR", "ERROR IN CODE CDigit)(RBS): " + e.toString());
            Log.e("ERROR", "CDigit(RBS): " + e.toString());
            e.printStackTrace();

            NewValue = Value;
        }

        return NewValue;
    }

    /**
     * Truncates toward zero to digits_to_cut decimal places, with no rounding. For example,
     * 3.14159 with 2 gives 3.14, and -2.678 gives -2.67 because the sign stays in the integer
     * part. A value that already has fewer decimals comes back unchanged. Any exception shows a
     * message and returns the input.
     */
    public static double CutDigit (Context ctx, Double Value, Integer digits_to_cut) {
        Double   NewValue = 0.0;
        String[] arrValue;
        String strNewValue = "";
        String strTempValue = "";

        try {
            NewValue = Value;

            arrValue = new java.math.BigDecimal(Value.toString()).toPlainString().split("\\.");
            if (arrValue.length>1){
                if (arrValue[1].length()>=digits_to_cut) {
                    strTempValue = arrValue[1].substring(0,digits_to_cut);
                    strNewValue = arrValue[0] + "." + strTempValue;
                    NewValue = Double.parseDouble(strNewValue);
                }
            }

        } catch (Exception e) {
            Function.Msg(ctx, "ERROR", "ERROR IN CODE CutDigit)(RBS): " + e.toString());
            Log.e("ERROR", "CutDigit(RBS): " + e.toString());
            e.printStackTrace();

            NewValue = Value;
        }

        return NewValue;
    }

    /**
     * First applies CDigit at one more place than wanted, then formats the result to `digits`
     * places with NumberFormat.format. Example with digits 2: 1.225 becomes 1.226 at the CDigit
     * step, so the two-place step sees a value above the halfway point rather than a tie. If
     * anything in the try throws, the raw value is formatted instead.
     */
    public static double CRound(Context ctx, Double Value, Integer digits) {

        Double NewValue = 0.00;

        try {
            NewValue = CDigit(ctx, Value, digits + 1);
            NewValue = NumberFormat.format(NewValue, digits);

        } catch (Exception e) {

            NewValue = NumberFormat.format(Value, digits);

        }

        return NewValue;
    }


    /**
     * Returns "true" or "false" as text. One fixed token and the empty string mean off; a second
     * fixed token and any other non-empty value mean on. A null field makes equals throw, which is
     * caught and also gives "false".
     */
    public static String checkUse_Salesman_Schedule(Context ctx){
        String iSuccess;

        try {
            if (RBS.Use_Salesman_Schedule.equals("Dm1zfK6tSEg=")) {
                iSuccess = "false";
            } else if (RBS.Use_Salesman_Schedule.equals("6hNN6qcrlzI=")){
                iSuccess = "true";
            } else if (RBS.Use_Salesman_Schedule.equals("")){
                iSuccess = "false";
            } else {
                iSuccess = "true";
            }
        } catch (Exception e) {
            Log.e("ERROR", "checkUse_Salesman_Schedule " +e.toString());
            e.printStackTrace();

            iSuccess = "false";
        }


        return iSuccess;
    }

    /**
     * Returns "true" when the GPS location provider is switched on; this says nothing about
     * whether a fix is available. A missing LocationManager or any other exception gives "false".
     */
    public static String checkGPS(Context ctx){
        String iSuccess;
        try {
            LocationManager locMgr = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
            if (!locMgr.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                iSuccess = "false";
            } else {
                iSuccess = "true";
            }
        } catch (Exception e) {
            Log.e("ERROR", "checkGPS " +e.toString());
            e.printStackTrace();

            iSuccess = "false";
        }

        return iSuccess;
    }

    /**
     * Returns "true" when the system reports an active network, without checking that the network
     * is connected. The inner catch covers a failing service lookup or permission, leaving info
     * null so that the result is "false".
     */
    public static String checkInternet(Context ctx){
        String iSuccess = "false";
        NetworkInfo info = null;
        try {

            try {
                ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                info = cm.getActiveNetworkInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (info != null) {
                iSuccess = "true";
            } else {
                iSuccess = "false";
            }

        } catch (Exception e) {
            Log.e("ERROR", "checkInternet " +e.toString());
            e.printStackTrace();

            iSuccess = "false";
        }

        return iSuccess;
    }

    /**
     * Returns "true" only when the device has a Bluetooth adapter and it is switched on. A device
     * without Bluetooth yields a null adapter and "false".
     */
    public static String checkBluetooth(Context ctx){
        String iSuccess;
        try {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                iSuccess = "true";
            } else {
                iSuccess = "false";
            }
        } catch (Exception e) {
            Log.e("ERROR", "checkInternet " +e.toString());
            e.printStackTrace();

            iSuccess = "false";
        }

        return iSuccess;
    }

    private static String getSizeName(Context ctx) {
        int screenLayout = ctx.getResources().getConfiguration().screenLayout;
        // The screenLayout int also carries layout-direction and long-screen flags, so only the
        // size bits are kept before matching.
        screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;

        switch (screenLayout) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return "small";
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return "normal";
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return "large";
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return "xlarge";
            default:
                return "undefined";
        }
    }

    /**
     * Maps the display density bucket to a label. Densities other than low, medium, high and
     * extra-high, including xxhdpi and above, return "Unknown".
     */
    private String getDeviceResolution(Context ctx) {
        switch (ctx.getResources().getDisplayMetrics().densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                return "LDPI";
            case DisplayMetrics.DENSITY_MEDIUM:
                return "MDPI";
            case DisplayMetrics.DENSITY_HIGH:
                return "HDPI";
            case DisplayMetrics.DENSITY_XHIGH:
                return "XHDPI";
            default:
                return "Unknown";
        }
    }
 
    /**
     * Stores the current display's pixel width, height and scaledDensity in ScreenW, ScreenH and
     * Scale. ctx must be an Activity; any other Context fails the cast with an uncaught
     * ClassCastException.
     */
    public static void CheckPixelCreen(Context ctx) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        float scale = displaymetrics.scaledDensity;

        ScreenW = width;
        ScreenH = height;
        Scale = scale;

        Log.i("BB", "screen width pixels : " + width);
        Log.i("BB", "screen height pixels : " + height);
        Log.i("BB", "scale : " + scale);

        Log.i("BB", "density : " + displaymetrics.density);
        Log.i("BB", "densityDpi : " + displaymetrics.densityDpi);
        Log.i("BB", "xdpi : " + displaymetrics.xdpi);
        Log.i("BB", "ydpi : " + displaymetrics.ydpi);

    }
 
    /**
     * Switches the app resources of ctx to another language. An empty code leaves the locale
     * alone, and any other code builds Locale(lang) for the matching resources. The change is not
     * saved here; Update_PropertyFile_Language stores the Language field.
     */
    public static void changeLang(String lang, Context ctx)
    {
        if (lang.equalsIgnoreCase("")){return;}

        // "EN" in any letter case selects Locale(""), the root locale, so resource lookup falls
        // back to the default resources.
        if(lang.toUpperCase().equals("EN")) {
            Configuration config = new Configuration();
            Locale locale = new Locale("");
            config.locale = locale;
            ctx.getResources().updateConfiguration(config,null);
        } else {
            Configuration config = new Configuration();
            Locale locale = new Locale(lang);
            config.locale = locale;
            ctx.getResources().updateConfiguration(config,null);
        }
    }

    private Locale myLocale;
    public void saveLocale(String lang)
    {
    }


    // Reads an amount such as "1234.50" out as Thai baht/satang words
    public static String showReadData_0000(String numbernonread) {

        // Builds the Thai words for a baht amount in two passes. The integer part is read into
        // showdataread and the two satang digits into showdigitread, and the two are joined at the
        // end. Spaces, commas and the baht and dollar signs are removed first, so "1,234.50" is
        // read as 1234.50. Example: 1234.50 reads one thousand, two hundred, thirty, four, the
        // baht word, then fifty and the satang word. Empty input returns an empty string.
        String showdataread = "";
        String showdataread1 = "";
        String showdigitread = "";
        String readatposition = "";


        // Plain digit words, indexed by the digit value 0-9.
        String[] txtnumread        = {"ศูนย์","หนึ่ง","สอง","สาม","สี่","ห้า","หก","เจ็ด","แปด","เก้า"};
        // Place words: txtpointread has the baht word at index 0, then tens up to millions;
        // txtdigitread is the same with the satang word at index 0.
        String[] txtpointread      = {"บาท","สิบ","ร้อย","พัน","หมื่น","แสน","ล้าน"};
        String[] txtdigitread      = {"สตางค์","สิบ","ร้อย","พัน","หมื่น","แสน","ล้าน"};
        // Index 0 is the word for an exact amount with no satang; index 1 is empty.
        String[] txtdigitreadzero  = {"ถ้วน",""};
        // Tens-place words: 1 maps to empty, so 10 reads as the tens word alone, and 2 has its own
        // form.
        String[] txtnumreadonpoint = {"","","ยี่","สาม","สี่","ห้า","หก","เจ็ด","แปด","เก้า"};
        // Units words used after a non-zero tens digit: 1 has its own form, as in 21, and the
        // other digits match txtnumread.
        String[] txtnumreadenpoint = {"","เอ็ด","สอง","สาม","สี่","ห้า","หก","เจ็ด","แปด","เก้า"};

        int havedigit = 0 ;
        int runnumber = 0 ;
        int rundigit  = 0 ;
        int length_totalnumber = 0 ;
        int length_totaldigit  = 0 ;

        String inputdata   = numbernonread ;
        String removesigndolla = inputdata.replaceAll(" ","").replaceAll(",","").replaceAll("฿","").replace("$","");
        havedigit = removesigndolla.length();


        if(havedigit <= 0) {
            showdataread1 = "";
        } else {

            // Everything before the point is the baht part and everything after it is the satang
            // part. Without a point, indexOf returns -1 and substring throws
            // StringIndexOutOfBoundsException, which is not caught.
            String totalnumber =  (removesigndolla.toString().substring(0,Integer.parseInt("" + removesigndolla.toString().indexOf(".")))).toString();
            String totaldigit  =  (removesigndolla.toString().substring(Integer.parseInt("" + removesigndolla.toString().indexOf(".")) + 1,Integer.parseInt("" + removesigndolla.length()))).toString();

            length_totalnumber = totalnumber.length();
            length_totaldigit = totaldigit.length();

            java.text.NumberFormat nf = java.text.NumberFormat.getInstance();

            nf.setMinimumFractionDigits(3);


            runnumber = 0;
            // Walks the baht digits left to right. remaining = length - runnumber gives each
            // digit's place, from 1 for units to 7 for millions. Dividing by 7 separates the low
            // group up to millions (atpoint <= 1) from the digits above it, which reuse the same
            // place words with an offset of 7.
            while(runnumber<=(length_totalnumber-1)) {
                String charatposition = "" + totalnumber.charAt(runnumber);
                String readatposition1 = "";
                readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
                int checkposition = Integer.parseInt(charatposition);
                int checkpoint    = (length_totalnumber-runnumber-1);
                int checkpointov  = (length_totalnumber-runnumber-7);

                double atpoint = 0;
                atpoint = Double.parseDouble(""+(length_totalnumber-runnumber)) / Double.parseDouble("7");

                if(atpoint <= 0) {
                    readatposition =   txtpointread[0].toString() + "";
                } else if(atpoint <= 1) {
                    // The place index runs from 0 for units to 6 for millions.
                    String readatpoint = txtpointread[(length_totalnumber-runnumber-1)].toString() + "";

                    // A zero digit adds no words, except in the units place, where it still closes
                    // the integer part with the baht word; so 10 reads as the tens word followed
                    // by baht.
                    if (checkposition <= 0){
                        if(checkpoint <= 0) {
                            showdataread = showdataread  + readatpoint ;
                        } else if(checkpoint == 1) {
                            showdataread = showdataread  ;
                        } else {
                            showdataread = showdataread ;
                        }
                    } else {

                        if(checkpoint <= 0) {

                            // The runnumber > 0 test covers a one-digit integer part: for "1.00"
                            // there is no previous digit, so "0" is assumed and the plain word for
                            // one is used.
                            String checklastnum = runnumber > 0 ? ""+ totalnumber.charAt(runnumber-1) : "0";

                            // After a zero, or at the start, the units digit takes the plain word.
                            // After a non-zero tens digit it takes txtnumreadenpoint, so 21 uses
                            // the special form of one while 101 keeps the plain word.
                            if(checklastnum.contentEquals("0")){
                                readatposition1 = txtnumread[Integer.parseInt(charatposition)].toString() + "";
                                showdataread = showdataread + readatposition1 + readatpoint ;
                            } else {
                                readatposition1 = txtnumreadenpoint[Integer.parseInt(charatposition)].toString() + "";
                                showdataread = showdataread + readatposition1 + readatpoint ;
                            }

                        } else if(checkpoint == 1) {
                            // Tens place: 10 reads as the tens word alone, and 20 reads as the
                            // special form of two plus the tens word.
                            readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString() + "";
                            showdataread = showdataread + readatposition  + readatpoint ;
                        } else {
                            // Hundreds to millions use plain digit words when the integer part has
                            // at most seven digits. For longer integers these places use
                            // txtnumreadenpoint, which for non-zero digits differs only in the
                            // word for 1.
                            if(totalnumber.length()<=7){
                                showdataread = showdataread +  readatposition  + readatpoint ;
                            } else {
                                readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString() + "";
                                showdataread = showdataread + readatposition  + readatpoint ;
                            }
                        }
                    }

                } else  {
                    // For digits above millions, remaining - 7 picks the place word, so the eighth
                    // digit from the right takes the tens word. checkpointov is at least 1 in this
                    // branch.
                    String readatpoint = txtpointread[(length_totalnumber-runnumber-7)].toString() + "";

                    if (checkposition <= 0){
                        if(checkpointov <= 0) {
                            showdataread = showdataread  + readatpoint ;
                        } else {
                            showdataread = showdataread ;
                        }
                    } else {

                        if(checkpointov <= 0) {
                            String checklastnum = ""+ totalnumber.charAt(runnumber-1);

                            if(checklastnum.contentEquals("0")){
                                readatposition1 = txtnumread[Integer.parseInt(charatposition)].toString() + "";
                                showdataread = showdataread + readatposition1 + readatpoint ;
                            } else {
                                readatposition1 = txtnumreadenpoint[Integer.parseInt(charatposition)].toString() + "";
                                showdataread = showdataread + readatposition1 + readatpoint ;
                            }
                        } else if(checkpointov == 1) {
                            // Tens of millions follow the same tens rule as the low group.
                            readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString() + "";
                            showdataread = showdataread + readatposition  + readatpoint ;

                        } else {
                            showdataread = showdataread + readatposition  + readatpoint ;
                        }
                    }
                }

                runnumber = runnumber + 1 ;
            }

            rundigit = 0;
            // Reads the satang digits in the same way, dividing by 2 so that with two fraction
            // digits both fall in the atpoint <= 1 branch.
            while(rundigit<=(length_totaldigit-1)) {
                String charatposition = "" + totaldigit.charAt(rundigit);
                String readatposition1 = "";

                readatposition = txtnumread[Integer.parseInt(charatposition)].toString() + "";
                int checkposition = Integer.parseInt(charatposition);

                int checkpoint = (length_totaldigit-rundigit-1);
                double atpoint = 0;
                atpoint = Double.parseDouble(""+(length_totaldigit-rundigit)) / Double.parseDouble("2");
                if(atpoint <= 0) {

                    readatposition =   "[" + txtdigitread[0].toString() + "]"   ;
                } else if(atpoint <= 1) {

                    // A zero satang digit is read only in the last place. After another zero it
                    // adds the exact-amount word; after a non-zero digit it adds the satang word.
                    // So .00 gives the exact-amount word, and .50 gives fifty satang.
                    if (checkposition <= 0){
                        String readatpoint = txtdigitreadzero[(length_totaldigit-rundigit-1)].toString() + "";
                        if(checkpoint <= 0) {

                            // rundigit - 1 needs an earlier fraction digit; a single fraction
                            // digit makes charAt(-1) throw.
                            String checklastnum = ""+ totaldigit.charAt(rundigit-1);

                            if(checklastnum.contentEquals("0")){
                                readatpoint = txtdigitreadzero[(length_totaldigit-rundigit-1)].toString() + "";
                                showdigitread = showdigitread  + readatpoint ;
                            } else {
                                readatpoint = txtdigitread[(length_totaldigit-rundigit-1)].toString() + "";
                                showdigitread = showdigitread  + readatpoint ;
                            }

                        } else {

                            showdigitread = showdigitread ;
                        }
                    } else {
                        // Non-zero satang digits follow the baht rules. The tens digit goes
                        // through txtnumreadonpoint; the units digit takes the plain word or the
                        // txtnumreadenpoint word depending on whether the tens digit is zero. Each
                        // is followed by its place word, so .25 reads the special two, tens, the
                        // special-table five and the satang word.
                        String readatpoint = txtdigitread[(length_totaldigit-rundigit-1)].toString() + "";
                        if(checkpoint <= 0) {
                            String checklastnum = ""+ totaldigit.charAt(rundigit-1);

                            if(checklastnum.contentEquals("0")){
                                readatposition1 = txtnumread[Integer.parseInt(charatposition)].toString() + "";
                                showdigitread = showdigitread + readatposition1 + readatpoint ;
                            } else {
                                readatposition1 = txtnumreadenpoint[Integer.parseInt(charatposition)].toString() + "";
                                showdigitread = showdigitread + readatposition1 + readatpoint ;
                            }
                        } else if(checkpoint == 1) {
                            readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString() + "";
                            showdigitread = showdigitread + readatposition  + readatpoint ;
                        } else {
                            if(totaldigit.length()<=2){
                                showdigitread = showdigitread + readatposition  + readatpoint ;
                            } else {
                                readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString() + "";
                                showdigitread = showdigitread + readatposition  + readatpoint ;
                            }
                        }
                    }

                }

                rundigit = rundigit + 1 ;
            }


            // The baht reading ends with the baht word whenever the integer part has digits, so
            // the satang words follow it directly.
            showdataread1 = showdataread + showdigitread ;


        }

        return   showdataread1;
    }
}
