/*
 * Static helpers with no shared state: byte-order swaps of ints, string reversal, null and empty
 * fallbacks, date formatting, charset re-decoding, and digit and length checks. Each formatter is
 * built inside its own call, and the charset methods return an empty string when encoding or
 * decoding throws.
 */
package allanor.common.socket.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OpenFun {
    /**
     * Takes value apart lowest byte first and rebuilds the bytes in reverse order, so 0x12345678
     * becomes 0x78563412; applying it twice gives the input back.
     */
    public static int ReverseInt(int value) {
        int intvalue = 0;
        byte[] bytevalue = new byte[4];

        bytevalue[0] = (byte) ((value >>> 0) & 0xFF);
        bytevalue[1] = (byte) ((value >>> 8) & 0xFF);
        bytevalue[2] = (byte) ((value >>> 16) & 0xFF);
        bytevalue[3] = (byte) ((value >>> 24) & 0xFF);

        // mask each byte so sign extension does not spill into the upper bits
        intvalue = (bytevalue[3] & 0xFF)
            | ((bytevalue[2] & 0xFF) << 8)
            | ((bytevalue[1] & 0xFF) << 16)
            | ((bytevalue[0] & 0xFF) << 24);

        return intvalue;
    }

    /**
     * Walks from the last index down, so "abc" yields "cba" and an empty input yields an empty
     * string.
     */
    public static String ReverseString(String value) {
        String strvalue = "";
        for (int i = value.length() - 1; i >= 0; i--) {
            strvalue += value.substring(i, i + 1);
        }
        return strvalue;
    }

    /**
     * Index 0 holds the lowest byte, so 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
     */
    public static byte[] IntToByte(int value) {
        byte[] bytevalue = new byte[4];

        bytevalue[0] = (byte) ((value >>> 0) & 0xFF);
        bytevalue[1] = (byte) ((value >>> 8) & 0xFF);
        bytevalue[2] = (byte) ((value >>> 16) & 0xFF);
        bytevalue[3] = (byte) ((value >>> 24) & 0xFF);

        return bytevalue;
    }

    public static String nvl(String value) {
        return (value == null) ? "" : value;
    }

    public static String nvl(String value,String nullvalue) {
        return (value == null) ? nullvalue : value;
    }

    /**
     * Unlike nvl, an empty string also falls back to nullvalue; a string of spaces is returned as
     * it is.
     */
    public static String svl(String value,String nullvalue) {
        if(value==null) return nullvalue;
        if(value.equals("")) return nullvalue;
        return value;
    }

    public static String Date2String(Date thedate) {
        String strDate = "";
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        strDate = sDateFormat.format(thedate);
        return (strDate);
    }

    public static String Date2SybaseString(Date thedate) {
        String strDate = "";
        SimpleDateFormat sDateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
        strDate = sDateFormat.format(thedate);
        return (strDate);
    }

    /**
     * Encodes with the platform default charset, then reads each resulting byte as one ISO-8859-1
     * char.
     */
    public static String ToISO(String OriString) {
        String IsoString = "";
        try {
            IsoString = new String(OriString.getBytes(), "ISO8859_1");
        } catch (Exception e) {
        }
        return IsoString;
    }

    /**
     * ISO2GB undoes this by taking the ISO-8859-1 bytes back and decoding them as GBK.
     */
    public static String GB2ISO(String GbString) {
        String IsoString = "";
        try {
            IsoString = new String(GbString.getBytes("GBK"), "ISO8859_1");
        } catch (Exception e) {
        }
        return IsoString;
    }

    public static String DBCODE2UTF(String source) {
        String DestString = "";
        try {
            DestString = new String(source.getBytes(), "UTF-8");
        } catch (Exception e) {
        }
        return DestString;
    }

    public static String ISO2GB(String IsoString) {
        String GbString = "";
        try {
            GbString = new String(IsoString.getBytes("ISO-8859-1"), "GBK");
        } catch (Exception e) {
        }
        return GbString;
    }

    /**
     * matches() needs the whole string to be digits, so "" and "12a" give false and "007" gives
     * true.
     */
    public static boolean isnumber(String num){
        Pattern p = Pattern.compile("\\d+");
        Matcher m = p.matcher(num);
        boolean b = m.matches();
      return b;
    }

    /**
     * Both bounds are inclusive and apply to the trimmed length, so "  ab " passes for a range of
     * 2 to 5.
     */
    public static boolean checklength(String str, int minlength, int maxlength){
        if(str.trim().length() < minlength || str.trim().length() > maxlength)
        {
            return false;
        }
        return true;
    }
}
