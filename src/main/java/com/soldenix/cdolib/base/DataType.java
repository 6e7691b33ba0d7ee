package com.soldenix.cdolib.base;

import java.io.Serializable;
import java.text.SimpleDateFormat;

public interface DataType extends Serializable
{
	final static int TYPE_CODE_113 = 113;
	/**
	 * The three patterns have fixed widths of 19, 10 and 8 characters, the same lengths
	 * Utility.isDateTime, isDate and isTime require.
	 */
	final static String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
	final static String DATE_PATTERN = "yyyy-MM-dd";
	final static String TIME_PATTERN = "HH:mm:ss";
	/**
	 * HH is the 24-hour field, so hours run from 0 to 23, matching the range Utility.isTime
	 * accepts. These formatters are built once and shared by every user of the interface, so
	 * each one formats and parses under its own lock.
	 */
	final static SimpleDateFormat DATE_TIME_FORMAT = new SynchronizedDateFormat(DATE_TIME_PATTERN);
	final static SimpleDateFormat DATE_FORMAT = new SynchronizedDateFormat(DATE_PATTERN);
	final static SimpleDateFormat TIME_FORMAT = new SynchronizedDateFormat(TIME_PATTERN);

	final static int TYPE_CODE_0 = 0;
	final static int TYPE_CODE_1 = 1;
	final static int TYPE_CODE_2 = 2;
	final static int TYPE_CODE_3 = 3;
	final static int TYPE_CODE_4 = 4;
	final static int TYPE_CODE_5 = 5;
	final static int TYPE_CODE_6 = 6;
	final static int TYPE_CODE_7 = 7;
	final static int TYPE_CODE_8 = 8;
	final static int TYPE_CODE_9 = 9;
	final static int TYPE_CODE_10 = 10;
	final static int TYPE_CODE_11 = 11;
	final static int TYPE_CODE_12 = 12;
	final static int TYPE_CODE_13 = 13;
	final static int TYPE_CODE_101 = 101;
	final static int TYPE_CODE_102 = 102;
	final static int TYPE_CODE_103 = 103;
	final static int TYPE_CODE_104 = 104;
	final static int TYPE_CODE_105 = 105;
	final static int TYPE_CODE_106 = 106;
	final static int TYPE_CODE_107 = 107;
	final static int TYPE_CODE_108 = 108;
	final static int TYPE_CODE_109 = 109;
	final static int TYPE_CODE_110 = 110;
	final static int TYPE_CODE_111 = 111;
	final static int TYPE_CODE_112 = 112;
}
