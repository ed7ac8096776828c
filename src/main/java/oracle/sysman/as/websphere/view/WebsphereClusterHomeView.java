/*
 * Backs the cluster home page. After construction it fetches the cluster page model from the view
 * scope and wraps the model's server list in a sortable table ordered by display name, ascending.
 * A filter action asks the model to filter its servers by the text the page bound through
 * setServerFilterText, then rebuilds the table from the model's new list, showing an information
 * dialog when nothing matches. Other getters forward to the model, and pie colors become chart
 * series keyed by index.
 */
package oracle.sysman.as.websphere.view;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.as.websphere.uimodel.WebsphereClusterHomeModel;
import oracle.sysman.as.websphere.uimodel.WebsphereServerInfo;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;

public class WebsphereClusterHomeView implements RefreshListener
{
  private static final String WEBSPHERE_BUNDLE = "oracle.sysman.as.websphere.ui.AsWebsphereUiMsg";
  private static Logger s_log = Logger.getLogger(WebsphereClusterHomeView.class);
  private ResourceBundle m_gfBundle;
  private WebsphereClusterHomeModel m_model;
  private SortableModel m_serverTable;
  private String m_serverFilterText;
  private String m_monitoringMsg;

  public WebsphereClusterHomeView()
  {
  }


  public void reset()
  {
    initializeData();
  }

  @PostConstruct
  private void initializeData()
  {
    m_gfBundle = ProxyUtil.getBundle(WEBSPHERE_BUNDLE, AdfUtil.getClientLocale());
    
    // Looked up by name through EMObjectUtil rather than an EL expression; the cast requires the
    // view-scoped object to be this model type.
    m_model = (WebsphereClusterHomeModel)EMObjectUtil.getEMObject("viewScope.as_websphere_uimodel_WebsphereClusterHomeModel");
    
    List<WebsphereServerInfo> servers = m_model.getServers();
    // Filtering later replaces this table object instead of changing it.
    m_serverTable = new SortableModel(servers);
    // Sorts on the displayName property, ascending (true), so rows start in name order.
    m_serverTable.setSortCriteria(Collections.singletonList(new SortCriterion("displayName", true)));

  }


  public CollectionModel getServers()
  {
    // The returned object changes after each filterServers call, so bindings must read it again
    // rather than keep it.
    return m_serverTable;
  }

  /**
   * Returns a fresh copy of the server target names from the model.
   */
  public List<String> getServersList()
  {
    // Copies element by element from whatever the model returns; an empty model list gives an
    // empty result.
    List<String> names = new ArrayList<>();

    for (String serverName : m_model.getServerTargetNames())
    {
      names.add(serverName);
    }

    return names;
  }

  public int getServersCount()
  {
    return m_model.getServersCount();
  }

  public String getTargetName()
  {
    return m_model.getTargetName();
  }

  public void filterServers(QueryEvent event)
  {
    // The model must filter first, because getServers is read right after and has to reflect the
    // filter text. A null filter text is passed on unchanged.
    m_model.doFilterServers(m_serverFilterText);
    List<WebsphereServerInfo> servers = m_model.getServers();

    if (servers.isEmpty())
    {
      // The filter text fills any {0} placeholder of the SEARCH_NO_SERVERS message.
      String errMsg = MessageFormat.format(m_gfBundle.getString("SEARCH_NO_SERVERS"), m_serverFilterText);

      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, errMsg, null, false);
    }

    //Set filter table data
    m_serverTable = new SortableModel(servers);
    // A new SortableModel starts without sort criteria, so the name order has to be set again.
    m_serverTable.setSortCriteria(Collections.singletonList(new SortCriterion("displayName", true)));
  }

  public void setServerFilterText(String serverFilterText)
  {
    m_serverFilterText = serverFilterText;
  }

  public String getServerFilterText()
  {
    return m_serverFilterText;
  }

  public String getMonitoringMsg()
  {
    return m_monitoringMsg;
  }

  public Boolean getShowServerStatus()
  {
    return m_model.getShowServerStatus();
  }

  public List<Object[]> getServerStatusPieData()
  {
    return m_model.getServerStatusPieData();
  }

  public int getServerStatusPieLabelPosition()
  {
    return m_model.getServerStatusPieLabelPosition();
  }

  /**
   * Creates a map of pie series, keyed by index, from a list of colors.
   */
  public static Map<Integer, Series> getSeriesMap(List<Color> colorList)
  {
    // Same mapping as the cell view: color i becomes series i under key i, and a null list gives
    // an empty map.
    HashMap<Integer, Series> seriesMap = new HashMap<>();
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
      } //end for
    }   //end if
    return seriesMap;
  }

  public Map<Integer, Series> getServerStatusPieSeriesList()
  {
    // The map is rebuilt on every call from the model's current server pie colors.
    List<Color> colorList = m_model.getServerStatusPieColors();
    return getSeriesMap(colorList);
  }

}
