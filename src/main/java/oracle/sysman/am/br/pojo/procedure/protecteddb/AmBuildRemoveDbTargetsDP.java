/*
 * Builds the list of protected databases to remove from a Recovery Appliance job step and reports
 * it in the job output. execute reads the "databaseList", "raTargetName" and "raAdminGuid"
 * variables and resolves the admin credential. It then expands composite group entries into their
 * member targets, adds RAC and standby targets, and attaches DB unique names looked up in the
 * repository. It writes the resulting names between separator lines. Any failure is logged and
 * rethrown as a ProcedureException so the job step fails; success returns null.
 */
package oracle.sysman.am.br.pojo.procedure.protecteddb;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import oracle.sysman.am.br.pojo.dao.TargetDAO;
import oracle.sysman.am.br.pojo.dao.entity.EmTargetEntityRow;
import oracle.sysman.am.br.pojo.procedure.log.OutputWriter;
import oracle.sysman.am.br.pojo.procedure.log.OutputWriterFactory;
import oracle.sysman.am.br.pojo.util.AMManageException;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;

public class AmBuildRemoveDbTargetsDP extends AmBuildDbTargetsDP {

    private static Logger mLogger = Logger.getLogger("oracle.sysman.am.br.pojo.procedure.protecteddb.AmBuildRemoveDbTargetsDP");
    /**
     * Output writer created at the start of each execute call and reused by printDbTargetList, so
     * that method is only valid after execute has set it.
     */
    private OutputWriter m_out = null;

    private String raTargetName = null;
    private String raAdminGuid = null;
    private EMCredentialReference raAdminCred = null;
    /**
     * Maps targets to DB unique names; built from the repository and then handed to
     * updateUniqueDBNames.
     */
    private Map<String, String> dbMap = null;

    @Override
    public Object execute(final ExecutionContext execContext, final Object[] args) throws ProcedureException {
        mLogger.fine("AmBuildRemoveDbTargetsDP:execute()");
        m_out = OutputWriterFactory.createDPOutputWriter(execContext);
        List<Target> dbTargetList = null;
        TargetList targetList = null;

        try {
            setExecutionContext(execContext);
            getProcedureManager();
            ExecutionData execData = getExecData();

            dbTargetList = extractAmDatabase(execData, "databaseList");
            // This TargetList is the container that getTargetsFromGroup later appends expanded
            // group members to.
            targetList = extractTargetList(execData, "databaseList");

            raTargetName = getVariableValue(execData, "raTargetName");
            raAdminGuid = getVariableValue(execData, "raAdminGuid");
            // Both variables must be read first, since the credential lookup takes the admin GUID
            // and the RA target name.
            raAdminCred = getRaAdminCred(raAdminGuid, raTargetName);

            // Replaces the extracted list with the group-expanded one; an empty result, for
            // example when "databaseList" holds no entries, stops the job with
            // PROTECTEDDB_DP_INVALID_TARGETLIST.
            dbTargetList = getTargetsFromGroup(targetList);
            if (AmBrUtil.isEmpty(dbTargetList)) {
                throw new ProcedureException(mResourceBundle
                    .getString("PROTECTEDDB_DP_INVALID_TARGETLIST"));
            }
            getRACStandbyTargets(dbTargetList);
            dbMap = getTargetDBUniqueNameMap(getRepConn(), dbTargetList);
            dbTargetList = updateUniqueDBNames(dbTargetList, dbMap);
            writeSeparatorDpOutput(m_out);
            printDbTargetList(dbTargetList);
            writeSeparatorDpOutput(m_out);
        } catch (AMManageException ex) {
            writeNewLine(m_out);
            mLogger.severe(ex.getMessage(), ex);
            if (!AmBrUtil.isEmpty(ex.getMessageId())) {
            	if(ex.getMessageParams() != null && ex.getMessageParams().length > 0) {
                    throw new ProcedureException(MessageFormat.format(mResourceBundle
                            .getString(ex.getMessageId()), ex.getMessageParams()), ex);
                        }
            throw new ProcedureException(mResourceBundle.getString(ex.getMessageId()), ex);
        }  throw new ProcedureException(ex.getMessage(), ex);
        } catch (Exception ex) {
            writeNewLine(m_out);
            mLogger.severe(ex.getMessage(), ex);
            throw new ProcedureException(ex.getMessage(), ex);
        } finally {
            mLogger.fine("Closing the RA Target Connection in AmBuildDbTargetsDP");
        }

        return null;
    }
    

    /**
     * Expands entries whose dbTargetType matches "composite" into one new target per repository
     * member. Each child gets its name and type from the repository row and parentTargetGroup set
     * to the group name. It copies raUserGuid, raTargetName, operationType and emUser from the
     * group entry. The result is targetList.getValues() after all groups are processed.
     */
    @Override
    protected List<Target> getTargetsFromGroup(TargetList targetList) throws AMManageException {

        List<Target> targetItems = targetList.getValues();
        TargetDAO targetDao = null;

        List<Target> targetGroups =
            targetItems
                .stream()
                .filter(targetItem -> validatePropertyValue(targetItem, "dbTargetType", "composite"))
                .collect(Collectors.toList());

        // The repository connection and DAO are only used when at least one group entry exists;
        // otherwise the list is returned as is.
        if (!AmBrUtil.isEmpty(targetGroups)) {
            Connection repoConn = null;
            repoConn = getRepConn();
            try {
                targetDao = new TargetDAO();
                for (Target targetGroup : targetGroups) {
                    String groupTargetName = getTargetProperty(targetGroup, "dbTargetName");
                    String groupTargetType = getTargetProperty(targetGroup, "dbTargetType");
                    List<EmTargetEntityRow> childTargetss =
                        targetDao.getTargetsFromGroup(repoConn, groupTargetName, groupTargetType);
                    // A group that is unknown or has no members aborts the whole expansion instead
                    // of being skipped.
                    if (AmBrUtil.isEmpty(childTargetss)) {
                        mLogger.warning("Group is not found or it is empty: " + groupTargetName, new Object[0]);
                        throw new AMManageException(MessageFormat.format(mResourceBundle
                            .getString("DB_GROUP_NOT_FOUND_OR_EMPTY"), groupTargetName));
                    }

                    for (EmTargetEntityRow childEntity : childTargetss) {
                        // Children are created from and added to the same TargetList, so they
                        // appear in the final getValues() result.
                        Target childTarget = targetList.createTarget();
                        Map<String, EMCredentialReference> credenTailMap = targetGroup.getCredentials();
                        String targetName = childEntity.getTargetName();
                        String targetType = childEntity.getTargetType();
                        EMCredentialReference raUserCred = credenTailMap.get("raUserCred");
                        childTarget.setProperty("raUserGuid", targetGroup.getProperty("raUserGuid"));
                        childTarget.setProperty("raTargetName", targetGroup.getProperty("raTargetName"));
                        setPropertyValue(childTarget, "dbTargetName", targetName);
                        setPropertyValue(childTarget, "dbTargetType", targetType);
                        setPropertyValue(childTarget, "parentTargetGroup", groupTargetName);
                        childTarget.setProperty("operationType", targetGroup.getProperty("operationType"));
                        childTarget.setProperty("emUser", targetGroup.getProperty("emUser"));
                        childTarget.setName(targetName);
                        targetList.add(childTarget);
                    }
                    // Drops the group entry from targetItems, the list obtained from
                    // targetList.getValues(), once its members have been added.
                    targetItems.remove(targetGroup);
                }

            } catch (Exception e) {
                // Every failure in the loop, including the group-not-found case, is rewrapped with
                // its message and original cause.
                throw new AMManageException(e.getMessage(), e);
            }
        }
        return targetList.getValues();
    }


    /**
     * Writes one line per target under the DB_UNIQUE_NAME_REMOVE heading; nothing is written for a
     * null or empty list.
     */
    private void printDbTargetList(List<Target> dbTargets) {
        if (!AmBrUtil.isEmpty(dbTargets)) {
            List<String> targets =
                dbTargets
                    .stream()
                    .map(targetItem -> getTargetDisplayName(targetItem))
                    .collect(Collectors.toList());
            writeListDpOutput(m_out, mResourceBundle.getString("DB_UNIQUE_NAME_REMOVE"), targets);
        }
    }


    /**
     * Prefers "name (unique name)", then whichever single property is present. It returns null for
     * a null target or when both are empty, and that null is passed into the printed list.
     */
    private String getTargetDisplayName(Target targetItem) {
        if (targetItem != null) {
            String targetName = getTargetProperty(targetItem, "dbTargetName");
            String dbUniqueName = getTargetProperty(targetItem, "dbUniqueName");
            if (!AmBrUtil.isEmpty(targetName) && !AmBrUtil.isEmpty(dbUniqueName)) {
                return getTargetDisplayName(targetName, dbUniqueName);
            } else if (!AmBrUtil.isEmpty(targetName)) {
                return targetName;
            } else if (!AmBrUtil.isEmpty(dbUniqueName)) {
                return dbUniqueName;
            }
        }
        return null;
     }


    /**
     * For example, targetName "sales" and dbUniqueName "sales_stby" give "sales (sales_stby)".
     */
    private String getTargetDisplayName(String targetName, String dbUniqueName) {
        return (targetName + " (" + dbUniqueName + ")");
    }

}
