/*
 * Creates and opens one SQLite file at a fixed path built from the RBS constants, rather than in
 * the app's own database directory. createDataBase builds the file and its whole schema only when
 * the file is absent, by calling onCreate directly, then closes its handle. openDataBase hands
 * each caller a new read-write handle that the caller must close. onCreate runs three statement
 * lists in a fixed order inside one transaction: TestCreateDB's tables, then
 * DB_STRUCTURE_CREATE_TEMP_TABLES, then DB_STRUCTURE_ADDITIONS. The inherited open methods of
 * SQLiteOpenHelper are not used by the code here.
 */
package com.prirario.smartvan;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.IOException;

// Helper for the main database: the same file that DBAdapter and the login screen use
// (RBS.PATH_RBS_DB + "/" + RBS.FILE_DB_NAME), and the statements that create its tables.
// Twin of MainCreateDBTempActivity, which holds the temporary database of the SOAP sync.
public class MainCreateDBActivity extends SQLiteOpenHelper {

    /**
     * Passed to the superclass as a bare name, so any inherited getWritableDatabase or
     * getReadableDatabase call would resolve it under the app's database directory, not under
     * DB_PATH; only createDataBase and openDataBase use the full path.
     */
    private static final String DB_NAME = RBS.FILE_DB_NAME;
    /**
     * Ends in "/" so DB_PATH + DB_NAME is the full file path: a directory d and name n give d +
     * "/" + n.
     */
    private static final String DB_PATH = RBS.PATH_RBS_DB + "/";
    /**
     * Stays 1 while onUpgrade is empty, so no migration runs; a changed schema reaches a device
     * only through a file built fresh by onCreate.
     */
    private static final int DB_VERSION = 1;

    // Tables of the temporary database's schema that the main schema (TestCreateDB) lacks. The
    // screens copy them from the temporary database into this one and read them here.
    private static final String[] DB_STRUCTURE_CREATE_TEMP_TABLES = {
            "CREATE TABLE CustStockDetail( CountNo varchar(30), ItemCode varchar(10) NULL, UnitCode varchar(10) NULL, Qty smallint NULL, RetailPrice numeric(13,2) NULL, ExpireDate varchar(10) NULL, NumFacing smallint NULL,LastFlag bit NULL DEFAULT ((0)),PromType varchar(3) NULL,PromNo varchar(10) NULL,PromCorrect bit NULL DEFAULT ((0)),last_modified datetime,PRIMARY KEY(CountNo,ItemCode,UnitCode)) ;",
            "CREATE TABLE CustStockHeader( CountNo varchar(30) PRIMARY KEY, SalesNo varchar(10) NULL,CustNo varchar(15) NULL,CountDate varchar(10) NULL,CountTime varchar(5) NULL,CountStatus varchar(2) NULL,Export bit NULL DEFAULT ((0)),last_modified datetime) ;",
            "CREATE TABLE CustomerIssue( CustNo varchar(15), IssueDate varchar(10) NULL, IssueTime varchar(5) NULL, IssueType varchar(2) NULL, IssueSeq smallint NULL, IssueDesc varchar(120) NULL, SolveStatus bit NULL DEFAULT ((0)), last_modified datetime,PRIMARY KEY(CustNo,IssueDate,IssueType,IssueSeq)) ;",
            "CREATE TABLE CustomerPhoto( CustNo varchar(20),SalesNo varchar(10),Seq smallint, PhotoName varchar(200) NULL,PhotoComment varchar(200) NULL, PhotoImage blob NULL,PhotoExport bit NULL DEFAULT ((0)),last_modified datetime,PRIMARY KEY(CustNo,SalesNo,Seq)) ;",
            "CREATE TABLE IssueMaster( IssueType varchar(2), IssueCode varchar(5) NULL,IssueDesc varchar(80) NULL,last_modified datetime,PRIMARY KEY(IssueType,IssueCode)) ;",
            "CREATE TABLE IssueType( IssueType varchar(2) PRIMARY KEY, IssueTypeDesc varchar(30) NULL,last_modified datetime) ;",
            "CREATE TABLE RefundDetail( RefundNo varchar(15), Seq smallint, ItemCode varchar(20) NULL, RTypeCode varchar(2) NULL, PackSize smallint NULL, RefundQty int NULL, UnitCode varchar(10) NULL, UnitFactor numeric(8, 2) NULL DEFAULT ((1)), Price numeric(13, 4) NULL, Amount numeric(13, 2) NULL, VatAmount numeric(13, 2) NULL, NetAmount numeric(13, 2) NULL, RefInvNo varchar(15) NULL, RefInvDate varchar(10) NULL, AvgDiscPerAmt numeric(8, 2) NULL DEFAULT ((0)), AvgDiscBaht numeric(8, 2) NULL DEFAULT ((0)), last_modified datetime, PRIMARY KEY(RefundNo, Seq)) ;",
            "CREATE TABLE RefundHeader( RefundNo varchar(15) PRIMARY KEY, RefundDate varchar(10) NULL, SalesNo varchar(6) NULL, CustNo varchar(15) NULL, VanNo varchar(10) NULL, InvNumber varchar(15) NULL, TotalAmount numeric(13, 2) NULL, VatTotal numeric(13, 2) NULL, NetTotal numeric(13, 2) NULL, RefundStatus varchar(1) NULL, VatType varchar(2) NULL, Export bit NULL DEFAULT ((0)), CompanyID varchar(10) NULL, BranchCode varchar(10) NULL, DiscPer numeric(8, 2) NULL DEFAULT ((0)), DiscPerAmt numeric(8, 2) NULL DEFAULT ((0)), DiscBaht numeric(8, 2) NULL DEFAULT ((0)), SubTotal numeric(13, 2) NULL DEFAULT ((0)), last_modified datetime) ;",
            "CREATE TABLE RefundType( RTypeCode varchar(2) PRIMARY KEY, RTypeDesc varchar(20) NULL, IsIncrement smallint NULL, last_modified datetime) ;",
            "CREATE TABLE SurveyTransDetail( SurveyNo varchar(30), SetNo varchar(5) NULL, QuesNo smallint NULL, AnswerDesc varchar(100) NULL, AnswerYesNo bit NULL DEFAULT ((0)), AnswerChoice1 bit NULL DEFAULT ((0)), AnswerChoice2 bit NULL DEFAULT ((0)),AnswerChoice3 bit NULL DEFAULT ((0)),AnswerChoice4 bit NULL DEFAULT ((0)),AnswerChoice5 bit NULL DEFAULT ((0)),AnswerChoice6 bit NULL DEFAULT ((0)),AnswerChoice7 bit NULL DEFAULT ((0)),AnswerChoice8 bit NULL DEFAULT ((0)),AnswerChoice9 bit NULL DEFAULT ((0)),AnswerChoice10 bit NULL DEFAULT ((0)), last_modified datetime,PRIMARY KEY(SurveyNo,SetNo,QuesNo)) ;",
            "CREATE TABLE SurveyTransHeader( SurveyNo varchar(30) PRIMARY KEY, SalesNo varchar(10) NULL,CustNo varchar(15) NULL,SurveyDate varchar(10) NULL,SurveyTime varchar(5) NULL,SurveyStatus varchar(2) NULL,Export bit NULL DEFAULT ((0)),last_modified datetime) ;",
            "CREATE TABLE SyncAndroidDetail( SyncSeq smallint, Synctbname varchar(100), Synctbdata text NULL,SynctbLoadStatus bit NULL DEFAULT ((0)),SynctbInstallStatus bit NULL DEFAULT ((0)),last_modified datetime,PRIMARY KEY(SyncSeq,Synctbname)) ;",
            "CREATE TABLE SyncAndroidHeader( SyncSeq smallint PRIMARY KEY, SyncType varchar(1) NULL,SyncTime datetime NULL,SyncLoadStatus bit NULL DEFAULT ((0)),SyncInstallStatus bit NULL DEFAULT ((0)),SyncNumCount smallint NULL,SyncNumFinish smallint NULL,SyncInstallFinish smallint NULL,last_modified datetime) ;"
    };

    // Tables and columns that the code uses and no CREATE TABLE above holds; run one by one after the schema.
    private static final String[] DB_STRUCTURE_ADDITIONS = {
            "CREATE TABLE RouteSync(RouteSync varchar(10), Port varchar(10) NULL, IPAddress1 varchar(30) NULL, IPAddress2 varchar(30) NULL, IPSync varchar(1) NULL, PrinterType int NULL DEFAULT ((0)), PrinterPort int NULL DEFAULT ((0)), last_modified datetime);",
            "CREATE TABLE tblRouteSync(RouteSync varchar(100) NULL, last_modified datetime);",
            "CREATE TABLE WorkingTime(SalesNo varchar(10), WorkDate varchar(10), TimeIn varchar(8), TimeOut varchar(8) NULL, CustNo varchar(15), Task1 smallint NULL DEFAULT ((0)), Task2 smallint NULL DEFAULT ((0)), Task3 smallint NULL DEFAULT ((0)), Task4 smallint NULL DEFAULT ((0)), Task5 smallint NULL DEFAULT ((0)), Task6 smallint NULL DEFAULT ((0)), Task7 smallint NULL DEFAULT ((0)), Task8 smallint NULL DEFAULT ((0)), Task9 smallint NULL DEFAULT ((0)), Task10 smallint NULL DEFAULT ((0)), Task11 smallint NULL DEFAULT ((0)), Task12 smallint NULL DEFAULT ((0)), Task13 smallint NULL DEFAULT ((0)), Task14 smallint NULL DEFAULT ((0)), Task15 smallint NULL DEFAULT ((0)), IsVerify varchar(1) NULL, Latitude varchar(30) NULL, Longitude varchar(30) NULL, SatelliteTime varchar(30) NULL, last_modified datetime, PRIMARY KEY (SalesNo, WorkDate, TimeIn, CustNo));",
            "CREATE TABLE CustomerGPS(SalesNo varchar(10), CustNo varchar(15), GPSDate varchar(10), GPSTime varchar(5), Latitude varchar(30) NULL, Longitude varchar(30) NULL, Discrepancy numeric(13, 2) NULL, Export bit NULL DEFAULT ((0)), last_modified datetime, PRIMARY KEY (SalesNo, CustNo, GPSDate, GPSTime));",
            "CREATE TABLE Location(LocCode varchar(10), LocName varchar(80), last_modified datetime, PRIMARY KEY (LocCode, LocName));",
            "ALTER TABLE CustStockHeader ADD COLUMN LocCode varchar(50) NULL;",
            "ALTER TABLE CustStockHeader ADD COLUMN Latitude varchar(30) NULL;",
            "ALTER TABLE CustStockHeader ADD COLUMN Longitude varchar(30) NULL;",
            "ALTER TABLE CustStockHeader ADD COLUMN SatelliteTime varchar(30) NULL;",
            "ALTER TABLE Customer ADD COLUMN TaxID varchar(50) NULL;",
            "ALTER TABLE Customer ADD COLUMN TaxBranchID varchar(50) NULL;",
            "ALTER TABLE CustomerPhoto ADD COLUMN PhotoDate varchar(50) NULL;",
            "ALTER TABLE CustomerPhoto ADD COLUMN PhotoTime varchar(50) NULL;",
            "ALTER TABLE EmpOfBranch ADD COLUMN last_modified datetime;",
            "ALTER TABLE Item ADD COLUMN SuperSKU varchar(50) NULL;",
            "ALTER TABLE RefundHeader ADD COLUMN RefundTime varchar(50) NULL;",
            "ALTER TABLE RefundHeader ADD COLUMN IsUsedCN varchar(50) NULL;",
            "ALTER TABLE RefundHeader ADD COLUMN Latitude varchar(30) NULL;",
            "ALTER TABLE RefundHeader ADD COLUMN Longitude varchar(30) NULL;",
            "ALTER TABLE RefundHeader ADD COLUMN SatelliteTime varchar(30) NULL;",
            "ALTER TABLE RewardDetail ADD COLUMN RewardNo varchar(10);",
            "ALTER TABLE RewardHeader ADD COLUMN RewardNo varchar(10);",
            "ALTER TABLE RewardHeader ADD COLUMN RewardName varchar(40) NULL;",
            "ALTER TABLE Sales ADD COLUMN CustStockFormat varchar(50) NULL;",
            "ALTER TABLE Sales ADD COLUMN CustStockNo varchar(50) NULL;",
            "ALTER TABLE Sales ADD COLUMN SurveyFormat varchar(50) NULL;",
            "ALTER TABLE Sales ADD COLUMN SurveyNo varchar(50) NULL;",
            "ALTER TABLE SalesPlan ADD COLUMN Inplan bit NULL DEFAULT ((0));",
            "ALTER TABLE SalesPlan ADD COLUMN VisitReason11 varchar(50) NULL;",
            "ALTER TABLE SalesPlan ADD COLUMN VisitReason12 varchar(50) NULL;",
            "ALTER TABLE SalesPlan ADD COLUMN VisitReason13 varchar(50) NULL;",
            "ALTER TABLE SalesPlan ADD COLUMN VisitReason14 varchar(50) NULL;",
            "ALTER TABLE SalesPlan ADD COLUMN VisitReason15 varchar(50) NULL;",
            "ALTER TABLE StockOnVan ADD COLUMN PackSize smallint;",
            "ALTER TABLE SurveyMasterDetail ADD COLUMN OtherChoice varchar(50) NULL;",
            "ALTER TABLE SurveyTransDetail ADD COLUMN OtherChoice varchar(50) NULL;",
            "ALTER TABLE SurveyTransHeader ADD COLUMN Latitude varchar(30) NULL;",
            "ALTER TABLE SurveyTransHeader ADD COLUMN Longitude varchar(30) NULL;",
            "ALTER TABLE SurveyTransHeader ADD COLUMN SatelliteTime varchar(30) NULL;",
            "ALTER TABLE Transac_Detail ADD COLUMN PackSize smallint NULL;",
            "ALTER TABLE Transac_Detail ADD COLUMN AvgDiscCoupon numeric(13, 2) NULL DEFAULT ((0));",
            "ALTER TABLE Transac_Detail ADD COLUMN AvgDiscProm numeric(13, 2) NULL DEFAULT ((0));",
            "ALTER TABLE OrderHeader ADD COLUMN SyncStatus varchar(1) NULL;",
            "ALTER TABLE Barcode ADD COLUMN ItemBarcode varchar(20);",
            "ALTER TABLE CustomerPhoto ADD COLUMN SyncStatus varchar(1) NULL;",
            "ALTER TABLE CustomerIssue ADD COLUMN SyncStatus varchar(1) NULL;",
            "ALTER TABLE CustStockHeader ADD COLUMN SyncStatus varchar(1) NULL;",
            "ALTER TABLE Outstanding ADD COLUMN Export bit NULL DEFAULT ((0));",
            "ALTER TABLE OrderDetail ADD COLUMN PriceOfTax numeric(13, 4) NULL DEFAULT ((0));",
            "ALTER TABLE OrderDetail ADD COLUMN AmountOfTax numeric(13, 2) NULL DEFAULT ((0));",
            "ALTER TABLE OrderDetail ADD COLUMN NetAmountOfTax numeric(13, 2) NULL DEFAULT ((0));",
            "ALTER TABLE OrderDetail ADD COLUMN AvgDiscComboSet numeric(13, 4) NULL DEFAULT ((0));",
            "ALTER TABLE OrderDetail ADD COLUMN UseCSetNo varchar(20) NULL;",
            "ALTER TABLE OrderDetail ADD COLUMN UseQty int NULL DEFAULT ((0));",
            "ALTER TABLE OrderHeader ADD COLUMN TotalBeforeDiscOfTax numeric(13, 2) NULL DEFAULT ((0));",
            "ALTER TABLE OrderHeader ADD COLUMN TotalAfterDiscOfTax numeric(13, 2) NULL DEFAULT ((0));",
            "ALTER TABLE OrderHeader ADD COLUMN NetTotalOfTax numeric(13, 2) NULL DEFAULT ((0));",
            "ALTER TABLE OrderHeader ADD COLUMN DiscComboSet numeric(13, 2) NULL DEFAULT ((0));",
            "ALTER TABLE OrderHeader ADD COLUMN DocumentTypeCode varchar(10) NULL;",
            "ALTER TABLE OrderHeader ADD COLUMN SalesOrderType varchar(2) NULL;",
            "ALTER TABLE CustOneTime ADD COLUMN TaxID varchar(50) NULL;",
            "ALTER TABLE CustOneTime ADD COLUMN TaxBranchID varchar(50) NULL;",
            "ALTER TABLE PromGroup ADD COLUMN AllItem bit NULL DEFAULT ((0));",
            "ALTER TABLE PromGroup ADD COLUMN DefaultUnit bit NULL DEFAULT ((0));",
            "ALTER TABLE DiscSeqDetail ADD COLUMN BreakUnitCode varchar(10) NULL;",
            "ALTER TABLE DiscSeqDetail ADD COLUMN BreakUnitFactor numeric(8, 2) NULL DEFAULT ((1));",
            "CREATE TABLE DocumentType(DocumentTypeCode varchar(10) PRIMARY KEY, DocumentTypeName varchar(60) NULL, last_modified datetime);",
            "CREATE TABLE ComboSetHeader(CSetNo varchar(20) PRIMARY KEY, CSetDesc varchar(100) NULL, Alway bit NULL DEFAULT ((0)), StartDate varchar(10) NULL, EndDate varchar(10) NULL, MaximumSet int NULL DEFAULT ((0)), MultiGroup bit NULL DEFAULT ((0)), Ordering int NULL DEFAULT ((0)), Approved bit NULL DEFAULT ((0)), Note varchar(300) NULL, last_modified datetime);",
            "CREATE TABLE ComboSetDetail(CSetNo varchar(20), StepNo smallint, BreakByQty int NULL DEFAULT ((0)), DiscBaht numeric(13, 2) NULL DEFAULT ((0)), FreeGroup bit NULL DEFAULT ((0)), FreeCode varchar(20) NULL, FreeQty int NULL DEFAULT ((0)), FreeUnitCode varchar(10) NULL, FreeUnitFactor numeric(8, 2) NULL DEFAULT ((1)), FreeGLAccount varchar(20) NULL, FreeCode2 varchar(20) NULL, FreeQty2 int NULL DEFAULT ((0)), FreeUnitCode2 varchar(10) NULL, FreeUnitFactor2 numeric(8, 2) NULL DEFAULT ((1)), FreeGLAccount2 varchar(20) NULL, FreeCode3 varchar(20) NULL, FreeQty3 int NULL DEFAULT ((0)), FreeUnitCode3 varchar(10) NULL, FreeUnitFactor3 numeric(8, 2) NULL DEFAULT ((1)), FreeGLAccount3 varchar(20) NULL, FreeCode4 varchar(20) NULL, FreeQty4 int NULL DEFAULT ((0)), FreeUnitCode4 varchar(10) NULL, FreeUnitFactor4 numeric(8, 2) NULL DEFAULT ((1)), FreeGLAccount4 varchar(20) NULL, last_modified datetime, PRIMARY KEY (CSetNo, StepNo));",
            "CREATE TABLE ComboSetGroup(CSetNo varchar(20), GroupCode varchar(20), QtyPerSet int NULL DEFAULT ((0)), last_modified datetime, PRIMARY KEY (CSetNo, GroupCode));",
            "CREATE TABLE CustomerComboSet(CustNo varchar(20), CSetNo varchar(20), last_modified datetime, PRIMARY KEY (CustNo, CSetNo));",
            "CREATE TABLE transac_detail_discount(DocNo varchar(30), DocType varchar(2), DiscountType varchar(5), DiscountNo varchar(20) NULL, DiscountCode varchar(20) NULL, DiscountStep int NULL DEFAULT ((0)), Code varchar(20) NULL, QtyActived numeric(13, 2) NULL DEFAULT ((0)), DiscountAmount numeric(13, 4) NULL DEFAULT ((0)), DiscountAmountPercent numeric(13, 4) NULL DEFAULT ((0)), DiscountAmountBaht numeric(13, 4) NULL DEFAULT ((0)), DiscountLevel1 numeric(8, 2) NULL DEFAULT ((0)), DiscountLevel2 numeric(8, 2) NULL DEFAULT ((0)), DiscountLevel3 numeric(8, 2) NULL DEFAULT ((0)), last_modified datetime);",
            "CREATE TABLE Temp_SuperSKU(GroupCode varchar(20) NULL, MinimumOrder int NULL DEFAULT ((0)), SuperSKU varchar(20) NULL, OrderQty int NULL DEFAULT ((0)), OrderQtyCS int NULL DEFAULT ((0)), Rounds int NULL DEFAULT ((0)), QtyPerSet int NULL DEFAULT ((0)), BigUnit bit NULL DEFAULT ((0)));",
            "CREATE TABLE Temp_SuperSKU_Group(GroupCode varchar(20) NULL, MinimumOrder int NULL DEFAULT ((0)), SuperSKU varchar(20) NULL, OrderQty int NULL DEFAULT ((0)), OrderQtyCS int NULL DEFAULT ((0)), ItemCode varchar(20) NULL, DefaultUnitFactor int NULL DEFAULT ((1)), QtyPerSet int NULL DEFAULT ((0)), BigUnit bit NULL DEFAULT ((0)));",
            "CREATE TABLE Temp_ComboSet(OrderNo varchar(30) NULL, SuperSKU varchar(20) NULL, OrderQty int NULL DEFAULT ((0)), OrderQtyCS int NULL DEFAULT ((0)), UseQty int NULL DEFAULT ((0)), UseQtyCS int NULL DEFAULT ((0)), BalanceQty int NULL DEFAULT ((0)), BalanceQtyCS int NULL DEFAULT ((0)));",
            "CREATE TABLE Temp_ComboSet_List(OrderNo varchar(30) NULL, SuperSKU varchar(20) NULL, ItemCode varchar(20) NULL, DefaultUnitFactor int NULL DEFAULT ((1)), OrderQty int NULL DEFAULT ((0)), OrderQtyCS int NULL DEFAULT ((0)));",
            "ALTER TABLE PromHeader ADD COLUMN Ordering int NULL DEFAULT ((0));",
            "CREATE TABLE PromExclude(PromType varchar(3), PromNo varchar(10), CustNo varchar(20), last_modified datetime, PRIMARY KEY(PromType, PromNo, CustNo));",
            "ALTER TABLE PaymentHeader ADD COLUMN Latitude varchar(30) NULL;",
            "ALTER TABLE PaymentHeader ADD COLUMN Longitude varchar(30) NULL;",
            "ALTER TABLE Outstanding ADD COLUMN SyncStatus smallint NULL DEFAULT ((0));",
            "ALTER TABLE TransMoneyHeader ADD COLUMN SyncStatus smallint NULL DEFAULT ((0));",
            "ALTER TABLE TransMoneyHeader ADD COLUMN Latitude varchar(30) NULL;",
            "ALTER TABLE TransMoneyHeader ADD COLUMN Longitude varchar(30) NULL;",
            "ALTER TABLE TransMoneyHeader ADD COLUMN SatelliteTime varchar(30) NULL;",
            "ALTER TABLE ReqHeader ADD COLUMN SyncStatus varchar(1) NULL;",
            "ALTER TABLE CountStkHeader ADD COLUMN SyncStatus varchar(1) NULL;",
            "ALTER TABLE UnitOfItem ADD COLUMN Barcode varchar(20) NULL;",
            "ALTER TABLE RefundHeader ADD COLUMN SyncStatus varchar(1) NULL;",
            "ALTER TABLE PaymentHeader ADD COLUMN SyncStatus varchar(1) NULL;",
            "ALTER TABLE Branch ADD COLUMN TaxBranchID varchar(50) NULL;",
            "ALTER TABLE SalesPlan ADD COLUMN Latitude varchar(30) NULL;",
            "ALTER TABLE SalesPlan ADD COLUMN Longitude varchar(30) NULL;",
            "ALTER TABLE SurveyTransHeader ADD COLUMN CompanyID varchar(10) NULL;",
            "ALTER TABLE SurveyTransHeader ADD COLUMN BranchCode varchar(10) NULL;",
            "ALTER TABLE SurveyTransHeader ADD COLUMN SyncStatus varchar(1) NULL;",
            "ALTER TABLE CustomerIssue ADD COLUMN Latitude varchar(30) NULL;",
            "ALTER TABLE CustomerIssue ADD COLUMN Longitude varchar(30) NULL;",
            "ALTER TABLE CustomerPhoto ADD COLUMN Latitude varchar(30) NULL;",
            "ALTER TABLE CustomerPhoto ADD COLUMN Longitude varchar(30) NULL;",
    };

    /**
     * Holds only the handle that createDataBase opens; handles from openDataBase are not kept
     * here, so close() never closes them.
     */
    private SQLiteDatabase myDataBase;
    /**
     * Static, so each new helper replaces the context for all instances.
     */
    private static Context myContext;

    public MainCreateDBActivity(Context context) {
        // The superclass gets the version, but createDataBase opens the file itself and never goes
        // through the helper's version check.
        super(context, DB_NAME, null, DB_VERSION);
        // Assigns the static field through the instance, so the last helper created wins.
        this.myContext = context;
    }

    /**
     * Creates the main database file with the main schema when it does not exist yet. An existing
     * file (downloaded by the first trip, or created before) is left as it is.
     */
    public SQLiteDatabase createDataBase() throws IOException {
        // Only a missing file is built; an existing file is never altered here, so later schema
        // additions do not reach it through this method.
        if (!checkDataBase()) {
            File dir = new File(DB_PATH);
            // exists() is checked first because mkdirs() also returns false when the directory is
            // already there; false from mkdirs() is treated as failure only for a missing
            // directory.
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + DB_PATH);
            }
            try {
                // Creates the file at the full path, bypassing SQLiteOpenHelper's own location.
                myDataBase = SQLiteDatabase.openOrCreateDatabase(DB_PATH + DB_NAME, null);
                // onCreate is called by hand because the helper's lazy open never runs for this
                // path.
                onCreate(myDataBase);
            } catch (SQLException e) {
                // The SQLException is logged and rethrown as an IOException, so callers catch a
                // single checked type.
                Log.e("MainCreateDBActivity", "createDataBase: " + e.toString());
                throw new IOException(e.toString());
            } finally {
                // Runs on success and on failure, releasing myDataBase and anything the superclass
                // holds.
                this.close();
            }
        }
        // Always returns null, even after building the file; callers that need the database call
        // openDataBase afterwards.
        return null;
    }

    /** True when the main database file exists. */
    private boolean checkDataBase() {
        // Only checks that the file exists, so an empty or partly built file counts as present.
        return new File(DB_PATH + DB_NAME).exists();
    }

    /**
     * Returns a new open handle on the main database file; the caller closes it. When the file does
     * not exist this returns null and creates nothing: the login screen tells "Database is Null"
     * from the missing file, and createDataBase (or the first trip's download) makes it.
     */
    public SQLiteDatabase openDataBase() throws SQLException {
        // Returns null instead of throwing when the file is missing, so every caller must check
        // for null before use.
        if (!checkDataBase()) {
            Log.e("MainCreateDBActivity", "openDataBase: no database file " + DB_PATH + DB_NAME);
            return null;
        }
        // OPEN_READWRITE has no create flag, so if the file is removed between the check and this
        // call, the open throws instead of making an empty file.
        return SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Overridden so that the handle from createDataBase is closed along with the superclass's own.
     */
    @Override
    public synchronized void close() {
        // Nulled after closing, so a second close() skips it and only reaches super.close().
        if (myDataBase != null) {
            myDataBase.close();
            myDataBase = null;
        }
        super.close();
    }

    /** The main schema: TestCreateDB's tables, the temporary-only tables, then the additions. */
    @Override
    public void onCreate(SQLiteDatabase sqliteDb) {
        // One transaction covers all three lists, so a failure in the base or temporary tables
        // leaves no partial schema.
        sqliteDb.beginTransaction();
        try {
            // Runs first because many additions alter tables it creates, such as Customer, Item,
            // Sales and OrderHeader; an ALTER run before its table exists would fail and be
            // skipped.
            for (String sql : TestCreateDB.getCreateStatements()) {
                sqliteDb.execSQL(sql);
            }
            // These tables have no per-statement catch, so any failure here throws out of onCreate
            // and the transaction rolls back. They must come before the additions that alter
            // CustStockHeader, RefundHeader, CustomerPhoto and SurveyTransDetail.
            for (String sql : DB_STRUCTURE_CREATE_TEMP_TABLES) {
                sqliteDb.execSQL(sql);
            }
            for (String sql : DB_STRUCTURE_ADDITIONS) {
                // An addition whose table or column exists by then fails alone; the others
                // still run.
                try {
                    // SQLite undoes only the failed statement, such as a duplicate column or
                    // existing table, and keeps the open transaction, so later additions still run
                    // and commit.
                    sqliteDb.execSQL(sql);
                } catch (SQLException e) {
                    Log.e("MainCreateDBActivity", "schema addition: " + e.toString());
                }
            }
            // Reached only after every base and temporary statement has succeeded; failed
            // additions do not stop it.
            sqliteDb.setTransactionSuccessful();
        } finally {
            // Commits if setTransactionSuccessful was reached; otherwise it rolls back everything
            // done since beginTransaction.
            sqliteDb.endTransaction();
        }
    }

    /**
     * Empty; with DB_VERSION fixed at 1, no upgrade step exists for files already on a device.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
