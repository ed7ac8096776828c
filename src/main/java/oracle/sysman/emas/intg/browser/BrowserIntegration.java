/*
 * init registers the same three EMObject names for both the launch view and the mbeans browser
 * view through the ApplicationManager singleton. The page model and admin model carry the
 * viewScope. prefix, while the view bean has none.
 */
package oracle.sysman.emas.intg.browser;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;

/**
 * BrowserIntegration registers EMObjects with a ViewId so that the EMObjects
 * get scoped to the scope of the page flow.
 *
 */
public class BrowserIntegration extends Integration
{
    public BrowserIntegration()
    {
    }

    public void init(ServletContext context)
    {
        ApplicationManager appMan = ApplicationManager.getInstance();
        appMan.registerEMObjectNamesForView("/as/browser/launch",
                new String[] { "viewScope.emas_pagemodel_browser_MBeanServerPageModel",
                "viewScope.emas_model_browser_MBeanBrowserAdminModel",
                "emas_view_browser_MBeanBrowserViewBean" });
        // This list matches the launch view's list, so when adding a bean, keep the two arrays in
        // step.
        appMan.registerEMObjectNamesForView("/as/browser/mbeans",
                new String[] { "viewScope.emas_pagemodel_browser_MBeanServerPageModel",
                "viewScope.emas_model_browser_MBeanBrowserAdminModel",
                "emas_view_browser_MBeanBrowserViewBean"} );
    }
}
