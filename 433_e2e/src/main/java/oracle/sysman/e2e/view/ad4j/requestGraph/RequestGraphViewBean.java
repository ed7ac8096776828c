/*
 * Handles a time-selector event from the request graph. It copies the chosen start and end dates
 * into the shared request-graph page model. When the model holds a time bean, it also records them
 * there as epoch-millisecond strings.
 */
package oracle.sysman.e2e.view.ad4j.requestGraph;

import javax.faces.event.AbortProcessingException;

import oracle.adf.view.faces.bi.event.TimeSelectorEvent;
import oracle.sysman.e2e.ad4j.pagemodel.workbench.GraphTimeBean;
import oracle.sysman.e2e.pagemodel.ad4j.requestGraph.RequestGraphRegionPageModel;

public class RequestGraphViewBean {
    
    public void processTimeSelectorEvent(TimeSelectorEvent event) throws AbortProcessingException {
        RequestGraphRegionPageModel tspm = RequestGraphRegionPageModel.getInstance();
        tspm.setSliderStartDate(event.getStartDate());
        tspm.setSliderEndDate(event.getEndDate());
        
        /* store the selected slider window on the time bean */
        GraphTimeBean timeBean = tspm.getTimeBean();
        // With no time bean, the slider dates are still kept on the page model.
        if (timeBean != null) {
            timeBean.setSliderWindowStartTime(String.valueOf(event.getStartDate().getTime()));
            timeBean.setSliderWindowEndTime(String.valueOf(event.getEndDate().getTime()));
        }
    }
    
    public RequestGraphViewBean() {
        super();
    }
}
