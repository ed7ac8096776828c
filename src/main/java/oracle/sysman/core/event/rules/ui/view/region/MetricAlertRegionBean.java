/*
 * Backs a metric alert criteria region. On creation it reads an event selection from page flow
 * scope and rebuilds a table of metric rows from its stored criteria sets. Each row is a HashMap
 * kept in selectedMetrics under the key column|group|target type|ui group id. Users add, edit and
 * remove rows through a popup backed by the MetricColumnWUdm view object. On OK, each checked view
 * row, together with the chosen severities and CA options, becomes a new row whose generated
 * criteria sets are appended to the event selection and recorded in that row's CSLIST. The shared
 * counter last_ui_grp_id stamps those sets with ui group ids, and key strings use "," between
 * values and ";" between key columns.
 */
package oracle.sysman.core.event.rules.ui.view.region;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.VariableValueManager;
import oracle.jbo.ViewCriteriaManager;
import oracle.jbo.ViewObject;
import oracle.sysman.core.common.events.model.EventImpl;
import oracle.sysman.core.event.rules.ui.view.util.CacheData;
import oracle.sysman.core.event.rules.ui.view.util.RulesUtil;
import oracle.sysman.core.event.rules.uimodel.applicationModule.RulesAMImpl;
import oracle.sysman.core.event.rules.uimodel.applicationModule.common.RulesAM;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.AttributeCriteria;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.CriteriaSet;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.EventSelection;
import oracle.sysman.core.event.rules.uimodel.view.MetricColumnWUdmVORowImpl;
import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriSet;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriterion;
import oracle.sysman.emInternalSDK.core.event.model.rules.EvtSelection;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.event.SortEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Holds region state for as long as the bean lives. The popup inputs (target type, name pattern,
 * severities, CA flags, select-all and count) are cleared by resetValues. The table rows in
 * selectedMetrics, the group id counter and the edit bookkeeping are kept until rows are removed
 * or replaced.
 */
public class MetricAlertRegionBean {
    /**
     * The event selection holding the criteria sets being edited
     */
    private EvtSelection selectionDetails = null;
    
    /**
     * Event class read from the selection; getSpEvtLabel uses it only to look up the event label
     * the first time.
     */
    private String _evt_class = null;

    /**
     * The four CA flags are the popup checkboxes for warning or critical combined with problem or
     * succeeded. handleSelectedMetric turns them into labels on the row map, onEditRow restores
     * them from those labels, and resetValues clears them.
     */
    private boolean caForWarnPro = false;
    private boolean caForWarnSuc = false;
    private boolean caForCriPro = false;
    private boolean caForCriSuc = false;
    
    /**
     * Target type chosen in the popup. It is bound to the theTgtType view variable, written into
     * every row added from the popup and used as the CacheData key for column labels.
     */
    private String selectedTgtType = null;
    
    /**
     * Each new row map stores this same list instance under severity_list. For that reason
     * resetValues assigns a new list instead of clearing this one, which would otherwise empty the
     * severities of rows already added.
     */
    private List selectedSeverities = new ArrayList();
    private String metricNamePattern = null;
    
    /**
     * Mirrors the popup's select-all header checkbox, whose component id is msaChBox.
     */
    private boolean selectAllValue = false;
    
    /**
     * Number of checked popup rows shown by the satot component; it is set to zero whenever the
     * selection is reset.
     */
    private int selectedCount = 0;

    /**
     * These codes feed the sys_ca_status criteria. A succeeded set matches the completed status
     * with EQUAL, and a problem set uses NOT_IN over both codes.
     */
    private static final int CA_COMPLETED_STATUS = 5;
    private static final int CA_SCHEDULED_STATUS = 1;
    
    /**
     * Holds the two Integer codes added by the constructor and is passed as the value list of
     * every problem set's NOT_IN criterion.
     */
    List caNotFailedList = new ArrayList();
    
    /**
     * Row map key for the raw severity values. These are kept so an edit can restore the popup,
     * while the severity key holds only the display string.
     */
    final String SEVERITY_LIST_KEY = "severity_list";

    /**
     * The allowed CA statuses list is filled before the constructor prepares data, so problem
     * criteria can exclude completed and scheduled statuses.
     */
    public MetricAlertRegionBean() {
        caNotFailedList.add(CA_COMPLETED_STATUS);
        caNotFailedList.add(CA_SCHEDULED_STATUS);
        // Popup inputs are cleared before prepareData loads the stored rows, so the popup starts
        // empty while the table already reflects the saved criteria.
        resetValues();
        prepareData();
        
        String mode = RulesUtil.getRegionMode();
        // isEditRegion is set to true only here, or later through its setter; any other region
        // mode leaves it false.
        if (mode.equals("edit")) {
            isEditRegion = true;
        }
    }

    private void prepareData() {
        // The page flow value is cast to EventSelection, so it must be that implementation.
        // initUiBean then fills selectedMetrics and raises last_ui_grp_id to the highest stored
        // group id.
        selectionDetails =
                (EventSelection)AdfUtil.resolveVariable("pageFlowScope.srcData");
        _evt_class = selectionDetails.getEventClass();
        initUiBean(selectionDetails);
    }
    private AttrCriSet createNewCriteriaSet(EvtSelection _selectionDetails) {
        // The new set is appended to the selection's own list right away. Every set built while
        // adding a row is therefore already part of the selection, and taking it out goes through
        // rmSelection.
        List<AttrCriSet> allSelections = _selectionDetails.getAllSelections();
        AttrCriSet cs = _selectionDetails.createAttrCriSet();
        allSelections.add(cs);
        return cs;
    }

    public void setSelectionDetails(EvtSelection _selectionDetails) {
        this.selectionDetails = _selectionDetails;
    }

    public EvtSelection getSelectionDetails() {
        return selectionDetails;
    }
    
    /**
     * Get a list of severity object for display
     * @return
     */
    public List getAllSeverities() {
        // Supplies the severity choices for the popup; the values the user picks end up in
        // selectedSeverities.
        return RulesUtil.getMetricAlertSeverityList();
    }
    
    /**
     * Get a list of target types for display
     * @return
     */
    public List getAllTgtTypes() {
        // Offers only the target types the event selection lists, translated by RulesUtil for
        // display.
        return RulesUtil.getTgtTypes(selectionDetails.getTgtTypes());
    }

    public void setCaForWarnPro(boolean caForWarnPro) {
        this.caForWarnPro = caForWarnPro;
    }

    public boolean isCaForWarnPro() {
        return caForWarnPro;
    }

    public void setCaForWarnSuc(boolean caForWarnSuc) {
        this.caForWarnSuc = caForWarnSuc;
    }

    public boolean isCaForWarnSuc() {
        return caForWarnSuc;
    }

    public void setCaForCriPro(boolean caForCriPro) {
        this.caForCriPro = caForCriPro;
    }

    public boolean isCaForCriPro() {
        return caForCriPro;
    }

    public void setCaForCriSuc(boolean caForCriSuc) {
        this.caForCriSuc = caForCriSuc;
    }

    public boolean isCaForCriSuc() {
        return caForCriSuc;
    }

    public void setSelectedSeverities(List selectedSeverities) {
        this.selectedSeverities = selectedSeverities;
    }

    public List getSelectedSeverities() {
        return selectedSeverities;
    }
    /**
     * A LinkedHashMap keeps rows in load or insertion order, so the table lists stored rows first
     * and new rows after them. Putting an existing key again keeps the row where it was.
     */
    private HashMap<String, HashMap> selectedMetrics =
        new LinkedHashMap<String, HashMap>();
    /**
     * Get a list of selected metrics in a format of List of HashMap. The caller should
     * extract the metric information out of these maps.
     * @return
     */
    public List<HashMap> getSelectedMetrics() {
        // Builds a new list on each call, but the HashMaps inside are the same objects held in
        // selectedMetrics, so label and key updates made to them show in the table.
        return new ArrayList<HashMap>(selectedMetrics.values());
    }
    
    /**
     * These are metric column attribute related constants. Use for
     * column attribute name
     */
    private static final String METRIC_COLUMN_ATTR = "metric_column";
    /**
     * These attribute names are written by processMetricsInfo and addMetricColumnInfo and read
     * back by initUiBean, so changing one breaks loading of saved rules.
     */
    private static final String METRIC_GROUP_ATTR = "metric_group";
    private static final String KEY_VALUE_ATTR = "key_value";
    
    /**
     * These are CA related constants. Use for checking and forming
     * query
     */
    private static final String CA_FAILED = "1";
    /**
     * Internal codes that pass only from handleSelectedMetric to getCALabel. Row maps store the
     * localized labels, never these codes.
     */
    private static final String CA_SUCCEED = "2";
    
    /**
     * The CA update processing status as a string, matched with EQUAL on every CA criteria set.
     */
    private static final String CA_UPDATE = ""+EventImpl.Status.CA_UPDATE.getInternalValue();
    
    /**
     * Localized CA labels. onEditRow and processSingleSelectedMetrics test for a CA option by
     * searching the stored label string for these values.
     */
    private final String CA_FAILED_LABEL = RulesUtil.getLocalizedMsg("PROBLEM_0");
    private final String CA_SUCCEED_LABEL = RulesUtil.getLocalizedMsg("SUCCEEDED"); 
    
    /**
     * Severity codes as strings. They are compared with stored sys_event_severity values in
     * initUiBean and written into new CA criteria sets.
     */
    private static final String WARNING = ""+SeverityCode.WARNING.getInternalValue();
    private static final String CRITICAL = ""+SeverityCode.CRITICAL.getInternalValue();


    /**
     * Component ids of the popup, its cancel button and the selected metric table; the listener
     * tells the cancel button from OK by comparing the source id.
     */
    private static final String SelMAPopup = "selMAPopup";
    private static final String DialogCancelBtn = "cancelBtn";
    private static final String SelMetricTbl = "selMetricTbl";
    
    private boolean isEditRegion = false;
    
    /**
     * Criteria sets of the row being edited. They leave the selection only when OK is pressed in
     * edit mode, so cancelling the popup keeps the original row intact.
     */
    List<AttrCriSet> toRemoveAferEditList = null;
    
    /**
     * Highest ui group id handed out so far; -1 means none. initUiBean raises it to the maximum
     * stored id so new ids do not collide with saved ones.
     */
    int last_ui_grp_id = -1;
    /**
     * Whether the selected metric table has a selection. The toolbar (tblToolbar) is refreshed
     * when this changes so row actions can follow it.
     */
    boolean rowSelected = false;
    
    private static final Logger s_log = Logger.getLogger(MetricAlertRegionBean.class.getName());
    
    public void setSelectedTgtType(String selectedTgtType) {
        this.selectedTgtType = selectedTgtType;
    }

    public String getSelectedTgtType() {
        return selectedTgtType;
    }


    /**
     * Call back when the target type field changed
     * @param valueChangeEvent
     */
    public void onTgtTypeChange(ValueChangeEvent valueChangeEvent) {
        // The new target type only updates the bind variable; no query runs here. A null or blank
        // value leaves the previous theTgtType value in place.
        selectedTgtType = (String)valueChangeEvent.getNewValue();
        ViewObject metricColumnVo =
            RulesUtil.getAM().findViewObject("MetricColumnWUdm");
        VariableValueManager vm = metricColumnVo.ensureVariableManager();
        if (selectedTgtType != null && selectedTgtType.trim().length() > 0) {
            vm.setVariableValue("theTgtType",selectedTgtType);
        }
    }

    /**
     * Callback when checkbox value changed
     * @param valueChangeEvent
     */
    public void onSelectOne(ValueChangeEvent valueChangeEvent) {
        // Reads the checkbox value as a primitive, so the event is expected to carry a non-null
        // Boolean.
        boolean selectOne = (Boolean)valueChangeEvent.getNewValue();
        
        
        // Unchecking any single row clears select-all so the header box no longer shows everything
        // checked.
        if(selectAllValue && !selectOne ) {
            selectAllValue = false;
            RulesUtil.refreshUIById("msaChBox");
            
        }

        // The count is recomputed from the view rows and then adjusted by one for this event; see
        // countSelections.
        countSelections(selectOne);
    }

    /**
     * Call back when select all value changed
     * @param valueChangeEvent
     */
    public void onSelectAll(ValueChangeEvent valueChangeEvent) {
        Boolean selectAll = (Boolean)valueChangeEvent.getNewValue();
        
        // Applies the header checkbox to every popup row.
        selectAllPopupRows(selectAll);
    }
    
    /**
     * Selection all popup table rows
     * @param bool
     */
    public void selectAllPopupRows(boolean bool) {
        // Boxes the flag once so the same Boolean is set on every row.
        Boolean selectAll = new Boolean(bool);
        RowIterator metricColumnVo =
            RulesUtil.getVO("MetricColumnWUdm");
        if (null != metricColumnVo) {
            // Resetting puts the iterator back at the start of the row set before first() and
            // next() walk it.
            metricColumnVo.reset();
        }

        Row m = (MetricColumnWUdmVORowImpl)metricColumnVo.first();
        int ct = 0;
        while (m != null) {
            ((MetricColumnWUdmVORowImpl)m).setSelected(selectAll);
            m = (MetricColumnWUdmVORowImpl)metricColumnVo.next();
            ct++;
        }
        // Checking all sets the count to the number of rows walked, so 12 rows give 12; unchecking
        // all sets it to 0.
        selectedCount = bool?ct:0;
        RulesUtil.refreshUIById("mcTable");
    }
    
    /*
     * unselect when the table is sorted
     */
    public void sortMetricTable(SortEvent evt) {
        // Sorting clears only the select-all flag and the counter; the Selected flags stored on
        // the rows are not changed.
        unSelectAll();
    }
    
    /**
     * Call back when user does search for metrics
     * @param evt
     */
    public void searchMetrics(ActionEvent evt) {
        // The view search is done by RulesAMImpl with the current target type and name pattern,
        // after which the select-all state and count start from zero.
        RulesAM ram = (RulesAM)RulesUtil.getAM();
        ((RulesAMImpl)ram).searchMetricsByPattern(selectedTgtType,metricNamePattern);
        unSelectAll();
    }
    /*
     * Call back to unselect all rows
     */
    private void unSelectAll() {
        // Resets just the bean's counters; no view rows are touched.
        selectAllValue = false;
        selectedCount = 0;

    }

    /**
     * True from onEditRow until the next onAddRow. It decides whether OK first removes the old row
     * and whether OK with no checked rows still closes the popup.
     */
    private boolean editMetricRow = false;
    public void setEditMetricRow(boolean editMetricRow) {
        this.editMetricRow = editMetricRow;
    }

    public boolean isEditMetricRow() {
        return editMetricRow;
    }
    
    /*
     * Count selection
     */
    public void countSelections( boolean addOne) {
        // Counts the rows already flagged Selected and then adds one for a check or subtracts one
        // for an uncheck. For example, two flagged rows and a check event give 3, while the same
        // two rows and an uncheck give 1.
        RowIterator metricColumnVo =
            RulesUtil.getVO("MetricColumnWUdm");
        if (null != metricColumnVo) {
            metricColumnVo.reset();
        }
        
        Row m = (MetricColumnWUdmVORowImpl)metricColumnVo.first();
        int ct = 0;
        while (m != null) {
            Boolean selected = ((MetricColumnWUdmVORowImpl)m).getSelected();
            if (selected != null && selected) {
                ct++;
                
            }
            m = (MetricColumnWUdmVORowImpl)metricColumnVo.next();
        }
        if(addOne) {
            ct++;
        } else {
            ct--;
        }
        selectedCount = ct;
        // Only the satot component is refreshed, not the table.
        RulesUtil.refreshUIById("satot");
    }

    /**
     * Handles the OK and Cancel buttons of the metric popup. Cancel just closes it. OK needs at
     * least one severity or CA option, validates the key strings of every checked row, then turns
     * each checked row into a listed metric; the first invalid key string aborts the whole pass
     * before any row is added or removed.
     */
    public void selectMetricsDiaglogListener(ActionEvent dialogEvent) {
        // Collects one HTML list item per duplicate metric; it is shown after the popup has
        // closed.
        String skippedMetrics = "";
        UIComponent source = (UIComponent)dialogEvent.getSource();
        if(source.getId().equals(DialogCancelBtn)) {
            RulesUtil.closePopup(SelMAPopup);
            return;
        }
        int metricsCount = 0;
        // Severity or CA validation runs before any key validation, so a missing severity is
        // reported first and nothing is changed.
        boolean caSevValid = validateSevAndCASelection();
        if(!caSevValid) {
            RulesUtil.showMsg("SEV_OR_CA_REQUIRED", FacesMessage.SEVERITY_ERROR,
                null, FacesContext.getCurrentInstance());
            return;
        }
        
        // clear inline error msgs
        RulesUtil.closeInlineMessage();

        // First pass over the popup rows. It only validates, and NumKeys on each checked row must
        // hold an oracle.jbo.domain.Number.
        RowIterator checkVo =
            RulesUtil.getVO("MetricColumnWUdm");
        if (null != checkVo) {
            checkVo.reset();
        }
        for(Row v = checkVo.first(); v != null; v = checkVo.next()) {
            if(Boolean.TRUE.equals(v.getAttribute("Selected"))) {
                int numOfKeys =
                    ((oracle.jbo.domain.Number)v.getAttribute("NumKeys")).intValue();
                String[] keyStrings = { (String)v.getAttribute("SelectedKeys"),
                                        (String)v.getAttribute("ExcludedKeys") };
                for(String keyString: keyStrings) {
                    if(!validateKeyValue(keyString,numOfKeys)) {
                        showKeyValueValidationError(source, keyString, numOfKeys);
                        return;
                    }
                }
            }
        }

        
        // When editing, the old row's criteria sets and table entry are dropped before the rows
        // are re-added, so the edited row replaces the original instead of sitting beside it.
        if(isEditMetricRow()) {
            if(toRemoveAferEditList != null && toRemoveAferEditList.size() > 0) {
                for(AttrCriSet cs: toRemoveAferEditList) {
                    selectionDetails.rmSelection(cs);
                }
                toRemoveAferEditList = null;
            }
            if(oldEditRowKey != null && oldEditRowKey.trim().length() > 0) {
                selectedMetrics.remove(oldEditRowKey);
                oldEditRowKey = null;
            }
        }
        // Second pass, from the start of the row set again. It builds the table rows.
        RowIterator metricColumnVo =
            RulesUtil.getVO("MetricColumnWUdm");
        if (null != metricColumnVo) {
            metricColumnVo.reset();
        }
        Row m = metricColumnVo.first();
        while (m != null) {
            // A null Selected attribute counts as unchecked.
            Boolean sel =
                (Boolean)m.getAttribute("Selected");
            boolean selected = false;
            if(sel != null) {
                selected = sel.booleanValue();
            }
            if(selected) {
                // Duplicates are counted too, so a popup whose checked rows are all duplicates
                // still closes and only shows the warning.
                metricsCount++;
                int numOfKeys =
                    ((oracle.jbo.domain.Number)m.getAttribute("NumKeys")).intValue();
                String selectedKeys =
                    (String)m.getAttribute("SelectedKeys");
                String excludedKeys =
                    (String)m.getAttribute("ExcludedKeys");
                if(!validateKeyValue(selectedKeys,numOfKeys)) {
                    showKeyValueValidationError((UIComponent)dialogEvent.getSource(),
                                                selectedKeys,
                                                numOfKeys);
                    return;
                }
                if(!validateKeyValue(excludedKeys,numOfKeys)) {
                    showKeyValueValidationError((UIComponent)dialogEvent.getSource(),
                                                excludedKeys,
                                                numOfKeys);
                    return;
                }
                // Returns null when the row was added, or a label of the form column(group) when
                // it was skipped as a duplicate.
                String returnMsg = handleSelectedMetric(m);
                if(returnMsg != null) {
                    skippedMetrics += "<li>"+returnMsg+"</li>";
                }
                
            }    
            m = metricColumnVo.next();
        }

        // In edit mode the popup closes even with nothing checked, since the old row has already
        // been removed above.
        if (!editMetricRow && metricsCount == 0) {
            UIComponent uIComponent = RulesUtil.findComponentInRoot("mcTable");
            RulesUtil.showMsg("METRIC_REQUIRED",
                              FacesMessage.SEVERITY_ERROR,uIComponent,
                              FacesContext.getCurrentInstance());

        } else {
            // The popup inputs are cleared only after every row is processed, because
            // handleSelectedMetric reads the severities and CA flags for each row.
            resetValues();
            RulesUtil.closePopup(SelMAPopup);
            RulesUtil.refreshUIById("selMetricTbl");
            
        }
        // Duplicates are reported after the popup closes, as a warning listing each skipped metric
        // as an HTML list item.
        if(skippedMetrics.length() > 0) {
            // The warning is anchored to the popup's metric table and lists each skipped metric.
            showMetricColumnAlreadySelectedValidationError(skippedMetrics);
        }

        }
    private boolean metricColumnAlreadySelected(String tType, String gName,
                                                String cName, String sKeys,
                                                String eKeys) {
        // Builds the column|group|type prefix. Each stored key has its last "|" segment, the ui
        // group id, cut off before comparing, so "cpu|Load|host|4" becomes "cpu|Load|host" and
        // matches any group id.
        String cKey = cName + KEY_SEPERATOR + gName + 
                      KEY_SEPERATOR + tType;
        boolean exists = false;
        
        Set keySet = selectedMetrics.keySet();
        for(Object o: keySet) {
            String key = (String)o;
            String subKey = key.substring(0,key.lastIndexOf(KEY_SEPERATOR));
            if(subKey.equals(cKey)) {
                HashMap h = selectedMetrics.get(key);
                String ssKeys = getSelKeys(h);
                String sekeys = getExcKeys(h);
                // A null or empty key string counts as equal to any other null or empty key
                // string, so two rows for all objects with no exclusions match each other.
                boolean sameSelectedKey = (RulesUtil.isEmpty(ssKeys) && RulesUtil.isEmpty(sKeys)) ||
                (ssKeys != null && (ssKeys.equalsIgnoreCase(sKeys)));
                
                boolean sameExcludedKey = (RulesUtil.isEmpty(sekeys) && RulesUtil.isEmpty(eKeys)) ||
                (sekeys != null && sekeys.equalsIgnoreCase(eKeys));
                if(sameSelectedKey && sameExcludedKey) {
                    exists  = true;
                    break;
                }
            }
        }
        
        return exists;
    }
    
    private String handleSelectedMetric(Row m) {
        // Builds the row map in full before deciding whether it is a duplicate; a duplicate's map
        // is then simply dropped.
        String returnMsg = null;
        HashMap h = new HashMap();
        // The group id is taken before the duplicate check, so a skipped duplicate still consumes
        // an id; ids only need to be unique, not consecutive.
        int cUiGrpId = ++last_ui_grp_id;
        setRowUiGrpId(h, cUiGrpId); 
        String columnLabel =
            (String)m.getAttribute("MetricColumnLocalizedLabel");
        String metricGroup =
            (String)m.getAttribute("MetricGroupName");
        String metricGroupLabel =
            (String)m.getAttribute("MetricGroupLocalizedLabel");
        // The group label and column label come from the popup's view row and are stored for
        // display only.
        setMetricGroupLabel(h,metricGroupLabel);
        setMetricLabel(h,columnLabel);
        String metricColumn =
            (String)m.getAttribute("MetricColumnName");
        // update local cache
        CacheData.setMtrColLabel(selectedTgtType, metricColumn, columnLabel);
        setMetricName(h,metricColumn);
        setMetricGroup(h,metricGroup);
        // Stores the shared severity list instance; the display string is built separately by
        // setSeverity.
        h.put(SEVERITY_LIST_KEY, selectedSeverities);
        // NumKeys is stored as an oracle.jbo.domain.Number because setExcKeys, processKeys and
        // getKeyColCount cast it that way.
        h.put(KEY_COLUMN_COUNT,m.getAttribute("NumKeys"));
        h.put("hasKey",m.getAttribute("HasKey"));
        setSeverity(h,selectedSeverities);
        setTgtType(h,selectedTgtType);
        Boolean selectAllObject =
            (Boolean)m.getAttribute("AllKeysSelected");
        // Choosing all keys wipes any typed selected keys on the row, so the map falls back to the
        // all-objects label below.
        if (selectAllObject) {
            m.setAttribute("SelectedKeys", 
                                          "");
        }
        String selectedKeys =
            (String)m.getAttribute("SelectedKeys");
        if(selectedKeys != null && selectedKeys.trim().length() > 0) {
            // The map is new, so setSelKeys finds no existing value and stores the trimmed key
            // string as it stands.
            setSelKeys(h,selectedKeys);
        } else {
            h.put("selected_key_label",RulesUtil.getLocalizedMsg("ALL_OBJECTS"));
        }
        String excludedKeys =
            (String)m.getAttribute("ExcludedKeys");
        if(excludedKeys != null && excludedKeys.trim().length() > 0) {
            // On a fresh map a value containing ";" is stored directly. A value without ";" passes
            // through the tmpExcKey buffer and is stored once numOfKeys parts have been collected,
            // so a single key value "x" with one key column is stored as "x".
            setExcKeys(h,excludedKeys);
        } else {
            h.put("excluded_key_label",RulesUtil.getLocalizedMsg("NONE"));
        }
        // Duplicates are matched on target type, group and column with the same selected and
        // excluded keys, compared case-insensitively; the ui group id is ignored.
        boolean alreadySelected = 
            metricColumnAlreadySelected(selectedTgtType,metricGroup,
                                        metricColumn,selectedKeys,excludedKeys);
        if(!alreadySelected) {
            // only collect if not already selected
            if(caForCriPro || caForCriSuc) {
                if(caForCriPro) {
                    setOnCritical(h, CA_FAILED);
                }
                if(caForCriSuc) {
                    setOnCritical(h, CA_SUCCEED);
                }
            }
            // Warning options follow the same pattern under the onWarning key.
            if(caForWarnPro || caForWarnSuc) {
               if(caForWarnPro) {
                   setOnWarning(h, CA_FAILED);
               }
               if(caForWarnSuc) {
                   setOnWarning(h, CA_SUCCEED);
               }
            }
            // The map key includes the ui group id set above, so the same column with different
            // keys can appear as separate rows.
            selectedMetrics.put(getKeyForRow(h),h);
           
            // last_ui_grp_id is bumped here and again in processSingleSelectedMetrics, so each new
            // row's criteria sets get an id two above the row's own id; the row map keeps the id
            // from the start of this method, and the table key is built from that.
            last_ui_grp_id++;
            // Must run after the CA labels and severities are on the map, because
            // processSingleSelectedMetrics reads the labels from the map and the severities from
            // the field.
            processSingleSelectedMetrics(h);
            
        } else {
            // The duplicate is reported by its localized column and group labels, for example "CPU
            // Load(Load)".
            returnMsg = columnLabel+"("+metricGroupLabel+")";
        }
        // Unchecking each processed view row stops it from being picked up again by a later count
        // or OK.
        m.setAttribute("Selected", Boolean.FALSE);
        return returnMsg;
    }
    
    /**
     * Resets only the popup inputs. selectedMetrics, last_ui_grp_id, editMetricRow and the edit
     * removal list are left as they are.
     */
    private void resetValues() {
        metricNamePattern = null;
        caForWarnPro = false;
        caForWarnSuc = false;
        caForCriPro = false;
        caForCriSuc = false;
        selectedTgtType = null;
        selectedSeverities = new ArrayList();
        selectAllValue = false;
        selectedCount = 0;
    }
    
    /**
     * Collecting the relevant information from the selection details
     * @param _selectionDetails
     */
    private void initUiBean(EvtSelection _selectionDetails) {
        // Each stored set is folded into the row for its column, group, type and ui group id.
        // Several sets sharing those values merge into one map, and each set is appended to that
        // row's CSLIST so removal and editing can find them.
        List<AttrCriSet> allSelections = 
            _selectionDetails.getAllSelections();
        ViewObject metricColumnVo =
            RulesUtil.getAM().findViewObject("MetricColumnLabel");
        for (AttrCriSet cs: allSelections) {
            // Every stored set must be a CriteriaSet, since its ui group id is read through that
            // class.
            int cUIGrpId = ((CriteriaSet)cs).getUiGrpId(); 
            if(cUIGrpId > last_ui_grp_id) {
                last_ui_grp_id = cUIGrpId;
            }
            AttrCriterion mc = cs.getCriteria(METRIC_COLUMN_ATTR);
            AttrCriterion tType = cs.getCriteria("sys_target_type");
            AttrCriterion mg = cs.getCriteria(METRIC_GROUP_ATTR);
            AttrCriterion sev = cs.getCriteria("sys_severity");
            AttrCriterion evtsev = cs.getCriteria("sys_event_severity");
            AttrCriterion ca = cs.getCriteria("sys_ca_status");
            
            // A set without metric column or target type cannot be keyed and is skipped; a missing
            // metric group is not checked and would fail on getValue.
            if(mc == null || tType == null) {
                s_log.severe("encountering empty metric column or target type. Skip current processing");
                continue;
            }
            String metricColumn = mc.getValue();
            String tgtType = tType.getValue();
            String metricGroup = mg.getValue();
            String mapKey =
                calKey (metricColumn, metricGroup, tgtType,cUIGrpId);
            // A map already built for this key is reused, so the lookup of labels and key counts
            // runs once per row.
            HashMap h = null;
            h = selectedMetrics.get(mapKey);
            if (h == null) {
                h = new HashMap();
                setMetricName(h,metricColumn);
                setMetricGroup(h,metricGroup); 
                setTgtType(h, tgtType);
                setRowUiGrpId(h, cUIGrpId);
                h.put("hasKey", new Boolean(false));
                // Defaults used when the label view has no matching row: no key flag and zero key
                // columns.
                h.put(KEY_COLUMN_COUNT, new oracle.jbo.domain.Number(0));
                // search for key info and metric label
                if(null != metricColumnVo) {
                    // The label view is reset, rebound and queried once for each new row. The
                    // first row whose column, group and type match case-insensitively supplies the
                    // key count and labels.
                    metricColumnVo.reset();
                    VariableValueManager vm =
                        metricColumnVo.ensureVariableManager();
                    vm.setVariableValue("theTgtType", tgtType);
                    vm.setVariableValue("mcName", metricColumn); 
                    vm.setVariableValue("mgName", metricGroup); 
                    metricColumnVo.executeQuery();
                    while(metricColumnVo.hasNext()) {
                        Row m = metricColumnVo.next(); 
                        String rowMetricColumnName = (String)m.getAttribute("MetricColumnName"); 
                        String rowMetricGroupName = (String)m.getAttribute("MetricGroupName");
                        String rowTgtType = (String)m.getAttribute("TargetType");
                        if(rowMetricColumnName.equalsIgnoreCase(metricColumn) &&
                        rowMetricGroupName.equalsIgnoreCase(metricGroup) &&
                        rowTgtType.equalsIgnoreCase(tgtType)) {
                            h.put("hasKey", m.getAttribute("HasKey"));
                            h.put(KEY_COLUMN_COUNT, m.getAttribute("NumKeys"));
                            String metricGroupLabel =
                                (String)m.getAttribute("MetricGroupLocalizedLabel");
                            h.put(METRIC_GROUP_LABEL_KEY, metricGroupLabel);
                            String rowColumnLabel = (String)m.getAttribute("MetricColumnLabel");
                            String rowColumnLabelNlsId = (String)m.getAttribute("MetricColumnLabelNlsid");
                            // The column label is localized by TargetMetricUtil from the raw label
                            // and its message id, then cached by target type and column.
                            String localizedLabel = TargetMetricUtil.getLocalizedDisplayLabel(rowTgtType,
                                                                                              rowColumnLabel,
                                                                                              rowColumnLabelNlsId);
                            CacheData.setMtrColLabel(tgtType, rowMetricColumnName, localizedLabel);
                            break;    
                        }
                    }
                }
                // The label is read back from the cache, so a row with no view match still shows
                // any label cached earlier for that column.
                setMetricLabel(h,CacheData.getMtrColLabel(tgtType, metricColumn));
            }
            
            setRowUiGrpId(h, cUIGrpId);
            // Adds this set's key values to the row's selected and excluded strings. Because
            // values are appended, a row that spans several stored sets collects all of their
            // keys.
            parseKeyInfo(cs,h);
            List ll = (List)h.get(CRITERIA_SET_LIST);
            if(ll == null) {
                ll = new ArrayList();
                h.put(CRITERIA_SET_LIST, ll);
            }
            ll.add(cs);
            // A CA criterion takes precedence over a plain severity criterion; the event severity
            // decides whether it feeds the critical or the warning column. Repeated CA sets for
            // one row append with ",".
            if(ca != null) {
                // Only the first sys_event_severity value is examined; a value other than the
                // critical or warning code leaves both CA columns unset.
                String sevString = evtsev.getValues().get(0);
                if(sevString.equals(CRITICAL)) {
                    // The list form turns a CA criterion's value count into a label; see
                    // getCALabel(List).
                    setOnCritical(h,ca.getValues());
                } else if(sevString.equals(WARNING)) {
                    setOnWarning(h,ca.getValues());
                }
            } else if(sev != null) {
                // Keeps both the display string and the raw list, which onEditRow and
                // processSingleSelectedMetrics use.
                setSeverity(h, sev.getValues());
                h.put(SEVERITY_LIST_KEY, sev.getValues());
            }
            selectedMetrics.put(mapKey, h);
            
        }
    }

    /**
     * Helper method to translate ca string into a label
     * @param s
     * @return
     */
    private String getCALabel(String s) {
        // Any code other than the two CA codes gives an empty label.
        if(s.equals(CA_FAILED)) {
            return CA_FAILED_LABEL;
        } else if(s.equals(CA_SUCCEED)) {
            return CA_SUCCEED_LABEL;
        }
        return "";
    }
    
    private String getCALabel(List s) {
        // no need to check the value itself
        if(s.size() > 1) {
            return CA_FAILED_LABEL;
        } else {
            return CA_SUCCEED_LABEL;
        }
        
    }
    private void setMetricLabel(HashMap h, String value) {
        h.put(METRIC_LABEL_KEY,value);
    }
    private void setMetricGroupLabel(HashMap h, String value) {
         h.put(METRIC_GROUP_LABEL_KEY,value);
     }
    private void setMetricName(HashMap h, String value) {
        h.put(METRIC_NAME_KEY,value);
    }
    private String getMetricName(HashMap h) {
        return (String)h.get(METRIC_NAME_KEY);
    }
    private void setMetricGroup(HashMap h, String value) {
        h.put(METRIC_GROUP_KEY,value);
    }
    private String getMetricGroup(HashMap h) {
        return (String)h.get(METRIC_GROUP_KEY);
    }
    /**
     * Stores the human-readable form produced by getSevListAsString, not the raw values.
     */
    private void setSeverity(HashMap h, List value) {
        h.put(SEVERITY_KEY,getSevListAsString(value));
    }
    private void setTgtType(HashMap h, String value) {
        // The target type label is looked up in CacheData when the type is set, so the row carries
        // both the code and its display text.
        h.put(TGT_TYPE_KEY,value);
        h.put(TGT_TYPE_LABEL,CacheData.getTgtTypeLabel(value));
    }
    private String getTgtType(HashMap h) {
        return (String)h.get(TGT_TYPE_KEY);
    }
    /**
     * Buffer shared across setExcKeys calls. Key parts without ";" accumulate here, joined by ";",
     * until numOfKeys parts have arrived; then the joined value is stored and the buffer and
     * counter are reset.
     */
    private StringBuilder tmpExcKey = new StringBuilder("");
    private int tmpExcKeyCounter = 0; 
    /**
     * Separators: "," between key values and between CA labels, ";" between the key columns of one
     * value, and "|" inside row keys and criterion lookup names.
     */
    private static final String STR_SEPERATOR = ",";
    private static final String KEY_SEPERATOR = "|";
    private static final String METRIC_NAME_KEY = "metricName";
    private static final String METRIC_LABEL_KEY = "metricLabel";
    private static final String METRIC_GROUP_KEY = "metricGroup";
    private static final String METRIC_GROUP_LABEL_KEY= "metricGroupLabel";
    private static final String SEVERITY_KEY = "severity";
    private static final String TGT_TYPE_KEY = "tgtType";
    private static final String TGT_TYPE_LABEL= "TargetTypeLabel";
    private static final String EXCLUDED_KEY = "excludedKeys";
    private static final String SELECTED_KEY = "selectedKeys";
    private static final String ON_CRITICAL_KEY = "onCritical";
    private static final String ON_WARNINGL_KEY = "onWarning";
    private static final String KEY_COLUMN_SEP = ";";
    private static final String MULTI_KEY_VALUES_SEP = ",";
    /**
     * Accumulate excluded key values: the key columns of one value are
     * joined with ";" and separate values with ",".
     */
    
    private void setExcKeys(HashMap h, String value) {
        // Example for two key columns: existing "a;b" plus "c;d" gives "a;b,c;d", while adding
        // "a;b" again leaves the string unchanged because it is already contained.
        String existingValues = (String)h.get(EXCLUDED_KEY);
        oracle.jbo.domain.Number numOfKeys = (oracle.jbo.domain.Number)h.get(KEY_COLUMN_COUNT);
        // A null, empty or blank value resets the row to no exclusions, with the localized NONE
        // label.
        if(value != null) value = value.trim();
        if(value != null && value.length() > 0) {
            String newV = null;
            if(existingValues == null) {
                existingValues = new String("");
                newV = value;
            }
            // numOfKeys is an oracle.jbo.domain.Number compared with the String "1", so this
            // branch is not taken and single-key values go through the multi-key path below.
            if(numOfKeys.equals("1")) {
                if(existingValues.isEmpty()) {
                    newV = value;
                } else {
                    newV = existingValues;
                    if(existingValues.indexOf(value) == -1) {
                        newV = newV + MULTI_KEY_VALUES_SEP+value;
                    }
                
                }
            } else {
                // for two keys or more 
                if(value.indexOf(KEY_COLUMN_SEP) > -1) {
                    if(existingValues.isEmpty()) {
                        newV = value;
                    } else {
                        newV = existingValues;
                        if(existingValues.indexOf(value) == -1) {
                            newV = newV + MULTI_KEY_VALUES_SEP+value;
                        }
                    }
                } else {
                    // multi-key strings were broken into pieces
                    if(tmpExcKeyCounter != 0) {
                        tmpExcKey.append(KEY_COLUMN_SEP);
                    }
                    tmpExcKey.append(value);
                    tmpExcKeyCounter++;
                    if (tmpExcKeyCounter >= numOfKeys.intValue()) {
                        if(existingValues.isEmpty()) {
                            newV = tmpExcKey.toString();
                        } else {
                            newV = existingValues;
                            if(existingValues.indexOf(tmpExcKey.toString()) == -1) {
                                newV = newV + MULTI_KEY_VALUES_SEP+tmpExcKey.toString();
                            }
                        }
                        // reset counter 
                        tmpExcKey = new StringBuilder("");
                        tmpExcKeyCounter = 0;
                    } else {
                        newV = existingValues;
                    }
                }
            }
            h.put(EXCLUDED_KEY,newV);
            h.put("excluded_key_label",newV);
            
        } else {
            // seen as a null
            resetExcKeys(h);
        }
    }
    
    /**
     * A null EXCLUDED_KEY is treated by processKeys and calEkeyLabel the same as an empty one.
     */
    private void resetExcKeys(HashMap h) {
        h.put(EXCLUDED_KEY,null);
        h.put("excluded_key_label",RulesUtil.getLocalizedMsg("NONE"));
    }
    
    private String getExcKeys(HashMap h) {
        return (String)h.get(EXCLUDED_KEY);
    }
    /**
     * Appends a selected key value with "," unless the existing string already contains it; an
     * empty or blank value resets to the all-objects label.
     */
    private void setSelKeys(HashMap h, String value) {
        // Example: "a" followed by "b" gives "a,b"; adding "a" once more leaves "a,b".
        String existingValues = (String)h.get(SELECTED_KEY);
        if(value != null && value.trim().length() > 0) {
            String newV = null;
            if(existingValues == null) {
                newV = value.trim();
            } else {
                if(existingValues.indexOf(value.trim()) == -1) {
                    newV = existingValues + MULTI_KEY_VALUES_SEP+value.trim();
                } else {
                    newV = existingValues;
                }
            }
            h.put(SELECTED_KEY,newV);
            h.put("selected_key_label",newV);
        } else {
            resetSelKeys(h);
        }
    }
    
    /**
     * A null SELECTED_KEY means all objects; processKeys then creates no selected-key criteria for
     * the row.
     */
    private void resetSelKeys(HashMap h) {
        h.put(SELECTED_KEY,null);
        h.put("selected_key_label",RulesUtil.getLocalizedMsg("ALL_OBJECTS"));
    }

    
    private String getSelKeys(HashMap h) {
        return (String)h.get(SELECTED_KEY);
    }
    /**
     * The list form is used when rebuilding from stored criteria, the String form for fresh popup
     * choices; both append the label with "," to whatever the column holds.
     */
    private void setOnCritical(HashMap h, List<String> values) {
        // Example: an existing "<problem label>" plus a succeeded list gives "<problem
        // label>,<succeeded label>".
        String currentValue = (String)h.get(ON_CRITICAL_KEY);
        String newValue = getCALabel(values);
        if(currentValue == null) {
            currentValue = newValue;
        } else {
            currentValue = currentValue + STR_SEPERATOR+newValue;
        }
        h.put(ON_CRITICAL_KEY,currentValue);
    }
    
    /**
     * Used for fresh popup choices, translating the internal CA code through getCALabel(String).
     */
    private void setOnCritical(HashMap h, String value) {
        String currentValue = (String)h.get(ON_CRITICAL_KEY);
        String newValue = getCALabel(value);
        if(currentValue == null) {
            currentValue = newValue;
        } else {
            currentValue = currentValue + STR_SEPERATOR+newValue;
        }
        h.put(ON_CRITICAL_KEY,currentValue);
    }
    
    /**
     * Same appending as the critical form, but into the onWarning column.
     */
    private void setOnWarning(HashMap h, String value) {
        String currentValue = (String)h.get(ON_WARNINGL_KEY);
        String newValue = getCALabel(value);
        if(currentValue == null) {
            currentValue = newValue;
        } else {
            currentValue = currentValue + STR_SEPERATOR+newValue;
        }
        h.put(ON_WARNINGL_KEY,currentValue);
    }
    /**
     * Used when rebuilding from stored warning sets; the label depends only on how many values the
     * criterion holds.
     */
    private void setOnWarning(HashMap h, List<String> values) {
        String currentValue = (String)h.get(ON_WARNINGL_KEY);
        String newValue = getCALabel(values);
        if(currentValue == null) {
            currentValue = newValue;
        } else {
            currentValue = currentValue + STR_SEPERATOR+newValue;
        }
        h.put(ON_WARNINGL_KEY,currentValue);
    }
    /**
     * Row key format is column|group|targetType|uiGrpId, e.g. "cpu|Load|host|4";
     * metricColumnAlreadySelected relies on the group id being the last segment.
     */
    String calKey (String metricColumn, String metricGroup, String tgtType,
                    int uiGrpId) {
         return metricColumn + KEY_SEPERATOR + metricGroup + KEY_SEPERATOR +
             tgtType + KEY_SEPERATOR + uiGrpId;
     }
    String getListAsString(List<String> l) {
        String r = "";
        if(l == null) {
            return r; 
        }
        int i = 0;
        for(String s: l) {
            r += ((i++ > 0)? ";": "")+s;
        }
        return r;
    }
    /**
     * Convert the internal value into severity labels
     * separated by ";"
     * @param l
     * @return
     */
    String getSevListAsString(List<String> l) {
        // Each label is prefixed with a space, and every label after the first also gets ";" after
        // that space. Labels A and B therefore give " A ;B", and a null list gives "".
        String r = "";
        if(l == null) {
            return r; 
        }
        int i = 0;
        for(String s: l) {
            r += " "+((i++ > 0)? ";": "")+CacheData.getSevLabel(s);
        }
        return r;
               }

    /**
     * Convenient method to set the metric related info
     * @param cs
     * @param h
     */
    private void addMetricColumnInfo(AttrCriSet cs, HashMap h) {
        
        // Adds EQUAL criteria for column, group and target type taken from the row map.
        // processSingleSelectedMetrics applies it to every set it collects.
        addSingleValueCri(cs, METRIC_COLUMN_ATTR,Operator.EQUAL,(String)h.get(METRIC_NAME_KEY));
        addSingleValueCri(cs,METRIC_GROUP_ATTR, Operator.EQUAL,
                          (String)h.get(METRIC_GROUP_KEY));
        addSingleValueCri(cs,"sys_target_type", Operator.EQUAL,
                          (String)h.get(TGT_TYPE_KEY));
        
    }
    private List<AttrCriSet> processKeys(HashMap h) {
        
        // All sets produced by one call share the counter's current value as their ui group id,
        // because nothing in this method changes the counter.
        int currentUiGrpId = getUiGrpId();
        
        List<AttrCriSet> list = new ArrayList();
        
        // process key related info
        Object nk = 
            h.get(KEY_COLUMN_COUNT);
        int numberOfKeys = 0;
        if(nk != null) {
            // A missing key count is treated as zero, so the metric is handled as keyless.
            numberOfKeys = ((oracle.jbo.domain.Number)nk).intValue();
        }
        // For keyless metrics the column criteria are not added here; processSingleSelectedMetrics
        // adds them for every set at the end.
        if (numberOfKeys == 0) {
            // put metric column info in the new criteria set
            AttrCriSet cs = createNewCriteriaSet(selectionDetails);
            ((CriteriaSet)cs).setUiGrpId(currentUiGrpId);
            list.add(cs);
        } else {
            List<List> sKeys = new ArrayList();
            // Example with one key column: selected "a,b" and excluded "c" give two sets. The
            // first holds key_value a in group 0 and c in group 1, and the second holds b in group
            // 0 and c in group 1.
            if (h.get(SELECTED_KEY)!= null &&
                ((String)h.get(SELECTED_KEY)).trim().length() >
                    0) {
                String keyString =
                    (String)h.get(SELECTED_KEY);
                sKeys =
                        parseMultiKeyColumnString(keyString, numberOfKeys);
            }
            List<List> eKeys = new ArrayList();
            if (h.get(EXCLUDED_KEY)!= null &&
                ((String)h.get(EXCLUDED_KEY)).trim().length() >
                    0) {
                String ExcKeyString =
                    (String)h.get(EXCLUDED_KEY);
                eKeys =
                        parseMultiKeyColumnString(ExcKeyString, numberOfKeys);
            }
            List<AttrCriSet> skeysList = 
                generateCriteriaset(sKeys,eKeys,numberOfKeys);
            // A keyed metric with neither selected nor excluded keys still gets one bare set, so
            // the row produces criteria for all objects.
            if(skeysList == null || skeysList.size() == 0) {
                // no key info
                AttrCriSet cs = createNewCriteriaSet(selectionDetails);
                skeysList.add(cs);
            }
            // For keyed metrics the column criteria are added here and again by
            // processSingleSelectedMetrics, so such sets carry them twice.
            for(AttrCriSet a: skeysList) {
                ((CriteriaSet)a).setUiGrpId(currentUiGrpId);
                processMetricsInfo(a,h);
                list.add(a);
            }
        } 
        return list;
    }
    private void processMetricsInfo(AttrCriSet cs, HashMap h) {
        // add metric column info        
        addSingleValueCri(cs,METRIC_COLUMN_ATTR,Operator.EQUAL,(String)h.get(METRIC_NAME_KEY));
        addSingleValueCri(cs, METRIC_GROUP_ATTR,Operator.EQUAL,(String)h.get(METRIC_GROUP_KEY));
        addSingleValueCri(cs, "sys_target_type",Operator.EQUAL,(String)h.get(TGT_TYPE_KEY));

    }
    
    /**
     * Parse key value string into a list of lists since more than one key values 
     * are allowed for multiple-key column and more than one key columns are allowed
     * @param s
     * @param numOfKeys
     * @return
     */
    List<List> parseMultiKeyColumnString(String s, int numOfKeys) {
        // Example: "a;b,c;d" becomes [[a,b],[c,d]]. Splitting is done by RulesUtil, first on ","
        // and then on ";".
        List<List> l = new ArrayList();
        List<String> keyValues =
            RulesUtil.parseString(s, STR_SEPERATOR);
        for (String key : keyValues) {
            List<String> singleList = RulesUtil.parseKeyColumns(key, KEY_COLUMN_SEP);
            l.add(singleList);
        }
        return l;
    }
    
    /**
     * Generate criteria set list given the information
     * available.
     * @param sKeys
     * @param eKeys
     * @param numberOfKeys
     */
    private List<AttrCriSet> generateCriteriaset(List<List> sKeys, List<List> eKeys, int numberOfKeys) {
        // Returns an empty list when there are no key values at all, which processKeys treats as a
        // signal to create a bare set.
        List<AttrCriSet> lSet = new ArrayList();
        boolean hasSelectedKey = false; 
        boolean hasExcludedKey = false;
        
        hasSelectedKey = sKeys != null && sKeys.size() > 0;
        hasExcludedKey = eKeys != null && eKeys.size() > 0;
        
        if (!hasSelectedKey && !hasExcludedKey) {
            return lSet;
        }
        if(hasSelectedKey) {
            for (List l : sKeys) {
                AttrCriSet cs = createNewCriteriaSet(selectionDetails);
                lSet.add(cs);
                // Group id 0 marks the selected key value within a set; parseKeyInfo reads group 0
                // back as selected keys.
                int excGrpId = 0;
                if (numberOfKeys == 1) {
                    addCriteriaSingleKeyColumn(cs, l, excGrpId);
                } else {
                    addCriteriaMultiKeyColumn(cs, l, excGrpId, numberOfKeys);
                }                    
            }    
        } else {
            // user did not select any particular objects
            AttrCriSet cs = createNewCriteriaSet(selectionDetails);
            lSet.add(cs);
        }
        if (hasExcludedKey) {
            // Exclusions are added to every set, so each selected value is combined with the full
            // list of excluded values.
            lSet = addExcludedKeys(lSet, eKeys, numberOfKeys);
        }
        return lSet;
    }

    private List<AttrCriSet> addExcludedKeys(List<AttrCriSet> lSet,
                                             List<List> eKeys,
                                             int numberOfKeys) {

        // Excluded values are numbered from 1 per set, so each exclusion is its own group and
        // group 0 stays reserved for the selected value; parseKeyInfo depends on this split.
        for (AttrCriSet cs : lSet) {
            int excGrpId = 0;
            for (List el : eKeys) {
                excGrpId++;
                if (numberOfKeys == 1) {
                    // single key column
                    addCriteriaSingleKeyColumn(cs, el, excGrpId);

                } else {
                    // multiple key columns
                    addCriteriaMultiKeyColumn(cs, el, excGrpId, numberOfKeys);
                }
            }
        }
        return lSet;
    }

    /**
     * Assume that all attributes in EventSelection have OneToOne cardinality
     * so that value is a single string instead of a list.
     * Use addSingleValueCri and addMultiValueCri to make attribute cardinality
     * explicit.
     * @param cs
     * @param attrName
     * @param op
     * @param value
     * @return
     */
    private AttrCriterion addSingleValueCri(AttrCriSet cs, String attrName, Operator op, 
                                        String value, int excGrpId) {
        // Cast to CriteriaSet so the exclusion group id can be passed along with the criterion.
        AttrCriterion kCri = cs.CreateAttrCriterion();
        kCri.setAttrName(attrName);
        kCri.setOperator(op);
        kCri.setValue(value);
        ((CriteriaSet)cs).addCriteria(kCri, excGrpId);
        return kCri;
    }

    private AttrCriterion addSingleValueCri(AttrCriSet cs, String attrName, Operator op, 
                                        String value) {
        // Adds the criterion through the plain interface without any exclusion group; used for
        // metric, target type and single-valued status criteria.
        AttrCriterion kCri = cs.CreateAttrCriterion();
        kCri.setAttrName(attrName);
        kCri.setOperator(op);
        kCri.setValue(value);
        cs.addCriteria(kCri);
        return kCri;
    }
    private AttrCriterion addMultiValueCri(AttrCriSet cs, String attrName, Operator op, List values) {
        // Multi-value criteria carry a list, and are used for the IN and NOT_IN severity, event
        // severity and status filters.
        AttrCriterion kCri = cs.CreateAttrCriterion();
        kCri.setAttrName(attrName);
        kCri.setOperator(op);
        kCri.setValues(values);
        cs.addCriteria(kCri);
        return kCri;
    }


    public void setIsEditRegion(boolean isEditRegion) {
        this.isEditRegion = isEditRegion;
    }

    public boolean isIsEditRegion() {
        return isEditRegion;
    }

    /**
     * Removes every selected table row together with all criteria sets it produced, then clears
     * the selection and disables row actions.
     */
    public void onRemoveRows2(ActionEvent actionEvent) {

        // Each selected row key is applied to the table so getRowData returns that row's HashMap.
        String tableId = "selMetricTbl";

        RichTable table = getSelTable(tableId);
        Iterator selection = table.getSelectedRowKeys().iterator();

        while (selection.hasNext()) {

            Integer rowKey = (Integer)selection.next();
            table.setRowKey(rowKey);
            HashMap row = (HashMap)table.getRowData();
            List<AttrCriSet> csList =
                (List)row.get(CRITERIA_SET_LIST);
            // Every set the row produced is taken out of the event selection before the row itself
            // is dropped from the table model.
            for(AttrCriSet cs: csList) {
                selectionDetails.rmSelection(cs);
            }
            // The key is rebuilt from the map's own fields; this matches the stored key because
            // the ui group id kept in the map is the one used to build it.
            selectedMetrics.remove(getKeyForRow(row));
        }
        rowSelected = false;
        // Clearing the selected keys keeps the toolbar's row actions in step with rowSelected.
        table.getSelectedRowKeys().clear();
        RulesUtil.refreshUI(table.getParent());
    }

    private String getKeyForRow(HashMap h) {
        return calKey(getMetricName(h),
                             getMetricGroup(h),
                             getTgtType(h),
                             getRowUiGrpId(h));

    }
    public void onAddRow(ActionEvent actionEvent) {
        // Adding never removes an existing row; OK then only appends.
        editMetricRow = false;
        ViewObject metricColumnVo =
            RulesUtil.getAM().findViewObject("MetricColumnWUdm");
        // Drops the name pattern view criteria so the view is driven only by the bind variables.
        removeExistFilter(metricColumnVo); 
        
        VariableValueManager vm = metricColumnVo.ensureVariableManager();
        // Wildcard bind values are passed as characters; executeEmptyRowSet leaves the popup table
        // empty until the user searches.
        vm.setVariableValue("theTgtType", '%');
        vm.setVariableValue("mcName", '%');
        vm.setVariableValue("mgName", '%');    

        metricColumnVo.executeEmptyRowSet();
        resetValues();
        RulesUtil.refreshUIById("mtrSrchStr");
        RulesUtil.showPopup(actionEvent,SelMAPopup);
    }
    
    

    /**
     * Loads the selected row into the popup for editing. Only the last selected row survives:
     * oldEditRowKey and the removal list are overwritten per row. If the metric row can no longer
     * be found the method returns without opening the popup.
     */
    public void onEditRow(ActionEvent actionEvent) {
        // A new list is started for each edit, and every selected table row map is added to it.
        editedRow = new ArrayList();
        editMetricRow = true;
        String tableId = "selMetricTbl";

        RichTable table = getSelTable(tableId);
        Iterator selection = table.getSelectedRowKeys().iterator();
        while (selection.hasNext()) {

            Integer rowKey = (Integer)selection.next();
            table.setRowKey(rowKey);
            HashMap h = (HashMap)table.getRowData();
            editedRow.add(h);
            // Key of the row to drop on OK; it and the removal list are cleared once applied.
            oldEditRowKey = getKeyForRow(h);
            String mcName = (String)h.get(METRIC_NAME_KEY);
            String mgName = (String)h.get(METRIC_GROUP_KEY);
            // The popup's target type is taken from the edited row, so new rows built on OK keep
            // the same type.
            selectedTgtType =
                    (String)h.get(TGT_TYPE_KEY);
            String selectedKeys =
                (String)h.get(SELECTED_KEY);
            String excludedKeys =
                (String)h.get(EXCLUDED_KEY);
            MetricColumnWUdmVORowImpl editR = prepareEditRow(selectedTgtType, mgName, mcName);
            if(editR == null) {
                return;
            }
            // Restores the view row: stored selected keys mean specific keys were chosen, and no
            // selected keys means all keys.
            editR.setSelected(true);
            if(selectedKeys != null && selectedKeys.trim().length() > 0) {
                editR.setSelectedKeys(selectedKeys);
                editR.setAllKeysSelected(false);
                editR.setSpKeysSelected(true);                
            } else {
                editR.setAllKeysSelected(true);
                editR.setSpKeysSelected(false);                
            }
            // The excluding option is turned on only when the row has a non-blank excluded key
            // string.
            if(excludedKeys != null && excludedKeys.trim().length() > 0) {
                editR.setExcludedKeys(excludedKeys);
                editR.setExcludingKeys(true);
            } else {
                editR.setExcludingKeys(false);
            }
            // The CA checkboxes are restored by searching the stored labels, so they depend on the
            // problem and succeeded labels not being substrings of each other.
            selectedSeverities = (List)h.get(SEVERITY_LIST_KEY);
            caForCriPro = false;
            caForCriSuc = false;
            caForWarnPro = false;
            caForWarnSuc = false;
            if(h.get(ON_CRITICAL_KEY) != null) {
                caForCriPro =
                        ((String)h.get(ON_CRITICAL_KEY)).indexOf(CA_FAILED_LABEL) >= 0;
            }
            if(h.get(ON_CRITICAL_KEY) != null) {
                caForCriSuc =
                        ((String)h.get(ON_CRITICAL_KEY)).indexOf(CA_SUCCEED_LABEL) >= 0;
            }
            if(h.get(ON_WARNINGL_KEY) != null) {
                caForWarnPro =
                        ((String)h.get(ON_WARNINGL_KEY)).indexOf(CA_FAILED_LABEL) >= 0;
            }
            if(h.get(ON_WARNINGL_KEY) != null) {
                caForWarnSuc =
                        ((String)h.get(ON_WARNINGL_KEY)).indexOf(CA_SUCCEED_LABEL) >= 0;
            }
            // These sets are dropped from the selection only in the OK branch of the popup
            // listener.
            toRemoveAferEditList = (List<AttrCriSet>)h.get(CRITERIA_SET_LIST);
        }
        RulesUtil.refreshUIById("mcTable");
        // The popup opens on the view row prepared above, already checked.
        RulesUtil.showPopup(actionEvent, SelMAPopup);

    }
    /**
     * Row map key for the list of criteria sets that belong to a row, used by remove and edit.
     */
    String CRITERIA_SET_LIST = "CSLIST";
    /**
     * Builds all criteria sets for one new row into CSLIST. Severities give sets matched with IN
     * that exclude RCA update events; each checked CA option gives its own sets, where problem
     * means CA status not completed or scheduled, and succeeded means status completed, both
     * restricted to CA update events.
     */
    private void processSingleSelectedMetrics(HashMap h) {
        // Sets created below therefore carry an id above the row's own id; see
        // handleSelectedMetric.
        last_ui_grp_id++;
        // save the information
        List<AttrCriSet> csList = new ArrayList();
        // The list is placed on the map first, and the sets created below are appended to it.
        h.put(CRITERIA_SET_LIST,csList);
        
        boolean hasSeverity = false;
        // Example: two severities, critical problem checked and one key column with selected
        // "a,b". The severity branch yields two sets and the critical problem branch two more,
        // giving four sets, each later stamped with column, group and type.
        if (selectedSeverities != null && selectedSeverities.size() > 0) {
            hasSeverity = true;
        }
         
        if(hasSeverity) {
            List<AttrCriSet> la =
                processKeys(h);
            for(AttrCriSet cs: la) {
                List sevs =
                    (List)h.get(SEVERITY_LIST_KEY);
                addMultiValueCri(cs, "sys_severity",
                                 Operator.IN, sevs);
                // exclude RCA update events
                List statuses = new ArrayList();
                statuses.add(RulesUtil.PS_RCA_UPDATE);
                addMultiValueCri(cs, "sys_processing_status",
                                 Operator.NOT_IN, statuses);
                csList.add(cs);
            }
            
        }

        // CA  related processing
        boolean hasCACriFail = false;
        // The CA options are read back from the labels handleSelectedMetric wrote onto the map,
        // not from the popup flags.
        if(h.get(ON_CRITICAL_KEY) != null) {
            hasCACriFail =
                    ((String)h.get(ON_CRITICAL_KEY)).indexOf(CA_FAILED_LABEL) >= 0;
        }
        boolean hasCACriSuc = false;
        if(h.get(ON_CRITICAL_KEY) != null) {
            hasCACriSuc =
                    ((String)h.get(ON_CRITICAL_KEY)).indexOf(CA_SUCCEED_LABEL) >= 0;
        }
        boolean hasCAWarnFail = false;
        if(h.get(ON_WARNINGL_KEY) != null) {
            hasCAWarnFail =
                    ((String)h.get(ON_WARNINGL_KEY)).indexOf(CA_FAILED_LABEL) >= 0;
        }
        boolean hasCAWarnSuc = false;
        if(h.get(ON_WARNINGL_KEY) != null) {
            hasCAWarnSuc =
                    ((String)h.get(ON_WARNINGL_KEY)).indexOf(CA_SUCCEED_LABEL) >= 0;
        }
        boolean hasCAStatus = hasCACriFail || hasCACriSuc || hasCAWarnFail || hasCAWarnSuc;

        if(hasCAStatus) {
            if(hasCACriFail) {
                List<AttrCriSet> la = processKeys(h);
                for(AttrCriSet cs: la) {
                    // Each set gets its own severity list holding only the critical code.
                    List<String> sevs = new ArrayList();
                    sevs.add(CRITICAL);
                    addMultiValueCri(cs, "sys_event_severity",
                                       Operator.IN, sevs);
                    
                    addMultiValueCri(cs, "sys_ca_status",
                                     Operator.NOT_IN, caNotFailedList);

                    // Problem sets match CA update events whose CA status is neither completed nor
                    // scheduled.
                    addSingleValueCri(cs, "sys_processing_status",
                                     Operator.EQUAL, CA_UPDATE);
                    csList.add(cs);
                }
            }
            if(hasCACriSuc) {
                List<AttrCriSet> la = processKeys(h);
                for(AttrCriSet cs: la) {
                    List<String> sevs = new ArrayList();
                    sevs.add(CRITICAL);
                    addMultiValueCri(cs, "sys_event_severity",
                                     Operator.IN, sevs);
                    // Succeeded sets match CA update events with the completed status only.
                    addSingleValueCri(cs, "sys_ca_status",
                                     Operator.EQUAL, CA_COMPLETED_STATUS+"");
                    addSingleValueCri(cs, "sys_processing_status",
                                     Operator.EQUAL, CA_UPDATE);
                    
                    csList.add(cs);
                }
            }
            if(hasCAWarnFail) {
                List<AttrCriSet> la = processKeys(h);
                for(AttrCriSet cs: la) {
                    List<String> sevs = new ArrayList();
                    // Warning problem sets mirror the critical ones with the warning severity
                    // code.
                    sevs.add(WARNING);
                    addMultiValueCri(cs, "sys_event_severity",
                                       Operator.IN, sevs);
                    addMultiValueCri(cs, "sys_ca_status",
                                     Operator.NOT_IN, caNotFailedList);

                    addSingleValueCri(cs, "sys_processing_status",
                                     Operator.EQUAL, CA_UPDATE);
                    csList.add(cs);
                }
                
            }
            if(hasCAWarnSuc) {
                List<AttrCriSet> la = processKeys(h);
                for(AttrCriSet cs: la) {
                    List<String> sevs = new ArrayList();
                    sevs.add(WARNING);
                    addMultiValueCri(cs, "sys_event_severity",
                                       Operator.IN, sevs);
                    // Warning succeeded sets mirror the critical succeeded ones with the warning
                    // severity code.
                    addSingleValueCri(cs, "sys_ca_status",
                                     Operator.EQUAL, CA_COMPLETED_STATUS+"");
                    addSingleValueCri(cs, "sys_processing_status",
                                     Operator.EQUAL, CA_UPDATE);
                    csList.add(cs);
                }
                
            }
        }    
        // no severity and no CA option selected: match on the metric only
        if(!hasSeverity && !hasCAStatus) {
            List<AttrCriSet> la = processKeys(h);
            for(AttrCriSet cs: la) {
                csList.add(cs);
            }
        }
        
        // Adds column, group and target type to every set collected for the row, including keyless
        // sets, which processKeys left without them.
        for(AttrCriSet cs: csList) {
            addMetricColumnInfo(cs, h);
        }
        
    }
    
    public void onRowSelect(SelectionEvent selectionEvent) {
        RichTable t = (RichTable)selectionEvent.getSource();
        // Only the added set is inspected, so a selection event that removes rows without adding
        // any sets rowSelected to false.
        RowKeySet rks = selectionEvent.getAddedSet();
        Iterator rksIterator = rks.iterator();
        if (rksIterator.hasNext()) {
            rowSelected = true;
        } else {
            rowSelected = false;
        }
        RulesUtil.refreshUIById("tblToolbar");
    }

    public RichTable getSelTable(String tableId) {
        // The table is found by id from the view root each time rather than through a binding.
        RichTable rt =
            (RichTable)RulesUtil.findComponentInRoot(tableId);
        return rt;
    }

 public boolean isRowSelected() {
     return rowSelected;
 }    

 private String editSelKeys="";
 private String editExcKeys="";
 public void setEditSelKeys(String editSelKeys) {
     this.editSelKeys = editSelKeys;
 }

 public String getEditSelKeys() {
     return editSelKeys;
 }

 public void setEditExcKeys(String editExcKeys) {
     this.editExcKeys = editExcKeys;
 }

 public String getEditExcKeys() {
     return editExcKeys;
 }
 /**
  * Rows loaded into the popup by the latest onEditRow, exposed through getEditedRow.
  */
 List<HashMap> editedRow = new ArrayList();
    public List<HashMap> getEditedRow() {
        return  editedRow;
    }
    
    /**
     * Key of the row that the OK action in edit mode removes from selectedMetrics; it is cleared
     * after use.
     */
    private String oldEditRowKey = "";
    /**
     * Ui group ids are stored on row maps as oracle.jbo.domain.Number, and getRowUiGrpId casts
     * them back.
     */
    private static final String UI_GRP_ID_KEY = "UI_GROUP_ID";
    private static final String KEY_COLUMN_COUNT =
        "numOfKeys";

    public void onExcludingKeyClick(ValueChangeEvent valueChangeEvent) {
    }

    private String getKeyPartValueAttrName(int i) {
        // Example: index 2 gives "key_column_2_value", the attribute name used for the second key
        // column.
        return "key_column_"+i+"_value";
    }

    /**
     * Walks key_column_1 up to key_column_7 and stops at the first missing criterion, so the
     * values found are joined with "," in index order.
     */
    public String getSelectedMultiKeyValues(AttrCriSet cs) {
        String keyValues = "";
        for (int i = 1; i <= 7; i++) {
            AttrCriterion curKeyValues =
                cs.getCriteria(getKeyPartValueAttrName(i) + KEY_SEPERATOR + Operator.EQUAL.name());
            if(curKeyValues == null) {
                break;
            }
            if(i > 1) {
                keyValues += STR_SEPERATOR;
            }
            keyValues += curKeyValues;
        }
        return keyValues;
    }

    public String getExcludedMultiKeyValues(AttrCriSet cs) {
        String keyValues = "";
        for (int i = 1; i <= 7; i++) {
            AttrCriterion curKeyValues =
                cs.getCriteria(getKeyPartValueAttrName(i) + KEY_SEPERATOR + Operator.NOT_EQUAL.name());
            if(curKeyValues == null) {
                break;
            }
            if(i > 1) {
                keyValues += STR_SEPERATOR;
            }
            keyValues += curKeyValues;
        }
        return keyValues;
    }


    public void setMetricNamePattern(String metricNamePattern) {
        this.metricNamePattern = metricNamePattern;
    }

    public String getMetricNamePattern() {
        return metricNamePattern;
    }

    public void setSelectAllValue(boolean selectAllValue) {
        this.selectAllValue = selectAllValue;
    }

    public boolean getSelectAllValue() {
        return selectAllValue;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public int getSelectedCount() {
        return selectedCount;
    }
    /**
     * True when at least one severity or any CA option is chosen.
     */
    private boolean validateSevAndCASelection() {
        boolean valid = false;
        if(selectedSeverities != null && selectedSeverities.size() > 0) {
            valid = true;
            return valid;
        }
        
        if(caForWarnPro || caForWarnSuc || caForCriPro || caForCriSuc) {
            valid = true;
            return valid;
        }
        
        return valid;
    }
    
    private void removeExistFilter(ViewObject vo) {
            ViewCriteriaManager vcMgr =
                vo.getViewCriteriaManager();
            vcMgr.removeApplyViewCriteriaName("MetricColumnWUdmVOSearchByNamePattern");
        }
    
    /**
     * Narrows the metric view to exactly one column; query mode 4 is passed as is. Returns null
     * when nothing matches.
     */
    private MetricColumnWUdmVORowImpl prepareEditRow(String selectedTgtType,
                                                        String mgName,
                                                        String mcName) {
        ViewObject metricColumnVo =
            RulesUtil.getAM().findViewObject("MetricColumnWUdm");
            removeExistFilter(metricColumnVo);
        VariableValueManager vm = 
            metricColumnVo.ensureVariableManager();
        vm.setVariableValue("theTgtType", selectedTgtType);
        vm.setVariableValue("mcName", mcName);
        vm.setVariableValue("mgName", mgName);
        metricColumnVo.setQueryMode(4);
        metricColumnVo.executeQuery();
        // The view is used before this null check, so the check itself never guards the calls
        // above.
        if(metricColumnVo != null && metricColumnVo.getRowCount() > 0) {
            return(MetricColumnWUdmVORowImpl)metricColumnVo.first();
        } 
        metricColumnVo.executeQuery();
        return null;
    }

    /**
     * Returns the counter as it is at call time; processKeys reads it once per call.
     */
    private int getUiGrpId() {
        return last_ui_grp_id;
    }


    private void addCriteriaSingleKeyColumn(AttrCriSet cs, List el, int excGrpId) {
        // Only the first element of the key list is used. The operator is chosen by RulesUtil from
        // the value, and the group id is both passed to addCriteria and set on the criterion.
        String keyValue = (String)el.get(0);
        Operator op =
            RulesUtil.getOpForValue(keyValue);
        AttributeCriteria ac =
            (AttributeCriteria)addSingleValueCri(cs,KEY_VALUE_ATTR,op,keyValue,excGrpId);
        ac.setExcGrpId(excGrpId);
    }

    private void addCriteriaMultiKeyColumn(AttrCriSet cs, List el,
                                           int excGrpId, int numberOfKeys) {
        // An empty key list adds nothing.
        if(el == null || el.size() == 0) 
            return;
        assert (el.size() == numberOfKeys);
        // Example: ["a","b"] gives key_column_1_value=a and key_column_2_value=b, both in the same
        // exclusion group.
        for (int i = 1; i <= numberOfKeys; i++) {
            String criAttrName =
                "key_column_"+i+"_value";
            String keyValue = (String)el.get(i - 1);
            Operator op =
                RulesUtil.getOpForValue(keyValue);
            AttributeCriteria ac =  (AttributeCriteria)addSingleValueCri(cs, criAttrName,op,keyValue,excGrpId);
            ac.setExcGrpId(excGrpId);
        }
    }
    private int getRowUiGrpId(HashMap h) {
        // The map must have been through setRowUiGrpId first, since the value is cast and unboxed.
        return ((oracle.jbo.domain.Number)h.get(UI_GRP_ID_KEY)).intValue();
    }
    private void setRowUiGrpId(HashMap h, int i) {
        h.put(UI_GRP_ID_KEY, new oracle.jbo.domain.Number(i));
    }
    
    private int getKeyColCount(HashMap h) {
        // Reads the key column count stored from the view's NumKeys or the zero default.
        return ((oracle.jbo.domain.Number)h.get(KEY_COLUMN_COUNT)).intValue();
    }
    
    /**
     * Rebuilds the row's selected and excluded key strings from one stored set. Exclusion group 0
     * holds selected keys, any other group an excluded value; for multiple key columns the parts
     * of a group are joined with ";" in the HashMap's iteration order of their indexes.
     */
    private void parseKeyInfo(AttrCriSet cs, HashMap h) {
        int numOfKeys = getKeyColCount(h);
        Iterator it =
            ((CriteriaSet)cs).getAllCriteria().values().iterator();
        // With one key column, each key_value criterion goes to the selected or excluded string
        // according to its exclusion group.
        if(numOfKeys == 1) {
            while(it.hasNext()) {
                AttributeCriteria ac =
                    (AttributeCriteria)it.next();
                String attrName =
                    ac.getAttrName();
                int excGrpId =
                    ac.getExcGrpId();
                if(attrName.equalsIgnoreCase(KEY_VALUE_ATTR)) {
                    if(excGrpId == 0) {
                        setSelKeys(h,ac.getValue());
                    } else {
                        setExcKeys(h,ac.getValue());
                    }
                }
            }            
        } else {
            // multiple keys
            HashMap<Integer,HashMap> excGrps =
                new HashMap();
            while(it.hasNext()) {
                AttributeCriteria ac =
                    (AttributeCriteria)it.next();
                String attrName =
                    ac.getAttrName();
                if(attrName.indexOf("key_column_") > -1) {
                    Integer excGrpId =
                        ac.getExcGrpId();
                    HashMap currentEcGrp =
                        excGrps.get(excGrpId);
                    if(currentEcGrp == null) {
                        currentEcGrp = new HashMap();
                        excGrps.put(excGrpId, currentEcGrp);
                    }
                    // The column index is taken from the attribute name so the parts can be placed
                    // per index within the group.
                    Integer i =  getIndexOfMultiKeyAttr(attrName);
                    currentEcGrp.put(i,ac);
                }
            }    
            Iterator keyIter =
                excGrps.keySet().iterator();
            while(keyIter.hasNext()) {
                Integer key = (Integer)keyIter.next();
                HashMap cGrp =
                        excGrps.get(key);
                String catKeyString = "";
                if(cGrp == null) {
                    continue;
                }
                Iterator  keyIterCGpr = cGrp.keySet().iterator();
                while(keyIterCGpr.hasNext()) {
                    Integer keyCGpr =
                        (Integer)keyIterCGpr.next();
                    AttributeCriteria cac=
                        (AttributeCriteria) cGrp.get(keyCGpr);
                     if(cac != null) {
                         if(catKeyString.trim().length() == 0) {
                             catKeyString = cac.getValue();
                         } else {
                             catKeyString+=";"+cac.getValue();
                         }
                     }
                }
                if(key.intValue() == 0) {
                    setSelKeys(h,catKeyString); 
                } else {
                    // The joined multi-key value contains ";", so setExcKeys stores it directly
                    // instead of buffering.
                    setExcKeys(h,catKeyString);
                }
            }
        }
        // Labels are recomputed once all groups are applied, which gives the all-objects and NONE
        // fallbacks for blank strings.
        calSkeyLabel(h);
        calEkeyLabel(h);

    }

    private void calSkeyLabel(HashMap h) {
        String s =  getSelKeys(h);
        if(s!= null && s.trim().length() > 0) {
            h.put("selected_key_label", s);
        } else {
            h.put("selected_key_label",
                  RulesUtil.getLocalizedMsg("ALL_OBJECTS"));
        }
    }

    private void calEkeyLabel(HashMap h) {
        String s =  getExcKeys(h);
        if(s!= null && s.trim().length() > 0) {
            h.put("excluded_key_label", s);
        } else {
            h.put("excluded_key_label",
                  RulesUtil.getLocalizedMsg("NONE"));
        }
    }

    /**
     * Reads the single character just before "_value", so "key_column_3_value" gives 3; indexes of
     * two or more digits are not handled.
     */
    private int getIndexOfMultiKeyAttr(String attrName) {
        int eIndex =  attrName.indexOf("_value") - 1;
        return Integer.parseInt(attrName.substring(eIndex, eIndex +1));
    }

    private void rmAllSelections() {
        selectionDetails.getAllSelections().clear();
    }

    /**
     * A key string is valid when every ","-separated value splits into exactly numberOfKeys
     * ";"-separated parts, e.g. "a;b,c;d" with 2 keys. Empty strings pass and any parsing
     * exception counts as invalid.
     */
    private boolean validateKeyValue(String keyString, int numberOfKeys) {
        boolean valid = true;
        List<List> sKeys = new ArrayList();
        try {
            if(!RulesUtil.emptyOrNull(keyString)) {
                sKeys = parseMultiKeyColumnString(keyString, numberOfKeys);
                if(sKeys != null && sKeys.size() > 0) {
                    for (List l : sKeys) {
                        if(l.size() != numberOfKeys) {
                            valid = false;
                            return valid;
                        }
                        for(int i=1; i <= numberOfKeys; i++) {
                            String s = (String)l.get(i-1);
                        }
                    }
                }
            }
        } catch (Exception e) {
            valid = false;
        }
        return valid;
    }
    
    private void showKeyValueValidationError(UIComponent base, String keyString, int numberOfKeys) {
        // The offending key string and the expected key column count fill the message parameters;
        // the message is raised without a component.
        Object[] arguments = { keyString,numberOfKeys};
        RulesUtil.showMsgWithParam("INVALID_KEY_VALUES",
                          FacesMessage.SEVERITY_ERROR, null,
                          FacesContext.getCurrentInstance(), arguments);

        
    }

    public String getSpEvtLabel() {
        // The event label is looked up once and then reused from selectedEvtLabel.
        if(selectedEvtLabel == null) {
            selectedEvtLabel = RulesUtil.getSelectedEvtLabel(_evt_class);
        }
        return selectedEvtLabel;
    }
    String selectedEvtLabel=null;
    private void showMetricColumnAlreadySelectedValidationError(String metricList) {
        Object[] arguments = { metricList};
        // The duplicate warning is attached to the popup's metric table, using the HTML list built
        // by the popup listener.
        UIComponent uIComponent =
            RulesUtil.findComponentInRoot("mcTable");
        RulesUtil.showMsgWithParam("METRIC_ALREADY_SELECTED", FacesMessage.SEVERITY_WARN, uIComponent,
                                   FacesContext.getCurrentInstance(),
                                   arguments);
    }
}
