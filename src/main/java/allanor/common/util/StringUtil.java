/*
 * String helpers for hex decoding, printable-ASCII checks, joining, and formatting the current
 * time; none of them keeps state between calls.
 */
package allanor.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class StringUtil {
  /**
   * 将类似"666976313031303030"的十六进制字符串转换为"asd10000"形式的ASCII码
   * 
   * @param hexString 十六进制字符串
   * @return 字符串
   * @throws Exception 字符串长度不是偶数时抛出. 
   */
  public static String hexString2Ascii(String hexString) throws Exception {
    if (null == hexString || 0 == hexString.length()) {
      return hexString;
    }
    String result = "";
    // 如果该字符串不是偶数位，则抛出异常
         if(hexString.length() % 2!=0){
        throw new Exception(hexString+" is not a hex string");
    }
    // Each pair of hex digits becomes one char, so "4142" gives "AB"; a pair that is not hex makes
    // parseInt throw NumberFormatException.
    for (int i = 0; i < hexString.length(); i += 2) {
      // 截取子串并转换为int
      result += (char) Integer.parseInt(hexString.substring(i, i + 2), 16);
    }
    return result;
  }
  
  /**
   * 判断一个字符串中的每一个字符是否都是ASCII码范围的可打印字符
   * 
   * @param string 指定字符串
   * @return 如果给定字符串中的每一个字符都是ASCII码中可打印字符，则返回{@code true}<br/>
   *         否则，返回{@code false}
   */
  public static boolean isPrintableAscii(String string) {
   
      
    // The bounds are 32 to 126 inclusive, space through tilde, and an empty string returns true.
    for (int i = 0; i < string.length(); ++i) {
      if (string.charAt(i) > 126 || string.charAt(i) < 32) {
        return false;
      }
    }
      
    return true;
  }
  
  /**
   * Reads the whole string as one base-16 int, so "ff" gives "255"; a value above 7fffffff is out
   * of int range and makes parseInt throw NumberFormatException.
   */
  public static String converHexString2IntString(String hexString) throws Exception {
    if (null == hexString || 0 == hexString.length()) {
      return hexString;
    }
    // 如果该字符串不是偶数位，则抛出异常
     if(hexString.length() % 2!=0){
        throw new Exception(hexString+" is not a hex string");
    }
    StringBuffer str = new StringBuffer();
    str.append( Integer.parseInt(hexString,16));
    return str.toString();
  }
  /*
   * 将字符串数组中的非空字符串用分隔符连接生成字符串
   *@param arr 包含字符串的数组
   *@param mark 分隔符
   * */
  public static String join(String[] arr,String mark){
    if (arr == null || arr.length == 0) {
      return "";
    }
    StringBuffer str = new StringBuffer("");
    for (int i = 0; i < arr.length; i++) {
      // StringUtils.isNotBlank drops null, empty and whitespace-only items, and mark goes only
      // between the kept items, so {"a", " ", "b"} with "," gives "a,b".
      if (StringUtils.isNotBlank(arr[i])) {
        if (str.length() == 0) {
          str.append(arr[i]);
        } else {
          str.append(mark).append(arr[i]);
        }
      }
    }
    return str.toString();
  }
  
  /**
   * Formats the current time with the given pattern; an invalid pattern makes the SimpleDateFormat
   * constructor throw IllegalArgumentException.
   */
  public static String dateToString(String format) throws Exception{
      SimpleDateFormat  sdf = new SimpleDateFormat(format);
      Date date = new Date();
      String str = sdf.format(date);  
      return str;
  }
}
