package oracle.sysman.db.restfulapi.dbsec.dms.common.bean;

/**
 * A named credential, by its name and its owner.
 */
public class NamedCredentialSummary {

	private final String name;
	private final String owner;

	public NamedCredentialSummary(final String name, final String owner) {
		this.name = name;
		this.owner = owner;
	}

	public String getName() {
		return name;
	}

	public String getOwner() {
		return owner;
	}
}
