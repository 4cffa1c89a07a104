/*
 * Converts strings and byte arrays to and from uppercase hexadecimal text, two characters per
 * byte. The String overloads go through the platform default charset on both sides, and they
 * return an empty or null input unchanged.
 */
package com.calnelio.core.tools.util;

import android.text.TextUtils;

public class SimpleCryptoUtils {
    private static final String HEX = "0123456789ABCDEF";

    /**
     * <编码>
     * <p/>
     *
     * @param aSrcData
     * @return
     */
    public static String toHex(String aSrcData) {
        if (!TextUtils.isEmpty(aSrcData)) {
            return toHex(aSrcData.getBytes());
        } else {
            return aSrcData;
        }
    }

    /**
     * <解码>
     * <p/>
     *
     * @param aSrcData
     * @return
     */
    public static String fromHex(String aSrcData) {
        if (!TextUtils.isEmpty(aSrcData)) {
            return new String(toByte(aSrcData));
        } else {
            return aSrcData;
        }
    }

    public static byte[] toByte(String aHexString) {
        // Each pair of characters becomes one byte, so an odd-length input drops its last
        // character. A pair that is not hex makes Integer.valueOf throw NumberFormatException. For
        // example, "4A" becomes 74.
        byte[] result = new byte[aHexString.length() / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = Integer.valueOf(aHexString.substring(2 * i, 2 * i + 2), 16).byteValue();
        }
        return result;
    }

    public static String toHex(byte[] aDatas) {
        if (aDatas != null) {
            StringBuffer sb = new StringBuffer(aDatas.length * 2);
            for (int i = 0; i < aDatas.length; i++) {
                appendHex(sb, aDatas[i]);
            }
            return sb.toString();
        } else {
            // A null array gives "", while the String overload of toHex returns a null input as
            // null.
            return "";
        }
    }

    private static void appendHex(StringBuffer sb, byte b) {
        // The high nibble is written first, then the low one. The mask is needed because the shift
        // keeps the sign: byte -1 >> 4 is still -1, and & 0x0f turns it into 15, so 0xFF becomes
        // "FF".
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }
}
