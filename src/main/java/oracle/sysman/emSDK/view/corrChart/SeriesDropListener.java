package oracle.sysman.emSDK.view.corrChart;

import javax.faces.event.AbortProcessingException;
import javax.faces.event.FacesListener;

/**
 * Listener for series drop event.
 */
public interface SeriesDropListener extends FacesListener {

    /**
     * Processes the series drop event.
     */
    public void processSeriesDrop(SeriesDropEvent event)
        throws AbortProcessingException;
}
