/*
 * Backs the SOA Infrastructure page model with a fixed list of binding components and a list of
 * service engines. Each list is filled on first request with names from the SCAMsg bundle for
 * getLocale(), counts queried through the Locator, and request-processing metrics. The three
 * metric consumers, populateBindingMetrics, populateSEMetrics and getMeshMetrics, share one
 * reqProcessingMetricsMap that is fetched once from SOAInfraMetricsHelper and then split into
 * per-type maps keyed by binding or engine type. Every list and map is a lazy cache: a getter
 * rebuilds it only while its field is null, and initializeSCAData nulls them all so the next
 * getter calls refetch.
 */
package oracle.sysman.emai.model.sca.soainfra.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.soa.management.facade.Locator;
import oracle.soa.management.util.ComponentFilter;
import oracle.soa.management.util.FaultFilter;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.SCAObject;
import oracle.sysman.emai.rsc.sca.SCAMsg;

public class SCAInfrastructure extends SCAObject {
	public static final String BEAN_NAME = "viewScope.soa_infra_model";
	public static final int RECENT_FAULT_LIST_SIZE = 5;

	/**
	 * Page navigation targets in the same order as the engines built in getServiceEngines, so
	 * index i here belongs to engine i there; the six entries match that loop's count.
	 */
	private static String[] se_targets = {"goto_bpel_se_home",
			"goto_bpmn_se_home",
			"goToMediatorEngineHome",
			"goToTaskEngineHome",
			"goToBRSEHome",
			""};

	private static String[] comp_targets = {"goToBPELProcesHome",
			"goToMediatorHome",
			"goToTaskHome",
			"goToDecisionHome"};

	/**
	 * Starts as an empty list, and getBindingComponents only builds its entries while this is
	 * null, so until initializeSCAData or a null setter call clears it, the getter returns this
	 * empty list.
	 */
	private List<Binding> bindingComponents = new ArrayList<Binding>();

	/**
	 * Same rule as bindingComponents: getServiceEngines builds the engines only once this field
	 * has been set to null.
	 */
	private List<ServiceEngine> serviceEngines = new ArrayList<ServiceEngine>();

	/**
	 * The reqProcessingMetricsMap holds the request processing metrics for
	 * the SOA Infrastructure page, keyed by metric group (binding, service
	 * engine and mesh metrics and their throughput metrics).
	 */
	private Map<String,List<Map<String,Object>>> reqProcessingMetricsMap = null;

	/**
	 * The seMetricsMap is map Map&lt;seType, ServiceEngine&gt;.
	 * 
	 */
	private Map<Integer, ServiceEngine> seMetricsMap = null;

	/**
	 * The meshMetricsMap is map Map&lt;String, Object&gt;.
	 * 
	 */
	private Map<String, Object> meshMetricsMap = null;


	/**
	 * The bindingMetricsMap is map Map&lt;bindingType, Binding&gt;.
	 * 
	 */
	private Map<Integer, Binding> bindingMetricsMap = null;


	/**
	 * Nulls every cache at once, including the shared metrics map, so the next getter call
	 * rebuilds its list from the bundle and the Locator and also refetches metrics.
	 */
	@Override
	protected void initializeSCAData(){
		try{
			// clear cached data
			bindingComponents = null;
			serviceEngines = null;
			reqProcessingMetricsMap = null;
			seMetricsMap = null;
			meshMetricsMap = null;
			bindingMetricsMap = null;

		} catch(Exception e){
			_sLog.error(e);
			e.printStackTrace();
		}
	}

	public void setBindingComponents(List<Binding> bindingComponents) {
		this.bindingComponents = bindingComponents;
	}

	public void setServiceEngines(List<ServiceEngine> serviceEngines) {
		this.serviceEngines = serviceEngines;
	}

	/**
	 * Builds the WS inbound, WS outbound, JCA inbound and JCA outbound bindings in that order and
	 * then copies metrics onto them; later calls return the same cached list until it is cleared.
	 */
	public List<Binding> getBindingComponents() {
		if (bindingComponents == null) {
			ResourceBundle rb = ResourceBundle.getBundle(SCAMsg.class.getName(), getLocale());
			bindingComponents = new ArrayList<Binding>(4);
			Binding wsInboundBinding = new Binding();
			wsInboundBinding.setName(rb.getString("SOA_BINDING_WS_INBOUND"));
			wsInboundBinding.setType(Binding.BINDING_WS_INBOUND);
			bindingComponents.add(wsInboundBinding);
			Binding wsOutboundBinding = new Binding();
			wsOutboundBinding.setName(rb.getString("SOA_BINDING_WS_OUTBOUND"));
			wsOutboundBinding.setType(Binding.BINDING_WS_OUTBOUND);
			bindingComponents.add(wsOutboundBinding);
			Binding jcaInboundBinding = new Binding();
			jcaInboundBinding.setName(rb.getString("SOA_BINDING_JCA_INBOUND"));
			jcaInboundBinding.setType(Binding.BINDING_JCA_INBOUND);
			bindingComponents.add(jcaInboundBinding);
			Binding jcaOutboundBinding = new Binding();
			jcaOutboundBinding.setName(rb.getString("SOA_BINDING_JCA_OUTBOUND"));
			jcaOutboundBinding.setType(Binding.BINDING_JCA_OUTBOUND);
			bindingComponents.add(jcaOutboundBinding);
			populateBindingMetrics(bindingComponents);
		}
		return bindingComponents;
	}


	/**
	 * Copies active requests, average processing time, errors and throughput from the per-type map
	 * onto each binding whose type has an entry; bindings with no entry keep their current values.
	 * The shared map is fetched only while null, so an empty result is not refetched,
	 * bindingMetricsMap stays null, and every binding is left unchanged.
	 */
	private void populateBindingMetrics(List<Binding> bindingList){
		// If bindingMetricsMap is not null, we have already retrieved
		// the metrics data, so we can skip this.
		if (bindingMetricsMap == null) {
			// Retrieve MAS metrics, if not already populated.
			if (reqProcessingMetricsMap == null) {
				reqProcessingMetricsMap = SOAInfraMetricsHelper.getReqProcessingMetrics(this);
			}
			// If something was returned, create the metrics map.
			if (reqProcessingMetricsMap != null && reqProcessingMetricsMap.size()>0) {
				List<Map<String,Object>> bindingMetrics = reqProcessingMetricsMap.get("binding_metrics");
				List<Map<String,Object>> bindingThroughputMetrics = reqProcessingMetricsMap.get("binding_throughtput_metrics");
				bindingMetricsMap = SOAInfraMetricsHelper.getBindingMetrics(bindingMetrics,bindingThroughputMetrics);
			}
		}
		// Iterate through bindingComponents list and populate with metrics.
		if (bindingMetricsMap != null && bindingMetricsMap.size()>0) {
			Binding bindingWithMetrics= null;
			Integer type= null;
			for(Binding binding : bindingList){

				type = binding.getType();
				// Integer keys compare by value, so the boxed type from getType matches the map
				// entry for the same binding type.
				bindingWithMetrics = bindingMetricsMap.get(type);

				// If data was returned, set the metrics on the Binding object.
				if(bindingWithMetrics != null){
					binding.setNoOfActiveReq(bindingWithMetrics.getNoOfActiveReq());
					binding.setAvgReqProcessingTime(bindingWithMetrics.getAvgReqProcessingTime());
					binding.setErrors(bindingWithMetrics.getErrors());
					binding.setNoOfReqProcessedPerSec(bindingWithMetrics.getNoOfReqProcessedPerSec());
				}
			}
		}
	}

	/**
	 * Builds one engine per index from six parallel arrays plus se_targets, so the entries must
	 * stay aligned across all of them. For example, index 2 yields the mediator name, type
	 * SE_MEDIATOR, target goToMediatorEngineHome, Locator type "mediator" and the mediator icon.
	 * Metrics are applied before BPMN removal, so the BPMN engine is populated even when it is
	 * then dropped.
	 */
	public List<ServiceEngine> getServiceEngines() {
		if (serviceEngines == null) {
			ResourceBundle rb = ResourceBundle.getBundle(SCAMsg.class.getName(), getLocale());
			serviceEngines = new ArrayList<ServiceEngine>(5);

			String[] names = {rb.getString("SOA_SE_BPEL"),
					rb.getString("SOA_SE_BPMN"),
					rb.getString("SOA_SE_MEDIATOR"),
					rb.getString("SOA_SE_WORKFLOW"),
					rb.getString("SOA_SE_DECISION"),
					rb.getString("SOA_SE_SPRING")};

			Integer[] types = {ServiceEngine.SE_BPEL,
					ServiceEngine.SE_BPMN,
					ServiceEngine.SE_MEDIATOR,
					ServiceEngine.SE_WORKFLOW,
					ServiceEngine.SE_DECISION,
					ServiceEngine.SE_SPRING};

			String locatorTypes[] = { "bpel", "bpmn", "mediator", "workflow","decision","spring" };

			String[] icons = {"/ai/sca/images/bpel_process_16x16.png",
					"/ai/sca/images/bpmn_process_16x16.png",
					"/ai/sca/images/meditator_16x16.png",
					"/ai/sca/images/human_task_16x16.png",
					"/ai/sca/images/decision_service_16x16.png",
					"/ai/sca/images/spring_component_16x16.png"};

			boolean[] hasMetrics = {true, true, true, true, true,true};

			ServiceEngine se = null;

			for(int i=0; i<6; ++i){
				se = new ServiceEngine();
				se.setName(names[i]);
				se.setType(types[i]);
				se.setTarget(se_targets[i]);
				se.setIcon(icons[i]);
				se.setHasMetrics(hasMetrics[i]);

				// Each count is a Locator query that returns 0 on any failure; when
				// getDisableCounts() is true the fault query is skipped and faultCount keeps its
				// default of 0.
				se.setComponentsCount(_getComponentsCount(locatorTypes[i]));
				if (!getDisableCounts()) {
					se.setFaultCount(_getFaultsCount(locatorTypes[i]));
				}
				serviceEngines.add(se);
			}

			populateSEMetrics(serviceEngines);
			// Must run after the list is fully built, since it removes by position and relies on
			// BPMN sitting at index 1.
			checkBPMNAvailableAndUpdateList(serviceEngines);
		}
		return serviceEngines;
	}
	  
	/**
	 * Boolean.getBoolean reads the system property bpm.enabled and is true only when it equals
	 * "true" ignoring case, so an absent property removes the BPMN engine. Each call removes
	 * whatever sits at position 1, and a list shorter than two entries makes remove throw, which
	 * is caught and logged.
	 */
	public void checkBPMNAvailableAndUpdateList(List<ServiceEngine> serviceEngines){
		try{
			boolean bpmnEnabled = java.lang.Boolean.getBoolean(JVM_FLAG_FOR_BPMN);
	        // if BPMN is not installed, remove BPMN Service engine from the list
	        if (!bpmnEnabled)
	          serviceEngines.remove(1);
		}catch(Exception x){
	        _sLog.error("Error checking BPMN availability : ", x);
		}
	}
  
	/**
	 * Counts faults whose engine type matches, e.g. "bpel"; any Locator failure is logged and
	 * reported as 0, so a count of 0 cannot be told apart from an error.
	 */
	private int _getFaultsCount(String engineType) {
		try {
			Locator locator = getLocator();
			FaultFilter filter = new FaultFilter();
			filter.setEngineType(engineType);
			return locator.getNumberOfFaults(filter);
		} catch (Exception ex) {
			_sLog.error("Error retrieving faults count", ex);
			return 0;
		}
	}

	/**
	 * Maps the engine's type to the same Locator type strings used in getServiceEngines; a type
	 * with no branch, such as SE_CEP, leaves locatorType null and passes null into the filter.
	 */
	public int getEngineFaultCount(ServiceEngine engine) {
		String locatorType = null;
		if (engine.getType().equals(ServiceEngine.SE_BPEL)) {
			locatorType = "bpel";
		}
		if (engine.getType().equals(ServiceEngine.SE_BPMN)) {
			locatorType = "bpmn";
		}
		if (engine.getType().equals(ServiceEngine.SE_MEDIATOR)) {
			locatorType = "mediator";
		}
		if (engine.getType().equals(ServiceEngine.SE_WORKFLOW)) {
			locatorType = "workflow";
		}
		if (engine.getType().equals(ServiceEngine.SE_DECISION)) {
			locatorType = "decision";
		}
		if (engine.getType().equals(ServiceEngine.SE_SPRING)) {
			locatorType = "spring";
		}
		return _getFaultsCount(locatorType);
	}

	/**
	 * Counts every deployed component of the engine using an unrestricted ComponentFilter; any
	 * failure, including the engine lookup, is logged and yields 0.
	 */
	private int _getComponentsCount(String engineType) {
		try {
			Locator locator = getLocator();
			oracle.soa.management.facade.ServiceEngine engine = locator.getServiceEngine(engineType);
			List deployedComponents = engine.getDeployedComponents(new ComponentFilter());
			return deployedComponents.size();
		} catch (Exception ex) {
			_sLog.error("Error retrieving component list", ex);
			return 0;
		}
	}


	/**
	 * Follows the same pattern as populateBindingMetrics, copying active requests, average
	 * processing and post-processing times, throughput and total processed requests from the entry
	 * that matches each engine's type.
	 */
	private void populateSEMetrics(List<ServiceEngine> serviceEngineList){
		// If seMetricsMap is not null, then we have already retrieved
		// the metrics data from MAS.
		if (seMetricsMap == null) {
			// Retrieve MAS metrics, if not already populated.
			if (reqProcessingMetricsMap == null) {
				reqProcessingMetricsMap = SOAInfraMetricsHelper.getReqProcessingMetrics(this);
			}
			// If something was returned, create the metrics map.
			if (reqProcessingMetricsMap != null && reqProcessingMetricsMap.size()>0) {
				List<Map<String,Object>> seMetrics = reqProcessingMetricsMap.get("se_metrics");
				List<Map<String,Object>> seThroughputMetrics  = reqProcessingMetricsMap.get("se_throughtput_metrics");
				seMetricsMap = SOAInfraMetricsHelper.getServiceEngineMetrics(seMetrics,seThroughputMetrics);
			}
		}
		// Iterate through the list of service engines
		// and add the metrics for SOA Infrastructure page.
		if (seMetricsMap != null && seMetricsMap.size()>0) {
			ServiceEngine seWithMetrics= null;
			Integer type= null;
			for(ServiceEngine serviceEngine : serviceEngineList){

				type = serviceEngine.getType();
				seWithMetrics = seMetricsMap.get(type);

				// set metics data for SOA Infrastructure page.
				if(seWithMetrics != null){
					serviceEngine.setNoOfActiveReq(seWithMetrics.getNoOfActiveReq());
					serviceEngine.setAvgReqProcessingTime(seWithMetrics.getAvgReqProcessingTime());
					serviceEngine.setAvgReqPostProcessingTime(seWithMetrics.getAvgReqPostProcessingTime());
					serviceEngine.setNoOfReqProcessedPerSec(seWithMetrics.getNoOfReqProcessedPerSec());
					serviceEngine.setNoOfRequestsProcessed(seWithMetrics.getNoOfRequestsProcessed());
				}
			}
		}
	}



	/**
	 * Returns null while no metrics have been obtained, so callers must check for it; once built,
	 * the cached map itself is returned on every call.
	 */
	public Map<String, Object> getMeshMetrics(){
		// Check MAS cache.
		if (meshMetricsMap == null) {
			// Retrieve MAS metrics, if not already populated.
			if (reqProcessingMetricsMap == null) {
				reqProcessingMetricsMap = SOAInfraMetricsHelper.getReqProcessingMetrics(this);
			}
			// If something was returned, create the metrics map.
			if (reqProcessingMetricsMap != null && reqProcessingMetricsMap.size()>0) {
				List<Map<String,Object>> meshMetrics = reqProcessingMetricsMap.get("mesh_metrics");
				List<Map<String,Object>> meshThroughputMetrics  = reqProcessingMetricsMap.get("mesh_throughtput_metrics");
				meshMetricsMap = SOAInfraMetricsHelper.getMeshMetrics(meshMetrics,meshThroughputMetrics);
			}
		}
		return meshMetricsMap;
	}

	private static final LoggerWrapper _sLog = LoggerWrapper.getLogger(SCAInfrastructure.class);

	/**
	 * Name of a JVM system property, read through Boolean.getBoolean, not an environment variable.
	 */
	private static final String JVM_FLAG_FOR_BPMN = "bpm.enabled";  
}
