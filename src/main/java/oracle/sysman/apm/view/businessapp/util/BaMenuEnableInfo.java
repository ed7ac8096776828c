package oracle.sysman.apm.view.businessapp.util;

/**
 * Flags that decide which business app menu entries are enabled. Both default to false until set.
 */
public class BaMenuEnableInfo {
    private boolean hasEUS;//business app has associated end user service or not
    private boolean hasWebServiceBasedEUSOnly;//business app only has web service based end user service
    
	public boolean isHasEUS() {
		return hasEUS;
	}
	public void setHasEUS(boolean hasEUS) {
		this.hasEUS = hasEUS;
	}
	public boolean isHasWebServiceBasedEUSOnly() {
		return hasWebServiceBasedEUSOnly;
	}
	public void setHasWebServiceBasedEUSOnly(boolean hasWebServiceBasedEUSOnly) {
		this.hasWebServiceBasedEUSOnly = hasWebServiceBasedEUSOnly;
	}
    
}
