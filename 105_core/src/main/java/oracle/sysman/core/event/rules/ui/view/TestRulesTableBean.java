/*
 * Backs a rule-testing popup: it searches recent events through the EventsList1 view object, loads
 * the chosen row's event fields into this bean, and can swap in another target picked from a
 * target selector. onTestRulesets then fetches the full event by its sequence ID, marks it as a
 * new sequence, and hands it with this bean to a task on a one-thread executor. The bound poll
 * component fires pollListner each second until rulesTestingComplete is true, then stops polling
 * and refreshes the result panels. Selection must come before a test run, because the run looks
 * the event up by eventSequnceID.
 */
package oracle.sysman.core.event.rules.ui.view;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPoll;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelBox;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.output.RichOutputLabel;
import oracle.adf.view.rich.component.rich.output.RichProgressIndicator;
import oracle.jbo.Key;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jdbc.OracleConnection;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.model.EventImpl;
import oracle.sysman.core.common.events.model.EventSourceImpl;
import oracle.sysman.core.common.events.model.SysAttrs;
import oracle.sysman.core.common.events.model.TargetInfoImpl;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.core.event.console.model.IncidentConsole;
import oracle.sysman.core.event.console.pojo.Duration;
import oracle.sysman.core.event.console.pojo.SearchFilter;
import oracle.sysman.core.event.console.view.ConsoleUtil;
import oracle.sysman.core.event.console.view.GenericTableSelectionHandler;
import oracle.sysman.core.event.rules.ui.view.util.RulesUtil;
import oracle.sysman.core.event.rules.ui.view.util.SelectItemComparator;
import oracle.sysman.core.event.rules.uimodel.view.EventsListVOImpl;
import oracle.sysman.core.events.EventAccessManager;
import oracle.sysman.core.events.EventManagerException;
import oracle.sysman.emInternalSDK.core.common.events.EventSource;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emInternalSDK.core.util.jdk.SortVector;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * This bean holds properties and methods required for the Test Rules popup
 */
public class TestRulesTableBean
{
  private static final Logger s_log = Logger.getLogger(TestRulesTableBean.class);
  private String eventName = null;
  private String eventMessage = null;
  private String eventClass = null;
  private String targetName = null;
  private String targetType = null;
  private String alteredTargetName = null;
  private String alteredTargetGUID = null;
  /**
   * "-1" means no row is selected; search, clear and reset put it back, and onTestRulesets passes
   * it to the event lookup.
   */
  private String eventSequnceID = "-1";
  private boolean rulesTestingComplete = false;
  /**
   * Set true only when the second selector button returns a target whose name differs from the
   * event's own; together with alteredTargetGUID it decides whether the simulated event gets a new
   * source.
   */
  private boolean targetNameChanged = false;
  /**
   * Loaded lazily by getAllTargetTypes on first read.
   */
  private List allTargetTypes;
  private List<SelectItem> allEventClasses = new ArrayList<SelectItem>();
  /**
   * Null or empty means no simulation output; each new row selection, search or clear resets it to
   * null.
   */
  private List<String> rulesetTestingResults = null;
  /**
   * A single worker thread, so test runs from this bean execute one after another in submission
   * order.
   */
  private ExecutorService executor = Executors.newFixedThreadPool(1);
  private String searchEventClass = null;//This field is used to clear and reset value in search field
  /**
   * Search fields are bound as named where-clause parameters in searchEvents.
   */
  private String searchTargetName = null;
  private String searchTargetType = null;
  /**
   * String copy of the selected target's properties, rebuilt on each second-button selection and
   * used to build the replacement source's target info.
   */
  private Map<String, String> targetProps = null;

  /**
   * May be null until the page binds it; setPollingInterval does nothing while it is null.
   */
  private RichPoll pollComponent;

  /**
   * Builds the list of selectable event classes, leaving out classes whose only
   * severity is informational, sorted by their display labels.
   */
  public TestRulesTableBean()
  {
    List<String> evtClsNames = EventMetadataManager.getInstance().getEventClassNames();
    allEventClasses = new ArrayList<SelectItem>();
    // Collation keys follow the user's locale, so accented or mixed-case labels compare by that
    // language's rules.
    Collator collator = Collator.getInstance(EMExecutionContext.getExecutionContext().getLocale());
    ArrayList<String> idsArr = new ArrayList<String>();
    ArrayList<CollationKey> keysArr = new ArrayList<CollationKey>();
    HashMap<String, String> labels = new HashMap<String, String>();
    String eName = "";
    String displayName = "";
    int i = 0;
    for (String evtClassName : evtClsNames)
    {
      List<SeverityCode> sevList =
        EventMetadataManager.getInstance().getEventClass(evtClassName).getSeverities();
      // A class is skipped only when its severity list holds exactly one entry and that entry is
      // INFORMATIONAL; a null list, or a list like [INFORMATIONAL, WARNING], keeps the class.
      if (sevList != null && sevList.size() == 1 && sevList.get(0).equals(SeverityCode.INFORMATIONAL))
      {
        continue;
      }
      eName = evtClassName;
      displayName = MetadataUtil.getEventClassLabel(evtClassName);
      idsArr.add(eName);
      // keysArr and idsArr stay parallel: entry n of one belongs to entry n of the other, and
      // labels maps each id back to its display text.
      keysArr.add(collator.getCollationKey(displayName));
      labels.put(eName, displayName);
      i++;
    }
    String[] ids = new String[idsArr.size()];
    ids = idsArr.toArray(ids);
    CollationKey[] keys = new CollationKey[keysArr.size()];
    keys = keysArr.toArray(keys);
    // The parallel id array is passed together with the keys, and the loop below rebuilds the
    // select items in the resulting id order.
    SortVector.quickSortItemsByCollKey(keys, ids);
    for (String id : ids)
    {
      String dispLabel = labels.get(id);
      allEventClasses.add(new SelectItem(id, dispLabel));
    }
    // The list is sorted once more with SelectItemComparator, so the final order is whatever that
    // comparator defines.
    Collections.sort(allEventClasses, new SelectItemComparator());
  }

  /**
   * Invoked when user chooses an event for simulation. Event name, Message, Target name and type are displayed.
   * @param selectionEvent
   */
  public void onTableSelect(SelectionEvent selectionEvent)
  {

    ConsoleUtil.resetRefreshCondition(false);
    //     we have to set then "current row" on the table's iterator; get the table
    GenericTableSelectionHandler.makeCurrent(selectionEvent);
    // get the current DCBindingContainer and search for the iterator there
    DCBindingContainer bc =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    // The table binds to EventsList1Iterator; the selected row is made current there so bound page
    // fields follow it.
    DCIteratorBinding _tableIteratorBinding =
      bc.findIteratorBinding("EventsList1Iterator");
    RichTable _table = (RichTable)selectionEvent.getSource();

    // the selected row key
    Object _selectedRowData = _table.getSelectedRowData();
    JUCtrlHierNodeBinding _nodeBinding = (JUCtrlHierNodeBinding)_selectedRowData;
    // With no row data the method returns before any field changes, so the previous selection
    // stays shown.
    if (_nodeBinding == null) { return; }

    Key _rwKey = _nodeBinding.getRowKey();
    // set the iterator's current row to be the selected one
    if (_rwKey != null) {
      // The key is passed in its string form, which is what setCurrentRowWithKey takes.
      _tableIteratorBinding.setCurrentRowWithKey(_rwKey.toStringFormat(true));
    }

    _tableIteratorBinding.getRowSetIterator();


    //populate the simulation data for target type, target name, event class and event message
    String issueId = null;
    String issueType = null;

    //the following code supports multiple rows being selected in the table
    RowKeySet rks = _table.getSelectedRowKeys();
    boolean newSelected = false;

    if ((rks.size() == 1) && (selectionEvent.getAddedSet().size() == 0)) {
      newSelected = true;
    }

    Iterator rksIterator = rks.iterator();

    int currCounter = 0;
    int myCounter = 0;
    // Each selected key overwrites the same bean fields, so when several rows are selected only
    // the last one iterated remains.
    while (rksIterator.hasNext())
    {
      List keyList = (List)rksIterator.next();
      ViewRowImpl selectedNode =
        (ViewRowImpl)((CollectionModel)_table.getValue()).getRowData(keyList);
      // A missing row stops the method before the components below are refreshed.
      if (selectedNode == null) { return; }
      String eventSeqId = selectedNode.getAttribute("EventSeqId").toString();
      String issueMsg = (String)selectedNode.getAttribute("LocalizedMsg");
      String tgtName = (String)selectedNode.getAttribute("TargetName");
      String tgtType = (String)selectedNode.getAttribute("TargetType");
      String eventClass = (String)selectedNode.getAttribute("EventClass");
      setEventSequnceID(eventSeqId);
      setEventName(eventClass);
      setTargetName(tgtName);
      // The altered target starts as the row's own target, so a test with no target swap simulates
      // the event as recorded.
      setAlteredTargetName(tgtName);
      setTargetType(tgtType);
      setEventMessage(issueMsg);
      // Results from a run on the previous row are cleared so they are not shown against the new
      // event.
      setRulesetTestingResults(null);

    }

    // Partial refresh of the panel and the start button so they show the newly selected event.
    ConsoleUtil.updateUIComponent("pb333");
    ConsoleUtil.updateUIComponent("startTest");

  }

  public String getEventName()
  {
    return eventName;
  }

  public void setEventName(String eventName)
  {
    this.eventName = eventName;
  }

  public String getEventMessage()
  {
    return eventMessage;
  }

  public void setEventMessage(String eventMessage)
  {
    this.eventMessage = eventMessage;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getSearchTargetName()
  {
    return searchTargetName;
  }

  public void setSearchTargetName(String searchTargetName)
  {
    this.searchTargetName = searchTargetName;
  }

  public String getSearchTargetType()
  {
    return searchTargetType;
  }

  public void setSearchTargetType(String searchTargetType)
  {
    this.searchTargetType = searchTargetType;
  }

  public String getSearchEventClass()
  {
    return searchEventClass;
  }

  public void setSearchEventClass(String searchEventClass)
  {
    this.searchEventClass = searchEventClass;
  }

  public String getEventClass()
  {
    return eventClass;
  }

  public void setEventClass(String eventClass)
  {
    this.eventClass = eventClass;
  }

  public String getEventSequnceID()
  {
    return eventSequnceID;
  }

  public void setEventSequnceID(String eventSequnceID)
  {
    this.eventSequnceID = eventSequnceID;
  }

  public void doSearch(ActionEvent actionEvent)
  {
    searchEvents();
    rulesTestingComplete = false;//reset the state of test for rules to false
    // With simulationStarted false, isSimulationResultsEmpty reports false until the next run,
    // whatever the results list holds.
    simulationStarted = false;

  }

  public void clearForm(ActionEvent actionEvent)
  {
    clearSearchEvents();

  }

  /**
   * This method prepares the target selector, by building the TargetSelectorUIBean
   */
  public void prepareTargetSelector(ActionEvent actionEvent)
  {
    // build the initial bean
    TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
    targetSelectorUIBean.setSingleSelect(true); // allow only one target to be selected

    // The selector parameters are set on this same bean object, so the search bean attached below
    // still reaches it.
    TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
    // The button's component ID decides which type is preselected: selTgtBtn1 uses the search
    // form's type, selTgtBtn2 uses the selected event's type, and any other ID gets no
    // preselection.
    if ("selTgtBtn1".equalsIgnoreCase(((UIComponent)actionEvent.getSource()).getId())){
    if ((null != searchTargetType) && (searchTargetType.length() > 0))
    {
      // set the target types which are to be preselected
      TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();

      List<String> targetTyptToPreselect = new ArrayList<String>(1);
      targetTyptToPreselect.add(searchTargetType);
      targetSelectorSearchBean.setTargetTypes(targetTyptToPreselect);
      targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);
    }
    }else if ("selTgtBtn2".equalsIgnoreCase(((UIComponent)actionEvent.getSource()).getId())){
        if ((null != targetType) && (targetType.length() > 0))
        {
          // set the target types which are to be preselected
          TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();

          List<String> targetTyptToPreselect = new ArrayList<String>(1);
          targetTyptToPreselect.add(targetType);
          targetSelectorSearchBean.setTargetTypes(targetTyptToPreselect);
          targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);
        }
    }

  }

  /**
   * This method consumes the results of the target selection done. Copies the selected target
   * either into the search fields or into the altered target used for the simulation
   * @param re
   */
  public void returnFromTargetSelector(ReturnEvent re)
  {
    TargetSelectorUIBean bean = (TargetSelectorUIBean)re.getReturnValue();

    // Without a returned bean or a selected target, every field is left as it was.
    if (null == bean)
    {
      return;
    }

    List<TargetSelectorTarget> newTargets = bean.getSelectedTargets();
    if ((null == newTargets) || (newTargets.size() <= 0))
    {
      return;
    }

    UIComponent comp = null;
    // Single-select was set in prepareTargetSelector, so only the first target is read.
    TargetSelectorTarget tgt = newTargets.get(0);

    // selTgtBtn1 fills the search form, refreshing the name field and the type dropdown;
    // selTgtBtn2 sets the replacement target for the simulation.
    if ("selTgtBtn1".equalsIgnoreCase(((UIComponent)re.getSource()).getId())){
      searchTargetName = tgt.getTargetName();
      comp = RulesUtil.findComponentInRoot("txtSearchTgtName");

      UIComponent targetTypesDropdownList =
        RulesUtil.findComponentInRoot("smlb_target_type");
      searchTargetType = tgt.getTargetType();
      AdfUtil.addPartialTarget(targetTypesDropdownList);

    }else if ("selTgtBtn2".equalsIgnoreCase(((UIComponent)re.getSource()).getId())){
      // Picking the event's own target leaves the flag false, so onTestRulesets will not replace
      // the event source; nothing in this method sets it back to false.
      if (!tgt.getTargetName().equals(targetName)) {
        targetNameChanged = true;
      }
      alteredTargetName = tgt.getTargetName();
      alteredTargetGUID = tgt.getTargetGUID();

      // Each TargetProperty is reduced to its value string, keyed by property name, for the
      // TargetInfoImpl built in onTestRulesets.
      Map<String, TargetProperty> props = tgt.getTargetProperties(); 
      Iterator it = props.keySet().iterator();
      targetProps = new HashMap<String, String>(); 
      while (it.hasNext()) {
        String key = (String)it.next();
        targetProps.put(key, props.get(key).getValue());
      }
      
      comp = RulesUtil.findComponentInRoot("it9");
    }

    if (null != comp)
    {
      AdfUtil.addPartialTarget(comp);
    }

  }

  private void searchEvents()
  {

    // Every earlier selection, altered target and result is cleared, since the rows they came from
    // may not be in the new result set.
    setEventName("");
    setEventMessage("");
    setTargetName("");
    setTargetType("");
    setEventSequnceID("-1");
    setRulesetTestingResults(null);
    rulesTestingComplete = false;
    targetNameChanged = false;
    setAlteredTargetName(null);
    setAlteredTargetGUID(null);
    EventsListVOImpl eventsListVO =
      (EventsListVOImpl)RulesUtil.getAM().findViewObject("EventsList1");
    // The base query is kept so the time window applies to this execution only; it is restored
    // after executeQuery.
    String oldSql = eventsListVO.getQuery(); //capture old query statement
    String newSql = oldSql;

    IncidentConsole ic =
      (IncidentConsole)RulesUtil.resolveExpression("#{viewScope.consoleModel}");

    SearchFilter activeFilter = ic.getActiveFilter();

    activeFilter.getEnabledCriteria(1).set(10); //forcing time period condition to be active

    Duration duration = ic.getActiveFilter().getLastUpdatedDuration(); //getting selected duration

    // With no duration selected the query runs without a time condition.
    if (duration != null)
    {
      // Construct second SQL statment
      String timeWindowWhereClause =
        Duration.generateTimePeriodCondition(duration, "EM_EVENTSSEQ_LATEST.last_updated_date");
      // The condition is joined with AND, so the base query text must already end in a where
      // clause that can take another condition.
      newSql = oldSql + " AND " + timeWindowWhereClause;
    }


    eventsListVO.setQuery(newSql); //set new SQL query statement

    //query the view object based on event name and target name given and
    //display result of the search in the results table
    if ((searchTargetName == null) || (searchTargetName.length() == 0))
    {
      eventsListVO.setNamedWhereClauseParam("targetName", "%");
    } else {
      eventsListVO.setNamedWhereClauseParam("targetName", searchTargetName);
    }

    if ((searchTargetType == null) || (searchTargetType.length() == 0))
    {
      eventsListVO.setNamedWhereClauseParam("targetType", "%");
    } else {
      eventsListVO.setNamedWhereClauseParam("targetType", searchTargetType);
    }

    if ((searchEventClass == null) || (searchEventClass.length() == 0))
    {
      eventsListVO.setNamedWhereClauseParam("eventClass", "%");
    } else {
      eventsListVO.setNamedWhereClauseParam("eventClass", searchEventClass);
    }

    eventsListVO.setFullSqlMode(1);

    // Cached rows from the previous search are dropped so only rows from this query are shown.
    eventsListVO.clearCache();
    eventsListVO.executeQuery(); //execute search query

    // Restoring the base query keeps time clauses from piling up: without it a second search would
    // add a second AND condition to the first.
    eventsListVO.setQuery(oldSql); //restore old query statement

    ConsoleUtil.updateUIComponent("t1");

  }

  private void clearSearchEvents()
  {

    // Unlike searchEvents, this does not touch rulesTestingComplete or simulationStarted.
    setEventName("");
    setEventMessage("");
    setTargetName("");
    setTargetType("");
    setEventSequnceID("-1");
    setTargetNameChanged(false);
    setAlteredTargetName(null);
    setAlteredTargetGUID(null);
    setRulesetTestingResults(null);
    //requery the view object with empty search parameters and
    //refresh the results table
    EventsListVOImpl eventsListVO =
      (EventsListVOImpl)RulesUtil.getAM().findViewObject("EventsList1");
    eventsListVO.setFullSqlMode(1);


    eventsListVO.clearCache();
    // Blank parameters are bound here and the query text is not changed, so no time window applies
    // to this requery.
    eventsListVO.setNamedWhereClauseParam("targetName", "");
    eventsListVO.setNamedWhereClauseParam("targetType", "");
    eventsListVO.setNamedWhereClauseParam("eventClass", "");
    eventsListVO.executeQuery(); //execute search query
    ConsoleUtil.updateUIComponent("t1");


  }

  public void setAllTargetTypes(List allTargetTypes)
  {
    this.allTargetTypes = allTargetTypes;
  }

  public List getAllTargetTypes()
  {
    // Setting the list to null through the setter makes the next read load it again.
    if (null == allTargetTypes)
    {
      allTargetTypes = RulesUtil.getAllTgtTypes();
    }
    return allTargetTypes;
  }

  public void setAllEventClasses(List allEventClasses)
  {
    this.allEventClasses = allEventClasses;
  }

  public List getAllEventClasses()
  {
    return allEventClasses;
  }

  /**
   * Retrieve the choices for the date criterion (last updated within x days)
   * @return
   */
  public List<SelectItem> getAllDateChoices()
  {
    return ConsoleUtil.getAllDateChoices();
  }

  public void onTestRulesetsStart(ActionEvent actionEvent) throws EventManagerException
  {
    // Starting a run from here discards any earlier target swap: with targetNameChanged false,
    // onTestRulesets keeps the event's own source even if alteredTargetGUID is still set.
    targetNameChanged = false;
    alteredTargetName = targetName;
    onTestRulesets(actionEvent);
  }

  /**
   * Recomputed on every call to isSimulationResultsEmpty, so a value set through the setter lasts
   * only until the next read.
   */
  private boolean simulationResultsEmpty = true;
  /**
   * Set true by onTestRulesets and false by doSearch.
   */
  private boolean simulationStarted = false;
  
  /**
   * Invoked when user clicks on test rules button(from simulate dialog). Prepares the selected event,
   * optionally with the altered target, and runs the rule simulation in the background while polling for results
   * @param actionEvent
   * @throws EventManagerException
   */
  public void onTestRulesets(ActionEvent actionEvent) throws EventManagerException
  {

    rulesTestingComplete = false;
    simulationStarted = true;
    

    // The progress indicator is shown and the result label hidden while the run is in progress;
    // pollListner hides the indicator again when the run completes.
    RichProgressIndicator rpi =
      (RichProgressIndicator)RulesUtil.findComponentInRoot("progressIndicator");
    rpi.setRendered(true);

    RichOutputLabel rlabel = (RichOutputLabel)RulesUtil.findComponentInRoot("reso1");
    rlabel.setRendered(false);

    ConsoleUtil.updateUIComponent("pbr1");

    Connection conn = null;

    try
    {
      conn = (OracleConnection)RulesUtil.getConn();
      EventAccessManager eam = EventAccessManager.getInstance();


      EventImpl event = null;
      try
      {
        // If the lookup throws, the failure is logged and passed on to the caller.
        event = eam.getLatestEventForSequenceWithPriv(getEventSequnceID(), 1, null);
      } catch (EventManagerException e)
      {
        s_log.severe("Failed to get event ", new Object[]{});
        // The lookup error is logged and rethrown, so no task is submitted and the indicator stays
        // rendered.
        throw e;
      }
      List<String> attribs = new ArrayList<String>();
      // Add attributes to be included to changelist to fire event
      for (SysAttrs att : SysAttrs.values())
      {
        attribs.add(att.getInternalValue());
      }

      // The event is replayed as a new sequence with its incident ID cleared.
      event.setStatus(EventImpl.Status.NEW_SEQ);
      event.setIncidentID(null);
      event.setChangeAttribList(attribs);

      // Both checks are needed: the flag shows a different target was picked, and the GUID is
      // cleared by pollListner after each finished run.
      if ((targetNameChanged) && (null != alteredTargetGUID))
      {
        //Prepare EventSource
        event.setTargetGuid(alteredTargetGUID);
        TargetInfoImpl tgtInfo = new TargetInfoImpl(targetProps, alteredTargetGUID, new HashMap<String, String>(), new ArrayList<String>());
        // The source keeps the event's original targetType; the type of the target picked in the
        // selector is not stored for this path.
        EventSource src = new EventSourceImpl("TARGET", alteredTargetGUID, alteredTargetName, "", targetType, tgtInfo);
        event.setSourceInfo(src);

      }

      FacesContext fc = FacesContext.getCurrentInstance();
      // FacesContext is bound to the request thread, so the locale is read here and passed to the
      // background task.
      Locale locale = fc.getViewRoot().getLocale();

      // Polls every 1000 ms until pollListner sets -1.
      setPollingInterval(1000);
      Runnable runnable = new TestRulesTaskHelper(this, locale, event, 1000);
      // execute returns at once; the page learns of completion only through pollListner reading
      // rulesTestingComplete.
      executor.execute(runnable);

    } catch (SQLException e)
    {
      // On SQLException nothing is submitted to the executor, so polling keeps running and
      // rulesTestingComplete stays false.
      s_log.severe("Failed to get em user list ", e);
    }

  }
  
    // This method resets the test rules dialog box
    public void resetTestRulesPopup()
    {
      // Search fields, the selected event, the target swap and all results are cleared;
      // simulationStarted is not reset here.
      setSearchEventClass("");
      setSearchTargetName("");
      setSearchTargetType("");
      setEventName("");
      setEventMessage("");
      setTargetName("");
      setTargetType("");
      setAlteredTargetName(null);
      setAlteredTargetGUID(null);
      setEventSequnceID("-1");
      setRulesetTestingResults(null);
      setRulesTestingComplete(false);
      setTargetNameChanged(false);
      
      //Display simulate rules results panel group
      RichOutputLabel rlabel1 = (RichOutputLabel)RulesUtil.findComponentInRoot("reso1");
      if (rlabel1 != null)
        rlabel1.setRendered(true);
  
      RichPanelGroupLayout rpgl = (RichPanelGroupLayout)RulesUtil.findComponentInRoot("reso2");
      if (rpgl != null)
      {
        AdfUtil.addPartialTarget(rpgl);
      }
  
      // This requeries the table with blank parameters and repeats several of the resets above.
      clearSearchEvents();
  
      // Resetting the results panel back to its disclosed state at end of popup usage.
      RichPanelBox pb2 = (RichPanelBox)RulesUtil.findComponentInRoot("pb222");
      if (pb2 != null)
      {
        pb2.setDisclosed(true);
        RulesUtil.refreshUI(pb2);
      }
      
      
      RichPanelBox pbr1 = (RichPanelBox) RulesUtil.findComponentInRoot("pbr1");
      if(pbr1 != null) {
    	pbr1.setDisclosed(true);
    	ConsoleUtil.updateUIComponent("pbr1");
      }
    }

  /**
   * Reset polling interval
   * @param pollingInterval
   */
  public void setPollingInterval(int pollingInterval)
  {
    // Without a bound poll component the call does nothing; pollListner passes -1 here to stop
    // polling.
    if (pollComponent != null)
    {
      pollComponent.setInterval(pollingInterval);
      AdfUtil.addPartialTarget(pollComponent);
    }
  }

  /**
   * Invoked by poll component and display the result when the trigger returns
   * @param pollEvent
  
  */
  public void pollListner(PollEvent pollEvent)
  {
    //Stop progress indicator once rule testing is complete

    if (isRulesTestingComplete()) {
      RichProgressIndicator rpi =
          (RichProgressIndicator)RulesUtil.findComponentInRoot("progressIndicator");
        rpi.setRendered(false);
      //stop polling after rule testing is complete
      setPollingInterval(-1);
      //refresh result panel ouput
      RichPanelBox pb2 = (RichPanelBox)RulesUtil.findComponentInRoot("pb222");
      RulesUtil.refreshUI(pb2);
      // Clearing the GUID means a later run keeps the event's own source unless a target is picked
      // again.
      setAlteredTargetGUID(null);
      // A null or empty result list refreshes the reso2 group that shows the empty-result text.
      if (rulesetTestingResults == null || rulesetTestingResults.size() == 0) {
        //Refresh the panel group layout that shows the empty result
        RichPanelGroupLayout pgl = (RichPanelGroupLayout)RulesUtil.findComponentInRoot("reso2");
        if (pgl != null) {
          AdfUtil.addPartialTarget(pgl); 
        }          
      }
      RichPanelBox pbr1 = (RichPanelBox)RulesUtil.findComponentInRoot("pbr1");
      RulesUtil.refreshUI(pbr1);       
      
    }

  }

  public void setRulesetTestingResults(List<String> rulesetTestingResults)
  {
    this.rulesetTestingResults = rulesetTestingResults;
  }

  public List<String> getRulesetTestingResults()
  {
    return rulesetTestingResults;
  }

  public boolean isRulesTestingComplete               ()
  {
    return rulesTestingComplete;
  }

  public void setRulesTestingComplete                (boolean rulesTestingComplete)
  {
    this.rulesTestingComplete = rulesTestingComplete;
  }

  public RichPoll getPollComponent()
  {
    return pollComponent;
  }

  public void setPollComponent(RichPoll pollComponent)
  {
    this.pollComponent = pollComponent;
  }

  public void                         setTargetNameChanged(boolean targetNameChanged)
  {
    this.targetNameChanged = targetNameChanged;
  }

  public boolean isTargetNameChanged(                         )
  {
    return targetNameChanged;
  }

  public void setAlteredTargetName(String alteredTargetName)
  {
    this.alteredTargetName = alteredTargetName;
  }

  public String getAlteredTargetName()
  {
    return alteredTargetName;
  }

  public void setAlteredTargetGUID(String alteredTargetGUID)
  {
    this.alteredTargetGUID = alteredTargetGUID;
  }

  public String getAlteredTargetGUID()
  {
    return alteredTargetGUID;
  }

  public boolean isSimulationResultsEmpty(){
	// True only after a run has started and the list is null or empty: started with [] gives true,
	// started with one entry gives false, and not started gives false even with null results.
	simulationResultsEmpty = simulationStarted && (rulesetTestingResults == null || rulesetTestingResults.size() == 0);
	return simulationResultsEmpty;
  }
  
  /**
   * The stored value is overwritten on the next isSimulationResultsEmpty call.
   */
  public void setSimulationResultsEmpty(boolean simulationResultsEmpty){
	this.simulationResultsEmpty = simulationResultsEmpty;
  }

public void setSimulationStarted(boolean simulationStarted) {
	this.simulationStarted = simulationStarted;
}

public boolean isSimulationStarted(){
	return simulationStarted;
}
  
}
