package oracle.sysman.emSDK.model.timeRange;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * A time range held as an explicit start and end, or as a length measured back from its end.
 * A range that stays current ends at the current end (the present, or the end of the range it
 * lies in) and moves along with it, keeping its span. What is not held falls back to the
 * default start and end, which a plain range does not have.
 */
public class DefaultTimeRangeModel implements TimeRangeModel
{
    private static final long serialVersionUID = 0L;

    /** The explicit start, or null. */
    protected Date m_start;
    /** The explicit end, or null. */
    protected Date m_end;
    /** The length held in place of a start, or -1 for none. */
    protected long m_length = -1;
    /** True if the range ends at the current end and moves along with it. */
    protected boolean m_stayCurrent = false;

    private final List<TimeRangeListener> m_listeners = new ArrayList<TimeRangeListener>();

    /** A range with nothing held: it has no start nor end. */
    public DefaultTimeRangeModel()
    {
    }

    public DefaultTimeRangeModel(Date start, Date end)
    {
        m_start = start;
        m_end = end;
    }

    public boolean hasStart()
    {
        return m_start != null;
    }

    public boolean hasEnd()
    {
        return m_end != null;
    }

    public boolean hasLength()
    {
        return m_length >= 0;
    }

    public boolean isStayCurrent()
    {
        return m_stayCurrent;
    }

    public void setStayCurrent(boolean stayCurrent)
    {
        if (m_stayCurrent != stayCurrent) {
            m_stayCurrent = stayCurrent;
            fireTimeRangeEvent();
        }
    }

    /** The start when none is held; a plain range has none. */
    protected Date getDefaultStart()
    {
        return null;
    }

    /** The end when none is held, and the current end; a plain range has none. */
    protected Date getDefaultEnd()
    {
        return null;
    }

    @Override
    public Date getStart()
    {
        // A held length, or the span kept while staying current, is measured back from the end.
        long span = m_stayCurrent ? getHeldSpan() : (m_start == null ? m_length : -1);
        if (span >= 0) {
            Date end = getEnd();
            return (end == null) ? null : new Date(end.getTime() - span);
        }
        return (m_start != null) ? m_start : getDefaultStart();
    }

    @Override
    public Date getEnd()
    {
        if (m_stayCurrent) {
            Date end = getDefaultEnd();
            return (end != null) ? end : new Date();
        }
        if (m_end != null)
            return m_end;
        if (m_start != null && m_length >= 0)
            return new Date(m_start.getTime() + m_length);
        return getDefaultEnd();
    }

    /** The span kept while staying current: the held length, else the explicit span; -1 for none. */
    private long getHeldSpan()
    {
        if (m_length >= 0)
            return m_length;
        if (m_start != null && m_end != null)
            return m_end.getTime() - m_start.getTime();
        return -1;
    }

    @Override
    public long getLength()
    {
        if (m_length >= 0)
            return m_length;
        Date start = getStart();
        Date end = getEnd();
        return (start == null || end == null) ? 0 : end.getTime() - start.getTime();
    }

    @Override
    public void setStart(Date start)
    {
        if (setStartImpl(start))
            fireTimeRangeEvent();
    }

    /**
     * Sets the start in place of a held length.
     *
     * @return true if the range changed
     */
    protected boolean setStartImpl(Date start)
    {
        boolean changed = m_length >= 0 || !Objects.equals(m_start, start);
        m_length = -1;
        m_start = start;
        return changed;
    }

    @Override
    public void setEnd(Date end)
    {
        if (setEndImpl(end))
            fireTimeRangeEvent();
    }

    /**
     * Sets the end.
     *
     * @return true if the range changed
     */
    protected boolean setEndImpl(Date end)
    {
        boolean changed = !Objects.equals(m_end, end);
        m_end = end;
        return changed;
    }

    @Override
    public void setRange(Date start, Date end)
    {
        boolean startChanged = setStartImpl(start);
        boolean endChanged = setEndImpl(end);
        if (startChanged || endChanged)
            fireTimeRangeEvent();
    }

    @Override
    public void setLength(long length)
    {
        boolean changed = m_start != null || m_length != length;
        m_start = null;
        m_length = length;
        if (changed)
            fireTimeRangeEvent();
    }

    @Override
    public void addTimeRangeListener(TimeRangeListener listener)
    {
        m_listeners.add(listener);
    }

    /** Adds a listener that calls the backing bean method of the EL expression. */
    public void addTimeRangeListener(String timeRangeListenerMethodExpr)
    {
        addTimeRangeListener(new MethodExpressionTimeRangeListener(timeRangeListenerMethodExpr));
    }

    @Override
    public void removeTimeRangeListener(TimeRangeListener listener)
    {
        m_listeners.remove(listener);
    }

    @Override
    public TimeRangeListener[] getTimeRangeListeners()
    {
        return m_listeners.toArray(new TimeRangeListener[m_listeners.size()]);
    }

    /** Tells each listener the range's new start and end. */
    protected void fireTimeRangeEvent()
    {
        TimeRangeListener[] listeners = getTimeRangeListeners();
        if (listeners.length == 0)
            return;
        TimeRangeEvent event = new TimeRangeEvent(this, getStart(), getEnd());
        for (TimeRangeListener listener : listeners)
            listener.timeRangeChanged(event);
    }
}
