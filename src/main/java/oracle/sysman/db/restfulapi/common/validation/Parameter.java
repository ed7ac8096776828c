package oracle.sysman.db.restfulapi.common.validation;

/**
 * A request parameter to validate: its name, as the error messages show it, and its value.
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
