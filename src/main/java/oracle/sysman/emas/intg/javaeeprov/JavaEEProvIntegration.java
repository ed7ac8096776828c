/*
 * Registers object names for the Java EE provisioning pages. Five steps of one task flow share a
 * single array of three names, and one deployment page gets only the train bean. Fine-level log
 * messages mark the entry to and exit from init.
 */
package oracle.sysman.emas.intg.javaeeprov;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.util.logging.Logger;

public class JavaEEProvIntegration extends Integration 
{
	private static Logger log = Logger.getLogger(JavaEEProvIntegration.class);
	@Override
	public void init(ServletContext context) 
	{
		log.fine("From JavaEEProvIntegration.init()....");
		ApplicationManager am = ApplicationManager.getInstance();
		// Register object names for all WLDS-SDA related pages.
		String[] serviceNames = new String[] {
			"pageFlowScope.emas_model_javaeeprov_deploymentManager",
			"trainBean",
			"pageFlowScope.emas_pagemodel_javaeeprov_SchedulePageModel"};

		// The one serviceNames array is passed for all five steps, so each step is registered with
		// the same three names in the same order.
		am.registerEMObjectNamesForView("/as_emas_javaeeprov_task_flow/as_javaeeprov_selectTarget", serviceNames);
			am.registerEMObjectNamesForView("/as_emas_javaeeprov_task_flow/as_javaeeprov_selectFiles", serviceNames);
			am.registerEMObjectNamesForView("/as_emas_javaeeprov_task_flow/as_javaeeprov_selectCredentials", serviceNames);
			am.registerEMObjectNamesForView("/as_emas_javaeeprov_task_flow/as_javaeeprov_review", serviceNames);
			am.registerEMObjectNamesForView("/as_emas_javaeeprov_task_flow/as_javaeeprov_schedule", serviceNames);

			am.registerEMObjectNamesForView("/as_emas_javaeeapp_deployment_task_flow/as_javaeeapp_deployment", new String[] {"trainBean"});   

			// This is logged only if every registration above returns normally.
			log.fine("Return from JavaEEProvIntegration.init()");
	}
}
