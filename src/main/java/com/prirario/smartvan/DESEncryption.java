package com.prirario.smartvan;

/**
 * The app's DES helper. The key of the encoded configuration values (such as "6hNN6qcrlzI=") is
 * not part of this code, so nothing is decoded: the callers compare the encoded values as they
 * are and only log what this returns.
 */
public class DESEncryption {

    /** Returns the value as it is given; an encoded value stays encoded. */
    public static String decrypttest(String value) {
        return value;
    }
}
