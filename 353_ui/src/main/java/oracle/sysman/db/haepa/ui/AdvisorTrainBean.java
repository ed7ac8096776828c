/*
 * Runs the advisor wizard's train of six steps. The constructor links the page-flow data bean to
 * the job bean. When the launch page's view-scoped bean exists, the constructor also copies that
 * bean's target list into the data bean. setTargetSelector limits the target selector to databases
 * in the group; validateTargets then reads the user's choice from that selector, so the selector
 * must be set before any validation. Moving past step 1 or 3, or taking a train action, is gated
 * by validation. Submit saves credentials and then submits the job, while cancel rolls back the
 * connection; both make the group the current target again.
 */
package oracle.sysman.db.haepa.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import oracle.sysman.db.haepa.ui.util.AdvisorUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.ha.HAUtil;

/**
 * The train component behavior for the ha tools wizard steps.
 * The object also configures all the utilities in the beans used by the
 * train component.
 */
public class AdvisorTrainBean extends AbstractTrainViewBean  {
    ResourceBundle m_bundle = null;
    private ArrayList<TargetBean> m_targetList = null;
    /**
     * Maps the train stop ids "step1" to "step6" to their localized labels.
     */
    private HashMap<String,String> m_stopNames = null;
    private static Logger m_log = Logger.getLogger("db.epa" );
  AdvisorDataBean m_dataBean;
  AdvisorLaunchPageViewBean launchBean;
  private AdvTargetSelectorBean m_targetSelector;
  /**
   * Filled in the constructor with the two database target types; setTargetSelector passes this
   * list to the selector.
   */
  private List<String> m_targetTypesForTargetSelector = new ArrayList<String>();

  /**
   * Constructor and handles initializing user input and 
   * handling global text labels, user and ipm info.
   */
  public AdvisorTrainBean() {
    m_targetTypesForTargetSelector.add("oracle_database");
    m_targetTypesForTargetSelector.add("rac_database");
    EMExecutionContext.getExecutionContext();
    String rb = "oracle.sysman.db.haepa.ui.DbHaEpaUiMsg";
    Locale locale = NLSUtil.getClientLocale();
    m_bundle = ResourceBundle.getBundle (rb,locale);
    m_stopNames = new HashMap<String,String>();

    m_stopNames.put("step1", m_bundle.getString("EPA_SELECT_TARGETS"));
    m_stopNames.put("step2", m_bundle.getString("EPA_ADVISOR_STEP1_REQS"));
    m_stopNames.put("step3", m_bundle.getString("EPA_ADVISOR_STEP2_CREDENTIALS"));
    m_stopNames.put("step4", m_bundle.getString("EPA_ADVISOR_OPTIONS"));
    m_stopNames.put("step5", m_bundle.getString("EPA_ADVISOR_SCHEDULE"));
    m_stopNames.put("step6", m_bundle.getString("EPA_ADVISOR_REVIEW"));
    
    
    // Used without a null check, so the page flow must already hold dataBean and jobBean when this
    // bean is built.
    m_dataBean = (AdvisorDataBean) AdfUtil.resolveVariable("pageFlowScope.dataBean");
    m_dataBean.setGroup(AdvisorUtil.getValueFromContext("group"));
    AdvisorJobBean jobBean = (AdvisorJobBean) AdfUtil.resolveVariable("pageFlowScope.jobBean");
    jobBean.setAdvisorBean(m_dataBean);
    
    launchBean = (AdvisorLaunchPageViewBean) AdfUtil.resolveVariable("viewScope.db_haepa_advisor_launch_page_view_bean");
    
   
    // When the launch bean is absent, m_targetList stays null and the data bean keeps whatever
    // target list it had.
    if (launchBean != null)
    {
      m_targetList = launchBean.getTargetList();
      m_dataBean.setTargetList(m_targetList);
    }
    
  }
  
  public HashMap<String, String> getStopNames() {
    return m_stopNames;
  }
  
  public List<String> getTargetTypes()
  {
    return m_targetTypesForTargetSelector;
  }
  
  public void setTargetSelector(AdvTargetSelectorBean targetSelector) {
    // Configure the selector only once, while it has no target types yet
    this.m_targetSelector = targetSelector;
    if (targetSelector.getTargetTypes() == null ||
        targetSelector.getTargetTypes().size() == 0) 
    {
      // launchBean may be missing, as in the constructor; then no selected targets are set.
      if (launchBean != null)
        m_targetSelector.setSelTargetList(launchBean.getSelTargetList());
      m_targetSelector.setTargetName(m_dataBean.getGroup());
      // Selects database and cluster database targets associated with the composite group named by
      // the single bind variable, leaving out any target listed as a member in
      // mgmt$rac_memberships.
      SQLTargetFilter memberFilter = new SQLTargetFilter("select distinct tgt.target_guid "+
          "from mgmt_targets tgt where (tgt.target_type='oracle_database' or tgt.target_type='rac_database') and " +   
          " tgt.target_guid not in (select member_target_guid from mgmt$rac_memberships) and " +
          " tgt.target_guid in (select assoc_target_guid from mgmt_flat_target_assoc where source_target_guid=(select target_guid from mgmt_targets where " +
         " target_name=? and " +
          " target_type='composite'))");
      List<TargetFilterBindVariable> bindVariables = 
          new ArrayList<TargetFilterBindVariable>();
      // Binds the group name held by the data bean to the query's only placeholder.
      bindVariables.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
                                                    m_dataBean.getGroup()));
      memberFilter.setBindVariables(bindVariables);
      m_targetSelector.setTargetFilter(memberFilter);
      m_targetSelector.setIncludeCustomFilters(true);
      // Setting the target types is what makes the guard above false on later calls, so this must
      // stay inside the block or the selector would be reconfigured each time it is bound.
      m_targetSelector.setTargetTypes(getTargetTypes());
      ArrayList<String> propertiesToFetch = new ArrayList<String>();
      // Asks the selector to fetch the DBVersion property along with each target.
      propertiesToFetch.add("DBVersion");
      m_targetSelector.setPropertiesToFetch(propertiesToFetch);
      
     
    }
    
  }
  
  public Object getResult() {
      return null;
    }
  
  /**
   * @return the launch page name
   */
  public String getLaunchPageName() {
    return m_bundle.getString("EPA_ADVISOR_LAUNCH_PAGE");
  }
  /**
   * @return the process name, used as a global title
   */
  public String getProcessName() {
    return m_bundle.getString("EPA_MAA_ADVISOR");
  }
  
  /**
   * Validates the selected targets before taking the train action.
   */
  public String trainAction() {
          // A null outcome keeps the user on the current page, where the validation message is
          // shown.
          if (!validateTargets())
            return null;
      return getTrainAction();
  }
  

  /**
   * See parent class
   * @param actionEvent
   */
  public void processSubmit(ActionEvent actionEvent) 
  {
    EMSecurityContext.getSecurityContext();
    Connection conn = null;
    try
    {
      // Host credentials are saved before database credentials; any exception shows its message
      // and returns before the job is submitted.
      conn = EMSecurityContext.getConnection();
      AdvisorDataBean bean = (AdvisorDataBean) AdfUtil.resolveVariable("pageFlowScope.dataBean");
      bean.saveHostCreds(conn);
      bean.saveDbCreds(conn);
    }
    catch (SQLException e)
    {
      m_log.severe("SQL Exception saving cred info", e);
      handleException(e);
      return;
    }
    catch (Exception e)
    {
      m_log.severe("Exception saving cred info", e);
      handleException(e);
      return;
    }  
    
    AdvisorJobBean jobBean = (AdvisorJobBean) AdfUtil.resolveVariable("pageFlowScope.jobBean");
    m_log.fine("Submitting "+jobBean.getJobName());
    
    // Resolved again because the earlier reference was scoped to the try block.
    AdvisorDataBean bean = (AdvisorDataBean) AdfUtil.resolveVariable("pageFlowScope.dataBean");
    AdvisorUtil.setTargetNameAndTypeInIpmBean(bean.getGroup(), bean.getGroupType());
    jobBean.submitJob();
  }

  /**
   * The action handler for the next button on the Wizard
   * @see AbstractTrainViewBean.doNext()
   * @return the next step name
   */
  @Override
  public String doNext() {
 
      int step = getCurrentStep();
      // Only steps 1 and 3 are checked; every other step goes straight to the parent's navigation.
      switch(step) 
      {
      case 1:
            if (!validateTargets())
            {
              return null;
            }
          break;
      case 3:
          AdvisorDataBean bean = (AdvisorDataBean) AdfUtil.resolveVariable("pageFlowScope.dataBean");
            // A null result from validateCredential means the credentials failed, so the wizard
            // stays on step 3.
            if (bean.validateCredential() == null)
            {
              return null;
            }
          break;

      }
      return super.doNext();
      
  }

  /**
   * Checks that targets are selected and all are 10gR2 or higher.
   * @return true if the selected targets are valid
   */
  public boolean validateTargets()
  {
    // Throws if setTargetSelector has not been called, since m_targetSelector is still null.
    List<AdvTargetSelectorTarget> targets = m_targetSelector.getTargets(); 
    if (targets.size() > 0 )
    {
     
      // The data bean's list is replaced before the version check, so even a selection that fails
      // the check is stored.
      m_dataBean.setTargetListFromSelected(targets);
      boolean rac = false;
      boolean db = false;
      boolean versionCheck = false;
      for (int i=0; i < targets.size(); i++)
      {
        AdvTargetSelectorTarget target = targets.get(i);
        // One older database fails the whole selection: with versions 11.2 and 10.1 selected, the
        // second sets versionCheck, and the method returns false after the loop.
        if (!HAUtil.IsDB10gR2OrHigher(target.getDbVersion()))
        {
          versionCheck = true;
        }
        if (target.getTargetType().equals("rac_database"))
        {
          rac = true;
        }
        if (target.getTargetType().equals("oracle_database"))
        {
          db = true;
        }
      }
      if (versionCheck)
      {
        // The message is informational, yet the selection is still rejected.
        AdvisorUtil.addMessage(null, FacesMessage.SEVERITY_INFO, null, m_bundle.getString("EPA_VERSION_CHECK"));
        return false;
      }
      
      return true;
    }
    else {
      AdvisorUtil.addMessage(null, FacesMessage.SEVERITY_ERROR, null, 
                             m_bundle.getString("EPA_NO_TARGET_DATABASE"));
      return false;
    }
  }
  
  
  /**
   * See the parent class
   * Rolls back the connection and restores the group as the current target.
   * @param actionEvent
   */
  public void processCancel(ActionEvent actionEvent)
  {  
    EMSecurityContext.getSecurityContext();
    Connection conn = null;
    try
    {
      conn = EMSecurityContext.getConnection();
      // Discards uncommitted work on the shared connection; a failure is only logged, so the group
      // is still restored below.
      conn.rollback();
    }
    catch (SQLException e)
    {
      m_log.severe("Exception in ProcessCancel",e);
    }
    
    AdvisorDataBean bean = (AdvisorDataBean) AdfUtil.resolveVariable("pageFlowScope.dataBean");
    AdvisorUtil.setTargetNameAndTypeInIpmBean(bean.getGroup(), bean.getGroupType());
  }  
  
  /**
   * Shows the exception's message as an error
   * @param e
   */
  private void handleException(Exception e)
  {
    // Falls back to getMessage when there is no localized message; the message shown may still be
    // null.
    String msg = e.getLocalizedMessage();
    if(msg == null)
    {
      msg = e.getMessage();
    }
    AdvisorUtil.addMessage(null, FacesMessage.SEVERITY_ERROR, null, msg);
  }
  
  public String getReturnURL()
  {
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    // Builds the target home page URL from the inter-page bean's "type" parameter and all of its
    // parameters.
    return IntegrationManager.getTargetHomepageURL((String)ipmBean.getParams().get("type"), 
                                                     ipmBean.getParams());  

  } 
  
  
 }
