/*
 * Backing bean for a page that searches SOA composite and flow instances, tracks the jobs
 * submitted against them and links to related pages. The constructor takes the instance model and
 * page model from view scope and starts a first search chosen from what the page model already
 * holds. Each search registers a MessageStore id and queues a reflective call on the page model
 * through WorkManager, then opens a progress popup keyed by that id; without search credentials a
 * dialog opens instead. A successful job submission turns polling on, and each poll retires at
 * most one finished job and repaints the 11g or 12c instance table.
 */
package oracle.sysman.emai.view.soa.instance;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichPoll;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.event.QueryOperationEvent;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressRegionParam;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkWrapper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.view.ProgressRegionView;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.soa.common.FaultGroup;
import oracle.sysman.emai.model.soa.common.SOADataUtil;
import oracle.sysman.emai.model.soa.common.TargetComponent;
import oracle.sysman.emai.model.soa.common.TargetComponentSelectionData;
import oracle.sysman.emai.model.soa.common.instance.Instance;
import oracle.sysman.emai.model.soa.common.searchPanel.SearchParameters;
import oracle.sysman.emai.model.soa.common.searchPanel.SearchParameters12c;
import oracle.sysman.emai.model.soa.instance.CompositeInstance;
import oracle.sysman.emai.model.soa.instance.CompositeInstanceModel;
import oracle.sysman.emai.model.soa.instance.CompositeSensor;
import oracle.sysman.emai.model.soa.instance.SOAInfraTarget;
import oracle.sysman.emai.model.soa.instance.SensorFilter;
import oracle.sysman.emai.model.soa.util.ResourceUtils;
import oracle.sysman.emai.pagemodel.soa.instance.CompositeInstancePageModel;
import oracle.sysman.emai.view.soa.NavigationParams;
import oracle.sysman.emai.view.soa.util.QueryDefinition.OperatorDefinition;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class CompositeInstanceView implements ConfirmationDlgListener {

	//logger
	private static final Logger s_log = Logger.getLogger(CompositeInstanceView.class);

	// model for this page  
	private CompositeInstQueryModel _instsQueryModel;
	private CompositeInstanceModel compositeInstanceModel;
	private CompositeInstancePageModel compositeInstancePageModel;	

	/**
	 * Bound through setInstanceTable/getInstanceTable.
	 */
	private RichTable instTable;

	// interval in msecs for polling, -1 when polling is off
	private int pollingInterval = -1;

	// composite instances table id
	static final String COMP_INSTANCES_TABLE_ID = "emT:pit:cit"; // parts of trinidad id

	// flow instances table id
	static final String FLOW_INSTANCES_TABLE_ID = "emT:dc0:finstpc:flowIns"; // parts of trinidad id

	/**
	 * View-scope name this bean is passed under to SOADataUtil.showDialog whenever search
	 * credentials are missing.
	 */
	public static final String BEAN_NAME = "viewScope.emai_view_soa_CompositeInstanceView";

	private Instance selectedInstance;

	/**
	 * Filled by isSOAAssocJVMFound and used as the target and type parameters of the JVMD page
	 * URL.
	 */
	private String jvmdTargetName;
	private String selectedEcID;

	private String jvmdTargetType;
	/**
	 * Set from outside through setEcidForJVM and sent as the ecid parameter of the JVMD URL.
	 */
	private String ecidForJVM;

	/**
	 * Keys and fixed values of the JVMD URL parameter map; "-1" is sent for both start and end
	 * time.
	 */
	private static final String TARGET="target";
	private static final String TYPE="type";
	public static final String ECID="ecid";
	public static final String INSTANCE_ID="instanceId";
	private static final String DEFAULT_STRT_TIME="-1";
	private static final String DEFAULT_END_TIME="-1";
	private static final String START_TIME="startTime";
	private static final String END_TIME="endTime";

	/**
	 * True only when isSOAAssocJVMFound found a non-empty JVM details map; getRenderIcon returns
	 * its inverse.
	 */
	private boolean jvmRenderCheck;
	private RichPopup tgtCompSelectorPopup;
	/**
	 * Set from the target composite selector as "partition/name!version" and, when non-empty,
	 * replaces the composite name in processQuery.
	 */
	private String selectedCompositeName;
	private RichInputText selectedCompositesText; 

	/**
	 * Default constructor on CompositeInstanceView  
	 */
	public CompositeInstanceView() {
		s_log.finest("### CompositeInstanceView()");
		// Both models must already be in view scope, since the page model is read on the next
		// lines without a null check.
		this.compositeInstanceModel = (CompositeInstanceModel) EMObjectUtil.getEMObject("viewScope.emai_model_soa_CompositeInstanceModel");
		this.compositeInstancePageModel = (CompositeInstancePageModel) EMObjectUtil.getEMObject("viewScope.emai_pagemodel_soa_CompositeInstancePageModel");

		String ecid = compositeInstancePageModel.getEcid(); //get this from inter page bean case it went throughttrace flow page
		String instanceId = compositeInstancePageModel.getInstId(); //get this from inter page bean
		String flowId = compositeInstancePageModel.getFlowId();
		String flowCorrelationId = compositeInstancePageModel.getflowCorrelationId();
		NavigationParams navParams = compositeInstancePageModel.getNavParam();

		// Runs before any search so the JVM link state is known whichever branch below is taken.
		isSOAAssocJVMFound();
		// The first non-null value wins, in this order: ecid, instance id, flow id, flow
		// correlation id, navigation parameters; with none of them the page opens with an empty
		// query model and no search.
		if (ecid != null) {
			_instsQueryModel = new CompositeInstQueryModel(compositeInstancePageModel.getCompositeName(), "ecid", ecid);
			// A null QueryEvent makes processQuery skip the filter criteria and search on the ecid
			// alone.
			processQuery(null,"ecid",ecid);

		} else if(instanceId != null) {
			_instsQueryModel = new CompositeInstQueryModel(compositeInstancePageModel.getCompositeName(), "instanceId", instanceId);
			processQuery(null, "instanceId", instanceId);
			//else if neither ecid nor insstance id is set by INterPageMessageBean then if navigation parameters are not null but flowId/flowCorrId are null then browsing has been performed , restore old query
		} else if (flowId != null){
			SearchParameters12c params = new SearchParameters12c();
			params.setRowCount(10);
			// flowId must be numeric; otherwise Long.valueOf throws NumberFormatException and the
			// bean is not created.
			long value = Long.valueOf(flowId);
			params.setFlowId(value);
			handleSearchEvent(params);
		} 
		else if (flowCorrelationId != null){
			SearchParameters12c params = new SearchParameters12c();
			params.setRowCount(10);
			params.setCorrId(flowCorrelationId);
			handleSearchEvent(params);
		}
		else if (navParams != null){
			handleSearchEvent(navParams.getSearchParam());
		}

		else {
			_instsQueryModel = new CompositeInstQueryModel(compositeInstancePageModel.getCompositeName(), null, null);
		}
	}

	/**
	 * returns the query Model.
	 */	
	public CompositeInstQueryModel getInstancesQueryModel() {
		return _instsQueryModel;
	}

	/**
	 * Checks the status of the submitted jobs and refreshes the table for the first one that is no longer running.
	 * Stops polling when no jobs are left.
	 * @param pollEvent
	 */
	public void processPollEvent( PollEvent pollEvent ) {
		if (s_log.isFinestEnabled()) {
			s_log.finest("### processPollEvent");
		}
		// The model's list is changed in place below, so a job removed here is not checked again
		// on the next poll.
		ArrayList<String> execIds = compositeInstanceModel.getExecutionIds();
		if (execIds != null && execIds.size() > 0) {
			for (Iterator iterator = execIds.iterator(); iterator.hasNext();) {
				String execId = (String) iterator.next();
				if (s_log.isFinestEnabled()) {
					s_log.finest("###  checking status for job " + execId);
				}
				String jobStatus =compositeInstanceModel.getJobStatus(execId);
				// If job status is not Running anymore, status is updated
				if (!(jobStatus.equals("Running") || jobStatus.equals("Queued") || jobStatus.equals("Scheduled"))){
					// The break right after this removal ends the loop before the iterator moves
					// on, so the list is never walked after it changed and only one finished job
					// is handled per poll.
					execIds.remove(execId);
					if (s_log.isFinestEnabled()) {
						s_log.finest("###  Job status" + execId);
					}
					refreshJobStatus(execId,jobStatus);
					break;
				}
			}
		}
		else{
			// Polling stops only on a poll that finds the list null or empty; a poll that retires
			// the last job still leaves it running until the next tick.
			stopPolling(pollEvent);
		}
	}


	/**
	 * @param execId
	 * @param jobStatus
	 */
	public void refreshJobStatus(String execId, String jobStatus) {
		if (s_log.isFinestEnabled()) {
			s_log.finest("### refreshJobStatus ");
		}
		// The page model is updated first so that the table repainted below shows the new status.
		compositeInstancePageModel.updateJobStatus(execId,jobStatus);
		FacesContext context =  FacesContext.getCurrentInstance();
		RichTable table=null;
		SOAInfraTarget soaInfraTarget = compositeInstanceModel.getCurrentSoaInfraTarget();
		// The table to repaint depends on the infra version: the composite instance table for an
		// 11 version, otherwise the flow instance table.
		if (SOADataUtil.isSOA11Version(soaInfraTarget.getVersionCategory())) {			
			table = (RichTable) context.getViewRoot().findComponent(COMP_INSTANCES_TABLE_ID);
		}
		else
			table = (RichTable) context.getViewRoot().findComponent(FLOW_INSTANCES_TABLE_ID);
		if (s_log.isFinestEnabled()) {
			s_log.finest("### refreshJobStatus table component" + table);
		}
		AdfFacesContext.getCurrentInstance().addPartialTarget(table);
	}	

	/*
	 * Stop polling of the component if no flow instance has its recoveries in Running state.
	 * param pollEvent
	 */		
	private void stopPolling(PollEvent pollEvent) {
		if (s_log.isFinestEnabled()) {
			s_log.finest("### updateProcessComplete");
		}
		// -1 is the value that means polling is off.
		setPollingInterval(-1);
		// The poll component is taken from the event and repainted so it picks up the new
		// interval.
		RichPoll richPoll = (RichPoll) pollEvent.getSource();
		AdfFacesContext.getCurrentInstance().addPartialTarget(richPoll);        
	}	

	/*
	 * Singular instance selection processing method
	 * Retrieve the selected instance, disable the trace option while its job is in progress
	 * and refresh the trace button
	 * 
	 * @param sEvent
	 * @throws AbortProcessingException
	 */
	public void processSelection(SelectionEvent sEvent) throws AbortProcessingException {

		// With multiple selection only the first selected row is used; an empty selection changes
		// nothing.
		List selectedFlowList = TableUtilBean.getSelectedRowData(sEvent);
		if (selectedFlowList != null && selectedFlowList.size() > 0) {
			selectedInstance =  (Instance) selectedFlowList.get(0);

			// Jobs marked "In Progress" by showJobSubmissionMsg disable tracing until
			// processPollEvent records a final status.
			if("In Progress".equals(selectedInstance.getJobStatus())){
				compositeInstancePageModel.setTraceOption(false);
			}
			else {
				compositeInstancePageModel.setTraceOption(true);
			}

			FacesContext context =  FacesContext.getCurrentInstance();
			RichCommandToolbarButton traceJobButton =null;
			// A CompositeInstance row also stores its id and ecid in the page model and refreshes
			// the trace button in the composite table; any other Instance refreshes the button in
			// the flow instance table.
			if (selectedInstance instanceof CompositeInstance) {
				compositeInstancePageModel.setInstId(selectedInstance.getId());
				compositeInstancePageModel.setEcid(selectedInstance.getEcid());
				traceJobButton = (RichCommandToolbarButton)context.getViewRoot().findComponent("emT:pit:flowTraceJobSubmit");

			} else {
				traceJobButton = (RichCommandToolbarButton)context.getViewRoot().findComponent("emT:dc0:finstpc:flowInstTracing");
			}
			AdfFacesContext.getCurrentInstance().addPartialTarget(traceJobButton);
		}
	}

	/**
	 * handle search event from the search panel  
	 * 
	 * @param searchParam - search parameters
	 */
	public void handleSearchEvent(SearchParameters searchParam){

		if (compositeInstancePageModel.isCredentialsSetForSearch()) {
			// get the MessageStore and register it.
			String messageStoreId =MessageStore.getInstance().register("getCompositeInstanceTaskMsgStore", "internal");

			WorkWrapper wrapper1 = new WorkWrapper();
			wrapper1.setProcessingObject(compositeInstancePageModel);
			// The method is found by name and these argument types, so renaming getFlowInstances
			// or changing its parameters breaks the search at run time, not at compile time.
			wrapper1.setMethod("getFlowInstances");
			wrapper1.setMessageId(messageStoreId);
			wrapper1.setArgTypes(new Class[]{SearchParameters.class,String.class});
			wrapper1.setArgs(new Object[]{searchParam,messageStoreId});
			// Start the work
			WorkManager.getInstance().addWork(wrapper1);
			ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
			ProgressRegionParam progressRegionParam = new ProgressRegionParam();
			progressRegionParam.setMessageStoreId(messageStoreId);
			progressRegionParam.setTaskName(rb.getString("INST_POPUP_HEADER"));
			progressRegionParam.setCancelButtonVisible(false);
			progressRegionParam.setShowViewLogMessages(false);
			progressRegionParam.setDisplayAllProgressTexts(true);
			// The progress region reads its settings from page-flow scope under this key, so they
			// must be stored before the popup is shown.
			RequestContext.getCurrentInstance().getPageFlowScope().put("progressRegionParam", progressRegionParam);
			ProgressRegionView.showProgressRegionPopup();
		}
		else {
			SOADataUtil.showDialog(BEAN_NAME);		
		}
	} 

	/**
	 * method to handle the payload object received from Target Composite Selector Popup
	 * 
	 * @param payloadObj - The payload data received from Target Composite Selector Popup
	 */
	public void handleTgtCompSelectionEvent(TargetComponentSelectionData payloadObj) {

		s_log.fine("Payload Received");
		// The popup is hidden even when no payload or an empty selection comes back.
		tgtCompSelectorPopup.hide();

		if (payloadObj != null) {
			List <TargetComponent> selCompsList = payloadObj.getData();
			if (selCompsList != null && selCompsList.size() > 0) {
				TargetComponent targetComp = selCompsList.get(0);
				// Only the first selected component is used; for example partition "default",
				// component "OrderApp", version "1.0" gives "default/OrderApp!1.0".
				selectedCompositeName = targetComp.getPartitionName() + "/" + targetComp.getComponentName() +
				"!" + targetComp.getComponentVersion();
				AdfFacesContext.getCurrentInstance().addPartialTarget(selectedCompositesText);
			}

		}
	}

	/*
	* Handle the Query Event
	* 	 
	*/	
	public void processQuery(QueryEvent queryEvent) {
		processQuery(queryEvent, null, null);
	}

	/**
	 * Only a RESET in OPC mode does anything: it clears the selected composite and repaints the
	 * text field that shows it.
	 */
	public void processReset(QueryOperationEvent queryOperationEvent) {

		switch (queryOperationEvent.getOperation()) {
		case RESET: {
			if (compositeInstancePageModel.isOpcMode()){
				setSelectedCompositeName(null);
				AdfFacesContext.getCurrentInstance().addPartialTarget(selectedCompositesText);
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Actual processing happens here
	 */	
	public void processQuery(QueryEvent queryEvent, String attribute, String attrValue){

		// Without credentials no query is built and the credentials dialog opens instead.
		if (compositeInstancePageModel.isCredentialsSetForSearch()) {			

			List<Map> instanceFilterCriteriaList = null;
			if (queryEvent != null) {
				// A null criteria list from a real query event stops the search without any work
				// being queued.
				instanceFilterCriteriaList = _instsQueryModel.getFilterCriteria(queryEvent);
				if (instanceFilterCriteriaList == null) {
					return;
				}
			}

			// Unset values are sent as the string "null", and the instance limit as "0", rather
			// than as Java nulls.
			String sInstanceId = "null";
			String sECID = "null";
			String sComposite = "null";
			String sConversationId = "null";
			String sStartTimeFrom = "null";
			String sStartTimeTo = "null";
			String sInstanceLimit = "0";

			// The constructor's ecid or instance id is only a starting value; a criterion with the
			// same name in the query event overrides it.
			if (attribute != null) {
				if (attribute.equals("ecid")) {      
					sECID = attrValue;
				}
				else if (attribute.equals("instanceId")) {
					sInstanceId = attrValue;
				}
			}

			List<SensorFilter> sensorFilterList = new ArrayList<SensorFilter>();
			List<CompositeSensor> compositeSensorList = null;
			String compositeName = compositeInstancePageModel.getCompositeDN();

			// Sensors are loaded only when the page model has a composite DN, so without one no
			// sensor filters can be built.
			if (compositeName != null) {
				compositeSensorList = compositeInstancePageModel.getSensorList();
			}

			if (s_log.isFinestEnabled()) {
				s_log.finest("### process query");
			}

			if (instanceFilterCriteriaList != null) {
				for (Map filterCriteriaMap: instanceFilterCriteriaList) {

					String name = (String) filterCriteriaMap.get("name");
					Object value = filterCriteriaMap.get("value");
					OperatorDefinition operator = (OperatorDefinition) filterCriteriaMap.get("operator");

					if (s_log.isFinestEnabled()) {
						s_log.finest("### process query name" + name);
						s_log.finest("### process query value" + value);
						s_log.finest("### process query operator" + operator);
					}

					if (value != null) {
						if (value instanceof String) {
							// String values are trimmed before use, so a value of only spaces
							// becomes an empty string rather than null.
							value = ((String)value).trim();  
						}
						if (name.equals("instance_id")) {
							sInstanceId = value.toString();
						}
						else if (name.equals("instance_name")) {
							sComposite = value.toString();
						}
						else if (name.equals("conversation_id")) {
							sConversationId = value.toString();
						}
						else if (value instanceof Date && name.equals("start_time_from")) {
							sStartTimeFrom = String.valueOf(((Date)value).getTime());
						}
						else if (value instanceof Date && name.equals("start_time_to")) {
							sStartTimeTo = String.valueOf(((Date)value).getTime());
						}
						else if (name.equals("instance_limit")) {
							sInstanceLimit = String.valueOf(value);
						}
						else if (name.equals("ecid")) {
							sECID = String.valueOf(value);
						}					
						else if (name.equals("compositeName")) {
							compositeName = String.valueOf(value);
						}

						// Every criterion, including the standard ones above, also becomes a
						// sensor filter when its name equals a sensor name; two sensors with the
						// same name each get a filter.
						if (compositeSensorList != null) {
							for (CompositeSensor sensor : compositeSensorList) {
								String sensorName = sensor.getName();
								if (name.equals(sensorName)) {
									sensorFilterList.add(new SensorFilter(sensorName, sensor.getDataType(), toInstancesSensorOperator(operator), value));
								}
							}
						}						
					}				
				}		
			}

			// The list is stored on the model even when empty, so each search replaces the sensor
			// filters of the last one.
			compositeInstanceModel.setSensorFilterList(sensorFilterList);

			//Overriding the composite name populated in URL by the user selected composite name
			if (selectedCompositeName != null && !selectedCompositeName.isEmpty()) {
				compositeName = selectedCompositeName;
			}
			// get the MessageStore and register it.
			String messageStoreId =MessageStore.getInstance().register("getCompositeInstanceTaskMsgStore", "internal");

			WorkWrapper wrapper1 = new WorkWrapper();
			wrapper1.setProcessingObject(compositeInstancePageModel);
			wrapper1.setMethod("getCompositeInstances");
			wrapper1.setMessageId(messageStoreId);
			// The ten String types must match getCompositeInstances' parameters in count and
			// order, because the method is found by reflection; the ninth argument is the literal
			// "false" and the last is the message store id.
			wrapper1.setArgTypes(new Class[]{String.class, 
					String.class, 
					String.class, 
					String.class, 
					String.class, 
					String.class, 
					String.class, 
					String.class,
					String.class,
					String.class});
			wrapper1.setArgs(new Object[]{compositeName,
					sInstanceId,
					sComposite,
					sConversationId,
					sStartTimeFrom,
					sStartTimeTo,
					sInstanceLimit,
					sECID,
					"false",
					messageStoreId});    

			// Start the work
			WorkManager.getInstance().addWork(wrapper1);
			ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
			ProgressRegionParam progressRegionParam = new ProgressRegionParam();
			progressRegionParam.setMessageStoreId(messageStoreId);
			progressRegionParam.setTaskName(rb.getString("INST_POPUP_HEADER"));
			progressRegionParam.setCancelButtonVisible(false);
			progressRegionParam.setShowViewLogMessages(false);
			progressRegionParam.setDisplayAllProgressTexts(true);
			RequestContext.getCurrentInstance().getPageFlowScope().put("progressRegionParam", progressRegionParam);

			ProgressRegionView.showProgressRegionPopup(); 

		}
		else {			
			SOADataUtil.showDialog(BEAN_NAME);		
		}

	}

	/**
	 * The operator must not be null, since equals is called on it; an operator with no mapping
	 * falls back to EQUALS.
	 */
	private SensorFilter.SensorOperator toInstancesSensorOperator(OperatorDefinition a_operator) {
		if (a_operator.equals(OperatorDefinition.EQUALS)) {
			return SensorFilter.SensorOperator.EQUALS;
		}
		else if (a_operator.equals(OperatorDefinition.LIKE)) {
			return SensorFilter.SensorOperator.LIKE;
		}
		else if (a_operator.equals(OperatorDefinition.LESS_THAN)) {
			return SensorFilter.SensorOperator.LESS_THAN;
		}
		else if (a_operator.equals(OperatorDefinition.LESS_THAN_EQUALS)) {
			return SensorFilter.SensorOperator.LESS_THAN_OR_EQUALS;
		}
		else if (a_operator.equals(OperatorDefinition.GREATER_THAN)) {
			return SensorFilter.SensorOperator.GREATER_THAN;
		}
		else if (a_operator.equals(OperatorDefinition.GREATER_THAN_EQUALS)) {
			return SensorFilter.SensorOperator.GREATER_THAN_OR_EQUALS;
		}
		return SensorFilter.SensorOperator.EQUALS;
	}

	public void handleConfirmation(ActionEvent event) {

		if (s_log.isFinestEnabled()) {
			s_log.finest("### handleConfirmation");
		}

		try {
			Locale locale = NLSUtil.getClientLocale();
			ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, locale);
			// Only the dialog's yes button redirects; any other button closes it with no further
			// action.
			if (event.getComponent().getId().equals("sdk_cnf_yes_id")){

				String tgtSelfCheckUrl =null;
				FacesContext context = FacesContext.getCurrentInstance();
				HttpServletRequest req = (HttpServletRequest) context.getExternalContext().getRequest();

				// The URL is built from the parent target name and type plus the current request.
				tgtSelfCheckUrl = SOADataUtil.getSelfCheckURL(compositeInstancePageModel.getParentTargetName(), 
						compositeInstancePageModel.getParentTargetType(),
						req);

				FacesContext.getCurrentInstance().getExternalContext().redirect(tgtSelfCheckUrl);
			}
		} catch (IOException io) {
			// A failed redirect is only logged, so the user stays on this page.
			s_log.severe("### Error navigating to the Target Setup Verification page", io);
		}
	}


	public Instance getSelectedInstance() {
		return selectedInstance;
	}

	public void showJobSubmissionMsg(ResourceBundle rb, int statusCode, Instance selectedFlowInstance){
		// Status 0 means the job was submitted: polling starts at 5000 ms, a confirmation shows in
		// the inline message area and the instance is marked "In Progress", which processSelection
		// reads to disable tracing; any other code shows an error dialog and changes nothing else.
		if(statusCode == 0) {
			setPollingInterval(5000);
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, rb.getString("JOB_SUBMISSION_SUC_SUMMARY"), rb.getString("JOB_SUBMISSION_SUC_DETAIL"), true,
					"emT:inlineMsgParentLayout");
			selectedFlowInstance.setDisplayJobStatus(rb.getString("IN_PROGRESS_STATUS"));
			selectedFlowInstance.setJobStatus("In Progress");
		}
		else {
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, rb.getString("JOB_SUBMISSION_FAILED_SUMMARY"), rb.getString("JOB_SUBMISSION_FAILED_DETAIL"), false);
		}
	}

	public int getPollingInterval() {
		return pollingInterval;
	}

	public void setPollingInterval(int pollingInterval) {
		this.pollingInterval = pollingInterval;
	}

	public void setInstanceTable(RichTable instTable) {
		this.instTable = instTable;
	}

	public RichTable getInstanceTable() {
		return instTable;
	}

	public void goQueryApplied(QueryEvent event){
		compositeInstancePageModel.goQueryApplied();
	}
	public void goComponentQuery(QueryEvent event){
		compositeInstancePageModel.goComponentQuery();
	}

	public void isSOAAssocJVMFound(){
		
		Map jvmdDetailsMap = new HashMap();

		try{
			// jvmRenderCheck is reset only after the call returns, so an exception from
			// getJVMDetails leaves its old value, which during construction is false.
			jvmdDetailsMap = compositeInstancePageModel.getJVMDetails();
			jvmRenderCheck = false;
			
			if(jvmdDetailsMap != null && 
					jvmdDetailsMap.size() > 0){
				
				jvmdTargetName = (String)jvmdDetailsMap.get("jvmdTargetName");
				jvmdTargetType = (String)jvmdDetailsMap.get("jvmdTargetType");
				jvmRenderCheck = true;
			}
		} catch(Exception e){
			s_log.severe("Exception while getting Assoc JVM details ");
		}

	} //End of isSOAAssocJVMFound

	/**
	 * Returns null when building the URL fails; the exception is only logged.
	 */
	public String getJvmdPageUrl(){
		String jvmdPageUrl = null;

		try{
			Map urlMap = new HashMap();
			urlMap.put(TARGET, jvmdTargetName);
			urlMap.put(TYPE, jvmdTargetType);
			urlMap.put(ECID,ecidForJVM);
			urlMap.put(START_TIME,DEFAULT_STRT_TIME);
			urlMap.put(END_TIME,DEFAULT_END_TIME);

			FacesContext fContext = FacesContext.getCurrentInstance();
			ServletContext context = (ServletContext) fContext.getExternalContext().getContext();

			// The path is made into a FACES servlet URL carrying the target, type, ecid and the
			// "-1" start and end times.
			jvmdPageUrl = getEMContextUrl((ServletContext) context, "e2e/ad4j/wlsPoolActivityMonitor",
					true, urlMap);

			if(s_log.isFinestEnabled()){
				s_log.finest(" JVMD url is " + jvmdPageUrl);
			}

		}catch (Exception e) {
			s_log.severe("Exception while navigating to JVM page ");
		}
		return jvmdPageUrl;
	}

	private String getEMContextUrl(ServletContext context, String path, boolean facesServlet,
			Map properties) {
		// With facesServlet false no servlet name is set and the generator's own default applies.
		URLGenerator urlGenerator = URLGenerator.create(path);

		if (facesServlet) {
			urlGenerator.setServletName("FACES");
		}

		String url = urlGenerator.getURL(context, null, properties);

		return url;
	}

	public void setJvmRenderCheck(boolean jvmRenderCheck) {
		this.jvmRenderCheck = jvmRenderCheck;
	}

	public boolean isJvmRenderCheck() {
		return jvmRenderCheck;
	}

	/**
	 * The icon is shown only when no associated JVM was found.
	 */
	public Boolean getRenderIcon(){
		return !jvmRenderCheck;
	}

	public String getJvmIconPath(){

		String relativeJvmIconPath = "/as/images/javavirtualmachine.png";

		return relativeJvmIconPath;
	}
	public void setEcidForJVM(String ecidForJVM) {
		this.ecidForJVM = ecidForJVM;
	}

	public String getEcidForJVM() {
		return ecidForJVM;
	}

	public void setTgtCompSelectorPopup(RichPopup tgtCompSelectorPopup) {
		this.tgtCompSelectorPopup = tgtCompSelectorPopup;
	}

	public RichPopup getTgtCompSelectorPopup() {
		return tgtCompSelectorPopup;
	}

	public void setSelectedCompositeName(String selectedCompositeName) {
		this.selectedCompositeName = selectedCompositeName;
	}

	public String getSelectedCompositeName() {
		return selectedCompositeName;
	}

	public void setSelectedCompositesText(RichInputText selectedCompositesText) {
		this.selectedCompositesText = selectedCompositesText;
	}

	public RichInputText getSelectedCompositesText() {
		return selectedCompositesText;
	}
	
	/**
	 * Builds navigation parameters for the SOA infra home page from the current search, removing
	 * the filter for the field the results are grouped by.
	 */
	public String gotoErrorHospital(ActionEvent e){
		
		NavigationParams navParam=new NavigationParams();
		// The current search parameters must be SearchParameters12c, otherwise the cast throws
		// ClassCastException.
		SearchParameters12c tempObject=(SearchParameters12c)compositeInstancePageModel.getParams();
		if(compositeInstancePageModel.getNavParam()!= null){
			navParam.setGroupingParam(compositeInstancePageModel.getNavParam().getGroupingParam());
			// Recovery state is cleared whenever navigation parameters exist; the one matching
			// field is then cleared below, and both the composite and its target are cleared for
			// the composite grouping.
			tempObject.setRecoveryState(null);
			// Groupings are compared with ==, so only these FaultGroup constants match; any other
			// grouping clears no further field.
			if (FaultGroup.FAULT_NAME== compositeInstancePageModel.getNavParam().getGroupingParam()) {
				tempObject.setFaultName(null);
			}
			else if (FaultGroup.FAULT_CODE==compositeInstancePageModel.getNavParam().getGroupingParam()){
				tempObject.setFaultCode(null);
			}
			else if (FaultGroup.FAULT_TYPE==compositeInstancePageModel.getNavParam().getGroupingParam()){
				tempObject.setFaultType(null);
			}
			else if (FaultGroup.JNDI_NAME==compositeInstancePageModel.getNavParam().getGroupingParam()){
				tempObject.setJndiName(null);
			}
			else if (FaultGroup.OWNER_SCA_COMPOSITE_ENTITY_ID== compositeInstancePageModel.getNavParam().getGroupingParam()){
				tempObject.setComposite(null);
				tempObject.setCompositeTgt(null);
			}
			else if (FaultGroup.OWNER_SCA_ENTITY_ID== compositeInstancePageModel.getNavParam().getGroupingParam()){
				tempObject.setOwnerName(null);
			}
			else if (FaultGroup.OWNER_SCA_ENTITY_TYPE== compositeInstancePageModel.getNavParam().getGroupingParam()){
				tempObject.setComponentType(null);
			}
			else if (FaultGroup.OWNER_SCA_PARTITION_ID== compositeInstancePageModel.getNavParam().getGroupingParam()){
				tempObject.setPartition(null);
			}
			else if (FaultGroup.TARGET_HOST== compositeInstancePageModel.getNavParam().getGroupingParam()){
				tempObject.setHttpHost(null);
			}
		}
		navParam.setNavigationSource("ERROR_HOSPITAL");
		navParam.setSearchParam(tempObject);
		// The target, type and navigation parameters are handed to the next page through the
		// InterPageMessageBean.
		InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
		ipmBean.getParams().put("target", compositeInstancePageModel.getModel().getTargetName());
		ipmBean.getParams().put("type", compositeInstancePageModel.getModel().getTargetType());
		ipmBean.getParams().put("navigationParams", navParam);
		
		FacesContext facesContext = FacesContext.getCurrentInstance();
		NavigationHandler navHandler = facesContext.getApplication().getNavigationHandler();
	    // Navigation is started here through the NavigationHandler with the outcome
	    // "gotoSOAInfraHome"; the returned string is separate from it.
	    navHandler.handleNavigation(facesContext, null, "gotoSOAInfraHome");
	    return "gotoSoaInfraHome";
	}
	public void prepareTgtSelPopup(ActionEvent actionEvent) {
		if (compositeInstancePageModel.isCredentialsSetForSearch()) {
			// The load flag is set before showing so the selector loads its data when it opens;
			// without credentials the dialog opens and the popup does not.
			compositeInstancePageModel.setLoadtgtSelData(true);			
			tgtCompSelectorPopup.show(new RichPopup.PopupHints());
		}
		else {
			SOADataUtil.showDialog(BEAN_NAME);		
		}
	}
}
