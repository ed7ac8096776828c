/*
 * SiteInfo subclass that also holds an identity domain, set and read through its accessor pair.
 */
package oracle.sysman.db.cloudhomepage.ui.rest;

public class SMSiteInfo extends SiteInfo {
	private String identityDomain;

	public SMSiteInfo() {
		super();
	}

	public void setIdentityDomain(String identityDomain) {
		this.identityDomain = identityDomain;
	}

	public String getIdentityDomain() {
		return identityDomain;
	}
	
	
}
