/*
 * Stand-in for the com.iPrint printer SDK's iSettings (O'Neil iPrint SDK, not on Maven Central):
 * the paper and printer type of a print job.
 */
package com.iPrint;

public class iSettings {

    private iPaperType paperType = iPaperType.THERMAL;
    private iPrinters printerType = iPrinters.ONEIL;

    public void SetPaperType(iPaperType type) {
        paperType = type;
    }

    public void PrinterType(iPrinters type) {
        printerType = type;
    }

    public iPaperType GetPaperType() {
        return paperType;
    }

    public iPrinters GetPrinterType() {
        return printerType;
    }
}
