/*
 * Registers the scoped model names for each page of the SOA composites provisioning train with the
 * ApplicationManager singleton when the integration starts. Four view paths under
 * /composites-provisioning-train/as/soaprov/composites/ are mapped to pageFlowScope object names,
 * and the composites train model appears on every page.
 */
package oracle.sysman.emas.intg.soaprov.composites;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;

/**
 * This class plugs in the soa-composites-provisioning feature into the EMaaS framework.
 *
 */
public class CompositesProvIntegration extends Integration
{
	public void init(ServletContext context)
	{
		// Prints a start-up line to standard output on each call to init.
		System.out.println("CompositesProvIntegration init...");
		
		ApplicationManager appMan = ApplicationManager.getInstance();

		// The source page also lists the target page model and SWCompSelectorPageModel, which uses
		// the emas_soaprov prefix instead of the composites naming.
		appMan.registerEMObjectNamesForView("/composites-provisioning-train/as/soaprov/composites/source", new String[] { "pageFlowScope.emas_model_soaprov_composites_TrainModel", "pageFlowScope.emas_soaprov_SWCompSelectorPageModel", "pageFlowScope.emas_pagemodel_soaprov_composites_SourcePageModel", "pageFlowScope.emas_pagemodel_soaprov_composites_TargetPageModel" });
		appMan.registerEMObjectNamesForView("/composites-provisioning-train/as/soaprov/composites/target", new String[] { "pageFlowScope.emas_model_soaprov_composites_TrainModel", "pageFlowScope.emas_pagemodel_soaprov_composites_TargetPageModel" });
		appMan.registerEMObjectNamesForView("/composites-provisioning-train/as/soaprov/composites/schedule", new String[] { "pageFlowScope.emas_model_soaprov_composites_TrainModel", "pageFlowScope.emas_pagemodel_soaprov_composites_SchedulePageModel" });
		// The review page gathers the source, target and schedule page models, so renaming any of
		// them means updating this array too.
		appMan.registerEMObjectNamesForView("/composites-provisioning-train/as/soaprov/composites/review", new String[] { "pageFlowScope.emas_pagemodel_soaprov_composites_SourcePageModel", "pageFlowScope.emas_pagemodel_soaprov_composites_TargetPageModel", "pageFlowScope.emas_pagemodel_soaprov_composites_SchedulePageModel", "pageFlowScope.emas_model_soaprov_composites_TrainModel" });
	}
}
