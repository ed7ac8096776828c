/*
 * Looks up, from the repository, the targets, install paths and credentials that BI Instance
 * patching needs. The single-GUID lookups each take their own connection from PCHelper and close
 * it in finally. The two list methods bind a set of BI instance GUIDs as one SMP_EMD_STRING_ARRAY
 * collection and build a Target for each result row through getTargetObject. They attach one
 * BIInstanceDeployer credential to each Target and group the results by BI instance GUID.
 * getCredReference turns a credential mode into an EMCredentialReference, and outside PREFERRED it
 * reaches the stored credential through getCredInfo and getAssociatedTargetWithName. Nothing is
 * cached, so every call queries again.
 */
package oracle.sysman.emai.model.exalytics.patching.pcf.intg.bi;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.common.CredentialInfo;
import oracle.sysman.emInternalSDK.core.patch.common.CredentialsOptionValue;
import oracle.sysman.emInternalSDK.core.patch.common.FwkCredentialTypes;
import oracle.sysman.emInternalSDK.core.patch.common.FwkCredentialUtil;
import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.util.PCUtilities;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Utility api's are jotted here for BI, to be used by the Framework layer
 *
 */
public class BIPCFIntgUtil
{

  /**
   * Only the two list methods and getOracleHomePath log a failure before rethrowing; the other
   * lookups only rethrow.
   */
  private static final Logger LOGGER = Logger.getLogger(BIPCFIntgUtil.class);

  /**
   * Builds the credential reference for one associated target of a BI instance. Under PREFERRED it
   * reads preferred credentials by name and type: the normal host set for oracle_home and the
   * normal WebLogic set for weblogic_domain. Any other type leaves the reference null. Every mode
   * other than PREFERRED reads the credential GUID stored on the associated target found under
   * biInstTgt.
   */
  public static EMCredentialReference getCredReference(String targetName,
                                                       String targetType,
                                                       CredentialsOptionValue.CredentialMode l_choosenHostCredMode,
                                                       Target biInstTgt)
  {
    EMCredentialReference credReference = null;
    try
    {
      // A null mode throws NullPointerException at the switch, and that exception is not caught by
      // the EMCredentialException handler below.
      switch (l_choosenHostCredMode)
      {
        case PREFERRED:           // Fetch credReference from the Preferred creds when the mode is PREFERRED

          // These type literals must stay in step with the ones in getCredInfo, because both
          // methods branch on the same two type names.
          if (targetType.equals("oracle_home"))
          {
            credReference = PCUtilities.getCredentialReferenceFromPrefCreds(FwkCredentialTypes.CredSetType.HOST_CREDS_NORMAL.getString(), targetName, targetType);
          }
          else if (targetType.equals("weblogic_domain"))
          {
            credReference = PCUtilities.getCredentialReferenceFromPrefCreds(FwkCredentialTypes.CredSetType.WLS_CREDS_NORMAL.getString(), targetName, targetType);
          }
          break;
        // A null CredentialInfo from getCredInfo (no matching usage) leads to the RuntimeException
        // below.
        default :                     // Fetch Credential Reference from the CredetialGuid when the Mode is OVERRIDE

          CredentialInfo l_credInfo =  getCredInfo(biInstTgt, targetType, targetName);
          // A CredentialInfo whose GUID is null is rejected just like a missing CredentialInfo.
          if (null != l_credInfo && null != l_credInfo.getCredentialGUID())
          {
            credReference = FwkCredentialUtil.createReferenceUsingCredGuid(l_credInfo.getCredentialGUID());
          }
          else
          {          
            throw new RuntimeException("Null Override CredInfoGuid for target with guid " + biInstTgt.getGUID());
          }
          
          break;
      }
    }
    catch (EMCredentialException e)
    {
      // The message names targetName for PREFERRED lookups and the BI instance GUID otherwise,
      // matching what each branch searched by.
      throw new RuntimeException("Unable to fetch " + l_choosenHostCredMode + " EMCredential Reference for " + (l_choosenHostCredMode.equals(CredentialsOptionValue.CredentialMode.PREFERRED) ? targetName : "target with guid " + biInstTgt.getGUID()));
    }
    return credReference;
  }

  /**
   * Find the credential info of the named associated target of the BI Instance
   * @param biInstTarget
   * @param targetType 
   * @param targetName
   */
  public static CredentialInfo getCredInfo(Target biInstTarget, String targetType, String targetName)
  {
    // getAssociatedTargetWithName takes a list, so the single BI instance is wrapped in one, and
    // only its own associated targets are searched.
    List<Target> l_targetList = new ArrayList<Target>();
    l_targetList.add(biInstTarget);
    Target l_target = getAssociatedTargetWithName(l_targetList, targetType, targetName);
    // An unknown name throws here, while a found target with no matching credential makes the
    // method return null.
    if(null == l_target)
    {
      throw new RuntimeException("Unable to find " + targetType + "with name: " + targetName + " under associated targets of BI Instance Target with guid " + biInstTarget.getGUID());
    }
    
    List<CredentialInfo> l_targetCredentials = l_target.getCreds();
    if (null != l_targetCredentials)
    {
      // The first credential whose usage fits the type is returned: HOME_CREDS_NORMAL for
      // oracle_home and WL_CREDS for weblogic_domain. For example, a weblogic_domain target
      // holding a host credential followed by a WL_CREDS credential returns the second one. For
      // any other type nothing matches, so the result is null.
      for (CredentialInfo l_credentialInfo : l_targetCredentials)
      {
        String l_credentialUsageString = l_credentialInfo.getUsage();
        if (targetType.equals("oracle_home"))
        {
          if(FwkCredentialTypes.CredentialUsage.HOME_CREDS_NORMAL.getString().equals(l_credentialUsageString))
          {
            return l_credentialInfo;
          }
        }
        else if (targetType.equals("weblogic_domain"))
        {
          if(FwkCredentialTypes.CredentialUsage.WL_CREDS.getString().equals(l_credentialUsageString))
          {
            return l_credentialInfo;
          }
        }
      }
      
    }
    return null;
    
  }

  /**
   * Fetch the target object given the target guid
   * @param targetGuid
   * @return 
   * @throws SQLException
   */
  public static Target getTargetObject(String targetGuid) throws SQLException
  {

    String targetName = "";
    String targetType = "";
    String targetPlatform = "";
    String targetVersion = "";

    PreparedStatement pStmt = null;
    ResultSet rs = null;
    Connection conn = null;
    Target l_target = null;
    
    try
    { 
      conn = PCHelper.getConnection();
      // hextoraw turns the hex GUID string into the RAW form of target_guid. Only the first row is
      // read, and the platform and version lookups below reuse this same connection.
      pStmt = conn.prepareStatement("select target_name, target_type from mgmt_targets where target_guid=hextoraw(?)");
      pStmt.setString(1, targetGuid);
      rs = pStmt.executeQuery();
      
      if(rs.next())
      {
        targetName = rs.getString(1);
        targetType = rs.getString(2);
      }
      
      //Get the target platform
      targetPlatform = PAUtils.getTargetPlatform(conn, targetName, targetType);

      //Get the target version
      targetVersion = PAUtils.getTgtVersion(conn, targetName, targetType);
      
      // The Target keeps the caller's GUID string as given, together with the name, type, version
      // and platform read above.
      l_target = new Target(targetName, targetType, targetGuid, targetVersion, targetPlatform);
    }
    catch (Exception e)
    {
      // Any failure, including runtime ones from the PAUtils calls, is wrapped as a SQLException
      // that carries the GUID, so callers handle a single checked type.
      throw new SQLException("Exception while fetching the target object with guid:" + targetGuid, e);
    }
    finally
    {
      JDBCUtil.close(conn, pStmt, rs);
    }

    return l_target;
  }
  
  /**
   * Get the domainHome for the given Domain
   * @param p_domainGuid
   * @return
   */
  public static String getDomainHome(final String p_domainGuid)
  {

    // Stays null when no DOMAIN_HOME property row exists for the GUID.
    String domainHome = null;
    ResultSet l_executeQueryResultSet = null;
    Connection l_con = null;
    PreparedStatement l_domainHomePreparedStatement = null;

    try
    {
      l_con = PCHelper.getConnection();
      l_domainHomePreparedStatement = l_con.prepareStatement("SELECT property_value FROM mgmt$target_properties WHERE target_guid = ? AND property_name = 'DOMAIN_HOME'");
      l_domainHomePreparedStatement.setString(1, p_domainGuid);
      l_executeQueryResultSet = l_domainHomePreparedStatement.executeQuery();
      if (null != l_executeQueryResultSet)
      {
        // If several rows match, the loop keeps the last value read.
        while (l_executeQueryResultSet.next())
        {
          domainHome = l_executeQueryResultSet.getString(1);
        }
      }
    }
    catch (Exception e)
    {
      String l_errMsgString = "Exception occured while trying to retrieve the domainHome for Domain with Guid " + p_domainGuid;
      // The failure is rethrown unchecked with its cause attached and is not logged here.
      throw new RuntimeException(l_errMsgString, e);
    }
    finally
    {
      JDBCUtil.close(l_con, l_domainHomePreparedStatement, l_executeQueryResultSet);
    }

    return domainHome;
  }

  /**
   * Get the Oracle Home associated with the BI Instance GUID
   * @param targetsForCredentialList
   * @return
   */
  public static Map<String, List<Target>> getBIOracleHomeList(List<Target> targetsForCredentialList)
  {

    // Keys are the BI instance GUIDs returned by the query. An instance with no matching Oracle
    // Home gets no entry at all, not an empty list.
    Map<String, List<Target>> biGuidToOracleHomeMap = new HashMap<String, List<Target>>();
    List<Target> l_retList = null;
    ResultSet l_executeQueryResultSet = null;
    Connection l_con = null;
    PreparedStatement l_fetchOHDetailsPreparedStatement = null;
    // Collecting the GUIDs into a set drops duplicate BI instances before binding, so each
    // instance is queried only once.
    Set<String> biInstGuids = new HashSet<String>();
    for(Target l_target : targetsForCredentialList)
    {
      biInstGuids.add(l_target.getGUID());
    }

    try
    {
      l_con = PCHelper.getConnection();
      // For each BI instance the query takes its member components of the five listed BI types and
      // follows gc_assoc_instances to oracle_home targets. It then reads each home's
      // INSTALL_LOCATION. UNIQUE merges repeated rows when several components of one instance
      // share a home, but one home can still appear under two instances.
      l_fetchOHDetailsPreparedStatement = l_con.prepareStatement("WITH biinstchildrenguids AS "
          + "(SELECT member_target_guid biserverguid, aggregate_target_guid biinstguid FROM mgmt$target_flat_members, TABLE(?) R"
          + " WHERE aggregate_target_guid = R.COLUMN_VALUE AND member_target_type in ('oracle_bi_server', 'oracle_bi_scheduler', 'oracle_bi_presentation_services', 'oracle_bi_cluster_controller', 'oracle_bi_java_host')) "
          + "SELECT unique mt.target_name, mt.host_name, mtp.property_value, bs.biinstguid, mt.target_guid FROM "
          + "gc_assoc_instances gc, biinstchildrenguids bs, mgmt_targets mt, mgmt$target_properties mtp WHERE "
          + "source_me_guid = bs.biserverguid AND dest_me_guid = mt.target_guid AND mtp.target_guid = gc.dest_me_guid AND mt.target_type = 'oracle_home' AND mtp.property_name = 'INSTALL_LOCATION'");
      // The GUID set is bound as a single collection read through TABLE(?), so one statement
      // covers any number of instances. The descriptor looks up the named collection type on this
      // connection.
      ArrayDescriptor l_biInstanceArrayDescriptor = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", l_con);
      ARRAY l_biInstanceGuidArray = new ARRAY(l_biInstanceArrayDescriptor, l_con, biInstGuids.toArray());
      l_fetchOHDetailsPreparedStatement.setArray(1, l_biInstanceGuidArray);
      l_executeQueryResultSet = l_fetchOHDetailsPreparedStatement.executeQuery();
      String l_biInstTargetGuid = null;

      if (null != l_executeQueryResultSet)
      {
        Target oracleHome = null;
        String l_oracleHomeGuid = null;
        while (l_executeQueryResultSet.next())
        {
          l_oracleHomeGuid = l_executeQueryResultSet.getString(5);
          // getTargetObject opens a separate connection for each row while this one is still open,
          // so n rows cost n extra connections, one after another.
          oracleHome = getTargetObject(l_oracleHomeGuid);
          l_biInstTargetGuid = l_executeQueryResultSet.getString(4);

          List<CredentialInfo> credInfoLst = new ArrayList<CredentialInfo>();
          // The home's credential list is replaced with a new one-element list holding the Oracle
          // Home CredentialInfo from BIInstanceDeployer.
          credInfoLst.add(BIInstanceDeployer.getOracleHomeCredInfo());
          oracleHome.setCreds(credInfoLst);

          // Rows are grouped by BI instance GUID: the first row for an instance creates its list,
          // and later rows append to it. For example, rows (OH1, A), (OH2, A) and (OH3, B) give A
          // -> [OH1, OH2] and B -> [OH3].
          if (!biGuidToOracleHomeMap.containsKey(l_biInstTargetGuid))
          {
            l_retList = new ArrayList<Target>();
            l_retList.add(oracleHome);
            biGuidToOracleHomeMap.put(l_biInstTargetGuid, l_retList);
          }
          else
          {
            biGuidToOracleHomeMap.get(l_biInstTargetGuid).add(oracleHome);
          }
        }
      }
    }
    catch (Exception e)
    {
      String l_errMsgString = "Exception occured while trying to retrieve the OracleHomes for BI Instance with guid(s):" + Arrays.toString(biInstGuids.toArray());
      // The GUID list is logged here because the rethrown RuntimeException carries only the cause
      // and not the message.
      LOGGER.severe(l_errMsgString + e.getMessage(), e);
      throw new RuntimeException(e);
    }
    finally
    {
      JDBCUtil.close(l_con, l_fetchOHDetailsPreparedStatement, l_executeQueryResultSet);
    }

    return biGuidToOracleHomeMap;
  }

  /**
   * Get the WeblogicDomain associated with the bi Instance Guid
   * @param targetsForCredentialList
   * @return
   */
  public static Map<String, List<Target>> getWeblogicDomainList(List<Target> targetsForCredentialList)
  {

    // Grouped the same way as in getBIOracleHomeList, but the values are WebLogic domains found
    // through each instance's farm.
    Map<String, List<Target>> biGuidTowlDomainMap = new HashMap<String, List<Target>>();
    List<Target> l_retList = null;
    ResultSet l_executeQueryResultSet = null;
    Connection l_con = null;
    PreparedStatement l_fetchWLDomainDetailsPreparedStatement = null;
    Set<String> biInstanceGuids = new HashSet<String>();
    for(Target l_target : targetsForCredentialList)
    {
      biInstanceGuids.add(l_target.getGUID());
    }

    try
    {
      l_con = PCHelper.getConnection();
      // The query finds every oracle_ias_farm that contains each BI instance and returns each
      // weblogic_domain member of those farms, paired with the instance GUID. A farm with two
      // domains therefore adds two entries to that instance's list.
      l_fetchWLDomainDetailsPreparedStatement = l_con.prepareStatement("WITH farmdetails AS (SELECT aggregate_target_guid farmguid, member_target_guid biinstguid "
          + "FROM mgmt$target_flat_members, TABLE(?) R WHERE member_target_type  = 'oracle_bi_instance' AND member_target_guid = R.COLUMN_VALUE AND aggregate_target_type = 'oracle_ias_farm') "
          + "SELECT member_target_guid wldomainguid, fd.biinstguid FROM mgmt$target_flat_members mt, farmdetails fd WHERE mt.aggregate_target_guid = fd.farmguid AND member_target_type = 'weblogic_domain'");
      
      ArrayDescriptor l_biInstanceArrayDescriptor = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", l_con);
      ARRAY l_biInstanceGuidArray = new ARRAY(l_biInstanceArrayDescriptor, l_con, biInstanceGuids.toArray());
      l_fetchWLDomainDetailsPreparedStatement.setArray(1, l_biInstanceGuidArray);
      l_executeQueryResultSet = l_fetchWLDomainDetailsPreparedStatement.executeQuery();

      if (null != l_executeQueryResultSet)
      {
        String wlDomainGUID = null;
        String biInstanceGUID = null;
        Target wlDomainTgt = null;
        while (l_executeQueryResultSet.next())
        {
          wlDomainGUID = l_executeQueryResultSet.getString(1);
          biInstanceGUID = l_executeQueryResultSet.getString(2);
          // As with Oracle Homes, each row costs a separate getTargetObject connection. The
          // domain's credentials are then replaced by the single BIInstanceDeployer WebLogic
          // credential.
          wlDomainTgt = getTargetObject(wlDomainGUID);
          
          List<CredentialInfo> credInfoLst = new ArrayList<CredentialInfo>();
          credInfoLst.add(BIInstanceDeployer.getWeblogicDomainCredInfo());
          wlDomainTgt.setCreds(credInfoLst);
          
          if (!biGuidTowlDomainMap.containsKey(biInstanceGUID))
          {
            l_retList = new ArrayList<Target>();
            l_retList.add(wlDomainTgt);
            biGuidTowlDomainMap.put(biInstanceGUID, l_retList);
          }
          else
          {
            biGuidTowlDomainMap.get(biInstanceGUID).add(wlDomainTgt);
          }
        }
      }
    }
    catch (Exception e)
    {
      String l_errMsgString = "Exception occured while trying to retrieve the WL Domains for BI Instance with guid(s):" + Arrays.toString(biInstanceGuids.toArray());
      // Like getBIOracleHomeList, the failure is logged and rethrown, so callers never get a
      // partial map.
      LOGGER.severe(l_errMsgString + e.getMessage(), e);
      throw new RuntimeException(e);
    }
    finally
    {
      JDBCUtil.close(l_con, l_fetchWLDomainDetailsPreparedStatement, l_executeQueryResultSet);
    }

    return biGuidTowlDomainMap;
  }


  /**
   * Get the path for the given Oracle Home
   * @param p_oracleHomeTargetGuid
   * @return
   */
  public static String getOracleHomePath(final String p_oracleHomeTargetGuid)
  {
    // Stays null when the home has no INSTALL_LOCATION property, and the last row wins if there
    // are several.
    String oracleHomePath = null;
    ResultSet l_executeQueryResultSet = null;
    Connection l_con = null;
    PreparedStatement l_fetchOHPathPreparedStatement = null;

    try
    {
      l_con = PCHelper.getConnection();
      l_fetchOHPathPreparedStatement = l_con.prepareStatement("SELECT property_value FROM mgmt$target_properties WHERE target_guid = ? AND property_name = 'INSTALL_LOCATION'");
      l_fetchOHPathPreparedStatement.setString(1, p_oracleHomeTargetGuid);
      l_executeQueryResultSet = l_fetchOHPathPreparedStatement.executeQuery();
      if (null != l_executeQueryResultSet)
      {
        while (l_executeQueryResultSet.next())
        {
          oracleHomePath = l_executeQueryResultSet.getString(1);
        }
      }
    }
    catch (Exception e)
    {
      String l_errMsgString = "Exception occured while trying to retrieve the OracleHome Path for OracleHome with Guid " + p_oracleHomeTargetGuid;
      LOGGER.severe(l_errMsgString + e.getMessage(), e);
      throw new RuntimeException(e);
    }
    finally
    {
      JDBCUtil.close(l_con, l_fetchOHPathPreparedStatement, l_executeQueryResultSet);
    }

    return oracleHomePath;
  }

  /**
   * Get the associated targets of type for the list of targets passed
   * @param targetsForCredentialList
   * @param targetType
   * @return
   */
  public static List<Target> getAssociatedTargetsOfType(List<Target> targetsForCredentialList, String targetType)
  {
    // The HashSet merges associated targets that compare equal, so a target shared by several
    // inputs is returned once, in no defined order.
    Set<Target> retList = new HashSet<Target>();
    // A null input list yields an empty list.
    if(null != targetsForCredentialList)
    {
      Iterator<Target> iter = targetsForCredentialList.iterator();
      while (iter.hasNext())
      {
        List<Target> l_assocTgts = (iter.next()).getAssociatedTargets();
        for (Target assocTgt : l_assocTgts)
        {
          // The type match is exact and case-sensitive.
          if (assocTgt.getType().equals(targetType))
          {
            retList.add(assocTgt);
          }
        }
      }
    }
    
    return new ArrayList<Target>(retList);
  }

  /**
   * Find the associated target of the given type with the given name
   * @param targetsForCredentialList
   * @param targetType 
   * @param targetName
   * @return
   */
  public static Target getAssociatedTargetWithName(List<Target> targetsForCredentialList, String targetType, String targetName)
  {
    // The first name match in an unordered list is returned, so if two associated targets share a
    // type and name, which one comes back is not fixed. The result is null when nothing matches.
    List<Target> retList = getAssociatedTargetsOfType(targetsForCredentialList, targetType);
    for (Target l_target : retList)
    {
      if (l_target.getName().equals(targetName))
      {
        return l_target;
      }
    }
    return null;
  }


}
