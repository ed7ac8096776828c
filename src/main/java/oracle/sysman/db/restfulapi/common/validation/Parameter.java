package oracle.sysman.db.restfulapi.common.validation;

/**
 * A named request value that ValidationUtil checks (missing when the value is null).
 */
public class Parameter {
	private final String name;
	private final Object value;

	public Parameter(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}
}
