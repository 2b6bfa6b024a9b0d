package com.prirario.smartvan;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

/**
 * Static payment state shared by the order, return and payment screens, and the reads and small
 * writes on PaymentHeader, PaymentDetail and Outstanding that go with it. The three holders are
 * filled by the Get* methods below or set by the callers before DBAdapter.Save* and Update* write
 * them.
 */
public class Payment {
    /** The payment being worked on, and its status ("N", "P", "C", "F") and sync flag (1 = synced). */
    public static String PaymentNo = "";
    public static String PaymentStatus = "";
    public static Short SyncStatus = 0;
    /** "CA_Cash", "CQ_Cheque", "TR_Transfer" or "DR_Draff": the line ActivityPaymentAdd enters. */
    public static String PaymentType = "";
    /** The single invoice of the payment, and the invoice list: "INV01" or "'A','B'". */
    public static String InvNumber = "";
    public static String strInvNumber = "";
    public static short InvNo_Count = 0;
    public static short Deduction_Count = 0;
    /** True when the payment belongs to the order being confirmed and printed. */
    public static Boolean IsPrintOrder = false;
    public static Double RemainingAmt = 0.0;
    public static Double TotalInvoice = 0.0;
    public static Double TotalSubTotal = 0.0;

    public static class PAYMENT_HEADER {
        public static Boolean IsRecord = false;
        public static String PaymentNo;
        public static String PaymentDate;
        public static String SalesNo;
        public static String CustNo;
        public static Double TotalCash = 0.0;
        public static Double TotalCheq = 0.0;
        public static Double TotalDraff = 0.0;
        /** Kept in memory only: PaymentHeader has no TotalCredit column. */
        public static Double TotalCredit = 0.0;
        public static Double TotalTransfer = 0.0;
        public static Double TotalCoupon = 0.0;
        public static Double TotalDiscNote = 0.0;
        public static Double TotalOther = 0.0;
        public static Double TotalDisc = 0.0;
        public static String PaymentStatus = "";
        public static String PaymentCode;
        public static String CompanyID;
        public static String BranchCode;
        public static String Latitude;
        public static String Longitude;
        public static Short SyncStatus = 0;
    }

    public static class PAYMENT_DETAIL {
        public static Boolean IsRecord = false;
        public static String PaymentNo;
        public static String InvNo;
        public static String PaymentType;
        public static String CheqNo;
        public static String CheqDate;
        public static String BankCode;
        public static Double PaymentAmt = 0.0;
        public static String PayInBank;
    }

    public static class OutStanding {
        public static Boolean IsRecord = false;
        public static String CustNo;
        public static String InvNumber;
        public static String InvDate;
        public static Double Balance = 0.0;
        public static Double PayTotal = 0.0;
        public static Short Completely = 0;
        public static Double TransferAmt = 0.0;
        public static String CompanyID;
        public static String BranchCode;
    }

    // Never null, so a missing key matches no row instead of throwing
    private static String Key(String value) {
        return value == null ? "" : value;
    }

    // First column of the first row as a double, 0 when there is none
    private static Double QueryDouble(String sql, String[] args) {
        Double result = 0.0;
        Cursor c = DBAdapter.getDatabase().rawQuery(sql, args);
        try {
            if (c.moveToFirst() && !c.isNull(0)) {
                result = c.getDouble(0);
            }
        } finally {
            c.close();
        }
        return result;
    }

    // First column of the first row as an int (a COUNT), 0 when there is none
    private static int QueryInt(String sql, String[] args) {
        int result = 0;
        Cursor c = DBAdapter.getDatabase().rawQuery(sql, args);
        try {
            if (c.moveToFirst() && !c.isNull(0)) {
                result = c.getInt(0);
            }
        } finally {
            c.close();
        }
        return result;
    }

    // Customer.CustNo followed by the invoices of the list, for "CustNo=? AND InvNumber IN (...)"
    private static String[] CustInvArgs(String[] inv) {
        String[] args = new String[inv.length + 1];
        args[0] = Key(Customer.CustNo);
        System.arraycopy(inv, 0, args, 1, inv.length);
        return args;
    }

    /**
     * Fills PAYMENT_HEADER from the stored row. A miss sets IsRecord false and leaves the other
     * fields as they were. Payment.PaymentStatus and SyncStatus are not touched.
     */
    public static void GetPaymentHeader(Context context, String iPaymentNo) {
        Cursor c = null;
        try {
            PAYMENT_HEADER.IsRecord = false;
            c = DBAdapter.getDatabase().rawQuery("SELECT * FROM PaymentHeader WHERE PaymentNo=?", new String[]{Key(iPaymentNo)});
            if (c.moveToFirst()) {
                PAYMENT_HEADER.IsRecord = true;
                PAYMENT_HEADER.PaymentNo = c.getString(c.getColumnIndex("PaymentNo"));
                PAYMENT_HEADER.PaymentDate = c.getString(c.getColumnIndex("PaymentDate"));
                PAYMENT_HEADER.SalesNo = c.getString(c.getColumnIndex("SalesNo"));
                PAYMENT_HEADER.CustNo = c.getString(c.getColumnIndex("CustNo"));
                PAYMENT_HEADER.TotalCash = c.getDouble(c.getColumnIndex("TotalCash"));
                PAYMENT_HEADER.TotalCheq = c.getDouble(c.getColumnIndex("TotalCheq"));
                PAYMENT_HEADER.TotalDraff = c.getDouble(c.getColumnIndex("TotalDraff"));
                PAYMENT_HEADER.TotalCredit = 0.0;
                PAYMENT_HEADER.TotalTransfer = c.getDouble(c.getColumnIndex("TotalTransfer"));
                PAYMENT_HEADER.TotalCoupon = c.getDouble(c.getColumnIndex("TotalCoupon"));
                PAYMENT_HEADER.TotalDiscNote = c.getDouble(c.getColumnIndex("TotalDiscNote"));
                PAYMENT_HEADER.TotalOther = c.getDouble(c.getColumnIndex("TotalOther"));
                PAYMENT_HEADER.TotalDisc = c.getDouble(c.getColumnIndex("TotalDisc"));
                PAYMENT_HEADER.PaymentStatus = Key(c.getString(c.getColumnIndex("PaymentStatus")));
                PAYMENT_HEADER.PaymentCode = c.getString(c.getColumnIndex("PaymentCode"));
                PAYMENT_HEADER.CompanyID = c.getString(c.getColumnIndex("CompanyID"));
                PAYMENT_HEADER.BranchCode = c.getString(c.getColumnIndex("BranchCode"));
                PAYMENT_HEADER.Latitude = c.getString(c.getColumnIndex("Latitude"));
                PAYMENT_HEADER.Longitude = c.getString(c.getColumnIndex("Longitude"));
                PAYMENT_HEADER.SyncStatus = c.getShort(c.getColumnIndex("SyncStatus"));
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "Payment.GetPaymentHeader : " + e.toString());
            Log.e("ERROR", "Payment.GetPaymentHeader : " + e.toString());
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
    }

    // Copies the current row into PAYMENT_DETAIL
    private static void ReadPaymentDetail(Cursor c) {
        PAYMENT_DETAIL.IsRecord = true;
        PAYMENT_DETAIL.PaymentNo = c.getString(c.getColumnIndex("PaymentNo"));
        PAYMENT_DETAIL.InvNo = c.getString(c.getColumnIndex("InvNo"));
        PAYMENT_DETAIL.PaymentType = c.getString(c.getColumnIndex("PaymentType"));
        PAYMENT_DETAIL.CheqNo = c.getString(c.getColumnIndex("CheqNo"));
        PAYMENT_DETAIL.CheqDate = c.getString(c.getColumnIndex("CheqDate"));
        PAYMENT_DETAIL.BankCode = c.getString(c.getColumnIndex("BankCode"));
        PAYMENT_DETAIL.PaymentAmt = c.getDouble(c.getColumnIndex("PaymentAmt"));
        PAYMENT_DETAIL.PayInBank = c.getString(c.getColumnIndex("PayInBank"));
    }

    /**
     * Fills PAYMENT_DETAIL with the row of this payment, invoice and type. On a miss IsRecord is
     * false and the holder is reset to the three keys with empty cheque fields and amount 0, so a
     * caller can set the amount and save it as a new row.
     */
    public static void GetPaymentDetail(Context context, String iPaymentNo, String iInvNo, String iPaymentType) {
        Cursor c = null;
        try {
            PAYMENT_DETAIL.IsRecord = false;
            PAYMENT_DETAIL.PaymentNo = iPaymentNo;
            PAYMENT_DETAIL.InvNo = iInvNo;
            PAYMENT_DETAIL.PaymentType = iPaymentType;
            PAYMENT_DETAIL.CheqNo = "";
            PAYMENT_DETAIL.CheqDate = "";
            PAYMENT_DETAIL.BankCode = "";
            PAYMENT_DETAIL.PaymentAmt = 0.0;
            PAYMENT_DETAIL.PayInBank = "";
            c = DBAdapter.getDatabase().rawQuery("SELECT * FROM PaymentDetail WHERE PaymentNo=? AND InvNo=? AND PaymentType=?",
                    new String[]{Key(iPaymentNo), Key(iInvNo), Key(iPaymentType)});
            if (c.moveToFirst()) {
                ReadPaymentDetail(c);
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "Payment.GetPaymentDetail : " + e.toString());
            Log.e("ERROR", "Payment.GetPaymentDetail : " + e.toString());
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
    }

    /**
     * Fills PAYMENT_DETAIL with the first row of this type, whatever its invoice. A miss only sets
     * IsRecord false.
     */
    public static void GetPaymentDetailByPaymentType(Context context, String iPaymentNo, String iPaymentType) {
        Cursor c = null;
        try {
            PAYMENT_DETAIL.IsRecord = false;
            c = DBAdapter.getDatabase().rawQuery("SELECT * FROM PaymentDetail WHERE PaymentNo=? AND PaymentType=? ORDER BY InvNo",
                    new String[]{Key(iPaymentNo), Key(iPaymentType)});
            if (c.moveToFirst()) {
                ReadPaymentDetail(c);
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "Payment.GetPaymentDetailByPaymentType : " + e.toString());
            Log.e("ERROR", "Payment.GetPaymentDetailByPaymentType : " + e.toString());
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
    }

    /**
     * Fills OutStanding with the customer's row for the invoice. A miss sets IsRecord false and
     * leaves the other fields as they were.
     */
    public static void GetOutStanding(Context context, String iCustNo, String iInvNumber) {
        Cursor c = null;
        try {
            OutStanding.IsRecord = false;
            c = DBAdapter.getDatabase().rawQuery("SELECT * FROM Outstanding WHERE CustNo=? AND InvNumber=?",
                    new String[]{Key(iCustNo), Key(iInvNumber)});
            if (c.moveToFirst()) {
                OutStanding.IsRecord = true;
                OutStanding.CustNo = c.getString(c.getColumnIndex("CustNo"));
                OutStanding.InvNumber = c.getString(c.getColumnIndex("InvNumber"));
                OutStanding.InvDate = c.getString(c.getColumnIndex("InvDate"));
                OutStanding.Balance = c.getDouble(c.getColumnIndex("Balance"));
                OutStanding.PayTotal = c.getDouble(c.getColumnIndex("PayTotal"));
                OutStanding.Completely = c.getShort(c.getColumnIndex("Completely"));
                OutStanding.TransferAmt = c.getDouble(c.getColumnIndex("TransferAmt"));
                OutStanding.CompanyID = c.getString(c.getColumnIndex("CompanyID"));
                OutStanding.BranchCode = c.getString(c.getColumnIndex("BranchCode"));
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "Payment.GetOutStanding : " + e.toString());
            Log.e("ERROR", "Payment.GetOutStanding : " + e.toString());
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
    }

    /** Whether the customer has an Outstanding row for the invoice. */
    public static Boolean HasOutStanding(Context context, String iCustNo, String iInvNumber) {
        try {
            return QueryInt("SELECT COUNT(*) FROM Outstanding WHERE CustNo=? AND InvNumber=?",
                    new String[]{Key(iCustNo), Key(iInvNumber)}) > 0;
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "Payment.HasOutStanding : " + e.toString());
            Log.e("ERROR", "Payment.HasOutStanding : " + e.toString());
            e.printStackTrace();
            return false;
        }
    }

    /** The number of detail rows of the payment. */
    public static short CheckPaymentDetail(Context context, String iPaymentNo) {
        return (short) Count_PaymentDetail(context, iPaymentNo);
    }

    /** The number of detail rows of the payment. */
    public static int Count_PaymentDetail(Context context, String iPaymentNo) {
        try {
            return QueryInt("SELECT COUNT(*) FROM PaymentDetail WHERE PaymentNo=?", new String[]{Key(iPaymentNo)});
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "Payment.Count_PaymentDetail : " + e.toString());
            Log.e("ERROR", "Payment.Count_PaymentDetail : " + e.toString());
            e.printStackTrace();
            return 0;
        }
    }

    /** The number of deduction rows (credit and debit notes, coupons, others) of the payment. */
    public static short Get_CountDeduction(Context context, String iPaymentNo) {
        try {
            return (short) QueryInt("SELECT COUNT(*) FROM PaymentDetail WHERE PaymentNo=? AND PaymentType IN ('CN','DN','CO','OT')",
                    new String[]{Key(iPaymentNo)});
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "Payment.Get_CountDeduction : " + e.toString());
            Log.e("ERROR", "Payment.Get_CountDeduction : " + e.toString());
            e.printStackTrace();
            return 0;
        }
    }

    /** The number of rows of one payment type. */
    public static int Get_CountPayment(Context context, String iPaymentNo, String iPaymentType) {
        try {
            return QueryInt("SELECT COUNT(*) FROM PaymentDetail WHERE PaymentNo=? AND PaymentType=?",
                    new String[]{Key(iPaymentNo), Key(iPaymentType)});
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "Payment.Get_CountPayment : " + e.toString());
            Log.e("ERROR", "Payment.Get_CountPayment : " + e.toString());
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The number of Customer.CustNo's Outstanding rows in the invoice list. The list is a bare
     * number or a quoted, comma separated list.
     */
    public static short Get_CountInvoice(Context context, String iInvList) {
        try {
            String[] inv = DBAdapter.splitInvList(iInvList);
            return (short) QueryInt("SELECT COUNT(*) FROM Outstanding WHERE CustNo=? AND InvNumber IN ("
                    + DBAdapter.placeholders(inv.length) + ")", CustInvArgs(inv));
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "Payment.Get_CountInvoice : " + e.toString());
            Log.e("ERROR", "Payment.Get_CountInvoice : " + e.toString());
            e.printStackTrace();
            return 0;
        }
    }

    /** The amount still open (Balance - PayTotal) over Customer.CustNo's invoices in the list. */
    public static Double GetTotalOutStanding(Context context, String iInvList) {
        try {
            String[] inv = DBAdapter.splitInvList(iInvList);
            return QueryDouble("SELECT SUM(IFNULL(Balance,0) - IFNULL(PayTotal,0)) FROM Outstanding WHERE CustNo=? AND InvNumber IN ("
                    + DBAdapter.placeholders(inv.length) + ")", CustInvArgs(inv));
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "Payment.GetTotalOutStanding : " + e.toString());
            Log.e("ERROR", "Payment.GetTotalOutStanding : " + e.toString());
            e.printStackTrace();
            return 0.0;
        }
    }

    /** The invoice amounts (Balance) over Customer.CustNo's invoices in the list. */
    public static Double GetTotalInvoice(Context context, String iInvList) {
        try {
            String[] inv = DBAdapter.splitInvList(iInvList);
            return QueryDouble("SELECT SUM(IFNULL(Balance,0)) FROM Outstanding WHERE CustNo=? AND InvNumber IN ("
                    + DBAdapter.placeholders(inv.length) + ")", CustInvArgs(inv));
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "Payment.GetTotalInvoice : " + e.toString());
            Log.e("ERROR", "Payment.GetTotalInvoice : " + e.toString());
            e.printStackTrace();
            return 0.0;
        }
    }

    /** The amount of one invoice: its Outstanding Balance, or the order's NetTotal when it has none. */
    public static Double GetTotalAmountByInvNo(Context context, String iInvNo) {
        try {
            if (QueryInt("SELECT COUNT(*) FROM Outstanding WHERE InvNumber=?", new String[]{Key(iInvNo)}) > 0) {
                return QueryDouble("SELECT SUM(IFNULL(Balance,0)) FROM Outstanding WHERE InvNumber=?", new String[]{Key(iInvNo)});
            }
            return QueryDouble("SELECT NetTotal FROM OrderHeader WHERE OrderNo=?", new String[]{Key(iInvNo)});
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "Payment.GetTotalAmountByInvNo : " + e.toString());
            Log.e("ERROR", "Payment.GetTotalAmountByInvNo : " + e.toString());
            e.printStackTrace();
            return 0.0;
        }
    }

    /** The Outstanding balance of the invoice. */
    public static Double GetBalance(Context context, String iInvNo) {
        try {
            return QueryDouble("SELECT SUM(IFNULL(Balance,0)) FROM Outstanding WHERE InvNumber=?", new String[]{Key(iInvNo)});
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "Payment.GetBalance : " + e.toString());
            Log.e("ERROR", "Payment.GetBalance : " + e.toString());
            e.printStackTrace();
            return 0.0;
        }
    }

    /** The highest payment number stored for the sale (Sales.SalesNo); null when there is none. */
    public static String GetPaymentNo(Context context) {
        Cursor c = null;
        String result = null;
        try {
            c = DBAdapter.getDatabase().rawQuery("SELECT MAX(PaymentNo) FROM PaymentHeader WHERE SalesNo=?", new String[]{Key(Sales.SalesNo)});
            if (c.moveToFirst()) {
                result = c.getString(0);
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "Payment.GetPaymentNo : " + e.toString());
            Log.e("ERROR", "Payment.GetPaymentNo : " + e.toString());
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
        return result;
    }

    /** The (latest) payment whose detail names the invoice, "" when there is none. */
    public static String GetPaymentNoByInvNo(Context context, String iInvNo) {
        Cursor c = null;
        String result = "";
        try {
            c = DBAdapter.getDatabase().rawQuery("SELECT MAX(PaymentNo) FROM PaymentDetail WHERE InvNo=?", new String[]{Key(iInvNo)});
            if (c.moveToFirst() && !c.isNull(0)) {
                result = c.getString(0);
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "Payment.GetPaymentNoByInvNo : " + e.toString());
            Log.e("ERROR", "Payment.GetPaymentNoByInvNo : " + e.toString());
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
        return result;
    }

    /** The total of the payment: every header total except the rounding discount (TotalDisc). */
    public static Double Get_PaymentTotal(Context context, String iPaymentNo) {
        try {
            return QueryDouble("SELECT IFNULL(TotalCash,0) + IFNULL(TotalCheq,0) + IFNULL(TotalDraff,0) + IFNULL(TotalTransfer,0)"
                    + " + IFNULL(TotalCoupon,0) + IFNULL(TotalDiscNote,0) + IFNULL(TotalOther,0)"
                    + " FROM PaymentHeader WHERE PaymentNo=?", new String[]{Key(iPaymentNo)});
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "Payment.Get_PaymentTotal : " + e.toString());
            Log.e("ERROR", "Payment.Get_PaymentTotal : " + e.toString());
            e.printStackTrace();
            return 0.0;
        }
    }

    /** The credit and debit note part of the payment (TotalDiscNote). */
    public static Double GetTotalDiscNote(Context context, String iPaymentNo) {
        try {
            return QueryDouble("SELECT TotalDiscNote FROM PaymentHeader WHERE PaymentNo=?", new String[]{Key(iPaymentNo)});
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "Payment.GetTotalDiscNote : " + e.toString());
            Log.e("ERROR", "Payment.GetTotalDiscNote : " + e.toString());
            e.printStackTrace();
            return 0.0;
        }
    }

    /** PaymentNo, PaymentType and PaymentAmt of every detail row that names the invoice. */
    public static Cursor Select_PaymentByInv(Context context, String iInvNo) {
        return DBAdapter.SelectPaymentByInv(iInvNo);
    }

    public static Boolean Delete_Detail(Context context, String iPaymentNo) {
        return DBAdapter.DeletePaymentDetail(iPaymentNo);
    }

    public static Boolean Delete_Header(Context context, String iPaymentNo) {
        return DBAdapter.DeletePaymentHeader(iPaymentNo);
    }

    /** Deletes the Outstanding rows of the invoice (or return) number. */
    public static Boolean Delete_Outstanding(Context context, String iInvNo) {
        return DBAdapter.DeleteOutStanding(iInvNo);
    }

    // PaymentStatus of the sale's current payment (Sales.PaymentNo), "" when it has no header
    private static String CurrentPaymentStatus(Context context) {
        Sales.GetSales(context, Sales.SalesNo);
        Cursor c = DBAdapter.getDatabase().rawQuery("SELECT PaymentStatus FROM PaymentHeader WHERE PaymentNo=?",
                new String[]{Key(Sales.PaymentNo)});
        try {
            return c.moveToFirst() ? Key(c.getString(0)) : "";
        } finally {
            c.close();
        }
    }

    /**
     * Clears away the sale's current payment while it is still "N" (left unfinished): it is
     * deleted and the sale's payment number rolled back, or, when its single invoice is an order
     * already printed, it becomes "P" (PaymentLogic.DeletePayment_N). Any other payment is left.
     */
    public static Boolean PaymentN(Context context) {
        try {
            String status = CurrentPaymentStatus(context);
            if (status.toUpperCase().equals("N")) {
                return PaymentLogic.DeletePayment_N(context, Sales.PaymentNo, status);
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "Payment.PaymentN : " + e.toString());
            Log.e("ERROR", "Payment.PaymentN : " + e.toString());
            e.printStackTrace();
        }
        return false;
    }

    /** As PaymentN, but an unfinished payment is always deleted (PaymentLogic.DeletePayment_N_NoStatus). */
    public static Boolean PaymentN_NoStatus(Context context) {
        try {
            String status = CurrentPaymentStatus(context);
            if (status.toUpperCase().equals("N")) {
                return PaymentLogic.DeletePayment_N_NoStatus(context, Sales.PaymentNo, status);
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "Payment.PaymentN_NoStatus : " + e.toString());
            Log.e("ERROR", "Payment.PaymentN_NoStatus : " + e.toString());
            e.printStackTrace();
        }
        return false;
    }
}
