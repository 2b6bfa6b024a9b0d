package com.prirario.smartvan;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Creates, checks for, copies, opens and closes the SmartVan database file
 * kept on external storage, and holds the table-creation SQL and table names.
 */
public class TestCreateDB extends SQLiteOpenHelper{ 
    private static final String DB_STRUCTURE_CREATE_TEXT_87 = "CREATE TABLE SummaryPurchase( PeriodID varchar(10), PromType varchar(3), PromNo varchar(10), CustNo varchar(15), CategoryCode varchar(5), ItemCode varchar(20), PurchaseQty int NULL, PurchaseAmt numeric(13, 2) NULL, last_modified datetime, PRIMARY KEY(PeriodID, PromType , PromNo, CustNo, CategoryCode, ItemCode)) ;";
    private static final String DB_STRUCTURE_CREATE_TEXT_88 = "CREATE TABLE GroupPermission( GroupID varchar(5), TaskID varchar(3) , Viewed bit NULL DEFAULT ((0)), Created bit NULL DEFAULT ((0)), Modified bit NULL DEFAULT ((0)), Deleted bit NULL DEFAULT ((0)), Approved bit NULL DEFAULT ((0)), last_modified datetime,PRIMARY KEY(GroupID, TaskID)) ;";
    private static final String DB_STRUCTURE_CREATE_TEXT_89 = "CREATE TABLE CustomerAddress( CustNo varchar(15), BranchNo varchar(10), BranchName varchar(80) NULL, Addr1 varchar(120) NULL, Addr2 varchar(120) NULL, Tumbol varchar(30) NULL, AmphurCode varchar(10) NULL, ProvCode varchar(10) NULL, Postcode varchar(10) NULL, Phone varchar(20) NULL, last_modified datetime, PRIMARY KEY(CustNo, BranchNo)) ;";
    private static final String DB_STRUCTURE_CREATE_TEXT_9 = "CREATE TABLE Transac_Header( TransacType varchar(2) , DocNo varchar(15), TransacNo int IDENTITY(1,1) , DocDate varchar(10) NULL, DocTime varchar(5) NULL, ShipDate varchar(10) NULL, SalesNo varchar(10) NULL, FromVanNo varchar(10) NULL, VanNo varchar(10) NULL, CustNo varchar(20) NULL, RefNo varchar(15) NULL, RefDate varchar(10) NULL, PriceListNo varchar(10) NULL, VatType varchar(2) NULL, VisitDate varchar(10) NULL, TotalBeforeDisc numeric(13, 2) NULL DEFAULT ((0)), CustDisc numeric(13, 2) NULL DEFAULT ((0)), ShopTypeDisc numeric(13, 2) NULL DEFAULT ((0)), DiscPer numeric(8, 2) NULL DEFAULT ((0)), DiscPerAmt numeric(13, 2) NULL DEFAULT ((0)), DiscBaht numeric(13, 2) NULL DEFAULT ((0)), TotalAfterDisc numeric(13, 2) NULL DEFAULT ((0)), VatTotal numeric(13, 4) NULL DEFAULT ((0)), NetTotal numeric(13, 2) NULL DEFAULT ((0)), DocStatus varchar(1) NULL, Note varchar(300) NULL, OverCredit bit NULL DEFAULT ((0)), CreditLimit numeric(13, 2) NULL DEFAULT ((0)), CreditBalance numeric(13, 2) NULL DEFAULT ((0)), SumNetTotal numeric(13, 2) NULL DEFAULT ((0)), OverCreditAmt numeric(13, 2) NULL DEFAULT ((0)), Latitude varchar(30) NULL, Longtitude varchar(30) NULL, SatelliteTime varchar(5) NULL, ShipAddr varchar(120) NULL, OrderType varchar(4) NULL, TotalPoint int NULL DEFAULT ((0)), UpdateStk bit NULL DEFAULT ((0)), Date1 varchar(10) NULL, Date2 varchar(10) NULL, OneDay bit NULL DEFAULT ((0)), DirectShip bit NULL DEFAULT ((0)), BranchNo varchar(10) NULL, TotalRequisVolume numeric(13, 4) NULL DEFAULT ((0)), TotalCurrentStockVolume numeric(13, 4) NULL DEFAULT ((0)), TotalVolume numeric(13, 4) NULL DEFAULT ((0)), TotalRequisWeight numeric(13, 4) NULL DEFAULT ((0)), TotalCurrentStockWeight numeric(13, 4) NULL DEFAULT ((0)), GrandTotalWeight numeric(13, 4) NULL DEFAULT ((0)), TotalCoupon numeric(13, 2) NULL, CompanyID varchar(10) NULL, BranchCode varchar(10) NULL, Approved bit NULL DEFAULT ((0)), Export bit NULL DEFAULT ((0)), EndPeriod bit NULL DEFAULT ((0)), EndDaily bit NULL DEFAULT ((0)), last_modified datetime, PRIMARY KEY(TransacType, DocNo, TransacNo)) ;";
    private static final String DB_STRUCTURE_CREATE_TEXT_90 = "CREATE TABLE PromTargetSales( TargetCode varchar(10), SalesNo varchar(10), ItemCode varchar(20), TargetAmt numeric(10, 2) NULL DEFAULT ((0)), ActualAmt numeric(10, 2) NULL DEFAULT ((0)), TargetQty int NULL DEFAULT ((0)), ActualQty int NULL DEFAULT ((0)), last_modified datetime, PRIMARY KEY(TargetCode, SalesNo, ItemCode)) ;";
    private static final String DB_STRUCTURE_CREATE_TEXT_91 = "CREATE TABLE Barcode( ItemCode varchar(20), Barcode varchar(20), last_modified datetime,PRIMARY KEY(ItemCode, Barcode)) ;";
    private static final String DB_STRUCTURE_CREATE_TEXT_92 = "CREATE TABLE PromItem( PromType varchar(3), PromNo varchar(10) , PromCode varchar(20), BreakBy varchar(1) NULL, DiscFor varchar(1) NULL, PerPC bit NULL DEFAULT ((0)), last_modified datetime,PRIMARY KEY(PromType, PromNo, PromCode)) ;";
    private static final String DB_STRUCTURE_CREATE_TEXT_93 = "CREATE TABLE CustomerPurchase( PeriodID varchar(10) , CustNo varchar(15) , PromType varchar(3) , PromNo varchar(10) , PromCode varchar(20) , SumQty int NULL, SumAmt numeric(13, 2) NULL, Point int  DEFAULT ((0)), FreeItemCode varchar(16) NULL, FreeQty int NULL DEFAULT ((0)), FreeUnit varchar(20) NULL, FreeUnitFactor numeric(8, 2) NULL, DiscPerLevel1 numeric(8, 2) NULL, DiscPerLevel2 numeric(8, 2) NULL, DiscPerLevel3 numeric(8, 2) NULL, DiscBaht numeric(13, 2) NULL DEFAULT ((0)), last_modified datetime,PRIMARY KEY(PeriodID, CustNo , PromType, PromNo, PromCode,Point)) ;";
    private static final String DB_STRUCTURE_CREATE_TEXT_94 = "CREATE TABLE DailySalesReport( InvNumber varchar(15) PRIMARY KEY, InvDate varchar(10) NULL, SalesNo varchar(10) NULL, CustNo varchar(15) NULL, CustName varchar(80) NULL, DiscPer numeric(6, 2) NULL, DiscBaht numeric(10, 2) NULL, Amount numeric(13, 2) NULL, Vat numeric(13, 2) NULL, NetAmount numeric(13, 2) NULL, CollectCash numeric(13, 2) NULL, CollectDisc numeric(13, 2) NULL, CollectCheque numeric(13, 2) NULL, CollectCredit numeric(13, 2) NULL, InvStatus varchar(1) NULL) ;";
    private static final String DB_STRUCTURE_CREATE_TEXT_95 = "CREATE TABLE Item( ItemCode varchar(20) PRIMARY KEY, ItemDesc varchar(80) NULL, Cost numeric(13, 4) NULL, Price numeric(13, 4) NULL, PackSize smallint NULL, ClassCode varchar(10) NULL, CategoryCode varchar(10) NULL, IsCancel varchar(1) NULL, MinStock int NULL DEFAULT ((0)), MaxStock int NULL DEFAULT ((0)), VatStatus varchar(1) NULL, UnitName varchar(50) NULL, DiscSeq varchar(10) NULL, Target numeric(13, 2) NULL DEFAULT ((0)), Weight numeric(10, 3) NULL, TaxCode varchar(3) NULL DEFAULT ((0)), Factor1 numeric(8, 2) NULL, Factor2 numeric(8, 2) NULL, Factor3 numeric(8, 2) NULL, Factor4 numeric(8, 4) NULL, Factor5 numeric(8, 2) NULL, Factor6 numeric(8, 2) NULL, Factor7 numeric(8, 2) NULL, Factor8 numeric(8, 2) NULL, Factor9 numeric(8, 2) NULL, Factor10 numeric(8, 2) NULL, Mix bit NULL DEFAULT ((0)), IsCase bit NULL DEFAULT ((0)), NoDisc bit NULL DEFAULT ((0)), Approved bit NULL DEFAULT ((0)), last_modified datetime) ;";
    private static final String DB_STRUCTURE_CREATE_TEXT_96 = "CREATE TABLE PromGroup( GroupCode varchar(10) , GroupDesc varchar(50) , MinimumSKU int NULL, BigUnit bit NULL, EqualPackSize bit NULL, last_modified datetime,PRIMARY KEY(GroupCode, GroupDesc)) ;";
    private static final String DB_STRUCTURE_CREATE_TEXT_97 = "CREATE TABLE UserLOG( Seq int IDENTITY(1,1) PRIMARY KEY, UserID varchar(10) NULL, LogDate varchar(10) NULL, LogTime varchar(10) NULL, MainMenu varchar(5) NULL, ScreenName varchar(50) NULL, ChangeData varchar(200) NULL, CmdText varchar(1000) NULL, Viewed bit NULL DEFAULT ((0)), Created bit NULL DEFAULT ((0)), Modified bit NULL DEFAULT ((0)), Deleted bit NULL DEFAULT ((0)), Approved bit NULL DEFAULT ((0)), Status varchar(10) NULL, TaskID varchar(5) NULL, last_modified datetime) ;";
    private static final String DB_STRUCTURE_CREATE_TEXT_98 = "CREATE TABLE PromProperty( PromType varchar(3) , PromNo varchar(10) , TableCode varchar(10) , DataCode varchar(10) , CreatedDate varchar(10) NULL, Priority smallint NULL DEFAULT ((0)), last_modified datetime,PRIMARY KEY(PromType, PromNo, TableCode, DataCode)) ;";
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

    private static Context myContext;
    private SQLiteDatabase myDataBase; 
 
    
    public TestCreateDB(Context context) {
        super(context, "smartvandb_main_android.db", null, DB_VERSION);
        this.myContext = context;
    }	
    
    public SQLiteDatabase createDataBase() throws IOException{
    	boolean dbExist = checkDataBase();
    	if(!dbExist){ 			
    		
    		File sdcard = Environment.getExternalStorageDirectory();
    		String dir = sdcard.getAbsolutePath() + File.separator + "databases_sd";
    		String dbfile = dir + File.separator + "smartvandb_main_android.db";

            //open the database
    		myDataBase = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
    		
    		onCreate(myDataBase);
    		try {
    			copyDataBase();
    		}catch (IOException e) {
    		}    	
    	}
    	return null;
    }
    
    private boolean checkDataBase(){
    	SQLiteDatabase checkDB = null;
    	try{
    		
    		File sdcard = Environment.getExternalStorageDirectory();
    		String dir = sdcard.getAbsolutePath() + File.separator + "databases_sd";
    		String dbfile = dir + File.separator + "smartvandb_main_android.db";
            //open the database
    		checkDB = SQLiteDatabase.openDatabase(dbfile, null, SQLiteDatabase.OPEN_READWRITE);
    	}catch(SQLiteException e){
    		//database doesn't exist yet.
    	}
    	if(checkDB != null){
    		checkDB.close();
    	}
    	return checkDB != null ? true : false;
    }

    private void copyDataBase() throws IOException{    	
    	InputStream myInput = myContext.getAssets().open("smartvandb_main_android.db");

		File sdcard = Environment.getExternalStorageDirectory();
		String dir = sdcard.getAbsolutePath() + File.separator + "databases_sd";
		String dbfile = dir + File.separator + "smartvandb_main_android.db";
		OutputStream myOutput = new FileOutputStream(dbfile); 
 
    	//transfer bytes from the inputfile to the outputfile
    	byte[] buffer = new byte[1024];
    	int length;
    	while ((length = myInput.read(buffer))>0){
    		myOutput.write(buffer, 0, length);
    	}
 
    	//Close the streams
    	myOutput.flush();
    	myOutput.close();
    	myInput.close();
    	 
    }
    
    public SQLiteDatabase openDataBase() throws SQLException{ 
    	//Open the database
    	File sdcard = Environment.getExternalStorageDirectory();
		String dir = sdcard.getAbsolutePath() + File.separator + "databases_sd";
		String dbfile = dir + File.separator + "smartvandb_main_android.db";
        myDataBase = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
    	return myDataBase;
    }
    
    @Override
	public synchronized void close() {
    	    if(myDataBase != null)
    		    myDataBase.close();
    	    super.close();    	    
	}
}
