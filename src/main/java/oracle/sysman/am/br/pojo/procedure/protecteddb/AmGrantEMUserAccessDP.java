/*
 * Registers a virtual private catalog user in the repository's recovery catalog configuration, on
 * behalf of the EM user in the operation. execute finds the appliance database target, looks up
 * its base recovery catalog, and copies that catalog's connect string, version and GUID into the
 * new user's row. During a credential update with both old and new GUIDs, it also sets the
 * protected database target's catalog-use flag to NO.
 */
package oracle.sysman.am.br.pojo.procedure.protecteddb;

import java.sql.Connection;
import java.text.MessageFormat;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.RecoveryCatalogConfigDAO;
import oracle.sysman.am.br.pojo.dao.TargetDAO;
import oracle.sysman.am.br.pojo.dao.entity.EmTargetEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.VirtualPrivateCatalogEntityRow;
import oracle.sysman.am.br.pojo.procedure.vo.AMOperationVO;
import oracle.sysman.am.br.pojo.procedure.vo.AmProtectedDBVO;
import oracle.sysman.am.br.pojo.util.AMManageException;
import oracle.sysman.emSDK.util.logging.Logger;

public class AmGrantEMUserAccessDP extends AmPDBBaseStep {
	private static Logger mLogger = Logger
			.getLogger("oracle.sysman.am.br.pojo.procedure.protecteddb.AmGrantEMUserAccessDP");

	@Override
	protected void execute(AMOperationVO amOperationVO)
			throws AMManageException {
		AmProtectedDBVO amProtectedDBVo = (AmProtectedDBVO) amOperationVO;
		String vpcUser = null;
		Connection repoConn = null;
		try {
			repoConn = this.getRepConn();
			vpcUser = amProtectedDBVo.getVpcUser();
			RecoveryCatalogConfigDAO rcvCatConfigDao = new RecoveryCatalogConfigDAO();
			// The message goes out before any database work, so it appears even if a later lookup
			// or insert fails.
			writeDpOutputNewLines(
					m_out,
					MessageFormat.format(
							mResourceBundle
									.getString("INSERT_RECOVERY_CATALOG"),
							vpcUser, amProtectedDBVo.getEmUser()));
			TargetDAO targetDao = new TargetDAO();
			// The appliance database target is found by the name and type on the base operation,
			// and its GUID keys the base catalog lookup.
			EmTargetEntityRow targetEntity = targetDao.getTargetInfo(repoConn,
					amOperationVO.getZdlraDBName(),
					amOperationVO.getZdlraDBType());
			String amDbTargetGuid = targetEntity.getTargetGuid();
			VirtualPrivateCatalogEntityRow baseCatalog = rcvCatConfigDao
					.getBaseRecoveryCatalog(repoConn, amDbTargetGuid);
			// IllegalArgumentException is unchecked and is not caught by the DAOException handler
			// below, so it leaves execute unwrapped.
			if (baseCatalog == null) {
				throw new IllegalArgumentException(
						"Unable to find Base Recovery Catalog for am db target guid: "
								+ amDbTargetGuid + "rec cat user: " + vpcUser);
			}
			String connStr = baseCatalog.getRcvCatConnStr();
			String rcvcatVersion = baseCatalog.getRcvCatVersion();
			String catalogGUID = baseCatalog.getRcvCatGuid();
			// The new row reuses the base catalog's connection string, version and GUID, and
			// records the RA user credential GUID and the EM user.
			rcvCatConfigDao.insertUserRecoveryCatalogue(repoConn, vpcUser,
					amProtectedDBVo.getRaUserGuid(), connStr, rcvcatVersion,
					amDbTargetGuid, catalogGUID, amProtectedDBVo.getEmUser());
			mLogger.fine("Insertion of entry into mgmt_rcvcat_config successful for rcvUserName: "
					+ vpcUser
					+ " credGuid"
					+ amProtectedDBVo.getRaUserGuid()
					+ " connStr: "
					+ connStr
					+ " rcvcatVersion: "
					+ rcvcatVersion
					+ " amDbTargetGuid: "
					+ amDbTargetGuid
					+ " catalogGUID: " + catalogGUID
					+ " emUser: " + amProtectedDBVo.getEmUser());
			mLogger.fine("Virtual private catalog user " + vpcUser
					+ " inserted into EM Recovery Catalog tables by EM user "
					+ amProtectedDBVo.getEmUser());
			// Passing the literal "Yes" means the decision depends only on an UPDATE operation
			// type with both the old and new credential GUIDs set.
			if (isRevokeAccessNeeded(amProtectedDBVo.getOperationType(), "Yes",
					amProtectedDBVo.getOldCredGuid(),
					amProtectedDBVo.getNewCredGuid())) {
				// Assume we need to revoke the grant as update is in
				// progress.
				String targerGuid = getTargetGuid(repoConn,
						amProtectedDBVo.getDbTargetName(),
						amProtectedDBVo.getDbTargetType());
				// The protected database's row is set to "NO" while the credential update is in
				// progress.
				updateRCVCatalogueRepos(repoConn, targerGuid, "NO");
			}
		} catch (DAOException e) {
			throw new AMManageException(e.getMessage(), e);
		}
	}

	/**
	 * A null target GUID, which getTargetGuid returns when the name or type is missing, skips the
	 * update silently.
	 */
	private void updateRCVCatalogueRepos(Connection repoConn,
			String targetGuid, String useRcvCat) throws AMManageException {
		try {
			if (targetGuid == null) {
				return;
			}
			RecoveryCatalogConfigDAO rcvCatConfigDao = new RecoveryCatalogConfigDAO();
			rcvCatConfigDao.updateUserCatalogRepository(repoConn,
					targetGuid, useRcvCat);
			mLogger.fine("updating the mgmt_rcvcat_repos for a target guid"
					+ targetGuid + "with the value " + useRcvCat);
		} catch (DAOException e) {
			throw new AMManageException(e.getMessage(), e);
		}

	}

	/**
	 * Same rule as the grant step: true only for an UPDATE operation (any case), non-null old and
	 * new GUIDs, and revokeAccess equal to "yes" ignoring case.
	 */
	private boolean isRevokeAccessNeeded(String operationType,
			String revokeAccess, String oldUserCredGuid, String newUserCredGuid) {
		if ("UPDATE".equalsIgnoreCase(operationType) && oldUserCredGuid != null
				&& newUserCredGuid != null
				&& "Yes".equalsIgnoreCase(revokeAccess)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns null without a query when either the name or the type is null; otherwise it returns
	 * whatever the DAO lookup gives.
	 */
	private String getTargetGuid(Connection repConn, String dbTargetName,
			String dbTargetType) throws AMManageException {
		if (dbTargetName == null || dbTargetType == null) {
			return null;
		}
		TargetDAO targtDAO = null;
		String targertGuid = null;
		try {
			targtDAO = new TargetDAO();
			targertGuid = targtDAO.getTargetGuid(repConn, dbTargetName,
					dbTargetType);

		} catch (DAOException e) {
			throw new AMManageException(e.getMessage(), e);
		}
		return targertGuid;
	}
}
