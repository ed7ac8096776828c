/*
 * Removes the test data management driver packages from a target database as a job step.
 * executeCommand reads the target's stored credentials, connects through the repository connection
 * and drops the generic driver package. It then drops one application-specific package for two of
 * the application types. A failed drop is reported in the job output but does not fail the job;
 * only connection or unexpected errors do. writeOutput and statementExecuted behave as in the
 * deploy command, and both need m_context, which executeCommand sets.
 */
package oracle.sysman.db.appdatamodels.pojo.jobs;

import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.assistants.common.dbutil.ProgressListener;
import oracle.sysman.db.appdatamodels.pojo.rsc.TDMJobMsg;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.ConfigContext;

public class DropTDMCommand implements CommandExecutor, LongRunningCommand, ProgressListener
{
    private static final Logger s_log = Logger.getLogger(DropTDMCommand.class);        
    // config context holds some utils
    ConfigContext   m_context = null;
    /**
     * Loaded with the JVM default locale; statementExecuted formats with the execution-context
     * locale instead.
     */
    ResourceBundle  m_rb  = ResourceBundle.getBundle(TDMJobMsg.class.getName(), Locale.getDefault());              

                    
    /**
     * Appends one line to the job output through a new job-owner connection, then flushes and
     * closes the writer, commits and closes the connection. Every Throwable is swallowed, so
     * output failures never affect the job result.
     */
    protected void writeOutput(String i_text, CommandManager i_CommandMgr) 
    {
       Connection out_conn = null;
       Writer outToFile = null;
       try 
       {
          out_conn = i_CommandMgr.getJobOwnerConnection();
          outToFile = i_CommandMgr.getOutputWriter(out_conn);
          outToFile.write(i_text + "\n");
       } 
       catch (Throwable e) 
       {
          //ignore
       }
       finally
       {
          try
          {
             if (outToFile != null)
             {
                outToFile.flush();
                outToFile.close();
             }
          }
          catch (Throwable e)
          {}
          try
          {
             if (out_conn != null)
             {
                out_conn.commit();
             }
          }
          catch (Throwable e)
          {}
          JDBCUtil.close(out_conn);
       }
    }

    /**
     * Returns {4, -1} when credentials cannot be read, {4, exitCode} when the connection or an
     * unexpected step fails, and {5, 0} otherwise, even if one or more drops failed.
     */
    public int[] executeCommand(String commandName, HashMap commandParameters,
                                CommandManager commandManger)        
    {
       int     exitCode = 0;
       String  user=null;
       String  pwd =null;
       String  role=null;
       // Set first so that every writeOutput call in this method, including the credential failure
       // path, can reach the CommandManager.
       m_context  = new ConfigContext(commandManger, commandParameters);
       String appType = (String) commandParameters.get("appType");

       String targetName = (String)commandParameters.get("targetName");
       String targetType = (String)commandParameters.get("targetType");

       String serviceName = null;
       if("oracle_pdb".equals(targetType)) {
          serviceName = (String) commandParameters.get("db_service");
       }
             
       // Now get user credential
       Target target = new oracle.sysman.emSDK.job.dtd.Target(targetName, targetType);

       try
       {
          // For a credential set, the target name is attached before the credential is read. A
          // missing user name, password or role makes new String throw, which the catch reports as
          // a failed job.
          EMCredentialReference credRef = commandManger.getCredentialReference("dbCreds", target);
          if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
          {
             EMCredentialReferenceForCredSet refset = (EMCredentialReferenceForCredSet) credRef;
             refset.setTargetName(targetName);
          }

          EMCredential cred = credRef.getCredential();
          char[] c = cred.getAttributeValue("DBUserName");
          user = new String(c);
          c    = cred.getAttributeValue("DBPassword");
          pwd  = new String(c);
          c    = cred.getAttributeValue("DBRole");
          role = new String(c);
       }
       catch (Exception e)
       {
           writeOutput("Failed to get credential: " + e.getMessage(), m_context.getCommandManager());
           writeOutput("Fail", m_context.getCommandManager());
           // Returns before any connection is opened, so nothing needs closing on this path.
           return new int[] { 4, -1 };
       }
       
       Connection repConn    = null;
       Connection tgtConn = null;
       try
       {
           // Both connections are opened inside the outer try, so the finally block closes
           // whichever were created, and JDBCUtil.close receives null for any that were not.
           repConn = commandManger.getConnection();
           tgtConn = DBConnectionUtil.getConnection(targetName, targetType,user,pwd,role,repConn);

           // Drop Generic pkg
           try
           {
              try (Statement stmt = tgtConn.createStatement()) {
                  // Each drop has its own SQLException handler, so a missing generic package still
                  // lets the application-specific drop run.
                  stmt.execute("drop package MGMT_DDRM_GENERIC_DRV");
                  writeOutput("Successfully dropped generic driver package.", m_context.getCommandManager());  
              }
           }
           catch (SQLException se)
           {
              // reported, but does not fail the job
              writeOutput("Failed to drop generic driver package: " + se.toString(), m_context.getCommandManager());
           }

           // Drop App specific pkg
           if (appType.equalsIgnoreCase("Oracle EBS"))
           {
              // Only two application types have a package to drop here; any other type drops just
              // the generic package. A null appType throws, and the outer catch turns that into a
              // failed job.
              try
              {
                 try (Statement stmt = tgtConn.createStatement()) {
                     stmt.execute("drop package MGMT_DDRM_EBS_DRV");
                     writeOutput("Successfully dropped EBS driver package.", m_context.getCommandManager());
                 }
              }
              catch (SQLException se)
              {
                 writeOutput("Failed to drop EBS driver package: " + se.toString(), m_context.getCommandManager());                 
              }
           }
           else if (appType.equalsIgnoreCase("Fusion"))
           {
              try
              {
                 try (Statement stmt = tgtConn.createStatement()) {
                     stmt.execute("drop package MGMT_DDRM_FUSION_DRV");
                     writeOutput("Successfully dropped fusion driver package.", m_context.getCommandManager());
                 }
              }
              catch (SQLException se)
              {
                 writeOutput("Failed to drop fusion driver package: " + se.toString(), m_context.getCommandManager());                 
              }
           }
       }
       catch(InvalidArgumentException iae)
       {
           writeOutput("Error while getting target connection : " + iae.toString(), m_context.getCommandManager());
           exitCode = -1;
       }
       catch(SQLException se)
       {
           writeOutput("SQLException while getting target connection : " + se.toString(), m_context.getCommandManager());
           exitCode = -1;
       }
       catch (Exception ex)
       {
           // Catches anything not handled by the inner drop handlers, such as a failure creating a
           // statement that is not an SQLException.
           writeOutput("Exception while dropping ADM packages : " + ex.toString(), m_context.getCommandManager());
           exitCode = -1;
       }
       finally
       {
           // Closes the target connection before the repository connection it was obtained
           // through.
           JDBCUtil.close(tgtConn);
           JDBCUtil.close(repConn);
       }

       // Now decide what else to do based on the exit code
       if (exitCode != 0)
       {
           writeOutput("Fail", m_context.getCommandManager());
           return new int[] { 4, exitCode };
       }
       else
       {
           writeOutput("Success", m_context.getCommandManager());
           return new int[] { 5, exitCode };
       }
    }

    /**
     * Writes one job-output line per executed statement with its file name and text. It needs
     * m_context, so it only works after executeCommand has set it.
     */
    public void statementExecuted(String filename, String statement)
    {
        MessageFormat fmt = new MessageFormat( m_rb.getString("CURRENT_SQL_STATUS"), EMExecutionContext.getExecutionContext().getLocale() );
        Object[] args = { filename, statement };
        writeOutput(fmt.format( args ), m_context.getCommandManager());                
    }        
}
