/*
 * Static helpers shared across the library, in three groups. The first is big-endian byte
 * encoding: writeInt/readInt, writeLong/readLong and readShort, plus writeBytes/readBytes, which
 * store an array as a 4-byte length followed by its bytes. The second is bracket matching, with or
 * without an escape character. The third checks and rewrites text: date and time validation, where
 * isDateTime builds on isDate and isTime and those build on isDigits and isLeapYear, and escaping
 * for HTML, XML and quotes. Each method works only on its arguments; none keeps state between
 * calls.
 */
package com.soldenix.cdolib.base;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.DecimalFormat;

/**
 * 工具类
 */

public class Utility {
    /**
     * @param a
     * @param b
     * @return int
     */
    public static int min(int a, int b) {
        // On a tie this returns b, which equals a anyway.
        return (a < b) ? a : b;
    }

    public static Charset UTF8 = Charset.forName("utf-8");
    protected static DecimalFormat numberFormat = new DecimalFormat();

    /**
     * 查找匹配的边界符位置
     *
     * @param index  起始搜索的位置
     * @param source 数据源
     * @return
     */
    public static int findMatchingBracket(int index, String source, char escapeChar) {
        // The string is copied to a char array and passed to the escaped search, so escapeChar is
        // honoured here; the result is an index into source, or -1.
        char[] chars = source.toCharArray();
        return findMatchingBracketEscaped(index, chars, escapeChar);
    }

    /**
     * 将整型值写入字节数组
     *
     * @param value
     * @param buf
     * @param offset
     * @return
     */
    public static int writeInt(int value, byte[] buf, int offset) {
        // Most significant byte goes first, so 0x01020304 is written as 01 02 03 04. The caller
        // must leave room for four bytes at offset, or an ArrayIndexOutOfBoundsException is
        // thrown. The returned offset is where the next value starts.
        buf[offset] = (byte) (value >>> 24);
        buf[offset + 1] = (byte) (value >> 16);
        buf[offset + 2] = (byte) (value >> 8);
        buf[offset + 3] = (byte) value;
        return offset + 4;
    }

    /**
     * Returns the index of the bracket that pairs with src[startPosition], or -1. That happens
     * when the start character is not one of the six brackets, the start is negative, or no
     * partner exists. A start past the end of the array throws instead of returning -1.
     */
    public static int findMatchingBracket(int startPosition, char[] src) {
        int endPosition = -1;
        if (startPosition >= 0) {
            // dc is the partner bracket of sc. The first switch only picks it; the second switch
            // picks the direction of the search.
            char sc = src[startPosition];
            char dc;
            switch (sc) {
                case '{':
                    dc = '}';
                    break;
                case '[':
                    dc = ']';
                    break;
                case '(':
                    dc = ')';
                    break;
                case '}':
                    dc = '{';
                    break;
                case ']':
                    dc = '[';
                    break;
                case ')':
                    dc = '(';
                    break;
                default:
                    return endPosition;
            }
            int sizeOfSrc = src.length;
            switch (sc) {
                // 正向搜索匹配边界符
                case '{':
                case '[':
                case '(':
                    int ret = startPosition + 1;
                    // Only brackets of the same kind as the start are counted, so other kinds are
                    // ignored. For "{a{b}c}" from 0, the count goes to 1 at index 2, back to 0 at
                    // index 4, and index 6 is returned.
                    int subMatchCount = 0;
                    while (ret < sizeOfSrc) {
                        char c = src[ret];
                        if (c == sc) {
                            ++subMatchCount;
                        } else if (c == dc) {
                            if (subMatchCount == 0) {
                                break;
                            } else {
                                --subMatchCount;
                            }
                        }
                        ++ret;
                    }
                    // If the loop ran off the end without a break, no partner exists.
                    endPosition = (ret < sizeOfSrc) ? ret : -1;
                    break;
                // 逆向搜索匹配边界符
                case '}':
                case ']':
                case ')':
                    // The backward search mirrors the forward one. For "(x(y))" from 5, the ')' at
                    // 4 raises the count, the '(' at 2 lowers it, and index 0 is returned.
                    int subMatchCount2 = 0;
                    for (int ret2 = startPosition - 1; ret2 >= 0; --ret2) {
                        char c = src[ret2];
                        if (c == sc) {
                            ++subMatchCount2;
                        } else if (c == dc) {
                            if (subMatchCount2 == 0) {
                                endPosition = ret2;
                                break;
                            } else {
                                --subMatchCount2;
                            }
                        }
                    }
                    break;
                default:
                    endPosition = -1;
                    break;
            }
        }
        return endPosition;
    }

    /**
     * 查找匹配的边界符位置，跳过被转义字符修饰的边界符
     *
     * @param startPosition 起始搜索的位置
     * @param src            数据源
     * @return
     */
    public static int findMatchingBracketEscaped(int startPosition,
                                                 char[] src, char escapeChar) {
        // Works like the unescaped search, except that a bracket directly after escapeChar takes
        // no part in nesting or matching. Only the one preceding character is checked. The start
        // bracket itself is not tested for an escape.
        int endPosition = -1;
        if (startPosition >= 0) {
            char sc = src[startPosition];
            char dc;
            switch (sc) {
                case '{':
                    dc = '}';
                    break;
                case '[':
                    dc = ']';
                    break;
                case '(':
                    dc = ')';
                    break;
                case '}':
                    dc = '{';
                    break;
                case ']':
                    dc = '[';
                    break;
                case ')':
                    dc = '(';
                    break;
                default:
                    return endPosition;
            }

            int sizeOfSrc = src.length;

            switch (sc) {
                // 正向搜索匹配边界符
                case '{':
                case '[':
                case '(':
                    int ret = startPosition + 1;
                    int subMatchCount = 0;
                    while (ret < sizeOfSrc) {
                        char c = src[ret];
                        // The forward scan starts at startPosition + 1, so ret - 1 is always in
                        // range. A bracket directly after escapeChar is ignored. For example, with
                        // escape '\', "{\}}" from 0 returns 3.
                        if (c == sc && src[ret - 1] != escapeChar) {
                            ++subMatchCount;
                        } else if (c == dc && src[ret - 1] != escapeChar) {
                            if (subMatchCount == 0) {
                                break;
                            } else {
                                --subMatchCount;
                            }
                        }
                        ++ret;
                    }
                    endPosition = (ret < sizeOfSrc) ? ret : -1;
                    break;
                // 逆向搜索匹配边界符
                case '}':
                case ']':
                case ')':
                    int subMatchCount2 = 0;
                    for (int ret2 = startPosition - 1; ret2 >= 0; --ret2) {
                        char c = src[ret2];
                        // Going backward, index 0 has no predecessor, so the ret2 == 0 test must
                        // come first to avoid reading src[-1]. With escape '\', "{\{}" from 3
                        // skips the '{' at 2 and returns 0.
                        if (c == sc && (ret2 == 0 || src[ret2 - 1] != escapeChar)) {
                            ++subMatchCount2;
                        } else if (c == dc
                                && (ret2 == 0 || src[ret2 - 1] != escapeChar)) {
                            if (subMatchCount2 == 0) {
                                endPosition = ret2;
                                break;
                            } else {
                                --subMatchCount2;
                            }
                        }
                    }
                    break;
                default:
                    endPosition = -1;
                    break;
            }
        }
        return endPosition;
    }

    /**
     * 将长整型值写入字节数组
     *
     * @param value
     * @param buf
     * @param offset
     * @return
     */
    public static int writeLong(long value, byte[] buf, int offset) {
        // Eight bytes, most significant first, the inverse of readLong; the masks do not change
        // the result of the byte cast.
        buf[offset] = (byte) ((value >> 56) & 0xFF);
        buf[offset + 1] = (byte) ((value >> 48) & 0xFF);
        buf[offset + 2] = (byte) ((value >> 40) & 0xFF);
        buf[offset + 3] = (byte) ((value >> 32) & 0xFF);
        buf[offset + 4] = (byte) ((value >> 24) & 0xFF);
        buf[offset + 5] = (byte) ((value >> 16) & 0xFF);
        buf[offset + 6] = (byte) ((value >> 8) & 0xFF);
        buf[offset + 7] = (byte) (value & 0xFF);
        return offset + 8;
    }

    /**
     * 将字节数组写入字节数组,返回写入结束位置
     *
     * @param source
     * @param target
     * @param offset
     * @return
     */
    public static int writeBytes(byte[] source, byte[] target, int offset) {
        // The layout is a 4-byte big-endian length, then the payload, which is what readBytes
        // expects. For example, {7, 8} at offset 0 gives 00 00 00 02 07 08 and returns 6. A null
        // source or a target too small is rethrown as a RuntimeException. The length prefix may
        // already be written when the copy fails.
        try {
            int len = source.length;
            writeInt(len, target, offset);
            System.arraycopy(source, 0, target, offset + 4, len);
            return offset + 4 + len;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 将相同的字符，重复写入数组
     *
     * @param c
     * @param len
     * @return
     */
    public static String repeat(char c, int len) {
        // A len of 0 gives an empty string; a negative len throws NegativeArraySizeException.
        char[] buf = new char[len];
        for (int i = 0; i < len; ++i) {
            buf[i] = c;
        }
        return new String(buf);
    }

    /**
     * 拼接URL
     *
     * @param host 主机名或者ip
     * @param port 端口
     * @param path 特殊URI路径
     * @return
     */
    public static String buildUrl(String host, String port, String path) {
        StringBuilder builder = new StringBuilder();
        if (host != null && host.length() > 0) {
            builder.append("http://").append(host);
        }
        if (port != null && port.length() > 0) {
            builder.append(":").append(port);
        }
        if (path != null && path.length() > 0) {
            builder.append(path);
        }
        return builder.toString();
    }

    /**
     * read short value from byte array
     */
    public static final short readShort(byte[] b, int offset) {
        // The compound |= narrows the int result back to short, so bytes FF FE read as -2.
        short retVal = 0;
        retVal |= (b[offset++] & 0xFF) << 8;
        retVal |= (b[offset++] & 0xFF);
        return retVal;
    }

    public static int max(int a, int b) {
        return (a > b) ? a : b;
    }

    /**
     * read int value from byte array
     */
    public static final int readInt(byte[] b, int offset) {
        int retVal = 0;
        // Big-endian. For example, bytes 80 00 00 00 give Integer.MIN_VALUE.
        retVal |= (b[offset++] & 0xFF) << 24;
        // Each byte is masked with 0xFF before shifting. Without the mask, a negative byte such as
        // 0x80 would sign-extend to 0xFFFFFF80 and set the higher bits.
        retVal |= (b[offset++] & 0xFF) << 16;
        retVal |= (b[offset++] & 0xFF) << 8;
        retVal |= (b[offset++] & 0xFF);
        return retVal;
    }

    /**
     * An interrupt ends the sleep early and is swallowed. Thread.sleep has cleared the interrupt
     * status by then, so callers cannot see that it happened.
     */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ex) {

        }
    }

    /**
     * A null stream is ignored, and any exception from close is discarded.
     */
    public static final void closeQuietly(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception ex) {
                // ignore
            }
        }
    }

    public static final void closeQuietly(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception ex) {
                // ignore
            }
        }
    }

    /**
     * Gregorian rule: a year divisible by 4 is a leap year, except a century year, which must also
     * divide by 400. So 1900 is false, 2000 true, 2024 true and 2023 false.
     */
    public static boolean isLeapYear(int year) {
        boolean isLeapYear = true;

        if (year % 100 == 0) {
            if (year % 400 != 0)
                isLeapYear = false;
        } else if (year % 4 != 0) {
            isLeapYear = false;
        }
        return isLeapYear;
    }

    /**
     * @param s YYYY-MM-DD
     * @return
     */
    public static boolean isDate(String s) {
        // An empty string counts as a valid date, while a null string throws NullPointerException.
        boolean isDate = true;
        int len = s.length();

        if (len == 0) {
            isDate = true;
        } else if (len == 10) {
            // Only the exact layout YYYY-MM-DD with dashes at indexes 4 and 7 is accepted;
            // "2024-2-01" fails on length.
            if ((s.charAt(4) == '-') && (s.charAt(7) == '-')) {
                String year = s.substring(0, 4);
                String month = s.substring(5, 7);
                String day = s.substring(8);

                // isDigits 会去掉两端空白, parseInt 不会, 所以各段还要本身全是数字
                if (isDigits(year) && isDigits(month) && isDigits(day) && (year + month + day).matches("[0-9]+")) {
                    // After the digit checks each part is all digits, so parseInt cannot fail;
                    // month and day fall in 0..99.
                    int m = Integer.parseInt(month);

                    if ((m > 0) && (m <= 12)) {
                        int d = Integer.parseInt(day);

                        if ((d > 0) && (d <= 31)) {
                            // Days are checked against month lengths. "2023-04-31" fails the
                            // 30-day rule. "2023-02-29" fails because 2023 is not a leap year,
                            // while "2024-02-29" passes.
                            if ((m == 1) || (m == 3) || (m == 5) || (m == 7)
                                    || (m == 8) || (m == 10) || (m == 12)) {
                                isDate = true;
                            } else if ((m == 4) || (m == 6) || (m == 9)
                                    || (m == 11)) {
                                if (d > 30) {
                                    isDate = false;
                                }
                            } else { // m == 2
                                int y = Integer.parseInt(year);

                                if ((!isLeapYear(y)) && (d > 28)) {
                                    isDate = false;
                                } else if (isLeapYear(y) && (d > 29)) {
                                    isDate = false;
                                }
                            }
                        } else {
                            isDate = false;
                        }
                    } else {
                        isDate = false;
                    }
                } else {
                    isDate = false;
                }
            } else {
                isDate = false;
            }
        } else {
            isDate = false;
        }

        return isDate;
    }

    /**
     * 根据一个时间字符串判断该字符串是否为一个合法的时间
     *
     * @param s
     * @return java.lang.boolean  成功返回true
     */
    public static boolean isTime(String s) {
        // Same rules as isDate: empty is valid and null throws. The layout is HH:mm:ss with colons
        // at indexes 2 and 5.
        boolean isTime = true;
        int len = s.length();

        if (len == 0) {
            isTime = true;
        } else if (len == 8) {
            if ((s.charAt(2) == ':') && (s.charAt(5) == ':')) {
                String hh = s.substring(0, 2);
                String mm = s.substring(3, 5);
                String ss = s.substring(6);

                if (isDigits(hh) && isDigits(mm) && isDigits(ss) && (hh + mm + ss).matches("[0-9]+")) {
                    int h = Integer.parseInt(hh);

                    // Hours run 0 to 23 and minutes and seconds 0 to 59, so "23:59:59" passes,
                    // while "24:00:00" and "12:00:60" fail.
                    if ((h >= 0) && (h <= 23)) {
                        int m = Integer.parseInt(mm);

                        if ((m >= 0) && (m <= 59)) {
                            int sc = Integer.parseInt(ss);

                            if ((sc < 0) || (sc > 59)) {
                                isTime = false;
                            }
                        } else {
                            isTime = false;
                        }
                    } else {
                        isTime = false;
                    }
                } else {
                    isTime = false;
                }
            } else {
                isTime = false;
            }
        } else {
            isTime = false;
        }

        return isTime;
    }

    /**
     * read long value from byte array
     */
    public static long readLong(byte[] b, int offset) {
        long retVal = 0;
        // Each byte is cast to long before shifting. An int shift uses only the low five bits of
        // the distance, so << 56 on an int would act as << 24.
        retVal |= (long) (b[offset++] & 0xff) << 56L;
        retVal |= (long) (b[offset++] & 0xff) << 48L;
        retVal |= (long) (b[offset++] & 0xff) << 40L;
        retVal |= (long) (b[offset++] & 0xff) << 32L;
        retVal |= (long) (b[offset++] & 0xff) << 24L;
        retVal |= (long) (b[offset++] & 0xff) << 16L;
        retVal |= (long) (b[offset++] & 0xff) << 8L;
        retVal |= (long) (b[offset++] & 0xff);
        return retVal;
    }

    /**
     * Requires exactly 19 characters with a space at index 10, then checks both halves. An empty
     * string is therefore false here, although isDate and isTime accept empty input. "2024-02-29
     * 23:59:59" is true, while a 'T' separator gives false.
     */
    public static boolean isDateTime(String s) {
        boolean b = true;

        if (s.length() != 19) {
            b = false;
        } else {
            if (s.charAt(10) != ' ') {
                b = false;
            } else {
                String dateStr = s.substring(0, 10);
                String timeStr = s.substring(11);

                return isDate(dateStr) && isTime(timeStr);
            }
        }

        return b;
    }

    /**
     * @param s
     * @return boolean
     */
    public static boolean isDigits(String s) {
        boolean isDigits = true;
        // Surrounding whitespace is trimmed first, so " 12 " is true. An empty or all-blank string
        // is false, only ASCII '0' to '9' count, and null throws.
        String s1 = s.trim();

        if (s1.length() == 0) {
            isDigits = false;
        } else {
            for (int i = 0; i < s1.length(); i++) {
                if ((s1.charAt(i) < '0') || (s1.charAt(i) > '9')) {
                    isDigits = false;

                    break;
                }
            }
        }

        return isDigits;
    }


    /**
     * The third argument is a count, not an end index, unlike Arrays.copyOfRange. (src, 2, 3)
     * copies indexes 2, 3 and 4.
     */
    public static byte[] copyOfRange(byte[] original, int from, int length) {
        byte[] result = new byte[length];
        System.arraycopy(original, from, result, 0, length);
        return result;
    }

    /**
     * Inverse of writeBytes: it reads the 4-byte length at offset and copies that many bytes from
     * offset + 4. The new position is not returned, so callers advance by 4 + ret.length. A
     * negative stored length throws NegativeArraySizeException.
     */
    public static byte[] readBytes(byte[] src, int offset) {
        int len = readInt(src, offset);
        int pos = offset + 4;
        byte[] ret = new byte[len];
        System.arraycopy(src, pos, ret, 0, len);
        return ret;
    }

    /**
     * Null in gives null out. The string is scanned once, so an inserted entity is never escaped
     * again. '\r' is dropped, '\n' becomes "<br/>" and each space becomes "&nbsp;". For example,
     * "a b\r\n<" becomes "a&nbsp;b<br/>&lt;".
     */
    public static String escapeHtml(String html) {
        String res = null;

        if (html != null) {
            StringBuilder buf = new StringBuilder(html.length());
            int len = html.length();

            for (int i = 0; i < len; i++) {
                char c = html.charAt(i);

                switch (c) {
                    case '&':
                        buf.append("&amp;");

                        break;

                    case '<':
                        buf.append("&lt;");

                        break;

                    case '>':
                        buf.append("&gt;");

                        break;

                    case '/':
                        buf.append("&#47;");

                        break;

                    case '"':
                        buf.append("&quot;");

                        break;

                    case '\'':
                        buf.append("&apos;");

                        break;

                    case '\\':
                        buf.append("&#092;");

                        break;

                    case '\r':

                        break;

                    case '\n':
                        buf.append("<br/>");

                        break;

                    case ' ':
                        buf.append("&nbsp;");

                        break;

                    default:
                        buf.append(c);

                        break;
                }
            }

            res = buf.toString();
        }

        return res;
    }

    /**
     * 替换xml特殊字符
     */

    public static String escapeXml(String xml) {
        String res = null;

        if (xml != null) {
            // Plain characters are gathered in a 100-char buffer and appended in blocks. Before
            // any entity is written the buffer is flushed, which keeps the output in input order.
            // Unlike escapeHtml, '/', '\' and spaces pass through unchanged, and '\n' becomes
            // "&#xa;".
            char[] xmlChars = new char[100];
            StringBuilder buf = new StringBuilder(xml.length());
            int used = 0;
            int len = xml.length();

            for (int i = 0; i < len; i++) {
                char c = xml.charAt(i);

                switch (c) {
                    case '&':

                        if (used > 0) {
                            buf.append(xmlChars, 0, used);
                            used = 0;
                        }

                        buf.append("&amp;");

                        break;

                    case '<':

                        if (used > 0) {
                            buf.append(xmlChars, 0, used);
                            used = 0;
                        }

                        buf.append("&lt;");

                        break;

                    case '>':

                        if (used > 0) {
                            buf.append(xmlChars, 0, used);
                            used = 0;
                        }

                        buf.append("&gt;");

                        break;

                    case '"':

                        if (used > 0) {
                            buf.append(xmlChars, 0, used);
                            used = 0;
                        }

                        buf.append("&quot;");

                        break;

                    case '\'':

                        if (used > 0) {
                            buf.append(xmlChars, 0, used);
                            used = 0;
                        }

                        buf.append("&apos;");

                        break;

                    case '\r':

                        // A dropped '\r' appends nothing, so no flush is needed to keep the order.
                        break;

                    case '\n':

                        if (used > 0) {
                            buf.append(xmlChars, 0, used);
                            used = 0;
                        }

                        buf.append("&#xa;");

                        break;

                    default:

                        xmlChars[used] = c;
                        used++;

                        // Flushing at 100 keeps used at 99 or below before the next store into
                        // xmlChars.
                        if (used >= 100) {
                            buf.append(xmlChars, 0, used);
                            used = 0;
                        }

                        break;
                }
            }

            // Characters still held after the last special character would be lost without this
            // final flush.
            if (used > 0) {
                buf.append(xmlChars, 0, used);
            }

            res = buf.toString();
        }

        return res;
    }

    /**
     * 去除字符串中的换行符
     *
     * @param str
     * @return
     */
    public static String stripLineBreaks(String str) {
        // Removes every '\n' and '\r' and keeps all other characters, so "a\r\nb" becomes "ab";
        // null throws.
        StringBuilder buf = new StringBuilder();
        int len = str.length();

        for (int i = 0; i < len; i++) {
            char c = str.charAt(i);

            switch (c) {
                case '\n':

                    break;

                case '\r':

                    break;

                default:

                    // Append
                    buf.append(c);

                    break;
            }
        }

        return buf.toString();
    }

    /**
     * 字符串特殊符号处理
     *
     * @param s
     * @return
     */
    public static String escapeQuotes(String s) {
        if (s == null) {
            return null;
        }
        // Backslashes are doubled first, so the backslashes added before quotes in the next step
        // are not doubled again. For example, a"b\ becomes a\"b\\. In the replaceAll replacement
        // string each backslash is written twice, which yields one literal backslash before each
        // quote.
        String temp = s.replace("\\", "\\\\");
        temp = temp.replaceAll("\"", "\\\\\"");
        return temp;
    }

}
