package oracle.sysman.emInternalSDK.db.gis;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpTargetValidationBean;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpValidationBean;
import oracle.sysman.emInternalSDK.db.gis.util.FleetOperationsUtil;
import oracle.sysman.emInternalSDK.db.gis.validator.FleetCommonValidations;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

public class FleetOperationExecuter implements EMWork
{
  Connection mConnection = null;
  protected String           mMWPurpose = null; 
  private Map<String, String> mTargetNameGuidMap            = new HashMap<String, String>();
  private String                                       mTargetType;
  private String  mWindowsSecCreds        = null;
  private String  mWindowsVirtualAccount  = null;
  private String  mWindowsBuiltinAccount  = null;
  

  private static final Logger s_log          = Logger.getLogger(FleetOperationExecuter.class);
  private String              mVersionId               = null;

  private String mNormalCredentialNameOwnerStr = null;

  private String targetHostName = "";
  private boolean isRestApi = false;
  private FleetOpTargetValidationBean fleetOpTgtValidationBean = null;
  private List<FleetOpValidationBean> validationsList = new ArrayList<FleetOpValidationBean>();

  /**
   * Validates if the source oracle home target of a DB is valid.
   * It validates the user's privilege to view the oracle home target (if existing) and source oracle home target's existence and its associated properties.
   * @return 0 on no validation failure and a negative error code on validation failure.
   */
  private int validateSrcOracleHome()
  {
    // One bean is built per call and added to validationsList exactly once at the end, so each
    // call contributes a single entry whatever path it takes.
    FleetOpValidationBean validationBean = new FleetOpValidationBean();
    validationBean.setId("SRC_OH_TARGET_VALIDATION");
    validationBean.setName("Source Oracle home target validation");
    int retVal = 0;
    // Only the first target is checked, even when more targets were supplied.
    String targetName = getFirstTargetName();
    String oracleHomeLoc = null;
    try
    {
      // This association lookup runs for every target type. The type-specific checks below run
      // regardless of its result and can replace its error code.
      String oracleHomeGuid = FleetOperationsUtil.getOHTgtGuidAssocWithRefTgt(mConnection, targetName, mTargetType);
      /*
       * If oracle home properties of a target cannot be found from mgmt$target_properties view
       * fail the operation and ask user to wait for collections to be run on the target.
       */
      if(FleetOperationsUtil.isNullOrEmpty(oracleHomeGuid))
      {
        String errMsg = "No Oracle home found associated with the target '" + targetName + "'. Ensure that the Oracle home is discovered in EM and collections are run on database targets.";
        if(!this.isRestApi)
          writeMessage(errMsg);
        
        s_log.severe(errMsg);
        validationBean.setDescription(errMsg);
        validationBean.setStatus("ERROR");
        retVal = -52;
      }
      else
      {
        TargetInstance oracleHomeTargetInst = FleetOperationsUtil.getTargetInstanceFromGuid(mConnection, oracleHomeGuid);
        // The permission check is made against the associated home's target name, with type
        // "oracle_home", not against the database target itself.
        boolean userPermission = FleetCommonValidations.isUserViewPermissionOnTarget(oracleHomeTargetInst.getName(), "oracle_home");
        if(!userPermission)
        {
          String errMsg = "The logged in user does not have view privileges on the source Oracle home target.";
          if(!this.isRestApi)
            writeMessage("The logged in user does not have view privileges on the source Oracle home target.");
          s_log.severe("The logged in user does not have view privileges on the source Oracle home target.");
          validationBean.setDescription("The logged in user does not have view privileges on the source Oracle home target.");
          validationBean.setStatus("ERROR");
          retVal = -54;
        }
      }
    }
    catch(SQLException sqle)
    {
      String errMsg = "Error while validating source Oracle home target: " + sqle.getMessage();
      if(!this.isRestApi)
        writeMessage(errMsg);
      s_log.severe(errMsg);
      validationBean.setDescription(errMsg);
      validationBean.setStatus("ERROR");
      retVal = -52;
    }
    catch(TargetException te) 
    {
      String errMsg = "Error while validating source Oracle home target: " + te.getMessage();
      if(!this.isRestApi)
        writeMessage(errMsg);
      s_log.severe(errMsg);
      validationBean.setDescription(errMsg);
      validationBean.setStatus("ERROR");
      retVal = -52;
    }

    // Only "oracle_database" and "rac_database" get the location, GUID and component-version
    // checks. Any other type is judged by the association check above alone.
    if("oracle_database".equals(mTargetType))
    {
      //check if oracle home property of a target exists. 
      try
      {
        oracleHomeLoc = FleetOperationsUtil.getOracleHomeLocation(mConnection, targetName, mTargetType);
        /*
         * If oracle home properties of a target cannot be found from mgmt$target_properties view
         * fail the operation and ask user to wait for collections to be run on the target.
         */
        if(isNullOrEmpty(oracleHomeLoc))
        {
          String errMsg = "Oracle home target property not set for '" + targetName + "'. Run target collections and retry the operation.";
          if(!this.isRestApi)
            writeMessage(errMsg);
          s_log.severe("The 'OracleHome' property in MGMT$TARGET_PROPERTIES view for the target '" + targetName + "' is empty. Run target collections and retry the operation.");
          validationBean.setDescription(errMsg);
          validationBean.setStatus("ERROR");
          retVal = -51;
        }
      }
      catch (SQLException e)
      {
        String errMsg = "Error while fetching Oracle home location: " + e.getLocalizedMessage();
        if(!this.isRestApi)
          writeMessage(errMsg);
        s_log.severe(errMsg);
        validationBean.setDescription(errMsg);
        validationBean.setStatus("ERROR");
        retVal = -51;
      }
     
      // Each later step runs only while retVal is still 0, so a failed step stops the remaining
      // checks in this branch.
      if(retVal == 0)
      {
        //check if source oh target exists
        String srcHostname = null;
        TargetInstance srcDbTgt = null;
        try
        {
          srcDbTgt = TargetManager.getInstance().getTargetInstance(targetName, mTargetType);
          srcHostname = srcDbTgt.getHost();
        }
        catch (TargetException e)
        {
          String errMsg = "Error while getting source DB target instance: " + e.getLocalizedMessage();
          if(!this.isRestApi)
            writeMessage(errMsg);
          s_log.severe(errMsg);
          validationBean.setDescription(errMsg);
          validationBean.setStatus("ERROR");
          retVal = -1;
        }
        
        // If the target lookup failed, srcDbTgt is null and retVal is already -1. A target with no
        // host skips the GUID and version checks without setting an error.
        if(srcDbTgt != null && !isNullOrEmpty(srcHostname))
        {
          //get the oracle home target guid associated with the database's properties
          try
          {
            // The home target is matched by host plus install path, so the location fetched above
            // must be non-empty before this query runs.
            String srcOhTgtGuid = FleetOperationsUtil.getOracleHomeTargetGuid(mConnection, srcHostname, oracleHomeLoc);
            if(isNullOrEmpty(srcOhTgtGuid))
            {
              String errMsg = "No Oracle home target found for '" + targetName + "'.";
              if(!this.isRestApi)
                writeMessage(errMsg);
              s_log.severe("Oracle home target GUID not found for host '" + srcHostname + "' and Oracle home path '" + oracleHomeLoc + "' in the mgmt$oh_inv_summary view.");
              validationBean.setDescription(errMsg);
              validationBean.setStatus("ERROR");
              retVal = -52;
            }
          }
          catch (SQLException e)
          {
            String errMsg = "Error while fetching Oracle home target GUID: " + e.getLocalizedMessage();
            if(!this.isRestApi)
              writeMessage(errMsg);
            s_log.severe(errMsg);
            validationBean.setDescription(errMsg);
            validationBean.setStatus("ERROR");
            retVal = -52;
          }
          
          //check if oh component has version property
          if(retVal == 0)
          {
            try
            {
              // The version check runs only after the GUID check passed. A -53 therefore means the
              // home target exists but has no component version.
              String compVersion = FleetOperationsUtil.getOracleHomeComponentVersion(mConnection, srcHostname, oracleHomeLoc);
              if(isNullOrEmpty(compVersion))
              {
                String errMsg = "No component version found for Oracle home associated with the target '" + targetName + "'.";
                if(!this.isRestApi)
                  writeMessage(errMsg);
                s_log.severe("Oracle home component version not found for host '" + srcHostname + "' and Oracle home path '" + oracleHomeLoc + "' in the mgmt$oh_inv_summary view.");
                validationBean.setDescription(errMsg);
                validationBean.setStatus("ERROR");
                retVal = -53;
              }
            }
            catch (SQLException e)
            {
              String errMsg = "Error while fetching Oracle home component version: " + e.getLocalizedMessage();
              if(!this.isRestApi)
                writeMessage(errMsg);
              s_log.severe(errMsg);
              validationBean.setDescription(errMsg);
              validationBean.setStatus("ERROR");
              retVal = -53;
            }
          }
        }
      }
    }
    else if("rac_database".equals(mTargetType))
    {
      //check if oracle_home property of the RAC database exists 
      try
      {
        // RAC databases use the same location property as single-instance databases. The
        // difference is that every node hosting an instance is checked below.
        oracleHomeLoc = FleetOperationsUtil.getOracleHomeLocation(mConnection, targetName, mTargetType);
        /*
         * If oracle home properties of a target cannot be found from mgmt$target_properties view
         * fail the operation and ask user to wait for collections to be run on the target.
         */
        if(isNullOrEmpty(oracleHomeLoc))
        {
          String errMsg = "Oracle home target property not set for '" + targetName + "'. Run target collections and retry the operation.";
          if(!this.isRestApi)
            writeMessage(errMsg);
          s_log.severe("The 'OracleHome' property in MGMT$TARGET_PROPERTIES view for the target '" + targetName + "' is empty. Run target collections and retry the operation.");
          validationBean.setDescription(errMsg);
          validationBean.setStatus("ERROR");
          retVal = -51;
        }
      }
      catch (SQLException e)
      {
        String errMsg = "Error while fetching Oracle home location: " + e.getLocalizedMessage();
        if(!this.isRestApi)
          writeMessage(errMsg);
        s_log.severe(errMsg);
        validationBean.setDescription(errMsg);
        validationBean.setStatus("ERROR");
        retVal = -51;
      }
     
      if(retVal == 0)
      {
        Set<String> hosts = null;
        try
        {
          // getFirstTargetName() is called again here and returns the same name as targetName.
          hosts = FleetOperationsUtil.getNodesOfRacInstances(mConnection, getFirstTargetName());
        }
        catch(TargetException e)
        {
          String errMsg = "Error while getting the list of nodes on which the RAC instances are running: " + e.getLocalizedMessage();
          if(!this.isRestApi)
            writeMessage(errMsg);
          s_log.severe(errMsg);
          validationBean.setDescription(errMsg);
          validationBean.setStatus("ERROR");
          retVal = -1;
        }
        
        // hosts stays null when the node lookup failed
        Iterator<String> hostItr = (hosts == null) ? null : hosts.iterator();
        // Every node must have a matching home target and component version. The loop stops at the
        // first node that fails, so only that node is reported. An empty host set passes with no
        // per-node check.
        while(hostItr != null && hostItr.hasNext())
        {
          String iterHostname = hostItr.next();
  
          //get the oracle home target guid associated with the database's properties
          try
          {
            String srcOhTgtGuid = FleetOperationsUtil.getOracleHomeTargetGuid(mConnection, iterHostname, oracleHomeLoc);
            if(isNullOrEmpty(srcOhTgtGuid))
            {
              String errMsg = "Oracle home target property not found for '" + targetName + "'.";
              if(!this.isRestApi)
                writeMessage(errMsg);
              s_log.severe("Oracle home target GUID not found for host '" + iterHostname + "' and Oracle home path '" + oracleHomeLoc + "' in the mgmt$oh_inv_summary view.");
              validationBean.setDescription(errMsg);
              validationBean.setStatus("ERROR");
              retVal = -52;
              break;
            }
          }
          catch (SQLException e)
          {
            String errMsg = "Error while fetching Oracle home target GUID: " + e.getLocalizedMessage();
            if(!this.isRestApi)
              writeMessage(errMsg);
            s_log.severe(errMsg);
            validationBean.setDescription(errMsg);
            validationBean.setStatus("ERROR");
            retVal = -52;
            break;
          }
          
          //check if oh component has version property
          if(retVal == 0)
          {
            try
            {
              String compVersion = FleetOperationsUtil.getOracleHomeComponentVersion(mConnection, iterHostname, oracleHomeLoc);
              if(isNullOrEmpty(compVersion))
              {
                String errMsg = "No component version found for Oracle home associated with the target '" + targetName + "'.";
                if(!this.isRestApi)
                  writeMessage(errMsg);
                s_log.severe("Oracle home component version not found for host '" + iterHostname + "' and Oracle home path '" + oracleHomeLoc + "' in the mgmt$oh_inv_summary view.");
                validationBean.setDescription(errMsg);
                validationBean.setStatus("ERROR");
                retVal = -53;
                break;
              }
            }
            catch (SQLException e)
            {
              String errMsg = "Error while fetching Oracle home component version: " + e.getLocalizedMessage();
              if(!this.isRestApi)
                writeMessage(errMsg);
              s_log.severe(errMsg);
              validationBean.setDescription(errMsg);
              validationBean.setStatus("ERROR");
              retVal = -53;
              break;
            }
          }
        }
      }
    }
    
    // SUCCESS is recorded only when no step set a code. Otherwise the bean keeps the description
    // and status of the last failure written to it.
    if(retVal == 0)
    {
      validationBean.setDescription("Source Oracle home target validated successfully.");
      validationBean.setStatus("SUCCESS");
    }
    
    validationsList.add(validationBean);
    
    return retVal;
  }

  public List<FleetOpValidationBean> getValidationsList()
  {
    return validationsList;
  }
  
  public FleetOpTargetValidationBean getFleetOpTgtValidationBean()
  {
    return this.fleetOpTgtValidationBean;
  }

  /**
   * Returns the first row of the query, null when no row matches, or null when no query applies to
   * this purpose/property pair. A database error is logged and rethrown as ProcedureException, so
   * callers must tell null apart from a failure.
   */
  private String getDestinationGimrHomeProperty(String targetGuid, String property, String versionId)
      throws ProcedureException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = null;
    String destHomeProp = null;

    try
    {
      // mMWPurpose must be non-null here. Purposes other than the three GIMR ones leave sql null.
      if (mMWPurpose.equalsIgnoreCase("ROLLBACK_GIMR"))
      {
        if (property.equalsIgnoreCase("LOCATION"))
        {
          // For rollback, the previous home is taken from the most recent history row of the
          // target. The inner MAX(ACTION_DATE) is not limited to UPDATE_GIMR rows, so a later
          // action of another type makes this query return nothing.
          sql = "SELECT DISTINCT PROPERTY_VALUE  FROM MGMT$TARGET_PROPERTIES WHERE PROPERTY_NAME='INSTALL_LOCATION' AND TARGET_GUID  IN "
              + " (SELECT hextoraw(OLD_ORACLE_HOME_GUID)"
              + "  FROM DB_GI_TGT_LCM_HISTORY"
              + "  WHERE TARGET_GUID = ? AND ACTION_TYPE='UPDATE_GIMR'" + "   AND  ACTION_DATE ="
              + " (SELECT MAX(ACTION_DATE)" + "  FROM DB_GI_TGT_LCM_HISTORY"
              + "  WHERE TARGET_GUID = ?)" + "  )";
        }
        else if (property.equalsIgnoreCase("VERSION"))
        {
          // no query is defined for the version on rollback
        }
      }
      else if (mMWPurpose.equalsIgnoreCase("UPDATE_GIMR") || mMWPurpose.equalsIgnoreCase("UPGRADE_GIMR")) 
      {
        if (property.equalsIgnoreCase("LOCATION"))
        {
          // For update and upgrade, the destination is the successor of the given home at the
          // requested version in the lineage table. Here the first argument is a home GUID, not a
          // target GUID.
          sql = "SELECT DISTINCT PROPERTY_VALUE  "
              + " FROM MGMT$TARGET_PROPERTIES  "
              + " WHERE PROPERTY_NAME='INSTALL_LOCATION'  "
              + " AND TARGET_GUID IN  "
              + " (SELECT hextoraw(SUCCESSOR_OH_GUID)  "
              + " FROM DB_GI_OH_LINEAGE  "
              + " WHERE OH_GUID = ? AND SUCCESSOR_OH_VERSION_ID = ?)";
        }
        else if (property.equalsIgnoreCase("VERSION"))
        {
          sql = "SELECT DISTINCT VERSION "
              + "FROM MGMT$OH_COMPONENT   "
              + "WHERE IS_TOP_LEVEL=1"
              + " AND TARGET_GUID IN   "
              + "(SELECT hextoraw(SUCCESSOR_OH_GUID)  "
              + " FROM DB_GI_OH_LINEAGE   "
              + "WHERE OH_GUID = ? AND SUCCESSOR_OH_VERSION_ID = ?)";
        }
      }

      // Rollback with "VERSION", or any unrecognised property, ends here with a message and a null
      // result.
      if (isNullOrEmpty(sql))
      {
        writeMessage("Could not get the query for finding destination property. \n");
        return null;
      }

      stmt = mConnection.prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, targetGuid);
      // Bind positions must match the placeholders. Both rollback placeholders take the target
      // GUID, while the lineage queries take the home GUID and then versionId. versionId may be
      // null, and then the second placeholder is bound to SQL NULL.
      if(mMWPurpose.equalsIgnoreCase("ROLLBACK_GIMR"))
        // the rollback query binds the same target guid twice: for the history rows and for the latest action date
        stmt.setString(2, targetGuid);
      else
        stmt.setString(2, versionId);
      
      rs = stmt.executeQuery();

      if (rs.next())
      {
        destHomeProp = rs.getString(1);
      } else
      {
        return null;
      }

    } catch (SQLException se)
    {
      s_log.severe("Unable to retreive destination home location: " + se.getMessage());
      throw new ProcedureException(
          "Unable to retreive destination home location: " + se.getMessage());
    }

    finally
    {
      // Result set and statement are closed on every path, including the early null return after
      // the query ran.
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return destHomeProp;
  }
  
  /**
   * Returns 0 when every target can move, -52 when a current home or host is missing, -46 when no
   * destination home is found, -10 when any target is already on its destination, and -43 on any
   * exception, including a ProcedureException from the property lookup. The first failing target
   * ends the whole check.
   */
  private int validateGimrHomeLocation()
  {
    List<String> homeAlreadyPresent = new ArrayList<String>();
    try
    {
      // mTargetNameGuidMap is a HashMap, so targets are visited in no fixed order. Which target's
      // failure gets reported may therefore vary between runs.
      for (Map.Entry<String, String> entry : mTargetNameGuidMap.entrySet())
      {
        String targetName = entry.getKey();
        String targetGuid = entry.getValue();

        String currentCRSHomeLocation = ConfigUtil.getOracleHomeLocationByGuid(mConnection,
            targetGuid);

        writeLogAndMessages("Current CRS Location: " + currentCRSHomeLocation);
        if (isNullOrEmpty(currentCRSHomeLocation))
        {
          return -52;
        }

        String targetHostName = getCurrentDatabaseMachineName(targetName);
        if (isNullOrEmpty(targetHostName))
        {
          writeMessage("Could not find target host name.");
          return -52;
        }

        // The GIMR home path is derived from the current cluster home on the target's host using
        // the normal credential owner string.
        String gimrHomeLocation = ConfigUtil.getGIMRHomeLocation(currentCRSHomeLocation,
            targetHostName, mNormalCredentialNameOwnerStr);

        HashMap<String, String> gimrHomeNameGuidMap = new HashMap<String, String>();
        gimrHomeNameGuidMap = ConfigUtil.getGimrHomeNameGuidFromLocation(mConnection,
            gimrHomeLocation);
        String destGimrHomeLocation = null;

        // Rollback looks up the previous home by the cluster target's GUID. Update and upgrade
        // look up the successor of the current GIMR home's GUID instead.
        if (mMWPurpose.equalsIgnoreCase("ROLLBACK_GIMR"))
        {
          // Both arms pass the same value, because mVersionId is either non-empty or passed as
          // null when empty.
          if (!isNullOrEmpty(mVersionId))
          {
            destGimrHomeLocation = getDestinationGimrHomeProperty(targetGuid, "LOCATION", mVersionId);
          }
          else
            destGimrHomeLocation = getDestinationGimrHomeProperty(targetGuid, "LOCATION", null);
        }

        else
        {
          // Only one entry of the GIMR name/GUID map is used. With several entries, which one is
          // used is not defined. With no entries, the destination stays null and the method
          // returns -46.
          Iterator iterator = gimrHomeNameGuidMap.entrySet().iterator();
          if (iterator.hasNext())
          {
            Map.Entry<String, String> gimrEntry = (Map.Entry) iterator.next();
            String gimrHomeGuid = gimrEntry.getValue();
            if (!isNullOrEmpty(mVersionId))
            {
              destGimrHomeLocation = getDestinationGimrHomeProperty(gimrHomeGuid, "LOCATION", mVersionId);
            }
            else
              destGimrHomeLocation = getDestinationGimrHomeProperty(gimrHomeGuid, "LOCATION", null);

          }
        }

        if (isNullOrEmpty(destGimrHomeLocation))
        {
          writeMessage("Destination home not found. Possible causes are  \n" +
              " (a) the Oracle home was not deployed in case you're trying to do a update.  \n" + 
              " (b) In case the Oracle home has been cleaned up in case you're trying to do a cleanup. \n" +
              " (c) Upgrade database is incomplete in case of rollback rac database.");
          s_log.severe("Destination home not found. Possible causes are either the Oracle home was not deployed in case you're trying to do a update or the Oracle home has been cleaned up in case you're trying to do a cleanup.");
          return -46; 
        }

        // A target whose GIMR home already equals the destination is not treated as an error yet.
        // All targets are checked first, and then -10 is returned if any matched.
        if (!isNullOrEmpty(gimrHomeLocation) && !isNullOrEmpty(destGimrHomeLocation) &&
            gimrHomeLocation.equalsIgnoreCase(destGimrHomeLocation))
        {
          homeAlreadyPresent.add(targetGuid);
        } 
      }
    } catch (Exception se)
    {
      writeMessage("Error in oracle home details. Check OMS logs for more details.");
      s_log.severe("Error in oracle home details." + se.getMessage());
      return -43;
    }

    if (homeAlreadyPresent.size() > 0)
    {
      writeMessage(
          homeAlreadyPresent.size() + " members are already on the latest home location.");
      return -10;
    }

    return 0;
  }

  /**
   * The account properties are still set even when -48 is returned, so the caller must check the
   * return value.
   */
  private int setWindowsTypeAccount()
  {
    int retVal = 0;
    // The type is "UNDEFINED" whenever none of the three account values is set, for any purpose.
    // The DEPLOY check inside only decides whether the guidance messages are written.
    if(getWindowsAccounType().equals("UNDEFINED"))
     retVal = -48;
    
    if(!isNullOrEmpty(mWindowsSecCreds)) 
      setProperty("WIN_SEC_NAMED_CRED_NAME", mWindowsSecCreds);
    
      if(!isNullOrEmpty(mWindowsVirtualAccount)) 
        setProperty("WIN_VIRTUAL_ACCOUNT", mWindowsVirtualAccount);
      if(!isNullOrEmpty(mWindowsBuiltinAccount)) 
        setProperty("WIN_BUILTIN_ACCOUNT", mWindowsBuiltinAccount);
    
    return retVal;
  }

  private String getWindowsAccounType()
  {
    String type = "UNDEFINED";
    // mMWPurpose is dereferenced only when all three account values are empty, and must be
    // non-null then.
    if (isNullOrEmpty(mWindowsSecCreds) && isNullOrEmpty(mWindowsVirtualAccount)
        && isNullOrEmpty(mWindowsBuiltinAccount)  && mMWPurpose.contains("DEPLOY"))
    {
      s_log.severe("\n There is no Home account type specified for deploy.\n");
      writeMessage("\n There is no Home account type specified for deploy.\n");
      writeMessage("\n Specify a Home account type for deploy with one of the following parameters: \n");
      writeMessage("\n [windows_sec_credential] \n");
      writeMessage("\n [is_virtual_account] \n");
      writeMessage("\n [is_builtin_account] \n");
      return type;   }

    // When several account values are given, virtual wins over built-in, and built-in wins over
    // the secure credential. For example, a credential plus the virtual flag gives "VIRTUAL".
    if (!isNullOrEmpty(mWindowsVirtualAccount))
    {
      type = "VIRTUAL";
    } else if (!isNullOrEmpty(mWindowsBuiltinAccount))
    {
      type = "BUILTIN";
    } else if (!isNullOrEmpty(mWindowsSecCreds))
    {
      type = "LOCAL";
    } 
    
    return type;
  }

}
