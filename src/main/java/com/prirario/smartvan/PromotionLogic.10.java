package com.prirario.smartvan;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class PromotionLogic {

    /**
     * Walks the steps returned for this quantity and amount in cursor order. Each step that names
     * a free item uses up whole multiples of its break from a running remainder, so later steps
     * only see what earlier steps left. Returns true only when the last save it attempted
     * succeeded, and false after any error caught by the outer handler.
     */
    public static boolean DiscSeq_StepFreeSKU_New(Context iView,Integer iQty ,Double iAmt)
   {
	    final String TAG = "ERROR";
		boolean aResult=false;
		Short aMultiple=null;
		Short aSelSeq=0;
		Cursor aCursor,aCursor2;
		boolean aIsFreeGroup=false;
		Double aTempAmt=0d;
		Integer aTempQty=0;
		boolean aIsAbleToFreeItem=false;
		int aFreeQty=0;
		boolean aIsFreeOverOnhand =false;
		int aOnhandQty=0;

		try
		{
		      System.out.println("Select_DiscSeqDetail_New");
		      aCursor = DBAdapter.Select_DiscSeqDetail_New(iQty,iAmt);
		      System.out.println("DiscSeqHeader.DiscSeq= " + Promotion.DiscSeqHeader.DiscSeq);
		      // Running remainders: qty 25 with a step breaking at 10 gives 2 multiples and leaves
		      // 5; a next step breaking at 3 gives 1 and leaves 2.
		      aTempQty=iQty;
		      aTempAmt = iAmt;
		      aCursor.moveToFirst();
		      // An exception inside this block ends the walk over all remaining steps; it is
		      // reported but does not reset aResult.
		      try
		      {
		      if (aCursor.getCount() > 0 && aCursor.moveToFirst()) 
		      {
			        boolean aFlagCheck = true;
			        do {
		        			System.out.println("dsStep.getCount()>0");
		        			Integer aStepNo = (Integer)aCursor.getInt(aCursor.getColumnIndex("Step"));
		        			Integer aFreeLogicBreakQty = aCursor.getInt(aCursor.getColumnIndex("BreakQty"));
		        			Double aFreeLogicBreakAmt = aCursor.getDouble(aCursor.getColumnIndex("BreakAmt"));
		        			String aFreeItemCode = (String)aCursor.getString(aCursor.getColumnIndex("FreeItemCode"));
		        			Integer aFreeItemQty = aCursor.getInt(aCursor.getColumnIndex("FreeQty"));
		        			String aFreeUnitCode = (String)aCursor.getString(aCursor.getColumnIndex("FreeUnitCode"));
		        			Double aFreeUnitFactor = aCursor.getDouble(aCursor.getColumnIndex("FreeUnitFactor"));
		        	
		        			System.out.println("FreeItemCode= " + aFreeItemCode);
		        			// Only steps that name a free item are handled here.
		        			if (!"".equals(aFreeItemCode))
		        			{
		        				//Free		
		        				if ("Q".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase()))
		            			{
		        					System.out.println("DiscSeqHeader.BreakBy=Q");
		        					if (aTempQty >= aFreeLogicBreakQty )
		        					{
		        						System.out.println("TempQty >= BreakQty");
		        						
		        						// Integer division truncates. The result is cast to short,
		        						// so multiples above 32767 wrap. A BreakQty of zero passes
		        						// the check above and then throws on division.
		        						aMultiple = (short) Math.abs(aTempQty / aFreeLogicBreakQty);
		        						
		        						aTempQty=aTempQty - (aMultiple * aFreeLogicBreakQty);
		        	    				aIsAbleToFreeItem=true;
		        					}
		        					else
		        					{
		        						aIsAbleToFreeItem=false;
		        					}
		            			}
		        				else if ("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase()))
		            			{
		        					System.out.println("DiscSeqHeader.BreakBy=A");
		        					if (aTempAmt >= aFreeLogicBreakAmt )
		        					{
		        						System.out.println("TempQty >= BreakQty");
		        						
		        						// The double quotient is truncated by the cast: amount 250
		        						// with break 100 gives 2.5, so 2, leaving 50 for later
		        						// steps.
		        						aMultiple = (short) (Math.abs(aTempAmt / aFreeLogicBreakAmt));
		        						
		        						aTempAmt=aTempAmt - (aMultiple * aFreeLogicBreakAmt);
		        	    				aIsAbleToFreeItem=true;
		        					}
		        					else
		        					{
		        						aIsAbleToFreeItem=false;
		        					}
		            			}	        				
		        				
		        				//Free items are always handed out by group
		        		    	aIsFreeGroup=true;
		        				if (aIsFreeGroup) 
		        		        {
		        					System.out.println("IsFreeGroup==true");
		        		    		if (aIsAbleToFreeItem==true)
		        		    		{
		        		    			// Free quantity scales with the multiple: FreeQty 1 at
		        		    			// multiple 2 gives 2.
		        		    			aFreeItemQty=aFreeItemQty * aMultiple;
		        		    			//Insert SKU --> Order Detail
		        		    			Promotion.PromotionItem.PromType="BLL";
		        		    			Promotion.PromotionItem.PromNo=Promotion.DiscSeqHeader.DiscSeq;
		        		    			Promotion.PromotionItem.PromCode="";
		        		    			
		        		      		    Promotion_StepFreeGroup(iView,aStepNo,aFreeItemCode,aFreeItemQty,aFreeUnitCode,aFreeUnitFactor,"");
		        		    		}
		        		        }
		        		    	else
		        		    	{
		            				//IsFreeGroup=false
		            				if (aIsAbleToFreeItem==true)
		            				{
		            					// Van-sale orders cap the free quantity at stock on hand.
		            					// A missing stock record or zero on-hand stock sets it to
		            					// 0, so no line is written.
		            					aFreeQty=aFreeItemQty * aMultiple;
		            					
		            					//Get Stock on Van if VS
		            			    	if (Order.OrderType.startsWith("VS"))
		            		    		{
			            					//Check Stock on Van
		            						StockOnVan.Get_StockOnVan(iView,Sales.VanNo, aFreeItemCode);
		            						if (StockOnVan.StockOnVanRecord.IsRecord)
		            			            {
		            			            	if (StockOnVan.StockOnVanRecord.OnhandQty>0)
		            			            	{
		            			            		aOnhandQty=StockOnVan.StockOnVanRecord.OnhandQty;
		            			            		if (aFreeQty>aOnhandQty)
		            			            		{
		            			            			// Stock limited the free quantity, so the user is
		            			            			// told how many units will actually be given.
		            			            			aFreeQty=aOnhandQty;
		            			            			Function.Msg(iView,"FreeOverStock","สินค้า " + aFreeItemCode
		            					            	            	 	+ " สามารถแถมได้เพียง " + aFreeQty + " ชิ้น.!!!");
		            			            			aIsFreeOverOnhand=true;
		            			            		}
		            			            		else
		            			            		{
		            			            			aIsFreeOverOnhand=false;
		            			            		}
		            			            	}
		            			            	else
		            			            	{
		            					             Function.Msg(iView,"NoStockFree","ไม่สามารถแถมสินค้า " + aFreeItemCode
		            					             			+ " ได้.!!!");
		            			            		aFreeQty=0;
		            			            	}
		            			            }
		            			            else
		            			            {
		            					        Function.Msg(iView,"NoStockFree","ไม่สามารถแถมสินค้า " + aFreeItemCode + " ได้.!!!");
		            			            	aFreeQty=0;
		            		    			}
		            		    		}
		            					else
		            					{
		            						aIsFreeOverOnhand=false;
		            					}
		            					
		            					if (aFreeQty>0)
		            					{
		            						if (aIsFreeOverOnhand==true)
		            						{
		            							Products.GetProductSKU(iView,aFreeItemCode);
		            							aCursor2 = DBAdapter.SelectUnitOfItemByUnitFactor(aFreeItemCode, (double) aFreeQty);
		            						}
		            						else
		            						{
		            							Products.GetProductSKU(iView,aFreeItemCode);
		            							aCursor2 = DBAdapter.SelectUnitOfItemByUnitFactor(aFreeItemCode, (double) aFreeQty);
		            						}
		            						
		            					  // Errors in this unit loop are caught per step, so the
		            					  // walk goes on with the next step.
		            					  try
		            					  {
		            				      aCursor2.moveToFirst();
		            				      if (aCursor2.getCount() > 0 && aCursor2.moveToFirst()) 
		            				      {
		            					        boolean aFlagCheck2 = true;
		            					        do {
		            					            aCursor2.getString(aCursor2.getColumnIndex("UnitCode"));
		            					            aCursor2.getDouble(aCursor2.getColumnIndex("UnitFactor"));
		            					            aCursor2.getDouble(aCursor2.getColumnIndex("UnitPrice"));
		            					            // Stop once the free quantity is fully placed into
		            					            // units.
		            					            if (aFreeQty<=0)
		            					              break;
		            					            
		            					            // Looks up the unit for the quantity still left to
		            					            // give, so each pass can pick a smaller unit for the
		            					            // remainder.
		            					            Products.GetUnitOfItemByUnitFactor(iView,aFreeItemCode, Double.valueOf(aFreeQty));
		            											            	
		            			            		if (Products.UnitOfItem.IsRecord)
		        			            		    {
		            			            			// The sequence comes from the current maximum for
		            			            			// this order, so it is read fresh for every line
		            			            			// written.
		            			            			Integer aOrderSeq= Order.GetMaxSeqOrder(iView,Order.OrderNo);
		        		            	                   
		        		                        	    Order.IsRecord2 = false;
		        	        					        Order.OrderNo2=Order.OrderNo;
		        	        					        Order.Seq=aOrderSeq.shortValue();
		        	        					        Order.ItemCode=aFreeItemCode;
		        	        					        Order.IsFree=1;
		        	        					        Order.Cost=Products.SKU.Cost;
		        	        					        Order.Price=Products.UnitOfItem.UnitPrice;
		        	        					        Order.PackSize=Products.UnitOfItem.UnitFactor.shortValue();
		        	        					        Order.UnitCode=Products.UnitOfItem.UnitCode;
		        	        					        Order.UnitFactor=Products.UnitOfItem.UnitFactor;
		        	        					        // Whole packs only: 25 free pieces at factor 12 give
		        	        					        // 2 packs, so OrderQty is 24 and 1 piece is left for
		        	        					        // a smaller unit.
		        	        					        Order.OrderQtyCS= (int) Math.abs(aFreeQty / Products.UnitOfItem.UnitFactor.doubleValue());
		        	        					        Order.OrderQty= (int)(Order.OrderQtyCS * Order.UnitFactor)  ;
		        	        					        
		        	        					        // A free line keeps the unit price for reference,
		        	        					        // but every amount, discount and VAT field is zero
		        	        					        // so it adds nothing to the order total.
		        	        					        Order.Amount=0d;
		        	        					        Order.ItemDisc=0d;
		        	        					        Order.ItemDiscBaht=0d;
		        	        					        Order.ItemDiscPerAmt=0d;
		        	        					        Order.DiscLevel1=0d;
		        	        					        Order.DiscLevel2=0d;
		        	        					        Order.DiscLevel3=0d;
		        	        					        Order.AvgShopTypeDisc=0d;
		        	        					        Order.AvgCustDisc=0d;
		        	        					        Order.AvgDiscBaht=0d;
		        	        					        Order.AvgDiscPer=0d;
		        	        					        Order.WhsCode=Sales.WhsCode;
		        	        					        Order.VatAmount=0d;
		        	        					        Order.NetAmount=0d;
		        	        					        
		        	        					        // Tags the line with the promotion and step that
		        	        					        // produced it. FlagFree holds the step number as
		        	        					        // text and FreeByStepNo as a number.
		        	        					        Order.FreeBy=Promotion.DiscSeqHeader.DiscType;
		        	        					        Order.Selected=aSelSeq;
		        	        					        Order.FlagFree=aStepNo.toString();
		        	        				
		        	        					        Order.FreeByPromType=Promotion.DiscSeqHeader.DiscType;
		        	        					        Order.FreeByPromNo=Promotion.DiscSeqHeader.DiscSeq;
		        	        					        Order.FreeByPromCode=Promotion.DiscSeqHeader.DiscSeq;
		        	        					        Order.FreeByStepNo=aStepNo.shortValue();
		        	        					        
		        	        					        Order.GLAccount="";
		        	        					        Order.OrderType=Order.OrderType;
		        	        					        
		        	        					        Order.AvgGroupDisc=0d;
		        	        					        Order.GroupDiscLevel1=0d;
		        	        					        Order.GroupDiscLevel2=0d;
		        	        					        Order.GroupDiscLevel3=0d;
		        	        					        Order.GroupDiscPerAmt=0d;
		        	        					        Order.GroupDiscBaht=0d;
		        	        					        
		        	        					        Order.FreeItemDisc=0d;
		        	        					        Order.FreeItemDiscBaht=0d;
		        	        					        Order.FreeItemDiscPerAmt=0d;
		        	        					        Order.FreeDiscLevel1=0d;
		        	        					        Order.FreeDiscLevel2=0d;
		        	        					        Order.FreeDiscLevel3=0d;
		        	        					        Order.FreeAvgGroupDisc=0d;
		        	        					        Order.FreeGroupDiscLevel1=0d;
		        	        					        Order.FreeGroupDiscLevel2=0d;
		        	        					        Order.FreeGroupDiscLevel3=0d;
		        	        					        Order.FreeGroupDiscPerAmt=0d;
		        	        					        Order.FreeGroupDiscBaht=0d;
		        	        					        
		        	        					        // The free line is charged to the budget currently
		        	        					        // held on the promotion.
		        	        					        Order.Budget.BudgetCode = Promotion.Budget.BudgetCode;
		        	        					        Order.Budget.AccountCode = Promotion.Budget.AccountCode;
		        	        					        Order.Budget.SubAccountCode = Promotion.Budget.SubAccountCode;
		        	        					        Order.Budget.CostCenterCode = Promotion.Budget.CostCenterCode;
		        	        					        
		        		        	                     //***Save Data
		        	        		        	        aResult = DBAdapter.SaveDetail(iView);
		        	        		        	        
		        	        		        	        if (aResult)
		        	        		        	        {
		        	        		                    	if (Order.OrderType.startsWith("VS"))
		        	        		                    	{
		        	        		                    		// Re-reads the stock record before subtracting, so
		        	        		                    		// the deduction applies to the current on-hand
		        	        		                    		// figure rather than the one read before the save.
		        	        		                    		StockOnVan.Get_StockOnVan(iView,Sales.VanNo,aFreeItemCode);
		        	                	                		StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
		        			                	                StockOnVan.StockOnVanRecord.BFQty=0;
		        			                	                // On-hand stock drops by the quantity actually
		        			                	                // written, and the remaining free quantity drops by
		        			                	                // the same amount for the next unit pass.
		        			                	                StockOnVan.StockOnVanRecord.OnhandQty=StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;
		        			                	                
		        			                	                aFreeQty = aFreeQty - Order.OrderQty;
		        			                	                aResult = DBAdapter.Save_StockOnVan(iView);
		        	        		                    	}
		        	        		        	        }
		        			            		}
		            					          
		            				            if(aCursor2.moveToNext() == false)
		            				              break;
		        					            aFlagCheck2 = true;
		            				        }while(aFlagCheck2);
		            				      }
		            					  }
		            					  catch (Exception exc)
		            					  {
		            						  if (aIsFreeOverOnhand==true)
		            						  {
		            							  Function.Msg(iView,TAG,"ERROR IN CODE SelectUnitOfItemByUnitFactor(dsGroup)(PromotionLogic): " +  exc.toString());
		            							  Log.e(TAG, "SelectUnitOfItemByUnitFactor(PromotionLogic): " +  exc.toString());
		            						  }
		            						  else
		            						  {
		            							  Function.Msg(iView,TAG,"ERROR IN CODE SelectUnitOfItemByUnitFactor(2)(PromotionLogic): " +  exc.toString());
		            							  Log.e(TAG, "SelectUnitOfItemByUnitFactor(2)(PromotionLogic): " +  exc.toString());
		            						  }
		            						  exc.printStackTrace();
		            					  }
		            					}
		            				}
		        		    	}
		        			}
		                 
		                if(aCursor.moveToNext() == false)
		                  break;
		            }while(aFlagCheck);
		      }
		      }
	      	  catch (Exception exc) 
	      	  {
	      	      // Reached when reading a step row or computing a break fails; the remaining
	      	      // steps are skipped.
	      	      Function.Msg(iView,TAG,"ERROR IN CODE SelectUnitOfItemByUnitFactor)(PromotionLogic): " +  exc.toString());
	              Log.e(TAG, "SelectUnitOfItemByUnitFactor(PromotionLogic): " +  exc.toString());
	              exc.printStackTrace();
	          }
	    }
	    catch (Exception exc) 
	    {
	          Function.Msg(iView,TAG,"ERROR IN CODE DiscSeq_StepFreeSKU)(PromotionLogic): " +  exc.toString());
	          Log.e(TAG, "DiscSeq_StepFreeSKU(PromotionLogic): " +  exc.toString());
	          exc.printStackTrace();
	          aResult=false;
	    }
		
		return aResult; 
    }
	
}
