/*
 * Edits a protected database on a Recovery Appliance and updates the credential grants and
 * recovery catalog entry that go with it. execute checks the repository connection, the procedure
 * manager, the execution data and the first target. It then opens a target database connection
 * through the base class helpers, reads the procedure variables and looks up the old and new user
 * names from their credential guids. doEditPdb updates the protected database and can create a
 * virtual RA target. It then takes one of several paths depending on the old credential guid: a
 * first-time grant and insert, an early return, or per-grantee grants followed by a revoke, grant
 * and insert when the guid has changed. Both connections are closed in execute's finally block.
 */
package oracle.sysman.am.br.pojo.procedure;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.List;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.ProtectedDatabaseTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.TargetDAO;
import oracle.sysman.am.br.pojo.procedure.log.OutputWriter;
import oracle.sysman.am.br.pojo.procedure.log.OutputWriterFactory;
import oracle.sysman.am.br.pojo.util.AmBrTargetData;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.CredentialUtils;
import oracle.sysman.am.br.pojo.util.TargetData;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * mTargetConnection, mJdbcConnectionInfo, mDbTargetName, mDbTargetType and mResourceBundle are
 * inherited from AmAbstractProtectedDbDP and are not assigned in this class except where execute
 * stores the connection values.
 */
public class AmEditProtectedDbDP extends AmAbstractProtectedDbDP implements
		Function
{
	private static Logger mLogger = Logger
			.getLogger("oracle.sysman.am.br.procedure.AmEditProtectedDbDP");

	/**
	 * Update mgmt_rcvcat_config and forward requests to DAO for updating the
	 * protected db details. Reads variables from the execution context and
	 * extracts target details.
	 */
	public Object execute(ExecutionContext execContext, Object[] arglist)
			throws ProcedureException
	{
		mLogger.fine("AmEditProtectedDbDP:execute()");
		Connection repConn = null;
		try
		{
			repConn = execContext.getConnection();
			// Each missing prerequisite throws a ProcedureException, which the catch block below
			// writes to the output and wraps again.
			if (repConn == null)
			{
				throw new ProcedureException(
						"Invalid repository connection for DP - AmEditProtectedDbDP");
			}

			ProcedureManager procManager = ProcedureManagerFactory
					.instance(repConn).getManager();
			if (procManager == null)
			{
				throw new ProcedureException(
						"Invalid ProcedureManager for DP - AmEditProtectedDbDP:"
								+ procManager);
			}

			ExecutionData execData = execContext.getExecutionData();
			if (execData == null)
			{
				throw new ProcedureException(
						"Invalid execution data set for DP - AmEditProtectedDbDP:"
								+ execData);
			}

			List<Target> targetItems = extractAmDatabase(execData);
			if (targetItems == null || targetItems.size() <= 0)
			{
				throw new ProcedureException(
						"Invalid targets set for DP: AmEditProtectedDbDP");
			}
			// Only the first target is used, and it supplies the connection to the Recovery
			// Appliance database.
			Target dbTargetItem = targetItems.get(0);
			mJdbcConnectionInfo = extractTargetDbConnectionParams(dbTargetItem);
			// The connection is stored in an inherited field so that the finally block can close
			// it.
			mTargetConnection = createTargetDbConnection(mJdbcConnectionInfo);
			if (mTargetConnection == null)
			{
				throw new ProcedureException(
						"Invalid Recovery Appliance DB Target connection for DP - AmEditProtectedDbDP");
			}

			String amTargetName = extractAmTargetName(execData);
			String dbUniqueName = extractDbUniqueName(execData);
			String protectionPolicyName = extractProtectionPolicyName(execData);
			String reservedSpace = extractReservedSpace(execData);
			String emUser = extractEmUser(execData);
			String initialReplication = extractInitialReplication(execData);
			String revoke_db_access = extractRevokeDbAccess(execData);
			boolean bVra = extractVra(execData);

			// This IllegalArgumentException is also caught below and surfaces as a
			// ProcedureException.
			if (dbUniqueName == null || dbUniqueName.length() <= 0)
			{
				mLogger
						.severe(
								"Db Unique name is invalid. Cannot proceed in executing this DP",
								new Object[]
								{ "" });
				throw new IllegalArgumentException("Invalid db unique name: "
						+ dbUniqueName);
			}

			List<String> granteeNames = extractGranteeNames(execData);
			// The old guid may be null, which doEditPdb treats as a first-time setup. Both lookups
			// read the DBUserName attribute for amTargetName as an oracle_dblra target.
			String oldCredGuid = extractCredGuid(execData, "old_cred_guid");

			String oldVpcUser = CredentialUtils
					.getAttributeValueFromCredGuid(oldCredGuid,
							"DBUserName",
							amTargetName,
							"oracle_dblra");
			mLogger
					.fine("Successfully extracted old cred guid values. old_cred_guid: "
							+ oldCredGuid + "oldVpcUser: " + oldVpcUser);

			String newCredGuid = extractCredGuid(execData, "new_cred_guid");
			String newVpcUser = CredentialUtils
					.getAttributeValueFromCredGuid(newCredGuid,
							"DBUserName",
							amTargetName,
							"oracle_dblra");
			mLogger
					.fine("Successfully extracted new cred guid values. new_cred_guid: "
							+ newCredGuid + "newVpcUser: " + newVpcUser);

			OutputWriter ow = OutputWriterFactory
					.createDPOutputWriter(execContext);

			// mDbTargetName and mDbTargetType are passed as they stand on the inherited fields.
			boolean isStatus = doEditPdb(repConn, mTargetConnection, ow, dbUniqueName,
					protectionPolicyName, reservedSpace, emUser,
					initialReplication, granteeNames, oldCredGuid, newCredGuid,
					mDbTargetName, mDbTargetType, revoke_db_access,
					amTargetName, newVpcUser, bVra);

			// doEditPdb also returns true on paths that skip the insert, such as an unreadable old
			// credential or an unchanged guid, so this message can appear when no row was
			// inserted.
			if (isStatus == true)
			{
				OutputWriterFactory
						.createDPOutputWriter(execContext)
						.write(
								"Insertion of entry into mgmt_rcvcat_config successful for vpcUser: "
										+ newVpcUser + " credGuid"
										+ newCredGuid + " emUser: " + emUser);
			}
			OutputWriterFactory.createDPOutputWriter(execContext).write(
					"Successfully completed executing DP");
		}
		catch (Throwable ex)
		{
			mLogger.severe(ex.getMessage(), ex);
			try
			{
				// A failure while reporting the error is only traced, so the original error is the
				// one rethrown.
				OutputWriterFactory.createDPOutputWriter(execContext).write(
						ex.getMessage());
			}
			catch (Exception ignore)
			{
				mLogger.finest(ignore.toString());
			}

			throw new ProcedureException(ex.getMessage(), ex);
		}
		finally
		{
			// Both connections are closed whether execute succeeds or fails.
			JDBCUtil.close(repConn);
			JDBCUtil.close(mTargetConnection);
		}
		return null;
	}

	/**
	 * This function will edit protected database, revoke old user names and
	 * grant permission for recovery catalog users. It will also insert entry
	 * into the mgmt_rcvcat_config table. Right now if recovery catalog part
	 * fails, exception would be thrown.
	 * 
	 * @param repConn
	 * @param targetConn
	 * @param writer
	 * @param dbUniqueName
	 * @param protectionPolicyName
	 * @param reservedSpace
	 * @param emUser
	 * @param initialReplication
	 * @param granteeNames
	 * @param oldCredGuid
	 * @param newCredGuid
	 * @param dbTargetName
	 * @param dbTargetType
	 * @param revokeDbAccess
	 * @param amTargetName
	 * @param newVpcUser
	 * @param bVra
	 * @return isStatus
	 */
	public boolean doEditPdb(Connection repConn, Connection targetConn,
			OutputWriter writer, String dbUniqueName,
			String protectionPolicyName, String reservedSpace, String emUser,
			String initialReplication, List<String> granteeNames,
			String oldCredGuid, String newCredGuid, String dbTargetName,
			String dbTargetType, String revokeDbAccess, String amTargetName,
			String newVpcUser, boolean bVra)
			throws EMCredentialException,
			DAOException
	{
		// insStatus starts false and is replaced by the result of insertRecoveryCatalog on the
		// paths that insert.
		boolean old_creds_found, insStatus = false;

		ProtectedDatabaseTargetDbDAO pdbDao = new ProtectedDatabaseTargetDbDAO();
		// The update runs before any credential check, so it stays applied even when a later step
		// returns early or throws.
		pdbDao.updateProtectedDatabase(targetConn, dbUniqueName,
				protectionPolicyName, reservedSpace, initialReplication);
		String msg = "Successfully Updated protected database with values-  dbUniqueName: "
				+ dbUniqueName
				+ " protectionPolicyName: "
				+ protectionPolicyName
				+ " reservedSpace: "
				+ reservedSpace
				+ " initialReplication: " + initialReplication;

		mLogger.fine(msg);
		writeDpOutput(writer, msg);

		String vraGuid = null;
		String raDbSystemTargetName = null;
		// The virtual RA path runs only when both the procedure flag and the global setting are
		// on. Host, SCAN name and SCAN port come from the properties of the oracle_dblra target.
		if (bVra && AmBrUtil.isVraEnabled())
		{
			TargetDAO targetDAO = new TargetDAO();
			EMTargetInfo targetInfo = targetDAO.getEMTargetInfo(repConn,
					amTargetName, "oracle_dblra");
			TargetData vra = new TargetData();
			vra.setVpcUser(newVpcUser);
			vra.setTargetName(amTargetName);
			vra.setTargetType("oracle_dblra");
			vra.addHost((String) targetInfo.getTargetProperties().get(
					"MachineName"));
			vra.setIngestScanName((String) targetInfo.getTargetProperties()
					.get("SCANBackupName"));
			vra.setIngestScanPort((String) targetInfo.getTargetProperties()
					.get("SCANBackupPort"));
			vra.setDatabaseType(dbTargetType);
			vra.setDatabaseName(dbTargetName);
			raDbSystemTargetName = TargetDAO.getDbSystemTargetFromDb(repConn,
					dbTargetName, dbTargetType);
			vra.setDbSystem(raDbSystemTargetName);

			AmBrTargetData amBrTargetData = new AmBrTargetData();
			// If creation fails, vraGuid stays null, and the grants loop below then skips the
			// virtual RA and db system grants.
			if (amBrTargetData.createVirtualRATarget(vra))
			{
				// The new target's guid is looked up under the name built by getNewVraName from
				// the appliance name and the new user, with type oracle_vra.
				vraGuid = targetDAO.getTargetGuid(repConn, AmBrTargetData
						.getNewVraName(amTargetName, newVpcUser),
						"oracle_vra");
			}
			else
			{
				mLogger.severe("Unable to create virtual RA target.", new Object[]
				{});
			}
		}
		// With no old guid, no grantee receives anything. Only database access for the new guid is
		// granted and the catalog row is inserted, and the insert result is returned.
		if (oldCredGuid == null)
		{
			mLogger
					.fine("EditPDB - Old credential id is null. Not going to revoke or grant credential");
			// create the db account
			grantDatabaseAccessForRecCatUser(repConn, targetConn, writer,
					newCredGuid, dbUniqueName, dbTargetName, dbTargetType);

			insStatus = insertRecoveryCatalog(repConn, newVpcUser, emUser,
					newCredGuid, dbTargetName, dbTargetType);

			return insStatus;
		}

		// Check if oldCredGuid exists
		old_creds_found = true;
		try
		{
			// The reference is fetched only to test whether the old guid can be read.
			CredentialUtils.getCredRef(oldCredGuid);
		}
		catch (EMCredentialException e)
		{
			EMCredentialException.ErrorCode errorCode = e.getErrorCode();
			// Missing reference or missing credential lets the edit continue. Insufficient
			// privilege or any other error returns true without granting or revoking anything.
			if (errorCode == EMCredentialException.ErrorCode.ReferenceNotFound
					|| errorCode == EMCredentialException.ErrorCode.CredentialNotFound)
			{
				old_creds_found = false;
				mLogger.fine("EditPDB - Old credential id: " + oldCredGuid
						+ " not found. Continue.");
			}
			else if (errorCode == EMCredentialException.ErrorCode.InsufficientPrivilege)
			{
				mLogger
						.fine("EditPDB - Permission check failed for old credential id: "
								+ oldCredGuid
								+ ". Not going to revoke or grant credential");
				return true;
			}
			else
			{
				mLogger
						.fine("EditPDB - Exception getting old credential id: "
								+ oldCredGuid
								+ ". Not going to revoke or grant credential");
				return true;
			}
		}

		// Grant access to the users listed in gratee names for the new
		// credential
		for (String gn : granteeNames)
		{
			// If in RA mode, grant access to virtual recovery catalog as well as
			// underlying database

			if (bVra && AmBrUtil.isVraEnabled() && vraGuid != null)
			{
				// In virtual RA mode each grantee gets VIEW_TARGET on the virtual target, and
				// CONNECT_TARGET on the db system when that system's guid is found.
				grantCredential(repConn, gn,
						"VIEW_TARGET", vraGuid);
				if (raDbSystemTargetName != null)
				{
					String dbTargetGuid = getTargetGuid(repConn,
							raDbSystemTargetName,
							"oracle_dbsys");
					if (dbTargetGuid != null)
					{
						grantCredential(
								repConn,
								gn,
								"CONNECT_TARGET",
								dbTargetGuid);
					}
				}
			}

			// Every grantee gets GET_CREDENTIAL on the new guid, whether or not the guid changed.
			grantCredential(repConn, gn, "GET_CREDENTIAL",
					newCredGuid);

			// The GRANT_ACCESS_DP message is formatted with the grantee name and the new guid.
			String msgs = mResourceBundle.getString("GRANT_ACCESS_DP");
			msgs = MessageFormat.format(msgs, gn, newCredGuid);
			writeDpOutput(writer, msgs);
		}

		// Create db credentials for new users. And revoke old users if
		// requested.
		if (oldCredGuid.equalsIgnoreCase(newCredGuid) == false)
		{
			// The guids are compared ignoring case, so "ABC" and "abc" count as unchanged. Old
			// access is revoked only when revokeDbAccess is exactly "YES", and that happens before
			// the new access is granted.
			mLogger
					.fine("Old cred guid is different than New cred guid, revoking old user, granting new user and inserting into mgmt_reccat_config table");

			if (revokeDbAccess != null && revokeDbAccess.equals("YES"))
			{
				revokeDatabaseAccessForRecCatUser(repConn, targetConn, writer,
						oldCredGuid, dbUniqueName, dbTargetName, dbTargetType);
			}

			// create the db account
			grantDatabaseAccessForRecCatUser(repConn, targetConn, writer,
					newCredGuid, dbUniqueName, dbTargetName, dbTargetType);

			// Throw into mgmt_rcvcat_config
			insStatus = insertRecoveryCatalog(repConn, newVpcUser, emUser,
					newCredGuid, dbTargetName, dbTargetType);

			return insStatus;
		}

		// The guid is unchanged: the grantee grants are done, nothing is revoked or inserted, and
		// the method reports success.
		return true;
	}
}
