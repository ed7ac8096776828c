/*
 * Holds the filter settings, selection and table rows for a plugin deployment status page.
 * filterDeploymentActivities does the main work. It fetches statuses through DeploymentStatusUtils
 * for the plugin, day window and deployment id, then narrows them with a DeploymentFilter built
 * from each criterion not set to ALL. Finally it sorts the rows and selects the first one. The
 * search, reset and preset methods each clear the cached rows with initializeData before
 * refiltering, and getDeploymentStatus refetches lazily while the rows are null. Host names for
 * destination GUIDs come from a PL/SQL function and are cached in a static map shared by every
 * instance.
 */
package oracle.sysman.core.extensibility.ui.pla.model;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginContentType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentAction;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentDestinationType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStatus;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStep;
import oracle.sysman.core.common.extensibility.plugin.ui.ActionTypeFilter;
import oracle.sysman.core.common.extensibility.plugin.ui.DeploymentFilter;
import oracle.sysman.core.common.extensibility.plugin.ui.DeploymentStatusFilter;
import oracle.sysman.core.common.extensibility.plugin.ui.DeploymentStatusUtils;
import oracle.sysman.core.common.extensibility.plugin.ui.DestinationFilter;
import oracle.sysman.core.common.extensibility.plugin.ui.DestinationTypeFilter;
import oracle.sysman.core.common.extensibility.plugin.ui.PluginContentTypeFilter;
import oracle.sysman.core.common.extensibility.plugin.ui.PluginDeploymentStatus;
import oracle.sysman.core.extensibility.ui.pla.util.DeploymentStatusComparator;
import oracle.sysman.core.extensibility.ui.pla.util.PLAUtils;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class DeploymentStatusModel 
  extends EMObject
{

  public static final String BEAN_NAME = "core_extensibility_pla_model_dep_status";
  
  private static final Logger s_log = Logger.getLogger(DeploymentStatusModel.class);
  
  /**
   * Bind 1 is the VARCHAR return value and bind 2 the host GUID; getHostNameFromGuid registers
   * them in that order.
   */
  public static final String GET_HOSTNAME_FROM_GUID = "BEGIN ? := em_plugin_util.get_host_name_from_host_guid( ? ); END;";
  
  /**
   * Static, so every instance shares it; entries are only added by getHostName, and nothing in
   * this class removes them.
   */
  private static ConcurrentHashMap<String,String> guidHostNameMap = 
    new ConcurrentHashMap<String,String>();
  
  
  /**
   * Stays -1 until setPollInterval is called; this class only stores and returns it.
   */
  private int m_pollInterval = -1;
  
  /** The filter type*/
  private String filterType;
  
  /** The plugin */
  private String m_pluginId = "ALL";

  /** Number of days that this plugin has been submitted for deployment*/
  private int m_submittedDays = 3;

  /** specific deployment to display **/
  private Integer m_deploymentId;
  
  /** Selected Deployment status for filtering */
  private String m_selectedStatus = "ALL";

  /** Filter by plugin Content Type **/
  private String pluginContentType = "ALL";
  
  /** Filter by destination type **/
  private String destType = "ALL";
  
  /** Filter by deployment action **/
  private String actionType = "ALL";

  /** Filter by deployment destination */
  private String m_destination;
  
  /** the plugin deployment statuses - this is the table data**/
  private List<PluginDeploymentStatus> m_deploymentStatus;
  
  /** the selected plugin deployment status **/
  private PluginDeploymentStatus m_selectedPluginStatus;
  
  /** the selected deployment step **/
  private EMPluginDeploymentStep m_selectedStep;
  
  /** Creates a new instance of DeploymentStatusModel */
  public DeploymentStatusModel()
  {
    
  }
  
  public void initializeData()
  {
    // Nulling the rows makes the next getDeploymentStatus call refetch; selection and step are
    // cleared so they don't refer to rows from an older result.
    m_deploymentStatus = null;
    m_selectedPluginStatus = null;
    m_selectedStep = null;
  }

  public void filterDeploymentActivities()
  {
    // A null deployment id is passed on as 0.
    int depId = m_deploymentId == null? 0 : m_deploymentId;
    EMPluginId emPluginId = null;
    // ALL or null means no plugin restriction, so emPluginId stays null.
    if(m_pluginId != null && !"ALL".equals(m_pluginId))
      emPluginId = new EMPluginId(m_pluginId);
    
    m_deploymentStatus = DeploymentStatusUtils.getDeploymentStatus(m_submittedDays,
                                                                   emPluginId,
                                                                   depId,
                                                                   getConnection());
    // When the fetch returns null or an empty list, no filtering or selection happens and
    // m_deploymentStatus keeps that value.
    if (m_deploymentStatus != null && m_deploymentStatus.size() > 0)
    {
      // filter further if we have any extra filter criteria
      DeploymentFilter depFilter = new DeploymentFilter();
      // Destination is skipped when null or empty; the other criteria are skipped only when equal
      // to ALL. For example, status ALL with an agent destination type adds just a
      // DestinationTypeFilter.
      if (m_destination != null && !"".equals(m_destination))
      {
        depFilter.addFilterCriteria(new DestinationFilter(m_destination));
      }

      if (!"ALL".equals(m_selectedStatus))
      {
        depFilter.addFilterCriteria(new DeploymentStatusFilter(m_selectedStatus));
      }
      
      if (!"ALL".equals(pluginContentType))
      {
        depFilter.addFilterCriteria(new PluginContentTypeFilter(pluginContentType));
      }
      
      if (!"ALL".equals(destType))
      {
        depFilter.addFilterCriteria(new DestinationTypeFilter(destType));
      }

      if (!"ALL".equals(actionType))
      {
        depFilter.addFilterCriteria(new ActionTypeFilter(actionType));
      }

      // The return value is unused; the size check below reads the same list again after
      // filtering, since it may now be empty.
      depFilter.filter(m_deploymentStatus);

      if (m_deploymentStatus.size() > 0)
      {
        // After sorting, row 0 becomes the selected status and the table with that client id gets
        // row 0 selected, so the detail view and the highlighted row agree.
        Collections.sort(m_deploymentStatus, new DeploymentStatusComparator());
        setSelectedPluginStatus(m_deploymentStatus.get(0));
        PLAUtils.setSelectedTableRow("emT:pdpc1:d2t1", 0);
      }
    }   
  }
  
  public void searchDeploymentStatus()
  {
    // An empty filterType matches none of the presets in filterActivitiesForSearchFilter.
    filterType = "";
    initializeData();
    filterDeploymentActivities();
  }

  public void resetSearchFilters()
  {
    // Restores the field defaults, except that destination becomes an empty string instead of
    // null; both values skip the destination filter.
    filterType = "";
    m_pluginId = "ALL";
    m_submittedDays = 3;
    m_destination = "";
    m_selectedStatus = "ALL";
    destType = "ALL";
    actionType = "ALL";
    pluginContentType = "ALL";
    
    initializeData();
    filterDeploymentActivities();
  }
  
  
  
  public void filterActivitiesForSearchFilter()
  {
    // Each preset resets plugin, day window and destination, then sets at most one of status,
    // content type, destination type or action to a value other than ALL. For example,
    // RECENT_FAIL_ACT sets status to FAILED's NLS id and the other three to ALL. An unrecognised
    // filterType leaves those four filters as they were.
    m_pluginId = "ALL";    
    m_submittedDays = 3;    
    m_destination = "";

    if("RECENT_ALL_ACT".equals(filterType))
    {
      m_selectedStatus = "ALL";
      pluginContentType = "ALL";
      destType = "ALL";
      actionType = "ALL";
    }
    else if("RECENT_SUCC_ACT".equals(filterType))
    {
      m_selectedStatus = EMPluginDeploymentStatus.SUCCESS.getNlsId();
      pluginContentType = "ALL";
      destType = "ALL";
      actionType = "ALL";
    }
    else if("RECENT_FAIL_ACT".equals(filterType))
    {
      m_selectedStatus = EMPluginDeploymentStatus.FAILED.getNlsId();
      pluginContentType = "ALL";
      destType = "ALL";
      actionType = "ALL";
    }
    else if("RECENT_DISC_ACT".equals(filterType))
    {
      m_selectedStatus = "ALL";
      pluginContentType = EMPluginContentType.DISCOVERY.getNlsId();
      destType = "ALL";
      actionType = "ALL";
    }
    else if("RECENT_OMS_ACT".equals(filterType))
    {
      m_selectedStatus = "ALL";
      pluginContentType = "ALL";
      destType = EMPluginDeploymentDestinationType.OMS.getNlsId();
      actionType = "ALL";
    }
    else if("RECENT_AGT_ACT".equals(filterType))
    {
      m_selectedStatus = "ALL";
      pluginContentType = "ALL";
      destType = EMPluginDeploymentDestinationType.AGENT.getNlsId();
      actionType = "ALL";
    }
    else if("RECENT_DEP_ACT".equals(filterType))
    {
      m_selectedStatus = "ALL";
      pluginContentType = "ALL";
      destType = "ALL";
      actionType = EMPluginDeploymentAction.DEPLOY.getNlsId();
    }
    else if("RECENT_UNDEP_ACT".equals(filterType))
    {
      m_selectedStatus = "ALL";
      pluginContentType = "ALL";
      destType = "ALL";
      actionType = EMPluginDeploymentAction.UNDEPLOY.getNlsId();
    }
    
    initializeData();
    filterDeploymentActivities();
    
  }

  public List<Map<String, String>> getPluginNameList()
  {
    List<Map<String, String>> nameList = new ArrayList<Map<String, String>>();
    
    Connection conn = getConnection();
    Statement stmt = null;
    ResultSet rs = null;
    try {
        stmt = conn.createStatement();
        // The WITH clause keeps the highest plugin_version_id per plugin_id, so each plugin
        // appears once with its latest version, ordered by display name.
        rs = stmt.executeQuery("WITH latest_plugin as     (select max(plugin_version_id) pv_id, plugin_id        from em_plugin_version       group by plugin_id) SELECT plugin_version_id, pv.plugin_id, display_name, plugin_type   from em_plugin_version pv, latest_plugin lp  where pv.plugin_version_id = lp.pv_id  order by display_name");
        
        while (rs.next()) {
            String displayName = rs.getString("display_name");
            String pluginId = rs.getString("plugin_id");
            String pluginVersionId = rs.getString("plugin_version_id");
            
            // Plugins in PLAUtils.PLUGINS_NOT_DISPLAYED are skipped; each other row becomes a map
            // keyed DISPLAY_NAME, PLUGIN_ID and PLUGIN_VERSION_ID.
            if (!PLAUtils.PLUGINS_NOT_DISPLAYED.contains(pluginId)) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("DISPLAY_NAME", displayName); 
                map.put("PLUGIN_ID", pluginId); 
                map.put("PLUGIN_VERSION_ID", pluginVersionId);
                nameList.add(map);                
            }
        }
        
    } catch (SQLException sqle) {
      // On a SQL error, the rows gathered so far are returned, possibly none, never null; the
      // finally block still runs.
      s_log.severe("Exception when fetching plugin name list,", sqle);
      return nameList;
    } finally {
        // Closes the statement, and the result set when one was opened.
        if (stmt != null && rs != null) {
            JDBCUtil.close(stmt,rs);
        } else if (stmt != null) {
            JDBCUtil.close(stmt);
        }
    }
    
    return nameList;
  }
  
  public void setPollInterval(int m_pollInterval)
  {
      this.m_pollInterval = m_pollInterval;
  }

  public int getPollInterval()
  {
    return this.m_pollInterval;
  }

  public void setFilterType(String filterType)
  {
    this.filterType = filterType;
  }

  public String getFilterType()
  {
    return this.filterType;
  }

  public void setPluginId(String m_pluginId)
  {
    // null or an empty string becomes ALL, so filterDeploymentActivities applies no plugin
    // restriction.
    if(m_pluginId == null || "".equals(m_pluginId))
      m_pluginId = "ALL";
    
    this.m_pluginId = m_pluginId;
  }

  public String getPluginId()
  {
    return this.m_pluginId;
  }
  
  public void setSubmittedDays(int m_submittedDays)
  {
    this.m_submittedDays = m_submittedDays;
  }

  public int getSubmittedDays()
  {
    return this.m_submittedDays;
  }

  public void setDestination(String m_destination)
  {
    this.m_destination = m_destination;
  }

  public String getDestination()
  {
    return this.m_destination;
  }

  public void setSelectedStatus(String m_selectedStatus)
  {
    this.m_selectedStatus = m_selectedStatus;
  }

  public String getSelectedStatus()
  {
    return this.m_selectedStatus;
  }

  public void setDeploymentId(Integer m_deploymentId)
  {
    // A null argument is ignored, so a deployment id once set can't be cleared through this
    // setter.
    if(m_deploymentId != null)
      this.m_deploymentId = m_deploymentId;
  }

  public Integer getDeploymentId()
  {
    return this.m_deploymentId;
  }
  public void setDestType(String destType)
  {
    this.destType = destType;
  }

  public String getDestType()
  {
    return this.destType;
  }
  public void setActionType(String actionType)
  {
    this.actionType = actionType;
  }

  public String getActionType()
  {
    return this.actionType;
  }
  
  public void setPluginContentType(String pluginContentType)
  {
    this.pluginContentType = pluginContentType;
  }

  public String getPluginContentType()
  {
    return this.pluginContentType;
  }
  
  public void setDeploymentStatus(List<PluginDeploymentStatus> m_deploymentStatus)
  {
    this.m_deploymentStatus = m_deploymentStatus;
  }

  public List<PluginDeploymentStatus> getDeploymentStatus()
  {
    // The first read after initializeData triggers the fetch; if the fetch yields null, every
    // later read fetches again.
    if(m_deploymentStatus == null)
      filterDeploymentActivities();
    return this.m_deploymentStatus;
  }

  public void setSelectedPluginStatus(PluginDeploymentStatus m_selectedPluginStatus)
  {
    this.m_selectedPluginStatus = m_selectedPluginStatus;
  }

  public PluginDeploymentStatus getSelectedPluginStatus()
  {
    return this.m_selectedPluginStatus;
  }

  public void setSelectedStep(EMPluginDeploymentStep m_selectedStep)
  {
    this.m_selectedStep = m_selectedStep;
  }

  public EMPluginDeploymentStep getSelectedStep()
  {
    return this.m_selectedStep;
  }
  
  public String getHostName(String destGuid) 
  {
      // The shared cache is checked first, and the database is queried only on a miss.
      String destName = guidHostNameMap.get(destGuid);
      if (null == destName) { 
          destName = getHostNameFromGuid(destGuid, getConnection());
          // the map does not accept null values
          if (destName != null) {
              // putIfAbsent keeps any value another thread stored meanwhile; this call still
              // returns its own lookup result.
              guidHostNameMap.putIfAbsent(destGuid, destName);
          }
      }
      return destName;
  }
  
  public String getHostNameFromGuid(String hostGuid,Connection conn) {
		// Starting from the GUID means a SQL error returns the GUID itself in place of a host
		// name.
		String hostName = hostGuid;
		OracleCallableStatement cstmt = null;

		try {
			cstmt = (OracleCallableStatement) conn
					.prepareCall(GET_HOSTNAME_FROM_GUID);
			cstmt.registerOutParameter(1, java.sql.Types.VARCHAR);
			cstmt.setString(2, hostGuid);
			cstmt.execute();
            // If the function returns null, hostName becomes null, and getHostName then leaves it
            // out of the cache.
            hostName = cstmt.getString(1);

		} catch (SQLException e) {
            s_log.severe("Exception when fetching hostname from guid,", e);
            return hostName;
		} finally {
            // The statement is closed whether or not the call failed; the connection passed in is
            // not closed here.
            JDBCUtil.close(cstmt);
		}
		return hostName;
	}
}
