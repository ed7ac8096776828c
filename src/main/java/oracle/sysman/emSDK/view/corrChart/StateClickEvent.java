package oracle.sysman.emSDK.view.corrChart;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

import oracle.sysman.emSDK.model.corrChart.StateChange;

/**
 * Event when a state is selected.
 */
public class StateClickEvent extends FacesEvent {
    /**
     * serialVersionUID because FacesEvent implements java.io.Serializable
     */
    private static final long serialVersionUID = 0;

    private StateChange m_stateChange;

    /**
     * Constructor for a StateClickEvent
     * 
     * @param source the component that generates the event
     * @param stateChange the state that was selected
     */
    public StateClickEvent(UIComponent source, StateChange stateChange) {
        super(source);
        m_stateChange = stateChange;
    }

    /**
     * Gets the state that was selected.
     */
    public StateChange getStateChange() {
        return m_stateChange;
    }

    public void processListener(FacesListener listener) {
        ((StateClickListener)listener).processStateClick(this);
    }

    public boolean isAppropriateListener(FacesListener listener) {
        return (listener instanceof StateClickListener);
    }

    /**
     * The state change must be non-null, or hashCode throws NullPointerException.
     */
    public int hashCode() {
        return ((getComponent() == null) ? 0 : getComponent().hashCode()) ^
            m_stateChange.hashCode();
    }

    /**
     * Equality depends on StateChange.equals; this side's component and state change must be
     * non-null.
     */
    public boolean equals(Object obj) {
        if (obj instanceof StateClickEvent) {
            StateClickEvent event = (StateClickEvent)obj;
            return getComponent().equals(event.getComponent()) &&
                m_stateChange.equals(event.m_stateChange);
        }
        else {
            return false;
        }
    }

    public String toString() {
        return getClass().getName() + "[component=" + getComponent() +
            ",stateChange=" + m_stateChange +
            "]";
    }
}
