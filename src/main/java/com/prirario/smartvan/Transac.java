/*
 * Holds one transfer as process-wide static fields: a transfer number and status, plus a header
 * record and one detail line, all set by plain assignment from other code. Nothing here fills or
 * clears them.
 */
package com.prirario.smartvan;

import androidx.appcompat.app.AppCompatActivity;

public class Transac extends AppCompatActivity
{
    public static String TransNo;
    public static String TransStatus;

    /**
     * IsRecord starts false and every text field starts empty, so a caller can read any header
     * field before one is loaded without meeting null.
     */
    public static class Transfer_HEADER
    {
        public static Boolean IsRecord = false;
        public static String TranNo = "";
        public static String TranDate = "";
        public static String ReqNo = "";
        public static String ReqDate = "";
        public static String SalesNo = "";
        public static String VanNo = "";
        public static String TranStatus = "";
        public static String SyncStatus = "";
    }
    /**
     * One line at a time. Numeric fields start null rather than zero, so reading one into a
     * primitive before it is set throws on unboxing.
     */
    public static class Transfer_DETAIL
    {
        public static Boolean IsRecord = false;
        public static String TranNo = "";
        public static Short Seq = null;
        public static String ItemCode = "";
        public static String ReqUnitCode = "";
        public static Integer RequestQty = null;
        public static Double ReqUnitFactor = null;
        public static String TranUnitCode = "";
        public static Integer TranQty = null;
        public static Integer PackSize = null;
        public static Double TranUnitFactor = null;
        public static String TranNote = "";
    }
}
