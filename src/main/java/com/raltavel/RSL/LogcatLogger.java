/*
 * Sends every write and writeLine call to Android's debug log under the "REQUIEM" tag, each call
 * as its own entry.
 */
package com.raltavel.RSL;

import android.util.Log;

import com.raltavel.util.LogSink;

final class LogcatLogger implements LogSink {

    @Override
    public void writeLine(Object obj) {
        Log.d("REQUIEM", obj.toString());
    }

    @Override
    public void writeLine(String str) {
        Log.d("REQUIEM", str);
    }

    @Override
    public void write(Object obj) {
        Log.d("REQUIEM", obj.toString());
    }

    @Override
    public void write(String str) {
        Log.d("REQUIEM", str);
    }
}
