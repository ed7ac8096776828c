/*
 * Runs one polling loop that drains a queue of Runnables handed in through execute and, between
 * them, dequeues execution events for the current dispatcher ID and hands them to a fixed-size
 * work manager. Each pass sleeps by a poll-sleep policy fed with the previous pass's result, runs
 * at most one queued Runnable, detaches orphan executions when no work is pending, and then
 * dequeues up to as many events as there are free workers. Dequeued events are grouped into AQWork
 * items by consecutive execution GUID, checked by validation that only logs warnings, and
 * submitted under one shared batch ID. Pausing uses a flag, an interrupt and a private lock
 * monitor. A health monitor registration is pinged at most once per 60 seconds, and overdue pings
 * lead to a hung incident or a restart.
 */
package oracle.sysman.emdrep.jobs.procedure.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.RejectedExecutionException;

import oracle.sysman.core.common.util.ProfileRegistration;
import oracle.sysman.core.common.util.Profiler;
import oracle.sysman.core.common.workmanager.Work;
import oracle.sysman.core.common.workmanager.WorkException;
import oracle.sysman.core.common.workmanager.WorkManager;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.diag.EMDiagResult;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.framework.transaction.Transaction;
import oracle.sysman.emdrep.jobs.procedure.dal.AQCommand;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.diagnosability.DiagnosabilityService;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;
import oracle.sysman.emdrep.jobs.thread.PollSleep;
import oracle.sysman.util.healthMonitor.HealthMonitor;
import oracle.sysman.util.healthMonitor.TaskCallback;
import oracle.sysman.util.healthMonitor.TaskRegistration;

public class UnaryFunctionThread extends Thread
  implements UnaryFunction, TaskCallback
{
   private static Logger       s_log          = Logger.getLogger("oracle.sysman.emdrep.jobs.procedure.engine");
   /**
    * A concurrent queue, so execute can add from other threads while run polls it; run takes one
    * element per loop pass.
    */
   private Queue<Runnable>     m_tunnel;         // job queue
   private UnaryFunction       m_function;
   /**
    * Set true by run and cleared by shutdown; the loop stops at its next check of this flag.
    */
   private boolean             m_running      = false;
   private boolean             m_paused       = false;
   /**
    * An empty int array used only as a monitor: run waits on it while paused and resumeProcessing
    * notifies it.
    */
   private Object              m_lock         = new int[0];
   /**
    * Holds runSyncTasks' result for the current pass: true when the queue had nothing to run.
    */
   private boolean             m_wasJavaQueueEmpty       = false;
   private static final long   DISP_ID_NOT_INITIALIZED   = -1;
   private static final int    MIN_POLL_SLEEP_PARAM_MILLIS = 100;
   private static final int    MAX_POLL_SLEEP_PARAM_MILLIS = 5 * 1000;
   private static final int    POLL_LINEAR_BACKOFF_MILLIS  = 100;
   /**
    * Return codes of dequeueAndProcessExecutionEvents, which also reach the sleep policy as the
    * previous item count, next to a positive count of dequeued events.
    */
   private static final int    CANNOT_PROCESS_WORK = -1;
   private static final int    NO_WORK_AVAILABLE_TO_PROCESS = 0;
   /**
    * Counts overdue pings from the health monitor; reaching OVERDUE_MAX (2) raises an incident or
    * restarts the thread.
    */
   private int                 m_overdueCount          = 0;
   private static final int    OVERDUE_MAX             = 2;
   private TaskRegistration    m_taskRegistry          = null;
   /**
    * Static, so every instance registers with the same value, 300 (5*60).
    */
   private static int          m_UFTTimeout            = 5 * 60;
   /**
    * Time of the last ping in milliseconds; 0 makes the next pingHealthMonitor call ping at once.
    */
   private long                m_pingTime              = 0;
   /**
    * Assigned only when run starts, so the methods that use it work only on the running thread.
    */
   private PAFDepot            m_pd;
   private static final String REPO_OWNER = "SYSMAN";
   private ConfigManager       m_configManager;
   private PollSleep           m_pollSleep;
   /**
    * Both the work manager's size and the cap on events per dequeue.
    */
   private int                 m_nEventWorkers;
   // Configurable property "oracle.sysman.core.jobs.procedure.eventWorkers" to provide number of allowed eventWorkers.
   private static final String EVENT_WORKER_PROP_NAME = "oracle.sysman.core.jobs.procedure.eventWorkers";
   private static final String WORK_MANAGER_NAME = "UFT Process Events WorkManager";
   private WorkManager         m_workManager;
   /**
    * Shared event worker that each AQWork's doWork calls to process its events.
    */
   private PAFEventWorker      m_pafEvtWrkr;
   public UnaryFunctionThread(String name, UnaryFunction func)
   {
      this(null, name, func);
   }
   public UnaryFunctionThread(ThreadGroup t, String name, UnaryFunction func)
   {
      super(t,name);
      m_tunnel = new ConcurrentLinkedQueue<Runnable>();
      m_function = func;
      // Set initial linear backoff sleep policy.
      m_pollSleep = PollSleep.create(PollSleep.createSleepPolicy(MIN_POLL_SLEEP_PARAM_MILLIS,MAX_POLL_SLEEP_PARAM_MILLIS,POLL_LINEAR_BACKOFF_MILLIS,-1), PollSleep.createSleepPolicy(0));
      m_configManager = ConfigManager.getInstance();
      // Defaults to 3 when the property is not set, giving 3 workers and at most 3 events per
      // dequeue.
      m_nEventWorkers = m_configManager.getIntProperty(EVENT_WORKER_PROP_NAME,3);
      // The same count is passed for both sizing arguments, so the work manager is sized to the
      // configured worker count.
      m_workManager = WorkManager.createWorkManager(WORK_MANAGER_NAME,m_nEventWorkers,m_nEventWorkers);
      m_pafEvtWrkr = PAFEventWorker.instance();
   }
   /**
    * Runs only the field initializers, leaving the queue, wrapped function, poll sleep and work
    * manager null.
    */
   protected UnaryFunctionThread()
   {
   }

   /**
    * Only enqueues the Runnable and returns null; it runs later on this thread through m_function.
    * A null argument is ignored, and a non-Runnable argument throws ClassCastException in the
    * caller.
    */
   public Object execute(Object obj)
   {
      if (obj == null)
         return null;

      m_tunnel.add((Runnable)obj);
      return null;
   }

   // *************** Internal Methods ***********************
   public void shutdown()
   {
      m_running = false;
      this.interrupt();
   }

   public  int getThreadCount()
   {
      //we might need to change it - right now it's always
      //UnaryFunctionThread
      return 1;
   }

   /**
    * The interrupt cuts a sleep short; the loop checks m_paused after running the queued task and
    * at the next pass, then waits on m_lock. A Runnable already executing is not stopped.
    */
   public void pauseProcessing()
   {
      m_paused = true;
      this.interrupt();
   }

   /**
    * The flag is cleared before notify, so a woken run loop sees false. If run had not yet started
    * waiting, its check under the lock sees false and it does not wait.
    */
   public void resumeProcessing()
   {
      m_paused = false;
      synchronized(m_lock){
         m_lock.notify();
      }
   }

   public int getQueueSize()
   {
      return m_tunnel.size();
   }

   /**
    * Returns null when no connection is available. On SQLException it rolls back, which also
    * releases the connection and sleeps 100 ms, and returns whatever cmds holds: null if the
    * dequeue failed, or the array if only the commit failed. The cache cleanup in finally runs on
    * every path, including the early return.
    */
   private AQCommand[] askDispatcherToGetEvents(long dispID, int numWorker)
   {
      Transaction txn = null;
      AQCommand []cmds = null;
      try
      {
         
         txn =  getTransaction();
         if(txn == null)
         {
            return null;
         }
         if (s_log.isFinestEnabled())
            debug("Dequeuing request");
         cmds = PAFDataSource.instance().dequeueRequests(dispID,numWorker);
         
         safeCommit(txn);
      }catch (SQLException e) {
         if (s_log.isFinestEnabled())
            debug("Error in getting events by Dispatcher: Trying to rollback " + e);
         safeRollback(txn);
         return cmds;
      }finally {
              PAFDataSource.instance().cleanupProcedureExecutionCache();
      }
       return cmds;
   }   
   
   private void askWorkerToProcessEvents(List<AQWork> aqWorkList)
   {
      // One random ID is shared by every work of this batch, so the event worker can tell which
      // items were submitted together.
      String submitID = UUID.randomUUID().toString();
      for(AQWork work : aqWorkList)
      {
         try
         {
            // Set before submit because doWork passes the submit time and ID on to the event
            // worker.
            work.setSubmitTime();
            work.setSubmitID(submitID);
            m_workManager.submit(work);
         }catch(RejectedExecutionException e)
         {
            // A rejected submission is only logged, and the loop goes on with the next work.
            if(s_log.isFinestEnabled())
            {
               debug("Error submitting work to workManager: " + " dispatchID: " + work.getDispID() + " executionGuid: " + work.getExecGUID() + " " + e);
            }
         }
      }
   }
          
   private AQWork  createAQWork(long dispID, String execGUID, List<AQCommand> aqCommandList)
   {
      return new AQWork(dispID,execGUID,aqCommandList);
   }   
   
   /**
    * One unit of work for the work manager, holding the events of a single execution GUID for one
    * dispatcher ID.
    */
   public class AQWork extends Work
   {
      private long dispID;
      private String execGUID;
      private List<AQCommand> aqCommandList;
      private long submitTime;
      private String submitID;
      AQWork(long dispID, String execGUID,List<AQCommand> aqCommandList)
      {
         super("AQWork::  ExecutionGuid: "+execGUID+" DispatcherId: "+dispID);
         this.dispID = dispID;
         this.execGUID = execGUID;
         this.aqCommandList  = aqCommandList;
      }
      public String getDiagnosticsInfo()
       {
               return "";
       }
      
      /**
       * Passes the stored events, submit time and batch ID to the shared PAFEventWorker.
       */
      public void doWork() throws WorkException
      {
         m_pafEvtWrkr.processEvents(dispID,execGUID,aqCommandList,submitTime,submitID);
      }
      
      public long getDispID()
      {
          return dispID;
      }
      
      public String getExecGUID()
      {
          return execGUID;
      }
      
      public List<AQCommand> getAqCommandList()
      {
          return aqCommandList;
      }
      
      public void setSubmitTime()
      {
         submitTime = System.currentTimeMillis();
      }
      
      public void setSubmitID(String subID)
      {
         submitID = subID;
      }
      
   }
   /**
    * Returns null when the depot has no repository connection; otherwise wraps the underlying real
    * connection, unwrapped by PAFUtil, in a new Transaction.
    */
   private Transaction getTransaction() throws SQLException
   {
      final Connection conn = m_pd.getRepoConnection();
      if(conn == null)
      {
         if(s_log.isFinestEnabled())
            debug("Could not get SQL connection ");   
         return null;
      }
      Connection tmpCon = PAFUtil.getRealConnection(conn);
      //TESTING ONLY  vvvvvvvvvvvvvvvv
      // this will track the db connection switching between calls
      if (!tmpCon.equals(m_currentConnSaved_forTestingOnly)) {
         m_numberOfTImesConnectionSwitched_forTestingOnly++;
      }
      m_currentConnSaved_forTestingOnly = tmpCon;
      //TESTING ONLY  ^^^^^^^^^^^
      return new Transaction(tmpCon);
   }
   
   /**
    * Does nothing when txn is null or its connection is closed; a SQLException from commit goes to
    * the caller's catch.
    */
   private void safeCommit(Transaction txn) throws SQLException
   {
      if(txn != null && !txn.getConnection().isClosed())
      {
         txn.commit();
      }
   }
   
   /**
    * The finally block runs even after the early return for a null txn, so every call releases the
    * PAF connection and pauses this thread 100 ms. Rollback errors are only logged.
    */
   private void safeRollback(Transaction txn)
   {
      try
      {
         if(txn == null)
         {
            return ;
         }
         Connection conn;
         try
         {
            conn = txn.getConnection();
            if(conn != null && !conn.isClosed())
            {
               txn.rollback();
            }
         }catch (SQLException e)
         {
            // Caught while rollbacking txn

            if (s_log.isFinestEnabled())
               debug("Could not rollback the connection" , e);
         }
      }
      finally
      {
         // If there is a problem with SQL connection, then releasing the connection from the Pool Manager
         
         releaseConnection();
         try
         {
            Thread.sleep(100);
         }catch (InterruptedException f)
         {
            if (s_log.isFinestEnabled())
               debug("Exception while trying to sleep", f);
         }
      }
   }
   
   /**
    * Any exception, including a failed cast of the context, is logged through the depot's debug
    * and not rethrown.
    */
   private void releaseConnection()
   {
      try
      {
         PAFDepot.AutoPAFContext context = (PAFDepot.AutoPAFContext) m_pd.getPAFContext();
         context.closeConnection();
      } 
      catch (Exception ex)
      {
         // Caught while closing the PAF context
         
         m_pd.debug("Exception while releasing the sql connection.", ex);
      }
   }
   
   //returns how many events were dequeued
   //0 means no events were dequeued. Useful for doing rudimentary backoff
   private int dequeueAndProcessExecutionEvents(long dispID)
   {
      //i have dispatcher - let's get the requested events based on common criteria
      if(dispID == DISP_ID_NOT_INITIALIZED)	  
      {
         if(s_log.isFinestEnabled())
            debug("Dispatcher not initialized, dispID = " + dispID);
         return CANNOT_PROCESS_WORK;
      }
      
      // For example, with 3 workers and 1 pending work, 2 events are requested.
      int freeWorkers = m_nEventWorkers - m_workManager.getPendingWorkCount();
      
      if (freeWorkers == 0) {
         return CANNOT_PROCESS_WORK;
      }
      
      PAFDataSource.instance().createJobForStatusCbkProcess(); 
      final AQCommand[] aqCommands = askDispatcherToGetEvents(dispID, freeWorkers);
      pingHealthMonitor();
      if(aqCommands != null && aqCommands.length > 0)
      {
         List<AQWork> aqWorkList = createAQWorkBasedOnExecutionGUID(aqCommands,dispID);
         askWorkerToProcessEvents(aqWorkList);
         // Returns the number of commands, not of works: 3 events for 2 GUIDs return 3.
         return aqCommands.length;
      }
      else {
         return NO_WORK_AVAILABLE_TO_PROCESS;
      }
   }
   
   /**
    * Runs at most one queued Runnable per call and returns true only when the queue was empty.
    * Exceptions from the task are logged and swallowed so the loop goes on; ThreadDeath is
    * rethrown so a stopped thread ends.
    */
   private boolean runSyncTasks()
   {
      boolean wasIdle = true;
      
      final Runnable anObject = m_tunnel.poll();
      if(anObject == null)
      {
         return wasIdle;
      }
      //run the runnable
      try
      {
         if( anObject != null )
         {
           wasIdle = false;
           m_function.execute( anObject );
         }
        
      }catch (ThreadDeath td)
      {
         if (s_log.isFinestEnabled())
            debug( "Encountered thread death", td);
         //Thread has been killed.
         throw td;
      }
      catch (Throwable t)
      {
         if (s_log.isFinestEnabled())
            debug( "Exception while executing runnable.", t);
      }
      
      return wasIdle;
   }
   
   
   /**
    * The interval comes from the policy given the previous pass's result, which can be -1, 0 or a
    * positive count; an interrupt from pause or shutdown ends the sleep early and is ignored.
    */
   private void sleepIfNeeded(int nWorkItems)
   {
      // Sleep interval is chosen by the poll sleep policy
      try
      {
         Thread.sleep( m_pollSleep.getSleepInterval(nWorkItems) );
      }
      catch (InterruptedException e)
      {
         if (s_log.isFinestEnabled())
            debug("Ignoring the exception while trying to sleep",e);
      }
   }
   
   /**
    * Pings only when registered and more than 60 seconds have passed since the last ping.
    */
   protected  void pingHealthMonitor()
   {
      if ((m_taskRegistry != null) && (secsElapsed(this.m_pingTime) > 60)) {
         m_taskRegistry.ping();
         m_pingTime = System.currentTimeMillis();
      }
   }

   /**
    * Registers only once; pingPastDue clears m_taskRegistry after deregistering. Resetting
    * m_pingTime to 0 makes secsElapsed huge, so the first ping happens right away.
    */
   private void registerWithHealthMonitor()
   {
      if (m_taskRegistry == null)  {
         m_taskRegistry = HealthMonitor.registerTask(m_UFTTimeout, true, this);
         m_taskRegistry.setProfiler(getProfiler());
         m_pingTime = 0;
         pingHealthMonitor();
      }
   }
   
   
   /**
    * Integer division truncates, so 59999 ms gives 59.
    */
   protected long secsElapsed(long timeMillis)
   {
      return((System.currentTimeMillis() - timeMillis)/1000);         
   }
   
   
   protected static String UFT_THREAD = "UnaryFunctionThread";
   protected static Profiler m_profiler = null;
   /**
    * Static, so the saved connection and the switch count are shared by all instances.
    */
   private static Connection m_currentConnSaved_forTestingOnly; //TESTING ONLY
   private static int m_numberOfTImesConnectionSwitched_forTestingOnly; //TESTING ONLY
   
   /**
    * Created lazily on first call and shared by all instances through the static field;
    * setProfiler can replace it.
    */
   protected Profiler getProfiler()
   {
      if (null == m_profiler)
         m_profiler  = ProfileRegistration.getInstance(UFT_THREAD);
      return m_profiler;
   } 
   
   protected void setProfiler(Profiler profiler)
   {
      m_profiler = profiler;
   } 
   
   public void run()
   {
      m_running = true;
      //Right now we're at the PAFDepot level.
      m_pd = PAFDepot.instance();
      //For the PAF Daemon credentials are set to the repository owner
      m_pd.setSecurityContext(REPO_OWNER);
      
      int nWorkItems = 0;
      // Stays -1 until the depot reports a dispatcher, and while it is -1 each dequeue returns
      // CANNOT_PROCESS_WORK.
      long dispID = DISP_ID_NOT_INITIALIZED;
      
      registerWithHealthMonitor();
      
      while (m_running)
      {
         pingHealthMonitor();

         //set the credentials on the thread at the start of every iteration
         m_pd.setSecurityContext(REPO_OWNER);

         if (!m_paused)
         {
            dispID = m_pd.getDispatcherID();
            // Sleeps by the previous pass's result, which is 0 on the first pass.
            this.sleepIfNeeded(  nWorkItems );
            m_wasJavaQueueEmpty = this.runSyncTasks();

            // paused while running the synchronous tasks: do not dequeue events
            if (m_paused)  {
               continue;
            }    
            
            // Orphans are detached only while the work manager has no pending work.
            if(m_workManager.getPendingWorkCount() == 0)
            {
                detachOrphanExecutions(dispID);
            }
            nWorkItems = this.dequeueAndProcessExecutionEvents(dispID);

         }
         else
         {
            synchronized(m_lock)
            {
               try
               {
                  pingHealthMonitor();
                  // Checked again under the lock, so a resume that lands between the outer check
                  // and here does not leave the thread waiting.
                  if (m_paused)
                     m_lock.wait();
               }
               catch (InterruptedException ie)
               {
                  if (s_log.isFinestEnabled())
                     debug("Issue while waiting for the lock.", ie);
               }
            }
         }
         Thread.yield();
      }// End of while
      // Runs once after shutdown ends the loop.
      releaseConnection();
   }
   
   /**
    * Detached execution IDs are logged as warnings before the commit, and a confirmation is logged
    * after it. Any exception rolls back, which also releases the connection and sleeps 100 ms.
    */
   private void detachOrphanExecutions(long dispID)
   {
      Transaction txn = null;
      try
      {
         txn =  getTransaction();
         if(txn != null)
         {
            if (s_log.isFinestEnabled())
               debug("Trying to release any orphan execution which might be " +
                     "attached to the same dispatcher ID");
            
            List<String> detachedExecIDs =
            PAFDataSource.instance().detachOrphanExecutions(dispID);

            if (!detachedExecIDs.isEmpty())
            {
               s_log.warning("diag_bug_20237507_1: detaching orphan execs");
               for (String e : detachedExecIDs)
               {
                  s_log.warning("diag_bug_20237507_1: " + e);
               }
            }

            safeCommit(txn);
            
            if (!detachedExecIDs.isEmpty())
            {
               s_log.warning("diag_bug_20237507_1: detached orphan execs");
            }
         }
      }
      catch (Exception e)
      {
         if (s_log.isFinestEnabled())
            debug("Could not release orphan execution which " +
                  "might be attached to the same dispatcher ID: " + dispID, e);
         safeRollback(txn);
      }
   }
   
   // Overriding PingHealthMonitor Task
   
   public int pingPastDue() 
   {
      if (s_log.isFinestEnabled()) debug("[UnaryFunctionThread] entering pingPastDue");
      // The first overdue call only counts. The second call raises a hung incident and resets the
      // count when the depot reports the thread alive; otherwise it deregisters the task and asks
      // the depot to restart the thread, without resetting the count.
      m_overdueCount++;
      //If we hit this, we're dead. see if we can recover, then quit trying
      if (OVERDUE_MAX <= m_overdueCount)   {
         if(m_pd.isUFTAlive() ) {
            //UnaryFuncThread is not dead yet, so raise a hung incident
            EMDiagResult emDiagResult = DiagnosabilityService.instance().createUFTHungIncident();
            if(s_log.isFinestEnabled()) {
               // Stays "-1" in the log when no diagnostic result is returned.
               String incidentId = "-1";
               if (emDiagResult != null) 
                  incidentId = emDiagResult.getIncidentId();
               debug("PAF Daemon is hung; raised incident: " + incidentId);
            }
            m_overdueCount = 0;
         }
         else  {
            // UnaryFunctionThread is dead, so deregister and restart it
            if (m_taskRegistry != null) {
               HealthMonitor.deregisterTask(m_taskRegistry);
               m_taskRegistry = null;
            }
            m_pd.restartUnaryFunctionThread();
         }
      }
      if (s_log.isFinestEnabled()) debug("[UnaryFunctionThread] exiting pingPastDue");
      return -1;  
   }

   public  void debug(Object msg)
   {
      debug(msg,null);
   }

   public void debug(Object msg, Throwable e)
   {
      // A null message is logged as the text "null".
      if (msg==null)
      {
         s_log.finest("null",e);
      }
      else
      {
         s_log.finest(msg.toString(),e);
      }
   }
   
   public Connection _getCurrentConnSavedForTest() { return m_currentConnSaved_forTestingOnly; } //TESTING ONLY
   
   public int _getNumberOfTImesConnectionSwitchedForTest() {  //TESTING ONLY
      return m_numberOfTImesConnectionSwitched_forTestingOnly; 
   } 
   
   /**
    * Groups consecutive events that belong to the same execution GUID into one AQWork.
    * An event with a different execution GUID than the previous one starts a new AQWork.
    * @param aqCommands events returned by the dispatcher
    * @param dispID dispatcher ID
    */
   
   public List<AQWork> createAQWorkBasedOnExecutionGUID(AQCommand[] aqCommands,long dispID)
   {      
         List<AQWork> aqWorkList = new ArrayList<AQWork>();
         ArrayList<AQCommand> cmdList = null;
         String previousExecutionGuid = null;
         AQWork aqWork = null;
         // Grouping is by run, not by GUID: events A,A,B,A give three works [A,A], [B], [A].
         for (AQCommand aqCmd : aqCommands )
         {
            if(aqCmd == null)
            {
               // A null entry ends the grouping, and any entries after it are ignored.
               break;
            }
            
            if(( previousExecutionGuid != null ) && (aqCmd.getEventExecGUID().equals(previousExecutionGuid)))
            {
              //We've already created an AQWork for this execution GUID, so add it to list that will be used to
              //create the work objects.
               cmdList.add(aqCmd);       
            }
            else
            {
               //Create a new list and add aqCmd to it.
               cmdList = new ArrayList<AQCommand>();
               cmdList.add(aqCmd); 
               // The work keeps a reference to cmdList, so later events added to that list join
               // this same work.
               aqWork  = createAQWork(dispID,aqCmd.getEventExecGUID(),cmdList);
               aqWorkList.add(aqWork);
               previousExecutionGuid = aqCmd.getEventExecGUID();
             }
         }
         
         // Validation only logs warnings; the list is returned unchanged.
         if (!aqWorkList.isEmpty()) validateList(aqWorkList);
         
         return  aqWorkList;
    }
   
   /**
    * Builds a map from execution GUID to its works; for A,A,B,A the entry A gets two works, and
    * validateMap warns about it. Any Throwable is logged so validation never affects dispatch.
    */
   private void validateList(List<AQWork> list)
   {
      try
      {
         HashMap<String, List<AQWork>> map = new HashMap<String, List<AQWork>>(list.size());
         
         for (AQWork w : list)
         {
            validateList(w.getExecGUID(), w.getAqCommandList());
            List<AQWork> subList = map.get(w.getExecGUID());
            if (subList == null)
            {
               subList = new ArrayList<AQWork>();
               map.put(w.getExecGUID(), subList);
            }

            subList.add(w);
         }
         
         validateMap(map);
      }
      catch (Throwable t)
      {
         s_log.warning("Problems while running validateList", t);
      }
   }

   /**
    * The checks form an else-if chain, so only the first failing one logs. Repeated sequences are
    * found by set size: sequences 5,6,6 give a set of 2 against 3 events.
    */
   private void validateList(String execGUID, List<AQCommand> list)
   {
      HashSet<String> seids = new HashSet<String>();
      HashSet<Integer> sseqs = new HashSet<Integer>();
      
      for (AQCommand c : list)
      {
         seids.add(c.getEventExecGUID());
         sseqs.add(c.getEventSequence());
      }
      
      ArrayList<String> eids = new ArrayList<String>(seids);
      ArrayList<Integer> seqs = new ArrayList<Integer>(sseqs);
      
      if (eids.size() != 1)
      {
        s_log.warning("diag_bug_20237507_2: have more than one exec id");
        for (String e : eids)
        {
           s_log.warning("diag_bug_20237507_2: " + e);
        }
      }
      else if (!eids.get(0).equals(execGUID))
      {
         s_log.warning("diag_bug_20237507_3: exec guid does not match: " +
                        execGUID + " != " + eids.get(0));
      }
      
      else if (seqs.size() != list.size())
      {
         s_log.warning("diag_bug_20237507_4: " +
                       execGUID + ": repeated events");
         for (AQCommand c : list)
         {
            s_log.warning("diag_bug_20237507_4: " + c.getEventSequence());
         }
      }
   }
   
   /**
    * Warns for each GUID that has more than one work, listing every work's event sequences.
    */
   private void validateMap(HashMap<String, List<AQWork>> map)
   {
      for (List<AQWork> l : map.values())
      {
         if (l.size() != 1)
         {
            s_log.warning("diag_bug_20237507_5: more than one aqwork for same exec");
            for (AQWork w : l)
            {
               s_log.warning("diag_bug_20237507_5: " + w.getExecGUID());
               for (AQCommand c : w.getAqCommandList())
               {
                  s_log.warning("diag_bug_20237507_5: " + c.getEventSequence());
               }
            }
         }
      }
   }
}
