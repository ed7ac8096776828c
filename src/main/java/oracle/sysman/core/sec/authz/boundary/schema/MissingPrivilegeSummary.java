package oracle.sysman.core.sec.authz.boundary.schema;

/**
 * A privilege that the user lacks, by its name and display name.
 */
public class MissingPrivilegeSummary
{
	private String name;

	private String displayName;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return this.displayName;
	}
}
