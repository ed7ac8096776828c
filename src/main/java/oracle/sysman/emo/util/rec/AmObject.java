/*
 * Prepares a client database to back up, and optionally to send redo, to an AM through a catalog
 * vpc user, and tears that setup down when the options are withdrawn. validateAvailabilityMachine
 * and saveAvailabilityMachine compare the current and original BackupConfig. They then either
 * disable catalog use and clear the database's appliance archive destinations, or fill and submit
 * a BackupConfigAM procedure. These steps pass data through instance fields, so getAmTargetData
 * and getRcvcatConfigInfo run before the credential, registration and access checks that read
 * those fields. Static helpers build wallet aliases and catalog connect strings from DBLRA target
 * properties, choose TCP or TCPS, and classify catalogs.
 */
package oracle.sysman.emo.util.rec;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.EmGenericUtils;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rsc.rec.CommonMsg;
import oracle.sysman.db.rsc.rec.ConfigMsg;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.AssociationException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBParamsObject;
import oracle.sysman.emo.util.ha.lad.LogArchConfig;
import oracle.sysman.emo.util.ha.lad.LogArchDest;
import oracle.sysman.emo.util.rec.am.AMDatabaseData;
import oracle.sysman.emo.util.rec.am.ClearConfig;
import oracle.sysman.emo.util.rec.am.TrustedCertificate;

import org.apache.log4j.Category;

/**
 * An instance carries state between its steps. The AM database and catalog fields below are filled
 * by getAmTargetData and getRcvcatConfigInfo, and later read by configureAvailabilityMachine and
 * by the teardown in saveAvailabilityMachine. Running two configuration flows on one instance at
 * once would mix their values. Instance entry points report a two-entry list: a code string, "0"
 * for success or "1" for failure, followed by a message.
 */
public class AmObject implements RmanConstants
{
  /**
   * The two placeholders are the client database target name and type; they select the catalogs
   * registered for that target in mgmt_rcvcat_repos. mt is the catalog database target. The two
   * relies_on_key_component associations lead from it, through an intermediate member, to the RA
   * target. b is the base catalog row reached through vpcbase_guid, and its password column is
   * returned as ra_certificate_cred_guid. getZDLRADetails reads only the first row.
   */
  public static final String FETCH_ZDLRA_TARGET_DETAILS_FROM_REPOSITORY = "" 
    + "SELECT rc.RCVCAT_USERNAME,    \n"
    + "          rc.RCVCAT_PASSWORD,   \n"
    + "        b.rcvcat_password AS ra_certificate_cred_guid,\n"
    + "          mt.target_name AS rcvcat_db_name,\n"
    + "          mt.target_type AS rcvcat_db_type,rc.rcvcat_guid, \n"
    + "          TARGET.TARGET_NAME AS ra_target_name,\n"
    + "          TARGET.TARGET_TYPE AS ra_target_type,\n"
    + "          TARGET.TARGET_GUID AS ra_target_guid\n"
    + "        FROM mgmt_rcvcat_config rc,    mgmt_targets mt, \n"
    + "          GC$ASSOC_INSTANCES DB_SYS,    GC$ASSOC_INSTANCES DBLRA,  mgmt_rcvcat_config b,  \n"
    + "          MGMT_TARGETS TARGET \n"
    + "        WHERE rc.target_guid = mt.target_guid \n"
    + "        AND rc.RCVCAT_GUID     IN    (SELECT RCVCAT_GUID \n"
    + "          FROM mgmt_rcvcat_repos    WHERE target_guid = \n"
    + "            (SELECT target_guid      FROM mgmt_targets \n"
    + "            WHERE target_name = ? \n"
    + "            AND target_type          = ?      )    ) \n"
    + "        AND DB_SYS.DEST_ME_GUID  =mt.TARGET_GUID \n"
    + "        AND DB_SYS.SOURCE_ME_GUID=DBLRA.DEST_ME_GUID \n"
    + "        AND DB_SYS.ASSOC_TYPE    ='relies_on_key_component' \n"
    + "        AND DBLRA.ASSOC_TYPE     ='relies_on_key_component' \n"
    + "        AND TARGET.TARGET_GUID   =DBLRA.SOURCE_ME_GUID\n"
    + "        AND rc.vpcbase_guid=b.rcvcat_guid";
  
  
  // get the RC config data
  public static final String  GET_RCVCAT_CONFIG_DATA = ""
    + "SELECT v.rcvcat_guid\n"
    + "     , v.rcvcat_password\n"
    + "     , b.rcvcat_password \n"
    + "  FROM mgmt_rcvcat_config v\n"
    + "     , mgmt_rcvcat_config b\n"
    + " WHERE v.rcvcat_username=?\n"
    + "   AND v.target_guid=HEXTORAW(?)\n"
    + "   AND v.vpcbase_guid=b.rcvcat_guid\n"
    + "   AND b.vpcbase_guid IS NULL";
    
    // validate if user has access to the database
  public static final String IS_USER_DB_ACCESS = ""
    + "select count(*) from vpc_databases where db_id=? or reg_db_unique_name=?";


  // validate if the database exists in the RC
  public static final String IS_DB_REGISTERED = ""
    + "select count(*) from rc_database_incarnation where dbid=?";
   
  
  // get archive destinations
  private static final String GET_OAM_DEST = "select dest_id, type, status, DB_UNIQUE_NAME from v$archive_dest_status where type in ('OAM', 'AVM', 'BACKUP APPLIANCE', 'RECOVERY APPLIANCE') order by dest_id desc ";
   
  // disable using RC SQL
  private static final String updateRcvcatRepos = ""
    + "UPDATE mgmt_rcvcat_repos set use_rcvcat = ? WHERE target_guid = HEXTORAW(?) and (em_user = ? OR em_user is null)";

  // get target data for the DBLRA for the AM database 
  private static final String GET_DBLRA_TARGET_DATA = "SELECT property_name, property_value FROM mgmt$target_properties WHERE target_name = ? and target_type = ? and property_name IN ('SCANBackupName', 'SCANBackupPort', 'SID' , 'Protocol', 'SCANBackupPortTCPS')";
  
  // get target data for the DBLRA for the AVM database 
  private static final String GET_DBLRA_TARGET_DATA_AVM = "SELECT property_name, property_value FROM mgmt$target_properties WHERE target_name = ? and target_type = ? and property_name IN ('SCANBackupName', 'SCANBackupPort', 'SID', 'Protocol', 'SCANBackupPortTCPS') union SELECT property_name, property_value FROM mgmt_rcvcat_ra_config_info raconf, mgmt_rcvcat_repos rep WHERE raconf.ra_config_info_guid = rep.ra_config_info_guid and rep.target_guid = HEXTORAW(?) and raconf.property_name = ? ";

  /**
   * Reads the same DBLRA properties as GET_DBLRA_TARGET_DATA_AVM, but finds the client database by
   * name and type through mgmt_targets instead of by GUID. The placeholders are, in order: DBLRA
   * target name, DBLRA type, client name, client type and the RA config property name.
   */
  private static final String GET_DBLRA_TARGET_DATA_AVM2 = "SELECT property_name, property_value FROM mgmt$target_properties WHERE target_name = ? and target_type = ? and property_name IN ('SCANBackupName', 'SCANBackupPort', 'SID','Protocol', 'SCANBackupPortTCPS') union SELECT property_name, property_value FROM mgmt_targets t, mgmt_rcvcat_ra_config_info raconf, mgmt_rcvcat_repos rep WHERE t.target_guid=rep.target_guid and rep.ra_config_info_guid = raconf.ra_config_info_guid and t.target_name = ? and t.target_type = ? and raconf.property_name = ?";

  // an override connect property may still be stored in the old schema location (target properties);
  // the following sql is used to find it.
  private static final String GET_OLD_SCHEMA_RA_OVERRIDE_CONN_DESC1 = "SELECT property_value from mgmt$target_properties where target_guid=hextoraw(?) and property_name=? ";

  /**
   * The text ends with IN, so a parenthesised list of property names must be appended before it
   * can be prepared.
   */
  private static final String GET_TARGET_PROPERTIES_BY_NAME =  " SELECT property_name,property_value FROM mgmt$target_properties WHERE  target_name = ? and target_type = ? and property_name in " ;
  /**
   * Yields the Version property of one target. When several rows come back, getTargetVersion keeps
   * the value of the last row read.
   */
  private static final String GET_TARGET_VERSION = " SELECT property_name,property_value FROM mgmt$target_properties WHERE  target_name = ? and target_type = ? and  property_name IN ('Version')";
  
  /**
   * The constant names double as protocol text. toString gives "TCP" or "TCPS", which the protocol
   * helpers compare with caller values either ignoring case or after upper-casing them.
   */
  private enum PROTOCOL { TCPS,TCP };
  

  /**
   * Prefix passed to RecUtils.generateProcedureName when a BackupConfigAM submission is named.
   */
  private static final String DP_NAME_PREFIX = "BACKUP_CONFIG" ;

  /**
   * This field is static, so each constructor call replaces it for every instance. The static
   * helpers, such as getWalletAlias and recreateAMRcConnStr, log through whichever logger was
   * assigned last.
   */
  private static HALogger m_logger = null;
  
  /////////////////////////////////////////////////////////
  // The member variables
  /////////////////////////////////////////////////////////
  // DB parameter object instance
  private DBParamsObject m_dbParamsObject;
  // RC target name
  private String m_amdbTargetName;
  // RC target type
  private String m_amdbTargetType;
  // RC target GUID
  private String m_amdbGUID;
  // RC DB Unique Name
  private String m_amdbUniqueName;
  // RCVCAT GUID
  private String m_rcvcatGUID;
  // rc creds GUID
  private String m_rcCredsGUID;
  // base recovery catalog credential GUID
  private String m_rcvBaseCredGuid;
  // flag to indicate if the db is already registered in the rc
  private boolean m_isDBRegisteredInRC = false;
  //flag to indicate that a procedure has been submitted
  private boolean m_submitProcedure ;
  // procedure submission name
  private String m_submissionName ;
  // procedure execution name
  private String m_executionID ;
  /**
   * Run by logfileSwitch on the client database connection, once for each archive destination that
   * disableSendRedo clears.
   */
  private static final String LOGFILE_SWITCH = "alter system switch logfile";
  
  /**
   * Creates a new instance of this class with the given DBParamsObject.
   *
   * @param  dbParamsObject  DBParamsObject object
   * @param  logger          reference to the action job logger
   */
  public AmObject(DBParamsObject dbParamsObject, HALogger logger)
  {
    // The DBParamsObject supplies the client database's DBID, unique name, SID, home, version,
    // role, OS and EM user name to the later configuration and teardown steps.
    setDBParamsObject(dbParamsObject);
    // Assigns the class-wide logger rather than a per-instance one; see m_logger.
    m_logger = logger;
  }

  /**
   * Gets the DBParamsObject instance.
   *
   * @return  the DBParamsObject instance
   */
  private DBParamsObject getDBParamsObject()
  {
    return m_dbParamsObject;
  }

  /**
   * Sets the DBParamsObject instance.
   *
   * @param  dbParamsObject  DBParamsObject object
   */
  private void setDBParamsObject(DBParamsObject dbParamsObject)
  {
    m_dbParamsObject = dbParamsObject;
  }

  /**
   * Determine if there was a change to the AM configuration that requires
   * configuring the database again.
   * 
   * @param  currentConfig   current backup configuration
   * @param  origConfig      backup configuration before submit
   * 
   * @return  true if the database needs to be configured
   */
  public boolean isConfigureDatabase(
    BackupConfig  currentConfig, 
    BackupConfig  origConfig)
  {
    // The four tests are ORed. Resubmitting is needed when the AM target, the vpc user or the
    // preferred connect string changed (compared ignoring case and without trimming), or when the
    // send-redo flag flipped. For example, RA1 to ra1 is no change, while "svc1" to "svc1 " is a
    // change.
    boolean configure = false;
    if (
      !currentConfig.getAvailMachineTarget().equalsIgnoreCase(origConfig.getAvailMachineTarget())
      ||
      !currentConfig.getVpcUser().equalsIgnoreCase(origConfig.getVpcUser())
      ||
      currentConfig.getSendRedo() != origConfig.getSendRedo()
      ||
      !currentConfig.getPreferredAvMRCConnectStr().equalsIgnoreCase(origConfig.getPreferredAvMRCConnectStr())
      )
      configure = true;
    return configure;
  }

  /**
   * Determine if there was a change to send redo option.
   * 
   * @param  currentConfig   current backup configuration
   * @param  origConfig      backup configuration before submit
   * 
   * @return  true if a changed from no to yes
   */
  public boolean isConfigureSendRedo(
    BackupConfig  currentConfig, 
    BackupConfig  origConfig)
  {
    
    boolean configure = false;
    
    // Only an off-to-on change counts. Current true with original false returns true; (true,true),
    // (false,true) and (false,false) return false.
    if ( currentConfig.getSendRedo() && currentConfig.getSendRedo() != origConfig.getSendRedo())
      configure = true;
    return configure;

  }
  /**
   * Determine types of clearing actions needed
   */
  public enum DeconfigureType
  {
    /**
     * No archive destination work is needed.
     */
    NONE,
    /**
     * Clear the AM archive destinations, then re-collect the HA_LAD metric and refresh the standby
     * dynamic properties for each destination.
     */
    DECONFIGURE_RECOLLECT,
    /**
     * Clear the destinations but skip the metric re-collection and property refresh.
     * saveAvailabilityMachine chooses this when redo stays on, and then goes on to configure the
     * database again.
     */
    DECONFIGURE_ONLY
  };
  
  /**
   * Determine if there was a change to send redo option.
   * 
   * @param  currentConfig   current backup configuration
   * @param  origConfig      backup configuration before submit
   * 
   * @return  true if a changed from yes to no
   */
  public boolean isDeconfigureSendRedo(
    BackupConfig  currentConfig, 
    BackupConfig  origConfig)
  {
    boolean deconfigure = false;
    // Mirror of isConfigureSendRedo: true only for an on-to-off change, that is, original true and
    // current false.
    if ( !currentConfig.getSendRedo() && currentConfig.getSendRedo() != origConfig.getSendRedo())
      deconfigure = true;
    return deconfigure;
  }
  
  /**
   * Determine if there was a changed send redo option.
   *  or if the preferred connect descriptor has changed.
   * 
   * @param  currentConfig   current backup configuration
   * @param  origConfig      backup configuration before submit
   * 
   * @return  the type of deconfigure needed
   */
  private DeconfigureType isDeconfigureAndRecollect(
    BackupConfig    currentConfig, 
    BackupConfig    origConfig)
  {
    // Decision table, with send redo given as (original, current). (true,false) gives
    // DECONFIGURE_RECOLLECT. (true,true) gives DECONFIGURE_ONLY when the trimmed preferred connect
    // strings differ, compared case-sensitively, and NONE otherwise. (false,true) and
    // (false,false) give NONE. Example: " Svc1 " against "svc1" trims to Svc1 against svc1, which
    // gives DECONFIGURE_ONLY.
    DeconfigureType  deconfigureType = DeconfigureType.NONE;
    
    if ( isDeconfigureSendRedo(currentConfig, origConfig ))  // yes->no
    {
      deconfigureType = DeconfigureType.DECONFIGURE_RECOLLECT;
    }
    else if (currentConfig.getSendRedo()  && currentConfig.getSendRedo() == origConfig.getSendRedo() ) // yes
    {
      String    preferredAvMRCConnectStr     = currentConfig.getPreferredAvMRCConnectStr().trim();
      String    origPreferredAvMRCConnectStr = origConfig.getPreferredAvMRCConnectStr().trim();
      
      if (!preferredAvMRCConnectStr.equals(origPreferredAvMRCConnectStr))
        deconfigureType = DeconfigureType.DECONFIGURE_ONLY;
    }
    
    m_logger.debug("AmObject:isDeconfigureAndRecollect() " + 
                   "deconfigureType: " + deconfigureType);
    return(deconfigureType);
  }

  /**
   * Validate the AM target and vpc user.
   * This is done in the BackupConfig page
   * before the user does a Finish.
   *
   * @param   repConn           Repository DB connection
   * @param   currentConfig     current backup configuration
   * @param   origConfig        backup configuration before submit
   * @param   locale            client locale
   *
   * @return  List with the return code and possible error text
   */
  protected ArrayList validateAvailabilityMachine(
    Connection        repConn,
    BackupConfig      currentConfig,
    BackupConfig      origConfig,
    Locale            locale)
  {
    m_logger.debug("AmObject:validateAvailabilityMachine()");
    // The result starts as success. The early return below hands it back untouched when nothing
    // relevant changed, so in that case validation passes without any repository access.
    ArrayList   result = new ArrayList();
    result.add("0");
    result.add("");
    
    try
    {
      if (!isConfigureDatabase(currentConfig, origConfig ))
        return(result);

      // Once a change is detected, both the AM target and the vpc user are required; either one
      // empty fails with EMPTY_AM_TARGET_OR_VPC_USER.
      if ( (currentConfig.getAvailMachineTarget()).length() == 0 
           ||
           (currentConfig.getVpcUser()).length() == 0 )
        {
          result.clear();
          result.add("1");
        
          // Messages come from the ConfigMsg bundle in the client locale, so the caller can
          // display index 1 of the list directly.
          ResourceBundle configBundle = ResourceBundle.getBundle(ConfigMsg.class.getName(), locale);
          result.add(configBundle.getString("EMPTY_AM_TARGET_OR_VPC_USER"));
          m_logger.error("AmObject:validateAvailabilityMachine() AM target or VPC user empty");
       
        }
        else if (!AmBrUtil.isSoftwareLibraryDirectoriesConfigured())
        {
          result.clear();
          result.add("1");
        
          ResourceBundle configBundle = ResourceBundle.getBundle(ConfigMsg.class.getName(), locale);
          result.add(configBundle.getString("INV_SOFTWARE_LIBRARY"));
          m_logger.error("AmObject:validateAvailabilityMachine() software library not configured");
        }
        else
        {
          // Besides returning its own list, getRcvcatConfigInfo fills the AM database fields and
          // m_rcvcatGUID, m_rcCredsGUID and m_rcvBaseCredGuid. The credential lookup below needs
          // those fields.
          result = getRcvcatConfigInfo(repConn, locale, currentConfig);
            
          String        exitVal = (String)result.get(0);
          int           errCode = Integer.parseInt(exitVal);

          if (errCode == 0)
          {
            // The credential GUID stored for the vpc user's catalog row is bound to the AM
            // database target, so the access check connects to the AM database with that
            // credential.
            EMCredentialReference amdbCredRef = getCredRef(m_rcCredsGUID, m_amdbTargetName, m_amdbTargetType);
            // Checks that the vpc user's catalog lists this database by DBID or by unique name. On
            // failure, its list (USER_NO_DB_ACCESS or the SQL error text) becomes the result.
            result = isUserDBAccess(repConn, locale, m_amdbTargetName, m_amdbTargetType, amdbCredRef, getDBParamsObject().getDbID(), getDBParamsObject().getDbUniqueName());
          
            exitVal = (String)result.get(0);
            errCode = Integer.parseInt(exitVal);

            if (errCode != 0)
            {
              m_logger.error("AmObject:validateAvailabilityMachine() vpc user does not have access to this db.");
            }
          }
          else
          {
            m_logger.error("AmObject:validateAvailabilityMachine() row not found in MGMT_RCVCAT_CONFIG");
          }
        }
      }
      catch(EMCredentialException ex)
      {
        // getCredRef raises this when the catalog credential cannot be resolved; the exception
        // text becomes the message.
        result.clear();
        result.add("1");
        result.add(ex.getMessage());
        m_logger.error("AmObject:validateAvailabilityMachine() EMCredentialException\n" + ex);
     }
      return(result);
  }



  /**
   * Handle the saving of the AM configuration info.
   * This is done in the BackupConfig page
   * before the user does a Finish.
   *
   * @param   repConn           Repository DB connection
   * @param   targetConn        Target DB connection
   * @param   currentConfig     current backup configuration
   * @param   origConfig        backup configuration before submit
   * @param   locale            client locale
   * @param   targetName        Database target name
   * @param   targetType        Database target type
   * @param   targetGUID        Database target GUID
   * @param   useRC             set if using RC
   * @param   dbCredRef         database creds
   * @param   dbHostCredRef     host creds
   *
   * @return  List with the return code and possible error text
   */
  protected ArrayList saveAvailabilityMachine(
    Connection              repConn,
    Connection              targetConn,
    BackupConfig            currentConfig,
    BackupConfig            origConfig,
    Locale                  locale,
    String                  targetName,
    String                  targetType,
    String                  targetGUID,
    boolean                 useRC,
    EMCredentialReference   dbCredRef,
    EMCredentialReference   dbHostCredRef)
  {
    m_logger.debug("AmObject:saveAvailabilityMachine()");
    ArrayList   result = new ArrayList();

    result.add("0");
    result.add("");

    // The preferred connect string is saved first. If that fails, nothing else is attempted and
    // its error list is returned.
    result =  updatePreferredAvMRCConnectStr(repConn, currentConfig,origConfig,targetName,targetType);
    String        exitVal = (String)result.get(0);
    int           errCode = Integer.parseInt(exitVal);

    if(errCode != 0 )
    {
      return result ;
    }
    // Set when catalog use is disabled, or when redo is deconfigured with re-collection. In either
    // case the method returns after the teardown without calling configureAvailabilityMachine.
    boolean disable_flag = false;

    try
    { 
      m_logger.debug("AmObject:saveAvailabilityMachine() " + 
                     "check to disable catalog");
      // && binds tighter than ||, so this reads as (AM target now empty and changed) or (vpc user
      // now empty and changed). Clearing either value, for example AM target RA1 changed to an
      // empty string, disables the AM catalog and deletes the target's RA config info.
      if (
          (
            (currentConfig.getAvailMachineTarget() == null) 
            ||
            currentConfig.getAvailMachineTarget().equals("") 
          )
         &&
         !currentConfig.getAvailMachineTarget().equalsIgnoreCase(origConfig.getAvailMachineTarget())
         ||
         (
          ( currentConfig.getVpcUser() == null )
          ||
          currentConfig.getVpcUser().equals("") 
          )
          &&
          !currentConfig.getVpcUser().equalsIgnoreCase(origConfig.getVpcUser())
        )        
      {
        // The EM user comes from DBParamsObject, so only that user's MGMT_RCVCAT_REPOS row, or an
        // unowned one, is switched off.
        disableUsingOAMCatalog(useRC,
                               repConn,
                               targetGUID,
                               getDBParamsObject().getEMUserName());
        disable_flag = true;
      }

      m_logger.debug("AmObject:saveAvailabilityMachine() " + 
                     "check to disable sending redo");
      // Evaluated independently of the branch above, so one save can both disable the catalog and
      // clear redo destinations.
      DeconfigureType  deconfigureType = isDeconfigureAndRecollect(currentConfig, origConfig);
      
      if (deconfigureType != DeconfigureType.NONE)
      {
        // Uses the original AM target, so m_amdbUniqueName names the AM the existing destinations
        // and dg_config entries were set up for, not the newly chosen one.
        getAmTargetData(repConn, origConfig.getAvailMachineTarget());
            
        // The target connection is used to read and change the archive destinations. The
        // repository connection is used for the dynamic-property refresh.
        disableSendRedo(repConn,
                        targetConn,
                        targetName,
                        targetType,
                        m_amdbUniqueName,
                        getDBParamsObject().getDbUniqueName(),
                        deconfigureType);
        
        // A yes-to-no change ends the save after the teardown. DECONFIGURE_ONLY falls through, so
        // configureAvailabilityMachine can run with the new preferred connect string.
        if (deconfigureType == DeconfigureType.DECONFIGURE_RECOLLECT)
        {
          disable_flag = true;
        }
      }
    }
    catch(SQLException ex)
    {
      // Database errors from the catalog update or the destination clearing report their message.
      // Other exceptions, handled below, fall back to toString when the message is null and log
      // the full stack.
      result.clear();
      result.add("1");
      result.add(ex.getMessage());
      m_logger.error("AmObject:saveAvailabilityMachine() SQLException\n" + ex);
      return(result);
    }
    catch(Exception ex)
    {
      result.clear();
      result.add("1");
      String error = ex.getMessage();
    
      if ( error == null)
      {
        error = ex.toString();
      }
    
      result.add(error);
    
      m_logger.error("AmObject:saveAvailabilityMachine() Exception\n" + ex);
      StringWriter  stack   = new StringWriter(1000);
      ex.printStackTrace(new PrintWriter(stack));
      m_logger.error(stack.toString());
      return(result);
    }
  
    // Reaching this point means the teardown succeeded, and result still holds the success list
    // from updatePreferredAvMRCConnectStr.
    if (disable_flag)
       return(result);
    
    m_logger.debug("AmObject:saveAvailabilityMachine() " + 
                   "check to configure db using AM");
      
    // this routine exits here if no action is taken - should return code zero
    if (isConfigureDatabase(currentConfig, origConfig ))
    {
      // The procedure is submitted only when a change was detected; otherwise the success list is
      // returned and nothing is submitted.
      result = configureAvailabilityMachine(
                    repConn, currentConfig, origConfig, locale, targetName, 
                    targetType, targetGUID, dbCredRef, dbHostCredRef);
    }
  
    return(result);
  }

  /**
   * Configure the database to use the AM by submitting
   * the BackupConfigAM procedure.
   *
   * @param   repConn           repository connection
   * @param   currentConfig     current backup configuration
   * @param   origConfig        backup configuration before submit
   * @param   locale            client locale
   * @param   targetName        Database target name
   * @param   targetType        Database target type
   * @param   targetGUID        Database target GUID
   * @param   dbCredRef         database creds
   * @param   dbHostCredRef     host creds
   *
   * @return  List with the return code and possible error text
   */
  private ArrayList configureAvailabilityMachine(
    Connection              repConn,
    BackupConfig            currentConfig,
    BackupConfig            origConfig,
    Locale                  locale,
    String                  targetName,
    String                  targetType,
    String                  targetGUID,
    EMCredentialReference   dbCredRef,
    EMCredentialReference   dbHostCredRef)
  {
    m_logger.debug("AmObject:configureAvailabilityMachine()");
    ArrayList   result = new ArrayList();
    result.add("0");
    result.add("");
    ResourceBundle  configBundle  = ResourceBundle.getBundle(ConfigMsg.class.getName(), locale);
    
    PreparedStatement stmt = null;
    ResultSet         rs = null;
    
    try
    {
      // Repeats the change test, so for an unchanged configuration the method returns success
      // without looking up the procedure.
      if (!isConfigureDatabase(currentConfig, origConfig ))
        return(result);
      // The procedure manager is obtained from the execution context's connection, not from
      // repConn. The procedure is looked up by name and its newest version is used.
      ProcedureManager pm = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection()).getManager();
      
      m_logger.debug("AmObject:configureAvailabilityMachine() " + 
                     "get the BackupConfigAM procedure");
      Procedure       p = pm.getLatestProcedureByName("BackupConfigAM");
      
      if (p != null)
      {      
        
        m_logger.debug("AmObject:configureAvailabilityMachine() " + 
                       "create the procedure configuration");
        // pc and cd hold the procedure's variables and target lists. Values are set on the
        // configuration's own entries before submission.
        ProcedureConfiguration  pc = pm.createProcedureConfiguration(p);
        ConfigData              cd = pc.getConfigData();
        
        String                  emUser        = getDBParamsObject().getEMUserName();

        // Refreshes the AM and catalog fields from currentConfig. A non-zero code leaves result
        // holding that error and skips the submission.
        result = getRcvcatConfigInfo(repConn, locale, currentConfig);
        
        String        exitVal = (String)result.get(0);
        int           errCode = Integer.parseInt(exitVal);

        if (errCode == 0)
        {
          // validate if the database exists in the RC
          EMCredentialReference amdbCredRef = getCredRef(m_rcCredsGUID, m_amdbTargetName, m_amdbTargetType);
           
          // Sets m_isDBRegisteredInRC when the catalog already has an incarnation with this DBID;
          // that flag decides DO_REGISTER_DB below.
          result = isDBRegistered(repConn, locale, m_amdbTargetName, m_amdbTargetType, amdbCredRef, getDBParamsObject().getDbID());
          
          exitVal = (String)result.get(0);
          errCode = Integer.parseInt(exitVal);
          
          if (errCode == 0)
          {
            // library name
            ((ScalarValue)cd.getVar("DB_LIBRARY_NAME").getValue()).setActualValue("ra");
          
            // force copy
            ((ScalarValue)cd.getVar("FORCE_COPY").getValue()).setActualValue("false");
                    
            // dbTarget is the procedure's list of client databases. One item is created, filled
            // in, and added to the list at the end.
            TargetList  dbTargetList      = cd.getTargetList("dbTarget");
            Target      dbTargetItem      = dbTargetList.createTarget();

            // create the database target
            dbTargetItem.setName(targetName);
            dbTargetItem.setType(targetType);
            dbTargetItem.addCredential("dbCreds", dbCredRef);
            dbTargetItem.addCredential("dbHostCreds", dbHostCredRef);
            
            // create the AM data
            TargetList  amdbTargetList = createAvMDatabaseTargetList(
                                          dbTargetItem, 
                                          m_amdbTargetName, 
                                          m_amdbTargetType, 
                                          amdbCredRef,
                                          currentConfig.getPreferredAvMRCConnectStr()); 
            // createAvMDatabaseTargetList adds to the item's existing amdbTarget list and returns
            // it, so setting the property again stores the same list, now holding the AM database
            // entry.
            dbTargetItem.setProperty("amdbTarget", amdbTargetList);
            
            // create the database target instance list
            TargetList  dbInstances = createInstanceTargetList(repConn, dbTargetItem, targetName, targetType, dbHostCredRef);
            // Holds one entry per RAC instance, or a single entry for a single-instance database.
            dbTargetItem.setProperty("dbTargetInstances", dbInstances);
            
            // set the parent properties
            String      dbOracleHome        = getDBParamsObject().getOracleHome();
            // The home and SID from DBParamsObject feed the wallet directory, the AM_SBT_LIBRARY
            // path and the DB_SID property.
            String      dbSID               = getDBParamsObject().getSid();
            // Wallet directory built from the home and the OS, for example /oh/dbs/zdlra on a
            // non-Windows host with home /oh.
            String      walletLocation      = getWalletLocation(dbOracleHome, getDBParamsObject().getOSName());
            String      protocol            = null;
            // RA mode from the DBLRA port properties: DUAL, TCP or TCPS, as worked out by
            // getRAMode.
            String      raTlsMode           = getRAMode(currentConfig.getAvailMachineTarget(), repConn);
            // The certificate is looked up with the base catalog credential GUID that
            // getRcvcatConfigInfo found. A null result is treated as no certificate, which
            // restricts the protocol choice.
            String      trustedCert         = getTrustedCert(m_rcvBaseCredGuid);
            boolean     isDB19orhigher      = DBParamsObject.isDB190orHigher(getDBParamsObject().getDbVersion());
            // protocol is still null here, so both helpers choose the default. Below version 19
            // the result is TCP, and a TCPS-only RA throws. From 19 on: DUAL with a certificate
            // gives TCPS, DUAL without one gives TCP, TCPS without a certificate throws, and TCP
            // gives TCP.
            if(!isDB19orhigher)
               protocol = getProtocolForDBLowerThan19(protocol,raTlsMode);
            else
               protocol            = getValidProtocol(raTlsMode, protocol, trustedCert);
            // A preferred override connect descriptor stored for this database is returned as it
            // is. Otherwise the alias is host:port/service:dedicated, or the TCPS form with the
            // TCPS port when protocol is TCPS.
            String      walletAlias         = getWalletAliasByProtocol(repConn, currentConfig.getAvailMachineTarget(), targetName, targetType, protocol);
            String dbUniqueName = getDBParamsObject().getDbUniqueName();
            // Only a standby control file reports the actual database role; other databases send
            // "Unknown".
            String      role = (getDBParamsObject().getControlfileType().equalsIgnoreCase("standby"))
              ? getDBParamsObject().getDatabaseRole() : "Unknown";
            m_logger.debug("AmObject:configureAvailabilityMachine() " + 
                           "db role=" + role);
            
            ((ScalarValue)dbTargetItem.getProperty("EM_USER")).setActualValue(emUser);
            ((ScalarValue)dbTargetItem.getProperty("WALLET_DIR")).setActualValue(walletLocation);
            ((ScalarValue)dbTargetItem.getProperty("WALLET_ALIAS")).setActualValue(walletAlias);
            ((ScalarValue)dbTargetItem.getProperty("DB_ORACLE_HOME")).setActualValue(dbOracleHome);
            ((ScalarValue)dbTargetItem.getProperty("DB_VERSION")).setActualValue(getDBParamsObject().getDbVersion());
            ((ScalarValue)dbTargetItem.getProperty("DB_SID")).setActualValue(dbSID);
            ((ScalarValue)dbTargetItem.getProperty("DB_TARGET_GUID")).setActualValue(targetGUID);
            ((ScalarValue)dbTargetItem.getProperty("DB_UNIQUE_NAME")).setActualValue(dbUniqueName);
            ((ScalarValue)dbTargetItem.getProperty("DB_ROLE")).setActualValue(role);
            
            ((ScalarValue)dbTargetItem.getProperty("AM_SBT_LIBRARY")).setActualValue(getAMLibrary(dbOracleHome, getDBParamsObject().getOSName()));
            ((ScalarValue)dbTargetItem.getProperty("DO_REGISTER_DB")).setActualValue(m_isDBRegisteredInRC ? "false" : "true");
            ((ScalarValue)dbTargetItem.getProperty("RMAN_PERL_SCRIPT_REGISTER")).setActualValue("REGISTER DATABASE;");
            ((ScalarValue)dbTargetItem.getProperty("RCVCAT_GUID")).setActualValue(m_rcvcatGUID);
            ((ScalarValue)dbTargetItem.getProperty("RA_TARGET_NAME")).setActualValue(currentConfig.getAvailMachineTarget());
            ((ScalarValue)dbTargetItem.getProperty("BASE_RCVCRED_GUID")).setActualValue(m_rcvBaseCredGuid);  
            ((ScalarValue)dbTargetItem.getProperty("PROTOCOL")).setActualValue(protocol);
            ((ScalarValue)dbTargetItem.getProperty("TRUSTED_CERT")).setActualValue(trustedCert);
              
            
            // With redo sending on, the properties also carry the AM unique name, the agent's DB
            // plugin home and a restart request. With it off, only SET_REDO_TRANSPORT_USER is set,
            // to false.
            if (currentConfig.getSendRedo())
            {
              ((ScalarValue)dbTargetItem.getProperty("DO_SEND_REDO")).setActualValue("true");
              ((ScalarValue)dbTargetItem.getProperty("SET_REDO_TRANSPORT_USER")).setActualValue("true");
              ((ScalarValue)dbTargetItem.getProperty("AMDB_UNIQUE_NAME")).setActualValue(m_amdbUniqueName);
              
              String      agentDBPluginHome   = RecUtils.getAgentDBPluginHome(repConn, getDBParamsObject().getHostTargetName());
              
              ((ScalarValue)dbTargetItem.getProperty("AGENT_DB_PLUGIN_HOME")).setActualValue(agentDBPluginHome);
              
              ((ScalarValue)dbTargetItem.getProperty("DO_RESTART_DB")).setActualValue("true");
            }
            else
            {
              ((ScalarValue)dbTargetItem.getProperty("SET_REDO_TRANSPORT_USER")).setActualValue("false");
            }
        
            dbTargetList.add(dbTargetItem);
            
            m_logger.debug("AmObject:configureAvailabilityMachine() " + 
                           "submit the BackupConfigAM Procedure");
          
            // submit the procedure

            setSubmissionName(generateSubmissionName(targetName));
            // Cleared first, so an ID from an earlier submission cannot survive a failed lookup
            // below; the failure check relies on that.
            setExecutionID(null);

            // The flag is set before the call, so it stays true even when the submission fails.
            setSubmitProcedure(true);

            String      submissionID = pm.submitProcedure(pc, m_submissionName);
            
            // get the execution ID
            if ( submissionID != null )
            {
               // Only the first execution of the submission is kept. A null or empty list leaves
               // the execution ID null.
               ArrayList<ProcedureExecutionInfo> execInfo = (ArrayList<ProcedureExecutionInfo>)pm.getExecutionInfosBySubmissionID(submissionID);
               
               if ( execInfo != null && execInfo.size() > 0 )
               {
                  setExecutionID( execInfo.get(0).getGUID() );
                  
                  m_logger.debug("AmObject:configureAvailabilityMachine() " + 
                                 "procedure submitted with submissionID=" + submissionID + 
                                 ",executionId=" + getExecutionID());
               }
            }

            // A missing submission ID and a missing execution ID are both reported as
            // BACKUP_CONFIG_PROC_SUBMIT_FAILURE.
            if (submissionID == null || getExecutionID() == null )
            {
              result.clear();
              result.add("1");
              
              result.add(configBundle.getString("BACKUP_CONFIG_PROC_SUBMIT_FAILURE"));
              m_logger.error("AmObject:configureAvailabilityMachine() " + 
                             "DP submission failed.");
            }
          }
        }
      }
      else
      {
        // No BackupConfigAM procedure was found; this is reported as BACKUP_CONFIG_PROC_NOT_EXIST.
        result.clear();
        result.add("1");
        
        result.add(configBundle.getString("BACKUP_CONFIG_PROC_NOT_EXIST"));
        m_logger.error("AmObject:configureAvailabilityMachine() " + 
                       "BackupConfigDP.xml not found");
      }
    }
    catch(EMCredentialException ex)
    {
      result.clear();
      result.add("1");
      result.add(ex.getMessage());
      m_logger.error("AmObject:configureAvailabilityMachine() " + 
                     "EMCredentialException\n" + ex);
    }
    catch(Exception ex)
    {
      result.clear();
      result.add("1");
      String error = ex.getMessage();
    
      if ( error == null)
        error = ex.toString();
    
      result.add(error);
    
      m_logger.error("AmObject:configureAvailabilityMachine() " + 
                     "Exception\n" + ex);
      StringWriter  stack   = new StringWriter(1000);
      ex.printStackTrace(new PrintWriter(stack));
      m_logger.error(stack.toString());
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return(result);
  }
  
  /**
   * Get the RC configuration info.
   * Validate the AM target and vpc user.
   *
   * @param   repConn           Repository DB connection
   * @param   locale            client locale
   * @param   currentConfig     current backup configuration
   *
   * @return  List with the return code and possible error text
   */
  private ArrayList getRcvcatConfigInfo(
    Connection      repConn, 
    Locale          locale,
    BackupConfig    currentConfig)
  {
    m_logger.debug("AmObject:getRcvcatConfigInfo()");
    ArrayList   result = new ArrayList();
    result.add("0");
    result.add("");

    OraclePreparedStatement         stmt = null;
    ResultSet                       rs = null;
  
    try
    {
      // Fills the AM database fields first, because the query below needs m_amdbGUID. An empty AM
      // target name leaves those fields unchanged.
      getAmTargetData(repConn, currentConfig.getAvailMachineTarget());
      
      // The self-join reaches the base row through vpcbase_guid and requires that base row to have
      // no base of its own. The third column is therefore the top-level base row's credential
      // GUID.
      stmt = (OraclePreparedStatement)repConn.prepareStatement(GET_RCVCAT_CONFIG_DATA);
      stmt.setString(1, currentConfig.getVpcUser());
      // m_amdbGUID is hex text, and HEXTORAW in the query converts it for comparison with
      // target_guid.
      stmt.setString(2, m_amdbGUID);
    
      m_logger.debug("AmObject:getRcvcatConfigInfo() " + 
                     "db user=" + currentConfig.getVpcUser());
      m_logger.debug("AmObject:getRcvcatConfigInfo() " + 
                     "RC database target GUID=" + m_amdbGUID);
      
      rs = stmt.executeQuery();
      // Only the first matching row is read. When no row matches, the three fields keep their
      // earlier values.
      if (rs.next())
      {
        // Column 2 is the credential GUID stored for the vpc user. Column 3, the base row's
        // credential GUID, is used later for the trusted certificate and for BASE_RCVCRED_GUID.
        m_rcvcatGUID      = rs.getString(1);
        m_rcCredsGUID     = rs.getString(2);
        m_rcvBaseCredGuid = rs.getString(3);
        
        m_logger.debug("AmObject:getRcvcatConfigInfo() " + 
                       "got rcCredsGUID");
      }
    }
    catch(AssociationException ex)
    {
      result.clear();
      result.add("1");
      result.add(ex.getMessage());
      m_logger.error("AmObject:getRcvcatConfigInfo() " + 
                     "AssociationException\n" + ex);
      return(result);
    }
    catch(SQLException ex)
    {
      result.clear();
      result.add("1");
      result.add(ex.getMessage());
      m_logger.error("AmObject:getRcvcatConfigInfo() " + 
                     "SQLException\n" + ex);
      return(result);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    // Both the catalog GUID and the credential GUID are required; the base credential GUID is not
    // checked here.
    if (m_rcvcatGUID == null || m_rcCredsGUID == null )
    {
      result.clear();
      result.add("1");
      m_logger.error("AmObject:getRcvcatConfigInfo() " + 
                     "NO_RC_CONFIGURED_FAILURE");

      ResourceBundle configBundle = ResourceBundle.getBundle(ConfigMsg.class.getName(), locale);
      
      result.add(configBundle.getString("NO_RC_CONFIGURED_FAILURE"));
    }
    return(result);
  }

  /**
   * Get the AM database target data
   *
   * @param   repConn           Repository DB connection
   * @param   amTargetName      Target name of the AM
   *
   * @throws  SQLException
   * @throws  AssociationException
   */
  private void getAmTargetData(
    Connection      repConn, 
    String          amTargetName)
    throws AssociationException, SQLException
  {
    // A null or empty name skips the lookup, so the fields keep their earlier values.
    if (amTargetName != null && amTargetName.length() > 0)
    {
      // get the AM data
      m_logger.debug("AmObject:getAmTargetData() " + 
                     "inst AMDatabaseData");
      AMDatabaseData  amdbData = new AMDatabaseData();
      
      m_logger.debug("AmObject:getAmTargetData() " + 
                     "get AM target data");
      // AssociationException and SQLException propagate. getRcvcatConfigInfo turns them into a
      // code-1 result, and saveAvailabilityMachine into its generic error.
      amdbData.getAMDatabaseData(repConn, amTargetName);
      m_amdbTargetName = amdbData.getTargetName();
      m_amdbTargetType = amdbData.getTargetType();
      m_logger.debug("AmObject:getAmTargetData() " + 
                     "amdbTargetName=" + m_amdbTargetName);
        
      m_amdbGUID    = amdbData.getTargetGUID();
      // getDBName supplies the unique name used for AMDB_UNIQUE_NAME and for matching dg_config
      // entries in disableSendRedo.
      m_amdbUniqueName = amdbData.getDBName();
    }
  }
  
  /**
   * Create a connection to a database target.
   *
   * @param  targetName    a database target name
   * @param  targetType    a database target type
   * @param  dbCredRef     a database EM named credential reference
   * @throws EMCredentialException
   * @throws SQLException
   * @return returns a connection object
   */
  private Connection getDBConnection(
    Connection              repConn,
    String                  targetName,
    String                  targetType,
    EMCredentialReference   dbCredRef)
    throws EMCredentialException, SQLException
  {
    Connection conn = null;
    m_logger.debug("AmObject.getDBConnection(): " +
                   "Establishing database connection to " + 
                   "Target Name: " + targetName + " and Target Type: " +
                   targetType);
    try
    {
       String         dbConnectString = null;
       // The connect descriptor is resolved through a repository connection obtained from
       // DBConnectionUtil.
       EMConnection   repoConn        = (EMConnection)DBConnectionUtil.getReposConnection();
      
       // Without a credential reference, no connection is attempted and null is returned. Callers
       // treat null as no connection and skip their query.
       if (null != dbCredRef)
       {
          dbConnectString = DBJobObject.getConnectDescriptor(targetName,
                                  targetType, 
                                  repoConn);
       
          // The anonymous class exposes the enclosing method's name, so the log entry records
          // getDBConnection without the name being written into the code.
          RecUtils.logConnectDescriptor(AmObject.class.getName(),
                                        new Object(){}.getClass().getEnclosingMethod().getName(),
                                        dbConnectString," Constructed using DBJobObject.getConnectDescriptorAgent API",
                                        targetName+" , "+targetType);
          conn = (EMConnection)DBConnectionUtil.getConnection(dbConnectString,
                                    dbCredRef.getCredential(),
                                    false);
       }
    }
    catch(InvalidArgumentException | SQLException ex)
    {
       // Connection errors are logged and not rethrown, so callers receive null instead of an
       // exception.
       m_logger.error("AmObject.getDBConnection() : Exception occured while establishing database connection to " + 
                      "Target Name: " + targetName + " and Target Type: " +
                      targetType, ex);
    }
    
    return conn;
  }



  /**
   * Make sure the database is registered
   * in the AM repository.
   *
   * @param   repConn         Repository DB connection
   * @param   locale          client locale
   * @param   targetName      database target name
   * @param   targetType      database target type
   * @param   dbCredRef       database creds reference
   * @param   dbid            DBID of the database
   *
   * @throws EMCredentialException
   *
   * @return  List with the return code and possible error text
   */
  private ArrayList isDBRegistered(
    Connection              repConn, 
    Locale                  locale,
    String                  targetName,
    String                  targetType,
    EMCredentialReference   dbCredRef,
    long                    dbid)
    throws EMCredentialException
  {
    m_logger.debug("AmObject:isDBRegistered()");
    ArrayList   result = new ArrayList();
    result.add("0");
    result.add("");
  
    Connection                      targetConn = null;
    OraclePreparedStatement         stmt = null;
    ResultSet                       rs = null;
  
    try
    {
      targetConn = getDBConnection(repConn, targetName, targetType, dbCredRef);
      
      if (targetConn != null)
      {
        m_logger.debug("AmObject:isDBRegistered() " + 
                       "determine if database is registered");
        // Counts catalog incarnations with this DBID; any positive count marks the database as
        // already registered. Within an instance this flag is only ever set to true here.
        stmt = (OraclePreparedStatement)targetConn.prepareStatement(IS_DB_REGISTERED);
        stmt.setLong(1, dbid);
        
        rs = stmt.executeQuery();
        if (rs.next())
        {
          int count = rs.getInt(1);
          if (count > 0)
          {
            m_isDBRegisteredInRC = true;
            m_logger.debug("AmObject:isDBRegistered() " + 
                           "database is registered in RC");
          }
        }
      }
    }
    catch(SQLException ex)
    {
      m_logger.error("AmObject:isDBRegistered() " + 
                     "SQLException\n" + ex);
      // report the error with exit code 1
      result.clear();
      result.add("1");
      String errMsg = "";
      // ORA-00942 from the query is reported as NO_RC_ERROR from CommonMsg, meaning no catalog for
      // this user. Other SQL errors report their full text.
      if (ex.toString().indexOf("ORA-00942") != -1) { // Table or view does not exist
        m_logger.error("AmObject:isDBRegistered() " + 
                       "RC does not exist for db user");
        ResourceBundle commonBundle = ResourceBundle.getBundle(CommonMsg.class.getName(), locale);
        errMsg = commonBundle.getString("NO_RC_ERROR");
      }
      else
      {
        errMsg = ex.toString();
      }
      result.add(errMsg);
      return(result);
    }
    finally
    {
      // The connection is closed as well, because getDBConnection opened it just for this check.
      JDBCUtil.close(targetConn,stmt, rs);
    }
    return(result);
  }
  
  /**
   * Make sure the user has access to this database
   *
   * @param   repConn         Repository DB connection
   * @param   locale          client locale
   * @param   targetName      database target name
   * @param   targetType      database target type
   * @param   dbCredRef       database creds reference
   * @param   dbid            DBID of the database
   * @param   dbUniqueName    DB unique name of the database
   *
   * @throws EMCredentialException
   *
   * @return  List with the return code and possible error text
   */
  private ArrayList isUserDBAccess(
    Connection              repConn, 
    Locale                  locale,
    String                  targetName,
    String                  targetType,
    EMCredentialReference   dbCredRef,
    long                    dbid,
    String                  dbUniqueName)
    throws EMCredentialException
  {
    m_logger.debug("AmObject:isUserDBAccess()");
    ArrayList   result = new ArrayList();
    result.add("0");
    result.add("");
  
    Connection                      targetConn = null;
    OraclePreparedStatement         stmt = null;
    ResultSet                       rs = null;
  
    boolean                         hasAccess = false;
    
    try
    {
      // A null connection leaves hasAccess false, so the method reports USER_NO_DB_ACCESS rather
      // than a connection error.
      targetConn = getDBConnection(repConn, targetName, targetType, dbCredRef);
      
      if (targetConn != null)
      {
        m_logger.debug("AmObject:isUserDBAccess() " + 
                       "determine if the user has access");
        stmt = (OraclePreparedStatement)targetConn.prepareStatement(IS_USER_DB_ACCESS);
        stmt.setLong(1, dbid);
        // The unique name is upper-cased before binding, so orcl is bound as ORCL. A row matching
        // either the DBID or that name grants access.
        stmt.setString(2, dbUniqueName.toUpperCase());
        
        rs = stmt.executeQuery();
        if (rs.next())
        {
          int count = rs.getInt(1);
          if (count > 0)
          {
            hasAccess = true;
            m_logger.debug("AmObject:isUserDBAccess() " + 
                           "user has access to the database.");
          }
        }
      }
    }
    catch(SQLException ex)
    {
      result.clear();
      result.add("1");
      result.add(ex.getMessage());
      m_logger.error("AmObject:isUserDBAccess() " + 
                     "SQLException\n" + ex);
      return(result);
    }
    finally
    {
      JDBCUtil.close(targetConn, stmt, rs);
    }

    if (!hasAccess)
    {
      result.clear();
      result.add("1");
      m_logger.error("AmObject:isUserDBAccess() " + 
                     "User does not have access to this database.");

      ResourceBundle configBundle = ResourceBundle.getBundle(ConfigMsg.class.getName(), locale);
      
      result.add(configBundle.getString("USER_NO_DB_ACCESS"));
    }
    return(result);
  }

  /**
   * Resolves the GUID and, when the reference is for a credential set, binds it to the given
   * target name and type. Other kinds of reference are returned as they are.
   */
  public static EMCredentialReference getCredRef(
    String  credsGUID,
    String  target,
    String  type) 
    throws EMCredentialException
  {
    EMCredentialReference   ref = getCredRef(credsGUID);
    
    if ((ref instanceof EMCredentialReferenceForCredSet)) {
      EMCredentialReferenceForCredSet cref = (EMCredentialReferenceForCredSet)ref;
      cref.setTargetName(target, type);
    }
    return ref;
  }
  
  /**
   * Looks the GUID up in the credential service of the current security context; no target binding
   * is done here.
   */
  public static EMCredentialReference getCredRef(
    String  credsGUID) 
    throws EMCredentialException
  {
    EMSecurityContext.getSecurityContext();
    EMCredentialService               cs   = EMSecurityContext.getCredentialService();
    EMCredentialReference             credRef = null;
    
    credRef = cs.getCredentialReference(credsGUID);
    
    return credRef;
  }
  
  /**
   * Get the wallet location.
   *
   * @param  dbOracleHome   the oracle home
   * @param  osName         OS name
   * @return returns the wallet location
   */
  public static String getWalletLocation(
    String  dbOracleHome,
    String  osName)
  {
    // Returns an empty string for a null home. Otherwise, home /oh gives /oh/dbs/zdlra, and on
    // WINDOWS home C:\oh gives C:\oh\database\zdlra. The OS test ignores case.
    StringBuffer            location = new StringBuffer("");
    
    if ( dbOracleHome != null )
    {
      if ( osName != null && osName.equalsIgnoreCase("WINDOWS"))
        location.append(dbOracleHome).append("\\database\\").append("zdlra");
      else
        location.append(dbOracleHome).append("/dbs/").append("zdlra");
    }
    
    return location.toString();
  }
  
  /**
   * Get the wallet alias.
   *
   * @param  repConn    repository connection
   * @param  targetName AM target name
   * @param  clientDBTargetGUID target Guid of client DB
   *
   * @exception Exception
   *
   * @return returns the wallet alias
   */
  public static String getWalletAlias(
    Connection  repConn,
    String      targetName,
    String      clientDBTargetGUID)
    throws Exception
  {
    // Delegates with the client database identified by GUID only, honouring any preferred connect
    // descriptor.
    return(getWalletAlias(repConn, targetName, clientDBTargetGUID, null, null));
    
  }
  
  /**
   * Get the wallet alias.
   *
   * @param  repConn    repository connection
   * @param  targetName AM target name
   * @param  clientDBTargetName client DB target name
   * @param  clientDBTargetType client DB target type
   *
   * @exception Exception
   *
   * @return returns the wallet alias
   */
  public static String getWalletAlias(
    Connection  repConn,
    String      targetName,
    String      clientDBTargetName,
    String      clientDBTargetType)
    throws Exception
  {
    // Delegates with the client database identified by name and type only, honouring any preferred
    // connect descriptor.
    return(getWalletAlias(repConn, targetName, null, clientDBTargetName, clientDBTargetType));
    
  }
  
  /**
   * Get the wallet alias.
   *
   * @param  repConn    repository connection
   * @param  targetName AM target name
   * @param  clientDBTargetName client DB target name
   * @param  clientDBTargetType client DB target type
   * @param  preferredProtocol  protocol to build the alias for
   *
   * @exception Exception
   *
   * @return returns the wallet alias
   */
  public static String getWalletAliasByProtocol(
    Connection  repConn,
    String      targetName,
    String      clientDBTargetName,
    String      clientDBTargetType,
    String      preferredProtocol)
    throws Exception
  {
    // The alias form follows the caller's protocol rather than the DBLRA Protocol property; a
    // preferred connect descriptor still takes precedence.
    return(getWalletAlias(repConn, targetName, null, clientDBTargetName, clientDBTargetType,preferredProtocol,true));
    
  }
  
  /**
   * Get the wallet alias.
   *
   * @param  repConn    repository connection
   * @param  targetName AM target name
   * @param  clientDBTargetGUID client DB target GUID
   * @param  clientDBTargetName client DB target name
   * @param  clientDBTargetType client DB target type
   * @param  preferredProtocol  protocol to build the alias for
   * @param  honorPreferredConnDesc  use the preferred connect descriptor if set
   *
   * @exception Exception
   *
   * @return returns the wallet alias
   */
  public static String getWalletAlias(
    Connection  repConn,
    String      targetName,
    String      clientDBTargetGUID,
    String      clientDBTargetName,
    String      clientDBTargetType,
    String      preferredProtocol,
    boolean       honorPreferredConnDesc)
    throws Exception
  {
    // A null connection or DBLRA name yields an empty alias instead of an error.
    if (repConn == null || targetName == null )
    {
      m_logger.debug("AmObject:getWalletAlias() " + 
                     "null argument");
      return("");
    }
    
    PreparedStatement         stmt = null;
    PreparedStatement         stmt2 = null;
    ResultSet                 rs = null;
    ResultSet                 rs2 = null;
    
    try 
    {
      // The query variant depends on how the client database is identified: by GUID, by name and
      // type, or not at all. Only the first two also read the client's RAOverrideConnectStr from
      // the RA config info.
      if ( ! LangUtil.isEmpty( clientDBTargetGUID ) )
      {
        stmt = repConn.prepareStatement(GET_DBLRA_TARGET_DATA_AVM);
        // Binds the DBLRA name and the fixed type oracle_dblra. The GUID is passed to HEXTORAW, so
        // it must be hex text.
        stmt.setString(1, targetName);
        stmt.setString(2, "oracle_dblra");
        stmt.setString(3, clientDBTargetGUID);
        stmt.setString(4, "RAOverrideConnectStr");
      }
      else if (! LangUtil.isEmpty(clientDBTargetName) && ! LangUtil.isEmpty(clientDBTargetType))
      {
        stmt = repConn.prepareStatement(GET_DBLRA_TARGET_DATA_AVM2);
        stmt.setString(1, targetName);
        stmt.setString(2, "oracle_dblra");
        stmt.setString(3, clientDBTargetName);
        stmt.setString(4, clientDBTargetType);
        stmt.setString(5, "RAOverrideConnectStr");
      }
      else
      {
        stmt = repConn.prepareStatement(GET_DBLRA_TARGET_DATA);
        stmt.setString(1, targetName);
        stmt.setString(2, "oracle_dblra");
      }
      
      
      // The union returns the DBLRA fields and the override in one result set, so all rows are
      // gathered before any decision is made.
      rs = stmt.executeQuery();
      String  backupScanName          = null;
      String  backupScanPort          = null;
      String  serviceName             = null;
      String  preferredConnectString  = null;
      String  scanBackupPortTCPS      = null;
      
      // Rows are property name/value pairs. Names not handled here, such as Protocol, are ignored,
      // and a repeated name keeps its last value.
      while (rs.next())
      {
        String propName = rs.getString(1);
        
        if (propName.equals("SCANBackupName"))
        {
          backupScanName = rs.getString(2);
          continue;
        }
        else if (propName.equals("SCANBackupPort"))
        {
          backupScanPort = rs.getString(2);
          continue;
        }
        else if (propName.equals("SID"))
        {
          serviceName = rs.getString(2);
          continue;
        }
        else if (propName.equals("RAOverrideConnectStr"))
        {
          preferredConnectString = rs.getString(2);
          continue;
        }
        else if (propName.equals("SCANBackupPortTCPS"))
        {
          scanBackupPortTCPS = rs.getString(2);
        }
      }

      // should we honor the preferred connect descriptor
      if (honorPreferredConnDesc)
      {
        // A non-empty override found by the query is returned as it is, skipping the DBLRA
        // property checks.
        if (preferredConnectString != null && !preferredConnectString.isEmpty())
        {
          m_logger.debug("AmObject:getWalletAlias() " + 
                         "preferredConnectString: " + 
                         preferredConnectString);
          return  preferredConnectString;
        }
        else
        {
         
          // Completes the client identity so that the GUID and the name/type are both known: the
          // name and type are looked up from the GUID, or the GUID from the name and type.
          if (!LangUtil.isEmpty(clientDBTargetGUID) && (LangUtil.isEmpty(clientDBTargetName) || LangUtil.isEmpty(clientDBTargetType)))
          {
            String[] targetNameTargetType = RecUtils.getTargetNameTargetTypeFromMgmtTargets(
                repConn, clientDBTargetGUID);
            if (!LangUtil.isEmpty(targetNameTargetType))
            {
              clientDBTargetName = targetNameTargetType[0];
              clientDBTargetType = targetNameTargetType[1];
            }
          }

          if (LangUtil.isEmpty(clientDBTargetGUID) && !LangUtil.isEmpty(clientDBTargetName) && !LangUtil.isEmpty(clientDBTargetType))
          {
            clientDBTargetGUID = RecUtils.getTargetGuidFromMgmtTargets(
                repConn,
                clientDBTargetName, clientDBTargetType);
          }

          // check  whether RAOverrideConnectStr property is now available via old path, 
          if (!LangUtil.isEmpty(clientDBTargetGUID))
          {
            stmt2 =  repConn.prepareStatement(GET_OLD_SCHEMA_RA_OVERRIDE_CONN_DESC1);
            stmt2.setString(1, clientDBTargetGUID);
            stmt2.setString(2, "RAOverrideConnectStr");
          }
          // stmt2 stays null when no GUID could be determined, and then the older-location lookup
          // is skipped.
          if (stmt2 != null)
          {
            rs2 = stmt2.executeQuery();
            if (rs2.next())
            {
              preferredConnectString = rs2.getString(1);
            }
            
            if (!LangUtil.isEmpty(preferredConnectString)) 
            {
            
              m_logger.debug("AmObject:getWalletAlias() " + 
                             "preferredConnectString: " + 
                             preferredConnectString);
              // A value found in the older location is copied into the RA config info under the
              // current EM user and blanked in the target properties, so this read also moves the
              // setting.
              RecUtils.insertRaOverrideConnDescProp(repConn, clientDBTargetGUID, EMExecutionContext.getExecutionContext().getEMUser(), preferredConnectString);
              // remove the old RAOverrideConnectStr property
              RecUtils.updateTargetProperty(repConn,clientDBTargetName,clientDBTargetType,"RAOverrideConnectStr","");
              return preferredConnectString;
            }
          }
        }
      }
      
      // The scan name and the service name are both required, plus at least one of the two ports.
      // For example, a DBLRA with only SCANBackupPortTCPS set passes. Missing values are logged,
      // and DBLRA_MISSING_PROPS is thrown in the client locale.
      if (backupScanName == null || backupScanName.length() == 0 ||
          serviceName == null    || serviceName.length() == 0 ||
          ((backupScanPort == null || backupScanPort.length() == 0)  &&
          (scanBackupPortTCPS == null || scanBackupPortTCPS.length() == 0 )))
      {
        m_logger.error("AmObject:getWalletAlias() " + 
                       "DBLRA property not found.");
        m_logger.error("AmObject:getWalletAlias()" + ":" + "backupScanName: " + backupScanName);
        m_logger.error("AmObject:getWalletAlias()" + ":" +  "serviceName: " + serviceName);
        if (((backupScanPort == null || backupScanPort.length() == 0)  &&
          (scanBackupPortTCPS == null || scanBackupPortTCPS.length() == 0 )))
          m_logger.error("AmObject:getWalletAlias()" + ":" +  "backupScanPort and scanBackupPortTCPS missing. One of them is required" + backupScanPort + " " + scanBackupPortTCPS);
        ResourceBundle commonBundle = ResourceBundle.getBundle(CommonMsg.class.getName(),NLSUtil.getClientLocale());
        throw new Exception(commonBundle.getString("DBLRA_MISSING_PROPS"));
      }
      
      String   walletAlias;
      if (PROTOCOL.TCPS.toString().equalsIgnoreCase(preferredProtocol)) {
        walletAlias = getWalletAlias(backupScanName, serviceName,preferredProtocol, scanBackupPortTCPS);
      }
      else
        walletAlias = getWalletAlias(backupScanName, backupScanPort, serviceName);
      
      return  walletAlias;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(stmt2, rs2);
    }
  }

  /**
   * Get the wallet alias, honoring the preferred connect descriptor.
   *
   * @param  repConn    repository connection
   * @param  targetName AM target name
   * @param  clientDBTargetGUID client DB target GUID
   * @param  clientDBTargetName client DB target name
   * @param  clientDBTargetType client DB target type
   *
   * @exception Exception
   *
   * @return returns the wallet alias
   */
  private static String getWalletAlias(
    Connection  repConn,
    String      targetName,
    String      clientDBTargetGUID,
    String      clientDBTargetName,
    String      clientDBTargetType)
    throws Exception
  {
    // Fixes honorPreferredConnDesc to true.
    return(getWalletAlias(repConn, targetName, clientDBTargetGUID, clientDBTargetName, clientDBTargetType, true));
  }

   /**
   * Get the wallet alias.
   *
   * @param  repConn    repository connection
   * @param  RA_targetName AM target name
   * @param  clientDBTargetGUID client DB target GUID
   * @param  clientDBTargetName client DB target name
   * @param  clientDBTargetType client DB target type
   * @param  honorPreferredConnDesc  use the preferred connect descriptor if set
   *
   * @exception Exception
   *
   * @return returns the wallet alias
   */
  public static String getWalletAlias(
    Connection  repConn,
    String      RA_targetName,
    String      clientDBTargetGUID,
    String      clientDBTargetName,
    String      clientDBTargetType,
    boolean       honorPreferredConnDesc)
    throws Exception
  {
    if (repConn == null || RA_targetName == null )
    {
      m_logger.debug("AmObject:getWalletAlias() " + 
                     "null argument");
      return("");
    }
    
    PreparedStatement         stmt1 = null;
    PreparedStatement         stmt2 = null;
    ResultSet                 rs1 = null;
    ResultSet                 rs2 = null;
    
    try 
    {
      // Uses the same identification rules as the overload that takes a preferred protocol, with
      // the emptiness tests written inline.
      if ( clientDBTargetGUID != null && ! clientDBTargetGUID.isEmpty() )
      {
        stmt1 = repConn.prepareStatement(GET_DBLRA_TARGET_DATA_AVM);
        stmt1.setString(1, RA_targetName);
        stmt1.setString(2, "oracle_dblra");
        stmt1.setString(3, clientDBTargetGUID);
        stmt1.setString(4, "RAOverrideConnectStr");
      }
      else if (clientDBTargetName != null && ! clientDBTargetName.isEmpty() && clientDBTargetType != null && ! clientDBTargetType.isEmpty() )
      {
        stmt1 = repConn.prepareStatement(GET_DBLRA_TARGET_DATA_AVM2);
        stmt1.setString(1, RA_targetName);
        stmt1.setString(2, "oracle_dblra");
        stmt1.setString(3, clientDBTargetName);
        stmt1.setString(4, clientDBTargetType);
        stmt1.setString(5, "RAOverrideConnectStr");
      }
      else
      {
        stmt1 = repConn.prepareStatement(GET_DBLRA_TARGET_DATA);
        stmt1.setString(1, RA_targetName);
        stmt1.setString(2, "oracle_dblra");
      }
      
      
      rs1 = stmt1.executeQuery();
      String  backupScanName          = null;
      String  backupScanPort          = null;
      String  serviceName             = null;
      String  preferredConnectString  = null;
      String  scanBackupPortTCPS      = null;
      String  protocol                = null;
      
      // Unlike the protocol-taking overload, this one also reads the DBLRA Protocol property,
      // which later decides the alias form.
      while (rs1.next())
      {
        String propName = rs1.getString(1);
        
        if (propName.equals("SCANBackupName"))
        {
          backupScanName = rs1.getString(2);
          continue;
        }
        else if (propName.equals("SCANBackupPort"))
        {
          backupScanPort = rs1.getString(2);
          continue;
        }
        else if (propName.equals("SID"))
        {
          serviceName = rs1.getString(2);
          continue;
        }
        else if (propName.equals("RAOverrideConnectStr"))
        {
          preferredConnectString = rs1.getString(2);
          continue;
        }
        else if (propName.equals("Protocol"))
        {
          protocol = rs1.getString(2);
          continue;
        }
        else if (propName.equals("SCANBackupPortTCPS"))
        {
          scanBackupPortTCPS = rs1.getString(2);
        }
      }

      // should we honor the preferred connect descriptor
      if (honorPreferredConnDesc)
      {
        // Override handling and the move from the older location work as in the protocol-taking
        // overload.
        if (preferredConnectString != null && !preferredConnectString.isEmpty())
        {
          m_logger.debug("AmObject:getWalletAlias() " + 
                         "preferredConnectString: " + 
                         preferredConnectString);
          return  preferredConnectString;
        }
        else
        {
         
          if (!LangUtil.isEmpty(clientDBTargetGUID) && (LangUtil.isEmpty(clientDBTargetName) || LangUtil.isEmpty(clientDBTargetType)))
          {
            String[] targetNameTargetType = RecUtils.getTargetNameTargetTypeFromMgmtTargets(
                repConn, clientDBTargetGUID);
            if (!LangUtil.isEmpty(targetNameTargetType))
            {
              clientDBTargetName = targetNameTargetType[0];
              clientDBTargetType = targetNameTargetType[1];
            }
          }

          if (LangUtil.isEmpty(clientDBTargetGUID) && !LangUtil.isEmpty(clientDBTargetName) && !LangUtil.isEmpty(clientDBTargetType))
          {
            clientDBTargetGUID = RecUtils.getTargetGuidFromMgmtTargets(
                repConn,
                clientDBTargetName, clientDBTargetType);
          }

          // check  whether RAOverrideConnectStr property is now available via old path, 
          if (!LangUtil.isEmpty(clientDBTargetGUID))
          {
            stmt2 =  repConn.prepareStatement(GET_OLD_SCHEMA_RA_OVERRIDE_CONN_DESC1);
            stmt2.setString(1, clientDBTargetGUID);
            stmt2.setString(2, "RAOverrideConnectStr");
          }
          if (stmt2 != null)
          {
            rs2 = stmt2.executeQuery();
            if (rs2.next())
            {
              preferredConnectString = rs2.getString(1);
            }
            
            if (!LangUtil.isEmpty(preferredConnectString)) 
            {
            
              m_logger.debug("AmObject:getWalletAlias() " + 
                             "preferredConnectString: " + 
                             preferredConnectString);
              RecUtils.insertRaOverrideConnDescProp(repConn, clientDBTargetGUID, EMExecutionContext.getExecutionContext().getEMUser(), preferredConnectString);
              // remove the old RAOverrideConnectStr property
              RecUtils.updateTargetProperty(repConn,clientDBTargetName,clientDBTargetType,"RAOverrideConnectStr","");
              return preferredConnectString;
            }
          }
        }
      }      
      // Same required-property rule as the protocol-taking overload; a failure throws
      // DBLRA_MISSING_PROPS.
      if (backupScanName == null || backupScanName.length() == 0 ||
          serviceName == null    || serviceName.length() == 0 ||
          ((backupScanPort == null || backupScanPort.length() == 0)  &&
          (scanBackupPortTCPS == null || scanBackupPortTCPS.length() == 0 )))
      {
        m_logger.error("AmObject:getWalletAlias() " + 
                       "DBLRA property not found.");
        m_logger.error("AmObject:getWalletAlias()" + ":" + "backupScanName: " + backupScanName);
        m_logger.error("AmObject:getWalletAlias()" + ":" +  "serviceName: " + serviceName);
        if (((backupScanPort == null || backupScanPort.length() == 0)  &&
          (scanBackupPortTCPS == null || scanBackupPortTCPS.length() == 0 )))
          m_logger.error("AmObject:getWalletAlias()" + ":" +  "backupScanPort and scanBackupPortTCPS missing. One of them is required" + backupScanPort + " " + scanBackupPortTCPS);
        ResourceBundle commonBundle = ResourceBundle.getBundle(CommonMsg.class.getName(),NLSUtil.getClientLocale());
        throw new Exception(commonBundle.getString("DBLRA_MISSING_PROPS"));
      }
      
      // The DBLRA's own Protocol property chooses the form. A missing Protocol gives the plain
      // host:port form.
      if(PROTOCOL.TCPS.toString().equalsIgnoreCase(protocol))
        return  getWalletAlias(backupScanName, serviceName,protocol, scanBackupPortTCPS);
      else
        return  getWalletAlias(backupScanName, backupScanPort, serviceName);
    }
    finally
    {
      JDBCUtil.close(stmt1, rs1);
      JDBCUtil.close(stmt2, rs2);
    }
  }

  /**
   * Returns the client database's RA override connect descriptor, or null when none is stored or a
   * lookup fails. The RA config info is checked first. Only when it has no row is the older target
   * property read, and a value found there is moved into the RA config info and blanked in place.
   */
  public static String getPreferredRcConnStr(Connection repConn, String targetName,String targetType ,HALogger logger)
  {
    if (targetName == null || targetType == null || repConn == null)
    {
      logger.debug("AmObject:getPreferredRcConnStr() " + 
                   "null argument");
      return null ;
    }
    
    String preferredConnectString = null ;
    PreparedStatement         stmt1 = null;
    PreparedStatement         stmt2 = null;
    ResultSet                 rs1 = null;
    ResultSet                 rs2  = null ;
    String targetGuid = null;
    try 
    {
      targetGuid = RecUtils.getTargetGuidFromMgmtTargets(repConn,targetName,targetType);
      // Looks the value up by client GUID through mgmt_rcvcat_repos. A row with a null value still
      // counts as found, and null is returned.
      stmt1 = repConn.prepareStatement("select property_value from MGMT_RCVCAT_RA_CONFIG_INFO raconf, mgmt_rcvcat_repos rep where rep.target_guid = hextoraw(?) and rep.RA_CONFIG_INFO_GUID=raconf.RA_CONFIG_INFO_GUID and property_name = ? ");
      stmt1.setString(1, targetGuid);
      stmt1.setString(2, "RAOverrideConnectStr");
      rs1 = stmt1.executeQuery();
      if (rs1.next())
      { 
        preferredConnectString= rs1.getString(1) ;       
      }
      else
      {
        stmt2   = repConn.prepareStatement("select b.property_value from mgmt_targets a, mgmt_target_properties b where a.target_name = ? and a.target_type = ? and a.target_guid = b.target_guid and b.PROPERTY_NAME = ?");
        stmt2.setString(1, targetName);
        stmt2.setString(2, targetType);
        stmt2.setString(3, "RAOverrideConnectStr");
        rs2 = stmt2.executeQuery();
        if ( rs2.next())
        {         
          preferredConnectString = rs2.getString(1);
         // put it at the right place first and then remove it from old place.
          RecUtils.insertRaOverrideConnDescProp(repConn, targetGuid, EMExecutionContext.getExecutionContext().getEMUser(), preferredConnectString);
          m_logger.debug("AmObject:getWalletAlias() " + 
                       "update override connect descriptor for Recovery appliance in MGMT_RCVCAT_RA_CONFIG_INFO for target: " + 
                       targetName + ":" + targetType);
          RecUtils.updateTargetProperty(repConn,targetName,targetType,"RAOverrideConnectStr","");
          // Returns early, so the final debug line is not written on this path.
          return preferredConnectString ;
        }     
      }
      
    }
    catch(Exception e)
    {
      // Any failure, including the GUID lookup or the move, is logged and yields null.
      logger.error("AmObject:getPreferredRcConnStr() " + 
                   "Exception: " + e);
      preferredConnectString = null ;
    }
    finally
    {
      JDBCUtil.close(stmt1, rs1);
      JDBCUtil.close(stmt2, rs2);
    }

    logger.debug("AmObject:getPreferredRcConnStr(): " +"preferredConnectString = "+preferredConnectString);
    return preferredConnectString ;
  }
  
  /**
   * Get the wallet alias.
   *
   * @param  hostName      host information
   * @param  port          port information
   * @param  serviceName   service name information
   *
   * @return returns the wallet alias
   */
  public static String getWalletAlias(
    String  hostName,
    String  port,
    String  serviceName)
  {
    // Builds host:port/service:dedicated. Any null part, such as a missing port, gives an empty
    // string rather than a partial alias.
    StringBuffer  alias = new StringBuffer("");
    
    if ( hostName != null &&
         port != null     &&
         serviceName != null )
    {
      alias.append(hostName).append(":").append(port)
           .append("/")
           .append(serviceName).append(":dedicated");
    }
    
    return alias.toString();
    
  }
  
  /**
   * Get the wallet alias.
   *
   * @param  hostName               host information
   * @param  serviceName            service name information
   * @param  protocol               protocol information
   * @param  scanBackupPortTCPS     TCPS port information
   *
   * @return returns the wallet alias
   */
  public static String getWalletAlias(
    String  hostName,
    String  serviceName,
    String  protocol,
    String  scanBackupPortTCPS)
  {
    StringBuffer  alias = new StringBuffer("");
    
    if ( hostName != null &&
         scanBackupPortTCPS != null     &&
         serviceName != null )
    {
      alias.append(protocol.toUpperCase()).append(":").append("//").append(hostName).append(":")
           .append(scanBackupPortTCPS)
           .append("/")
           .append(serviceName).append(":dedicated");
    }
    
    return alias.toString();
    
  }
  
  /**
   * Get the AM Library.
   *
   * @param  dbOracleHome   the oracle home
   * @param  osName         OS name
   *
   * @return returns the AM library.
   */
  public static String getAMLibrary(
    String  dbOracleHome,
    String  osName)
  {
    // No library directory is passed, so the path is built from the database home.
    return getAMLibrary(dbOracleHome, osName, null);
  } 
  /**
   * Get the AM Library.
   *
   * @param  dbOracleHome   the oracle home
   * @param  osName         OS name
   * @param  libDir         Library directory
   *
   * @return returns the AM library.
   */
  public static String getAMLibrary(
    String  dbOracleHome,
    String  osName,
    String  libDir)
  {
    // A library directory takes precedence when it is non-empty and is not the text null in any
    // case. For example, libDir /lib1 gives /lib1/libra.so. Without one, home /oh gives
    // /oh/lib/libra.so, and on WINDOWS it gives C:\oh\bin\orara.dll. With neither, the result is
    // empty.
    StringBuffer  sbtLibrary = new StringBuffer("");
    
    if ( libDir != null && !libDir.isEmpty() && !libDir.equalsIgnoreCase("null") )
    {
      if ( osName != null && osName.equalsIgnoreCase("WINDOWS"))
        sbtLibrary.append(libDir).append("\\").append("orara.dll");
      else
        sbtLibrary.append(libDir).append("/").append("libra.so");
    }
    else if ( dbOracleHome != null )
    {
      if ( osName != null && osName.equalsIgnoreCase("WINDOWS"))
        sbtLibrary.append(dbOracleHome).append("\\bin\\").append("orara.dll");
      else
        sbtLibrary.append(dbOracleHome).append("/lib/").append("libra.so");
    }
    
    return sbtLibrary.toString();
  } 
  
  /**
   * Disable using RMAN catalog for the AM if user has the option.
   *
   * @param   useRC             is RC being used
   * @param   repConn           Repository DB connection
   * @param   targetGUID        Database target GUID
   * @param   emUser            EM user
   *
   * @exception SQLException
   */
  public void disableUsingOAMCatalog(
    boolean     useRC,
    Connection  repConn, 
    String      targetGUID, 
    String      emUser)
    throws SQLException
  {
    m_logger.debug("AmObject:disableUsingOAMCatalog()");
    // Missing arguments are logged, and the method returns without changing anything.
    if (repConn == null || targetGUID == null || targetGUID.length() == 0 || emUser == null || emUser.length() == 0)
    {
      m_logger.error("AmObject:disableUsingOAMCatalog() " + 
                     "method parameters should not be null");
      return;
    }
    
    // The target's RA config info is deleted whether or not a catalog is in use; only the catalog
    // flag update depends on useRC.
    RecUtils.deleteRaConfigInfo(repConn, targetGUID);
    
    OraclePreparedStatement  stmt = null;
    
    try
    {
      if (useRC)
      {  
        // Sets use_rcvcat to NO on the target's row owned by this EM user or by no user; rows
        // belonging to other users are left alone.
        stmt = (OraclePreparedStatement)repConn.prepareStatement(updateRcvcatRepos);
        m_logger.debug("AmObject:disableUsingOAMCatalog() " + 
                   "update existing row in MGMT_RCVCAT_REPOS" + 
                   " for target: " + targetGUID);
        stmt.setString(1, "NO");
        stmt.setString(2, targetGUID);
        stmt.setString(3, emUser);
        stmt.execute();
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
  
  /**
   * Disable sending redo logs to the AM.
   *
   * @param   repConn           Repository DB connection
   * @param   targetConn        Target DB connection
   * @param   targetName        DB target name
   * @param   targetType        DB target type
   * @param   amdbUniqueName    AM DB unique name
   * @param   dbUniqueName      DB unique name
   * @param   deconfigureType   type of clearing action
   *
   * @exception SQLException
   * @exception Exception
   */
  public void disableSendRedo(
    Connection      repConn,
    Connection      targetConn,
    String          targetName,
    String          targetType,
    String          amdbUniqueName,
    String          dbUniqueName,
    DeconfigureType deconfigureType)
    throws Exception, SQLException
  {
      // Passes no keep list, so every appliance-type destination is eligible for removal, and
      // writes no progress output.
      disableSendRedo( repConn, targetConn, targetName, targetType,
                       amdbUniqueName, dbUniqueName, null, deconfigureType);
  }
  /**
   * Disable sending redo logs to the AM.
   *
   * @param   repConn           Repository DB connection
   * @param   targetConn        Target DB connection
   * @param   targetName        DB target name
   * @param   targetType        DB target type
   * @param   amdbUniqueName    AM DB unique name
   * @param   dbUniqueName      DB unique name
   * @param   raDestsToKeep     RA DB unique names whose destinations are kept
   * @param   deconfigureType   type of clearing action
   *
   * @exception SQLException
   * @exception Exception
   */
  public void disableSendRedo(
    Connection      repConn,
    Connection      targetConn,
    String          targetName,
    String          targetType,
    String          amdbUniqueName,
    String          dbUniqueName,
    ArrayList<String>  raDestsToKeep,
    DeconfigureType deconfigureType)
    throws Exception, SQLException
  {

    // Passes no ClearConfig, so no progress output is written.
    disableSendRedo(repConn, targetConn, targetName, targetType, 
                    amdbUniqueName, dbUniqueName, raDestsToKeep, 
                    deconfigureType,null);
  }
  /**
   * Disable sending redo logs to the AM.
   *
   * @param   repConn           Repository DB connection
   * @param   targetConn        Target DB connection
   * @param   targetName        DB target name
   * @param   targetType        DB target type
   * @param   amdbUniqueName    AM DB unique name
   * @param   dbUniqueName      DB unique name
   * @param   raDestsToKeep     RA DB unique names whose destinations are kept
   * @param   deconfigureType   type of clearing action
   * @param   clearConfig       receives progress output, may be null
   *
   * @exception SQLException
   * @exception Exception
   */
  public void disableSendRedo(
    Connection      repConn,
    Connection      targetConn,
    String          targetName,
    String          targetType,
    String          amdbUniqueName,
    String          dbUniqueName,
    ArrayList<String>  raDestsToKeep,
    DeconfigureType deconfigureType,
    ClearConfig clearConfig)
    throws Exception, SQLException
  {
    m_logger.debug("AmObject:disableSendRedo()");
    
    // NONE returns at once, so callers can pass the result of isDeconfigureAndRecollect without
    // checking it.
    if (deconfigureType == DeconfigureType.NONE)
      return;
    
    PreparedStatement   stmt = null;
    ResultSet           rs = null;
    
    ArrayList<Integer>  destIDs = new ArrayList<Integer>();
    try
    {
      // Reads the appliance-type archive destinations of the client database, highest dest_id
      // first. Each one is cleared unless its DB_UNIQUE_NAME is in raDestsToKeep, whichever AM it
      // points to.
      stmt = (OraclePreparedStatement)targetConn.prepareStatement(GET_OAM_DEST);
      rs = stmt.executeQuery();
      while  (rs.next())
      {
        m_logger.debug("AmObject:disableSendRedo() " + 
                       "LOG_ARCHIVE_DEST details are " + 
                       "dest_id: " + rs.getInt(1) + " , " + 
                       "type: " + rs.getString(2) + " , " + 
                       "status: " + rs.getString(3) + " , " + 
                       "RA DB_UNIQUE_NAME: " + rs.getString(4));
        // contains is case-sensitive, so keep-list names must match DB_UNIQUE_NAME exactly as the
        // view reports it.
        if (raDestsToKeep != null && raDestsToKeep.contains(rs.getString(4))) {
          m_logger.debug("AmObject:disableSendRedo() " + 
                         "LOG_ARCHIVE_DEST corresponding to RA DB_UNIQUE_NAME: " + 
                         rs.getString(4) + " will not be removed as it is a part of raDestsToKeep.");
          continue;
        }
        // IDs are collected first and changed afterwards, so the result set is read completely
        // before any destination is altered.
        destIDs.add(rs.getInt(1));
        m_logger.debug("AmObject:disableSendRedo() " + 
                       "destID to be cleared: " + destIDs.get(destIDs.size() - 1));
        m_logger.debug("AmObject:disableSendRedo() " + 
                       "destIDs.size()=" + destIDs.size());
      }
      
      for (int destID : destIDs)
      {
        // A dest_id of 0 is skipped.
        if (destID == 0 )
          continue;
        
        // Each destination is cleared and then set to DEFER. When clearConfig is given, progress
        // keys are written before and after each step.
        LogArchDest     ladObject = LogArchDest.getInstance(destID, (EMConnection)targetConn);
        if (clearConfig != null)
            clearConfig.writeOutputWithFormat("LAD_CLEARING", ""+destID);
        
        ladObject.clearLogArchDest((EMConnection)targetConn);
        
        if (clearConfig != null)
            clearConfig.writeOutputWithFormat("LAD_CLEARED", ""+destID);
        
        if (clearConfig != null)
            clearConfig.writeOutputWithFormat("SETTING_LOG_ARCHIVE_DEST_STATE", ""+destID);
            
        ladObject.setState("DEFER", (EMConnection)targetConn);
        if (clearConfig != null)
            clearConfig.writeOutputWithFormat("SET_LOG_ARCHIVE_DEST_STATE", ""+destID);
        
        // remove the implicit DG from the target
        if ( amdbUniqueName != null && dbUniqueName != null )
        {
          LogArchConfig   lacObject = LogArchConfig.getInstance((EMConnection)targetConn);
          
          // dg_config is removed only when it lists exactly one name more than the destinations
          // being cleared and includes both the AM and this database. Example: one destination
          // with dg_config {DB1, RA1} gives size 2 = 1 + 1, so nodg_config replaces it. The test
          // runs inside the loop, once per destination.
          if ( lacObject.getDGConfigNameSize() == destIDs.size()+1 &&
               lacObject.hasDGConfigName(amdbUniqueName) &&
               lacObject.hasDGConfigName(dbUniqueName))
          {
            lacObject.removeProperty("dg_config");
            lacObject.setProperty("nodg_config", "");
            lacObject.sync((EMConnection)targetConn);
            if (clearConfig != null)
                clearConfig.writeOutputWithFormat("DG_CONFIG_CLEARED", ""+destID);
          }
        }
        
        // process the dataguard item
        if (deconfigureType != DeconfigureType.DECONFIGURE_ONLY)
        {
          // For DECONFIGURE_RECOLLECT, each destination also triggers re-collection of HA_LAD and
          // a refresh of the standby dynamic properties, followed in every case by a log switch.
          String   collectionName = "HA_LAD";
          m_logger.debug("AmObject:disableSendRedo() " + 
                         "run collection" + collectionName);

          EmGenericUtils.reevaluateMetric(collectionName, targetName, targetType);
          if (clearConfig != null)
            clearConfig.writeOutputWithFormat("REEVALUATE_COLLECTION", collectionName);
            
          // The refresh is told the database is primary only when a standby control file reports
          // the Primary role; "Unknown" counts as not primary.
          String role = (getDBParamsObject().getControlfileType().equalsIgnoreCase("standby"))
            ? getDBParamsObject().getDatabaseRole() : "Unknown";
            
          String jobMsg = StandbyTargetService.updateDynamicProperties((OracleConnection)repConn,
              targetName,
              targetType,
              role.equalsIgnoreCase("Primary"),
              ResourceBundle.getBundle(DGMsg.class.getName(), NLSUtil.getClientLocale()));
          
          // A non-empty message from the refresh is forwarded to the progress output.
          if (clearConfig != null && !LangUtil.isEmpty(jobMsg) )
          {
              clearConfig.writeOutput(jobMsg);
          }
        }
        
        // do  a logfile switch
        logfileSwitch(targetConn);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Get the submit procedure status.
   */
  public boolean getSubmitProcedure()
  {
    return  m_submitProcedure;
  }

  /**
   * Set the submit procedure status.
   *
   * @param submitted set it submitted if true
   *
   */
  public void setSubmitProcedure(boolean submitted)
  {
    m_submitProcedure = submitted;
  }

  /**
   * Get the procedure submission name.
   */
  public String getSubmissionName()
  {
    return  m_submissionName ;
  }

  /**
   * Set the procedure submission name.
   *
   * @param  name  new submission name
   *
   */
  public void setSubmissionName(String name)
  {
    m_submissionName = name ;
  }


   /**
   * Generate the procedure name.
   *
   * @param  targetName    a database target name
   * @return procedure name
   */
  public String generateSubmissionName(String targetName)
  {
    m_logger.debug("AmObject:generateSubmissionName()");
    // RecUtils builds the name from the BACKUP_CONFIG prefix and the target name; the second
    // argument is null.
    return RecUtils.generateProcedureName (DP_NAME_PREFIX, null, targetName);
  }

  /**
   * Get the procedure execution id.
   */
  public String getExecutionID()
  {
    return  m_executionID ;
  }

  /**
   * Set the procedure execution id.
   *
   * @param  id  new execution id
   *
   */
  public void setExecutionID( String id)
  {
    m_executionID = id ;
  }

  /**
   * Add an AM target data to the procedure list structure.
   *
   * @param  dbParentTarget    a database target object
   * @param  targetName        a database name
   * @param  targetType        a database type
   * @param  dbCredRef         a database EM named credential
   * @param  RAOverrideConnDesc Recovery Appliance override connection descriptor
   *
   * @throws EMCredentialException
   * @throws CredentialException
   * @throws LockedVariableException
   */
  private TargetList createAvMDatabaseTargetList(
    Target                  dbParentTarget,
    String                  targetName,
    String                  targetType,
    EMCredentialReference   dbCredRef,
    String                  RAOverrideConnDesc)
    throws CredentialException,
           EMCredentialException,
           LockedVariableException
  {
      // Reuses the amdbTarget list that the procedure configuration already defines on the parent
      // item. The new entry carries the catalog credential under amdbCreds and the override
      // connect descriptor, which may be empty.
      TargetList   amdbTargetList = (TargetList)dbParentTarget.getProperty("amdbTarget");
      Target       amdbTarget = amdbTargetList.createTarget();

      amdbTarget.setName(targetName);
      amdbTarget.setType(targetType);
      amdbTarget.addCredential("amdbCreds", dbCredRef);
      
      ((ScalarValue)amdbTarget.getProperty("RA_OVERRIDE_CONN_DESC")).setActualValue(RAOverrideConnDesc);
      amdbTargetList.add(amdbTarget);

      return amdbTargetList;
  }

  /**
   * Add individual instance targets to the instance list.
   *
   * @param  dbTarget          a database target object
   * @param  targetName        a database name
   * @param  targetType        a database type
   * @param  dbHostCredRef     a host EM named credential
   *
   * @throws EMCredentialException
   * @throws CredentialException
   * @throws LockedVariableException
   *
   * @return Target list object
   */
  private TargetList createInstanceTargetList(
    Connection              repConn,
    Target                  dbTarget,
    String                  targetName,
    String                  targetType,
    EMCredentialReference   dbHostCredRef)
    throws CredentialException,
           EMCredentialException,
           LockedVariableException
  {
    TargetList    dbTargetInstances = (TargetList)dbTarget.getProperty("dbTargetInstances");
    Target        instanceTarget = null;
    Hashtable     table = null;
    
    // RAC databases get one entry per instance from RacDatabaseUtil. Other databases map the SID
    // to the database target itself, giving a single entry.
    if (targetType.equals("rac_database"))
    {
      table = RacDatabaseUtil.getInstNamesMap(repConn, targetName, targetType);
    }
    else
    {
      table = new Hashtable();
      table.put(getDBParamsObject().getSid(), targetName);
    }
    
    // Hashtable key order is unspecified, so entries are added in no fixed order. Each entry is
    // named by the map value, typed oracle_database and given the host credential.
    Enumeration e = table.keys();
    while (e.hasMoreElements())
    {
      instanceTarget = dbTargetInstances.createTarget();
      final String instanceName;
      instanceName = (String)e.nextElement();
      instanceTarget.setName((String)table.get(instanceName));
      instanceTarget.setType("oracle_database");
      instanceTarget.addCredential("dbHostCreds", dbHostCredRef);
      
      dbTargetInstances.add(instanceTarget);
    }
    
    return dbTargetInstances;
  }
  
  /*
   *  Save the RA Override Connect Str value if different than original value
   * 
   * @param repConn
   * @param currConfig
   * @param origConfig
   * @param targetName
   * @param targetType
   */
  private ArrayList updatePreferredAvMRCConnectStr(
    Connection              repConn,
    BackupConfig            currConfig,
    BackupConfig            origConfig,
    String                  targetName,
    String                  targetType  )
  {
    ArrayList   result = new ArrayList();
    result.add("0");
    result.add("");
    m_logger.debug("AmObject.updatePreferredAvMRCConnectStr()" + " targetName: " + targetName +
                   ", targetType: " + targetType);
    // Both strings are trimmed and compared case-sensitively. For example, "svc1 " and "svc1"
    // count as equal and nothing is written.
    String    currPreferredAvMRCConnectStr = currConfig.getPreferredAvMRCConnectStr().trim();
    String    origPreferredAvMRCConnectStr = origConfig.getPreferredAvMRCConnectStr().trim();
    
    m_logger.debug("AmObject.updatePreferredAvMRCConnectStr()" + " currPreferredAvMRCConnectStr: " + currPreferredAvMRCConnectStr + 
                   ", origPreferredAvMRCConnectStr: " + origPreferredAvMRCConnectStr);
    
    boolean  update = !currPreferredAvMRCConnectStr.equals(origPreferredAvMRCConnectStr);
    m_logger.debug("AmObject.updatePreferredAvMRCConnectStr()" + " update: " + update);

    try {

      if(update)
      {
           // The value, even an empty one, is written to the RA config info keyed by the client
           // target GUID and EM user, and the older target property is blanked.
           String targetGuid = RecUtils.getTargetGuidFromMgmtTargets(repConn, targetName,targetType);
           RecUtils.updateRaConfigProp(repConn, targetGuid,getDBParamsObject().getEMUserName(), "RAOverrideConnectStr",currPreferredAvMRCConnectStr);
           // remove it from the old location
           RecUtils.updateTargetProperty(repConn,targetName,targetType,"RAOverrideConnectStr","");
      }
    } catch (InvalidPropertyException e) {
      // Both catch blocks report code 1 with the exception text prefixed by the method name.
      // saveAvailabilityMachine then stops before any teardown or submission.
      result.clear();
      result.add("1");
      result.add("AmObject.updatePreferredAvMRCConnectStr()" + " InvalidPropertyException: " + e);
      m_logger.error("AmObject.updatePreferredAvMRCConnectStr()" + " InvalidPropertyException: " + e);
      return result;
    } catch (Exception e) {
      result.clear();
      result.add("1");
      result.add("AmObject.updatePreferredAvMRCConnectStr()" + " Exception: " + e);
      m_logger.error("AmObject.updatePreferredAvMRCConnectStr()" + " Exception: " + e);
    }
    return result;
  }
  
    /*
   * Do a logfile switch to get the archived redo into the AM
   * 
   * @param   targetConn        target connection
   *
   */
  private void logfileSwitch(Connection  targetConn)
  {
    PreparedStatement stmt = null;
    
    try
    {
      // Failures are only logged, so a failed switch does not stop the rest of the
      // deconfiguration.
      stmt = targetConn.prepareStatement(LOGFILE_SWITCH);
      stmt.execute();

      m_logger.debug("AmObject:logfileSwitch() " + 
                     "logfile successfully switched");
    }
    catch(SQLException e)
    {
      m_logger.error("AmObject.logfileSwitch()" + " SQLException: " + e);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    
  }  
  
  /*
   * Get the connect string used for the RC catalog.
   * 
   * @param repConn
   * @param useRC
   * @param backupConfig
   * @param  catalogInfo         catalog information for the database
   * @param  doInit              Initialize the data when true
   * @param  logger              logger instance
   *
   * @return the RC connect string.
   */
  public static String getAMRcConnStr(Connection repConn, boolean useRC, BackupConfig backupConfig, 
                                      CatalogInfo catalogInfo, boolean doInit, HALogger logger)
  {
    // Resolution order: first a non-empty preferred string from catalogInfo; then the credential
    // alias parsed from the tape parameters, when they are set up for the AM and a catalog is
    // used; then an alias rebuilt from the DBLRA properties. Null is returned when no source
    // applies.
    if (catalogInfo == null){
      logger.debug("AmObject.getAMRcConnStr catalogInfo: null");
      return null;        
    }
    
    // if a preferred connect string was set, use it
    boolean isPreferred = catalogInfo.isPreferredRcConnStr();
    if ( isPreferred )
    {
      String preferredAvMRCConnectStr = catalogInfo.getRcConnStr();
      logger.debug("AmObject.getAMRcConnStr preferredAvMRCConnectStr: " +
                   preferredAvMRCConnectStr);
      if (preferredAvMRCConnectStr != null && !preferredAvMRCConnectStr.isEmpty())
        return preferredAvMRCConnectStr;
    }

    if (backupConfig == null ){
      logger.debug("AmObject.getAMRcConnStr backupConfig: null");
      return null;        
    }
    
    // The tape parameters hold the device settings whose credential_alias is parsed below. Empty
    // parameters return null before the rebuild step is tried.
    String  tapeParams = backupConfig.getTapeParms();
    logger.debug("AmObject.getAMRcConnStr tapeParams: " + tapeParams);
    
    if ( tapeParams == null || tapeParams.isEmpty() ){
      return null;
    }
      
    boolean configuredForAM = getConfiguredForAM(useRC, backupConfig);
    logger.debug("AmObject.getAMRcConnStr " +
                 "configuredForAM: " + configuredForAM);

    if (!configuredForAM){
      return null;        
    }

    String  rcConnStr = parseAMRcConnStr(tapeParams, logger);
    logger.debug("AmObject.getAMRcConnStr rcConnStr: " + rcConnStr);
    
    if (rcConnStr == null || rcConnStr.isEmpty())
    {
      // The alias is rebuilt only when parsing found nothing.
      rcConnStr = recreateAMRcConnStr(repConn, backupConfig, catalogInfo, doInit);
      logger.debug("AmObject.getAMRcConnStr rcConnStr: " + rcConnStr);        
    }
    return rcConnStr;
  }

 
  /*
   * Parse the tape parms for the connect string.
   *
   * @param tapeParams    list of devices
   *
   * @return the acquired connect string
   */
  private static String parseAMRcConnStr(String tapeParams, HALogger logger)
  {
    String RATE_SERVER_END_STR = ":dedicated";
    
    logger.debug("AmObject.parseAMRcConnStr" + 
                 " tapeParams: " + tapeParams);
    
    if ( tapeParams == null || tapeParams.isEmpty() ){
      return null;        
    }
      
    int         beg, end;
    
    // The leading space is part of the marker, so an alias at the very start of the string is not
    // matched. Example: X credential_alias=scan1:5001/svc1:dedicated') yields
    // scan1:5001/svc1:dedicated.
    beg = tapeParams.indexOf(" credential_alias=");
    logger.debug("AmObject.parseAMRcConnStr beg: " + beg);
    
    if(beg == -1)
      return null ;
    
    // beg now points just past the equals sign.
    beg += " credential_alias=".length();
      
    end = tapeParams.indexOf(RATE_SERVER_END_STR, beg);
    logger.debug("AmObject.parseAMRcConnStr end: " + end);
    
    if(end != -1)
    {
      // end now includes :dedicated, so the returned alias keeps that suffix.
      end  += RATE_SERVER_END_STR.length();
    }
    else
    {
      // no ":dedicated" suffix; the alias ends at the closing "')" or at the first blank before it
      end =  tapeParams.indexOf("')", beg);
      
      if(end == -1)
      {
        return null;
      }
      else
      {
        // Example: credential_alias=abc def') puts the blank before def ahead of the closing quote
        // and parenthesis, so abc is returned.
        int blankIndex = tapeParams.indexOf(' ', beg);
        logger.debug("AmObject.parseAMRcConnStr end: " + end +
                     ", blankIndex: " + blankIndex);
        
        if( blankIndex != -1 && blankIndex < end )
        {
          logger.debug("AmObject.parseAMRcConnStr: found an ending space");
          end = blankIndex ;
        }        
      }
    }

    String amRcConnStr = tapeParams.substring(beg, end);
    logger.debug("AmObject.parseAMRcConnStr" + 
                 " amRcConnStr: " + amRcConnStr);
    
    return amRcConnStr;    
  }

  
  /*
   * Recreate the RC connect string if not found in tapeParms
   * @param repConn
   * @param backupConfig
   * @param catalogInfo
   * @param doInit
   * @return rcConnStr
   */
  private static String recreateAMRcConnStr(Connection repConn, BackupConfig backupConfig, 
                                            CatalogInfo catalogInfo, boolean doInit)
  {
    if ( backupConfig == null ) {
       return null ;
     }

    String  amRcConnStr = null ;    
    String  avmTargetName = null;

    // With doInit, the AM target is discovered through the BackupConfig from the catalog target
    // GUID. Without it, the BackupConfig's selected AM target is used.
    if (doInit)
    {
      String rcTargetGUID = catalogInfo.getRcTargetGUID();
      m_logger.debug("AmObject.recreateAMRcConnStr rcTargetGUID: " +
                   rcTargetGUID);
      avmTargetName = getAMTargetName(repConn, backupConfig, rcTargetGUID);
    }
    else{
      avmTargetName = backupConfig.getAvailMachineTarget();
    }
    
    m_logger.debug("AmObject.recreateAMRcConnStr avmTargetName: " +
                    avmTargetName);
    
    
    if (avmTargetName != null && !avmTargetName.isEmpty()){
    
      try
      {
        // No client identity is passed, so only DBLRA properties are read and no override or move
        // applies. The alias form follows the DBLRA Protocol property.
        amRcConnStr = getWalletAlias(repConn, avmTargetName, null);
      }
      catch(Exception e)
      {
        // Missing DBLRA properties or query errors give null.
        m_logger.error("AmObject.recreateAMRcConnStr()" + 
                       " Exception: " + e);
        amRcConnStr = null ;
      }
    }
    
    
    m_logger.debug("AmObject.recreateAMRcConnStr amRcConnStr: " + 
                    amRcConnStr);
    
    return amRcConnStr ;            
  }
  
  /*
   * Determine if the tape parameters are configured for the AM.
   *
   * @param useRC
   * @param backupConfig
   * @return true if configured for the AM
   */
  public static boolean getConfiguredForAM(boolean useRC, BackupConfig backupConfig)
  {
    // tapeParms can contain the credential alias that begins with the RC guid
    // so we need to know if RC is being used.
    return (useRC && backupConfig.getTapeParmsConfiguredForAM());
  }

  /*
   * Get  the AM target name.
   * @param repConn
   * @param backupConfig
   * @param rcTargetGUID
   * @return AM target name
   */
  public static String getAMTargetName(Connection repConn, BackupConfig backupConfig, String rcTargetGUID)
  {
    if ( repConn == null ) 
      return null ;
    if ( backupConfig == null ) 
      return null ;
    if ( rcTargetGUID == null )
      return null ;

    // Fills the BackupConfig's discovered AM targets from the repository before the lookup, so
    // this call changes backupConfig.
    backupConfig.populateDiscoveredAMTargets(repConn, null, null);
    String amTargetName = backupConfig.getAMTargetName(rcTargetGUID);

    return amTargetName ;
  }  
  
  /**
   * Three placeholders: the catalog GUID, the catalog GUID again, and the catalog target GUID.
   * Each branch returns one marker row per match, and isZdlraRc only checks which markers appear.
   */
  private static final String RC_IN_AVM = new StringBuffer()
    .append("select 'rc_zdlra' from gp_db_ha_rcvcat_config r ")  // RC user is RAsys or ORSADMIN in AVM DB
    .append(" where r.RCVCAT_GUID = HEXTORAW(?) and lower(r.RCVCAT_USERNAME) in ('rasys', 'orsadmin') ")
    .append("union all ")
    .append("select 'vpc_zdlra' from gp_db_ha_rcvcat_config r ")  // VPC user managed by RASYS or ORSADMIN in Recovery Appliance
    .append("where r.RCVCAT_GUID = HEXTORAW(?) ")
    .append("and 'rc_zdlra' = (select 'rc_zdlra' from gp_db_ha_rcvcat_config g ")
    .append("where g.RCVCAT_GUID = r.VPCBASE_GUID and lower(g.RCVCAT_USERNAME) in ('rasys', 'orsadmin')) ")
    .append("union all ")
    .append(" select 'rc_target' from mgmt_targets t ")  // RC target
    .append(" where t.target_guid = HEXTORAW(?)")
    .toString();
    
  /*
   * Determine if the RC is on the ZDLRA
   *
   * @param repConn              Repository DB connection
   * @param rcGUID               RC GUID
   * @param rcTargetGUID         RC target GUID
   * @param logger               logger instance
   *
   * @return  the kind of ZDLRA RC
   */
  public enum ZdlraRcType {ZDLRA_TARGET, ZDLRA_NOT_TARGET, NOT_ZDLRA};
  /**
   * The markers rc_zdlra and vpc_zdlra both mean the catalog is on the RA; rc_target means the
   * target GUID exists in mgmt_targets. Both together give ZDLRA_TARGET and the first alone gives
   * ZDLRA_NOT_TARGET. Anything else gives NOT_ZDLRA, including a null argument or a query failure,
   * which is only logged.
   */
  public static ZdlraRcType isZdlraRc(
    EMConnection  repConn, 
    String        rcGUID, 
    String        rcTargetGUID,
    Category      logger )
  {
    OraclePreparedStatement   stmt = null;
    ResultSet                 rs = null;
    boolean                   rcZdlra = false;
    boolean                   rcTarget = false;
    
    logger.debug("AmObject:isZdlraRc() " + 
                 "RC GUID=" + rcGUID);
    logger.debug("AmObject:isZdlraRc() " + 
                 "target GUID=" + rcTargetGUID);
    if (repConn == null || rcGUID == null || rcTargetGUID == null ) {
       return ZdlraRcType.NOT_ZDLRA;
    }

    try
    {
      stmt = (OraclePreparedStatement)repConn.prepareStatement(RC_IN_AVM);
      stmt.setString(1, rcGUID);
      stmt.setString(2, rcGUID);
      stmt.setString(3,rcTargetGUID);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String  result = rs.getString(1);
        logger.debug("AmObject:isZdlraRc() " + 
                     "result = " + result);
        if ("rc_zdlra".equals(result))
        {
          rcZdlra = true;
        }
        else if ("vpc_zdlra".equals(result))
        {
          rcZdlra = true;
        }
        else if ("rc_target".equals(result))
        {
          rcTarget = true;
        }
      }
    }
    catch(Exception e)
    {
      logger.error("AmObject:isZdlraRc()" + 
                   " Exception: " + e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    logger.debug("AmObject:isZdlraRc() " + 
                 "rcZdlra = " + rcZdlra);
    logger.debug("AmObject:isZdlraRc() " + 
                 "rcTarget = " + rcTarget);
    
    if (rcZdlra)
    {
      if (rcTarget)
        return ZdlraRcType.ZDLRA_TARGET;
      else
        return ZdlraRcType.ZDLRA_NOT_TARGET;
    }
    else
    {
      return ZdlraRcType.NOT_ZDLRA;
    }
  }
      
  /**
   * A null connection or name returns TCP without a query. Otherwise, both ports set gives DUAL,
   * only SCANBackupPort gives TCP, only SCANBackupPortTCPS gives TCPS, and neither keeps the TCP
   * default. Errors from the property lookup propagate.
   */
  public static String getRAMode(String raTargetName, Connection repConn) throws Exception
  {
      String scanBackupPort = null;
      String scanBackupTcpsPort = null;
      
      String raMode = PROTOCOL.TCP.toString(); /// default
      
      Map<String, String> targetPropMap = null;
      if (repConn != null && raTargetName != null)
      {      
            targetPropMap = getZDLRATargetPropertiesMap(repConn, raTargetName);
            if (targetPropMap != null &&  ! targetPropMap.isEmpty())
            {
                scanBackupPort = targetPropMap.get("SCANBackupPort");
                scanBackupTcpsPort = targetPropMap.get("SCANBackupPortTCPS");
            }
      }
      else
      {
        return  raMode;
      }
      if (scanBackupPort != null && ! scanBackupPort.isEmpty() && scanBackupTcpsPort != null && ! scanBackupTcpsPort.isEmpty())
        raMode = "DUAL";
      else if (scanBackupPort != null && ! scanBackupPort.isEmpty())
        raMode = PROTOCOL.TCP.toString();
      else if (scanBackupTcpsPort != null && ! scanBackupTcpsPort.isEmpty())
        raMode = PROTOCOL.TCPS.toString();
      
      return raMode;
  }
  
  /**
   * raMode must be non-null. The protocol is upper-cased, and anything other than TCP or TCPS is
   * rejected. With no protocol given, DUAL gives TCPS with a certificate and TCP without one, TCPS
   * mode gives TCPS with a certificate and throws without one, and TCP mode gives TCP. An explicit
   * TCPS fails in DUAL without a certificate and in TCP mode. An explicit TCP fails in TCPS mode.
   */
  public static String getValidProtocol(String raMode, String protocol,String cert) throws Exception
  {         
      ResourceBundle procBundle = getProcedureMsgBundle();
      if( ! LangUtil.isEmpty(protocol))
       protocol = protocol.toUpperCase();
      
      if ( ! LangUtil.isEmpty(protocol) && !protocol.equals(PROTOCOL.TCP.toString()) && ! protocol.equals(PROTOCOL.TCPS.toString()) )
        throw new Exception(MessageFormat.format(procBundle.getString("BACM_PROTOCOL_TEXT_CHECK"),
                                               new String[] {PROTOCOL.TCP.toString(),PROTOCOL.TCPS.toString()}));
      
      if (null != cert && raMode.equals("DUAL"))
      {
        if(LangUtil.isEmpty(protocol))
          protocol = PROTOCOL.TCPS.toString();        
      }
      else if (null == cert && raMode.equals("DUAL"))
      {
        if(LangUtil.isEmpty(protocol))
          protocol = PROTOCOL.TCP.toString();        
        else if(protocol.equals(PROTOCOL.TCPS.toString()))
          throw new Exception(MessageFormat.format(procBundle.getString("BCAM_TRUSTED_CERT_NOT_FOUND"),
                                               new String[] {protocol}));
      }
      else if (null == cert && raMode.equals(PROTOCOL.TCPS.toString()))
      {
        throw new Exception(MessageFormat.format(procBundle.getString("BCAM_TCPS_TRUSTED_CERT_NOT_FOUND"),
                                               new String[] {raMode}));
      }
      else if (null != cert && raMode.equals(PROTOCOL.TCPS.toString()))
      {
        if(LangUtil.isEmpty(protocol))
          protocol = PROTOCOL.TCPS.toString();        
        else if(protocol.equals(PROTOCOL.TCP.toString()))
          throw new Exception(MessageFormat.format(procBundle.getString("BACM_PROTOCOL_TEXT_CHECK_BYRAMODE"),
                                               new String[] {protocol, raMode}));
      } 
      else if(raMode.equals(PROTOCOL.TCP.toString()))
      {
        if(LangUtil.isEmpty(protocol))
          protocol = PROTOCOL.TCP.toString();        
        else if(protocol.equals(PROTOCOL.TCPS.toString()))
          throw new Exception(MessageFormat.format(procBundle.getString("BACM_PROTOCOL_TEXT_CHECK_BYRAMODE"),
                                               new String[] {protocol, raMode}));
      }
      
        return  protocol; 
  }
  
    /**
     * For databases below version 19, an empty protocol becomes TCP, an explicit TCPS throws
     * BACM_PROTOCOL_DBVERSION_ERROR, and other values pass through unchanged. Then a TCPS-only RA
     * throws whatever the protocol. Example: null with DUAL gives TCP.
     */
    public static String getProtocolForDBLowerThan19(String protocol,String raMode) throws Exception
    {
     ResourceBundle procBundle = getProcedureMsgBundle();   
    if(LangUtil.isEmpty(protocol))
      protocol = PROTOCOL.TCP.toString();        
    else if (protocol.equals(PROTOCOL.TCPS.toString()))
    {
       throw new Exception(MessageFormat.format(procBundle.getString("BACM_PROTOCOL_DBVERSION_ERROR"),
                                             new String[] {protocol}));
     
    }
    if(raMode.equals(PROTOCOL.TCPS.toString()))
    {
      throw new Exception(MessageFormat.format(procBundle.getString("BCAM_TCPS_MODE_NOT_SUPPORTED_TCPS_RAMODE"),
                                             new String[] {raMode}));
    }
    return protocol;
  }
    
    /**
     * Delegates to TrustedCertificate with the base catalog credential GUID; callers treat a null
     * return as no certificate.
     */
    public static String getTrustedCert(String baseCredGuid) throws Exception
    {
        TrustedCertificate trustCert = new TrustedCertificate();
        String cert = trustCert.getTrustedCert(baseCredGuid);
        return cert; 
    }

    /**
     * Protocol error messages, loaded for the client locale.
     */
    public static ResourceBundle getProcedureMsgBundle()
    {
        return ResourceBundle.getBundle("oracle.sysman.db.rsc.rec.ProcedureMsg",
                                         NLSUtil.getClientLocale());
    }

    /**
     * Null arguments throw IllegalArgumentException. Otherwise the named oracle_dblra target's
     * properties are returned as a name-to-value map, empty when none exist; a repeated name keeps
     * the last row's value. SQL errors are rethrown after the statement is closed.
     */
    public static Map<String, String> getZDLRATargetPropertiesMap(Connection repConn, String targetName) throws Exception
    {
        if (repConn != null && targetName != null)
      {
        Map <String, String> propMap = new HashMap<String, String>();
          OraclePreparedStatement  stmt = null;
          ResultSet rs = null;
          
          try
          {
              String sqlQuery = GET_DBLRA_TARGET_DATA;
              stmt = (OraclePreparedStatement)repConn.prepareStatement(sqlQuery);
              stmt.setString(1, targetName);
              stmt.setString(2, "oracle_dblra");
              rs = stmt.executeQuery();
              while (rs.next())
              {
                  propMap.put(rs.getString(1), rs.getString(2));
              }
          }     
          catch (Exception ex)
          {
            throw ex;
          }
          finally
          {
              JDBCUtil.close(stmt, rs);
          }
          return propMap;
      }
        else
        {
            throw new IllegalArgumentException("AmObject:getPropertyMap() : Invalid input parameters"); 
        }
    }

    /**
     * Null arguments throw IllegalArgumentException. Otherwise the result is the Version property
     * value, the last row's value if there are several, or null when there is none.
     */
    public static String getTargetVersion(Connection repConn, String targetName, String targetType) throws Exception
    {
      if (repConn != null && targetName != null && targetType != null)
      {
          OraclePreparedStatement  stmt = null;
          String version = null;
          ResultSet rs = null;
          
          try
          {
              String sqlQuery = GET_TARGET_VERSION;
              stmt = (OraclePreparedStatement)repConn.prepareStatement(sqlQuery);
              stmt.setString(1, targetName);
              stmt.setString(2, targetType);
              rs = stmt.executeQuery();
              while (rs.next())
              {
                  version = rs.getString(2);
              }
          }     
          catch (Exception ex)
          {
            throw ex;
          }
          finally
          {
              JDBCUtil.close(stmt, rs);
          }
          return version;
      }
        else
        {
            throw new IllegalArgumentException("AmObject:getPropertyMap() : Invalid input parameters  "); 
        }
    }    

    /**
     * Runs the query with the client database's target name and type. No row returns null;
     * otherwise the first row becomes a map under fixed upper-case keys such as RCVCAT_GUID and
     * RA_TARGET_NAME. Errors propagate after the statement is closed.
     */
    public static Map<String,String> getZDLRADetails(Connection conn, String targetName,String targetType) throws Exception {
		
	    PreparedStatement  statement = null ;  
	    ResultSet  rset = null;
	    Map<String,String> map = new HashMap<String,String>();
	    
		try {
	      String sqlSelect = FETCH_ZDLRA_TARGET_DETAILS_FROM_REPOSITORY;
		  statement = conn.prepareStatement(sqlSelect);  
		   
		  statement.setString(1,targetName);
		  statement.setString(2,targetType);
		  rset = statement.executeQuery();
		  
	      if(rset.next() == false)
			  return null;
		  
	      map.put("RCVCAT_USERNAME", rset.getString("rcvcat_username"));
		  map.put("RCVCAT_PASSWORD", rset.getString("rcvcat_password"));
		  map.put("BASE_RCVCRED_GUID", rset.getString("ra_certificate_cred_guid"));
		  map.put("RCVCAT_DB_NAME", rset.getString("rcvcat_db_name"));
		  map.put("RCVCAT_DB_TYPE", rset.getString("rcvcat_db_type"));	
		  map.put("RCVCAT_GUID", rset.getString("rcvcat_guid"));
		  map.put("RA_TARGET_NAME", rset.getString("ra_target_name"));
		  map.put("RA_TARGET_TYPE", rset.getString("ra_target_type"));
		  map.put("RA_TARGET_GUID", rset.getString("ra_target_guid"));
		  return map;
     } catch (Exception e) {
        throw e;
     } finally {
    	 JDBCUtil.close(statement, rset);
      }
	    
	} 
   
}
