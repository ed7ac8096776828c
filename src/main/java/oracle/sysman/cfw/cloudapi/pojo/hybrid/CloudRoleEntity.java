/*
 * Holds a privilege and its display text for one role, serialized under the XML root element
 * cloudAccountEntity rather than a name taken from the class.
 */
package oracle.sysman.cfw.cloudapi.pojo.hybrid;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;

@XmlRootElement(name = "cloudAccountEntity")
public class CloudRoleEntity extends CfwRESTfulResource{
	/**
	 * The two privilege fields are set independently, and nothing here keeps them consistent.
	 */
	private String privilege;
	private String displayPrivilege;
	
	
	public void setPrivilege(String privilege) {
		this.privilege = privilege;
	}
	public String getPrivilege() {
		return this.privilege;
	}
	
	public void setDisplayPrivilege(String displayPrivilege) {
		this.displayPrivilege = displayPrivilege;
	}
	public String getDisplayPrivilege() {
		return this.displayPrivilege;
	}
}
