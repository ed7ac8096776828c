package oracle.sysman.emSDK.view.corrChart;

import javax.faces.event.AbortProcessingException;
import javax.faces.event.FacesListener;

/**
 * Listener for state click event.
 */
public interface StateClickListener extends FacesListener {

    /**
     * Processes the state click event.
     */
    public void processStateClick(StateClickEvent event)
        throws AbortProcessingException;
}
