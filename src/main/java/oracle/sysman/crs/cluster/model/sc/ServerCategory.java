/*
 * Holds one server category record (name, ACL, expression, active CSS role and a server list
 * string) as a CRSEntity. Each constructor loads a message bundle in the client locale.
 * getActiveCssRole passes that bundle to ClusterModelUtil.getNodeRoleString, which turns a raw
 * role such as "hub" into display text. equals compares four fields ignoring case, and getServers
 * cuts the last character off the stored list.
 */
package oracle.sysman.crs.cluster.model.sc;

import java.util.ResourceBundle;

import oracle.sysman.crs.cluster.model.util.ClusterModelUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.has.CRSEntity;

public class ServerCategory extends CRSEntity   
{
	private static final oracle.sysman.emSDK.util.logging.Logger s_log = Logger
	.getLogger(ServerCategory.class.getName());
	public String name;
	public String acl;
	public String expression;
	public String activeCssRole;
	public String servers;
	/**
	 * Every constructor sets this, either directly or through this(), so it is always ready before
	 * getActiveCssRole is called.
	 */
	private ResourceBundle          m_bundle;
	
	public ServerCategory(){
		m_bundle = ResourceBundle.getBundle(
			    "oracle.sysman.crs.cluster.ui.CrsClusterUiMsg",
			    NLSUtil.getClientLocale());
	}
	
	/**
	 * Calls this() first so the bundle is loaded before the fields are set.
	 */
	public ServerCategory(String name, String acl,String expression, String activeCssRole) {		
		this();
		this.name= name;
		this.acl= acl;
		this.expression = expression;
		this.activeCssRole = activeCssRole;		
	}
	/**
	 * Copies all five data fields, including servers, which the four-argument constructor leaves
	 * null; the bundle is loaded again rather than taken from sc.
	 */
	public ServerCategory(ServerCategory sc) {	   
		this();
			name = sc.name;
			acl= sc.acl;
			expression = sc.expression;
			activeCssRole = sc.activeCssRole;
			servers = sc.servers;
		
	}	
	
	public boolean equals(Object obj) {
		if(obj == null || (!(obj instanceof ServerCategory))) { 
			return false; 
		}
		ServerCategory sc = (ServerCategory) obj; 
		// The role is read through getActiveCssRole, so both sides are compared in their localized
		// form; servers is not part of the comparison.
		return name.equalsIgnoreCase(sc.getName()) && 
		getAcl().equalsIgnoreCase(sc.getAcl()) && 
		getExpression().equalsIgnoreCase(sc.getExpression()) &&
		getActiveCssRole().equalsIgnoreCase(sc.getActiveCssRole());
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return this.name;
	}
	public void setAcl(String acl) {
		this.acl = acl;
	}
	public String getAcl() {
		return this.acl;
	}
	public void setActiveCssRole(String activeCssRole) {
		this.activeCssRole = activeCssRole;
	}

	public String getActiveCssRole() {
		return ClusterModelUtil.getNodeRoleString(this.activeCssRole,m_bundle);
	}
	public void setExpression(String expression) {
		this.expression = expression;
	}
	public String getExpression() {
		return this.expression;
	}
	public void setServers(String servers) {
		this.servers = servers;
	}
	public String getServers() {
		// Whatever the last character is, it is removed, not only a comma: " n1,n2, " becomes
		// "n1,n2". A value whose trimmed length is 0 or 1 is returned as stored, untrimmed.
		String servers = this.servers;
		// drop the trailing separator
		if ( this.servers != null && this.servers.trim().length() > 1 )
			servers = this.servers.trim().subSequence(0,this.servers.trim().length()-1).toString();
		return servers;
	}
}
