package oracle.sysman.cat.cpa.view;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputNumberSpinbox;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.Row;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import org.apache.myfaces.trinidad.context.RequestContext;

public class ProjectCreationTrainBean
  extends AbstractTrainViewBean
{
  private boolean relativeServerIOcapacity = true;
  private boolean absoluteServerIOcapacity = false;
  private ArrayList<DestServer> m_d2cDestinations = new ArrayList<DestServer>();
  /**
   * Filled by populateDbMachineInfo(); the methods below read it only after calling that method,
   * so it is expected to be non-null at that point.
   */
  private Map<String, String[]> m_hostGuidToDBMachineNameAndGuid = null; // keyed by host GUID
  private RichSelectOneChoice m_destinationDbArchRichSelect;
  private String m_destinationDbArch = "containerdb";
  private boolean usenewserversselected = true;
  private boolean useexistingserversselected = false;
  private String selectedpreconfigplanstext;
  private ArrayList<AllServer> m_allServers = new ArrayList<AllServer>();
  private Integer[] d2cOsValues;
  private Integer[] dbclusteringValues;
  private static Logger m_log = Logger.getLogger(ProjectCreationTrainBean.class);
  private RichInputText diskIOcapacity;
  private RichInputText networkIOcapacity;
  private RichInputText sharedDiskstorage;
  private RichInputText sharedIO;
  private RichInputNumberSpinbox diskiocpsfactor;
  private RichInputNumberSpinbox networkiombpsfactor;
  private boolean vt_installed;
  /**
   * The scenario flags are kept as the strings "true" and "false", not booleans, and the listeners
   * compare them with equals. All three start selected.
   */
  private String conservative = "true";
  private String medium = "true";
  private String aggressive = "true";
  private RichPopup preconfigplansPopup;
  private RichCommandButton preconfigplanSelectButton;
  private boolean db_destination_exits= false;
  private Schedule m_schedule;
  private RichPanelGroupLayout preconfigpanelgroup;
  private RichSelectBooleanCheckbox conservativeScenariocheckbox;
  private RichSelectBooleanCheckbox mediumScenariocheckbox;
  private RichSelectBooleanCheckbox aggressiveScenariocheckbox;

  public RichInputNumberSpinbox getNetworkiombpsfactor() {
    return networkiombpsfactor;
  }


  public void bulkupdateattributes(DialogEvent dialogEvent) {
        
       if(isRelativeServerIOcapacity()){
            for (int i = 0; i < m_allServers.size(); i++){
                AllServer server = m_allServers.get(i);
                // Relative mode scales each server's baseline value by the factor typed into the
                // spinbox. For example, a factor of 1.5 and a baseline of 200 give 300. The factor
                // is parsed from its string form, so an empty or non-numeric value throws
                // NumberFormatException.
                server.setDisk_io_cps(new Double(diskiocpsfactor.getValue().toString())*server.getDisk_io_cps_value());
                server.setNetwork_io_mbps(new Double(networkiombpsfactor.getValue().toString())*server.getNetwork_io_mbps_value());     
            }
        }else if(isAbsoluteServerIOcapacity()){
            for (int i = 0; i < m_allServers.size(); i++){
                AllServer server = m_allServers.get(i);
                // Absolute mode gives every server the same typed disk and network capacity,
                // ignoring its baseline value.
                server.setDisk_io_cps(new Double(diskIOcapacity.getValue().toString()));
                server.setNetwork_io_mbps(new Double(networkIOcapacity.getValue().toString()));
            }  
        }
        
        EMViewObjectImpl vo1 = getOSHardwareSummaryVO();
        EMViewObjectImpl vo2 = 
             getVOImpl2("OSHardwareSummaryForDestinationServer1");
        EMViewObjectImpl poolvo = getOSHardwareSummaryForDestinationServerPoolVO();
        EMViewObjectImpl dbvo = getOSHardwareSummaryForDestinationDBMachineVO();
        EMViewObjectImpl exlvo = getOSHardwareSummaryForDestinationExalogicVO();
        // Step 2 refreshes the tables with the "1" variant and any other step uses "2", so this
        // dialog serves two wizard steps.
        if (getCurrentStep() == 2)
            refreshTargetsTable(vo1,vo2,poolvo,dbvo,exlvo,"1");
        else
            refreshTargetsTable(vo1,vo2,poolvo,dbvo,exlvo,"2");
    }
    
    public void UseRelativeCapacity(ValueChangeEvent valueChangeEvent) {
        FacesContext facesCtx = FacesContext.getCurrentInstance();
        UIViewRoot root = facesCtx.getViewRoot();
        RichSelectBooleanRadio sbr3 = (RichSelectBooleanRadio)root.findComponent("emT:pc1:sbr3");

        RichPanelGroupLayout pgl5 = 
            (RichPanelGroupLayout)root.findComponent("emT:pc1:pgl5");
        RichPanelGroupLayout pgl10 = 
            (RichPanelGroupLayout)root.findComponent("emT:pc1:pgl10");
        // The two capacity modes are kept mutually exclusive; exactly one flag is true after
        // either radio listener runs.
        if(sbr3.isSelected()){
            this.relativeServerIOcapacity=true;
            this.absoluteServerIOcapacity=false;
           }else
           {
            this.relativeServerIOcapacity=false;
            this.absoluteServerIOcapacity=true;
    }
        // Only the pgl10 group is re-rendered; the looked-up pgl5 and pgl9 are not added as
        // partial targets.
        RequestContext.getCurrentInstance().addPartialTarget(pgl10);
        
    }

   


    public void UseAbsoluteCapacity(ValueChangeEvent valueChangeEvent) {
        FacesContext facesCtx = FacesContext.getCurrentInstance();
        UIViewRoot root = facesCtx.getViewRoot();
        RichSelectBooleanRadio sbr4 = (RichSelectBooleanRadio)root.findComponent("emT:pc1:sbr4");
        RichPanelGroupLayout pgl10 = 
            (RichPanelGroupLayout)root.findComponent("emT:pc1:pgl10");
        RichPanelGroupLayout pgl9 = 
            (RichPanelGroupLayout)root.findComponent("emT:pc1:pgl9");
        if(sbr4.isSelected()){
            this.relativeServerIOcapacity=false;
            this.absoluteServerIOcapacity=true;
           }else
           {
            this.relativeServerIOcapacity=true;
            this.absoluteServerIOcapacity=false;
           }
       
        RequestContext.getCurrentInstance().addPartialTarget(pgl10);
        
    }
    public void setVt_installed(boolean vt_installed) {
        this.vt_installed = vt_installed;
    }

    public boolean isVt_installed() {
        return vt_installed;
    }

    public void setPreconfigplansPopup(RichPopup preconfigplansPopup) {
        this.preconfigplansPopup = preconfigplansPopup;
    }

    public RichPopup getPreconfigplansPopup() {
        return preconfigplansPopup;
    }

    public void setPreconfigplanSelectButton(RichCommandButton preconfigplanSelectButton) {
        this.preconfigplanSelectButton = preconfigplanSelectButton;
    }

    public RichCommandButton getPreconfigplanSelectButton() {
        return preconfigplanSelectButton;
    }

    public void IOCpsValidator(FacesContext facesContext,
                               UIComponent uIComponent, Object object) {

        // An empty field arrives as null and is left to the required-field check. Any other value
        // must parse as a double that is strictly greater than zero, so 0 and negative numbers are
        // rejected. Text that is not a number throws NumberFormatException, not
        // ValidatorException.
        if (object == null) {
            return;
        }
        String value = object.toString();

        if (Double.compare(Double.parseDouble(value), 0) <= 0) {
            FacesMessage msg =
                new FacesMessage(getFormattedMsg("INVALID_IO_CAPACITY", null));
            msg.setSeverity(FacesMessage.SEVERITY_ERROR);
            throw new ValidatorException(msg);
        }
    }

    public void setDb_destination_exits(boolean db_destination_exits) {
        this.db_destination_exits = db_destination_exits;
    }

    public boolean isDb_destination_exits() {
       
        
        return db_destination_exits;
    }

    public void setSchedule(Schedule schedule) {
        this.m_schedule = schedule;
    }

    public Schedule getSchedule() {
        return m_schedule;
    }

    public void specRateValidator(FacesContext facesContext,
                                  UIComponent uIComponent, Object object) {
        if (object == null) {
            return;
        }
        String value = object.toString();
        if (Double.compare(Double.parseDouble(value), 0) <= 0) {
            // The message is filled with the current CPU spec header so it names the rating being
            // entered.
            Object[] replacement = {getCpu_spec_header()};
            FacesMessage msg =
                new FacesMessage(getFormattedMsg("INVALID_SPEC_RATE",
                                                 replacement));
            msg.setSeverity(FacesMessage.SEVERITY_ERROR);
            throw new ValidatorException(msg);
        }
    }

  public void setRelativeServerIOcapacity(boolean relativeServerIOcapacity) {
    this.relativeServerIOcapacity = relativeServerIOcapacity;
  }

  public boolean isRelativeServerIOcapacity() {
    return relativeServerIOcapacity;
  }

  public void setAbsoluteServerIOcapacity(boolean absoluteServerIOcapacity) {
    this.absoluteServerIOcapacity = absoluteServerIOcapacity;
  }

  public boolean isAbsoluteServerIOcapacity() {
    return absoluteServerIOcapacity;
  }

    public void setDiskIOcapacity(RichInputText DiskIOcapacity) {
        this.diskIOcapacity = DiskIOcapacity;
    }

    public RichInputText getDiskIOcapacity() {
        return diskIOcapacity;
    }

    public void setNetworkIOcapacity(RichInputText NetworkIOcapacity) {
        this.networkIOcapacity = NetworkIOcapacity;
    }

    public RichInputText getNetworkIOcapacity() {
        return networkIOcapacity;
    }

  /**
   * Sets the type for the project
   * @param p2v_selected
   */
  public void setP2v_selected(boolean p2v_selected) {
     
    // Passing false does not clear the type; the consolidation type changes only when another
    // option is set to true. The radio-style getters therefore report true for one type at most.
    if (p2v_selected)
      setConsolidation_type("P2V");
  }

  public boolean isP2v_selected() {
    // Comparing against the constant first means a null consolidation type gives false instead of
    // an exception.
    return "P2V".equals(getConsolidation_type());
  }

  public void setP2p_selected(boolean p2p_selected) {
     
    if (p2p_selected)
      setConsolidation_type("P2P");
  }

  public boolean isP2p_selected() {
    return "P2P".equals(getConsolidation_type());
  }


  public void setDbclusteringValues(Integer[] Values) {
    this.dbclusteringValues = Values;
  }

  public Integer[] getDbclusteringValues() {
    return this.dbclusteringValues;
  }


  public void setD2s_selected(boolean d2s_selected) {
    if(d2s_selected)
      setConsolidation_type("D2S");
  }

  public boolean isD2s_selected() {
    return "D2S".equals(getConsolidation_type());
  }

  public void setD2d_selected(boolean d2d_selected) {
    if(d2d_selected)
      setConsolidation_type("D2D");
  }

  public boolean isD2d_selected() {
    return "D2D".equals(getConsolidation_type());
  }


  public void setD2cOsValues(Integer[] Values) {
    this.d2cOsValues = Values;
  }


  public Integer[] getD2cOsValues() {
    return this.d2cOsValues;
  }


  public void setDestinationDbArchRichSelect(RichSelectOneChoice destinationType) {
    this.m_destinationDbArchRichSelect = destinationType;
  }

  public RichSelectOneChoice getDestinationDbArchRichSelect() {
    return m_destinationDbArchRichSelect;
  }
  public void setDestinationDbArch(String destinationTypesel) {
    this.m_destinationDbArch = destinationTypesel;
  }

  public String getDestinationDbArch() {
    return m_destinationDbArch;
  }

  public void setUsenewserversselected(boolean usenewserversselected) {
    this.usenewserversselected = usenewserversselected;
  }

  public boolean isUsenewserversselected() {
    return usenewserversselected;
  }

  public void setUseexistingserversselected(boolean useexistingserversselected) {
    this.useexistingserversselected = useexistingserversselected;
  }

  public boolean isUseexistingserversselected() {
    return useexistingserversselected;
  }

  /**
   * Checks to see if all the destination candidates are existing DB Machines.
   * @return true if all the destination candidates are DB Machines.
   */
  public boolean getAreDestinationCandidatesExistingDbMachines() {
    // With no destination candidates the answer is false, not vacuously true. It is also false
    // when the host-to-DB-Machine map is empty after populating it.
    if (!this.m_d2cDestinations.isEmpty()) {
      populateDbMachineInfo();
      if (!m_hostGuidToDBMachineNameAndGuid.isEmpty()) {
        for (int i = 0; i < m_d2cDestinations.size(); i++) {
          String destGuid = m_d2cDestinations.get(i).getGuid();
          if (!m_hostGuidToDBMachineNameAndGuid.containsKey(destGuid))
            return false;
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Checks to see if all the hosts of the destination candidate databases
   * are existing DB Machines.
   * @return true if every host of the destination candidate databases is a DB Machine.
   */
  public boolean getAreDestinationCandidateDatabasesOnExistingDbMachines() {
    if (!this.m_d2cDestinations.isEmpty()) {
      populateDbMachineInfo();
      if (!m_hostGuidToDBMachineNameAndGuid.isEmpty()) {
          
          EMViewObjectImpl vo = getVOImpl("DbHost1Iterator");
          String destTargetGuids = "";
          for (int i = 0; i < m_d2cDestinations.size(); i++) {
            // Comparing with != tests reference identity, not content; it works only because the
            // accumulator starts as the "" literal and is replaced once the first GUID is
            // appended. The result is a comma-separated GUID list, for example "G1,G2,G3", with no
            // separator before the first entry.
            if (destTargetGuids != "")
              destTargetGuids = destTargetGuids + ",";
            destTargetGuids = destTargetGuids + m_d2cDestinations.get(i).getGuid();
          }
          vo.setNamedWhereClauseParam("p_guid_list", destTargetGuids);
          vo.executeQuery();
          
          Set<String> dbHostTargetGuids = new HashSet<String>();
          while (vo.hasNext()) {
            Row row = vo.next();
            dbHostTargetGuids.add(row.getAttribute("HostedByTargetGuid").toString());
          }
          
        // Only the distinct hosts returned by the query are checked, so databases sharing one host
        // are tested once; if the query returns no rows the loop is skipped and the method returns
        // true.
        for (String guid : dbHostTargetGuids) {
          if (!m_hostGuidToDBMachineNameAndGuid.containsKey(guid))
            return false;
        }
        return true;
      }
    }
    return false;
  }

  public void setSharedDiskstorage(RichInputText sharedDiskstorage) {
    this.sharedDiskstorage = sharedDiskstorage;
  }

  public RichInputText getSharedDiskstorage() {
    return sharedDiskstorage;
  }

  public void setSharedIO(RichInputText sharedIO) {
    this.sharedIO = sharedIO;
  }

  public RichInputText getSharedIO() {
    return sharedIO;
  }
  public void conservativepreconfigselectionListener(ValueChangeEvent valueChangeEvent) {
    if (m_log.isFinerEnabled())
      m_log.entering(ProjectCreationTrainBean.class.getName(),
                     "conservativepreconfigselectionlistener", new Object[0]);
    boolean value = (Boolean)valueChangeEvent.getNewValue();

    String selectedplans = "";
    // The rest of the listener reads the new value for this box and the stored flags for the other
    // two. If this box is being cleared while both others are "false", no scenario would be left,
    // so the box is forced back on and the listener returns before the summary text is rebuilt.
    if (!value & medium.equals("false") & aggressive.equals("false")) {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                PlanCreationTrainBean.getMsg("SELECT_ATLEAST_ONE_PRECONFIGURED_SCENARIO"),
                                null);
      this.conservative = "true";
      conservativeScenariocheckbox.setSelected(true);
      RequestContext.getCurrentInstance().addPartialTarget(conservativeScenariocheckbox);
      return;
    }
    // The summary lists the selected scenarios in a fixed order: conservative, medium, aggressive.
    // A separator is appended only when a later scenario is also selected, so three selections
    // give "A, B, C" and a single one has no trailing comma.
    if ( value ) {
      selectedplans = getFormattedMsg("CONSERVATIVE", null);
      if (medium.equals("true") | aggressive.equals("true") )
        selectedplans = selectedplans + ", ";
    }
    if ( medium.equals("true")) { 
      selectedplans = selectedplans + getFormattedMsg("MEDIUM", null);
      if (aggressive.equals("true") )
        selectedplans = selectedplans + ", ";
    }
    if ( aggressive.equals("true")) {
      selectedplans = selectedplans + getFormattedMsg("AGGRESSIVE", null);
    }
    Object[] replacement = {selectedplans};
    this.selectedpreconfigplanstext = getFormattedMsg("DESTINATION_CANDIDATES_FOR_THE_SELECTED_PLANS",
                                                      replacement);
      RequestContext.getCurrentInstance().addPartialTarget(preconfigpanelgroup);

      if (m_log.isFinerEnabled())
      m_log.exiting(ProjectCreationTrainBean.class.getName(),
                    "conservativepreconfigselectionlistener");

  }


  public void mediumpreconfigselectionListener(ValueChangeEvent valueChangeEvent) {
    if (m_log.isFinerEnabled())
      m_log.entering(ProjectCreationTrainBean.class.getName(),
                     "mediumpreconfigselectionlistener", new Object[0]);
    boolean value = (Boolean)valueChangeEvent.getNewValue();

    String selectedplans = "";
    // Same rule as the conservative listener: at least one of the three scenarios must stay
    // selected, so clearing the last one is reverted and the summary is left unchanged.
    if (conservative.equals("false") & !value & aggressive.equals("false")) {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                PlanCreationTrainBean.getMsg("SELECT_ATLEAST_ONE_PRECONFIGURED_SCENARIO"),
                                null);
      this.medium = "true";
      mediumScenariocheckbox.setSelected(true);
      RequestContext.getCurrentInstance().addPartialTarget(mediumScenariocheckbox);
      return;
    }
    if ( conservative.equals("true")) {
      selectedplans = getFormattedMsg("CONSERVATIVE", null);
      if (value | aggressive.equals("true") )
        selectedplans = selectedplans + ", ";
    }
    if ( value ) { 
      selectedplans = selectedplans + getFormattedMsg("MEDIUM", null);
      if (aggressive.equals("true") )
        selectedplans = selectedplans + ", ";
    }
    if ( aggressive.equals("true")) {
      selectedplans = selectedplans + getFormattedMsg("AGGRESSIVE", null);
    }
    Object[] replacement = {selectedplans};
    this.selectedpreconfigplanstext = getFormattedMsg("DESTINATION_CANDIDATES_FOR_THE_SELECTED_PLANS",
                                                      replacement);
      RequestContext.getCurrentInstance().addPartialTarget(preconfigpanelgroup);

      if (m_log.isFinerEnabled())
      m_log.exiting(ProjectCreationTrainBean.class.getName(),
                    "mediumpreconfigselectionlistener");

  }


  public void aggressivepreconfigselectionListener(ValueChangeEvent valueChangeEvent) {
    if (m_log.isFinerEnabled())
      m_log.entering(ProjectCreationTrainBean.class.getName(),
                     "aggressivepreconfigselectionlistener", new Object[0]);
    boolean value = (Boolean)valueChangeEvent.getNewValue();

    String selectedplans = "";
    // Same rule as the other two listeners: the last remaining scenario cannot be cleared; the
    // checkbox is reselected and re-rendered instead.
    if (conservative.equals("false") & medium.equals("false") & !value ) {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                PlanCreationTrainBean.getMsg("SELECT_ATLEAST_ONE_PRECONFIGURED_SCENARIO"),
                                null);
      this.aggressive = "true";
      aggressiveScenariocheckbox.setSelected(true);
      RequestContext.getCurrentInstance().addPartialTarget(aggressiveScenariocheckbox);
      return;
    }
    if ( conservative.equals("true")) {
      selectedplans = getFormattedMsg("CONSERVATIVE", null);
      if (medium.equals("true") | aggressive.equals("true") )
        selectedplans = selectedplans + ", ";
    }
    if ( medium.equals("true")) { 
      selectedplans = selectedplans + getFormattedMsg("MEDIUM", null);
      if (value )
        selectedplans = selectedplans + ", ";
    }
    if ( value) {
      selectedplans = selectedplans + getFormattedMsg("AGGRESSIVE", null);
    }
    Object[] replacement = {selectedplans};
    this.selectedpreconfigplanstext = getFormattedMsg("DESTINATION_CANDIDATES_FOR_THE_SELECTED_PLANS",
                                                      replacement);
      RequestContext.getCurrentInstance().addPartialTarget(preconfigpanelgroup);

      if (m_log.isFinerEnabled())
      m_log.exiting(ProjectCreationTrainBean.class.getName(),
                    "aggressivepreconfigselectionlistener");

  }
}
