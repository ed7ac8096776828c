/*
 * Carries an application context's namespace, attribute and user list as plain strings, filled in
 * by the setters or built from a dynamic bean by toValue.
 */
package oracle.sysman.db.audit.bean;

import org.apache.commons.beanutils.DynaBean;

/*
 * Object to hold application context details.
 */
public class AppContext {
	
	public void setNamespace(String s_namespace) {
		this.namespace = s_namespace;
	}
	public String getNamespace() {
		return namespace;
	}
	public void setAttribute(String s_attribute) {
		this.attribute = s_attribute;
	}
	public String getAttribute() {
		return attribute;
	}
	public void setUserlist(String user) {
		this.userlist = user;
	}
	public String getUserlist() {
		return userlist;
	}
	
	/**
	 * Returns null for a null bean. Otherwise it reads each of the three properties by name and
	 * converts it with String.valueOf, so a property whose value is null is stored as the text
	 * "null".
	 */
	public static AppContext toValue(DynaBean dBean) {
		AppContext appContext=null;
		if(dBean!=null){
			appContext = new AppContext();
			
			appContext.setNamespace(String.valueOf(dBean.get("namespace")));
			appContext.setAttribute(String.valueOf(dBean.get("attribute")));
			appContext.setUserlist(String.valueOf(dBean.get("userlist")));
		}
		return appContext;
	}
	private String namespace;
	private String attribute;
	private String userlist;
}
