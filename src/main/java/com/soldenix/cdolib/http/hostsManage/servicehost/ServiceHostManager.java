/*
 * Holds a name-to-address table read from one named section of a JSON config. updateHosts replaces
 * the whole table and getHost looks names up in it. Each config section gets its own single shared
 * instance.
 */
package com.soldenix.cdolib.http.hostsManage.servicehost;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

/**
 * 服务主机: 配置里 serviceHosts 的名字到地址
 */
public class ServiceHostManager
{
	private static final ServiceHostManager instance = new ServiceHostManager("serviceHosts");
	private final String configKey;
	private final HashMap<String, String> hosts = new HashMap<String, String>();

	/**
	 * Protected so that a subclass can bind the same parsing to a different section.
	 */
	protected ServiceHostManager(String configKey)
	{
		this.configKey = configKey;
	}

	public static ServiceHostManager getInstance()
	{
		return instance;
	}

	public void updateHosts(String configJson)
	{
		// Parsing runs before the clear, so an exception here leaves the previous table untouched.
		// A config without the section still clears the table, so every lookup then gives null.
		JSONObject section = JSON.parseObject(configJson).getJSONObject(configKey);
		hosts.clear();
		if (section != null)
		{
			for (String name : section.keySet())
			{
				hosts.put(name, section.getString(name));
			}
		}
	}

	public String getHost(String name)
	{
		return hosts.get(name);
	}
}
