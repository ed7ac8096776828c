/*
 * Holds the credentials, connect strings, agent URL, connection-string builder, target type and
 * wallet settings for one test database connection. It also decides which connect string and which
 * role the connection attempt uses. fromMonitorCredential is the one path that sets targetType at
 * construction; the public constructors leave it null, so isCloudTarget stays false until
 * setTargetType is called. The getOMSPriorityConnectString and getAgentPriorityConnectString
 * methods try a preferred string first and fall back to connectString. TestConnectionHandler reads
 * these values through the getters and the package-private checks.
 */
package oracle.sysman.db.discovery.testconn;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;

public class TestConnectionBean {
	private String       userName;
	private String       password;
	private String       role;
	private String       connectString;
	/**
	 * Read by getOMSPriorityConnectString; null or blank makes it fall back to connectString. The
	 * handler also checks it to choose between connStrBuilder and a plain connect string.
	 */
	private String		 preferredConnectString;	
	/**
	 * Read by getAgentPriorityConnectString and validateAgentPCS, with the same fallback to
	 * connectString when null or blank.
	 */
	private String		 agentPreferredConnectString;
	private int          maxChecksForCompletion;
	private String       remoteAgentUrl;
	/**
	 * Used by the handler for non-cloud targets when preferredConnectString is not a valid string
	 * value.
	 */
	private DBConnectionStringBuilder  connStrBuilder;
	/**
	 * Compared without regard to case against the two cloud type names in isCloudTarget.
	 */
	private String  targetType;

	//Cloud Databases
	private String       tsLocation;
	private String  	 tsType;
	private String    	 tsPassword;
	private String       ksLocation;
	private String  	 ksType;
	private String    	 ksPassword; 


	/**
	 * The wallet copy must follow construction because isCloudTarget and isSecureTarget read the
	 * new bean's targetType and connectString. Example: targetType "oracle_cloud_ATP" with a
	 * connect string containing "tcps" copies the six wallet values, while the same type with a
	 * "tcp" string leaves them null.
	 */
	public static TestConnectionBean fromMonitorCredential(MonitorCredential monCred, int maxChecksForCompletion) {
	        TestConnectionBean testConnBean = new TestConnectionBean(monCred.getMonitorUsername(), monCred.getMonitorPassword(),
	        			     monCred.getMonitorRole(), monCred.getConnectString(), monCred.getPreferredConnectString(), 
	        			     maxChecksForCompletion, monCred.getAgentUrl(), monCred.getConnStrBuilder(), monCred.getAgentPreferredConnectString(),
	        			     monCred.getTargetType());
		if(testConnBean.isCloudTarget() && testConnBean.isSecureTarget())
		{
			testConnBean.updateWalletProperties(monCred.getTsLocation(), monCred.getTsType(), monCred.getTsPassword(),
	    			monCred.getKsLocation(), monCred.getKsType(), monCred.getKsPassword());
		}
		return testConnBean;
	}
	
	/**
	 * Leaves agentPreferredConnectString and targetType null, so getAgentPriorityConnectString
	 * falls back to connectString and isCloudTarget returns false.
	 */
	public TestConnectionBean(String userName, String password, String role, String connectString,
								String preferredConnectString, 
								int maxChecksForCompletion, String remoteAgentUrl, DBConnectionStringBuilder connStrBuilder) {
		this.userName = userName;
		this.password = password;
		this.role = role;
		this.connectString = connectString;
		this.preferredConnectString = preferredConnectString;
		this.maxChecksForCompletion = maxChecksForCompletion;
		this.remoteAgentUrl = remoteAgentUrl;
		this.connStrBuilder = connStrBuilder;
	}

	/**
	 * Sets the agent preferred string, but targetType stays null, so the bean is treated as
	 * non-cloud until setTargetType is called.
	 */
	public TestConnectionBean(String userName, String password, String role, String connectString,
			String preferredConnectString,
			int maxChecksForCompletion, String remoteAgentUrl, DBConnectionStringBuilder connStrBuilder, String agentPreferredConnectString) {
			this.userName = userName;
			this.password = password;
			this.role = role;
			this.connectString = connectString;
			this.preferredConnectString = preferredConnectString;
			this.agentPreferredConnectString=agentPreferredConnectString;
			this.maxChecksForCompletion = maxChecksForCompletion;
			this.remoteAgentUrl = remoteAgentUrl;
			this.connStrBuilder = connStrBuilder;
	}
	
    /**
     * Reached only from fromMonitorCredential; it is the one constructor that sets targetType.
     */
    private TestConnectionBean(String userName, String password, String role, String connectString,
			String preferredConnectString,
			int maxChecksForCompletion, String remoteAgentUrl, DBConnectionStringBuilder connStrBuilder, String agentPreferredConnectString, String targetType) {
			this.userName = userName;
			this.password = password;
			this.role = role;
			this.connectString = connectString;
			this.preferredConnectString = preferredConnectString;
			this.agentPreferredConnectString=agentPreferredConnectString;
			this.maxChecksForCompletion = maxChecksForCompletion;
			this.remoteAgentUrl = remoteAgentUrl;
			this.connStrBuilder = connStrBuilder;
			this.targetType = targetType;
    }
    
	public void setUserName(String userName) {
	        this.userName=userName;
	}

	public String getUserName() {
	        return this.userName;
	}

	public void setPassword(String password) {
        this.password=password;
	}

	public String getPassword() {
        return this.password;
	}

	public void setRole(String role) {
		this.role=role;
	}

	public String getRole() {
        return this.role;
	}

	public void setConnectString(String connectString) {
		this.connectString=connectString;
	}

	public String getConnectString() {
		return this.connectString;
	}

	public void setPreferredConnectString(String preferredConnectString) {
		this.preferredConnectString=preferredConnectString;
	}

	public String getPreferredConnectString() {
		return this.preferredConnectString;
	}	

	public void setAgentPreferredConnectString(String preferredConnectString) {
		this.agentPreferredConnectString=preferredConnectString;
	}

	public String getAgentPreferredConnectString() {
		return this.agentPreferredConnectString;
	}	
	
	public void setMaxChecksForCompletion(int maxChecksForCompletion) {
		this.maxChecksForCompletion=maxChecksForCompletion;
	}

	public int getMaxChecksForCompletion() {
		return this.maxChecksForCompletion;
	}

	public void setRemoteAgentUrl(String remoteAgentUrl) {
		this.remoteAgentUrl=remoteAgentUrl;
	}

	public String getRemoteAgentUrl() {
		return this.remoteAgentUrl;
	}

	public void setConnStrBuilder(DBConnectionStringBuilder connStrBuilder) {
		this.connStrBuilder = connStrBuilder;
	}

	public DBConnectionStringBuilder getConnStrBuilder() {
		return this.connStrBuilder;
	}
	
	public void setTsLocation(String tsLocation) {
		this.tsLocation=tsLocation;
	}

	public String getTsLocation() {
		return this.tsLocation;
	} 

	public void setTsType(String tsType) {
		this.tsType=tsType;
	}

	public String getTsType() {
		return this.tsType;
	} 

	public void setTsPassword(String tsPassword) {
		this.tsPassword=tsPassword;
	}

	public String getTsPassword() {
		return this.tsPassword;
	} 
	
	public void setKsLocation(String ksLocation) {
		this.ksLocation=ksLocation;
	}

	public String getKsLocation() {
		return this.ksLocation;
	} 

	public void setKsType(String ksType) {
		this.ksType=ksType;
	}

	public String getKsType() {
		return this.ksType;
	} 

	public void setKsPassword(String ksPassword) {
		this.ksPassword=ksPassword;
	}

	public String getKsPassword() {
		return this.ksPassword;
	}
	
	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getTargetType() {
		return this.targetType;
	}
	
	/**
	 * Overwrites all six wallet fields in one call, including with nulls.
	 */
	public void updateWalletProperties(String tsLocation, String tsType, String tsPassword, 
			String ksLocation, String ksType, String ksPassword)
	{
		this.tsLocation=tsLocation;
		this.tsType=tsType;
		this.tsPassword=tsPassword;
		this.ksLocation=ksLocation;
		this.ksType=ksType;
		this.ksPassword=ksPassword;
	}

	public String getOMSPriorityConnectString() {
		String connectString=getPreferredConnectString();
		return getPriorityConnString(connectString);
	}
	
	public String getAgentPriorityConnectString() {
		String connectString=getAgentPreferredConnectString();
		return getPriorityConnString(connectString);
	}
	/**
	 * Null or whitespace-only input is replaced by connectString, and the chosen value is trimmed.
	 * Example: preferred "  " with connectString " host:1521/svc " returns "host:1521/svc". The
	 * result is null only when connectString is also null.
	 */
	private String getPriorityConnString(String connectString) {
		if(connectString==null||connectString.trim().length()==0)
		{
			connectString=getConnectString();
		}
		if(connectString!=null)
			connectString = connectString.trim();
		return connectString;
	}
	
	/**
	 * Returns the role only for SYSDBA, SYSOPER or SYSDG, with its case kept. Any other value,
	 * including null or "NORMAL", yields null, and that null is what the handler passes as the
	 * role to DBConnectionUtil.
	 */
	String getValidTestRole() {
		String role = getRole();
		if (isNormalRole(role))
		{
			return null;
		}
		else
		{
			return role;
		}
	}

	/**
	 * Returns true for null, because equalsIgnoreCase(null) is false.
	 */
	private boolean isNormalRole(String role)
	{
		if (("SYSDBA".equalsIgnoreCase(role)) ||
				("SYSOPER".equalsIgnoreCase(role))||
				("SYSDG".equalsIgnoreCase(role)))
			return false;
		else
			return true;
	}

	
	/**
	 * True only for "oracle_cloud_adw" or "oracle_cloud_atp", in any case. The null and empty
	 * checks guard the comparison.
	 */
	boolean isCloudTarget() {
		String targetType = getTargetType();
		if (null != targetType && !targetType.isEmpty() && ((isADW(targetType)) || (isATP(targetType))))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	private boolean isADW(String targetType)
	{
		if ("oracle_cloud_adw".equalsIgnoreCase(targetType))
		{
			return true;
		}
		else 
		{
			return false;
		}
	}
	
	private boolean isATP(String targetType)
	{
		if ("oracle_cloud_atp".equalsIgnoreCase(targetType))
		{
			return true;
		}
		else 
		{
			return false;
		}
	}
	
	/**
	 * Looks only at connectString, not the preferred strings. It matches the substrings "tcps" or
	 * "TCPS" exactly, so a mixed-case "Tcps" returns false.
	 */
	private boolean isSecureTarget()
	 {
		 String connectString = getConnectString();
		 if ((null != connectString) && ((connectString.contains("tcps")) || (connectString.contains("TCPS"))))
		 {
			 return true;
		 }
		 else
		 {
			 return false;
		 }
	 }
}
