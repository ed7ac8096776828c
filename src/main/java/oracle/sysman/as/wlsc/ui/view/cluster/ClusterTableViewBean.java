/*
 * A table view bean for the cluster list. It names its model bean, returns null for the delete
 * model bean name and points messages at the cluster resource. It also exposes a region context
 * string.
 */
package oracle.sysman.as.wlsc.ui.view.cluster;

import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ClusterTableViewBean extends BaseTableViewBean
{
  private static final Logger LOG = Logger.getLogger(ClusterTableViewBean.class, "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");

  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_cluster_ClusterTableViewBean";

  /**
   * The field is read and written only through the accessors below.
   */
  private String regionCtx;

  /**
   * @return the regionCtx
   */
  public String getRegionCtx()
  {
    // The getter resets the field to this fixed value on every call, so a value passed to
    // setRegionCtx lasts only until the next get.
    regionCtx = "CLUSTER-ENVIRONMENT";
    return regionCtx;
  }

  /**
   * @param regionCtx
   *          the regionCtx to set
   */
  public void setRegionCtx(String regionCtx)
  {
    this.regionCtx = regionCtx;
  }

  public ClusterTableViewBean()
  {
  }

  @Override
  public String getModelBeanName()
  {
    return "viewScope.oracle_sysman_as_wlsc_model_cluster_ClusterTableModelBean";
  }

  @Override
  public String getDeleteModelBeanName()
  {
    // This returns null where other beans would return a delete model bean name.
    return null;
  }

  /**
   * 
   * @return the resource class name for the page messages
   */
  @Override
  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg";
  }
}
