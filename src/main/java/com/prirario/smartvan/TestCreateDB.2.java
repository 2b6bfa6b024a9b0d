package com.prirario.smartvan;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the CREATE TABLE text for the local tables. In SQLite a declared type only picks the
 * column affinity: varchar(n) gives TEXT, int and smallint give INTEGER, and numeric(p, s), bit
 * and datetime give NUMERIC. Lengths and scales are never enforced, so a 30-character value fits a
 * varchar(15) column.
 */
public class TestCreateDB extends SQLiteOpenHelper{
	/**
	 * Key columns are not declared NOT NULL, and SQLite accepts NULL in a primary key that is not
	 * an INTEGER PRIMARY KEY. A row with a NULL DocNo is therefore stored, and two such rows do
	 * not collide. The key is the pair, so one DocNo may appear once per TransacType. A repeated
	 * pair fails with a constraint error unless the insert uses OR REPLACE or OR IGNORE.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_3 = "CREATE TABLE ARHeader( DocNo varchar(15) , TransacType varchar(1) , DocDate varchar(10) NULL, DocTime varchar(5) NULL, ShipDate varchar(10) NULL, SalesNo varchar(10) NULL, CustNo varchar(15) NULL, RefNo varchar(15) NULL, RefDate varchar(10) NULL, VatType varchar(2) NULL, TotalBeforeDisc numeric(13, 2) NULL, CustDisc numeric(13, 2) NULL, ShopTypeDisc numeric(13, 2) NULL, TotalAfterDisc numeric(13, 2) NULL, VatTotal numeric(13, 4) NULL, NetTotal numeric(13, 2) NULL, DocStatus varchar(1) NULL, OrderType varchar(2) NULL, CompanyID varchar(10) NULL, BranchCode varchar(10) NULL, last_modified datetime,PRIMARY KEY (DocNo, TransacType) ) ;";
	/**
	 * The key includes Promotion and Step, so one DiscSeq holds an ordered list of breaks per
	 * Promotion value. A repeated Step for the same pair is rejected. FreeUnitFactor defaults to
	 * 1, so an omitted factor multiplies quantities unchanged.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_4 = "CREATE TABLE DiscSeqDetail( DiscSeq varchar(20), Promotion bit, Step smallint, BreakAmt numeric(13, 2) NULL, BreakQty smallint NULL, DiscAmt numeric(13, 2) NULL, DiscPer numeric(8, 2) NULL, FreeQty smallint NULL, FreeItemCode varchar(20) NULL, FreeUnitCode varchar(10) NULL, FreeUnitFactor numeric(8, 2) NULL DEFAULT ((1)), last_modified datetime,PRIMARY KEY(DiscSeq, Promotion, Step)) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_5 = "CREATE TABLE SurveyMasterHeader( SetNo varchar(5) PRIMARY KEY, SetDesc varchar(50) NULL, last_modified datetime) ;";
	/**
	 * Dates such as RefundDate are TEXT in varchar(10). Range filters and ORDER BY compare them as
	 * strings, so they give date order only if every writer uses one fixed-width,
	 * most-significant-first format.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_26 = "CREATE TABLE ReturnHeader( ReturnNo varchar(15) PRIMARY KEY, RefundDate varchar(10) NULL, SalesNo varchar(6) NULL, CustNo varchar(15) NULL, VanNo varchar(10) NULL, InvNumber varchar(15) NULL, TotalAmount numeric(13, 2) NULL, VatTotal numeric(13, 2) NULL, NetTotal numeric(13, 2) NULL, RefundStatus varchar(1) NULL, VatType varchar(2) NULL, Export bit NULL DEFAULT ((0)), CompanyID varchar(10) NULL, BranchCode varchar(10) NULL, DiscPer numeric(8, 2) NULL DEFAULT ((0)), DiscPerAmt numeric(8, 2) NULL DEFAULT ((0)), DiscBaht numeric(8, 2) NULL DEFAULT ((0)), SubTotal numeric(13, 2) NULL DEFAULT ((0)), last_modified datetime) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_27 = "CREATE TABLE UnitOfGroup( GroupCode varchar(10), UnitCode varchar(10), UnitFactor numeric(8, 2) NULL DEFAULT ((1)), UnitPrice numeric(13, 2) NULL DEFAULT ((0)), last_modified datetime, PRIMARY KEY(GroupCode, UnitCode)) ;";
	/**
	 * numeric(13, 2) does not round. Writing 12.345 to NetTotal stores 12.345, and the text
	 * '12.50' is stored as the real 12.5, so any rounding to two places must happen before the
	 * insert. Most money columns here default to 0, but TotalCoupon has no default and stays NULL
	 * when omitted. SUM skips it, while TotalCoupon + NetTotal yields NULL.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_28 = "CREATE TABLE OrderHeader( OrderNo varchar(15) PRIMARY KEY, OrderDate varchar(10) NULL, OrderTime varchar(5) NULL, ShipDate varchar(10) NULL, SalesNo varchar(10) NULL, VanNo varchar(10) NULL, CustNo varchar(15) NULL, PONo varchar(10) NULL, PriceListNo varchar(10) NULL, VatType varchar(2) NULL, VDate varchar(10) NULL, TotalBeforeDisc numeric(13, 2) NULL DEFAULT ((0)), CustDisc numeric(13, 2) NULL DEFAULT ((0)), ShopTypeDisc numeric(13, 2) NULL DEFAULT ((0)), DiscPer numeric(8, 2) NULL DEFAULT ((0)), DiscPerAmt numeric(13, 2) NULL DEFAULT ((0)), DiscBaht numeric(13, 2) NULL DEFAULT ((0)), TotalAfterDisc numeric(13, 2) NULL DEFAULT ((0)), VatTotal numeric(13, 4) NULL DEFAULT ((0)), NetTotal numeric(13, 2) NULL DEFAULT ((0)), OrderStatus varchar(1) NULL, Note varchar(300) NULL, OverCredit bit NULL DEFAULT ((0)), CreditLimit numeric(13, 2) NULL DEFAULT ((0)), CreditBalance numeric(13, 2) NULL DEFAULT ((0)), SumNetTotal numeric(13, 2) NULL DEFAULT ((0)), OverCreditAmt numeric(13, 2) NULL DEFAULT ((0)), Latitude varchar(30) NULL, Longtitude varchar(30) NULL, SatelliteTime varchar(5) NULL, ShipAddr varchar(120) NULL, OrderType varchar(4) NULL, TotalPoint int NULL DEFAULT ((0)), DirectShip bit NULL DEFAULT ((0)), BranchNo varchar(10) NULL, Export bit NULL DEFAULT ((0)), TotalCoupon numeric(13, 2) NULL, CompanyID varchar(10) NULL, BranchCode varchar(10) NULL, last_modified datetime, EndDaily bit NULL DEFAULT ((0))) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_29 = "CREATE TABLE Transac_Detail_Coupon( DocNo varchar(15), TransacType varchar(1), Seq smallint, CouponCode varchar(10) NULL, CouponQty int NULL, Value numeric(8, 2) NULL, Amount numeric(13, 2) NULL, OrderType varchar(4) NULL, last_modified datetime,PRIMARY KEY(DocNo, TransacType, Seq)) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_30 = "CREATE TABLE Region( RegionCode varchar(5) PRIMARY KEY, RegionDesc varchar(50) NULL, CompanyID varchar(10) NULL, last_modified datetime) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_31 = "CREATE TABLE ExpenseMaster( ExpenseType varchar(1), ExpenseCode varchar(5), ExpenseDesc varchar(50) NULL, last_modified datetime,PRIMARY KEY(ExpenseType, ExpenseCode)) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_32 = "CREATE TABLE ReturnType( RTypeCode varchar(2) PRIMARY KEY, RTypeDesc varchar(20) NULL, IsIncrement smallint NULL, last_modified datetime) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_33 = "CREATE TABLE Customer( CustNo varchar(20) PRIMARY KEY, CustName varchar(80) NULL, GroupCode varchar(5) NULL, ShopTypeCode varchar(10) NULL, Contact1 varchar(40) NULL, Contact2 varchar(40) NULL, Addr1 varchar(120) NULL, Addr2 varchar(120) NULL, Postcode varchar(10) NULL, Tumbol varchar(30) NULL, AmphurCode varchar(5) NULL, ProvCode varchar(5) NULL, Phone varchar(20) NULL, Status varchar(1) NULL, PayType varchar(2) NULL, Term smallint NULL DEFAULT ((0)), CLimit numeric(13, 2) NULL DEFAULT ((0)), Balance numeric(13, 2) NULL DEFAULT ((0)), AvgSale numeric(13, 2) NULL DEFAULT ((0)), AvgItem smallint NULL DEFAULT ((0)), OneTime bit NULL DEFAULT ((0)), Email varchar(30) NULL, Latitude varchar(30) NULL, Longtitude varchar(30) NULL, OnhandPoint numeric(8, 2) NULL DEFAULT ((0)), TotalSalesAmt numeric(13, 2) NULL, BusinessType varchar(2) NULL, Value1 varchar(20) NULL, Value2 varchar(20) NULL, Value3 varchar(20) NULL, AreaCode varchar(5) NULL, RegionCode varchar(5) NULL, last_modified datetime) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_34 = "CREATE TABLE Area( AreaCode varchar(5) PRIMARY KEY, AreaDesc varchar(50) NULL, RegionCode varchar(5) NULL, CompanyID varchar(10) NULL, last_modified datetime) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_35 = "CREATE TABLE TripGroup( GroupCode varchar(5) PRIMARY KEY, GroupName varchar(50) NULL, last_modified datetime) ;";
	/**
	 * A column left out of an insert is NULL, because no column here declares a default. This
	 * includes last_modified, and the same holds in every table here, since no last_modified
	 * column has a default.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_36 = "CREATE TABLE ShopType( ShopTypeCode varchar(10) PRIMARY KEY, ShopTypeName varchar(50) NULL, DiscSeq varchar(15) NULL, DiscPromByItem1 varchar(10) NULL, DiscPromByItem2 varchar(10) NULL, DiscPromByItem3 varchar(10) NULL, DiscPromByGroup1 varchar(10) NULL, DiscPromByGroup2 varchar(10) NULL, DiscPromByGroup3 varchar(10) NULL, FreeItemPromByItem1 varchar(10) NULL, FreeItemPromByItem2 varchar(10) NULL, FreeItemPromByItem3 varchar(10) NULL, FreeItemPromByGroup1 varchar(10) NULL, FreeItemPromByGroup2 varchar(10) NULL, FreeItemPromByGroup3 varchar(10) NULL, DirectShipPromByItem1 varchar(10) NULL, DirectShipPromByItem2 varchar(10) NULL, DirectShipPromByItem3 varchar(10) NULL, DirectShipPromByGroup1 varchar(10) NULL, DirectShipPromByGroup2 varchar(10) NULL, DirectShipPromByGroup3 varchar(10) NULL, last_modified datetime) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_37 = "CREATE TABLE Position( PositionCode varchar(5) PRIMARY KEY, PositionName varchar(30) NULL, PositionLevel smallint NULL, last_modified datetime) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_38 = "CREATE TABLE TripGroupMember( GroupCode varchar(5) , CustNo varchar(15) , SeqNo smallint NULL DEFAULT ((0)), last_modified datetime, PRIMARY KEY(GroupCode, CustNo)) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_39 = "CREATE TABLE SysConf( VatType varchar(2) PRIMARY KEY, TaxRate numeric(5, 2) NULL, SaftyFactor numeric(5, 2) NULL, Password varchar(10) NULL, TargetType varchar(1) NULL, PromBy varchar(1) NULL, DiscPromByItem1 varchar(10) NULL, DiscPromByItem2 varchar(10) NULL, DiscPromByItem3 varchar(10) NULL, DiscPromByGroup1 varchar(10) NULL, DiscPromByGroup2 varchar(10) NULL, DiscPromByGroup3 varchar(10) NULL, FreeItemPromByItem1 varchar(10) NULL, FreeItemPromByItem2 varchar(10) NULL, FreeItemPromByItem3 varchar(10) NULL, FreeItemPromByGroup1 varchar(10) NULL, FreeItemPromByGroup2 varchar(10) NULL, FreeItemPromByGroup3 varchar(10) NULL, DirectShipPromByItem1 varchar(10) NULL, DirectShipPromByItem2 varchar(10) NULL, DirectShipPromByItem3 varchar(10) NULL, DirectShipPromByGroup1 varchar(10) NULL, DirectShipPromByGroup2 varchar(10) NULL, DirectShipPromByGroup3 varchar(10) NULL, NumOrder smallint NULL DEFAULT ((0)), IsHeadOffice bit NULL DEFAULT ((0)), last_modified datetime) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_40 = "CREATE TABLE Employee( EmpCode varchar(15) PRIMARY KEY, EmpName varchar(50) NULL, EmpStatus varchar(1) NULL, PositionCode varchar(5) NULL, ManagerNo varchar(15) NULL, CompanyID varchar(10) NULL, BranchCode varchar(10) NULL, PersonelID varchar(20) NULL, Address1 varchar(120) NULL, Address2 varchar(120) NULL, Tumbol varchar(30) NULL, AmphurCode varchar(5) NULL, ProvCode varchar(5) NULL, Postcode varchar(10) NULL, Phone varchar(20) NULL, Email varchar(30) NULL, Contact1 varchar(40) NULL, Contact2 varchar(40) NULL, BirthDay varchar(10) NULL, last_modified datetime) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_41 = "CREATE TABLE CaseStock( CustNo varchar(15), ItemCode varchar(20) , OnhandQty int NULL, last_modified datetime,PRIMARY KEY(CustNo, ItemCode)) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_42 = "CREATE TABLE TaskProgram( TaskID varchar(3) PRIMARY KEY, TaskName varchar(100) NULL, MainMenu varchar(3) NULL, SubMenu varchar(3) NULL, Level varchar(3) NULL, last_modified datetime, Visible bit NULL DEFAULT ((1))) ;";
	/**
	 * ItemCode and IsFree are part of the key, so one Seq of a document can hold both a charged
	 * and a free line for the same item. Seq alone does not identify a line, and updates must
	 * match all five columns.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_43 = "CREATE TABLE Transac_Detail( TransacType varchar(2), DocNo varchar(15), Seq smallint, ItemCode varchar(20) , IsFree bit, Qty int NULL, UnitCode varchar(10) NULL, UnitFactor numeric(8, 2) NULL DEFAULT ((1)), RefQty int NULL, RefUnitCode varchar(10) NULL, RefUnitFactor numeric(8, 2) NULL DEFAULT ((1)), Cost numeric(13, 4) NULL, Price numeric(13, 4) NULL, Amount numeric(13, 2) NULL, ItemDisc numeric(13, 2) NULL, DiscLevel1 numeric(8, 2) NULL, DiscLevel2 numeric(8, 2) NULL, DiscLevel3 numeric(8, 2) NULL, ItemDiscPerAmt numeric(13, 2) NULL DEFAULT ((0)), ItemDiscBaht numeric(13, 2) NULL DEFAULT ((0)), AvgGroupDisc numeric(13, 2) NULL, GroupDiscLevel1 numeric(8, 2) NULL, GroupDiscLevel2 numeric(8, 2) NULL, GroupDiscLevel3 numeric(8, 2) NULL, GroupDiscPerAmt numeric(13, 2) NULL DEFAULT ((0)), GroupDiscBaht numeric(13, 2) NULL DEFAULT ((0)), AvgCustDisc numeric(13, 2) NULL, AvgShopTypeDisc numeric(13, 2) NULL, AvgDiscPer numeric(13, 2) NULL, AvgDiscBaht numeric(13, 2) NULL, NetAmount numeric(13, 2) NULL, VatAmount numeric(13, 4) NULL, FreeBy varchar(10) NULL, RTypeCode varchar(2) NULL, InvNumber varchar(15) NULL, InvDate varchar(10) NULL, Selected bit NULL DEFAULT ((0)), TranNote varchar(30) NULL, WhsCode varchar(10) NULL, ItemPoint int NULL, GroupPoint int NULL, KeyInQty int NULL DEFAULT ((0)), SuggestQty numeric(8, 2) NULL, FlagFree varchar(2) NULL, FreeByPromType varchar(3) NULL, FreeByPromNo varchar(10) NULL, FreeByPromCode varchar(16) NULL, FreeByStepNo smallint NULL, GLAccount varchar(20) NULL, OrderType varchar(4) NULL, PointByPromType varchar(3) NULL, PointByPromNo varchar(10) NULL, PointByPromCode varchar(16) NULL, RequisVolume numeric(13, 4) NULL DEFAULT ((0)), CurrentStock varchar(40) NULL, CurrentStockVolume numeric(13, 4) NULL, TotalVolume numeric(13, 4) NULL, CurrentStockWeight numeric(13, 4) NULL, RequisWeight numeric(13, 4) NULL DEFAULT ((0)), TotalWeight numeric(13, 4) NULL, FreeItemDisc numeric(13, 2) NULL, FreeDiscLevel1 numeric(8, 2) NULL, FreeDiscLevel2 numeric(8, 2) NULL, FreeDiscLevel3 numeric(8, 2) NULL, FreeItemDiscPerAmt numeric(13, 2) NULL DEFAULT ((0)), FreeItemDiscBaht numeric(13, 2) NULL DEFAULT ((0)), FreeAvgGroupDisc numeric(13, 2) NULL, FreeGroupDiscLevel1 numeric(8, 2) NULL, FreeGroupDiscLevel2 numeric(8, 2) NULL, FreeGroupDiscLevel3 numeric(8, 2) NULL, FreeGroupDiscPerAmt numeric(13, 2) NULL DEFAULT ((0)), FreeGroupDiscBaht numeric(13, 2) NULL DEFAULT ((0)), AdjIncrease bit NULL DEFAULT ((0)), BudgetCode varchar(10) NULL, AccountCode varchar(10) NULL, SubAccountCode varchar(10) NULL, CostCenterCode varchar(10) NULL, last_modified datetime, PRIMARY KEY(TransacType, DocNo, Seq, ItemCode, IsFree)) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_44 = "CREATE TABLE Reward( RewardCode varchar(20) PRIMARY KEY, RewardName varchar(50) NULL, Point numeric(8, 4) NULL, last_modified datetime) ;";
	/**
	 * Targets are unique per salesperson, YearMonth text, TargetType and TargetCode. The same code
	 * under another TargetType, or in another month string, is a separate row.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_45 = "CREATE TABLE Target( SalesNo varchar(10), YearMonth varchar(10), TargetType varchar(2), TargetCode varchar(20), TargetQty int NULL, TargetUnit varchar(50) NULL, TargetUnitFactor numeric(13, 2) NULL, ActualQty int NULL, TargetAmt numeric(13, 2) NULL, ActualAmt numeric(13, 2) NULL, TargetPoint int NULL, ActualPoint int NULL, ActualUnit varchar(50) NULL, ActualUnitFactor numeric(13, 2) NULL, last_modified datetime,PRIMARY KEY(SalesNo, YearMonth, TargetType, TargetCode)) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_46 = "CREATE TABLE UserAccount( UserID varchar(10) PRIMARY KEY, UserName varchar(40) NULL, Password varchar(40) NULL, GroupID varchar(5) NULL, PwdNeverExpired bit NULL DEFAULT ((0)), Active bit NULL DEFAULT ((0)), EmpCode varchar(15) NULL, DateExpired varchar(10) NULL, NumExpired smallint NULL DEFAULT ((0)), last_modified datetime) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_47 = "CREATE TABLE RewardTransacHeader( RewardNo varchar(10) PRIMARY KEY, RewardDate varchar(10) NULL, CustNo varchar(15) NULL, ExchangeBy varchar(1) NULL, TotalPointCollection int NULL, TotalAmtCollection numeric(13, 2) NULL, TotalQtyCollection int NULL, RewardStatus varchar(1) NULL, last_modified datetime) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_48 = "CREATE TABLE Reason( ReasonCode varchar(5) PRIMARY KEY, ReasonDesc varchar(40) NULL, last_modified datetime) ;";
	/**
	 * Only the key is unique here. Balance, CLimit and the other amounts default to 0, while
	 * TotalSalesAmt has no default and reads as NULL until written.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_49 = "CREATE TABLE RewardTransacDetail( RewardNo varchar(10), RewardCode varchar(20), Seq smallint, RewardQty int NULL, RewardUnit varchar(20) NULL, PointCollection int NULL, AmtCollection numeric(13, 2) NULL, QtyCollection int NULL, ExchangeUnit varchar(20) NULL, last_modified datetime, PRIMARY KEY(RewardNo, RewardCode, Seq)) ;";
	/**
	 * IsRead defaults to the text '0', while bit columns elsewhere default to the integers 0 or 1.
	 * A filter written for one style should be checked against the other before it is reused.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_50 = "CREATE TABLE BroadCast( SalesNo varchar(10), BroadDate varchar(10) , Seq smallint, MessageBroad varchar(120) NULL, IsRead varchar(1) NULL DEFAULT ('0'), last_modified datetime,PRIMARY KEY(SalesNo, BroadDate, Seq)) ;";
	/**
	 * Every column here is part of the key, and unlike the other tables it has no last_modified. A
	 * repeat of the same employee, company and branch is rejected rather than updated.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_51 = "CREATE TABLE EmpOfBranch( EmpCode varchar(15), CompanyID varchar(10), BranchCode varchar(10), PRIMARY KEY(EmpCode, CompanyID, BranchCode)) ;";
	/**
	 * The period is keyed by its text bounds plus PromotionNo. The same promotion with a shifted
	 * StartDate or EndDate is a separate row, and overlapping periods are not prevented.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_52 = "CREATE TABLE RewardPeriod( StartDate varchar(10), EndDate varchar(10), PromotionNo varchar(5), last_modified datetime,PRIMARY KEY(StartDate, EndDate, PromotionNo)) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_53 = "CREATE TABLE ReqDetail( ReqNo varchar(15) , Seq smallint , ItemCode varchar(20) NULL, OnhandQty int NULL, RequestQty int NULL, RequestUnitCode varchar(10) NULL, RequestUnitFactor numeric(8, 2) NULL DEFAULT ((1)), last_modified datetime,PRIMARY KEY(ReqNo, Seq)) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_54 = "CREATE TABLE Supplier( SuppCode varchar(10) PRIMARY KEY, SuppName varchar(50) NULL, Addr1 varchar(120) NULL, Addr2 varchar(120) NULL, Tel varchar(20) NULL, Fax varchar(20) NULL, Website varchar(30) NULL, Latitude varchar(30) NULL, Longitude varchar(30) NULL, Person1 varchar(30) NULL, Person2 varchar(30) NULL, Person3 varchar(30) NULL, Person4 varchar(30) NULL, LinkMap varchar(30) NULL, CompanyID varchar(10) NULL, BranchCode varchar(10) NULL, last_modified datetime) ;";

}
