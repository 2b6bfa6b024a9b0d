/*
 * Lays out text in up to eight fixed-width columns and turns it into printer commands: positioned
 * CPCL TEXT lines for Zenrato and Zebra, space-padded strings for ESC, and an empty string for
 * Sewoo. SetColumnPaper must run before any text call, since it builds the width arrays that
 * CalculateLimitLetter, SumColumnWidth and the two text builders read. Each SetTextPrint call
 * renders one cell; callers pass DupColumn true for cells that share a line, so only the last cell
 * advances NumLine, the running y position in dots. SendDataPrinter then wraps the collected
 * commands in a CPCL label header and PRINT and writes them through the Bluetooth service. Every
 * field is static, so all instances share one layout and one line position.
 */
package com.prirario.smartvan;

public class PaperPrint {
    public enum PaperType {
        None(0),
        Paper3Inc(48),
        Paper4Inc(54);

        public final int value;

        PaperType(int value) {
            this.value = value;
        }
    }

    public  enum PrinterType {
        ESC,
        Zenrato,
        Zebra,
        Sewoo;
    }

    public  enum Section {
        Header,
        Detail,
        Footer;
    }

    public  enum TextAlign {
        Left,
        Center,
        Right;
    }

    public  enum PrinterFontName {
        WName0("0", 0, 8),
        WName1("1", 0,0),
        WName2("2", 0,20),
        WName4("4", 0,0),
        WName5("5",0,0),
        WName6("6",0,28),
        WName7("7",0,12),
        SName7("7",0, 12),
        ARIALUNI_CPF("ARIALUNI.CPF",0,12);

        public final String name;
        public final int width;
        public final int size;

        /**
         * Arguments are taken as name, size, width, so ("0", 0, 8) means size 0 and width 8; width
         * is the dots per character used to turn character positions into dots.
         */
        PrinterFontName(String name, int size, int width){
            this.name = name;
            this.size = size;
            this.width = width;
        }
    }

    public  enum   PaperColumn {
        Column1(1),
        Column2(2),
        Column3(3),
        Column4(4),
        Column5(5),
        Column6(6),
        Column7(7),
        Column8(8);
                public final int value;

        PaperColumn(int value) {
            this.value = value;
        }
    }
    // Class Public
    public static  int TotalPaperWidthDot = 0;

    // Class Private
    private static Common CM;
    private  static PaperType PPT;
    private  static PrinterType PT;
    private  static PrinterFontName FontName;
    private  static  int TotalPaperWidth = 0;
    private  static  int TotalColumnUse = 0;
    private  static  int TotalColumnSpace = 0;
    /**
     * Indexed by column number, with slot 0 kept at 0 so PaperColumn.value and SumColumnWidth can
     * index it directly; after setup it holds usable widths with the column gap removed.
     */
    private  static  int[] ColumnWidth;
    /**
     * Keeps the widths as passed in, before the gap is subtracted.
     */
    private  static  int[] TotalColumnWidth;
    /**
     * Dots added to NumLine for each line step.
     */
    private  static  int NumLineWidth = 30;
    private  static  int NumLine = 0;

    private  static  String StrSpace = " ";
    private  static  String StrSpaceColumn = "";
    private  static  String StrSpaceLetter = "";

    /**
     * Scratch results written by CalculateLimitLetter and read right after by SetTextESC or
     * SetTextCPCL, so that call has to come first.
     */
    private static int _CountLetter = 0;
    private  static  int _TotalSpaceInColumn = 0;
    private  static int _TotalCurrentLimitLetter = 0;

    private static  int CurrentColumn = 0;
    private static  int TotalSpaceLeft = 0;
    private static  int TotalSpaceRight = 0;


    /**
     * Because the state is static, a new instance resets the line position and column widths for
     * every instance.
     */
    public  PaperPrint(){
        CM = new Common();
        ClearPaperVariable();
        SetPrinter(RBS.UsePrinterName);
        SetFontName();
        SetPaperType(PaperType.Paper3Inc);
        SetPaperWidth(PaperType.Paper3Inc.value);
    }
    /**
     * Leaves ColumnWidth null, so SetColumnPaper has to run again before any text is placed.
     */
    public  void ClearPaperVariable(){
        NumLine = 0;
        TotalPaperWidth = 0;
        TotalColumnSpace = 0;
        ColumnWidth = null;
        TotalColumnWidth = null;
    }
    /**
     * For CPCL printers the y position used is NumLine before the advance, so a line of cells
     * marked DupColumn plus a final unmarked cell all land on the same y.
     */
    public  String SetTextPrint(PaperColumn PC, String StrText, TextAlign TA, boolean DupColumn){
        String TagCPCL = "";
        if (PrinterType.Zenrato.equals(PT)) {
            TagCPCL = SetTextCPCL(PC, StrText, NumLine, TA);
            if (!DupColumn) EnterLine(1);
        } else if (PrinterType.Zebra.equals(PT)) {
            TagCPCL = SetTextCPCL(PC, StrText, NumLine, TA);
            if (!DupColumn) EnterLine(1);
        } else if (PrinterType.Sewoo.equals(PT)) {
            TagCPCL = "";
        } else if (PrinterType.ESC.equals(PT)) {
            // ESC output moves down by its trailing CRLF, not by a y coordinate, so the position
            // is zeroed.
            NumLine = 0;
            TagCPCL = SetTextESC(PC, StrText, TA);
            if (!DupColumn) TagCPCL += CM.RepeatString("\r\n", 1);
        }
        return TagCPCL;
    }

    public  String SetTextPrint(PaperColumn PC, String StrText, TextAlign TA, boolean DupColumn, Boolean underline,Integer line){
        String TagCPCL = "";
        if (PrinterType.Zenrato.equals(PT)) {
            if(underline){
                NumLine = NumLine - 15;
                if(line == 1){
                    TagCPCL = SetTextCPCL(PC, StrText, NumLine, TA);
                }else{
                    NumLine = NumLine-10;
                    TagCPCL = SetTextCPCL(PC, StrText, NumLine, TA);
                }
            }else{
                TagCPCL = SetTextCPCL(PC, StrText, NumLine, TA);
            }
            if (!DupColumn) EnterLine(1);
        } else if (PrinterType.Zebra.equals(PT)) {
            if(underline){
                // Zebra only offsets the y it passes (15 or 30 up) and leaves NumLine alone, so
                // the next line still advances the full 30.
                if(line == 1){
                    TagCPCL = SetTextCPCL(PC, StrText, NumLine - 15, TA);
                }else{
                    TagCPCL = SetTextCPCL(PC, StrText, NumLine - 15 -15, TA);
                }
            }else{
                TagCPCL = SetTextCPCL(PC, StrText, NumLine, TA);
            }
            if (!DupColumn) EnterLine(1);
        } else if (PrinterType.Sewoo.equals(PT)) {
            TagCPCL = "";
        } else if (PrinterType.ESC.equals(PT)) {
            NumLine = 0;
            TagCPCL = SetTextESC(PC, StrText, TA);
            if (!DupColumn) TagCPCL += CM.RepeatString("\r\n", 1);
        }
        return TagCPCL;
    }
    public  String SetTextESC(PaperColumn PC, String StrText, TextAlign TA){
        String StrResult = "";
        // ESC text is trimmed before counting, while the CPCL path counts the text as given.
        String Str = StrText.trim();
        CurrentColumn = PC.value;
        if (CurrentColumn > TotalColumnUse) return "";
        CalculateLimitLetter(PC, Str);
        //Add Space Letter
        if (_TotalSpaceInColumn < 0) {
            //Text over limit Letter, Sub String the Text.
            Str = CM.SubStringText(Str, _TotalCurrentLimitLetter);
            StrSpaceLetter = "";
            TotalSpaceLeft = 0;
            TotalSpaceRight = 0;
        } else if (_TotalSpaceInColumn >= 0) {
            StrSpaceLetter = CM.RepeatString(StrSpace, _TotalSpaceInColumn);
            // The padding is split with the extra space on the left: 5 spaces give 3 on the left
            // and 2 on the right.
            TotalSpaceLeft = (int)Math.round((double)_TotalSpaceInColumn / (double)2);
            TotalSpaceRight = _TotalSpaceInColumn - TotalSpaceLeft;
        }
        //Create Space Column
        if (TotalColumnSpace > 0 && CurrentColumn != TotalColumnUse) {
            StrSpaceColumn = CM.RepeatString(StrSpace, TotalColumnSpace);
        } else StrSpaceColumn = "";
        //===================== Text Alignment Support
        if (TA.equals(TextAlign.Left)) {
            StrResult = Str + StrSpaceLetter  + StrSpaceColumn;
        } else if (TA.equals(TextAlign.Center)) {
            StrResult = CM.RepeatString(StrSpace, TotalSpaceLeft) + Str + CM.RepeatString(StrSpace, TotalSpaceRight) + StrSpaceColumn;
        } else if (TA.equals(TextAlign.Right)) {
            StrResult = StrSpaceLetter + Str + StrSpaceColumn;
        } else {
            StrResult = Str + StrSpaceLetter + StrSpaceColumn;
        }
        return StrResult;
    }
    public  String SetTextCPCL( PaperColumn PC, String StrText, TextAlign TA, boolean DupColumn) {
        String TagCPCL = SetTextCPCL(PC, StrText, NumLine, TA);
        if (!DupColumn) EnterLine(1);
        return TagCPCL;
    }
    /**
     * The NumLine parameter hides the field and becomes the CPCL y position. This dereferences
     * FontName, which only Zenrato and Zebra set.
     */
    public  String SetTextCPCL(PaperColumn PC, String StrText, int NumLine, TextAlign TA) {
        String StrResult = "";
        CurrentColumn = PC.value;
        if (CurrentColumn > TotalColumnUse) return "";

        CalculateLimitLetter(PC, StrText);
        // The last column is shifted right by one unit for each column before it.
        int AmountSpaceDot = (TotalColumnUse - 1); //Dot Size = Space Size
        int AmountSpace = 0;
        int AmountColumnWidth = SumColumnWidth(CurrentColumn);
        int AmountLetter =  AmountColumnWidth - _CountLetter;
        // AmountSpace is still 0 here, so DotLeft is the sum of the earlier columns' reduced
        // widths.
        int DotLeft = AmountColumnWidth - ColumnWidth[CurrentColumn] + AmountSpace;
        // DotRight is the start position that makes the text end at the column's right edge.
        int DotRight = AmountLetter;
        int DotCenter = 0;
        int SpaceLenght = 0;

        if (CurrentColumn == TotalColumnUse) {
            DotLeft = DotLeft + AmountSpaceDot;
            DotCenter += AmountSpaceDot;
            DotRight = DotRight + AmountSpaceDot;
        } else if (CurrentColumn > 1 && CurrentColumn != TotalColumnUse) {
            SpaceLenght = CurrentColumn - 1;
            AmountSpace = (CurrentColumn - 1) * TotalColumnSpace;
        }

        // With reduced widths 9, 19, 18, column 3 and text "ABC" give DotLeft 30 and DotRight 45,
        // so DotCenter = round(7.5) + 30 = 38, times the font width.
        DotCenter = (int)Math.round((double)(DotRight - DotLeft) / (double)2) + DotLeft + AmountSpace;
        if (TA.equals(TextAlign.Left)) {
            // Positions are counted in characters and turned into dots by the font width: column 2
            // on Zenrato gives (9 + 1) * 12 = 120.
            DotLeft = (DotLeft + SpaceLenght) * FontName.width;
            StrResult = "T " + FontName.name + " " + FontName.size + " " + DotLeft + " " + NumLine + " " + StrText + "\r\n";
        } else if (TA.equals(TextAlign.Center)) {
            DotCenter = DotCenter * FontName.width;
            StrResult = "T " + FontName.name + " " + FontName.size +  " " + DotCenter + " " + NumLine + " " + StrText + "\r\n";
        } else if (TA.equals(TextAlign.Right)) {
            // Column 2 of the same layout with "ABC" gives DotRight 28 - 3 = 25, then (25 + 1) *
            // 12 = 312 on Zenrato.
            DotRight = (DotRight + SpaceLenght) * FontName.width;
            StrResult = "T " + FontName.name + " " + FontName.size + " " + DotRight + " " + NumLine + " " + StrText + "\r\n";
        }

        return StrResult;
    }
    /**
     * The header follows the CPCL form of offset, horizontal and vertical resolution, label height
     * and quantity, so the NumLine argument sets the label height in dots; the command text is
     * encoded in the Thai code page CP874.
     */
    public  boolean SendDataPrinter(BluetoothPrintService mPrintService, Section Section, int NumLine, String CmdPrinter){
        boolean St = false;
        byte[] ByteData;
        try {
            St = false;
            String StrCmd = "";
            if (PT.equals(PrinterType.Zenrato)) {
                StrCmd += "! 0 200 200 " + NumLine + " 1\r\nON-FEED IGNORE\r\n";
                StrCmd += "LEFT\r\n";
                StrCmd += CmdPrinter;
                StrCmd += "PRINT\r\n";
                ByteData = StrCmd.getBytes("CP874");
                mPrintService.write(ByteData);
                St = true;
                // Waits after each write, 1000 ms on Zenrato and 2300 ms on Zebra, which holds up
                // the calling thread.
                Thread.sleep(1000);
            } else if (PT.equals(PrinterType.Zebra)) {
                StrCmd += "! 0 200 200 " + NumLine + " 1\r\nON-FEED IGNORE\r\n";
                StrCmd += "LEFT\r\n";
                StrCmd += CmdPrinter;
                StrCmd += "PRINT\r\n";
                ByteData = StrCmd.getBytes("CP874");
                mPrintService.write(ByteData);
                St = true;
                Thread.sleep(2300);
            } else if (PT.equals(PrinterType.Sewoo)) {
                // Sewoo and ESC report true without writing anything.
                St = true;
            } else if (PT.equals(PrinterType.ESC)) {
                St = true;
            }
        } catch (Exception E) {
            if (E instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            E.printStackTrace();
        }
        // Returns true once the data is written; the cause of any exception is logged and an
        // interrupt is kept.
        return St;
    }
    /**
     * Letters are counted after ReplaceSpecialTag; a column outside the width array leaves both
     * the remaining space and the limit at 0.
     */
    public  void CalculateLimitLetter(PaperColumn PC, String StrText) {
        StrText = CM.ReplaceSpecialTag(StrText);
        _CountLetter = CM.CountLetter(StrText);
        _TotalSpaceInColumn = 0;
        _TotalCurrentLimitLetter = 0;
        if (PC.value < ColumnWidth.length) {
            _TotalSpaceInColumn = ColumnWidth[PC.value] - _CountLetter;
            _TotalCurrentLimitLetter = ColumnWidth[PC.value];
        }
    }
    /**
     * Includes IndexColumn itself: with widths [0, 9, 19] an index of 2 returns 28, the right edge
     * of column 2.
     */
    public  int SumColumnWidth(int IndexColumn) {
        int Result = 0;
        for (int x = 0; x <= IndexColumn; x++) {
            Result += ColumnWidth[x];
        }
        return Result;
    }
    /**
     * Widths for columns beyond ColumnUse are ignored; with ColumnUse 3, gap 1 and widths 10, 20,
     * 18, ColumnWidth ends as [0, 9, 19, 18].
     */
    public  void SetColumnPaper(int ColumnUse, int ColumnSpace, int Column1Width, int Column2Width, int Column3Width, int Column4Width, int Column5Width, int Column6Width, int Column7Width, int Column8Width) {
        TotalColumnUse = ColumnUse;
        TotalColumnSpace = ColumnSpace;
        TotalColumnWidth = new int[ColumnUse + 1];
        ColumnWidth = new int[ColumnUse + 1];

        if (ColumnUse >= 1) TotalColumnWidth[0] = 0;
        if (ColumnUse >= 1) ColumnWidth[0] = 0;
        if (ColumnUse >= 1) ColumnWidth[1] = Column1Width;
        if (ColumnUse >= 2) ColumnWidth[2] = Column2Width;
        if (ColumnUse >= 3) ColumnWidth[3] = Column3Width;
        if (ColumnUse >= 4) ColumnWidth[4] = Column4Width;
        if (ColumnUse >= 5) ColumnWidth[5] = Column5Width;
        if (ColumnUse >= 6) ColumnWidth[6] = Column6Width;
        if (ColumnUse >= 7) ColumnWidth[7] = Column7Width;
        if (ColumnUse >= 8) ColumnWidth[8] = Column8Width;
        CheckLimitLetterNoSpace();
    }
    /**
     * Subtracts in place, so it must run exactly once for each set of widths; slot 0 and the last
     * column keep their full width.
     */
    private  void CheckLimitLetterNoSpace() {
        for (int x = 0; x < ColumnWidth.length; x++) {
            TotalColumnWidth[x] = ColumnWidth[x];
            if (x == TotalColumnUse) {
                ColumnWidth[x] = TotalColumnWidth[x];
            } else if (x > 0) {
                ColumnWidth[x] -= TotalColumnSpace;
            }
        }
    }

    public PrinterType GetPrinterType(){
        return PT;
    }
    public  void SetPaperType(PaperType PaperType) {
        PPT = PaperType;
    }
    public  void SetPaperWidth(int PaperWidth) {
        TotalPaperWidth = PaperWidth;
    }
    /**
     * 0 is Zenrato, 1 is Zebra, 2 is Sewoo, and any other value falls back to ESC.
     */
    public  void SetPrinter(int UserPrinterType) {
        if (UserPrinterType == 0) {
            PT = PrinterType.Zenrato;
        } else if (UserPrinterType == 1) {
            PT = PrinterType.Zebra;
        } else if (UserPrinterType == 2) {
            PT = PrinterType.Sewoo;
        } else {
            PT = PrinterType.ESC;
        }
    }
    /**
     * Must follow SetPrinter; Sewoo and ESC get no font, so only Zenrato and Zebra can produce
     * CPCL text.
     */
    public  void SetFontName() {
        if(PrinterType.Zenrato.equals(PT)) {
            FontName =  PrinterFontName.WName7;
        }else if (PrinterType.Zebra.equals(PT)) {
            FontName = PrinterFontName.ARIALUNI_CPF;
        }else if (PrinterType.Sewoo.equals(PT)) {
            FontName = null;
        } else if (PrinterType.ESC.equals(PT)) {
            FontName = null;
        }
    }
    /**
     * The parameter hides the field of the same name and sets the current y position, not the line
     * step.
     */
    public  void SetNewNumLine(int NumLineWidth){
        NumLine = NumLineWidth;
    }
    /**
     * Two lines add 2 * 30 = 60 dots.
     */
    public  void EnterLine(int AmountLine) {
        NumLine += (NumLineWidth * AmountLine);
    }


    /**
     * The current y in dots, which can serve as the label height given to SendDataPrinter.
     */
    public  int TotalNumLine() {
        return NumLine;
    }
}
