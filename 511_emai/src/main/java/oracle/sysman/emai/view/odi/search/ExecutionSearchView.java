/*
 * Drives a search form for execution sessions. Each list getter rebuilds its select items from the
 * search model found at viewScope.searchModel. handleSearch runs the model's query and hands the
 * resulting sessions to the backing bean kept in page flow scope under odi_lpeSessionBackingBean.
 * The constructor needs both objects to exist already, and when the bean holds saved search
 * parameters it runs a search at once. Reset and selection handlers change the model, then mark
 * the bound components and tables as partial targets so the next response redraws them from the
 * new state. launchEssSearchPage builds request search criteria by reflection before navigating
 * away.
 */
package oracle.sysman.emai.view.odi.search;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectManyChoice;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.odi.LPESession;
import oracle.sysman.emai.model.odi.OdiUtil;
import oracle.sysman.emai.model.odi.search.ExecutionSearchCriteriaOptions;
import oracle.sysman.emai.model.odi.search.ExecutionSearchModel;
import oracle.sysman.emai.model.odi.search.ExecutionSearchParameters;
import oracle.sysman.emai.view.odi.LPESessionBackingBean;

public class ExecutionSearchView implements IODISearchView
{
  private static final Logger sLog = Logger.getLogger(ExecutionSearchView.class);

  /**
   * Each of these four lists is cleared and refilled in place by its getter, so the same list
   * object is handed to the page on every call.
   */
  private List<SelectItem> execAgents = new ArrayList<SelectItem>();

  private List<SelectItem> workReps = new ArrayList<SelectItem>();

  private List<SelectItem> contexts = new ArrayList<SelectItem>();

  private List<SelectItem> masterRepositories = new ArrayList<SelectItem>();

  /**
   * Replaced by the model's current list on every call to getCriteriaList, so a value given to the
   * setter lasts only until the next get.
   */
  private List<ExecutionSearchCriteriaOptions> criteriaList = null;

  /**
   * Component bindings are set by the page through the setters below; this class uses them only as
   * partial targets so a reset or selection redraws them.
   */
  private RichSelectOneChoice  workRepositoriesComponent;
  private RichSelectOneChoice  agentsComponent;
  private RichSelectOneChoice  contextComponent;
  private RichSelectOneChoice  masterRepositoriesComponent;
  private RichSelectOneChoice  executionTypeComponent;
  private RichInputDate        beginDateComponent;
  private RichInputDate        endDateComponent;
  private RichInputText        userNameComponent;
  private RichSelectManyChoice statusComponent;
  private RichInputText        messageComponent;
  private RichInputText        keywordsComponent;
  private RichInputText        executionNameComponent;
  private RichSelectOneChoice  errorRecordsComponent;
  private RichInputText        executionIdComponent;
  private RichInputText        attemptIdComponent;


  public ExecutionSearchView()
  {
    // Loading runs in the constructor, so the model is initialised and any saved search is already
    // executed before the page first reads the getters.
    init();
  }

  private void init()
  {
    try
    {
      // The model is looked up by expression on each use rather than kept in a field, so every
      // handler sees the instance currently held in view scope.
      ExecutionSearchModel ssm = (ExecutionSearchModel) EMObjectUtil.getEMObject("viewScope.searchModel");
      LPESessionBackingBean lsbb = retrieveLpeSessionBackingBean();

      ExecutionSearchParameters executionSearchParameters = lsbb.getExecutionSearchParameters();

      // initializeData is called even when the parameters are null; only the search that follows
      // depends on their presence.
      ssm.initializeData(executionSearchParameters);

      if (executionSearchParameters != null)
      {
        // we are entering the section from a search params bean so refresh the
        // search criteria and the lpe session table
        fetchResultsAndRefreshTable(ssm);
      }
    }
    catch (Exception e)
    {
      // Any failure here, including a missing model or backing bean, is only logged, so the page
      // still renders with whatever state the model has.
      sLog.log(Level.WARNING, e.getMessage());
    }
  }

  /**
   * Clears the target list, then adds one item per name whose value is the raw name; the label is
   * the name itself except for "ALL", which gets its localized text. For example ["ALL", "agent1"]
   * yields (ALL, localized ALL) and (agent1, agent1). A null list or a null name throws.
   */
  public void populateSelecttems(List<String> selListNames, List<SelectItem> selItemsList)
  {
    selItemsList.clear();
    for (String name : selListNames)
    {
      String label = null;
      if (name.equals("ALL"))
      {
        label = OdiUtil.getString("ALL");
      }
      else
      {
        label = name;
      }
      selItemsList.add(new SelectItem(name, label));
    }
  } // populateSelecttems

  /**
   * Puts the model back to its reset values, redraws all fifteen bound inputs, empties the session
   * and session-detail lists the backing bean returns, and redraws its panel group and both
   * tables. Any failure is only logged, and steps before it stay applied.
   */
  public void handleReset(ActionEvent event)
  {
    try
    {
      ExecutionSearchModel ssm = (ExecutionSearchModel) EMObjectUtil.getEMObject("viewScope.searchModel");
      ssm.resetVals();

      AdfFacesContext.getCurrentInstance().addPartialTarget(workRepositoriesComponent);
      AdfFacesContext.getCurrentInstance().addPartialTarget(agentsComponent);
      AdfFacesContext.getCurrentInstance().addPartialTarget(contextComponent);
      AdfFacesContext.getCurrentInstance().addPartialTarget(masterRepositoriesComponent);
      AdfFacesContext.getCurrentInstance().addPartialTarget(executionTypeComponent);
      AdfFacesContext.getCurrentInstance().addPartialTarget(beginDateComponent);
      AdfFacesContext.getCurrentInstance().addPartialTarget(endDateComponent);
      AdfFacesContext.getCurrentInstance().addPartialTarget(userNameComponent);
      AdfFacesContext.getCurrentInstance().addPartialTarget(statusComponent);
      AdfFacesContext.getCurrentInstance().addPartialTarget(messageComponent);
      AdfFacesContext.getCurrentInstance().addPartialTarget(keywordsComponent);
      AdfFacesContext.getCurrentInstance().addPartialTarget(executionNameComponent);
      AdfFacesContext.getCurrentInstance().addPartialTarget(errorRecordsComponent);
      AdfFacesContext.getCurrentInstance().addPartialTarget(executionIdComponent);
      AdfFacesContext.getCurrentInstance().addPartialTarget(attemptIdComponent);

      LPESessionBackingBean lsbb = retrieveLpeSessionBackingBean();
      lsbb.getLpeSessions().clear();
      lsbb.getLpeSessionDetails().clear();

      AdfFacesContext.getCurrentInstance().addPartialTarget(lsbb.getPanelGroup());
      AdfFacesContext.getCurrentInstance().addPartialTarget(lsbb.getLpeSessionsTable());
      AdfFacesContext.getCurrentInstance().addPartialTarget(lsbb.getLpeSessionDetailTable());
    }
    catch (Exception f)
    {
      sLog.log(Level.WARNING, f.getMessage());
    }
  }

  /**
   * Called when the master repository choice changes. The new value is cast to String and passed
   * to the model, which recomputes its page attributes. The work repository, agent and context
   * choices are then redrawn, because their getters re-read those lists from the model.
   */
  public void handleSelection(ValueChangeEvent e)
  {
    try
    {
      String masterRepSelection = (String) e.getNewValue();
      ExecutionSearchModel ssm = (ExecutionSearchModel) EMObjectUtil.getEMObject("viewScope.searchModel");
      ssm.initSearchPageAttrs(masterRepSelection);

      AdfFacesContext.getCurrentInstance().addPartialTarget(workRepositoriesComponent);
      AdfFacesContext.getCurrentInstance().addPartialTarget(agentsComponent);
      AdfFacesContext.getCurrentInstance().addPartialTarget(contextComponent);
    }
    catch (Exception f)
    {
      sLog.log(Level.WARNING, f.getMessage());
    }
  }
  
  /**
   * Returns null when page flow scope has no entry under this key; callers then fail inside their
   * own try blocks.
   */
  private LPESessionBackingBean retrieveLpeSessionBackingBean() {
    AdfFacesContext afctx = AdfFacesContext.getCurrentInstance();
    Map pageFlowScope = afctx.getPageFlowScope();

    LPESessionBackingBean lsbb = (LPESessionBackingBean) pageFlowScope.get("odi_lpeSessionBackingBean");
    return lsbb;
  }

  /**
   * Runs the model's query. A null result leaves the current table contents untouched, while a
   * non-null list first resets the table and then becomes its sessions. The sessions table is
   * marked for redraw in both cases.
   */
  private void fetchResultsAndRefreshTable(ExecutionSearchModel ssm) {
    sLog.log(Level.INFO, "Entering ExecutionSearchView.fetchResultsAndRefreshTable");

    LPESessionBackingBean lsbb = retrieveLpeSessionBackingBean();

    List<LPESession> sessLpeFilteredList = ssm.processQuery();

    if (sessLpeFilteredList != null)
    {
      lsbb.resetLPESessionTable();

      lsbb.setLpeSessions(sessLpeFilteredList);

      sLog.log(Level.INFO, "Finished setting lpe session details");
    }

    sLog.log(Level.INFO, "Before partial target");
    AdfUtil.addPartialTarget(lsbb.getLpeSessionsTable());
    sLog.log(Level.INFO, "Exiting ExecutionSearchView.fetchResultsAndRefreshTable");

    if (lsbb.getLpeSessionsTable() != null)
    {
      AdfUtil.addPartialTarget(lsbb.getLpeSessionsTable());
    }
  }

  /**
   * Runs a search with the model's current criteria. On failure the message is logged and also
   * queued as a global error message, with the search title as summary and the exception text as
   * detail.
   */
  public void handleSearch(ActionEvent event)
  {
    sLog.log(Level.INFO, "Entering ExecutionSearchView.handleSearch");

    try
    {
      ExecutionSearchModel ssm = (ExecutionSearchModel) EMObjectUtil.getEMObject("viewScope.searchModel");

      fetchResultsAndRefreshTable(ssm);

      sLog.log(Level.INFO, "Exiting ExecutionSearchView.handleSearch");
    }
    catch (Exception e)
    {
      sLog.log(Level.WARNING, e.getMessage());
      FacesContext.getCurrentInstance().addMessage(null,
        new FacesMessage(FacesMessage.SEVERITY_ERROR, getSearchTitle(), e.getMessage()));
    }
  }

  /**
   * Reads the current job id and removes it from page flow scope, so a later launch cannot reuse
   * it. Criteria are stored only when reflection produced an object. The navigation outcome is
   * returned in every case.
   */
  public String launchEssSearchPage()
  {
    Map<String, Object> pfScope = AdfUtil.pageFlowScope();
    Long curEssJobId = (Long) pfScope.get("curEssJobId");
    pfScope.remove("curEssJobId");
    
    Object rc = getEssReqSearchCriteria(curEssJobId);
    if (rc != null)
    {
      pfScope.put("requestSearchCriteria", rc);
    }
    return "goto_ess_requestSearch";
  }
  
  /**
   * Loads the criteria class by name, so this class has no compile-time link to it. It creates an
   * instance with the no-arg constructor and sets the request id, which may be null, and the
   * initial-load flag. The Boolean.TRUE argument is unboxed by invoke for the boolean parameter.
   * The result is null only if loading or instantiation fails; if a setter lookup or call fails
   * afterwards, the partly set object is still returned. Failures are logged at info level.
   */
  private Object getEssReqSearchCriteria(Long curEssJobId)
  {
    Object rcObj = null;
    
    try
    {
      Class<?> clz = Class.forName("oracle.sysman.emai.model.ess.RequestSearchCriteria");
      rcObj = clz.newInstance();
      
      Method methSetReqId = clz.getDeclaredMethod("setRequestId", new Class[] {Long.class});
      methSetReqId.invoke(rcObj, new Object[] {curEssJobId});
      
      Method methSetInitLoad = clz.getDeclaredMethod("setInitialLoad", new Class[] {boolean.class});
      methSetInitLoad.invoke(rcObj, new Object[] {Boolean.TRUE});
    }
    catch (Exception e)
    {
      sLog.info(OdiUtil.getString("INFO_CREATE_ESS_REQUEST_SEA_CRITERIA") + e.getMessage());
    }
    
    return rcObj;
  }

  /**
   * Rebuilt from the model on every call, so the page always shows the model's current agents.
   */
  public List<SelectItem> getExecAgents()
  {
    ExecutionSearchModel ssm = (ExecutionSearchModel) EMObjectUtil.getEMObject("viewScope.searchModel");
    populateSelecttems(ssm.getExecAgents(), execAgents);
    return execAgents;
  }

  public void setExecAgents(List<SelectItem> execAgents)
  {
    this.execAgents = execAgents;
  }


  public List<SelectItem> getWorkReps()
  {
    ExecutionSearchModel ssm = (ExecutionSearchModel) EMObjectUtil.getEMObject("viewScope.searchModel");
    populateSelecttems(ssm.getWorkReps(), workReps);
    return workReps;
  }

  public void setWorkReps(List<SelectItem> workReps)
  {
    this.workReps = workReps;
  }


  /**
   * Builds a list whose first item is always ALL, with its localized label. The first "ALL" string
   * is then removed from the model's list so it is not added twice. Each remaining entry is split
   * at its first slash into value and label, so "DEV/Development" gives value DEV and label
   * Development, and "a/b/c" gives value a and label b/c. Entries without a slash use the same
   * text for both, and null entries are skipped. If the model returns null, the previously built
   * items are returned unchanged.
   */
  public List<SelectItem> getContexts()
  {
    ExecutionSearchModel ssm = (ExecutionSearchModel) EMObjectUtil.getEMObject("viewScope.searchModel");
    List<String> ctxNVList = ssm.getContexts();

    if (ctxNVList != null)
    {
      String[] nvBits = null;
      String ctxCode = null;
      String ctxName = null;
      int delimitPos = -1;

      contexts.clear();
      contexts.add(new SelectItem("ALL", OdiUtil.getString("ALL")));
      ctxNVList.remove("ALL");

      for (String ctxNV: ctxNVList)
      {
        if (ctxNV != null)
        {
          delimitPos  = ctxNV.indexOf("/");
          if (delimitPos < 0)
          {
            contexts.add(new SelectItem(ctxNV, ctxNV));
          }
          else
          {
            ctxCode = ctxNV.substring(0,  delimitPos);
            ctxName = ctxNV.substring(delimitPos+1);
            contexts.add(new SelectItem(ctxCode, ctxName));
          }
        }
      }
    }
    
    return contexts;
  }

  public void setContexts(List<SelectItem> contexts)
  {
    this.contexts = contexts;
  }

  public void setMasterRepositories(List<SelectItem> masterRepositories)
  {
    this.masterRepositories = masterRepositories;
  }

  public List<SelectItem> getMasterRepositories()
  {
    populateMasterRepsSelItems();
    return masterRepositories;
  }
  
  /**
   * The list is cleared before the map is read, so an exception part-way leaves only the items
   * added so far. Items follow the map's iteration order. Each item's value is the map key and its
   * label is the name the model derives from the target instance.
   */
  private void populateMasterRepsSelItems()
  {
    try
    {
      masterRepositories.clear();
      ExecutionSearchModel ssm = (ExecutionSearchModel) EMObjectUtil.getEMObject("viewScope.searchModel");
      Map<String, TargetInstance> masterRepMap = ssm.getMasterRepTargetInstsMap();
      
      // Now convert the master rep list into SelItems list just for ADF Faces usage.
      for (Map.Entry<String, TargetInstance> entry : masterRepMap.entrySet())
      {
        String repName = ssm.retrieveMastRepNameSelItemFromTgtInst(entry.getValue());
        masterRepositories.add(new SelectItem(entry.getKey(), repName));  // Use mapKey instead (unique name.)
      }
    }
    catch (Exception e)
    {
      sLog.log(Level.WARNING, e.getMessage());
    }
  }
  
  public void setCriteriaList(List<ExecutionSearchCriteriaOptions> criteriaList)
  {
    this.criteriaList = criteriaList;
  }

  public List<ExecutionSearchCriteriaOptions> getCriteriaList()
  {
    ExecutionSearchModel ssm = (ExecutionSearchModel) EMObjectUtil.getEMObject("viewScope.searchModel");
    criteriaList = ssm.getSearchCriteriaList();
    return criteriaList;
  }

  public String getSearchDescription()
  {
    return OdiUtil.getString("ALL_SESS_LPES_TIME_RANGE");
  }
  
  public String getSearchTitle()
  {
    return OdiUtil.getString("SEARCH_SESSIONS_LPES");
  }
  
  public String getSearchType()
  {
    // Fixed identifier for this view; the repository view returns "repoSearch".
    return "executionSearch";
  }

  public void handleCustomOptionDialog(DialogEvent evt)
  {
    if (evt.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      
    }
  }

  public boolean getIfAddRemoveFilterCriteriaDisabled()
  {
    return false;
  }
  
  public void setWorkRepositoriesComponent(RichSelectOneChoice workRepositoriesComponent) {
    this.workRepositoriesComponent = workRepositoriesComponent;
  }

  public RichSelectOneChoice getWorkRepositoriesComponent() {
    return workRepositoriesComponent;
  }

  public void setAgentsComponent(RichSelectOneChoice agentsComponent)
  {
    this.agentsComponent = agentsComponent;
  }

  public RichSelectOneChoice getAgentsComponent()
  {
    return agentsComponent;
  }
  
  public void setContextComponent(RichSelectOneChoice contextComponent)
  {
    this.contextComponent = contextComponent;
  }

  public RichSelectOneChoice getContextComponent()
  {
    return contextComponent;
  }

  public void setMasterRepositoriesComponent(RichSelectOneChoice masterRepositoriesComponent)
  {
    this.masterRepositoriesComponent = masterRepositoriesComponent;
  }

  public RichSelectOneChoice getMasterRepositoriesComponent()
  {
    return masterRepositoriesComponent;
  }

  public void setExecutionTypeComponent(RichSelectOneChoice executionTypeComponent)
  {
    this.executionTypeComponent = executionTypeComponent;
  }

  public RichSelectOneChoice getExecutionTypeComponent()
  {
    return executionTypeComponent;
  }

  public void setBeginDateComponent(RichInputDate beginDateComponent)
  {
    this.beginDateComponent = beginDateComponent;
  }

  public RichInputDate getBeginDateComponent()
  {
    return beginDateComponent;
  }

  public void setEndDateComponent(RichInputDate endDateComponent)
  {
    this.endDateComponent = endDateComponent;
  }

  public RichInputDate getEndDateComponent()
  {
    return endDateComponent;
  }

  public void setUserNameComponent(RichInputText userNameComponent)
  {
    this.userNameComponent = userNameComponent;
  }

  public RichInputText getUserNameComponent()
  {
    return userNameComponent;
  }

  public void setStatusComponent(RichSelectManyChoice statusComponent)
  {
    this.statusComponent = statusComponent;
  }

  public RichSelectManyChoice getStatusComponent()
  {
    return statusComponent;
  }

  public void setMessageComponent(RichInputText messageComponent)
  {
    this.messageComponent = messageComponent;
  }

  public RichInputText getMessageComponent()
  {
    return messageComponent;
  }

  public void setKeywordsComponent(RichInputText keywordsComponent)
  {
    this.keywordsComponent = keywordsComponent;
  }

  public RichInputText getKeywordsComponent()
  {
    return keywordsComponent;
  }

  public void setExecutionNameComponent(RichInputText executionNameComponent)
  {
    this.executionNameComponent = executionNameComponent;
  }

  public RichInputText getExecutionNameComponent()
  {
    return executionNameComponent;
  }

  public void setErrorRecordsComponent(RichSelectOneChoice errorRecordsComponent)
  {
    this.errorRecordsComponent = errorRecordsComponent;
  }

  public RichSelectOneChoice getErrorRecordsComponent()
  {
    return errorRecordsComponent;
  }

  public void setExecutionIdComponent(RichInputText executionIdComponent)
  {
    this.executionIdComponent = executionIdComponent;
  }

  public RichInputText getExecutionIdComponent()
  {
    return executionIdComponent;
  }

  public void setAttemptIdComponent(RichInputText attemptIdComponent)
  {
    this.attemptIdComponent = attemptIdComponent;
  }

  public RichInputText getAttemptIdComponent()
  {
    return attemptIdComponent;
  }
} // ExecutionSearchView
