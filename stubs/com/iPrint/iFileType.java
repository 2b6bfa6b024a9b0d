/*
 * Stand-in for the com.iPrint printer SDK's iFileType (O'Neil iPrint SDK, not on Maven Central):
 * the kinds of file a print job can carry; only the one the app uses.
 */
package com.iPrint;

public enum iFileType {
    IMAGE
}
