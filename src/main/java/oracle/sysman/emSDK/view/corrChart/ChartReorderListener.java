package oracle.sysman.emSDK.view.corrChart;

import javax.faces.event.AbortProcessingException;
import javax.faces.event.FacesListener;

/**
 * Listener for chart reorder event.
 */
public interface ChartReorderListener extends FacesListener {

    /**
     * Processes the chart reorder event.
     */
    public void processChartReorder(ChartReorderEvent event)
        throws AbortProcessingException;
}
