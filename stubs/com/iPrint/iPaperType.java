/*
 * Stand-in for the com.iPrint printer SDK's iPaperType (O'Neil iPrint SDK, not on Maven Central):
 * the paper kinds a print job can be set to; only the one the app uses.
 */
package com.iPrint;

public enum iPaperType {
    THERMAL
}
