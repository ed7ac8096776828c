package oracle.sysman.as.pctl.intg;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;

/**
 * 
 * A class for declarative registrations of the EM objects for PCS 
 * in the Application Manager.
 *
 */
public class ProcessControlIntegration extends Integration
{
    /**
     * Registers the view-scoped and request-level object names used by the PCTL input page, so the
     * page model, view and file browser bean can be resolved for that view.
     */
    public void init(ServletContext context)
    {
        ApplicationManager appMgr = ApplicationManager.getInstance();

        appMgr.registerEMObjectNamesForView("/as_pctl_pctlInput", new String[]{
            "viewScope.as_pctl_pagemodel_PCTLInputPageModel",
            "as_pctl_view_PCTLInputView", 
            "viewScope.as_pctl_view_customScriptBrowserBean"
        }); 
    }
}
