/*
 * Holds HTTP protocol settings for a server as mutable properties of a ConsoleValueObject
 * subclass: POST limits, keep-alive settings for HTTP and HTTPS, front-end host and ports, header
 * and path switches, a message size, tunneling values, a default web app context root, a client IP
 * header and a template flag. Every accessor is a straight read or write of one field with no
 * validation, so properties are independent and can be set in any order.
 */
package oracle.sysman.as.wlsc.model.cvo.env.server.config;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ServerProtocolsHttpBean extends ConsoleValueObject
{
	/**
	 * Fields prefixed webServer are exposed through accessors without that prefix, for example
	 * getPostTimeoutSecs reads webServerPostTimeoutSecs, so callers see the property as
	 * postTimeoutSecs; renaming such a field changes no caller, but renaming its accessor does.
	 */
	private int webServerPostTimeoutSecs;
	private int webServerMaxPostSize;
	private boolean webServerKeepAliveEnabled;
	private int webServerKeepAliveSecs;
	private int webServerHttpsKeepAliveSecs;
	private String frontendHost;
	/**
	 * Front-end ports are plain ints that start at 0; no port range is enforced, so values such as
	 * -1 or 70000 are stored unchanged.
	 */
	private int frontendHTTPPort;
	private int frontendHTTPSPort;
	private boolean webServerWAPEnabled;
	private boolean webServerSendServerHeaderEnabled;
	private boolean webServerAcceptContextPathInGetRealPath;
	private int maxHTTPMessageSize;
	private boolean tunnelingEnabled;
	private int tunnelingClientPingSecs;
	private int tunnelingClientTimeoutSecs;
	/**
	 * The String fields frontendHost, defaultWebAppContextRoot and clientIpHeader read null until
	 * set.
	 */
	private String defaultWebAppContextRoot;
	private String clientIpHeader;
	private boolean template = false;

	public ServerProtocolsHttpBean()
	{

	}

	public boolean isTemplate()
	{
		return template;
	}

	public void setTemplate(boolean template)
	{
		this.template = template;
	}

	public String getFrontendHost()
	{
		return frontendHost;
	}

	public void setFrontendHost(String frontendHost)
	{
		this.frontendHost = frontendHost;
	}

	public int getFrontendHTTPPort()
	{
		return frontendHTTPPort;
	}

	public void setFrontendHTTPPort(int frontendHTTPPort)
	{
		this.frontendHTTPPort = frontendHTTPPort;
	}

	public int getFrontendHTTPSPort()
	{
		return frontendHTTPSPort;
	}

	public void setFrontendHTTPSPort(int frontendHTTPSPort)
	{
		this.frontendHTTPSPort = frontendHTTPSPort;
	}

	public String getDefaultWebAppContextRoot()
	{
		return defaultWebAppContextRoot;
	}

	public void setDefaultWebAppContextRoot(String defaultWebAppContextRoot)
	{
		this.defaultWebAppContextRoot = defaultWebAppContextRoot;
	}

	public int getPostTimeoutSecs()
	{
		return webServerPostTimeoutSecs;
	}

	public void setPostTimeoutSecs(int value)
	{
		webServerPostTimeoutSecs = value;
	}

	public int getMaxPostSize()
	{
		return webServerMaxPostSize;
	}

	public void setMaxPostSize(int value)
	{
		webServerMaxPostSize = value;
	}

	/**
	 * The keep-alive flag and the keep-alive seconds are not linked here; the seconds stay stored
	 * and readable even while the flag is false.
	 */
	public boolean getKeepAliveEnabled()
	{
		return webServerKeepAliveEnabled;
	}

	public void setKeepAliveEnabled(boolean value)
	{
		webServerKeepAliveEnabled = value;
	}

	public int getKeepAliveSecs()
	{
		return webServerKeepAliveSecs;
	}

	public void setKeepAliveSecs(int value)
	{
		webServerKeepAliveSecs = value;
	}

	/**
	 * HTTPS keep-alive seconds sit in their own field apart from getKeepAliveSecs, so setting one
	 * never changes the other.
	 */
	public int getHttpsKeepAliveSecs()
	{
		return webServerHttpsKeepAliveSecs;
	}

	public void setHttpsKeepAliveSecs(int value)
	{
		webServerHttpsKeepAliveSecs = value;
	}

	public boolean getWapEnabled()
	{
		return webServerWAPEnabled;
	}

	public void setWapEnabled(boolean value)
	{
		webServerWAPEnabled = value;
	}

	public boolean getSendServerHeaderEnabled()
	{
		return webServerSendServerHeaderEnabled;
	}

	public void setSendServerHeaderEnabled(boolean value)
	{
		webServerSendServerHeaderEnabled = value;
	}

	public boolean getAcceptContextPathInGetRealPath()
	{
		return webServerAcceptContextPathInGetRealPath;
	}

	public void setAcceptContextPathInGetRealPath(boolean value)
	{
		webServerAcceptContextPathInGetRealPath = value;
	}

	public int getMaxHTTPMessageSize()
	{
		return maxHTTPMessageSize;
	}

	public void setMaxHTTPMessageSize(int value)
	{
		maxHTTPMessageSize = value;
	}

	public boolean getTunnelingEnabled()
	{
		return tunnelingEnabled;
	}

	public void setTunnelingEnabled(boolean value)
	{
		tunnelingEnabled = value;
	}

	public int getTunnelingClientPingSecs()
	{
		return tunnelingClientPingSecs;
	}

	public void setTunnelingClientPingSecs(int value)
	{
		tunnelingClientPingSecs = value;
	}

	public int getTunnelingClientTimeoutSecs()
	{
		return tunnelingClientTimeoutSecs;
	}

	public void setTunnelingClientTimeoutSecs(int value)
	{
		tunnelingClientTimeoutSecs = value;
	}

	public String getClientIpHeader()
	{
		return clientIpHeader;
	}

	public void setClientIpHeader(String clientIpHeader)
	{
		this.clientIpHeader = clientIpHeader;
	}
}
