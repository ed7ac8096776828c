/*
 * Runs the middle-tier service configuration stage of a plugin deployment. For each service plugin
 * it picks a WebLogic managed server, builds a MidtierServiceConfig for that one service and
 * deploys its artifacts. Progress is reported through an EMPluginDeploymentStep whose state moves
 * from DEPLOYING to SUCCESS or FAILED, while the time taken by each service is kept on the
 * PluginCAStep and handed to the context at the end. One try covers the whole loop, so the first
 * failing service ends the stage. undoStep reverses the work by running MidtierServiceDeconfigStep
 * on the same plugin list.
 */
package oracle.sysman.core.common.extensibility.pluginca.services;

import java.util.Collections;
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
import oracle.sysman.core.common.extensibility.pluginca.wls.WLSDomainData;
import oracle.sysman.core.common.extensibility.util.EMExtServerSideError;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginType;
import oracle.sysman.emSDK.core.extensibility.util.ProgressListener;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Service configurer step for MT deployment.
 */
public class MidtierServiceConfigStep extends PluginCARunnable
{
    private final PluginCAStep currentStep = PluginCAStep.MIDTIER_SERVICE_CONFIG;

    public MidtierServiceConfigStep(PluginCAContext context, ProgressListener listener, Logger logger)
    {
        // Uses the service plugins held by the context, so the step covers every service plugin in
        // it.
        this(context.getServicePlugins(), context, listener, logger);
    }

    public MidtierServiceConfigStep(List<EMPluginInt> plugins, PluginCAContext context, ProgressListener listener, Logger logger)
    {
        super(context, listener, Logger.getLogger(MidtierServiceConfigStep.class));
        m_plugins  = plugins;

        // The condition is a lambda, so it reads the action when the condition is evaluated, not
        // when the step is built; it holds only if some service plugin exists and the action is
        // DEPLOY, ALL or MIDTIER_CONFIG.
        Condition c = () -> context.isAnyServicePlugin() && 
                                ((m_context.getAction() ==  PluginCAAction.DEPLOY)
                            ||  (m_context.getAction() == PluginCAAction.ALL)
                            ||  (m_context.getAction() == PluginCAAction.MIDTIER_CONFIG));
        setRunCondition(c);

    }

    
    @Override
    public void run()
    {
        // The status record is created with the context's log and trace files and reported as
        // DEPLOYING before any service is touched, so a failure below updates that same record.
        EMPluginDeploymentStep step = new EMPluginDeploymentStep(EMPluginDeploymentStep.Name.OMS_CONFIG)
                .setStartTime(new Date());

        step.setLogFile(m_context.getLogFile());
        step.setTrcFile( m_context.getTraceFile());
        updateDeploymentStepStatus(step, EMPluginDeploymentStatus.DEPLOYING);

        currentStep.setStartTime(new Date());
        m_logger.fine(getClass().getName() + " - start - " + DateUtil.getCurrentFormattedTime());
        PluginCAUtil.printMsg("Performing " + currentStep, m_logger);
        
        // pStartTime is reset after each service, so each recorded split is the time taken by
        // that service alone.
        long pStartTime = System.currentTimeMillis(), pEndTime = 0;

        boolean stepFailed = false;
        // Because the try wraps the loop rather than each iteration, an exception from one service
        // skips all later services and their time splits.
        try {
        // WDT deploy of the service artifacts on the MT domain, one service at a time
        for (EMPluginInt service : m_plugins) {
            //get wls data
            WLSDomainData wlsData = WLSDomainData.getDomainInstance(m_context.getMwHomeStr());
           
            //for service, get zdt/non zdt cluster
            boolean onlineDeployment = !(m_context.isClientGCInstaller());
            // Platform services go to the zdt managed server and every other plugin type to the
            // non-zdt one; onlineDeployment is false only when the context reports the client GC
            // installer.
            String managedServer = EMPluginType.PLATFORM_SERVICE.equals(service.getPluginType()) ?
                                        wlsData.getZdtManagedServer() : wlsData.getNonzdtManagedServer();
            // The config is built for one service and one server, so each deployServices call
            // covers exactly the current service.
            MidtierServiceConfig midtierConfig = new MidtierServiceConfig(Collections.singletonList(service), 
                                                                              Collections.singletonList(managedServer),
                                                                              m_context.getOracleHomeStr(),
                                                                              m_context.getMwHomeStr(),
                                                                              onlineDeployment,
                                                                              m_context.getLogDir());
            midtierConfig.deployServices();
            pEndTime = System.currentTimeMillis();
            m_logger.finest("Time taken by " + service + "  =  " + 
                             (pEndTime - pStartTime) + " ms");
            // Example: if the first service ends 1200 ms after the loop starts and the second 2000
            // ms after, the recorded splits are 1200 and 800 ms.
            currentStep.setTimeSplit(service, (pEndTime - pStartTime)); 
            pStartTime = pEndTime;
        }
        } 
        catch (Exception e)
        {
            m_logger.warning("Error while deploying services: " + e.getMessage(), e);
            String[] l_errorMsgNlsParams = {
                    "Unexpected error while deploying middle tier artifacts: " + e.getMessage()};
            setError(e, step, EMExtServerSideError.DEP_FAILED_UNEXPECTED_ERROR, l_errorMsgNlsParams,
                     PluginCAError.ERROR_STEP_MIDTIER_CONFIG);

            // stepFailed keeps the finally block from overwriting the FAILED state with SUCCESS.
            stepFailed = true;
            step.setCurrentState(EMPluginDeploymentStep.State.FAILED);
            updateDeploymentStepStatus(step, EMPluginDeploymentStatus.FAILED);
        }
        finally
        {
            // On success the step state becomes SUCCESS while the reported deployment status stays
            // DEPLOYING.
            if (!stepFailed)
            {
                step.setEndTime(new Date());
                step.setCurrentState(EMPluginDeploymentStep.State.SUCCESS);
                updateDeploymentStepStatus(step, EMPluginDeploymentStatus.DEPLOYING);
            }

        }
        // These lines run after both success and failure, so the context receives the step info,
        // with splits only for the services that completed.
        m_logger.fine(getClass().getName() + " - end   - " + DateUtil.getCurrentFormattedTime());
        currentStep.setEndTime(new Date());
        m_context.addStepInfo(currentStep);
    }
    
    

    /**
     * Undoes this step by running the de-configuration step for the same plugins.
     */
    public void undoStep() throws RecoveryFailedException {
        // run() is called directly, and the shown run() of MidtierServiceDeconfigStep does not
        // evaluate its run condition; it catches each service's error itself and records it
        // through setError.
        m_logger.entering(this.getClass().toString(), "undoStep", new Object[]{m_plugins});
        new MidtierServiceDeconfigStep(m_plugins, m_context, m_listener, m_logger).run();
        m_logger.exiting(this.getClass().toString(), "undoStep", m_plugins);
    }

}
