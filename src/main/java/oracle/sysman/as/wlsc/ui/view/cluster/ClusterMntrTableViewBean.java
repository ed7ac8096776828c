/*
 * A cluster table view bean that gives BaseTableViewBean two strings: the view-scope key of its
 * monitoring model bean and the cluster message resource class. All of its other behaviour is
 * inherited.
 */
package oracle.sysman.as.wlsc.ui.view.cluster;

import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ClusterMntrTableViewBean extends BaseTableViewBean
{
  private static final Logger LOG = Logger.getLogger(ClusterMntrTableViewBean.class,
                                                     "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");

  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_cluster_ClusterMntrTableViewBean";

  public ClusterMntrTableViewBean()
  {}

  @Override
  public String getModelBeanName()
  { 
    // The name is a view-scope lookup key for the cluster monitor table model bean.
    return "viewScope.oracle_sysman_as_wlsc_model_cluster_ClusterMntrTableModelBean";
  }

  /**
   * 
   * @return the resource class name for the page messages
   */
  @Override
  public String  getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg";
  }
}
