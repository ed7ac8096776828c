package oracle.sysman.cat.cpa.view;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.sysman.cat.cpa.model.applicationModule.PlanCreationAMImpl;
import oracle.sysman.cat.cpa.model.view.PlanVORowImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import org.apache.myfaces.trinidad.context.RequestContext;

public class PlanCreationTrainBean extends AbstractTrainViewBean
{
  private static Logger m_log =
    Logger.getLogger(PlanCreationTrainBean.class);
  
  private boolean m_first = true;

  private boolean m_rsc_cpuSelected = true;
  private boolean m_rsc_memSelected = true;
  private boolean m_rsc_stgSelected = false;
  private boolean m_rsc_diskCntSelected = false;
  private boolean m_rsc_diskMbSelected = false;
  private boolean m_rsc_netSelected = false;
  private boolean m_rsc_dateSelected = false;
  private int m_sources = 0;

  private String m_cons_cpuPct = "75";
  private String m_cons_memPct = "90";
  private String m_cons_stgPct = "95";
  private String m_cons_diskMb;
  private String m_cons_diskCnt ;
  private String m_cons_netMb ;
  private String m_cons_ioReq ;
  private String m_cons_ioMb ;
  
  private int m_min_targetsRequired = 1;
  private boolean m_source_req_estimated = false;
  private boolean m_tgt_useFewestSelected = true;
  private boolean m_tgt_useMostSelected = false;

  private String m_template_type;
  private String m_gen_cpuSpec;
  private String m_gen_reservedCpu = "0";
  private String m_gen_memGb;
  private String m_gen_reservedMemGb = "0";
  private String m_gen_stgGb;
  private String m_gen_diskMb;
  private String m_gen_diskCnt;
  private String m_gen_netMb ;

  private boolean m_check_data = false;
  private boolean m_exadata_selected = true;
  private boolean m_exalogic_selected = false;

  private oracle.jbo.domain.Number failedRscId; // errors at resources page for CreatePlan Wizard 
  private static final oracle.jbo.domain.Number ZERO = new oracle.jbo.domain.Number(0);
  
  private oracle.jbo.domain.Date m_startDate; // Start date for Collection date range
  private oracle.jbo.domain.Date m_endDate;   //   End date for Collection date range
  
  private String m_projectBenchmark;

  private String m_cpu_scale_factor = "1";
  private String m_memory_scale_factor = "1";
  private String m_diskstg_scale_factor = "1";
  private String m_diskiops_scale_factor = "1";
  private String m_diskmbps_scale_factor = "1";
  private String m_networkmbps_scale_factor = "1";

  /**
   * Runs only when the benchmark is none and the plan is database-to-container; otherwise nothing
   * changes. The OCI branch turns storage, IOPS and memory on; OCI_ADBS turns memory and IOPS off
   * and keeps storage; every other target turns storage and IOPS off and memory on.
   */
  private void includeAdditionalResourceTypes(boolean force) {
    if (isBenchmarkNone() && (isDatabaseToContainer())) {
      if (isOciDatabaseBm()) { // OCI
        if (!isStgSelected()) {
          setStgSelected(true);
          setStgPct(getStorageSpaceMaxPct().stringValue());
        }
        // With force set, the IOPS limit is rewritten from the IOPS max even when IOPS is already
        // selected; without force a user-entered value is kept.
        if (!isDiskCntSelected() || force) {
          setDiskCntSelected(true);
          setDiskCnt(getStorageIOPSMaxPct().stringValue());
        }
        if (!isMemSelected()) {
          setMemSelected(true);
        }
        // OCI targets store ZERO as the shared-storage value, while the other branches store null,
        // so callers that read it back can tell the cases apart.
        setStorageShared(ZERO);
      } else if (isOciDatabaseADBS()) { // OCI_ADBS
        if (isMemSelected()) {
          setMemSelected(false);
        }
        if (!isStgSelected()) {
          setStgSelected(true);
        }
        if (isDiskCntSelected()) {
          setDiskCntSelected(false);
        }
        setStorageShared(null);
      } else {
        if (isStgSelected()) {
          setStgSelected(false);
        }
        if (!isMemSelected()) {
          setMemSelected(true);
        }
        if (isDiskCntSelected())
          setDiskCntSelected(false);
        setStorageShared(null);
      }
      // Off the resources step, any earlier data check and failed resource id are cleared and an
      // estimate is started, once, unless the source requirements are already estimated. On the
      // resources step only the panel emT:pgl4 is refreshed.
      if (!isResourcesStep()) {
        m_check_data = false;
        failedRscId = null;
        if (!m_source_req_estimated) {
          PlanVORowImpl vr =
            (PlanVORowImpl)this.getViewObjRowImpl("PlanForTrainIterator");

          // The destination storage and compression settings are copied onto the current plan row
          // before the estimate, so the estimate reads them from the row.
          vr.setDestStorageRedundancy(getStorageRedundancy());
          vr.setDestStorageShared(getStorageShared());
          vr.setDestCompressionTypeTable(getCompressionTypeTable());
          vr.setDestCompressionTypeIndex(getCompressionTypeIndex());
          vr.setDestCompressionTypeLOB(getCompressionTypeLOB());

          doEstimate(null, getMsg("ESTIMATE"), "#{pageFlowScope.trainBean.onProgressDialogClose}");
        }
      } else {
        AdfUtil.addPartialTarget("emT:pgl4");
      }
    }
  }

  /**
   * Despite its name this accepts zero, since the test is >= 0. Strings that do not parse as a
   * double return false; a null argument makes Double.valueOf throw NullPointerException, which is
   * not caught here.
   */
  public static boolean isPositiveNumber(String value) {
    boolean isPosNum = false;
    try {
      Double dbl = Double.valueOf(value);
      if (dbl >= 0)
        isPosNum = true;
    } catch (NumberFormatException e) {
      isPosNum = false;
    }
    return isPosNum;
  }

  public static DCBindingContainer getDCBindingContainer() {
    BindingContext bindingContext = BindingContext.getCurrent();
    return (DCBindingContainer) bindingContext.getCurrentBindingsEntry();
  }

  /**
   * Resolves the application module behind the given iterator in the current binding container.
   * The iterator must exist on the current page, else findIteratorBinding returns null and the
   * next call fails.
   */
  public ApplicationModule getApplicationModule(String iterator) {
    DCBindingContainer bc = getDCBindingContainer();
    DCIteratorBinding iter = (DCIteratorBinding) bc.findIteratorBinding(iterator);
    DCDataControl dc = iter.getDataControl();
    ApplicationModule am =
      (ApplicationModule) dc.getDataProvider();
    return am;
  }
  
  public EMViewObjectImpl getViewObjImpl(String iterator, String viewObj) {
    ApplicationModule am = getApplicationModule(iterator);
    EMViewObjectImpl vo = (EMViewObjectImpl) am.findViewObject(viewObj);
    return vo;
  }

  /**
   * Returns the current row of the named iterator, which may be null if the iterator has no
   * current row.
   */
  public EMViewRowImpl getViewObjRowImpl(String iterator) {
    DCBindingContainer bc = getDCBindingContainer();
    DCIteratorBinding iter = (DCIteratorBinding) bc.findIteratorBinding(iterator);
    EMViewRowImpl vr = (EMViewRowImpl) iter.getCurrentRow();
    return vr;
  }

  public static PlanCreationAMImpl getPlanCreationAM()
  {
    return (PlanCreationAMImpl)ConsoleViewBean.getAppModuleImpl("PlanCreationAMDataControl");

  }
  
  /**
   * Unlike getViewObjImpl, this does not depend on the current page bindings; it looks up the view
   * object through the PlanCreationAMDataControl module.
   */
  public static EMViewObjectImpl getViewObjImpl2(String viewObj) {
    ApplicationModule am = getPlanCreationAM();
    EMViewObjectImpl vo = (EMViewObjectImpl) am.findViewObject(viewObj);
    return vo;
  }
  
  /**
   * Reads the current row from the binding container of the named page rather than the current
   * one.
   */
  public static EMViewRowImpl getViewObjRowImpl2(String pageName,String iterator) {
    DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().findBindingContainer(pageName);
    DCIteratorBinding iter = (DCIteratorBinding) bc.findIteratorBinding(iterator);
    EMViewRowImpl vr = (EMViewRowImpl) iter.getCurrentRow();
    return vr;
  }
  
  /**
   * The code-returning getters below pick one of two fixed codes by isDatabaseToContainer(); the
   * others return a single code for both plan kinds.
   */
  public String getDepartmentCode() {
    return isDatabaseToContainer() ? "8226":"8024";
  }

  public String getLifecycleStatusCode() {
    return isDatabaseToContainer() ? "8227":"8025";
  }

  public String getLocationCode() {
    return isDatabaseToContainer() ? "8228":"8026";
  }

  public String getApplicationCategoryCode() {
    return "8027";
  }

  public String getServerRoleCode() {
    return "8028";
  }

  public String getCpuVendorCode() {
    return "8007";
  }

  public String getDbReleaseCode() {
    return "8030";
  }

  public String getDbVersionCode() {
    return "8255";
  }

  public String getDbEditionCode() {
    return "8256";
  }

  public String getCpuNameCode() {
    return "8008";
  }

  public String getSystemVendorCode() {
    return "8016";
  }

  public String getsystemConfigCode() {
    return "8017";
  }

  public String getDomainCode() {
    return isDatabaseToContainer() ? "8254":"8018";
  }

  public String getOsNameCode() {
    return isDatabaseToContainer() ? "8252":"8022";
  }

  public String getNodesOfRacCode() {
    return "1000";
  } 

  public String getNodesOfDGCode() {
    return "1004";
  }

  public String getServersOfClusterCode() {
    return "1001";
  }

  public String getDataGuardDatabasesCode() {
    return "8258";
  }

  // Summary
  public String getSources() {
    return String.valueOf(m_sources);
  }

  public String getMinTargetsRequired() {
    return String.valueOf(m_min_targetsRequired);
  }

  // Step 1
  public void setCreateDefaults() {

    if (m_log.isFinerEnabled()) {
      m_log.entering(PlanCreationTrainBean.class.getName(), "setCreateDefaults");
    }
    
    // Common wizard state is set first; the fields below then overwrite the resource, limit and
    // template defaults.
    initWizCommon();

    m_rsc_cpuSelected = true;
    m_rsc_memSelected = true;
    m_rsc_stgSelected = false;
    m_rsc_diskCntSelected = false;
    m_rsc_diskMbSelected = false;
    m_rsc_netSelected = false;
    m_rsc_dateSelected = false;

    m_cons_cpuPct = "75";
    m_cons_memPct = "90";
    m_cons_stgPct = "95";
    m_cons_diskMb ="95";
    m_cons_diskCnt = "95";
    m_cons_netMb = "95";
    m_cons_ioReq = "95";
    m_cons_ioMb = "95";

    m_tgt_useFewestSelected = true;
    m_tgt_useMostSelected = false;

    // The CPU spec default is set only when a benchmark other than none is chosen; with none or
    // null the previous value stays.
    if(m_projectBenchmark != null && !"none".equals(m_projectBenchmark))
      m_gen_cpuSpec ="200";
    m_gen_reservedCpu = "0";
    m_gen_memGb = "8";
    m_gen_reservedMemGb = "0";
    m_gen_stgGb = "500";
    m_gen_diskMb = "200";
    m_gen_diskCnt = "1000000";
    m_gen_netMb = "1000";

    m_cpu_scale_factor = "1";
    m_memory_scale_factor = "1";
    m_diskstg_scale_factor = "1";
    m_diskiops_scale_factor = "1";
    m_diskmbps_scale_factor = "1"; 
    m_networkmbps_scale_factor = "1";

    if (m_log.isFinestEnabled()) {
      m_log.finest("Default values have been set.");
    }
    
    if (m_log.isFinerEnabled()) {
      m_log.exiting(PlanCreationTrainBean.class.getName(), "setCreateDefaults");
    }
  }

  // Data Selection Page
  public void setDataRange(ValueChangeEvent valueChangeEvent) {
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    UIViewRoot root = facesCtx.getViewRoot();
    RichSelectBooleanCheckbox sbc7 =
      (RichSelectBooleanCheckbox) root.findComponent("emT:sbc7");
    RichInputDate id1 =
      (RichInputDate) root.findComponent("emT:id1");
    RichInputDate id2 =
      (RichInputDate) root.findComponent("emT:id2");

    PlanVORowImpl vr =
        (PlanVORowImpl)this.getViewObjRowImpl("PlanForTrainIterator");
   
    if (sbc7.isSelected()) {
      id1.setDisabled(false);
      id2.setDisabled(false);
      if (vr.getStartDate() == null) {
        vr.setStartDate(m_startDate);
      }
      if (vr.getEndDate() == null) {
        vr.setEndDate(m_endDate);
      }
     
    } else {
      id1.setDisabled(true);
      id2.setDisabled(true);

      m_startDate = vr.getStartDate();
      m_endDate = vr.getEndDate();

      vr.setStartDate(null);
      vr.setEndDate(null);
      // The row no longer has a date range, so the earlier estimate no longer applies.
      m_source_req_estimated = false;
      m_first = true;
      
    }
  }

  // Resources Page
  public void selectNewServer(ValueChangeEvent valueChangeEvent) {
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    UIViewRoot root = facesCtx.getViewRoot();

    RichSelectBooleanRadio sbc1 =
      (RichSelectBooleanRadio) root.findComponent("emT:sbc1");
    RichSelectBooleanRadio sbr2 =
      (RichSelectBooleanRadio) root.findComponent("emT:sbr2");
    RichPanelGroupLayout pgl4 =
      (RichPanelGroupLayout) root.findComponent("emT:pgl4");

    if (sbc1.isSelected()) {
      setNewServerSelected(true);
      setExistingServerSelected(false);
    } else if (sbr2.isSelected()) {
      setExistingServerSelected(true);
      setNewServerSelected(false);
    };

    // Switching server type can change which resource types apply, so the automatic resource
    // choice is rerun before the panel is refreshed.
    includeAdditionalResourceTypes();
    
    RequestContext.getCurrentInstance().addPartialTarget(pgl4);
  }

  /**
   * Oracle, generic and Compute Cloud server choices are kept mutually exclusive; only the Oracle
   * choice reapplies the template choice.
   */
  public void selectOracleServer(ValueChangeEvent valueChangeEvent) {
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    UIViewRoot root = facesCtx.getViewRoot();

    RichSelectBooleanRadio sbc11 =
      (RichSelectBooleanRadio) root.findComponent("emT:sbc11");
    RichPanelGroupLayout pgl7 =
      (RichPanelGroupLayout) root.findComponent("emT:pgl7");

    if (sbc11.isSelected()) {
      setOracleServerSelected(true);
      setGenericServerSelected(false);
      setOracleComputeCloudSelected(false);
      applyTemplateChoice();
    } else {
      setOracleServerSelected(false);
    }

    RequestContext.getCurrentInstance().addPartialTarget(pgl7);
  }

  public void selectGenericServer(ValueChangeEvent valueChangeEvent) {
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    UIViewRoot root = facesCtx.getViewRoot();

    RichSelectBooleanRadio sbc12 =
      (RichSelectBooleanRadio) root.findComponent("emT:sbc12");
    RichPanelGroupLayout pgl7 =
      (RichPanelGroupLayout) root.findComponent("emT:pgl7");

    if (sbc12.isSelected()) {
      setOracleServerSelected(false);
      setGenericServerSelected(true);
      setOracleComputeCloudSelected(false);
    } else {
      setGenericServerSelected(false);
    }

    RequestContext.getCurrentInstance().addPartialTarget(pgl7);
  }

  public void selectOracleComputeCloudServers(ValueChangeEvent valueChangeEvent) {
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    UIViewRoot root = facesCtx.getViewRoot();

    RichSelectBooleanRadio occsRadio =
      (RichSelectBooleanRadio) root.findComponent("emT:sbr1");
    // When the OCCS radio button is selected in the "Use Oracle Compute Cloud Servers" section,
    if (occsRadio.isSelected()) {
      // the class properties are set accordingly.
      setOracleComputeCloudSelected(true);
      setOracleServerSelected(false);
      setGenericServerSelected(false);
      // When the OCCS option is selected, the default template is preselected.
      preselectDefaultOCCTemplate();
    } else {
      // When the OCCS option was unselected, set the properties accordingly.
      setOracleComputeCloudSelected(false);
    }

    // Force the new panel group layout to appear immediately after OCCS preselects a default template.
    RichPanelGroupLayout pgl =
          (RichPanelGroupLayout) root.findComponent("emT:pgl7");
        RequestContext.getCurrentInstance().addPartialTarget(pgl);
  }
  
//When this method is reached, the user has pressed the radio button for OCCS.
//We'll select a default template from the table.
  private void preselectDefaultOCCTemplate() {
    m_exalogic_selected = false;
    m_exadata_selected = false;
    
    ViewObject vo = getOCCTemplatesViewObjectImpl();
    Row row = vo.first();
    
    Row[] filteredRows = vo.getFilteredRows("TemplateNameNlsId", getOCCDefaultTemplateNlsId());
    if (filteredRows != null && filteredRows.length == 1) {
      row = filteredRows[0];
      //set the iterator
      vo.setCurrentRow(row);
    }
    
    setTemplateAttr(row);
    // The template type is set after setTemplateAttr, so it is this value that remains.
    m_template_type ="OracleComputeCloud";
  }

  public void selectExistingServer(ValueChangeEvent valueChangeEvent) {
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    UIViewRoot root = facesCtx.getViewRoot();

    RichSelectBooleanRadio sbr2 =
      (RichSelectBooleanRadio) root.findComponent("emT:sbr2");
    RichSelectBooleanRadio sbc1 =
      (RichSelectBooleanRadio) root.findComponent("emT:sbc1");
    RichPanelGroupLayout pgl4 =
      (RichPanelGroupLayout) root.findComponent("emT:pgl4");

    if (sbr2.isSelected()) {
      setExistingServerSelected(true);
      setNewServerSelected(false);
    } else if (sbc1.isSelected()) {
      setNewServerSelected(true);
      setExistingServerSelected(false);
    };

    // For database-to-container plans the storage unit is chosen before the resource types are
    // recomputed.
    if (isDatabaseToContainer()) {
      // Choose the storage capacity unit.
      preselectStorageUnit();
    }
    includeAdditionalResourceTypes();

    RequestContext.getCurrentInstance().addPartialTarget(pgl4);
  }

  // Targets Page
  public void selectUseMostServers(ValueChangeEvent valueChangeEvent) {
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    UIViewRoot root = facesCtx.getViewRoot();

    RichSelectBooleanRadio sbr4 =
      (RichSelectBooleanRadio) root.findComponent("emT:sbr4");

    if (sbr4.isSelected()) {
      setUseFewestSelected(false);
    } else {
      setUseFewestSelected(true);
    }
  }

  /**
   * Any train navigation reaching this listener is rejected: an error dialog is shown and the
   * train is stopped.
   */
  public void processTrainListener(boolean componentValidationInvoked) {
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, getFormattedMsg("NAVIGATION_ERROR", null), null);

    super.setStopTrain(true);
  }

}
