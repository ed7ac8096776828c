/*
 * Backs the cell home page with a view bean. After construction it looks up the cell's page model
 * from the view scope and forwards each getter to that model, so page bindings read cell details,
 * server and cluster lists, and status pie data through one object. A static helper turns the
 * model's pie colors into chart series keyed by index. reset re-runs the same lookup, so the bean
 * picks up whatever model the view scope holds at that moment.
 */
package oracle.sysman.as.websphere.view;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.sysman.as.websphere.uimodel.WebsphereCellHomeModel;
import oracle.sysman.as.websphere.uimodel.WebsphereClusterInfo;
import oracle.sysman.as.websphere.uimodel.WebsphereServerInfo;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.SortableModel;

public class WebsphereCellHomeView implements RefreshListener
{
  private static final String WEBSPHERE_BUNDLE = "oracle.sysman.as.websphere.ui.AsWebsphereUiMsg";
  private static Logger s_log = Logger.getLogger(WebsphereCellHomeView.class);
  private ResourceBundle m_gfBundle;
  private WebsphereCellHomeModel m_model;
  private SortableModel m_serverTable;
  private String m_serverFilterText;
  private String m_monitoringMsg;

  public WebsphereCellHomeView()
  {
  }

  public void reset()
  {
    // Re-resolves both the bundle and the model rather than refreshing the old model in place.
    initializeData();
  }

  @PostConstruct
  private void initializeData()
  {
    // The bundle follows the client's locale as it stands at each init or reset.
    m_gfBundle = ProxyUtil.getBundle(WEBSPHERE_BUNDLE, AdfUtil.getClientLocale());
    m_model = (WebsphereCellHomeModel)AdfUtil.evaluateExpression("#{viewScope.as_websphere_uimodel_WebsphereCellHomeModel}",
      WebsphereCellHomeModel.class);
  }

  public String getTargetName()
  {
    return m_model.getTargetName();
  }

  public String getCellName(){
      return m_model.getCellName();
  }
  
  public String getTargetType()
  {
    return m_model.getTargetType();
  }

  public String getDmgrHost()
  {
    return m_model.getDmgrHost();
  }

  public String getAdminPort()
  {
    return m_model.getAdminPort();
  }

  public String getDmgrServer()
  {
    return m_model.getDmgrServer();
  }

  public Boolean getShowServerStatus()
  {
    return m_model.getShowServerStatus();
  }

  public String getLastRefreshedTime()
  {
    return m_model.getLastRefreshedTime();
  }

  public List<Object[]> getServerStatusPieData()
  {
    return m_model.getServerStatusPieData();
  }

  /**
   * Creates a map of pie series, keyed by index, from a list of colors.
   */
  public static Map<Integer, Series> getSeriesMap(List<Color> colorList)
  {
    // Index i in the color list becomes series i. For example, [red, green] yields {0: series(0,
    // red), 1: series(1, green)}. A null list or an empty list yields an empty map, never null.
    HashMap<Integer, Series> seriesMap = new HashMap<>();
    if (colorList != null)
    {
      int idx = 0;
      for (Color color : colorList)
      {
        Series series = new Series();
        series.setIndex(idx);
        series.setColor(color);
        // Keys equal the series index, and idx grows on every pass, so repeated colors still get
        // distinct keys.
        seriesMap.put(idx, series);

        idx++;
      } //end for
    }   //end if
    return seriesMap;
  }

  public Map<Integer, Series> getServerStatusPieSeriesList()
  {
    // The map is built anew on each call, so it reflects the model's current colors.
    List<Color> colorList = m_model.getServerStatusPieColors();
    return getSeriesMap(colorList);
  }

  public List<WebsphereServerInfo> getServers()
  {
    return m_model.getServers();
  }

  public List<WebsphereClusterInfo> getClusters()
  {
    return m_model.getClusters();
  }

  public int getClustersCount()
  {
    return m_model.getClustersCount();
  }

  public int getServersCount()
  {
    return m_model.getServersCount();
  }

  public int getServerStatusPieLabelPosition()
  {
    return m_model.getServerStatusPieLabelPosition();
  }

  public String getVersion()
  {
    return m_model.getVersion();
  }
  
  public Boolean getShowClusterStatus()
  {
    return m_model.getShowClusterStatus();
  }


  public List<Object[]> getClusterStatusPieData()
  {
    return m_model.getClusterStatusPieData();
  }
  

  public int getClusterStatusPieLabelPosition()
  {
    return m_model.getClusterStatusPieLabelPosition();
  }
  
  public Map<Integer, Series> getClusterStatusPieSeriesList()
  {
    // Same conversion as the server pie, applied to the cluster pie's color list.
    List<Color> colorList = m_model.getClusterStatusPieColors();
    return getSeriesMap(colorList);
  }

}
