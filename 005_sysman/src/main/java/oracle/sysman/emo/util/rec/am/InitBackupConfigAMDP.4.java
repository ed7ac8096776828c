package oracle.sysman.emo.util.rec.am;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.BrBaseDP;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * Job function that turns the Recovery Appliance catalog registrations in the repository into a
 * backup configuration target list; the field writer must be set before the software maintenance
 * path runs, since every skip message goes through it.
 */
public class InitBackupConfigAMDP extends BrBaseDP implements Function
{
    private static EMLogger m_logger = new EMLogger("InitBackupConfigAMDP.class");
    JobOutputWriter writer;

    /**
     * Credential references cached per "targetName:targetType" key; access is wrapped in
     * synchronized blocks on the map itself, so any new reader or writer must lock the same map.
     */
    private Map<String, EMCredentialReference> hostCredRefMap = new HashMap<String, EMCredentialReference>();
    private Map<String, EMCredentialReference> dbCredRefMap = new HashMap<String, EMCredentialReference>();
    /**
     * Set only when at least one database survives filtering; stays at its previous value if the
     * query yields no usable target.
     */
    private List<HaDBTargetItem> haDBTargetItems;


    /**
     * Builds the target list for software maintenance from the available databases that use a Recovery Appliance
     * catalog for the given EM user, optionally filtered by the VPC user and Recovery Appliance set in the job.
     */
    private void initializeForSWMaintenance(ExecutionData ed, Connection repConn, String owner) throws SQLException,
                                                                                                       CredentialException,
                                                                                                       EMCredentialException,
                                                                                                       LockedVariableException,
                                                                                                       ProcedureException,
                                                                                                       Exception
    {
        List<String> targetNames = new ArrayList<String>();
        List<String> targetTypes = new ArrayList<String>();
        List<String> hostCredGuids = new ArrayList<String>();
        List<String> dbCredGuids = new ArrayList<String>();
        List<String> doSendRedos = new ArrayList<String>();
        List<String> rcVpcUsers = new ArrayList<String>();
        List<String> walletLocations = new ArrayList<String>();
        List<String> mkstorePwds = new ArrayList<String>();
        List<String> rtuPwds = new ArrayList<String>();
        List<String> tdeWalletPwds = new ArrayList<String>();
        List<String> raTargetNames = new ArrayList<String>();
        List<String> preferredRAConnDescs = new ArrayList<String>();
        List<String> updateSnapshotControlFiles = new ArrayList<String>();
        List<String> useRecommendedWalletLocations = new ArrayList<String>();
        List<String> updateSQLNETOras = new ArrayList<String>();
        List<String> forceRestartDBs = new ArrayList<String>();
        List<String> bouncePermissions = new ArrayList<String>();
        List<String> skipControlFileAutobackups = new ArrayList<String>();
        List<String> parallelisms = new ArrayList<String>();
        List<String> redoRoutes = new ArrayList<String>();
        List<String> redoSourceTargetNames = new ArrayList<String>();
        List<String> redoSourceTargetTypes = new ArrayList<String>();
        List<String> redoSourceXptModes = new ArrayList<String>();
        List<String> alternateRAs = new ArrayList<String>();
        List<String> alternateRAPrefConnDescs = new ArrayList<String>();
        List<String> altRaOverallHA_PrefConnDescs = new ArrayList<String>();
        List<String> alternateRAXptModes = new ArrayList<String>();
        List<String> alternateRAPriorities = new ArrayList<String>();
        List<String> alternateRAGroups = new ArrayList<String>();
        List<String> alternateRAProtocols = new ArrayList<String>();
        List<String> maxFailures = new ArrayList<String>();
        List<String> forceCrsSetEnvs = new ArrayList<String>();
        List<String> backupModuleDirs = new ArrayList<String>();
        List<String> protocols = new ArrayList<String>();
        List<String> dbHostCredNames = new ArrayList<String>();
        List<String> rcLocalVpcUsers = new ArrayList<String>();
        List<String> forceInstallBackupModules = new ArrayList<String>();
        List<String> setWalletRoots = new ArrayList<String>();

        // Each of these job variables may be empty; an empty RA or VPC user means no filtering on
        // that column, and empty credential names fall back to preferred credentials.
        String raTargetNameFromDP =
            ((ScalarValue) ed.getVariable("SOFTWARE_MAINTENANCE_RA").getValue()).getActualValue();
        String vpcUserFromDP =
            ((ScalarValue) ed.getVariable("SOFTWARE_MAINTENANCE_VPCUSER").getValue()).getActualValue();
        String dbCredSW =
            ((ScalarValue) ed.getVariable("SOFTWARE_MAINTENANCE_DB_CRED").getValue()).getActualValue();
        String dbHostCredSW =
            ((ScalarValue) ed.getVariable("SOFTWARE_MAINTENANCE_DB_HOST_CRED").getValue()).getActualValue();
        String prefRAConnDescFromDP =
            ((ScalarValue) ed.getVariable("SOFTWARE_MAINTENANCE_PREF_RA_CONN_DESC").getValue()).getActualValue();
        String mkstorePwdFromDP =
            ((ScalarValue) ed.getVariable("SOFTWARE_MAINTENANCE_MKSTORE_PASSWORD").getValue()).getActualValue();

        ((ScalarValue) ed.getVariable("FOLLOW_INPUT_LIST").getValue()).setActualValue("true");

        PreparedStatement pStmt = null;
        ResultSet rs = null;

        //credential objects
        EMCredentialReference dbHostCredRef = null, dbCredRef = null;

        try
        {
            // Joins each Recovery Appliance to its database system, then to the catalog databases
            // it contains, then to databases registered in that catalog for the given EM user;
            // only targets whose current availability status code is 1 are returned.
            pStmt =
                repConn.prepareStatement("WITH ra AS ( " + "SELECT b.target_name ra_sys_target_name, "
                                             + "b.target_type ra_sys_target_type, " + "b.target_guid ra_sys_target_guid, "
                                             + "a.target_name ra_target_name " + "FROM sysman.gc$assoc_instances m, "
                                             + "sysman.mgmt$target a, " + "sysman.mgmt$target b "
                                             + "WHERE a.target_type = 'oracle_dblra' " + "AND b.target_type = 'oracle_dbsys' "
                                             + "AND m.source_me_guid = a.target_guid "
                                             + "AND m.dest_me_guid = b.target_guid "
                                             + "AND m.assoc_type = 'relies_on_key_component' " + ") "
                                             + ", ra_catalog AS ( " + "SELECT b.target_name, " + "b.target_type, "
                                             + "b.target_guid, " + "ra.ra_target_name " + "FROM sysman.gc$assoc_instances m, "
                                             + "sysman.mgmt$target_properties b, " + "ra " + "WHERE m.source_me_guid = ra.ra_sys_target_guid "
                                             + "AND m.dest_me_guid = b.target_guid "
                                             + "AND b.target_type IN ( 'oracle_database', 'rac_database' ) "
                                             + "AND m.assoc_type = 'internal_contains' "
                                             + "AND b.property_name = 'MetricScope' "
                                             + "AND b.property_value = 'DB' " + ") " + "SELECT dp.property_value AS dbname, "
                                             + "catalog.target_name AS ra_db_target_name, "
                                             + "dt.target_name AS target_name, " + "dt.target_type AS target_type, "
                                             + "rcs.rcvcat_username AS vpc_user, " + "catalog.ra_target_name AS ra_target_name "
                                             + "FROM sysman.mgmt_rcvcat_config rcs, " + "sysman.mgmt_rcvcat_repos db, "
                                             + "sysman.mgmt$target dt, " + "sysman.mgmt$target_properties dp, "
                                             + "ra_catalog catalog, "
                                             + "sysman.mgmt$availability_current avail "
                                             + "WHERE catalog.target_guid = rcs.target_guid "
                                             + "AND rcs.rcvcat_guid = db.rcvcat_guid "
                                             + "AND dt.target_guid = db.target_guid "
                                             + "AND dp.target_guid = dt.target_guid "
                                             + "AND dp.property_name = 'DBName' " + "AND db.use_rcvcat = 'YES' "
                                             + "AND db.em_user = ? " + "AND dt.target_guid = avail.target_guid "
                                             + "AND avail.availability_status_code = 1 ");

            // The EM user is the only bind parameter; rows registered under other users never
            // reach the loop.
            pStmt.setString(1, owner);

            rs = pStmt.executeQuery();

            while (rs.next())
            {
                // Columns 1 and 2 are read but not used; column indexes below must match the
                // select list order.
                rs.getString(1);
                rs.getString(2);
                String dbTargetName = rs.getString(3);
                String dbTargetType = rs.getString(4);
                String vpcUserName = rs.getString(5);
                String raTargetName = rs.getString(6);

                // A row is dropped when a VPC user was given and differs; this runs before any
                // credential lookup so skipped rows cost no credential fetch.
                if ((!checkEmpty(vpcUserFromDP)) && (!vpcUserName.equals(vpcUserFromDP)))
                {
                    continue;
                }

                if ((!checkEmpty(raTargetNameFromDP)) && (!raTargetName.equals(raTargetNameFromDP)))
                {
                    continue;
                }

                // Named credentials are resolved once for the first matching row and then shared
                // by every target.
                if ((!checkEmpty(dbHostCredSW)) && (dbHostCredRef == null))
                {
                    dbHostCredRef = RecUtils.retrieveNamedCreds(dbHostCredSW, owner);
                }

                if ((!checkEmpty(dbCredSW)) && (dbCredRef == null))
                {
                    dbCredRef = RecUtils.retrieveNamedCreds(dbCredSW, owner);
                }

                // With no named host credential, fall back to the cached or preferred
                // "DBHostCreds" host credential for this target; a missing reference, an empty
                // GUID or a null credential skips the target.
                if (dbHostCredRef == null)
                {
                    try
                    {
                        synchronized (hostCredRefMap)
                        {
                            dbHostCredRef =
                                    hostCredRefMap.containsKey(dbTargetName + ":" + dbTargetType) ?
                                            hostCredRefMap.get(dbTargetName + ":" + dbTargetType) :
                                            RecUtils.getPreferredCredential(dbTargetName, dbTargetType,
                                                                            "host",
                                                                            "DBHostCreds");
                        }

                        if (dbHostCredRef == null || checkEmpty(dbHostCredRef.getReferenceGuid()) ||
                            dbHostCredRef.getCredential() == null)
                        {
                            throw new Exception(MessageFormat.format(m_resourceBundle.getString("HOST_CREDS_NULL_ERROR"),
                                                                     new String[] { dbTargetName, dbTargetType }));
                        }
                    }
                    catch (Exception e)
                    {
                        m_logger.error("Unable to fetch host credential reference for the target " + dbTargetName + ":" +
                                       dbTargetType, e);
                        //write the skip message to the job log
                        writer.writeDebugMsgToJobLog(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("SKIP_PROCESS"),
                                                                                             new String[] { dbTargetName,
                                                                                                            dbTargetType })));
                        writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("HOST_CREDS_NULL_ERROR"),
                                                                          new String[] { dbTargetName, dbTargetType }));
                        writer.writeDebugMsgToJobLog(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("END_SKIP_PROCESS"),
                                                                                             new String[] { dbTargetName,
                                                                                                            dbTargetType })));

                        continue;

                    }
                }

                // Same fallback for database credentials, using the "DBCredsSYSDBA" preferred
                // credential set of the target's own type.
                if (dbCredRef == null)
                {
                    try
                    {
                        synchronized (dbCredRefMap)
                        {
                            dbCredRef =
                                    dbCredRefMap.containsKey(dbTargetName + ":" + dbTargetType) ?
                                            dbCredRefMap.get(dbTargetName + ":" + dbTargetType) :
                                            RecUtils.getPreferredCredential(dbTargetName, dbTargetType, dbTargetType,
                                                                            "DBCredsSYSDBA");
                        }
                        if (dbCredRef == null || checkEmpty(dbCredRef.getReferenceGuid()) ||
                            dbCredRef.getCredential() == null)
                        {
                            throw new Exception(MessageFormat.format(m_resourceBundle.getString("DB_CREDS_NULL_ERROR"),
                                                                     new String[] { dbTargetName, dbTargetType }));
                        }
                    }
                    catch (Exception e)
                    {
                        m_logger.error("Unable to fetch database credential reference for the target " + dbTargetName + ":" +
                                       dbTargetType, e);
                        //write the skip message to the job log
                        writer.writeDebugMsgToJobLog(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("SKIP_PROCESS"),
                                                                                             new String[] { dbTargetName,
                                                                                                            dbTargetType })));
                        writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("DB_CREDS_NULL_ERROR"),
                                                                          new String[] { dbTargetName, dbTargetType }));
                        writer.writeDebugMsgToJobLog(RecUtils.getHeader(MessageFormat.format(m_resourceBundle.getString("END_SKIP_PROCESS"),
                                                                                             new String[] { dbTargetName,
                                                                                                            dbTargetType })));

                        continue;

                    }
                }

                // Both references are cached only after both were resolved, so a target skipped
                // for either credential leaves no cache entry.
                synchronized (dbCredRefMap)
                {
                    dbCredRefMap.put(dbTargetName + ":" + dbTargetType, dbCredRef);
                }

                synchronized (hostCredRefMap)
                {
                    hostCredRefMap.put(dbTargetName + ":" + dbTargetType, dbHostCredRef);
                }

                // Every list below gets exactly one entry per accepted row;
                // prepareHaDBTargetItemList pairs them by index, so adding or removing a list
                // requires adding to it here as well.
                hostCredGuids.add(dbHostCredRef.getReferenceGuid());
                dbCredGuids.add(dbCredRef.getReferenceGuid());
                // Holds the named host credential as given, which may be empty when a preferred
                // credential was used.
                dbHostCredNames.add(dbHostCredSW);
                targetNames.add(dbTargetName);
                targetTypes.add(dbTargetType);
                rcVpcUsers.add(vpcUserName);
                // The literal string "null" marks an unset value for these fields, while the lists
                // filled further down use an empty string; keep each list's convention.
                rcLocalVpcUsers.add("null");
                walletLocations.add("null");
                // "keep" leaves the current redo transport setting unchanged during software
                // maintenance.
                doSendRedos.add("keep");
                // The mkstore password and preferred RA connect descriptor come from the job and
                // are repeated for every target, or "null" when not given.
                mkstorePwds.add((checkEmpty(mkstorePwdFromDP)) ? "null" : mkstorePwdFromDP);
                rtuPwds.add("null");
                tdeWalletPwds.add("null");
                raTargetNames.add(raTargetName);
                preferredRAConnDescs.add(checkEmpty(prefRAConnDescFromDP) ? "null" : prefRAConnDescFromDP);
                // Software maintenance changes no snapshot control file, sqlnet.ora, wallet
                // location, restart or wallet root settings, and skips control file autobackups.
                updateSnapshotControlFiles.add("false");
                updateSQLNETOras.add("false");
                useRecommendedWalletLocations.add("false");
                forceRestartDBs.add("false");
                bouncePermissions.add("false");
                forceInstallBackupModules.add("false");
                skipControlFileAutobackups.add("true");
                setWalletRoots.add("false");

                // -1 is passed as the parallelism value for every target.
                parallelisms.add("-1");
                redoSourceTargetNames.add("");
                redoSourceTargetTypes.add("");
                redoSourceXptModes.add("");
                alternateRAs.add("");
                alternateRAPrefConnDescs.add("");
                altRaOverallHA_PrefConnDescs.add("");
                alternateRAXptModes.add("");
                alternateRAPriorities.add("");
                alternateRAGroups.add("");
                alternateRAProtocols.add("");
                maxFailures.add("");
                redoRoutes.add("");
                forceCrsSetEnvs.add("");
                backupModuleDirs.add("");
            }
        }
        finally
        {
            // Runs even when a credential lookup or write throws, so the statement and result set
            // are always released.
            JDBCUtil.close(pStmt, rs);
        }

        // With no accepted database, nothing is logged and no target list is created;
        // haDBTargetItems keeps its earlier value.
        if (targetNames.isEmpty())
        {
            return;
        }

        // The protocols list is passed without any entries, unlike every other list, which holds
        // one entry per target.
        haDBTargetItems = prepareHaDBTargetItemList(targetNames, targetTypes, dbHostCredNames, hostCredGuids, dbCredGuids,
                                                    rcVpcUsers, rcLocalVpcUsers, walletLocations, doSendRedos, mkstorePwds,
                                                    rtuPwds, tdeWalletPwds, raTargetNames, preferredRAConnDescs,
                                                    altRaOverallHA_PrefConnDescs, updateSnapshotControlFiles,
                                                    useRecommendedWalletLocations, updateSQLNETOras, forceRestartDBs,
                                                    bouncePermissions, redoRoutes, redoSourceTargetNames, redoSourceTargetTypes,
                                                    redoSourceXptModes, alternateRAs, alternateRAPrefConnDescs, alternateRAXptModes,
                                                    alternateRAPriorities, alternateRAGroups, alternateRAProtocols, parallelisms,
                                                    maxFailures, skipControlFileAutobackups, forceCrsSetEnvs, backupModuleDirs,
                                                    protocols, forceInstallBackupModules, setWalletRoots);

        writer.writeDebugMsgToJobLog("\n"
                + RecUtils.getHeader(m_resourceBundle.getString("START_TO_PROCESS")));
        writer.writeDebugMsgToJobLog(m_resourceBundle.getString("CONFIGURE_DB_LIST_SW_MAINT"));
        // Logs each accepted database with its Recovery Appliance and VPC user, for example "\t
        // -orcl:oracle_database (Recovery Appliance: ra1:vpc1)".
        for (HaDBTargetItem haDBTargetItem : haDBTargetItems)
        {
            writer.writeDebugMsgToJobLog("\t -" + haDBTargetItem.getTargetName() + ":" + haDBTargetItem.getTargetType() +
                                         " (Recovery Appliance: " + haDBTargetItem.getRaTargetName() + ":" +
                                         haDBTargetItem.getRcVpcUser() + ")");
        }
        writer.writeDebugMsgToJobLog(RecUtils.getHeader(m_resourceBundle.getString("END_TO_PROCESS")) +
                                     "\n");

        // The target list is built only after the log block, and null is passed as the third
        // argument.
        createTargetList(haDBTargetItems, owner, null, ed, repConn);
    }

}
