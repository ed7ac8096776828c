/*
 * Adjusts the parent menu command's result for database high-availability menu entries. execute
 * first takes the parent's result, then, depending on the modifyUrlAttribute map and the command
 * id, it does one of four things: adds a clusterName parameter, points a RAC instance URL at its
 * cluster database, adds type, target and returnUrl parameters, or chooses between the recovery
 * appliance schedule-backup page and the classic one. For the backup entry, getRADetails runs
 * GET_RA_DETAILS and stores the appliance name, catalog user, database time zone, its offset in
 * minutes and the database GUID in instance fields. execute then reads those fields back through
 * the getters, so getRADetails must run first, and values from one call stay until a later query
 * overwrites them.
 */
package oracle.sysman.db.common.pojo.menu;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class HADBNavigationMenuCommand extends ScopeVersionBasedDBNavigationMenuCommand
{
  private Logger m_logger = Logger.getLogger(HADBNavigationMenuCommand.class);
  
  /**
   * Filled by getRADetails or the public setters and read by execute when it builds the appliance
   * backup parameters; each starts as an empty string.
   */
  private String m_amTarget = "";
  private String m_vpcUser = "";
  private String m_dbTimeZone = "";
  private String m_dbTimeZoneDelta = "";
  private String m_dbGuid = "";

  /**
   * The outer joins keep a row for the target even when no RMAN CHANNEL setting, catalog or
   * appliance exists, leaving those columns null, and several rows can come back when there are
   * several channel settings or associations. BACKS_UP_TO_RA is 'true' when a channel value
   * contains libra.so or orara.dll in any letter case. The appliance is reached from the catalog's
   * target through two relies_on_key_component associations, and only oracle_dblra or oracle_vra
   * targets fill RA_NAME and RA_TYPE. Binds: 1 EM user (compared upper-cased), 2 target name, 3
   * target type.
   */
  private static final String GET_RA_DETAILS = 
    "SELECT z.target_name as RA_NAME" +
    "       , c.rcvcat_username as VPC_USER" +
    "       , CASE" +
    "          WHEN INSTR(LOWER(rman.value), 'libra.so') > 0 THEN 'true'" +
    "          WHEN INSTR(LOWER(rman.value), 'orara.dll') > 0 THEN 'true'" +
    "          ELSE 'false'" +
    "          END as BACKS_UP_TO_RA" +
    "      , t.timezone_region as DB_TIMEZONE" +
    "      , t.target_guid as DB_GUID" +
    "       ,z.target_type as RA_TYPE" +
    "    FROM mgmt_targets t" +
    "     LEFT OUTER JOIN MGMT$HA_RMAN_CONFIG rman ON rman.target_guid = t.target_guid AND rman.name='CHANNEL'" +
    "     LEFT OUTER JOIN gp_db_ha_rcvcat_repos r ON t.target_guid = r.target_guid and r.use_rcvcat ='YES' AND em_user = UPPER(?)" +
    "    LEFT OUTER JOIN gp_db_ha_rcvcat_config c ON r.rcvcat_guid = c.rcvcat_guid" +
    "     LEFT OUTER JOIN gc$assoc_instances ds ON ds.dest_me_guid = c.target_guid AND ds.assoc_type='relies_on_key_component'" +
    "     LEFT OUTER JOIN gc$assoc_instances ra ON ra.dest_me_guid = ds.source_me_guid AND ra.assoc_type='relies_on_key_component'" +
    "     LEFT OUTER JOIN (SELECT target_guid, target_name, target_type FROM mgmt_targets WHERE target_type IN ('oracle_dblra', 'oracle_vra')) z" +
    "                  ON z.target_guid = ra.source_me_guid" +
    "            WHERE t.target_name= ?" +
    "              AND t.target_type= ? ";

  public EMMenuCommandResult execute(EMContext emContext)
  {
    EMMenuCommandResult cmdResult = super.execute(emContext);

    Map attrMap = (Map) getValue("modifyUrlAttribute");
    if (attrMap != null)
    {
      // Both URL modifiers return at once, so a command carrying either skips the id-based
      // handling below; clusterNameForRacDB wins when both keys are present.
      String isClusterNameForRacDB = (String) attrMap.get("clusterNameForRacDB");
      if (isClusterNameForRacDB != null)
      {
        return getUrl(emContext, cmdResult);
      }
      
      String isRacDBNameForInstance = (String) attrMap.get("RacDBNameForInstance");
      if (isRacDBNameForInstance != null)
      {
        return getUrlForRacDB(emContext, cmdResult);
      }
    }
    
    // The ids in the two checks below differ, so at most one of them changes the result.
    String id = getId();
    if (id.equals("rac_database_goto_mntr_config") || id.equals("defaultTarget_goto_mntr_config_db"))
    {
      cmdResult = setReturnUrlForDB(emContext, cmdResult);
    }
    

    if (id.equals("oracle_database_availability_schedule_backup_url"))
    {
      String outcome = null;
      // Short-circuit: when the old-menu property is true, the repository query never runs and the
      // classic page is used.
      if(!isOldScheduleBackup() && getRADetails(emContext))
      {
        outcome = "goto_ha_ra_schedule_backup";
        
        // The getters read the fields getRADetails has just filled, so this map must be built
        // after that call.
        Map jetParamsMap = new HashMap();
        jetParamsMap.put("amTarget", getAmTarget());
        jetParamsMap.put("vpcUser", getVpcUser());
        jetParamsMap.put("dbTimeZone", getDbTimeZone());
        jetParamsMap.put("dbTimeZoneDelta", getDbTimeZoneDelta());
        jetParamsMap.put("dbGuid", getDbGuid());
        
        // The parent's parameters are replaced by the appliance map rather than merged with it.
        cmdResult.setParamsMap(jetParamsMap);
        cmdResult.setActionOutcome(outcome);
      }
      else
      {
        //This will set paramsMap for classic schedule backup page
        Map paramsMap = (Map) getValue("paramsMap");
        // The result gets a copy, so later edits to the result's map don't reach the map returned
        // by getValue.
        cmdResult.setParamsMap(new HashMap(paramsMap));
      }
        
    }
    return cmdResult;
  }

  /**
   * Used by the monitoring-configuration entries; a missing paramsMap starts empty, and any
   * existing type, target or returnUrl keys are replaced.
   */
  protected EMMenuCommandResult setReturnUrlForDB(EMContext emContext, EMMenuCommandResult cmdResult)
  {
    String targetType = emContext.getPageContext().getType();
    String targetName = emContext.getPageContext().getName();
    Map paramsMap = (Map) getValue("paramsMap");
    if (paramsMap == null) {
      paramsMap = new HashMap();
    }
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
    paramsMap.put("type", targetType);
    paramsMap.put("target", targetName);
    // returnUrl is the homepage URL RacLinkingUtil builds for the current target.
    String returnurl = RacLinkingUtil.getHomepageURL(request,targetName,targetType);
    paramsMap.put("returnUrl",returnurl);
    cmdResult.setParamsMap(new HashMap(paramsMap));

    return cmdResult;
  }

  /**
   * Only RAC instances are changed; any other target, a null URL, name or type, or a URL without
   * target= leaves the result unchanged.
   */
  protected EMMenuCommandResult getUrlForRacDB(EMContext emContext, EMMenuCommandResult cmdResult)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
    String targetType = emContext.getPageContext().getType();
    String targetName = emContext.getPageContext().getName();
    ServletContext servletContext = ((HttpServletRequest)context.getExternalContext()
                                                                   .getRequest()).getSession(true)
                                                                                 .getServletContext();

    boolean isRac = ScopeChecker.isRacInstance(emContext);

    if (isRac) {
       String url = cmdResult.getUrl();
       if ((url != null) && (targetType != null) && (targetName != null) )
       {
          int index = url.indexOf("target=");
          if (index == -1)
             return cmdResult;
          targetName = RacTargetUtil.getRacTargetName(servletContext,
                                                      request,
                                                      targetName,
                                                      targetType);
          targetType = "rac_database";
          // Everything after target= is dropped and rebuilt. For example, with a RAC lookup
          // returning orcl, .../page?target=orcl_orcl1&type=oracle_database&x=1 becomes
          // .../page?target=orcl&type=rac_database, so x=1 is lost.
          url = url.substring(0, index+"target=".length()) + URLUtil.encode(targetName) + "&type=" + URLUtil.encode(targetType);
          cmdResult.setUrl(url);
        }
    }
    
    return cmdResult;
  }
  
  /**
   * clusterName is put into the result's params map. When the result had no params map, a new map
   * is created and attached to the result.
   */
  protected EMMenuCommandResult getUrl(EMContext emContext, EMMenuCommandResult cmdResult)
  {
    String targetType = emContext.getPageContext().getType();
    String targetName = emContext.getPageContext().getName();
    String url = cmdResult.getUrl();
    Map paramsMap = cmdResult.getParamsMap();
    if (paramsMap == null) {
      paramsMap = new HashMap();
      cmdResult.setParamsMap(paramsMap);
    }
    
    // The cluster lookup uses only the target name; when it returns null, the map stays without
    // clusterName but is still attached to the result.
    String clsname = RacDatabaseUtil.getClusterTarget(targetName);
    if (clsname != null) {
      paramsMap.put("clusterName", clsname);
    }
   
    return cmdResult;
  }
  
  protected boolean isOldScheduleBackup()
  {
    // Defaults to false, so the appliance page is chosen unless this property is set to true.
    return ConfigManager.getInstance().getBooleanProperty("oracle.sysman.db.menu.showOldScheduleBackupMenu", false);
  }
  
  /**
   * Returns true when at least one row has RMAN channels pointing at the appliance library plus a
   * non-blank appliance name and catalog user; such a row also stores that name and user. On an
   * exception the error is logged and the flag reached so far is returned.
   */
  protected boolean getRADetails(EMContext emContext)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    boolean isRAConfigured = false;
    try{
      EMExecutionContext exeContext = EMExecutionContext.getExecutionContext();
      Connection conn = exeContext.getConnection();
      String emUser = exeContext.getEMUser();

      String targetType = emContext.getPageContext().getType();
      String targetName = emContext.getPageContext().getName();
      String sqlRaName = null;
      String sqlVpcUser = null;
      String raType = null;
      boolean sqlIsRAConfigured = false;
      boolean vraValueSet = false;
      boolean RaValueSet = false;

      stmt = conn.prepareStatement(GET_RA_DETAILS);
      stmt.setString(1, emUser);
      stmt.setString(2, targetName);
      stmt.setString(3, targetType);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        sqlRaName = rs.getString("RA_NAME");
        sqlVpcUser = rs.getString("VPC_USER");
        // Boolean.valueOf gives true only for 'true' in any case, so a null column counts as
        // false.
        sqlIsRAConfigured = Boolean.valueOf(rs.getString("BACKS_UP_TO_RA")).booleanValue();
        // Time zone, offset and GUID are taken from each row read, so they come from the last row
        // before the loop ends or breaks.
        setDbTimeZone(rs.getString("DB_TIMEZONE"));
        // A null zone falls back to GMT, and TimeZone also maps unknown ids to GMT, giving 0,
        // while the stored zone itself stays null. The raw offset ignores daylight saving: a zone
        // 5 h 30 min ahead gives 19800000 ms / 60000 = 330.
        TimeZone z = TimeZone.getTimeZone(getDbTimeZone() == null ? "GMT" : getDbTimeZone());
        int dbTzOffset = z.getRawOffset() / 60000;
        String offset = Integer.toString(dbTzOffset);
        setDbTimeZoneDelta(offset);
        setDbGuid(rs.getString("DB_GUID"));
        raType = rs.getString("RA_TYPE");
        if(!sqlIsRAConfigured)
        {
          // Each row overwrites the flag, so a later row with no appliance can reset it to false
          // after an earlier match.
          isRAConfigured = false;
        }
        else if(isNotBlank(sqlRaName)
          && isNotBlank(sqlVpcUser))
        {
          isRAConfigured = true;
          //check for ra
          if(raType.equalsIgnoreCase("oracle_dblra")) 
          {
            // An oracle_dblra row ends the loop so its name and user are kept; an oracle_vra row
            // stores its values but reading goes on, so a later oracle_dblra row replaces them.
            RaValueSet = true;
            setVpcUser(sqlVpcUser);
            setAmTarget(sqlRaName);
            break;
          }
          else if(raType.equalsIgnoreCase("oracle_vra"))
          {
            vraValueSet = true;              
            setVpcUser(sqlVpcUser);
            setAmTarget(sqlRaName);
          }
          
        }
        else
        {
          isRAConfigured = false;
        }
      }
      //This is required for a special case, where DB is linked with 
      //both oracle_vra and oracle_dblra, then value of oracle_vra 
      //will be overwritten by oracle_dblra
      if(vraValueSet || RaValueSet)
      {
        // Without this, a trailing row with no appliance would return false while the fields still
        // hold an appliance's values.
        isRAConfigured = true;
      }
    }
    catch (Exception e)
    {
      m_logger.severe("Exception while checking RA config", e);
    }
    finally
    {
      // Only the statement and result set are closed; the connection comes from the execution
      // context and is left open here.
      JDBCUtil.close(stmt, rs);
    }
    return isRAConfigured;
  } 
  
  public void setAmTarget(String amTarget) 
  {
    m_amTarget = amTarget;
  }

  public String getAmTarget() 
  {
    return m_amTarget;
  }
  
  public void setVpcUser(String vpcUser)
  {
    m_vpcUser = vpcUser;
  }

  public String getVpcUser() 
  {
    return m_vpcUser;
  }

  public void setDbTimeZone(String dbTimeZone)
  {
    m_dbTimeZone = dbTimeZone;
  }

  public String getDbTimeZone()
  {
    return m_dbTimeZone;
  }
  
  public void setDbTimeZoneDelta(String dbTimeZoneDelta)
  {
    m_dbTimeZoneDelta = dbTimeZoneDelta;
  }

  public String getDbTimeZoneDelta()
  {
    return m_dbTimeZoneDelta;
  }
  
  public void setDbGuid(String dbGuid)
  {
    m_dbGuid = dbGuid;
  }

  public String getDbGuid()
  {
    return m_dbGuid;
  }
  
  private static boolean isBlank(String str)
  {
    // Only null or the empty string counts as blank; a string of spaces is treated as a value.
    return ((str == null) || (str.isEmpty()));
  }

  private static boolean isNotBlank(String str)
  {
    return !isBlank(str);
  }

}
