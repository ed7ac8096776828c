/*
 * Updates a protected database's protection policy, reserved space and optional initial
 * replication on the RA. getOptions must run before execute, because it caches the
 * initialReplication property in a field that execute reads. execute first sets the skipGrant
 * target property from the grantee list. It then chooses an update that includes reserved space
 * or, when autotune is on, one that leaves it out, and writes a matching message and the issued
 * PL/SQL. createVirtualRA builds a virtual RA target for a VPC user when virtual RA is enabled.
 */
package oracle.sysman.am.br.pojo.procedure.protecteddb;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.List;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.ProtectedDatabaseTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.TargetDAO;
import oracle.sysman.am.br.pojo.procedure.vo.AMOperationVO;
import oracle.sysman.am.br.pojo.procedure.vo.AmProtectedDBVO;
import oracle.sysman.am.br.pojo.util.AMManageException;
import oracle.sysman.am.br.pojo.util.AmBrTargetData;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.TargetData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class is used to update a Protected database.
 * 
 * 
 */

public class AmUpdateProtectedDbDP extends AmPDBBaseStep {

    private static Logger mLogger = Logger.getLogger("oracle.sysman.am.br.procedure.protecteddb.AmUpdateProtectedDbDP");
    /**
     * Cached by getOptions from the initialReplication property; execute treats an empty value as
     * none.
     */
    private String m_sInitialReplication = null;
    /**
     * Cached by getOptions from the createVirtualRA property.
     */
    private String m_sCreateVirtualRA = null;

    /*
     * (non-Javadoc)
     * 
     * @see oracle.sysman.am.br.pojo.procedure.AmBaseStepDP#execute(oracle.sysman.am.br.pojo.
     * procedure.vo.AMOperationVO)
     */
    @Override
    protected void execute(AMOperationVO amOperationVO) throws AMManageException {
        AmProtectedDBVO amProtectedDBVo = (AmProtectedDBVO) amOperationVO;
        ProtectedDatabaseTargetDbDAO pdbDao = new ProtectedDatabaseTargetDbDAO();
        String dbUniqueName = amProtectedDBVo.getDbUniqueName();
        String protectionPolicyName = amProtectedDBVo.getProtectionPolicy();
        String reservedSpace = amProtectedDBVo.getReversedSpace();
        // The autotune flag is checked only when reservedSpace is empty.
        boolean autotuneReservedSpace = amProtectedDBVo.isAutotuneReservedSpace();
        String initialReplication = null;
        try {
            // set whether the grant step is skipped.
            checkforGranteeNames(amProtectedDBVo.getGranteeName(), getTargetItem());
            // initialReplication stays null when the property is empty; otherwise it takes the
            // cached property value.
            if (AmBrUtil.isEmpty(m_sInitialReplication)) {
                initialReplication = null;
            } else {
                initialReplication = m_sInitialReplication;
            }
            // If reservedSpace is empty and autotune is false, no update runs, and an empty
            // message and the PL/SQL line are still written.
            String msg = "";
            // Reserved space takes precedence. For example, "10G" with autotune true takes this
            // branch and sends the 10G value.
            if (!AmBrUtil.isEmpty(reservedSpace)) {
                pdbDao.updateProtectedDatabase(raTargetConnection, dbUniqueName, protectionPolicyName, reservedSpace,
                        initialReplication);
                // Without initial replication the three-argument message is used; with it, the
                // four-argument UPDATE_PDB_SUCCESS2 message is used.
                if (AmBrUtil.isEmpty(initialReplication)) {
                    msg = MessageFormat.format(mResourceBundle.getString("UPDATE_PDB_SUCCESS"), dbUniqueName, protectionPolicyName,
                            reservedSpace);
                } else {
                    msg = MessageFormat.format(mResourceBundle.getString("UPDATE_PDB_SUCCESS2"), dbUniqueName,
                            protectionPolicyName, reservedSpace, initialReplication);
                }
            } else if (autotuneReservedSpace) {
                // This variant omits reserved space, which fits autotune being on.
                pdbDao.updateProtectedDatabaseNoReservedSpace(raTargetConnection, dbUniqueName, protectionPolicyName,
                        initialReplication);
                // The message is chosen the same way as above, using UPDATE_PDB_SUCCESS3 or
                // UPDATE_PDB_SUCCESS4 depending on initial replication.
                if (AmBrUtil.isEmpty(initialReplication)) {
                    msg = MessageFormat.format(mResourceBundle.getString("UPDATE_PDB_SUCCESS3"), dbUniqueName, protectionPolicyName);
                } else {
                    msg = MessageFormat.format(mResourceBundle.getString("UPDATE_PDB_SUCCESS4"), dbUniqueName,
                            protectionPolicyName, initialReplication);
                }
            }
            mLogger.fine(msg);
            writeDpOutput(m_out, msg);
            // The PL/SQL is read from the DAO after whichever update ran.
            writeDpOutput(m_out, MessageFormat.format(mResourceBundle.getString("PL_SQL"), pdbDao.getSqlQuery()) + "\n");
        } catch (DAOException e) {
            mLogger.severe(e.getMessage(), e);
            throw new AMManageException(e.getMessage(), e);
        } catch (Exception e) {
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
        // These values are stored in fields and not in the VO, so execute sees them only if it
        // runs on the same instance after this call.
        m_sInitialReplication = getTargetProperty(targetItem, "initialReplication");
        m_sCreateVirtualRA = getTargetProperty(targetItem, "createVirtualRA");
        // Get values from the target.
        AmProtectedDBVO amProtectedDBVO = new AmProtectedDBVO();
        amProtectedDBVO.setRaTargetName(getTargetProperty(targetItem, "raTargetName"));
        amProtectedDBVO.setDbTargetName(getTargetProperty(targetItem, "dbTargetName"));
        amProtectedDBVO.setDbTargetType(getTargetProperty(targetItem, "dbTargetType"));
        amProtectedDBVO.setProtectionPolicy(getTargetProperty(targetItem, "protectionPolicy"));
        // An absent autotune property becomes false, because Boolean.valueOf on null returns
        // false.
        amProtectedDBVO.setAutotuneReservedSpace(Boolean.valueOf(getTargetProperty(targetItem, "autotuneReservedSpace")));
        amProtectedDBVO.setReversedSpace(getTargetProperty(targetItem, "reservedSpace"));
        ListValue<ScalarValue> gNames = (ListValue<ScalarValue>) targetItem.getProperty("granteeNames");
        amProtectedDBVO.setGranteeName(gNames);
        amProtectedDBVO.setOperationType(getTargetProperty(targetItem, "operationType"));
        amProtectedDBVO.setRaUserGuid(getTargetProperty(targetItem, "raUserGuid"));
        amProtectedDBVO.setDbUniqueName(getTargetProperty(targetItem, "dbUniqueName"));
        amProtectedDBVO.setEmUser(getTargetProperty(targetItem, "emUser"));
        amProtectedDBVO.setVpcUser(getTargetProperty(targetItem, "vpcUser"));
        // The RA target type is fixed to oracle_dblra.
        amProtectedDBVO.setRaTargetType("oracle_dblra");
        return amProtectedDBVO;
    }

    /**
     * Create a virtual RA target for the new vpc user when virtual RA is enabled.
     * 
     * @param repConn The active repository connection.
     * @param amTargetName The name of the RA target.
     * @param dbTargetName The name of the DB target protected.
     * @param dbTargetType The type of the DB target protected.
     * @param newVpcUser The new vpc user.
     * @throws EMCredentialException
     * @throws DAOException
     */
    protected void createVirtualRA(Connection repConn, String amTargetName, String dbTargetName, String dbTargetType,
            String newVpcUser) throws EMCredentialException, DAOException {
        String vraGuid = null;
        String raDbSystemTargetName = null;
        // When virtual RA is not enabled the method does nothing and returns normally.
        if (AmBrUtil.isVraEnabled()) {
            TargetDAO targetDAO = new TargetDAO();
            // Get the ZDLRA target info used to create virtual ra.
            EMTargetInfo targetInfo = targetDAO.getEMTargetInfo(repConn, amTargetName, "oracle_dblra");
            // Create new ZDLRA target for vpc user to access.
            TargetData vra = new TargetData();
            vra.setVpcUser(newVpcUser);
            vra.setTargetName(amTargetName);
            vra.setTargetType("oracle_dblra");
            // Host and SCAN settings are copied from the RA target's properties, the same way the
            // monitoring view step does it.
            vra.addHost((String) targetInfo.getTargetProperties().get("MachineName"));
            vra.setIngestScanName((String) targetInfo.getTargetProperties().get("SCANBackupName"));
            vra.setIngestScanPort((String) targetInfo.getTargetProperties().get("SCANBackupPort"));

            vra.setDatabaseType(dbTargetType);
            vra.setDatabaseName(dbTargetName);

            // The database system target is resolved from the protected database name and type and
            // stored on the TargetData before creation.
            raDbSystemTargetName = TargetDAO.getDbSystemTargetFromDb(repConn, dbTargetName, dbTargetType);
            vra.setDbSystem(raDbSystemTargetName);

            AmBrTargetData amBrTargetData = new AmBrTargetData();
            // On success the new target's GUID is looked up by the derived name. On failure only a
            // severe log entry is written and no exception is thrown, so the caller continues.
            if (amBrTargetData.createVirtualRATarget(vra)) {
                vraGuid = targetDAO.getTargetGuid(repConn, AmBrTargetData.getNewVraName(amTargetName, newVpcUser), "oracle_vra");
            } else {
                mLogger.severe("Unable to create virtual RA target.", new Object[0]);
            }
        }
    }

    /**
     * Set the skipGrant property depending on whether there are grantee names.
     * 
     * @param granteeNames
     * @throws AMManageException
     */
    protected void checkforGranteeNames(ListValue<ScalarValue> granteeNames, Target targetItem) throws AMManageException {
        List<String> granteeNamesList = null;
        // The ListValue is turned into plain strings before the size check.
        granteeNamesList = getListPropertyValues(granteeNames);
        // A null or empty list sets skipGrant to "true", while a list of two names sets it to
        // "false". The value is written to the target as a string.
        if ((granteeNamesList != null) && (granteeNamesList.size() > 0)) {
            setPropertyValue(targetItem, "skipGrant", "false");
        } else {
            setPropertyValue(targetItem, "skipGrant", "true");
        }
    }
}
