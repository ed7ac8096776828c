package oracle.sysman.cat.cpa.view;
import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichInputNumberSpinbox;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.jbo.Row;
import oracle.jbo.domain.Date;
import oracle.sysman.cat.common.model.utility.SPECUtility;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ProjectCreationTrainBean extends AbstractTrainViewBean
{
  private String consolidation_type = "P2V";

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

    /**
     * Two destinations are equal only when both guid and retain_source_load match. The list
     * lookups through contains in serverTableQueryListener depend on this. hashCode is not
     * overridden, so these objects behave as equal only in list lookups, not as hash keys.
     */
    public boolean equals(Object obj)
    {
      if (guid.equals(((DestServer)obj).guid) &&
          (retain_source_load == ((DestServer)obj).retain_source_load))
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
      this.targetName = target;
    }

    public String getTargetName()
    {
      return targetName;
    }

    public void setTargetType(String type)
    {
      this.targetType = type;
    }

    public String getTargetType()
    {
      return targetType;
    }
  }

  private ArrayList sourceServers = new ArrayList();
  private ArrayList serversToRemove = new ArrayList();
  private ArrayList<DestServer> destinationServersToRemove = new ArrayList();
  private ArrayList sourceServersToRemove = new ArrayList();
  private ArrayList<DestServer> destinationServers = new ArrayList();
  private RichSelectOneChoice m_destinationDbArchRichSelect;
  private String m_destinationDbArch = "containerdb";
  private String query;
  private boolean usenewserversselected = true;
  private boolean m_useOracleServerSelected = false;
  private boolean m_useGenericServerSelected = true;
  private RichInputText userspecrate;
  private Date currentDate;
  private RichTreeTable destinationserverstreetable;
  private RichOutputText selectedpreconfigplans;
  private RichOutputText selectedtargetserversforpreconfigplans;
  private String selectedpreconfigplanstext;
  private RichPanelGroupLayout preconfigdestinationdetails;
  public void setCurrentDate(Date currentDate)
  {
    this.currentDate = currentDate;
  }

  public Date getCurrentDate()
  {
    return currentDate;
  }

  public void setDestinationserverstreetable(RichTreeTable destinationserverstreetable)
  {
    this.destinationserverstreetable = destinationserverstreetable;
  }

  public RichTreeTable getDestinationserverstreetable()
  {
    return destinationserverstreetable;
  }

  public void setSelectedpreconfigplans(RichOutputText selectedpreconfigplans)
  {
    this.selectedpreconfigplans = selectedpreconfigplans;
  }

  public RichOutputText getSelectedpreconfigplans()
  {
    return selectedpreconfigplans;
  }

  public void setSelectedtargetserversforpreconfigplans(RichOutputText selectedtargetserversforpreconfigplans)
  {
    this.selectedtargetserversforpreconfigplans = selectedtargetserversforpreconfigplans;
  }

  public RichOutputText getSelectedtargetserversforpreconfigplans()
  {
    return selectedtargetserversforpreconfigplans;
  }

  /**
   * The check for a new destination server runs first. If it fails, an error dialog is shown and
   * nothing else is set. Otherwise the review label is chosen from the server kind and
   * consolidation type. submitAction is "commit" only when the check for an existing server
   * passes, and is an empty string otherwise.
   */
  public void setpreconfigplansinfo()
  {
    if (!preconfiguredPlanWithNewServerValidated())
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,PlanCreationTrainBean.getMsg("NO_DESTINATION_SERVER_FOR_NEW_ERROR"),null);
      return;
    }
    if (usenewserversselected)
    {
      if (m_useOracleServerSelected)
      {
        m_selectedTargetServerTypeForReview = getFormattedMsg("NEW_ORACLE_EXADATA_DATABASE_MACHINE",null);
      }
      else if (m_useGenericServerSelected)
      {
        m_selectedTargetServerTypeForReview = getFormattedMsg("NEW_GENERIC_SERVER",null);
      }
    }
    else
    {
      // When existing servers are used, P2V consolidation labels them as virtual servers. Any
      // other type uses the plain existing-server label.
      if (consolidation_type.equals("P2V"))
        m_selectedTargetServerTypeForReview = getFormattedMsg("EXISTING_VIRTUAL_SERVER",null);
      else
        m_selectedTargetServerTypeForReview = getFormattedMsg("EXISTING_SERVER",null);
    }
    if (!preconfiguredPlanWithExistingServerValidated())
    {
      submitAction = "";
    }
    else
      submitAction = "commit";
    setTemplateType();
    
  }

  public void setSelectedpreconfigplanstext(String selectedpreconfigplanstext)
  {
    this.selectedpreconfigplanstext = selectedpreconfigplanstext;
  }

  public String getSelectedpreconfigplanstext()
  {
    return selectedpreconfigplanstext;
  }


  public void setPreconfigdestinationdetails(RichPanelGroupLayout preconfigdestinationdetails)
  {
    this.preconfigdestinationdetails = preconfigdestinationdetails;
  }

  public RichPanelGroupLayout getPreconfigdestinationdetails()
  {
    return preconfigdestinationdetails;
  }

  /**
   * Stores the chosen destination database architecture. A null selection is stored as an empty
   * string, so later equals calls on m_destinationDbArch never see null.
   */
  public void destTypeselected(ValueChangeEvent valueChangeEvent)
  {
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    facesCtx.getViewRoot();
    Object destinationTypeselobj = m_destinationDbArchRichSelect.getValue();
    if (destinationTypeselobj != null)
      m_destinationDbArch = destinationTypeselobj.toString();
    else
      m_destinationDbArch = "";

    if (m_destinationDbArch.equals("containerdb") || m_destinationDbArch.equals("singledb"))
    {
    }
  }

  /**
   * The current row comes from the source database iterator when d2c is selected and from the
   * server hardware iterator otherwise. Both go through the same handler.
   */
  public void specRateEntered(ValueChangeEvent valueChangeEvent)
  {
    DCBindingContainer bindings =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding dci = null;
    if (isD2c_selected())
    {
      dci = bindings.findIteratorBinding("SourceDBTable2Iterator");
    }
    else
    {
      dci = bindings.findIteratorBinding("OSHardwareSummary1Iterator");
    }
    EMViewObjectImpl vo = (EMViewObjectImpl)dci.getViewObject();
    Row r = vo.getCurrentRow();
    handleSpecRateEntered(r);
  }

  public void destSpecRateEntered(ValueChangeEvent valueChangeEvent)
  {
    DCBindingContainer bindings =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding dci = null;
    if (!isD2c_selected())
    {
      dci = bindings.findIteratorBinding("OSHardwareSummaryForDestinationServer1Iterator");
    }
    EMViewObjectImpl vo = (EMViewObjectImpl)dci.getViewObject();
    Row r = vo.getCurrentRow();
    handleSpecRateEntered(r);
  }

  /**
   * Copies the typed SPEC rate onto the AllServer for the row's guid. It marks the value as
   * user-supplied on the server, at project level and on the row. The text must parse as a Double,
   * or a NumberFormatException is thrown.
   */
  private void handleSpecRateEntered(Row r)
  {
    AllServer server = getAllServer((r.getAttribute("TargetGuid")).toString());
    String spec_rate = (userspecrate.getValue()).toString();
    server.setSpec_rate(new Double(spec_rate));
    server.setIs_user_spec("true");
    server.setIs_project_user_spec("true");
    r.setAttribute("IsUserSpec", Boolean.TRUE);
  }

  private ArrayList<AllServer> m_allServers = new ArrayList<AllServer>();

  public void serverTableQueryListener(QueryEvent queryEvent)
  {
    // Put back the servers that the previous filter had taken out
    if (serversToRemove.size() != 0)
    {
      for (int i = 0; i < serversToRemove.size(); i++)
      {
        String guid = serversToRemove.get(i).toString();
        if (!containsAllServer(guid))
          m_allServers.add(new AllServer(guid, null, null, null, null, null, null, null, null,
                                         null));
        if (sourceServersToRemove.contains(guid) && !sourceServers.contains(guid))
        {
          sourceServers.add(guid);
        }
        // A destination is matched on both guid and retain_source_load. Both variants are probed
        // so the entry is restored with the flag it had when it was removed. containsDestServer
        // stops a second copy being added.
        DestServer temp = new DestServer(guid, true);
        DestServer temp1 = new DestServer(guid, false);
        if (destinationServersToRemove.contains(temp) && !containsDestServer(guid))
        {
          destinationServers.add(new DestServer(guid, true));
        }
        if (destinationServersToRemove.contains(temp1) && !containsDestServer(guid))
        {
          destinationServers.add(new DestServer(guid, false));
        }
      }
      // The restore lists are cleared only after every guid has been put back. They are filled
      // again below from the new filter's result.
      sourceServersToRemove.clear();
      destinationServersToRemove.clear();
      serversToRemove.clear();
    }
    FilterableQueryDescriptor fqd =
      (FilterableQueryDescriptor)queryEvent.getDescriptor();
    Map map = fqd.getFilterCriteria();

    DCBindingContainer bindings =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding dci = bindings.findIteratorBinding("OSHardwareSummary1Iterator");
    EMViewObjectImpl vo = (EMViewObjectImpl)dci.getViewObject();

    // Joins the guids of m_allServers with commas for :p_guid_list. For example, guids A, B and C
    // give "A,B,C". With no servers the string is empty.
    String target_guids = "";
    for (int i = 0; i < m_allServers.size(); i++)
    {
      target_guids += m_allServers.get(i).getGuid();
      if (i < m_allServers.size() - 1)
        target_guids += ",";
    }
    String whereClause = " WHERE (target_guid is not null) ";
    // Text filters double any single quote so the value stays inside the SQL string literal. For
    // example, O'Neil becomes 'O''Neil'. A null Servername value adds no condition.
    if (map.containsKey("Servername"))
    {
      if (map.get("Servername") != null)
      {
        whereClause += " and Servername = '" + map.get("Servername").toString().replace("'", "''") + "'";
      }
    }
    if (map.containsKey("ServerType"))
    {
      // ServerType adds a fixed condition instead of the user text. A value containing "Source"
      // maps to host and any other non-empty value maps to oracle_vm_server.
      if (!map.get("ServerType").equals(""))
      {
        if (map.get("ServerType").toString().contains("Source"))
        {
          whereClause += " and Type ='host'";
        }
        else
        {
          whereClause += " and Type ='oracle_vm_server'";
        }
      }
    }
    if (map.containsKey("Type"))
    {
      if (!map.get("Type").equals(""))
      {
        whereClause += " and Type = '" + map.get("Type").toString().replace("'", "''") + "'";
      }
    }
    if (map.containsKey("UserSpec"))
    {
      if (!map.get("UserSpec").equals(""))
      {
        // Numeric filters are taken apart into an operator and a value. numericFilterValue rejects
        // anything that is not a plain number, so only numeric text reaches the SQL.
        whereClause +=
            "and abs(CPUSPECRate)" + comparisonSign(map.get("UserSpec")) + numericFilterValue(map.get("UserSpec"));
      }
    }
    if (map.containsKey("CpuVendor"))
    {
      if (!map.get("CpuVendor").equals(""))
      {
        whereClause += " and CpuVendor like '%" + map.get("CpuVendor").toString().replace("'", "''") + "%'";
      }
    }
    if (map.containsKey("CpuName"))
    {
      if (!map.get("CpuName").equals(""))
      {
        whereClause += " and CpuName like '%" + map.get("CpuName").toString().replace("'", "''") + "%'";
      }
    }
    if (map.containsKey("FreqInMhz"))
    {
      if (!map.get("FreqInMhz").equals(""))
      {
        whereClause +=
            " and FreqInMhz" + comparisonSign(map.get("FreqInMhz")) + numericFilterValue(map.get("FreqInMhz"));
      }
    }
    if (map.containsKey("Cpuutil"))
    {
      if (!map.get("Cpuutil").equals(""))
      {
        whereClause += " and Cpuutil" + comparisonSign(map.get("Cpuutil")) + numericFilterValue(map.get("Cpuutil"));
      }
    }
    if (map.containsKey("Memorygb"))
    {
      if (!map.get("Memorygb").equals(""))
      {
        whereClause += " and Memorygb" + comparisonSign(map.get("Memorygb")) + numericFilterValue(map.get("Memorygb"));
      }
    }
    if (map.containsKey("Memutil"))
    {
      if (!map.get("Memutil").equals(""))
      {
        whereClause += " and Memutil" + comparisonSign(map.get("Memutil")) + numericFilterValue(map.get("Memutil"));
      }
    }

    if (map.containsKey("Diskstoragegb"))
    {
      if (!map.get("Diskstoragegb").equals(""))
      {
        whereClause +=
            " and Diskstoragegb" + comparisonSign(map.get("Diskstoragegb")) +
            numericFilterValue(map.get("Diskstoragegb"));
      }
    }
    if (map.containsKey("Diskutil"))
    {
      if (!map.get("Diskutil").equals(""))
      {
        whereClause += " and Diskutil" + comparisonSign(map.get("Diskutil")) + numericFilterValue(map.get("Diskutil"));
      }
    }
    if (map.containsKey("DiskIOCps"))
    {
      if (!map.get("DiskIOCps").equals(""))
      {
        // The DiskIOCps and NetworkIOMbps filter keys compare against the *maxvalue columns, not
        // columns of the same name.
        whereClause +=
            " and diskiocpsmaxvalue" + comparisonSign(map.get("DiskIOCps")) + numericFilterValue(map.get("DiskIOCps"));
      }
    }
    if (map.containsKey("Diskiocpsvalue"))
    {
      if (!map.get("Diskiocpsvalue").equals(""))
      {
        whereClause +=
            " and Diskiocpsvalue" + comparisonSign(map.get("Diskiocpsvalue")) +
            numericFilterValue(map.get("Diskiocpsvalue"));
      }
    }

    if (map.containsKey("NetworkIOMbps"))
    {
      if (!map.get("NetworkIOMbps").equals(""))
      {
        whereClause +=
            " and networkiombpsmaxvalue" + comparisonSign(map.get("NetworkIOMbps")) +
            numericFilterValue(map.get("NetworkIOMbps"));
      }
    }
    if (map.containsKey("Networkiombpsvalue"))
    {
      if (!map.get("Networkiombpsvalue").equals(""))
      {
        whereClause +=
            " and Networkiombpsvalue" + comparisonSign(map.get("Networkiombpsvalue")) +
            numericFilterValue(map.get("Networkiombpsvalue"));
      }
    }
    if (map.containsKey("OsSummary"))
    {
      if (!map.get("OsSummary").equals(""))
      {
        whereClause += " and os_summary like '%" + map.get("OsSummary").toString().replace("'", "''") + "%'";
      }
    }
    // Replace the empty guid placeholder with a lookup on the bound guid list
    String optimizedQuery =
      query.replaceAll("\\(null\\) and 1=0",
                       "(select /*+ cardinality(t 10) */ * from TABLE(CAST(EMCT_CPA_UTIL.in_raw_list2(:p_guid_list) as MGMT_JOB_GUID_ARRAY)) t)");
    // The base query is wrapped as a subselect so the filter WHERE clause applies to its output
    // columns. The aliases Servername, Type, Cpuutil and so on must therefore match the columns
    // the base query selects.
    vo.setQuery("select * from ( " + optimizedQuery + " ) " + whereClause);
    vo.setNamedWhereClauseParam("p_benchmark", m_selectedProjectBenchmark);
    vo.setNamedWhereClauseParam("p_guid_list", target_guids);
    if (m_log.isFineEnabled())
      m_log.fine("serverTableQueryListener::newquery: " + vo.getQuery());
    vo.executeQuery();
    // Collects the guids the filtered query still returns. Any server in m_allServers that is not
    // among them is hidden by this filter.
    ArrayList serversRemaining = new ArrayList();
    serversRemaining.clear();
    serversToRemove.clear();
    while (vo.hasNext())
    {
      Row row = vo.next();
      String guid = row.getAttribute("TargetGuid").toString();
      serversRemaining.add(guid);
    }
    for (int i = 0; i < m_allServers.size(); i++)
    {
      if (!serversRemaining.contains(m_allServers.get(i).getGuid()))
        serversToRemove.add(m_allServers.get(i).getGuid());
    }
    EMViewObjectImpl vo1 = getOSHardwareSummaryVO();
    EMViewObjectImpl vo2 = getVOImpl2("OSHardwareSummaryForDestinationServer1");
    EMViewObjectImpl poolvo = getOSHardwareSummaryForDestinationServerPoolVO();
    EMViewObjectImpl dbvo = getOSHardwareSummaryForDestinationDBMachineVO();
    EMViewObjectImpl exlvo = getOSHardwareSummaryForDestinationExalogicVO();
    // If nothing was filtered out, the tables are refreshed and the method returns without
    // touching the selection lists.
    if (serversToRemove.size() == 0)
    {
      // The argument passed to refreshTargetsTable depends on the train step. Step 2 passes "1"
      // and every other step passes "2".
      if (getCurrentStep() == 2)
      {
        refreshTargetsTable(vo1, vo2, poolvo, dbvo, exlvo, "1");
      }
      else
        refreshTargetsTable(vo1, vo2, poolvo, dbvo, exlvo, "2");
      return;
    }
    // Each hidden guid is taken out of the working lists and remembered in the matching *ToRemove
    // list. The next query event uses those lists to restore it. getDestServer is called before
    // removeDestServer so the entry is still there to record.
    for (int i = 0; i < serversToRemove.size(); i++)
    {
      String guid = serversToRemove.get(i).toString();
      if (containsAllServer(guid))
        removeAllServer(guid);
      if (containsDestServer(guid))
      {
        destinationServersToRemove.add(getDestServer(guid));
        removeDestServer(guid);
      }
      if (sourceServers.contains(guid))
      {
        sourceServersToRemove.add(guid);
        sourceServers.remove(guid);
      }
    }

    if (getCurrentStep() == 2)
    {
      refreshTargetsTable(vo1, vo2, poolvo, dbvo, exlvo, "1");
    }
    else
      refreshTargetsTable(vo1, vo2, poolvo, dbvo, exlvo, "2");
  }

  /**
   * Accepts an optional comparison operator followed by a signed decimal number, with an optional
   * exponent and surrounding blanks. Examples are ">= 10", "-.5" and "3e2". Anything else,
   * including an empty string, does not match.
   */
  private static final Pattern NUMERIC_FILTER =
    Pattern.compile("\\s*(<=|>=|<>|!=|=|<|>)?\\s*[-+]?(\\d+(\\.\\d*)?|\\.\\d+)([eE][-+]?\\d+)?\\s*");

  /**
   * Returns the filter value as text for the SQL condition. Number instances pass through. Other
   * values must match NUMERIC_FILTER, or an IllegalArgumentException aborts the query event.
   */
  private static String numericFilterValue(Object value)
  {
    if (value instanceof Number)
      return value.toString();
    String text = String.valueOf(value);
    if (!NUMERIC_FILTER.matcher(text).matches())
      throw new IllegalArgumentException("Invalid numeric filter value: " + text);
    return text;
  }

  private String submitAction;

  public void setSubmitAction(String submitAction)
  {
    this.submitAction = submitAction;
  }

  public String getSubmitAction()
  {
    return submitAction;
  }


  private static Logger m_log = Logger.getLogger(ProjectCreationTrainBean.class);

  /**
   * Stores the typed disk I/O value on the AllServer for the current hardware row. The input text
   * must parse as a Double.
   */
  public void diskiocpsEntered(ValueChangeEvent valueChangeEvent)
  {
    DCBindingContainer bindings =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding dci = bindings.findIteratorBinding("OSHardwareSummary1Iterator");
    EMViewObjectImpl vo = (EMViewObjectImpl)dci.getViewObject();
    Row r = vo.getCurrentRow();
    AllServer server = getAllServer((r.getAttribute("TargetGuid")).toString());
    String diskio_cps = (diskiocpsit.getValue()).toString();
    server.setDisk_io_cps(new Double(diskio_cps));
  }

  public void diskiombpsEntered(ValueChangeEvent valueChangeEvent)
  {
    DCBindingContainer bindings =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding dci = bindings.findIteratorBinding("OSHardwareSummary1Iterator");
    EMViewObjectImpl vo = (EMViewObjectImpl)dci.getViewObject();
    Row r = vo.getCurrentRow();
    AllServer server = getAllServer((r.getAttribute("TargetGuid")).toString());
    String diskio_mbps = (diskiombpsit.getValue()).toString();
    server.setDisk_io_mbps(new Double(diskio_mbps));
  }

  public void networkiombpsEntered(ValueChangeEvent valueChangeEvent)
  {
    DCBindingContainer bindings =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding dci = bindings.findIteratorBinding("OSHardwareSummary1Iterator");
    EMViewObjectImpl vo = (EMViewObjectImpl)dci.getViewObject();
    Row r = vo.getCurrentRow();
    AllServer server = getAllServer((r.getAttribute("TargetGuid")).toString());
    String networkio_mbps = (networkiombpsit.getValue()).toString();
    server.setNetwork_io_mbps(new Double(networkio_mbps));
  }

  private RichInputText diskiocpsit;
  private RichInputText diskiombpsit;
  private RichInputText networkiombpsit;

  public void setDiskiocpsit(RichInputText diskiocpsit)
  {
    this.diskiocpsit = diskiocpsit;
  }

  public RichInputText getDiskiocpsit()
  {
    return diskiocpsit;
  }

  public void setDiskiombpsit(RichInputText diskiombpsit)
  {
    this.diskiombpsit = diskiombpsit;
  }

  public RichInputText getDiskiombpsit()
  {
    return diskiombpsit;
  }

  public void setNetworkiombpsit(RichInputText networkiombpsit)
  {
    this.networkiombpsit = networkiombpsit;
  }

  public RichInputText getNetworkiombpsit()
  {
    return networkiombpsit;
  }

  private String specAck;

  public void setSpecAck(String specAck)
  {
    this.specAck = specAck;
  }

  public String getSpecAck()
  {
    return specAck;
  }

  private String spec_metric;

  public void setSpec_metric(String spec_metric)
  {
    this.spec_metric = spec_metric;

  }

  /**
   * Calls projectBenchmarkSelected(null) first, so the display name reflects the current benchmark
   * each time the getter is read.
   */
  public String getSpec_metric()
  {
    projectBenchmarkSelected(null);
    String metricName = SPECUtility.getMetricDisplayName(m_selectedProjectBenchmark);
    return metricName;
  }

  private String spec_date;

  public void setSpec_date(String spec_date)
  {
    this.spec_date = spec_date;
  }

  public String getSpec_date()
  {
    return spec_date;
  }
  private String cpu_spec_header;

  public void setCpu_spec_header(String cpu_spec_header)
  {
    this.cpu_spec_header = cpu_spec_header;
  }

  public String getCpu_spec_header()
  {
    Object[] replacement = new Object[]{getSpec_metric()};
    cpu_spec_header = getFormattedMsg("EDITABLE_CPU_SPEC",replacement);
    return cpu_spec_header;
  }
  /**
   * With the benchmark "none", capacity is labeled in cores. Otherwise the label names the SPEC
   * metric of the selected benchmark.
   */
  public String getCpu_spec_label()
  {
    String cpu_spec_label = null;
    if("none".equals(m_selectedProjectBenchmark))
    {
      cpu_spec_label=getMsg("CPU_CAPACITY_CORES");
    }
    else
    {
      Object[] replacement = new Object[]{getSpec_metric()};
      cpu_spec_label=getFormattedMsg("CPU_CAPACITY_SPEC",replacement);
    }
    return cpu_spec_label;
  }

  private RichInputNumberSpinbox diskiocpsfactor;

  public void setDiskiocpsfactor(RichInputNumberSpinbox diskiocpsfactor)
  {
    this.diskiocpsfactor = diskiocpsfactor;
  }

  public RichInputNumberSpinbox getDiskiocpsfactor()
  {
    return diskiocpsfactor;
  }

  private RichInputNumberSpinbox diskiombpsfactor;

  public void setDiskiombpsfactor(RichInputNumberSpinbox diskiombpsfactor)
  {
    this.diskiombpsfactor = diskiombpsfactor;
  }

  public RichInputNumberSpinbox getDiskiombpsfactor()
  {
    return diskiombpsfactor;
  }

  private RichInputNumberSpinbox networkiombpsfactor;

  public void setNetworkiombpsfactor(RichInputNumberSpinbox networkiombpsfactor)
  {
    this.networkiombpsfactor = networkiombpsfactor;
  }

  private String m_selectedTargetServerTypeForReview;
  /**
   * The default "none" means no benchmark is selected. getCpu_spec_label checks for this value.
   */
  private String m_selectedProjectBenchmark = "none";


}
