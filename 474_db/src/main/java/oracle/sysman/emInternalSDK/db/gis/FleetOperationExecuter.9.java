package oracle.sysman.emInternalSDK.db.gis;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpValidationBean;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class FleetOperationExecuter implements EMWork
{

  Properties mProperties = null;
  Connection mConnection = null;
  private GIManager mGIManager = null;

  protected String      mMWPurpose                   = null;
  
  private String mCommaSeparatedTargetNameList = null;
  
  // Map to hold target name and its target Guid.
  private Map<String, String>       mTargetNameGuidMap = new HashMap<String, String>();
  
  private String mTargetType = null;
  
  private static final Logger s_log      = Logger.getLogger(FleetOperationExecuter.class);

  
  private String            mImageId                     = null;

  private String            mNormalUserCredName         = "";
  private String            mNormalUserCredUserName     = "";
  private String            mNormalUserCredGUID         = null;
  
  private String            mPrivUserCredName           = "";
  private String            mPrivUserCredUserName       = "";
  private String            mPrivUserCredGUID           = null;

  private String            mDbSysDbaUserCredName       = "";
  private String            mDbSysDbaUserCredUserName   = "";
  private String            mDbSysDbaUserCredGUID       = null;

  private String            mNormalCredentialNameOwnerStr = null;
  private String            mPrivilegeCredentialNameOwnerStr = null;
  private String            mDbSysDbaCredentialNameOwnerStr = null;

  private String prefCredSetname = "";
  private String giPrivCredSetname = "";
  private String prefCredSetTargetType = "";
  private String privCredSetname = "";
  private String cdbPrivCredSetname = "";

  private String oracleHomeTargetDetails = "";

  private String mdestinationOH = null;
  private String mdestinationCDB = null;

  private boolean isRestApi = false;
  
  
  private List<FleetOpValidationBean> validationsList = new ArrayList<FleetOpValidationBean>();
  private List<String> errors = new ArrayList<String>();
  
  /*
   * read input arguments and set the instance variables
   */
  private int setCredentials()
  {
    String aru_id = null;
    aru_id = getARU_ID(getFirstTargetName(), mTargetType);
    try
    {
      // Set credentials
      if (!isNullOrEmpty(mNormalCredentialNameOwnerStr))
      {
        // Only the first two colon-separated parts are used, so extra parts are ignored. A name
        // containing ':' would be split wrongly.
        String instr[] = mNormalCredentialNameOwnerStr.split(":");
        if (instr == null || instr.length < 2)
        {
          writeMessage("Invalid credentials provided: " +mNormalCredentialNameOwnerStr);
          writeMessage("Specify credentials in the format: <cred_name:cred_owner>");
          return -42;
        }
        
        mNormalUserCredName = instr[0];
        mNormalUserCredUserName = instr[1];
        mNormalUserCredGUID = EMSecurityContext.getCredentialService().getCredentialId(mNormalUserCredUserName,
            mNormalUserCredName);

        // Make sure user has provided normal credentials for normal user, Root credential
        // should never be used for CRS/DB powerUser credentials.
        EMCredentialReference normalEmcredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(
            mNormalUserCredUserName, mNormalUserCredName, null, EMCredentialObjectFactory.createDefaultActivity());
        
        boolean isCredNotForRootUser = isCredNotForRootUser(normalEmcredRef);
        // Normal credentials must not map to root; this is checked only when named normal
        // credentials are supplied.
        if (!isCredNotForRootUser)
        {
          String errMsg = "\n Root credentials passed for Normal Credentials, Do not use root privilege credentials for normal credentials";
          writeMessage("Invalid Normal credentials provided: " + mNormalCredentialNameOwnerStr + errMsg);
          return -42;
        }

      }
      else
      {
        writeMessage("Normal Credentials not passed. Make sure preferred creds are set for respective target and host.");
        mNormalUserCredGUID = "pref_creds";
        // pref_creds means preferred credentials are used, hence we need to make sure
        // that the pref creds are available for the respective target

        validatePreferredCreds("HostCredsNormal");

        prefCredSetname = "HostCredsNormal";
        giPrivCredSetname = "HostCredsNormal";
        prefCredSetTargetType = "OracleHome";

      }
      if (!isNullOrEmpty(mPrivilegeCredentialNameOwnerStr))
      {
        String instr[] = mPrivilegeCredentialNameOwnerStr.split(":");
        if (instr == null || instr.length < 2)
        {
          writeMessage("Invalid credentials provided: " + mPrivilegeCredentialNameOwnerStr);
          writeMessage("Specify credentials in the format: <cred_name:cred_owner>");
          return -42;
        }
        mPrivUserCredName = instr[0];
        mPrivUserCredUserName = instr[1];
        mPrivUserCredGUID = EMSecurityContext.getCredentialService().getCredentialId(mPrivUserCredUserName,
            mPrivUserCredName);
      }
      else
      {
        // if the privileged credentials are not specified, then check if there are Privileged Host
        // credentials
        // specified on the target
        if (!mMWPurpose.equalsIgnoreCase("UPDATE_RACDB") && !mMWPurpose.equalsIgnoreCase("UPDATE_DB")
            && !mMWPurpose.equalsIgnoreCase("ROLLBACK_RACDB") && !mMWPurpose.equalsIgnoreCase("ROLLBACK_DB")
            && !isWindows(aru_id))
        {
          writeMessage(
              "Privileged credentials not specified. Make sure preferred credentials (Privileged Host Credentials) are set for the respective host.");
        }
        if(!isWindows(aru_id))
        {
          validatePreferredCreds("HostCredsPriv");
        }
        mPrivUserCredGUID = "pref_creds";
        privCredSetname = "HostCredsPriv";

      }
      if (null != mDbSysDbaCredentialNameOwnerStr && !mDbSysDbaCredentialNameOwnerStr.isEmpty())
      {
        String instr[] = mDbSysDbaCredentialNameOwnerStr.split(":");
        if (instr == null || instr.length < 2)
        {
          writeMessage("Invalid credentials provided: " + mDbSysDbaCredentialNameOwnerStr);
          writeMessage("Specify credentials in the format: <cred_name:cred_owner>");
          return -42;
        }
        mDbSysDbaUserCredName = instr[0];
        mDbSysDbaUserCredUserName = instr[1];
        mDbSysDbaUserCredGUID = EMSecurityContext.getCredentialService().getCredentialId(mDbSysDbaUserCredUserName,
            mDbSysDbaUserCredName);
      }
      else
      {
        cdbPrivCredSetname = "DBCredsSYSDBA";
      }
      return 0;
    }
    catch (EMCredentialException e)
    {
      // Any credential lookup failure in the three blocks above ends here with -42, and the
      // message is also kept in errors.
      String errMsg = "Unable to catch credential ID for the given credential name and user: " + e.getMessage();
      s_log.severe(errMsg, e);
      writeMessage(errMsg);
      errors.add(errMsg);
      return -42;
    }
  }
  
  /*
   * validate to make sure all the tagrets are being updated to different
   * location.
   */
  private int validateHomeLocation()
  {
    List<String> homeAlreadyPresent = new ArrayList<String>();
    FleetOpValidationBean validationBean = new FleetOpValidationBean();
    validationBean.setId("DEST_OH_VALIDATION");
    validationBean.setName("Destination Oracle home validation");

    // Iterate through the targetNameGuidMap
    for (Map.Entry<String, String> entry : mTargetNameGuidMap.entrySet())
    {
      String targetGuid = entry.getValue();
      String destHomeLocation = null;
      try
      {
        // Look up the destination home unless destinationoh or destinationcdb was given as input
        if (isNullOrEmpty(mdestinationOH)
            && isNullOrEmpty(mdestinationCDB))
        {
          if (mMWPurpose.equalsIgnoreCase("MIGRATE_LISTENER")
              || mMWPurpose.equalsIgnoreCase("ROLLBACK_LISTENER"))
          {
            // For listener purposes the home is looked up with the listener named in
            // lsnr_target_name, not with the map entry's guid.
            targetGuid = getTargetGuid((String) mProperties.get("lsnr_target_name"), "oracle_listener");
          }
          
          // For PDB upgrade and update, we use CDB Guid to get destination home value
          String tgtGuid = null;
          if(mMWPurpose.equalsIgnoreCase("UPGRADE_PDB") || mMWPurpose.equalsIgnoreCase("UPDATE_PDB")) {
              Map<String, String> cdbDetails = getCDBDetailsForPDBTarget(getFirstTargetGuid(), mConnection);
              if(null != cdbDetails)
              {
                tgtGuid = cdbDetails.get("CDB_GUID");
              }
          }
          else {
            tgtGuid = targetGuid;
          }
          if(!isNullOrEmpty(mImageId)) {
         	  destHomeLocation = getDestinationHomeProperty(tgtGuid, "LOCATION", mImageId);
          }
          else {
        	  // Without an image id the lookup uses targetGuid, not the CDB guid resolved above,
        	  // so for PDB purposes the CDB substitution applies only when an image id is given.
        	  destHomeLocation = getDestinationHomeProperty(targetGuid, "LOCATION", null);
          }
        }
        else
        {
          // When destinationOH was given it takes precedence over destinationCDB.
          destHomeLocation = !isNullOrEmpty(mdestinationOH) ? mdestinationOH : mdestinationCDB;
        }
        
        if (isNullOrEmpty(destHomeLocation))
        {
            if(!isRestApi)
            	writeMessage("Destination home not found. Possible causes are "+
                " \n (a) the Oracle home was not deployed in case you're trying to do a update. \n (b)" +
                " In case the Oracle home has been cleaned up in case you're trying to do a cleanup. \n (c)" +
                " Upgrade database is incomplete in case of rollback rac database. \n"+
                "(d) the target collections have not run.");
            String errMsg = "Destination home not found. Possible causes are either the Oracle home was not deployed" +
                " in case you're trying to do an update or the Oracle home has been cleaned up in case you're trying"+
                " to do a cleanup or the target collections have not run.";
            s_log.severe(errMsg);
            validationBean.setDescription(errMsg);
            validationBean.setStatus("ERROR");
            validationsList.add(validationBean);
            return -46;
        }
      } 
      catch (Exception e)
      {
    	  if(!isRestApi)
        	  writeMessage("Error in oracle home details. Check OMS logs for more details.");
    	  
        s_log.severe("Error in oracle home details." + e.getMessage());
        String errMsg = "Error while getting Oracle home details: "+e.getLocalizedMessage();
        validationBean.setDescription(errMsg);
        validationBean.setStatus("ERROR");
        validationsList.add(validationBean);
        return -43;
      }
      String retVal = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;

      try
      {
        String instInfoGuid = null;
        if (mProperties.containsKey("node_list")
            && (mMWPurpose.equalsIgnoreCase("UPDATE_RACDB") || mMWPurpose
                .equalsIgnoreCase("ROLLBACK_RACDB")))
        {
          String nodelist = (String) mProperties.get("node_list");
          if (nodelist != null && !nodelist.isEmpty())
          {
            // get all instanme names
            List<String> targetNameList = explodeString(mCommaSeparatedTargetNameList, ",");
            List<String> nodes = explodeString(nodelist, ",");
            // Takes the instance whose host is the first match in node_list. The map's iteration
            // order decides which instance wins when several hosts are listed.
            Map<String, String> instanceInfo = getInstanceInfo(mConnection, targetNameList.get(0));
            outerloop: for (Map.Entry<String, String> instanceName : instanceInfo.entrySet())
            {
              if (nodes.contains(instanceName.getValue()))
              {
                instInfoGuid = getTargetGuid(instanceName.getKey(), "oracle_database");
                // to avoid unnecessary looping
                break outerloop;
              }
            }
          }
        }
        else if (mMWPurpose.equalsIgnoreCase("ROLLBACK_LISTENER"))
        {
          instInfoGuid = getTargetGuid((String) mProperties.get("lsnr_target_name"), "oracle_listener");
        }
        String nodelist = (String) mProperties.get("node_list");
        if (mMWPurpose.equalsIgnoreCase("ROLLBACK_RACDB") && isNullOrEmpty(nodelist))
        {
          // Set only when some instance runs from a home other than the destination. If the
          // instance list is empty or the query fails, it stays false and the target is counted as
          // already on the destination home.
          boolean isRollbackTrue = false;
          try{
	          List<String> instanceGUIDList = mGIManager.getInstanceInfo(mConnection, targetGuid);
	          // In case of rollback, at least one instance must run from an oracle home other than
	          // the destination home, otherwise the target is already on the destination home.
	          
	          // get instance oracle home for each instance guids
	          for (String guid : instanceGUIDList)
	          {
	            stmt = mConnection
	                .prepareStatement("SELECT UNIQUE(PROPERTY_VALUE) FROM MGMT$TARGET_PROPERTIES WHERE PROPERTY_NAME='OracleHome' AND TARGET_GUID =hextoraw (?)");
	            stmt.clearParameters();
	            stmt.setString(1, guid);
	            rs = stmt.executeQuery();
	            while (rs.next())
	            {
	              retVal = rs.getString(1);
	              // A null OracleHome property value would throw here; the SQLException handler
	              // does not catch that, so it reaches the outer catch and gives -43.
	              if (!retVal.equalsIgnoreCase(destHomeLocation))
	            	  isRollbackTrue = true;
	              if(isRollbackTrue)
	            	  break;
	            }
	            JDBCUtil.close(rs);
	            JDBCUtil.close(stmt);
	          }
          }catch(SQLException se)
          {
        	  s_log.severe("Unable to getinstance Guid List: "+se.getMessage());
          }
          finally{
        	  JDBCUtil.close(rs);
              JDBCUtil.close(stmt);
          }

          if (!isRollbackTrue)
          {
            homeAlreadyPresent.add(targetGuid);
          }

        }

        else
        {
          // In case of rollback GI, the oracle home of the respective host is verified.
          if (mMWPurpose.equalsIgnoreCase("ROLLBACK_GI") && !isNullOrEmpty(nodelist))
          {
              // parse the host:oracleHome list provided for GI rollback
              List<String> targetNameList = explodeString(oracleHomeTargetDetails, ";");
              List<String> nodesList = explodeString(nodelist, ",");
              // Only the first node of node_list is checked. oracleHomeTargetDetails entries have
              // the form host:homeTargetName, separated by ';', and ohGuid stays null when no
              // entry matches that host.
              String hostName = nodesList.get(0);//always get the first node to verify against the new oracle home list
              String ohGuid = null;
              for (String str : targetNameList)
              {
                List<String> splitString = explodeString(str, ":");
                if(splitString.get(0).equals(hostName))
                {
                    ohGuid = getTargetGuid(splitString.get(1), "oracle_home");
                    break;
                }
              }
              
              // check the oracle home of the host being rolled back
              
             try{  
              stmt = mConnection
                      .prepareStatement("SELECT UNIQUE(PROPERTY_VALUE) FROM MGMT$TARGET_PROPERTIES WHERE PROPERTY_NAME='OracleHome' AND TARGET_GUID =hextoraw (?)");
                  stmt.clearParameters();
                  stmt.setString(1, ohGuid);
                  rs = stmt.executeQuery();
                  while (rs.next())
                  {
                    retVal = rs.getString(1);
                    if(retVal.equalsIgnoreCase(destHomeLocation))
                        homeAlreadyPresent.add(targetGuid);
                    
                   }
             }
             finally{
                 JDBCUtil.close(rs);
                 JDBCUtil.close(stmt);
             }
              
              // Skips the generic OracleHome query below, since for GI rollback the host's home
              // target has already been checked.
              continue;
          }
          // Fallback query for every purpose except RAC rollback with no node list and GI rollback
          // with a node list: it checks the current home of the instance picked from node_list, or
          // the listener for ROLLBACK_LISTENER, else of the target itself. Any row equal to the
          // destination, ignoring case, marks the target as already on it.
          stmt = mConnection.prepareStatement("SELECT UNIQUE(PROPERTY_VALUE) FROM MGMT$TARGET_PROPERTIES WHERE PROPERTY_NAME='OracleHome' AND TARGET_GUID =hextoraw (?)");
          stmt.clearParameters();
          stmt.setString(1, instInfoGuid == null ? targetGuid : instInfoGuid);
          rs = stmt.executeQuery();
          while (rs.next())
            {
              retVal = rs.getString(1);
              if(retVal.equalsIgnoreCase(destHomeLocation))
                homeAlreadyPresent.add(targetGuid);
            }
          JDBCUtil.close(rs);
          JDBCUtil.close(stmt);
        }

      }
      catch (Exception se)
      {
    	  if(!isRestApi)
        	  writeMessage("Error in oracle home details. Check OMS logs for more details."+se.getMessage());
    	  
        s_log.severe("Error in oracle home details." + se.getMessage());
        String errMsg ="Error while getting Oracle home details. Check OMS logs for details.";
        validationBean.setDescription("Error while getting Oracle home details. Check OMS logs for details.");
        validationBean.setStatus("ERROR");
        validationsList.add(validationBean);
        return -43;
      }
      finally
      {
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }
    }

    if (homeAlreadyPresent.size() > 0)
    {
      String errMsg = homeAlreadyPresent.size() + " members are already on the latest home location.";
      if(!isRestApi) 
          writeMessage(errMsg);
      
      validationBean.setDescription("The target is already running from the destination Oracle home.");
      validationBean.setStatus("ERROR");
      validationsList.add(validationBean);
      return -10;
    }
    validationBean.setDescription("Verified that the target is not running from destination Oracle home.");
    validationBean.setStatus("SUCCESS");
    validationsList.add(validationBean);
    return 0;
  }
  
  private String getDestinationHomeProperty(String tgtGuid, String property, String imageId) throws ProcedureException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    // For ROLLBACK/DOWNGRADE, we need to get previous home
    String sql = null;
    String destHomeProp = null;
    if (mMWPurpose.toUpperCase().contains("ROLLBACK")
        || mMWPurpose.toUpperCase().contains("DOWNGRADE"))
    {
        try
        { // For a PDB target, the CDB's target guid is needed.
          ManageableEntity me = getManageableEntity(tgtGuid, mConnection);
          String tgtType = me.getType();
          // A PDB is resolved to its CDB because the lifecycle history is kept against the CDB.
          // The CDB details come from the first target, not from tgtGuid.
          if(tgtType != null && "oracle_pdb".equalsIgnoreCase(tgtType))
          {
              Map<String, String> cdbDetails = getCDBDetailsForPDBTarget(getFirstTargetGuid(), mConnection);
              if(null != cdbDetails)
              {
                String cdbGuid = cdbDetails.get("CDB_GUID");
                if(cdbGuid != null)
                  tgtGuid = cdbGuid;
              }
          }
        }
      catch (SQLException e)
      {
        s_log.severe("Unable to get target name and type: " + e.getMessage());
        throw new ProcedureException("Unable to get target name and type: " + e.getMessage());
      }
      // Reads the install location of the old home recorded in the latest lifecycle-history row
      // for the target, so rollback and downgrade resolve to the previous home. ORA-01422 is
      // handled below when several rows match.
      sql = "SELECT DISTINCT PROPERTY_VALUE  FROM MGMT$TARGET_PROPERTIES WHERE PROPERTY_NAME='INSTALL_LOCATION' AND TARGET_GUID  IN  (SELECT hextoraw(OLD_ORACLE_HOME_GUID)  FROM DB_GI_TGT_LCM_HISTORY  WHERE TARGET_GUID = ?  AND  ACTION_DATE = (SELECT MAX(ACTION_DATE)  FROM DB_GI_TGT_LCM_HISTORY  WHERE TARGET_GUID = ?)  )";
    }
    try
    {
      // Forward operations return here from GIManager, so sql stays null and is never prepared.
      // Only ROLLBACK or DOWNGRADE purposes, or properties other than LOCATION and VERSION, go on
      // to the history query.
      if ((property.equalsIgnoreCase("LOCATION") || property
          .equalsIgnoreCase("VERSION"))
          && !mMWPurpose.toUpperCase().contains("ROLLBACK")
          && !mMWPurpose.toUpperCase().contains("DOWNGRADE"))
      {
        String targetName = null, targetType = null;
        // For RAC UPDATE in multinode mode, we must get the destination home for the instance on
        // the host on which we are doing the update.
        String nodelist = (String) mProperties.get("node_list");
        // For multinode RAC update, the home is resolved for the first instance whose host is in
        // node_list. When none matches, targetName and targetType stay null and only tgtGuid is
        // passed.
        if (mProperties.containsKey("node_list")
            && mMWPurpose.equalsIgnoreCase("UPDATE_RACDB")
            && nodelist != null && !nodelist.isEmpty())
        {
          List<String> nodes = explodeString(nodelist, ",");
          Map<String, String> instanceNames = getInstanceInfo(mConnection, getFirstTargetName());
          outerloop:
          for (Map.Entry<String, String> instEntry : instanceNames.entrySet())
          {
            String instanceTargetName = instEntry.getKey();
            String hostname = instEntry.getValue();
            if(nodes.contains(hostname))
            {
                targetName = instanceTargetName;
                targetType = "oracle_database";
                break outerloop;
            }
          }
        }
        destHomeProp = mGIManager.getDestHomeProp(tgtGuid, targetName, targetType, property, imageId);
        return destHomeProp;
      }

      // getting the previous installation location from the lifecycle history
      if (mMWPurpose.equalsIgnoreCase("ROLLBACK_LISTENER"))
      {
        tgtGuid = getTargetGuid((String) mProperties.get("lsnr_target_name"), "oracle_listener");
      }

      // If the purpose is neither rollback nor downgrade and the property is not LOCATION or
      // VERSION, sql is still null at this point.
      stmt = mConnection.prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, tgtGuid);
      stmt.setString(2, tgtGuid);
      rs = stmt.executeQuery();

      if (rs.next())
      {
        return rs.getString(1);
      }
      else
        return null;

    }
    catch (SQLException se)
    {
      // 1422 is the Oracle error raised when a single-row fetch returns more than one row; here it
      // means duplicate home entries in the metadata.
      if (se.getErrorCode() == 1422)
      {
        String errMsg = "There are multiple entries for the deployed Oracle home in the Fleet Maintenance metadata table. "
                        + "Cannot proceed with the operation due to this discrepancy.";
        s_log.severe(errMsg + se.getMessage());
        throw new ProcedureException(errMsg);
      }
      else
      {
        s_log.severe("Unable to retreive destination home location: " + se.getMessage());
        throw new ProcedureException("Unable to retreive destination home location: " + se.getMessage());
      }
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
  }

  private String getRDBMSVersion(String targetGuid) throws ProcedureException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;

    String sql = "  SELECT PROPERTY_VALUE     FROM MGMT$TARGET_PROPERTIES     WHERE PROPERTY_NAME='DBVersion'  AND    TARGET_GUID    =hextoraw (?)";
    if ("cluster".equalsIgnoreCase(mTargetType)
        || "has".equalsIgnoreCase(mTargetType))
    {
      sql = "  SELECT PROPERTY_VALUE     FROM MGMT$TARGET_PROPERTIES     WHERE PROPERTY_NAME='CRSVersion'  AND    TARGET_GUID    =  hextoraw(?)";
    }

    try
    {
      stmt = mConnection.prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, targetGuid);
      rs = stmt.executeQuery();

      if (rs.next())
      {
        return rs.getString(1);
      }
      else
        return null;
    }
    catch (SQLException se)
    {
      s_log.severe("Unable to retreive destination version: " + se.getMessage());
      throw new ProcedureException("Unable to retreive destination version: " + se.getMessage());
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
  }

}
