/*
 * Holds a site's connection settings as plain strings, set and read through paired accessors with
 * no checks or defaults, so each field stays null until its setter is called.
 */
package oracle.sysman.db.cloudhomepage.ui.rest;

/**
 * Where a site's web services are reached (protocol, host, port) and as whom.
 */
public class SiteInfo {
	private String protocol;
	private String host;
	/**
	 * Kept as text; nothing here checks that it is numeric, so it may be null or blank.
	 */
	private String port;
	private String userName;
	private String password;

	public SiteInfo() {
		super();
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getHost() {
		return host;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getPort() {
		return port;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword() {
		return password;
	}
}
