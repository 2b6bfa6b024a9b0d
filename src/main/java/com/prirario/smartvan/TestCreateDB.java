package com.prirario.smartvan;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the database name, path, and the table creation statements for the SQLite schema.
 */
public class TestCreateDB extends SQLiteOpenHelper {
    /**
     * This is a bare file name. SQLiteOpenHelper places a bare name in the app's databases
     * directory, so DB_PATH matters only where code builds the full path itself.
     */
    private static final String DB_NAME = "smartvandb_main_android.db";
    /**
     * The trailing slash lets DB_PATH + DB_NAME form a complete file path without adding a
     * separator.
     */
    private static final String DB_PATH = "/data/data/com.smartvan.runandroid.appsales/databases/";

    /**
     * SQLite accepts these SQL Server-style types but does not enforce them. varchar(n) gets TEXT
     * affinity with no length limit, so a 25-character value in a varchar(10) column is stored
     * whole. numeric(p, s), bit and datetime get NUMERIC affinity, with no precision or scale
     * check. DEFAULT ((0)) is a parenthesised constant, which SQLite allows. No table declares a
     * foreign key, so the schema does not require a referenced code to exist in another table.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_0 = "CREATE TABLE Class("
            + " ClassCode varchar(10) PRIMARY KEY,"
            + " ClassName varchar(50) NULL,"
            + " Target numeric(13, 2) NULL DEFAULT ((0)),"
            + " last_modified datetime"
            + ") ;";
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
     * One row per customer. The text key accepts NULL because NOT NULL is missing, and NULL keys
     * never collide with each other.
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
     * An item may belong to several groups but appears at most once per group.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_100 = "CREATE TABLE PromGroupItem("
            + " GroupCode varchar(10),"
            + " ItemCode varchar(20),"
            + " MinimumOrder smallint NULL,"
            + " last_modified datetime,"
            + "PRIMARY KEY(GroupCode, ItemCode)"
            + ") ;";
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
     * StockDate is in the key, so one on-hand count is kept per salesperson, customer, item and
     * day. A plain INSERT of a second count for the same day fails with a constraint error.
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
     * TargetType and TargetCode are in the key, so one month may hold several targets for a
     * salesperson, one for each type and code pair.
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
     * Dates in these tables are varchar(10), so comparing or sorting them compares text. Order
     * holds only if every value uses the same fixed-width layout.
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
    private static final String DB_STRUCTURE_CREATE_TEXT_105 = "CREATE TABLE Mix("
            + " MixCode varchar(20) PRIMARY KEY,"
            + " MixDesc varchar(160) NULL,"
            + " last_modified datetime"
            + ") ;";
    /**
     * The key has no sequence column, so an item occurs at most once per salesperson, customer and
     * invoice date.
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
    private static final String DB_STRUCTURE_CREATE_TEXT_107 = "CREATE TABLE MixItem("
            + " MixCode varchar(20),"
            + " ItemCode varchar(20),"
            + " Qty int NULL DEFAULT ((0)),"
            + " last_modified datetime,"
            + "PRIMARY KEY(MixCode, ItemCode)"
            + ") ;";
    /**
     * One row per salesperson. The bit flags default to 0 only when the column is left out of an
     * INSERT; an explicit NULL is stored as NULL.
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
     * Amphur codes are unique only within a province; the same AmphurCode may appear under several
     * ProvCode values.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_109 = "CREATE TABLE Amphur("
            + " AmphurCode varchar(5),"
            + " ProvCode varchar(5),"
            + " AmphurDesc varchar(40) NULL,"
            + " last_modified datetime,"
            + "PRIMARY KEY(AmphurCode, ProvCode)"
            + ") ;";
    /**
     * One answer row per question, per set, per customer, per survey date. The ten AnswerChoice
     * flags let a single row mark several choices at once.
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
    private static final String DB_STRUCTURE_CREATE_TEXT_110 = "CREATE TABLE Category("
            + " CategoryCode varchar(10) PRIMARY KEY,"
            + " CategoryName varchar(50) NULL,"
            + " ClassCode varchar(10) NULL,"
            + " Target numeric(13, 2) NULL DEFAULT ((0)),"
            + " last_modified datetime"
            + ") ;";
    /**
     * The key is (TaxCode, TaxRate), so one code may carry several rates, and a lookup by code
     * alone can return more than one row.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_111 = "CREATE TABLE Tax("
            + " TaxCode varchar(3),"
            + " TaxDesc varchar(120) NULL,"
            + " TaxRate numeric(8, 2),"
            + " last_modified datetime,"
            + "PRIMARY KEY(TaxCode,TaxRate)"
            + ") ;";
    /**
     * smallint PRIMARY KEY is not the exact INTEGER PRIMARY KEY form, so CreditTerm is not a rowid
     * alias. It is never assigned automatically, and a row inserted without it holds NULL.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_112 = "CREATE TABLE CashDisc("
            + " CreditTerm smallint PRIMARY KEY,"
            + " Discount numeric(8, 2) NULL,"
            + " last_modified datetime"
            + ") ;";
    /**
     * A row inserted without these columns gets UnitFactor 1, UnitPrice and UnitCost 0, and
     * UnitStatus the text '1'.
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
     * No constraint links BFQty, InQty, OutQty and BalQty; the table stores whatever balance is
     * written.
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
    private static final String DB_STRUCTURE_CREATE_TEXT_115 = "CREATE TABLE Activity("
            + " ActCode varchar(2) PRIMARY KEY,"
            + " ActDesc varchar(50) NULL,"
            + " last_modified datetime"
            + ") ;";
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
     * One timestamp for each named sync entry; the names are unique.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_117 = "CREATE TABLE TimeStampSync("
            + " TimeStampSyncname varchar(15) PRIMARY KEY,"
            + "last_modified datetime"
            + ");";
    /**
     * There is no key, so nothing here keeps this table to one row; repeated inserts add rows.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_118 = "CREATE TABLE TimeStampLastSync("
            + "last_modified datetime"
            + ");";
    /**
     * There is no key, so duplicate status rows are allowed.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_119 = "CREATE TABLE StatusSync("
            + "Syncstatusnum int NULL"
            + ");";
    /**
     * One balance row per van, item and period.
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
     * There is no key. Each row holds its own start time, finish time and status, and identical
     * rows may repeat.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_120 = "CREATE TABLE StatusSyncUp("
            + "start_modified datetime,"
            + "finish_modified datetime,"
            + "Syncstatusnum int NULL"
            + ");";
    private static final String DB_STRUCTURE_CREATE_TEXT_13 = "CREATE TABLE GroupPrice("
            + " PriceListNo varchar(10) PRIMARY KEY,"
            + " PriceListDesc varchar(50) NULL,"
            + " Approved bit NULL DEFAULT ((0)),"
            + " last_modified datetime"
            + ") ;";
    /**
     * CheqNo is part of the key. A non-integer key column without NOT NULL accepts NULL in SQLite,
     * and NULLs never count as equal. So two payment lines with NULL CheqNo and otherwise equal
     * keys are both accepted.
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
     * CustNo is varchar(20) here and varchar(15) elsewhere. SQLite compares the text as stored, so
     * the declared lengths do not affect matching between tables.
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
     * A price list holds one price for each item and unit pair.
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
     * IsFree is part of the key, so the same item at the same Seq may appear twice, once paid and
     * once free. Cost, Price and VatAmount are declared with scale 4 and the other amounts with
     * scale 2. SQLite rounds neither, so any rounding happens before the value is written.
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
     * The type name "image" contains no BLOB, so the column gets NUMERIC affinity. A blob written
     * here is still stored as a blob, because NUMERIC affinity converts only text values. SalesNo
     * is varchar(6) here and varchar(10) elsewhere, but SQLite ignores the length either way.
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
    private static final String DB_STRUCTURE_CREATE_TEXT_19 = "CREATE TABLE Province("
            + " ProvCode varchar(10) PRIMARY KEY,"
            + " ProvDesc varchar(40) NULL,"
            + " AreaCode varchar(10) NULL,"
            + " last_modified datetime"
            + ") ;";
    private static final String DB_STRUCTURE_CREATE_TEXT_2 = "CREATE TABLE Unit("
            + " UnitCode varchar(10) PRIMARY KEY,"
            + " UnitName varchar(50) NULL,"
            + " last_modified datetime"
            + ") ;";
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
     * Seq separates several expenses by the same salesperson on the same date.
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
     * The key is (ReturnNo, Seq) only. ItemCode is outside it and nullable, so one item may sit on
     * several lines of a return.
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
     * Coupon codes are unique per company, not across companies.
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
     * int PRIMARY KEY is not a rowid alias either. PeriodNo must be supplied; otherwise it stays
     * NULL rather than being numbered.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_24 = "CREATE TABLE Period("
            + " PeriodNo int PRIMARY KEY,"
            + " StartDate varchar(10) NULL,"
            + " EndDate varchar(10) NULL,"
            + " last_modified datetime"
            + ") ;";
    /**
     * One coupon line per order and Seq.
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
}
