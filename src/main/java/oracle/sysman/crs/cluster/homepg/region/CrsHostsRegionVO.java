/*
 * Keeps handles to the region's two drop lists so server code can refresh them;
 * CrsHostsRegionModel.setViewType(String, boolean) fetches an instance from request scope under
 * "crshostsRegionVO" and calls refreshDropList on it.
 */
package oracle.sysman.crs.cluster.homepg.region;

import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.context.AdfFacesContext;

// this VO class is to store controls so as to refresh them on request
public class CrsHostsRegionVO {
    private RichSelectOneChoice hostClusterwareDropList;
    private RichSelectOneChoice flexOptionDropList;
    
    public CrsHostsRegionVO() {
        super();
    }
    
    public void setHostClusterwareDropList(RichSelectOneChoice hostClusterwareDropList) {
        this.hostClusterwareDropList = hostClusterwareDropList;
    }

    public RichSelectOneChoice getHostClusterwareDropList() {
        return hostClusterwareDropList;
    }
    
    /**
     * Each bound list is queued as a partial target so the partial response re-renders it, and
     * then resetValue drops its submitted and local value so it shows the model value again. A
     * list that is still null because it was never bound is skipped.
     */
    public void refreshDropList() {
        if(hostClusterwareDropList!=null)
        {
          AdfFacesContext.getCurrentInstance().addPartialTarget(hostClusterwareDropList);
          hostClusterwareDropList.resetValue();
        }
        if(flexOptionDropList!=null)
        {
          AdfFacesContext.getCurrentInstance().addPartialTarget(flexOptionDropList);
          flexOptionDropList.resetValue();
        }
    }

    public void setFlexOptionDropList(RichSelectOneChoice flexOptionDropList) {
        this.flexOptionDropList = flexOptionDropList;
    }

    public RichSelectOneChoice getFlexOptionDropList() {
        return flexOptionDropList;
    }
}
