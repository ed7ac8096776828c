package oracle.sysman.emSDK.model.timeRange;

import java.util.Date;

/**
 * A range selected inside a total range: what it does not hold is the total's, and it never
 * reaches outside the total. It starts as the given length at the end of the total, staying
 * current.
 */
public class SelectedTimeRangeModel extends DefaultTimeRangeModel
{
    private static final long serialVersionUID = 0L;

    private final TimeRangeModel m_totalTimeRange;

    public SelectedTimeRangeModel(long defaultLength, TimeRangeModel totalTimeRange)
    {
        m_length = defaultLength;
        m_stayCurrent = true;
        m_totalTimeRange = totalTimeRange;
    }

    /** The range that this one is selected in, or null. */
    public TimeRangeModel getTotalTimeRange()
    {
        return m_totalTimeRange;
    }

    @Override
    protected Date getDefaultStart()
    {
        TimeRangeModel total = getTotalTimeRange();
        return (total == null) ? null : total.getStart();
    }

    @Override
    protected Date getDefaultEnd()
    {
        TimeRangeModel total = getTotalTimeRange();
        return (total == null) ? null : total.getEnd();
    }

    @Override
    public Date getStart()
    {
        Date start = super.getStart();
        Date totalStart = getDefaultStart();
        if (start != null && totalStart != null && start.before(totalStart))
            return totalStart;
        return start;
    }

    @Override
    public Date getEnd()
    {
        Date end = super.getEnd();
        Date totalEnd = getDefaultEnd();
        if (end != null && totalEnd != null && end.after(totalEnd))
            return totalEnd;
        return end;
    }
}
