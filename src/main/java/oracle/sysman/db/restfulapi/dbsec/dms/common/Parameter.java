package oracle.sysman.db.restfulapi.dbsec.dms.common;

/**
 * A request parameter to validate: its name, its value and, for a text value, the kind of text
 * it must hold.
 */
public class Parameter {

	private final String name;
	private final Object value;
	private final SpecificType specificStringType;

	public Parameter(final String name, final Object value) {
		this(name, value, null);
	}

	public Parameter(final String name, final Object value, final SpecificType specificStringType) {
		this.name = name;
		this.value = value;
		this.specificStringType = specificStringType;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}

	public SpecificType getSpecificStringType() {
		return specificStringType;
	}
}
