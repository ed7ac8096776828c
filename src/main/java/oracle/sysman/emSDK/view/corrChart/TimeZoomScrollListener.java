package oracle.sysman.emSDK.view.corrChart;

import javax.faces.event.AbortProcessingException;
import javax.faces.event.FacesListener;

/**
 * Listener for time zoom scroll event.
 */
public interface TimeZoomScrollListener extends FacesListener {

    /**
     * Processes the time zoom scroll event.
     */
    public void processTimeZoomScroll(TimeZoomScrollEvent event)
        throws AbortProcessingException;
}
