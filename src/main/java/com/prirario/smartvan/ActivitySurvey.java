/*
 * Runs one customer survey screen: the user picks a question set in the spinner, then steps
 * through its questions one at a time, answering by free text, yes/no, single choice or multiple
 * choice. onCreate binds the widgets, fills the spinner through ShowQuestion and resets the form.
 * A spinner selection counts the set's questions and calls ShowMarketSurvey, which loads the
 * question into MarketSurvey.SurveyD and any saved answer into MarketSurvey.SurveyTransD, then
 * shows the matching input group. Next checks the input for the current AnsType, stores it through
 * SaveSurvey and advances QSeq; past the last question it marks the survey "P" and leaves for the
 * screen that RBS.From selects. QSeq, QCount, _SetNo and AnsType are the state these handlers
 * share.
 */
package com.prirario.smartvan;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Navigation state lives in instance fields, but answer data goes through static MarketSurvey,
 * Customer, Sales and RBS fields, so what the screen shows depends on values other screens left
 * there.
 */
public class ActivitySurvey extends AppCompatActivity {
	/**
	 * Each handler opens this helper just before its query and closes it right after, instead of
	 * holding it open for the screen's life.
	 */
	final DBAdapter db = new DBAdapter(this);
	/**
	 * Cursor over the question sets; ShowQuestion hands it to startManagingCursor, so the activity
	 * closes it on destroy.
	 */
	Cursor cQuestion;
	/**
	 * Filled by ShowQuestion with one "SetNo SetDesc" label per set; ShowMarketSurvey also sets it
	 * on listAns.
	 */
	ArrayAdapter<String> adapterForSpinner;
	private Spinner SpiQuestion;
	private TextView txtCustNo;
	private TextView txtCustName;
	private TextView txtQuiz;
	private Button btnDone;
	private Button btnNew;
	private Button btnBack;
	private Button btnNext;
	private ListView listAns;
	private EditText txtAnswer;
	/**
	 * SetNo of the spinner entry last selected, copied from results; an empty value makes the
	 * selection handler return with nothing changed.
	 */
	private String iQuizCode = "";
	/**
	 * Static, so the array outlives the instance; element i holds the SetNo shown at spinner
	 * position i, because ShowQuestion fills both from the same cursor order.
	 */
	static String[] results; // string array to hold your spinner values
	static TextView resultsView;
	final MarketSurvey marketSurvey = new MarketSurvey();
    /**
     * Number of the current question within the chosen set, counting from 1; 0 means no set is
     * chosen or the set has no questions. Next, Back and SaveSurvey all read it.
     */
    private Integer QSeq = 0;
	/**
	 * Row count from DBAdapter.GetCountQues for the chosen set; Next compares QSeq with it to
	 * choose between showing another question and finishing.
	 */
	private Integer QCount = 0;
	/**
	 * SetNo being answered, used for the question lookup and as part of the key of each saved
	 * answer.
	 */
	private String _SetNo = "";
	private String _SurveyStatus = "";
	/**
	 * Copied from MarketSurvey.SurveyD.AnsType whenever a question is found; while it is empty or
	 * holds any other code, the Next check matches no branch, checkpass stays false and the
	 * not-selected alert appears.
	 */
	private String AnsType = ""; // 0:CharField, 1:Radio Button(Yes/No) , 2:Radio Button, 3:ChkBox

	private RadioGroup radioYesNoGroup;
	private RadioButton rdoYes, rdoNo;

	private RadioGroup radioChoiceGroup; // 02
	private RadioButton rdoChoice1,rdoChoice2,rdoChoice3,rdoChoice4,rdoChoice5,rdoChoice6,rdoChoice7,rdoChoice8,rdoChoice9,rdoChoice10; // 02
	
	private RadioGroup radioCheckboxGroup; // 03
	private CheckBox chkChoice1,chkChoice2,chkChoice3,chkChoice4,chkChoice5,chkChoice6,chkChoice7,chkChoice8,chkChoice9,chkChoice10; // 03
	
	
	/**
	 * Last save outcome; SaveSurvey sets it and also returns it.
	 */
	private Boolean _Result = false;
	/**
	 * Created in onAttachedToWindow and released in onDetachedFromWindow; it is null until the
	 * window attaches, hence the guard on release.
	 */
	private KeyguardManager.KeyguardLock keyguardLock;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
  
        // Both RBS helpers receive the activity before setContentView, so anything they change on
        // it is already in place when the layout inflates.
        RBS.changeLang(RBS.Language, this);
     
    	RBS.CheckPixelCreen(this);
    	
        setContentView(R.layout.survey);
        resultsView = (TextView) findViewById(R.id.resultsView);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//to prevent default soft key opens on screen
        setTitleColor(Color.WHITE); //sets color of the Tile bar   
        // The title reads the survey number from MarketSurvey.SurveyTransH, so the header must
        // already be loaded by the screen that starts this one.
        setTitle(getString(R.string.Survey) + " No. " + MarketSurvey.SurveyTransH.SurveyNo);
        
		// Fixed company and branch codes are written into the static Sales fields each time the
		// screen opens, replacing earlier values; SaveSurveyOLD copies them into its record.
		Sales.CompanyID = "52"; 
		Sales.BranchCode = "00";
       
        // bindWidgets must come first: ClearData, the listeners and ShowSurvey all use widget
        // fields that stay null until findViewById fills them.
        bindWidgets();
        ClearData();
        
        // The spinner listener is attached before ShowQuestion gives the spinner its adapter, so
        // any selection reported once the spinner has items reaches the handler, which reads the
        // results array filled in that same call.
        setWidgetsEventListener();
        ShowQuestion();
        // ShowSurvey runs last and leaves the no-set state: Next disabled, Back hidden, every
        // answer group hidden.
        ShowSurvey();
        
    }
    
    /**
     * Looks up every widget by id; an id absent from the survey layout leaves its field null, and
     * the first use then throws.
     */
    private void bindWidgets() {
		
		btnDone = (Button) findViewById(R.id.btnSurveyDone);
		btnNew = (Button) findViewById(R.id.btnSurveyNew);
		btnBack = (Button) findViewById(R.id.btnSurveyBack);
		btnNext = (Button) findViewById(R.id.btnSurveyNext);
		txtCustNo = (TextView) findViewById(R.id.txtSurveyCustNo);
		txtCustName = (TextView) findViewById(R.id.txtSurveyCustomerName);
		txtQuiz = (TextView) findViewById(R.id.txtSurveyQuiz);
		SpiQuestion = (Spinner) findViewById (R.id.spinner1);
		listAns = (ListView) findViewById (R.id.lisAnsList);
		
		
		// Each answer type has its own container: yes/no for type 1, ten radio buttons for type 2,
		// ten check boxes for type 3. ShowMarketSurvey shows one and hides the rest.
		radioYesNoGroup = (RadioGroup) findViewById(R.id.gs_radioGroup); //01
		rdoYes = (RadioButton) findViewById(R.id.survey_yes); //01
		rdoNo = (RadioButton) findViewById(R.id.survey_no); //01
		
		radioChoiceGroup = (RadioGroup) findViewById(R.id.gs_radioGroup2); //02
		rdoChoice1 = (RadioButton) findViewById(R.id.survey_choice1); //02
		rdoChoice2 = (RadioButton) findViewById(R.id.survey_choice2); //02
		rdoChoice3 = (RadioButton) findViewById(R.id.survey_choice3); //02
		rdoChoice4 = (RadioButton) findViewById(R.id.survey_choice4); //02
		rdoChoice5 = (RadioButton) findViewById(R.id.survey_choice5); //02
		rdoChoice6 = (RadioButton) findViewById(R.id.survey_choice6); //02
		rdoChoice7 = (RadioButton) findViewById(R.id.survey_choice7); //02
		rdoChoice8 = (RadioButton) findViewById(R.id.survey_choice8); //02
		rdoChoice9 = (RadioButton) findViewById(R.id.survey_choice9); //02
		rdoChoice10 = (RadioButton) findViewById(R.id.survey_choice10); //02
		
		// The check boxes sit in a RadioGroup, but a RadioGroup only enforces single selection
		// among RadioButton children, so any number of boxes can be ticked.
		radioCheckboxGroup = (RadioGroup) findViewById(R.id.gs_checkboxGroup); //03
		chkChoice1 = (CheckBox) findViewById(R.id.Survey_checkBox1); //03
		chkChoice2 = (CheckBox) findViewById(R.id.Survey_checkBox2); //03
		chkChoice3 = (CheckBox) findViewById(R.id.Survey_checkBox3); //03
		chkChoice4 = (CheckBox) findViewById(R.id.Survey_checkBox4); //03
		chkChoice5 = (CheckBox) findViewById(R.id.Survey_checkBox5); //03
		chkChoice6 = (CheckBox) findViewById(R.id.Survey_checkBox6); //03
		chkChoice7 = (CheckBox) findViewById(R.id.Survey_checkBox7); //03
		chkChoice8 = (CheckBox) findViewById(R.id.Survey_checkBox8); //03
		chkChoice9 = (CheckBox) findViewById(R.id.Survey_checkBox9); //03
		chkChoice10 = (CheckBox) findViewById(R.id.Survey_checkBox10); //03
    	
		// The text field serves as the type 0 answer and as the free "other" text for types 2 and
		// 3.
		txtAnswer = (EditText) findViewById (R.id.Survey_editText);
	}
	
	/**
	 * Wires the handlers that drive the survey; they all read and write QSeq, QCount, _SetNo and
	 * AnsType, so arithmetic changed in one handler affects the others.
	 */
	private void setWidgetsEventListener() {
		SpiQuestion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onNothingSelected(AdapterView<?> arg0) {}
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// For an ArrayAdapter the item id equals the position, so id works as an index
				// into results.
				Log.e("Debug spinner2.getItemIdAtPosition)",""+SpiQuestion.getItemIdAtPosition((int)id));
				iQuizCode = results[(int)id];
				Log.e("Debug iQuizCode",""+iQuizCode);
				if(iQuizCode.equals("")) return;
				
				try{
					// A SetNo of -2 resets the navigation state and redraws the empty form through
					// ShowSurvey instead of loading questions.
					if(iQuizCode.equals("-2")){							
						Log.e("iQuizCode(ActivitySurvey)= -2",""+iQuizCode);
						_SetNo = "";
						QSeq = 0;
						QCount = 0;
						ShowSurvey();
					}else{							
						Log.e("iQuizCode(ActivitySurvey)<>-2",""+iQuizCode);
						// Any other SetNo starts that set at question 1, and the count cursor's
						// row count becomes QCount. Example: a set with 5 rows gives QSeq 1 and
						// QCount 5.
						_SetNo =iQuizCode.toString();
						QSeq = 1;
						// The database is open only around the count query, and the cursor is
						// closed before the database.
						db.openDataBase();
						Cursor CCount = DBAdapter.GetCountQues(_SetNo);
						QCount = CCount.getCount();
						Log.e("CCount.getCount();",""+String.valueOf(QCount));
						CCount.close();
						db.close();
						
						// With no rows QSeq drops to 0, so ShowMarketSurvey is asked for question
						// 0.
						if(QCount == 0){
							QSeq = 0;
						}
						ShowMarketSurvey(_SetNo , QSeq);
					
						// Back is hidden after ShowMarketSurvey runs, because that method makes
						// Back visible whenever it finds a question, and question 1 has nothing
						// before it.
						btnBack.setEnabled(false);btnBack.setVisibility(View.GONE);
						btnDone.setVisibility(View.VISIBLE);
					}
				}catch(Exception e){
					Log.e("Debug SpinerQuestion(ActivitySurvey)",""+e.toString());
				}
			}
       });
		
		
		btnDone.setOnClickListener(new View.OnClickListener() {  // Done
		    public void onClick(View v) {  // Done button click
		    	Log.e("btnDone SurveyTransH.SurveyStatus=",""+MarketSurvey.SurveyTransH.SurveyStatus);
		    	// The status is upper-cased first, so "n" also counts as unfinished; only that
		    	// status asks for confirmation through displayConfirm, any other leaves at once.
		    	if("N".equals(MarketSurvey.SurveyTransH.SurveyStatus.toUpperCase())){ 
		    		Log.e("SurveyStatus","N |SurveyTransH.SurveyNo="+MarketSurvey.SurveyTransH.SurveyNo );
		    		displayConfirm(ActivitySurvey.this, getString(R.string.Message),"คำถามยังไม่สิ้นสุด.!!! ต้องการออก ใช่ หรือ ไม่ ?" , "ใช่","ไม่");
		    	}else{
			    	// RBS.From picks the return screen: the per-customer survey screen when opened
			    	// from the customer menu, the survey list otherwise. Next and displayConfirm
			    	// make the same choice.
			    	if(RBS.From.equals("CustomerMenu")){
			    		DisplaySetting.BackMenu(ActivitySurvey.this);
			    	    Intent myIntent = new Intent(ActivitySurvey.this,ActivitySurveyByCust.class);
			    	    // finish right after starting the next screen removes this one from the
			    	    // back stack.
			    	    startActivityForResult(myIntent, 0);
			    	    finish();
			    	}else{
			    		DisplaySetting.BackMenu(ActivitySurvey.this);
			    	    Intent myIntent = new Intent(ActivitySurvey.this,ActivitySurveylist.class);
			    	    startActivityForResult(myIntent, 0);
			    	    finish();
			    	}
		    	}
		    }
		});
		btnBack.setOnClickListener(new View.OnClickListener() {  // Back
		    public void onClick(View v) {  // Back button click
		    	// Going back always restores the Next label, since only the last question shows
		    	// Finish.
		    	btnNext.setText(getString(R.string.Next));
		    	// Example: from question 3 Back moves to 2 and keeps Back available; from question
		    	// 2 it moves to 1 and hides Back again after ShowMarketSurvey has shown it.
		    	QSeq = QSeq - 1 ; 
		    	if(QSeq == 1){
		    		ShowMarketSurvey(_SetNo , QSeq);
		    		btnBack.setEnabled(false);btnBack.setVisibility(View.GONE);
		    		btnDone.setVisibility(View.VISIBLE);
		    		QSeq =1 ;
		    		
		    	}else{
		    		ShowMarketSurvey(_SetNo , QSeq);
		    	}
		    }
		});
		
		btnNext.setOnClickListener(new View.OnClickListener() {  // Next
		    public void onClick(View v) {  // Next button click
		    	// The set spinner is locked on the first Next, even when the check below fails, so
		    	// the set cannot change once answering begins; ShowSurvey does not unlock it.
		    	SpiQuestion.setEnabled(false);
		    	Boolean checkpass = false;
		    	try{
		    		// Type 0 always passes, so an empty text answer is accepted; type 1 needs Yes
		    		// or No, type 2 any one radio choice, type 3 at least one ticked box.
		    		if(AnsType.equals("0")) { 
		    			checkpass = true;
		    		}else if(AnsType.equals("1")) {		    			
		    			if(rdoYes.isChecked()){
			    			checkpass = true;
				    	}else if(rdoNo.isChecked()){
				    		checkpass = true;
				    	}		    			
		    		}else if(AnsType.equals("2")) {		    			
		    			if(rdoChoice1.isChecked()){
			    			checkpass = true;
				    	}else if(rdoChoice2.isChecked()){
				    		checkpass = true;
				    	}else if(rdoChoice3.isChecked()){
				    		checkpass = true;
				    	}else if(rdoChoice4.isChecked()){
				    		checkpass = true;
				    	}else if(rdoChoice5.isChecked()){
				    		checkpass = true;
				    	}else if(rdoChoice6.isChecked()){
				    		checkpass = true;
				    	}else if(rdoChoice7.isChecked()){
				    		checkpass = true;
				    	}else if(rdoChoice8.isChecked()){
				    		checkpass = true;
				    	}else if(rdoChoice9.isChecked()){
				    		checkpass = true;
				    	}else if(rdoChoice10.isChecked()){
				    		checkpass = true;
				    	}
		    		}else if(AnsType.equals("3")) {		    			
		    			// Each box is tested separately, since several may be ticked; any one is
		    			// enough.
		    			if(chkChoice1.isChecked()){
		    				checkpass = true;
		    			}
				    	if(chkChoice2.isChecked()){
				    		checkpass = true;
				    	}
				    	if(chkChoice3.isChecked()){
				    		checkpass = true;
				    	}
				    	if(chkChoice4.isChecked()){
				    		checkpass = true;
				    	}
				    	if(chkChoice5.isChecked()){
				    		checkpass = true;
				    	}
				    	if(chkChoice6.isChecked()){
				    		checkpass = true;
				    	}
				    	if(chkChoice7.isChecked()){
				    		checkpass = true;
				    	}
				    	if(chkChoice8.isChecked()){
				    		checkpass = true;
				    	}
				    	if(chkChoice9.isChecked()){
				    		checkpass = true;
				    	}
				    	if(chkChoice10.isChecked()){
				    		checkpass = true;
				    	}
		    		}
		    		// A failed check alerts and returns before saving, so QSeq and the shown
		    		// question stay the same.
		    		if(checkpass == false){
		    			DialogClass.alertbox(getString(R.string.Message), "ท่านยังไม่ได้เลือกข้อมูล.!!!",ActivitySurvey.this);
		    			return;
		    		}
		    		
		    		// The answer is saved before QSeq moves, because SaveSurvey stores it under
		    		// the current QSeq.
		    		_Result = SaveSurvey(); // Save Survey
		    		if(!_Result){
		    			DialogClass.alertbox(getString(R.string.Message), "บันทึกข้อมูลไม่สำเร็จ.!!!",ActivitySurvey.this);
		    			return;
		    		}
	    		
			    	// Example with QCount 3: Next on question 2 saves it, QSeq becomes 3, the
			    	// button turns into Finish and question 3 shows; Next on question 3 saves it,
			    	// QSeq becomes 4, which exceeds QCount, so the survey closes.
			    	QSeq = QSeq + 1;
			    	// intValue is needed because == between two Integer objects compares
			    	// references, not values; the > test and the later comparison with 1 unbox
			    	// automatically.
			    	if(QSeq.intValue() == QCount.intValue()){
			    		btnNext.setText(getString(R.string.Finish));
			    		QSeq = QCount;
			    	}
			    	if(QSeq > QCount)
			    	{	//Finish Survey
			    		// Next is disabled at once so another tap cannot run the finish path
			    		// again, and QSeq is pulled back to QCount.
			    		btnNext.setEnabled(false);
			    		QSeq = QCount;
			    		db.openDataBase();
	    				// Writes status P for the header's survey number, a status other than the
	    				// N that Done treats as unfinished.
	    				DBAdapter.UpdateSurveyStatus(ActivitySurvey.this, MarketSurvey.SurveyTransH.SurveyNo, "P");
	    				db.close();
	    				
	    				if(RBS.From.equals("CustomerMenu")){
				    		DisplaySetting.BackMenu(ActivitySurvey.this);
				    	    Intent myIntent = new Intent(ActivitySurvey.this,ActivitySurveyByCust.class);
				    	    startActivityForResult(myIntent, 0);
				    	    finish();
				    	}else{
				    		DisplaySetting.BackMenu(ActivitySurvey.this);
				    	    Intent myIntent = new Intent(ActivitySurvey.this,ActivitySurveylist.class);
				    	    startActivityForResult(myIntent, 0);
				    	    finish();
				    	}
			    		// finish does not stop this method, so this assignment and the Back/Done
			    		// update below still run before the activity closes.
			    		RBS.ProcessA = "";
			    	}else{
			    		// Next is re-enabled even when ShowMarketSurvey found no question and so
			    		// left the button untouched.
			    		ShowMarketSurvey(_SetNo , QSeq);
			    		btnNext.setEnabled(true);
			    	}
			    	
			    	// Back is offered only past question 1; on question 1 Done takes its place.
			    	if(QSeq == 1){
						btnBack.setEnabled(false);btnBack.setVisibility(View.GONE);btnDone.setVisibility(View.VISIBLE);
					}else {
						btnBack.setEnabled(true);btnBack.setVisibility(View.VISIBLE);btnDone.setVisibility(View.GONE);
					}
			    }catch(Exception e){
			       	Log.e("Exception btnNext(ActivitySurvey)",""+e.toString());
			    }
		    }
		});
		
		txtAnswer.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    }
		});
	}		
		
	/**
	 * Fills two parallel structures from one cursor: results holds each SetNo by position and the
	 * spinner adapter the matching label. getColumnIndexOrThrow makes a missing SetNo or SetDesc
	 * column throw at once.
	 */
	private void ShowQuestion() {
		db.openDataBase();
		cQuestion = db.getQuestion();
		cQuestion.moveToFirst();
	 
		startManagingCursor(cQuestion);
		int setNoColumnIndex = cQuestion.getColumnIndexOrThrow("SetNo");
		int setDescColumnIndex = cQuestion.getColumnIndexOrThrow("SetDesc");
	 
		adapterForSpinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		SpiQuestion.setAdapter(adapterForSpinner);
		// Sized to the row count; with an empty cursor the array has length 0 and the loop never
		// runs.
		results = new String[cQuestion.getCount()]; // size your array here 
		cQuestion.moveToFirst(); // go to first record of cursor 
		// Reads the current row, then steps one ahead; after the last read the cursor sits past
		// the end, so moveToFirst is needed again before the second pass.
		for (int i = 0; i < cQuestion.getCount(); i++) {
		    String temp = cQuestion.getString(cQuestion.getColumnIndex("SetNo"));
		    cQuestion.move(1);	    
		    results[i] = new String(temp);
		}
		// With no rows moveToFirst returns false and the empty marker goes into resultsView
		// instead of the spinner.
		if (cQuestion.moveToFirst()) {
			do {
				adapterForSpinner.add(cQuestion.getString(setNoColumnIndex )  + " " + cQuestion.getString(setDescColumnIndex) );
			} while (cQuestion.moveToNext());
		} else {
			resultsView.setText("DB EMPTY!!");
		}
	 
		// Only the database helper is closed; the managed cursor stays with the activity.
		db.close();		
	}

	/**
	 * Prefixing with an empty string turns any customer value, null included, into text; every
	 * answer group starts hidden and Next disabled.
	 */
	private void ClearData(){
		txtCustNo.setText(""+Customer.CustNo);
		txtCustName.setText(""+Customer.CustName);
		txtQuiz.setText("");
		btnBack.setEnabled(false);btnBack.setVisibility(View.GONE);btnDone.setVisibility(View.VISIBLE);
		btnNext.setEnabled(false);
		radioChoiceGroup.setVisibility(View.GONE); //select default view
		radioYesNoGroup.setVisibility(View.GONE); //select default view
		listAns.setVisibility(View.GONE); //select default view
		txtAnswer.setVisibility(View.GONE); //select default view
		radioCheckboxGroup.setVisibility(View.GONE); //select default view
		
		
	}
	/**
	 * Resets the no-set state used at start-up and when SetNo -2 is chosen; Next stays disabled
	 * until ShowMarketSurvey finds a question.
	 */
	private void ShowSurvey() {
		btnBack.setEnabled(false);btnBack.setVisibility(View.GONE);btnDone.setVisibility(View.VISIBLE);
		btnNext.setText(getString(R.string.Next));
		btnNext.setEnabled(false);
		txtCustNo.setText(""+Customer.CustNo);
		txtCustName.setText(""+Customer.CustName);
		txtQuiz.setText("");
		// This new empty local adapter shadows the field, so listAns is emptied while the spinner
		// keeps the adapter from ShowQuestion.
		ArrayAdapter<String> adapterForSpinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		listAns.clearChoices();
		listAns.invalidateViews();
		listAns.setAdapter(adapterForSpinner);
		
		radioChoiceGroup.setVisibility(View.GONE); //select default view
		radioYesNoGroup.setVisibility(View.GONE); //select default view
		listAns.setVisibility(View.GONE); //select default view
		txtAnswer.setVisibility(View.GONE); //select default view
		radioCheckboxGroup.setVisibility(View.GONE); //select default view
		
	}
	
	/**
	 * Draws question QuesNo of SetNo: GetSurveyD fills SurveyD, GetSurveyTranNEW fills
	 * SurveyTransD with any saved answer for this survey, and the branch for the answer type shows
	 * one input group prefilled from it.
	 */
	private void ShowMarketSurvey(String SetNo,Integer QuesNo){
		txtCustNo.setText(""+Customer.CustNo);
		txtCustName.setText(""+Customer.CustName);
		txtQuiz.setText("");
		
		Log.e("SurveyTransH.SurveyNo;",""+MarketSurvey.SurveyTransH.SurveyNo);
		
		try{
			MarketSurvey.GetSurveyD(this, SetNo, QuesNo);	
			// The answer lookup uses the QSeq field; every caller passes QSeq as QuesNo, so both
			// lookups use the same number.
			MarketSurvey.GetSurveyTranNEW(this,MarketSurvey.SurveyTransH.SurveyNo, SetNo, QSeq);
			
			// If no question is found, the text stays cleared and the buttons keep their earlier
			// state.
			if(MarketSurvey.SurveyD.IsRecord){
				txtQuiz.setText(MarketSurvey.SurveyD.QuesNo+". "+MarketSurvey.SurveyD.QuesDesc);
				AnsType = MarketSurvey.SurveyD.AnsType;
				
				Log.e("AnsType;",""+AnsType);
				
				// Each branch sets the visibility of all five containers, so the group used by the
				// previous question is hidden again.
				if(AnsType.equals("0")) { // 0-String(small width field, default)
					if(MarketSurvey.SurveyTransD.IsRecord){
						txtAnswer.setText(MarketSurvey.SurveyTransD.AnswerDesc);
					}else{
						txtAnswer.setText("");
					}					
					
					radioChoiceGroup.setVisibility(View.GONE); //select default view
					radioYesNoGroup.setVisibility(View.GONE); //select default view
					listAns.setVisibility(View.GONE); //select default view
					txtAnswer.setVisibility(View.VISIBLE); //select default view
					radioCheckboxGroup.setVisibility(View.GONE); //select default view
					
				}else if (AnsType.equals("1")){ // 1:Radio Button(Yes/No)
					
					if(MarketSurvey.SurveyTransD.IsRecord){
						// A saved 1 selects Yes and any other saved value selects No; checking one
						// button in a RadioGroup unchecks the other.
						if(MarketSurvey.SurveyTransD.AnswerYesNo.shortValue() == 1){
							rdoYes.setChecked(true);
						}else{
							rdoNo.setChecked(true);
						}
					}else{
						// Without a saved answer both stay unchecked, so the Next check forces a
						// fresh choice.
						rdoYes.setChecked(false);
						rdoNo.setChecked(false);
					}
						
					
					radioChoiceGroup.setVisibility(View.GONE); //select default view
					radioYesNoGroup.setVisibility(View.VISIBLE); //select default view
					listAns.setVisibility(View.GONE); //select default view
					txtAnswer.setVisibility(View.GONE); //select default view
					radioCheckboxGroup.setVisibility(View.GONE); //select default view
					
				}else if (AnsType.equals("2")){ // 2:Radio Multi Button(Can select only one)
				//RadioButton 1	
					if(MarketSurvey.SurveyD.Choice1.trim().equals("")){
						// Choice text that is blank after trimming hides its option, so a question
						// shows only the choices it defines; trim needs the Choice fields
						// non-null.
						rdoChoice1.setVisibility(View.GONE);
					}else{
						rdoChoice1.setText(MarketSurvey.SurveyD.Choice1); // Ans1
						rdoChoice1.setVisibility(View.VISIBLE);
					}
				//RadioButton 2
					if(MarketSurvey.SurveyD.Choice2.trim().equals("")){
						rdoChoice2.setVisibility(View.GONE);
					}else{
						rdoChoice2.setText(MarketSurvey.SurveyD.Choice2); // Ans2
						rdoChoice2.setVisibility(View.VISIBLE);
					}
				//RadioButton 3
					if(MarketSurvey.SurveyD.Choice3.trim().equals("")){
						rdoChoice3.setVisibility(View.GONE);
					}else{
						rdoChoice3.setText(MarketSurvey.SurveyD.Choice3); // Ans3
						rdoChoice3.setVisibility(View.VISIBLE);
					}
				//RadioButton 4
					if(MarketSurvey.SurveyD.Choice4.trim().equals("")){
						rdoChoice4.setVisibility(View.GONE);
					}else{
						rdoChoice4.setText(MarketSurvey.SurveyD.Choice4); // Ans4
						rdoChoice4.setVisibility(View.VISIBLE);
					}
				//RadioButton 5
					if(MarketSurvey.SurveyD.Choice5.trim().equals("")){
						rdoChoice5.setVisibility(View.GONE);
					}else{
						rdoChoice5.setText(MarketSurvey.SurveyD.Choice5); // Ans5
						rdoChoice5.setVisibility(View.VISIBLE);
					}
				//RadioButton 6
					if(MarketSurvey.SurveyD.Choice6.trim().equals("")){
						rdoChoice6.setVisibility(View.GONE);
					}else{
						rdoChoice6.setText(MarketSurvey.SurveyD.Choice6); // Ans6
						rdoChoice6.setVisibility(View.VISIBLE);
					}
				//RadioButton 7
					if(MarketSurvey.SurveyD.Choice7.trim().equals("")){
						rdoChoice7.setVisibility(View.GONE);
					}else{
						rdoChoice7.setText(MarketSurvey.SurveyD.Choice7); // Ans7
						rdoChoice7.setVisibility(View.VISIBLE);
					}
				//RadioButton 8
					if(MarketSurvey.SurveyD.Choice8.trim().equals("")){
						rdoChoice8.setVisibility(View.GONE);
					}else{
						rdoChoice8.setText(MarketSurvey.SurveyD.Choice8); // Ans8
						rdoChoice8.setVisibility(View.VISIBLE);
					}
				//RadioButton 9	
					if(MarketSurvey.SurveyD.Choice9.trim().equals("")){
						rdoChoice9.setVisibility(View.GONE);
					}else{
						rdoChoice9.setText(MarketSurvey.SurveyD.Choice9); // Ans9
						rdoChoice9.setVisibility(View.VISIBLE);
					}
				//RadioButton 10
					if(MarketSurvey.SurveyD.Choice10.trim().equals("")){
						rdoChoice10.setVisibility(View.GONE);
					}else{
						rdoChoice10.setText(MarketSurvey.SurveyD.Choice10); // Ans10
						rdoChoice10.setVisibility(View.VISIBLE);
					}
					
					if(MarketSurvey.SurveyTransD.IsRecord){
						// Only the first saved choice flagged 1 is checked, matching the single
						// selection of a radio group.
						if(MarketSurvey.SurveyTransD.AnswerChoice1.shortValue() == 1){
							rdoChoice1.setChecked(true);
						}else if(MarketSurvey.SurveyTransD.AnswerChoice2.shortValue() == 1){
							rdoChoice2.setChecked(true);
						}else if(MarketSurvey.SurveyTransD.AnswerChoice3.shortValue() == 1){
							rdoChoice3.setChecked(true);
						}else if(MarketSurvey.SurveyTransD.AnswerChoice4.shortValue() == 1){
							rdoChoice4.setChecked(true);
						}else if(MarketSurvey.SurveyTransD.AnswerChoice5.shortValue() == 1){
							rdoChoice5.setChecked(true);
						}else if(MarketSurvey.SurveyTransD.AnswerChoice6.shortValue() == 1){
							rdoChoice6.setChecked(true);
						}else if(MarketSurvey.SurveyTransD.AnswerChoice7.shortValue() == 1){
							rdoChoice7.setChecked(true);
						}else if(MarketSurvey.SurveyTransD.AnswerChoice8.shortValue() == 1){
							rdoChoice8.setChecked(true);
						}else if(MarketSurvey.SurveyTransD.AnswerChoice9.shortValue() == 1){
							rdoChoice9.setChecked(true);
						}else if(MarketSurvey.SurveyTransD.AnswerChoice10.shortValue() == 1){
							rdoChoice10.setChecked(true);
						}
						// The saved free-text answer goes back into the visible text field.
						txtAnswer.setText(MarketSurvey.SurveyTransD.AnswerOther);
					}else{
						rdoChoice1.setChecked(false);
						rdoChoice2.setChecked(false);
						rdoChoice3.setChecked(false);
						rdoChoice4.setChecked(false);
						rdoChoice5.setChecked(false);
						rdoChoice6.setChecked(false);
						rdoChoice7.setChecked(false);
						rdoChoice8.setChecked(false);
						rdoChoice9.setChecked(false);
						rdoChoice10.setChecked(false);
						txtAnswer.setText("");
					}
					
					radioChoiceGroup.setVisibility(View.VISIBLE); //select default view
					radioYesNoGroup.setVisibility(View.GONE); //select default view
					listAns.setVisibility(View.GONE); //select default view
					// The text field stays visible beside the choices for the text SaveSurvey
					// stores as AnswerOther.
					txtAnswer.setVisibility(View.VISIBLE); 
					radioCheckboxGroup.setVisibility(View.GONE); //select default view
					
				}else if(AnsType.equals("3")){ // 3:Check Box (Can select much)
				//CheckBox1
					if(MarketSurvey.SurveyD.Choice1.trim().equals("")){
						chkChoice1.setVisibility(View.GONE);
					}else{
						chkChoice1.setText(MarketSurvey.SurveyD.Choice1); // Ans1
						chkChoice1.setVisibility(View.VISIBLE);
					}
				//CheckBox2
					if(MarketSurvey.SurveyD.Choice2.trim().equals("")){
						chkChoice2.setVisibility(View.GONE);
					}else{
						chkChoice2.setText(MarketSurvey.SurveyD.Choice2); // Ans2
						chkChoice2.setVisibility(View.VISIBLE);
					}
				//CheckBox3
					if(MarketSurvey.SurveyD.Choice3.trim().equals("")){
						chkChoice3.setVisibility(View.GONE);
					}else{
						chkChoice3.setText(MarketSurvey.SurveyD.Choice3); // Ans3
						chkChoice3.setVisibility(View.VISIBLE);
					}
				//CheckBox4
					if(MarketSurvey.SurveyD.Choice4.trim().equals("")){
						chkChoice4.setVisibility(View.GONE);
					}else{
						chkChoice4.setText(MarketSurvey.SurveyD.Choice4); // Ans4
						chkChoice4.setVisibility(View.VISIBLE);
					}
				//CheckBox5
					if(MarketSurvey.SurveyD.Choice5.trim().equals("")){
						chkChoice5.setVisibility(View.GONE);
					}else{
						chkChoice5.setText(MarketSurvey.SurveyD.Choice5); // Ans5
						chkChoice5.setVisibility(View.VISIBLE);
					}
				//CheckBox6
					if(MarketSurvey.SurveyD.Choice6.trim().equals("")){
						chkChoice6.setVisibility(View.GONE);
					}else{
						chkChoice6.setText(MarketSurvey.SurveyD.Choice6); // Ans6
						chkChoice6.setVisibility(View.VISIBLE);
					}
				//CheckBox7
					if(MarketSurvey.SurveyD.Choice7.trim().equals("")){
						chkChoice7.setVisibility(View.GONE);
					}else{
						chkChoice7.setText(MarketSurvey.SurveyD.Choice7); // Ans7
						chkChoice7.setVisibility(View.VISIBLE);
					}
				//CheckBox8
					if(MarketSurvey.SurveyD.Choice8.trim().equals("")){
						chkChoice8.setVisibility(View.GONE);
					}else{
						chkChoice8.setText(MarketSurvey.SurveyD.Choice8); // Ans8
						chkChoice8.setVisibility(View.VISIBLE);
					}
				//Checkbox9	
					if(MarketSurvey.SurveyD.Choice9.trim().equals("")){
						chkChoice9.setVisibility(View.GONE);
					}else{
						chkChoice9.setText(MarketSurvey.SurveyD.Choice9); // Ans9
						chkChoice9.setVisibility(View.VISIBLE);
					}
				//Checkbox10
					if(MarketSurvey.SurveyD.Choice10.trim().equals("")){
						chkChoice10.setVisibility(View.GONE);
					}else{
						chkChoice10.setText(MarketSurvey.SurveyD.Choice10); // Ans10
						chkChoice10.setVisibility(View.VISIBLE);
					}
				
					if(MarketSurvey.SurveyTransD.IsRecord){
						// Every box is cleared first, since the previous question may have left
						// several ticked and only the saved flags below should remain.
						chkChoice1.setChecked(false);chkChoice2.setChecked(false);chkChoice3.setChecked(false);chkChoice4.setChecked(false);chkChoice5.setChecked(false);chkChoice6.setChecked(false);chkChoice7.setChecked(false);chkChoice8.setChecked(false);chkChoice9.setChecked(false);chkChoice10.setChecked(false);
						if(MarketSurvey.SurveyTransD.AnswerChoice1.shortValue() == 1){
							chkChoice1.setChecked(true);
						}
						if(MarketSurvey.SurveyTransD.AnswerChoice2.shortValue() ==1){
							chkChoice2.setChecked(true);
						}
						if(MarketSurvey.SurveyTransD.AnswerChoice3.shortValue() == 1){
							chkChoice3.setChecked(true);
						}
						if(MarketSurvey.SurveyTransD.AnswerChoice4.shortValue() == 1){
							chkChoice4.setChecked(true);
						}
						if(MarketSurvey.SurveyTransD.AnswerChoice5.shortValue() == 1){
							chkChoice5.setChecked(true);
						}
						if(MarketSurvey.SurveyTransD.AnswerChoice6.shortValue() == 1){
							chkChoice6.setChecked(true);
						}
						if(MarketSurvey.SurveyTransD.AnswerChoice7.shortValue() ==1){
							chkChoice7.setChecked(true);
						}
						if(MarketSurvey.SurveyTransD.AnswerChoice8.shortValue() == 1){
							chkChoice8.setChecked(true);
						}
						if(MarketSurvey.SurveyTransD.AnswerChoice9.shortValue() == 1){
							chkChoice9.setChecked(true);
						}
						if(MarketSurvey.SurveyTransD.AnswerChoice10.shortValue() == 1){
							chkChoice10.setChecked(true);
						}
						txtAnswer.setText(MarketSurvey.SurveyTransD.AnswerOther);
					}else{
						chkChoice1.setChecked(false);
						chkChoice2.setChecked(false);
						chkChoice3.setChecked(false);
						chkChoice4.setChecked(false);
						chkChoice5.setChecked(false);
						chkChoice6.setChecked(false);
						chkChoice7.setChecked(false);
						chkChoice8.setChecked(false);
						chkChoice9.setChecked(false);
						chkChoice10.setChecked(false);
						txtAnswer.setText("");
					}
					
					radioChoiceGroup.setVisibility(View.GONE); //select default view
					radioYesNoGroup.setVisibility(View.GONE); //select default view
					listAns.setVisibility(View.GONE); //select default view
					txtAnswer.setVisibility(View.VISIBLE);
					radioCheckboxGroup.setVisibility(View.VISIBLE); //select default view
				}
			
				// A found question turns Back on; callers showing question 1 hide it again
				// afterwards.
				btnBack.setEnabled(true);
				btnBack.setVisibility(View.VISIBLE);
				btnDone.setVisibility(View.GONE);
				btnNext.setEnabled(true);
			}
		}catch (Exception e){
		    	// On any exception navigation falls back to Done, with Back hidden and Next
		    	// disabled.
		    	Log.e("Exception ShowMarketSurvey(ActivitySurvey)",""+e.toString());	
		    	
		    	btnBack.setEnabled(false);
				btnBack.setVisibility(View.GONE);
				btnDone.setVisibility(View.VISIBLE);
				btnNext.setEnabled(false);
				
		}
		listAns.clearChoices();
		listAns.invalidateViews();
		listAns.setAdapter(adapterForSpinner);
	}

	
	/**
	 * Fills MarketSurvey.SurveyTran with salesperson, date, customer, set, question, company,
	 * branch and status N plus the answer, then stores it through DBAdapter.SaveSurveyTran;
	 * returns false if anything throws.
	 */
	private boolean SaveSurveyOLD(){
		 
		try{
			MarketSurvey.SurveyTran.SalesNo = Sales.SalesNo;
			MarketSurvey.SurveyTran.SurveyDate = RBS.CurrentDate;
			MarketSurvey.SurveyTran.CustNo = Customer.CustNo;
			MarketSurvey.SurveyTran.SetNo = _SetNo;
			MarketSurvey.SurveyTran.QuesNo = QSeq;
			MarketSurvey.SurveyTran.AnswerDesc = "";
			MarketSurvey.SurveyTran.AnswerYesNo = 0;
			MarketSurvey.SurveyTran.AnswerChoice1 = 0;
            MarketSurvey.SurveyTran.AnswerChoice2 = 0;
            MarketSurvey.SurveyTran.AnswerChoice3 = 0;
            MarketSurvey.SurveyTran.AnswerChoice4 = 0;
            MarketSurvey.SurveyTran.AnswerChoice5 = 0;
            MarketSurvey.SurveyTran.AnswerChoice6 = 0;
            MarketSurvey.SurveyTran.AnswerChoice7 = 0;
            MarketSurvey.SurveyTran.AnswerChoice8 = 0;
            MarketSurvey.SurveyTran.AnswerChoice9 = 0;
            MarketSurvey.SurveyTran.AnswerChoice10 = 0;
            MarketSurvey.SurveyTran.SurveyStatus = "N";
            
            
			if(AnsType.equals("0")){
				MarketSurvey.SurveyTran.AnswerDesc = txtAnswer.getText().toString().trim();
			}else if(AnsType.equals("1")){
				if(rdoYes.isChecked()){
					MarketSurvey.SurveyTran.AnswerYesNo = (short) 1;
				}else{
					MarketSurvey.SurveyTran.AnswerYesNo = (short) 0;
				} 
			}else if(AnsType.equals("2")){
				if(rdoChoice1.isChecked()){
					MarketSurvey.SurveyTran.AnswerChoice1 = (short) 1;
				}else if(rdoChoice2.isChecked()){
					MarketSurvey.SurveyTran.AnswerChoice2 = (short) 1;
				}else if(rdoChoice3.isChecked()){
					MarketSurvey.SurveyTran.AnswerChoice3 = (short) 1;
				}else if(rdoChoice4.isChecked()){
					MarketSurvey.SurveyTran.AnswerChoice4 = (short) 1;
				}else if(rdoChoice5.isChecked()){
					MarketSurvey.SurveyTran.AnswerChoice5 = (short) 1;
				}else if(rdoChoice6.isChecked()){
					MarketSurvey.SurveyTran.AnswerChoice6 = (short) 1;
				}else if(rdoChoice7.isChecked()){
					MarketSurvey.SurveyTran.AnswerChoice7 = (short) 1;
				}else if(rdoChoice8.isChecked()){
					MarketSurvey.SurveyTran.AnswerChoice8 = (short) 1;
				}else if(rdoChoice9.isChecked()){
					MarketSurvey.SurveyTran.AnswerChoice9 = (short) 1;
				}else if(rdoChoice10.isChecked()){
					MarketSurvey.SurveyTran.AnswerChoice10 = (short) 1;
				}
			}else if(AnsType.equals("3")){
				if(chkChoice1.isChecked()){
					MarketSurvey.SurveyTran.AnswerChoice1 = (short) 1;
				}
				if(chkChoice2.isChecked()){
					MarketSurvey.SurveyTran.AnswerChoice2 = (short) 1;
				}
				if(chkChoice3.isChecked()){
					MarketSurvey.SurveyTran.AnswerChoice3 = (short) 1;
				}
				if(chkChoice4.isChecked()){
					MarketSurvey.SurveyTran.AnswerChoice4 = (short) 1;
				}
				if(chkChoice5.isChecked()){
					MarketSurvey.SurveyTran.AnswerChoice5 = (short) 1;
				}
				if(chkChoice6.isChecked()){
					MarketSurvey.SurveyTran.AnswerChoice6 = (short) 1;
				}
				if(chkChoice7.isChecked()){
					MarketSurvey.SurveyTran.AnswerChoice7 = (short) 1;
				}
				if(chkChoice8.isChecked()){
					MarketSurvey.SurveyTran.AnswerChoice8 = (short) 1;
				}
				if(chkChoice9.isChecked()){
					MarketSurvey.SurveyTran.AnswerChoice9 = (short) 1;
				}
				if(chkChoice10.isChecked()){
					MarketSurvey.SurveyTran.AnswerChoice10 = (short) 1;
				}
			}					
			MarketSurvey.SurveyTran.CompanyID = Sales.CompanyID;
			MarketSurvey.SurveyTran.BranchCode = Sales.BranchCode;
	     	_Result = DBAdapter.SaveSurveyTran(this);
		}catch (Exception e) {
			Log.e("Exception save survey",""+e.toString());
			_Result = false;
		}
		return _Result;
	}
	
	/**
	 * Writes the current answer into the shared SurveyTransD, keyed by the header's survey number,
	 * _SetNo and QSeq, and stores it through DBAdapter.SaveSurveyTranNEW; returns that result, or
	 * false if anything throws.
	 */
	private boolean SaveSurvey(){
		try{
			MarketSurvey.SurveyTransD.SurveyNo = MarketSurvey.SurveyTransH.SurveyNo;
			MarketSurvey.SurveyTransD.SetNo = _SetNo;
			MarketSurvey.SurveyTransD.QuesNo = QSeq;
			// Every answer field is reset because SurveyTransD still holds the answer
			// ShowMarketSurvey loaded. Example: boxes 1 and 2 saved earlier, only box 2 ticked
			// now, stores choice 1 as 0 and choice 2 as 1.
			MarketSurvey.SurveyTransD.AnswerDesc = "";
			MarketSurvey.SurveyTransD.AnswerYesNo = 0;
			MarketSurvey.SurveyTransD.AnswerChoice1 = 0;
			MarketSurvey.SurveyTransD.AnswerChoice2 = 0;
			MarketSurvey.SurveyTransD.AnswerChoice3 = 0;
			MarketSurvey.SurveyTransD.AnswerChoice4 = 0;
			MarketSurvey.SurveyTransD.AnswerChoice5 = 0;
			MarketSurvey.SurveyTransD.AnswerChoice6 = 0;
			MarketSurvey.SurveyTransD.AnswerChoice7 = 0;
			MarketSurvey.SurveyTransD.AnswerChoice8 = 0;
			MarketSurvey.SurveyTransD.AnswerChoice9 = 0;
			MarketSurvey.SurveyTransD.AnswerChoice10 = 0;
			MarketSurvey.SurveyTransD.AnswerOther = "";
            
            
			if(AnsType.equals("0")){
				MarketSurvey.SurveyTransD.AnswerDesc = txtAnswer.getText().toString().trim();
			}else if(AnsType.equals("1")){
				// Only Yes stores 1; the Next check has already rejected the case where neither is
				// checked, so 0 here means No.
				if(rdoYes.isChecked()){
					MarketSurvey.SurveyTransD.AnswerYesNo = (short) 1;
				}else{
					MarketSurvey.SurveyTransD.AnswerYesNo = (short) 0;
				} 
			}else if(AnsType.equals("2")){
				// Only the first checked button is recorded, matching single selection.
				if(rdoChoice1.isChecked()){
					MarketSurvey.SurveyTransD.AnswerChoice1 = (short) 1;
				}else if(rdoChoice2.isChecked()){
					MarketSurvey.SurveyTransD.AnswerChoice2 = (short) 1;
				}else if(rdoChoice3.isChecked()){
					MarketSurvey.SurveyTransD.AnswerChoice3 = (short) 1;
				}else if(rdoChoice4.isChecked()){
					MarketSurvey.SurveyTransD.AnswerChoice4 = (short) 1;
				}else if(rdoChoice5.isChecked()){
					MarketSurvey.SurveyTransD.AnswerChoice5 = (short) 1;
				}else if(rdoChoice6.isChecked()){
					MarketSurvey.SurveyTransD.AnswerChoice6 = (short) 1;
				}else if(rdoChoice7.isChecked()){
					MarketSurvey.SurveyTransD.AnswerChoice7 = (short) 1;
				}else if(rdoChoice8.isChecked()){
					MarketSurvey.SurveyTransD.AnswerChoice8 = (short) 1;
				}else if(rdoChoice9.isChecked()){
					MarketSurvey.SurveyTransD.AnswerChoice9 = (short) 1;
				}else if(rdoChoice10.isChecked()){
					MarketSurvey.SurveyTransD.AnswerChoice10 = (short) 1;
				}
				MarketSurvey.SurveyTransD.AnswerOther = txtAnswer.getText().toString().trim();
			}else if(AnsType.equals("3")){
				if(chkChoice1.isChecked()){
					MarketSurvey.SurveyTransD.AnswerChoice1 = (short) 1;
				}
				if(chkChoice2.isChecked()){
					MarketSurvey.SurveyTransD.AnswerChoice2 = (short) 1;
				}
				if(chkChoice3.isChecked()){
					MarketSurvey.SurveyTransD.AnswerChoice3 = (short) 1;
				}
				if(chkChoice4.isChecked()){
					MarketSurvey.SurveyTransD.AnswerChoice4 = (short) 1;
				}
				if(chkChoice5.isChecked()){
					MarketSurvey.SurveyTransD.AnswerChoice5 = (short) 1;
				}
				if(chkChoice6.isChecked()){
					MarketSurvey.SurveyTransD.AnswerChoice6 = (short) 1;
				}
				if(chkChoice7.isChecked()){
					MarketSurvey.SurveyTransD.AnswerChoice7 = (short) 1;
				}
				if(chkChoice8.isChecked()){
					MarketSurvey.SurveyTransD.AnswerChoice8 = (short) 1;
				}
				if(chkChoice9.isChecked()){
					MarketSurvey.SurveyTransD.AnswerChoice9 = (short) 1;
				}
				if(chkChoice10.isChecked()){
					MarketSurvey.SurveyTransD.AnswerChoice10 = (short) 1;
				}
				MarketSurvey.SurveyTransD.AnswerOther = txtAnswer.getText().toString().trim();
			}					
	     	// The outcome is kept in _Result as well as returned.
	     	_Result = DBAdapter.SaveSurveyTranNEW(this);
		}catch (Exception e) {
			Log.e("Exception save survey",""+e.toString());
			_Result = false;
		}
		return _Result;
	}
	
	/********** method to Confirm display OK and cancel Record **********/ 
	    public static void displayConfirm(final Context context,String title,String message,String okBtn,String cancelBtn) {
	    	// Context must be an Activity, since the confirm path casts it to finish it; the only
	    	// caller passes this activity.
	    	try{    		
	    		AlertDialog.Builder builder = new AlertDialog.Builder(context);
            	builder.setTitle(title);
            	builder.setMessage(message);
            	// Not cancelable, so Back or an outside tap cannot dismiss it; only the two
            	// buttons close it.
            	builder.setCancelable(false);
            	builder.setPositiveButton(okBtn, new DialogInterface.OnClickListener() {
            		public void onClick(DialogInterface arg0, int arg1) {
            			
				        // The method is static, so it opens its own DBAdapter; while open, the
				        // survey header is checked for the current survey number and the
				        // salesperson's data is reloaded.
				        DBAdapter db = new DBAdapter(context);
            			db.openDataBase();
						OrderLogic.Check_SurveyHeader(context, MarketSurvey.SurveyTransH.SurveyNo);
						Sales.GetSales(context,Sales.SalesNo);
            			db.close();
				    	
						if(RBS.From.equals("CustomerMenu")){
				    		DisplaySetting.BackMenu(context);
				    	    Intent myIntent = new Intent(context,ActivitySurveyByCust.class);
				    	    // This exit uses startActivity instead of startActivityForResult and
				    	    // finishes through the Activity cast.
				    	    context.startActivity(myIntent);
				    	    ((Activity)context).finish();
				    	}else{
				    		DisplaySetting.BackMenu(context);
				    	    Intent myIntent = new Intent(context,ActivitySurveylist.class);
				    	    context.startActivity(myIntent);
				    	    ((Activity)context).finish();
				    	}
            		}
            	});
            	// Cancel only closes the dialog, leaving the user on the current question.
            	builder.setNegativeButton(cancelBtn, new DialogInterface.OnClickListener() {
            		public void onClick(DialogInterface arg0, int arg1) {
            			
            		}
            		
            	});
            	AlertDialog dialog = builder.create();
            	dialog.show();
			}catch(Exception e){
				// Failures while building or showing the dialog are shown to the user through
				// Function.Msg as well as logged.
				Function.Msg(context, "ERROR","ERROR IN CODE(displayConfirm)(ActivityOrderView): "+ e.toString());
				Log.e("ERROR", "displayConfirm(ActivityOrderView): " + e.toString());
				e.printStackTrace();
			}
	   }
    
    @Override
    public void onAttachedToWindow() {
      Log.d("BB", "onAttachedToWindow");
      // The keyguard stays disabled while this window is attached; the lock created here is the
      // one onDetachedFromWindow re-enables.
      KeyguardManager keyguardManager =  (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
      keyguardLock = keyguardManager.newKeyguardLock("keyguard");
      keyguardLock.disableKeyguard();
      super.onAttachedToWindow();
      
    }
    
    @Override
    public void onDetachedFromWindow() {
      // Re-enabling through the same lock object restores the keyguard disabled in
      // onAttachedToWindow.
      if (keyguardLock != null) {
        keyguardLock.reenableKeyguard();
      }
      super.onDetachedFromWindow();
    }
    
    @Override
    protected void onDestroy() {
    	// Both calls only request a collection, which the runtime may ignore; super.onDestroy
    	// still runs afterwards.
    	Runtime.getRuntime().gc();
    	System.gc();
    	super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

       // Back, Menu and Home are consumed with a toast and return true, so the Back key never
       // leaves this screen; the user exits through Done, finishing the survey, or the
       // confirmation dialog.
       if (keyCode == KeyEvent.KEYCODE_BACK) {
        	Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;

        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
        	Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;

        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
        	Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
             return true;
        }

         // Every other key gets the default handling.
         return super.onKeyDown(keyCode, event);

    
    }

}
