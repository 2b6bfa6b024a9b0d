/*
 * Holds app-wide state in public static fields that screens share. These cover current document
 * numbers, collection invoice selections (each held as a plain list and a view list), category and
 * class codes, a printer address, byte buffers for printed sections, and issue type details.
 * Nothing here assigns them, so each reference starts as null and IssueTypeSeq starts as 0 until
 * other code sets it. Readers must therefore handle the unset case, and the values last only as
 * long as the process.
 */
package com.prirario.smartvan;

import java.util.ArrayList;
import java.util.Vector;

public class MainParameter {

  public static	  String ParamSystemForm;
  
  public static String ParamSystemCustomerNo;
  
  public static String ParamSystemPaymentNo;
  public static String ParamSystemPaymentNoView;
  public static String ParamSystemSaleNo;
  
  public static String ParamCallCardCountNo;
  public static String ParamCallCardCountItemNo;
  public static String ParamCallCardCountUnitNo;

  public static String ParamSpecialSurveyNo;
  
  /**
   * Vector synchronizes its own methods, but the static field that holds it can still be
   * reassigned by any class.
   */
  public static Vector<String> ParamSystemCollectionInvoiceNoDeductVector;
  public static Vector<String> ParamSystemCollectionInvoiceNoDeductVectorView;
  /**
   * These are raw ArrayList types, so the compiler does not check element types, and readers must
   * cast what they take out.
   */
  public static ArrayList ParamSystemCollectionInvoiceNoArrayView;
  
  public static ArrayList ParamSystemCollectionInvoiceNoArray;
  public static Vector<String> ParamSystemCollectionInvoiceNoVectorView;
  public static Vector<String> ParamSystemCollectionInvoiceNoVector;
  
  public static String ParamSystemCollectionInvoiceNo;
  public static String ParamSystemCollectionRemain;
  public static String sCategoryCode;
  public static String sClassCode;
  
  public static byte [] ParamSystemCollectionInvoicePrintBDData;
  public static byte [] ParamSystemCollectionInvoicePrintBDDataCopy;
  public static byte [] ParamSystemCollectionInvoicePrintHDData;
  public static byte [] ParamSystemCollectionInvoicePrintFDData;
  public static byte [] ParamSystemCollectionInvoicePrintFDDataCopy;
  public static byte [] ParamSystemCollectionInvoicePrintHDDataCopy;

  public static byte [] ParamSystemCollectionInvoicePrintBDData2;
  public static byte [] ParamSystemCollectionInvoicePrintHDData2;
  public static byte [] ParamSystemCollectionInvoicePrintFDData2;

  public static String ParamSystemPrinterAddress;
  public static byte [] ParamSystemPrintReportHDData;
  public static byte [] ParamSystemPrintReportBDData;
  public static byte [] ParamSystemPrintReportFDData;

  public static int IssueTypeSeq;
  public static String IssueTypeNumber;
  public static String IssueTypeDate;
  public static String IssueTypeCusNumber;
	  			
}
