package oracle.sysman.emSDK.metrics.datavalidator;

/**
* Container class for metric columns.
* 
* Each property corresponds to a column in the underlying table backing the MetricGroup class.
* 
* @see MetricGroup
* 
*/
public class MetricColumn 
{
	/** The metric group id. Defaulted to 0. */
	private int m_metricGroupId = 0;

	/** The metric column name. */
	private String m_metricColumnName = null;

	/** The column type. */ 
	private int m_columnType = 0;

	/** The column index. */
	private int m_columnIndex = 0;

	/** The data column type. */
	private int m_dataColumnType = 0;

	/** The metric column id. */
	private int m_metricColumnId = 0;

	/** The metric column GUID. */
	private String m_metricColumnGuid = null;

	/** The is for summary flag. */
	private int m_isForSummary = 0;

	/** The is stateful flag. */
	private int m_isStateful = 0;

	/** The non thresholded alerts. */
	private int m_nonThresholdedAlerts = 0;

	/** The storage column name. */
	private String m_storageColumnName = null;

	/** The is date flag. */
	private int m_isDate = 0;

	/** The chart type. */
	private int m_chartType = 0;

	/** The chart display order. */
	private int m_chartDisplayOrder = 0;

	/** The Constant COLUMN_TYPE_DATA. */
	private static final int COLUMN_TYPE_DATA = 0;

	/** The Constant COLUMN_TYPE_KEY. */
	private static final int COLUMN_TYPE_KEY = 1;

	/** The Constant COLUMN_TYPE_COMPONENT. */
	private static final int COLUMN_TYPE_COMPONENT = 2;

	/** The Constant DATA_COLUMN_TYPE_NUMBER. */
	private static final int DATA_COLUMN_TYPE_NUMBER = 0;

	/** The Constant DATA_COLUMN_TYPE_STRING. */
	private static final int DATA_COLUMN_TYPE_STRING = 1;

	/** The Constant DATA_COLUMN_TYPE_CLOB. */
	private static final int DATA_COLUMN_TYPE_CLOB = 9;

	/** The Constant DATA_COLUMN_TYPE_XML. */
	private static final int DATA_COLUMN_TYPE_XML = 11;

	/** The Constant DATA_COLUMN_TYPE_LONG_TEXT. */
	private static final int DATA_COLUMN_TYPE_LONG_TEXT = 12;

	/**
	 * Gets the metric group id.
	 * 
	 * @return The metric group id
	 */
	public int	getMetricGroupId() { return m_metricGroupId; }
	
	/**
	 * Gets the metric column name.
	 * 
	 * @return The metric column name
	 */
	public String getMetricColumnName() { return m_metricColumnName; }
	
	/**
	 * Gets the column type.
	 * 
	 * @return The column type
	 */
	public int getColumnType() { return m_columnType; }
	
	/**
	 * Gets the column index.
	 * 
	 * @return the column index
	 */
	public int getColumnIndex() { return m_columnIndex; }
	
	/**
	 * Gets the data column type.
	 * 
	 * @return The data column type
	 */
	public int getDataColumnType() { return m_dataColumnType; }
	
	/**
	 * Gets the metric column id.
	 * 
	 * @return the metric column id
	 */
	public int getMetricColumnId() { return m_metricColumnId; }
	
	/**
	 * Gets the metric column guid.
	 * 
	 * @return The metric column guid
	 */
	public String getMetricColumnGuid() { return m_metricColumnGuid; }
	
	/**
	 * Gets the checks if is for summary flag.
	 * 
	 * @return the checks if is for summary flag
	 */
	public int getIsForSummary() { return m_isForSummary; }
	
	/**
	 * Gets the checks if is stateful flag.
	 * 
	 * @return The checks if is stateful flag
	 */
	public int getIsStateful() { return m_isStateful; }
	
	/**
	 * Gets the non thresholded alerts.
	 * 
	 * @return The non thresholded alerts.
	 */
	public int getNonThresholdedAlerts() { return m_nonThresholdedAlerts; }
	
	/**
	 * Gets the storage column name.
	 * 
	 * @return The storage column name
	 */
	public String getStorageColumnName() { return m_storageColumnName; }
	
	/**
	 * Gets the checks if is date flag.
	 * 
	 * @return The checks if is date flag
	 */
	public int getIsDate() { return m_isDate; }
	
	/**
	 * Gets the chart type.
	 * 
	 * @return the chart type
	 */
	public int getChartType() { return m_chartType; }
	
	/**
	 * Gets the chart display order.
	 * 
	 * @return the chart display order
	 */
	public int getChartDisplayOrder() { return m_chartDisplayOrder; }
	
	/**
	 * Checks if is data column.
	 *
	 * @return true, if is data column
	 */
	public boolean isDataColumn() { return (getColumnType() == COLUMN_TYPE_DATA); }
	
	/**
	 * Checks if is key column.
	 *
	 * @return true, if is key column
	 */
	public boolean isKeyColumn() { return (getColumnType() == COLUMN_TYPE_KEY); }
	
	/**
	 * IS component column.
	 *
	 * @return true, if is component column
	 */
	public boolean isComponentColumn() { return (getColumnType() == COLUMN_TYPE_COMPONENT);}
	
	/**
	 * Checks if is numeric type.
	 *
	 * @return true, if is numeric type
	 */
	public boolean isNumericType() { return (getDataColumnType() == DATA_COLUMN_TYPE_NUMBER);	}
	
	/**
	 * Checks if is string type.
	 *
	 * @return true, if is string type
	 */
	public boolean isStringType() { return ((getDataColumnType() == DATA_COLUMN_TYPE_STRING) || isLongTextType()); }

	/**
	 * Checks if is clob type.
	 *
	 * @return true, if is clob type
	 */
	public boolean isClobType() { return (getDataColumnType() == DATA_COLUMN_TYPE_CLOB); }

	/**
	 * Checks if is xml type.
	 *
	 * @return true, if is xml type
	 */
	public boolean isXmlType() { return (getDataColumnType() == DATA_COLUMN_TYPE_XML); }

	/**
	 * Checks if is long text type.
	 *
	 * @return true, if is long text type
	 */
	public boolean isLongTextType() { return (getDataColumnType() == DATA_COLUMN_TYPE_LONG_TEXT); }

	/**
	 * Sets The metric group id.
	 *
	 * @param p_metricGroupId the new metric group id
	 */
	public void setMetricGroupId(int p_metricGroupId) {
		// Stored as given with no range check; nothing here ties this id to the owning
		// MetricGroup's id.
		m_metricGroupId = p_metricGroupId;
	}

	/**
	 * Sets the metric column name.
	 *
	 * @param p_metricColumnName the new metric column name
	 */
	public void setMetricColumnName(String p_metricColumnName){
		// Null is accepted and stays null; the field has no other default.
		m_metricColumnName = p_metricColumnName;
	}

	/**
	 * Sets the column type.
	 *
	 * @param p_columnType the new column type
	 */
	public void setColumnType(int p_columnType){
		// Only 0, 1 and 2 make isDataColumn, isKeyColumn or isComponentColumn true; any other
		// value makes all three false.
		m_columnType = p_columnType;
	}

	/**
	 * Sets the column index.
	 *
	 * @param p_columnIndex the new column index
	 */
	public void setColumnIndex(int p_columnIndex){
		// Stored as given; nothing here checks it against other columns, so duplicates or
		// negatives are kept.
		m_columnIndex = p_columnIndex;
	}

	/**
	 * Sets the data column type.
	 *
	 * @param p_dataColumnType the new data column type
	 */
	public void setDataColumnType(int p_dataColumnType){
		// Numeric is 0, string is 1 or 12, clob is 9, xml is 11. A value of 12 makes both
		// isStringType and isLongTextType true. Values outside these match no type check.
		m_dataColumnType = p_dataColumnType;
	}

	/**
	 * Sets the metric column id.
	 *
	 * @param p_metricColumnId the new metric column id
	 */
	public void setMetricColumnId(int p_metricColumnId){
		// Stored as given with no check.
		m_metricColumnId = p_metricColumnId;
	}

	/**
	 * Sets the metric column guid.
	 *
	 * @param p_metricColumnGuid the new metric column guid
	 */
	public void setMetricColumnGuid(String p_metricColumnGuid){
		// Null is accepted and stays null.
		m_metricColumnGuid = p_metricColumnGuid;
	}

	/**
	 * Sets the checks if is for summary.
	 *
	 * @param p_isForSummary the new checks if is for summary
	 */
	public void setIsForSummary(int p_isForSummary){
		// Kept as an int, not a boolean; no accessor here turns it into true or false.
		m_isForSummary = p_isForSummary;
	}

	/**
	 * Sets the checks if is stateful.
	 *
	 * @param p_isStateful the new checks if is stateful
	 */
	public void setIsStateful(int p_isStateful){
		// Kept as an int; any value is stored unchanged.
		m_isStateful = p_isStateful;
	}

	/**
	 * Sets the non thresholded alerts.
	 *
	 * @param p_nonThresholdedAlerts the new non thresholded alerts
	 */
	public void setNonThresholdedAlerts(int p_nonThresholdedAlerts){
		// Stored as given with no check.
		m_nonThresholdedAlerts = p_nonThresholdedAlerts;
	}

	/**
	 * Sets the storage column name.
	 *
	 * @param p_storageColumnName the new storage column name
	 */
	public void setStorageColumnName(String p_storageColumnName){
		// Null is accepted and stays null.
		m_storageColumnName = p_storageColumnName;
	}

	/**
	 * Sets the checks if is date.
	 *
	 * @param p_isDate the new checks if is date
	 */
	public void setIsDate(int p_isDate){
		// Kept as an int; isNumericType and the other type checks ignore this flag.
		m_isDate = p_isDate;
	}

	/**
	 * Sets the chart type.
	 *
	 * @param p_chartType the new chart type
	 */
	public void setChartType(int p_chartType){
		// Stored as given with no check.
		m_chartType = p_chartType;
	}

	/**
	 * Sets the chart display order.
	 *
	 * @param p_chartDisplayOrder the new chart display order
	 */
	public void setChartDisplayOrder(int p_chartDisplayOrder){
		// Stored as given; nothing here sorts columns by this value.
		m_chartDisplayOrder = p_chartDisplayOrder;
	}
}
