package oracle.sysman.db.dg.util;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBParamsObject;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.rec.AmObject;
import oracle.sysman.emo.util.rec.RecUtils;
import oracle.sysman.emo.util.rec.am.AMDatabaseData;

import org.apache.log4j.Category;

public class StandbyUtil
{
  public static final Category logger = Category.getInstance("em.dataguard");

   /**
    * Fills the add-standby job: one primary and one standby target, global flags, the two DBLRA
    * PL/SQL blocks, and a nested backup configuration for the standby.
    */
   public static void setConfigData(Connection repConn,
                                    ConfigData cData,
                                    String primaryTargetName,
                                    String standbyTargetName,
                                    String primaryTargetType,
                                    String standbyTargetType,
                                    String primarySID,
                                    String standbySID,
                                    String primaryUniqueName,
                                    String standbyUniqueName,
                                    String primaryHostName,
                                    String standbyHostName,
                                    String primaryOracleHome,
                                    String standbyOracleHome,
                                    EMCredentialReference primaryHostCreds,
                                    EMCredentialReference standbyHostCreds,
                                    EMCredentialReference primaryDBCreds) throws Exception,
                                                                                 LockedVariableException,
                                                                                 SQLException,
                                                                                 CredentialException
   {
      /*Set up list of primary target instances */
      TargetList prmyDBTargetList = cData.getTargetList("primaryTarget");
      Target prmyTarget = prmyDBTargetList.createTarget();
      setTargetVariables(repConn, prmyTarget, primaryTargetName, primaryTargetType, 
                         primarySID, primaryUniqueName, primaryHostName, 
                         primaryOracleHome,
                         primaryHostCreds, primaryDBCreds);

     // If the descriptor cannot be fetched, the error is logged and rethrown as a SQLException
     // carrying only the message. The original stack trace is kept only in the log.
     String connectId = null;
    
     try 
     { 
       connectId = DBConnectionUtil.getConnectDescriptorAgent(standbyTargetName, standbyTargetType, repConn);
       // The anonymous class is used only to get the enclosing method name for the log entry.
       logConnectDescriptor(StandbyUtil.class.getName(),  new Object(){}.getClass().getEnclosingMethod().getName(),connectId,
                                " Constructed using DBConnectionUtil.getConnectDescriptorAgent API",standbyTargetName + " , " + standbyTargetType);
     }
     catch(InvalidArgumentException | SQLException ex)
     { 
       logger.error("StandbyUtil.setConfigData:Exception occurred while fetching Connect Descriptor for DB target "+ 
                    standbyTargetName + " and type " + standbyTargetType ,  ex);
       throw new SQLException(ex.getMessage()); 
     }
      StringBuffer rmanScriptBuffer = new StringBuffer();
      // With standby unique name S and descriptor D, the script is "CONFIGURE DB_UNIQUE_NAME 'S'
      // CONNECT IDENTIFIER 'D';" followed by "RESYNC CATALOG FROM DB_UNIQUE_NAME 'S';". Each
      // statement ends in a newline.
      rmanScriptBuffer.append("CONFIGURE DB_UNIQUE_NAME ").append("'").append(standbyUniqueName).append("'")
                      .append(" CONNECT IDENTIFIER ").append("'").append(connectId).append("'").append(";\n")
                      .append("RESYNC CATALOG FROM DB_UNIQUE_NAME ")
                      .append("'").append(standbyUniqueName).append("'").append(";\n");

      // The script is attached to the primary target, so the catalog is configured and resynced
      // from the primary side.
      setScalarValue(prmyTarget, "RMAN_PERL_SCRIPT_CONFIGURE", rmanScriptBuffer.toString());

      prmyDBTargetList.add(prmyTarget);

      /* Set up list of standby database targets */
      TargetList stbyDBTargetList = cData.getTargetList("standbyTargets");
      Target stbyTarget = stbyDBTargetList.createTarget();
      // The standby is given the primary's DB credentials but its own host credentials.
      setTargetVariables(repConn, stbyTarget, standbyTargetName, standbyTargetType,
                         standbySID, standbyUniqueName, standbyHostName, standbyOracleHome,
                         standbyHostCreds, primaryDBCreds);
      stbyDBTargetList.add(stbyTarget);

      /* are we going to sync password files */
      setGlobalVariable(cData, "COPY_PASSWORD_FILES", "true");

      /* mark that the job is run for adding a standby */
      setGlobalVariable(cData, "IS_CALLED_FOR_ADDING_STANDBY", "true");
      Map<String, String> zdlraDetails = AmObject.getZDLRADetails(repConn,primaryTargetName, primaryTargetType);
      // A missing appliance name is only logged. The lookups below still run and receive null for
      // it.
      if (zdlraDetails.get("RA_TARGET_NAME") == null)
      {
        if (logger.isDebugEnabled()) {
          logger.debug("Zdlra target name in zdlraDetails is null");
        }
      }

      getTargetGUID(primaryTargetName,primaryTargetType, repConn);
      String protocol = null;
      String raTlsMode = AmObject.getRAMode(zdlraDetails.get("RA_TARGET_NAME"), repConn);
      String trustedCert = AmObject.getTrustedCert(zdlraDetails.get("BASE_RCVCRED_GUID"));
      String targetVersion = AmObject.getTargetVersion(repConn, primaryTargetName, primaryTargetType);
      boolean isDB19orhigher =  DBParamsObject.isDB190orHigher(targetVersion);
      // protocol starts as null. Below release 19, it is chosen from the appliance TLS mode alone.
      // From 19 on, the trusted certificate is also considered.
      if(!isDB19orhigher)
      {
        protocol = AmObject.getProtocolForDBLowerThan19(protocol, raTlsMode);
      }
      else
      {
        protocol = AmObject.getValidProtocol(raTlsMode,protocol, trustedCert);
      }
      String walletAlias =  AmObject.getWalletAliasByProtocol(repConn,zdlraDetails.get("RA_TARGET_NAME"), primaryTargetName, primaryTargetType, protocol);

      EMConnection primaryDBConn = DBJobObject.createConnection(primaryTargetName, primaryTargetType,
                                    primaryDBCreds.getCredential());
      // The comparison result is passed as is12102 to addDblraToDGConfig, which checks only for
      // -1.
      int result = oracle.sysman.emSDK.util.jdk.VersionUtil.compareVersions(primaryDBConn.getDBVersion() , "12.1.0.2.0", 4);

      // The wallet alias, not the connect descriptor fetched above, becomes the connect attribute
      // of the added appliance.
      setGlobalVariable(cData, "ADD_DBLRA_DATA_GUARD_CONFIGURATION", addDblraToDGConfig(primaryUniqueName, walletAlias, result));

      // The appliance's target name, not a DB unique name, is what gets matched against the SITE
      // entries.
      setGlobalVariable(cData, "ENABLE_DBLRA_DATA_GUARD_CONFIGURATION", enableDblraInDGConfig(zdlraDetails.get("RA_TARGET_NAME")));

      /* set data for the backup configuration job of the standby */
      setStandbyConfig(repConn, cData, standbyTargetName,primaryTargetName, standbyTargetType, primaryTargetType,
                        standbySID, standbyUniqueName, standbyHostName, standbyOracleHome, standbyHostCreds,
                        primaryDBCreds, zdlraDetails);

   }


   /**
    * Builds a separate BackupConfigAM configuration for the standby and stores it in the
    * STANDBY_CONFIG variable of the outer job.
    */
   private static void setStandbyConfig(Connection repConn,
                                        ConfigData cData,
                                        String standbyTargetName,
                                        String primaryTargetName,
                                        String standbyTargetType,
                                        String primaryTargetType,
                                        String standbySID,
                                        String standbyUniqueName,
                                        String standbyHostName,
                                        String standbyOracleHome,
                                        EMCredentialReference standbyHostCreds,
                                        EMCredentialReference primaryDBCreds,
                                        Map<String, String> zdlraDetails)
                                throws Exception,
                                       LockedVariableException
  {
    ProcedureManagerFactory factory = ProcedureManagerFactory.instance(repConn);
    ProcedureConfiguration pc = RecUtils.getProcedureConfiguration((EMConnection)repConn, factory,
                                                                   "BackupConfigAM", null);
    ConfigData bamStandby = pc.getConfigData();
    TargetList standbyTargetList = bamStandby.getTargetList("dbTarget");
    createTarget(repConn, standbyTargetList, standbyTargetName, standbyTargetType, primaryTargetName, 
                 primaryTargetType, standbySID, standbyUniqueName, standbyHostName, standbyOracleHome,
                 standbyHostCreds, 
                 primaryDBCreds, zdlraDetails);
    // The nested configuration is stored only after createTarget has added the standby target to
    // its dbTarget list.
    cData.getVar("STANDBY_CONFIG").setValue(bamStandby);
  }

  /**
   * Failures are logged and swallowed, and the target is returned partly filled. The steps after
   * the failing one are skipped, so later variables such as DB_SID can stay unset.
   */
  private static Target setTargetVariables(Connection repConn,
                                           Target target,
                                           String targetName,
                                           String targetType,
                                           String targetSID,
                                           String targetUniqueName,
                                           String targetHostName,
                                           String targetOracleHome,
                                           EMCredentialReference targetHostCreds,
                                           EMCredentialReference primaryDBCreds)
  {
    try
    {
      target.setName(targetName);
      target.setType(targetType);
      target.addCredential("dbCreds", primaryDBCreds);
      target.addCredential("dbHostCreds", targetHostCreds);
      setScalarValue(target, "HOST", targetHostName);

      /* set os type variable */
      String osType = (String)getBasicDBTargetInfo((OracleConnection)repConn, targetName, targetType).get("orcl_gtp_os");
      setScalarValue(target, "OS_TYPE", osType);
      setScalarValue(target, "DB_UNIQUE_NAME", targetUniqueName);
      setScalarValue(target, "DB_ORACLE_HOME", targetOracleHome);
      setScalarValue(target, "DB_SID", targetSID);

    }
    catch(LockedVariableException e)
    {
      logger.error("Error while setting values on target :" + e);
    }
    catch(CredentialException e)
    {
      logger.error("Error while adding credentials on target :" + e);
    }
    catch(SQLException e)
    {
      logger.error("Error while retrieving os type :" + e);
    }
    return target;
  }

  public static String addDblraToDGConfig(String dbUniqueName,
                                          String connectDescriptor,
                                          int is12102) 
   {
      // the values are placed inside a PL/SQL string literal
      String quotedName = dbUniqueName == null ? null : dbUniqueName.replace("'", "''");
      // Single quotes are doubled so the value stays inside the indoc literal. For example, a'b
      // becomes a''b. A null value is concatenated as the text "null".
      String quotedDescriptor = connectDescriptor == null ? null : connectDescriptor.replace("'", "''");

      String cmd = "DECLARE rid integer; \n" + "indoc varchar2(4000); \n" +
      "outdoc varchar2(4000); \n" + "p integer; \n" + "BEGIN \n" + 
      "p := 1; \n" + "indoc:='<DO_CONFIGURE_DRC>";

      // Only a result of -1 (primary release below 12.1.0.2.0) adds the appliance as a DATABASE
      // element with role ORS. A result of 0 or 1 uses the DBLRA element.
      if(is12102 == -1 )
         cmd += "<ADD><DATABASE name=\"" + quotedName + "\" connect=\"" + 
         quotedDescriptor +"\" role=\"ORS\" /></ADD>";
      else
         cmd += "<ADD><DBLRA name=\"" + quotedName + "\" connect=\"" + 
         quotedDescriptor +"\"/></ADD>";

      // p is set to 1 before the call. The outdoc reply is only printed through dbms_output and
      // never returned to Java.
      cmd +="</DO_CONFIGURE_DRC>'; \n" + 
      "dbms_drs.do_control(indoc,outdoc,rid,p); \n" + 
      "dbms_output.put_line('Add DBLRA Result: ' || outdoc); \n" + 
      " END; \n";

      return cmd;
   }


   public static String enableDblraInDGConfig(String dbUniqueName)
   {
     // the name is placed inside PL/SQL string literals
     String quotedName = dbUniqueName == null ? null : dbUniqueName.replace("'", "''");
     // The site is looked up with a case-insensitive match on x$drc, so the name given need not
     // match the stored case. The Enable command is sent only when an object_id was found.
     return "DECLARE \n" +
            "dbhandle X$DRC.OBJECT_ID%TYPE := NULL; \n" +
            "rid integer; \n" +
            "indoc varchar2(1000); \n" +
            "outdoc varchar2(4000); \n" +
            "p integer; \n" +
            "BEGIN \n" +
            "select object_id into dbhandle from x$drc where " + 
            "upper(value) = upper(\'" + quotedName +"\') and attribute = \'SITE\'; \n" +
            "if (dbhandle IS NOT NULL) then \n" +
            "dbms_output.put_line(\'Enable " + "DBLRA database " + quotedName + "\'); \n" +
            "indoc:=\'<DO_CONTROL><DO_COMMAND type=\"Enable\" object_id=\"\' || dbhandle || \'\"/></DO_CONTROL>\'; \n" +
            "dbms_output.put_line(indoc); \n" +
            "p := 1; \n" +
            "dbms_drs.do_control(indoc,outdoc,rid,p); \n" +
            "dbms_output.put_line('Enable DBLRA database output: ' || outdoc); \n" +
            "end if; \n" +
            "END; \n";
   }

  /**
   * Builds the standby entry for the backup configuration. It is added to dbTargetList only as the
   * last step, so any exception leaves the list unchanged.
   */
  private static void createTarget(Connection repConn, TargetList dbTargetList, String targetName, String targetType,
                                   String primaryTargetName, String primaryTargetType, String targetSID, String targetUniqueName,
                                   String targetHostName, String targetOracleHome, EMCredentialReference targetHostCreds,
                                    EMCredentialReference primaryDBCreds, Map<String, String> zdlraDetails)
    throws Exception
  {
    Target target = dbTargetList.createTarget();
    target.setName(targetName);
    target.setType(targetType);
    String targetGUID = getTargetGUID(targetName, targetType, repConn);
    String targetVersion = AmObject.getTargetVersion(repConn, targetName, targetType);
    
    target.addCredential("dbHostCreds", targetHostCreds);
    target.addCredential("dbCreds", primaryDBCreds);
    String protocol = null;
    String raTlsMode = AmObject.getRAMode(zdlraDetails.get("RA_TARGET_NAME"), repConn);
    String trustedCert = AmObject.getTrustedCert(zdlraDetails.get("BASE_RCVCRED_GUID"));
    boolean isDB19orhigher =  DBParamsObject.isDB190orHigher(targetVersion);
    // The protocol is chosen the same way as for the primary in setConfigData, but from this
    // target's own version.
    if(!isDB19orhigher)
    {
        protocol = AmObject.getProtocolForDBLowerThan19(protocol, raTlsMode);
    }
    else
    {
        protocol = AmObject.getValidProtocol(raTlsMode,protocol, trustedCert);
    }
    String walletAlias =  AmObject.getWalletAliasByProtocol(repConn,zdlraDetails.get("RA_TARGET_NAME"), targetName, targetType, protocol);
    setScalarValue(target, "WALLET_ALIAS", walletAlias);
    String osType = (String)getBasicDBTargetInfo((OracleConnection)repConn, targetName, targetType).get("orcl_gtp_os");
    setScalarValue(target, "WALLET_DIR", AmObject.getWalletLocation(targetOracleHome,osType));
    // These three flags are always set to true for the standby backup job.
    setScalarValue(target, "SET_REDO_TRANSPORT_USER", "true");
    setScalarValue(target, "DO_RESTART_DB", "true");
    setScalarValue(target, "DO_SEND_REDO", "true");
    setScalarValue(target, "DB_ORACLE_HOME", targetOracleHome);
    setScalarValue(target, "DB_SID", targetSID);
    setScalarValue(target, "DB_UNIQUE_NAME", targetUniqueName);
    setScalarValue(target, "DB_TARGET_GUID", targetGUID);
    setScalarValue(target, "AM_SBT_LIBRARY", AmObject.getAMLibrary(targetOracleHome,osType));
    AMDatabaseData data = new AMDatabaseData();
    data.getAMDatabaseData(repConn, zdlraDetails.get("RA_TARGET_NAME"));
    setScalarValue(target, "RCVCAT_GUID", zdlraDetails.get("RCVCAT_GUID"));
    setScalarValue(target, "BASE_RCVCRED_GUID", zdlraDetails.get("BASE_RCVCRED_GUID"));
    setScalarValue(target, "PROTOCOL", protocol);

    // The EM user is taken from the security context of the current thread.
    String emUser = EMSecurityContext.getSecurityContext().getEMUser();
    setScalarValue(target, "EM_USER", emUser);
    setScalarValue(target, "AMDB_UNIQUE_NAME", data.getDBName());
    String role = getDatabaseRole(repConn, targetName, targetType);
    setScalarValue(target, "DB_ROLE", role);
    EMConnection targetDBConn = DBJobObject.createConnection(targetName, targetType, 
                                 primaryDBCreds.getCredential());
    setScalarValue(target, "DB_VERSION", targetDBConn.getDBVersion());
    setScalarValue(target,"AGENT_DB_PLUGIN_HOME", RecUtils.getAgentDBPluginHome(repConn, targetHostName));
    setScalarValue(target, "RMAN_PERL_SCRIPT_REGISTER", "REGISTER DATABASE;");
    // The instance list holds exactly one entry: the database target itself, with its type and
    // host credentials.
    List<String> instances = new ArrayList<String>();
    instances.add(targetName);
    TargetList instanceTargetList = (TargetList)target.getProperty("dbTargetInstances");
    Target inst = instanceTargetList.createTarget();
    inst.setName(instances.get(0));
    inst.setType(targetType);
    inst.addCredential("dbHostCreds", targetHostCreds);
    instanceTargetList.add(inst);
    target.setProperty("dbTargetInstances", instanceTargetList);
    // Without the appliance catalog credential, neither the appliance target list nor the
    // registration check can be built, so the method stops here.
    EMCredentialReference amdbCredRef = AmObject.getCredRef(zdlraDetails.get("RCVCAT_PASSWORD"));
    if (amdbCredRef == null)
    {
      throw new Exception("Unable to fetch the DBLRA database credential");
    }

    target.setProperty("amdbTarget", RecUtils.createAmDbTargetList(target, data, amdbCredRef));
    // DO_REGISTER_DB is the inverse of the catalog check. It is "false" when the DBID is already
    // registered and "true" otherwise.
    setScalarValue(target, "DO_REGISTER_DB", RecUtils.isDbRegisteredinRC((EMConnection)repConn, 
                                              data.getTargetName(), data.getTargetType(), amdbCredRef, targetDBConn.getDBID()) ? "false" : "true");
    dbTargetList.add(target);
  }

  /**
   * The property must already exist on the target and be a ScalarValue. Otherwise the cast fails.
   */
  public static void setScalarValue(Target target,
                                    String propertyName,
                                    String propertyValue) throws LockedVariableException
  {
    ((ScalarValue)target.getProperty(propertyName)).setActualValue(propertyValue);
  }

  /**
   * The variable must already exist in the configuration and hold a ScalarValue.
   */
  public static void setGlobalVariable(ConfigData cd, String name, String value) throws LockedVariableException
  {
     ((ScalarValue)cd.getVar(name).getValue()).setActualValue(value);
  }

  /**
   * Fetches the DB unique names of the standby databases registered in the archive destinations
   * of the primary database, leaving out destinations of Recovery Appliance and similar types.
   *  
   * @param primaryTargetConn connection to the primary database
   * @return the DB unique names of the standby databases
   * @throws SQLException
   */
  public static String[] getAllStbysDBUnqNamesInDGConfig(Connection primaryTargetConn)
                                                         throws SQLException 
  {

    return getAllStbysDBUnqNamesInDGConfig(primaryTargetConn, false);
  }

  /**
   * Fetches the DB unique names of the standby databases registered in the archive destinations
   * of the primary database. When checkZDLRA is false, destinations of type OAM, AVM,
   * BACKUP APPLIANCE, UNKNOWN and RECOVERY APPLIANCE are left out.
   *
   * @param primaryTargetConn connection to the primary database
   * @param checkZDLRA whether Recovery Appliance and similar destinations are included
   * @return the DB unique names of the standby databases
   * @throws SQLException 
   */
   public static String[] getAllStbysDBUnqNamesInDGConfig(Connection primaryTargetConn, boolean checkZDLRA)
                                                         throws SQLException 
   {
     PreparedStatement  pStmt1 = null;
     ResultSet  rs1 = null;
     
     String GET_STANDBYS_FROM_PRIMARY_FROM_ARCHIVE_DEST = "SELECT d.db_unique_name\n" +
       "      FROM v$archive_dest d,\n" +
       "        v$archive_dest_status s\n" +
       "      WHERE d.dest_id=s.dest_id\n" +
       "      AND d.target   ='STANDBY'\n" +
       "      AND d.register ='YES'\n";
     // When checkZDLRA is false, appliance-type destinations are excluded, so only ordinary
     // standbys remain.
     if (!checkZDLRA)
     {
       GET_STANDBYS_FROM_PRIMARY_FROM_ARCHIVE_DEST+= 
         "      AND (s.type   != 'OAM'\n" +
         "      AND s.type    != 'AVM'\n" +
         "      AND s.type    != 'BACKUP APPLIANCE'\n" +
         "      AND s.type    != 'UNKNOWN'\n" +
         "      AND s.type    != 'RECOVERY APPLIANCE')";
     }
     if (logger.isDebugEnabled()) {
       logger.debug("Query used to fetch the standby databases from archived dest log destinations (non ZDLRA) is: " +
                     GET_STANDBYS_FROM_PRIMARY_FROM_ARCHIVE_DEST + "\n");
     }
     // Duplicate names are kept if several destinations name the same standby.
     List retList = new ArrayList();
     try
     {
       pStmt1     = primaryTargetConn.prepareStatement(GET_STANDBYS_FROM_PRIMARY_FROM_ARCHIVE_DEST);
       rs1        = pStmt1.executeQuery();
       while(rs1.next())
       {
         retList.add(rs1.getString(1));
       }
     }
     finally
     {
       // The statement and result set are closed even when the query fails.
       JDBCUtil.close(pStmt1,rs1);
     }

     // When no destination matches, an empty array is returned, never null.
     String[] ret = new String[retList.size()];
     retList.toArray(ret);
     if (logger.isDebugEnabled()) {
       logger.debug("List of standby databases fetched from primary database is: " +Arrays.toString(ret) + "\n");
     }
      
     return ret;
   }


/**
 * Returns without doing anything when there is no servlet context, since the OMS Perl path cannot
 * be resolved without one.
 */
public static void openTDEWallet(String tdePassword, String primaryTargetName, String primaryTargetType, ServletContext srvContext,
                                    String prmryUniqName, String prmrySid, String prmryOH, boolean is120, boolean is112,
                                    Connection repConn,String prmryHostName, EMCredentialReference prmryHostCredRef) 
   {

      if (srvContext == null)
            return;

      String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(srvContext, null);

      openTDEWallet (tdePassword, primaryTargetName, primaryTargetType, omsPerlPath, prmryUniqName, prmrySid, prmryOH, is120, is112, repConn, prmryHostName, prmryHostCredRef);
   }


   
   /**
    * Same as the overload above, but the caller supplies isCDB directly instead of having it
    * looked up.
    */
   public static void openTDEWallet(String tdePassword, ServletContext srvContext,
                                    String prmryUniqName, String prmrySid,
                                    String prmryOH, boolean is120, boolean is112, boolean isCDB,
                                    Connection repConn,String prmryHostName,
                                    EMCredentialReference prmryHostCredRef) 
   {

      if (srvContext == null)
            return;

      String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(srvContext, null);

      openTDEWallet (tdePassword, omsPerlPath, prmryUniqName, prmrySid, prmryOH, is120, is112, isCDB, repConn, prmryHostName, prmryHostCredRef);
   }


   /**
    * isCDB stays false when the name or type is null, or when the lookup fails. In both cases the
    * wallet open still goes ahead.
    */
   public static void openTDEWallet(String tdePassword, String primaryTargetName, String primaryTargetType,
                                    String omsPerlPath, String prmryUniqName, String prmrySid, String prmryOH,
                                    boolean is120, boolean is112, Connection repConn, String prmryHostName, EMCredentialReference prmryHostCredRef) 
   {
     boolean isCDB = false;
     if (primaryTargetName != null && primaryTargetType != null)
     {
       try
       {
         isCDB = TargetUtils.isConsolidatedDB(primaryTargetName, primaryTargetType);
       }
       catch (PDBException e)
       {
         logger.error("Error determining whether target is a Consolidated Database: " + primaryTargetName + ":" + primaryTargetType);
       }
     }
     else
       logger.error("Either Primary Name or Primary Type is null. ");


     openTDEWallet (tdePassword, omsPerlPath, prmryUniqName, prmrySid, prmryOH, is120, is112, isCDB, repConn, prmryHostName, prmryHostCredRef);
   }
}
