/*
 * Reuses ServiceHostManager's parsing and lookup for the urlHosts section. Its own instance keeps
 * a table separate from the serviceHosts one.
 */
package com.soldenix.cdolib.http.hostsManage.urlhost;

import com.soldenix.cdolib.http.hostsManage.servicehost.ServiceHostManager;

/**
 * 页面地址主机: 配置里 urlHosts 的名字到地址
 */
public class UrlHostManager extends ServiceHostManager
{
	private static final UrlHostManager instance = new UrlHostManager();

	private UrlHostManager()
	{
		super("urlHosts");
	}

	public static UrlHostManager getInstance()
	{
		return instance;
	}
}
