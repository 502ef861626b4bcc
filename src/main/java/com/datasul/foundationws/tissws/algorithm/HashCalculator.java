/*
 * Computes the MD5 digest of the given bytes and renders it as 32 lowercase hex characters, two
 * per byte. Each call uses a new MessageDigest instance, so no state is shared.
 */
package com.datasul.foundationws.tissws.algorithm;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The hash of a PTU message: MD5 in lowercase hex.
 */
public final class HashCalculator {

    private HashCalculator() {
    }

    public static String calculateHash(byte[] data) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
