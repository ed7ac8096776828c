/*
 * Holds the console's per-instance UI state for consolidation projects and plans: selected project
 * and plan IDs and names, status and job details, report and tab flags, and toolbar enablement.
 * Most members are plain accessors. The computed getters combine Enterprise Manager permission
 * checks from EMAuthzService with the project-selected and project-exists flags. Several of them
 * cache their result in a field that other getters then read, so the order in which a page
 * evaluates them matters. Labels such as the SPEC metric and CPU texts are rebuilt on each read
 * from the benchmark, the message bundle and PlanCreationTrainBean formatting.
 */
package oracle.sysman.cat.cpa.view;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jbo.Row;
import oracle.sysman.cat.common.model.utility.SPECUtility;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class ConsoleModelBean implements RefreshListener
  {
    /**
     * Both IDs start at -1 and keep that value until their setters run; no other member of this
     * class reads them.
     */
    private int planid = -1;
    private int projectID = -1;
    private String ProjectName;
    private String PlanName;
    private String benchmark;
    private String m_consolidationType;
    /**
     * Held per instance, so each user session keeps its own report type.
     */
    private int typeReport;
    private boolean showProgress;
    private boolean showServerPool = false;
    private boolean showProjectServerPool = false;
    private boolean m_showProjectSourceServerPool = false;
    private boolean moveToPlan = false;
    private boolean projectSelected = false;
    private String statusValue;
    private String current_status;
    private String template;
    /**
     * Starts as an empty string rather than null, so a page that reads it before any report is set
     * gets empty text.
     */
    private String reportURL = "";
    private String jobUrl;
    private String m_jobExecId;
    private String m_jobName;
    private String m_jobType;
    private boolean projectExist = false;
    private String project_status;
    private Row selectedRow;
    /**
     * Stays -1 until setSelectedTabIndex is called.
     */
    private int selectedTabIndex = -1;
    private String spec_metric;
    /**
     * Rebuilt by every setBenchmark call, so a value stored through setSpecAck lasts only until
     * the next benchmark change.
     */
    private String specAck;
    private String cpu_spec_text;
    private String suggested_cpu_allc_text;
    /**
     * Written both by setDeleteDisabled and by each isDeleteDisabled call; isDeleteImgEnabled
     * reads this stored value instead of recomputing it.
     */
    private boolean m_deleteDisabled = false;
    private boolean bipOK = true;
    /**
     * Starts true, and reset sets it back to true; only setRefreshNeeded can clear it.
     */
    private boolean refreshNeeded = true;
    private String exa_instruction;
    private boolean m_projConfTabActive = false;
    private boolean m_projDestCandidateTabActive = false;
    private boolean m_planConfTabActive = false;
    private boolean m_selectedDeletable = false;
    private boolean m_createProjImgEnabled = false;
    private boolean m_createPlanImgEnabled = false;
    private boolean m_createLikePlanImgEnabled = false;
    private boolean m_createPlanFromTempEnabled = false;
    private boolean m_rerunPlanImgEnabled = false;
    private boolean m_viewReportImgEnabled = false;
    private boolean m_updateStatusImgEnabled = false;
    private boolean m_deleteImgEnabled = false;
    private boolean ociTemplateType = false;
    /**
     * Defaults to true until setDestStorageShared is called.
     */
    private boolean destStorageShared = true;

    // Project Status
    private static final String    STATUS_ACTIVE                          = "Active";
    private static final String    STATUS_INACTIVE                        = "Inactive";
    private static final String    STATUS_COMPLETED                       = "Completed";
    private static final String    STATUS_PUBLISHED                       = "Published";
    private static final String    STATUS_DEPLOYED                        = "Deployed";
    private static final String    STATUS_COLL_SUSPENDED                   = "CollSuspended";
    private static final String    STATUS_COLL_RESUME                      = "CollResume";
    ResourceBundle msgBundle;

  /**
   * Base name of the UI message bundle; the constructor loads it, and getSpec_metric reads the
   * SPEC_METRIC key from it.
   */
  public final static String UI_MSG_BUNDLE = "oracle.sysman.cat.cpa.view.CatCpaUiMsg";

    public ConsoleModelBean()
    {
       // The locale is taken from the execution context current at construction; nothing in this
       // class reloads msgBundle afterwards.
       Locale locale = EMExecutionContext.getExecutionContext().getLocale();
       msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);
    }

    public void setProjectID(int projectID)
    {
        this.projectID = projectID;
    }

    public int getProjectID()
    {
        return projectID;
    }
  
    public void setPlanid(int planid)
    {
        this.planid = planid;
    }
  
    public int getPlanid()
    {
        return planid;
    }
  
  
    /**
     * Writes this instance's report type only.
     */
    public void setTypeReport(int typeReport)
    { 
      this.typeReport = typeReport;
    }
  
    public int getTypeReport()
    {
      return typeReport;
    }
   
    public void setShowProgress(boolean showProgress) 
    {
      this.showProgress = showProgress;
    }
   
    public boolean isShowProgress() 
    {
      return showProgress;
    }
    
    public void setShowServerPool(boolean flag)
    {
      showServerPool = flag;
    }
   
    public boolean isShowServerPool()
    {
      return showServerPool;
    }    
   
    public void setMoveToPlan(boolean flag)
    {
      moveToPlan = flag;
    }
    
    public boolean isMoveToPlan()
    {
      return moveToPlan;
    }

    public void setStatusValue(String statusValue)
    {
        this.statusValue = statusValue;
    }

    public String getStatusValue()
    {
        return statusValue;
    }

    public void setCurrentStatus(String status)
    {
        current_status = status;
    }

    public String getCurrentStatus()
    {
        return current_status;
    }
   
    public void setTemplate(String template) 
    {
      this.template = template;
    }
   
    public String getTemplate() 
    {
      return template;
    }

    /**
     * Exposes the status literal so pages compare a project status against the same string the
     * bean defines.
     */
    public String getStatusActive() 
    {
      return STATUS_ACTIVE;
    }

   public String getStatusInactive() 
   {
      return STATUS_INACTIVE;
   }

   public String getStatusCompleted() 
   {
      return STATUS_COMPLETED;
   }

    public String getStatusPublished()
    {
        return STATUS_PUBLISHED;
    }

    public String getStatusDeployed()
    {
        return STATUS_DEPLOYED;
    }

   public String getStatusCollSuspended() 
   {
      return STATUS_COLL_SUSPENDED;
   }

   public String getStatusCollResume() 
   {
      return STATUS_COLL_RESUME;
   }
    public void setReportURL(String reportURL)
    {
        this.reportURL = reportURL;
    }

    public String getReportURL()
    {
        return reportURL;
    }

    public void setProjectSelected(boolean flag)
    {
      projectSelected = flag;   
    }

    public boolean isProjectSelected()
    {
       return projectSelected; 
    }
  
    public void setProjectName(String ProjectName)
    {
      this.ProjectName = ProjectName;
    }  
  
    public String getProjectName()
    {
      return ProjectName;
    }
    
    public void setJobUrl(String jobUrl) 
    {
      this.jobUrl = jobUrl;
    }
   
    public String getJobUrl()
    {
       return jobUrl;
    }

    public String getJobExecId() 
    {
        return m_jobExecId;
    }

    public void setJobExecId(String jobExecId)
    {
        m_jobExecId = jobExecId;
    }

    public String getJobName()
    {
        return m_jobName;
    }

    public void setJobName(String jobName)
    {
        m_jobName = jobName;
    }

    public String getJobType()
    {
        return m_jobType;
    }

    public void setJobType(String jobType)
    {
        m_jobType = jobType;
    }

    public void setProjectExist(boolean projectExist)
    {
      this.projectExist = projectExist;
    }
  
    public boolean isProjectExist()
    {
      return projectExist;
    }
  
    public void setPlanName(String PlanName)
    {
       this.PlanName = PlanName;
    }
      
    public String getPlanName()
    {
       return PlanName;
    }
  
    public void setProject_status(String project_status)
    {
       this.project_status = project_status;
    }

    public String getProject_status()
    {
      return project_status;
    }

    public void setSelectedRow(Row selectedRow) 
    {
      this.selectedRow = selectedRow;
    }

    public Row getSelectedRow() 
    {
      return selectedRow;
    }

    public void setSelectedTabIndex(int selectedTabIndex)
    {
        this.selectedTabIndex = selectedTabIndex;
    }

    public int getSelectedTabIndex()
    {
        return selectedTabIndex;
    }
  
  /**
   * getSpec_metric overwrites this field on every read, so the value set here is replaced at the
   * next get.
   */
  public void setSpec_metric(String spec_metric)
  {
    this.spec_metric = spec_metric;
  }
  
  public String getSpec_metric() 
  { 
    String benchmark = getBenchmark();
    // A null benchmark, or the literal value spec_rate_metric_name, falls back to the bundle's
    // SPEC_METRIC label; any other value is turned into a display name by SPECUtility.
    if(benchmark == null || benchmark.equals("spec_rate_metric_name")) {
      spec_metric = msgBundle.getString("SPEC_METRIC");
    } else {
      spec_metric = SPECUtility.getMetricDisplayName(benchmark);
    }
    return spec_metric;
  }
  
  public void setSpecAck(String specAck)
  {
    this.specAck = specAck;
  }
  
  public String getSpecAck() 
  { 
    return specAck; 
  }
  
  public void setCpu_spec_text(String cpu_spec_text)
  {
    this.cpu_spec_text = cpu_spec_text;
  }
  
  public String getCpu_spec_text() 
  { 
    // The current metric label is the single placeholder argument of CPU_SPEC; the text is
    // recomputed on each read, so it follows benchmark changes and replaces any value from the
    // setter.
    Object[] replacement = new Object[] {getSpec_metric()};
    cpu_spec_text = PlanCreationTrainBean.getFormattedMsg("CPU_SPEC", replacement);
    return cpu_spec_text; 
  }


    public void setDeleteDisabled(boolean m_deleteDisabled)
    {
        this.m_deleteDisabled = m_deleteDisabled;
    }
    
    public boolean isDeleteDisabled() { 

        EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
        securityContext.getEMAuthzService();
        boolean bool = false;

        // With a project selected, deleting needs both the project and the plan management
        // permissions, and the non-short-circuit & evaluates both checks. With no project
        // selected, only the plan permission counts. Example: project selected, plan permission
        // held, project permission missing gives true & false = false, so delete is disabled.
        if(isProjectSelected()) {
            bool = EMAuthzService.checkEMPermission("CHARGEBACK_AND_CONSOLIDATION", "MANAGE_ANY_CONSOLIDATION_PROJ") & 
                           EMAuthzService.checkEMPermission("CHARGEBACK_AND_CONSOLIDATION", "MANAGE_ANY_CONSOLIDATION_PLAN"); 
        }
        else {
            bool = EMAuthzService.checkEMPermission("CHARGEBACK_AND_CONSOLIDATION", "MANAGE_ANY_CONSOLIDATION_PLAN");
        }
        // The result is stored as well as returned, so isDeleteImgEnabled sees the outcome of the
        // latest call.
        this.m_deleteDisabled = !bool;

        return m_deleteDisabled; 
    
    }

    public boolean isImplementScenarioDisabled() { 
      
        EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
        securityContext.getEMAuthzService();
        // Disabled when a project is selected, the consolidation type is not a database one, the
        // template is OCI, or the plan permission is missing. The permission check runs only when
        // the first three conditions are all false. Example: a type starting with D2, no project
        // selected, a non-OCI template and the permission held give false, so the action is
        // enabled.
        return ((isProjectSelected())||(!isDatabaseConsolidation())||(isOciTemplateType())||!(EMAuthzService.checkEMPermission("CHARGEBACK_AND_CONSOLIDATION", "MANAGE_ANY_CONSOLIDATION_PLAN"))); 
    
    }

    public void setBipOK(boolean bipOK)
    {
        this.bipOK = bipOK;
    }

    public boolean isBipOK()
    {
        return bipOK;
    }
    
    public void setRefreshNeeded(boolean refreshNeeded)
    {
        this.refreshNeeded = refreshNeeded;
    }
    
    public boolean isRefreshNeeded()
    {
        return refreshNeeded;
    }
    
    /**
     * Only raises the refresh-needed flag; selections, names and cached enablement flags keep
     * their values.
     */
    public void reset()
    {
        setRefreshNeeded(true);
    }
    
    
  public void setShowProjectServerPool(boolean showProjectServerPool)
  {
    this.showProjectServerPool = showProjectServerPool;
  }
  
  public boolean isShowProjectServerPool()
  {
    return showProjectServerPool;
  }
  
  
  
  public void setShowProjectSourceServerPool(boolean value)
  {
    m_showProjectSourceServerPool = value;
  }
  
  public boolean isShowProjectSourceServerPool()
  {
    return m_showProjectSourceServerPool;
  }
  
    public void setExa_instruction(String exa_instruction)
    {
      this.exa_instruction = exa_instruction;
    }

    public String getExa_instruction() 
    { 
        return exa_instruction;
    }
    
  public void setProjConfTabActive(boolean m_projConfTabActive)
  {
    this.m_projConfTabActive = m_projConfTabActive;
  }
  
  public boolean isProjConfTabActive()
  {
    return m_projConfTabActive;
  }
  
  public void setPlanConfTabActive(boolean m_planConfTabActive)
  {
    this.m_planConfTabActive = m_planConfTabActive;
  }
  
  public boolean isPlanConfTabActive()
  {
    return m_planConfTabActive;
  }
  
  public void setSelectedDeletable(boolean flag)
  {
    m_selectedDeletable = flag;
  }
  
  public boolean isSelectedDeletable()
  {
    return m_selectedDeletable;
  }
  public void setCreateProjImgEnabled(boolean m_createProjImgEnabled)
  {
   this.m_createProjImgEnabled = m_createProjImgEnabled;
  }
  public boolean isCreateProjImgEnabled()
  {
    EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
    securityContext.getEMAuthzService();

    // Recomputed from the project permission on every read, so a value passed to
    // setCreateProjImgEnabled does not survive the next call.
    m_createProjImgEnabled =  EMAuthzService.checkEMPermission("CHARGEBACK_AND_CONSOLIDATION", "MANAGE_ANY_CONSOLIDATION_PROJ");

    return m_createProjImgEnabled;
  }

  public boolean isCreatePlanImgEnabled()
  {
     EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
     securityContext.getEMAuthzService();
  
     // Enabled only when the plan permission is held and a project exists. The result stays in
     // m_createPlanImgEnabled, which the create-like, create-from-template and rerun getters copy.
     // Those getters return false until this one has run, and afterwards they follow its latest
     // result.
     m_createPlanImgEnabled = EMAuthzService.checkEMPermission("CHARGEBACK_AND_CONSOLIDATION", "MANAGE_ANY_CONSOLIDATION_PLAN");
     m_createPlanImgEnabled &= isProjectExist();
    return m_createPlanImgEnabled;
  }
      

  public boolean isCreateLikePlanImgEnabled()
  {
    m_createLikePlanImgEnabled = m_createPlanImgEnabled;
    return m_createLikePlanImgEnabled;
  }
      

  public boolean isCreatePlanFromTempEnabled()
  {
    m_createPlanFromTempEnabled = m_createPlanImgEnabled;
    return m_createPlanFromTempEnabled;
  }

  public boolean isRerunPlanImgEnabled()
  {
    m_rerunPlanImgEnabled = m_createPlanImgEnabled;
    return m_rerunPlanImgEnabled;
  }
  
  public boolean isViewReportImgEnabled()
  {
    // No permission check is made here; an existing project alone enables report viewing.
    m_viewReportImgEnabled = isProjectExist();
    return m_viewReportImgEnabled;
  }

  public boolean isUpdateStatusImgEnabled()
  {
    EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
    securityContext.getEMAuthzService();
      
    // Uses the target management permission rather than the project or plan ones, and also
    // requires an existing project.
    m_updateStatusImgEnabled = EMAuthzService.checkEMPermission("CHARGEBACK_AND_CONSOLIDATION", "MANAGE_ANY_CAT_TARGET");

    m_updateStatusImgEnabled &= isProjectExist();
    return m_updateStatusImgEnabled;
  }

  public boolean isDeleteImgEnabled()
  {
    // Reads the stored m_deleteDisabled instead of calling isDeleteDisabled, so it reflects the
    // latest isDeleteDisabled call or setter. Before either runs the field is false, and project
    // existence alone decides.
    m_deleteImgEnabled = !m_deleteDisabled & isProjectExist(); 
    return m_deleteImgEnabled;
  }

  
  public void setProjDestCandidateTabActive(boolean m_projDestCandidateTabActive)
  {
    this.m_projDestCandidateTabActive = m_projDestCandidateTabActive;
  }
  
  public boolean isProjDestCandidateTabActive()
  {
    return m_projDestCandidateTabActive;
  }
  
    public void setBenchmark(String benchmark)
    {
        this.benchmark = benchmark;

        /*
         Keep specAck updated
         */
        String metricDispName = SPECUtility.getMetricDisplayName(benchmark);

        // The specAck text becomes the formatted SELECTED_BENCHMARK line, then a newline, then
        // SPECUtility's acknowledgement text for the same display name.
        Object[] replacement = new Object[]{metricDispName};
        String selectedBenchmark = PlanCreationTrainBean.getFormattedMsg("SELECTED_BENCHMARK",replacement);
        specAck = selectedBenchmark + "\n" + SPECUtility.getSpec_ack(metricDispName);
    }

    public String getBenchmark()
    {
        return benchmark;
    }

    public void setConsolidationType(String consolidationType)
    {
      m_consolidationType = consolidationType;
    }

    public String getConsolidationType()
    {
       return m_consolidationType;
    }

    public boolean isDatabaseConsolidation() 
    {
      boolean isDC = false;

      // Only a non-null type beginning with D2 counts; null or any other prefix gives false.
      // Because startsWith is case-sensitive, D2x gives true while d2x gives false.
      if (m_consolidationType != null && m_consolidationType.startsWith("D2")) {
        isDC = true;
      }

      return isDC;

    }

    public String getSuggested_cpu_allc_text()
    {
      // This text has no setter and is recomputed from SUGG_CPU_ALLOC and the current metric label
      // on each read.
      Object[] replacement = new Object[] {getSpec_metric()};

      suggested_cpu_allc_text=
          PlanCreationTrainBean.getFormattedMsg("SUGG_CPU_ALLOC", replacement);

      return suggested_cpu_allc_text;

    }

  public void setOciTemplateType(boolean ociTemplateType)
  {
    this.ociTemplateType = ociTemplateType;
  }

  public  boolean isOciTemplateType()
  {
    return ociTemplateType;
  }

  public void setDestStorageShared(boolean destStorageShared)
  {
     this.destStorageShared = destStorageShared;
  }

  public boolean isDestStorageShared()
  {
    return destStorageShared;
  }
  
}
