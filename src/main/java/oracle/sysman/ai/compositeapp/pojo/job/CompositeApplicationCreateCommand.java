/*
 * Runs a job step that creates a composite application from a template file shipped with a plugin.
 * It looks up the plugin's home for this OMS through SQL, builds the template path under
 * archives/compapptemplate, rejects paths that resolve outside that directory, and hands the file
 * to CompositeAppCreateUtil.createApp. Each stage runs only if the earlier stages produced a
 * value. A failure sets status 3 and exit code 4, logs the error, and, except when no plugin home
 * row is found, writes the message to the job output. The returned array holds the status, then
 * the exit code.
 */
package oracle.sysman.ai.compositeapp.pojo.job;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.sysman.ai.compositeapp.pojo.util.CompositeAppCreateUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Creates a composite application from a template file in the plugin's archives.
 *
 */
public class CompositeApplicationCreateCommand implements CommandExecutor
{
  /*************************************************************************/
  /*                          private members                              */
  /*************************************************************************/
  private static final Logger s_log = Logger.getLogger("oracle.sysman.ai.compositeapp.pojo.job.CompositeApplicationCreateCommand");
  /**
   * Binds the plugin id and this OMS's console server name; only rows deployed to OMS destinations
   * match.
   */
  private static final String pluginRootQuery = "select plugin_home from GC_CURRENT_DEPLOYED_PLUGIN where plugin_id = ? and destination_type = 'OMS' and destination_name = ?";
    
  /*************************************************************************/
  /*                   methods needed for interface                        */
  /*************************************************************************/
  /** 
   * Execute the command.
   *
   * @return int[]
   *            index 0: status code
   *            index 1: exit code
   * 
   */
  public int [] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
  {
    s_log.entering("oracle.sysman.ai.compositeapp.pojo.job.CompositeApplicationCreateCommand", "executeCommand",
        new Object[0]);
    
    Connection conn = null;
    File templateFile = null;
    // These starting values are returned unchanged when every stage succeeds.
    int status = 5;
    int exitCode = 0;
    
    try {
      // If this fails, conn stays null, so the query step below fails into its catch and the job
      // is marked failed.
      conn = manager.getContextConnection();
    }
    catch (SQLException se) {
      s_log.severe("Failed to get connection.", se);
    }
    
    String jobTargetName = (String) commandParameters.get("root_target_name");
    String jobTargetType = (String) commandParameters.get("root_target_type");
    
    String templateFileName = (String) commandParameters.get("template_file_name");
    String pluginId = (String) commandParameters.get("plugin_id");
    
    s_log.info("Job Target Type:"+jobTargetType, new Object[0]);
    s_log.info("Job Target Name:"+jobTargetName, new Object[0]);
    s_log.info("File Name:"+templateFileName, new Object[0]);
    s_log.info("Plugin ID:"+pluginId, new Object[0]);
    
    String omsName = ConfigManager.getInstance().getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
    PreparedStatement pstmt = null;
    ResultSet result = null;
    String pluginRoot = null;
    
    try {
      pstmt = conn.prepareStatement(pluginRootQuery);
      pstmt.clearParameters();
      pstmt.setString(1, pluginId);
      pstmt.setString(2, omsName);
      result = pstmt.executeQuery();
      // With several rows the last plugin_home read wins; with none, pluginRoot stays null.
      while (result.next()) {
        pluginRoot = result.getString("plugin_home");
      }
    }
    catch (Exception e) {
      s_log.severe("Failed to get the plugin home.", e);
      status = 3;
      exitCode = 4;
      try {
        writeCommandOutput(manager, conn,e.getLocalizedMessage());
      } catch (SQLException se) {
        s_log.severe("Exception in writeCommandOutput",se);
      }
    }
    finally {
      // Only the statement and result set are closed here; the connection is still needed to
      // create the app.
      JDBCUtil.close(pstmt, result);
    }
    
    // When no plugin home is found, no template is read and no app is created; the job is marked
    // as failed.
    if (pluginRoot != null) {
      try {
        // Get the template file
        File pluginDir = new File(pluginRoot);
        // A plugin home directory that does not exist is reported as a failure, and the creation
        // step is skipped.
        if (pluginDir.exists()) {
          // For a file name like app.xml this gives <plugin
          // home>/archives/compapptemplate/app.xml.
          String templateDirPath = pluginDir.getAbsolutePath() + File.separator + "archives" + File.separator + "compapptemplate";
          String templateFilePath = templateDirPath + File.separator + templateFileName;
          File candidateFile = new File(templateFilePath);
          String templateDirCanonical = new File(templateDirPath).getCanonicalPath();
          // Canonical paths resolve .. and links, so a name such as ../other.xml lands outside the
          // directory and is rejected. The appended separator keeps a sibling directory like
          // compapptemplate2 from passing the prefix test.
          if (!candidateFile.getCanonicalPath().startsWith(templateDirCanonical + File.separator)) {
            throw new IllegalArgumentException("Template file is not located in the template directory: " + templateFileName);
          }
          templateFile = candidateFile;       
        } else {
          // Caught just below, so the message is logged and written to the job output.
          throw new IllegalArgumentException("Plugin directory does not exist: " + pluginRoot);
        }
      } catch (Exception e) {
        s_log.severe("Failed to get the template file.", e);
        status = 3;
        exitCode = 4;
        try {
          writeCommandOutput(manager, conn,e.getLocalizedMessage());
        } catch (SQLException se) {
          s_log.severe("Exception in writeCommandOutput",se);
        }
      }
    } else {
      // Reached when the query found no plugin home or failed; in the no-row case nothing is
      // written to the job output.
      status = 3;
      exitCode = 4;
    }
    
    // Creation runs only when a connection exists and the template passed the checks above.
    if (conn != null && templateFile != null) {
      try {
        CompositeAppCreateUtil.createApp(conn, jobTargetType, jobTargetName, templateFile);
      } catch (Exception e) {
        s_log.severe("Failed to create composite application.", e);
        status = 3;
        exitCode = 4;
        try {
          writeCommandOutput(manager, conn,e.getLocalizedMessage());
        } catch (SQLException se) {
          s_log.severe("Exception in writeCommandOutput",se);
        }
      } 
      finally {
        // The connection is closed after creation, whether it succeeded or threw.
        JDBCUtil.close(conn);
      }
    }

    return new int[] {status, exitCode};
  }

  /**
   * Writes the message to the job output through the same connection; a SQLException is left to
   * the callers, which log it.
   */
  private void writeCommandOutput(CommandManager manager, Connection conn, String message) throws SQLException{
    // command manager writeOutput
    manager.writeOutput(conn, message);    
  }  
}
