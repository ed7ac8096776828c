/*
 * Carries the id of a removed chart, plus an optional set of series ids, to chart removal
 * listeners. The JSF event system calls isAppropriateListener to pick listeners, then
 * processListener, which passes this event to each listener's processChartRemoval. Equality and
 * hashing depend only on the source component and the chart id.
 */
package oracle.sysman.emSDK.view.corrChart;

import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

/**
 * Event when a chart is removed.
 */
public class ChartRemovalEvent extends FacesEvent {
    /**
     * serialVersionUID because FacesEvent implements java.io.Serializable
     */
    private static final long serialVersionUID = 0;

    private String                m_chartId;
    /**
     * Stays null when the two-argument constructor is used, and is ignored by equals, hashCode and
     * toString.
     */
    private Set<String>            m_seriesSet;


    /**
     * Constructor for a ChartRemovalEvent 
     * 
     * @param source the component that generates the event
     * @param chartId the id of the chart removed
     */
    public ChartRemovalEvent(UIComponent source, String chartId) {
        super(source);
        m_chartId = chartId;
    }
    
    public ChartRemovalEvent(UIComponent source, String chartId, Set<String> seriesSet) {
        super(source);
        m_chartId = chartId;
        m_seriesSet = seriesSet;
    }

    /**
     * Gets the id of the chart removed.
     */
    public String getChartId() {
        return m_chartId;
    }

    /**
     * The cast relies on isAppropriateListener having accepted the listener first.
     */
    public void processListener(FacesListener listener) {
        ((ChartRemovalListener)listener).processChartRemoval(this);
    }

    public boolean isAppropriateListener(FacesListener listener) {
        return (listener instanceof ChartRemovalListener);
    }

    public int hashCode() {
        // XORs the component hash (0 for a null component) with the chart id hash, so the chart id
        // must be non-null.
        return ((getComponent() == null) ? 0 : getComponent().hashCode()) ^
            m_chartId.hashCode();
    }

    public boolean equals(Object obj) {
        if (obj instanceof ChartRemovalEvent) {
            ChartRemovalEvent event = (ChartRemovalEvent)obj;
            // Events that differ only in their series sets compare equal.
            return getComponent().equals(event.getComponent()) &&
                m_chartId.equals(event.m_chartId);
        }
        else {
            return false;
        }
    }

    public String toString() {
        return getClass().getName() + "[component=" + getComponent() +
            ",chartId=" + m_chartId +
            "]";
    }
    
    public Set<String> getSeriesSet() {
        return m_seriesSet;
    }
}
