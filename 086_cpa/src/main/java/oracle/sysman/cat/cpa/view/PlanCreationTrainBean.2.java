package oracle.sysman.cat.cpa.view;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Backing bean for the plan-creation train: holds the choices made across its pages as plain
 * fields, so values persist only as long as the bean's scope.
 */
public class PlanCreationTrainBean
  extends AbstractTrainViewBean
{
  // Logger
  private static Logger m_log =
    Logger.getLogger(PlanCreationTrainBean.class);


  private String m_consolidation_type;
  private boolean m_is_associated_with_targets;

  
  // resource selections
  private boolean m_rsc_cpuSelected = true;
  private boolean m_rsc_memSelected = true;
  private boolean m_rsc_stgSelected;
  private boolean m_rsc_diskCntSelected;
  private boolean m_rsc_diskMbSelected;
  private boolean m_rsc_netSelected;
  private boolean m_rsc_dateSelected;
  private boolean m_rsc_ioSelected;
  
  private String[] m_cons_propChoices;
  
  private String[] m_cons_configChoices;

  private String[] m_cons_exclusiveChoices;

  /**
   * Thresholds are kept as strings because they are bound straight to UI text fields; nothing here
   * parses or range-checks them.
   */
  private String m_cons_cpuPct = "75";
  private String m_cons_memPct = "90";
  private String m_cons_stgPct = "95";
  
  private String m_cons_diskMb;
  private String m_cons_diskCnt;
  private String m_cons_netMb;

  /**
   * Cleared by every resource setter that turns a resource on, so adding a resource marks the
   * source requirements as needing a fresh estimate. Turning one off leaves it as it was.
   */
  private boolean m_source_req_estimated = false;
  
  /**
   * These storage limits default to 80, 90 and 90 and can be replaced through their setters. Their
   * setters accept null without a check.
   */
  private oracle.jbo.domain.Number m_storageSpaceMaxPct = 
    new oracle.jbo.domain.Number(80);
  private oracle.jbo.domain.Number m_storageIOPSMaxPct = 
    new oracle.jbo.domain.Number(90);
  private oracle.jbo.domain.Number m_storageIOBWMaxPct = 
    new oracle.jbo.domain.Number(90);
  private oracle.jbo.domain.Number storageShared;
  
  // target selections
  private boolean m_tgt_newServerSelected = true;
  
  private boolean m_tgt_oracleServerSelected ;
  
  private boolean m_tgt_genericServerSelected = true;
  private boolean m_tgt_oracleComputeCloudSelected;
  
  private boolean ociClassicSelected = true;
  private boolean ociDatabaseBmSelected = false;
  private boolean ociDatabaseVmSelected = false;
  private boolean ociDatabaseExaccSelected = false;
  private boolean ociDatabaseExacsSelected = false;
  private boolean ociDatabaseADBSelected = false;
  private boolean ociComputeSelected = false;
  private boolean ocpuAutoScaling = true;
  private boolean ociDatabaseADBSSelected = false;
  
  // oracle cloud related
  private int m_sub_instance_num = 0;;
  
  //create like
  private boolean m_createLike = false;

  private boolean m_tgt_newDbServerSelected = true;
  private boolean m_tgt_onNewServerSelected = true;
  private boolean m_tgt_onExistingServerSelected = false;
  
  // SGA autotuning settings
  private boolean useSessionCustomValueSelected = true;
  private boolean useSessionConfigValueSelected = false;
  private boolean useSgaTargetCustomValueSelected = true;
  private boolean useSgaTargetConfigValueSelected = false;    

  // reset whenever a resource selection is turned on
  private boolean m_first = true;

  // UI related
  private boolean m_skip;
  private static final Integer DEFAULT_INSTANCE_NUM_MAX = 54;

  private String m_project_name;
  
  private String m_projectBenchmark;
  
  private String m_networkmbps_scale_factor = "1";
  
  private String m_availCpuText;

  private RichCommandToolbarButton m_includeSourcesButton;
 
  /**
   * The three per-plan license queries differ only in their scope_type filter: source,
   * destination, or none. All use left joins, so scoped targets without a db_diag license still
   * appear, with a null PACK_NAME. The single parameter is the plan id.
   */
  private static final String LICENSED_SOURCE__SQL_STRING_PER_PLAN =      
          "select  mtgt.target_name AS TARGET_NAME , mtgt.target_type AS TARGET_TYPE ,ltgt.pack_name  AS PACK_NAME from emct_cpa_plan_scope_targets  cpaplans " +
          "left join gc_licensed_targets ltgt\n" +
          "on (cpaplans.original_target_guid = ltgt.target_guid and ltgt.PACK_NAME = 'db_diag') " +
          "left join gc$target mtgt\n" +  
          "on (mtgt.target_guid = cpaplans.original_target_guid ) " +
          "where cpaplans.scope_type in ('source', 'sourcetarget') and " +  
          "cpaplans.plan_id = ?";    
          
  
  private static final String LICENSED_DESTINATION__SQL_STRING_PER_PLAN  =  
          "select  mtgt.target_name AS TARGET_NAME , " +
          "mtgt.target_type AS TARGET_TYPE, " +
          "ltgt.pack_name  AS PACK_NAME " +  
          "from emct_cpa_plan_scope_targets  cpaplans " +
          "left join gc_licensed_targets ltgt\n" + 
          "on (cpaplans.original_target_guid = ltgt.target_guid and ltgt.PACK_NAME = 'db_diag') " +
          "left join gc$target mtgt\n" + 
          "on (mtgt.target_guid = cpaplans.original_target_guid ) " +
          "where cpaplans.scope_type in ('target', 'sourcetarget') and " +
          "cpaplans.plan_id = ?"; 
  
  private static final String LICENSED_SOURCE_N_DEST__SQL_STRING_PER_PLAN =  
          "select  mtgt.target_name AS TARGET_NAME , " +        
          "mtgt.target_type AS TARGET_TYPE, " +
          "ltgt.pack_name  AS PACK_NAME " +  
          "from emct_cpa_plan_scope_targets  cpaplans " +
          "left join gc_licensed_targets ltgt\n" + 
          "on (cpaplans.original_target_guid = ltgt.target_guid and ltgt.PACK_NAME = 'db_diag') " +
          "left join gc$target mtgt\n" + 
          "on (mtgt.target_guid = cpaplans.original_target_guid ) " +
          "where cpaplans.plan_id = ?"; 

  


 /**
  * These column names must match the AS aliases in the queries above.
  */
 private static final String LICENSED_TARGET_COLUMN_NAME = "TARGET_NAME";
 private static final String LICENSED_TARGET_TYPE_COLUMN_NAME = "TARGET_TYPE";


  private static final String LICENSED_TARGET_PACK_COLUMN_NAME = "PACK_NAME";
  
  private static final String TARGET_LICENSE_CHECK_UNKNOWN_ERROR_PER_PLAN =
    "TARGET_LICENSE_CHECK_UNKNOWN_ERROR_PER_PLAN";
     
  public static final String NO_TARGET_WITH_DIAG_LICENSE_ERROR_PER_PLAN =
    "NO_TARGET_WITH_DIAG_LICENSE_ERROR_PER_PLAN";
    
  public static final String TARGET_WITHOUT_DIAG_LICENSE_ERROR_PER_PLAN =
    "TARGET_WITHOUT_DIAG_LICENSE_ERROR_PER_PLAN";
  
  public static final String LIST_SEPARATOR = ", ";

  /* per project */

  private static final String LICENSED_TARGET_COUNT_SQL_STRING_PER_PROJECT =
    "SELECT count(1) AS ACTIVE_LICENSED_TARGET FROM gc_licensed_targets lt , emct_cpa_scope_targets t \n" +
    "WHERE t.original_target_guid = lt.target_guid \n" +
    "AND t.scope_type in ('source', 'sourcetarget') \n" +
    "AND t.target_type in ('oracle_database' ,'rac_database') \n" +
    "AND lt.pack_name = 'db_diag' \n" +
    "AND  t.project_id = ?";

  /**
   * Inner joins here, unlike the queries above, so only targets that hold a db_diag license and
   * exist in gc$target are counted.
   */
  private static final String LICENSED_TARGET_COUNT_SQL_STRING_PER_PLAN  =
    "select count(1)  AS ACTIVE_LICENSED_TARGET " +
    "from emct_cpa_plan_scope_targets  cpaplans \n " +
    "join gc_licensed_targets ltgt on (cpaplans.original_target_guid = ltgt.target_guid and ltgt.PACK_NAME = 'db_diag') \n " +
    "join gc$target mtgt on (mtgt.target_guid = cpaplans.original_target_guid ) where cpaplans.plan_id = ?";
 
  private static final String LICENSED_TARGET_COUNT_COLUMN_NAME = "ACTIVE_LICENSED_TARGET";

  private static final String TARGET_LICENSE_CHECK_UNKNOWN_ERROR_PER_PROJECT =
    "TARGET_LICENSE_CHECK_UNKNOWN_ERROR_PER_PROJECT";
    
  private static final String NO_TARGET_WITH_DIAG_LICENSE_ERROR_PER_PROJECT =
    "NO_TARGET_WITH_DIAG_LICENSE_ERROR_PER_PROJECT";

  public static final String getTargetsForPlan =
                      "select mtgt.target_name AS TARGET_NAME , mtgt.target_type AS TARGET_TYPE " + 
                      "from emct_cpa_plan_scope_targets cpaplans left join gc_licensed_targets ltgt on " +
                      "(cpaplans.original_target_guid = ltgt.target_guid and ltgt.PACK_NAME = 'db_diag') " +
                      "left join gc$target mtgt on " +  
                      "(mtgt.target_guid = cpaplans.original_target_guid ) " +
                      "where cpaplans.plan_id = ?";
    
 /**
  * The filter uses 'sourceTarget' with a capital T, while the other queries use 'sourcetarget'.
  * Whether rows match depends on the stored case and the database collation.
  */
 public static final String getSourceTargetsForPlan = "select mtgt.target_name AS TARGET_NAME " +
                                                      ", mtgt.target_type AS TARGET_TYPE " +
                                                      "from emct_cpa_plan_scope_targets cpaplans left join gc_licensed_targets ltgt " +
                                                      "on (cpaplans.original_target_guid = ltgt.target_guid " +
                                                      "and ltgt.PACK_NAME = 'db_diag') left join gc$target mtgt on (mtgt.target_guid " +
                                                      "= cpaplans.original_target_guid ) where cpaplans.scope_type in " +
                                                      "('source','sourceTarget') and cpaplans.plan_id = ?";

  /**
   * Filters by project_id, not plan_id, on the emct$ table, unlike the per-plan queries above.
   */
  private static final String DESTINATION_COUNT_SQL = 
    "SELECT COUNT(*) AS DEST_COUNT FROM emct$cpa_plan_scope_targets WHERE scope_type IN ('target', 'sourcetarget') AND project_id = ?";

  public Object getResult()
  {
    return null;
  }

  /**
   * The project name fills the placeholder of the PLAN_PROCESS_NAME message. A null name is passed
   * through as is.
   */
  public String getProcessName()
  {
    Object[] replacement =
    { m_project_name };
    return getFormattedMsg("PLAN_PROCESS_NAME", replacement);
  }

  public void processCancel(ActionEvent actionEvent)
  {

  }

  public void processSubmit(ActionEvent actionEvent)
  {

  }

  /**
   * Any change to the skip choice rebuilds the train, so the set of visible stops follows m_skip.
   */
  public void skipChanged(ValueChangeEvent vce)
  {
    refreshTrain();
  } 
  
  public void setSkip(boolean skip)
  {
    m_skip = skip;
  }

  public boolean isSkip()
  {
    return m_skip;
  }

  public boolean getCreateLike()
  {
    return m_createLike;
  }

  public void setCreateLike(boolean value)
  {
    m_createLike = value;
  }
  
  public boolean isBenchmarkNone()
  {
    boolean isBenchmarkNone = false;
    
    // Constant-first equals makes a null benchmark count as "not none" instead of throwing.
    isBenchmarkNone = "none".equals(m_projectBenchmark);
    
    return isBenchmarkNone;
  }
  
  /**
   * The consolidation-type checks below compare exact, case-sensitive codes and are false while
   * m_consolidation_type is null.
   */
  public boolean isPhysicalToVirtual()
  {
    if ( (m_consolidation_type != null) && m_consolidation_type.equals("P2V") )
      {
        if ( m_log.isFineEnabled() )
          {
            m_log.fine("A P2V project");
          }
        return true;
      }
    return false;
  }
  
  public boolean isPhysicalToPhysical()
  {
    if ( (m_consolidation_type != null) && m_consolidation_type.equals("P2P") )
      {
        if ( m_log.isFineEnabled() )
          {
            m_log.fine("A P2P project");
          }
        return true;
      }
    return false;
  }
  
  /**
   * True for both D2S and D2D, so it overlaps isDatabaseToServer and isDatabaseToDatabase. Test
   * for those first when the two need different handling.
   */
  public boolean isDatabaseToContainer()
  {
    if ( (m_consolidation_type != null) && 
         (m_consolidation_type.equals("D2S") || m_consolidation_type.equals("D2D")) )
      {
        if ( m_log.isFineEnabled() )
          {
            m_log.fine("A D2S or D2D project");
          }
        return true;
      }
    return false;
  }

  public boolean isDatabaseToServer()
  {
    if ( (m_consolidation_type != null) && (m_consolidation_type.equals("D2S")) )
      {
        if ( m_log.isFineEnabled() )
          {
            m_log.fine("A D2S project");
          }
        return true;
      }
    return false;
  }


  public boolean isDatabaseToDatabase()
  {
    if ( (m_consolidation_type != null) && (m_consolidation_type.equals("D2D")) )
      {
        if ( m_log.isFineEnabled() )
          {
            m_log.fine("A D2D project");
          }
        return true;
      }
    return false;
  }


  public boolean isAssociatedWithTargets()
  {
    return m_is_associated_with_targets;
  }

    /**
     * Sets a page-flow flag so the calling page can tell a dialog has returned; the event's return
     * value is ignored.
     */
    public void returnListener(ReturnEvent re)
    {
        RequestContext.getCurrentInstance().getPageFlowScope().put("returned",
                                                                      Boolean.TRUE);
       }

  public boolean isDateSelected()
  {
    return m_rsc_dateSelected;
  }
  
  /**
   * Unlike the other resource setters, this one leaves m_source_req_estimated and m_first
   * untouched, so selecting it does not force a re-estimate.
   */
  public void setDateSelected(boolean selected)
  {
      m_rsc_dateSelected = selected;
  }

  public boolean isCpuSelected()
  {
    return m_rsc_cpuSelected;
  }
  
  public void setCpuSelected(boolean selected)
  {
    m_rsc_cpuSelected = selected;

    if(selected){
        // Only turning a resource on clears the estimate and sets m_first. Turning it off keeps
        // the current estimate. The other resource setters below follow the same rule, except
        // setDateSelected, which resets nothing.
        m_source_req_estimated = false;
        m_first = true;
      }
  }

  

  public boolean isMemSelected()
  {
    return m_rsc_memSelected;
  }
  
  public void setMemSelected(boolean selected)
  {
    m_rsc_memSelected = selected;

    if(selected){
        m_source_req_estimated = false;
        m_first = true;
      }
  }

  public boolean isStgSelected()
  {
    return m_rsc_stgSelected;
  }
  
  public void setStgSelected(boolean selected)
  {
    m_rsc_stgSelected = selected;

    if(selected){
        m_source_req_estimated = false;
        m_first = true;
      }
  }

  public boolean isDiskCntSelected()
  {
    return m_rsc_diskCntSelected;
  }
  
  public void setDiskCntSelected(boolean selected)
  {
    m_rsc_diskCntSelected = selected;

    if(selected){
        m_source_req_estimated = false;
        m_first = true;
      }
  }

  public boolean isDiskMbSelected()
  {
    return m_rsc_diskMbSelected;
  }
  
  public void setDiskMbSelected(boolean selected)
  {
    m_rsc_diskMbSelected = selected;

    if(selected){
        m_source_req_estimated = false;
        m_first = true;
      }
  }

  public boolean isNetSelected()
  {
    return m_rsc_netSelected;
  }
  
  public void setNetSelected(boolean selected)
  {
    m_rsc_netSelected = selected;

    if(selected){
        m_source_req_estimated = false;
        m_first = true;
      }
  }
  
  public boolean isIoSelected()
  {
    return m_rsc_ioSelected;
  }
  
  public void setIoSelected(boolean selected)
  {
    m_rsc_ioSelected = selected;

    if(selected){
        m_source_req_estimated = false;
        m_first = true;
      }
  }
  
  
  public String[] getPropChoices()
  {    
    return m_cons_propChoices;
  }


  public void setPropChoices(String[] choices)
  {
    m_cons_propChoices = choices;
  }

  public String[] getConfigChoices()
  {
    return m_cons_configChoices;
  }

  public void setConfigChoices(String[] choices)
  {
    m_cons_configChoices = choices;
  }

  public String[] getAssocChoices()
  {
    return m_cons_exclusiveChoices;
  }
  
  public void setAssocChoices(String[] choices)
  {
    m_cons_exclusiveChoices = choices;
    
  }
    
  public String getCpuPct()
  {
    return m_cons_cpuPct;
  }
  
  public void setCpuPct(String value)
  {
    m_cons_cpuPct = value;
  }

  public String getMemPct()
  {
    return m_cons_memPct;
  }

  public void setMemPct(String value)
  {
    m_cons_memPct = value;
  }
  
  public String getStgPct()
  {
    return m_cons_stgPct;
  }

  public void setStgPct(String value)
  {
    m_cons_stgPct = value;
  }  

  public String getDiskMb()
  {
    return m_cons_diskMb;
  }

  public void setDiskMb(String value)
  {
    m_cons_diskMb = value;
  }  

  public String getDiskCnt()
  {
    return m_cons_diskCnt;
  }

  public void setDiskCnt(String value)
  {
    m_cons_diskCnt = value;
  }  

  public String getNetMb()
  {
    return m_cons_netMb;
  }

  public void setNetMb(String value)
  {
    m_cons_netMb = value;
  }  

  public void setStorageSpaceMaxPct(oracle.jbo.domain.Number value)
  {
    m_storageSpaceMaxPct = value;
  }

  public oracle.jbo.domain.Number getStorageSpaceMaxPct()
  {
    return m_storageSpaceMaxPct;
  }
  
  public void setStorageIOPSMaxPct(oracle.jbo.domain.Number value)
  {
    m_storageIOPSMaxPct = value;
  }

  public oracle.jbo.domain.Number getStorageIOPSMaxPct()
  {
    return m_storageIOPSMaxPct;
  }

  public void setStorageIOBWMaxPct(oracle.jbo.domain.Number value)
  {
    m_storageIOBWMaxPct = value;
  }

  public oracle.jbo.domain.Number getStorageIOBWMaxPct()
  {
    return m_storageIOBWMaxPct;
  }

  public void setStorageShared(oracle.jbo.domain.Number storageShared)
  {
    this.storageShared = storageShared;
  }

  public oracle.jbo.domain.Number getStorageShared()
  {
    return storageShared;
  }

  

  public boolean isNewServerSelected()
  {
    return m_tgt_newServerSelected;
  }

  public void setNewServerSelected(boolean selected)
  {
    this.m_tgt_newServerSelected = selected;
  }
  
  public boolean isNewDbServerSelected()
  {
    return m_tgt_newDbServerSelected;
  }

  /**
   * Choosing a new database server also forces "on new server" on. Clearing it leaves that flag as
   * it was, so the two can differ after a deselect.
   */
  public void setNewDbServerSelected(boolean selected)
  {
    this.m_tgt_newDbServerSelected = selected;
    if(selected) {
      setOnNewServerSelected(true);
    }
  }
  
  public void setUseSessionCustomValueSelected(boolean useSessionCustomValueSelected) {
    this.useSessionCustomValueSelected = useSessionCustomValueSelected;
  }

  public boolean isUseSessionCustomValueSelected() {
    return useSessionCustomValueSelected;
  }

  public void setUseSessionConfigValueSelected(boolean useSessionConfigValueSelected) {
    this.useSessionConfigValueSelected = useSessionConfigValueSelected;
  }

  public boolean isUseSessionConfigValueSelected() {
    return useSessionConfigValueSelected;
  }

  public void setUseSgaTargetCustomValueSelected(boolean useSgaTargetCustomValueSelected) {
    this.useSgaTargetCustomValueSelected = useSgaTargetCustomValueSelected;
  }

  public boolean isUseSgaTargetCustomValueSelected() {
    return useSgaTargetCustomValueSelected;
  }

  public void setUseSgaTargetConfigValueSelected(boolean useSgaTargetConfigValueSelected) {
    this.useSgaTargetConfigValueSelected = useSgaTargetConfigValueSelected;
  }

  public boolean isUseSgaTargetConfigValueSelected() {
    return useSgaTargetConfigValueSelected;
  }

  public boolean isOracleServerSelected()
  {
    return m_tgt_oracleServerSelected;
  }

  public void setOracleServerSelected(boolean selected)
  {
    this.m_tgt_oracleServerSelected = selected;
  }

  public boolean isOnNewServerSelected()
  {
    return m_tgt_onNewServerSelected;
  }

  public void setOnNewServerSelected(boolean selected)
  {
    this.m_tgt_onNewServerSelected = selected;

  }

  public boolean isGenericServerSelected()
  {
    return m_tgt_genericServerSelected;
  }

  public void setGenericServerSelected(boolean selected)
  {
    this.m_tgt_genericServerSelected = selected;
  }
  
  public boolean isOracleComputeCloudSelected()
  {
    return m_tgt_oracleComputeCloudSelected;
  }

  public void setOracleComputeCloudSelected(boolean selected)
  {
    this.m_tgt_oracleComputeCloudSelected = selected;
  }
  
 public void setOciClassicSelected(boolean ociClassicSelected) {
  this.ociClassicSelected = ociClassicSelected;
}

public boolean isOciClassicSelected() {
  return ociClassicSelected;
}

public void setOciDatabaseBmSelected(boolean ociDatabaseBmSelected) {
  this.ociDatabaseBmSelected = ociDatabaseBmSelected;
}

public boolean isOciDatabaseBmSelected() {
  return ociDatabaseBmSelected;
}

public void setOciDatabaseVmSelected(boolean ociDatabaseVmSelected) {
  this.ociDatabaseVmSelected = ociDatabaseVmSelected;
}

public boolean isOciDatabaseVmSelected() {
  return ociDatabaseVmSelected;
}

public void setOciDatabaseExaccSelected(boolean ociDatabaseExaccSelected) {
  this.ociDatabaseExaccSelected = ociDatabaseExaccSelected;
}

public boolean isOciDatabaseExaccSelected() {
  return ociDatabaseExaccSelected;
}

public void setOciDatabaseADBSelected(boolean ociDatabaseADBSelected){
  this.ociDatabaseADBSelected = ociDatabaseADBSelected;
}

public boolean isOciDatabaseADBSelected(){
  return ociDatabaseADBSelected;
}

public void setOciComputeSelected(boolean ociComputeSelected) {
  this.ociComputeSelected = ociComputeSelected;
}

public boolean isOciComputeSelected() {
  return ociComputeSelected;
}

public void setOciDatabaseADBSSelected(boolean ociDatabaseADBSSelected){
  this.ociDatabaseADBSSelected = ociDatabaseADBSSelected;
}

public boolean isOciDatabaseADBSSelected(){
  return ociDatabaseADBSSelected;
}

public void setOciDatabaseExacsSelected(boolean ociDatabaseExacsSelected) {
  this.ociDatabaseExacsSelected = ociDatabaseExacsSelected;
}

public boolean isOciDatabaseExacsSelected() {
  return ociDatabaseExacsSelected;
}

public void setOcpuAutoScaling(boolean ocpuAutoScaling) {
  this.ocpuAutoScaling = ocpuAutoScaling;
}

public boolean isOcpuAutoScaling() {
  return ocpuAutoScaling;
}

/**
 * Picks the list-of-values binding for the no-benchmark case. OCI compute and OCI database VM
 * share the "9" binding; everything else uses "8". Both bindings must exist in the page
 * definition, or the EL lookup fails.
 */
public ListOfValuesModel getModelNoneBenchmark(){
  ListOfValuesModel model = null;
  
  if(isOciComputeSelected() || isOciDatabaseVm())
    model =  (ListOfValuesModel) runValueEl("#{bindings.DisplayedTemplateName9.listOfValuesModel}");
  else 
    model =  (ListOfValuesModel) runValueEl("#{bindings.DisplayedTemplateName8.listOfValuesModel}");
  
  return model;
}

/**
 * Same choice for a specific benchmark, but here only OCI compute switches to the "21b" binding.
 */
public ListOfValuesModel getModelSpecBenchmark(){
  ListOfValuesModel model = null;
  
  if(isOciComputeSelected())
    model =  (ListOfValuesModel) runValueEl("#{bindings.DisplayedTemplateName21b.listOfValuesModel}");
  else
    model =  (ListOfValuesModel) runValueEl("#{bindings.DisplayedTemplateName21.listOfValuesModel}");
  
  return model;
}

// evaluates an EL value expression in the current faces context
private Object runValueEl(String el) {
  // Resolves the expression against the current request, so it may only be called during JSF
  // request processing; outside it, getCurrentInstance() returns null.
  FacesContext facesContext = FacesContext.getCurrentInstance();
  ELContext elContext = facesContext.getELContext();
  ExpressionFactory elFactory =
      facesContext.getApplication().getExpressionFactory();
  ValueExpression valExpression =
      elFactory.createValueExpression(elContext, el, Object.class);
  return valExpression.getValue(elContext);

}

/**
 * Upper bound for the instance-count input. It is recomputed on every call, so it follows the
 * current target selection and m_sub_instance_num.
 */
public Integer getInstanceNumMax() {
  Integer instanceNumMax = DEFAULT_INSTANCE_NUM_MAX;
  
  // For an OCI database VM the cap is the subscription instance count, falling back to 1 while
  // that count is still 0. Every other case uses DEFAULT_INSTANCE_NUM_MAX, 54. Example:
  // m_sub_instance_num = 3 gives 3; 0 gives 1.
  if(isOciDatabaseVm()){
    instanceNumMax = (m_sub_instance_num != 0) ? m_sub_instance_num : 1;
  }
  return instanceNumMax;
}

public boolean isOnExistingServerSelected()
{
  return m_tgt_onExistingServerSelected;
}

public void setOnExistingServerSelected(boolean selected)
{
  this.m_tgt_onExistingServerSelected = selected;

}

/**
 * Not stored separately: "existing" is always the inverse of m_tgt_newServerSelected, so the two
 * radio values can never both be true.
 */
public boolean isExistingServerSelected()
{
  return !isNewServerSelected();
}

/**
 * Writes through to the new-server flag, keeping the inverse relation in one field.
 */
public void setExistingServerSelected(boolean selected)
{
  setNewServerSelected(!selected);
}
  
 
  /**
   * Selects what a license check runs against: the source side, the destination side, both, a
   * whole project, or a single plan.
   */
  public static enum LICENSE_CHECK
  {
    AGAINST_SOURCE,
    AGAINST_DESTINATION,
    AGAINST_SOURCE_AND_DESTINATION,
    PER_PROJECT,
    PER_PLAN
  }
}
