package oracle.sysman.emSDK.view.corrChart;

import javax.faces.event.AbortProcessingException;
import javax.faces.event.FacesListener;

/**
 * Listener for time window selection event.
 */
public interface TimeWindowSelectionListener extends FacesListener {

    /**
     * Processes the time window selection event.
     */
    public void processTimeWindowSelection(TimeWindowSelectionEvent event)
        throws AbortProcessingException;
}
