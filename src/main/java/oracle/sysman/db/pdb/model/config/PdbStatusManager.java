/*
 * Opens, closes and reads the open state of pluggable databases in a container database, for a
 * single instance or for each instance of a cluster. Callers build status beans with
 * getPDBTargetStatusList, and for clusters attach per-instance beans with setInstancesForPDBs.
 * They then set a requested status on each bean and call applyStatusChange or
 * applyStatusChangeForRAC. Those methods batch "alter pluggable database" statements, record a
 * Result on each bean and refresh its real-time state from v$pdbs, gv$pdbs or dba_pdbs.
 * reEvalMetrics can afterwards ask the agent to collect the Response metric for each target whose
 * status was touched.
 */
package oracle.sysman.db.pdb.model.config;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.pdb.model.config.PDBStatusBean.Result;
import oracle.sysman.db.pdb.model.config.PDBStatusBean.Status;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.agent.CollectionID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.PDBConstants.PDBTargetStatusFilter;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.EmoJDBCUtil;

public class PdbStatusManager
{
    /**
     * Target whose database connection is used for every query and alter here; a PDB target is
     * resolved to its parent CDB in getConnection, and "rac_database" selects the cluster-wide
     * status path.
     */
    private String m_targetName;
    private String m_targetType;

    /**
     * First placeholder takes the PDB name and the second the action text from getAlterStatement,
     * e.g. "alter pluggable database SALES close immediate".
     */
    private static final String alterPrefix = "alter pluggable database %s %s";
    private static final Log4jLogger s_log = Log4jLogger.getInstance(PdbStatusManager.class);
    /**
     * These match the open_mode values of v$pdbs and gv$pdbs; they are compared ignoring case, and
     * any other mode, such as MOUNTED, counts as closed.
     */
    private static final String OPEN_READ_WRITE = "READ WRITE";
    private static final String OPEN_READ_ONLY = "READ ONLY";

    public PdbStatusManager(String targetName, String targetType)
    {
        m_targetName = targetName;
        m_targetType = targetType;
    }


    /**
     * This method alters status of each pdb on each instance.
     *
     * @return map - key:instanceTargetname, value: error message if any
     */
    public Map<String, String> applyStatusChangeForRAC(List<PDBStatusBean> pdbList, List<String> instanceNames)
    {
        // Works per instance: each PDB bean carries one child bean per instance (filled by
        // setInstancesForPDBs), and the children are regrouped by instance so that each instance
        // gets one connection and one batch.
        s_log.debug("Entered method applyStatusChangeForRAC for PDBs for CDB Target=" + m_targetName + " and Type=" + m_targetType);

        // create map of instances with empty list to populate with alter status
        Map<String, List<PDBStatusBean>> instanceNameToPdbInstancesMap = new HashMap<String, List<PDBStatusBean>>();
        for (String instanceName : instanceNames) {
            List<PDBStatusBean> pdbs = new ArrayList<PDBStatusBean>();
            instanceNameToPdbInstancesMap.put(instanceName, pdbs);
        }

        for (PDBStatusBean pdb : pdbList) {
            for (PDBStatusBean instance : pdb.getInstancesForPDBList()) {
                List<PDBStatusBean> instanceList = instanceNameToPdbInstancesMap.get(instance.getInstanceTargetName());

                // A child bean whose instance is not in instanceNames is skipped entirely and
                // keeps whatever Result it already had.
                if (instanceList != null) {
                    if (isStatusChangeNeeded(instance)) {
                        instanceList.add(instance);
                    } else {
                        instance.setResult(PDBStatusBean.Result.NO_CHANGE_NEEDED);
                    }
                }
            }
        }

        // LinkedHashMap keeps the errors in the order the instances were processed; an instance
        // absent from the map had no exception.
        Map<String, String> errorMsgs = new LinkedHashMap<String, String>();
        for (String instanceName : instanceNames) {
            List<PDBStatusBean> pdbs = instanceNameToPdbInstancesMap.get(instanceName);
            // Each instance is tried on its own, so a failure on one instance is recorded and the
            // loop still moves on to the rest.
            try {
                changeStatusOnInstance(pdbs);
            } catch (Exception e) {
                s_log.severe("Caught Exception while executing open mode alter operation on instance " + instanceName,
                        e);
                errorMsgs.put(instanceName, e.getMessage());
            }
        }
        return errorMsgs;
    }


    /**
     * takes a list of pdbStatusBeans alters the status of the pdbs and
     * then updates the real time status of each pdb
     *
     * @return list of pdbBeans
     */
    public List<PDBStatusBean> applyStatusChange(List<PDBStatusBean> pdbStatusBeanList) throws PDBException,
            SQLException
    {
        s_log.debug("Entered method applyStatusChange" + " for PDBs for CDB Target=" + m_targetName + " and Type="
                + m_targetType);
        // Holds only the beans that were added to the batch, in batch order, so index i of the
        // executeBatch result lines up with modifiedList.get(i).
        List<PDBStatusBean> modifiedList = new ArrayList<PDBStatusBean>();

        // A null list does no database work and is returned as null.
        if (pdbStatusBeanList != null) {

            EMConnection conn = null;
            Statement stmt = null;

            try {

                conn = getConnection(m_targetName, m_targetType);
                if (conn == null) {
                    throw new SQLException("connection is null");
                }
                // Auto-commit is off so the batch runs under one explicit commit at the end.
                conn.setAutoCommit(false);

                stmt = conn.createStatement();

                // for each pdb in list, add to an alter batch statement
                for (PDBStatusBean pdbStatusBean : pdbStatusBeanList) {
                    if (isStatusChangeNeeded(pdbStatusBean)) {
                        String alterSql = getAlterStatement(pdbStatusBean);
                        s_log.debug("Adding to batch request: " + alterSql);
                        stmt.addBatch(alterSql);
                        modifiedList.add(pdbStatusBean);
                    } else {
                        pdbStatusBean.setResult(PDBStatusBean.Result.NO_CHANGE_NEEDED);
                    }
                }

                // now execute the statement
                s_log.debug("Executing batch statement...");
                // The batch may be empty when no bean needs a change, in which case the result
                // array has length zero and nothing is marked.
                int[] exResult = stmt.executeBatch();

                // and now process the results for each alter request
                for (int i = 0; i < exResult.length; i++) {
                    // An ALTER returns an update count of 0, so 0 means success; e.g. results {0,
                    // -3} mark the first queued bean SUCCEEDED and the second FAILED.
                    Result result = (exResult[i] == 0) ? Result.SUCCEEDED : Result.FAILED;
                    s_log.debug("Batch statement " + i + " " + result);
                    modifiedList.get(i).setResult(result);
                }

                s_log.debug("Executed batch statement successfully. About to commit...");
                conn.commit();

            } catch (SQLException e) {
                // Every bean is marked FAILED here, including those already set to
                // NO_CHANGE_NEEDED, and then the exception is rethrown. The finally block still
                // refreshes real-time status afterwards when a connection was obtained.
                for (PDBStatusBean pdbStatusBean : pdbStatusBeanList) {
                    pdbStatusBean.setResult(Result.FAILED);
                }
                s_log.debug(e);
                throw e;
            } finally {
                // The connection is closed first; updateRealTimeStatus then opens its own
                // connection for the refresh query.
                EmoJDBCUtil.close(conn, stmt);

                // update real time status of the PDBs after closing the connection
                if (conn != null) {
                    // The refresh runs on success and on SQLException alike, but is skipped when
                    // getConnection itself threw and conn stayed null.
                    updateRealTimeStatus(pdbStatusBeanList);
                }
            }
        }

        s_log.debug("Leaving method applyStatusChange");

        return pdbStatusBeanList;
    }

    private static EMConnection getConnection(String targetName, String targetType) throws SQLException
    {
        // Resolves an instance name only for an "oracle_database" target that the repository
        // reports as a RAC instance; otherwise instanceName stays null and the default connection
        // is used.
        EMConnection conn = null;
        String instanceName = null;

        /* If the target is a rac instance, get connection to that instance */
        if (targetType.equals("oracle_database")) {
            Connection repoConn = null;

            try {

                repoConn = EMSecurityContext.getConnection();
                // A non-empty parent name is what marks the target as part of a cluster; null or
                // "" means a standalone database.
                String parentTargetName = ClusterUtil.isRacInstanceOrHost(repoConn, targetName, targetType);
                if (parentTargetName != null && parentTargetName.length() > 0) {
                    s_log.debug(targetName + " is RAC instance");
                    instanceName = getInstanceName(targetName, targetType);
                }

            } finally {
                // The repository connection is closed before the target connection is requested
                // below.
                EmoJDBCUtil.close(repoConn);
            }

        }

        return getConnection(targetName, targetType, instanceName);
    }

    /**
     * @param instanceName if this is not null or empty, then it means we need
     *                     to get connection to RAC instance
     */
    private static EMConnection getConnection(String targetName, String targetType, String instanceName) throws SQLException
    {

        s_log.debug("Entered getConnection");

        EMConnection conn = null;

        EMSecurityContext context = EMSecurityContext.getSecurityContext();
        /* For pdb, use container db's connection */
        if (targetType.equalsIgnoreCase("oracle_pdb")) {
            // If the parent CDB cannot be found, the PDB name and type are kept and the connection
            // lookup below uses them unchanged.
            try {
                ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(targetName);
                targetName = cdb.getTargetName();
                targetType = cdb.getTargetType();
            } catch (PDBException pe) {
                s_log.debug("PDBException when getting connection for open/close", pe);
            }

        }

        DBMetaConnection metaConn = (DBMetaConnection) context.getTargetConnection(targetName, targetType);

        // When the security context has no connection for the target, null is returned; callers
        // decide whether that is an error.
        if (metaConn != null) {
            if (instanceName != null && instanceName.length() > 0) {
                conn = (EMConnection) metaConn.getDBConnection(instanceName);
            } else {
                conn = (EMConnection) metaConn.getDBConnection();
            }
        }
        return conn;
    }

    /**
     * checks if the real time status of the pdb is different
     * from the requested status
     *
     * @param pdbStatusBean pdb bean
     * @return true if status different
     */
    private boolean isStatusChangeNeeded(PDBStatusBean pdbStatusBean)
    {
        // Only the up/down state is compared, not the open mode: an up PDB asked for
        // OPEN_READ_ONLY while it is read-write gives false, and so does a down PDB asked to
        // CLOSE.
        boolean needed = false;

        // find out if we need to do anything with this pdb
        if (pdbStatusBean.getRequestedStatus() != null) {
            if (pdbStatusBean.isUp()) {
                if (pdbStatusBean.getRequestedStatus() == PDBStatusBean.Status.CLOSE) {
                    needed = true;
                }
            } else {
                if (pdbStatusBean.getRequestedStatus() == PDBStatusBean.Status.OPEN_READ_WRITE
                    || pdbStatusBean.getRequestedStatus() == PDBStatusBean.Status.OPEN_READ_ONLY) {
                    needed = true;
                }
            }
        }
        return needed;
    }

    private String getAlterStatement(PDBStatusBean pdbStatusBean)
    {
        String status = "";
        // The switch needs a non-null requested status; both callers only pass beans that passed
        // isStatusChangeNeeded, which checks for null first.
        switch (pdbStatusBean.getRequestedStatus()) {
        case OPEN_READ_ONLY:
            status = "open read only";
            break;

        case OPEN_READ_WRITE:
            // Plain "open" opens the PDB read-write.
            status = "open";
            break;

        case CLOSE:
            status = "close immediate";
            break;
        default:
            break;
        }
        final String sql = String.format(alterPrefix, pdbStatusBean.getDatabase().getName(), status);
        return sql;
    }

    /**
     * gets list of pluggable dbs on a given cdb
     *
     * @return list of pdbs
     * @throws PDBException
     */
    public List<PDBStatusBean> getPDBTargetStatusList() throws PDBException
    {
        s_log.debug("Entered method getPDBTargetStatusList for CDB target=" + m_targetName + " and type=" + m_targetType);
        // Resolves the CDB from the current target, which may be the CDB itself or one of its
        // PDBs.
        ConsolidatedDB parentDatabase = TargetUtils.getParentDatabase(m_targetName, m_targetType);

        List<PDBStatusBean> pdbStatusList = new ArrayList<PDBStatusBean>();

        // sanity check
        if (parentDatabase instanceof ConsolidatedDB) {

            ConsolidatedDB cdb = parentDatabase;
            List<PluggableDB> pdbList = cdb.getPluggableDBs();

            for (PluggableDB pdb : pdbList) {
                // skip the root container
                if (pdb.isRoot()) {
                    continue;
                }

                PDBStatusBean statusBean = new PDBStatusBean();
                statusBean.setDatabase(pdb);
                pdbStatusList.add(statusBean);
            }
        }

        //sort them alphabetically using pdb name
        Collections.sort(pdbStatusList, new PDBComparator());

        s_log.debug("Leaving method getPDBTargetStatusList");

        return pdbStatusList;

    }


    /**
     * gets real time status of instances for a pdb and updates
     * the database object in bean
     *
     * @throws SQLException
     */
    public void updateRealTimeStatusForInstances(List<PDBStatusBean> instancesForPDBList,
            Map<String, String> instanceIdToNameMap) throws SQLException
    {
        // Refreshes the per-instance child beans of one PDB, matching gv$pdbs rows to beans by
        // instance number.
        s_log.debug("Entered method updateRealTimeStatusForInstances");

        //  sanity check
        if (instancesForPDBList == null || instancesForPDBList.size() == 0 || instanceIdToNameMap == null) {
            return;
        }

        EMConnection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        // All beans in the list are taken to belong to the same PDB; its name comes from the first
        // bean.
        String pdbName = instancesForPDBList.get(0).getDatabase().getName();

        // populate map with instance target name and bean
        Map<String, PDBStatusBean> instanceToBeanMap = new HashMap<String, PDBStatusBean>();
        // Keyed by instance target name; two beans with the same instance name leave only the last
        // in the map.
        for (PDBStatusBean instanceForPDB : instancesForPDBList) {
            instanceToBeanMap.put(instanceForPDB.getInstanceTargetName(), instanceForPDB);
        }

        try {

            conn = getConnection(m_targetName, m_targetType);

            String sql = "Select inst_id, open_mode from gv$pdbs where name = ? ";

            stmt = conn.prepareStatement(sql);
            stmt.setString(1, pdbName);

            rs = stmt.executeQuery();

            if (rs != null) {
                while (rs.next()) {
                    // inst_id is turned into a String because instanceIdToNameMap is keyed by the
                    // instance number as text, e.g. 2 becomes "2".
                    String instId = rs.getInt("inst_id") + "";

                    // Two lookups, instance number to instance target name to bean; a row for an
                    // instance missing from either map is ignored.
                    PDBStatusBean statusBean = instanceToBeanMap.get(instanceIdToNameMap.get(instId));
                    if (statusBean != null) {
                        Database pdb = statusBean.getDatabase();
                        String openMode = rs.getString("open_mode");

                        // Both open modes count as up (1); e.g. "MOUNTED" gives 0, DOWN and CLOSE.
                        int status = (OPEN_READ_ONLY.equalsIgnoreCase(openMode) || OPEN_READ_WRITE
                                .equalsIgnoreCase(openMode)) ? 1 : 0;
                        pdb.setStatus(status);

                        PDBTargetStatusFilter realStatus = status == 1 ? PDBTargetStatusFilter.UP
                                : PDBTargetStatusFilter.DOWN;
                        statusBean.setRealTimeStatus(realStatus);

                        if (OPEN_READ_ONLY.equalsIgnoreCase(openMode)) {
                            statusBean.setRealTimeState(Status.OPEN_READ_ONLY);
                        } else if (OPEN_READ_WRITE.equalsIgnoreCase(openMode)) {
                            statusBean.setRealTimeState(Status.OPEN_READ_WRITE);
                        } else {
                            statusBean.setRealTimeState(Status.CLOSE);
                        }
                    }
                }
            }

        } catch (SQLException e) {
            s_log.debug(e);
            throw e;
        } finally {
            EmoJDBCUtil.close(conn, stmt, rs);
        }

        s_log.debug("Leaving method updateRealTimeStatusForInstances");

    }


    /**
     * updates the real time status of the given pluggable dbs
     *
     * @throws SQLException
     */
    public void updateRealTimeStatus(List<PDBStatusBean> pdbStatusList) throws SQLException
    {
        s_log.debug("Entered method updateRealTimeStatus");

        //  sanity check
        if (pdbStatusList == null || pdbStatusList.size() == 0) {
            return;
        }

        // populate map with pdb name and bean
        HashMap<String, PDBStatusBean> pdbMap = new HashMap<String, PDBStatusBean>();
        StringBuffer inClause = new StringBuffer("");

        for (PDBStatusBean pdbStatusBean : pdbStatusList) {
            Database pdb = pdbStatusBean.getDatabase();
            pdbMap.put(pdb.getName(), pdbStatusBean);
            // Each bean starts as OTHERS; a PDB the queries below do not return keeps that value.
            pdbStatusBean.setRealTimeStatus(PDBTargetStatusFilter.OTHERS);
            if (inClause.length() > 0) {
                inClause.append(",");
            }
            // Names are written as quoted literals into an IN list, e.g. PDB1 and PDB2 give
            // 'PDB1','PDB2'.
            inClause.append(toSqlLiteral(pdb.getName()));
        }

        if (inClause.length() > 0) {
            // A cluster database needs gv$pdbs across instances; any other type reads only the
            // connected instance's v$pdbs.
            if ("rac_database".equals(m_targetType)) {
                updateRealTimeStatusForRAC(pdbMap, inClause);
            } else {
                updateRealTimeStatusForSI(pdbMap, inClause);
            }
        }

        s_log.debug("Leaving method updateRealTimeStatus");
    }

    /**
     * Quotes a value for use as a SQL string literal, doubling embedded quotes.
     */
    private static String toSqlLiteral(String value)
    {
        // Embedded single quotes are doubled, so O'NEIL becomes 'O''NEIL'.
        return "'" + (value == null ? null : value.replace("'", "''")) + "'";
    }

    private void updateRealTimeStatusForSI(HashMap<String, PDBStatusBean> pdbMap, StringBuffer inClause)
            throws SQLException
    {
        s_log.debug("Entering method updateRealTimeStatusForSI");
        EMConnection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        try {

            conn = getConnection(m_targetName, m_targetType);

            stmt = conn.createStatement();

            // v$pdbs shows the PDBs of the connected instance only, which is all a single-instance
            // database has.
            String sql = "Select name, open_mode from v$pdbs where name in (" + inClause + ")";

            rs = stmt.executeQuery(sql);

            if (rs != null) {
                while (rs.next()) {
                    // Lookup is by the exact name the database returns; the map is case-sensitive.
                    PDBStatusBean statusBean = pdbMap.get(rs.getString("name"));

                    String openMode = rs.getString("open_mode");
                    int status = OPEN_READ_ONLY.equalsIgnoreCase(openMode) || OPEN_READ_WRITE.equalsIgnoreCase(openMode) ? 1
                            : 0;
                    Database pdb = statusBean.getDatabase();
                    pdb.setStatus(status);

                    PDBTargetStatusFilter realStatus = status == 1 ? PDBTargetStatusFilter.UP
                            : PDBTargetStatusFilter.DOWN;
                    statusBean.setRealTimeStatus(realStatus);

                    if (OPEN_READ_ONLY.equalsIgnoreCase(openMode)) {
                        statusBean.setRealTimeState(Status.OPEN_READ_ONLY);
                    } else if (OPEN_READ_WRITE.equalsIgnoreCase(openMode)) {
                        statusBean.setRealTimeState(Status.OPEN_READ_WRITE);
                    } else {
                        statusBean.setRealTimeState(Status.CLOSE);
                    }
                }
            }

        } catch (SQLException e) {
            s_log.debug(e);
            throw e;
        } finally {
            EmoJDBCUtil.close(conn, stmt, rs);
        }
        s_log.debug("Leaving method updateRealTimeStatusForSI");

    }

    /**
     * Triggers a Response metric collection for every bean whose Result is not NO_CHANGE_NEEDED,
     * which includes FAILED beans and beans with no Result set.
     */
    public void reEvalMetrics(List<PDBStatusBean> pdbStatusBeans)
    {
        List<PDBStatusBean> statusBeans = pdbStatusBeans;
        for (PDBStatusBean statusBean : statusBeans) {
            if (statusBean.getResult() != Result.NO_CHANGE_NEEDED) {
                Database db = statusBean.getDatabase();
                evalResponseMetrics(db.getTargetName(), db.getTargetType());
            }
        }
    }


    /**
     * Method used to collect Metric for given target
     *
     * @param targetName -- name of the target
     * @param targetType -- type of the target
     */

    private void evalResponseMetrics(String targetName, String targetType)
    {
        // Finds the agent URL of the target in the repository table mgmt_targets, then asks that
        // agent to run the Response collection right away.
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet result = null;
        String emd = null;
        try {

            conn = Utils.getReposConnection();
            stmt = conn.prepareStatement("select emd_url from mgmt_targets where target_name = ? and target_type = ? ");
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);

            result = stmt.executeQuery();
            if (result.next()) {
                emd = result.getString(1);
            }

            // No matching row leaves emd null, and then no collection is requested.
            if (Utils.isValidStringValue(emd)) {
                TMClient tmClient = TMClientFactory.getTMClient(emd);
                ArrayList<CollectionID> collection = new ArrayList<CollectionID>();
                ArrayList<TMMetricInput> inputs = new ArrayList<TMMetricInput>();

                TargetID tgtID = TargetID.generateID(targetType, targetName);
                MetricQuery query = new MetricQuery(targetType, targetName, "Response");

                collection.add(new CollectionID(tgtID, query.getMetricName()));
                inputs.add(query.toTMMetricInput());
                tmClient.runCollections(collection, inputs);
                s_log.debug("Collecting Metric for targetName : " + targetName + " targetType : " + targetType);
                s_log.debug("Metric collected successfully");

            }
        } catch (Exception ex) {
            s_log.debug("Exception occured during metrics collection ", ex);
        } finally {
            EmoJDBCUtil.close(conn, stmt, result);
        }
    }


    /**
     * Function to get the status of the PDBs on each instance
     *
     * @param pdbBeans    list of PDB bean objects
     * @param racIdNameMap Map of instance number and instance target name
     */
    public void setInstancesForPDBs(List<PDBStatusBean> pdbBeans, Map<String, String> racIdNameMap)
    {
        // An empty or null instance map returns at once and leaves the beans' instance lists
        // untouched.
        s_log.debug("Entering method setInstancesForPDB");
        if (racIdNameMap == null || racIdNameMap.isEmpty())
            return;

        EMConnection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        // Two maps keyed by PDB name: one to the PDB bean, one to the list of per-instance beans
        // being collected for it.
        Map<String, PDBStatusBean> pdb_beanMap = new HashMap<String, PDBStatusBean>();
        Map<String, List<PDBStatusBean>> pdb_instancesMap = new HashMap<String, List<PDBStatusBean>>();

        for (PDBStatusBean pdb : pdbBeans) {
            String pdbName = pdb.getDatabase().getName();
            List<PDBStatusBean> instances = new ArrayList<PDBStatusBean>();

            pdb_beanMap.put(pdbName, pdb);
            pdb_instancesMap.put(pdbName, instances);
        }

        try {

            /* Build the in clause of all pdb names */
            StringBuilder sql = new StringBuilder("Select name, inst_id, open_mode from gv$pdbs where name IN (");
            boolean isFirstName = true;
            // Key order of a HashMap is not fixed, so the IN list order can differ from pdbBeans;
            // the query result does not depend on it.
            for (String pdbName : pdb_instancesMap.keySet()) {
                if (isFirstName) {
                    isFirstName = false;
                } else {
                    sql.append(",");
                }
                sql.append(toSqlLiteral(pdbName));
            }
            sql.append(")");

            conn = getConnection(m_targetName, m_targetType);

            stmt = conn.prepareStatement(sql.toString());

            rs = stmt.executeQuery();

            if (rs != null) {
                while (rs.next()) {
                    String pdbName = rs.getString("name");
                    String instId = rs.getInt("inst_id") + "";
                    // Maps the instance number from gv$pdbs to an instance target name, e.g. with
                    // {"1":"db_inst1","2":"db_inst2"} a row (SALES, 2, READ WRITE) gives an UP
                    // bean for db_inst2 in OPEN_READ_WRITE state; an unmapped number gives a bean
                    // with a null instance name.
                    String instanceTargetName = racIdNameMap.get(instId);

                    String openMode = rs.getString("open_mode");
                    int status = OPEN_READ_ONLY.equalsIgnoreCase(openMode) || OPEN_READ_WRITE.equalsIgnoreCase(openMode) ? 1
                            : 0;

                    PDBStatusBean pdbOnInstanceBean = getPDBOnInstanceStatusBean(pdb_beanMap.get(pdbName)
                            .getDatabase(), instanceTargetName, status);
                    if (OPEN_READ_ONLY.equalsIgnoreCase(openMode)) {
                        pdbOnInstanceBean.setRealTimeState(Status.OPEN_READ_ONLY);
                    } else if (OPEN_READ_WRITE.equalsIgnoreCase(openMode)) {
                        pdbOnInstanceBean.setRealTimeState(Status.OPEN_READ_WRITE);
                    } else {
                        pdbOnInstanceBean.setRealTimeState(Status.CLOSE);
                    }

                    pdb_instancesMap.get(pdbName).add(pdbOnInstanceBean);
                }
            }
        } catch (SQLException e) {
            // The SQLException is logged and swallowed, so the loop below still runs and fills in
            // defaults.
            s_log.debug("Exception in fetching rac instance infromation for pdbs.", e);
        } finally {
            EmoJDBCUtil.close(conn, stmt, rs);
        }

        // Beans are attached even if the query failed, so every PDB ends up with an instance list.
        for (String pdbName : pdb_instancesMap.keySet()) {
            PDBStatusBean pdbBean = pdb_beanMap.get(pdbName);
            List<PDBStatusBean> instances = pdb_instancesMap.get(pdbName);

            // No rows for a PDB, from a failed query or a PDB missing from gv$pdbs, yields one
            // DOWN bean per known instance, in the map's iteration order and unsorted.
            if (instances.isEmpty()) {
                for (Entry<String, String> racInstance : racIdNameMap.entrySet()) {
                    int downStatus = 0;
                    PDBStatusBean pdbOnInstanceBean = getPDBOnInstanceStatusBean(pdbBean.getDatabase(),
                            racInstance.getValue(), downStatus);
                    instances.add(pdbOnInstanceBean);
                }
            } else {
                // Rows that were found are sorted by instance target name ignoring case.
                Collections.sort(instances, new InstanceComparator());
            }
            pdbBean.setInstancesForPDBList(instances);
        }
        s_log.debug("Leaving method setInstancesForPDB");
    }

    private PDBStatusBean getPDBOnInstanceStatusBean(Database masterPdb, String instanceTargetName, int status)
    {
        s_log.debug("Entering method getPDBOnInstanceStatusBean");
        PDBStatusBean pdbOnInstanceBean = new PDBStatusBean();
        pdbOnInstanceBean.setInstanceTargetName(instanceTargetName);
        // The type is fixed to "oracle_database", which getConnection then checks to find the
        // instance's own connection.
        pdbOnInstanceBean.setInstanceTargetType("oracle_database");

        // Status is set on the object that clone() returns, not on masterPdb itself, so each
        // per-instance bean carries its own status value.
        Database db = masterPdb.clone();
        db.setStatus(status);
        PDBTargetStatusFilter realStatus = status == 1 ? PDBTargetStatusFilter.UP : PDBTargetStatusFilter.DOWN;
        pdbOnInstanceBean.setRealTimeStatus(realStatus);
        pdbOnInstanceBean.setDatabase(db);
        s_log.debug("Leaving method getPDBOnInstanceStatusBean");
        return pdbOnInstanceBean;
    }


    /**
     * Function to change status of the list of pdbs running on same instance
     */
    private void changeStatusOnInstance(List<PDBStatusBean> pdbStatusBeanList) throws Exception
    {
        s_log.debug("Entering method changeStatusOnInstance");
        // applyStatusChangeForRAC passes an empty list for an instance that needs no change, which
        // ends here.
        if (!Utils.isValidCollectionObject(pdbStatusBeanList))
            return;

        EMConnection conn = null;
        Statement stmt = null;

        try {
            // All beans in the list share one instance, so the first bean's instance target name
            // and type stand for the whole batch.
            String instanceTargetName = pdbStatusBeanList.get(0).getInstanceTargetName();
            String instanceTargetType = pdbStatusBeanList.get(0).getInstanceTargetType();

            conn = getConnection(instanceTargetName, instanceTargetType);

            // Without a cached connection, this logs in to the instance with the parent target's
            // credentials and then asks again using the instance name.
            if (conn == null) {
                EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
                EMTargetLoginService tls = securityContext.getTargetLoginService();
                EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(instanceTargetName, instanceTargetType,
                        EMSecurityContext.getConnection());

                String parentTargetName = m_targetName;
                String parentTargetType = m_targetType;
                // For a PDB target the credentials come from its parent CDB; if that lookup fails,
                // the PDB's own name and type are used.
                if ("oracle_pdb".equals(m_targetType)) {
                    try {
                        ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(m_targetName);
                        parentTargetName = cdb.getTargetName();
                        parentTargetType = cdb.getTargetType();
                    } catch (PDBException pe) {
                        s_log.debug("PDBException when getting connection for open/close", pe);
                    }
                }

                EMCredentialReference credRef = tls.getParentTargetCredential(parentTargetName, parentTargetType);
                s_log.debug("Creating rac instance connection explicitly");
                tls.doTargetLogin(credRef, targetInfo, new HashMap(), false, EMSecurityContext.getConnection());

                String instanceName = getInstanceName(instanceTargetName, instanceTargetType);
                conn = getConnection(instanceTargetName, instanceTargetType, instanceName);
                if (conn != null) {
                    s_log.debug("Created rac instance connection successfully");
                } else {
                    s_log.debug("Failed to create rac instance connection explicitly");
                }

            }

            if (conn != null) {
                conn.setAutoCommit(false);

                stmt = conn.createStatement();

                // Each bean reaching here already passed isStatusChangeNeeded in
                // applyStatusChangeForRAC, so the requested status is set.
                for (PDBStatusBean pdb : pdbStatusBeanList) {
                    // create the alter statement
                    String alterSql = getAlterStatement(pdb);

                    stmt.addBatch(alterSql);
                }

                s_log.debug("Executing batch statement...");
                int[] exResult = stmt.executeBatch();

                // now loop through execution results to see which ones failed and which ones succeeded
                for (int i = 0; i < exResult.length; i++) {
                    PDBStatusBean pdb = pdbStatusBeanList.get(i);
                    Result result = Result.FAILED;
                    // On success the real-time fields are set from the requested status without
                    // querying again: CLOSE gives DOWN and 0, either open mode gives UP and 1.
                    if (0 == exResult[i]) {
                        Status currentStatus = pdb.getRequestedStatus();
                        result = Result.SUCCEEDED;
                        pdb.setRealTimeState(currentStatus);

                        // setting real time state here
                        int status = 1;
                        pdb.setRealTimeStatus(PDBTargetStatusFilter.UP);

                        if (currentStatus == Status.CLOSE) {
                            pdb.setRealTimeStatus(PDBTargetStatusFilter.DOWN);
                            status = 0;
                        }

                        pdb.getDatabase().setStatus(status);
                    }
                    s_log.debug("Batch statement " + i + " " + result);

                    pdb.setResult(result);
                }

                conn.commit();

            } else {
                // This plain Exception is not a SQLException, so the beans are not marked FAILED
                // here; applyStatusChangeForRAC catches it and records the message for the
                // instance.
                throw new Exception("connection is null");
            }

        } catch (SQLException e) {
            // On a SQLException every bean of this instance is marked FAILED, including any whose
            // result was already set, before the exception is rethrown.
            for (PDBStatusBean pdb : pdbStatusBeanList) {
                pdb.setResult(Result.FAILED);
            }
            s_log.error("Failed to alter status for pdbs on instance : "
                    + pdbStatusBeanList.get(0).getInstanceTargetName(), e);
            throw e;
        } finally {
            EmoJDBCUtil.close(conn, stmt);
        }
        s_log.debug("Leaving method changeStatusOnInstance");

    }


    /**
     * gets status of pdbs on rac by querying dba_pdbs first
     * and then gv$pdbs
     *
     * @throws SQLException
     */
    private void updateRealTimeStatusForRAC(HashMap<String, PDBStatusBean> pdbMap, StringBuffer inClause)
            throws SQLException
    {
        // Three queries in a fixed order, each able to overwrite the last: PDBs found in dba_pdbs
        // become DOWN/CLOSE; any that are open on some instance become UP/OPEN_READ_ONLY; any that
        // are read-write on some instance become OPEN_READ_WRITE.
        s_log.debug("Entering method updateRealTimeStatusForRAC");

        EMConnection conn = null;
        Statement stmt = null;
        ResultSet rs = null;

        try {
            conn = getConnection(m_targetName, m_targetType);

            stmt = conn.createStatement();

            // dba_pdbs lists every PDB defined in the CDB whatever its open state, so this pass
            // gives a closed baseline; a name not found there keeps OTHERS.
            String preCheckSql = "select unique pdb_name from dba_pdbs where pdb_name in (" + inClause + ")";

            rs = stmt.executeQuery(preCheckSql);

            if (rs != null) {
                while (rs.next()) {
                    PDBStatusBean statusBean = pdbMap.get(rs.getString("pdb_name"));
                    statusBean.setRealTimeStatus(PDBTargetStatusFilter.DOWN);
                    statusBean.setRealTimeState(Status.CLOSE);
                    statusBean.getDatabase().setStatus(0);
                }
            }
        } catch (SQLException e) {

            s_log.error("Caught SQLException while fetching PDB status from the target.", e);
            // The finally block below does not close the connection, so it is closed here before
            // rethrowing.
            EmoJDBCUtil.close(conn);
            throw e;
        } finally {
            // Only the statement and result set are closed here. The connection is reused by the
            // next two queries and is closed at the end of the last one, or when a query fails.
            EmoJDBCUtil.close(stmt, rs);
        }
        try {

            stmt = conn.createStatement();

            // "unique" folds the rows of a PDB that is open on several instances into one name.
            String sql = "Select unique name from gv$pdbs where name in (" + inClause + ") and (open_mode = '"
                    + OPEN_READ_ONLY + "' or open_mode = '" + OPEN_READ_WRITE + "') ";

            rs = stmt.executeQuery(sql);

            if (rs != null) {
                while (rs.next()) {
                    PDBStatusBean statusBean = pdbMap.get(rs.getString("name"));
                    statusBean.setRealTimeStatus(PDBTargetStatusFilter.UP);

                    // read only unless found read write below
                    statusBean.setRealTimeState(Status.OPEN_READ_ONLY);
                    Database pdb = statusBean.getDatabase();

                    pdb.setStatus(1);
                }
            }

        } catch (SQLException e) {

            s_log.error("Caught SQLException while fetching PDB status from the target.", e);
            EmoJDBCUtil.close(conn);
            throw e;
        } finally {
            EmoJDBCUtil.close(stmt, rs);
        }
        try {

            String sql = "Select unique name from gv$pdbs where name in (" + inClause + ") and open_mode = '"
                    + OPEN_READ_WRITE + "' ";
            stmt = conn.createStatement();

            rs = stmt.executeQuery(sql);

            if (rs != null) {
                while (rs.next()) {
                    PDBStatusBean statusBean = pdbMap.get(rs.getString("name"));
                    // Only the state changes here; the previous query has already set status UP
                    // and 1 for any PDB open in any mode.
                    statusBean.setRealTimeState(Status.OPEN_READ_WRITE);
                }
            }

        } catch (SQLException e) {

            s_log.error("Caught SQLException while fetching PDB status from the target.", e);
            throw e;
        } finally {
            // The last query closes the connection together with its statement and result set.
            EmoJDBCUtil.close(conn, stmt, rs);
        }

        s_log.debug("Leaving method updateRealTimeStatusForRAC");

    }

    /**
     * Reads the "InstanceName" property of the target from the repository; any failure is logged
     * and null is returned, which makes getConnection use the default connection.
     */
    private static String getInstanceName(String targetName, String targetType)
    {
        String sInstanceName = null;
        Connection repConn = null;
        try {
            repConn = EMSecurityContext.getConnection();
            sInstanceName = ClusterUtil.getPropValue(repConn, targetName, targetType, "InstanceName");
        } catch (Exception e) {
            s_log.debug("The exception while getting cluster instance name is " + e);
            return sInstanceName;
        } finally {
            EmoJDBCUtil.close(repConn);
        }
        return sInstanceName;
    }

    private static class PDBComparator implements Comparator<PDBStatusBean>
    {

        /**
         * Compares PDB names ignoring case; when either name fails the validity check, 1 is
         * returned, which places pdb1 after pdb2.
         */
        public int compare(PDBStatusBean pdb1, PDBStatusBean pdb2)
        {
            String pdb1Name = pdb1.getDatabase().getName();
            String pdb2Name = pdb2.getDatabase().getName();
            if (Utils.isValidStringValue(pdb1Name, pdb2Name)) {
                return pdb1Name.compareToIgnoreCase(pdb2Name);
            }
            return 1;
        }

    }

    private static class InstanceComparator implements Comparator<PDBStatusBean>
    {

        /**
         * Same rule as PDBComparator, applied to instance target names.
         */
        public int compare(PDBStatusBean instance1, PDBStatusBean instance2)
        {
            String instance1Name = instance1.getInstanceTargetName();
            String instance2Name = instance2.getInstanceTargetName();
            if (Utils.isValidStringValue(instance1Name, instance2Name)) {
                return instance1Name.compareToIgnoreCase(instance2Name);
            }
            return 1;
        }

    }
}
