package oracle.sysman.emInternalSDK.db.gis;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.util.logging.Logger;

public class FleetOperationExecuter implements EMWork
{
  Properties mProperties = null;
  Connection mConnection = null;
  protected String mMWPurpose = null;
  private String mCommaSeparatedTargetNameList = null;
  private String mTargetType = null;
  private boolean mIsGimrConfigured = false;
  boolean mPdbMetadataFileExist = false;
  private static final Logger s_log = Logger.getLogger(FleetOperationExecuter.class);
  private String newHomeVersion = null;
  private String newHomeLocationVar = null;

  private String mNormalCredentialNameOwnerStr = null;
  private String mPrivilegeCredentialNameOwnerStr = null;

  private String prefCredSetname = "";
  private String giPrivCredSetname = "";
  private String prefCredSetTargetType="";
  private String privCredSetname = "";
  private String oracleHomeTargetDetails="";
  private boolean skipValidations = false;
  private String imageType = null;

  /**
   * Returns the install location of the previous Oracle home, or null when no history exists or
   * the query fails. Failures are reported, not thrown.
   */
  private String getOldCRSHomeLocation(String crsTargetGuid)
  {
    String retVal = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // Picks the old home recorded in the most recent LCM history row for this target. If two rows
    // share the latest ACTION_DATE, the scalar subquery returns more than one row and the error
    // path below is taken.
    String query="SELECT PROPERTY_VALUE FROM MGMT$TARGET_PROPERTIES WHERE PROPERTY_NAME='INSTALL_LOCATION' AND TARGET_GUID  =  (SELECT hextoraw(OLD_ORACLE_HOME_GUID)  FROM DB_GI_TGT_LCM_HISTORY  WHERE TARGET_GUID =?  AND  ACTION_DATE = (SELECT MAX(ACTION_DATE)  FROM DB_GI_TGT_LCM_HISTORY  WHERE TARGET_GUID = ?)  )";
    try
    {
      stmt = mConnection.prepareStatement(query);
      stmt.clearParameters();
      stmt.setString(1, crsTargetGuid);
      stmt.setString(2, crsTargetGuid);
      rs = stmt.executeQuery();
      if(rs.next())
        retVal = rs.getString(1);
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    catch(Exception se)
    {
      writeMessage("Error in oracle home details. Check OMS logs for more details.");
      s_log.severe("Error in oracle home details."+se.getMessage());
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return retVal;
  }

  /**
   * Same lookup as getOldCRSHomeLocation, but returns the top-level component version of the
   * previous home. Null on no row or error.
   */
  private String getOldHomeVersion(String targetGuid)
  {
    String retVal = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String query="SELECT VERSION FROM MGMT$OH_COMPONENT WHERE IS_TOP_LEVEL=1 AND TARGET_GUID  =  (SELECT hextoraw(OLD_ORACLE_HOME_GUID)  FROM DB_GI_TGT_LCM_HISTORY  WHERE TARGET_GUID = ?  AND  ACTION_DATE = (SELECT MAX(ACTION_DATE)  FROM DB_GI_TGT_LCM_HISTORY  WHERE TARGET_GUID = ?)  )";
    try
    {
      stmt = mConnection.prepareStatement(query);
      stmt.clearParameters();
      stmt.setString(1, targetGuid);
      stmt.setString(2, targetGuid);
      rs = stmt.executeQuery();
      if(rs.next())
        retVal = rs.getString(1);
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    catch(Exception se)
    {
      writeMessage("Error in oracle home details. Check OMS logs for more details.");
      s_log.severe("Error in oracle home details."+se.getMessage());
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return retVal;
  }

  /**
   * Builds the listener registration string for the database. Returns null, after writing a
   * message, when no complete listener detail can be found.
   */
  private String getListenerString(String databaseTargetName, String dbTargetType)
  {
    String retVal = null;
    String port = null;
    String listenerName = null;
    String machineName = null;
    String oracleHome = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    PreparedStatement stmt1 = null;
    ResultSet rs1 = null;
    try
    {
      // Rows are ordered by target guid, so when several listeners expose the database, the values
      // read last win for each property. A mix from different listeners is possible.
      stmt = mConnection.prepareStatement("SELECT p1.property_name ,  p1.property_value  FROM mgmt$target_properties p1  WHERE TARGET_GUID in   (SELECT DEST_ME_GUID  FROM GC_ASSOC_INSTANCES  WHERE SOURCE_ME_GUID =    (SELECT target_guid FROM mgmt_targets WHERE target_name = ? and target_type = ?     )  AND ASSOC_TYPE = 'exposed_by'  )AND p1.PROPERTY_NAME IN ('Machine','OracleHome','LsnrName','Port') ORDER BY p1.target_guid");
      stmt.clearParameters();
      stmt.setString(1, databaseTargetName);
      stmt.setString(2, dbTargetType);
      rs = stmt.executeQuery();
      while(rs.next())
      {
        String propName = rs.getString(1);
        String propValue = rs.getString(2);
        if(propName.equalsIgnoreCase("OracleHome"))
          oracleHome = propValue;
        else if(propName.equalsIgnoreCase("Port"))
          port = propValue;
        else if(propName.equalsIgnoreCase("Machine"))
          machineName = propValue;
        else if(propName.equalsIgnoreCase("LsnrName"))
          listenerName = propValue;
      }
      // fall back to a listener running from the CRS/SIHA home on the same host
      if( isNullOrEmpty(listenerName) || isNullOrEmpty(port) || isNullOrEmpty(oracleHome) || !oracleHome.equalsIgnoreCase(newHomeLocationVar))
      {
        // The inner rownum <= 1 picks a single listener whose OracleHome matches a has or cluster
        // target on the same host as the database. Its four properties are read the same way as in
        // the first query.
        stmt1 = mConnection.prepareStatement("select PROPERTY_NAME, PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where target_name IN (select TARGET_NAME  from MGMT$TARGET_PROPERTIES where PROPERTY_NAME = 'OracleHome' and PROPERTY_VALUE IN (select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where TARGET_NAME IN (select SOURCE_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where ASSOC_TARGET_NAME IN(select ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where SOURCE_TARGET_NAME=? and SOURCE_TARGET_TYPE=?"
          + " and ASSOC_TARGET_TYPE='host' and ASSOC_DEF_NAME='hosted_by') and ASSOC_TARGET_TYPE='host' and SOURCE_TARGET_TYPE in ('has', 'cluster') and ASSOC_DEF_NAME='hosted_by') and PROPERTY_NAME='OracleHome') and TARGET_TYPE='oracle_listener' and rownum <= 1) and TARGET_TYPE='oracle_listener' and PROPERTY_NAME in ('Machine','OracleHome','LsnrName','Port')");
        stmt1.clearParameters();
        stmt1.setString(1, databaseTargetName);
        // Binds mTargetType, not the dbTargetType parameter, so the fallback always uses the
        // executer's own target type.
        stmt1.setString(2, mTargetType);
        rs1 = stmt1.executeQuery();

        while(rs1.next())
        {
          String propName = rs1.getString(1);
          String propValue = rs1.getString(2);
          if(propName.equalsIgnoreCase("OracleHome"))
            oracleHome = propValue;
          else if(propName.equalsIgnoreCase("Port"))
            port = propValue;
          else if(propName.equalsIgnoreCase("Machine"))
            machineName = propValue;
          else if(propName.equalsIgnoreCase("LsnrName"))
            listenerName = propValue;
        }
      }
      // All three of name, port and home must be non-blank. Machine name is collected but never
      // checked or used in the result.
      if(  isNullOrEmpty(listenerName) || isNullOrEmpty(port) || isNullOrEmpty(oracleHome))
      {
        writeMessage("Error in getting listener  details. Make sure that listener are discovered in EM and running from new DB Home or CRS/SIHA home");
        s_log.severe("Error in getting listener  details. Make sure that listener are discovered in EM and running from new DB Home or CRS/SIHA home");
        return null;
      }
      // Result has the form "name=LISTENER,port=1521,home=/u01/db,action=register".
      retVal = ("name="+listenerName+",port="+port+",home="+oracleHome+",action=register");
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    catch(Exception se)
    {
      writeMessage("Error in getting listener  details. Check OMS logs for more details.");
      s_log.severe("Error in listener  details."+se.getMessage());
      return null;
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
      JDBCUtil.close(rs1);
      JDBCUtil.close(stmt1);
    }
    return retVal;
  }

  /**
   * Follows the home lineage from the cluster or has installed_at homes to its leaf successor
   * homes. Returns their ORACLE_BASE. With several distinct values, the last row read wins, in no
   * set order. Null when none or on error.
   */
  private String getDestinationHomeBaseLocation()
  {
    String retVal = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = mConnection.prepareStatement("SELECT DISTINCT PROPERTY_VALUE FROM MGMT$OH_CLONE_PROPERTIES WHERE  PROPERTY_NAME='ORACLE_BASE' AND TARGET_GUID IN (SELECT SUCCESSOR_OH_GUID FROM GP_DB_GI_OH_LINEAGE WHERE CONNECT_BY_ISLEAF = 1 START WITH OH_GUID IN (SELECT TARGET_GUID FROM MGMT$TARGET WHERE TARGET_TYPE = 'oracle_home' AND TARGET_NAME IN (SELECT ASSOC_TARGET_NAME  FROM MGMT$TARGET_ASSOCIATIONS WHERE SOURCE_TARGET_TYPE IN ('cluster','has') AND SOURCE_TARGET_NAME=? AND ASSOC_DEF_NAME = 'installed_at')) CONNECT BY PRIOR SUCCESSOR_OH_GUID = OH_GUID)");
      stmt.clearParameters();
      // Binds the whole list as one target name, so this matches only when the list holds a single
      // name.
      stmt.setString(1, mCommaSeparatedTargetNameList);
      rs = stmt.executeQuery();
      while(rs.next())
        retVal = rs.getString(1);
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    catch(Exception se)
    {
      writeMessage("Error in oracle new home base details. Check OMS logs for more details.");
      s_log.severe("getDestinationHomeBaseLocation: Error in oracle new home base details."+se.getMessage());
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return retVal;
  }

  /**
   * Builds a credential-set reference for the target. Factory failures are logged and rethrown.
   */
  private static EMCredentialReferenceForCredSet getCredentialCredSet(String targetName,String targetType, String prefCredSetName) throws EMCredentialException
  {
    EMCredentialReferenceForCredSet credRefForCredSet = null;
    try
    {
      credRefForCredSet =  EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType,  prefCredSetName, null,  EMCredentialObjectFactory.createDefaultActivity());
      credRefForCredSet.setTargetName(targetName);
    }
    catch(EMCredentialException emCredentialException)
    {
      s_log.severe(emCredentialException.getMessage());
      throw emCredentialException;

    }
    return credRefForCredSet;
  }

  /**
   * Returns "credName:credOwner" for the named credential behind the preferred set, or null if no
   * reference was built.
   */
  public static String getCredentialNameOwner(String targetName,String targetType, String prefCredSetName) throws EMCredentialException
  {
    s_log.info("Retrieving credentail name and owner from EMSecurityContext");
    String dbCredStr = null;
    try
    {
      EMCredentialReferenceForCredSet credRefForCredSet = getCredentialCredSet(targetName, targetType, prefCredSetName);
      if(null!=credRefForCredSet)
      {
        // Throws NullPointerException if no named credential is associated with the target; it is
        // not caught here.
        dbCredStr = credRefForCredSet.getAssociatedNamedCredentialReference(targetName).getCredName() +":"+credRefForCredSet.getAssociatedNamedCredentialReference(targetName).getCredOwner();
        s_log.info("DB credentials : "+dbCredStr);
      }
    }
    catch(EMCredentialException emCredentialException)
    {
      s_log.severe(emCredentialException.getMessage());
      throw emCredentialException;
    }
    return dbCredStr;
  }

  // set the procedure properties for the operation given by mMWPurpose
  private int setPatchsetVariables() throws ProcedureException
  {
    if(mMWPurpose.equalsIgnoreCase("PS_UPDATE_DB"))
    {
      setProperty("DATABASE_TYPE","SINGLE_INSTANCE_DATABASE");
    }
    else if(mMWPurpose.equalsIgnoreCase("PS_UPDATE_RACDB"))
    {
      setProperty("DATABASE_TYPE","RAC_DATABASE");
    }
    else if(mMWPurpose.equalsIgnoreCase("UPDATE_GIMR"))
      setProperty("DATABASE_TYPE","GIMR_UPDATE");
    else if(mMWPurpose.equalsIgnoreCase("UPGRADE_GIMR"))
      setProperty("DATABASE_TYPE","GIMR_UPGRADE");
    else if(mMWPurpose.equalsIgnoreCase("ROLLBACK_GIMR"))
      setProperty("DATABASE_TYPE","GIMR_ROLLBACK");
    else if (mMWPurpose.equalsIgnoreCase("PS_UPDATE_GI") || mMWPurpose.equalsIgnoreCase("DOWNGRADE_GI"))
      setProperty("DATABASE_TYPE","GRID_INFRASTRUCTURE");
    else if(mMWPurpose.equalsIgnoreCase("PS_UPDATE_SIHA") || mMWPurpose.equalsIgnoreCase("DOWNGRADE_SIHA"))
      setProperty("DATABASE_TYPE","SIHA");

    setProperty("DESTINATION_VERSION",newHomeVersion);
    if( !skipValidations )
      setProperty("DEST_ORACLE_HOME_LIST",newHomeLocationVar);

    setProperty("ORACLE_HOME_PREF_CRED_TYPE", "");
    // Host list is skipped when a PDB metadata file exists.
    if (!mPdbMetadataFileExist)
      setProperty("TARGET_HOST_LIST",getHostList(), true);
    String homeGuid = getHomeGuidForDB(mCommaSeparatedTargetNameList,mTargetType);

    // Source home list is left unset when GIMR is configured.
    if(!mIsGimrConfigured)
    {
      String prevHomeLocation = getOHLocation(homeGuid);
      setProperty("SOURCE_ORACLE_HOME_LIST",prevHomeLocation);
    }

    setProperty("ORACLE_HOME_NAMED_CRED_LIST", mNormalCredentialNameOwnerStr);
    setProperty("ORACLE_HOME_NAMED_ROOT_CRED_LIST",mPrivilegeCredentialNameOwnerStr);

    setProperty("CREDSET_TARGET_TYPE",prefCredSetTargetType);
    setProperty("ORACLE_HOME_NORMAL_CREDSET_NAME",prefCredSetname);
    setProperty("GRID_HOME_NORMAL_CREDSET_NAME",giPrivCredSetname);
    setProperty("ORACLE_HOME_ROOT_CREDSET_NAME",privCredSetname);
    setProperty("ORACLE_HOME_TARGET_DETAILS", oracleHomeTargetDetails, true);
    s_log.info("DEBUG: ORACLE_HOME_NORMAL_CREDSET_NAME: "+prefCredSetname+"\n");
    s_log.info("DEBUG: ORACLE_HOME_ROOT_CREDSET_NAME: "+privCredSetname+"\n");
    s_log.info("DEBUG: ORACLE_HOME_TARGET_DETAILS:  "+oracleHomeTargetDetails+"\n");
    // UPGRADE_DB and UPGRADE_RACDB get the database properties here, though no DATABASE_TYPE is
    // set for them above.
    if(mMWPurpose.equalsIgnoreCase("PS_UPDATE_DB") || mMWPurpose.equalsIgnoreCase("PS_UPDATE_RACDB") || mMWPurpose.equalsIgnoreCase("UPGRADE_DB") || mMWPurpose.equalsIgnoreCase("UPGRADE_RACDB"))
    {
      // FPP images skip credential lookup and leave DATABASE_NAMED_CRED_LIST unset.
      if(!"FPP".equals(imageType))
      {
        String dbCredsName = (String)mProperties.get("database_credential");
        if(isNullOrEmpty(dbCredsName))
        {
          try
          {
            // May throw EMCredentialException, which is turned into the -16 return together with
            // the lookup below.
            validatePreferredCreds("DBCredsSYSDBA");
            dbCredsName = getCredentialNameOwner(mCommaSeparatedTargetNameList,mTargetType,"DBCredsSYSDBA");
          }
          catch(EMCredentialException e)
          {
            writeMessage("\n Error in getting database credential. Please set preferred credential for the target.");
            return -16;
          }
        }
        setProperty("DATABASE_NAMED_CRED_LIST",dbCredsName,true);

      }

      String lsnrString = getListenerString(mCommaSeparatedTargetNameList,mTargetType);
      if(isNullOrEmpty(lsnrString))
        return -16;
      setProperty("DB_TARGETS_LISTENER_LIST",lsnrString,true);
      setProperty("DATABASE_LIST",mCommaSeparatedTargetNameList,true);

      setProperty("RECOMPILE_OBJECTS", "true");
      setProperty("DISABLE_DETAILED_LOGGING", "true");
      setProperty("TURN_OFF_ARCHIVING", "true");
      setProperty("UPGRADE_TIME_ZONE","true");
      setProperty("GATHER_STAT","false");
      setProperty("BACK_UP_OPTION","NO_BACKUP_REQUIRED");
      setProperty("DATABASE_PREF_CRED_TYPE","");
      setProperty("WIN_SEC_PREF_CRED_SET_NAME","");
      setProperty("WIN_SEC_NAMED_CRED","");
    }
    else if (mMWPurpose.equalsIgnoreCase("PS_UPDATE_GI") || mMWPurpose.equalsIgnoreCase("PS_UPDATE_SIHA") || mMWPurpose.equalsIgnoreCase("DOWNGRADE_GI") || mMWPurpose.equalsIgnoreCase("DOWNGRADE_SIHA"))
    {
      setProperty("CLUSTER_NAME_LIST", mCommaSeparatedTargetNameList, true);
      if( !skipValidations )
      {
        String newHomeLocation = (String)mProperties.get("NEW_ORACLE_HOME_LIST");
        // An explicit NEW_ORACLE_HOME_LIST takes precedence over the base derived from home
        // lineage.
        if( !isNullOrEmpty(newHomeLocation) )
          setProperty("DEST_ORACLE_BASE_LIST", getOracleHomeBaseLocation(newHomeLocation),true);
        else
          setProperty("DEST_ORACLE_BASE_LIST", getDestinationHomeBaseLocation(),true);
      }
      setProperty("ORACLE_HOME_ROOT_PREF_CRED_TYPE", "");
      setProperty("GI_HOME_SHARED_LIST", "false");
      setProperty("SKIP_ROOT", "false");
    }
    else if (mMWPurpose.equalsIgnoreCase("UPDATE_GIMR") || mMWPurpose.equalsIgnoreCase("UPGRADE_GIMR") || mMWPurpose.equalsIgnoreCase("ROLLBACK_GIMR"))
    {
      setProperty("CLUSTER_NAME_LIST", mCommaSeparatedTargetNameList);
      setProperty("ORACLE_HOME_ROOT_PREF_CRED_TYPE", "");
      setProperty("GI_HOME_SHARED_LIST", "false");
      setProperty("SKIP_ROOT", "false");
    }
    return 0;
  }

  /**
   * Splits on a literal delimiter, a single space when it is null or empty, and trims each piece.
   * Empty pieces between adjacent delimiters are kept, but a trailing delimiter adds none: "a,
   * b,,c," with "," gives [a, b, "", c]. Null or empty input gives an empty list.
   */
  public static final List<String> explodeString(String str, String sDele)
    {
        String v_sDelim = sDele != null && !sDele.equals("")?sDele:" ";
        int v_iDelimLen = v_sDelim.length();
        List<String> v = new ArrayList<String>();
        int index = -1;
        String sOne;
        String v_str = null != str ? str:"";

        while (0 < v_str.length())
        {
            index = v_str.indexOf(v_sDelim,0);
            sOne = -1 == index ? v_str:v_str.substring(0,index);
            sOne = sOne.trim();
            v.add(sOne);
            v_str = -1 == index?"":v_str.substring(index+v_iDelimLen);
        }
        return v;
    }

    /**
     * Whitespace-only strings count as empty.
     */
    public static final boolean isNullOrEmpty(String str) {
      if(str == null || "".equals(str.trim())) {
        return true;
      }  else {
        return false;
      }
    }
}
