/*
 * Persists fleet operation definitions, properties and targets through the EM_CFW_MW_MGMT package
 * and direct SQL, and starts their work either as scheduler jobs or as a deployment procedure
 * submission. A grouped operation takes a new group id and has the database expand its recurring
 * schedule into dates. It then creates one single-run definition per date, optionally with a job
 * and an activity row each. Publishing walks the same group again, either submitting jobs against
 * those dates or stopping and deleting recorded executions. Procedure submission needs
 * getMaintProcedureConfiguration to set m_factory first, and customDPName and customType feed both
 * the job parameters and that lookup.
 */
package oracle.sysman.emInternalSDK.fleetops.mw;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.core.ppc.job.PpcInternalJobManager;
import oracle.sysman.emInternalSDK.fleetops.common.util.GICommonUtils;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationActivityObj;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationProperty;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationSchedule;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationTarget;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationTargetLCMObject;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationsDefDetObj;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationsDefObj;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.metadata.ProcedureMetadataManager;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicyManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobEngineConstants;
import oracle.sysman.emSDK.job.model.JobPrivilege;
import oracle.sysman.emSDK.job.model.NotifyOptions;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Manages fleet operations (maintenance windows): their definitions, properties, targets, and the
 * jobs or deployment procedures that run them. All persistence goes through the EM_CFW_MW_MGMT
 * package or the GP_CFW_* tables.
 */
public class FleetOperationManager
{
    /**
     * Each constant maps to a property name stored in GP_CFW_MAINT_PROPERTY_DEF. The property
     * name, not the enum name, is what queries match on.
     */
    public enum FleetOperationProperties
    {
        /**
         * Property names are camel-case keys, and the descriptions are free text returned by
         * getPropertyDesc. Within this class only PUBLISH and ACTION are looked up through the
         * enum. The capacity check matches the literal 'targetCapacity' in its SQL instead of
         * using TARGET_CAPACITY, so renaming that property means changing both places.
         */
        DEGREE_OF_PARALLELISM("degreeOfParallelism","Number of parallel submissions"),
        TARGET_CAPACITY("targetCapacity","Total targets assigned to a fleet operation"),
        OPT_IN_GRACE("optInGraceMins","Mins left to opt in for a fleet operation"),
        OPT_OUT_GRACE("optOutGraceMins","Mins left to opt out of a fleet operation "),
        SLOT_SIZE("slotSize","Number of slots that is available for a fleet operation "),
        PUBLISH("publish","Should the operation be made public "),
        ACTION("action","Action associated with the fleet operation"),
        AUTO_RETRY("autoRetry","Auto Retry operation on failure"),
        SLOT_SUSS("slotSuccessCrit","Success Criteria for Slots"),
        USE_QUEUEING("useQueueing","Use Queueing Strategy"),
        PROJ_PROC("projProcessTime", "Projected processing time"),
        NOTIFICATIONS("notifications", "Notifications"),
        CFW_SERVICE_TYPE("serviceType", "CFW Service type");

        /**
         * Both values are assigned once by the constructor and are only read afterwards through
         * the getters.
         */
        private String propertyName;
        private String propertyDesc;

        FleetOperationProperties(final String propName,final String propDesc) {
            this.propertyName = propName;
            this.propertyDesc = propDesc;
        }
        
        /**
         * Returns the key that SQL in this class compares against PROPERTY_NAME, for example
         * 'publish' for PUBLISH.
         */
        public String getPropertyName() {
            return this.propertyName;
        }

        public String getPropertyDesc() {
            return this.propertyDesc;
        }
    }
    
    /**
     * Chooses how an action is run. A deployment procedure configuration is built only for DP.
     */
    public enum ActionDPTypes
    {
        DP, JOB
    }
    
    public enum SlotSuccessCriteria
    {
        /**
         * Each constant carries a string equal to its own constant name, such as 'SSC_FAILED' for
         * SSC_FAILED.
         */
        SSC_FAILED("SSC_FAILED"), SSC_VIOLATED("SSC_VIOLATED"), SSC_SUCCESS("SSC_SUCCESS");

        private static final long serialVersionUID = 1L;
        private String criteriaResult;

        SlotSuccessCriteria(final String propName) {
            this.criteriaResult = propName;
        }
    }

    /**
     * Used only while it is open. getConnection() falls back to the security-context connection
     * once this is null or closed.
     */
    private Connection mConnection = null;
    /**
     * One static logger is shared by every instance of the manager.
     */
    private final static Logger s_log = Logger.getLogger(FleetOperationManager.class);
    /**
     * Stays null until getMaintProcedureConfiguration runs. submitFleetOperationAction reads it
     * right after that call to submit the configuration and look up the execution.
     */
    private ProcedureManagerFactory m_factory = null;
    /**
     * Name of the out-of-box procedure looked up in getMaintProcedureConfiguration(). It is also
     * passed to each job as procName.
     */
    private String customDPName = "CfwMaintenanceFrameworkDP";
    /**
     * Defaults to DP. Its toString value, 'DP' or 'JOB', becomes the procType parameter of every
     * submitted job, and only DP makes getMaintProcedureConfiguration build a configuration.
     */
    private ActionDPTypes customType = ActionDPTypes.DP;
        

    /**
     * The connection may be null, in which case getConnection uses the security-context connection
     * for every statement. Job submission and its activity rows use the security-context
     * connection whatever is passed here.
     */
    public FleetOperationManager(Connection conn) {
        mConnection = conn;
    }
    
    /**
     * Creates the definitions and submits a job for each one, without notification options.
     */
    public List<String> createFleetOperationDefinitions(List<FleetOperationsDefObj> maintWindowSlots) throws SQLException, PAFException {
        return createFleetOperationDefinitions(maintWindowSlots, true, null);
    }

    /**
     * Persists each definition and returns the new ids in input order. When createJob is true, a
     * job is submitted right after each insert. A SQLException stops the loop, so earlier
     * definitions stay created and their jobs stay submitted.
     */
    public List<String> createFleetOperationDefinitions(List<FleetOperationsDefObj> maintWindowSlots, boolean createJob, String notifications)
            throws SQLException, PAFException {
        // Ids are appended in the order the definitions are created, so index i of the result
        // belongs to index i of the input list.
        List<String> maintenanceWindowIds = new ArrayList();
        OracleCallableStatement cstmt = null;
        try
        {
            for (FleetOperationsDefObj obj : maintWindowSlots)
            {
                // Every new definition starts in PREPARATION, whatever status the caller set,
                // because the status is copied into the struct on the next line.
                obj.setmStatus("PREPARATION");
                // The logged id is whatever the caller set before creation. The database-assigned
                // id is logged after the call.
                s_log.severe("FleetOperationsDefObj = " + obj.getmId(), new Object[0]);
                STRUCT maintObjStruct = FleetOperationsDefObj.toStruct(getConnection(), obj);
                try
                {
                    // The first bind is the definition struct, and the second is the out parameter
                    // that receives the new id.
                    cstmt =  (OracleCallableStatement)getConnection().prepareCall("BEGIN EM_CFW_MW_MGMT.create_maint_window(?, ?); END;");
                    cstmt.setSTRUCT(1, maintObjStruct);
                    cstmt.registerOutParameter(2, Types.VARCHAR);
                    cstmt.execute();
                    // The out parameter is registered as VARCHAR but read as an int. The procedure
                    // must therefore return a numeric id, such as "42".
                    int maintenanceWindowId_i = cstmt.getInt(2);
                    // Converted back to text because definitions and job parameters carry ids as
                    // strings. A returned 42 becomes '42'.
                    String maintenanceWindowId = maintenanceWindowId_i+"";
                    s_log.info("Created a Fleet Operation with id : " + maintenanceWindowId, new Object[0]);
                    if (null == maintenanceWindowIds) {
                        maintenanceWindowIds =  new ArrayList();
                    }
                    maintenanceWindowIds.add(maintenanceWindowId);
                    // The id must be set on the object before the job is submitted, because the
                    // job's operationID parameter and its activity row both use it.
                    obj.setmId(maintenanceWindowId);
                    // When createJob is false, only the definition row exists afterwards.
                    // createFleetOperationDefGroup passes its publish flag here, so an unpublished
                    // group gets no jobs until publishJobs runs.
                    if(createJob==true)
                    {
                        submitFleetOperationJob(obj,notifications);
                    }
                }
                finally
                {
                    // Because the statement is closed inside the loop, at most one callable
                    // statement is open at a time, even for long lists.
                    JDBCUtil.close(cstmt);
                }
            }
        }
        catch (SQLException se)
        {
            s_log.severe("Error in Creating  Fleet Operation. " + se.getMessage(), new Object[0]);
            // The exception is rethrown unchanged, so callers see the database error. Ids created
            // before the failure are not returned, because the return statement is never reached.
            throw se;
        }
        finally
        {
            JDBCUtil.close(cstmt);
        }
        return maintenanceWindowIds;
    }
    
    /**
     * Same as the three-argument form with no notification flags, so submitted jobs get no notify
     * options.
     */
    public List<String> createFleetOperationDefGroup(FleetOperationsDefObj fleetOperationObj, boolean publish)
            throws SQLException, PAFException {
        return createFleetOperationDefGroup(fleetOperationObj, publish, null);
    }

    /**
     * Expands one template definition into one definition per date produced by its recurring
     * schedule. All of them share one group id. Example: a weekly schedule that yields 4 dates
     * creates 4 definitions and returns 4 ids.
     */
    public List<String> createFleetOperationDefGroup(FleetOperationsDefObj fleetOperationObj, boolean publish, String notifications)
            throws SQLException, PAFException {
        OracleCallableStatement cstmt = null;
        List<String> fleetOperationsIdList = new ArrayList();
        List<FleetOperationsDefObj> fleetOperationsList =  new ArrayList();
        FleetOperationsDefObj fleetOperation;
        try
        {
            // The template's group id decides whether a new group is allocated or an existing one
            // is extended.
            String groupId = fleetOperationObj.getMGroupId();
            // A group id of "0" means "allocate a new group". The next value comes from the group
            // sequence, so repeated calls never share a group.
            if ("0".equalsIgnoreCase(groupId)) {
                groupId = getFleetOperationGroupId();
            }
            // Writing the id back means the caller's template also ends up holding the allocated
            // group id, and every copy below reads it from there.
            fleetOperationObj.setMGroupId(groupId);
            Schedule fleetOpsSchedule  = fleetOperationObj.getMSchedule();
            // Dates come back in the order the database returns them. One definition is built per
            // date, so an empty result creates nothing and returns an empty list.
            List<Date> scheduleList  =  getFleetOperationScheduleDates(fleetOpsSchedule);
            SimpleDateFormat dateFormat =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", EMExecutionContext.getExecutionContext().getLocale());
            int fleetCount=1;
            for (Date newSchedule : scheduleList)
            {
                // Each copy gets a single-run schedule at its own date, in the template's time
                // zone. The template's recurrence is not carried over.
                Schedule schedule = new Schedule(new Timestamp(newSchedule.getTime()), fleetOpsSchedule.getTimeZoneInfo());
                // The id is left empty so the create procedure assigns it. The creation date is
                // the current time, formatted in the caller's locale.
                fleetOperation =  new FleetOperationsDefObj("", dateFormat.format(new Date()),
                        fleetOperationObj.getmStartSchedule(), fleetOperationObj.getmEndSchedule(), fleetOperationObj.getmOwner(), fleetOperationObj.getmName(), fleetOperationObj.getmDescription(),fleetOperationObj.getmStatus(), fleetOperationObj.getMGroupId());
                // This per-date schedule is what submitFleetOperationJob later uses both as the
                // job schedule and as the activity start time.
                fleetOperation.setMSchedule(schedule);
                fleetOperationsList.add(fleetOperation);
            }
            // The publish flag doubles as createJob. Example: publish false with 4 dates inserts 4
            // rows and submits no jobs, and publishing the group with 'TRUE' later submits them.
            fleetOperationsIdList = createFleetOperationDefinitions(fleetOperationsList, publish, notifications);
        }
        catch (SQLException se)
        {
            s_log.severe("Error in Creating Fleet Operations. " + se.getMessage(), new Object[0]);
            throw se;
        }
        finally
        {
            JDBCUtil.close(cstmt);
        }
        return fleetOperationsIdList;
    }
 
    /**
     * Returns the next value of the group sequence as a string. Each call consumes a value, and it
     * returns "" only if no row comes back.
     */
    public String getFleetOperationGroupId() throws SQLException {
        OraclePreparedStatement pstmt = null;
        OracleResultSet rset = null;
        String groupId = "";
        try
        {
            pstmt = (OraclePreparedStatement) getConnection().prepareStatement(
                    "SELECT CFW_MAINT_WINDOW_GROUP_ID_SEQ.NEXTVAL FROM dual");
            pstmt.clearParameters();
            rset = (OracleResultSet) pstmt.executeQuery();
            if (null != rset & rset.next()) {
                groupId = rset.getString(1);
            }
        }
        catch (SQLException se)
        {
            s_log.severe("Error in getting Fleet Operation. " + se.getMessage(), new Object[0]);
            throw se;
        }
        finally
        {
            JDBCUtil.close(pstmt, rset);
    
        }
        return groupId;
    }
    
    /**
     * Expands a recurring schedule into its concrete run dates. The database procedure does the
     * expansion, so the Java side does no calendar math.
     */
    public List<Date> getFleetOperationScheduleDates(final Schedule fleetSchedule) throws SQLException {
        OracleCallableStatement cstmt = null;
        List<Date> scheduleList =  new ArrayList();
        // The schedule struct is built before the try block, so a conversion failure throws before
        // any statement exists to close.
        STRUCT fleetScheduleObjStruct = FleetOperationSchedule.toStruct(getConnection(),getFleetOpSchedule(fleetSchedule));
        try
        {
            cstmt = (OracleCallableStatement)getConnection().prepareCall(
                    "BEGIN EM_CFW_MW_MGMT.get_schedule_dates(?, ?); END;");
            cstmt.setSTRUCT(1, fleetScheduleObjStruct);
            // The out parameter is bound to the named collection type, so the driver returns it as
            // an ARRAY.
            cstmt.registerOutParameter(2, OracleTypes.ARRAY, "GP_CFW_FLEET_OP_SCH_DATE_ARRAY");
            cstmt.execute();
            // The cast succeeds only if the driver returns an array whose runtime element type is
            // Date or a subclass of it. Any other element type throws ClassCastException.
            Date[] scheduleArray =(Date[]) ((ARRAY)cstmt.getObject(2)).getArray();
            // The list keeps the procedure's order, which publishJobs relies on when pairing each
            // date with the operation at the same index.
            scheduleList.addAll(Arrays.asList(scheduleArray));
        }
        finally
        {
            JDBCUtil.close(cstmt);
        }
        return scheduleList;
    }
    
    /**
     * Copies the start and end time, interval, frequency, region, grace period, days, months and
     * duration fields into the type that converts to a database struct. The time zone is reduced
     * to its region name, and a schedule without time-zone info throws NullPointerException here.
     */
    public FleetOperationSchedule getFleetOpSchedule(Schedule fleetSchedule) throws SQLException {
        FleetOperationSchedule fleetOperationSchedule = new FleetOperationSchedule( fleetSchedule.getStartTime(),fleetSchedule.getEndTime(),fleetSchedule.getInterval(),
                fleetSchedule.getFrequencyCode(), fleetSchedule.getTimeZoneInfo().getTimezoneRegion(),
                fleetSchedule.getStartGracePeriod(), fleetSchedule.getDays(),fleetSchedule.getMonths(), 
                fleetSchedule.getDurationIntervalMinutes(),fleetSchedule.getDurationIntervalHours() ); 
        return fleetOperationSchedule;
    }

    /**
     * Builds the job name. With no existing name, it is the unique form of the operation name plus
     * "_1". With an existing name, the numeric suffix after the last underscore is incremented,
     * e.g. "PATCH_RUN_3" becomes "PATCH_RUN_4". A suffix that is not a number makes parseInt throw
     * NumberFormatException.
     */
    private String getUniqueJobName(FleetOperationsDefObj maintain, String existingJobName)
    {
        String newJobName = null;
        int newCountValue = 1;
        if (null != maintain) {
            newJobName = maintain.getmName();
            newJobName = GICommonUtils.getUniqueJobName(newJobName);
        }
        if ((null != existingJobName) && (!existingJobName.isEmpty()))
        {
            // Uses the last underscore, so earlier underscores stay in the base name: 'MY_PATCH_2'
            // gives base 'MY_PATCH' and count 3, producing 'MY_PATCH_3'.
            int indexOf = existingJobName.lastIndexOf("_");
            // An existing name without any underscore is not parsed. The name derived from the
            // definition is kept and the count stays 1, so the result ends in '_1'.
            if (indexOf != -1)
            {
                newJobName = existingJobName.substring(0, indexOf);
                String existingNumber = existingJobName.substring(indexOf + 1, existingJobName.length());
                newCountValue = Integer.parseInt(existingNumber) +1;
            }
        }else{
            newJobName = GICommonUtils.getUniqueJobName(newJobName);
        }
        
        newJobName = newJobName+"_"+newCountValue;
        return newJobName;
    }
    
    /**
     * Neither an existing job name nor notification flags are supplied, so the job name ends in
     * '_1' and no notify options are set.
     */
    public String submitFleetOperationJob(FleetOperationsDefObj maintain) throws SQLException, LockedVariableException {
      return  submitFleetOperationJob(maintain, null, null);
    }

    /**
     * Passes no existing job name, so the name is built from the operation name with the suffix
     * '_1'.
     */
    public String submitFleetOperationJob(FleetOperationsDefObj maintain, String notifications) throws SQLException, LockedVariableException {
        return submitFleetOperationJob(maintain, null, notifications);
    }
    
    /**
     * Submits a CfwFleetMaintenance job that carries operationID, procName and procType. It then
     * records one activity row for the operation, unless exactly one row already exists.
     */
    public String submitFleetOperationJob(FleetOperationsDefObj maintain, String existingJobName, String notifications)
            throws SQLException, LockedVariableException {

        String jobId = null;
        // Built before the job object, because the Job constructor needs the final name.
        String jobName = getUniqueJobName(maintain, existingJobName);
        // The job engine and the activity manager below both use this connection, not the one
        // returned by getConnection.
        Connection conn = EMSecurityContext.getConnection();
        // The description embeds the operation id, so callers set it first, as
        // createFleetOperationDefinitions does after the insert.
        Job maintainJob = new Job(jobName, "CfwFleetMaintenance" , "Submitting a job for the fleet operation "+maintain.getmId());
        // Exactly three parameters are sent, all as strings: the operation id, the configured
        // procedure name and the procedure type.
        Parameter param[] = new Parameter[3];
        param[0] = new Parameter("operationID", maintain.getmId());
        param[1] = new Parameter("procName", customDPName);
        param[2] = new Parameter("procType", customType.toString());
        // The Parameter array is cast to Variable[] through Object. This only works if Parameter
        // is a Variable subtype.
        maintainJob.addVariables((Variable[]) (Object) param);
        JobManager jm = JobManager.instance();
        // The definition's schedule becomes the job schedule, and its start time is also stored on
        // the activity row. A definition without a schedule therefore throws NullPointerException
        // when that row is built.
        maintainJob.setSchedule(maintain.getMSchedule());
        // A null flag string leaves the job's notify options untouched.
        if (null != notifications) {
            // set Notif options ,0-the job status has changed to Scheduled, 1-has changed to Executing
            // 2-has changed to Suspended, 3-has changed to Completed, 4-a Problem has been reported
            Map<String, Integer> notifMap = new HashMap();
            Set<Status> states = new HashSet();
            notifMap.put("notifScheduled", 0);
            notifMap.put("notifRunning", 1);
            notifMap.put("notifSuspended", 2);
            notifMap.put("notifCompleted", 3);
            notifMap.put("notifProblems", 4);
            // notifications is a flag string that is read by position and must be at least 5
            // characters long. Each position set to '1' turns on one state. Example: "10011"
            // notifies on SCHEDULED, COMPLETED and FAILED.
            char[] notifyArray = notifications.toCharArray();
            // Each check compares one character with '1', ignoring case. Any other character, such
            // as '0' or 'Y', leaves that state off.
            if ("1".equalsIgnoreCase(String.valueOf(notifyArray[notifMap.get("notifScheduled")]))) {
                states.add(Status.SCHEDULED);
            }
            if ("1".equalsIgnoreCase(String.valueOf(notifyArray[notifMap.get("notifRunning")]))) {

                states.add(Status.EXECUTING);
            }
            if ("1".equalsIgnoreCase(String.valueOf(notifyArray[notifMap.get("notifSuspended")]))) {
                // The "suspended" flag covers two engine states: waiting on user action and
                // suspended by a user.
                states.add(Status.ACTION_REQUIRED);
                states.add(Status.SUSPENDED_USER);
            }
            if ("1".equalsIgnoreCase(String.valueOf(notifyArray[notifMap.get("notifCompleted")]))) {
                states.add(Status.COMPLETED);
            }
            if ("1".equalsIgnoreCase(String.valueOf(notifyArray[notifMap.get("notifProblems")]))) {
                states.add(Status.FAILED);
            }
            NotifyOptions options = new NotifyOptions(null);
            options.setStates(states);
            // Only the states collected above are sent. An all-'0' string still attaches options,
            // with an empty state set.
            maintainJob.setNotifyOptions(options);
        }
        // The job id, execution id and status used afterwards are read from the job object once
        // this call returns.
        jm.submitJob(conn, maintainJob);
        // Maps the engine's status code to a Status value, which is null for a code that cannot be
        // mapped.
        Status jobStatus = JobEngineConstants.getStatus(maintainJob.getStatus());
        // If the engine status cannot be mapped, the activity row is recorded as SCHEDULED.
        String status = null != jobStatus ? jobStatus.getName() : Status.SCHEDULED.getName();
        // The job id is returned and stored in upper case, and the execution id on the activity
        // row is upper-cased the same way.
        jobId = maintainJob.getJobId().toUpperCase(NLSUtil.DEFAULT_LOCALE);;
        // Only used to format the schedule start for the activity row.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", EMExecutionContext.getExecutionContext().getLocale());
        // The activity row takes the definition's creation date as given, the mapped status and
        // the formatted schedule start. The final constructor argument is passed as null.
        FleetOperationActivityObj executionObject = new FleetOperationActivityObj(maintain.getmId(), jobId,maintainJob.getExecutionId().toUpperCase(NLSUtil.DEFAULT_LOCALE),
                maintain.getmDateCreated(), status, dateFormat.format(maintain.getMSchedule().getStartTime()), null);
        List<FleetOperationActivityObj> executionObjectList = new ArrayList(1);
        executionObjectList.add(executionObject);
        FleetOperationActivityManager activityMgr = new FleetOperationActivityManager(conn);
        // All executions for the operation are fetched, with both filters null, only to decide
        // whether a row must be inserted.
        List<FleetOperationActivityObj> winExecData = activityMgr
                .getFleetOperationExecutions(maintain.getmId(), null, null);
        // Creates the row when there are none, and also when there is more than one. Only a single
        // existing row counts as "already done".
        if ((null == winExecData) || (winExecData.size() != 1))
        {
            activityMgr = new FleetOperationActivityManager(conn);
            activityMgr.createFleetOperationExecution(executionObjectList);
        }
        else
        {
            s_log.info("Execution entry for the fleet operation id " + maintain.getmId() + " already done",
                    new Object[0]);
        }
        // The returned id is the upper-cased job id, not the execution id.
        return jobId;
    }

    /**
     * Deletes properties first and then the definition row, one id at a time. Ids that do not
     * parse are treated as 0. Returns null for an empty list.
     */
    public List<String> deleteFleetOperationDefinitions(List<String> maintWindowSlots) throws SQLException, PAFException {
        // Holds one completion message per id, in input order. It never contains the ids
        // themselves.
        List<String> results = null;
        PreparedStatement pstmt = null;
        try 
        {
               for (String obj : maintWindowSlots)
                {
                    try {
                        pstmt = getConnection().prepareStatement(
                                "DELETE GP_CFW_MAINT_WIN_PROPS   WHERE MAINT_ID = ? ");
                        pstmt.clearParameters();
                        pstmt.setInt(1, getInt(obj));
                        // execute() returns false for a DELETE, so these log lines report
                        // "unsuccessful" even when rows were removed.
                        boolean success = pstmt.execute();
                        s_log.info("Deleted the Fleet Operation with id : " + obj + " is "+((success)?(" successful"):(" unsuccessful")), new Object[0]);
                    }
                    finally
                    {
                        JDBCUtil.close(pstmt);
                    } 
                    // If the property delete throws, this block never runs and the loop ends, so
                    // the definition of that id and of every later id remain.
                    try
                    {
                        pstmt = getConnection().prepareStatement("DELETE GP_CFW_MAINT_WINDOW_DEF   WHERE MAINT_ID = ? ");
                        pstmt.clearParameters();
                        pstmt.setInt(1, getInt(obj));
                        boolean success = pstmt.execute();
                        s_log.info("Deleted the Fleet Operation with id : " + obj +" is "+ ((success)?(" successful"):(" unsuccessful")), new Object[0]);
                        if (null == results) {                    
                            results =  new ArrayList();
                        }
                        results.add("Deletion of the Fleet Operation with id : " + obj+" is completed");
                    }
                    finally
                    {
                        JDBCUtil.close(pstmt);
                    }  
                 }
        } 
        catch (SQLException se)
        {
            s_log.severe("Error in Creating  Fleet Operation. " + se.getMessage(), new Object[0]);
            throw se;
        }
        finally
        {
            JDBCUtil.close(pstmt);
        }
        return results;
    
    }
    
    /**
     * Sends every property in one call as a GP_CFW_MAINT_PROP_OBJ_ARR collection. The structs are
     * built before the try block, so a conversion failure throws with no statement open. An empty
     * list sends an empty collection.
     */
    public void addFleetOperationProperties(List<FleetOperationProperty> maintProps) throws SQLException, PAFException {
         OracleCallableStatement cstmt = null;
         ArrayDescriptor typeArrayDesc = ArrayDescriptor.createDescriptor("GP_CFW_MAINT_PROP_OBJ_ARR", getConnection());
         STRUCT[] lcmStructs = new STRUCT[maintProps.size()];
                     int idx = 0;
                     for (FleetOperationProperty obj : maintProps)
                     {
                         lcmStructs[(idx++)] = FleetOperationProperty.toStruct(getConnection(), obj);
                     }
         ARRAY array = new ARRAY(typeArrayDesc, getConnection(), lcmStructs);
        try
        {
            cstmt = (OracleCallableStatement)getConnection().prepareCall(
                    "BEGIN EM_CFW_MW_MGMT.add_maint_window_properties(?); END;");
            cstmt.setARRAY(1, array);
            cstmt.execute();
            s_log.info("added the properties for the Fleet Operation: ", new Object[0]);
        }
        finally
        {
            JDBCUtil.close(cstmt);
        }
    }
    
    /**
     * The groupId is passed as an int, so null or non-numeric values reach the procedure as 0.
     */
    public void updateFleetOperationProperties(List<FleetOperationProperty> maintProps, String groupId) throws SQLException {
        OracleCallableStatement cstmt = null;
        // Builds the same collection as addFleetOperationProperties. Only the procedure and the
        // extra group argument differ.
        ArrayDescriptor typeArrayDesc = ArrayDescriptor.createDescriptor("GP_CFW_MAINT_PROP_OBJ_ARR", getConnection());
        STRUCT[] lcmStructs = new STRUCT[maintProps.size()];
                     int idx = 0;
                     for (FleetOperationProperty obj : maintProps)
                     {
                         lcmStructs[(idx++)] = FleetOperationProperty.toStruct(getConnection(), obj);
                     }
        ARRAY array= new ARRAY(typeArrayDesc, getConnection(), lcmStructs);
       try
       {
           cstmt = (OracleCallableStatement)getConnection().prepareCall(
                   "BEGIN EM_CFW_MW_MGMT.update_maint_window_properties(?,?); END;");
           cstmt.setARRAY(1, array);
           cstmt.setInt(2, getInt(groupId));
           cstmt.execute();
           s_log.info("updated the properties for the Fleet Operation: ", new Object[0]);
       }
       finally
       {
           JDBCUtil.close(cstmt);
       }
    }
    
    /**
     * With a group id, every definition in that group is updated. Without one, only maintId is
     * updated.
     */
    public void updateFleetOperationInfo(final String maintId,final String startSchedule,final String endSchedule,final String description, final String groupId) throws SQLException {
        OraclePreparedStatement pStmt = null;
        try {
            // The SQL text and the bound fourth value are chosen by the same test, so an empty
            // group id both selects the maint_id form and binds maintId.
            if(FleetOperationUtil.isNullOrEmpty(groupId)){
                pStmt = (OraclePreparedStatement) getConnection().prepareStatement(
                        "update gp_cfw_maint_window_def set start_schedule=?,end_schedule=?,description=? where maint_id=?");
            }else{
                pStmt = (OraclePreparedStatement) getConnection().prepareStatement(
                        "update gp_cfw_maint_window_def set start_schedule=?,end_schedule=?,description=? where GROUP_ID=?");
            }
                pStmt.clearParameters();
                // The schedules and the description are stored as the strings passed, without any
                // parsing.
                pStmt.setString(1, startSchedule);
                pStmt.setString(2, endSchedule);
                pStmt.setString(3, description);
                // Example: groupId '12' updates every definition whose GROUP_ID is 12 and ignores
                // maintId, while groupId '' updates only the row whose maint_id equals maintId.
                pStmt.setInt(4, getInt(FleetOperationUtil.isNullOrEmpty(groupId) ? maintId : groupId));
                pStmt.execute();
            }finally{
                JDBCUtil.close(pStmt);
        }
    }

    /**
     * Capacity check before insert. With a group, the database validates every operation in the
     * group. Without a group, the first target's operation id is used. Example: capacity 10 with 7
     * existing targets leaves 3, so 4 new targets are rejected. Once the remaining capacity is 0,
     * even an empty list is rejected.
     */
    public void addTargetToFleetOperation(List<FleetOperationTarget> targets, String groupId) throws SQLException {
        // A non-empty group id hands the check to the database. Otherwise the check is done here
        // with two queries.
        if(!FleetOperationUtil.isNullOrEmpty(groupId)){
        validateFleetOpGroupCap(groupId,targets.size());
        }else{
            String tmpGId=null;
            // Only the first target's operation id is used, so every target in the list is counted
            // against that single operation's capacity.
            if(null!=targets && !targets.isEmpty()){
                tmpGId=targets.get(0).getMFleetOperationId();
            } 
            // Both helpers parse their query text as numbers. A missing targetCapacity property
            // throws NumberFormatException before anything is inserted.
            int targetCapacity = getFleetOperationTargetCapacity(tmpGId);
            int targetCount = getFleetOperationExistingTargetsCount(tmpGId);
            // This is the remaining capacity. The check below rejects the list when it is larger
            // than this value or when nothing remains.
            targetCapacity = targetCapacity - targetCount;
            if (targetCapacity <= 0 || targetCapacity < targets.size()) {
                throw new SQLException("Target list provided is greater than the target capacity of the fleet operation");
            }
        }
         OracleCallableStatement cstmt = null;
         try
         {
           // Validation has already run, so a rejected list never reaches this insert and the
           // table is left unchanged.
           ArrayDescriptor typeArrayDesc = ArrayDescriptor.createDescriptor("GP_CFW_MAINT_WIN_TGTS_OBJ_ARR", getConnection());
           STRUCT[] maintTargetStructs = new STRUCT[targets.size()];
           int idx =0;
           for(FleetOperationTarget obj : targets ) 
           {
             // New targets always start as SCHEDULED in slot 0, whatever values the caller set.
             obj.setmStatus("SCHEDULED");
             obj.setmSlotNumber(0);
             // The struct is built after the reset, so the caller's objects are also left holding
             // SCHEDULED and slot 0.
             maintTargetStructs[idx++] = FleetOperationTarget.toStruct(getConnection(),obj);
           }
           ARRAY array= new ARRAY(typeArrayDesc, getConnection(), maintTargetStructs);
           cstmt = (OracleCallableStatement)getConnection().prepareCall("BEGIN EM_CFW_MW_MGMT.add_tgts_to_maint_window(?,?); END;"); 
           cstmt.setARRAY(1, array);
           // The group id goes to the procedure as a number. On the non-group path it was empty,
           // so the procedure receives 0.
           cstmt.setInt(2, getInt(groupId));
           cstmt.execute();
         }
         catch (SQLException se)
         {
             s_log.severe("Error in Adding targets to the Fleet Operation. " + se.getMessage(), new Object[0]);
             throw se;
         }
         finally
         {
             JDBCUtil.close(cstmt);
         }
     }
     
     /**
      * Rewrites target data with status reset to SCHEDULED. The slot number is kept only when
      * retainSlotNumber is true, and is otherwise reset to 0.
      */
     public void updateTargetConfiguration(List<FleetOperationTarget> targets, boolean retainSlotNumber) throws SQLException {
         OracleCallableStatement cstmt = null;
         try
         {
           ArrayDescriptor typeArrayDesc = ArrayDescriptor.createDescriptor("GP_CFW_MAINT_WIN_TGTS_OBJ_ARR", getConnection());
           STRUCT[] maintTargetStructs = new STRUCT[targets.size()];
           int idx =0;
           for(FleetOperationTarget obj : targets ) 
           {
             obj.setmStatus("SCHEDULED");
             // Example: with retainSlotNumber true, a target in slot 3 stays in slot 3. With
             // false, it is sent with slot 0, the same as a newly added target.
             if(!retainSlotNumber){
                obj.setmSlotNumber(0);
             }
             maintTargetStructs[idx++] = FleetOperationTarget.toStruct(getConnection(),obj);
           }
           ARRAY array= new ARRAY(typeArrayDesc, getConnection(), maintTargetStructs);
           // Unlike the add path, no group id and no capacity check are involved.
           cstmt = (OracleCallableStatement)getConnection().prepareCall("BEGIN EM_CFW_MW_MGMT.update_tgt_data(?); END;"); 
           cstmt.setARRAY(1, array);
           cstmt.execute();
         }
         catch (SQLException se)
         {
             s_log.severe("Error in Adding targets to the Fleet Operation. " + se.getMessage(), new Object[0]);
             throw se;
         }
         finally
         {
             JDBCUtil.close(cstmt);
         }
     }
     
     /**
      * Resets slot numbers as well as status.
      */
     public void updateTargetConfiguration(List<FleetOperationTarget> targets) throws SQLException {
         updateTargetConfiguration(targets,false);
     }
     
     /**
      * Sends all lifecycle records in one call to EM_GOLD_IMAGE rather than to the fleet package.
      * Each record converts itself to a struct through its own toStruct method, and an empty list
      * sends an empty collection.
      */
     public void upsertLCMHistory(List<FleetOperationTargetLCMObject> lcmRecords) throws SQLException {
         OracleCallableStatement cstmt = null;
         try
         {
            ArrayDescriptor typeArrayDesc = 
                ArrayDescriptor.createDescriptor("GP_CFW_IMG_TGT_LCM_HIS_OBJ_ARRAY", getConnection());
            STRUCT[] lcmStructs = new STRUCT[lcmRecords.size()];
            int idx = 0;
            for (FleetOperationTargetLCMObject obj : lcmRecords)
            {
                lcmStructs[(idx++)] = obj.toStruct(getConnection());
            }
            ARRAY array = new ARRAY(typeArrayDesc, getConnection(), lcmStructs);
            cstmt = (OracleCallableStatement)getConnection().prepareCall("BEGIN EM_GOLD_IMAGE.upsert_database_lcm_records(?); END;");
            cstmt.setARRAY(1, array);
            cstmt.execute();
         }
         catch (SQLException se)
         {
             s_log.severe("Error in updating LCM history. " + se.getMessage(), new Object[0]);
             throw se;
         }
         finally
         {
             JDBCUtil.close(cstmt);
         }

     }
     
     /**
      * Sends the targets exactly as given. Unlike the add and configuration paths, status and slot
      * are not reset here.
      */
     public void updateFleetOperationTargets(List<FleetOperationTarget> targets) throws SQLException {
         OracleCallableStatement cstmt = null;
         try
         {
           ArrayDescriptor typeArrayDesc = ArrayDescriptor.createDescriptor("GP_CFW_MAINT_WIN_TGTS_OBJ_ARR", getConnection());
           STRUCT[] maintTargetStructs = new STRUCT[targets.size()];
           int idx =0;
           for(FleetOperationTarget obj : targets ) 
           {
             maintTargetStructs[idx++] = FleetOperationTarget.toStruct(getConnection(),obj);
           }
           ARRAY array= new ARRAY(typeArrayDesc, getConnection(), maintTargetStructs);
           // The whole list goes in one call, so the procedure receives all updates together.
           cstmt = (OracleCallableStatement)getConnection().prepareCall("BEGIN EM_CFW_MW_MGMT.update_tgts_to_maint_window(?); END;"); 
           cstmt.setARRAY(1, array);
           cstmt.execute();
         }
         catch (SQLException se)
         {
             s_log.severe("Error in updating targets to the Fleet Operation. " + se.getMessage(), new Object[0]);
             throw se;
         }
         finally
         {
             JDBCUtil.close(cstmt);
         }
     }
     
     /**
      * With no prefix, the submission name starts with '_' followed by the user, and no variables
      * are overridden.
      */
     public String submitFleetOperationAction(String maintenanceWindowId) throws SQLException, PAFException
     {
        String execGUID = submitFleetOperationAction(maintenanceWindowId, null, null, null, null);
        return execGUID;
     }
     
     /**
      * Submits the maintenance deployment procedure. Each dpData entry overwrites the matching DP
      * variable, which is then locked. Returns the submission guid, not the instance guid. A
      * failure other than SQLException is rethrown as PAFException.
      */
     public String submitFleetOperationAction(String maintenanceWindowId, Schedule startSchedule, Schedule endSchedule, String prefix, final Map<String, String> dpData) throws SQLException, PAFException {
         String execGUID = null;
         String guid = null;
         try
         {
             ProcedureConfiguration maintConfiguration = getMaintProcedureConfiguration();
             ConfigData maintConfData = maintConfiguration.getConfigData();
             // Example: dpData {'operationID' → '42'} sets that variable to '42' and locks it, but
             // only if the procedure already defines it with a value. An unknown key is ignored.
             if (null != dpData)
             {
               Set<Map.Entry<String, String>> keys = dpData.entrySet();
               for (Map.Entry<String, String> key : keys) {
                 setStringValueToDPVariable(maintConfData, key.getKey(), key.getValue(), true);
               }
             }
             // Example: prefix 'PATCH' and user 'ADMIN' give 'PATCH_ADMIN_' followed by the
             // MM_dd_yyyy_HH_mm time stamp and the AM/PM marker.
             String submissionName = getDefaultInstanceName(prefix);
             // m_factory is assigned inside getMaintProcedureConfiguration(). If the custom type
             // is not DP, the configuration is null and this call fails.
             guid = this.m_factory.getManager().submitProcedure(maintConfiguration, submissionName);
             // The execution lookup needs the submission guid that was just returned.
             ProcedureExecution pe = this.m_factory.getManager().getExecutionBySubmissionID(guid);
             execGUID = pe.getInstanceGUID();
             // Registers a database callback so job status changes on this submission reach
             // EM_CFW_MW_MGMT.
             PpcInternalJobManager.registerJobDPCallback(getConnection(), guid, "EM_CFW_MW_MGMT.MW_DP_JOB_STATUS_CHANGE");
            }
            catch (SQLException se)
            {
              s_log.severe("Error in submitting  to the Fleet Operation. " + se.getMessage(), new Object[0]);
              throw se;
            }
            catch (Exception e)
            {
              String msg = e.getMessage();
              s_log.severe("Error in submitting  to the Fleet Operation. " + msg, new Object[0]);
              // Only the message text is carried into the PAFException, so the original exception
              // type and stack trace are not attached.
              throw new PAFException(e.getMessage());
            }
         return guid;
     }
        
     /**
      * Sets only scalar variables that already hold a value. Missing or empty variables are
      * silently skipped.
      */
     private void setStringValueToDPVariable(ConfigData configData, String variableName, String value, boolean lock)
             throws LockedVariableException
     {
         // Nothing is changed for a null configuration or a null variable name.
         if ((null == configData) || (null == variableName)) {
             return;
         }
         // Fully qualified, because the job model Variable imported at the top has the same simple
         // name.
         oracle.sysman.emSDK.core.job.procedure.configuration.Variable dpVar = configData.getVar(variableName);
         if ((null != dpVar) && (null != dpVar.getValue()))
         {
             // A variable whose value is not a ScalarValue throws ClassCastException here instead
             // of being skipped.
             ScalarValue scalarVal = (ScalarValue)dpVar.getValue();
             if (null != scalarVal)
             {
                 // The variable is unlocked first so the new value can be set even on a locked
                 // variable. Its final lock state is then decided by the lock flag.
                 dpVar.unlock();
                 scalarVal.setActualValue(value);
                 if (lock) {
                     dpVar.lock();
                 } else {
                     dpVar.unlock();
                 }
             }
         }
     }
    
    /**
     * Grants each user its job privilege on the submission in a single update. A null or empty map
     * does nothing.
     */
    public static void grantJobPrivilege(final String submissionGUID, final Map<String, JobPrivilege> grants) throws Exception
    {
        try {
            if (grants != null) {
                List<EMAccessPolicy> policies = new ArrayList();
                Iterator<String> users = grants.keySet().iterator();
                while (users.hasNext()) {
                    String granteduser = users.next();
                    JobPrivilege priv = grants.get(granteduser);
                    // Each entry becomes one JOB policy that names the user, the privilege name
                    // and the submission GUID.
                    policies.add(new EMAccessPolicy("JOB", granteduser, priv.getName(), submissionGUID));
                }
                if (policies.size() > 0) {
                    EMAccessPolicyManager.updatePolicies("JOB", submissionGUID, (EMAccessPolicy[])policies.toArray(new EMAccessPolicy[0]));
                }
            }
        }
        catch (Exception eape){
            // The exception is logged at warning level and rethrown unchanged, so privilege
            // failures still reach the caller.
            s_log.warning("Error while granting privileges to Cloud admins and SSA admins to be able to manage this procedure execution (submission GUID = " + submissionGUID + ")", eape);
            throw eape;
        }
    }

    /**
     * Returns null unless the custom type is DP. Each call replaces m_factory with one bound to
     * the security-context connection.
     */
    private ProcedureConfiguration getMaintProcedureConfiguration() throws PAFException, SQLException {
        ProcedureConfiguration maintConfiguration = null;
        // A null custom type also makes this method return null.
        if ((null != getCustomType()) && (getCustomType().equals(ActionDPTypes.DP)))
        {
         try
            {
                this.m_factory = ProcedureManagerFactory.instance(EMSecurityContext.getConnection());
                ProcedureMetadataManager metadataMgr = this.m_factory.getMetadataManager();
                // Looks up the latest out-of-box procedure named by customDPName. Changing that
                // name through setCustomDPName changes which procedure is configured and
                // submitted.
                Procedure profileProcedure = metadataMgr.getLatestOOBProcByName(this.customDPName);
                // A new configuration object is created on every call.
                maintConfiguration = this.m_factory.getConfigurationManager().createProcedureConfiguration(
                        profileProcedure);
            }
            catch (PAFException e)
            {
                s_log.fine("Unable to fetch the maintenance deployment procedure. " + e.getMessage(), e);
                throw e;
            }
            catch (SQLException e)
            {
                s_log.fine("Unable to fetch the maintenance deployment procedure. " + e.getMessage(), e);
                throw e;
            }
         }
            return maintConfiguration;
    }

    /**
     * The name is the prefix, user and time stamp, e.g. "<prefix>_<user>_MM_dd_yyyy_HH_mm_AM". An
     * English locale keeps the AM/PM marker fixed regardless of the user's locale.
     */
    private String getDefaultInstanceName(String prefix)
    {
        // A null prefix becomes empty, so the name then begins with '_'.
        if (null == prefix) {
            prefix = "";
        }
        // HH gives a 24-hour hour and aaa the AM/PM marker, so both appear together in the name.
        String pattern = "MM_dd_yyyy_HH_mm_aaa";
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(pattern, Locale.ENGLISH);
        String defaultInstanceName = getNameWithoutTimestamp(prefix, EMExecutionContext.getExecutionContext().getEMUser());
        defaultInstanceName = defaultInstanceName + "_" + format.format(new java.util.Date()).toString(); 
        return defaultInstanceName;
    }

    /**
     * Caps "prefix_user" at 44 characters. If both parts are long, they are cut to 33 and 10
     * characters (33+1+10=44). Otherwise only the longer part is cut by the excess. Example: a
     * 36-character prefix with an 8-character user gives 45 characters, so the prefix is cut to
     * 35.
     */
    private String getNameWithoutTimestamp(String prefix, String emUser)
    {
        String defaultNameWithoutTimestamp = prefix + "_" + emUser;
        if (defaultNameWithoutTimestamp.length() > 44)
        {
            int diff = defaultNameWithoutTimestamp.length() - 44;
            
            // A length over 44 means the prefix exceeds 33 or the user exceeds 10, since 33+1+10
            // is 44. One of these branches therefore always applies.
            if ((prefix.length() > 33) && (emUser.length() > 10)) {
                defaultNameWithoutTimestamp = prefix.substring(0, 33) + "_" + emUser.substring(0, 10);
            } else if (prefix.length() > 33) {
                // The prefix shrinks by exactly the excess and keeps at least 33 characters,
                // because the user has at most 10.
                int max_possible_length = prefix.length() - diff;
                defaultNameWithoutTimestamp = prefix.substring(0, max_possible_length) + "_" + emUser;
            } else if (emUser.length() > 10) {
                // Example: prefix 'ops' (3 characters) with a 45-character user gives 49
                // characters, an excess of 5. The user is cut to 40 characters and the result is
                // 44.
                int max_possible_length = emUser.length() - diff;
                defaultNameWithoutTimestamp = prefix + "_" + emUser.substring(0, max_possible_length);
            }
        }
        return defaultNameWithoutTimestamp;
    }
    
    /**
     * Passes the status text unchanged, without checking it against known statuses here. An id
     * that does not parse is sent as 0.
     */
    public void updateFleetOperationStatus(String maintenanceWindowId, String newStatus) throws SQLException {
        OracleCallableStatement cstmt = null;
        try
        {
            cstmt = (OracleCallableStatement)getConnection().prepareCall(
                    "BEGIN EM_CFW_MW_MGMT.update_maint_window_status(?, ?); END;");
            cstmt.setInt(1, getInt(maintenanceWindowId));
            cstmt.setString(2, newStatus);
            cstmt.execute();
        }
        catch (SQLException se)
        {
            s_log.severe("Error in updating status of Fleet Operation. " + se.getMessage(), new Object[0]);
            throw se;
        }
        finally
        {
            JDBCUtil.close(cstmt);
        }

    }
    
    /**
     * Returns the single definition for the id. An id that does not parse is sent as 0.
     */
    public FleetOperationsDefObj getFleetOperationDefinition(String maintenanceWindowId) throws SQLException {
        FleetOperationsDefObj maintenanceDefinitions = null;
        OracleCallableStatement cstmt = null;
        try
        {
            cstmt =  (OracleCallableStatement)getConnection().prepareCall(
                    "BEGIN EM_CFW_MW_MGMT.get_maint_window_definition(?,?); END;");
            cstmt.setInt(1, getInt(maintenanceWindowId));
            // The out parameter is typed as the definition object, so it arrives as a STRUCT for
            // toObject.
            cstmt.registerOutParameter(2, OracleTypes.STRUCT, "GP_CFW_MAINT_WINDOW_DEF_OBJ");
            cstmt.execute();
            STRUCT row = (STRUCT)cstmt.getObject(2);
            maintenanceDefinitions = FleetOperationsDefObj.toObject(row);
        }
        catch (SQLException se)
        {
            s_log.severe("Error in getting Fleet Operation. " + se.getMessage(), new Object[0]);
            throw se;
        }
        finally
        {
            JDBCUtil.close(cstmt);
        }
        return maintenanceDefinitions;
    }
    
    
    /**
     * Returns null, not an empty list, when the operation has no properties.
     */
    public List<FleetOperationProperty> getFleetOperationProperties(String maintenanceID) throws SQLException { 
        List<FleetOperationProperty> properties = null;
        OraclePreparedStatement pstmt = null;
        OracleResultSet rset = null;
        // Parsed before the query. A non-numeric id becomes 0, so only rows with MAINT_ID 0 match.
        int maintenanceID_i = getInt(maintenanceID);
        try {
            // Joins the per-operation values with the definition view on property_id, so each row
            // also carries the property name.
            pstmt = (OraclePreparedStatement) getConnection().prepareStatement("SELECT maint.MAINT_ID ,   maint.PROPERTY_ID,   props.PROPERTY_NAME,   maint.PROPERTY_VALUE  FROM GP_CFW_MAINT_WIN_PROPS_VIEW maint,    GP_CFW_MAINT_PROP_DEF_VIEW props WHERE maint.property_id = props.property_id AND maint.MAINT_ID=?");
            pstmt.clearParameters();
            pstmt.setInt(1, maintenanceID_i);
            rset = (OracleResultSet) pstmt.executeQuery();
            if (null != rset) {
                while (rset.next()) {
                    if (null == properties) {
                        properties = new ArrayList();
                    }
                    // Example: a row with MAINT_ID 42, property 'publish' and value 'TRUE' becomes
                    // one property object holding those four strings.
                    FleetOperationProperty prop = new FleetOperationProperty(rset.getString("MAINT_ID"),
                            rset.getString("PROPERTY_ID"), rset.getString("PROPERTY_NAME"),
                            rset.getString("PROPERTY_VALUE"));
                    properties.add(prop);
                }
            }
        }
        catch (SQLException se)
        {
            s_log.severe("Error in getting Fleet Operation. " + se.getMessage(), new Object[0]);
            throw se;
        }
        finally
        {
            JDBCUtil.close(pstmt, rset);
        }
        return properties;
    }
    
    /**
     * Keyed by property name. If a name occurs twice, the later row wins. Returns null when there
     * are no rows.
     */
    public Map<String,FleetOperationProperty> getFleetOperationPropertiesAsMap(String maintenanceID) throws SQLException { 
        Map<String,FleetOperationProperty> properties = null;
        OraclePreparedStatement pstmt = null;
        OracleResultSet rset = null;
        // Same query and id handling as getFleetOperationProperties. Only the collection type
        // differs.
        int maintenanceID_i = getInt(maintenanceID);
        try {
            FleetOperationProperty prop;
            pstmt = (OraclePreparedStatement) getConnection().prepareStatement("SELECT maint.MAINT_ID ,   maint.PROPERTY_ID,   props.PROPERTY_NAME,   maint.PROPERTY_VALUE  FROM GP_CFW_MAINT_WIN_PROPS_VIEW maint,    GP_CFW_MAINT_PROP_DEF_VIEW props WHERE maint.property_id = props.property_id AND maint.MAINT_ID=?");
            pstmt.clearParameters();
            pstmt.setInt(1, maintenanceID_i);
            rset = (OracleResultSet) pstmt.executeQuery();
            if (null != rset) {
                while (rset.next()) {
                    if (null == properties) {
                        properties = new HashMap<String, FleetOperationProperty>();
                    }
                   String propName = rset.getString("PROPERTY_NAME");
                    prop = new FleetOperationProperty(rset.getString("MAINT_ID"),
                            rset.getString("PROPERTY_ID"), propName, rset.getString("PROPERTY_VALUE"));
                    properties.put(propName, prop);
                }
            }
        }
        catch (SQLException se)
        {
            s_log.severe("Error in getting Fleet Operation. " + se.getMessage(), new Object[0]);
            throw se;
        }
        finally
        {
            JDBCUtil.close(pstmt, rset);
        }
        return properties;
    }
    
    /**
     * Lists the property definitions only. The maintenance id and value are left as empty strings.
     */
    public List<FleetOperationProperty> getFleetOperationPropertyDefs() throws SQLException { 
        List<FleetOperationProperty> properties = null;
        OraclePreparedStatement pstmt = null;
        OracleResultSet rset = null;
        try {
            // Reads every definition without filters. Like the other property readers, it returns
            // null, not an empty list, when the view has no rows.
            pstmt = (OraclePreparedStatement) getConnection().prepareStatement("SELECT props.PROPERTY_ID,   props.PROPERTY_NAME  FROM  GP_CFW_MAINT_PROP_DEF_VIEW props");
            pstmt.clearParameters();
        
            rset = (OracleResultSet) pstmt.executeQuery();
            if (null != rset) {
                while (rset.next()) {
                    if (null == properties) {
                        properties = new ArrayList();
                    }
                    FleetOperationProperty prop = new FleetOperationProperty("",
                            rset.getString("PROPERTY_ID"), rset.getString("PROPERTY_NAME"),
                            "");
                    properties.add(prop);
                }
            }
        }
        catch (SQLException se)
        {
            s_log.severe("Error in getting Fleet Operation. " + se.getMessage(), new Object[0]);
            throw se;
        }
        finally
        {
            JDBCUtil.close(pstmt, rset);
        }
        return properties;
    }

    /**
     * Calls the one-argument form of the procedure, which takes no filters, and converts each
     * returned struct in order. An empty collection gives an empty list.
     */
    public List<FleetOperationsDefObj> getFleetOperationDefinitions() throws SQLException {
        List<FleetOperationsDefObj> maintenanceDefinitions = new ArrayList();
        OracleCallableStatement cstmt = null;
        try
        {
            cstmt =  (OracleCallableStatement)getConnection().prepareCall(
                    "BEGIN EM_CFW_MW_MGMT.get_maint_window_definitions(?); END;");
            cstmt.registerOutParameter(1, OracleTypes.ARRAY, "GP_CFW_MAINT_WIN_DEF_OBJ_ARR");
            cstmt.execute();
            Object[] data = (Object[])((ARRAY)cstmt.getObject(1)).getArray();
            for (Object tmp : data)
            {
                STRUCT row = (STRUCT)tmp;
                maintenanceDefinitions.add(FleetOperationsDefObj.toObject(row));
            }
        }
        catch (SQLException se)
        {
            s_log.severe("Error in getting Fleet Operation. " + se.getMessage(), new Object[0]);
            throw se;
        }
        finally
        {
            JDBCUtil.close(cstmt);
        }
        return maintenanceDefinitions;
    }
    
    /**
     * Looks up definitions by version and target guid through a three-parameter call.
     */
    public  List<FleetOperationsDefObj> getFleetOperationDefinitions(String targetGuid, String versionId) throws SQLException{
        List<FleetOperationsDefObj> maintenanceDefinitions = new ArrayList();
        OracleCallableStatement cstmt = null;
        try
        {
            cstmt = (OracleCallableStatement)getConnection().prepareCall(
                    "BEGIN EM_CFW_MW_MGMT.get_maint_window_definitions(?,?,?); END;");
            // The bind positions do not follow the Java parameter order: versionId goes to the
            // first position and targetGuid to the second.
            cstmt.setString(2, targetGuid);
            cstmt.setString(1, versionId);
            cstmt.registerOutParameter(3, OracleTypes.ARRAY, "GP_CFW_MAINT_WIN_DEF_OBJ_ARR");
            cstmt.execute();
            Object[] data = (Object[])((ARRAY)cstmt.getObject(3)).getArray();
            for (Object tmp : data)
            {
                STRUCT row = (STRUCT)tmp;
                maintenanceDefinitions.add(FleetOperationsDefObj.toObject(row));
            }
        }
        catch (SQLException se)
        {
            s_log.severe("Error in getting Fleet Operation. " + se.getMessage(), new Object[0]);
            throw se;
        }
        finally
        {
            JDBCUtil.close(cstmt);
        }
        return maintenanceDefinitions;
    }
    
    /**
     * Null string filters are passed through as given. Null or non-numeric id and groupId are sent
     * as 0.
     */
    public List<FleetOperationsDefDetObj> getFleetOperationDefDetails(final String id, final String name, final String opType, final String serviceType ,final String createdBy, final String published, String groupId) throws SQLException {
        List<FleetOperationsDefDetObj> maintenanceDefinitions = new ArrayList();
        OracleCallableStatement cstmt = null;
        try
        {
            // Seven filters go in positions one to seven, and the result collection comes back in
            // position eight.
            cstmt = (OracleCallableStatement)getConnection().prepareCall(
                    "BEGIN EM_CFW_MW_MGMT.get_maint_window_def_details(?,?,?,?,?,?,?,?); END;");
            cstmt.setInt(1,getInt(id));
            cstmt.setString(2, name);
            cstmt.setString(3, opType);
            cstmt.setString(4, serviceType);
            cstmt.setString(5, createdBy);
            cstmt.setString(6, published);
            cstmt.setInt(7,getInt(groupId));
            cstmt.registerOutParameter(8, OracleTypes.ARRAY, "GP_CFW_MAINT_WIN_DEF_DET_ARR");
            cstmt.execute();
            Object[] data = (Object[])((ARRAY)cstmt.getObject(8)).getArray();
            for (Object tmp : data)
            {
                STRUCT row = (STRUCT)tmp;
                maintenanceDefinitions.add(FleetOperationsDefDetObj.toObject(row));
            }
        }
        catch (SQLException se)
        {
            s_log.severe("Error in getting Fleet Operation. " + se.getMessage(), new Object[0]);
            throw se;
        }
        finally
        {
            JDBCUtil.close(cstmt);
        }
        return maintenanceDefinitions;
    }
    
    /**
     * Takes the same filters as getFleetOperationDefDetails except serviceType and sends them to
     * get_mw_fut_def_details. The result arrives in position seven.
     */
    public List<FleetOperationsDefDetObj> getFutureFleetOperationDefDetails(final String id, final String name, final String opType ,final String createdBy, final String published, String groupId) throws SQLException {
        List<FleetOperationsDefDetObj> maintenanceDefinitions = new ArrayList();
        OracleCallableStatement cstmt = null;
        try
        {
            cstmt = (OracleCallableStatement)getConnection().prepareCall(
                    "BEGIN EM_CFW_MW_MGMT.get_mw_fut_def_details(?,?,?,?,?,?,?); END;");
            cstmt.setInt(1,getInt(id));
            cstmt.setString(2, name);
            cstmt.setString(3, opType);
            cstmt.setString(4, createdBy);
            cstmt.setString(5, published);
            cstmt.setInt(6,getInt(groupId));
            cstmt.registerOutParameter(7, OracleTypes.ARRAY, "GP_CFW_MAINT_WIN_DEF_DET_ARR");
            cstmt.execute();
            Object[] data = (Object[])((ARRAY)cstmt.getObject(7)).getArray();
            for (Object tmp : data)
            {
                STRUCT row = (STRUCT)tmp;
                maintenanceDefinitions.add(FleetOperationsDefDetObj.toObject(row));
            }
        }
        catch (SQLException se)
        {
            s_log.severe("Error in getting Fleet Operation. " + se.getMessage(), new Object[0]);
            throw se;
        }
        finally
        {
            JDBCUtil.close(cstmt);
        }
        return maintenanceDefinitions;
    }
    
    /**
     * Returns only targets whose guid matches, ignoring case, with their properties read from the
     * property table. Returns null when nothing matches.
     */
    public List<FleetOperationTarget> getFleetOperationTargetDetails(String maintId, String targetGuid) throws SQLException
     {  
        List<FleetOperationTarget> targets = null;
        OraclePreparedStatement pStmt = null;
        OracleResultSet rst = null;
        // Loads every target of the operation with no name, owner or adder filter, then picks the
        // matches in Java.
        List<FleetOperationTarget> windowTargets = getFleetOperationTargets(maintId, null, null, null);
        if ((null != windowTargets) && (windowTargets.size() > 0)) {
            for (FleetOperationTarget target : windowTargets) {
                // The guid comparison ignores case, so 'ab12' and 'AB12' select the same target.
                if (target.getmTargetGuid().equalsIgnoreCase(targetGuid))
                {
                   Map<String,String> tgtProps = new HashMap<String,String>();
                       try {
                           // One query runs per matching target. Its rows replace the property map
                           // that came with the target from the nested array.
                           pStmt = (OraclePreparedStatement) getConnection()
                         .prepareStatement(" SELECT MAINT_ID,TARGET_GUID,SLOT_NUMBER,CONFIG_DATA_NAME,CONFIG_DATA_VAL FROM GP_CFW_MAINT_WINDOW_TGT_PROP WHERE  MAINT_ID = ? AND TARGET_GUID = hextoraw(?) ");
                         pStmt.clearParameters();
                         pStmt.setInt(1,getInt(maintId));
                         // The guid text is converted with hextoraw, so it must be a hexadecimal
                         // string.
                         pStmt.setString(2, targetGuid);
                         rst = (OracleResultSet) pStmt.executeQuery();
                         if (null != rst) {
                          while (rst.next()) {
                             // If the same config name appears twice, the later row's value is
                             // kept.
                             tgtProps.put(rst.getString("CONFIG_DATA_NAME"), rst.getString("CONFIG_DATA_VAL"));
                          }
                  }
                }finally{
                 JDBCUtil.close(pStmt,rst);
                }
                target.setMInputDataNVP(tgtProps);
                if (null == targets) { 
                    targets = new ArrayList();
               }
                  targets.add(target);
               }
            }
        }
        return targets;
    }
    
    
    /**
     * Each array element carries a nested property array after its scalar columns.
     */
    public List<FleetOperationTarget> getFleetOperationTargets(String maintId, String targetName, String targetOwner,
            String addedBy) throws SQLException {
        List<FleetOperationTarget> maintenanceTargets = new ArrayList();
        OracleCallableStatement cstmt = null;
        try
        {
            cstmt = (OracleCallableStatement)getConnection().prepareCall(
                    "BEGIN EM_CFW_MW_MGMT.get_maint_window_tgts(?,?,?,?,?); END;");
            // Only the id is parsed. The three name filters are passed as strings and may be null,
            // as they are when getFleetOperationTargetDetails calls this method.
            cstmt.setInt(1, getInt(maintId));
            cstmt.setString(2, targetName);
            cstmt.setString(3, targetOwner);
            cstmt.setString(4, addedBy);
            cstmt.registerOutParameter(5, OracleTypes.ARRAY, "GP_CFW_MAINT_WIN_TGTS_OBJ_ARR");
            cstmt.execute();
            // Each element is a STRUCT whose attributes are read by position below.
            Object[] data = (Object[])((ARRAY)cstmt.getObject(5)).getArray();
            for (Object tmp : data)
            {
                int j = 0;
                STRUCT row = (STRUCT)tmp;
                Object[] cols = row.getAttributes();
                // Columns are read positionally, so their order must match the attribute order of
                // the database object type. The guid columns arrive as bytes and are converted to
                // strings.
                FleetOperationTarget tgt = new FleetOperationTarget(((BigDecimal)cols[(j++)]).toPlainString(),byteToString(cols[(j++)]), 
                          Integer.valueOf(((BigDecimal)cols[(j++)]).intValue()),(String)cols[(j++)],byteToString(cols[(j++)]), new HashMap(),(String)cols[(j++)],
                          (String)cols[(j++)],(String)cols[(j++)],(String)cols[(j++)],(String)cols[(j++)],(String)cols[(j++)],(String)cols[(j++)]);
                // j now points just past the scalar columns, at the nested property array.
                Object[] propArray = (Object[])((ARRAY)cols[j]).getArray();
                Map<String, String> tgtProps = new HashMap<String, String>();
                // An empty nested collection leaves the target with an empty property map, not a
                // null one.
                for (Object tmpProp : propArray)
                {
                    STRUCT propRow = (STRUCT)tmpProp;
                    Object[] propCols = propRow.getAttributes();
                    // The first attribute of each nested element is the key and the second is the
                    // value.
                    tgtProps.put((String)propCols[0], (String)propCols[1]);
                }
                // Replaces the empty map passed to the constructor with the properties read from
                // the nested collection.
                tgt.setMInputDataNVP(tgtProps);
                maintenanceTargets.add(tgt);
            }
        }
        catch (SQLException se)
        {
            s_log.severe("Error in getting Fleet Operation. " + se.getMessage(), new Object[0]);
            throw se;
        }
        finally
        {
            JDBCUtil.close(cstmt);
        }
        return maintenanceTargets;
    }
    
    /**
     * With a group id, the lock value is applied to the target in every operation of that group.
     * Without one, only the target's own operation is updated.
     */
    public void lockUnlockFleetOperationTargets( List<FleetOperationTarget> FleetOperationTargets, String groupId)
            throws SQLException {
        OraclePreparedStatement pStmt = null;
        // A null or empty list does nothing.
        if ((null != FleetOperationTargets) && (FleetOperationTargets.size() > 0))
        {
            // Each target gets its own prepared statement and execution. No batching is used.
            for (FleetOperationTarget target : FleetOperationTargets)
                try {
                    if(FleetOperationUtil.isNullOrEmpty(groupId)){
                        pStmt = (OraclePreparedStatement)getConnection().prepareStatement("update gp_cfw_maint_window_tgts set locked=? where target_guid=hextoraw(?) and maint_id=?");
                    }else{
                        pStmt = (OraclePreparedStatement)getConnection().prepareStatement("update gp_cfw_maint_window_tgts set locked=? where target_guid=hextoraw(?) and maint_id in (SELECT MAINT_ID FROM gp_cfw_maint_window_def WHERE group_id=?)");
                    }
                    pStmt.clearParameters();
                    // The lock value is written exactly as the string the target holds.
                    pStmt.setString(1, target.getMLocked());
                    pStmt.setString(2, target.getmTargetGuid());
                    // Example: with groupId '', a target of operation '42' is updated only in
                    // operation 42. With groupId '7', it is updated in every operation of group 7.
                    pStmt.setInt(3, getInt(FleetOperationUtil.isNullOrEmpty(groupId) ? target.getMFleetOperationId():groupId));
                    pStmt.execute();
                }
                finally {
                    JDBCUtil.close(pStmt);
                }
        }
    }
    
    /**
     * The jobs are changed first, then the publish property is written. A failure in the job step
     * leaves the property unchanged.
     */
    public void publishFleetOperation(String maintenanceId, String publish, String groupId) throws SQLException, Exception {
        OraclePreparedStatement pStmt = null;
        try{
        publishJobs(maintenanceId,publish,groupId);
        if(FleetOperationUtil.isNullOrEmpty(groupId)){
        // The property id is looked up by the name 'publish' in the definition table.
        pStmt = (OraclePreparedStatement) getConnection().prepareStatement("update GP_CFW_MAINT_WIN_PROPS set property_value=? WHERE \n" +
                                    "MAINT_ID = ? and property_id=(select property_id from GP_CFW_MAINT_PROPERTY_DEF where property_name=?)");
        }else{
            pStmt = (OraclePreparedStatement) getConnection().prepareStatement("update GP_CFW_MAINT_WIN_PROPS set property_value=? WHERE \n" +
                                    "MAINT_ID in (SELECT MAINT_ID FROM gp_cfw_maint_window_def WHERE group_id=?) AND property_id=(select property_id from GP_CFW_MAINT_PROPERTY_DEF where property_name=?)");
        }
        pStmt.clearParameters();
            pStmt.setString(1,  publish);
            pStmt.setInt(2,  getInt(FleetOperationUtil.isNullOrEmpty(groupId) ? maintenanceId : groupId));
        pStmt.setString(3, FleetOperationProperties.PUBLISH.getPropertyName());
        // An UPDATE that matches no rows changes nothing, so an operation without a publish
        // property row still has none afterwards.
        pStmt.execute();
    } finally {
        JDBCUtil.close(pStmt);
    }
     }
    
    
    /**
     * Publishing to "TRUE" submits a job for each operation in the group. Each job is scheduled on
     * the date at the same index in the group's expanded schedule, so the list order and the date
     * order must line up. Any other value stops the first recorded execution of each operation and
     * deletes it.
     */
    private void publishJobs(String maintenanceId ,String publish, String groupId) throws Exception
	{
		 
		try
		{   
			// Dates come back from the details call in this US text format. They are re-emitted as
			// "yyyy-MM-dd HH:mm:ss" for the activity rows.
			SimpleDateFormat sdf = new SimpleDateFormat("MMM d,yyyy hh:mm:ss a z",Locale.US);
			// Used for the creation date passed to each new definition and for the activity times
			// before deletion.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",EMExecutionContext.getExecutionContext().getLocale());
			FleetOperationActivityManager fleetOperationActivityManager = new FleetOperationActivityManager(EMSecurityContext.getConnection());
			// With no group id, the lookup filters by the operation id. With a group id, the id
			// argument is null, which getInt turns into 0, and the group filter selects the
			// operations.
			List<FleetOperationsDefDetObj> fleetOperationsInGroup  =  getFleetOperationDefDetails(FleetOperationUtil.isNullOrEmpty(groupId) ? maintenanceId : null,null,null,null,null,null,groupId);
			FleetOperationsDefObj fleetOperation;
			Schedule fullSchedule = null;
			// When no operations match, nothing is submitted, stopped or deleted.
			if(!fleetOperationsInGroup.isEmpty()){
				 // The first operation's start schedule is used for the whole group.
				 fullSchedule = FleetOperationUtil.parseSchedule(fleetOperationsInGroup.get(0).getMStartSchedule());
			    // The expanded dates are indexed only in the publish branch. The unpublish branch
			    // ignores them.
			    List<Date> scheduleList  =  getFleetOperationScheduleDates(fullSchedule);
				int fleetOpCount=0;
				for (FleetOperationsDefDetObj fleetOperationsDefDetObj : fleetOperationsInGroup)
			    { 
				  // Case is ignored, so 'true' and 'TRUE' both publish. Any other value, including
				  // null, unpublishes.
				  if("TRUE".equalsIgnoreCase(publish))
					{
				  // The creation date must parse with the US pattern above. A ParseException ends
				  // the method through the outer catch, after earlier operations in the list were
				  // already handled.
				  fleetOperation =  new FleetOperationsDefObj(fleetOperationsDefDetObj.getMId(),dateFormat.format(sdf.parse(fleetOperationsDefDetObj.getMDateCreated())),
						  fleetOperationsDefDetObj.getMStartSchedule(), fleetOperationsDefDetObj.getMEndSchedule(), fleetOperationsDefDetObj.getMOwner(),
						  fleetOperationsDefDetObj.getMName(), fleetOperationsDefDetObj.getMDescription(),fleetOperationsDefDetObj.getMStatus(), groupId);
					// Example: the second operation in the list gets the second expanded date, in
					// the time zone of the first operation's schedule.
					Schedule schedule = new Schedule(new Timestamp(scheduleList.get(fleetOpCount).getTime()), fullSchedule.getTimeZoneInfo());
					fleetOperation.setMSchedule(schedule);

					// Submitted without notifications or an existing job name, so the new job name
					// ends in '_1'. An activity row is added unless exactly one already exists.
					submitFleetOperationJob(fleetOperation);

                       } else {
                            List<FleetOperationActivityObj> fleetOperationActivityExecutions = fleetOperationActivityManager
                                    .getFleetOperationExecutions(fleetOperationsDefDetObj.getMId(), null, null);
                            // Only the first recorded execution is stopped and deleted. An empty
                            // execution list throws IndexOutOfBoundsException here.
                            FleetOperationActivityObj fleetOperationActivityExecution = fleetOperationActivityExecutions
                                    .get(0);
                            // Marks that execution STOPPED through the activity manager before its
                            // row is deleted.
                            fleetOperationActivityManager.updateFleetOperationJob(fleetOperationsDefDetObj.getMId(),
                                    Status.STOPPED.toString(),
                                    fleetOperationActivityExecution.getMJobExecutionId(),0);
                            List<FleetOperationActivityObj> deleteList = new ArrayList();
                            deleteList.add(fleetOperationActivityExecution);
                            // The start and end times are rewritten into the yyyy-MM-dd HH:mm:ss
                            // form before the object is handed to the delete call. Null times are
                            // left as they are.
                            if (fleetOperationActivityExecution.getMStartTime() != null) {
                                fleetOperationActivityExecution.setMStartTime(
                                        dateFormat.format(sdf.parse(fleetOperationActivityExecution.getMStartTime())));
                            }
                            if (fleetOperationActivityExecution.getMEndTime() != null) {
                                fleetOperationActivityExecution.setMEndTime(
                                        dateFormat.format(sdf.parse(fleetOperationActivityExecution.getMEndTime())));
                            }
                            fleetOperationActivityManager.deleteFleetOperationExecution(deleteList);
				}
                    // Incremented in both branches, so the index always matches the operation's
                    // position in the list.
                    fleetOpCount++;
			    }
	
			   }
		}catch (Exception e) {
			s_log.severe("Error in publishing Fleet Operation. " + e.getMessage(), new Object[0]);
	        throw e;
	        }
		 
}
    /**
     * Removes the given targets in one call. The group id is sent as a number, so an empty or null
     * group id becomes 0. Unlike the add path, statuses and slots are not reset.
     */
    public void deleteFleetOperationTargets(List<FleetOperationTarget> FleetOperationTargets, String groupId)
            throws SQLException {
        OracleCallableStatement cstmt = null;
        try
        {
           ArrayDescriptor typeArrayDesc = ArrayDescriptor.createDescriptor("GP_CFW_MAINT_WIN_TGTS_OBJ_ARR", getConnection());
           STRUCT[] maintTargetStructs = new STRUCT[FleetOperationTargets.size()];
           int idx =0;
           for(FleetOperationTarget obj : FleetOperationTargets ) 
           {
             maintTargetStructs[idx++] = FleetOperationTarget.toStruct(getConnection(),obj);
           }
           ARRAY array= new ARRAY(typeArrayDesc, getConnection(), maintTargetStructs); 
           cstmt = (OracleCallableStatement)getConnection().prepareCall("BEGIN EM_CFW_MW_MGMT.delete_tgts_from_maint_window(?,?); END;");
           cstmt.setARRAY(1, array); 
           cstmt.setInt(2, getInt(groupId));
           cstmt.execute();
        }
        catch (SQLException se)
        {
            s_log.severe("Error in deleting targets to the Fleet Operation. " + se.getMessage(), new Object[0]); 
            throw se;
        }
        finally
        {
            JDBCUtil.close(cstmt);
        }
    }
    
    /**
     * Same positional column layout as the four-argument lookup, but the nested property array is
     * not read.
     */
    public List<FleetOperationTarget> getFleetOperationTargets(String maintenanceWindowId,
            int slotNumber) throws SQLException {
        List<FleetOperationTarget> maintenanceTargets = new ArrayList();
        OracleCallableStatement cstmt = null;
        try
        {
            cstmt = (OracleCallableStatement)getConnection().prepareCall(
                    "BEGIN EM_CFW_MW_MGMT.get_maint_tgts(?,?,?); END;");
            cstmt.setInt(1, getInt(maintenanceWindowId));
            // The slot number is sent as given, with no range check in this overload.
            cstmt.setInt(2, slotNumber);
            cstmt.registerOutParameter(3, OracleTypes.ARRAY, "GP_CFW_MAINT_WIN_TGTS_OBJ_ARR");
            cstmt.execute();
            Object[] dataoutput = (Object[])((ARRAY)cstmt.getObject(3)).getArray();
            for (Object tmp : dataoutput)
            {
                int j = 0;
                STRUCT row = (STRUCT)tmp;
                Object[] cols = row.getAttributes();
                FleetOperationTarget tgt = new FleetOperationTarget(((BigDecimal)cols[(j++)]).toPlainString(),byteToString(cols[(j++)]), 
                    Integer.valueOf(((BigDecimal)cols[(j++)]).intValue()), (String)cols[(j++)],byteToString(cols[(j++)]),new HashMap(),
                    (String)cols[(j++)], (String)cols[(j++)], (String)cols[(j++)], (String)cols[(j++)],
                    (String)cols[(j++)], (String)cols[(j++)], (String)cols[(j++)]);
                maintenanceTargets.add(tgt);
            }
        }
        catch (SQLException se)
        {
            s_log.severe("Error in getting targets of the Fleet Operation. " + se.getMessage(), new Object[0]); 
            throw se;
        }
        finally
        {
            JDBCUtil.close(cstmt);
        }
        return maintenanceTargets;
      }
    
    public List<FleetOperationTarget> getFleetOperationTargets(String parentTargetGuid,
            String versionId , String purpose , int slotNumber) throws SQLException {
        // Looks up targets by parent target guid, version and purpose for one slot, passing all
        // four values unchanged.
        List<FleetOperationTarget> maintenanceTargets = new ArrayList();
        OracleCallableStatement cstmt = null;
        try
        {
            cstmt = (OracleCallableStatement)getConnection().prepareCall(
                    "BEGIN EM_CFW_MW_MGMT.get_maint_tgts_ex(?,?,?,?,?); END;");
            cstmt.setString(1, parentTargetGuid);
            cstmt.setString(2, versionId);
            cstmt.setString(3, purpose);
            cstmt.setInt(4, slotNumber);
            cstmt.registerOutParameter(5, OracleTypes.ARRAY, "GP_CFW_MAINT_WIN_TGTS_OBJ_ARR");
            cstmt.execute();
            Object[] data = (Object[])((ARRAY)cstmt.getObject(5)).getArray();
            for (Object tmp : data)
            {
                STRUCT row = (STRUCT)tmp;
                // Conversion is left to FleetOperationTarget.toObject instead of the positional
                // reading used by the other target lookups.
                maintenanceTargets.add(FleetOperationTarget.toObject(row));
            }
        }
        catch (SQLException se)
        {
            s_log.severe("Error in getting targets of the Fleet Operation. " + se.getMessage(), new Object[0]); 
            throw se;
        }
        finally
        {
            JDBCUtil.close(cstmt);
        }
        return maintenanceTargets;
    }
    
    /**
     * Counts the target rows for the operation. An aggregate without GROUP BY returns one row, so
     * an operation with no targets yields 0.
     */
    public int getFleetOperationExistingTargetsCount(String maintId) throws SQLException { 
        OraclePreparedStatement pstmt = null;
        OracleResultSet rset = null;
        String targetCount = "";
        int maintId_i = getInt(maintId);
    try {
        pstmt = (OraclePreparedStatement) getConnection()
                .prepareStatement("select count(target_guid) as TARGET_COUNT from gp_cfw_maint_window_tgts where maint_id = ?");
        pstmt.clearParameters();
        pstmt.setInt(1, maintId_i);
        rset = (OracleResultSet) pstmt.executeQuery();
        if (null != rset & rset.next()) {
            targetCount = rset.getString(1);
        }
    }
    catch (SQLException se)
    {
        s_log.severe("Error in getting Fleet Operation existing target count. " + se.getMessage(), new Object[0]);
        throw se;
    }
    finally
    {
        JDBCUtil.close(pstmt, rset);
    }
    // Throws NumberFormatException if the query returned no row, since the count text stays "".
    return new Integer(targetCount);
    }
    
    /**
     * Reads the targetCapacity property value for the operation and parses it as an int.
     */
    public int getFleetOperationTargetCapacity(String maintId) throws SQLException { 
        OraclePreparedStatement pstmt = null;
        OracleResultSet rset = null;
        String targetCapacity = "";
        int maintId_i = getInt(maintId);
    try {
        pstmt = (OraclePreparedStatement) getConnection().prepareStatement("select prop.PROPERTY_VALUE "+ 
                " from gp_cfw_maint_property_def def,gp_cfw_maint_win_props prop"+
                " where def.property_id = prop.property_id and def.property_name IN ('targetCapacity') and prop.maint_id = ?");                                        
        pstmt.clearParameters();
        pstmt.setInt(1, maintId_i);
        rset = (OracleResultSet) pstmt.executeQuery();
        // Only the first row is read, so if several capacity rows exist for the id, which one is
        // used is not specified.
        if (null != rset & rset.next()) {
            targetCapacity = rset.getString(1);
        }
    }
    catch (SQLException se)
    {
        s_log.severe("Error in getting Fleet Operation target capacity. " + se.getMessage(), new Object[0]);
        throw se;
    }
    finally
    {
        JDBCUtil.close(pstmt, rset);
    }
    // Throws NumberFormatException when the operation has no targetCapacity property, since the
    // text stays "".
    return new Integer(targetCapacity);
    }
    
    /**
     * SQL errors are rethrown. Any other error is logged and null is returned.
     */
    public String getSlotSuccessCriteria(String operationId,
            int slotNumber) throws SQLException { 
        String returnCode=null;
        OracleCallableStatement cstmt = null;
        try {
            // Uses three positions: the operation id, the slot number, and the VARCHAR result that
            // is read back below.
            cstmt=(OracleCallableStatement)getConnection().prepareCall(" BEGIN EM_CFW_MW_MGMT.get_ssc_details(?,?,?); END;");
             cstmt.setInt(1, getInt(operationId));
             cstmt.setInt(2, slotNumber);
             cstmt.registerOutParameter(3, Types.VARCHAR);
             cstmt.execute();
             // Null when the procedure leaves the out value as SQL NULL.
             returnCode=cstmt.getString(3);
        } catch (SQLException se)
        {
            s_log.severe("Error in getting targets of the Fleet Operation. " + se.getMessage(), new Object[0]); 
            throw se;
        }
        catch (Exception e)
        {
            s_log.severe("Error in getting targets of the Fleet Operation. " + e.getMessage(), new Object[0]); 
            return returnCode;
        }
        finally
        {
            JDBCUtil.close(cstmt);
        }
        return returnCode;
    }

    /**
     * Returns the value of the "action" property, matched ignoring case, or null if it is absent.
     */
    public String getFleetOperationActionName(final String operationId) throws SQLException { 
        String actionName=null;  
           // Reuses the property query, so a non-numeric id is looked up as 0.
           List<FleetOperationProperty> properties= getFleetOperationProperties(operationId);
           if(null!=properties){
           // The first matching property wins and the loop stops there.
           for(FleetOperationProperty prop:properties){
             if(prop.getPropertyName().equalsIgnoreCase(FleetOperationProperties.ACTION.getPropertyName())){
                 actionName = prop.getPropertyValue();
                 break;
             }
          }
         }
        return actionName;
    }
    
    /**
     * Changing the name affects both the procName parameter of later jobs and the procedure that
     * getMaintProcedureConfiguration looks up.
     */
    public void setCustomDPName(String customDPName)
    {
        this.customDPName = customDPName;
    }

    public String getCustomDPName()
    {
        return this.customDPName;
    }

    /**
     * Setting JOB changes the procType parameter of later jobs and makes
     * getMaintProcedureConfiguration return null.
     */
    public void setCustomType(final ActionDPTypes customType)
    {
        this.customType = customType;
    }

    public ActionDPTypes getCustomType()
    {
        return this.customType;
    }
    
    /**
     * A closed or missing connection is replaced by the security-context connection on each call.
     * Statements may therefore run on different connections within one method.
     */
    private Connection getConnection() throws SQLException
    {
        // isClosed can itself throw SQLException, which propagates to the calling method.
        if ((null == mConnection) || (mConnection.isClosed())) {
            return EMSecurityContext.getConnection();
        }
        return mConnection;
    }
    
    /**
     * Creates one sample definition, with a job, using the execution context's connection and the
     * security context's user.
     */
    public static void main(final String[] args) throws Exception {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        // The 'SCHEDULED' status and the id '1' given here do not survive. Creation resets the
        // status to PREPARATION and replaces the id with the one the database assigns.
        FleetOperationsDefObj obj  =  new FleetOperationsDefObj("1", dateFormat.format(now),new Schedule().toString(),"10",
               EMSecurityContext.getSecurityContext().getEMUser(), "Fleet Operation 1", "First Fleet Operation for testing purposes", "SCHEDULED", "1");
        List<FleetOperationsDefObj> mlist = new ArrayList();
        mlist.add(obj);
        FleetOperationManager gimw = new FleetOperationManager(EMExecutionContext.getExecutionContext().getConnection());
        gimw.createFleetOperationDefinitions(mlist); 
    }
    
    /**
     * Marks every definition in the group as deleted without removing rows. A null or non-numeric
     * group id targets group 0.
     */
    public void softDeleteFleetOperationDefinitions(String groupId) throws SQLException  {
        OraclePreparedStatement pStmt = null;
        try {
             // The deleted flag is stored as the text 'true'. The group's properties and targets
             // are not touched.
             pStmt = (OraclePreparedStatement) getConnection().prepareStatement("update GP_CFW_MAINT_WINDOW_DEF set deleted='true' where group_id=?");
             pStmt.clearParameters();
             pStmt.setInt(1,getInt(groupId));
             pStmt.execute();
            }finally{
                JDBCUtil.close(pStmt);
        }
    }
    
    /**
     * The procedure returns the ids of operations over capacity, ending in a trailing separator
     * that is stripped before reporting. An empty or null result means the targets fit.
     */
    public void validateFleetOpGroupCap(String groupId, int targetsSize) throws SQLException  {
        String returnCode=null;
        OracleCallableStatement cstmt = null;
        try {
            cstmt = (OracleCallableStatement)getConnection().prepareCall("BEGIN EM_CFW_MW_MGMT.validate_maint_window_cap(?,?,?); END;");
            // Unlike most methods here, the group id is sent as a string without parsing.
            cstmt.setString(1, groupId);
            cstmt.setInt(2, targetsSize);
            cstmt.registerOutParameter(3, Types.VARCHAR);
            cstmt.execute();
            returnCode=cstmt.getString(3);
            // A null or empty result means every operation in the group can take the extra
            // targets.
            if(!FleetOperationUtil.isNullOrEmpty(returnCode)){
                // Only the final character is removed, so a 7-character result appears as its
                // first 6 characters in the message.
                returnCode=returnCode.substring(0, returnCode.length()-1);
                // Thrown inside the try block, so the catch below logs it and rethrows the same
                // exception.
                throw new SQLException("Target list provided is greater than the target capacity of the fleet operations with ids - "+returnCode);
            }
        }
        catch (SQLException se)
        {
            s_log.severe("Error in checking Fleet Operation capacity. " + se.getMessage(), new Object[0]);
            throw se;
        }
        finally
        {
            JDBCUtil.close(cstmt);
        }
    }



    /**
     * Null or non-numeric input yields 0 instead of an exception, and 0 is what the database then
     * receives.
     */
    private int getInt(String value){
        // Example: '42' gives 42. ' 42' gives 0, because parseInt rejects spaces. '2147483648'
        // gives 0, because it overflows an int.
        int result=0;
        try{
          result=Integer.parseInt(value);  
        }catch(Exception e){}
       return result;
    }
    
    /**
     * Used for the RAW guid columns read from target structs. The conversion itself is done by
     * FleetOperationUtil.
     */
    public static String byteToString(Object o)
    {
        return FleetOperationUtil.byteToString(o);
    }

    
    

}
