/*
 * Backs a domain home page with a sortable server table, a sortable cluster table and a deployment
 * tree, all built from the model stored under the viewScope key emas_model_as_DomainHomeModel.
 * initializeData builds all three at construction and on reset, and each filter handler asks the
 * model to filter and then rebuilds only its own view. Rebuilding the tree also replaces the tree
 * table's expanded rows, collapsing the first folders inside the application deployments folder.
 * The remaining getters pass model colors to WLFarmHomeView.getSeriesMap for two status pie charts
 * and derive multi-tenancy support from the domain's version category.
 */
package oracle.sysman.emas.view.as;

import java.awt.Color;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.rsc.tree.TreeMsg;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.as.DomainHomeModel;
import oracle.sysman.emas.model.as.WLClusterInfo;
import oracle.sysman.emas.model.as.WLDeploymentInfo;
import oracle.sysman.emas.model.as.WLServerInfo;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * JSF code behind Key Deployments, Clusters and Servers in domain.
 */
public class DomainHomeView implements RefreshListener
{
  /**
   * Client id of the deployment tree table; when no component matches, populateDeploymentsTable
   * only swaps the tree model.
   */
  private static final String DEPLOYMENTS_TABLE_ID = "emT:pnlc2:dtree";
  private SortableModel m_serverTableSortableModel;
  private SortableModel m_clusterTableSortableModel;
  private TreeModel m_deploymentsTreeModel;

  public DomainHomeView()
  {
  }

  public CollectionModel getServers()
  {
    return m_serverTableSortableModel;
  }

  public CollectionModel getClusters()
  {
    return m_clusterTableSortableModel;
  }

  public TreeModel getDeploymentsTree()
  {
    return m_deploymentsTreeModel;
  }

  public void reset()
  {
    initializeData();
  }

  @PostConstruct
  public void initializeData()
  {
    DomainHomeModel model = (DomainHomeModel) EMObjectUtil.
                            getEMObject("viewScope.emas_model_as_DomainHomeModel");
    List<WLServerInfo> servers = model.getServers();
    // Both tables start sorted ascending by displayName.
    m_serverTableSortableModel = new SortableModel(servers);
    m_serverTableSortableModel.setSortCriteria(
      Collections.singletonList(
      new SortCriterion("displayName", true)));
    List<WLClusterInfo> clusters = model.getClusters();
    m_clusterTableSortableModel = new SortableModel(clusters);
    m_clusterTableSortableModel.setSortCriteria(
      Collections.singletonList(new SortCriterion("displayName", true)));

    populateDeploymentsTable(model, false);
  }

  private void populateDeploymentsTable(DomainHomeModel model, boolean searchJustDone)
  {
    List<WLDeploymentInfo> deployments = model.getDeployments();
    m_deploymentsTreeModel =
        new ChildPropertyTreeModel(deployments, "childApplications");

    RichTreeTable treeTable = (RichTreeTable) AdfUtil.findComponent(DEPLOYMENTS_TABLE_ID);
    if (treeTable != null)
    {
      RowKeySet currentDisclosedRowKeySet = treeTable.getDisclosedRowKeys();
      if (currentDisclosedRowKeySet != null)
        currentDisclosedRowKeySet.clear();
      
      RowKeySet disclosedRowKeySet = new RowKeySetTreeImpl();
      disclosedRowKeySet.setCollectionModel(m_deploymentsTreeModel);

      if (deployments != null && !deployments.isEmpty())
      {
        // Sortable deployments are sorted by display name.  Otherwise, disclose all rows
        // except the first two folders inside the application deployments folder.
        if (model.getDeploymentColumnsSortable())
        {
          m_deploymentsTreeModel.setSortCriteria(
            Collections.singletonList(new SortCriterion("displayName", true)));
        }
	else
        {
          // addAll and remove act on the model's current row. The key is saved, moved to the root
          // so that addAll covers the whole tree, and restored at the end.
          Object oldRowKey = m_deploymentsTreeModel.getRowKey();
          m_deploymentsTreeModel.setRowKey(null);
          disclosedRowKeySet.addAll(); // disclose all rows

          if (!searchJustDone)
          {
            // The folder is found by comparing each top-level target name with the localized
            // F_APPLICATIONS text, so a match happens only when the model named the folder with
            // that same text.
            ResourceBundle bundle = ResourceBundle.getBundle(TreeMsg.class.getName(), NLSUtil.
                                    getClientLocale());
            String applicationDeploymentsFolderMsg = bundle.getString("F_APPLICATIONS");

            List<WLDeploymentInfo> childLst = null;
            int applicationDeploymentsFolderIdx = 0;
            // The index counts the rows passed before the match. If nothing matches, childLst
            // stays null and nothing is collapsed. Example: with the folder at position 2, the
            // loop stops with the index at 2.
            for (WLDeploymentInfo folderInfo : deployments)
            {
              if (applicationDeploymentsFolderMsg != null && applicationDeploymentsFolderMsg.
                equals(folderInfo.getTargetName()))
              {
                childLst = folderInfo.getChildApplications();
                break;
              }
              ++applicationDeploymentsFolderIdx;
            }

            if (childLst != null && childLst.size() > 0 &&
                (childLst.get(0).getTargetType() == null))
            {
              // Positions the model on the folder and enters it, so that row indexes refer to its
              // children. It then removes child 0 and, if child 1 is also a folder (null target
              // type), child 1 as well; the application deployments folder itself stays expanded.
              m_deploymentsTreeModel.setRowIndex(applicationDeploymentsFolderIdx);
              m_deploymentsTreeModel.enterContainer();
              m_deploymentsTreeModel.setRowIndex(0);
              disclosedRowKeySet.remove();
              if ((childLst.size() > 1) && (childLst.get(1).getTargetType() == null))
              {
                m_deploymentsTreeModel.setRowIndex(1);
                disclosedRowKeySet.remove();
              }
            }
          }
          m_deploymentsTreeModel.setRowKey(oldRowKey);
        }
      }
      // Installed even when the deployment list is empty, so the table always gets a set tied to
      // the new tree model.
      treeTable.setDisclosedRowKeys(disclosedRowKeySet);
    }
  }

  public void filterServers(QueryEvent event)
  {
    DomainHomeModel model = (DomainHomeModel) EMObjectUtil.
                            getEMObject("viewScope.emas_model_as_DomainHomeModel");
    model.doFilterServers();
    List<WLServerInfo> servers = model.getServers();
    // The filtered server model gets no sort criterion, unlike the one built in initializeData.
    m_serverTableSortableModel = new SortableModel(servers);
  }

  public void filterDeployments(QueryEvent event)
  {
    DomainHomeModel model = (DomainHomeModel) EMObjectUtil.
                            getEMObject("viewScope.emas_model_as_DomainHomeModel");
    model.doFilterDeployments();
    boolean searchJustDone = model.getShouldFilterDeployments();
    populateDeploymentsTable(model, searchJustDone);
  }
  /**
   * Same pattern as filterServers: the model filters, then a fresh model without sort criteria
   * replaces the cluster table.
   */
  public void filterClusters(QueryEvent event)
  {
    DomainHomeModel model = (DomainHomeModel) EMObjectUtil.
                            getEMObject("viewScope.emas_model_as_DomainHomeModel");
    model.doFilterClusters();
    List<WLClusterInfo> clusters = model.getClusters();
    m_clusterTableSortableModel = new SortableModel(clusters);
  }

  public Map<Integer, Series> getServerStatusPieSeriesList()
  {
    DomainHomeModel model = (DomainHomeModel) EMObjectUtil.
                            getEMObject("viewScope.emas_model_as_DomainHomeModel");
    // Both pie getters reread the model on each call and differ only in which color list they pass
    // to WLFarmHomeView.getSeriesMap.
    List<Color> colorList = model.getServerStatusPieColors();
    return WLFarmHomeView.getSeriesMap(colorList);
  }

  public Map<Integer, Series> getDeploymentStatusPieSeriesList()
  {
    DomainHomeModel model = (DomainHomeModel) EMObjectUtil.
                            getEMObject("viewScope.emas_model_as_DomainHomeModel");
    List<Color> colorList = model.getDeploymentStatusPieColors();
    return WLFarmHomeView.getSeriesMap(colorList);
  }
  
  public boolean getSupportsMultiTenancy()
  {
    // Defaults to true and turns false for a null category or any of the four listed ones. For
    // example, "11plus" gives false, while a category outside the list gives true.
    boolean supportMT = true;
    DomainHomeModel model = (DomainHomeModel) EMObjectUtil.
                            getEMObject("viewScope.emas_model_as_DomainHomeModel");
    String version = model.getDomainVersionCategory();
    if (null == version || "7x".equals(version) || "8x".equals(version)
       || "pre11".equals(version) || "11plus".equals(version))
      supportMT = false;
    return supportMT;
  }
  
}
