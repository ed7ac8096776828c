/*
 * Backs the rule-wizard step where the user picks an event class and, optionally, specific events
 * of that class. The constructor reads the bound criteria list and event selection, decides
 * whether "all events of the class" applies, and builds a sorted list of applicable event classes
 * with metric_alert and target_availability first. onNext writes the chosen class, the generic
 * criteria and a processing-status exclusion into the rule's expression rows, then rebuilds the
 * class-specific rows from the selection. The mutable fields mEvtClass, _evtSelDetails,
 * _isAllEvtOfClass, isEvtTypeChecked, taskFlowId and parameterMap are shared across the wizard
 * callbacks, so every handler sees the latest selection.
 */
package oracle.sysman.core.event.rules.ui.view;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.event.ValueChangeListener;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.binding.BindingContainer;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.uicli.binding.JUEventBinding;
import oracle.sysman.core.common.events.metadata.EventClass;
import oracle.sysman.core.common.events.metadata.EventMetadataAuxHelper;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.common.events.rulefwk.model.ExpressionType;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.core.event.console.view.ConsoleUtil;
import oracle.sysman.core.event.rules.ui.view.util.RulesUtil;
import oracle.sysman.core.event.rules.ui.view.util.SelectItemComparator;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.AttributeCriteria;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.CriteriaSet;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.EventSelection;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesMetadataUtil;
import oracle.sysman.core.event.rules.uimodel.view.EmExpressionsForRulesVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleExpressionsVOImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleExpressionsVOMemoryHelper;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleExpressionsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRulesVORowImpl;
import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriSet;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 *  This UIBean is for the Select Event Wizard step:
 *      Select events for which rules will be created
 *
 */

public class SelectEvtUIBean
{
    /**
     *  Singleton logger
     */

    private static final Logger s_log = Logger.getLogger("oracle.sysman.core.event.rules.ui.view.SelectEvtUIBean");

    /**
     * Generic criteria rows; each map must hold a Long under "attrId", because onNext and
     * criteriaExists unbox it without a null check.
     */
    List<HashMap<String, Object>> mCriteriaList      = null;
    private final String      CORE_UI_RSC        = "oracle.sysman.core.event.ui.CoreEventUiMsg";
    private final String      EVT_CLASS_BINDING  = "bindings.EventClass.inputValue";
    /**
     * Looked up once per bean instance; onNext uses it to find or create the expression row that
     * stores the event class.
     */
    private final long        EVT_CLASS_ATTR_ID  = MetadataUtil.getSystemAttributeId("sys_event_class");
    /**
     * Attribute id of the NOT_IN processing-status criterion that onNext adds or updates.
     */
    private final long        EVT_PROCESSING_STATUS  = MetadataUtil.getSystemAttributeId("sys_processing_status");

    private final String      TARGET_SOURCE_TYPE = "TARGET"; // Must match SourceObjectType in EventClass metadata

    private List<SelectItem> _evtClassesList = new ArrayList<SelectItem>();

    private boolean           isEdit   = false; // Flag indicating this bean's usage as part of rule editing
    private static final String EMPTY_REGION_KEY = "empty_region";
    private static final String EMPTY_REGION = "/WEB-INF/config/adfc/emcore-blank-region.xml#emcore-blank-task-flow";
   
    /**
     * Region task flow currently shown; it stays on the blank region until a class with a
     * customized task flow is chosen.
     */
    private String            taskFlowId       = EMPTY_REGION;

    /**
     * Cache from event class name to task flow id, seeded with the blank region under
     * EMPTY_REGION_KEY so that lookup never has to special-case it.
     */
    private Map<String, String> evtClassTaskFlowIdMap = new HashMap<String, String>();

    private String            mEvtClass        = "";
    private EventSelection    _evtSelDetails   = null;

    /**
     * True means "all events of the class" and false means "specific events". handleRegionData
     * clears the selections when this is true.
     */
    private boolean           _isAllEvtOfClass = true;
    /**
     * When unchecked, onNext stores a null event class and validateCriteria fails.
     */
    private boolean           isEvtTypeChecked = true;
    
    private boolean isSeverityValidationError = false;
    private boolean isTargetTypeValidationError = false;
    private String severityValidationError = null;
    private String targetTypeValidationError = null;

    /**
     * Set by continueOnWarnig just before it queues the Next action.
     */
    private boolean ignoreWarningClicked = false;
    
    // Constructor
    public SelectEvtUIBean()
    {
        // Field initializers, including parameterMap declared further down, run before this body,
        // so parameterMap is already non-null when the constructor uses it.
        mCriteriaList = (List<HashMap<String, Object>>) AdfUtil.resolveVariable("bindings.GenericCriteriaList.inputValue");
        isEdit = "edit".equals(RulesUtil.getMode()) || "view".equals(RulesUtil.getMode());
        
        evtClassTaskFlowIdMap.put(EMPTY_REGION_KEY, EMPTY_REGION);

        // mEvtClass taken here is only provisional; initTaskFlowId replaces it with the EventClass
        // attribute of the current rule row.
        _evtSelDetails = prepareRegionData();
        mEvtClass      = _evtSelDetails.getEventClass();

        if(!RulesUtil.emptyOrNull(mEvtClass))
        {
            isEvtTypeChecked = true;
            initTaskFlowId();
            
            RowIterator rulesVO = RulesUtil.getRulesVO();
            EmRulesVORowImpl rule = (EmRulesVORowImpl)rulesVO.getCurrentRow();
            // Broken-details rows of the current rule; a Key1 that starts with the upper-cased
            // class name marks a broken attribute group of this class.
            RowIterator brkLists = rule.getEmRuleBrokenDetails();

            boolean hasEvenClassAttributeGroupBroken = false;
    
            while (brkLists.hasNext()) 
            {
               Row curAct = brkLists.next();
               String key  = (String)curAct.getAttribute("Key1");
      
               // A rule is to be considered broken if an attribute group is broken that corresponds to the supported event class attributes.
               if(key.startsWith(mEvtClass.toUpperCase(EMExecutionContext.getExecutionContext().getLocale())))
               {
                  hasEvenClassAttributeGroupBroken = true;
                  break;
               }
            }              
            // "All events" is kept only when nothing specific is selected and no attribute group
            // of this class is broken. A broken group switches the UI to specific mode even with
            // zero selections.
            if(_evtSelDetails.getAllSelections().size() <= 0 && !hasEvenClassAttributeGroupBroken)
              _isAllEvtOfClass = true;
            else
              _isAllEvtOfClass = false;
        }
        
        parameterMap.put("mode", "edit");
        parameterMap.put("srcData", _evtSelDetails);
        
        List<String> evtClsNames = EventMetadataManager.getInstance()
                .getEventClassNames();


        List<String> eventClassesApplicable = new ArrayList<String>();
        for (String name : evtClsNames)
        {
            EventClass evtCls = EventMetadataManager.getInstance().getEventClass(
                    name);

            String clsSrc = evtCls.getSourceObjectType();
            String selSrc = _evtSelDetails.getSrcObjType();
            EventClass.TargetAware tgtAware = evtCls.getTargetAware();

            // && binds tighter than ||, so a class is skipped when (both sources are set, the
            // selection is not TARGET, and they differ) or (the selection is TARGET and the class
            // is neither ALWAYS nor SOMETIMES target-aware). For example, with selection "TARGET",
            // a class marked NEVER is dropped whatever its own source type is.
            if (clsSrc != null && selSrc != null
                    && !selSrc.equals(TARGET_SOURCE_TYPE)
                    && !clsSrc.equals(selSrc)
                    || TARGET_SOURCE_TYPE.equals(selSrc)
                    && !tgtAware.equals(EventClass.TargetAware.ALWAYS)
                    && !tgtAware.equals(EventClass.TargetAware.SOMETIMES))
            {
                continue;
            }

            SelectItem ec = new SelectItem();
            ec.setLabel(evtCls.getLocalizedLabel(RulesUtil.getClientLocale()));
            ec.setValue(evtCls.getName());
            // Names are collected separately so the metric_alert check below can test
            // applicability by name rather than by SelectItem.
            eventClassesApplicable.add(evtCls.getName());
            _evtClassesList.add(ec);
        }


        // Sorts with SelectItemComparator first; the two preferred classes are then pulled out and
        // reinserted at positions 0 and 1.
        Collections.sort(_evtClassesList, new SelectItemComparator());
        String evtClass ="metric_alert";
        if (_evtClassesList != null
                    && _evtClassesList.size() > 0
                    && eventClassesApplicable.contains(evtClass))
        {
            // Only a new rule gets metric_alert preselected. Edit and view modes keep the class
            // already stored on the rule.
            if ("create".equals(RulesUtil.getMode()))
            {
                // Preselect the default event class for a new rule
                String bindingExpression = "#{bindings.EventClass3.inputValue}";
                RulesUtil.setValueForBindingExpression(bindingExpression,
                                                       evtClass);
                this.populateEventTypeRegion(evtClass);
                // Set after populateEventTypeRegion, which forces "all events", so a new rule
                // starts in specific-events mode.
                _isAllEvtOfClass = false;
            }
            // Move metric_alert and target_availability to the top of the list
            Iterator itr = _evtClassesList.iterator();
            SelectItem metricAlert = null;
            SelectItem targetAvailability = null;
            // The iterator's remove is used so that items can be deleted while scanning without a
            // ConcurrentModificationException.
            while (itr.hasNext())
            {
                SelectItem sitem = (SelectItem)itr.next();
                if(sitem.getValue().equals("metric_alert"))
                {
                    metricAlert = sitem;
                    itr.remove();
                }
                else if(sitem.getValue().equals("target_availability"))
                {
                    targetAvailability = sitem;
                    itr.remove();
                }
            }
            
            _evtClassesList.add(0, metricAlert);
            _evtClassesList.add(1, targetAvailability);
            
    
        }
    
    }

    /**
     * Reads the class from the current rule row rather than from the selection data, and resolves
     * the matching region task flow.
     */
    private void initTaskFlowId()
    {
        RowIterator rulesVO = RulesUtil.getRulesVO();
        Row rule = rulesVO.getCurrentRow();
        String evt_class = (String)rule.getAttribute("EventClass");
        mEvtClass = evt_class;
        taskFlowId = getTaskFlowIdForEvtClass(evt_class);
    }

    /**
     * Runs the Next logic directly, then queues a fresh action on the "nextButton" component so
     * the normal navigation path fires. The flag is set before queueing so that handler sees the
     * warning as ignored.
     */
    public void continueOnWarnig(ActionEvent ae)
    {
        onNext(null);
        RichCommandButton component = (RichCommandButton)ConsoleUtil.findComponentInRoot("nextButton");
        ActionEvent actionEvent = new ActionEvent(component);
        ignoreWarningClicked = true;
        actionEvent.queue();  
        
    }
    
    /**
     * Persists this step into the rule: the event class row, the generic criteria, removal of
     * deselected criteria, the class-specific region rows, and a processing-status exclusion.
     */
    public void onNext(ActionEvent actionEvent)
    {
        
        RowIterator rulesIter = RulesUtil.getRulesVO();
        Row rule = rulesIter.getCurrentRow();

        if (isEvtTypeChecked == false)
        {
            // Unchecking the event type clears the class on both the rule row and the expression
            // row below.
            mEvtClass = null;
        }
        
        String evtCl = mEvtClass;
        rule.setAttribute("EventClass", mEvtClass);
        
        RowIterator rowIter = RulesUtil.getRuleExpsVO();
        RulesUtil.getRuleExpValuesVO();

        // Group id -1 marks generic, non-region expressions; removeOldRegionData deletes every row
        // whose group is not -1, so generic rows survive it.
        int expGrpId = -1; 
        Row evtClassRow = null;

        // realize binding for event class
        evtClassRow = RulesUtil.findRowByAttrId(rowIter, EVT_CLASS_ATTR_ID, expGrpId);
        boolean addProcessingStatus = true;
        if (evtClassRow != null)
        {
            evtClassRow.setAttribute("AttrValue", evtCl);
        } else
        {
            long attrId = EVT_CLASS_ATTR_ID;
            int opCode  = Operator.EQUAL.getInternalCode();
            // New event-class criterion uses EQUAL on the class name and is tagged GENERIC in
            // group -1.
            evtClassRow = RulesUtil.newExpRow(rowIter, attrId, opCode, evtCl, expGrpId, 2);
            evtClassRow.setAttribute("ExpressionType", new oracle.jbo.domain.Number(ExpressionType.GENERIC.getInternalValue()));

            evtClassRow.setAttribute("ExpressionGroupId", new oracle.jbo.domain.Number(expGrpId));
        }

        // realize criterion bindings
        String newSelectedAttrs = ";";
        long rca_ids[] = { 
            RulesMetadataUtil.getMedadata("sys_has_root_cause").getId(), 
            RulesMetadataUtil.getMedadata("sys_has_symptom").getId(), 
            RulesMetadataUtil.getMedadata("sys_rca_result").getId()
        };
        // The delimiters let indexOf match whole ids only. With ids 12, 13 and 14 the string is
        // ";12;13;14;", and a lookup of ";1;" misses it.
        String rcaids = ";" + rca_ids[0] +";"+rca_ids[1] + ";" + rca_ids[2] + ";";
        long caID = RulesMetadataUtil.getMedadata("sys_ca_status").getId();
        boolean hasRCACriteria = false;
        boolean hasCACriteria = false;
        
        for (HashMap h : mCriteriaList) {
            long attrId = (Long)h.get("attrId");
            if(rcaids.indexOf(";" + attrId + ";") > -1)
            {
                // Any RCA attribute also keeps both the root-cause and symptom criteria. Selecting
                // sys_rca_result with id 14 adds ";12;13;14;" to the keep list.
                newSelectedAttrs += rca_ids[0] + ";" + rca_ids[1] + ";" + attrId + ";";
                hasRCACriteria = true;
            }
            else
                newSelectedAttrs += attrId + ";";
            if(attrId == caID)
                hasCACriteria = true;
            RulesUtil.addOneCriteriaFromHashMap(rowIter, h, expGrpId, 2);
        }
        RulesUtil.removeOldCriteria(rowIter, newSelectedAttrs, expGrpId);
        // Runs after the generic criteria are written; it replaces all non-generic rows from the
        // current selection.
        handleRegionData(_evtSelDetails, rule);
        
        boolean noRegionData = false;
        if( _evtSelDetails == null ||  _evtSelDetails.getAllSelections() == null || _evtSelDetails.getAllSelections().isEmpty())
          noRegionData = true;
          
        if(addProcessingStatus)
        {
            long attrId = EVT_PROCESSING_STATUS;
            int opCode  = Operator.NOT_IN.getInternalCode();
            List<String> values = new ArrayList<String>();
            // Processing-status exclusions: the CA update is excluded only when no specific events
            // and no CA criterion exist, and the RCA update is excluded when there is no RCA
            // criterion. An empty list leaves any existing row untouched.
            if(noRegionData && !hasCACriteria)
              values.add(RulesUtil.PS_CA_UPDATE);
            if(!hasRCACriteria)
              values.add(RulesUtil.PS_RCA_UPDATE);
            Row psRow = RulesUtil.findRowByAttrId(rowIter, attrId, expGrpId);
            if(values.size() != 0)
            {
                if(psRow == null)
                    RulesUtil.newExpRow(rowIter, attrId, opCode, values, expGrpId, 2);
                else
                {
                    // An existing row gets its value children replaced through updateValues
                    // instead of a second processing-status row being created.
                    RowIterator expValues = ((EmExpressionsForRulesVORowImpl)psRow).getEmExpressionValuesForRules();
                    RulesUtil.updateValues(values, expValues, false);
                }
            }
            
        }
        RulesUtil.clearBroknMessageForRule();
    }

    //Getter and Setter methods
    public List<SelectItem> getEvtClassesList()
    {
        return _evtClassesList;
    }

    /**
     * Rewrites the class-specific expression rows. It first deletes all rows whose group is not
     * -1, then either clears the selections (all-events mode) or adds one criterion per
     * operator-and-values pair. A null selection leaves the rows untouched.
     */
    private void handleRegionData(EventSelection es, Row rule)
    {
      if(es == null)
        return;
      EmRuleExpressionsVOImpl expVo = (EmRuleExpressionsVOImpl)RulesUtil.getAM().findViewObject("EmExpressionsForRules");
      removeOldRegionData();

      if(_isAllEvtOfClass)
      {
        es.getAllSelections().clear();
        return;
      }
      
      // Snapshot of the surviving rows keyed by the helper's key, passed to AddAttributeOpAndValue
      // together with the ins list.
      HashMap<String, EmRuleExpressionsVOMemoryHelper> vo = new HashMap<String, EmRuleExpressionsVOMemoryHelper>();
      ArrayList<EmRuleExpressionsVOMemoryHelper> ins = new ArrayList<EmRuleExpressionsVOMemoryHelper>();
      expVo.reset();
      while (expVo.hasNext()) 
      {
        EmRuleExpressionsVORowImpl curExp = (EmRuleExpressionsVORowImpl)expVo.next();
        EmRuleExpressionsVOMemoryHelper rowNew = new EmRuleExpressionsVOMemoryHelper(curExp);
        vo.put(rowNew.getKey(), rowNew);
      }
      for(AttrCriSet cs : es.getAllSelections())
      {
        Iterator iter = cs.getAllCriteria().values().iterator();
        int expGroupId = ((CriteriaSet)cs).getExpGroupId();
        int uiGroupId = ((CriteriaSet)cs).getUiGrpId();
        while(iter.hasNext())
        {
          AttributeCriteria ac = (AttributeCriteria)iter.next();
          // Criteria missing an operator or values are skipped and never become rows.
          if(ac.getValues() == null || ac.getOperator() == null)
            continue;
          int excGroupId = ac.getExcGrpId();
          
          EmRuleExpressionsVOMemoryHelper row = expVo.AddAttributeOpAndValue(ac.getName(),
                                                                             Operator.getOperator(ac.getOperator().getInternalCode()),
                                                                             ac.getValues(),
                                                                             expGroupId,
                                                                             (String)rule.getAttribute("EventClass"),
                                                                             uiGroupId,
                                                                             excGroupId,
                                                                             vo,
                                                                             ins);
          row.setExpressionType(new oracle.jbo.domain.Number(ExpressionType.EVENT_CLASS_SPECIFIC.getInternalValue()));
          // Same selector value 2 that onNext passes to newExpRow and addOneCriteriaFromHashMap.
          row.setSelObjType(new oracle.jbo.domain.Number(2));     
          
        }
      }
      // Only helpers collected in ins become real rows; each is copied field by field into a newly
      // inserted view row.
      Iterator<EmRuleExpressionsVOMemoryHelper> it = ins.iterator();
      while(it.hasNext())
      {
        EmRuleExpressionsVOMemoryHelper curExp = it.next();
        EmRuleExpressionsVORowImpl row = (EmRuleExpressionsVORowImpl)expVo.createRow();
        expVo.insertRow(row);
        row.setExpressionType(new oracle.jbo.domain.Number(curExp.getExpressionType()));
        row.setSelObjType(new oracle.jbo.domain.Number(curExp.getSelObjType()));
        row.setExpressionGroupId(new oracle.jbo.domain.Number(curExp.getExpressionGroupId()));
        row.setAttrId(new oracle.jbo.domain.Number(curExp.getAttrId()));
        row.setOperatorCode(new oracle.jbo.domain.Number(curExp.getOperatorCode()));
        row.setUiGroupId(new oracle.jbo.domain.Number(curExp.getUiGroupId()));
        row.setExclusionGroupId(new oracle.jbo.domain.Number(curExp.getExclusionGroupId()));
        // Multi-valued helpers set the value list, and single-valued ones set AttrValue.
        if(curExp.isMultiValue())
          row.setAttributeValuesList(curExp.getAttributeValuesList());
        else
          row.setAttrValue(curExp.getAttrValue());
      }
    }
    

    /**
     * Parameters handed to the dynamic region: "mode" and "srcData", the shared EventSelection
     * instance.
     */
    private Map<String, Object> parameterMap = new HashMap<String, Object>();

    public Map getParameterMap()
    {
        return parameterMap;
    }

    /**
     * Called on each render. It sets "mode" to edit only when the train is on step 1, and to view
     * otherwise, including when no train bean is in page-flow scope.
     */
    public String getDynamicTaskFlowId()
    {
        RuleTrainBean trainBean = (RuleTrainBean)RulesUtil.resolveExpression("#{pageFlowScope.trainBean}");
        if(trainBean == null)
        {
            parameterMap.put("mode", "view");
        }
        else if (trainBean.getCurrentStep() == 1)
        {
            parameterMap.put("mode", "edit");
        }
        else
        {
            parameterMap.put("mode", "view");  
        }
        
        return taskFlowId;
    }

    /**
     * Resets the region for the new class, then forwards the same event to the listener of the
     * "eventBinding" contextual event. Any exception from that listener is logged and swallowed,
     * so the class change still stands.
     */
    public void onEvtClassChange(ValueChangeEvent valueChangeEvent)
    {
        String evtClass = (String)valueChangeEvent.getNewValue();
        
        populateEventTypeRegion(evtClass);
        
        BindingContainer bindings = 
            BindingContext.getCurrent().getCurrentBindingsEntry();
        
        JUEventBinding eventBinding = 
            (JUEventBinding)bindings.get("eventBinding");
        ValueChangeListener listener =
            (ValueChangeListener)eventBinding.getListener();
        try {
            listener.processValueChange(valueChangeEvent);
        } catch (Exception e) {
            // Failures from the contextual event listener are logged and ignored
            s_log.severe("Handling NPE from contextual event : \n" +
                         e.getLocalizedMessage());
        }
    }

    /**
     * Changing class always returns to "all events" and empties the shared selection, so stale
     * criteria of the previous class cannot reach onNext. A blank class shows the blank region.
     */
    private void populateEventTypeRegion(String evtClass){
        setIsAllEvtOfClass(true);
        _evtSelDetails.setEvtClass(evtClass);
        _evtSelDetails.getAllSelections().clear();
        parameterMap.put("srcData", _evtSelDetails);
        if(evtClass != null && evtClass.trim().length() > 0) 
        {
            mEvtClass = evtClass;
            mEvtClass = evtClass;
            taskFlowId = getTaskFlowIdForEvtClass(evtClass);
        } 
        else 
        {
            mEvtClass = null;
            taskFlowId = evtClassTaskFlowIdMap.get(EMPTY_REGION_KEY);
        }
       
    }

    /**
     * Lookup order: the blank region for a blank class, then the cache, then the metadata helper.
     * Only non-null results are cached, so a class without a customized flow is looked up again on
     * every call and falls back to the blank region each time.
     */
    private String getTaskFlowIdForEvtClass(String evt_class)
    {
        if(evt_class == null || evt_class.trim().length() == 0)
        {
          return evtClassTaskFlowIdMap.get(EMPTY_REGION_KEY);
        }
        String tFlowId = null;
        tFlowId = evtClassTaskFlowIdMap.get(evt_class);
        
        if(tFlowId == null)
        {  //first access for this evt class.
            EventMetadataAuxHelper auxHelper = EventMetadataAuxHelper.getInstance();
            tFlowId = auxHelper.getCustomizedRulesTaskflowId(evt_class);
            
            if(tFlowId != null)
            {
                evtClassTaskFlowIdMap.put(evt_class, tFlowId);
            }
            
        }
        
        if(tFlowId == null)
            tFlowId = evtClassTaskFlowIdMap.get(EMPTY_REGION_KEY);
        
        return tFlowId;
    }

    /**
     * Reads the EventSelection from the EvtSrcData binding and assigns the field as a side effect.
     */
    private EventSelection prepareRegionData(){
        _evtSelDetails = (EventSelection)AdfUtil.resolveVariable("bindings.EvtSrcData.inputValue");
        return _evtSelDetails;
    }

    /**
     * Matches the class against the list values and returns the localized label, or the raw class
     * name when the class is not in the list.
     */
    public String getEvtClassLabel()
    {
        for (SelectItem si : getEvtClassesList())
        {
            if (si != null && si.getValue().equals(mEvtClass))
            {
                return si.getLabel();
            }
        }
        return mEvtClass;
    }


    /**
     * This method returns the description of the selected event class and is used by the UI.
     *
     * @return Event class description  
     */
    public String getEvtClassDesc()
    {
        EventMetadataManager mgr =  EventMetadataManager.getInstance();
        EventClass evtCls = null;
        
        // Blank or null class, or no metadata manager, yields an empty description.
        if(mgr != null && mEvtClass != null && mEvtClass.trim().length() != 0)
            evtCls = mgr.getEventClass(mEvtClass);
        
        if(evtCls != null)
            return evtCls.getLocalizedDescLabel(RulesUtil.getClientLocale());
       else
            return ""; 
    }
    public String getNoCustEvtRegMsg()
    {
        String key = "NO_CUST_EVT_MSG";
        return RulesUtil.getMsgWithParams(CORE_UI_RSC, key, new String[] {getEvtClassLabel()});
    }

    /**
     * Case-insensitive comparison with the blank-region id; the blank region means no custom
     * region.
     */
    public boolean getHasCustomRegion()
    {
        return !taskFlowId.equalsIgnoreCase(EMPTY_REGION);
    }
    
    public String getViewEventRuleLabel()
    {
      String label = null;
      String ruleName = (String)AdfUtil.resolveVariable("bindings.RuleName.inputValue");
      String[] params = new String[] {ruleName};
      label = EventMessageUtil.getLocalizedLabel(RulesUtil.getClientLocale(),"VIEW_EVENT_RULE",CORE_UI_RSC,params,ruleName);
      return label;
    }

    public String getViewEvtClassLabel()
    {
      String label = null;
      String evtClassName = (String)AdfUtil.resolveVariable("bindings.EventClass.inputValue");
      label = getLabelForEventClass(evtClassName);
      return label;
    }

    /**
     * Falls back to the given name when the metadata has no such class.
     */
    private String getLabelForEventClass(String evtClassName)
    {
        EventMetadataManager mgr =  EventMetadataManager.getInstance();
        EventClass evtClass =  mgr.getEventClass(evtClassName);
        
        if(evtClass != null)
            return evtClass.getLocalizedLabel(RulesUtil.getClientLocale());
        else
            return evtClassName;
    }
    
    
     /**
      * Deletes every expression row outside the generic group -1, removing its value children
      * first, then the row itself.
      */
     private void removeOldRegionData()
    {
      EmRuleExpressionsVOImpl expVo = (EmRuleExpressionsVOImpl)RulesUtil.getAM().findViewObject("EmExpressionsForRules");
      expVo.reset();
      while (expVo.hasNext()) 
      {
        EmRuleExpressionsVORowImpl r = (EmRuleExpressionsVORowImpl)expVo.next();
        int expGrpId = r.getExpressionGroupId().intValue();
        if(expGrpId != -1)
        {
            RowIterator valuesVO = r.getEmRuleExpressionValues();
            RulesUtil.removeAllRows(valuesVO);
            r.remove();
        }
      }
    }

   /**
    * Indicates if the rule criteria are valid:
    * Conditions
    * 1) An event class must have been selected
    * 2) either all, or at least one event must have been specified for a specific event selection
     *
     * @return Boolean indicating if the rule is valid  
     */
    public boolean validateCriteria()
    {
        boolean valid = false;   

        if (isEvtTypeChecked == false)
        {
        	valid = false;
        }
        else if(mEvtClass != null && mEvtClass.trim().length() > 0)
            valid = true;
        if(!RulesUtil.emptyOrNull(mEvtClass) && !_isAllEvtOfClass && _evtSelDetails.getAllSelections().size() == 0)
        {
            RulesUtil.showMsgWithParam("SP_EVT_OF_TYPE_NOSEL", FacesMessage.SEVERITY_ERROR, null, FacesContext.getCurrentInstance(), new Object[] {getEvtClassLabel()});
            valid = false;
            return valid;
        }

        if (!valid)
            RulesUtil.showMsg("RULE_CRITERIA_REQUIREMENTS",
                              FacesMessage.SEVERITY_ERROR, null, FacesContext.getCurrentInstance());

        return valid;
    }

    public void setCriteriaList(List<HashMap<String, Object>> mCriteriaList)
    {
        this.mCriteriaList = mCriteriaList;
    }

    public List<HashMap<String, Object>> getCriteriaList()
    {
        return mCriteriaList;
    }

    /**
     * Linear scan of the generic criteria for the given attribute id.
     */
    boolean criteriaExists(long attrId)
    {
        boolean exists = false;
        for (HashMap h : mCriteriaList)
        {
            long id = (Long)h.get("attrId");
            if (id == attrId)
            {
                exists = true;
                break;
            }
        }
        return exists;
    }

    public void setIsAllEvtOfClass(boolean _isAllEvtOfClass)
    {
        this._isAllEvtOfClass = _isAllEvtOfClass;
    }

    public boolean isIsAllEvtOfClass()
    {
        return _isAllEvtOfClass;
    }

    /**
     * Inverse view of _isAllEvtOfClass for the "specific events" radio option; no separate state
     * exists.
     */
    public void setIsSpecificEvtOfClass(boolean _isSpecificEvtOfClass)
    {
        this._isAllEvtOfClass =  !_isSpecificEvtOfClass;
    }

    public boolean isIsSpecificEvtOfClass()
    {
        return (!_isAllEvtOfClass);
    }


    /**
     * Unchecking also forces "all events", so handleRegionData will clear any specific selection.
     */
    public void setIsEvtTypeChecked(boolean isEvtTypeChecked)
    {
        this.isEvtTypeChecked = isEvtTypeChecked;
        if(!isEvtTypeChecked){
            setIsAllEvtOfClass(true);
        }
    }

    public boolean isIsEvtTypeChecked()
    {
        return isEvtTypeChecked;
    }

    public String getAllEvtLabel()
    {
        String evtClassLabel = getEvtClassLabel();
        return RulesUtil.getLocalizedMsg("ALL_EVT_OF_TYPE", new String[] {evtClassLabel});
    }


    public String getSpEvtLabel()
    {
        String evtClassLabel = getEvtClassLabel();
        return RulesUtil.getLocalizedMsg("SP_EVT_OF_TYPE", new String[] {evtClassLabel});
    }
    
    public boolean isEditRule()
    {
      return "edit".equals(RulesUtil.getMode());
    }
    
    public EventSelection getEventSelection()
    {
      return _evtSelDetails;
    }

    public void setIsSeverityValidationError(boolean isSeverityValidationError)
    {
        this.isSeverityValidationError = isSeverityValidationError;
    }

    public boolean isIsSeverityValidationError()
    {
        return isSeverityValidationError;
    }

    public void setIsTargetTypeValidationError(boolean isTargetTypeValidationError)
    {
        this.isTargetTypeValidationError = isTargetTypeValidationError;
    }

    public boolean isIsTargetTypeValidationError()
    {
        return isTargetTypeValidationError;
    }

    public void setSeverityValidationError(String severityValidationError)
    {
        this.severityValidationError = severityValidationError;
    }

    public String getSeverityValidationError()
    {
        return severityValidationError;
    }

    public void setTargetTypeValidationError(String targetTypeValidationError)
    {
        this.targetTypeValidationError = targetTypeValidationError;
    }

    public String getTargetTypeValidationError()
    {
        return targetTypeValidationError;
    }


    public void clearTargetTypeValidationError()
    {
        setIsTargetTypeValidationError(false);
        setTargetTypeValidationError(null);
    }

    public void clearSeverityValidationError()
    {
        setIsSeverityValidationError(false);
        setSeverityValidationError(null);
    }


    public void setIgnoreWarningClicked(boolean ignoreWarningClicked)
    {
        this.ignoreWarningClicked = ignoreWarningClicked;
    }

    public boolean isIgnoreWarningClicked()
    {
        return ignoreWarningClicked;
    }

    /**
     * Reads the criteria list from the bean in page-flow scope, not from this instance. Advanced
     * options are disclosed only when that list is non-empty.
     */
    public boolean getDiscloseAdvancedSelectionOptions()
    {
        SelectEvtUIBean evtBean = (SelectEvtUIBean)RulesUtil.resolveExpression("#{pageFlowScope.selectEvtUIBean}");
        List<HashMap<String, Object>> mCriteriaList = evtBean.getCriteriaList();
        return mCriteriaList != null && mCriteriaList.size() > 0;
    }

    public void setEvtClass(String evtClass)
    {
        this.mEvtClass = evtClass;
    }

    public String getEvtClass()
    {
        return mEvtClass;
    }
}
