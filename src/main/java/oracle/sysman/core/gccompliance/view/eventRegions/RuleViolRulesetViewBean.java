/*
 * Backs a page on which the scope of an event rule is chosen either by CS entries or by rules,
 * each picked as specific rows or as name patterns, and keeps the page's tables in step with the
 * EvtSelection held at pageFlowScope.srcData. The constructor fills the choice lists and label
 * arrays from lookup view objects, then reads the first criteria set in srcData to decide which
 * view and mode to show, and rebuilds pattern rows from the LIKE sets. Dialog OK handlers clear
 * some or all existing selections, then append table rows together with matching AttrCriSet
 * entries; removal handlers delete the selected rows and the sets that match them. The two update
 * methods instead rebuild srcData wholesale from whatever the tables hold. Pattern rows live in
 * in-memory lists of RuleTableRow and CSTableRow, while specific rows live in ADF view objects.
 */
package oracle.sysman.core.gccompliance.view.eventRegions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.core.gccompliance.model.eventRegions.applicationModule.EventRegionAMImpl;
import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriSet;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriterion;
import oracle.sysman.emInternalSDK.core.event.model.rules.EvtSelection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class RuleViolRulesetViewBean
{
    // booleans for enablement
    private boolean rowSelected = false;
    /**
     * Set by the constructor only when pageFlowScope.mode equals "edit"; the page reads it through
     * isIsEditRegion.
     */
    private boolean isEditRegion = false;
    private RichTable csTable; // used by search page
    private RichTable csEventTable; // used by main page
    private RichToolbar toolbar;
    /**
     * Which of the two scope views is shown. Each method here that changes them sets them to
     * opposite values, apart from the two plain setters. The update methods act only while their
     * own flag is true.
     */
    private boolean byRulesRendered = false;
    private boolean byCSRendered = true;
    private RichTable rulesTable;
    private RichTable csRulesTable;
    /**
     * Toolbar enablement flags: rulesRowSelected follows the specific rules table, while
     * patternRuleRowSelected and multipleRowsSelected follow the pattern rule table. The removal
     * and dialog handlers set the pattern flag back to false after clearing the selection.
     */
    private boolean rulesRowSelected = false;
    private boolean patternRuleRowSelected = false;
    private boolean multipleRowsSelected = false;
    private RichToolbar rulesToolbar;
    /**
     * Prefix that a specific rule's iname may carry in the table but not in srcData. writeRuleData
     * drops the first eight characters from inames starting with it, and removeSpecificRules puts
     * it in front when comparing. The default value is eight characters long.
     */
    private String OOB_RULE_NAME_PREFIX = "8182CC7B";

    // Member variables related to Pattern Rules ("pattern" vs "specific")
    private boolean m_byPattern = true;
    private static final String m_PATTERN = "pattern";
    private static final String m_SPECIFIC = "specific";
    /**
     * Radio value of the rules dialog. setSelectBy and setByPattern keep it in step with
     * m_byPattern, and returnFromRulesSelector reads it to choose between adding a pattern row and
     * adding specific rules.
     */
    private String m_selectBy = m_PATTERN;

    // Array for table content
    private List<RuleTableRow> ruleTableRows = new ArrayList<RuleTableRow>();
    /**
     * Form row edited in the rule pattern dialog. Popup fetch handlers either reset it or copy the
     * selected row into it. The OK handlers validate it and store a copy in ruleTableRows.
     */
    private RuleTableRow tableRow = new RuleTableRow();
    /**
     * Snapshot of the pattern row chosen for editing, taken by filterTargetTypesAndMarkEditRow.
     * editRowToTableAndWriteData uses it to find the old row and the old criteria set it replaces.
     */
    private RuleTableRow editTableRow = null;

    // pattern rule table
    private RichTable ruleTable;

    /**
     * Choice lists for the rule pattern dialog. Entry 0 is the "all" option with value "%". It is
     * followed by one item per lookup row, whose value is that row's numeric id written as text.
     */
    private List<SelectItem> ruleTypes;
    private List<SelectItem> ruleLifecycleStatusArr;

    /**
     * Labels indexed by the numeric codes that pattern rows hold, with slot 0 holding the "all"
     * label. Nine and four slots let type ids 1 to 8 and lifecycle ids 1 to 3 fit. A row whose
     * type is "3" takes its label from slot 3.
     */
    private String[] ruleTypeArr = new String[9];
    private String[] ruleLifecycleArr = new String[4];

    /**
     * Client-id prefix of the rule dialog's fields, up to and including the last colon. isValid
     * attaches its error message to this prefix followed by "name".
     */
    private String m_prefix;

    // CS Related variables
    private boolean patternCSRowSelected = false;
    private boolean multipleCSRowsSelected = false;
    private boolean m_byPattern_CS = true;
    private static final String m_PATTERN_CS = "pattern";
    private static final String m_SPECIFIC_CS = "specific";
    private String m_selectBy_CS = m_PATTERN_CS;

    // Array for table content
    private List<CSTableRow> csTableRows = new ArrayList<CSTableRow>();
    /**
     * CS form row, playing the same part for the CS pattern dialog as tableRow does for rules.
     */
    private CSTableRow tableCSRow = new CSTableRow();
    /**
     * Snapshot of the CS pattern row chosen for editing, filled by
     * filterTargetTypesAndMarkCSEditRow and used by editCSRowToTableAndWriteData.
     */
    private CSTableRow editCSTableRow = null;

    // pattern cs table
    private RichTable csPatternTable;

    private List<SelectItem> csTypes;
    private List<SelectItem> csLifecycleStatusArr;

    /**
     * CS labels indexed by code, filled by initCSTypes and initCSLifecycleStatusArr, with slot 0
     * for the "all" option.
     */
    private String[] csTypeArr = new String[9];
    private String[] csLifecycleArr = new String[4];

    /**
     * Client-id prefix of the CS dialog's fields; isValidCSPatternRow attaches its error to this
     * prefix followed by "name".
     */
    private String m_prefix_cs;

    /**
     * Name of the data control whose application module getDataControl returns.
     */
    public static final String DATA_CONTROLLER = "EventRegionAMDataControl";

    /**
     * The four init methods must run before the pattern rows are rebuilt, because
     * getByPatternRules and getByPatternCSRules label rows through the arrays those methods fill.
     * When srcData holds no sets, the field defaults remain: the CS view is shown in pattern mode.
     */
    public RuleViolRulesetViewBean()
    {
        // mode is read first but checked only at the end; any value other than "edit" leaves
        // isEditRegion false.
        String mode = (String) AdfUtil.resolveVariable("pageFlowScope.mode");
        initRuleTypes();
        initRuleLifecycleStatusArr();
        initCSTypes();
        initCSLifecycleStatusArr();
        
        EvtSelection sel = (EvtSelection) AdfUtil.resolveVariable("pageFlowScope.srcData");
        List<AttrCriSet> allSelections = sel.getAllSelections();
        
        // only the first selection set decides which mode is shown
        Iterator iterator = allSelections.iterator();
        if (iterator.hasNext())
        {
            AttrCriSet criSet = (AttrCriSet) iterator.next();
            Map<String,AttrCriterion> allCriteria = criSet.getAllCriteria();
            
            // The criteria map is looked up with keys made of the attribute name and the operator
            // joined by a bar. A first set holding root_cs_iname EQUAL means specific CS entries,
            // and one holding root_cs_dname LIKE means a CS pattern. Anything else is treated as a
            // rules scope, where rule_dname LIKE selects pattern mode and its absence selects
            // specific rules.
            AttrCriterion ac1 = allCriteria.get("root_cs_iname|EQUAL");
            AttrCriterion ac3 = allCriteria.get("root_cs_dname|LIKE");
            
            if (ac1 != null) // CS by Name
            {
                this.byRulesRendered = false;
                this.byCSRendered = true;
                // setByPattern_CS sets only the flag, so m_selectBy_CS is assigned next to it to
                // keep the radio value in step.
                this.setByPattern_CS(false);
                this.m_selectBy_CS = m_SPECIFIC_CS;
            }
            else if (ac3 != null) // CS by pattern
            {
                this.byRulesRendered = false;
                this.byCSRendered = true;
                this.setByPattern_CS(true);
                // Fills csTableRows from every root_cs_dname LIKE set in srcData, not only from
                // the first set.
                getByPatternCSRules();
                this.m_selectBy_CS = m_PATTERN_CS;
            } 
            else
            {
                this.byCSRendered = false;
                this.byRulesRendered = true;
                
                AttrCriterion ac2 = allCriteria.get("rule_dname|LIKE");
                if (ac2 != null)
                {
                    this.setByPattern(true);    
                    // Fills ruleTableRows from every rule_dname LIKE set in srcData.
                    getByPatternRules();
                    this.m_selectBy = m_PATTERN;
                }
                else
                {
                    this.setByPattern(false);                
                    this.m_selectBy = m_SPECIFIC;
                }
            }
        }
        if (mode.equals("edit"))
        {
            isEditRegion = true;
        }
    }  // end of default constructor
    
    /**
     * Builds csLifecycleStatusArr and csLifecycleArr from RuleLifecycleStatusVO1Iterator, the same
     * lookup the rule lifecycle lists read. Item 0 is the "all" option with value "%". Each lookup
     * row then adds an item whose value is its LifecycleStatusId as text, labelled by
     * getLifeCyleStateUI. For example, id 2 gives the value "2" and puts the LCS_PRODUCTION label
     * in slot 2.
     */
    private void initCSLifecycleStatusArr()
    {
        csLifecycleStatusArr = new ArrayList<SelectItem>();
        ViewObject vo = getViewObject("RuleLifecycleStatusVO1Iterator");
        // A separate row-set iterator walks the lookup rows without moving the binding's own
        // iterator; it is closed after the loop.
        RowSetIterator iter = vo.createRowSetIterator(null);
        int num;

        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
        String resourceClass = "oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg";
        ResourceBundle rsBndl = NLSUtil.getBundle(resourceClass, request);

        String label = rsBndl.getString("ALL_OPTION");
        String csLifecycleStatus = "%";
        SelectItem si = generateSelectItem(label, csLifecycleStatus);
        csLifecycleStatusArr.add(0, si);
        csLifecycleArr[0] = label;

        while (iter.hasNext())
        {
            Row row = iter.next();
            // The id is used directly as an index into csLifecycleArr.
            num = ((oracle.jbo.domain.Number) row.getAttribute("LifecycleStatusId")).intValue();
            label = getLifeCyleStateUI(num);
            csLifecycleStatus = num + "";
            csLifecycleArr[num] = label;
            csLifecycleStatus = num + "";
            si = generateSelectItem(label, csLifecycleStatus);
            csLifecycleStatusArr.add(si);
        }
        iter.closeRowSetIterator();
    }


    /**
     * Appends one RuleTableRow to ruleTableRows for each srcData set that carries rule_dname LIKE.
     * A missing rule_type_code or rule_lifecycle_code criterion becomes "%", which reverses
     * writeRuleDataByPattern, since that method omits them for "%". Example: a set with rule_dname
     * LIKE "db%" and rule_type_code EQUAL "2" gives the row ("db%", lifecycle "%", type "2"),
     * labelled from lifecycle slot 0 and type slot 2.
     */
    private void getByPatternRules()
    {
        String rule_type;
        String rule_lifecycle_state;
        String rule_dname;
        
        EvtSelection sel = (EvtSelection)
                AdfUtil.resolveVariable("pageFlowScope.srcData");
        List<AttrCriSet> allSelections = sel.getAllSelections();
        
        for (AttrCriSet criSet : allSelections)
        {
            Map<String,AttrCriterion> allCriteria = criSet.getAllCriteria();
            AttrCriterion ac6  = allCriteria.get("rule_dname|LIKE");
            AttrCriterion ac9  = allCriteria.get("rule_lifecycle_code|EQUAL");
            AttrCriterion ac10 = allCriteria.get("rule_type_code|EQUAL");
            
            if (ac6 != null) // with NAME
            {
                rule_dname = ac6.getValue();
                
                if (ac9 != null)
                {
                    rule_lifecycle_state = ac9.getValue();
                }
                else
                {
                    rule_lifecycle_state = "%";
                }
                if (ac10 != null)
                {
                    rule_type = ac10.getValue();
                }
                else
                {
                    rule_type = "%";
                }
                
                // Now add a Row object to the Array for showing on the rule browser
                RuleTableRow row = new RuleTableRow();
                // Set the 3 column values
                row.setRuleName(rule_dname);
                row.setRuleLifecycleState(rule_lifecycle_state);
                row.setRuleType(rule_type);
                if (row.getRuleType().equals("%"))
                {
                    row.setRuleTypeLabel(ruleTypeArr[0]);
                }
                else
                {
                    // Any code other than "%" must be a decimal id that has a slot in the array,
                    // as the lookup-based choice lists supply.
                    row.setRuleTypeLabel(ruleTypeArr[Integer.parseInt(row.getRuleType())]);
                }
                if (row.getRuleLifecycleState().equals("%"))
                {
                    row.setRuleLifecycleStateLabel(ruleLifecycleArr[0]);
                }
                else
                {
                    row.setRuleLifecycleStateLabel(ruleLifecycleArr[Integer.parseInt(row.getRuleLifecycleState())]);    
                }
                ruleTableRows.add(row);
            }
        }

        // When called from the constructor, ruleTable has not been bound yet and is still null, so
        // this reset is skipped.
        if (ruleTable != null) {
            // so that panel table will refresh latest rows
            ruleTable.setRowKey(null);
            ruleTable.setActiveRowKey(null);
            patternRuleRowSelected = false;
            ruleTable.getSelectedRowKeys().clear();
            AdfFacesContext.getCurrentInstance().addPartialTarget( ruleTable );    
            AdfFacesContext.getCurrentInstance().addPartialTarget( this.getRulesToolbar() );
        }        
        
    }
    
    /**
     * Finds the application module behind the EventRegionAMDataControl data control in the current
     * binding container and casts it. filterTargetTypes and the selector handlers reach their view
     * objects through it.
     */
    public EventRegionAMImpl getDataControl()
    {
        DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        ApplicationModule am = bc.findDataControl( DATA_CONTROLLER ).getApplicationModule();
        return (EventRegionAMImpl)am;
    }

    
    public void setIsEditRegion(boolean isEditRegion)
    {
        this.isEditRegion = isEditRegion;
    }

    public boolean isIsEditRegion()
    {
        return this.isEditRegion;
    }

    
    /**
     * Popup fetch for adding a rule pattern row: filters CSVO1 to the event's target types and
     * clears the form row so the dialog opens empty.
     */
    public void filterTargetTypesAndResetRow(PopupFetchEvent e)
    {
        filterTargetTypes(null);
        if (tableRow != null)
            tableRow.reset();
    }
    /**
     * CS counterpart of filterTargetTypesAndResetRow, clearing tableCSRow instead.
     */
    public void filterCSTargetTypesAndResetRow(PopupFetchEvent e)
    {
        filterTargetTypes(null);
        if (tableCSRow != null)
            tableCSRow.reset();
    }
    
    /**
     * Popup fetch for editing a rule pattern row; with nothing selected, only the filter runs. The
     * keys are sorted and walked from last to first, and each pass overwrites editTableRow and
     * tableRow, so the row with the lowest key is the one left for editing. For keys 4 and 1, the
     * row at key 1 wins. Labels are refreshed on the table row itself before it is copied.
     */
    public void filterTargetTypesAndMarkEditRow(PopupFetchEvent e)
    {
        filterTargetTypes(null);
        
        RowKeySet rks = this.ruleTable.getSelectedRowKeys();
        Object[]  keys = rks.toArray();
        // No selected rows
        if ((keys == null) || (keys.length == 0))
            return;

        Arrays.sort(keys);
        
        // walk the selection from the last key down, the first selected row ends up as Edit row
        for (int i=keys.length-1; i>=0;--i)
        {
            Object key = keys[i];
            // setRowKey makes this key current, so that getRowData returns that row's
            // RuleTableRow.
            this.ruleTable.setRowKey(key);
        
            RuleTableRow currentRow = (RuleTableRow)this.ruleTable.getRowData();
        
            // Just check that we have a non-null row
            if (currentRow != null)
            {
                // Now save off the currently selected row as Edit row.
                editTableRow = new RuleTableRow();        

                if (currentRow.getRuleType().equals("%"))
                {
                    currentRow.setRuleTypeLabel(ruleTypeArr[0]);
                }
                else
                {
                    currentRow.setRuleTypeLabel(ruleTypeArr[Integer.parseInt(currentRow.getRuleType())]);
                }
                if (currentRow.getRuleLifecycleState().equals("%"))
                {
                    currentRow.setRuleLifecycleStateLabel(ruleLifecycleArr[0]);
                }
                else
                {
                    currentRow.setRuleLifecycleStateLabel(ruleLifecycleArr[Integer.parseInt(currentRow.getRuleLifecycleState())]);    
                }                

                editTableRow.copy(currentRow);
                tableRow.copy(currentRow);
            }        
        }
    }    
    
    /**
     * Same as filterTargetTypesAndMarkEditRow, but for csPatternTable: fills editCSTableRow and
     * tableCSRow from the selected CS pattern row with the lowest key.
     */
    public void filterTargetTypesAndMarkCSEditRow(PopupFetchEvent e)
    {
        filterTargetTypes(null);
        
        RowKeySet rks = this.csPatternTable.getSelectedRowKeys();
        Object[]  keys = rks.toArray();
        // No selected rows
        if ((keys == null) || (keys.length == 0))
            return;

        Arrays.sort(keys);
        
        // walk the selection from the last key down, the first selected row ends up as Edit row
        for (int i=keys.length-1; i>=0;--i)
        {
            Object key = keys[i];
            this.csPatternTable.setRowKey(key);
        
            CSTableRow currentRow = (CSTableRow)this.csPatternTable.getRowData();
        
            // Just check that we have a non-null row
            if (currentRow != null)
            {
                // Now save off the currently selected row as Edit row.
                editCSTableRow = new CSTableRow();        

                if (currentRow.getCsType().equals("%"))
                {
                    currentRow.setCsTypeLabel(csTypeArr[0]);
                }
                else
                {
                    currentRow.setCsTypeLabel(csTypeArr[Integer.parseInt(currentRow.getCsType())]);
                }
                if (currentRow.getCsLifecycleState().equals("%"))
                {
                    currentRow.setCsLifecycleStateLabel(csLifecycleArr[0]);
                }
                else
                {
                    currentRow.setCsLifecycleStateLabel(csLifecycleArr[Integer.parseInt(currentRow.getCsLifecycleState())]);    
                }                

                editCSTableRow.copy(currentRow);
                tableCSRow.copy(currentRow);
            }        
        }
    }    
    
    
    
    /**
     * Re-queries CSVO1, then removes from its row set every row whose TargetType is not in the
     * selection's target type list. With an empty list the method returns right after the query,
     * so every row stays. Example: with target types [host], a row of type database is removed and
     * a host row is kept. The walk stops once hasNext reports no further row.
     */
    public void filterTargetTypes(PopupFetchEvent e)
    { 
        // get the handle to the view object used by the popup
        ViewObjectImpl vo = getDataControl().getCSVO1();
        vo.setQueryMode(4);
        vo.executeQuery();
        String targetType;
        
        EvtSelection sel = (EvtSelection)
                AdfUtil.resolveVariable("pageFlowScope.srcData");
        List<String> targetTypes = sel.getTgtTypes();

        if (targetTypes.size() == 0)
            return;        
        
        RowSetIterator ri = vo.getRowSetIterator();

        if (ri == null) return;

        // drop every row whose target type is not among the selected ones
        boolean moreRows = true;
        boolean targetTypePresent;
        Row row = ri.first();

        while (row != null && moreRows)
        {     
            targetType = (String) row.getAttribute("TargetType");
                           
            // List.contains compares with String equals, so the match is exact and case-sensitive.
            targetTypePresent = targetTypes.contains(targetType);            
            
            if (! targetTypePresent) row.remove();
            
            moreRows = ri.hasNext();

            if (moreRows) row = ri.next();
        }
    }
    
    /**
     * Selection listener for the CS event table. rowSelected is true only when the event added at
     * least one key. The event is then passed through EL to the makeCurrent method of the
     * CSEventsVO1 collection model, so the binding's current row follows the table.
     */
    public void onRowSelect(SelectionEvent selectionEvent)
    {
        RowKeySet rks = selectionEvent.getAddedSet();
        
        Iterator rksIterator = rks.iterator();

        if (rksIterator.hasNext())
        {
            rowSelected = true;
        }
        else
        {
            rowSelected = false;
        }

        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elctx = fc.getELContext();
        ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
        MethodExpression methodExpr = null;
        methodExpr =
                elFactory.createMethodExpression(elctx, "#{bindings.CSEventsVO1.collectionModel.makeCurrent}",
                                                 Object.class, new Class[]
                                                 {selectionEvent.getClass()});
        methodExpr.invoke(elctx, new Object[]
            {selectionEvent});

    }

    /**
     * Sets the toolbar flags from the pattern table selection: any selected row turns
     * patternRuleRowSelected on and multipleRowsSelected follows whether more than one row is
     * selected. With no selection the method returns
     * early and leaves the flags as they were.
     */
    public void onPatternRuleRowSelect(SelectionEvent selectionEvent)
    {
        RowKeySet rks = this.ruleTable.getSelectedRowKeys();
        Object[]  keys = rks.toArray();
        // No selected rows
        if ((keys == null) || (keys.length == 0))
            return;

        Arrays.sort(keys);
        int i = keys.length;
        this.patternRuleRowSelected = false;

        if (i > 0)
        {
            this.patternRuleRowSelected = true;
            this.multipleRowsSelected = (i > 1);
            // if just one row selected, then toggle the selection to get it on screen
            if (i == 1)
            {
                // change selection to get the panel table selection updated with latest
                Object oldRowKey = this.ruleTable.getRowKey();
                Object key = keys[0];
                this.ruleTable.setRowKey(key);
                this.ruleTable.setRowKey(oldRowKey);
            }

        }
        else
        {
            this.patternRuleRowSelected = false;
        }
    }

    /**
     * Selection listener for the specific rules table. It sets rulesRowSelected from the added
     * keys and forwards the event to makeCurrent on the CSRulesInIncRule1 collection model.
     */
    public void onRulesRowSelect(SelectionEvent selectionEvent)
    {
        RowKeySet rks = selectionEvent.getAddedSet();
        
        Iterator rksIterator = rks.iterator();

        if (rksIterator.hasNext())
        {
            rulesRowSelected = true;
        }
        else
        {
            rulesRowSelected = false;
        }

        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elctx = fc.getELContext();
        ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
        MethodExpression methodExpr = null;
        methodExpr =
                elFactory.createMethodExpression(elctx, "#{bindings.CSRulesInIncRule1.collectionModel.makeCurrent}",
                                                 Object.class, new Class[]
                                                 {selectionEvent.getClass()});
        methodExpr.invoke(elctx, new Object[]
            {selectionEvent});
    }
    
    /**
     * Removes every selected row of the CS event table from its view object. For each row it also
     * removes the first srcData set whose root_cs_iname, root_cs_version and root_cs_author equal
     * the row's CsIname, Version and Author, ignoring case. Matching sets are gathered first and
     * removed after the walk, so the selection list is not changed while it is being iterated.
     * Callers that run selectAllRowsInTable first empty the table completely.
     */
    public void removeCSSpecificRules()
    {
        RichTable table = getCsEventTable();
        RowKeySet rks = table.getSelectedRowKeys();
        Iterator selectedRowIterator = rks.iterator();
        
        // Now get handle to the list of selections from Events Setting
        EvtSelection sel =
            (EvtSelection) AdfUtil.resolveVariable("pageFlowScope.srcData");
        List<AttrCriSet> allSelections = sel.getAllSelections();
        List<AttrCriSet> toRemove = new ArrayList<AttrCriSet>();
            
        while (selectedRowIterator.hasNext())
        {
            Object key = selectedRowIterator.next();
            table.setRowKey(key);
            JUCtrlHierNodeBinding row = (JUCtrlHierNodeBinding) table.getRowData();
            Row row1 = row.getRow();
                    
            for (AttrCriSet cs : allSelections)
            {
                AttrCriterion csiname = cs.getCriteria("root_cs_iname");
                AttrCriterion author = cs.getCriteria("root_cs_author");
                AttrCriterion version = cs.getCriteria("root_cs_version");
                // The row's Version value is turned into text with + "" before the comparison with
                // the stored version string.
                if (csiname.getValue().equalsIgnoreCase((String) row1.getAttribute("CsIname"))
                    && version.getValue().equalsIgnoreCase(row1.getAttribute("Version") + "")
                    && author.getValue().equalsIgnoreCase((String) row1.getAttribute("Author")))
                {
                    toRemove.add(cs);
                    break;
                }
            }
            // The row is removed even when no set matched it.
            row1.remove();
        }
        for (AttrCriSet rm : toRemove)
        {
            allSelections.remove(rm);
        }            
       
        rowSelected = false;
        table.getSelectedRowKeys().clear();
        table.setRowKey(null);
        AdfFacesContext.getCurrentInstance().addPartialTarget(getToolbar());
        AdfFacesContext.getCurrentInstance().addPartialTarget(table);
    }

    
    /**
     * Rebuilds srcData from the CS tables while the CS view is shown, and otherwise does nothing.
     * Every existing set is removed. Each row of the CS event table is then written back through
     * writeData, and after that each row of csPatternTable is written back as a LIKE set. With two
     * specific rows and one pattern row, srcData ends with three sets.
     */
    public void updateEventsSrcDataWithCSDetails()
    {
        if (this.byCSRendered == true)
        {
            // first get rid of entire list of selections
            EvtSelection sel =
                (EvtSelection) AdfUtil.resolveVariable("pageFlowScope.srcData");
            
            // Now get handle to the list of selections from Events Setting                
            List<AttrCriSet> allSelections = sel.getAllSelections();
            // The sets are copied to a separate list first, so the removals do not change the list
            // being walked.
            List<AttrCriSet> toRemove = new ArrayList<AttrCriSet>();        
            for (AttrCriSet rule : allSelections)
            {
                toRemove.add(rule);
            }
            if (toRemove != null)
            {
                for (AttrCriSet rm : toRemove)
                {
                    allSelections.remove(rm);
                }
            }            
    
    
            RichTable table = getCsEventTable();


            // The loop below walks the selected keys, so selecting every row is how it reaches the
            // whole table; the selection is cleared afterwards.
            selectAllRowsInTable(table);
            
            RowKeySet rks = table.getSelectedRowKeys();
            Iterator selectedRowIterator = rks.iterator();
            while (selectedRowIterator.hasNext())
            {
                Object key = selectedRowIterator.next();
                table.setRowKey(key);
                JUCtrlHierNodeBinding rowWrapper = null;
                rowWrapper = (JUCtrlHierNodeBinding) table.getRowData();
                
                Row row = rowWrapper.getRow();
                // Version is passed as its integer value in text, so a Number of 2 becomes "2".
                this.writeData((String) row.getAttribute("CsIname"), (String) row.getAttribute("Author"),
                               ((oracle.jbo.domain.Number) row.getAttribute("Version")).intValue() + "");
            }
            table.getSelectedRowKeys().clear();
            table.setRowKey(null);
            
            this.csPatternTable.getSelectedRowKeys().clear();            

            AdfFacesContext.getCurrentInstance().addPartialTarget(getToolbar());
            AdfFacesContext.getCurrentInstance().addPartialTarget(table);
            
            // Now write the pattern scope criteria back
            RichTable patternTable = this.csPatternTable;                
            // All pattern rows are selected because writeCSPatternRulesCriteria writes only
            // selected rows.
            selectAllRowsInPatternTable(this.csPatternTable);
            
            writeCSPatternRulesCriteria(patternTable);            
        }        
    }
    
    /**
     * Rules counterpart of updateEventsSrcDataWithCSDetails, run only while the rules view is
     * shown. Every set is removed, each row of csRulesTable is written back as rule_iname and
     * sys_target_type through writeRuleData, and then each pattern row of ruleTable is written
     * back through writePatternRulesCriteria.
     */
    public void updateEventsSrcDataWithCSRuleDetails()
    {
        if (this.byRulesRendered == true)
        {            
            // first get rid of entire list of selections                
            EvtSelection sel =
                (EvtSelection) AdfUtil.resolveVariable("pageFlowScope.srcData");            
            // Now get handle to the list of selections from Events Setting                
            List<AttrCriSet> allSelections = sel.getAllSelections();            
            List<AttrCriSet> toRemove = new ArrayList<AttrCriSet>();
            for (AttrCriSet rule : allSelections)
            {
                toRemove.add(rule);
            }
            if (toRemove != null)
            {
                for (AttrCriSet rm : toRemove)
                {
                    allSelections.remove(rm);
                }
            }            

            RichTable table = getCsRulesTable();
            selectAllRowsInTable(table);
            
            RowKeySet rks = table.getSelectedRowKeys();
            Iterator selectedRowIterator = rks.iterator();

            while (selectedRowIterator.hasNext())
            {
                Object key = selectedRowIterator.next();     
                table.setRowKey(key);
                JUCtrlHierNodeBinding rowWrapper = null;
                rowWrapper = (JUCtrlHierNodeBinding) table.getRowData();
                
                Row row = rowWrapper.getRow();         
                this.writeRuleData((String) row.getAttribute("RuleIname"), (String) row.getAttribute("TargetType"));
            }
           
            table.getSelectedRowKeys().clear();
            table.setRowKey(null);
        
            this.ruleTable.getSelectedRowKeys().clear();            
            AdfFacesContext.getCurrentInstance().addPartialTarget(getRulesToolbar());
            AdfFacesContext.getCurrentInstance().addPartialTarget(table);
             
            // Now write the pattern scope criteria back
            RichTable patternTable = this.ruleTable;
            selectAllRowsInPatternTable(this.ruleTable); 
             
            this.writePatternRulesCriteria(patternTable);             
        }
        
    }
    
    

    /**
     * Value-change listener for the rules toggle. The new value's text decides the view: "true"
     * shows rules and anything else shows CS. The rebuild that follows acts only if the rules view
     * ended up shown, so srcData is rewritten from the rule tables only when switching to them.
     */
    public void populateByRules(ValueChangeEvent valueChangeEvent)
    {
        if (Boolean.parseBoolean(valueChangeEvent.getNewValue().toString()))
        {
            this.byRulesRendered = true;
            this.byCSRendered = false;
        }
        else
        {
            this.byRulesRendered = false;
            this.byCSRendered = true;
        }
        updateEventsSrcDataWithCSRuleDetails();
    }

    /**
     * CS counterpart of populateByRules; srcData is rebuilt from the CS tables only when the CS
     * view ends up shown.
     */
    public void populateByCS(ValueChangeEvent valueChangeEvent)
    {
        if (Boolean.parseBoolean(valueChangeEvent.getNewValue().toString()))
        {
            this.byCSRendered = true;
            this.byRulesRendered = false;
        }
        else
        {
            this.byCSRendered = false;
            this.byRulesRendered = true;
        }        
        updateEventsSrcDataWithCSDetails();
    }


    /**
     * Removes each selected row of csRulesTable from its view object, together with the first
     * srcData set whose rule_iname and sys_target_type match the row, ignoring case. writeRuleData
     * stores inames without the OOB prefix, so a set that fails the direct comparison is tried
     * again with the prefix in front. A set holding "X" therefore matches a row whose RuleIname is
     * the prefix followed by "X". Matching sets are removed after the walk.
     */
    private void removeSpecificRules()
    {
        RichTable table = getCsRulesTable();
        RowKeySet rks = table.getSelectedRowKeys();
        Iterator selectedRowIterator = rks.iterator();

        // Now get handle to the list of selections from Events Setting    
        EvtSelection sel = (EvtSelection) AdfUtil.resolveVariable("pageFlowScope.srcData");
        List<AttrCriSet> allSelections = sel.getAllSelections();                
        List<AttrCriSet> toRemove = new ArrayList<AttrCriSet>();
                    
        while (selectedRowIterator.hasNext())
        {
            Object key = selectedRowIterator.next();
            table.setRowKey(key);
            JUCtrlHierNodeBinding row = (JUCtrlHierNodeBinding) table.getRowData();
            Row row1 = row.getRow();

            for (AttrCriSet csRule : allSelections)
            {
                AttrCriterion ruleiname = csRule.getCriteria("rule_iname");
                AttrCriterion targetType = csRule.getCriteria("sys_target_type");
                if (ruleiname.getValue().equalsIgnoreCase((String) row1.getAttribute("RuleIname"))
                    && targetType.getValue().equalsIgnoreCase((String) row1.getAttribute("TargetType")))
                {
                    toRemove.add(csRule);
                    break;
                }
                else
                {
                    // in case needed to check for OOB rules     
                    // perhaps there is no prefix so add it ...
                    String new_rule_iname = this.OOB_RULE_NAME_PREFIX; 
                    new_rule_iname = new_rule_iname.concat(ruleiname.getValue());
                    if (new_rule_iname.equalsIgnoreCase((String) row1.getAttribute("RuleIname"))
                        && targetType.getValue().equalsIgnoreCase((String) row1.getAttribute("TargetType")))
                    {
                        toRemove.add(csRule);
                        break;
                    }
                }
            }
            // The view row is removed whether or not a set matched it.
            row1.remove();                    
        }
        for (AttrCriSet rm : toRemove)
        {
            allSelections.remove(rm);
        }                
        rulesRowSelected = false;
        table.getSelectedRowKeys().clear();
        table.setRowKey(null);
        AdfFacesContext.getCurrentInstance().addPartialTarget(getRulesToolbar());
        AdfFacesContext.getCurrentInstance().addPartialTarget(getCsRulesTable());   
    }
    
    /**
     * Removes the selected rows of ruleTable from ruleTableRows. For each row it also removes the
     * first srcData set whose rule_dname equals the row's name and whose type and lifecycle equal
     * the row's codes, ignoring case; a missing criterion counts as "%". So the row ("db%", "%",
     * "2") matches a set with rule_dname "db%" and rule_lifecycle_code "2" but no rule_type_code.
     * Nothing happens when no row is selected.
     */
    private void removePatternRules()
    {
        RowKeySet rks = this.ruleTable.getSelectedRowKeys();
        Object[]  keys = rks.toArray();
        // No selected rows
        if ((keys == null) || (keys.length == 0))
            return;

        Arrays.sort(keys);
            
        // Now get handle to the list of selections from Events Setting    
        EvtSelection sel = (EvtSelection) AdfUtil.resolveVariable("pageFlowScope.srcData");
        List<AttrCriSet> allSelections = sel.getAllSelections();                
        List<AttrCriSet> toRemove = new ArrayList<AttrCriSet>();

        // Keys are visited from highest to lowest, so removing a list entry shifts only rows
        // already visited. When row keys are positions, the keys still to be visited keep pointing
        // at the right rows.
        for (int i=keys.length-1; i>=0;--i)
        {
            Object key = keys[i];
            this.ruleTable.setRowKey(key);            
            Object obj = this.ruleTable.getRowData();
            RuleTableRow rowData = (RuleTableRow) obj;
            for (AttrCriSet csRule : allSelections)
            {
                    AttrCriterion rule_name = csRule.getCriteria("rule_dname");
                    AttrCriterion rule_type = csRule.getCriteria("rule_type_code");
                    String rule_type_str;
                    if (rule_type == null)
                    {
                        rule_type_str = "%";
                    }
                    else
                    {
                        rule_type_str = rule_type.getValue();
                    }
                    AttrCriterion rule_lifecycle_state = csRule.getCriteria("rule_lifecycle_code");
                    String rule_lifecycle_state_str;
                    if (rule_lifecycle_state == null)
                    {
                        rule_lifecycle_state_str = "%";
                    }
                    else
                    {
                        rule_lifecycle_state_str = rule_lifecycle_state.getValue();
                    }                    
                    // Sets without rule_dname, such as those for specific rules, are never matched
                    // here.
                    if ((rule_name != null)
                        && rule_name.getValue().equalsIgnoreCase(rowData.getRuleName())
                        && rule_type_str.equalsIgnoreCase(rowData.getRuleType())
                        && rule_lifecycle_state_str.equalsIgnoreCase(rowData.getRuleLifecycleState()))
                    {
                        toRemove.add(csRule);
                        break;
                    }
            }
            // now remove the row ...
            removeRowFromTable(rowData);            
        }
            
        for (AttrCriSet rm : toRemove)
        {
            allSelections.remove(rm);
        }            
        
        patternRuleRowSelected = false;
        
        // set rowkey to null so no row is selected .. 
        this.ruleTable.setRowKey(null);
        this.ruleTable.setActiveRowKey(null);
        
        this.ruleTable.getSelectedRowKeys().clear();
            
        this.ruleTable.getSelectedRowKeys().clear();
        
        AdfFacesContext.getCurrentInstance().addPartialTarget(getRulesToolbar());
        AdfFacesContext.getCurrentInstance().addPartialTarget( this.ruleTable );
    }
    
    /**
     * Deletes the entry of ruleTableRows that indexOf finds; a row not in the list leaves the list
     * unchanged.
     */
    private void removeRowFromTable(RuleTableRow r)
    {
        int idx = this.indexOf(r);
        if (idx >= 0)
        {
            this.ruleTableRows.remove(idx);
        }        
    }    

    /**
     * Linear scan that returns the position of the first entry whose equals accepts r, or -1 if
     * none does. The counter starts at -1 and is raised before each comparison, so the first entry
     * is position 0.
     */
    private int indexOf(RuleTableRow r)
    {
        int i = -1;
        int index = -1;
        
        Iterator itr = this.ruleTableRows.iterator();
        
        while (itr.hasNext())
        {
            ++i;
            RuleTableRow r2 = (RuleTableRow) itr.next();
            if (r2.equals(r))
            {
                index = i;
                break;
            }
        }
        
        return index;
    }
    
    /**
     * Remove button of the rules view: m_byPattern decides whether the pattern table or the
     * specific rules table is acted on.
     */
    public void removeCSRules(ActionEvent e)
    {
        if (this.m_byPattern)
        {
            removePatternRules();
        }
        else
        {
            removeSpecificRules();
        }        
    }

    /**
     * Appends one set to srcData with three EQUAL criteria: root_cs_iname, root_cs_author and
     * root_cs_version. removeCSSpecificRules later matches rows against these, and the constructor
     * treats a first set holding root_cs_iname EQUAL as specific CS mode.
     */
    private void writeData(String root_cs_iname, String root_cs_author, String root_cs_version)
    {
        EvtSelection sel =
            (EvtSelection) AdfUtil.resolveVariable("pageFlowScope.srcData");
        AttrCriSet newCriSet = sel.createAttrCriSet();
        AttrCriterion newCriterion1 = newCriSet.CreateAttrCriterion();
        newCriterion1.setAttrName("root_cs_iname");
        newCriterion1.setOperator(Operator.EQUAL);
        newCriterion1.setValue(root_cs_iname);
        newCriSet.addCriteria(newCriterion1);
        AttrCriterion newCriterion2 = newCriSet.CreateAttrCriterion();
        newCriterion2.setAttrName("root_cs_author");
        newCriterion2.setOperator(Operator.EQUAL);
        newCriterion2.setValue(root_cs_author);
        newCriSet.addCriteria(newCriterion2);
        AttrCriterion newCriterion3 = newCriSet.CreateAttrCriterion();
        newCriterion3.setAttrName("root_cs_version");
        newCriterion3.setOperator(Operator.EQUAL);
        newCriterion3.setValue(root_cs_version);
        newCriSet.addCriteria(newCriterion3);
        sel.addSelection(newCriSet);

    }
    private void writeRuleData(String rule_iname, String target_type)
    {
        // if the rule_iname starts with the OOB_RULE_NAME_PREFIX, drop its first 8 characters
        
        EvtSelection sel =
            (EvtSelection) AdfUtil.resolveVariable("pageFlowScope.srcData");

        // The set holds rule_iname EQUAL and sys_target_type EQUAL. Example: a RuleIname made of
        // the prefix followed by "ABC", with target type "host", is stored as rule_iname "ABC".
        AttrCriSet newCriSet = sel.createAttrCriSet();
        
        if (rule_iname.startsWith(this.OOB_RULE_NAME_PREFIX))
        {
            rule_iname = rule_iname.substring(8);
        }        
        
        AttrCriterion newCriterion1 = newCriSet.CreateAttrCriterion();
        newCriterion1.setAttrName("rule_iname");
        newCriterion1.setOperator(Operator.EQUAL);
        newCriterion1.setValue(rule_iname);
        newCriSet.addCriteria(newCriterion1);
        AttrCriterion newCriterion2 = newCriSet.CreateAttrCriterion();
        newCriterion2.setAttrName("sys_target_type");
        newCriterion2.setOperator(Operator.EQUAL);
        newCriterion2.setValue(target_type);
        newCriSet.addCriteria(newCriterion2);

        sel.addSelection(newCriSet);

    }

    /**
     * Validates the rule dialog's form row, and only in pattern mode. A null, empty or all-blank
     * name such as "  " adds an error message to the field whose client id is m_prefix followed by
     * "name", and the method returns false. Every other case returns true. m_prefix must already
     * be set, which the OK handlers do from the dialog's client id.
     */
    public boolean isValid()
    {
        FacesMessage message = null;
        boolean valid = true;

        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request =
            (HttpServletRequest) context.getExternalContext().getRequest();
        String resourceClass =
            "oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg";
        ResourceBundle rsBndl = NLSUtil.getBundle(resourceClass, request);


        // Only the name pattern is validated here.

        Map<String, String> elemIDs = getElementIDs();

        if (m_byPattern)
        {
            String errMsgDetail;
            String errMsgSumm;

            RuleTableRow r = tableRow;

            if ((r.getRuleName() == null) || r.getRuleName().trim().length() == 0) // Name
            {
                valid = false;
                errMsgDetail =
                        rsBndl.getString("RULE_NAME_PATTERN_BLANK_ERR_MSG_DET");
                errMsgSumm =
                        rsBndl.getString("RULE_NAME_PATTERN_BLANK_ERR_MSG_SUMM");
                message =
                        new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsgSumm, errMsgDetail);
                FacesContext.getCurrentInstance().addMessage(elemIDs.get("nameID"), message);
            }

        }
        return valid;
    }

    /**
     * Maps the key nameID to m_prefix followed by "name", the client id isValid reports against.
     */
    private Map<String, String> getElementIDs()
    {
        Map<String, String> elemIDs = new HashMap<String, String>();
        elemIDs.put("nameID", m_prefix + "name");

        return elemIDs;
    }


    /**
     * Rule counterpart of initCSLifecycleStatusArr. It reads the same
     * RuleLifecycleStatusVO1Iterator lookup and fills ruleLifecycleStatusArr and ruleLifecycleArr
     * in the same way.
     */
    private void initRuleLifecycleStatusArr()
    {
        ruleLifecycleStatusArr = new ArrayList<SelectItem>();
        ViewObject vo = getViewObject("RuleLifecycleStatusVO1Iterator");
        RowSetIterator iter = vo.createRowSetIterator(null);
        int num;

        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
        String resourceClass = "oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg";
        ResourceBundle rsBndl = NLSUtil.getBundle(resourceClass, request);

        String label = rsBndl.getString("ALL_OPTION");
        String ruleLifecycleStatus = "%";
        SelectItem si = generateSelectItem(label, ruleLifecycleStatus);
        ruleLifecycleStatusArr.add(0, si);
        ruleLifecycleArr[0] = label;

        while (iter.hasNext())
        {
            Row row = iter.next();
            num = ((oracle.jbo.domain.Number) row.getAttribute("LifecycleStatusId")).intValue();
            label = getLifeCyleStateUI(num);
            ruleLifecycleStatus = num + "";
            ruleLifecycleArr[num] = label;
            ruleLifecycleStatus = num + "";
            si = generateSelectItem(label, ruleLifecycleStatus);
            ruleLifecycleStatusArr.add(si);
        }
        iter.closeRowSetIterator();
    }

    /**
     * Maps lifecycle codes 1, 2 and 3 to localized labels from the model message bundle. Any other
     * code returns null, so a lookup row with such an id gets a null label.
     */
    public String getLifeCyleStateUI(int lifecycleCode)
    {

        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request =
            (HttpServletRequest) context.getExternalContext().getRequest();
        String resourceClass =
            "oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg";
        ResourceBundle complianceRscBundle =
            NLSUtil.getBundle(resourceClass, request);

        String lcs = null;
        switch (lifecycleCode)
        {
        case 1:
            lcs = complianceRscBundle.getString("LCS_DEVELOPMENT");
            break;
        case 2:
            lcs = complianceRscBundle.getString("LCS_PRODUCTION");
            break;
        case 3:
            lcs = complianceRscBundle.getString("LCS_DRAFT");
            break;
        default:
        }

        return lcs;
    }

    /**
     * Codes 1 to 4, 7 and 8 have labels; 5, 6 and any other code return null.
     */
    public String getCsTypeUI(int csTypeCode)
    {
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request =
            (HttpServletRequest) context.getExternalContext().getRequest();
        String resourceClass =
            "oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg";
        ResourceBundle complianceRscBundle =
            NLSUtil.getBundle(resourceClass, request);

        String lcs = null;
        switch (csTypeCode)
        {
        case 1:
            lcs = complianceRscBundle.getString("REPOSITORY_CS");
            break;
        case 2:
            lcs = complianceRscBundle.getString("WLS_SIGNATURE_CS");
            break;
        case 3:
            lcs = complianceRscBundle.getString("REALTIME_MONITORING_CS");
            break;
        case 4:
            lcs = complianceRscBundle.getString("AGENT_SIDE_CS");
            break;
        case 7:
            lcs = complianceRscBundle.getString("CONFIG_DRIFT_CS");
            break;
        case 8:
            lcs = complianceRscBundle.getString("CONFIG_CONSISTENCY_CS");
            break;
        default:
        }
        return lcs;
    }

    /**
     * Codes 1 to 5, 7 and 8 have labels. Any other code, such as 6, returns an empty string rather
     * than null.
     */
    public String getRuleTypeUI(int ruleTypeCode)
    {
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
        String resourceClass = "oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg";
        ResourceBundle complianceRscBundle = NLSUtil.getBundle(resourceClass, request);

        String ruleType = null;
        switch (ruleTypeCode)
        {
        case 1:
            ruleType = complianceRscBundle.getString("RULE_TYPE_REPOSITORY");
            break;
        case 2:
            ruleType = complianceRscBundle.getString("RULE_TYPE_AGENT");
            break;
        case 3:
            ruleType = complianceRscBundle.getString("RULE_TYPE_MONITORING");
            break;
        case 4:
            ruleType = complianceRscBundle.getString("RULE_TYPE_AGENT_SIDE");
            break;
        case 5:
            ruleType = complianceRscBundle.getString("RULE_TYPE_MANUAL");
            break;
        case 7:
            ruleType = complianceRscBundle.getString("RULE_TYPE_CONFIG_DRIFT");
            break;
        case 8:
            ruleType = complianceRscBundle.getString("RULE_TYPE_CONFIG_CONSISTENCY");
            break;
        default:
            ruleType = "";
        }

        return ruleType;
    }
    
    /**
     * Turns a pattern row into one srcData set: rule_dname LIKE the name, plus rule_type_code and
     * rule_lifecycle_code EQUAL criteria added only when those codes are not "%". Example: ("db%",
     * type "%", lifecycle "2") gives two criteria, rule_dname LIKE "db%" and rule_lifecycle_code
     * EQUAL "2". The type and lifecycle must not be null.
     */
    public void writeRuleDataByPattern( RuleTableRow row )
    {
        EvtSelection sel =
            (EvtSelection) AdfUtil.resolveVariable("pageFlowScope.srcData");

        AttrCriSet newCriSet = sel.createAttrCriSet();
        
        String rule_dname = row.getRuleName();
        String rule_type = row.getRuleType();
        String rule_lifecycle_state = row.getRuleLifecycleState();
        
        AttrCriterion newCriterion1 = newCriSet.CreateAttrCriterion();
        newCriterion1.setAttrName("rule_dname");
        newCriterion1.setOperator(Operator.LIKE);
        newCriterion1.setValue(rule_dname);
        newCriSet.addCriteria(newCriterion1);

        if (! rule_type.equals("%"))
        {        
            AttrCriterion newCriterion3 = newCriSet.CreateAttrCriterion();
            newCriterion3.setAttrName("rule_type_code");
            newCriterion3.setOperator(Operator.EQUAL);
            newCriterion3.setValue(rule_type);
            newCriSet.addCriteria(newCriterion3);
        }

        if (! rule_lifecycle_state.equals("%"))
        {
            AttrCriterion newCriterion6 = newCriSet.CreateAttrCriterion();
            newCriterion6.setAttrName("rule_lifecycle_code");
            newCriterion6.setOperator(Operator.EQUAL);
            newCriterion6.setValue(rule_lifecycle_state);
            newCriSet.addCriteria(newCriterion6);
        }

        sel.addSelection(newCriSet);        
    }

    /**
     * Replaces the table's selection with every row of its collection model by visiting indices 0
     * to getRowCount() minus one. A model that reports -1 for an unknown count yields an empty
     * selection. The model's row index is left on the last row visited.
     */
    public void selectAllRowsInTable(RichTable rt)
    {
        RowKeySet rks = new RowKeySetImpl();
        CollectionModel model = (CollectionModel) rt.getValue();
        int rowcount = model.getRowCount();
        for(int i=0;i<rowcount;i++){
            model.setRowIndex(i);
            Object key = model.getRowKey();
            rks.add(key);
        }
        
        rt.setSelectedRowKeys(rks);
        
    }    
    
    /**
     * Same as selectAllRowsInTable, but it moves the table's own row index. It is used for the
     * tables backed by the in-memory pattern row lists.
     */
    public void selectAllRowsInPatternTable(RichTable rt)
    {
        RowKeySet rks = new RowKeySetImpl();
        int rowcount = rt.getRowCount();
        for(int i=0;i<rowcount;i++){
            rt.setRowIndex(i);
            Object key = rt.getRowKey();
            rks.add(key);
        }
        
        rt.setSelectedRowKeys(rks);
        
    }
    
    /**
     * Writes one srcData set per selected row of rt through writeRuleDataByPattern. Keys are
     * visited from highest to lowest, so the sets are appended in reverse key order. The method
     * then clears the selection and the pattern flag and repaints the toolbar and table; with no
     * selection it returns before any of that.
     */
    public void writePatternRulesCriteria(RichTable rt)
    {
        RowKeySet rks = rt.getSelectedRowKeys();
        Object[]  keys = rks.toArray();
        // No selected rows
        if ((keys == null) || (keys.length == 0))
            return;            

        Arrays.sort(keys);
            
        // write a criteria set for each selected pattern row
        for (int i=keys.length-1; i>=0;--i)
        {
            Object key = keys[i];
            rt.setRowKey(key);
            Object obj = rt.getRowData();
            RuleTableRow rowData = (RuleTableRow) obj;            
            
            writeRuleDataByPattern( rowData );
        }
        
            
        rt.setRowKey(null);
        rt.setActiveRowKey(null);
        this.patternRuleRowSelected = false;
        rt.getSelectedRowKeys().clear();
        
        AdfFacesContext.getCurrentInstance().addPartialTarget(getRulesToolbar());
        AdfFacesContext.getCurrentInstance().addPartialTarget( rt );            
    }

    private void addRowToTableAndWriteData(RuleTableRow r)
    {
        // The pattern is used to construct exactly one criteria,
        // so a new row is added rather than editing the selected row.
        
        // Now add the row to the end of the list
        RuleTableRow row = new RuleTableRow();
        // A fresh row filled by copy is stored rather than r itself, because r is the dialog's
        // form row, which later popups reset and refill.
        row.copy(r);
        this.ruleTableRows.add(row);

        // We also need to add the criteria to the SRcData
        writeRuleDataByPattern(row);
        
    }

    /**
     * Replaces editTableRow with a copy of r. The first srcData set matching the old row's name,
     * type and lifecycle is removed, with missing criteria counting as "%". The old row is taken
     * out of ruleTableRows and the new one is appended, so an edited row moves to the bottom of
     * the table.
     */
    private void editRowToTableAndWriteData(RuleTableRow r)
    {
            // The old row is removed and a new row is added.
            RuleTableRow row = new RuleTableRow();
            row.copy(r);
            
            RuleTableRow rowData = this.editTableRow;
            
            // We also need to remove the existing criteria from the srcData
            // before the new selection is added.
            // So search for the old criteria based on rulename, rule_type
            // and rule_lifecycle
            EvtSelection sel = (EvtSelection)AdfUtil.resolveVariable("pageFlowScope.srcData");
            List<AttrCriSet> allSelections = sel.getAllSelections();                
            List<AttrCriSet> toRemove = new ArrayList<AttrCriSet>();

            for (AttrCriSet csRule : allSelections)
            {
                    AttrCriterion rule_name = csRule.getCriteria("rule_dname");
                    AttrCriterion rule_type = csRule.getCriteria("rule_type_code");
                    String rule_type_str;
                    if (rule_type == null)
                    {
                        rule_type_str = "%";
                    }
                    else
                    {
                        rule_type_str = rule_type.getValue();
                    }
                    AttrCriterion rule_lifecycle_state = csRule.getCriteria("rule_lifecycle_code");
                    String rule_lifecycle_state_str;
                    if (rule_lifecycle_state == null)
                    {
                        rule_lifecycle_state_str = "%";
                    }
                    else
                    {
                        rule_lifecycle_state_str = rule_lifecycle_state.getValue();
                    }                    
                    if ((rule_name != null)
                        && rule_name.getValue().equalsIgnoreCase(rowData.getRuleName())
                        && rule_type_str.equalsIgnoreCase(rowData.getRuleType())
                        && rule_lifecycle_state_str.equalsIgnoreCase(rowData.getRuleLifecycleState()))
                    {
                        toRemove.add(csRule);
                        break;
                    }
            }            
            
            // now remove the row ...
            removeRowFromTable(rowData);

            this.ruleTableRows.add(row);            
            
            for (AttrCriSet rm : toRemove)
            {
                allSelections.remove(rm);
            }            
            // The new set is written only after the old one is gone, so an edit that changes
            // nothing still leaves exactly one set.
            writeRuleDataByPattern(row);            
    }
    
    
    /**
     * OK handler of the edit rule pattern dialog. The client-id prefix is cut after the last
     * colon, so "r1:d2" gives "r1:", before isValid runs, because isValid builds the field id from
     * it; failed validation returns with nothing changed. On success, all specific CS rows and
     * specific rules are cleared, the form row's labels are refreshed, the edited row and its set
     * are replaced, and the rules view is shown.
     */
    public void returnFromEditPatternRulesSelector(DialogEvent de)
    {
        if( de.getOutcome().equals(DialogEvent.Outcome.ok) )
        {
            UIComponent source = (UIComponent) de.getSource();
            FacesContext ctx = FacesContext.getCurrentInstance();
            m_prefix = source.getClientId(ctx);
            int endIdx = m_prefix.lastIndexOf(":") + 1;
            m_prefix = m_prefix.substring(0, endIdx);

            if (this.isValid() == false)
            {
                return;
            }        
            
            // go ahead and remove the selections from table so that the table is empty
            // and user can add refreshed data if wanted            
            RichTable table = getCsEventTable();
            selectAllRowsInTable(table);
            removeCSSpecificRules();

            BindingContext bCtx = BindingContext.getCurrent();
            DCBindingContainer bindings =
                (DCBindingContainer) bCtx.getCurrentBindingsEntry();

            
            table = getCsRulesTable();
            this.selectAllRowsInTable(table);                    
            removeSpecificRules();
            
            if ( tableRow.getRuleType().equals("%"))
            {
                tableRow.setRuleTypeLabel( ruleTypeArr[0] );
            }
            else
            {
                tableRow.setRuleTypeLabel( ruleTypeArr[ Integer.parseInt(tableRow.getRuleType()) ] );
            }
            if ( tableRow.getRuleLifecycleState().equals("%") )
            {
                tableRow.setRuleLifecycleStateLabel( ruleLifecycleArr[0] );
            }
            else
            {
                tableRow.setRuleLifecycleStateLabel( ruleLifecycleArr[ Integer.parseInt(tableRow.getRuleLifecycleState()) ] );
            }
    
            editRowToTableAndWriteData( tableRow );
            
            // switch to viewing the table mode vs by standards  
            byCSRendered = false;
            byRulesRendered = true;  
            // change selection to get the panel table selection updated with latest
            patternRuleRowSelected = false;
            this.ruleTable.setRowKey(null);
            this.ruleTable.setActiveRowKey(null);
            this.ruleTable.getSelectedRowKeys().clear();
            AdfFacesContext.getCurrentInstance().addPartialTarget(getCsRulesTable());
            AdfFacesContext.getCurrentInstance().addPartialTarget( this.ruleTable );
            AdfFacesContext.getCurrentInstance().addPartialTarget( this.getRulesToolbar() );
        } // Outcome ok
    }
    

    /**
     * OK handler of the rules dialog. CS pattern rows and specific CS rows are cleared first, then
     * m_selectBy picks the mode. Pattern mode validates the form row, clears specific rules and
     * appends a new pattern row and set. Specific mode clears the pattern rows, then inserts each
     * selected popup row whose RuleGuid is not yet in CSRulesInIncRule1Iterator and writes it to
     * srcData. Both paths end by showing the rules view, even when validation fails.
     */
    public void returnFromRulesSelector(DialogEvent de)
    {
        if( de.getOutcome().equals(DialogEvent.Outcome.ok) )
        {
            selectAllRowsInPatternTable(this.csPatternTable);
            removeCSPatternRules();
            selectAllRowsInTable(getCsEventTable());
            removeCSSpecificRules();            

            BindingContext bCtx = BindingContext.getCurrent();
            DCBindingContainer bindings =
                (DCBindingContainer) bCtx.getCurrentBindingsEntry();

            // Decide how to update the main page with rule details -
            // based on name/pattern or on the selected rules.
            
            if (getSelectBy().equals(m_PATTERN))
            {
                this.m_byPattern = true;
            }
            else
            {
                this.m_byPattern = false;   
            }            

            if (this.m_byPattern)
            {
                UIComponent source = (UIComponent) de.getSource();
                FacesContext ctx = FacesContext.getCurrentInstance();
                m_prefix = source.getClientId(ctx);
                int endIdx = m_prefix.lastIndexOf(":") + 1;
                m_prefix = m_prefix.substring(0, endIdx);

                if (this.isValid())
                {
                    // go ahead and remove the selections from table so that the table is empty
                    // and user can add refreshed data if wanted            
                    RichTable table = getCsRulesTable();
                    selectAllRowsInTable(table);
                    removeSpecificRules();

                    if ( tableRow.getRuleType().equals("%"))
                    {
                        tableRow.setRuleTypeLabel( ruleTypeArr[0] );
                    }
                    else
                    {
                        tableRow.setRuleTypeLabel( ruleTypeArr[ Integer.parseInt(tableRow.getRuleType()) ] );
                    }
                    if ( tableRow.getRuleLifecycleState().equals("%") )
                    {
                        tableRow.setRuleLifecycleStateLabel( ruleLifecycleArr[0] );
                    }
                    else
                    {
                        tableRow.setRuleLifecycleStateLabel( ruleLifecycleArr[ Integer.parseInt(tableRow.getRuleLifecycleState()) ] );
                    }
            
                    // Now add the row to the end of the list
                    this.addRowToTableAndWriteData( tableRow );
    
                    ruleTable.setRowKey(null);                    
                    ruleTable.setActiveRowKey(null);
                
                    // change selection to get the panel table selection updated with latest
                    patternRuleRowSelected = false;
                    this.ruleTable.getSelectedRowKeys().clear();

                    AdfFacesContext.getCurrentInstance().addPartialTarget(getCsRulesTable());
                    AdfFacesContext.getCurrentInstance().addPartialTarget( this.ruleTable );
                    AdfFacesContext.getCurrentInstance().addPartialTarget( this.getRulesToolbar() );
                }

            } // (m_byPattern)
            else
            {
                selectAllRowsInPatternTable(this.ruleTable);
                removePatternRules();
                
                patternRuleRowSelected = false;
                this.ruleTable.getSelectedRowKeys().clear();
                AdfFacesContext.getCurrentInstance().addPartialTarget( this.ruleTable );
                AdfFacesContext.getCurrentInstance().addPartialTarget( this.getRulesToolbar() );

                
                // The following updates the EventsSetting page with the selected rules
                DCIteratorBinding eventIter =
                    (DCIteratorBinding) bindings.get("CSRulesInIncRule1Iterator");

                RichTable table = getRulesTable();
                RowKeySet rks = table.getSelectedRowKeys();
                Iterator selectedRowIterator = rks.iterator();
                while (selectedRowIterator.hasNext())
                {
                    Object key = selectedRowIterator.next();
                    table.setRowKey(key);
                    JUCtrlHierNodeBinding rowWrapper = null;
                    rowWrapper = (JUCtrlHierNodeBinding) table.getRowData();
                    // A selected key without row data is skipped.
                    if (rowWrapper == null)
                    { 
                        continue;
                    }
                    else // rows have been selected
                    {                        
                        Row row = rowWrapper.getRow();
                        Raw ruleGuid = (Raw) row.getAttribute("RuleGuid");
                        String desc = (String) row.getAttribute("Description");
                        String ruleDname = (String) row.getAttribute("RuleDname");
                        String ruleIname = (String) row.getAttribute("RuleIname");
                        
                        oracle.jbo.domain.Number ruleType = (oracle.jbo.domain.Number) row.getAttribute("RuleType");
                        String targetType = (String) row.getAttribute("TargetType");                
                        oracle.jbo.domain.Number lifecycleStatus = (oracle.jbo.domain.Number) row.getAttribute("LifecycleState");
    
                        ViewObjectImpl vo = getDataControl().getCSRulesInIncRule1();
                        // A rule already listed is skipped, so picking it twice neither duplicates
                        // the row nor adds a second set.
                        if (!ruleExists(ruleGuid, eventIter))
                        {
                            Row newRow = vo.createRow();
    
                            newRow.setAttribute("RuleGuid", ruleGuid);
                            newRow.setAttribute("TargetType", targetType);
                            newRow.setAttribute("RuleType", ruleType);
                            newRow.setAttribute("RuleDname", ruleDname);
                            newRow.setAttribute("RuleIname", ruleIname);                    
                            newRow.setAttribute("LifecycleState", lifecycleStatus);
                            newRow.setAttribute("Description", desc);
                            vo.insertRow(newRow);
                            writeRuleData((String) row.getAttribute("RuleIname"), targetType);
                        } // rule guid does not exist                    
                    }
                    
                } // for each selected row in the popup
                AdfFacesContext.getCurrentInstance().addPartialTarget( getCsRulesTable() );

            } // if (m_byPattern)
        
            byCSRendered = false;
            byRulesRendered = true;            
        } // Outcome ok            
    }

    /**
     * OK handler for the CS selector dialog. All rule selections, specific and pattern, are
     * cleared first, whichever mode m_byPattern holds. The CS view is
     * shown afterwards.
     */
    public void returnFromCSSelector(DialogEvent de)
    {
      if( de.getOutcome().equals(DialogEvent.Outcome.ok) )
      {
          // clear the rule selections before switching to CS selections
          selectAllRowsInTable(getCsRulesTable());
          selectAllRowsInPatternTable(this.ruleTable);          
          removeSpecificRules();
          removePatternRules();

          BindingContext bCtx = BindingContext.getCurrent();
          DCBindingContainer bindings =
              (DCBindingContainer) bCtx.getCurrentBindingsEntry();

          // Decide how to update the main page with CS details -
          // based on name/pattern or on the selected standards.

          // Set the m_byPattern_CS flag
          if (getSelectByCS().equals(m_PATTERN_CS))
          {
            this.m_byPattern_CS = true;
          }
          else
          {
            this.m_byPattern_CS = false;
          }          

          if (this.m_byPattern_CS)
          {
            UIComponent source = (UIComponent) de.getSource();
            FacesContext ctx = FacesContext.getCurrentInstance();
            m_prefix_cs = source.getClientId(ctx);
            int endIdx = m_prefix_cs.lastIndexOf(":") + 1;
            m_prefix_cs = m_prefix_cs.substring(0, endIdx);

            if (this.isValidCSPatternRow())
            {
                // go ahead and remove the selections from table so that the table is empty
                // and user can add refreshed data if wanted            
                RichTable table = getCsEventTable();
                selectAllRowsInTable(table);
                removeCSSpecificRules();

                if ( tableCSRow.getCsType().equals("%"))
                {
                    tableCSRow.setCsTypeLabel( csTypeArr[0] );
                }
                else
                {
                    tableCSRow.setCsTypeLabel( csTypeArr[ Integer.parseInt(tableCSRow.getCsType()) ] );
                }
                if ( tableCSRow.getCsLifecycleState().equals("%") )
                {
                    tableCSRow.setCsLifecycleStateLabel( csLifecycleArr[0] );
                }
                else
                {
                    tableCSRow.setCsLifecycleStateLabel( csLifecycleArr[ Integer.parseInt(tableCSRow.getCsLifecycleState()) ] );
                }
            
                // Now add the row to the end of the list
                this.addCSRowToTableAndWriteData( tableCSRow );
            
                csPatternTable.setRowKey(null);                    
                csPatternTable.setActiveRowKey(null);

                // change selection to get the panel table selection updated with latest
                patternCSRowSelected = false;
                this.csPatternTable.getSelectedRowKeys().clear();
                AdfFacesContext.getCurrentInstance().addPartialTarget(getCsEventTable());
                AdfFacesContext.getCurrentInstance().addPartialTarget(this.csPatternTable);
                AdfFacesContext.getCurrentInstance().addPartialTarget( getToolbar() );
            }
            
          }// if (this.m_byPattern_CS)
          else
          {
              selectAllRowsInPatternTable(this.csPatternTable);
              removeCSPatternRules();
              
              patternCSRowSelected = false;
              this.csPatternTable.getSelectedRowKeys().clear();
              AdfFacesContext.getCurrentInstance().addPartialTarget(this.csPatternTable);
              AdfFacesContext.getCurrentInstance().addPartialTarget( getToolbar() );

              // The following updates the EventsSetting page with CS details
              DCIteratorBinding eventIter =
                  (DCIteratorBinding) bindings.get("CSEventsVO1Iterator");

              // csTable is the search popup's table; its selected rows are the CS entries picked
              // in the dialog.
              RichTable table = this.getCsTable();
              RowKeySet rks = table.getSelectedRowKeys();
              Iterator selectedRowIterator = rks.iterator();
              while (selectedRowIterator.hasNext())
              {
                  Object key = selectedRowIterator.next();
                  table.setRowKey(key);
                  JUCtrlHierNodeBinding rowWrapper = null;
                  rowWrapper = (JUCtrlHierNodeBinding) table.getRowData();
                  Row row = rowWrapper.getRow();
                  Raw csGuid = (Raw) row.getAttribute("CsGuid");
                  String description = (String) row.getAttribute("Description");
                  String csDName = (String) row.getAttribute("CsDname");
                  String author =  (String) row.getAttribute("Author");
                  String csIName = (String) row.getAttribute("CsIname");
                  oracle.jbo.domain.Number version = (oracle.jbo.domain.Number) row.getAttribute("Version");
                  String targetType = (String) row.getAttribute("TargetType");
                  oracle.jbo.domain.Number lifecycleStatus = (oracle.jbo.domain.Number) row.getAttribute("LifecycleStatus");
                  oracle.jbo.domain.Number csType = (oracle.jbo.domain.Number) row.getAttribute("CsType");

                  ViewObjectImpl vo = getDataControl().getCSEventsVO1();
                  // An entry whose CsGuid is already in CSEventsVO1Iterator is skipped, so it is
                  // neither duplicated in the table nor written twice to srcData.
                  if (!csExists(csGuid, eventIter))
                  {
                      Row newRow = vo.createRow();

                      newRow.setAttribute("Description", description);
                      newRow.setAttribute("CsGuid", csGuid);
                      newRow.setAttribute("TargetType", targetType);
                      newRow.setAttribute("Author", author);
                      newRow.setAttribute("LifecycleStatus", lifecycleStatus);
                      newRow.setAttribute("CsDname", csDName);
                      newRow.setAttribute("CsIname", csIName);
                      newRow.setAttribute("Version", version);
                      newRow.setAttribute("CsType", csType);
                      
                      vo.insertRow(newRow);
                      this.writeData((String) row.getAttribute("CsIname"), (String) row.getAttribute("Author"),
                                     ((oracle.jbo.domain.Number) row.getAttribute("Version")).intValue() + "");
                  } // cs guid does not exist
              } // for each selected row in the popup
              
              AdfFacesContext.getCurrentInstance().addPartialTarget(getCsEventTable());

          } // m_byPattern_CS is false 
          byCSRendered = true;
          byRulesRendered = false;            
      } // Outcome ok            
    }

    /**
     * Walks the iterator from its first row and returns true at the first row whose CsGuid equals
     * csGuid. A null iterator, an empty row set or no match returns false. Calling first() also
     * moves the iterator's current row.
     */
    private boolean csExists(Raw csGuid, DCIteratorBinding iterBind)
    {
        boolean exists = false;
        
        RowSetIterator ri = iterBind.getRowSetIterator();

        if (ri == null) return exists;

        boolean moreRows = true;
        Row row = ri.first();

        while (row != null && moreRows)
        {
            
            Raw rootCsGuid = (Raw) row.getAttribute("CsGuid");
            if ((rootCsGuid != null) && rootCsGuid.equals(csGuid))
            {
                return true;
            }
            
            moreRows = ri.hasNext();

            if (moreRows) row = ri.next();
        }
        
        return exists;
    }
    
    /**
     * Same scan as csExists, comparing the RuleGuid attribute instead.
     */
    private boolean ruleExists(Raw ruleGuid, DCIteratorBinding iterBind)
    {
        boolean exists = false;
        
        RowSetIterator ri = iterBind.getRowSetIterator();

        if (ri == null) return exists;

        boolean moreRows = true;
        Row row = ri.first();

        while (row != null && moreRows)
        {
            
            Raw rootCsGuid = (Raw) row.getAttribute("RuleGuid");
            if ((rootCsGuid != null) && rootCsGuid.equals(ruleGuid))
            {
                return true;
            }
            
            moreRows = ri.hasNext();

            if (moreRows) row = ri.next();
        }
        
        return exists;
    }    
    
    public String getSelectBy()
    {
        return m_selectBy;
    }

    public String getSelectByCS()
    {
        return this.m_selectBy_CS;
    }    
    /**
     * Radio setter. A null value keeps the present value, falling back to "pattern" only when that
     * is null too. m_byPattern is then set to match; since setByPattern rewrites m_selectBy, any
     * value other than "pattern" ends up as "specific".
     */
    public void setSelectBy(String selectBy)
    {
        if (selectBy == null)
        {
            if (m_selectBy == null)
                m_selectBy = m_PATTERN;
        }
        else
            m_selectBy = selectBy;
        if (m_selectBy.equals(m_PATTERN))
            setByPattern(true);
        else
            setByPattern(false);
    }

    /**
     * Keeps the radio value and the flag together: true gives "pattern" and false gives
     * "specific".
     */
    public void setByPattern(boolean byPattern)
    {
        m_selectBy = byPattern ? m_PATTERN: m_SPECIFIC;
        m_byPattern = byPattern;
    }

    /**
     * Fills ruleTypes and ruleTypeArr from RuleTypeVO1Iterator. The "all" item with value "%"
     * comes first, then one item per lookup row, valued by its RuleTypeId as text and labelled by
     * getRuleTypeUI. A row with id 7 gives the value "7", and its label lands in slot 7.
     */
    private void initRuleTypes()
    {
        ruleTypes = new ArrayList<SelectItem>();
        ViewObject vo = getViewObject("RuleTypeVO1Iterator");
        RowSetIterator iter = vo.createRowSetIterator(null);
        int ruleTypeNum;

        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
        String resourceClass = "oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg";
        ResourceBundle rsBndl = NLSUtil.getBundle(resourceClass, request);

        String label = rsBndl.getString("ALL_OPTION");
        String ruleType = "%";
        SelectItem si = generateSelectItem(label, ruleType);
        ruleTypes.add(0, si);
        ruleTypeArr[0] = label;

        while (iter.hasNext())
        {
            Row row = iter.next();
            ruleTypeNum = ((oracle.jbo.domain.Number) row.getAttribute("RuleTypeId")).intValue();
            label = getRuleTypeUI(ruleTypeNum);
            ruleTypeArr[ruleTypeNum] = label;
            ruleType = ruleTypeNum + "";
            si = generateSelectItem(label, ruleType);
            ruleTypes.add(si);
        }
        iter.closeRowSetIterator();
    }

    /**
     * CS counterpart of initRuleTypes, reading CsTypeVO1Iterator, whose id attribute is named
     * csType, and labelling through getCsTypeUI.
     */
    private void initCSTypes()
    {
        this.csTypes = new ArrayList<SelectItem>();
        ViewObject vo = getViewObject("CsTypeVO1Iterator");
        RowSetIterator iter = vo.createRowSetIterator(null);
        int csTypeNum;

        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
        String resourceClass = "oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg";
        ResourceBundle rsBndl = NLSUtil.getBundle(resourceClass, request);

        String label = rsBndl.getString("ALL_OPTION");
        String csType = "%";
        SelectItem si = generateSelectItem(label, csType);
        this.csTypes.add(0, si);
        csTypeArr[0] = label;

        while (iter.hasNext())
        {
            Row row = iter.next();
            csTypeNum = ((oracle.jbo.domain.Number) row.getAttribute("csType")).intValue();
            label = getCsTypeUI(csTypeNum);
            csTypeArr[csTypeNum] = label;
            csType = csTypeNum + "";
            si = generateSelectItem(label, csType);
            this.csTypes.add(si);
        }
        iter.closeRowSetIterator();        
    }



    /**
     * SelectItem takes the value first and the label second, the reverse order of this helper's
     * parameters.
     */
    private SelectItem generateSelectItem(String label, Object value)
    {
        SelectItem si;
        si = new SelectItem(value, label);
        return si;
    }


    /**
     * Resolves the named iterator binding in the current binding container and returns its view
     * object; the init methods read their lookup rows through it.
     */
    public static ViewObject getViewObject(String iterator)
    {
        DCBindingContainer bindings =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dci = bindings.findIteratorBinding(iterator);      
        return dci.getViewObject();
    }           
    
    /**
     * CS counterpart of getByPatternRules. Each set with root_cs_dname LIKE becomes a CSTableRow,
     * with a missing root_cs_type_code or cs_lifecycle_code becoming "%", and is labelled through
     * csTypeArr and csLifecycleArr. When called from the constructor, csPatternTable is still
     * null, so the table reset at the end is skipped.
     */
    private void getByPatternCSRules()
    {
        String cs_lifecycle_state;
        String cs_type;
        String cs_dname;
                
        EvtSelection sel = (EvtSelection) AdfUtil.resolveVariable("pageFlowScope.srcData");
        List<AttrCriSet> allSelections = sel.getAllSelections();
        
        for (AttrCriSet criSet : allSelections)
        {            
            Map<String,AttrCriterion> allCriteria = criSet.getAllCriteria();
            
            AttrCriterion ac6 = allCriteria.get("root_cs_dname|LIKE");
            AttrCriterion ac10 = allCriteria.get("cs_lifecycle_code|EQUAL");
            AttrCriterion ac9 = allCriteria.get("root_cs_type_code|EQUAL");
            
            if (ac6 != null) // with NAME
            {
                cs_dname = ac6.getValue();
                
                if (ac10 != null)
                {
                    cs_lifecycle_state = ac10.getValue();
                }
                else
                {
                    cs_lifecycle_state = "%";
                }
                if (ac9 != null)
                {
                    cs_type = ac9.getValue();
                }
                else
                {
                    cs_type = "%";
                }
                
                // Now add a Row object to the Array for showing on the cs browser
                CSTableRow row = new CSTableRow();
                // Set the 3 column values
                row.setCsName(cs_dname);
                row.setCsLifecycleState(cs_lifecycle_state);
                row.setCsType(cs_type);
                if (row.getCsType().equals("%"))
                {
                    row.setCsTypeLabel(csTypeArr[0]);
                }
                else
                {
                    row.setCsTypeLabel(csTypeArr[Integer.parseInt(row.getCsType())]);
                }
                if (row.getCsLifecycleState().equals("%"))
                {
                    row.setCsLifecycleStateLabel(csLifecycleArr[0]);
                }
                else
                {
                    row.setCsLifecycleStateLabel(csLifecycleArr[Integer.parseInt(row.getCsLifecycleState())]);    
                }
                csTableRows.add(row);
            }
        }
        
        if (csPatternTable != null) {
            // so that panel table will refresh latest rows
            csPatternTable.setRowKey(null);
            csPatternTable.setActiveRowKey(null);
            patternCSRowSelected = false;
            csPatternTable.getSelectedRowKeys().clear();
            AdfFacesContext.getCurrentInstance().addPartialTarget( csPatternTable );            
            AdfFacesContext.getCurrentInstance().addPartialTarget( getToolbar() );
        } 
    }
    
    /**
     * CS counterpart of onPatternRuleRowSelect; multipleCSRowsSelected follows whether more than
     * one row is selected.
     */
    public void onPatternCSRowSelect(SelectionEvent selectionEvent)
    {
        RowKeySet rks = this.csPatternTable.getSelectedRowKeys();
        Object[]  keys = rks.toArray();
        // No selected rows
        if ((keys == null) || (keys.length == 0))
            return;

        
        Arrays.sort(keys);
        int i = keys.length;
        this.patternCSRowSelected = false;

        if (i > 0)
        {
            this.patternCSRowSelected = true;
            this.multipleCSRowsSelected = (i > 1);
            // if just one row selected, then toggle the selection to get it on screen
            if (i == 1)
            {
                // change selection to get the panel table selection updated with latest
                Object oldRowKey = this.csPatternTable.getRowKey();
                Object key = keys[0];
                this.csPatternTable.setRowKey(key);
                this.csPatternTable.setRowKey(oldRowKey);
            }

        }
        else
        {
            this.patternCSRowSelected = false;
        }
    }
    
    /**
     * Removes the selected CS pattern rows and their sets. A set matches when name, type and
     * lifecycle agree; a missing type or lifecycle criterion counts as "%", mirroring
     * writeRuleDataByCSPattern.
     */
    private void removeCSPatternRules()
    {
        RowKeySet rks = this.csPatternTable.getSelectedRowKeys();
        Object[]  keys = rks.toArray();
        // No selected rows
        if ((keys == null) || (keys.length == 0))
            return;

        Arrays.sort(keys);
            
        // Now get handle to the list of selections from Events Setting    
        EvtSelection sel = (EvtSelection) AdfUtil.resolveVariable("pageFlowScope.srcData");
        List<AttrCriSet> allSelections = sel.getAllSelections();                
        List<AttrCriSet> toRemove = new ArrayList<AttrCriSet>();

        // Keys are walked from highest to lowest, as in removePatternRules, so removals shift only
        // rows already visited.
        for (int i=keys.length-1; i>=0;--i)
        {
            Object key = keys[i];
            this.csPatternTable.setRowKey(key);            
            Object obj = this.csPatternTable.getRowData();
            CSTableRow rowData = (CSTableRow) obj;
            for (AttrCriSet csRule : allSelections)
            {
                    AttrCriterion cs_name = csRule.getCriteria("root_cs_dname");
                    AttrCriterion cs_type = csRule.getCriteria("root_cs_type_code");
                    AttrCriterion cs_lifecycle_state = csRule.getCriteria("cs_lifecycle_code");                    
                    if ((cs_name != null)
                        && cs_name.getValue().equalsIgnoreCase(rowData.getCsName())
                        && (cs_type == null ? "%" : cs_type.getValue()).equalsIgnoreCase(rowData.getCsType())
                        && (cs_lifecycle_state == null ? "%" : cs_lifecycle_state.getValue()).equalsIgnoreCase(rowData.getCsLifecycleState()))
                    {
                        toRemove.add(csRule);
                        break;
                    }
            }
            // now remove the row ...
            removeRowFromCSTable(rowData);            
        }
            
        for (AttrCriSet rm : toRemove)
        {
            allSelections.remove(rm);
        }            
        
        this.patternCSRowSelected = false;
        
        // set rowkey to null so no row is selected .. 
        this.csPatternTable.setRowKey(null);
        this.csPatternTable.setActiveRowKey(null);
        
        this.csPatternTable.getSelectedRowKeys().clear();
            
        this.csPatternTable.getSelectedRowKeys().clear();
        
        AdfFacesContext.getCurrentInstance().addPartialTarget(getToolbar());
        AdfFacesContext.getCurrentInstance().addPartialTarget( this.csPatternTable );                
    }
    
    /**
     * Deletes the entry of csTableRows that the CSTableRow overload of indexOf finds, if any.
     */
    private void removeRowFromCSTable(CSTableRow r)
    {
        int idx = this.indexOf(r);
        if (idx >= 0)
        {
            this.csTableRows.remove(idx);
        }        
    }    

    /**
     * Linear scan over csTableRows that returns the position of the first entry whose equals
     * accepts r, or -1 if none does.
     */
    private int indexOf(CSTableRow r)
    {
        int i = -1;
        int index = -1;
        
        Iterator itr = this.csTableRows.iterator();
        
        while (itr.hasNext())
        {
            ++i;
            CSTableRow r2 = (CSTableRow) itr.next();
            if (r2.equals(r))
            {
                index = i;
                break;
            }
        }
        
        return index;
    }     

    /**
     * Remove button of the CS view: m_byPattern_CS decides whether the pattern table or the CS
     * event table is acted on.
     */
    public void removeCSScopeRules(ActionEvent e)
    {
        if (this.m_byPattern_CS)
        {
            this.removeCSPatternRules();
        }
        else
        {
            this.removeCSSpecificRules();
        }        
    }
    
    /**
     * Add button for a CS pattern row: clears the shared form row so the dialog opens empty.
     */
    public void addCSRuleListener( ActionEvent ae )
    {
        this.tableCSRow.reset();   
    }
    
    /**
     * CS pattern validation: in pattern mode a blank name adds an error and returns false. The
     * field id is built from m_prefix_cs.
     */
    public boolean isValidCSPatternRow()
    {
        FacesMessage message = null;
        boolean valid = true;

        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request =
            (HttpServletRequest) context.getExternalContext().getRequest();
        String resourceClass =
            "oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg";
        ResourceBundle rsBndl = NLSUtil.getBundle(resourceClass, request);


        // Only the name pattern is validated here.

        Map<String, String> elemIDs = getElementIDs();

        if (this.m_byPattern_CS)
        {
            String errMsgDetail;
            String errMsgSumm;

            CSTableRow r = tableCSRow;

            if ((r.getCsName() == null) || r.getCsName().trim().length() == 0) // Name
            {
                valid = false;
                errMsgDetail =
                        rsBndl.getString("cs_name_PATTERN_BLANK_ERR_MSG_DET");
                errMsgSumm =
                        rsBndl.getString("cs_name_PATTERN_BLANK_ERR_MSG_SUMM");
                message =
                        new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsgSumm, errMsgDetail);
                FacesContext.getCurrentInstance().addMessage(m_prefix_cs + "name", message);
            }
        }
        return valid;
    }   
    
    /**
     * CS counterpart of writeRuleDataByPattern: root_cs_dname LIKE the name, with
     * root_cs_type_code and cs_lifecycle_code EQUAL added only for codes other than "%". These are
     * the criteria names that getByPatternCSRules, removeCSPatternRules and
     * editCSRowToTableAndWriteData look for.
     */
    public void writeRuleDataByCSPattern( CSTableRow row )
    {
        EvtSelection sel = (EvtSelection)
                AdfUtil.resolveVariable("pageFlowScope.srcData");

        AttrCriSet newCriSet = sel.createAttrCriSet();
        
        String cs_dname = row.getCsName();
        String cs_type = row.getCsType();
        String cs_lifecycle_state = row.getCsLifecycleState();
        
        AttrCriterion newCriterion1 = newCriSet.CreateAttrCriterion();
        newCriterion1.setAttrName("root_cs_dname");
        newCriterion1.setOperator(Operator.LIKE);
        newCriterion1.setValue(cs_dname);
        newCriSet.addCriteria(newCriterion1);

        if (! cs_type.equals("%"))
        {        
            AttrCriterion newCriterion3 = newCriSet.CreateAttrCriterion();
            newCriterion3.setAttrName("root_cs_type_code");
            newCriterion3.setOperator(Operator.EQUAL);
            newCriterion3.setValue(cs_type);
            newCriSet.addCriteria(newCriterion3);
        }

        if (! cs_lifecycle_state.equals("%"))
        {
            AttrCriterion newCriterion6 = newCriSet.CreateAttrCriterion();
            newCriterion6.setAttrName("cs_lifecycle_code");
            newCriterion6.setOperator(Operator.EQUAL);
            newCriterion6.setValue(cs_lifecycle_state);
            newCriSet.addCriteria(newCriterion6);
        }

        sel.addSelection(newCriSet);      
    }
    
    
    /**
     * CS counterpart of writePatternRulesCriteria. It writes one set per selected row in reverse
     * key order, then clears the selection and patternCSRowSelected; with no selection it returns
     * at once.
     */
    public void writeCSPatternRulesCriteria(RichTable rt)
    {
        RowKeySet rks = rt.getSelectedRowKeys();
        Object[]  keys = rks.toArray();
        // No selected rows
        if ((keys == null) || (keys.length == 0))
            return;            

        Arrays.sort(keys);
            
        // write a criteria set for each selected pattern row
        for (int i=keys.length-1; i>=0;--i)
        {
            Object key = keys[i];
            rt.setRowKey(key);
            Object obj = rt.getRowData();
            CSTableRow rowData = (CSTableRow) obj;            
            
            writeRuleDataByCSPattern( rowData );
        }
        
            
        rt.setRowKey(null);
        rt.setActiveRowKey(null);
        this.patternCSRowSelected = false;
        rt.getSelectedRowKeys().clear();
       
        AdfFacesContext.getCurrentInstance().addPartialTarget(getToolbar());
        AdfFacesContext.getCurrentInstance().addPartialTarget( rt );            
    }

    private void addCSRowToTableAndWriteData(CSTableRow r)
    {
        // The pattern is used to construct exactly one criteria,
        // so a new row is added rather than editing the selected row.
        
        // Now add the row to the end of the list
        CSTableRow row = new CSTableRow();
        // A fresh row filled by copy is stored, because tableCSRow is reset and reused by later
        // popups.
        row.copy(r);
        this.csTableRows.add(row);

        // We also need to add the criteria to the SRcData
        writeRuleDataByCSPattern(row);
        
    }

    /**
     * Replaces the row in editCSTableRow with a copy of r, removing its old set when name, type
     * and lifecycle match, a missing criterion counting as "%", and appending the new row at the end.
     */
    private void editCSRowToTableAndWriteData(CSTableRow r)
    {
            // The old row is removed and a new row is added.
            CSTableRow row = new CSTableRow();
            row.copy(r);
            
            CSTableRow rowData = this.editCSTableRow;
            
            // We also need to remove the existing criteria from the srcData
            // before the new selection is added.
            // So search for the old criteria based on cs name, cs type
            // and cs lifecycle
            EvtSelection sel = (EvtSelection)AdfUtil.resolveVariable("pageFlowScope.srcData");
            List<AttrCriSet> allSelections = sel.getAllSelections();                
            List<AttrCriSet> toRemove = new ArrayList<AttrCriSet>();

            for (AttrCriSet csRule : allSelections)
            {
                    AttrCriterion cs_name = csRule.getCriteria("root_cs_dname");
                    AttrCriterion cs_type = csRule.getCriteria("root_cs_type_code");
                    AttrCriterion cs_lifecycle_state = csRule.getCriteria("cs_lifecycle_code");                    
                    if ((cs_name != null)
                        && cs_name.getValue().equalsIgnoreCase(rowData.getCsName())
                        && (cs_type == null ? "%" : cs_type.getValue()).equalsIgnoreCase(rowData.getCsType())
                        && (cs_lifecycle_state == null ? "%" : cs_lifecycle_state.getValue()).equalsIgnoreCase(rowData.getCsLifecycleState()))
                    {
                        toRemove.add(csRule);
                        break;
                    }
            }            
            
            // now remove the row ...
            removeRowFromCSTable(rowData);

            this.csTableRows.add(row);              
            for (AttrCriSet rm : toRemove)
            {
                allSelections.remove(rm);
            }
            // The old set was removed first, so an edit that changes nothing still leaves exactly
            // one set.
            writeRuleDataByCSPattern(row);
            
    }    
    
    /**
     * OK handler of the edit CS pattern dialog, mirroring returnFromEditPatternRulesSelector. The
     * prefix is set and validation runs first. Then all specific rules and specific CS rows are
     * cleared, labels are refreshed, the edited CS row and its set are replaced, and the CS view
     * is shown.
     */
    public void returnFromEditCSPatternRulesSelector(DialogEvent de)
    {
        if( de.getOutcome().equals(DialogEvent.Outcome.ok) )
        {
            UIComponent source = (UIComponent) de.getSource();
            FacesContext ctx = FacesContext.getCurrentInstance();
            m_prefix_cs = source.getClientId(ctx);
            int endIdx = m_prefix_cs.lastIndexOf(":") + 1;
            m_prefix_cs = m_prefix_cs.substring(0, endIdx);

            if (this.isValidCSPatternRow() == false)
            {
                return;
            }        
            
            
            // go ahead and remove the selections from table so that the table is empty
            // and user can add refreshed data if wanted            
            RichTable table = getCsRulesTable();
            selectAllRowsInTable(table);
            removeSpecificRules();

            BindingContext bCtx = BindingContext.getCurrent();
            DCBindingContainer bindings =
                (DCBindingContainer) bCtx.getCurrentBindingsEntry();     
            
            // Now get rid of existing selections from EventsSetting UI table for the CS scope             
            table = getCsEventTable();
            selectAllRowsInTable(table);
            removeCSSpecificRules();
            
            if ( this.tableCSRow.getCsType().equals("%"))
            {
                this.tableCSRow.setCsTypeLabel( csTypeArr[0] );
            }
            else
            {
                this.tableCSRow.setCsTypeLabel( csTypeArr[ Integer.parseInt(this.tableCSRow.getCsType()) ] );
            }
            if ( this.tableCSRow.getCsLifecycleState().equals("%") )
            {
                this.tableCSRow.setCsLifecycleStateLabel( csLifecycleArr[0] );
            }
            else
            {
                this.tableCSRow.setCsLifecycleStateLabel( csLifecycleArr[ Integer.parseInt(this.tableCSRow.getCsLifecycleState()) ] );
            }
    
            this.editCSRowToTableAndWriteData( tableCSRow );
            
            // switch to viewing the table mode vs by standards  
            byCSRendered = true;
            byRulesRendered = false;  
            // change selection to get the panel table selection updated with latest
            patternCSRowSelected = false;
            csPatternTable.setRowKey(null);
            csPatternTable.setActiveRowKey(null);
            csPatternTable.getSelectedRowKeys().clear();
            AdfFacesContext.getCurrentInstance().addPartialTarget( getCsEventTable() );
            AdfFacesContext.getCurrentInstance().addPartialTarget( this.csPatternTable );
            AdfFacesContext.getCurrentInstance().addPartialTarget( getToolbar() );
        } // Outcome ok
    }    

    /**
     * CS counterpart of setSelectBy: null keeps the present value or falls back to "pattern", and
     * any value other than "pattern" ends up as "specific" with m_byPattern_CS false.
     */
    public void setSelectByCS(String selectBy)
    {
        if (selectBy == null)
        {
            if (m_selectBy_CS == null)
                m_selectBy_CS = m_PATTERN_CS;
        }
        else
            m_selectBy_CS = selectBy;
        if (m_selectBy_CS.equals(m_PATTERN_CS))
            setByPatternCS(true);
        else
            setByPatternCS(false);
    }

    /**
     * Keeps m_selectBy_CS and m_byPattern_CS together: true gives "pattern" and false gives
     * "specific".
     */
    public void setByPatternCS(boolean byPattern)
    {
        this.m_selectBy_CS = byPattern ? m_PATTERN_CS: m_SPECIFIC_CS;
        this.m_byPattern_CS = byPattern;
    }
    
    /**
     * Getter with a side effect: while ruleTable has not been bound yet, it sets
     * patternRuleRowSelected to true before returning m_byPattern.
     */
    public boolean isByPattern()
    {
        if (this.ruleTable == null)
        {
            patternRuleRowSelected = true;
        }
        return m_byPattern;
    }
    
    /**
     * Same side effect as isByPattern: while csPatternTable is unbound, patternCSRowSelected is
     * set to true.
     */
    public boolean isByCSPattern()
    {
        if (this.csPatternTable == null)
        {
            patternCSRowSelected = true;
        }
        
        return this.m_byPattern_CS;
    }
    
    public void setRowSelected(boolean rowSelected)
    {
        this.rowSelected = rowSelected;
    }

    public boolean isRowSelected()
    {
        return rowSelected;
    }
    
    public void setCsTable(RichTable csTable)
    {
        this.csTable = csTable;
    }

    public RichTable getCsTable()
    {
        return csTable;
    }

    public void setCsEventTable(RichTable csEventTable)
    {
        this.csEventTable = csEventTable;
    }

    public RichTable getCsEventTable()
    {
        return csEventTable;
    }

    public void setToolbar(RichToolbar toolbar)
    {
        this.toolbar = toolbar;
    }

    public RichToolbar getToolbar()
    {
        return toolbar;
    }

    public void setByRulesRendered(boolean byRulesRendered)
    {
        this.byRulesRendered = byRulesRendered;
    }

    public boolean isByRulesRendered()
    {
        return byRulesRendered;
    }

    public void setByCSRendered(boolean byCSRendered)
    {
        this.byCSRendered = byCSRendered;
    }

    public boolean isByCSRendered()
    {
        return byCSRendered;
    }

    public void setRulesTable(RichTable rulesTable)
    {
        this.rulesTable = rulesTable;
    }

    public RichTable getRulesTable()
    {
        return rulesTable;
    }

    public void setCsRulesTable(RichTable csRulesTable)
    {
        this.csRulesTable = csRulesTable;
    }

    public RichTable getCsRulesTable()
    {
        return csRulesTable;
    }

    public void setRulesRowSelected(boolean rulesRowSelected)
    {
        this.rulesRowSelected = rulesRowSelected;
    }

    public boolean isRulesRowSelected()
    {
        return rulesRowSelected;
    }

    public void setRulesToolbar(RichToolbar rulesToolbar)
    {
        this.rulesToolbar = rulesToolbar;
    }

    public RichToolbar getRulesToolbar()
    {
        return rulesToolbar;
    }

    public void setRuleTableRows(List<RuleTableRow> ruleTableRows)
    {
        this.ruleTableRows = ruleTableRows;
    }

    public List<RuleTableRow> getRuleTableRows()
    {
        return ruleTableRows;
    }

    public void setTableRow(RuleTableRow tableRow)
    {
        this.tableRow = tableRow;
    }

    public RuleTableRow getTableRow()
    {
        return tableRow;
    }

    public void setRuleTable(RichTable ruleTable)
    {
        this.ruleTable = ruleTable;
    }

    public RichTable getRuleTable()
    {
        return ruleTable;
    }

    public void setRuleTypes(List<SelectItem> ruleTypes)
    {
        this.ruleTypes = ruleTypes;
    }

    public List<SelectItem> getRuleTypes()
    {
        return ruleTypes;
    }

    public void setRuleLifecycleStatusArr(List<SelectItem> ruleLifecycleStatusArr)
    {
        this.ruleLifecycleStatusArr = ruleLifecycleStatusArr;
    }

    public List<SelectItem> getRuleLifecycleStatusArr()
    {
        return ruleLifecycleStatusArr;
    }
    
    public void setPatternRuleRowSelected(boolean patternRuleRowSelected)
    {
        this.patternRuleRowSelected = patternRuleRowSelected;
    }

    public boolean isPatternRuleRowSelected()
    {
        return patternRuleRowSelected;
    }

    public void setEditTableRow(RuleTableRow editTableRow)
    {
        this.editTableRow = editTableRow;
    }

    public RuleTableRow getEditTableRow()
    {
        return editTableRow;
    }

    public void setMultipleRowsSelected(boolean multipleRowsSelected)
    {
        this.multipleRowsSelected = multipleRowsSelected;
    }

    public boolean isMultipleRowsSelected()
    {
        return multipleRowsSelected;
    }

    public void setOOB_RULE_NAME_PREFIX(String OOB_RULE_NAME_PREFIX)
    {
        this.OOB_RULE_NAME_PREFIX = OOB_RULE_NAME_PREFIX;
    }

    public String getOOB_RULE_NAME_PREFIX()
    {
        return OOB_RULE_NAME_PREFIX;
    }

    public static String getPATTERN()
    {
        return m_PATTERN;
    }

    public static String getSPECIFIC()
    {
        return m_SPECIFIC;
    }

    public void setPrefix(String m_prefix)
    {
        this.m_prefix = m_prefix;
    }

    public String getPrefix()
    {
        return m_prefix;
    }

    public void setPatternCSRowSelected(boolean patternCSRuleRowSelected)
    {
        this.patternCSRowSelected = patternCSRuleRowSelected;
    }

    public boolean isPatternCSRowSelected()
    {
        return patternCSRowSelected;
    }

    public void setMultipleCSRowsSelected(boolean multipleCSRowsSelected)
    {
        this.multipleCSRowsSelected = multipleCSRowsSelected;
    }

    public boolean isMultipleCSRowsSelected()
    {
        return multipleCSRowsSelected;
    }

    public static String getPATTERN_CS()
    {
        return m_PATTERN_CS;
    }

    public static String getSPECIFIC_CS()
    {
        return m_SPECIFIC_CS;
    }

    public void setSelectBy_CS(String m_selectBy_CS)
    {
        this.m_selectBy_CS = m_selectBy_CS;
    }

    public String getSelectBy_CS()
    {
        return m_selectBy_CS;
    }

    public void setCsTableRows(List<CSTableRow> csTableRows)
    {
        this.csTableRows = csTableRows;
    }

    public List<CSTableRow> getCsTableRows()
    {
        return csTableRows;
    }

    public void setTableCSRow(CSTableRow tableCSRow)
    {
        this.tableCSRow = tableCSRow;
    }

    public CSTableRow getTableCSRow()
    {
        return tableCSRow;
    }

    public void setEditCSTableRow(CSTableRow editCSTableRow)
    {
        this.editCSTableRow = editCSTableRow;
    }

    public CSTableRow getEditCSTableRow()
    {
        return editCSTableRow;
    }

    public void setCsPatternTable(RichTable csPatternTable)
    {
        this.csPatternTable = csPatternTable;
    }

    public RichTable getCsPatternTable()
    {
        return csPatternTable;
    }

    public void setCsTypes(List<SelectItem> csTypes)
    {
        this.csTypes = csTypes;
    }

    public List<SelectItem> getCsTypes()
    {
        return csTypes;
    }

    public void setCsLifecycleStatusArr(List<SelectItem> csLifecycleStatusArr)
    {
        this.csLifecycleStatusArr = csLifecycleStatusArr;
    }

    public List<SelectItem> getCsLifecycleStatusArr()
    {
        return csLifecycleStatusArr;
    }

    public void setPrefix_cs(String m_prefix_cs)
    {
        this.m_prefix_cs = m_prefix_cs;
    }

    public String getPrefix_cs()
    {
        return m_prefix_cs;
    }

    public static String getDATA_CONTROLLER()
    {
        return DATA_CONTROLLER;
    }

    /**
     * Sets only the flag. Unlike setByPatternCS it leaves m_selectBy_CS unchanged, so the
     * constructor assigns that separately.
     */
    public void setByPattern_CS(boolean m_byPattern_CS)
    {
        this.m_byPattern_CS = m_byPattern_CS;
    }

    public boolean isByPattern_CS()
    {
        return m_byPattern_CS;
    }
}
