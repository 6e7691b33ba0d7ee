/*
 * Keeps typed values under string keys in one HashMap. Setters of either type share the same keys,
 * so a later set replaces any earlier value. Getters cast whatever is stored.
 */
package com.soldenix.cdolib.data.cdo;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 数据容器: 按键存取的值
 */
public class CDO implements Serializable
{
	private static final long serialVersionUID = 1L;
	private final HashMap<String, Object> values = new HashMap<String, Object>();

	public void setIntegerValue(String key, int value)
	{
		values.put(key, value);
	}

	public int getIntegerValue(String key)
	{
		// A missing key unboxes null and throws NullPointerException. A String stored under the
		// key throws ClassCastException.
		return (Integer) values.get(key);
	}

	public void setStringValue(String key, String value)
	{
		values.put(key, value);
	}

	public String getStringValue(String key)
	{
		return (String) values.get(key);
	}
}
