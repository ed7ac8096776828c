/*
 * Wires the Coherence pages into the console when the integration is initialized. It maps the four
 * Coherence target types to their home-page outcomes and binds each view id to the scoped model
 * bean names it uses. It installs CoherenceEMRegistry for the context pane under the Coherence
 * custom relation and sets general region classes for cluster, node and cache targets. Finally, it
 * marks the cluster type as an unsupported parent target type for the log viewer.
 */
package oracle.sysman.as.coherence.model.intg;

import java.util.Collections;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.logmgmt.LogViewerUtil;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.RegistryHandler;

public class CoherenceIntegration extends Integration {
	public void init(ServletContext context) {
		ApplicationManager appMan = ApplicationManager.getInstance();

		TargetHomepageViewActivityManager manager = appMan
				.getTargetHomepageViewActivityManager();
		// Each target type gets the navigation outcome that opens its home page.
		manager.registerViewActivityOutcome("oracle_coherence",
				"goto_as-coh-cluster-home");
		manager.registerViewActivityOutcome("oracle_coherence_node",
				"goto_as-coh-node-home");
		manager.registerViewActivityOutcome("oracle_coherence_cache",
				"goto_as-coh-cache-home");
		manager.registerViewActivityOutcome("oracle_coherence_cache_partition",
				"goto_as-coh-cache-part-home");

		// Each view id is paired with the scoped bean names registered for it, in viewScope or
		// pageFlowScope.
		appMan.registerEMObjectNamesForView(
				"/as_coherence_nodes",
				new String[] { "viewScope.emas_model_coherence_nodeDetailsModel" });
		appMan.registerEMObjectNamesForView(
				"/as_coherence_caches",
				new String[] { "viewScope.emas_model_coherence_cacheDetailsModel" });
		appMan.registerEMObjectNamesForView(
				"/as_coherence_services",
				new String[] { "viewScope.emas_model_coherence_serviceDetailsModel" });
		appMan.registerEMObjectNamesForView(
				"/as-coh-cache-home",
				new String[] { "viewScope.as_coherence_cache_tabmodel" });
		appMan.registerEMObjectNamesForView(
				"/as-coh-node-home",
				new String[] { "viewScope.emas_model_coherence_nodeHomeModel" });
		appMan.registerEMObjectNamesForView(
				"/as-coh-service-home",
				new String[]{"pageFlowScope.emas_coherence_serviceModelBean"});
		appMan.registerEMObjectNamesForView(
				"/as-coh-application-table",
				new String[]{"viewScope.emas_model_coherence_applicationModel"});
		appMan.registerEMObjectNamesForView(
				"/as-coh-cluster-home",
				new String[] { "viewScope.emas_model_coherence_clusterHomeModel" });
		appMan.registerEMObjectNamesForView(
	               "/as_coherence_heatmap",
	               new String[]{"pageFlowScope.emas_model_coherence_heatMapModel"});
		appMan.registerEMObjectNamesForView(
                "/as-coh-show-down-members",
                new String[]{"viewScope.emas_model_coherence_deleteModel"});
		

		RegistryHandler rh = RegistryHandler.getInstance();
		// The registry is keyed to CUSTOM_RELATION, the relation its arcs and moved nodes use,
		// alongside default-context-registry.
		rh.addRegistry(new CoherenceEMRegistry(), "ctxtpane",
				"oracle-as-coherence-home-registry",
				Collections.singleton(CoherenceEMRegistry.CUSTOM_RELATION),
				Collections.singleton("default-context-registry"));

		// Region classes are given as class-name strings, one for each of the three target types.
		GeneralRegionManager
				.setGeneralRegionClass("oracle_coherence",
						"oracle.sysman.as.coherence.model.cluster.ClusterGeneralRegion");
		GeneralRegionManager
				.setGeneralRegionClass("oracle_coherence_node",
						"oracle.sysman.as.coherence.model.node.NodeGeneralRegion");
		GeneralRegionManager.setGeneralRegionClass("oracle_coherence_cache",
				"oracle.sysman.as.coherence.model.cache.CacheGeneralRegion");
		

		LogViewerUtil.addUnsupportedParentTargetType("oracle_coherence");
	}

	private void registerNavigationTreeFolder() {
	}
}
