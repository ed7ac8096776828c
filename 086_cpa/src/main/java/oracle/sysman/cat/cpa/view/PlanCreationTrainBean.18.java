package oracle.sysman.cat.cpa.view;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import oracle.adf.view.rich.component.rich.input.RichInputListOfValues;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelBox;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import org.apache.myfaces.trinidad.context.RequestContext;

public class PlanCreationTrainBean extends AbstractTrainViewBean
{
  private String m_destination_role = null;
  private String m_cons_ioReq;
  private String m_cons_ioMb;
  /**
   * The OCPU and storage defaults both start at "128"; these and the other sizing values are held
   * as strings, presumably as bound to the page inputs.
   */
  private String m_ocpu_count = "128";
  private String m_storageTb = "128";
  private String m_tgt_reserved_cpu = "0";
  private String m_tgt_avail_cpu = null;
  private String m_template_type = null;
  private Integer m_template_type_index = 0;
  private RichSelectOneChoice templateTypeChoice = null;
  private String m_gen_reservedCpu = "0";
  private boolean m_exadata_selected = true;
  private boolean m_exalogic_selected = false;
  private String sessionCustomValue = "90";
  private String sgaTargetCustomValue = "1.0";
  private String res_cpu_spec_text = null;
  private String m_dbclusterTypeSelection = "rac";
  private int m_numInstances = 2;
  private RichSelectBooleanCheckbox useResourceRequirementbooleancheckbox;
  private RichCommandButton resourceRequirementReductioncommandButton;
  private String m_projectBenchmark = null;
  /**
   * Scale factors default to "1", a multiplier of one.
   */
  private String m_cpu_scale_factor = "1";
  private String m_memory_scale_factor = "1";
  private String m_diskstg_scale_factor = "1";
  private String m_diskiops_scale_factor = "1";
  private String m_diskmbps_scale_factor = "1";
  private String m_networkmbps_scale_factor = "1";
  private String m_availCpuText = null;
  private RichCommandToolbarButton m_includeSourcesButton;
  
  
  /**
   * Exactly one OCI service type flag ends up true for a recognized value; an unknown or null
   * selection leaves all flags as they were. The branches must stay in sync with
   * ociServiceTypeSelected.
   */
  public void setOciServiceTypeSelection(String selection) {
    if("OCI_CLASSIC".equals(selection)) {
      setOciClassicSelected(true);
      setOciComputeSelected(false);
      setOciDatabaseBmSelected(false);
      setOciDatabaseVmSelected(false);
      setOciDatabaseExaccSelected(false);
      setOciDatabaseExacsSelected(false);
      setOciDatabaseADBSelected(false);
      setOciDatabaseADBSSelected(false);
    }
    else if("OCI_COMPUTE".equals(selection)) {
      setOciClassicSelected(false);
      setOciComputeSelected(true);
      setOciDatabaseBmSelected(false);
      setOciDatabaseVmSelected(false);
      setOciDatabaseExaccSelected(false);
      setOciDatabaseExacsSelected(false);
      setOciDatabaseADBSelected(false);
      setOciDatabaseADBSSelected(false);
    }
    else if("DATABASE_BM".equals(selection)) {
      setOciClassicSelected(false);
      setOciComputeSelected(false);
      setOciDatabaseBmSelected(true);
      setOciDatabaseVmSelected(false);
      setOciDatabaseExaccSelected(false);
      setOciDatabaseExacsSelected(false);
      setOciDatabaseADBSelected(false);
      setOciDatabaseADBSSelected(false);
    }
    else if("DATABASE_VM".equals(selection)) {
      setOciClassicSelected(false);
      setOciComputeSelected(false);
      setOciDatabaseBmSelected(false);
      setOciDatabaseVmSelected(true);
      setOciDatabaseExaccSelected(false);
      setOciDatabaseExacsSelected(false);
      setOciDatabaseADBSelected(false);
      setOciDatabaseADBSSelected(false);
    }
    else if("DATABASE_EXACC".equals(selection)) {
      setOciClassicSelected(false);
      setOciComputeSelected(false);
      setOciDatabaseBmSelected(false);
      setOciDatabaseVmSelected(false);
      setOciDatabaseExaccSelected(true);
      setOciDatabaseExacsSelected(false);
      setOciDatabaseADBSelected(false);
      setOciDatabaseADBSSelected(false);
    }
    else if("DATABASE_EXACS".equals(selection)) {
      setOciClassicSelected(false);
      setOciComputeSelected(false);
      setOciDatabaseBmSelected(false);
      setOciDatabaseVmSelected(false);
      setOciDatabaseExaccSelected(false);
      setOciDatabaseExacsSelected(true);
      setOciDatabaseADBSelected(false);
      setOciDatabaseADBSSelected(false);
    }
    else if("DATABASE_ADB".equals(selection)) {
      setOciClassicSelected(false);
      setOciComputeSelected(false);
      setOciDatabaseBmSelected(false);
      setOciDatabaseVmSelected(false);
      setOciDatabaseExaccSelected(false);
      setOciDatabaseExacsSelected(false);
      setOciDatabaseADBSelected(true);
      setOciDatabaseADBSSelected(false);
    }
    else if("DATABASE_ADBS".equals(selection)) {
      setOciClassicSelected(false);
      setOciComputeSelected(false);
      setOciDatabaseBmSelected(false);
      setOciDatabaseVmSelected(false);
      setOciDatabaseExaccSelected(false);
      setOciDatabaseExacsSelected(false);
      setOciDatabaseADBSelected(false);
      setOciDatabaseADBSSelected(true);
    }
  }
  
  /**
   * Same one-of-eight flag update as setOciServiceTypeSelection, driven by the new value of the
   * change event, followed by recomputing the additional resource types. The refresh target
   * depends on the current step: pgl4 on the resources step, otherwise pgl1.
   */
  public void ociServiceTypeSelected(ValueChangeEvent valueChangeEvent) { 
    Object value = valueChangeEvent.getNewValue();
    if("OCI_CLASSIC".equals(value)) {
      setOciClassicSelected(true);
      setOciComputeSelected(false);
      setOciDatabaseBmSelected(false);
      setOciDatabaseVmSelected(false);
      setOciDatabaseExaccSelected(false);
      setOciDatabaseExacsSelected(false);
      setOciDatabaseADBSelected(false);
      setOciDatabaseADBSSelected(false);
    }
    else if("OCI_COMPUTE".equals(value)) {
      setOciClassicSelected(false);
      setOciComputeSelected(true);
      setOciDatabaseBmSelected(false);
      setOciDatabaseVmSelected(false);
      setOciDatabaseExaccSelected(false);
      setOciDatabaseExacsSelected(false);
      setOciDatabaseADBSelected(false);
      setOciDatabaseADBSSelected(false);
    }
    else if("DATABASE_BM".equals(value)) {
      setOciClassicSelected(false);
      setOciComputeSelected(false);
      setOciDatabaseBmSelected(true);
      setOciDatabaseVmSelected(false);
      setOciDatabaseExaccSelected(false);
      setOciDatabaseExacsSelected(false);
      setOciDatabaseADBSelected(false);
      setOciDatabaseADBSSelected(false);
    }
    else if("DATABASE_VM".equals(value)) {
      setOciClassicSelected(false);
      setOciComputeSelected(false);
      setOciDatabaseBmSelected(false);
      setOciDatabaseVmSelected(true);
      setOciDatabaseExaccSelected(false);
      setOciDatabaseExacsSelected(false);
      setOciDatabaseADBSelected(false);
      setOciDatabaseADBSSelected(false);
    }
    else if("DATABASE_EXACC".equals(value)) {
      setOciClassicSelected(false);
      setOciComputeSelected(false);
      setOciDatabaseBmSelected(false);
      setOciDatabaseVmSelected(false);
      setOciDatabaseExaccSelected(true);
      setOciDatabaseExacsSelected(false);
      setOciDatabaseADBSelected(false);
      setOciDatabaseADBSSelected(false);
    }
    else if("DATABASE_EXACS".equals(value)) {
      setOciClassicSelected(false);
      setOciComputeSelected(false);
      setOciDatabaseBmSelected(false);
      setOciDatabaseVmSelected(false);
      setOciDatabaseExaccSelected(false);
      setOciDatabaseExacsSelected(true);
      setOciDatabaseADBSelected(false);
      setOciDatabaseADBSSelected(false);
    }
    else if("DATABASE_ADB".equals(value)) {
      setOciClassicSelected(false);
      setOciComputeSelected(false);
      setOciDatabaseBmSelected(false);
      setOciDatabaseVmSelected(false);
      setOciDatabaseExaccSelected(false);
      setOciDatabaseExacsSelected(false);
      setOciDatabaseADBSelected(true);
      setOciDatabaseADBSSelected(false);
    }       
    else if("DATABASE_ADBS".equals(value)) {
      setOciClassicSelected(false);
      setOciComputeSelected(false);
      setOciDatabaseBmSelected(false);
      setOciDatabaseVmSelected(false);
      setOciDatabaseExaccSelected(false);
      setOciDatabaseExacsSelected(false);
      setOciDatabaseADBSelected(false);
      setOciDatabaseADBSSelected(true);
    }       
    // Runs after the flags are set so that the resource types are derived from the new service
    // type.
    includeAdditionalResourceTypes();
    AdfUtil.addPartialTarget(isResourcesStep() ? "emT:pgl4": "emT:pgl1");
  }
  
  /**
   * ADB defaults: a two-instance RAC cluster, container database architecture and the WORKLOAD_AS
   * workload type.
   */
  private void setOciDatabaseADBDefaults() {
    setDbclusterTypeSelection("rac");
    setNumInstances(2);
    setDestinationDbArch("containerdb");
    setDestWorkloadType("WORKLOAD_AS");
  }

  /**
   * Allowed utilization drops to 70% CPU and 70% memory only when both the compute cloud option
   * and the ADB database type are selected; otherwise it is 75% CPU and 90% memory.
   */
  private void setAllowedResUtilization() {
    setCpuPct(((isOracleComputeCloudSelected() && isOciDatabaseADBSelected())  ? "70" : "75"));
    setMemPct(((isOracleComputeCloudSelected() && isOciDatabaseADBSelected())  ? "70" : "90"));
  }
  
  /**
   * Only the DW workload forces table compression to QUERY_HIGH; switching to another workload
   * keeps whatever compression was already set.
   */
  public void destWorkloadTypeChangeListener(ValueChangeEvent valueChangeEvent) {
    Object value = valueChangeEvent.getNewValue();
    if("WORKLOAD_DW".equals(value)) {
      setCompressionTypeTable("QUERY_HIGH");
    }
  }



  public String getDbclusterTypeSelection() {
    return m_dbclusterTypeSelection;
  }

  public void setDbclusterTypeSelection(String value) {
    m_dbclusterTypeSelection = value;
  }
  
  /**
   * The new-server flag follows the sbr01 radio state as read from the view tree, not the event
   * value. pgl4 and pb1 are refreshed so the dependent sections re-render.
   */
  public void selectNewDbServer(ValueChangeEvent valueChangeEvent) { 
    FacesContext   facesCtx = FacesContext.getCurrentInstance();
    UIViewRoot root         = facesCtx.getViewRoot();
    RichPanelGroupLayout  pgl4 = (RichPanelGroupLayout)root.findComponent("emT:pgl4");
    RichPanelBox  pb1 = (RichPanelBox)root.findComponent("emT:pb1");
    RichSelectBooleanRadio  sbr01 = (RichSelectBooleanRadio)root.findComponent("emT:sbr01");
    RichSelectBooleanRadio  sbr02 = (RichSelectBooleanRadio)root.findComponent("emT:sbr02");
    setNewDbServerSelected(sbr01.isSelected());
    includeAdditionalResourceTypes();
    RequestContext.getCurrentInstance().addPartialTarget(pgl4);
    RequestContext.getCurrentInstance().addPartialTarget(pb1);
  }
  
  /**
   * Keeps the new/existing server flags mutually exclusive according to whichever radio is
   * selected; if neither radio is selected, both flags are left unchanged.
   */
  public void selectOnNewServer(ValueChangeEvent valueChangeEvent) { 
    FacesContext   facesCtx = FacesContext.getCurrentInstance();
    UIViewRoot root         = facesCtx.getViewRoot();
    RichPanelGroupLayout  pgl03 = (RichPanelGroupLayout)root.findComponent("emT:pgl03");
    RichPanelBox  pb1 = (RichPanelBox)root.findComponent("emT:pb1");
    RichSelectBooleanRadio  sbr11 = (RichSelectBooleanRadio)root.findComponent("emT:sbr11");
    RichSelectBooleanRadio  sbr12 = (RichSelectBooleanRadio)root.findComponent("emT:sbr12");
    if(sbr11.isSelected()) {
      setOnNewServerSelected(true);
      setOnExistingServerSelected(false);
    }
    else if(sbr12.isSelected()) {
      setOnNewServerSelected(false);
      setOnExistingServerSelected(true);
    }
    RequestContext.getCurrentInstance().addPartialTarget(pb1);
    RequestContext.getCurrentInstance().addPartialTarget(pgl03);
  }
  
  /**
   * Checks sbr12 before sbr11, so if both report selected the existing server wins here, whereas
   * selectOnNewServer favors the new server.
   */
  public void selectOnExistingServer(ValueChangeEvent valueChangeEvent) { 
    FacesContext   facesCtx = FacesContext.getCurrentInstance();
    UIViewRoot root         = facesCtx.getViewRoot();
    RichPanelGroupLayout  pgl03 = (RichPanelGroupLayout)root.findComponent("emT:pgl03");
    RichPanelBox  pb1 = (RichPanelBox)root.findComponent("emT:pb1");
    RichSelectBooleanRadio  sbr11 = (RichSelectBooleanRadio)root.findComponent("emT:sbr11");
    RichSelectBooleanRadio  sbr12 = (RichSelectBooleanRadio)root.findComponent("emT:sbr12");
    if(sbr12.isSelected()) {
      setOnNewServerSelected(false);
      setOnExistingServerSelected(true);
    }
    else if(sbr11.isSelected()) {
      setOnNewServerSelected(true);
      setOnExistingServerSelected(false);
    }
    RequestContext.getCurrentInstance().addPartialTarget(pb1);
    RequestContext.getCurrentInstance().addPartialTarget(pgl03);
  }
  
  /**
   * One radio state drives four flags: new-DB-server and on-new-server are the inverse of
   * existing-DB-server and on-existing-server.
   */
  public void selectExistingDbServer(ValueChangeEvent valueChangeEvent) { 
    FacesContext   facesCtx = FacesContext.getCurrentInstance();
    UIViewRoot root         = facesCtx.getViewRoot();
    RichPanelGroupLayout  pgl4 = (RichPanelGroupLayout)root.findComponent("emT:pgl4");
    RichSelectBooleanRadio  sbr02 = (RichSelectBooleanRadio)root.findComponent("emT:sbr02");
    RichPanelBox  pb1 = (RichPanelBox)root.findComponent("emT:pb1");
    boolean  existingDbSelected = sbr02.isSelected();
    setNewDbServerSelected(!existingDbSelected);
    setExistingServerSelected(existingDbSelected);
    setOnNewServerSelected(!existingDbSelected);
    setOnExistingServerSelected(existingDbSelected);
    // The storage unit is preselected before the resource types are recomputed, after the server
    // flags above are updated.
    preselectStorageUnit();
    includeAdditionalResourceTypes();
    RequestContext.getCurrentInstance().addPartialTarget(pgl4);
    RequestContext.getCurrentInstance().addPartialTarget(pb1);
  }
  
  public String getDestination_role() {
    return m_destination_role;
  }
  
  public String getIoReq() {
    return m_cons_ioReq;
  }
  
  public void setIoReq(String value) {
    m_cons_ioReq = value;
  }
  
  public String getIoMb() {
    return m_cons_ioMb;
  }
  
  public void setIoMb(String value) {
    m_cons_ioMb = value;
  }
  
  public String getOcpuCount() {
    return m_ocpu_count;
  }
  
  public void setOcpuCount(String value) {
    m_ocpu_count = value;
  }  
  
  public String getStorageTb() {
    return m_storageTb;
  }
  
  public void setStorageTb(String value) {
    m_storageTb = value;
  } 
  
  /**
   * The reduction button is enabled only while the checkbox is checked. A null new value would
   * fail on unboxing. The button must already be bound through its setter.
   */
  public void enableResourceRequirementReduction(ValueChangeEvent valueChangeEvent) {
    boolean  resouceRequirementReductionbuttonSelected = (Boolean)valueChangeEvent.getNewValue();
    if(resouceRequirementReductionbuttonSelected) {
      resourceRequirementReductioncommandButton.setDisabled(false);
    }
    else {
      resourceRequirementReductioncommandButton.setDisabled(true);
    }
    RequestContext.getCurrentInstance().addPartialTarget(resourceRequirementReductioncommandButton);
  }
  public void setUseResourceRequirementbooleancheckbox(RichSelectBooleanCheckbox useResourceRequirementbooleancheckbox) {
    this.useResourceRequirementbooleancheckbox = useResourceRequirementbooleancheckbox;
  }
  
  public RichSelectBooleanCheckbox getUseResourceRequirementbooleancheckbox() {
    return useResourceRequirementbooleancheckbox;
  } 
  public void setResourceRequirementReductioncommandButton(RichCommandButton resourceRequirementReductioncommandButton) {
    this.resourceRequirementReductioncommandButton = resourceRequirementReductioncommandButton;
  }

  public RichCommandButton getResourceRequirementReductioncommandButton() {
    return resourceRequirementReductioncommandButton;
  }
  
  public void setExalogicSelected(boolean m_exalogic_selected)
  {
    this.m_exalogic_selected = m_exalogic_selected;
  }

  public boolean isExalogicSelected()
  {
    return m_exalogic_selected;
  }

  public void serverTypeValueChangeListener(ValueChangeEvent valueChangeEvent)
  {
    FacesContext     facesCtx = FacesContext.getCurrentInstance();
    UIViewRoot       root = facesCtx.getViewRoot();
    RichPanelGroupLayout  pgl8 = (RichPanelGroupLayout)root.findComponent("emT:pgl8");
    RichInputListOfValues soc08 = (RichInputListOfValues)root.findComponent("emT:soc8");
    RichInputListOfValues soc09 = (RichInputListOfValues)root.findComponent("emT:soc9");
    
    // When the compute cloud option is selected the template choice is left untouched and no
    // partial refresh is queued. The component lookups above still run first.
    if(isOracleComputeCloudSelected()) {
      return;
    }
    applyTemplateChoice();
    RequestContext.getCurrentInstance().addPartialTarget(pgl8);
  }

  /**
   * Derives the Exalogic/Exadata flags, template type and selected row from the template choice;
   * only the value "1" selects Exalogic, and any other value, or no bound choice component, falls
   * back to the default Exadata template. getValue() must not be null when the component is bound,
   * since toString() is called on it directly.
   */
  private void applyTemplateChoice() {
     Row row;
     String serverType = null;
     if (templateTypeChoice != null)
     {
       serverType = templateTypeChoice.getValue().toString();
     }

    if (serverType != null && serverType.equals("1"))
    {
      m_exalogic_selected = true;
      m_exadata_selected = false;

      // The benchmark-less ("none") plan reads a different view object than a benchmarked plan, so
      // both branches must stay paired with their Exadata counterparts in
      // preselectDefaultExadataTemplate. If the view object is empty, first() yields no row and
      // that is what reaches setTemplateAttr.
      ViewObject vo = ("none".equals(m_projectBenchmark)?
                       getViewObjImpl("TemplateListByTypeExalogicBN1Iterator", "TemplateListByTypeExalogicBN1"):
                       getViewObjImpl("TemplateList1ByType1Iterator", "TemplateList1ByType1")
                       );
       row = vo.first();

       // m_template_type and m_template_type_index are kept in step: "Exalogic" pairs with index
       // 1, "Exadata" with index 0.
       m_template_type = "Exalogic";
       m_template_type_index = 1; 
    }
    else
    {
      m_exalogic_selected = false;
      row = preselectDefaultExadataTemplate();
    }
    setTemplateAttr(row);
  }

  /**
   * Picks the first template row, then overrides it with the row whose TemplateNameNlsId is
   * Exadata_X9M-2_E, but only when exactly one such row exists; zero or several matches leave the
   * first row in place. Also sets the Exadata flag and type fields and returns the chosen row.
   */
  private Row preselectDefaultExadataTemplate() {
    m_exadata_selected = true;
    ViewObject vo = null;
    if ("none".equals(m_projectBenchmark)) {
      vo = getViewObjImpl("TemplateListByTypeExadataBN1Iterator", "TemplateListByTypeExadataBN1");
    }
    else {
      vo = getViewObjImpl("TemplateListByType1Iterator", "TemplateListByType1");
    }
    Row row = vo.first();
    //hard code default template to Exadata_X9M-2_E
    Row[] x9m2e = vo.getFilteredRows("TemplateNameNlsId", "Exadata_X9M-2_E");
    if (x9m2e != null  && x9m2e.length ==1) {
      row = x9m2e[0];
      // Making the matched row current keeps the view object's current row equal to the row passed
      // to setTemplateAttr.
      vo.setCurrentRow(row);
    }
    // setTemplateAttr runs here and again in applyTemplateChoice on the same row, so callers
    // through applyTemplateChoice apply the template attributes twice.
    setTemplateAttr(row);
    m_template_type = "Exadata";
    m_template_type_index = 0;
    return row;
	}
  
  public void setGenReservedCpu(String m_gen_reserveCpu) {
    this.m_gen_reservedCpu = m_gen_reserveCpu;
  }

  public String getGenReservedCpu() {
    return m_gen_reservedCpu;
  }

  public void setTgtReservedCpu(String m_tgt_reserved_cpu) {
    this.m_tgt_reserved_cpu = m_tgt_reserved_cpu;
  }

  public String getTgtReservedCpu() {
    return m_tgt_reserved_cpu;
  }
  public void setTgtAvailCpu(String m_tgt_avail_cpu) {
    this.m_tgt_avail_cpu = m_tgt_avail_cpu;
  }

  public String getTgtAvailCpu() {
    return m_tgt_avail_cpu;
  }

  
  public void setRescpu_spec_text(String res_cpu_spec_text) {
    this.res_cpu_spec_text = res_cpu_spec_text;
  }

  /**
   * Recomputes the label on every read, so any value stored through the setter is overwritten.
   * With the "none" benchmark it uses the plain cores message; otherwise it formats RES_CPU_SPEC
   * with pageFlowScope.spec_metric.
   */
  public String getRescpu_spec_text() {
    if("none".equals(m_projectBenchmark)) {
      res_cpu_spec_text =  getMsg("RES_CPU_CORES");
    }
    else {
      String spec_metric = (String )AdfUtil.evaluateExpression("#{pageFlowScope.spec_metric}", Object.class);
      Object[] replacement = { spec_metric };
      res_cpu_spec_text  = getFormattedMsg("RES_CPU_SPEC", replacement);
    }
    return res_cpu_spec_text;
  }  
  
  public void setCpu_scale_factor(String m_cpu_scale_factor)
  {
    this.m_cpu_scale_factor = m_cpu_scale_factor;
  }

  public String getCpu_scale_factor()
  {
    return m_cpu_scale_factor;
  }

  public void setMemory_scale_factor(String m_memory_scale_factor)
  {
    this.m_memory_scale_factor = m_memory_scale_factor;
  }

  public String getMemory_scale_factor()
  {
    return m_memory_scale_factor;
  }
  
  public void setDiskstg_scale_factor(String m_diskstg_scale_factor)
  {
    this.m_diskstg_scale_factor = m_diskstg_scale_factor;
  }

  public String getDiskstg_scale_factor()
  {
    return m_diskstg_scale_factor;
  }

  public void setDiskiops_scale_factor(String m_diskiops_scale_factor)
  {
    this.m_diskiops_scale_factor = m_diskiops_scale_factor;
  }

  public String getDiskiops_scale_factor()
  {
    return m_diskiops_scale_factor;
  }

  public void setDiskmbps_scale_factor(String m_diskmbps_scale_factor)
  {
    this.m_diskmbps_scale_factor = m_diskmbps_scale_factor;
  }

  public String getDiskmbps_scale_factor()
  {
    return m_diskmbps_scale_factor;
  }
  public void setNetworkmbps_scale_factor(String m_networkmbps_scale_factor)
  {this.m_networkmbps_scale_factor = m_networkmbps_scale_factor;
  }

  public String getNetworkmbps_scale_factor()
  {
    return m_networkmbps_scale_factor;
  }

  public void setAvailCpuText(String m_availCpuText)
  {
    this.m_availCpuText = m_availCpuText;
  }
   public void setSessionCustomValue(String sessionTargetCustomValue)
  {
    this.sessionCustomValue = sessionTargetCustomValue;
  }

  public String getSessionCustomValue()
  {
    return sessionCustomValue;
  }
  public void setSgaTargetCustomValue(String sgaTargetCustomValue)
  {
    this.sgaTargetCustomValue = sgaTargetCustomValue;
  }

  public String getSgaTargetCustomValue()
  {
    return sgaTargetCustomValue;
  }
  /**
   * Rebuilt from pageFlowScope.spec_metric on each call, so setAvailCpuText has no lasting effect.
   */
  public String getAvailCpuText() {
    String spec_metric = (String) AdfUtil.evaluateExpression("#{pageFlowScope.spec_metric}", Object.class);
    Object[] replacement = { spec_metric };
    this.m_availCpuText = getFormattedMsg("AVAIL_CPU", replacement);
    return m_availCpuText;
  }
  public String getProjectBenchmark() {
    return m_projectBenchmark;
  }
  public void setNumInstances(int numInstances) {
    m_numInstances = numInstances;
  }

  public int getNumInstances() {
    return m_numInstances;
  }
  
  /**
   * Always true; the train step is reported read-only regardless of the bean's state.
   */
  public boolean isTrainStepReadonly()
  {
    return true;
  }

  public void setIncludeSourcesButton(RichCommandToolbarButton includeSourcesButton) {
    this.m_includeSourcesButton = includeSourcesButton;
  }

}
