/*
 * Collects details for one WebLogic domain: its name, its domain, middleware, Oracle, WebLogic and
 * Java homes, admin and SOA infrastructure server addresses, service URLs, credentials, protocol,
 * partitions, a cloud flag and a domain version. Every value is stored and returned exactly as
 * given, with no validation, conversion or derived values, so callers decide how the fields
 * relate. Nothing here builds a URL from the host, port and protocol.
 */
package oracle.sysman.emas.model.soaprov.artifacts;

import java.util.ArrayList;

public class DomainInfo {
    private String m_domainName;
	private String m_domainHome;
	private String m_middlewareHome;
	private String m_soainfraOracleHome;
	private String m_adminServerHost;
	/**
	 * Ports are kept as plain strings, so no numeric or range check is made on either admin or SOA
	 * infrastructure ports.
	 */
	private String m_adminServerPort;
	private String m_soaInfraCanonicalName;
	private String m_soaInfraServerName;
	private String m_soaInfraServerDisplayName;
	private String m_soaInfraServerHost;
	private String m_soaInfraServerPort;
	private String m_soaInfraServiceUrl;
	private String m_serviceUrl;
	private String m_wlsUserName;
	private String m_wlsPassword;
	private String m_protocol;
	private String m_webLogicHome;
	private String m_javaHome;
    /**
     * This flag is independent of m_partitions, and setting one never updates the other, so a
     * domain can report partitions with an empty list, or the reverse.
     */
    private boolean m_hasPartitions = false;
    /**
     * Starts as an empty list rather than null, so getPartitions returns a non-null list unless
     * setPartitions is called with null.
     */
    private ArrayList<String> m_partitions = new ArrayList<String>();
    
	// Cloud info
	private boolean cloudInstance = false;

	// Domain version
	private String weblogicDomainVersion;
	
	/**
	 * Creates an empty holder with all strings null, both flags false and an empty partition list,
	 * which callers then fill through the setters.
	 */
	public DomainInfo() {
	}
	
	public void setDomainName(String domainName) {
		this.m_domainName = domainName;
	}

	public String getDomainName() {
		return this.m_domainName;
	}
	
	public void setDomainHome(String domainHome) {
		this.m_domainHome = domainHome;
	}

	public String getDomainHome() {
		return this.m_domainHome;
	}

	public void setMiddlewareHome(String middlewareHome) {
		this.m_middlewareHome = middlewareHome;
	}

	public String getMiddlewareHome() {
		return this.m_middlewareHome;
	}
	
	public void setAdminServerHost(String adminServerHost) {
		this.m_adminServerHost = adminServerHost;
	}

	public String getAdminServerHost() {
		return this.m_adminServerHost;
	}

	public void setAdminServerPort(String adminServerPort) {
		this.m_adminServerPort = adminServerPort;
	}

	public String getAdminServerPort() {
		return this.m_adminServerPort;
	}
	
	public void setSoaInfraServerName(String soaInfraServerName) {
		this.m_soaInfraServerName = soaInfraServerName;
	}

	public String getSoaInfraServerName() {
		return this.m_soaInfraServerName;
	}

	public void setSoaInfraServerPort(String soaInfraServerPort) {
		this.m_soaInfraServerPort = soaInfraServerPort;
	}

	public String getSoaInfraServerPort() {
		return this.m_soaInfraServerPort;
	}
	
	public void setServiceUrl(String serviceUrl) {
		this.m_serviceUrl = serviceUrl;
	}

	public String getServiceUrl() {
		return this.m_serviceUrl;
	}

	public void setWlsUserName(String wlsUserName) {
		this.m_wlsUserName = wlsUserName;
	}

	public String getWlsUserName() {
		return this.m_wlsUserName;
	}

	public void setWlsPassword(String wlsPassword) {
		this.m_wlsPassword = wlsPassword;
	}

	public String getWlsPassword() {
		return this.m_wlsPassword;
	}
	
	public void setProtocol(String protocol) {
		this.m_protocol = protocol;
	}

	public String getProtocol() {
		return this.m_protocol;
	}
	
	public void setSoaInfraServiceUrl(String soaInfraServiceUrl) {
		this.m_soaInfraServiceUrl = soaInfraServiceUrl;
	}

	public String getSoaInfraServiceUrl() {
		return this.m_soaInfraServiceUrl;
	}
	
	public void setSoaInfraServerDisplayName(String soaInfraServerDisplayName) {
		this.m_soaInfraServerDisplayName = soaInfraServerDisplayName;
	}

	public String getSoaInfraServerDisplayName() {
		return this.m_soaInfraServerDisplayName;
	}
	
	public void setSoaInfraServerHost(String soaInfraServerHost) {
		this.m_soaInfraServerHost = soaInfraServerHost;
	}

	public String getSoaInfraServerHost() {
		return this.m_soaInfraServerHost;
	}
	
	public void setSoainfraOracleHome(String soainfraOracleHome) {
		this.m_soainfraOracleHome = soainfraOracleHome;
	}

	public String getSoainfraOracleHome() {
		return this.m_soainfraOracleHome;
	}
	
	public void setWebLogicHome(String webLogicHome) {
		m_webLogicHome = webLogicHome;
	}
	
	public String getWebLogicHome() {
		return m_webLogicHome;
	}
	
	public void setJavaHome(String javaHome) {
		m_javaHome = javaHome;
	}
	
	public String getJavaHome() {
		return m_javaHome;
	}

	/**
	 * The parameter shares the field's name, so the this qualifier is required. Without it the
	 * assignment would write the parameter to itself and leave the field null.
	 */
	public void setSoaInfraCanonicalName(String m_soaInfraCanonicalName) {
		this.m_soaInfraCanonicalName = m_soaInfraCanonicalName;
	}

	public String getSoaInfraCanonicalName() {
		return m_soaInfraCanonicalName;
	}

	/**
	 * As with the canonical-name setter, the this qualifier separates the field from the parameter
	 * of the same name.
	 */
	public void setHasPartitions(boolean m_hasPartitions) {
		this.m_hasPartitions = m_hasPartitions;
	}

	public boolean isHasPartitions() {
		return m_hasPartitions;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list show
	 * through getPartitions, and a null argument replaces the default empty list.
	 */
	public void setPartitions(ArrayList<String> m_partitions) {
		this.m_partitions = m_partitions;
	}

	/**
	 * Returns the stored list itself, so adding or removing entries through the result changes
	 * this object's partitions.
	 */
	public ArrayList<String> getPartitions() {
		return m_partitions;
	}
	
	public void setCloudInstance(boolean cloudInstance) {
		this.cloudInstance = cloudInstance;
	}

	public boolean isCloudInstance() {
		return this.cloudInstance;
	}

	public void setWeblogicDomainVersion(String weblogicDomainVersion) {
		this.weblogicDomainVersion = weblogicDomainVersion;
	}

	public String getWeblogicDomainVersion() {
		return weblogicDomainVersion;
	}
}
