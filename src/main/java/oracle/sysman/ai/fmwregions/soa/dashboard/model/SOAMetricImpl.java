/*
 * Plain holder implementing SOAMetric: the constructor sets the metric name, columns and key map,
 * while the member column name and type stay null until their setters run. Getters return the
 * stored array and map themselves, not copies.
 */
package oracle.sysman.ai.fmwregions.soa.dashboard.model;

import java.util.LinkedHashMap;

/**
 * An implementation of a SOAMetric
 */
class SOAMetricImpl implements SOAMetric
{
    String metricName = null;
    String[] metricColumns = null;
    String memberColName = null;
    String memberColType = null;
    /**
     * Member column name to member name, in insertion order, so a composite key keeps its column
     * order.
     */
    LinkedHashMap<String,String> metricKeyValues  = null;

    public SOAMetricImpl(String metricName, String[] metricColumns, LinkedHashMap<String,String> metricKeyValues)
    {
        this.metricName = metricName;
        this.metricColumns = metricColumns;
        this.metricKeyValues = metricKeyValues;
    }

    /**
     * Returns the name of the metric.
     */
    @Override
    public String getMetricName()
    {
        return metricName;
    }

    /**
     * Returns the metric columns for this metric.
     */
    @Override
    public String[] getMetricColumns()
    {
        return metricColumns;
    }

    /**
     * The raw LinkedHashMap return type follows the interface; the value is the same
     * String-to-String map given to the constructor or setter.
     */
    @Override
    public LinkedHashMap getMetricKeyValues()
    {
        return metricKeyValues;
    }

    public void setMemberColName(String memberColName)
    {
        this.memberColName = memberColName;
    }

    @Override
    public String getMemberColName()
    {
        return memberColName;
    }

    public void setMemberColType(String memberColType)
    {
        this.memberColType = memberColType;
    }

    @Override
    public String getMemberColType()
    {
        return memberColType;
    }

    public void setMetricName(String metricName)
    {
        this.metricName = metricName;
    }

    public void setMetricColumns(String[] metricColumns)
    {
        this.metricColumns = metricColumns;
    }

    public void setMetricKeyValues(LinkedHashMap<String, String> metricKeyValues)
    {
        this.metricKeyValues = metricKeyValues;
    }
}
