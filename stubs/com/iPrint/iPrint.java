/*
 * Stand-in for the com.iPrint printer SDK's iPrint (O'Neil iPrint SDK, not on Maven Central): a
 * print job. Start() opens it, Add() appends the text of an iObject, End() closes it and Print()
 * sends the collected text, one byte per character (ISO-8859-1), over the btConnection.
 */
package com.iPrint;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class iPrint {

    private final Context context;
    private btConnection connection;
    private iSettings settings = new iSettings();
    private final ByteArrayOutputStream job = new ByteArrayOutputStream();
    private boolean started = false;
    private boolean ended = false;

    public iPrint(Context context) {
        this.context = context;
    }

    public void Connection(btConnection con) {
        connection = con;
    }

    public void Settings(iSettings value) {
        settings = value;
    }

    public void Start() {
        job.reset();
        started = true;
        ended = false;
    }

    public void Add(iObject object) {
        if (!started || ended) return;
        byte[] data = object.GetText().getBytes(StandardCharsets.ISO_8859_1);
        job.write(data, 0, data.length);
    }

    public void End() {
        ended = true;
    }

    public void Print() {
        if (connection == null || !ended) return;
        connection.Write(job.toByteArray());
        started = false;
    }
}
