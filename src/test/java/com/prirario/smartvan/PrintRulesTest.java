package com.prirario.smartvan;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the printed documents rest on: CPCL column placement and amounts in Thai words. */
@RunWith(RobolectricTestRunner.class)
public class PrintRulesTest {

    /**
     * Columns of 10, 8 and 12 characters with a 1-character gap: x is counted in characters times the font width
     * (12 dots), left text starts after the columns and gaps before it, right text ends at the column's end, Thai
     * marks above and below take no column, and each line that is not shared steps y by 30 dots.
     */
    @Test
    public void cpclColumnsAreCountedInCharacters() {
        RBS.UsePrinterName = 0; // Zenrato: font 7 size 0
        PaperPrint pp = new PaperPrint();
        pp.SetColumnPaper(3, 1, 10, 8, 12, 0, 0, 0, 0, 0);
        String line = pp.SetTextPrint(PaperPrint.PaperColumn.Column1, "IV0002", PaperPrint.TextAlign.Left, true)
                + pp.SetTextPrint(PaperPrint.PaperColumn.Column2, "Na Shop", PaperPrint.TextAlign.Left, true)
                + pp.SetTextPrint(PaperPrint.PaperColumn.Column3, "53.50", PaperPrint.TextAlign.Right, false)
                + pp.SetTextPrint(PaperPrint.PaperColumn.Column3, "ที่สี่", PaperPrint.TextAlign.Right, false);
        assertEquals("T 7 0 0 0 IV0002\r\nT 7 0 120 0 Na Shop\r\nT 7 0 300 0 53.50\r\nT 7 0 336 30 ที่สี่\r\n", line);
        assertEquals(60, pp.TotalNumLine());

        RBS.UsePrinterName = 1; // Zebra: the printer's ARIALUNI.CPF font, same widths
        pp = new PaperPrint();
        pp.SetColumnPaper(2, 1, 10, 12, 0, 0, 0, 0, 0, 0);
        assertEquals("T ARIALUNI.CPF 0 192 0 107.00\r\n", pp.SetTextPrint(PaperPrint.PaperColumn.Column2, "107.00", PaperPrint.TextAlign.Right, false));
        RBS.UsePrinterName = 0;
    }

    /** Totals in words: whole baht end in ถ้วน, satang are read, 1 after a higher place reads เอ็ด, 2 tens ยี่สิบ. */
    @Test
    public void amountsReadInThaiWords() {
        ThaiBaht tb = new ThaiBaht();
        assertEquals("หนึ่งพันสองร้อยสามสิบสี่บาทห้าสิบสตางค์", tb.getText("1,234.50"));
        assertEquals("ยี่สิบเอ็ดบาทถ้วน", tb.getText("21.00"));
        assertEquals("หนึ่งล้านเอ็ดบาทสิบเอ็ดสตางค์", tb.getText("1,000,001.11"));
        assertEquals("หนึ่งบาทถ้วน", tb.getText("฿ 1.00"));
        assertEquals("ศูนย์บาทถ้วน", tb.getText("0.00"));
        assertEquals("ห้าสิบเอ็ดสตางค์", tb.getText("0.505")); // rounded half up to the satang
        assertEquals("สองหมื่นบาทถ้วน", tb.getText(NumberFormat.formatShow(19999.999, 2)));
    }
}
