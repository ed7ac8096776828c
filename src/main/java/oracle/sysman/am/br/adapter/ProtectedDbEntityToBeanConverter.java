/*
 * Builds protected-database master table rows by joining three sources: target database rows,
 * repository rows keyed by db unique name, and target info fetched through the repository
 * connection for the lowercased names. Rows whose repository entry fails the recovery-window or
 * space filter in rules are dropped. The remaining rows go through createProtectedDbMasterRow,
 * which counts a row as managed when a target name was found. That method also writes the target
 * name, type and unique name back into the repository row, and creates a repository row for a
 * managed target that has none. convertProtectedDatabaseInfo separately wraps one policy row and
 * its optional target info into an info bean.
 */
package oracle.sysman.am.br.adapter;

import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.am.br.facade.ProtectedDbMasterRowBean;
import oracle.sysman.am.br.facade.protectedDb.ProtectedDbInfoBean;
import oracle.sysman.am.br.facade.protectedDb.TargetInfoBean;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.TargetDAO;
import oracle.sysman.am.br.pojo.dao.entity.EmTargetEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.ProtectedDatabaseRepoDbEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.ProtectedDatabaseTargetDbEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.ProtectedDbProtectionPolicyEntityRow;
import oracle.sysman.am.br.pojo.rules.FilterFactory;
import oracle.sysman.am.br.pojo.util.AmBrUtil;

public class ProtectedDbEntityToBeanConverter {

    /**
     * Collects the lowercased names, indexes the repo rows by their names as stored, fetches
     * target info in one DAO call, and then builds the rows. Repo rows are matched on the name
     * exactly as the target row has it, while target info is matched on the lowercased name, so a
     * repo row is found only if its case matches. Output follows the order of targetPDbs, and a
     * DAOException from the fetch propagates.
     */
    public static List<ProtectedDbMasterRowBean> mergeResultsForPDbMasterTableNew(
            Connection repoConn,
            List<ProtectedDatabaseTargetDbEntityRow> targetPDbs,
            List<ProtectedDatabaseRepoDbEntityRow> repoPDbs,
            Map<String, String> rules) throws DAOException {
        List<ProtectedDbMasterRowBean> masterRowBeans = new ArrayList<ProtectedDbMasterRowBean>();
        List<String> dbUniqueNameList = getDbUniqueNameListFromTargetDb(targetPDbs);
        // The raw Map is cast back at each lookup. This works because convertPDbListToMap stores
        // only repository rows. If two repo rows share a name, the later one wins.
        Map repoPDbMap = convertPDbListToMap(repoPDbs);
        TargetDAO targetDao = new TargetDAO();

        Map<String, EmTargetEntityRow> targetInfoMap = targetDao.getTargetInfosBasedOnDBUniqueNames(repoConn, dbUniqueNameList.toArray());

        for (ProtectedDatabaseTargetDbEntityRow targetProtectedDb : targetPDbs) {
            ProtectedDatabaseRepoDbEntityRow repoProtectedDb = (ProtectedDatabaseRepoDbEntityRow) repoPDbMap.get(targetProtectedDb.getDbUniqueName());
            boolean isManagedTarget = false;
            if (repoProtectedDb != null) {
                // Filters run only when a repo row exists, so a target row without one is never
                // filtered out. A true result means the row is skipped. The recovery-window check
                // runs first, and the space check is reached only by rows that pass it.
                boolean filterStatus = FilterFactory.filterPDbRecWindow(rules, repoProtectedDb);
                if (filterStatus) {
                    //Skip this record
                    continue;
                }

                filterStatus = FilterFactory.filterPDbSpace(rules, repoProtectedDb);
                if (filterStatus) {
                    //Skip this record
                    continue;
                }
            }

            // A null db unique name finds no target info here, as the name list above skips such rows.
            String targetDbUniqueName = targetProtectedDb.getDbUniqueName();
            EmTargetEntityRow targetInfo = targetDbUniqueName == null ? null : targetInfoMap.get(targetDbUniqueName.toLowerCase(Locale.US));
            String pdbTargetName = null;
            String pdbVersion = null;
            String pdbTargetType = null;
            // A row counts as managed only when target info exists and its target name is
            // non-null. Otherwise the name, version and type stay null.
            if (targetInfo != null && targetInfo.getTargetName() != null) {
                isManagedTarget = true;
                pdbTargetName = targetInfo.getTargetName();
                pdbVersion = targetInfo.getTypeVersion();
                pdbTargetType = targetInfo.getTargetType();
            }
            ProtectedDbMasterRowBean pdbRowBean = createProtectedDbMasterRow(targetProtectedDb, repoProtectedDb, isManagedTarget,pdbTargetName,pdbVersion,pdbTargetType);
            pdbRowBean.setManagedTarget(isManagedTarget);
            masterRowBeans.add(pdbRowBean);
        }
        return masterRowBeans;

    }


    /**
     * Gathers every value into a local with a default and then makes one constructor call. Even
     * though the targetRow null check is written below, targetRow.getUnprotectedWindow() in that
     * call is read unconditionally, so targetRow must not be null.
     */
    private static ProtectedDbMasterRowBean createProtectedDbMasterRow(ProtectedDatabaseTargetDbEntityRow targetRow, ProtectedDatabaseRepoDbEntityRow repoRow,
                                                                       boolean isManagedTarget, String pdbTargetName, String pdbVersion, String pdbTargetType) throws DAOException {
        Double recWindowGoalInDays = null;
        Double unprotectedWindowInDays = null;
        Double recWindowGoalInDaysForDetail = null;
        Double recWindowGoalInSeconds = null;
        Double unprotectedWindowInDaysForDetail = null;
        Double recoveryWindowCurrentInDaysForDetail = null;
        Double unprotectedWindowInSeconds = null;
        Double recoveryWindowSpaceInGB = null;
        String targetGuid = null;
        int incidentError = 0;
        int incidentWarning = 0;
        int recoveryWindowState = 0;
        Double curUsedSpaceInGB = null;
        Double reservedSpaceInGB = null;
        Timestamp lastBackup = null;
        String targetName = null;
        String dbUrl = null;
        String dbUniqueName = null;
        String policyName = null;
        String dbKey = null;
        boolean nearZeroDataLoss = false;
        Double recoveryWindowCurrentInDays = null;
        Double recoveryWindowCurrentInSeconds = null;
        Double dbSize = 0.0;
        boolean c2tEnabled = false;
        boolean c2cEnabled = false;
        boolean repEnabled = false;
        Double unprotectedDataWindow = -1.0;
        boolean isDeleting = false;
        String slName = null;
        String storeAndForward = null;
        String encryptionAlgorithm = null;
        String dbTimeZone = null;
        String dbState = null;
        Double recWindowComplianceInDays = null;
        Double recWindowComplianceInSeconds = null;
        Timestamp complianceHold = null;
        boolean onComplianceHold = false;
        String autotuneReservedSpace = null;

        if (targetRow != null) {
            // Managed rows show the target name and get a URL built from that name and the target
            // type. Unmanaged rows show the db unique name and leave dbUrl null.
            if (isManagedTarget) {
                targetName = pdbTargetName;
                dbUrl = AmBrUtil.getTargetUrl(targetName, pdbTargetType);
                dbUniqueName = targetRow.getDbUniqueName();
            } else {
                targetName = targetRow.getDbUniqueName();
                dbUniqueName = targetRow.getDbUniqueName();
            }
            policyName = targetRow.getPolicyName();
            dbKey = targetRow.getDbKey();
            slName = targetRow.getSlName();
            if (targetRow.getLastBackupTime() != null) {
                lastBackup = targetRow.getLastBackupTime();

            }
            nearZeroDataLoss = targetRow.isNzdl();
            // The *InDays locals set here and from the goal and compliance seconds receive the raw
            // seconds values unchanged. Only the detail goal and the current-window values go
            // through AmBrUtil.covertToDays.
            unprotectedWindowInDays = targetRow.getUnprotectedDataWindowInSeconds();
            unprotectedWindowInDaysForDetail = targetRow.getUnprotectedDataWindowInSeconds();
            unprotectedWindowInSeconds = targetRow.getUnprotectedDataWindowInSeconds();
            recWindowGoalInDays = targetRow.getRecWindowGoalInSeconds();
            recWindowGoalInDaysForDetail = AmBrUtil.covertToDays(targetRow.getRecWindowGoalInSeconds());
            recWindowGoalInSeconds = targetRow.getRecWindowGoalInSeconds();
            recoveryWindowSpaceInGB = targetRow.getRecoveryWindowSpace();
            reservedSpaceInGB = targetRow.getDiskReservedSpace();
            curUsedSpaceInGB = targetRow.getSpaceUsage();
            // When this flag is false, the current-window seconds are converted to days for both
            // the list and detail values. When it is true, both stay null. The seconds value is
            // copied either way.
            boolean checkNull=targetRow.getRecWindowCurrent();
            if(checkNull == false) {
                recoveryWindowCurrentInDays = AmBrUtil.covertToDays(targetRow.getRecWindowCurrentInSeconds());
                recoveryWindowCurrentInDaysForDetail = AmBrUtil.covertToDays(targetRow.getRecWindowCurrentInSeconds());
            } else {
            	recoveryWindowCurrentInDays = null;
            }
            
            recoveryWindowCurrentInSeconds = targetRow.getRecWindowCurrentInSeconds();
            
            // A null or non-positive size becomes the marker -1.0. For example, 0.0 gives -1.0 and
            // 12.5 stays 12.5.
            if (targetRow.getDbSize() == null || targetRow.getDbSize() <= 0.0) {
                dbSize = -1.0;
            } else {
                dbSize = new Double(targetRow.getDbSize());
            }
            c2tEnabled = targetRow.isCopyToTapeEnabled();
            c2cEnabled = targetRow.isCopyToCloudEnabled();
            repEnabled = targetRow.isReplicationEnabled();
            unprotectedDataWindow = targetRow.getUnprotectedDataWindow();
            isDeleting = targetRow.getDeleting();
            storeAndForward = targetRow.getStoreAndForward();
            encryptionAlgorithm = targetRow.getEncryptionAlgorithm();
            dbTimeZone = targetRow.getTimeZone();
            dbState = targetRow.getDbState();
            recWindowComplianceInDays = targetRow.getRecWindowComplianceInSeconds();
            recWindowComplianceInSeconds = targetRow.getRecWindowComplianceInSeconds();
            complianceHold = targetRow.getComplianceHold();
            onComplianceHold = targetRow.isOnComplianceHold();
            autotuneReservedSpace = targetRow.getAutotuneReservedSpace();

        }

        // This changes the caller's repo row in place: the target name, type and unique name are
        // overwritten. A managed target without a repo row gets a new row holding only those three
        // values. An unmanaged row without one keeps repoRow null, targetGuid null and zero
        // incident counts.
        if (repoRow != null) {
            targetGuid = repoRow.getTargetGuid();
            incidentError = repoRow.getIncidentsErrors();
            incidentWarning = repoRow.getIncidentsWarnings();
            recoveryWindowState = repoRow.getRecoveryWindowStatus();

            repoRow.setTargetName(targetName);
            repoRow.setTargetType(pdbTargetType);
            repoRow.setDbUniqueName(dbUniqueName);
        } else if ((repoRow == null) && (isManagedTarget == true)) {
            repoRow = new ProtectedDatabaseRepoDbEntityRow();
            repoRow.setTargetName(targetName);
            repoRow.setTargetType(pdbTargetType);
            repoRow.setDbUniqueName(dbUniqueName);
        }

        // Arguments are positional and many share the Double type, so a swapped pair would still
        // compile. The order must match the constructor exactly.
        ProtectedDbMasterRowBean pdbRowBean = new ProtectedDbMasterRowBean(targetName, pdbTargetType, isManagedTarget, dbUniqueName, pdbVersion, dbUrl, targetGuid, policyName, dbKey, nearZeroDataLoss, incidentError, incidentWarning, unprotectedWindowInDays, unprotectedWindowInSeconds,
                                                                           recoveryWindowCurrentInSeconds, recWindowGoalInDays, recoveryWindowSpaceInGB, recoveryWindowState, lastBackup, reservedSpaceInGB, curUsedSpaceInGB, repoRow, recoveryWindowCurrentInDays, dbSize, c2tEnabled, c2cEnabled, repEnabled, unprotectedDataWindow, targetRow.getUnprotectedWindow(),
                                                                           unprotectedWindowInDaysForDetail, recWindowGoalInDaysForDetail, recoveryWindowCurrentInDaysForDetail, isDeleting, recWindowGoalInSeconds, slName, storeAndForward, encryptionAlgorithm, dbTimeZone, dbState,
                                                                           recWindowComplianceInDays, recWindowComplianceInSeconds, onComplianceHold, complianceHold, autotuneReservedSpace);

        return pdbRowBean;
    }

    /**
     * A null list gives an empty list, and null or empty names are skipped. Duplicates are kept,
     * so "DB1" and "db1" both add "db1".
     */
    private static List<String> getDbUniqueNameListFromTargetDb(List<ProtectedDatabaseTargetDbEntityRow> targetPDbs) {
        List<String> dbUniqueNames = new ArrayList<String>();
        if (targetPDbs != null) {
            for (ProtectedDatabaseTargetDbEntityRow row : targetPDbs) {
                String dbName = row.getDbUniqueName();
                if ((dbName != null) && (!dbName.isEmpty())) {
                    dbUniqueNames.add(dbName.toLowerCase(Locale.US));
                }
            }
        }
        return dbUniqueNames;
    }


    /**
     * A null targetDbInfo raises IllegalArgumentException. Without target info, the target bean
     * uses the db unique name as its target name and empty strings for type, version, host and
     * GUID.
     */
    public static ProtectedDbInfoBean convertProtectedDatabaseInfo(ProtectedDbProtectionPolicyEntityRow targetDbInfo, EmTargetEntityRow targetInfo) {
        if (targetDbInfo == null) {
            throw new IllegalArgumentException("Invalid targetDbInfo");
        }

        TargetInfoBean targetBean = null;
        if (targetInfo != null) {
            targetBean = new TargetInfoBean(targetInfo.getTargetName(), targetInfo.getTargetType(), targetInfo.getTypeVersion(), targetInfo.getHostName(), targetInfo.getTargetGuid());
        } else {
            targetBean = new TargetInfoBean(targetDbInfo.getDbUniqueName(), "", "", "", "");
        }

        return new ProtectedDbInfoBean(targetDbInfo.getDbUniqueName(),
                                       targetDbInfo.getReservedSpaceInGB(),
                                       targetDbInfo.getProtPolicyName(),
                                       targetDbInfo.getPPDescription(),
                                       targetDbInfo.getRecoveryWindowGoal(),
                                       targetBean);
    }

    /**
     * Keys are the names as stored, not lowercased. A later row with the same name replaces the
     * earlier one. A null name is kept under the null key, which HashMap allows.
     */
    private static Map<String, ProtectedDatabaseRepoDbEntityRow> convertPDbListToMap(List<ProtectedDatabaseRepoDbEntityRow> input) {
        Map<String, ProtectedDatabaseRepoDbEntityRow> returnMap = new HashMap<String, ProtectedDatabaseRepoDbEntityRow>();
        for (ProtectedDatabaseRepoDbEntityRow row : input) {
            returnMap.put(row.getDbUniqueName(), row);
        }
        return returnMap;
    }
}
