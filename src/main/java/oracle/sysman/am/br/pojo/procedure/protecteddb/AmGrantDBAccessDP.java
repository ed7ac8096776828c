/*
 * Gives one or more virtual private catalog users access to a protected database on the recovery
 * appliance. During a credential update it can also take that access away from the user named by
 * the old credential. execute checks whether the repository connection belongs to the base catalog
 * user, then calls grantDBAccess and, if needed, revokeGrantDB on the raTargetConnection held by
 * the base step. Both helpers write the PL/SQL they ran to the step output m_out, even when the
 * DAO call fails.
 */
package oracle.sysman.am.br.pojo.procedure.protecteddb;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.DbAccessDAO;
import oracle.sysman.am.br.pojo.dao.RecoveryCatalogTargetDbDAO;
import oracle.sysman.am.br.pojo.procedure.vo.AMOperationVO;
import oracle.sysman.am.br.pojo.procedure.vo.AmProtectedDBVO;
import oracle.sysman.am.br.pojo.util.AMManageException;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.CredentialUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.util.logging.Logger;

public class AmGrantDBAccessDP extends AmPDBBaseStep {
	private static Logger mLogger = Logger
			.getLogger("oracle.sysman.am.br.pojo.procedure.protecteddb.AmGrantDBAccessDP");

	@Override
	protected void execute(AMOperationVO amOperationVO)
			throws AMManageException {
		AmProtectedDBVO amProtectedDBVo = (AmProtectedDBVO) amOperationVO;
		Connection repoConn = this.getRepConn();
		String vpcUser = null;
		try {
			vpcUser = amProtectedDBVo.getVpcUser();
			RecoveryCatalogTargetDbDAO recCatTargetDao = new RecoveryCatalogTargetDbDAO();
			// A base catalog user needs no grant, so that case is only logged; the revoke decision
			// below is made on its own either way.
			boolean isBaseRecCatUser = recCatTargetDao
					.isBaseCatalogUser(repoConn);
			// The old user name is resolved up front from the DBUserName attribute of the old
			// credential on the oracle_dblra target. It is null when no old credential GUID is
			// set, and revokeGrantDB then returns without doing anything.
			String oldVpcUser = getUserNameByGuid(amProtectedDBVo.getOldCredGuid(),
					amProtectedDBVo.getRaTargetName(), "oracle_dblra");
			// 1. grant Database Access if not a base db user.
			if (!isBaseRecCatUser) {
				grantDBAccess(raTargetConnection, vpcUser,
						amProtectedDBVo.getDbUniqueName());
			} else {
				mLogger.fine("No grant needed for user: " + vpcUser
						+ " for db unique name: "
						+ amProtectedDBVo.getDbUniqueName());
			}

			// 2. revoke access of old credential
			if (isRevokeAccessNeeded(amProtectedDBVo.getOperationType(),
					amProtectedDBVo.getRevokeAccess(), amProtectedDBVo.getOldCredGuid(), 
					amProtectedDBVo.getNewCredGuid())) {
				revokeGrantDB(raTargetConnection, oldVpcUser,
						amProtectedDBVo.getDbUniqueName());
			}

		} catch (DAOException e) {
			// DAO failures are rethrown as AMManageException, keeping the cause, so the step
			// reports a single exception type.
			throw new AMManageException(e.getMessage(), e);
		}
	}
	
	/**
	 * Returns true only for an UPDATE operation (any case) with both credential GUIDs present and
	 * revokeAccess equal to "yes" ignoring case. For example, "update", "YES", "g1", "g2" gives
	 * true, but a null new GUID gives false.
	 */
	private boolean isRevokeAccessNeeded(String operationType, String revokeAccess, String oldUserCredGuid, String newUserCredGuid){
		if ( "UPDATE".equalsIgnoreCase(operationType) 
				&& oldUserCredGuid !=null
				&& newUserCredGuid != null
				&& "Yes".equalsIgnoreCase(revokeAccess)){
			return true;
		}
		return false;
	}

	private void grantDBAccess(Connection raTargetConnection, String vpcUser,
			String dbUniqueName) throws AMManageException {
		DbAccessDAO dbAccessDao = null;
		ArrayList<String> msgGrantDatabaseAccess = new ArrayList<>();
		// An empty user string or database name returns before any output is written or any grant
		// is made.
		if (AmBrUtil.isEmpty(vpcUser) || AmBrUtil.isEmpty(dbUniqueName)) {
			return;
		}
		// A comma-separated value such as "A,B" becomes two users, each granted separately; spaces
		// are not trimmed.
		String[] saVpcUserInput = vpcUser.split(",");
		List<String> listVpcUsers = Arrays.asList(saVpcUserInput);
		if(!AmBrUtil.isEmpty(listVpcUsers)){
			String msgs = MessageFormat.format(mResourceBundle.getString("GRANT_DBACCESS_DPSTEP"),
					dbUniqueName);
			writeListDpOutput(m_out,msgs,listVpcUsers);
		}
		try {
			dbAccessDao = new DbAccessDAO();
			// The first DAOException stops the loop, so grants made for earlier users stay in
			// place.
			for (String sVpcUser : saVpcUserInput) {
				dbAccessDao.grantDatabaseAccess(raTargetConnection, sVpcUser, dbUniqueName);
				// Each user's executed statement is kept so the finally block can list them all
				// when there are several users.
				msgGrantDatabaseAccess.add(dbAccessDao.getSqlQuery());
				mLogger.fine("Successfully Added the grant with grant_db_access for user: "
						+ vpcUser + " for db unique name: " + dbUniqueName);
				mLogger.fine("Granted by executing the sql query"
						+ dbAccessDao.getSqlQuery());
			}
		} catch (DAOException e) {
			throw new AMManageException(e.getMessage(), e);
		} finally {
			String msgs = mResourceBundle.getString("PL_SQL");
			// With one user, for example "A", the single query is put into the PL_SQL message.
			// With "A,B", the message gets an empty argument and the two collected queries are
			// listed under it.
			if(listVpcUsers.size() == 1){
				msgs = MessageFormat.format(msgs,dbAccessDao.getSqlQuery());
				writeDpOutputNewLines(m_out, msgs);
			}
			else{
				msgs = MessageFormat.format(msgs,"");
				writeListDpOutput(m_out,msgs,msgGrantDatabaseAccess);
			}
		}
	}

	private void revokeGrantDB(Connection raTargetConnection, String oldVpcUser,
			String dbUniqueName) throws AMManageException {
		DbAccessDAO dbAccessDao = null;
		dbAccessDao = new DbAccessDAO();
		// The DAO is created before this check, but a null old user returns before any message or
		// revoke, so the finally block is never reached.
		if (oldVpcUser == null) {
			return;
		}
		try {
			String msg = mResourceBundle.getString("REVOKE_DBACCESS_DP");
			msg = MessageFormat.format(msg,oldVpcUser,dbUniqueName);
			writeDpOutput(m_out, msg);
			mLogger.fine("Revoke access to user " + oldVpcUser
					+ " for db unique name " + dbUniqueName);
			dbAccessDao.revokeDatabaseAccess(raTargetConnection, oldVpcUser,
					dbUniqueName);
		} catch (DAOException e) {
			throw new AMManageException(e.getMessage(), e);
		} finally{
			// This runs even if the revoke failed, and prints the DAO's last SQL text with the
			// PL_SQL message.
			String msgs = mResourceBundle.getString("PL_SQL");
			msgs = MessageFormat.format(msgs,dbAccessDao.getSqlQuery());
			writeDpOutputNewLines(m_out,msgs);
		}
	}
	

	private String getUserNameByGuid(String userGuid, String targetName, String targetType) throws AMManageException{
		String useName = null;
		if(userGuid == null){
			return null;
		}
		try {
			// A credential GUID that cannot be read becomes an AMManageException, which aborts
			// execute before any grant.
			useName = CredentialUtils.getAttributeValueFromCredGuid(userGuid, "DBUserName", targetName, targetType);
		} catch (EMCredentialException e) {
			throw new AMManageException(e.getMessage(),e);
		}
		return useName;
	}
}
