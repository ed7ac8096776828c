package oracle.sysman.core.sec.quota.beans.ui;

/**
 * A column of the object selector's table: the base table's column and its display name.
 */
public class EMColumnNamePair {
	private final String columnName;
	private final String displayName;

	public EMColumnNamePair(String columnName, String displayName) {
		this.columnName = columnName;
		this.displayName = displayName;
	}

	public String getColumnName() {
		return columnName;
	}

	public String getDisplayName() {
		return displayName;
	}
}
