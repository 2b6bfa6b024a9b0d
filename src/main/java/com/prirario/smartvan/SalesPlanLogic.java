/*
 * Records a customer visit in the sales plan for the current date. It finds the customer's last
 * plan date, then loads that plan into SalesPlan.Plan. Next it sets the visit flag and one reason
 * flag chosen by the activity type, adds company and location data, and saves the record through
 * DBAdapter.UpdateSalesPlan.
 */
package com.prirario.smartvan;

import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

public class SalesPlanLogic extends AppCompatActivity {

    /**
     * The load must come before the flag updates, because Get_SalePlan overwrites every Plan
     * field. Only the flag matching iType is set to 1, and the others keep their loaded values, so
     * earlier activities for the same visit stay recorded. For example, "Payment" sets
     * VisitReason2 = 1 and leaves VisitReason1 as stored. An unrecognised iType still sets Visit =
     * 1. The return value is DBAdapter's result, or false on an exception.
     */
    public static Boolean Update_SalesPlan(Context context, String iType){
        Boolean Result;
        String last_plandate;
        try  {
            last_plandate = SalesPlan.Get_Last_PlanDate(context,Customer.CustNo, RBS.CurrentDate);
            // With no earlier plan, "-Not Set-" is used as the plan-date key, so the load and the
            // save still have a value to use.
            if(last_plandate.equals("")){last_plandate="-Not Set-"; }
            Log.i("Get_Last_PlanDate","last_plandate="+last_plandate);
            // RBS.CurrentDate goes in as the visit date, so the loaded record carries today's date
            // even when no row exists.
            SalesPlan.Get_SalePlan(context, Sales.SalesNo, last_plandate, Customer.CustNo, RBS.CurrentDate);
            Log.i("Get_SalePlan","iType="+iType);
            SalesPlan.Plan.Visit=1;
            if(iType.equals("Order")){ SalesPlan.Plan.VisitReason1=1; }
            else if(iType.equals("Payment")){ SalesPlan.Plan.VisitReason2=1; }
            else if(iType.equals("Refund")){ SalesPlan.Plan.VisitReason3=1; }
            else if(iType.equals("StockCount")){ SalesPlan.Plan.VisitReason4=1; }
            else if(iType.equals("Deposit")){ SalesPlan.Plan.VisitReason5=1; }
            else if(iType.equals("SalesTalk")){ SalesPlan.Plan.VisitReason6=1; }
            else if(iType.equals("Merchaindising")){ SalesPlan.Plan.VisitReason7=1; }
            else if(iType.equals("PCBrief")){ SalesPlan.Plan.VisitReason8=1; }
            else if(iType.equals("SpecialTask")){ SalesPlan.Plan.VisitReason9=1; }
            else if(iType.equals("Note")){ SalesPlan.Plan.VisitReason10=1; }
            else if(iType.equals("Photo")){ SalesPlan.Plan.VisitReason11=1; }
            SalesPlan.Plan.CompanyID = Sales.CompanyID;
            SalesPlan.Plan.BranchCode = Sales.BranchCode;
            SalesPlan.Plan.Latitude = RBS.Latitude;
            SalesPlan.Plan.Longitude = RBS.Longitude;
            Result = DBAdapter.UpdateSalesPlan(context);
        } catch (Exception e) {
            Result=false;
            Function.Msg(context,"ERROR", "ERROR IN CODE(Update_SalesPlan)(SalesPlanLogic): "+ e.toString());
            Log.e("ERROR", "ERROR IN CODE(Update_SalesPlan)(SalesPlanLogic): " + e.toString());
            e.printStackTrace();
        }
        return Result;
    }
}
