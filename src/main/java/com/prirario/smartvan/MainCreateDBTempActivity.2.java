package com.prirario.smartvan;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database helper holding the SQL statements that create the local tables.
 */
public class MainCreateDBTempActivity extends SQLiteOpenHelper {

    // Table creation statements
    private static final String DB_STRUCTURE_CREATE_TEXT_2 = "CREATE TABLE Unit( "+
            "UnitCode varchar(10) PRIMARY KEY, "+
            "UnitName varchar(50) NULL, " +
            "last_modified datetime" +
            ") ;";
    /**
     * SQLite does not enforce the varchar lengths or numeric precisions in these statements. A
     * longer code or a value with more decimals is stored as given, so any rounding or length
     * limit has to happen before insert. For example, 12.345 written to a numeric(13, 2) column
     * stays 12.345.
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
     * Promotion is part of the key, so the same DiscSeq and Step can exist twice, once with
     * Promotion 0 and once with 1. Readers must filter on it to get a single step.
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
     * The key includes ItemCode and IsFree, so one OrderNo and Seq pair can carry both a charged
     * row and a free row for the same item. Updates and deletes keyed on OrderNo and Seq alone can
     * therefore touch more than one row.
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
     * SalesNo is varchar(6) here but varchar(10) in other tables. SQLite keeps longer values
     * anyway, so joins on SalesNo still match.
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

    private static final String DB_STRUCTURE_CREATE_TEXT_19 = "CREATE TABLE Province( "+
            "ProvCode varchar(10) PRIMARY KEY, "+
            "ProvDesc varchar(40) NULL, "+
            "AreaCode varchar(10) NULL, " +
            "last_modified datetime" +
            ") ;";

    /**
     * Latitude and Longitude are text with TEXT affinity, so they must be parsed before any
     * numeric comparison.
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
     * Seq only has to be unique within one SalesNo and ExpenseDate pair, so numbering can restart
     * at each new date for each salesperson.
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
     * Seq is unique only within a RefundNo. RefInvNo and RefInvDate are free text with no link
     * enforced to any invoice table.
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
     * Because the type is written "int" rather than "INTEGER", PeriodNo is not an alias for the
     * rowid. It is an ordinary unique key, so it gets no automatic numbering and inserts must
     * supply it.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_24 = "CREATE TABLE Period( "+
            "PeriodNo int PRIMARY KEY, "+
            "StartDate varchar(10) NULL, "+
            "EndDate varchar(10) NULL, " +
            "last_modified datetime" +
            ") ;";

    /**
     * The key is only OrderNo and Seq, so each order line can hold at most one coupon row.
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
     * Export defaults to 0, so a new refund counts as not exported until code sets it. The
     * discount columns also default to 0, so they can be summed without NULL checks.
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
     * A unit can be listed once per group. UnitFactor defaults to 1 and UnitPrice to 0 when not
     * given on insert.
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
     * Inserts that omit the flag and amount columns get 0 from these defaults rather than NULL.
     * The exception is TotalCoupon, which has no default and stays NULL until set.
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
     * This is keyed like ARHeader by DocNo and TransacType, plus Seq, so one document number can
     * have separate coupon lines per transaction type.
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

    private static final String DB_STRUCTURE_CREATE_TEXT_30 = "CREATE TABLE Region( "+
            "RegionCode varchar(5) PRIMARY KEY, "+
            "RegionDesc varchar(50) NULL, "+
            "CompanyID varchar(10) NULL, "+
            "last_modified datetime" +
            ") ;";

    private static final String DB_STRUCTURE_CREATE_TEXT_31 = "CREATE TABLE ExpenseMaster( "+
            "ExpenseType varchar(1), "+
            "ExpenseCode varchar(5), "+
            "ExpenseDesc varchar(50) NULL, "+
            "last_modified datetime," +
            "PRIMARY KEY(ExpenseType, ExpenseCode)" +
            ") ;";

    private static final String DB_STRUCTURE_CREATE_TEXT_32 = "CREATE TABLE RefundType( "+
            "RTypeCode varchar(2) PRIMARY KEY, "+
            "RTypeDesc varchar(20) NULL, "+
            "IsIncrement smallint NULL, "+
            "last_modified datetime" +
            ") ;";

    /**
     * This column is spelled Longtitude here and in OrderHeader, but Longitude in Branch. Queries
     * have to use each table's own spelling or they fail with "no such column".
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

    private static final String DB_STRUCTURE_CREATE_TEXT_34 = "CREATE TABLE Area( "+
            "AreaCode varchar(5) PRIMARY KEY, "+
            "AreaDesc varchar(50) NULL, "+
            "RegionCode varchar(5) NULL, "+
            "CompanyID varchar(10) NULL, "+
            "last_modified datetime" +
            ") ;";

    private static final String DB_STRUCTURE_CREATE_TEXT_35 = "CREATE TABLE TripGroup( "+
            "GroupCode varchar(5) PRIMARY KEY, "+
            "GroupName varchar(50) NULL, "+
            "last_modified datetime" +
            ") ;";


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

    private static final String DB_STRUCTURE_CREATE_TEXT_37 = "CREATE TABLE Position( "+
            "PositionCode varchar(5) PRIMARY KEY, "+
            "PositionName varchar(30) NULL, "+
            "PositionLevel smallint NULL, "+
            "last_modified datetime" +
            ") ;";

    /**
     * A customer can belong to many groups, but only once per group. SeqNo defaults to 0, so
     * members inserted without it tie when ordered by SeqNo.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_38 = "CREATE TABLE TripGroupMember( "+
            "GroupCode varchar(5) , "+
            "CustNo varchar(15) , "+
            "SeqNo smallint NULL DEFAULT ((0)), "+
            "last_modified datetime, " +
            "PRIMARY KEY(GroupCode, CustNo)" +
            ") ;";

    /**
     * One row is expected per VATTYPE. Reading configuration without a VATTYPE filter can return
     * several rows.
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

}
