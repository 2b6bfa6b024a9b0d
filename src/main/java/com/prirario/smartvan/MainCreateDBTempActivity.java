/*
 * Creates an SQLite database file at a fixed path on external storage and defines the tables that
 * hold sales, van stock, promotion, survey and sync data. openDataBase calls checkDataBase, which
 * tries to open the file read-write. When that open fails, createDataBase makes the directory,
 * creates the file and runs onCreate, whose inline CREATE TABLE statements build the schema;
 * openDataBase then returns a fresh handle that the caller owns. The Class and Category helpers
 * and the static GetColumns work on whatever open handle the caller passes in. myDataBase holds
 * the handle made during creation, and the static myContext serves asset reads in copyDataBase.
 */
package com.prirario.smartvan;
import android.database.sqlite.SQLiteOpenHelper;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Helper for the temporary database: the database file name, the storage path,
// and the SQL statements that create its tables.
public class MainCreateDBTempActivity extends SQLiteOpenHelper {
	
/**
 * The constructor passes this same file name to the superclass, and the path literals below end
 * with it. The methods spell the name out again instead of reading this field, so renaming the
 * file means changing every literal copy, including the asset name opened in copyDataBase.
 */
private static final String DB_NAME = "smartvandb_temp_android.db";
/**
 * This is the directory part of the literal dbPath strings in createDataBase, checkDataBase,
 * copyDataBase and openDataBase. Those methods do not build their path from this field, so a move
 * has to change this field and each of those strings. Because of the trailing slash, DB_PATH +
 * DB_NAME equals the full literal path.
 */
private static final String DB_PATH = "/mnt/sdcard/databases_sd/";

// *** TimeStampLastSync create table ***//
private static final String DB_STRUCTURE_CREATE_TEXT_118 = 
"CREATE TABLE " + "TimeStampLastSync" + "(" +
"last_modified datetime" + ");";

// *** Class create table ***//
private static final String DB_STRUCTURE_CREATE_TEXT_0 = 
"CREATE TABLE " + "Class" + "( " +
"ClassCode varchar(10) PRIMARY KEY" + ", " +
"ClassName varchar(50) NULL" + ", " +
"Target numeric(13, 2) NULL DEFAULT ((0))" + ", " +
"last_modified datetime" + ") ;";

// *** Company create table ***//
private static final String DB_STRUCTURE_CREATE_TEXT_1 = 
"CREATE TABLE " + "Company" + "( " +
"CompanyID varchar(10) PRIMARY KEY" + ", " +
"CompanyName varchar(80) NULL" + ", " +
"Addr1 varchar(120) NULL" + ", " +
"Addr2 varchar(120) NULL" + ", " +
"Tel varchar(20) NULL" + ", " +
"Fax varchar(20) NULL" + ", " +
"Website varchar(30) NULL" + ", " +
"TaxID varchar(10) NULL" + ", " + 
"BranchCode varchar(10) NULL" + ", " +
"BranchName varchar(80) NULL" + ", " +
"last_modified datetime" + ") ;";

// *** CustomerPromotion create table ***//
private static final String DB_STRUCTURE_CREATE_TEXT_10 =
"CREATE TABLE " + "CustomerPromotion" + "( " +
"CustNo varchar(15) PRIMARY KEY" + ", " +
"DiscSeq varchar(15) NULL" + ", " +
"PriceListNo varchar(10) NULL" + ", " +
"DiscPromByItem1 varchar(10) NULL" + ", " +
"DiscPromByItem2 varchar(10) NULL" + ", " +
"DiscPromByItem3 varchar(10) NULL" + ", " +
"DiscPromByGroup1 varchar(10) NULL" + ", " +
"DiscPromByGroup2 varchar(10) NULL" + ", " +
"DiscPromByGroup3 varchar(10) NULL" + ", " +
"FreeItemPromByItem1 varchar(10) NULL" + ", " +
"FreeItemPromByItem2 varchar(10) NULL" + ", " +
"FreeItemPromByItem3 varchar(10) NULL" + ", " +
"FreeItemPromByGroup1 varchar(10) NULL" + ", " +
"FreeItemPromByGroup2 varchar(10) NULL" + ", " +
"FreeItemPromByGroup3 varchar(10) NULL" + ", " +
"DirectShipPromByItem1 varchar(10) NULL" + ", " +
"DirectShipPromByItem2 varchar(10) NULL" + ", " +
"DirectShipPromByItem3 varchar(10) NULL" + ", " +
"DirectShipPromByGroup1 varchar(10) NULL" + ", " +
"DirectShipPromByGroup2 varchar(10) NULL" + ", " +
"DirectShipPromByGroup3 varchar(10) NULL" + ", " +
"last_modified datetime" + ") ;";

// *** SurveyTransac create table ***//
private static final String DB_STRUCTURE_CREATE_TEXT_11 = 
"CREATE TABLE" + " " + "SurveyTransac" + "( " +
"SalesNo varchar(10)" + ", " +
"SurveyDate varchar(10)" + ", " +
"CustNo varchar(15)" + ", " +
"SetNo varchar(5)" + ", " +
"QuesNo smallint" + ", " +
"AnswerDesc varchar(100) NULL" + ", " +
"AnswerYesNo bit NULL DEFAULT ((0))" + ", " + 
"AnswerChoice1 bit NULL DEFAULT ((0))" + ", " +
"AnswerChoice2 bit NULL DEFAULT ((0))" + ", " +
"AnswerChoice3 bit NULL DEFAULT ((0))" + ", " +
"AnswerChoice4 bit NULL DEFAULT ((0))" + ", " +
"AnswerChoice5 bit NULL DEFAULT ((0))" + ", " + 
"AnswerChoice6 bit NULL DEFAULT ((0))" + ", " +
"AnswerChoice7 bit NULL DEFAULT ((0))" + ", " +
"AnswerChoice8 bit NULL DEFAULT ((0))" + ", " +
"AnswerChoice9 bit NULL DEFAULT ((0))" + ", " + 
"AnswerChoice10 bit NULL DEFAULT ((0))" + ", " +
"SurveyStatus varchar(1) NULL" + ", " +
"CompanyID varchar(10) NULL" + ", " +
"BranchCode varchar(10) NULL" + ", " +  
"last_modified datetime" + ", " + 
"PRIMARY KEY(SalesNo, SurveyDate, CustNo, SetNo, QuesNo)" + ")" + " ;";

// *** MonthlyStkBal create table ***//
private static final String DB_STRUCTURE_CREATE_TEXT_12 = 
"CREATE TABLE" + " " + "MonthlyStkBal" + "( " +
"VanNo varchar(10)" + " " + ", "+
"ItemCode varchar(20)" + " "  + ", " +
"Period varchar(10)" + ", " +
"PackSize smallint NULL" + ", " +
"Cost numeric(13, 2) NULL" + ", " +
"BFQty int NULL" + ", " +
"BFVal numeric(13, 2) NULL" + ", " +
"ReceivedQty int NULL" + ", " +
"ReceivedVal numeric(13, 2) NULL" + ", " +
"IssuedQty int NULL" + ", " +
"IssuedVal numeric(13, 2) NULL" + ", " +
"BalanceQty int NULL" + ", " +
"BalanceVal numeric(13, 2) NULL" + ", " +
"last_modified datetime" + ", " +
 "PRIMARY KEY(VanNo, ItemCode, Period)" + ")" + " ;"; 

// *** CashDisc create table ***// 
private static final String DB_STRUCTURE_CREATE_TEXT_112 = 
"CREATE TABLE" + " " + "CashDisc"+ "( " +
"CreditTerm smallint PRIMARY KEY" + ", " +
"Discount numeric(8, 2) NULL" + ", " +
"last_modified datetime" + ")" + " ;";

// *** UnitOfItem create table ***// 
private static final String DB_STRUCTURE_CREATE_TEXT_113 = 
"CREATE TABLE" + " " + "UnitOfItem" + "( " + 
"ItemCode varchar(20)" + ", " +
"UnitCode varchar(10)" + ", " +
"UnitFactor numeric(8, 2) NULL DEFAULT ((1))" + ", " +
"UnitPrice numeric(13, 2) NULL DEFAULT ((0))" + ", " +
"UnitCost numeric(13, 2) NULL DEFAULT ((0))" + ", " +
"UnitStatus varchar(1) NULL DEFAULT ('1')" + ", " +
"last_modified datetime" + ", " +
"PRIMARY KEY(ItemCode, UnitCode)" + ")" + " ;";

// *** DailyStock create table ***// 
private static final String DB_STRUCTURE_CREATE_TEXT_114 = 
"CREATE TABLE" + " " + "DailyStock" + "( " + 
"StockDate varchar(10)" + ", " + 
"VanNo varchar(10)" + ", " + 
"ItemCode varchar(20)" + ", " + 
"BFQty int NULL" + ", " + 
"InQty int NULL" + ", " + 
"OutQty int NULL" + ", " + 
"BalQty int NULL" + ", " + 
"last_modified datetime" + " " + "," + "PRIMARY KEY(StockDate, VanNo, ItemCode)" +")" + " ;";

// *** TimeStampSync create table ***// 
private static final String DB_STRUCTURE_CREATE_TEXT_117 = 
"CREATE TABLE" + " " + "TimeStampSync" + "( " +
"TimeStampSyncname varchar(15)" + " " + "PRIMARY KEY" + "," + 
"last_modified datetime" + ")" + ";";

//*** MixItem create table ***//
private static final String DB_STRUCTURE_CREATE_TEXT_107 = 
"CREATE TABLE" + " " + "MixItem" + "( " +  
"MixCode varchar(20)" + ", "+
"ItemCode varchar(20)" + ", " +
"Qty int NULL DEFAULT ((0))" + ", " +
"last_modified datetime" + "," +
 "PRIMARY KEY(MixCode, ItemCode)" + ")" + " ;"; 
 
//*** OrderHistory create table ***//
private static final String DB_STRUCTURE_CREATE_TEXT_106 = 
"CREATE TABLE" + " " + "OrderHistory" + "( " + 
"SalesNo varchar(10)" + ", " +   
"CustNo varchar(15)" + ", " +
"InvDate varchar(10)" + ", " + 
"ItemCode varchar(20)" + ", " + 
"PackSize smallint NULL" + ", " +
"InvQty int NULL" + ", " +
"BeginStkQty int NULL" + ", " +
"InvNetAmount numeric(13, 2) NULL DEFAULT ((0))" + ", " +
"last_modified datetime" + "," +
"PRIMARY KEY(SalesNo, CustNo, InvDate, ItemCode)" + ")" + " ;";
 
// *** Mix create table *** //
private static final String DB_STRUCTURE_CREATE_TEXT_105 =
"CREATE TABLE" + " " + "Mix" + "( " + 
"MixCode varchar(20) PRIMARY KEY" + ", " + 
"MixDesc varchar(160) NULL" + ", " + 
"last_modified datetime" + ")" + " ;";

// *** RewardHeader create table *** //
private static final String DB_STRUCTURE_CREATE_TEXT_104 =
"CREATE TABLE" + " " + "RewardHeader" + "( " + 
"RewardNo varchar(10) PRIMARY KEY" + ", " + 
"RewardName varchar(40) NULL" + ", " +  
"Alway bit NULL DEFAULT ((0))" + ", " + 
"StartDate varchar(10) NULL" + ", " +
"EndDate varchar(10) NULL" + ", " +
"Approved bit NULL DEFAULT ((0))" + ", " +
"CreatedDate varchar(10) NULL" +  ", " + 
"Note varchar(100) NULL" + ", " + 
"last_modified datetime" + ")" + " ;";

// ******** SalesOrderHistory create table ******* //
private static final String DB_STRUCTURE_CREATE_TEXT_103 =
"CREATE TABLE" + " " + "SalesOrderHistory" + "( " + 
"SalesNo varchar(10)" + ", " +
"YearMonth varchar(10)" + ", " +  
"TargetType varchar(2)" + ", " + 
"TargetCode varchar(20)" + ", " +
"TargetQty int NULL" + ", " +
"ActualQty int NULL" + ", " +
"TargetAmt numeric(13, 2) NULL" + ", " +
"ActualAmt numeric(13, 2) NULL" + ", " +
"Progressive numeric(13, 2) NULL" + ", " +
"ActualUnit varchar(10) NULL" + ", " +
"ActualUnitFactor numeric(8, 3) NULL" + ", " +
"last_modified datetime" + "," +
"PRIMARY KEY(SalesNo, YearMonth, TargetType, TargetCode)" + ")" + " ;";
 
// ******** RewardDetail create table ******* //
private static final String DB_STRUCTURE_CREATE_TEXT_101 =
"CREATE TABLE" + " " + "RewardDetail" + "( " +
"RewardNo varchar(10)"  + " " + ", "+  
"ItemCode varchar(20)" + " "  + ", " +
"Point numeric(8, 2) NULL" + ", " +
"Qty int NULL" + ", " +
"UnitCode varchar(10) NULL" + ", " + 
"UnitFactor numeric(8, 2) NULL" + ", " +  
"last_modified datetime" + "," + 
"PRIMARY KEY(RewardNo, ItemCode)" + ")" + " ;";

// ******** PromGroupItem create table ******* //
private static final String DB_STRUCTURE_CREATE_TEXT_100 =
"CREATE TABLE" + " " + "PromGroupItem" + "( " + 
"GroupCode varchar(10)" + ", " +
"ItemCode varchar(20)" + ", " +
"MinimumOrder smallint NULL" + ", " +
"last_modified datetime" + "," +  
"PRIMARY KEY(GroupCode, ItemCode)" + ")" + " ;";
  
// ******** CustomerStock create table ******* //
private static final String DB_STRUCTURE_CREATE_TEXT_102 =
"CREATE TABLE" + " " + "CustomerStock" + "( " + 
"SalesNo varchar(10)" + ", " +  
"CustNo varchar(15)" + " " + ", "+ 
"StockDate varchar(10)" + ", " +
"ItemCode varchar(20)" + ", " +
"OnhandQty int NULL" + ", " +
"Export bit NULL DEFAULT ((0))" + ", " +
"CompanyID varchar(10) NULL" + ", " +
"BranchCode varchar(10) NULL" + ", " +
"last_modified datetime" + "," +
"PRIMARY KEY(SalesNo, CustNo, StockDate, ItemCode)" + ")" + " ;"; 

// ******** Sales create table ******* //
private static final String DB_STRUCTURE_CREATE_TEXT_108 =
"CREATE TABLE" + " " + "Sales" + "( " + 
"SalesNo varchar(10) PRIMARY KEY" + ", " + 
"SalesName varchar(50) NULL" + ", " + 
"Passwd varchar(6) NULL" + ", " + 
"CompanyID varchar(10) NULL" + ", " + 
"PaymentCode varchar(20) NULL" + ", " + 
"SupNo varchar(10) NULL" + ", " + 
"VanNo varchar(10) NULL" + ", " + 
"WhsCode varchar(10) NULL" + ", " + 
"OrderType varchar(2) NULL" + ", " + 
"OrderFormat varchar(15) NULL" + ", " + 
"OrderNo varchar(15) NULL" + ", " + 
"RefundFormat varchar(15) NULL" + ", " + 
"RefundNo varchar(15) NULL" + ", " + 
"ReqFormat varchar(15) NULL" + ", " + 
"ReqNo varchar(15) NULL" + ", " +
"CountFormat varchar(15) NULL" + ", " +
"CountNo varchar(15) NULL" + ", " +
"RewardFormat varchar(15) NULL" + ", " + 
"RewardNo varchar(15) NULL" + ", " + 
"PaymentFormat varchar(15) NULL" + ", " + 
"PaymentNo varchar(15) NULL" + ", " + 
"POrderFormat varchar(15) NULL" + ", " + 
"POrderNo varchar(15) NULL" + ", " + 
"BuyBottleFormat varchar(15) NULL" + ", " + 
"BuyBottleNo varchar(15) NULL" + ", " +
"CaseInsuranceFormat varchar(15) NULL" + ", " +
"CaseInsuranceNo varchar(15) NULL" + ", " +
"CaseRefundFormat varchar(15) NULL" + ", " +
"CaseRefundNo varchar(15) NULL" + ", " +
"TempInvFormat varchar(15) NULL" + ", " +
"TempInvNo varchar(15) NULL" + ", " +
"TransferFormat varchar(15) NULL" + ", " +
"TransferNo varchar(15) NULL" + ", " +
"ItemDisc bit NULL DEFAULT ((0))" + ", " +
"GroupDisc bit NULL DEFAULT ((0))" + ", " +
"CustDisc bit NULL DEFAULT ((0))" + ", " +
"ShopTypeDisc bit NULL DEFAULT ((0))" + ", " +
"UseGPS bit NULL DEFAULT ((0))" + ", " +
"BranchCode varchar(5) NULL" + ", " +
"PrefixCode varchar(10) NULL" + ", " +
"last_modified datetime" + ")" + " ;";

// ******** TransMoneyDetail create table ******* //
private static final String DB_STRUCTURE_CREATE_TEXT_116 = 
"CREATE TABLE" + " " + "TransMoneyDetail" + "( " + 
"DocNo varchar(15) NOT NULL, " +
"Seq smallint NOT NULL, " + 
"InvNo varchar(15) NULL" + ", " + 
"InvDate varchar(10) NULL" + ", " + 
"NetAmt numeric(13, 2) NULL" + ", " + 
"TransferAmt numeric(13, 2) NULL" + ", " + 
"last_modified datetime" + "," +  
"PRIMARY KEY(DocNo,Seq)" + ")" + " ;";

// ******** Activity create table ******* // 
private static final String DB_STRUCTURE_CREATE_TEXT_115 = 
"CREATE TABLE" + " " + "Activity" + "( " + 
"ActCode varchar(2) PRIMARY KEY" + ", " +
"ActDesc varchar(50) NULL" + ", " +
"last_modified datetime" + ")" + " ;";

// ******** Category create table ******* //
private static final String DB_STRUCTURE_CREATE_TEXT_110 =
"CREATE TABLE" + " " + "Category" + "( " +
"CategoryCode varchar(10) PRIMARY KEY"+ ", " + 
"CategoryName varchar(50) NULL" + ", " + 
"ClassCode varchar(10) NULL" + ", " + 
"Target numeric(13, 2) NULL DEFAULT ((0))" + ", " + 
"last_modified datetime" + ")" + " ;";

// ******** TAX create table ******* //
private static final String DB_STRUCTURE_CREATE_TEXT_111 =
"CREATE TABLE" + " " + "Tax" + "( " +
"TaxCode varchar(3)" + ", "+  
"TaxDesc varchar(120) NULL" + ", "+ 
"TaxRate numeric(8, 2)"  + ", " + 
"last_modified datetime" + "," +  
"PRIMARY KEY(TaxCode,TaxRate)" + ")" + " ;"; 

// ******** Amphur create table ******* //
private static final String DB_STRUCTURE_CREATE_TEXT_109 =
"CREATE TABLE" + " " + "Amphur" + "( " + 
"AmphurCode varchar(5)" + ", "+
"ProvCode varchar(5)" + ", " +
"AmphurDesc varchar(40) NULL" + ", " +
"last_modified datetime" + "," +
"PRIMARY KEY(AmphurCode, ProvCode)" + ")" + " ;"; 

// ******** IssueType create table ******* //
private static final String DB_STRUCTURE_CREATE_TEXT_119 =
"CREATE TABLE" + " " + "IssueType" + "( " + 
"IssueType varchar(2) PRIMARY KEY" + ", " +
"IssueTypeDesc varchar(30) NULL" + "," +
"last_modified datetime" + ")" + " ;";

// ******** IssueMaster create table ******* //
private static final String DB_STRUCTURE_CREATE_TEXT_120 =
"CREATE TABLE" + " " + "IssueMaster" + "( " + 
"IssueType varchar(2)" + ", "+
"IssueCode varchar(5) NULL" + "," +
"IssueDesc varchar(80) NULL" + "," +
"last_modified datetime" + "," +
"PRIMARY KEY(IssueType,IssueCode)" + ")" + " ;";

// ******** CustomerIssue create table ******* //
private static final String DB_STRUCTURE_CREATE_TEXT_121 =
"CREATE TABLE" + " " + "CustomerIssue" + "( " + 
"CustNo varchar(15)" + ", "+
"IssueDate varchar(10) NULL" + ", " +
"IssueTime varchar(5) NULL" + ", " +
"IssueType varchar(2) NULL" + ", " +
"IssueSeq smallint NULL" + ", " +
"IssueDesc varchar(120) NULL" + ", " +
"SolveStatus bit NULL DEFAULT ((0))" + ", " +
"last_modified datetime" + "," +
"PRIMARY KEY(CustNo,IssueDate,IssueType,IssueSeq)" + ")" + " ;";

// ******** CustStockHeader create table ******* //
private static final String DB_STRUCTURE_CREATE_TEXT_122 =
"CREATE TABLE" + " " + "CustStockHeader" + "( " + 
"CountNo varchar(30) PRIMARY KEY" + ", "+
"SalesNo varchar(10) NULL" + ","+
"CustNo varchar(15) NULL" + "," +
"CountDate varchar(10) NULL" + "," +
"CountTime varchar(5) NULL" + "," +
"CountStatus varchar(2) NULL" + "," +
"Export bit NULL DEFAULT ((0))" + "," +
"last_modified datetime" + ")" + " ;";

// ******** CustStockDetail create table ******* //
private static final String DB_STRUCTURE_CREATE_TEXT_123 =
"CREATE TABLE" + " " + "CustStockDetail" + "( " + 
"CountNo varchar(30)" + ", "+
"ItemCode varchar(10) NULL" + ", "+
"UnitCode varchar(10) NULL" + ", " +
"Qty smallint NULL" + ", " +
"RetailPrice numeric(13,2) NULL" + ", " +
"ExpireDate varchar(10) NULL" + ", " +
"NumFacing smallint NULL" + "," +
"LastFlag bit NULL DEFAULT ((0))" + "," +
"PromType varchar(3) NULL" + "," +
"PromNo varchar(10) NULL" + "," +
"PromCorrect bit NULL DEFAULT ((0))" + "," +
"last_modified datetime" + "," +
"PRIMARY KEY(CountNo,ItemCode,UnitCode)" + ")" + " ;";

// ******** SurveyTransHeader create table ******* //
private static final String DB_STRUCTURE_CREATE_TEXT_124 =
"CREATE TABLE" + " " + "SurveyTransHeader" + "( " + 
"SurveyNo varchar(30) PRIMARY KEY" + ", "+
"SalesNo varchar(10) NULL" + ","+
"CustNo varchar(15) NULL" + "," +
"SurveyDate varchar(10) NULL" + "," +
"SurveyTime varchar(5) NULL" + "," +
"SurveyStatus varchar(2) NULL" + "," +
"Export bit NULL DEFAULT ((0))" + "," +
"last_modified datetime" + ")" + " ;";

// ******** SurveyTransDetail create table ******* //
private static final String DB_STRUCTURE_CREATE_TEXT_125 =
"CREATE TABLE" + " " + "SurveyTransDetail" + "( " + 
"SurveyNo varchar(30)" + ", "+
"SetNo varchar(5) NULL" + ", "+
"QuesNo smallint NULL" + ", " +
"AnswerDesc varchar(100) NULL" + ", " +
"AnswerYesNo bit NULL DEFAULT ((0))" + ", " +
"AnswerChoice1 bit NULL DEFAULT ((0))" + ", " +
"AnswerChoice2 bit NULL DEFAULT ((0))" + "," +
"AnswerChoice3 bit NULL DEFAULT ((0))" + "," +
"AnswerChoice4 bit NULL DEFAULT ((0))" + "," +
"AnswerChoice5 bit NULL DEFAULT ((0))" + "," +
"AnswerChoice6 bit NULL DEFAULT ((0))" + "," +
"AnswerChoice7 bit NULL DEFAULT ((0))" + "," +
"AnswerChoice8 bit NULL DEFAULT ((0))" + "," +
"AnswerChoice9 bit NULL DEFAULT ((0))" + "," +
"AnswerChoice10 bit NULL DEFAULT ((0))" + ", " +
"last_modified datetime" + "," +
"PRIMARY KEY(SurveyNo,SetNo,QuesNo)" + ")" + " ;";

// ******** GroupPrice create table ******* //
private static final String DB_STRUCTURE_CREATE_TEXT_13 =
"CREATE TABLE" + " " + "GroupPrice" + "( " + 
"PriceListNo varchar(10) PRIMARY KEY" + ", " + 
"PriceListDesc varchar(50) NULL" + ", " + 
"Approved bit NULL DEFAULT ((0))" + ", " + 
"last_modified datetime" + ")" + " ;";

// ******** PaymentDetail create table ******* //
private static final String DB_STRUCTURE_CREATE_TEXT_14 = 
"CREATE TABLE" + " " + "PaymentDetail" + "( " +  
"PaymentNo varchar(15)" + " " + ", "+
"InvNo varchar(15)" + ", " +
"PaymentType varchar(2)" + ", " +
"CheqNo varchar(16)" + ", " +
"CheqDate varchar(10) NULL" + ", " +
"BankCode varchar(6) NULL" + ", " +
"PaymentAmt numeric(13, 2) NULL DEFAULT ((0))" + ", " +
"PayInBank varchar(6) NULL" + ", " +  
"last_modified datetime" + "," +
"PRIMARY KEY(PaymentNo, InvNo, PaymentType, CheqNo)" + ")" + " ;"; 

// *** Outstanding create table ***//
private static final String DB_STRUCTURE_CREATE_TEXT_15 = 
"CREATE TABLE" + " " + "Outstanding" + "( " +  
"CustNo varchar(20)" + " " + ", "+
"InvNumber varchar(15)" + ", " +
"InvDate varchar(10) NULL" + ", " +
"Balance numeric(13, 2) NULL DEFAULT ((0))" + ", " +
"PayTotal numeric(13, 2) NULL DEFAULT ((0))" + ", " +
"Completely bit NULL DEFAULT ((0))" + ", " +
"TransferAmt numeric(13, 2) NULL DEFAULT ((0))" + ", " +
"CompanyID varchar(10) NULL" + ", " +
"BranchCode varchar(10) NULL" + ", " +  
"last_modified datetime" + ", " +
"PRIMARY KEY(CustNo, InvNumber)" + ")" + " ;"; 

// *** GroupPriceList create table ***//
private static final String DB_STRUCTURE_CREATE_TEXT_16 = 
"CREATE TABLE" + " " + "GroupPriceList" + "( " +  
"PriceListNo varchar(10)" + " " + ", " +
"ItemCode varchar(20)" + ", " + 
"UnitCode varchar(10)" + " " + ", " +
"UnitFactor numeric(8, 2) NULL DEFAULT ((1))" + ", " +
"UnitPrice numeric(13, 2) NULL DEFAULT ((0))" + ", " + 
"last_modified datetime" + ", " +
"PRIMARY KEY(PriceListNo, ItemCode, UnitCode)" + ")" + " ;"; 

// *** SyncAndroidHeader create table ***//
private static final String DB_STRUCTURE_CREATE_TEXT_126 =
"CREATE TABLE" + " " + "SyncAndroidHeader" + "( " + 
"SyncSeq smallint PRIMARY KEY" + ", "+
"SyncType varchar(1) NULL" + ","+
"SyncTime datetime NULL" + "," +
"SyncLoadStatus bit NULL DEFAULT ((0))" + "," +
"SyncInstallStatus bit NULL DEFAULT ((0))" + "," +
"SyncNumCount smallint NULL" + "," +
"SyncNumFinish smallint NULL" + "," +
"SyncInstallFinish smallint NULL" + "," +
"last_modified datetime" + ")" + " ;";

// *** SyncAndroidDetail create table ***//
private static final String DB_STRUCTURE_CREATE_TEXT_127 = 
"CREATE TABLE" + " " + "SyncAndroidDetail" + "( " +  
"SyncSeq smallint" + ", " +	
"Synctbname varchar(100)" + ", " +
"Synctbdata text NULL" + "," + 
"SynctbLoadStatus bit NULL DEFAULT ((0))" + "," + 
"SynctbInstallStatus bit NULL DEFAULT ((0))" + "," +  
"last_modified datetime" + "," +	 
"PRIMARY KEY(SyncSeq,Synctbname)" + ")" + " ;"; 

// *** CustomerPhoto create table ***//
private static final String DB_STRUCTURE_CREATE_TEXT_128 = 
"CREATE TABLE" + " " + "CustomerPhoto" + "( " +  
"CustNo varchar(20)" + ","+
"SalesNo varchar(10)" + ","+
"Seq smallint" + ", "+
"PhotoName varchar(200) NULL" + ","+
"PhotoComment varchar(200) NULL" + ", "+
"PhotoImage blob NULL" + "," +
"PhotoExport bit NULL DEFAULT ((0))" + "," +
"last_modified datetime" + "," +
"PRIMARY KEY(CustNo,SalesNo,Seq)" + ")" + " ;"; 


    // Table creation statements
    private static final String DB_STRUCTURE_CREATE_TEXT_2 = "CREATE TABLE Unit( "+
            "UnitCode varchar(10) PRIMARY KEY, "+
            "UnitName varchar(50) NULL, " +
            "last_modified datetime" +
            ") ;";
    /**
     * This text does not create the table. onCreate runs its own inline CREATE TABLE for ARHeader,
     * so a column added to one must be added to the other by hand. The key is DocNo plus
     * TransacType, so ('D1','A') and ('D1','B') can both exist.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_3 = "CREATE TABLE ARHeader( "+
            "DocNo varchar(15) , "+
            "TransacType varchar(1) , "+
            "DocDate varchar(10) NULL, "+
            "DocTime varchar(5) NULL, "+
            "ShipDate varchar(10) NULL, "+
            "SalesNo varchar(10) NULL, "+
            "CustNo varchar(15) NULL, "+
            "RefNo varchar(15) NULL, "+
            "RefDate varchar(10) NULL, " +
            "VatType varchar(2) NULL, "+
            "TotalBeforeDisc numeric(13, 2) NULL, "+
            "CustDisc numeric(13, 2) NULL, "+
            "ShopTypeDisc numeric(13, 2) NULL, "+
            "TotalAfterDisc numeric(13, 2) NULL, "+
            "VatTotal numeric(13, 4) NULL, "+
            "NetTotal numeric(13, 2) NULL, "+
            "DocStatus varchar(1) NULL, "+
            "OrderType varchar(2) NULL, "+
            "CompanyID varchar(10) NULL, "+
            "BranchCode varchar(10) NULL, " +
            "last_modified datetime," +
            "PRIMARY KEY (DocNo, TransacType) " +
            ") ;";
    /**
     * Promotion is a bit column inside the key. Each DiscSeq can therefore hold one ladder of Step
     * rows under Promotion 0 and a second ladder under Promotion 1. FreeUnitFactor falls back to 1
     * when an insert leaves it out.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_4 = "CREATE TABLE DiscSeqDetail( "+
            "DiscSeq varchar(20), "+
            "Promotion bit, "+
            "Step smallint, "+
            "BreakAmt numeric(13, 2) NULL, "+
            "BreakQty smallint NULL, "+
            "DiscAmt numeric(13, 2) NULL, "+
            "DiscPer numeric(8, 2) NULL, "+
            "FreeQty smallint NULL, "+
            "FreeItemCode varchar(20) NULL, "+
            "FreeUnitCode varchar(10) NULL, "+
            "FreeUnitFactor numeric(8, 2) NULL DEFAULT ((1)), "+
            "last_modified datetime," +
            "PRIMARY KEY(DiscSeq, Promotion, Step)" +
            ") ;";
    /**
     * The declared scales (13, 2) and (13, 4) are not enforced by SQLite. Any rounding of Amount,
     * Price or VatAmount has to happen before the values are written. The statement onCreate
     * actually runs for OrderDetail is its inline copy.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_17 = "CREATE TABLE OrderDetail( "+
            "OrderNo varchar(15), "+
            "Seq smallint, "+
            "ItemCode varchar(20) , "+
            "IsFree bit, " +
            "PackSize smallint NULL, "+
            "OrderQty int NULL, "+
            "UnitCode varchar(10) NULL, "+
            "UnitFactor numeric(8, 2) NULL DEFAULT ((1)), "+
            "Cost numeric(13, 4) NULL, "+
            "Price numeric(13, 4) NULL, "+
            "Amount numeric(13, 2) NULL, "+
            "ItemDisc numeric(13, 2) NULL, "+
            "DiscLevel1 numeric(8, 2) NULL, "+
            "DiscLevel2 numeric(8, 2) NULL, "+
            "DiscLevel3 numeric(8, 2) NULL, "+
            "ItemDiscPerAmt numeric(13, 2) NULL DEFAULT ((0)), " +
            "ItemDiscBaht numeric(13, 2) NULL DEFAULT ((0)), " +
            "AvgGroupDisc numeric(13, 2) NULL, "+
            "GroupDiscLevel1 numeric(8, 2) NULL, "+
            "GroupDiscLevel2 numeric(8, 2) NULL, "+
            "GroupDiscLevel3 numeric(8, 2) NULL, "+
            "GroupDiscPerAmt numeric(13, 2) NULL DEFAULT ((0)), " +
            "GroupDiscBaht numeric(13, 2) NULL DEFAULT ((0)), " +
            "AvgCustDisc numeric(13, 2) NULL, "+
            "AvgShopTypeDisc numeric(13, 2) NULL, "+
            "AvgDiscPer numeric(13, 2) NULL, "+
            "AvgDiscBaht numeric(13, 2) NULL, " +
            "NetAmount numeric(13, 2) NULL, "+
            "VatAmount numeric(13, 4) NULL DEFAULT ((0)), "+
            "FreeBy varchar(20) NULL, "+
            "Selected bit NULL, "+
            "WhsCode varchar(10) NULL, "+
            "ItemPoint int NULL, "+
            "GroupPoint int NULL, "+
            "FlagFree varchar(2) NULL, "+
            "FreeByPromType varchar(3) NULL, "+
            "FreeByPromNo varchar(10) NULL, "+
            "FreeByPromCode varchar(20) NULL, "+
            "FreeByStepNo smallint NULL, "+
            "GLAccount varchar(20) NULL, "+
            "OrderType varchar(4) NULL, "+
            "PointByPromType varchar(3) NULL, "+
            "PointByPromNo varchar(10) NULL, "+
            "PointByPromCode varchar(20) NULL, "+
            "FreeItemDisc numeric(13, 2) NULL, "+
            "FreeDiscLevel1 numeric(8, 2) NULL, "+
            "FreeDiscLevel2 numeric(8, 2) NULL, "+
            "FreeDiscLevel3 numeric(8, 2) NULL, "+
            "FreeItemDiscPerAmt numeric(13, 2) NULL DEFAULT ((0)), " +
            "FreeItemDiscBaht numeric(13, 2) NULL DEFAULT ((0)), " +
            "FreeAvgGroupDisc numeric(13, 2) NULL, "+
            "FreeGroupDiscLevel1 numeric(8, 2) NULL, "+
            "FreeGroupDiscLevel2 numeric(8, 2) NULL, "+
            "FreeGroupDiscLevel3 numeric(8, 2) NULL, "+
            "FreeGroupDiscPerAmt numeric(13, 2) NULL DEFAULT ((0)), " +
            "FreeGroupDiscBaht numeric(13, 2) NULL DEFAULT ((0)), " +
            "BudgetCode varchar(10) NULL, "+
            "AccountCode varchar(10) NULL, "+
            "SubAccountCode varchar(10) NULL, "+
            "CostCenterCode varchar(10) NULL, "+
            "last_modified datetime, " +
            "PRIMARY KEY(OrderNo, Seq, ItemCode, IsFree)" +
            ") ;";
    /**
     * SalesNo is declared varchar(6) here and varchar(10) in Sales. SQLite ignores declared
     * lengths, so a ten-character code is stored whole and still matches across the two tables.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_18 = "CREATE TABLE Signature( "+
            "SalesNo varchar(6), " +
            "DocNo varchar(15), " +
            "CustNo varchar(15) NULL, "+
            "SignDate varchar(10) NULL, "+
            "Signature blob NULL, "+
            "CompanyID varchar(10) NULL, "+
            "BranchCode varchar(10) NULL, "+
            "last_modified datetime, " +
            "PRIMARY KEY(SalesNo, DocNo)" +
            ") ;";
    /**
     * ProvCode is the key. AreaCode is plain text with no declared link to Area, so joins on it
     * are made only in queries.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_19 = "CREATE TABLE Province( "+
            "ProvCode varchar(10) PRIMARY KEY, "+
            "ProvDesc varchar(40) NULL, "+
            "AreaCode varchar(10) NULL, " +
            "last_modified datetime" +
            ") ;";
    /**
     * Branch carries its own address, contact and map columns. CompanyID is a plain column, so a
     * branch row does not require a Company row to exist.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_20 = "CREATE TABLE Branch( "+
            "BranchCode varchar(10) PRIMARY KEY, "+
            "BranchName varchar(80) NULL, "+
            "Addr1 varchar(120) NULL, "+
            "Addr2 varchar(120) NULL, "+
            "Tel varchar(20) NULL, "+
            "Fax varchar(20) NULL, "+
            "Website varchar(30) NULL, "+
            "TaxID varchar(10) NULL, "+
            "Latitude varchar(30) NULL, "+
            "Longitude varchar(30) NULL, "+
            "Person1 varchar(30) NULL, "+
            "Person2 varchar(30) NULL, "+
            "Person3 varchar(30) NULL, "+
            "Person4 varchar(30) NULL, "+
            "LinkMap varchar(30) NULL, "+
            "CompanyID varchar(10) NULL, "+
            "last_modified datetime" +
            ") ;";
    /**
     * Seq is the third key column. Numbering can restart for each sales person and date: (S1, d,
     * 1) and (S1, d, 2) are distinct, and a second (S1, d, 1) is rejected.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_21 = "CREATE TABLE ExpenseTransac( "+
            "SalesNo varchar(10), "+
            "ExpenseDate varchar(10) , "+
            "Seq smallint , "+
            "ExpenseType varchar(1) NULL, "+
            "ExpenseCode varchar(5) NULL, "+
            "ExpenseDesc varchar(50) NULL, "+
            "Recipient varchar(50) NULL, "+
            "ExpenseAmt numeric(13, 2) NULL DEFAULT ((0)), " +
            "CompanyID varchar(10) NULL, "+
            "BranchCode varchar(10) NULL, "+
            "last_modified datetime, " +
            "PRIMARY KEY(SalesNo, ExpenseDate, Seq)" +
            ") ;";
    /**
     * Unlike OrderDetail, the key here is only RefundNo and Seq. ItemCode is not part of it, so
     * each line number carries one item, and RTypeCode classifies the line against RefundType.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_22 = "CREATE TABLE RefundDetail( "+
            "RefundNo varchar(15), "+
            "Seq smallint, "+
            "ItemCode varchar(20) NULL, "+
            "RTypeCode varchar(2) NULL, "+
            "PackSize smallint NULL, "+
            "RefundQty int NULL, "+
            "UnitCode varchar(10) NULL, "+
            "UnitFactor numeric(8, 2) NULL DEFAULT ((1)), " +
            "Price numeric(13, 4) NULL, "+
            "Amount numeric(13, 2) NULL, "+
            "VatAmount numeric(13, 2) NULL, "+
            "NetAmount numeric(13, 2) NULL, "+
            "RefInvNo varchar(15) NULL, "+
            "RefInvDate varchar(10) NULL, "+
            "AvgDiscPerAmt numeric(8, 2) NULL DEFAULT ((0)), " +
            "AvgDiscBaht numeric(8, 2) NULL DEFAULT ((0)), " +
            "last_modified datetime, " +
            "PRIMARY KEY(RefundNo, Seq)" +
            ") ;";
    /**
     * Coupon codes are unique per company rather than globally. The same CouponCode may exist
     * under two CompanyID values.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_23 = "CREATE TABLE Coupon( "+
            "CompanyID varchar(10), "+
            "CouponCode varchar(10), "+
            "CouponDesc varchar(60) NULL, "+
            "Value numeric(8, 2) NULL, "+
            "StartDate varchar(10) NULL, "+
            "EndDate varchar(10) NULL, "+
            "last_modified datetime," +
            "PRIMARY KEY(CompanyID, CouponCode)" +
            ") ;";
    /**
     * PeriodNo is declared int, not INTEGER. It is therefore an ordinary unique column rather than
     * an alias for SQLite's rowid, and no number is generated for it.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_24 = "CREATE TABLE Period( "+
            "PeriodNo int PRIMARY KEY, "+
            "StartDate varchar(10) NULL, "+
            "EndDate varchar(10) NULL, " +
            "last_modified datetime" +
            ") ;";
    /**
     * Coupon lines for an order are keyed by OrderNo and Seq. Value and Amount are stored figures,
     * and the database does not multiply CouponQty by Value.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_25 = "CREATE TABLE OrderDetailCoupon( "+
            "OrderNo varchar(15), "+
            "Seq smallint , "+
            "CouponCode varchar(10) NULL, "+
            "CouponQty int NULL, "+
            "Value numeric(8, 2) NULL, "+
            "Amount numeric(13, 2) NULL, "+
            "OrderType varchar(4) NULL, "+
            "last_modified datetime, " +
            "PRIMARY KEY(OrderNo, Seq)" +
            ") ;";
    /**
     * The four discount and subtotal columns at the end default to 0 when an insert omits them.
     * The other amounts stay NULL in that case.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_26 = "CREATE TABLE RefundHeader( "+
            "RefundNo varchar(15) PRIMARY KEY, "+
            "RefundDate varchar(10) NULL, "+
            "SalesNo varchar(6) NULL, "+
            "CustNo varchar(15) NULL, "+
            "VanNo varchar(10) NULL, "+
            "InvNumber varchar(15) NULL, "+
            "TotalAmount numeric(13, 2) NULL, "+
            "VatTotal numeric(13, 2) NULL, "+
            "NetTotal numeric(13, 2) NULL, "+
            "RefundStatus varchar(1) NULL, "+
            "VatType varchar(2) NULL, "+
            "Export bit NULL DEFAULT ((0)), " +
            "CompanyID varchar(10) NULL, "+
            "BranchCode varchar(10) NULL, "+
            "DiscPer numeric(8, 2) NULL DEFAULT ((0)), " +
            "DiscPerAmt numeric(8, 2) NULL DEFAULT ((0)), " +
            "DiscBaht numeric(8, 2) NULL DEFAULT ((0)), " +
            "SubTotal numeric(13, 2) NULL DEFAULT ((0)), " +
            "last_modified datetime" +
            ") ;";
    /**
     * Units for a promotion group, keyed by group and unit. A row inserted with only the key reads
     * back with factor 1 and price 0.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_27 = "CREATE TABLE UnitOfGroup( "+
            "GroupCode varchar(10), "+
            "UnitCode varchar(10), "+
            "UnitFactor numeric(8, 2) NULL DEFAULT ((1)), "+
            "UnitPrice numeric(13, 2) NULL DEFAULT ((0)), " +
            "last_modified datetime, " +
            "PRIMARY KEY(GroupCode, UnitCode)" +
            ") ;";
    /**
     * SyncStatus comes after last_modified, which makes it the final column. Code that reads
     * OrderHeader by column position rather than by name depends on that order.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_28 = "CREATE TABLE OrderHeader( "+
            "OrderNo varchar(15) PRIMARY KEY, "+
            "OrderDate varchar(10) NULL, "+
            "OrderTime varchar(5) NULL, "+
            "ShipDate varchar(10) NULL, "+
            "SalesNo varchar(10) NULL, "+
            "VanNo varchar(10) NULL, "+
            "CustNo varchar(15) NULL, "+
            "PONo varchar(10) NULL, "+
            "PriceListNo varchar(10) NULL, "+
            "VatType varchar(2) NULL, "+
            "VDate varchar(10) NULL, "+
            "TotalBeforeDisc numeric(13, 2) NULL DEFAULT ((0)), " +
            "CustDisc numeric(13, 2) NULL DEFAULT ((0)), " +
            "ShopTypeDisc numeric(13, 2) NULL DEFAULT ((0)), " +
            "DiscPer numeric(8, 2) NULL DEFAULT ((0)), " +
            "DiscPerAmt numeric(13, 2) NULL DEFAULT ((0)), " +
            "DiscBaht numeric(13, 2) NULL DEFAULT ((0)), " +
            "TotalAfterDisc numeric(13, 2) NULL DEFAULT ((0)), " +
            "VatTotal numeric(13, 4) NULL DEFAULT ((0)), "+
            "NetTotal numeric(13, 2) NULL DEFAULT ((0)), " +
            "OrderStatus varchar(1) NULL, " +
            "Note varchar(300) NULL, "+
            "OverCredit bit NULL DEFAULT ((0)), " +
            "CreditLimit numeric(13, 2) NULL DEFAULT ((0)), " +
            "CreditBalance numeric(13, 2) NULL DEFAULT ((0)), " +
            "SumNetTotal numeric(13, 2) NULL DEFAULT ((0)), " +
            "OverCreditAmt numeric(13, 2) NULL DEFAULT ((0)), " +
            "Latitude varchar(30) NULL, "+
            "Longtitude varchar(30) NULL, "+
            "SatelliteTime varchar(5) NULL, "+
            "ShipAddr varchar(120) NULL, "+
            "OrderType varchar(4) NULL, "+
            "TotalPoint int NULL DEFAULT ((0)), "+
            "DirectShip bit NULL DEFAULT ((0)), "+
            "BranchNo varchar(10) NULL, "+
            "Export bit NULL DEFAULT ((0)), " +
            "TotalCoupon numeric(13, 2) NULL, "+
            "CompanyID varchar(10) NULL, "+
            "BranchCode varchar(10) NULL, "+
            "EndDaily bit NULL DEFAULT ((0)), " +
            "last_modified datetime, " +
            "SyncStatus varchar(1) NULL" +
            ") ;";
    /**
     * This is the coupon detail for Transac_Header documents. The key adds TransacType to DocNo
     * and Seq, so one document number can carry separate coupon lines under each type.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_29 = "CREATE TABLE Transac_Detail_Coupon( "+
            "DocNo varchar(15), "+
            "TransacType varchar(1), "+
            "Seq smallint, "+
            "CouponCode varchar(10) NULL, "+
            "CouponQty int NULL, "+
            "Value numeric(8, 2) NULL, "+
            "Amount numeric(13, 2) NULL, "+
            "OrderType varchar(4) NULL, "+
            "last_modified datetime," +
            "PRIMARY KEY(DocNo, TransacType, Seq)" +
            ") ;";
    /**
     * One row per RegionCode. CompanyID is an unkeyed column, so a region code cannot be reused
     * for a second company.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_30 = "CREATE TABLE Region( "+
            "RegionCode varchar(5) PRIMARY KEY, "+
            "RegionDesc varchar(50) NULL, "+
            "CompanyID varchar(10) NULL, "+
            "last_modified datetime" +
            ") ;";
    /**
     * The key is (ExpenseType, ExpenseCode), so the same code can mean different expenses under
     * different types. ExpenseTransac copies both columns rather than referencing this table.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_31 = "CREATE TABLE ExpenseMaster( "+
            "ExpenseType varchar(1), "+
            "ExpenseCode varchar(5), "+
            "ExpenseDesc varchar(50) NULL, "+
            "last_modified datetime," +
            "PRIMARY KEY(ExpenseType, ExpenseCode)" +
            ") ;";
    /**
     * IsIncrement is a smallint flag stored as an integer. RefundDetail rows point at a row here
     * through RTypeCode, without a declared constraint.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_32 = "CREATE TABLE RefundType( "+
            "RTypeCode varchar(2) PRIMARY KEY, "+
            "RTypeDesc varchar(20) NULL, "+
            "IsIncrement smallint NULL, "+
            "last_modified datetime" +
            ") ;";
    /**
     * The Customer table spells Longtitude this way, as do OrderHeader and Transac_Header. Branch,
     * CustOneTime, Supplier and Van use Longitude, so queries must use each table's own spelling.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_33 = "CREATE TABLE Customer( "+
            "CustNo varchar(20) PRIMARY KEY, "+
            "CustName varchar(80) NULL, "+
            "GroupCode varchar(5) NULL, "+
            "ShopTypeCode varchar(10) NULL, "+
            "Contact1 varchar(40) NULL, "+
            "Contact2 varchar(40) NULL, "+
            "Addr1 varchar(120) NULL, "+
            "Addr2 varchar(120) NULL, "+
            "Postcode varchar(10) NULL, "+
            "Tumbol varchar(30) NULL, "+
            "AmphurCode varchar(5) NULL, "+
            "ProvCode varchar(5) NULL, "+
            "Phone varchar(20) NULL, "+
            "Status varchar(1) NULL, "+
            "PayType varchar(2) NULL, "+
            "Term smallint NULL DEFAULT ((0)), " +
            "CLimit numeric(13, 2) NULL DEFAULT ((0)), " +
            "Balance numeric(13, 2) NULL DEFAULT ((0)), " +
            "AvgSale numeric(13, 2) NULL DEFAULT ((0)), " +
            "AvgItem smallint NULL DEFAULT ((0)), " +
            "OneTime bit NULL DEFAULT ((0)), " +
            "Email varchar(30) NULL, "+
            "Latitude varchar(30) NULL, "+
            "Longtitude varchar(30) NULL, "+
            "OnhandPoint numeric(8, 2) NULL DEFAULT ((0)), " +
            "TotalSalesAmt numeric(13, 2) NULL, "+
            "BusinessType varchar(2) NULL, "+
            "Value1 varchar(20) NULL, "+
            "Value2 varchar(20) NULL, "+
            "Value3 varchar(20) NULL, "+
            "AreaCode varchar(5) NULL, "+
            "RegionCode varchar(5) NULL, "+
            "last_modified datetime" +
            ") ;";
    /**
     * Area has RegionCode and CompanyID as plain columns, so the area-to-region link exists only
     * through the values stored.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_34 = "CREATE TABLE Area( "+
            "AreaCode varchar(5) PRIMARY KEY, "+
            "AreaDesc varchar(50) NULL, "+
            "RegionCode varchar(5) NULL, "+
            "CompanyID varchar(10) NULL, "+
            "last_modified datetime" +
            ") ;";
    /**
     * TripGroup names a group of customers. TripGroupMember and TripSchedule refer to it by
     * GroupCode.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_35 = "CREATE TABLE TripGroup( "+
            "GroupCode varchar(5) PRIMARY KEY, "+
            "GroupName varchar(50) NULL, "+
            "last_modified datetime" +
            ") ;";
    /**
     * A shop type carries a DiscSeq plus the same eighteen promotion slot columns as
     * CustomerPromotion and SysConf: three each for item and group under discount, free item and
     * direct ship.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_36 = "CREATE TABLE ShopType( "+
            "ShopTypeCode varchar(10) PRIMARY KEY, "+
            "ShopTypeName varchar(50) NULL, "+
            "DiscSeq varchar(15) NULL, "+
            "DiscPromByItem1 varchar(10) NULL, "+
            "DiscPromByItem2 varchar(10) NULL, "+
            "DiscPromByItem3 varchar(10) NULL, "+
            "DiscPromByGroup1 varchar(10) NULL, "+
            "DiscPromByGroup2 varchar(10) NULL, "+
            "DiscPromByGroup3 varchar(10) NULL, "+
            "FreeItemPromByItem1 varchar(10) NULL, "+
            "FreeItemPromByItem2 varchar(10) NULL, "+
            "FreeItemPromByItem3 varchar(10) NULL, "+
            "FreeItemPromByGroup1 varchar(10) NULL, "+
            "FreeItemPromByGroup2 varchar(10) NULL, "+
            "FreeItemPromByGroup3 varchar(10) NULL, "+
            "DirectShipPromByItem1 varchar(10) NULL, "+
            "DirectShipPromByItem2 varchar(10) NULL, "+
            "DirectShipPromByItem3 varchar(10) NULL, "+
            "DirectShipPromByGroup1 varchar(10) NULL, "+
            "DirectShipPromByGroup2 varchar(10) NULL, "+
            "DirectShipPromByGroup3 varchar(10) NULL, "+
            "last_modified datetime" +
            ") ;";
    /**
     * PositionLevel is a smallint stored as an integer, so ordering by it is numeric.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_37 = "CREATE TABLE Position( "+
            "PositionCode varchar(5) PRIMARY KEY, "+
            "PositionName varchar(30) NULL, "+
            "PositionLevel smallint NULL, "+
            "last_modified datetime" +
            ") ;";
    /**
     * The key (GroupCode, CustNo) puts a customer into a group at most once. SeqNo, which defaults
     * to 0, is an ordinary column and may repeat within a group.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_38 = "CREATE TABLE TripGroupMember( "+
            "GroupCode varchar(5) , "+
            "CustNo varchar(15) , "+
            "SeqNo smallint NULL DEFAULT ((0)), "+
            "last_modified datetime, " +
            "PRIMARY KEY(GroupCode, CustNo)" +
            ") ;";
    /**
     * VATTYPE is the key, so this configuration holds one row per VAT type rather than a single
     * global row. Password here is a plain text column.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_39 = "CREATE TABLE SysConf( "+
            "VATTYPE varchar(2) PRIMARY KEY, "+
            "TaxRate numeric(5, 2) NULL, "+
            "SaftyFactor numeric(5, 2) NULL, "+
            "Password varchar(10) NULL, "+
            "TargetType varchar(1) NULL, "+
            "PromBy varchar(1) NULL, "+
            "DiscPromByItem1 varchar(10) NULL, "+
            "DiscPromByItem2 varchar(10) NULL, "+
            "DiscPromByItem3 varchar(10) NULL, "+
            "DiscPromByGroup1 varchar(10) NULL, "+
            "DiscPromByGroup2 varchar(10) NULL, "+
            "DiscPromByGroup3 varchar(10) NULL, "+
            "FreeItemPromByItem1 varchar(10) NULL, "+
            "FreeItemPromByItem2 varchar(10) NULL, "+
            "FreeItemPromByItem3 varchar(10) NULL, "+
            "FreeItemPromByGroup1 varchar(10) NULL, "+
            "FreeItemPromByGroup2 varchar(10) NULL, "+
            "FreeItemPromByGroup3 varchar(10) NULL, "+
            "DirectShipPromByItem1 varchar(10) NULL, "+
            "DirectShipPromByItem2 varchar(10) NULL, "+
            "DirectShipPromByItem3 varchar(10) NULL, "+
            "DirectShipPromByGroup1 varchar(10) NULL, "+
            "DirectShipPromByGroup2 varchar(10) NULL, "+
            "DirectShipPromByGroup3 varchar(10) NULL, "+
            "NumOrder smallint NULL DEFAULT ((0)), "+
            "IsHeadOffice bit NULL DEFAULT ((0)), " +
            "last_modified datetime" +
            ") ;";

	/**
	 * The choice columns are numbered 1 to 10, like the AnswerChoice flags in SurveyTransac and
	 * SurveyTransDetail. onCreate builds this table from its own inline statement.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_7 = "CREATE TABLE SurveyMasterDetail( "
			+ "SetNo varchar(5), "
			+ "QuesNo smallint , "
			+ "QuesDesc varchar(100) NULL, "
			+ "AnsType varchar(1) NULL, "
			+ "Choice1 varchar(50) NULL, "
			+ "Choice2 varchar(50) NULL, "
			+ "Choice3 varchar(50) NULL, "
			+ "Choice4 varchar(50) NULL, "
			+ "Choice5 varchar(50) NULL, "
			+ "Choice6 varchar(50) NULL, "
			+ "Choice7 varchar(50) NULL, "
			+ "Choice8 varchar(50) NULL, "
			+ "Choice9 varchar(50) NULL, "
			+ "Choice10 varchar(50) NULL, "
			+ "last_modified datetime, "
			+ "PRIMARY KEY(SetNo, QuesNo)) ;";
	/**
	 * DiscSeqHeader is the header row for a DiscSeq whose steps sit in DiscSeqDetail. IsPromotion
	 * is text here, while the matching detail column is a bit.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_8 = "CREATE TABLE DiscSeqHeader( "
			+ "DiscSeq varchar(20) PRIMARY KEY, "
			+ "DiscType varchar(2) NULL, "
			+ "BreakBy varchar(1) NULL, "
			+ "DiscFor varchar(1) NULL, "
			+ "FreeItemCode varchar(20) NULL, "
			+ "IsPromotion varchar(1) NULL, "
			+ "PromoStartDate varchar(10) NULL, "
			+ "PromoEndDate varchar(10) NULL, "
			+ "Approved bit NULL DEFAULT ((0)), "
			+ "last_modified datetime) ;" ;
	/**
	 * TransacNo is declared int IDENTITY(1,1). SQLite reads that as a type name with INTEGER
	 * affinity, not as a counter, so the value must be supplied on insert.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_9 = "CREATE TABLE Transac_Header( "
			+ "DocNo varchar(15), "
			+ "TransacType varchar(2), "
			+ "TransacNo int IDENTITY(1,1) , "
			+ "DocDate varchar(10) NULL, "
			+ "DocTime varchar(5) NULL, "
			+ "ShipDate varchar(10) NULL, "
			+ "SalesNo varchar(10) NULL, "
			+ "FromVanNo varchar(10) NULL, "
			+ "VanNo varchar(10) NULL, "
			+ "CustNo varchar(20) NULL, "
			+ "RefNo varchar(15) NULL, "
			+ "RefDate varchar(10) NULL, "
			+ "PriceListNo varchar(10) NULL, "
			+ "VatType varchar(2) NULL, "
			+ "VisitDate varchar(10) NULL, "
			+ "TotalBeforeDisc numeric(13, 2) NULL DEFAULT ((0)), "
			+ "CustDisc numeric(13, 2) NULL DEFAULT ((0)), "
			+ "ShopTypeDisc numeric(13, 2) NULL DEFAULT ((0)), "
			+ "DiscPer numeric(8, 2) NULL DEFAULT ((0)), "
			+ "DiscPerAmt numeric(13, 2) NULL DEFAULT ((0)), "
			+ "DiscBaht numeric(13, 2) NULL DEFAULT ((0)), "
			+ "TotalAfterDisc numeric(13, 2) NULL DEFAULT ((0)), "
			+ "VatTotal numeric(13, 4) NULL DEFAULT ((0)), "
			+ "NetTotal numeric(13, 2) NULL DEFAULT ((0)), "
			+ "DocStatus varchar(1) NULL, "
			+ "Note varchar(300) NULL, "
			+ "OverCredit bit NULL DEFAULT ((0)), "
			+ "CreditLimit numeric(13, 2) NULL DEFAULT ((0)), "
			+ "CreditBalance numeric(13, 2) NULL DEFAULT ((0)), "
			+ "SumNetTotal numeric(13, 2) NULL DEFAULT ((0)), "
			+ "OverCreditAmt numeric(13, 2) NULL DEFAULT ((0)), "
			+ "Latitude varchar(30) NULL, "
			+ "Longtitude varchar(30) NULL, "
			+ "SatelliteTime varchar(5) NULL, "
			+ "ShipAddr varchar(120) NULL, "
			+ "OrderType varchar(4) NULL, "
			+ "TotalPoint int NULL DEFAULT ((0)), "
			+ "UpdateStk bit NULL DEFAULT ((0)), "
			+ "Date1 varchar(10) NULL, "
			+ "Date2 varchar(10) NULL, "
			+ "OneDay bit NULL DEFAULT ((0)), "
			+ "DirectShip bit NULL DEFAULT ((0)), "
			+ "BranchNo varchar(10) NULL, "
			+ "TotalRequisVolume numeric(13, 4) NULL DEFAULT ((0)), "
			+ "TotalCurrentStockVolume numeric(13, 4) NULL DEFAULT ((0)), "
			+ "TotalVolume numeric(13, 4) NULL DEFAULT ((0)), "
			+ "TotalRequisWeight numeric(13, 4) NULL DEFAULT ((0)), "
			+ "TotalCurrentStockWeight numeric(13, 4) NULL DEFAULT ((0)), "
			+ "GrandTotalWeight numeric(13, 4) NULL DEFAULT ((0)), "
			+ "TotalCoupon numeric(13, 2) NULL, "
			+ "CompanyID varchar(10) NULL, "
			+ "BranchCode varchar(10) NULL, "
			+ "Approved bit NULL DEFAULT ((0)), "
			+ "Export bit NULL DEFAULT ((0)), "
			+ "EndPeriod bit NULL DEFAULT ((0)), "
			+ "EndDaily bit NULL DEFAULT ((0)), "
			+ "last_modified datetime, "
			+ "PRIMARY KEY(DocNo,TransacType)) ;" ;
	/**
	 * One budget per code. The account and cost-centre codes here also appear as columns in
	 * PromHeader, PromTargetHeader and OrderDetail.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_67 = "CREATE TABLE Budget( "
			+ "BudgetCode varchar(10) PRIMARY KEY, "
			+ "BudgetDesc varchar(50) NULL, "
			+ "AccountCode varchar(10) NULL, "
			+ "SubAccountCode varchar(10) NULL, "
			+ "CostCenterCode varchar(10) NULL, "
			+ "Active bit NULL DEFAULT ((0)), "
			+ "last_modified datetime) ;";
	/**
	 * A promotion is identified by PromType plus PromNo. PromStep, PromItem, PromProperty and
	 * CustPromotion all carry that same pair.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_68 = "CREATE TABLE PromHeader( "
			+ "PromType varchar(3), "
			+ "PromNo varchar(10), "
			+ "PromDesc varchar(50) NULL, "
			+ "StartDate varchar(10) NULL, "
			+ "EndDate varchar(10) NULL, "
			+ "Alway bit NULL DEFAULT ((0)), "
			+ "Priority smallint NULL, "
			+ "Note varchar(600) NULL, "
			+ "Approved bit NULL DEFAULT ((0)), "
			+ "BudgetCode varchar(10) NULL, "
			+ "AccountCode varchar(10) NULL, "
			+ "SubAccountCode varchar(10) NULL, "
			+ "CostCenterCode varchar(10) NULL, "
			+ "CreatedDate varchar(10) NULL, "
			+ "TargetQty int NULL DEFAULT ((0)), "
			+ "TargetAmt numeric(10, 2) NULL DEFAULT ((0)), "
			+ "ActualQty int NULL DEFAULT ((0)), "
			+ "ActualAmt numeric(10, 2) NULL DEFAULT ((0)), "
			+ "EndDaily bit NULL DEFAULT ((0)), "
			+ "EndPeriod bit NULL DEFAULT ((0)), "
			+ "last_modified datetime, "
			+ "PRIMARY KEY(PromType, PromNo)) ;";
	/**
	 * Including ItemCode in the key lets one Seq hold several items, unlike RefundDetail.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_69 = "CREATE TABLE CaseInsuranceDetail( "
			+ "DocNo varchar(15), "
			+ "Seq smallint, "
			+ "ItemCode varchar(20), "
			+ "CaseQty int NULL, "
			+ "UnitCode varchar(10) NULL, "
			+ "UnitFactor numeric(8, 2) NULL DEFAULT ((1)), "
			+ "Price numeric(13, 4) NULL, "
			+ "Amount numeric(13, 2) NULL, "
			+ "last_modified datetime,"
			+ "PRIMARY KEY(DocNo, Seq, ItemCode)) ;";
	/**
	 * The totals here are stored as written. The database does not sum them from CountStkDetail.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_70 = "CREATE TABLE CountStkHeader( "
			+ "CountNo varchar(15) PRIMARY KEY, "
			+ "CountDate varchar(10) NULL, "
			+ "VanNo varchar(10) NULL, "
			+ "SalesNo varchar(10) NULL, "
			+ "TotalOnhandAmt numeric(13, 2) NULL, "
			+ "TotalCountAmt numeric(13, 2) NULL, "
			+ "TotalDiffAmt numeric(13, 2) NULL, "
			+ "CountStatus varchar(1) NULL, "
			+ "Export bit NULL DEFAULT ((0)), "
			+ "CompanyID varchar(10) NULL, "
			+ "BranchCode varchar(10) NULL, "
			+ "last_modified datetime) ;" ;
	/**
	 * Seq is declared int, so it is not a rowid alias and must be given on insert. Value3 allows a
	 * longer text than Value1 and Value2, though SQLite does not enforce either length.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_71 = "CREATE TABLE SystemConf( "
			+ "Seq int PRIMARY KEY, "
			+ "PropertyName varchar(30) NULL, "
			+ "Value1 varchar(30) NULL, "
			+ "Value2 varchar(30) NULL, "
			+ "Value3 varchar(200) NULL, "
			+ "last_modified datetime) ;";
	/**
	 * The key (CustNo, TableCode) allows one DataCode per attribute table for each customer. A
	 * second value for the same pair is rejected.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_72 = "CREATE TABLE CustomerAttribute( "
			+ "CustNo varchar(15), "
			+ "TableCode varchar(10), "
			+ "DataCode varchar(10), "
			+ "last_modified datetime,"
			+ "PRIMARY KEY(CustNo, TableCode)) ;";
	/**
	 * The case refund header; CaseRefundDetail rows share its DocNo. Export and EndPeriod default
	 * to 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_73 = "CREATE TABLE CaseRefundHeader( "
			+ "DocNo varchar(15) PRIMARY KEY, "
			+ "DocDate varchar(10) NULL, "
			+ "SalesNo varchar(10) NULL, "
			+ "CustNo varchar(15) NULL, "
			+ "VanNo varchar(10) NULL, "
			+ "TotalAmount numeric(13, 2) NULL, "
			+ "DocStatus varchar(1) NULL, "
			+ "RefNo varchar(15) NULL, "
			+ "Export bit NULL DEFAULT ((0)), "
			+ "EndPeriod bit NULL DEFAULT ((0)), "
			+ "CompanyID varchar(10) NULL, "
			+ "BranchCode varchar(10) NULL, "
			+ "last_modified datetime) ;" ;
	/**
	 * Each count line is keyed by CountNo and ItemCode, so an item appears once per count. DiffQty
	 * and DiffAmt are stored values, not derived.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_74 = "CREATE TABLE CountStkDetail( "
			+ "CountNo varchar(15) , "
			+ "ItemCode varchar(20) , "
			+ "Cost numeric(13, 4) NULL, "
			+ "Price numeric(13, 4) NULL, "
			+ "PackSize smallint NULL, "
			+ "OnhandQty int NULL, "
			+ "OnhandAmt numeric(13, 2) NULL, "
			+ "CountQty int NULL, "
			+ "CountAmt numeric(13, 2) NULL, "
			+ "DiffQty int NULL, "
			+ "DiffAmt numeric(13, 2) NULL, "
			+ "last_modified datetime, "
			+ "PRIMARY KEY(CountNo, ItemCode)) ;";
	/**
	 * Links a customer to a promotion by PromType and PromNo. Priority defaults to 0 when omitted.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_75 = "CREATE TABLE CustPromotion( "
			+ "CustNo varchar(15) , "
			+ "PromType varchar(3) , "
			+ "PromNo varchar(10) , "
			+ "CreatedDate varchar(10) NULL, "
			+ "Priority smallint NULL DEFAULT ((0)), "
			+ "last_modified datetime, "
			+ "PRIMARY KEY(CustNo, PromType, PromNo)) ;";
	/**
	 * The key pairs mlUser with DeviceID, so one user may register several devices and one device
	 * several users.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_76 = "CREATE TABLE LicensePDA( "
			+ "mlUser varchar(10), "
			+ "DeviceID varchar(50), "
			+ "RegisterCode varchar(50) NULL, "
			+ "RegisterDate varchar(10) NULL, "
			+ "RegisterStatus varchar(1) NULL, "
			+ "last_modified datetime,"
			+ "PRIMARY KEY(mlUser, DeviceID)) ;";
	/**
	 * last_modified sits in the middle of the column list here, with Latitude, Longitude and
	 * further fields after it. Positional reads must follow this exact order.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_77 = "CREATE TABLE CustOneTime( "
			+ "SalesNo varchar(10), "
			+ "DocNo varchar(15), "
			+ "CustName varchar(80) NULL, "
			+ "Addr1 varchar(120) NULL, "
			+ "Addr2 varchar(120) NULL, "
			+ "Tumbol varchar(30) NULL, "
			+ "AmphurCode varchar(5) NULL, "
			+ "ProvCode varchar(5) NULL, "
			+ "Postcode varchar(10) NULL, "
			+ "Tel varchar(20) NULL, "
			+ "CompanyID varchar(10) NULL, "
			+ "BranchCode varchar(10) NULL, "
			+ "last_modified datetime, "
			+ "Latitude varchar(30) NULL, "
			+ "Longitude varchar(30) NULL, "
			+ "NewOneTime bit NULL DEFAULT ((0)), "
			+ "ShopTypeCode varchar(10) NULL, "
			+ "TripGroupCode varchar(10) NULL, "
			+ "Export bit NULL DEFAULT ((0)),"
			+ "PRIMARY KEY(SalesNo, DocNo)) ;";
	/**
	 * Same layout and key as CaseInsuranceDetail, but stored in a separate table for case refunds.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_78 = "CREATE TABLE CaseRefundDetail( "
			+ "DocNo varchar(15) , "
			+ "Seq smallint, "
			+ "ItemCode varchar(20), "
			+ "CaseQty int NULL, "
			+ "UnitCode varchar(10) NULL, "
			+ "UnitFactor numeric(8, 2) NULL DEFAULT ((1)), "
			+ "Price numeric(13, 4) NULL, "
			+ "Amount numeric(13, 2) NULL, "
			+ "last_modified datetime,"
			+ "PRIMARY KEY(DocNo, Seq, ItemCode)) ;";
	/**
	 * A target header with one code. TargetAmt and ActualAmt default to 0, and PromTargetDetail
	 * and PromTargetSales carry TargetCode.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_79 = "CREATE TABLE PromTargetHeader( "
			+ "TargetCode varchar(10) PRIMARY KEY, "
			+ "TargetDesc varchar(50) NULL, "
			+ "CreatedDate varchar(10) NULL, "
			+ "Alway bit NULL DEFAULT ((0)), "
			+ "StartDate varchar(10) NULL, "
			+ "EndDate varchar(10) NULL, "
			+ "TargetStatus varchar(1) NULL, "
			+ "Approved bit NULL DEFAULT ((0)), "
			+ "RefCode varchar(20) NULL, "
			+ "UserID varchar(10) NULL, "
			+ "Note varchar(100) NULL, "	
			+ "Export bit NULL DEFAULT ((0)), "	
			+ "EndDaily bit NULL DEFAULT ((0)), "
			+ "EndPeriod bit NULL DEFAULT ((0)), "
			+ "TargetAmt numeric(10, 2) NULL DEFAULT ((0)), "
			+ "ActualAmt numeric(10, 2) NULL DEFAULT ((0)), "
			+ "BudgetCode varchar(10) NULL, "
			+ "AccountCode varchar(10) NULL, "
			+ "SubAccountCode varchar(10) NULL, "
			+ "CostCenterCode varchar(10) NULL, "
			+ "last_modified datetime) ;";
	/**
	 * Each step holds up to four free items in the numbered columns 1 to 4. Each free item has its
	 * own quantity default of 0, unit factor default of 1, and GL account column.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_80 = "CREATE TABLE PromStep( "
			+ "PromType varchar(3), "
			+ "PromNo varchar(10), "
			+ "PromCode varchar(20), "
			+ "Step smallint, "
			+ "BreakQty int NULL DEFAULT ((0)), "
			+ "BreakUnitCode varchar(10) NULL, "
			+ "BreakUnitFactor numeric(8, 2) NULL DEFAULT ((1)), "
			+ "BreakAmt numeric(13, 2) NULL DEFAULT ((0)), "
			+ "DiscPerLevel1 numeric(8, 2) NULL, "
			+ "DiscPerLevel2 numeric(8, 2) NULL, "
			+ "DiscPerLevel3 numeric(8, 2) NULL, "
			+ "DiscBaht numeric(13, 2) NULL DEFAULT ((0)), "
			+ "FreeItemCode1 varchar(20) NULL, "
			+ "FreeQty1 int NULL DEFAULT ((0)), "
			+ "FreeUnitCode1 varchar(10) NULL, "
			+ "FreeUnitFactor1 numeric(8, 2) NULL DEFAULT ((1)), "
			+ "FreeItemCode2 varchar(20) NULL, "
			+ "FreeQty2 int NULL DEFAULT ((0)), "
			+ "FreeUnitCode2 varchar(10) NULL, "
			+ "FreeUnitFactor2 numeric(8, 2) NULL DEFAULT ((1)), "
			+ "FreeItemCode3 varchar(20) NULL, "
			+ "FreeQty3 int NULL DEFAULT ((0)), "
			+ "FreeUnitCode3 varchar(10) NULL, "
			+ "FreeUnitFactor3 numeric(8, 2) NULL DEFAULT ((1)), "
			+ "FreeItemCode4 varchar(20) NULL, "
			+ "FreeQty4 int NULL DEFAULT ((0)), "
			+ "FreeUnitCode4 varchar(10) NULL, "
			+ "FreeUnitFactor4 numeric(8, 2) NULL DEFAULT ((1)), "
			+ "Point numeric(8, 2) NULL DEFAULT ((0)), "
			+ "GLAccount1 varchar(20) NULL, "
			+ "GLAccount2 varchar(20) NULL, "
			+ "GLAccount3 varchar(20) NULL, "
			+ "GLAccount4 varchar(20) NULL, "
			+ "FreeGroup bit NULL DEFAULT ((0)), "
			+ "last_modified datetime,"
			+ "PRIMARY KEY(PromType, PromNo, PromCode, Step)) ;";
	/**
	 * The bottle purchase header; BottleDetail rows share its DocNo.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_81 = "CREATE TABLE BottleHeader( "
			+ "DocNo varchar(15) PRIMARY KEY, "
			+ "DocDate varchar(10) NULL, "
			+ "SalesNo varchar(10) NULL, "
			+ "CustNo varchar(15) NULL, "
			+ "TotalAmount numeric(13, 2) NULL, "
			+ "DocStatus varchar(1) NULL, "
			+ "EndPeriod bit NULL DEFAULT ((0)), "
			+ "CompanyID varchar(10) NULL, "
			+ "BranchCode varchar(10) NULL, "
			+ "last_modified datetime) ;" ;
	/**
	 * The key (SalesNo, PlanDate, CustNo) plans a customer once per sales person per day. Ten
	 * VisitReason flags and Inplan default to 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_82 = "CREATE TABLE SalesPlan( "
			+ "SalesNo varchar(10), "
			+ "PlanDate varchar(10), "
			+ "CustNo varchar(15) , "
			+ "Visit bit NULL DEFAULT ((0)), "
			+ "VisitDate varchar(10) NULL, "
			+ "VisitReason1 bit NULL DEFAULT ((0)), "
			+ "VisitReason2 bit NULL DEFAULT ((0)), "
			+ "VisitReason3 bit NULL DEFAULT ((0)), "
			+ "VisitReason4 bit NULL DEFAULT ((0)), "
			+ "VisitReason5 bit NULL DEFAULT ((0)), "
			+ "VisitReason6 bit NULL DEFAULT ((0)), "
			+ "VisitReason7 bit NULL DEFAULT ((0)), "
			+ "VisitReason8 bit NULL DEFAULT ((0)), "
			+ "VisitReason9 bit NULL DEFAULT ((0)), "
			+ "VisitReason10 bit NULL DEFAULT ((0)), "
			+ "ReasonCode varchar(3) NULL, "
			+ "CompanyID varchar(10) NULL, "
			+ "BranchCode varchar(10) NULL, "	
			+ "Inplan bit NULL DEFAULT ((0)), "	
			+ "last_modified datetime,"
			+ "PRIMARY KEY(SalesNo, PlanDate, CustNo)) ;";
	/**
	 * Unlike the other detail tables, the unit is held by name (UnitName) rather than by unit
	 * code.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_83 = "CREATE TABLE BottleDetail( "
			+ "DocNo varchar(15) , "
			+ "Seq smallint , "
			+ "ItemCode varchar(20) NULL, "		//Bottle Code
			+ "Qty int NULL, "
			+ "UnitName varchar(50) NULL, "
			+ "UnitFactor numeric(8, 2) NULL, "
			+ "Price numeric(13, 2) NULL, "
			+ "Amount numeric(13, 2) NULL, "
			+ "last_modified datetime,"
			+ "PRIMARY KEY(DocNo, Seq)) ;";
	/**
	 * Per-item figures under a target code; the four amount and quantity columns default to 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_84 = "CREATE TABLE PromTargetDetail( "
			+ "TargetCode varchar(10), "
			+ "ItemCode varchar(20), "
			+ "TargetAmt numeric(10, 2) NULL DEFAULT ((0)), "
			+ "ActualAmt numeric(10, 2) NULL DEFAULT ((0)), "
			+ "TargetQty int NULL DEFAULT ((0)), "
			+ "ActualQty int NULL DEFAULT ((0)), " 
			+ "last_modified datetime,"
			+ "PRIMARY KEY(TargetCode, ItemCode)) ;";
	/**
	 * One period per PeriodID. The four Acc columns hold promotion codes in the same way as
	 * PromEffective, which is keyed by dates instead.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_85 = "CREATE TABLE PromPeriod( "
			+ "PeriodID varchar(10) PRIMARY KEY, "
			+ "PeriodDesc varchar(50) NULL, "
			+ "StartDate varchar(10) NULL, "
			+ "EndDate varchar(10) NULL, "
			+ "AccPointPromByItem varchar(10) NULL, "
			+ "AccPointPromByGroup varchar(10) NULL, "
			+ "AccPurPromByItem varchar(10) NULL, " 
			+ "AccPurPromByGroup varchar(10) NULL, "
			+ "last_modified datetime) ;";
	/**
	 * User groups; UserAccount.GroupID and GroupPermission.GroupID refer to GroupID by value.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_86 = "CREATE TABLE GroupAccount( "
			+ "GroupID varchar(5) PRIMARY KEY, "
			+ "GroupName varchar(20) NULL, "
			+ "Active bit NULL DEFAULT ((0)), "
			+ "last_modified datetime) ;";
	/**
	 * A six-column key, so purchase totals are kept per period, promotion, customer, category and
	 * item together.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_87 = "CREATE TABLE SummaryPurchase( "
			+ "PeriodID varchar(10), "
			+ "PromType varchar(3), "
			+ "PromNo varchar(10), "
			+ "CustNo varchar(15), "
			+ "CategoryCode varchar(5), "
			+ "ItemCode varchar(20), "
			+ "PurchaseQty int NULL, "
			+ "PurchaseAmt numeric(13, 2) NULL, "
			+ "last_modified datetime, "
			+ "PRIMARY KEY(PeriodID, PromType , PromNo, CustNo, CategoryCode, ItemCode)) ;";
	/**
	 * One row per group and task, with five permission flags that default to 0, meaning not
	 * granted unless set.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_88 = "CREATE TABLE GroupPermission( "
			+ "GroupID varchar(5), "
			+ "TaskID varchar(3) , "
			+ "Viewed bit NULL DEFAULT ((0)), "
			+ "Created bit NULL DEFAULT ((0)), "
			+ "Modified bit NULL DEFAULT ((0)), "
			+ "Deleted bit NULL DEFAULT ((0)), "
			+ "Approved bit NULL DEFAULT ((0)), "
			+ "last_modified datetime,"
			+ "PRIMARY KEY(GroupID, TaskID)) ;";
	/**
	 * Extra addresses per customer, keyed by CustNo and BranchNo. OrderHeader and Transac_Header
	 * store a BranchNo that can match one of these rows.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_89 = "CREATE TABLE CustomerAddress( "
			+ "CustNo varchar(15), "
			+ "BranchNo varchar(10), "
			+ "BranchName varchar(80) NULL, "
			+ "Addr1 varchar(120) NULL, "
			+ "Addr2 varchar(120) NULL, "
			+ "Tumbol varchar(30) NULL, "
			+ "AmphurCode varchar(10) NULL, "
			+ "ProvCode varchar(10) NULL, "
			+ "Postcode varchar(10) NULL, "
			+ "Phone varchar(20) NULL, "
			+ "last_modified datetime, "
			+ "PRIMARY KEY(CustNo, BranchNo)) ;";

    // Database version
    private static final int DB_VERSION = 1;
    /**
     * These table-name strings are concatenated into the CREATE TABLE text constants further down;
     * for example, TB_NAME_ITEM produces CREATE TABLE Item( .... SQLite matches table names
     * without regard to case.
     */
    private static final String TB_NAME_ACTIVITY = "Activity";
    private static final String TB_NAME_AMPHUR = "Amphur";
    private static final String TB_NAME_ARDETAIL = "ARDetail";
    private static final String TB_NAME_AREA = "Area";
    private static final String TB_NAME_ARHEADER = "ARHeader";
    private static final String TB_NAME_ATTRIBUTEDATA = "AttributeData";
    private static final String TB_NAME_ATTRIBUTETABLE = "AttributeTable";
    private static final String TB_NAME_BANK = "Bank";
    private static final String TB_NAME_BARCODE = "Barcode";
    private static final String TB_NAME_BOTTLEDETAIL = "BottleDetail";
    private static final String TB_NAME_BOTTLEHEADER = "BottleHeader";
    private static final String TB_NAME_BRANCH = "Branch";
    private static final String TB_NAME_BROADCAST = "BroadCast";
    private static final String TB_NAME_BUDGET = "Budget";
    private static final String TB_NAME_CASEINSURANCEDETAIL = "CaseInsuranceDetail";
    private static final String TB_NAME_CASEINSURANCEHEADER = "CaseInsuranceHeader";
    private static final String TB_NAME_CASEREFUNDDETAIL = "CaseRefundDetail";
    private static final String TB_NAME_CASEREFUNDHEADER = "CaseRefundHeader";
    private static final String TB_NAME_CASESTOCK = "CaseStock";
    private static final String TB_NAME_CASHDISC = "CashDisc";
    private static final String TB_NAME_CATEGORY = "Category";
    private static final String TB_NAME_CLASS = "Class";
    private static final String TB_NAME_COMPANY = "Company";
    private static final String TB_NAME_COUNTSTKDETAIL = "CountStkDetail";
    private static final String TB_NAME_COUNTSTKHEADER = "CountStkHeader";
    private static final String TB_NAME_COUPON = "Coupon";
    private static final String TB_NAME_CUSTOMER = "Customer";
    private static final String TB_NAME_CUSTOMERADDRESS = "CustomerAddress";
    private static final String TB_NAME_CUSTOMERATTRIBUTE = "CustomerAttribute";
    private static final String TB_NAME_CUSTOMERISSUE = "CustomerIssue";
    private static final String TB_NAME_CUSTOMERPROMOTION = "CustomerPromotion";
    private static final String TB_NAME_CUSTOMERPURCHASE = "CustomerPurchase";
    private static final String TB_NAME_CUSTOMERSTOCK = "CustomerStock";
    private static final String TB_NAME_CUSTONETIME = "CustOneTime";
    private static final String TB_NAME_CUSTPROMOTION = "CustPromotion";
    private static final String TB_NAME_CUSTSTOCKDETAIL = "CustStockDetail";
    private static final String TB_NAME_CUSTSTOCKHEADER = "CustStockHeader";
    private static final String TB_NAME_DAILYSALESREPORT = "DailySalesReport";
    private static final String TB_NAME_DAILYSTOCK = "DailyStock";
    private static final String TB_NAME_DISCSEQDETAIL = "DiscSeqDetail";
    private static final String TB_NAME_DISCSEQHEADER = "DiscSeqHeader";
    private static final String TB_NAME_EMPLOYEE = "Employee";
    private static final String TB_NAME_EMPOFBRANCH = "EmpOfBranch";
    private static final String TB_NAME_EXPENSEMASTER = "ExpenseMaster";
    private static final String TB_NAME_EXPENSETRANSAC = "ExpenseTransac";
    private static final String TB_NAME_GROUPACCOUNT = "GroupAccount";
    private static final String TB_NAME_GROUPPERMISSION = "GroupPermission";
    private static final String TB_NAME_GROUPPRICE = "GroupPrice";
    private static final String TB_NAME_GROUPPRICELIST = "GroupPriceList";
    private static final String TB_NAME_ISSUEMASTER = "IssueMaster";
    private static final String TB_NAME_ISSUETYPE = "IssueType";
    private static final String TB_NAME_ITEM = "Item";
    private static final String TB_NAME_LICENSEPDA = "LicensePDA";
    private static final String TB_NAME_MIX = "Mix";
    private static final String TB_NAME_MIXITEM = "MixItem";
    private static final String TB_NAME_MONTHLYSTKBAL = "MonthlyStkBal";
    private static final String TB_NAME_ORDERDETAIL = "OrderDetail";
    private static final String TB_NAME_ORDERDETAILCOUPON = "OrderDetailCoupon";
    private static final String TB_NAME_ORDERHEADER = "OrderHeader";
    private static final String TB_NAME_ORDERHISTORY = "OrderHistory";
    private static final String TB_NAME_OUTSTANDING = "Outstanding";
    private static final String TB_NAME_PAYMENTDETAIL = "PaymentDetail";
    private static final String TB_NAME_PAYMENTHEADER = "PaymentHeader";
    private static final String TB_NAME_PERIOD = "Period";
    private static final String TB_NAME_POSITION = "Position";
    private static final String TB_NAME_PROMEFFECTIVE = "PromEffective";
    private static final String TB_NAME_PROMGROUP = "PromGroup";
    private static final String TB_NAME_PROMGROUPITEM = "PromGroupItem";
    private static final String TB_NAME_PROMHEADER = "PromHeader";
    private static final String TB_NAME_PROMITEM = "PromItem";
    private static final String TB_NAME_PROMPERIOD = "PromPeriod";
    private static final String TB_NAME_PROMPROPERTY = "PromProperty";
    private static final String TB_NAME_PROMSTEP = "PromStep";
    private static final String TB_NAME_PROMTARGETDETAIL = "PromTargetDetail";
    private static final String TB_NAME_PROMTARGETHEADER = "PromTargetHeader";
    /**
     * DB_STRUCTURE_CREATE_TEXT_90 is the text constant that uses this name.
     */
    private static final String TB_NAME_PROMTARGETSALES = "PromTargetSales";
    private static final String TB_NAME_PROVINCE = "Province";
    private static final String TB_NAME_RANGE = "Range";
    private static final String TB_NAME_REASON = "Reason";
    private static final String TB_NAME_REFUNDDETAIL = "RefundDetail";
    private static final String TB_NAME_REFUNDHEADER = "RefundHeader";
    private static final String TB_NAME_REFUNDTYPE = "RefundType";
    private static final String TB_NAME_REGION = "Region";
    private static final String TB_NAME_REQDETAIL = "ReqDetail";
    private static final String TB_NAME_REQHEADER = "ReqHeader";
    private static final String TB_NAME_REWARD = "Reward";
    private static final String TB_NAME_REWARDDETAIL = "RewardDetail";
    private static final String TB_NAME_REWARDHEADER = "RewardHeader";
    private static final String TB_NAME_REWARDPERIOD = "RewardPeriod";
    private static final String TB_NAME_REWARDTRANSACDETAIL = "RewardTransacDetail";
    private static final String TB_NAME_REWARDTRANSACHEADER = "RewardTransacHeader";
    private static final String TB_NAME_RUNNINGNUMBER = "RunningNumber";
    private static final String TB_NAME_SALES = "Sales";
    private static final String TB_NAME_SALESORDERHISTORY = "SalesOrderHistory";
    private static final String TB_NAME_SALESPLAN = "SalesPlan";
    private static final String TB_NAME_SHOPTYPE = "ShopType";
    private static final String TB_NAME_SIGNATURE = "Signature";
    private static final String TB_NAME_STOCKONVAN = "StockOnVan";
    private static final String TB_NAME_SUMMARYPURCHASE = "SummaryPurchase";
    private static final String TB_NAME_SUPPLIER = "Supplier";
    private static final String TB_NAME_SURVEYMASTERDETAIL = "SurveyMasterDetail";
    private static final String TB_NAME_SURVEYMASTERHEADER = "SurveyMasterHeader";
    private static final String TB_NAME_SURVEYTRANSAC = "SurveyTransac";
    private static final String TB_NAME_SURVEYTRANSDETAIL = "SurveyTransDetail";
    private static final String TB_NAME_SURVEYTRANSHEADER = "SurveyTransHeader";
    private static final String TB_NAME_SYNCANDROIDDETAIL = "SyncAndroidDetail";
    private static final String TB_NAME_SYNCANDROIDHEADER = "SyncAndroidHeader";
    /**
     * Holds "CustomerPhoto", the table made by the final CREATE TABLE in onCreate. Look it up by
     * this value.
     */
    private static final String TB_NAME_SYNCANDROIDPHOTO = "CustomerPhoto";
    private static final String TB_NAME_SYSCONF = "SysConf";
    private static final String TB_NAME_SYSTEMCONF = "SystemConf";
    private static final String TB_NAME_TARGET = "Target";
    private static final String TB_NAME_TASKPROGRAM = "TaskProgram";
    private static final String TB_NAME_TAX = "Tax";
    private static final String TB_NAME_TIMESTAMPLASTSYNC = "TimeStampLastSync";
    private static final String TB_NAME_TIMESTAMPSYNC = "TimeStampSync";
    private static final String TB_NAME_TRANSAC_DETAIL = "Transac_Detail";
    private static final String TB_NAME_TRANSAC_DETAIL_COUPON = "Transac_Detail_Coupon";
    private static final String TB_NAME_TRANSAC_HEADER = "Transac_Header";
    private static final String TB_NAME_TRANSMONEYDETAIL = "TransMoneyDetail";
    private static final String TB_NAME_TRANSMONEYHEADER = "TransMoneyHeader";
    private static final String TB_NAME_TRIPGROUP = "TripGroup";
    private static final String TB_NAME_TRIPGROUPMEMBER = "TripGroupMember";
    private static final String TB_NAME_TRIPSCHEDULE = "TripSchedule";
    private static final String TB_NAME_UNIT = "Unit";
    private static final String TB_NAME_UNITOFGROUP = "UnitOfGroup";
    private static final String TB_NAME_UNITOFITEM = "UnitOfItem";
    private static final String TB_NAME_USERACCOUNT = "UserAccount";
    /**
     * The mixed case in "UserLOG" does not matter to SQLite. Queries naming UserLog or userlog
     * reach the same table.
     */
    private static final String TB_NAME_USERLOG = "UserLOG";
    private static final String TB_NAME_VAN = "Van";
    // Database creation SQL statement (CREATE TABLE)
    private static final String DB_STRUCTURE_CREATE_TEXT_90 = "CREATE TABLE " + TB_NAME_PROMTARGETSALES + "( " +
            "TargetCode" + " varchar(10), " +
            "SalesNo" + " varchar(10), " +
            "ItemCode" + " varchar(20), " +
            "TargetAmt" + " numeric(10, 2) NULL DEFAULT ((0)), " +
            "ActualAmt" + " numeric(10, 2) NULL DEFAULT ((0)), " +
            "TargetQty" + " int NULL DEFAULT ((0)), " +
            "ActualQty" + " int NULL DEFAULT ((0)), " +
            "last_modified" + " datetime, " +
            "PRIMARY KEY(" +
            "TargetCode, " +
            "SalesNo, " +
            "ItemCode)) ;" ;
    /**
     * The key pairs a barcode with an item, so one barcode can map to several items and one item
     * can have several barcodes.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_91 = "CREATE TABLE " + TB_NAME_BARCODE + "( " +
            "ItemBarcode" + " varchar(20), " +
            "ItemCode" + " varchar(20), " +
            "last_modified" + " datetime," +
            "PRIMARY KEY(" +
            "ItemBarcode, " +
            "ItemCode)) ;" ;
    /**
     * A promotion's items or groups, keyed by PromType, PromNo and PromCode. PerPC defaults to 0.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_92 = "CREATE TABLE " + TB_NAME_PROMITEM + "( " +
            "PromType" + " varchar(3), " +
            "PromNo" + " varchar(10) , " +
            "PromCode" + " varchar(20), " +
            "BreakBy" + " varchar(1) NULL, " +
            "DiscFor" + " varchar(1) NULL, " +
            "PerPC" + " bit NULL DEFAULT ((0)), " +
            "last_modified" + " datetime," +
            "PRIMARY KEY(" +
            "PromType, " +
            "PromNo, " +
            "PromCode)) ;" ;
    /**
     * Point is declared int DEFAULT ((0)) without the NULL keyword. Since NOT NULL is not given
     * either, NULL can still be stored there.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_93 = "CREATE TABLE " + TB_NAME_CUSTOMERPURCHASE + "( " +
            "PeriodID" + " varchar(10) , " +
            "CustNo" + " varchar(15) , " +
            "PromType" + " varchar(3) , " +
            "PromNo" + " varchar(10) , " +
            "PromCode" + " varchar(20) , " +
            "SumQty" + " int NULL, " +
            "SumAmt" + " numeric(13, 2) NULL, " +
            "Point" + " int  DEFAULT ((0)), " +
            "FreeItemCode" + " varchar(16) NULL, " +
            "FreeQty" + " int NULL DEFAULT ((0)), " +
            "FreeUnit" + " varchar(20) NULL, " +
            "FreeUnitFactor" + " numeric(8, 2) NULL, " +
            "DiscPerLevel1" + " numeric(8, 2) NULL, " +
            "DiscPerLevel2" + " numeric(8, 2) NULL, " +
            "DiscPerLevel3" + " numeric(8, 2) NULL, " +
            "DiscBaht" + " numeric(13, 2) NULL DEFAULT ((0)), " +
            "last_modified" + " datetime," +
            "PRIMARY KEY(" +
            "PeriodID, " +
            "CustNo , " +
            "PromType, " +
            "PromNo, " +
            "PromCode)) ;" ;
    /**
     * Unlike most tables in this schema, DailySalesReport has no last_modified column. InvNumber
     * is its single key.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_94 = "CREATE TABLE " + TB_NAME_DAILYSALESREPORT + "( " +
            "InvNumber" + " varchar(15) PRIMARY KEY, " +
            "InvDate" + " varchar(10) NULL, " +
            "SalesNo" + " varchar(10) NULL, " +
            "CustNo" + " varchar(15) NULL, " +
            "CustName" + " varchar(80) NULL, " +
            "DiscPer" + " numeric(6, 2) NULL, " +
            "DiscBaht" + " numeric(10, 2) NULL, " +
            "Amount" + " numeric(13, 2) NULL, " +
            "Vat" + " numeric(13, 2) NULL, " +
            "NetAmount" + " numeric(13, 2) NULL, " +
            "CollectCash" + " numeric(13, 2) NULL, " +
            "CollectDisc" + " numeric(13, 2) NULL, " +
            "CollectCheque" + " numeric(13, 2) NULL, " +
            "CollectCredit" + " numeric(13, 2) NULL, " +
            "InvStatus" + " varchar(1) NULL) ;" ;
    /**
     * TaxCode is text with DEFAULT ((0)). TEXT affinity stores that default as the string '0', so
     * it matches a query for '0' rather than 0 when compared as text.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_95 = "CREATE TABLE " + TB_NAME_ITEM + "( " +
            "ItemCode" + " varchar(20) PRIMARY KEY, " +
            "ItemDesc" + " varchar(80) NULL, " +
            "Cost" + " numeric(13, 4) NULL, " +
            "Price" + " numeric(13, 4) NULL, " +
            "PackSize" + " smallint NULL, " +
            "ClassCode" + " varchar(10) NULL, " +
            "CategoryCode" + " varchar(10) NULL, " +
            "IsCancel" + " varchar(1) NULL, " +
            "MinStock" + " int NULL DEFAULT ((0)), " +
            "MaxStock" + " int NULL DEFAULT ((0)), " +
            "VatStatus" + " varchar(1) NULL, " +
            "UnitName" + " varchar(50) NULL, " +
            "DiscSeq" + " varchar(10) NULL, " +
            "Target" + " numeric(13, 2) NULL DEFAULT ((0)), " +
            "Weight" + " numeric(10, 3) NULL, " +
            "TaxCode" + " varchar(3) NULL DEFAULT ((0)), " +
            "Factor1" + " numeric(8, 2) NULL, " +
            "Factor2" + " numeric(8, 2) NULL, " +
            "Factor3" + " numeric(8, 2) NULL, " +
            "Factor4" + " numeric(8, 4) NULL, " +
            "Factor5" + " numeric(8, 2) NULL, " +
            "Factor6" + " numeric(8, 2) NULL, " +
            "Factor7" + " numeric(8, 2) NULL, " +
            "Factor8" + " numeric(8, 2) NULL, " +
            "Factor9" + " numeric(8, 2) NULL, " +
            "Factor10" + " numeric(8, 2) NULL, " +
            "Mix" + " bit NULL DEFAULT ((0)), " +
            "IsCase" + " bit NULL DEFAULT ((0)), " +
            "NoDisc" + " bit NULL DEFAULT ((0)), " +
            "Approved" + " bit NULL DEFAULT ((0)), " +
            "last_modified" + " datetime) ;" ;
    /**
     * The key is GroupCode together with GroupDesc. The same GroupCode can therefore exist twice
     * under different descriptions.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_96 = "CREATE TABLE " + TB_NAME_PROMGROUP + "( " +
            "GroupCode" + " varchar(10) , " +
            "GroupDesc" + " varchar(50) , " +
            "MinimumSKU" + " int NULL, " +
            "BigUnit" + " bit NULL, " +
            "EqualPackSize" + " bit NULL, " +
            "last_modified" + " datetime," +
            "PRIMARY KEY(" +
            "GroupCode, " +
            "GroupDesc)) ;" ;
    /**
     * The type name int IDENTITY(1,1) is not exactly INTEGER, so Seq is not a rowid alias and is
     * not generated. Each log row needs its own Seq value.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_97 = "CREATE TABLE " + TB_NAME_USERLOG + "( " +
            "Seq" + " int IDENTITY(1,1) PRIMARY KEY, " +
            "UserID" + " varchar(10) NULL, " +
            "LogDate" + " varchar(10) NULL, " +
            "LogTime" + " varchar(10) NULL, " +
            "MainMenu" + " varchar(5) NULL, " +
            "ScreenName" + " varchar(50) NULL, " +
            "ChangeData" + " varchar(200) NULL, " +
            "CmdText" + " varchar(1000) NULL, " +
            "Viewed" + " bit NULL DEFAULT ((0)), " +
            "Created" + " bit NULL DEFAULT ((0)), " +
            "Modified" + " bit NULL DEFAULT ((0)), " +
            "Deleted" + " bit NULL DEFAULT ((0)), " +
            "Approved" + " bit NULL DEFAULT ((0)), " +
            "Status" + " varchar(10) NULL, " +
            "TaskID" + " varchar(5) NULL, " +
            "last_modified" + " datetime) ;" ;
    /**
     * The four-column key lets one promotion be tied to several attribute table and data code
     * pairs, each with its own Priority.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_98 = "CREATE TABLE " + TB_NAME_PROMPROPERTY + "( " +
            "PromType" + " varchar(3) , " +
            "PromNo" + " varchar(10) , " +
            "TableCode" + " varchar(10) , " +
            "DataCode" + " varchar(10) , " +
            "CreatedDate" + " varchar(10) NULL, " +
            "Priority" + " smallint NULL DEFAULT ((0)), " +
            "last_modified" + " datetime," +
            "PRIMARY KEY(" +
            "PromType, " +
            "PromNo, " +
            "TableCode, " +
            "DataCode)) ;" ;
    /**
     * Every column of this table is part of the key except last_modified, so a schedule row
     * records only that a sales person visits a group on a date.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_99 = "CREATE TABLE " + TB_NAME_TRIPSCHEDULE + "( " +
            "SalesNo" + " varchar(10) , " +
            "GroupCode" + " varchar(5) , " +
            "VisitDate" + " varchar(10) , " +
            "last_modified" + " datetime, " +
            "PRIMARY KEY(" +
            "SalesNo, " +
            "GroupCode, " +
            "VisitDate)) ;" ;
    /**
     * This is the handle opened by createDataBase while the schema is built, and close() releases
     * it. Handles returned by openDataBase are separate objects and are not kept here.
     */
    private SQLiteDatabase myDataBase;
    /**
     * The field is static, so all instances share the context from the most recent constructor
     * call. copyDataBase reads the bundled asset through it.
     */
    private static Context myContext;
    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     */
    public MainCreateDBTempActivity(Context context) {
        // The superclass gets the same file name and DB_VERSION. SQLiteOpenHelper resolves a bare
        // name inside the app's private database directory, not the external path the methods
        // below open by hand.
        super(context, "smartvandb_temp_android.db", null, DB_VERSION);
        // Writes the static field through this. A later constructor call with another context
        // overwrites it for all instances.
        this.myContext = context;
    }
    /**
     * Creates the file and its tables when checkDataBase reports the file cannot be opened. When
     * it opens, the method leaves the file untouched, so existing data survives.
     */
    public SQLiteDatabase createDataBase() throws IOException {
        SQLiteDatabase db = null;
        // Any failure to open read-write is treated as a missing file. A present but unopenable
        // file also leads into the creation branch.
        boolean dbExist = checkDataBase();
        if (!dbExist) {
            // The returned directory is discarded. The path used comes from the fixed literal on
            // the next line.
            Environment.getExternalStorageDirectory();
            String dbPath = "/mnt/sdcard/databases_sd/smartvandb_temp_android.db";
            // mkdirs must come first, because openOrCreateDatabase creates the file but not
            // missing parent directories. When the directories already exist, mkdirs returns false
            // and changes nothing.
            new File(dbPath).getParentFile().mkdirs();
            // Opens with the create flag, so a missing file starts out empty. The handle goes into
            // myDataBase so that close() can reach it.
            myDataBase = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
            try {
                // onCreate runs the CREATE TABLE statements in order and, as its last step, closes
                // the handle it was given. On success myDataBase is already closed when
                // this.close() runs.
                onCreate(myDataBase);
            } catch (SQLException e) {
                // After a failure, onCreate never reached its own close, so the handle is still
                // open. It is closed here before the file is deleted.
                myDataBase.close();
                // Deleting the half-built file makes the next checkDataBase fail to open it. A
                // later call then rebuilds from an empty file instead of failing with table
                // already exists on the tables created before the error.
                new File(dbPath).delete();
                // The exception is rethrown after cleanup. Android's SQLException is unchecked, so
                // it reaches callers even though the method declares only IOException.
                throw e;
            }
            // Runs this class's close(), which closes myDataBase and then lets SQLiteOpenHelper
            // close anything it opened. The schema is already on disk at this point.
            this.close();
        }
        return db;
    }
    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase(){
        // Stays null when the open throws, and that null is how a missing file is detected.
        SQLiteDatabase checkDB = null;
        boolean result = false;
        try{
            Environment.getExternalStorageDirectory();
            String dbPath = "/mnt/sdcard/databases_sd/smartvandb_temp_android.db";
            // OPEN_READWRITE without the create flag makes the open throw SQLiteException when the
            // file is absent. This probe therefore cannot create the file itself.
            checkDB = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

        }catch(SQLiteException e){
            //database doesn't exist yet.
        }
        // Only a successful open leaves checkDB set. The probe handle is closed at once so it does
        // not stay open alongside the caller's own handle.
        if(checkDB != null){
            checkDB.close();
            result = true;
        }
        // true means the file opened read-write, not that every table exists. A file holding only
        // part of the schema would also report true.
        return result;
    }
    /**
     * Copies your database from your local assets-folder to the database file on the SD card,
     * from where it can be accessed and handled.
     * This is done by transfering bytestream.
     */
    private void copyDataBase() throws IOException{
        //Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open("smartvandb_temp_android.db");
        // Path to the db file
        Environment.getExternalStorageDirectory();
        // The same literal target as the other methods. FileOutputStream creates or truncates the
        // file but not its directory, so databases_sd must already exist, as createDataBase and
        // openDataBase ensure with mkdirs.
        String dbPath = "/mnt/sdcard/databases_sd/smartvandb_temp_android.db";
        //Open the db file as the output stream
        OutputStream myOutput = new FileOutputStream(dbPath);
        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        // read returns how many bytes it filled, or -1 at end of stream.
        int length;
        // The loop ends when read returns -1 at end of stream. Each pass writes only the first
        // length bytes, so a 2500-byte asset goes out as 1024, 1024 and 452 bytes.
        while ((length = myInput.read(buffer))>0){
            myOutput.write(buffer, 0, length);
        }
        //Close the streams
        myOutput.flush();
        // The output is flushed and closed before the input. The copy fully replaces whatever file
        // was at the path.
        myOutput.close();
        myInput.close();
    }
    /**
     * The public entry point. It makes sure the file exists with its tables, then returns a new
     * read-write handle on each call; the caller owns that handle and must close it, because
     * close() on this helper does not reach it.
     */
    public SQLiteDatabase openDataBase() throws SQLException {
        //Open the database, created with its tables when the file is not there yet
        if (!checkDataBase()) {
            try {
                // An IOException from creation is logged and swallowed, and opening goes ahead. A
                // SQLException from a failing CREATE TABLE is unchecked and not caught here, so it
                // propagates to the caller.
                createDataBase();
            } catch (IOException e) {
                Log.e("MainCreateDBTempActivity", "openDataBase: " + e.toString());
            }
        }
        String dbPath = "/mnt/sdcard/databases_sd/smartvandb_temp_android.db";
        // Repeated here because this open uses the create flag. Even when creation was skipped or
        // ended with a logged IOException, the directory must exist for the open to succeed.
        new File(dbPath).getParentFile().mkdirs();
        // Opens the file read-write and creates an empty one if the path is still missing. Each
        // call yields a distinct handle.
        return SQLiteDatabase.openOrCreateDatabase(dbPath, null);
    }
    /**
     * Synchronized like the SQLiteOpenHelper method it overrides, so two threads cannot close at
     * once.
     */
    @Override
    public synchronized void close() {
        // myDataBase stays null until createDataBase has run on this instance, so on the path
        // where the file already exists only the superclass close runs.
        if(myDataBase != null){
            myDataBase.close();
        }
        // Lets SQLiteOpenHelper close any database it opened through getReadableDatabase or
        // getWritableDatabase.
        super.close();
    }

	/**
	 * Builds the schema on the handle passed in, one CREATE TABLE per table in the order written.
	 * No foreign keys are declared, so the order matters only for which tables exist if a
	 * statement throws midway. None use IF NOT EXISTS, so running this on a file that already has
	 * a table fails at that statement. Its last step closes the handle it received.
	 */
	@Override
	public void onCreate(SQLiteDatabase sqliteDb) {
			// Called from createDataBase, these statements run with no surrounding transaction. A
			// throw leaves the earlier tables in the file and skips the later ones, which is why
			// createDataBase deletes the whole file on failure.
			sqliteDb.execSQL("CREATE TABLE Class( "+
					"ClassCode varchar(10) PRIMARY KEY, "+
					"ClassName varchar(50) NULL, "+
					"Target numeric(13, 2) NULL DEFAULT ((0)), "+
					"last_modified datetime"+
					") ;");
			// CompanyID is the key and every other column accepts NULL. The table keeps at most
			// one row per CompanyID regardless of the branch values stored.
			sqliteDb.execSQL("CREATE TABLE Company( "+
					"CompanyID varchar(10) PRIMARY KEY, "+
					"CompanyName varchar(80) NULL, "+
					"Addr1 varchar(120) NULL, "+
					"Addr2 varchar(120) NULL, "+
					"Tel varchar(20) NULL, "+
					"Fax varchar(20) NULL, "+
					"Website varchar(30) NULL, "+
					"TaxID varchar(10) NULL, "+
					"BranchCode varchar(10) NULL, "+
					"BranchName varchar(80) NULL, "+
					"last_modified datetime"+
					") ;");
			// varchar(n) gets TEXT affinity and SQLite does not enforce the length. A
			// twelve-character UnitCode is stored whole rather than cut to ten.
			sqliteDb.execSQL("CREATE TABLE Unit( "+
					"UnitCode varchar(10) PRIMARY KEY, "+
					"UnitName varchar(50) NULL, "+
					"last_modified datetime"+
					") ;");
			// The header totals are plain stored figures. Nothing in the schema recomputes them
			// from the ARDetail lines that share DocNo and TransacType.
			sqliteDb.execSQL("CREATE TABLE ARHeader( "+
					"DocNo varchar(15) , "+
					"TransacType varchar(1) , "+
					"DocDate varchar(10) NULL, "+
					"DocTime varchar(5) NULL, "+
					"ShipDate varchar(10) NULL, "+
					"SalesNo varchar(10) NULL, "+
					"CustNo varchar(15) NULL, "+
					"RefNo varchar(15) NULL, "+
					"RefDate varchar(10) NULL, "+
					"VatType varchar(2) NULL, "+
					"TotalBeforeDisc numeric(13, 2) NULL, "+
					"CustDisc numeric(13, 2) NULL, "+
					"ShopTypeDisc numeric(13, 2) NULL, "+
					"TotalAfterDisc numeric(13, 2) NULL, "+
					"VatTotal numeric(13, 4) NULL, "+
					"NetTotal numeric(13, 2) NULL, "+
					"DocStatus varchar(1) NULL, "+
					"OrderType varchar(2) NULL, "+
					"CompanyID varchar(10) NULL, "+
					"BranchCode varchar(10) NULL, "+
					"last_modified datetime,"+
					"PRIMARY KEY (DocNo, TransacType) "+
					") ;");
			// bit has NUMERIC affinity in SQLite, so a true or false written as a number is kept
			// as the integer 1 or 0. Promotion takes part in the three-column key.
			sqliteDb.execSQL("CREATE TABLE DiscSeqDetail( "+
					"DiscSeq varchar(20), "+
					"Promotion bit, "+
					"Step smallint, "+
					"BreakAmt numeric(13, 2) NULL, "+
					"BreakQty smallint NULL, "+
					"DiscAmt numeric(13, 2) NULL, "+
					"DiscPer numeric(8, 2) NULL, "+
					"FreeQty smallint NULL, "+
					"FreeItemCode varchar(20) NULL, "+
					"FreeUnitCode varchar(10) NULL, "+
					"FreeUnitFactor numeric(8, 2) NULL DEFAULT ((1)), "+
					"last_modified datetime,"+
					"PRIMARY KEY(DiscSeq, Promotion, Step)) ;");
			// The parent list of question sets; SurveyMasterDetail rows join to it by SetNo. With
			// no cascade declared, deleting a set leaves its questions behind.
			sqliteDb.execSQL("CREATE TABLE SurveyMasterHeader( "+
					"SetNo varchar(5) PRIMARY KEY, "+
					"SetDesc varchar(50) NULL, "+
					"last_modified datetime) ;");
					
			// ARDetail repeats both header key columns, DocNo and TransacType. IsFree completes
			// the five-column key, so one Seq can list the same ItemCode once charged (0) and once
			// free (1).
			sqliteDb.execSQL("CREATE TABLE ARDetail( "+
					"DocNo varchar(15), "+
					"TransacType varchar(1) , "+
					"Seq smallint, "+
					"ItemCode varchar(20), "+
					"IsFree bit , "+
					"PackSize smallint NULL, "+
					"Qty int NULL, "+
					"UnitCode varchar(10) NULL, "+
					"UnitFactor numeric(8, 2) NULL, "+
					"Price numeric(13, 2) NULL, "+
					"Amount numeric(13, 2) NULL, "+
					"ItemDisc numeric(13, 2) NULL, "+
					"AvgGroupDisc numeric(13, 2) NULL, "+
					"AvgCustDisc numeric(13, 2) NULL, "+
					"AvgShopTypeDisc numeric(13, 2) NULL, "+
					"NetAmount numeric(13, 2) NULL, "+
					"VatAmount numeric(13, 4) NULL, "+
					"last_modified datetime,"+
					"PRIMARY KEY(DocNo, TransacType , Seq, ItemCode, IsFree)) ;");
					
			// Questions are keyed by SetNo and QuesNo. AnsType is a one-character text column, and
			// Choice1 to Choice10 hold the choice texts, left NULL when a question has fewer
			// choices.
			sqliteDb.execSQL("CREATE TABLE SurveyMasterDetail( "+
					"SetNo varchar(5), "+
					"QuesNo smallint , "+
					"QuesDesc varchar(100) NULL, "+
					"AnsType varchar(1) NULL, "+
					"Choice1 varchar(50) NULL, "+
					"Choice2 varchar(50) NULL, "+
					"Choice3 varchar(50) NULL, "+
					"Choice4 varchar(50) NULL, "+
					"Choice5 varchar(50) NULL, "+
					"Choice6 varchar(50) NULL, "+
					"Choice7 varchar(50) NULL, "+
					"Choice8 varchar(50) NULL, "+
					"Choice9 varchar(50) NULL, "+
					"Choice10 varchar(50) NULL, "+
					"last_modified datetime, "+
					"PRIMARY KEY(SetNo, QuesNo)) ;");
			 
			// The header for a discount sequence. Approved defaults to 0, so a row inserted
			// without it starts unapproved.
			sqliteDb.execSQL("CREATE TABLE DiscSeqHeader( "+
					"DiscSeq varchar(20) PRIMARY KEY, "+
					"DiscType varchar(2) NULL, "+
					"BreakBy varchar(1) NULL, "+
					"DiscFor varchar(1) NULL, "+
					"FreeItemCode varchar(20) NULL, "+
					"IsPromotion varchar(1) NULL, "+
					"PromoStartDate varchar(10) NULL, "+
					"PromoEndDate varchar(10) NULL, "+
					"Approved bit NULL DEFAULT ((0)), "+
					"last_modified datetime) ;");
			
			// SQLite reads int IDENTITY(1,1) as a declared type name, giving TransacNo INTEGER
			// affinity but no automatic numbering. A row inserted without TransacNo holds NULL
			// there, and the key stays DocNo plus TransacType.
			sqliteDb.execSQL("CREATE TABLE Transac_Header( "+
					"DocNo varchar(15), "+
					"TransacType varchar(2), "+
					"TransacNo int IDENTITY(1,1) , "+
					"DocDate varchar(10) NULL, "+
					"DocTime varchar(5) NULL, "+
					"ShipDate varchar(10) NULL, "+
					"SalesNo varchar(10) NULL, "+
					"FromVanNo varchar(10) NULL, "+
					"VanNo varchar(10) NULL, "+
					"CustNo varchar(20) NULL, "+
					"RefNo varchar(15) NULL, "+
					"RefDate varchar(10) NULL, "+
					"PriceListNo varchar(10) NULL, "+
					"VatType varchar(2) NULL, "+
					"VisitDate varchar(10) NULL, "+
					"TotalBeforeDisc numeric(13, 2) NULL DEFAULT ((0)), "+
					"CustDisc numeric(13, 2) NULL DEFAULT ((0)), "+
					"ShopTypeDisc numeric(13, 2) NULL DEFAULT ((0)), "+
					"DiscPer numeric(8, 2) NULL DEFAULT ((0)), "+
					"DiscPerAmt numeric(13, 2) NULL DEFAULT ((0)), "+
					"DiscBaht numeric(13, 2) NULL DEFAULT ((0)), "+
					"TotalAfterDisc numeric(13, 2) NULL DEFAULT ((0)), "+
					"VatTotal numeric(13, 4) NULL DEFAULT ((0)), "+
					"NetTotal numeric(13, 2) NULL DEFAULT ((0)), "+
					"DocStatus varchar(1) NULL, "+
					"Note varchar(300) NULL, "+
					"OverCredit bit NULL DEFAULT ((0)), "+
					"CreditLimit numeric(13, 2) NULL DEFAULT ((0)), "+
					"CreditBalance numeric(13, 2) NULL DEFAULT ((0)), "+
					"SumNetTotal numeric(13, 2) NULL DEFAULT ((0)), "+
					"OverCreditAmt numeric(13, 2) NULL DEFAULT ((0)), "+
					"Latitude varchar(30) NULL, "+
					"Longtitude varchar(30) NULL, "+
					"SatelliteTime varchar(5) NULL, "+
					"ShipAddr varchar(120) NULL, "+
					"OrderType varchar(4) NULL, "+
					"TotalPoint int NULL DEFAULT ((0)), "+
					"UpdateStk bit NULL DEFAULT ((0)), "+
					"Date1 varchar(10) NULL, "+
					"Date2 varchar(10) NULL, "+
					"OneDay bit NULL DEFAULT ((0)), "+
					"DirectShip bit NULL DEFAULT ((0)), "+
					"BranchNo varchar(10) NULL, "+
					"TotalRequisVolume numeric(13, 4) NULL DEFAULT ((0)), "+
					"TotalCurrentStockVolume numeric(13, 4) NULL DEFAULT ((0)), "+
					"TotalVolume numeric(13, 4) NULL DEFAULT ((0)), "+
					"TotalRequisWeight numeric(13, 4) NULL DEFAULT ((0)), "+
					"TotalCurrentStockWeight numeric(13, 4) NULL DEFAULT ((0)), "+
					"GrandTotalWeight numeric(13, 4) NULL DEFAULT ((0)), "+
					"TotalCoupon numeric(13, 2) NULL, "+
					"CompanyID varchar(10) NULL, "+
					"BranchCode varchar(10) NULL, "+
					"Approved bit NULL DEFAULT ((0)), "+
					"Export bit NULL DEFAULT ((0)), "+
					"EndPeriod bit NULL DEFAULT ((0)), "+
					"EndDaily bit NULL DEFAULT ((0)), "+
					"last_modified datetime, "+
					"PRIMARY KEY(DocNo,TransacType)) ;");
						
			// CustNo is the single key, so each customer has one row with a DiscSeq, a PriceListNo
			// and eighteen promotion slots. A second row for the same customer is rejected.
			sqliteDb.execSQL("CREATE TABLE CustomerPromotion( "+
					"CustNo varchar(15) PRIMARY KEY, "+
					"DiscSeq varchar(15) NULL, "+
					"PriceListNo varchar(10) NULL, "+
					"DiscPromByItem1 varchar(10) NULL, "+
					"DiscPromByItem2 varchar(10) NULL, "+
					"DiscPromByItem3 varchar(10) NULL, "+
					"DiscPromByGroup1 varchar(10) NULL, "+
					"DiscPromByGroup2 varchar(10) NULL, "+
					"DiscPromByGroup3 varchar(10) NULL, "+
					"FreeItemPromByItem1 varchar(10) NULL, "+
					"FreeItemPromByItem2 varchar(10) NULL, "+
					"FreeItemPromByItem3 varchar(10) NULL, "+
					"FreeItemPromByGroup1 varchar(10) NULL, "+
					"FreeItemPromByGroup2 varchar(10) NULL, "+
					"FreeItemPromByGroup3 varchar(10) NULL, "+
					"DirectShipPromByItem1 varchar(10) NULL, "+
					"DirectShipPromByItem2 varchar(10) NULL, "+
					"DirectShipPromByItem3 varchar(10) NULL, "+
					"DirectShipPromByGroup1 varchar(10) NULL, "+
					"DirectShipPromByGroup2 varchar(10) NULL, "+
					"DirectShipPromByGroup3 varchar(10) NULL, "+
					"last_modified datetime) ;");
								
			// The five-column key records each answer once per sales person, date, customer, set
			// and question. Inserting the same five values again fails the key.
			sqliteDb.execSQL("CREATE TABLE SurveyTransac( "+
					"SalesNo varchar(10), "+
					"SurveyDate varchar(10), "+
					"CustNo varchar(15), "+
					"SetNo varchar(5), "+
					"QuesNo smallint, "+
					"AnswerDesc varchar(100) NULL, "+
					"AnswerYesNo bit NULL DEFAULT ((0)), "+
					"AnswerChoice1 bit NULL DEFAULT ((0)), "+
					"AnswerChoice2 bit NULL DEFAULT ((0)), "+
					"AnswerChoice3 bit NULL DEFAULT ((0)), "+
					"AnswerChoice4 bit NULL DEFAULT ((0)), "+
					"AnswerChoice5 bit NULL DEFAULT ((0)), "+
					"AnswerChoice6 bit NULL DEFAULT ((0)), "+
					"AnswerChoice7 bit NULL DEFAULT ((0)), "+
					"AnswerChoice8 bit NULL DEFAULT ((0)), "+
					"AnswerChoice9 bit NULL DEFAULT ((0)), "+
					"AnswerChoice10 bit NULL DEFAULT ((0)), "+
					"SurveyStatus varchar(1) NULL, "+
					"CompanyID varchar(10) NULL, "+
					"BranchCode varchar(10) NULL, "+
					"last_modified datetime, "+
					"PRIMARY KEY(SalesNo, SurveyDate, CustNo, SetNo, QuesNo)) ;");
			
			// Period is text inside the key, so '1' and '01' are different periods. No constraint
			// relates the balance columns to the brought-forward, received and issued columns;
			// they hold whatever is written.
			sqliteDb.execSQL("CREATE TABLE MonthlyStkBal( "+
					"VanNo varchar(10) , "+
					"ItemCode varchar(20) , "+
					"Period varchar(10), "+
					"PackSize smallint NULL, "+
					"Cost numeric(13, 2) NULL, "+
					"BFQty int NULL, "+
					"BFVal numeric(13, 2) NULL, "+
					"ReceivedQty int NULL, "+
					"ReceivedVal numeric(13, 2) NULL, "+
					"IssuedQty int NULL, "+
					"IssuedVal numeric(13, 2) NULL, "+
					"BalanceQty int NULL, "+
					"BalanceVal numeric(13, 2) NULL, "+
					"last_modified datetime, "+ 
					"PRIMARY KEY(VanNo, ItemCode, Period)) ;");
			
			// The price list header that GroupPriceList rows share by PriceListNo. Approved
			// defaults to 0.
			sqliteDb.execSQL("CREATE TABLE GroupPrice( "+
					"PriceListNo varchar(10) PRIMARY KEY, "+
					"PriceListDesc varchar(50) NULL, "+
					"Approved bit NULL DEFAULT ((0)), "+
					"last_modified datetime) ;");
			
			// CheqNo is part of the key. SQLite accepts NULL in a non-INTEGER primary key column
			// and treats NULLs as distinct, so two rows with NULL CheqNo and the same other key
			// values are both accepted.
			sqliteDb.execSQL("CREATE TABLE PaymentDetail( "+
					"PaymentNo varchar(15) , "+
					"InvNo varchar(15), "+
					"PaymentType varchar(2), "+
					"CheqNo varchar(16), "+
					"CheqDate varchar(10) NULL, "+
					"BankCode varchar(6) NULL, "+
					"PaymentAmt numeric(13, 2) NULL DEFAULT ((0)), "+
					"PayInBank varchar(6) NULL, "+
					"last_modified datetime,"+
					"PRIMARY KEY(PaymentNo, InvNo, PaymentType, CheqNo)) ;");
			
			// CustNo is varchar(20) here and varchar(15) in several other tables. Since lengths
			// are not enforced, the same text value matches across all of them.
			sqliteDb.execSQL("CREATE TABLE Outstanding( "+
					"CustNo varchar(20) , "+
					"InvNumber varchar(15), "+
					"InvDate varchar(10) NULL, "+
					"Balance numeric(13, 2) NULL DEFAULT ((0)), "+
					"PayTotal numeric(13, 2) NULL DEFAULT ((0)), "+
					"Completely bit NULL DEFAULT ((0)), "+
					"TransferAmt numeric(13, 2) NULL DEFAULT ((0)), "+
					"CompanyID varchar(10) NULL, "+
					"BranchCode varchar(10) NULL, "+
					"last_modified datetime, "+
					"PRIMARY KEY(CustNo, InvNumber)) ;");
			
			// A row inserted with only PriceListNo, ItemCode and UnitCode reads back with
			// UnitFactor 1 and UnitPrice 0 from the defaults.
			sqliteDb.execSQL("CREATE TABLE GroupPriceList( "+
					"PriceListNo varchar(10) , "+
					"ItemCode varchar(20), "+
					"UnitCode varchar(10) , "+
					"UnitFactor numeric(8, 2) NULL DEFAULT ((1)), "+
					"UnitPrice numeric(13, 2) NULL DEFAULT ((0)), "+
					"last_modified datetime, "+
					"PRIMARY KEY(PriceListNo, ItemCode, UnitCode)) ;");
			
			// NUMERIC affinity keeps whatever precision is written, so 10.125 stored in Amount
			// reads back as 10.125. The key is OrderNo, Seq, ItemCode and IsFree, as in ARDetail
			// without a TransacType.
			sqliteDb.execSQL("CREATE TABLE OrderDetail( "+
					"OrderNo varchar(15), "+
					"Seq smallint, "+
					"ItemCode varchar(20) , "+
					"IsFree bit, "+
					"PackSize smallint NULL, "+
					"OrderQty int NULL, "+
					"UnitCode varchar(10) NULL, "+
					"UnitFactor numeric(8, 2) NULL DEFAULT ((1)), "+
					"Cost numeric(13, 4) NULL, "+
					"Price numeric(13, 4) NULL, "+
					"Amount numeric(13, 2) NULL, "+
					"ItemDisc numeric(13, 2) NULL, "+
					
					"DiscLevel1 numeric(8, 2) NULL, "+
					"DiscLevel2 numeric(8, 2) NULL, "+
					"DiscLevel3 numeric(8, 2) NULL, "+
					"ItemDiscPerAmt numeric(13, 2) NULL DEFAULT ((0)), "+
					"ItemDiscBaht numeric(13, 2) NULL DEFAULT ((0)), "+
					
					"AvgGroupDisc numeric(13, 2) NULL, "+
					"GroupDiscLevel1 numeric(8, 2) NULL, "+
					"GroupDiscLevel2 numeric(8, 2) NULL, "+
					"GroupDiscLevel3 numeric(8, 2) NULL, "+
					"GroupDiscPerAmt numeric(13, 2) NULL DEFAULT ((0)), "+
					"GroupDiscBaht numeric(13, 2) NULL DEFAULT ((0)), "+
					
					"AvgCustDisc numeric(13, 2) NULL, "+
					"AvgShopTypeDisc numeric(13, 2) NULL, "+
					"AvgDiscPer numeric(13, 2) NULL, "+
					"AvgDiscBaht numeric(13, 2) NULL, "+
					"NetAmount numeric(13, 2) NULL, "+
					"VatAmount numeric(13, 4) NULL DEFAULT ((0)), "+
					"FreeBy varchar(20) NULL, "+
					"Selected bit NULL, "+
					"WhsCode varchar(10) NULL, "+
					"ItemPoint int NULL, "+
					"GroupPoint int NULL, "+
					"FlagFree varchar(2) NULL, "+
					"FreeByPromType varchar(3) NULL, "+
					"FreeByPromNo varchar(10) NULL, "+
					"FreeByPromCode varchar(20) NULL, "+
					"FreeByStepNo smallint NULL, "+
					"GLAccount varchar(20) NULL, "+
					"OrderType varchar(4) NULL, "+
					"PointByPromType varchar(3) NULL, "+
					"PointByPromNo varchar(10) NULL, "+
					"PointByPromCode varchar(20) NULL, "+
					"FreeItemDisc numeric(13, 2) NULL, "+
					"FreeDiscLevel1 numeric(8, 2) NULL, " +
					"FreeDiscLevel2 numeric(8, 2) NULL, " +
					"FreeDiscLevel3 numeric(8, 2) NULL, " +
					"FreeItemDiscPerAmt numeric(13, 2) NULL DEFAULT ((0)), " +
					"FreeItemDiscBaht numeric(13, 2) NULL DEFAULT ((0)), " +
					
					"FreeAvgGroupDisc numeric(13, 2) NULL, " +
					"FreeGroupDiscLevel1 numeric(8, 2) NULL, " +
					"FreeGroupDiscLevel2 numeric(8, 2) NULL, " +
					"FreeGroupDiscLevel3 numeric(8, 2) NULL, " +
					"FreeGroupDiscPerAmt numeric(13, 2) NULL DEFAULT ((0)), " +
					"FreeGroupDiscBaht numeric(13, 2) NULL DEFAULT ((0)), "+	
					
					"BudgetCode varchar(10) NULL, "+
					"AccountCode varchar(10) NULL, "+
					"SubAccountCode varchar(10) NULL, "+
					"CostCenterCode varchar(10) NULL, "+
					"last_modified datetime, "+
					"PRIMARY KEY(OrderNo, Seq, ItemCode, IsFree)) ;");
			
			// Signature is a blob column that holds the raw bytes as given. The key keeps one
			// signature per sales person and document.
			sqliteDb.execSQL("CREATE TABLE Signature( "+
					"SalesNo varchar(6), "+
					"DocNo varchar(15), "+
					"CustNo varchar(15) NULL, "+
					"SignDate varchar(10) NULL, "+
					"Signature blob NULL, "+
					"CompanyID varchar(10) NULL, "+
					"BranchCode varchar(10) NULL, "+
					"last_modified datetime, "+
					"PRIMARY KEY(SalesNo, DocNo)) ;");
			
			// AreaCode is text with no declared link to Area. A province can therefore name an
			// area code that has no Area row.
			sqliteDb.execSQL("CREATE TABLE Province( "+
					"ProvCode varchar(10) PRIMARY KEY, "+
					"ProvDesc varchar(40) NULL, "+
					"AreaCode varchar(10) NULL, "+
					"last_modified datetime) ;");
			
			// Latitude and Longitude are text columns, so comparing or sorting them compares
			// strings; numeric comparison needs a CAST in the query.
			sqliteDb.execSQL("CREATE TABLE Branch( "+
					"BranchCode varchar(10) PRIMARY KEY, "+
					"BranchName varchar(80) NULL, "+
					"Addr1 varchar(120) NULL, "+
					"Addr2 varchar(120) NULL, "+
					"Tel varchar(20) NULL, "+
					"Fax varchar(20) NULL, "+
					"Website varchar(30) NULL, "+
					"TaxID varchar(10) NULL, "+
					"Latitude varchar(30) NULL, "+
					"Longitude varchar(30) NULL, "+
					"Person1 varchar(30) NULL, "+
					"Person2 varchar(30) NULL, "+
					"Person3 varchar(30) NULL, "+
					"Person4 varchar(30) NULL, "+
					"LinkMap varchar(30) NULL, "+
					"CompanyID varchar(10) NULL, "+
					"last_modified datetime) ;");
			
			// ExpenseType and ExpenseCode copy the ExpenseMaster key pair. ExpenseAmt defaults to
			// 0 when an insert omits it.
			sqliteDb.execSQL("CREATE TABLE ExpenseTransac( "+
					"SalesNo varchar(10), "+
					"ExpenseDate varchar(10) , "+
					"Seq smallint , "+
					"ExpenseType varchar(1) NULL, "+
					"ExpenseCode varchar(5) NULL, "+
					"ExpenseDesc varchar(50) NULL, "+
					"Recipient varchar(50) NULL, "+
					"ExpenseAmt numeric(13, 2) NULL DEFAULT ((0)), "+
					"CompanyID varchar(10) NULL, "+
					"BranchCode varchar(10) NULL, "+
					"last_modified datetime, "+
					"PRIMARY KEY(SalesNo, ExpenseDate, Seq)) ;");
			
			// RTypeCode ties each refund line to a RefundType row by value. AvgDiscPerAmt and
			// AvgDiscBaht default to 0.
			sqliteDb.execSQL("CREATE TABLE RefundDetail( "+
					"RefundNo varchar(15), "+
					"Seq smallint, "+
					"ItemCode varchar(20) NULL, "+
					"RTypeCode varchar(2) NULL, "+
					"PackSize smallint NULL, "+
					"RefundQty int NULL, "+
					"UnitCode varchar(10) NULL, "+
					"UnitFactor numeric(8, 2) NULL DEFAULT ((1)), "+
					"Price numeric(13, 4) NULL, "+
					"Amount numeric(13, 2) NULL, "+
					"VatAmount numeric(13, 2) NULL, "+
					"NetAmount numeric(13, 2) NULL, "+
					"RefInvNo varchar(15) NULL, "+
					"RefInvDate varchar(10) NULL, "+
					"AvgDiscPerAmt numeric(8, 2) NULL DEFAULT ((0)), "+
					"AvgDiscBaht numeric(8, 2) NULL DEFAULT ((0)), "+
					"last_modified datetime, "+
					"PRIMARY KEY(RefundNo, Seq)) ;");
			
			// The key is (CompanyID, CouponCode), so coupon codes repeat across companies.
			// StartDate and EndDate are text and compare as strings.
			sqliteDb.execSQL("CREATE TABLE Coupon( "+
					"CompanyID varchar(10), "+
					"CouponCode varchar(10), "+
					"CouponDesc varchar(60) NULL, "+
					"Value numeric(8, 2) NULL, "+
					"StartDate varchar(10) NULL, "+
					"EndDate varchar(10) NULL, "+
					"last_modified datetime,"+
					"PRIMARY KEY(CompanyID, CouponCode)) ;");
			
			// int PRIMARY KEY is not INTEGER PRIMARY KEY, so PeriodNo is not the rowid. A value
			// must be supplied, and SQLite still accepts NULL there.
			sqliteDb.execSQL("CREATE TABLE Period( "+
					"PeriodNo int PRIMARY KEY, "+
					"StartDate varchar(10) NULL, "+
					"EndDate varchar(10) NULL, "+
					"last_modified datetime) ;");
			
			// One coupon line per OrderNo and Seq. OrderType is kept on the line as well as on the
			// order header.
			sqliteDb.execSQL("CREATE TABLE OrderDetailCoupon( "+
					"OrderNo varchar(15), "+
					"Seq smallint , "+
					"CouponCode varchar(10) NULL, "+
					"CouponQty int NULL, "+
					"Value numeric(8, 2) NULL, "+
					"Amount numeric(13, 2) NULL, "+
					"OrderType varchar(4) NULL, "+
					"last_modified datetime, "+
					"PRIMARY KEY(OrderNo, Seq)) ;");
			
			// RefundHeader's discount columns DiscPer, DiscPerAmt and DiscBaht and SubTotal
			// default to 0. The other totals are left NULL when omitted.
			sqliteDb.execSQL("CREATE TABLE RefundHeader( "+
					"RefundNo varchar(15) PRIMARY KEY, "+
					"RefundDate varchar(10) NULL, "+
					"SalesNo varchar(6) NULL, "+
					"CustNo varchar(15) NULL, "+
					"VanNo varchar(10) NULL, "+
					"InvNumber varchar(15) NULL, "+
					"TotalAmount numeric(13, 2) NULL, "+
					"VatTotal numeric(13, 2) NULL, "+
					"NetTotal numeric(13, 2) NULL, "+
					"RefundStatus varchar(1) NULL, "+
					"VatType varchar(2) NULL, "+
					"Export bit NULL DEFAULT ((0)), "+
					"CompanyID varchar(10) NULL, "+
					"BranchCode varchar(10) NULL, "+
					"DiscPer numeric(8, 2) NULL DEFAULT ((0)), "+
					"DiscPerAmt numeric(8, 2) NULL DEFAULT ((0)), "+
					"DiscBaht numeric(8, 2) NULL DEFAULT ((0)), "+
					"SubTotal numeric(13, 2) NULL DEFAULT ((0)), "+
					"last_modified datetime) ;");
			
			// UnitFactor defaults to 1 so that a unit row inserted without a factor counts as one
			// base unit.
			sqliteDb.execSQL("CREATE TABLE UnitOfGroup( "+
					"GroupCode varchar(10), "+
					"UnitCode varchar(10), "+
					"UnitFactor numeric(8, 2) NULL DEFAULT ((1)), "+
					"UnitPrice numeric(13, 2) NULL DEFAULT ((0)), "+
					"last_modified datetime, "+
					"PRIMARY KEY(GroupCode, UnitCode)) ;");
			
			// SyncStatus is declared after last_modified on the same string, making it the last of
			// OrderHeader's columns.
			sqliteDb.execSQL("CREATE TABLE OrderHeader( "+
					"OrderNo varchar(15) PRIMARY KEY, "+
					"OrderDate varchar(10) NULL, "+
					"OrderTime varchar(5) NULL, "+
					"ShipDate varchar(10) NULL, "+
					"SalesNo varchar(10) NULL, "+
					"VanNo varchar(10) NULL, "+
					"CustNo varchar(15) NULL, "+
					"PONo varchar(10) NULL, "+
					"PriceListNo varchar(10) NULL, "+
					"VatType varchar(2) NULL, "+
					"VDate varchar(10) NULL, "+
					"TotalBeforeDisc numeric(13, 2) NULL DEFAULT ((0)), "+
					"CustDisc numeric(13, 2) NULL DEFAULT ((0)), "+
					"ShopTypeDisc numeric(13, 2) NULL DEFAULT ((0)), "+
					"DiscPer numeric(8, 2) NULL DEFAULT ((0)), "+
					"DiscPerAmt numeric(13, 2) NULL DEFAULT ((0)), "+
					"DiscBaht numeric(13, 2) NULL DEFAULT ((0)), "+
					"TotalAfterDisc numeric(13, 2) NULL DEFAULT ((0)), "+
					"VatTotal numeric(13, 4) NULL DEFAULT ((0)), "+
					"NetTotal numeric(13, 2) NULL DEFAULT ((0)), "+
					"OrderStatus varchar(1) NULL, "+
					"Note varchar(300) NULL, "+
					"OverCredit bit NULL DEFAULT ((0)), "+
					"CreditLimit numeric(13, 2) NULL DEFAULT ((0)), "+
					"CreditBalance numeric(13, 2) NULL DEFAULT ((0)), "+
					"SumNetTotal numeric(13, 2) NULL DEFAULT ((0)), "+
					"OverCreditAmt numeric(13, 2) NULL DEFAULT ((0)), "+
					"Latitude varchar(30) NULL, "+
					"Longtitude varchar(30) NULL, "+
					"SatelliteTime varchar(5) NULL, "+
					"ShipAddr varchar(120) NULL, "+
					"OrderType varchar(4) NULL, "+
					"TotalPoint int NULL DEFAULT ((0)), "+
					"DirectShip bit NULL DEFAULT ((0)), "+
					"BranchNo varchar(10) NULL, "+
					"Export bit NULL DEFAULT ((0)), "+
					"TotalCoupon numeric(13, 2) NULL, "+
					"CompanyID varchar(10) NULL, "+
					"BranchCode varchar(10) NULL, "+
					"EndDaily bit NULL DEFAULT ((0)), "+
					"last_modified datetime, SyncStatus varchar(1) NULL) ;");
			
			// TransacType is varchar(1) in this table's key. Whatever type values it stores must
			// match those used in Transac_Header for joins to work.
			sqliteDb.execSQL("CREATE TABLE Transac_Detail_Coupon( "+
					"DocNo varchar(15), "+
					"TransacType varchar(1), "+
					"Seq smallint, "+
					"CouponCode varchar(10) NULL, "+
					"CouponQty int NULL, "+
					"Value numeric(8, 2) NULL, "+
					"Amount numeric(13, 2) NULL, "+
					"OrderType varchar(4) NULL, "+
					"last_modified datetime,"+
					"PRIMARY KEY(DocNo, TransacType, Seq)) ;");
			
			// One row per RegionCode; CompanyID is an ordinary column.
			sqliteDb.execSQL("CREATE TABLE Region( "+
					"RegionCode varchar(5) PRIMARY KEY, "+
					"RegionDesc varchar(50) NULL, "+
					"CompanyID varchar(10) NULL, "+
					"last_modified datetime) ;");
	
			// The composite key lets ExpenseCode values repeat under different ExpenseType values.
			sqliteDb.execSQL("CREATE TABLE ExpenseMaster( "+
					"ExpenseType varchar(1), "+
					"ExpenseCode varchar(5), "+
					"ExpenseDesc varchar(50) NULL, "+
					"last_modified datetime,"+
					"PRIMARY KEY(ExpenseType, ExpenseCode)) ;");
			
			// IsIncrement is a smallint flag held as an integer on each refund type.
			sqliteDb.execSQL("CREATE TABLE RefundType( "+
					"RTypeCode varchar(2) PRIMARY KEY, "+
					"RTypeDesc varchar(20) NULL, "+
					"IsIncrement smallint NULL, "+
					"last_modified datetime) ;");
			
			// CustNo is varchar(20) here. Term, CLimit, Balance, AvgSale, AvgItem, OneTime and
			// OnhandPoint default to 0, while TotalSalesAmt has no default and stays NULL when
			// omitted.
			sqliteDb.execSQL("CREATE TABLE Customer( "+
					"CustNo varchar(20) PRIMARY KEY, "+
					"CustName varchar(80) NULL, "+
					"GroupCode varchar(5) NULL, "+
					"ShopTypeCode varchar(10) NULL, "+
					"Contact1 varchar(40) NULL, "+
					"Contact2 varchar(40) NULL, "+
					"Addr1 varchar(120) NULL, "+
					"Addr2 varchar(120) NULL, "+
					"Postcode varchar(10) NULL, "+
					"Tumbol varchar(30) NULL, "+
					"AmphurCode varchar(5) NULL, "+
					"ProvCode varchar(5) NULL, "+
					"Phone varchar(20) NULL, "+
					"Status varchar(1) NULL, "+
					"PayType varchar(2) NULL, "+
					"Term smallint NULL DEFAULT ((0)), "+
					"CLimit numeric(13, 2) NULL DEFAULT ((0)), "+
					"Balance numeric(13, 2) NULL DEFAULT ((0)), "+
					"AvgSale numeric(13, 2) NULL DEFAULT ((0)), "+
					"AvgItem smallint NULL DEFAULT ((0)), "+
					"OneTime bit NULL DEFAULT ((0)), "+
					"Email varchar(30) NULL, "+
					"Latitude varchar(30) NULL, "+
					"Longtitude varchar(30) NULL, "+
					"OnhandPoint numeric(8, 2) NULL DEFAULT ((0)), "+
					"TotalSalesAmt numeric(13, 2) NULL, "+
					"BusinessType varchar(2) NULL, "+
					"Value1 varchar(20) NULL, "+
					"Value2 varchar(20) NULL, "+
					"Value3 varchar(20) NULL, "+
					"AreaCode varchar(5) NULL, "+
					"RegionCode varchar(5) NULL, "+
					"last_modified datetime) ;");
			
			// Area rows name a RegionCode as plain text; queries join Area to Region on that
			// value.
			sqliteDb.execSQL("CREATE TABLE Area( "+
					"AreaCode varchar(5) PRIMARY KEY, "+
					"AreaDesc varchar(50) NULL, "+
					"RegionCode varchar(5) NULL, "+
					"CompanyID varchar(10) NULL, "+
					"last_modified datetime) ;");
			
			// A trip group holds a code and a name; membership and scheduling live in
			// TripGroupMember and TripSchedule.
			sqliteDb.execSQL("CREATE TABLE TripGroup( "+
					"GroupCode varchar(5) PRIMARY KEY, "+
					"GroupName varchar(50) NULL, "+
					"last_modified datetime) ;");
			
			// ShopType has the same eighteen promotion slot columns as CustomerPromotion and
			// SysConf, plus its own DiscSeq.
			sqliteDb.execSQL("CREATE TABLE ShopType( "+
					"ShopTypeCode varchar(10) PRIMARY KEY, "+
					"ShopTypeName varchar(50) NULL, "+
					"DiscSeq varchar(15) NULL, "+
					"DiscPromByItem1 varchar(10) NULL, "+
					"DiscPromByItem2 varchar(10) NULL, "+
					"DiscPromByItem3 varchar(10) NULL, "+
					"DiscPromByGroup1 varchar(10) NULL, "+
					"DiscPromByGroup2 varchar(10) NULL, "+
					"DiscPromByGroup3 varchar(10) NULL, "+
					"FreeItemPromByItem1 varchar(10) NULL, "+
					"FreeItemPromByItem2 varchar(10) NULL, "+
					"FreeItemPromByItem3 varchar(10) NULL, "+
					"FreeItemPromByGroup1 varchar(10) NULL, "+
					"FreeItemPromByGroup2 varchar(10) NULL, "+
					"FreeItemPromByGroup3 varchar(10) NULL, "+
					"DirectShipPromByItem1 varchar(10) NULL, "+
					"DirectShipPromByItem2 varchar(10) NULL, "+
					"DirectShipPromByItem3 varchar(10) NULL, "+
					"DirectShipPromByGroup1 varchar(10) NULL, "+
					"DirectShipPromByGroup2 varchar(10) NULL, "+
					"DirectShipPromByGroup3 varchar(10) NULL, "+
					"last_modified datetime) ;");
			
			// PositionLevel is stored as an integer, so ordering by it is numeric.
			sqliteDb.execSQL("CREATE TABLE Position( "+
					"PositionCode varchar(5) PRIMARY KEY, "+
					"PositionName varchar(30) NULL, "+
					"PositionLevel smallint NULL, "+
					"last_modified datetime) ;");
			
			// SeqNo is outside the key and defaults to 0. Members inserted without it therefore
			// all share 0, and their order is undefined.
			sqliteDb.execSQL("CREATE TABLE TripGroupMember( "+
					"GroupCode varchar(5) , "+
					"CustNo varchar(15) , "+
					"SeqNo smallint NULL DEFAULT ((0)), "+
					"last_modified datetime, "+
					"PRIMARY KEY(GroupCode, CustNo)) ;");
			
			// The VAT type is the single key, so each VAT type has one row. NumOrder and
			// IsHeadOffice default to 0.
			sqliteDb.execSQL("CREATE TABLE SysConf( "+
					"VATTYPE varchar(2) PRIMARY KEY, "+
					"TaxRate numeric(5, 2) NULL, "+
					"SaftyFactor numeric(5, 2) NULL, "+
					"Password varchar(10) NULL, "+
					"TargetType varchar(1) NULL, "+
					"PromBy varchar(1) NULL, "+
					
					"DiscPromByItem1 varchar(10) NULL, "+
					"DiscPromByItem2 varchar(10) NULL, "+
					"DiscPromByItem3 varchar(10) NULL, "+
					"DiscPromByGroup1 varchar(10) NULL, "+
					"DiscPromByGroup2 varchar(10) NULL, "+
					"DiscPromByGroup3 varchar(10) NULL, "+
					
					"FreeItemPromByItem1 varchar(10) NULL, "+
					"FreeItemPromByItem2 varchar(10) NULL, "+
					"FreeItemPromByItem3 varchar(10) NULL, "+
					"FreeItemPromByGroup1 varchar(10) NULL, "+
					"FreeItemPromByGroup2 varchar(10) NULL, "+
					"FreeItemPromByGroup3 varchar(10) NULL, "+
					
					"DirectShipPromByItem1 varchar(10) NULL, "+
					"DirectShipPromByItem2 varchar(10) NULL, "+
					"DirectShipPromByItem3 varchar(10) NULL, "+
					"DirectShipPromByGroup1 varchar(10) NULL, "+
					"DirectShipPromByGroup2 varchar(10) NULL, "+
					"DirectShipPromByGroup3 varchar(10) NULL, "+
					
					"NumOrder smallint NULL DEFAULT ((0)), "+
					"IsHeadOffice bit NULL DEFAULT ((0)), "+
					"last_modified datetime) ;");
			
			// EmpCode is the key; ManagerNo holds another EmpCode by value, with no declared link
			// back to this table.
			sqliteDb.execSQL("CREATE TABLE Employee( "+
					"EmpCode varchar(15) PRIMARY KEY, "+
					"EmpName varchar(50) NULL, "+
					"EmpStatus varchar(1) NULL, "+
					"PositionCode varchar(5) NULL, "+
					"ManagerNo varchar(15) NULL, "+
					"CompanyID varchar(10) NULL, "+
					"BranchCode varchar(10) NULL, "+
					"PersonelID varchar(20) NULL, "+
					"Address1 varchar(120) NULL, "+
					"Address2 varchar(120) NULL, "+
					"Tumbol varchar(30) NULL, "+
					"AmphurCode varchar(5) NULL, "+
					"ProvCode varchar(5) NULL, "+
					"Postcode varchar(10) NULL, "+
					"Phone varchar(20) NULL, "+
					"Email varchar(30) NULL, "+
					"Contact1 varchar(40) NULL, "+
					"Contact2 varchar(40) NULL, "+
					"BirthDay varchar(10) NULL, "+
					"last_modified datetime) ;");
			
			// Tracks OnhandQty per customer and item. The key (CustNo, ItemCode) keeps one row for
			// each pair.
			sqliteDb.execSQL("CREATE TABLE CaseStock( "+
					"CustNo varchar(15), "+
					"ItemCode varchar(20) , "+
					"OnhandQty int NULL, "+
					"last_modified datetime,"+
					"PRIMARY KEY(CustNo, ItemCode)) ;");
			
			// Visible defaults to 1 rather than 0. A task inserted without the column counts as
			// visible, and last_modified comes before Visible in the column order.
			sqliteDb.execSQL("CREATE TABLE TaskProgram( "+
					"TaskID varchar(3) PRIMARY KEY, "+
					"TaskName varchar(100) NULL, "+
					"MainMenu varchar(3) NULL, "+
					"SubMenu varchar(3) NULL, "+
					"Level varchar(3) NULL, "+
					"last_modified datetime, "+
					"Visible bit NULL DEFAULT ((1))) ;");
			
			// The five-column key matches ARDetail, with TransacType widened to two characters.
			// KeyInQty, Selected, AdjIncrease and the discount amounts default to 0, and the Ref
			// unit and request unit factors default to 1.
			sqliteDb.execSQL("CREATE TABLE Transac_Detail( "+
					"DocNo varchar(15), "+
					"TransacType varchar(2), "+
					"Seq smallint, "+
					"ItemCode varchar(20) , "+
					"IsFree bit, "+
					"PackSize smallint NULL, "+
					"Qty int NULL, "+
					"UnitCode varchar(10) NULL, "+
					"UnitFactor numeric(8, 2) NULL DEFAULT ((1)), "+
					"RefQty int NULL, "+
					"RefUnitCode varchar(10) NULL, "+
					"RefUnitFactor numeric(8, 2) NULL DEFAULT ((1)), "+
					"Cost numeric(13, 4) NULL, "+
					"Price numeric(13, 4) NULL, "+
					"Amount numeric(13, 2) NULL, "+
					"ItemDisc numeric(13, 2) NULL, "+
					
					"DiscLevel1 numeric(8, 2) NULL, "+						
					"DiscLevel2 numeric(8, 2) NULL, "+
					"DiscLevel3 numeric(8, 2) NULL, "+
					"ItemDiscPerAmt numeric(13, 2) NULL DEFAULT ((0)), "+
					"ItemDiscBaht numeric(13, 2) NULL DEFAULT ((0)), "+
					
					"AvgGroupDisc numeric(13, 2) NULL, "+
					
					"GroupDiscLevel1 numeric(8, 2) NULL, "+
					"GroupDiscLevel2 numeric(8, 2) NULL, "+
					"GroupDiscLevel3 numeric(8, 2) NULL, "+
					"GroupDiscPerAmt numeric(13, 2) NULL DEFAULT ((0)), "+
					"GroupDiscBaht numeric(13, 2) NULL DEFAULT ((0)), "+
					
					"AvgCustDisc numeric(13, 2) NULL, "+
					"AvgShopTypeDisc numeric(13, 2) NULL, "+
					"AvgDiscPer numeric(13, 2) NULL, "+
					"AvgDiscBaht numeric(13, 2) NULL, "+
					"NetAmount numeric(13, 2) NULL, "+
					"VatAmount numeric(13, 4) NULL, "+
					"FreeBy varchar(10) NULL, "+
					"RTypeCode varchar(2) NULL, "+
					"InvNumber varchar(15) NULL, "+
					"InvDate varchar(10) NULL, "+
					"Selected bit NULL DEFAULT ((0)), "+
					"TranNote varchar(30) NULL, "+
					"WhsCode varchar(10) NULL, "+
					"ItemPoint int NULL, "+
					"GroupPoint int NULL, "+
					"KeyInQty int NULL DEFAULT ((0)), "+
					"SuggestQty numeric(8, 2) NULL, "+
					"FlagFree varchar(2) NULL, "+
					
					"FreeByPromType varchar(3) NULL, "+
					"FreeByPromNo varchar(10) NULL, "+
					"FreeByPromCode varchar(16) NULL, "+
					"FreeByStepNo smallint NULL, "+
					"GLAccount varchar(20) NULL, "+
					"OrderType varchar(4) NULL, "+
					
					"PointByPromType varchar(3) NULL, "+
					"PointByPromNo varchar(10) NULL, "+
					"PointByPromCode varchar(16) NULL, "+
					"RequisVolume numeric(13, 4) NULL DEFAULT ((0)), "+			
					"CurrentStock varchar(40) NULL, "+								
					"CurrentStockVolume numeric(13, 4) NULL, "+				
					"TotalVolume numeric(13, 4) NULL, "+								
					"CurrentStockWeight numeric(13, 4) NULL, "+		
					"RequisWeight numeric(13, 4) NULL DEFAULT ((0)), "+						
					"TotalWeight numeric(13, 4) NULL, "+							
					
					"FreeItemDisc numeric(13, 2) NULL, "+
					"FreeDiscLevel1 numeric(8, 2) NULL, " +
					"FreeDiscLevel2 numeric(8, 2) NULL, " +
					"FreeDiscLevel3 numeric(8, 2) NULL, " +
					"FreeItemDiscPerAmt numeric(13, 2) NULL DEFAULT ((0)), " +
					"FreeItemDiscBaht numeric(13, 2) NULL DEFAULT ((0)), " +
					
					"FreeAvgGroupDisc numeric(13, 2) NULL, " +
					"FreeGroupDiscLevel1 numeric(8, 2) NULL, " +
					"FreeGroupDiscLevel2 numeric(8, 2) NULL, " +
					"FreeGroupDiscLevel3 numeric(8, 2) NULL, " +
					"FreeGroupDiscPerAmt numeric(13, 2) NULL DEFAULT ((0)), " +
					"FreeGroupDiscBaht numeric(13, 2) NULL DEFAULT ((0)), "+	
					"AdjIncrease bit NULL DEFAULT ((0)), "+		
					
					"BudgetCode varchar(10) NULL, "+
					"AccountCode varchar(10) NULL, "+
					"SubAccountCode varchar(10) NULL, "+
					"CostCenterCode varchar(10) NULL, "+	
					
					"AvgDiscCoupon numeric(13, 2) NULL DEFAULT ((0)), "+
					"AvgDiscProm numeric(13, 2) NULL DEFAULT ((0)), "+
					
					"last_modified datetime, "+
					"PRIMARY KEY(DocNo, TransacType, Seq, ItemCode, IsFree)) ;");
				
			// RewardCode is the key. Point is declared numeric(8, 4), but NUMERIC affinity keeps
			// whatever precision is written.
			sqliteDb.execSQL("CREATE TABLE Reward( "+
					"RewardCode varchar(20) PRIMARY KEY, "+
					"RewardName varchar(50) NULL, "+
					"Point numeric(8, 4) NULL, "+
					"last_modified datetime) ;");
			
			
			// Target rows share their four-column key with SalesOrderHistory, so the two can be
			// joined on SalesNo, YearMonth, TargetType and TargetCode.
			sqliteDb.execSQL("CREATE TABLE Target( "+
					"SalesNo varchar(10), "+
					"YearMonth varchar(10), "+
					"TargetType varchar(2), "+
					"TargetCode varchar(20), "+
					"TargetQty int NULL, "+
					"TargetUnit varchar(50) NULL, "+
					"TargetUnitFactor numeric(13, 2) NULL, "+
					"ActualQty int NULL, "+
					"TargetAmt numeric(13, 2) NULL, "+
					"ActualAmt numeric(13, 2) NULL, "+
					"TargetPoint int NULL, "+
					"ActualPoint int NULL, "+
					"ActualUnit varchar(50) NULL, "+
					"ActualUnitFactor numeric(13, 2) NULL, "+
					"last_modified datetime,"+
					"PRIMARY KEY(SalesNo, YearMonth, TargetType, TargetCode)) ;");
			
			// UserID is the key, and GroupID links to GroupAccount by value. PwdNeverExpired,
			// Active and NumExpired default to 0.
			sqliteDb.execSQL("CREATE TABLE UserAccount( "+
					"UserID varchar(10) PRIMARY KEY, "+
					"UserName varchar(40) NULL, "+
					"Password varchar(40) NULL, "+
					"GroupID varchar(5) NULL, "+
					"PwdNeverExpired bit NULL DEFAULT ((0)), "+
					"Active bit NULL DEFAULT ((0)), "+
					"EmpCode varchar(15) NULL, "+
					"DateExpired varchar(10) NULL, "+
					"NumExpired smallint NULL DEFAULT ((0)), "+
					"last_modified datetime) ;");
			
			// RewardNo is the key; RewardTransacDetail lines share it.
			sqliteDb.execSQL("CREATE TABLE RewardTransacHeader( "+
					"RewardNo varchar(10) PRIMARY KEY, "+
					"RewardDate varchar(10) NULL, "+
					"CustNo varchar(15) NULL, "+
					"ExchangeBy varchar(1) NULL, "+
					"TotalPointCollection int NULL, "+
					"TotalAmtCollection numeric(13, 2) NULL, "+
					"TotalQtyCollection int NULL, "+
					"RewardStatus varchar(1) NULL, "+
					"last_modified datetime) ;");	
			
			// Reason codes allow up to five characters as declared, while SalesPlan.ReasonCode is
			// declared with three. SQLite enforces neither length.
			sqliteDb.execSQL("CREATE TABLE Reason( "+
					"ReasonCode varchar(5) PRIMARY KEY, "+
					"ReasonDesc varchar(40) NULL, "+
					"last_modified datetime) ;");
			
			// The key (RewardNo, RewardCode, Seq) lets one reward document list the same reward
			// more than once under different Seq values.
			sqliteDb.execSQL("CREATE TABLE RewardTransacDetail( "+
					"RewardNo varchar(10), "+
					"RewardCode varchar(20), "+
					"Seq smallint, "+
					"RewardQty int NULL, "+
					"RewardUnit varchar(20) NULL, "+
					"PointCollection int NULL, "+
					"AmtCollection numeric(13, 2) NULL, "+
					"QtyCollection int NULL, "+
					"ExchangeUnit varchar(20) NULL, "+
					"last_modified datetime, "+
					"PRIMARY KEY(RewardNo, RewardCode, Seq)) ;");
			
			// IsRead is text with default '0', a one-character string rather than the number 0.
			// Reads must compare against '0' and '1'.
			sqliteDb.execSQL("CREATE TABLE BroadCast( "+
					"SalesNo varchar(10), "+
					"BroadDate varchar(10) , "+
					"Seq smallint, "+
					"MessageBroad varchar(120) NULL, "+
					"IsRead varchar(1) NULL DEFAULT ('0'), "+
					"last_modified datetime,"+
					"PRIMARY KEY(SalesNo, BroadDate, Seq)) ;");
			
			// EmpOfBranch has no last_modified column. Each row just pairs an employee with a
			// company and branch, and the three-column key prevents the same pairing twice.
			sqliteDb.execSQL("CREATE TABLE EmpOfBranch( "+
					"EmpCode varchar(15), "+
					"CompanyID varchar(10), "+
					"BranchCode varchar(10), "+
					"PRIMARY KEY(EmpCode, CompanyID, BranchCode)) ;");
						
			// Every column except last_modified is in the key, so the same date range can appear
			// once per PromotionNo.
			sqliteDb.execSQL("CREATE TABLE RewardPeriod( "+
					"StartDate varchar(10), "+
					"EndDate varchar(10), "+
					"PromotionNo varchar(5), "+
					"last_modified datetime,"+
					"PRIMARY KEY(StartDate, EndDate, PromotionNo)) ;");
			
			// ItemCode is outside the key here. The key is ReqNo and Seq, and RequestUnitFactor
			// defaults to 1.
			sqliteDb.execSQL("CREATE TABLE ReqDetail( "+
					"ReqNo varchar(15) , "+
					"Seq smallint , "+
					"ItemCode varchar(20) NULL, "+
					"OnhandQty int NULL, "+
					"RequestQty int NULL, "+
					"RequestUnitCode varchar(10) NULL, "+
					"RequestUnitFactor numeric(8, 2) NULL DEFAULT ((1)), "+
					"last_modified datetime,"+
					"PRIMARY KEY(ReqNo, Seq)) ;");
			
			// SuppCode is the key, and the contact columns Person1 to Person4 are plain text.
			sqliteDb.execSQL("CREATE TABLE Supplier( "+
					"SuppCode varchar(10) PRIMARY KEY, "+
					"SuppName varchar(50) NULL, "+
					"Addr1 varchar(120) NULL, "+
					"Addr2 varchar(120) NULL, "+
					"Tel varchar(20) NULL, "+
					"Fax varchar(20) NULL, "+
					"Website varchar(30) NULL, "+
					"Latitude varchar(30) NULL, "+
					"Longitude varchar(30) NULL, "+
					"Person1 varchar(30) NULL, "+
					"Person2 varchar(30) NULL, "+
					"Person3 varchar(30) NULL, "+
					"Person4 varchar(30) NULL, "+
					"LinkMap varchar(30) NULL, "+
					"CompanyID varchar(10) NULL, "+
					"BranchCode varchar(10) NULL, "+
					"last_modified datetime) ;");
			
			// CR is a bit flag that defaults to 0.
			sqliteDb.execSQL("CREATE TABLE Bank( "+
					"BankCode varchar(6) PRIMARY KEY, "+
					"BankName varchar(50) NULL, "+
					"CR bit NULL DEFAULT ((0)), "+
					"last_modified datetime) ;");	
			
			// Each RangeCode holds numbered bands. RangeStart and RangeEnd default to 0, so a band
			// inserted without bounds covers 0 to 0.
			sqliteDb.execSQL("CREATE TABLE Range( "+
					"RangeCode varchar(10) , "+
					"RangeSeq smallint, "+
					"RangeStart int NULL DEFAULT ((0)), "+
					"RangeEnd int NULL DEFAULT ((0)), "+
					"RangeName varchar(40) NULL, "+
					"last_modified datetime,"+
					"PRIMARY KEY(RangeCode, RangeSeq)) ;");	
			
			// ReqHeader is the header for ReqDetail lines sharing ReqNo. Export defaults to 0.
			sqliteDb.execSQL("CREATE TABLE ReqHeader( "+
					"ReqNo varchar(15) PRIMARY KEY, "+
					"ReqDate varchar(10) NULL, "+
					"SalesNo varchar(10) NULL, "+
					"VanNo varchar(10) NULL, "+
					"ShipDate varchar(10) NULL, "+
					"ShipTo varchar(60) NULL, "+
					"ReqStatus varchar(1) NULL, "+
					"Export bit NULL DEFAULT ((0)), "+
					"CompanyID varchar(10) NULL, "+
					"BranchCode varchar(10) NULL, "+
					"last_modified datetime) ;");	
			
			// The Total columns split a payment by method and stay NULL when omitted.
			// PaymentDetail rows carry the per-invoice amounts.
			sqliteDb.execSQL("CREATE TABLE PaymentHeader( "+
					"PaymentNo varchar(15) PRIMARY KEY, "+
					"PaymentDate varchar(10) NULL, "+
					"SalesNo varchar(10) NULL, "+
					"CustNo varchar(15) NULL, "+
					"TotalCash numeric(13, 2) NULL, "+
					"TotalCheq numeric(13, 2) NULL, "+
					"TotalDraff numeric(13, 2) NULL, "+
					"TotalTransfer numeric(13, 2) NULL, "+
					"TotalCoupon numeric(13, 2) NULL, "+
					"TotalDiscNote numeric(13, 2) NULL, "+
					"TotalOther numeric(13, 2) NULL, "+
					"TotalDisc numeric(13, 2) NULL, "+
					"PaymentStatus varchar(1) NULL, "+
					"Export bit NULL DEFAULT ((0)), "+
					"PaymentCode varchar(20) NULL, "+
					"CompanyID varchar(10) NULL, "+
					"BranchCode varchar(10) NULL, "+
					"last_modified datetime) ;");
			
			// VanNo is the key. IsWarehouse and IsUpdateStock default to 0, and four numbered
			// contact blocks follow.
			sqliteDb.execSQL("CREATE TABLE Van( "+
					"VanNo varchar(10) PRIMARY KEY, "+
					"VanDesc varchar(30) NULL, "+
					"CarLicense varchar(10) NULL, "+
					"CompanyID varchar(10) NULL, "+
					"Volume numeric(13, 4) NULL, "+
					"BranchCode varchar(10) NULL, "+
					"PrefixCode varchar(10) NULL, "+
					"IsWarehouse bit NULL DEFAULT ((0)), "+
					"IsUpdateStock bit NULL DEFAULT ((0)), "+
					"WHCode varchar(10) NULL, "+
					"Latitude varchar(30) NULL, "+
					"Longitude varchar(30) NULL, "+
					"Contact1 varchar(30) NULL, "+
					"Position1 varchar(30) NULL, "+
					"Tel1 varchar(30) NULL, "+
					"Email1 varchar(30) NULL, "+
					"Contact2 varchar(30) NULL, "+
					"Position2 varchar(30) NULL, "+
					"Tel2 varchar(30) NULL, "+
					"Email2 varchar(30) NULL, "+
					"Contact3 varchar(30) NULL, "+
					"Position3 varchar(30) NULL, "+
					"Tel3 varchar(30) NULL, "+
					"Email3 varchar(30) NULL, "+
					"Contact4 varchar(30) NULL, "+
					"Position4 varchar(30) NULL, "+
					"Tel4 varchar(30) NULL, "+
					"Email4 varchar(30) NULL, "+
					"Tel varchar(30) NULL, "+
					"Fax varchar(30) NULL, "+
					"last_modified datetime) ;");
			
			// Lists attribute tables by TableCode; AttributeData holds the values for each.
			sqliteDb.execSQL("CREATE TABLE AttributeTable( "+
					"TableCode varchar(10) PRIMARY KEY, "+
					"TableDesc varchar(50) NULL, "+
					"Active bit NULL DEFAULT ((0)), "+
					"Type varchar(5) NULL, "+
					"last_modified datetime) ;");	
			
			// The key is the StartDate and EndDate pair, so one date range holds one set of the
			// four Acc promotion codes.
			sqliteDb.execSQL("CREATE TABLE PromEffective( "+
					"StartDate varchar(10), "+
					"EndDate varchar(10), "+
					"AccPointPromByItem varchar(10) NULL, "+
					"AccPointPromByGroup varchar(10) NULL, "+
					"AccPurPromByItem varchar(10) NULL, "+
					"AccPurPromByGroup varchar(10) NULL, "+
					"last_modified datetime, "+
					"PRIMARY KEY(StartDate, EndDate)) ;");
			
			// CompanyID and BranchCode are declared in a single string, but they are still two
			// ordinary NULL-able columns.
			sqliteDb.execSQL("CREATE TABLE TransMoneyHeader( "+
					"DocNo varchar(15) PRIMARY KEY, "+
					"DocDate varchar(10) NULL, "+
					"DocTime varchar(5) NULL, "+
					"SalesNo varchar(10) NULL, "+
					"TransferNo varchar(15) NULL, "+
					"TransferDate varchar(10) NULL, "+
					"BankCode varchar(10) NULL, "+
					"PaymentCode varchar(20) NULL, "+
					"NetTotal numeric(13, 2) NULL, "+
					"TransferTotal numeric(13, 2) NULL, "+
					"DocStatus varchar(1) NULL, "+
					"Note varchar(200) NULL, "+
					"Export bit NULL DEFAULT ((0)), "+
					"EndPeriod bit NULL DEFAULT ((0)), "+
					"CompanyID varchar(10) NULL, BranchCode varchar(10) NULL, "+
					"last_modified datetime) ;");
			
			// Values per attribute table, keyed by (TableCode, DataCode). CustomerAttribute and
			// PromProperty refer to these pairs.
			sqliteDb.execSQL("CREATE TABLE AttributeData( "+
					"TableCode varchar(10), "+
					"DataCode varchar(10), "+
					"DataDesc varchar(50) NULL, "+
					"Active bit NULL DEFAULT ((0)), "+
					"last_modified datetime, "+
					"PRIMARY KEY(TableCode, DataCode)) ;");
			
			// Same column layout as CaseRefundHeader, kept in a separate table for case insurance.
			sqliteDb.execSQL("CREATE TABLE CaseInsuranceHeader( "+
					"DocNo varchar(15) PRIMARY KEY, "+
					"DocDate varchar(10) NULL, "+
					"SalesNo varchar(10) NULL, "+
					"CustNo varchar(15) NULL, "+
					"VanNo varchar(10) NULL, "+
					"TotalAmount numeric(13, 2) NULL, "+
					"DocStatus varchar(1) NULL, "+
					"RefNo varchar(15) NULL, "+
					"Export bit NULL DEFAULT ((0)), "+
					"EndPeriod bit NULL DEFAULT ((0)), "+
					"CompanyID varchar(10) NULL, "+
					"BranchCode varchar(10) NULL, "+
					"last_modified datetime) ;");
			
			// PackSize is not marked NULL explicitly, but without NOT NULL it still accepts NULL.
			// MinStock, MaxStock and DamageQty default to 0.
			sqliteDb.execSQL("CREATE TABLE StockOnVan( "+
					"VanNo varchar(10), "+
					"ItemCode varchar(20), "+
					"PackSize smallint, "+
					"OnhandQty int NULL, "+
					"OnhandAmt numeric(13, 2) NULL, "+
					"BFQty int NULL, "+
					"BFAmt numeric(13, 2) NULL, "+
					"NetCost numeric(13, 2) NULL, "+
					"MinStock int NULL DEFAULT ((0)), "+
					"MaxStock int NULL DEFAULT ((0)), "+
					"DamageQty int NULL DEFAULT ((0)), "+
					"last_modified datetime, "+
					"PRIMARY KEY(VanNo, ItemCode)) ;");
			
			// RunningNumber has no key, so nothing prevents several rows. Every column accepts
			// NULL, and readers must decide which row holds the current formats and numbers.
			sqliteDb.execSQL("CREATE TABLE RunningNumber( "+
					"TransacNo varchar(15) NULL, "+
					"ToVanFormat varchar(15) NULL, "+
					"ToVanNo varchar(15) NULL, "+
					"ReturnFormat varchar(15) NULL, "+
					"ReturnNo varchar(15) NULL, "+
					"AdjustFormat varchar(15) NULL, "+
					"AdjustNo varchar(15) NULL, "+
					"TrnFormat varchar(15) NULL, "+
					"TrnNo varchar(15) NULL, "+
					"AdjTakeFormat varchar(15) NULL, "+
					"AdjTakeNo varchar(15) NULL, "+
					"CnFormat varchar(15) NULL, "+
					"CnNo varchar(15) NULL, "+
					"ReceivedSuppFormat varchar(15) NULL, "+
					"ReceivedSuppNo varchar(15) NULL, "+
					"ReturnSuppFormat varchar(15) NULL, "+
					"ReturnSuppNo varchar(15) NULL, "+
					"FileRunning varchar(3) NULL, last_modified datetime );");
			
			// Budget codes with an Active flag that defaults to 0.
			sqliteDb.execSQL("CREATE TABLE Budget( "+
					"BudgetCode varchar(10) PRIMARY KEY, "+
					"BudgetDesc varchar(50) NULL, "+
					"AccountCode varchar(10) NULL, "+
					"SubAccountCode varchar(10) NULL, "+
					"CostCenterCode varchar(10) NULL, "+
					"Active bit NULL DEFAULT ((0)), "+
					"last_modified datetime) ;");
			
			// The key is (PromType, PromNo). TargetQty, TargetAmt, ActualQty, ActualAmt, EndDaily
			// and EndPeriod default to 0 when omitted.
			sqliteDb.execSQL("CREATE TABLE PromHeader( "+ 
					"PromType varchar(3), "+
					"PromNo varchar(10), "+ 
					"PromDesc varchar(50) NULL, "+ 
					"StartDate varchar(10) NULL, "+
					"EndDate varchar(10) NULL, "+
					"Alway bit NULL DEFAULT ((0)), "+ 
					"Priority smallint NULL, "+
					"Note varchar(600) NULL, "+ 
					"Approved bit NULL DEFAULT ((0)), "+
					"BudgetCode varchar(10) NULL, "+
					"AccountCode varchar(10) NULL, "+
					"SubAccountCode varchar(10) NULL, "+
					"CostCenterCode varchar(10) NULL, "+
					"CreatedDate varchar(10) NULL, " +
					"TargetQty int NULL DEFAULT ((0)), " +
					"TargetAmt numeric(10, 2) NULL DEFAULT ((0)), "+
			        "ActualQty int NULL DEFAULT ((0)), "+
					"ActualAmt numeric(10, 2) NULL DEFAULT ((0)), "+ 
			        "EndDaily bit NULL DEFAULT ((0)), "+
					"EndPeriod bit NULL DEFAULT ((0)), "+
					"last_modified datetime, "+
					"PRIMARY KEY(PromType, PromNo)) ;");
			
			// ItemCode is part of the key, so one DocNo and Seq can list several items.
			sqliteDb.execSQL("CREATE TABLE CaseInsuranceDetail( "+
					"DocNo varchar(15), "+
					"Seq smallint, "+
					"ItemCode varchar(20), "+
					"CaseQty int NULL, "+
					"UnitCode varchar(10) NULL, "+
					"UnitFactor numeric(8, 2) NULL DEFAULT ((1)), "+
					"Price numeric(13, 4) NULL, "+
					"Amount numeric(13, 2) NULL, "+
					"last_modified datetime,"+
					"PRIMARY KEY(DocNo, Seq, ItemCode)) ;");
			
			// CountStkHeader is the stock count header for CountStkDetail. Export defaults to 0.
			sqliteDb.execSQL("CREATE TABLE CountStkHeader( "+
					"CountNo varchar(15) PRIMARY KEY, "+
					"CountDate varchar(10) NULL, "+
					"VanNo varchar(10) NULL, "+
					"SalesNo varchar(10) NULL, "+
					"TotalOnhandAmt numeric(13, 2) NULL, "+
					"TotalCountAmt numeric(13, 2) NULL, "+
					"TotalDiffAmt numeric(13, 2) NULL, "+
					"CountStatus varchar(1) NULL, "+
					"Export bit NULL DEFAULT ((0)), "+
					"CompanyID varchar(10) NULL, "+
					"BranchCode varchar(10) NULL, "+
					"last_modified datetime) ;");
			
			// Seq is declared int PRIMARY KEY, so it is not the rowid and must be supplied. Rows
			// act as named property slots.
			sqliteDb.execSQL("CREATE TABLE SystemConf( "+
					"Seq int PRIMARY KEY, "+
					"PropertyName varchar(30) NULL, "+
					"Value1 varchar(30) NULL, "+
					"Value2 varchar(30) NULL, "+
					"Value3 varchar(200) NULL, "+
					"last_modified datetime) ;");
			
			// A customer holds at most one DataCode per TableCode; a second insert for the same
			// pair fails.
			sqliteDb.execSQL("CREATE TABLE CustomerAttribute( "+
					"CustNo varchar(15), "+
					"TableCode varchar(10), "+
					"DataCode varchar(10), "+
					"last_modified datetime,"+ 
					"PRIMARY KEY(CustNo, TableCode)) ;");
			
			// The case refund header; EndPeriod and Export default to 0.
			sqliteDb.execSQL("CREATE TABLE CaseRefundHeader( "+
					"DocNo varchar(15) PRIMARY KEY, "+
					"DocDate varchar(10) NULL, "+
					"SalesNo varchar(10) NULL, "+
					"CustNo varchar(15) NULL, "+
					"VanNo varchar(10) NULL, "+
					"TotalAmount numeric(13, 2) NULL, "+
					"DocStatus varchar(1) NULL, "+
					"RefNo varchar(15) NULL, "+
					"Export bit NULL DEFAULT ((0)), "+
					"EndPeriod bit NULL DEFAULT ((0)), "+
					"CompanyID varchar(10) NULL, "+
					"BranchCode varchar(10) NULL, "+
					"last_modified datetime) ;");
			
			// The key (CountNo, ItemCode) keeps one line per item in a count.
			sqliteDb.execSQL("CREATE TABLE CountStkDetail( "+
					"CountNo varchar(15) , "+
					"ItemCode varchar(20) , "+
					"Cost numeric(13, 4) NULL, "+
					"Price numeric(13, 4) NULL, "+
					"PackSize smallint NULL, "+
					"OnhandQty int NULL, "+
					"OnhandAmt numeric(13, 2) NULL, "+
					"CountQty int NULL, "+
					"CountAmt numeric(13, 2) NULL, "+
					"DiffQty int NULL, "+
					"DiffAmt numeric(13, 2) NULL, "+
					"last_modified datetime, "+
					"PRIMARY KEY(CountNo, ItemCode)) ;");
					
			// Priority defaults to 0 when a customer-promotion link is inserted without it.
			sqliteDb.execSQL("CREATE TABLE CustPromotion( "+  
					"CustNo varchar(15) , "+ 
					"PromType varchar(3) , "+ 
					"PromNo varchar(10) , "+ 
					"CreatedDate varchar(10) NULL, " +
					"Priority smallint NULL DEFAULT ((0)), " +
					"last_modified datetime, "+
					"PRIMARY KEY(CustNo, PromType, PromNo)) ;");
			
			// The key allows several devices per mlUser. RegisterStatus is one character of text.
			sqliteDb.execSQL("CREATE TABLE LicensePDA( "+
					"mlUser varchar(10), "+
					"DeviceID varchar(50), "+
					"RegisterCode varchar(50) NULL, "+
					"RegisterDate varchar(10) NULL, "+
					"RegisterStatus varchar(1) NULL, "+
					"last_modified datetime,"+
					"PRIMARY KEY(mlUser, DeviceID)) ;");
			
			// The column order places last_modified before Latitude, Longitude, NewOneTime,
			// ShopTypeCode, TripGroupCode and Export. NewOneTime and Export default to 0.
			sqliteDb.execSQL("CREATE TABLE CustOneTime( "+
					"SalesNo varchar(10), "+
					"DocNo varchar(15), "+
					"CustName varchar(80) NULL, "+
					"Addr1 varchar(120) NULL, "+
					"Addr2 varchar(120) NULL, "+
					"Tumbol varchar(30) NULL, "+
					"AmphurCode varchar(5) NULL, "+
					"ProvCode varchar(5) NULL, "+
					"Postcode varchar(10) NULL, "+
					"Tel varchar(20) NULL, "+
					"CompanyID varchar(10) NULL, "+
					"BranchCode varchar(10) NULL, "+
					"last_modified datetime, "+
					"Latitude varchar(30) NULL, "+
					"Longitude varchar(30) NULL, "+
					"NewOneTime bit NULL DEFAULT ((0)), "+
					"ShopTypeCode varchar(10) NULL, "+
					"TripGroupCode varchar(10) NULL, "+
					"Export bit NULL DEFAULT ((0)),"+
					"PRIMARY KEY(SalesNo, DocNo)) ;");
			
			// CaseRefundDetail matches CaseInsuranceDetail column for column. UnitFactor defaults
			// to 1.
			sqliteDb.execSQL("CREATE TABLE CaseRefundDetail( "+
					"DocNo varchar(15) , "+
					"Seq smallint, "+
					"ItemCode varchar(20), "+
					"CaseQty int NULL, "+
					"UnitCode varchar(10) NULL, "+
					"UnitFactor numeric(8, 2) NULL DEFAULT ((1)), "+
					"Price numeric(13, 4) NULL, "+
					"Amount numeric(13, 2) NULL, "+
					"last_modified datetime,"+
					"PRIMARY KEY(DocNo, Seq, ItemCode)) ;");
			
			// Export, EndDaily, EndPeriod, TargetAmt and ActualAmt default to 0, and Approved
			// starts at 0 as well.
			sqliteDb.execSQL("CREATE TABLE PromTargetHeader( "+
					"TargetCode varchar(10) PRIMARY KEY, "+
					"TargetDesc varchar(50) NULL, "+
					"CreatedDate varchar(10) NULL, "+
					"Alway bit NULL DEFAULT ((0)), "+
					"StartDate varchar(10) NULL, "+
					"EndDate varchar(10) NULL, "+
					"TargetStatus varchar(1) NULL, "+
					"Approved bit NULL DEFAULT ((0)), "+
					"RefCode varchar(20) NULL, "+
					"UserID varchar(10) NULL, "+
					"Note varchar(100) NULL, "+
					"Export bit NULL DEFAULT ((0)), "+
					"EndDaily bit NULL DEFAULT ((0)), "+
					"EndPeriod bit NULL DEFAULT ((0)), "+
					"TargetAmt numeric(10, 2) NULL DEFAULT ((0)), "+
			        "ActualAmt numeric(10, 2) NULL DEFAULT ((0)), "+
					"BudgetCode varchar(10) NULL, "+
					"AccountCode varchar(10) NULL, "+
					"SubAccountCode varchar(10) NULL, "+
					"CostCenterCode varchar(10) NULL, "+
					"last_modified datetime) ;");		
			
			// Each step row carries up to four free items, FreeItemCode1 to FreeItemCode4, each
			// with a quantity default of 0 and a unit factor default of 1. FreeGroup defaults to
			// 0.
			sqliteDb.execSQL("CREATE TABLE PromStep( "+ 
					"PromType varchar(3), "+
					"PromNo varchar(10), "+
					"PromCode varchar(20), "+
					"Step smallint, "+
					"BreakQty int NULL DEFAULT ((0)), "+
					"BreakUnitCode varchar(10) NULL, "+
					"BreakUnitFactor numeric(8, 2) NULL DEFAULT ((1)), "+
					"BreakAmt numeric(13, 2) NULL DEFAULT ((0)), "+
					"DiscPerLevel1 numeric(8, 2) NULL, "+
					"DiscPerLevel2 numeric(8, 2) NULL, "+
					"DiscPerLevel3 numeric(8, 2) NULL, "+
					"DiscBaht numeric(13, 2) NULL DEFAULT ((0)), "+
					"FreeItemCode1 varchar(20) NULL, "+
					"FreeQty1 int NULL DEFAULT ((0)), "+
					"FreeUnitCode1 varchar(10) NULL, "+
					"FreeUnitFactor1 numeric(8, 2) NULL DEFAULT ((1)), "+
					"FreeItemCode2 varchar(20) NULL, "+
					"FreeQty2 int NULL DEFAULT ((0)), "+
					"FreeUnitCode2 varchar(10) NULL, "+
					"FreeUnitFactor2 numeric(8, 2) NULL DEFAULT ((1)), "+
					"FreeItemCode3 varchar(20) NULL, "+
					"FreeQty3 int NULL DEFAULT ((0)), "+
					"FreeUnitCode3 varchar(10) NULL, "+
					"FreeUnitFactor3 numeric(8, 2) NULL DEFAULT ((1)), "+
					"FreeItemCode4 varchar(20) NULL, "+
					"FreeQty4 int NULL DEFAULT ((0)), "+
					"FreeUnitCode4 varchar(10) NULL, "+
					"FreeUnitFactor4 numeric(8, 2) NULL DEFAULT ((1)), "+
					"Point numeric(8, 2) NULL DEFAULT ((0)), "+
					"GLAccount1 varchar(20) NULL, "+
					"GLAccount2 varchar(20) NULL, "+
					"GLAccount3 varchar(20) NULL, "+
					"GLAccount4 varchar(20) NULL, "+
					"FreeGroup bit NULL DEFAULT ((0)), "+
					"last_modified datetime,"+
					"PRIMARY KEY(PromType, PromNo, PromCode, Step)) ;");	
			
			// BottleHeader is the header for BottleDetail lines sharing DocNo.
			sqliteDb.execSQL("CREATE TABLE BottleHeader( "+
					"DocNo varchar(15) PRIMARY KEY, "+
					"DocDate varchar(10) NULL, "+
					"SalesNo varchar(10) NULL, "+
					"CustNo varchar(15) NULL, "+
					"TotalAmount numeric(13, 2) NULL, "+ 
					"DocStatus varchar(1) NULL, "+
					"EndPeriod bit NULL DEFAULT ((0)), "+
					"CompanyID varchar(10) NULL, "+
					"BranchCode varchar(10) NULL, "+
					"last_modified datetime) ;");
			
			// Visit, Inplan and the ten VisitReason flags default to 0, so a freshly planned row
			// reads as not visited.
			sqliteDb.execSQL("CREATE TABLE SalesPlan( "+
					"SalesNo varchar(10), "+
					"PlanDate varchar(10), "+
					"CustNo varchar(15) , "+
					"Visit bit NULL DEFAULT ((0)), "+ 
					"VisitDate varchar(10) NULL, "+ 
					"VisitReason1 bit NULL DEFAULT ((0)), "+ 
					"VisitReason2 bit NULL DEFAULT ((0)), "+ 
					"VisitReason3 bit NULL DEFAULT ((0)), "+ 
					"VisitReason4 bit NULL DEFAULT ((0)), "+ 
					"VisitReason5 bit NULL DEFAULT ((0)), "+
					"VisitReason6 bit NULL DEFAULT ((0)), "+ 
					"VisitReason7 bit NULL DEFAULT ((0)), "+ 
					"VisitReason8 bit NULL DEFAULT ((0)), "+ 
					"VisitReason9 bit NULL DEFAULT ((0)), "+ 
					"VisitReason10 bit NULL DEFAULT ((0)), "+ 
					"ReasonCode varchar(3) NULL, "+ 
					"CompanyID varchar(10) NULL, "+
					"BranchCode varchar(10) NULL, "+
					"Inplan bit NULL DEFAULT ((0)), "+ 
					"last_modified datetime,"+ 
					"PRIMARY KEY(SalesNo, PlanDate, CustNo)) ;");
			
			// The key is (DocNo, Seq), and ItemCode may be NULL.
			sqliteDb.execSQL("CREATE TABLE BottleDetail( "+
					"DocNo varchar(15) , "+
					"Seq smallint , "+
					"ItemCode varchar(20) NULL, "+
					"Qty int NULL, "+
					"UnitName varchar(50) NULL, "+
					"UnitFactor numeric(8, 2) NULL, "+
					"Price numeric(13, 2) NULL, "+
					"Amount numeric(13, 2) NULL, "+
					"last_modified datetime,"+
					"PRIMARY KEY(DocNo, Seq)) ;");	
			
			// The four amount and quantity columns default to 0.
			sqliteDb.execSQL("CREATE TABLE PromTargetDetail( "+
					"TargetCode varchar(10), "+
					"ItemCode varchar(20), "+
					"TargetAmt numeric(10, 2) NULL DEFAULT ((0)), "+
			        "ActualAmt numeric(10, 2) NULL DEFAULT ((0)), "+
					"TargetQty int NULL DEFAULT ((0)), "+
					"ActualQty int NULL DEFAULT ((0)), "+
					"last_modified datetime,"+
					"PRIMARY KEY(TargetCode, ItemCode)) ;");			
			
			// One period per PeriodID, with the four Acc promotion code columns alongside its
			// dates.
			sqliteDb.execSQL("CREATE TABLE PromPeriod( "+
					"PeriodID varchar(10) PRIMARY KEY, "+ 
					"PeriodDesc varchar(50) NULL, "+
					"StartDate varchar(10) NULL, "+
					"EndDate varchar(10) NULL, "+
					"AccPointPromByItem varchar(10) NULL, "+
					"AccPointPromByGroup varchar(10) NULL, "+
					"AccPurPromByItem varchar(10) NULL, "+
					"AccPurPromByGroup varchar(10) NULL, "+
					"last_modified datetime) ;");
			
			// Active defaults to 0, so a group inserted without it starts inactive.
			sqliteDb.execSQL("CREATE TABLE GroupAccount( "+
					"GroupID varchar(5) PRIMARY KEY, "+ 
					"GroupName varchar(20) NULL, "+
					"Active bit NULL DEFAULT ((0)), "+
					"last_modified datetime) ;");
			
			// The six-column key stores purchase totals per period, promotion type and number,
			// customer, category and item.
			sqliteDb.execSQL("CREATE TABLE SummaryPurchase( "+
					"PeriodID varchar(10), "+
					"PromType varchar(3), "+ 
					"PromNo varchar(10), "+ 
					"CustNo varchar(15), "+
					"CategoryCode varchar(5), "+
					"ItemCode varchar(20), "+
					"PurchaseQty int NULL, "+
					"PurchaseAmt numeric(13, 2) NULL, "+
					"last_modified datetime, "+
					"PRIMARY KEY(PeriodID, PromType , PromNo, CustNo, CategoryCode, ItemCode)) ;");
			
			// A group's permission on a task. A flag left out of an insert stays 0.
			sqliteDb.execSQL("CREATE TABLE GroupPermission( "+
					"GroupID varchar(5), "+ 
					"TaskID varchar(3) , "+
					"Viewed bit NULL DEFAULT ((0)), "+ 
					"Created bit NULL DEFAULT ((0)), "+ 
					"Modified bit NULL DEFAULT ((0)), "+
					"Deleted bit NULL DEFAULT ((0)), "+ 			
					"Approved bit NULL DEFAULT ((0)), "+
					"last_modified datetime,"+
					"PRIMARY KEY(GroupID, TaskID)) ;");
			
			// The key (CustNo, BranchNo) allows several addresses per customer.
			sqliteDb.execSQL("CREATE TABLE CustomerAddress( "+
					"CustNo varchar(15), "+
					"BranchNo varchar(10), "+ 
					"BranchName varchar(80) NULL, "+ 
					"Addr1 varchar(120) NULL, "+ 
					"Addr2 varchar(120) NULL, "+ 
					"Tumbol varchar(30) NULL, "+
					"AmphurCode varchar(10) NULL, "+ 
					"ProvCode varchar(10) NULL, "+
					"Postcode varchar(10) NULL, "+ 
					"Phone varchar(20) NULL, "+ 
					"last_modified datetime, "+
					"PRIMARY KEY(CustNo, BranchNo)) ;");
			
			// Extends PromTargetDetail with SalesNo in the key, so targets are split per sales
			// person. The four figures default to 0.
			sqliteDb.execSQL("CREATE TABLE PromTargetSales( "+
					"TargetCode varchar(10), "+
					"SalesNo varchar(10), "+ 
					"ItemCode varchar(20), "+
					"TargetAmt numeric(10, 2) NULL DEFAULT ((0)), "+
			        "ActualAmt numeric(10, 2) NULL DEFAULT ((0)), "+
					"TargetQty int NULL DEFAULT ((0)), "+
					"ActualQty int NULL DEFAULT ((0)), "+
					"last_modified datetime, "+ 
					"PRIMARY KEY(TargetCode, SalesNo, ItemCode)) ;");
			
			// Only the key and last_modified are stored; the pair ItemBarcode and ItemCode must be
			// unique.
			sqliteDb.execSQL("CREATE TABLE Barcode( "+
					"ItemBarcode varchar(20), "+ 
					"ItemCode varchar(20), "+
					"last_modified datetime,"+
					"PRIMARY KEY(ItemBarcode, ItemCode)) ;");
			
			// PerPC defaults to 0. BreakBy and DiscFor are one-character codes.
			sqliteDb.execSQL("CREATE TABLE PromItem( "+ 
					"PromType varchar(3), "+ 
					"PromNo varchar(10) , "+
					"PromCode varchar(20), "+ 
					"BreakBy varchar(1) NULL, "+ 
					"DiscFor varchar(1) NULL, "+
					"PerPC bit NULL DEFAULT ((0)), "+
					"last_modified datetime,"+
					"PRIMARY KEY(PromType, PromNo, PromCode)) ;");
			
			// Point has DEFAULT ((0)) but no NULL or NOT NULL, so an explicit NULL is still
			// stored. FreeQty and DiscBaht default to 0 as well.
			sqliteDb.execSQL("CREATE TABLE CustomerPurchase( "+  
					"PeriodID varchar(10) , "+
					"CustNo varchar(15) , " +
					"PromType varchar(3) , "+
					"PromNo varchar(10) , "+
					"PromCode varchar(20) , "+
					"SumQty int NULL, "+ 
					"SumAmt numeric(13, 2) NULL, "+
					"Point int  DEFAULT ((0)), " +
					"FreeItemCode varchar(16) NULL, " +
					"FreeQty int NULL DEFAULT ((0)), " +
					"FreeUnit varchar(20) NULL, " +
					"FreeUnitFactor numeric(8, 2) NULL, "+ 
					"DiscPerLevel1 numeric(8, 2) NULL, "+
					"DiscPerLevel2 numeric(8, 2) NULL, "+
					"DiscPerLevel3 numeric(8, 2) NULL, "+
					"DiscBaht numeric(13, 2) NULL DEFAULT ((0)), "+
					"last_modified datetime,"+
					"PRIMARY KEY(PeriodID, CustNo , PromType, PromNo, PromCode)) ;");
			
			// DailySalesReport is the one table here with neither last_modified nor a composite
			// key. InvNumber alone identifies a row.
			sqliteDb.execSQL("CREATE TABLE DailySalesReport( "+
					"InvNumber varchar(15) PRIMARY KEY, "+
					"InvDate varchar(10) NULL, "+
					"SalesNo varchar(10) NULL, "+
					"CustNo varchar(15) NULL, "+
					"CustName varchar(80) NULL, "+
					"DiscPer numeric(6, 2) NULL, "+
					"DiscBaht numeric(10, 2) NULL, "+
					"Amount numeric(13, 2) NULL, "+
					"Vat numeric(13, 2) NULL, "+
					"NetAmount numeric(13, 2) NULL, "+
					"CollectCash numeric(13, 2) NULL, "+
					"CollectDisc numeric(13, 2) NULL, "+
					"CollectCheque numeric(13, 2) NULL, "+
					"CollectCredit numeric(13, 2) NULL, "+
					"InvStatus varchar(1) NULL) ;");
			
			// TaxCode defaults to ((0)) but has TEXT affinity, so the default is kept as the
			// string '0'. Mix, IsCase, NoDisc and Approved default to 0.
			sqliteDb.execSQL("CREATE TABLE Item( "+
					"ItemCode varchar(20) PRIMARY KEY, "+
					"ItemDesc varchar(80) NULL, "+
					"Cost numeric(13, 4) NULL, "+
					"Price numeric(13, 4) NULL, "+
					"PackSize smallint NULL, "+
					"ClassCode varchar(10) NULL, "+
					"CategoryCode varchar(10) NULL, "+
					"IsCancel varchar(1) NULL, "+
					"MinStock int NULL DEFAULT ((0)), "+
					"MaxStock int NULL DEFAULT ((0)), "+
					"VatStatus varchar(1) NULL, "+
					"UnitName varchar(50) NULL, "+
					"DiscSeq varchar(10) NULL, "+
					"Target numeric(13, 2) NULL DEFAULT ((0)), "+
					"Weight numeric(10, 3) NULL, "+
					"TaxCode varchar(3) NULL DEFAULT ((0)), "+
					"Factor1 numeric(8, 2) NULL, "+
					"Factor2 numeric(8, 2) NULL, "+
					"Factor3 numeric(8, 2) NULL, "+
					"Factor4 numeric(8, 4) NULL, "+
					"Factor5 numeric(8, 2) NULL, "+
					"Factor6 numeric(8, 2) NULL, "+
					"Factor7 numeric(8, 2) NULL, "+
					"Factor8 numeric(8, 2) NULL, "+
					"Factor9 numeric(8, 2) NULL, "+
					"Factor10 numeric(8, 2) NULL, "+
					"Mix bit NULL DEFAULT ((0)), "+
					"IsCase bit NULL DEFAULT ((0)), "+
					"NoDisc bit NULL DEFAULT ((0)), "+
					"Approved bit NULL DEFAULT ((0)), "+
					"last_modified datetime) ;");
			
			// The key is GroupCode with GroupDesc, so a second row under the same code but a
			// different description is accepted.
			sqliteDb.execSQL("CREATE TABLE PromGroup( "+
					"GroupCode varchar(10) , "+
					"GroupDesc varchar(50) , "+
					"MinimumSKU int NULL, "+
					"BigUnit bit NULL, "+
					"EqualPackSize bit NULL, "+
					"last_modified datetime,"+
					"PRIMARY KEY(GroupCode, GroupDesc)) ;");	
			
			// int IDENTITY(1,1) is a type name to SQLite, and Seq is not INTEGER PRIMARY KEY. No
			// value is generated, and each log insert has to supply Seq.
			sqliteDb.execSQL("CREATE TABLE UserLOG( "+ 
					"Seq int IDENTITY(1,1) PRIMARY KEY, "+
					"UserID varchar(10) NULL, "+
					"LogDate varchar(10) NULL, "+
					"LogTime varchar(10) NULL, "+
					"MainMenu varchar(5) NULL, "+
					"ScreenName varchar(50) NULL, "+ 
					"ChangeData varchar(200) NULL, "+ 
					"CmdText varchar(1000) NULL, "+ 
					"Viewed bit NULL DEFAULT ((0)), "+ 
					"Created bit NULL DEFAULT ((0)), "+
					"Modified bit NULL DEFAULT ((0)), "+ 
					"Deleted bit NULL DEFAULT ((0)), "+ 
					"Approved bit NULL DEFAULT ((0)), "+
					"Status varchar(10) NULL, "+ 
					"TaskID varchar(5) NULL, "+ 
					"last_modified datetime) ;");
		
			// The key covers all four code columns, so a promotion can list several attribute
			// values with separate priorities.
			sqliteDb.execSQL("CREATE TABLE PromProperty( "+ 
					"PromType varchar(3) , "+
					"PromNo varchar(10) , "+
					"TableCode varchar(10) , "+
					"DataCode varchar(10) , "+ 
					"CreatedDate varchar(10) NULL, " +
					"Priority smallint NULL DEFAULT ((0)), " +
					"last_modified datetime,"+
					"PRIMARY KEY(PromType, PromNo, TableCode, DataCode)) ;");
			
			// The three key columns carry the whole meaning of a row; last_modified is the only
			// other column.
			sqliteDb.execSQL("CREATE TABLE TripSchedule( "+ 
					"SalesNo varchar(10) , "+
					"GroupCode varchar(5) , "+
					"VisitDate varchar(10) , "+ 
					"last_modified datetime, "+
					"PRIMARY KEY(SalesNo, GroupCode, VisitDate)) ;");
			
			// MinimumOrder is a smallint per item within a promotion group.
			sqliteDb.execSQL("CREATE TABLE PromGroupItem( "+
					"GroupCode varchar(10), "+
					"ItemCode varchar(20), "+
					"MinimumOrder smallint NULL, "+
					"last_modified datetime,"+
					"PRIMARY KEY(GroupCode, ItemCode)) ;");	
			
			// The key (RewardNo, ItemCode) lists each item once per reward. Point, Qty and the
			// unit columns are optional.
			sqliteDb.execSQL("CREATE TABLE RewardDetail( "+ 
					"RewardNo varchar(10) , "+
					"ItemCode varchar(20) , "+ 
					"Point numeric(8, 2) NULL, "+
					"Qty int NULL, "+ 
					"UnitCode varchar(10) NULL, "+ 
					"UnitFactor numeric(8, 2) NULL, "+ 
					"last_modified datetime,"+
					"PRIMARY KEY(RewardNo, ItemCode)) ;");
			
			// Each row is an on-hand count for one sales person, customer, date and item. Export
			// defaults to 0.
			sqliteDb.execSQL("CREATE TABLE CustomerStock( "+ 
					"SalesNo varchar(10), "+ 
					"CustNo varchar(15) , "+
					"StockDate varchar(10), "+ 
					"ItemCode varchar(20), "+ 
					"OnhandQty int NULL, "+ 
					"Export bit NULL DEFAULT ((0)), "+ 
					"CompanyID varchar(10) NULL, "+ 
					"BranchCode varchar(10) NULL, "+ 
					"last_modified datetime,"+ 
					"PRIMARY KEY(SalesNo, CustNo, StockDate, ItemCode)) ;");
			
			// Shares its four-column key with Target. ActualUnitFactor is declared with three
			// decimals here against two in Target, but neither is enforced.
			sqliteDb.execSQL("CREATE TABLE SalesOrderHistory( "+ 
					"SalesNo varchar(10), "+ 
					"YearMonth varchar(10), "+ 
					"TargetType varchar(2), "+ 
					"TargetCode varchar(20), "+ 
					"TargetQty int NULL, "+ 
					"ActualQty int NULL, "+ 
					"TargetAmt numeric(13, 2) NULL, "+ 
					"ActualAmt numeric(13, 2) NULL, "+ 
					"Progressive numeric(13, 2) NULL, "+ 
					"ActualUnit varchar(10) NULL, "+ 
					"ActualUnitFactor numeric(8, 3) NULL, "+ 
					"last_modified datetime,"+
					"PRIMARY KEY(SalesNo, YearMonth, TargetType, TargetCode)) ;");
			// Alway and Approved default to 0.
			sqliteDb.execSQL("CREATE TABLE RewardHeader( "+ 
					"RewardNo varchar(10) PRIMARY KEY, "+ 
					"RewardName varchar(40) NULL, "+ 
					"Alway bit NULL DEFAULT ((0)), "+ 
					"StartDate varchar(10) NULL, "+ 
					"EndDate varchar(10) NULL, "+ 
					"Approved bit NULL DEFAULT ((0)), "+
					"CreatedDate varchar(10) NULL, " +
					"Note varchar(100) NULL, "+ 
					"last_modified datetime) ;");
			
			// Mix codes with a description; MixItem rows share MixCode.
			sqliteDb.execSQL("CREATE TABLE Mix( "+
					"MixCode varchar(20) PRIMARY KEY, "+
					"MixDesc varchar(160) NULL, "+
					"last_modified datetime) ;");
			
			// The four-column key allows one history row per sales person, customer, invoice date
			// and item. InvNetAmount defaults to 0.
			sqliteDb.execSQL("CREATE TABLE OrderHistory( "+
					"SalesNo varchar(10), "+
					"CustNo varchar(15), "+
					"InvDate varchar(10), "+
					"ItemCode varchar(20), "+
					"PackSize smallint NULL, "+
					"InvQty int NULL, "+
					"BeginStkQty int NULL, "+
					"InvNetAmount numeric(13, 2) NULL DEFAULT ((0)), "+
					"last_modified datetime,"+
					"PRIMARY KEY(SalesNo, CustNo, InvDate, ItemCode)) ;");
					
			// The key (MixCode, ItemCode) lists each item once per mix, and Qty defaults to 0.
			sqliteDb.execSQL("CREATE TABLE MixItem( "+
					"MixCode varchar(20), "+
					"ItemCode varchar(20), "+
					"Qty int NULL DEFAULT ((0)), "+
					"last_modified datetime,"+
					"PRIMARY KEY(MixCode, ItemCode)) ;");
			
			// Each sales person row holds pairs of Format and No columns for each document kind.
			// The five discount and GPS flags default to 0.
			sqliteDb.execSQL("CREATE TABLE Sales( "+ 
					"SalesNo varchar(10) PRIMARY KEY, "+ 
					"SalesName varchar(50) NULL, "+ 
					"Passwd varchar(6) NULL, "+ 
					"CompanyID varchar(10) NULL, "+ 
					"PaymentCode varchar(20) NULL, "+ 
					"SupNo varchar(10) NULL, "+
					"VanNo varchar(10) NULL, "+ 
					"WhsCode varchar(10) NULL, "+ 
					"OrderType varchar(2) NULL, "+ 
					"OrderFormat varchar(15) NULL, "+
					"OrderNo varchar(15) NULL, "+ 
					"RefundFormat varchar(15) NULL, "+ 
					"RefundNo varchar(15) NULL, "+ 
					"ReqFormat varchar(15) NULL, "+ 
					"ReqNo varchar(15) NULL, "+ 
					"CountFormat varchar(15) NULL, "+ 
					"CountNo varchar(15) NULL, "+ 
					"RewardFormat varchar(15) NULL, "+ 
					"RewardNo varchar(15) NULL, "+ 
					"PaymentFormat varchar(15) NULL, "+
					"PaymentNo varchar(15) NULL, "+ 
					"POrderFormat varchar(15) NULL, "+ 
					"POrderNo varchar(15) NULL, "+
					"BuyBottleFormat varchar(15) NULL, "+ 
					"BuyBottleNo varchar(15) NULL, "+
					"CaseInsuranceFormat varchar(15) NULL, "+ 
					"CaseInsuranceNo varchar(15) NULL, "+
					"CaseRefundFormat varchar(15) NULL, "+
					"CaseRefundNo varchar(15) NULL, "+
					"TempInvFormat varchar(15) NULL, "+
					"TempInvNo varchar(15) NULL, "+
					"TransferFormat varchar(15) NULL, "+ 
					"TransferNo varchar(15) NULL, "+ 
					"ItemDisc bit NULL DEFAULT ((0)), "+ 
					"GroupDisc bit NULL DEFAULT ((0)), "+ 
					"CustDisc bit NULL DEFAULT ((0)), "+
					"ShopTypeDisc bit NULL DEFAULT ((0)), "+ 
					"UseGPS bit NULL DEFAULT ((0)), "+
					"BranchCode varchar(5) NULL, "+
					"PrefixCode varchar(10) NULL, "+
					"last_modified datetime) ;");
			
			// An AmphurCode is unique only within a ProvCode, since both columns form the key.
			sqliteDb.execSQL("CREATE TABLE Amphur( "+ 
					"AmphurCode varchar(5), "+ 
					"ProvCode varchar(5), "+ 
					"AmphurDesc varchar(40) NULL, "+ 
					"last_modified datetime,"+
					"PRIMARY KEY(AmphurCode, ProvCode)) ;");
			
			// CategoryCode is the single key, which keeps deleteCategory and updateCategory to at
			// most one matching row. Target defaults to 0.
			sqliteDb.execSQL("CREATE TABLE Category( "+ 
					"CategoryCode varchar(10) PRIMARY KEY, "+ 
					"CategoryName varchar(50) NULL, "+ 
					"ClassCode varchar(10) NULL, "+ 
					"Target numeric(13, 2) NULL DEFAULT ((0)), "+
					"last_modified datetime) ;");
			
			// TaxRate is NUMERIC and part of the key. 7 and 7.00 are stored and compared as the
			// same number, so those two rates under one TaxCode collide.
			sqliteDb.execSQL("CREATE TABLE Tax( "+ 
					"TaxCode varchar(3), "+ 
					"TaxDesc varchar(120) NULL, "+ 
					"TaxRate numeric(8, 2), "+
					"last_modified datetime,"+
					"PRIMARY KEY(TaxCode,TaxRate)) ;");
			
			// CreditTerm is declared smallint, so it is a unique column rather than the rowid.
			sqliteDb.execSQL("CREATE TABLE CashDisc( "+ 
					"CreditTerm smallint PRIMARY KEY, "+ 
					"Discount numeric(8, 2) NULL, "+ 
					"last_modified datetime) ;");
			
			// UnitStatus defaults to the text '1', and UnitFactor defaults to 1. The cost and
			// price columns default to 0.
			sqliteDb.execSQL("CREATE TABLE UnitOfItem( "+
					"ItemCode varchar(20), "+
					"UnitCode varchar(10), "+
					"UnitFactor numeric(8, 2) NULL DEFAULT ((1)), "+
					"UnitPrice numeric(13, 2) NULL DEFAULT ((0)), "+
					"UnitCost numeric(13, 2) NULL DEFAULT ((0)), "+
					"UnitStatus varchar(1) NULL DEFAULT ('1'), "+
					"last_modified datetime, "+
					"PRIMARY KEY(ItemCode, UnitCode)) ;");
			
			// The key (StockDate, VanNo, ItemCode) keeps one row per van, item and date.
			sqliteDb.execSQL("CREATE TABLE DailyStock( "+
					"StockDate varchar(10), "+
					"VanNo varchar(10), "+
					"ItemCode varchar(20), "+
					"BFQty int NULL, "+
					"InQty int NULL, "+
					"OutQty int NULL, "+
					"BalQty int NULL, "+
					"last_modified datetime ,"+
					"PRIMARY KEY(StockDate, VanNo, ItemCode)) ;");
			
			// Activity codes are two characters of text with a description.
			sqliteDb.execSQL("CREATE TABLE Activity( "+
					"ActCode varchar(2) PRIMARY KEY, "+
					"ActDesc varchar(50) NULL, "+
					"last_modified datetime) ;");
			
			// DocNo and Seq are the only NOT NULL columns in the schema, so unlike the other
			// composite keys this one rejects NULL parts.
			sqliteDb.execSQL("CREATE TABLE TransMoneyDetail( "+
					"DocNo varchar(15) NOT NULL, "+
					"Seq smallint NOT NULL, "+
					"InvNo varchar(15) NULL, "+
					"InvDate varchar(10) NULL, "+
					"NetAmt numeric(13, 2) NULL, "+
					"TransferAmt numeric(13, 2) NULL, "+
					"last_modified datetime,"+
					"PRIMARY KEY(DocNo,Seq)) ;");
					
			// TimeStampSyncname is the key, holding one last_modified value per name.
			sqliteDb.execSQL("CREATE TABLE TimeStampSync( "+
					"TimeStampSyncname varchar(15) PRIMARY KEY,"+
					"last_modified datetime);");
			// TimeStampLastSync has one column and no key. Nothing limits it to a single row, and
			// repeated inserts add rows.
			sqliteDb.execSQL("CREATE TABLE TimeStampLastSync("+
					"last_modified datetime);");
			// IssueType is both the table name and its key column; SQLite keeps the table and
			// column names apart.
			sqliteDb.execSQL("CREATE TABLE IssueType( "+
					"IssueType varchar(2) PRIMARY KEY, "+
					"IssueTypeDesc varchar(30) NULL,"+
					"last_modified datetime) ;");
			// IssueCode is marked NULL while sitting inside the key. Rows with NULL IssueCode
			// under one IssueType are each treated as distinct.
			sqliteDb.execSQL("CREATE TABLE IssueMaster( "+
					"IssueType varchar(2), "+
					"IssueCode varchar(5) NULL,"+
					"IssueDesc varchar(80) NULL,"+
					"last_modified datetime,"+
					"PRIMARY KEY(IssueType,IssueCode)) ;");
			// IssueDate, IssueType and IssueSeq are marked NULL yet form part of the key.
			// SolveStatus defaults to 0.
			sqliteDb.execSQL("CREATE TABLE CustomerIssue( "+
					"CustNo varchar(15), "+
					"IssueDate varchar(10) NULL, "+
					"IssueTime varchar(5) NULL, "+
					"IssueType varchar(2) NULL, "+
					"IssueSeq smallint NULL, "+
					"IssueDesc varchar(120) NULL, "+
					"SolveStatus bit NULL DEFAULT ((0)), "+
					"last_modified datetime,"+
					"PRIMARY KEY(CustNo,IssueDate,IssueType,IssueSeq)) ;");
			// CountNo allows thirty characters here against fifteen in CountStkHeader. Export
			// defaults to 0.
			sqliteDb.execSQL("CREATE TABLE CustStockHeader( "+
					"CountNo varchar(30) PRIMARY KEY, "+
					"SalesNo varchar(10) NULL,"+
					"CustNo varchar(15) NULL,"+
					"CountDate varchar(10) NULL,"+
					"CountTime varchar(5) NULL,"+
					"CountStatus varchar(2) NULL,"+
					"Export bit NULL DEFAULT ((0)),"+
					"last_modified datetime) ;");
			// ItemCode and UnitCode are in the key and marked NULL. LastFlag and PromCorrect
			// default to 0.
			sqliteDb.execSQL("CREATE TABLE CustStockDetail( "+
					"CountNo varchar(30), "+
					"ItemCode varchar(10) NULL, "+
					"UnitCode varchar(10) NULL, "+
					"Qty smallint NULL, "+
					"RetailPrice numeric(13,2) NULL, "+
					"ExpireDate varchar(10) NULL, "+
					"NumFacing smallint NULL,"+
					"LastFlag bit NULL DEFAULT ((0)),"+
					"PromType varchar(3) NULL,"+
					"PromNo varchar(10) NULL,"+
					"PromCorrect bit NULL DEFAULT ((0)),"+
					"last_modified datetime,"+
					"PRIMARY KEY(CountNo,ItemCode,UnitCode)) ;");
			// One survey header per SurveyNo. Export defaults to 0 until the survey is marked
			// exported.
			sqliteDb.execSQL("CREATE TABLE SurveyTransHeader( "+
					"SurveyNo varchar(30) PRIMARY KEY, "+
					"SalesNo varchar(10) NULL,"+
					"CustNo varchar(15) NULL,"+
					"SurveyDate varchar(10) NULL,"+
					"SurveyTime varchar(5) NULL,"+
					"SurveyStatus varchar(2) NULL,"+
					"Export bit NULL DEFAULT ((0)),"+
					"last_modified datetime) ;");
			// SetNo and QuesNo are marked NULL but sit in the key with SurveyNo. The answer flags
			// default to 0.
			sqliteDb.execSQL("CREATE TABLE SurveyTransDetail( "+
					"SurveyNo varchar(30), "+
					"SetNo varchar(5) NULL, "+
					"QuesNo smallint NULL, "+
					"AnswerDesc varchar(100) NULL, "+
					"AnswerYesNo bit NULL DEFAULT ((0)), "+
					"AnswerChoice1 bit NULL DEFAULT ((0)), "+
					"AnswerChoice2 bit NULL DEFAULT ((0)),"+
					"AnswerChoice3 bit NULL DEFAULT ((0)),"+
					"AnswerChoice4 bit NULL DEFAULT ((0)),"+
					"AnswerChoice5 bit NULL DEFAULT ((0)),"+
					"AnswerChoice6 bit NULL DEFAULT ((0)),"+
					"AnswerChoice7 bit NULL DEFAULT ((0)),"+
					"AnswerChoice8 bit NULL DEFAULT ((0)),"+
					"AnswerChoice9 bit NULL DEFAULT ((0)),"+
					"AnswerChoice10 bit NULL DEFAULT ((0)), "+
					"last_modified datetime,"+					
					"PRIMARY KEY(SurveyNo,SetNo,QuesNo)) ;");
			// SyncSeq is a smallint key, not the rowid. SyncLoadStatus and SyncInstallStatus
			// default to 0.
			sqliteDb.execSQL("CREATE TABLE SyncAndroidHeader( "+
					"SyncSeq smallint PRIMARY KEY, "+
					"SyncType varchar(1) NULL,"+
					"SyncTime datetime NULL,"+
					"SyncLoadStatus bit NULL DEFAULT ((0)),"+
					"SyncInstallStatus bit NULL DEFAULT ((0)),"+
					"SyncNumCount smallint NULL,"+
					"SyncNumFinish smallint NULL,"+
					"SyncInstallFinish smallint NULL,"+
					"last_modified datetime) ;");
			// The key (SyncSeq, Synctbname) keeps one detail row per table name within a sync run.
			// Synctbdata is unbounded text.
			sqliteDb.execSQL("CREATE TABLE SyncAndroidDetail( "+
					"SyncSeq smallint, "+
					"Synctbname varchar(100), "+
					"Synctbdata text NULL,"+
					"SynctbLoadStatus bit NULL DEFAULT ((0)),"+
					"SynctbInstallStatus bit NULL DEFAULT ((0)),"+
					"last_modified datetime,"+
					"PRIMARY KEY(SyncSeq,Synctbname)) ;");
			// PhotoImage is a blob. The key (CustNo, SalesNo, Seq) numbers photos per customer and
			// sales person, and PhotoExport defaults to 0.
			sqliteDb.execSQL("CREATE TABLE CustomerPhoto( "+
					"CustNo varchar(20),"+
					"SalesNo varchar(10),"+
					"Seq smallint, "+
					"PhotoName varchar(200) NULL,"+
					"PhotoComment varchar(200) NULL, "+
					"PhotoImage blob NULL,"+
					"PhotoExport bit NULL DEFAULT ((0)),"+
					"last_modified datetime,"+					
					"PRIMARY KEY(CustNo,SalesNo,Seq)) ;");
			// Closes the handle received as the parameter. After onCreate returns, that handle
			// cannot run statements, and createDataBase only closes myDataBase after this.
			sqliteDb.close();
			
	}

    /**
     * With an empty body, a version change handled through SQLiteOpenHelper leaves the existing
     * tables unchanged.
     */
    public void onUpgrade(SQLiteDatabase sqliteDb, int oldVersion, int newVersion) {

    }
    /**
     * Adds one Category row on the caller's open handle. It returns 0 on success or -1 on failure,
     * and the new row id itself is not passed back.
     */
    public int insertCategory(SQLiteDatabase db, String CategoryCode, String CategoryName, String ClassCode,String Target,String last_modified ){

        // Every key put into these values overrides that column's default. A null Target is
        // therefore stored as NULL, not as the DEFAULT 0.
        ContentValues values = new ContentValues();
        values.put("CategoryCode", CategoryCode);
        values.put("CategoryName", CategoryName);
        values.put("ClassCode", ClassCode);
        // Target goes in as a string to a NUMERIC column. SQLite converts well-formed numbers, so
        // "1500.50" is stored as 1500.5, while text such as "n/a" stays text.
        values.put("Target",Target);
        values.put("last_modified",last_modified);
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails; that id is
        // logged, and -1 is passed back on failure.
        long _id = db.insert("Category", null, values);
        // Logs at error level on both success and failure, with tag Returned ID and the id as the
        // message, for example 7 or -1.
        Log.e("Returned ID", _id + "");

        // A duplicate CategoryCode makes insert return -1 instead of throwing, and that maps to -1
        // here. Any real row id maps to 0.
        return _id == -1 ? -1 : 0;
    }
    /**
     * Adds one Class row and reports 0 on success and -1 on failure, like insertCategory.
     */
    public int insertClass(SQLiteDatabase db, String ClassCode, String ClassName,String Target,String last_modified ){

        ContentValues values = new ContentValues();
        values.put("ClassCode", ClassCode);
        values.put("ClassName", ClassName);
        values.put("Target",Target);
        values.put("last_modified",last_modified);
        // A second insert with an existing ClassCode breaks the key. insert catches that and
        // returns -1, so no exception reaches the caller.
        long _id = db.insert("Class", null, values);
        Log.e("Returned ID", _id + "");

        return _id == -1 ? -1 : 0;
    }
    /**
     * Reads every Category row and flattens each into one colon-separated string in the order of
     * the columns array, for example C01:Drinks:CL1:1500.5 followed by the timestamp text.
     */
    public ArrayList<String> queryAllCategory(SQLiteDatabase db){



        String[] columns = { "CategoryCode", "CategoryName", "ClassCode", "Target", "last_modified" };
        // No selection, grouping or ordering is given, so every row comes back in whatever order
        // SQLite scans the table.
        Cursor cursor = db.query("Category", columns, null, null, null, null, null);

        ArrayList<String> results = new ArrayList<String>();

        // On an empty table moveToFirst returns false and isAfterLast is already true. The loop is
        // then skipped and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Indexes 0 to 4 follow the columns array passed to query, not the table's declared
            // column order.
            String CategoryCode = cursor.getString(0);
            String CategoryName = cursor.getString(1);
            String ClassCode = cursor.getString(2);
            String Target = cursor.getString(3);
            String last_modified = cursor.getString(4);
            // getString returns null for a NULL column, and concatenation turns it into the text
            // null. The result splits back into fields correctly only when no value contains a
            // colon.
            results.add(CategoryCode+":"+CategoryName+":"+ClassCode+":"+Target+":"+last_modified);
            cursor.moveToNext();
        }
        // The cursor is closed once the loop ends. The list holds plain strings, so it stays
        // usable afterwards.
        cursor.close();


       return results;
    }
    /**
     * Same pattern as queryAllCategory, applied to Class, giving four fields per row, for example
     * CL1:Snacks:0 followed by the timestamp.
     */
    public ArrayList<String> queryAllClass(SQLiteDatabase db){

        String[] columns = { "ClassCode", "ClassName", "Target", "last_modified" };
        Cursor cursor = db.query("Class", columns, null, null, null, null, null);

        ArrayList<String> results = new ArrayList<String>();

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String ClassCode = cursor.getString(0);
            String ClassName = cursor.getString(1);
            // Target is read through getString, so a stored 0 comes back as "0" and 1500.5 as
            // "1500.5".
            String Target = cursor.getString(2);
            String last_modified = cursor.getString(3);
            results.add(ClassCode+":"+ClassName+":"+Target+":"+last_modified);
            cursor.moveToNext();
        }
        cursor.close();

        return results;
    }
    /**
     * Renames the class whose ClassCode matches; the other columns keep their values. The row
     * count returned by update is not passed back.
     */
    public void updateClass(SQLiteDatabase db, String ClassCode,String ClassName){
        ContentValues values = new ContentValues();
        values.put("ClassName", ClassName);
        // The code is bound through the placeholder, so it is compared as a value rather than
        // pasted into the SQL text.
        String strFilter = "ClassCode = ?" ;
        String [] strValArr = new String[]{ClassCode};
        db.update("Class", values, strFilter, strValArr);

    }
    /**
     * Selects the row matching both CategoryCode and ClassCode. The two parameters are used in the
     * WHERE clause alone.
     */
    public void updateCategory(SQLiteDatabase db, String CategoryCode,String ClassCode){

        ContentValues values = new ContentValues();
        // The values written are the fixed strings put here, not caller input. Because
        // CategoryCode is the key, the matched row's key becomes this literal as well.
        values.put("CategoryCode", "new_CategoryCode");
        values.put("CategoryName", "new_CategoryName");
        values.put("ClassCode", "new_ClassCode");
        values.put("Target", "new_Target");
        values.put("last_modified", "new_last_modified");
        // Both conditions must hold. A Category row with the right code but a different ClassCode
        // is left alone.
        String strFilter = "CategoryCode=? AND ClassCode=?" ;
        String [] strValArr = new String[]{CategoryCode, ClassCode};
        db.update("Category", values, strFilter, strValArr);

    }
    /**
     * Deletes the Class row with this code. No foreign key ties Category.ClassCode to Class, so
     * categories naming the deleted class remain and keep the code.
     */
    public void deleteClass(SQLiteDatabase db, String ClassCode){

        String whereClause = "ClassCode=?" ;
        String [] strValArr = new String[]{ClassCode};
        db.delete("Class", whereClause,	strValArr);

    }
    /**
     * Deletes the category only when both codes match. Since CategoryCode is the key, at most one
     * row is removed.
     */
    public void deleteCategory(SQLiteDatabase db, String CategoryCode,String ClassCode){

        String whereClause = "CategoryCode=? AND ClassCode=?" ;
        String [] strValArr = new String[]{CategoryCode, ClassCode};
        db.delete("Category", whereClause, strValArr);

    }
    /**
     * Returns a table's column names in declared order by preparing SELECT * and reading the
     * cursor's names, which works even when the table has no rows. On an exception such as no such
     * table, it logs and returns null, so callers must check for null.
     */
    public static List<String> GetColumns(SQLiteDatabase db, String tableName) {
        List<String> ar = null;
        Cursor c = null;
        try {


            // A table name cannot be bound as a parameter, so it is placed straight into the SQL.
            // tableName has to be a plain table name.
            c = db.rawQuery("select * from " + tableName, null);
            if (c != null) {
                // Copied into an ArrayList because Arrays.asList returns a fixed-size view. The
                // copy can have entries added or removed.
                ar = new ArrayList<String>(Arrays.asList(c.getColumnNames()));
            }
        } catch (Exception e) {
            // Logs at verbose level with the table name as tag, then prints the stack trace.
            // Execution continues to the finally block and returns null.
            Log.v(tableName, e.getMessage(), e);
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor on both the success and the exception path,
            // whenever it was created.
            if (c != null)
                c.close();
        }
        // ar is still null here when rawQuery threw.
        return ar;
    }
}
