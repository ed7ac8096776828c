/*
 * Backs the partition application home page: three info tiles with a tracked selection, monitoring
 * values, a deployment status pie and a most-requested servlet bar chart. Chart data is read from
 * a DeploymentSharedDataBean when its updated flags are set, and otherwise fetched from the
 * partition models. Pie data and colors are computed together on first read and cached. The
 * post-construct hook and reset replace the shared bean and clear the pie caches, so the next read
 * fetches again. Static helpers from PartitionHomeView turn servlets and colors into chart models.
 */
package oracle.sysman.as.weblogic.view;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.sysman.as.fmwregions.pojo.DeploymentsInfo;
import oracle.sysman.as.weblogic.uimodel.PartitionAppHomeModel;
import oracle.sysman.as.weblogic.uimodel.PartitionHomeModel;
import oracle.sysman.emInternalSDK.fmw.general.model.MostRequestedRegionInfoServlet;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.db.homepage.ui.InfoTile;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeyPropertyModel;

/**
 * Partition Application View
 *
 */

public class PartitionAppHomeView extends EMASObject implements RefreshListener 
{
  public static final String BEAN_NAME = "as_weblogic_view_PartitionAppHomeView";
  public static final String WEBLOGIC_BUNDLE = "oracle.sysman.as.weblogic.ui.AsWeblogicUiMsg";
  private static final String PARTITION_BUNDLE = "oracle.sysman.as.weblogic.ui.partitionMsg";
  private static final Logger LOG = Logger.getLogger(PartitionAppHomeView.class, PARTITION_BUNDLE);
    

  public PartitionAppHomeView()
  {
    super();
  }
  
  @PostConstruct
  public void initializeData()
  {
    // A new bean starts with both updated flags false, so chart reads query the model again; the
    // tiles and the tile selection are kept.
    m_deploymentSharedData = new DeploymentSharedDataBean();
    m_deploymentStatusPieData = null;
    m_deploymentStatusPieColors = null;

  }
  
  @Override
  public void reset()
  {
    initializeData();
  }

  public DeploymentSharedDataBean getDeploymentSharedData()
  {
    return m_deploymentSharedData;
  }

  public String getPageHeader()
  {
    ResourceBundle bundle = 
      ResourceBundle.getBundle(PARTITION_BUNDLE, NLSUtil.getClientLocale());
    return bundle.getString("PARTITION_APP");
    
  }

  public String getModelBeanName()
  {
      return "viewScope.as_weblogic_uimodel_PartitionAppHomeModel";
  }

  public String getMsgResourceClassName()
  {
    return PARTITION_BUNDLE;
  }


  public CollectionModel getInfoTiles()
  {
    // Built once on first read; the selection made while building is the default until a
    // tileSelected event arrives.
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
    // The first tile is preselected at index 0, so a selection exists before any client event.
    m_selectedTile = infoTile;
    m_selectedTileIndex = 0;
    
    infoTile = new InfoTile(bundle.getString("DEPLOYMENTS"),"DEPLOYMENTS");
    infoTileItemList.add(infoTile);
    
    infoTile = new InfoTile(bundle.getString("MOST_REQUESTED"),"MOSTREQUESTED");
    infoTileItemList.add(infoTile);
    
    m_infoTiles = new RowKeyPropertyModel(infoTileItemList, "type");
  }
  
  public int getSelectedTileIndex()
  {
    return m_selectedTileIndex;
  }
  
  
  public void selectTile(ClientEvent clientEvent)
  {
    // Other event types are ignored. getRowData expects m_infoTiles to have been built already by
    // getInfoTiles.
    if ("tileSelected".equals(clientEvent.getType()))
    {
      int index = ((Number)clientEvent.getParameters().get("index")).intValue();
      m_selectedTileIndex = index;
      m_selectedTile = (InfoTile)m_infoTiles.getRowData(index);
    }
  }

   public InfoTile getSelectedInfoTile()
  {
    return m_selectedTile;
  }    

  /*************************************************************************
    MONITORING Tile Data 
  ************************************************************************/
  public List<Object[]> getMonitoringTileValues()
  {
      List<Object[]> values = new ArrayList<Object[]>();
      String req_proc_time_str = "";
      String req_per_min_str = "";
      Double value;
      // Processing time is shown with no decimals and requests per minute with two, using the JVM
      // default locale's symbols while labels use the client locale; for example 12.6 becomes "13"
      // and 3.456 becomes "3.46".
      DecimalFormat df = new DecimalFormat("#0", new DecimalFormatSymbols(Locale.getDefault()));
      ResourceBundle bundle = ResourceBundle.getBundle(WEBLOGIC_BUNDLE, NLSUtil.getClientLocale());
      // Each row is a {formatted value, label} pair. If processing time is null, one row with an
      // empty value and the unavailable label is returned, and requests per minute is not read.
      value = m_deploymentSharedData.getRequestProcessingTime();
      if (null != value)
      {
        req_proc_time_str = df.format(value);
        value = m_deploymentSharedData.getRequestsPerMinute();
        df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.getDefault()));
        if (null != value)
        {
          req_per_min_str = df.format(value);
          String[] req_proc_time = { req_proc_time_str, bundle.getString("REQ_PROC_TIME")};  
          String[] req_per_min = { req_per_min_str, bundle.getString("REQ_PER_MIN") };
          values.add(req_proc_time);
          values.add(req_per_min);
          return values;
        }
        else
        {
          // When only requests per minute is missing, the result is one row with an empty value
          // and the unavailable label; the processing-time string formatted above is not added.
          String[] req_per_min = { req_per_min_str, bundle.getString("METRIC_UNAVAILABLE") };
          values.add(req_per_min);
          return values;
        }
      }
      else
      {
        String[] req_proc_time = { req_proc_time_str, bundle.getString("METRIC_UNAVAILABLE")};  
        values.add(req_proc_time);
        return values;
      }
  }

  public boolean getShowMostRequestBarData()
  {
      // Runs the full bar-data path, so the first call may trigger the model fetch that caches
      // servlets in the shared bean.
      return (getMostRequestBarData().getEstimatedRowCount() > 0);
  }

  public CollectionModel getMostRequestBarData()
  {
    List<MostRequestedRegionInfoServlet> servletsList = new ArrayList<MostRequestedRegionInfoServlet>();  
    // A fetched list is stored in the shared bean so later calls reuse it; either way the shared
    // helper sorts the list and keeps at most three.
    if (m_deploymentSharedData.isServletsUpdated())
    {
      servletsList = m_deploymentSharedData.getMostRequestedServlets();
    }
    else
    {
      PartitionAppHomeModel model = PartitionAppHomeModel.getPartitionAppHomeModel();      
      servletsList = model.fetchMostRequestedServletsData(model.getTargetName());
      m_deploymentSharedData.setMostRequestedServlets(servletsList);
    }
    return PartitionHomeView.getTopThreeServlets(servletsList);
  }

  /*************************************************************************
    DEPLOYMENTS Tile Pie Chart Data
  ************************************************************************/
  private List<DeploymentsInfo> populateDeploymentsList()
  {
    List<DeploymentsInfo> deploymentsList = new ArrayList<DeploymentsInfo>();
    // Status data comes from PartitionHomeModel's static fetch with this page's target name and
    // type. The fetched list is returned without being stored in the shared bean.
    if (m_deploymentSharedData.isDeploymentsUpdated())
    {
      deploymentsList = m_deploymentSharedData.getDeploymentsList();
    }
    else
    {
      PartitionAppHomeModel model = PartitionAppHomeModel.getPartitionAppHomeModel();   
      deploymentsList = PartitionHomeModel.fetchDeploymentsStatusData(model.getTargetName(),
                                                             model.getTargetType());
    }
    return deploymentsList;

  }
  
    
  /**
   * Function to get deployments status for the partition.
   * 
   * Counts the deployments by status for the deployments pie.
   */
  private void generateDeploymentsStatusPie()
  {
    // Five counters, one per bucket that WLSUtils.s_statusIndexArray maps a status index into.
    // Statuses with a negative pie index are not counted. Only top-level entries are visited here.
    int appStatusCount[] = new int[5];
    
    List<DeploymentsInfo> deploymentsList =  populateDeploymentsList();
    for (DeploymentsInfo deploymentInfo :deploymentsList )
    {
       int stat = WLSUtils.getStatusPieIndex(deploymentInfo.getStatus());
       if (stat >= 0)
       {
          appStatusCount[WLSUtils.s_statusIndexArray[stat]]++;
       }
    }

    // populateStatusPieData fills both lists in one call, so a non-null colors list means the data
    // list was built in the same pass.
    m_deploymentStatusPieData = new ArrayList<Object[]>();
    m_deploymentStatusPieColors = new ArrayList<Color>();

    WLSUtils.populateStatusPieData(appStatusCount, m_deploymentStatusPieData, m_deploymentStatusPieColors, false);
  }
  
  public Map<Integer, Series> getDeploymentStatusPieSeriesList()
    {
      // Whichever of the two pie getters runs first fills both caches.
      if (m_deploymentStatusPieColors == null)
        generateDeploymentsStatusPie();
      
      List<Color> colorList = m_deploymentStatusPieColors;
      return PartitionHomeView.getSeriesMap(colorList);
    }
    
    public List<Object[]> getDeploymentStatusPieData()
    {
      if (m_deploymentStatusPieData == null)
        generateDeploymentsStatusPie();
      
      return m_deploymentStatusPieData;
    }

  // Data to be shared between ma_partition_home and partition_app_home pages.
    private DeploymentSharedDataBean m_deploymentSharedData;
    private List<Object[]> m_deploymentStatusPieData;
    private List<Color> m_deploymentStatusPieColors;
    private CollectionModel m_infoTiles;
    private InfoTile m_selectedTile;
    /**
     * Set when the tiles are built and on tileSelected events.
     */
    private int m_selectedTileIndex;


}
