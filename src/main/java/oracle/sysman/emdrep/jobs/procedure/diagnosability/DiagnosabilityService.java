package oracle.sysman.emdrep.jobs.procedure.diagnosability;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.dfw.dump.DiagnosticDump;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.diag.dump.RepositoryTableDump;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.diag.EMDiag;
import oracle.sysman.emSDK.diag.EMDiagFactory;
import oracle.sysman.emSDK.diag.EMDiagResult;
import oracle.sysman.emSDK.diag.RemoteFile;
import oracle.sysman.emSDK.diag.dump.ObjectContentDump;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.framework.graph.algorithms.DepthFirstSearch;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.dal.SaveTextualData;
import oracle.sysman.emdrep.jobs.procedure.impl.JobSubmissionException;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFImplUtil;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.JobExecution;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ProcedureExecutionImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ProcedureExecutionManagerImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.visitors.ExecutionVisitor;
import oracle.sysman.emdrep.jobs.procedure.ui.resource.APIMsg;
import oracle.sysman.emdrep.jobs.procedure.util.Zip;

/**
 *  Class that provide the APIs to create incidents for different scenarios
 */
public class DiagnosabilityService
{
   /**
    * The logger and instance are shared across all callers.
    */
   private static Logger s_log = Logger.getLogger(DiagnosabilityService.class);
   private static DiagnosabilityService s_instance = null;
   private EMDiag m_diag = null;

   /**
    * Gets the PAF Diagnosability service instance.
    * @return Diagnosabilty service instance
    */
   public static DiagnosabilityService instance()
   {
      // Lazy creation without locking, so two threads arriving together can each build an
      // instance. Only the last one assigned is kept.
      if (s_instance == null)
         s_instance = new DiagnosabilityService();
      return s_instance;
   }

   private DiagnosabilityService()
   {
      // When no factory is found, m_diag stays null, and every method that calls captureDiagData
      // would then throw NullPointerException.
      EMDiagFactory factory = EMDiagFactory.getInstance("EMOMS");
      if (factory != null)
         m_diag = factory.getEMDiagObject(DiagnosabilityService.class, APIMsg.class.getName());
      else
      {
         if (s_log.isFineEnabled())
         {
            s_log.fine("Diag factory is null.");
         }
      }
   }

   /**
    * Only logs at fine level when m_diag is null and does not stop the caller.
    */
   private void validateDiag()
   {
      if (m_diag == null)
      {
         if (s_log.isFineEnabled())
         {
            s_log.fine("Diag object is null.");
         }
      }
   }

   /**
    * Creates a PAF Exception incident.
    * @param params Parameters name, value pairs.
    * @param error Error being diagnosed.
    * @return Diag result with all the data collected.
    */
   public EMDiagResult createIncident(Properties params, Throwable error)
   {
      validateDiag();
      List<DiagnosticDump> dumps = new ArrayList<DiagnosticDump>();
      DiagnosticDump dump = new PAFMetadataDump(params);
      dumps.add(dump);
      // The incident uses the fixed code EM-03651 with no message arguments, and the only dump
      // holds the given parameters.
      return m_diag.captureDiagData("EM-03651", null,
            error, dumps, null);
   }
      
   /**
    * Creates an incident from given metadata.
    * 
    * @param procGUID procedure guid
    * @param error Throwable error
    * @return Returns EMDiagResult 
    */
   public EMDiagResult createMetadataIncident(String procGUID, Throwable error)
   {
      validateDiag();
      List<DiagnosticDump> dumps = new ArrayList<DiagnosticDump>();
      DiagnosticDump dump = new PAFMetadataDump(procGUID, null);
      dumps.add(dump);
      return m_diag.captureDiagData("EM-03651", null,
            error, dumps, null);
   }

   /**
    * Creates RemoteFile list containing zipped paf events file.
    * The paf events files of the execution are zipped into one file.
    * 
    * @param execGUID -- execution guid.
    * @return List of remote files (paf events file).
    * @throws UnknownHostException
    * @throws IOException
    * @throws SQLException
    */
   private List<RemoteFile> getRemoteFiles(String execGUID) throws UnknownHostException,
      IOException, SQLException
   {
      ProcedureExecutionImpl exec = PAFDataSource.instance().getInstanceByExec(execGUID);
      return getRemoteFiles(exec);
   }

   /**
    * Creates RemoteFile list containing zipped paf events file.
    * The paf events files of the execution are zipped into one file.
    * 
    * @param exec -- ProcedureExecution object.
    * @return List of remote files (paf events file).
    * @throws UnknownHostException
    * @throws IOException
    */
   private List<RemoteFile> getRemoteFiles(ProcedureExecutionImpl exec)
         throws UnknownHostException, IOException
   {
      List<RemoteFile> remoteFiles = new ArrayList<RemoteFile>();
      // grab all the paf events files and zip them as one file that contains all events files.
      final String execDataGUID = exec.getExecutionDataGUID();
      FilenameFilter filter = new FilenameFilter(){
         @Override
         public boolean accept(File dir, String name)
         {
            return name.startsWith(execDataGUID) && name.endsWith(".dat");
         }
      };
      File captureDirectory = SaveTextualData.getCaptureDirectory();
      // listFiles returns null if the capture directory cannot be read, and the loop below would
      // then throw NullPointerException.
      File[] files = captureDirectory.listFiles(filter);
      // The timestamp in the name keeps zips from separate incidents apart when they are written
      // to the same directory.
      String zip = captureDirectory.getAbsolutePath() + File.separator + "pafevents_" + System.currentTimeMillis() + ".zip";
      List<String> filesToZip = new ArrayList<String>();
      for (File file : files)
      {
        filesToZip.add(file.getAbsolutePath());
      }
      new Zip();
      Zip.zip(filesToZip, zip, false);
      
      File zipFile = new File(zip);
      // The zip is described as a file on this host, using its canonical host name for both the
      // host and the target arguments.
      String hs = InetAddress.getLocalHost().getCanonicalHostName();
      RemoteFile remoteFile = new RemoteFile(hs, "oracle_oms", hs, null, zipFile.getAbsolutePath());
      remoteFiles.add(remoteFile);
      return remoteFiles;
   }
   
   /**
    * Creates an incident for job submission.
    * @param execGUID Execution GUID.
    * @param jse JobSubmissionException.
    * @return Diagnosability result with data collected.
    */
   public EMDiagResult createJobSubmissionIncident(String execGUID, JobSubmissionException jse)
   {
      validateDiag();
      List<DiagnosticDump> dumps = new ArrayList<DiagnosticDump>();
      DiagnosticDump dump = new PAFMetadataDump(null, execGUID);
      Job job = jse.getJob();
      if (job != null)
      {
         DiagnosticDump jobDump = new ObjectContentDump(
               new Object[]{new JobDiagWrapper(job)});
         dumps.add(jobDump);
      }
      
      JobExecution jobExec = jse.getJobExecution();
      if (jobExec != null)
      {
         DiagnosticDump jobDump = new ObjectContentDump(
               new Object[]{new JobDiagWrapper(jobExec)});
         dumps.add(jobDump);
      }
      
      // The dump runs the execution-tree query and the events query for this execution GUID, so
      // execGUID must not be null.
      RepositoryTableDump reposDump = new RepositoryTableDump(null, getQueries(execGUID));
      
      dumps.add(dump);
      dumps.add(reposDump);

      // A failure to collect remote files is only logged. The incident is still created, with
      // remoteFiles left null.
      List<RemoteFile> remoteFiles = null;
      try
      {
         remoteFiles = getRemoteFiles(execGUID);
      }
      catch (SQLException se)
      {
         PAFImplUtil.logFineException(s_log, "Error creating remote files due to exec retrieval. No remote files for this incident.", se);
      }
      catch (UnknownHostException uhe)
      {
         PAFImplUtil.logFineException(s_log, "Error getting remote files. No remote files for this incident.", uhe);
      }
      catch (IOException ie)
      {
         PAFImplUtil.logFineException(s_log, "Error creating zip remote file for paf events. No remote files for this incident.", ie);
      }

      return m_diag.captureDiagData("EM-03654", null,
            jse, dumps, null, remoteFiles);
   }
   /**
    * Create an incident for problems adding steps in a compute procedure, usually
    * caused by problems when running the ExecutionCompiler.
    * @param pExec Execution the steps were being added to.
    * @param stepName Step name being applied. 
    * @param componentID Product/area specific componentId
    * @param t Execution's exception causing the step addition failure, if any.
    * @return Diagnosability result.
    */
   public EMDiagResult createComputeStepIncident(ProcedureExecutionImpl pExec, String stepName, String componentID, Throwable t)
   {
      validateDiag();
      // A null execution means no incident is created and null is returned.
      if (pExec != null)
      {
         List<DiagnosticDump> dumps = new ArrayList<DiagnosticDump>();
         PAFMetadataDump dump = new PAFMetadataDump(null, pExec.getGUID());
         RepositoryTableDump reposDump = new RepositoryTableDump(null, getQueries(pExec.getGUID()));
         
         dumps.add(dump);
         dumps.add(reposDump);
         
         List<RemoteFile> remoteFiles = null;
         try
         {
            remoteFiles = getRemoteFiles(pExec.getGUID());
         }
         catch (SQLException se)
         {
            PAFImplUtil.logFineException(s_log, "Error creating remote files due to exec retrieval. No remote files for this incident.", se);
         }
         catch (UnknownHostException uhe)
         {
            PAFImplUtil.logFineException(s_log, "Error getting remote files. No remote files for this incident.", uhe);
         }
         catch (IOException ie)
         {
            PAFImplUtil.logFineException(s_log, "Error creating zip remote file for paf events. No remote files for this incident.", ie);
         }

         ProcedureImpl proc = pExec.getProcedure();
         // Called without a null check, so getProcedure must return a non-null procedure.
         ProcedureImpl baseProc = proc.getBaseProcedure();
         String baseProcName = null;
         if (baseProc != null)
         {
           baseProcName = baseProc.getName();
         }
         LookupAppErrorCode lookupMap = new LookupAppErrorCode();

         /*
         ** check if procedure type is a user defined type or not. If it is a user defined
         ** type, pass EM-03657 error code. otherwise use the component specific error code.
         */
         if ("EM-03657".equals(componentID) && baseProcName != null)
         {
           return m_diag.captureDiagData(componentID,
               new Object[]{proc.getName(), baseProcName, proc.getCreatedBy(), pExec.getCreatedBy(),
                       stepName}, t, dumps, null, remoteFiles);
         }
         else if ("EM-03657".equals(componentID))
         {
           return m_diag.captureDiagData(componentID,
               new Object[]{proc.getName(), proc.getCreatedBy(), pExec.getCreatedBy(),
                       stepName}, t, dumps, null, remoteFiles);
         }
         else
         {   
           // Any other componentID passed in is ignored and replaced by the code looked up from
           // the app name. That lookup returns null for unknown names and an empty string for
           // every listed name.
           componentID = lookupMap.getAppErrorCode(proc.getAppName()); 
           return m_diag.captureDiagData(componentID,
             new Object[]{proc.getName(), baseProcName, proc.getCreatedBy(), pExec.getCreatedBy(), 
                          stepName}, t,dumps, null, remoteFiles);
         }
      }
      return null;
   }

   /**
    * Returns the two queries in a fixed order: the execution tree first, then the events.
    */
   private String[] getQueries(String execGUID)
   {
      // get execution tree
      List<String> queries = new ArrayList<String>();
      String execTracking = DiagQueries.STATES_BY_EXEC_QUERY.toString();
      execTracking = execTracking.replace("{EXECGUID}", execGUID);

      String events = DiagQueries.PAF_EVENTS.toString();
      events = events.replace("{EXECGUID}", execGUID);

      queries.add(execTracking);
      queries.add(events);
      String[] q = new String[queries.size()];
      queries.toArray(q);
      return  q;
   }
   
   /**
    * Creates incident with execution and its dependencies.
    * 
    * @param execGUID Execution guid
    * @param error Error cause of incident creation
    * @return Diagnosability result, or null if the execution could not be retrieved
    */
   public EMDiagResult createExecutionIncident(String execGUID, Throwable error)
   {
      validateDiag();
      try
      {
         ProcedureExecutionImpl exec = PAFDataSource.instance().getInstanceByExec(execGUID);
         List<DiagnosticDump> dumps = new ArrayList<DiagnosticDump>();
         DiagnosticDump dump = new PAFMetadataDump(null, execGUID);
         
         ExecutionVisitor ev = new ExecutionVisitor(ExecutionVisitor.ExecOperType.EXTRACT_JOB_DUMPS);
         DepthFirstSearch dfs = new DepthFirstSearch();
         // The depth-first walk over the procedure state gathers the job dumps of each job
         // reached, and these are added to the incident below.
         dfs.run(exec.getProcedureState(), ev);
         
         RepositoryTableDump reposDump = new RepositoryTableDump(null, getQueries(execGUID));
         
         dumps.add(dump);
         dumps.add(reposDump);
         dumps.addAll(ev.getJobDumps());
         
         List<RemoteFile> remoteFiles = null;
         try
         {
            remoteFiles = getRemoteFiles(exec);
         }
         catch (UnknownHostException uhe)
         {
            PAFImplUtil.logFineException(s_log, "Error getting remote files. No remote files for this incident.", uhe);
         }
         catch (IOException ie)
         {
            PAFImplUtil.logFineException(s_log, "Error creating zip remote file for paf events. No remote files for this incident.", ie);
         }
         
         return m_diag.captureDiagData("EM-03653", null, error, dumps, null, remoteFiles);
      }
      catch (SQLException se)
      {
         // Only a failure to load the execution aborts the incident and returns null. A failure to
         // collect files does not.
         s_log.severe("Error getting execution. Incident creation aborted.", se);
      }
      return null;
   }
   
   /**
    * Creates an incident out of the given execution.
    * @param execGUID String
    */
    public EMDiagResult createExecutionIncident(String execGUID)
    {
       return createExecutionIncident(execGUID, null);
    }
    /**
     * Creates an incident for no UFT response
     */
     public EMDiagResult createUFTHungIncident()
     {
       // Passes an empty argument array and no cause.
       return m_diag.captureDiagData(
               "EM-03655", new Object[] {}, null);
     }

      /**
       * Creates an incident out of failures in the Acknowledgment Queue commands
       * @param payload Command payload
       * @param e Failure cause
       */
       public EMDiagResult createAQCommandIncident(String payload, Exception e)
       {
         return m_diag.captureDiagData( "EM-03656", 
                 new Object[] { payload }, e);
       }
         
    /**
     * Stores the incident ID under requestID on the execution data GUID, then also appends it to
     * the INCIDENTS list of exec.getGUID().
     */
    public void setIncidentID(String requestID, ProcedureExecutionImpl exec,  EMDiagResult incident)
    {
        try {
          Connection conn = PAFDepot.instance().getRepoConnection();
          ProcedureExecutionManagerImpl pExecMgr  = ProcedureExecutionManagerImpl.instance(conn);
          Map <String, String> props = new HashMap<String,String>();
          props.put(requestID, incident.getIncidentId());
          pExecMgr.setCustomAttributeValuesForExec(exec.getExecutionGUID(), props);

          setIncidentID(exec.getGUID(), incident);
        } catch (PAFException pe)
        {
          s_log.severe("Error setting incident id to execution with guid " + exec.getGUID(), pe);
        }
    }

    public void setIncidentID(String execId, EMDiagResult incident)
    {
        try {
          Connection conn = PAFDepot.instance().getRepoConnection();
          ProcedureExecutionManagerImpl pExecMgr  = ProcedureExecutionManagerImpl.instance(conn);
          String incidentId = incident.getIncidentId();
          String targetName = ConfigManager.getInstance().getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
          Map <String, String> attrs = pExecMgr.getCustomAttributesForExec(execId);
          // INCIDENTS is a comma-separated list of entries of the form id|consoleServerName. A
          // blank value starts a new list, and an ID already present is added again.
          String incidentIds = attrs.get("INCIDENTS");
          if (incidentIds != null && ! incidentIds.trim().isEmpty())
          {
            incidentIds = incidentIds + "," + incidentId + "|" + targetName;
          } else
          {
            incidentIds = incidentId + "|" + targetName;
          }
          attrs.put("INCIDENTS", incidentIds);
          pExecMgr.setCustomAttributeValuesForExec(execId, attrs);
        } catch (PAFException pe)
        {
          s_log.severe("Error setting incident id to execution with guid " + execId, pe);
        }
    }

}
