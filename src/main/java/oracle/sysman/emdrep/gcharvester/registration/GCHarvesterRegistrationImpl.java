/*
 * Carries out harvester registration against the repository through em_ocm stored procedures and
 * queries on mgmt_targets and EM_OCM_TARGET_TYPES. Each registration follows the same path. The
 * privilege is checked, the CSI and metadata ID are authenticated through OCMAdaptor, and the
 * returned cipher text is stored with the EM credential service. The resulting credential guid is
 * then written into the registration rows. The connection is shared with the caller. Write paths
 * commit on success and force a rollback in finally when they fail. SQLExceptions are wrapped as
 * UNEXPECTED_ERROR, except in harvesterTargetTypes.
 */
package oracle.sysman.emdrep.gcharvester.registration;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import oracle.sql.ARRAY;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.types.generic.GenericPassword;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class GCHarvesterRegistrationImpl implements GCHarvesterRegistration {
  private final static Category sLog = Category
      .getInstance(GCHarvesterRegistrationImpl.class.getName());
  /**
   * Both status names are passed into GET_HARVESTER_JOB_STATUS as inputs. GCHarvesterJobStatus
   * compares the returned status against the same executing name.
   */
  private static final String JOB_SCHEDULED_STATUS = Status.SCHEDULED.getName();
  private static final String JOB_RUNNING_STATUS = Status.EXECUTING.getName();
  
  
  /**
   * Package-private, so code outside the package gets the shared instance from
   * GCHarvesterRegistrationManager.
   */
  GCHarvesterRegistrationImpl() {
  }

  @Override
  public GCHarvesterJobStatus getGCHarvesterJobStatus(Connection connection)
      throws GCHarvesterRegistrationException {
    GCHarvesterJobStatus jobStatus = null;
    Timestamp lastExecDate = null;
    Timestamp nextExecDate = null;
    String jobStatusStr = null;
    String jobError = null;
    double numOfDaysFromLastRun = 0;
    
    CallableStatement cs = null;
    try {
      // Parameters 1 and 2 are inputs; 3 to 7 are outputs read back after execute, in the order
      // the GCHarvesterJobStatus constructor expects.
      cs = connection
          .prepareCall("begin em_ocm.GET_HARVESTER_JOB_STATUS(?, ?, ?, ?, ?, ?, ?); end;");
      cs.setString(1, JOB_SCHEDULED_STATUS);
      cs.setString(2, JOB_RUNNING_STATUS);
      cs.registerOutParameter(3, java.sql.Types.DATE);
      cs.registerOutParameter(4, java.sql.Types.DATE);
      cs.registerOutParameter(5, java.sql.Types.VARCHAR);
      cs.registerOutParameter(6, java.sql.Types.VARCHAR);
      cs.registerOutParameter(7, java.sql.Types.NUMERIC);
      cs.execute();
      
      // An SQL NULL date comes back as a null Timestamp, which the status object maps to
      // NEVER_RAN. A NULL day count reads as 0 through getDouble.
      lastExecDate = cs.getTimestamp(3);
      nextExecDate = cs.getTimestamp(4);
      jobStatusStr = cs.getString(5);
      jobError = cs.getString(6);
      numOfDaysFromLastRun = cs.getDouble(7);
    } catch (SQLException e) {
      GCHarvesterRegistrationException.logAndThrowException(sLog,
          RegistrationError.UNEXPECTED_ERROR, "Error in querying", e);
    } finally {
      if (cs != null) {
        JDBCUtil.close(cs);
      }
    }

    // Reached only when the call succeeded, because logAndThrowException always throws on the
    // error path.
    jobStatus = new GCHarvesterJobStatus(lastExecDate, nextExecDate, numOfDaysFromLastRun, jobStatusStr, jobError);
    
    if (sLog.isDebugEnabled()) {
    	sLog.debug("JOB_SCHEDULED_STATUS=" + JOB_SCHEDULED_STATUS);
  	  	sLog.debug("Returning jobStatus=" +  jobStatus.toString());
    }
    return jobStatus;
  }
  @Override
  public void registerToCCR(List<Long> registrationGuids, String CSI, String metadataID,
      Connection connection) throws GCHarvesterRegistrationException {
    boolean success = false;
    try {
      // One privilege check covers the whole list of registration ids. If it fails, the exception
      // thrown here is not caught below, but finally still rolls back.
      boolean hasPriv = hasPriv(registrationGuids, connection);
      if (!hasPriv)
        throw new GCHarvesterRegistrationException(RegistrationError.INSUFFICIENT_PRIV,
            "User does not have sufficient privilege for this action.");
      // The cipher text from authentication is not written directly. It is stored as a credential,
      // and only the credential guid is saved with the registrations.
      String cipherTxt = authWithCCR(metadataID, CSI, connection);
      String cipherTxtId = insertSecureInformation(cipherTxt, connection);
      // The CSI is passed on unchanged under this name.
      String encryptedCSI = CSI;
      // Updates every id in one bulk call. The commit makes the credential and the updates
      // permanent together.
      updateRegistration(registrationGuids, encryptedCSI, metadataID, cipherTxtId, connection);
      connection.commit();
      success = true;
    } catch (SQLException e) {
      GCHarvesterRegistrationException.logAndThrowException(sLog,
          RegistrationError.UNEXPECTED_ERROR, "Error while registering", e);
    } finally {
      if (!success) {
        JDBCUtil.forceTransactionRollback(connection);
      }
    }
  }
 
  @Override
  public List<TargetRegistrationResult> registerTargets(List<String> targetGuids, String CSI,
                          String metadataID, boolean commit, Connection connection) throws GCHarvesterRegistrationException {
    List<TargetRegistrationResult> targetResults = new ArrayList<TargetRegistrationResult>();
    boolean success = false;
    try {
      // Authentication and the credential insert happen once per call and are shared by every
      // target in the batch. They happen even when targetGuids is empty, in which case an empty
      // list is returned.
      String cipherTxt = authWithCCR(metadataID, CSI, connection);
      String cipherTxtId = insertSecureInformation(cipherTxt, connection);
      String encryptedCSI = CSI;
      // Unsupported or unprivileged targets are recorded with an error code and skipped, so one
      // bad target does not fail the batch. Example: for targets A, B and C where B's type is not
      // harvested and C lacks privilege, the result is A with its registration id, B
      // HARVESTING_NOT_SUPPORTED and C INSUFFICIENT_PRIV.
      for (String targetGuid : targetGuids) {
        if (!supportGCHarvesting(targetGuid, connection)) {
          targetResults.add(TargetRegistrationResult.getInstance(targetGuid,
              RegistrationError.HARVESTING_NOT_SUPPORTED));
          continue;
        }
        if (!hasPriv(targetGuid, connection)) {
          targetResults.add(TargetRegistrationResult.getInstance(targetGuid,
              RegistrationError.INSUFFICIENT_PRIV));
          continue;
        }
        long rgtrId = updateOrInsertRegistration(targetGuid, encryptedCSI, metadataID, cipherTxtId, connection);
        targetResults.add(TargetRegistrationResult.getInstance(targetGuid, rgtrId));
      }
      // With commit false the caller owns the transaction and must commit itself. Rollback in
      // finally still happens on failure either way.
      if (commit) {
        connection.commit();
      }
      success = true;
    } catch (GCHarvesterRegistrationException gce) {
    	
      throw gce;
    } catch (SQLException e) {
      GCHarvesterRegistrationException.logAndThrowException(sLog,
          RegistrationError.UNEXPECTED_ERROR, "Unexpected Error in registering targets", e);
    } finally {
      if (!success) {
        JDBCUtil.forceTransactionRollback(connection);
      }
    }
    return targetResults;
  }

  
  /**
   * Unlike the other methods, SQLException is passed through to the caller unwrapped.
   */
  @Override
  public List<String> harvesterTargetTypes(List<String> targetTypes, Connection connection) throws SQLException {
    ArrayList<String> supportedTargetTypes = new ArrayList<String>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {  
      // The whole list is bound as one MGMT_SHORT_STRING_ARRAY, so the lookup is a single query
      // whatever the list length.
      ARRAY targetTypeArray = JDBCUtil.getArray(connection, "MGMT_SHORT_STRING_ARRAY", targetTypes.toArray());
      // Returns the intersection of the given types with EM_OCM_TARGET_TYPES. Because IN is used,
      // a type repeated in the input does not repeat in the output, and an empty input yields an
      // empty list.
      ps = connection.prepareStatement("select target_type from EM_OCM_TARGET_TYPES where target_type in (SELECT * FROM TABLE(CAST(? AS MGMT_SHORT_STRING_ARRAY)))");
      ps.setArray(1, targetTypeArray);
      rs = ps.executeQuery();
      while(rs.next()) {
        String targetType = rs.getString(1);
        if (sLog.isDebugEnabled()) 
          sLog.debug("Supported Target Type: " + targetType);
        supportedTargetTypes.add(targetType);
      }
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(ps);
    }
    return supportedTargetTypes;
  }

  @Override
  public boolean supportGCHarvesting(String targetGuid, Connection connection)
      throws GCHarvesterRegistrationException {
    boolean supportHarvesting = false;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      // The guid arrives as a hex string and is converted with hextoraw. An unknown guid and a
      // target whose type is not in EM_OCM_TARGET_TYPES both return no row, giving false.
      ps = connection
          .prepareStatement("select t.target_guid from mgmt_targets t where t.target_guid = hextoraw(?) and exists ( select 'x' from EM_OCM_TARGET_TYPES where target_type = t.target_type)");
      ps.setString(1, targetGuid);
      rs = ps.executeQuery();
      while (rs.next()) {
        supportHarvesting = true;
      }

    } catch (SQLException e) {
      GCHarvesterRegistrationException.logAndThrowException(sLog,
          RegistrationError.UNEXPECTED_ERROR, "Error in querying", e);
    } finally {
      if (rs != null) {
        JDBCUtil.close(rs);
      }
      if (ps != null) {
        JDBCUtil.close(ps);
      }
    }

    return supportHarvesting;
  }

  @Override
  public List<String> targetsAssociatedWith(String targetGuid, Connection connection)
      throws GCHarvesterRegistrationException {
    ArrayList<String> targetGuids = new ArrayList<String>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      // Matches other targets on the same host whose OracleHome property value equals the source
      // target's, excluding the source itself. Only types listed in EM_OCM_TARGET_TYPES are
      // returned. The list is empty when the source type has has_fake_oh = 1 or the source has no
      // OracleHome property. Guids are returned with rawtohex, the same hex form the other queries
      // take through hextoraw.
      ps = connection
          .prepareStatement("  select rawtohex(t2.target_guid)\n" + "     from mgmt_targets t1,\n"
              + "          mgmt_targets t2,\n" + "          mgmt_target_properties p1,\n"
              + "          mgmt_target_properties p2\n" + "  where t1.target_guid = hextoraw(?) and\n"
              + "        t1.TARGET_GUID = p1.TARGET_GUID and\n"
              + "        p1.property_name = 'OracleHome' and\n"
              + "        p1.property_name = p2.property_name and\n"
              + "        p1.property_value = p2.PROPERTY_value and\n"
              + "        t2.TARGET_GUID = p2.TARGET_GUID and\n"
              + "        t1.host_name = t2.host_name \n" + "        and  t2.TARGET_GUID != t1.target_guid \n"
              + "        and not exists (select 'x' from EM_OCM_TARGET_TYPES where target_type = t1.target_type and has_fake_oh = 1)\n"
              + "        and exists ( select 'x' from EM_OCM_TARGET_TYPES where target_type = t2.target_type)\n");
      ps.setString(1, targetGuid);
      rs = ps.executeQuery();
      while (rs.next()) {
        String targetStr = rs.getString(1);
        targetGuids.add(targetStr);
      }

    } catch (SQLException e) {
      GCHarvesterRegistrationException.logAndThrowException(sLog,
          RegistrationError.UNEXPECTED_ERROR, "Error in querying the associated targets", e);
    } finally {
      if (rs != null) {
        JDBCUtil.close(rs);
      }
      if (ps != null) {
        JDBCUtil.close(ps);
      }
    }
    return targetGuids;
  }

  
  @Override
  public long registerTarget(String targetGuid, String CSI, String metadataID,
      Connection connection) throws GCHarvesterRegistrationException {
    boolean success = false;
    long rgtrId = 0;
    try {
      // The privilege check comes before authentication, so an unprivileged caller never reaches
      // OCMAdaptor or the credential store. The exception thrown here skips the SQLException
      // handler, but finally still rolls back.
      boolean hasPriv = hasPriv(targetGuid, connection);
      if (!hasPriv)
        throw new GCHarvesterRegistrationException(RegistrationError.INSUFFICIENT_PRIV,
            "User does not have sufficient privilege for this action.");
      String cipherTxt = authWithCCR(metadataID, CSI, connection);
      String cipherTxtId = insertSecureInformation(cipherTxt, connection);
      String encryptedCSI =CSI;
      rgtrId = updateOrInsertRegistration(targetGuid, encryptedCSI, metadataID,
          cipherTxtId, connection);
      // Commits the credential and the registration together. The returned id is the one produced
      // by ADD_UPDATE_TGTR_FOR_TARGET.
      connection.commit();
      success = true;
    } catch (SQLException e) {
      GCHarvesterRegistrationException.logAndThrowException(sLog,
          RegistrationError.UNEXPECTED_ERROR, "Error while registering target "+targetGuid, e);
    } finally {
      if (!success) {
        JDBCUtil.forceTransactionRollback(connection);
      }
    }
    return rgtrId;
  }

  
  /**
   * Delegates to the shared OCMAdaptor instance. The string it returns is what
   * insertSecureInformation stores.
   */
  private String authWithCCR(String metalinkId, String csi, Connection conn)
      throws GCHarvesterRegistrationException {
    OCMAdaptor ocmAdaptor = OCMAdaptor.getInstance();
    return ocmAdaptor.authWithCCR(metalinkId, csi, conn);
  }

  /**
   * Wraps the value as a GenericPassword under stripe GCHarvester and usage
   * GCHarvesterRegistration. The guid returned by the credential service becomes the cipherTxtId
   * written to registration rows.
   */
  private String insertSecureInformation(String secureInfo, Connection conn)
      throws GCHarvesterRegistrationException {

    String guid = null;

    try {
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      GenericPassword cred = GenericPassword.createGenericPassword(secureInfo);
      EMCredentialInfo info = EMCredentialObjectFactory.createCredentialInfo();
      info.setStripeName("GCHarvester");
      info.setStripeUsageName("GCHarvesterRegistration");
      guid = cs.createCredential(conn, info, cred);
      if (sLog.isDebugEnabled()) {
        sLog.debug("Secure Info guid= " + guid);
      }
    } catch (EMCredentialException e) {
      GCHarvesterRegistrationException
          .logAndThrowException(sLog, RegistrationError.UNEXPECTED_ERROR,
              "Error while inserting the secure information using EM Security framework", e);
    }
    return guid;

  }

  private boolean hasPriv(List<Long> registrationIds, Connection conn)
      throws GCHarvesterRegistrationException {

    boolean priv = false;
    CallableStatement cs = null;
    try {
      // All ids are sent in one MGMT_INTEGER_ARRAY, so the procedure answers for the whole set at
      // once.
      ARRAY regArray = JDBCUtil.getArray(conn, "MGMT_INTEGER_ARRAY", registrationIds.toArray());
      cs = conn.prepareCall("begin em_ocm.HAS_PRIV_FOR_RGTR(?, ?); end;");
      cs.setArray(1, regArray);
      cs.registerOutParameter(2, java.sql.Types.INTEGER);
      cs.execute();
      // Only 1 counts as granted; any other value leaves priv false.
      int privInt = cs.getInt(2);
      if (privInt == 1)
        priv = true;
    } catch (SQLException e) {
      GCHarvesterRegistrationException.logAndThrowException(sLog,
          RegistrationError.UNEXPECTED_ERROR,
          "Error in calling the target priv proc begin em_ocm.HAS_PRIV_FOR_RGTR(?, ?); end;", e);
    } finally {
      if (cs != null) {
        JDBCUtil.close(cs);
      }
    }

    return priv;
  }

  private boolean hasPriv(String targetGuid, Connection conn)
      throws GCHarvesterRegistrationException {

    boolean priv = false;
    CallableStatement cs = null;
    try {

      // The per-target variant passes the guid string directly. As above, only an output of 1
      // grants the privilege.
      cs = conn.prepareCall("begin em_ocm.HAS_PRIV_FOR_RGTR_TARGET(?, ?); end;");
      cs.setString(1, targetGuid);
      cs.registerOutParameter(2, java.sql.Types.INTEGER);
      cs.execute();
      int privInt = cs.getInt(2);
      if (privInt == 1)
        priv = true;
    } catch (SQLException e) {
      GCHarvesterRegistrationException.logAndThrowException(sLog,
          RegistrationError.UNEXPECTED_ERROR,
          "Error in calling the target priv proc begin em_ocm.HAS_PRIV_FOR_RGTR_TARGET(?, ?); end;",
          e);
    } finally {
      if (cs != null) {
        JDBCUtil.close(cs);
      }
    }

    return priv;
  }

  private void updateRegistration(List<Long> registrationIds, String encryptedCSI,
      String metalinkID, String cipherTxtId, Connection conn)
      throws GCHarvesterRegistrationException {
    CallableStatement cs = null;
    try {
      // One call updates every registration in the array with the same CSI, metadata ID and
      // credential guid.
      ARRAY regArray = JDBCUtil.getArray(conn, "MGMT_INTEGER_ARRAY", registrationIds.toArray());
      cs = conn.prepareCall("begin em_ocm.UPDATE_REGISTRATIONS(?, ?, ?, ?); end;");
      cs.setArray(1, regArray);
      cs.setString(2, encryptedCSI);
      cs.setString(3, metalinkID);
      cs.setString(4, cipherTxtId);
      cs.execute();
    } catch (SQLException e) {
      GCHarvesterRegistrationException.logAndThrowException(sLog,
          RegistrationError.UNEXPECTED_ERROR, "Bulk Registration Update Error", e);
    } finally {
      if (cs != null) {
        JDBCUtil.close(cs);
      }
    }
  }

  private long updateOrInsertRegistration(String targetGuid, String encryptedCSI,
      String metalinkID, String cipherTxtId, Connection conn)
      throws GCHarvesterRegistrationException {
    CallableStatement cs = null;
    long rgtrId = 0;
    try { 
      // The procedure either updates the target's existing registration or adds one. Parameter 5
      // returns the registration id, read as a long.
      cs = conn.prepareCall("begin em_ocm.ADD_UPDATE_TGTR_FOR_TARGET(?, ?, ?, ?, ?); end;");
      cs.setString(1, targetGuid);
      cs.setString(2, encryptedCSI);
      cs.setString(3, metalinkID);
      cs.setString(4, cipherTxtId);
      cs.registerOutParameter(5, java.sql.Types.NUMERIC);
      cs.execute();
      rgtrId = cs.getLong(5);
    } catch (SQLException e) {
      GCHarvesterRegistrationException.logAndThrowException(sLog,
          RegistrationError.UNEXPECTED_ERROR,
          "Error in updating or inserting for a target registration", e);
    } finally {
      if (cs != null) {
        JDBCUtil.close(cs);
      }
    }
    return rgtrId;
  }

}
