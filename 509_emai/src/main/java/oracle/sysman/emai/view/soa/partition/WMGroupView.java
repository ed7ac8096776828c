/*
 * Switches a partition work-manager group page between a constraint view and a metric view when a
 * selector value changes. The handler sets two opposite flags on the view-scoped page model, has
 * the model load the matching data, and then repaints the bound panel collection so the newly
 * chosen content shows.
 */
package oracle.sysman.emai.view.soa.partition;

import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.output.RichPanelCollection;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.pagemodel.soa.partition.WMGroupPageModel;

public class WMGroupView {
    public WMGroupView() {
        super();
    }
    public static final String BEAN_NAME =
        "viewScope.emai_view_soa_partition_WMGroupView";

    RichPanelCollection rc = null;

    private static Logger s_log = Logger.getLogger(WMGroupView.class);

    public final String CONSTRAINT = "constraint";

    public void onValueChange(ValueChangeEvent valueChangeEvent) {

        String value = valueChangeEvent.getNewValue().toString();
        WMGroupPageModel model =
            (WMGroupPageModel)EMObjectUtil.getEMObject("viewScope.emai_pagemodel_soa_partition_WMGroupPageModel");
        // Only the exact value "constraint" picks the constraint view; any other value, including
        // a different letter case, falls through to the metric view.
        if (value.equals(CONSTRAINT)) {
            model.setMetricView(false);
            model.setConstraintView(true);
            model.populateConstraintData();
            s_log.info("WMGroupView : Constraint View", new Object[] {  });

        } else {
            model.setMetricView(true);
            model.setConstraintView(false);
            model.populateMetricData();
            s_log.info("WMGroupView : Metric View", new Object[] {  });
        }
        // Repaints the panel bound through setRc so the table for the chosen view is rendered.
        AdfFacesContext.getCurrentInstance().addPartialTarget(getRc());

    }


    public void setRc(RichPanelCollection rc) {
        this.rc = rc;
    }

    public RichPanelCollection getRc() {
        return rc;
    }
}
