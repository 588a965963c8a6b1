/*
 * Computes the MD5 digest of a string's bytes and renders it as uppercase hexadecimal, 32
 * characters for the 16-byte digest.
 */
package app.gift.storage;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String toHexString(byte[] data) {
        StringBuffer sb = new StringBuffer(data.length * 2);
        for (int i = 0; i < data.length; i++)
        {
            // Bytes below 0x10 get a leading zero so every byte gives two digits; for example 0x0A
            // gives "0" plus "a", which becomes "0A".
            if (((int) data[i] & 0xff) < 0x10)
                sb.append("0");

            sb.append(Long.toString((int) data[i] & 0xff, 16));
        }
        return sb.toString().toUpperCase();
    }

    public static String md5(String data)
    {
        // Uses UTF-8 as the charset.
        return md5(data, "utf-8");
    }

    public static String md5(String data, String charset)
    {
        MessageDigest md;
        String elt = null;
        try
        {
            md = MessageDigest.getInstance("MD5");
        }
        catch (NoSuchAlgorithmException e)
        {
            // A missing MD5 implementation is reported as IllegalArgumentException rather than a
            // checked exception.
            throw new IllegalArgumentException("no md5 support");
        }
        try
        {
            md.update(data.getBytes(charset));
        }
        catch (UnsupportedEncodingException e)
        {
            // An unsupported charset name yields null instead of a hash.
            return null;
        }
        elt = toHexString(md.digest());
        return elt;
    }
}
