/*
 * Registers object names for two log configuration views, logConfig and genLogConfig, each tied to
 * a view-scoped model and page-model pair. Info-level messages are written through the class
 * logger before the ApplicationManager instance is fetched and again before registering.
 */
package oracle.sysman.emas.intg.logcfg;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * integration class for log configuration
 */
public class LogConfigIntegration extends Integration {

	/**
	 * Logger for this class
	 */
	private static Logger	m_log = Logger.getLogger(
	"oracle.sysman.emas.intg.logcfg.LogConfigIntegration",
	"oracle.sysman.emas.rsc.logcfg.LogConfigLogMsg");
	
	/**
	 * initialization method
	 * @param context the servlet context
	 */

    public void init(ServletContext context)
    {
    	m_log.info("LogConfigIntegration.init: getting ApplicationManagemr instance");
        ApplicationManager appMan = ApplicationManager.getInstance();   
        m_log.info("LogConfigIntegration.init: registering the object names for views for log config page");
        // The log-config view pairs LogConfigModel with LogConfigPageModel; the general view below
        // keeps the same model-then-page-model order with its Gen-prefixed names.
        appMan.registerEMObjectNamesForView("/as/logcfg/logConfig", new String[] {
       		 "viewScope.emas_model_logcfg_LogConfigModel", 
       		 "viewScope.emas_pagemodel_logcfg_LogConfigPageModel"
       });
        appMan.registerEMObjectNamesForView("/as/logcfg/genLogConfig", new String[] {
       		 "viewScope.emas_model_logcfg_GenLogConfigModel", 
       		 "viewScope.emas_pagemodel_logcfg_GenLogConfigPageModel"
       });
    }
}
