/*
 * Builds a local SQLite database from 121 CREATE TABLE strings and gives callers a shared handle
 * to it. getCreateStatements gathers the strings in index order from 0 to 120, and onCreate runs
 * them one by one. createDataBase first probes a file under external storage with checkDataBase.
 * If that file cannot be opened, it creates it, runs onCreate on it, closes it, writes the bundled
 * asset over it with copyDataBase, and reopens it into myDataBase. openDataBase returns that same
 * handle, reopening the file when it is closed, and close shuts it before the helper's own
 * connection.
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

/**
 * Holds the database name, path, and the table creation statements for the SQLite schema.
 */
public class TestCreateDB extends SQLiteOpenHelper {
    /**
     * Passed to the SQLiteOpenHelper constructor, so the helper's own getReadableDatabase or
     * getWritableDatabase would use a file of this name in the app's private database directory.
     * The external-storage methods below spell the same file name out as a literal, so renaming
     * the database means changing those literals too.
     */
    private static final String DB_NAME = "smartvandb_main_android.db";
    private static final String DB_PATH = "/data/data/com.smartvan.runandroid.appsales/databases/";

    /**
     * SQLite keeps declared sizes only as text and enforces none of them. varchar columns get TEXT
     * affinity, while numeric and datetime columns get NUMERIC affinity. A 12-character ClassCode
     * is therefore stored whole, and a Target of 1.005 stays 1.005 instead of being rounded to two
     * places. DEFAULT ((0)) is a parenthesized constant expression, so a row inserted without
     * Target gets 0 there.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_0 = "CREATE TABLE Class("
            + " ClassCode varchar(10) PRIMARY KEY,"
            + " ClassName varchar(50) NULL,"
            + " Target numeric(13, 2) NULL DEFAULT ((0)),"
            + " last_modified datetime"
            + ") ;";
    /**
     * CompanyID is a TEXT primary key, not INTEGER PRIMARY KEY, so it is an ordinary unique column
     * and not the rowid. Because it is not declared NOT NULL, SQLite still accepts NULL in it, and
     * two NULL keys do not clash with each other. A second row with an existing non-null CompanyID
     * is rejected with a constraint error.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_1 = "CREATE TABLE Company("
            + " CompanyID varchar(10) PRIMARY KEY,"
            + " CompanyName varchar(80) NULL,"
            + " Addr1 varchar(120) NULL,"
            + " Addr2 varchar(120) NULL,"
            + " Tel varchar(20) NULL,"
            + " Fax varchar(20) NULL,"
            + " Website varchar(30) NULL,"
            + " TaxID varchar(10) NULL,"
            + " BranchCode varchar(10) NULL,"
            + " BranchName varchar(80) NULL,"
            + " last_modified datetime"
            + ") ;";
    /**
     * Keyed on CustNo alone, so the table holds one row per customer and a second insert for the
     * same CustNo fails. It has eighteen varchar(10) promotion slots: three numbered slots for
     * each of the six ByItem and ByGroup variants. ShopType and SysConf repeat these eighteen
     * columns under different keys, so renaming or resizing one of them means editing three
     * statements.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_10 = "CREATE TABLE CustomerPromotion("
            + " CustNo varchar(15) PRIMARY KEY,"
            + " DiscSeq varchar(15) NULL,"
            + " PriceListNo varchar(10) NULL,"
            + " DiscPromByItem1 varchar(10) NULL,"
            + " DiscPromByItem2 varchar(10) NULL,"
            + " DiscPromByItem3 varchar(10) NULL,"
            + " DiscPromByGroup1 varchar(10) NULL,"
            + " DiscPromByGroup2 varchar(10) NULL,"
            + " DiscPromByGroup3 varchar(10) NULL,"
            + " FreeItemPromByItem1 varchar(10) NULL,"
            + " FreeItemPromByItem2 varchar(10) NULL,"
            + " FreeItemPromByItem3 varchar(10) NULL,"
            + " FreeItemPromByGroup1 varchar(10) NULL,"
            + " FreeItemPromByGroup2 varchar(10) NULL,"
            + " FreeItemPromByGroup3 varchar(10) NULL,"
            + " DirectShipPromByItem1 varchar(10) NULL,"
            + " DirectShipPromByItem2 varchar(10) NULL,"
            + " DirectShipPromByItem3 varchar(10) NULL,"
            + " DirectShipPromByGroup1 varchar(10) NULL,"
            + " DirectShipPromByGroup2 varchar(10) NULL,"
            + " DirectShipPromByGroup3 varchar(10) NULL,"
            + " last_modified datetime"
            + ") ;";
    /**
     * The composite key (GroupCode, ItemCode) lets one item sit in many groups but only once in
     * each. MinimumOrder is smallint, which SQLite maps to INTEGER affinity without a 16-bit
     * limit, so a value such as 70000 is stored unchanged.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_100 = "CREATE TABLE PromGroupItem("
            + " GroupCode varchar(10),"
            + " ItemCode varchar(20),"
            + " MinimumOrder smallint NULL,"
            + " last_modified datetime,"
            + "PRIMARY KEY(GroupCode, ItemCode)"
            + ") ;";
    /**
     * Keyed on the pair (PromNo, ItemCode), so one promotion lists an item at most once. Point and
     * UnitFactor take NUMERIC affinity: the text '2.50' is stored as the real 2.5, and '3.00'
     * becomes the integer 3.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_101 = "CREATE TABLE RewardDetail("
            + " PromNo varchar(10) ,"
            + " ItemCode varchar(20) ,"
            + " Point numeric(8, 2) NULL,"
            + " Qty int NULL,"
            + " UnitCode varchar(10) NULL,"
            + " UnitFactor numeric(8, 2) NULL,"
            + " last_modified datetime,"
            + "PRIMARY KEY(PromNo, ItemCode)"
            + ") ;";
    /**
     * The four-column key allows one row per item for each SalesNo, CustNo and StockDate.
     * StockDate is varchar, so comparisons and sorting on it are string comparisons: '9' sorts
     * after '10'. Export starts at 0 when it is omitted.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_102 = "CREATE TABLE CustomerStock("
            + " SalesNo varchar(10),"
            + " CustNo varchar(15) ,"
            + " StockDate varchar(10),"
            + " ItemCode varchar(20),"
            + " OnhandQty int NULL,"
            + " Export bit NULL DEFAULT ((0)),"
            + " CompanyID varchar(10) NULL,"
            + " BranchCode varchar(10) NULL,"
            + " last_modified datetime,"
            + "PRIMARY KEY(SalesNo, CustNo, StockDate, ItemCode)"
            + ") ;";
    /**
     * Its key columns (SalesNo, YearMonth, TargetType, TargetCode) match the key of the Target
     * table, so a row here and a row there can be matched on all four values. ActualUnitFactor
     * keeps three declared decimals where most factors elsewhere declare two, though SQLite
     * enforces neither.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_103 = "CREATE TABLE SalesOrderHistory("
            + " SalesNo varchar(10),"
            + " YearMonth varchar(10),"
            + " TargetType varchar(2),"
            + " TargetCode varchar(20),"
            + " TargetQty int NULL,"
            + " ActualQty int NULL,"
            + " TargetAmt numeric(13, 2) NULL,"
            + " ActualAmt numeric(13, 2) NULL,"
            + " Progressive numeric(13, 2) NULL,"
            + " ActualUnit varchar(10) NULL,"
            + " ActualUnitFactor numeric(8, 3) NULL,"
            + " last_modified datetime,"
            + "PRIMARY KEY(SalesNo, YearMonth, TargetType, TargetCode)"
            + ") ;";
    /**
     * PromNo is the only key column. Alway and Approved are declared bit, which gets NUMERIC
     * affinity: an inserted 1 or '1' is stored as the integer 1, while a word such as 'true' stays
     * text and will not equal 1.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_104 = "CREATE TABLE RewardHeader("
            + " PromNo varchar(10) PRIMARY KEY,"
            + " PromName varchar(40) NULL,"
            + " Alway bit NULL DEFAULT ((0)),"
            + " StartDate varchar(10) NULL,"
            + " EndDate varchar(10) NULL,"
            + " Approved bit NULL DEFAULT ((0)),"
            + " CreatedDate varchar(10) NULL,"
            + " Note varchar(100) NULL,"
            + " last_modified datetime"
            + ") ;";
    /**
     * One row per MixCode. MixItem lists the component items under the same code, though no
     * foreign key links the two tables.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_105 = "CREATE TABLE Mix("
            + " MixCode varchar(20) PRIMARY KEY,"
            + " MixDesc varchar(160) NULL,"
            + " last_modified datetime"
            + ") ;";
    /**
     * The key spans SalesNo, CustNo, InvDate and ItemCode, so the same item appears once per
     * invoice date for a given seller and customer. InvNetAmount defaults to 0, while the quantity
     * columns stay NULL when omitted.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_106 = "CREATE TABLE OrderHistory("
            + " SalesNo varchar(10),"
            + " CustNo varchar(15),"
            + " InvDate varchar(10),"
            + " ItemCode varchar(20),"
            + " PackSize smallint NULL,"
            + " InvQty int NULL,"
            + " BeginStkQty int NULL,"
            + " InvNetAmount numeric(13, 2) NULL DEFAULT ((0)),"
            + " last_modified datetime,"
            + "PRIMARY KEY(SalesNo, CustNo, InvDate, ItemCode)"
            + ") ;";
    /**
     * Keyed on (MixCode, ItemCode), so an item appears once in a given mix. Qty defaults to 0 when
     * an insert leaves it out.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_107 = "CREATE TABLE MixItem("
            + " MixCode varchar(20),"
            + " ItemCode varchar(20),"
            + " Qty int NULL DEFAULT ((0)),"
            + " last_modified datetime,"
            + "PRIMARY KEY(MixCode, ItemCode)"
            + ") ;";
    /**
     * One row per SalesNo. Twelve Format/No column pairs follow, from OrderFormat and OrderNo
     * through TransferFormat and TransferNo. Five bit flags, ItemDisc through UseGPS, default to
     * 0.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_108 = "CREATE TABLE Sales("
            + " SalesNo varchar(10) PRIMARY KEY,"
            + " SalesName varchar(50) NULL,"
            + " Passwd varchar(6) NULL,"
            + " CompanyID varchar(10) NULL,"
            + " PaymentCode varchar(20) NULL,"
            + " SupNo varchar(10) NULL,"
            + " VanNo varchar(10) NULL,"
            + " WhsCode varchar(10) NULL,"
            + " OrderType varchar(2) NULL,"
            + " OrderFormat varchar(15) NULL,"
            + " OrderNo varchar(15) NULL,"
            + " RefundFormat varchar(15) NULL,"
            + " RefundNo varchar(15) NULL,"
            + " ReqFormat varchar(15) NULL,"
            + " ReqNo varchar(15) NULL,"
            + " CountFormat varchar(15) NULL,"
            + " CountNo varchar(15) NULL,"
            + " RewardFormat varchar(15) NULL,"
            + " RewardNo varchar(15) NULL,"
            + " PaymentFormat varchar(15) NULL,"
            + " PaymentNo varchar(15) NULL,"
            + " POrderFormat varchar(15) NULL,"
            + " POrderNo varchar(15) NULL,"
            + " BuyBottleFormat varchar(15) NULL,"
            + " BuyBottleNo varchar(15) NULL,"
            + " CaseInsuranceFormat varchar(15) NULL,"
            + " CaseInsuranceNo varchar(15) NULL,"
            + " CaseRefundFormat varchar(15) NULL,"
            + " CaseRefundNo varchar(15) NULL,"
            + " TempInvFormat varchar(15) NULL,"
            + " TempInvNo varchar(15) NULL,"
            + " TransferFormat varchar(15) NULL,"
            + " TransferNo varchar(15) NULL,"
            + " ItemDisc bit NULL DEFAULT ((0)),"
            + " GroupDisc bit NULL DEFAULT ((0)),"
            + " CustDisc bit NULL DEFAULT ((0)),"
            + " ShopTypeDisc bit NULL DEFAULT ((0)),"
            + " UseGPS bit NULL DEFAULT ((0)),"
            + " BranchCode varchar(5) NULL,"
            + " PrefixCode varchar(10) NULL,"
            + " last_modified datetime"
            + ") ;";
    /**
     * Keyed on (AmphurCode, ProvCode), so the same AmphurCode may appear once under each ProvCode.
     * Looking up a name therefore needs both codes to pick a single row.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_109 = "CREATE TABLE Amphur("
            + " AmphurCode varchar(5),"
            + " ProvCode varchar(5),"
            + " AmphurDesc varchar(40) NULL,"
            + " last_modified datetime,"
            + "PRIMARY KEY(AmphurCode, ProvCode)"
            + ") ;";
    /**
     * The five-column key makes one answer row per question for each seller, date, customer and
     * set. QuesNo has INTEGER affinity, so inserting '3' and then 3 for otherwise equal keys is a
     * duplicate: both are stored as the integer 3. The ten AnswerChoice flags default to 0.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_11 = "CREATE TABLE SurveyTransac("
            + " SalesNo varchar(10),"
            + " SurveyDate varchar(10),"
            + " CustNo varchar(15),"
            + " SetNo varchar(5),"
            + " QuesNo smallint,"
            + " AnswerDesc varchar(100) NULL,"
            + " AnswerYesNo bit NULL DEFAULT ((0)),"
            + " AnswerChoice1 bit NULL DEFAULT ((0)),"
            + " AnswerChoice2 bit NULL DEFAULT ((0)),"
            + " AnswerChoice3 bit NULL DEFAULT ((0)),"
            + " AnswerChoice4 bit NULL DEFAULT ((0)),"
            + " AnswerChoice5 bit NULL DEFAULT ((0)),"
            + " AnswerChoice6 bit NULL DEFAULT ((0)),"
            + " AnswerChoice7 bit NULL DEFAULT ((0)),"
            + " AnswerChoice8 bit NULL DEFAULT ((0)),"
            + " AnswerChoice9 bit NULL DEFAULT ((0)),"
            + " AnswerChoice10 bit NULL DEFAULT ((0)),"
            + " SurveyStatus varchar(1) NULL,"
            + " CompanyID varchar(10) NULL,"
            + " BranchCode varchar(10) NULL,"
            + " last_modified datetime,"
            + " PRIMARY KEY(SalesNo, SurveyDate, CustNo, SetNo, QuesNo)"
            + ") ;";
    /**
     * One row per CategoryCode. ClassCode is a plain nullable column with no foreign key, and
     * Target defaults to 0.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_110 = "CREATE TABLE Category("
            + " CategoryCode varchar(10) PRIMARY KEY,"
            + " CategoryName varchar(50) NULL,"
            + " ClassCode varchar(10) NULL,"
            + " Target numeric(13, 2) NULL DEFAULT ((0)),"
            + " last_modified datetime"
            + ") ;";
    /**
     * The key is (TaxCode, TaxRate), so one code may hold several rates. TaxRate has NUMERIC
     * affinity, so 7, 7.0 and '7.00' are all stored as the integer 7 and collide as the same key.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_111 = "CREATE TABLE Tax("
            + " TaxCode varchar(3),"
            + " TaxDesc varchar(120) NULL,"
            + " TaxRate numeric(8, 2),"
            + " last_modified datetime,"
            + "PRIMARY KEY(TaxCode,TaxRate)"
            + ") ;";
    /**
     * CreditTerm is declared smallint, not exactly INTEGER, so it is not a rowid alias. It is an
     * ordinary unique integer-affinity column that inserts must supply.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_112 = "CREATE TABLE CashDisc("
            + " CreditTerm smallint PRIMARY KEY,"
            + " Discount numeric(8, 2) NULL,"
            + " last_modified datetime"
            + ") ;";
    /**
     * Keyed on (ItemCode, UnitCode), so an item lists each unit once. UnitFactor defaults to 1 and
     * the prices default to 0. UnitStatus defaults to the text '1', not the number 1, because its
     * DEFAULT is a quoted literal on a TEXT-affinity column.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_113 = "CREATE TABLE UnitOfItem("
            + " ItemCode varchar(20),"
            + " UnitCode varchar(10),"
            + " UnitFactor numeric(8, 2) NULL DEFAULT ((1)),"
            + " UnitPrice numeric(13, 2) NULL DEFAULT ((0)),"
            + " UnitCost numeric(13, 2) NULL DEFAULT ((0)),"
            + " UnitStatus varchar(1) NULL DEFAULT ('1'),"
            + " last_modified datetime, PRIMARY KEY(ItemCode, UnitCode)"
            + ") ;";
    /**
     * One row per StockDate, VanNo and ItemCode. BFQty, InQty, OutQty and BalQty are independent
     * nullable integers; no constraint relates them, so any code that writes a row must keep the
     * balance consistent itself.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_114 = "CREATE TABLE DailyStock("
            + " StockDate varchar(10),"
            + " VanNo varchar(10),"
            + " ItemCode varchar(20),"
            + " BFQty int NULL,"
            + " InQty int NULL,"
            + " OutQty int NULL,"
            + " BalQty int NULL,"
            + " last_modified datetime "
            + ",PRIMARY KEY(StockDate, VanNo, ItemCode)"
            + ") ;";
    /**
     * ActCode is the single key column. Its declared width of 2 is not enforced by SQLite, so
     * longer codes are stored whole.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_115 = "CREATE TABLE Activity("
            + " ActCode varchar(2) PRIMARY KEY,"
            + " ActDesc varchar(50) NULL,"
            + " last_modified datetime"
            + ") ;";
    /**
     * Lines are keyed by (DocNo, Seq), so a document cannot repeat a sequence number. InvNo is not
     * part of the key and may repeat across lines.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_116 = "CREATE TABLE TransMoneyDetail("
            + " DocNo varchar(15),"
            + " Seq smallint ,"
            + " InvNo varchar(15) NULL,"
            + " InvDate varchar(10) NULL,"
            + " NetAmt numeric(13, 2) NULL,"
            + " TransferAmt numeric(13, 2) NULL,"
            + " last_modified datetime"
            + ",PRIMARY KEY(DocNo,Seq)"
            + ") ;";
    /**
     * One row per TimeStampSyncname, each with a single last_modified value. Writing an existing
     * name again with a plain INSERT fails on the key, so updates must use UPDATE or INSERT OR
     * REPLACE.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_117 = "CREATE TABLE TimeStampSync("
            + " TimeStampSyncname varchar(15) PRIMARY KEY,"
            + "last_modified datetime"
            + ");";
    /**
     * This table has no key, so repeated inserts add further rows. Code that expects a single
     * timestamp must clear or update the existing row itself.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_118 = "CREATE TABLE TimeStampLastSync("
            + "last_modified datetime"
            + ");";
    /**
     * Holds a single nullable integer column with no key. Nothing limits the table to one row.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_119 = "CREATE TABLE StatusSync("
            + "Syncstatusnum int NULL"
            + ");";
    /**
     * Keyed on (VanNo, ItemCode, Period), giving one balance row per item and van for each period.
     * The Qty and Val columns come in BF, Received, Issued and Balance pairs and are stored, not
     * computed.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_12 = "CREATE TABLE MonthlyStkBal("
            + " VanNo varchar(10) ,"
            + " ItemCode varchar(20) ,"
            + " Period varchar(10),"
            + " PackSize smallint NULL,"
            + " Cost numeric(13, 2) NULL,"
            + " BFQty int NULL,"
            + " BFVal numeric(13, 2) NULL,"
            + " ReceivedQty int NULL,"
            + " ReceivedVal numeric(13, 2) NULL,"
            + " IssuedQty int NULL,"
            + " IssuedVal numeric(13, 2) NULL,"
            + " BalanceQty int NULL,"
            + " BalanceVal numeric(13, 2) NULL,"
            + " last_modified datetime"
            + ", PRIMARY KEY(VanNo, ItemCode, Period)"
            + ") ;";
    /**
     * This table has no primary key, so each insert adds a row. The two datetime columns have
     * NUMERIC affinity, which leaves a date string such as '2020-01-01' as text because it is not
     * a well-formed number.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_120 = "CREATE TABLE StatusSyncUp("
            + "start_modified datetime,"
            + "finish_modified datetime,"
            + "Syncstatusnum int NULL"
            + ");";
    /**
     * One row per PriceListNo, with Approved defaulting to 0. GroupPriceList holds the per-item
     * prices under the same PriceListNo, but no foreign key ties the two tables.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_13 = "CREATE TABLE GroupPrice("
            + " PriceListNo varchar(10) PRIMARY KEY,"
            + " PriceListDesc varchar(50) NULL,"
            + " Approved bit NULL DEFAULT ((0)),"
            + " last_modified datetime"
            + ") ;";
    /**
     * The four-column key includes CheqNo, which is not NOT NULL. SQLite treats NULLs as distinct
     * in a key, so two rows with equal PaymentNo, InvNo and PaymentType and a NULL CheqNo are both
     * accepted.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_14 = "CREATE TABLE PaymentDetail("
            + " PaymentNo varchar(15) ,"
            + " InvNo varchar(15),"
            + " PaymentType varchar(2),"
            + " CheqNo varchar(16),"
            + " CheqDate varchar(10) NULL,"
            + " BankCode varchar(6) NULL,"
            + " PaymentAmt numeric(13, 2) NULL DEFAULT ((0)),"
            + " PayInBank varchar(6) NULL,"
            + " last_modified datetime"
            + ",PRIMARY KEY(PaymentNo, InvNo, PaymentType, CheqNo)"
            + ") ;";
    /**
     * Keyed on (CustNo, DocType, InvNumber). Balance, PayTotal, TransferAmt and Completely default
     * to 0, so a row inserted with only its key reads back zeros rather than NULLs in those
     * columns.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_15 = "CREATE TABLE Outstanding("
            + " CustNo varchar(20) ,"
            + " DocType varchar(2),"
            + " InvNumber varchar(15),"
            + " InvDate varchar(10) NULL,"
            + " Balance numeric(13, 2) NULL DEFAULT ((0)),"
            + " PayTotal numeric(13, 2) NULL DEFAULT ((0)),"
            + " Completely bit NULL DEFAULT ((0)),"
            + " TransferAmt numeric(13, 2) NULL DEFAULT ((0)),"
            + " CompanyID varchar(10) NULL,"
            + " BranchCode varchar(10) NULL,"
            + " last_modified datetime, PRIMARY KEY(CustNo, DocType, InvNumber)"
            + ") ;";
    /**
     * One price per (PriceListNo, ItemCode, UnitCode). UnitFactor defaults to 1 and UnitPrice to
     * 0.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_16 = "CREATE TABLE GroupPriceList("
            + " PriceListNo varchar(10) ,"
            + " ItemCode varchar(20),"
            + " UnitCode varchar(10) ,"
            + " UnitFactor numeric(8, 2) NULL DEFAULT ((1)),"
            + " UnitPrice numeric(13, 2) NULL DEFAULT ((0)),"
            + " last_modified datetime, PRIMARY KEY(PriceListNo, ItemCode, UnitCode)"
            + ") ;";
    /**
     * IsFree is part of the key (OrderNo, Seq, ItemCode, IsFree), so one sequence number can hold
     * the same item twice, once for each IsFree value. Because IsFree has NUMERIC affinity, 1 and
     * '1' count as the same value. The Free-prefixed discount columns mirror the ItemDisc and
     * GroupDisc sets, with the same defaults of 0.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_17 = "CREATE TABLE OrderDetail("
            + " OrderNo varchar(15),"
            + " Seq smallint,"
            + " ItemCode varchar(20) ,"
            + " IsFree bit,"
            + " PackSize smallint NULL,"
            + " OrderQty int NULL,"
            + " UnitCode varchar(10) NULL,"
            + " UnitFactor numeric(8, 2) NULL DEFAULT ((1)),"
            + " Cost numeric(13, 4) NULL,"
            + " Price numeric(13, 4) NULL,"
            + " Amount numeric(13, 2) NULL,"
            + " ItemDisc numeric(13, 2) NULL,"
            + " DiscLevel1 numeric(8, 2) NULL,"
            + " DiscLevel2 numeric(8, 2) NULL,"
            + " DiscLevel3 numeric(8, 2) NULL,"
            + " ItemDiscPerAmt numeric(13, 2) NULL DEFAULT ((0)),"
            + " ItemDiscBaht numeric(13, 2) NULL DEFAULT ((0)),"
            + " AvgGroupDisc numeric(13, 2) NULL,"
            + " GroupDiscLevel1 numeric(8, 2) NULL,"
            + " GroupDiscLevel2 numeric(8, 2) NULL,"
            + " GroupDiscLevel3 numeric(8, 2) NULL,"
            + " GroupDiscPerAmt numeric(13, 2) NULL DEFAULT ((0)),"
            + " GroupDiscBaht numeric(13, 2) NULL DEFAULT ((0)),"
            + " AvgCustDisc numeric(13, 2) NULL,"
            + " AvgShopTypeDisc numeric(13, 2) NULL,"
            + " AvgDiscPer numeric(13, 2) NULL,"
            + " AvgDiscBaht numeric(13, 2) NULL,"
            + " NetAmount numeric(13, 2) NULL,"
            + " VatAmount numeric(13, 4) NULL DEFAULT ((0)),"
            + " FreeBy varchar(20) NULL,"
            + " Selected bit NULL,"
            + " WhsCode varchar(10) NULL,"
            + " ItemPoint int NULL,"
            + " GroupPoint int NULL,"
            + " FlagFree varchar(2) NULL,"
            + " FreeByPromType varchar(3) NULL,"
            + " FreeByPromNo varchar(10) NULL,"
            + " FreeByPromCode varchar(20) NULL,"
            + " FreeByStepNo smallint NULL,"
            + " GLAccount varchar(20) NULL,"
            + " OrderType varchar(4) NULL,"
            + " PointByPromType varchar(3) NULL,"
            + " PointByPromNo varchar(10) NULL,"
            + " PointByPromCode varchar(20) NULL,"
            + " FreeItemDisc numeric(13, 2) NULL,"
            + " FreeDiscLevel1 numeric(8, 2) NULL,"
            + " FreeDiscLevel2 numeric(8, 2) NULL,"
            + " FreeDiscLevel3 numeric(8, 2) NULL,"
            + " FreeItemDiscPerAmt numeric(13, 2) NULL DEFAULT ((0)),"
            + " FreeItemDiscBaht numeric(13, 2) NULL DEFAULT ((0)),"
            + " FreeAvgGroupDisc numeric(13, 2) NULL,"
            + " FreeGroupDiscLevel1 numeric(8, 2) NULL,"
            + " FreeGroupDiscLevel2 numeric(8, 2) NULL,"
            + " FreeGroupDiscLevel3 numeric(8, 2) NULL,"
            + " FreeGroupDiscPerAmt numeric(13, 2) NULL DEFAULT ((0)),"
            + " FreeGroupDiscBaht numeric(13, 2) NULL DEFAULT ((0)),"
            + " BudgetCode varchar(10) NULL,"
            + " AccountCode varchar(10) NULL,"
            + " SubAccountCode varchar(10) NULL,"
            + " CostCenterCode varchar(10) NULL,"
            + " last_modified datetime, PRIMARY KEY(OrderNo, Seq, ItemCode, IsFree)"
            + ") ;";
    /**
     * The Signature column is declared image, which falls to NUMERIC affinity. SQLite never
     * converts a BLOB under that affinity, so stored image bytes come back unchanged. Rows are
     * keyed on (SalesNo, DocType, DocNo).
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_18 = "CREATE TABLE Signature("
            + " SalesNo varchar(6),"
            + " DocType varchar(1),"
            + " DocNo varchar(15),"
            + " CustNo varchar(15) NULL,"
            + " SignDate varchar(10) NULL,"
            + " Signature image NULL,"
            + " CompanyID varchar(10) NULL,"
            + " BranchCode varchar(10) NULL,"
            + " last_modified datetime, PRIMARY KEY(SalesNo, DocType, DocNo)"
            + ") ;";
    /**
     * ProvCode is the sole key. Other tables carry ProvCode values without any foreign key back to
     * this table.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_19 = "CREATE TABLE Province("
            + " ProvCode varchar(10) PRIMARY KEY,"
            + " ProvDesc varchar(40) NULL,"
            + " AreaCode varchar(10) NULL,"
            + " last_modified datetime"
            + ") ;";
    /**
     * One row per UnitCode. Unit codes elsewhere, such as in UnitOfItem, are not checked against
     * this table.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_2 = "CREATE TABLE Unit("
            + " UnitCode varchar(10) PRIMARY KEY,"
            + " UnitName varchar(50) NULL,"
            + " last_modified datetime"
            + ") ;";
    /**
     * The key is BranchCode alone, even though a CompanyID column exists. Two companies therefore
     * cannot share a BranchCode value in this table.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_20 = "CREATE TABLE Branch("
            + " BranchCode varchar(10) PRIMARY KEY,"
            + " BranchName varchar(80) NULL,"
            + " Addr1 varchar(120) NULL,"
            + " Addr2 varchar(120) NULL,"
            + " Tel varchar(20) NULL,"
            + " Fax varchar(20) NULL,"
            + " Website varchar(30) NULL,"
            + " TaxID varchar(10) NULL,"
            + " Latitude varchar(30) NULL,"
            + " Longitude varchar(30) NULL,"
            + " Person1 varchar(30) NULL,"
            + " Person2 varchar(30) NULL,"
            + " Person3 varchar(30) NULL,"
            + " Person4 varchar(30) NULL,"
            + " LinkMap varchar(30) NULL,"
            + " CompanyID varchar(10) NULL,"
            + " last_modified datetime"
            + ") ;";
    /**
     * Keyed on (SalesNo, ExpenseDate, Seq), so Seq numbers restart freely for each seller and
     * date. ExpenseAmt defaults to 0.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_21 = "CREATE TABLE ExpenseTransac("
            + " SalesNo varchar(10),"
            + " ExpenseDate varchar(10) ,"
            + " Seq smallint ,"
            + " ExpenseType varchar(1) NULL,"
            + " ExpenseCode varchar(5) NULL,"
            + " ExpenseDesc varchar(50) NULL,"
            + " Recipient varchar(50) NULL,"
            + " ExpenseAmt numeric(13, 2) NULL DEFAULT ((0)),"
            + " CompanyID varchar(10) NULL,"
            + " BranchCode varchar(10) NULL,"
            + " last_modified datetime, PRIMARY KEY(SalesNo, ExpenseDate, Seq)"
            + ") ;";
    /**
     * Lines are keyed by (ReturnNo, Seq) alone, so ItemCode is free to repeat across lines of one
     * return. UnitFactor defaults to 1 and the two Avg discount columns default to 0.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_22 = "CREATE TABLE ReturnDetail("
            + " ReturnNo varchar(15),"
            + " Seq smallint,"
            + " ItemCode varchar(20) NULL,"
            + " RTypeCode varchar(2) NULL,"
            + " PackSize smallint NULL,"
            + " RefundQty int NULL,"
            + " UnitCode varchar(10) NULL,"
            + " UnitFactor numeric(8, 2) NULL DEFAULT ((1)),"
            + " Price numeric(13, 4) NULL,"
            + " Amount numeric(13, 2) NULL,"
            + " VatAmount numeric(13, 2) NULL,"
            + " NetAmount numeric(13, 2) NULL,"
            + " RefInvNo varchar(15) NULL,"
            + " RefInvDate varchar(10) NULL,"
            + " AvgDiscPerAmt numeric(8, 2) NULL DEFAULT ((0)),"
            + " AvgDiscBaht numeric(8, 2) NULL DEFAULT ((0)),"
            + " last_modified datetime, PRIMARY KEY(ReturnNo, Seq)"
            + ") ;";
    /**
     * Keyed on (CompanyID, CouponCode), so the same CouponCode can exist once under each company.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_23 = "CREATE TABLE Coupon("
            + " CompanyID varchar(10),"
            + " CouponCode varchar(10),"
            + " CouponDesc varchar(60) NULL,"
            + " Value numeric(8, 2) NULL,"
            + " StartDate varchar(10) NULL,"
            + " EndDate varchar(10) NULL,"
            + " last_modified datetime"
            + ",PRIMARY KEY(CompanyID, CouponCode)"
            + ") ;";
    /**
     * PeriodNo is declared int, not INTEGER, so it is not the rowid alias and SQLite does not
     * number it automatically. Inserts must give it a value.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_24 = "CREATE TABLE Period("
            + " PeriodNo int PRIMARY KEY,"
            + " StartDate varchar(10) NULL,"
            + " EndDate varchar(10) NULL,"
            + " last_modified datetime"
            + ") ;";
    /**
     * Lines are keyed by (OrderNo, Seq). Amount is stored separately from CouponQty and Value; the
     * table does not compute it.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_25 = "CREATE TABLE OrderDetailCoupon("
            + " OrderNo varchar(15),"
            + " Seq smallint ,"
            + " CouponCode varchar(10) NULL,"
            + " CouponQty int NULL,"
            + " Value numeric(8, 2) NULL,"
            + " Amount numeric(13, 2) NULL,"
            + " OrderType varchar(4) NULL,"
            + " last_modified datetime, PRIMARY KEY(OrderNo, Seq)"
            + ") ;";

	/**
	 * Keyed on (DocNo, TransacType), so the same document number can appear once under each
	 * TransacType. VatTotal declares four decimals while the other totals declare two, but SQLite
	 * stores whatever precision it is given.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_3 = "CREATE TABLE ARHeader( DocNo varchar(15) , TransacType varchar(1) , DocDate varchar(10) NULL, DocTime varchar(5) NULL, ShipDate varchar(10) NULL, SalesNo varchar(10) NULL, CustNo varchar(15) NULL, RefNo varchar(15) NULL, RefDate varchar(10) NULL, VatType varchar(2) NULL, TotalBeforeDisc numeric(13, 2) NULL, CustDisc numeric(13, 2) NULL, ShopTypeDisc numeric(13, 2) NULL, TotalAfterDisc numeric(13, 2) NULL, VatTotal numeric(13, 4) NULL, NetTotal numeric(13, 2) NULL, DocStatus varchar(1) NULL, OrderType varchar(2) NULL, CompanyID varchar(10) NULL, BranchCode varchar(10) NULL, last_modified datetime,PRIMARY KEY (DocNo, TransacType) ) ;";
	/**
	 * The key (DiscSeq, Promotion, Step) includes the bit column Promotion. Under NUMERIC
	 * affinity, 1 and '1' are the same key value, while 'Y' would be a separate one.
	 * FreeUnitFactor defaults to 1.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_4 = "CREATE TABLE DiscSeqDetail( DiscSeq varchar(20), Promotion bit, Step smallint, BreakAmt numeric(13, 2) NULL, BreakQty smallint NULL, DiscAmt numeric(13, 2) NULL, DiscPer numeric(8, 2) NULL, FreeQty smallint NULL, FreeItemCode varchar(20) NULL, FreeUnitCode varchar(10) NULL, FreeUnitFactor numeric(8, 2) NULL DEFAULT ((1)), last_modified datetime,PRIMARY KEY(DiscSeq, Promotion, Step)) ;";
	/**
	 * One row per SetNo. Its questions live in SurveyMasterDetail under the same SetNo.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_5 = "CREATE TABLE SurveyMasterHeader( SetNo varchar(5) PRIMARY KEY, SetDesc varchar(50) NULL, last_modified datetime) ;";
	/**
	 * One row per ReturnNo. Export, DiscPer, DiscPerAmt, DiscBaht and SubTotal default to 0, while
	 * TotalAmount, VatTotal and NetTotal stay NULL when omitted.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_26 = "CREATE TABLE ReturnHeader( ReturnNo varchar(15) PRIMARY KEY, RefundDate varchar(10) NULL, SalesNo varchar(6) NULL, CustNo varchar(15) NULL, VanNo varchar(10) NULL, InvNumber varchar(15) NULL, TotalAmount numeric(13, 2) NULL, VatTotal numeric(13, 2) NULL, NetTotal numeric(13, 2) NULL, RefundStatus varchar(1) NULL, VatType varchar(2) NULL, Export bit NULL DEFAULT ((0)), CompanyID varchar(10) NULL, BranchCode varchar(10) NULL, DiscPer numeric(8, 2) NULL DEFAULT ((0)), DiscPerAmt numeric(8, 2) NULL DEFAULT ((0)), DiscBaht numeric(8, 2) NULL DEFAULT ((0)), SubTotal numeric(13, 2) NULL DEFAULT ((0)), last_modified datetime) ;";
	/**
	 * Keyed on (GroupCode, UnitCode). UnitFactor defaults to 1 and UnitPrice to 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_27 = "CREATE TABLE UnitOfGroup( GroupCode varchar(10), UnitCode varchar(10), UnitFactor numeric(8, 2) NULL DEFAULT ((1)), UnitPrice numeric(13, 2) NULL DEFAULT ((0)), last_modified datetime, PRIMARY KEY(GroupCode, UnitCode)) ;";
	/**
	 * EndDaily is declared after last_modified, so it is the last column. A positional INSERT
	 * without a column list must supply its value last, and SELECT * returns it last. Most money
	 * columns default to 0, but TotalCoupon has no default and stays NULL when omitted.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_28 = "CREATE TABLE OrderHeader( OrderNo varchar(15) PRIMARY KEY, OrderDate varchar(10) NULL, OrderTime varchar(5) NULL, ShipDate varchar(10) NULL, SalesNo varchar(10) NULL, VanNo varchar(10) NULL, CustNo varchar(15) NULL, PONo varchar(10) NULL, PriceListNo varchar(10) NULL, VatType varchar(2) NULL, VDate varchar(10) NULL, TotalBeforeDisc numeric(13, 2) NULL DEFAULT ((0)), CustDisc numeric(13, 2) NULL DEFAULT ((0)), ShopTypeDisc numeric(13, 2) NULL DEFAULT ((0)), DiscPer numeric(8, 2) NULL DEFAULT ((0)), DiscPerAmt numeric(13, 2) NULL DEFAULT ((0)), DiscBaht numeric(13, 2) NULL DEFAULT ((0)), TotalAfterDisc numeric(13, 2) NULL DEFAULT ((0)), VatTotal numeric(13, 4) NULL DEFAULT ((0)), NetTotal numeric(13, 2) NULL DEFAULT ((0)), OrderStatus varchar(1) NULL, Note varchar(300) NULL, OverCredit bit NULL DEFAULT ((0)), CreditLimit numeric(13, 2) NULL DEFAULT ((0)), CreditBalance numeric(13, 2) NULL DEFAULT ((0)), SumNetTotal numeric(13, 2) NULL DEFAULT ((0)), OverCreditAmt numeric(13, 2) NULL DEFAULT ((0)), Latitude varchar(30) NULL, Longtitude varchar(30) NULL, SatelliteTime varchar(5) NULL, ShipAddr varchar(120) NULL, OrderType varchar(4) NULL, TotalPoint int NULL DEFAULT ((0)), DirectShip bit NULL DEFAULT ((0)), BranchNo varchar(10) NULL, Export bit NULL DEFAULT ((0)), TotalCoupon numeric(13, 2) NULL, CompanyID varchar(10) NULL, BranchCode varchar(10) NULL, last_modified datetime, EndDaily bit NULL DEFAULT ((0))) ;";
	/**
	 * The key (DocNo, TransacType, Seq) leads with DocNo, so a search on DocNo alone can use the
	 * key's index. Transac_Detail instead leads with TransacType.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_29 = "CREATE TABLE Transac_Detail_Coupon( DocNo varchar(15), TransacType varchar(1), Seq smallint, CouponCode varchar(10) NULL, CouponQty int NULL, Value numeric(8, 2) NULL, Amount numeric(13, 2) NULL, OrderType varchar(4) NULL, last_modified datetime,PRIMARY KEY(DocNo, TransacType, Seq)) ;";
	/**
	 * One row per RegionCode. CompanyID is an ordinary nullable column and is not part of the key.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_30 = "CREATE TABLE Region( RegionCode varchar(5) PRIMARY KEY, RegionDesc varchar(50) NULL, CompanyID varchar(10) NULL, last_modified datetime) ;";
	/**
	 * Keyed on (ExpenseType, ExpenseCode), so the same code may repeat under different types.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_31 = "CREATE TABLE ExpenseMaster( ExpenseType varchar(1), ExpenseCode varchar(5), ExpenseDesc varchar(50) NULL, last_modified datetime,PRIMARY KEY(ExpenseType, ExpenseCode)) ;";
	/**
	 * One row per RTypeCode. IsIncrement is a smallint with INTEGER affinity, so '1' is stored as
	 * 1.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_32 = "CREATE TABLE ReturnType( RTypeCode varchar(2) PRIMARY KEY, RTypeDesc varchar(20) NULL, IsIncrement smallint NULL, last_modified datetime) ;";
	/**
	 * CustNo is declared varchar(20) here; SQLite enforces no width, so values of any length are
	 * kept. Term, CLimit, Balance, AvgSale, AvgItem, OneTime and OnhandPoint default to 0 when
	 * omitted, while TotalSalesAmt has no default and stays NULL.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_33 = "CREATE TABLE Customer( CustNo varchar(20) PRIMARY KEY, CustName varchar(80) NULL, GroupCode varchar(5) NULL, ShopTypeCode varchar(10) NULL, Contact1 varchar(40) NULL, Contact2 varchar(40) NULL, Addr1 varchar(120) NULL, Addr2 varchar(120) NULL, Postcode varchar(10) NULL, Tumbol varchar(30) NULL, AmphurCode varchar(5) NULL, ProvCode varchar(5) NULL, Phone varchar(20) NULL, Status varchar(1) NULL, PayType varchar(2) NULL, Term smallint NULL DEFAULT ((0)), CLimit numeric(13, 2) NULL DEFAULT ((0)), Balance numeric(13, 2) NULL DEFAULT ((0)), AvgSale numeric(13, 2) NULL DEFAULT ((0)), AvgItem smallint NULL DEFAULT ((0)), OneTime bit NULL DEFAULT ((0)), Email varchar(30) NULL, Latitude varchar(30) NULL, Longtitude varchar(30) NULL, OnhandPoint numeric(8, 2) NULL DEFAULT ((0)), TotalSalesAmt numeric(13, 2) NULL, BusinessType varchar(2) NULL, Value1 varchar(20) NULL, Value2 varchar(20) NULL, Value3 varchar(20) NULL, AreaCode varchar(5) NULL, RegionCode varchar(5) NULL, last_modified datetime) ;";
	/**
	 * One row per AreaCode. RegionCode and CompanyID are nullable columns outside the key.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_34 = "CREATE TABLE Area( AreaCode varchar(5) PRIMARY KEY, AreaDesc varchar(50) NULL, RegionCode varchar(5) NULL, CompanyID varchar(10) NULL, last_modified datetime) ;";
	/**
	 * One row per GroupCode. Members are listed in TripGroupMember.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_35 = "CREATE TABLE TripGroup( GroupCode varchar(5) PRIMARY KEY, GroupName varchar(50) NULL, last_modified datetime) ;";
	/**
	 * One row per ShopTypeCode. It carries DiscSeq plus the same eighteen promotion slots as
	 * CustomerPromotion and SysConf.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_36 = "CREATE TABLE ShopType( ShopTypeCode varchar(10) PRIMARY KEY, ShopTypeName varchar(50) NULL, DiscSeq varchar(15) NULL, DiscPromByItem1 varchar(10) NULL, DiscPromByItem2 varchar(10) NULL, DiscPromByItem3 varchar(10) NULL, DiscPromByGroup1 varchar(10) NULL, DiscPromByGroup2 varchar(10) NULL, DiscPromByGroup3 varchar(10) NULL, FreeItemPromByItem1 varchar(10) NULL, FreeItemPromByItem2 varchar(10) NULL, FreeItemPromByItem3 varchar(10) NULL, FreeItemPromByGroup1 varchar(10) NULL, FreeItemPromByGroup2 varchar(10) NULL, FreeItemPromByGroup3 varchar(10) NULL, DirectShipPromByItem1 varchar(10) NULL, DirectShipPromByItem2 varchar(10) NULL, DirectShipPromByItem3 varchar(10) NULL, DirectShipPromByGroup1 varchar(10) NULL, DirectShipPromByGroup2 varchar(10) NULL, DirectShipPromByGroup3 varchar(10) NULL, last_modified datetime) ;";
	/**
	 * One row per PositionCode. PositionLevel has INTEGER affinity.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_37 = "CREATE TABLE Position( PositionCode varchar(5) PRIMARY KEY, PositionName varchar(30) NULL, PositionLevel smallint NULL, last_modified datetime) ;";
	/**
	 * Keyed on (GroupCode, CustNo), so one customer can belong to several groups but only once to
	 * each. SeqNo defaults to 0 and is not unique, so two members of a group can share an order
	 * number.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_38 = "CREATE TABLE TripGroupMember( GroupCode varchar(5) , CustNo varchar(15) , SeqNo smallint NULL DEFAULT ((0)), last_modified datetime, PRIMARY KEY(GroupCode, CustNo)) ;";
	/**
	 * VatType is the key, so the table holds at most one row per VatType value. NumOrder and
	 * IsHeadOffice default to 0. TaxRate declares numeric(5, 2), which SQLite does not enforce.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_39 = "CREATE TABLE SysConf( VatType varchar(2) PRIMARY KEY, TaxRate numeric(5, 2) NULL, SaftyFactor numeric(5, 2) NULL, Password varchar(10) NULL, TargetType varchar(1) NULL, PromBy varchar(1) NULL, DiscPromByItem1 varchar(10) NULL, DiscPromByItem2 varchar(10) NULL, DiscPromByItem3 varchar(10) NULL, DiscPromByGroup1 varchar(10) NULL, DiscPromByGroup2 varchar(10) NULL, DiscPromByGroup3 varchar(10) NULL, FreeItemPromByItem1 varchar(10) NULL, FreeItemPromByItem2 varchar(10) NULL, FreeItemPromByItem3 varchar(10) NULL, FreeItemPromByGroup1 varchar(10) NULL, FreeItemPromByGroup2 varchar(10) NULL, FreeItemPromByGroup3 varchar(10) NULL, DirectShipPromByItem1 varchar(10) NULL, DirectShipPromByItem2 varchar(10) NULL, DirectShipPromByItem3 varchar(10) NULL, DirectShipPromByGroup1 varchar(10) NULL, DirectShipPromByGroup2 varchar(10) NULL, DirectShipPromByGroup3 varchar(10) NULL, NumOrder smallint NULL DEFAULT ((0)), IsHeadOffice bit NULL DEFAULT ((0)), last_modified datetime) ;";
	/**
	 * One row per EmpCode. Branch membership is kept separately in EmpOfBranch.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_40 = "CREATE TABLE Employee( EmpCode varchar(15) PRIMARY KEY, EmpName varchar(50) NULL, EmpStatus varchar(1) NULL, PositionCode varchar(5) NULL, ManagerNo varchar(15) NULL, CompanyID varchar(10) NULL, BranchCode varchar(10) NULL, PersonelID varchar(20) NULL, Address1 varchar(120) NULL, Address2 varchar(120) NULL, Tumbol varchar(30) NULL, AmphurCode varchar(5) NULL, ProvCode varchar(5) NULL, Postcode varchar(10) NULL, Phone varchar(20) NULL, Email varchar(30) NULL, Contact1 varchar(40) NULL, Contact2 varchar(40) NULL, BirthDay varchar(10) NULL, last_modified datetime) ;";
	/**
	 * Keyed on (CustNo, ItemCode), so one on-hand quantity per item per customer.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_41 = "CREATE TABLE CaseStock( CustNo varchar(15), ItemCode varchar(20) , OnhandQty int NULL, last_modified datetime,PRIMARY KEY(CustNo, ItemCode)) ;";
	/**
	 * Visible defaults to 1, unlike the other bit columns in this schema, which default to 0. It
	 * is declared after last_modified, which matters for positional inserts.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_42 = "CREATE TABLE TaskProgram( TaskID varchar(3) PRIMARY KEY, TaskName varchar(100) NULL, MainMenu varchar(3) NULL, SubMenu varchar(3) NULL, Level varchar(3) NULL, last_modified datetime, Visible bit NULL DEFAULT ((1))) ;";
	/**
	 * The key (TransacType, DocNo, Seq, ItemCode, IsFree) leads with TransacType, so a search on
	 * DocNo alone cannot seek on the key's first column. KeyInQty, Selected, AdjIncrease, the
	 * Requis columns and the Free discount amounts default to 0, and UnitFactor and RefUnitFactor
	 * default to 1.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_43 = "CREATE TABLE Transac_Detail( TransacType varchar(2), DocNo varchar(15), Seq smallint, ItemCode varchar(20) , IsFree bit, Qty int NULL, UnitCode varchar(10) NULL, UnitFactor numeric(8, 2) NULL DEFAULT ((1)), RefQty int NULL, RefUnitCode varchar(10) NULL, RefUnitFactor numeric(8, 2) NULL DEFAULT ((1)), Cost numeric(13, 4) NULL, Price numeric(13, 4) NULL, Amount numeric(13, 2) NULL, ItemDisc numeric(13, 2) NULL, DiscLevel1 numeric(8, 2) NULL, DiscLevel2 numeric(8, 2) NULL, DiscLevel3 numeric(8, 2) NULL, ItemDiscPerAmt numeric(13, 2) NULL DEFAULT ((0)), ItemDiscBaht numeric(13, 2) NULL DEFAULT ((0)), AvgGroupDisc numeric(13, 2) NULL, GroupDiscLevel1 numeric(8, 2) NULL, GroupDiscLevel2 numeric(8, 2) NULL, GroupDiscLevel3 numeric(8, 2) NULL, GroupDiscPerAmt numeric(13, 2) NULL DEFAULT ((0)), GroupDiscBaht numeric(13, 2) NULL DEFAULT ((0)), AvgCustDisc numeric(13, 2) NULL, AvgShopTypeDisc numeric(13, 2) NULL, AvgDiscPer numeric(13, 2) NULL, AvgDiscBaht numeric(13, 2) NULL, NetAmount numeric(13, 2) NULL, VatAmount numeric(13, 4) NULL, FreeBy varchar(10) NULL, RTypeCode varchar(2) NULL, InvNumber varchar(15) NULL, InvDate varchar(10) NULL, Selected bit NULL DEFAULT ((0)), TranNote varchar(30) NULL, WhsCode varchar(10) NULL, ItemPoint int NULL, GroupPoint int NULL, KeyInQty int NULL DEFAULT ((0)), SuggestQty numeric(8, 2) NULL, FlagFree varchar(2) NULL, FreeByPromType varchar(3) NULL, FreeByPromNo varchar(10) NULL, FreeByPromCode varchar(16) NULL, FreeByStepNo smallint NULL, GLAccount varchar(20) NULL, OrderType varchar(4) NULL, PointByPromType varchar(3) NULL, PointByPromNo varchar(10) NULL, PointByPromCode varchar(16) NULL, RequisVolume numeric(13, 4) NULL DEFAULT ((0)), CurrentStock varchar(40) NULL, CurrentStockVolume numeric(13, 4) NULL, TotalVolume numeric(13, 4) NULL, CurrentStockWeight numeric(13, 4) NULL, RequisWeight numeric(13, 4) NULL DEFAULT ((0)), TotalWeight numeric(13, 4) NULL, FreeItemDisc numeric(13, 2) NULL, FreeDiscLevel1 numeric(8, 2) NULL, FreeDiscLevel2 numeric(8, 2) NULL, FreeDiscLevel3 numeric(8, 2) NULL, FreeItemDiscPerAmt numeric(13, 2) NULL DEFAULT ((0)), FreeItemDiscBaht numeric(13, 2) NULL DEFAULT ((0)), FreeAvgGroupDisc numeric(13, 2) NULL, FreeGroupDiscLevel1 numeric(8, 2) NULL, FreeGroupDiscLevel2 numeric(8, 2) NULL, FreeGroupDiscLevel3 numeric(8, 2) NULL, FreeGroupDiscPerAmt numeric(13, 2) NULL DEFAULT ((0)), FreeGroupDiscBaht numeric(13, 2) NULL DEFAULT ((0)), AdjIncrease bit NULL DEFAULT ((0)), BudgetCode varchar(10) NULL, AccountCode varchar(10) NULL, SubAccountCode varchar(10) NULL, CostCenterCode varchar(10) NULL, last_modified datetime, PRIMARY KEY(TransacType, DocNo, Seq, ItemCode, IsFree)) ;";
	/**
	 * One row per RewardCode. Point declares four decimals.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_44 = "CREATE TABLE Reward( RewardCode varchar(20) PRIMARY KEY, RewardName varchar(50) NULL, Point numeric(8, 4) NULL, last_modified datetime) ;";
	/**
	 * Shares its four-column key with SalesOrderHistory. It adds TargetPoint, ActualPoint and the
	 * TargetUnit columns.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_45 = "CREATE TABLE Target( SalesNo varchar(10), YearMonth varchar(10), TargetType varchar(2), TargetCode varchar(20), TargetQty int NULL, TargetUnit varchar(50) NULL, TargetUnitFactor numeric(13, 2) NULL, ActualQty int NULL, TargetAmt numeric(13, 2) NULL, ActualAmt numeric(13, 2) NULL, TargetPoint int NULL, ActualPoint int NULL, ActualUnit varchar(50) NULL, ActualUnitFactor numeric(13, 2) NULL, last_modified datetime,PRIMARY KEY(SalesNo, YearMonth, TargetType, TargetCode)) ;";
	/**
	 * One row per UserID. PwdNeverExpired, Active and NumExpired default to 0, so an account
	 * inserted without Active reads back 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_46 = "CREATE TABLE UserAccount( UserID varchar(10) PRIMARY KEY, UserName varchar(40) NULL, Password varchar(40) NULL, GroupID varchar(5) NULL, PwdNeverExpired bit NULL DEFAULT ((0)), Active bit NULL DEFAULT ((0)), EmpCode varchar(15) NULL, DateExpired varchar(10) NULL, NumExpired smallint NULL DEFAULT ((0)), last_modified datetime) ;";
	/**
	 * One row per RewardNo. The three collection totals are nullable and have no defaults.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_47 = "CREATE TABLE RewardTransacHeader( RewardNo varchar(10) PRIMARY KEY, RewardDate varchar(10) NULL, CustNo varchar(15) NULL, ExchangeBy varchar(1) NULL, TotalPointCollection int NULL, TotalAmtCollection numeric(13, 2) NULL, TotalQtyCollection int NULL, RewardStatus varchar(1) NULL, last_modified datetime) ;";
	/**
	 * One row per ReasonCode.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_48 = "CREATE TABLE Reason( ReasonCode varchar(5) PRIMARY KEY, ReasonDesc varchar(40) NULL, last_modified datetime) ;";
	/**
	 * Keyed on (RewardNo, RewardCode, Seq), so one reward code can repeat within a document under
	 * different Seq values.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_49 = "CREATE TABLE RewardTransacDetail( RewardNo varchar(10), RewardCode varchar(20), Seq smallint, RewardQty int NULL, RewardUnit varchar(20) NULL, PointCollection int NULL, AmtCollection numeric(13, 2) NULL, QtyCollection int NULL, ExchangeUnit varchar(20) NULL, last_modified datetime, PRIMARY KEY(RewardNo, RewardCode, Seq)) ;";
	/**
	 * IsRead is varchar and defaults to the text '0'. A condition IsRead = 0 still matches that
	 * value, because SQLite applies the column's TEXT affinity to the bare numeric literal before
	 * comparing.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_50 = "CREATE TABLE BroadCast( SalesNo varchar(10), BroadDate varchar(10) , Seq smallint, MessageBroad varchar(120) NULL, IsRead varchar(1) NULL DEFAULT ('0'), last_modified datetime,PRIMARY KEY(SalesNo, BroadDate, Seq)) ;";
	/**
	 * Every column is part of the key and there is no last_modified. A row only records that an
	 * employee belongs to a company and branch; inserting the same triple twice fails.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_51 = "CREATE TABLE EmpOfBranch( EmpCode varchar(15), CompanyID varchar(10), BranchCode varchar(10), PRIMARY KEY(EmpCode, CompanyID, BranchCode)) ;";
	/**
	 * Keyed on (StartDate, EndDate, PromotionNo), all as text. Overlapping date ranges are allowed
	 * as long as the triples differ.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_52 = "CREATE TABLE RewardPeriod( StartDate varchar(10), EndDate varchar(10), PromotionNo varchar(5), last_modified datetime,PRIMARY KEY(StartDate, EndDate, PromotionNo)) ;";
	/**
	 * Lines are keyed by (ReqNo, Seq). RequestUnitFactor defaults to 1.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_53 = "CREATE TABLE ReqDetail( ReqNo varchar(15) , Seq smallint , ItemCode varchar(20) NULL, OnhandQty int NULL, RequestQty int NULL, RequestUnitCode varchar(10) NULL, RequestUnitFactor numeric(8, 2) NULL DEFAULT ((1)), last_modified datetime,PRIMARY KEY(ReqNo, Seq)) ;";
	/**
	 * One row per SuppCode.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_54 = "CREATE TABLE Supplier( SuppCode varchar(10) PRIMARY KEY, SuppName varchar(50) NULL, Addr1 varchar(120) NULL, Addr2 varchar(120) NULL, Tel varchar(20) NULL, Fax varchar(20) NULL, Website varchar(30) NULL, Latitude varchar(30) NULL, Longitude varchar(30) NULL, Person1 varchar(30) NULL, Person2 varchar(30) NULL, Person3 varchar(30) NULL, Person4 varchar(30) NULL, LinkMap varchar(30) NULL, CompanyID varchar(10) NULL, BranchCode varchar(10) NULL, last_modified datetime) ;";

    /**
     * One row per BankCode. CR defaults to 0.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_55 = "CREATE TABLE Bank( "
            + "BankCode varchar(6) PRIMARY KEY, "
            + "BankName varchar(50) NULL, "
            + "CR bit NULL DEFAULT ((0)), "
            + "last_modified datetime) ;";
    /**
     * Keyed on (RangeCode, RangeSeq), so two bands under one code need different RangeSeq values.
     * RangeStart and RangeEnd default to 0.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_56 = "CREATE TABLE Range( "
            + "RangeCode varchar(10) , "
            + "RangeSeq smallint, "
            + "RangeStart int NULL DEFAULT ((0)), "
            + "RangeEnd int NULL DEFAULT ((0)), "
            + "RangeName varchar(40) NULL, "
            + "last_modified datetime,"
            + "PRIMARY KEY(RangeCode, RangeSeq)) ;";
    /**
     * One row per ReqNo. Lines are stored in ReqDetail under the same number, and Export defaults
     * to 0.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_57 = "CREATE TABLE ReqHeader( "
            + "ReqNo varchar(15) PRIMARY KEY, "
            + "ReqDate varchar(10) NULL, "
            + "SalesNo varchar(10) NULL, "
            + "VanNo varchar(10) NULL, "
            + "ShipDate varchar(10) NULL, "
            + "ShipTo varchar(60) NULL, "
            + "ReqStatus varchar(1) NULL, "
            + "Export bit NULL DEFAULT ((0)), "
            + "CompanyID varchar(10) NULL, "
            + "BranchCode varchar(10) NULL, "
            + "last_modified datetime) ;";
    /**
     * The eight Total columns are nullable with no default. In SQL, adding them yields NULL as
     * soon as one is NULL; for example, 100 + NULL is NULL. Export defaults to 0.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_58 = "CREATE TABLE PaymentHeader( "
            + "PaymentNo varchar(15) PRIMARY KEY, "
            + "PaymentDate varchar(10) NULL, "
            + "SalesNo varchar(10) NULL, "
            + "CustNo varchar(15) NULL, "
            + "TotalCash numeric(13, 2) NULL, "
            + "TotalCheq numeric(13, 2) NULL, "
            + "TotalDraff numeric(13, 2) NULL, "
            + "TotalTransfer numeric(13, 2) NULL, "
            + "TotalCoupon numeric(13, 2) NULL, "
            + "TotalDiscNote numeric(13, 2) NULL, "
            + "TotalOther numeric(13, 2) NULL, "
            + "TotalDisc numeric(13, 2) NULL, "
            + "PaymentStatus varchar(1) NULL, "
            + "Export bit NULL DEFAULT ((0)), "
            + "PaymentCode varchar(20) NULL, "
            + "CompanyID varchar(10) NULL, "
            + "BranchCode varchar(10) NULL, "
            + "last_modified datetime) ;";
    /**
     * One row per VanNo. It holds four numbered blocks of Contact, Position, Tel and Email, and
     * IsWarehouse and IsUpdateStock default to 0.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_59 = "CREATE TABLE Van( "
            + "VanNo varchar(10) PRIMARY KEY, "
            + "VanDesc varchar(30) NULL, "
            + "CarLicense varchar(10) NULL, "
            + "CompanyID varchar(10) NULL, "
            + "Volume numeric(13, 4) NULL, "
            + "BranchCode varchar(10) NULL, "
            + "PrefixCode varchar(10) NULL, "
            + "IsWarehouse bit NULL DEFAULT ((0)), "
            + "IsUpdateStock bit NULL DEFAULT ((0)), "
            + "WHCode varchar(10) NULL, "
            + "Latitude varchar(30) NULL, "
            + "Longitude varchar(30) NULL, "
            + "Contact1 varchar(30) NULL, "
            + "Position1 varchar(30) NULL, "
            + "Tel1 varchar(30) NULL, "
            + "Email1 varchar(30) NULL, "
            + "Contact2 varchar(30) NULL, "
            + "Position2 varchar(30) NULL, "
            + "Tel2 varchar(30) NULL, "
            + "Email2 varchar(30) NULL, "
            + "Contact3 varchar(30) NULL, "
            + "Position3 varchar(30) NULL, "
            + "Tel3 varchar(30) NULL, "
            + "Email3 varchar(30) NULL, "
            + "Contact4 varchar(30) NULL, "
            + "Position4 varchar(30) NULL, "
            + "Tel4 varchar(30) NULL, "
            + "Email4 varchar(30) NULL, "
            + "Tel varchar(30) NULL, "
            + "Fax varchar(30) NULL, "
            + "last_modified datetime) ;";
    /**
     * Keyed on (DocNo, TransacType, Seq, ItemCode, IsFree), which matches the key of ARHeader
     * extended per line. Price here declares two decimals, where Transac_Detail declares four.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_6 = "CREATE TABLE ARDetail( "
            + "DocNo varchar(15), "
            + "TransacType varchar(1) , "
            + "Seq smallint, "
            + "ItemCode varchar(20), "
            + "IsFree bit , "
            + "PackSize smallint NULL, "
            + "Qty int NULL, "
            + "UnitCode varchar(10) NULL, "
            + "UnitFactor numeric(8, 2) NULL, "
            + "Price numeric(13, 2) NULL, "
            + "Amount numeric(13, 2) NULL, "
            + "ItemDisc numeric(13, 2) NULL, "
            + "AvgGroupDisc numeric(13, 2) NULL, "
            + "AvgCustDisc numeric(13, 2) NULL, "
            + "AvgShopTypeDisc numeric(13, 2) NULL, "
            + "NetAmount numeric(13, 2) NULL, "
            + "VatAmount numeric(13, 4) NULL, "
            + "last_modified datetime,"
            + "PRIMARY KEY(DocNo, TransacType , Seq, ItemCode, IsFree)) ;";
    /**
     * One row per TableCode. AttributeData stores the values under the same TableCode, and Active
     * defaults to 0.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_60 = "CREATE TABLE AttributeTable( "
            + "TableCode varchar(10) PRIMARY KEY, "
            + "TableDesc varchar(50) NULL, "
            + "Active bit NULL DEFAULT ((0)), "
            + "Type varchar(5) NULL, "
            + "last_modified datetime) ;";
    /**
     * The key is the text pair (StartDate, EndDate). Two rows with identical dates clash, while
     * overlapping ranges are accepted.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_61 = "CREATE TABLE PromEffective( "
            + "StartDate varchar(10), "
            + "EndDate varchar(10), "
            + "AccPointPromByItem varchar(10) NULL, "
            + "AccPointPromByGroup varchar(10) NULL, "
            + "AccPurPromByItem varchar(10) NULL, "
            + "AccPurPromByGroup varchar(10) NULL, "
            + "last_modified datetime, "
            + "PRIMARY KEY(StartDate, EndDate)) ;";
    /**
     * One row per DocNo. Export and EndPeriod default to 0, and the lines are in TransMoneyDetail
     * under the same DocNo.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_62 = "CREATE TABLE TransMoneyHeader( "
            + "DocNo varchar(15) PRIMARY KEY, "
            + "DocDate varchar(10) NULL, "
            + "DocTime varchar(5) NULL, "
            + "SalesNo varchar(10) NULL, "
            + "TransferNo varchar(15) NULL, "
            + "TransferDate varchar(10) NULL, "
            + "BankCode varchar(10) NULL, "
            + "PaymentCode varchar(20) NULL, "
            + "NetTotal numeric(13, 2) NULL, "
            + "TransferTotal numeric(13, 2) NULL, "
            + "DocStatus varchar(1) NULL, "
            + "Note varchar(200) NULL, "
            + "Export bit NULL DEFAULT ((0)), "
            + "EndPeriod bit NULL DEFAULT ((0)), "
            + "CompanyID varchar(10) NULL, "
            + "BranchCode varchar(10) NULL, "
            + "last_modified datetime) ;";
    /**
     * Keyed on (TableCode, DataCode). CustomerAttribute and PromProperty carry the same pair of
     * codes without a foreign key.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_63 = "CREATE TABLE AttributeData( "
            + "TableCode varchar(10), "
            + "DataCode varchar(10), "
            + "DataDesc varchar(50) NULL, "
            + "Active bit NULL DEFAULT ((0)), "
            + "last_modified datetime, "
            + "PRIMARY KEY(TableCode, DataCode)) ;";
    /**
     * Same column list as CaseRefundHeader, so a change to one table's layout usually needs the
     * same edit in the other. Export and EndPeriod default to 0.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_64 = "CREATE TABLE CaseInsuranceHeader( "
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
            + "last_modified datetime) ;";
    /**
     * One row per (VanNo, ItemCode). MinStock, MaxStock and DamageQty default to 0, while
     * OnhandQty stays NULL when omitted.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_65 = "CREATE TABLE StockOnVan( "
            + "VanNo varchar(10), "
            + "ItemCode varchar(20), "
            + "OnhandQty int NULL, "
            + "OnhandAmt numeric(13, 2) NULL, "
            + "BFQty int NULL, "
            + "BFAmt numeric(13, 2) NULL, "
            + "NetCost numeric(13, 2) NULL, "
            + "MinStock int NULL DEFAULT ((0)), "
            + "MaxStock int NULL DEFAULT ((0)), "
            + "DamageQty int NULL DEFAULT ((0)), "
            + "last_modified datetime,"
            + "PRIMARY KEY(VanNo, ItemCode)) ;";
    /**
     * This table has no key and every column is nullable, so nothing keeps it to a single row. It
     * holds pairs of Format and No columns plus FileRunning.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_66 = "CREATE TABLE RunningNumber( "
            + "TransacNo varchar(15) NULL, "
            + "ToVanFormat varchar(15) NULL, "
            + "ToVanNo varchar(15) NULL, "
            + "ReturnFormat varchar(15) NULL, "
            + "ReturnNo varchar(15) NULL, "
            + "AdjustFormat varchar(15) NULL, "
            + "AdjustNo varchar(15) NULL, "
            + "TrnFormat varchar(15) NULL, "
            + "TrnNo varchar(15) NULL, "
            + "AdjTakeFormat varchar(15) NULL, "
            + "AdjTakeNo varchar(15) NULL, "
            + "CnFormat varchar(15) NULL, "
            + "CnNo varchar(15) NULL, "
            + "ReceivedSuppFormat varchar(15) NULL, "
            + "ReceivedSuppNo varchar(15) NULL, "
            + "ReturnSuppFormat varchar(15) NULL, "
            + "ReturnSuppNo varchar(15) NULL, "
            + "FileRunning varchar(3) NULL, "
            + "last_modified datetime );";
    /**
     * One row per BudgetCode, with Active defaulting to 0.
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
     * Keyed on (PromType, PromNo), so the same PromNo can exist under different types. Target and
     * Actual amounts and counts default to 0, as do the Alway, Approved, EndDaily and EndPeriod
     * flags.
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
     * Same layout and key (DocNo, Seq, ItemCode) as CaseRefundDetail. UnitFactor defaults to 1.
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
     * Keyed on (SetNo, QuesNo). The ten Choice columns match in number the ten AnswerChoice flags
     * of SurveyTransac.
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
     * One row per CountNo, with Export defaulting to 0. The three Total amounts are stored values,
     * not computed ones.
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
            + "last_modified datetime) ;";
    /**
     * Seq is declared int, so it is an ordinary unique column and not the rowid alias.
     * PropertyName is not unique, so two rows may carry the same name.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_71 = "CREATE TABLE SystemConf( "
            + "Seq int PRIMARY KEY, "
            + "PropertyName varchar(30) NULL, "
            + "Value1 varchar(30) NULL, "
            + "Value2 varchar(30) NULL, "
            + "Value3 varchar(200) NULL, "
            + "last_modified datetime) ;";
    /**
     * Keyed on all three codes, so one customer can hold several DataCode values under the same
     * TableCode.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_72 = "CREATE TABLE CustomerAttribute( "
            + "CustNo varchar(15), "
            + "TableCode varchar(10), "
            + "DataCode varchar(10), "
            + "last_modified datetime,"
            + "PRIMARY KEY(CustNo, TableCode, DataCode)) ;";
    /**
     * Same columns and defaults as CaseInsuranceHeader.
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
            + "last_modified datetime) ;";
    /**
     * Keyed on (CountNo, ItemCode). DiffQty and DiffAmt are stored as written and are not derived
     * from the count and on-hand columns.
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
     * Keyed on (CustNo, PromType, PromNo). Priority defaults to 0.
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
     * Keyed on the pair (mlUser, DeviceID), so one user can register several devices.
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
     * Keyed on (SalesNo, DocNo). last_modified sits in the middle of the column list, with
     * Latitude through Export after it, which matters for positional inserts. NewOneTime and
     * Export default to 0.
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
     * Same layout and key as CaseInsuranceDetail. UnitFactor defaults to 1.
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
     * One row per TargetCode. The Alway, Approved, Export, EndDaily and EndPeriod flags and both
     * amounts default to 0.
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
     * One row per DiscSeq. IsPromotion is varchar while DiscSeqDetail.Promotion is bit. When they
     * are compared, SQLite applies NUMERIC affinity to the text side, so '1' equals 1.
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
            + "last_modified datetime) ;";
    /**
     * Keyed on (PromType, PromNo, PromCode, Step). There are four free-item slots, each with a
     * code, a quantity defaulting to 0, a unit, and a factor defaulting to 1. BreakQty, BreakAmt,
     * DiscBaht, Point and FreeGroup default to 0.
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
     * One row per DocNo. EndPeriod defaults to 0, and the lines are in BottleDetail.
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
            + "last_modified datetime) ;";
    /**
     * Keyed on (SalesNo, PlanDate, CustNo), so one plan entry per customer per day for a seller.
     * Visit and the ten VisitReason flags default to 0.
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
            + "last_modified datetime,"
            + "PRIMARY KEY(SalesNo, PlanDate, CustNo)) ;";
    /**
     * Lines are keyed by (DocNo, Seq). This table stores UnitName rather than a UnitCode.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_83 = "CREATE TABLE BottleDetail( "
            + "DocNo varchar(15) , "
            + "Seq smallint , "
            + "ItemCode varchar(20) NULL, "
            + "Qty int NULL, "
            + "UnitName varchar(50) NULL, "
            + "UnitFactor numeric(8, 2) NULL, "
            + "Price numeric(13, 2) NULL, "
            + "Amount numeric(13, 2) NULL, "
            + "last_modified datetime,"
            + "PRIMARY KEY(DocNo, Seq)) ;";
    /**
     * Keyed on (TargetCode, ItemCode). All four target and actual columns default to 0.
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
     * One row per PeriodID. It carries the same four Acc columns as PromEffective.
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
     * One row per GroupID, with Active defaulting to 0. UserAccount and GroupPermission carry
     * GroupID values without a foreign key.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_86 = "CREATE TABLE GroupAccount( "
            + "GroupID varchar(5) PRIMARY KEY, "
            + "GroupName varchar(20) NULL, "
            + "Active bit NULL DEFAULT ((0)), "
            + "last_modified datetime) ;";

    /**
     * Six columns form the key, so a purchase total is kept per period, promotion, customer,
     * category and item.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_87 = "CREATE TABLE SummaryPurchase( PeriodID varchar(10), PromType varchar(3), PromNo varchar(10), CustNo varchar(15), CategoryCode varchar(5), ItemCode varchar(20), PurchaseQty int NULL, PurchaseAmt numeric(13, 2) NULL, last_modified datetime, PRIMARY KEY(PeriodID, PromType , PromNo, CustNo, CategoryCode, ItemCode)) ;";
    /**
     * Keyed on (GroupID, TaskID). Each of the five permission flags defaults to 0, so a new row
     * grants nothing until it is updated.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_88 = "CREATE TABLE GroupPermission( GroupID varchar(5), TaskID varchar(3) , Viewed bit NULL DEFAULT ((0)), Created bit NULL DEFAULT ((0)), Modified bit NULL DEFAULT ((0)), Deleted bit NULL DEFAULT ((0)), Approved bit NULL DEFAULT ((0)), last_modified datetime,PRIMARY KEY(GroupID, TaskID)) ;";
    /**
     * Keyed on (CustNo, BranchNo), so a customer can have several addresses told apart by
     * BranchNo.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_89 = "CREATE TABLE CustomerAddress( CustNo varchar(15), BranchNo varchar(10), BranchName varchar(80) NULL, Addr1 varchar(120) NULL, Addr2 varchar(120) NULL, Tumbol varchar(30) NULL, AmphurCode varchar(10) NULL, ProvCode varchar(10) NULL, Postcode varchar(10) NULL, Phone varchar(20) NULL, last_modified datetime, PRIMARY KEY(CustNo, BranchNo)) ;";
    /**
     * SQLite reads int IDENTITY(1,1) as a declared type name whose numbers in brackets it ignores,
     * giving INTEGER affinity. TransacNo gets no generated value, so an insert that omits it
     * stores NULL. Because NULLs are distinct within the key (TransacType, DocNo, TransacNo), such
     * rows do not collide with each other.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_9 = "CREATE TABLE Transac_Header( TransacType varchar(2) , DocNo varchar(15), TransacNo int IDENTITY(1,1) , DocDate varchar(10) NULL, DocTime varchar(5) NULL, ShipDate varchar(10) NULL, SalesNo varchar(10) NULL, FromVanNo varchar(10) NULL, VanNo varchar(10) NULL, CustNo varchar(20) NULL, RefNo varchar(15) NULL, RefDate varchar(10) NULL, PriceListNo varchar(10) NULL, VatType varchar(2) NULL, VisitDate varchar(10) NULL, TotalBeforeDisc numeric(13, 2) NULL DEFAULT ((0)), CustDisc numeric(13, 2) NULL DEFAULT ((0)), ShopTypeDisc numeric(13, 2) NULL DEFAULT ((0)), DiscPer numeric(8, 2) NULL DEFAULT ((0)), DiscPerAmt numeric(13, 2) NULL DEFAULT ((0)), DiscBaht numeric(13, 2) NULL DEFAULT ((0)), TotalAfterDisc numeric(13, 2) NULL DEFAULT ((0)), VatTotal numeric(13, 4) NULL DEFAULT ((0)), NetTotal numeric(13, 2) NULL DEFAULT ((0)), DocStatus varchar(1) NULL, Note varchar(300) NULL, OverCredit bit NULL DEFAULT ((0)), CreditLimit numeric(13, 2) NULL DEFAULT ((0)), CreditBalance numeric(13, 2) NULL DEFAULT ((0)), SumNetTotal numeric(13, 2) NULL DEFAULT ((0)), OverCreditAmt numeric(13, 2) NULL DEFAULT ((0)), Latitude varchar(30) NULL, Longtitude varchar(30) NULL, SatelliteTime varchar(5) NULL, ShipAddr varchar(120) NULL, OrderType varchar(4) NULL, TotalPoint int NULL DEFAULT ((0)), UpdateStk bit NULL DEFAULT ((0)), Date1 varchar(10) NULL, Date2 varchar(10) NULL, OneDay bit NULL DEFAULT ((0)), DirectShip bit NULL DEFAULT ((0)), BranchNo varchar(10) NULL, TotalRequisVolume numeric(13, 4) NULL DEFAULT ((0)), TotalCurrentStockVolume numeric(13, 4) NULL DEFAULT ((0)), TotalVolume numeric(13, 4) NULL DEFAULT ((0)), TotalRequisWeight numeric(13, 4) NULL DEFAULT ((0)), TotalCurrentStockWeight numeric(13, 4) NULL DEFAULT ((0)), GrandTotalWeight numeric(13, 4) NULL DEFAULT ((0)), TotalCoupon numeric(13, 2) NULL, CompanyID varchar(10) NULL, BranchCode varchar(10) NULL, Approved bit NULL DEFAULT ((0)), Export bit NULL DEFAULT ((0)), EndPeriod bit NULL DEFAULT ((0)), EndDaily bit NULL DEFAULT ((0)), last_modified datetime, PRIMARY KEY(TransacType, DocNo, TransacNo)) ;";
    /**
     * Keyed on (TargetCode, SalesNo, ItemCode). All four amounts and counts default to 0.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_90 = "CREATE TABLE PromTargetSales( TargetCode varchar(10), SalesNo varchar(10), ItemCode varchar(20), TargetAmt numeric(10, 2) NULL DEFAULT ((0)), ActualAmt numeric(10, 2) NULL DEFAULT ((0)), TargetQty int NULL DEFAULT ((0)), ActualQty int NULL DEFAULT ((0)), last_modified datetime, PRIMARY KEY(TargetCode, SalesNo, ItemCode)) ;";
    /**
     * Both columns form the key, so one item can have several barcodes and one barcode string can
     * appear under different items.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_91 = "CREATE TABLE Barcode( ItemCode varchar(20), Barcode varchar(20), last_modified datetime,PRIMARY KEY(ItemCode, Barcode)) ;";
    /**
     * Keyed on (PromType, PromNo, PromCode). PerPC defaults to 0.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_92 = "CREATE TABLE PromItem( PromType varchar(3), PromNo varchar(10) , PromCode varchar(20), BreakBy varchar(1) NULL, DiscFor varchar(1) NULL, PerPC bit NULL DEFAULT ((0)), last_modified datetime,PRIMARY KEY(PromType, PromNo, PromCode)) ;";
    /**
     * Point is part of the six-column key, so rows that differ only in Point coexist. Point,
     * FreeQty and DiscBaht default to 0 when omitted.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_93 = "CREATE TABLE CustomerPurchase( PeriodID varchar(10) , CustNo varchar(15) , PromType varchar(3) , PromNo varchar(10) , PromCode varchar(20) , SumQty int NULL, SumAmt numeric(13, 2) NULL, Point int  DEFAULT ((0)), FreeItemCode varchar(16) NULL, FreeQty int NULL DEFAULT ((0)), FreeUnit varchar(20) NULL, FreeUnitFactor numeric(8, 2) NULL, DiscPerLevel1 numeric(8, 2) NULL, DiscPerLevel2 numeric(8, 2) NULL, DiscPerLevel3 numeric(8, 2) NULL, DiscBaht numeric(13, 2) NULL DEFAULT ((0)), last_modified datetime,PRIMARY KEY(PeriodID, CustNo , PromType, PromNo, PromCode,Point)) ;";
    /**
     * InvNumber is the key. This table has no last_modified column, unlike most tables in this
     * schema.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_94 = "CREATE TABLE DailySalesReport( InvNumber varchar(15) PRIMARY KEY, InvDate varchar(10) NULL, SalesNo varchar(10) NULL, CustNo varchar(15) NULL, CustName varchar(80) NULL, DiscPer numeric(6, 2) NULL, DiscBaht numeric(10, 2) NULL, Amount numeric(13, 2) NULL, Vat numeric(13, 2) NULL, NetAmount numeric(13, 2) NULL, CollectCash numeric(13, 2) NULL, CollectDisc numeric(13, 2) NULL, CollectCheque numeric(13, 2) NULL, CollectCredit numeric(13, 2) NULL, InvStatus varchar(1) NULL) ;";
    /**
     * TaxCode is varchar with DEFAULT ((0)), so the integer default is stored as the text '0'
     * under TEXT affinity. Mix, IsCase, NoDisc and Approved default to 0. Factor4 declares four
     * decimals, unlike the other Factor columns.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_95 = "CREATE TABLE Item( ItemCode varchar(20) PRIMARY KEY, ItemDesc varchar(80) NULL, Cost numeric(13, 4) NULL, Price numeric(13, 4) NULL, PackSize smallint NULL, ClassCode varchar(10) NULL, CategoryCode varchar(10) NULL, IsCancel varchar(1) NULL, MinStock int NULL DEFAULT ((0)), MaxStock int NULL DEFAULT ((0)), VatStatus varchar(1) NULL, UnitName varchar(50) NULL, DiscSeq varchar(10) NULL, Target numeric(13, 2) NULL DEFAULT ((0)), Weight numeric(10, 3) NULL, TaxCode varchar(3) NULL DEFAULT ((0)), Factor1 numeric(8, 2) NULL, Factor2 numeric(8, 2) NULL, Factor3 numeric(8, 2) NULL, Factor4 numeric(8, 4) NULL, Factor5 numeric(8, 2) NULL, Factor6 numeric(8, 2) NULL, Factor7 numeric(8, 2) NULL, Factor8 numeric(8, 2) NULL, Factor9 numeric(8, 2) NULL, Factor10 numeric(8, 2) NULL, Mix bit NULL DEFAULT ((0)), IsCase bit NULL DEFAULT ((0)), NoDisc bit NULL DEFAULT ((0)), Approved bit NULL DEFAULT ((0)), last_modified datetime) ;";
    /**
     * The key is (GroupCode, GroupDesc), so the same GroupCode may appear twice with different
     * descriptions. A lookup by GroupCode alone can return more than one row.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_96 = "CREATE TABLE PromGroup( GroupCode varchar(10) , GroupDesc varchar(50) , MinimumSKU int NULL, BigUnit bit NULL, EqualPackSize bit NULL, last_modified datetime,PRIMARY KEY(GroupCode, GroupDesc)) ;";
    /**
     * Seq has the same int IDENTITY(1,1) type as TransacNo. It is a unique integer-affinity
     * column, not the rowid alias, so SQLite does not fill it in when an insert leaves it out.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_97 = "CREATE TABLE UserLOG( Seq int IDENTITY(1,1) PRIMARY KEY, UserID varchar(10) NULL, LogDate varchar(10) NULL, LogTime varchar(10) NULL, MainMenu varchar(5) NULL, ScreenName varchar(50) NULL, ChangeData varchar(200) NULL, CmdText varchar(1000) NULL, Viewed bit NULL DEFAULT ((0)), Created bit NULL DEFAULT ((0)), Modified bit NULL DEFAULT ((0)), Deleted bit NULL DEFAULT ((0)), Approved bit NULL DEFAULT ((0)), Status varchar(10) NULL, TaskID varchar(5) NULL, last_modified datetime) ;";
    /**
     * Keyed on (PromType, PromNo, TableCode, DataCode). Priority defaults to 0.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_98 = "CREATE TABLE PromProperty( PromType varchar(3) , PromNo varchar(10) , TableCode varchar(10) , DataCode varchar(10) , CreatedDate varchar(10) NULL, Priority smallint NULL DEFAULT ((0)), last_modified datetime,PRIMARY KEY(PromType, PromNo, TableCode, DataCode)) ;";
    /**
     * All three data columns form the key, so a group is scheduled at most once per seller per
     * VisitDate.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_99 = "CREATE TABLE TripSchedule( SalesNo varchar(10) , GroupCode varchar(5) , VisitDate varchar(10) , last_modified datetime, PRIMARY KEY(SalesNo, GroupCode, VisitDate)) ;";
	private static final String TB_NAME_USERLOG = "UserLOG";
	private static final String TB_NAME_EMPLOYEE = "Employee";
	private static final String TB_NAME_ATTRIBUTEDATA = "AttributeData";
	private static final String TB_NAME_ATTRIBUTETABLE = "AttributeTable";
	private static final String TB_NAME_BANK = "Bank";
	private static final String TB_NAME_PROVINCE = "Province";
	private static final String TB_NAME_AMPHUR = "Amphur";
	private static final String TB_NAME_AREA = "Area";
	private static final String TB_NAME_REGION = "Region";
	private static final String TB_NAME_BRANCH = "Branch";
	private static final String TB_NAME_SHOPTYPE = "ShopType";
	private static final String TB_NAME_ACTIVITY = "Activity";
	private static final String TB_NAME_CUSTOMER = "Customer";
	private static final String TB_NAME_CUSTOMERATTRIBUTE = "CustomerAttribute";
	private static final String TB_NAME_BROADCAST = "BroadCast";
	private static final String TB_NAME_CUSTONETIME = "CustOneTime";
	private static final String TB_NAME_POSITION = "Position";
	private static final String TB_NAME_COMPANY = "Company";
	private static final String TB_NAME_EMPOFBRANCH = "EmpOfBranch";
	private static final String TB_NAME_VAN = "Van";
	private static final String TB_NAME_USERACCOUNT = "UserAccount";
	private static final String TB_NAME_GROUPACCOUNT = "GroupAccount";
	private static final String TB_NAME_GROUPPRICELIST = "GroupPriceList";
	private static final String TB_NAME_GROUPPRICE = "GroupPrice";
	private static final String TB_NAME_SIGNATURE = "Signature";
	private static final String TB_NAME_LICENSEPDA = "LicensePDA";
	private static final String TB_NAME_CUSTOMERADDRESS = "CustomerAddress";
	private static final String TB_NAME_CLASS = "Class";
	private static final String TB_NAME_UNIT = "Unit";
	private static final String TB_NAME_CATEGORY = "Category";
	private static final String TB_NAME_SYSCONF = "SysConf";
	private static final String TB_NAME_SYSTEMCONF = "SystemConf";
	private static final String TB_NAME_SUPPLIER = "Supplier";
	private static final String TB_NAME_TAX = "Tax";
	private static final String TB_NAME_REASON = "Reason";
	private static final String TB_NAME_EXPENSEMASTER = "ExpenseMaster";
	private static final String TB_NAME_EXPENSETRANSAC = "ExpenseTransac";
	private static final String TB_NAME_PERIOD = "Period";
	private static final String TB_NAME_ITEM = "Item";
	private static final String TB_NAME_UNITOFGROUP = "UnitOfGroup";
	private static final String TB_NAME_UNITOFITEM = "UnitOfItem";
	private static final String TB_NAME_COUPON = "Coupon";
	private static final String TB_NAME_TARGET = "Target";
	private static final String TB_NAME_PROMGROUP = "PromGroup";
	private static final String TB_NAME_PROMGROUPITEM = "PromGroupItem";
	private static final String TB_NAME_CUSTPROMOTION = "CustPromotion";
	private static final String TB_NAME_CUSTOMERPROMOTION = "CustomerPromotion";
	private static final String TB_NAME_MIX = "Mix";
	private static final String TB_NAME_MIXITEM = "MixItem";
	private static final String TB_NAME_PROMHEADER = "PromHeader";
	private static final String TB_NAME_PROMSTEP = "PromStep";
	private static final String TB_NAME_PROMPERIOD = "PromPeriod";
	private static final String TB_NAME_RANGE = "Range";
	private static final String TB_NAME_CASHDISC = "CashDisc";
	private static final String TB_NAME_DISCSEQHEADER = "DiscSeqHeader";
	private static final String TB_NAME_DISCSEQDETAIL = "DiscSeqDetail";
	private static final String TB_NAME_SALESPLAN = "SalesPlan";
	private static final String TB_NAME_PROMEFFECTIVE = "PromEffective";
	private static final String TB_NAME_TRANSAC_HEADER = "Transac_Header";
	private static final String TB_NAME_TRANSAC_DETAIL = "Transac_Detail";
	private static final String TB_NAME_TRANSAC_DETAIL_COUPON = "Transac_Detail_Coupon";
	private static final String TB_NAME_REQHEADER = "ReqHeader";
	private static final String TB_NAME_REQDETAIL = "ReqDetail";
	private static final String TB_NAME_BUDGET = "Budget";
	private static final String TB_NAME_SALESORDERHISTORY = "SalesOrderHistory";
	private static final String TB_NAME_REWARD = "Reward";
	private static final String TB_NAME_REWARDPERIOD = "RewardPeriod";
	private static final String TB_NAME_REWARDHEADER = "RewardHeader";
	private static final String TB_NAME_REWARDDETAIL = "RewardDetail";
	private static final String TB_NAME_REWARDTRANSACHEADER = "RewardTransacHeader";
	private static final String TB_NAME_REWARDTRANSACDETAIL = "RewardTransacDetail";
	private static final String TB_NAME_ARHEADER = "ARHeader";
	private static final String TB_NAME_ARDETAIL = "ARDetail";
	private static final String TB_NAME_ORDERHEADER = "OrderHeader";
	private static final String TB_NAME_ORDERDETAIL = "OrderDetail";
	private static final String TB_NAME_ORDERDETAILCOUPON = "OrderDetailCoupon";
	private static final String TB_NAME_COUNTSTKHEADER = "CountStkHeader";
	private static final String TB_NAME_COUNTSTKDETAIL = "CountStkDetail";
	private static final String TB_NAME_RETURNHEADER = "ReturnHeader";
	private static final String TB_NAME_RETURNDETAIL = "ReturnDetail";
	private static final String TB_NAME_STOCKONVAN = "StockOnVan";
	private static final String TB_NAME_MONTHLYSTKBAL = "MonthlyStkBal";
	private static final String TB_NAME_DAILYSTOCK = "DailyStock";
	private static final String TB_NAME_CUSTOMERSTOCK = "CustomerStock";
	private static final String TB_NAME_BOTTLEHEADER = "BottleHeader";
	private static final String TB_NAME_BOTTLEDETAIL = "BottleDetail";
	private static final String TB_NAME_CASEINSURANCEHEADER = "CaseInsuranceHeader";
	private static final String TB_NAME_CASEINSURANCEDETAIL = "CaseInsuranceDetail";
	private static final String TB_NAME_CASEREFUNDHEADER = "CaseRefundHeader";
	private static final String TB_NAME_CASEREFUNDDETAIL = "CaseRefundDetail";
	private static final String TB_NAME_CASESTOCK = "CaseStock";
	private static final String TB_NAME_TRANSMONEYHEADER = "TransMoneyHeader";
	private static final String TB_NAME_TRANSMONEYDETAIL = "TransMoneyDetail";
	private static final String TB_NAME_ORDERHISTORY = "OrderHistory";
	private static final String TB_NAME_PROMTARGETSALES = "PromTargetSales";
	private static final String TB_NAME_PAYMENTHEADER = "PaymentHeader";
	private static final String TB_NAME_PAYMENTDETAIL = "PaymentDetail";
	private static final String TB_NAME_TASKPROGRAM = "TaskProgram";
	private static final String TB_NAME_STATUSSYNC = "StatusSync";
	private static final String TB_NAME_TIMESTAMPSYNC = "TimeStampSync";
	private static final String TB_NAME_STATUSSYNCUP = "StatusSyncUp";
	private static final String TB_NAME_TIMESTAMPLASTSYNC = "TimeStampLastSync";
	/**
	 * Passed to SQLiteOpenHelper. Raising it makes the helper call onUpgrade when it opens a
	 * database stored with a lower version.
	 */
	private static final int DB_VERSION = 1;
	private static final String TB_NAME_OUTSTANDING = "Outstanding";
	private static final String TB_NAME_PROMTARGETHEADER = "PromTargetHeader";
	private static final String TB_NAME_PROMTARGETDETAIL = "PromTargetDetail";
	private static final String TB_NAME_SALES = "Sales";
	private static final String TB_NAME_SURVEYMASTERHEADER = "SurveyMasterHeader";
	private static final String TB_NAME_SURVEYMASTERDETAIL = "SurveyMasterDetail";
	private static final String TB_NAME_SURVEYTRANSAC = "SurveyTransac";
	private static final String TB_NAME_RETURNTYPE = "ReturnType";
	private static final String TB_NAME_CUSTOMERPURCHASE = "CustomerPurchase";
	private static final String TB_NAME_DAILYSALESREPORT = "DailySalesReport";
	private static final String TB_NAME_BARCODE = "Barcode";
	private static final String TB_NAME_PROMITEM = "PromItem";
	private static final String TB_NAME_GROUPPERMISSION = "GroupPermission";
	private static final String TB_NAME_PROMPROPERTY = "PromProperty";
	private static final String TB_NAME_TRIPGROUP = "TripGroup";
	private static final String TB_NAME_TRIPGROUPMEMBER = "TripGroupMember";
	private static final String TB_NAME_TRIPSCHEDULE = "TripSchedule";
	private static final String TB_NAME_SUMMARYPURCHASE = "SummaryPurchase";
    /**
     * Static, so it is shared by all instances of the helper. copyDataBase reads the asset through
     * whichever context the latest constructor stored.
     */
    private static Context myContext;
    /**
     * The handle that createDataBase and openDataBase open on the external-storage file and that
     * close shuts. It stays non-null after close, so openDataBase checks isOpen before reusing it.
     */
    private SQLiteDatabase myDataBase;
    /**
     * Registers the file name, no cursor factory, and DB_VERSION with SQLiteOpenHelper, then keeps
     * the context for asset access. Building the helper does not open or create any database file.
     */
    public TestCreateDB(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.myContext = context;
    }
    /**
     * Works on the external-storage copy, not the helper's private file. If checkDataBase can open
     * the file, nothing else happens and myDataBase is left as it was. Otherwise the file is
     * created, given the schema, overwritten with the asset bytes, and reopened.
     */
    public SQLiteDatabase createDataBase() throws IOException{
    	boolean dbExist = checkDataBase();
    	if(!dbExist){ 			
    		
    		// Resolves the file to the external storage root, then a databases_sd folder, then the
    		// database file name. checkDataBase, copyDataBase and openDataBase build the same
    		// path.
    		File sdcard = Environment.getExternalStorageDirectory();
    		String dir = sdcard.getAbsolutePath() + File.separator + "databases_sd";
    		String dbfile = dir + File.separator + "smartvandb_main_android.db";
    		// openOrCreateDatabase can create the file but not missing parent folders, so the
    		// folder is made first. mkdirs returns false when the folder already exists, which is
    		// harmless here.
    		new File(dir).mkdirs();

            //open the database
    		myDataBase = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
    		
    		// Runs every CREATE TABLE statement on the empty file outside any transaction. If one
    		// statement fails, the tables created before it remain.
    		onCreate(myDataBase);
    		// The connection is closed before copyDataBase rewrites the file, so no open handle is
    		// attached to the old contents while the asset bytes replace them.
    		myDataBase.close();
    		try {
    			// Truncates the file just given the schema and writes the asset over it, so
    			// afterwards the file holds exactly the asset's contents.
    			copyDataBase();
    		}catch (IOException e) {
    		}    	
    		// Reopens the rewritten file and keeps the handle in myDataBase for later openDataBase
    		// calls.
    		myDataBase = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
    	}
    	return null;
    }
    /**
     * Reports true only if the external-storage file opens read-write. A missing file makes
     * openDatabase throw SQLiteException, which leaves checkDB null and yields false; any other
     * open failure of that type gives false too.
     */
    private boolean checkDataBase(){
    	SQLiteDatabase checkDB = null;
    	// OPEN_READWRITE is passed without CREATE_IF_NECESSARY, so a missing file is reported by
    	// an exception instead of an empty database being created.
    	try{
    		
    		// Builds the same path as createDataBase, so both agree on which file is probed.
    		File sdcard = Environment.getExternalStorageDirectory();
    		String dir = sdcard.getAbsolutePath() + File.separator + "databases_sd";
    		String dbfile = dir + File.separator + "smartvandb_main_android.db";
            //open the database
    		checkDB = SQLiteDatabase.openDatabase(dbfile, null, SQLiteDatabase.OPEN_READWRITE);
    	}catch(SQLiteException e){
    		//database doesn't exist yet.
    	}
    	// The probe connection is closed at once; it exists only to test whether the file opens.
    	if(checkDB != null){
    		checkDB.close();
    	}
    	return checkDB != null ? true : false;
    }
    /**
     * Streams the asset named like the database into the external-storage file. If the asset is
     * missing, open throws IOException before the file is touched. If creating the output stream
     * fails, the outer finally still closes the input.
     */
    private void copyDataBase() throws IOException{    	
    	InputStream myInput = myContext.getAssets().open("smartvandb_main_android.db");
    	try {
		File sdcard = Environment.getExternalStorageDirectory();
		String dir = sdcard.getAbsolutePath() + File.separator + "databases_sd";
		String dbfile = dir + File.separator + "smartvandb_main_android.db";
		// FileOutputStream truncates an existing file, so the whole previous content is replaced
		// instead of appended to.
		OutputStream myOutput = new FileOutputStream(dbfile); 
		try {
    	//transfer bytes from the inputfile to the outputfile
    	byte[] buffer = new byte[1024];
    	int length;
    	// read returns -1 at the end of the stream, which ends the loop. For example, a 2500-byte
    	// asset is copied in three writes of 1024, 1024 and 452 bytes.
    	while ((length = myInput.read(buffer))>0){
    		myOutput.write(buffer, 0, length);
    	}
    	// Pushes any buffered bytes to the file before the inner finally closes the output stream.
    	myOutput.flush();
		} finally {
    	//Close the streams
    	myOutput.close();
		}
    	} finally {
    	// The outer finally closes the asset stream even if opening or writing the output failed.
    	myInput.close();
    	}
    	 
    }
    /**
     * Returns the cached handle if it is open. Otherwise it opens the external-storage file,
     * creating an empty one with no tables if it is missing, because this path does not run
     * onCreate. Callers wanting the schema must have run createDataBase first.
     */
    public SQLiteDatabase openDataBase() throws SQLException{ 
    	//Open the database
    	File sdcard = Environment.getExternalStorageDirectory();
		String dir = sdcard.getAbsolutePath() + File.separator + "databases_sd";
		String dbfile = dir + File.separator + "smartvandb_main_android.db";
        // A handle closed by close() is still non-null, so isOpen decides whether it must be
        // reopened.
        if (myDataBase == null || !myDataBase.isOpen())
            myDataBase = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
    	return myDataBase;
    }
    /**
     * Synchronized like the SQLiteOpenHelper method it overrides. It shuts the external-storage
     * handle and then lets the helper close its own connection, if one was opened.
     */
    @Override
	public synchronized void close() {
    	    if(myDataBase != null)
    		    myDataBase.close();
    	    super.close();    	    
	}
    /** The main schema: the CREATE TABLE statements above, in number order (also used by MainCreateDBActivity). */
    static String[] getCreateStatements() {
        // Builds a fresh array on every call, listing the constants by their numeric suffix from 0
        // to 120, not in declaration order. None of the statements declares a foreign key, so the
        // order does not affect whether creation succeeds.
        return new String[] {
            DB_STRUCTURE_CREATE_TEXT_0,
            DB_STRUCTURE_CREATE_TEXT_1,
            DB_STRUCTURE_CREATE_TEXT_2,
            DB_STRUCTURE_CREATE_TEXT_3,
            DB_STRUCTURE_CREATE_TEXT_4,
            DB_STRUCTURE_CREATE_TEXT_5,
            DB_STRUCTURE_CREATE_TEXT_6,
            DB_STRUCTURE_CREATE_TEXT_7,
            DB_STRUCTURE_CREATE_TEXT_8,
            DB_STRUCTURE_CREATE_TEXT_9,
            DB_STRUCTURE_CREATE_TEXT_10,
            DB_STRUCTURE_CREATE_TEXT_11,
            DB_STRUCTURE_CREATE_TEXT_12,
            DB_STRUCTURE_CREATE_TEXT_13,
            DB_STRUCTURE_CREATE_TEXT_14,
            DB_STRUCTURE_CREATE_TEXT_15,
            DB_STRUCTURE_CREATE_TEXT_16,
            DB_STRUCTURE_CREATE_TEXT_17,
            DB_STRUCTURE_CREATE_TEXT_18,
            DB_STRUCTURE_CREATE_TEXT_19,
            DB_STRUCTURE_CREATE_TEXT_20,
            DB_STRUCTURE_CREATE_TEXT_21,
            DB_STRUCTURE_CREATE_TEXT_22,
            DB_STRUCTURE_CREATE_TEXT_23,
            DB_STRUCTURE_CREATE_TEXT_24,
            DB_STRUCTURE_CREATE_TEXT_25,
            DB_STRUCTURE_CREATE_TEXT_26,
            DB_STRUCTURE_CREATE_TEXT_27,
            DB_STRUCTURE_CREATE_TEXT_28,
            DB_STRUCTURE_CREATE_TEXT_29,
            DB_STRUCTURE_CREATE_TEXT_30,
            DB_STRUCTURE_CREATE_TEXT_31,
            DB_STRUCTURE_CREATE_TEXT_32,
            DB_STRUCTURE_CREATE_TEXT_33,
            DB_STRUCTURE_CREATE_TEXT_34,
            DB_STRUCTURE_CREATE_TEXT_35,
            DB_STRUCTURE_CREATE_TEXT_36,
            DB_STRUCTURE_CREATE_TEXT_37,
            DB_STRUCTURE_CREATE_TEXT_38,
            DB_STRUCTURE_CREATE_TEXT_39,
            DB_STRUCTURE_CREATE_TEXT_40,
            DB_STRUCTURE_CREATE_TEXT_41,
            DB_STRUCTURE_CREATE_TEXT_42,
            DB_STRUCTURE_CREATE_TEXT_43,
            DB_STRUCTURE_CREATE_TEXT_44,
            DB_STRUCTURE_CREATE_TEXT_45,
            DB_STRUCTURE_CREATE_TEXT_46,
            DB_STRUCTURE_CREATE_TEXT_47,
            DB_STRUCTURE_CREATE_TEXT_48,
            DB_STRUCTURE_CREATE_TEXT_49,
            DB_STRUCTURE_CREATE_TEXT_50,
            DB_STRUCTURE_CREATE_TEXT_51,
            DB_STRUCTURE_CREATE_TEXT_52,
            DB_STRUCTURE_CREATE_TEXT_53,
            DB_STRUCTURE_CREATE_TEXT_54,
            DB_STRUCTURE_CREATE_TEXT_55,
            DB_STRUCTURE_CREATE_TEXT_56,
            DB_STRUCTURE_CREATE_TEXT_57,
            DB_STRUCTURE_CREATE_TEXT_58,
            DB_STRUCTURE_CREATE_TEXT_59,
            DB_STRUCTURE_CREATE_TEXT_60,
            DB_STRUCTURE_CREATE_TEXT_61,
            DB_STRUCTURE_CREATE_TEXT_62,
            DB_STRUCTURE_CREATE_TEXT_63,
            DB_STRUCTURE_CREATE_TEXT_64,
            DB_STRUCTURE_CREATE_TEXT_65,
            DB_STRUCTURE_CREATE_TEXT_66,
            DB_STRUCTURE_CREATE_TEXT_67,
            DB_STRUCTURE_CREATE_TEXT_68,
            DB_STRUCTURE_CREATE_TEXT_69,
            DB_STRUCTURE_CREATE_TEXT_70,
            DB_STRUCTURE_CREATE_TEXT_71,
            DB_STRUCTURE_CREATE_TEXT_72,
            DB_STRUCTURE_CREATE_TEXT_73,
            DB_STRUCTURE_CREATE_TEXT_74,
            DB_STRUCTURE_CREATE_TEXT_75,
            DB_STRUCTURE_CREATE_TEXT_76,
            DB_STRUCTURE_CREATE_TEXT_77,
            DB_STRUCTURE_CREATE_TEXT_78,
            DB_STRUCTURE_CREATE_TEXT_79,
            DB_STRUCTURE_CREATE_TEXT_80,
            DB_STRUCTURE_CREATE_TEXT_81,
            DB_STRUCTURE_CREATE_TEXT_82,
            DB_STRUCTURE_CREATE_TEXT_83,
            DB_STRUCTURE_CREATE_TEXT_84,
            DB_STRUCTURE_CREATE_TEXT_85,
            DB_STRUCTURE_CREATE_TEXT_86,
            DB_STRUCTURE_CREATE_TEXT_87,
            DB_STRUCTURE_CREATE_TEXT_88,
            DB_STRUCTURE_CREATE_TEXT_89,
            DB_STRUCTURE_CREATE_TEXT_90,
            DB_STRUCTURE_CREATE_TEXT_91,
            DB_STRUCTURE_CREATE_TEXT_92,
            DB_STRUCTURE_CREATE_TEXT_93,
            DB_STRUCTURE_CREATE_TEXT_94,
            DB_STRUCTURE_CREATE_TEXT_95,
            DB_STRUCTURE_CREATE_TEXT_96,
            DB_STRUCTURE_CREATE_TEXT_97,
            DB_STRUCTURE_CREATE_TEXT_98,
            DB_STRUCTURE_CREATE_TEXT_99,
            DB_STRUCTURE_CREATE_TEXT_100,
            DB_STRUCTURE_CREATE_TEXT_101,
            DB_STRUCTURE_CREATE_TEXT_102,
            DB_STRUCTURE_CREATE_TEXT_103,
            DB_STRUCTURE_CREATE_TEXT_104,
            DB_STRUCTURE_CREATE_TEXT_105,
            DB_STRUCTURE_CREATE_TEXT_106,
            DB_STRUCTURE_CREATE_TEXT_107,
            DB_STRUCTURE_CREATE_TEXT_108,
            DB_STRUCTURE_CREATE_TEXT_109,
            DB_STRUCTURE_CREATE_TEXT_110,
            DB_STRUCTURE_CREATE_TEXT_111,
            DB_STRUCTURE_CREATE_TEXT_112,
            DB_STRUCTURE_CREATE_TEXT_113,
            DB_STRUCTURE_CREATE_TEXT_114,
            DB_STRUCTURE_CREATE_TEXT_115,
            DB_STRUCTURE_CREATE_TEXT_116,
            DB_STRUCTURE_CREATE_TEXT_117,
            DB_STRUCTURE_CREATE_TEXT_118,
            DB_STRUCTURE_CREATE_TEXT_119,
            DB_STRUCTURE_CREATE_TEXT_120
        };
    }

    /**
     * Runs when SQLiteOpenHelper first creates its own database, inside the helper's transaction
     * so a failure rolls everything back, and also when createDataBase calls it directly. None of
     * the statements uses IF NOT EXISTS, so running it on a database that already has one of these
     * tables throws at that statement.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Executes the statements in array order. The first one that fails throws an SQLException
        // and stops the loop, so later tables are not created.
        for (String sql : getCreateStatements()) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
