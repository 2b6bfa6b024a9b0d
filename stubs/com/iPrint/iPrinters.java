/*
 * Stand-in for the com.iPrint printer SDK's iPrinters (O'Neil iPrint SDK, not on Maven Central):
 * the printer makes a print job can be set to; only the one the app uses.
 */
package com.iPrint;

public enum iPrinters {
    ONEIL
}
