/*
 * Moves the UI from the session list to the progress view for one deployment session.
 * goToDetailsPage reads the selected session id from the session page model. It passes that id to
 * the deployment-in-progress page model from pageFlowScope and gives the model a UI logger for the
 * session. It then resets the model's page state and has the progress listener update deployment
 * state for the id. Last, it repopulates the model's session data and returns a navigation
 * outcome.
 */
package oracle.sysman.core.agentpush.ui.view;

import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.core.agentpush.ui.logger.LoggerFactory;
import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;
import oracle.sysman.core.agentpush.ui.view.pageModel.DeploymentInProgressPageModel;
import oracle.sysman.core.agentpush.ui.view.pageModel.SessionDetailsPageModel;

public class SessionDetailsListener 
	{
	public String goToDetailsPage()
		{
		Logger.logS("Inside Go To Details Page");
		ApplicationUtils.exportEnv();
		DeploymentInProgressPageModel depInProgressPageModel = 
			(DeploymentInProgressPageModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_depinprogresspagemodel");
		if(depInProgressPageModel == null)
			Logger.logS("DEP is null");
		else
			Logger.logS("DEP is not null");
		String outcome = "goto_core_agentpush_sessionprogresspage";
		SessionDetailsPageModel pageModel = getPageModel();
		// This id keys the logger, the model's session and the listener update.
		String sessId = pageModel.getSelectedSessionId();
		Logger.logS("Session id selected is : "+sessId);    
		// Resolves the same pageFlowScope variable as the earlier lookup.
		DeploymentInProgressPageModel depInProgresspageModel = 
    		(DeploymentInProgressPageModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_depinprogresspagemodel");
    	depInProgresspageModel.setSessionId(sessId);
    	
    	// Get the UI logger and set it in the deployment in progress page model
    	Logger logger_ui = LoggerFactory.getLogger(sessId, "ui");
    	logger_ui.info("Got UI Logger Successfully ");
    	depInProgresspageModel.setLogger(logger_ui);
    	
    	// Reset the deployment in progress page state for a fresh entry.
    	depInProgressPageModel.resetForSessionPageEntry();
    	
    	// Update the deployment state and write ui.xml for that deployment.
    	DeploymentInProgressListener progressListener = 
        	(DeploymentInProgressListener)AdfUtil.resolveVariable("core_agentpush_depinprogresslistener");
        progressListener.updateDeployStateAndUiXML(sessId);
        // This runs after the listener update, so the model is repopulated once that update has
        // been made.
        depInProgresspageModel.populateCurrentSessionData();
		// The returned string is the navigation outcome the page flow uses to show the session
		// progress page.
		return outcome;
		}

	private SessionDetailsPageModel getPageModel() 
		{
		SessionDetailsPageModel pageModel = 
			(SessionDetailsPageModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_sessionpagemodel");
		return pageModel;
		}
	}
