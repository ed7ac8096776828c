package oracle.sysman.emSDK.model.timeRange;

import java.util.Date;

/**
 * A range read from where it is kept when it is first asked for, and again after it is marked
 * as not queried.
 */
public abstract class QueriedTimeRangeModel extends DefaultTimeRangeModel
{
    private static final long serialVersionUID = 0L;

    private boolean m_queried = false;

    /** Marks the range as read, or as to be read again when it is next asked for. */
    public void setQueried(boolean queried)
    {
        m_queried = queried;
    }

    /** Reads the range into its start and end. */
    protected abstract void queryImpl();

    private void query()
    {
        if (!m_queried) {
            m_queried = true;
            queryImpl();
        }
    }

    @Override
    public Date getStart()
    {
        query();
        return super.getStart();
    }

    @Override
    public Date getEnd()
    {
        query();
        return super.getEnd();
    }
}
