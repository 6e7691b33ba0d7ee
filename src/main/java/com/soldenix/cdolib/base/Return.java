package com.soldenix.cdolib.base;

import com.soldenix.cdolib.data.cdo.CDO;

import java.io.Serializable;

public final class Return implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * <strong>返回码含义： </strong>执行成功
	 */
	public static final Return SUCCESS = new Return(0, "OK", "OK");

	/**
	 * 错误码
	 */
	private int code;
	/**
	 * 错误文本描述
	 */
	private String text;
	/**
	 * 错误提详细描述
	 */
	private String info;
	/**
	 * Return.code != 0 结果不为成功的异常错误信息
	 */
	private Throwable cause;

	/**
	 * 构造一个新实例 Return
	 */
	public Return()
	{
		// Text and info default to empty strings rather than null, so toString never prints "null"
		// for them.
		this.code = 0;
		this.text = "";
		this.info = "";
	}

	/**
	 * 构造一个新实例 Return
	 *
	 * @param code
	 *            错误码
	 * @param text
	 *            错误文本描述
	 */
	public Return(int code, String text)
	{
		this.code = code;
		this.text = text;
		this.info = "";
	}

	/**
	 * 构造一个新实例 Return
	 *
	 * @param code
	 *            错误码
	 * @param text
	 *            错误文本描述
	 * @param info
	 *            错误提详细描述
	 */
	public Return(int code, String text, String info)
	{
		this.code = code;
		this.text = text;
		this.info = info;
	}

	/**
	 * 设置错误码
	 *
	 * @param code
	 */
	public final void setCode(int code)
	{
		// This is an identity check, so only the SUCCESS instance itself is protected. Any other
		// Return with code 0 can still be changed.
		if (this == SUCCESS)
		{
			throw new RuntimeException("Return.OK cannot be modified");
		}

		this.code = code;
	}

	/**
	 * 获取错误码
	 */
	public final int getCode()
	{
		return this.code;
	}

	/**
	 * 设置错误文本描述
	 *
	 * @param text
	 */
	public final void setText(String text)
	{
		if (this == SUCCESS)
		{
			throw new RuntimeException("Return.OK cannot be modified");
		}

		this.text = text;
	}

	/**
	 * 获取错误文本描述
	 */
	public final String getText()
	{
		return this.text;
	}

	/**
	 * 设置错误提详细描述
	 *
	 * @param info
	 */
	public final void setInfo(String info)
	{
		if (this == SUCCESS)
		{
			throw new RuntimeException("Return.OK cannot be modified");
		}

		this.info = info;
	}

	/**
	 * 获取错误提详细描述
	 */
	public final String getInfo()
	{
		return this.info;
	}

	/**
	 * 设置Return.code != 0 结果不为成功的异常错误信息
	 *
	 * @param t
	 *            异常对象
	 */
	public final void setCause(Throwable t)
	{
		if (this == SUCCESS)
		{
			throw new RuntimeException("Return.OK cannot be modified");
		}

		this.cause = t;
	}

	/**
	 * 获取Return.code != 0 结果不为 Return.OK的异常错误信息
	 */
	public final Throwable getCause()
	{
		return this.cause;
	}

	/**
	 * 返回描述当前Return的数据容器CDO对象
	 *
	 * @return CDO
	 */
	public final CDO toCDO()
	{
		CDO subData = new CDO();
		// These keys must stay the same as the ones fromCDO reads. The cause is not written, so a
		// round trip through a CDO loses it.
		subData.setIntegerValue("nCode", this.code);
		subData.setStringValue("strText", this.text);
		subData.setStringValue("strInfo", this.info);
		return subData;
	}

	/**
	 * @return code:info:text
	 */
	@Override
	public final String toString()
	{
		// The order is code, info, text. For example, code 0 with text "OK" and empty info prints
		// "0::OK".
		return new StringBuilder(String.valueOf(this.code)).append(":")
				.append(this.info).append(":").append(this.text).toString();
	}

	/**
	 * 构造一个新实例 Return
	 *
	 * @return Return
	 */
	public static Return create(int code, String text)
	{
		return new Return(code, text);
	}

	/**
	 * 构造一个新实例 Return
	 *
	 * @return Return
	 */
	public static Return create(int code, String text, String info)
	{
		return new Return(code, text, info);
	}

	/**
	 * 构造一个新实例 Return
	 *
	 * @return Return
	 */
	public static Return create(int code, String text, String info,
			Throwable cause)
	{
		Return ret = new Return(code, text, info);
		ret.setCause(cause);
		return ret;
	}

	/**
	 * 构造一个新实例 Return
	 *
	 * @return Return
	 */
	public static Return create(int code, String text, Throwable cause)
	{
		Return ret = new Return(code, text);
		ret.setCause(cause);
		return ret;
	}

	/**
	 * 构造一个新实例 Return
	 *
	 * @return Return
	 */
	public static Return withInfo(Return base, String info)
	{
		// Only code and text come from base. The new instance gets no cause.
		return new Return(base.code, base.text, info);
	}

	/**
	 * 从一个CDO中构造一个新实例 Return
	 *
	 * @param cdo
	 *            用于承载Return信息的CDO
	 * @return Return
	 */
	public static Return fromCDO(CDO cdo)
	{
		return Return.create(cdo.getIntegerValue("nCode"), cdo.getStringValue("strText"),
				cdo.getStringValue("strInfo"));
	}

	/**
	 * 创建一个 Return : <code>Return.code = 0; Return.text = "OK"</code>
	 *
	 * @param info
	 * @return Return
	 */
	public static Return ok(String info)
	{
		return new Return(0, "OK", info);
	}
}
