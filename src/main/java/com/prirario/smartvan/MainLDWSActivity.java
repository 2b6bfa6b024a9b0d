/*
 * Builds a descriptor for each table constant from that table's key and column lists, and derives
 * the load, clear and upload lists from two fixed arrays of table names. tbforsyncselect picks the
 * two lists for a constant and hands them to descriptor, which adds a SOAP method name built from
 * the table name and a fixed parameter name. tablesWithNames works in the other direction: it
 * upper-cases each table name to find its constant, fetches that descriptor and puts the name
 * where the keys were. The list getters hand out copies of the name arrays, so no caller can
 * change what a later caller receives. The only state is the two constant name arrays.
 */
package com.prirario.smartvan;

/**
 * Table catalogue of the SOAP sync (MainFactoryLoadingActivity, MainUpdate, MainSync, the temp-to-main
 * copies and the upload). Each table has a descriptor: [0] its key columns, [1][0] the SOAP method
 * that returns its rows, [2][0] that method's parameter name, [3][0] a path (not used: ""), [4] all its
 * columns (the projection and the JSON keys). Key and column names are the same String literals, so
 * the callers' == comparisons between [0] and [4] hold.
 */
public class MainLDWSActivity {

    /** Upper-cased table names (MainFuncActivity.getprimarykeyshow looks them up with valueOf). */
    public enum enumData {
        /**
         * Each constant name must equal the upper-cased form of a table name in TB_BOTH or
         * TB_MAIN, because tablesWithNames finds constants with valueOf. For example, "Activity"
         * becomes ACTIVITY. A listed name with no constant throws IllegalArgumentException.
         */
        ACTIVITY,
        AMPHUR,
        ARDETAIL,
        AREA,
        ARHEADER,
        ATTRIBUTEDATA,
        ATTRIBUTETABLE,
        BANK,
        BARCODE,
        BOTTLEDETAIL,
        BOTTLEHEADER,
        BRANCH,
        BROADCAST,
        BUDGET,
        CASEINSURANCEDETAIL,
        CASEINSURANCEHEADER,
        CASEREFUNDDETAIL,
        CASEREFUNDHEADER,
        CASESTOCK,
        CASHDISC,
        CATEGORY,
        CLASS,
        COMPANY,
        COUNTSTKDETAIL,
        COUNTSTKHEADER,
        COUPON,
        CUSTOMER,
        CUSTOMERADDRESS,
        CUSTOMERATTRIBUTE,
        CUSTOMERGPS,
        /**
         * CustomerIssue is listed in TB_MAIN but not in TB_BOTH. It is therefore cleared and
         * uploaded from the main database, but tablesWithNames never copies it from temp to main.
         */
        CUSTOMERISSUE,
        CUSTOMERPHOTO,
        CUSTOMERPROMOTION,
        CUSTOMERPURCHASE,
        CUSTOMERSTOCK,
        CUSTONETIME,
        CUSTPROMOTION,
        CUSTSTOCKDETAIL,
        CUSTSTOCKHEADER,
        DAILYSALESREPORT,
        DAILYSTOCK,
        DISCSEQDETAIL,
        DISCSEQHEADER,
        EMPLOYEE,
        EMPOFBRANCH,
        EXPENSEMASTER,
        EXPENSETRANSAC,
        GROUPACCOUNT,
        GROUPPERMISSION,
        GROUPPRICE,
        GROUPPRICELIST,
        /**
         * Like ISSUETYPE, this table appears only in TB_MAIN. Its descriptor reaches the
         * temp-to-main copy lists only through a direct tbforsyncselect call.
         */
        ISSUEMASTER,
        ISSUETYPE,
        ITEM,
        LICENSEPDA,
        LOCATION,
        MIX,
        MIXITEM,
        MONTHLYSTKBAL,
        ORDERDETAIL,
        ORDERDETAILCOUPON,
        ORDERHEADER,
        ORDERHISTORY,
        OUTSTANDING,
        PAYMENTDETAIL,
        PAYMENTHEADER,
        PERIOD,
        POSITION,
        PROMEFFECTIVE,
        PROMGROUP,
        PROMGROUPITEM,
        PROMHEADER,
        PROMITEM,
        PROMPERIOD,
        PROMPROPERTY,
        PROMSTEP,
        PROMTARGETDETAIL,
        PROMTARGETHEADER,
        PROMTARGETSALES,
        PROVINCE,
        RANGE,
        REASON,
        REFUNDDETAIL,
        REFUNDHEADER,
        REFUNDTYPE,
        REGION,
        REQDETAIL,
        REQHEADER,
        RETURNDETAIL,
        RETURNHEADER,
        RETURNTYPE,
        REWARD,
        REWARDDETAIL,
        REWARDHEADER,
        REWARDPERIOD,
        REWARDTRANSACDETAIL,
        REWARDTRANSACHEADER,
        RUNNINGNUMBER,
        SALES,
        SALESORDERHISTORY,
        SALESPLAN,
        SHOPTYPE,
        SIGNATURE,
        /**
         * This constant, STATUSSYNCUP, the two SYNCANDROID constants and the two TIMESTAMP
         * constants are in neither name array. Their descriptors are reached only by calling
         * tbforsyncselect directly.
         */
        STATUSSYNC,
        STATUSSYNCUP,
        STOCKONVAN,
        SUMMARYPURCHASE,
        SUPPLIER,
        SURVEYMASTERDETAIL,
        SURVEYMASTERHEADER,
        SURVEYTRANSAC,
        SURVEYTRANSDETAIL,
        SURVEYTRANSHEADER,
        SYNCANDROIDDETAIL,
        SYNCANDROIDHEADER,
        SYSCONF,
        SYSTEMCONF,
        TARGET,
        TASKPROGRAM,
        TAX,
        TIMESTAMPLASTSYNC,
        TIMESTAMPSYNC,
        /**
         * The underscore survives upper-casing, so "Transac_Detail" maps to this constant.
         * TRANSAC_DETAIL_COUPON and TRANSAC_HEADER map the same way.
         */
        TRANSAC_DETAIL,
        TRANSAC_DETAIL_COUPON,
        TRANSAC_HEADER,
        TRANSMONEYDETAIL,
        TRANSMONEYHEADER,
        TRIPGROUP,
        TRIPGROUPMEMBER,
        TRIPSCHEDULE,
        UNIT,
        UNITOFGROUP,
        UNITOFITEM,
        USERACCOUNT,
        USERLOG,
        VAN,
        /**
         * Declaration order sets ordinal() and the order of values(). Inserting a constant
         * anywhere but the end shifts the ordinals of every constant after it.
         */
        WORKINGTIME
    }

    // Tables in both the temporary and the main database, copied from temp to main after a load.
    private static final String[] TB_BOTH = {
            "Activity", "Amphur", "ARDetail", "Area", "ARHeader", "AttributeData", "AttributeTable",
            "Bank", "Barcode", "BottleDetail", "BottleHeader", "Branch", "BroadCast", "Budget",
            "CaseInsuranceDetail", "CaseInsuranceHeader", "CaseRefundDetail", "CaseRefundHeader",
            "CaseStock", "CashDisc", "Category", "Class", "Company", "CountStkDetail", "CountStkHeader",
            "Coupon", "Customer", "CustomerAddress", "CustomerAttribute", "CustomerPromotion",
            "CustomerPurchase", "CustomerStock", "CustOneTime", "CustPromotion", "DailySalesReport",
            "DailyStock", "DiscSeqDetail", "DiscSeqHeader", "Employee", "EmpOfBranch", "ExpenseMaster",
            "ExpenseTransac", "GroupAccount", "GroupPermission", "GroupPrice", "GroupPriceList", "Item",
            "LicensePDA", "Mix", "MixItem", "MonthlyStkBal", "OrderDetail", "OrderDetailCoupon",
            "OrderHeader", "OrderHistory", "Outstanding", "PaymentDetail", "PaymentHeader", "Period",
            "Position", "PromEffective", "PromGroup", "PromGroupItem", "PromHeader", "PromItem",
            "PromPeriod", "PromProperty", "PromStep", "PromTargetDetail", "PromTargetHeader",
            "PromTargetSales", "Province", "Range", "Reason", "Region", "ReqDetail", "ReqHeader", "Reward",
            "RewardDetail", "RewardHeader", "RewardPeriod", "RewardTransacDetail", "RewardTransacHeader",
            "RunningNumber", "Sales", "SalesOrderHistory", "SalesPlan", "ShopType", "Signature",
            "StockOnVan", "SummaryPurchase", "Supplier", "SurveyMasterDetail", "SurveyMasterHeader",
            "SurveyTransac", "SysConf", "SystemConf", "Target", "TaskProgram", "Tax", "Transac_Detail",
            "Transac_Detail_Coupon", "Transac_Header", "TransMoneyDetail", "TransMoneyHeader", "TripGroup",
            "TripGroupMember", "TripSchedule", "Unit", "UnitOfGroup", "UnitOfItem", "UserAccount",
            "UserLOG", "Van"
    };

    // Data tables of the main database (the sync bookkeeping tables are left out).
    private static final String[] TB_MAIN = {
            "Activity", "Amphur", "ARDetail", "Area", "ARHeader", "AttributeData", "AttributeTable",
            "Bank", "Barcode", "BottleDetail", "BottleHeader", "Branch", "BroadCast", "Budget",
            "CaseInsuranceDetail", "CaseInsuranceHeader", "CaseRefundDetail", "CaseRefundHeader",
            "CaseStock", "CashDisc", "Category", "Class", "Company", "CountStkDetail", "CountStkHeader",
            "Coupon", "Customer", "CustomerAddress", "CustomerAttribute", "CustomerGPS", "CustomerIssue",
            "CustomerPhoto", "CustomerPromotion", "CustomerPurchase", "CustomerStock", "CustOneTime",
            "CustPromotion", "CustStockDetail", "CustStockHeader", "DailySalesReport", "DailyStock",
            "DiscSeqDetail", "DiscSeqHeader", "Employee", "EmpOfBranch", "ExpenseMaster", "ExpenseTransac",
            "GroupAccount", "GroupPermission", "GroupPrice", "GroupPriceList", "IssueMaster", "IssueType",
            "Item", "LicensePDA", "Location", "Mix", "MixItem", "MonthlyStkBal", "OrderDetail",
            "OrderDetailCoupon", "OrderHeader", "OrderHistory", "Outstanding", "PaymentDetail",
            "PaymentHeader", "Period", "Position", "PromEffective", "PromGroup", "PromGroupItem",
            "PromHeader", "PromItem", "PromPeriod", "PromProperty", "PromStep", "PromTargetDetail",
            "PromTargetHeader", "PromTargetSales", "Province", "Range", "Reason", "RefundDetail",
            "RefundHeader", "RefundType", "Region", "ReqDetail", "ReqHeader", "ReturnDetail",
            "ReturnHeader", "ReturnType", "Reward", "RewardDetail", "RewardHeader", "RewardPeriod",
            "RewardTransacDetail", "RewardTransacHeader", "RunningNumber", "Sales", "SalesOrderHistory",
            "SalesPlan", "ShopType", "Signature", "StockOnVan", "SummaryPurchase", "Supplier",
            "SurveyMasterDetail", "SurveyMasterHeader", "SurveyTransac", "SurveyTransDetail",
            "SurveyTransHeader", "SysConf", "SystemConf", "Target", "TaskProgram", "Tax", "Transac_Detail",
            "Transac_Detail_Coupon", "Transac_Header", "TransMoneyDetail", "TransMoneyHeader", "TripGroup",
            "TripGroupMember", "TripSchedule", "Unit", "UnitOfGroup", "UnitOfItem", "UserAccount",
            "UserLOG", "Van", "WorkingTime"
    };

    /**
     * Packs the five slots in the order callers index them: keys, method name, parameter name,
     * path, columns. The method name is built from the table name exactly as written, so
     * "Customer" gives "viewCustomerjson" and "Transac_Detail" gives "viewTransac_Detailjson". The
     * parameter is "query" and the path is "" for every table. The keys and cols arrays are stored
     * as passed, not copied.
     */
    private static String[][] descriptor(String table, String[] keys, String[] cols) {
        return new String[][]{keys, {"view" + table + "json"}, {"query"}, {""}, cols};
    }

    /** The descriptor of one table (see the class comment). */
    public static String[][] tbforsyncselect(enumData table) {
        // Each call builds new arrays, so a caller that edits the result does not affect any later
        // call. Every enum constant has a case here. A null argument makes the switch throw
        // NullPointerException before any case runs.
        switch (table) {
            // Keyed by ActCode alone. With a single key, slot 0 has length 1, and the column list
            // starts with that same key.
            case ACTIVITY:
                return descriptor("Activity", new String[]{"ActCode"},
                        new String[]{"ActCode", "ActDesc", "last_modified"});
            // The key has two columns, so rows are matched on the AmphurCode and ProvCode pair.
            // Matching on AmphurCode alone is not enough to identify a row.
            case AMPHUR:
                return descriptor("Amphur", new String[]{"AmphurCode", "ProvCode"},
                        new String[]{"AmphurCode", "ProvCode", "AmphurDesc", "last_modified"});
            // Five key columns, including IsFree. Two rows with the same DocNo, TransacType, Seq
            // and ItemCode stay distinct when their IsFree values differ.
            case ARDETAIL:
                return descriptor("ARDetail", new String[]{"DocNo", "TransacType", "Seq", "ItemCode", "IsFree"},
                        new String[]{"DocNo", "TransacType", "Seq", "ItemCode", "IsFree", "PackSize", "Qty", "UnitCode",
                                "UnitFactor", "Price", "Amount", "ItemDisc", "AvgGroupDisc", "AvgCustDisc", "AvgShopTypeDisc",
                                "NetAmount", "VatAmount", "last_modified"});
            case AREA:
                return descriptor("Area", new String[]{"AreaCode"},
                        new String[]{"AreaCode", "AreaDesc", "RegionCode", "CompanyID", "last_modified"});
            // Keyed by DocNo and TransacType, which are the first two of ARDetail's five key
            // columns. A header and its detail lines share that pair.
            case ARHEADER:
                return descriptor("ARHeader", new String[]{"DocNo", "TransacType"},
                        new String[]{"DocNo", "TransacType", "DocDate", "DocTime", "ShipDate", "SalesNo", "CustNo", "RefNo",
                                "RefDate", "VatType", "TotalBeforeDisc", "CustDisc", "ShopTypeDisc", "TotalAfterDisc",
                                "VatTotal", "NetTotal", "DocStatus", "OrderType", "CompanyID", "BranchCode", "last_modified"});
            // Keyed by the TableCode and DataCode pair. AttributeTable, below, is keyed by
            // TableCode alone, so several data rows can sit under one table code.
            case ATTRIBUTEDATA:
                return descriptor("AttributeData", new String[]{"TableCode", "DataCode"},
                        new String[]{"TableCode", "DataCode", "DataDesc", "Active", "last_modified"});
            case ATTRIBUTETABLE:
                return descriptor("AttributeTable", new String[]{"TableCode"},
                        new String[]{"TableCode", "TableDesc", "Active", "Type", "last_modified"});
            case BANK:
                return descriptor("Bank", new String[]{"BankCode"},
                        new String[]{"BankCode", "BankName", "CR", "last_modified"});
            // Both data columns form the key, so only last_modified is left outside it. The same
            // item code may appear with several barcodes.
            case BARCODE:
                return descriptor("Barcode", new String[]{"ItemBarcode", "ItemCode"},
                        new String[]{"ItemBarcode", "ItemCode", "last_modified"});
            // The key is DocNo plus Seq. ItemCode is a plain column here, unlike
            // CaseInsuranceDetail and CaseRefundDetail, which put ItemCode in the key.
            case BOTTLEDETAIL:
                return descriptor("BottleDetail", new String[]{"DocNo", "Seq"},
                        new String[]{"DocNo", "Seq", "ItemCode", "Qty", "UnitName", "UnitFactor", "Price", "Amount",
                                "last_modified"});
            case BOTTLEHEADER:
                return descriptor("BottleHeader", new String[]{"DocNo"},
                        new String[]{"DocNo", "DocDate", "SalesNo", "CustNo", "TotalAmount", "DocStatus", "EndPeriod", "CompanyID",
                                "BranchCode", "last_modified"});
            case BRANCH:
                return descriptor("Branch", new String[]{"BranchCode"},
                        new String[]{"BranchCode", "BranchName", "Addr1", "Addr2", "Tel", "Fax", "Website", "TaxID", "Latitude",
                                "Longitude", "Person1", "Person2", "Person3", "Person4", "LinkMap", "CompanyID",
                                "last_modified"});
            // Keyed by SalesNo, BroadDate and Seq. Seq is what separates several messages to the
            // same sales number on the same date.
            case BROADCAST:
                return descriptor("BroadCast", new String[]{"SalesNo", "BroadDate", "Seq"},
                        new String[]{"SalesNo", "BroadDate", "Seq", "MessageBroad", "IsRead", "last_modified"});
            case BUDGET:
                return descriptor("Budget", new String[]{"BudgetCode"},
                        new String[]{"BudgetCode", "BudgetDesc", "AccountCode", "SubAccountCode", "CostCenterCode", "Active",
                                "last_modified"});
            // CaseInsuranceDetail and CaseRefundDetail have identical key and column lists. They
            // differ only in the table name, and therefore only in the derived method name.
            case CASEINSURANCEDETAIL:
                return descriptor("CaseInsuranceDetail", new String[]{"DocNo", "Seq", "ItemCode"},
                        new String[]{"DocNo", "Seq", "ItemCode", "CaseQty", "UnitCode", "UnitFactor", "Price", "Amount",
                                "last_modified"});
            // Same column layout as CaseRefundHeader. Only the table name and the method built
            // from it, "viewCaseInsuranceHeaderjson", differ.
            case CASEINSURANCEHEADER:
                return descriptor("CaseInsuranceHeader", new String[]{"DocNo"},
                        new String[]{"DocNo", "DocDate", "SalesNo", "CustNo", "VanNo", "TotalAmount", "DocStatus", "RefNo",
                                "Export", "EndPeriod", "CompanyID", "BranchCode", "last_modified"});
            case CASEREFUNDDETAIL:
                return descriptor("CaseRefundDetail", new String[]{"DocNo", "Seq", "ItemCode"},
                        new String[]{"DocNo", "Seq", "ItemCode", "CaseQty", "UnitCode", "UnitFactor", "Price", "Amount",
                                "last_modified"});
            case CASEREFUNDHEADER:
                return descriptor("CaseRefundHeader", new String[]{"DocNo"},
                        new String[]{"DocNo", "DocDate", "SalesNo", "CustNo", "VanNo", "TotalAmount", "DocStatus", "RefNo",
                                "Export", "EndPeriod", "CompanyID", "BranchCode", "last_modified"});
            case CASESTOCK:
                return descriptor("CaseStock", new String[]{"CustNo", "ItemCode"},
                        new String[]{"CustNo", "ItemCode", "OnhandQty", "last_modified"});
            // Keyed by CreditTerm, so each credit term maps to exactly one Discount row.
            case CASHDISC:
                return descriptor("CashDisc", new String[]{"CreditTerm"},
                        new String[]{"CreditTerm", "Discount", "last_modified"});
            case CATEGORY:
                return descriptor("Category", new String[]{"CategoryCode"},
                        new String[]{"CategoryCode", "CategoryName", "ClassCode", "Target", "last_modified"});
            case CLASS:
                return descriptor("Class", new String[]{"ClassCode"},
                        new String[]{"ClassCode", "ClassName", "Target", "last_modified"});
            // Keyed by CompanyID alone. BranchCode and BranchName are plain columns here, whereas
            // Branch has its own table keyed by BranchCode.
            case COMPANY:
                return descriptor("Company", new String[]{"CompanyID"},
                        new String[]{"CompanyID", "CompanyName", "Addr1", "Addr2", "Tel", "Fax", "Website", "TaxID", "BranchCode",
                                "BranchName", "last_modified"});
            case COUNTSTKDETAIL:
                return descriptor("CountStkDetail", new String[]{"CountNo", "ItemCode"},
                        new String[]{"CountNo", "ItemCode", "Cost", "Price", "PackSize", "OnhandQty", "OnhandAmt", "CountQty",
                                "CountAmt", "DiffQty", "DiffAmt", "last_modified"});
            case COUNTSTKHEADER:
                return descriptor("CountStkHeader", new String[]{"CountNo"},
                        new String[]{"CountNo", "CountDate", "VanNo", "SalesNo", "TotalOnhandAmt", "TotalCountAmt", "TotalDiffAmt",
                                "CountStatus", "Export", "CompanyID", "BranchCode", "last_modified"});
            // The key is the CompanyID and CouponCode pair, so the same coupon code may exist
            // under different companies.
            case COUPON:
                return descriptor("Coupon", new String[]{"CompanyID", "CouponCode"},
                        new String[]{"CompanyID", "CouponCode", "CouponDesc", "Value", "StartDate", "EndDate", "last_modified"});
            // The coordinate columns are spelled Latitude and Longtitude as written here. Branch,
            // Supplier and Van use Longitude instead, so code that reads coordinates by column
            // name must follow each table's own list.
            case CUSTOMER:
                return descriptor("Customer", new String[]{"CustNo"},
                        new String[]{"CustNo", "CustName", "GroupCode", "ShopTypeCode", "Contact1", "Contact2", "Addr1", "Addr2",
                                "Postcode", "Tumbol", "AmphurCode", "ProvCode", "Phone", "Status", "PayType", "Term", "CLimit",
                                "Balance", "AvgSale", "AvgItem", "OneTime", "Email", "Latitude", "Longtitude", "OnhandPoint",
                                "TotalSalesAmt", "BusinessType", "Value1", "Value2", "Value3", "AreaCode", "RegionCode",
                                "last_modified"});
            case CUSTOMERADDRESS:
                return descriptor("CustomerAddress", new String[]{"CustNo", "BranchNo"},
                        new String[]{"CustNo", "BranchNo", "BranchName", "Addr1", "Addr2", "Tumbol", "AmphurCode", "ProvCode",
                                "Postcode", "Phone", "last_modified"});
            case CUSTOMERATTRIBUTE:
                return descriptor("CustomerAttribute", new String[]{"CustNo", "TableCode"},
                        new String[]{"CustNo", "TableCode", "DataCode", "last_modified"});
            // The key includes both GPSDate and GPSTime, so one sales number and customer can hold
            // many position rows, one per date and time.
            case CUSTOMERGPS:
                return descriptor("CustomerGPS", new String[]{"SalesNo", "CustNo", "GPSDate", "GPSTime"},
                        new String[]{"SalesNo", "CustNo", "GPSDate", "GPSTime", "Latitude", "Longitude", "Discrepancy", "Export",
                                "last_modified"});
            // The same four key columns are the update key in MainIssueEditSalesTalk. IssueTime is
            // a plain column, so two issues differing only in time share a key.
            case CUSTOMERISSUE:
                return descriptor("CustomerIssue", new String[]{"CustNo", "IssueDate", "IssueType", "IssueSeq"},
                        new String[]{"CustNo", "IssueDate", "IssueTime", "IssueType", "IssueSeq", "IssueDesc", "SolveStatus",
                                "last_modified"});
            // Keyed by CustNo, SalesNo and Seq. PhotoImage travels as one of the JSON columns,
            // along with the photo's name and comment.
            case CUSTOMERPHOTO:
                return descriptor("CustomerPhoto", new String[]{"CustNo", "SalesNo", "Seq"},
                        new String[]{"CustNo", "SalesNo", "Seq", "PhotoName", "PhotoComment", "PhotoImage", "PhotoExport",
                                "last_modified"});
            // Keyed by CustNo alone. The nine-by-three block of promotion columns after
            // PriceListNo has the same names as in ShopType and SysConf.
            case CUSTOMERPROMOTION:
                return descriptor("CustomerPromotion", new String[]{"CustNo"},
                        new String[]{"CustNo", "DiscSeq", "PriceListNo", "DiscPromByItem1", "DiscPromByItem2", "DiscPromByItem3",
                                "DiscPromByGroup1", "DiscPromByGroup2", "DiscPromByGroup3", "FreeItemPromByItem1",
                                "FreeItemPromByItem2", "FreeItemPromByItem3", "FreeItemPromByGroup1", "FreeItemPromByGroup2",
                                "FreeItemPromByGroup3", "DirectShipPromByItem1", "DirectShipPromByItem2",
                                "DirectShipPromByItem3", "DirectShipPromByGroup1", "DirectShipPromByGroup2",
                                "DirectShipPromByGroup3", "last_modified"});
            // Five key columns: PeriodID, CustNo and the PromType, PromNo, PromCode triple used by
            // PromItem and PromStep.
            case CUSTOMERPURCHASE:
                return descriptor("CustomerPurchase", new String[]{"PeriodID", "CustNo", "PromType", "PromNo", "PromCode"},
                        new String[]{"PeriodID", "CustNo", "PromType", "PromNo", "PromCode", "SumQty", "SumAmt", "Point",
                                "FreeItemCode", "FreeQty", "FreeUnit", "FreeUnitFactor", "DiscPerLevel1", "DiscPerLevel2",
                                "DiscPerLevel3", "DiscBaht", "last_modified"});
            case CUSTOMERSTOCK:
                return descriptor("CustomerStock", new String[]{"SalesNo", "CustNo", "StockDate", "ItemCode"},
                        new String[]{"SalesNo", "CustNo", "StockDate", "ItemCode", "OnhandQty", "Export", "CompanyID", "BranchCode",
                                "last_modified"});
            // last_modified sits at index 12, before Latitude and the other later columns. Code
            // that takes the last column as last_modified would read Export for this table.
            case CUSTONETIME:
                return descriptor("CustOneTime", new String[]{"SalesNo", "DocNo"},
                        new String[]{"SalesNo", "DocNo", "CustName", "Addr1", "Addr2", "Tumbol", "AmphurCode", "ProvCode",
                                "Postcode", "Tel", "CompanyID", "BranchCode", "last_modified", "Latitude", "Longitude",
                                "NewOneTime", "ShopTypeCode", "TripGroupCode", "Export"});
            case CUSTPROMOTION:
                return descriptor("CustPromotion", new String[]{"CustNo", "PromType", "PromNo"},
                        new String[]{"CustNo", "PromType", "PromNo", "CreatedDate", "Priority", "last_modified"});
            // Keyed by CountNo, ItemCode and UnitCode, so one item can appear once per unit in a
            // count. CustStockHeader is keyed by CountNo alone.
            case CUSTSTOCKDETAIL:
                return descriptor("CustStockDetail", new String[]{"CountNo", "ItemCode", "UnitCode"},
                        new String[]{"CountNo", "ItemCode", "UnitCode", "Qty", "RetailPrice", "ExpireDate", "NumFacing", "LastFlag",
                                "PromType", "PromNo", "PromCorrect", "last_modified"});
            case CUSTSTOCKHEADER:
                return descriptor("CustStockHeader", new String[]{"CountNo"},
                        new String[]{"CountNo", "SalesNo", "CustNo", "CountDate", "CountTime", "CountStatus", "Export",
                                "last_modified"});
            // This column list has no last_modified. Anything that looks for that column in [4]
            // finds nothing for DailySalesReport.
            case DAILYSALESREPORT:
                return descriptor("DailySalesReport", new String[]{"InvNumber"},
                        new String[]{"InvNumber", "InvDate", "SalesNo", "CustNo", "CustName", "DiscPer", "DiscBaht", "Amount",
                                "Vat", "NetAmount", "CollectCash", "CollectDisc", "CollectCheque", "CollectCredit",
                                "InvStatus"});
            // The key is StockDate, VanNo and ItemCode, giving one row per item per van per day.
            case DAILYSTOCK:
                return descriptor("DailyStock", new String[]{"StockDate", "VanNo", "ItemCode"},
                        new String[]{"StockDate", "VanNo", "ItemCode", "BFQty", "InQty", "OutQty", "BalQty", "last_modified"});
            case DISCSEQDETAIL:
                return descriptor("DiscSeqDetail", new String[]{"DiscSeq", "Promotion", "Step"},
                        new String[]{"DiscSeq", "Promotion", "Step", "BreakAmt", "BreakQty", "DiscAmt", "DiscPer", "FreeQty",
                                "FreeItemCode", "FreeUnitCode", "FreeUnitFactor", "last_modified"});
            case DISCSEQHEADER:
                return descriptor("DiscSeqHeader", new String[]{"DiscSeq"},
                        new String[]{"DiscSeq", "DiscType", "BreakBy", "DiscFor", "FreeItemCode", "IsPromotion", "PromoStartDate",
                                "PromoEndDate", "Approved", "last_modified"});
            case EMPLOYEE:
                return descriptor("Employee", new String[]{"EmpCode"},
                        new String[]{"EmpCode", "EmpName", "EmpStatus", "PositionCode", "ManagerNo", "CompanyID", "BranchCode",
                                "PersonelID", "Address1", "Address2", "Tumbol", "AmphurCode", "ProvCode", "Postcode", "Phone",
                                "Email", "Contact1", "Contact2", "BirthDay", "last_modified"});
            // The key covers all three columns and there is no last_modified. Slots 0 and 4
            // therefore list the same three names.
            case EMPOFBRANCH:
                return descriptor("EmpOfBranch", new String[]{"EmpCode", "CompanyID", "BranchCode"},
                        new String[]{"EmpCode", "CompanyID", "BranchCode"});
            case EXPENSEMASTER:
                return descriptor("ExpenseMaster", new String[]{"ExpenseType", "ExpenseCode"},
                        new String[]{"ExpenseType", "ExpenseCode", "ExpenseDesc", "last_modified"});
            case EXPENSETRANSAC:
                // Keyed by SalesNo, ExpenseDate and Seq. ExpenseType and ExpenseCode, the key of
                // ExpenseMaster, are plain columns here.
                return descriptor("ExpenseTransac", new String[]{"SalesNo", "ExpenseDate", "Seq"},
                        new String[]{"SalesNo", "ExpenseDate", "Seq", "ExpenseType", "ExpenseCode", "ExpenseDesc", "Recipient",
                                "ExpenseAmt", "CompanyID", "BranchCode", "last_modified"});
            case GROUPACCOUNT:
                return descriptor("GroupAccount", new String[]{"GroupID"},
                        new String[]{"GroupID", "GroupName", "Active", "last_modified"});
            case GROUPPERMISSION:
                // Keyed by GroupID and TaskID. The five flags Viewed to Approved follow, and
                // UserLOG repeats those same flag names.
                return descriptor("GroupPermission", new String[]{"GroupID", "TaskID"},
                        new String[]{"GroupID", "TaskID", "Viewed", "Created", "Modified", "Deleted", "Approved", "last_modified"});
            case GROUPPRICE:
                return descriptor("GroupPrice", new String[]{"PriceListNo"},
                        new String[]{"PriceListNo", "PriceListDesc", "Approved", "last_modified"});
            case GROUPPRICELIST:
                return descriptor("GroupPriceList", new String[]{"PriceListNo", "ItemCode", "UnitCode"},
                        new String[]{"PriceListNo", "ItemCode", "UnitCode", "UnitFactor", "UnitPrice", "last_modified"});
            // MainIssueEditSalesTalk reads IssueType, IssueCode and IssueDesc from this table to
            // fill its template spinner. All three appear in this column list.
            case ISSUEMASTER:
                return descriptor("IssueMaster", new String[]{"IssueType", "IssueCode"},
                        new String[]{"IssueType", "IssueCode", "IssueDesc", "last_modified"});
            case ISSUETYPE:
                return descriptor("IssueType", new String[]{"IssueType"},
                        new String[]{"IssueType", "IssueTypeDesc", "last_modified"});
            // Keyed by ItemCode. The ten Factor columns, Factor1 to Factor10, are listed in order
            // between TaxCode and Mix.
            case ITEM:
                return descriptor("Item", new String[]{"ItemCode"},
                        new String[]{"ItemCode", "ItemDesc", "Cost", "Price", "PackSize", "ClassCode", "CategoryCode", "IsCancel",
                                "MinStock", "MaxStock", "VatStatus", "UnitName", "DiscSeq", "Target", "Weight", "TaxCode",
                                "Factor1", "Factor2", "Factor3", "Factor4", "Factor5", "Factor6", "Factor7", "Factor8",
                                "Factor9", "Factor10", "Mix", "IsCase", "NoDisc", "Approved", "last_modified"});
            // Keyed by mlUser and DeviceID, so the same user can hold one registration row per
            // device.
            case LICENSEPDA:
                return descriptor("LicensePDA", new String[]{"mlUser", "DeviceID"},
                        new String[]{"mlUser", "DeviceID", "RegisterCode", "RegisterDate", "RegisterStatus", "last_modified"});
            // LocCode and LocName are both key columns, so last_modified is the only column
            // outside the key.
            case LOCATION:
                return descriptor("Location", new String[]{"LocCode", "LocName"},
                        new String[]{"LocCode", "LocName", "last_modified"});
            case MIX:
                return descriptor("Mix", new String[]{"MixCode"},
                        new String[]{"MixCode", "MixDesc", "last_modified"});
            case MIXITEM:
                return descriptor("MixItem", new String[]{"MixCode", "ItemCode"},
                        new String[]{"MixCode", "ItemCode", "Qty", "last_modified"});
            case MONTHLYSTKBAL:
                return descriptor("MonthlyStkBal", new String[]{"VanNo", "ItemCode", "Period"},
                        new String[]{"VanNo", "ItemCode", "Period", "PackSize", "Cost", "BFQty", "BFVal", "ReceivedQty",
                                "ReceivedVal", "IssuedQty", "IssuedVal", "BalanceQty", "BalanceVal", "last_modified"});
            // Keyed by OrderNo, Seq, ItemCode and IsFree. The long column list fixes the
            // projection order, so a position-based read must follow this exact order.
            case ORDERDETAIL:
                return descriptor("OrderDetail", new String[]{"OrderNo", "Seq", "ItemCode", "IsFree"},
                        new String[]{"OrderNo", "Seq", "ItemCode", "IsFree", "PackSize", "OrderQty", "UnitCode", "UnitFactor",
                                "Cost", "Price", "Amount", "ItemDisc", "DiscLevel1", "DiscLevel2", "DiscLevel3",
                                "ItemDiscPerAmt", "ItemDiscBaht", "AvgGroupDisc", "GroupDiscLevel1", "GroupDiscLevel2",
                                "GroupDiscLevel3", "GroupDiscPerAmt", "GroupDiscBaht", "AvgCustDisc", "AvgShopTypeDisc",
                                "AvgDiscPer", "AvgDiscBaht", "NetAmount", "VatAmount", "FreeBy", "Selected", "WhsCode",
                                "ItemPoint", "GroupPoint", "FlagFree", "FreeByPromType", "FreeByPromNo", "FreeByPromCode",
                                "FreeByStepNo", "GLAccount", "OrderType", "PointByPromType", "PointByPromNo",
                                "PointByPromCode", "FreeItemDisc", "FreeDiscLevel1", "FreeDiscLevel2", "FreeDiscLevel3",
                                "FreeItemDiscPerAmt", "FreeItemDiscBaht", "FreeAvgGroupDisc", "FreeGroupDiscLevel1",
                                "FreeGroupDiscLevel2", "FreeGroupDiscLevel3", "FreeGroupDiscPerAmt", "FreeGroupDiscBaht",
                                "BudgetCode", "AccountCode", "SubAccountCode", "CostCenterCode", "last_modified"});
            case ORDERDETAILCOUPON:
                return descriptor("OrderDetailCoupon", new String[]{"OrderNo", "Seq"},
                        new String[]{"OrderNo", "Seq", "CouponCode", "CouponQty", "Value", "Amount", "OrderType", "last_modified"});
            // SyncStatus comes after last_modified, so last_modified is not the final column.
            // Coordinates use the Longtitude spelling, as Customer and Transac_Header do.
            case ORDERHEADER:
                return descriptor("OrderHeader", new String[]{"OrderNo"},
                        new String[]{"OrderNo", "OrderDate", "OrderTime", "ShipDate", "SalesNo", "VanNo", "CustNo", "PONo",
                                "PriceListNo", "VatType", "VDate", "TotalBeforeDisc", "CustDisc", "ShopTypeDisc", "DiscPer",
                                "DiscPerAmt", "DiscBaht", "TotalAfterDisc", "VatTotal", "NetTotal", "OrderStatus", "Note",
                                "OverCredit", "CreditLimit", "CreditBalance", "SumNetTotal", "OverCreditAmt", "Latitude",
                                "Longtitude", "SatelliteTime", "ShipAddr", "OrderType", "TotalPoint", "DirectShip", "BranchNo",
                                "Export", "TotalCoupon", "CompanyID", "BranchCode", "EndDaily", "last_modified", "SyncStatus"});
            // Keyed by SalesNo, CustNo, InvDate and ItemCode, giving one history row per item per
            // invoice date for a sales number and customer.
            case ORDERHISTORY:
                return descriptor("OrderHistory", new String[]{"SalesNo", "CustNo", "InvDate", "ItemCode"},
                        new String[]{"SalesNo", "CustNo", "InvDate", "ItemCode", "PackSize", "InvQty", "BeginStkQty",
                                "InvNetAmount", "last_modified"});
            case OUTSTANDING:
                return descriptor("Outstanding", new String[]{"CustNo", "InvNumber"},
                        new String[]{"CustNo", "InvNumber", "InvDate", "Balance", "PayTotal", "Completely", "TransferAmt",
                                "CompanyID", "BranchCode", "last_modified"});
            // CheqNo is part of the key, so several cheque rows of the same payment type can sit
            // under one PaymentNo and InvNo.
            case PAYMENTDETAIL:
                return descriptor("PaymentDetail", new String[]{"PaymentNo", "InvNo", "PaymentType", "CheqNo"},
                        new String[]{"PaymentNo", "InvNo", "PaymentType", "CheqNo", "CheqDate", "BankCode", "PaymentAmt",
                                "PayInBank", "last_modified"});
            case PAYMENTHEADER:
                return descriptor("PaymentHeader", new String[]{"PaymentNo"},
                        new String[]{"PaymentNo", "PaymentDate", "SalesNo", "CustNo", "TotalCash", "TotalCheq", "TotalDraff",
                                "TotalTransfer", "TotalCoupon", "TotalDiscNote", "TotalOther", "TotalDisc", "PaymentStatus",
                                "Export", "PaymentCode", "CompanyID", "BranchCode", "last_modified"});
            case PERIOD:
                return descriptor("Period", new String[]{"PeriodNo"},
                        new String[]{"PeriodNo", "StartDate", "EndDate", "last_modified"});
            case POSITION:
                return descriptor("Position", new String[]{"PositionCode"},
                        new String[]{"PositionCode", "PositionName", "PositionLevel", "last_modified"});
            // The two date columns form the key. A row is therefore matched by its start and end
            // dates together.
            case PROMEFFECTIVE:
                return descriptor("PromEffective", new String[]{"StartDate", "EndDate"},
                        new String[]{"StartDate", "EndDate", "AccPointPromByItem", "AccPointPromByGroup", "AccPurPromByItem",
                                "AccPurPromByGroup", "last_modified"});
            // GroupDesc is part of the key alongside GroupCode. A change of description matches no
            // existing key.
            case PROMGROUP:
                return descriptor("PromGroup", new String[]{"GroupCode", "GroupDesc"},
                        new String[]{"GroupCode", "GroupDesc", "MinimumSKU", "BigUnit", "EqualPackSize", "last_modified"});
            case PROMGROUPITEM:
                return descriptor("PromGroupItem", new String[]{"GroupCode", "ItemCode"},
                        new String[]{"GroupCode", "ItemCode", "MinimumOrder", "last_modified"});
            // Keyed by PromType and PromNo. PromItem, PromStep and PromProperty extend this pair
            // with further key columns.
            case PROMHEADER:
                return descriptor("PromHeader", new String[]{"PromType", "PromNo"},
                        new String[]{"PromType", "PromNo", "PromDesc", "StartDate", "EndDate", "Alway", "Priority", "Note",
                                "Approved", "BudgetCode", "AccountCode", "SubAccountCode", "CostCenterCode", "CreatedDate",
                                "TargetQty", "TargetAmt", "ActualQty", "ActualAmt", "EndDaily", "EndPeriod", "last_modified"});
            case PROMITEM:
                return descriptor("PromItem", new String[]{"PromType", "PromNo", "PromCode"},
                        new String[]{"PromType", "PromNo", "PromCode", "BreakBy", "DiscFor", "PerPC", "last_modified"});
            case PROMPERIOD:
                return descriptor("PromPeriod", new String[]{"PeriodID"},
                        new String[]{"PeriodID", "PeriodDesc", "StartDate", "EndDate", "AccPointPromByItem", "AccPointPromByGroup",
                                "AccPurPromByItem", "AccPurPromByGroup", "last_modified"});
            case PROMPROPERTY:
                return descriptor("PromProperty", new String[]{"PromType", "PromNo", "TableCode", "DataCode"},
                        new String[]{"PromType", "PromNo", "TableCode", "DataCode", "CreatedDate", "Priority", "last_modified"});
            // Four key columns, where Step extends PromItem's three-column key. Each of the four
            // free-item slots has its code, quantity, unit and factor listed in order.
            case PROMSTEP:
                return descriptor("PromStep", new String[]{"PromType", "PromNo", "PromCode", "Step"},
                        new String[]{"PromType", "PromNo", "PromCode", "Step", "BreakQty", "BreakUnitCode", "BreakUnitFactor",
                                "BreakAmt", "DiscPerLevel1", "DiscPerLevel2", "DiscPerLevel3", "DiscBaht", "FreeItemCode1",
                                "FreeQty1", "FreeUnitCode1", "FreeUnitFactor1", "FreeItemCode2", "FreeQty2", "FreeUnitCode2",
                                "FreeUnitFactor2", "FreeItemCode3", "FreeQty3", "FreeUnitCode3", "FreeUnitFactor3",
                                "FreeItemCode4", "FreeQty4", "FreeUnitCode4", "FreeUnitFactor4", "Point", "GLAccount1",
                                "GLAccount2", "GLAccount3", "GLAccount4", "FreeGroup", "last_modified"});
            case PROMTARGETDETAIL:
                return descriptor("PromTargetDetail", new String[]{"TargetCode", "ItemCode"},
                        new String[]{"TargetCode", "ItemCode", "TargetAmt", "ActualAmt", "TargetQty", "ActualQty", "last_modified"});
            case PROMTARGETHEADER:
                return descriptor("PromTargetHeader", new String[]{"TargetCode"},
                        new String[]{"TargetCode", "TargetDesc", "CreatedDate", "Alway", "StartDate", "EndDate", "TargetStatus",
                                "Approved", "RefCode", "UserID", "Note", "Export", "EndDaily", "EndPeriod", "TargetAmt",
                                "ActualAmt", "BudgetCode", "AccountCode", "SubAccountCode", "CostCenterCode", "last_modified"});
            case PROMTARGETSALES:
                return descriptor("PromTargetSales", new String[]{"TargetCode", "SalesNo", "ItemCode"},
                        new String[]{"TargetCode", "SalesNo", "ItemCode", "TargetAmt", "ActualAmt", "TargetQty", "ActualQty",
                                "last_modified"});
            case PROVINCE:
                return descriptor("Province", new String[]{"ProvCode"},
                        new String[]{"ProvCode", "ProvDesc", "AreaCode", "last_modified"});
            // The key is RangeCode plus RangeSeq, so one code holds several ordered ranges with
            // their start and end values.
            case RANGE:
                return descriptor("Range", new String[]{"RangeCode", "RangeSeq"},
                        new String[]{"RangeCode", "RangeSeq", "RangeStart", "RangeEnd", "RangeName", "last_modified"});
            case REASON:
                return descriptor("Reason", new String[]{"ReasonCode"},
                        new String[]{"ReasonCode", "ReasonDesc", "last_modified"});
            // Keyed by RefundNo and Seq. ItemCode and RTypeCode are plain columns, and RTypeCode
            // points at RefundType's key.
            case REFUNDDETAIL:
                return descriptor("RefundDetail", new String[]{"RefundNo", "Seq"},
                        new String[]{"RefundNo", "Seq", "ItemCode", "RTypeCode", "PackSize", "RefundQty", "UnitCode", "UnitFactor",
                                "Price", "Amount", "VatAmount", "NetAmount", "RefInvNo", "RefInvDate", "AvgDiscPerAmt",
                                "AvgDiscBaht", "last_modified"});
            case REFUNDHEADER:
                return descriptor("RefundHeader", new String[]{"RefundNo"},
                        new String[]{"RefundNo", "RefundDate", "SalesNo", "CustNo", "VanNo", "InvNumber", "TotalAmount", "VatTotal",
                                "NetTotal", "RefundStatus", "VatType", "Export", "CompanyID", "BranchCode", "DiscPer",
                                "DiscPerAmt", "DiscBaht", "SubTotal", "last_modified"});
            case REFUNDTYPE:
                return descriptor("RefundType", new String[]{"RTypeCode"},
                        new String[]{"RTypeCode", "RTypeDesc", "IsIncrement", "last_modified"});
            case REGION:
                return descriptor("Region", new String[]{"RegionCode"},
                        new String[]{"RegionCode", "RegionDesc", "CompanyID", "last_modified"});
            case REQDETAIL:
                return descriptor("ReqDetail", new String[]{"ReqNo", "Seq"},
                        new String[]{"ReqNo", "Seq", "ItemCode", "OnhandQty", "RequestQty", "RequestUnitCode", "RequestUnitFactor",
                                "last_modified"});
            case REQHEADER:
                return descriptor("ReqHeader", new String[]{"ReqNo"},
                        new String[]{"ReqNo", "ReqDate", "SalesNo", "VanNo", "ShipDate", "ShipTo", "ReqStatus", "Export",
                                "CompanyID", "BranchCode", "last_modified"});
            // Same column names as RefundDetail, RefundQty included, except that the first key
            // column is ReturnNo. A reader must not expect a ReturnQty column.
            case RETURNDETAIL:
                return descriptor("ReturnDetail", new String[]{"ReturnNo", "Seq"},
                        new String[]{"ReturnNo", "Seq", "ItemCode", "RTypeCode", "PackSize", "RefundQty", "UnitCode", "UnitFactor",
                                "Price", "Amount", "VatAmount", "NetAmount", "RefInvNo", "RefInvDate", "AvgDiscPerAmt",
                                "AvgDiscBaht", "last_modified"});
            // The key is ReturnNo, but the date and status columns are named RefundDate and
            // RefundStatus, just as in RefundHeader.
            case RETURNHEADER:
                return descriptor("ReturnHeader", new String[]{"ReturnNo"},
                        new String[]{"ReturnNo", "RefundDate", "SalesNo", "CustNo", "VanNo", "InvNumber", "TotalAmount", "VatTotal",
                                "NetTotal", "RefundStatus", "VatType", "Export", "CompanyID", "BranchCode", "DiscPer",
                                "DiscPerAmt", "DiscBaht", "SubTotal", "last_modified"});
            // Identical key and columns to RefundType. Only the table name, and so the method name
            // "viewReturnTypejson", differs.
            case RETURNTYPE:
                return descriptor("ReturnType", new String[]{"RTypeCode"},
                        new String[]{"RTypeCode", "RTypeDesc", "IsIncrement", "last_modified"});
            case REWARD:
                return descriptor("Reward", new String[]{"RewardCode"},
                        new String[]{"RewardCode", "RewardName", "Point", "last_modified"});
            case REWARDDETAIL:
                return descriptor("RewardDetail", new String[]{"RewardNo", "ItemCode"},
                        new String[]{"RewardNo", "ItemCode", "Point", "Qty", "UnitCode", "UnitFactor", "last_modified"});
            case REWARDHEADER:
                return descriptor("RewardHeader", new String[]{"RewardNo"},
                        new String[]{"RewardNo", "RewardName", "Alway", "StartDate", "EndDate", "Approved", "CreatedDate", "Note",
                                "last_modified"});
            case REWARDPERIOD:
                // The key covers all three data columns, so last_modified is the only column
                // outside it.
                return descriptor("RewardPeriod", new String[]{"StartDate", "EndDate", "PromotionNo"},
                        new String[]{"StartDate", "EndDate", "PromotionNo", "last_modified"});
            case REWARDTRANSACDETAIL:
                return descriptor("RewardTransacDetail", new String[]{"RewardNo", "RewardCode", "Seq"},
                        new String[]{"RewardNo", "RewardCode", "Seq", "RewardQty", "RewardUnit", "PointCollection", "AmtCollection",
                                "QtyCollection", "ExchangeUnit", "last_modified"});
            case REWARDTRANSACHEADER:
                return descriptor("RewardTransacHeader", new String[]{"RewardNo"},
                        new String[]{"RewardNo", "RewardDate", "CustNo", "ExchangeBy", "TotalPointCollection", "TotalAmtCollection",
                                "TotalQtyCollection", "RewardStatus", "last_modified"});
            // The key list is empty, so slot 0 has length zero. A caller that builds a match
            // condition from the keys gets no columns for this table.
            case RUNNINGNUMBER:
                return descriptor("RunningNumber", new String[]{},
                        new String[]{"TransacNo", "ToVanFormat", "ToVanNo", "ReturnFormat", "ReturnNo", "AdjustFormat", "AdjustNo",
                                "TrnFormat", "TrnNo", "AdjTakeFormat", "AdjTakeNo", "CnFormat", "CnNo", "ReceivedSuppFormat",
                                "ReceivedSuppNo", "ReturnSuppFormat", "ReturnSuppNo", "FileRunning", "last_modified"});
            // Keyed by SalesNo. Each document kind has a Format and a No column pair, from
            // OrderFormat and OrderNo through TransferFormat and TransferNo.
            case SALES:
                return descriptor("Sales", new String[]{"SalesNo"},
                        new String[]{"SalesNo", "SalesName", "Passwd", "CompanyID", "PaymentCode", "SupNo", "VanNo", "WhsCode",
                                "OrderType", "OrderFormat", "OrderNo", "RefundFormat", "RefundNo", "ReqFormat", "ReqNo",
                                "CountFormat", "CountNo", "RewardFormat", "RewardNo", "PaymentFormat", "PaymentNo",
                                "POrderFormat", "POrderNo", "BuyBottleFormat", "BuyBottleNo", "CaseInsuranceFormat",
                                "CaseInsuranceNo", "CaseRefundFormat", "CaseRefundNo", "TempInvFormat", "TempInvNo",
                                "TransferFormat", "TransferNo", "ItemDisc", "GroupDisc", "CustDisc", "ShopTypeDisc", "UseGPS",
                                "BranchCode", "PrefixCode", "last_modified"});
            case SALESORDERHISTORY:
                // The key is SalesNo, YearMonth, TargetType and TargetCode, the same four columns
                // that key Target.
                return descriptor("SalesOrderHistory", new String[]{"SalesNo", "YearMonth", "TargetType", "TargetCode"},
                        new String[]{"SalesNo", "YearMonth", "TargetType", "TargetCode", "TargetQty", "ActualQty", "TargetAmt",
                                "ActualAmt", "Progressive", "ActualUnit", "ActualUnitFactor", "last_modified"});
            case SALESPLAN:
                return descriptor("SalesPlan", new String[]{"SalesNo", "PlanDate", "CustNo"},
                        new String[]{"SalesNo", "PlanDate", "CustNo", "Visit", "VisitDate", "VisitReason1", "VisitReason2",
                                "VisitReason3", "VisitReason4", "VisitReason5", "VisitReason6", "VisitReason7", "VisitReason8",
                                "VisitReason9", "VisitReason10", "ReasonCode", "CompanyID", "BranchCode", "Inplan",
                                "last_modified"});
            case SHOPTYPE:
                return descriptor("ShopType", new String[]{"ShopTypeCode"},
                        new String[]{"ShopTypeCode", "ShopTypeName", "DiscSeq", "DiscPromByItem1", "DiscPromByItem2",
                                "DiscPromByItem3", "DiscPromByGroup1", "DiscPromByGroup2", "DiscPromByGroup3",
                                "FreeItemPromByItem1", "FreeItemPromByItem2", "FreeItemPromByItem3", "FreeItemPromByGroup1",
                                "FreeItemPromByGroup2", "FreeItemPromByGroup3", "DirectShipPromByItem1",
                                "DirectShipPromByItem2", "DirectShipPromByItem3", "DirectShipPromByGroup1",
                                "DirectShipPromByGroup2", "DirectShipPromByGroup3", "last_modified"});
            case SIGNATURE:
                return descriptor("Signature", new String[]{"SalesNo", "DocNo"},
                        new String[]{"SalesNo", "DocNo", "CustNo", "SignDate", "Signature", "CompanyID", "BranchCode",
                                "last_modified"});
            // No key and a single column, Syncstatusnum. There is no last_modified, so slot 4 has
            // length 1.
            case STATUSSYNC:
                return descriptor("StatusSync", new String[]{},
                        new String[]{"Syncstatusnum"});
            // No key columns. The list holds start_modified and finish_modified, but no
            // last_modified.
            case STATUSSYNCUP:
                return descriptor("StatusSyncUp", new String[]{},
                        new String[]{"start_modified", "finish_modified", "Syncstatusnum"});
            case STOCKONVAN:
                return descriptor("StockOnVan", new String[]{"VanNo", "ItemCode"},
                        new String[]{"VanNo", "ItemCode", "PackSize", "OnhandQty", "OnhandAmt", "BFQty", "BFAmt", "NetCost",
                                "MinStock", "MaxStock", "DamageQty", "last_modified"});
            // The key has six columns, PeriodID through ItemCode, the longest key in this
            // catalogue. Only PurchaseQty, PurchaseAmt and last_modified are outside it.
            case SUMMARYPURCHASE:
                return descriptor("SummaryPurchase", new String[]{"PeriodID", "PromType", "PromNo", "CustNo", "CategoryCode", "ItemCode"},
                        new String[]{"PeriodID", "PromType", "PromNo", "CustNo", "CategoryCode", "ItemCode", "PurchaseQty",
                                "PurchaseAmt", "last_modified"});
            case SUPPLIER:
                return descriptor("Supplier", new String[]{"SuppCode"},
                        new String[]{"SuppCode", "SuppName", "Addr1", "Addr2", "Tel", "Fax", "Website", "Latitude", "Longitude",
                                "Person1", "Person2", "Person3", "Person4", "LinkMap", "CompanyID", "BranchCode",
                                "last_modified"});
            case SURVEYMASTERDETAIL:
                // Keyed by SetNo and QuesNo. Choice1 to Choice10 follow AnsType in order, matching
                // the AnswerChoice columns of the survey transaction tables.
                return descriptor("SurveyMasterDetail", new String[]{"SetNo", "QuesNo"},
                        new String[]{"SetNo", "QuesNo", "QuesDesc", "AnsType", "Choice1", "Choice2", "Choice3", "Choice4",
                                "Choice5", "Choice6", "Choice7", "Choice8", "Choice9", "Choice10", "last_modified"});
            case SURVEYMASTERHEADER:
                return descriptor("SurveyMasterHeader", new String[]{"SetNo"},
                        new String[]{"SetNo", "SetDesc", "last_modified"});
            case SURVEYTRANSAC:
                // Five key columns, from SalesNo to QuesNo, so one answer row exists per question
                // per survey date for a customer.
                return descriptor("SurveyTransac", new String[]{"SalesNo", "SurveyDate", "CustNo", "SetNo", "QuesNo"},
                        new String[]{"SalesNo", "SurveyDate", "CustNo", "SetNo", "QuesNo", "AnswerDesc", "AnswerYesNo",
                                "AnswerChoice1", "AnswerChoice2", "AnswerChoice3", "AnswerChoice4", "AnswerChoice5",
                                "AnswerChoice6", "AnswerChoice7", "AnswerChoice8", "AnswerChoice9", "AnswerChoice10",
                                "SurveyStatus", "CompanyID", "BranchCode", "last_modified"});
            case SURVEYTRANSDETAIL:
                return descriptor("SurveyTransDetail", new String[]{"SurveyNo", "SetNo", "QuesNo"},
                        new String[]{"SurveyNo", "SetNo", "QuesNo", "AnswerDesc", "AnswerYesNo", "AnswerChoice1", "AnswerChoice2",
                                "AnswerChoice3", "AnswerChoice4", "AnswerChoice5", "AnswerChoice6", "AnswerChoice7",
                                "AnswerChoice8", "AnswerChoice9", "AnswerChoice10", "last_modified"});
            case SURVEYTRANSHEADER:
                return descriptor("SurveyTransHeader", new String[]{"SurveyNo"},
                        new String[]{"SurveyNo", "SalesNo", "CustNo", "SurveyDate", "SurveyTime", "SurveyStatus", "Export",
                                "last_modified"});
            // Keyed by SyncSeq and Synctbname, giving one detail row per table name within each
            // SyncAndroidHeader sequence.
            case SYNCANDROIDDETAIL:
                return descriptor("SyncAndroidDetail", new String[]{"SyncSeq", "Synctbname"},
                        new String[]{"SyncSeq", "Synctbname", "Synctbdata", "SynctbLoadStatus", "SynctbInstallStatus",
                                "last_modified"});
            case SYNCANDROIDHEADER:
                return descriptor("SyncAndroidHeader", new String[]{"SyncSeq"},
                        new String[]{"SyncSeq", "SyncType", "SyncTime", "SyncLoadStatus", "SyncInstallStatus", "SyncNumCount",
                                "SyncNumFinish", "SyncInstallFinish", "last_modified"});
            // The key column is spelled VATTYPE in capitals, exactly as written in both slots. A
            // match by name must use that spelling.
            case SYSCONF:
                return descriptor("SysConf", new String[]{"VATTYPE"},
                        new String[]{"VATTYPE", "TaxRate", "SaftyFactor", "Password", "TargetType", "PromBy", "DiscPromByItem1",
                                "DiscPromByItem2", "DiscPromByItem3", "DiscPromByGroup1", "DiscPromByGroup2",
                                "DiscPromByGroup3", "FreeItemPromByItem1", "FreeItemPromByItem2", "FreeItemPromByItem3",
                                "FreeItemPromByGroup1", "FreeItemPromByGroup2", "FreeItemPromByGroup3",
                                "DirectShipPromByItem1", "DirectShipPromByItem2", "DirectShipPromByItem3",
                                "DirectShipPromByGroup1", "DirectShipPromByGroup2", "DirectShipPromByGroup3", "NumOrder",
                                "IsHeadOffice", "last_modified"});
            case SYSTEMCONF:
                // Keyed by Seq. PropertyName and the three value columns are plain data.
                return descriptor("SystemConf", new String[]{"Seq"},
                        new String[]{"Seq", "PropertyName", "Value1", "Value2", "Value3", "last_modified"});
            case TARGET:
                return descriptor("Target", new String[]{"SalesNo", "YearMonth", "TargetType", "TargetCode"},
                        new String[]{"SalesNo", "YearMonth", "TargetType", "TargetCode", "TargetQty", "TargetUnit",
                                "TargetUnitFactor", "ActualQty", "TargetAmt", "ActualAmt", "TargetPoint", "ActualPoint",
                                "ActualUnit", "ActualUnitFactor", "last_modified"});
            // Visible comes after last_modified, so the last column here is Visible.
            case TASKPROGRAM:
                return descriptor("TaskProgram", new String[]{"TaskID"},
                        new String[]{"TaskID", "TaskName", "MainMenu", "SubMenu", "Level", "last_modified", "Visible"});
            // The keys TaxCode and TaxRate are not the first two columns, because TaxDesc sits
            // between them. Key positions cannot be assumed to equal column positions.
            case TAX:
                return descriptor("Tax", new String[]{"TaxCode", "TaxRate"},
                        new String[]{"TaxCode", "TaxDesc", "TaxRate", "last_modified"});
            // No key columns and only last_modified. Slot 0 is empty and slot 4 has length 1.
            case TIMESTAMPLASTSYNC:
                return descriptor("TimeStampLastSync", new String[]{},
                        new String[]{"last_modified"});
            // Keyed by TimeStampSyncname, so each name holds its own last_modified value.
            case TIMESTAMPSYNC:
                return descriptor("TimeStampSync", new String[]{"TimeStampSyncname"},
                        new String[]{"TimeStampSyncname", "last_modified"});
            case TRANSAC_DETAIL:
                // Keyed like ARDetail, with DocNo, TransacType, Seq, ItemCode and IsFree. The very
                // long projection order must be kept if rows are read by position.
                return descriptor("Transac_Detail", new String[]{"DocNo", "TransacType", "Seq", "ItemCode", "IsFree"},
                        new String[]{"DocNo", "TransacType", "Seq", "ItemCode", "IsFree", "PackSize", "Qty", "UnitCode",
                                "UnitFactor", "RefQty", "RefUnitCode", "RefUnitFactor", "Cost", "Price", "Amount", "ItemDisc",
                                "DiscLevel1", "DiscLevel2", "DiscLevel3", "ItemDiscPerAmt", "ItemDiscBaht", "AvgGroupDisc",
                                "GroupDiscLevel1", "GroupDiscLevel2", "GroupDiscLevel3", "GroupDiscPerAmt", "GroupDiscBaht",
                                "AvgCustDisc", "AvgShopTypeDisc", "AvgDiscPer", "AvgDiscBaht", "NetAmount", "VatAmount",
                                "FreeBy", "RTypeCode", "InvNumber", "InvDate", "Selected", "TranNote", "WhsCode", "ItemPoint",
                                "GroupPoint", "KeyInQty", "SuggestQty", "FlagFree", "FreeByPromType", "FreeByPromNo",
                                "FreeByPromCode", "FreeByStepNo", "GLAccount", "OrderType", "PointByPromType", "PointByPromNo",
                                "PointByPromCode", "RequisVolume", "CurrentStock", "CurrentStockVolume", "TotalVolume",
                                "CurrentStockWeight", "RequisWeight", "TotalWeight", "FreeItemDisc", "FreeDiscLevel1",
                                "FreeDiscLevel2", "FreeDiscLevel3", "FreeItemDiscPerAmt", "FreeItemDiscBaht",
                                "FreeAvgGroupDisc", "FreeGroupDiscLevel1", "FreeGroupDiscLevel2", "FreeGroupDiscLevel3",
                                "FreeGroupDiscPerAmt", "FreeGroupDiscBaht", "AdjIncrease", "BudgetCode", "AccountCode",
                                "SubAccountCode", "CostCenterCode", "AvgDiscCoupon", "AvgDiscProm", "last_modified"});
            case TRANSAC_DETAIL_COUPON:
                return descriptor("Transac_Detail_Coupon", new String[]{"DocNo", "TransacType", "Seq"},
                        new String[]{"DocNo", "TransacType", "Seq", "CouponCode", "CouponQty", "Value", "Amount", "OrderType",
                                "last_modified"});
            case TRANSAC_HEADER:
                // Keyed by DocNo and TransacType, which Transac_Detail and Transac_Detail_Coupon
                // extend with Seq and further columns.
                return descriptor("Transac_Header", new String[]{"DocNo", "TransacType"},
                        new String[]{"DocNo", "TransacType", "TransacNo", "DocDate", "DocTime", "ShipDate", "SalesNo", "FromVanNo",
                                "VanNo", "CustNo", "RefNo", "RefDate", "PriceListNo", "VatType", "VisitDate",
                                "TotalBeforeDisc", "CustDisc", "ShopTypeDisc", "DiscPer", "DiscPerAmt", "DiscBaht",
                                "TotalAfterDisc", "VatTotal", "NetTotal", "DocStatus", "Note", "OverCredit", "CreditLimit",
                                "CreditBalance", "SumNetTotal", "OverCreditAmt", "Latitude", "Longtitude", "SatelliteTime",
                                "ShipAddr", "OrderType", "TotalPoint", "UpdateStk", "Date1", "Date2", "OneDay", "DirectShip",
                                "BranchNo", "TotalRequisVolume", "TotalCurrentStockVolume", "TotalVolume", "TotalRequisWeight",
                                "TotalCurrentStockWeight", "GrandTotalWeight", "TotalCoupon", "CompanyID", "BranchCode",
                                "Approved", "Export", "EndPeriod", "EndDaily", "last_modified"});
            case TRANSMONEYDETAIL:
                return descriptor("TransMoneyDetail", new String[]{"DocNo", "Seq"},
                        new String[]{"DocNo", "Seq", "InvNo", "InvDate", "NetAmt", "TransferAmt", "last_modified"});
            case TRANSMONEYHEADER:
                // Keyed by DocNo. TransMoneyDetail adds Seq to that key, and each detail line
                // carries an InvNo and its TransferAmt.
                return descriptor("TransMoneyHeader", new String[]{"DocNo"},
                        new String[]{"DocNo", "DocDate", "DocTime", "SalesNo", "TransferNo", "TransferDate", "BankCode",
                                "PaymentCode", "NetTotal", "TransferTotal", "DocStatus", "Note", "Export", "EndPeriod",
                                "CompanyID", "BranchCode", "last_modified"});
            case TRIPGROUP:
                return descriptor("TripGroup", new String[]{"GroupCode"},
                        new String[]{"GroupCode", "GroupName", "last_modified"});
            case TRIPGROUPMEMBER:
                // Keyed by GroupCode and CustNo, so a customer appears at most once per trip
                // group. SeqNo is a plain column.
                return descriptor("TripGroupMember", new String[]{"GroupCode", "CustNo"},
                        new String[]{"GroupCode", "CustNo", "SeqNo", "last_modified"});
            case TRIPSCHEDULE:
                return descriptor("TripSchedule", new String[]{"SalesNo", "GroupCode", "VisitDate"},
                        new String[]{"SalesNo", "GroupCode", "VisitDate", "last_modified"});
            case UNIT:
                return descriptor("Unit", new String[]{"UnitCode"},
                        new String[]{"UnitCode", "UnitName", "last_modified"});
            case UNITOFGROUP:
                return descriptor("UnitOfGroup", new String[]{"GroupCode", "UnitCode"},
                        new String[]{"GroupCode", "UnitCode", "UnitFactor", "UnitPrice", "last_modified"});
            case UNITOFITEM:
                // The key is ItemCode plus UnitCode, giving one factor, price and cost row per
                // unit of an item.
                return descriptor("UnitOfItem", new String[]{"ItemCode", "UnitCode"},
                        new String[]{"ItemCode", "UnitCode", "UnitFactor", "UnitPrice", "UnitCost", "UnitStatus", "last_modified"});
            case USERACCOUNT:
                return descriptor("UserAccount", new String[]{"UserID"},
                        new String[]{"UserID", "UserName", "Password", "GroupID", "PwdNeverExpired", "Active", "EmpCode",
                                "DateExpired", "NumExpired", "last_modified"});
            case USERLOG:
                // Keyed by Seq alone. It carries the same five flag names, Viewed to Approved, as
                // GroupPermission.
                return descriptor("UserLOG", new String[]{"Seq"},
                        new String[]{"Seq", "UserID", "LogDate", "LogTime", "MainMenu", "ScreenName", "ChangeData", "CmdText",
                                "Viewed", "Created", "Modified", "Deleted", "Approved", "Status", "TaskID", "last_modified"});
            case VAN:
                // Keyed by VanNo. The four contact blocks each list Contact, Position, Tel and
                // Email with a numeric suffix from 1 to 4.
                return descriptor("Van", new String[]{"VanNo"},
                        new String[]{"VanNo", "VanDesc", "CarLicense", "CompanyID", "Volume", "BranchCode", "PrefixCode",
                                "IsWarehouse", "IsUpdateStock", "WHCode", "Latitude", "Longitude", "Contact1", "Position1",
                                "Tel1", "Email1", "Contact2", "Position2", "Tel2", "Email2", "Contact3", "Position3", "Tel3",
                                "Email3", "Contact4", "Position4", "Tel4", "Email4", "Tel", "Fax", "last_modified"});
            case WORKINGTIME:
                // The key columns are SalesNo, WorkDate, TimeIn and CustNo. TimeOut sits between
                // TimeIn and CustNo in the column list, so the keys are not a prefix of the
                // columns.
                return descriptor("WorkingTime", new String[]{"SalesNo", "WorkDate", "TimeIn", "CustNo"},
                        new String[]{"SalesNo", "WorkDate", "TimeIn", "TimeOut", "CustNo", "Task1", "Task2", "Task3", "Task4",
                                "Task5", "Task6", "Task7", "Task8", "Task9", "Task10", "Task11", "Task12", "Task13", "Task14",
                                "Task15", "IsVerify", "Latitude", "Longitude", "SatelliteTime", "last_modified"});
        }
        // No enum constant reaches this line, since each one has a case that returns. The return
        // is still needed because Java does not treat the switch as covering every path.
        return null;
    }

    /** Per table: [i][0][0] the table name, [i][1..4] as in its descriptor. */
    private static String[][][] tablesWithNames(String[] tables) {
        // The outer array matches the input length, so an empty name array gives an empty result.
        // The table order follows the input array.
        String[][][] result = new String[tables.length][][];
        for (int i = 0; i < tables.length; i++) {
            // Upper-casing turns "CustOneTime" into "CUSTONETIME", which matches the constant. A
            // name with no matching constant throws IllegalArgumentException, and the whole build
            // stops.
            String[][] d = tbforsyncselect(enumData.valueOf(tables[i].toUpperCase()));
            // The key columns in d[0] are dropped and replaced by the table name. Code using these
            // results cannot get a table's keys from them and must call tbforsyncselect for that.
            result[i] = new String[][]{{tables[i]}, d[1], d[2], d[3], d[4]};
        }
        return result;
    }

    /** Tables copied from temp to main after an update load (MainTempToMainActivity). */
    public static String[][][] fixsyncbyparamName() {
        // Rebuilds the whole array on each call through tablesWithNames, so callers never share
        // results. The content is identical to what fixsearchparamName returns.
        return tablesWithNames(TB_BOTH);
    }

    /** Tables copied from temp to main after the first load (MainFirstTempToMainActivity). */
    public static String[][][] fixsearchparamName() {
        // Same construction and content as fixsyncbyparamName: every TB_BOTH table with its method
        // name, parameter, path and columns.
        return tablesWithNames(TB_BOTH);
    }

    /** Tables loaded into the temp database, and cleared there after they were installed. */
    public static String[] getLDATBName() {
        // clone returns a new array on each call, so a caller may sort or overwrite entries
        // without changing TB_BOTH. The String elements are shared, but strings cannot change.
        return TB_BOTH.clone();
    }

    /** Tables cleared in the main database by "clear data". */
    public static String[] getLDATBDelName() {
        // Returns a copy of TB_MAIN, which holds tables TB_BOTH lacks, such as CustomerIssue and
        // WorkingTime. Clearing therefore reaches more tables than the temp load fills.
        return TB_MAIN.clone();
    }

    /** Tables whose rows changed since the last upload are sent to the server. */
    public static String[] syncTBUploadName() {
        // Returns the same TB_MAIN names as getLDATBDelName, as a separate copy. Editing one
        // result leaves the other and TB_MAIN unchanged.
        return TB_MAIN.clone();
    }
}
