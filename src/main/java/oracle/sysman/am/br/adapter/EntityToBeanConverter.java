/*
 * Copies protection-policy and protected-database entity rows from DAO queries into facade row
 * beans. Each method walks its input list in order and builds one new bean per row, with no state
 * shared between calls. mergeResultsForPPDetailTable joins each protected database to its target
 * info through the lowercased db unique name. The policy converters copy fields one by one and
 * work out the string lengths of the replication server list and the SBT job name, while
 * convertProtectionPolicy builds the smaller replication row bean.
 */
package oracle.sysman.am.br.adapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.am.br.DataControlException;
import oracle.sysman.am.br.facade.ProtectedDbPPDetailRowBean;
import oracle.sysman.am.br.facade.ProtectionPolicyDrillDownRowBean;
import oracle.sysman.am.br.facade.replication.ProtectionPolicyForReplicationRowBean;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.entity.EmTargetEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.ProtectedDatabaseTargetDbEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.ProtectionPolicyRepoDbEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.ProtectionPolicyTargetDbEntityRow;

public class EntityToBeanConverter {

    /**
     * Builds one detail bean per protected database row, in input order. Rows whose db unique name
     * is null are skipped, so the result can be shorter than the input. A row with no matching
     * entry in targetInfoMap still gets a bean, built with a null target info.
     */
    public static List<ProtectedDbPPDetailRowBean> mergeResultsForPPDetailTable(List<ProtectedDatabaseTargetDbEntityRow> protectedDbs,
                                                                                Map<String, EmTargetEntityRow> targetInfoMap) throws DAOException {
        List<ProtectedDbPPDetailRowBean> masterRowBeans = new ArrayList<ProtectedDbPPDetailRowBean>();
        for (ProtectedDatabaseTargetDbEntityRow targetProtectedDb : protectedDbs) {

            String dbUniqueName = targetProtectedDb.getDbUniqueName();
            if (dbUniqueName != null) {
                // Lookups use the lowercased name, so the keys of targetInfoMap must already be
                // lowercase. Locale.US keeps the result the same whatever the default locale is.
                // For example, "ORCL" looks up "orcl".
                dbUniqueName = dbUniqueName.toLowerCase(Locale.US);
                EmTargetEntityRow targetInfo = targetInfoMap.get(dbUniqueName);
                ProtectedDbPPDetailRowBean pdbRowBean = new ProtectedDbPPDetailRowBean(targetProtectedDb, targetInfo);

                masterRowBeans.add(pdbRowBean);
            }

        }
        return masterRowBeans;
    }

    /**
     * Copies a single target row into a new drill-down bean. It sets fewer fields than
     * mergeResultsForPPMasterTable: storage number, storage location key and name, polling
     * location, frequency, delete input and the goal, retention, unprotected and SBT seconds
     * values are not set, so they keep the bean's no-arg defaults. A null targetDbRow fails with a
     * NullPointerException at the first getter.
     */
    public static ProtectionPolicyDrillDownRowBean getProtectionPolicyDrillDownRowBean(ProtectionPolicyTargetDbEntityRow targetDbRow) throws DataControlException {
        ProtectionPolicyDrillDownRowBean bean = new ProtectionPolicyDrillDownRowBean();
        bean.setPolicyName(targetDbRow.getPolicyName());
        bean.setPolicyNameDesc(targetDbRow.getPolicyNameDesc());
        bean.setProtKey(targetDbRow.getProtKey());
        // The entity's disk cache mode is stored as the bean's guaranteed-copy property.
        bean.setGuaranteedCopy(targetDbRow.getDiskCacheMode());
        bean.setAllowDeletion(targetDbRow.getAllowDeletion());
        bean.setStoreAndForward(targetDbRow.getStoreAndForward());
        bean.setLogCompressionAlgorithm(targetDbRow.getLogCompressionAlgorithm());
        bean.setPollingName(targetDbRow.getPollingName());
        bean.setRecWindowGoal(targetDbRow.getRecWindowGoal());
        bean.setRecWindowGoalWithUnit(targetDbRow.getRecWindowGoalWithUnit());
        bean.setMaxRetentionWindow(targetDbRow.getMaxRetentionWindow());
        bean.setMaxRetentionWindowWithDayUnit(targetDbRow.getMaxRetentionWindowWithDayUnit());
        bean.setUnprotectedWindow(targetDbRow.getUnprotectedWindow());
        bean.setUnprotectedWindowWithDayUnit(targetDbRow.getUnprotectedWindowWithDayUnit());
        bean.setRecWindowGoalWithDayUnit(targetDbRow.getRecWindowGoalWithDayUnit());
        bean.setAutotuneReservedSpace(targetDbRow.getAutotuneReservedSpace());
        bean.setRecWindowCompliance(targetDbRow.getRecWindowCompliance());
        bean.setRecWindowComplianceWithUnit(targetDbRow.getRecWindowComplianceWithUnit());
        bean.setRecWindowComplianceWithDayUnit(targetDbRow.getRecWindowComplianceWithDayUnit());
        bean.setRecWindowComplianceSeconds(targetDbRow.getRecWindowComplianceSeconds());
        bean.setKeepCompliance(targetDbRow.getKeepCompliance());
        bean.setSecureMode(targetDbRow.getSecureMode());
        bean.setLevel0Refresh(targetDbRow.getLevel0Refresh());
        bean.setLevel0RefreshDays(targetDbRow.getLevel0RefreshDays());
        bean.setRecWindowSbt(targetDbRow.getRecWindowSbt());
        bean.setRecWindowSbtWithDayUnit(targetDbRow.getRecWindowSbtWithDayUnit());

        bean.setRepServerList(targetDbRow.getRepServerList());
        // The length is read back from the value the bean now holds. A null list gives 0 instead
        // of throwing. For example, "rs1,rs2" gives 7.
        if(bean.getRepServerList() == null) {
            bean.setRepServerListLen(0);
        } else {
            bean.setRepServerListLen(bean.getRepServerList().length());
        }

        bean.setSbtJobName(targetDbRow.getSbtJobName());
        // Applies the same null-to-zero length rule to the SBT job name.
        if(bean.getSbtJobName() == null) {
            bean.setSbtJobNameLen(0);
        } else {
            bean.setSbtJobNameLen(bean.getSbtJobName().length());
        }

        return bean;
    }

    /**
     * Builds one drill-down bean per target row, in input order. It copies the full field set,
     * including the seconds values, storage location, polling location and frequency, which the
     * single-row converter leaves out. A null targetDbRows list throws a NullPointerException when
     * the loop starts.
     */
    public static List<ProtectionPolicyDrillDownRowBean> mergeResultsForPPMasterTable(List<ProtectionPolicyTargetDbEntityRow> targetDbRows,
                                                                                      List<ProtectionPolicyRepoDbEntityRow> repoDbRows) throws DataControlException {
        List<ProtectionPolicyDrillDownRowBean> returnData = new ArrayList<ProtectionPolicyDrillDownRowBean>();
        for (ProtectionPolicyTargetDbEntityRow targetDbRow : targetDbRows) {
            ProtectionPolicyDrillDownRowBean bean = new ProtectionPolicyDrillDownRowBean();
            bean.setStorageNumber(targetDbRow.getStorageNumber());
            bean.setPolicyName(targetDbRow.getPolicyName());
            bean.setPolicyNameDesc(targetDbRow.getPolicyNameDesc());
            bean.setProtKey(targetDbRow.getProtKey());
            bean.setGuaranteedCopy(targetDbRow.getDiskCacheMode());
            bean.setAllowDeletion(targetDbRow.getAllowDeletion());
            bean.setStoreAndForward(targetDbRow.getStoreAndForward());
            bean.setLogCompressionAlgorithm(targetDbRow.getLogCompressionAlgorithm());
            bean.setPollingName(targetDbRow.getPollingName());
            bean.setRecWindowGoal(targetDbRow.getRecWindowGoal());
            bean.setRecWindowGoalSeconds(targetDbRow.getRecWindowGoalSeconds());
            bean.setRecWindowGoalWithUnit(targetDbRow.getRecWindowGoalWithUnit());
            bean.setMaxRetentionWindow(targetDbRow.getMaxRetentionWindow());
            bean.setMaxRetentionWindowSeconds(targetDbRow.getMaxRetentionWindowSeconds());
            bean.setMaxRetentionWindowWithDayUnit(targetDbRow.getMaxRetentionWindowWithDayUnit());
            bean.setUnprotectedWindow(targetDbRow.getUnprotectedWindow());
            bean.setUnprotectedWindowSeconds(targetDbRow.getUnprotectedWindowSeconds());
            bean.setUnprotectedWindowWithDayUnit(targetDbRow.getUnprotectedWindowWithDayUnit());
            bean.setRecWindowGoalWithDayUnit(targetDbRow.getRecWindowGoalWithDayUnit());
            bean.setAutotuneReservedSpace(targetDbRow.getAutotuneReservedSpace());
            bean.setRecWindowCompliance(targetDbRow.getRecWindowCompliance());
            bean.setRecWindowComplianceSeconds(targetDbRow.getRecWindowComplianceSeconds());
            bean.setRecWindowComplianceWithUnit(targetDbRow.getRecWindowComplianceWithUnit());
            bean.setRecWindowComplianceWithDayUnit(targetDbRow.getRecWindowComplianceWithDayUnit());
            bean.setKeepCompliance(targetDbRow.getKeepCompliance());
            bean.setSecureMode(targetDbRow.getSecureMode());
            bean.setLevel0Refresh(targetDbRow.getLevel0Refresh());
            bean.setLevel0RefreshDays(targetDbRow.getLevel0RefreshDays());
            bean.setRecWindowSbt(targetDbRow.getRecWindowSbt());
            bean.setRecWindowSbtSeconds(targetDbRow.getRecWindowSbtSeconds());
            bean.setFrequencyWithDayUnit(targetDbRow.getFrequencyWithDayUnit());
            bean.setRecWindowSbtWithDayUnit(targetDbRow.getRecWindowSbtWithDayUnit());
            bean.setRepServerList(targetDbRow.getRepServerList());

            // As in the single-row converter, a null server list is recorded as length 0, and
            // otherwise its character count is used.
            if(bean.getRepServerList() == null) {
                bean.setRepServerListLen(0);
            } else {
                bean.setRepServerListLen(bean.getRepServerList().length());
            }

            bean.setSlKey(targetDbRow.getSlKey());
            bean.setSlName(targetDbRow.getSlName());
            bean.setSbtJobName(targetDbRow.getSbtJobName());
            // The SBT job name length follows the same null-gives-0 rule.
            if(bean.getSbtJobName() == null) {
                bean.setSbtJobNameLen(0);
            } else {
                bean.setSbtJobNameLen(bean.getSbtJobName().length());
            }
            bean.setPollingLocation(targetDbRow.getPollingLocation());
            bean.setFrequency(targetDbRow.getFrequency());
            bean.setFrequencySeconds(targetDbRow.getFrequencySeconds());
            bean.setDeleteInput(targetDbRow.getDeleteInput());

            returnData.add(bean);
        }
        return returnData;
    }


    /**
     * Builds one replication row bean per policy row, taking the name, the goal with its unit, the
     * description, the goal in seconds and the associated database name from the row.
     */
    public static List<ProtectionPolicyForReplicationRowBean> convertProtectionPolicy(List<ProtectionPolicyTargetDbEntityRow> targetDbProtectionPolicys) {
        List<ProtectionPolicyForReplicationRowBean> returnRows = new ArrayList<ProtectionPolicyForReplicationRowBean>();
        for (ProtectionPolicyTargetDbEntityRow row : targetDbProtectionPolicys) {
            String name = row.getPolicyName();
            String recWinGoal = row.getRecWindowGoalWithUnit();
            // Every row gets this same reserved space value, and nothing in the row changes it.
            float resSpace = 50.1f;
            String desc = row.getPolicyNameDesc();
            // True only for a non-null, non-empty polling name. For example, null or "" gives
            // false and "P1" gives true.
            boolean pollingLocationSpecified = ((row.getPollingName() != null) && (row.getPollingName().length() > 0));
            ProtectionPolicyForReplicationRowBean bean = new ProtectionPolicyForReplicationRowBean(name, recWinGoal, pollingLocationSpecified,
                    resSpace, desc, row.getRecWindowGoalSeconds(), row.getAssociatedDbName());
            returnRows.add(bean);
        }
        return returnRows;
    }

}
