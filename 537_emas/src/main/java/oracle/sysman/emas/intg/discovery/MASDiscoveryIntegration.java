/*
 * At start-up, init adds two transient target providers, one for MAS targets and one for WebLogic
 * targets, to the repositoryless TargetManager singleton. It then maps each discovery view id, and
 * three FMW diagnostics view ids, to the EMObject names those pages use, through the
 * ApplicationManager singleton. The class keeps no fields, so all of its effect lives in those two
 * singletons and happens only when the hosting framework calls init.
 */
package oracle.sysman.emas.intg.discovery;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emas.sdk.model.mas.MASTransientTargetProvider;
import oracle.sysman.emas.sdk.model.mas.WLTransientTargetProvider;

/**
 * MASDiscoveryIntegration registers the discovery transient target providers
 * and the EMObjects used by the discovery views.
 *
 */
public class MASDiscoveryIntegration extends Integration
{

    public MASDiscoveryIntegration()
    {
    }

    public void init(ServletContext context)
    {
        //Init the discovery MAS transient target provider
        MASTransientTargetProvider provider = new MASTransientTargetProvider();
        // The one TargetManager instance is reused for both registrations, so the MAS and WebLogic
        // providers end up in the same registry.
        TargetManager repolessTargetManager = TargetManager.getInstance();
        repolessTargetManager.registerTransientTargetProvider(provider);
        
        //Init the discovery WL transient target provider
        WLTransientTargetProvider wlProvider = new WLTransientTargetProvider();
        repolessTargetManager.registerTransientTargetProvider(wlProvider);
                               
        ApplicationManager appMan = ApplicationManager.getInstance();
        // Each call pairs a view id string with an array of EMObject names. Some names carry a
        // viewScope. prefix, while others, such as the add-farm and add-WebLogic models, are given
        // with no prefix.
        appMan.registerEMObjectNamesForView("/as/discovery/listConfTargets",
                                            new String[] {"viewScope.emas_model_discovery_ConfigureTargetsListModel"});

        appMan.registerEMObjectNamesForView("/as/discovery/configureTarget",
                                            new String[] {"emas_view_discovery_ConfigureTargetViewBean","viewScope.emas_model_discovery_ConfigureTargetModel"});

        appMan.registerEMObjectNamesForView("/as/discovery/addFarm",
                            new String[] {"emas_model_discovery_AddMASFarmModel"});
        
        appMan.registerEMObjectNamesForView("/as/discovery/refreshFarm",
                            new String[] {"viewScope.emas_model_discovery_RefreshFarmModel","viewScope.emas_model_discovery_SyncFarmModel"});

         appMan.registerEMObjectNamesForView("/as/discovery/addWeblogic",
                            new String[] {"emas_model_discovery_AddWLModel"});
        
        appMan.registerEMObjectNamesForView("/as/discovery/setFarmCreds",
                            new String[] {"viewScope.emas_model_discovery_ASFarmsCredsModel"});
         
        appMan.registerEMObjectNamesForView("/as/discovery/addWeblogicStep1",
                            new String[] {"viewScope.emas_model_discovery_AddWLStep1Model"});

        // The GlassFish step 1 view reuses the WebLogic step 1 model name, so renaming that model
        // means changing both registrations.
        appMan.registerEMObjectNamesForView("/as/discovery/addGlassFishStep1",
                            new String[] {"viewScope.emas_model_discovery_AddWLStep1Model"});
       
        appMan.registerEMObjectNamesForView("/as/discovery/addWeblogicStep2",
                            new String[] {"viewScope.emas_model_discovery_AddWLStep2Model"});
        
        // AddWLStep2Model is named for four views: addWeblogicStep2, addDiscWeblogicStep2,
        // addWeblogicStep3 and addDiscWeblogicStep3. All four must be kept in step if the name
        // changes.
        appMan.registerEMObjectNamesForView("/as/discovery/addDiscWeblogicStep2",
                            new String[] {"viewScope.emas_model_discovery_AddWLStep2Model"});
        
        appMan.registerEMObjectNamesForView("/as/discovery/syncWeblogicStep2",
                            new String[] {"viewScope.emas_model_discovery_SyncWLStep2Model"});
        
        appMan.registerEMObjectNamesForView("/as/discovery/addWeblogicStep3",
                            new String[] {"viewScope.emas_model_discovery_AddWLStep2Model"});
        
        appMan.registerEMObjectNamesForView("/as/discovery/addDiscWeblogicStep3",
                            new String[] {"viewScope.emas_model_discovery_AddWLStep2Model"});

        appMan.registerEMObjectNamesForView("/as/discovery/modifyAgents",
                new String[] { "viewScope.emas_model_discovery_ModifyAgentsModel" });
        
        // These diagnostics view ids are hyphenated and have no leading slash, unlike the
        // /as/discovery paths above, and each must match its view id string exactly.
        appMan.registerEMObjectNamesForView("as-diagnostics-fmwDiagnostics",
                                            new String[] {"viewScope.emas_model_diag_BestPracticesModel"});

        // Step 1 lists both the step 1 and step 2 models, so the step 2 model name is registered
        // for both the step1 and step2 views.
        appMan.registerEMObjectNamesForView("as-fmwDiagnostics-step1",
                                            new String[] {"viewScope.emas_model_diag_BestPracticesStep1Model", "viewScope.emas_model_diag_BestPracticesStep2Model"});

        appMan.registerEMObjectNamesForView("as-fmwDiagnostics-step2",
                                            new String[] {"viewScope.emas_model_diag_BestPracticesStep2Model"});
    }    
}
