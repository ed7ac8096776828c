package oracle.sysman.emas.view.as;

import java.util.Collections;
import java.util.List;

import javax.annotation.PostConstruct;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.model.as.WLDeploymentInfo;
import oracle.sysman.emas.model.as.WLServerInfo;
import oracle.sysman.emas.model.as.WebSphereClusterHomeModel;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * View layer object for the WebSphere cluster home page
 * 
 */
public class WebSphereClusterHomeView extends EMASObject
{
  /**
   * Upper bound on rows passed to SDKUtil.getTableHeight, so a large deployment tree gets a capped
   * height and scrolls.
   */
  private final static int MAX_DEPLOYMENT_ROWS = 25;

  private SortableModel   m_serverTableSortableModel;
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
    // The page model is looked up in view scope by this exact name; both sides must agree on it.
    WebSphereClusterHomeModel model = (WebSphereClusterHomeModel)EMObjectUtil.getEMObject("viewScope.emas_model_as_WebSphereClusterHomeModel");

    List<WLServerInfo> ss = model.getServers();
    m_serverTableSortableModel = new SortableModel(ss);
    m_serverTableSortableModel.setSortCriteria(Collections.singletonList(new SortCriterion("displayName", true)));

    List<WLDeploymentInfo> dc = model.getDeployments();
    m_deploymentsTreeTableHeight = getDeploymentsTreeTableHeight(dc);
    // Child rows come from "childApplications", the same property the height calculation walks;
    // unlike the cell page, no initial disclosure is set.
    m_deploymentsTreeModel = new ChildPropertyTreeModel(dc, "childApplications");
  }

  /**
   * Get the servers table sortable model (Trinidad model for building tables with sorting capability)
   */
  public CollectionModel getServers()
  {
    return m_serverTableSortableModel;
  }

  /**
   * Get the deployments tree sortable model (Trinidad model for building tree tables with sorting capability)
   */
  public TreeModel getDeploymentsTree()
  {
    return m_deploymentsTreeModel;
  }

  /**
   * Calculate the number of rows to display in the deployments table
   * 
   * Assume that all rows in the ADF tree table component will be expanded initially.
   * At least one row will be reserved for the case of the empty result set.
   */
  private int getDeploymentsTreeTableNumRows(WLDeploymentInfo info)
  {
    // One row for this deployment plus the rows of every descendant, as if fully expanded; a root
    // with two leaf children counts 3.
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

    // An empty or null list still reserves one row for the empty-table message.
    if (numRows == 0)
      numRows = 1;

    return SDKUtil.getTableHeight(numRows, MAX_DEPLOYMENT_ROWS, true);
  }

}
