package com.prirario.smartvan;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Spells an amount of money in Thai words, as printed under the totals of invoices, receipts and
 * credit notes: getText("1,234.50") gives "หนึ่งพันสองร้อยสามสิบสี่บาทห้าสิบสตางค์" and a whole amount
 * ends in "บาทถ้วน". The input is the text NumberFormat.formatShow makes; spaces, commas and the
 * ฿ and $ signs are ignored.
 */
public class ThaiBaht {

	private static final String[] txtnumread = { "ศูนย์", "หนึ่ง", "สอง", "สาม", "สี่", "ห้า", "หก", "เจ็ด", "แปด", "เก้า" };
	private static final String[] txtpointread = { "", "สิบ", "ร้อย", "พัน", "หมื่น", "แสน" };

	public String getText(String amount) {
		String str = amount.replace(" ", "").replace(",", "").replace("฿", "").replace("$", "");
		if (str.equals("")) return "";
		BigDecimal value = new BigDecimal(str).setScale(2, RoundingMode.HALF_UP);
		String sign = "";
		if (value.signum() < 0) {
			sign = "ลบ";
			value = value.negate();
		}
		long baht = value.longValue();
		int satang = value.subtract(new BigDecimal(baht)).movePointRight(2).intValue();

		String result = "";
		if (baht > 0) {
			result = readNumber(baht, false) + "บาท";
		} else if (satang == 0) {
			result = txtnumread[0] + "บาท";
		}
		if (satang == 0) {
			result += "ถ้วน";
		} else {
			result += readNumber(satang, false) + "สตางค์";
		}
		return sign + result;
	}

	/**
	 * Reads a whole number: millions first (recursively), then the last six places. A one in the
	 * units place reads "เอ็ด" when any higher place is not zero, a one in the tens place reads
	 * "สิบ" and a two there "ยี่สิบ".
	 */
	private String readNumber(long number, boolean hasHigher) {
		String text = "";
		if (number >= 1000000) {
			text = readNumber(number / 1000000, hasHigher) + "ล้าน";
			number = number % 1000000;
			hasHigher = true;
		}
		String digits = Long.toString(number);
		int length = digits.length();
		for (int i = 0; i < length; i++) {
			int digit = digits.charAt(i) - '0';
			int place = length - i - 1;
			if (digit == 0) continue;
			if (place == 1 && digit == 1) {
				text += txtpointread[1];
			} else if (place == 1 && digit == 2) {
				text += "ยี่" + txtpointread[1];
			} else if (place == 0 && digit == 1 && (length > 1 || hasHigher)) {
				text += "เอ็ด";
			} else {
				text += txtnumread[digit] + txtpointread[place];
			}
		}
		return text;
	}
}
