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
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * This class extends the ScopeVersionBasedDBNavigationMenuCommand
 * This class provides the encapsulation of above parent class and
 * realizes RAC HA enhancement for menu code
 */

public class HADBNavigationMenuCommand extends ScopeVersionBasedDBNavigationMenuCommand
{
  private Logger m_logger = Logger.getLogger(HADBNavigationMenuCommand.class);

  /**
   * Constructor
   */
  public HADBNavigationMenuCommand()
  {
  }
  private String m_amTarget = "";
  private String m_vpcUser  = "";
  private String m_dbTimeZone  = "";
  private String m_dbTimeZoneDelta  = "";
  private String m_dbGuid  = "";

  /**
   * execute
   * if the command id is rac_database_goto_mntr_config then compose url for target
   * else prepare the navigation action
   */
  @Override
  public EMMenuCommandResult execute(EMContext emContext)
  {
    // Do any canonical processing from parent class
    EMMenuCommandResult cmdResult = super.execute(emContext);

    // Cluster-name and RAC-instance links return early. They skip the config return URL and the
    // schedule backup handling below.
    Map<String,String> attrMap = (Map) getValue("modifyUrlAttribute");

    if (attrMap != null)
    {
      String isClusterNameForRacDB = attrMap.get("clusterNameForRacDB");

      // If the command is to goto proper cluster page when clicking
      // cluster name in RAC database target a propper link is created
      if (isClusterNameForRacDB != null)
      {
        // This takes priority over the RacDBNameForInstance attribute when both are set.
        return getUrl(emContext, cmdResult);
      }

      String isRacDBNameForInstance = attrMap.get("RacDBNameForInstance");
      if (isRacDBNameForInstance != null)
      {
        return getUrlForRacDB(emContext,cmdResult);
      }
    }

    // getId() must not be null here, or the equals calls throw.
    String id = getId();
    // Check the id is for DB config navigation link.
    // If yes, then we set paramsMap into the command result to create
    // paramsMap in the URL of link.
    if (id.equals("rac_database_goto_mntr_config") ||
        id.equals("defaultTarget_goto_mntr_config_db"))
    {
      cmdResult = setReturnUrlForDB(emContext, cmdResult);
    }

    if (id.equals("oracle_database_availability_schedule_backup_url"))
    {
      String outcome = null;

      // ---------------------------------------------------
      // This feature branches between old and new flow
      // for schedule backup
      // ---------------------------------------------------
      if (!isOldScheduleBackup() && getRADetails(emContext))
      {
        // ---------------------------------------------------------
        // Flag is false and RA is Configured. Use new HA flow
        // ---------------------------------------------------------
        outcome = "goto_ha_ra_schedule_backup";
        Map<String, String> jetParamsMap = new HashMap<>();
        // These values come from the getRADetails call just above. Fields left unset keep their
        // empty-string defaults.
        jetParamsMap.put("amTarget",       getAmTarget());
        jetParamsMap.put("vpcUser",        getVpcUser());
        jetParamsMap.put("dbTimeZone",     getDbTimeZone());
        jetParamsMap.put("dbTimeZoneDelta",getDbTimeZoneDelta());
        jetParamsMap.put("dbGuid",         getDbGuid());
        cmdResult.setParamsMap(jetParamsMap);
        cmdResult.setActionOutcome(outcome);
      }
      else {
        // ---------------------------------------------------------
        // Flag is true or RA is NOT Configured. Stick with old flow
        // ---------------------------------------------------------
        Map<String, String> paramsMap = (Map) getValue("paramsMap");
        // This throws if the entry defines no paramsMap. The copy keeps the result from sharing
        // the configured map.
        cmdResult.setParamsMap(new HashMap<>(paramsMap));
      }
    }
    return cmdResult;
  }

  /**
   * Add the target name, target type and a return url to the parameters
   * @param emContext
   * @param cmdResult
   * @return the command result including the updated parameters
   */
  protected EMMenuCommandResult setReturnUrlForDB(EMContext emContext, EMMenuCommandResult cmdResult)
  {
    String targetType = emContext.getPageContext().getType();
    String targetName = emContext.getPageContext().getName();

    // Put the target type and target name into paramsMap
    // for the navigation link of config page
    
    Map<String, String> paramsMap =  (Map) getValue("paramsMap");
    
    // Entries without a configured paramsMap still get type, target and returnUrl.
    if (paramsMap == null)
    {
    	  paramsMap = new HashMap<>();
    }
    

    // Add a returnUrl pointing to the homepage of the target
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
    
    // These puts write into the map returned by getValue when one exists. The result then gets its
    // own copy.
    paramsMap.put("type", targetType);
    paramsMap.put("target", targetName);
    String returnurl = RacLinkingUtil.getHomepageURL(request,targetName,targetType);
    paramsMap.put("returnUrl", returnurl);

    // Set the map into cmdResult
    cmdResult.setParamsMap(new HashMap<>(paramsMap));

    return cmdResult;
  }


  /**
   * If the current target is a RAC instance, replace the target in the url
   * with the RAC database target name and set the type to rac_database.
   *
   * @param emContext
   * @param cmdResult
   *
   * @return the command result including the updated url
   */
  protected EMMenuCommandResult getUrlForRacDB(EMContext emContext,
                                               EMMenuCommandResult cmdResult)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
    String targetType = emContext.getPageContext().getType();
    String targetName = emContext.getPageContext().getName();
         
    // getSession(true) creates an HTTP session if none exists, so a servlet context is always
    // available.
    ServletContext servletContext = ((HttpServletRequest)context.getExternalContext().getRequest()).getSession(true).getServletContext();
    
    // Flow -- 
    // 1.) Check for URL to start changing from target_name to cluster_target_name
    // 2.) Check if target is actually a valid RAC instance target
    // 3.) If both succeed, do the replacement
    
    // Check if Target is Rac Instance
    boolean isRac = ScopeChecker.isRacInstance(emContext);    
    
    if (isRac){
        // Start replacing target_name in URL to a cluster friendly name
        String url = cmdResult.getUrl();
        
        if ((url != null) && (targetType != null) && (targetName != null)){
            int index = url.indexOf("target=");
            
            // If the URL has no "target=" parameter, it is returned unchanged.
            if (index == -1)
            {  
                return cmdResult;
            }
            
            targetName = RacTargetUtil.getRacTargetName(servletContext, request, targetName, targetType);
            targetType = "rac_database";
            
            // Everything after "target=" is dropped, including any later parameters. Only the
            // encoded RAC target and type=rac_database are appended. For example,
            // "...?target=db1_inst1&type=oracle_database&x=1" becomes "...?target=<rac
            // name>&type=rac_database".
            url = url.substring(0,index + "target=".length()) +  URLUtil.encode(targetName) + "&" + "type=" + URLUtil.encode(targetType);
            
            cmdResult.setUrl(url);
        }
    }
    return cmdResult;
  }


  /**
   * If the command id is for the tree image-link with label of RAC database,
   * add the cluster name of the RAC database to the parameters
   * @param emContext
   * @param cmdResult
   * @return the command result including the updated parameters
   */
  protected EMMenuCommandResult getUrl(EMContext emContext,
                                       EMMenuCommandResult cmdResult)
  {
    String targetType = emContext.getPageContext().getType();
    String targetName = emContext.getPageContext().getName();
    String url = cmdResult.getUrl();
    // When the result has no params map, a new map is created and stored on cmdResult.
    Map  paramsMap = cmdResult.getParamsMap();

    if (paramsMap == null)
    {
        paramsMap = new HashMap<>();
        cmdResult.setParamsMap(paramsMap);
    }

    // Put the cluster name into the paramsMap of cmdResult
    String clsname = RacDatabaseUtil.getClusterTarget(targetName);

    // If no cluster is found, the params are left untouched.
    if (clsname != null)
      paramsMap.put("clusterName", clsname);
    
    return cmdResult;
  }
  
  
  /**
     * This method read the property to decide on flow - old flow vs new flow for schedule backup
     * @return     boolean
     */
    protected boolean isOldScheduleBackup(){
        // The property defaults to false, so the new RA flow is the default when it is absent.
        return ConfigManager.getInstance().getBooleanProperty("oracle.sysman.db.menu.showOldScheduleBackupMenu",false);
    }
    
    /**
     * This method read RA details of a db if it is configured RA
     * @param emContext
     * @return     boolean
     */


    protected boolean getRADetails(EMContext emContext) {

        PreparedStatement stmt = null;
        ResultSet rs = null;
        boolean isRAConfigured = false;

        try {
           EMExecutionContext  exeContext = EMExecutionContext.getExecutionContext();
           Connection conn = exeContext.getConnection();
           String emUser = exeContext.getEMUser();
           String targetType = emContext.getPageContext().getType();
           String targetName = emContext.getPageContext().getName();

           Map<String, String> raDetails = RecUtils.isRAConfigured(conn, targetName,
                                                                           targetType, emUser);

          String sqlRaName = null;
          String sqlVpcUser = null;
          String raType = null;

          boolean sqlIsRAConfigured = false;

          if(raDetails != null && !raDetails.isEmpty()) {

             sqlRaName = raDetails.get("RA_NAME");
             sqlVpcUser = raDetails.get("VPC_USER");
             // Any value other than "true", ignoring case, including null, counts as not backing
             // up to RA.
             sqlIsRAConfigured = Boolean.valueOf(raDetails.get("BACKS_UP_TO_RA"));

             // The time zone, offset and GUID are stored whenever details exist, even if RA turns
             // out not to be configured.
             setDbTimeZone(raDetails.get("DB_TIMEZONE"));

             // An unknown or null zone ID makes the lookup fall back to GMT, giving an offset of
             // 0.
             TimeZone z = TimeZone.getTimeZone(getDbTimeZone() == null ? "GMT" : getDbTimeZone());

             // The raw offset in minutes ignores daylight saving. For example, a zone at UTC+5:30
             // gives 19800000 ms / 60000 = 330.
             int dbTzOffset = z.getRawOffset()/60000;
             String offset = Integer.toString(dbTzOffset);
             setDbTimeZoneDelta(offset);
             setDbGuid(raDetails.get("DB_GUID")); 

           // All three must hold. A configured flag without an RA name or VPC user still selects
           // the old flow.
           if (sqlIsRAConfigured && isNotBlank(sqlRaName) && isNotBlank(sqlVpcUser)) {
                 isRAConfigured = true;
                 setVpcUser(sqlVpcUser); 
                 setAmTarget(sqlRaName);

           }else {
                 isRAConfigured = false;
           }
        } 
        } catch (Exception ex) {
            //---------------------------------------------------------------------------------
            // If query fails then flag "isRAConfigured" will remain false.
            //---------------------------------------------------------------------------------
            m_logger.severe("Exception while checking RA config",  ex);
        } 
        finally 
        {
                // stmt and rs are never assigned in this method, so this closes nothing opened
                // here.
                JDBCUtil.close(stmt,rs); 
        } //finally 
        return isRAConfigured;
    } //method
      
   /**
     * This method sets the member amTarget for am target of this db
     * @param amTarget 
     */
    public void setAmTarget(String amTarget) {
        m_amTarget = amTarget;
    }
    
    /**
     * This method returns the amTarget 
     * @return amTarget
     */
    public String getAmTarget() {
        return m_amTarget;
    }
    
    /**
     * This method sets the member m_vpcUser for vpcUser to authenticate RA pages
     * @param vpcUser 
     */
    public void setVpcUser(String vpcUser) {
        m_vpcUser = vpcUser;
    }
    
    /**
     * This method returns the vpcUser 
     * @return vpcUser
     */
    public String getVpcUser() {
        return m_vpcUser;
    }

   /**
     * This method sets the member m_dbTimeZone for Db Time zone infoamtion
     * @param dbTimeZone
     */
    public void setDbTimeZone(String dbTimeZone) {
        m_dbTimeZone = dbTimeZone;
    }
    
    /**
     * This method returns the db timezone infromation 
     * @return dbTimeZone
     */
    public String getDbTimeZone() {
        return m_dbTimeZone;
    }

  /**
     * This method sets the member m_dbTimeZoneDelta for Db Time zone offset from GMT
     * @param dbTimeZoneDelta
     */
    public void setDbTimeZoneDelta(String dbTimeZoneDelta) {
        m_dbTimeZoneDelta = dbTimeZoneDelta;
    }
    
    /**
     * This method returns the db timezone offset from GMT in minutes
     * @return dbTimeZoneDelta
     */
    public String getDbTimeZoneDelta() {
        return m_dbTimeZoneDelta;
    }

      /**
     * This method sets the member m_dbGuid for Db
     * @param dbGuid
     */
    public void setDbGuid(String dbGuid) {
        m_dbGuid = dbGuid;
    }
    
    /**
     * This method returns the db guid 
     * @return dbGuid
     */
    public String getDbGuid() {
        return m_dbGuid;
    }

    private static boolean isBlank(String str) {
        // Whitespace-only strings count as not blank.
        return (str == null || str.isEmpty());
    }

    private static boolean isNotBlank(String str) {
        return !HADBNavigationMenuCommand.isBlank(str);
    }

}
