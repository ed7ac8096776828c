/*
 * Schedules, reschedules and removes connector event-collection jobs, using the EM job API and
 * direct queries on mgmt_job. submitEventJob reads the connector's polling interval through
 * ConfigurationManager and hands it to createJob, which checks isJobExist and then either
 * schedules a new job or edits the existing job's schedule. modifyJob applies one interval to
 * every job of type "EventCollection" found by getJobNames. deleteEventJob looks up job ids by
 * name, stops each job's executions and then deletes the job. Callers supply the connection.
 * createJob and modifyJob commit on it, while deleteEventJob issues no commit itself.
 */
package oracle.sysman.core.connector.common.data.config;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.connector.common.data.ConfigurationManager;
import oracle.sysman.core.connector.common.data.ConnectorId;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class ConnectorJobManager {
    private static final Log4jLogger logger = Log4jLogger.getInstance(ConnectorJobManager.class);
    /**
     * Each connector's job name is this prefix plus its instance id, so instance id "ABC" gives
     * "EVENTJOB_ABC". submitEventJob and deleteEventJob must build the name the same way to find
     * the same job.
     */
    public static final  String JOB_NAME_PREFIX = "EVENTJOB_";

    /**
     * This method will submits the new Job for the corresponding Event.
     * 
     * @param conn
     * @param cid
     */
    public static void submitEventJob(Connection conn, ConnectorId cid) {

	String pollingInterval = null;
	// Any failure while reading the property is logged and swallowed. pollingInterval then stays
	// null, and the check below ends the method.
	try {
	    pollingInterval = ConfigurationManager.getProperty(cid,"Polling", "PollingInterval", conn);
	}
	catch (SQLException e1) {
	    e1.printStackTrace();
	    logger.error("Error occured while retrieving Polling Interval from Database",e1);
	}
	catch (Exception ex) {
	    ex.printStackTrace();
	    logger.error("Error occured while retrieving Polling Interval from Database",ex);
	}
	// If the interval could not be read, no job is submitted.
	if (pollingInterval == null) {
	    logger.error("Polling Interval is not available, event job not submitted");
	    return;
	}
	// A value that is not a whole number throws NumberFormatException here, which is not caught
	// and reaches the caller.
	int time = Integer.parseInt(pollingInterval);
	String connector_Instanceid = cid.getInstanceId();

	String jobName = null;

	jobName = JOB_NAME_PREFIX + connector_Instanceid;

	// createJob failures are only logged, so the caller gets no sign that no job was scheduled.
	try {

	    String connectorName = cid.getConnectorName();
	    createJob(conn, connectorName, connector_Instanceid, 
		    jobName, "EventCollection",	"eventCollection", 
		    time);
	} catch (Exception e) {
	    logger.error("Exception occurred during createJob", e);

	}

    }


    /**
     * Creates the Job for the Event, or reschedules the existing event job.
     * @param conn
     * @param connectorName
     * @param connectorInstanceId
     * @param jobName
     * @param jobType
     * @param commandName
     * @param timeInMinutes
     * @throws Exception 
     */
    private static void createJob(Connection conn, String connectorName, String connectorInstanceId,
	    String jobName, String jobType, String commandName, int timeInMinutes) 
    throws Exception {
	logger.debug("createJob : description "+ connectorName  + "\n createJob : jobType" + 
		jobType  + "\n createJob : commandName" + commandName + "\n createJob : jobName" + 
		jobName  + "\n createJob : timeInMinutes" + timeInMinutes );

	try {
	    // With a null connection nothing is scheduled and no error is raised.
	    if(conn == null)
		return;

	    if (!isJobExist(conn, jobName)) {
		// The start time is set one day (24*60*60*1000 = 86,400,000 ms) before now, so the
		// schedule's start lies in the past when the job is created.
		long time = System.currentTimeMillis() - (24 * 60 * 60 * 1000);
		Timestamp ts = new Timestamp(time);
		Schedule s = new Schedule(ts, null, timeInMinutes, new TimeZoneInfo());
		Target[] targets = new Target[0];
		// The job gets no targets and two named parameters, the connector instance id and the
		// connector name.
		Parameter[] params = new Parameter[2];
		params[0] = new Parameter("connectorGUID",connectorInstanceId );
		params[1]= new Parameter("connectorName", connectorName);

		// The returned array holds the job id at index 0 and the execution id at index 1. Both are
		// used only for the debug log.
		String[] ids = JobManager.instance().scheduleJob(conn, jobName , jobType, connectorName, targets, params, s);
		String jobId = ids[0];
		String executionId = ids[1];
		conn.commit();
		if(logger.isDebugEnabled()) 
		logger.debug("Job "+jobName+" successfully submitted, id is "+jobId + "\n executionId "+jobName+" successfully executionId is "+executionId);
	    }else {
		// An existing job is not recreated; instead this connector's job is given the new interval.
		Schedule s = new Schedule(new Timestamp(System.currentTimeMillis() - (24 * 60 * 60 * 1000)), null, timeInMinutes, new TimeZoneInfo());
		// Only the schedule is passed; the other edit arguments are null. The start time is again
		// one day back and uses the new interval.
		JobManager.instance().editJob(conn, jobName, false, null, null, null, null, s);
		conn.commit();
	    }
	} catch (SQLException e) {
	    // Only SQLException is wrapped into a plain Exception naming the job. Any other exception
	    // propagates unchanged.
	    logger.error("createJob(Connection, String, String, String, int)", e);
	    e.printStackTrace();
	    throw new Exception(" Create job Failed for the Job Name : " +jobName);
	}

    }


    /**
     * Reschedules all existing event collection jobs.
     * @param conn
     * @param timeInMinutes
     * @param commandName
     * @throws Exception 
     */
    public static void modifyJob(Connection conn, int timeInMinutes, String commandName ) 
    throws Exception {

	// A null connection is logged and the method returns without raising anything.
	if(conn == null){
	    logger.error("got null connection during modifyjob.");
	    return;
	}

	try {
	    Timestamp ts = new Timestamp(System.currentTimeMillis() - (24 * 60 * 60 * 1000));
	    Schedule s = new Schedule(ts, null, timeInMinutes, new TimeZoneInfo());

	    // getJobNames reports SQL errors as RuntimeException, which the SQLException catch below
	    // does not intercept.
	    List jobList = getJobNames(conn, "EventCollection");
	    logger.debug("modifyJob  JobList Size - "+jobList );

	    String jobName = null;
	    for (int i = 0; i < jobList.size(); i++) {
		jobName = (String)jobList.get(i);
		logger.debug("modifyJob  (String) jobListNames.get(i) - "+(String)jobList.get(i) );
		// Every EventCollection job, whatever its connector, gets the same Schedule object. The
		// single commit after the loop makes all the edits together.
		JobManager.instance().editJob(conn,jobName , false, null, null, null, null, s);    
	    }
	    conn.commit();
	} catch (SQLException e) {
	    logger.error("modifyJob(Connection, int, String)", e);
	    e.printStackTrace();
	    throw new Exception(" Schedule Change Failed for the Job Name EventCollection ");

	}
    }


    /**
     * Returns the names of all jobs of the given type; an SQL error is logged and rethrown
     * unchecked.
     */
    public static List getJobNames(Connection conn, String jobType) {
	OracleCallableStatement procStmt = null;
	ResultSet resultSet =null;
	List jobNameList = new ArrayList();
	try{
	    //Look up job names by job type.
	    String sql = "select job_id , job_name " +
	    "\tfrom mgmt_job where job_type= ? ";

	    logger.debug(" SQL  : " + sql);
	    // A plain SELECT is run through prepareCall and cast to OracleCallableStatement.
	    procStmt = (OracleCallableStatement ) conn.prepareCall(sql);

	    procStmt.setString(1, jobType);

	    resultSet = procStmt.executeQuery();

	    while (resultSet.next()) {
		// The job id is read but discarded; only names are collected.
		resultSet.getString("Job_id");
		String jobname = resultSet.getString("Job_Name");
		if(logger.isDebugEnabled())
		logger.debug(" jobname  : " + jobname);
		jobNameList.add(jobname);

	    }

	} catch (SQLException e) {
	    logger.error("getJobsNames(Connection, String)", e);

	    e.printStackTrace();
	    throw new RuntimeException("Could not read job names for job type " + jobType, e);
	} finally {
	    JDBCUtil.close(procStmt, resultSet);
	}
	return jobNameList;
    }



    /**
     * Returns the ids of all jobs whose name matches exactly. On an SQL error it logs and returns
     * the ids gathered so far, which may be an empty list.
     */
    public static List getJobsIdFromJobName(Connection conn, String jobName) {
	OracleCallableStatement procStmt = null;
	ResultSet resultSet =null;
	List jobIdList = new ArrayList();
	String id = null;
	try{
	    //Populate Job ID from Job Name.
	    String sql = "select job_id from mgmt_job " +
	    "where job_name = ? ";
	    if(logger.isDebugEnabled())
	    logger.debug(" SQL  : " + sql);
	    procStmt = (OracleCallableStatement ) conn.prepareCall(sql);

	    procStmt.setString(1, jobName);

	    resultSet = procStmt.executeQuery();

	    while (resultSet.next()) {
		id = resultSet.getString("Job_id");
		jobIdList.add(id);
	    }

	} catch (SQLException e) {
	    logger.error("getJobsNames(Connection, String)", e);
	    e.printStackTrace();
	} finally {
	    JDBCUtil.close(procStmt, resultSet);
	}
	return jobIdList;
    }



    /**
     * Returns true as soon as one row matches the name. An SQL error is logged and yields false,
     * so createJob would then go down the scheduling path.
     */
    public static boolean isJobExist(Connection conn, String jobName) {
	OracleCallableStatement procStmt = null;
	ResultSet resultSet =null;
	try{
	    //Check for a job with this name.
	    String sql = "select * from mgmt_job " +
	    "where job_name = ? ";
	    if(logger.isDebugEnabled())
	    logger.debug(" SQL  : " + sql);
	    procStmt = (OracleCallableStatement ) conn.prepareCall(sql);

	    procStmt.setString(1, jobName);

	    resultSet = procStmt.executeQuery();

	    if (resultSet.next()) {
		return true;
	    } else
	    {
		return false;
	    }

	} catch (SQLException e) {
	    logger.error("getJobsNames(Connection, String)", e);
	    e.printStackTrace();
	} finally {
	    JDBCUtil.close(procStmt, resultSet);
	}

	return false;	
    }


    /**
     * Deletes the Job.
     * @param conn
     * @param cid
     * @throws Exception 
     */
    public static void deleteEventJob(Connection conn, ConnectorId cid) throws Exception {

	// The name is built exactly as in submitEventJob, so every job created for this connector is
	// matched.
	String jobName = JOB_NAME_PREFIX + cid.getInstanceId();

	List jobIdList =getJobsIdFromJobName(conn, jobName);

	for (int i = 0; i < jobIdList.size(); i++)  {

	    if (conn != null)
	    {
		// Running executions are stopped before the job definition is deleted.
		stopJob(conn, (String)jobIdList.get(i));

		JobManager.instance().deleteJob(conn, (String)jobIdList.get(i), false);
	    }
	}
    }



    /**
     * Stop all executions of the job given the job id.
     * @param conn
     * @param jobId
     * @throws SQLException
     */
    private static void stopJob(Connection conn, String jobId) throws SQLException { 
	String sql = "BEGIN MGMT_JOB_ENGINE.STOP_ALL_EXECUTIONS_WITH_ID(?, TRUE); END;";
	OracleCallableStatement stmt = null; 
	try{  
	    // The statement comes from the JobEngine helper. An SQLException from binding or executing
	    // propagates to deleteEventJob, and the finally block still closes the statement.
	    stmt = JobEngine.createCallableStatement(conn, sql); 
	    int bindIndex = 1; 

	    // bind the job id. 
	    stmt.setString(bindIndex++, jobId);  

	    // run the function 
	    stmt.execute(); 

	}finally{  
	    JDBCUtil.close(stmt); 
	}

    }


}
