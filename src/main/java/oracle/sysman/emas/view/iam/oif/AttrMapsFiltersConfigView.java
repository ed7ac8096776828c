/*
 * Drives a page with three tables: attribute name mappings, value mappings and value filters.
 * Value mappings and filters also get popups where their entries are edited one by one. Row
 * selection, add, edit, view and delete actions are wired to an AttrMapsFiltersConfigModel looked
 * up in view scope. State passes between requests through the ADF page flow scope: launch methods
 * store the object being worked on, a mode and a title there and run a script that opens a popup,
 * and the popup's OK handler reads them back to call the model. Deletes take two steps: a confirm
 * method stores the selected id and a type key, and handleConfirmation later reads them to choose
 * the model call. After each successful change the table selection is cleared, the toolbar buttons
 * are disabled, the page is refreshed and the model's initialized flag is cleared, and the
 * selection listeners turn the buttons back on.
 */
package oracle.sysman.emas.view.iam.oif;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.ReflectionException;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emas.model.iam.oif.AttrMapsFiltersConfigModel;
import oracle.sysman.emas.model.iam.oif.AttrNameMappings;
import oracle.sysman.emas.model.iam.oif.AttrValueFilters;
import oracle.sysman.emas.model.iam.oif.AttrValueMappings;
import oracle.sysman.emas.model.iam.oif.ValueMappingsFiltersEntry;
import oracle.sysman.emas.rsc.iam.OIFMsg;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Holds almost no state of its own; the objects that popups edit live in the page flow scope, so
 * the launch and OK methods must agree on its keys ("selectedAttrNameMappings",
 * "selectedAttrValueMappings", "selectedAttrValueFilters", "mode", "title" and the saved copies).
 */
public class AttrMapsFiltersConfigView implements ConfirmationDlgListener {
	/**
	 * Passed to ConfirmationDlgUtil.showConfirmationDlg as the bean that the delete confirmation
	 * dialog is tied to, so it must match the name this bean is registered under.
	 */
	public static final String BEAN_NAME = "emas_view_iam_oif_AttrMapsFiltersConfigView";
	/**
	 * Resolved once per instance with the client locale at construction time; every dialog text,
	 * title and inline message below is read from it by key.
	 */
	private ResourceBundle m_bundle = ResourceBundle.getBundle(OIFMsg.class.getName(), NLSUtil.getClientLocale());
	private static final LoggerWrapper m_log = LoggerWrapper.getLogger(AttrMapsFiltersConfigView.class);

	/**
	 * Client ids searched from the view root with findComponent; if the page layout changes these
	 * ids, the lookups return null and the null checks below silently skip the button or table.
	 */
	private static final String NAME_MAPPINGS_TABLE = "emT:nameMappingsCollection:nameMappingsTable";
	private static final String NAME_MAPPINGS_EDIT_BUTTON = "emT:nameMappingsCollection:nameMappingsToolbar_edit";
	private static final String NAME_MAPPINGS_DELETE_BUTTON = "emT:nameMappingsCollection:nameMappingsToolbar_delete";
	private static final String NAME_MAPPINGS_TOOLBAR = "emT:nameMappingsCollection:nameMappingsToolbar";
	private static final String VALUE_MAPPINGS_TABLE = "emT:valueMappingsCollection:valueMappingsTable";
	private static final String VALUE_MAPPINGS_VIEW_BUTTON = "emT:valueMappingsCollection:valueMappingsToolbar_view";
	private static final String VALUE_MAPPINGS_EDIT_BUTTON = "emT:valueMappingsCollection:valueMappingsToolbar_edit";
	private static final String VALUE_MAPPINGS_DELETE_BUTTON = "emT:valueMappingsCollection:valueMappingsToolbar_delete";
	private static final String VALUE_MAPPINGS_TOOLBAR = "emT:valueMappingsCollection:valueMappingsToolbar";
	/**
	 * The two popup tables list the entries of the value mapping or value filter open in the
	 * popup, and each popup toolbar has only a Delete button.
	 */
	private static final String VALUE_MAPPINGS_POPUP_TABLE = "emT:valueMappingsPopupCollection:valueMappingsPopupTable";
	private static final String VALUE_MAPPINGS_POPUP_DELETE_BUTTON = "emT:valueMappingsPopupCollection:valueMappingsPopupToolbar_delete";
	private static final String VALUE_MAPPINGS_POPUP_TOOLBAR = "emT:valueMappingsPopupCollection:valueMappingsPopupToolbar";
	private static final String VALUE_FILTERS_TABLE = "emT:valueFiltersCollection:valueFiltersTable";
	private static final String VALUE_FILTERS_VIEW_BUTTON = "emT:valueFiltersCollection:valueFiltersToolbar_view";
	private static final String VALUE_FILTERS_EDIT_BUTTON = "emT:valueFiltersCollection:valueFiltersToolbar_edit";
	private static final String VALUE_FILTERS_DELETE_BUTTON = "emT:valueFiltersCollection:valueFiltersToolbar_delete";
	private static final String VALUE_FILTERS_TOOLBAR = "emT:valueFiltersCollection:valueFiltersToolbar";
	private static final String VALUE_FILTERS_POPUP_TABLE = "emT:valueFiltersPopupCollection:valueFiltersPopupTable";
	private static final String VALUE_FILTERS_POPUP_DELETE_BUTTON = "emT:valueFiltersPopupCollection:valueFiltersPopupToolbar_delete";
	private static final String VALUE_FILTERS_POPUP_TOOLBAR = "emT:valueFiltersPopupCollection:valueFiltersPopupToolbar";

	/**
	 * Stored under "attrType" by the confirm methods and compared in handleConfirmation to pick
	 * which model delete to call.
	 */
	private static final String NAME_MAPPINGS = "nameMappings";
	private static final String VALUE_MAPPINGS = "valueMappings";
	private static final String VALUE_FILTERS = "valueFilters";
	
	/**
	 * MODE is the page flow scope key; its value ADD, EDIT or VIEW tells the popup OK handlers
	 * which branch to run.
	 */
	private static final String MODE = "mode";
	private static final String ADD = "add";
	private static final String EDIT = "edit";
	private static final String VIEW = "view";

	/**
	 * Snapshots built by launchEditValueMappings and launchEditValueFilters; the same objects are
	 * also put in the page flow scope, which is where the OK handlers read them from.
	 */
	private ArrayList<ValueMappingsFiltersEntry> tempValueEntryList = null;
	private AttrValueMappings tempValueMappings = null;
	private AttrValueFilters tempValueFilters = null;

	/**
	 * This method is called when a row in the NameMappings table is selected. 
	 * Once the Name Mapping is selected, Edit and Delete buttons should be enabled.
	 */
	public void processNameMappingsSelection(SelectionEvent event) throws AbortProcessingException {
		m_log.info("in processPeerProviderSelection() ......");

		// Only the first selected row is used; when nothing is selected the buttons are left as
		// they are.
		AttrNameMappings selectedNameMappings = getSelectedNameMappings();
		if (selectedNameMappings != null) { 
			m_log.info("Attr NameMappings: " + selectedNameMappings.getUserAttrName() + " was selected.");
			FacesContext context = FacesContext.getCurrentInstance();
			UIComponent editButton = context.getViewRoot().findComponent(NAME_MAPPINGS_EDIT_BUTTON);
			if (editButton != null) {
				RichCommandToolbarButton rb = (RichCommandToolbarButton) editButton;
				// Enabling is done together with switching to the enabled icon set, the reverse of
				// what resetToolbar does, so both the state and the icons stay in step.
				if (rb.isDisabled())
					rb.setDisabled(false);
				rb.setIcon("/images/update_ena.png");
				rb.setHoverIcon("/images/update_ovr.png");
				rb.setDepressedIcon("/images/update_dwn.png");
				// Adding the button as a partial target makes the partial page response re-render
				// it; without this the client would keep showing the disabled button.
				AdfFacesContext.getCurrentInstance().addPartialTarget(editButton);
			}
			UIComponent deleteButton = context.getViewRoot().findComponent(NAME_MAPPINGS_DELETE_BUTTON);
			if (deleteButton != null) {
				RichCommandToolbarButton rb = (RichCommandToolbarButton) deleteButton;
				if (rb.isDisabled())
					rb.setDisabled(false);
				rb.setIcon("/images/delete_ena.png");
				rb.setHoverIcon("/images/delete_ovr.png");
				rb.setDepressedIcon("/images/delete_dwn_2.png");
				AdfFacesContext.getCurrentInstance().addPartialTarget(deleteButton);
			}
		}
	}

	/**
	 * This method is called when a row in the ValueMappings table is selected. 
	 * Once the Value Mappings is selected, Edit, View and Delete buttons should be enabled.
	 */
	public void processValueMappingsSelection(SelectionEvent event) throws AbortProcessingException {
		m_log.info("in processPeerProviderSelection() ......");

		// Same pattern as the name mappings handler, but value mappings also have a View button,
		// so three buttons are enabled.
		AttrValueMappings selectedValueMappings = getSelectedValueMappings();
		if (selectedValueMappings != null) { 
			m_log.info("Attr ValueMappings: " + selectedValueMappings.getAttrName() + " was selected.");
			FacesContext context = FacesContext.getCurrentInstance();
			UIComponent editButton = context.getViewRoot().findComponent(VALUE_MAPPINGS_EDIT_BUTTON);
			if (editButton != null) {
				RichCommandToolbarButton rb = (RichCommandToolbarButton) editButton;
				if (rb.isDisabled())
					rb.setDisabled(false);
				rb.setIcon("/images/update_ena.png");
				rb.setHoverIcon("/images/update_ovr.png");
				rb.setDepressedIcon("/images/update_dwn.png");
				AdfFacesContext.getCurrentInstance().addPartialTarget(editButton);
			}
			// The View button is enabled along with Edit and Delete; launchViewValueMappings
			// relies on a row being selected when it is pressed.
			UIComponent viewButton = context.getViewRoot().findComponent(VALUE_MAPPINGS_VIEW_BUTTON);
			if (viewButton != null) {
				RichCommandToolbarButton rb = (RichCommandToolbarButton) viewButton;
				if (rb.isDisabled())
					rb.setDisabled(false);
				rb.setIcon("/images/view_ena.png");
				rb.setHoverIcon("/images/view_ovr.png");
				rb.setDepressedIcon("/images/view_dwn.png");
				AdfFacesContext.getCurrentInstance().addPartialTarget(viewButton);
			}
			UIComponent deleteButton = context.getViewRoot().findComponent(VALUE_MAPPINGS_DELETE_BUTTON);
			if (deleteButton != null) {
				RichCommandToolbarButton rb = (RichCommandToolbarButton) deleteButton;
				if (rb.isDisabled())
					rb.setDisabled(false);
				rb.setIcon("/images/delete_ena.png");
				rb.setHoverIcon("/images/delete_ovr.png");
				rb.setDepressedIcon("/images/delete_dwn_2.png");
				AdfFacesContext.getCurrentInstance().addPartialTarget(deleteButton);
			}
		}
	}

	/**
	 * This method is called when a row in the Value Filters table is selected. 
	 * Once the Value Filters is selected, Edit, View and Delete buttons should be enabled.
	 */
	public void processValueFiltersSelection(SelectionEvent event) throws AbortProcessingException {
		m_log.info("in processValueFiltersSelection() ......");

		// Looks up the selected value filter in the filters table; with no selection nothing
		// changes.
		AttrValueFilters selectedValueFilters = getSelectedValueFilters();
		if (selectedValueFilters != null) { 
			m_log.info("Attr ValueMappings: " + selectedValueFilters.getAttrName() + " was selected.");
			FacesContext context = FacesContext.getCurrentInstance();
			UIComponent editButton = context.getViewRoot().findComponent(VALUE_FILTERS_EDIT_BUTTON);
			if (editButton != null) {
				RichCommandToolbarButton rb = (RichCommandToolbarButton) editButton;
				if (rb.isDisabled())
					rb.setDisabled(false);
				rb.setIcon("/images/update_ena.png");
				rb.setHoverIcon("/images/update_ovr.png");
				rb.setDepressedIcon("/images/update_dwn.png");
				AdfFacesContext.getCurrentInstance().addPartialTarget(editButton);
			}
			UIComponent viewButton = context.getViewRoot().findComponent(VALUE_FILTERS_VIEW_BUTTON);
			if (viewButton != null) {
				RichCommandToolbarButton rb = (RichCommandToolbarButton) viewButton;
				if (rb.isDisabled())
					rb.setDisabled(false);
				rb.setIcon("/images/view_ena.png");
				rb.setHoverIcon("/images/view_ovr.png");
				rb.setDepressedIcon("/images/view_dwn.png");
				AdfFacesContext.getCurrentInstance().addPartialTarget(viewButton);
			}
			UIComponent deleteButton = context.getViewRoot().findComponent(VALUE_FILTERS_DELETE_BUTTON);
			if (deleteButton != null) {
				RichCommandToolbarButton rb = (RichCommandToolbarButton) deleteButton;
				if (rb.isDisabled())
					rb.setDisabled(false);
				rb.setIcon("/images/delete_ena.png");
				rb.setHoverIcon("/images/delete_ovr.png");
				rb.setDepressedIcon("/images/delete_dwn_2.png");
				AdfFacesContext.getCurrentInstance().addPartialTarget(deleteButton);
			}
		}
	}

	/**
	 * This method is called when a row in the Value Mappings popup table is selected. 
	 * Once the Value Mappings Entry is selected, the Delete button should be enabled.
	 */
	public void processValueMappingsPopupSelection(SelectionEvent event) throws AbortProcessingException {
		// Both popup tables share one handler, which takes the table id to read the selection from
		// and the Delete button id to enable.
		processValueEntrySelection(event, VALUE_MAPPINGS_POPUP_TABLE, VALUE_MAPPINGS_POPUP_DELETE_BUTTON);
	}

	/**
	 * This method is called when a row in the Value Filters popup table is selected. 
	 * Once the Value Filters Entry is selected, the Delete button should be enabled.
	 */
	public void processValueFiltersPopupSelection(SelectionEvent event) throws AbortProcessingException {
		processValueEntrySelection(event, VALUE_FILTERS_POPUP_TABLE, VALUE_FILTERS_POPUP_DELETE_BUTTON);
	}

	/**
	 * This method is called when a row in a value entry popup table is selected. 
	 * Once the Value Entry is selected, the Delete button should be enabled.
	 */
	public void processValueEntrySelection(SelectionEvent event, String tableId, String deleteId) 
			throws AbortProcessingException {
		m_log.info("in processPeerProviderSelection() ......");

		// The entry is read from whichever popup table tableId names, so the same code serves
		// value mappings and value filters.
		ValueMappingsFiltersEntry selectedValueEntry = getSelectedValueEntry(tableId);
		if (selectedValueEntry != null) { 
			m_log.info("Attr Value Entry: " + selectedValueEntry.getLocalValueOrCondition() + 
					" was selected.");
			FacesContext context = FacesContext.getCurrentInstance();
			// Only the Delete button is touched because the popup toolbars have no Edit or View
			// buttons.
			UIComponent deleteButton = context.getViewRoot().findComponent(deleteId);
			if (deleteButton != null) {
				RichCommandToolbarButton rb = (RichCommandToolbarButton) deleteButton;
				if (rb.isDisabled())
					rb.setDisabled(false);
				rb.setIcon("/images/delete_ena.png");
				rb.setHoverIcon("/images/delete_ovr.png");
				rb.setDepressedIcon("/images/delete_dwn_2.png");
				AdfFacesContext.getCurrentInstance().addPartialTarget(deleteButton);
			}
		}
	}

	/**
	 * This method is called when user clicks OK button.
	 */
	public String okOnNameMappingsFilters() {
		// The model bean is fetched from view scope by its expression each time rather than held
		// in a field.
		AttrMapsFiltersConfigModel model = (AttrMapsFiltersConfigModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_AttrMapsFiltersConfigModel");

		//Put the provider Id into pageFlowScope.
		RequestContext af = RequestContext.getCurrentInstance();
		// The provider id goes into the page flow scope before returning, so the next page reached
		// by the "ok" outcome can read it from there.
		af.getPageFlowScope().put("providerId", model.getProviderId());

		return "ok";
	}

	/**
	 * This method handles delete confirmation.
	 */
	public void handleConfirmation(ActionEvent event) {
		// Called after the user answers the dialog opened by one of the confirm methods, which
		// must already have put "attrType" and "selectedId" into the page flow scope.
		AttrMapsFiltersConfigModel model = (AttrMapsFiltersConfigModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_AttrMapsFiltersConfigModel");
		RequestContext af = RequestContext.getCurrentInstance();
		String attrType = (String)af.getPageFlowScope().get("attrType");
		String selectedId = (String)af.getPageFlowScope().get("selectedId");

		// Delete the selected item and, if successful, reset the table and its toolbar.
		boolean success = false;
		// compareTo returning 0 means the strings are equal, so this picks the branch for
		// whichever confirm method ran last.
		if (attrType.compareTo(NAME_MAPPINGS) == 0) {
			try {
				// The delete runs only when the event came from the component with id
				// sdk_cnf_yes_id; any other button leaves success false, so no message or reset
				// follows, although the page refresh below still runs.
				if (event.getComponent().getId().equals("sdk_cnf_yes_id")) 
					success = model.deleteNameMappings(selectedId);
			} catch (MBeanException | IOException | InstanceNotFoundException | ReflectionException ex) {
				// A model failure is shown as an error dialog with the exception text, and success
				// stays false, so the table keeps its selection.
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, ex.toString(), null);
			}
			if (success) {
				// Name mappings are deleted by their id, not by attribute name, so the message
				// uses the name that confirmDeleteNameMappings saved separately; the other two
				// types use the attribute name as the id, so selectedId serves for both.
				String selectedAttrName = (String)af.getPageFlowScope().get("selectedAttributeName");
				processInlineMessage(selectedAttrName, "DELETE_NAME_MAP_SUCC_MSG");
				resetTable(NAME_MAPPINGS_TABLE);
				resetToolbar(NAME_MAPPINGS_EDIT_BUTTON, NAME_MAPPINGS_DELETE_BUTTON, NAME_MAPPINGS_TOOLBAR);
			}
		} else if (attrType.compareTo(VALUE_MAPPINGS) == 0) {
			try {
				if (event.getComponent().getId().equals("sdk_cnf_yes_id")) 
					success = model.deleteValueMappings(selectedId);
			} catch (MBeanException | IOException | InstanceNotFoundException | ReflectionException ex) {
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, ex.toString(), null);
			}
			if (success) {
				processInlineMessage(selectedId, "DELETE_VALUE_MAP_SUCC_MSG");
				resetTable(VALUE_MAPPINGS_TABLE);
				resetToolbar(VALUE_MAPPINGS_VIEW_BUTTON, VALUE_MAPPINGS_EDIT_BUTTON, VALUE_MAPPINGS_DELETE_BUTTON, 
						VALUE_MAPPINGS_TOOLBAR);
			}
		} else if (attrType.compareTo(VALUE_FILTERS) == 0) {
			try {
				if (event.getComponent().getId().equals("sdk_cnf_yes_id")) 
					success = model.deleteValueFilters(selectedId);
			} catch (MBeanException | IOException | InstanceNotFoundException | ReflectionException ex) {
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, ex.toString(), null);
			}
			if (success) {
				processInlineMessage(selectedId, "DELETE_VALUE_FILTER_SUCC_MSG");
				resetTable(VALUE_FILTERS_TABLE);
				resetToolbar(VALUE_FILTERS_VIEW_BUTTON, VALUE_FILTERS_EDIT_BUTTON, VALUE_FILTERS_DELETE_BUTTON, 
						VALUE_FILTERS_TOOLBAR);
			}
		}
		// Refresh the page so that the new data is loaded into the table.
		RefreshBean.refreshPage();
		// The initialized flag is cleared whatever the outcome, including a declined or failed
		// delete.
		model.setInitialized(false);
	}

	public void okOnNameMappingsPopup(DialogEvent event) {
		AttrMapsFiltersConfigModel model = (AttrMapsFiltersConfigModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_AttrMapsFiltersConfigModel");
		RequestContext af = RequestContext.getCurrentInstance();
		// The object built or chosen by launchAddNameMappings or launchEditNameMappings, now
		// holding what the user entered in the popup.
		AttrNameMappings nameMaps = (AttrNameMappings)af.getPageFlowScope().get("selectedAttrNameMappings");
		// In VIEW mode, or with any other value, neither branch below runs and OK makes no change.
		String mode = (String)af.getPageFlowScope().get(MODE);

		try {
			// For an edit the toolbar is disabled and the selection cleared because the table is
			// refreshed and no row stays selected.
			if (mode.compareTo(EDIT) == 0) {
				model.editNameMappings(nameMaps);
				model.setInitialized(false);
				resetToolbar(NAME_MAPPINGS_EDIT_BUTTON, NAME_MAPPINGS_DELETE_BUTTON, NAME_MAPPINGS_TOOLBAR);
				resetTable(NAME_MAPPINGS_TABLE);
				RefreshBean.refreshPage();
				processInlineMessage(nameMaps.getUserAttrName(), "EDIT_NAME_MAP_SUCC_MSG");
			} else if (mode.compareTo(ADD) == 0) {
				// Add rejects a user attribute name that already exists; equals is case sensitive,
				// so with "mail" present, "mail" is refused but "Mail" is accepted.
				boolean duplicated = false;
				for (AttrNameMappings existingNameMaps : model.getNameMappingsList()) {
					if (existingNameMaps.getUserAttrName().equals(nameMaps.getUserAttrName())) {
						duplicated = true;
						break;
					}
				}
				// Only a new name reaches the model; the reset, refresh and success message follow
				// only that call.
				if (!duplicated) {
					model.addNameMappings(nameMaps);
					model.setInitialized(false);
					resetToolbar(NAME_MAPPINGS_EDIT_BUTTON, NAME_MAPPINGS_DELETE_BUTTON, NAME_MAPPINGS_TOOLBAR);
					resetTable(NAME_MAPPINGS_TABLE);
					RefreshBean.refreshPage();
					processInlineMessage(nameMaps.getUserAttrName(), "ADD_NAME_MAP_SUCC_MSG");
				} else {
					// The duplicate name is passed as the single format argument, filling {0} in
					// the failure message pattern.
					Object[] args = {nameMaps.getUserAttrName()};
					String msg = MessageFormat.format(m_bundle.getString("ADD_NAME_MAP_FAILED_MSG"), args);
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, null);
				}
			}			
		} catch (MBeanException | IOException | InstanceNotFoundException | ReflectionException e) {	
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.toString(), null);
		}
	}

	public void launchAddNameMappings() {
		m_log.info("in launchAddNameMappings() ......");

		// A fresh, empty mapping is handed to the popup to fill in; it only reaches the model when
		// okOnNameMappingsPopup runs in ADD mode.
		AttrNameMappings nameMap = new AttrNameMappings();

		//Put the data into pageFlowScope so that we can get the data in the pop-up shell.
		RequestContext af = RequestContext.getCurrentInstance();
		af.getPageFlowScope().put("title", m_bundle.getString("ADD_NAME_MAP"));
		// The popup reads the object under this key, and okOnNameMappingsPopup reads the same key
		// back.
		af.getPageFlowScope().put("selectedAttrNameMappings", nameMap);
		af.getPageFlowScope().put(MODE, ADD);

		// The popup is opened by a client script added to the response, so the page flow scope
		// must be filled before this call.
		AdfUtil.addScript("shownamemappingspopup()");
	}

	public void launchEditNameMappings() {
		m_log.info("in launchEditNameMappings() ......");

		// The selected row object itself, not a copy, is put into the scope, so the popup edits
		// that object.
		AttrNameMappings selectedNameMap = getSelectedNameMappings();

		//Put the data into pageFlowScope so that we can get the data in the pop-up shell.
		RequestContext af = RequestContext.getCurrentInstance();
		af.getPageFlowScope().put("title", m_bundle.getString("EDIT_NAME_MAP"));
		af.getPageFlowScope().put("selectedAttrNameMappings", selectedNameMap);
		af.getPageFlowScope().put(MODE, EDIT);

		AdfUtil.addScript("shownamemappingspopup()");
	}

	/**
	 * Launch a confirmation dialog to confirm name mappings delete request.
	 */
	public void confirmDeleteNameMappings() {
		m_log.info("in confirmDeleteNameMapping() ......");

		// Assumes a row is selected, as the Delete button is only enabled by
		// processNameMappingsSelection.
		AttrNameMappings selectedNameMap = getSelectedNameMappings();
		m_log.info("NameMappings: " + selectedNameMap.getUserAttrName() + " was selected.");
		ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, OIFMsg.class.getName(),
				null, null, m_bundle.getLocale());

		//Set the message that will be shown.
		Object[] args = {selectedNameMap.getUserAttrName()};
		String msg = MessageFormat.format(m_bundle.getString("DELETE_NAME_MAP_CONF_MSG"), args);
		data.setQuestionText(msg);

		data.setWidth(350);
		RequestContext af = RequestContext.getCurrentInstance();
		//Put the data into pageFlowScope so that we can get the data in the handleConfirmation
		af.getPageFlowScope().put("selectedId", selectedNameMap.getId());
		af.getPageFlowScope().put("selectedAttributeName", selectedNameMap.getUserAttrName());
		// This key routes handleConfirmation to the name mappings branch.
		af.getPageFlowScope().put("attrType", NAME_MAPPINGS);
		// The dialog is tied to this bean through BEAN_NAME; its answer comes back to
		// handleConfirmation.
		ConfirmationDlgUtil.showConfirmationDlg(data, AttrMapsFiltersConfigView.BEAN_NAME);
	}

	public void okOnValueMappingsPopup(DialogEvent event) {
		AttrMapsFiltersConfigModel model = (AttrMapsFiltersConfigModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_AttrMapsFiltersConfigModel");
		RequestContext af = RequestContext.getCurrentInstance();
		// The object being added or edited, as stored under this key by the value mappings launch
		// methods.
		AttrValueMappings valueMappings = (AttrValueMappings) af.getPageFlowScope().get("selectedAttrValueMappings");
		String mode = (String)af.getPageFlowScope().get(MODE);

		try {
			if (mode.compareTo(EDIT) == 0) {
				// The snapshot made at launch, with entry copies and the two unmapped-value flags,
				// is passed with the edited object so the model receives the values from both
				// before and after the edit.
				AttrValueMappings savedValueMpaaings = (AttrValueMappings) af.getPageFlowScope().get("savedAttrValueMappings");
				model.editValueMappings(valueMappings, savedValueMpaaings);
				model.setInitialized(false);
				resetToolbar(VALUE_MAPPINGS_VIEW_BUTTON, VALUE_MAPPINGS_EDIT_BUTTON, VALUE_MAPPINGS_DELETE_BUTTON, 
						VALUE_MAPPINGS_TOOLBAR);
				resetTable(VALUE_MAPPINGS_TABLE);
				RefreshBean.refreshPage();
				processInlineMessage(valueMappings.getAttrName(), "EDIT_VALUE_MAP_SUCC_MSG");
			} else if (mode.compareTo(ADD) == 0) {
				// Attribute names containing ":" or "*" are refused on add; for example "mail"
				// goes to the model, while "a:b" or "mail*" shows the ADD_MAP_FILTER_ERR error and
				// nothing is saved.
				if (!valueMappings.getAttrName().contains(":") && !valueMappings.getAttrName().contains("*")) {
					model.addValueMappings(valueMappings);
					model.setInitialized(false);
					resetToolbar(VALUE_MAPPINGS_VIEW_BUTTON, VALUE_MAPPINGS_EDIT_BUTTON, VALUE_MAPPINGS_DELETE_BUTTON, 
							VALUE_MAPPINGS_TOOLBAR);
					resetTable(VALUE_MAPPINGS_TABLE);
					RefreshBean.refreshPage();
					processInlineMessage(valueMappings.getAttrName(), "ADD_VALUE_MAP_SUCC_MSG");
				} else {
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_bundle.getString("ADD_MAP_FILTER_ERR"), null);
				}
			}			
		} catch (MBeanException | IOException | InstanceNotFoundException | ReflectionException e) {	
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.toString(), null);
		}
	}

	public void launchAddValueMappings() {
		m_log.info("in launchAddValueMappings() ......");

		// A new, empty value mapping; its entry list is what the popup's add and delete entry
		// actions change.
		AttrValueMappings valueMap = new AttrValueMappings();

		//Put the data into pageFlowScope so that we can get the data in the pop-up shell.
		RequestContext af = RequestContext.getCurrentInstance();
		af.getPageFlowScope().put("title", m_bundle.getString("ADD_VALUE_MAP"));
		af.getPageFlowScope().put("selectedAttrValueMappings", valueMap);
		af.getPageFlowScope().put(MODE, ADD);

		AdfUtil.addScript("showvaluemappingspopup()");
	}

	public void addValueMappingsEntry(ActionEvent event) {
		m_log.info("in addValueMappingsEntry() ......");
		RequestContext af = RequestContext.getCurrentInstance();
		AttrValueMappings selectedValueMappings = (AttrValueMappings) af.getPageFlowScope().get("selectedAttrValueMappings");
		// The list is taken from the object in the page flow scope, so changes made here are what
		// the OK handler later sends to the model.
		ArrayList<ValueMappingsFiltersEntry> entryList = selectedValueMappings.getValueMappingsEntryList();
		ValueMappingsFiltersEntry newEntry = new ValueMappingsFiltersEntry();
		// A blank entry is appended at the end for the user to fill in within the popup table.
		entryList.add(newEntry);
		// Clearing the selection and disabling Delete keeps the Delete button off until the user
		// selects an entry again.
		resetTable(VALUE_MAPPINGS_POPUP_TABLE);
		resetToolbar(VALUE_MAPPINGS_POPUP_DELETE_BUTTON, VALUE_MAPPINGS_POPUP_TOOLBAR);
	}

	public void deleteValueMappingsEntry(ActionEvent event) {
		m_log.info("in addValueMappingsEntry() ......");
		RequestContext af = RequestContext.getCurrentInstance();
		AttrValueMappings selectedValueMappings = (AttrValueMappings) af.getPageFlowScope().get("selectedAttrValueMappings");
		ArrayList<ValueMappingsFiltersEntry> entryList = selectedValueMappings.getValueMappingsEntryList();
		// The entry selected in the popup table is matched against the list with indexOf, which
		// removes the first element equal to it.
		ValueMappingsFiltersEntry selectedEntry = getSelectedValueEntry(VALUE_MAPPINGS_POPUP_TABLE);
		int index = entryList.indexOf(selectedEntry);
		entryList.remove(index);
		resetTable(VALUE_MAPPINGS_POPUP_TABLE);
		resetToolbar(VALUE_MAPPINGS_POPUP_DELETE_BUTTON, VALUE_MAPPINGS_POPUP_TOOLBAR);
	}

	public void launchEditValueMappings() {
		m_log.info("in launchEditValueMappings() ......");

		// The selected row object itself is placed in scope, so the popup's changes land on it
		// while the copies below keep the values as they were at launch.
		AttrValueMappings selectedValueMap = getSelectedValueMappings();

		//Put the data into pageFlowScope so that we can get the data in the pop-up shell.
		RequestContext af = RequestContext.getCurrentInstance();
		af.getPageFlowScope().put("title", m_bundle.getString("EDIT_VALUE_MAP"));
		af.getPageFlowScope().put("selectedAttrValueMappings", selectedValueMap);
		af.getPageFlowScope().put(MODE, EDIT);

		// Save a copy of the old values so that they can be passed to the model along with the edited ones.
		tempValueEntryList = new ArrayList<ValueMappingsFiltersEntry>();
		// Each entry is copied with the copy constructor, so later edits to the entries in the
		// popup do not show up in the snapshot.
		for (ValueMappingsFiltersEntry entry : selectedValueMap.getValueMappingsEntryList()) {
			ValueMappingsFiltersEntry newEntry = new ValueMappingsFiltersEntry(entry);
			tempValueEntryList.add(newEntry);
		}
		// The snapshot holds only the entry copies and the send and receive unmapped-value flags;
		// its other fields stay at their defaults.
		tempValueMappings = new AttrValueMappings();
		tempValueMappings.setSendUnmapVal(selectedValueMap.isSendUnmapVal());
		tempValueMappings.setReceiveUnmapVal(selectedValueMap.isReceiveUnmapVal());
		tempValueMappings.setValueMappingsEntryList(tempValueEntryList);
		// okOnValueMappingsPopup reads this key in EDIT mode and passes it to
		// model.editValueMappings.
		af.getPageFlowScope().put("savedAttrValueMappings", tempValueMappings);

		AdfUtil.addScript("showvaluemappingspopup()");
	}

	public void launchViewValueMappings() {
		m_log.info("in launchViewValueMappings() ......");

		AttrValueMappings selectedValueMap = getSelectedValueMappings();

		//Put the data into pageFlowScope so that we can get the data in the pop-up shell.
		RequestContext af = RequestContext.getCurrentInstance();
		af.getPageFlowScope().put("title", m_bundle.getString("VIEW_VALUE_MAP"));
		af.getPageFlowScope().put("selectedAttrValueMappings", selectedValueMap);
		// VIEW mode opens the same popup, but okOnValueMappingsPopup has no branch for it, so OK
		// saves nothing.
		af.getPageFlowScope().put(MODE, VIEW);

		AdfUtil.addScript("showvaluemappingspopup()");
	}

	/**
	 * Launch a confirmation dialog to confirm Value Mappings delete request.
	 */
	public void confirmDeleteValueMappings() {
		m_log.info("in confirmDeleteValueMapping() ......");

		AttrValueMappings selectedValueMap = getSelectedValueMappings();
		m_log.info("ValueMappings: " + selectedValueMap.getAttrName() + " was selected.");
		ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, OIFMsg.class.getName(),
				null, null, m_bundle.getLocale());

		//Set the message that will be shown.
		Object[] args = {selectedValueMap.getAttrName()};
		String msg = MessageFormat.format(m_bundle.getString("DELETE_VALUE_MAP_CONF_MSG"), args);
		data.setQuestionText(msg);

		data.setWidth(350);
		RequestContext af = RequestContext.getCurrentInstance();
		//Put the data into pageFlowScope so that we can get the data in the handleConfirmation
		af.getPageFlowScope().put("selectedId", selectedValueMap.getAttrName());
		af.getPageFlowScope().put("attrType", VALUE_MAPPINGS);
		ConfirmationDlgUtil.showConfirmationDlg(data, AttrMapsFiltersConfigView.BEAN_NAME);
	}

	public void okOnValueFiltersPopup(DialogEvent event) {
		AttrMapsFiltersConfigModel model = (AttrMapsFiltersConfigModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_AttrMapsFiltersConfigModel");
		RequestContext af = RequestContext.getCurrentInstance();
		AttrValueFilters valueFilters = (AttrValueFilters) af.getPageFlowScope().get("selectedAttrValueFilters");
		String mode = (String)af.getPageFlowScope().get(MODE);

		try {
			if (mode.compareTo(EDIT) == 0) {
				// Snapshot made by launchEditValueFilters, holding the condition operator and
				// copies of the entries as they were before editing.
				AttrValueFilters savedValueFilters = (AttrValueFilters) af.getPageFlowScope().get("savedAttrValueFilters");
				model.editValueFilters(valueFilters, savedValueFilters);
				model.setInitialized(false);
				resetToolbar(VALUE_FILTERS_VIEW_BUTTON, VALUE_FILTERS_EDIT_BUTTON, VALUE_FILTERS_DELETE_BUTTON, 
						VALUE_FILTERS_TOOLBAR);
				resetTable(VALUE_FILTERS_TABLE);
				RefreshBean.refreshPage();
				processInlineMessage(valueFilters.getAttrName(), "EDIT_VALUE_FILTER_SUCC_MSG");
			} else if (mode.compareTo(ADD) == 0) {
				// Same rule as for value mappings: names with ":" or "*" are refused and only the
				// error dialog is shown.
				if (!valueFilters.getAttrName().contains(":") && !valueFilters.getAttrName().contains("*")) {
					model.addValueFilters(valueFilters);
					model.setInitialized(false);
					resetToolbar(VALUE_FILTERS_VIEW_BUTTON, VALUE_FILTERS_EDIT_BUTTON, VALUE_FILTERS_DELETE_BUTTON, 
							VALUE_FILTERS_TOOLBAR);
					resetTable(VALUE_FILTERS_TABLE);
					RefreshBean.refreshPage();
					processInlineMessage(valueFilters.getAttrName(), "ADD_VALUE_FILTER_SUCC_MSG");
				} else {
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_bundle.getString("ADD_MAP_FILTER_ERR"), null);
				}
			}			
		} catch (MBeanException | IOException | InstanceNotFoundException | ReflectionException e) {	
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.toString(), null);
		}
	}

	public void launchAddValueFilters() {
		m_log.info("in launchAddValueFilterss() ......");

		// A new, empty filter handed to the popup; the model only sees it if OK runs in ADD mode.
		AttrValueFilters valueFilters = new AttrValueFilters();

		//Put the data into pageFlowScope so that we can get the data in the pop-up shell.
		RequestContext af = RequestContext.getCurrentInstance();
		af.getPageFlowScope().put("title", m_bundle.getString("ADD_VALUE_FILTER"));
		af.getPageFlowScope().put("selectedAttrValueFilters", valueFilters);
		af.getPageFlowScope().put(MODE, ADD);

		AdfUtil.addScript("showvaluefilterspopup()");
	}

	public void addValueFiltersEntry(ActionEvent event) {
		m_log.info("in addValueFiltersEntry() ......");
		RequestContext af = RequestContext.getCurrentInstance();
		AttrValueFilters selectedValueFilters = (AttrValueFilters) af.getPageFlowScope().get("selectedAttrValueFilters");
		// Filters keep their entries in getValueFiltersEntryList, which the filters popup table
		// shows.
		ArrayList<ValueMappingsFiltersEntry> entryList = selectedValueFilters.getValueFiltersEntryList();
		ValueMappingsFiltersEntry newEntry = new ValueMappingsFiltersEntry();
		entryList.add(newEntry);
		resetTable(VALUE_FILTERS_POPUP_TABLE);
		resetToolbar(VALUE_FILTERS_POPUP_DELETE_BUTTON, VALUE_FILTERS_POPUP_TOOLBAR);
	}

	public void deleteValueFiltersEntry(ActionEvent event) {
		m_log.info("in deleteValueFiltersEntry() ......");
		RequestContext af = RequestContext.getCurrentInstance();
		AttrValueFilters selectedValueFilters = (AttrValueFilters) af.getPageFlowScope().get("selectedAttrValueFilters");
		ArrayList<ValueMappingsFiltersEntry> entryList = selectedValueFilters.getValueFiltersEntryList();
		// The selected entry is found in the list by indexOf and removed by that index.
		ValueMappingsFiltersEntry selectedEntry = getSelectedValueEntry(VALUE_FILTERS_POPUP_TABLE);
		int index = entryList.indexOf(selectedEntry);
		entryList.remove(index);
		resetTable(VALUE_FILTERS_POPUP_TABLE);
		resetToolbar(VALUE_FILTERS_POPUP_DELETE_BUTTON, VALUE_FILTERS_POPUP_TOOLBAR);
	}

	public void launchEditValueFilters() {
		m_log.info("in launchEditValueFilters() ......");

		AttrValueFilters selectedValueFilter = getSelectedValueFilters();

		//Put the data into pageFlowScope so that we can get the data in the pop-up shell.
		RequestContext af = RequestContext.getCurrentInstance();
		af.getPageFlowScope().put("title", m_bundle.getString("EDIT_VALUE_FILTER"));
		af.getPageFlowScope().put("selectedAttrValueFilters", selectedValueFilter);
		af.getPageFlowScope().put(MODE, EDIT);

		// Save a copy of the old values so that they can be passed to the model along with the edited ones.
		tempValueEntryList = new ArrayList<ValueMappingsFiltersEntry>();
		// Entries are copied one by one so the snapshot stays as it was at launch while the popup
		// edits the live filter.
		for (ValueMappingsFiltersEntry entry : selectedValueFilter.getValueFiltersEntryList()) {
			ValueMappingsFiltersEntry newEntry = new ValueMappingsFiltersEntry(entry);
			tempValueEntryList.add(newEntry);
		}
		// Unlike the value mappings snapshot, this one carries the condition operator, not the
		// unmapped-value flags.
		tempValueFilters = new AttrValueFilters();
		tempValueFilters.setConditionOp(selectedValueFilter.getConditionOp());
		tempValueFilters.setValueFiltersEntryList(tempValueEntryList);
		af.getPageFlowScope().put("savedAttrValueFilters", tempValueFilters);

		AdfUtil.addScript("showvaluefilterspopup()");
	}

	public void launchViewValueFilters() {
		m_log.info("in launchViewValueFilters() ......");

		AttrValueFilters selectedValueFilter = getSelectedValueFilters();

		//Put the data into pageFlowScope so that we can get the data in the pop-up shell.
		RequestContext af = RequestContext.getCurrentInstance();
		af.getPageFlowScope().put("title", m_bundle.getString("VIEW_VALUE_FILTER"));
		af.getPageFlowScope().put("selectedAttrValueFilters", selectedValueFilter);
		// Sets VIEW mode; okOnValueFiltersPopup then does nothing when OK is pressed.
		af.getPageFlowScope().put(MODE, VIEW);

		AdfUtil.addScript("showvaluefilterspopup()");
	}

	/**
	 * Launch a confirmation dialog to confirm Value Filters delete request.
	 */
	public void confirmDeleteValueFilters() {
		m_log.info("in confirmDeleteValueFilters() ......");

		AttrValueFilters selectedValueFilter = getSelectedValueFilters();
		m_log.info("ValueFilters: " + selectedValueFilter.getAttrName() + " was selected.");
		ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, OIFMsg.class.getName(),
				null, null, m_bundle.getLocale());

		//Set the message that will be shown.
		Object[] args = {selectedValueFilter.getAttrName()};
		String msg = MessageFormat.format(m_bundle.getString("DELETE_VALUE_FILTER_CONF_MSG"), args);
		data.setQuestionText(msg);

		// This dialog also sets a height, unlike the other two confirm dialogs, which set only the
		// width.
		data.setHeight(100);
		data.setWidth(350);
		RequestContext af = RequestContext.getCurrentInstance();
		//Put the data into pageFlowScope so that we can get the data in the handleConfirmation
		af.getPageFlowScope().put("selectedId", selectedValueFilter.getAttrName());
		af.getPageFlowScope().put("attrType", VALUE_FILTERS);
		ConfirmationDlgUtil.showConfirmationDlg(data, AttrMapsFiltersConfigView.BEAN_NAME);
	}

	/**
	 * This method shows an inline message indicating success.
	 * 
	 * @param attributeName
	 * @param msgID
	 */
	private void processInlineMessage(String attributeName, String msgID) {
		// The attribute name is the single format argument, filling {0} in the bundle pattern
		// looked up by msgID.
		Object[] confirmArg = {attributeName};
		String confirmMsg = "";

		confirmMsg = MessageFormat.format(m_bundle.getString(msgID), confirmArg);

		// Shown as a confirmation type message placed inside the component with id
		// emT:inlineMsgParentLayout, with the same text passed for both message arguments.
		AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, confirmMsg, confirmMsg, true,
				"emT:inlineMsgParentLayout");
	}

	/**
	 * Clear the selection in a table.
	 * 
	 * @param tableId
	 */
	private void resetTable(String tableId) {
		// Looked up through AdfUtil.viewRoot rather than the FacesContext used elsewhere; a
		// missing table skips the clearing.
		UIComponent table = AdfUtil.viewRoot().findComponent(tableId);
		if(table != null)
		{
			RichTable richTable = (RichTable)table;

			// Clear the selected rows.
			RowKeySet keySet = richTable.getSelectedRowKeys();
			// Clearing the key set that getSelectedRowKeys returns removes the selection, so later
			// getSelected calls on this table return null or "false".
			keySet.clear();    
		}

		//Let the table be refreshed.
		AdfUtil.addPartialTarget(table);
	}

	/**
	 * Disable the View, Edit and Delete buttons in a toolbar.
	 */
	private void resetToolbar(String viewId, String editId, String deleteId, String toolbarId) {
		//Disable the specified buttons.
		FacesContext context = FacesContext.getCurrentInstance();
		// The View button is disabled and switched to its disabled icon; the hover and pressed
		// icons are reset to their normal set.
		UIComponent viewButton = context.getViewRoot().findComponent(viewId);
		if (viewButton != null) {
			RichCommandToolbarButton rb = (RichCommandToolbarButton) viewButton;
			if (!rb.isDisabled())
				rb.setDisabled(true);
			rb.setIcon("/images/view_dis.png");
			rb.setHoverIcon("/images/view_ovr.png");
			rb.setDepressedIcon("/images/view_dwn.png");
		}
		// The chain continues to the three-argument overload for Edit, which in turn calls the
		// two-argument one for Delete and the toolbar.
		resetToolbar(editId, deleteId, toolbarId);
	}

	/**
	 * Disable the Edit and Delete buttons in a toolbar.
	 */
	private void resetToolbar(String editId, String deleteId, String toolbarId) {
		//Disable the specified buttons.
		FacesContext context = FacesContext.getCurrentInstance();
		UIComponent editButton = context.getViewRoot().findComponent(editId);
		if (editButton != null) {
			RichCommandToolbarButton rb = (RichCommandToolbarButton) editButton;
			if (!rb.isDisabled())
				rb.setDisabled(true);
			rb.setIcon("/images/update_dis.png");
			rb.setHoverIcon("/images/update_ovr.png");
			rb.setDepressedIcon("/images/update_dwn.png");
		}
		// Delegates Delete and the toolbar refresh, so every overload ends by re-rendering the
		// toolbar.
		resetToolbar(deleteId, toolbarId);
	}

	/**
	 * Disable Delete buttons in a toolbar.
	 */
	private void resetToolbar(String deleteId, String toolbarId) {
		//Disable the specified buttons.
		FacesContext context = FacesContext.getCurrentInstance();
		UIComponent deleteButton = context.getViewRoot().findComponent(deleteId);
		if (deleteButton != null) {
			RichCommandToolbarButton rb = (RichCommandToolbarButton) deleteButton;
			if (!rb.isDisabled())
				rb.setDisabled(true);
			rb.setIcon("/images/delete_dis.png");
			rb.setHoverIcon("/images/delete_ovr.png");
			rb.setDepressedIcon("/images/delete_dwn_2.png");
		}
		// Only the toolbar is added as a partial target, which re-renders the buttons inside it
		// after they were disabled above.
		UIComponent toolbar = context.getViewRoot().findComponent(toolbarId);
		if(toolbar != null)
			AdfFacesContext.getCurrentInstance().addPartialTarget(toolbar);
	}

	/**
	 * Check if a row in the Name Mappings table is selected. 
	 * 
	 * @return
	 * true if yes
	 * false if no
	 */
	public String getNameMappingsSelected() {
		// Returns the text "true" or "false" rather than a boolean; an empty or null selection
		// list gives "false".
		FacesContext context = FacesContext.getCurrentInstance();
		UIComponent table = context.getViewRoot().findComponent(NAME_MAPPINGS_TABLE);
		List<AttrNameMappings> nameMappings = TableUtilBean.getSelectedRowData(table);    	

		if (nameMappings != null && nameMappings.size() > 0) {
			return "true";
		} 
		else {
			return "false";
		}
	}

	/**
	 * Check if a row in the Value Mappings table is selected. 
	 * 
	 * @return
	 * true if yes
	 * false if no
	 */
	public String getValueMappingsSelected() {
		// Same check as getNameMappingsSelected, against the value mappings table.
		FacesContext context = FacesContext.getCurrentInstance();
		UIComponent table = context.getViewRoot().findComponent(VALUE_MAPPINGS_TABLE);
		List<AttrValueMappings> valueMappings = TableUtilBean.getSelectedRowData(table);    	

		if (valueMappings != null && valueMappings.size() > 0) {
			return "true";
		} 
		else {
			return "false";
		}
	}

	/**
	 * Check if a row in the Value Filters table is selected. 
	 * 
	 * @return
	 * true if yes
	 * false if no
	 */
	public String getValueFiltersSelected() {
		// Same check as getNameMappingsSelected, against the value filters table.
		FacesContext context = FacesContext.getCurrentInstance();
		UIComponent table = context.getViewRoot().findComponent(VALUE_FILTERS_TABLE);
		List<AttrValueFilters> valueFilters = TableUtilBean.getSelectedRowData(table);    	

		if (valueFilters != null && valueFilters.size() > 0) {
			return "true";
		} 
		else {
			return "false";
		}
	}

	/**
	 * Get the selected AttrNameMappings from the selected rows.  
	 * 
	 * @return
	 * The selected AttrNameMappings. If nothing selected, null will be returned.
	 */
	private AttrNameMappings getSelectedNameMappings() {
		FacesContext context = FacesContext.getCurrentInstance();
		UIComponent table = context.getViewRoot().findComponent(NAME_MAPPINGS_TABLE);
		// TableUtilBean returns the row objects for the selected keys of the table found here.
		List<AttrNameMappings> nameMappings = TableUtilBean.getSelectedRowData(table);    	

		AttrNameMappings selectedNameMappings = null;
		if (nameMappings != null) {
			// With several rows selected, only the first one in the returned list is used by every
			// caller.
			if (nameMappings.size() > 0) {
				selectedNameMappings = nameMappings.get(0);
			}
		}

		return selectedNameMappings;
	}

	/**
	 * Get the selected value Mappings from the selected rows.  
	 * 
	 * @return
	 * The selected AttrValueMappings. If nothing selected, null will be returned.
	 */
	private AttrValueMappings getSelectedValueMappings() {
		FacesContext context = FacesContext.getCurrentInstance();
		UIComponent table = context.getViewRoot().findComponent(VALUE_MAPPINGS_TABLE);
		// Only the first selected value mapping is returned, or null when the list is null or
		// empty.
		List<AttrValueMappings> valueMappings = TableUtilBean.getSelectedRowData(table);    	

		AttrValueMappings selectedValueMappings = null;
		if (valueMappings != null) {
			if (valueMappings.size() > 0) {
				selectedValueMappings = valueMappings.get(0);
			}
		}

		return selectedValueMappings;
	}

	/**
	 * Get the selected Value Filters from the selected rows.  
	 * 
	 * @return
	 * The selected AttrValueFilters
	 * If nothing selected, null will be returned.
	 */
	private AttrValueFilters getSelectedValueFilters() {
		FacesContext context = FacesContext.getCurrentInstance();
		UIComponent table = context.getViewRoot().findComponent(VALUE_FILTERS_TABLE);
		// Only the first selected value filter is returned, or null when nothing is selected.
		List<AttrValueFilters> valueFilters = TableUtilBean.getSelectedRowData(table);    	

		AttrValueFilters selectedValueFilters = null;
		if (valueFilters != null) {
			if (valueFilters.size() > 0) {
				selectedValueFilters = valueFilters.get(0);
			}
		}

		return selectedValueFilters;
	}

	/**
	 * Get the selected Value Entry from the selected rows.  
	 * 
	 * @return
	 * The selected Value Entry
	 * If nothing selected, null will be returned.
	 */
	private ValueMappingsFiltersEntry getSelectedValueEntry(String tableId) {
		FacesContext context = FacesContext.getCurrentInstance();
		// Works for either popup table, because the table id is passed in by the caller.
		UIComponent table = context.getViewRoot().findComponent(tableId);
		List<ValueMappingsFiltersEntry> valueEntryList = TableUtilBean.getSelectedRowData(table);    	

		ValueMappingsFiltersEntry selectedValueEntry = null;
		if (valueEntryList != null) {
			if (valueEntryList.size() > 0) {
				selectedValueEntry = valueEntryList.get(0);
			}
		}

		return selectedValueEntry;
	}

	/**
	 * Clear page flow scope data.
	 */
	private void clearPageFlowScopeData() {
		RequestContext af = RequestContext.getCurrentInstance();
		// The page flow scope holds every key this bean sets, including the mode, the objects
		// being edited and the delete ids.
		Map<String, Object> scope = af.getPageFlowScope();

		if(scope != null) {
			// Clearing removes all keys in the scope, not only the ones this bean sets.
			scope.clear();
		}
	}
}
