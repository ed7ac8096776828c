package oracle.sysman.emSDK.model.timeRange;

import java.io.Serializable;
import java.util.Date;

/**
 * A span of time: its start, its end and its length in milliseconds, with the listeners told
 * when it changes. A start or an end may be unknown (null).
 */
public interface TimeRangeModel extends Serializable
{
    public Date getStart();

    public Date getEnd();

    /**
     * The length in milliseconds: the length held by the range, else the time between its start
     * and its end, else 0.
     */
    public long getLength();

    public void setStart(Date start);

    public void setEnd(Date end);

    /** Sets both ends at once; null for both makes the range its whole default span. */
    public void setRange(Date start, Date end);

    /** Sets the length, measured back from the end, in place of an explicit start. */
    public void setLength(long length);

    public void addTimeRangeListener(TimeRangeListener listener);

    public void removeTimeRangeListener(TimeRangeListener listener);

    public TimeRangeListener[] getTimeRangeListeners();
}
