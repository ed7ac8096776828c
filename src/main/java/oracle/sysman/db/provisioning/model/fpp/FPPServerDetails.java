/*
 * Carries one FPP server's identity, connection settings and host credential name. The two
 * constructors fill different subsets, and a field outside the chosen subset stays null until its
 * setter is called.
 */
package oracle.sysman.db.provisioning.model.fpp;

public class FPPServerDetails {
	
	private String	serverGuid;
	private String	serverName;
	private String	restURI;
	private String	restCred;
	private String	host;
	private String	hostCred;
	private String 	oracleHome;
	
	/**
	 * Fills the REST fields and leaves oracleHome null. FPPCertificateInitializeDP rejects an
	 * empty grid home, so an object built here needs setOracleHome before it reaches that step.
	 */
	public FPPServerDetails(String serverTargetGuid, String serverName, String restURI, String restCred, String host, String hostCred) {
		serverGuid = serverTargetGuid;
		this.serverName = serverName;
		this.restURI = restURI;
		this.restCred = restCred;
		this.host = host;
		this.hostCred = hostCred;
	}

	/**
	 * Fills oracleHome and leaves restURI and restCred null. This is the subset that
	 * FPPCertificateInitializeDP reads.
	 */
	public FPPServerDetails(String serverTargetGuid, String serverName, String host, String hostCred, String oracleHome) {
		serverGuid = serverTargetGuid;
		this.serverName = serverName;
		this.host = host;
		this.hostCred = hostCred;
		this.oracleHome = oracleHome;
	}
	

	public void setServerGuid(String serverGuid) {
		this.serverGuid = serverGuid;
	}
	
	public String getServerGuid() {
		return serverGuid;
	}
	
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
	
	public String getServerName() {
		return serverName;
	}
	
	public void setRestURI(String restURI) {
		this.restURI = restURI;
	}
	
	public String getRestURI() {
		return restURI;
	}

	public void setRestCred(String restCred) {
		this.restCred = restCred;
	}
	
	public String getRestCred() {
		return restCred;
	}
	
	public void setHost(String host) {
		this.host = host;
	}
	
	public String getHost() {
		return host;
	}

	public void setHostCred(String hostCred) {
		this.hostCred = hostCred;
	}
	
	public String getHostCred() {
		return hostCred;
	}
	
	public void setOracleHome(String oracleHome) {
		this.oracleHome = oracleHome;
	}
	
	public String getOracleHome() {
		return oracleHome;
	}
}
