package oracle.sysman.emSDK.view.corrChart;

import java.util.Date;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

/**
 * Event when an interval is selected.
 */
public class TimeZoomScrollEvent extends FacesEvent {
    /**
     * serialVersionUID because FacesEvent implements java.io.Serializable
     */
    private static final long serialVersionUID = 0;

    private Date m_startTime;
    private Date m_endTime;

    /**
     * Constructor for a TimeZoomScrollEvent
     * 
     * @param source the component that generates the event
     * @param startTime the start time of the interval that was selected
     * @param endTime the end time of the interval that was selected
     */
    public TimeZoomScrollEvent(UIComponent source, Date startTime, Date endTime) {
        super(source);
        m_startTime = startTime;
        m_endTime = endTime;
    }

    /**
     * Gets the start time of the time interval selected.
     */
    public Date getStartTime() {
        return m_startTime;
    }

    /**
     * Gets the end time of the time interval selected.
     */
    public Date getEndTime() {
        return m_endTime;
    }

    public void processListener(FacesListener listener) {
        ((TimeZoomScrollListener)listener).processTimeZoomScroll(this);
    }

    public boolean isAppropriateListener(FacesListener listener) {
        return (listener instanceof TimeZoomScrollListener);
    }

    /**
     * Null component or times hash as 0, so an open-ended interval can still be hashed.
     */
    public int hashCode() {
        return hashCode(getComponent()) ^
            hashCode(m_startTime) ^
            hashCode(m_endTime);
    }

    /**
     * Dates compare by millisecond value, so equal start and end instants on the same component
     * make equal events.
     */
    public boolean equals(Object obj) {
        if (obj instanceof TimeZoomScrollEvent) {
            TimeZoomScrollEvent event = (TimeZoomScrollEvent)obj;
            return equals(getComponent(), event.getComponent()) &&
                equals(m_startTime, event.m_startTime) &&
                equals(m_endTime, event.m_endTime);
        }
        else {
            return false;
        }
    }

    public String toString() {
        return getClass().getName() + "[component=" + getComponent() +
            ",startTime=" + m_startTime +
            ",endTime=" + m_endTime +
            "]";
    }

    /**
     * Maps null to 0 so the XOR in hashCode never throws.
     */
    private static int hashCode(Object obj) {
        return (obj == null) ? 0 : obj.hashCode();
    }

    /**
     * Null equals only null; otherwise this defers to a.equals(b), which is false for a null b.
     */
    private static boolean equals(Object a, Object b) {
        if (a == null) {
            return (b == null);
        }
        else {
            return a.equals(b);
        }
    }
}
