/*
 * A cluster table view bean that supplies two strings to BaseTableViewBean: the view-scope name of
 * its model bean and the cluster message resource class. It adds no behaviour of its own.
 */
package oracle.sysman.as.wlsc.ui.view.cluster;

import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ClusterCtrlTableViewBean extends BaseTableViewBean
{
  private static final Logger LOG = Logger.getLogger(ClusterCtrlTableViewBean.class,
                                                     "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");

  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_cluster_ClusterCtrlTableViewBean";

  public ClusterCtrlTableViewBean()
  {}

  @Override
  public String getModelBeanName()
  {
    // The name is a view-scope lookup key for the cluster control table model bean.
    return "viewScope.oracle_sysman_as_wlsc_model_cluster_ClusterCtrlTableModelBean";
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
