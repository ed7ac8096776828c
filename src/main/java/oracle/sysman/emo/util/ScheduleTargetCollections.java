/*
 * Asks a management agent to run database configuration collections for databases created by a
 * job. execute reads the DATABASE_TYPE and COMMON_GLOBAL_DB_NAME job variables. For a
 * single-instance database it schedules the named target or, when the name is empty, one target
 * per host. Otherwise it schedules the RAC database and then each of its instances.
 * scheduleDBCollections uses the context and connection fields that execute stores, so execute
 * must run first. Errors go to the job log rather than being rethrown, and execute returns null.
 */
package oracle.sysman.emo.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.emSDK.agent.CollectionID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMCollectionStatus;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;

/**
 * Job step that triggers configuration metric collections once new database targets are discovered
 * in the repository.
 */
public class ScheduleTargetCollections extends DBConfigDpFunction {

    /**
     * Set by execute and read by scheduleDBCollections for job-log output.
     */
    ExecutionContext ctx = null;

    /**
     * Connection to the management repository.
     */
    private Connection conn = null;

    /**
     * Logger for this class.
     */
    private static Logger mLogger = Logger.getLogger(ScheduleTargetCollections.class);

    @Override
    public Object execute(ExecutionContext ctx, Object object[]) throws ProcedureException {

        ctx.getExecutionData();
        this.ctx = ctx;
        try {
            // If this throws SQLException, the message is logged and execution continues with conn
            // left null, and that null is passed to the repository lookups below.
            conn = ctx.getConnection();
        } catch (SQLException e) {
            String errMsg = "SQL Exception occuurred while getting context" + e.getMessage();
            writeErrMsgToJobLog(ctx, errMsg);
        }

        try {

            String dbType = getVariableValueAsString(ctx, "DATABASE_TYPE");
            String dbTgtName = getVariableValueAsString(ctx, "COMMON_GLOBAL_DB_NAME");

            writeDebugMsgToJobLog(ctx, "DATABASE_TYPE : " + dbType);
            writeDebugMsgToJobLog(ctx, "COMMON_GLOBAL_DB_NAME : " + dbTgtName);

            // Only the exact string "dbTypeSI" selects the single-instance path; any other value,
            // including null, takes the RAC path.
            if ("dbTypeSI".equals(dbType)) {

                // An empty or null global name means the databases come from the host target list
                // instead.
                if (dbTgtName == null || dbTgtName.isEmpty()) {
                    //Get target list from the input
                    TargetList hostTargets =ctx.getExecutionData().getTargetList("hostsForDBCreation");

                    if (hostTargets != null) {
                        // Each host yields one database, and every call pauses five minutes first,
                        // so three hosts wait at least fifteen minutes.
                        for (Target t : hostTargets.getValues()) {
                        	
                        	 // The property value is passed on unchecked, so a host without
                        	 // GLOBAL_DB_NAME schedules a null name.
                        	 String gdbName = this.getTargetPropertyValue(t,"GLOBAL_DB_NAME");
                             writeDebugMsgToJobLog(ctx, "GLOBAL_DB_NAME  : " +gdbName);
                             scheduleDBCollections(gdbName, "oracle_database");
						
                            }
                        }
                    }
                   else
                   {
                    // A non-empty name schedules exactly one single-instance target.
                    scheduleDBCollections(dbTgtName, "oracle_database");
                }
            	
            	}

            else

            {
                //For the RAC database
                scheduleDBCollections(dbTgtName, "rac_database");

                //For each RAC instance
                TargetManager.getInstance();
                // Instance collections run only after the RAC database collection above has been
                // attempted.
                List<String> srcClusterInstance = null;
                try {
                    // Any exception from the lookup or from an instance call skips the remaining
                    // instances but keeps the RAC database result.
                    srcClusterInstance = getRACInstanceList(conn, dbTgtName);
                    //For each source instances, schedule collections
                    for (String me : srcClusterInstance) {
                        scheduleDBCollections(me, "oracle_database");
                    }
                }//Getting source RAC Instance list
                catch (Exception e) {
                    String errMsg = "Error getting list of rac instance: " + e.getLocalizedMessage();
                    mLogger.severe(errMsg);
                    writeErrMsgToJobLog(ctx, errMsg);
                }
            }
        } catch (Exception e) {
            // An exception from any scheduling call ends the remaining work, so later hosts in the
            // loop are not scheduled.
            writeErrMsgToJobLog(ctx, "\n Exception occurred while running collections . " + e.getMessage());
        }

        return null;
    }

    /**
     * Waits, checks that the target is fully discovered, finds its agent URL, and asks that agent
     * to run one configuration collection, logging each collection status it gets back.
     */
    private void scheduleDBCollections(String gdbName, String tType) throws Exception {

        // The five-minute pause happens on every call before the discovery check; an interrupt
        // raises InterruptedException to the caller.
        TimeUnit.MINUTES.sleep(5);
        writeDebugMsgToJobLog(ctx, "\nChecking if the Target has discovered completely..");
        writeDebugMsgToJobLog(ctx, "DB target name = " + gdbName + ", DB target type:" + tType);
        // Check if the DB is discovered completely
        boolean isTargetDiscovered = false;
        isTargetDiscovered = RacDatabaseUtil.isTargetDiscoveredCompletely(conn, gdbName, tType);
        writeDebugMsgToJobLog(ctx, "\nDB target is discovered completely = " + isTargetDiscovered);
        // An undiscovered target is only reported in the job log, with no retry.
        if (isTargetDiscovered) {
            writeDebugMsgToJobLog(ctx, "\n------------------------\n");
            writeDebugMsgToJobLog(ctx, "\nTriggering the collection for the target " + gdbName + " of type " + tType + "\n");
            writeDebugMsgToJobLog(ctx, "\n------------------------\n");

            // Schedule collections
            String emdURL = TargetManager.getInstance().getAgentEmdUrl(gdbName, tType, conn);
            // For example, "RAC_DATABASE" in any case gives "rac_database_config", while
            // "oracle_database" or any other type gives "oracle_dbconfig".
            String collectionName = tType.equalsIgnoreCase("rac_database") ? "rac_database_config" : "oracle_dbconfig";
            writeDebugMsgToJobLog(ctx, "\n\tThe Agent URL  that will be used is " + emdURL);
            if (emdURL != null) {
                TMClient tmClient = TMClientFactory.getTMClient(emdURL);
                // The target ID is built from type and name, matching the pair used for the
                // discovery check.
                TargetID tid = TargetID.generateID(tType, gdbName);
                writeDebugMsgToJobLog(ctx, "\n\tTarget GUID : " + tid);

                if (null != tmClient) {
                    List<oracle.sysman.emSDK.agent.CollectionID> collection = new ArrayList<CollectionID>();
                    CollectionID dbCID = new CollectionID(tid, collectionName);
                    writeDebugMsgToJobLog(ctx, "\n\tCollection name  set : " + dbCID.getCollectionName());

                    collection.add(dbCID);
                    List<TMMetricInput> metrics = new ArrayList<TMMetricInput>();
                    // One default metric input goes with the single collection ID in the request.
                    metrics.add(new TMMetricInput());
                    Collection<TMCollectionStatus> status = tmClient.runCollections(collection, metrics);
                    writeDebugMsgToJobLog(ctx, "\nScheduled the collection for the target \n");
                    // Per-collection failures arrive inside the status objects and are only logged
                    // here, not thrown.
                    if (null != status && !status.isEmpty()) {
                        Iterator<TMCollectionStatus> itr = status.iterator();
                        while (itr.hasNext()) {
                            TMCollectionStatus collectionStat = itr.next();
                            writeDebugMsgToJobLog(ctx,
                                "\n Collection details : \n\tCollection name:" + collectionStat.getId().getCollectionName() + "\n\tCollection target name:" +
                                collectionStat.getId().getTargetName() + "\n\tCollection target type:" + collectionStat.getId().getTargetType() +
                                "\n\tException if any:" + collectionStat.getException() + "\n");
                        }
                    }

                }
            }
        } else {
            writeDebugMsgToJobLog(ctx,
                "\nDB target " + gdbName + " is not yet discovered completely." +
                "Unable to trigger the metric collections.\nRun the metric collection manually.\n");
        }

    }

    // Get instance list for a rac database
    public static List<String> getRACInstanceList(Connection reposConn, String racTargetName) throws TargetException {
        List<String> instanceList = new ArrayList<String>();
        // The map is keyed by SID with instance target names as values; only the values are
        // returned.
        Hashtable instancesTable = RacDatabaseUtil.getInstNamesMap(reposConn, racTargetName, "rac_database");
        Enumeration enumeration = instancesTable.keys();
        // The list follows Hashtable key enumeration order, which is unspecified, so instances may
        // be scheduled in any order.
        while (enumeration.hasMoreElements()) {
            String sid = (String) enumeration.nextElement();
            String inst = (String) instancesTable.get(sid);
            instanceList.add(inst);
        }
        return instanceList;
    }

}
