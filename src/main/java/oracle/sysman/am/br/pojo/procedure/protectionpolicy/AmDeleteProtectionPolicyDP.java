/*
 * Deletes one protection policy by name on a recovery appliance connection. getOptions reads only
 * the RA target name and the policy name into an AmProtectionPolicyVO, and execute casts its
 * argument back to that type. execute writes a deleting message, calls the DAO's
 * deleteProtectionPolicy and wraps any DAOException in AMManageException. It writes the DAO's list
 * of SQL statements under a header whether or not the delete succeeds.
 */
package oracle.sysman.am.br.pojo.procedure.protectionpolicy;

import java.text.MessageFormat;
import java.util.HashMap;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.ProtectionPolicyTargetDbDAO;
import oracle.sysman.am.br.pojo.procedure.AmBaseStepDP;
import oracle.sysman.am.br.pojo.procedure.vo.AMOperationVO;
import oracle.sysman.am.br.pojo.procedure.vo.AmProtectionPolicyVO;
import oracle.sysman.am.br.pojo.util.AMManageException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.util.logging.Logger;

public class AmDeleteProtectionPolicyDP extends AmBaseStepDP {
	private static Logger mLogger = Logger.getLogger("oracle.sysman.am.br.pojo.procedure.protecteddb.AmDeleteProtectionPolicyDP");
	HashMap<String,String> mapStorageLocation = new HashMap<String,String>();
	public AmDeleteProtectionPolicyDP() {
		super();
	}

	@Override
	protected void execute( AMOperationVO amOperationVO ) throws AMManageException
	{
		AmProtectionPolicyVO amProtectionPolicyVO = (AmProtectionPolicyVO) amOperationVO;
		
		ProtectionPolicyTargetDbDAO pdbDao = new ProtectionPolicyTargetDbDAO();

		String msg = MessageFormat.format(
				mResourceBundle.getString("DELETING_PROTECTION_POLICY"), 
				amProtectionPolicyVO.getProtectionPolicyName());
		
		writeDpOutput( m_out, msg);
		
			try {
				// Only the policy name is sent; the RA target name read by getOptions is not used
				// here.
				pdbDao.deleteProtectionPolicy(raTargetConnection, amProtectionPolicyVO.getProtectionPolicyName());
			} catch (DAOException e) {
				mLogger.severe(e.getMessage(), e);
				throw new AMManageException(e.getMessage(), e);
			} finally {
				// Unlike create and edit, delete writes the DAO's full statement list under
				// PL_SQL_HEADER rather than a single formatted statement.
				writeListDpOutput( m_out, mResourceBundle.getString("PL_SQL_HEADER"), pdbDao.getSqlQueryList());
			}
		mLogger.info("Protection policy has been removed. The query used " + pdbDao.getSqlQuery());
	}

	@Override
	protected AMOperationVO getOptions(Target targetItem) throws AMManageException {

		AmProtectionPolicyVO amProtectionPolicyVO = new AmProtectionPolicyVO();
		amProtectionPolicyVO.setRaTargetName(getTargetProperty(targetItem, "raTargetName"));
		amProtectionPolicyVO.setProtectionPolicyName(getTargetProperty(targetItem, "protectionPolicyName"));
		// No operation type is set, so this VO carries only the two names that delete needs.
		return amProtectionPolicyVO;
	}
}
