/*
 * Handles a related-log link click. It reads the log root name and type and the related targets
 * from the model's related-metrics bean, plus the model's start and end times. It passes them,
 * with the clicked link's attribute map, to RegionEventRaiser, which stores them there and raises
 * the related-log navigation event.
 */
package oracle.sysman.core.probanalysis.ui.regions;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.nav.RichCommandLink;
import oracle.sysman.core.probanalysis.ui.ViewUtil;
import oracle.sysman.emdrep.registry.probanal.RelatedTargetInstance;

public class RelatedLogView {

    public void handleRelatedLogNavigation(ActionEvent actionEvent) {
        // The cast requires this action to come from a command link, whose attributes then carry
        // the payload.
        RichCommandLink rCommandLink = (RichCommandLink) actionEvent.getSource();
        String logRootName = ViewUtil.getModel().getRelatedMetricsBean().getLogRootName();
        String logRootType = ViewUtil.getModel().getRelatedMetricsBean().getLogRootType();
        Date startTime = ViewUtil.getModel().getStartTime();
        Date endTime = ViewUtil.getModel().getEndTime();
        List<RelatedTargetInstance> relatedTargets =
            ViewUtil.getModel().getRelatedMetricsBean().getRelatedTargets();

        Map<String, Object> attributes = rCommandLink.getAttributes();


        RegionEventRaiser.raiseRelatedLogNavigationEvent(actionEvent, attributes, logRootName, logRootType,
                                                         startTime, endTime, relatedTargets);

    }

}
