/*
 * Holds descriptive metadata for one column of a metric on one target type: identifiers, labels
 * and their NLS ids, units, numeric type flags and a storage table name. A column can own up to
 * seven child instances, registered by key-column number 1 to 7 and kept in a map under that
 * number's decimal string. Setting the metric label, metric label NLS id or metric type on a
 * parent copies the value to every registered child, and each child passes it on to its own
 * children. The other setters affect only the instance itself, and the cascading setters reach
 * only children added before the call.
 */
package oracle.sysman.emSDK.page.mtrx;

import java.util.HashMap;
import java.util.Iterator;

public class MetricColumnMetadata
{
	private String targetType = null;
	
	private String metricName = null;
	
	private String metricColumnName = null;

	private String metricGuid = null;
	
	private String metricColumnGuid = null;
	
	private int numKeys = 0;
	
	private String keyColumn = null;
	
	private String label;
	
	private String labelNLSId;
	
	private String metricLabel;
	
	private String metricLabelNLSId;
	
	private int type = 0;
	
	private int metricType = 0;
	
	private int remote = 0;
	
	private int isRepository = 0;
	
	private String shortName;
	
	private String shortNameNLSId;
	
	private String unit;
	private String unitNLSId;
	
	private int isForSummary = 0;
	
	private int keyOrder = 0;
	
	private String storageTableName;
	
	/**
	 * Maps "1" to "7" to child column metadata. It starts as an empty map, but every reader still
	 * checks for null and addKeyColumnMetadata recreates it if it is null.
	 */
	private HashMap keyColumns = new HashMap();
  
	/**
	 * Sets only the three identifying names; every other field keeps its null or 0 default until
	 * its setter is called.
	 */
	public MetricColumnMetadata(String targetType, String metric, String metricColumn) {
	this.targetType = targetType;
	this.metricName = metric;
	this.metricColumnName = metricColumn;
	}
  
	public String getStorageTableName() {
	return this.storageTableName;
	}
  
	public void setStorageTableName(String storageTableName)
	{
		this.storageTableName = storageTableName;
	}
  
	public String getMetricName()
	{
		return this.metricName;
	}
  
	public void setMetricName(String name)
	{
		this.metricName = name;
	}

	public String getName()
	{
		return this.metricColumnName;
	}
  
	public void setName(String name)
	{
		this.metricColumnName = name;
	}
  
	public String getMetricGuid()
	{
		return this.metricGuid;
	}
  
	public void setMetricGuid(String metricGuid)
	{
		this.metricGuid = metricGuid;
	}
	
	public String getGuid()
	{
		return this.metricColumnGuid;
	}
  
	public void setGuid(String guid)
	{
		this.metricColumnGuid = guid;
	}
  
	/**
	 * Falls back to the column name when no label was set, so it returns null only if both are
	 * null.
	 */
	public String getLabel()
	{
		if (this.label == null)
		{
			return this.metricColumnName;
		}
		return this.label;
	}
	
	public void setLabel(String label)
	{
		this.label = label;
	}
	
	/**
	 * Falls back to the column name rather than null, so a caller cannot tell a missing NLS id
	 * from one equal to the column name.
	 */
	public String getLabelNLSId()
	{
		if (this.labelNLSId == null) {
			return this.metricColumnName;
		}
		return this.labelNLSId;
	}
  
	public void setLabelNLSId(String labelNLSId)
	{
		this.labelNLSId = labelNLSId;
	}
	
	/**
	 * Falls back to the metric name when no metric label was set.
	 */
	public String getMetricLabel() 
	{
		if (this.metricLabel == null) {
			return this.metricName;
		}
		return this.metricLabel;
	}
  
	/**
	 * Stores the label and then pushes it down the child tree. A parent with children "1" and "2",
	 * where "2" has its own child "1", updates all four instances in one call.
	 */
	public void setMetricLabel(String label)
	{
		this.metricLabel = label;
		
		if (this.keyColumns == null) {
		return;
		}
		Iterator it = this.keyColumns.values().iterator();
		while (it.hasNext()) {
		MetricColumnMetadata kmd = (MetricColumnMetadata)it.next();
		if (kmd != null) {
		kmd.setMetricLabel(label);
		}		
		}
	}
	
	/**
	 * Unlike the other label getters, this returns null when unset instead of falling back to a
	 * name.
	 */
	public String getMetricLabelNLSId()
	{
		if (this.metricLabelNLSId == null) {
			return null;
		}
		return this.metricLabelNLSId;
	}
	
	public void setMetricLabelNLSId(String labelNLSId)
	{
		this.metricLabelNLSId = labelNLSId;
		
		if (this.keyColumns == null) {
			return;
		}
		Iterator it = this.keyColumns.values().iterator();
		while (it.hasNext()) {
			MetricColumnMetadata kmd = (MetricColumnMetadata)it.next();
			if (kmd != null) {
				kmd.setMetricLabelNLSId(labelNLSId);
			}
		}
	}
	
	public String getKeyColumn()
	{
		return this.keyColumn;
	}
	
	public void setKeyColumn(String col)
	{
		this.keyColumn = col;
	}
	
	public int getType()
	{
		return this.type;
	}
	
	public void setType(int type)
	{
		this.type = type;
	}
	
	public int getMetricType()
	{
		return this.metricType;
	}
	
	/**
	 * Cascades to children the same way as setMetricLabel, so every key column in the tree shares
	 * the parent's metric type.
	 */
	public void setMetricType(int type)
	{
		this.metricType = type;
		
		if (this.keyColumns == null) {
			return;
		}
		Iterator it = this.keyColumns.values().iterator();
		while (it.hasNext()) {
			MetricColumnMetadata kmd = (MetricColumnMetadata)it.next();
			if (kmd != null) {
				kmd.setMetricType(type);
			}
		}
	}
	
	public int getRemote()
	{
		return this.remote;
	}
	
	public void setRemote(int remote)
	{
		this.remote = remote;
	}
	
	public int getIsRepository()
	{
		return this.isRepository;
	}
	
	public void setIsRepository(int isRepository)
	{
		this.isRepository = isRepository;
	}
	
	public int getNumKeys()
	{
		return this.numKeys;
	}
	
	public void setNumKeys(int keys)
	{
		this.numKeys = keys;
	}
	
	public String getShortName()
	{
		return this.shortName;
	}
	
	public void setShortName(String name)
	{
		this.shortName = name;
	}
	
	public String getShortNameNLSId()
	{
		return this.shortNameNLSId;
	}
	
	public void setShortNameNLSId(String nameNLSId)
	{
		this.shortNameNLSId = nameNLSId;
	}
	
	public String getUnit()
	{
		return this.unit;
	}
	
	public void setUnit(String name)
	{
		this.unit = name;
	}
	
	public String getUnitNLSId()
	{
		return this.unitNLSId;
	}
	
	public void setUnitNLSId(String nameNLSId)
	{
		this.unitNLSId = nameNLSId;
	}
	
	public int isForSummary()
	{
		this.isForSummary = 1;
		return this.isForSummary;
	}
	
	public void setIsForSummary(int summ)
	{
		this.isForSummary = summ;
	}
	
	public int getKeyOrder() {
	return this.keyOrder;
	}
  
	public void setKeyOrder(int order)
	{
		this.keyOrder = order;
	}
	
	/**
	 * Numbers outside 1 to 7 return null rather than throwing. For example, 3 is looked up under
	 * the key "3", and 8 returns null without a lookup.
	 */
	public MetricColumnMetadata getKeyColumnMetadata(int keyCol) {
		if ((this.keyColumns == null) || (keyCol < 1) || (keyCol > 7)) {
		return null;
		}
	
		return (MetricColumnMetadata)this.keyColumns.get(keyCol + "");
	}
  
	/**
	 * Checks the range first and the null child second, each with its own
	 * IllegalArgumentException. Adding to an occupied number replaces the earlier child. This does
	 * not change numKeys or keyOrder and does not copy the parent's label or type into the new
	 * child.
	 */
	public void addKeyColumnMetadata(MetricColumnMetadata kmd, int keyCol) {
		if ((keyCol < 1) || (keyCol > 7)) {
		throw new java.lang.IllegalArgumentException("Key Column number has to between 1 & 7");
		}
  
		if (kmd == null)
		{
			throw new java.lang.IllegalArgumentException("Key Column Metadata is null");
		}
  
		if (this.keyColumns == null) {
			this.keyColumns = new HashMap();
		}
		this.keyColumns.put(keyCol + "", kmd);
	}
}
