package oracle.sysman.emSDK.view.corrChart;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

import oracle.sysman.emSDK.model.corrChart.TimeWindow;

/**
 * Event when a time window is selected.
 */
public class TimeWindowSelectionEvent extends FacesEvent {
    /**
     * serialVersionUID because FacesEvent implements java.io.Serializable
     */
    private static final long serialVersionUID = 0;

    private TimeWindow m_timeWindow;

    /**
     * Constructor for a TimeWindowSelectionEvent
     * 
     * @param source the component that generates the event
     * @param timeWindow the time window that was selected
     */
    public TimeWindowSelectionEvent(UIComponent source,
            TimeWindow timeWindow) {
        super(source);
        m_timeWindow = timeWindow;
    }

    /**
     * Gets the time window that was selected.
     */
    public TimeWindow getTimeWindow() {
        return m_timeWindow;
    }

    public void processListener(FacesListener listener) {
        ((TimeWindowSelectionListener)listener).processTimeWindowSelection(this);
    }

    public boolean isAppropriateListener(FacesListener listener) {
        return (listener instanceof TimeWindowSelectionListener);
    }

    /**
     * The time window must be non-null, or hashCode throws NullPointerException.
     */
    public int hashCode() {
        return ((getComponent() == null) ? 0 : getComponent().hashCode()) ^
            m_timeWindow.hashCode();
    }

    /**
     * Equality depends on TimeWindow.equals; this side's component and time window must be
     * non-null.
     */
    public boolean equals(Object obj) {
        if (obj instanceof TimeWindowSelectionEvent) {
            TimeWindowSelectionEvent event = (TimeWindowSelectionEvent)obj;
            return getComponent().equals(event.getComponent()) &&
                m_timeWindow.equals(event.m_timeWindow);
        }
        else {
            return false;
        }
    }

    public String toString() {
        return getClass().getName() + "[component=" + getComponent() +
            ",timeWindow=" + m_timeWindow +
            "]";
    }
}
