/*
 * Backs the dialog-driven table of SLA filters for an event selection held in page flow scope
 * under srcData. On construction the bean loads that EvtSelection and turns every SLAFilter
 * criterion found in its attribute criterion sets into a row map in selectedSlasList. Add and edit
 * actions fill the dialog fields. The dialog's OK outcome writes those fields both into a row map
 * and into an AttrCriSet of the selection, so the table list and the selection's list of sets
 * change together and are addressed by the same row index. Value change listeners toggle which
 * inputs are enabled and refresh them by component id.
 */
package oracle.sysman.core.services.ui.regions.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.core.event.rules.ui.view.util.RulesUtil;
import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriSet;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriterion;
import oracle.sysman.emInternalSDK.core.event.model.rules.EvtSelection;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.slm.util.SlaAlertMsg;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * This class is the managed bean for new region event rule UI page. This class will provide functionality to display
 * selected event details.
 */
public class SlaAlertRegionBean {
    /**
     * Selection details.
     */
    private EvtSelection selectionDetails = null;

    /* event class of the selection. */
    private String _evt_class = null;

    /**
     * Cached display label for the event class, filled on the first call to getSpEvtLabel.
     */
    private String selectedEvtLabel = null;

    /**
     * True when RulesUtil reports the region mode as "edit"; set once in the constructor.
     */
    private boolean isEditRegion = false;

    /**
     * Set by onEditRow and cleared by onAddRow or an OK in the dialog listener, so that listener
     * updates the row at editRowValue instead of appending one.
     */
    private boolean editMetricRow = false;

    /**
     * Table row key, used as an index into both selectedSlasList and the selection's list of sets;
     * with several rows selected, onEditRow leaves the last one here.
     */
    private Integer editRowValue;

    private String selectedFilterName;

    /**
     * Filter name the edited row had when the edit began; the dialog listener removes the
     * criterion under this name before adding the new one, so renaming the filter does not leave
     * the old criterion in the set.
     */
    private String oldFilterName;

    private String selectedOperatorName;

    private String filterValue;

    /**
     * Chosen SLO type, stored as the row value instead of filterValue when the filter is slo_type.
     */
    private String selectedSLOType;

    /**
     * Table rows, each a map with the five keys below; row i is meant to describe the criterion
     * set at index i of the selection.
     */
    private List<Map<String, String>> selectedSlasList = new ArrayList<Map<String, String>>();

    /**
     * Whether the last selection event added any row; read by the table toolbar.
     */
    private boolean rowSelected = false;

    /**
     * True while slo_type is the chosen filter, so the page shows the SLO type choice instead of
     * the free-text value.
     */
    private boolean sloTypeselected = false;

    /**
     * False while slo_type is chosen, since that filter only takes EQUAL.
     */
    private boolean operatorEnable = true;

    /**
     * True while LIKE is the chosen operator, so help text for that operator is shown.
     */
    private boolean helpTextEnable = false;

    /* keys for map */
    private final String FILTER_NAME = "filterName";
    /**
     * Keys of each row map; FILTER_NAME and FILTER_EXPRESSION hold enum constant names, the
     * description keys hold localized labels.
     */
    private final String FILTER_NAME_DESCRIPTION = "filterNameDescription";
    private final String FILTER_EXPRESSION = "expression";
    private final String FILTER_EXPRESSION_DESCRIPTION = "expressionDescription";
    private final String FILTER_VALUE = "filterValue";

    /**
     * Component id of the filter table, used both to refresh it and to find it in the view root.
     */
    final private String SLA_TABLE_ID = "slaTbl";

    /**
     * Loaded once when the class is initialized, with the locale of the execution context current
     * at that moment, so every label below keeps that locale for all later instances.
     */
    private static ResourceBundle slaRb =
        ResourceBundle.getBundle(SlaAlertMsg.class.getName(), EMExecutionContext.getExecutionContext().getLocale());

    static final String SLA = slaRb.getString("SLA_NAME");

    static final String SLO = slaRb.getString("SLO_NAME");

    static final String SLO_TYPE = slaRb.getString("SLO_TYPE");

    static final String CUST_NAME = slaRb.getString("CUSTOMER_NAME");

    /**
     * These localized texts serve as both label and value in getSloTypes, so the SLO type stored
     * in a criterion is the translated text.
     */
    static String AVAILABILITY = slaRb.getString("SLA_STATUS_AVAILABILITY");

    static String PERFORMANCE = slaRb.getString("SLA_STATUS_PERFORMANCE");

    static String EQUALS = slaRb.getString("SLA_EQUALS");

    static String LIKE = slaRb.getString("SLA_LIKE");

    /**
     * The list is cleared before loading so only criteria from the current selection appear; the
     * table is refreshed after loading to show them.
     */
    public SlaAlertRegionBean() {

        resetValues();

        /* read data */

        prepareData();

        String mode = RulesUtil.getRegionMode();

        // Any mode other than the literal "edit" leaves isEditRegion false.
        if (mode.equals("edit")) {
            isEditRegion = true;
        }

        RulesUtil.refreshUIById(SLA_TABLE_ID);

    }

    private void prepareData() {
        selectionDetails = (EvtSelection) AdfUtil.resolveVariable("pageFlowScope.srcData");

        /* get the event class */
        _evt_class = selectionDetails.getEventClass();

        readData();
    }

    /**
     * read criteria from the selection details.
     */
    private void readData() {
        /* read the child criteria if set. */
        List<AttrCriSet> allSelections = selectionDetails.getAllSelections();

        // Row order follows the order of the sets returned by getAllSelections.
        for (AttrCriSet criSet : allSelections) {
            readCriterion(criSet);
        }
    }

    /**
     * Construct and add the map for criterion.
     * @param criSet criterionSet
     */
    private void readCriterion(AttrCriSet criSet) {

        // Every SLAFilter constant is looked up by name in the set, so a set with criteria for two
        // filters yields two rows and a set with none yields no row.
        for (SLAFilter slaFilter : SLAFilter.values()) {
            AttrCriterion attrCriterion = criSet.getCriteria(slaFilter.name());

            if (attrCriterion != null) {
                Operator operator = attrCriterion.getOperator();
                String value = attrCriterion.getValue();
                Map<String, String> filterMap = new HashMap<String, String>();

                filterMap.put(FILTER_NAME, slaFilter.name());
                filterMap.put(FILTER_NAME_DESCRIPTION, slaFilter.getDescription());
                // Operators other than EQUAL and LIKE get a null description.
                filterMap.put(FILTER_EXPRESSION_DESCRIPTION, getOperatorDescription(operator.name()));
                filterMap.put(FILTER_EXPRESSION, operator.name());
                filterMap.put(FILTER_VALUE, value);

                selectedSlasList.add(filterMap);
            }
        }

    }

    public void setIsEditRegion(boolean isEditRegion) {
        this.isEditRegion = isEditRegion;
    }

    public boolean isIsEditRegion() {
        return isEditRegion;
    }

    public void setSelectionDetails(EvtSelection _selectionDetails) {
        this.selectionDetails = _selectionDetails;
    }

    public EvtSelection getSelectionDetails() {
        return selectionDetails;
    }

    /**
     * filter name getter
     * @return name
     */
    public String getSelectedFilterName() {
        return selectedFilterName;
    }

    /**
     * @param filterName selected filter name
     */
    public void setSelectedFilterName(String filterName) {
        this.selectedFilterName = filterName;
    }

    public String getSelectedOperatorName() {
        return selectedOperatorName;
    }

    /**
     * @param value filter value
     */
    public void setFilterValue(String value) {
        filterValue = value;
    }

    /**
     * @return filter value
     */
    public String getFilterValue() {
        return filterValue;
    }

    public void setSelectedOperatorName(String operatorName) {
        this.selectedOperatorName = operatorName;
    }

    public List<Map<String, String>> getSelectedSlas() {
        return selectedSlasList;
    }

    /**
     * Clears edit mode and every dialog field so the dialog opens blank and the listener appends a
     * new row.
     */
    public void onAddRow(ActionEvent actionEvent) {

        editMetricRow = false;
        nullifyValues();

    }

    public void selectSlasDiaglogListener(DialogEvent dialogEvent) {

        // The edit path reuses the existing row map in place, so the table row changes without
        // being replaced; the matching criterion set loses the old criterion and gains one built
        // from the updated map.
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {

            Map<String, String> filterMap = new HashMap<String, String>();
            if (editMetricRow && editRowValue != null) {

                filterMap = selectedSlasList.get(editRowValue);
                populateMap(filterMap);
                AttrCriSet attrCriSet = selectionDetails.getAllSelections().get(editRowValue);
                attrCriSet.rmCriteria(oldFilterName);
                createCriterion(attrCriSet, filterMap);
                editMetricRow = false;
            } else {
                // The new path creates a fresh criterion set, adds it to the selection, then
                // appends the row, keeping both lists the same length and order.
                populateMap(filterMap);
                writeData(filterMap);
                selectedSlasList.add(filterMap);
            }

        }

        // Runs for every outcome, so cancelling also clears the dialog fields; nullifyValues must
        // come after the edit branch because that branch still needs oldFilterName.
        RulesUtil.refreshUIById(SLA_TABLE_ID);
        nullifyValues();
    }

    /**
     * Returns the dialog fields and toggles to their defaults: operator enabled, no SLO type, no
     * LIKE help.
     */
    private void nullifyValues() {
        selectedFilterName = null;
        selectedOperatorName = null;
        filterValue = null;
        selectedSLOType = null;
        oldFilterName = null;
        sloTypeselected = false;
        operatorEnable = true;
        helpTextEnable = false;
    }

    private void populateMap(Map<String, String> filterMap) {

        // valueOf throws IllegalArgumentException for a name that is no SLAFilter constant and
        // NullPointerException when no filter was chosen.
        String filterName = SLAFilter.valueOf(selectedFilterName).name();
        filterMap.put(FILTER_NAME, filterName);
        filterMap.put(FILTER_NAME_DESCRIPTION, SLAFilter.valueOf(selectedFilterName).getDescription());
        filterMap.put(FILTER_EXPRESSION, selectedOperatorName);
        filterMap.put(FILTER_EXPRESSION_DESCRIPTION, getOperatorDescription(selectedOperatorName));
        // Example: with slo_type chosen and the availability label picked, the stored value is
        // that label and filterValue is ignored; for any other filter the typed filterValue is
        // stored.
        String value =
            (filterName != null && filterName.equals(SLAFilter.slo_type.name())) ? selectedSLOType : filterValue;
        filterMap.put(FILTER_VALUE, value);
    }

    /**
     * Maps an Operator constant name to its localized label: EQUAL gives EQUALS, LIKE gives LIKE,
     * anything else or null gives null.
     */
    private String getOperatorDescription(String operator) {
        String val = null;

        if (operator != null) {
            if (operator.equals((Operator.EQUAL).name().toString())) {
                val = EQUALS;
            } else if (operator.equals((Operator.LIKE).name().toString())) {
                val = LIKE;
            }
        }

        return val;
    }

    /**
     * Each new row gets its own criterion set holding a single criterion.
     */
    private void writeData(Map<String, String> filterMap) {

        AttrCriSet attrCriSet = selectionDetails.createAttrCriSet();
        createCriterion(attrCriSet, filterMap);
        selectionDetails.addSelection(attrCriSet);

    }

    private void createCriterion(AttrCriSet attrCriSet, Map<String, String> filterMap) {

        // Operator.valueOf needs the exact constant name, which is what getAllOperators and
        // onFilterNameChange supply.
        AttrCriterion attrCriterion = attrCriSet.CreateAttrCriterion();
        attrCriterion.setAttrName(SLAFilter.valueOf(filterMap.get(FILTER_NAME)).name());
        attrCriterion.setOperator(Operator.valueOf(filterMap.get(FILTER_EXPRESSION)));
        attrCriterion.setValue(filterMap.get(FILTER_VALUE));
        attrCriSet.addCriteria(attrCriterion);

    }

    /**
     * Choosing slo_type forces EQUAL and disables the operator choice; any other filter re-enables
     * it but keeps the operator already chosen. The components with ids expName, sloTypes and
     * filterValue are then refreshed.
     */
    public void onFilterNameChange(ValueChangeEvent valueChangeEvent) {

        String val = valueChangeEvent.getNewValue().toString();
        if (val.equals(SLAFilter.slo_type.name())) {
            sloTypeselected = true;
            selectedOperatorName = Operator.EQUAL.name();
            operatorEnable = false;
        } else {
            sloTypeselected = false;
            operatorEnable = true;
        }
        RulesUtil.refreshUIById("expName");
        RulesUtil.refreshUIById("sloTypes");
        RulesUtil.refreshUIById("filterValue");

    }

    public void onOperatorChange(ValueChangeEvent valueChangeEvent) {

        String val = valueChangeEvent.getNewValue().toString();
        // "LIKE" equals Operator.LIKE.name(), the value getAllOperators gives the LIKE item.
        if (val.equals("LIKE")) {
            helpTextEnable = true;
        } else {
            helpTextEnable = false;
        }

        RulesUtil.refreshUIById("likeHelp");

    }

    /**
     * Get helpTextEnable
     * @return helpTextEnable
     */
    public boolean isHelpTextEnable() {
        return helpTextEnable;
    }

    /**
     * Set helpTextEnable
     * @param val helpTextEnable to set
     */
    public void setHelpTextEnable(boolean val) {
        this.helpTextEnable = val;
    }

    /**
     * Get operatorEnable
     * @return operatorEnable
     */
    public boolean isOperatorEnable() {
        return operatorEnable;
    }

    /**
     * Set operatorEnable
     * @param val operatorEnable to set
     */
    public void setOperatorEnable(boolean val) {
        this.operatorEnable = val;
    }

    /**
     * Get sloTypeselected
     * @return sloTypeselected
     */
    public boolean isSloTypeselected() {
        return sloTypeselected;
    }

    /**
     * Set sloTypeselected
     * @param val sloTypeselected to set
     */
    public void setSloTypeselected(boolean val) {
        this.sloTypeselected = val;
    }

    public void onExpressionChange(ValueChangeEvent valueChangeEvent) {
        selectedOperatorName = valueChangeEvent.getNewValue().toString();
    }

    public void onFilterValueChange(ValueChangeEvent valueChangeEvent) {
        filterValue = valueChangeEvent.getNewValue().toString();
    }

    /**
     * Only keys added by this event are checked: rowSelected becomes true if at least one row was
     * added to the selection, otherwise false, and the toolbar is refreshed so its buttons follow.
     */
    public void onRowSelect(SelectionEvent selectionEvent) {
        RichTable t = (RichTable) selectionEvent.getSource();

        RowKeySet rks = selectionEvent.getAddedSet();
        Iterator rksIterator = rks.iterator();

        if (rksIterator.hasNext()) {
            rowSelected = true;
        } else {
            rowSelected = false;
        }

        RulesUtil.refreshUIById("tblToolbar");

    }

    /**
     * Get rowSelected
     * @return rowSelected
     */
    public boolean isRowSelected() {
        return rowSelected;
    }

    public void onRemoveRows2(ActionEvent actionEvent) {

        RichTable table = getSelTable(SLA_TABLE_ID);
        Iterator selection = table.getSelectedRowKeys().iterator();
        // Each selected key is used as an index removed from both the row list and the selection's
        // sets, so the two lists shrink together.
        while (selection.hasNext()) {
            Integer rowKey = (Integer) selection.next();
            table.setRowKey(rowKey);
            selectedSlasList.remove((int) rowKey);
            selectionDetails.getAllSelections().remove((int) rowKey);
        }

        rowSelected = false;
        // The selection is cleared and the table's parent refreshed so the toolbar and table show
        // the removal.
        table.getSelectedRowKeys().clear();
        RulesUtil.refreshUI(table.getParent());
    }

    /**
     * Loads the selected row into the dialog fields and turns on edit mode; the dialog listener
     * later writes them back into that same row.
     */
    public void onEditRow(ActionEvent actionEvent) {
        editMetricRow = true;
        RichTable table = getSelTable(SLA_TABLE_ID);
        Iterator selection = table.getSelectedRowKeys().iterator();
        while (selection.hasNext()) {
            Integer rowKey = (Integer) selection.next();
            table.setRowKey(rowKey);
            editRowValue = rowKey;
            // Row data is the HashMap built in readCriterion or in the dialog listener.
            HashMap h = (HashMap) table.getRowData();
            selectedFilterName = (String) h.get(FILTER_NAME);
            // Kept apart from selectedFilterName, which the user may change in the dialog.
            oldFilterName = selectedFilterName;
            selectedOperatorName = (String) h.get(FILTER_EXPRESSION);
            // For slo_type the stored value goes to the SLO type choice and the operator is
            // locked, mirroring onFilterNameChange.
            if (selectedFilterName.equals(SLAFilter.slo_type.name())) {
                selectedSLOType = (String) h.get(FILTER_VALUE);
                operatorEnable = false;
                sloTypeselected = true;
            } else {
                filterValue = (String) h.get(FILTER_VALUE);
                operatorEnable = true;
                sloTypeselected = false;
            }

        }
    }

    public void setEditMetricRow(boolean editMetricRow) {
        this.editMetricRow = editMetricRow;
    }

    public boolean isEditMetricRow() {
        return editMetricRow;
    }

    /**
     * One item per SLAFilter constant in declaration order; the value is the constant name, which
     * populateMap passes back to SLAFilter.valueOf.
     */
    public List getAllFilters() {
        List<SelectItem> ls = new ArrayList<SelectItem>();

        for (SLAFilter obj : SLAFilter.values()) {
            SelectItem si = new SelectItem();
            si.setLabel(obj.getDescription());
            si.setValue(obj.name());
            ls.add(si);
        }

        return ls;
    }

    /**
     * @return list of operator filters
     */
    public List getAllOperators() {
        // Offers EQUAL and LIKE only, with their constant names as values so
        // getOperatorDescription and createCriterion accept them.
        List<SelectItem> ls = new ArrayList<SelectItem>();
        SelectItem si = new SelectItem();
        si.setLabel(EQUALS);
        si.setValue(Operator.EQUAL.name());
        ls.add(si);
        si = new SelectItem();
        si.setLabel(LIKE);
        si.setValue(Operator.LIKE.name());
        ls.add(si);

        return ls;
    }

    /**
     * @return list of sloTypes
     */
    public List getSloTypes() {
        // Two items, availability then performance, each using its localized text as its value.
        List<SelectItem> ls = new ArrayList<SelectItem>();
        SelectItem si = new SelectItem();
        si.setLabel(AVAILABILITY);
        si.setValue(AVAILABILITY);
        ls.add(si);
        si = new SelectItem();
        si.setLabel(PERFORMANCE);
        si.setValue(PERFORMANCE);
        ls.add(si);

        return ls;
    }

    /**
     * Returns table object.
     *
     * @param tableId Table Id
     * @return RichTable
     */
    public RichTable getSelTable(String tableId) {
        // Looks the component up from the view root by id; the cast fails if that id names
        // something other than a RichTable.
        RichTable rt = (RichTable) RulesUtil.findComponentInRoot(tableId);
        return rt;
    }

    /**
     * Looks the label up once per bean from the event class read in prepareData and reuses it
     * afterwards.
     */
    public String getSpEvtLabel() {
        if (this.selectedEvtLabel == null) {
            this.selectedEvtLabel = RulesUtil.getSelectedEvtLabel(_evt_class);
        }
        return this.selectedEvtLabel;
    }

    /**
     * Reset the list of selected filters.
     */
    private void resetValues() {
        selectedSlasList.clear();
    }

    /**
     * get selected SLO type availability
     * @return availability or perf
     */
    public String getSelectedSLOType() {
        return selectedSLOType;
    }

    public void setSelectedSLOType(String val) {
        this.selectedSLOType = val;
    }

    /**
     * Stores the new SLO type in its string form for populateMap.
     */
    public void onSLOTypeChange(ValueChangeEvent valueChangeEvent) {
        selectedSLOType = valueChangeEvent.getNewValue().toString();
    }
}
