/*
 * A table view bean that gives its base class two strings: the view-scope name of its backing
 * model bean and the resource class used for its page messages. The rest of its behaviour is
 * inherited from BaseTableViewBean.
 */
package oracle.sysman.as.wlsc.ui.view.cluster;

import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ClusterClassDeployTableViewBean extends BaseTableViewBean
{
  /**
   * The logger is tied to the same startup/shutdown message resource that getMsgResourceClassName
   * returns.
   */
  private static final Logger LOG = Logger.getLogger(ClusterClassDeployTableViewBean.class,
                                                     "oracle.sysman.as.wlsc.model.rsc.startupshutdown.StartupShutdownMsg");

  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_cluster_ClusterClassDeployTableViewBean";

  public ClusterClassDeployTableViewBean()
  {}

  @Override
  public String getModelBeanName()
  {
    return "viewScope.oracle_sysman_as_wlsc_model_cluster_ClusterClassDeployTableModelBean";
  }

  /**
   * 
   * @return the resource class name for the page messages
   */
  @Override
  public String  getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.startupshutdown.StartupShutdownMsg";
  }
}
