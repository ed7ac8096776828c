/*
 * Records one license confirmation: whether it was confirmed, who confirmed it and when, and the
 * LicenseTargetProps it applies to. The flag can be set as a boolean or as the strings yes and no,
 * and getConfirmation turns it back into those strings.
 */
package oracle.sysman.eml.license;

public class LicenseConfirmation
{

    private LicenseTargetProps targetProps;
    private boolean confirmation;
    private String confirmedBy;
    private String confirmedTime;
    
	public boolean isConfirmation() {
		return confirmation;
	}

	public void setConfirmation(boolean confirmation) {
		this.confirmation = confirmation;
	}
	
	/**
	 * Only an exact lowercase yes or no changes the flag; null, YES or any other text leaves the
	 * previous value, which is false by default.
	 */
	public void setConfirmation(String confirmation) {
		if ("yes".equals(confirmation)) {
			this.setConfirmation(true);
		} else if ("no".equals(confirmation)) {			
			this.setConfirmation(false);
		}
	}
    
	/**
	 * @return yes or no
	 */
    public String getConfirmation() {
		if (confirmation) {
			return "yes";
		}
		return "no";
    }

	public String getConfirmedBy() {
		return confirmedBy;
	}

	public void setConfirmedBy(String confirmedBy) {
		this.confirmedBy = confirmedBy;
	}

	public String getConfirmedTime() {
		return confirmedTime;
	}

	public void setConfirmedTime(String confirmedTime) {
		this.confirmedTime = confirmedTime;
	}

	public LicenseTargetProps getTargetProps() {
		return targetProps;
	}

	public void setTargetProps(LicenseTargetProps targetProps) {
		this.targetProps = targetProps;
	}
	
	public Object clone() {
		Object o = null;
		try {
			// targetProps is cloned before the object itself, so it must be non-null here or a
			// NullPointerException leaves the method.
			LicenseTargetProps p = (LicenseTargetProps) this.targetProps.clone();
			o = super.clone();
			((LicenseConfirmation)o).targetProps  = p;
			((LicenseConfirmation)o).confirmation = this.confirmation;
		} catch (CloneNotSupportedException e) {
			// clone failures yield null
		}
		return o;
	}
	
	
}
