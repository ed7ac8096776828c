/*
 * Holds an in-memory copy of a replay task's name, description and replay storage host, directory
 * and credential GUID, and moves it between that copy and a DbReplayTaskVORow: populate reads the
 * row, and saveProperties writes the values back after clearing the row's property rows. Static
 * helpers delete a task unless one of its trials has status 1, replace a task's workload links,
 * and stop a workload's capture job through JobManager. submitCopyWorkloads builds one copy job
 * per WorkloadTransferModel, with the model's storage host as source and this task's replay
 * storage host as destination, and submits them all on one connection that is either committed
 * once or rolled back. The storage fields must be set before copy jobs are built, because each job
 * reads them.
 */
package oracle.sysman.db.dbreplay.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTaskVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.pojo.DbreplayWorkloadProperty;
import oracle.sysman.db.dbreplay.pojo.utility.CredentialUtil;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPropertyUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.emInternalSDK.core.testconsole.model.common.PropertyRow;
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
import oracle.sysman.emSDK.view.util.AdfUtil;

public class DbreplayTask
{
   private long id;                                   // The unique DbreplayTask ID
   private String taskName;
   private String taskDescription;

   /**
    * Replay storage destination for copy jobs: the host target name, the directory on it, and a
    * GUID that CredentialUtil turns into the destination host credential.
    */
   private String replayStorageHostName;
   private String replayStorageLocation;
   private String replayStorageHostCredRefGuid;

   public void setId (long id)
   {
      this.id = id;
   }

   public long getId ()
   {
      return id;
   }

   public void setTaskName (String taskName)
   {
      this.taskName = taskName;
   }

   public String getTaskName ()
   {
      return taskName;
   }

   public void setTaskDescription (String taskDescription)
   {
      this.taskDescription = taskDescription;
   }

   public String getTaskDescription ()
   {
      return taskDescription;
   }

   public void setReplayStorageHostName (String replayStorageHostName)
   {
      this.replayStorageHostName = replayStorageHostName;
   }

   public String getReplayStorageHostName ()
   {
      return replayStorageHostName;
   }

   public void setReplayStorageLocation (String replayStorageLocation)
   {
      this.replayStorageLocation = replayStorageLocation;
   }

   public String getReplayStorageLocation ()
   {
      return replayStorageLocation;
   }

   public void setReplayStorageCredRefGuid (String replayStorageHostCredRefGuid)
   {
      this.replayStorageHostCredRefGuid = replayStorageHostCredRefGuid;
   }

   public String getReplayStorageHostCredRefGuid ()
   {
      return replayStorageHostCredRefGuid;
   }

   /**
    * Copies each task column this bean keeps from the row. The id is unboxed with longValue, so a
    * row whose id is null throws NullPointerException here.
    */
   public void populate (DbReplayTaskVORow task)
   {
      id = task.getId().longValue();
      taskName = task.getName();
      taskDescription = task.getDescription();

      replayStorageHostName = task.getReplayStorageHostName();
      replayStorageLocation = task.getReplayStorageLocation();
      replayStorageHostCredRefGuid = task.getReplayStorageHostCredRefGuid();
   }

   /**
    * See if the task can be deleted.  If yes, delete the task.
    *
    * @param task: DbReplayTaskVORow
    * @return boolean
    */
   public static boolean delete (DbReplayTaskVORow task)
   {
      // if the task has a running trial, return false
      RowIterator trials  = task.getDbReplayTrials();
      // Checks the task's trials in order, and the first one with status 1 ends the method before
      // anything is removed, so a refused delete leaves the task untouched.
      while (trials.hasNext())
      {
         DbReplayTrialVORow trial = (DbReplayTrialVORow) trials.next();
         int status = trial.getStatus().intValue();

         if (1 == status)     // replay is still running
         {
            // task {0} cannot be deleted as the replay is still running.
            DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "TASK_DELETE_RUNNING_REPLAY_ERR", task.getName());
            return false;
         }
      }

      // Reached only when no trial has status 1. No commit is issued here.
      task.remove();
      return true;
   }

   /**
    * Writes this bean back into the row in three steps: property rows are dropped, then name and
    * description are set, then the three storage fields.
    */
   public void saveProperties (DbReplayTaskVORow task)
   {
      // Every property row of the task is removed and none is added again in this method, so
      // properties the task had before the save are gone afterwards.
      clearProperties(task);
      saveAttributes(task);

      task.setReplayStorageHostName(getReplayStorageHostName());
      task.setReplayStorageHostCredRefGuid(getReplayStorageHostCredRefGuid());
      task.setReplayStorageLocation(getReplayStorageLocation());
   }

   /**
    * Replaces rather than adds: all existing resource links are removed first, then addWorkload is
    * called once per workload. A null collection leaves the task with no workloads, and duplicates
    * in the collection are passed on as given.
    */
   public static void setWorkloads (DbReplayTaskVORow task, Collection<DbReplayWorkloadVORow> workloads)
   {
      clearResourceLinks(task);

      if (workloads != null)
      {
         for (DbReplayWorkloadVORow workload : workloads)
         {
            task.addWorkload (workload);
         }
      }
   }

   /**
    * Given capture job stop it if it is running.
    *
    * It there is capture OPC_JOBS associated with captureJob that are in pending or executing then stop them.
    *
    * @param obj
    */
   public static void stopJob(Object obj)
   {
      Connection conn = null;

      String jobId= null;
      String msg = null;
      // Only a DbReplayWorkloadVORow supplies a job id, read from its CAPTURE_JOB_ID property. For
      // any other object jobId stays null, and the method only opens a connection and commits.
      if (obj instanceof DbReplayWorkloadVORow) {
          DbReplayWorkloadVORow workload = (DbReplayWorkloadVORow)obj;
          jobId = DbreplayPropertyUtil.getStringProperty(workload, DbreplayWorkloadProperty.CAPTURE_JOB_ID);

          // The error text is assembled before any database work so that it is ready if the stop
          // fails: a stop-error prefix, a space, then the delete-failure message naming the
          // workload.
          msg = DbreplayUiUtil.getString("ERR_STOPPING_CAPTURE_JOB") + " " +
                DbreplayUiUtil.getString("ENTITY_DELETE_FAIL",
                DbreplayUiUtil.getString("WORKLOAD"), workload.getName());
      } else if (obj instanceof DbReplayTrialVORow) {
          DbReplayTrialVORow row = (DbReplayTrialVORow)obj;
      }

      try
      {
         conn = DbreplayPojoUtil.getConnection();

         // A null or empty id means no capture job was recorded, so no stop request is sent.
         if (jobId != null && !jobId.isEmpty())
        {
            JobManager.instance().stopJob(conn, jobId);
        }

         conn.commit();
      }
      catch (SQLException e)
      {
         // The SQLException is rethrown as an EMSystemException, which is unchecked since this
         // method declares no throws, carrying the prepared message and the original as cause.
         JDBCUtil.forceTransactionRollback(conn);

         LocalizedMessage lMsg = new LocalizedMessage(msg);
         EMSystemException ex = new EMSystemException(MessageType.ERROR, lMsg, lMsg, e);

         throw ex;
      }
   }

   private void saveAttributes (DbReplayTaskVORow task)
   {
      // Null name or description is stored as an empty string.
      task.setName(taskName != null ? taskName : "");
      task.setDescription(taskDescription != null ? taskDescription : "");
   }

   private static void clearProperties (DbReplayTaskVORow task)
   {
      RowIterator propIter = task.getProperties();
      while (propIter.hasNext())
      {
         PropertyRow prop = (PropertyRow) propIter.next();
         prop.remove();
      }
   }

   /**
    * Remove all resourceLinks between a task and its workloads.
    *
    * @param task
    */
   private static void clearResourceLinks (DbReplayTaskVORow task)
   {
      RowIterator resourceLinkIter = task.getResourceLinks();
      while (resourceLinkIter.hasNext())
      {
         // Each link is treated as a plain Row, since only remove is needed.
         Row resourceLink = (Row)resourceLinkIter.next();
         resourceLink.remove();
      }
   }

  /**
   * Trigger submission of a set of workload copy jobs.
   * Each WorkloadTransferModel p in model, will be responsible for the transfer of workload p.id.
   *
   * @param models Collection<WorkloadTransferModel>: the set of workloads to transfer.
   * @return String: list of job names.
   */
   public String submitCopyWorkloads (Collection<WorkloadTransferModel> models)
   {
      // Set to true only after commit succeeds, so the finally block rolls back on any exit that
      // did not reach the commit.
      boolean committed = false;
      Connection conn = null;
      String copyWorkloadJobs = null;

      try
      {
         conn = DbreplayPojoUtil.getConnection();
         List<String> copyJobNames = new ArrayList<String>();

         // All jobs go through the same connection and are committed together after the loop, so a
         // failure on any model rolls back every submission made in this call.
         for (WorkloadTransferModel model : models)
         {
            Job job = constructCopyJob(model);
            JobManager.instance().submitJob(conn, job);
            copyJobNames.add(job.getJobName());
         }

         // Job names are joined in the order the models were iterated, separated by ", ".
         copyWorkloadJobs = DbreplayPojoUtil.join(copyJobNames, ", ");
         conn.commit();
         committed = true;
      }
      catch (Exception e)
      {
         // Any exception is caught here, including the SQLException or EMCredentialException from
         // constructCopyJob. It is wrapped in an EMSystemException with the localized copy-job
         // error.
         JDBCUtil.forceTransactionRollback(conn);

         String msg = DbreplayUiUtil.getString("ERR_INITIATING_COPY_JOB");
         LocalizedMessage lMsg = new LocalizedMessage(msg);
         EMSystemException ex = new EMSystemException(MessageType.ERROR, lMsg, lMsg, e);

         throw ex;
      }
      finally
      {
         // Also covers throwables that are not Exceptions, such as Errors, which bypass the catch
         // block.
         if (!committed)
         {
            // rollback and release connection (as necessary)
            JDBCUtil.forceTransactionRollback(conn);
         }
      }

      return copyWorkloadJobs;
   }

   /**
    * Builds one copy job with two host targets: the source is the model's storage host and the
    * destination is this task's replay storage host. Each target gets its own credential under a
    * fixed name, srcHostCreds or dstHostCreds. The source reference comes ready-made from the
    * model, while the destination one is resolved from the stored GUID.
    */
   private Job constructCopyJob (WorkloadTransferModel model)
      throws SQLException, EMCredentialException
   {
      Target srcStorageHostTarget = new Target(model.getWorkloadStorageHost(), "host");
      Target destStorageHostTarget = new Target(getReplayStorageHostName(), "host");

      Job job = Job.createForNew(constructCopyJobName(model.getId()),
                                 constructCopyJobType(),
                                 constructCopyJobDescription());

      job.setTargetType(null);
      job.setSystemJobType(Job.SystemJobType.NONE);
      job.addTarget(srcStorageHostTarget);
      job.addTarget(destStorageHostTarget);
      job.addVariables(constructCopyJobParameters(model));

      EMCredentialReference srcHostCredRef = model.getWorkloadStorageHostCredRef();
      EMCredentialReference destHostCredRef = CredentialUtil.getCredentialReference(getReplayStorageHostCredRefGuid());

      job.addJobCredential(srcStorageHostTarget, "srcHostCreds", srcHostCredRef);
      job.addJobCredential(destStorageHostTarget, "dstHostCreds", destHostCredRef);

      return job;
   }

   private String constructCopyJobName (oracle.jbo.domain.Number wkldId)
   {
      // Example: id 42 with a 13-digit millisecond value gives dbreplay_42_<millis>_copy_workload,
      // which is 39 characters. The fixed parts and the millis take 37 characters, so the
      // 64-character cut only applies when the id's text is longer than 27 characters.
      String jobName = String.format("dbreplay_%s_%s_copy_workload",
                                     wkldId, System.currentTimeMillis());

      if (jobName.length() > 64)
      {
         jobName = jobName.substring(0, 64);
      }

      // Locale.US keeps the upper-casing independent of the server's default locale.
      return jobName.toUpperCase(Locale.US);
   }

   private String constructCopyJobType ()
   {
      return "DBReplay_Copy_Workload";
   }

   private String constructCopyJobDescription()
   {
      String jobDesc = getTaskDescription();
      // A null or empty task description falls back to a localized text built from the
      // COPY_WORKLOAD string. The result is then capped at 4000 characters.
      if (jobDesc == null || jobDesc.isEmpty()) {
          jobDesc = DbreplayUiUtil.getString("JOB_DESC",DbreplayUiUtil.getString("COPY_WORKLOAD"));
      }

      if (jobDesc.length() > 4000)
      {
         jobDesc = jobDesc.substring(0, 4000);
      }

      return jobDesc;
   }

   /**
    * Every value is passed as a string parameter. The destination host and credential GUID come
    * from this task, and everything else comes from the model. Some booleans are sent as Y/N
    * (srcOPC, dstOPC) and others as true/false (isCopy, isHybridTransfer).
    */
   private List<Variable> constructCopyJobParameters (WorkloadTransferModel model)
   {
      String copyWkldType = "DBReplayWorkload";
      boolean isCopy = true;

      ArrayList<Variable> parameters = new ArrayList<Variable>();

      parameters.add(new Parameter("sourceHostName", model.getWorkloadStorageHost()));
      parameters.add(new Parameter("sourceDirectory", model.getWorkloadStorageLocation()));

      parameters.add(new Parameter("destinationHostName", replayStorageHostName));
      parameters.add(new Parameter("destinationDirectory", model.getReplayWorkloadDirectory()));

      parameters.add(new Parameter("destinationHostCredGUID", replayStorageHostCredRefGuid));
      parameters.add(new Parameter("copyWkldName", model.getName()));
      parameters.add(new Parameter("copyWkldType", copyWkldType));
      parameters.add(new Parameter("isCopy", String.valueOf(isCopy)));
      parameters.add(new Parameter("wkldId", String.valueOf(model.getId())));
      parameters.add(new Parameter("srcOPC", (model.isSrcOPC()) ? "Y": "N"));
      parameters.add(new Parameter("dstOPC", (model.isDestOPC()) ? "Y": "N"));
      // String.valueOf turns a null model field into the text "null" rather than leaving the
      // parameter out.
      parameters.add(new Parameter("privateKey", String.valueOf(model.getPrivateKey())));
      parameters.add(new Parameter("remoteUser", String.valueOf(model.getRemoteUser())));
      parameters.add(new Parameter("isHybridTransfer", String.valueOf(model.isHybridTransfer())));
      parameters.add(new Parameter("entityURN", String.valueOf(model.getEntityURN())));
      parameters.add(new Parameter("stageLocation", String.valueOf(model.getStageLocation())));

      return parameters;
   }

   /**
    * Per-workload input for one copy job: where the workload lives now (host, directory,
    * credential), the directory it goes to under the replay storage host, and flags and values
    * passed straight through as job parameters. It holds no logic; constructCopyJob and
    * constructCopyJobParameters read it.
    */
   public static class WorkloadTransferModel
   {
      private oracle.jbo.domain.Number id;
      private String name;
      private String workloadStorageHost;
      private String workloadStorageLocation;
      private EMCredentialReference workloadStorageHostCredRef;
      private String replayWorkloadDirectory;
      private boolean srcOPC;
      private boolean destOPC;
      private String privateKey;
      private String remoteUser;
      private boolean hybridTransfer;
      private String entityURN;
      private String stageLocation;

      public void setId (oracle.jbo.domain.Number id)
      {
         this.id = id;
      }

      public oracle.jbo.domain.Number getId ()
      {
         return id;
      }

      public void setName (String name)
      {
         this.name = name;
      }

      public String getName ()
      {
         return name;
      }

      public void setWorkloadStorageHost (String workloadStorageHost)
      {
         this.workloadStorageHost = workloadStorageHost;
      }

      public String getWorkloadStorageHost ()
      {
         return workloadStorageHost;
      }

      public void setWorkloadStorageLocation (String workloadStorageLocation)
      {
         this.workloadStorageLocation = workloadStorageLocation;
      }

      public String getWorkloadStorageLocation ()
      {
         return workloadStorageLocation;
      }

      public void setWorkloadStorageHostCredRef (EMCredentialReference workloadStorageHostCredRef)
      {
         this.workloadStorageHostCredRef = workloadStorageHostCredRef;
      }

      public EMCredentialReference getWorkloadStorageHostCredRef ()
      {
         return workloadStorageHostCredRef;
      }

      public void setReplayWorkloadDirectory (String replayWorkloadDirectory)
      {
         this.replayWorkloadDirectory = replayWorkloadDirectory;
      }

      public String getReplayWorkloadDirectory ()
      {
         return replayWorkloadDirectory;
      }

      public boolean isSrcOPC() {
          return srcOPC;
      }

      public void setSrcOPC(boolean srcOPC) {
          this.srcOPC = srcOPC;
      }

      public boolean isDestOPC() {
          return destOPC;
      }

      public void setDestOPC(boolean destOPC) {
          this.destOPC = destOPC;
      }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public String getRemoteUser() {
        return remoteUser;
    }

    public void setRemoteUser(String remoteUser) {
        this.remoteUser = remoteUser;
    }

    public boolean isHybridTransfer() {
        return hybridTransfer;
    }

    public void setHybridTransfer(boolean hybridTransfer) {
        this.hybridTransfer = hybridTransfer;
    }

    public String getEntityURN() {
        return entityURN;
    }

    public void setEntityURN(String entityURN) {
        this.entityURN = entityURN;
    }

    public String getStageLocation() {
        return stageLocation;
    }

    public void setStageLocation(String stageLocation) {
        this.stageLocation = stageLocation;
    }
   }
}
