package oracle.sysman.ai.fmwregions.soa.dashboard.model;

import java.util.LinkedHashMap;

/**
 * An interface to hold information about a SOA Metric.
 */
public interface SOAMetric
{
    /**
     * Returns the name of the metric.
     */
    public String getMetricName();

    /**
     * Returns a list of metric columns for this metric.
     */
    public String[] getMetricColumns();

    /**
     * Returns the column corresponding to the member name.
     */
    public String getMemberColName();

    /**
     * Returns the column corresponding to the member type.
     */
    public String getMemberColType();

    /**
     * This is used to store a LinkedHashMap where
     * key == name of member column.
     * value == member name
     * Multiple key columns (colName1, colValue1, colName2, colValue2 ... colName_N, colValue_N) can be stored (maintaining insertion order)
     */
    public LinkedHashMap getMetricKeyValues();
}
