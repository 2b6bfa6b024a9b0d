/*
 * Stand-in for the com.iPrint printer SDK's iObject (O'Neil iPrint SDK, not on Maven Central):
 * one piece of text of a print job. iPrint.Add copies the text, so one iObject can be reused.
 */
package com.iPrint;

public class iObject {

    private String text = "";

    public void Text(String value) {
        text = value == null ? "" : value;
    }

    String GetText() {
        return text;
    }
}
