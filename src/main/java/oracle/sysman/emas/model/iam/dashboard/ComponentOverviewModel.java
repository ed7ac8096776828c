/*
 * Builds a per-type summary of identity-management components for a dashboard. fetchComponentData
 * queries every target of a fixed set of entity types together with its current availability
 * status. It groups the rows by type into SystemInfo entries, each holding status counts and a
 * filter parameter string per status, then adds incident totals looked up for the same targets. It
 * sorts the list by incident severity and prepares a localized message giving the number of types
 * found. getComponentList and getNumCompType only return what the last fetchComponentData call
 * stored, so that call must come first; before it the list is null and the message is empty.
 */
package oracle.sysman.emas.model.iam.dashboard;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.events.EventAccessManager;
import oracle.sysman.emSDK.events.IncidentCountList;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.rsc.iam.IAMMsg;

public class ComponentOverviewModel extends EMASObject
{
  public static final String BEAN_NAME =
      "pageFlowScope.emas_model_iam_dashboard_ComponentOverviewModel";
  private final static Logger s_log =
    Logger.getLogger(ComponentOverviewModel.class);
  /**
   * Resolved once per instance with the client locale at construction time; every display label
   * and count message comes from this bundle.
   */
  private   ResourceBundle   m_bundle   =
      ResourceBundle.getBundle(IAMMsg.class.getName(), NLSUtil.getClientLocale());
  private   String                m_numCompType   = "";
  private ArrayList<SystemInfo> m_componentList;
  
  /**
   * Returns one row per target with its current availability code. ORDER BY target_type is what
   * lets the loop build each group by comparing a row only with the previous one. Each type listed
   * here has a key in componentTypeRBMap; a type without one would pass null to getString when its
   * label is looked up.
   */
  private final String SQL_IAM_COMPONENTS_INFO =
      "SELECT target.entity_guid target_guid,        target.entity_name target_name,        target.entity_type target_type,        avl.current_status target_status"
          + " FROM gc_manageable_entities target,      mgmt_current_availability avl WHERE target.entity_guid = avl.target_guid AND target.entity_type IN ('oracle_oaam',                            'oracle_oaam_cluster',                            'oracle_oam',                            'oracle_oam_cluster',                            'oracle_apm',                            'oracle_coreid_access_server',                            'oracle_coreid_identity_server',                            'oracle_das_server',                            'oracle_dsee',                            'oracle_dsee_grp',                            'oracle_dsee_ent',                            'oracle_eps_server',                            'oracle_federation',                            'oracle_idm_server',                            'oracle_idm_repos',                            'oracle_ldap',                            'oracle_oim',                            'oracle_oim_cluster',                            'oracle_ovd',                            'oracle_sso_server',                            'oracle_oud_directory') ORDER BY target_type";
  
  
  /**
   * Maps an entity type to the resource-bundle key of its display label. oracle_idm_server and
   * oracle_oim both map to OIM_SVR, so they show the same label.
   */
  private static HashMap<String, String>  componentTypeRBMap = new HashMap<String,String>();
  static
  {
    componentTypeRBMap.put("oracle_coreid_access_server", "COREID_ACCESS");
    componentTypeRBMap.put("oracle_coreid_identity_server", "COREID_IDENTITY");
    componentTypeRBMap.put("oracle_das_server", "DAS_SVR");
    componentTypeRBMap.put("oracle_dsee","DSEE_SVR");
    componentTypeRBMap.put("oracle_dsee_grp", "DSEE_GRP");
    componentTypeRBMap.put("oracle_dsee_ent", "DSEE_ENT");
    componentTypeRBMap.put("oracle_eps_server", "DIP_SVR");
    componentTypeRBMap.put("oracle_federation", "OIF_SVR");
    componentTypeRBMap.put("oracle_idm_repos", "OIM_REPO");
    componentTypeRBMap.put("oracle_idm_server", "OIM_SVR");
    componentTypeRBMap.put("oracle_ldap", "OID_SVR");
    componentTypeRBMap.put("oracle_oaam", "OAAM_SVR");
    componentTypeRBMap.put("oracle_oaam_cluster", "OAAM_CLST");
    componentTypeRBMap.put("oracle_oam", "OAM_SVR");
    componentTypeRBMap.put("oracle_oam_cluster", "OAM_CLST");
    componentTypeRBMap.put("oracle_apm", "APM_SVR");
    componentTypeRBMap.put("oracle_oim", "OIM_SVR");
    componentTypeRBMap.put("oracle_oim_cluster", "OIM_CLST");
    componentTypeRBMap.put("oracle_ovd","OVD_SVR");
    componentTypeRBMap.put("oracle_sso_server", "SSO_SVR");
    componentTypeRBMap.put("oracle_oud_directory","OUD_SVR");
  }
  
  

  /**
   * Rebuilds m_componentList and m_numCompType from the database on each call and returns a fixed
   * outcome string.
   */
  public String  fetchComponentData()
  {
    Connection  conn  = null;
    PreparedStatement stmt  = null;
    ResultSet result  = null;
    SystemInfo  serverTypeInfo  = null;

    
    //Results set elements
    m_componentList = new ArrayList<SystemInfo> ();
    int status = 0;
    String guid = "";
    String name = "";
    String type = "";
    Target target = null;
    List<Target>  targetList  = new ArrayList<Target>();
    
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(
          SQL_IAM_COMPONENTS_INFO);
      result  = stmt.executeQuery();
      while (result.next())
      {
        name = result.getString("target_name");
        type = result.getString("target_type");
        guid = result.getString("target_guid");
        status = result.getInt("target_status");
        
        // The first row opens the first group. After that, a change of type closes the current
        // group and opens a new one, so each type yields exactly one SystemInfo only because rows
        // arrive sorted by type.
        if (serverTypeInfo == null )
        {
          serverTypeInfo  = new SystemInfo();
          serverTypeInfo.setType(type);          
          serverTypeInfo.setDisplayType(m_bundle.getString(componentTypeRBMap.get(serverTypeInfo.getType())));          
          // Each parameter string uses the same code the switch below counts under; for example,
          // type oracle_oam gives "t_target_type=oracle_oam&ca_current_status=1" for its up count.
          serverTypeInfo.setUpStatusParams("t_target_type=" + type + "&ca_current_status=" + Integer.toString(1));
          serverTypeInfo.setDownStatusParams("t_target_type=" + type + "&ca_current_status=" + Integer.toString(0));
          serverTypeInfo.setErrorStatusParams("t_target_type=" + type + "&ca_current_status=" + Integer.toString(2));
          serverTypeInfo.setBlackoutStatusParams("t_target_type=" + type + "&ca_current_status=" + Integer.toString(5));
          serverTypeInfo.setTargetUnReachStatusParams("t_target_type=" + type + "&ca_current_status=" + Integer.toString(4));
          serverTypeInfo.setPendingStatusParams("t_target_type=" + type + "&ca_current_status=" + Integer.toString(6));
        }
        else if (!serverTypeInfo.getType().equals(type))
        {
          // The previous type's rows are all consumed at this point, since the query sorts by
          // type.
          m_componentList.add(serverTypeInfo);
          serverTypeInfo  = new SystemInfo();
          serverTypeInfo.setType(type);          
          serverTypeInfo.setDisplayType(m_bundle.getString(componentTypeRBMap.get(serverTypeInfo.getType())));          
          serverTypeInfo.setUpStatusParams("t_target_type=" + type + "&ca_current_status=" + Integer.toString(1));
          serverTypeInfo.setDownStatusParams("t_target_type=" + type + "&ca_current_status=" + Integer.toString(0));
          serverTypeInfo.setErrorStatusParams("t_target_type=" + type + "&ca_current_status=" + Integer.toString(2));
          serverTypeInfo.setBlackoutStatusParams("t_target_type=" + type + "&ca_current_status=" + Integer.toString(5));
          serverTypeInfo.setTargetUnReachStatusParams("t_target_type=" + type + "&ca_current_status=" + Integer.toString(4));
          serverTypeInfo.setPendingStatusParams("t_target_type=" + type + "&ca_current_status=" + Integer.toString(6));

        }
        
        // Codes 0, 1, 2, 4 and 5 count as down, up, error, unreachable and blackout. Any other
        // value, such as 3 or 6, is added to the pending count.
        switch (status)
        {
          case 0:
            serverTypeInfo.setDownStatus(serverTypeInfo.getDownStatus() +1);
            break;
          case 1:
            serverTypeInfo.setUpStatus(serverTypeInfo.getUpStatus() +1);
            break;
          case 2:
            serverTypeInfo.setErrorStatus(serverTypeInfo.getErrorStatus() + 1);
            break;
          case 4:
            serverTypeInfo.setTargetUnReachStatus(serverTypeInfo.getTargetUnReachStatus() + 1);
            break;            
          case 5:
            serverTypeInfo.setBlackoutStatus(serverTypeInfo.getBlackoutStatus() + 1);            
            break;
          default:
            serverTypeInfo.setPendingStatus(serverTypeInfo.getPendingStatus() + 1);            
            break;
        }

        // Every row also becomes a Target, so incidents can be looked up for all targets in one
        // call after the loop.
        target  = new Target();
        target.setName(name);
        target.setType(type);
        target.setGuid(guid);
        targetList.add(target);
      }
      stmt.close();
      result.close();
      // Add the last component type so it also receives incident counts
      if (serverTypeInfo != null)
      {
        m_componentList.add(serverTypeInfo);
        // Clearing the reference keeps the check after the finally block from adding this group a
        // second time.
        serverTypeInfo = null;
      }
      // With no rows the incident lookup is skipped and the list stays empty.
      if (targetList.size() > 0 )
      {
        IncidentCountList icList  = EventAccessManager.getIncidentCounts(
            targetList, 
            1, 
            conn);
        // Sums the per-target counts into one IncidentInfo per type; for example, two oracle_oam
        // targets with 1 and 2 critical incidents give the type a critical total of 3.
        HashMap<String,IncidentInfo> compTypeIncidentHash = new HashMap<String, IncidentInfo> ();
        for (Target t : targetList)
        {
          IncidentInfo  cti = compTypeIncidentHash.get(t.getType());
          if (cti == null)
            cti = new IncidentInfo();

          cti.setFatal(cti.getFatal() + icList.getFatalCount(t));
          cti.setCritical(cti.getCritical() + icList.getCriticalCount(t));
          cti.setWarning(cti.getWarning() + icList.getWarningCount(t));
          cti.setEscalated(cti.getEscalated() + icList.getEscalatedCount(t));
          compTypeIncidentHash.put(t.getType(), cti);
        }
        for (SystemInfo targetTypeInfo : m_componentList)
        {
          // Each SystemInfo type came from a row that is also in targetList, so the map lookup
          // finds an entry for every group here.
          targetTypeInfo.setFatalIncidents(compTypeIncidentHash.get(targetTypeInfo.getType()).getFatal());
          targetTypeInfo.setCriticalIncidents(compTypeIncidentHash.get(targetTypeInfo.getType()).getCritical());
          targetTypeInfo.setWarningIncidents(compTypeIncidentHash.get(targetTypeInfo.getType()).getWarning());
          targetTypeInfo.setEscalatedIncidents(compTypeIncidentHash.get(targetTypeInfo.getType()).getEscalated());
        } 
      }    
    }
    catch (SQLException e)
    {
      // The exception is logged rather than rethrown. Groups added before the failure stay in the
      // list, possibly without incident counts.
      s_log.severe("Exception while querying IdM components info",  e);
    }
    finally
    {
      JDBCUtil.close(conn, stmt, result);
    }
    // Non-null only when an exception skipped the add after the loop, so a partly counted last
    // group is still shown.
    if (serverTypeInfo != null )
      m_componentList.add(serverTypeInfo);
    
    // String to show number of types found
    if (m_componentList.size() <= 0 )
    {
      // No types leaves the message empty. One type uses COMP_FOUND_SINGLE, and more pass the
      // count as a string, e.g. "3", as the argument to COMP_FOUND_PLURAL.
      m_numCompType = "";
    }else if (m_componentList.size() == 1 )
    {
      m_numCompType = m_bundle.getString("COMP_FOUND_SINGLE");
    }else
    {
      Object[]  arg = { Integer.toString(m_componentList.size()) };
      m_numCompType  = MessageFormat.format(m_bundle.getString("COMP_FOUND_PLURAL"), arg);
    }  

    // Sorts in descending order of fatal, then critical, warning and escalated incidents. Full
    // ties return 0, and because Collections.sort is stable they keep the query's type order.
    Collections.sort(m_componentList, new Comparator() {
      @Override
      public int compare(Object o1, Object o2) {
        SystemInfo obj1 = (SystemInfo) o1;
        SystemInfo obj2 = (SystemInfo) o2;

        if (obj1.getFatalIncidents() > obj2.getFatalIncidents())
        {
          return -1;
        }
        else if (obj1.getFatalIncidents() < obj2.getFatalIncidents())
        {
          return 1;
        }
        else
        {
          if (obj1.getCriticalIncidents() > obj2.getCriticalIncidents())
          {
            return -1;
          }
          else if (obj1.getCriticalIncidents() < obj2.getCriticalIncidents())
          {
            return 1;
          }
          else
          {
            if (obj1.getWarningIncidents() > obj2.getWarningIncidents())
            {
              return -1;
            }
            else if (obj1.getWarningIncidents() < obj2.getWarningIncidents())
            {
              return 1;
            }
            else
            {
              if (obj1.getEscalatedIncidents() > obj2.getEscalatedIncidents())
              {
                return -1;
              }
              else if (obj1.getEscalatedIncidents() < obj2.getEscalatedIncidents())
              {
                return 1;
              }
              else
              {
                return 0;
              }
            }
          }
        }

      }
    });    
    
    // The same string is returned whether or not the query succeeded.
    return "init_componentOverviewView";
  }

  /**
   * Null until fetchComponentData has run at least once.
   */
  public ArrayList<SystemInfo> getComponentList()
  {
    return m_componentList;
  }
  


  /**
   * Empty before the first fetch and whenever no component types were found.
   */
  public String getNumCompType()
  {
    return m_numCompType;
  }
}
