/*
 * Backs the partition home page: three info tiles, monitoring values, a deployment status pie and
 * a most-requested servlet bar chart. Monitoring figures come from the static PartitionHomeModel
 * info. Servlet and deployment data go through a DeploymentSharedDataBean that caches what has
 * already been fetched. Status counting walks each deployment's children recursively. Static
 * helpers here build the top-servlet chart model and the color-to-series map, and
 * PartitionAppHomeView reuses them.
 */
package oracle.sysman.as.weblogic.view;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.sysman.as.fmwregions.pojo.DeploymentsInfo;
import oracle.sysman.as.weblogic.uimodel.PartitionHomeModel;
import oracle.sysman.emInternalSDK.fmw.general.model.MostRequestedRegionInfoServlet;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.db.homepage.ui.InfoTile;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.ModelUtils;
import org.apache.myfaces.trinidad.model.RowKeyPropertyModel;

public class PartitionHomeView extends EMASObject implements RefreshListener
{
  public static final String BEAN_NAME = "as_weblogic_view_PartitionHomeView";
  public static final String WEBLOGIC_BUNDLE = "oracle.sysman.as.weblogic.ui.AsWeblogicUiMsg";
  private static final String PARTITION_BUNDLE = "oracle.sysman.as.weblogic.ui.partitionMsg";

  public PartitionHomeView()
  {
    super();
  }

  public String getMsgResourceClassName()
  {
    return PARTITION_BUNDLE;
  }
 
  @Override
  public void reset() 
  {
      initializeData();
  }

  @PostConstruct
  public void initializeData()
  {
    // Looked up from view scope on each reset. Servlet fetches go through this instance, while
    // other reads use PartitionHomeModel's static accessor.
    m_model = (PartitionHomeModel)EMObjectUtil.getEMObject("viewScope.as_weblogic_uimodel_PartitionHomeModel");
    // Replacing the bean clears both updated flags, and nulling the pie fields forces them to be
    // computed again on the next chart read.
    m_deploymentSharedData = new DeploymentSharedDataBean();
    m_deploymentStatusPieData = null;
    m_deploymentStatusPieColors = null;
  }

  public CollectionModel getInfoTiles()
  {
    if (m_infoTiles == null)
      createInfoTileList();

    return m_infoTiles;
  }
  
  private void createInfoTileList()
  {
    List<InfoTile> infoTileItemList = new ArrayList<InfoTile>();
    
    ResourceBundle bundle = 
    ResourceBundle.getBundle(WEBLOGIC_BUNDLE, NLSUtil.getClientLocale());

    InfoTile infoTile = new InfoTile(bundle.getString("MONITORING"), "MONITORING");
    infoTileItemList.add(infoTile);
    // Monitoring is preselected at index 0, so a selection exists before any client event.
    m_selectedTile = infoTile;
    m_selectedTileIndex = 0;
    
    infoTile = new InfoTile(bundle.getString("DEPLOYMENTS"),"DEPLOYMENTS");
    infoTileItemList.add(infoTile);
    
    infoTile = new InfoTile(bundle.getString("MOST_REQUESTED"),"MOST_REQUESTED");
    infoTileItemList.add(infoTile);
    
    m_infoTiles = new RowKeyPropertyModel(infoTileItemList, "type");
  }
  
  public int getSelectedTileIndex()
  {
    return m_selectedTileIndex;
  }
  
  public String getTileChildId()
  {
    return m_firstTile;  
  }

  /**
   * Handle a Tile Selection
   *
   * @param clientEvent - TileSelected Client Event
   */
  public void infoTileSelect(ClientEvent clientEvent)
  {
    // Only tileSelected events change the selection; the index is looked up in the model built by
    // getInfoTiles.
    if ("tileSelected".equals(clientEvent.getType()))
    {
      int index = ((Number)clientEvent.getParameters().get("index")).intValue();
      m_selectedTileIndex = index;
      m_selectedTile = (InfoTile)m_infoTiles.getRowData(index);
    }
  }

  /**
   * Get Selected InfoTile
   *
   * @return InfoTile
   */
  public InfoTile getSelectedInfoTile()
  {
    return m_selectedTile;
  }
  public DeploymentSharedDataBean getDeploymentSharedData()
  {
    return m_deploymentSharedData;
  }

  /*************************************************************************
    MONITORING Tile Data 
  ************************************************************************/
  public List<String[]> getMonitoringTileValues() 
  {
      List<String[]> values = new ArrayList<String[]>();
      // Requests per minute is shown with two decimals and pending requests with none, both using
      // the JVM default locale's symbols; for example 3.456 shows as "3.46" and 7 as "7".
      DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.getDefault()));

      ResourceBundle bundle = 
        ResourceBundle.getBundle(WEBLOGIC_BUNDLE, NLSUtil.getClientLocale());
     
      // Rows are {formatted value, label} pairs. A null requests-per-minute value yields one
      // unavailable row, and pending requests is not read. A null pending count yields only the
      // unavailable pending row.
      Double value = PartitionHomeModel.getPartitionHomeModel().getInfo().getReqsProcPerMinute();
      String str = "";
      if (null != value)
      {
        str = df.format(value);
        String[] req_per_min = { str, bundle.getString("REQ_PER_MIN") };
        Long value2 = PartitionHomeModel.getPartitionHomeModel().getInfo().getPendingRequests();
        df = new DecimalFormat("#0", new DecimalFormatSymbols(Locale.getDefault()));
        str = "";
        if (null != value2)
        {
          str = df.format(value2);
          String[] pending_req = { str, bundle.getString("REQ_PENDING") };
          values.add(req_per_min);
          values.add(pending_req);
          return values;
        }
        else
        {
          String[] pending_req = { str, bundle.getString("METRIC_UNAVAILABLE")};
          values.add(pending_req);
          return values;
        }
      }
      else
      {
          String[] req_per_min = { str, bundle.getString("METRIC_UNAVAILABLE") };
          values.add(req_per_min);
          return values;
      }
  }

  public boolean getShowMostRequestBarData()
  {
      // Calls through the bar model, so the first check may trigger and cache the servlet fetch.
      return (getMostRequestBarDataModel().getEstimatedRowCount() > 0);
  }
  
  /*************************************************************************
    MOST REQUESTED TILE Data 
  ************************************************************************/
  public CollectionModel getMostRequestBarDataModel() 
  {
      List<MostRequestedRegionInfoServlet> servlets = new ArrayList<MostRequestedRegionInfoServlet>();
      m_partitionAppNames = new ArrayList<String>();
        
      // The first call fetches using the target name from the static model, caches the list and
      // returns it in fetched order through getTopThreeServletsSimple. Later calls find the flag
      // set and go through getTopThreeServlets, which sorts the cached list in place and keeps at
      // most three.
      if (m_deploymentSharedData.isServletsUpdated())
      {
          servlets = m_deploymentSharedData.getMostRequestedServlets();
          return getTopThreeServlets(servlets);
      }
      else
      {
          servlets = m_model.fetchMostRequestedServletsData(
                         PartitionHomeModel.getPartitionHomeModel().getTargetName()
                       );

           m_deploymentSharedData.setMostRequestedServlets(servlets);
           return getTopThreeServletsSimple(servlets);
      }
   }

  private List<DeploymentsInfo> populateDeploymentsList()
  {
    List<DeploymentsInfo> deploymentsList = new ArrayList<DeploymentsInfo>();
    // A fetched list is returned but not stored, so the deployments flag changes only if another
    // caller sets it.
    if (m_deploymentSharedData.isDeploymentsUpdated())
    {
      deploymentsList = m_deploymentSharedData.getDeploymentsList();
    }
    else
    {
      PartitionHomeModel model = PartitionHomeModel.getPartitionHomeModel();   
      deploymentsList = PartitionHomeModel.fetchDeploymentsStatusData(model.getTargetName(),
                                                             model.getTargetType());
    }
    return deploymentsList;

  }

  /*************************************************************************
    DEPLOYMENTS Tile Pie Chart Data 
  ************************************************************************/
  private void generateDeploymentsStatusPie()
  {
    // Five bucket counters that s_statusIndexArray maps status indexes into; every node the
    // recursion reaches is counted, not only top-level deployments.
    int appStatusCount[] = new int[5];
    
    List<DeploymentsInfo> deploymentsList = populateDeploymentsList();
    for (DeploymentsInfo deploymentInfo : deploymentsList)
    {
       populateDeploymentDataRecursive(deploymentInfo, appStatusCount);
    }

    m_deploymentStatusPieData = new ArrayList<Object[]>();
    m_deploymentStatusPieColors = new ArrayList<Color>();

    WLSUtils.populateStatusPieData(appStatusCount, m_deploymentStatusPieData, m_deploymentStatusPieColors, false);
  }

  /**
   * Counts this node, then its children depth first. A node with a null deployment target type is
   * skipped along with its whole subtree. For example, an application with two typed modules adds
   * three counts if all three statuses map to a non-negative index.
   */
  private void populateDeploymentDataRecursive(DeploymentsInfo deploymentInfo, int[] appStatusCount)
  {
       String targetType = deploymentInfo.getDeploymentTargetType();
       if (targetType != null)
       {
         int stat = WLSUtils.getStatusPieIndex(deploymentInfo.getStatus());
         // A negative index means the status has no pie slice, so it is not counted.
         if (stat >= 0)
         {
            appStatusCount[WLSUtils.s_statusIndexArray[stat]]++;
         }
         List<DeploymentsInfo> childApps = deploymentInfo.getChildren();
         if (childApps != null)
         {
           for (DeploymentsInfo childInfo : childApps)
           {
             populateDeploymentDataRecursive(childInfo, appStatusCount);
           }
         }
       }
  }

    /**
     * No limit of three is applied: every leading servlet with a positive count is kept.
     */
    public static CollectionModel getTopThreeServletsSimple(List<MostRequestedRegionInfoServlet> servletsList)
    {
        List<ChartDataItem> dataItems = new ArrayList<ChartDataItem>();
       
       // The list is not sorted; servlets are taken in the given order
       // until one without a positive value is reached.
       for (MostRequestedRegionInfoServlet servlet : servletsList)
       {
          // For example, counts 9, 4, 0, 6 give items for 9 and 4 only.
          if (servlet.getRequestsProcessed() == null || servlet.getRequestsProcessed().intValue() <= 0)
            break;
          dataItems.add(new ChartDataItem(servlet.getName(), servlet.getRequestsProcessed()));
       }
     
       return ModelUtils.toCollectionModel(dataItems);
    }

    public static CollectionModel getTopThreeServlets(List<MostRequestedRegionInfoServlet> servletsList)
    {
        List<ChartDataItem> dataItems = new ArrayList<ChartDataItem>();
       
       // Sort list of servlet descending
       Collections.sort(servletsList, new Comparator<MostRequestedRegionInfoServlet>()
        {
            @Override
            public int compare(MostRequestedRegionInfoServlet o1, MostRequestedRegionInfoServlet o2)
            {
                return o2.getRequestsProcessed().compareTo(o1.getRequestsProcessed());
            }
        });
     
       // Take top three servlets offering a non-null and positive requestProcessed value.
       int count = 0;
       for (MostRequestedRegionInfoServlet servlet : servletsList)
       {
          // Because the list is in descending order, the first null or non-positive count ends the
          // scan. For example, counts 5, 12, 0, 7, 3 sort to 12, 7, 5, 3, 0 and give items for 12,
          // 7 and 5.
          if (servlet.getRequestsProcessed() == null || servlet.getRequestsProcessed().intValue() <= 0)
            break;
          dataItems.add(new ChartDataItem(servlet.getName(), servlet.getRequestsProcessed()));
          if (++count >= 3) break;
       }
     
       return ModelUtils.toCollectionModel(dataItems);
    }

    public Map<Integer, Series> getDeploymentStatusPieSeriesList()
    {
      // Whichever of the two pie getters runs first fills both caches in one pass.
      if (m_deploymentStatusPieColors == null)
        generateDeploymentsStatusPie();
      
      List<Color> colorList = m_deploymentStatusPieColors;
      return getSeriesMap(colorList);
    }
    
    public List<Object[]> getDeploymentStatusPieData()
    {
      if (m_deploymentStatusPieData == null)
        generateDeploymentsStatusPie();
      
      return m_deploymentStatusPieData;
    }

    /**
     * Series index i gets color i, in list order, and a null list yields an empty map; for
     * example, colors red and green give entries 0 and 1.
     */
    public static Map<Integer, Series> getSeriesMap(List<Color> colorList)
    {
      Map<Integer, Series> seriesMap = new HashMap<Integer, Series>();
      
      if (colorList != null)
      {      
        int idx = 0;
        for (Color color : colorList)
        {
          Series series = new Series(); 
          series.setIndex(idx);
          series.setColor(color);
          seriesMap.put(idx, series);
          idx++;
        }
      }
      return seriesMap;
    }


  //Data to be shared between ma_partition_home and partition_app_home pages.
  private PartitionHomeModel m_model;
  private DeploymentSharedDataBean m_deploymentSharedData;
  private List<Object[]> m_deploymentStatusPieData;
  private List<Color> m_deploymentStatusPieColors;
  private CollectionModel m_infoTiles;
  private List<String> m_partitionAppNames;
  private InfoTile m_selectedTile;
  /**
   * Set when the tiles are built and on tileSelected events.
   */
  private int m_selectedTileIndex;
  private String m_firstTile;

  /**
   * A row map with fixed label and value keys; lists of these are wrapped by
   * ModelUtils.toCollectionModel for the bar charts.
   */
  private static class ChartDataItem extends HashMap<String,Object>
  {
    private static final long serialVersionUID = 1L;
    
    
    public ChartDataItem(String label, Number value)
    {
      put("label", label);
      put("value", value);
    }
  }  
}
