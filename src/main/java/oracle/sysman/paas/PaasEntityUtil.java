/*
 * Updates a forwarder target's whitelist in the repository when targets are pushed, then sends the
 * forwarder target to its agent. updateFwdWhitelist drives the flow. It calls a stored procedure
 * that records the added targets against an agent URL and returns the forwarder target's name. It
 * then looks up that target's GUID and agent URL in mgmt_targets and hands a one-element GUID
 * array to the inherited saveToAgent. A null name, a false save result or any exception ends in an
 * exception, so the caller's target push fails.
 */
package oracle.sysman.paas;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.core.paas.PaasApi;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.target.EntityUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

public class PaasEntityUtil extends EntityUtil{

	/**
	 * The first bind is the target type and the second is the target name; only the first returned
	 * row is used.
	 */
	private static final String entLookupSQL = "select target_guid, emd_url from mgmt_targets " +
			" where target_type = ? and target_name = ? ";
	private static final Logger m_log = Logger.getLogger(PaasEntityUtil.class);
	/**
 	 * Lookup the forwarder target by name and then save it to its agent.
 	 * 
 	 * @param conn
 	 * @param targetName
 	 * @param message
 	 * @return
 	 * @throws SQLException
 	 * @throws TMCommException
 	 * @throws TMExchangeException
	 * @throws Exception 
 	 */
  public static boolean saveFwdTgtToAgent(Connection conn, String targetName, String message) throws SQLException, TMCommException, TMExchangeException, Exception
  {
	
    // Stays false when no forwarder row matches the name, so the caller sees a failed save rather
    // than an exception.
    boolean ret = false;
  	m_log.fine("PaasEntityUtil.saveFwdTgtToAgent(): IN");
    String targetType = PaasApi.FORWARDER_TARGET_TYPE;
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    RAW tgtGuid = null;
    String emdUrl = null;
    try
    {
		stmt =
		  (OraclePreparedStatement) conn.prepareStatement(entLookupSQL);
		stmt.clearParameters();
		stmt.setString(1, targetType);
		stmt.setString(2, targetName);
		rs = (OracleResultSet) stmt.executeQuery();
		if (rs.next())
		{
			tgtGuid = rs.getRAW(1);
			emdUrl = rs.getString(2);
			// saveToAgent takes a database array of the repository type MGMT_TARGET_GUID_ARRAY, so
			// the single GUID is wrapped in a one-element RAW array built from this descriptor.
			ArrayDescriptor guidArray = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY", conn);
			RAW[] guids = new RAW[1];
			guids[0] = tgtGuid;
			ARRAY tgtGuidsArr = new ARRAY(guidArray, conn, guids);
			// The agent save result becomes this method's return value.
			ret = saveToAgent(conn, tgtGuidsArr, emdUrl, 0, message, true);
		}
    }
    finally
    {
		// The result set is closed before its statement, on success and on exception alike.
		JDBCUtil.close(rs);
		JDBCUtil.close(stmt);
    }
  	m_log.fine("PaasEntityUtil.saveFwdTgtToAgent(): OUT : " + ret);
    return ret;
  }


  /**
   * Sends the targets as a MGMT_TARGET_ARRAY, along with the agent URL, to the repository
   * procedure. Returns the forwarder name that the procedure writes to its third parameter, which
   * may be null.
   */
  public static String updateWhiteListForAddition(ManageableEntity[] targetsToAdd,String paasAgentUrl,Connection conn)
		  throws SQLException
  {
    OracleCallableStatement cstmt = null;
    String fwdTgtName = null;
    try
    {
      String sqlStr = "BEGIN EM_PAAS_MONITOR.UPDTADD_PAASAGT_TARGETS(?, ?, ?); END;";
      cstmt = (OracleCallableStatement)conn.prepareCall(sqlStr);
      cstmt.clearParameters();
      
      //set the target array
      JDBCUtil.setArray(conn, cstmt, 1, "MGMT_TARGET_ARRAY", getTargetsARRAY(conn, targetsToAdd));
      //set the paas agent
      cstmt.setString(2, paasAgentUrl);

      // 12 is java.sql.Types.VARCHAR, so the out value is read back as a String.
      cstmt.registerOutParameter(3, 12);
      cstmt.execute();
      fwdTgtName = cstmt.getString(3);
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
    return fwdTgtName;
  }


  /**
   * Has the same call shape as the addition variant but runs the deletion procedure; it only
   * returns the name and does no agent save.
   */
  public static String updateWhiteListForDeletion(ManageableEntity[] targetsToDelete,String paasAgentUrl,Connection conn)
		  throws SQLException
  {
    OracleCallableStatement cstmt = null;
    String fwdTgtName = null;
    try
    {
      String sqlStr = "BEGIN EM_PAAS_MONITOR.UPDTDEL_PAASAGT_TARGETS(?, ?, ?); END;";
      cstmt = (OracleCallableStatement)conn.prepareCall(sqlStr);
      cstmt.clearParameters();
      
      // set the target array
      JDBCUtil.setArray(conn, cstmt, 1, "MGMT_TARGET_ARRAY", getTargetsARRAY(conn, targetsToDelete));
      // set the paas agent
      cstmt.setString(2, paasAgentUrl);

      cstmt.registerOutParameter(3, 12);
      cstmt.execute();
      fwdTgtName = cstmt.getString(3);
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
    return fwdTgtName;
  }

  // Update the whitelist at the forwarder because a new target is being pushed,
  // and save the forwarder target to its agent.
  // throw exception if we cannot update the content, so that target push fails.
  public static void updateFwdWhitelist(ManageableEntity[] entities, String emdUrl, Connection conn) throws SQLException, TMCommException, TMExchangeException, Exception {
    boolean saved = false;
    
    try {
      String fwdTgtName;
      fwdTgtName = PaasEntityUtil.updateWhiteListForAddition(entities, emdUrl, conn);
      // With no name returned, saved stays false and the check below throws.
      if (fwdTgtName != null)
        saved = PaasEntityUtil.saveFwdTgtToAgent(conn, fwdTgtName, "Update whitelist content");
    
    } catch (SQLException | TMCommException | TMExchangeException e) { 
        m_log.severe("Exception in updating whitelist at hybridproxy agent, target push will be failed : " + e.getMessage(), e);
        throw e;
    } catch (Exception e) {  
        m_log.severe("Exception in updating whitelist at hybridproxy agent, target push will be failed : " + e.getMessage(), e);
        throw e;
    }
    
    // Reached when no forwarder name came back or saveFwdTgtToAgent returned false.
    if (!saved) {
        m_log.severe("Update of whitelist at hybridproxy agent did not succeed, target push will be failed", new Object[0]);
        throw new Exception("Update of whitelist at hybridproxy agent did not succeed");
    }
  }

}
