/*
 * Registers the object names tied to each WebLogic JMS test-client view with the
 * ApplicationManager singleton at integration start-up. Model names carry a viewScope or
 * pageFlowScope prefix, while view names are listed without any scope prefix.
 */
package oracle.sysman.emas.intg.testClients;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;

/**
 * This class initializes the view-model mappings for WebLogic Server JMS artifacts.
 * 
 */
public class WLJMSTestClientIntegration extends Integration
{
	public void init(ServletContext context)
	{
		ApplicationManager appMan = ApplicationManager.getInstance();

		appMan.registerEMObjectNamesForView("/as-testClients-createJMSMessage", new String[] { "viewScope.emas_model_testClients_jms_CreateWLJMSMsgModel", "emas_view_testClients_jms_CreateWLJMSMsgView" });

		appMan.registerEMObjectNamesForView("/as/testClients/jms/jmsBase", new String[] { "viewScope.emas_model_testClients_jms_JMSBaseModel", "emas_view_testClients_jms_JMSBaseView" });

		// The destinations region sits inside a task flow, so its names use pageFlowScope, and
		// both the region model and its wrapper are registered.
		appMan.registerEMObjectNamesForView("/emas-jmsDestinations-region-task-flow-definition/as-testClients-jms-regions-jmsDestinations", new String[] { "pageFlowScope.emas_model_testClients_jms_regions_JMSDestinationsRegionModel", "pageFlowScope.emas_model_testClients_jms_regions_JMSDestinationsRegionModelWrapper", "emas_view_testClients_jms_regions_JMSDestinationsRegionView" });

		//For JMS Msg details task flow
		appMan.registerEMObjectNamesForView("/emas-jmsMsgDetailView-region-task-flow-definition/as-testClients-jms-regions-jmsMsgDetailView", new String[] { "pageFlowScope.emas_model_testClients_jms_regions_JMSMsgViewRegionModel" });	}
}
