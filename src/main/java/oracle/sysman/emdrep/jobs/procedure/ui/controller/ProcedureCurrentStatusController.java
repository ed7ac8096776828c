/*
 * Sends the user from the current-status page to the page matching where a procedure execution
 * stands now. prepareData loads a DeploymentBean by executionGUID when one is given, otherwise by
 * instanceGUID. A completed procedure goes to the procedure status page. A running phase or target
 * goes to phase detail, the procedure itself to procedure status, and any other step to step
 * detail, with a breadcrumb set first. A missing bean shows an error and goes to the instances
 * page, and every other case also ends on the instances page.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.controller;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.BaseStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.PhaseStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.ProcedureStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.TargetStateImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode;
import oracle.sysman.emdrep.jobs.procedure.ui.DeploymentBean;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;

public class ProcedureCurrentStatusController

     extends ProvisioningAdvisorBasePageHandler
{
    private static final Logger LOGGER = Logger.getLogger(ProcedureCurrentStatusController.class);
    
    protected PageForward prepareData(PageInfo pageInfo)
        throws ServletException, IOException
    {
        LOGGER.finest("prepareData");
        pageInfo.getServletContext();
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession();
        String instanceGUID = PAUtil.getProperty(pageInfo, "instanceGUID");
        String execGUID     = PAUtil.getProperty(pageInfo, "executionGUID");
        // The execution GUID takes priority, and the flag tells getDeploymentBean which kind of
        // GUID it receives.
        boolean isExecGuid  = execGUID != null ? true : false;
        String guid = isExecGuid ? execGUID : instanceGUID;
        DeploymentBean deployment = ProcedureStatusController.getDeploymentBean(request, guid, isExecGuid);
        ProcedureStateImpl procState = null;
        if(deployment != null)
        {
            procState = deployment.getProcedureState();
            if(procState != null)
            {
                // Check if status Code is completed then this page would be redirected to the status main page.
                if(procState.getStatusCode() != null && 
                        procState.getStatusCode().equals(StatusCode.COMPLETED))
                {
                    // The redirect takes both GUIDs from the deployment bean, not from the request
                    // parameters.
                    Hashtable urlTable = new Hashtable();
                    urlTable.put("instanceGUID", deployment.getInstanceGUID());
                    urlTable.put("executionGUID", deployment.getExecutionGUID());
                    LOGGER.finest("Instance is completed. Redirect to Instance Status page.");
                    return PAUtil.redirectPage(request, URLUtil.getURL("paf/procedureStatus", urlTable));
                }

                // Get the current state id of the procedure state implementation.
                String currentStateGUID = procState.getCurrentStateGUID();
                String url;

                // Check if a step is being executed then we would redirect the user to the 
                // steps status detail page.
                if(currentStateGUID != null && currentStateGUID.length() > 0)
                {
                    BaseStateImpl state = procState.getState(currentStateGUID);
                    if(state != null )
                    {
                        // Instance guid and execution are as input.
                        Hashtable urlTable = new Hashtable();                
                        urlTable.put("instanceGUID", deployment.getInstanceGUID());
                        urlTable.put("executionGUID", deployment.getExecutionGUID());    
                        // If the step is phase or target then redirect to the phase display page.
                        if(state instanceof PhaseStateImpl || state instanceof TargetStateImpl)
                        { 
                            // Add in the guid to the list.
                            urlTable.put("guid", state.getStepGUID());
                            url = URLUtil.getURL("paf/procedureStatusPhaseDetail", urlTable);
                            LOGGER.finest("Current status is phase or target. Redirect to Phase Detail page.");
                        }
                        else if (state instanceof ProcedureStateImpl)
                        {
                            // If the procedure step is being executed then redirect to the procedure status 
                            // summary page.
                            url = URLUtil.getURL("paf/procedureStatus", urlTable);
                            LOGGER.finest("Current status is procedure. Redirect to Instance Status page.");
                        }else
                        {
                            // It is a step. We redirect to the step detail page.
                            urlTable.put("guid", state.getStepGUID());
                            url = URLUtil.getURL("paf/procedureStatusDetail", urlTable);
                            LOGGER.finest("Current status is step. Redirect to Step Detail page.");
                        }
        
                        // perform a new page redirection.
                        // create the breadcrumb name as required.
                        String breadCrumbName = PAUtil.getPAResourceString(request, 
                                                                  "PA_STATUS_HDR",
                                                                  deployment.getTranslatedInstanceName(request));
                        // The breadcrumb is set only on the running-step path, keyed
                        // "procedureStatus" with the original query parameters and the GUID used
                        // for the lookup.
                        setBreadCrumb(request, breadCrumbName,
                                              "procedureStatus",
                                              pageInfo.getQueryParams(),
                                              guid);   
                        return PAUtil.redirectPage(request, url);
                    }
                }
            }
        }
        else
        {
            LOGGER.finest("Invalid DeploymentBean. Redirect to Instances page.");
            showErrorMessage(request, "PA_INVALID_INSTANCE_ERR_MSG_HDR", "PA_INVALID_INSTANCE_ERR_MSG");
            // Both this branch and the final return go to the instances page, but only a missing
            // bean adds the invalid-instance error.
            return PAUtil.redirectPage(request, "paf/instances");
        }
        return PAUtil.redirectPage(request, "paf/instances");
    }
    
    protected void initializeHelpTopicLink( HttpServletRequest request )
    {
        // Points the page's help link at the status-steps help topic.
        setHelpTopic(request, "paf_cs_status_steps"); 
    }
}
