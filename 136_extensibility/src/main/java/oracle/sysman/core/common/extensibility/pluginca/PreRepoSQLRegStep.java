/*
 * Writes registration entries of the form pluginId=pluginRoot, separated by commas, into a
 * registration file, with service plug-ins going to a separate file. run first validates and opens
 * the files, then walks m_plugins in order. It skips plug-ins that are carried forward, that
 * already have an error, or that have no SQL. A failure for one plug-in is recorded against that
 * plug-in and the loop goes on, while a failure during setup is recorded against the whole step.
 * Timing is stored on the shared PRE_SQL_REGISTRATION constant, and when a deployment id is known,
 * progress is reported to the database before and after the work.
 */
package oracle.sysman.core.common.extensibility.pluginca;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Date;

import oracle.sysman.core.common.extensibility.plugin.EMPluginInt;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentUtil;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStep;
import oracle.sysman.core.common.extensibility.plugin.util.DateUtil;
import oracle.sysman.core.common.extensibility.pluginca.util.PluginCAUtil;
import oracle.sysman.core.common.extensibility.util.EMExtServerSideError;
import oracle.sysman.emSDK.core.extensibility.util.ProgressListener;
import oracle.sysman.emSDK.util.logging.Logger;

class PreRepoSQLRegStep extends PluginCARunnable
{
  /**
   * Enum constants are single shared instances, so the times set here are visible to all code
   * reading PRE_SQL_REGISTRATION, and a later run overwrites them.
   */
  private final PluginCAStep m_currentStep = PluginCAStep.PRE_SQL_REGISTRATION;

  public PreRepoSQLRegStep(final PluginCAContext context, final ProgressListener listener, Logger logger)
  {
    super(context, listener, logger);
  }

  @Override
  public void run()
  {
    m_currentStep.setStartTime(new Date());
    m_logger.fine(getClass().getName() + " - start - " + DateUtil.getCurrentFormattedTime());
    PluginCAUtil.printMsg("Performing " + m_currentStep, m_logger);
    // Separate status record for the PRE_REPO_CONFIG phase; it carries the log and trace paths and
    // is what setError and updateDeploymentStatus receive.
    EMPluginDeploymentStep m_step = new EMPluginDeploymentStep(EMPluginDeploymentStep.Name.PRE_REPO_CONFIG).setStartTime(new Date());
    m_step.setLogFile(m_context.getLogFile());
    m_step.setTrcFile(m_context.getTraceFile());

    PrintWriter sqlRegOut = null;
    PrintWriter serviceSqlRegOut = null;

    try
    {
      // A deployment id of -1 skips the database status updates here and in the finally block; the
      // true flag marks the phase as started.
      if (m_context.getDeploymentId() != -1)
      {
        // Update the database that SQL reg phase is in progress
        PluginCA.updateDeploymentStatus(m_context, m_step, true);
      }

      // Validating before a writer is opened creates missing parent directories and the file
      // itself, so a bad location fails with a PluginCAException that names it.
      File sqlRegFile = PluginCAHelper.getSqlRegFile(m_context.getOracleHome());
      validateSQLRegFile(sqlRegFile);
      boolean isService = true;
      // This lookup passes true and its result is used as the service plug-ins' file; it is
      // validated only when at least one service plug-in is present.
      File serviceSqlRegFile = PluginCAHelper.getSqlRegFile(m_context.getOracleHome(), isService);
      if (m_context.isAnyServicePlugin())
      {
        validateSQLRegFile(serviceSqlRegFile);
      } else if (serviceSqlRegFile.exists())
      {
        // With no service plug-in, an existing service file is still opened, and PrintWriter(File)
        // truncates it to empty.
        serviceSqlRegOut = getPrintWriterForFile(serviceSqlRegFile);
      }

      // Opening the writer truncates any existing content, so the file holds only entries written
      // by this run.
      sqlRegOut = getPrintWriterForFile(sqlRegFile);

      String regFiles = sqlRegFile.getAbsolutePath();
      if (m_context.isAnyServicePlugin())
      {
        serviceSqlRegOut = getPrintWriterForFile(serviceSqlRegFile);
        regFiles = regFiles + "," + serviceSqlRegFile.getAbsolutePath();
      }

      PluginCAUtil.printMsg("Registering plugin SQLs. Reg files : " + regFiles, m_logger);

      for (int i = 0; i < m_plugins.size(); i++)
      {
        EMPluginInt plugin = m_plugins.get(i);

        // Carried-forward plug-ins have no version change and get no entry.
        if (m_context.getPluginConfigMode(plugin.getPluginId()) == PluginConfigMode.CARRY_FORWARD)
        {
          m_logger.fine("Skipping pre SQL reg for " + plugin + " since there is no change in version");
          continue;
        }

        StringBuffer regMsg = new StringBuffer("");

        // Only plug-ins without an error from earlier steps are registered; the others are logged
        // and skipped.
        if (m_context.getPluginError(plugin) == PluginCAError.NO_ERROR)
        {
          long pStartTime = System.currentTimeMillis();

          try
          {
            // Skip plug-ins that have no SQL files
            if (!EMPluginDeploymentUtil.isSqlPresent(Arrays.asList(plugin)))
            {
              m_logger.info("Plug-in " + plugin + " does not have SQL files. Skipping pre-SQL registration", new Object[0]);
              continue;
            }

            m_logger.fine("Starting " + m_currentStep + " for plugin " + plugin);

            // Builds one entry: an id A and root /r give A=/r, with a trailing comma unless this
            // plug-in is last in m_plugins.
            regMsg.append(plugin.getPluginId().toString());
            regMsg.append("=");
            regMsg.append(plugin.getPluginRoot());

            if (i < m_plugins.size() - 1)
              regMsg.append(",");
            
            // Each entry goes to the file matching the plug-in's kind and is flushed at once, so
            // it reaches the file even if a later plug-in fails.
            if (plugin.isService())
            {
              serviceSqlRegOut.print(regMsg.toString());
              serviceSqlRegOut.flush();
            }
            else
            {
              sqlRegOut.print(regMsg.toString());
              sqlRegOut.flush();
            }

            m_logger.fine(m_currentStep + " successful for plugin " + plugin);
          }
          catch (Throwable e)
          {
            // The failure is recorded for this plug-in only, under ERROR_STEP_PRE_REPO_SQL_REG,
            // and the loop continues with the next plug-in.
            String[] l_errorMsgNlsParams =
                { plugin.toString(),
                  "Error while attempting to queue plug-in for repository configuration: " + e.getMessage() };
            setError(e, m_step, EMExtServerSideError.DEP_FAIL_FOR_PLUGIN_UNEXPECTED_ERROR, l_errorMsgNlsParams,
                     PluginCAError.ERROR_STEP_PRE_REPO_SQL_REG, plugin);
          }

          long pEndTime = System.currentTimeMillis();
          m_logger.finest("Time taken by " + plugin + "  =  " + (pEndTime - pStartTime) + " ms");
        }
        else
        {
          m_logger.fine("Not running " + getClass().getName() + " for plugin " + plugin.getPluginId() + " : "
                        + plugin.getPluginVersion());
        }
      }
    }
    catch (Throwable e)
    {
      // Reached for failures outside the per-plug-in block, such as validating or opening the
      // files; the error is recorded for the whole step.
      String[] l_errorMsgNlsParams =
          { "Error while attempting to queue plug-ins for repository configuration: " + e.getMessage() };
      setError(e, m_step, EMExtServerSideError.DEP_FAILED_UNEXPECTED_ERROR, l_errorMsgNlsParams,
               PluginCAError.ERROR_STEP_PRE_REPO_SQL_REG);
    }
    finally
    {
      // Writers are closed and the end status is sent whether or not the work succeeded.
      if (sqlRegOut != null)
        sqlRegOut.close();

      if (serviceSqlRegOut != null)
        serviceSqlRegOut.close();

      m_step.setEndTime(new Date());

      try
      {
        m_logger.fine("123456 Just before updating status");
        // A failure to report completion is only logged, so it cannot replace the step's own
        // outcome.
        if (m_context.getDeploymentId() != -1)
        {
          // Update the database that the SQL reg phase has finished
          PluginCA.updateDeploymentStatus(m_context, m_step, false);
        }
      }
      catch (Exception e)
      {
        m_logger.warning("Error while updating status", e);
      }
    }

    m_logger.fine(getClass().getName() + " - end   - " + DateUtil.getCurrentFormattedTime());
    m_currentStep.setEndTime(new Date());
    // Adds the finished step, with its timing, to the context's record of steps.
    m_context.addStepInfo(m_currentStep);
  }

  /**
   * Ensures the parent directory exists and the target is a writable regular file, creating an
   * empty one when absent; a failed mkdirs, or an existing directory or read-only file, raises
   * PluginCAException.
   */
  private void validateSQLRegFile(File sqlRegFile) throws PluginCAException, IOException
  {
    File parent = sqlRegFile.getParentFile();
    if (!parent.exists())
    {
      if (!parent.mkdirs())
      {
        throw new PluginCAException(EMExtServerSideError.DEP_FAILED_UNEXPECTED_ERROR,
                                    new String[] { parent.getAbsolutePath()
                                                   + " neither exists nor can be created. Cannot register plugin for schema configuration" });
      }
    }

    if (sqlRegFile.exists() && (sqlRegFile.isDirectory() || !sqlRegFile.canWrite()))
    {
      throw new PluginCAException(EMExtServerSideError.DEP_FAILED_UNEXPECTED_ERROR,
                                  new String[] { sqlRegFile.getAbsolutePath()
                                                 + "is either a directory or is not a writable file.Error writing plugin details into the file" });

    }

    if (!sqlRegFile.exists())
    {
      sqlRegFile.createNewFile();
    }

  }

  /**
   * Opening creates or truncates the file, and a FileNotFoundException is turned into a
   * PluginCAException that names the path.
   */
  private PrintWriter getPrintWriterForFile(File sqlRegFile) throws PluginCAException
  {
    try
    {
      PrintWriter sqlRegOut = new PrintWriter(sqlRegFile);
      return sqlRegOut;
    }
    catch (FileNotFoundException e)
    {
      throw new PluginCAException(EMExtServerSideError.DEP_FAILED_UNEXPECTED_ERROR,
                                  new String[] { "Cannot find file " + sqlRegFile.getAbsolutePath() }, e);
    }
  }
}
