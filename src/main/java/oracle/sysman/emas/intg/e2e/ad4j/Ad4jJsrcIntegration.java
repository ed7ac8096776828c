/*
 * Registers the object names that seven ad4j diagnostics views are tied to, by calling
 * registerEMObjectNamesForView on the instance returned by ApplicationManager.getInstance() when
 * init runs. Each call pairs one view path with a string array of names, and the servlet context
 * passed in is not used.
 */
package oracle.sysman.emas.intg.e2e.ad4j;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;

public class Ad4jJsrcIntegration extends Integration 
{
	@Override
	public void init(ServletContext context) 
	{
		ApplicationManager appMan = ApplicationManager.getInstance();
		
		// The pool-thread and JVM-memory views both list the same filter-utility bean first,
		// followed by a bean specific to each view.
		appMan.registerEMObjectNamesForView("/e2e-ad4j-wlsPoolThreadActivity", new String[] {
				"viewScope.emas_jvmd_view_filterUtilManagedBean",
				"viewScope.poolThreadActivityManagedBean"});
		
		appMan.registerEMObjectNamesForView("/e2e-ad4j-wlsJvmMemoryActivity", new String[] {
				"viewScope.emas_jvmd_view_filterUtilManagedBean",
				"viewScope.emas_jvmd_view_jvmMemoryActivityManagedBean"});
		appMan.registerEMObjectNamesForView("/e2e-ad4j-workbench-home", new String[] {	
				"viewScope.e2e_ad4j_pagemodel_workbench_WorkbenchPageModel"
				});	
		
		// Unlike the other entries, the second name here carries no scope prefix.
		appMan.registerEMObjectNamesForView("/e2e-ad4j-schedulejfr", new String[] {
				"viewScope.emas_ad4j_view_schedulejfrdump",
				"emas_jvmd_model_jfrInfoData"});
		
		appMan.registerEMObjectNamesForView("/e2e-ad4j-diagnostics-home", new String[] {	
				"viewScope.e2e_ad4j_pagemodel_diagnosticsHomePageModel"
				});
		
		
		appMan.registerEMObjectNamesForView("/e2e-ad4j-mar-home", new String[] {	
				"viewScope.e2e_ad4j_pagemodel_marHomePageModel"
				});
	
		appMan.registerEMObjectNamesForView("/e2e-ad4j-diagnostics-mtm-home", new String[] {	
				"viewScope.e2e_ad4j_pagemodel_diagnosticsMtmHomePageModel"
				});
	}
}
