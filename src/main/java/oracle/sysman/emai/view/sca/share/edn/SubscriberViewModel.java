/*
 * Backs the ADF pages that manage EDN subscriptions, using the subscriber, subscription and agent
 * models that EDNViewHelper supplies once in the constructor. Deleting a database subscription
 * takes two steps: deleteSubscriptionConfirm opens a dialog tied to BEAN_NAME, and the answer
 * comes back through handleConfirmation. Row selection, the agent picker dialog and the
 * consistency-level setters change state in SubscriptionPageModel, and the page reads that state
 * back. The page must bind the table, toolbar and input components before the handlers that use
 * them run. The failed-delivery popup reads _fetchKey and the selected subscriber, which must be
 * set before it is launched.
 */
package oracle.sysman.emai.view.sca.share.edn;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputListOfValues;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.common.AssemblyMemberInfo;
import oracle.sysman.emai.model.sca.share.common.ComponentInfo;
import oracle.sysman.emai.model.sca.share.common.ComponentType;
import oracle.sysman.emai.model.sca.share.edn.AgentInfo;
import oracle.sysman.emai.model.sca.share.edn.ConsistencyLevel;
import oracle.sysman.emai.model.sca.share.edn.DBSubscriberInfo;
import oracle.sysman.emai.model.sca.share.edn.EDNSubscriberModel;
import oracle.sysman.emai.model.sca.share.edn.JavaSubscriberInfo;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.pagemodel.sca.soainfra.edn.AgentPageModel;
import oracle.sysman.emai.pagemodel.sca.soainfra.edn.EventsPageModel;
import oracle.sysman.emai.pagemodel.sca.soainfra.edn.SubscriptionPageModel;
import oracle.sysman.emai.view.sca.share.NavigationHandler;
import oracle.sysman.emai.view.sca.share.common.CounterPopupViewModel;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.ConfirmationDlgFactory;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.IConfirmationDlgUtil;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.SOAConfirmationData;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.SOAConfirmationDlgListener;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Acts as the confirmation dialog listener, answering through handleConfirmation, and as the
 * counter popup listener, supplying rows through fetchNVP.
 */
public class SubscriberViewModel implements
		SOAConfirmationDlgListener,CounterPopupViewModel.CounterPopupListener {

	///ADF components
	public static final String EVT_TREE_TABLE_ID = "emTemplate:eventIncludeID:eventPCID:eventsTrTableID";

	/**
	 * Component bindings stay null until the page binds them; only some handlers check for null
	 * before use.
	 */
	private RichTable agentPickerTable = null;
	private RichTable dbSubTable = null;
	private RichInputText agentInputTextCr = null;
	private RichInputText agentInputTextUp = null;

	private RichInputListOfValues evnetsLOVInputCr = null;
	private RichInputListOfValues evnetsLOVInputUp = null;
	
	private RichToolbar dbSubscripitonToolbar = null;
	///ADF components

	private EDNSubscriberModel _ednSubscriberModel = null;
	private SubscriptionPageModel _subscriptionPageModel = null;
	private AgentPageModel _agentPageModel = null;
	/**
	 * The confirmation dialog receives this name so it can route the user's answer back to
	 * handleConfirmation on this bean.
	 */
	public static final String BEAN_NAME = "edn_subscriber_view_model";
	private static final LoggerWrapper _ednLog = LoggerWrapper.getLogger(SubscriberViewModel.class);
	private EDNViewHelper _ednViewHelper = new EDNViewHelper();
	private CreateSubHelper _createSubHelper ;
	private UpdateSubHelper _updateSubHelper ;
	
	/**
	 * fetchNVP compares this key with "dbsubs": an equal key reports _selectedDBSInfo, and any
	 * other key reports _selectedJBSInfo. It must be non-null before the popup fetches its rows.
	 */
	private String _fetchKey;
	private DBSubscriberInfo _selectedDBSInfo;
	private JavaSubscriberInfo _selectedJBSInfo;
	
	/**
	 * The helpers receive this instance, so they share the same page models and component
	 * bindings.
	 */
	public SubscriberViewModel() {
		super();
		_ednSubscriberModel = _ednViewHelper.getEDNSubscriberModel();
		_subscriptionPageModel = _ednViewHelper.getSubscriptionPageModel();
		_agentPageModel = _ednViewHelper.getAgentPageModel();
		_createSubHelper = new CreateSubHelper(this);
		_updateSubHelper = new UpdateSubHelper(this);
	}
 
	@Override
	public void handleConfirmation(ActionEvent event) {
		// Every button of the dialog arrives here; _deleteSubscription checks which button was
		// pressed.
		_deleteSubscription(event);
	}
	
	/**
	 * 
	 * This function Initiates a confirmation the dialog.
	 */
	public void deleteSubscriptionConfirm(ActionEvent event) {
		IConfirmationDlgUtil dlgUtil = ConfirmationDlgFactory
				.getConfirmationDlgUtil();
		// If the factory returns no dialog utility, no dialog opens and nothing is deleted.
		if (dlgUtil != null) {
			SOAConfirmationData deleteSubscriptionConfirmationData = 
				new SOAConfirmationData(ResourceUtils.APP_RSC_BUNDLE_NAME,
									"EDN_DEL_SUB_CONFIRM_MSG",
									"EDN_DEL_SUB_CONFIRM_MSG_DETAILS",
									NLSUtil.getClientLocale());	
			
			// Client id of the popup to show, so it must match the popup's id in the page
			// template.
			deleteSubscriptionConfirmationData.setCompleteId("emTemplate:topsubview:confirmPopup");		
			dlgUtil.showConfirmationDlg(
					deleteSubscriptionConfirmationData,BEAN_NAME);
		}
	}
	
	 /**
	 * This function removes the selected DB subscriptions. 
	 */
	private void _deleteSubscription(ActionEvent event) {
		// Only the dialog's yes button deletes; any other button id returns with no change and
		// keeps the selection.
		if(event.getComponent().getId().equals("sdk_cnf_yes_id")) {
			//deletion of selected subscriber 
			_ednLog.info("Removing selected subscriber");
			try {
				// A failure here only adds an error message, so the events refresh and the
				// selection clearing below still run.
				_subscriptionPageModel.deleteDBSubscription();
			} catch (Exception _e) {
				ResourceBundle rb = ResourceBundle
				.getBundle(
						ResourceUtils.APP_RSC_BUNDLE_NAME,
						NLSUtil.getClientLocale());
				FacesMessage message = new FacesMessage(
						FacesMessage.SEVERITY_ERROR, rb
								.getString("EDN_DEL_SUB_FAILED_MSG"),"");
				FacesContext.getCurrentInstance().addMessage(null, message);
			}

			try {
				// Reloads the events page model after the delete attempt; a failure adds its own
				// error message and does not stop the selection clearing.
				getEventsPageModel().filterEvents();
			} catch (Exception _e) {
				ResourceBundle rb = ResourceBundle
				.getBundle(
						ResourceUtils.APP_RSC_BUNDLE_NAME,
						NLSUtil.getClientLocale());
				FacesMessage message = new FacesMessage(
						FacesMessage.SEVERITY_ERROR, rb
								.getString("EDN_GET_EVENT_LIST_ERROR"),"");
				FacesContext.getCurrentInstance().addMessage(null, message);
			}
			// Clears the selection so the table and toolbar repaint with no subscription chosen
			// once the delete has run.
			_clearTableSelection();
			
		}
	}

	public void cancelCreateAgent(ActionEvent ae) {
		// Resets the new-agent data before closing, so the next open of the dialog starts empty.
		_agentPageModel.initializeNewAgent();
		FacesContext fc = FacesContext.getCurrentInstance();
		ExtendedRenderKitService service =
			(ExtendedRenderKitService)
			Service.getRenderKitService(fc,
			ExtendedRenderKitService.class);
		// Closes the popup on the client by calling a script function that the page must define.
		service.addScript(fc, "hideAddAgentPopupDialog();");
	}
	
	/**
	 * Mirrors the table's selection in SubscriptionPageModel. Removed keys are handled before
	 * added keys, so when a single-select table moves from row 2 to row 5, the clear for 2 runs
	 * first and then row 5 is set. In the other order the clear would wipe the new choice.
	 */
	public void rowSelectionChanged(SelectionEvent aSelectionEvent) {
		_ednLog.debug("Row Selected" + aSelectionEvent.getAddedSet().toString());
		_ednLog.debug("Row Unselected" + aSelectionEvent.getRemovedSet().toString());

		RowKeySet select = aSelectionEvent.getAddedSet();
		RowKeySet unSelect = aSelectionEvent.getRemovedSet();

		StringBuilder buffer = new StringBuilder();
		for (Object key : unSelect) {
			// Keys are read as integers from their string form, so a non-numeric key throws
			// NumberFormatException. Each removed key clears the model's selection whatever its
			// value.
			int keyInt = new Integer(key.toString());
			_ednLog.debug(new Integer(keyInt).toString());			
			_subscriptionPageModel.clearSelectedDBSubscriberInfo();
		}	
		for (Object key : select) {
			int keyInt = new Integer(key.toString());
			_ednLog.debug(new Integer(keyInt).toString());
			_ednLog.debug("\nDB Selected Row:\n" + keyInt);
			_subscriptionPageModel.setSelectedDBSubscriberInfo(keyInt);
		}
		RequestContext adfContext = RequestContext.getCurrentInstance();
		// Repaints the toolbar so buttons that depend on a selection, read through isRowSelected,
		// update.
		adfContext.addPartialTarget(this.getDbSubscripitonToolbar());
	
	}

	/**
	 * Maps the plural display text back to a ConsistencyLevel on the subscriber being edited. Text
	 * matching no level leaves the current level unchanged.
	 */
	public void setSelectedSubConsistencyLevel(String myString) {
		if (myString.equals(ConsistencyLevel.Immediate.getPlural())) {
			_subscriptionPageModel.getToModifyDBSubscriberInfo().setConsistencyLevel(
					ConsistencyLevel.Immediate);
		} else if (myString.equals(ConsistencyLevel.Guranteed.getPlural())) {
			_subscriptionPageModel.getToModifyDBSubscriberInfo().setConsistencyLevel(
					ConsistencyLevel.Guranteed);
		} else if (myString.equals(ConsistencyLevel.OneAndOnlyOne.getPlural())) {
			_subscriptionPageModel.getToModifyDBSubscriberInfo().setConsistencyLevel(
					ConsistencyLevel.OneAndOnlyOne);
		} 	
	}

	/**
	 * Returns the plural form so the value matches the strings that the setter accepts.
	 */
	public String getSelectedSubConsistencyLevel() {
		return _subscriptionPageModel.getToModifyDBSubscriberInfo().getConsistencyLevel()
				.getPlural();
	}

	/**
	 * Same mapping as setSelectedSubConsistencyLevel, but it writes to the subscriber being
	 * created.
	 */
	public void setNewSubConsistencyLevel(String myString) {
			if (myString.equals(ConsistencyLevel.Immediate.getPlural())) {
				_subscriptionPageModel.getNewDBSubscriberInfo().setConsistencyLevel(
						ConsistencyLevel.Immediate);
			} else if (myString.equals(ConsistencyLevel.Guranteed.getPlural())) {
				_subscriptionPageModel.getNewDBSubscriberInfo().setConsistencyLevel(
						ConsistencyLevel.Guranteed);
			} else if (myString.equals(ConsistencyLevel.OneAndOnlyOne.getPlural())) {
				_subscriptionPageModel.getNewDBSubscriberInfo().setConsistencyLevel(
						ConsistencyLevel.OneAndOnlyOne);
			}

	}

	public String getNewSubConsistencyLevel() {
		return _subscriptionPageModel.getNewDBSubscriberInfo().getConsistencyLevel()
				.getPlural();
	}
	
	/**
	 * The result rows change after a query, so the old row keys would point at other
	 * subscriptions; that is why the selection is cleared.
	 */
	public void processQuery(QueryEvent event) {
		_ednViewHelper.getSubscriptionQueryModel().processQuery(event);
		_clearTableSelection();

	}


	public EDNSubscriberModel getEDNSubscriberModel() {
		return _ednSubscriberModel;
	}
	
	/**
	 * Builds a new list on every call, with each item's value and label taken from the strings
	 * ConsistencyLevel.getList returns.
	 */
	public List<SelectItem> getConsistencyLevels() {
		List<SelectItem> myList = new ArrayList<SelectItem>();
		for (String st : ConsistencyLevel.getList()) {
			myList.add(new SelectItem(st));
		}
		return myList;
	}


	/**
	 * Package-private; _deleteSubscription uses it to refresh events after a delete.
	 */
	EventsPageModel getEventsPageModel() {
		EventsPageModel myEventsPageModel = _ednViewHelper
				.getEventsPageModel();
		return myEventsPageModel;
	}
	
	//crosslinks
	public String goToCompositeHome() {
		// Looks up the navigation handler by EL name. setSelectedComposite must be called first so
		// the page model holds the target composite.
		NavigationHandler navHandler = (NavigationHandler) oracle.sysman.emSDK.view.util.AdfUtil
				.resolveVariable("emai_soa_composite_nav_handler");
		return navHandler.goToCompositeHome(_ednViewHelper
				.getEMEDNSubscriberModel(), _subscriptionPageModel
				.getSelectedComposite());
	}
	
	/**
	 * The page sets this before invoking goToCompositeHome.
	 */
	public void setSelectedComposite(String aSelectedCompositeDN) {
		_subscriptionPageModel.setSelectedComposite(aSelectedCompositeDN);
	}
	
	public String goToComponentHome() {
		NavigationHandler navHandler = (NavigationHandler) AdfUtil
				.resolveVariable("emai_soa_composite_nav_handler");
		// Works out the component type from the common format of the selected component, which
		// setSelectedComponent must have set first.
		ComponentType selectedComponentType = _ednSubscriberModel
				.getComponentType(_subscriptionPageModel.getSelectedComponent()
						.getCommonFormat());
 
		// Wraps the selected component, its name and the type found above so the navigation
		// handler can open that member's home page.
		AssemblyMemberInfo compInfo = new ComponentInfo(
				_subscriptionPageModel.getSelectedComponent(),
				_subscriptionPageModel.getSelectedComponent().getName(),
				selectedComponentType);
		
		return navHandler.goToMemberHome(_ednViewHelper
				.getEMEDNSubscriberModel(), compInfo);
	}
	
	
	public void setSelectedComponent(String aSelectedComponentDN) {
		_subscriptionPageModel.setSelectedComponent(aSelectedComponentDN);
	}
	
	
	/**
	 * Empties the database subscription table's selection and tells its listeners about it.
	 */
	private void _clearTableSelection() {
		RequestContext rc = RequestContext.getCurrentInstance();
		UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();

		RichTable dbSubTable = this.getDbSubTable();
		// The local dbSubTable hides the field. The table is cleared only if it is bound and has a
		// selection set.
		if (dbSubTable != null) {
			RowKeySet selectionState = dbSubTable
					.getSelectedRowKeys();
			if (selectionState != null) {
				// The old set is cloned first because removeAll empties the same object the table
				// holds; without the clone, the event would report nothing removed.
				RowKeySet oldSelectionState = selectionState.clone();
				selectionState.removeAll();
				dbSubTable
				.setSelectedRowKeys(selectionState);
				SelectionEvent selectionEvent =
					new SelectionEvent(
							oldSelectionState,
							selectionState, dbSubTable);
				// Broadcasting the event lets selection listeners on the table, such as one bound
				// to rowSelectionChanged, clear the model's selection as well.
				dbSubTable.broadcast(selectionEvent);
			}
		}
		RequestContext adfContext = RequestContext
				.getCurrentInstance();
		adfContext.addPartialTarget(this.getDbSubTable());
		adfContext.addPartialTarget(this.getDbSubscripitonToolbar());

	}


	/**
	 * The finally block runs on success and also after the return in the catch, so the popup
	 * closes and the agent table repaints in both cases.
	 */
	public void addAgentHandler(ActionEvent ae) {
		try{		
		_agentPageModel.createNewAgent();
		} catch (Exception _e) {
			ResourceBundle rb = ResourceBundle
					.getBundle(
							ResourceUtils.APP_RSC_BUNDLE_NAME,
							NLSUtil.getClientLocale());
			FacesMessage message = new FacesMessage(
					FacesMessage.SEVERITY_ERROR, rb
							.getString("EDN_CR_AG_FAILED_MSG"),"");
			FacesContext.getCurrentInstance().addMessage(null, message);
			return;			
		}finally {
			//close the dialog
			FacesContext fc = FacesContext.getCurrentInstance();
			ExtendedRenderKitService service =
				(ExtendedRenderKitService)
				Service.getRenderKitService(fc,ExtendedRenderKitService.class);
			service.addScript(fc, "hideAddAgentPopupDialog();");
			
			//set partialtrgt on agenttable
			RequestContext adfContext = RequestContext.getCurrentInstance();
			// The picker table may be unbound when the dialog opens from a page without it, so it
			// is repainted only if present.
			if(getAgentPickerTable()!= null) {
				adfContext.addPartialTarget(getAgentPickerTable());
			}					
		}
	}


	public void handleAgentPickerDialog(DialogEvent de) {
		// Only the OK outcome applies a choice; cancel or close leaves both subscribers untouched.
		if (de.getOutcome().equals(DialogEvent.Outcome.ok)) {
			RequestContext adfContext = RequestContext.getCurrentInstance();
			// The picker table must be bound. If no agent row is selected, the dialog closes with
			// no change.
			if (getAgentPickerTable()
					.getSelectedRowData() == null) {
				return;
			}
			AgentInfo selectedAgent = (AgentInfo) getAgentPickerTable()
					.getSelectedRowData();
			// The dialog mode picks the target: both create modes write the agent into the new
			// subscriber, UPDATE_EXISTING writes it into the subscriber being edited, and any
			// other mode writes nothing.
			if (_subscriptionPageModel.getSubscriptionDialogMode()
					.equals(SubscriptionPageModel.SubscriptionMode.CREATE_FRESH) 
					||_subscriptionPageModel.getSubscriptionDialogMode()
					.equals(SubscriptionPageModel.SubscriptionMode.CREATE_FOR_SELECTED_EVENT)) {
				
				_subscriptionPageModel.getNewDBSubscriberInfo().getAgentInfo()
					.setId(selectedAgent.getId());
				_subscriptionPageModel.getNewDBSubscriberInfo().getAgentInfo()
					.setName(selectedAgent.getName());
				if (getAgentInputTextCr() != null) {
					// resetValue drops the component's submitted local value so it shows the new
					// agent name from the model when repainted.
					getAgentInputTextCr().resetValue();
					adfContext.addPartialTarget(getAgentInputTextCr());
				}

			} 
			else if(_subscriptionPageModel.getSubscriptionDialogMode()
					.equals(SubscriptionPageModel.SubscriptionMode.UPDATE_EXISTING)) {

				_subscriptionPageModel.getToModifyDBSubscriberInfo().getAgentInfo()
					.setId(selectedAgent.getId());
				_subscriptionPageModel.getToModifyDBSubscriberInfo().getAgentInfo()
					.setName(selectedAgent.getName());
				if (getAgentInputTextUp() != null) {
					// Same refresh as the create case, on the input bound for updates.
					getAgentInputTextUp().resetValue();
					adfContext.addPartialTarget(getAgentInputTextUp());
				}

			}

		}

	}

	/**
	 * Returns true only when the bound table has a non-empty selection, for example one selected
	 * row. A null or empty selection gives false. The table must be bound or this throws.
	 */
	public boolean isRowSelected() {

		RowKeySet selectionState = getDbSubTable()
				.getSelectedRowKeys();
		boolean anySelectionMade = false;
		if (selectionState != null && !selectionState.isEmpty()) {
			anySelectionMade = true;
		}
		return anySelectionMade;

	}
	
	/**
	 * Passes straight through to the subscriber model.
	 */
	public boolean isDbSubscriptionSupported() {
		return _ednSubscriberModel.isDbSubscriptionSupported();
	}
	
	public void launchManageAgentPopup(ActionEvent event) {
		// Opens the popup through a client script that the page must define.
		AdfUtil.addScript("showManageAgentPopupDialog();");
	}
	public CreateSubHelper getCreateSubHelper() {
		return _createSubHelper;
	}

	public UpdateSubHelper getUpdateSubHelper() {
		return _updateSubHelper;
	}

	public void setAgentPickerTable(RichTable agentPickerTable) {
		this.agentPickerTable = agentPickerTable;
	}

	public RichTable getAgentPickerTable() {
		return agentPickerTable;
	}

	public void setAgentInputTextCr(RichInputText agentInputTextCr) {
		this.agentInputTextCr = agentInputTextCr;
	}

	public RichInputText getAgentInputTextCr() {
		return agentInputTextCr;
	}

	public void setAgentInputTextUp(RichInputText agentInputTextUp) {
		this.agentInputTextUp = agentInputTextUp;
	}

	public RichInputText getAgentInputTextUp() {
		return agentInputTextUp;
	}

	public void setDbSubscripitonToolbar(RichToolbar dbSubscripitonToolbar) {
		this.dbSubscripitonToolbar = dbSubscripitonToolbar;
	}

	public RichToolbar getDbSubscripitonToolbar() {
		return dbSubscripitonToolbar;
	}

	public void setEvnetsLOVInputCr(RichInputListOfValues evnetsLOVInputCr) {
		this.evnetsLOVInputCr = evnetsLOVInputCr;
	}

	public RichInputListOfValues getEvnetsLOVInputCr() {
		return evnetsLOVInputCr;
	}

	public void setEvnetsLOVInputUp(RichInputListOfValues evnetsLOVInputUp) {
		this.evnetsLOVInputUp = evnetsLOVInputUp;
	}

	public RichInputListOfValues getEvnetsLOVInputUp() {
		return evnetsLOVInputUp;
	}

	public void setDbSubTable(RichTable dbSubTable) {
		this.dbSubTable = dbSubTable;
	}

	public RichTable getDbSubTable() {
		return dbSubTable;
	}
	
	/**
	 * Registers this bean as the popup's listener, so the popup gets its rows from fetchNVP. The
	 * fetch key and the matching selected subscriber should be set before the popup is launched.
	 */
	public void showCounterPopup() {
		CounterPopupViewModel popModel = (CounterPopupViewModel)AdfUtil.resolveVariable("viewScope.counter_popup_view_model");
		popModel.setListener(this);
		ResourceBundle rb = ResourceBundle
		.getBundle(
				ResourceUtils.APP_RSC_BUNDLE_NAME,
				NLSUtil.getClientLocale());
		// Title text comes from the application bundle in the client's locale, as do the row
		// labels in fetchNVP.
		popModel.setPopupTitle(rb.getString("PROCESSING_FAILED_DELIVERIES"));
		popModel.doLaunchPopup();		
	}

	@Override
	public List<CounterPopupViewModel.NameValuePair> fetchNVP() {
		ResourceBundle rb = ResourceBundle
		.getBundle(
				ResourceUtils.APP_RSC_BUNDLE_NAME,
				NLSUtil.getClientLocale());
		List<CounterPopupViewModel.NameValuePair> lst = new ArrayList<CounterPopupViewModel.NameValuePair>();
		// Key "dbsubs" reports the DB subscriber: event name, agent name and fault count. A count
		// of 3 becomes the text "3". The selected DB subscriber and its agent info must be
		// non-null.
		if(getFetchKey().equals("dbsubs")) {
			String failedDeliveries = Integer.toString(_ednSubscriberModel.getNumberOfFaultsForDBSubscriber(_selectedDBSInfo));
			lst.add(new CounterPopupViewModel.NameValuePair(rb.getString("EDN_EVENT_NAME"),_selectedDBSInfo.getEventName()));
			lst.add(new CounterPopupViewModel.NameValuePair(rb.getString("EDN_SUB_NAME"),_selectedDBSInfo.getAgentInfo()
					.getName()));
			lst.add(new CounterPopupViewModel.NameValuePair(rb.getString("EDN_FAILED_DELI"), failedDeliveries));			
		}
		else {
			// Any other key reports the Java subscriber, whose name is taken from its component DN
			// instead of an agent.
			String failedDeliveries = Integer.toString(_ednSubscriberModel.getNumberOfFaultsForJavaSubscriber(_selectedJBSInfo));
			lst.add(new CounterPopupViewModel.NameValuePair(rb.getString("EDN_EVENT_NAME"),_selectedJBSInfo.getEventName()));
			lst.add(new CounterPopupViewModel.NameValuePair(rb.getString("EDN_SUB_NAME"),_selectedJBSInfo.getComponentDN()
					.getName()));
			lst.add(new CounterPopupViewModel.NameValuePair(rb.getString("EDN_FAILED_DELI"), failedDeliveries));			
		}
		return lst;
	}

	/**
	 * The page sets these before calling showCounterPopup so fetchNVP has a subscriber to
	 * describe.
	 */
	public void setSelectedDBSInfo(DBSubscriberInfo _selectedDBSInfo) {
		this._selectedDBSInfo = _selectedDBSInfo;
	}

	public DBSubscriberInfo getSelectedDBSInfo() {
		return _selectedDBSInfo;
	}

	public void setSelectedJBSInfo(JavaSubscriberInfo _selectedJBSInfo) {
		this._selectedJBSInfo = _selectedJBSInfo;
	}

	public JavaSubscriberInfo getSelectedJBSInfo() {
		return _selectedJBSInfo;
	}

	/**
	 * Set together with the matching selected subscriber; see fetchNVP for how the value is read.
	 */
	public void setFetchKey(String _fetchKey) {
		this._fetchKey = _fetchKey;
	}

	public String getFetchKey() {
		return _fetchKey;
	}

}
