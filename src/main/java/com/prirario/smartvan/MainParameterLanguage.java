/*
 * Turns a language choice and a text key into a display string: lang guards against null input and
 * picks the language branch, and langEN holds the fixed English strings. Nothing is stored between
 * calls, so callers need no set-up or order.
 */
package com.prirario.smartvan;

/**
 * Texts of the Main* screens by language. Screens keep an enumlanguageswitch (always TOLEN, English)
 * and ask lang() for the text of one enumDatatxt entry.
 */
public class MainParameterLanguage {

	/**
	 * With one constant, every language choice, including null, ends at the English table.
	 */
	public enum enumlanguageswitch {
		TOLEN
	}

	/**
	 * Ten alert prompts followed by twelve month names, where param_month_01 is January and
	 * param_month_12 is December; a constant added here needs its own case in langEN or it reads
	 * as "".
	 */
	public enum enumDatatxt {
		param_alert_image_save,
		param_alert_customerselect_done,
		param_alert_customerselect_select,
		param_alert_customerselect_select_inplan,
		param_alert_customerselect_select_addplan,
		param_alert_customerselect_select_outplan,
		param_alert_collection_invoice_cash_done,
		param_alert_collection_invoice_cheq_done,
		param_alert_collection_invoice_credit_done,
		param_alert_collection_invoice_transfer_done,
		param_month_01,
		param_month_02,
		param_month_03,
		param_month_04,
		param_month_05,
		param_month_06,
		param_month_07,
		param_month_08,
		param_month_09,
		param_month_10,
		param_month_11,
		param_month_12
	}

	/**
	 * The text of lsposition in the language lsswitch; "" for a null entry.
	 */
	public static String lang(enumlanguageswitch lsswitch, enumDatatxt lsposition) {
		// Checked first because switching on a null enum would throw NullPointerException.
		if (lsposition == null) {
			return "";
		}
		// A null language falls back to TOLEN, so lang(null, param_month_03) still gives "March".
		switch (lsswitch == null ? enumlanguageswitch.TOLEN : lsswitch) {
		case TOLEN:
		// Sharing the branch with default means any language constant added without a branch of
		// its own also gets English.
		default:
			return langEN(lsposition);
		}
	}

	private static String langEN(enumDatatxt lsposition) {
		switch (lsposition) {
		case param_alert_image_save:
			return "Do you want to save this photo?";
		case param_alert_customerselect_done:
			return "Do you want to exit?";
		case param_alert_customerselect_select:
			return "Please select a customer first.";
		case param_alert_customerselect_select_inplan:
			return "This customer is on today's trip but not in the sales plan. Add to the plan and continue?";
		case param_alert_customerselect_select_addplan:
			return "This customer is not on today's trip. Add to the plan and continue?";
		case param_alert_customerselect_select_outplan:
			return "This customer is not in today's trip or sales plan. Do you want to select it?";
		case param_alert_collection_invoice_cash_done:
			return "Do you want to finish the cash payment?";
		case param_alert_collection_invoice_cheq_done:
			return "Do you want to finish the cheque payment?";
		case param_alert_collection_invoice_credit_done:
			return "Do you want to finish the credit payment?";
		case param_alert_collection_invoice_transfer_done:
			return "Do you want to finish the transfer payment?";
		case param_month_01:
			return "January";
		case param_month_02:
			return "February";
		case param_month_03:
			return "March";
		case param_month_04:
			return "April";
		case param_month_05:
			return "May";
		case param_month_06:
			return "June";
		case param_month_07:
			return "July";
		case param_month_08:
			return "August";
		case param_month_09:
			return "September";
		case param_month_10:
			return "October";
		case param_month_11:
			return "November";
		case param_month_12:
			return "December";
		// Every current constant has a case above; only a constant without one reaches this empty
		// text.
		default:
			return "";
		}
	}
}
