package oracle.sysman.emSDK.view.corrChart;

import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

/**
 * Event when a series is dropped on the chart.
 */
public class SeriesDropEvent extends FacesEvent {
    /**
     * serialVersionUID because FacesEvent implements java.io.Serializable
     */
    private static final long serialVersionUID = 0;

    private String m_chartId;
    private Set<String> m_seriesIds;

    /**
     * Constructor for a SeriesDropEvent
     * 
     * @param source the component that generates the event
     * @param chartId the id of the chart on which the series was dropped
     * @param seriesIds the ids of the series dropped
     */
    public SeriesDropEvent(UIComponent source, String chartId, Set<String> seriesIds) {
        super(source);
        m_chartId = chartId;
        m_seriesIds = seriesIds;
    }

    /**
     * Gets the id of the chart on which the series was dropped.
     */
    public String getChartId() {
        return m_chartId;
    }

    /**
     * Gets the ids of the series dropped.
     */
    public Set<String> getSeriesIds() {
        return m_seriesIds;
    }

    public void processListener(FacesListener listener) {
        ((SeriesDropListener)listener).processSeriesDrop(this);
    }

    public boolean isAppropriateListener(FacesListener listener) {
        return (listener instanceof SeriesDropListener);
    }

    /**
     * Unlike the sibling events, every field here is null-tolerant, with a null field hashing as
     * 0.
     */
    public int hashCode() {
        return ((getComponent() == null) ? 0 : getComponent().hashCode()) ^
            ((m_chartId == null) ? 0 : m_chartId.hashCode()) ^
            ((m_seriesIds == null) ? 0 : m_seriesIds.hashCode());
    }

    /**
     * Uses the null-safe helper below, so events with null chart ids or series sets compare
     * without throwing.
     */
    public boolean equals(Object obj) {
        if (obj instanceof SeriesDropEvent) {
            SeriesDropEvent event = (SeriesDropEvent)obj;
            return equals(getComponent(), event.getComponent()) &&
                equals(m_chartId, event.m_chartId) &&
                equals(m_seriesIds, event.m_seriesIds);
        }
        else {
            return false;
        }
    }

    /**
     * Two nulls are equal; exactly one null is unequal; otherwise this defers to a.equals(b).
     */
    private static boolean equals(Object a, Object b) {
        if ((a == null) && (b == null)) {
            return true;
        }
        else if ((a != null) && (b != null)) {
            return a.equals(b);
        }
        else {
            return false;
        }
    }

    public String toString() {
        return getClass().getName() + "[component=" + getComponent() +
            ",chartId=" + m_chartId +
            ",seriesIds=" + m_seriesIds +
            "]";
    }
}
