/*
 * A plain view bean for cluster work manager monitoring. It is not a table bean. It only supplies
 * its model bean's view-scope name and the cluster message resource class to BaseViewBean.
 */
package oracle.sysman.as.wlsc.ui.view.cluster;

import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ClusterWrkMngrMntrViewBean extends BaseViewBean 
{
  private static final Logger LOG = Logger.getLogger(ClusterWrkMngrMntrViewBean.class,
                                                     "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");

  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_cluster_ClusterWrkMngrMntrViewBean";

  public ClusterWrkMngrMntrViewBean()
  {}

  @Override
  public String getModelBeanName()
  {
    // The name is a view-scope lookup key for the work manager monitor model bean.
    return "viewScope.oracle_sysman_as_wlsc_model_cluster_ClusterWrkMngrMntrModelBean";
  }

  @Override
  public String  getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg";
  }
 
}
