/*
 * Exposes the job system through one shared object. Its methods submit, schedule, edit, delete,
 * stop, suspend, resume and restart jobs, manage CA definitions and their metric or policy links,
 * and read job, step and type details. Nearly all methods pass their arguments unchanged to the
 * engine from JobEngine.instance() and return its result. A few add steps first: multi-task
 * overloads save a job type and build a Job, NotifyStates values are unwrapped to int arrays,
 * getJobStatus fills in schedules, and marshallLibraryJob turns a library job into properties
 * text.
 */
package oracle.sysman.emSDK.job;

import java.io.IOException;
import java.io.Reader;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sql.CLOB;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.defn.JobTypeSignature;
import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.CAData;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.ExecutionStatus;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobRun;
import oracle.sysman.emSDK.job.model.JobStatus;
import oracle.sysman.emSDK.job.model.SearchFilter;
import oracle.sysman.emSDK.job.model.StepStatus;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.emdrep.jobs.convertor.Convertor;
import oracle.sysman.emdrep.jobs.multitask.JobTypeManager;
import oracle.sysman.emdrep.jobs.multitask.UserJobType;

/**
 * Has no fields besides the singleton reference and constants, so one instance serves every
 * caller. Each method looks up JobEngine.instance() when it runs instead of keeping the engine in
 * a field.
 */
public class JobManager
{
        /**
         * Null until the first call to instance(). After that it holds the one JobManager for the
         * life of the class, and it is assigned only inside the block synchronized on syncObj.
         */
        private static JobManager s_jobManager = null;

        public static final String BOUNCEAGENT_EVENT = "bounceAgent";
        public static final String BOUNCEAGENT_EMDURL = "emdUrl";

        /**
         * Private lock object used only by instance(). Creating the singleton therefore does not
         * contend with any code that locks the JobManager class or an instance of it.
         */
        private static final Object syncObj = new Object();

        /**
         * Position of the job ID in the two-element String[] returned by the submit and schedule
         * overloads. scheduleJob(Connection, MultiTaskJob) builds that array as {jobId,
         * executionId}, and submitInteractiveJob reads this slot to tie the new job to the HTTP
         * session.
         */
        public static final int JOB_ID_INDEX = 0;
        /**
         * Position of the execution ID in the same array. For a result {"J1", "E1"},
         * ret[EXEC_ID_INDEX] is "E1" and ret[JOB_ID_INDEX] is "J1".
         */
        public static final int EXEC_ID_INDEX = 1;


        /**
         * Returns the single JobManager and creates it on first use. Once the reference is set it
         * is returned without locking. Only early callers that see null enter the synchronized
         * block, where a second null check stops two racing threads from each building one. For
         * example, thread A creates it, and thread B then finds it set and returns A's object.
         */
        public final static JobManager instance()
        {
                if (null != s_jobManager)
                        return s_jobManager;
                synchronized (syncObj) {
                        if (null == s_jobManager) {
                                s_jobManager = new JobManager();
                        }
                        return s_jobManager;
                }
        }

        /**
         * Private so that instance() is the only way to get a JobManager.
         */
        private JobManager()
        {
        }

/**
 * Submits the given job.
 *
 * @param conn
 * @param job
 *
 * @throws SQLException
 */
   public void submitJob(Connection conn,
                         Job job) throws SQLException
   {
             // Passes the fully built Job to the engine unchanged and returns nothing.
             // scheduleJob(Connection, MultiTaskJob) reads getJobId() and getExecutionId() from
             // the Job right after this same engine call, which is how callers of this overload
             // get the IDs.
             JobEngine.instance().submitJob(conn,
                               job);
   }


        /**
         * Creates a library job for later execution.
         *
         * @param conn
         * @param job
         *
         * @throws SQLException
         */
   public void createLibraryJob(Connection conn, Job job) throws SQLException
   {
             // Stores the Job through the engine's library path instead of submitting it.
             // createLibraryJob(Connection, MultiTaskJob) reads job.getJobId() from the Job after
             // this same call to report the new ID.
             JobEngine.instance().createLibraryJob(conn, job);
   }

        /**
         * Submits a job from library.
         *
         * @param conn
         * @param libJobName
         * @param libJobOwner
         * @param newJob
         * @param replaceTargets
         * @param replaceParams
         *
         * @throws SQLException
         */

         public void submitJobFromLibrary(Connection conn,
                                  String libJobName,
                                  String libJobOwner,
                                  Job newJob,
                                  boolean replaceTargets,
                                  boolean replaceParams) throws SQLException
        {
             // The library job is found by libJobName and libJobOwner. newJob and both replace
             // flags go to the engine exactly as given, so this method merges nothing itself.
             JobEngine.instance().submitJobFromLibrary(conn, libJobName, libJobOwner,
                                               newJob,replaceTargets,replaceParams);
        }

        public void editJob(Connection conn, Job job) throws SQLException
        {
                // The Job alone identifies which stored job is changed. No owner or library flag
                // travels with it.
                JobEngine.instance().editJob( conn, job);
        }

        @Deprecated
        @DeprecatedSince("12.1.0.1")
       public void editJob(Connection conn,Job job,String owner, boolean isLibrary) throws SQLException
        {
                // owner and isLibrary are not forwarded. Only the Job reaches the engine, so the
                // identity inside the Job decides what is edited, exactly as with
                // editJob(Connection, Job).
                editJob(conn,job);
        }

        @Deprecated
        @DeprecatedSince("12.1.0.1.0")
        public String[] submitJob(Connection conn,
                               String jobName,
                               String jobType,
                               String description,
                               Target[] targets,
                               Parameter[] params) throws SQLException
        {
                // Builds and submits a job from separate name, type, description, target and
                // parameter values. The engine's String[] result is returned unchanged.
                return JobEngine.instance().submitJob(conn, jobName,jobType,
                                                      description,targets,params);
        }

        @Deprecated
        @DeprecatedSince("11.1.0.1.0")
        public String[] scheduleJob(Connection conn,
                               MultiTaskJob mtJob) throws SQLException,IOException
        {
             // The multi-task job type must be saved first, because that step yields the variables
             // and credentials placed on the Job. Passing create=true makes the helper build the
             // Job with Job.createForNew.
             Job job = saveMultiTaskJobType(conn,mtJob,true);
             JobEngine.instance().submitJob(conn,job);
             // Both IDs are read from the Job after submission and packed in JOB_ID_INDEX,
             // EXEC_ID_INDEX order: {job.getJobId(), job.getExecutionId()}.
             return new String[] {job.getJobId(),job.getExecutionId()};
        }

        // for multitask jobs only
        private Variable[] saveMultiTaskJobType(Connection conn,MultiTaskJob mtJob,boolean create,CredentialData creds) throws IOException,SQLException
        {
                // Every caller in this class passes a freshly constructed CredentialData and reads
                // it after this returns. Whatever credentials the engine call adds to it are what
                // the caller then attaches or forwards. The returned Variable[] becomes the job's
                // parameters.
                return JobEngine.instance().saveMultiTaskJobType(conn, mtJob, create,creds);
        }

        /**
         * Saves the multi-task job type and assembles a Job from the MultiTaskJob's settings,
         * ready for the engine's submit, create or edit call. create chooses between a new Job and
         * one identified by name, owner and library flag.
         */
        private Job saveMultiTaskJobType(Connection conn,MultiTaskJob mtJob,boolean create) throws IOException,SQLException
        {
                CredentialData creds = new CredentialData();
                // The engine may add entries to creds here. They are checked only after the Job
                // has been filled in.
                Variable[] params = saveMultiTaskJobType(conn,mtJob,create,creds);
                // Read after the save call, so the job type name and target type come from
                // whatever user job type mtJob holds once the save has returned.
                UserJobType ujt = mtJob.getUserJobType();
                Job job = null;

                if(create)
                {
                // A new job takes its type name from ujt. Unlike the edit branch, no owner or
                // library flag is given.
                job = Job.createForNew(mtJob.getName(),  // Construct job object for job creation
                                              ujt.getName(),
                                              mtJob.getDescription());
                }
                else
                {
                 // The existing job is identified by name, owner and library flag taken from
                 // mtJob. Its job type is not set on this path.
                 job = Job.createForExisting(mtJob.getName(),  // Construct job object for an existing job
                                              mtJob.getOwner(),
                                              mtJob.isLibrary(),
                                              mtJob.getDescription());
                }

                // Targets, saved variables, schedule, runtime properties, notifications, access
                // grants, and the running-time limit with its action are copied across one by one.
                // Any MultiTaskJob setting not copied here never reaches the engine.
                job.addTargets(mtJob.getTargetsList());
                job.addVariables(params);
                job.setSchedule(mtJob.getSchedule());
                // Runtime properties are copied into the property object the Job already holds
                // through getRuntimeProperties(), rather than by replacing that object.
                job.getRuntimeProperties().setProperties(mtJob.getRuntimeProperties());
                job.setNotifyOptions(mtJob.getNotifyOptions());
                job.setAccessGrants(mtJob.getAccessGrants());
                job.setRunningTimeLimit(mtJob.getRunningTimeLimit());
                job.setRunningTimeLimitAction(mtJob.getRunningTimeLimitAction());
                // Only single-target jobs get a job target type, taken from ujt. For multi-target
                // jobs the value is whatever Job.createForNew or createForExisting left.
                if(mtJob.isSingleTarget())
                {
                    job.setJobTargetType(ujt.getTargetType());
                }
                // Credentials are attached only when the save produced at least one. An empty
                // CredentialData is never added, so a job without overrides gets no credential
                // entry from this method.
                if(creds.size()>0)
                {
                        job.addJobCredentials(creds);
                }

                return job;

        }

        @Deprecated
        @DeprecatedSince("12.1.0.1.0")
        public String[] scheduleJob(Connection conn,
                               String jobName,
                               String jobType,
                               String description,
                               Target[] targets,
                               Parameter[] params,
                               Schedule schedule) throws SQLException
        {
                // Fills in null for both jobTargetType and overridenCreds, then reuses the
                // nine-argument scheduleJob overload.
                return scheduleJob(conn, jobName, jobType, description, null, targets, params, schedule,null);
        }

        @Deprecated
        @DeprecatedSince("12.1.0.1.0")
        public String[] scheduleJob(Connection conn,
                               String jobName,
                               String jobType,
                               String description,
                               Target[] targets,
                               Parameter[] params,
                               Schedule schedule,
                               JobCredRecord[] overridenCreds) throws SQLException
        {
                // The positional nulls are the job target type and the notify states.
                // SYSTEMJOB_NONE marks an ordinary job, in contrast to the SYSTEMJOB_SESSION value
                // used by submitInteractiveJob.
                return JobEngine.instance().scheduleJob(conn,
                                              jobName,
                                              jobType,
                                              description,
                                              null,
                                              targets,
                                              params,
                                              schedule,
                                              overridenCreds,
                                              null,
                                              JobEngine.SYSTEMJOB_NONE);
        }

        /** Submits a job for immediate execution and associates it with the session of the given request.
         *
         * @param request The request whose session is associated with this job
         *
         * @return the job ID and the execution ID
         * @throws SQLException
         */
        @Deprecated
        @DeprecatedSince("12.1.0.1.0")
        public String[] submitInteractiveJob(Connection conn,
                               String jobName,
                               String jobType,
                               String description,
                               String jobTargetType,
                               Target[] targets,
                               Parameter[] params,
                               JobCredRecord[] overridenCreds,
                               HttpServletRequest request) throws SQLException
        {
            // Passes a null schedule and SYSTEMJOB_SESSION instead of SYSTEMJOB_NONE. Notify
            // states are null.
            String[] ret =  JobEngine.instance().scheduleJob(conn,
                                              jobName,
                                              jobType,
                                              description,
                                              jobTargetType,
                                              targets,
                                              params,
                                              null,
                                              overridenCreds,
                                              null,
                                              JobEngine.SYSTEMJOB_SESSION);
            // Must come after scheduling, because it needs the new job ID from ret. Under the
            // servlet API, request.getSession() creates a session when the request has none, so
            // there is always a session to associate with. If this call throws, the job has
            // already been scheduled.
            JobEngine.instance().associateJobWithSession(conn, ret[JobManager.JOB_ID_INDEX],request.getSession());
            return ret;
        }

        /**
         * Schedules a job for execution.
         *
         * @param jobName
         * @param jobType
         * @param description
         * @param jobTargetType
         * @param targets
         * @param params
         * @param schedule
         * @param overridenCreds
         *
         * @return   the job ID and the execution ID
         *
         * @throws SQLException
         */
        @Deprecated
        @DeprecatedSince("12.1.0.1.0")
        public String[] scheduleJob(Connection conn,
                               String jobName,
                               String jobType,
                               String description,
                               String jobTargetType,
                               Target[] targets,
                               Parameter[] params,
                               Schedule schedule,
                               JobCredRecord[] overridenCreds) throws SQLException
        {
          // Same engine call as the eight-argument overload, but it keeps the caller's
          // jobTargetType. Notify states stay null.
          return JobEngine.instance().scheduleJob(conn,
                                                                jobName,
                                                                jobType,
                                                                description,
                                                                jobTargetType,
                                                                targets,
                                                                params,
                                                                schedule,
                                                                overridenCreds,
                                                                null,
                                                                JobEngine.SYSTEMJOB_NONE);

        }

        @Deprecated
        @DeprecatedSince("12.1.0.1.0")
        public String[] scheduleJob(Connection conn,
                               String jobName,
                               String jobType,
                               String description,
                               String jobTargetType,
                               Target[] targets,
                               Parameter[] params,
                               Schedule schedule,
                               JobCredRecord[] overridenCreds,
                               NotifyStates notifyStates)
               throws SQLException
        {
           // A null notifyStates leaves statesToNotify null, the value the overloads without this
           // parameter pass. A call with notifyStates=null therefore behaves like the
           // nine-argument scheduleJob.
           int[] statesToNotify = null;
           if(null!=notifyStates)
                statesToNotify = notifyStates.getStatesToNotify();
           return JobEngine.instance().scheduleJob(conn,
                                                                jobName,
                                                                jobType,
                                                                description,
                                                                jobTargetType,
                                                                targets,
                                                                params,
                                                                schedule,
                                                                overridenCreds,
                                                                statesToNotify,
                                                                JobEngine.SYSTEMJOB_NONE);
        }

        /**
         * Creates a library job for later execution.
         *
         * @param jobName
         * @param jobType
         * @param description
         * @param jobTargetType
         * @param targets
         * @param params
         * @param schedule
         * @param overridenCreds
         *
         * @return   the job ID
         *
         * @throws SQLException
         */
        @Deprecated
        @DeprecatedSince("12.1.0.1.0")
        public String createLibraryJob(Connection conn,
                                       String jobName,
                                       String jobType,
                                       String description,
                                       String jobTargetType,
                                       Target[] targets,
                                       Parameter[] params,
                                       Schedule schedule,
                                       JobCredRecord[] overridenCreds) throws SQLException
        {
            // Returns only the job ID the engine gives back. Notify states are passed as null.
            return JobEngine.instance().createLibraryJob(conn, jobName, jobType, description, jobTargetType,targets,params,schedule,overridenCreds,null);
        }

        /**
         * Creates a library job for later execution.
         *
         * @param jobName
         * @param jobType
         * @param description
         * @param jobTargetType
         * @param targets
         * @param params
         * @param schedule
         * @param overridenCreds
         * @param notifyStates
         *
         * @return   the job ID
         *
         * @throws SQLException
         */
        @Deprecated
        @DeprecatedSince("12.1.0.1.0")
        public String createLibraryJob(Connection conn,
                                       String jobName,
                                       String jobType,
                                       String description,
                                       String jobTargetType,
                                       Target[] targets,
                                       Parameter[] params,
                                       Schedule schedule,
                                       JobCredRecord[] overridenCreds,
                                       NotifyStates notifyStates) throws SQLException
        {
          // Unwraps notifyStates to its int array only when it is present. A null value reaches
          // the engine as null, matching the overload without notifyStates.
          int[] statesToNotify = null;
          if(null != notifyStates)
              statesToNotify= notifyStates.getStatesToNotify();
          return JobEngine.instance().createLibraryJob(conn, jobName, jobType, description, jobTargetType,targets,params,schedule,overridenCreds,statesToNotify);
        }

        /**
         * Creates a library job for later execution.
         *
         * @param jobName
         * @param jobType
         * @param description
         * @param targets
         * @param params
         * @param schedule
         * @param overridenCreds
         *
         * @return   the job ID
         *
         * @throws SQLException
         */
        @Deprecated
        @DeprecatedSince("12.1.0.1.0")
        public String createLibraryJob(Connection conn,
                                       String jobName,
                                       String jobType,
                                       String description,
                                       Target[] targets,
                                       Parameter[] params,
                                       Schedule schedule,
                                       JobCredRecord[] overridenCreds) throws SQLException
        {
            // Fills jobTargetType with null; otherwise this is the same as the nine-argument
            // createLibraryJob.
            return JobEngine.instance().createLibraryJob(conn, jobName, jobType, description, null,targets,params,schedule,overridenCreds,null);
        }

        /**
         * Creates a library job for later execution.
         *
         * @param jobName
         * @param jobType
         * @param description
         * @param targets
         * @param params
         * @param schedule
         *
         * @return   the job ID
         *
         * @throws SQLException
         */
        @Deprecated
        @DeprecatedSince("12.1.0.1.0")
        public String createLibraryJob(Connection conn,
                                       String jobName,
                                       String jobType,
                                       String description,
                                       Target[] targets,
                                       Parameter[] params,
                                       Schedule schedule) throws SQLException
        {
            // jobTargetType, overridenCreds and notify states are all passed as null.
            return JobEngine.instance().createLibraryJob(conn, jobName, jobType, description,null,targets,params,schedule,null,null);
        }


        @Deprecated
        @DeprecatedSince("11.1.0.1")
        public String createLibraryJob(Connection conn,MultiTaskJob mtJob) throws SQLException,IOException
        {
                // Saves the job type and builds a new Job exactly as scheduleJob(Connection,
                // MultiTaskJob) does. It stores the Job through the library path instead of
                // submitting it, then returns only the job ID read from the Job afterwards.
                Job job = saveMultiTaskJobType(conn,mtJob,true);
                JobEngine.instance().createLibraryJob(conn,job);
                return job.getJobId();
        }

        /**
         * Submits a job from library.
         *
         * @param libJobName
         * @param libJobOwner
         * @param newJobName
         * @param description
         * @param targets
         * @param params
         * @param replaceTargets
         * @param replaceParams
         * @param schedule
         *
         * @return
         *
         * @throws SQLException
         */
        @Deprecated
        @DeprecatedSince("12.1.0.1.0")
        public String[] submitJobFromLibrary(Connection conn,
                                  String libJobName,
                                  String libJobOwner,
                                  String newJobName,
                                  String description,
                                  Target[] targets,
                                  Parameter[] params,
                                  boolean replaceTargets,
                                  boolean replaceParams,
                                  Schedule schedule) throws SQLException
        {
                // The last two engine arguments are the overridden credentials and the notify
                // states, and both are null here.
                return JobEngine.instance().submitJobFromLibrary(conn, libJobName, libJobOwner,
                                              newJobName, description,targets,params,replaceTargets,replaceParams,schedule,null,null);
        }

        @Deprecated
        @DeprecatedSince("12.1.0.1.0")
        public String[] submitJobFromLibrary(Connection conn,
                                  String libJobName,
                                  String libJobOwner,
                                  String newJobName,
                                  String description,
                                  Target[] targets,
                                  Parameter[] params,
                                  boolean replaceTargets,
                                  boolean replaceParams,
                                  Schedule schedule,
                                  JobCredRecord[] overriddenCreds) throws SQLException
                {
                        // Forwards the caller's overridden credentials. Notify states remain null.
                        return JobEngine.instance().submitJobFromLibrary(conn, libJobName, libJobOwner,
                                              newJobName, description,targets,params,replaceTargets,replaceParams,schedule,overriddenCreds,null);
                }
        @Deprecated
        @DeprecatedSince("12.1.0.1.0")
        public String[] submitJobFromLibrary(Connection conn,
                                  String libJobName,
                                  String libJobOwner,
                                  String newJobName,
                                  String description,
                                  Target[] targets,
                                  Parameter[] params,
                                  boolean replaceTargets,
                                  boolean replaceParams,
                                  Schedule schedule,
                                  JobCredRecord[] overriddenCreds,
                                  NotifyStates notifyStates) throws SQLException
        {
          // statesToNotify stays null unless notifyStates is given, so a null notifyStates behaves
          // like the eleven-argument overload.
          int[] statesToNotify = null;
          if(null!=notifyStates)
              statesToNotify = notifyStates.getStatesToNotify();
            return JobEngine.instance().submitJobFromLibrary(conn, libJobName, libJobOwner,
                                              newJobName, description,targets,params,replaceTargets,replaceParams,schedule,overriddenCreds,statesToNotify);
        }

        /********** Editting Jobs ******************/

        /**
         * Edit a job.
         *
         * @param jobName
         * @param isLibrary
         * @param owner
         * @param description
         * @param params
         * @param targets
         * @param schedule
         * @throws SQLException
         */
        @Deprecated
        @DeprecatedSince("12.1.0.1.0")
        public void editJob( Connection conn,
                                   String jobName,
                                   boolean isLibrary,
                                   String owner,
                                   String description,
                                   Parameter[] params,
                                   Target[] targets,
                                   Schedule schedule
                                   ) throws SQLException
        {
            // The engine takes owner before isLibrary, the reverse of this method's parameter
            // order. Overridden credentials and notify states are null.
            JobEngine.instance().editJob( conn, jobName, owner, isLibrary, description, params, targets, schedule, null,null);
        }
        @Deprecated
        @DeprecatedSince("12.1.0.1.0")
        public void editJob( Connection conn,
                                   String jobName,
                                   boolean isLibrary,
                                   String owner,
                                   String description,
                                   Parameter[] params,
                                   Target[] targets,
                                   Schedule schedule,
                                   JobCredRecord[] overriddenCreds
                                   ) throws SQLException
        {
            // Same argument reordering as the overload above, but overriddenCreds is forwarded
            // here.
            JobEngine.instance().editJob( conn, jobName, owner, isLibrary, description, params, targets, schedule, overriddenCreds,null);
        }
        @Deprecated
        @DeprecatedSince("12.1.0.1.0")
        public void editJob( Connection conn,
                                   String jobName,
                                   boolean isLibrary,
                                   String owner,
                                   String description,
                                   Parameter[] params,
                                   Target[] targets,
                                   Schedule schedule,
                                   JobCredRecord[] overriddenCreds,
                                   NotifyStates notifyStates
                                   ) throws SQLException
        {
          // Notify states are unwrapped only when present; a null value is passed through as null.
          int[] statesToNotify = null;
          if(null!=notifyStates)
              statesToNotify = notifyStates.getStatesToNotify();
            JobEngine.instance().editJob( conn, jobName, owner, isLibrary, description, params, targets, schedule, overriddenCreds,statesToNotify);
        }

        // for multi-task jobs
        @Deprecated
        @DeprecatedSince("11.1.0.0")
        public void editJob(Connection conn,MultiTaskJob mtJob) throws SQLException,IOException
        {
                // create=false makes the helper build the Job with Job.createForExisting from
                // mtJob's name, owner and library flag, so the edit targets that stored job.
                Job job = saveMultiTaskJobType(conn,mtJob,false);
                JobEngine.instance().editJob(conn,job);
        }

        // for multi-task jobs
        @Deprecated
        @DeprecatedSince("11.1.0.1")
        public MultiTaskJob getMultiTaskJob(Connection conn,String jobID) throws SQLException
        {
                // The job and its user job type are read separately and then combined. The
                // returned MultiTaskJob thus carries the type that saveMultiTaskJobType later
                // reads through getUserJobType().
                MultiTaskJob mtJob = JobEngine.instance().getMultiTaskJob(conn,jobID);
                UserJobType userJobType = JobTypeManager.getMultiTaskJobType(conn,jobID);
                mtJob.setUserJobType(userJobType);
                return mtJob;
        }

        @Deprecated
        @DeprecatedSince("11.1.0.1")
        public MultiTaskJob getMultiTaskJob(Connection conn,String jobName,String jobOwner) throws SQLException
        {
                // Makes the same two lookups as the ID-based overload, keyed by name and owner
                // instead.
                MultiTaskJob mtJob = JobEngine.instance().getMultiTaskJob(conn,jobName,jobOwner);
                UserJobType userJobType = JobTypeManager.getMultiTaskJobType(conn,jobName,jobOwner);
                mtJob.setUserJobType(userJobType);
                return mtJob;
        }


        /**
         * The delete call for the user
         * @param conn
         * @param jobId
         * @throws SQLException
         */
        public void deleteJob(Connection conn,
                              String jobId,
                              boolean doIntermediateCommits) throws SQLException
        {
            // Deletes by job ID. doIntermediateCommits is forwarded unchanged; when it is true,
            // the overloads below describe commits at several points, so earlier uncommitted work
            // on conn can be committed along with the delete.
            JobEngine.instance().deleteJob(conn,jobId,doIntermediateCommits);
        }

        /**
         * The delete call for the user.
         *
         * @param name The job name
         * @param doIntermediateCommits whether to commit at multiple points in time or not.
         *
         * @throws SQLException
         */
        public void deleteJob(Connection conn, String name, boolean doIntermediateCommits, boolean isLibraryJob) throws SQLException
        {
            // Identifies the job by name and isLibraryJob, with no owner given.
            JobEngine.instance().deleteJob(conn,name,doIntermediateCommits,isLibraryJob);
        }


          /**
         * The delete call for the user.
         *
         * @param name The job name
         * @param owner the job owner
         * @param doIntermediateCommits whether to commit at multiple points in time or not.
         *
         * @throws SQLException
         */
        public void deleteJob(Connection conn, String name, String owner, boolean doIntermediateCommits, boolean isLibraryJob) throws SQLException
        {
           // Adds the owner to the name and library flag to pick the job.
           JobEngine.instance().deleteJob(conn,name,owner,doIntermediateCommits,isLibraryJob);
        }


        /**
         * The user delete call for the specific instance of the job.
         *
         * @param executionId
         *
         * @throws SQLException
         */
        public void deleteJobExecution(Connection conn,String executionId) throws SQLException
        {
            // Works on a single execution named by its execution ID, not on a job ID.
            JobEngine.instance().deleteJobExecution(conn,executionId);
        }

        public void deleteJobRun(Connection conn,
                                 String jobName,
                                 String jobOwner,
                                 Timestamp scheduledTime) throws SQLException
        {
          // A run is picked by job name, owner and scheduled time. The Timestamp is passed to the
          // engine unchanged.
          JobEngine.instance().deleteJobRun(conn,jobName, jobOwner, scheduledTime);
        }

        public void stopJob(Connection conn,String jobId) throws SQLException
        {
            // Stops the job by its ID. The next overload finds the job by name and owner instead.
            JobEngine.instance().stopJob(conn,jobId);
        }

          public void stopJob(Connection conn,String name,String owner) throws SQLException
        {
           JobEngine.instance().stopJob(conn,name,owner);
        }


        public void stopJobRun(Connection conn,
                               String jobName,
                               String jobOwner,
                               Timestamp scheduledTime) throws SQLException
        {
                // Stops the one run scheduled at scheduledTime, using the same name, owner and
                // time key as deleteJobRun.
                JobEngine.instance().stopJobRun(conn,jobName,jobOwner,scheduledTime);
        }

          public void stopJobExecution(Connection conn,String executionId) throws SQLException
        {
          // Acts on a single execution, selected by its execution ID.
          JobEngine.instance().stopJobExecution(conn,executionId);

        }

        public void suspendJob(Connection conn,String name,String owner) throws SQLException
        {
            // Suspends the job by name and owner, the same key that resumeJob takes.
            JobEngine.instance().suspendJob(conn,name,owner);
        }

        public void clearActionRequiredEvent(Connection conn,
                                             String jobId,
                                             long stepId,
                                             String comment,
                                             Map context,
                                             int stepStatus) throws SQLException
        {
                // jobId and stepId identify the step. comment, the raw context Map and the int
                // stepStatus are forwarded without any checks here.
                JobEngine.instance().clearActionRequiredEvent(conn,jobId,stepId,comment,context,stepStatus);
        }

        public void suspendJobExecution(Connection conn,String executionId) throws SQLException
        {
            // Suspends a single execution. resumeJobExecution takes the same ID to resume it.
            JobEngine.instance().suspendJobExecution(conn,executionId);
        }

        public void resumeJob(Connection conn,String name,String owner) throws SQLException
        {
            JobEngine.instance().resumeJob(conn,name,owner);
        }
        public void resumeJobExecution(Connection conn,String executionId) throws SQLException
        {
            JobEngine.instance().resumeJobExecution(conn,executionId);
        }

        public String restartJob(Connection conn,String jobID) throws SQLException
        {
                // Returns the string the engine reports for the restart. The next overload also
                // passes params.
                return JobEngine.instance().restartJob(conn,jobID);
        }

        public String restartJob(Connection conn,String jobID,Parameter[] params) throws SQLException
        {
                // params go to the engine with the job ID. This method does not check them against
                // the job type.
                return JobEngine.instance().restartJob(conn,jobID,params);
        }


        /** Restarts the given execution.
         *
         * @param execID The execution ID of the job which needs to be restarted.
         * @return The execution ID returned by the job engine.
         *
         * @throws SQLException
         */
        public String restartJobExecution(Connection conn,String execID) throws SQLException
        {
                // Returns whatever execution ID the engine reports for the restarted execution.
                return JobEngine.instance().restartJobExecution(conn,execID);
        }

          public String[][] restartJobRun(Connection conn,
                               String jobId, Timestamp scheduled_time, int[] retry_result) throws SQLException
        {
                // retry_result is passed straight through and not read here. The engine's
                // String[][] is returned as it is.
                return JobEngine.instance().restartJobRun(conn,jobId, scheduled_time, retry_result);

        }

        public String restartJobExecution(Connection conn,String execID,Parameter[] params) throws SQLException
        {
                return JobEngine.instance().restartJobExecution(conn,execID,params);
        }

        @Deprecated
        @DeprecatedSince("12.1.0.1.0")
        public String restartJobExec(Connection conn,String execID) throws SQLException
        {
                // Makes the same engine call as restartJobExecution(Connection, String).
                return JobEngine.instance().restartJobExecution(conn,execID);
        }

        @Deprecated
        @DeprecatedSince("12.1.0.1.0")
        public String restartJobExec(Connection conn,String execID,Parameter[] params) throws SQLException
        {
                // Makes the same engine call as restartJobExecution(Connection, String,
                // Parameter[]).
                return JobEngine.instance().restartJobExecution(conn,execID,params);
        }

        /** Returns the large parameter to the caller for reading.
         *
         * @param jobID
         * @param execID
         * @param parameterName
         * @return  Large param passed in as a CLOB
         *
         * @throws SQLException
         */
        public CLOB getLargeParameter(Connection conn,
                                      String jobID,
                                      String execID,
                                      String parameterName) throws SQLException
        {
                // The final false is the only difference from getLargeParameterForUpdate, which
                // passes true to the same engine method.
                return JobEngine.instance().getLargeParameter(conn,jobID,execID,parameterName,false);
        }

        /**
         * Returns a large parameter to the caller. This method is similar to getLargeParameter except in
         * that it is invoked for writes.
         *
         * @param jobID
         *            The Job ID
         * @param execID
         *            The Execution ID
         * @param parameterName
         *            The Name of the large parameter
         * @return The CLOB for the large parameter called parameterName.
         * @throws SQLException
         */
        public CLOB getLargeParameterForUpdate(Connection conn,
                                      String jobID,
                                      String execID,
                                      String parameterName) throws SQLException
        {
                // As a java.sql.Clob, the returned CLOB stays valid only for the transaction in
                // which it was obtained, so writes through it must finish on conn before that
                // transaction ends.
                return JobEngine.instance().getLargeParameter(conn,jobID,execID,parameterName,true);
        }

        @Deprecated
        @DeprecatedSince("11.1.0.1.0")
        public String createUserCA(Connection conn,
                                String name,
                                String actualOwnerOfCA,
                                String targetType,
                                String description,
                                String jobType,
                                Parameter[] parameters,
                                JobCredRecord[] overriddenCreds) throws SQLException
        {
              // The fourth CAData argument is true only in this user variant; the other
              // createXxxCA methods pass false. Unlike them, this one sets no scope type.
              CAData caData= new CAData(name,description,jobType,true,actualOwnerOfCA,parameters);
              // Credentials and target type are set on caData before createCA, so the engine
              // receives them together.
              caData.addJobCreds(overriddenCreds);
              caData.setCATargetType(targetType);
              createCA(conn,caData);
              // The job ID is read from caData after createCA, so it reflects what the engine
              // stored there.
              return caData.getJobId();
        }


        @Deprecated
        @DeprecatedSince("11.1.0.1.0")
        public  String createTargetCA(Connection conn,
                                String name,
                                String target,
                                String targetType,
                                String description,
                                String jobType,
                                Parameter[] parameters,
                                String owner,
                                JobCredRecord[] overriddenCreds) throws SQLException
        {
              CAData caData= new CAData(name,description,jobType,false,owner,parameters);
              caData.addJobCreds(overriddenCreds);
              caData.setCATargetType(targetType);

              // The target GUID is looked up before anything is created, so a failing lookup ends
              // the call before createCA runs. The GUID then becomes the scope entity, with scope
              // type "TARGET".
              String targetId=JobEngine.instance().getTargetGuid(conn,target,targetType);
              caData.setScopeType("TARGET");
              caData.setScopeEntityID(targetId);
              createCA(conn,caData);
              return caData.getJobId();

        }

        @Deprecated
        @DeprecatedSince("11.1.0.1.0")
        public String createTemplateCA(Connection conn,
                                String name,
                                String template,
                                String targetType,
                                String description,
                                String jobType,
                                Parameter[] parameters,
                                String owner,
                                JobCredRecord[] overriddenCreds) throws SQLException
        {
              CAData caData= new CAData(name,description,jobType,false,owner,parameters);
              caData.addJobCreds(overriddenCreds);
              caData.setCATargetType(targetType);

              // Same order as createTargetCA: the template GUID is looked up first, then the scope
              // is set to "TEMPLATE" with that GUID, and only then is the CA created.
              String templateId=JobEngine.instance().getTemplateGuid(conn,template,targetType);
              caData.setScopeType("TEMPLATE");
              caData.setScopeEntityID(templateId);
              createCA(conn,caData);
              return caData.getJobId();
        }

        /**
         * Creates a template CA from the given target CA.
         *
         * @param conn
         * @param templateName
         * @param targetType
         * @param sourceCAId
         * @return
         * @throws SQLException
         */
        public String createTemplateCAfromTargetCA(Connection conn,
                                String templateName,
                                String targetType,
                                String sourceCAId) throws SQLException
        {
          // Forwards the template name, target type and source CA ID, and returns the engine's
          // string.
          return JobEngine.instance().createTemplateCAfromTargetCA(conn,  templateName, targetType, sourceCAId);
        }

        @Deprecated
        @DeprecatedSince("11.1.0.1.0")
        public String createTargetTypeCA(Connection conn,
                                String name,
                                String targetType,
                                String description,
                                String jobType,
                                Parameter[] parameters,
                                JobCredRecord[] overriddenCreds) throws SQLException
        {
              // The owner is null and no scope entity is set. The scope is the whole target type
              // named by targetType, marked "TARGETTYPE".
              CAData caData= new CAData(name,description,jobType,false,null,parameters);
              caData.addJobCreds(overriddenCreds);
              caData.setCATargetType(targetType);
              caData.setScopeType("TARGETTYPE");
              createCA(conn,caData);
              return caData.getJobId();
        }

        // for multi-task CA
        @Deprecated
        @DeprecatedSince("11.1.0.1.0")
        public String createMultitaskUserCA(Connection conn,String owner,String targetType,MultiTaskJob mtJob)
                throws SQLException,IOException
        {
                // The job type is saved first with create=true. The returned variables and any
                // credentials added to creds go to createMultiTaskCA with scope "USER", the given
                // owner, and null target and template.
                CredentialData creds = new CredentialData();
                Variable[] jobParams = saveMultiTaskJobType(conn,mtJob,true,creds);
                return JobEngine.instance().createMultiTaskCA(conn,"USER",
                                               owner,null,targetType,null,mtJob,jobParams,creds);
        }

        // for multi-task CA
        @Deprecated
        @DeprecatedSince("11.1.0.1")
        public String createMultitaskTargetCA(Connection conn,String target,String targetType,MultiTaskJob mtJob)
                throws SQLException,IOException
        {

                CredentialData creds = new CredentialData();
                Variable[] jobParams = saveMultiTaskJobType(conn,mtJob,true,creds);
                // Scope "TARGET" passes target and targetType with a null owner and template.
                String jobID =  JobEngine.instance().createMultiTaskCA(conn,"TARGET",
                                                    null,target,targetType,null,mtJob,jobParams,creds);
                // Only multi-target jobs get their targets recorded through
                // insertSingleExecutionCATargets, and only after the CA exists. mtJob.getTargets()
                // supplies the list, and the final true is passed as given.
                if (!mtJob.isSingleTarget()) {
                     JobEngine.instance().insertSingleExecutionCATargets(conn,mtJob.getName(),target,targetType,mtJob.getTargets(),true);
                }

                return jobID;
        }

        // for multi-task CA
        @Deprecated
        @DeprecatedSince("11.1.0.1")
        public String createMultitaskTemplateCA(Connection conn,String template,String targetType,MultiTaskJob mtJob)
                throws SQLException,IOException
        {
                // Template CAs are created only for single-target jobs. Otherwise the method
                // returns null before any job type is saved, so a null result means nothing was
                // created.
                if (!mtJob.isSingleTarget()) return null;
                CredentialData creds = new CredentialData();
                Variable[] jobParams = saveMultiTaskJobType(conn,mtJob,true,creds);
                return JobEngine.instance().createMultiTaskCA(conn,"TEMPLATE",
                                               null,null,targetType,template,mtJob,jobParams,creds);
        }

        // for multi-task CA
        @Deprecated
        @DeprecatedSince("11.1.0.1")
        public String createMultitaskTargetTypeCA(Connection conn,String targetType,MultiTaskJob mtJob)
                throws SQLException,IOException
        {
                // Scope "TARGETTYPE" needs only targetType; owner, target and template are null.
                CredentialData creds = new CredentialData();
                Variable[] jobParams = saveMultiTaskJobType(conn,mtJob,true,creds);
                return JobEngine.instance().createMultiTaskCA(conn,"TARGETTYPE",
                                                 null,null,targetType,null,mtJob,jobParams,creds);
        }

        @Deprecated
        @DeprecatedSince("11.1.0.1")
        public void editUserCA(Connection conn,
                                String name,
                                String user,
                                String description,
                                Parameter[] parameters,
                                JobCredRecord[] overriddenCreds) throws SQLException
        {
                // Forwards the name, user, description, parameters and overridden credentials
                // unchanged. The CA is keyed by name and user.
                JobEngine.instance().editUserCA(conn,name,user, description,parameters,overriddenCreds);

        }

        @Deprecated
        @DeprecatedSince("11.1.0.1")
        public void editTargetCA(Connection conn,
                                String name,
                                String target,
                                String targetType,
                                String description,
                                Parameter[] parameters,
                                JobCredRecord[] overriddenCreds) throws SQLException
        {
                // The CA is keyed by name, target and target type.
                JobEngine.instance().editTargetCA(conn,name,target,targetType,description,parameters,overriddenCreds);

        }

        @Deprecated
        @DeprecatedSince("11.1.0.1")
        public void editTemplateCA(Connection conn,
                                String name,
                                String template,
                                String author,
                                String description,
                                Parameter[] parameters,
                                JobCredRecord[] overriddenCreds) throws SQLException
        {
                // Passes the overridden credentials to the engine.
                JobEngine.instance().editTemplateCA(conn,name,template,author,description,parameters,overriddenCreds);

        }

        @Deprecated
        @DeprecatedSince("11.1.0.1")
        public void editTargetTypeCA(Connection conn,
                                String name,
                                String targetType,
                                String description,
                                Parameter[] parameters,
                                JobCredRecord[] overriddenCreds) throws SQLException
        {
                // The CA is keyed by name and target type only.
                JobEngine.instance().editTargetTypeCA(conn,name,targetType,description,parameters,overriddenCreds);

        }

        // for multi-task CA
        @Deprecated
        @DeprecatedSince("11.1.0.1")
        public void editMultitaskUserCA(Connection conn,String owner,String targetType,MultiTaskJob mtJob)
                throws SQLException,IOException
        {
                // create=false builds the job as an existing one. The owner passed to
                // editMultiTaskCA is mtJob.getOwner(); this method's owner argument is not
                // forwarded.
                CredentialData creds = new CredentialData();
                Variable[] jobParams = saveMultiTaskJobType(conn,mtJob,false,creds);
                JobEngine.instance().editMultiTaskCA(conn,"USER",
                                               mtJob.getOwner(),null,targetType,null,mtJob,jobParams,creds);
        }

        // for multi-task CA
        @Deprecated
        @DeprecatedSince("11.1.0.1")
        public void editMultitaskTargetCA(Connection conn,String target,String targetType,MultiTaskJob mtJob)
                throws SQLException,IOException
        {
                CredentialData creds = new CredentialData();
                Variable[] jobParams = saveMultiTaskJobType(conn,mtJob,false,creds);
                // The owner comes from mtJob. After the edit, multi-target jobs have their targets
                // inserted again through insertSingleExecutionCATargets, as in
                // createMultitaskTargetCA.
                JobEngine.instance().editMultiTaskCA(conn,"TARGET",
                                                    mtJob.getOwner(),target,targetType,null,mtJob,jobParams,creds);
                if (!mtJob.isSingleTarget()) {
                      JobEngine.instance().insertSingleExecutionCATargets(conn,mtJob.getName(),target,targetType,mtJob.getTargets(),true);
                }

        }

        // for multi-task CA
        @Deprecated
        @DeprecatedSince("11.1.0.1")
        public void editMultitaskTemplateCA(Connection conn,String template,String targetType,MultiTaskJob mtJob)
                throws SQLException,IOException
        {
                // Multi-target jobs are left untouched: the method returns before saving the job
                // type or calling the engine.
                if (!mtJob.isSingleTarget()) return;
                CredentialData creds = new CredentialData();
                Variable[] jobParams = saveMultiTaskJobType(conn,mtJob,false,creds);
                JobEngine.instance().editMultiTaskCA(conn,"TEMPLATE",
                                               mtJob.getOwner(),null,targetType,template,mtJob,jobParams,creds);
        }

        // for multi-task CA
        @Deprecated
        @DeprecatedSince("11.1.0.1")
        public void editMultitaskTargetTypeCA(Connection conn,String targetType,MultiTaskJob mtJob)
                throws SQLException,IOException
        {
                // Follows the same pattern as the other multi-task edits, with scope "TARGETTYPE"
                // and null target and template.
                CredentialData creds = new CredentialData();
                Variable[] jobParams = saveMultiTaskJobType(conn,mtJob,false,creds);
                JobEngine.instance().editMultiTaskCA(conn,"TARGETTYPE",
                                                 mtJob.getOwner(),null,targetType,null,mtJob,jobParams,creds);
        }

        public void deleteUserCA(Connection conn,
                                 String name,
                                 String owner,
                                 boolean doIntermediateCommits) throws SQLException
        {
         // Deletes by name and owner. The other deleteXxxCA methods key by target, by template
         // with author, or by target type, and each forwards doIntermediateCommits unchanged.
         JobEngine.instance().deleteUserCA(conn,name,owner,doIntermediateCommits);

        }

        public void deleteTargetCA(Connection conn,
                                 String name,
                                 String target,
                                 String targetType,
                                 boolean doIntermediateCommits) throws SQLException
        {
         JobEngine.instance().deleteTargetCA(conn, name, target,targetType, doIntermediateCommits);

        }

         public void deleteTemplateCA(Connection conn,
                                 String name,
                                 String template,
                                 String author,
                                 boolean doIntermediateCommits) throws SQLException
        {
         JobEngine.instance().deleteTemplateCA(conn, name, template,author, doIntermediateCommits);

        }

        public void deleteTargetTypeCA(Connection conn,
                                 String name,
                                 String targetType,
                                 boolean doIntermediateCommits) throws SQLException
        {
         JobEngine.instance().deleteTargetTypeCA(conn, name, targetType, doIntermediateCommits);

        }

        public void setTargetMetricAssocCA(Connection conn,
                                           String targetType,
                                           String targetName,
                                           String metricName,
                                           String metricColumn,
                                           String collName,
                                           String keyValue,
                                           int keyOperator,
                                           int violationLevel,
                                           String caName) throws SQLException
        {
                // keyOperator and violationLevel are forwarded as raw ints with no range check
                // here. caName names the CA tied to the matched metric key.
                JobEngine.instance().setTargetMetricAssocCA(conn,targetType, targetName, metricName, metricColumn,
                                                collName,keyValue,keyOperator,violationLevel,caName);
        }

        public void setTargetPolicyAssocCA( Connection conn,
                                            String targetType,
                                            String targetName,
                                            String policyName,
                                            String collName,
                                            String keyValue,
                                            int keyOperator,
                                            int violationLevel,
                                            String caName)  throws SQLException
        {
                // Policy counterpart of setTargetMetricAssocCA, with policyName in place of the
                // metric name and column.
                JobEngine.instance().setTargetPolicyAssocCA(conn,  targetType,  targetName,  policyName,
                                            collName, keyValue,
                                            keyOperator,  violationLevel, caName);
        }

        public String publishUserCA(Connection conn,String caName,int version) throws SQLException
        {
            // Passes the CA name and int version unchanged and returns the engine's string result.
            return JobEngine.instance().publishUserCA(conn,caName,version);
        }

        /**
         * Runs the metric collection.
         *
         * @param conn
         * @param targetType
         * @param target
         * @param metricName
         * @param collName
         * @throws SQLException
         */
        public void runCollection(Connection conn,
                                  String targetType,
                                  String target,
                                  String metricName,
                                  String collName) throws SQLException
        {
            // Nothing is returned, so a caller sees the outcome only through an SQLException.
            JobEngine.instance().runCollection(conn,targetType,target,metricName,collName);
        }

        /**
         * Returns the names of the job types matching the given property.
         *
         * @param conn
         * @param applicationName
         * @param propertyName
         * @param propertyValue
         * @return Names of the matching job types.
         * @throws SQLException
         */
        public List getJobTypeNames(Connection conn,
                                    String applicationName,
                                    String propertyName,
                                    String propertyValue) throws SQLException
        {
            // Returns the raw, untyped List provided by the engine.
            return JobEngine.instance().getJobTypeNames(conn,applicationName,propertyName,propertyValue);
        }

        public void stopStep(Connection conn, long stepId) throws AbortException
        {
                // Unlike the methods around it, this one declares AbortException instead of
                // SQLException.
                JobEngine.instance().stopStep(conn,stepId);
        }




        /**
         * Returns the definition of the given job type.
         * @param conn
         * @param jobType
         * @return a reader over the job type definition
         * @throws SQLException
         */
        public Reader getJobTypeDefinition(Connection conn, String jobType) throws SQLException
        {
            // Returns the engine's Reader over the definition without reading from it here.
            return JobEngine.instance().getJobTypeDefinition(conn, jobType);
        }

        /**
         * Gets the schedule for the job passed in.
         *
         * @param conn
         * @param jobId
         * @return
         * @throws SQLException
         */
        public Schedule getJobSchedule( Connection conn, String jobId) throws SQLException
        {
            return JobEngine.instance().getJobSchedule(conn,jobId);
        }

    /**
     * Gets the type of the job passed in.
     *
     * @param conn
     * @param jobId
     * @return
     * @throws SQLException
     */
    @Deprecated
    @DeprecatedSince("12.1.0.2")
    public static String getJobType(Connection conn, String jobId) throws SQLException
    {
        // Static, like getJobId and getUserJobId, so it can be called without instance(). It still
        // reaches the engine through JobEngine.instance().
        return JobEngine.instance().getJobType(conn, jobId);
    }

    /**
     * Gets the job ID for the given job.
     *
     * @param conn
     * @param jobName
     * @param jobOwner
     * @throws SQLException
     */
    public static String getJobId(Connection conn,
                                  String jobName,
                                  String jobOwner,
                                  boolean isLibraryJob) throws SQLException
    {
        // Differs from getUserJobId only in the last engine argument, which is true here and false
        // there.
        return JobEngine.instance().getJobId(conn, jobName, jobOwner, isLibraryJob, true);
    }

    public static String getUserJobId(Connection conn,
                                         String jobName,
                                         String jobOwner,
                                         boolean isLibraryJob) throws SQLException
    {
        // getUserJob uses this lookup, while getJobStatus uses getJobId.
        return JobEngine.instance().getJobId(conn, jobName, jobOwner, isLibraryJob, false);
    }

    /**
     * Provides the status of the jobs matching the filters, each with its schedule filled in.
     *
     * @param conn DB connection object
     * @param nameFilter Job name filter
     * @param typeFilter Job type filter
     * @param status Job status
     * @param ownerFilter Job owner filter
     * @throws SQLException
     */
    @Deprecated
    @DeprecatedSince("12.1.0.2.0")
    public List<JobStatus> getJobStatus(Connection conn,
                                        String nameFilter,
                                        String typeFilter,
                                        int status,
                                        String ownerFilter) throws SQLException
    {
        // One engine query returns the list, and each entry then costs two more calls: its ID by
        // name and owner, and its schedule. With 3 jobs that makes 1 + 3 × 2 = 7 engine calls on
        // conn.
        List<JobStatus> jobStatusList = JobEngine.instance().getJobStatus(conn, nameFilter, typeFilter, status, ownerFilter);
        for (JobStatus e : jobStatusList) {
            // isLibraryJob is fixed to false, so the ID is that of the non-library job with the
            // entry's name and owner.
            String jobId = getJobId(conn, e.getName(), e.getOwner(), false);
            e.setSchedule(getJobSchedule(conn, jobId));
        }

        // The same list object is returned, with its entries changed in place.
        return jobStatusList;
    }

    /**
     * Provides the job execution status.
     *
     * @param conn - DB connection object
     * @param executionId - Execution ID to query for
     * @return -   execution status
     * @throws SQLException
     */
    @Deprecated
    @DeprecatedSince("12.1.0.2.0")
    public ExecutionStatus getJobExecutionStatus(Connection conn,String executionId) throws SQLException
    {
        return JobEngine.instance().getJobExecutionStatus(conn, executionId);
    }

        /**
         * Provides the statuses of an execution's steps.
         *
         * @param conn - Connection handle
         * @param executionId - Execution ID
         * @return - Step statuses, or null if executionId is null.
         * @throws SQLException
         * @throws IOException
     */
    public List<StepStatus> getStepStatus(Connection conn,
                                          String executionId) throws SQLException,
                                                                     IOException
    {
        // A null executionId returns null without reaching the engine, so callers must handle a
        // null result.
        if (null != executionId) {
            return JobEngine.instance().getStepStatus(conn, executionId);
        }
        return null;
    }

    /**
     * Returns the job types matching the filter that support the WS interface.
     *
     * @param conn Connection handle
     * @param jobFilter job type filter
     * @return List of job types
     * @throws SQLException
     */
    @Deprecated
    @DeprecatedSince("12.1.0.2")
    public List<String> getJobTypes(Connection conn,
                                    String jobFilter) throws SQLException
    {
        // Sets the interface to JobTypeSignature.SupportedInterface.WS.
        return getJobTypes(conn, jobFilter, JobTypeSignature.SupportedInterface.WS);
    }

    /**
     * Returns the job types matching the filter that support the given interface.
     *
     * @param conn          database connection object
     * @param jobTypeFilter job type filter
     * @param ifc           supported interface
     * @return List of job types
     * @throws SQLException
     */
    @Deprecated
    @DeprecatedSince("12.1.0.2")
    public List<String> getJobTypes(Connection conn,
                                    String jobTypeFilter,
                                    JobTypeSignature.SupportedInterface ifc) throws SQLException
    {
        // The third engine argument is null; this method passes only the filter and the interface.
        return JobEngine.instance().getJobTypes(conn, jobTypeFilter, null, ifc);
    }

    /**
     * Get the name of a job validation class given the name of the job type.
     *
     * @param conn
     * @param jobType
     * @return the name of the validation class associated with the job type
     * @throws SQLException
     */
    public String getJobTypeValidator(Connection conn,
                                      final String jobType) throws SQLException
    {
        // Returns the validator class name as a string, from the engine.
        return JobEngine.instance().getJobTypeValidator(conn, jobType);
    }

    /**
     * Returns a List of the credential usage defs for the given job type.
     *
     * @param conn
     * @param jobType
     * @return A list of CredentialUsageDefinitions
     * @throws SQLException
     * @throws CredentialException
     */
    public List<CredentialUsageDef> getCredentialUsageDefs(Connection conn,String jobType)
            throws SQLException,CredentialException
    {
        return JobEngine.instance().getCredentialUsageDefs(conn, jobType);
    }

    /**
     * Creates a CA.
     *
     * @param conn
     * @param caData CA data object
     * @throws SQLException
     */
    public void createCA(Connection conn, CAData caData) throws SQLException
    {
        // The createUserCA, createTargetCA, createTemplateCA and createTargetTypeCA methods call
        // this after filling caData, then read caData.getJobId().
        JobEngine.instance().createCA(conn, caData);
    }

    /**
     * Edit an existing CA
     *
     * @param conn database connection object
     * @param caData CA data object
     *
     * @throws SQLException
     */
    public void editCA(Connection conn, CAData caData) throws SQLException
    {
        JobEngine.instance().editCA(conn, caData);
    }

    /**
     * Get the credentials information for a given job.
     *
     * @param conn database connection object
     * @param jobName
     * @param jobOwner
     * @param isLibraryJob
     * @return A CredentialData object
     */
    public CredentialData getJobCredentials(Connection conn,
                                            String jobName,
                                            String jobOwner,
                                            boolean isLibraryJob) throws CredentialException, SQLException
    {
        return JobEngine.instance().getJobCredentials(conn, jobName, jobOwner, isLibraryJob);
    }

        /**
         * Gets the signature of the given job type.
         *
         * @param conn - Database connection object
         * @param jobType - job type name
         * @return JobTypeSignature object
         * @throws SQLException
         * @throws IllegalArgumentException
         */
        public JobTypeSignature getJobTypeSignature(Connection conn, String jobType) throws SQLException,IllegalArgumentException
        {
                // Declares IllegalArgumentException besides SQLException. marshallLibraryJob calls
                // this method without catching it.
                return JobEngine.instance().getJobTypeSignature(conn, jobType);
        }

        /**
         * Gets a user job by name and owner.
         * @param conn
         * @param jobName
         * @param jobOwner
         * @param isLibrary Whether to get a library job
         * @return Job, or null if no such job is found
         * @throws SQLException
         * @throws CredentialException
         */
        public Job getUserJob(Connection conn, String jobName, String jobOwner, boolean isLibrary) throws SQLException,CredentialException
        {
            // The ID comes from getUserJobId. A null ID ends the call with null before any details
            // are requested.
            String jobId = getUserJobId(conn, jobName,jobOwner, isLibrary);
                if (null == jobId) return null;

                // Both getUserJob overloads pass false as the final argument to getJobDetails.
                return JobEngine.instance().getJobDetails(conn,jobId,false);
        }

        /**
         * Gets a user job by its ID.
         * @param conn
         * @param jobId
         * @return Job, or null if jobId is null
         * @throws SQLException
         * @throws CredentialException
         */
        public Job getUserJob(Connection conn,String jobId) throws SQLException,CredentialException
        {
                // Only a null ID is handled here; any other ID, including one with no job, goes to
                // the engine.
                if (null == jobId) return null;
                return JobEngine.instance().getJobDetails(conn,jobId,false);
        }


        /**
         * Converts a library job into its job properties text.
         *
         * @param conn Database connection object
         * @param job the library job
         * @return the job properties, or null if job is null or not a library job
         * @throws SQLException
         */
        public String marshallLibraryJob(Connection conn, Job job)
                throws SQLException, CredentialException, FaultException {
            if (job != null && job.isLibrary()) {

                // The signature of the job's type is needed to map the job into its web-service
                // Job form.
                JobTypeSignature signature = getJobTypeSignature(conn, job.getJobType());
                // Mapping uses a fixed Locale.US and the default variable mask, whatever the
                // caller's locale, so the same job yields the same text for every caller.
                oracle.sysman.emWebservices.inbound.jobs.Job libJob =
                    oracle.sysman.emWebservices.inbound.jobs.Job
                    .mapToExternal(job, signature, Locale.US,
                                   oracle.sysman.emWebservices.inbound.jobs.Variable.DEFAULT_MASK);
                // jpc converts the mapped job to text, and getJobProperties is called with null.
                Convertor jpc = Convertor.getJobConvertor(libJob, Locale.US);
                return jpc.getJobProperties(null);
            }
            return null;
        }

        /**
         * Searches the job runs matching the given filter.
         *
         * @param conn
         * @param searchFilter
         * @return
         * @throws SQLException
         */
        public List<JobRun> getUserJobRuns(Connection conn,
                                           SearchFilter searchFilter) throws SQLException
        {
                // The SearchFilter is applied by the engine, and its list of runs is returned
                // unchanged.
                return JobEngine.instance().getUserJobRuns(conn, searchFilter);
        }



}
