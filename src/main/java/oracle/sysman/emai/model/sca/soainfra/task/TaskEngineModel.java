package oracle.sysman.emai.model.sca.soainfra.task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emai.model.sca.common.SCAEntityObject;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.soainfra.blocks.InfraDN;
import oracle.sysman.emai.model.sca.soainfra.blocks.WorkflowServiceEngineDN;

/**
 * TaskEngineModel is a model class representing  Task Engine instance information
 * It provides methods to navigate through different aspects (like statistics, 
 * configuration, etc) instance.
 */
public class TaskEngineModel extends SCAEntityObject 
{
  public static final String BEAN_NAME = "viewScope.task_engine_model";    

  private TaskEngineStatistics m_engineStats = null;
  private TaskEngineConfig  m_engineConfig = null;
  private MailerModel m_mailer = null;

  private MailerConfigInfo mailerConfigInfo = null;
  private WorkflowConfigInfo workflowConfigInfo = null;
  private IdentityConfigInfo identityConfigInfo = null;
  
  private TaskEngineDashboardModel  m_dashboardModel = null;
  private String defaultTab = null;
  

  public TaskEngineModel()
  {
   // The DN is fixed at construction, so every instance of this model addresses the same task
   // engine path under soa-infra.
   setDnString("soa-infra/taskEngine");
  }

   /**
   *
   * This method is called before model's properties refresh is performed to allow component 
   * to pre-cleanup itself.
   *
   **/
  @Override
  protected void _initializeEntityData()
  {
    // Only the dashboard, statistics and mailer caches are reset here; the config-info helpers,
    // engine config and default tab survive a refresh.
    if (m_dashboardModel != null) {
          m_dashboardModel.clear();
    }

    // Clearing rather than discarding keeps the same statistics object, so it still holds the
    // locator it was built with.
    if (null != m_engineStats) {
      m_engineStats.clear();
    }
    if (null != m_mailer) {
      m_mailer.clear();
    }
  }
  
  
  /**
   * Creates a new WorkflowServiceEngineDN from the specified common format.
   * 
   * @param a_commonFormat
   *
   * @return
   */
  @Override
  public SCAEntityDN _createDN(String a_commonFormat)
  {
    return new WorkflowServiceEngineDN(a_commonFormat);
  }

  /**
   * Creates and returns a MailerModel instance.
   *
   * @return MailerModel
   */
  public MailerModel getMailer()
  {
    // Both mailer getters share one cached field, so whichever runs first decides how it was
    // built.
    if (m_mailer == null) {
        m_mailer = new MailerModel(getLocator(), getLocale());
    } else {      
        // A mailer built by getMailerWithoutLocator gets the locator filled in on its first call
        // through this getter.
        if (m_mailer.isLocatorNull()) {
            m_mailer.setLocator(getLocator());
        }
    }
    
    return m_mailer;
  }

  /**
   * Creates and returns a MailerModel instance without locator.
   *
   * @return MailerModel
   */
  public MailerModel getMailerWithoutLocator()
  {
    // An existing mailer is returned as is, so this may return one that already has a locator.
    if (m_mailer == null) {
        m_mailer = new MailerModel(getLocale());               
    }
    
    return m_mailer;
  }

  public MailerConfigInfo getMailerConfigInfo()
  {
      // Built once on first use with the connection current at that time; later connection changes
      // are not picked up.
      if (mailerConfigInfo == null) {
          mailerConfigInfo = new MailerConfigInfo (this, getMasConn());
      }
      return mailerConfigInfo;
  }
    
  public IdentityConfigInfo getIdentityConfigInfo()
  {
      if (identityConfigInfo == null) {
          identityConfigInfo = new IdentityConfigInfo (this, getMasConn());
      }
      return identityConfigInfo;
  }
     
  public WorkflowConfigInfo getWorkflowConfigInfo()
  {
      if (workflowConfigInfo == null) {
          workflowConfigInfo = new WorkflowConfigInfo (this, getMasConn());
      }
      return workflowConfigInfo;
  }
  /**
   * Creates and returns a new helper with Statistic for the Task Engine.
   * 
   * @return the statistics helper for the Task Engine.
   */
  public TaskEngineStatistics getStatistics()
  {
    // The locator is captured when the statistics helper is first built and is not refreshed by
    // _initializeEntityData.
    if (m_engineStats == null) {
      m_engineStats = new TaskEngineStatistics(getLocale(), getLocator(), this);
    }

    return m_engineStats;
  }

  /**
   * Creates and returns a new helper with configuration information for the Task Engine.
   * 
   * @return the configuration helper for the Task Engine.
   */
  public TaskEngineConfig getConfiguration()
  {
    if (m_engineConfig == null) {
      m_engineConfig = new TaskEngineConfig(this, getMasConn());
    }

    return m_engineConfig;
  }


  /**
   * This method returns the dashboard model for this Task Engine.
   *
   * @return
   *   TaskEngineDashboardModel
   *
   */
  public TaskEngineDashboardModel getDashboardModel()
  {
     if ( m_dashboardModel == null)
     {
        m_dashboardModel = new TaskEngineDashboardModel (getLocator(), getLocale(), this);
     }
    return m_dashboardModel;
  }

  /**
   * This method returns the name of the service engine.
   *
   * @return String
   */
  public String getEngineName()
  {
    return "Workflow Task Engine"; //NLS-STRING
  }

  /**
   * This method returns the name of the application where this service engine is deployed.
   *
   * @return String
   */
  public String getApplicationName()
  {
    // The cast assumes _createDN produced the DN; a DN of another type would raise
    // ClassCastException.
    WorkflowServiceEngineDN dn = (WorkflowServiceEngineDN)getDN();
    // An empty string, not null, is returned when no DN is set.
    String appName = "";
    if (dn != null) {
      // The parent of the engine DN is taken to be the soa-infra DN, whose name is reported as the
      // application name.
      InfraDN infraDN = (InfraDN)dn.getParent();
      appName = infraDN.getName();
    }
    
    return appName;
  }
  
  public String getDeployedAt()
  {
    String deployedAt = "";
    
    return deployedAt;
  }

/**
   * Get the quicklinks for the service engine page
   *
   * @return List
   */
  public List<Map> getQuickLinks()
  {
    // Each link is a map with link_text, link_action, target_from and target_type_from keys; the
    // list order gives the display order.
    List<Map> lst = new ArrayList<Map>();

    // TaskService configuration settings

      String taskServiceTitle = ResourceUtils.getAppMessage("ADMINISTRATION_TASK_SERVICE_PROPS" ,getLocale());

      //menu item for the child folder(s)
      Map<String, String> ql2 = new HashMap<String, String>();
      ql2.put("link_text", taskServiceTitle);
      ql2.put("link_action", "/em/faces/ai/soa/taskServiceConfig");
      ql2.put("target_from", getTargetName());
      ql2.put("target_type_from", getTargetType());
 
      lst.add(ql2);
    

    // MailerService configuration settings
  
      String mailerServiceTitle = ResourceUtils.getAppMessage("ADMINISTRATION_NOTIFICATION_PROPS" ,getLocale());

      //menu item for the child folder(s)
      Map<String, String> ql3 = new HashMap<String, String>();
      ql3.put("link_text", mailerServiceTitle);
      ql3.put("link_action", "/em/faces/ai/soa/mailerServiceConfig");
      ql3.put("target_from", getTargetName());
      ql3.put("target_type_from", getTargetType());
  
      lst.add(ql3);


      // IdentityService configuration settings
      
      String identityServiceTitle = ResourceUtils.getAppMessage("ADMINISTRATION_IDENTITY_PROPS" ,getLocale());

      //menu item for the child folder(s)
      Map<String, String> ql4 = new HashMap<String, String>();
      ql4.put("link_text", identityServiceTitle);
      ql4.put("link_action", "/em/faces/ai/soa/identityServiceConfig");
      ql4.put("target_from", getTargetName());
      ql4.put("target_type_from", getTargetType());

      lst.add(ql4);   

    return lst;
  }

    @Override
    public List<Map> getRelatedLinks()
    {
        // Callers always get a non-null list, even when the parent class has no related links.
        List<Map> rlList = super.getRelatedLinks();
        if (rlList == null)
        {
            rlList = new ArrayList<Map>();
        }
      
        return rlList;
    }

      public void setDefaultTab(String defaultTab) {
        System.out.println("++++++++++++++++++++settingDefaultTab in TaskEngineMoel :defaultTab :++++++++++++++++++++++++"+defaultTab); 
        System.out.println("setDefaultTab  :defaultTab :"+defaultTab); 
        System.out.println("++++++++++++++++++++settingDefaultTab in TaskEngineMoel :defaultTab :++++++++++++++++++++++++"+defaultTab); 
        // The value is stored as given, including null.
        this.defaultTab = defaultTab;
      }

      public String getDefaultTab() {
        return defaultTab;
      }

}
