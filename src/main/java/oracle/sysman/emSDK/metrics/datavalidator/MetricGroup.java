package oracle.sysman.emSDK.metrics.datavalidator;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
* Container class for MetricGroups.
 * 
 * Instances of this class cache a copy of the metric group information at runtime.
 * 
 * Each property corresponds to a column in the underlying table generated from the metadata.
 * 
 */
public class MetricGroup 
{
	
	/** The target type. */
	private String m_targetType;

	/** The metric group name. */
	private String m_metricGroupName;

	/** The metric group id. Defaulted to 0. */
	private int m_metricGroupId = 0;

	/** The uses generic system. */
	private int m_usesGenericSystem = 0;

	/** The metric type. */
	private int m_metricType = 0;

	/** The storage table name. */
	private String m_storageTableName;

	/** The metric group guid. */
	private String m_metricGroupGuid;

	/** The usage type. */
	private int m_usageType = 0;

	/** The keys from mult cols. */
	private int m_keysFromMultCols = 0;

	/** The is repository. */
	private int m_isRepository;

	/** The is transposed. */
	private int m_isTransposed;

	/** The is test metric. */
	private int m_isTestMetric;

	/** The key only thresholds. */
	private int m_keyOnlyThresholds = 0;

	/** The key column names. */
	private String m_keyColumnNames;

	/** The num keys. */
	private int m_numKeys = 0;

	/** The num numeric cols. */
	private int m_numNumericCols = 0;

	/** The num string cols. */
	private int m_numStringCols = 0;

	/** The num component cols. */
	private int m_numComponentCols = 0;

	/** The is remote. */
	private int m_isRemote;

	/** The is extension. */
	private int m_isExtension;

	/** The component type. */
	private String m_componentType;

	/** The comp snapshot type. */
	private String m_compSnapshotType;

	/** The load timestamp. */
	private Timestamp m_loadTimestamp;

	/** The is config. */
	private int m_isConfig;

	/** The is skip target column. */
	private int m_isSkipTargetColumn = 0;

	/** The is skip metric column. */
	private int m_isSkipMetricColumn = 0;

	/** The is skip coll time col. */
	private int m_isSkipCollTimeCol = 0;

	/** The is timestamp set. */
	private int m_isTimestampSet = 0;

	/** The incremental. */
	private String m_incremental;

	/** The load control. */
	private String m_loadControl;

	/** The metric columns. */
	private List<MetricColumn> m_metricColumns = null;

	/**
	 * Gets the target type.
	 *
	 * @return the target type
	 */
	public String getTargetType() { return m_targetType; }
	
	/**
	 * Gets the metric group name.
	 *
	 * @return the metric group name
	 */
	public String getMetricGroupName() { return m_metricGroupName; }
	
	/**
	 * Gets the metric group id.
	 *
	 * @return the metric group id
	 */
	public int getMetricGroupId() { return m_metricGroupId; }
	
	/**
	 * Gets the uses generic system flag.
	 *
	 * @return the uses generic system
	 */
	public int getUsesGenericSystem() { return m_usesGenericSystem; }
	
	/**
	 * Gets the metric type.
	 *
	 * @return the metric type
	 */
	public int getMetricType() { return m_metricType; }
	
	/**
	 * Gets the storage table name.
	 *
	 * @return the storage table name
	 */
	public String getStorageTableName() { return m_storageTableName; }
	
	/**
	 * Gets the metric group guid.
	 *
	 * @return the metric group guid
	 */
	public String getMetricGroupGuid() { return m_metricGroupGuid; }
	
	/**
	 * Gets the usage type.
	 *
	 * @return the usage type
	 */
	public int getUsageType() { return m_usageType; }
	
	/**
	 * Gets the keys from mult cols.
	 *
	 * @return the keys from mult cols
	 */
	public int getKeysFromMultCols() { return m_keysFromMultCols; }
	
	/**
	 * Gets the flag to indicate if the metric group is stored in the repository.
	 *
	 * @return the flag to indicate if the metric group is stored in the repository
	 */
	public int getIsRepository() { return m_isRepository; }
	
	/**
	 * Gets the flag to indicate if the metric is transposed.
	 *
	 * @return the flag to indicate if the metric is transposed
	 */
	public int getIsTransposed() { return m_isTransposed; }
	
	/**
	 *  Gets the flag to indicate if the metric group is a test metric.
	 *
	 * @return the flag to indicate if the metric group is a test metric
	 */
	public int getIsTestMetric() { return m_isTestMetric; }
	
	/**
	 * Gets the key only thresholds.
	 *
	 * @return the key only thresholds
	 */
	public int getKeyOnlyThresholds() { return m_keyOnlyThresholds; }
	
	/**
	 * Gets the key column names.
	 *
	 * @return the key column names
	 */
	public String getKeyColumnNames() { return m_keyColumnNames; }
	
	/**
	 * Gets the num keys.
	 *
	 * @return the num keys
	 */
	public int getNumKeys() { return m_numKeys; }
	
	/**
	 * Gets the num numeric cols.
	 *
	 * @return the num numeric cols
	 */
	public int getNumNumericCols() { return m_numNumericCols; }
	
	/**
	 * Gets the num string cols.
	 *
	 * @return the num string cols
	 */
	public int getNumStringCols() { return m_numStringCols; }
	
	/**
	 * Gets the num component cols.
	 *
	 * @return the num component cols
	 */
	public int getNumComponentCols() { return m_numComponentCols; }
	
	/**
	 * Gets the flag to indicate if the metric should be collected remotely.
	 *
	 * @return the flag to indicate if the metric should be collected remotely
	 */
	public int getIsRemote() { return m_isRemote; }
	
	/**
	 *  Gets the flag to indicate if the metric group is an extension metric group.
	 *
	 * @return the flag to indicate if the metric group is an extension metric group.
	 */
	public int getIsExtension() { return m_isExtension; }
	
	/**
	 *  Gets the component type.
	 *
	 * @return the component type
	 */
	public String getComponentType() { return m_componentType; }
	
	/**
	 * Gets the comp snapshot type.
	 *
	 * @return the comp snapshot type
	 */
	public String getCompSnapshotType() { return m_compSnapshotType; }
	
	/**
	 * Gets the load timestamp.
	 *
	 * @return the load timestamp
	 */
	public Timestamp getLoadTimestamp() { return m_loadTimestamp; }
	
	/**
	 * Gets the flag to indicate if any of the columns are config properties.
	 *
	 * @return the flag to indicate if any of the columns are config properties
	 */
	public int getIsConfig() { return m_isConfig; }
	
	/**
	 * Gets the flag to indicate if no target column is generated during metric load.
	 *
	 * @return the flag to indicate if no target column is generated during metric load
	 */
	public int getIsSkipTargetColumn() { return m_isSkipTargetColumn; }
	
	/**
	 * Gets the flag to indicate if no metric column is generated during metric load.
	 *
	 * @return the flag to indicate if no metric column is generated during metric load
	 */
	public int getIsSkipMetricColumn() { return m_isSkipMetricColumn; }
	
	/**
	 * Gets the flag to indicate if no column with the collection time will be added during metric load.
	 *
	 * @return the flag to indicate if no column with the collection time will be added during metric load.
	 */
	public int getIsSkipCollTimeCol() { return m_isSkipCollTimeCol; }
	
	/**
	 * Gets the flag to indicate that the metric load expects the collection time to be set.
	 *
	 * @return the flag to indicate that the metric load expects the collection time to be set
	 */
	public int getIsTimestampSet() { return m_isTimestampSet; }
	
	/**
	 * Determines whether the metric group uses an 'is timestamp' column
	 * to hold the collection time
	 * 
	 * @return true, if IsTimestampSet is true
	 */
	public boolean hasIsTimestampColumn() {return (getIsTimestampSet() == 1); }
	
	/**
	 * Gets the incremental.
	 *
	 * @return the incremental
	 */
	public String getIncremental() { return m_incremental; }
	
	/**
	 * Gets the load control.
	 *
	 * @return the load control
	 */
	public String getLoadControl() { return m_loadControl; }
	
	/**
	 * Gets the metric columns.
	 *
	 * @return the metric columns, or an empty list if none were set
	 */
	List<MetricColumn> getMetricColumns() 
	{ 
		// A null list gives back a new empty list each call, so adding to that list does not store
		// anything in this group.
		if (m_metricColumns == null)
		{
			return new ArrayList<MetricColumn>();
		}
		else
		{
			// A non-null list is returned as the stored reference, so changes made by the caller
			// change this group.
			return m_metricColumns; 
		}
	}

	/**
	 * Sets the metric columns.
	 *
	 * @param metricColumns the new metric columns
	 */
	public void setMetricColumns(List<MetricColumn> metricColumns){ this.m_metricColumns = metricColumns; }
	
	/**
	 * Sets the target type.
	 *
	 * @param p_targetType the new target type
	 */
	public void setTargetType(String p_targetType){
		// Null is accepted; this field has no default.
		m_targetType = p_targetType;
	}

	/**
	 * Sets the metric group name.
	 *
	 * @param p_metricGroupName the new metric group name
	 */
	public void setMetricGroupName (String p_metricGroupName){
		m_metricGroupName = p_metricGroupName;
	}

	/**
	 * Sets the metric group id.
	 *
	 * @param p_metricGroupId the new metric group id
	 */
	public void setMetricGroupId (int p_metricGroupId){
		// Stored as given; it is not matched against the ids of the columns in m_metricColumns.
		m_metricGroupId = p_metricGroupId;
	}

	/**
	 * Sets the uses generic system.
	 *
	 * @param p_usesGenericSystem the new uses generic system
	 */
	public void setUsesGenericSystem(int p_usesGenericSystem){
		m_usesGenericSystem = p_usesGenericSystem;
	}

	/**
	 * Sets the metric type.
	 *
	 * @param p_metricType the new metric type
	 */
	public void setMetricType(int p_metricType){
		m_metricType = p_metricType;
	}

	/**
	 * Sets the storage table name.
	 *
	 * @param p_storageTableName the new storage table name
	 */
	public void setStorageTableName(String p_storageTableName){
		m_storageTableName = p_storageTableName;
	}

	/**
	 * Sets the metric group guid.
	 *
	 * @param p_metricGroupGuid the new metric group guid
	 */
	public void setMetricGroupGuid(String p_metricGroupGuid){
		m_metricGroupGuid = p_metricGroupGuid;
	}

	/**
	 * Sets the usage type.
	 *
	 * @param p_usageType the new usage type
	 */
	public void setUsageType(int p_usageType){
		m_usageType = p_usageType;
	}

	/**
	 * Sets the keys from mult cols.
	 *
	 * @param p_keysFromMultCols the new keys from mult cols
	 */
	public void setKeysFromMultCols(int p_keysFromMultCols){
		m_keysFromMultCols = p_keysFromMultCols;
	}

	/**
	 * Sets the flag to indicate if the metric group is stored in the repository.
	 *
	 * @param p_isRepository the new flag to indicate if the metric group is stored in the repository
	 */
	public void setIsRepository(int p_isRepository){
		m_isRepository = p_isRepository;
	}

	/**
	 * Sets the flag to indicate if the metric is transposed.
	 *
	 * @param p_isTransposed the new flag to indicate if the metric is transposed
	 */
	public void setIsTransposed(int p_isTransposed){
		m_isTransposed = p_isTransposed;
	}

	/**
	 * Sets the flag to indicate if the metric is a test metric.
	 *
	 * @param p_isTestMetric the new flag to indicate if the metric is a test metric
	 */
	public void setIsTestMetric(int p_isTestMetric){
		m_isTestMetric = p_isTestMetric;
	}

	/**
	 * Sets the flag to indicate if this metric group should only have thresholds on Key columns.
	 *
	 * @param p_keyOnlyThresholds the new flag to indicate if this metric group should only have thresholds on Key columns
	 */
	public void setKeyOnlyThresholds(int p_keyOnlyThresholds){
		m_keyOnlyThresholds = p_keyOnlyThresholds;
	}

	/**
	 * Sets the key column names.
	 *
	 * @param p_keyColumnNames the new key column names
	 */
	public void setKeyColumnNames(String p_keyColumnNames){
		// Kept as one string; nothing here splits it or checks it against m_numKeys.
		m_keyColumnNames = p_keyColumnNames;
	}

	/**
	 * Sets the num keys.
	 *
	 * @param p_numKeys the new num keys
	 */
	public void setNumKeys(int p_numKeys){
		// Stored as given; not derived from the columns or kept in step with them.
		m_numKeys = p_numKeys;
	}

	/**
	 * Sets the num numeric cols.
	 *
	 * @param p_numNumericCols the new num numeric cols
	 */
	public void setNumNumericCols(int p_numNumericCols){
		// Stored as given; not counted from m_metricColumns.
		m_numNumericCols = p_numNumericCols;
	}

	/**
	 * Sets the num string cols.
	 *
	 * @param p_numStringCols the new num string cols
	 */
	public void setNumStringCols(int p_numStringCols){
		// Stored as given; not counted from m_metricColumns.
		m_numStringCols = p_numStringCols;
	}

	/**
	 * Sets the num component cols.
	 *
	 * @param p_numComponentCols the new num component cols
	 */
	public void setNumComponentCols(int p_numComponentCols){
		// Stored as given; not counted from m_metricColumns.
		m_numComponentCols = p_numComponentCols;
	}

	/**
	 * Sets the flag to indicate if the metric should be collected remotely.
	 *
	 * @param p_isRemote the new flag to indicate if the metric should be collected remotely
	 */
	public void setIsRemote(int p_isRemote){
		m_isRemote = p_isRemote;
	}

	/**
	 * Sets the is extension.
	 *
	 * @param p_isExtension the new checks if is extension
	 */
	public void setIsExtension(int p_isExtension){
		m_isExtension = p_isExtension;
	}

	/**
	 * Sets the component type.
	 *
	 * @param p_componentType the new component type
	 */
	public void setComponentType(String p_componentType){
		m_componentType = p_componentType;
	}

	/**
	 * Sets the comp snapshot type.
	 *
	 * @param p_compSnapshotType the new comp snapshot type
	 */
	public void setCompSnapshotType(String p_compSnapshotType){
		m_compSnapshotType = p_compSnapshotType;
	}

	/**
	 * Sets the load timestamp.
	 *
	 * @param p_loadTimestamp the new load timestamp
	 */
	public void setLoadTimestamp(Timestamp p_loadTimestamp){
		// The Timestamp reference is kept, not a copy.
		m_loadTimestamp = p_loadTimestamp;
	}

	/**
	 * Sets the flag to indicate if any of the columns are config properties.
	 *
	 * @param p_isConfig the new flag to indicate if any of the columns are config properties
	 */
	public void setIsConfig(int p_isConfig){
		m_isConfig = p_isConfig;
	}

	/**
	 * Sets the flag to indicate if no target column is generated during metric load.
	 *
	 * @param p_isSkipTargetColumn the new flag to indicate if no target column is generated during metric load
	 */
	public void setIsSkipTargetColumn(int p_isSkipTargetColumn){
		m_isSkipTargetColumn = p_isSkipTargetColumn;
	}

	/**
	 * Sets the flag to indicate if no metric column is generated during metric load.
	 *
	 * @param p_isSkipMetricColumn the new flag to indicate if no metric column is generated during metric load
	 */
	public void setIsSkipMetricColumn(int p_isSkipMetricColumn){
		m_isSkipMetricColumn = p_isSkipMetricColumn;
	}

	/**
	 * Sets the flag to indicate if no column with the collection time will be added during metric load.
	 *
	 * @param p_isSkipCollTimeCol the new flag to indicate if no column with the collection time will be added during metric load
	 */
	public void setIsSkipCollTimeCol (int p_isSkipCollTimeCol){
		m_isSkipCollTimeCol = p_isSkipCollTimeCol;
	}

	/**
	 * Sets the flag to indicate that the metric load expects the collection time to be set.
	 *
	 * @param p_isTimestampSet the new flag to indicate that the metric load expects the collection time to be set
	 */
	public void setIsTimestampSet (int p_isTimestampSet){
		// hasIsTimestampColumn is true only when this is exactly 1; values such as 2 read as
		// false.
		m_isTimestampSet = p_isTimestampSet;
	}

	/**
	 * Sets the incremental.
	 *
	 * @param p_incremental the new incremental
	 */
	public void setIncremental (String p_incremental){
		m_incremental = p_incremental;
	}

	/**
	 * Sets the load control.
	 *
	 * @param p_loadControl the new load control
	 */
	public void setLoadControl(String p_loadControl){
		m_loadControl = p_loadControl;
	}

}
