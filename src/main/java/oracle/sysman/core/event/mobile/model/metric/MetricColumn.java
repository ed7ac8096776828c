package oracle.sysman.core.event.mobile.model.metric;

/**
 * This class will hold metric column details
 * 
 * 
 */
public class MetricColumn {

	/**
	 * Plain holder with no checks. Every field starts null, and the setters store whatever is
	 * passed, including null or empty strings. keyValue and unit are kept as text exactly as
	 * given.
	 */
	private String group;
	private String groupDisplayName;
	private String columnDisplayName;
	private String columnShortName;
	private String column;
	private String keyValue;
	private String unit;

	/**
	 * @param group
	 *            the group to set
	 */
	public void setGroup(String group) {
		this.group = group;
	}

	/**
	 * @return the group
	 */
	public String getGroup() {
		return group;
	}

	/**
	 * @param groupDisplayName
	 *            the groupDisplayName to set
	 */
	public void setGroupDisplayName(String groupDisplayName) {
		this.groupDisplayName = groupDisplayName;
	}

	/**
	 * @return the groupDisplayName
	 */
	public String getGroupDisplayName() {
		return groupDisplayName;
	}

	/**
	 * @param columnDisplayName
	 *            the columnDisplayName to set
	 */
	public void setColumnDisplayName(String columnDisplayName) {
		this.columnDisplayName = columnDisplayName;
	}

	/**
	 * @return the columnDisplayName
	 */
	public String getColumnDisplayName() {
		return columnDisplayName;
	}

	/**
	 * @param columnShortName
	 *            the columnShortName to set
	 */
	public void setColumnShortName(String columnShortName) {
		this.columnShortName = columnShortName;
	}

	/**
	 * @return the columnShortName
	 */
	public String getColumnShortName() {
		return columnShortName;
	}

	/**
	 * @param column
	 *            the column to set
	 */
	public void setColumn(String column) {
		this.column = column;
	}

	/**
	 * @return the column
	 */
	public String getColumn() {
		return column;
	}

	/**
	 * @param keyValue
	 *            the keyValue to set
	 */
	public void setKeyValue(String keyValue) {
		this.keyValue = keyValue;
	}

	/**
	 * @return the keyValue
	 */
	public String getKeyValue() {
		return keyValue;
	}

	/**
	 * @param unit
	 *            the unit to set
	 */
	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * @return the unit
	 */
	public String getUnit() {
		return unit;
	}

}
