/*
 * Builds the option lists for the add-fields dialog of the ODL log message search and keeps the
 * page model's added and available search field lists in step with each other. The constructor
 * resolves the view-scoped page model and model, then builds one localized choice per
 * SearchOperation. getAvailableSearchFields turns the available fields into SelectItems and
 * preselects the added fields that are rendered. doAddSelectedFields appends chosen fields and
 * disables their available entries, while doDeleteOneField hides one added field and re-enables
 * its entry. Both then call _updateUI, which recomputes isFieldsAdded from the render flags and
 * repaints the search panel; isIsFieldsAdded also runs it on every read.
 */
package oracle.sysman.emas.view.offlinediag.odl;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichSelectManyListbox;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.sysman.emSDK.logmgmt.SearchOperation;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.offlinediag.odl.ODLLogMessagesModel;
import oracle.sysman.emas.model.offlinediag.odl.ODLUtil;
import oracle.sysman.emas.pagemodel.offlinediag.odl.AddedSearchField;
import oracle.sysman.emas.pagemodel.offlinediag.odl.AvailableSearchField;
import oracle.sysman.emas.pagemodel.offlinediag.odl.ODLLogMessagesPageModel;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * ODLLogMessagesView page flow(dialog) view bean class.
 *
 */
public class ODLLogMessagesView {
    /**
     * View-scoped page model whose added and available field lists are read and mutated in place
     * by every method here.
     */
    private ODLLogMessagesPageModel m_pagemodel;
    private ODLLogMessagesModel m_model;
    /**
     * One entry per SearchOperation, in values() order, with the enum name as value and a
     * localized label.
     */
    private SelectItem m_addedSearchFieldsRegExChoices[];
    private SelectItem m_availableSearchFields[];
    /**
     * True when at least one added field has its render flag set; _updateUI recomputes it.
     */
    private boolean isFieldsAdded = false;
    private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.offlinediag.odl",
                                                         "oracle.sysman.emas.rsc.offlinediag.ODLDiagMsg");

    /**
     * Constructor, this is a managed bean.
     */
    public ODLLogMessagesView() {
        // Resolved once per bean instance, so later changes go straight into the view-scoped
        // objects.
        m_pagemodel =
                (ODLLogMessagesPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_offlinediag_odl_ODLLogMessagesPageModel");
        m_model =
                (ODLLogMessagesModel) EMObjectUtil.getEMObject("viewScope.emas_model_offlinediag_odl_ODLLogMessagesModel");
        FacesContext facesContext = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest) facesContext.getExternalContext().getRequest();
        // Sized to the enum count so index i lines up with values()[i].
        m_addedSearchFieldsRegExChoices = new SelectItem[SearchOperation.values().length];
        SearchOperation[] searchOperation = SearchOperation.values();
        for (int i = 0; i < SearchOperation.values().length; i++) {
            // The enum name is both the submitted value and the resource bundle key, looked up in
            // the request locale; no choice is disabled.
            m_addedSearchFieldsRegExChoices[i] =
                    new SelectItem(searchOperation[i].name(),
                                   ODLUtil.getResourceBundleMsg(request.getLocale(), searchOperation[i].name(), null),
                                   null, false);
        }
    }

    /**
     * Sets regular expression choices in the UI for an added search field.
     *
     * @param selectItem
     */
    public void setAddedSearchFieldsRegExChoices(SelectItem[] selectItem) {
        m_addedSearchFieldsRegExChoices = selectItem;
    }

    /**
     * Gets regular expression choices in the UI for an added search field.
     *
     * @return
     */
    public SelectItem[] getAddedSearchFieldsRegExChoices() {
        return m_addedSearchFieldsRegExChoices;
    }


    /**
     * Prepare the available search fields in the UI.
     *
     * @return
     */
    public SelectItem[] getAvailableSearchFields() {
        ArrayList<AvailableSearchField> availableSearchFieldsPageModel =
            m_pagemodel.getAvailableSearchFields();
        // Rebuilt on each call so disabled flags set by add or delete show up at once.
        m_availableSearchFields = new SelectItem[availableSearchFieldsPageModel.size()];
        for (int i = 0; i < availableSearchFieldsPageModel.size(); i++) {
            AvailableSearchField asf = availableSearchFieldsPageModel.get(i);
            // A disabled entry is one already added, which doAddSelectedFields marks with a
            // checkmark; it stays listed but cannot be picked. The label doubles as the
            // description.
            if (asf.isIsDisabled()) {
                m_availableSearchFields[i] =
                        new SelectItem(asf.getName(), asf.getLabel(), asf.getLabel(), true);
            } else {
                m_availableSearchFields[i] =
                        new SelectItem(asf.getName(), asf.getLabel(), asf.getLabel(), false);

            }

        }
        /*set the default selection to the fields which are visible in the search area*/
        ArrayList<AddedSearchField> addedSearchFields = m_pagemodel.getAddedSearchFields();
        List<String> selectedAvailableSearchFields = new ArrayList<String>();
        // Preselects only rendered added fields; for example A rendered and B hidden gives the
        // selection [A]. This overwrites any earlier selection on every call.
        for (AddedSearchField asf : addedSearchFields) {
            if (asf.getRender()) {
                selectedAvailableSearchFields.add(asf.getName());
            }
        }
        m_pagemodel.setSelectedAvailableSearchFields(selectedAvailableSearchFields);
        return m_availableSearchFields;
    }


    /**
     * Updates and populates the sub-area before renedering the UI.
     *
     */
    public void _updateUI() {
        // i walks alongside the iterator and indexes the same list, and count tallies the fields
        // whose render flag is true.
        int i = 0;
        int count = 0;

        ArrayList<AddedSearchField> addedSearchFields = m_pagemodel.getAddedSearchFields();
        ListIterator<AddedSearchField> lit = addedSearchFields.listIterator();

        while (lit.hasNext()) {
            AddedSearchField asf = lit.next();
            /*check for a render flag for each field*/
            if (addedSearchFields.get(i).getRender()) {
                count++;
            }
            i++;
        }
        /*if no additional fields are selected, then hide the search area*/
        if (count == 0) {
            isFieldsAdded = false;
        } else {
            isFieldsAdded = true;
        }
        FacesContext facesContext = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest) facesContext.getExternalContext().getRequest();

        // Found by its absolute id and added as a partial target so the panel re-renders with the
        // new flags.
        RichPanelGroupLayout panelGroup2 =
            (RichPanelGroupLayout) facesContext.getViewRoot().findComponent("emT:pglSearch");
        RequestContext.getCurrentInstance().addPartialTarget(panelGroup2);
    }

    /**
     * Performs delete field operation.
     *
     */
    public void doDeleteOneField() {
        ArrayList<AddedSearchField> addedSearchFields = m_pagemodel.getAddedSearchFields();
        ArrayList<AvailableSearchField> availableSearchFields = m_pagemodel.getAvailableSearchFields();
        // -1 means no field is chosen; fieldToEnable names the available entry to free.
        int fieldIndexToDelete = m_pagemodel.getFieldIndexToDelete();
        String fieldToEnable = m_pagemodel.getFieldToEnable();
        // With no name, nothing changes, not even the render flag.
        if (fieldToEnable == null) {
            return;
        }
        // Guards against -1 and out-of-range indexes. The field stays in the list and is only
        // hidden, so the index values of later fields keep counting up.
        if ((fieldIndexToDelete != -1) && (fieldIndexToDelete < addedSearchFields.size())) {
            addedSearchFields.get(fieldIndexToDelete).setRender(false);
            boolean anyRendered = false;
            // The clear button is disabled only once no added field is rendered.
            for (AddedSearchField field : addedSearchFields) {
                if (field.getRender()) {
                    anyRendered = true;
                    break;
                }
            }
            if (!anyRendered) {
                /*disable the clear button*/
                m_pagemodel.setClearButtonDisabled(true);
            }
            // Only the first available field with that name gets its checkmark cleared and becomes
            // selectable again. Because one field is now free, the add button is enabled.
            ListIterator<AvailableSearchField> lit = availableSearchFields.listIterator();
            while (lit.hasNext()) {
                AvailableSearchField asf = lit.next();
                if (fieldToEnable.equals(asf.getName())) {
                    /*enable corresponding field*/
                    asf.setIcon("");
                    asf.setIsDisabled(false);
                    /*enable the add button*/
                    m_pagemodel.setAddFieldsButtonDisabled(false);
                    break;
                }
            }
            this._updateUI();
        }

    }

    /**
     * Hides add fields popup.
     *
     */
    public void hideAddFieldsPopup() {
        FacesContext fc = FacesContext.getCurrentInstance();
        RichPopup popup = (RichPopup) fc.getViewRoot().findComponent("emT:addFieldsPopup");
        // The popup is cancelled and then hidden.
        popup.cancel();
        popup.hide();
    }

    /**
     * Adds selected fields in the configuration page.
     *
     */
    public void doAddSelectedFields() {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest) facesContext.getExternalContext().getRequest();
        ArrayList<AddedSearchField> addedSearchFields = m_pagemodel.getAddedSearchFields();
        ArrayList<AvailableSearchField> availableSearchFields = m_pagemodel.getAvailableSearchFields();
        List<String> fieldsToAdd = m_pagemodel.getSelectedAvailableSearchFields();
        // Starts at -1 so that the first field added to an empty list gets index 0.
        int addedSearchFieldLastIndex = -1;
        // Set when the selection or the existing list is non-empty, even if every existing field
        // is hidden. _updateUI recomputes it only in the add branch below.
        if ((fieldsToAdd != null ? fieldsToAdd.size() : 0) + addedSearchFields.size() > 0) {
            isFieldsAdded = true;
        }
        /*
         * check for selected field(s)
         */
        if ((fieldsToAdd != null) && (fieldsToAdd.size() > 0)) {
            /*
             * get the last index in the added fields
             */
            if (addedSearchFields.size() > 0) {
                // Numbering continues from the last element's index. For example, last index 4
                // with two selections gives 5 and 6.
                addedSearchFieldLastIndex = addedSearchFields.get(addedSearchFields.size() - 1).getIndex();
            }
            // Each selected name matches the first available field with that name. A name with no
            // match is skipped without using up an index.
            for (String s : fieldsToAdd) {
                AvailableSearchField fieldToAdd = null;
                for (AvailableSearchField asf : availableSearchFields) {
                    if (asf.getName().equals(s)) {
                        asf.setIcon("/images/checkmark.png");
                        asf.setIsDisabled(true);
                        fieldToAdd = asf;
                        break;
                    }
                }
                if (fieldToAdd != null) {
                    addedSearchFieldLastIndex++;
                    AddedSearchField oneField = new AddedSearchField();
                    oneField.setName(fieldToAdd.getName());
                    oneField.setLabel(fieldToAdd.getLabel());
                    oneField.setIndex(addedSearchFieldLastIndex);
                    // New fields default to this operation name, stored as a plain string like the
                    // choice values built in the constructor.
                    oneField.setRegExChoice("OP_CONTAINS_IGNORE_CASE");
                    oneField.setOdl(fieldToAdd.isOdl());
                    addedSearchFields.add(oneField);
                }
            }
            // The add button is disabled only when every available field is disabled. The clear
            // button is enabled here whether or not any name matched.
            boolean flag = true;
            for (AvailableSearchField asf : availableSearchFields) {
                if (!asf.isIsDisabled()) {
                    flag = false;
                    break;
                }
            }
            m_pagemodel.setAddFieldsButtonDisabled(flag);
            m_pagemodel.setClearButtonDisabled(false);
            this._updateUI();
        }
        /*
         * Show message dialog.
         */
        else {
            // On a null or empty selection, the listbox is marked invalid and an error dialog tied
            // to its client id shows the localized NO_FIELD_SELECTED message.
            RichSelectManyListbox selectManyListbox =
                (RichSelectManyListbox) facesContext.getViewRoot().findComponent("emT:multiSelectAddFields");
            selectManyListbox.setValid(false);
            AdfUtil.showMessageDialog(selectManyListbox.getClientId(facesContext), AdfUtil.MESSAGE_TYPE.ERROR,
                                      ODLUtil.getResourceBundleMsg(request.getLocale(), "NO_FIELD_SELECTED", null),
                                      null);
        }
    }


    /** Set the flag to false for hiding the sub-panel
     * @param isFieldsAdded
     */
    public void setIsFieldsAdded(boolean isFieldsAdded) {
        this.isFieldsAdded = isFieldsAdded;
    }

    /**
     * False initially for hiding the sub-panel
     * @return
     */
    public boolean isIsFieldsAdded() {
        // Recomputes the flag on every read, which also queues the search panel for repaint. A
        // value stored through the setter is overwritten by the next read.
        _updateUI();
        return isFieldsAdded;
    }
}
