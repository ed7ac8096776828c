package oracle.sysman.emai.model.sca.share.task;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import oracle.soa.management.facade.ComponentInstance;
import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.hw.WorkflowInstance;
import oracle.soa.management.util.ComponentInstanceFilter;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.SCASharedEntityModel;
import oracle.sysman.emai.model.sca.share.audit.AuditTreeNode;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberDN;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.Instance;
import oracle.sysman.emai.model.sca.share.blocks.InstanceDN;
import oracle.sysman.emai.model.sca.share.task.audit.TaskAuditTrailModel;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.util.Port;

import org.apache.log4j.Logger;

/**
 * SCA workflow task instance model
 */
public class TaskInstance extends SCASharedEntityModel implements Instance 
{
  
  private static final Logger _sLog = Logger.getLogger(TaskInstance.class);

  public static String BEAN_NAME = "viewScope.taskInstance";
  
  /** Task audit/flow trail model */
  private TaskAuditTrailModel m_auditTrailModel         = null;
  
  private String m_instanceId                           = null;
 
  protected String m_commonFormat                       = null;
  
  private Date m_lastModified                           = null;
  
  private String m_state                                = "";
  
  private Date m_creationDate                           = null;
  
  private Date auditTrailTime                           = null;

  private CompositeInstanceDN _compositeInstanceDN;
  
  private String m_taskNumber                           = null;
  
  private String m_outcome                              = null;
  
  private int m_priority                                = 0;
  
  private String m_creator                              = null;
  
  private Date m_expirationDate                         = null;
  
  private String m_assignees                            = null;
  
  private String m_acquiredBy                           = null;
  
  private String m_workflowState                        = null;
  
  /** Icon URI that differentiates user and group in the task instance page */
  private String m_userTypeImage                        = null;
  
  private boolean m_isGroup                             = false;
  
  private String m_taskId                               = null;
  
  protected String m_ecid                               = null;
  
  protected int no_faults                               = 0;

  /** path to auxiliary FAULT icon in EAR package */
  public static String FAULT_ICON = "/ai/sca/images/error_16x16.gif";

  /** path to auxiliary SPACE icon in EAR package */
  public static String SPACE_ICON = "/ai/sca/images/space_1x16.gif";
  
  private List<AuditTreeNode> _auditTreeNodes;
  
  private boolean _hasFlowTrace = true;
  
  /**
   * @return the common format of the parent composite instance, or null
   */
  public String getParentCommonFormat() {
    if (_compositeInstanceDN != null) {
      return _compositeInstanceDN.getCommonFormat();
    }
    return null;
  }
  

  /**
   * @return the parent composite instance DN
   */
  public CompositeInstanceDN getCompositeInstanceDN() {
    return _compositeInstanceDN;
  }


  
  /** 
   *  Construct the Task instance model. 
   *
   *  @param appModel The application model.
   */
  public TaskInstance(IAppModel appModel)
  {
      super( appModel );
  }
  
  /**
   * Contract the application model must fulfil so getHttpPort can resolve the SOA HTTP port.
   */
  public static interface ITaskInstance
  {
    /**
     * Calculate and return the HTTP port.
     *
     * @param a_isSecure True if SSL.
     *
     * @return The port.
     */
    public Port getSOAHttpPort(boolean a_isSecure);        
  }

  /**
   * Initialize the instance info model
   */
  @Override
  public void initialize()
  {
    setInstanceInfo();
  }  

      /**
       * Sets Instance information by querying the locator
       * for the workflow component instance.
       */
      private void setInstanceInfo()
      {
          try
          {
              ComponentInstanceFilter filt = new ComponentInstanceFilter();
              
              // The cast assumes the DN of this model is always an InstanceDN; any other DN type
              // throws ClassCastException here, which the catch below swallows.
              String _iid = ((InstanceDN)getDN()).getId();

              // we need to terminate early here if id is null.
              if( _iid == null ){
                return;
              }
              
              filt.setId(_iid);  

              // Restricting the engine type to workflow lets the later cast to WorkflowInstance
              // succeed for the returned element.
              filt.setEngineType("workflow");
              
              Locator loc = getLocator();	
        
              List<ComponentInstance> list = loc.getComponentInstances(filt);

              // An empty result leaves all fields untouched; only the first match is used when
              // several are returned.
              if (list.size() >= 1 )
              {
                // populate Date, Audit Trail, and Faults attributes in this instance
                ComponentInstance xx = list.get(0);
                
                CompositeDN compositeDN = CompositeDN.parseLocatorFormat(xx.getCompositeDN().toString());
                
                // A fresh audit trail model is built on every call, so any tree cached in the
                // previous model is dropped.
                m_auditTrailModel   = new TaskAuditTrailModel(getLocator(), getLocale(), this);
                // Records when the audit trail was loaded; the refresh and display timestamps
                // below are formatted from this value.
                auditTrailTime = new Date();
                // Passing "yes" forces the new audit model to fetch and rebuild its tree instead
                // of returning a cached one.
                _auditTreeNodes = m_auditTrailModel.getAuditTrail(((InstanceDN)getDN()).getId(), getLocale(), "yes");
                
                m_ecid = xx.getECID();
                
                no_faults = xx.getNumberOfFaults();
                
                setCreationDate(xx.getCreationDate());
                
                setLastModified(xx.getModifyDate());

                // State is shown as the state name, a dash and the status, for example "Running-0"
                // when the status is 0.
                setState(Instance.Types.getState(xx.getState())+"-"+xx.getStatus());  
    
                // Whether a flow trace link can be shown depends on the instance belonging to a
                // composite instance.
                _hasFlowTrace = xx.hasCompositeInstance();
                
                // The parent composite instance DN is set only when both parts are known;
                // otherwise it keeps its earlier value, which may be null.
                if (xx.getCompositeInstanceId() != null && compositeDN != null) {
                    _compositeInstanceDN = new CompositeInstanceDN(compositeDN, xx.getCompositeInstanceId());
                }
                
                // -- Workflow Instance specific details --//
                
                WorkflowInstance wfInstance = (WorkflowInstance)xx;
                
                setWorkflowState(wfInstance.getWorkflowState());
                
                setOutcome(wfInstance.getOutcome());
                
                setPriority(wfInstance.getPriority());
                
                setAcquiredBy(wfInstance.getAcquiredBy());
                
                setCreator(wfInstance.getCreator());
                
                setTaskId(wfInstance.getTaskId());
                
                Calendar expirationDate = wfInstance.getExpirationDate();
                
                // Expiration date is optional; when it is absent the previously stored expiration
                // date is kept.
                if (expirationDate != null) {
                  setExpirationDate(expirationDate.getTime());
                }
                
                // Unlike the audit trail model, this loop does not check the list for null; a null
                // list throws and is caught below.
                List<String> assigneeList = wfInstance.getAssignees();
                
                int listSize = assigneeList.size();
                
                // Joins assignees with ";" and no trailing separator, for example ["jcooper",
                // "Admins"] becomes "jcooper;Admins"; an empty list gives "".
                String assignees = "";
                
                for (int i = 0 ; i < listSize ; i++) {
                  assignees += assigneeList.get(i);
                  if (i < listSize - 1) {
                    assignees += ";";
                  }
                }
                setAssignees(assignees);
              }
          }
          catch (Exception e)
          {
              // Any lookup or cast failure is only printed; the model stays partly populated
              // rather than failing page rendering.
              e.printStackTrace();
          }
      }

/*----------------------------------------------------------------------------
    Title  : getId 
    Purpose: Get the full id. 
  ----------------------------------------------------------------------------*/
  @Override
  public String getId()
  {
    // Assumes the DN is an InstanceDN; the id may be null, in which case initialization loaded
    // nothing.
    return ( (InstanceDN)getDN()).getId();
  }
  

  /*----------------------------------------------------------------------------
  Title  : getEcid 
  Purpose: Get the instance's ECID
----------------------------------------------------------------------------*/
public String getEcid()
{
  return m_ecid;
}

/*----------------------------------------------------------------------------
  Title  : getFaults 
  Purpose: Get the Faults string. 
----------------------------------------------------------------------------*/
public String getFaults()
{
  // Fault count as text for display, for example 3 becomes "3".
  return no_faults+"";
}

/*----------------------------------------------------------------------------
  Title  : getFaultIcon 
  Purpose: Get the Faults icon. 
----------------------------------------------------------------------------*/
public String getFaultIcon()
{
  // The 1x16 space icon keeps rows aligned when there are no faults.
  if (no_faults > 0)
    return FAULT_ICON;
  else
    return SPACE_ICON;
}



/**
 * @return the componentName
 */
public String getComponentName() {
  // Assumes this instance's DN is an AssemblyMemberInstanceDN whose parent is an AssemblyMemberDN.
  final AssemblyMemberDN compDN = (AssemblyMemberDN)((AssemblyMemberInstanceDN)getDN()).getParent();
  return compDN.getName();
}

/**
 * @return the compositeName followed by its revision
 */
public String getCompositeName() {
  final AssemblyMemberDN compDN = (AssemblyMemberDN)((AssemblyMemberInstanceDN)getDN()).getParent();
  // The component's parent is expected to be the composite DN that carries the revision.
  final CompositeDN compositeDN = (CompositeDN)compDN.getParent();
  String compositeName = compositeDN.getName();
  final String version = compositeDN.getRevision();
  if (version != null) {
    // The revision is appended in brackets, so name "OrderFlow" and revision "1.0" give
    // "OrderFlow [1.0]".
    compositeName += " [" + version + "]";
  }
  return compositeName;
}


      /**
       * Clears the audit trail.
       */
      public void clearAuditTrail()
      {
          // Only the model is dropped; the audit tree nodes already loaded are still returned by
          // getAuditTrail.
          m_auditTrailModel = null;
      }

      /**
       * Returns the audit trail model.
       *
       * @return The audit trail model.
       */
      public TaskAuditTrailModel getAuditTrailModel()
      {
          return m_auditTrailModel;
      }

      /**
       * Returns the audit trail loaded at the last instance refresh.
       * @param refresh flag (not used)
       * @return audit trail
       */
      public List<AuditTreeNode> getAuditTrail(String refresh)
      {
        // Returns the list cached by the last setInstanceInfo call; the audit model is not queried
        // again here.
        return _auditTreeNodes;
      }

  protected void setLastModified(
    Date timestamp)
  {
    m_lastModified = timestamp;
  }

  public Date getLastModified()
  {
    return m_lastModified;
  }
  
  /**
   * @param state The instance state.
   */
  public void setState(String state)
  {
      m_state = state;
  }

  /**
   * Return the State.
   *
   * @return The State.
   */
  public String getState()
  {
      return this.m_state;
  }
  
  /**
   * @param creationDate The creation Date.
   */
  public void setCreationDate(Date creationDate)
  {
      m_creationDate = creationDate;
  }

  /**
   * Return the Creation Date.
   *
   * @return The creation date
   */
  public Date getCreationDate()
  {
      return this.m_creationDate;
  }

      /**
       * Set the instance Id.
       *
       * @param id The instance id.
       */
      public void setInstanceId(String id)
      {
          m_instanceId = id;
      }

      /**
       * Get the instance Id.
       *
       * @return The instance id.
       */
      public String getInstanceId()
      {
          return m_instanceId;
      }
      
      /**
       * Get the auditTrail Time.
       *
       * @return The auditTrail Date.
       */
      public Date getAuditTrailTime()
      {
        return auditTrailTime;
      }
      
      /**
       * Get the auditTrail Time for refresh.
       *
       * @return The formatted auditTrail Date for refresh (for page title)
       */
      public String getRefreshedAuditTrailTime()
      {
        // Both formatted times are built from the load time and are null-dependent if no instance
        // was ever found.
        return ResourceUtils.getRefreshTimeStamp(auditTrailTime, getLocale());
      }
      
      /**
       * Get the auditTrail Time for display.
       *
       * @return The formatted auditTrail Date for refresh (for section title)
       */
      public String getFormattedAuditTrailTime()
      {
        return ResourceUtils.getLocalizedTimeStamp(auditTrailTime, getLocale());
      }
      
      /**
       * Display the correct audit trail title depending
       * on which instance is being viewed.
       *
       * @return audit trail title.
       */
      public String getAuditTrailTitle() 
      {
        // m_instanceId is set only through setInstanceId; setInstanceInfo does not fill it.
        return ResourceUtils.getAppMessage("FLOWTRACE_INSTANCE_DETAILOF",
                                           new String[] { getInstanceId() },
                                           getLocale());
      }
      
      /**
       *  Display the correct audit trail breadcrumb depending
       *  on which instance is being viewed.
       *
       *  @return audit trail breadcrumb.
       */
      public String getAuditTrailBreadCrumb() 
      {
        return ResourceUtils.getAppMessage("FLOWTRACE_INSTANCE_OF",
                                           new String[] { getInstanceId() },
                                           getLocale());
      }
      
      /**
       * refreshes instance information page
       * 
       * @param refresh refresh indicator string
       */
      public void refreshInstance(String refresh)
      {
        // Reloads all instance fields and rebuilds the audit trail; the refresh argument is
        // ignored.
        setInstanceInfo();
      }
      
      
      public void setOutcome(String outcome) {
        m_outcome = outcome;
      }
      
      
      
      public String getOutcome() {
        return m_outcome;
      }
      
      
      
      public void setPriority(int priority) {
        m_priority = priority;
      }
      
      
      
      public int getPriority() {
        return m_priority;
      }
      
      
      
      public void setExpirationDate(Date expirationDate) {
        m_expirationDate = expirationDate;
      }
      
      
      
      public Date getExpirationDate() {
        return m_expirationDate;
      }
      
      
      
      public void setAssignees(String assignees) {
        m_assignees = assignees;
      }
      
      
      
      public String getAssignees() {
        return m_assignees;
      }
      
      
      
      public void setAcquiredBy(String acquiredBy) {
        m_acquiredBy = acquiredBy;
      }
      
      
      
      public String getAcquiredBy() {
        return m_acquiredBy;
      }
      
      
      
      public void setCreator(String creator) {
        m_creator = creator;
      }
      
      
      
      public String getCreator() {
        return m_creator;
      }
      
      
      
      public void setWorkflowState(String workflowState) {
        m_workflowState = workflowState;
      }
      
      
      
      public String getWorkflowState() {
        return m_workflowState;
      }
      
      
      
      public void setOwnerGroup(boolean isGroup) {
        m_isGroup = isGroup;
      }
      
      
      
      public boolean isOwnerGroup() {
        return m_isGroup;
      }
      
      
      
      public String getOwnerTypeImage() {
      // The icon depends on m_isGroup, which is set only through setOwnerGroup; m_userTypeImage is
      // not used.
      return m_isGroup ? "/ai/sca/images/groupIcon.gif" : "/ai/sca/images/userIcon.gif";
      }
      
      
    
      
      public void setTaskId(String taskId) {
        m_taskId = taskId;
      }
      
      
      public String getTaskId() {
        return m_taskId;
      }
      
      /**
       * Calculate and return the HTTP port.
       *
       * @param a_isSecure True if SSL.
       *
       * @return The port.  
       */
      public Port getHttpPort(boolean a_isSecure)
      {
          // Assumes the underlying application model implements ITaskInstance; otherwise this
          // throws ClassCastException.
          ITaskInstance iModel = (ITaskInstance) _model;
          return iModel.getSOAHttpPort(a_isSecure);
      }
      
      public void setHasFlowTrace(boolean _hasFlowTrace) {
        this._hasFlowTrace = _hasFlowTrace;
      }


      public boolean getHasFlowTrace() {
        return _hasFlowTrace;
      }
}
