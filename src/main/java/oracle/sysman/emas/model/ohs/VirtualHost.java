/*
 * Holds one virtual host's settings as plain strings, filled field by field through setters.
 * VhConfigModel.loadData fills the name, port, protocol, server name, type and admin from JMX
 * data. createVirtualHost reads the name, server name, document root, server path, directory
 * index, server admin and type to build its create call. No field is checked or given a default,
 * so unset fields stay null.
 */
package oracle.sysman.emas.model.ohs;

public class VirtualHost {
	public VirtualHost() {
		super();	
	}

	private String virtualHostName;
	private String serverName;
	private String protocol;
	/**
	 * Holds the "ports" value from the JMX data as given, with no parsing.
	 */
	private String port;
	/**
	 * Exposed through setPortsRange and getPortsRange, whose names differ from the field's name.
	 */
	private String portRange;
	private String host;
	private String serverPath;
	private String documentRoot;
	private String serverDirectoryIndex;
	private String serverAdmin;
	/**
	 * The values "ip", "name" and "default" each pick a create operation in VhConfigModel. Any
	 * other value picks none.
	 */
	private String type;
	private String serverAlias;
	private String IPAddr;
	private String logLevel;
	private String logPath;
	/**
	 * Filled from the JMX "admin" item when reading, while the create call sends serverAdmin
	 * instead.
	 */
	private String admin;
	
	
	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getProtocol() {
		return protocol;
	}

	
	public void setPort(String port) {
		this.port = port;
	}

	public String getPort() {
		return port;
	}

	public void setPortsRange(String portRange) {
		this.portRange = portRange;
	}

	public String getPortsRange() {
		return portRange;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getHost() {
		return host;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setIPAddr(String IPAddr) {
		this.IPAddr = IPAddr;
	}

	public String getIPAddr() {
		return IPAddr;
	}

	public void setLogLevel(String logLevel) {
		this.logLevel = logLevel;
	}

	public String getLogLevel() {
		return logLevel;
	}

	public void setLogPath(String logPath) {
		this.logPath = logPath;
	}

	public String getLogPath() {
		return logPath;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerPath(String serverPath) {
		this.serverPath = serverPath;
	}

	public String getServerPath() {
		return serverPath;
	}

	public void setDocumentRoot(String documentRoot) {
		this.documentRoot = documentRoot;
	}

	public String getDocumentRoot() {
		return documentRoot;
	}

	public void setServerAlias(String serverAlias) {
		this.serverAlias = serverAlias;
	}

	public String getServerAlias() {
		return serverAlias;
	}

	public void setVirtualHostName(String virtualHostName) {
		this.virtualHostName = virtualHostName;
	}

	public String getVirtualHostName() {
		return virtualHostName;
	}

	public void setServerDirectoryIndex(String serverDirectoryIndex) {
		this.serverDirectoryIndex = serverDirectoryIndex;
	}

	public String getServerDirectoryIndex() {
		return serverDirectoryIndex;
	}

	public void setServerAdmin(String serverAdmin) {
		this.serverAdmin = serverAdmin;
	}

	public String getServerAdmin() {
		return serverAdmin;
	}

	public String getAdmin() {
		return admin;
	}

	public void setAdmin(String admin) {
		this.admin = admin;
	}
}
