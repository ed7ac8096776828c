package oracle.sysman.db.restfulapi.dbsec.dms.common.bean;

/**
 * An administrator or a role that holds (or may be granted) a privilege on a resource.
 */
public class Principal {

	private final String type;
	private final String id;
	private final String name;
	private final String description;

	public Principal(final String type, final String id, final String name, final String description) {
		this.type = type;
		this.id = id;
		this.name = name;
		this.description = description;
	}

	public String getType() {
		return type;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
