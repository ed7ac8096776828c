/*
 * Holds per-tablespace activity totals: a size, a segment count, a name, and earliest, latest and
 * average dates for access, write, lookup and full-scan activity. Most accessors just store and
 * return fields. The access-time getters instead derive their results from the write, full-scan
 * and lookup values through the DbILMHomeModelUtil min and max helpers. The access average is the
 * midpoint of those derived bounds. The nested SummaryComparator orders beans by size, largest
 * first.
 */
package oracle.sysman.db.stgilmhome.model.segmentactivity.search.common.model;

import oracle.sysman.db.stgilmhome.model.segmentactivity.search.common.DbILMHomeModelUtil;

//----------------------------------------------------------------------------------------------------------
/**
 *  Class to represent Tablespace Activity Summary
 */
public class TablespaceActivitySummaryBean
{
    /**
     * No unit is given for size, and it is the only key SummaryComparator uses.
     */
    private double size;
    private int segmentCount;
    private String name;
    private java.sql.Date m_accessTimeEarliest;
    private java.sql.Date m_accessTimeLatest;
    private java.sql.Date m_accessTimeAverage;
    private java.sql.Date m_writeTimeEarliest;
    private java.sql.Date m_writeTimeLatest;
    private java.sql.Date m_writeTimeAverage;
    private java.sql.Date m_lookupTimeEarliest;
    private java.sql.Date m_lookupTimeLatest;
    private java.sql.Date m_lookupTimeAverage;
    private java.sql.Date m_fullscanTimeEarliest;
    private java.sql.Date m_fullscanTimeLatest;
    private java.sql.Date m_fullscanTimeAverage;

    public void setSize(double size)
    {
        this.size = size;
    }

    public double getSize()
    {
        return size;
    }

    public void setSegmentCount(int segmentCount)
    {
        this.segmentCount = segmentCount;
    }

    public int getSegmentCount()
    {
        return segmentCount;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setAccessTimeEarliest(java.sql.Date earliestDate)
    {
        this.m_accessTimeEarliest = earliestDate;
    }

    /**
     * Computed on each call by nesting two DbILMHomeModelUtil.min calls over the write, full-scan
     * and lookup earliest dates, so it follows later changes to those three fields.
     */
    public java.sql.Date getAccessTimeEarliest()
    {
        return DbILMHomeModelUtil.min( m_writeTimeEarliest, DbILMHomeModelUtil.min( m_fullscanTimeEarliest, m_lookupTimeEarliest ) );
    }

    public void setAccessTimeLatest(java.sql.Date latestDate)
    {
        this.m_accessTimeLatest = latestDate;
    }

    /**
     * Mirrors the earliest getter, nesting max over the write, full-scan and lookup latest dates.
     */
    public java.sql.Date getAccessTimeLatest()
    {
        return  DbILMHomeModelUtil.max( m_writeTimeLatest, DbILMHomeModelUtil.max( m_fullscanTimeLatest, m_lookupTimeLatest ) );
    }

    public void setAccessTimeAverage(java.sql.Date m_accessTimeAverage)
    {
        this.m_accessTimeAverage = m_accessTimeAverage;
    }

    /**
     * Returns the midpoint between the derived earliest and latest access dates and also stores it
     * in m_accessTimeAverage, so a later call overwrites any value from setAccessTimeAverage. For
     * example, earliest at 0 ms and latest at 86,400,000 ms give a half difference of 43,200,000
     * ms, so the result falls 12 hours after the earliest.
     */
    public java.sql.Date getAccessTimeAverage()
    {
        java.sql.Date accessEarliest = getAccessTimeEarliest();
        java.sql.Date accessLatest = getAccessTimeLatest();

        // Returns null when either bound is null.
        if( accessEarliest == null || accessLatest == null )
        {
            // In this case m_accessTimeAverage is left as it was.
            return null;
        }

        java.util.Calendar cal1 = java.util.Calendar.getInstance();
        cal1.setTime(accessEarliest);

        java.util.Calendar cal2 = java.util.Calendar.getInstance();
        cal2.setTime(accessLatest);

        if( cal1!= null && cal2 != null)
        {
            // Long division truncates toward zero, so a 3 ms span gives an offset of 1 ms. If
            // latest precedes earliest, the difference is negative and the result still lies
            // between the two.
            long timeDiff = (cal2.getTimeInMillis() - cal1.getTimeInMillis())/2;
            m_accessTimeAverage = new java.sql.Date(cal1.getTimeInMillis() +timeDiff);
        }
        return m_accessTimeAverage;
    }

    public void setWriteTimeEarliest(java.sql.Date m_writeTimeEarliest)
    {
        this.m_writeTimeEarliest = m_writeTimeEarliest;
    }

    public java.sql.Date getWriteTimeEarliest()
    {
        return m_writeTimeEarliest;
    }

    public void setWriteTimeLatest(java.sql.Date m_writeTimeLatest)
    {
        this.m_writeTimeLatest = m_writeTimeLatest;
    }

    public java.sql.Date getWriteTimeLatest()
    {
        return m_writeTimeLatest;
    }

    public void setLookupTimeLatest(java.sql.Date m_lookupTimeLatest)
    {
        this.m_lookupTimeLatest = m_lookupTimeLatest;
    }

    public java.sql.Date getLookupTimeLatest()
    {
        return m_lookupTimeLatest;
    }

    public void setLookupTimeAverage(java.sql.Date m_lookupTimeAverage)
    {
        this.m_lookupTimeAverage = m_lookupTimeAverage;
    }

    public java.sql.Date getLookupTimeAverage()
    {
        return m_lookupTimeAverage;
    }

    public void setFullscanTimeEarliest(java.sql.Date m_fullscanTimeEarliest)
    {
        this.m_fullscanTimeEarliest = m_fullscanTimeEarliest;
    }

    public java.sql.Date getFullscanTimeEarliest()
    {
        return m_fullscanTimeEarliest;
    }

    public void setFullscanTimeLatest(java.sql.Date m_fullscanTimeLatest)
    {
        this.m_fullscanTimeLatest = m_fullscanTimeLatest;
    }

    public java.sql.Date getFullscanTimeLatest()
    {
        return m_fullscanTimeLatest;
    }

    public void setFullscanTimeAverage(java.sql.Date m_fullscanTimeAverage)
    {
        this.m_fullscanTimeAverage = m_fullscanTimeAverage;
    }

    public java.sql.Date getFullscanTimeAverage()
    {
        return m_fullscanTimeAverage;
    }

    public void setWriteTimeAverage(java.sql.Date m_writeTimeAverage)
    {
        this.m_writeTimeAverage = m_writeTimeAverage;
    }

    public java.sql.Date getWriteTimeAverage()
    {
        return m_writeTimeAverage;
    }

    public void setLookupTimeEarliest(java.sql.Date m_lookupTimeEarliest)
    {
        this.m_lookupTimeEarliest = m_lookupTimeEarliest;
    }

    public java.sql.Date getLookupTimeEarliest()
    {
        return m_lookupTimeEarliest;
    }


    /**
     * Sorts by size in descending order by comparing bean2 against bean1. With sizes 5.0 and 10.0,
     * compare(the 5.0 bean, the 10.0 bean) is positive, so the 10.0 bean comes first.
     * Double.compareTo ranks NaN above every number, so NaN sizes sort to the front.
     */
    public static class SummaryComparator implements java.util.Comparator<TablespaceActivitySummaryBean>
    {
        public int compare(TablespaceActivitySummaryBean bean1, TablespaceActivitySummaryBean bean2)
        {
            return (Double.valueOf(bean2.getSize())).compareTo(bean1.getSize());
        }
    }

}
