/*
 * Robolectric tests of the customer issue screens: notes and five other issue kinds, each with a
 * list, a new form and an edit form. data() seeds one canned text per issue type and two issues of
 * the same type for the visited customer, one solved and one open. Most tests build a screen
 * directly after setting statics such as IssueTypeNo.IssueTypeNumber and
 * MainParameter.ParamSystemCustomerNo; the first two reach the screens through the visit, clicking
 * buttons and picking up each started screen with next(). When a form's result is fed back to its
 * list, the list finishes and starts a reloaded copy that forwards its result to the screen before
 * it.
 */
package com.prirario.smartvan;

import static com.prirario.smartvan.OrderJobsTest.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IssueTest extends VisitBaseTest {

    /**
     * Each canned text's label, "Canned 1" to "Canned 6", holds its issue type, so a test can pick
     * it from a form's type spinner by that label.
     */
    @Override
    void data(SQLiteDatabase db) {
        for (int type = 1; type <= 6; type++) {
            insert(db, "IssueMaster", "IssueType", "" + type, "IssueCode", "M" + type, "IssueDesc", "Canned " + type);
        }
        // Sequences 1 and 2 are taken by these type 4 rows, so a new issue of another type still
        // gets sequence 3, as the first test checks.
        insert(db, "CustomerIssue", "CustNo", CUST, "IssueDate", "2026/01/05", "IssueTime", "09:00", "IssueType", "4",
                "IssueSeq", "1", "IssueDesc", "Old talk", "SolveStatus", "1");
        insert(db, "CustomerIssue", "CustNo", CUST, "IssueDate", "2026/01/06", "IssueTime", "09:00", "IssueType", "4",
                "IssueSeq", "2", "IssueDesc", "Open talk", "SolveStatus", "0");
    }

    /** Menu -> Note -> New: the canned text is appended and Save stores a note; the list shows it. */
    @Test
    public void newNoteIsSavedWithTheCannedText() {
        MainIssueSolve solve = visit(MainIssueSolve.class);
        // Done on the solve screen asks a question; answering yes leads on to the customer menu.
        click(solve, R.id.btnSolveIssueDone);
        answer(true);
        MainIssueCustomerMenu menu = next(solve, MainIssueCustomerMenu.class);
        click(menu, R.id.imbtnCustomerMenuNote);
        MainIssueView list = next(menu, MainIssueView.class);
        click(list, R.id.btnMainCustomerIssueListNew);
        MainIssueNew form = next(list, MainIssueNew.class);
        ((EditText) form.findViewById(R.id.edtViewIssueText)).setText("Said \"hi\"");
        select(form, R.id.spiViewIssueType, "Canned 1");
        click(form, R.id.btnViewIssueSave);
        assertTrue(form.isFinishing());
        assertEquals("Said hi Canned 1", one("SELECT IssueDesc FROM CustomerIssue WHERE IssueType='1'"));
        assertEquals("3", one("SELECT IssueSeq FROM CustomerIssue WHERE IssueType='1'"));
        assertEquals(TODAY, one("SELECT IssueDate FROM CustomerIssue WHERE IssueType='1'"));
        // Handing the form's result code to the list is what makes the list finish and start its
        // reloaded copy.
        org.robolectric.Shadows.shadowOf(list).receiveResult(form.getIntent(), org.robolectric.Shadows.shadowOf(form).getResultCode(), null);
        assertTrue(list.isFinishing());
        // the reloaded list answers the menu in place of the one that finished
        assertTrue((org.robolectric.Shadows.shadowOf(list).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        MainIssueView again = next(list, MainIssueView.class);
        // Subtracting rowOf leaves only the issue rows: one, the new type 1 note, since both
        // seeded rows are type 4.
        assertEquals(1, ((ListView) again.findViewById(R.id.lisMainCustomerIssueList)).getAdapter().getCount()
                - rowOf(again, R.id.lisMainCustomerIssueList));
    }

    /** Each issue button lists and saves under its own issue type. */
    @Test
    public void eachIssueScreenSavesItsOwnType() {
        // Each row holds the menu button, the list screen, the new form and the issue type that
        // form must save under.
        Object[][] screens = {
                {R.id.imbtnCustomerMenuPCBrief, MainIssueViewPCBrief.class, MainIssueNewPCBrief.class, "2"},
                {R.id.imbtnCustomerMenuMerchaindising, MainIssueViewMerchaindising.class, MainIssueNewMerchaindising.class, "3"},
                {R.id.imbtnCustomerMenuSalesTalk, MainIssueViewSalesTalk.class, MainIssueNewSalesTalk.class, "4"},
                {R.id.imbtnCustomerMenuDeposit, MainIssueViewDeposit.class, MainIssueNewDeposit.class, "5"},
                {R.id.imbtnCustomerMenuSpecialTask, MainIssueViewSpecialTask.class, MainIssueNewSpecialTask.class, "6"},
        };
        // With both seeded issues solved, the test starts straight at the customer menu.
        DBAdapter.getDatabase().execSQL("UPDATE CustomerIssue SET SolveStatus=1");
        MainIssueCustomerMenu menu = visit(MainIssueCustomerMenu.class);
        for (Object[] s : screens) {
            click(menu, (Integer) s[0]);
            @SuppressWarnings("unchecked") Activity list = next(menu, (Class<Activity>) s[1]);
            click(list, R.id.btnMainCustomerIssueListNew);
            @SuppressWarnings("unchecked") Activity form = next(list, (Class<Activity>) s[2]);
            select(form, R.id.spiViewIssueType, "Canned " + s[3]);
            click(form, R.id.btnViewIssueSave);
            // No text is typed here, so the stored description is a space followed by the canned
            // text, e.g. " Canned 2".
            assertEquals(" Canned " + s[3], one("SELECT IssueDesc FROM CustomerIssue WHERE IssueType=? AND IssueDate=?", (String) s[3], TODAY));
            // the reloaded list answers the menu in place of the one that finished
            org.robolectric.Shadows.shadowOf(list).receiveResult(form.getIntent(), org.robolectric.Shadows.shadowOf(form).getResultCode(), null);
            assertTrue((org.robolectric.Shadows.shadowOf(list).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
            // The menu that started the finished list is replaced by a new one for the next pass.
            menu = org.robolectric.Robolectric.buildActivity(MainIssueCustomerMenu.class).setup().get();
        }
    }

    /** The sales-talk list filters by date; its Edit changes an unsolved talk and refuses a solved one. */
    @Test
    public void editChangesUnsolvedAndRefusesSolved() {
        IssueTypeNo.IssueTypeNumber = "4";
        MainParameter.ParamSystemCustomerNo = CUST;
        MainIssueViewSalesTalk list = org.robolectric.Robolectric.buildActivity(MainIssueViewSalesTalk.class).setup().get();
        ListView rows = list.findViewById(R.id.lisMainCustomerIssueList);
        // Before filtering, both type 4 issues are listed; picking the later date leaves only the
        // open one.
        assertEquals(2, rows.getAdapter().getCount() - rowOf(list, R.id.lisMainCustomerIssueList));
        select(list, R.id.spiViewIssueDatetime, "2026/01/06");
        assertEquals(1, rows.getAdapter().getCount() - rowOf(list, R.id.lisMainCustomerIssueList));
        // The first issue row after the filter is the open issue, sequence 2.
        tapRow(list, R.id.lisMainCustomerIssueList, rowOf(list, R.id.lisMainCustomerIssueList));
        click(list, R.id.btnMainCustomerIssueListView);
        MainIssueEditSalesTalk edit = next(list, MainIssueEditSalesTalk.class);
        assertEquals("Open talk", ((EditText) edit.findViewById(R.id.edtViewIssueText)).getText().toString());
        ((EditText) edit.findViewById(R.id.edtViewIssueText)).setText("New talk");
        click(edit, R.id.btnViewIssueSave);
        assertEquals("New talk", one("SELECT IssueDesc FROM CustomerIssue WHERE IssueSeq=2"));

        // Pointing the edit screen at the solved sequence 1 row must leave Save disabled.
        IssueTypeNo.IssueTypeDate = "2026/01/05";
        IssueTypeNo.IssueTypeSeq = 1;
        MainIssueEditSalesTalk solved = org.robolectric.Robolectric.buildActivity(MainIssueEditSalesTalk.class).setup().get();
        assertFalse(solved.findViewById(R.id.btnViewIssueSave).isEnabled());
    }

    /** An edit screen whose issue row is gone (synced away) opens read-only instead of crashing. */
    @Test
    public void editOfAGoneIssueOpensReadOnly() {
        // No seeded row has sequence 9, so every edit screen below looks up an issue that does not
        // exist.
        MainParameter.ParamSystemCustomerNo = CUST;
        IssueTypeNo.IssueTypeDate = "2026/01/01";
        IssueTypeNo.IssueTypeSeq = 9;
        Class<?>[] edits = {MainIssueEditNote.class, MainIssueEditPCBrief.class, MainIssueEditMerchaindising.class,
                MainIssueEditSalesTalk.class, MainIssueEditDeposit.class, MainIssueEditSpecialTask.class};
        for (int i = 0; i < edits.length; i++) {
            // The array follows issue types 1 to 6, so index i opens the edit screen for type i +
            // 1.
            IssueTypeNo.IssueTypeNumber = "" + (i + 1);
            @SuppressWarnings("unchecked") Activity edit = org.robolectric.Robolectric.buildActivity((Class<Activity>) edits[i]).setup().get();
            assertFalse(edit.findViewById(R.id.btnViewIssueSave).isEnabled());
        }
    }

    /** After a canned text is picked, the next keystroke goes after it and keeps what was typed. */
    @Test
    public void typingAfterACannedTextKeepsTheText() {
        MainParameter.ParamSystemCustomerNo = CUST;
        Class<?>[] forms = {MainIssueNew.class, MainIssueNewPCBrief.class, MainIssueNewMerchaindising.class,
                MainIssueNewSalesTalk.class, MainIssueNewDeposit.class, MainIssueNewSpecialTask.class};
        for (int i = 0; i < forms.length; i++) {
            IssueTypeNo.IssueTypeNumber = "" + (i + 1);
            @SuppressWarnings("unchecked") Activity form = org.robolectric.Robolectric.buildActivity((Class<Activity>) forms[i]).setup().get();
            EditText text = form.findViewById(R.id.edtViewIssueText);
            text.setText("Typed");
            select(form, R.id.spiViewIssueType, "Canned " + (i + 1));
            // Replacing the current selection with "!" acts as one keystroke at the cursor; the
            // expected text shows the cursor must sit after the appended canned text.
            text.getText().replace(text.getSelectionStart(), text.getSelectionEnd(), "!");
            assertEquals("Typed Canned " + (i + 1) + "!", text.getText().toString());
        }
    }

    /** On each issue list, a row tapped before the date filter shrinks the list is forgotten: View asks for a row instead of crashing. */
    @Test
    public void viewAfterTheDateFilterAsksForARow() {
        MainParameter.ParamSystemCustomerNo = CUST;
        Class<?>[] lists = {MainIssueView.class, MainIssueViewPCBrief.class, MainIssueViewMerchaindising.class,
                MainIssueViewSalesTalk.class, MainIssueViewDeposit.class, MainIssueViewSpecialTask.class};
        for (int i = 0; i < lists.length; i++) {
            IssueTypeNo.IssueTypeNumber = "" + (i + 1);
            // Both seeded issues are moved to this list's type so each list starts with two rows.
            DBAdapter.getDatabase().execSQL("UPDATE CustomerIssue SET IssueType=?", new Object[]{IssueTypeNo.IssueTypeNumber});
            @SuppressWarnings("unchecked") Activity list = org.robolectric.Robolectric.buildActivity((Class<Activity>) lists[i]).setup().get();
            // The second issue row is tapped; the date filter below leaves a single row, so this
            // position no longer exists.
            tapRow(list, R.id.lisMainCustomerIssueList, rowOf(list, R.id.lisMainCustomerIssueList) + 1);
            select(list, R.id.spiViewIssueDatetime, "2026/01/06");
            click(list, R.id.btnMainCustomerIssueListView);
            // The list's class name is the failure message, naming which of the six lists started
            // a screen.
            assertNull(lists[i].getSimpleName(), org.robolectric.Shadows.shadowOf(list).getNextStartedActivity());
        }
    }
}
