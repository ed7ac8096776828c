/*
 * Backs the page where a user defines an admin-group hierarchy as an ordered list of target
 * properties, one per level, each level holding rows of values and each row becoming a group. The
 * working definition lives in m_hierarchyDefinition. In create mode it starts empty and is filled
 * by selectAProperty and the add-values dialog. Otherwise reconstructDsFromHier rebuilds it from
 * the saved tree, together with a separate snapshot, m_originalHV, that merge and split consult to
 * keep saved groups alive. Edit handlers change the definition in place, set the dirty flag and
 * queue partial refreshes; create, discard and member counting run as progress tasks with handler
 * value steps -1, -2, 0 and results read from the view-scoped creation model.
 */
package oracle.sysman.core.groups.ui.view;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;

import javax.faces.application.ViewHandler;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.view.faces.bi.component.hierarchyViewer.UIHierarchyViewer;
import oracle.adf.view.rich.component.rich.RichMenu;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandMenuItem;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.binding.BindingContainer;
import oracle.jbo.uicli.binding.JUEventBinding;
import oracle.sysman.core.groups.ui.SystemUtil;
import oracle.sysman.core.groups.uimodel.AGHierarchyGraphModel;
import oracle.sysman.core.groups.uimodel.AdminGroup;
import oracle.sysman.core.groups.uimodel.AdminGroupUtil;
import oracle.sysman.core.groups.uimodel.AdminGroupsCreationModel;
import oracle.sysman.core.groups.uimodel.GlobalTargetProperties;
import oracle.sysman.core.groups.uimodel.GroupsModelUtil;
import oracle.sysman.core.groups.uimodel.Property;
import oracle.sysman.core.groups.uimodel.PropertyValueRow;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.eml.target.grps.GroupUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/** This is the backing managed view for the Admin Groups creation flow.**/

public class AdminGroupsCreationView implements ConfirmationDlgListener, RefreshListener {
    /**
     * Working definition: property name mapped to the rows of that level, in level order from the
     * top, where each row becomes one admin group. Handlers edit it in place, and it is rebuilt
     * from the saved hierarchy whenever it is found empty.
     */
    private LinkedHashMap<String, ArrayList<PropertyValueRow>> m_hierarchyDefinition;
    /**
     * Snapshot of the saved hierarchy, built alongside the working map but from separate rows and
     * lists. Merge and split compare against it to tell saved groups from new ones. Null until a
     * saved hierarchy has been reconstructed.
     */
    private LinkedHashMap<String, ArrayList<PropertyValueRow>> m_originalHV;
    
    private static Logger m_logger = Logger.getLogger(AdminGroupsCreationView.class);

    /**
     * Level currently selected in the property table; most value operations do nothing while it is
     * null.
     */
    private Property m_selectedProperty;
    /**
     * Rows chosen in the values table. Null means not cached, and getSelectedValues then rebuilds
     * it from the table's selected row keys.
     */
    private ArrayList<PropertyValueRow> m_selectedValues;
    /**
     * Comma-separated values outside the repository list, edited in the add dialog; a blank value
     * makes getAdditionalValues compute it again.
     */
    private String m_additionalValues;
    private ArrayList<String> m_applicableValuesForProperty;
    /**
     * Values checked in the add-values dialog, written by the page on submit and read by
     * onOKAddValuesDialog.
     */
    private List<String> m_selectedValuesInDialog;
    /**
     * Dirty flag raised by edits; the update button state and areChangesMade depend on it, and
     * resetModel lowers it.
     */
    private boolean m_updateHierarchyEnabled = false;
    /**
     * Boxed so that null can mean not yet computed; getUnlockHierDisabled fills it on first read.
     */
    private Boolean m_unlockHierDisabled;
    /**
     * Null means the mode is derived from whether a saved hierarchy exists; see getCurrentMode.
     */
    private MODE m_currentMode = null;

    /**
     * Saved row that survives a merge or split and so keeps its group; null when the selection
     * touches no saved group.
     */
    private PropertyValueRow m_retainedValue;
    /**
     * The single value the retained row keeps after a split, as chosen in the split dialog.
     */
    private String m_splitRetainedValue;

    /**
     * Dialog choice between keeping the existing group name, stored as old, and typing a new one.
     */
    private String m_useExistingOrNewName;


    /**
     * An explicitly chosen create or recreate starts locked: the unlock control is disabled and no
     * pending changes are flagged. Setting update mode leaves both fields as they were.
     */
    public void setCurrentMode(MODE currentMode) {
        this.m_currentMode = currentMode;
        if (MODE.RECREATE.equals(currentMode) || MODE.CREATE.equals(currentMode)) {
            m_unlockHierDisabled = true;
            m_updateHierarchyEnabled = false;
        }
    }

    /**
     * Entry point used by the page to clear this bean's state; all work happens in resetModel.
     */
    public void reset() {
        resetModel();
    }

    /**
     * Derives the mode lazily and caches it: UPDATE when the graph model reports a saved
     * hierarchy, CREATE otherwise. RECREATE is reached only through setCurrentMode, and resetModel
     * clears the cache so the next call derives the mode again.
     */
    public MODE getCurrentMode() {
        if (m_currentMode == null) {
            if (isHierarchyExists()) {
                m_currentMode = MODE.UPDATE;
            } else {
                m_currentMode = MODE.CREATE;
            }
        }
        return m_currentMode;
    }
    
    public boolean isCreateMode() {
        return getCurrentMode().equals(MODE.CREATE);
    }

    public boolean isUpdateMode() {
        return getCurrentMode().equals(MODE.UPDATE);
    }

    public boolean isRecreateMode() {
        return getCurrentMode().equals(MODE.RECREATE);
    }
    
    /**
     * Sends the current definition and the preview tree's root to the creation model. Only when
     * the model reports job use are the messages posted at once through postCreateOrUpdate;
     * otherwise callers such as createHierarchyTask read the outcome from the model afterwards.
     */
    public void createHierarchy() {
        AdminGroupsCreationModel model = getCreationModel();
        LinkedHashMap<String, ArrayList<PropertyValueRow>> hierarchyDefinition = getHierarchyDefinitionPV();
        model.createHierarchy(hierarchyDefinition, getHierarchyPreview().getRootNode());
        if (model.getUseJob()) {
            postCreateOrUpdate();
        }
    }

    /**
     * The pressed button's id picks the warning text. An id equal to createButton, ignoring case,
     * gets the create warning, and every other button gets the minor-edit warning. The answer goes
     * to the listener registered under the given name, not back to this method.
     */
    public void confirmCreateOrUpdate(ActionEvent actionEvent) {
        String button = actionEvent.getComponent().getId();
        String shortMsgLbl = null;
        String detailMsgLbl = null;
        if ("createButton".equalsIgnoreCase(button)) {
            shortMsgLbl = "CREATE_WARN_SHORT_MSG";
            detailMsgLbl = "CREATE_WARN_DETAILED_MSG";
        } else {
            shortMsgLbl = "MINOR_EDIT_WARN_SHORT_MSG";
            detailMsgLbl = "MINOR_EDIT_WARN_DETAILED_MSG";
        }
        
        // Message keys are looked up in the named resource bundle for the client's locale, and the
        // yes and no buttons are relabelled OK and CANCEL.
        ConfirmationData data =
            new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING, "oracle.sysman.core.groups.ui.CoreGroupsUiMsg",
                                 shortMsgLbl, detailMsgLbl, NLSUtil.getClientLocale());
        data.setYesButtonLabelKey("OK");
        data.setNoButtonLabelKey("CANCEL");
        data.setTemplateId("emT");

        ConfirmationDlgUtil.showConfirmationDlg(data, "admin_groups_create_update_confirmation_lsnr");
    }

    /**
     * Opens a progress dialog that drives previewMembersCountTask through the EL method expression
     * below. The base page is not refreshed afterwards, and the dialog closes once the task
     * completes.
     */
    public String launchCalculateMembersProgress() {
        ProgressHandler ph = new ProgressHandler();
        String methodName = "#{viewScope.admin_groups_creation_view.previewMembersCountTask}";
        ph.setMethod(methodName);
        ResourceBundle rb = GroupsModelUtil.getProjBundle();
        ph.setTaskName(rb.getString("CALCULATE_MEMBERS"));
        ph.setFailureMessage(rb.getString("CALCULATE_MEMBERS_FAILED"));
        ph.setSuccessMessage(rb.getString("CALCULATE_MEMBERS_SUCCESS"));
        ph.setRefreshBasePage(false);
        ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
        ph.launchProgress();
        // Returning null as the outcome keeps JSF on the current view.
        return null;
    }

    /**
     * Step method polled through the stored progress handler, whose value acts as a state marker.
     * A call that sees -1 runs the discard and moves the marker to -2. A later call that sees -2
     * sets it to 0 and turns the model's discard result into COMPLETED or FAILED. Any other value
     * leaves the handler untouched.
     */
    public void discardHierarchyTask() {
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        if (ph.getValue() == -1) {
            discardHierarchy();
            ph.setValue(-2);
        } else if (ph.getValue() == -2) {
            ResourceBundle rb = GroupsModelUtil.getProjBundle();
            ph.setCurrentMessage(rb.getString("OPERATION_COMPLETED"));
            ph.setValue(0);
            // The base page is refreshed only on success; on failure the model's error text is
            // appended to the failure label after a space.
            if (getCreationModel().isDiscardResult()) { 
                ph.setRefreshBasePage(true);
                ph.setStatus(ProgressHandler.Status.COMPLETED);
            } else {
                ph.setRefreshBasePage(false);
                ph.setStatus(ProgressHandler.Status.FAILED);
                ph.setFailureMessage(rb.getString("AG_DISCARD_FAILED") + " " + getCreationModel().getErrorMessage());
            }
        }
    }
    
    /**
     * Same -1/-2 step protocol as discardHierarchyTask, with the work done by createHierarchy and
     * the result read from isCreateSucceeded.
     */
    public void createHierarchyTask() {
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        if (ph.getValue() == -1) {
            createHierarchy();
            ph.setValue(-2);
        } else if (ph.getValue() == -2) {
            ResourceBundle rb = GroupsModelUtil.getProjBundle();
            ph.setValue(0);
            if (getCreationModel().isCreateSucceeded()) {
                ph.setStatus(ProgressHandler.Status.COMPLETED);
                ph.setCurrentMessage(rb.getString("OPERATION_COMPLETED"));
            } else {
                ph.setStatus(ProgressHandler.Status.FAILED);
                // The mode is read at report time to choose the failure label: create, update, or
                // recreate for any other mode. Both the failure message and the current message
                // carry the model's error text.
                if (isCreateMode()) {
                    ph.setFailureMessage(rb.getString("AG_CREATION_FAILED") + " " +
                                         getCreationModel().getErrorMessage());
                    ph.setCurrentMessage(rb.getString("AG_CREATION_FAILED") + " " + 
                                         getCreationModel().getErrorMessage());
                } else if (isUpdateMode()) {
                    ph.setFailureMessage(rb.getString("AG_UPDATE_FAILED") + " " +
                                         getCreationModel().getErrorMessage());
                    ph.setCurrentMessage(rb.getString("AG_UPDATE_FAILED") + " " +
                                         getCreationModel().getErrorMessage());
                } else {
                    ph.setFailureMessage(rb.getString("AG_RECREATE_FAILED") + " " +
                                         getCreationModel().getErrorMessage());
                    ph.setCurrentMessage(rb.getString("AG_RECREATE_FAILED") + " " +
                                         getCreationModel().getErrorMessage());
                }
            }
        }
    }

    /**
     * Reports an outcome already stored in the creation model; it does not run the operation
     * itself. On success the message key depends on job submission versus direct completion and on
     * the three modes, six keys in all. For example, a job-based update shows
     * ADMIN_GROUPS_UPDATE_JOB_SUBMITTED.
     */
    public void postCreateOrUpdate() {
        AdminGroupsCreationModel model = getCreationModel();
        boolean succeeded = model.isCreateSucceeded();
        ResourceBundle rb = GroupsModelUtil.getProjBundle();
        if (succeeded) {
            String successMsg = rb.getString("SUCCESS");
            if (model.getUseJob()) {
                if (isCreateMode()) {
                    AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, successMsg, rb.getString("AG_CREATION_JOB_SUBMIT_MSG"), true);
                } else if (isUpdateMode()) {
                    AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, successMsg, rb.getString("ADMIN_GROUPS_UPDATE_JOB_SUBMITTED"), true);
                } else {
                    AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, successMsg, rb.getString("AG_RECREATE_JOB_SUBMIT_MSG"), true);
                }
            } else {
                if (isCreateMode()) {
                    AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, successMsg, rb.getString("AG_CREATED_SUCCESS"), true);
                } else if (isUpdateMode()) {
                    AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, successMsg, rb.getString("ADMIN_GROUPS_UPDATED_SUCCESS"),true);
                } else {
                    AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, successMsg, rb.getString("AG_RECREATED_SUCCESS"), true);
                }
            }
            // After success the graph model is reset and two page regions plus the whole page are
            // refreshed, so the page re-reads the saved hierarchy rather than cached state.
            AGHierarchyGraphModel hierModel =
                (AGHierarchyGraphModel)AdfUtil.resolveVariable("viewScope.admin_groups_hierarchy_graph_model");
            hierModel.resetModel();
            Util.safeRefreshComponent("emT:pt3:pt2:pt_cni4");
            Util.safeRefreshComponent("emT:pt3:pt2:pt_cni1");
            RefreshBean.refreshPage();
        } else  {
            // On failure only an error dialog with the model's message is shown; no model is
            // reset, so the user's edits stay in place.
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, rb.getString("FAILED"), model.getErrorMessage());
        }
    }


    /**
     * Runs previewMembersCount when it sees marker -1. At -2 it reports COMPLETED only if the
     * model says the count succeeded and returned at least one entry.
     */
    public void previewMembersCountTask() {
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        if (ph.getValue() == -1) {
            previewMembersCount();
            ph.setValue(-2);
        } else if (ph.getValue() == -2) {
            ResourceBundle rb = GroupsModelUtil.getProjBundle();
            ph.setCurrentMessage(rb.getString("OPERATION_COMPLETED"));
            ph.setValue(0);
            AdminGroupsCreationModel model = getCreationModel();
            HashMap<String, Integer> previewCount = model.getPreviewCount();
            // A null or empty count map is treated as a failure even when the computation itself
            // reported success.
            if (model.isComputeSucceeded() && previewCount != null && !previewCount.isEmpty()) {
                ph.setStatus(ProgressHandler.Status.COMPLETED);
            } else {
                ph.setFailureMessage(rb.getString("GET_PREVIEW_COUNT_FAILED") + " " +
                                     getCreationModel().getErrorMessage());
                ph.setStatus(ProgressHandler.Status.FAILED);
            }
        }
    }

    /**
     * Asks the model to count members for the current definition and preview root, then copies
     * each count onto the preview node with the same admin-group name.
     */
    public void previewMembersCount() {
        AdminGroupsCreationModel model = getCreationModel();
        LinkedHashMap<String, ArrayList<PropertyValueRow>> hierarchyDefinition = getHierarchyDefinitionPV();
        boolean succeeded = model.computeMembersCount(hierarchyDefinition, getHierarchyPreview().getRootNode());
        HashMap<String, Integer> previewCount = model.getPreviewCount();
        if (succeeded && previewCount != null && !previewCount.isEmpty()) {
            HierarchyPreview previewTree = getHierarchyPreview();
            // Counts for names that are not in the preview tree are skipped, and the graph is
            // redrawn only when counts were stored.
            for (String agName : previewCount.keySet()) {
                AdminGroup ag = previewTree.getAGByName(agName);
                if (ag != null) {
                    ag.setNumberOfMembers(previewCount.get(agName));
                }
            }
            refreshPreviewGraph();
        }
    }


    /**
     * Action-listener entry that runs the count synchronously, without the progress dialog that
     * launchCalculateMembersProgress opens.
     */
    public void previewMembersCountInitSetup(ActionEvent actionEvent) {
        previewMembersCount();
    }

    /**
     * Warns that edits are pending only in update mode; in create and recreate modes nothing has
     * been saved yet, so no message is shown.
     */
    private void showNotSavedMessage() {
        if (isUpdateMode()) {
            ResourceBundle rb = GroupsModelUtil.getProjBundle();
            String shortMsg = rb.getString("NOT_SAVED_MESSAGE_SHORT");
            String detailedMsg = rb.getString("NOT_SAVED_MESSAGE_DETAILED");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, shortMsg, detailedMsg, true);
            // The inline message layout is queued for partial refresh so the message appears
            // without a full page reload.
            AdfUtil.addPartialTarget("emT:inlineMsgParentLayout");
        }
    }

    /**
     * Handles OK in the short-name dialog. setNewShortName copies the previous short name to the
     * old value before overwriting, so a differing pair means the user really renamed the row.
     * Only then is the change flagged and the update button refreshed.
     */
    public void onOKEditPropValueShortName(DialogEvent dialogEvent) {
        if (!getSelectedValue().getShortName().equals(getSelectedValue().getOldShortValue())) {
            m_updateHierarchyEnabled = true;
            showNotSavedMessage();
            refreshShortValuesForSelectedProperty();
            refreshShortValuesForSelectedProperty();
            refreshUpdateHierarchyButton();
        }
        // Whatever the outcome, short names are recomputed so a new name that collides with a
        // sibling gets a numeric suffix; then the values table and the preview are redrawn.
        refreshShortValuesForSelectedProperty();
        refreshRHSValues();
        resetAndRefreshPreviewGraph();
    }

    public PropertyValueRow getRetainedValue() {
        return m_retainedValue;
    }

    /**
     * Besides storing the row, records its current short name as the old one. Merge and split
     * later compare the two to learn whether the user typed a new name in the dialog. The row is
     * dereferenced at once, so it must not be null.
     */
    public void setRetainedValue(PropertyValueRow retainedValue) {
        this.m_retainedValue = retainedValue;
        m_retainedValue.setOldShortName(m_retainedValue.getShortName());
    }

    /**
     * Flattens every original row of the selected level into one list of values, keeping order and
     * duplicates. Returns null when no level is selected or no snapshot exists, and an empty list
     * when the level was not in the saved hierarchy.
     */
    public List<String> getAllValuesForSelectedPropertyOrig() {
        if (m_selectedProperty != null && m_originalHV != null) {
            List<String> origValuesForSelectedProp = new ArrayList<String>();
            List<PropertyValueRow> origPvrs = m_originalHV.get(m_selectedProperty.getPropertyName());
            if (origPvrs != null) {
                for (PropertyValueRow pvr : origPvrs) {
                    origValuesForSelectedProp.addAll(pvr.getPropertyValues());
                }
            }
            return origValuesForSelectedProp;
        } else {
            return null;
        }
    }

    /**
     * Decides whether a split needs the dialog that asks which value the saved group keeps. The
     * dialog is needed only when the selection touches a saved group and at least one previously
     * existing value of the first selected row did not form a single-value saved row of its own.
     */
    public void preSplitValue(ActionEvent actionEvent) {
        if (m_selectedProperty != null && m_selectedValues != null && !m_selectedValues.isEmpty()) {
            // reset the retained value here before checking against the original values.
            this.m_retainedValue = null;
            boolean showDialog = false;
            // When this call returns true it has also stored the first selected row as the
            // retained value, so m_retainedValue is non-null in every case where showDialog later
            // becomes true.
            if (iSSelectionContainsExistingGroup()) {
                // Only values that already existed in the saved level are checked; for a row
                // holding A, B and C where only A and C existed before, the loop tests A and C.
                ArrayList<String> selectedValuesList = new ArrayList(m_selectedValues.get(0).getPropertyValues());
                selectedValuesList.retainAll(getAllValuesForSelectedPropertyOrig());
                List<PropertyValueRow> origPvrs = m_originalHV.get(m_selectedProperty.getPropertyName());
                for (String str : selectedValuesList) {
                    PropertyValueRow temp = new PropertyValueRow();
                    ArrayList<String> tempAL = new ArrayList<String>();
                    tempAL.add(str);
                    temp.setPropertyValues(tempAL);
                    boolean foundMatch = false;
                    // Each checked value is wrapped in a new single-value row and compared with
                    // equals against every saved row of the level; the first value with no equal
                    // saved row triggers the dialog.
                    for (PropertyValueRow pvr : origPvrs) {
                        if (temp.equals(pvr)) {
                            foundMatch = true;
                            break;
                        }
                    }
                    if (!foundMatch) {
                        showDialog = true;
                        break;
                    }
                }
            }
            if (showDialog) {
                // The dialog's choice defaults to the retained row's first value.
                this.m_splitRetainedValue = this.m_retainedValue.getPropertyValues().get(0);
                AdfUtil.addScript("showSplitDialog()");
            } else {
                // Without the dialog the split runs at once with no retained row, so the selected
                // row is removed and each of its values becomes a new row.
                this.m_retainedValue = null;
                splitValue(null);
            }
        }
    }

    public String getSplitRetainedValue() {
        return m_splitRetainedValue;
    }

    public void setSplitRetainedValue(String m_splitRetainedValue) {
        this.m_splitRetainedValue = m_splitRetainedValue;
    }

    /**
     * Null or blank input means the existing name is kept. Any other text is returned as stored,
     * and the merge and split name helpers treat every value other than old as a request for a new
     * name.
     */
    public String getUseExistingOrNewName() {
        if (m_useExistingOrNewName == null || m_useExistingOrNewName.trim().length() == 0) {
            return "old";
        }
        return m_useExistingOrNewName;
    }

    public void setUseExistingOrNewName(String m_useExistingOrNewName) {
        this.m_useExistingOrNewName = m_useExistingOrNewName;
    }

    public String getNewShortName() {
        return getSelectedValue().getShortName();
    }

    /**
     * Blank input is ignored. The current short name is copied to the old value before the new one
     * is written, which is the pair onOKEditPropValueShortName compares. A row must be selected,
     * since the getter dereferences it.
     */
    public void setNewShortName(String newShortName) {
        if (newShortName != null && newShortName.trim().length() != 0) {
            PropertyValueRow selectedPvr = getSelectedValue();
            selectedPvr.setOldShortName(selectedPvr.getShortName());
            selectedPvr.setShortName(newShortName);
        }
    }

    /**
     * Shows an empty field while the existing name is chosen, otherwise the retained row's current
     * short name.
     */
    public String getNewShortNameMergeSplit() {
        if (getUseExistingOrNewName().equals("old")) {
            return "";
        } else {
            return getRetainedValue().getShortName();
        }
    }

    /**
     * Writes to the retained row only when a new name is requested and the input is not blank. The
     * previous name is saved as the old one first, so merge and split can detect the rename.
     */
    public void setNewShortNameMergeSplit(String newShortName) {
        if (newShortName != null && newShortName.trim().length() != 0) {
            if (!getUseExistingOrNewName().equals("old")) {
                PropertyValueRow selectedPvr = getRetainedValue();
                selectedPvr.setOldShortName(selectedPvr.getShortName());
                selectedPvr.setShortName(newShortName);
            }
        }
    }

    /**
     * Component bindings set by the page. The values-table, property-table and selection helpers
     * check their table for null, while the toolbars, buttons and menu are passed to partial
     * refresh without a check.
     */
    private RichTable propNamesTable;
    private RichTable propValsTable;
    private RichCommandButton calculateMembers;
    private RichCommandButton createAdminGrp;
    private RichMenu addPropMenu;
    private RichCommandToolbarButton delPropButton;
    private RichCommandToolbarButton addPropValues;
    private RichCommandToolbarButton delPropValues;
    private RichCommandToolbarButton editPropValues;
    private RichCommandToolbarButton mergePropValues;
    private RichCommandToolbarButton splitPropValues;
    private UIHierarchyViewer hierarchyViewer;
    private RichToolbar toolbar1;
    private RichToolbar toolbar2;
    private RichToolbar toolbar3;
    private RichOutputText valTabTitle;
    private RichPopup agDetailsDlg;
    private RichSelectOneChoice indirectMembersOption;

    public void setPropNamesTable(RichTable propNamesTable) {
        this.propNamesTable = propNamesTable;
    }

    public RichTable getPropNamesTable() {
        return propNamesTable;
    }

    public void setPropValsTable(RichTable propValsTable) {
        this.propValsTable = propValsTable;
    }

    public RichTable getPropValsTable() {
        return propValsTable;
    }

    public void setCalculateMembers(RichCommandButton calculateMembers) {
        this.calculateMembers = calculateMembers;
    }

    public RichCommandButton getCalculateMembers() {
        return calculateMembers;
    }

    public void setCreateAdminGrp(RichCommandButton createAdminGrp) {
        this.createAdminGrp = createAdminGrp;
    }

    public RichCommandButton getCreateAdminGrp() {
        return createAdminGrp;
    }

    public void setAddPropMenu(RichMenu addPropMenu) {
        this.addPropMenu = addPropMenu;
    }

    public RichMenu getAddPropMenu() {
        return addPropMenu;
    }

    public void setDelPropButton(RichCommandToolbarButton delPropButton) {
        this.delPropButton = delPropButton;
    }

    public RichCommandToolbarButton getDelPropButton() {
        return delPropButton;
    }

    public void setAddPropValues(RichCommandToolbarButton addPropValues) {
        this.addPropValues = addPropValues;
    }

    public RichCommandToolbarButton getAddPropValues() {
        return addPropValues;
    }

    public void setDelPropValues(RichCommandToolbarButton delPropValues) {
        this.delPropValues = delPropValues;
    }

    public RichCommandToolbarButton getDelPropValues() {
        return delPropValues;
    }

    public void setEditPropValues(RichCommandToolbarButton editPropValues) {
        this.editPropValues = editPropValues;
    }

    public RichCommandToolbarButton getEditPropValues() {
        return editPropValues;
    }

    public void setMergePropValues(RichCommandToolbarButton mergePropValues) {
        this.mergePropValues = mergePropValues;
    }

    public RichCommandToolbarButton getMergePropValues() {
        return mergePropValues;
    }

    public void setSplitPropValues(RichCommandToolbarButton splitPropValues) {
        this.splitPropValues = splitPropValues;
    }

    public RichCommandToolbarButton getSplitPropValues() {
        return splitPropValues;
    }

    public void setHierarchyViewer(UIHierarchyViewer hierarchyViewer) {
        this.hierarchyViewer = hierarchyViewer;
    }

    public UIHierarchyViewer getHierarchyViewer() {
        return hierarchyViewer;
    }

    public void setToolbar2(RichToolbar toolbar2) {
        this.toolbar2 = toolbar2;
    }

    public RichToolbar getToolbar2() {
        return toolbar2;
    }

    public void setValTabTitle(RichOutputText valTabTitle) {
        this.valTabTitle = valTabTitle;
    }

    public RichOutputText getValTabTitle() {
        return valTabTitle;
    }

    public void setToolbar1(RichToolbar toolbar1) {
        this.toolbar1 = toolbar1;
    }

    public RichToolbar getToolbar1() {
        return toolbar1;
    }

    public void setToolbar3(RichToolbar toolbar3) {
        this.toolbar3 = toolbar3;
    }

    public RichToolbar getToolbar3() {
        return toolbar3;
    }

    public void setAgDetailsDlg(RichPopup agDetailsDlg) {
        this.agDetailsDlg = agDetailsDlg;
    }

    public RichPopup getAgDetailsDlg() {
        return agDetailsDlg;
    }

    /**
     * Stores the indirect-member option on the graph model and marks the hierarchy as changed. The
     * new value must be a non-null Integer, since it is unboxed into an int.
     */
    public void indirectMembersValueChangeLsnr(ValueChangeEvent valueChangeEvent) {
        int indirectMembers = (Integer)valueChangeEvent.getNewValue();
        getHierarchyModel().setIncludeIndirectMembers(indirectMembers);
        m_updateHierarchyEnabled = true;
        refreshUpdateHierarchyButton();
    }

    public void setIndirectMembersOption(RichSelectOneChoice indirectMembersOption) {
        this.indirectMembersOption = indirectMembersOption;
    }

    public RichSelectOneChoice getIndirectMembersOption() {
        return indirectMembersOption;
    }

    /**
     * Page mode: CREATE when no saved hierarchy exists, UPDATE when editing a saved one, and
     * RECREATE only when set explicitly through setCurrentMode.
     */
    protected enum MODE {
        CREATE,
        RECREATE,
        UPDATE
    }

    /**
     * Clears the working definition, the value selection, the dialog text, the dirty flag and the
     * cached mode and lock state, so the next getters recompute them. The selected property, the
     * original snapshot and the retained-value fields keep their values.
     */
    public void resetModel() {
        m_hierarchyDefinition = null;
        m_selectedValues = null;
        m_additionalValues = null;
        m_applicableValuesForProperty = null;
        m_selectedValuesInDialog = null;
        m_updateHierarchyEnabled = false;
        m_unlockHierDisabled = null;
        m_currentMode = null;
        // The translated-to-untranslated value map is dropped too; reconstructDsFromHier reads it
        // to find stored short names.
        getPropertiesModel().setPvTransVsUntrans(null);
    }


    /**
     * Returns the live map, not a copy, so callers that change its lists change the working
     * definition. It can be null in create mode before any property is chosen. An empty map also
     * triggers the rebuild, so removing every level of a saved hierarchy refills it from the saved
     * tree on the next read.
     */
    public LinkedHashMap<String, ArrayList<PropertyValueRow>> getHierarchyDefinitionPV() {
        // Rebuild from the existing hierarchy when nothing is defined yet.
        if ((m_hierarchyDefinition == null || m_hierarchyDefinition.isEmpty()) && isHierarchyExists()) {
            reconstructDsFromHier();
        }
        return m_hierarchyDefinition;
    }

    /**
     * Applies the same lazy rebuild, then returns a view with each row reduced to its list of
     * values in level order. The result is an empty map rather than null. For example, a level
     * Location with rows [London] and [Paris, Rome] becomes Location mapped to [[London], [Paris,
     * Rome]].
     */
    public LinkedHashMap<String, ArrayList<ArrayList<String>>> getHierarchyDefinitionStr() {
        // Rebuild from the existing hierarchy when nothing is defined yet.
        if ((m_hierarchyDefinition == null || m_hierarchyDefinition.isEmpty()) && isHierarchyExists()) {
            reconstructDsFromHier();
        }
        // Raw LinkedHashMap keeps the levels in the definition's order.
        LinkedHashMap<String, ArrayList<ArrayList<String>>> hierDefn = new LinkedHashMap();
        if (m_hierarchyDefinition != null) {
            for (String prop : m_hierarchyDefinition.keySet()) {
                ArrayList<PropertyValueRow> pvs = m_hierarchyDefinition.get(prop);
                ArrayList<ArrayList<String>> newpvs = new ArrayList();
                for (PropertyValueRow pvl : pvs) {
                    newpvs.add(pvl.getPropertyValues());
                }
                hierDefn.put(prop, newpvs);
            }
        }
        return hierDefn;
    }

    public void setHierarchyDefinition(LinkedHashMap<String, ArrayList<PropertyValueRow>> hierarchyDefinition) {
        this.m_hierarchyDefinition = hierarchyDefinition;
    }


    /**
     * Lists the levels in order as Property objects carrying display names. A property missing
     * from the display-name map gets a null display name, and the list is empty when nothing is
     * defined.
     */
    public ArrayList<Property> getSelectedLevelsAL() {
        ArrayList<Property> selectedLevels = new ArrayList();
        LinkedHashMap<String, ArrayList<PropertyValueRow>> hierarchyDefinition = getHierarchyDefinitionPV();
        if (hierarchyDefinition != null && !hierarchyDefinition.isEmpty()) {
            HashMap<String, String> allProps = getPropertiesModel().getPropertiesDisplayNames();
            for (String prop : hierarchyDefinition.keySet()) {
                selectedLevels.add(new Property(prop, allProps.get(prop)));
            }
        }
        return selectedLevels;
    }

    /**
     * The same level names as an array in level order, but null rather than empty when nothing is
     * defined; getPropertiesForLevel accepts that null.
     */
    public String[] getSelectedLevels() {
        String[] selectedLevels = null;
        LinkedHashMap<String, ArrayList<PropertyValueRow>> hierarchyDefinition = getHierarchyDefinitionPV();
        if (hierarchyDefinition != null && !hierarchyDefinition.isEmpty()) {
            selectedLevels = new String[hierarchyDefinition.size()];
            selectedLevels = (String[])hierarchyDefinition.keySet().toArray(selectedLevels);
        }
        return selectedLevels;
    }

    /**
     * Returns the property name at position i in level order, or null when i is at or past the
     * end. A negative i throws, and the list copy makes each call linear in the number of levels.
     */
    public String getLevel(int i) {
        LinkedHashMap<String, ArrayList<PropertyValueRow>> hierarchyDefinition = getHierarchyDefinitionPV();
        if (hierarchyDefinition != null && hierarchyDefinition.size() > i) {
            return new ArrayList<String>(hierarchyDefinition.keySet()).get(i);
        }
        return null;
    }

    /**
     * Builds the initial rows for a newly added level: one single-value row per known value of the
     * property, in the order the properties model gives. A property with no known values yields an
     * empty list.
     */
    private ArrayList<PropertyValueRow> getValuesForeLevel(String level) {
        GlobalTargetProperties model = getPropertiesModel();
        ArrayList<String> allValues = model.getAllPropertiesAndValues().get(level);
        ArrayList<PropertyValueRow> selectedValues = new ArrayList<PropertyValueRow>();

        if (allValues != null) {
            for (String s : allValues) {
                ArrayList<String> conditionList = new ArrayList<String>();
                conditionList.add(s);
                PropertyValueRow pvrow = new PropertyValueRow();
                pvrow.setPropertyValues(conditionList);
                selectedValues.add(pvrow);
            }
        }
        return selectedValues;
    }


    /**
     * Models are resolved from view scope on every call rather than held in fields, so this bean
     * always sees the scope's current instances.
     */
    private HierarchyPreview getHierarchyPreview() {
        return (HierarchyPreview)AdfUtil.resolveVariable("viewScope.core_admin_groups_hierarchy_preview");
    }


    public GlobalTargetProperties getPropertiesModel() {
        return (GlobalTargetProperties)AdfUtil.resolveVariable("viewScope.admin_groups_creation_properties_model");
    }

    public AdminGroupsCreationModel getCreationModel() {
        return (AdminGroupsCreationModel)AdfUtil.resolveVariable("viewScope.admin_groups_creation_model");
    }

    /**
     * Properties still offered in the add menu, that is, every known property minus the current
     * levels.
     */
    public ArrayList<HashMap<String, String>> getRemainingProperties() {
        return getPropertiesForLevel(getSelectedLevels());
    }

    /**
     * The display-name map is cloned so removing the current levels leaves the model's map intact.
     * Keys that GroupsModelUtil.isProperString rejects are not removed.
     */
    public ArrayList<HashMap<String, String>> getPropertiesForLevel(String[] removeThese) {
        HashMap<String, String> allProps = (HashMap<String, String>)getPropertiesModel().getPropertiesDisplayNames().clone();
        if (removeThese != null) {
            for (String key : removeThese) {
                if (GroupsModelUtil.isProperString(key)) {
                    allProps.remove(key);
                }
            }
        }
        // A TreeMap keyed by display name returns the entries sorted by display name, and two
        // properties sharing a display name leave only the later one. Each entry is a map with
        // propertyName and propertyDisplayName keys.
        TreeMap<String, HashMap<String, String>> ret = new TreeMap();
        for (String key : allProps.keySet()) {
            HashMap<String, String> hm = new HashMap<String, String>();
            hm.put("propertyName", key);
            hm.put("propertyDisplayName", allProps.get(key));
            ret.put(allProps.get(key), hm);
        }
        return new ArrayList<HashMap<String, String>>(ret.values());
    }
    
    /**
     * Delegates to the model; the discard task and postDiscard read the outcome later through
     * isDiscardResult.
     */
    public void discardHierarchy() {
        getCreationModel().discardHierarchy();
    }
    
    /**
     * Close handler of the discard progress dialog. Only after a successful discard are the graph
     * model, the preview tree, its criteria map and this bean reset, in that order, before the
     * view is rebuilt.
     */
    public void postDiscard() {
        boolean succeeded = getCreationModel().isDiscardResult();
        if (succeeded) {
            // First reset the underlying models, then refresh the base page
            getHierarchyModel().resetModel();
            HierarchyPreview hp = getHierarchyPreview();
            hp.resetPreviewTree();
            hp.resetCriteriaGroupMap();
            resetModel();
            // Creating a fresh view root for the same view id and installing it makes JSF build
            // every component again, so bindings and tables start over from the reset models.
            FacesContext context = FacesContext.getCurrentInstance();
            String viewId = context.getViewRoot().getViewId();
            ViewHandler handler = context.getApplication().getViewHandler();
            UIViewRoot root = handler.createView(context, viewId);
            root.setViewId(viewId);
            context.setViewRoot(root);
        }
    }


    /**
     * True when a saved hierarchy exists and at least one selected row is contained, by equals, in
     * the saved rows of the selected level. It then also marks the first selected row as retained,
     * which need not be the row that matched. m_selectedProperty and m_selectedValues must both be
     * set.
     */
    private boolean iSSelectionContainsExistingGroup() {
        if (isHierarchyExists() && m_originalHV != null) {
            boolean containsExistingGroup = false;
            List<PropertyValueRow> values = m_originalHV.get(m_selectedProperty.getPropertyName());
            if (values != null) {
                for (PropertyValueRow pvr : m_selectedValues) {
                    if (values.contains(pvr)) {
                        containsExistingGroup = true;
                        break;
                    }
                }
            }
            if (containsExistingGroup) {
                setRetainedValue(m_selectedValues.get(0));
            }
            return containsExistingGroup;
        }
        return false;
    }
    

    /**
     * A merge needs the dialog only when a saved group is involved, so the user can decide about
     * its name; otherwise the merge runs at once with no retained row.
     */
    public void preMergeValues(ActionEvent actionEvent) {
        if (m_selectedProperty != null && m_selectedValues != null && !m_selectedValues.isEmpty()) {
            // reset the retained value here before checking against the original values.
            this.m_retainedValue = null;
            if (iSSelectionContainsExistingGroup()) {
                // the retained value has been set here.
                setRetainedValue(m_selectedValues.get(0));
                AdfUtil.addScript("showMergeDialog()");
            } else {
                // Called with a null event; mergeValues never reads its event.
                mergeValues(null);
            }
        }
    }

    /**
     * Merges all selected rows of the current level into one row. The first entry of clickedItems
     * is the row that survives and receives the others' values; a retained saved row is placed
     * first so its group lives on. Positions come from getIndex, which
     * refreshShortValuesForSelectedProperty sets to each row's place in the list.
     */
    public void mergeValues(DialogEvent dlgEvent) {
        if (m_selectedProperty != null && m_selectedValues != null && !m_selectedValues.isEmpty()) {
            // Use the respective indices of the PVs
            Integer[] clickedItems = new Integer[m_selectedValues.size()];
            int pvi = 0;
            // With a retained row, its index goes first and every other selected row follows in
            // selection order, skipping the retained one by equals.
            if (m_retainedValue != null) {
                clickedItems[pvi++] = m_retainedValue.getIndex();
                for (PropertyValueRow pv : m_selectedValues) {
                    if (!this.m_retainedValue.equals(pv)) {
                        clickedItems[pvi++] = pv.getIndex();
                    }
                }
                // The retained row is flagged as changed, and a copy of its values is taken before
                // the merge because the merge appends to that same list further down.
                this.m_retainedValue.setCriteriaModified(true);
                // Remember the original values of the retained row.
                ArrayList<String> originalValues = new ArrayList();
                originalValues.addAll(this.m_retainedValue.getPropertyValues());
                this.m_retainedValue.setOriginalPropertyValues(originalValues);
                // A rename entered in the merge dialog differs from the old name recorded by
                // setRetainedValue; recomputing then resolves clashes and renumbers indices.
                if (!m_retainedValue.getShortName().equals(m_retainedValue.getOldShortValue())) {
                    refreshShortValuesForSelectedProperty();
                }
            } else {
                // Without a retained row, rows are taken in selection order, so the first selected
                // row survives.
                for (PropertyValueRow pv : m_selectedValues) {
                    clickedItems[pvi++] = pv.getIndex();
                }
            }

            // A single selected row leaves nothing to merge.
            if (clickedItems != null && clickedItems.length > 1) {
                getHierarchyPreview().resetPreviewTree();

                //merge
                String levelProp = m_selectedProperty.getPropertyName();
                LinkedHashMap<String, ArrayList<PropertyValueRow>> hierarchyDefinition = getHierarchyDefinitionPV();

                ArrayList<PropertyValueRow> levelValues = hierarchyDefinition.get(levelProp);
                // addToList is the surviving row's own list, so appending the other rows' values
                // changes that row in place. Without a retained row its short name is cleared, so
                // the next recompute derives one from the merged values.
                ArrayList<String> addToList = levelValues.get(clickedItems[0]).getPropertyValues();
                if (m_retainedValue == null) {
                    levelValues.get(clickedItems[0]).setShortName(null);//to be recomputed.
                }

                for (int i = 1; i < clickedItems.length; i++) {
                    ArrayList<String> tobeMoved = levelValues.get(clickedItems[i]).getPropertyValues();
                    addToList.addAll(tobeMoved);
                }

                // Rebuilds the level without the absorbed rows, and expects clickedItems from
                // position 1 onward in ascending row order. Rows are copied until clickedItems[1],
                // that row is skipped, then copying runs to clickedItems[2], and so on to the end.
                // Example: rows 0 to 4 and clickedItems {1, 3}: row 3's values join row 1, rows 0,
                // 1 and 2 are kept, row 3 is skipped, the next index becomes 5, and row 4 is kept.
                ArrayList replacementValues = new ArrayList();
                int nextIndexToBeRemoved = clickedItems[1];
                int increment = 1;
                for (int i = 0; i < levelValues.size(); i++) {
                    if (i < nextIndexToBeRemoved) {
                        replacementValues.add(levelValues.get(i));
                    } else {
                        increment++;
                        if (increment < clickedItems.length) {
                            nextIndexToBeRemoved = clickedItems[increment];
                        } else {
                            //When all the to be merged values have been encountered.
                            nextIndexToBeRemoved = levelValues.size();
                        }
                    }

                }
                m_updateHierarchyEnabled = true;
                showNotSavedMessage();

                // The rebuilt list replaces the old one under the same key, which keeps the
                // level's position in the ordered map.
                hierarchyDefinition.put(levelProp, replacementValues);

                resetAndRefreshPreviewGraph();
                refreshRHSButtons();
                refreshUpdateHierarchyButton();
                clearRowSelectionAndRefreshValuesTable();
            }
        }
    }
    
    /**
     * Queues the values toolbar and its buttons for partial refresh so their disabled state and
     * icons are read again after a selection change.
     */
    public void refreshRHSButtons() {
        AdfUtil.addPartialTarget(delPropValues);
        AdfUtil.addPartialTarget(splitPropValues);
        AdfUtil.addPartialTarget(mergePropValues);
        AdfUtil.addPartialTarget(addPropValues);
        AdfUtil.addPartialTarget(editPropValues);
        AdfUtil.addPartialTarget(toolbar1);
    }

    /**
     * The preview tree is reset before the redraw so it is rebuilt from the changed definition.
     */
    protected void resetAndRefreshPreviewGraph() {
        getHierarchyPreview().resetPreviewTree();
        refreshPreviewGraph();
    }

    /**
     * The preview box id depends on getPrefix because the page is embedded under different
     * parents; the box is refreshed only when it is found.
     */
    protected void refreshPreviewGraph() {
        String previewGraphBox = getPrefix() + "adminGroupHierarchyPreviewBox";
        AdfUtil.addPartialTarget(hierarchyViewer);
        UIComponent pgCompBox = AdfUtil.findComponent(previewGraphBox);
        if (pgCompBox != null) {
            AdfUtil.addPartialTarget(pgCompBox);
        }
    }

    private void refreshMenu() {
        AdfUtil.addPartialTarget(addPropMenu);
    }

    private void refreshRHSValues() {
        if (propValsTable != null) {
            AdfUtil.addPartialTarget(propValsTable);
        }
    }

    /**
     * Optionally clears the property table's selection before queuing the table for refresh; does
     * nothing while the table is not bound.
     */
    private void refreshSelectedPropertiesTable(boolean clearRowSelection) {
        if (propNamesTable != null) {
            if (clearRowSelection && propNamesTable.getSelectedRowKeys() != null) {
                propNamesTable.getSelectedRowKeys().clear();
            }
            AdfUtil.addPartialTarget(propNamesTable);
        }
    }

    private void refreshSelectedPropertiesTable() {
        refreshSelectedPropertiesTable(false);
    }

    /**
     * Clears both the stored level and the table selection; used after a level has been removed.
     */
    private void clearRowSelectionAndRefreshSelectedPropertiesTable() {
        m_selectedProperty = null;
        refreshSelectedPropertiesTable(true);
    }

    /**
     * Handler for the add-property menu. The menu item's text is a display name, mapped back to a
     * property name through the reverse display-name map, so that lookup depends on display names
     * being distinct.
     */
    public void selectAProperty(ActionEvent actionEvent) {
        String menuText = (String)((RichCommandMenuItem)actionEvent.getSource()).getText();
        String propertyName = getPropertiesModel().getPropertiesDisplayNamesReverse().get(menuText);
        
        LinkedHashMap<String, ArrayList<PropertyValueRow>> hierarchyDefinition = getHierarchyDefinitionPV();
        // In create mode the definition may not exist yet, so a new map is created and stored.
        if (hierarchyDefinition == null) {
            hierarchyDefinition = new LinkedHashMap<String, ArrayList<PropertyValueRow>>();
            setHierarchyDefinition(hierarchyDefinition);
        }
        // Choosing a level that is already present only selects it again.
        if (!hierarchyDefinition.containsKey(propertyName)) {
            ArrayList<PropertyValueRow> selectedValues = getValuesForeLevel(propertyName);

            // Check for the max limits here.
            if (selectedValues.size() > AdminGroupUtil.getWidthLimit()) {
                ArrayList<PropertyValueRow> newselectedValues = new ArrayList<PropertyValueRow>();
                // Only the first getWidthLimit values become rows; with a limit of 3 and 5 known
                // values, values 0 to 2 are kept and the width warning is shown.
                for (int i = 0; i < AdminGroupUtil.getWidthLimit(); i++) {
                    newselectedValues.add(selectedValues.get(i));
                }
                selectedValues = newselectedValues;
                showWidthReachedError();
            }
            hierarchyDefinition.put(propertyName, selectedValues);
            // The height limit is checked after the level has been added, so the level stays and
            // the user only gets a warning once the count exceeds the limit.
            if (hierarchyDefinition.size() > AdminGroupUtil.getHeightLimit()) {
                showHeightLimitReachedError();
             }
            resetAndRefreshPreviewGraph();
            refreshMenu();
            refreshRHSValues();
            refreshSelectedPropertiesTable();
            m_updateHierarchyEnabled = true;
            showNotSavedMessage();
            refreshUpdateHierarchyButton();
        }
        // The selection is then set to the last row of the property table, position size minus 1,
        // the last level in definition order.
        m_selectedProperty = new Property(propertyName, menuText);
        if (propNamesTable != null) {
            RowKeySet rks = propNamesTable.getSelectedRowKeys();
            if (rks != null) {
                rks.clear();
                rks.add(hierarchyDefinition.size() - 1);
                propNamesTable.setSelectedRowKeys(rks);
                AdfUtil.addPartialTarget(valTabTitle);
            }
            selectAPropertyInTable(propNamesTable);
        }
        AdfUtil.addPartialTarget(toolbar2);
        AdfUtil.addPartialTarget(addPropMenu);
        AdfUtil.addPartialTarget(indirectMembersOption);
    }

    /**
     * Takes the selected row's data as the current level, keeping the previous one when no row is
     * selected. The values selection is cleared because it belonged to the old level, and both
     * toolbars are refreshed.
     */
    private void selectAPropertyInTable(RichTable rt) {
        if (rt != null) {
            Property selectedProperty = (Property)rt.getSelectedRowData();
            if (selectedProperty != null) {
                m_selectedProperty = selectedProperty;
            }
        }
        clearRowSelectionAndRefreshValuesTable();
        refreshLHSButtons();
        refreshRHSButtons();
    }

    /**
     * Selection listener of the property table; it also refreshes the two toolbars around the
     * tables.
     */
    public void selectAPropertyInTable(SelectionEvent selectionEvent) {
        RichTable rt = (RichTable) selectionEvent.getComponent();
        selectAPropertyInTable(rt);
        AdfUtil.addPartialTarget(toolbar3);
        AdfUtil.addPartialTarget(toolbar1);
    }

    /**
     * Clears the values table's selection and the state tied to it: the selected rows, the dialog
     * selection and the additional-values text, which getAdditionalValues recomputes when blank.
     */
    private void clearRowSelectionAndRefreshValuesTable() {
        if (propValsTable != null) {
            if (propValsTable.getSelectedRowKeys() != null) {
                 propValsTable.getSelectedRowKeys().clear();
            }
            AdfUtil.addPartialTarget(propValsTable);
          
        }
        m_selectedValues = null;
        m_selectedValuesInDialog = null;
        m_additionalValues = null;
    }
    
    /**
     * Gives every row of the selected level a unique short name and sets its index to its
     * position. Rows with a non-blank short name keep it. Blank ones get one derived from the
     * displayable values: first letter plus the letter after the last space when there is a space,
     * else the first four characters, else the whole value. Data Center gives DC, London gives
     * Lond, NY stays NY.
     */
    private void refreshShortValuesForSelectedProperty() {
        LinkedHashMap<String, ArrayList<PropertyValueRow>> hierarchyDefinition = getHierarchyDefinitionPV();
        if (hierarchyDefinition != null && !hierarchyDefinition.isEmpty() && m_selectedProperty != null) {
            ArrayList<PropertyValueRow> propValues = hierarchyDefinition.get(m_selectedProperty.getPropertyName());
            if (propValues != null) {
                int i = 0;
                HashSet<String> existingShortValues = new HashSet<String>();
                for (PropertyValueRow pvrow : propValues) {
                    String value = pvrow.getDisplayableValues();
                    value = value.trim();
                    String shortValue = pvrow.getShortName();
                    if (shortValue == null || shortValue.trim().length() == 0) {
                        if (value.indexOf(" ") != -1) {
                            int lastSpaceIndex = value.lastIndexOf(" ");
                            shortValue = value.substring(0, 1) + value.substring(lastSpaceIndex + 1, lastSpaceIndex + 2);
                        } else if (value.length() > 4) {
                          shortValue = value.substring(0, 4);
                        } else {
                          shortValue = value;
                        }
                    }
                    // Clashes get a counter appended to the base name, counting from 1: a second
                    // Lond becomes Lond1, and a third becomes Lond2 because Lond and Lond1 are
                    // taken. Rows earlier in the list keep the plain name.
                    String tmpShortValue = shortValue;
                    int shortValAppend = 1;
                    while (existingShortValues.contains(tmpShortValue)) {
                        tmpShortValue = shortValue;
                        tmpShortValue += String.valueOf(shortValAppend);
                        shortValAppend += 1;
                    }
                    shortValue = tmpShortValue;
                    existingShortValues.add(shortValue);
                    pvrow.setShortName(shortValue);
                    // Indices are rewritten on every call; merge and split read getIndex, so they
                    // depend on this having run after the last change to the list.
                    pvrow.setIndex(i);
                    i += 1;
                }
            }
        }
    }

    /**
     * Returns the live list of the selected level, so table edits act directly on the definition.
     * Each read recomputes short names and indices, keeping getIndex in step with row positions.
     */
    public ArrayList<PropertyValueRow> getValuesForSelectedProperty() {
        ArrayList<PropertyValueRow> ret = new ArrayList<PropertyValueRow>(); //empty list instead of null.
        LinkedHashMap<String, ArrayList<PropertyValueRow>> hierarchyDefinition = getHierarchyDefinitionPV();
        if (hierarchyDefinition != null && !hierarchyDefinition.isEmpty() && m_selectedProperty != null) {
            refreshShortValuesForSelectedProperty();
            selectRowInUpperTable(); //  WARNING: side effects, lazy.
            return hierarchyDefinition.get(m_selectedProperty.getPropertyName());
        }
        return ret;
    }

    /**
     * When the property table has no selection, selects the row at the current level's position,
     * or row 0, so both tables agree after a lazy rebuild.
     */
    private void selectRowInUpperTable() {
        if (propNamesTable != null) {
            RowKeySet rks = propNamesTable.getSelectedRowKeys();
            if (rks != null && rks.isEmpty()) {
                rks.clear();
                int index = getIndexOfSelectedProperty();
                rks.add(index);
                propNamesTable.setSelectedRowKeys(rks);
                AdfUtil.addPartialTarget(propNamesTable);
            }
        }
    }

    /**
     * Position of the current level in definition order; 0 when no level is selected, the
     * definition is empty, or the level is not found.
     */
    private int getIndexOfSelectedProperty() {
        if (m_selectedProperty == null) {
            return 0;
        } else {
            LinkedHashMap<String, ArrayList<PropertyValueRow>> hier = getHierarchyDefinitionPV();
            if (hier != null && !hier.isEmpty()) {
                Set<String> selectedProperties = hier.keySet();
                int i = 0;
                for (String property : selectedProperties) {
                    if (m_selectedProperty.getPropertyName().equals(property)) {
                        return i;
                    } else {
                        i++;
                    }
                }
                return 0;
            }
            return 0;
        }
    }

    public Property getSelectedProperty() {
        return m_selectedProperty;
    }

    public void setSelectedProperty(Property m_selectedProperty) {
        this.m_selectedProperty = m_selectedProperty;
    }

    /**
     * Selection listener of the values table: reads each selected row through setRowKey and
     * getRowData and replaces m_selectedValues.
     */
    public void processValuesSelection(SelectionEvent selectionEvent) {
        RichTable valsTable = (RichTable)selectionEvent.getSource();
        RowKeySet rks = valsTable.getSelectedRowKeys();
        // Called first for its side effects, refreshing short names and indices; the rebuild is
        // skipped when it returns null.
        ArrayList<PropertyValueRow> values = getValuesForSelectedProperty();
        if (rks != null && values != null) {
            m_selectedValues = new ArrayList<PropertyValueRow>();
            for (Object rk : rks) {
                valsTable.setRowKey(rk);
                m_selectedValues.add((PropertyValueRow)valsTable.getRowData());
            }
        }
        refreshRHSButtons();
    }


    /**
     * Lazily rebuilds the cached selection from the values table's row keys. The cache stays until
     * clearRowSelectionAndRefreshValuesTable or processValuesSelection replaces it, and null is
     * returned while the table is not bound.
     */
    public ArrayList<PropertyValueRow> getSelectedValues() {
        if (m_selectedValues == null) {
            if (propValsTable == null) {
                return null;
            }
            RowKeySet rks = propValsTable.getSelectedRowKeys();
            ArrayList<PropertyValueRow> values = getValuesForSelectedProperty();
            if (rks != null && values != null) {
                m_selectedValues = new ArrayList<PropertyValueRow>();
                for (Object rk : rks) {
                    propValsTable.setRowKey(rk);
                    m_selectedValues.add((PropertyValueRow)propValsTable.getRowData());
                }
            }

        }
        return m_selectedValues;
    }


    /**
     * Values of the first selected row that already existed anywhere in the saved level, in the
     * row's order; a row holding A, B and C with A and C saved gives [A, C]. When the level is not
     * in the snapshot, all of the row's values are returned, and null when a precondition is
     * missing.
     */
    public List<String> getExistingValuesForSplit() {
        if (m_originalHV != null && m_selectedProperty != null && m_selectedValues != null && !m_selectedValues.isEmpty()) {
            List<String> existingValues = new ArrayList();
            existingValues.addAll(m_selectedValues.get(0).getPropertyValues());
            List<PropertyValueRow> existingPVRs = m_originalHV.get(m_selectedProperty.getPropertyName());
            if (existingPVRs != null) {
                List<String> originalExistingValues = new ArrayList();
                for (PropertyValueRow pvr : existingPVRs) {
                    originalExistingValues.addAll(pvr.getPropertyValues());
                }
                existingValues.retainAll(originalExistingValues);
            }
            return existingValues;
        }
        return null;
    }

    /**
     * Selected rows that are also found, by equals, among the saved rows of the level. With no
     * snapshot, no selection or no saved rows for this level, the whole selection is returned,
     * which can be null.
     */
    public List<PropertyValueRow> getExistingSelectedValues() {
        if (m_originalHV != null && m_selectedProperty != null && m_selectedValues != null && !m_selectedValues.isEmpty()) {
            List<PropertyValueRow> existingPVRs = m_originalHV.get(m_selectedProperty.getPropertyName());
            if (existingPVRs != null) {
                List<PropertyValueRow> selectedExistingPVRs = new ArrayList();
                for (PropertyValueRow pvr : m_selectedValues) {
                    if (existingPVRs.contains(pvr)) {
                        selectedExistingPVRs.add(pvr);
                    }
                }
                return selectedExistingPVRs;
            }
            return m_selectedValues;
        }
        return m_selectedValues;
    }

    public void setSelectedValues(ArrayList<PropertyValueRow> m_selectedValues) {
        this.m_selectedValues = m_selectedValues;
    }

    /**
     * Title for the values table; the level's display name fills the message pattern once a level
     * is selected.
     */
    public String getValuesTableTitle() {
        String title;
        if (m_selectedProperty != null) {
            title =
                MessageFormat.format(GroupsModelUtil.getProjBundle().getString("MEMBERS_OF_LEVEL_0"), m_selectedProperty.getDisplayName());
        } else {
            title = GroupsModelUtil.getProjBundle().getString("MEMBERS_OF_LEVEL");
        }
        return title;
    }


    /**
     * Splits the first selected row into single-value rows appended at the end of the level.
     * Without a retained row, the selected row is removed first and each of its values becomes a
     * new row. With a retained row, that saved row stays in place and keeps only
     * m_splitRetainedValue, and its other values become new rows.
     */
    public void splitValue(DialogEvent dlgEvent) {
        LinkedHashMap<String, ArrayList<PropertyValueRow>> hierarchyDefinition = getHierarchyDefinitionPV();
        if (hierarchyDefinition != null && !hierarchyDefinition.isEmpty() && m_selectedProperty != null && m_selectedValues != null &&
            !m_selectedValues.isEmpty()) {
            ArrayList<PropertyValueRow> values = hierarchyDefinition.get(m_selectedProperty.getPropertyName());
            // The index is the row's position as last set by
            // refreshShortValuesForSelectedProperty.
            int index = m_selectedValues.get(0).getIndex();
            PropertyValueRow removedPVR = null;
            ArrayList<String> removedValues = null;
            if (m_retainedValue == null) {
                removedPVR = values.remove(index);
                removedValues = removedPVR.getPropertyValues();
            } else {
                // The retained row is flagged as changed, with its current values recorded as its
                // original values before they are narrowed below.
                removedValues = m_retainedValue.getPropertyValues();
                this.m_retainedValue.setOriginalPropertyValues(removedValues);
                this.m_retainedValue.setCriteriaModified(true);
            }

            for (String s : removedValues) {
                ArrayList<String> toBeAdded = new ArrayList<String>();
                toBeAdded.add(s);

                // Example: the retained row holds A, B and C and the dialog chose B; the row's
                // values become [B], while A and C are appended as two new rows.
                if (s.equals(this.m_splitRetainedValue) && m_retainedValue != null) {
                    m_retainedValue.setPropertyValues(toBeAdded);
                    // A rename typed in the split dialog is applied by recomputing short names.
                    if (!m_retainedValue.getShortName().equals(m_retainedValue.getOldShortValue())) {
                        refreshShortValuesForSelectedProperty();
                    }
                } else {
                    PropertyValueRow newpvr = new PropertyValueRow();
                    newpvr.setPropertyValues(toBeAdded);
                    values.add(newpvr);
                }
            }
            m_updateHierarchyEnabled = true;
            showNotSavedMessage();
            refreshUpdateHierarchyButton();
            clearRowSelectionAndRefreshValuesTable();
            resetAndRefreshPreviewGraph();
            refreshRHSButtons();
        }
    }

    /**
     * Removes every selected row from the level, matching by equals. The level itself stays even
     * if it ends up with no rows, which then disables both create and update.
     */
    public void removeValue(ActionEvent actionEvent) {
        LinkedHashMap<String, ArrayList<PropertyValueRow>> hierarchyDefinition = getHierarchyDefinitionPV();
        if (hierarchyDefinition != null && !hierarchyDefinition.isEmpty() && m_selectedProperty != null && m_selectedValues != null &&
            !m_selectedValues.isEmpty()) {
            m_updateHierarchyEnabled = true;
            showNotSavedMessage();
            ArrayList<PropertyValueRow> values = hierarchyDefinition.get(m_selectedProperty.getPropertyName());
            values.removeAll(m_selectedValues);
            clearRowSelectionAndRefreshValuesTable();
            resetAndRefreshPreviewGraph();
            refreshRHSButtons();
            refreshUpdateHierarchyButton();
            AdfUtil.addPartialTarget(toolbar2);
            AdfUtil.addPartialTarget(indirectMembersOption);
        }
    }

    /**
     * The update button's full id is built from the page prefix before it is refreshed.
     */
    private void refreshUpdateHierarchyButton() {
        Util.safeRefreshComponent(getPrefix() + "updateButton");
    }

    /**
     * Removes the current level from the definition; deeper levels move up one place because order
     * is the map's insertion order. Both selections are cleared and the menu is refreshed so the
     * property can be added again.
     */
    public void removeProperty(ActionEvent actionEvent) {
        LinkedHashMap<String, ArrayList<PropertyValueRow>> hierarchyDefinition = getHierarchyDefinitionPV();
        if (hierarchyDefinition != null && !hierarchyDefinition.isEmpty() && m_selectedProperty != null) {
            hierarchyDefinition.remove(m_selectedProperty.getPropertyName());
            m_updateHierarchyEnabled = true;
            showNotSavedMessage();
            m_selectedProperty = null;
            clearRowSelectionAndRefreshValuesTable();
            resetAndRefreshPreviewGraph();
            refreshRHSButtons();
            refreshLHSButtons();
            clearRowSelectionAndRefreshSelectedPropertiesTable();
            refreshMenu();
            AdfUtil.addPartialTarget(toolbar2);
            AdfUtil.addPartialTarget(indirectMembersOption);
        }
    }

    /**
     * Refreshes the property table's delete button and its toolbar.
     */
    private void refreshLHSButtons() {
        AdfUtil.addPartialTarget(delPropButton);
        AdfUtil.addPartialTarget(toolbar3);
    }

    /**
     * Calling getSelectedValues in the condition fills m_selectedValues from the table when it is
     * empty, so the field read afterwards is non-null. Delete needs at least one selected row.
     */
    public boolean isValuesDeleteDisabled() {
        LinkedHashMap<String, ArrayList<PropertyValueRow>> hierarchyDefinition = getHierarchyDefinitionPV();
        if (hierarchyDefinition != null && m_selectedProperty != null && getSelectedValues() != null) {
            return (m_selectedValues.size() < 1);
        }
        return true;
    }

    /**
     * Editing a short name needs exactly one selected row.
     */
    public boolean isValuesEditDisabled() {
        LinkedHashMap<String, ArrayList<PropertyValueRow>> hierarchyDefinition = getHierarchyDefinitionPV();
        if (hierarchyDefinition != null && m_selectedProperty != null && getSelectedValues() != null) {
            return (m_selectedValues.size() != 1);
        }
        return true;
    }

    /**
     * Property delete needs a current level and a non-empty selection in the property table; an
     * unbound table counts as disabled.
     */
    public boolean isPropsDeleteDisabled() {
        LinkedHashMap<String, ArrayList<PropertyValueRow>> hierarchyDefinition = getHierarchyDefinitionPV();
        if (hierarchyDefinition != null && m_selectedProperty != null) {
            if (propNamesTable == null) {
                return true;
            }
            RowKeySet rks = propNamesTable.getSelectedRowKeys();
            if (rks == null || rks.size() < 1) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Merge needs at least two selected rows.
     */
    public boolean isMergeDisabled() {
        LinkedHashMap<String, ArrayList<PropertyValueRow>> hierarchyDefinition = getHierarchyDefinitionPV();
        if (hierarchyDefinition != null && m_selectedProperty != null && getSelectedValues() != null) {
            return (m_selectedValues.size() < 2);
        }
        return true;
    }

    /**
     * Split needs exactly one selected row holding two or more values, since a one-value row has
     * nothing to split.
     */
    public boolean isSplitDisabled() {
        LinkedHashMap<String, ArrayList<PropertyValueRow>> hierarchyDefinition = getHierarchyDefinitionPV();
        if (hierarchyDefinition != null && m_selectedProperty != null && getSelectedValues() != null) {
            if (m_selectedValues.size() != 1) {
                return true;
            }
            ArrayList<String> values = m_selectedValues.get(0).getPropertyValues();
            if (values.size() < 2) {
                return true;
            }
            return false;
        }
        return true;
    }


    /**
     * A hierarchy counts as existing only when the graph model resolves and reports it available;
     * an unresolved model means none.
     */
    private boolean isHierarchyExists() {
        String modelId = "viewScope.admin_groups_hierarchy_graph_model";
        AGHierarchyGraphModel model = (AGHierarchyGraphModel)AdfUtil.resolveVariable(modelId);
        return (model == null) ? false : model.isHierarchyAvailable();
    }


    public String getPropsDeleteIcon() {
        return SystemUtil.getDeleteImage(isPropsDeleteDisabled());
    }

    /**
     * The add icon follows the create privilege alone, not any selection.
     */
    public String getPropsAddIcon() {
        return SystemUtil.getAddImage(!getHierarchyModel().getCreateAdminGroupPrivAvailable());
    }

    public String getValsDeleteIcon() {
        return SystemUtil.getDeleteImage(isValuesDeleteDisabled());
    }

    public String getMergeIcon() {
        return getMergeImage(isMergeDisabled());
    }

    public String getSplitIcon() {
        return getSplitImage(isSplitDisabled());
    }

    /**
     * Fixed image paths for the enabled and disabled states; getMergeImage follows the same
     * pattern.
     */
    public static String getSplitImage(boolean disabled) {
        String icon = "/images/split_ena.png";
        if (disabled)
            icon = "/images/split_dis.png";
        return icon;
    }

    public static String getMergeImage(boolean disabled) {
        String icon = "/images/merge_ena.png";
        if (disabled)
            icon = "/images/merge_dis.png";
        return icon;
    }

    private AGHierarchyGraphModel getHierarchyModel() {
        String modelId = "viewScope.admin_groups_hierarchy_graph_model";
        AGHierarchyGraphModel model = (AGHierarchyGraphModel)AdfUtil.resolveVariable(modelId);
        return model;
    }

    /**
     * Rebuilds the working definition from the saved tree. fillDetails runs twice, so the working
     * map and m_originalHV hold separate rows and lists, and edits to the working rows leave the
     * snapshot untouched for later comparisons. The preview is pointed at the saved root.
     */
    private void reconstructDsFromHier() {
        AGHierarchyGraphModel model = getHierarchyModel();
        AdminGroup rootNode = model.getRootNode();
        rootNode.propagateOldName();
        m_hierarchyDefinition = new LinkedHashMap<String, ArrayList<PropertyValueRow>>();
        fillDetails(rootNode, m_hierarchyDefinition);
        m_originalHV = new LinkedHashMap<String, ArrayList<PropertyValueRow>>();
        fillDetails(rootNode, m_originalHV);
        getHierarchyPreview().setRootNode(model.getRootNode());
        HashMap<String, String> propNameValShortValMap = getCreationModel().getShortNames();
        HashMap<String, String> pvTransVsUntrans = getPropertiesModel().getPvTransVsUntrans();
        for (String property : m_hierarchyDefinition.keySet()) {
            ArrayList<PropertyValueRow> pvrs = m_hierarchyDefinition.get(property);
            for (PropertyValueRow pvr : pvrs) {
                // Look up the short name through the first value of the row.
                ArrayList<String> propValues = pvr.getPropertyValues();
                String oneValue = propValues.get(0);
                // The lookup key is the property and the row's first value joined by a bar, for
                // example Location|London; it maps to the untranslated key, which finds the stored
                // short name. This overwrites the generated name fillDetails copied, and a missing
                // entry leaves null so refreshShortValuesForSelectedProperty derives one later.
                String transKey = property + "|" + oneValue;
                String untransKey = pvTransVsUntrans.get(transKey);
                String shortValue = propNameValShortValMap.get(untransKey);
                pvr.setShortName(shortValue);
            }
        }
    }

    /**
     * Walks the tree one level per call: a node's children form one level whose property is taken
     * from the first child. Each child gives a row of its display names and generated name. Only
     * the first child's subtree is followed, so every branch is taken to share the same levels
     * below it, and recursion stops at a node with no children.
     */
    private void fillDetails(AdminGroup ag, LinkedHashMap<String, ArrayList<PropertyValueRow>> hier) {
        ArrayList<AdminGroup> children = ag.getChildren();
        if (children != null && !children.isEmpty()) {
            ArrayList<PropertyValueRow> levelValues = new ArrayList();
            for (AdminGroup child : children) {
                ArrayList<String> displayNamesList = new ArrayList<String>();
                PropertyValueRow pvrow = new PropertyValueRow();
                displayNamesList.addAll(child.getDisplayNameList());
                pvrow.setPropertyValues(displayNamesList);
                pvrow.setShortName(child.getGeneratedName());
                levelValues.add(pvrow);
            }
            AdminGroup firstChild = children.get(0);
            hier.put(firstChild.getPropertyName(), levelValues);
            fillDetails(firstChild, hier);
        }
    }

    /**
     * Asks for confirmation before deleting the hierarchy; the listener id names this bean, and
     * handleConfirmation acts on the answer.
     */
    public void beforeDiscardHierarchy(ActionEvent actionEvent) {
        ConfirmationData data =
            new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING, "oracle.sysman.core.groups.ui.CoreGroupsUiMsg",
                                 "DELETE_WARN_SHORT_MSG", "DELETE_WARN_DETAILED_MSG", NLSUtil.getClientLocale());
        data.setYesButtonLabelKey("CONTINUE");
        data.setNoButtonLabelKey("CANCEL");
        data.setTemplateId("emT");
        ConfirmationDlgUtil.showConfirmationDlg(data, "viewScope.admin_groups_creation_view");
    }

    /**
     * Only the yes button of the confirmation dialog starts the discard; any other button does
     * nothing. The progress dialog polls discardHierarchyTask and calls postDiscard when it
     * closes, which resets the page only if the discard succeeded.
     */
    public void handleConfirmation(ActionEvent event) {
        if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
            ProgressHandler ph = new ProgressHandler();
            String methodName = "#{viewScope.admin_groups_creation_view.discardHierarchyTask}";
            ph.setMethod(methodName);
            ResourceBundle rb = GroupsModelUtil.getProjBundle();
            ph.setTaskName(rb.getString("DELETE"));
            ph.setFailureMessage(rb.getString("AG_DISCARD_FAILED"));
            ph.setSuccessMessage(rb.getString("AG_DISCARD_SUCCESS"));
            ph.setRefreshBasePage(false);
            ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
            ph.setOnDlgCloseMethod("#{viewScope.admin_groups_creation_view.postDiscard}");
            ph.launchProgress();
        }

    }

    /**
     * When the cached text is blank, collects the selected level's values that are missing from
     * the repository's value list and joins them with a comma and a space. Level values London,
     * Mars and Pluto with repository values London and Paris give Mars, Pluto. With no level
     * selected the stored text is returned unchanged.
     */
    public String getAdditionalValues() {
        if (m_additionalValues == null || "".equalsIgnoreCase(m_additionalValues.trim())) {
            if (m_selectedProperty != null) {
                m_additionalValues = "";
                ArrayList<ArrayList<String>> aas =
                    getHierarchyDefinitionStr().get(m_selectedProperty.getPropertyName());
                ArrayList<String> allValues = new ArrayList<String>();
                for (ArrayList<String> al : aas) {
                    allValues.addAll(al);
                }
                
                ArrayList<String> valsFromRepos =
                    getPropertiesModel().getAllPropertiesAndValues().get(m_selectedProperty.getPropertyName());
                for (String value : allValues) {
                    if (!valsFromRepos.contains(value)) {
                        m_additionalValues = m_additionalValues + value + ", ";
                    }
                }
                // Strips the trailing separator; the text stays empty when every value is known to
                // the repository.
                if (m_additionalValues != null && m_additionalValues.endsWith(", ")) {
                    m_additionalValues = m_additionalValues.substring(0, m_additionalValues.length() - 2);
                }
            }
        }
        return m_additionalValues;
    }

    public void setAdditionalValues(String m_additionalValues) {
        this.m_additionalValues = m_additionalValues;
    }

    /**
     * Reads the allowed values straight from the properties model on every call; an empty list
     * when no level or value map is available.
     */
    public ArrayList<String> getApplicableValuesForProperty() {
        GlobalTargetProperties gtpmodel = getPropertiesModel();
        if (m_selectedProperty != null && gtpmodel != null && gtpmodel.getAllPropertiesAndValues() != null) {
            return gtpmodel.getAllPropertiesAndValues().get(m_selectedProperty.getPropertyName());
        }
        return new ArrayList<String>();
    }

    public void setApplicableValuesForProperty(ArrayList<String> m_applicableValuesForProperty) {
        this.m_applicableValuesForProperty = m_applicableValuesForProperty;

    }

    public void setSelectedValuesInDialog(List<String> m_selectedValuesInDialog) {
        this.m_selectedValuesInDialog = m_selectedValuesInDialog;
    }

    /**
     * Rebuilds the dialog's preselection from the current level by flattening all rows' values,
     * and stores it in the field. On submit the setter replaces the field with what the user
     * checked, and onOKAddValuesDialog reads that.
     */
    public List<String> getSelectedValuesInDialog() {
        ArrayList<String> retList = new ArrayList();
        if (m_selectedProperty != null && getHierarchyDefinitionPV() != null) {
            ArrayList<PropertyValueRow> selectedValues =
                getHierarchyDefinitionPV().get(m_selectedProperty.getPropertyName());
            for (PropertyValueRow pvr : selectedValues) {
                retList.addAll(pvr.getPropertyValues());
            }
        }
        m_selectedValuesInDialog = retList;
        return retList;
    }

    public String getAdditionalValuesTip() {
        String retValue = null;
        if (m_selectedProperty != null) {
            retValue =
                MessageFormat.format(GroupsModelUtil.getProjBundle().getString("ADDITIONAL_VALUES_TIP"), new String[]{m_selectedProperty.getDisplayName()});
        }
        return retValue;
    }

    /**
     * Keeps only the values still chosen, in the row's own list; if any were dropped, the short
     * name is blanked so it is derived again.
     */
    private void removeUnselected(PropertyValueRow ppvr, ArrayList<String> values) {
        ArrayList<String> pvrVals = ppvr.getPropertyValues();
        boolean changed = pvrVals.retainAll(values);
        if (changed) {
            ppvr.setShortName("");
        }

    }

    /**
     * Applies the add-values dialog. The checked values plus the comma-separated extra values,
     * trimmed and without repeats, form the new value set. Existing rows are narrowed to it and
     * rows left empty are dropped, then each new value found in no row is added as its own row.
     */
    public void onOKAddValuesDialog(DialogEvent dialogEvent) {
        ArrayList<String> newAllValues = new ArrayList<String>();
        List<String> selectedValuesFromDlg = m_selectedValuesInDialog;
        if (selectedValuesFromDlg != null) {
            newAllValues.addAll(selectedValuesFromDlg);
        }
        // Example: checked values A and B with extra text " C, A" give the set A, B, C.
        if (m_additionalValues != null && !"".equalsIgnoreCase(m_additionalValues.trim())) {
            String[] additionalValues = m_additionalValues.split(",");
            for (String value : additionalValues) {
                value = value.trim();
                if (!newAllValues.contains(value)) {
                    newAllValues.add(value);
                }
            }
        }
        // A selected level present in the definition is required here.
        ArrayList<PropertyValueRow> currentValues =
            getHierarchyDefinitionPV().get(m_selectedProperty.getPropertyName());
        ArrayList<PropertyValueRow> newCurrentValues = new ArrayList<PropertyValueRow>();
        for (PropertyValueRow pvr : currentValues) {
            int oldSize = pvr.getPropertyValues().size();
            removeUnselected(pvr, newAllValues);
            int size = pvr.getPropertyValues().size();
            if (size > 0) {
                newCurrentValues.add(pvr);
            }
            // Only rows that lost values mark the hierarchy as changed at this stage.
            if (size != oldSize) {
                m_updateHierarchyEnabled = true;
                showNotSavedMessage();
            }
        }
        currentValues = newCurrentValues;
        // The filtered list replaces the old one under the same key, so the level keeps its
        // position.
        getHierarchyDefinitionPV().put(m_selectedProperty.getPropertyName(), currentValues);

        int currentCount = currentValues.size();
        int widthLimit = AdminGroupUtil.getWidthLimit();
        boolean limitReached = false;

        // New rows stop at the width limit, in the order of the new value set. With a limit of 3,
        // two current rows and new values X and Y, X is added and Y triggers the warning and ends
        // the loop.
        for (String newValue : newAllValues) {
            if (notPresent(newValue, currentValues)) {
                if (currentCount >= widthLimit) {
                    limitReached = true;
                    break;
                } else {
                    ArrayList<String> newSet = new ArrayList<String>();
                    newSet.add(newValue);
                    PropertyValueRow pvr = new PropertyValueRow();
                    pvr.setPropertyValues(newSet);
                    currentValues.add(pvr);
                    currentCount += 1;
                    m_updateHierarchyEnabled = true;
                    showNotSavedMessage();
                }
            }
        }
        if (limitReached) {
            showWidthReachedError();
        }
        // Recomputing short names also gives the new rows their indices and names.
        refreshShortValuesForSelectedProperty();
        refreshRHSValues();
        resetAndRefreshPreviewGraph();
        refreshUpdateHierarchyButton();
        AdfUtil.addPartialTarget(toolbar2);
        AdfUtil.addPartialTarget(indirectMembersOption);
    }

    /**
     * Formats the configured width limit into the warning text; showHeightLimitReachedError does
     * the same for the height limit.
     */
    private void showWidthReachedError() {
        ResourceBundle rb = GroupsModelUtil.getProjBundle();
        String shortMessage = rb.getString("LIMIT_REACHED");
        String detailedMessage =
            MessageFormat.format(rb.getString("WIDTH_LIMIT_ERROR_MSG"), new String[]{String.valueOf(AdminGroupUtil.getWidthLimit())});
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, shortMessage, detailedMessage, false);
    }
    
    private void showHeightLimitReachedError() {
        ResourceBundle rb = GroupsModelUtil.getProjBundle();
        String shortMessage = rb.getString("LIMIT_REACHED");
        String detailedMessage =
            MessageFormat.format(rb.getString("HEIGHT_LIMIT_ERROR_MSG"), new String[]{String.valueOf(AdminGroupUtil.getHeightLimit())});
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, shortMessage, detailedMessage, false);
    }

    /**
     * True when no row of the level contains the value; values are compared with equals, so case
     * and spacing matter.
     */
    private boolean notPresent(String val, ArrayList<PropertyValueRow> currentValues) {
        // Check if the value is present in any of the value sets.
        for (PropertyValueRow valSet : currentValues) {
            if (valSet.getPropertyValues().contains(val)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adding values needs a selected level and the create privilege.
     */
    public boolean isValuesAddBtnDisabled() {
        return m_selectedProperty == null || !getHierarchyModel().getCreateAdminGroupPrivAvailable();
    }
    
    public String getValuesAddBtnImage() {
        return SystemUtil.getAddImage(isValuesAddBtnDisabled());
    }

    public String getValuesTableEmptyText() {
        ResourceBundle rb = GroupsModelUtil.getProjBundle();
        return (m_selectedProperty == null) ? rb.getString("NO_PROPERTY_IS_SELECTED") : rb.getString("NO_VALUE_AVAILABLE");
    }

    /**
     * The update button stays disabled until an edit raises the dirty flag. Even then it stays
     * disabled while the definition is empty, a level has no rows, or a row has no values.
     */
    public boolean isUpdateButtonDisabled() {
        if (m_updateHierarchyEnabled) {
            boolean disabled = false;
            LinkedHashMap<String, ArrayList<PropertyValueRow>> hier = getHierarchyDefinitionPV();
            if (hier != null && !hier.isEmpty()) {
                for (String key : hier.keySet()) {
                    if (disabled)
                        break;
                    ArrayList<PropertyValueRow> pvrs = hier.get(key);
                    if (pvrs != null && !pvrs.isEmpty()) {
                        for (PropertyValueRow pvr : pvrs) {
                            if (pvr.getPropertyValues() == null || pvr.getPropertyValues().isEmpty()) {
                                disabled = true;
                                break;
                            }
                        }
                    } else {
                        disabled = true;
                        break;
                    }
                }
            } else {
                disabled = true;
            }
            return disabled;
        } else {
            return true;
        }
    }

    public boolean isUpdateHierarchyEnabled() {
        return m_updateHierarchyEnabled;
    }

    public void setUpdateHierarchyEnabled(boolean updateHierarchyEnabled) {
        this.m_updateHierarchyEnabled = updateHierarchyEnabled;
    }

    /**
     * Read-only when the properties model says the level does not accept additional values. The
     * map must hold an entry for the level, since a null Boolean cannot be unboxed.
     */
    public boolean isAdditionalValuesReadOnly() {
        if (m_selectedProperty != null) {
            return !getPropertiesModel().getPropertiesAcceptAdditonalValues().get(m_selectedProperty.getPropertyName());
        }
        return false;
    }

    /**
     * Computed once and cached: disabled when no saved hierarchy exists. setCurrentMode forces it
     * to true for create and recreate, and resetModel clears it so it is computed again.
     */
    public Boolean getUnlockHierDisabled() {
        if (m_unlockHierDisabled == null) {
            m_unlockHierDisabled = !isHierarchyExists();
        }
        return m_unlockHierDisabled;
    }

    public void setUnlockHierDisabled(Boolean m_unlockHierDisabled) {
        this.m_unlockHierDisabled = m_unlockHierDisabled;
    }
    

    /**
     * Shows the major-edit warning; the answer goes to the listener registered under the given
     * name.
     */
    public void unlockHierarchy(ActionEvent actionEvent) {
        ConfirmationData data =
            new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING, "oracle.sysman.core.groups.ui.CoreGroupsUiMsg",
                                 "MAJOR_EDIT_WARN_SHORT_MSG", "MAJOR_EDIT_WARN_DETAILED_MSG", NLSUtil.getClientLocale());
        data.setYesButtonLabelKey("CONTINUE");
        data.setNoButtonLabelKey("CANCEL");
        data.setTemplateId("emT");

        ConfirmationDlgUtil.showConfirmationDlg(data, "admin_groups_major_edit_listener");
    }

    public String getDeleteHierarchyIcon() {
        return SystemUtil.getDeleteImage(!isHierarchyExists());
    }
    
    public String getUpdateHierarchyIcon() {
        if (isUpdateButtonDisabled()) {
            return "/images/update_hier_dis.png";
        } else {
            return "/images/update_hier_ena.png";
        }
    }

    /**
     * Create mode gets the create label; update and recreate modes both get the recreate label.
     */
    public String getCreateText() {
        ResourceBundle rb = GroupsModelUtil.getProjBundle();
        return isCreateMode() ? rb.getString("CREATE_HIERARCHY") : rb.getString("RECREATE_HIERARCHY");
    }

    /**
     * Returns a fixed help link that does not depend on any state.
     */
    public String getDocURL() {
        return "http://www.oracle.com/pls/topic/lookup?ctx=en/enterprise-manager/cloud-control/enterprise-manager-cloud-control/13.5&id=admin_grp_chg_hierarchy";
    }

    /**
     * First selected row, or null when none; the short-name getters built on it need a selection.
     */
    public PropertyValueRow getSelectedValue() {
        if (m_selectedValues != null && !m_selectedValues.isEmpty()) {
            return m_selectedValues.get(0);
        }
        return null;
    }

    public String getEditShortValueIntro() {
        ResourceBundle rb = GroupsModelUtil.getProjBundle();
        return MessageFormat.format(rb.getString("SHORT_VALUE_FOR"),new String[] {getSelectedValue().getDisplayableValues()});
    }

    /**
     * Runs the same checks as isUpdateButtonDisabled without the dirty flag but with the create
     * privilege. Disabled when nothing is defined, the privilege is missing, a level has no rows,
     * or a row has no values.
     */
    public boolean isCreateHierarchyDisabled() {
        boolean disabled = false;
        LinkedHashMap<String, ArrayList<PropertyValueRow>> hier = getHierarchyDefinitionPV();
        if (hier != null && !hier.isEmpty()) {
            if (getHierarchyModel().getCreateAdminGroupPrivAvailable()) {
                for (String key : hier.keySet()) {
                    if (disabled)
                        break;
                    ArrayList<PropertyValueRow> pvrs = hier.get(key);
                    if (pvrs != null && !pvrs.isEmpty()) {
                        for (PropertyValueRow pvr : pvrs) {
                            if (pvr.getPropertyValues() == null || pvr.getPropertyValues().isEmpty()) {
                                disabled = true;
                                break;
                            }
                        }
                    } else {
                        disabled = true;
                        break;
                    }
                }
            } else {
                disabled = true;
            }
        } else {
            disabled = true;
        }
        return disabled;
    }

    public String getCreateHierarchyImage() {
        if (isCreateHierarchyDisabled()) {
            return "/images/new_dis.png";
        } else {
            return "/images/new_ena.png";
        }
    }
    
    /**
     * True once the number of levels reaches the height limit. With a limit of 3 and three levels
     * it is already true, while selectAProperty warns only when a fourth level is added.
     */
    public boolean isHeightOutOfLimit() {
        if(getHierarchyDefinitionPV() == null)
            return false;
        return getHierarchyDefinitionPV().size() >= AdminGroupUtil.getHeightLimit();
    }

    public List<Map<String, String>> getAllTimeZones() {
        return GroupUtil.getAllTimeZones();
    }

    /**
     * With a saved hierarchy the dirty flag decides; without one, any defined level counts as a
     * change.
     */
    public boolean areChangesMade() {
        if (isHierarchyExists()) {
            return m_updateHierarchyEnabled;
        } else {
            return (m_hierarchyDefinition != null && !m_hierarchyDefinition.isEmpty());
        }
    }

    /**
     * Component ids carry the naming containers of the enclosing page; the InitialSetup flow
     * embeds this page under another parent and so uses the other prefix.
     */
    public String getPrefix() {
        String prefix = "emT:pt3:";
        if(!LangUtil.isEmpty(getCreationModel().getFlowName()) &&
                "InitialSetup".equals(getCreationModel().getFlowName())) {
            prefix = "emT:r1:5:";
        }
        return prefix;
    }
    
    /**
     * Creates the hierarchy synchronously, then raises the event bound under
     * APPLY_SETUP_EVENT_BINDING with the same action event; the create result is not checked
     * first.
     */
    public void adminGroupRegionCreate(ActionEvent actionEvent) {
            
        createHierarchy();
        raiseEvent(actionEvent);
        
    }

    /**
     * Looks up the event binding by name in the current binding container and passes the action
     * event to its listener. Any Throwable, including a missing binding, is logged as a warning
     * and yields false instead of propagating.
     */
    public boolean raiseEvent(ActionEvent event) {
        boolean eventRaised = false;
        try {


            BindingContext bctx = BindingContext.getCurrent();
            BindingContainer bindings = bctx.getCurrentBindingsEntry();
            JUEventBinding eventBinding = null;

            eventBinding = (JUEventBinding)bindings.get(APPLY_SETUP_EVENT_BINDING);
            ActionListener al = (ActionListener)eventBinding.getListener();
            al.processAction(event);
            eventRaised = true;

        } catch (Throwable th) {
            m_logger.warning("unable to raise event" + th.getMessage());
        }
        return eventRaised;
    }

    /**
     * Name of the event binding that raiseEvent looks up in the page's binding container.
     */
    private static final String APPLY_SETUP_EVENT_BINDING = "applySetupEventBinding";
}
