package oracle.sysman.emSDK.view.corrChart;

import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

/**
 * Event to notify model about change to custom series.
 */
public class CustomSeriesChangeEvent extends FacesEvent {
    /**
     * serialVersionUID because FacesEvent implements java.io.Serializable
     */
    private static final long serialVersionUID = 0;

    private Set<String>     m_addedSeries;
    private Set<String>     m_removedSeries;

    /**
     * Constructor for a CustomSeriesChangeEvent
     * 
     * @param source the component that generates the event
     * @param addedSeries the series that were added
     * @param removedSeries the series that were removed
     */
    public CustomSeriesChangeEvent(UIComponent source,
            Set<String> addedSeries,
            Set<String> removedSeries) {
        super(source);
        m_addedSeries = addedSeries;
        m_removedSeries = removedSeries;
    }

    /**
     * Gets the series that were added.
     */
    public Set<String> getAddedSeries() {
        return m_addedSeries;
    }

    /**
     * Gets the series that were removed.
     */
    public Set<String> getRemovedSeries() {
        return m_removedSeries;
    }

    public void processListener(FacesListener listener) {
        ((CustomSeriesChangeListener)listener).processCustomSeriesChange(this);
    }

    public boolean isAppropriateListener(FacesListener listener) {
        return (listener instanceof CustomSeriesChangeListener);
    }

    /**
     * Both series sets must be non-null, or hashCode throws NullPointerException; only the
     * component is null-checked.
     */
    public int hashCode() {
        return ((getComponent() == null) ? 0 : getComponent().hashCode()) ^
            m_addedSeries.hashCode() ^
            m_removedSeries.hashCode();
    }

    /**
     * Sets compare by content, so two events with the same added and removed series on the same
     * component are equal; a null component on this side throws.
     */
    public boolean equals(Object obj) {
        if (obj instanceof CustomSeriesChangeEvent) {
            CustomSeriesChangeEvent event = (CustomSeriesChangeEvent)obj;
            return getComponent().equals(event.getComponent()) &&
                m_addedSeries.equals(event.m_addedSeries) &&
                m_removedSeries.equals(event.m_removedSeries);
        }
        else {
            return false;
        }
    }

    public String toString() {
        return getClass().getName() + "[component=" + getComponent() +
            ",addedSeries=" + m_addedSeries +
            ",removedSeries=" + m_removedSeries +
            "]";
    }
}
