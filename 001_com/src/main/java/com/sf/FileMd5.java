/*
 * Streams a file through MD5 in 8 KB chunks and formats the digest as hex.
 */
package com.sf;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileMd5 {

    /**
     * The file's md5 as 32 lowercase hex characters.
     */
    public static String computeMd5(File file) throws IOException {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this case is only wrapped into the method's
            // own IOException.
            throw new IOException(e);
        }
        InputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[8192];
            int len;
            // read returns -1 at the end of the file; the > 0 test also stops on 0, which
            // FileInputStream does not return for a non-empty buffer.
            while ((len = in.read(buf)) > 0) {
                md5.update(buf, 0, len);
            }
        } finally {
            in.close();
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : md5.digest()) {
            // Masking with 0xFF keeps negative bytes from sign-extending, and %02x pads to two
            // digits; for example, byte -1 prints as ff and 10 prints as 0a.
            hex.append(String.format("%02x", b & 0xFF));
        }
        return hex.toString();
    }
}
