/*
 * Holds one row of a JBoss target table: name, type, host, ports, version, JMX and service URL
 * settings, credentials and authentication type. It also holds domain and partition flags,
 * selection and new-entry flags, and a list of member rows. Values pass through plain setter and
 * getter pairs without checks. The constructor sets defaults so that a fresh row is selected,
 * marked new and has an empty member list. Rows are equal when both type and name match ignoring
 * case, with null matching null, and hashCode folds both fields the same way so equal rows hash
 * alike.
 */
package oracle.sysman.as.jboss.uimodel;

import java.util.ArrayList;
import java.util.List;

//Genereic JBoss oracle.sysman.as.jboss.uimodel class 
public class JBossTargetTableInfo {

	private String name = null;
	private String type = null;
	private String msgType ;
	private String port = null;
	private String version = null;
	private boolean notPartition ;
	private boolean notDomain ;
	private boolean domainEntity ;
	private int    versionCategory;
	private String Hostname;
	private String useJMX = null;
	private String serviceURL = null;
	private int state;
	private String nodetype ;
	
	//Additional info
	private String userOption ;
	private String confDir = null;
	private String username;
	private String password;
	/**
	 * The constructor sets this to true, so a new row starts selected.
	 */
	private boolean select ;
	private String httpMgmtPort;
	private String httpListenPort;
	private String httpsListenPort;
	private String baseURL;
	private String serverGroup;
	private String aliasHost;
	private String authType;
	private boolean isNew;

	/**
	 * The constructor starts this as an empty list, and setMembers may replace it with any list or
	 * with null.
	 */
	private List<JBossTargetTableInfo> members;
	private String targetName;
	
	/**
	 * Fields not assigned here keep the Java defaults of null, false or 0. For example,
	 * notPartition starts false and versionCategory and state start at 0.
	 */
	public JBossTargetTableInfo() {

        userOption = null;
        nodetype = null;
        select = true;
        notDomain = false;
        domainEntity = false;
        isNew = true;
        members = new ArrayList<JBossTargetTableInfo>();
        targetName = null;
        
    }
	
	public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }
    
    public void setPort(String port) {
        this.port = port;
    }

    public String getPort() {
        return this.port;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return this.version;
    }
    public void setUseJMX(String useJMX) {
        this.useJMX = useJMX;
    }

    public String getUseJMX() {
        return this.useJMX;
    }

    public void setServiceURL(String serviceURL) {
        this.serviceURL = serviceURL;
    }

    public String getServiceURL() {
        return this.serviceURL;
    }
    
    /**
     * The null check covers a list cleared by setMembers(null); otherwise the list from the
     * constructor is reused. Duplicates are appended without checks.
     */
    public void addMembers(JBossTargetTableInfo member){
		if(this.members == null){
			this.members = new ArrayList<JBossTargetTableInfo>();
		}
		this.members.add(member);
	}

    	/**
    	 * This returns the held list itself, so changes made through it reach this row.
    	 */
    	public List<JBossTargetTableInfo> getMembers(){
		return this.members;
	}
    	
    public void setVersionCategory(int versionCategory) {
        this.versionCategory = versionCategory;
    }

    public int getVersionCategory() {
        return this.versionCategory;
    }
    
    public void setHostname(String Hostname) {
        this.Hostname = Hostname;
    }

    public String getHostname() {
        return this.Hostname;
    }
    
    public void setNotPartition(boolean notPartition) {
        this.notPartition = notPartition;
    }

    public boolean isNotPartition() {
        return this.notPartition;
    }
    
    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgType() {
        return this.msgType;
    }
    
    public void setMembers(List<JBossTargetTableInfo> members) {
        this.members = members;
    }
    
    public void setNodetype(String nodetype) {
        this.nodetype = nodetype;
    }

    public String getNodetype() {
        return this.nodetype;
    }
    
	public void setUserOption(String userOption) {
        this.userOption = userOption;
    }

    public String getUserOption() {
        return this.userOption;
    }
    
    public void setConfDir(String confDir) {
        this.confDir = confDir;
    }

    public String getConfDir() {
        return this.confDir;
    }
    
    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return this.username;
    }
    
    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return this.password;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isSelect() {
        return this.select;
    }
    
    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return this.state;
    }
    
    @Override
    public boolean equals(Object o){
		
    	// Anything that is not a JBossTargetTableInfo, including null, is not equal.
    	if (!(o instanceof JBossTargetTableInfo)) {
    		return false;
    	}
    	JBossTargetTableInfo o1 = (JBossTargetTableInfo)o;
		
		// Type is compared first; a null type or name matches only null. Because
		// of the short-circuit, name is read only when the types match.
		if (sameIgnoreCase(this.getType(), o1.getType()) && sameIgnoreCase(this.getName(), o1.getName()) ){
			return true;
		}
		return false;
	}

    @Override
    public int hashCode() {
        // Type contributes first, multiplied by 31, then name is added. For example, type "A" with
        // name "b" gives 31*97 + 98 = 3105, the same as type "a" with name "B", as equals
        // requires.
        return 31 * foldedHash(this.getType()) + foldedHash(this.getName());
    }

    /**
     * This is a null-tolerant equalsIgnoreCase: two nulls count as the same, while null and
     * non-null do not.
     */
    private static boolean sameIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /**
     * Each character is folded to upper and then lower case before the 31-based sum, so strings
     * equal under equalsIgnoreCase get the same value, and null gives 0.
     */
    private static int foldedHash(String s) {
        if (s == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < s.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
        }
        return h;
    }
    
   public void setNotDomain(boolean value) {
        this.notDomain = value;
    }

    public boolean isNotDomain() {
        return this.notDomain;
    }
    
    public void setHttpMgmtPort(String httpMgmtPort) {
        this.httpMgmtPort = httpMgmtPort;
    }
    
    public String getHttpMgmtPort() {
        return this.httpMgmtPort;
    }
    
    public void setBaseURL(String baseURL) {
        this.baseURL = baseURL;
    }
    
    public String getBaseURL() {
        return this.baseURL;
    }
    
    public void setServerGroup(String serverGroup) {
        this.serverGroup = serverGroup;
    }
    
    public String getServerGroup() {
        return this.serverGroup;
    }

    public void setAliasHost(String aliasHost) {
        this.aliasHost = aliasHost;
    }
    
    public String getAliasHost() {
        return this.aliasHost;
    }
    
     public void setDomainEntity(boolean value) {
        this.domainEntity = value;
    }

    public boolean isDomainEntity() {
        return this.domainEntity;
    }
    
	public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getAuthType() {
        return this.authType;
    }
    
    public void setHttpListenPort(String httpListenPort) {
        this.httpListenPort = httpListenPort;
    }
    
    public String getHttpListenPort() {
        return this.httpListenPort;
    }
    
    public void setHttpsListenPort(String httpsListenPort) {
        this.httpsListenPort = httpsListenPort;
    }
    
    public String getHttpsListenPort() {
        return this.httpsListenPort;
    }
    
    /**
     * The constructor starts isNew as true, and it is read through getIsNew rather than an
     * is-prefixed getter.
     */
    public void setIsNew(boolean value) {
        this.isNew = value;
    }

    public boolean getIsNew() {
        return this.isNew;
    }
    
    public void setTargetName(String name) {
        this.targetName = name;
    }
    
    public String getTargetName() {
        return this.targetName;
    }

	
}
