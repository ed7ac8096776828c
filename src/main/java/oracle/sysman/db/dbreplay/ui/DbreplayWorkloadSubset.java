/*
 * Holds the settings for cutting subsets out of an original database replay capture, and runs the
 * job that produces them. saveProperties writes the original workload, the subset database, the
 * schedule and the AWR snapshot range into the workload property store under the same keys a
 * capture uses. submitSubsetJob first stops and deletes any job recorded in subsetJobId. It then
 * builds and submits a new job with targets, credentials, schedule and SQL parameters, commits,
 * and copies the new job name, id and execution id onto every subset row. The job-id fields link
 * one submission to the next, so cleanup has to run before each new submission.
 */
package oracle.sysman.db.dbreplay.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.faces.model.SelectItem;

import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.pojo.DBReplayCaptureSQLs;
import oracle.sysman.db.dbreplay.pojo.DbreplayWorkloadProperty;
import oracle.sysman.db.dbreplay.pojo.utility.CredentialUtil;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPropertyUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.ScheduleUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Adds to the inherited capture schedule getters the fields that describe the source capture, the
 * database that runs the subset job, and the identifiers of the last submitted job.
 */
public class DbreplayWorkloadSubset extends DbreplayWorkload{
	/**
	 * Only submitSubsetJob uses this logger, and only at fine level, so submission failures are
	 * logged only when fine logging is on.
	 */
	private static Logger m_log = Logger.getLogger(DbreplayWorkloadSubset.class);
	
	/**
	 * saveProperties calls intValue on this id, so it must be set before properties are saved;
	 * getJobParameters passes it to the job as a string.
	 */
	private oracle.jbo.domain.Number origWkldId;
	private String origWkldName;
	/**
	 * Used as a "host" target name, which is the key the source storage credential is attached to
	 * in submitJob.
	 */
	private String origWkldStorageHost;
	private String origWkldStorageLocation;
	/**
	 * Read only when needCopy is true; otherwise the subset database host credential is used for
	 * the storage host.
	 */
	private String origWkldStorageCredRefGUID;
	private String origWkldDbName;
	private String origWkldDbVersion;
	
	// original workload times and time zones
	private Timestamp origWkldStartTime;
	private Timestamp origWkldEndTime;
	/**
	 * Stored as the capture's database and ASH time zones when properties are saved.
	 */
	private String    origWkldDbTimeZone;
	private String    origWkldAshTimeZone;
	
	/**
	 * Chooses which credential is attached to the source storage host, and is passed to the job as
	 * the text "true" or "false".
	 */
	private boolean needCopy;
	private boolean dbHostLoc;
	private boolean remoteLoc;

	/**
	 * Appears twice in the job: inside the directory-object SQL and as the workloadStorageDir
	 * parameter.
	 */
	private String workloadStorageDir;
	private EMCredentialReference subsetDbCreds;
	private EMCredentialReference subsetDbHostCreds;
	
	/**
	 * Filled lazily by getWkldSubset, so readers never see null through the getter.
	 */
	private List<DbreplaySubsetModel> wkldSubset;
	
	/**
	 * These GUIDs are resolved to credential references only at submit time, and are also saved as
	 * workload properties.
	 */
	private String subsetDbCredRefGUID;
	private String subsetDbHostCredRefGUID;
	/**
	 * Sent to the job as dbHostName and saved as both the capture host and the user-managed
	 * storage host.
	 */
	private String subsetDbHostTargetName;
	private String subsetDbStorageLoc;
	private String subsetDbTargetName;
	private String subsetDbTargetType;
	/**
	 * Decides, through isWorkloadSubsetSupported, which check-database SQL goes into the job.
	 */
	private String subsetDbVersion;

	/**
	 * Saved as the AWR begin and end snapshot properties of the subset workload.
	 */
	private Integer subsetBeginSnapshot;
	private Integer subsetEndSnapshot;
	
	/**
	 * These five arrays are passed unchanged to the job as multi-valued parameters.
	 */
	private String[] subsetWorkloadIds;
	private String[] subsetNames;
	private String[] subsetDirs;
	private String[] subsetStartTimes;
	private String[] subsetEndTimes;
	/**
	 * Kept as text and parsed when used: only "true", in any letter case, counts as true; null or
	 * any other text counts as false.
	 */
	private String subsetBegInc;
	private String subsetEndInc;
	private String subsetParamMode;
	
	/**
	 * Set by submitJob only after the job manager returns a non-empty job id and execution id;
	 * subsetJobId is what cleanupExistingJob later uses to find the job to stop.
	 */
	private String subsetJobName;
	private String subsetJobId;
	private String subsetExecId;

	// AWR snapshot choices
	private List<SelectItem> captureSnapshots;

	/**
     * save all properties of this capture to the properties table.  If there are any existing properties in the properties table with the same workload ID, they will be deleted prior to saving this properties.
     * @param workload
     */
	public void saveProperties(DbReplayWorkloadVORow workload) {
		// Clearing must come first; otherwise keys not written below would keep values from an
		// earlier save of the same workload.
		clearProperties(workload);
		DbreplayPropertyUtil.saveProperty(workload, DbreplayWorkloadProperty.TARGET_CAPTURE_NAME, workload.getName());
		DbreplayPropertyUtil.saveProperty(workload, DbreplayWorkloadProperty.DB_NAME, getOrigWkldDbName());
		DbreplayPropertyUtil.saveProperty(workload, DbreplayWorkloadProperty.DB_VERSION, getOrigWkldDbVersion());
		// The schedule values come from the inherited capture getters, so the subset job's
		// schedule is stored in the same form as a capture schedule.
		DbreplayPropertyUtil.saveProperty(workload, DbreplayWorkloadProperty.CAPTURE_SCHEDULE_TIME_ZONE, getCaptureScheduleTimeZone());
		DbreplayPropertyUtil.saveProperty(workload, DbreplayWorkloadProperty.CAPTURE_SCHEDULE_START_TIME, getCaptureScheduleStartTime());
		DbreplayPropertyUtil.saveProperty(workload, DbreplayWorkloadProperty.CAPTURE_SCHEDULE_START_TYPE, getCaptureScheduleStartType());
        DbreplayPropertyUtil.saveProperty(workload, DbreplayWorkloadProperty.CAPTURE_SCHEDULE_STOP_TYPE, getCaptureScheduleStopType());
        DbreplayPropertyUtil.saveProperty(workload, DbreplayWorkloadProperty.EXPORT_AWR_SCHEDULE_START_TYPE, getAwrExportScheduleStartType());
        DbreplayPropertyUtil.saveProperty(workload, DbreplayWorkloadProperty.EXPORT_AWR_SCHEDULE_START_TIME, getAwrExportScheduleStartTime());
        DbreplayPropertyUtil.saveProperty(workload, DbreplayWorkloadProperty.EXPORT_AWR_SCHEDULE_TIME_ZONE, getAwrExportScheduleTimeZone());
        
        // The subset database is recorded under the capture target keys, so the subset reads back
        // like a capture taken on that database.
        DbreplayPropertyUtil.saveProperty(workload, DbreplayWorkloadProperty.CAPTURE_TARGET_NAME, subsetDbTargetName);
		DbreplayPropertyUtil.saveProperty(workload, DbreplayWorkloadProperty.CAPTURE_TARGET_TYPE, subsetDbTargetType);
		
		DbreplayPropertyUtil.saveProperty(workload, DbreplayWorkloadProperty.CAPTURE_HOST_CRED_REF_GUID, subsetDbHostCredRefGUID);
		DbreplayPropertyUtil.saveProperty(workload, DbreplayWorkloadProperty.CAPTURE_DB_CRED_REF_GUID, subsetDbCredRefGUID);
		DbreplayPropertyUtil.saveProperty(workload, DbreplayWorkloadProperty.CAPTURE_HOST_NAME, subsetDbHostTargetName);
		DbreplayPropertyUtil.saveProperty(workload, DbreplayWorkloadProperty.CAPTURE_HOST_TMP_STORAGE_DIR, subsetDbStorageLoc);
		
		// The original capture's name and numeric id tie the subset to its source; getOrigWkldId
		// must be non-null here.
		DbreplayPropertyUtil.saveProperty(workload, DbreplayWorkloadProperty.ORIGINAL_CAPTURE_NAME, origWkldName);
		DbreplayPropertyUtil.saveProperty(workload, DbreplayWorkloadProperty.ORIGINAL_CAPTURE_ID, getOrigWkldId().intValue());
		
		// The start and end times come from the inherited capture fields, while the time zones
		// come from the original workload.
		DbreplayPropertyUtil.saveProperty(workload, DbreplayWorkloadProperty.CAPTURE_START_TIME, getCaptureStartTime());
        DbreplayPropertyUtil.saveProperty(workload, DbreplayWorkloadProperty.CAPTURE_END_TIME, getCaptureEndTime());
        DbreplayPropertyUtil.saveProperty(workload, DbreplayWorkloadProperty.CAPTURE_DB_TIME_ZONE, getOrigWkldDbTimeZone());
        DbreplayPropertyUtil.saveProperty(workload, DbreplayWorkloadProperty.CAPTURE_ASH_TIME_ZONE, getOrigWkldAshTimeZone());
		
		DbreplayPropertyUtil.saveProperty(workload, DbreplayWorkloadProperty.AWR_BEGIN_SNAP, getSubsetBeginSnapshot());
		DbreplayPropertyUtil.saveProperty(workload, DbreplayWorkloadProperty.AWR_END_SNAP, getSubsetEndSnapshot());
		
		// The same host, directory and host credential GUID are saved a second time under the
		// storage keys, so the subset's files are looked up on the subset database host.
		DbreplayPropertyUtil.saveProperty(workload, DbreplayWorkloadProperty.USER_MANAGED_STORAGE_HOST_NAME, subsetDbHostTargetName);
		DbreplayPropertyUtil.saveProperty(workload, DbreplayWorkloadProperty.USER_MANAGED_STORAGE_HOST_DIR, subsetDbStorageLoc);
		DbreplayPropertyUtil.saveProperty(workload, DbreplayWorkloadProperty.EXT_STORAGE_HOST_CRED_REF_GUID, subsetDbHostCredRefGUID);
		
		// new Boolean(String) gives true only for "true" in any case, so "TRUE" stores 1 while
		// "yes" or null stores 0.
		DbreplayPropertyUtil.saveProperty(workload, DbreplayWorkloadProperty.BEGIN_INCOMPLETE_CALL, (new Boolean(subsetBegInc).booleanValue() ? 1 : 0));
		DbreplayPropertyUtil.saveProperty(workload, DbreplayWorkloadProperty.END_INCOMPLETE_CALL, (new Boolean(subsetEndInc).booleanValue() ? 1 : 0));
	}
	
	/*
	 * @param subsetWorkloads	The Subset workload VO Rows
	 * Clean up the existing capture job in the database for the selected Subset 
	 * submit a new Subset job
	 */
	public void submitSubsetJob(List<DbReplayWorkloadVORow> subsetWorkloads) {
		// Uses the job id left from a previous submission; if stopping or deleting fails, an
		// exception is thrown here and no new job is submitted.
		cleanupExistingJob(subsetWorkloads);
        // The start time is read even for immediate schedules, because submitJob also uses these
        // milliseconds as the job name suffix.
        long subsetJobStartTimeInMs = getCaptureScheduleStartTime().getTime();
        Connection conn = null;
		try {
			// Submission runs on its own connection, so the commit below makes the new job
			// durable, and the rollback discards it on failure.
			conn = DbreplayPojoUtil.getConnection();
			// If an existing subset job is stopped/deleted. proceed
			submitJob(subsetJobStartTimeInMs, conn);
			conn.commit();
		} catch (Exception e) {
			if(m_log.isFineEnabled()) {
				m_log.fine("Error occurred when submitting a workload subset job", e);
			}
			// If the commit itself failed after submitJob stored the new job id, the second
			// cleanup stops and deletes that job; if no id was stored, cleanup finds nothing to
			// do.
			JDBCUtil.forceTransactionRollback(conn);
			cleanupExistingJob(subsetWorkloads);
			// The original exception is kept as the cause of the unchecked error that reaches the
			// caller.
			handleException(e);
		}
		// This runs only on success, since handleException always throws. If submitJob got an
		// empty job or execution id, the fields left from the previous run (with the job id
		// cleared by cleanup) are written to the subsets.
		updateSubsetsStatusWithJobId(subsetWorkloads);
	}
	
	/**
	 * @param subsetJobStartTimeInMs time in milliseconds
	 * @param conn				Database connection object
	 * @throws SQLException		Throw exception if error occurred during the job submission to database
     * @throws EMCredentialException if a credential reference cannot be resolved
	 */
	private void submitJob(long subsetJobStartTimeInMs, Connection conn) throws SQLException, EMCredentialException {
		
		/** Target on which the job runs **/
        Target dbSubsetJobTarget = new Target(subsetDbTargetName, subsetDbTargetType);

        /** Target of the workload storage **/
        Target srcStorageHostTarget = new Target(origWkldStorageHost, "host");

        // Parameters are built before the schedule and credentials, and none of them depend on the
        // start time.
        Parameter[] subsetJobParams = getJobParameters();

		// Any start type other than 0 gets a timed schedule at the same millisecond start, in the
		// capture schedule time zone.
		Schedule dbSubsetJobSchedule = null;
		// schedule type is "immediately"
		if(0 ==  getCaptureScheduleStartType()) {
			// immediate execution
			dbSubsetJobSchedule = ScheduleUtil.constructSchedule();
		}else {
			// build all the schedule parameters
			dbSubsetJobSchedule = ScheduleUtil.constructSchedule(new Timestamp(subsetJobStartTimeInMs), getCaptureScheduleTimeZone());
		}
      	
      	// Job credentials
		EMCredentialReference dbHostCredRef = CredentialUtil.getCredentialReference(subsetDbHostCredRefGUID);
		// Resolving a GUID can throw EMCredentialException; submitSubsetJob catches it, rolls back
		// and rethrows it wrapped.
		EMCredentialReference dbCredRef = CredentialUtil.getCredentialReference(subsetDbCredRefGUID);
		EMCredentialReference srcStorageHostCredRef = null;
		if(this.needCopy) {
			// When a copy is needed, the source storage host is reached with its own stored
			// credential rather than the database host credential.
			srcStorageHostCredRef = CredentialUtil.getCredentialReference(origWkldStorageCredRefGUID);
		}else {
			// without a copy the storage host is accessed with the database host credential
			srcStorageHostCredRef = CredentialUtil.getCredentialReference(subsetDbHostCredRefGUID);
		}
		// Job names are capped at 64 characters, so a long original workload name is shortened
		// while the "_<start ms>" suffix is always kept.
		String subsetJobSuffix = "_"+subsetJobStartTimeInMs;
		// Upper-casing with Locale.US keeps the name the same under every default locale. For
		// example, origWkldName "sales" gives "DBREPLAY_SUBSETSALES".
		String subsetJobName = ("DBReplay_Subset"+origWkldName).toUpperCase(Locale.US);
		String subsetJobDescription = DbreplayUiUtil.getString("JOB_DESC", DbreplayUiUtil.getString("SUBSET"));
		if(subsetJobName.length() + subsetJobSuffix.length() > 64) {
			// Worked case: a 60-character upper-cased name with the 14-character suffix
			// "_1234567890123" totals 74, so it is cut to 50 characters and the final name is
			// exactly 64.
			subsetJobName = subsetJobName.substring(0, 64 - subsetJobSuffix.length());
		}
		subsetJobName += subsetJobSuffix;
        // The localized description is capped at 4000 characters, with the same cut-off approach
        // as the name.
        if (subsetJobDescription.length() > 4000) {				
			subsetJobDescription= subsetJobDescription.substring(0, 4000);
        }
		// create a new job instance
        Job dbSubsetJob = Job.createForNew(subsetJobName, 
				"DBReplay_Subset", subsetJobDescription);
		
        // set the schedule to the new job instance
        dbSubsetJob.setSchedule(dbSubsetJobSchedule);
        
        // assign the target on which the job should be executed and the credentials to the new job instance
        dbSubsetJob.addTarget(dbSubsetJobTarget);
        // The credential names are the keys the job reads; the source storage host is added only
        // as a credential holder, not as a target the job runs on.
        dbSubsetJob.addJobCredential(dbSubsetJobTarget, "dbHostCreds", dbHostCredRef);
        dbSubsetJob.addJobCredential(dbSubsetJobTarget, "dbCreds", dbCredRef);
        dbSubsetJob.addJobCredential(srcStorageHostTarget, "srcStorageHostCreds", srcStorageHostCredRef);
        
        // set parameters specific for this job
        dbSubsetJob.addVariables((Variable[]) (Object) subsetJobParams);
        
        // no system job type
        dbSubsetJob.setSystemJobType(Job.SystemJobType.NONE);
        // submit the job using job manager instance to job queue
        JobManager.instance().submitJob(conn, dbSubsetJob);
		// Both identifiers are filled in by the job manager during submitJob and are read back
		// from the job object.
		String dbJobId = dbSubsetJob.getJobId();
		String dbExecId = dbSubsetJob.getExecutionId();
		
		// Name, id and execution id are stored together here, so the three fields describe the
		// same submission.
		if (dbJobId != null && !dbJobId.isEmpty() && dbExecId != null && !dbExecId.isEmpty()) {
			
			setSubsetJobId(dbJobId);
			setSubsetJobName(subsetJobName);
			setSubsetExecId(dbExecId);
		}
	}
	
	/*
	 * @param subsetWorkloads
	 * Update the status of all given subsets with the job name, jobId and execId
	 */
	public void updateSubsetsStatusWithJobId(List<DbReplayWorkloadVORow> subsetWorkloads) {
		// Every given row gets the same job name, id and execution id; an empty list writes
		// nothing.
		for(DbReplayWorkloadVORow subset:subsetWorkloads) {
			DbreplayPropertyUtil.saveProperty(subset, DbreplayWorkloadProperty.CAPTURE_JOB_NAME, subsetJobName);
			DbreplayPropertyUtil.saveProperty(subset, DbreplayWorkloadProperty.CAPTURE_JOB_ID, subsetJobId);
			DbreplayPropertyUtil.saveProperty(subset, DbreplayWorkloadProperty.CAPTURE_JOB_EXEC_ID, subsetExecId);
			// Status 0 is set after the job properties, on each row in the list.
			subset.setStatusFromInt(0);
		}
	}

	/*
	 * @param subsetWorkloads
	 * Clean the existing job which was submitted
	 * First of all, stop the associated job. Then delete
	 * the job and clean the capture properties of subset in the database
	 */
	private void cleanupExistingJob(List<DbReplayWorkloadVORow> subsetWorkloads) {
		try {
			// The execution context connection is used here, not the submission connection, and
			// this method does not commit it.
			Connection conn = EMExecutionContext.getExecutionContext().getConnection();
			String existingJobId = getSubsetJobId();
			
			// If an existing subset job is running/scheduled, then stop and delete that job
			if(existingJobId!=null && !existingJobId.isEmpty()) {
				// The job is stopped before it is deleted, so a running or scheduled execution is
				// ended before the job is removed.
				JobManager.instance().stopJob(conn, existingJobId);
				JobManager.instance().deleteJob(conn, existingJobId, false);
				// Clearing the id makes a second call, such as the one after a failed submission,
				// act only on a job recorded after this point.
				setSubsetJobId(null);

				// clean the capture properties of subset in the database
				for(DbReplayWorkloadVORow subset:subsetWorkloads) {
					// Each job field is cleared both on the row and in the stored properties, so
					// the row and the property store agree.
					subset.setCaptureJobName(null);
					DbreplayPropertyUtil.removeProperty(subset, DbreplayWorkloadProperty.CAPTURE_JOB_NAME);
					subset.setCaptureJobId(null);
					DbreplayPropertyUtil.removeProperty(subset, DbreplayWorkloadProperty.CAPTURE_JOB_ID);
					subset.setCaptureJobExecId(null);
					DbreplayPropertyUtil.removeProperty(subset, DbreplayWorkloadProperty.CAPTURE_JOB_EXEC_ID);
				}
			}
		} catch (SQLException e) {
			EMSystemException ex = DbreplayUiUtil.generateSystemException(e, MessageType.ERROR,
					"ERR_STOPPING_WKLD");
			throw ex;
		}
	}

	/**
	 * Collects the job's named parameters: the storage and subset descriptions from the fields,
	 * plus the SQL text the job runs.
	 */
	private Parameter[] getJobParameters() {
		List<Parameter> parameters = new ArrayList<Parameter>();
		
		// The same workload type string goes into the directory-object SQL and into the
		// workloadType parameter.
		String workloadType = "DBReplayWorkload";
		String checkDbSql = DBReplayCaptureSQLs.getCheckDBSql(
				DbreplayPojoUtil.isWorkloadSubsetSupported(subsetDbVersion), false);
		// The temporary directory object name is derived from the original workload name; the same
		// name is passed to the job as tempCaptureDirObjName.
		String tempDirObjectName = DBReplayCaptureSQLs.getTempDirObjNameForOrigCapture(origWkldName);
		// The directory object is built from the original workload id and name and points at
		// workloadStorageDir.
		String createTempDirObjSql = DBReplayCaptureSQLs.getCreateDirObjectSql(String.valueOf(origWkldId), origWkldName, 
				workloadType, tempDirObjectName, workloadStorageDir, false);
		String importAwrForOrigCaptureSql = DBReplayCaptureSQLs.getImportAwrForOrigCaptureSql();
		String exportAwrForSubsetSql = DBReplayCaptureSQLs.getExportAwrForSubsetSql();
		String cleanOriginalCaptureSql = DBReplayCaptureSQLs.getCleanOriginalCaptureSql();

		parameters.add(new Parameter("workloadType", workloadType));
		parameters.add(new Parameter("dbHostName", subsetDbHostTargetName));
		parameters.add(new Parameter("dbCredRefGUID", subsetDbCredRefGUID));
		parameters.add(new Parameter("tempCaptureDirObjName", tempDirObjectName));
		parameters.add(new Parameter("subsetNames", subsetNames));
		parameters.add(new Parameter("subsetStorageDirs", subsetDirs));
		parameters.add(new Parameter("subsetStartTimes", subsetStartTimes));
		parameters.add(new Parameter("subsetEndTimes", subsetEndTimes));
		parameters.add(new Parameter("subsetWkldIds", subsetWorkloadIds));
		// Same parsing as in saveProperties, but sent as the strings "1" or "0".
		parameters.add(new Parameter("subsetBegInc", 
				(Boolean.valueOf(subsetBegInc).booleanValue() ? "1" : "0")));
		parameters.add(new Parameter("subsetEndInc", 
				(Boolean.valueOf(subsetEndInc).booleanValue() ? "1" : "0")));
		parameters.add(new Parameter("origWkldId", String.valueOf(origWkldId)));
		// Sent as "true" or "false", matching the credential choice made in submitJob.
		parameters.add(new Parameter("needCopy", String.valueOf(needCopy)));
		parameters.add(new Parameter("workloadStorageDir", workloadStorageDir));
		parameters.add(new Parameter("srcStorageHostName", origWkldStorageHost));
		parameters.add(new Parameter("srcStorageDir", origWkldStorageLocation));
		parameters.add(new Parameter("checkDBSql", checkDbSql));
		parameters.add(new Parameter("createDirObjSql", createTempDirObjSql));
		parameters.add(new Parameter("importAwrForOrigCaptureSql", importAwrForOrigCaptureSql));
		parameters.add(new Parameter("exportAwrForSubsetSql", exportAwrForSubsetSql));
		parameters.add(new Parameter("cleanOriginalCaptureSql", cleanOriginalCaptureSql));
		
		// Passing a correctly sized array lets toArray fill it without allocating another.
		return parameters.toArray(new Parameter[parameters.size()]);
	}

	 /**
     * Wraps the given exception in an unchecked system exception
     * carrying a localized message and throws it.
     * @param e Exception that was actually thrown/encountered
     */
    private void handleException(Exception e)
    {
        // The message is looked up by key when the error occurs, passed as both messages of the
        // exception, and e is kept as its cause.
        String msg = DbreplayUiUtil.getString("ERR_INITIATING_SUBSET_JOB");
        LocalizedMessage lMsg = new LocalizedMessage(msg);
        EMSystemException ex = new EMSystemException(MessageType.ERROR, lMsg, lMsg, e);
        throw ex;
    }
	public void setOrigWkldName(String origWkldName) {
		this.origWkldName = origWkldName;
	}

	public String getOrigWkldName() {
		return origWkldName;
	}

	public void setOrigWkldStorageHost(String origWkldStorageHost) {
		this.origWkldStorageHost = origWkldStorageHost;
	}

	public String getOrigWkldStorageHost() {
		return origWkldStorageHost;
	}

	public void setOrigWkldStorageLocation(String origWkldStorageLocation) {
		this.origWkldStorageLocation = origWkldStorageLocation;
	}

	public String getOrigWkldStorageLocation() {
		return origWkldStorageLocation;
	}

	public void setOrigWkldStorageCredRefGUID(
			String origWkldStorageCredRefGUID) {
		this.origWkldStorageCredRefGUID = origWkldStorageCredRefGUID;
	}

	public String getOrigWkldStorageCredRefGUID() {
		return origWkldStorageCredRefGUID;
	}

	public void setSubsetDbCreds(EMCredentialReference subsetDbCreds) {
		this.subsetDbCreds = subsetDbCreds;
	}

	public EMCredentialReference getSubsetDbCreds() {
		return subsetDbCreds;
	}

	public void setSubsetDbHostCreds(EMCredentialReference subsetDbHostCreds) {
		this.subsetDbHostCreds = subsetDbHostCreds;
	}

	public EMCredentialReference getSubsetDbHostCreds() {
		return subsetDbHostCreds;
	}


	public void setWkldSubset(List<DbreplaySubsetModel> wkldSubset) {
		this.wkldSubset = wkldSubset;
	}


	/**
	 * Creates and keeps an empty list on first access, including after a null was set, so callers
	 * can add to the result directly.
	 */
	public List<DbreplaySubsetModel> getWkldSubset() {
		if(wkldSubset==null) {
			wkldSubset = new ArrayList<DbreplaySubsetModel>();
		}
		return wkldSubset;
	}

	public void setSubsetDbCredRefGUID(String subsetDbCredRefGUID) {
		this.subsetDbCredRefGUID = subsetDbCredRefGUID;
	}

	public String getSubsetDbCredRefGUID() {
		return subsetDbCredRefGUID;
	}

	public void setSubsetDbHostCredRefGUID(String subsetDbHostCredRefGUID) {
		this.subsetDbHostCredRefGUID = subsetDbHostCredRefGUID;
	}

	public String getSubsetDbHostCredRefGUID() {
		return subsetDbHostCredRefGUID;
	}

	public void setSubsetDbHostTargetName(String subsetDbHostTargetName) {
		this.subsetDbHostTargetName = subsetDbHostTargetName;
	}

	public String getSubsetDbHostTargetName() {
		return subsetDbHostTargetName;
	}

	public void setSubsetDbStorageLoc(String subsetDbStorageLoc) {
		this.subsetDbStorageLoc = subsetDbStorageLoc;
	}

	public String getSubsetDbStorageLoc() {
		return subsetDbStorageLoc;
	}

	public void setSubsetDbTargetName(String subsetDbTargetName) {
		this.subsetDbTargetName = subsetDbTargetName;
	}

	public String getSubsetDbTargetName() {
		return subsetDbTargetName;
	}

	public void setSubsetDbTargetType(String subsetDbTargetType) {
		this.subsetDbTargetType = subsetDbTargetType;
	}

	public String getSubsetDbTargetType() {
		return subsetDbTargetType;
	}

	public void setSubsetDbVersion(String subsetDbVersion) {
		this.subsetDbVersion = subsetDbVersion;
	}

	public String getSubsetDbVersion() {
		return subsetDbVersion;
	}

	public void setOrigWkldId(oracle.jbo.domain.Number origWkldId) {
		this.origWkldId = origWkldId;
	}

	public oracle.jbo.domain.Number getOrigWkldId() {
		return origWkldId;
	}

	/**
	 * Also changes which credential submitJob attaches to the source storage host.
	 */
	public void setNeedCopy(boolean needCopy) {
		this.needCopy = needCopy;
	}

	public boolean isNeedCopy() {
		return needCopy;
	}

	public void setSubsetJobName(String subsetJobName) {
		this.subsetJobName = subsetJobName;
	}

	public String getSubsetJobName() {
		return subsetJobName;
	}

	/**
	 * cleanupExistingJob treats any non-empty value here as a job to stop and delete before the
	 * next submission.
	 */
	public void setSubsetJobId(String subsetJobId) {
		this.subsetJobId = subsetJobId;
	}

	public String getSubsetJobId() {
		return subsetJobId;
	}

	public void setSubsetExecId(String subsetExecId) {
		this.subsetExecId = subsetExecId;
	}

	public String getSubsetExecId() {
		return subsetExecId;
	}

	public void setDbHostLoc(boolean dbHostLoc) {
		this.dbHostLoc = dbHostLoc;
	}

	public boolean isDbHostLoc() {
		return dbHostLoc;
	}

	public void setRemoteLoc(boolean remoteLoc) {
		this.remoteLoc = remoteLoc;
	}

	public boolean isRemoteLoc() {
		return remoteLoc;
	}

	public void setWorkloadStorageDir(String workloadStorageDir) {
		this.workloadStorageDir = workloadStorageDir;
	}

	public String getWorkloadStorageDir() {
		return workloadStorageDir;
	}

	public void setSubsetWorkloadIds(String[] subsetWorkloadIds) {
		this.subsetWorkloadIds = subsetWorkloadIds;
	}

	public String[] getSubsetWorkloadIds() {
		return subsetWorkloadIds;
	}

	/**
	 * Only "true", in any case, turns on the begin-incomplete-call option when saved or submitted.
	 */
	public void setSubsetBegInc(String subsetBegInc) {
		this.subsetBegInc = subsetBegInc;
	}

	public String getSubsetBegInc() {
		return subsetBegInc;
	}

	/**
	 * Parsed the same way as the begin flag: only "true", in any case, turns the option on.
	 */
	public void setSubsetEndInc(String subsetEndInc) {
		this.subsetEndInc = subsetEndInc;
	}

	public String getSubsetEndInc() {
		return subsetEndInc;
	}

	public void setSubsetNames(String[] subsetNames) {
		this.subsetNames = subsetNames;
	}

	public String[] getSubsetNames() {
		return subsetNames;
	}

	public void setSubsetDirs(String[] subsetDirs) {
		this.subsetDirs = subsetDirs;
	}

	public String[] getSubsetDirs() {
		return subsetDirs;
	}

	public void setSubsetStartTimes(String[] subsetStartTimes) {
		this.subsetStartTimes = subsetStartTimes;
	}

	public String[] getSubsetStartTimes() {
		return subsetStartTimes;
	}

	public void setSubsetEndTimes(String[] subsetEndTimes) {
		this.subsetEndTimes = subsetEndTimes;
	}

	public String[] getSubsetEndTimes() {
		return subsetEndTimes;
	}

	public void setOrigWkldDbName(String origWkldDbName) {
		this.origWkldDbName = origWkldDbName;
	}

	public String getOrigWkldDbName() {
		return origWkldDbName;
	}

	public void setOrigWkldDbVersion(String origWkldDbVersion) {
		this.origWkldDbVersion = origWkldDbVersion;
	}

	public String getOrigWkldDbVersion() {
		return origWkldDbVersion;
	}

	public void setOrigWkldDbTimeZone(String origWkldDbTimeZone) {
		this.origWkldDbTimeZone = origWkldDbTimeZone;
	}

	public String getOrigWkldDbTimeZone() {
		return origWkldDbTimeZone;
	}

	public void setOrigWkldAshTimeZone(String origWkldAshTimeZone) {
		this.origWkldAshTimeZone = origWkldAshTimeZone;
	}

	public String getOrigWkldAshTimeZone() {
		return origWkldAshTimeZone;
	}

	public void setOrigWkldStartTime(Timestamp origWkldStartTime) {
		this.origWkldStartTime = origWkldStartTime;
	}

	public Timestamp getOrigWkldStartTime() {
		return origWkldStartTime;
	}

	public void setOrigWkldEndTime(Timestamp origWkldEndTime) {
		this.origWkldEndTime = origWkldEndTime;
	}

	public Timestamp getOrigWkldEndTime() {
		return origWkldEndTime;
	}

	public void setSubsetParamMode(String subsetParamMode) {
		this.subsetParamMode = subsetParamMode;
	}

	public String getSubsetParamMode() {
		return subsetParamMode;
	}

	public void setSubsetBeginSnapshot(Integer subsetBeginSnapshot) {
		this.subsetBeginSnapshot = subsetBeginSnapshot;
	}

	public Integer getSubsetBeginSnapshot() {
		return subsetBeginSnapshot;
	}

	/**
	 * Together with the begin snapshot, this bounds the AWR range saved with the subset workload.
	 */
	public void setSubsetEndSnapshot(Integer subsetEndSnapshot) {
		this.subsetEndSnapshot = subsetEndSnapshot;
	}

	public Integer getSubsetEndSnapshot() {
		return subsetEndSnapshot;
	}

	public void setCaptureSnapshots(List<SelectItem> captureSnapshots) {
		this.captureSnapshots = captureSnapshots;
	}

	/**
	 * Returns the stored list as is, with no lazy creation, so callers must handle null.
	 */
	public List<SelectItem> getCaptureSnapshots() {
		return captureSnapshots;
	}
}
