/*
 * Holds one boxed flag for SPA task verification, so an unset value stays null and is distinct
 * from false.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

public class SpaTaskVerifyConfiguration {

	Boolean isRATEnabled;

	public Boolean getIsRATEnabled() {
		return isRATEnabled;
	}

	public void setIsRATEnabled(Boolean isRATEnabled) {
		this.isRATEnabled = isRATEnabled;
	}

	

	
}
