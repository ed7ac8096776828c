package oracle.sysman.db.restfulapi.dbsql;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One bind value of a statement of the SQL executor, in the order of the statement's "?": its
 * type (string, integer, date, byte, boolean or cursor), its value as text, and whether it is an
 * out parameter of a PL/SQL block.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SqlParameter {

	private String type;
	private String value;
	private boolean isOutparameter;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean getIsOutparameter() {
		return isOutparameter;
	}

	public void setIsOutparameter(boolean isOutparameter) {
		this.isOutparameter = isOutparameter;
	}
}
