package oracle.sysman.db.haepa.ui;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;
import javax.faces.event.PhaseId;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.sysman.db.haepa.ui.util.AdvisorUtil;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * The viewbean code for the Advisor launch page
 */
public class AdvisorLaunchPageViewBean 
{
  private static final Logger m_log = Logger.getLogger("db.epa");
  private String m_execId;
  private ResourceBundle m_bundle = null;
  private String m_group = null;
  private String m_group_type = null;
  private String m_target = null;
  private String m_type = null;
  private RichTable m_groupTable = null;
  private String m_outcome = null;

  List<AdvTargetSelectorTarget> m_selTargets = null;
  private ArrayList<TargetBean> m_targetList = null;
  private HashMap<Integer,String> jobStatusMap;
  private List<SelectItem> m_targetTypesList;
  
  /**
   * The constructor.  Sets up global texts and gets the retained
   * group parameter.
   */
  public AdvisorLaunchPageViewBean() 
  {
    String rb = "oracle.sysman.db.haepa.ui.DbHaEpaUiMsg";
    Locale locale = NLSUtil.getClientLocale();
    m_bundle = ResourceBundle.getBundle (rb,locale);
    
    m_group = AdvisorUtil.getValueFromContext("group");
    // When no "group" value was passed, the current context target is taken as the group.
    if (m_group==null) m_group = AdvisorUtil.getTargetFromContext();
    // The group is always treated as a "composite" target; the setter is the only other way to
    // change it.
    m_group_type = "composite";
  }

  /**
   * Sets the group table, clearing its selection when it is first bound
   * @param groupTable
   */
  public void setGroupTable(RichTable groupTable) 
  {
    // Only the first non-null binding clears the selection, so a rebind on a later request keeps
    // what the user picked.
    if ( m_groupTable == null && groupTable != null ) 
    {
      // getSelectedRowKeys() may return null; removeAll() is only called when a key set exists.
      if ( groupTable.getSelectedRowKeys() != null ) 
      {
        groupTable.getSelectedRowKeys().removeAll();
      }
    }
    m_groupTable = groupTable;
  }

  /**
   * @return the group table
   */
  public RichTable getGroupTable() {
    return m_groupTable;
  }

  /**
   * Sets the target name which we may have retained
   * @param target
   */
  public void setTarget(String target) {
    this.m_target = target;
  }

  /**
   * @return the target name
   */
  public String getTarget() {
    return m_target;
  }

  /**
   * Sets the target type which we may have retained
   * @param type
   */
  public void setType(String type) {
    this.m_type = type;
  }

  /**
   * @return the target type
   */
  public String getType() {
    return m_type;
  }

  /**
   * @param group which we might have retained
   */
  public void setGroup(String group) {
    this.m_group = group;
  }

  /**
   * @return the group name
   */
  public String getGroup() {
    return m_group;
  }

  /**
   * @param group_type which we might have retained
   */
  public void setGroupType(String group_type) {
    this.m_group_type =group_type;
  }

  /**
   * @return the group type
   */
  public String getGroupType() {
    return m_group_type;
  }

  /**
   * @return the list of targets
   */
  public ArrayList<TargetBean> getTargetList()
  {
    return m_targetList;
  }

  /**
   * @return the list of targets
   */
  public List<AdvTargetSelectorTarget> getSelTargetList()
  {
    return m_selTargets;
  }

  /**
   * Validate parameters after user clicks OK on launch page
   * @param actionEvent
   */
  public void checkParamsAction(ActionEvent actionEvent) {
    int count =0;
    
    // m_targetList and m_selTargets are rebuilt here before the group is stored for the wizard.
    updateTargetListFromSelection();
    if( m_targetList != null )
    {
      count = m_targetList.size();
    }

    AdvisorUtil.setValueInIpmBean("group", m_group);
    // The navigation outcome is set unconditionally, so the wizard opens even when the table
    // lookup failed and no targets were gathered.
    m_outcome = "goto_advisor_wizard";
  }
  
  /**
   *  
   * @return the status map
   */
  public Map getJobStatus()
  {
    // Built lazily, once per bean, from the client-locale bundle read in the constructor.
    if (jobStatusMap == null)
    {
      jobStatusMap = new HashMap<Integer, String>();
      // Codes 0 and -1 both map to the same unknown-status text.
      jobStatusMap.put(0, m_bundle.getString("EPA_JOB_UNK"));
      jobStatusMap.put(-1,  m_bundle.getString("EPA_JOB_UNK"));
      jobStatusMap.put(515, m_bundle.getString("EPA_JOB_INP"));
      jobStatusMap.put(15, m_bundle.getString("EPA_JOB_COMP"));
      jobStatusMap.put(25, m_bundle.getString("EPA_JOB_FAIL"));
    }
    return jobStatusMap;
  }
  
  /**
   * @return outcome for accessing wizard
   */
  public String wizardLaunchOutcome()
  {
    return m_outcome;
  }
  
  /**
   * Builds the selected target list from the rows of the group members table
   */
  public void updateTargetListFromSelection()
   {
     // The list is replaced with an empty one even when the table is missing, so callers never see
     // a stale list.
     m_targetList = new ArrayList<TargetBean>();
     if (m_groupTable == null)
       m_groupTable = (RichTable) AdfUtil.findComponent("emT:pc1:t2");
     if (m_groupTable == null) {
       m_log.severe("Can't find table name", new Object[0]);
       return;
     }
     
     Row aRow = null;
     
     //
     // Retrieve the current Binding Container
     //
     BindingContext bc= BindingContext.getCurrent();
     // A null binding container or a missing "FlatMembers1Iterator" binding would cause a
     // NullPointerException here.
     DCBindingContainer binding= (DCBindingContainer)bc.getCurrentBindingsEntry();
     
     //
     // Get the Iterator Binding for the table
     //
        String bind = "FlatMembers1Iterator";
     DCIteratorBinding ruleIterator = (DCIteratorBinding) binding.get(bind);
     //
     // Get the RowSet Iterator
     //
     RowSetIterator iter = ruleIterator.getRowSetIterator();
     m_selTargets = new ArrayList<AdvTargetSelectorTarget>();
     int totrows = iter.getRowCount();
     int rows = iter.getRowCountInRange();
     // Only rows inside the current range are read, so when the row set holds more rows than the
     // range, an info message reports how many were taken. For example, with 30 rows and a range
     // of 25, the message receives 25.
     if (totrows > rows )
     {
       m_log.fine("Total recs: "+totrows);

       Object[] args=null;
       args = new Object[1];
       args[0]= rows;
       String message = MessageFormat.format(m_bundle.getString("EPA_NOT_ALL_SHOWN"),args);
       AdvisorUtil.addMessage(null, FacesMessage.SEVERITY_INFO, null,message);
     }
     for (int i=0;i<rows;i++) {
       aRow = iter.getRowAtRangeIndex(i);
       // A null row ends the loop early, leaving only the rows read so far.
       if (aRow == null) break;
       String dbName = (String)aRow.getAttribute("MemberTargetName");
       m_log.fine("Selected db :"+dbName);
       String dbType = (String)aRow.getAttribute("MemberTargetType");
       TargetSelectorTarget tgt = new TargetSelectorTarget();
       // The wrapper is created around tgt before tgt is filled in, so the name, type, status,
       // host and GUID set below are still seen through it.
       AdvTargetSelectorTarget t = new AdvTargetSelectorTarget(tgt);
       tgt.setTargetName(dbName);
       tgt.setTargetType(dbType);
       // A non-Integer CurrentStatus attribute would throw a ClassCastException.
       tgt.setCurrentStatus((Integer)aRow.getAttribute("CurrentStatus"));
       tgt.setHostName((String)aRow.getAttribute("Host"));
       tgt.setTargetGUID((String)aRow.getAttribute("MemberTargetGuid"));
       t.setDbVersion((String)aRow.getAttribute("Version"));
       // This is called once per row, so after the loop the inter-page bean holds the last row's
       // name and type.
       AdvisorUtil.setMAATargetNameAndTypeInIpmBean(dbName, dbType);
       m_selTargets.add(t);
     }
     
     // The group, not a member database, is left as the current target.
     AdvisorUtil.setTargetNameAndTypeInIpmBean(m_group, m_group_type);
   }

  /**
   * Validate parameters after user clicks OK on launch page
   * @param actionEvent
   */
  public void checkViewParamsAction(ActionEvent actionEvent) {
    AdvisorUtil.setValueInIpmBean("group", m_group);
    m_outcome = "goto_haepa_recommendations";
  }
  
  
  
  /**
   * @return the filter criteria of the group table, or null if the
   * table can't be found
   */
  public Map getTableFilterCriteria() 
  {
    // Uses the same client-id fallback as updateTargetListFromSelection.
    if (m_groupTable == null)
      m_groupTable = (RichTable) AdfUtil.findComponent("emT:pc1:t2");
    if (m_groupTable == null) {
      m_log.severe("Can't find table name", new Object[0]);
      return null;
    }
    
    FilterableQueryDescriptor fqd = (FilterableQueryDescriptor)m_groupTable.getFilterModel();
       
    // Reads the live criteria map from the filter model, so changes made to it affect the table's
    // filter.
    Map map = fqd.getFilterCriteria();               

    return map;        
  }

  /**
   * This method will query the server to get all the targets
   */
  public void onClearTableSearchFields() 
  {    
    //Get the Filter Criteria map
    Map map = getTableFilterCriteria();          
         
    //Clear the criteria
    map.clear();
    QueryEvent queryEvent = new QueryEvent(m_groupTable, 
      (FilterableQueryDescriptor) m_groupTable.getFilterModel());
    // The event is queued for the Invoke Application phase, and the query is also run right away
    // through EL.
    queryEvent.setPhaseId(PhaseId.INVOKE_APPLICATION);
    m_groupTable.queueEvent(queryEvent);
    AdfUtil.invokeEL("#{bindings.FlatMembersQuery.processQuery}", new Class[] { QueryEvent.class }, 
                     new Object[] { queryEvent });
    
  }

  /**
   * 
   * @return the list of target types applicable to MAA
   */
  public List<SelectItem> getTargetTypesList()
  {
    // Built once and cached; each label is localized for the locale in effect on the first call.
    if(m_targetTypesList != null)
    {
      return m_targetTypesList;
    }
    
    m_targetTypesList = new ArrayList<SelectItem>();
    // An empty value stands for "all types", with no type filter.
    m_targetTypesList.add(new SelectItem("",m_bundle.getString("EPA_ALL")));
    m_targetTypesList.add(new SelectItem("oracle_database",TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_database"))); //Single Instance DB
    m_targetTypesList.add(new SelectItem("rac_database",TargetMetricUtil.getLocalizedTargetTypeLabel("rac_database"))); //Cluster Database

    return m_targetTypesList;
  }
}
