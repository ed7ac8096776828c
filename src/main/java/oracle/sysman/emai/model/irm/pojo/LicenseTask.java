/*
 * Holds a license period as amount and unit strings, starting at one day ("1", "DAYS") until
 * changed.
 */
package oracle.sysman.emai.model.irm.pojo;

public class LicenseTask {
    
    private String licenseAmount = "1";
    private String licenseUnit = "DAYS";

    public void setLicenseAmount(String licenseAmount) {
		this.licenseAmount = licenseAmount;
	}

	public String getLicenseAmount() {
		return licenseAmount;
	}

	public void setLicenseUnit(String licenseUnit) {
		this.licenseUnit = licenseUnit;
	}

	public String getLicenseUnit() {
		return licenseUnit;
	}

}
