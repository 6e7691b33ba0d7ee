/*
 * Tests Utility's byte packing, bracket matching, date and time checks and text escaping, plus the
 * shared date formatter under concurrent use.
 */
package com.soldenix.cdolib.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class UtilityTest {
    @Test
    public void bytesRoundTrip() {
        byte[] buf = new byte[32];
        // Each write returns the offset just after what it wrote. The long starts at 4 and ends at
        // 12.
        assertEquals(4, Utility.writeInt(-123456789, buf, 0));
        assertEquals(-123456789, Utility.readInt(buf, 0));
        assertEquals(12, Utility.writeLong(-9876543210L, buf, 4));
        assertEquals(-9876543210L, Utility.readLong(buf, 4));
        // 19 = 12 + 3 + 4, so three bytes take seven bytes in the buffer.
        assertEquals(19, Utility.writeBytes(new byte[]{1, 2, 3}, buf, 12));
        assertArrayEquals(new byte[]{1, 2, 3}, Utility.readBytes(buf, 12));
        // Two 0xFF bytes read back as -1, so the short is signed.
        assertEquals(-1, Utility.readShort(new byte[]{(byte) 0xFF, (byte) 0xFF}, 0));
    }

    @Test
    public void matchingBrackets() {
        char[] src = "{a{b}c}".toCharArray();
        // From an opening bracket the search runs forward. From a closing one it runs backward, so
        // index 6 maps back to 0.
        assertEquals(6, Utility.findMatchingBracket(0, src));
        assertEquals(0, Utility.findMatchingBracket(6, src));
        assertEquals(4, Utility.findMatchingBracket(2, src));
        // An unmatched bracket, or a start that is not a bracket, gives -1.
        assertEquals(-1, Utility.findMatchingBracket(0, "(a(b)".toCharArray()));
        assertEquals(-1, Utility.findMatchingBracket(1, src));
        // 转义的括号不算
        assertEquals(3, Utility.findMatchingBracket(0, "{\\}}", '\\'));
        // In {\{}, searching back from 3 skips the escaped brace at 2 and ends at 0.
        assertEquals(0, Utility.findMatchingBracketEscaped(3, "{\\{}".toCharArray(), '\\'));
    }

    @Test
    public void dateAndTimeRules() {
        // February 29 is valid only in a leap year, April 31 is rejected, and both separators must
        // be dashes. An empty date passes, but an empty date-time does not.
        assertTrue(Utility.isDate("2024-02-29"));
        assertFalse(Utility.isDate("2023-02-29"));
        assertFalse(Utility.isDate("2024-04-31"));
        assertFalse(Utility.isDate("2024-01x15"));
        assertFalse(Utility.isDate("2024x01-15"));
        assertTrue(Utility.isDate(""));
        assertTrue(Utility.isTime("23:59:59"));
        assertFalse(Utility.isTime("24:00:00"));
        assertFalse(Utility.isTime("12:30x45"));
        assertTrue(Utility.isDateTime("2024-02-29 23:59:59"));
        assertFalse(Utility.isDateTime("2024-02-29T23:59:59"));
        assertFalse(Utility.isDateTime(""));
    }

    // DataType 的格式化器由多个线程同时使用
    @Test
    public void sharedDateFormatsAcrossThreads() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(4);
        List<Callable<Boolean>> jobs = new ArrayList<>();
        for (int t = 0; t < 4; t++) {
            // t = 0 gives 2010-01-10 00:10:20. Each thread uses its own distinct value.
            String date = "201" + t + "-0" + (t + 1) + "-1" + t + " 0" + t + ":1" + t + ":2" + t;
            jobs.add(() -> {
                for (int i = 0; i < 2000; i++) {
                    // 2000 parse-then-format rounds per thread. Any round that does not reproduce
                    // its input fails the thread.
                    if (!date.equals(DataType.DATE_TIME_FORMAT.format(DataType.DATE_TIME_FORMAT.parse(date)))) {
                        return false;
                    }
                }
                return true;
            });
        }
        // invokeAll returns only after every job has finished.
        for (Future<Boolean> result : pool.invokeAll(jobs)) {
            assertTrue(result.get());
        }
        pool.shutdown();
    }

    @Test
    public void escapes() {
        // escapeHtml turns a space into &nbsp;, a slash into &#47; and CRLF into a single <br/>.
        assertEquals("&lt;a&nbsp;b=&quot;&#47;&quot;&gt;<br/>", Utility.escapeHtml("<a b=\"/\">\r\n"));
        String plain = Utility.repeat('x', 150);
        // The 150-character runs on both sides check that text around the escapes is copied whole.
        // CRLF becomes one &#xa;.
        assertEquals(plain + "&amp;&#xa;" + plain, Utility.escapeXml(plain + "&\r\n" + plain));
        assertEquals("a\\\"b\\\\", Utility.escapeQuotes("a\"b\\"));
        assertEquals("ab", Utility.stripLineBreaks("a\r\nb"));
    }
}
