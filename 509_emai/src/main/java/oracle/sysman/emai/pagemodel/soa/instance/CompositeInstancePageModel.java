/*
 * Backs a page that searches and lists composite and flow instances of a target, shows the flow
 * trace jobs tied to them, and shows the component trace of a chosen instance. setModel and then
 * initializeData must run first: together they fix the parent target, the composite and the
 * resource bundle, and they choose one of two paths by version category. On category 11 targets,
 * getCompositeInstances fetches a delimited result string that setInstanceList parses. On other
 * targets, getFlowInstances fetches a FabricOutput that setFlowInstanceList reads. Both paths fill
 * instances, join each one to flowTraceJobs by id, and derive filteredInstances through
 * filterBean, which the table reads through getInstanceList.
 */
package oracle.sysman.emai.pagemodel.soa.instance;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.pagemodel.query.TableQueryBean;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressMessage;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.soa.common.DataExchangeUtil;
import oracle.sysman.emai.model.soa.common.ErrorOutput;
import oracle.sysman.emai.model.soa.common.FabricOutput;
import oracle.sysman.emai.model.soa.common.SOAConstants;
import oracle.sysman.emai.model.soa.common.SOADataUtil;
import oracle.sysman.emai.model.soa.common.flow.SOAFlowInstance;
import oracle.sysman.emai.model.soa.common.instance.Instance;
import oracle.sysman.emai.model.soa.common.searchPanel.DisplayConfiguration;
import oracle.sysman.emai.model.soa.common.searchPanel.DisplayConfigurationFactory;
import oracle.sysman.emai.model.soa.common.searchPanel.SearchParameters;
import oracle.sysman.emai.model.soa.common.searchPanel.SearchParameters12c;
import oracle.sysman.emai.model.soa.instance.CompositeInstance;
import oracle.sysman.emai.model.soa.instance.CompositeInstanceModel;
import oracle.sysman.emai.model.soa.instance.CompositeInstanceState;
import oracle.sysman.emai.model.soa.instance.CompositeSensor;
import oracle.sysman.emai.model.soa.instance.CompositeSensorData;
import oracle.sysman.emai.model.soa.instance.FlowNode;
import oracle.sysman.emai.model.soa.instance.FlowTraceJob;
import oracle.sysman.emai.model.soa.util.ResourceUtils;
import oracle.sysman.emai.view.soa.NavigationParams;

/**
 * Page-scoped state holder. Every search or trace method writes its result into fields, and the
 * page reads them back through getters, so the methods share state rather than returning values.
 */
public class CompositeInstancePageModel extends EMObject {
  private static final Logger s_log = Logger.getLogger(CompositeInstancePageModel.class);
  /**
   * Expression that names this bean in view scope, so pages can resolve it. BEAN_KEY is the same
   * name without the scope prefix.
   */
  public static final String BEAN_NAME = "viewScope.emai_pagemodel_soa_CompositeInstancePageModel";
  public static final String BEAN_KEY = "emai_pagemodel_soa_CompositeInstancePageModel";
  private boolean processComplete ;
  private boolean traceOption = false;
  private CompositeInstanceModel instanceModel;
  private Instance currentInstance = null;
  private ArrayList<String> composites = null;
  private String parentTargetName;
  /**
   * Fixed target type passed with parentTargetName to every model call. initializeData also passes
   * the same literal to setSOAInfraDetails.
   */
  private String parentTargetType = "oracle_soainfra";
  private String compositeName;
  /**
   * Unfiltered result of the last search. filteredInstances is always derived from it by
   * filterBean, and updateJobStatus walks it.
   */
  private List<Instance> instances = null;
  private List<Instance> filteredInstances = null;
  /**
   * Flow trace jobs keyed by instance id, reloaded before every search so that each parsed
   * instance can be matched to its job.
   */
  private HashMap<String, FlowTraceJob> flowTraceJobs;
  private List<CompositeSensor> sensorList = null;
  private ResourceBundle rb;
  private String instanceId;
  private String ecid;
  private String flowCorrelationId;
  private String flowId;
  private List<CompositeSensorData> compositeSensorDataList;
  private boolean showCompositeName = false; // hide composite name field until composite name param doesn't set
  private TableQueryBean filterBean;
  private TableQueryBean componentFilter;
  /**
   * Set by initializeData. It holds the literal text "null" rather than a null reference when
   * there is no composite or the version category is not 11.
   */
  private String compositeDN;

  private SearchParameters12c searchParams;
  private DisplayConfiguration config;
  /**
   * Message the table shows. It starts as NO_SEARCH_CONDUCTED and becomes NO_INSTANCES_FOUND after
   * a search.
   */
  private String tableDisplayMsg;
  private NavigationParams navParam;
  private String inst_text;
  private boolean loadtgtSelData ;
  private boolean opcMode;
  /**
   * Matched against the upper-cased exception message in getBPELComponentList, so agent failures
   * are recognised whatever the case of the original message.
   */
  public static final String UNALBE_TO_CONNECT_TO_AGENT = "UNABLE TO CONNECT TO THE AGENT";
  /**
   * Marker whose presence in a category 11 result string means the search failed.
   * parseResultForErrors tests for it.
   */
  public static final String INSTANCE_SEARCH_ERR_MSG = "###ERROR-111 Exception while trying to get instances";
  /*
   * List to hold FlowNode objects- to display composite component trace
   */
  private List<FlowNode> componentList       = null;
  /**
   * View of componentList after componentFilter is applied. getBPELComponentList points it at
   * componentList itself until a component query is run.
   */
  private List<FlowNode> filteredList       = null;


  public CompositeInstancePageModel() {
    super();
    this.s_log.finest("### CompositeInstancePageModel()");
  }

  // Initializes the parent target, the composite and the search defaults of the page model
  public void initializeData() {

    // The application bundle kept in the field rb. Every later rb.getString call in this class
    // depends on this line, so initializeData has to run before any search or header lookup.
    this.rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
    s_log.finest("### CompositeInstancePageModel initializeData ");
    inst_text = rb.getString("INSTANCE_TRACING_INSTR_TEXT");
    String targetName = instanceModel.getTargetName();
    // When the target is the infrastructure target, it is itself the parent, and the composite can
    // come only from setCname. Otherwise the target is the composite, and its parent is the
    // infrastructure target.
    if (instanceModel.getTargetType().equals("oracle_soainfra") ) {
      /* We are here because parent link-ups  parameters are passed */
      if (compositeName == null)
        showCompositeName = true;
      parentTargetName = targetName;
    } else {
      parentTargetName = instanceModel.getParent();
      /*
       * we are here because component link-up parameters are passed
       * the target itself is the composite
       */
      compositeName = targetName;
    }

     // Must follow the parent resolution above, because getCurrentSoaInfraTarget below reads the
     // details set here.
     instanceModel.setSOAInfraDetails(parentTargetName, "oracle_soainfra");

    /* Initialize the page model attributes */

    if (compositeName != null &&  instanceModel.getCurrentSoaInfraTarget().getVersionCategory().startsWith("11")) {
      if (SOADataUtil.isCloudEM()) {
        compositeDN = SOADataUtil.getCompositeDNCC(compositeName).toString();
      } else {
        compositeDN = CompositeInstanceModel.getLocatorFormat(compositeName, getConnection());
      }
    } else {
      compositeDN = "null";
    }

    filterBean = new TableQueryBean();
    componentFilter = new TableQueryBean();

    if (s_log.isFinestEnabled()) {
      s_log.finest("### parentTargetName" + parentTargetName);
    }

    // Category 11 loads the composite's sensors and appends the sensor hint to the instruction
    // text when there is at least one sensor. Other categories build 12c search parameters
    // instead.
    if (instanceModel.getCurrentSoaInfraTarget().getVersionCategory().startsWith("11")) {
         if (compositeName != null ) {
           this.sensorList = this.instanceModel.getSensors(compositeName);
           if (this.sensorList != null && this.sensorList.size() > 0) {
            this.inst_text = inst_text + " " + rb.getString("SENSOR_INFO_TEXT");
           }
         }
        opcMode = EMServletUtil.isC9ConsoleMode();
    } else {
      this.searchParams = new SearchParameters12c();
      // config has to be assigned before setDefaults runs, because both setDefaults overloads
      // write to it.
      this.config = DisplayConfigurationFactory.getDisplayConfiguration(3);
      if (compositeName != null) {
        setDefaults(this.searchParams, compositeName);
      } else setDefaults(this.searchParams);
    }
    // This local rb shadows the field and reads the SOA bundle only for the table message. The
    // field keeps the application bundle.
    ResourceBundle rb =
        ResourceBundle.getBundle(SOAConstants.SOA_BUNDLE_NAME, NLSUtil.getClientLocale());
    tableDisplayMsg = rb.getString("NO_SEARCH_CONDUCTED");
  }

  public void setFilteredList(List<FlowNode> filteredList) {
    this.filteredList = filteredList;
  }

  public List<FlowNode> getFilteredList() {
    return filteredList;
  }
  public void setComponentFilter(TableQueryBean componentFilter) {
    this.componentFilter = componentFilter;
  }

  public TableQueryBean getComponentFilter() {
    return componentFilter;
  }


  public CompositeInstanceModel getModel() {
    return instanceModel;
  }

  public void setModel(CompositeInstanceModel model) {
    this.instanceModel = model;
  }

  public boolean isCredentialsSetForSearch() {
    // Depends on parentTargetName, so it gives a meaningful answer only after initializeData.
    return (instanceModel.isCredentialsSetForSearch(parentTargetName));
  }


  public void getFlowInstances(SearchParameters params, String messageStoreId) throws Exception {
    s_log.finest("### getFlowInstances begin");
    // The cast means only SearchParameters12c instances are accepted. Any other subtype throws
    // ClassCastException before the start message is posted.
    searchParams = (SearchParameters12c) params;
    MessageStore store = MessageStore.getInstance();
    ProgressMessage progMsg = new ProgressMessage();
    progMsg.setMessageStoreIdentifier(messageStoreId);
    // A start progress message and an end progress message bracket the fetch under messageStoreId.
    // If the fetch throws, no end message is posted.
    progMsg.setTaskLifeCycle(101);
    progMsg.addInfo(rb.getString("INST_POPUP_START_MESSAGE"));
    store.addMessage(progMsg);
    // Jobs are loaded before the instances so that setFlowInstanceList can look up each flow
    // instance's job by id.
    flowTraceJobs =
        this.instanceModel.getFlowTraceJobData(parentTargetName, parentTargetType);
    setFlowInstanceList(instanceModel.getFlowInstances(parentTargetName, parentTargetType, params));
    progMsg = new ProgressMessage();
    progMsg.setMessageStoreIdentifier(messageStoreId);
    progMsg.setTaskLifeCycle(103);
    progMsg.setTaskStatus(11);
    progMsg.addInfo(rb.getString("INST_POPUP_END_MESSAGE"));
    store.addMessage(progMsg);
    s_log.finest("### getCompositeInstances end");
  }



  public void setFlowInstanceList(FabricOutput fabricOutput) throws Exception {
    if (s_log.isFinestEnabled()) {
      s_log.finest("### setFlowInstanceList");
    }
    // A non-null ErrorOutput means the fetch failed. Instances and the filtered view are then
    // cleared, and the error is handed to DataExchangeUtil.parseErrorOutput.
    ErrorOutput errorOutput = fabricOutput.getErrorOutput();
    if (s_log.isFinestEnabled()) {
      DataExchangeUtil.logDebugMessages(fabricOutput);
    }

    if (errorOutput == null) {
      instances = fabricOutput.getFlowInstances();

      if (instances != null) {
        for (Instance instance : instances) {

          // Each element is cast to SOAFlowInstance, so this method is only for FabricOutput
          // produced by the 12c flow search.
          SOAFlowInstance flowInstance =
            (SOAFlowInstance)instance; /* Typecast now as this call we have for 12c alone */
          String tzRegion = instanceModel.getTimeZone();
          if (s_log.isFinestEnabled()) {
            s_log.finest("### target timezone " + tzRegion);
          }
          // Time zone, initiating composite and execution state are set on each instance here
          // before it is displayed.
          flowInstance.setTimeZone(tzRegion);
          flowInstance.setInitiatingCompositeFromDN();
          flowInstance.setExecutionState();

          FlowTraceJob ftJob = null;
          if (this.flowTraceJobs != null) {
            // Jobs are keyed by instance id. An instance with no matching job keeps its job fields
            // unset.
            ftJob = (FlowTraceJob)this.flowTraceJobs.get(flowInstance.getId());
          }

          if (ftJob != null) {
            flowInstance.setExecutionId(ftJob.getExecutionId());
            flowInstance.setJobStatus(ftJob.getStatus());
            flowInstance.setDisplayJobStatus(getJobDisplayStatus(ftJob.getStatus()));
            if (s_log.isFinestEnabled())

            {
              s_log.finest("### ftJob.getStatus() = " + ftJob.getStatus());
              s_log.finest("### getExecutionId= " + ftJob.getExecutionId());
            }
            // The execution id of a running job is registered with the model, which lets the page
            // follow that job's progress. Jobs in any other state are not registered.
            if (ftJob.getStatus().equals("Running")) {
              this.instanceModel.addExecutionId(ftJob.getExecutionId());
            }
          }

        }
      }
      // Set on every error-free fetch, whether or not instances were returned.
      tableDisplayMsg = rb.getString("NO_INSTANCES_FOUND");

    } else {
      instances = null;
      filteredInstances = null;
      DataExchangeUtil.parseErrorOutput(errorOutput);

    }

    // The filtered view is rebuilt from the new list with the current filterBean settings, so a
    // filter the user typed earlier still applies to fresh results.
    if (instances != null) {
      filteredInstances = filterBean.processTableFilter(instances);
    } else {
      instances = null;
      filteredInstances = null;
    }

  }

  /**
   * Category 11 search that posts start and end progress messages under messageStoreId. The
   * overload below runs the same fetch and parse with no messages.
   */
  public void getCompositeInstances(String compositeName, String instanceId, String name,
                                    String convId, String startTimeFrom, String startTimeTo,
                                    String instanceLimit, String ecid, String sensorFetch,
                                    String messageStoreId) {
    s_log.finest("### getCompositeInstances begin");
    MessageStore store = MessageStore.getInstance();
    ProgressMessage progMsg = new ProgressMessage();
    progMsg.setMessageStoreIdentifier(messageStoreId);
    progMsg.setTaskLifeCycle(101);
    progMsg.addInfo(rb.getString("INST_POPUP_START_MESSAGE"));
    store.addMessage(progMsg);
    this.flowTraceJobs =
        this.instanceModel.getFlowTraceJobData(parentTargetName, parentTargetType);
    String instancesData = instanceModel.getCompositeInstances(parentTargetName, parentTargetType,
                                                               compositeName, instanceId, name,
                                                               convId, startTimeFrom, startTimeTo,
                                                               instanceLimit, ecid, sensorFetch);
    // Parsing happens here, so an error marker in instancesData surfaces as an EMSystemException
    // thrown from this call.
    setInstanceList(instancesData);
    progMsg = new ProgressMessage();
    progMsg.setMessageStoreIdentifier(messageStoreId);
    progMsg.setTaskLifeCycle(103);
    progMsg.setTaskStatus(11);
    progMsg.addInfo(rb.getString("INST_POPUP_END_MESSAGE"));
    store.addMessage(progMsg);
    s_log.finest("### getCompositeInstances end");
  }

  public void getCompositeInstances(String compositeName, String instanceId, String name,
                                    String convId, String startTimeFrom, String startTimeTo,
                                    String instanceLimit, String ecid, String sensorFetch) {
    this.flowTraceJobs =
        this.instanceModel.getFlowTraceJobData(parentTargetName, parentTargetType);
    String instancesData = instanceModel.getCompositeInstances(parentTargetName, parentTargetType,
                                                               compositeName, instanceId, name,
                                                               convId, startTimeFrom, startTimeTo,
                                                               instanceLimit, ecid, sensorFetch);
    setInstanceList(instancesData);
  }


  public void setInstanceList(String resultString) {
    if (s_log.isFinestEnabled()) {
      s_log.finest("### setInstanceList");
    }

    // Throws when the result carries the error marker, so the parsing below only sees successful
    // results.
    parseResultForErrors(resultString);

    instances = new ArrayList<Instance>();
    // Each record follows a "#composite_instance&" marker, so element 0 is any text before the
    // first marker and the loop starts at 1. For example,
    // "h#composite_instance&A#composite_instance&B" gives {"h","A","B"}, which means two
    // instances.
    String[] allInstancesData = resultString.split("#composite_instance&");
    String[] instanceData = null;
    String instanceId = null;
    CompositeInstance compositeInstance = null;

    compositeSensorDataList = new ArrayList<CompositeSensorData>();
    for (int i = 1; i < allInstancesData.length; i++) {
      // Fields are split on "&". By position they are 0 id, 1 name, 2 conversation id, 3 status
      // code, 4 start time in epoch milliseconds, 6 ECID, 7 revision or name-and-revision, and 8
      // partition. Sensor entries are cut from the same chunk on "#sensor;".
      instanceData = allInstancesData[i].split("&");
      String[] sensorData = allInstancesData[i].split("#sensor;");

      compositeInstance = new CompositeInstance();

      /* Set the composite details */
      boolean isSingleApp = instanceModel.getCurrentSoaInfraTarget().isSingleApp();
      if (compositeName == null) {
        // Without a fixed composite, field 7 carries both the name and the revision, and
        // isSingleApp tells setCompositeNameAndRevision how to read it. With a fixed composite,
        // field 7 is only the revision.
        compositeInstance.setCompositeNameAndRevision(instanceData[7], isSingleApp);
      } else {
        compositeInstance.setComposite(compositeName);
        compositeInstance.setCompositeRevision(instanceData[7]);
      }

      instanceId = instanceData[0]; /* value used in different places */
      compositeInstance.setId(instanceId);


      if (instanceData[1] != null && !instanceData[1].equals("null")) {
        String name = instanceData[1];
        // An ampersand inside a name would be read as a field separator, so names arrive with
        // "#amp;#" in its place. For example, "Order#amp;#Ship" becomes "Order&Ship".
        name = name.replaceAll("#amp;#", "&");
        compositeInstance.setName(name);
      }

      if (instanceData[2] != null && !instanceData[2].equals("null")) {
        compositeInstance.setConversationId(instanceData[2]);
      }

      // Integer.parseInt throws NumberFormatException on a non-numeric status, which ends parsing
      // of the whole result.
      int statusCode = Integer.parseInt(instanceData[3]);
      compositeInstance.setStatusCode(statusCode);
      compositeInstance.setState(CompositeInstanceState.getStateString(statusCode));

      if (instanceData[4] != null) {
        if (s_log.isFinestEnabled()) {
          s_log.finest("### start time before parsing= " + instanceData[4]);
        }
        String tzRegion = instanceModel.getTimeZone();
        if (s_log.isFinestEnabled()) {
          s_log.finest("### target timezone " + tzRegion);
        }
        compositeInstance.setTimeZone(tzRegion);
        // Field 4 is read as epoch milliseconds. The target time zone is set on the instance just
        // before this.
        Date startTime = new Date(Long.parseLong(instanceData[4]));
        compositeInstance.setStartTime(startTime);
        if (s_log.isFinestEnabled()) {
          s_log.finest("### start time = to String" + startTime.toString());
        }
      }

      compositeInstance.setEcid(instanceData[6]);
      /*
       * Track partition only for the "other" agent version
       */
      String agentVersion = instanceModel.getCurrentSoaInfraTarget().getAgentVersion();
      // Field 8 is read only when the agent version is "other". isOtherAgent makes the same test.
      if (agentVersion.equals("other")) {
        compositeInstance.setPartition(instanceData[8]);
      }
      // Each instance gets its own sensor list, and this local shadows the field of the same name.
      final ArrayList<CompositeSensorData> compositeSensorDataList =
        new ArrayList<CompositeSensorData>();
      CompositeSensorData compositeSensorData = null;
      if (sensorData != null && sensorData.length > 1) {

        for (int k = 1; k < sensorData.length; k++) {
          // A sensor entry needs at least three "FLD_DLM" fields. With exactly three, the fourth
          // value is null; entries with fewer fields are skipped. For example, "a FLD_DLM b
          // FLD_DLM c" gives data (a, b, c, null).
          String[] sensorDataFields = sensorData[k].split("FLD_DLM");
          if (s_log.isFinestEnabled() && sensorDataFields.length >= 3) {
            s_log.finest("### sensorDataFields[0] = " + sensorDataFields[0]);
            s_log.finest("### sensorDataFields [1] = " + sensorDataFields[1]);
            s_log.finest("### sensorDataFields [2] = " + sensorDataFields[2]);
            if (sensorDataFields.length >= 4) {
              s_log.finest("### sensorDataFields [3] = " + sensorDataFields[3]);
            }
          }
          if (sensorDataFields.length >= 4) {
            compositeSensorData =
                new CompositeSensorData(sensorDataFields[0], sensorDataFields[1], sensorDataFields[2],
                                        sensorDataFields[3]);
            compositeSensorDataList.add(compositeSensorData);
          } else if (sensorDataFields.length == 3) {
            compositeSensorData =
                new CompositeSensorData(sensorDataFields[0], sensorDataFields[1], sensorDataFields[2],
                                        null);
            compositeSensorDataList.add(compositeSensorData);
          }

        }
      }
      compositeInstance.setCompositeSensorDataList(compositeSensorDataList);

      FlowTraceJob ftJob = null;
      if (this.flowTraceJobs != null) {
        /* the instance id is the key */
        ftJob = (FlowTraceJob)this.flowTraceJobs.get(instanceId);
      }

      if (ftJob != null) {
        compositeInstance.setExecutionId(ftJob.getExecutionId());
        compositeInstance.setJobStatus(ftJob.getStatus());
        compositeInstance.setDisplayJobStatus(getJobDisplayStatus(ftJob.getStatus()));
        if (s_log.isFinestEnabled()) {
          s_log.finest("### ftJob.getStatus() = " + ftJob.getStatus());
          s_log.finest("### getExecutionId= " + ftJob.getExecutionId());
        }
        if (ftJob.getStatus().equals("Running")) {
          this.instanceModel.addExecutionId(ftJob.getExecutionId());
        }
      }

      instances.add(compositeInstance);

    }

    // The list was created above, so only the size test can be true here. It sets the no-results
    // message when the loop found no records.
    if (instances == null || instances.size() < 1) {
      tableDisplayMsg = rb.getString("NO_INSTANCES_FOUND");
    }
    filteredInstances = filterBean.processTableFilter(instances);
  }

  public Map getJVMDetails() {
    return SOADataUtil.getAssocJVMDTargetDetails(getConnection(), parentTargetName,
                                                 parentTargetType);
  }
/*
 * Maps the status of a flow trace job to its localized display text
 */
  public String getJobDisplayStatus(String jobStatus) {
    // Status strings are compared exactly. Any value not listed, including a misspelled one, shows
    // as FAILED_STATUS text, and a null status throws NullPointerException. For example,
    // "Succeeded" shows the COMPLETED_STATUS text.
    if (jobStatus.equals("Scheduled")) {
      jobStatus = rb.getString("SCHEDULED_STATUS");
    } else if (jobStatus.equals("Succeeded")) {
      jobStatus = rb.getString("COMPLETED_STATUS");
    } else if (jobStatus.equals("Running")) {
      jobStatus = rb.getString("IN_PROGRESS_STATUS");
    } else if (jobStatus.equals("Suspended: Agent Unreacheable")) {
      jobStatus = rb.getString("SUSPENDED_DUE_TO_AGENT");
    } else {
      jobStatus = rb.getString("FAILED_STATUS");
    }
    return jobStatus;
  }

// Updates the job status of the instance with the given execution id
    public void updateJobStatus(String execId, String jobStatus) {
      // Walks the unfiltered list and stops at the first instance whose execution id matches.
      // instances must be non-null here, or the loop throws NullPointerException.
      for (Instance instance : instances) {
        String m_execId = instance.getExecutionId();
        if (s_log.isFinestEnabled()) {
          s_log.finest("### execid for instance" + m_execId);
        }
        if (m_execId != null && m_execId.equals(execId)) {
          if (s_log.isFinestEnabled()) {
            s_log.finest("### updateJobStatus match found for" + execId);
          }
          instance.setJobStatus(jobStatus);
          instance.setDisplayJobStatus(getJobDisplayStatus(jobStatus));
          break;
        }
      }
    }

  // Loads the component flow nodes of the given composite instance
  public void getBPELComponentList(String instanceId, String compositeDN) throws Exception {
    try {
        // Both lists start empty and shared. setComponentList then replaces componentList, so
        // filteredList is pointed at the new list again afterwards. If setComponentList throws,
        // filteredList stays on the empty list.
        componentList = new ArrayList<FlowNode>();
        filteredList =componentList;
        // Long.parseLong rejects a non-numeric instanceId. That exception carries a message, so
        // the catch logs it and rethrows it.
        setComponentList(instanceModel.getComponentList(Long.parseLong(instanceId)), compositeDN);
        filteredList =componentList;
    } catch (Exception e) {
      String msg = e.getMessage();
      s_log.severe(
          "Exception in getBPELComponentList in CompositeInstancePageModel", e);
    // Exceptions with no message are rethrown unchanged. Only an agent-connection failure is
    // turned into a localized error. Any other exception with a message is logged and rethrown.
    if (msg == null) {
      throw e ;
    }
    // Upper-casing under Locale.US makes the substring test case-insensitive regardless of the
    // client locale.
    msg = msg.toUpperCase(Locale.US);
    if (msg.indexOf(UNALBE_TO_CONNECT_TO_AGENT) != -1) {
      ResourceBundle rb =  ResourceBundle.getBundle(SOAConstants.SOA_BUNDLE_NAME, NLSUtil.getClientLocale());
      String error = rb.getString("AGENT_DOWN");
      LocalizedMessage errMsg = new LocalizedMessage(error);
      throw new EMSystemException(MessageType.ERROR, errMsg, null, null);
    }
    throw e;
    }
  }


  /**
   * This method is used construct FlowNode to display for composite flow trace
   * @param fabricOutput
   * @throws Exception
   */
  public void setComponentList(FabricOutput fabricOutput, String compositeDN) throws Exception {
    // On success, every returned flow instance becomes a level-1 FlowNode built from its name and
    // correlation flow id, with the parent target and compositeDN attached. On an error output,
    // componentList becomes null.
    ErrorOutput errorOutput = fabricOutput.getErrorOutput();
    if (errorOutput == null) {
      List<SOAFlowInstance> cList = fabricOutput.getFlowInstances();
      componentList = new ArrayList<FlowNode>();

      if (cList != null && cList.size() > 0) {
        FlowNode node = null;
        for (SOAFlowInstance compInst : cList) {
          node = new FlowNode(compInst.getName(), compInst.getCorrelationFlowId(), null, 1, parentTargetName,
                              null, compositeDN);
          componentList.add(node);
        }
      }
    } else {
      componentList = null;
      DataExchangeUtil.parseErrorOutput(errorOutput);
    }
  }

  public List getComponentList() {
    return componentList;
  }

  public String getParentTargetName() {
    return parentTargetName;
  }

  public String getParentTargetType() {
    return parentTargetType;
  }

  public void setInstId(String _instId) {

    this.instanceId = _instId;
  }

  public String getInstId() {

    return this.instanceId;
  }



  public void setEcid(String _ecid) {

    this.ecid = _ecid;
  }

  public String getEcid() {

    return this.ecid;
  }

  public void setFlowId(String _flowId) {

    this.flowId = _flowId;
  }

  public String getFlowId() {

    return this.flowId;
  }

  public void setflowCorrelationId(String _flowCorrelationId) {

    this.flowCorrelationId = _flowCorrelationId;
  }

  public String getflowCorrelationId() {

    return this.flowCorrelationId;
  }
  /**
   * The filter is re-applied only when there are instances. With an empty or null list,
   * filteredInstances keeps its previous value.
   */
  public void goQueryApplied() {
    if (instances != null && instances.size() > 0) {
      filteredInstances = filterBean.processTableFilter(instances);
    }

  }

  /**
   * Same rule as goQueryApplied, applied to the component trace through componentFilter.
   */
  public void goComponentQuery() {
    if (componentList != null && componentList.size() > 0 ) {
      filteredList  = componentFilter.processTableFilter(componentList);
    }

  }


  public void setFilterBean(TableQueryBean bean) {
    filterBean = bean;
  }

  public TableQueryBean getFilterBean() {
    return filterBean;
  }

  /**
   * The table binds to the filtered view. getInstances returns the unfiltered list.
   */
  public List<Instance> getInstanceList() {
    return filteredInstances;
  }

  public List<Instance> getInstances() {
    return instances;
  }
  public void setInstances(List<Instance> instanceList) {
    instances = instanceList;
  }

  public SearchParameters getParams() {
    return searchParams;
  }

  public boolean isOtherAgent() {
    if (instanceModel.getCurrentSoaInfraTarget().getAgentVersion().equals("other"))
      return true;
    return false;
  }

  public Instance getSelectedInstance() {
    return currentInstance;
  }

  public void setSelectedInstance(Instance instance) {
    currentInstance = instance;
  }



  public void setTraceOption(boolean val) {
    traceOption = val;
  }

  public boolean isTraceOption() {
    return traceOption;
  }

  public boolean isProcessComplete() {
    return processComplete;
  }

  public void setProcessComplete(boolean processComplete) {
    this.processComplete = processComplete;
  }



  public void setCname(String cname) {
    // An empty name is stored as null, so other code needs to test only for null. For example,
    // setCname("") leaves no composite selected, and initializeData then shows the composite name
    // field.
    this.compositeName = (cname !=null && !cname.isEmpty()) ? cname : null;
  }

  public String getCompositeName() {
    return compositeName;
  }

  public String getCompositeDN() {
    return compositeDN;
  }

  public boolean isShowCompositeName() {
    return showCompositeName;
  }


  public String getPageHeader() {
    String header = rb.getString("FLOW_TRACE_JOB");
    // Shows the plain name unless composite consolidation or Cloud EM is active. In those two
    // cases the display name is extracted from the consolidated format.
    if (compositeName != null && !compositeName.isEmpty()) {
      if (!instanceModel.isCompositeConsolidation() && !SOADataUtil.isCloudEM()) {
        header = header + ": " + compositeName;
      } else {
        header = header + ": " + SOADataUtil.extractCompositeDisplayNameCCFormat(compositeName);
      }
    }
    return header;
  }


  public List<CompositeSensor> getSensorList() {
    return this.sensorList;
  }


  public void parseResultForErrors(String result) {

    // The three naming failures are checked in order, and the first one found is reported with its
    // own localized text. Any other failure gets the generic message plus an excerpt of the raw
    // result.
    if (result.contains(INSTANCE_SEARCH_ERR_MSG)) {

      if (result.contains("javax.naming.AuthenticationException")) {
        final ResourceBundle rb =
          ResourceBundle.getBundle(SOAConstants.SOA_BUNDLE_NAME, NLSUtil.getClientLocale());
        String err =
          rb.getString("INSTANCE_SEARCH_OPERATION_FAILED") + " \n" + rb.getString("ERR_INVALID_WEBLOGIC_CREDS");
        final LocalizedMessage errMsg = new LocalizedMessage(err);
        throw new EMSystemException(MessageType.ERROR, errMsg, null,
                                    new Exception("javax.naming.AuthenticationException"));
      }

      if (result.contains("javax.naming.NameNotFoundException")) {
        final ResourceBundle rb =
          ResourceBundle.getBundle(SOAConstants.SOA_BUNDLE_NAME, NLSUtil.getClientLocale());
        String err =
          rb.getString("INSTANCE_SEARCH_OPERATION_FAILED") + " \n" + rb.getString("SOA_CONNECT_ERROR_MSG");
        final LocalizedMessage errMsg = new LocalizedMessage(err);
        throw new EMSystemException(MessageType.ERROR, errMsg, null,
                                    new Exception("javax.naming.NameNotFoundException"));
      }

      if (result.contains("javax.naming.CommunicationException")) {
        final ResourceBundle rb =
          ResourceBundle.getBundle(SOAConstants.SOA_BUNDLE_NAME, NLSUtil.getClientLocale());
        String err =
          rb.getString("INSTANCE_SEARCH_OPERATION_FAILED") + " \n" + rb.getString("SOA_CONNECT_ERROR_MSG");
        final LocalizedMessage errMsg = new LocalizedMessage(err);
        throw new EMSystemException(MessageType.ERROR, errMsg, null,
                                    new Exception("javax.naming.CommunicationException"));
      }

      // The marker text itself contains "Exception", so an index is always found here. The excerpt
      // runs from that index and is cut at character 2000. For example, a 5000-character result
      // with the index at 300 keeps characters 300 to 1999; if the index is past 2000, the first
      // 2000 characters are kept instead.
      int startIndex = result.indexOf("Exception");

      if (startIndex != -1) {
        int endIndex = result.length();
        if (endIndex > 2000) {
          if (startIndex > 2000) {
            result = result.substring(0, 2000);
          } else {
            result = result.substring(startIndex, 2000);
          }
        } else {
          result = result.substring(startIndex, endIndex);
        }
      }
      String err = rb.getString("INSTANCE_SEARCH_OPERATION_FAILED") + " \n" + result;
      final LocalizedMessage errMsg = new LocalizedMessage(err);
      throw new EMSystemException(MessageType.ERROR, errMsg, null, new Exception());
    }
  } // end parseResultForErrors

  /**
   * Applies the flow id, correlation id or time-window defaults first. A fixed composite then
   * locks the composite field so that it cannot be edited.
   */
  private void setDefaults(SearchParameters12c params, String compositeTargetName) {
    setDefaults(params);
    if (compositeTargetName != null) {
      params.setCompositeTgt(compositeTargetName);
      config.setCompositeEditable(false);
    }

  }

  /**
   * A flowId set before initializeData takes priority over flowCorrelationId. Either one hides the
   * created-time fields and makes them optional. Long.valueOf throws NumberFormatException on a
   * non-numeric flowId.
   */
  private void setDefaults(SearchParameters12c params) {
    if (flowId != null) {
      long value = Long.valueOf(flowId).longValue();
      params.setRowCount(10); //Default
      params.setFlowId(value);
      config.setInstCreatedRequired(false);
      config.setShowInstCreatedTimes(false);
    } else if (flowCorrelationId != null) {
      params.setCorrId(flowCorrelationId);
      params.setRowCount(10); //Default
      config.setInstCreatedRequired(false);
      config.setShowInstCreatedTimes(false);
    } else {
      params.setRowCount(10); //Default
      // With no id, the search covers the last day in the target's time zone. For example, if it
      // is 10:00 there now, the window runs from 10:00 the previous day to now.
      TimeZone targetTimeZone =TimeZone.getTimeZone(instanceModel.getTimeZone());
      Calendar cal = Calendar.getInstance(targetTimeZone, NLSUtil.getClientLocale());
      Date currentDate = new Date(System.currentTimeMillis());
      cal.setTime(currentDate);
      cal.add(Calendar.DATE, -1);
      Date oneDayBefore = cal.getTime();
      params.setInstCreatedTimeTo(currentDate);
      params.setInstCreatedTimeFrom(oneDayBefore);
    }

  }

  public void setConfig(DisplayConfiguration config) {
    this.config = config;
  }

  public DisplayConfiguration getConfig() {
    return config;
  }

  public String getTableDisplayMsg() {
    return tableDisplayMsg;
  }

  public void setNavParam(NavigationParams navParam) {
    this.navParam = navParam;
  }

  public NavigationParams getNavParam() {
    return navParam;
  }

  public void setInst_text(String inst_text) {
    this.inst_text = inst_text;
  }

  public String getInst_text() {
    return inst_text;
  }

  public void setLoadtgtSelData(boolean loadtgtSelData) {
    this.loadtgtSelData = loadtgtSelData;
  }

  public boolean isLoadtgtSelData() {
    return loadtgtSelData;
  }

  public void setOpcMode(boolean opcMode) {
    this.opcMode = opcMode;
  }

  public boolean isOpcMode() {
    return opcMode;
  }

}
