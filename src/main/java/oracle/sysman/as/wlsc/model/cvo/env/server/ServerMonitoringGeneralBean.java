package oracle.sysman.as.wlsc.model.cvo.env.server;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * A holder for one server's general monitoring values. Every setter stores its argument unchanged,
 * with no validation. Strings stay null until set.
 */
public class ServerMonitoringGeneralBean extends ConsoleValueObject
{
	/**
	 * Set running state
	 * @param _running indicates if server instance is running
	 */
	public void setRunning(boolean _running)
	{
		this._running = _running;
	}

	/**
	 * Get running state
	 * @return indicates if server instance is running
	 */
	public boolean isRunning()
	{
		return _running;
	}

	/**
	 * Set server state
	 * @param _state server state
	 */
	public void setState(String _state)
	{
		this._state = _state;
	}

	/**
	 * Get server state
	 * @return server state
	 */
	public String getState()
	{
		return _state;
	}

	/**
	 * Set the server activation time.
	 * @param _activationTime  the server activation time
	 */
	public void setActivationTime(String _activationTime)
	{
		this._activationTime = _activationTime;
	}

	/**
	 * Get the server activation time.
	 * @return return the server activation time
	 */
	public String getActivationTime()
	{
		return _activationTime;
	}

	/**
	 * Set server weblogic version
	 * @param _weblogicVersion  server weblogic version
	 */
	public void setWeblogicVersion(String _weblogicVersion)
	{
		this._weblogicVersion = _weblogicVersion;
	}

	/**
	 * Get server weblogic version
	 * @return  server weblogic version
	 */
	public String getWeblogicVersion()
	{
		return _weblogicVersion;
	}

	/**
	 * Set server java version
	 * @param _javaVersion  server java version
	 */
	public void setJavaVersion(String _javaVersion)
	{
		this._javaVersion = _javaVersion;
	}

	/**
	 * Get server java version
	 * @return  server java version
	 */
	public String getJavaVersion()
	{
		return _javaVersion;
	}

	/**
	 * Set server java vendor
	 * @param _javaVendor  server java vendor
	 */
	public void setJavaVendor(String _javaVendor)
	{
		this._javaVendor = _javaVendor;
	}

	/**
	 * Get server java vendor
	 * @return  server java vendor
	 */
	public String getJavaVendor()
	{
		return _javaVendor;
	}

	/**
	 * Set server operating system name.
	 * @param _osName the operating system name
	 */
	public void setOsName(String _osName)
	{
		this._osName = _osName;
	}

	/**
	 * Get server operating system name
	 * @return server operating system name
	 */
	public String getOsName()
	{
		return _osName;
	}

	/**
	 * Set the server operating system version
	 * @param _osVersion the server operating system version
	 */
	public void setOsVersion(String _osVersion)
	{
		this._osVersion = _osVersion;
	}

	/**
	 * Get server operating system version
	 * @return the server operating system version
	 */
	public String getOsVersion()
	{
		return _osVersion;
	}

	/**
	 * Set JACC enable state
	 * @param _jaccEnabled indicates if JACC is enabled for this server
	 */
	public void setJaccEnabled(boolean _jaccEnabled)
	{
		this._jaccEnabled = _jaccEnabled;
	}

	/**
	 * Get JACC enable state
	 * @return  indicates if JACC is enabled for this server
	 */
	public boolean isJaccEnabled()
	{
		return _jaccEnabled;
	}

	/**
	 * @see oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject#setTargetName(String)
	 */
	@Override
	public void setTargetName(String _targetName)
	{
		// This does not call the superclass version, so the name is kept only in _targetName. Only
		// the overriding getter below reads it back.
		this._targetName = _targetName;
	}

	/**
	 * @see oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject#getTargetName()
	 */
	@Override
	public String getTargetName()
	{
		return _targetName;
	}

	/**
	 * Set the oracle home directory
	 * @param _oracleHome  the oracle home directory
	 */
	public void setOracleHome(String _oracleHome)
	{
		this._oracleHome = _oracleHome;
	}

	/**
	 * Get the oracle home directory
	 * @return the oracle home directory
	 */
	public String getOracleHome()
	{
		return _oracleHome;
	}

	/**
	 * Set the middleware home directory
	 * @param _middlewareHome  the middleware home directory
	 */
	public void setMiddlewareHome(String _middlewareHome)
	{
		this._middlewareHome = _middlewareHome;
	}
	

	/**
	 * Get the middleware home directory
	 * @return the middleware home directory
	 */
	public String getMiddlewareHome()
	{
		return _middlewareHome;
	}

	/**
	 * Set the domain home path
	 * @param _domainHome the domain home directory
	 */
	public void setDomainHome(String _domainHome)
	{
		this._domainHome = _domainHome;
	}

	/**
	 * Get the domain home path
	 * @return the domain home directory
	 */
	public String getDomainHome()
	{
		return _domainHome;
	}

	/**
	 * Set the name of host machine hosting this wls server
	 * @param _host the name of host machine hosting this wls server
	 */
	public void setHost(String _host)
	{
		this._host = _host;
	}

	/**
	 * Get the name of host machine hosting this wls server
	 * @return the name of host machine hosting this wls server
	 */
	public String getHost()
	{
		return _host;
	}

	/**
	 * This is false until set, and it is stored apart from _state. Nothing keeps the running flag
	 * and the state text in agreement.
	 */
	private boolean _running;
	private String _state;
	/**
	 * This is kept as a String exactly as given. No date parsing or format check happens here.
	 */
	private String _activationTime;
	private String _weblogicVersion;
	private String _javaVersion;
	private String _javaVendor;
	private String _osName;
	private String _osVersion;
	/**
	 * This is false until set.
	 */
	private boolean _jaccEnabled;
	private String _targetName;
	/**
	 * The three home paths are stored as given, with no normalization or existence check.
	 */
	private String _oracleHome;
	private String _middlewareHome;
	private String _domainHome;
	private String _host;
}
