package oracle.sysman.core.pbs.gcloader;

import java.util.ArrayList;

/**
 * A ROWSET element of an uploaded collection: the rows of one metric (METRIC_NAME) collected at
 * COLLECTION_TIMESTAMP. NOPREVIOUS tells that the agent holds no earlier rows of the metric;
 * TIMESTAMP_ONLY that only the collection time changed.
 */
public class Rowset
{
    private String m_metricName;
    private String m_collectionTimestamp;
    private String m_noprevious;
    String m_timestamp_only;
    private Row m_row;
    private ArrayList<Rowcsv> m_rowcsv = new ArrayList<Rowcsv>();

    public Rowset(String metricName, String collectionTimestamp, String noprevious, String timestampOnly)
    {
        m_metricName = metricName;
        m_collectionTimestamp = collectionTimestamp;
        m_noprevious = noprevious;
        m_timestamp_only = timestampOnly;
    }

    public String getMetricName()
    {
        return m_metricName;
    }

    public String getCollectionTimestamp()
    {
        return m_collectionTimestamp;
    }

    public boolean isnoprevious()
    {
        return "true".equalsIgnoreCase(m_noprevious);
    }

    public boolean istimestamponly()
    {
        return "true".equalsIgnoreCase(m_timestamp_only);
    }

    public Row getRow()
    {
        return m_row;
    }

    void setRow(Row row)
    {
        m_row = row;
    }

    public ArrayList<Rowcsv> getRowcsv()
    {
        return m_rowcsv;
    }
}
