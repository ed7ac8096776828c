package oracle.sysman.db.dg.util;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.db.dg.DataProtectionTable;
import oracle.sysman.db.dg.xml.ConfigImpl;
import oracle.sysman.db.rsc.rconfig.RconfigMsg;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.EmoJDBCUtil;
import oracle.sysman.emo.util.rec.RecUtils;
import oracle.sysman.emo.util.rec.am.AMDatabaseData;

import org.apache.log4j.Category;

/**
 * Static helpers for Data Guard and ZDLRA work. They read the management repository, open target
 * connections and submit jobs. Most of them log and swallow errors, returning null or false.
 */
public class StandbyUtil
{

  /**
   * Every helper logs to the "em.dataguard" category.
   */
  public static final Category logger = Category.getInstance("em.dataguard");

  
  /**
   * Returns null when no rule blocks the operation. Otherwise the table holds a "mainText" message
   * from the bundle. Mode is compared as the strings "1" and "2".
   */
  public static Hashtable checksForProtMode(ConfigBean objBean, ConfigInfo configInfo, DBInfo dbInfo, boolean isRemoveDatabase, ResourceBundle bundle)
		  throws VxxStandbyException
  {
  
    Hashtable errors  = null;
    ConfigImpl configImpl = objBean.getConfigImpl();
    String mode = configInfo.getCurProtectionMode();

    // Mode "1" on a 10i configuration is blocked only when this member has DbIsCritical set to
    // exactly "TRUE".
    if((mode !=null && mode.equals("1")) && objBean.getIs10i())
    {

      String iscrit = configImpl.getMemberProperty("DbIsCritical",dbInfo, configImpl.getConnection());
      if("TRUE".equals(iscrit))
      {
        errors  = new Hashtable();
        if(isRemoveDatabase)
          errors.put("mainText",bundle.getString("REMOVE_PROT_MODE_SUPPORT_ERROR"));
        else
          errors.put("mainText",bundle.getString("STBY_PHY_IN_MAX_PROT_MODE"));
      }
    }

    else if((isRemoveDatabase) && (mode != null) && (mode.equals("2") || ((mode.equals("1") && !(objBean.getIs10i())))))
    {
      // check for transport mode....
      boolean allow = false;
      // Only this member's mode is compared case-sensitively to "SYNC". The other members below
      // are compared ignoring case.
      String prop = configImpl.getMemberProperty("LogXptMode",dbInfo, configImpl.getConnection());
      if(prop !=null && prop.equals("SYNC")) 
      {
        DataProtectionTable dpTable = objBean.getDataProtectionTable();
        if(dpTable !=null)
        {
          // The removal is allowed only if some other member, not this broker name, also ships
          // logs in SYNC mode.
          for(int i=0; i<dpTable.getRowCount();i++)
          {
            String dbName = (String) dpTable.getDataAt(i,0);
            if(!dbName.equals(dbInfo.getBrokerName()))
            {
              String sprop = configImpl.getMemberProperty("LogXptMode",configInfo.getDB(dbName), configImpl.getConnection());
              if(sprop != null && sprop.equalsIgnoreCase("SYNC"))
              {
                allow = true;
                break;
              }
            }
          }
          // An empty protection table also leaves allow false and yields the error. A null table
          // yields no error.
          if(!allow)
          {
            errors  = new Hashtable();
            errors.put("mainText",bundle.getString("REMOVE_PROT_MODE_SUPPORT_ERROR"));
          }
        }
     
      } //logXptMode
    }
    
    return errors;
  }

  public static boolean areTargetsPartOfAdminGroup ( String stbyTargetName, String stbyTargetType, String prmryTargetName, String prmryTargetType,
                                                   OracleConnection repConn)
  {
    PreparedStatement pStmt = null;
    ResultSet rs = null ;
    // The OR subquery does not depend on the outer row. If the primary pair appears at least once,
    // every row of the view counts. So the result is positive when either the standby pair or the
    // primary pair is present.
    final String IS_TARGET_PART_OF_ADMIN_GRP = "select count(1) from  mgmt$view_mt_tc_report"
                                             + " where (target_name=? and target_type=?)"
                                             + " or (1<=(select count(1) from  mgmt$view_mt_tc_report where (target_name=? and target_type=?)))"; 
    try
    {
 
      pStmt = repConn.prepareStatement(IS_TARGET_PART_OF_ADMIN_GRP);
      pStmt.setString(1, stbyTargetName);
      pStmt.setString(2, stbyTargetType);
      pStmt.setString(3, prmryTargetName);
      pStmt.setString(4, prmryTargetType);
      rs = pStmt.executeQuery();
      // count(1) always returns one row, so this branch is defensive.
      if (!rs.next())
      {
        return false;
      }
      String count = rs.getString(1);
      return (Integer.parseInt(count)>0);
    } catch ( SQLException e )
    {
      // A repository error reads as "not in an admin group".
      logger.error("Error determining whether target is a member of Admin Group or not." , e);
      return false;
    } finally
    {
      JDBCUtil.close(pStmt, rs);
    }
  }

  /**
   * Fetches  target name,target type and role(primary/standby/none) for an input db-unique-name
   * @param dbName : String
   * @return target name,target type and role
   * @throws SQLException
   */
  public static String[] getTargetDetails(String dbName, Connection repConn)
    throws SQLException
  {
    // An empty name gives null without touching the repository.
    if (LangUtil.isEmpty(dbName))
    {
      return null;
    }
    List<String> dbNames = new ArrayList<String>(1);
    dbNames.add(dbName.toUpperCase());
    Map<String, String[]> result = getTargetDetails(dbNames, repConn, false);
    // The lookup key is upper-cased to match the keys built by the batch method.
    return ((null != result) ? result.get(dbName.toUpperCase()) : null); 
  }


  public static Map<String, String[]> getTargetDetails(List<String> dbNames, Connection repConn, boolean isBatch) throws SQLException
  {
    Map<String, String[]> resultDetails = new HashMap<String, String[]>();
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    // Only 'oracle_database' and 'rac_database' targets with MetricScope 'DB' are matched, and
    // targets in Blackout are skipped. Names are compared upper-cased on both sides.
    final String GET_TGT_NAME_TYPE_DGSTATUS_IN_BATCH = "WITH data_view1 AS ( "
        + "   SELECT "
        + "        upper(p1.property_value) as property_value, "
        + "        p1.target_name, "
        + "        p1.target_type, "
        + "        DECODE(TRIM(p2.property_value), NULL, 'NONE', '', 'NONE', 'None', 'NONE', p2.property_value) AS prop_value, "
        + "        p1.target_guid "
        + "    FROM "
        + "        mgmt$target_properties p1, "
        + "        mgmt$target_properties p2, "
        + "        mgmt$target_properties p3, "
        + "        mgmt$availability_current availability "
        + "    WHERE "
        + "        p1.target_guid = p2.target_guid "
        + "        AND p1.property_name = 'DBName' "
        + "        AND p2.property_name = 'DataGuardStatus' "
        + "        AND UPPER(p1.property_value) IN (SELECT UPPER(column_value) FROM TABLE (CAST(? AS SYSMAN_TYPES.MGMT_MEDIUM_STRING_ARRAY))) "
        + "        AND p2.target_type = p1.target_type "
        + "        AND p1.target_type IN ('oracle_database', 'rac_database') "
        + "        AND p3.property_name = 'MetricScope' "
        + "        AND p3.property_value = 'DB' "
        + "        AND p3.target_guid = p2.target_guid "
        + "        AND availability.target_guid = p3.target_guid "
        + "        AND availability.availability_status <> 'Blackout') "
        + "SELECT "
        + "    target_details.property_value, "
        + "    target_details.target_name, "
        + "    target_details.target_type, "
        + "    target_details.prop_value, "
        + "    target_details.target_guid, "
        + "    DECODE(rcvat.rcvcat_guid, NULL, 'NONE', '', 'NONE', rcvat.rcvcat_guid) AS rcvcat_guid "
        + "FROM "
        + "    data_view1 target_details "
        + "    LEFT OUTER JOIN mgmt_rcvcat_config rcvat ON target_details.target_guid = rcvat.target_guid "
        + "ORDER BY " + "    target_details.target_type DESC";

    if (logger.isDebugEnabled())
    {
      logger.debug("Query used to fetch target details from the EM Repository using DB Unique Name is : "
                   + GET_TGT_NAME_TYPE_DGSTATUS_IN_BATCH + "\n");
    }
    int count = 0;
    try
    {
      pStmt = repConn.prepareStatement(GET_TGT_NAME_TYPE_DGSTATUS_IN_BATCH);

      // Convert List<String> into String[]
      String[] dbNamesArray = Arrays.copyOf(dbNames.toArray(), dbNames.size(), String[].class);
      if (logger.isDebugEnabled())
      {
        logger.debug("The database unique names for which properties are to be fetched: ");
        Arrays.stream(dbNamesArray).forEach(logger::debug);
      }

      // The names are bound as one SQL collection, so a single statement serves any list size. An
      // empty list gives an empty map.
      EmoJDBCUtil.setArray(repConn, (OraclePreparedStatement) pStmt, 1, "SYSMAN_TYPES.MGMT_MEDIUM_STRING_ARRAY",
                           dbNamesArray);
      rs = pStmt.executeQuery();

      while (rs.next())
      {
        // We should not have more than one record fetched unless it's batch call.
        if ((++count) > 1 && !isBatch)
        {
          return null;
        }

        // Layout: [0] target name, [1] target type, [2] role or "", [3] target GUID, [4] recovery
        // catalog GUID or 'NONE'.
        String[] retVal = new String[5];
        String dbName = rs.getString(1).toUpperCase();
        retVal[0] = rs.getString(2); // Target Name
        retVal[1] = rs.getString(3); // Target Type
        String tmp = rs.getString(4); // Database Role

        // The query already maps null, empty and 'None' roles to 'NONE'. Here that becomes "", so
        // retVal[2] is never null or 'NONE'.
        if (tmp.equalsIgnoreCase("NONE"))
        {
          retVal[2] = "";
        }
        else
        {
          retVal[2] = tmp;
        }

        retVal[3] = rs.getString(5); // Target guid
        retVal[4] = rs.getString(6); // Rcvcat guid

        if (logger.isDebugEnabled())
        {
          logger.debug("Details fetched from the repository: " + "DBUN:" + dbName + " " + "Target " + retVal[0] + ":"
                       + retVal[1] + " Role:" + retVal[2] + " Target GUID:" + retVal[3] + " RCVCAT GUID:" + retVal[4]);
        }
        // Map keys are upper-cased. A repeated name overwrites the earlier entry. Rows come sorted
        // by target type descending, so an 'oracle_database' row replaces a 'rac_database' row for
        // the same name.
        resultDetails.put(dbName, retVal);
      }
      return resultDetails;
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
  }

  public static boolean isZDLRAinDGConfig(String primaryTargetName, String primaryTargetType,
                                           EMCredentialReference primaryDBCreds, Connection conn)
  {
     Connection primaryDBConn = null;
     try
     {
      primaryDBConn = DBConnectionUtil.getConnection(primaryTargetName, primaryTargetType, primaryDBCreds.getCredential(), conn);
      if (primaryDBConn == null)
      {
        if(logger.isDebugEnabled())
        {
         logger.debug("Connection for the primary database " + primaryTargetName + ":" + primaryTargetType + " is null.") ;
        }
        return false;
      }

      // Only the primary's view of the configuration is consulted.
      String standbyList[] = getAllStbysDBUnqNamesInDGConfig(primaryDBConn, true);
      for (String stby_name : standbyList)
      {
       if (getDBLRA(stby_name) != null)
       {
         return true;        //if one of the standby is having katalog db then we return true
       }               
       }
       return false;
     }
     catch(Exception e)
     {
       logger.error("StandbyUtil.isZDLRAinDGConfig(): Exception while retrieving EM standby db list", e);
       return false;
     }
     finally
     {
      // Runs on every return path, including the early return with a null connection.
      JDBCUtil.close(primaryDBConn );
     }
  }

/* Returns false if the connection to ZDLRA cannot be established*/
  public static boolean isRACatalogUp(Connection conn, String dblraTargetName, String dblraTargetType, EMCredentialReference amdbCredRef)
  {
    Connection RAConn = null;
    try
    {
      try
      {
        // The connection is opened only to test reachability and is closed in finally. Any
        // failure, including the cast of conn, gives false.
        RAConn = getDblraDbConnection(((EMConnection) conn), dblraTargetName, dblraTargetType, amdbCredRef);
        return (RAConn != null);
      }
      catch(Exception e)
      {
        logger.error("StandbyUtil.ZDLRAStatus() : Unable to connect to ZDLRA " + dblraTargetName);
        return false;
      }
    }
    finally
    {
      JDBCUtil.close(RAConn);
    }
  }

  public static Connection getDblraDbConnection(EMConnection conn, String targetName, String targetType, EMCredentialReference credRef) throws Exception
  {
    Connection connection = null;
    String connectDescriptor = null;
    try
    {
      // When checkEmpty holds for the name or the type, no connection is attempted and null is
      // returned.
      if(!(checkEmpty(targetName) || checkEmpty(targetType) ) )
      {
        connectDescriptor = DBJobObject.getConnectDescriptor(targetName, targetType, conn);
        // The anonymous class is only used to read this method's name for the log entry.
        logConnectDescriptor(StandbyUtil.class.getName(), new Object() { }.getClass().getEnclosingMethod().getName(), 
                             connectDescriptor, " Constructed using DBJobObject.getConnectDescriptor API" , targetName + " , " + targetType);
        connection = DBConnectionUtil.getConnection(connectDescriptor, credRef.getCredential(), false);
      }
    }
    catch(InvalidArgumentException | SQLException e)
    {
      logger.error("StandbyUtil.getDblraDbConnection(): Exception occurred while establishing connection to DB target " + targetName + 
          " and type " + targetType, e);
      // The error is logged and then rethrown. On success the caller owns the returned connection
      // and must close it.
      throw e;
    }
    return connection;
  }

  public static String[] doRelocateServices(Connection repConn, String omsPerlPath, String dbTargetName, String oracleHome,String sid, String instTargetName, Boolean isStop, EMCredentialReference dbHostCreds, String racDbUniqName) throws Exception
  {
    ResourceBundle rconfigBundle = NLSUtil.getBundle(RconfigMsg.class.getName(), null);
    String outputStr = "";    
    StringBuffer stdin = new StringBuffer(DBVerifyRemoteOp.getFileContent(getOmsPerlStopStartDBServices(omsPerlPath)));
    stdin.append("my $oraHome = $ARGV[0];\n");    
    stdin.append("my $dbSIDs = $ARGV[1];\n");
    stdin.append("my $stopService = $ARGV[2];\n");
    stdin.append("my $onRolling = $ARGV[3];\n"); 
       
    stdin.append("my $retVal = stopStartService($oraHome,$dbSIDs,$stopService,$onRolling);\n");
    // An empty result is printed as a single space, so the output is never empty.
    stdin.append("if($retVal eq \"\"){\n");
    stdin.append("  $retVal .= \" \";\n");
    stdin.append("}\n");
    stdin.append("print \"$retVal\";\n");
    stdin.append("exit 0;\n");
    

    if(logger.isDebugEnabled())
    {
      logger.debug("Input to the perl file:\n omsPerlPath: "+omsPerlPath+"  dbTargetName: "+dbTargetName+"  sid: "+sid);
    }
    // "-" makes the script body come from stdin. The rest become $ARGV[0..3]: the Oracle home,
    // racDbUniqName (read as $dbSIDs), the stop flag and a fixed "true" for $onRolling.
    String[] args = new String[] { "-", oracleHome, racDbUniqName, isStop ? "true" : "false", "true"};
    RemoteOperationResult result = ConfigUtil.executePerlScript(instTargetName, "oracle_database", dbHostCreds, stdin.toString(), args);
    // The exit code as a decimal string, e.g. 0 becomes "0". It is returned beside the output.
    String exitValue = String.format("%d", new Object[]{Integer.valueOf(result.getExitVal())});   
    if(result.getExitVal()==0)
    {    
      if(isStop)  
        outputStr = MessageFormat.format(rconfigBundle.getString("DATABASE_SERVICE_STOP_SUC"), new String[] { sid });          
      else
        outputStr = MessageFormat.format(rconfigBundle.getString("DATABASE_SERVICE_START_SUC"), new String[] { sid });
      // The returned text is the script output with a leading newline. The formatted success
      // message above is not part of it.
      outputStr = "\n"+result.getOutput();
      if(logger.isDebugEnabled())
      {
        logger.debug("Output of the perl file executed (stopStartServices.pl): \n"+outputStr);
      }      
    } else
    {
      String msg = "";
      if(isStop)
        msg = MessageFormat.format(rconfigBundle.getString("DATABASE_SERVICE_STOP_UNSUC"), new String[] { sid });
      else
        msg = MessageFormat.format(rconfigBundle.getString("DATABASE_SERVICE_START_UNSUC"), new String[] { sid });
      if(logger.isDebugEnabled())
      {
        logger.debug(msg);
      }  
      outputStr = "\n"+result.getOutput();
    }    
    // Element 0 is the output text and element 1 is the exit code string.
    String[] results = new String[]{outputStr, exitValue};
    return results;
  }

  public static String getOmsPerlStopStartDBServices(String omsPerlPath)
  {
    // Uses the OMS host's separator, e.g. "/p/perl" gives "/p/perl/stopStartDBServices.pl" on
    // Unix.
    return omsPerlPath + System.getProperty("file.separator") + "stopStartDBServices.pl";
  }

  /**
   * Gets the TARGET_NAME given database instance name from the repository.
   * 
   * @param repConn
   * @param instanceSid
   *          RAC instance name
   * @return returns the TARGET_NAME for given database instance name if query gives back any result else returns null
   */
  public static String getTargetNameFromRACInstanceSid(Connection repConn, String instanceSid)
  {
    PreparedStatement statement = null;
    ResultSet rset = null;
    try
    {
      statement = repConn
          .prepareStatement("select TARGET_NAME from mgmt$target_properties where property_name='InstanceName' and property_value=? and target_type='oracle_database'");
      statement.setString(1, instanceSid);
      rset = statement.executeQuery();
      // Only the first matching 'oracle_database' target is returned. Errors are logged and give
      // null.
      if (rset.next())
      {
        return rset.getString("TARGET_NAME");
      }
    }
    catch (Exception e)
    {
      logger.error("getTargetNameFromRACInstanceSid(): Exception while getting the target name", e);
    }
    finally
    {
      JDBCUtil.close(statement, rset);
    }
    return null;
  }

  /**
   * Gets the property value for target_name as String.
   * 
   * @param repConn
   * @param targetName
   * @param targetType
   * @param propertyName
   *          target property name
   * @return returns the property_value for given property if given query gives back any result else returns null
   */
  public static String getTargetPropertyAsString(Connection repConn, String targetName, String targetType,
                                                 String propertyName)
  {
    PreparedStatement statement = null;
    ResultSet rset = null;
    try
    {
      statement = repConn
          .prepareStatement("SELECT PROPERTY_VALUE FROM mgmt$target_properties WHERE target_name=? AND target_type=? AND property_name=?");
      statement.setString(1, targetName);
      statement.setString(2, targetType);
      statement.setString(3, propertyName);
      rset = statement.executeQuery();
      // Only the first row is used. Errors are logged and give null, as does no match.
      if (rset.next())
      {
        return rset.getString("PROPERTY_VALUE");
      }
    }
    catch (Exception e)
    {
      logger.error("StandbyUtil.getTargetPropertyAsString(): Exception while retrieving target property", e);
    }
    finally
    {
      JDBCUtil.close(statement, rset);
    }
    return null;
  }

  public static String getZDLRAHostName(Connection repConn, String zdlraTargetName)
  {
    if (checkEmpty(zdlraTargetName))
    {
      return null;
    }

    AMDatabaseData data = new AMDatabaseData();
    data.getAMDatabaseData(repConn, zdlraTargetName);

    // For single instance get "MachineName" for RAC, get "ClusterName"
    if (data.getTargetType().equals("rac_database"))
    {
      return getTargetPropertyAsString(repConn, data.getTargetName(), data.getTargetType(),
                                       "ClusterName");
    }
    else
    {
      return getTargetPropertyAsString(repConn, data.getTargetName(), data.getTargetType(),
                                       "MachineName");
    }
  }

  public static String getTargetGUID(String targetName, String targetType, Connection repConn) throws SQLException
  {
    PreparedStatement statement = null;
    ResultSet rset = null;
    try
    {
      // The 'DBName' property row anchors the lookup, so only targets that carry that property are
      // found.
      statement = repConn
          .prepareStatement("SELECT target_guid FROM mgmt$target_properties WHERE target_name=? AND target_type=? AND property_name='DBName'");
      statement.setString(1, targetName);
      statement.setString(2, targetType);
      rset = statement.executeQuery();
      if (rset.next())
      {
        String targetGuid = rset.getString("TARGET_GUID");
        if (targetGuid == null)
        {
          if (logger.isDebugEnabled())
          {
            logger.debug("StandbyUtil.getTargetGUID(): Target GUID is null");
          }
        }
        return targetGuid;
      }
    }
    catch (Exception e)
    {
      logger.error("StandbyUtil.getTargetGUID(): Exception while retrieving target guid", e);
    }
    finally
    {
      JDBCUtil.close(statement, rset);
    }
    return null;
  }

  public static String[] submitAddDblraDGDP(Connection repConn, String standbyTargetName, String primaryTargetName,
                                            String standbyTargetType, String primaryTargetType, String primarySID,
                                            String standbySID, String primaryUniqueName, String standbyUniqueName,
                                            String primaryHostName,  String standbyHostName, String primaryOracleHome,
                                            String standbyOracleHome, EMCredentialReference primaryHostCreds, EMCredentialReference standbyHostCreds,
                                            EMCredentialReference primaryDBCreds)
    throws SQLException, Exception, LockedVariableException, CredentialException
  {
    ProcedureManagerFactory factory = ProcedureManagerFactory.instance(repConn);
    ProcedureConfiguration procConfiguration = RecUtils.getProcedureConfiguration((EMConnection) repConn, factory,
        "ADD_DBLRA_DG", null);
    ConfigData cData = procConfiguration.getConfigData();
    setConfigData(repConn, cData, primaryTargetName, standbyTargetName, primaryTargetType, standbyTargetType, primarySID, standbySID,
                  primaryUniqueName, standbyUniqueName, primaryHostName, standbyHostName, primaryOracleHome, standbyOracleHome,
                  primaryHostCreds, standbyHostCreds, primaryDBCreds);
    String submissionName = RecUtils.generateProcedureName("Configure_ZDLRA", null,
        standbyTargetName);
    String guid = factory.getManager().submitProcedure(procConfiguration, submissionName);
    
    ProcedureExecutionManager pem = factory.getExecutionManager();
    List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
    // Relies on the submission producing at least one execution. An empty list makes get(0) throw.
    ProcedureExecutionInfo execInfo = procInfoList.get(0);
    String execGUID = execInfo.getGUID();

    // Element 0 is the execution GUID and element 1 is the generated submission name.
    return new String[] { execGUID, submissionName };
  }


}
