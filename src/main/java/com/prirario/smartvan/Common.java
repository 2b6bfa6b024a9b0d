package com.prirario.smartvan;

import java.text.DecimalFormat;

/**
 * Text helpers for the printed layouts (PaperPrint and the PrintConfirm* screens): number
 * formatting, repeated characters, cutting text to a column and counting the letters that take
 * up a printed column.
 */
public class Common {

	public enum FormatType {
		Double
	}

	// Thai vowel and tone marks printed above or below a letter; they take no column of their own
	private static final String[] ArrTag = {
			"\u0e48","\u0e49","\u0e4a","\u0e4b","\u0e38","\u0e39","\u0e34","\u0e35","\u0e36",
			"\u0e37","\u0e31","\u0e4c","\u0e47","\u0e3a","\u0e4d"
	};

	/**
	 * Formats a Double, a whole number or numeric text as "#,##0.00" (1234.5 gives "1,234.50").
	 * Null or empty text counts as 0.
	 */
	public String NumberFormat(FormatType Type, Object Value) {
		double number = 0;
		try {
			if (Value instanceof Number) {
				number = ((Number) Value).doubleValue();
			} else if (Value != null && !Value.toString().trim().equals("")) {
				number = NumberDouble(Value.toString());
			}
		} catch (Exception e) {
			number = 0;
		}
		DecimalFormat df = new DecimalFormat("###,##0.00");
		return df.format(number);
	}

	/**
	 * Reads a number written with or without thousands separators ("1,234.50" gives 1234.5).
	 */
	public Double NumberDouble(String Value) {
		if (Value == null) return 0d;
		String str = Value.replace(",", "").trim();
		if (str.equals("")) return 0d;
		return Double.parseDouble(str);
	}

	public String RepeatString(String Value, int Count) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < Count; i++) {
			sb.append(Value);
		}
		return sb.toString();
	}

	/**
	 * Cuts the text to at most Length letters, counting as CountLetter does, so the marks above and
	 * below a kept letter stay with it.
	 */
	public String SubStringText(String Value, int Length) {
		StringBuilder sb = new StringBuilder();
		int letters = 0;
		for (int i = 0; i < Value.length(); i++) {
			String ch = Value.substring(i, i + 1);
			if (!IsSpecialTag(ch)) {
				if (letters >= Length) break;
				letters++;
			}
			sb.append(ch);
		}
		return sb.toString();
	}

	/** Removes the Thai marks listed in ArrTag. */
	public String ReplaceSpecialTag(String Value) {
		for (int i = 0; i < ArrTag.length; i++) {
			Value = Value.replace(ArrTag[i], "");
		}
		return Value;
	}

	/** Number of letters that take a printed column: the marks in ArrTag are not counted. */
	public int CountLetter(String Value) {
		return ReplaceSpecialTag(Value).length();
	}

	private boolean IsSpecialTag(String ch) {
		for (int i = 0; i < ArrTag.length; i++) {
			if (ArrTag[i].equals(ch)) return true;
		}
		return false;
	}
}
