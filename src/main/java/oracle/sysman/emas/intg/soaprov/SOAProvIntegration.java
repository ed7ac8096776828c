/*
 * Registers, at integration start-up, which scoped model objects belong to each page of the SOA
 * artifacts provisioning train. Each call pairs one view path under
 * /soa-artifacts-provisioning-train/as/soaprov/artifacts/ with an array of pageFlowScope object
 * names. All of the work goes through the ApplicationManager singleton, and the class itself keeps
 * no state.
 */
package oracle.sysman.emas.intg.soaprov;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;

/**
 * This class plugs in the soa-provisioning feature into the EMaaS framework.
 * Currently the only functionality is to re-map the page flow models used by
 * the soa-provisioning feature.
 * 
 */
public class SOAProvIntegration extends Integration
{
	/**
	 * The servlet context is not read; the method only makes the ten fixed registrations below.
	 */
	public void init(ServletContext context)
	{
		ApplicationManager appMan = ApplicationManager.getInstance();

		// Every page of this train lists emas_soaprov_TrainModel and
		// emas_soaprov_ArtifactsPageModel, so those two names are shared by all steps. The source
		// step adds its own domain page model and the software component selector model.
		appMan.registerEMObjectNamesForView("/soa-artifacts-provisioning-train/as/soaprov/artifacts/source", new String[] { "pageFlowScope.emas_soaprov_TrainModel", "pageFlowScope.emas_soaprov_SourceDomainPageModel", "pageFlowScope.emas_soaprov_ArtifactsPageModel", "pageFlowScope.emas_soaprov_SWCompSelectorPageModel" });
		appMan.registerEMObjectNamesForView("/soa-artifacts-provisioning-train/as/soaprov/artifacts/destination", new String[] { "pageFlowScope.emas_soaprov_TrainModel", "pageFlowScope.emas_soaprov_DestinationDomainPageModel", "pageFlowScope.emas_soaprov_ArtifactsPageModel" });
		appMan.registerEMObjectNamesForView("/soa-artifacts-provisioning-train/as/soaprov/artifacts/artifacts", new String[] { "pageFlowScope.emas_soaprov_TrainModel", "pageFlowScope.emas_soaprov_ArtifactsPageModel" });
		// Like the source step, the composites step includes SWCompSelectorPageModel, so renaming
		// that object means editing both arrays.
		appMan.registerEMObjectNamesForView("/soa-artifacts-provisioning-train/as/soaprov/artifacts/composites", new String[] { "pageFlowScope.emas_soaprov_TrainModel", "pageFlowScope.emas_soaprov_ArtifactsPageModel", "pageFlowScope.emas_soaprov_CompositesPageModel", "pageFlowScope.emas_soaprov_SWCompSelectorPageModel" });
		appMan.registerEMObjectNamesForView("/soa-artifacts-provisioning-train/as/soaprov/artifacts/owsmpolicies", new String[] { "pageFlowScope.emas_soaprov_TrainModel", "pageFlowScope.emas_soaprov_OwsmPoliciesPageModel", "pageFlowScope.emas_soaprov_ArtifactsPageModel" });
		// The JPS policies step is the only one here that lists two JPS objects, a plain model and
		// a page model.
		appMan.registerEMObjectNamesForView("/soa-artifacts-provisioning-train/as/soaprov/artifacts/jpspolicies", new String[] { "pageFlowScope.emas_soaprov_TrainModel", "pageFlowScope.emas_soaprov_JPSModel", "pageFlowScope.emas_soaprov_JPSPageModel", "pageFlowScope.emas_soaprov_ArtifactsPageModel" });
		appMan.registerEMObjectNamesForView("/soa-artifacts-provisioning-train/as/soaprov/artifacts/humanwf", new String[] { "pageFlowScope.emas_soaprov_TrainModel", "pageFlowScope.emas_soaprov_ArtifactsPageModel", "pageFlowScope.emas_soaprov_HWFPageModel" });
		appMan.registerEMObjectNamesForView("/soa-artifacts-provisioning-train/as/soaprov/artifacts/b2b", new String[] { "pageFlowScope.emas_soaprov_TrainModel", "pageFlowScope.emas_soaprov_ArtifactsPageModel", "pageFlowScope.emas_soaprov_B2BPageModel" });
		// Schedule and review register the same three names. The schedule region model uses the
		// emas_pagemodel_soaprov prefix rather than emas_soaprov, so a rename must match that
		// exact string.
		appMan.registerEMObjectNamesForView("/soa-artifacts-provisioning-train/as/soaprov/artifacts/schedule", new String[] { "pageFlowScope.emas_soaprov_TrainModel", "pageFlowScope.emas_soaprov_ArtifactsPageModel", "pageFlowScope.emas_pagemodel_soaprov_ScheduleRegionPageModel" });
		appMan.registerEMObjectNamesForView("/soa-artifacts-provisioning-train/as/soaprov/artifacts/review", new String[] { "pageFlowScope.emas_soaprov_TrainModel", "pageFlowScope.emas_soaprov_ArtifactsPageModel", "pageFlowScope.emas_pagemodel_soaprov_ScheduleRegionPageModel" });
	}
}
