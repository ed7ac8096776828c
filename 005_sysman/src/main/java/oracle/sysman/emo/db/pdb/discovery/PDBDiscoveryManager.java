/*
 * Brings the pluggable database (PDB) targets stored in the management repository for one
 * container database (CDB) into line with the PDBs that the database itself reports. syncPDBs
 * loads the stored targets and fetches the live list, first through an agent metric and, if that
 * fails, through direct dictionary queries on a monitoring connection. createExclusiveLists then
 * merges the two sorted lists into new, removed and changed buckets kept in fields. Removal,
 * property update and creation run in that order, and each can end the run with an error code.
 * Every service name seen while fetching is kept per PDB in m_pdbServicesMap, which later decides
 * whether a stored service name is replaced, and all progress text builds up in one buffer that is
 * republished on every write.
 */
package oracle.sysman.emo.db.pdb.discovery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SyncPDBMsg;
import oracle.sysman.db.util.discover.DatabaseDiscoverNSaveUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMCollectionResult;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionValue;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.DuplicateEntityException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetAuthUtils;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.EmoJDBCUtil;
import oracle.sysman.emo.util.NLSUtil;

public class PDBDiscoveryManager {

    /**
     * Holds all progress text so far. Each writeOutput call appends to it and then republishes the
     * whole buffer, so the text only grows during a run.
     */
    private StringBuffer m_outputLog = new StringBuffer("");
    /**
     * When null, output goes to the class logger, and timestamps and separator lines are left out.
     */
    private CommandManager m_manager = null;
    private String m_targetName;
    private String m_targetType;
    /**
     * Compared case-insensitively with "TRUE" in removeInvalidPDBTargets. Any other value, null
     * included, leaves removed PDB targets in the repository.
     */
    private String m_syncRemovedPdbs;
    /**
     * Only "true" in any case asks for rewiring in createNewPDBTargets; null counts as not
     * requested.
     */
    private String m_rewirePDB;
    /**
     * Compared with upper-cased PDB names in createNewPDBTargets and updatePDBTargetProperties, so
     * entries must be upper case to match.
     */
    private List<String> m_pdbInclList = new ArrayList<String>();
    /**
     * Stays false unless setPdbInclusionList accepted a list; while false, the list above is
     * ignored and every PDB is processed.
     */
    private boolean m_isPdbInclListProvided = false;
    /**
     * Looked up once in createNewPDBTargets before any entity is built, because getPDBAsNewME
     * writes it into each new PDB's CDBTargetGuid property.
     */
    private String m_cdbTargetGuid;
    /**
     * Starts empty and is filled in syncPDBs before creation; getPDBAsNewME copies it as the agent
     * of every new PDB entity.
     */
    private String m_emdURL = "";
    /**
     * Starts empty and stays empty if the CDB instance has no host; new PDB entities get whatever
     * value it holds.
     */
    private String m_host = "";
    /**
     * Stored targets with no live PDB of the same ordering key, filled by createExclusiveLists.
     */
    private ArrayList<PluggableDB> m_removedPDBs;
    /**
     * Live PDBs with no stored target and a status other than RELOCATED, filled by
     * createExclusiveLists.
     */
    private ArrayList<PluggableDB> m_newPDBs;
    private Connection m_repoConn;
    /**
     * Built at the start of syncPDBs; it is the source of each new PDB's containment association
     * and the entity promoted after creation.
     */
    private ManageableEntity m_parentEntity;
    /**
     * Filled in place by List.toArray in createNewPDBTargets and then passed to
     * updateTargetOwnerforNewPdbs.
     */
    private ManageableEntity[] newPDBEntities;
    /**
     * Read from the CDB's DBName property. It stands in for the PDB name of CDB$ROOT when default
     * service names are built or matched.
     */
    private String m_cdbSID;
    /**
     * Set from each metric row, or from the db_domain parameter on the fallback path. Default
     * service names append it after a period.
     */
    private String m_domainName;
    private TargetInstance m_cdbInstance;
    /**
     * Pairs of {stored target, live PDB} that compare equal but differ in at least one checked
     * property.
     */
    private ArrayList<PluggableDB[]> m_commonPDBs;
    /**
     * Maps a PDB name to every service name seen for it, whether or not that name was chosen. Both
     * fetch paths add to it, and getUpdatedServiceName reads it.
     */
    private Map<String, ArrayList<String>> m_pdbServicesMap = new HashMap<String, ArrayList<String>>();
    /**
     * Overwritten for each application PDB built in getPDBAsNewME; it is the source of that PDB's
     * association to its application root.
     */
    private ManageableEntity m_appRootEntity;

    private static final String YES = "YES";
    private static final String NO = "NO";
    private static final Log4jLogger s_log = Log4jLogger.getInstance(PDBDiscoveryManager.class);
    /**
     * Loaded once per class for the client locale; its keys carry discovery and entity messages.
     */
    private static ResourceBundle m_configBundle = ResourceBundle.getBundle(DBMsg.class.getName(), NLSUtil.getClientLocale());
    /**
     * Loaded once per class for the client locale; its keys carry the step-by-step sync messages.
     */
    private static ResourceBundle pdbMsgBundle = ResourceBundle.getBundle(SyncPDBMsg.class.getName(), NLSUtil.getClientLocale());
    /**
     * Appended after a message only when a separator is requested and a command manager exists.
     */
    private static final String LINE_BR = "------------------------------------------------------------------\n";

    /**
     * SimpleDateFormat is not thread-safe and this instance is shared by all managers, so
     * writeOutput formats under a lock on it.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Without a command manager all output goes to the class logger, so messages carry no
     * timestamp or separator.
     */
    public PDBDiscoveryManager(Connection repoConn, String targetName, String targetType, String syncRemovedPdbs, String rewirePDB) {
        m_repoConn = repoConn;
        m_targetName = targetName;
        m_targetType = targetType;
        m_syncRemovedPdbs = syncRemovedPdbs;
        m_rewirePDB = rewirePDB;
    }

    /**
     * The caller's outputLog is copied as text rather than kept, so later writes do not reach the
     * caller's buffer; getOutputLog returns the one that grows.
     */
    public PDBDiscoveryManager(Connection repoConn, String targetName, String targetType, String syncRemovedPdbs, String rewirePDB, CommandManager cmdManager,
            StringBuffer outputLog) {
        m_repoConn = repoConn;
        m_targetName = targetName;
        m_targetType = targetType;
        m_syncRemovedPdbs = syncRemovedPdbs;
        m_rewirePDB = rewirePDB;
        m_manager = cmdManager;
        // A null outputLog simply starts the buffer empty.
        if (outputLog != null) {
            m_outputLog.append(outputLog.toString());
        }
    }

    /**
     * The list is accepted only while PDB rewiring is enabled; otherwise the call does nothing and
     * all PDBs are still created and updated.
     */
    public void setPdbInclusionList(List<String> pdbNames) {
        if (TargetUtils.isPDBRewiringEnabled()) {
            m_pdbInclList = pdbNames;
            m_isPdbInclListProvided = true;
        }
    }

    /**
     * Returns a two-element array: {5, 0} after all steps finish, {4, 7} when a step reports
     * failure, and {4, 4} when an exception escapes. The first step to fail leaves the later steps
     * undone.
     */
    public int[] syncPDBs() {
        // Built before anything else so that creation can use it as the association source and as
        // the entity to promote.
        m_parentEntity = new ManageableEntity(m_targetType, m_targetName);
        try {
            TargetManager tgtMgr = TargetManager.getInstance();
            m_cdbInstance = tgtMgr.getTargetInstance(m_targetName, m_targetType, m_repoConn);
            // Must be set before the live list is fetched, because skipOverrideService and
            // getDefaultServiceName read it for CDB$ROOT.
            m_cdbSID = m_cdbInstance.getProperty("DBName");
            List<PluggableDB> existingTgtList = oracle.sysman.emo.db.pdb.util.TargetUtils.getPluggableDBs(m_targetName, m_targetType);
            List<PluggableDB> pdbListFromCDB = getPdbListUsingMetric();
            // Null comes only from the fallback query when no monitoring connection exists; this
            // exception is caught below and becomes {4, 4}.
            if (pdbListFromCDB == null) {
                throw new Exception("Unable to get the pdb list from cdb " + m_targetName);
            }
            // Counts are written only when the stored target list is non-null.
            if (existingTgtList != null && pdbListFromCDB != null) {
                writeOutput(MessageFormat.format(pdbMsgBundle.getString("AFTER_GETTING_LISTS"), existingTgtList.size()), true);
                writeOutput(MessageFormat.format(pdbMsgBundle.getString("AFTER_GETTING_LISTS_FROM_CDB"), pdbListFromCDB.size()), true);
            }
            try {
                // Host and agent URL are read before the lists are compared, because getPDBAsNewME
                // copies them into each new entity.
                if (m_cdbInstance.getHost() != null) {
                    m_host = m_cdbInstance.getHost();
                } else {
                    s_log.debug("Host is not set for target " + m_targetName + " of type " + m_targetType);
                }
                m_emdURL = DBVerify.getEmdURL(m_repoConn, m_targetName, m_targetType);
            } catch (SQLException e) {
                writeOutput(MessageFormat.format(m_configBundle.getString("0003"), m_targetType), true);
                s_log.error("Unable to get the emd url ", e);
                // Rethrown so that the outer catch reports the failure and returns {4, 4}.
                throw e;
            }
            createExclusiveLists(existingTgtList, pdbListFromCDB);
            s_log.info("PDB sync  for Container database ::" + m_targetName + " Type is " + m_targetType);
            if (m_newPDBs != null && m_commonPDBs != null && m_removedPDBs != null) {
                writeOutput(MessageFormat.format(pdbMsgBundle.getString("AFTER_EXCLUSIVE_LISTS"), m_newPDBs.size(), m_commonPDBs.size(), m_removedPDBs.size()), true,
                        true);
            }
            // Removal runs before update and creation. A false result from any step returns {4, 7}
            // at once, so later steps do not run.
            if (!removeInvalidPDBTargets()) {
                writeOutput(MessageFormat.format(m_configBundle.getString("FAILED_TO_REMOVE_PDB_ME"), m_targetName), true, true);
                return new int[] { 4, 7 };
            }
            if (!updatePDBTargetProperties()) {
                writeOutput(MessageFormat.format(m_configBundle.getString("FAILED_TO_UPDATE_PDB_ME"), m_targetName), true, true);
                return new int[] { 4, 7 };
            }
            if (!createNewPDBTargets()) {
                writeOutput(MessageFormat.format(m_configBundle.getString("FAILED_TO_CREATE_PDB_ME"), m_targetName), true, true);
                return new int[] { 4, 7 };
            }
        } catch (Exception e) {
            // Any exception from fetching, comparing or the steps ends up here, including the
            // null-list exception above.
            writeOutput(MessageFormat.format(m_configBundle.getString("DISCOVER_PDB_ENTITIES_FAILED"), m_targetName, e.getMessage()), true, true);
            s_log.error("Command failed. Error=" + e.getMessage(), e);
            return new int[] { 4, 4 };

        }
        writeOutput(MessageFormat.format(pdbMsgBundle.getString("DISCOVER_PDB_ENTITIES_COMPLETED"), m_targetName), true, true);
        return new int[] { 5, 0 };
    }

    /**
     * Asks the CDB's agent for the getPDBListFromCDB metric and reads each row as eight strings in
     * fixed order: name, guid, application-root flag, application-PDB flag, container, domain,
     * service and status. Several rows for one PDB, one per service, collapse into one PluggableDB
     * keyed by name. Any exception, including a row too short for all eight reads, falls back to
     * getPDBListFromCDB.
     */
    private List<PluggableDB> getPdbListUsingMetric() throws Exception {
        writeOutput(pdbMsgBundle.getString("PDBS_FROM_METRIC"), true);
        TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(m_targetName, m_targetType);
        List<PluggableDB> pdbListFromCDB = new ArrayList<PluggableDB>();
        try {
            TMClient client = TMClientFactory.getTMClient(tgtInst.getEmdUrl());
            MetricID metric = MetricID.generateID(TargetID.generateID(m_targetType, m_targetName), "getPDBListFromCDB");
            TMCollectionResult result = client.collectMetric(metric, new TMMetricInput());
            HashMap<String, PluggableDB> pdbMapFromCDB = new HashMap<String, PluggableDB>();
            HashMap<String, String> pdbServiceMap = new HashMap<String, String>();
            Iterator<CollectionRow> rowIter = result.getRowIterator();
            while (rowIter.hasNext()) {
                CollectionRow thisRow = rowIter.next();
                Iterator<CollectionValue> columns = thisRow.getCollectionValueIterator();
                // Each pass consumes eight values, so a row is expected to hold its columns in
                // groups of eight.
                while (columns.hasNext()) {
                    String pdbName = columns.next().collectionStringValue();
                    String pdbGuid = columns.next().collectionStringValue();
                    String isAppRoot = columns.next().collectionStringValue();
                    String isAppPdb = columns.next().collectionStringValue();
                    String containerName = columns.next().collectionStringValue();
                    // Overwritten on every row, so skipOverrideService sees the current row's
                    // domain and later code sees the last row's.
                    m_domainName = columns.next().collectionStringValue();
                    String serviceName = columns.next().collectionStringValue();
                    String pdbStatus = columns.next().collectionStringValue();
                    // The unique target name is computed for every row, including rows skipped
                    // below.
                    String targetName = TargetUtils.getUniquePDBTargetName(m_repoConn, m_targetName, pdbName, true);
                    PluggableDB pdb = new PluggableDB(targetName);
                    pdb.setName(pdbName);
                    // Every service is recorded here before the skip check, so the map lists all
                    // services of the PDB, not only the chosen one.
                    if (m_pdbServicesMap.containsKey(pdbName)) {
                        ArrayList<String> servicesList = m_pdbServicesMap.get(pdbName);
                        // if we encounter the same pdb multiple time then we will always have to insert service in list
                        // since service will be different in all cases
                        servicesList.add(serviceName);
                    } else { // create the new list in map and add service to it
                        ArrayList<String> servicesList = new ArrayList<String>();
                        servicesList.add(serviceName);
                        m_pdbServicesMap.put(pdbName, servicesList);
                    }

                    // The first service seen for a PDB is kept, and a later one replaces it only
                    // if skipOverrideService returns false. Example with domain "corp": rows
                    // "hr_svc" then "SALES.corp" end with "SALES.corp"; rows "SALES.corp" then
                    // "hr_svc" also keep "SALES.corp". A skipped row also leaves the earlier
                    // PluggableDB in the map.
                    if (pdbServiceMap.containsKey(pdbName) && skipOverrideService(pdbName, serviceName)) {
                        continue;// we already have a valid service name for pdb, ignore this one
                    }
                    pdbServiceMap.put(pdbName, serviceName);
                    // The root container is recognised only by the name CDB$ROOT, compared
                    // case-insensitively.
                    boolean isRoot = ("CDB$ROOT".equalsIgnoreCase(pdbName)) ? true : false;
                    pdb.setRoot(isRoot);
                    pdb.setPdbGuid(pdbGuid);
                    pdb.setIsApplicationRoot(isAppRoot);
                    pdb.setIsApplicationPDB(isAppPdb);
                    // A non-empty container becomes the CDB target name, an underscore and the
                    // container name after removeDollarSign. A null or empty container becomes
                    // just the CDB target name.
                    if ((null != containerName) && (containerName.length() > 0)) {
                        pdb.setContainerName(m_targetName + "_" + TargetUtils.removeDollarSign(containerName));
                    } else {
                        pdb.setContainerName(m_targetName);
                    }
                    if (null != pdbStatus) {
                        pdb.setPdbStatus(pdbStatus);
                    }
                    // Keyed by PDB name, so a later accepted row for the same PDB replaces the
                    // earlier object.
                    pdbMapFromCDB.put(pdb.getName(), pdb);
                }
            }

            Set<String> keySet = pdbMapFromCDB.keySet();
            Iterator<String> keySetIterator = keySet.iterator();

            while (keySetIterator.hasNext()) {
                String key = keySetIterator.next();
                PluggableDB value = pdbMapFromCDB.get(key);
                String validServiceName = pdbServiceMap.get(key);
                // A missing or blank chosen service is replaced by the default name built from the
                // PDB name and the domain.
                if (validServiceName == null || validServiceName.trim().length() < 1) {
                    validServiceName = this.getDefaultServiceName(key);
                }
                value.setService(validServiceName);
                pdbListFromCDB.add(value);
            }
            return pdbListFromCDB;
        } catch (Exception ex) {
            s_log.error("Cannot obtain data from cdb as metric", ex);
            return getPDBListFromCDB();
        }

    }

    /**
     * Reads the PDB list straight from the CDB data dictionary; returns null when no monitoring
     * connection is available, which syncPDBs treats as a failure.
     */
    private List<PluggableDB> getPDBListFromCDB() throws PDBException {
        writeOutput(pdbMsgBundle.getString("PDBS_FROM_CDB"), true);
        EMConnection monitorConn = TargetAuthUtils.getMonitoringConnection(m_targetName, m_targetType);
        List<PluggableDB> pdbListFromCDB = null;

        if (monitorConn != null) {
            try {
                // Read before the service query so that skipOverrideService and
                // getDefaultServiceName see the domain. If no row comes back, m_domainName keeps
                // its earlier value.
                String domainSql = "select vp.value from v$parameter vp where vp.name = 'db_domain' ";
                List<String[]> domain = monitorConn.executeQuery(domainSql, 1);
                if (domain != null && domain.size() > 0) {
                    m_domainName = domain.get(0)[0];
                }

                List<String[]> pdbServicesFromCDB = new ArrayList<String[]>();
                // Returns each service with the session DB domain appended, unless the name
                // already contains a word-dot-word pair or no domain is set. The seed is left out
                // and rows are ordered by PDB, so each PDB's services arrive together.
                String stmt1 = "select decode(REGEXP_INSTR(name, '\\w+\\.\\w+'),0,NVL2(sys_context('USERENV','DB_DOMAIN'),name|| '.' || sys_context('USERENV','DB_DOMAIN'),name),name) service, PDB pdbName from v$services where PDB != 'PDB$SEED' and name is not null and PDB is not null order by pdbName";
                HashMap<String, String> pdbServiceMap = new HashMap<String, String>();
                pdbServicesFromCDB = monitorConn.executeQuery(stmt1, 2);
                for (String[] row : pdbServicesFromCDB) {
                    if (m_pdbServicesMap.containsKey(row[1])) {
                        ArrayList<String> servicesList = m_pdbServicesMap.get(row[1]);
                        // if we encounter the same pdb multiple time then we will always have to insert service in list
                        // since service will be different in all cases
                        servicesList.add(row[0]);
                    } else { // create the new list in map and add service to it
                        ArrayList<String> servicesList = new ArrayList<String>();
                        servicesList.add(row[0]);
                        m_pdbServicesMap.put(row[1], servicesList);
                    }

                    // Same rule as the metric path: the first service is kept unless a later one
                    // matches the default naming.
                    if (pdbServiceMap.containsKey(row[1]) && skipOverrideService(row[1], row[0])) {
                        continue;
                    }
                    pdbServiceMap.put(row[1], row[0]);
                }
                pdbListFromCDB = new ArrayList<PluggableDB>();
                List<String[]> pdbFromCDB = new ArrayList<String[]>();
                String stmt2 = null;

                String versionStmt = "SELECT version FROM v$instance ";
                List<String[]> version = new ArrayList<String[]>();
                version = monitorConn.executeQuery(versionStmt, 1);
                // Assumes both the version and open-mode queries return at least one row.
                String dbVersion = version.get(0)[0];
                String openModeStmt = "SELECT open_mode FROM v$database ";
                List<String[]> openMode = new ArrayList<String[]>();
                openMode = monitorConn.executeQuery(openModeStmt, 1);
                String openModeVal = openMode.get(0)[0];
                boolean isMounted = false;
                // Only the exact value MOUNTED selects the queries that report status as the
                // literal UNDEFINED instead of reading dba_pdbs.
                if ("MOUNTED".equals(openModeVal)) {
                    isMounted = true;
                }
                // From 12.2.0.0.3 on, the query reads the application-container columns and leaves
                // out application seeds. Earlier versions get literal NO flags and a null
                // container; for example "12.1.0.2.0" compares below and takes that branch.
                if (VersionUtil.compareVersion(dbVersion, "12.2.0.0.3") >= 0) {

                    if (isMounted) {
                        stmt2 = "SELECT  chld.name name, guid, chld.application_root, chld.application_pdb, "
                                + "(select prnt.name from v$containers prnt where chld.application_root_con_id=prnt.con_id) container_name,  'UNDEFINED' as status "
                                + "FROM v$containers chld WHERE chld.name != 'PDB$SEED' " + "and chld.application_seed = 'NO' " + "ORDER BY chld.name ";
                    } else {
                        stmt2 = "SELECT  chld.name name, guid, chld.application_root, chld.application_pdb, "
                                + "(select prnt.name from v$containers prnt where chld.application_root_con_id=prnt.con_id) container_name,  "
                                + "(select status from dba_pdbs dbapdbs where chld.name=dbapdbs.pdb_name) status " + "FROM v$containers chld WHERE chld.name != 'PDB$SEED' "
                                + "and chld.application_seed = 'NO' " + "ORDER BY chld.name ";
                    }
                } else {
                    if (isMounted) {
                        stmt2 = "SELECT  chld.name name, guid, 'NO' as is_application_root, 'NO' as is_application_pdb, " + " null as  container_name,   'UNDEFINED' as status "
                                + "FROM v$containers chld WHERE chld.name != 'PDB$SEED' " + "ORDER BY chld.name ";
                    } else {
                        stmt2 = "SELECT  chld.name name, guid, 'NO' as is_application_root, 'NO' as is_application_pdb, " + " null as  container_name,   "
                                + "(select status from dba_pdbs dbapdbs where chld.name=dbapdbs.pdb_name) status " + "FROM v$containers chld WHERE chld.name != 'PDB$SEED' "
                                + "ORDER BY chld.name ";

                    }

                }
                // Six columns, matching the row[0] to row[5] reads below: name, guid,
                // application-root flag, application-PDB flag, container and status.
                pdbFromCDB = monitorConn.executeQuery(stmt2, 6);

                for (String[] row : pdbFromCDB) {
                    String pdbName = row[0];
                    String targetName = TargetUtils.getUniquePDBTargetName(m_repoConn, m_targetName, pdbName, true);
                    PluggableDB pdb = new PluggableDB(targetName);
                    pdb.setName(pdbName);
                    // Looked up by the PDB name from the container query, so a PDB with no service
                    // row gets the default name.
                    String serviceName = pdbServiceMap.get(pdbName);
                    if (serviceName == null || serviceName.trim().length() < 1) {
                        serviceName = this.getDefaultServiceName(pdbName);
                    }
                    pdb.setService(serviceName);
                    boolean isRoot = ("CDB$ROOT".equalsIgnoreCase(pdbName)) ? true : false;
                    pdb.setRoot(isRoot);
                    pdb.setPdbGuid(row[1]);
                    pdb.setIsApplicationRoot(row[2]);
                    pdb.setIsApplicationPDB(row[3]);
                    // Same container-name rule as the metric path, so both paths produce matching
                    // values for comparison.
                    if ((null != row[4]) && (row[4].length() > 0)) {
                        pdb.setContainerName(m_targetName + "_" + TargetUtils.removeDollarSign(row[4]));
                    } else {
                        pdb.setContainerName(m_targetName);
                    }
                    if (null != row[5]) {
                        pdb.setPdbStatus(row[5]);
                    }
                    pdbListFromCDB.add(pdb);
                }
            } catch (SQLException sqe) {
                s_log.error("Cannot obtain data from cdb", sqe);
                writeOutput(MessageFormat.format(pdbMsgBundle.getString("GET_PDB_FROM_CDB_FAILED"), sqe.getMessage()), true, true);
                throw new PDBException("Failed to get the pdb list from cdb", sqe);
            }
        }
        // Still null when no monitoring connection was available; syncPDBs turns that into a
        // failure.
        return pdbListFromCDB;
    }

    /**
     * Print the message
     *
     * @param mesg
     */
    private void writeOutput(String mesg) {
        writeOutput(mesg, false, false);
    }

    /**
     * Timestamp on request, no separator line.
     */
    private void writeOutput(String mesg, boolean printTimeStamp) {
        writeOutput(mesg, printTimeStamp, false);
    }

    /**
     * Appends the message, with a timestamp and three spaces in front only when requested and a
     * command manager exists, plus an optional separator. It then publishes the whole buffer.
     * Without a manager the full buffer is logged each time, so earlier messages repeat in the
     * log. Exceptions are only logged, so output problems never stop a sync.
     */
    private void writeOutput(String mesg, boolean printTimeStamp, boolean addlineBreak) {
        try {
            if (printTimeStamp && m_manager != null) {
                Date now = new Date(System.currentTimeMillis());
                String currentTS;
                // The shared static formatter is used under its own lock, because concurrent
                // format calls can corrupt its state.
                synchronized (sdf) {
                    currentTS = sdf.format(now);
                }
                m_outputLog.append(currentTS + "   " + mesg + "\n");
            } else {
                m_outputLog.append(mesg + "\n");
            }

            if (addlineBreak && m_manager != null) {
                m_outputLog.append(LINE_BR);
            }

            if (m_manager != null) {
                // Sends the entire accumulated text each time, not just the new message.
                m_manager.writeOutput(m_outputLog.toString());
            } else {
                s_log.info(m_outputLog.toString());
            }
        } catch (Exception e) {
            s_log.error("DiscoverPDBEntities.writeOutput - exception :" + e.getMessage(), e);
        }
    }

    /**
     * Returns true at once when there are no new PDBs. Otherwise it builds one entity per new PDB,
     * creating it directly or after rewiring, then creates the batch by manage mode, aligns
     * owners, promotes the CDB and commits. An error while building one PDB is logged and that PDB
     * is skipped. A rewiring failure returns false before anything is created.
     */
    private boolean createNewPDBTargets() {
        boolean success = true;
        if (m_newPDBs != null && m_newPDBs.size() > 0) {
            // Stays false until the creation batch completes or there turns out to be nothing to
            // create.
            success = false;
            writeOutput(pdbMsgBundle.getString("START_SYNC_CREATE_PDBS"), true, true);
            HashMap<String, EMCredential> credsMap = null;
            try {
                // A credential lookup failure is only logged; credsMap stays null and the entities
                // are built without monitoring credentials.
                credsMap = TargetAuthUtils.getMonitoringCredentialMap(m_targetName, m_targetType);
            } catch (PDBException e) {
                s_log.error("Failed to extract Monitoring Credentials from parent.", e);
            }
            EntityManager entMgr = EntityManager.instance();
            m_cdbTargetGuid = getCDBTargetGuid(m_targetName, m_targetType);
            ArrayList<ManageableEntity> newPDBEntityList = new ArrayList<ManageableEntity>();
    
            for (PluggableDB pdb : m_newPDBs) {
                try {
                    // When an inclusion list was supplied, only PDBs whose upper-cased name is in
                    // it are created; the rest are reported and skipped.
                    if (m_isPdbInclListProvided && !m_pdbInclList.contains(pdb.getName().toUpperCase())) {

                        writeOutput(MessageFormat.format(pdbMsgBundle.getString("PDB_NOT_SYNC_LIST"), pdb.getName()), true, true);
                        continue;

                    }
                    // Checked once per PDB. A standby CDB never rewires, and its PDBs are created
                    // as new targets.
                    boolean isStandby = TargetUtils.isDataGuardStandby(m_targetName, m_targetType, m_repoConn);
                    if (isStandby) {
                        String msg = MessageFormat.format(pdbMsgBundle.getString("STANDBY_TARGET"), m_targetName);
                        writeOutput(msg, true, true);
                        s_log.info(msg);
                    }
                    // Rewiring is attempted only when all of these hold: m_rewirePDB is "true",
                    // the PDB is not the root, rewiring is enabled and the CDB is not a standby.
                    if (m_rewirePDB != null && "true".equalsIgnoreCase(m_rewirePDB) && !pdb.isRoot() && TargetUtils.isPDBRewiringEnabled() && !isStandby) {
                        // Call rewiring process - if rewiring succeeds continue if not return
                        RewirePDBTarget rPDB = new RewirePDBTarget();
                        // Statuses other than 1, 2 and 3 add no new entity, because the existing
                        // target has been taken over.
                        int status = 0;
                        try {
                            status = rPDB.rewirePDB(pdb, pdb.getTargetName(), pdb.getName(), m_targetName, m_targetType, pdb.getPdbGuid(), m_repoConn, credsMap);
                        } catch (PDBException e) {
                            status = 1;
                            String msg = MessageFormat.format(pdbMsgBundle.getString("REWIRING_FAILED"), pdb.getName()) + "\n" + rPDB.getRewiringMsg();
                            writeOutput(msg, true, true);
                            s_log.error(msg);
                            return false;
                        }
                        // 1: rewiring failed, 2 or 3: create the target as a new one, anything else: done
                        if (status == 2 || status == 3) {
                            if (rPDB.getRewiringMsg() != null)
                                writeOutput(rPDB.getRewiringMsg(), true);
                            ManageableEntity pdbEntity = getPDBAsNewME(credsMap, pdb);
                            newPDBEntityList.add(pdbEntity);
                        } else if (status == 1) {
                            String msg = MessageFormat.format(pdbMsgBundle.getString("REWIRING_FAILED"), pdb.getName()) + "\n" + rPDB.getRewiringMsg();
                            writeOutput(msg);
                            s_log.error(msg);
                            return false;
                        }
                    } else { // rewiring not requested or not possible: root container, rewiring disabled or standby
                        ManageableEntity pdbEntity = getPDBAsNewME(credsMap, pdb);
                        newPDBEntityList.add(pdbEntity);
                    }
                } catch (SQLException ex) {
                    writeOutput(MessageFormat.format(m_configBundle.getString("PDB_ENTITY_CREATION_FAILURE"), pdb.getName()), true);
                    s_log.error("Failed to create target for pdb " + pdb.getName(), ex);
                } catch (Exception e) {
                    writeOutput(MessageFormat.format(m_configBundle.getString("PDB_ENTITY_CREATION_FAILURE"), pdb.getName()), true);
                    s_log.error("Failed to create target for pdb " + pdb.getName(), e);
                }
            }
            // If every new PDB was skipped or failed, nothing is created and the method still
            // returns true.
            if (newPDBEntityList.size() > 0) {
                try {
                    DatabaseDiscoverNSaveUtils.PDBManageMode manageMode = null;
                    try {
                        // If the manage mode cannot be read, the code logs it and uses AUTO, so
                        // entities are created as managed targets.
                        manageMode = DatabaseDiscoverNSaveUtils.getPDBManageModeForCDB(m_repoConn, m_targetName, m_targetType);
                    } catch (Exception e) {
                        s_log.error("Could not fetch manage mode , error msg : " + e.getMessage(), e);
                        manageMode = DatabaseDiscoverNSaveUtils.PDBManageMode.AUTO;
                    }
                    if (s_log.isDebugEnabled())
                        s_log.debug("PDB manage mode is  :" + manageMode.toString());

                    newPDBEntities = new ManageableEntity[newPDBEntityList.size()];
                    // AUTO creates managed entities through createEntities, and MANUAL goes
                    // through createNYMEntities. Only these two modes create anything.
                    if (DatabaseDiscoverNSaveUtils.PDBManageMode.AUTO.equals(manageMode)) {
                        entMgr.createEntities(m_repoConn, newPDBEntityList.toArray(newPDBEntities));
                    } else if (DatabaseDiscoverNSaveUtils.PDBManageMode.MANUAL.equals(manageMode)) {
                        entMgr.createNYMEntities(m_repoConn, newPDBEntityList.toArray(newPDBEntities), false);
                    }

                    // This commit makes the created entities durable before owners change and the
                    // parent is promoted; the commit after promotion covers those later changes.
                    m_repoConn.commit();
                    // newPDBEntities is exactly the list's size, so toArray filled that same array
                    // and it now holds the entities just created.
                    updateTargetOwnerforNewPdbs(newPDBEntities);
                    writeOutput(MessageFormat.format(m_configBundle.getString("PDB_ENTITY_CREATION_SUCCESS"), newPDBEntityList.size()), true);
                    // The parent CDB is promoted only after its new PDB entities exist.
                    entMgr.promoteEntities(m_repoConn, new ManageableEntity[] { m_parentEntity });
                    writeOutput(MessageFormat.format(m_configBundle.getString("PROMOTED_PARENT_TARGET"), m_targetName, m_targetType), true, true);
                    m_repoConn.commit();

                    success = true;
                } catch (SQLException e) {
                    s_log.error("createNewPDBTargets SQL Exception", e);
                } catch (InvalidEntityException e) {
                    s_log.error("createNewPDBTargets InvalidEntityException", e);
                } catch (InvalidPropertyException e) {
                    s_log.error("createNewPDBTargets InvalidPropertyException", e);
                } catch (InsufficientPrivilegesException e) {
                    s_log.error("createNewPDBTargets InsufficientPrivilegesException", e);
                } catch (DuplicateEntityException e) {
                    s_log.error("createNewPDBTargets DuplicateEntityException", e);
                } catch (EntityException e) {
                    s_log.error("createNewPDBTargets EntityException", e);
                } catch (Exception e) {
                    s_log.error("createNewPDBTargets Exception in createNewPDBTargets", e);
                }
            } else {
                success = true;
            }
        }
        return success;
    }

    /**
     * Returns true at once when no stored target is missing from the CDB. Deletion happens only
     * when m_syncRemovedPdbs is "TRUE"; otherwise each removed PDB is just reported. The first
     * failed deletion ends the loop, earlier deletions stay, and the method issues no commit
     * itself.
     */
    private boolean removeInvalidPDBTargets() {

        boolean success = true;
        if (m_removedPDBs != null && m_removedPDBs.size() > 0) {
            success = false;
            writeOutput(pdbMsgBundle.getString("START_SYNC_REMOVED_PDBS"), true, true);

            EntityManager entMgr = EntityManager.instance();
            try {
                // The flag is checked per PDB, but its value is the same for the whole run.
                for (PluggableDB pdb : m_removedPDBs) {
                    // Check whether these removed pdbs should be synced and deleted from EM.
                    if ("TRUE".equalsIgnoreCase(m_syncRemovedPdbs)) {
                        s_log.debug("syncRemovedPdbs arugment is passed and value is " + m_syncRemovedPdbs);
                        // Delete the pdb entity from the EM repository
                        ManageableEntity entity = new ManageableEntity(pdb.getTargetType(), pdb.getTargetName());
                        entMgr.deleteEntity(m_repoConn, entity, false);
                        writeOutput(MessageFormat.format(m_configBundle.getString("PDB_ENTITY_REMOVAL"), pdb.getName(), pdb.getTargetName()), true, true);
                    } else {
                        s_log.debug("syncRemovedPdbs argument is NOT passed and value is " + m_syncRemovedPdbs);
                        writeOutput(MessageFormat.format(m_configBundle.getString("REMOVED_FROM_DB_NOT_EM"), pdb.getName(), pdb.getTargetName()), true);
                        s_log.error(MessageFormat.format(m_configBundle.getString("REMOVED_FROM_DB_NOT_EM"), pdb.getName(), pdb.getTargetName()));
                        writeOutput(MessageFormat.format(m_configBundle.getString("IGNORE_PDB_ENTITY_REMOVAL"), pdb.getName(), pdb.getTargetName()), true, true);
                    }
                }
                success = true;
            } catch (SQLException | InvalidEntityException | InsufficientPrivilegesException | InvalidPropertyException e) {
                s_log.debug("Failed to update the property for pdb target.", e);
            } catch (EntityException e)
            {
                s_log.debug("Failed to update the property for pdb target.", e);
            }
        }
        return success;
    }

    /**
     * Returns the first matching row's owner under "owner" and its guid under "targetGuid". The
     * map is empty when no row matches or the query fails, so callers then get null from get.
     */
    private HashMap<String, String> getTargetOwnerAndGuid(String targetName, String targetType) {
        String sql = "select owner, entity_guid from gc_manageable_entities where entity_name=? and entity_type=?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            stmt = m_repoConn.prepareStatement(sql);
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);

            rs = stmt.executeQuery();
            if (rs.next()) {
                map.put("owner", rs.getString(1));
                map.put("targetGuid", rs.getString(2));
            }
        } catch (SQLException e) {
            s_log.error("Unable to get Target Owner from repos", e);
            return map;
        } finally {
            // Closes the statement and result set on every path, including the early return in the
            // catch block.
            EmoJDBCUtil.close(stmt, rs);
        }

        return map;
    }

    /**
     * Returns the CDB's target guid, or null when no row matches or the query fails. A null is
     * then stored as the CDBTargetGuid property of new PDBs.
     */
    private String getCDBTargetGuid(String targetName, String targetType) {
        String sql = "select target_guid from gc$target where target_name = ? and target_type = ? ";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String l_cdbTargetGuid = null;
        try {
            stmt = m_repoConn.prepareStatement(sql);
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            rs = stmt.executeQuery();
            if (rs != null && rs.next()) {
                l_cdbTargetGuid = rs.getString(1);
            }
        } catch (SQLException e) {
            s_log.error("Unable to get Target guid from repos", e);
        } finally {
            EmoJDBCUtil.close(stmt, rs);
        }

        return l_cdbTargetGuid;

    }

    /**
     * Reads the CDB owner once, then looks up each new PDB's owner and guid and moves any PDB with
     * a different owner to the CDB owner. The first failed change stops the loop, so PDBs after it
     * keep their owner.
     */
    private void updateTargetOwnerforNewPdbs(ManageableEntity[] l_newPDBEntities) {
        HashMap<String, String> cdbMap = getTargetOwnerAndGuid(m_targetName, m_targetType);
        String cdbOwner = cdbMap.get("owner");

        for (ManageableEntity entity : l_newPDBEntities) {
            HashMap<String, String> pdbMap = getTargetOwnerAndGuid(entity.getName(), entity.getType());
            String pdbOwner = pdbMap.get("owner");
            String pdb_guid = pdbMap.get("targetGuid");
            if (!pdbOwner.equals(cdbOwner)) {
                boolean executeFlag = executeChangeOwner(pdb_guid, pdbOwner, cdbOwner);
                if (!executeFlag) {
                    return;
                }
            }
        }
    }

    /**
     * Calls a repository PL/SQL procedure with object kind "TARGET", the entity guid, the current
     * owner and the new owner. Returns false only on SQLException, and the statement is closed on
     * every path.
     */
    private boolean executeChangeOwner(String entityGuid, String pdbOwner, String cdbOwner) {
        PreparedStatement stmt = null;
        boolean updateFlag = true;
        try {
            stmt = m_repoConn.prepareStatement("BEGIN\n" + "GC_USER.change_secure_object_owner(?,?,?,?);\n" + "END;\n");
            stmt.setString(1, "TARGET");
            stmt.setString(2, entityGuid);
            stmt.setString(3, pdbOwner);
            stmt.setString(4, cdbOwner);
            stmt.executeUpdate();
        } catch (SQLException e) {
            updateFlag = false;
            s_log.error("DiscoverPDBEntities.executeChangeOwner() SQLException: " + e, e);
        } finally {
            EmoJDBCUtil.close(stmt);
        }
        return updateFlag;
    }

    /**
     * Builds, but does not save, an oracle_pdb entity for one PDB, with the agent, host,
     * monitoring credentials, nine properties and its associations. createNewPDBTargets saves the
     * batch.
     */
    private ManageableEntity getPDBAsNewME(HashMap<String, EMCredential> credsMap, PluggableDB pdb) throws SQLException {
        // The unique target name is computed again here, separately from the name stored in the
        // PluggableDB when it was fetched.
        String pdbTargetName = TargetUtils.getUniquePDBTargetName(m_repoConn, m_targetName, pdb.getName(), true);
        ManageableEntity pdbEntity = new ManageableEntity("oracle_pdb", pdbTargetName);
        pdbEntity.setAgent(m_emdURL);
        pdbEntity.setHostName(m_host);
        if (credsMap != null) {
            pdbEntity.setMonitoringCredentials(credsMap);
        }
        // Exactly nine properties. A null service becomes an empty string, while the other values,
        // the CDB guid included, are passed on even when null.
        TargetProperty[] tgtProperties = new TargetProperty[9];
        // The IS_ROOT property is "YES" only for CDB$ROOT and "NO" for every other PDB.
        String isTrue = (pdb.isRoot() ? YES : NO);
        tgtProperties[0] = new TargetProperty("IS_ROOT", isTrue);
        tgtProperties[1] = new TargetProperty("ServiceName", pdb.getService() == null ? "" : pdb.getService());
        tgtProperties[2] = new TargetProperty("Name", pdb.getName());
        tgtProperties[3] = new TargetProperty("PDBGuid", pdb.getPdbGuid());
        tgtProperties[4] = new TargetProperty("CDBTargetGuid", m_cdbTargetGuid);
        tgtProperties[5] = new TargetProperty("is_app_pdb", pdb.getIsApplicationPDB());
        tgtProperties[6] = new TargetProperty("is_app_root", pdb.getIsApplicationRoot());
        tgtProperties[7] = new TargetProperty("container_name", pdb.getContainerName());
        tgtProperties[8] = new TargetProperty("PDB_Status", pdb.getPdbStatus());
        pdbEntity.setProperties(tgtProperties);
        writeOutput(MessageFormat.format(m_configBundle.getString("PDB_ENTITY_CREATION"), pdb.getName(), pdb.getService() == null ? "" : pdb.getService(),
                pdbTargetName));

        AssocInstance associationCDB = new AssocInstance();
        AssocInstance associationAppPDB = new AssocInstance();
        associationCDB.setAssocType("app_composite_contains");
        associationAppPDB.setAssocType("composite_contains");
        // An application PDB (flag YES in any case) gets two associations: app_composite_contains
        // from the CDB, and composite_contains from an application-root entity named by its
        // container name. Every other PDB gets only the app_composite_contains association from
        // the CDB.
        if (!(pdb.getIsApplicationPDB() == null) && pdb.getIsApplicationPDB().equalsIgnoreCase(YES)) {
            associationCDB.setSource(m_parentEntity);
            associationCDB.setDestination(pdbEntity);
            m_appRootEntity = new ManageableEntity("oracle_pdb", pdb.getContainerName());
            associationAppPDB.setSource(m_appRootEntity); // setting source and destination for app pdb entity
            associationAppPDB.setDestination(pdbEntity);
            pdbEntity.setAssociations(new AssocInstance[] { associationCDB, associationAppPDB });
        } else {
            associationCDB.setSource(m_parentEntity);
            associationCDB.setDestination(pdbEntity);
            pdbEntity.setAssociations(new AssocInstance[] { associationCDB });
        }
        return pdbEntity;
    }

    /**
     * Sorts both lists in place by PluggableDB's natural ordering and walks them with two indices,
     * merge style. Equal items form a changed pair only if a checked property differs. A smaller
     * stored item is removed, and a smaller live item is new unless its status is RELOCATED.
     * Example: stored [A, C] and live [A, B] give A compared, B new (C > B), then C removed.
     */
    private void createExclusiveLists(List<PluggableDB> pdbTargetList, List<PluggableDB> pdbListFromCDB) {
        m_removedPDBs = new ArrayList<PluggableDB>();
        m_newPDBs = new ArrayList<PluggableDB>();
        m_commonPDBs = new ArrayList<PluggableDB[]>();
        // Each index moves forward only, so every element of each list is looked at exactly once.
        int tgtIndex = 0, dbIndex = 0;

        // Sort both the lists using the natural ordering of PluggableDB
        int tgtLength = 0;
        if (pdbTargetList != null) {
            Collections.sort(pdbTargetList);
            tgtLength = pdbTargetList.size();
        }

        int dbLength = 0;
        if (pdbListFromCDB != null) {
            Collections.sort(pdbListFromCDB);
            dbLength = pdbListFromCDB.size();
        }

        // Runs until both lists are used up; either tail branch drains the rest of its list and
        // breaks.
        while (tgtIndex < tgtLength || dbIndex < dbLength) {
            if (tgtIndex >= tgtLength) {
                // We have reached the end of existing pdb target list. Everything else from pdbListFromCDB is new
                // PDBs
                while (dbIndex < dbLength) {
                    PluggableDB pdb = pdbListFromCDB.get(dbIndex++);
                    String status = (pdb.getPdbStatus() == null ? "" : pdb.getPdbStatus());
                    // A live PDB whose status is exactly RELOCATED is only reported and never
                    // counted as new; a null status is treated as empty.
                    if (!"RELOCATED".equals(status)) {
                        m_newPDBs.add(pdb);
                    } else {
                        // pdb is tombstoned.
                        String tombStonedPDBMsg = MessageFormat.format(m_configBundle.getString("TOMBSTONED_PDB"), pdb.getName());
                        s_log.info(tombStonedPDBMsg);
                        writeOutput(tombStonedPDBMsg, true);
                    }
                }
                break;
            } else if (dbIndex >= dbLength) {
                // We have reached the end of database pluggable db list. Everything else in the existing pdb
                // target list is a Removed PDB (or maybe moved out of this cdb)
                while (tgtIndex < tgtLength) {
                    // All stored targets left after the live list ends count as removed.
                    m_removedPDBs.add(pdbTargetList.get(tgtIndex++));
                }
                break;
            } else {
                // We are in the middle of both lists and have not reached the end of neither list
                PluggableDB pdbTarget = pdbTargetList.get(tgtIndex);
                PluggableDB remotePDB = pdbListFromCDB.get(dbIndex);
                int compare = pdbTarget.compareTo(remotePDB);
                // Items match on compareTo alone, so a matched pair can still differ in name; that
                // difference is checked below.
                if (compare == 0) {
                    // We found a common PDB. Check whether any of its properties changed
                    boolean propChanged = false;
                    // check if service name has changed or not
                    if (remotePDB.getService() != null) {
                        if (pdbTarget.getService() == null || !pdbTarget.getService().equals(remotePDB.getService())) {
                            propChanged = true;
                        }
                    }
                    if (remotePDB.getName() != null) {
                        if (pdbTarget.getName() == null || !pdbTarget.getName().equals(remotePDB.getName())) {
                            propChanged = true;
                        }
                    }
                    if (remotePDB.getContainerName() != null) {
                        if (pdbTarget.getContainerName() == null || !pdbTarget.getContainerName().equals(remotePDB.getContainerName())) {
                            propChanged = true;
                        }
                    }
                    if (remotePDB.getIsApplicationPDB() != null) {
                        if (pdbTarget.getIsApplicationPDB() == null || !pdbTarget.getIsApplicationPDB().equals(remotePDB.getIsApplicationPDB())) {
                            propChanged = true;
                        }
                    }
                    if (remotePDB.getPdbStatus() != null && remotePDB.getPdbStatus().length() > 0) {
                        if (pdbTarget.getPdbStatus() == null || !pdbTarget.getPdbStatus().equals(remotePDB.getPdbStatus())) {
                            propChanged = true;
                        }
                    }
                    // Unchanged pairs are dropped, so updatePDBTargetProperties sees only pairs
                    // with differences.
                    if (propChanged) {
                        PluggableDB[] commonpdbs = { pdbTarget, remotePDB };
                        m_commonPDBs.add(commonpdbs);
                    }
                    tgtIndex++;
                    dbIndex++;
                } else if (compare < 0) {
                    // Current PDB from the target list is missing from the database pdb list. It has been removed
                    // from the database
                    m_removedPDBs.add(pdbTarget);
                    tgtIndex++;
                } else {
                    // We have found a new item in database list that is not in pdbTargetList. It is not yet
                    // known to EM
                    String status = (remotePDB.getPdbStatus() == null ? "" : remotePDB.getPdbStatus());
                    if (!"RELOCATED".equals(status)) {
                        m_newPDBs.add(remotePDB);
                    } else {
                        // pdb is tombstoned.
                        String tombStonedPDBMsg = MessageFormat.format(m_configBundle.getString("TOMBSTONED_PDB"), remotePDB.getName());
                        s_log.info(tombStonedPDBMsg);
                        writeOutput(tombStonedPDBMsg, true, true);
                    }
                    dbIndex++;
                }
            }
        }

    }

    /**
     * Returns false, letting the new service replace the stored one, only when it equals the
     * default form, ignoring case. The default is the PDB name (the CDB SID for CDB$ROOT), plus
     * "." and the domain when the service contains a period and a domain is known. Example with
     * domain "corp": "sales.corp" and "SALES" give false, "hr.corp" gives true.
     */
    private boolean skipOverrideService(String pdbName, String serviceName) {
        boolean skip = true;
        String dbName = ("CDB$ROOT".equalsIgnoreCase(pdbName)) ? m_cdbSID : pdbName;
        String prefix = dbName;
        if (serviceName.indexOf(".") != -1) { // service name has a period character, meaning it may have a domain name suffix
            prefix = (m_domainName != null) ? (dbName + "." + m_domainName) : dbName;
        }

        if (serviceName.equalsIgnoreCase(prefix)) {
            skip = false;// service matches the default naming, let it override the stored one
        }
        return skip;
    }

    /**
     * For each changed pair allowed by the inclusion list, builds an entity carrying only the
     * changed properties, then saves all of them with one saveProperties call. Returns true when
     * there are no pairs or nothing to save, and false only when the save throws.
     */
    private boolean updatePDBTargetProperties() {
        boolean success = true;
        ArrayList<ManageableEntity> pdbEntities = new ArrayList<ManageableEntity>();
        if (m_commonPDBs != null && m_commonPDBs.size() > 0) {
            writeOutput(pdbMsgBundle.getString("START_SYNC_UPDATE_PDBS"), true, true);
            for (PluggableDB[] common : m_commonPDBs) {
                PluggableDB tgtPDB = common[0];
                PluggableDB remotePDB = common[1];
                // An inclusion list filters updates the same way it filters creation: the
                // upper-cased stored name must be in it.
                if (m_isPdbInclListProvided && !m_pdbInclList.contains(tgtPDB.getName().toUpperCase())) {
                    writeOutput(tgtPDB.getName() + " will not be updated as given pdb inclusion list does not contain the PDB name.", true);
                    continue;
                }
                ManageableEntity pdbEntity = new ManageableEntity(tgtPDB.getTargetType(), tgtPDB.getTargetName());
                writeOutput(MessageFormat.format(pdbMsgBundle.getString("PDB_UPDATE_TARGET"), tgtPDB.getTargetName()), true);
                ArrayList<TargetProperty> tgtPropList = new ArrayList<TargetProperty>();
                // The name and service helpers each write their own message, and return null when
                // that property stays as it is.
                TargetProperty pdbName = getUpdatedPDBName(tgtPDB, remotePDB);
                if (pdbName != null) {
                    tgtPropList.add(pdbName);
                    printUpdatedProperty(pdbName.getName(), tgtPDB.getName(), pdbName.getValue());
                }
                TargetProperty serviceName = getUpdatedServiceName(tgtPDB, remotePDB);
                if (serviceName != null) {
                    tgtPropList.add(serviceName);
                    // The stored service is printed as the old value, or the message says the
                    // property is being set when it was null.
                    printUpdatedProperty(serviceName.getName(), tgtPDB.getService(), serviceName.getValue());
                }
                // The application-PDB flag is sent whenever the stored value is null or differs,
                // even when the live value is null.
                if (null == tgtPDB.getIsApplicationPDB() || !tgtPDB.getIsApplicationPDB().equals(remotePDB.getIsApplicationPDB())) {
                    tgtPropList.add(new TargetProperty("is_app_pdb", remotePDB.getIsApplicationPDB()));
                    printUpdatedProperty("is_app_pdb", tgtPDB.getIsApplicationPDB(), remotePDB.getIsApplicationPDB());
                }
                // The container name is sent whenever the stored value is null or differs from the
                // live one.
                if (null == tgtPDB.getContainerName() || !tgtPDB.getContainerName().equals(remotePDB.getContainerName())) {
                    tgtPropList.add(new TargetProperty("container_name", remotePDB.getContainerName()));
                    printUpdatedProperty("container_name", tgtPDB.getContainerName(), remotePDB.getContainerName());
                }
                // Status is sent only when the live value is non-empty and differs from a stored
                // one, or when nothing is stored.
                if ((null == tgtPDB.getPdbStatus() || !tgtPDB.getPdbStatus().equals(remotePDB.getPdbStatus())) && remotePDB.getPdbStatus() != null
                        && remotePDB.getPdbStatus().length() > 0) {
                    tgtPropList.add(new TargetProperty("PDB_Status", remotePDB.getPdbStatus()));
                    printUpdatedProperty("PDB_Status", tgtPDB.getPdbStatus(), remotePDB.getPdbStatus());
                }
                // An entity is queued even when no property passed the checks; its property array
                // is then empty.
                TargetProperty[] tgtProps = new TargetProperty[tgtPropList.size()];
                pdbEntity.setProperties(tgtPropList.toArray(tgtProps));
                pdbEntities.add(pdbEntity);
            }
            // success turns false only around the save, so skipped or empty updates still count as
            // success.
            if (pdbEntities.size() > 0) {
                success = false;
                EntityManager entMgr = EntityManager.instance();
                try {
                    ManageableEntity[] pdbMEs = new ManageableEntity[pdbEntities.size()];
                    entMgr.saveProperties(m_repoConn, pdbEntities.toArray(pdbMEs));
                    success = true;
                    writeOutput(m_configBundle.getString("PDB_UPDATE_SUCCESS"), true, true);
                } catch (Exception e) {
                    s_log.error("Failed to update the property for pdb target.", e);
                    writeOutput(MessageFormat.format(pdbMsgBundle.getString("PDB_UPDATE_TARGET_PROPERTY_FAILED"), e.getMessage()), true, true);
                }
            }
        }
        return success;
    }

    /**
     * Example: stored "SALES.corp", chosen live "hr_svc". With recorded services {hr_svc,
     * SALES.corp} it returns null; with {hr_svc} it returns ServiceName "hr_svc". When no services
     * are recorded under the live name it also returns null.
     */
    private TargetProperty getUpdatedServiceName(PluggableDB tgtPDB, PluggableDB remotePDB) {

        String targetDefaultService = tgtPDB.getService();
        TargetProperty newServiceName = null;

        // The stored service is kept while it still exists on the database, even if another
        // service was chosen; it is replaced only when it no longer appears among the PDB's
        // services. A null stored service is replaced.
        if (targetDefaultService == null || !(targetDefaultService.equals(remotePDB.getService()))) {
            ArrayList<String> services = m_pdbServicesMap.get(remotePDB.getName());
            if (services != null) {
                if (!services.contains(targetDefaultService)) {//this is a hint that service is changed as default service not available
                    newServiceName = new TargetProperty("ServiceName", remotePDB.getService());
                    writeOutput(MessageFormat.format(m_configBundle.getString("PDB_UPDATE_SERVICE_NAME"), tgtPDB.getTargetName(), remotePDB.getService()), true);
                }
            }
        }
        return newServiceName;
    }

    /**
     * Returns a Name property when the stored name differs from the live name, compared
     * case-sensitively; otherwise it returns null. The stored name must not be null.
     */
    private TargetProperty getUpdatedPDBName(PluggableDB tgtPDB, PluggableDB remotePDB) {

        String targetDefaultName = tgtPDB.getName();
        TargetProperty newPDBName = null;
        if (!(targetDefaultName.equals(remotePDB.getName()))) {
            newPDBName = new TargetProperty("Name", remotePDB.getName());
            writeOutput(MessageFormat.format(m_configBundle.getString("PDB_UPDATE_NAME"), tgtPDB.getTargetName(), remotePDB.getName()), true);
        }
        return newPDBName;
    }

    /**
     * Uses the PDB name, or the CDB SID for CDB$ROOT, and adds "." and the domain only when the
     * domain is not blank. Example: "SALES" with domain "corp" gives "SALES.corp"; the root with
     * SID "CDB1" and a blank domain gives "CDB1".
     */
    private String getDefaultServiceName(String pdbName) {
        String dbName = ("CDB$ROOT".equalsIgnoreCase(pdbName)) ? m_cdbSID : pdbName;
        String defaultService = (m_domainName != null && m_domainName.trim().length() > 0) ? (dbName + "." + m_domainName) : dbName;
        return defaultService;
    }

    /**
     * A null previous value selects the message for setting a new property; otherwise the message
     * shows the old and new values. Neither carries a timestamp.
     */
    private void printUpdatedProperty(String propertyName, String sourceValue, String updatedValue) {
        if (sourceValue == null) {
            writeOutput(MessageFormat.format(pdbMsgBundle.getString("SYNC_PDB_SET_TARGET_PROPERTY"), propertyName, updatedValue));
        } else {
            writeOutput(MessageFormat.format(pdbMsgBundle.getString("PDB_UPDATE_TARGET_PROPERTY"), propertyName, sourceValue, updatedValue));
        }
    }

    /**
     * Returns the buffer itself, not a copy, so later writes from this manager still show up in
     * it.
     */
    public StringBuffer getOutputLog() {
        return m_outputLog;
    }

}
