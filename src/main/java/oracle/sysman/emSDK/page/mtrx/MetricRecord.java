/*
 * Carries one row of metric threshold settings as a plain mutable bean. It covers the metric and
 * column, up to five key values with a key operator, warning and critical operators and
 * thresholds, and an occurrence count. For each of the warning and critical levels it also stores
 * an action made of a type, job type, owner, name, id and description. Every field starts as null
 * or 0 and changes only through its setter, none of which validates or converts its argument.
 * toString and hashCode build a text form and a hash from a subset of these fields.
 */
package oracle.sysman.emSDK.page.mtrx;

public final class MetricRecord
{
	private String metricName = null;
	
	private String metricColumn = null;

	private String metricGuid = null;
	
	private String collectionName = null;
	
	private String category = null;
	
	/**
	 * keyValue is the first key value and keyValue2 to keyValue5 hold further ones. The five are
	 * independent, and nothing requires earlier slots to be filled before later ones.
	 */
	private String keyValue = null;
	
	private String keyValue2 = null;
	
	private String keyValue3 = null;
	
	private String keyValue4 = null;
	
	private String keyValue5 = null;
	
	/**
	 * The integer fields carry codes with no constants defined here. Because 0 is the default, an
	 * unset field cannot be told apart from an explicit 0.
	 */
	private int keyOperator = 0;
	
	/**
	 * hasActiveBaseline and preventOverride are int flags, not booleans, and keep any integer the
	 * caller stores.
	 */
	private int hasActiveBaseline = 0;
	
	private int preventOverride = 0;
	
	/**
	 * Warning operator and threshold pair. The threshold is kept as text, so any numeric
	 * comparison is left to the caller; the critical pair below follows the same pattern.
	 */
	private int warningOperator = 0;
	
	private String warningThreshold = null;
	
	private int criticalOperator = 0;
	
	private String criticalThreshold = null;
	
	private int occurrenceCount = 0;
	
	/**
	 * The warning action fields mirror the critical ones below. The job name field keeps its
	 * underscore, and so do its accessors getWarningActionJob_name and setWarningActionJob_name,
	 * unlike criticalActionJobName.
	 */
	private String warningActionType = null;
	
	private String warningActionJobType = null;
	
	private String warningActionJobOwner = null;
	
	private String warningActionJob_name = null;
	
	private String criticalActionType = null;
	
	private String criticalActionJobType = null;
	
	private String criticalActionJobOwner = null;
	
	private String criticalActionJobName = null;
	
	private String columnLabel = null;
	
	/**
	 * Job ids and descriptions for the warning and critical actions, set separately from the type,
	 * owner and name fields above.
	 */
	private String warnActionJobId = null;
	private String critActionJobId = null;
	private String warnActionJobDescription = null;
	private String critActionJobDescription = null;
	
	/**
	 * hasPush and hasPull are int flags; both appear in toString and so take part in hashCode.
	 */
	private int hasPush = 0;
	private int hasPull = 0;

	public String getMetricName()
	{
		return this.metricName;
	}
	
	public void setMetricName(String metricName)
	{
		this.metricName = metricName;
	}
	
	public String getMetricColumn()
	{
		return this.metricColumn;
	}
	
	public void setMetricColumn(String metricColumn)
	{
		this.metricColumn = metricColumn;
	}
	
	public String getMetricGuid()
	{
		return this.metricGuid;
	}
	
	public void setMetricGuid(String metricGuid)
	{
		this.metricGuid = metricGuid;
	}
	
	public String getCollectionName()
	{
		return this.collectionName;
	}
	
	public void setCollectionName(String collectionName)
	{
		this.collectionName = collectionName;
	}
	
	public String getCategory()
	{
		return this.category;
	}
	
	public void setCategory(String category)
	{
		this.category = category;
	}
	
	public String getKeyValue()
	{
		return this.keyValue;
	}
	
	public void setKeyValue(String keyValue)
	{
		this.keyValue = keyValue;
	}
	
	public String getKeyValue2()
	{
		return this.keyValue2;
	}
	
	public void setKeyValue2(String keyValue2)
	{
		this.keyValue2 = keyValue2;
	}
	
	public String getKeyValue3()
	{
		return this.keyValue3;
	}
	
	public void setKeyValue3(String keyValue3)
	{
		this.keyValue3 = keyValue3;
	}
	
	public String getKeyValue4()
	{
		return this.keyValue4;
	}
	
	public void setKeyValue4(String keyValue4)
	{
		this.keyValue4 = keyValue4;
	}
	
	public String getKeyValue5()
	{
		return this.keyValue5;
	}
	
	public void setKeyValue5(String keyValue5)
	{
		this.keyValue5 = keyValue5;
	}
	
	public int getKeyOperator() {
	return this.keyOperator;
	}
  
	public void setKeyOperator(int keyOperator)
	{
		this.keyOperator = keyOperator;
	}
	
	public int getHasActiveBaseline()
	{
		return this.hasActiveBaseline;
	}
	
	public void setHasActiveBaseline(int hasActiveBaseline)
	{
		this.hasActiveBaseline = hasActiveBaseline;
	}
	
	public int getPreventOverride()
	{
		return this.preventOverride;
	}
	
	public void setPreventOverride(int preventOverride)
	{
		this.preventOverride = preventOverride;
	}
	
	public int getWarningOperator()
	{
		return this.warningOperator;
	}
	
	public void setWarningOperator(int warningOperator)
	{
		this.warningOperator = warningOperator;
	}
	
	public String getWarningThreshold()
	{
		return this.warningThreshold;
	}
	
	public void setWarningThreshold(String warningThreshold)
	{
		this.warningThreshold = warningThreshold;
	}
	
	public int getCriticalOperator()
	{
		return this.criticalOperator;
	}
	
	public void setCriticalOperator(int criticalOperator)
	{
		this.criticalOperator = criticalOperator;
	}
	
	public String getCriticalThreshold()
	{
		return this.criticalThreshold;
	}
	
	public void setCriticalThreshold(String criticalThreshold)
	{
		this.criticalThreshold = criticalThreshold;
	}
	
	public int getOccurrenceCount() {
	return this.occurrenceCount;
	}
  
	public void setOccurrenceCount(int occurrenceCount)
	{
		this.occurrenceCount = occurrenceCount;
	}
	
	public int getHasPush()
	{
		return this.hasPush;
	}
	
	public void setHasPush(int hasPush)
	{
		this.hasPush = hasPush;
	}
	
	public int getHasPull()
	{
		return this.hasPull;
	}
	
	public void setHasPull(int hasPull)
	{
		this.hasPull = hasPull;
	}
	
	public String getWarningActionType()
	{
		return this.warningActionType;
	}
	
	public void setWarningActionType(String warningActionType)
	{
		this.warningActionType = warningActionType;
	}
	
	public String getWarningActionJobType()
	{
		return this.warningActionJobType;
	}
	
	public void setWarningActionJobType(String warningActionJobType)
	{
		this.warningActionJobType = warningActionJobType;
	}
	
	public String getWarningActionJobOwner()
	{
		return this.warningActionJobOwner;
	}
	
	public void setWarningActionJobOwner(String warningActionJobOwner)
	{
		this.warningActionJobOwner = warningActionJobOwner;
	}
	
	public String getWarningActionJob_name()
	{
		return this.warningActionJob_name;
	}
	
	public void setWarningActionJob_name(String warningActionJob_name)
	{
		this.warningActionJob_name = warningActionJob_name;
	}
	
	public String getCriticalActionType()
	{
		return this.criticalActionType;
	}
	
	public void setCriticalActionType(String criticalActionType)
	{
		this.criticalActionType = criticalActionType;
	}
	
	public String getCriticalActionJobType()
	{
		return this.criticalActionJobType;
	}
	
	public void setCriticalActionJobType(String criticalActionJobType)
	{
		this.criticalActionJobType = criticalActionJobType;
	}
	
	public String getCriticalActionJobOwner()
	{
		return this.criticalActionJobOwner;
	}
	
	public void setCriticalActionJobOwner(String criticalActionJobOwner)
	{
		this.criticalActionJobOwner = criticalActionJobOwner;
	}
	
	public String getCriticalActionJobName()
	{
		return this.criticalActionJobName;
	}
	
	public void setCriticalActionJobName(String criticalActionJobName)
	{
		this.criticalActionJobName = criticalActionJobName;
	}
	


	public String getColumnLabel() {
		return this.columnLabel;
	}
	
	public void setColumnLabel(String columnLabel) {
		this.columnLabel = columnLabel;
	}
	
	public String getWarnActionJobId()
	{
		return this.warnActionJobId;
	}
	
	public void setWarnActionJobId(String id)
	{
		this.warnActionJobId = id;
	}
	
	public String getCritActionJobId()
	{
		return this.critActionJobId;
	}
	
	public void setCritActionJobId(String id)
	{
		this.critActionJobId = id;
	}
	
	public String getWarnActionJobDescription()
	{
		return this.warnActionJobDescription;
	}
	
	public void setWarnActionJobDescription(String warnActionJobDescription)
	{
		this.warnActionJobDescription = warnActionJobDescription;
	}
	
	public String getCritActionJobDescription()
	{
		return this.critActionJobDescription;
	}
	
	public void setCritActionJobDescription(String critActionJobDescription)
	{
		this.critActionJobDescription = critActionJobDescription;
	}
	
    /**
     * Builds a one-line summary and prints null fields as the text null. For example, a record
     * with only metricName Load set starts "MetricRecord [metricName = Load, metricColumn = null".
     * The guid, collection name, category, baseline and override flags, column label and every
     * action field are left out.
     */
    public String toString() {
    	StringBuffer sb = new StringBuffer("");
    	sb.append("MetricRecord [metricName = "+this.metricName+", metricColumn = "+this.metricColumn+", keyValue =  ");
    	sb.append(this.keyValue+", keyValue2 = "+this.keyValue2+", keyValue3 = "+this.keyValue3+", keyValue4 = "+this.keyValue4);
    	sb.append(", keyValue5 ="+this.keyValue5);
    	sb.append(", hasPush ="+this.hasPush);
    	sb.append(", hasPull ="+this.hasPull);
    	sb.append(", keyOperator ="+this.keyOperator);
    	sb.append(", warnOperator ="+this.warningOperator);
    	sb.append(", warnThreshold ="+this.warningThreshold);
    	sb.append(", critOperator ="+this.criticalOperator);
    	sb.append(", critThreshold ="+this.criticalThreshold);
    	sb.append("Num Oc "+this.occurrenceCount);
    	sb.append("]");
    	return sb.toString();
    }
    
    /**
     * Hashes the toString text, so two records whose printed fields match get equal hashes even if
     * their action, category or guid fields differ. Changing a printed field after the record is
     * placed in a hash-based collection changes its hash.
     */
    public int hashCode()
    {
    	return this.toString().hashCode();
    }
}
