/*
 * Suspends a protected database on the RA, identified by its unique name, through the RA
 * connection held by the base step. On success it writes a success message and the issued PL/SQL
 * to the job output. On failure it writes a failure message, logs the exception and rethrows it
 * wrapped in AMManageException.
 */
package oracle.sysman.am.br.pojo.procedure.protecteddb;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.am.br.pojo.dao.ProtectedDatabaseTargetDbDAO;
import oracle.sysman.am.br.pojo.procedure.vo.AMOperationVO;
import oracle.sysman.am.br.pojo.procedure.vo.AmProtectedDBVO;
import oracle.sysman.am.br.pojo.util.AMManageException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class is used to suspend a protected database.
 * 
 * 
 */
public class AmSuspendProtectedDbDP extends AmPDBBaseStep {

    private static Logger mLogger = Logger.getLogger("oracle.sysman.am.br.pojo.procedure.protecteddb.AmSuspendProtectedDbDP");

    /** Messages for the job output. */
    private ResourceBundle m_resourceBundle = ResourceBundle.getBundle("oracle.sysman.am.br.pojo.AmBrPojoMsg",
            NLSUtil.getClientLocale());

    /*
     * (non-Javadoc)
     * 
     * @see oracle.sysman.am.br.pojo.procedure.AmBaseStepDP#execute(oracle.sysman.am.br.pojo
     * .procedure.vo.AMOperationVO)
     */
    @Override
    protected void execute(AMOperationVO amOperationVO) throws AMManageException {
        // The cast relies on this class's getOptions returning an AmProtectedDBVO.
        AmProtectedDBVO amProtectedDBVo = (AmProtectedDBVO) amOperationVO;
        String dbUniqueName = amProtectedDBVo.getDbUniqueName();
        try {
            ProtectedDatabaseTargetDbDAO pdbDao = new ProtectedDatabaseTargetDbDAO();
            // The boolean argument and the comment text are constants in the call; neither comes
            // from the VO.
            pdbDao.suspendProtectedDatabase(raTargetConnection, dbUniqueName, true, "Testing comments 123");
            // log job message
            String msg = MessageFormat.format(m_resourceBundle.getString("SUSPEND_PDB_SUCCESS"), dbUniqueName);
            // This message is written only after the suspend call returns without an exception.
            writeDpOutput(m_out, msg);
            // Log PL/SQL
            writeDpOutput(m_out, MessageFormat.format(mResourceBundle.getString("PL_SQL"), pdbDao.getSqlQuery()) + "\n");
        } catch (Exception e) {
            // The failure message is written before the exception is logged and wrapped, so the
            // job output records which database failed.
            String msg = MessageFormat.format(m_resourceBundle.getString("SUSPEND_PDB_FAILED"), dbUniqueName) + "\n";
            writeDpOutput(m_out, msg);
            mLogger.severe(e.getMessage(), e);
            throw new AMManageException(e.getMessage(), e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.sysman.am.br.pojo.procedure.protecteddb.AmPDBBaseStep#getOptions(oracle.sysman.
     * emSDK.core.job.procedure.configuration.Target)
     */
    @Override
    protected AMOperationVO getOptions(Target targetItem) {
        // This override reads only the properties that suspend needs. An absent autotune property
        // becomes false.
        AmProtectedDBVO amProtectedDBVO = new AmProtectedDBVO();
        amProtectedDBVO.setRaTargetName(getTargetProperty(targetItem, "raTargetName"));
        amProtectedDBVO.setDbTargetName(getTargetProperty(targetItem, "dbTargetName"));
        amProtectedDBVO.setDbTargetType(getTargetProperty(targetItem, "dbTargetType"));
        amProtectedDBVO.setProtectionPolicy(getTargetProperty(targetItem, "protectionPolicy"));
        amProtectedDBVO.setAutotuneReservedSpace(Boolean.valueOf(getTargetProperty(targetItem, "autotuneReservedSpace")));
        amProtectedDBVO.setReversedSpace(getTargetProperty(targetItem, "reservedSpace"));
        amProtectedDBVO.setOperationType(getTargetProperty(targetItem, "operationType"));
        amProtectedDBVO.setDbUniqueName(getTargetProperty(targetItem, "dbUniqueName"));
        amProtectedDBVO.setEmUser(getTargetProperty(targetItem, "emUser"));
        amProtectedDBVO.setRaTargetType("oracle_dblra");
        return amProtectedDBVO;
    }
}
