/*
 * Registers two Coherence views during init: the server table and the clusters table. Each is
 * mapped to a viewScope model bean name and an unprefixed view bean name.
 */
package oracle.sysman.as.wlsc.ui.intg.env.coherence;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;

public class EnvCoherenceIntegration extends Integration {
	  @SuppressWarnings("unchecked")
	public void init(ServletContext context) {
		  ApplicationManager em_AppMan_obj = ApplicationManager.getInstance();
		  // Both calls go to the same manager instance, one view id per call.
		  em_AppMan_obj.registerEMObjectNamesForView("/as-wlsc-env-coherence-CoherenceServerTable", 
				  new String[] {"viewScope.oracle_sysman_as_wlsc_model_env_coherence_CoherenceServerTableModelBean", 
				  "oracle_sysman_as_wlsc_ui_view_env_coherence_CoherenceServerTableViewBean"});
		  em_AppMan_obj.registerEMObjectNamesForView("/as-wlsc-env-coherence-CoherenceClustersTable", 
				   new String[] {"viewScope.oracle_sysman_as_wlsc_model_env_coherence_CoherenceClustersTableModelBean", 
				  "oracle_sysman_as_wlsc_ui_view_env_coherence_CoherenceClustersTableViewBean"});
	}
	
}
