package oracle.sysman.emSDK.view.corrChart;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

/**
 * Event when charts are reordered.
 */
public class ChartReorderEvent extends FacesEvent {
    /**
     * serialVersionUID because FacesEvent implements java.io.Serializable
     */
    private static final long serialVersionUID = 0;

    private String m_chartId;
    private int    m_index;

    /**
     * Constructor for a ChartReorderEvent
     * 
     * @param source the component that generates the event
     * @param chartId the id of the chart being reordered
     * @param index the position to move the chart
     */
    public ChartReorderEvent(UIComponent source, String chartId, int index) {
        super(source);
        m_chartId = chartId;
        m_index = index;
    }

    /**
     * Gets the id of the chart being reordered.
     */
    public String getChartId() {
        return m_chartId;
    }

    /**
     * Gets the position to move the chart.
     */
    public int getIndex() {
        return m_index;
    }

    public void processListener(FacesListener listener) {
        ((ChartReorderListener)listener).processChartReorder(this);
    }

    public boolean isAppropriateListener(FacesListener listener) {
        return (listener instanceof ChartReorderListener);
    }

    /**
     * The index is XORed in directly, so moving the same chart to a different position gives a
     * different hash.
     */
    public int hashCode() {
        return ((getComponent() == null) ? 0 : getComponent().hashCode()) ^
            m_chartId.hashCode() ^
            m_index;
    }

    /**
     * Equal only when component, chart id and target index all match; this side's component and
     * chart id must be non-null.
     */
    public boolean equals(Object obj) {
        if (obj instanceof ChartReorderEvent) {
            ChartReorderEvent event = (ChartReorderEvent)obj;
            return getComponent().equals(event.getComponent()) &&
                m_chartId.equals(event.m_chartId) &&
                m_index == event.m_index;
        }
        else {
            return false;
        }
    }

    public String toString() {
        return getClass().getName() + "[component=" + getComponent() +
            ",chartId=" + m_chartId +
            ",index=" + m_index +
            "]";
    }
}
