/*
 * Builds the data for a status chart of the database service instances at one site.
 * loadDbcsGraphBean runs from the constructor and again whenever test mode is switched on. It
 * reads the site name from page flow scope, looks up that site's service manager URL, identity
 * domain and credentials, and asks a RestResponse or a TestResponse for all services. Each nonzero
 * status count becomes one chart row with a matching colored series, and data, series and
 * totalInstances are replaced together on each load and emptied together on any failure.
 */
package oracle.sysman.db.opcm.ui;

import java.awt.Color;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.db.opcmdbcs.utilmodel.model.OpcmModelData;
import oracle.sysman.db.opcmdbcs.utilmodel.model.RestResponse;
import oracle.sysman.db.opcmdbcs.utilmodel.model.TestResponse;
import oracle.sysman.db.opcmdbcs.utilmodel.util.SiteInfo;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.GraphConstants;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class DbcsGraphBean
{
  private UIGraph graphData;
  private List<Object[]> data;
  /**
   * Keyed by position: the series at key n colors row n of data, because the key only advances
   * when a row is added.
   */
  private Map<Integer, Series> series;
  private String serviceManagerUrl;
  private String siteName;
  private OpcmModelData response;
  private int totalInstances = 0;
  private String uri = "";
  private String id = "";
  private String smLink = "";
  private Map<String, SiteInfo> infos = null;
  private String username = "";
  private String password = "";
  private static Logger s_log = Logger.getLogger(DbcsGraphBean.class);
  private boolean testMode = false;
  private RichPanelGroupLayout panelGroup;


  public DbcsGraphBean()
  {
    loadDbcsGraphBean();
  }


  /**
   * Only switching test mode on reloads; setting it to false keeps the current data until the next
   * load, which then uses RestResponse.
   */
  public void setTestMode(boolean testMode)
  {
    this.testMode = testMode;
    if (testMode)
    {
      loadDbcsGraphBean();
    }
    if (this.panelGroup != null)
    {
      // Adding the panel as a partial target makes ADF re-render it in the same request; while no
      // panel is bound, no refresh is requested.
      AdfFacesContext.getCurrentInstance().addPartialTarget(this.panelGroup);
    }
  }

  public boolean isTestMode()
  {
    return testMode;
  }

  public void setTotalInstances(int totalInstances)
  {
    this.totalInstances = totalInstances;
  }

  public int getTotalInstances()
  {
    return totalInstances;
  }

  public void setSiteName(String siteName)
  {
    this.siteName = siteName;
  }

  public String getSiteName()
  {
    return siteName;
  }

  public void setServiceManagerUrl(String serviceManagerUrl)
  {
    this.serviceManagerUrl = serviceManagerUrl;
  }

  public String getServiceManagerUrl()
  {
    return serviceManagerUrl;
  }


  /**
   * Reads all site records and picks the one for siteName, so siteName must be set first. A name
   * missing from the map gives a null record, and the first getter call then throws, which the
   * caller's catch turns into an empty chart. serviceManagerUrl is overwritten with the login page
   * link built from the site URL.
   */
  private void computeServiceManagerDetails() throws SQLException
  {
    Connection conn = EMExecutionContext.getExecutionContext().getConnection();

    infos = SiteInfo.getSiteInfos(conn);

    SiteInfo info = infos.get(siteName);

    username = info.getUserName();
    password = info.getPassword();
    uri = info.getServiceManagerUrl();
    id = info.getIdentityDomain();

    smLink = uri + "/dbaas/faces/newlogin.jspx";
    serviceManagerUrl = smLink;
  }


  public void loadDbcsGraphBean()
  {
    data = new ArrayList<Object[]>();
    series = new HashMap<Integer, Series>();
    int seriesIndex = 0;
    // The model is chosen from testMode as it stands now, so setTestMode has to store the flag
    // before it calls this method.
    if (!testMode)
    {
      response = new RestResponse();
    }
    else
    {
      response = new TestResponse();
    }
    try
    {
      // The site name is read from page flow scope on every load and replaces any value given
      // through setSiteName.
      siteName = (String) AdfUtil.evaluateExpression("#{pageFlowScope.siteName}", String.class);
      computeServiceManagerDetails();
      response.getAllServices(uri, id, username, password);

      int runningInstances = response.numberOfInstancesWithStatus("Running");

      // Running uses the up color, In Progress the warning color, Maintenance and Provisioning
      // completed the blackout color, and Terminating and Stopped the down color.
      Color[] colors = { GraphConstants.STATE_COLOR_UP, GraphConstants.WARNING_THRESHOLD_COLOR,
        GraphConstants.STATE_COLOR_BLACKOUT, GraphConstants.STATE_COLOR_DOWN, GraphConstants.STATE_COLOR_DOWN,
        GraphConstants.STATE_COLOR_UNKNOWN };

      if (runningInstances > 0)
      {
        // Each row holds an empty group label at 0, the legend label with its count at 1, and the
        // count at 2; for example, 3 running instances give the row "", "Running(3)", 3.0.
        Object obj[] = new Object[3];


        obj[1] = "Running(" + runningInstances + ")";
        obj[0] = "";
        obj[2] = new Double(runningInstances);
        data.add(obj);
        Series s = new Series();
        s.setColor(colors[0]);
        series.put(seriesIndex, s);
        seriesIndex++;
      }

      int inProgressInstances = response.numberOfInstancesWithStatus("In Progress");
      if (inProgressInstances > 0)
      {
        Object obj[] = new Object[3];
        obj[1] = "In Progress(" + inProgressInstances + ")";
        obj[0] = "";
        obj[2] = inProgressInstances;
        Series s = new Series();
        s.setColor(colors[1]);
        series.put(seriesIndex, s);
        data.add(obj);
        seriesIndex++;
      }

      int maintenanceInstances = response.numberOfInstancesWithStatus("Maintenance");
      if (maintenanceInstances > 0)
      {
        Object obj[] = new Object[3];
        obj[1] = "Maintenance(" + maintenanceInstances + ")";
        obj[0] = "";
        obj[2] = maintenanceInstances;
        Series s = new Series();
        s.setColor(colors[2]);
        series.put(seriesIndex, s);
        data.add(obj);
        seriesIndex++;
      }

      int terminatingInstances = response.numberOfInstancesWithStatus("Terminating");
      if (terminatingInstances > 0)
      {
        Object obj[] = new Object[3];
        obj[1] = "Terminating(" + terminatingInstances + ")";
        obj[0] = "";
        obj[2] = terminatingInstances;
        Series s = new Series();
        s.setColor(colors[3]);
        series.put(seriesIndex, s);
        data.add(obj);
        seriesIndex++;
      }
      int stoppedInstances = response.numberOfInstancesWithStatus("Stopped");

      if (stoppedInstances > 0)
      {
        Object obj[] = new Object[3];
        obj[1] = "Stopped(" + stoppedInstances + ")";
        obj[0] = "";
        obj[2] = new Double(stoppedInstances);
        Series s = new Series();
        s.setColor(colors[4]);
        series.put(seriesIndex, s);
        seriesIndex++;
        data.add(obj);
      }


      int provisioningCompleted = response.numberOfInstancesWithStatus("Provisioning completed");

      if (provisioningCompleted > 0)
      {
        Object obj[] = new Object[3];
        obj[1] = "Provisioning completed(" + provisioningCompleted + ")";
        obj[0] = "";
        obj[2] = provisioningCompleted;
        Series s = new Series();
        s.setColor(colors[2]);
        series.put(seriesIndex, s);
        data.add(obj);
        seriesIndex++;
      }



      // Only the six charted statuses are summed, so instances in any other status are not
      // counted. Example: 3 Running and 2 Stopped give two rows, series 0 in the up color and
      // series 1 in the down color, and a total of 5.
      totalInstances =
          runningInstances + inProgressInstances + maintenanceInstances + terminatingInstances + stoppedInstances +
          provisioningCompleted;
    } catch (Exception e)
    {
      // Rows added before the failure are dropped together with their series, so data and series
      // stay aligned and the total of 0 matches the empty chart.
      s_log.severe(e.getMessage());
      data.clear();
      series.clear();
      totalInstances = 0;
    }

  }




  public void setGraphData(UIGraph graphData)
  {
    this.graphData = graphData;
  }

  public UIGraph getGraphData()
  {
    return graphData;
  }

  public List<Object[]> getData()
  {
    return data;
  }

  public Map<Integer, Series> getSeries()
  {
    return series;
  }

  public void setData(List<Object[]> data)
  {
    this.data = data;
  }

  public void setSeries(Map<Integer, Series> series)
  {
    this.series = series;
  }


  public void actionListener(ActionEvent actionEvent)
  {
    try
    {
      // The target is a relative path, resolved against the current request URL.
      FacesContext.getCurrentInstance().getExternalContext().redirect("opcm-dbcs-inst");
    }
    catch (Exception e)
    {
      // a failed redirect is ignored
    }

  }


  public void setPanelGroup(RichPanelGroupLayout panelGroup)
  {
    this.panelGroup = panelGroup;
  }

  public RichPanelGroupLayout getPanelGroup()
  {
    return panelGroup;
  }
}
