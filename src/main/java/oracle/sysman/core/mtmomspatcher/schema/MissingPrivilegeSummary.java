package oracle.sysman.core.mtmomspatcher.schema;

/**
 * A privilege that the user lacks: its internal and display names.
 */
public class MissingPrivilegeSummary {

	private String name;
	private String displayName;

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
}
