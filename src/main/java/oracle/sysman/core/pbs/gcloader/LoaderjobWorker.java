package oracle.sysman.core.pbs.gcloader;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.core.common.server.Server;
import oracle.sysman.core.common.workmanager.Work;
import oracle.sysman.core.common.workmanager.WorkException;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdk.activity.ActivityTracker;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.sec.credstore.EMCredentialStore;
import oracle.sysman.eml.sec.credstore.data.RepositoryCredInfo;
import oracle.sysman.util.jdbc.EMConnection;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Loader job worker: polls the dequeue procedure in a loop on one private connection, runs each
 * dequeued job through PostloadJobExecutor, then releases the target lock, until m_isKilled is
 * set.
 */
public class LoaderjobWorker extends Work
{
    private static final Logger m_log = Logger.getLogger(LoaderjobWorker.class);
    private static final Logger s_ActivityLogger = Logger.getLogger(LoaderjobWorker.class.getName()+"_ACTIVITY");
    /**
     * Property key for checking the connection invalidate time in seconds.
     */
    public static final String CONNECTION_CHECK_TIME_KEY = "em.loader.connCheckTime";
    public static final int DEFAULT_CONNECTION_CHECK_TIME = 15;

    /**
     * Source of the repository connections.
     */
    private static ConnectionService m_connSrc = null;
    
    /**
     * Shared by all workers; stays 0 until init() runs, and is used as the isValid timeout in
     * seconds.
     */
    private static int m_connCheckTime = 0;
    
    private Connection m_conn;
    
    private OracleCallableStatement stmt= null;         // statment to deque
    private OracleCallableStatement stmtUnlock =null ;  // statment to release target_lock

    
    private String m_repoOwner;
    
    /**
     * Checked once per polling cycle; setting it does not interrupt a job already executing.
     */
    public volatile boolean m_isKilled=false;  // may be interrupt
    
    //custom thtread name
    private String ThreadName;
    
    /**
     * The first parameter feeds SET_ACTION; the other six go to dequeu_job, making seven bind
     * positions in total.
     */
    private static final String dequeProc="BEGIN DBMS_APPLICATION_INFO.SET_ACTION(?); EM_LOADERJOB.dequeu_job(?,?,?,?,?,?); END;";
    private static final String unlockProc = "BEGIN EM_LOADERJOB.release_target_lock(?,?,?,?,?,?,?); END;";
    private static final String unlockTgt="BEGIN EM_LOADERJOB.unlock_target(hextoraw(?)); END;";
    
    /**
     * Constructor.
     * 
     * @param name thread name
     */
    public LoaderjobWorker(String name)
    {
        super( name);

    }

    /**
     * This method returns the current connection check
     * 
     * @return the connection check
     */
    private static int getConnectionCheckTime()
    {
        return m_connCheckTime;
    }
    

    public void init()
    {
         m_connSrc = ConnectionService.getInstance();
         
         ConfigManager mgr = ConfigManager.getInstance();
         // Falls back to 15 seconds when the property is unset.
         m_connCheckTime = mgr.getIntProperty(CONNECTION_CHECK_TIME_KEY,DEFAULT_CONNECTION_CHECK_TIME);
         
         if(m_log.isFineEnabled())
         {
           m_log.fine("Connection Check time ="+m_connCheckTime);
         }

    }

    public String getDiagnosticsInfo()
    {
	return "Not Available";
    }

    /**
     * Thread actual work method
     */
    public void doWork() throws WorkException
    {
        
      String omsName;
      
     // check if 13c loader can be enabled or disabled.
     boolean is13c = ConfigManager.getInstance().getBooleanProperty("oracle.sysman.core.pbs.gcloader.enable13cloader", true);
     Connection conn = null;

     // With the 13c loader disabled the worker returns at once, without opening any connection.
     if( is13c == false )
       // if disabled, means this is not a 13c OMS, so just return
      return;

     //repo user
     m_repoOwner=getRepoOwner();

     // get custom thread id
     ThreadName=getWorkIdentifier();

     //get the omsName. We will be passing this to dequeue_job
     omsName= ConfigManager.getInstance().getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
     
     // lets check if dequeue need to be enabled ..
     boolean toDequeue = ConfigManager.getInstance().getBooleanProperty("oracle.sysman.core.pbs.gcloader.enableDequeue", true);

     // Kept outside the loop so the exception handler can unlock the target of the job that was in
     // progress.
     String targetId=null;  // used in the exception handler, so defined here.
     try
     {
       EMSecurityContext.setSystemThread();         // set system context.
        
       boolean jobFound=false;
       // Every pass through the loop rebuilds the tracker and re-reads the debug flag, so flag
       // changes apply on the next poll.
       while(!m_isKilled)
       {
        ActivityTracker tracker = new ActivityTracker(ThreadName);
     
               // Read the flag each time so that we can dynamically set tracking.
               boolean isDebugging = ConfigManager.getInstance().getBooleanProperty("oracle.sysman.core.pbs.gcloader.isDebugging", false);
        
              // Why it is here and not before the while loop ... real quick way to enable/disable

              if( toDequeue )    // debug feature to avoid dequeue
              {

              // Resets the thread name to the "[Polling]" form between jobs.
              setThreadIdentifier(null); // clear the name to default.
              
               ResultSet rs = null;
              String jobName=null;                // we need this for logging
              
              try
              {
                // first thing first .. lets get the connection
                tracker.startStep("GetConnection");
                
                 try
                { 
                   // getConnection reuses m_conn when it is still valid and re-prepares stmt and
                   // stmtUnlock whenever it creates a new connection, so both statements are set
                   // once this returns.
                   m_conn=getConnection();
                }
                catch(Exception e)
                {
                  // if exception comes, just wait .. this may be an on going OMS restart.
                  // or may be something is wrong with OMS/or Custom stuff
                  m_log.severe("LoaderjobWorker: Got exception while getting connection.",e);
                  try{
                     Thread.sleep(100);
                 
                  }catch(Exception ex){}
                  // Skips tracker.complete() for this pass and retries after 100ms.
                  continue;
                  
                }
               
               tracker.endStep("GetConnection");
               
               if (m_conn==null)
               {
                 //SHOULD NEVER HIT THIS
                 m_log.severe("LoaderjobWorker: Got null while getting connection.");
                 try{
                     Thread.sleep(100);
                 
                 }catch(Exception ex){}
                 tracker.complete();
                 tracker=null;
                 continue;
               }
                       
               //Get the result set from the worker_q
               tracker.startStep("GetRecords");
                  // 1 - action name, 2 - repo owner, 3 - out cursor, 4 - out varchar,
                  // 5 - OMS name, 6 - thread name, 7 - debug flag
                  stmt.clearParameters();
                  stmt.setString(1,"LoaderJob Worker "+ThreadName);
                  stmt.setString(2,m_repoOwner);
                  stmt.registerOutParameter(3, OracleTypes.CURSOR);
                  stmt.registerOutParameter(4, OracleTypes.VARCHAR);
                  stmt.setString(5,omsName);
                  stmt.setString(6,ThreadName);
                 stmt.setInt(7,(isDebugging ? 1 :0));
                  stmt.execute();
                 // The parameter-number comment above lists seven binds and does not include the
                 // SET_ACTION value.
                 rs = (ResultSet)stmt.getCursor(3);
                 
                 String msgId=null;
                 tracker.endStep("GetRecords");
                
                 // Without a row, the worker sleeps 100ms so an empty queue does not turn into a
                 // busy spin.
                 if (rs==null || rs.next() == false)
                 {
                 
                   tracker.startStep("NoRecordsWait"); 
                   try{
                     Thread.sleep(100);
                 }catch(Exception ex){}
                   tracker.endStep("NoRecordsWait");

                 }
                 else
                 {
                    jobFound=true;
                    
                    // Reads the snapshot from the VARCHAR out parameter at position 4.
                    String execSnapshot=stmt.getString(4);        // get the snapshot from the dequeue
                    m_log.fine("LOADER: Exec Snapshot For Dequeue: " + execSnapshot);
                    do
                    {
                    tracker.startStep("ParseRecords"); // further activity is split into it's own block.
                       
                     
                      m_log.fine("LOADER: Got Job  : ");
                      
                      //create the object to let the Executor to work on it now
                      msgId=rs.getString(1); //msgid
                      targetId=rs.getString(4);
  
                       // Creating the object which will be passed into Executor to let executor
                      // to determine the parameter
                      PostloadJobExecutor thisExecutor=new PostloadJobExecutor();
                           /*add the param list here*/
                           thisExecutor.m_commandType=rs.getString(2);
                           thisExecutor.m_isEmpty=rs.getString(3);
                           thisExecutor.m_targetGUID=targetId;
                           thisExecutor.m_targetType=rs.getString(5);
                           thisExecutor.m_targetName=rs.getString(6);
                           thisExecutor.m_collName=rs.getString(7);
                           thisExecutor.m_collTime=rs.getString(8);
                           thisExecutor.m_emdURL=rs.getString(9);
  
                           thisExecutor.m_confVer=rs.getString(10);
                           thisExecutor.m_verStr=rs.getString(11);
                           thisExecutor.m_loadOrSnapshotId=rs.getString(12);
                           jobName=rs.getString(13);
                           thisExecutor.m_jobName = jobName;
                           // getArray(...) on a null SQL array throws a NullPointerException,
                           // which the outer catch handles like any other failure.
                           thisExecutor.m_listMetricGuids=((String[])rs.getArray(14).getArray());
                           thisExecutor.m_listMetricTableName=((String[])rs.getArray(15).getArray());
                           thisExecutor.m_arrayPrevInfo=((String[])rs.getArray(16).getArray());
                           thisExecutor.m_arrayIsIncremental=((String[])rs.getArray(17).getArray());

                           thisExecutor.m_supDataKey=((String[])rs.getArray(18).getArray());
                           thisExecutor.m_supDataValue=((String[])rs.getArray(19).getArray());
                           
                           thisExecutor.m_arrayPreLoadKey=((String[])rs.getArray(20).getArray());
                           thisExecutor.m_arrayPreLoadValue=((String[])rs.getArray(21).getArray());
                           long payloadId=rs.getLong(22);                         
                          m_log.fine("LOADER :  Payload id" + payloadId);
                          // All set calling the PostloadJobExecutor.java
                          m_log.fine("LOADER: Calling executeCommand: ");
                          tracker.endStep("ParseRecords");
                          
                          //storing set info in thread id, just after dequeueing
                          //
                          setThreadIdentifier(thisExecutor, payloadId);
                          
                          tracker.startStep("ExecuteCallback");
                          thisExecutor.executeCommand(m_conn);
                          tracker.endStep("ExecuteCallback");
                          
                          m_log.fine("LOADER: After executeCommand");
                          
                          //Exec Snapshot for unlock
                          tracker.startStep("ReleaseLocks");
                          
                          // Each row releases its own target lock right after its job runs; rows
                          // later in the cursor are not started until this finishes.
                          stmtUnlock.clearParameters();
                          stmtUnlock.setString(1,m_repoOwner);
                          stmtUnlock.setString(2,targetId);
                          stmtUnlock.setString(3,msgId);
                          stmtUnlock.setString(4,ThreadName);
                          stmtUnlock.setLong(5,payloadId);
                          stmtUnlock.setInt(6,(isDebugging ? 1 :0));
                          stmtUnlock.registerOutParameter(7, OracleTypes.VARCHAR);
                          
                          m_log.fine("LOADER: Calling Unlock: ");
                          
                          stmtUnlock.execute();      // call this
                          execSnapshot=stmtUnlock.getString(7);             // get the snapshot

                          tracker.endStep("ReleaseLocks");
                          
                          m_log.fine("LOADER: Exec Snapshot For Unlock: " + execSnapshot);
                       
                        
                    }while (rs.next());                     /* more rows present .. loop again */
                    
                    
                        m_log.fine("LOADERJOB: Closing resultset after use.");
                        JDBCUtil.close(rs);
                        rs=null;                      
                 }
               
              }
              catch (Exception ex)
              {
                 // Something happen, when executing or later.
                  // log this as severe..because we may have applied something. Don't know
                  // But just check the server state, if it's stopping then this exception is eminent
                  if (Server.getServerState() !=Server.STATE.SHUTDOWN_IN_PROGRESS)
                  {
                   // A shutdown in progress makes failures expected, so they are logged as a
                   // warning; any other state logs severe and notes when the state is not
                   // INITIALIZED.
                   String stateNotification = (Server.getServerState() == Server.STATE.INITIALIZED) ?
                      "" : "(note: state is not the normal \"INITIALIZED\" one: " + Server.getServerState() + "): ";
                   m_log.severe("LOADERJOB: Some exception for dequeue or closing result set " +stateNotification,ex);
                  }else{
                      m_log.warning("LOADERJOB: Some exception for dequeue or closing result set during EM shutdown state of " + Server.getServerState());               
                  }
                 // rollback ongoing transaction. 
                 // And unlock job, because may be exception came from deque 
                 OracleCallableStatement stmtUnlockTgt=null;
                  try
                  {
                    // The rollback must come first so any partial job work is undone before the
                    // target is unlocked. The unlock runs on the same non-autocommit connection
                    // and is never committed here.
                    m_conn.rollback();
                      
                   // We ignore the exec_snapshot here
                   stmtUnlockTgt=(OracleCallableStatement)m_conn.prepareCall(unlockTgt);
                   stmtUnlockTgt.clearParameters();
  
                   // targetId can be null, or left over from an earlier job, when the failure came
                   // before any row was read.
                   stmtUnlockTgt.setString(1,targetId);
                   stmtUnlockTgt.execute();        
                   JDBCUtil.close(stmtUnlockTgt);                   
                   
                 } catch (Exception e)
                 {   
                   //just for safety
                   m_log.warning("LOADERJOB: Exception during rollback or target unlock for target " + targetId, e);
                 }
                 finally
                 {
                 JDBCUtil.close(stmtUnlockTgt);
                 }
                  
                try
                {
                  m_log.fine("LOADERJOB: Exception caught and changes rolled-back. Sleeping for 100ms.");
                  Thread.sleep(100);
                }catch(Exception ex1){}
                 
              } 
              finally
              {
                if (rs !=null)
                {
                    m_log.fine("LOADERJOB: Closing the resultset in finally.");
                    JDBCUtil.close(rs);                  // check if we need to close the resultset
                }
              }
              }

                // A failed connection skips this with continue; every other pass reaches it, even
                // when dequeue is disabled.
                tracker.complete();
                if (s_ActivityLogger.isFineEnabled())
                {
                    s_ActivityLogger.fine(tracker.getSummary());
                }
                tracker=null;
       }

       }
       catch (Exception e)
       {
          m_log.severe("LOADER: Some Exception", e);
       }       
       finally
       {
            m_log.fine("LOADERJOB: Closing the connection in finally.");
            
            // final clean up
            JDBCUtil.close(stmt);
            JDBCUtil.close(stmtUnlock);
            JDBCUtil.close(m_conn);
       }

    }
    
    public void destroy()
    {
      // Setting the flag stops the loop after the current pass. Closing the statements and the
      // connection from another thread can make the running call fail.
      m_isKilled=true;

      if(stmt !=null) 
          JDBCUtil.close(stmt);
      
      if(stmtUnlock !=null)
          JDBCUtil.close(stmtUnlock);

      if(m_conn != null) 
          JDBCUtil.close(m_conn);
    }


    /**
     * Check and returns the repo_owner name.
     * 
     * @return repo owner name
     */
    private static String getRepoOwner()
    {
        // Falls back to SYSMAN when the credential store lookup fails.
        String name = "SYSMAN";
        try
        {
            RepositoryCredInfo rci = EMCredentialStore.getRepositoryCredInfo();
            name= rci.getReposUser();
            return name;
        }
        catch (Exception e)
        {
            // A null result from getReposUser is returned as is; only an exception gives the
            // default.
            name = "SYSMAN";
        }
        return name;
    }
    /**
     * 
     * Get current connection. It internally checks if connection exists and valid. If not, then create.
    
     * @return the m_conn
     * @throws SQLException
     */
    private Connection getConnection() throws SQLException
    {
        try
        {
         // if the Connection is valid - leave it
         // if the conneciton invalid - reset it
           if (m_conn != null && !m_conn.isValid(getConnectionCheckTime()))
            {
              resetConnection();                   // clear the connection
              m_conn=null;                         // null the conn .. go again and attempt creation second time
              JDBCUtil.close(stmt);
              JDBCUtil.close(stmtUnlock);

           // null it so that it will set the statement/conn again.
              stmt=null;
              stmtUnlock=null;
           }
        }
        catch (Exception e)
        {
            // Attempt to clear out if exception arises during invlaidation test
            m_log.severe("ResourceManager: Exception while validating connection" + e);
            // After this reset the statements still point at the closed connection, but they are
            // re-prepared below because m_conn is now null.
            resetConnection();
        }
        if (m_conn == null)
        {
            try
            {
                m_log.warning("Calling getPrivateConnectionLoaderJob");
                m_conn = m_connSrc.getPrivateConnectionLoaderJob();
                m_log.warning("Successfully returned from getPrivateConnectionLoaderJob");
            } catch (Exception e)
            {
                m_conn = null;
                m_log.warning("Caught exception from getPrivateConnectionLoaderJob" + e, e);
            }
            if (m_conn == null)
            {
                m_log.warning("Calling getSystemConnection as no connection returned from the pool");
                // Falls back to the system connection when the private loader pool returns nothing
                // or throws.
                m_conn = m_connSrc.getSystemConnection();
                m_log.warning("Successfully returned from getSystemConnection");
            }
            // Autocommit is off so the procedures' work can be rolled back in the exception
            // handler.
            m_conn.setAutoCommit(false);
            
            stmt=(OracleCallableStatement)m_conn.prepareCall(dequeProc);            
            stmtUnlock=(OracleCallableStatement)m_conn.prepareCall(unlockProc);

            /* setting end to end metric */
            EMConnection conn = ((EMConnection)m_conn);
            final String MODULE_LOADER_RESOURCE_MANAGER = "LoaderResourceManager";                           
            final String[] e2eMetrics = new String[]
	                      { EMConnection.E2E_METRIC_NOCHANGE,
	                        MODULE_LOADER_RESOURCE_MANAGER,
	                        EMConnection.E2E_METRIC_NOCHANGE,
	                        EMConnection.E2E_METRIC_NOCHANGE};
            
            // Tags database sessions with the LoaderResourceManager module and leaves the other
            // end-to-end fields unchanged.
            conn.setE2EMetrics(e2eMetrics);
        }
    
        return m_conn;
    }
    /**
     * Call this method if there is any exception .. or before we release the connection.
     */
    private void resetConnection()
    {
        try
        {
          if (m_conn!=null)
          {
            EMConnection conn = ((EMConnection)m_conn);
            // Clears the module tag before closing, so a pooled session does not keep the loader
            // label.
            final String[] e2eMetrics = new String[]
                                  { EMConnection.E2E_METRIC_NOCHANGE,
                                    "",
                                    EMConnection.E2E_METRIC_NOCHANGE,
                                    EMConnection.E2E_METRIC_NOCHANGE};
            conn.setE2EMetrics(e2eMetrics);
          }
        }
        catch (Exception sqle)
        {
            m_log.severe("Exception caught while resetting connection ", sqle);
        }
        finally
        {
           // even if there is exception cleaning up ..lets just null it our side.
            JDBCUtil.close(m_conn);
            // m_conn is nulled even if the metric reset fails, so the next getConnection opens a
            // fresh one.
            m_conn=null;
        }

    }
    
    /**
    * Sets the name of this thread when processing job received from loader_q
    * 
    * @param executor
    * @param payloadId
    */
    private void setThreadIdentifier(PostloadJobExecutor executor, long payloadId)
   {

     StringBuilder sb = new StringBuilder(512); // start with big buffer to avoid re-allocation.
     
      sb.append(" Target [").append(executor.m_targetName).append(",").append(executor.m_targetType).append("] ");
      sb.append("Collection [").append(executor.m_collName).append("] ");
      sb.append("Coll_Time [").append(executor.m_collTime).append("] ");
      sb.append("Payload Id [").append(payloadId).append("]");
        
      this.setThreadIdentifier(sb.toString());
    
   }

   /**
    *  Sets the name of this thread, with the Id passed.
    * @param Id
    */
   private void setThreadIdentifier(String Id)
    {
      String name = null;
      
      // An empty or null id selects the polling name; otherwise the id is appended directly after
      // the base name.
      if (LangUtil.isEmpty(Id))   // clears the ID
         name = ThreadName + " [Polling]";
      else
         name = ThreadName + Id;
      
      // setting to any null/exception should not matter
      try{
          Thread.currentThread().setName(name);
      }catch(Exception e){ }

    }
    
    
}
