/*
 * Registers the node manager home page with the application's target homepage view activity
 * manager when the integration starts. init obtains the ApplicationManager singleton and records
 * the outcome string "goto_as-nodemanager-nodemanagerHome" against the key "weblogic_nodemanager",
 * so that activity can be resolved from the key later.
 */
package oracle.sysman.as.nodemanager.intg;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.util.logging.Logger;

public class NodemanagerIntegration extends Integration
{
    private static Logger s_log = Logger.getLogger(NodemanagerIntegration.class);

    public NodemanagerIntegration()
    {
        super();
    }
    
    @Override
    public void init(ServletContext context)
    {
        ApplicationManager appMan = ApplicationManager.getInstance();
        TargetHomepageViewActivityManager targetHomepageVAM = appMan.getTargetHomepageViewActivityManager();
        targetHomepageVAM.registerViewActivityOutcome("weblogic_nodemanager", "goto_as-nodemanager-nodemanagerHome");
    }
}
