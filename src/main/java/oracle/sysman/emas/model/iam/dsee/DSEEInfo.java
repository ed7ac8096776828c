/*
 * Holds the registry connection details that are edited on the discovery page and read when
 * building the discovery category. Until a setter or an existing target replaces them, it defaults
 * to port 3998, SSL off and the prefix Dep01.
 */
package oracle.sysman.emas.model.iam.dsee;

public class DSEEInfo {
	
	private String m_dsccHost = "";
	/**
	 * Default registry port, used unless the enterprise target or the user supplies another.
	 */
	private int m_dsccPort = 3998; 
	private boolean m_dsccPortSSL = false; 
	private String m_dsccCert = ""; 
	private String m_defaultDN = "";	 
	private String m_hostUsername = "";
	private String m_dseeHome = "";
	/**
	 * Default prefix sent as DSEE_PREFIX; initializeData replaces it with the part of the
	 * enterprise target's name before the first underscore.
	 */
	private String m_uniquePrefix = "Dep01";

	public DSEEInfo() {
	};

	public void setDsccHost(String dsccHost) {
		this.m_dsccHost = dsccHost;
	}

	public String getDsccHost() {
		return m_dsccHost;
	}

	public void setDsccPort(int dsccPort) {
		this.m_dsccPort = dsccPort;
	}

	public int getDsccPort() {
		return m_dsccPort;
	}

	public void setDsccPortSSL(boolean dsccPortSSL) {
		this.m_dsccPortSSL = dsccPortSSL;
	}

	public boolean isDsccPortSSL() {
		return m_dsccPortSSL;
	}

	public void setDefaultDN(String defaultDN) {
		this.m_defaultDN = defaultDN;
	}

	public String getDefaultDN() {
		return m_defaultDN;
	}

	public void setHostUsername(String hostUsername) {
		this.m_hostUsername = hostUsername;
	}

	public String getHostUsername() {
		return m_hostUsername;
	}

	public String getDseeHome() {
		return m_dseeHome;
	}
	
	public void setDseeHome(String dseeHome) {
		this.m_dseeHome = dseeHome;
	}
	
	public String getUniquePrefix() {
		return m_uniquePrefix;
	}

	public void setUniquePrefix(String uniquePrefix) {
		this.m_uniquePrefix = uniquePrefix;
	}

	public void setDsccCert(String m_dsccCert) {
		this.m_dsccCert = m_dsccCert;
	}

	public String getDsccCert() {
		return m_dsccCert;
	}
}
