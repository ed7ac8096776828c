/*
 * Runs the 'Add Protected Database' step for one protected-database value object. It first records
 * on the target whether grants are skipped, then checks the object and calls the
 * protected-database DAO over raTargetConnection to register the database. The reserved-space
 * settings choose which DAO call is used. A formatted success message is written to the output
 * before that call, and the SQL text the DAO recorded is written after it whatever the outcome.
 * DAO failures are logged and rethrown as AMManageException.
 */
package oracle.sysman.am.br.pojo.procedure.protecteddb;

import java.text.MessageFormat;
import java.util.List;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.ProtectedDatabaseTargetDbDAO;
import oracle.sysman.am.br.pojo.procedure.vo.AMOperationVO;
import oracle.sysman.am.br.pojo.procedure.vo.AmProtectedDBVO;
import oracle.sysman.am.br.pojo.util.AMManageException;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * DP step class for adding a protected database.
 * 
 */
public class AmAddProtectedDbDP extends AmPDBBaseStep {

	private static Logger mLogger = Logger
			.getLogger("oracle.sysman.am.br.pojo.procedure.protecteddb.AmAddProtectedDbDP");

	public AmAddProtectedDbDP() {
	}

	/**
	 * This method performs the core task of DP routine 'Add Protected
	 * Database', which is to add the protected database.
	 * 
	 * @param amOperationVo
	 * @return void
	 */
	@Override
	protected void execute(AMOperationVO amOperationVo) throws AMManageException {
		AmProtectedDBVO amProtectedDBVo = (AmProtectedDBVO) amOperationVo;		
		ProtectedDatabaseTargetDbDAO pdbDao = new ProtectedDatabaseTargetDbDAO();

		/* If returned grantee names is null then set skipGrant to true, else set skipGrant prop to false. */
		checkforGranteeNames(amProtectedDBVo.getGranteeName(),
				getTargetItem());
		String msg = null;

		// skipGrant is already set on the target at this point, so it stays set even when one of
		// the checks below throws. A non-empty error message carried on the value object stops the
		// step before any database call.
		if ((amProtectedDBVo.getErrorMessage() != null)
				&& !("".equals(amProtectedDBVo.getErrorMessage()))) {
			throw new AMManageException(amProtectedDBVo.getErrorMessage());
		} else if ((amProtectedDBVo.getDbUniqueName() != null)
				&& (amProtectedDBVo.getDbUniqueName().length() > 0)) {

			try {
				// The no-reserved-space call is used only when autotune is on and the reserved
				// space is empty or "0". For example, autotune true with "0" takes this branch,
				// while autotune true with "50", or autotune false with any value, takes the else
				// branch.
				if(amProtectedDBVo.isAutotuneReservedSpace() && (AmBrUtil.isEmpty(amProtectedDBVo.getReversedSpace()) || "0".equalsIgnoreCase(amProtectedDBVo.getReversedSpace())))
				{
					msg = MessageFormat.format(
							mResourceBundle.getString("ADD_PDB_SUCCESS2"),
							amProtectedDBVo.getDbUniqueName(),
							amProtectedDBVo.getProtectionPolicy());
					writeDpOutput(m_out, msg);
					pdbDao.addProtectedDatabaseNoReservedSpace(
								raTargetConnection, amProtectedDBVo.getDbUniqueName(),
								amProtectedDBVo.getProtectionPolicy());
				}
				else{
					msg = MessageFormat.format(
							mResourceBundle.getString("ADD_PDB_SUCCESS"),
							amProtectedDBVo.getDbUniqueName(),
							amProtectedDBVo.getProtectionPolicy(),
							amProtectedDBVo.getReversedSpace());
					writeDpOutput(m_out, msg);

					// The reserved space is passed with "G" appended, so "50" becomes "50G".
					pdbDao.addProtectedDatabase(raTargetConnection,
							amProtectedDBVo.getDbUniqueName(),
							amProtectedDBVo.getProtectionPolicy(),
							amProtectedDBVo.getReversedSpace() + "G");
				}
			} catch (DAOException e) {
				mLogger.severe(e.getMessage(), e);
				// The DAO error is logged with its stack trace and rewrapped, so callers see
				// AMManageException with the original exception as its cause.
				throw new AMManageException(e.getMessage(), e);
			} finally {
				// Runs on success and on failure, so the output always shows the SQL the DAO last
				// recorded, formatted through the PL_SQL resource message.
				writeDpOutputNewLines(m_out, MessageFormat.format(
						mResourceBundle.getString("PL_SQL"),
						pdbDao.getSqlQuery()));
			}
			mLogger.info("Protected database has been added. The query used "
					+ pdbDao.getSqlQuery());
		} else {
			// Reached when the unique name is null or empty; the message appends that value as it
			// is. This exception is not wrapped in AMManageException.
			throw new IllegalArgumentException(
					mResourceBundle.getString("DB_UNIQUE_NAME_INVALID")
							+ amProtectedDBVo.getDbUniqueName());
		}
		return;
	}

	/**
	 * Sets property skipGrant to false or true based on whether grantee names is specified or not.
	 * @param granteeNames
	 * @param targetItem
	 * @return void
	 * @throws AMManageException 
	 */
	public void checkforGranteeNames(ListValue<ScalarValue> granteeNames,
			Target targetItem) throws AMManageException {
		List<String> granteeNamesList = null;
		granteeNamesList = getListPropertyValues(granteeNames);
		// A null list and an empty list both yield skipGrant "true", and any grantee at all yields
		// "false". The value is stored on the given target as a string property.
		if ((null != granteeNamesList) && granteeNamesList.size() > 0) {
			setPropertyValue(targetItem,"skipGrant", "false");
		}else{
			setPropertyValue(targetItem,"skipGrant", "true");
		}
	}

}
