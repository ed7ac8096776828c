/*
 * Runs the middle-tier service de-configuration stage, undeploying each service plugin's artifacts
 * through its own MidtierServiceDeconfig. Each service has its own try, so a failure is recorded
 * through setError against that service and the loop moves on to the next one. A time split is
 * kept per service on the PluginCAStep, and the step info is added to the context once all
 * services have been tried.
 */
package oracle.sysman.core.common.extensibility.pluginca.services;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import oracle.sysman.core.common.extensibility.plugin.EMPluginInt;
import oracle.sysman.core.common.extensibility.plugin.util.DateUtil;
import oracle.sysman.core.common.extensibility.pluginca.PluginCAAction;
import oracle.sysman.core.common.extensibility.pluginca.PluginCAContext;
import oracle.sysman.core.common.extensibility.pluginca.PluginCAError;
import oracle.sysman.core.common.extensibility.pluginca.PluginCARunnable;
import oracle.sysman.core.common.extensibility.pluginca.PluginCAStep;
import oracle.sysman.core.common.extensibility.pluginca.conditions.Condition;
import oracle.sysman.core.common.extensibility.pluginca.util.PluginCAUtil;
import oracle.sysman.core.common.extensibility.util.EMExtServerSideError;
import oracle.sysman.emSDK.core.extensibility.util.ProgressListener;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Service de-configurer step for MT un-deployment.
 */
public class 
MidtierServiceDeconfigStep extends PluginCARunnable
{
    private final PluginCAStep currentStep = PluginCAStep.MIDTIER_SERVICE_DECONFIG;

    public MidtierServiceDeconfigStep(PluginCAContext context, ProgressListener listener, Logger logger)
    {
        // Covers every service plugin held by the context.
        this(context.getServicePlugins(), context, listener, logger);
    }

    /**
     * Constructor of MidtierServiceDeconfigStep.
     * @param plugins list of plugins.
     * @param context plugin context.
     * @param listener plugin listener
     * @param logger {@link Logger} object.
     */
    public MidtierServiceDeconfigStep(List<EMPluginInt> plugins, PluginCAContext context, 
                                      ProgressListener listener, Logger logger)
    {
        super(context, listener, Logger.getLogger(MidtierServiceDeconfigStep.class));
        m_plugins  = plugins;

        // Evaluated when the condition is checked: it needs a service plugin, some J2EE artifact,
        // no fatal error so far and an action that counts as deconfiguration.
        Condition c = () -> context.isAnyServicePlugin() && context.isAnyJ2EEArtifactPresent()
                                && !context.fatalErrorEncountered()
                                && context.getAction().isDeconfigurationAction();
        setRunCondition(c);

    }

    
    /**
     * {@inheritDoc}
     */
    @Override
    public void run()
    {
        currentStep.setStartTime(new Date());
        m_logger.fine(getClass().getName() + " - start - " + DateUtil.getCurrentFormattedTime());
        PluginCAUtil.printMsg("Performing " + currentStep, m_logger);
        
        long pStartTime = 0, pEndTime = 0;
        for (EMPluginInt service : m_plugins)
        {
            // The clock restarts for each service, so a split also covers a failed attempt up to
            // its error.
            pStartTime = System.currentTimeMillis();
            try 
            {
                boolean onlineDeployment = !(m_context.isClientGCInstaller());
                // One service per MidtierServiceDeconfig, with the context's log directory as the
                // place for the model file; onlineDeployment is false only for the client GC
                // installer.
                MidtierServiceDeconfig midtierConfig = new MidtierServiceDeconfig(Collections.singletonList(service), 
                                                                                    m_context.getOracleHomeStr(),
                                                                                    m_context.getMwHomeStr(),
                                                                                    onlineDeployment,
                                                                                    m_context.getLogDir());
                midtierConfig.undeployServices();
            } 
            catch(Exception e)
            {
                m_logger.warning("Error while undeploying services: " + e.getMessage(), e);
                String[] l_errorMsgNlsParams = {   service.toString(),
                    "Error while attempting to de-configure middle-tier artifacts: " + e.getMessage()};
                // The undeploy error code is used only for the DECONFIG action, and every other
                // action reports the deploy error code. No deployment step record is passed, and
                // the service is given so the error is tied to it.
                setError(e, null, (m_context.getAction() ==  PluginCAAction.DECONFIG) ?
                                EMExtServerSideError.UNDEP_FAIL_FOR_PLUGIN_UNEXPECTED_ERROR
                                    : EMExtServerSideError.DEP_FAIL_FOR_PLUGIN_UNEXPECTED_ERROR,
                                    l_errorMsgNlsParams, PluginCAError.ERROR_STEP_MIDTIER_DECONFIG, service);
            }
            pEndTime = System.currentTimeMillis();
            m_logger.finest("Time taken by " + service + "  =  " + 
                             (pEndTime - pStartTime) + " ms");
            currentStep.setTimeSplit(service, (pEndTime - pStartTime));  
        }

        m_logger.fine(getClass().getName() + " - end   - " + DateUtil.getCurrentFormattedTime());
        currentStep.setEndTime(new Date());
        // Added after the loop, so the context gets the step info even when some services failed.
        m_context.addStepInfo(currentStep);
    }

}
