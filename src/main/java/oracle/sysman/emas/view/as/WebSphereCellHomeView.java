package oracle.sysman.emas.view.as;

import java.awt.Color;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.as.WLClusterInfo;
import oracle.sysman.emas.model.as.WLDeploymentInfo;
import oracle.sysman.emas.model.as.WLServerInfo;
import oracle.sysman.emas.model.as.WebSphereCellHomeModel;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * View layer object for WebSphere cell home page
 * 
 */
public class WebSphereCellHomeView extends EMASObject
{
  /**
   * Upper bound on rows passed to SDKUtil.getTableHeight, so a large deployment tree gets a capped
   * height and scrolls.
   */
  private final static int MAX_DEPLOYMENT_ROWS = 25;

  private SortableModel   m_serverTableSortableModel;
  private SortableModel   m_clusterTableSortableModel;
  private TreeModel       m_deploymentsTreeModel;

  /**
   * Get the desired height of the deployments tree table
   */
  public int getDeploymentsTreeTableHeight()
  {
    return m_deploymentsTreeTableHeight;
  }  
  /**
   * Default height used until initializeData computes it from the deployment count.
   */
  private int m_deploymentsTreeTableHeight = 100;

  /**
   * Initialize the view layer data object based on the model layer data provided from the page model
   */
  @PostConstruct
  public void initializeData()
  {
    // The view reads the page model from view scope by this exact name; a rename on the model side
    // must be matched here or the cast target is missing.
    WebSphereCellHomeModel model = (WebSphereCellHomeModel)EMObjectUtil.getEMObject("viewScope.emas_model_as_WebSphereCellHomeModel");
    
    List<WLServerInfo> ss = model.getServers();
    m_serverTableSortableModel = new SortableModel(ss);
    m_serverTableSortableModel.setSortCriteria(Collections.singletonList(new SortCriterion("displayName", true)));

    List<WLClusterInfo> cc = model.getClusters();
    m_clusterTableSortableModel = new SortableModel(cc);
    m_clusterTableSortableModel.setSortCriteria(Collections.singletonList(new SortCriterion("displayName", true)));

    List<WLDeploymentInfo> dc = model.getDeployments();
    m_deploymentsTreeTableHeight = getDeploymentsTreeTableHeight(dc);
    // Child rows come from each deployment's "childApplications" property, the same property the
    // height calculation walks.
    m_deploymentsTreeModel = new ChildPropertyTreeModel(dc, "childApplications");
    // The tree table may not exist yet on first render, in which case disclosure is left to the
    // component defaults.
    RichTreeTable treeTable = (RichTreeTable)AdfUtil.findComponent("emT:depTree");
    if (treeTable != null)
    {
      RowKeySet currentDisclosedRowKeySet = treeTable.getDisclosedRowKeys();
      // Only seed disclosure when nothing is disclosed, so nodes the user expanded or collapsed
      // survive a re-initialization.
      if (currentDisclosedRowKeySet == null || currentDisclosedRowKeySet.isEmpty())
      {
        RowKeySet disclosedRowKeySet = new RowKeySetTreeImpl();
        disclosedRowKeySet.setCollectionModel(m_deploymentsTreeModel);
        if (dc != null && !dc.isEmpty())
        {
          // addAll and remove act on the model's current row key, so the key is saved, moved and
          // restored; leaving it moved would shift the row other code sees as current.
          Object oldRowKey = m_deploymentsTreeModel.getRowKey();
          // A null row key puts the model at the top level, so addAll discloses every row.
          m_deploymentsTreeModel.setRowKey(null);
          
          disclosedRowKeySet.addAll();
          
          // Collapse the first one or two child rows of the first root row when they have no target type
          List<WLDeploymentInfo> childLst = dc.get(0).getChildApplications();
          if (childLst != null && childLst.size() > 0 && childLst.get(0).getTargetType() == null)
          {
            // Enter the first root row, then address its children by index so remove() collapses
            // that child.
            m_deploymentsTreeModel.setRowIndex(0);
            m_deploymentsTreeModel.enterContainer();
            m_deploymentsTreeModel.setRowIndex(0);
            disclosedRowKeySet.remove();
            if (childLst.size() > 1 && childLst.get(1).getTargetType() == null)
            {
              // Still inside the first root's container, so index 1 is its second child.
              m_deploymentsTreeModel.setRowIndex(1);
              disclosedRowKeySet.remove();
            }
          }
          
          // Restore the saved row key whether or not any child was collapsed.
          m_deploymentsTreeModel.setRowKey(oldRowKey);
        }
        treeTable.setDisclosedRowKeys(disclosedRowKeySet);
      }
    }
  }

  /**
   * Get the servers table sortable model (Trinidad model for building tables with sorting capability)
   */
  public CollectionModel getServers()
  {
    return m_serverTableSortableModel;
  }

  /**
   * Get the clusters table sortable model (Trinidad model for building tables with sorting capability)
   */
  public CollectionModel getClusters()
  {
    return m_clusterTableSortableModel;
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
    // Each deployment takes one row for itself plus all rows of its descendants, as if fully
    // expanded; a root with two leaf children counts 3.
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
      for (WLDeploymentInfo info : list)
      {
        numRows += getDeploymentsTreeTableNumRows(info);
      }
    }

    // An empty or null list still reserves one row so the empty-table message has room.
    if (numRows == 0)
      numRows = 1;

    return SDKUtil.getTableHeight(numRows, MAX_DEPLOYMENT_ROWS, true);
  }

  /**
   * Get the map of chart series for the servers status pie chart
   */
  @SuppressWarnings ("unchecked")
  public Map<Integer, Series> getServerStatusPieSeriesList()
  {
    WebSphereCellHomeModel model = (WebSphereCellHomeModel)EMObjectUtil.getEMObject("viewScope.emas_model_as_WebSphereCellHomeModel");
    List<Color> colorList = model.getServerStatusPieColors();
    // Series construction is shared with the farm home view; the colors decide the series order.
    return WLFarmHomeView.getSeriesMap(colorList);
  }

  /**
   * Get the map of chart series for the deployments status pie chart
   */
  @SuppressWarnings ("unchecked")
  public Map<Integer, Series> getDeploymentStatusPieSeriesList()
  {
    WebSphereCellHomeModel model = (WebSphereCellHomeModel)EMObjectUtil.getEMObject("viewScope.emas_model_as_WebSphereCellHomeModel");
    List<Color> colorList = model.getDeploymentStatusPieColors();
    return WLFarmHomeView.getSeriesMap(colorList);
  }

}
