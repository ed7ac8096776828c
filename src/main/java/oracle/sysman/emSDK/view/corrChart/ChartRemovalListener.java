package oracle.sysman.emSDK.view.corrChart;

import javax.faces.event.AbortProcessingException;
import javax.faces.event.FacesListener;

/**
 * Listener for chart removal event.
 */
public interface ChartRemovalListener extends FacesListener {

    /**
     * Processes the chart removal event.
     */
    public void processChartRemoval(ChartRemovalEvent event)
        throws AbortProcessingException;
}
