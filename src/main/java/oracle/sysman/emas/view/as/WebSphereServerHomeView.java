package oracle.sysman.emas.view.as;

import java.util.List;

import javax.annotation.PostConstruct;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.model.as.WLDeploymentInfo;
import oracle.sysman.emas.model.as.WebSphereServerHomeModel;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * View layer object for the WebSphere server home page
 * 
 */
public class WebSphereServerHomeView extends EMASObject
{
  /**
   * Upper bound on rows passed to SDKUtil.getTableHeight, so a long list scrolls rather than
   * growing the page.
   */
  private final static int MAX_DEPLOYMENT_ROWS = 25;

  private TreeModel       m_deploymentsTreeModel;

  /**
   * Get the desired height of the deployments tree table
   */
  public int getDeploymentsTreeTableHeight()
  {
    return m_deploymentsTreeTableHeight;
  }
  private int m_deploymentsTreeTableHeight = 100;

  /**
   * Initialize the view layer data object based on the model layer data provided from the page model
   */
  @PostConstruct
  public void initializeData()
  {
    WebSphereServerHomeModel model = (WebSphereServerHomeModel)EMObjectUtil.getEMObject("viewScope.emas_model_as_WebSphereServerHomeModel");

    // The height is computed from the same list the tree model wraps, so the two stay consistent.
    List<WLDeploymentInfo> dc = model.getDeployments();

    m_deploymentsTreeTableHeight = getDeploymentsTreeTableHeight(dc);
    m_deploymentsTreeModel = new ChildPropertyTreeModel(dc, "childApplications");
  }

  /**
   * Get the deployments tree sortable model (Trinidad model for building tree tables with sorting capability)
   */
  public TreeModel getDeploymentsTree()
  {
    return m_deploymentsTreeModel;
  }

  /**
   * Calculate the number of rows to display in the deployments tree table
   * 
   * Assume that all rows in the ADF tree table component will be expanded initially.
   * At least one row will be reserved for the case of the empty result set.
   */
  private int getDeploymentsTreeTableNumRows(WLDeploymentInfo info)
  {
    // One row for this deployment plus all descendant rows, as if fully expanded; one root with
    // three leaf children counts 4.
    int count = 1;

    List<WLDeploymentInfo> children = info.getChildApplications();
    if (children != null)
    {
      for (WLDeploymentInfo child : children)
      {
        count += getDeploymentsTreeTableNumRows(child);
      }
    }

    return count;
  }

  /**
   * Calculate the desired height of the deployments tree table
   */
  private int getDeploymentsTreeTableHeight(List<WLDeploymentInfo> list)
  {
    int numRows = 0;

    if (list != null)
    {
      for (WLDeploymentInfo top : list)
      {
        numRows += getDeploymentsTreeTableNumRows(top);
      }
    }

    // A null or empty list still reserves one row for the empty-table message.
    if (numRows == 0)
      numRows = 1;

    return SDKUtil.getTableHeight(numRows, MAX_DEPLOYMENT_ROWS, true);
  }

}
