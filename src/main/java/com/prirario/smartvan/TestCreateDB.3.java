package com.prirario.smartvan;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds SQL table-creation statements as string constants for the smart van database.
 */
public class TestCreateDB extends SQLiteOpenHelper {

    /**
     * SQLite treats the declared types in these statements only as affinity hints. varchar(n)
     * lengths and numeric(p, s) precision are never enforced, so a 60-character BankName is stored
     * whole. The code that writes the rows must keep any length or scale limit. A bit column gets
     * NUMERIC affinity and holds 0 or 1 only because writers put those values there.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_55 = "CREATE TABLE Bank( "
            + "BankCode varchar(6) PRIMARY KEY, "
            + "BankName varchar(50) NULL, "
            + "CR bit NULL DEFAULT ((0)), "
            + "last_modified datetime) ;";

    /**
     * Rows are keyed by RangeCode and RangeSeq. RangeStart and RangeEnd default to 0. Nothing in
     * the table keeps RangeStart at or below RangeEnd or stops two sequences of one code from
     * overlapping.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_56 = "CREATE TABLE Range( "
            + "RangeCode varchar(10) , "
            + "RangeSeq smallint, "
            + "RangeStart int NULL DEFAULT ((0)), "
            + "RangeEnd int NULL DEFAULT ((0)), "
            + "RangeName varchar(40) NULL, "
            + "last_modified datetime,"
            + "PRIMARY KEY(RangeCode, RangeSeq)) ;";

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
     * Each payment method has its own total column. All of them may be NULL, so a sum over a row
     * needs NULLs treated as 0.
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
     * Latitude and Longitude have TEXT affinity. A number written to them is stored as text, so
     * numeric comparisons need a CAST. IsWarehouse and IsUpdateStock start at 0.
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
     * IsFree is part of the key, so the same DocNo, TransacType, Seq and ItemCode can appear
     * twice: once with IsFree 0 and once with 1. Money columns use NUMERIC affinity. For example,
     * 10.00 is stored as the integer 10 and 12.50 as the real 12.5, so totals summed from these
     * rows are floating point.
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
     * Active defaults to 0 here as well. Code that lists only active tables will skip rows
     * inserted without the flag.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_60 = "CREATE TABLE AttributeTable( "
            + "TableCode varchar(10) PRIMARY KEY, "
            + "TableDesc varchar(50) NULL, "
            + "Active bit NULL DEFAULT ((0)), "
            + "Type varchar(5) NULL, "
            + "last_modified datetime) ;";

    /**
     * The dates are stored as text, so comparisons on them are string comparisons. Range checks
     * order correctly only if every writer uses one fixed-width format with the largest unit
     * first. Only the exact (StartDate, EndDate) pair is unique, so overlapping periods can both
     * be stored.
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
     * Export and EndPeriod both start at 0. last_modified has no default and stays NULL unless the
     * writer sets it.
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
     * DataCode is unique only within its TableCode. Active defaults to 0, so a row inserted
     * without it counts as inactive.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_63 = "CREATE TABLE AttributeData( "
            + "TableCode varchar(10), "
            + "DataCode varchar(10), "
            + "DataDesc varchar(50) NULL, "
            + "Active bit NULL DEFAULT ((0)), "
            + "last_modified datetime, "
            + "PRIMARY KEY(TableCode, DataCode)) ;";

    /**
     * Same header layout as CaseRefundHeader, with Export and EndPeriod defaulting to 0.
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
     * There is one row per VanNo and ItemCode. OnhandQty, OnhandAmt, BFQty and BFAmt have no
     * default and stay NULL if omitted, and SUM skips NULLs. MinStock, MaxStock and DamageQty
     * default to 0.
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
     * This table has no primary key, so nothing stops a second row from being inserted. Every
     * column, TransacNo included, may be NULL.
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

    private static final String DB_STRUCTURE_CREATE_TEXT_67 = "CREATE TABLE Budget( "
            + "BudgetCode varchar(10) PRIMARY KEY, "
            + "BudgetDesc varchar(50) NULL, "
            + "AccountCode varchar(10) NULL, "
            + "SubAccountCode varchar(10) NULL, "
            + "CostCenterCode varchar(10) NULL, "
            + "Active bit NULL DEFAULT ((0)), "
            + "last_modified datetime) ;";

    /**
     * The key is (PromType, PromNo), so one PromNo can repeat under different types. CustPromotion
     * and PromStep carry both columns to point at a single row. Flags and target or actual figures
     * start at 0 when an insert omits them.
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
     * UnitFactor defaults to 1 here. In ARDetail and BottleDetail it has no default and stays NULL
     * when omitted. Price keeps four decimal places while Amount keeps two.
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
     * Seq is declared "int", not "INTEGER", so it is not an alias for the rowid. An insert that
     * omits Seq stores NULL rather than taking the next number. Because SQLite lets this kind of
     * key hold NULL, several such rows can coexist.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_71 = "CREATE TABLE SystemConf( "
            + "Seq int PRIMARY KEY, "
            + "PropertyName varchar(30) NULL, "
            + "Value1 varchar(30) NULL, "
            + "Value2 varchar(30) NULL, "
            + "Value3 varchar(200) NULL, "
            + "last_modified datetime) ;";

    /**
     * DataCode is part of the key, so one customer can hold several DataCode rows under the same
     * TableCode.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_72 = "CREATE TABLE CustomerAttribute( "
            + "CustNo varchar(15), "
            + "TableCode varchar(10), "
            + "DataCode varchar(10), "
            + "last_modified datetime,"
            + "PRIMARY KEY(CustNo, TableCode, DataCode)) ;";

    /**
     * Same header layout as CaseInsuranceHeader, with Export and EndPeriod defaulting to 0.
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
     * DiffQty and DiffAmt are stored columns. Nothing in the table ties them to OnhandQty and
     * CountQty, so whoever updates one must update the others.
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

    private static final String DB_STRUCTURE_CREATE_TEXT_75 = "CREATE TABLE CustPromotion( "
            + "CustNo varchar(15) , "
            + "PromType varchar(3) , "
            + "PromNo varchar(10) , "
            + "CreatedDate varchar(10) NULL, "
            + "Priority smallint NULL DEFAULT ((0)), "
            + "last_modified datetime, "
            + "PRIMARY KEY(CustNo, PromType, PromNo)) ;";

    /**
     * mlUser and DeviceID are unique only as a pair. One mlUser can register several devices, and
     * one device can appear under several mlUser values.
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
     * last_modified sits in the middle of the column list, between BranchCode and Latitude. An
     * INSERT without a column list, or a read by column index, must follow this exact order.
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
     * Same layout and defaults as CaseInsuranceDetail: UnitFactor falls back to 1, and rows are
     * unique per DocNo, Seq and ItemCode.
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
     * TargetAmt and ActualAmt default to 0. The Alway, Approved, Export, EndDaily and EndPeriod
     * flags also all start at 0.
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
     * The four free-item slots share one layout. When a slot is omitted, its quantity defaults to
     * 0 and its unit factor to 1. Each step is unique only within its PromType, PromNo and
     * PromCode.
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
     * There is one row per SalesNo, PlanDate and CustNo. Planning the same customer twice on one
     * day for one salesperson replaces nothing and fails on the key. The ten VisitReason flags
     * each start at 0.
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
     * The key is only (DocNo, Seq), and ItemCode may be NULL. Each Seq therefore holds exactly one
     * row whatever its item. Units are stored as UnitName text, not as a UnitCode.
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
     * The same four accumulation columns as PromEffective, but here rows are keyed by PeriodID
     * rather than by their dates.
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

    private static final String DB_STRUCTURE_CREATE_TEXT_86 = "CREATE TABLE GroupAccount( "
            + "GroupID varchar(5) PRIMARY KEY, "
            + "GroupName varchar(20) NULL, "
            + "Active bit NULL DEFAULT ((0)), "
            + "last_modified datetime) ;";

}
