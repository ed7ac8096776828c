/*
 * Holds one discovered component's type, optional EM type, host and name. Two components count as
 * equal when their names match, which makes the name the identity in hashed collections.
 */
package oracle.sysman.apm.utils.discovery;

/**
 * The APMComponent class is used to store APM component details(i.e. component
 * type,component em type,hostedby,component name)
 */

public class APMComponent {
	private String compType = "";
	/**
	 * Stays null unless the four-argument constructor is used.
	 */
	private String compEmType = null;
	private String hostedBy = "";
	private String compName = "";

	public APMComponent(String compType, String hostedBy, String compName) {
		this.compType = compType;
		this.hostedBy = hostedBy;
		this.compName = compName;
	}

	public APMComponent(String compType,String compEmType, String hostedBy, String compName) {
		this.compType = compType;
		this.compEmType=compEmType;
		this.hostedBy = hostedBy;
		this.compName = compName;
	}

	public String getCompType() {
		return compType;
	}
	
	public String getCompEmType() {
		return compEmType;
	}

	public String getHostedBy() {
		return hostedBy;
	}

	public String getCompName() {
		return compName;
	}

	/**
	 * Only compName is compared, so components that differ in type or host but share a name are
	 * equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof APMComponent)) {
			return false;
		}
		APMComponent apmObj = (APMComponent) obj;
		return compName != null && compName.equals(apmObj.compName);
	}

	@Override
	public int hashCode() {
		return compName.hashCode();
	}
}
