/*
 * Validates, converts and randomly generates mainland Chinese resident ID numbers in their
 * 15-character and 18-character forms. The 18-character form is the 15-character one with the
 * century "19" inserted after the six-digit area code and a check character appended. getCheckFlag
 * computes that check character from the weight table Wi. Wi is a static array filled by
 * setWiBuffer, so each entry point that reaches getCheckFlag calls setWiBuffer first; if it were
 * never filled, every weight would be zero and every check character would be "1". checkIDCard
 * runs the length, date and check-character steps in that order, and the two converters only
 * rewrite input that passes it.
 */
package com.torvero.yingfang.util;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Random;

public class IdentityUtils {

    /**
     * 加权因子
     */
    private static byte[] Wi = new byte[17];
    /**
     * 校验码
     */
    private static final String CheckCode = "10X98765432";
    /**
     * 最低区域代码
     */
    private static final int minCode = 150000;
    /**
     * 最高区域代码
     */
    private static final int maxCode = 700000;
    /**
     * 新身份证号码长度
     */
    private static final byte newIDLen = 18;
    /**
     * 老身份证号码长度
     */
    private static final byte oldIDLen = 15;
    /**
     * 日期起始标记
     */
    private static final String yearFlag = "19";
    /**
     * MOD标记
     */
    private static final byte fMod = 11;
    /**
     * 截取标记
     */
    private static final byte fPart = 6;

    /**
     * 设置加权因子缓冲区
     */
    private static void setWiBuffer() {
        // Fills Wi[i] with 2^(17-i) mod 11: i = 0 gives 131072 mod 11 = 7 and i = 16 gives 2 mod
        // 11 = 2, so the weights start 7, 9, 10, 5, 8.
        for (int i = 0; i < Wi.length; i++) {
            int iW = (int) Math.pow(2, (Wi.length - i));
            Wi[i] = (byte) (iW % fMod);
        }
    }

    /**
     * 获取校验标志
     */
    private static String getCheckFlag(String IDCard) {
        // Adds each of the first 17 digits times its weight, then uses the sum mod 11 as an index
        // into CheckCode: remainder 0 yields "1", 1 yields "0" and 2 yields "X". Any non-digit
        // among those 17 characters makes Integer.parseInt throw NumberFormatException.
        int iS = 0;
        for (int i = 0; i < 17; i++)
            iS += Integer.parseInt(IDCard.substring(i, i + 1)) * Wi[i];
        int iY = iS % fMod;
        return CheckCode.substring(iY, iY + 1);
    }

    /**
     * 验证长度
     */
    private static boolean checkLength(String IDCard, boolean Flag) {
        // The result depends only on the length: true for 15 or 18 characters, false otherwise.
        boolean bResult = true;
        int iLen = IDCard.length();
        if (iLen != oldIDLen && iLen != newIDLen)
            bResult = false;
        if (bResult == true) {
            int num=IDCard.length();
        }
        return bResult;
    }

    /**
     * 获出身份证上的日期
     * @param IDCard 输入的身份证号
     * @param Flag   false:15位,true:18位
     * @return 返回日期yyyyMMdd
     */
    public static String getIDDate(String IDCard, boolean Flag) {
        // Both forms keep the birth date at offset 6. The 18-character form has all 8 date
        // characters there, while the 15-character form has 6, which get the prefix "19", so
        // "900101" becomes "19900101".
        if (Flag) {
            // 新身份证的日期部分
            return IDCard.substring(fPart, fPart + 8);
        }
        else {
            // 老身份证的日期部分
            String sDate = IDCard.substring(fPart, fPart + 6);
            return yearFlag + sDate;
        }
    }

    /**
     * 验证日期
     */
    private static boolean checkDate(String IDDate) {
        boolean bResult = false;
        // Expects an 8-character yyyyMMdd string; shorter input makes substring throw.
        String Year = IDDate.substring(0, 4);
        String Mon = IDDate.substring(4, 6);
        String Day = IDDate.substring(6, 8);
        String sDate = Year + "-" + Mon + "-" + Day;
        System.out.println(sDate);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Strict parsing rejects dates such as month 13 or February 30 instead of rolling them
        // forward, so only real calendar dates pass.
        formatter.setLenient(false);
        try {
            formatter.parse(sDate);
            bResult = true;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return bResult;
    }

    /**
     * 15位旧身份证转18位身份证
     */
    public static String getNewIDCard(String oldIDCard) {
        // Input that is not 15 characters long or fails checkIDCard comes back unchanged. For
        // example, a valid "110101900101123" becomes "110101" + "19" + "900101123" followed by its
        // computed check character.
        setWiBuffer();
        String sNew = oldIDCard;
        if (oldIDCard.length() == oldIDLen && checkIDCard(oldIDCard)) {
            sNew = oldIDCard.substring(0, fPart); // 地区代码部分
            sNew += yearFlag; // 年代
            sNew += oldIDCard.substring(fPart, oldIDCard.length()); // 年以后代码部分
            sNew += getCheckFlag(sNew); // 加入检验位
        }
        return sNew;
    }

    /**
     * 18位新身份证转15位身份证
     */
    public static String getOldIDCard(String newIDCard) {
        setWiBuffer();
        String sNew = newIDCard;
        // Removes the two century characters at offsets 6 and 7 and the trailing check character,
        // turning 18 characters into 15; anything that is not a valid 18-character number is
        // returned unchanged.
        if (newIDCard.length() == newIDLen && checkIDCard(newIDCard)) {
            sNew = newIDCard.substring(0, fPart);
            sNew += newIDCard.substring(fPart + 2, newIDCard.length() - 1);
        }
        return sNew;
    }

    /**
     * 验证身份证信息
     * @param IDCard 身份证号
     * @return true：合法身份证号码
     */
    public static boolean checkIDCard(String IDCard) {
        boolean bResult = false;
        setWiBuffer();
        int iLen = IDCard.length();
        // Flag marks the 18-character form; any length other than 15 or 18 returns false at once.
        boolean Flag = iLen == newIDLen;
        if (iLen == oldIDLen) {
            /* 老身份证15位 */
            Flag = false;
        }
        else if (iLen == newIDLen) {
            /* 新身份证18位 */
            Flag = true;
        }
        else
            return bResult;
        if (!checkLength(IDCard, Flag)) {
            return bResult;
        }
        // The date test runs for both forms, but the check-character test runs only for the
        // 18-character form.
        if (!checkDate(getIDDate(IDCard, Flag))) {
            return bResult;
        }

        bResult = true;
        if (Flag) {
            try {
                // The last character must equal the computed check character exactly; a
                // NumberFormatException from non-digits in the first 17 characters counts as
                // invalid.
                bResult = getCheckFlag(IDCard).equals(
                        IDCard.substring(IDCard.length() - 1, IDCard.length()));
            } catch (NumberFormatException e) {
                bResult = false;
            }
        }
        return bResult;
    }

    /**
     * 获出身份证一个
     * @param Flag true 18位年出生年份(1900-2016), false 15位年出生年份(1-99)
     */
    public static String getRandomIDCard(boolean Flag) {
        // Builds area code (6) + date (8 or 6) + order (3), and appends a check character only for
        // the long form, so the result has 18 or 15 characters.
        setWiBuffer();
        String result = "";
        Random rd = new Random();
        // 获区域代码
        result += getAddressCode(rd);
        // 获出生日期
        result += getRandomDate(rd, Flag);
        // 获顺序号
        result += getIDOrder(rd);
        // 获校验位
        if (Flag)
            result += getCheckFlag(result);
        return result;
    }

    private static String getAddressCode(Random rd) {
        if (rd == null)
            return "";
        // nextInt(550000) returns 0 to 549999, so codes run from 150000 to 699999 and always have
        // six digits.
        int iCode = minCode + rd.nextInt((maxCode - minCode));
        return Integer.toString(iCode);
    }

    private static String getRandomDate(Random rd, boolean Flag) {
        if (rd == null)
            return "";
        String result = "";
        int year = 0; // 年
        int mon = 0; // 月
        int day = 0; // 日
        // Years run from 1900 to 2016 for the long form and from 1 to 99 for the short form.
        if (Flag)
            year = 1900 + rd.nextInt(117);
        else
            year = (rd.nextInt(99) + 1);
        mon = 1 + rd.nextInt(12);
        switch (mon) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 1 + rd.nextInt(31);
                break;
            case 2:
                // February is capped at 28 days, so every generated date exists even in non-leap
                // years.
                day = 1 + rd.nextInt(28);
                break;
            default:
                day = 1 + rd.nextInt(30);
                break;
        }
        // Two-digit formatting pads the month, the day and the short-form year with a leading
        // zero, so 7 becomes "07"; the long-form year is already four digits.
        NumberFormat fmt = NumberFormat.getIntegerInstance();
        fmt.setMaximumIntegerDigits(2);
        fmt.setMinimumIntegerDigits(2);
        result += (Flag ? Integer.toString(year) : fmt.format(year)) + fmt.format(mon) + fmt.format(day);
        return result;
    }

    private static String getIDOrder(Random rd) {
        NumberFormat fmt = NumberFormat.getIntegerInstance();
        fmt.setMaximumIntegerDigits(3);
        fmt.setMinimumIntegerDigits(3);
        if (rd == null)
            return "";
        // The order number runs from 1 to 999 and is padded to three digits, so 5 becomes "005".
        int Order = 1 + rd.nextInt(999);
        return fmt.format(Order);
    }

    public IdentityUtils() {
        // Fills the shared weight table; the static entry points also fill it themselves.
        setWiBuffer();
    }

    public static void main(String[] args) {
        String zfzhm = "110101199001011237".trim();
        boolean result = checkIDCard(zfzhm);
        System.out.println(result);
    }

}
