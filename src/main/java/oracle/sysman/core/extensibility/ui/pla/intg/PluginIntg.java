/*
 * Registers, when the servlet context starts, the view-scoped model object names used by four
 * plugin pages, with one registerEMObjectNamesForView call per view path. The deployment page gets
 * a model and a page model; each of the other pages gets one name.
 */
package oracle.sysman.core.extensibility.ui.pla.intg;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;

public class PluginIntg extends Integration{
    public void init(ServletContext context) {
        ApplicationManager am = ApplicationManager.getInstance();
         
        am.registerEMObjectNamesForView("/core-pla-pluginDeployment", new String[]{"viewScope.core_extensibility_pla_model_plugin_deployment",
                                                                                  "viewScope.core_extensibility_pla_pagemodel_plugin_deployment"});
        
        // This name is DeploymentStatusModel.BEAN_NAME prefixed with viewScope.
        am.registerEMObjectNamesForView("/core-pla-deploymentStatus", new String[]{"viewScope.core_extensibility_pla_model_dep_status"});
        
        am.registerEMObjectNamesForView("/core-pla-pluginInformation", new String[]{"viewScope.core_extensibility_pla_model_plugin_info"});
        
        am.registerEMObjectNamesForView("/core-pla-pluginMismatch", new String[]{"viewScope.core_extensibility_pla_pagemodel_mismatch"});
    }

}
