package oracle.sysman.emSDK.view.corrChart;

import javax.faces.event.AbortProcessingException;
import javax.faces.event.FacesListener;

/**
 * Listener for custom series change event.
 */
public interface CustomSeriesChangeListener extends FacesListener {

    /**
     * Processes the custom series change event.
     */
    public void processCustomSeriesChange(CustomSeriesChangeEvent event)
        throws AbortProcessingException;
}
