/*
 * Backs a BPEL message recovery page: it builds the query form, runs the search, and recovers or
 * cancels the table rows the user selects. initialize defines the filter fields, each drop-down
 * starting on a shared placeholder. processQuery checks the filters and queues a background fetch
 * on the model. The model fills the message list, which goQueryApplied narrows through
 * componentFilter. onRecoverAction and onCancelAction pass the selected rows to doRecovery, which
 * maps the chosen type to a SOAMessageType and calls the model. After a search or recovery,
 * clearRowSelection resets the table selection and the visible flag that the action buttons
 * follow.
 */
package oracle.sysman.emai.view.soa.regions;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pagemodel.query.TableQueryBean;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressRegionParam;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkWrapper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.view.ProgressRegionView;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.soa.common.BPELMsgRecovery;
import oracle.sysman.emai.model.soa.common.SOAConstants;
import oracle.sysman.emai.model.soa.common.SOADataUtil;
import oracle.sysman.emai.model.soa.common.faultmgmt.exceptions.CredentialNotFoundException;
import oracle.sysman.emai.model.soa.common.faultmgmt.exceptions.LocatorException;
import oracle.sysman.emai.model.soa.common.faultmgmt.exceptions.PluginVerIncorrectException;
import oracle.sysman.emai.model.soa.common.faultmgmt.exceptions.RecoveryException;
import oracle.sysman.emai.model.soa.common.faultmgmt.exceptions.SoaInfraPropertiesException;
import oracle.sysman.emai.model.soa.common.faultmgmt.recovery.BPELRecoveryAction;
import oracle.sysman.emai.model.soa.common.faultmgmt.recovery.SOAMessageType;
import oracle.sysman.emai.model.soa.regions.BPELMsgRecoveryModel;
import oracle.sysman.emai.rsc.soa.SOAInfraMsg;
import oracle.sysman.emai.view.soa.util.GenericQueryModel;
import oracle.sysman.emai.view.soa.util.QueryDefinition;

import org.apache.myfaces.trinidad.change.RowKeySetAttributeChange;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/**
 * Also acts as the confirmation dialog listener: if search credentials are missing, processQuery
 * opens that dialog, and handleConfirmation reacts to the user's answer.
 */
public class BPELMsgRecoveryView extends GenericQueryModel implements
		ConfirmationDlgListener {

	/**
	 * Expression under which this bean is found in view scope, so it lives as long as the page
	 * view.
	 */
	public static final String BEAN_NAME = "viewScope."
			+ "emai_view_soa_regions_BPELMsgRecoveryView";

	private static Logger s_log = Logger
			.getLogger(BPELMsgRecoveryView.class);

	/**
	 * Localized "DEFAULT_SELECT" text, used as the first entry of each drop-down; processQuery
	 * treats its presence in the criteria as "field not chosen".
	 */
	private String defaultselectedValue = null;

	/**
	 * Set to false right after the progress popup is shown for a search.
	 */
	private boolean popupRendered = true;

	// access the model for refreshing model and use for getting filter criteria
	private BPELMsgRecoveryModel m_createModel;

	private RichTable table;

	/**
	 * True while at least one table row is selected; onSelection and clearRowSelection keep it in
	 * step with the table.
	 */
	private Boolean visible;

	/**
	 * True only when the searched type is invoke or callback; processQuery recomputes it on each
	 * search.
	 */
	private Boolean cancelVisible;

	/**
	 * Cached plugin version check: null means not yet checked, true means it failed (pluginDetails
	 * holds the exception), false means it passed.
	 */
	private Boolean incorrectPlugin;

	private PluginVerIncorrectException pluginDetails;

	private RichCommandToolbarButton recoverButton;

	private RichCommandToolbarButton cancelButton;

	/**
	 * Row filter applied to the model's full message list by goQueryApplied.
	 */
	private TableQueryBean componentFilter;

	public void setComponentFilter(TableQueryBean componentFilter) {
		this.componentFilter = componentFilter;
	}

	public TableQueryBean getComponentFilter() {
		return componentFilter;
	}

	/**
	 * The component filter is created here so goQueryApplied never sees a null filter.
	 */
	public BPELMsgRecoveryView() {
		s_log.info("BPELMsgRecoveryView: Default Constructor");
		componentFilter = new TableQueryBean();
	}

	/**
	 * Builds the query definition for the search panel and passes it to the inherited init. Every
	 * label and choice comes from the SOA resource bundle in the client locale.
	 */
	public void initialize() {
		QueryDefinition qryDef = new QueryDefinition();
		java.util.ResourceBundle rb = ResourceBundle.getBundle(
				SOAConstants.SOA_BUNDLE_NAME, NLSUtil.getClientLocale());
		defaultselectedValue = rb.getString("DEFAULT_SELECT");
		// data for the select components
		List type = new ArrayList();
		// The placeholder comes first, so a new form shows it as the value of type, duration and
		// component, and processQuery rejects the search until a real choice is made.
		type.add(defaultselectedValue);
		type.add(rb.getString("RECOVERY_MSG_TYPE_INVOKE"));
		type.add(rb.getString("RECOVERY_MSG_TYPE_CALLBACK"));
		type.add(rb.getString("RECOVERY_MSG_TYPE_ACTIVITY"));
		// recovery type

		List duration = new ArrayList();
		duration.add(defaultselectedValue);
		duration.add(rb.getString("RECOVERY_DUR_PAST_1HOUR"));
		duration.add(rb.getString("RECOVERY_DUR_PAST_24HOURS"));
		duration.add(rb.getString("RECOVERY_DUR_PAST_48HOURS"));
		duration.add(rb.getString("RECOVERY_DUR_PAST_WEEK"));
		duration.add(rb.getString("RECOVERY_DUR_PAST_MONTH"));
		duration.add(rb.getString("RECOVERY_DUR_ALL_TIMES"));
		// duration selection criteria

		List msgState = new ArrayList();
		// State has no placeholder; it defaults to undelivered, so it can never be reported as
		// unselected.
		msgState.add(rb.getString("RECOVERY_STATE_UNDELIVERED"));
		msgState.add(rb.getString("RECOVERY_STATE_EXHAUSTED"));
		// statelist

		qryDef.addAttributeDefinition("type", rb
				.getString("RECOVERY_MSG_TYPE"), null, String.class,
				AttributeDescriptor.ComponentType.selectOneChoice,
				defaultselectedValue, true, type.toArray(), true, true, true);

		qryDef.addAttributeDefinition("duration", rb
				.getString("RECOVERY_DURATION"), null, String.class,
				AttributeDescriptor.ComponentType.selectOneChoice,
				defaultselectedValue, true, duration.toArray(), true, true, true);

		qryDef.addAttributeDefinition("state", rb
				.getString("RECOVERY_MSG_STATE"), String.class,
				AttributeDescriptor.ComponentType.selectOneChoice, rb
						.getString("RECOVERY_STATE_UNDELIVERED"), true, msgState
						.toArray());
		// create select component for state.

		BPELMsgRecoveryModel model = getBPELMsgRecoveryModel();

		// create select component for component name.
		List compList = null;
		compList = new ArrayList();
		compList.add(defaultselectedValue);
		// Component names are read once, when the form is built; with no model, the list holds
		// only the placeholder.
		if (model != null) {
			// add the component names known to the model.
			compList.addAll(model.getComponents());
		}
		qryDef.addAttributeDefinition("component", rb
				.getString("RECOVERY_COMPONENT_NAME"), null, String.class,
				AttributeDescriptor.ComponentType.selectOneChoice,
				defaultselectedValue, true, compList.toArray(), true, true,
				true);

		// Message count is free text with a default of "10"; processQuery parses and checks it.
		qryDef.addAttributeDefinition("msgCnt", rb
				.getString("RECOVERY_MSG_CNT"), String.class,
				AttributeDescriptor.ComponentType.inputText, "10", false, null);

		qryDef.addAttributeDefinition("excludeLastFiveMinData", rb
				.getString("RECOVERY_EXCLUDE_RECENT"), Boolean.class,
				AttributeDescriptor.ComponentType.selectBooleanCheckbox,
				true, false, null);

		init(qryDef);
	}

	/**
	 * Lazily looks up and caches the BPEL message recovery model.
	 * 
	 * @return - BPELMsgRecoveryModel - the model bound in view scope.
	 */
	private BPELMsgRecoveryModel getBPELMsgRecoveryModel() {
		// Caches the first lookup in m_createModel. Unlike getModel, this lookup catches no
		// exceptions.
		if (m_createModel == null) {
			m_createModel = (BPELMsgRecoveryModel) EMObjectUtil.getEMObject(
					"viewScope.emai_model_soa_regions_BPELMsgRecoveryModel");
		}
		return m_createModel;
	}

	/**
	 * Narrows the full message list with componentFilter and stores the result as the model's
	 * filtered list. The full list itself stays as it was, and nothing happens while no list has
	 * been fetched.
	 */
	public void goQueryApplied(QueryEvent event) {
		BPELMsgRecoveryModel model = getBPELMsgRecoveryModel();

		if ((model != null) && (model.getBpelMsgList() != null)) {
			// The filter returns a separate list, so later filters always start from the full
			// list.
			List<BPELMsgRecovery> filteredMsgList = componentFilter
					.processTableFilter(model.getBpelMsgList());
			model.setFilteredMsgList(filteredMsgList);
		}
	}

	/**
	 * Handles a search after the inherited query processing. If no credentials are set for search,
	 * only the credentials dialog is shown. Otherwise it checks the filters, starts the background
	 * fetch, sets cancel visibility from the type and clears the table selection.
	 */
	@Override
	public void processQuery(QueryEvent event) {

		s_log.info("BPELMsgRecoveryView - processQuery - Entered");
		super.processQuery(event);
		ResourceBundle rb = ResourceBundle.getBundle(SOAConstants.SOA_BUNDLE_NAME,
				NLSUtil.getClientLocale());
		String defaultValue = rb.getString("DEFAULT_SELECT");
		String selectionString = null;
		// Uses the non-caching lookup, which returns null instead of throwing when the model
		// cannot be found.
		BPELMsgRecoveryModel model = getModel();
		
		if(model.isCredentialSetForSearch()){
		List<Map> filterCriteriaList = getFilterCriteriaList();
		if (filterCriteriaList != null) {
			selectionString = filterCriteriaList.toString();
		}

		s_log
				.info("BPELMsgRecoveryView - Filter Critera ="
						+ selectionString);
		String msgCntStr = null;
		int msgCntInt = 0;
		boolean msgCntValid = true;

		// Takes the raw text of the msgCnt criterion; with several matches, the last non-null
		// value wins.
		for (Map filterCriteriaMap : filterCriteriaList) {
			if (filterCriteriaMap.get("name").equals("msgCnt")) {
				if (filterCriteriaMap.get("value") != null) {
					msgCntStr = (String) filterCriteriaMap.get("value");
				}
			}
		}

		if (msgCntStr != null) {
			try {
				msgCntInt = Integer.parseInt(msgCntStr);
				// Only whole numbers of at least one pass: "10" is valid, while "0", "-3" and
				// "abc" all set msgCntValid to false.
				if (msgCntInt <= 0) {
					msgCntValid = false;
				}
			} catch (NumberFormatException ne) {
				msgCntValid = false;
			}
		}

		if (model != null) {
			// The old count and list are cleared before any check, so a rejected search also
			// leaves the table empty.
			model.setTotalMessages("0");
			
			model.setBpelMsgList(null);

			// check for valid field values are selected.
			if (selectionString.indexOf(defaultValue) != -1) {

				// The criteria text still contains the placeholder, so this lists the unchosen
				// fields in a single error dialog and fetches nothing.
				String notSelectedFields = getNotSlectedFields(selectionString,
						rb);
				Object[] args = { notSelectedFields };
				String displayMsg = MessageFormat.format(rb
						.getString("BPEL_RECOVERY_TAB_ERROR_MSG"), args);
				// display alert to the user (show MessageDialog )
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, rb
						.getString("ERROR_MSG_LABEL"), displayMsg, false,
						"emT:inlineMsgParentLayout");
			} else {
				// An empty msgCnt leaves msgCntStr null, and that also falls through to the error
				// dialog below.
				if ((msgCntStr != null) && msgCntValid) {
					// call the model api to fetch data using the entered
					// filters.
					String messageStoreId = MessageStore.getInstance()
							.register("populateRecoveryMessagesTaskMsgStore",
									"internal");
					// Describes a call to the model's populateRecoveryMessages with the filter
					// list and the message store id, then queues it on the WorkManager so the
					// fetch runs off the request thread.
					WorkWrapper wrapper = new WorkWrapper();
					wrapper.setProcessingObject(model);
					wrapper.setMethod("populateRecoveryMessages");
					wrapper.setMessageId(messageStoreId);
					wrapper.setArgTypes(new Class[] { List.class, String.class });
					wrapper.setArgs(new Object[] { filterCriteriaList,
							messageStoreId });
					WorkManager.getInstance().addWork(wrapper);
					// The progress popup reads this parameter from page flow scope and follows the
					// store registered above; it offers no cancel button and shows every progress
					// text.
					ProgressRegionParam param = new ProgressRegionParam();
					param.setMessageStoreId(messageStoreId);
					param.setTaskName(rb.getString("POPUP_HEADER"));
					param.setCancelButtonVisible(false);
					param.setShowViewLogMessages(false);
					param.setDisplayAllProgressTexts(true);
					RequestContext
							.getCurrentInstance()
							.getPageFlowScope()
							.put(
									"progressRegionParam",
									param);
					ProgressRegionView.showProgressRegionPopup();
					setPopupRendered(false);
				} else {
					// Reached when the count is missing, zero, negative or not a number.
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, rb
							.getString("ERROR_MSG_LABEL"),
							"Please enter the positive integer",
							false, "emT:inlineMsgParentLayout");
				}
			}

		}

		// The type is read again from the current criteria to decide whether the cancel action
		// applies.
		String type = "";
		List<Map> maps = getFilterCriteriaList();
		if (maps != null && maps.size() > 0) {
			for (Map map : maps) {
				if (map.get("name").equals("type"))
					type = (String) map.get("value");
			}
		}

		// An empty type leaves cancelVisible as it was; invoke or callback shows cancel, and any
		// other type, such as activity, hides it.
		if (type != null && type.length() > 0) {
			if (type.equals(rb.getString("RECOVERY_MSG_TYPE_INVOKE"))
					|| type
							.equals(rb.getString("RECOVERY_MSG_TYPE_CALLBACK"))) {
				setCancelVisible(true);
			} else {
				setCancelVisible(false);
			}
		}
		// clear the table selection
		setVisible(false);
		// A new result set makes old row keys meaningless, so the selection is dropped and the
		// action buttons are refreshed.
		clearRowSelection();
		}else{
			// Without credentials for search, the dialog is opened with this bean as its context,
			// and handleConfirmation later receives the user's choice.
			SOADataUtil
			.showDialog("viewScope.emai_view_soa_regions_BPELMsgRecoveryView");		
		}
		s_log.info("BPELMsgRecoveryView - processQuery - Exited");

	}

	/*
	 * Looks up the BPEL message recovery model; returns null if the lookup
	 * fails.
	 */
	private BPELMsgRecoveryModel getModel() {
		// Looks the model up again on every call instead of using m_createModel.
		BPELMsgRecoveryModel model = null;
		try {
			model = (BPELMsgRecoveryModel) EMObjectUtil.getEMObject(
					"viewScope.emai_model_soa_regions_BPELMsgRecoveryModel");
		} catch (Exception e) {
			// The lookup failure is logged only when finest logging is on; the caller still gets
			// null.
			if (s_log.isFinestEnabled()) {
				s_log.severe("Exception while obtaining BPELMsgRecoveryModel"
						+ " object in BPELMsgRecoveryView.java", e);
			}
		}
		return model;
	}

	public void setPopupRendered(boolean popupRendered) {
		this.popupRendered = popupRendered;
	}

	public boolean getPopupRendered() {
		return popupRendered;
	}

	/**
	 * Builds a comma-separated list of labels for the type, duration and component fields whose
	 * value is still the placeholder. It parses the string form of the criteria list rather than
	 * the maps themselves.
	 */
	private String getNotSlectedFields(String selectionString,
			ResourceBundle rb) {
		String fieldsNotSelected[] = new String[3];
		String defValue = rb.getString("DEFAULT_SELECT");
		int start = 0;
		int end = 0;
		String msg1 = null;
		// The offset skips the field name plus one character and cuts at the next closing brace;
		// the value is then the text after the first "=". For example, "type, value=X" becomes the
		// piece ", value=X", giving "X".
		start = selectionString.indexOf("type");
		start += 5;
		end = selectionString.indexOf("}", start);

		String typeName = selectionString.substring(start, end);
		if (typeName.substring(typeName.indexOf("=") + 1).equals(defValue)) {
			fieldsNotSelected[0] = rb.getString("RECOVERY_MSG_TYPE");
		} else {
			fieldsNotSelected[0] = null;
		}

		// Same parse as for type, with 9 being "duration" (8 characters) plus one.
		start = selectionString.indexOf("duration");
		start += 9;
		end = selectionString.indexOf("}", start);
		String durationField = selectionString.substring(start, end);

		if (durationField.substring(durationField.indexOf("=") + 1).equals(
				defValue)) {
			fieldsNotSelected[1] = rb.getString("RECOVERY_DURATION");
		} else {
			fieldsNotSelected[1] = null;
		}

		// Same parse, with 10 being "component" (9 characters) plus one.
		start = selectionString.indexOf("component");
		start += 10;
		end = selectionString.indexOf("}", start);
		String componentName = selectionString.substring(start, end);
		if (componentName.substring(componentName.indexOf("=") + 1).equals(
				defValue)) {
			fieldsNotSelected[2] = rb.getString("RECOVERY_COMPONENT_NAME");
		} else {
			fieldsNotSelected[2] = null;
		}

		// Joins only the non-null labels: if type and component are unselected but duration is
		// set, the result is "type label, component label" with no empty slot.
		msg1 = new String();
		if (fieldsNotSelected[0] != null) {
			msg1 = msg1 + fieldsNotSelected[0];
			if (fieldsNotSelected[1] != null) {
				msg1 = msg1 + ", " + fieldsNotSelected[1];
				if (fieldsNotSelected[2] != null) {
					msg1 = msg1 + ", " + fieldsNotSelected[2];
				}
			} else if (fieldsNotSelected[2] != null) {
				msg1 = msg1 + ", " + fieldsNotSelected[2];

			}

		} else if (fieldsNotSelected[1] != null) {
			msg1 = msg1 + fieldsNotSelected[1];
			if (fieldsNotSelected[2] != null) {
				msg1 = msg1 + ", " + fieldsNotSelected[2];
			}

		} else if (fieldsNotSelected[2] != null) {
			msg1 = msg1 + fieldsNotSelected[2];
		}
		return msg1;
	}

	/**
	 * Rejects a selection larger than SOAConstants.SIMPLE_REC_LIMIT before any recovery call is
	 * made.
	 */
	public void onRecoverAction(ActionEvent actionEvent) {
		List<BPELMsgRecovery> data = TableUtilBean
				.getSelectedRowData(table);

		if (data.size() > SOAConstants.SIMPLE_REC_LIMIT) {
			SOADataUtil.showMessage(
					(AdfUtil.MESSAGE_TYPE.ERROR),
					"EXCEEDS_SIMPLE_REC_LIMIT",
					new Object[] { SOAConstants.SIMPLE_REC_LIMIT });
			return;
		}
		doRecovery(data, BPELRecoveryAction.RECOVER);
	}

	/**
	 * Same limit check as recover, but the rows are then cancelled.
	 */
	public void onCancelAction(ActionEvent actionEvent) {
		List<BPELMsgRecovery> data = TableUtilBean
				.getSelectedRowData(table);

		if (data.size() > SOAConstants.SIMPLE_REC_LIMIT) {
			SOADataUtil.showMessage(
					(AdfUtil.MESSAGE_TYPE.ERROR),
					"EXCEEDS_SIMPLE_REC_LIMIT",
					new Object[] { SOAConstants.SIMPLE_REC_LIMIT });
			return;
		}
		doRecovery(data, BPELRecoveryAction.CANCEL);
	}

	/**
	 * Recovers or cancels the given rows as the message type chosen in the filters. The selection
	 * is cleared at the end on every path, including errors and an empty selection.
	 */
	private void doRecovery(List<BPELMsgRecovery> data,
			BPELRecoveryAction action) {

		if ((data != null) && (data.size() > 0)) {

			List<Map> filterCriteriaList = getFilterCriteriaList();

			String recType = null;
			// The first "type" criterion decides the message type.
			for (Map map : filterCriteriaList) {

				if (map.get("name").equals("type")) {
					recType = (String) map.get("value");
					break;
				}
			}
			SOAMessageType msgType = null;
			ResourceBundle rb = ResourceBundle.getBundle(SOAInfraMsg.class.getName(),	NLSUtil.getClientLocale());
			// Labels are matched against the bundle named by SOAInfraMsg. A type that matches none
			// leaves msgType null, so no recovery call is made and no message is shown.
			if (recType.equals(rb.getString("RECOVERY_MSG_TYPE_INVOKE"))) {
				msgType = SOAMessageType.INVOKE;
			} else if (recType.equals(rb
					.getString("RECOVERY_MSG_TYPE_CALLBACK"))) {
				msgType = SOAMessageType.CALLBACK;
			} else if (recType.equals(rb
					.getString("RECOVERY_MSG_TYPE_ACTIVITY"))) {
				msgType = SOAMessageType.ACTIVITY;
			}
			BPELMsgRecoveryModel model = getBPELMsgRecoveryModel();
			if ((model != null) && (msgType != null) && (data != null)
					&& (data.size() > 0)) {

				try{
					// Runs first so that a plugin version problem stops the call before any
					// message is touched.
					checkOlderAgents();
					model.recoverMessages(data, msgType, action);
					SOADataUtil.showMessage(
							(AdfUtil.MESSAGE_TYPE.CONFIRMATION),
							"SUC_MSG_REC", null);
				}catch(PluginVerIncorrectException e){
					SOADataUtil.showMessage(
							(AdfUtil.MESSAGE_TYPE.ERROR),
							"ERR_PLUGIN_VER", null);
				}catch(LocatorException e){
					s_log.severe("Error fetching locator",
						e);
					SOADataUtil.showMessage(
							(AdfUtil.MESSAGE_TYPE.ERROR),
							"ERR_LOCATOR", new Object[]{e.getMessage()});
				}catch(RecoveryException e){
					s_log.severe("Error during message recovery",
						e);
					SOADataUtil.showMessage(
							(AdfUtil.MESSAGE_TYPE.ERROR),
							"ERR_MSG_REC", new Object[]{e.getMessage()});
				}catch(SoaInfraPropertiesException e){
					s_log.severe("Error during fetching soa-infra properties",
						e);
					SOADataUtil.showMessage(
							(AdfUtil.MESSAGE_TYPE.ERROR),
							"ERR_SOAINFRA_PROPS", null);
				}catch(CredentialNotFoundException e){
					SOADataUtil.showMessage(
							(AdfUtil.MESSAGE_TYPE.ERROR),
							"PREF_CREDS_NOT_SET", new Object[]{e.getTargetName()});
				}
				catch(Exception e){
					s_log.severe("Error during message recovery",
							e);
						SOADataUtil.showMessage(
								(AdfUtil.MESSAGE_TYPE.ERROR),
								"ERR_MSG_RECOVERY", new Object[]{e.toString()});
				}
			}
		} else {
			// An empty or null selection only shows this error.
			SOADataUtil.showMessage((AdfUtil.MESSAGE_TYPE.ERROR),
					"NO_MSG_SELECTED", null);
		}
		// clear selections.
		clearRowSelection();

	}
	
	/**
	 * Asks the model to check the plugin version once per bean, and later calls reuse the cached
	 * result. After a failure, each call rethrows the same stored exception without asking the
	 * model again.
	 */
	public void checkOlderAgents() throws PluginVerIncorrectException, Exception {
		if(incorrectPlugin == null) {
			try{
				BPELMsgRecoveryModel model = getBPELMsgRecoveryModel();
				model.checkOlderAgents();
			} catch(PluginVerIncorrectException e) {
				this.incorrectPlugin = true;
				this.pluginDetails = e;
				throw e;
			}
			// Reached only if the model's check did not throw, so later calls skip it.
			this.incorrectPlugin = false;
		}
		if(this.incorrectPlugin) {
			throw this.pluginDetails;
		}
	}

	public void setTable(RichTable table) {
		this.table = table;
	}

	public RichTable getTable() {
		return table;
	}

	public void setVisible(Boolean visible) {
		this.visible = visible;
	}

	public Boolean getVisible() {
		return visible;
	}

	/**
	 * Keeps the visible flag in step with the table, true for one or more selected rows.
	 */
	public void onSelection(SelectionEvent selectionEvent) {
		List data = TableUtilBean.getSelectedRowData(table);

		if (data.size() > 0) {
			setVisible(true);
		} else {
			setVisible(false);
		}
	}

	/**
	 * Expects the table and both buttons to be bound; it dereferences table directly.
	 */
	private void clearRowSelection() {

		table.getSelectedRowKeys().removeAll();
		// Records an empty selectedRowKeys change with the change manager, so the cleared
		// selection also holds when the component state is restored.
		RowKeySetAttributeChange rks = new RowKeySetAttributeChange(table
				.getClientId(FacesContext.getCurrentInstance()),
				"selectedRowKeys", new RowKeySetImpl());
		RequestContext.getCurrentInstance().getChangeManager()
				.addComponentChange(FacesContext.getCurrentInstance(), table,
						rks);
		setVisible(false);
		// Marks the table and both buttons for partial refresh, so they redraw with the new
		// selection and visibility in this response.
		AdfUtil.addPartialTarget(table);
		AdfUtil.addPartialTarget(recoverButton);
		AdfUtil.addPartialTarget(cancelButton);	
	}

	public void setCancelVisible(Boolean cancelVisible) {
		this.cancelVisible = cancelVisible;
	}

	public Boolean getCancelVisible() {
		return cancelVisible;
	}

	public void setRecoverButton(RichCommandToolbarButton recoverButton) {
		this.recoverButton = recoverButton;
	}

	public RichCommandToolbarButton getRecoverButton() {
		return recoverButton;
	}

	public void setCancelButton(RichCommandToolbarButton cancelButton) {
		this.cancelButton = cancelButton;
	}

	public RichCommandToolbarButton getCancelButton() {
		return cancelButton;
	}

	/**
	 * Only the dialog's yes button (id "sdk_cnf_yes_id") does anything: it redirects to the target
	 * self-check page. Any other button, or a null event, leaves the page as it is.
	 */
	public void handleConfirmation(ActionEvent event){
		if (s_log.isFinestEnabled()) {
			s_log.finest("### handleConfirmation in BPELMsgRecoveryView.java ");
		}

		try{			   
				if(event!=null && event.getComponent().getId().equals("sdk_cnf_yes_id")){
					String tgtSelfCheckUrl = null;
					BPELMsgRecoveryModel model = getModel();
					FacesContext context = FacesContext.getCurrentInstance();
	                HttpServletRequest req = (HttpServletRequest)context.getExternalContext().getRequest();
	                // The URL is built from the model's target name and type plus the current
	                // servlet request.
	                tgtSelfCheckUrl = SOADataUtil.getSelfCheckURL(model.getTargetName(), model.getTargetType(), req);
			    	FacesContext.getCurrentInstance().getExternalContext().redirect(tgtSelfCheckUrl);
				} 
			}
		catch(IOException io){
			// A failed redirect is logged and reported to the user.
			s_log.severe("### Error navigating to the Target Setup Verification page in BPELMsgRecoveryView.java",
					io);
			// A failed redirect is shown in the same inline error dialog that the search uses.
			ResourceBundle rb = ResourceBundle.getBundle(SOAConstants.SOA_BUNDLE_NAME,
					NLSUtil.getClientLocale());
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, rb
					.getString("ERROR_MSG_LABEL"), io.toString(), false,
					"emT:inlineMsgParentLayout");
		}
	}

}
