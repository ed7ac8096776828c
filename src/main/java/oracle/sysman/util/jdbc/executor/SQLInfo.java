package oracle.sysman.util.jdbc.executor;

import java.util.List;

/**
 * A statement to run: its text and the values of its bind positions, in order.
 */
public class SQLInfo {
	private String query;
	private List<Object> params;

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	/** The bind values, the first for position 1; null when the statement has none. */
	public List<Object> getParams() {
		return params;
	}

	public void setParams(List<Object> params) {
		this.params = params;
	}
}
