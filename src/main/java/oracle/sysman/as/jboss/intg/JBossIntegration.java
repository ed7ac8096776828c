/*
 * Registers the JBoss target types with the console when the integration is initialized. Each
 * type's homepage then opens the matching JBoss page, and each type is given a JBossConfigHandler.
 */
package oracle.sysman.as.jboss.intg;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class JBossIntegration extends Integration 
{

    private static Logger s_log = Logger.getLogger(JBossIntegration.class);

    public JBossIntegration()
    {
    }

    public void init(ServletContext context)
    {

        // Both managers are fetched once and reused for every target type below.
        ConfigHandlerManager chm = ConfigHandlerManager.getInstance(context);
        ApplicationManager appMan = ApplicationManager.getInstance();

        TargetHomepageViewActivityManager targetHomepageVAM = appMan.getTargetHomepageViewActivityManager();

        // For each of the five type names, a homepage outcome and a separate JBossConfigHandler
        // instance are registered as a pair. Adding a type means adding both calls.
        targetHomepageVAM.registerViewActivityOutcome("jboss_j2eeserver","goto_as-jboss-jbossServerHome");

        chm.setConfigHandler("jboss_j2eeserver", new JBossConfigHandler());

        targetHomepageVAM.registerViewActivityOutcome("jboss_partition", "goto_as-jboss-jbossPartitionHome");

        chm.setConfigHandler("jboss_partition", new JBossConfigHandler());

        targetHomepageVAM.registerViewActivityOutcome("jboss_app_server", "goto_as-jboss-jbossAppServerHome");
        
        chm.setConfigHandler("jboss_app_server", new JBossConfigHandler());
        
        targetHomepageVAM.registerViewActivityOutcome("jboss_server_group", "goto_as-jboss-jbossServerGroupHome");
        
        chm.setConfigHandler("jboss_server_group", new JBossConfigHandler());
        
        targetHomepageVAM.registerViewActivityOutcome("jboss_domain", "goto_as-jboss-jbossDomainHome");
        
        chm.setConfigHandler("jboss_domain", new JBossConfigHandler());
    }
        
}
