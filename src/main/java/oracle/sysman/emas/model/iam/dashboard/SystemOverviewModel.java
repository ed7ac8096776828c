/*
 * Builds the rows for a dashboard table of identity-management systems. fetchSystemData runs one
 * query that returns a row for every member of each qualifying composite system, with that
 * member's current availability status. Because the rows arrive sorted by system GUID, it folds
 * consecutive rows into one SystemInfo per system and counts members per status. It then attaches
 * incident counts for every system from one bulk EventAccessManager call, builds a localized
 * "systems found" label, and sorts by incident severity. The getters expose these results and only
 * hold data after fetchSystemData has run.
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
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.events.EventAccessManager;
import oracle.sysman.emSDK.events.IncidentCountList;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.rsc.iam.IAMMsg;

public class SystemOverviewModel
{
  /**
   * Constant name for this model in pageFlowScope, as a string.
   */
  public final static String BEAN_NAME = "pageFlowScope.emas_model_iam_dashboard_SystemOverviewModel";
  private static final Logger s_log = Logger.getLogger(SystemOverviewModel.class);
  /**
   * Loaded once per instance with the client locale; it supplies the SYSTEMS_FOUND_SINGLE and
   * SYSTEMS_FOUND_PLURAL labels.
   */
  private java.util.ResourceBundle m_bundle = ResourceBundle.getBundle(IAMMsg.class.getName(), NLSUtil.getClientLocale());
  /**
   * Empty until fetchSystemData finds at least one system, and reset to empty when none are found
   * or the query fails.
   */
  private String m_numSystem = "";
  private ArrayList<SystemInfo> m_systemOverviewList;
        
  /**
   * Returns one row per system member with its current availability status. A system qualifies if
   * its target type is one of the five listed composite types, or if it is a generic_system with
   * at least one member of the listed component types. ORDER BY system_guid keeps each system's
   * rows together, and the grouping loop below depends on that.
   */
  private final String SQL_IAM_SYSTEMS_INFO =
    "SELECT" + "\n" +
    "  membership.composite_target_guid system_guid," + "\n" +
    "  membership.composite_target_name system_name," + "\n" +
    "  membership.composite_target_type system_type," + "\n" +
    "  membership.member_target_name member_name," + "\n" +
    "  avl.current_status member_status" + "\n" +
    "FROM" + "\n" +
    "  mgmt$group_flat_memberships MEMBERSHIP," + "\n" +
    "  mgmt_current_availability avl" + "\n" +
    "WHERE" + "\n" +
    "  membership.member_target_guid = avl.target_guid" + "\n" + 
    "AND" + "\n" +
    "  (" + "\n" +
    "    membership.composite_target_name IN" + "\n"+
    "    (" + "\n" +
    "      SELECT" + "\n" +
    "        target_name" + "\n" +
    "      FROM" + "\n" +
    "        mgmt_targets" + "\n" +
    "      WHERE" + "\n" +
    "        target_type IN ('generic_idm_system', 'oracle_federation_sys'," + "\n" +
    "        'coreid_access_sys', 'oracle_idm_system', 'coreid_identity_sys')" + "\n" +
    "    )" + "\n" +
    "  OR membership.COMPOSITE_TARGET_NAME IN" + "\n" +
    "    (" + "\n" +
    "      SELECT" + "\n" +
    "        UNIQUE COMPOSITE_TARGET_NAME" + "\n" +
    "      FROM" + "\n" +
    "        mgmt$group_flat_memberships" + "\n" +
    "      WHERE" + "\n" +
    "        COMPOSITE_TARGET_TYPE = 'generic_system'" + "\n" +
    "      AND MEMBER_TARGET_TYPE IN('oracle_ldap','oracle_federation','oracle_oim'," + "\n" +
    "        'oracle_oim_cluster','oracle_apm','oracle_eps_server'," + "\n" +
    "        'oracle_dsee_ent','oracle_dsee','oracle_oaam_cluster','oracle_oaam'," + "\n" +
    "        'oracle_oam_cluster','oracle_oam','oracle_ovd')" + "\n" +
    "    )" + "\n" +
    "  )" + 
    "  ORDER BY system_guid ASC " +
    " ";      

    /**
     * default constructor
     */
    public SystemOverviewModel()
    {
    }

    /**
     * fetches the systems data for the view
     * @return the flow outcome for the view
     */
    public String  fetchSystemData()
    {
      // A new list on every call, so refreshing the view never adds to the previous results.
      m_systemOverviewList = new ArrayList<SystemInfo>();
      Connection conn = null;
      PreparedStatement stmt = null;
      ResultSet result = null;
      SystemInfo systemInfo = null;
      // The empty string means no system has been started yet, so the first row does not add the
      // still-null systemInfo.
      String systemGuid = "";
      int status = 0;
      Target target = null;
      ArrayList<Target> targetList = new ArrayList<Target>();
      
      try
      {
        conn =
          EMExecutionContext.getExecutionContext().getConnection();
        stmt = conn.prepareStatement(SQL_IAM_SYSTEMS_INFO);
        result = stmt.executeQuery();

        while (result.next())
        {
          // A change of GUID closes the current system and starts a new one. Example: rows A/up,
          // A/down, B/up give A with up=1 and down=1; B is created on the third row, A is added to
          // the list then, and B is added after the loop.
          if (!systemGuid.equals(result.getString("system_guid")))
          {
              if(!systemGuid.equals(""))
              {
                m_systemOverviewList.add(systemInfo);
              }
              systemGuid = result.getString("system_guid");
              systemInfo = new SystemInfo();
              systemInfo.setName(result.getString("system_name"));
              systemInfo.setType(result.getString("system_type"));
              
              //push target to fetch incidents
              target = new Target(); 
              target.setName(systemInfo.getName());
              target.setType(systemInfo.getType());
              target.setGuid(systemGuid);            
              targetList.add(target);

              //set composite status url params
              systemInfo.setUpStatusParams(getCompositeStatusUrl(systemInfo.getName(), 
                                                                 systemInfo.getType(),
                                                                 1));
              systemInfo.setDownStatusParams(getCompositeStatusUrl(systemInfo.getName(), 
                                                                 systemInfo.getType(),
                                                                 0));
              systemInfo.setErrorStatusParams(getCompositeStatusUrl(systemInfo.getName(), 
                                                                 systemInfo.getType(),
                                                                 2));
              systemInfo.setBlackoutStatusParams(getCompositeStatusUrl(systemInfo.getName(), 
                                                                 systemInfo.getType(),
                                                                 5));
              systemInfo.setTargetUnReachStatusParams(getCompositeStatusUrl(systemInfo.getName(), 
                                                                 systemInfo.getType(),
                                                                 4));
              systemInfo.setPendingStatusParams(getCompositeStatusUrl(systemInfo.getName(), 
                                                                 systemInfo.getType(),
                                                                 6));
          }
          
          // Each row adds one member to exactly one counter of the current system.
          status = result.getInt("member_status");
          switch (status)
          {
            case 0:
              systemInfo.setDownStatus(systemInfo.getDownStatus()+1);
              break; 
            case 1:
              systemInfo.setUpStatus(systemInfo.getUpStatus()+1);
              break; 
            case 2:
              systemInfo.setErrorStatus(systemInfo.getErrorStatus()+1);
              break; 
            case 4:
              systemInfo.setTargetUnReachStatus(systemInfo.getTargetUnReachStatus()+1);
              break; 
            case 5:
              systemInfo.setBlackoutStatus(systemInfo.getBlackoutStatus()+1);
              break; 
            // Status 3, 6 and any other value not listed above are counted as pending.
            default:
              systemInfo.setPendingStatus(systemInfo.getPendingStatus()+1);
          }
        }
        
        //add last system
        if(systemInfo!=null)
           m_systemOverviewList.add(systemInfo);
           
        //get incident counts for target list
        if(targetList.size() > 0)
        {
          // Uses the connection that is still open, before the finally block closes it.
          IncidentCountList icList = EventAccessManager.getIncidentCounts(targetList, 0, conn);
          HashMap<String,IncidentInfo> targetIncidentHash = new HashMap<String,IncidentInfo>();
          for(Target t: targetList)
          {
            IncidentInfo ti = new IncidentInfo();
            ti.setFatal(icList.getFatalCount(t));
            ti.setCritical(icList.getCriticalCount(t));
            ti.setWarning(icList.getWarningCount(t));
            ti.setEscalated(icList.getEscalatedCount(t));
            // The key joins name and type with no separator, for example "sys1" and
            // "generic_system" give "sys1generic_system". The loop below looks systems up with the
            // same concatenation.
            targetIncidentHash.put(t.getName() + t.getType(), ti);
          }
          for(SystemInfo sys: m_systemOverviewList)
          {
            // Each system was pushed into targetList when it was created, so its key was put into
            // the hash in the loop above.
            sys.setFatalIncidents(targetIncidentHash.get(sys.getName() + sys.getType()).getFatal()); 
            sys.setCriticalIncidents(targetIncidentHash.get(sys.getName() + sys.getType()).getCritical()); 
            sys.setWarningIncidents(targetIncidentHash.get(sys.getName() + sys.getType()).getWarning()); 
            sys.setEscalatedIncidents(targetIncidentHash.get(sys.getName() + sys.getType()).getEscalated()); 
          }              
        }

          
        // Zero systems leave the label empty, one uses the singular message, and more use the
        // plural message with the count filled in.
        if (m_systemOverviewList.size()<=0)
        {
          m_numSystem = "";
        }
        else if (m_systemOverviewList.size() == 1)
        {
          m_numSystem = m_bundle.getString("SYSTEMS_FOUND_SINGLE");
        }
        else
        {
          // The count is passed as a string, so MessageFormat inserts it as it is and does not
          // apply locale number formatting.
          Object arg[] = { Integer.toString(m_systemOverviewList.size()) };
          m_numSystem = MessageFormat.format(m_bundle.getString("SYSTEMS_FOUND_PLURAL"),
                                          arg);
        }  
        
        //order by fatal, critical, warning, then escalated incidents, highest first
        Collections.sort(m_systemOverviewList, new Comparator()
            {
                // Compares two systems on fatal, then critical, then warning, then escalated
                // counts, and the higher count comes first. For example, 1 fatal and 0 critical
                // sorts ahead of 0 fatal and 9 critical. Collections.sort is stable, so systems
                // that tie on all four keep their GUID order.
                public int compare(Object o1, Object o2)
                {
                  SystemInfo obj1 = (SystemInfo)o1;
                  SystemInfo obj2 = (SystemInfo)o2;

                  if (obj1.getFatalIncidents() > obj2.getFatalIncidents())
                    return -1;
                  else if (obj1.getFatalIncidents() < obj2.getFatalIncidents())
                    return 1;
                  else
                  {
                    if (obj1.getCriticalIncidents() > obj2.getCriticalIncidents())
                      return -1;
                    else if (obj1.getCriticalIncidents() < obj2.getCriticalIncidents())
                      return 1;
                    else
                    {
                      if (obj1.getWarningIncidents() > obj2.getWarningIncidents())
                        return -1;
                      else if (obj1.getWarningIncidents() < obj2.getWarningIncidents())
                        return 1;
                      else
                      {
                        if (obj1.getEscalatedIncidents() > obj2.getEscalatedIncidents())
                          return -1;
                        else if (obj1.getEscalatedIncidents() < obj2.getEscalatedIncidents())
                          return 1;                      
                        else
                          return 0;
                      }
                    }
                  }
                }
            }
          );
      }
      catch (SQLException e)
      {
        // On failure the view gets an empty list and an empty label, not partial results.
        s_log.severe("Exception while querying IdM systems info", e);
        m_systemOverviewList = new ArrayList<SystemInfo>();
        m_numSystem = "";
      }
      finally 
      {
        // Closes the connection, statement and result set on both the success path and the failure
        // path.
        JDBCUtil.close(conn, stmt, result);
      }
      
      // The same navigation outcome is returned whether or not the query succeeded.
      return "init_systemOverviewView";
    }

    //
    //getter methods
    //
    public ArrayList<SystemInfo> getSystemOverviewList()
    {
      // Null until fetchSystemData has run once.
      return m_systemOverviewList;
    }              

    public String getNumSystem()
    {
      return m_numSystem;
    }   
       
    /**
     * Builds the link for one status counter. The current-availability console path is followed by
     * whatever NavigationUtil.getUixURL produces for the target name, type and curStatus.
     */
    private String getCompositeStatusUrl(String targetName, String targetType, int status)
    {
      String statusHistoryDest = null;
        
      Map props = new HashMap(2);
      props.put("target", targetName);
      props.put("type", targetType);
      props.put("curStatus", Integer.toString(status));
        
      String url = "/console/monitoring/availCurrent"; 
      String urlProps = NavigationUtil.getUixURL(props);
   
      statusHistoryDest = url + urlProps;
        
      return statusHistoryDest;
    }  
}
