/*
 * Model bean whose only added behavior is to set CLUSTER-MONITOR as the menu context on the
 * inherited region context every time that context is requested.
 */
package oracle.sysman.as.wlsc.model.cluster;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Cluster Workload Manager Monitor model managed bean
 */

public class ClusterWrkMngrMntrModelBean extends BaseModelBean
{
   private static final Logger LOG =
      Logger.getLogger(ClusterWrkMngrMntrModelBean.class, "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");

   public static final String BEAN_NAME =
      "viewScope.oracle_sysman_as_wlsc_model_cluster_ClusterWrkMngrMntrModelBean";

   public static final String MENU_CONTEXT = "CLUSTER-MONITOR";

   @Override public WLSRegionContext getRegionContext() {
      WLSRegionContext context = super.getRegionContext();
      // This is set again on each call, not once, so the context always carries this value when it
      // is handed out.
      context.setMenuContext(MENU_CONTEXT);
      return context;
   }

}
