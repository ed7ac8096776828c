package oracle.sysman.emas.view.as;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.rsc.tree.TreeMsg;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.as.WLFarmHomeModel;
import oracle.sysman.emas.sdk.model.FarmDeploymentsInfo;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Backing bean for the WebLogic farm home page, building the deployments tree and the
 * deployment-status pie colours.
 */
public class WLFarmHomeView implements RefreshListener
{
  private static final String DEPLOYMENTS_TABLE_ID = "emT:dtree";

  private TreeModel m_deploymentsTreeModel;

  public TreeModel getDeploymentsTree()
  {
    return m_deploymentsTreeModel;
  }

  @Override
  public void reset()
  {
    initializeData();
  }

  @PostConstruct
  public void initializeData()
  {
    WLFarmHomeModel model = (WLFarmHomeModel) EMObjectUtil.getEMObject("viewScope."
        + "emas_model_as_WLFarmHomeModel");
    List<FarmDeploymentsInfo> deployments = model.getDeployments();
    m_deploymentsTreeModel = new ChildPropertyTreeModel(deployments,
        "childApplications");

    //Expand all table rows initially
    RichTreeTable treeTable = (RichTreeTable) AdfUtil
        .findComponent(DEPLOYMENTS_TABLE_ID);
    // The table is absent when this runs before the component exists; the tree model is still
    // built but disclosure is left unset.
    if (treeTable != null)
    {
      RowKeySet currentDisclosedRowKeySet = treeTable.getDisclosedRowKeys();
      if (currentDisclosedRowKeySet != null)
      {
        // Clears the existing disclosure so rows from an earlier tree do not stay expanded.
        currentDisclosedRowKeySet.clear();
      }
      RowKeySet disclosedRowKeySet = new RowKeySetTreeImpl();
      disclosedRowKeySet.setCollectionModel(m_deploymentsTreeModel);
      if (deployments != null && !deployments.isEmpty())
      {
        // The model's current row is saved and reset to the root so addAll and the row-index moves
        // below start from the top level; it is restored afterwards.
        Object oldRowKey = m_deploymentsTreeModel.getRowKey();
        m_deploymentsTreeModel.setRowKey(null);

        disclosedRowKeySet.addAll();

        // Untyped folder nodes directly under the root level "Applications"
        // folder are collapsed while the rest of the tree nodes stay expanded.
        ResourceBundle bundle = ResourceBundle.getBundle(
            TreeMsg.class.getName(), NLSUtil.getClientLocale());
        String apps_node_resource = bundle.getString("F_APPLICATIONS");

        List<FarmDeploymentsInfo> childLst = null;
        int applicationDeploymentsFolderIdx = 0;
        // The index must match the folder's top-level row position, so it counts every folder
        // passed before the "Applications" one; the name is compared with the localized label.
        for (FarmDeploymentsInfo folderInfo : deployments)
        {
          if (apps_node_resource != null
              && apps_node_resource.equals(folderInfo.getName()))
          {
            childLst = folderInfo.getChildApplications();
            break;
          }
          applicationDeploymentsFolderIdx++;
        }
        // Folders are collapsed only when the first child of "Applications" has no type; an
        // untyped second child is collapsed only in that case too.
        if (childLst != null && childLst.size() > 0
            && childLst.get(0).getType() == null)
        {
          // enter the "Applications" folder
          m_deploymentsTreeModel.setRowIndex(applicationDeploymentsFolderIdx);
          m_deploymentsTreeModel.enterContainer();

          // collapse its first child folder
          m_deploymentsTreeModel.setRowIndex(0);
          // remove() drops the model's current row, so the row index must be set just before each
          // call.
          disclosedRowKeySet.remove();

          // collapse a second untyped child folder as well, if present
          if ((childLst.size() > 1) && (childLst.get(1).getType() == null))
          {
            m_deploymentsTreeModel.setRowIndex(1);
            disclosedRowKeySet.remove();
          }
        }
        m_deploymentsTreeModel.setRowKey(oldRowKey);
      }
      treeTable.setDisclosedRowKeys(disclosedRowKeySet);
    }
  }

  /**
   * This method creates a Map of Integer (key) and series (value) based on the color provided in the color list
   * @param colorList List of Color
   * @return key is the same as the order of the same color in the list
   */
  public static Map<Integer, Series> getSeriesMap(List<Color> colorList)
  {
    // Keys run 0..n-1 in list order; a null list gives an empty map. Duplicate colours still get
    // separate entries.
    Map<Integer, Series> seriesMap = new HashMap<Integer, Series>();
    if (colorList != null)
    {
      int idx = 0;
      for (Color color : colorList)
      {
        Series series = new Series();
        series.setIndex(idx);
        series.setColor(color);
        seriesMap.put(idx++, series);
      }
    }
    return seriesMap;
  }

  /**
   * @return series map for the application deployment status pie chart colors
   */
  public Map<Integer, Series> getAppDeploymentStatusPieSeriesList()
  {
    WLFarmHomeModel model = (WLFarmHomeModel) EMObjectUtil.getEMObject("viewScope."
            + "emas_model_as_WLFarmHomeModel");
    List<Color> colorList = model.getAppDeploymentStatusPieColors();
    return getSeriesMap(colorList);
  }
}
