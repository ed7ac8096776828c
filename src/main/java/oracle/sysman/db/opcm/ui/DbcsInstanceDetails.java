/*
 * Gathers the detail fields shown for one database service instance, together with the info tiles
 * of its page. The constructor reads the site name, the test flag and the selected instance name
 * from the instances page bean in page flow scope, then looks up that site's service manager
 * credentials. It fetches all services from a RestResponse or a TestResponse, and for the service
 * whose name matches it fills the fields from a per-service lookup and from the monitoring
 * target's availability. If the site details can't be read, every field stays empty; a later
 * failure is logged and keeps whatever was filled before it.
 */
package oracle.sysman.db.opcm.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.adf.view.rich.render.ClientEvent;
import oracle.sysman.db.opcmdbcs.utilmodel.model.DbcsServiceProperties;
import oracle.sysman.db.opcmdbcs.utilmodel.model.DetailedServiceProperties;
import oracle.sysman.db.opcmdbcs.utilmodel.model.EMTargetDetails;
import oracle.sysman.db.opcmdbcs.utilmodel.model.OpcmModelData;
import oracle.sysman.db.opcmdbcs.utilmodel.model.RestResponse;
import oracle.sysman.db.opcmdbcs.utilmodel.model.TestResponse;
import oracle.sysman.db.opcmdbcs.utilmodel.util.SiteInfo;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.db.homepage.ui.InfoTile;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeyPropertyModel;

public class DbcsInstanceDetails
{
  private String instanceName;
  private String createdOn;
  private String edition;
  private String version;
  private String status;
  private String sid;
  private String shape;
  private String port;
  private String connectString;
  private String targetName;
  private String targetType;
  private Map<String, EMTargetDetails> instances = null;
  private String id;
  private String uri;
  private int availability;
  private String siteName;
  private InfoTile m_selectedTile;

  public void setAvailability(int availability)
  {
    this.availability = availability;
  }

  public int getAvailability()
  {
    return availability;
  }

  public void setSiteName(String siteName)
  {
    this.siteName = siteName;
  }

  public String getSiteName()
  {
    return siteName;
  }

  /**
   * Position of the selected tile in m_infoTiles, kept in step with m_selectedTile.
   */
  private int m_selectedTileIndex = 0;
  private CollectionModel m_infoTiles;
  private Map<String, SiteInfo> infos = null;
  private String username = "";
  private String password = "";
  private String smLink = "";
  private static Logger s_log = Logger.getLogger(DbcsInstanceDetails.class);
  private boolean testMode = false;

  public String getSmLink()
  {
    return smLink;
  }

  public void setSelectedTile(InfoTile m_selectedTile)
  {
    this.m_selectedTile = m_selectedTile;
  }

  public InfoTile getSelectedTile()
  {
    return m_selectedTile;
  }

  public void setInfoTiles(CollectionModel m_infoTiles)
  {
    this.m_infoTiles = m_infoTiles;
  }

  public void setSelectedTileIndex(int m_selectedTileIndex)
  {
    this.m_selectedTileIndex = m_selectedTileIndex;
  }


  public int getSelectedTileIndex()
  {
    return m_selectedTileIndex;
  }


  /**
   * siteName must be set before this runs, and a site missing from the map makes the first getter
   * call throw. smLink is the site URL with the login page path appended.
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
  }


  public DbcsInstanceDetails()
  {

    siteName =
        (String) AdfUtil.evaluateExpression("#{pageFlowScope.db_opcm_DbcsInstancesPageBean.siteName}", String.class);
    // Both values are read before the lookup below, because computeServiceManagerDetails needs
    // siteName and the choice of model needs testMode.
    testMode = (Boolean) AdfUtil.evaluateExpression("#{pageFlowScope.db_opcm_DbcsInstancesPageBean.testMode}", Boolean.class);
    try
    {
      computeServiceManagerDetails();

    } catch (Exception e)
    {
      // Without site details there is nothing to query, so the detail fields stay null,
      // availability stays 0 and smLink stays empty.
      return;

    }
    instanceName =
        (String) AdfUtil.evaluateExpression("#{pageFlowScope.db_opcm_DbcsInstancesPageBean.selectedDbcsInstance}",
                                            String.class);

    OpcmModelData response = null;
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
      response.getAllServices(uri, id, username, password);
    List<DbcsServiceProperties> allServices = response.getServices();

    allServices.size();
    // The sort sets the order in which matches are visited, and that order decides which one wins
    // when several names match.
    Collections.sort(allServices);


    for (int i = 0; i < allServices.size(); i++)
    {
      // Names are compared ignoring case, and the loop does not stop at a match, so with several
      // matches the fields come from the last one.
      if (allServices.get(i).getService_name().equalsIgnoreCase(instanceName))
      {
        DbcsInstancesTable t = new DbcsInstancesTable(this.uri);
        DbcsServiceProperties property = allServices.get(i);
        t.setCreationDate(property.getCreation_time());

        DetailedServiceProperties dp = new DetailedServiceProperties();
        // Each match costs a second remote call for that service's detailed properties; the object
        // returned replaces the empty one created just above.
        dp = dp.getPropertiesForService(this.uri, this.id, property.getService_name(), this.username, this.password);

        this.edition = dp.getParsedEdition();
        t.setImage("image");

        this.status = dp.getStatus();

        this.createdOn = dp.getCreation_time();
        this.version = property.getVersion();
        // Replaces the name taken from page flow scope with the service's own spelling, which may
        // differ in case.
        this.instanceName = property.getService_name();
        this.shape = dp.getShape();
        this.sid = dp.getSid();
        this.port = dp.getListenerPort();
        this.connectString = dp.getConnect_descriptor();

        EMTargetDetails details = new EMTargetDetails();
        // Fetches every monitoring target of the identity domain, keyed by service name; a service
        // without a target leaves targetName, targetType and availability unset.
        instances = details.computeAllTargets(this.id);
        if (instances.containsKey(property.getService_name()))
        {
          details = instances.get(property.getService_name());
          targetName = details.getTargetName();
          targetType = details.getTargetType();
          if (targetName != null && targetType != null)
          {
            this.availability = EMTargetDetails.getTargetAvailability(targetName, targetType);
          }
        }
      }
    }
    }
    catch(Exception e)
    {
      // Fields filled before the failure keep their values, so a partial record remains.
      s_log.severe(e.getMessage());
    }





  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }


  public void setInstanceName(String instanceName)
  {
    this.instanceName = instanceName;
  }

  public String getInstanceName()
  {
    return instanceName;
  }

  public void setCreatedOn(String createdOn)
  {
    this.createdOn = createdOn;
  }

  public String getCreatedOn()
  {
    return createdOn;
  }

  public void setEdition(String edition)
  {
    this.edition = edition;
  }

  public String getEdition()
  {
    return edition;
  }

  public void setVersion(String version)
  {
    this.version = version;
  }

  public String getVersion()
  {
    return version;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getStatus()
  {
    return status;
  }

  public void setSid(String sid)
  {
    this.sid = sid;
  }

  public String getSid()
  {
    return sid;
  }

  public void setShape(String shape)
  {
    this.shape = shape;
  }

  public String getShape()
  {
    return shape;
  }

  public void setPort(String port)
  {
    this.port = port;
  }

  public String getPort()
  {
    return port;
  }

  public void setConnectString(String connectString)
  {
    this.connectString = connectString;
  }

  public String getConnectString()
  {
    return connectString;
  }


  /**
   * Handles only a tileSelected client event, whose index parameter arrives as a Number.
   * getInfoTiles builds the tile list first if it is still missing, so the index always refers to
   * that list.
   */
  public void infoTileListener(ClientEvent clientEvent)
  {
    if ("tileSelected".equals(clientEvent.getType()))
    {
      int index = ((Number) clientEvent.getParameters().get("index")).intValue();
      this.m_selectedTileIndex = index;
      this.m_selectedTile = (InfoTile) this.getInfoTiles().getRowData(index);
    }
  }


  public CollectionModel getInfoTiles()
  {
    if (m_infoTiles == null)
    {
      createInfoTileList();
    }

    return m_infoTiles;
  }

  /**
   * Builds two tiles, Summary at index 0 and Load And Capacity at index 1, resets the selection to
   * the first, and wraps the list in a model whose row keys come from each tile's type property.
   */
  private void createInfoTileList()
  {
    List<InfoTile> infoTileItemList = new ArrayList<InfoTile>();
    infoTileItemList.add(new InfoTile("Summary", "DBHOME_TILE1"));
    infoTileItemList.add(new InfoTile("Load And Capacity", "DBHOME_TILE2"));

    this.m_selectedTileIndex = 0;
    m_selectedTile = infoTileItemList.get(0);
    this.m_infoTiles = new RowKeyPropertyModel(infoTileItemList, "type");

  }


}
