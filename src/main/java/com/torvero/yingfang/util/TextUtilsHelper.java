/*
 * Static helpers for input checks and display formatting on Android. They check phone numbers,
 * codes and passwords by length, apply a letter, digit and symbol password rule, format times and
 * counts as Chinese unit strings, and copy text to the clipboard. The methods share no state and
 * can be called in any order.
 */
package com.torvero.yingfang.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * <p>Description: 字符串工具类</p>
 */
public class TextUtilsHelper {

    /**
     * 手机号码验证，仅通过检查位数和是否以“1”开头来判别
     */
    public static boolean checkPhone(String phoneStr) {
        if (TextUtils.isEmpty(phoneStr)) {
            return false;
        }
        // Passes an 11-character string that starts with "1"; the other characters are not
        // checked, so digits are not required.
        return phoneStr.startsWith("1") && phoneStr.length() == 11;
    }

    /**
     * 验证码验证，仅验证是否为空和验证的位数
     */
    public static boolean checkCode(String codeStr) {
        if (TextUtils.isEmpty(codeStr)) {
            return false;
        }
        // Any non-empty string of up to 8 characters passes.
        return codeStr.length() <= 8;
    }

    /**
     * 密码验证, 8到12个字符
     */
    public static boolean checkPwd(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return false;
        }
        return pwd.length() >= 8 && pwd.length() <=12;
    }

    public static boolean isLetterDigit(String str) {
        boolean isDigit = false;//定义一个boolean值，用来表示是否包含数字
        boolean isLetter = false;//定义一个boolean值，用来表示是否包含字母
        // Non-ASCII letters also set isLetter here, but the whitelist regex below then rejects
        // them.
        for (int i = 0; i < str.length(); i++) {   //循环遍历字符串
            if (Character.isDigit(str.charAt(i))) {     //用char包装类中的判断数字的方法判断每一个字符
                isDigit = true;
            } else if (Character.isLetter(str.charAt(i))) {   //用char包装类中的判断字母的方法判断每一个字符
                isLetter = true;
            }
        }
        boolean isSpecail = hasSpecialChar(str);
        LogUtils.Companion.e("是否还有特殊符号：" + isSpecail);
        // True only when there is at least one digit, one letter and one listed symbol, and every
        // character is in the whitelist of ASCII letters, digits and symbols. For example,
        // "abc123!" passes, while "abc123" fails because it has no symbol.
        if (isDigit && isLetter && str.matches("^[a-zA-Z0-9_`~!@#$%^&*()+=|{}':;',\\\\\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]+$") && isSpecail) {
            return true;
        } else {
            return false;
        }
    }

    //是否包含特殊字符
    public static boolean hasSpecialChar(String content) {
        // Matches when at least one of the listed ASCII or full-width symbols, the underscore
        // included, appears anywhere; letters, digits and spaces never match.
        return Pattern.matches(".*[`_~!@#$%^&*()+=|{}':;',\\\\\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]+.*", content);
    }

    /**
     * 除去string中的空格
     */
    public static String getStrWithoutSpace(EditText editText) {
        // Removes only ordinary space characters, not tabs or other whitespace.
        return editText.getText().toString().replace(" ", "");
    }

    /**
     * 将秒数转换成 xx小时xx分格式
     */
    public static String getSecondsToStr(int second) {
        // Below one hour only whole minutes are shown, so 59 gives "0分". 3700 gives "1小时1分" and
        // 90000 gives "1天1小时0分".
        int hour = second / 3600;
        if (hour <= 0) {
            int min = second / 60;
            return min + "分";
        }
        int day = second / 86400;
        if (day <= 0) {
            return hour + "小时" + (second % 3600 / 60) + "分";
        }
        return day + "天" + (second % 86400 / 3600) + "小时" + (second % 3600 / 60) + "分";
    }

    /**
     * 将秒转化为 xx分xx秒
     */
    public static String getTimeStr(int second) {
        // 125 gives "2分5秒"; under a minute only seconds appear, so 45 gives "45秒".
        int min = second / 60;
        if (min <= 0) {
            return second + "秒";
        }
        return min + "分" + second % 60 + "秒";
    }

    /**
     * 将秒转化为 mm:ss
     */
    public static String getTimeStrDot(int second) {
        // Minutes are not wrapped into hours: 65 gives "01:05", 7 gives "00:07" and 3725 gives
        // "62:05".
        int min = second / 60;

        if (min <= 0) {
            return "00:" + (second > 9 ? "" : "0") + second;
        }
        int remindSecond = second % 60;
        return (min > 9 ? "" : "0") + min + ":" + (remindSecond > 9 ? "" : "0") + remindSecond;
    }

    /**
     * 只让字符串数字每隔3位加一个逗号分隔，如12000000000，转换成12,000,000,000
     * @param s 需要进行逗号分隔的字符串
     * @return 处理完成后的字符串
     */
    public static String addComma(String s){
        // The pattern has no fraction digits, so decimals are rounded away. The grouping symbol
        // follows the default locale, and non-numeric text makes parseDouble throw
        // NumberFormatException.
        DecimalFormat myformat=new DecimalFormat();
        myformat.applyPattern("#,###");//这里也可以自定义格式，使用#->数字,使用,->千分符
        // 逢三的一组数字后面加逗号
        return myformat.format(Double.parseDouble(s));//先将String变成double
    }

    // 去除前面的0,防止出现04,03,02,01这种情况
    public static String removeNumberO(String str) {
        // 如果为空就默认是0
        if (TextUtils.isEmpty(str)) {
            return "0";
        }
        // Strips one leading zero per call while always keeping at least one character: "0003"
        // gives "3" and "000" gives "0".
        if (str.startsWith("0") && str.length() > 1) {
            return removeNumberO(str.substring(1));
        }
        return str;
    }

    /**
     * 将数量转化成万、亿为单位
     */
    public static String getNumStr(int num) {
        // Each tier keeps one truncated decimal: 12345 gives "1.2万", 2500000 gives "2.5百万",
        // 34000000 gives "3.4千万" and 150000000 gives "1.5亿". Values below 10000, negative values
        // and values from 1000000000 up are returned as the plain number.
        int ten = num / 10000;
        if(ten <1){
            return num+"";
        }

        int hundred = num / 1000000;
        if(hundred <1){
            int r = num %10000/1000;
            return ten+ "."+ r +"万";

        }

        int thousand = num / 10000000;
        if(thousand< 1){
            int r=  num%1000000 / 100000;
            return hundred + "." + r +"百万";
        }

        int wan = num / 100000000;
        if(wan<1){
            int r = num% 10000000/1000000;
            return thousand+"."+ r+"千万";
        }

        int yi = num /1000000000;
        if(yi<1){
            int r = num % 100000000 /10000000;
            return wan+"."+ r+"亿";
        }
        return num+"";
    }

    /**
     * 将Text复制到剪贴板上
     */
    public static void copyTextToClipboard(Context context,String text) {
        // 复制到剪贴板
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the current primary clip with a plain-text clip labeled "Label".
        ClipData clip = ClipData.newPlainText("Label", text);
        clipboard.setPrimaryClip(clip);
    }
}
