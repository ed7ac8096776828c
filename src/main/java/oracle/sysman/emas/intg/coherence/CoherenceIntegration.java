/*
 * init maps five Coherence view ids to EMObject names through the ApplicationManager singleton,
 * covering target deletion, cache management and three discovery steps. The ids come in two forms,
 * hyphenated with a leading slash and slash-separated paths, and each must match its view id
 * string exactly.
 */
package oracle.sysman.emas.intg.coherence;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;

/**
 * CoherenceIntegration registers EMObjects with a ViewId so that the EMObjects
 * get scoped to the scope of the page flow.
 *
 */
public class CoherenceIntegration extends Integration
{
    public CoherenceIntegration()
    {
    }

    public void init(ServletContext context)
    {
        ApplicationManager appMan = ApplicationManager.getInstance();
        appMan.registerEMObjectNamesForView("/as-coherence-deleteCoherenceTarget",
                                            new String[] {"viewScope.emas_model_coherence_DeleteCoherenceTargetModelBean"});
        // The cache management view pairs a pageFlowScope host credential select bean with a
        // viewScope cache management bean.
        appMan.registerEMObjectNamesForView("/as/coherence/cache/cacheManagementMain",
                                            new String[] {"pageFlowScope.emas_model_coherence_cache_HostCredsSelectModelBean",
                                                          "viewScope.emas_model_coherence_cache_CacheManagementModelBean"});
        appMan.registerEMObjectNamesForView("/as-coherence-discovery-addCoherenceStep1",
                                            new String[] {"viewScope.emas_model_coherence_discovery_AddCohStep1Model"});
        appMan.registerEMObjectNamesForView("/as-coherence-discovery-addCoherenceStep2",
                                            new String[] {"viewScope.emas_model_coherence_discovery_AddCohStep2Model"});
        // Step 3 registers the step 2 model rather than a model of its own, so both views name
        // AddCohStep2Model.
        appMan.registerEMObjectNamesForView("/as-coherence-discovery-addCoherenceStep3",
                                            new String[] {"viewScope.emas_model_coherence_discovery_AddCohStep2Model"});
    }
}
