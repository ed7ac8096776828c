/*
 * Maps three view ids for endpoint and SSL configuration pages to lists of object names through
 * the application manager singleton when init runs. Every list starts with the same advanced-SSL
 * admin bean and page model entries, and each view then adds its own model names.
 */
package oracle.sysman.emas.intg.vs;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;

/**
 * VsIntegration registers objects/view ids with the application manager.
 *
 */
public class VsIntegration extends Integration
{

	/**
	 * Adds nothing beyond the parent constructor, but gives the class an explicit public
	 * no-argument constructor.
	 */
	public VsIntegration()
	{
		super();
	}

	/**
	 * Initialize the integration code for the web application.
	 */
    @Override
    public void init(ServletContext context) 
    {
        
        ApplicationManager appMan = ApplicationManager.getInstance();
        appMan.registerEMObjectNamesForView("/as/vs/componentEndpoints",new String[] {"viewScope.emas_model_vs_AdvancedSSLAdminBean",
                                                                                      "viewScope.emas_pagemodel_vs_AdvancedSSLPageModel",
                                                                                      "viewScope.emas_model_vs_AllComponentEndpointsAdminModel"});
        // The endpoint configuration view is the only one of the three that registers four names,
        // adding both a model and a page model for a single endpoint.
        appMan.registerEMObjectNamesForView("/as/vs/configEndpoint",new String[] {"viewScope.emas_model_vs_AdvancedSSLAdminBean",
                                                                                  "viewScope.emas_pagemodel_vs_AdvancedSSLPageModel",
                                                                                  "viewScope.emas_model_vs_ComponentEndpointAdminModel",
                                                                                  "viewScope.emas_pagemodel_vs_ComponentEndpointPageModel"});
        appMan.registerEMObjectNamesForView("/as/vs/componentSSLConfig",new String[] {"viewScope.emas_model_vs_AdvancedSSLAdminBean",
                                                                                  "viewScope.emas_pagemodel_vs_AdvancedSSLPageModel",
                                                                                  "viewScope.emas_model_vs_ComponentSSLConfig"});
       
    }
}
