/*
 * Only the two core methods are overridden, but the convenience forms format(Date) and
 * parse(String) route through them, so those calls are serialized on the instance too.
 */
package com.soldenix.cdolib.base;

import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 多线程共用的 SimpleDateFormat: 格式化和解析时加锁, 免得共用的日历状态被改乱
 */
class SynchronizedDateFormat extends SimpleDateFormat
{
	private static final long serialVersionUID = 1L;

	SynchronizedDateFormat(String pattern)
	{
		super(pattern);
	}

	@Override
	public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos)
	{
		return super.format(date, toAppendTo, pos);
	}

	@Override
	public synchronized Date parse(String text, ParsePosition pos)
	{
		return super.parse(text, pos);
	}
}
