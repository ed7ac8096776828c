/*
 * Topology view whose only added behavior, resetGraph, clears the initialized flag on the view's
 * graph model.
 */
package oracle.sysman.emai.view.gc.osb.regions;

import oracle.sysman.emSDK.core.topology.ui.adfintg.ViewImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.gc.osb.regions.OSBGraphicalViewRegionModel;

/**
 * @discussion   Graphical view of the OSB services.
 **/
public class OSBServicesGraphicalView extends ViewImpl {

    public static final String BEAN_NAME = 
        "emai_view_gc_osb_regions_OSBServicesGraphicalView";
    String type = null;
    private static Logger s_log = 
        Logger.getLogger(OSBServicesGraphicalView.class);

    public OSBServicesGraphicalView() {
        super();
        s_log.finest("OSBServicesGraphicalView : constructor ");
    }

    /**
     * Marks the graph model as not initialized.
     */
    public void resetGraph() {
        // Casting through Object lets this compile whatever type getModel declares; at run time it
        // throws ClassCastException unless the model is an OSBGraphicalViewRegionModel.
        OSBGraphicalViewRegionModel graphicalModel = 
            (OSBGraphicalViewRegionModel)(Object)this.getModel();

        graphicalModel.setInitialized(false);
    }
}
