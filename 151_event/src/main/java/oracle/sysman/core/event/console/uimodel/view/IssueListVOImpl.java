/*
 * Aggregates the rows of an incident list view object into counts for a dashboard and into simple
 * per-severity and escalation tallies. getIncidentDashboardData walks the row set once and turns
 * each row into labelled choice items. It adds them to fixed per-attribute count maps and to the
 * caller's GraphAttributesObject pairs, then sorts, trims and packs everything into one result
 * map. The comparators at the end order the DualKeyItem lists that those graphs and maps hold.
 * clearWhereState drops runtime where-clause state so the view can be queried again with only the
 * variables its definition declares.
 */
package oracle.sysman.core.event.console.uimodel.view;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import oracle.jbo.Row;
import oracle.sysman.core.common.events.model.util.EventUtility;
import oracle.sysman.core.event.common.uimodel.fwk.ComparableChoiceItem;
import oracle.sysman.core.event.common.uimodel.fwk.DualKeyItem;
import oracle.sysman.core.event.common.uimodel.fwk.GraphAttributesObject;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Each counting method iterates the row set, so it moves this view object's current row; callers
 * cannot assume the row currency is kept across these calls.
 */
public class IssueListVOImpl extends EMViewObjectImpl {
  /**
   * Removes each where-kind bind variable that the view definition does not itself declare, then
   * clears the remaining filter state on the default row set.
   */
  public void clearWhereState()
  {
    getViewDef();
    oracle.jbo.Variable[] viewInstanceVars = null;
    oracle.jbo.VariableManager viewInstanceVarMgr = ensureVariableManager();
    if (viewInstanceVarMgr != null)
    {
      // Only variables of kind "where" are examined; variables of other kinds on the instance are
      // left alone.
      viewInstanceVars = viewInstanceVarMgr.getVariablesOfKind("where");
      if (viewInstanceVars != null)
      {
        for (oracle.jbo.Variable v : viewInstanceVars)
        {
          // Variables also declared on the view definition are kept; only names that exist solely
          // on this instance are removed.
          if (! hasViewDefVariableNamed(v.getName()))
          {
            removeNamedWhereClauseParam(v.getName());
          }
        }
      }
    }
    // With the instance variables pruned, the execute parameters, the where clause text and the
    // positional where-clause parameters are all cleared, so no filter from an earlier query stays
    // applied.
    getDefaultRowSet().setExecuteParameters(null,null,true);
    setWhereClause(null);
    getDefaultRowSet().setWhereClauseParams(null);
  }
  
  /**
   * Returns false when the view definition has no variable manager or when the lookup throws
   * NoDefException; that exception is treated as "not found".
   */
  private boolean hasViewDefVariableNamed(String name)
  {
    boolean ret = false;
    oracle.jbo.VariableManager viewDefVarMgr = getViewDef().ensureVariableManager();
    if (viewDefVarMgr != null)
    {
      try {
        ret = viewDefVarMgr.findVariable(name) != null;
      } catch (oracle.jbo.NoDefException err) {} //ignore
    }
    return ret;
  }
  
  /**
   * Counts rows whose numeric severity maps, through SeverityCode.getSeverityCode, to a code equal
   * to sevCode; reset() comes first so the loop starts from the first row even when an earlier
   * pass left the iterator at the end.
   */
  public Integer getSeverityCount(SeverityCode sevCode) {
    int count = 0;
    reset();
    for (Row r = first(); r != null; r = next()) {
        // The row's severity must be non-null, since intValue() is called on it directly.
        SeverityCode sev = SeverityCode.getSeverityCode(((IssueListVORowImpl) r).getSeverity().intValue());
        if (sev.equals(sevCode)) {
            count++;
        }
    }

    return new Integer(count);
  }

  /**
   * Counts rows whose escalation level is above zero; the same test feeds EscIssCount in
   * getIncidentDashboardData.
   */
  public Integer getEscalatedCount() {
    int count = 0;
    reset();
    for (Row r = first(); r != null; r = next()) {
        if (((IssueListVORowImpl) r).getEscalatedLevel().intValue() > 0) {
            count++;
        }
    }

    return new Integer(count);

  }
  
    
  /**
   * Works in two stages: one walk over the rows that classifies each row and updates all counters,
   * then post-processing of the graphs and the target maps. The GraphAttributesObjects are updated
   * in place, and the caller's list is returned under DynamicData. Counts are added to whatever
   * intermediate map a graph already holds, so that map should be null when the call starts.
   */
  public HashMap<String,Object> getIncidentDashboardData(List<GraphAttributesObject> graphAttributesList){
    Locale locale=EMExecutionContext.getExecutionContext().getLocale();
    List<ComparableChoiceItem> tarLifecycleStatuslist=MetadataUtil.getTargetLifeCycleStatusList();
    // Maps each lifecycle status value to its label; a row whose value is absent here gets a null
    // label and falls into the No Status Assigned bucket below.
    HashMap<String, String> tarLifeCycleStatusMap = new HashMap();
    for(ComparableChoiceItem cci: tarLifecycleStatuslist){
    tarLifeCycleStatusMap.put(cci.getValue().toString(),cci.getLabel());
    }
    HashMap<String,Object> dashboardData=new HashMap<String,Object>();
    HashMap<String,ComparableChoiceItem> rowData=new HashMap<String,ComparableChoiceItem>();
    GregorianCalendar gdt=new GregorianCalendar(locale);
    gdt.setTimeZone(TimeZone.getTimeZone("UTC"));
    // Headline totals; each is incremented at most once per row and returned under its own key at
    // the end.
    Integer totalOpenIssues=0;
    Integer totalEscalatedissues=0;
    Integer totalUnAcknowledged=0;
    Integer totalUnAssigned=0;
    Integer totalIssAgeOverWeek=0;
    Integer totalFatalIssues=0;
 
    // Each basic map is keyed by a display label or a raw string. Its DualKeyItem holds the number
    // of rows in that bucket as its count and keeps the underlying value as its key1 value.
    HashMap<String,HashMap<String,DualKeyItem>> basicParameterCounts=new HashMap<String,HashMap<String,DualKeyItem>>();
    HashMap<String,DualKeyItem>  severityMap=new HashMap<String,DualKeyItem>();
    HashMap<String,DualKeyItem>  categoryMap=new HashMap<String,DualKeyItem>();
    HashMap<String,DualKeyItem>  targetLifeCycleStatusMap=new HashMap<String,DualKeyItem>();
    HashMap<String,DualKeyItem>  escalationMap=new HashMap<String,DualKeyItem>();
    HashMap<String,DualKeyItem> incidentStatusMap=new HashMap<String,DualKeyItem>();
    HashMap<String,DualKeyItem> assignmentMap=new HashMap<String,DualKeyItem>();
    HashMap<String,DualKeyItem> assigneeMap=new HashMap<String,DualKeyItem>();
    HashMap<String,DualKeyItem> ageMap=new HashMap<String,DualKeyItem>();
    HashMap<String,DualKeyItem> priorityMap=new HashMap<String,DualKeyItem>();
    HashMap<String,DualKeyItem> targetNameMap=new HashMap<String,DualKeyItem>();
    HashMap<String,DualKeyItem> targetTypeMap=new HashMap<String,DualKeyItem>();
    HashMap<String,DualKeyItem> autoClearMap=new HashMap<String,DualKeyItem>();
     
    // Starting from first() makes the walk cover the whole row set, whatever the current row was.
    for (Row r = first(); r != null; r = next()){
    // rowData is reused for every row and must be cleared. Otherwise an attribute set for an
    // earlier row, such as Escalation, which is only added when its label is non-empty, would leak
    // into this row's graph keys.
    rowData.clear();
     String severity = ((IssueListVORowImpl) r).getSeverityLocalizedLabel();
     Integer severityVal = ((IssueListVORowImpl) r).getSeverity().intValue();
     String category = ((IssueListVORowImpl) r).getCategoryLocalizedLabel();
     Integer categoryVal = ((IssueListVORowImpl) r).getCatBitSet().intValue();
     String targetLifeCycleStatusVal = ((IssueListVORowImpl) r).getTargetLifecycleStatusValue();
     String targetLifeCycleStatus = tarLifeCycleStatusMap.get(targetLifeCycleStatusVal);
     String escalation=((IssueListVORowImpl) r).getEscalatedLocalizedLabel();
     Integer escalationVal=((IssueListVORowImpl) r).getEscalatedLevel().intValue();
     String lifeStatus = ((IssueListVORowImpl) r).getResolutionStateLocalizedLabel();
     String lifeStatusVal=((IssueListVORowImpl) r).getResolutionState();
     String owner=((IssueListVORowImpl) r).getOwner();
     String acknowledge=((IssueListVORowImpl) r).getAckValue();
     Date createDate = ((IssueListVORowImpl) r).getCreationDate().getValue();
     Integer openStatus = ((IssueListVORowImpl) r).getOpenStatus().intValue();
     String priority=((IssueListVORowImpl) r).getPriorityLocalizedLabel();
     Integer priorityVal=((IssueListVORowImpl) r).getPriority().intValue();
     String targetName=((IssueListVORowImpl) r).getTargetName();
     String targetType=((IssueListVORowImpl) r).getTargetTypeLocalizedLabel();
     String targetTypeVal=((IssueListVORowImpl) r).getTargetType();
     Integer isAutoClear=((IssueListVORowImpl) r).getAutoClear().intValue();
        
     Date dt=EventUtility.getJavaDate(createDate);
     Date cdt=new Date();
     // Age is counted in whole days, truncated by integer division. A row created 36 hours ago
     // gives 129600000 / 86400000 = 1 and falls in the 1-7 day bucket; one created 23 hours ago
     // gives 0 and is less than a day.
     long ageLong=(cdt.getTime() - dt.getTime())/(1000*60*60*24);
     Integer age=(int)ageLong;
     String ageLabel,ageValue;
     // The buckets cover whole days with no gaps: 0, 1 to 7, 8 to 30, and 31 or more. Each keeps a
     // fixed code as its value and a localized label for display.
     if(age < 1){
     ageLabel=MetadataUtil.getUiModelMessage("LESS_THAN_A_DAY", new String[0],"<1 day");
     ageValue="LESS_THAN_A_DAY";
     }
     else if(age>=1 && age<=7) {
     ageLabel=MetadataUtil.getUiModelMessage("IN_BETWEEN_1_7_DAYS", new String[0], "1-7 days");
     ageValue="IN_BETWEEN_1_7_DAYS";
     }
     else if(age>=8 && age<=30){
     ageLabel=MetadataUtil.getUiModelMessage("IN_BETWEEN_8_30_DAYS", new String[0], "8-30 days");
     ageValue="IN_BETWEEN_8_30_DAYS";
     }
     else {
     ageLabel=MetadataUtil.getUiModelMessage("GREATER_THAN_30_DAYS", new String[0], ">30 days");
     ageValue="GREATER_THAN_30_DAYS";
     }
     String assignment,assignmentVal; 
     String ownerVal=owner;
     // An owner that is null, empty or <SYSTEM> in any case counts as unassigned. The displayed
     // owner becomes the No Owner label and its value becomes a dash, so all such rows share one
     // Assignee bucket.
     if((owner==null||"".equals(owner)||"<SYSTEM>".equalsIgnoreCase(owner))){
       assignment=MetadataUtil.getUiModelMessage("UNASSIGNED", new String[0], "Unassigned") ;
       totalUnAssigned++;
       owner=MetadataUtil.getUiModelMessage("NO_OWNER", new String[0], "No Owner");
       ownerVal="-";
       assignmentVal="UNASSIGNED";
     }
     else{
       // Assigned rows split on the acknowledge flag: only the value NO, ignoring case, is
       // unacknowledged; any other value, including null, counts as assigned and acknowledged.
       if("NO".equalsIgnoreCase(acknowledge)){
        assignment=MetadataUtil.getUiModelMessage("UNACKNOWLEDGED", new String[0], "Unacknowledged") ;
        assignmentVal="UNACKNOWLEDGED";
       }
       else{
         assignment=MetadataUtil.getUiModelMessage("ASSIGNED_AND_ACKNOWLEDGED", new String[0], "Assigned and Acknowledged");
         assignmentVal="ASSIGNED_AND_ACKNOWLEDGED";
       }
        
     }
     String autoClear;
     // rowData maps the attribute names that graph requests use to a value and label pair for this
     // row; only the names put here can be matched by a GraphAttributesObject.
     rowData.put("Severity", new ComparableChoiceItem(severityVal, severity));
     rowData.put("Category", new ComparableChoiceItem(categoryVal, category));
     // A missing or empty lifecycle label is replaced by the No Status Assigned label with a fixed
     // code value, so the graphs and the basic map use the same label.
     if(!isNotEmpty(targetLifeCycleStatus)){
        targetLifeCycleStatus = MetadataUtil.getUiModelMessage("NO_STATUS_ASSIGNED", new String[0],"No Status Assigned");
        rowData.put("TargetLifeCycle", new ComparableChoiceItem("NO_STATUS_ASSIGNED", targetLifeCycleStatus)); 
     }
     else{
       rowData.put("TargetLifeCycle", new ComparableChoiceItem(targetLifeCycleStatusVal, targetLifeCycleStatus));
     }
     // Escalation is added to rowData only when the row has a non-empty escalation label, and
     // level 0 is relabelled Not Escalated; rows without a label give the graphs no Escalation
     // key.
     if(isNotEmpty(escalation)){
       if(escalationVal==0)
       {
         escalation=MetadataUtil.getUiModelMessage("NOT_ESCALATED",new String[0], "Not Escalated");
       }
     rowData.put("Escalation",new ComparableChoiceItem(escalationVal,escalation));
     }
     rowData.put("IncidentStatus",new ComparableChoiceItem(lifeStatusVal,lifeStatus));
     rowData.put("Assignee",new ComparableChoiceItem(ownerVal,owner));
     rowData.put("Assignment",new ComparableChoiceItem(assignmentVal,assignment));
     rowData.put("Age", new ComparableChoiceItem(ageValue,ageLabel));
     rowData.put("Priority",new ComparableChoiceItem(priorityVal,priority));
     // Only an auto-clear value of exactly 1 reads as Yes; any other number reads as No.
     if(isAutoClear==1){
       autoClear = MetadataUtil.getUiModelMessage("YES",new String[0], "Yes");
     }
     else{
       autoClear = MetadataUtil.getUiModelMessage("NO",new String[0], "No");
     }
     rowData.put("AutoClear",new ComparableChoiceItem(isAutoClear,autoClear));
     rowData.put("TargetName",new ComparableChoiceItem(targetName,targetName));
     rowData.put("TargetType",new ComparableChoiceItem(targetTypeVal,targetType));
     
     if(((IssueListVORowImpl) r).getEscalatedLevel().intValue() > 0){
       totalEscalatedissues++;
     }
     if(openStatus==1){
       totalOpenIssues++;
     }
     // age >= 8 matches rows beyond the 1-7 day bucket, so a row aged exactly 7 days is not
     // counted in AgeIssWeekCount.
     if(age>=8){
      totalIssAgeOverWeek++;
     }
     if("NO".equalsIgnoreCase(acknowledge)){
       totalUnAcknowledged++;
     }
     // Rows whose raw severity equals 32 are counted under FatalIssCount.
     if(severityVal==32){
       totalFatalIssues++;
     }
     //Logic for Dynamic Parameters
     for(GraphAttributesObject graphAttributes:graphAttributesList){
       // Each graph names one or two attributes; key1 and key2 are this row's labels for them,
       // left null when the name is empty or not present in rowData.
       String key1=null,key2=null;
       if(isNotEmpty(graphAttributes.getAttribute1()) && rowData.get(graphAttributes.getAttribute1())!=null){
       key1=rowData.get(graphAttributes.getAttribute1()).getLabel();
       }
       if(isNotEmpty(graphAttributes.getAttribute2()) && rowData.get(graphAttributes.getAttribute2())!=null){
       key2=rowData.get(graphAttributes.getAttribute2()).getLabel();
       }
       //invalid cases like combination of different category or different attribute is are not handled
       if((isNotEmpty(key1) && isNotEmpty(graphAttributes.getAttribute1()) && isNotEmpty(key2) && isNotEmpty(graphAttributes.getAttribute2())) || (isNotEmpty(key1) && !isNotEmpty(graphAttributes.getAttribute2())) || (isNotEmpty(key2) && !isNotEmpty(graphAttributes.getAttribute1()))){
         // A row is counted when both attributes are named and both labels are non-empty, or when
         // only one attribute is named and its label is non-empty; a named attribute with no label
         // for this row makes the row skip that graph.
         Integer count;
         // The bucket key joins both labels with a colon, and a missing label becomes the text
         // null: with only attribute1 Severity and a Critical row, the key is Critical:null.
         String key=key1+":"+key2;
         // The counts live on the GraphAttributesObject between rows, so each graph keeps its own
         // map for the whole walk; the map is written back after every update.
         HashMap<String,DualKeyItem> hashInterMap=graphAttributes.getIntermediateData();
         if(hashInterMap==null)
           hashInterMap=new HashMap<String,DualKeyItem>();
         DualKeyItem dki=hashInterMap.get(key);
         if(dki==null){dki=new DualKeyItem(key1,key2);}
         count=dki.getCount();
         // On a bucket's first row the count starts at 1 and the underlying values of the named
         // attributes are stored beside the labels; later rows only increment the count.
         if(count==null || count==0)
           {count=1;
             if(isNotEmpty(graphAttributes.getAttribute1())&&rowData.get(graphAttributes.getAttribute1())!=null)
             dki.setKey1Value(rowData.get(graphAttributes.getAttribute1()).getValue());
             if(isNotEmpty(graphAttributes.getAttribute2())&&rowData.get(graphAttributes.getAttribute2())!=null)
               dki.setKey2Value(rowData.get(graphAttributes.getAttribute2()).getValue());
           }
         else 
            {count++;}
         dki.setCount(count);
         hashInterMap.put(key, dki);
         graphAttributes.setIntermediateData(hashInterMap);
       } 
     }
     //Basic Parameters
     DualKeyItem sevDualKey = severityMap.get(severity);
    // Every basic map follows the same pattern. An existing bucket's count is incremented;
    // otherwise a new item is created with the label as key1, the underlying value as its key1
    // value and a count of 1. Rows with the same label share a bucket even when their raw values
    // differ.
    if(sevDualKey != null) {
     Integer sevCount=sevDualKey.getCount();
     sevCount++;
     sevDualKey.setCount(sevCount);
     severityMap.put(severity, sevDualKey);
    }
    else {
        sevDualKey=new DualKeyItem(severity,null);
        sevDualKey.setKey1Value(severityVal);
       sevDualKey.setCount(1);
        severityMap.put(severity, sevDualKey);
    } 

    DualKeyItem catDualKey = categoryMap.get(category);
    if(catDualKey != null) {
     Integer catCount=catDualKey.getCount();
     catCount++;
     catDualKey.setCount(catCount);
     categoryMap.put(category, catDualKey);
    }
    else {
        catDualKey=new DualKeyItem(category,null);
        catDualKey.setKey1Value(categoryVal);
       catDualKey.setCount(1);
       categoryMap.put(category, catDualKey);
    }    

    DualKeyItem tarDualKey = targetLifeCycleStatusMap.get(targetLifeCycleStatus);
    if(tarDualKey != null) {
     Integer tarCount=tarDualKey.getCount();
     tarCount++;
     tarDualKey.setCount(tarCount);
     targetLifeCycleStatusMap.put(targetLifeCycleStatus, tarDualKey);
    }
    else {
        tarDualKey=new DualKeyItem(targetLifeCycleStatus,null);
        // For lifecycle status the stored key1 value is the label itself, not the status code.
        tarDualKey.setKey1Value(targetLifeCycleStatus);
       tarDualKey.setCount(1);
       targetLifeCycleStatusMap.put(targetLifeCycleStatus, tarDualKey);
    }
    
    DualKeyItem escDualKey = escalationMap.get(escalation);
    if(escDualKey != null) {
     Integer escCount=escDualKey.getCount();
     escCount++;
     escDualKey.setCount(escCount);
     escalationMap.put(escalation, escDualKey);
    }
    else {
        escDualKey=new DualKeyItem(escalation,null);
        escDualKey.setKey1Value(escalationVal);
       escDualKey.setCount(1);
       escalationMap.put(escalation, escDualKey);
    }
    
    DualKeyItem statusDualKey = incidentStatusMap.get(lifeStatus);
     if(statusDualKey != null) {
      Integer statusCount=statusDualKey.getCount();
      statusCount++;
      statusDualKey.setCount(statusCount);
      incidentStatusMap.put(lifeStatus, statusDualKey);
     }
     else {
         statusDualKey=new DualKeyItem(lifeStatus,null);
         statusDualKey.setKey1Value(lifeStatusVal);
        statusDualKey.setCount(1);
        incidentStatusMap.put(lifeStatus, statusDualKey);
     }
     
     
    // Assignment buckets are keyed by the raw acknowledge value, not by the assignment label
    // computed above.
    DualKeyItem assignmentDualKey = assignmentMap.get(acknowledge);
    if(assignmentDualKey != null) {
     Integer assignementCount=assignmentDualKey.getCount();
     assignementCount++;
     assignmentDualKey.setCount(assignementCount);
     assignmentMap.put(acknowledge, assignmentDualKey);
    }
    else {
        assignmentDualKey=new DualKeyItem(acknowledge,null);
        assignmentDualKey.setKey1Value(acknowledge);
       assignmentDualKey.setCount(1);
       assignmentMap.put(acknowledge, assignmentDualKey);
    }

    // Assignee buckets use the displayed owner, so all unassigned rows fall under the single No
    // Owner label.
    DualKeyItem assigneeDualKey = assigneeMap.get(owner);
    if(assigneeDualKey != null) {
     Integer ownerCount=assigneeDualKey.getCount();
     ownerCount++;
     assigneeDualKey.setCount(ownerCount);
     assigneeMap.put(owner, assigneeDualKey);
    }
    else {
        assigneeDualKey=new DualKeyItem(owner,null);
        assigneeDualKey.setKey1Value(owner);
       assigneeDualKey.setCount(1);
       assigneeMap.put(owner, assigneeDualKey);
    }
    DualKeyItem ageDualKey = ageMap.get(ageLabel);
    if(ageDualKey != null) {
     Integer ageCount=ageDualKey.getCount();
     ageCount++;
     ageDualKey.setCount(ageCount);
     ageMap.put(ageLabel, ageDualKey);
    }
    else {
        ageDualKey=new DualKeyItem(ageLabel,null);
        ageDualKey.setKey1Value(ageLabel);
        ageDualKey.setCount(1);
        ageMap.put(ageLabel, ageDualKey);
    }

    DualKeyItem priorityDualKey = priorityMap.get(priority);
    if(priorityDualKey != null) {
     Integer priorityCount=priorityDualKey.getCount();
     priorityCount++;
     priorityDualKey.setCount(priorityCount);
     priorityMap.put(priority, priorityDualKey);
    }
    else {
        priorityDualKey=new DualKeyItem(priority,null);
        priorityDualKey.setKey1Value(priorityVal);
       priorityDualKey.setCount(1);
       priorityMap.put(priority, priorityDualKey);
    }
    // Target names are counted without limit here; after the walk the map is cut to the 20 largest
    // buckets.
    DualKeyItem targetNameDualKey = targetNameMap.get(targetName);
    if(targetNameDualKey != null) {
     Integer targetNameCount=targetNameDualKey.getCount();
     targetNameCount++;
     targetNameDualKey.setCount(targetNameCount);
     targetNameMap.put(targetName, targetNameDualKey);
    }
    else {
        targetNameDualKey=new DualKeyItem(targetName,null);
        targetNameDualKey.setKey1Value(targetName);
        targetNameDualKey.setCount(1);
        targetNameMap.put(targetName, targetNameDualKey);
    }

   DualKeyItem targetTypeDualKey = targetTypeMap.get(targetType);
   if(targetTypeDualKey != null) {
    Integer targetTypeCount=targetTypeDualKey.getCount();
    targetTypeCount++;
    targetTypeDualKey.setCount(targetTypeCount);
    targetTypeMap.put(targetType, targetTypeDualKey);
   }
   else {
       targetTypeDualKey=new DualKeyItem(targetType,null);
       targetTypeDualKey.setKey1Value(targetTypeVal);
       targetTypeDualKey.setCount(1);
       targetTypeMap.put(targetType, targetTypeDualKey);
   }
     
     
   DualKeyItem autoClearDualKey = autoClearMap.get(autoClear);
   if(autoClearDualKey != null) {
    Integer autoClearCount=autoClearDualKey.getCount();
    autoClearCount++;
    autoClearDualKey.setCount(autoClearCount);
    autoClearMap.put(autoClear, autoClearDualKey);
   }
   else {
       autoClearDualKey=new DualKeyItem(autoClear,null);
       autoClearDualKey.setKey1Value(isAutoClear);
       autoClearDualKey.setCount(1);
       autoClearMap.put(autoClear, autoClearDualKey);
   }   
 }
   
 //Setting the graph data of each GraphAttributesObject from its intermediate hashmap
    for (GraphAttributesObject graphAttributes:graphAttributesList){
      // Only graphs that matched at least one row have intermediate data; the others are not given
      // new graph data.
      HashMap<String, DualKeyItem> data=graphAttributes.getIntermediateData();
      if(data!=null){
      List<DualKeyItem> listOfValues = new ArrayList();
      for (String key : data.keySet()) {
          listOfValues.add(data.get(key));
        }
      
      // When the second attribute is Age, Escalation or TargetLifeCycle, the items are ranked by a
      // fixed order of labels; any other attribute falls back to NameComparator.
      if("Age".equalsIgnoreCase(graphAttributes.getAttribute2())){
             List<String> ageList = new ArrayList<String>();
             // These labels use the same message keys and defaults as the row classification, so
             // they match the labels stored in the items.
             ageList.add(MetadataUtil.getUiModelMessage("LESS_THAN_A_DAY", new String[0],"<1 day"));
             ageList.add(MetadataUtil.getUiModelMessage("IN_BETWEEN_1_7_DAYS", new String[0], "1-7 days"));
             ageList.add(MetadataUtil.getUiModelMessage("IN_BETWEEN_8_30_DAYS", new String[0], "8-30 days"));
             ageList.add(MetadataUtil.getUiModelMessage("GREATER_THAN_30_DAYS", new String[0], ">30 days"));
             OrderedComparator OrderComparater = new OrderedComparator(ageList);
             Collections.sort(listOfValues,OrderComparater);
              }
      else if("Escalation".equalsIgnoreCase(graphAttributes.getAttribute2())){
              List<String> escList = new ArrayList<String>();
              // The escalation order runs from level 5 down to Not Escalated.
              escList.add(MetadataUtil.getUiModelMessage("ESC_LEVEL_LABEL", new String[]{"5"}, "Level 5"));
              escList.add(MetadataUtil.getUiModelMessage("ESC_LEVEL_LABEL", new String[]{"4"}, "Level 4"));
              escList.add(MetadataUtil.getUiModelMessage("ESC_LEVEL_LABEL", new String[]{"3"}, "Level 3"));
              escList.add(MetadataUtil.getUiModelMessage("ESC_LEVEL_LABEL", new String[]{"2"}, "Level 2"));
              escList.add(MetadataUtil.getUiModelMessage("ESC_LEVEL_LABEL", new String[]{"1"}, "Level 1"));
              escList.add(MetadataUtil.getUiModelMessage("NOT_ESCALATED",new String[0], "Not Escalated"));
              OrderedComparator OrderComparater = new OrderedComparator(escList);
              Collections.sort(listOfValues,OrderComparater);
             }
      else if("TargetLifeCycle".equalsIgnoreCase(graphAttributes.getAttribute2())){
             List<String> tarList = new ArrayList<String>();
             tarList.add(MetadataUtil.getUiModelMessage("MISSION_CRITICAL", new String[0], "Mission Critical"));
             tarList.add(MetadataUtil.getUiModelMessage("PRODUCTION", new String[0], "Production"));
             tarList.add(MetadataUtil.getUiModelMessage("STAGING", new String[0], "Staging"));
             tarList.add(MetadataUtil.getUiModelMessage("TEST", new String[0], "Test"));
             tarList.add(MetadataUtil.getUiModelMessage("DEVELOPMENT", new String[0], "Development"));
             tarList.add(MetadataUtil.getUiModelMessage("NO_STATUS_ASSIGNED", new String[0], "No Status Assigned"));
             OrderedComparator OrderComparater = new OrderedComparator(tarList);
             Collections.sort(listOfValues,OrderComparater);
             } 
      else{Collections.sort(listOfValues,NameComparator);}
      graphAttributes.setGraphData(listOfValues);
      // Clearing the intermediate map makes a later call on the same objects start counting from
      // zero instead of adding to this call's totals.
      graphAttributes.setIntermediateData(null);
      }
    }
    //Refining  target name map
   List<DualKeyItem> listOfTargetValues=new ArrayList();
    for (String key : targetNameMap.keySet()) {
       listOfTargetValues.add(targetNameMap.get(key));
    }
    // Sorted by count with the largest first, so the first 20 items are the targets with the most
    // rows.
    Collections.sort(listOfTargetValues,CountComparator);
    Integer otherTargetCount=0;
    // The counts of every item from index 20 onward are summed into the Other bucket: with 25
    // targets, items 20 to 24 are added together.
    for(int x=20;x>19&&x<listOfTargetValues.size();x++){
    otherTargetCount=otherTargetCount+listOfTargetValues.get(x).getCount();
    }
    // The map is rebuilt, keyed by each item's key1, and holds at most 20 items plus an Other
    // entry when there were more than 20.
    targetNameMap.clear();
    for(int p=0;p<20&&p<listOfTargetValues.size();p++){
    targetNameMap.put(listOfTargetValues.get(p).getKey1(), listOfTargetValues.get(p));
    }
    if(listOfTargetValues.size()>20){
    DualKeyItem otherDki=new DualKeyItem(MetadataUtil.getUiModelMessage("OTHER", new String[0], "Other"),null);
    otherDki.setCount(otherTargetCount);
    otherDki.setKey1Value("other");
    targetNameMap.put("other",otherDki);  
     } 
   //Refining target type map
   List<DualKeyItem> listOfTargetTypeValues=new ArrayList();
    for (String key : targetTypeMap.keySet()) {
       listOfTargetTypeValues.add(targetTypeMap.get(key));
    }
    // Target types are trimmed the same way as target names: the top 20 by count are kept and the
    // rest are summed into one Other item.
    Collections.sort(listOfTargetTypeValues,CountComparator);
    Integer otherTargetTypeCount=0;
    for(int x=20;x>19&&x<listOfTargetTypeValues.size();x++){
    otherTargetTypeCount=otherTargetTypeCount+listOfTargetTypeValues.get(x).getCount();
    }
    targetTypeMap.clear();
    for(int p=0;p<20&&p<listOfTargetTypeValues.size();p++){
    targetTypeMap.put(listOfTargetTypeValues.get(p).getKey1(), listOfTargetTypeValues.get(p));
    }
    if(listOfTargetTypeValues.size()>20){
    DualKeyItem otherTTDki=new DualKeyItem(MetadataUtil.getUiModelMessage("OTHER", new String[0], "Other"),null);
    otherTTDki.setCount(otherTargetTypeCount);
    otherTTDki.setKey1Value("other");
    targetTypeMap.put("other",otherTTDki);  
     }
    // These keys are the same attribute names that rowData uses.
    basicParameterCounts.put("Severity", severityMap);
    basicParameterCounts.put("Category", categoryMap);
    basicParameterCounts.put("TargetLifeCycle", targetLifeCycleStatusMap);
    basicParameterCounts.put("Escalation", escalationMap);
    basicParameterCounts.put("IncidentStatus", incidentStatusMap);
    basicParameterCounts.put("Assignment", assignmentMap);
    basicParameterCounts.put("Assignee", assigneeMap);
    basicParameterCounts.put("Age", ageMap);
    basicParameterCounts.put("Priority", priorityMap);
    basicParameterCounts.put("TargetName", targetNameMap);
    basicParameterCounts.put("TargetType", targetTypeMap);
    basicParameterCounts.put("AutoClear", autoClearMap);
    
    
    // The counters are returned as boxed Integers under fixed keys; the graphs list is the
    // caller's own list, now filled with graph data.
    dashboardData.put("DynamicData",graphAttributesList);
    dashboardData.put("BasicParameterCounts", basicParameterCounts);
    dashboardData.put("OpenIssCount", totalOpenIssues);
    dashboardData.put("EscIssCount", totalEscalatedissues);
    dashboardData.put("FatalIssCount", totalFatalIssues);
    dashboardData.put("AgeIssWeekCount", totalIssAgeOverWeek);
    dashboardData.put("UnAssignedIssCount", totalUnAssigned);
    dashboardData.put("UnAcknowledgedIssCount", totalUnAcknowledged);
    
    return dashboardData; 
    }
    
  /**
   * True only for a non-null string with at least one character; a string of only whitespace
   * counts as content.
   */
  private boolean isNotEmpty(String val) {
    if (val == null || val.isEmpty())
      return false;
    return true;
  }
  
  
  /**
   * Orders items by the string form of their values, in reverse order. If both items have key2
   * values it compares those, then key1 values on a tie; if either item lacks a key1 value it
   * returns that result, or 0. Otherwise it compares key1 values. Because these are text
   * comparisons, key1 values 2 and 16 place 2 before 16.
   */
  public static final Comparator<DualKeyItem> NameComparator =
      new Comparator<DualKeyItem>() {
        public int compare(DualKeyItem o1, DualKeyItem o2) {
          if((o1.getKey2Value() != null && o2.getKey2Value() != null) || (o2.getKey1Value()==null || o1.getKey1Value() == null)){
          int answer = 0;
          if (o1.getKey2Value() != null && o2.getKey2Value() != null) {
            answer =
                o2.getKey2Value().toString().compareTo(o1.getKey2Value().toString());
            if (answer == 0) {
              if (o2.getKey1Value() != null && o1.getKey1Value() != null) {
                return o2.getKey1Value().toString().compareTo(o1.getKey1Value().toString());
              }
            }
          }

          return answer;
          }
          else {
          return o2.getKey1Value().toString().compareTo(o1.getKey1Value().toString());
          }
        }
      };
    

  /**
   * Larger counts come first, because the result is the second count minus the first; both counts
   * must be non-null.
   */
  public static final Comparator<DualKeyItem> CountComparator =
      new Comparator<DualKeyItem>() {
        public int compare(DualKeyItem o1, DualKeyItem o2) {
            return (o2.getCount() - o1.getCount());
        }
      };
      
  /**
   * Orders items by key1 parsed as an integer, smallest first; a key1 that is not a number makes
   * Integer.parseInt throw NumberFormatException.
   */
  public static final Comparator<DualKeyItem> SeverityComparator =
   new Comparator<DualKeyItem>()
   {
    public int compare(DualKeyItem o1, DualKeyItem o2)
    {
      return (Integer.parseInt(o1.getKey1()) - Integer.parseInt(o2.getKey1()));
    }
   };
    /**
     * Ranks items by the position of getKey2() in the label list given at construction, then by
     * getKey1() when the positions are equal. A label missing from the list has index -1 and sorts
     * before every listed one.
     */
    private static class OrderedComparator
        implements Comparator<DualKeyItem> 
{
          /**
           * Held by reference, so the list supplied by the caller defines the ranking.
           */
          List<String> predefinedOrder;

          public int compare(DualKeyItem o1, DualKeyItem o2) 
          {
            int answer = 0;
            if (predefinedOrder.indexOf(o1.getKey2()) > predefinedOrder.indexOf(o2.getKey2()))
              answer = 1;
            else if (predefinedOrder.indexOf(o1.getKey2()) < predefinedOrder.indexOf(o2.getKey2()))
              answer = -1;
            else
            {
              // Equal positions, including two labels that are both missing from the list, fall
              // back to the natural order of key1.
              answer = o1.getKey1().compareTo(o2.getKey1());
            }
            return answer;
          }

          public OrderedComparator(List<String> predefinedOrder) {
            this.predefinedOrder = predefinedOrder;
          }
        }
}
