/*
 * init logs its entry at fine level and then registers EMObject names for four CAMM manager views
 * through the ApplicationManager singleton. The pageFlowScope install job name recurs in the
 * dbconfig, cammprogress and hostconfig views, while mgrversion names only its own two viewScope
 * models.
 */
package oracle.sysman.emas.intg.cammmgr;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.util.logging.Logger;

public class CammmgrIntegration extends Integration
{
    /**
     * The logger is bound to this class, and here it is used only for the entry message.
     */
    private static Logger s_log = Logger.getLogger(CammmgrIntegration.class);

    public CammmgrIntegration()
    {
    }

    public void init(ServletContext context)
    {
        s_log.fine("inside init");

        ApplicationManager appMan = ApplicationManager.getInstance();
        // dbconfig names only the page-flow-scoped install job, the same name the next two views
        // list.
        appMan.registerEMObjectNamesForView("/as/cammmgr/dbconfig",
                new String[] { "pageFlowScope.emas_cammmgr_cammmgrInstallJob" });
        appMan.registerEMObjectNamesForView("/as/cammmgr/cammprogress",
                new String[] { "viewScope.emas_cammmgr_cammProgressPageModel",
                "pageFlowScope.emas_cammmgr_cammmgrInstallJob" });
        appMan.registerEMObjectNamesForView("/as/cammmgr/hostconfig", 
                new String[] { "viewScope.emas_cammmgr_hostConfigPageModel",
                "viewScope.emas_cammmgr_gCRegisterJobModel",
                "pageFlowScope.emas_cammmgr_cammmgrInstallJob" });
        appMan.registerEMObjectNamesForView("/as/cammmgr/mgrversion",
                new String[] { "viewScope.emas_cammmgr_versionModel",
                "viewScope.emas_cammmgr_versionPageModel" });
    }
}
