package oracle.sysman.emas.model.swb.fmw;

import java.sql.Timestamp;

/**
 * A point of the support workbench's summary charts: a series (a server or a problem) at the start
 * of a time bucket. Keys are ordered by time, then by series name.
 */
public class SwbChartKey implements Comparable<SwbChartKey>
{
    private final String m_name;
    private final Timestamp m_timestamp;

    public SwbChartKey(String name, Timestamp timestamp)
    {
        m_name = name;
        m_timestamp = timestamp;
    }

    public String getName()
    {
        return m_name;
    }

    public Timestamp getTimestamp()
    {
        return m_timestamp;
    }

    public int compareTo(SwbChartKey other)
    {
        int byTime = m_timestamp.compareTo(other.m_timestamp);
        return byTime != 0 ? byTime : m_name.compareTo(other.m_name);
    }

    public boolean equals(Object other)
    {
        return other instanceof SwbChartKey && compareTo((SwbChartKey) other) == 0;
    }

    public int hashCode()
    {
        return 31 * m_timestamp.hashCode() + m_name.hashCode();
    }
}
