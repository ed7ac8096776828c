/*
 * Resumes a protected database on the RA, identified by its unique name, and passes the reserved
 * space setting with the call. On success it writes a success message and the issued PL/SQL to the
 * job output. On failure it writes a failure message, logs the exception and rethrows it wrapped
 * in AMManageException.
 */
package oracle.sysman.am.br.pojo.procedure.protecteddb;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.am.br.pojo.dao.ProtectedDatabaseTargetDbDAO;
import oracle.sysman.am.br.pojo.procedure.vo.AMOperationVO;
import oracle.sysman.am.br.pojo.procedure.vo.AmProtectedDBVO;
import oracle.sysman.am.br.pojo.util.AMManageException;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class is used to resume a protected database.
 *
 */
public class AmResumeProtectedDbDP extends AmPDBBaseStep {

    private static Logger mLogger = Logger.getLogger("oracle.sysman.am.br.pojo.procedure.protecteddb.AmResumeProtectedDbDP");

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
            String sReversedSpace = amProtectedDBVo.getReversedSpace();

            // Empty reserved space, or an exact zero such as "0.0M", "0.0G" or "0.0T" in any
            // letter case, becomes the literal text "NULL". For example "0.0g" becomes "NULL",
            // while "0.5G" and "0G" are passed unchanged because they match none of these strings.
            if (AmBrUtil.isEmpty(sReversedSpace) || sReversedSpace.equalsIgnoreCase("0.0M")
                    || sReversedSpace.equalsIgnoreCase("0.0G") || sReversedSpace.equalsIgnoreCase("0.0T")) {
                sReversedSpace = "NULL";
            }
            // The call uses the RA connection held by the base step, and its last argument is
            // passed as null.
            pdbDao.resumeProtectedDatabase(raTargetConnection, dbUniqueName, sReversedSpace, null);
            // log job message
            String msg = MessageFormat.format(m_resourceBundle.getString("RESUME_PDB_SUCCESS"), dbUniqueName);
            // The success message is written only after the resume call returns without an
            // exception.
            writeDpOutput(m_out, msg);
            // Log PL/SQL
            writeDpOutput(m_out, MessageFormat.format(mResourceBundle.getString("PL_SQL"), pdbDao.getSqlQuery()) + "\n");
        } catch (Exception e) {
            String msg = MessageFormat.format(m_resourceBundle.getString("RESUME_PDB_FAILED"), dbUniqueName) + "\n";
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
        // This override reads only the properties that resume needs. An absent autotune property
        // becomes false here, because Boolean.valueOf on null returns false.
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
        // The RA target type is fixed to oracle_dblra, as in the base class.
        amProtectedDBVO.setRaTargetType("oracle_dblra");
        return amProtectedDBVO;
    }
}
