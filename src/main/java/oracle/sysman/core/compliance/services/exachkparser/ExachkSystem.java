package oracle.sysman.core.compliance.services.exachkparser;

/**
 * One engineered system type of the exachk collection metadata: its name and identifiers, as read by ExachkHandler.
 */
public class ExachkSystem {

	private String name;
	private String identifiers;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdentifiers() {
		return identifiers;
	}

	public void setIdentifiers(String identifiers) {
		this.identifiers = identifiers;
	}

}
