/*
 * SiteInfo subclass that adds no fields or behaviour of its own.
 */
package oracle.sysman.db.cloudhomepage.ui.rest;

public class EMSiteInfo extends SiteInfo {

	public EMSiteInfo() {
		super();
	}

}
