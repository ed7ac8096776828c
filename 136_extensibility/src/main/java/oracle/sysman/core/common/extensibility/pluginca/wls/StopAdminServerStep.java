/*
 * Pipeline step that stops only the admin server, through PluginCAUtil with the "wls:zdt"
 * argument, and reports the outcome as an OMS_CONFIG deployment step. It runs only for contexts
 * with a service plugin, a client GC installer and a DEPLOY, ALL or MIDTIER_CONFIG action. A stop
 * failure is recorded as an error with a FAILED status instead of being rethrown, and timing and
 * the step info are added to the context in either case.
 */
package oracle.sysman.core.common.extensibility.pluginca.wls;

import java.util.Date;
import java.util.List;

import oracle.sysman.core.common.extensibility.plugin.EMPluginInt;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStatus;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStep;
import oracle.sysman.core.common.extensibility.plugin.util.DateUtil;
import oracle.sysman.core.common.extensibility.pluginca.PluginCAAction;
import oracle.sysman.core.common.extensibility.pluginca.PluginCAContext;
import oracle.sysman.core.common.extensibility.pluginca.PluginCAError;
import oracle.sysman.core.common.extensibility.pluginca.PluginCARunnable;
import oracle.sysman.core.common.extensibility.pluginca.PluginCAStep;
import oracle.sysman.core.common.extensibility.pluginca.RecoveryFailedException;
import oracle.sysman.core.common.extensibility.pluginca.conditions.Condition;
import oracle.sysman.core.common.extensibility.pluginca.util.PluginCAUtil;
import oracle.sysman.core.common.extensibility.util.EMExtServerSideError;
import oracle.sysman.emSDK.core.extensibility.util.ProgressListener;
import oracle.sysman.emSDK.util.logging.Logger;

public class StopAdminServerStep extends PluginCARunnable
{

  /**
   * Phase descriptor that run stamps with start time, end time and time split, then adds to the
   * context.
   */
  private final PluginCAStep m_currentStep = PluginCAStep.ADMIN_SERVER_STOP;

  public StopAdminServerStep(PluginCAContext context, ProgressListener listener, Logger logger)
  {
    // Uses the context's service plugins as the plugin list.
    this(context.getServicePlugins(), context, listener, logger);
  }

  public StopAdminServerStep(List<EMPluginInt> pluginsToBeDeployed, PluginCAContext context, ProgressListener listener, Logger logger)
  {
    // The passed logger is not used; logging goes through a logger for this class.
    super(context, listener, Logger.getLogger(StopAdminServerStep.class));
    this.m_plugins = pluginsToBeDeployed;
    // The lambda reads the context's state when the condition is checked, not when the step is
    // built.
    Condition c = () -> {
      return context.isAnyServicePlugin() && context.isClientGCInstaller()
          && (m_context.getAction() == PluginCAAction.DEPLOY || m_context.getAction() == PluginCAAction.ALL || m_context.getAction() == PluginCAAction.MIDTIER_CONFIG);
    };
    this.setRunCondition(c);
  }

  @Override
  public void run() throws RecoveryFailedException
  {
    EMPluginDeploymentStep step = new EMPluginDeploymentStep(EMPluginDeploymentStep.Name.OMS_CONFIG).setStartTime(new Date());
    m_currentStep.setStartTime(new Date());

    m_logger.fine(getClass().getName() + " - start - " + DateUtil.getCurrentFormattedTime());
    PluginCAUtil.printMsg("Performing " + m_currentStep, m_logger);
    long pStartTime = System.currentTimeMillis();

    boolean stepFailed = false;
    try
    {
      PluginCAUtil.stopAdminServerOnly(m_context, "wls:zdt");
    }
    catch (Throwable e)
    {
      // Every Throwable is caught and marks the step failed, so run returns normally even when the
      // stop fails.
      stepFailed = true;
      m_logger.warning("Error while stopping ZDT admin server: " + e.getMessage(), e);
      String[] l_errorMsgNlsParams = { "Unexpected error while stopping ZDT admin server: " + e.getMessage() };
      setError(e, step, EMExtServerSideError.DEP_FAILED_UNEXPECTED_ERROR, l_errorMsgNlsParams, PluginCAError.ERROR_STEP_MIDTIER_CONFIG);

      // If reporting the FAILED status itself fails, that failure is only logged and the error
      // from setError remains.
      try
      {
        step.setCurrentState(EMPluginDeploymentStep.State.FAILED);
        updateDeploymentStepStatus(step, EMPluginDeploymentStatus.FAILED);
      }
      catch (Exception ex)
      {
        m_logger.warning("Error while updating status", ex);
      }
    }
    finally
    {
      // Runs only on success, marking the step SUCCESS with an end time; a failed step keeps its
      // FAILED state.
      if (!stepFailed)
      {
        step.setEndTime(new Date());
        step.setCurrentState(EMPluginDeploymentStep.State.SUCCESS);
        updateDeploymentStepStatus(step, EMPluginDeploymentStatus.DEPLOYING);
      }
    }

    long pEndTime = System.currentTimeMillis();
    m_logger.finest("Time taken by Admin Server stop " + (pEndTime - pStartTime) + " ms");
    // The elapsed time is stored for both outcomes.
    m_currentStep.setTimeSplit("Admin Server stop", pEndTime - pStartTime);

    m_logger.fine(getClass().getName() + " - finish - " + DateUtil.getCurrentFormattedTime());
    m_currentStep.setEndTime(new Date());
    m_context.addStepInfo(m_currentStep);
  }
}
