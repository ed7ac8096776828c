/*
 * Backs the embedded partition targets region and passes the region's selection on to other beans.
 * The instance getOutcome returns the table info held by the pageFlowScope
 * PartitionTgtsRegionModel, or null when there is no model or reading it fails. The static
 * getOutcome lets a caller holding only the region component run that instance method. It finds
 * the "pTgts" child and evaluates an EL method expression, built from BEAN_NAME, against that
 * child's client id.
 */
package oracle.sysman.as.wlsc.ui.view.env.partition;

import java.util.List;

import javax.faces.component.UIComponent;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.env.partition.PartitionTgtsRegionModel;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;

public class PartitionTgtsRegionView extends BaseTableViewBean
{
  private static final Logger LOG = Logger.getLogger(PartitionTgtsRegionView.class, "oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg");
  /**
   * Carries the backingBeanScope prefix so that appending ".getOutcome" in the static method forms
   * a complete EL method expression.
   */
  public static final String  BEAN_NAME = "backingBeanScope.oracle_sysman_as_wlsc_ui_view_env_partition_PartitionTgtsRegionView";

  public PartitionTgtsRegionView()
  {
    super();
  }

  @Override
  public String getModelBeanName()
  {
    return "pageFlowScope.oracle_sysman_as_wlsc_model_env_partition_PartitionTgtsRegionModel";
  }

  @Override
  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg";
  }
  
  public List<ConsoleValueObject> getOutcome()
  {
    List<ConsoleValueObject> tgts = null;
    try
    {
      PartitionTgtsRegionModel model = (PartitionTgtsRegionModel) getModel();
      if (model != null)
      {
        tgts = model.getTableInfo();
      }
    }
    catch (Exception e)
    {
      // A failure is logged and reported as null, the same result as having no model.
      LOG.warning("Exception occured when getting the results from the model bean :", e);
    }
    return tgts;
  }
  
  public static Object getOutcome(UIComponent targetRegion)
  throws Exception
  {
    if (targetRegion == null)
    {
      return null;
    }

    // Looks up the "pTgts" component from the region; if the region has no such child, the method
    // returns null.
    UIComponent pcl = targetRegion.findComponent("pTgts");
    if (pcl != null)
    {
      return GeneralViewUtils.executeELMethodOnComponent(
              PartitionTgtsRegionView.BEAN_NAME+".getOutcome", 
              pcl.getClientId());
    }
    return null;
  }
}
