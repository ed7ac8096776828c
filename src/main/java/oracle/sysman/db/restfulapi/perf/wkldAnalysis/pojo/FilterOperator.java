/*
 * Describes one operator of a capture filter field for a response. The no-argument constructor and
 * setters serve JSON binding; the three-argument constructor builds an instance in one step.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

/**
 * An operator that a capture filter field accepts, flagged when it is the field's default.
 */
public class FilterOperator {

	String name;

	String displayName;

	boolean isDefault;

	public FilterOperator() {
	}

	public FilterOperator(String name, String displayName, boolean isDefault) {
		this.name = name;
		this.displayName = displayName;
		this.isDefault = isDefault;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}

	/**
	 * Because of the getIsDefault/setIsDefault naming, bean rules give the JSON property the name
	 * isDefault.
	 */
	public void setIsDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public boolean getIsDefault() {
		return isDefault;
	}
}
