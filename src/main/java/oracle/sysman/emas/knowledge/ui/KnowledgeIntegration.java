/*
 * Plugs the knowledge target type into the console at startup. It adds a knowledge folder to the
 * navigation tree, places knowledge nodes under nodes of the weblogic_j2eeserver type, and maps
 * the target's homepage to the knowledge home outcome.
 */
package oracle.sysman.emas.knowledge.ui;

import javax.servlet.ServletContext;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.StaticFolder;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.TreeFactories;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.TreePlan;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.intg.Integration;

public class KnowledgeIntegration extends Integration
{
    public static final String KNOWLEDGE_TARGET_TYPE = "oracle_knowledge";
    /**
     * The folder label is read from the knowledge UI message bundle using the KNOWLEDGE_FOLDER
     * key.
     */
    public static final StaticFolder SF_KNOWLEDGE = TreeFactories.staticFolder("oracle.sysman.emas.knowledge.ui.AsKnowledgeUiMsg", "KNOWLEDGE_FOLDER");
    
    @Override
    public void init(ServletContext context)
    {
       // Add the Knowledge Folder (EM Tree)
       TreePlan.addCustomJ2EEApp(SF_KNOWLEDGE, KNOWLEDGE_TARGET_TYPE);

       // Change the parent of the Knowledge node (target) in the EM Tree
       TreePlan.nameChangeChildParent(KnowledgeIntegration.KNOWLEDGE_TARGET_TYPE, "weblogic_j2eeserver");
      
      ApplicationManager am = ApplicationManager.getInstance();
      TargetHomepageViewActivityManager manager = am.getTargetHomepageViewActivityManager();
      // After this registration, opening the homepage of a target of this type navigates to the
      // knowledge home outcome.
      manager.registerViewActivityOutcome(KNOWLEDGE_TARGET_TYPE, "goto_as-knowledge-knowledgeHome");      
    }
}
