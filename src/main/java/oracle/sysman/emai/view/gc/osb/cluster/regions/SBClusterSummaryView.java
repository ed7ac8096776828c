/*
 * Builds the link from the cluster summary region to the target's availability page. The target
 * name and type come from the page-flow-scoped cluster summary model and go, with a "byDay" page
 * type, into one parameter map. The integration manager uses that map first to choose a URL
 * generator for the AVAILABILITY activity, and the generator then builds the URL from the current
 * servlet request and context.
 */
package oracle.sysman.emai.view.gc.osb.cluster.regions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.gc.osb.cluster.regions.ClusterSummaryModel;

public class SBClusterSummaryView {
  public static final String BEAN_NAME =
      "pageFlowScope.emai_view_gc_osb_regions_SBClusterSummaryView";

  private static Logger s_log = Logger.getLogger(SBClusterSummaryView.class);

  public String getAvlbHomeUrl(){
    ClusterSummaryModel model =
        (ClusterSummaryModel)AdfUtil.resolveVariable("pageFlowScope.emai_model_gc_osb_regions_ClusterSummaryModel");
    
    // The keys target, type and pageType are passed both to the generator lookup and to getURL.
    Map systemUrlMap = new HashMap();
    model.getTargetName();
    model.getTargetType();
    
    systemUrlMap.put("target",model.getTargetName());
    systemUrlMap.put("type", model.getTargetType());
    systemUrlMap.put("pageType","byDay" ) ;
      
    FacesContext fContext = FacesContext.getCurrentInstance();
    ServletRequest sRequest =
      (ServletRequest)fContext.getExternalContext().getRequest();
    ServletContext context =
      (ServletContext)fContext.getExternalContext().getContext();
    String activityType = "AVAILABILITY";
      
    // No extra parameters are given to the URL generator.
    ArrayList parametersList = null;
    IntegrationManager im =
      IntegrationManager.getInstance(context);
    URLGenerator ug =
      im.getPageURLGenerator(context, sRequest, activityType, systemUrlMap);
    String url =
      ug.getURL(context, sRequest, systemUrlMap, parametersList);
    s_log.warning("sbClusterSummaryView : in getAvlbHomeUrl() url is "+url);
    
    return url;
  }
}
