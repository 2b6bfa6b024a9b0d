/*
 * Robolectric tests drive the survey screens through their buttons and then read the device
 * database to check what was stored. data() seeds one question set S1 with four questions, one for
 * each answer type 1, 2, 3 and 0. It also seeds one pending survey SV9 for the fixture customer,
 * holding a single answer to question 1. The tests tell a newly created survey apart from SV9 by
 * leaving SV9 out of their queries. The first test creates a survey from the main menu, the second
 * edits and cancels SV9 from the customer menu, and the third leaves a new survey unanswered.
 */
package com.prirario.smartvan;

import static com.prirario.smartvan.OrderJobsTest.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SurveyTest extends VisitBaseTest {

    @Override
    void data(SQLiteDatabase db) {
        insert(db, "SurveyMasterHeader", "SetNo", "S1", "SetDesc", "Shelf check");
        // Each entry is QuesNo, QuesDesc and AnsType; the test below shows 1 answered by yes/no
        // radios, 2 by radio choices plus free text, 3 by check boxes and 0 by free text only.
        String[][] questions = {{"1", "Stocked?", "1"}, {"2", "Colour?", "2"}, {"3", "Brands?", "3"}, {"4", "Remarks?", "0"}};
        for (String[] q : questions) {
            android.content.ContentValues v = new android.content.ContentValues();
            v.put("SetNo", "S1");
            v.put("QuesNo", q[0]);
            v.put("QuesDesc", q[1]);
            v.put("AnsType", q[2]);
            // All ten choice columns are filled: the first two get the question text plus the
            // index (for question 2, "Colour?1" and "Colour?2"), and choices 3 to 10 get empty
            // strings.
            for (int i = 1; i <= 10; i++) v.put("Choice" + i, i <= 2 ? q[1] + i : "");
            db.insertOrThrow("SurveyMasterDetail", null, v);
        }
        insert(db, "SurveyTransHeader", "SurveyNo", "SV9", "SalesNo", Fixture.SALES_NO, "CustNo", CUST, "SurveyDate", TODAY,
                "SurveyStatus", "P", "SyncStatus", "0");
        // SV9 starts with a "no" (0) answer to question 1, which the edit test expects to see
        // preselected.
        insert(db, "SurveyTransDetail", "SurveyNo", "SV9", "SetNo", "S1", "QuesNo", "1", "AnswerYesNo", "0");
    }

    /**
     * Excludes SV9, so with only one survey created by the test this reads that survey's answer to
     * question ques.
     */
    static String answer(String column, int ques) {
        return one("SELECT " + column + " FROM SurveyTransDetail WHERE SurveyNo<>'SV9' AND QuesNo=?", "" + ques);
    }

    /** Main menu Survey -> New -> customer -> each question type answered in turn -> finished survey. */
    @Test
    public void surveySavesEachAnswerUnderItsQuestion() {
        ActivityMainMenu menu = OrderJobsTest.login();
        click(menu, R.id.imageButton14);
        ActivitySurveylist list = next(menu, ActivitySurveylist.class);
        click(list, R.id.button3);
        ActivityCustomer customers = next(list, ActivityCustomer.class);
        tapRow(customers, R.id.SCHEDULE, rowOf(customers, R.id.SCHEDULE));
        click(customers, R.id.button2);
        ActivitySurvey survey = next(customers, ActivitySurvey.class);
        // The spinner entry is the set number and its description joined by one space.
        select(survey, R.id.spinner1, "S1 Shelf check");
        // The question label is built as QuesNo, a dot and a space, then QuesDesc.
        assertEquals("1. Stocked?", ((TextView) survey.findViewById(R.id.txtSurveyQuiz)).getText().toString());
        ((RadioButton) survey.findViewById(R.id.survey_yes)).setChecked(true);
        click(survey, R.id.btnSurveyNext);
        ((RadioButton) survey.findViewById(R.id.survey_choice2)).setChecked(true);
        ((EditText) survey.findViewById(R.id.Survey_editText)).setText("teal");
        click(survey, R.id.btnSurveyNext);
        ((CheckBox) survey.findViewById(R.id.Survey_checkBox1)).setChecked(true);
        click(survey, R.id.btnSurveyNext);
        // Back from question 4 returns to question 3, where box 2 is ticked but not saved before
        // Back goes on to question 2.
        click(survey, R.id.btnSurveyBack);
        ((CheckBox) survey.findViewById(R.id.Survey_checkBox2)).setChecked(true);
        click(survey, R.id.btnSurveyBack);
        click(survey, R.id.btnSurveyNext);
        // Reopening question 3 shows only what Next saved earlier (box 1), so a change left by
        // Back is dropped.
        assertFalse(((CheckBox) survey.findViewById(R.id.Survey_checkBox2)).isChecked());
        ((CheckBox) survey.findViewById(R.id.Survey_checkBox2)).setChecked(true);
        click(survey, R.id.btnSurveyNext);
        assertEquals("4. Remarks?", ((TextView) survey.findViewById(R.id.txtSurveyQuiz)).getText().toString());
        ((EditText) survey.findViewById(R.id.Survey_editText)).setText("tidy");
        click(survey, R.id.btnSurveyNext);
        // Next on the last question closes the survey and returns to the survey list.
        next(survey, ActivitySurveylist.class);

        // Yes is stored as 1; for question 2 the unpicked first choice is 0, the picked second is
        // 1 and the free text goes to OtherChoice.
        assertEquals("1", answer("AnswerYesNo", 1));
        assertEquals("0", answer("AnswerChoice1", 2));
        assertEquals("1", answer("AnswerChoice2", 2));
        assertEquals("teal", answer("OtherChoice", 2));
        assertEquals("1", answer("AnswerChoice1", 3));
        assertEquals("1", answer("AnswerChoice2", 3));
        // Question 3 stores its boxes in the choice columns and leaves AnswerYesNo at 0.
        assertEquals("0", answer("AnswerYesNo", 3));
        assertEquals("tidy", answer("AnswerDesc", 4));
        // A finished survey keeps status P.
        assertEquals("P", one("SELECT SurveyStatus FROM SurveyTransHeader WHERE CustNo=? AND SurveyNo<>'SV9'", CUST));
    }

    /** The customer menu's survey list: Edit reopens a saved survey with its answers; Cancel marks it C. */
    @Test
    public void byCustomerEditShowsTheAnswersAndCancelMarksC() {
        OrderJobsTest.login();
        // The customer screens take their customer from the static Customer.CustNo, which is set
        // here instead of by picking a row.
        Customer.CustNo = CUST;
        ActivityCustomerMainMenu custMenu = Robolectric.buildActivity(ActivityCustomerMainMenu.class).setup().get();
        click(custMenu, R.id.cust_survey);
        ActivitySurveyByCust list = next(custMenu, ActivitySurveyByCust.class);
        tapRow(list, R.id.SCHEDULE, rowOf(list, R.id.SCHEDULE));
        click(list, R.id.button4);
        ActivitySurveyEdit edit = next(list, ActivitySurveyEdit.class);
        assertEquals("1. Stocked?", ((TextView) edit.findViewById(R.id.txtSurveyQuiz)).getText().toString());
        // SV9's stored 0 shows as the No radio checked.
        org.junit.Assert.assertTrue(((RadioButton) edit.findViewById(R.id.survey_no)).isChecked());
        ((RadioButton) edit.findViewById(R.id.survey_yes)).setChecked(true);
        click(edit, R.id.btnSurveyNext);
        // Next on the edit screen writes the changed answer into SV9's existing detail row.
        assertEquals("1", one("SELECT AnswerYesNo FROM SurveyTransDetail WHERE SurveyNo='SV9' AND QuesNo=1"));

        // A fresh list activity is built so the list is read again from the database.
        ActivitySurveyByCust again = Robolectric.buildActivity(ActivitySurveyByCust.class).setup().get();
        tapRow(again, R.id.SCHEDULE, rowOf(again, R.id.SCHEDULE));
        click(again, R.id.button2);
        // Cancel asks for confirmation, which is answered yes here.
        VisitBaseTest.answer(true);
        // Cancelling keeps the header row and only changes its status to C.
        assertEquals("C", one("SELECT SurveyStatus FROM SurveyTransHeader WHERE SurveyNo='SV9'"));
    }

    /** A new survey left with no answer is removed when the rep leaves it. */
    @Test
    public void emptyUnfinishedSurveyIsRemoved() {
        OrderJobsTest.login();
        Customer.CustNo = CUST;
        RBS.From = "CustomerMenu";
        ActivitySurveyByCust list = Robolectric.buildActivity(ActivitySurveyByCust.class).setup().get();
        click(list, R.id.button3);
        ActivitySurvey survey = next(list, ActivitySurvey.class);
        // Opening New already inserts a header with status N before any question is answered.
        assertEquals("N", one("SELECT SurveyStatus FROM SurveyTransHeader WHERE SurveyNo<>'SV9'"));
        click(survey, R.id.btnSurveyDone);
        VisitBaseTest.answer(true);
        next(survey, ActivitySurveyByCust.class);
        // After Done is confirmed, the unanswered N header is gone, leaving only SV9.
        assertNull(one("SELECT SurveyNo FROM SurveyTransHeader WHERE SurveyNo<>'SV9'"));
    }
}
