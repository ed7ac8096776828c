/*
 * Backing bean that shows business-rules engine data on a page: cache statistics, deployed
 * components, faults and instances, each read from the statistics of the page-scoped BRSEModel.
 * The filtered lists pair that model with a query bean looked up on each call, and the bean's
 * filter criteria or option flag goes with every request, so only cache statistics are kept
 * between calls. The view-all action handlers switch the shared engine tab bindings to the
 * matching tab and ask for a partial refresh of the tab panel.
 */
package oracle.sysman.emai.view.sca.soainfra.brse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emai.model.sca.share.decision.engine.BRSECache;
import oracle.sysman.emai.model.sca.soainfra.brse.BRSEFault;
import oracle.sysman.emai.model.sca.soainfra.brse.BRSEInstance;
import oracle.sysman.emai.model.sca.soainfra.brse.BRSEModel;
import oracle.sysman.emai.model.sca.soainfra.brse.DeployedComponents;
import oracle.sysman.emai.view.sca.soainfra.common.EngineTabBindings;

import org.apache.myfaces.trinidad.context.RequestContext;

public class BRSEView {
	
	public static String BEAN_NAME = "brse_view";
	/**
	 * Filled on the first call to getCacheStatistics and not reset anywhere in this class, so
	 * later changes to the model's cache list are not picked up by this bean instance.
	 */
	private ArrayList<BRSECache> cacheMetrics = null;
	/**
	 * Set by the page; isDefaultTabStatistics is true only when this is "statistics" in any letter
	 * case.
	 */
	private String defaultTab = null;
	
	public BRSEView() {
		
	}

	/**
	 * Resolves the model lazily and keeps its cache list; if the model returns null the field
	 * stays null, so the model is asked again on the next call.
	 */
	public ArrayList<BRSECache> getCacheStatistics() {
		if (cacheMetrics == null) {
			BRSEModel brseModel = (BRSEModel) EMObjectUtil.getEMObject("emPageScope.brseModel");
			cacheMetrics = brseModel.getStatistics().getCacheStatistics();
		}
		return cacheMetrics;
	}
	
	public ArrayList<Object[]> getTaskProcessingTime() {
		return null;
	}
	
	/**
	 * Nothing is cached here: each call resolves the query bean and the model again and reruns the
	 * filtered lookup, so edits to the filter criteria take effect on the next render.
	 */
	public ArrayList<DeployedComponents> getDeployedComponents() {
		BRSEDeployedComponentsQueryModel brseDeployedCompsQueryModel = 
			(BRSEDeployedComponentsQueryModel) EMObjectUtil.getEMObject("brseDeployedCompsQueryModel");
		List<Map> componentsFilterCriteria = brseDeployedCompsQueryModel.getFilterCriteriaList();

		BRSEModel brseModel = (BRSEModel) EMObjectUtil.getEMObject("emPageScope.brseModel");
		return brseModel.getStatistics().getDeployedComponents(componentsFilterCriteria);
	}
	
	/**
	 * Passes both the filter criteria and the fault-type choice from the query bean, so the model
	 * filters on both in one call.
	 */
	public List<BRSEFault> getFaults() {
		BRSEFaultsQueryModel brseFaultQueryModel = (BRSEFaultsQueryModel) EMObjectUtil.getEMObject("brseFaultQueryModel");
		List<Map> faultFilterCriteria = brseFaultQueryModel.getFilterCriteriaList();
		String fault_type = brseFaultQueryModel.getFaultTypeChoiceOption();
		
		BRSEModel brseModel = (BRSEModel) EMObjectUtil.getEMObject("emPageScope.brseModel");
		return brseModel.getStatistics().getFaults(faultFilterCriteria, fault_type);
	}
	
	/**
	 * Unlike getFaults, the filter criteria are not used here; only the query bean's
	 * system-faults-only flag is passed to the model.
	 */
	public List<BRSEFault> getRecentFaults() {
		BRSEModel brseModel = (BRSEModel) EMObjectUtil.getEMObject("emPageScope.brseModel");
		BRSEFaultsQueryModel brseFaultQueryModel = (BRSEFaultsQueryModel) EMObjectUtil.getEMObject("brseFaultQueryModel");
		
		return brseModel.getStatistics().getRecentFaults(brseFaultQueryModel.isShowSystemFaultsOnly());
	}
	
	public List<BRSEInstance> getInstances() {
		BRSEInstancesQueryModel brseInstancesQueryModel = (BRSEInstancesQueryModel) EMObjectUtil.getEMObject("brseEngineInstancesQueryModel");
		List<Map> instancesFilterCriteria = brseInstancesQueryModel.getFilterCriteriaList();
		
		BRSEModel brseModel = (BRSEModel) EMObjectUtil.getEMObject("emPageScope.brseModel");
		return brseModel.getStatistics().getInstances(instancesFilterCriteria);
	}
	
	/**
	 * Uses only the running-instances-only flag from the query bean, not its filter criteria.
	 */
	public List<BRSEInstance> getRecentInstances() {
		BRSEModel brseModel = (BRSEModel) EMObjectUtil.getEMObject("emPageScope.brseModel");
		BRSEInstancesQueryModel brseInstancesQueryModel = (BRSEInstancesQueryModel) EMObjectUtil.getEMObject("brseEngineInstancesQueryModel");
		
		return brseModel.getStatistics().getRecentInstances(brseInstancesQueryModel.isShowRunningInstancesOnly());
	}
	
	public void setDefaultTab(String defaultTab) {
		this.defaultTab = defaultTab;
	}
	
	public String getDefaultTab() {
		return defaultTab;
	}
	
	/**
	 * equalsIgnoreCase returns false for a null argument, so an unset default tab gives false
	 * rather than throwing.
	 */
	public boolean isDefaultTabStatistics() {
		if ("statistics".equalsIgnoreCase(defaultTab))
			return true;
		
		return false;
	}
	
	public void viewAllFaults(ActionEvent event) {
		showBRSETab("_tabFaults");
	}
	
	public void viewAllComponents(ActionEvent event) {
		showBRSETab("_tabDeployedComponents");
	}
	
	public void viewAllInstances(ActionEvent event) {
		showBRSETab("_tabInstances");
	}
	
	/**
	 * Does nothing if the tab bindings cannot be resolved. For a known id it discloses that tab
	 * and records it as the default; an unknown id changes no tab but still adds the panel as a
	 * partial target. Adding the partial target makes the panel re-render in the current
	 * partial-page response.
	 */
	private void showBRSETab(String tabId) {
		EngineTabBindings tabBindings = 
			(EngineTabBindings) EMObjectUtil.getEMObject(EngineTabBindings.BEAN_NAME);
		
		if (tabBindings == null)
			return;
		
		if ("_tabFaults".equals(tabId)) {
			tabBindings.discloseBRSEFaultsTab(true);
			tabBindings.setDefaultTab("_tabFaults");
		}
		else if ("_tabDeployedComponents".equals(tabId)) {
			tabBindings.discloseBRSEDeployedComponentsTab(true);
			tabBindings.setDefaultTab("_tabDeployedComponents");
		}
		else if ("_tabInstances".equals(tabId)) {
			tabBindings.discloseBRSEInstancesTab(true);
			tabBindings.setDefaultTab("_tabInstances");
		}
		
		RequestContext.getCurrentInstance().addPartialTarget(tabBindings.getBRSEPanelTab());
	}
}
