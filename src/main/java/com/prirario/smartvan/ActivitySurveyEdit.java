/*
 * Android screen that takes a sales user through a market survey for the current customer, one
 * question at a time, and stores each answer. On start it fills a spinner with the question sets
 * found for the survey header's set number. Choosing a set counts that set's questions and shows
 * question 1. Next checks the input for the question's answer type, saves it through the shared
 * MarketSurvey.SurveyTransD record and moves QSeq forward, while Back moves QSeq back. Answering
 * past the last question marks the survey "P" and returns to the customer survey screen or the
 * survey list, depending on RBS.From. Done on a survey still in status "N" asks for confirmation
 * first.
 */
package com.prirario.smartvan;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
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
 * Holds the position within a set in QSeq, QCount, _SetNo and AnsType. The question definition,
 * the stored answer and the survey header live in static MarketSurvey fields, which
 * ShowMarketSurvey fills and SaveSurvey overwrites.
 */
public class ActivitySurveyEdit extends AppCompatActivity {
	
	/**
	 * Customer number and name labels, refilled on every redraw, plus the label that shows the
	 * current question as "QuesNo. QuesDesc".
	 */
	private TextView txtQuiz,txtCustName,txtCustNo; 
	/**
	 * Text input used as the whole answer for type "0" and as the "other" answer for types "2" and
	 * "3".
	 */
	private EditText txtAnswer;
	/**
	 * Back and Done are shown in turn: Done only on the first question or when no question is
	 * loaded, Back on later ones. Next also becomes the Finish button on the last question.
	 */
	private Button btnBack,btnNext,btnDone,btnNew;
	/**
	 * Lists the question sets as "SetNo SetDesc". Its positions line up with the entries of
	 * results.
	 */
	private Spinner SpiQuestion;
	/**
	 * Spinner adapter built by ShowQuestion. ShowMarketSurvey later gives this same adapter to
	 * listAns.
	 */
	ArrayAdapter<String> adapterForSpinner;
	/**
	 * Cursor over the question sets. startManagingCursor ties its lifetime to this activity.
	 */
	Cursor cQuestion;
	/**
	 * Static so it can be reached without an instance, which is why onDestroy sets it back to
	 * null.
	 */
	static TextView resultsView;
	/**
	 * SetNo of each spinner entry, by position. An empty string in a slot makes the selection
	 * listener ignore that entry, and "-2" resets the screen.
	 */
	static String results[];
	private ListView listAns;
	final MarketSurvey marketSurvey = new MarketSurvey();
	
    /**
     * Stored header fields MarketSurvey.SurveyTransH.SurveyNo and SurveySetNo must already be
     * filled before this activity starts, because the title and ShowQuestion read them directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever it changes is already in place when the layout
        // is inflated.
        RBS.changeLang(RBS.Language, ActivitySurveyEdit.this);
        RBS.CheckPixelCreen(ActivitySurveyEdit.this);
        setContentView(R.layout.survey);
        resultsView = (TextView) findViewById(R.id.resultsView);
        // Keeps the soft keyboard closed when the window gains focus, even though txtAnswer can
        // take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // -1 is the ARGB int 0xFFFFFFFF, so the title text is opaque white.
        setTitleColor(-1);
		setTitle(getString(R.string.Survey) + " No. "+ MarketSurvey.SurveyTransH.SurveyNo);

        // Fixed company and branch values written into the shared Sales fields, which
        // SaveSurveyOLD copies into each record it saves.
        Sales.CompanyID= "52";
		Sales.BranchCode = "00";
        // Order matters: every later call uses the widget fields that bindWidgets assigns.
        // Listeners are attached before ShowQuestion sets the spinner adapter, so any selection
        // the spinner reports reaches the handler. ShowSurvey then resets the buttons and answer
        // widgets.
        bindWidgets();
        ClearData(); 
        setWidgetsEventListener();
        ShowQuestion();
        ShowSurvey();
        
    }
    
    /**
     * Looks up every view by its id in R.layout.survey. Any id missing from that layout leaves a
     * null field that the other methods would dereference.
     */
    private void bindWidgets(){
    	btnDone = (Button) this.findViewById(R.id.btnSurveyDone);
    	btnNew = (Button) this.findViewById(R.id.btnSurveyNew);
    	btnBack = (Button) this.findViewById(R.id.btnSurveyBack);
    	btnNext = (Button) this.findViewById(R.id.btnSurveyNext);
    	txtCustNo = (TextView) this.findViewById(R.id.txtSurveyCustNo);
    	txtCustName = (TextView) this.findViewById(R.id.txtSurveyCustomerName);
    	txtQuiz = (TextView) this.findViewById(R.id.txtSurveyQuiz);
    	SpiQuestion = (Spinner) this.findViewById(R.id.spinner1);
    	listAns = (ListView) this.findViewById(R.id.lisAnsList);

    	radioYesNoGroup = (RadioGroup) findViewById(R.id.gs_radioGroup);
		rdoYes = (RadioButton) findViewById(R.id.survey_yes);
		rdoNo = (RadioButton) findViewById(R.id.survey_no);

		radioChoiceGroup = (RadioGroup) findViewById(R.id.gs_radioGroup2);
		rdoChoice1 = (RadioButton) findViewById(R.id.survey_choice1);
		rdoChoice2 = (RadioButton) findViewById(R.id.survey_choice2);
		rdoChoice3 = (RadioButton) findViewById(R.id.survey_choice3);
		rdoChoice4 = (RadioButton) findViewById(R.id.survey_choice4);
		rdoChoice5 = (RadioButton) findViewById(R.id.survey_choice5);
		rdoChoice6 = (RadioButton) findViewById(R.id.survey_choice6);
		rdoChoice7 = (RadioButton) findViewById(R.id.survey_choice7);
		rdoChoice8 = (RadioButton) findViewById(R.id.survey_choice8);
		rdoChoice9 = (RadioButton) findViewById(R.id.survey_choice9);
		rdoChoice10 = (RadioButton) findViewById(R.id.survey_choice10);

		radioCheckboxGroup = (RadioGroup) findViewById(R.id.gs_checkboxGroup);
		chkChoice1 = (CheckBox) findViewById(R.id.Survey_checkBox1);
		chkChoice2 = (CheckBox) findViewById(R.id.Survey_checkBox2);
		chkChoice3 = (CheckBox) findViewById(R.id.Survey_checkBox3);
		chkChoice4 = (CheckBox) findViewById(R.id.Survey_checkBox4);
		chkChoice5 = (CheckBox) findViewById(R.id.Survey_checkBox5);
		chkChoice6 = (CheckBox) findViewById(R.id.Survey_checkBox6);
		chkChoice7 = (CheckBox) findViewById(R.id.Survey_checkBox7);
		chkChoice8 = (CheckBox) findViewById(R.id.Survey_checkBox8);
		chkChoice9 = (CheckBox) findViewById(R.id.Survey_checkBox9);
		chkChoice10 = (CheckBox) findViewById(R.id.Survey_checkBox10);


		txtAnswer = (EditText) findViewById(R.id.Survey_editText);

    }
    
	/**
	 * Wires the spinner, Done, Back and Next. Together these listeners are the only code that
	 * moves QSeq.
	 */
	private void setWidgetsEventListener(){
    	
		SpiQuestion  .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// An ArrayAdapter reports each item's id as its position, so id can be used
				// directly as an index into results.
				Log.e("Debug spinner2.getItemIdAtPosition)", "" + SpiQuestion.getItemIdAtPosition((int)id));

				iQuizCode=results[(int) id]; 
				Log.e("Debug iQuizCode", "" + iQuizCode); 
				
				// An empty code means the entry has no SetNo, so nothing changes.
				if (iQuizCode.equals(""))
					return;
				
				try{
					// "-2" clears the set and the position, and ShowSurvey hides every answer
					// widget.
					if (iQuizCode.equals("-2"))
					{
						Log.e("iQuizCode(ActivitySurvey)= -2", "" + iQuizCode);
						_SetNo = "";
						QSeq = 0;
						QCount = 0;
						ShowSurvey();
					}
					else
					{
						Log.e("iQuizCode(ActivitySurvey)<>-2", "" + iQuizCode);
						// Starts a new pass over the chosen set at question 1. QCount is the
						// number of rows that GetCountQues returns for this set.
						_SetNo = iQuizCode.toString();
						QSeq = 1;
						// The database is opened only for the count and closed right after, and
						// the cursor is closed before that.
						db.openDataBase();
						Cursor cCount = DBAdapter.GetCountQues(_SetNo);
						QCount = cCount.getCount();
						cCount.close();
						db.close();
						Log.e("CCount.getCount();", "" + String.valueOf(QCount));
						// With no questions, QSeq drops to 0 and the screen is reset, but
						// ShowMarketSurvey still runs with question 0.
						if (QCount==0)
						{
							QSeq = 0;
							ShowSurvey();
						}
						// Shows the first question. The navigation is then forced to its
						// first-question state: Back hidden and disabled, Done visible.
						ShowMarketSurvey(_SetNo, QSeq);
						btnBack.setEnabled(false);
						btnBack.setVisibility(View.GONE);
						btnDone.setVisibility(View.VISIBLE);
					}
				}
				catch (Exception e)
				{
					Log.e("Debug SpinerQuestion(ActivitySurvey)", "" + e.toString());
				}
			}

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
            
		});
		
		// Done either leaves at once or, if the header is still in status "N", opens
		// displayConfirm, whose Yes button does the leaving.
		btnDone.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				
				Log.e("btnDone SurveyTransH.SurveyStatus=", "" + MarketSurvey.SurveyTransH.SurveyStatus);
				// The status is upper-cased first, so "n" and "N" both count as an unfinished
				// survey.
				if ("N".equals(MarketSurvey.SurveyTransH.SurveyStatus.toUpperCase()) )
				{
					Log.e("SurveyStatus","N |SurveyTransH.SurveyNo="+MarketSurvey.SurveyTransH.SurveyNo);
					ActivitySurveyEdit.displayConfirm(ActivitySurveyEdit.this,getString(R.string.Message),"คำถามยังไม่สิ้นสุด.!!! ต้องการออก ใช่ หรือ ไม่ ?","ใช่","ไม่");

				}
				else
				{
					// RBS.From chooses the return screen: "CustomerMenu" goes back to
					// ActivitySurveyByCust, anything else goes to ActivitySurveylist.
					if (RBS.From.equals("CustomerMenu")==true)
					{
						DisplaySetting.BackMenu(ActivitySurveyEdit.this);
		           		Intent myIntent = new Intent(ActivitySurveyEdit.this, ActivitySurveyByCust.class);
		           		startActivityForResult(myIntent, 0);
						finish();
					}
					else
					{
						DisplaySetting.BackMenu(ActivitySurveyEdit.this);
						Intent myIntent = new Intent(ActivitySurveyEdit.this, ActivitySurveylist.class);
						startActivityForResult(myIntent, 0);
						finish();
					}
				}

			}
		});
		
		// Back does not save. It only redraws the previous question from what is already stored.
		// Example: on question 3, Back sets QSeq to 2 and shows question 2 with Back still
		// visible. A second Back reaches 1 and brings Done back.
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
		        // Leaving the last question means the Next button must lose its Finish label.
		        btnNext.setText(getString(R.string.Next));
		        QSeq = QSeq - 1;
		        if (QSeq==1)
		        {
		        	ShowMarketSurvey(_SetNo, QSeq);
		        	btnBack.setEnabled(false);
		        	btnBack.setVisibility(View.GONE);
		        	btnDone.setVisibility(View.VISIBLE);
		        	// Re-asserts 1 after the redraw, so QSeq cannot be left below the first
		        	// question.
		        	QSeq = 1;
		        }
		        else
		        {
		        	ShowMarketSurvey(_SetNo, QSeq);
		        }
			
			}
		});
		
		// Next checks that the question has an answer, saves it, and then either shows the
		// following question or, past the last one, closes the survey. Example with QCount = 3:
		// from question 1, Next saves and shows question 2. From question 2 it saves, sets QSeq to
		// 3 and relabels the button Finish. From question 3 it saves, QSeq becomes 4, is clamped
		// to 3, the status is set to "P" and the screen closes.
		btnNext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Locks the set choice before validation, so even a rejected Next fixes the set.
				// Nothing in this class enables the spinner again.
				SpiQuestion.setEnabled(false);
			
				// Stays false unless the widgets for the current AnsType hold an answer. An
				// AnsType outside "0" to "3", including the initial empty string, therefore always
				// shows the alert.
				boolean checkpass = false;
				try
				{
					// A text answer is accepted even when the field is empty.
					if (AnsType.equals("0"))
					{
						checkpass = true;
					}
					else if (AnsType.equals("1"))
					{
						// Yes/no passes only if one of the two buttons is checked.
						if (rdoYes.isChecked())
						{
							checkpass = true;
						} else if (rdoNo.isChecked())
						{
							checkpass = true;
						}
					}
					else if (AnsType.equals("2"))
					{
						// Single choice passes if any of the ten radio buttons is checked. Hidden
						// buttons can pass only if one of them was left checked.
						if (rdoChoice1.isChecked())
						{
							checkpass = true;
						} else if (rdoChoice2.isChecked())
						{
							checkpass = true;
						} else if (rdoChoice3.isChecked())
						{
							checkpass = true;
						} else if (rdoChoice4.isChecked())
						{
							checkpass = true;
						} else if (rdoChoice5.isChecked())
						{
							checkpass = true;
						} else if (rdoChoice6.isChecked())
						{
							checkpass = true;
						} else if (rdoChoice7.isChecked())
						{
							checkpass = true;
						} else if (rdoChoice8.isChecked())
						{
							checkpass = true;
						} else if (rdoChoice9.isChecked())
						{
							checkpass = true;
						} else if (rdoChoice10.isChecked())
						{
							checkpass = true;
						}

					}
					else if (AnsType.equals("3"))
					{

						// Multiple choice passes if at least one of the ten checkboxes is ticked.
						if (chkChoice1.isChecked())
						{
							checkpass = true;
						}
						if (chkChoice2.isChecked())
						{
							checkpass = true;
						}
						if (chkChoice3.isChecked())
						{
							checkpass = true;
						}
						if (chkChoice4.isChecked())
						{
							checkpass = true;
						}
						if (chkChoice5.isChecked())
						{
							checkpass = true;
						}
						if (chkChoice6.isChecked())
						{
							checkpass = true;
						}
						if (chkChoice7.isChecked())
						{
							checkpass = true;
						}
						if (chkChoice8.isChecked())
						{
							checkpass = true;
						}
						if (chkChoice9.isChecked())
						{
							checkpass = true;
						}
						if (chkChoice10.isChecked())
						{
							checkpass = true;
						}

					}
					// Shows an alert and returns, so nothing is saved and QSeq stays where it is.
					if (!checkpass)
					{
						DialogClass.alertbox(getString(R.string.Message),"ท่านยังไม่ได้เลือกข้อมูล.!!!",ActivitySurveyEdit.this);
						return;
					}
			
					// The save result is stored in _Result, and a failed save keeps the screen on
					// the current question.
					_Result = SaveSurvey();
					if (!_Result)
					{
						DialogClass.alertbox(getString(R.string.Message),"Save failed.!!!",ActivitySurveyEdit.this);
						return;
					}
				
					// QSeq advances only after a successful save, so a stored answer always exists
					// for every question the user has passed.
					QSeq = QSeq + 1;
					// Reaching the last question relabels Next as Finish. The next press then goes
					// past QCount. For a one-question set this branch is skipped, and the first
					// Next goes straight to the closing branch.
					if (QSeq == QCount)
					{
						btnNext.setText(getString(R.string.Finish));
						QSeq = QCount;
					}
					// Past the last question: QSeq is clamped back to QCount, and the header
					// status is set to "P" in a short open/close database session before leaving.
					if (QSeq > QCount)
					{
					    btnNext.setEnabled(false);
						QSeq = QCount;
					    db.openDataBase();
					    DBAdapter.UpdateSurveyStatus(ActivitySurveyEdit.this, MarketSurvey.SurveyTransH.SurveyNo, "P");
					    db.close();

						if (RBS.From.equals("CustomerMenu")==true)
						{
							DisplaySetting.BackMenu(ActivitySurveyEdit.this);
			           		Intent myIntent = new Intent(ActivitySurveyEdit.this, ActivitySurveyByCust.class);
			           		 startActivityForResult(myIntent, 0);
							finish();
						}
						else
						{
							DisplaySetting.BackMenu(ActivitySurveyEdit.this);
							Intent myIntent = new Intent(ActivitySurveyEdit.this, ActivitySurveylist.class);
							startActivityForResult(myIntent, 0);
							finish();
						}
						// finish() only schedules the close, so this still runs and clears
						// RBS.ProcessA after the navigation starts.
						RBS.ProcessA = "";
					}
					else
					{
						ShowMarketSurvey(_SetNo, QSeq);
						btnNext.setEnabled(true);
					}
					// Navigation follows the new position: Done is shown only on question 1, Back
					// on every later question.
					if (QSeq == 1)
					{
						btnBack.setEnabled(false);
						btnBack.setVisibility(View.GONE);
						btnDone.setVisibility(View.VISIBLE);
					}
					else
					{
						btnBack.setEnabled(true);
						btnBack.setVisibility(View.VISIBLE);
						btnDone.setVisibility(View.GONE);
					}

				}
				catch(Exception e)
				{
					Log.e("Exception btnNext(ActivitySurvey)", "" + e.toString());
				}
				
			}
		});
		
		// Empty handler: clicking the answer field triggers no action.
		txtAnswer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		
		
	}
    
    /**
     * Loads the question sets for the header's SurveySetNo and builds two parallel views of them:
     * results holds each SetNo, and the spinner shows "SetNo SetDesc". Example: rows (A, descA),
     * (B, descB) give results {"A","B"} and spinner entries "A descA", "B descB", so position 1
     * maps to "B".
     */
    private void ShowQuestion(){
    	db.openDataBase();
    	cQuestion = db.getQuestion(MarketSurvey.SurveyTransH.SurveySetNo);
		cQuestion.moveToFirst();
		// A managed cursor is handled by the activity through its lifecycle instead of being
		// closed here.
		startManagingCursor(cQuestion);
		int column1 = cQuestion.getColumnIndexOrThrow("SetNo");
		int column2 = cQuestion.getColumnIndexOrThrow("SetDesc");
		
		adapterForSpinner = new ArrayAdapter<String> (this, android.R.layout.simple_spinner_item);
		adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		SpiQuestion.setAdapter(adapterForSpinner);
		
		// Sized to the row count, so an empty result gives a zero-length array and the spinner
		// gets no entries.
		results = new String[cQuestion.getCount()]; 
		cQuestion.moveToFirst();
		// Reads the row and then moves forward one. After the last row the move goes past the end,
		// but the loop is bounded by the count, so no read happens there.
		for(int i = 0; i<cQuestion.getCount(); i++) {         
		      String temp = cQuestion.getString(cQuestion.getColumnIndex("SetNo"));
		      cQuestion.move(1);
		      results[i] = new String(temp); 
	     }  
		
		// Starts again at the first row for the display strings. An empty cursor instead writes
		// "DB EMPTY!!" into resultsView.
		if (cQuestion.moveToFirst()) {
			do { 
				adapterForSpinner.add(cQuestion.getString(column1) +" "+cQuestion.getString(column2)); 
			} while (cQuestion.moveToNext());
		}
		else
		{
			resultsView.setText("DB EMPTY!!");
		}
		db.close();
    }
    
    /**
     * Sets the screen's starting state: customer labels filled, no question text, Next disabled,
     * Done visible, and every answer widget hidden until a question is loaded.
     */
    private void ClearData() { 
    			
    	txtCustNo.setText(Customer.CustNo +"");
		txtCustName.setText(Customer.CustName +"");
		txtQuiz.setText("");
    	btnBack.setEnabled(false);
    	btnBack.setVisibility(View.GONE);
    	btnDone.setVisibility(View.VISIBLE);
    	btnNext.setEnabled(false);

		radioChoiceGroup.setVisibility(View.GONE);
    	radioYesNoGroup.setVisibility(View.GONE);
    	listAns.setVisibility(View.GONE);
    	txtAnswer.setVisibility(View.GONE);
    	radioCheckboxGroup.setVisibility(View.GONE);

    }

	/**
	 * Resets to the "no question" state after a "-2" selection or an empty set. It also clears the
	 * Next label and gives listAns a fresh empty adapter.
	 */
	private void ShowSurvey() {
    		
    	btnBack.setEnabled(false);
    	btnBack.setVisibility(View.GONE);
    	btnDone.setVisibility(View.VISIBLE);
    	btnNext.setText(getString(R.string.Next));
    	btnNext.setEnabled(false);
    		
    	txtCustNo.setText(Customer.CustNo +"");
    	txtCustName.setText(Customer.CustName +"");
    	
    	txtQuiz.setText("");

		ArrayAdapter<String> adapterForSpinner2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapterForSpinner2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		listAns.clearChoices();
		listAns.invalidateViews();
		listAns.setAdapter(adapterForSpinner2);

		radioChoiceGroup.setVisibility(View.GONE);
    	radioYesNoGroup.setVisibility(View.GONE);
    	listAns.setVisibility(View.GONE);
    	txtAnswer.setVisibility(View.GONE);
    	radioCheckboxGroup.setVisibility(View.GONE);

    }
    
    /**
     * Loads question QuesNo of set SetNo into MarketSurvey.SurveyD, and any stored answer for the
     * current survey into MarketSurvey.SurveyTransD. It then shows only the widgets for the
     * question's answer type, filled with the stored answer. Every caller passes QSeq, so both
     * lookups refer to the same question.
     */
    private void ShowMarketSurvey(String SetNo, Integer QuesNo){
    	
    	txtCustNo.setText(Customer.CustNo +"");
    	txtCustName.setText(Customer.CustName +"");
    	
    	txtQuiz.setText("");
		Log.e("SurveyTransH.SurveyNo;",""+ MarketSurvey.SurveyTransH.SurveyNo);
    	try {
			// Both lookups write into static MarketSurvey fields, which SaveSurvey later
			// overwrites for the same question.
			MarketSurvey.GetSurveyD(ActivitySurveyEdit.this, SetNo, QuesNo);
			MarketSurvey.GetSurveyTranNEW(ActivitySurveyEdit.this, MarketSurvey.SurveyTransH.SurveyNo,SetNo,QSeq);
			// When no question row is found, the text stays blank and the buttons and widgets keep
			// their earlier state.
			if (MarketSurvey.SurveyD.IsRecord==true) {
				txtQuiz.setText(MarketSurvey.SurveyD.QuesNo + ". " + MarketSurvey.SurveyD.QuesDesc);

				// AnsType is remembered here, and both Next validation and SaveSurvey branch on
				// it.
				AnsType = MarketSurvey.SurveyD.AnsType;
				Log.e("AnsType;", "" + AnsType);
				if (AnsType.equals("0")) { // txt
					if (MarketSurvey.SurveyTransD.IsRecord==true) {
						txtAnswer.setText(MarketSurvey.SurveyTransD.AnswerDesc);
					} else {
						txtAnswer.setText("");
					}
					radioChoiceGroup.setVisibility(View.GONE);
					radioYesNoGroup.setVisibility(View.GONE);
					listAns.setVisibility(View.GONE);
					txtAnswer.setVisibility(View.VISIBLE);
					radioCheckboxGroup.setVisibility(View.GONE);

				} else if (AnsType.equals("1")) {
					// Any stored yes/no value other than 1 is shown as No checked. With no stored
					// answer, both buttons are cleared.
					if (MarketSurvey.SurveyTransD.IsRecord==true) {
						if (MarketSurvey.SurveyTransD.AnswerYesNo == 1) {
							rdoYes.setChecked(true);
						} else {
							rdoNo.setChecked(true);
						}
					} else {
						rdoYes.setChecked(false);
						rdoNo.setChecked(false);
					}
					radioChoiceGroup.setVisibility(View.GONE);
					radioYesNoGroup.setVisibility(View.VISIBLE);
					listAns.setVisibility(View.GONE);
					txtAnswer.setVisibility(View.GONE);
					radioCheckboxGroup.setVisibility(View.GONE);

				} else if (AnsType.equals("2")) {
					// A choice whose text is blank after trimming hides its button, so a question
					// with fewer than ten choices shows only the ones filled in.
					if (MarketSurvey.SurveyD.Choice1.trim().equals("")) {
						rdoChoice1.setVisibility(View.GONE);
					} else {
						rdoChoice1.setText(MarketSurvey.SurveyD.Choice1);
						rdoChoice1.setVisibility(View.VISIBLE);
					}
					if (MarketSurvey.SurveyD.Choice2.trim().equals("")) {
						rdoChoice2.setVisibility(View.GONE);
					} else {
						rdoChoice2.setText(MarketSurvey.SurveyD.Choice2);
						rdoChoice2.setVisibility(View.VISIBLE);
					}
					if (MarketSurvey.SurveyD.Choice3.trim().equals("")) {
						rdoChoice3.setVisibility(View.GONE);
					} else {
						rdoChoice3.setText(MarketSurvey.SurveyD.Choice3);
						rdoChoice3.setVisibility(View.VISIBLE);
					}
					if (MarketSurvey.SurveyD.Choice4.trim().equals("")) {
						rdoChoice4.setVisibility(View.GONE);
					} else {
						rdoChoice4.setText(MarketSurvey.SurveyD.Choice4);
						rdoChoice4.setVisibility(View.VISIBLE);
					}
					if (MarketSurvey.SurveyD.Choice5.trim().equals("")) {
						rdoChoice5.setVisibility(View.GONE);
					} else {
						rdoChoice5.setText(MarketSurvey.SurveyD.Choice5);
						rdoChoice5.setVisibility(View.VISIBLE);
					}
					if (MarketSurvey.SurveyD.Choice6.trim().equals("")) {
						rdoChoice6.setVisibility(View.GONE);
					} else {
						rdoChoice6.setText(MarketSurvey.SurveyD.Choice6);
						rdoChoice6.setVisibility(View.VISIBLE);
					}
					if (MarketSurvey.SurveyD.Choice7.trim().equals("")) {
						rdoChoice7.setVisibility(View.GONE);
					} else {
						rdoChoice7.setText(MarketSurvey.SurveyD.Choice7);
						rdoChoice7.setVisibility(View.VISIBLE);
					}
					if (MarketSurvey.SurveyD.Choice8.trim().equals("")) {
						rdoChoice8.setVisibility(View.GONE);
					} else {
						rdoChoice8.setText(MarketSurvey.SurveyD.Choice8);
						rdoChoice8.setVisibility(View.VISIBLE);
					}
					if (MarketSurvey.SurveyD.Choice9.trim().equals("")) {
						rdoChoice9.setVisibility(View.GONE);
					} else {
						rdoChoice9.setText(MarketSurvey.SurveyD.Choice9);
						rdoChoice9.setVisibility(View.VISIBLE);
					}
					if (MarketSurvey.SurveyD.Choice10.trim().equals("")) {
						rdoChoice10.setVisibility(View.GONE);
					} else {
						rdoChoice10.setText(MarketSurvey.SurveyD.Choice10);
						rdoChoice10.setVisibility(View.VISIBLE);
					}

					// Checks the first choice flagged 1, which matches the single selection a
					// RadioGroup keeps.
					if (MarketSurvey.SurveyTransD.IsRecord==true) {
						if (MarketSurvey.SurveyTransD.AnswerChoice1 == 1) {
							rdoChoice1.setChecked(true);
						} else if (MarketSurvey.SurveyTransD.AnswerChoice2 == 1) {
							rdoChoice2.setChecked(true);
						} else if (MarketSurvey.SurveyTransD.AnswerChoice3 == 1) {
							rdoChoice3.setChecked(true);
						} else if (MarketSurvey.SurveyTransD.AnswerChoice4 == 1) {
							rdoChoice4.setChecked(true);
						} else if (MarketSurvey.SurveyTransD.AnswerChoice5 == 1) {
							rdoChoice5.setChecked(true);
						} else if (MarketSurvey.SurveyTransD.AnswerChoice6 == 1) {
							rdoChoice6.setChecked(true);
						} else if (MarketSurvey.SurveyTransD.AnswerChoice7 == 1) {
							rdoChoice7.setChecked(true);
						} else if (MarketSurvey.SurveyTransD.AnswerChoice8 == 1) {
							rdoChoice8.setChecked(true);
						} else if (MarketSurvey.SurveyTransD.AnswerChoice9 == 1) {
							rdoChoice9.setChecked(true);
						} else if (MarketSurvey.SurveyTransD.AnswerChoice10 == 1) {
							rdoChoice10.setChecked(true);
						}

						// For choice questions, the text field shows the stored "other" answer
						// instead of a full text answer.
						txtAnswer.setText(MarketSurvey.SurveyTransD.AnswerOther);
					} else {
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

					// Single choice shows the radio group together with the text field for the
					// "other" answer.
					radioChoiceGroup.setVisibility(View.VISIBLE);
					radioYesNoGroup.setVisibility(View.GONE);
					listAns.setVisibility(View.GONE);
					txtAnswer.setVisibility(View.VISIBLE);
					radioCheckboxGroup.setVisibility(View.GONE);

				} else if (AnsType.equals("3")) {
					// Same choice-label rule as the radio buttons: blank choices are hidden.
					if (MarketSurvey.SurveyD.Choice1.trim().equals("")) {
						chkChoice1.setVisibility(View.GONE);
					} else {
						chkChoice1.setText(MarketSurvey.SurveyD.Choice1);
						chkChoice1.setVisibility(View.VISIBLE);
					}
					if (MarketSurvey.SurveyD.Choice2.trim().equals("")) {
						chkChoice2.setVisibility(View.GONE);
					} else {
						chkChoice2.setText(MarketSurvey.SurveyD.Choice2);
						chkChoice2.setVisibility(View.VISIBLE);
					}
					if (MarketSurvey.SurveyD.Choice3.trim().equals("")) {
						chkChoice3.setVisibility(View.GONE);
					} else {
						chkChoice3.setText(MarketSurvey.SurveyD.Choice3);
						chkChoice3.setVisibility(View.VISIBLE);
					}
					if (MarketSurvey.SurveyD.Choice4.trim().equals("")) {
						chkChoice4.setVisibility(View.GONE);
					} else {
						chkChoice4.setText(MarketSurvey.SurveyD.Choice4);
						chkChoice4.setVisibility(View.VISIBLE);
					}
					if (MarketSurvey.SurveyD.Choice5.trim().equals("")) {
						chkChoice5.setVisibility(View.GONE);
					} else {
						chkChoice5.setText(MarketSurvey.SurveyD.Choice5);
						chkChoice5.setVisibility(View.VISIBLE);
					}
					if (MarketSurvey.SurveyD.Choice6.trim().equals("")) {
						chkChoice6.setVisibility(View.GONE);
					} else {
						chkChoice6.setText(MarketSurvey.SurveyD.Choice6);
						chkChoice6.setVisibility(View.VISIBLE);
					}
					if (MarketSurvey.SurveyD.Choice7.trim().equals("")) {
						chkChoice7.setVisibility(View.GONE);
					} else {
						chkChoice7.setText(MarketSurvey.SurveyD.Choice7);
						chkChoice7.setVisibility(View.VISIBLE);
					}
					if (MarketSurvey.SurveyD.Choice8.trim().equals("")) {
						chkChoice8.setVisibility(View.GONE);
					} else {
						chkChoice8.setText(MarketSurvey.SurveyD.Choice8);
						chkChoice8.setVisibility(View.VISIBLE);
					}
					if (MarketSurvey.SurveyD.Choice9.trim().equals("")) {
						chkChoice9.setVisibility(View.GONE);
					} else {
						chkChoice9.setText(MarketSurvey.SurveyD.Choice9);
						chkChoice9.setVisibility(View.VISIBLE);
					}
					if (MarketSurvey.SurveyD.Choice10.trim().equals("")) {
						chkChoice10.setVisibility(View.GONE);
					} else {
						chkChoice10.setText(MarketSurvey.SurveyD.Choice10);
						chkChoice10.setVisibility(View.VISIBLE);
					}

					// Each checkbox is restored on its own flag, so several can be ticked at once.
					if (MarketSurvey.SurveyTransD.IsRecord==true) {
						chkChoice1.setChecked(MarketSurvey.SurveyTransD.AnswerChoice1 == 1);
						chkChoice2.setChecked(MarketSurvey.SurveyTransD.AnswerChoice2 == 1);
						chkChoice3.setChecked(MarketSurvey.SurveyTransD.AnswerChoice3 == 1);
						chkChoice4.setChecked(MarketSurvey.SurveyTransD.AnswerChoice4 == 1);
						chkChoice5.setChecked(MarketSurvey.SurveyTransD.AnswerChoice5 == 1);
						chkChoice6.setChecked(MarketSurvey.SurveyTransD.AnswerChoice6 == 1);
						chkChoice7.setChecked(MarketSurvey.SurveyTransD.AnswerChoice7 == 1);
						chkChoice8.setChecked(MarketSurvey.SurveyTransD.AnswerChoice8 == 1);
						chkChoice9.setChecked(MarketSurvey.SurveyTransD.AnswerChoice9 == 1);
						chkChoice10.setChecked(MarketSurvey.SurveyTransD.AnswerChoice10 == 1);
						txtAnswer.setText(MarketSurvey.SurveyTransD.AnswerOther);
					} else {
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


					radioChoiceGroup.setVisibility(View.GONE);
					radioYesNoGroup.setVisibility(View.GONE);
					listAns.setVisibility(View.GONE);
					txtAnswer.setVisibility(View.VISIBLE);
					radioCheckboxGroup.setVisibility(View.VISIBLE);

				}

				// A loaded question always enables Next and shows Back. On question 1, the callers
				// then hide Back again.
				btnBack.setEnabled(true);
				btnBack.setVisibility(View.VISIBLE);
				btnDone.setVisibility(View.GONE);
				btnNext.setEnabled(true);

			}
    	} catch (Exception e) {
    		
    		// If loading fails, Next is disabled and the screen falls back to its first-question
    		// buttons, so nothing can be saved against a half-drawn question.
    		Log.e("Exception ShowMarketSurvey(ActivitySurvey)", "" + e.toString());	    		
    		
			btnBack.setEnabled(false);
		    btnBack.setVisibility(View.GONE);
			btnDone.setVisibility(View.VISIBLE);
			btnNext.setEnabled(false);
    	}

    	// Runs whether or not loading succeeded. The answer list receives the spinner's adapter
    	// while it stays hidden.
    	listAns.clearChoices();
    	listAns.invalidateViews();
    	listAns.setAdapter(adapterForSpinner); 
    		
    }
    
    /**
     * Writes one answer into the MarketSurvey.SurveyTran record with salesperson, date, customer,
     * set, question number, status "N" and company/branch, then stores it with
     * DBAdapter.SaveSurveyTran. It returns the stored result, or false if an exception occurs.
     */
    private boolean SaveSurveyOLD()
    {
    	try
    	{
    		
    		// Every field is reset before the branch on AnsType, so choice flags never carry over
    		// from an earlier answer.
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
    		// Each record written here starts with status "N".
    		MarketSurvey.SurveyTran.SurveyStatus = "N";
    		    		
    		if (AnsType.equals("0")) // txt
    		{
	    		MarketSurvey.SurveyTran.AnswerDesc = txtAnswer.getText().toString().trim();
    		}
    		else if (AnsType.equals("1")) // Y/N
    		{
	    		if (rdoYes.isChecked())
	    		{
	    			MarketSurvey.SurveyTran.AnswerYesNo = 1;
	    		}
	    		else
	    		{
	    			MarketSurvey.SurveyTran.AnswerYesNo = 0;
	    		}
    		}
    		else if (AnsType.equals("2")) // Choice
    		{
    			if (rdoChoice1.isChecked())
	    		{
    				MarketSurvey.SurveyTran.AnswerChoice1 = 1;
	    		}
    			else if (rdoChoice2.isChecked())
	    		{
	    			MarketSurvey.SurveyTran.AnswerChoice2 = 1;
	    		}
    			else if (rdoChoice3.isChecked())
    			{
    				MarketSurvey.SurveyTran.AnswerChoice3 = 1;
    			}
    			else if (rdoChoice4.isChecked())
    			{
    				MarketSurvey.SurveyTran.AnswerChoice4 = 1;
    			}
    			else if (rdoChoice5.isChecked())
    			{
    				MarketSurvey.SurveyTran.AnswerChoice5 = 1;
    			}
    			else if (rdoChoice6.isChecked())
    			{
    				MarketSurvey.SurveyTran.AnswerChoice6 = 1;
    			}
    			else if (rdoChoice7.isChecked())
    			{
    				MarketSurvey.SurveyTran.AnswerChoice7 = 1;
    			}
    			else if (rdoChoice8.isChecked())
    			{
    				MarketSurvey.SurveyTran.AnswerChoice8 = 1;
    			}
    			else if (rdoChoice9.isChecked())
    			{
    				MarketSurvey.SurveyTran.AnswerChoice9 = 1;
    			}
    			else if (rdoChoice10.isChecked())
    			{
    				MarketSurvey.SurveyTran.AnswerChoice10 = 1;
    			}
    		}
    		else if (AnsType.equals("3")) // Multiple choice
    		{
				if (chkChoice1.isChecked())
				{
					MarketSurvey.SurveyTran.AnswerChoice1 = 1;
				}
				if (chkChoice2.isChecked())
				{
					MarketSurvey.SurveyTran.AnswerChoice2 = 1;
				}
				if (chkChoice3.isChecked())
				{
					MarketSurvey.SurveyTran.AnswerChoice3 = 1;
				}
				if (chkChoice4.isChecked())
				{
					MarketSurvey.SurveyTran.AnswerChoice4 = 1;
				}
				if (chkChoice5.isChecked())
				{
					MarketSurvey.SurveyTran.AnswerChoice5 = 1;
				}
				if (chkChoice6.isChecked())
				{
					MarketSurvey.SurveyTran.AnswerChoice6 = 1;
				}
				if (chkChoice7.isChecked())
				{
					MarketSurvey.SurveyTran.AnswerChoice7 = 1;
				}
				if (chkChoice8.isChecked())
				{
					MarketSurvey.SurveyTran.AnswerChoice8 = 1;
				}
				if (chkChoice9.isChecked())
				{
					MarketSurvey.SurveyTran.AnswerChoice9 = 1;
				}
				if (chkChoice10.isChecked())
				{
					MarketSurvey.SurveyTran.AnswerChoice10 = 1;
				}
    		}
    		MarketSurvey.SurveyTran.CompanyID = Sales.CompanyID;
			MarketSurvey.SurveyTran.BranchCode = Sales.BranchCode;
    		    		
    		// The result is also left in _Result, the field that the Next handler reads.
    		_Result = DBAdapter.SaveSurveyTran(ActivitySurveyEdit.this);
    		
    	}
    	catch(Exception e)
    	{
    		Log.e("Exception save survey", "" + e.toString());    		
    		_Result = false;
    	}
    	return _Result;
    	
    }
    /**
     * Copies the on-screen answer into the shared MarketSurvey.SurveyTransD record keyed by survey
     * number, set and QSeq, then saves it with DBAdapter.SaveSurveyTranNEW. It returns that call's
     * result, or false if any step throws. The same object was just loaded by ShowMarketSurvey,
     * which is why every answer field is overwritten here.
     */
    private boolean SaveSurvey()
    {
    	try
    	{
    		
    		MarketSurvey.SurveyTransD.SurveyNo = MarketSurvey.SurveyTransH.SurveyNo;
    		MarketSurvey.SurveyTransD.SetNo = _SetNo;
    		MarketSurvey.SurveyTransD.QuesNo = QSeq;
    		// All answer fields are zeroed or blanked first, so only the fields for the current
    		// AnsType hold values. For example, a text answer saves AnswerDesc with every choice
    		// flag at 0.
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
    		
    		if (AnsType.equals("0")) // txt
    		{
	    		MarketSurvey.SurveyTransD.AnswerDesc = txtAnswer.getText().toString().trim();
    		}
    		else if (AnsType.equals("1")) // Y/N
    		{
	    		// Any state other than Yes checked saves 0. Next's validation has already made
	    		// sure one of the two buttons is checked.
	    		if (rdoYes.isChecked())
	    		{
	    			MarketSurvey.SurveyTransD.AnswerYesNo = 1;
	    		}
	    		else
	    		{
	    			MarketSurvey.SurveyTransD.AnswerYesNo = 0;
	    		}
    		}
    		else if (AnsType.equals("2")) // Choice
    		{
    			// The else-if chain sets at most one choice flag, the first checked button in
    			// order.
    			if (rdoChoice1.isChecked())
	    		{
    				MarketSurvey.SurveyTransD.AnswerChoice1 = 1;
	    		}
    			else if (rdoChoice2.isChecked())
	    		{
	    			MarketSurvey.SurveyTransD.AnswerChoice2 = 1;
	    		}
    			else if (rdoChoice3.isChecked())
    			{
    				MarketSurvey.SurveyTransD.AnswerChoice3 = 1;
    			}
    			else if (rdoChoice4.isChecked())
    			{
    				MarketSurvey.SurveyTransD.AnswerChoice4 = 1;
    			}
    			else if (rdoChoice5.isChecked())
    			{
    				MarketSurvey.SurveyTransD.AnswerChoice5 = 1;
    			}
    			else if (rdoChoice6.isChecked())
    			{
    				MarketSurvey.SurveyTransD.AnswerChoice6 = 1;
    			}
    			else if (rdoChoice7.isChecked())
    			{
    				MarketSurvey.SurveyTransD.AnswerChoice7 = 1;
    			}
    			else if (rdoChoice8.isChecked())
    			{
    				MarketSurvey.SurveyTransD.AnswerChoice8 = 1;
    			}
    			else if (rdoChoice9.isChecked())
    			{
    				MarketSurvey.SurveyTransD.AnswerChoice9 = 1;
    			}
    			else if (rdoChoice10.isChecked())
    			{
    				MarketSurvey.SurveyTransD.AnswerChoice10 = 1;
    			}
    			// Single-choice questions also save the free-text "other" answer.
    			MarketSurvey.SurveyTransD.AnswerOther = txtAnswer.getText().toString().trim();
    		}
    		else if (AnsType.equals("3")) // Multiple choice
    		{
				// Separate ifs, so every ticked box sets its own flag.
				if (chkChoice1.isChecked())
				{
					MarketSurvey.SurveyTransD.AnswerChoice1 = 1;
				}
				if (chkChoice2.isChecked())
				{
					MarketSurvey.SurveyTransD.AnswerChoice2 = 1;
				}
				if (chkChoice3.isChecked())
				{
					MarketSurvey.SurveyTransD.AnswerChoice3 = 1;
				}
				if (chkChoice4.isChecked())
				{
					MarketSurvey.SurveyTransD.AnswerChoice4 = 1;
				}
				if (chkChoice5.isChecked())
				{
					MarketSurvey.SurveyTransD.AnswerChoice5 = 1;
				}
				if (chkChoice6.isChecked())
				{
					MarketSurvey.SurveyTransD.AnswerChoice6 = 1;
				}
				if (chkChoice7.isChecked())
				{
					MarketSurvey.SurveyTransD.AnswerChoice7 = 1;
				}
				if (chkChoice8.isChecked())
				{
					MarketSurvey.SurveyTransD.AnswerChoice8 = 1;
				}
				if (chkChoice9.isChecked())
				{
					MarketSurvey.SurveyTransD.AnswerChoice9 = 1;
				}
				if (chkChoice10.isChecked())
				{
					MarketSurvey.SurveyTransD.AnswerChoice10 = 1;
				}

				MarketSurvey.SurveyTransD.AnswerOther = txtAnswer.getText().toString().trim();
    		}

    		// Any exception above, including one from this call, is caught below and turns into
    		// false.
    		_Result = DBAdapter.SaveSurveyTranNEW(ActivitySurveyEdit.this);
    		
    	}
    	catch(Exception e)
    	{
    		Log.e("Exception save survey", "" + e.toString());    		
    		_Result = false;
    	}
    	return _Result;
    	
    }

	/**
	 * Turns off the keyguard for as long as the window is attached. onDetachedFromWindow turns it
	 * back on through the same mLock.
	 */
	@Override
	public void onAttachedToWindow() {
	    Log.d("BB", "onAttachedToWindow"); 
	    KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
	    mLock = mKeyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
	    
	    mLock.disableKeyguard();
		super.onAttachedToWindow();		
	}
		/**
		 * Consumes the Back, Menu and Home key codes: each shows a short toast and returns true,
		 * so Back does not close the screen. Leaving goes through Done, the confirmation dialog or
		 * finishing the last question.
		 */
		@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
	        return true; 
	    }
	    else if (keyCode == KeyEvent.KEYCODE_MENU) {
	        Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
	        return true; 
	    }
	    else if (keyCode == KeyEvent.KEYCODE_HOME) {
	        Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
		return true; 
	    }
		// Every other key gets the default handling.
		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * SetNo of the current spinner selection, taken from results.
	 */
	private String iQuizCode = "";
	/**
	 * QCount is the number of questions in the chosen set. QSeq is the 1-based question on screen
	 * and is 0 when no set is active.
	 */
	private Integer QCount=0,QSeq=0;
	private String _SetNo="",_SurveyStatus="";
	/**
	 * Answer type of the question on screen: "0" text, "1" yes/no, "2" single choice, "3" multiple
	 * choice.
	 */
	private String AnsType="";
	/**
	 * Outcome of the most recent save, written by both save methods and checked by Next.
	 */
	private Boolean _Result=false;
	/**
	 * Stays null until onAttachedToWindow runs, hence the null check on detach.
	 */
	private KeyguardManager.KeyguardLock mLock;
	/**
	 * Built during instance initialisation with this activity as its context, and opened and
	 * closed around each query.
	 */
	final DBAdapter db = new DBAdapter(ActivitySurveyEdit.this);
	/**
	 * Shows a dialog that cannot be cancelled, with a confirming and a declining button.
	 * Confirming checks the survey header, reloads the salesperson, then opens the screen chosen
	 * by RBS.From and finishes. The context must be an Activity, because it is cast to one in
	 * order to finish.
	 */
	public static void displayConfirm(final Context context,
			String title,String message, String btnGreen, String btnOrage) {
		try{
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
			alertDialogBuilder.setTitle(title);
			alertDialogBuilder.setMessage(message);

			// Back and outside taps cannot dismiss it, so the user has to choose one of the two
			// buttons.
			alertDialogBuilder.setCancelable(false);
			alertDialogBuilder.setPositiveButton(btnGreen,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {


					// Uses its own DBAdapter built from the given context, because a static method
					// cannot reach the activity's db field.
					DBAdapter db = new DBAdapter(context);
					db.openDataBase();
					// The checks on the header for SurveyTransH.SurveyNo and the sales reload both
					// run while this local database handle is open.
					OrderLogic.Check_SurveyHeader(context, MarketSurvey.SurveyTransH.SurveyNo);
					Sales.GetSales(context,Sales.SalesNo);
					db.close();

					if (RBS.From.equals("CustomerMenu")==true)
					{
						DisplaySetting.BackMenu(context);
						Intent myIntent = new Intent(context, ActivitySurveyByCust.class);
						context.startActivity(myIntent);
						((Activity) context).finish();
					}
					else
					{
						DisplaySetting.BackMenu(context);
						Intent myIntent = new Intent(context, ActivitySurveylist.class);
						context.startActivity(myIntent);
						((Activity) context).finish();
					}
				
				}

			});
			// Declining only closes the dialog and leaves the user on the current question.
			alertDialogBuilder.setNegativeButton(btnOrage,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
				}

			});


			final AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();

		}catch(Exception e){
			// A failure while building or showing the dialog is reported to the user through
			// Function.Msg and logged, not thrown.
			Function.Msg(context, "ERROR", "ERROR IN CODE(displayConfirm)(ActivityOrderView): " + e.toString());
			Log.e("ERROR", "displayConfirm(ActivityOrderView): " + e.toString());
			e.printStackTrace();
		}

	}
	/**
	 * The ten multiple-choice boxes, matched by number to SurveyD.Choice1 to Choice10 and to the
	 * AnswerChoice flags.
	 */
	private CheckBox chkChoice1;
	private CheckBox chkChoice2;
	private CheckBox chkChoice3;
	private CheckBox chkChoice4;
	private CheckBox chkChoice5;
	private CheckBox chkChoice6;
	private CheckBox chkChoice7;
	private CheckBox chkChoice8;
	private CheckBox chkChoice9;
	private CheckBox chkChoice10;
	/**
	 * Container of the checkboxes. It is only shown or hidden and is not queried for a selection.
	 */
	private RadioGroup radioCheckboxGroup;

	/**
	 * Container for the yes/no pair. Its RadioGroup keeps at most one of the two buttons checked.
	 */
	private RadioGroup radioYesNoGroup;
	private RadioButton rdoYes;
	private RadioButton rdoNo;
	/**
	 * The ten single-choice buttons, matched by number to the choice texts and to the AnswerChoice
	 * flags.
	 */
	private RadioGroup radioChoiceGroup;
	private RadioButton rdoChoice1;
	private RadioButton rdoChoice2;
	private RadioButton rdoChoice3;
	private RadioButton rdoChoice4;
	private RadioButton rdoChoice5;
	private RadioButton rdoChoice6;
	private RadioButton rdoChoice7;
	private RadioButton rdoChoice8;
	private RadioButton rdoChoice9;
	private RadioButton rdoChoice10;

	/**
	 * Turns the keyguard back on when the window goes away, ending the effect of
	 * onAttachedToWindow.
	 */
	@Override
	public void onDetachedFromWindow() {
		if (mLock != null) {
			mLock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDestroy() {

		// The static field would otherwise keep a view of this destroyed activity for as long as
		// the class stays loaded. The following lines ask the runtime to run garbage collection.
		resultsView = null;
		Runtime.getRuntime().gc();
		System.gc();
		super.onDestroy();
	}
}
