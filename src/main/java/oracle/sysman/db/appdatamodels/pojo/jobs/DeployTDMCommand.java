/*
 * Deploys database packages for test data management onto a target database as a long-running job
 * step, by running SQL driver scripts found under the management server's plugin home.
 * executeCommand reads the target's stored credentials and looks up the plugin home in the
 * repository. It then picks the driver scripts for the requested application type through
 * populateDriverFileList and runs them through a JDBCEngine on a target connection. Every status
 * line goes through writeOutput, which opens its own job-owner connection for each line.
 * statementExecuted uses m_context, which executeCommand sets, so it is only usable once
 * executeCommand has started.
 */
package oracle.sysman.db.appdatamodels.pojo.jobs;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.assistants.common.dbutil.ProgressListener;
import oracle.sysman.assistants.common.dbutil.SQLFatalErrorException;
import oracle.sysman.assistants.common.dbutil.jdbc.JDBCEngine;
import oracle.sysman.assistants.common.dbutil.jdbc.SQLNotTerminatedException;
import oracle.sysman.db.appdatamodels.pojo.rsc.TDMJobMsg;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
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
import oracle.sysman.emo.config.IConfig;

public class DeployTDMCommand implements CommandExecutor, LongRunningCommand, ProgressListener
{
    private static final Logger s_log = Logger.getLogger(DeployTDMCommand.class);
    // config context holds some utils
    ConfigContext   m_context    = null;
    /**
     * Loaded with the JVM default locale, while every MessageFormat below formats with the
     * execution-context locale, so the message text and the number or date formatting can come
     * from different locales.
     */
    ResourceBundle  m_rb         = ResourceBundle.getBundle(TDMJobMsg.class.getName(), Locale.getDefault());
    /**
     * Set by populateDriverFileList and read by executeCommand: always two full paths, the package
     * definition script followed by its body script.
     */
    String          genDriverFiles[] =     null;
    /**
     * Stays null when populateDriverFileList does not recognise the application type, which is why
     * executeCommand checks it for null before looping.
     */
    String          appDriverFiles[] =     null;
    
    /**
     * Appends one line to the job output, using a new job-owner connection and writer for each
     * call, and closes both before returning. Every Throwable is swallowed, so a failed write
     * never changes the job's outcome and the line is silently lost.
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
            {

            }

            try
            {
                if (out_conn != null)
                {
                    // Commits the connection the writer came from after the writer is flushed and
                    // closed, then always closes it.
                    out_conn.commit();
                }
            }
            catch (Throwable e)
            {

            }
            JDBCUtil.close(out_conn);
        }
    }

    /**
     * Returns a two-element array: {4, -1} or {4, exitCode} on failure and {5, 0} on success.
     * Early returns happen when credentials or the plugin home cannot be read. A failed target
     * connection or script run falls through to the final exit-code check, so tgtConn is still
     * closed.
     */
    public int[] executeCommand(String commandName, HashMap commandParameters,
            CommandManager commandManger)
    {
         int     exitCode = 0;
         String  user=null;
         String  pwd =null;
         String  role=null;
         String  omsOH=null;

         IConfig context = null;
         // Must be set before any writeOutput call below, since those calls get their
         // CommandManager from m_context.
         m_context  = new ConfigContext(commandManger, commandParameters);
         String host = (String) commandParameters.get("db_host");
         String port = (String) commandParameters.get("db_port");
         String sid = (String) commandParameters.get("db_sid");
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
            EMCredentialReference credRef = commandManger.getCredentialReference("dbCreds", target);
            // For a credential set, the target name is attached to the reference before
            // getCredential is called.
            if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
            {
               EMCredentialReferenceForCredSet refset = (EMCredentialReferenceForCredSet) credRef;
               refset.setTargetName(targetName);
            }
            EMCredential cred = credRef.getCredential();
            // A missing attribute returns a null array here, and new String(null) then throws. The
            // catch below turns that into a failed job, so user name, password and role must all
            // be present.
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
             return new int[] { 4, -1 };
         }

         ResultSet result    = null;
         PreparedStatement stmt  = null;
         Connection reposConn    = null;

         // Matches rows by the name of the management server that runs this job, so the plugin
         // home is the one deployed on this server.
         String sql = "select PLUGIN_HOME from gc_current_deployed_plugin where plugin_id='oracle.sysman.db' and destination_type='OMS' and destination_name = ?  ";
         try
         {
            ConfigManager cm = ConfigManager.getInstance();
            String omsName = null;
            if ( cm != null )
            {
               omsName = cm.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
            }

            reposConn = commandManger.getConnection();
            stmt = reposConn.prepareStatement(sql);
            stmt.setString(1, omsName);
            result = stmt.executeQuery();
            // The result of next() is not checked. If no row matches, for example when omsName is
            // null and the bind compares to NULL, getString throws and the catch reports the
            // failure.
            result.next();
            omsOH = result.getString(1);
            omsOH = omsOH.trim();
         }
         catch (Exception e)
         {
             writeOutput("Failed to get OMS home. Cannot locate driver sqls: " + e.getMessage(), m_context.getCommandManager());
             writeOutput("Fail", m_context.getCommandManager());
             return new int[] { 4, -1 };
         }
         finally
         {
             JDBCUtil.close(reposConn, stmt, result);
         }

         // With a plugin home of H this becomes H/sql/db/latest/ddrm/ (with the platform
         // separator), and the driver script names are appended to it.
         String driverPath = omsOH+File.separator+"sql"+File.separator+"db"+File.separator+"latest"+File.separator+"ddrm"+File.separator;

          MessageFormat appTypeFmt = new MessageFormat( m_rb.getString("APPLICATION_IS"), EMExecutionContext.getExecutionContext().getLocale() );

          Object[] appsName = { getApplicationDisplayName(appType)};
          writeOutput(appTypeFmt.format( appsName ), m_context.getCommandManager());

          // Must run before the script loops, because they read genDriverFiles and appDriverFiles.
          // appType must be non-null, since both this call and getApplicationDisplayName call
          // equalsIgnoreCase on it.
          populateDriverFileList(driverPath,appType);
          // Set up the DB connection
          JDBCEngine engine = null;
          Connection tgtConn = null;
          try
          {
             // Uses the target's stored credentials. If this throws, engine stays null, no script
             // runs, and exitCode -1 leads to the Fail path.
             tgtConn = DBConnectionUtil.getConnection(targetName, targetType,user,pwd,role,reposConn);

             // Create the JDBCEngine object
             engine = new JDBCEngine(tgtConn);
             engine.setEffectiveUser(user);
             engine.setProgressListener(this);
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
          
          // Now actually try running the SQL scripts
          if (engine != null)
          {
             try
             {
                // Build the spool file path
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
                // A 17-digit timestamp down to milliseconds, so runs started in different
                // milliseconds spool to different files in the temp directory.
                String ccatDate = df.format(new Date());

                String tempDir = System.getProperty("java.io.tmpdir");
                // The spool path is written to the job output so the detailed statement log can be
                // found after the run.
                String spool = tempDir + File.separator + "TDM_Deploy_"+ccatDate+".log";
                engine.setSpool(spool);

                MessageFormat msgFmt2 = new MessageFormat( m_rb.getString("LOG_FILE_LOC"), EMExecutionContext.getExecutionContext().getLocale() );
                Object[] args2 = { spool };
                writeOutput(msgFmt2.format( args2 ), m_context.getCommandManager());
                
                MessageFormat msgFmt3 = new MessageFormat( m_rb.getString("EXEC_MESG"), EMExecutionContext.getExecutionContext().getLocale() );
                MessageFormat msgFmt4 = new MessageFormat( m_rb.getString("COMPLETE_MESG"), EMExecutionContext.getExecutionContext().getLocale() );
                // Execute generic pkg
                for (int j=0; j<genDriverFiles.length;j++)
                {
                   Object[] obj = { genDriverFiles[j] };
                   writeOutput(msgFmt3.format( obj ), m_context.getCommandManager());
                   writeOutput("", m_context.getCommandManager());
                   // Each script is run in full before the next begins. The generic definition and
                   // body always run before any application-specific script. A fatal error is
                   // thrown out of both loops, so later scripts are skipped.
                   engine.parseNexecuteScript(genDriverFiles[j], "ORACLE");
                   writeOutput(msgFmt4.format( obj ), m_context.getCommandManager());
                   writeOutput("", m_context.getCommandManager());
                }

                MessageFormat msgFmt5 = new MessageFormat( m_rb.getString("EXEC_MESG"), EMExecutionContext.getExecutionContext().getLocale() );
                MessageFormat msgFmt6 = new MessageFormat( m_rb.getString("COMPLETE_MESG"), EMExecutionContext.getExecutionContext().getLocale() );
                // Execute app specific pkg, if any
                if (appDriverFiles!=null)
                {
                   // Runs the two application-specific scripts in the same definition-then-body
                   // order, using the same message keys as the generic loop.
                   for (int i=0; i <appDriverFiles.length;i++)
                   {
                      Object[] obj = { appDriverFiles[i] };
                      writeOutput(msgFmt5.format( obj ), m_context.getCommandManager());
                      writeOutput("", m_context.getCommandManager());
                      engine.parseNexecuteScript(appDriverFiles[i], "ORACLE");
                      writeOutput(msgFmt6.format( obj ), m_context.getCommandManager());
                      writeOutput("", m_context.getCommandManager());
                   }
                }
             }
             catch (IOException ioe)
             {
                writeOutput("IOException : "+ioe.toString(), m_context.getCommandManager());
                exitCode = -1;
             }
             catch (InterruptedException sfe)
             {
                writeOutput("Interrupted Exception : "+sfe.toString(), m_context.getCommandManager());
                exitCode = -1;
             }
             catch (SQLFatalErrorException ie)
             {
                s_log.severe("Error while deploying the ADM packages : " + ie.getMessage(), ie);
                // Searches the exception text for either of the two error codes. A match prints
                // the localized INSUF_PRIV message. Any other fatal error is printed together with
                // the engine's current input line number to help find the failing statement.
                if (ie.toString().indexOf("ORA-01031") > -1 || ie.toString().indexOf("ORA-47401") > -1)
                  writeOutput("Error while deploying the ADM packages : " + m_rb.getString("INSUF_PRIV"), m_context.getCommandManager());
                else
                  writeOutput("Error while deploying the ADM packages : " + ie.toString() + " at line number - "+ engine.getInputLineNumber(), m_context.getCommandManager());
                exitCode = -1;
             }
             catch (SQLNotTerminatedException te)
             {
                writeOutput("SQL Statement not terminated : "+te.toString(), m_context.getCommandManager());
                exitCode = -1;
             }
             catch (Exception exe)
             {
                writeOutput("Generic Exception : "+exe.toString(), m_context.getCommandManager());
                s_log.severe("Generic Exception : "+exe.getMessage(), exe);
                exitCode = -1;
             }
             
             // Did we have 0 failures?
             if ((exitCode == 0) && engine.getErrorCount() == 0)
             {
                 // Reached only when no exception occurred and the engine counted no statement
                 // errors. If scripts finished but getErrorCount() is above zero, the branch below
                 // reports SQL_FAILURE and sets -1. If an exception already set -1, neither
                 // message is printed.
                 writeOutput(m_rb.getString("SQL_SUCCESS"), m_context.getCommandManager());
                 exitCode = 0;
             }
             else if (exitCode == 0)
             {
                 //TODO: grab exact error count & db stderr
                 writeOutput(m_rb.getString("SQL_FAILURE"), m_context.getCommandManager());
                 exitCode = -1;
             }
          }
          
          // Runs on every path past the credential and plugin-home lookups, including when the
          // connection or engine was never created.
          JDBCUtil.close(tgtConn);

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
    
    
    // Progress callback; called by the JDBCEngine once it has been registered via setProgressListener

    public void statementExecuted(String filename, String statement)
    {
        // Called by the JDBCEngine for each executed statement once this object is registered as
        // its listener. It writes one job-output line per statement with the script name and the
        // statement text.
        MessageFormat fmt = new MessageFormat( m_rb.getString("CURRENT_SQL_STATUS"), EMExecutionContext.getExecutionContext().getLocale() );
        Object[] args = { filename, statement };
        writeOutput(fmt.format( args ), m_context.getCommandManager());
    }
    
    
    /**
     * Fills genDriverFiles with the two generic scripts for any application type. appDriverFiles
     * is set only for the four type names matched below, ignoring case. Any other type leaves it
     * as it was, which is null on a fresh instance, so only the generic scripts run.
     */
    public  void populateDriverFileList(String omsOH, String appType)
    {
       
       genDriverFiles =  new String[2];
       genDriverFiles[0] = omsOH+File.separator+"ddrm_gd_pkgdef.sql";
       genDriverFiles[1] = omsOH+File.separator+"ddrm_gd_pkgbody.sql";
       if (appType.equalsIgnoreCase("Oracle EBS"))
       {
          appDriverFiles =  new String[2];
          appDriverFiles[0] = omsOH+File.separator+"ddrm_ebs_pkgdef.sql";
          appDriverFiles[1] = omsOH+File.separator+"ddrm_ebs_pkgbody.sql";
       }
       else if (appType.equalsIgnoreCase("Fusion"))
       {
          appDriverFiles =  new String[2];
          appDriverFiles[0] = omsOH+File.separator+"ddrm_fusion_pkgdef.sql";
          appDriverFiles[1] = omsOH+File.separator+"ddrm_fusion_pkgbody.sql";
                  }
       else if (appType.equalsIgnoreCase("PeopleSoft"))
                  {
          appDriverFiles =  new String[2];
          appDriverFiles[0] = omsOH+File.separator+"ddrm_psft_pkgdef.sql";
          appDriverFiles[1] = omsOH+File.separator+"ddrm_psft_pkgbody.sql";
       }
       else if (appType.equalsIgnoreCase("Siebel"))
       {
          appDriverFiles =  new String[2];
          appDriverFiles[0] = omsOH+File.separator+"ddrm_sebl_pkgdef.sql";
          appDriverFiles[1] = omsOH+File.separator+"ddrm_sebl_pkgbody.sql";
       }     
    }  
    
    /**
     * Maps the application type to a localized name for the job output, ignoring case. Any type
     * not matched falls back to the CUSTOM_APPS message.
     */
    private String getApplicationDisplayName(String appType)
    {
       String displayName = "";
       
       if (appType.equalsIgnoreCase("Oracle EBS"))
       {
           displayName = m_rb.getString("ORACLE_EBIZ");
       }
       else if (appType.equalsIgnoreCase("Fusion"))
       {
           displayName = m_rb.getString("FUSION_APPS");
       }
       else if (appType.equalsIgnoreCase("Peoplesoft"))
       {
          displayName = m_rb.getString("PEOPLESOFT");
       }
       else if (appType.equalsIgnoreCase("Siebel"))
       {
           displayName = m_rb.getString("SIEBEL");
       }
       else
       {
          displayName = m_rb.getString("CUSTOM_APPS");
       }
       
       return displayName;
    }
}
