package com.prirario.smartvan;

import android.util.Log;
import androidx.appcompat.app.AppCompatActivity;
import org.json.JSONArray;

public class ActivitySync extends AppCompatActivity {
final DBAdapter db =  new DBAdapter(this);
private String Responsefromserver = "";

    /**
     * Routes one server table, given as a JSON array of row objects, to its per-table sync method.
     * Matching on the table name is exact and case-sensitive. A name with no branch leaves Result
     * at true, so an unknown table reports success and nothing is written.
     */
    public boolean InsertOrUpdateDB(JSONArray TableObject, String Tablename) {

        // This starts at true, unlike the per-table methods, which start at false. That is what
        // makes an unmatched table name count as success.
        boolean Result = true;

        try {

            if (Tablename.equals("Activity")) {
                Result = ActivityINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Amphur")) {
                Result = AmphurINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Area")) {
                Result = AreaINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Bank")) {
                Result = BankINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Branch")) {
                Result = BranchINSERT(TableObject, Tablename);
            } else if (Tablename.equals("BroadCast")) {
                Result = BroadCastINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Budget")) {
                Result = BudgetINSERT(TableObject, Tablename);
            } else if (Tablename.equals("CaseInsuranceDetail")) {
                Result = CaseInsuranceDetailINSERT(TableObject, Tablename);
            } else if (Tablename.equals("CaseInsuranceHeader")) {
                Result = CaseInsuranceHeaderINSERT(TableObject, Tablename);
            } else if (Tablename.equals("CaseRefundDetail")) {
                Result = CaseRefundDetailINSERT(TableObject, Tablename);
            } else if (Tablename.equals("CaseRefundHeader")) {
                Result = CaseRefundHeaderINSERT(TableObject, Tablename);
            } else if (Tablename.equals("CaseStock")) {
                Result = CaseStockINSERT(TableObject, Tablename);
            } else if (Tablename.equals("CashDisc")) {
                Result = CashDiscINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Category")) {
                Result = CategoryINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Class")) {
                Result = ClassINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Company")) {
                Result = CompanyINSERT(TableObject, Tablename);
            } else if (Tablename.equals("CountStkDetail")) {
                Result = CountStkDetailINSERT(TableObject, Tablename);
            } else if (Tablename.equals("CountStkHeader")) {
                Result = CountStkHeaderINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Coupon")) {
                Result = CouponINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Customer")) {
                Result = CustomerINSERT(TableObject, Tablename);
            } else if (Tablename.equals("CustomerAddress")) {
                Result = CustomerAddressINSERT(TableObject, Tablename);
            } else if (Tablename.equals("CustomerAttribute")) {
                Result = CustomerAttributeINSERT(TableObject, Tablename);
            } else if (Tablename.equals("CustomerIssue")) {
                Result = CustomerIssueINSERT(TableObject, Tablename);
            } else if (Tablename.equals("CustomerPhoto")) {
                Result = CustomerPhotoINSERT(TableObject, Tablename);
            } else if (Tablename.equals("CustomerPromotion")) {
                Result = CustomerPromotionINSERT(TableObject, Tablename);
            } else if (Tablename.equals("CustomerPurchase")) {
                Result = CustomerPurchaseINSERT(TableObject, Tablename);
            } else if (Tablename.equals("CustomerStock")) {
                Result = CustomerStockINSERT(TableObject, Tablename);
            } else if (Tablename.equals("CustOneTime")) {
                Result = CustOneTimeINSERT(TableObject, Tablename);
            } else if (Tablename.equals("CustPromotion")) {
                Result = CustPromotionINSERT(TableObject, Tablename);
            } else if (Tablename.equals("CustStockDetail")) {
                Result = CustStockDetailINSERT(TableObject, Tablename);
            } else if (Tablename.equals("CustStockHeader")) {
                Result = CustStockHeaderINSERT(TableObject, Tablename);
            } else if (Tablename.equals("DiscSeqDetail")) {
                Result = DiscSeqDetailINSERT(TableObject, Tablename);
            } else if (Tablename.equals("DiscSeqHeader")) {
                Result = DiscSeqHeaderINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Employee")) {
                Result = EmployeeINSERT(TableObject, Tablename);
            } else if (Tablename.equals("EmpOfBranch")) {
                Result = EmpOfBranchINSERT(TableObject, Tablename);
            } else if (Tablename.equals("ExpenseMaster")) {
                Result = ExpenseMasterINSERT(TableObject, Tablename);
            } else if (Tablename.equals("ExpenseTransac")) {
                Result = ExpenseTransacINSERT(TableObject, Tablename);
            } else if (Tablename.equals("GroupAccount")) {
                Result = GroupAccountINSERT(TableObject, Tablename);
            } else if (Tablename.equals("GroupPrice")) {
                Result = GroupPriceINSERT(TableObject, Tablename);
            } else if (Tablename.equals("GroupPriceList")) {
                Result = GroupPriceListINSERT(TableObject, Tablename);
            } else if (Tablename.equals("IssueMaster")) {
                Result = IssueMasterINSERT(TableObject, Tablename);
            } else if (Tablename.equals("IssueType")) {
                Result = IssueTypeINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Item")) {
                Result = ItemINSERT(TableObject, Tablename);
            } else if (Tablename.equals("LicensePDA")) {
                Result = LicensePDAINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Location")) {
                Result = LocationINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Mix")) {
                Result = MixINSERT(TableObject, Tablename);
            } else if (Tablename.equals("MixItem")) {
                Result = MixItemINSERT(TableObject, Tablename);
            } else if (Tablename.equals("OrderDetail")) {
                Result = OrderDetailINSERT(TableObject, Tablename);
            } else if (Tablename.equals("OrderDetailCoupon")) {
                Result = OrderDetailCouponINSERT(TableObject, Tablename);
            } else if (Tablename.equals("OrderHeader")) {
                Result = OrderHeaderINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Outstanding")) {
                Result = OutstandingINSERT(TableObject, Tablename);
            } else if (Tablename.equals("PaymentDetail")) {
                Result = PaymentDetailINSERT(TableObject, Tablename);
            } else if (Tablename.equals("PaymentHeader")) {
                Result = PaymentHeaderINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Period")) {
                Result = PeriodINSERT(TableObject, Tablename);
            } else if (Tablename.equals("PromGroup")) {
                Result = PromGroupINSERT(TableObject, Tablename);
            } else if (Tablename.equals("PromGroupItem")) {
                Result = PromGroupItemINSERT(TableObject, Tablename);
            } else if (Tablename.equals("PromHeader")) {
                Result = PromHeaderINSERT(TableObject, Tablename);
            } else if (Tablename.equals("PromItem")) {
                Result = PromItemINSERT(TableObject, Tablename);
            } else if (Tablename.equals("PromStep")) {
                Result = PromStepINSERT(TableObject, Tablename);
            } else if (Tablename.equals("PromTargetDetail")) {
                Result = PromTargetDetailINSERT(TableObject, Tablename);
            } else if (Tablename.equals("PromTargetHeader")) {
                Result = PromTargetHeaderINSERT(TableObject, Tablename);
            } else if (Tablename.equals("PromTargetSales")) {
                Result = PromTargetSalesINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Province")) {
                Result = ProvinceINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Range")) {
                Result = RangeINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Reason")) {
                Result = ReasonINSERT(TableObject, Tablename);
            } else if (Tablename.equals("RefundDetail")) {
                Result = RefundDetailINSERT(TableObject, Tablename);
            } else if (Tablename.equals("RefundHeader")) {
                Result = RefundHeaderINSERT(TableObject, Tablename);
            } else if (Tablename.equals("RefundType")) {
                Result = RefundTypeINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Region")) {
                Result = RegionINSERT(TableObject, Tablename);
            } else if (Tablename.equals("ReqDetail")) {
                Result = ReqDetailINSERT(TableObject, Tablename);
            } else if (Tablename.equals("ReqHeader")) {
                Result = ReqHeaderINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Reward")) {
                Result = RewardINSERT(TableObject, Tablename);
            } else if (Tablename.equals("RewardDetail")) {
                Result = RewardDetailINSERT(TableObject, Tablename);
            } else if (Tablename.equals("RewardHeader")) {
                Result = RewardHeaderINSERT(TableObject, Tablename);
            } else if (Tablename.equals("RewardPeriod")) {
                Result = RewardPeriodINSERT(TableObject, Tablename);
            } else if (Tablename.equals("RewardTransacDetail")) {
                Result = RewardTransacDetailINSERT(TableObject, Tablename);
            } else if (Tablename.equals("RewardTransacHeader")) {
                Result = RewardTransacHeaderINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Sales")) {
                Result = SalesINSERT(TableObject, Tablename);
            } else if (Tablename.equals("SalesOrderHistory")) {
                Result = SalesOrderHistoryINSERT(TableObject, Tablename);
            } else if (Tablename.equals("SalesPlan")) {
                Result = SalesPlanINSERT(TableObject, Tablename);
            } else if (Tablename.equals("ShopType")) {
                Result = ShopTypeINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Signature")) {
                Result = SignatureINSERT(TableObject, Tablename);
            } else if (Tablename.equals("StockOnVan")) {
                Result = StockOnVanINSERT(TableObject, Tablename);
            } else if (Tablename.equals("SummaryPurchase")) {
                Result = SummaryPurchaseINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Supplier")) {
                Result = SupplierINSERT(TableObject, Tablename);
            } else if (Tablename.equals("SurveyMasterDetail")) {
                Result = SurveyMasterDetailINSERT(TableObject, Tablename);
            } else if (Tablename.equals("SurveyMasterHeader")) {
                // Unlike its neighbours, this branch calls SurveyMasterHeader rather than a method
                // name ending in INSERT.
                Result = SurveyMasterHeader(TableObject, Tablename);
            } else if (Tablename.equals("SurveyTransac")) {
                Result = SurveyTransacINSERT(TableObject, Tablename);
            } else if (Tablename.equals("SurveyTransDetail")) {
                Result = SurveyTransDetailINSERT(TableObject, Tablename);
            } else if (Tablename.equals("SurveyTransHeader")) {
                Result = SurveyTransHeaderINSERT(TableObject, Tablename);
            } else if (Tablename.equals("SysConf")) {
                Result = SysConfINSERT(TableObject, Tablename);
            } else if (Tablename.equals("SystemConf")) {
                Result = SystemConfINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Target")) {
                Result = TargetINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Tax")) {
                Result = TaxINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Transac_Detail")) {
                Result = Transac_DetailINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Transac_Detail_Coupon")) {
                Result = Transac_Detail_CouponINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Transac_Header")) {
                Result = Transac_HeaderINSERT(TableObject, Tablename);
            } else if (Tablename.equals("TransMoneyDetail")) {
                Result = TransMoneyDetailINSERT(TableObject, Tablename);
            } else if (Tablename.equals("TransMoneyHeader")) {
                Result = TransMoneyHeaderINSERT(TableObject, Tablename);
            } else if (Tablename.equals("TripGroup")) {
                Result = TripGroupINSERT(TableObject, Tablename);
            } else if (Tablename.equals("TripGroupMember")) {
                Result = TripGroupMemberINSERT(TableObject, Tablename);
            } else if (Tablename.equals("TripSchedule")) {
                Result = TripScheduleINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Unit")) {
                Result = UnitINSERT(TableObject, Tablename);
            } else if (Tablename.equals("UnitOfGroup")) {
                Result = UnitOfGroupINSERT(TableObject, Tablename);
            } else if (Tablename.equals("UnitOfItem")) {
                Result = UnitOfItemINSERT(TableObject, Tablename);
            } else if (Tablename.equals("Van")) {
                Result = VanINSERT(TableObject, Tablename);
            }

        } catch (Exception ex) {
            // Each per-table method catches its own exceptions, so this path is reached mainly
            // when Tablename is null and the first equals call throws.
            ex.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + ex.getClass().getName() + " InsertOrUpdateDB : "+ex.getMessage());
            // Holds a short label naming the step that failed. This class writes it only on
            // failure, so after a success it can still hold an earlier message.
            Responsefromserver = "Exception InsertTableToDB.";
            return false;
        }

        return Result;
    }



    /**
     * Syncs each Activity row into the local database, keyed by ActCode. The result is the outcome
     * of the last row only, so a false from an earlier row is overwritten by later rows. An empty
     * array returns false because no row ever sets Result.
     */
    public boolean ActivityINSERT(JSONArray TableObject, String Tablename) {

        boolean Result = false;

        try {

            // Rows are written one at a time as the loop goes. If row i throws, rows 0 to i-1 stay
            // written and the method returns false. For example, with 5 rows and a missing field
            // in the 4th, rows 1 to 3 are synced and rows 4 and 5 are not.
            for(int i = 0; i < TableObject.length(); i++){

                // getString(i) turns the element into its JSON text, so the whole row is logged
                // before any field is read.
                Log.i("Depose", i + " " +  TableObject.getString(i).toString());

                //get ActCode
                String iActCode = TableObject.getJSONObject(i).getString("ActCode").toString();
                // The line above has already read this field. A missing key throws JSONException
                // there, which ends the whole table through the catch below.
                Log.v("Depose ActCode", TableObject.getJSONObject(i).getString("ActCode").toString());

                //get ActDesc
                String iActDesc = TableObject.getJSONObject(i).getString("ActDesc").toString();
                Log.v("Depose ActDesc", TableObject.getJSONObject(i).getString("ActDesc").toString());

                //get last_modified
                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());


                // The database is opened and closed once per row, so each row's lookup and write
                // use their own open and close.
                db.openDataBase();
                // Only ActCode is passed to the lookup, so ActCode alone decides whether an
                // existing row is matched.
                long iReccode = db.ActivityRecord (iActCode);

                // A positive value from the lookup means the code already exists locally, and
                // "false" is passed as the first argument. Zero or a negative value takes the
                // "true" branch instead.
                if (iReccode > 0)
                {
                    Result = db.ActivitySync("false",iActCode,iActDesc,iLast_modified);
                }
                else
                {
                    Result = db.ActivitySync("true",iActCode,iActDesc,iLast_modified);
                }
                // This close is reached only when the row finished without throwing. The catch
                // below returns without calling it.
                db.close();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + ex.getClass().getName() + " ActivityINSERT : "+ex.getMessage());
            // The label names this method, not the table, so a failure here reads the same
            // whatever Tablename was passed.
            Responsefromserver = "Exception ActivityINSERT.";
            return false;
        }

        return Result;
    }

    /**
     * Syncs each Amphur row. Results, empty-array handling and partial writes on failure follow
     * the same rules as ActivityINSERT.
     */
    public boolean AmphurINSERT(JSONArray TableObject, String Tablename) {

        boolean Result = false;

        try {

            for(int i = 0; i < TableObject.length(); i++){

                Log.i("Depose", i + " " +  TableObject.getString(i).toString());

                //get AmphurCode
                String iAmphurCode = TableObject.getJSONObject(i).getString("AmphurCode").toString();
                Log.v("Depose AmphurCode", TableObject.getJSONObject(i).getString("AmphurCode").toString());

                //get ProvCode
                String iProvCode = TableObject.getJSONObject(i).getString("ProvCode").toString();
                Log.v("Depose ProvCode", TableObject.getJSONObject(i).getString("ProvCode").toString());

                //get AmphurDesc
                String iAmphurDesc = TableObject.getJSONObject(i).getString("AmphurDesc").toString();
                Log.v("Depose AmphurDesc", TableObject.getJSONObject(i).getString("AmphurDesc").toString());

                //get last_modified
                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();
                // Amphur rows are matched on AmphurCode and ProvCode together. The same AmphurCode
                // under two different ProvCode values counts as two separate rows.
                long iReccode = db.AmphurRecord (iAmphurCode,iProvCode);

                // As in ActivityINSERT, only a positive count is treated as an existing row.
                if (iReccode > 0)
                {
                    Result = db.AmphurSync("false",iAmphurCode,iProvCode,iAmphurDesc,iLast_modified);
                }
                else
                {
                    Result = db.AmphurSync("true",iAmphurCode,iProvCode,iAmphurDesc,iLast_modified);
                }
                db.close();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + ex.getClass().getName() + " AmphurINSERT : "+ex.getMessage());
            Responsefromserver = "Exception AmphurINSERT.";
            return false;
        }

        return Result;
    }

    /**
     * Syncs each Area row under the same rules as ActivityINSERT. RegionCode and CompanyID are
     * stored but take no part in the lookup.
     */
    public boolean AreaINSERT(JSONArray TableObject, String Tablename) {

        boolean Result = false;

        try {

            for(int i = 0; i < TableObject.length(); i++){

                Log.i("Depose", i + " " +  TableObject.getString(i).toString());

                //get AreaCode
                String iAreaCode = TableObject.getJSONObject(i).getString("AreaCode").toString();
                Log.v("Depose AreaCode", TableObject.getJSONObject(i).getString("AreaCode").toString());

                //get AreaDesc
                String iAreaDesc = TableObject.getJSONObject(i).getString("AreaDesc").toString();
                Log.v("Depose AreaDesc", TableObject.getJSONObject(i).getString("AreaDesc").toString());

                //get RegionCode
                String iRegionCode = TableObject.getJSONObject(i).getString("RegionCode").toString();
                Log.v("Depose RegionCode", TableObject.getJSONObject(i).getString("RegionCode").toString());

                //get CompanyID
                String iCompanyID = TableObject.getJSONObject(i).getString("CompanyID").toString();
                Log.v("Depose CompanyID", TableObject.getJSONObject(i).getString("CompanyID").toString());

                //get last_modified
                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();
                // The lookup uses AreaCode alone. A row that arrives with a known AreaCode but a
                // different RegionCode or CompanyID goes down the "false" path, passing the new
                // values along with it.
                long iReccode = db.AreaRecord (iAreaCode);

                if (iReccode > 0)
                {
                    Result = db.AreaSync("false",iAreaCode,iAreaDesc,iRegionCode,iCompanyID,iLast_modified);
                }
                else
                {
                    Result = db.AreaSync("true",iAreaCode,iAreaDesc,iRegionCode,iCompanyID,iLast_modified);
                }
                db.close();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + ex.getClass().getName() + " AreaINSERT : "+ex.getMessage());
            Responsefromserver = "Exception AreaINSERT.";
            return false;
        }

        return Result;
    }

    /**
     * Syncs each Bank row under the same rules as ActivityINSERT, keyed by BankCode.
     */
    public boolean BankINSERT(JSONArray TableObject, String Tablename) {

        boolean Result = false;

        try {

            for(int i = 0; i < TableObject.length(); i++){

                Log.i("Depose", i + " " +  TableObject.getString(i).toString());

                //get BankCode
                String iBankCode = TableObject.getJSONObject(i).getString("BankCode").toString();
                Log.v("Depose BankCode", TableObject.getJSONObject(i).getString("BankCode").toString());

                //get BankName
                String iBankName = TableObject.getJSONObject(i).getString("BankName").toString();
                Log.v("Depose BankName", TableObject.getJSONObject(i).getString("BankName").toString());

                //get CR
                String iCR = TableObject.getJSONObject(i).getString("CR").toString();
                Log.v("Depose CR", TableObject.getJSONObject(i).getString("CR").toString());

                //get last_modified
                String iLast_modified = TableObject.getJSONObject(i).getString("last_modified").toString();
                Log.v("Depose last_modified", TableObject.getJSONObject(i).getString("last_modified").toString());

                db.openDataBase();
                // Only BankCode is used for matching. BankName and CR are passed to the sync call
                // but do not affect which branch is taken.
                long iReccode = db.BankRecord (iBankCode);

                if (iReccode > 0)
                {
                    Result = db.BankSync("false",iBankCode,iBankName,iCR,iLast_modified);
                }
                else
                {
                    Result = db.BankSync("true",iBankCode,iBankName,iCR,iLast_modified);
                }
                db.close();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("Exception ERROR", "ERROR:" + ex.getClass().getName() + " BankINSERT : "+ex.getMessage());
            Responsefromserver = "Exception BankINSERT.";
            return false;
        }

        return Result;
    }

}
