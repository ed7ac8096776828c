/*
 * Enumerates the outcomes of an applicability check for an update, pairing each with a numeric
 * code, a short label and a message text whose {0} and {1} slots name the version or plugin
 * involved. APPLICABLE (code 0) is the single positive outcome; each other constant names one
 * unmet condition.
 */
package oracle.sysman.core.selfupdate;

/**
 * Class for rules/reasons for applicable status of SR
 */
public enum Applicable
{

	APPLICABLE(0, "Is applicable", "Is applicable"),
	/**
	 * Codes run from 0 to 11 in declaration order, so each code equals its constant's ordinal; a
	 * constant added mid-list breaks that match unless later codes are renumbered.
	 */
	ET_VERSION(1, "Unsupported entity type version", "Entity type version {0} is lower than minimum supported version {1}."), ENTITY_EXISTS(
			2, "Entity already exists", "Entity already exists."), HIGHER_VER_APPLIED(
			3, "A higher version/revision is applied",
			"A higher version/revision {0} is already applied."), LT_MIN_PLATFORM(
			4, "Lesser than minimum supported platform version",
			"Platform version {0} or higher required."), MT_MAX_PLATFORM(5,
			"More than maximum supported platform version",
			"Platform version {0} or lower required."), ADDON_ABSENT(6,
			"Required plugin not installed", "Requires plugin {0}."), LT_MIN_ADDON(
			7, "Lesser than minimum supported plugin version",
			"Plugin {0} version {1} or higher required."), MT_MAX_ADDON(8,
			"More than maximum supported plugin version",
			"Plugin {0} version {1} or lower required."), CUSTOM_DEPENDENCY(9,
			"Custom dependency not met", "Dependency not met - {0}."), 
			MATURITY (10, "Maturity level lower than site maturity",
					 "Entity maturity of {0} is lower than site maturity level {1}."),
			/**
			 * This message has no placeholder, so it needs no arguments.
			 */
			INCONSISTENT(11, "Inconsistent state", "Update is in inconsistent state. Please delete and download again.");


	/**
	 * Set once by the constructor and never reassigned afterwards.
	 */
	private int m_code;
	private String m_label;
	private String m_message;

	private Applicable(int code, String label, String message)
	{
		this.m_code = code;
		this.m_label = label;
		this.m_message = message;
	}

	/**
	 * To display in UI
	 */
	public String getMessage()
	{
		return m_message;
	}

	/**
	 * To display as the section title of table in UI
	 */
	public String getLabel()
	{
		return m_label;
	}

	/**
	 * To sort within the SR
	 */
	public int getInternalCode()
	{
		return this.m_code;
	}
}
