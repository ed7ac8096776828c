package oracle.sysman.cat.cpa.view;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichColumn;
import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.domain.Date;
import oracle.sysman.cat.cpa.model.applicationModule.ProjectCreationAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import org.apache.myfaces.trinidad.context.RequestContext;

public class ProjectCreationTrainBean extends AbstractTrainViewBean
{

  /**
   * The server lists are keyed by guid through the contains, get and remove helpers below.
   */
  private ArrayList<SourceTarget> m_sourceDbs = new ArrayList<SourceTarget>();
  private ArrayList<DestServer> m_d2cDestinations = new ArrayList<DestServer>();
  private ArrayList<DestServer> destinationServers = new ArrayList<DestServer>();

  private String query;

  private RichInputText m_specrateRichInput;

  private RichInputText m_memorygbRichInput;

  private RichInputText networkiombpsec;

  private RichInputText m_diskspacegbRichInput;

  private RichInputText diskiombpsec;

  private RichInputText diskiotranspsec;

  private RichSelectBooleanRadio usenewserversradiobutton;

  private RichSelectBooleanRadio useoracleserversradiobutton;

  private RichSelectBooleanRadio usegenericserversradiobutton;

  private RichSelectBooleanRadio useexistingserversradiobutton;

  /**
   * Defaults make new servers and generic servers the initial selections, matching what
   * resetPreconfigSelection restores.
   */
  private boolean usenewserversselected = true;

  private boolean useexistingserversselected = false;

  private boolean m_useOracleServerSelected = false;
  private boolean m_useGenericServerSelected = true;

  private String m_template_type;

  private RichInputDate jobdate;

  private Date job_date;

  private RichInputText userspecrate;

  private RichInputText userspecrate1;

  private RichColumn userspecratecolumn;

  private String selectedpreconfigplanstext;

  private ArrayList<AllServer> m_allServers = new ArrayList<AllServer>();

  private static Logger m_log = Logger.getLogger(ProjectCreationTrainBean.class);

  /**
   * The plan flags are the strings "true" rather than booleans, and all three start selected.
   */
  private String conservative = "true";

  private String medium = "true";

  private String aggressive = "true";

  /**
   * The popup starts in its reset state with no pre-configured template shown.
   */
  private boolean m_resetPreconfigPopup = true;

  private boolean m_showPreconfigTemplate = false;

  private boolean noPreconfigSelected = true;

  private boolean usePreconfigSelected = false;

  /**
   * Resolves the choice between generic and Oracle servers from the sbr7 radio together with
   * sbr72. When sbr7 is not selected, both flags keep their previous values.
   */
  public void usegenericservers(ValueChangeEvent valueChangeEvent)
  {
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    UIViewRoot root = facesCtx.getViewRoot();

    RichSelectBooleanRadio sbr71 = (RichSelectBooleanRadio) root.findComponent("emT:sbr71");
    RichSelectBooleanRadio sbr72 = (RichSelectBooleanRadio) root.findComponent("emT:sbr72");
    RichSelectBooleanRadio sbr7 = (RichSelectBooleanRadio) root.findComponent("emT:sbr7");

    RichPanelGroupLayout pgl7 = (RichPanelGroupLayout) root.findComponent("emT:pgl7");

    // This test must come before the sbr7-only branch. With the order swapped, a generic choice
    // would be recorded as Oracle.
    if (sbr7.isSelected() && sbr72.isSelected())
    {
      m_useGenericServerSelected = true;
      m_useOracleServerSelected = false;
    }
    else if (sbr7.isSelected())
    {
      m_useGenericServerSelected = false;
      m_useOracleServerSelected = true;
    }

    // Re-renders pgl7 through a partial page update so that panels shown or hidden by these flags
    // follow the new choice.
    RequestContext.getCurrentInstance().addPartialTarget(pgl7);
  }

  /**
   * Keeps the new-servers and existing-servers flags mutually exclusive, driven by the sbr7 radio.
   */
  public void usenewservers(ValueChangeEvent valueChangeEvent)
  {
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    UIViewRoot root = facesCtx.getViewRoot();

    RichSelectBooleanRadio sbr7 = (RichSelectBooleanRadio) root.findComponent("emT:sbr7");
    RichPanelGroupLayout pgl5 = (RichPanelGroupLayout) root.findComponent("emT:pgl5");

    if (sbr7.isSelected())
    {
      this.usenewserversselected = true;
      this.useexistingserversselected = false;
    }
    else
    {
      this.usenewserversselected = false;
      this.useexistingserversselected = true;
    }

    RequestContext.getCurrentInstance().addPartialTarget(pgl5);
  }

  /**
   * Mirror of usenewservers, driven by the sbr8 radio instead. Both handlers refresh the same pgl5
   * panel.
   */
  public void useexistingservers(ValueChangeEvent valueChangeEvent)
  {
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    UIViewRoot root = facesCtx.getViewRoot();

    RichSelectBooleanRadio sbr8 = (RichSelectBooleanRadio) root.findComponent("emT:sbr8");
    RichPanelGroupLayout pgl5 = (RichPanelGroupLayout) root.findComponent("emT:pgl5");

    if (sbr8.isSelected())
    {
      this.usenewserversselected = false;
      this.useexistingserversselected = true;
    }
    else
    {
      this.usenewserversselected = true;
      this.useexistingserversselected = false;
    }

    RequestContext.getCurrentInstance().addPartialTarget(pgl5);
  }

  /* Fields for CPU Speed Rating in SPEC/sec
   * Memory in GB
   * Disk Space in GB 
   * Disk IO in IOXPS
   * Disk IO in MBPS
   * Network IO in MBPS
   */
  public void setSpecrate(RichInputText specrate)
  {
    this.m_specrateRichInput = specrate;
  }

  public RichInputText getSpecrate()
  {
    return m_specrateRichInput;
  }

  public void setMemorygb(RichInputText memorygb)
  {
    this.m_memorygbRichInput = memorygb;
  }

  public RichInputText getMemorygb()
  {
    return m_memorygbRichInput;
  }

  public void setNetworkiombpsec(RichInputText networkiombpsec)
  {
    this.networkiombpsec = networkiombpsec;
  }

  public RichInputText getNetworkiombpsec()
  {
    return networkiombpsec;
  }

  public void setDiskspacegb(RichInputText diskspacegb)
  {
    this.m_diskspacegbRichInput = diskspacegb;
  }

  public RichInputText getDiskspacegb()
  {
    return m_diskspacegbRichInput;
  }

  public void setDiskiombpsec(RichInputText diskiombpsec)
  {
    this.diskiombpsec = diskiombpsec;
  }

  public RichInputText getDiskiombpsec()
  {
    return diskiombpsec;
  }

  public void setDiskiotranspsec(RichInputText diskiotranspsec)
  {
    this.diskiotranspsec = diskiotranspsec;
  }

  public RichInputText getDiskiotranspsec()
  {
    return diskiotranspsec;
  }

  public void setUseoracleserversradiobutton(RichSelectBooleanRadio useoracleserversradiobutton)
  {
    this.useoracleserversradiobutton = useoracleserversradiobutton;
  }

  public RichSelectBooleanRadio getUseoracleserversradiobutton()
  {
    return useoracleserversradiobutton;
  }

  public boolean isOracleServerSelected()
  {
    return m_useOracleServerSelected;
  }

  public void setOracleServerSelected(boolean selected)
  {
    this.m_useOracleServerSelected = selected;
  }

  public boolean isGenericServerSelected()
  {
    return m_useGenericServerSelected;
  }

  public void setGenericServerSelected(boolean selected)
  {
    this.m_useGenericServerSelected = selected;
  }

  public void setUsegenericserversradiobutton(
      RichSelectBooleanRadio usegenericserversradiobutton)
  {
    this.usegenericserversradiobutton = usegenericserversradiobutton;
  }

  public RichSelectBooleanRadio getUsegenericserversradiobutton()
  {
    return usegenericserversradiobutton;
  }

  public void setUsenewserversradiobutton(RichSelectBooleanRadio usenewserversradiobutton)
  {
    this.usenewserversradiobutton = usenewserversradiobutton;
  }

  public RichSelectBooleanRadio getUsenewserversradiobutton()
  {
    return usenewserversradiobutton;
  }

  public void setUseexistingserversradiobutton(
      RichSelectBooleanRadio useexistingserversradiobutton)
  {
    this.useexistingserversradiobutton = useexistingserversradiobutton;
  }

  public RichSelectBooleanRadio getUseexistingserversradiobutton()
  {
    return useexistingserversradiobutton;
  }

  public void setJobdate(RichInputDate jobdate)
  {
    this.jobdate = jobdate;
  }

  public RichInputDate getJobdate()
  {
    return jobdate;
  }

  public void setJob_date(Date job_date)
  {
    this.job_date = job_date;
  }

  public Date getJob_date()
  {
    return job_date;
  }

  /**
   * Shows the user spec-rate column. The column must already be bound to this bean through
   * setUserspecratecolumn.
   */
  public void adduserspecratecolumn(ActionEvent actionEvent)
  {
    userspecratecolumn.setVisible(true);
  }

  public void setUserspecrate(RichInputText userspecrate)
  {
    this.userspecrate = userspecrate;
  }

  public RichInputText getUserspecrate()
  {
    return userspecrate;
  }

  public void setUserspecrate1(RichInputText userspecrate1)
  {
    this.userspecrate1 = userspecrate1;
  }

  public RichInputText getUserspecrate1()
  {
    return userspecrate1;
  }

  public void setUserspecratecolumn(RichColumn userspecratecolumn)
  {
    this.userspecratecolumn = userspecratecolumn;
  }

  public RichColumn getUserspecratecolumn()
  {
    return userspecratecolumn;
  }

  /**
   * These lookups compare by guid only. The first match wins, and a null guid on a stored entry
   * fails the comparison. getDestServer and getAllServer return null when nothing matches.
   */
  public boolean containsDestServer(String guid)
  {
    for (int i = 0; i < destinationServers.size(); ++i)
    {
      if (destinationServers.get(i).getGuid().equals(guid))
        return true;
    }
    return false;
  }

  public boolean containsD2CDest(String guid)
  {
    for (int i = 0; i < m_d2cDestinations.size(); ++i)
    {
      if (m_d2cDestinations.get(i).getGuid().equals(guid))
        return true;
    }
    return false;
  }

  public void removeD2CDest(String guid)
  {
    for (int i = 0; i < m_d2cDestinations.size(); ++i)
    {
      if (m_d2cDestinations.get(i).getGuid().equals(guid))
        m_d2cDestinations.remove(m_d2cDestinations.get(i));
    }

  }

  public boolean containsD2CSource(String guid)
  {
    for (int i = 0; i < m_sourceDbs.size(); ++i)
    {
      if (m_sourceDbs.get(i).getGuid().equals(guid))
        return true;
    }
    return false;
  }

  public void removeD2CSource(String guid)
  {
    for (int i = 0; i < m_sourceDbs.size(); ++i)
    {
      if (m_sourceDbs.get(i).getGuid().equals(guid))
        m_sourceDbs.remove(m_sourceDbs.get(i));
    }

  }

  public void removeDestServer(String guid)
  {
    for (int i = 0; i < destinationServers.size(); ++i)
    {
      if (destinationServers.get(i).getGuid().equals(guid))
        destinationServers.remove(destinationServers.get(i));
    }

  }

  public DestServer getDestServer(String guid)
  {
    for (int i = 0; i < destinationServers.size(); ++i)
    {
      if (destinationServers.get(i).getGuid().equals(guid))
        return destinationServers.get(i);
    }
    return null;
  }

  public boolean containsAllServer(String guid)
  {
    for (int i = 0; i < m_allServers.size(); ++i)
    {
      if (m_allServers.get(i).getGuid().equals(guid))
        return true;
    }
    return false;
  }

  public void removeAllServer(String guid)
  {
    for (int i = 0; i < m_allServers.size(); ++i)
    {
      if (m_allServers.get(i).getGuid().equals(guid))
        m_allServers.remove(m_allServers.get(i));
    }

  }

  public AllServer getAllServer(String guid)
  {
    for (int i = 0; i < m_allServers.size(); ++i)
    {
      if (m_allServers.get(i).getGuid().equals(guid))
        return m_allServers.get(i);
    }
    return null;
  }

  /**
   * A chosen destination identified by guid. Two entries are equal only when both guid and the
   * retain_source_load flag match, so the same server with a different flag counts as a different
   * entry.
   */
  public class DestServer
  {
    private String guid;
    private boolean retain_source_load;
    private String targetName;
    private String targetType;

    public DestServer(String guid, boolean retain_source_load)
    {
      this.guid = guid;
      this.retain_source_load = retain_source_load;
    }

    @Override
    public boolean equals(Object obj)
    {
      if (this.guid.equals(((DestServer) obj).guid)
          && this.retain_source_load == ((DestServer) obj).retain_source_load)
      {
        return true;
      }
      return false;
    }

    public void setGuid(String guid)
    {
      this.guid = guid;
    }

    public String getGuid()
    {
      return guid;
    }

    public void setRetain_source_load(boolean retain_source_load)
    {
      this.retain_source_load = retain_source_load;
    }

    public boolean isRetain_source_load()
    {
      return retain_source_load;
    }

    public void setTargetName(String target)
    {
      targetName = target;
    }

    public String getTargetName()
    {
      return targetName;
    }

    public void setTargetType(String type)
    {
      targetType = type;
    }

    public String getTargetType()
    {
      return targetType;
    }
  }

  /**
   * A source target. Equality is by guid alone.
   */
  public class SourceTarget
  {
    private String guid;
    private String targetName;
    private String targetType;

    public SourceTarget(String guid)
    {
      this.guid = guid;
    }

    @Override
    public boolean equals(Object obj)
    {
      if (this.guid.equals(((SourceTarget) obj).guid))
      {
        return true;
      }
      return false;
    }

    public void setGuid(String guid)
    {
      this.guid = guid;
    }

    public String getGuid()
    {
      return guid;
    }

    public void setTargetName(String target)
    {
      targetName = target;
    }

    public String getTargetName()
    {
      return targetName;
    }

    public void setTargetType(String type)
    {
      targetType = type;
    }

    public String getTargetType()
    {
      return targetType;
    }
  }

  /**
   * One server row with its measured capacity figures, each paired with a "_value" counterpart.
   * The two user-spec markers are kept as strings.
   */
  public class AllServer
  {
    private String guid;
    private Double spec_rate;
    private String is_user_spec;
    private String is_project_user_spec;
    private Double disk_io_cps;
    private Double disk_io_mbps;
    private Double network_io_mbps;
    private Double disk_io_cps_value;
    private Double disk_io_mbps_value;
    private Double network_io_mbps_value;

    public AllServer(String guid, Double spec_rate, String is_user_spec,
        String is_project_user_spec, Double disk_io_cps, Double disk_io_mbps,
        Double network_io_mbps, Double disk_io_cps_value, Double disk_io_mbps_value,
        Double network_io_mbps_value)
    {
      this.guid = guid;
      this.spec_rate = spec_rate;
      this.is_user_spec = is_user_spec;
      this.is_project_user_spec = is_project_user_spec;
      this.disk_io_cps = disk_io_cps;
      this.disk_io_mbps = disk_io_mbps;
      this.network_io_mbps = network_io_mbps;
      this.disk_io_cps_value = disk_io_cps_value;
      this.disk_io_mbps_value = disk_io_mbps_value;
      this.network_io_mbps_value = network_io_mbps_value;
    }

    public void setGuid(String guid)
    {
      this.guid = guid;
    }

    public String getGuid()
    {
      return guid;
    }

    public void setSpec_rate(Double spec_rate)
    {
      this.spec_rate = spec_rate;
    }

    public Double getSpec_rate()
    {
      return spec_rate;
    }

    public void setIs_user_spec(String is_user_spec)
    {
      this.is_user_spec = is_user_spec;
    }

    public String getIs_user_spec()
    {
      return is_user_spec;
    }

    public void setDisk_io_cps(Double disk_io_cps)
    {
      this.disk_io_cps = disk_io_cps;
    }

    public Double getDisk_io_cps()
    {
      return disk_io_cps;
    }

    public void setDisk_io_mbps(Double disk_io_mbps)
    {
      this.disk_io_mbps = disk_io_mbps;
    }

    public Double getDisk_io_mbps()
    {
      return disk_io_mbps;
    }

    public void setNetwork_io_mbps(Double network_io_mbps)
    {
      this.network_io_mbps = network_io_mbps;
    }

    public Double getNetwork_io_mbps()
    {
      return network_io_mbps;
    }

    public void setDisk_io_cps_value(Double disk_io_cps_value)
    {
      this.disk_io_cps_value = disk_io_cps_value;
    }

    public Double getDisk_io_cps_value()
    {
      return disk_io_cps_value;
    }

    public void setDisk_io_mbps_value(Double disk_io_mbps_value)
    {
      this.disk_io_mbps_value = disk_io_mbps_value;
    }

    public Double getDisk_io_mbps_value()
    {
      return disk_io_mbps_value;
    }

    public void setNetwork_io_mbps_value(Double network_io_mbps_value)
    {
      this.network_io_mbps_value = network_io_mbps_value;
    }

    public Double getNetwork_io_mbps_value()
    {
      return network_io_mbps_value;
    }

    public void setIs_project_user_spec(String is_project_user_spec)
    {
      this.is_project_user_spec = is_project_user_spec;
    }

    public String getIs_project_user_spec()
    {
      return is_project_user_spec;
    }

  }

  /**
   * Looks up a message in the CatCpaUiMsg bundle in the client's locale. It needs a current faces
   * request, and it throws MissingResourceException when the key is absent.
   */
  public static String getMsg(String key)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = ((HttpServletRequest) context.getExternalContext()
        .getRequest());
    Locale locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.cat.cpa.view.CatCpaUiMsg",
        locale);
    return rb.getString(key);
  }

  /**
   * Passing null replacements leaves the pattern unfilled, but MessageFormat quoting rules still
   * apply to the text.
   */
  public static String getFormattedMsg(String key, Object[] replacements)
  {
    String msg = getMsg(key);
    return MessageFormat.format(msg, replacements);
  }

  private void setTemplateType()
  {
    // Cleared first so a type left over from an earlier choice never survives a change of
    // scenario.
    m_template_type = null;

    // "Exadata" is chosen in only two cases: a pre-configured plan combined with either Oracle
    // servers under p2c or new Exadata under d2d and d2c, or d2s and d2c with a new d2d database
    // or d2s machine. In every other case the type stays null.
    if ((preconfiguredPlanSelected()
        && ((isP2c_selected() && m_useOracleServerSelected) || (isD2d_selected()
            && isD2c_selected() && isOnNewExadataselected())))
        || (isD2s_selected() && isD2c_selected() && isUseNewD2dDatabaseOrNewD2sDbMcSelected()))
    {
      m_template_type = "Exadata";
      if (m_log.isFineEnabled())
        m_log.fine("m_template_type for pre-configured scenarios: " + m_template_type);
    }
  }

  /**
   * Returns every choice on the pre-configured plan popup to its default. The two server-kind
   * flags always end up opposite to each other, and new servers are chosen over existing ones.
   */
  private void resetPreconfigSelection(boolean useOracleServer)
  {
    m_useOracleServerSelected = useOracleServer;
    m_useGenericServerSelected = !useOracleServer;

    usenewserversselected = true;
    useexistingserversselected = false;

    m_resetPreconfigPopup = true;
    m_showPreconfigTemplate = false;
    noPreconfigSelected = true;
    usePreconfigSelected = false;
    conservative = "true";
    medium = "true";
    aggressive = "true";
    // All three plans are listed as selected, matching the three flags set to "true" just above.
    // Each name passes through MessageFormat with no arguments, so a quote character in a bundle
    // text is treated as MessageFormat syntax.
    String selectedplans = getFormattedMsg("CONSERVATIVE", null) + ","
        + getFormattedMsg("MEDIUM", null) + ","
        + getFormattedMsg("AGGRESSIVE", null);
    Object replacement[] =
    { selectedplans };
    selectedpreconfigplanstext = getFormattedMsg(
        "DESTINATION_CANDIDATES_FOR_THE_SELECTED_PLANS", replacement);
  }

  /**
   * Reaches the ProjectCreationAMDataControl module through ConsoleViewBean. The cast fails if
   * that data control is bound to another module type.
   */
  public static ProjectCreationAMImpl getProjectCreationAM()
  {
    return (ProjectCreationAMImpl) ConsoleViewBean
        .getAppModuleImpl("ProjectCreationAMDataControl");

  }

  /**
   * Looks the view object up by its instance name in the application module, with no page binding
   * involved. This works even when the current page has no iterator for it.
   */
  public static EMViewObjectImpl getVOImpl2(String viewObj)
  {
    ApplicationModule am = getProjectCreationAM();
    EMViewObjectImpl vo = (EMViewObjectImpl) am.findViewObject(viewObj);
    return vo;
  }

  /**
   * Resolves through an iterator binding of the current page. The iterator name must exist in that
   * page's bindings, or dci is null.
   */
  private static EMViewObjectImpl getVOImpl(String iter)
  {
    DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent()
        .getCurrentBindingsEntry();
    DCIteratorBinding dci = bindings.findIteratorBinding(iter);
    EMViewObjectImpl vo = (EMViewObjectImpl) dci.getViewObject();
    return vo;
  }

  private EMViewObjectImpl getOSHardwareSummaryVO()
  {
    return getVOImpl("OSHardwareSummary1Iterator");
  }

  private EMViewObjectImpl getOSHardwareSummaryForDestinationServerPoolVO()
  {
    return getVOImpl("OSHardwareSummaryForDestinationServerPool2Iterator");
  }

  private EMViewObjectImpl getOSHardwareSummaryForDestinationDBMachineVO()
  {
    return getVOImpl("OSHardwareSummaryForDestinationDBMachine1Iterator");
  }

  private EMViewObjectImpl getRacDbInstancesVO()
  {
    return getVOImpl("RacDbInstances1Iterator");
  }

  private EMViewObjectImpl getOSHardwareSummaryForDestinationExalogicVO()
  {
    return getVOImpl2("OSHardwareSummaryForDestinationExalogic1");
  }

  private boolean changeQuery(EMViewObjectImpl vo)
  {
    boolean isChangeQuery = false;

    // The query is rewritten at most once. Its "(sysdate - 7)" window marks an earlier rewrite, so
    // a second call returns false and changes nothing. The query must be non-null before this
    // runs.
    if (this.query.indexOf("(sysdate - 7)") >= 0)
    {
      // if having changed , no need it do it again
      return isChangeQuery;
    }

    // This walk moves the view object's current row. Afterwards it sits on the first row with a
    // missing value, or past the last row.
    for (Row row = vo.first(); row != null; row = vo.next())
    {
      // A single row missing any one of these five attributes is enough to switch the whole query
      // to raw values.
      if (row.getAttribute("Cpuutil") == null || row.getAttribute("Memutil") == null
          || row.getAttribute("Diskutil") == null
          || row.getAttribute("Diskiocpsvalue") == null
          || row.getAttribute("Networkiombpsvalue") == null)
      {
        isChangeQuery = true;
        break;
      }
    }

    if (m_log.isFineEnabled())
      m_log.fine("isChangeQuery: " + isChangeQuery);

    // Each rewrite is a plain text substitution. For example, "max_value from
    // gc_metric_values_daily where ... > (sysdate - 30)" becomes "value from gc_metric_values
    // where ... > (sysdate - 7)". The daily table name is replaced before anything else, so the
    // shorter name is never touched by a later step.
    if (isChangeQuery)
    {
      // missing daily metrics: query the raw metric values over the last 7 days instead
      query = query.replaceAll("gc_metric_values_daily", "gc_metric_values");
      query = query.replaceAll("avg_value", "value");
      query = query.replaceAll("max_value", "value");
      // replaceAll takes a regular expression, so the parentheses are escaped to match them
      // literally.
      query = query.replaceAll("\\(sysdate - 30\\)", "(sysdate - 7)");
    }

    return isChangeQuery;
  }
}
