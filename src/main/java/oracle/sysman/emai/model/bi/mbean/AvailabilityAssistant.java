/*
 * Reads and writes the availability settings of a BI system over JMX and keeps a cached tree of
 * its running components. The settings are the master server ids and the primary cluster
 * controller, scheduler and Essbase agent ids. initializeSettings loads them in one bulk attribute
 * read, the accessors call performLazyInitializeSettings before touching them, and save writes
 * them back one attribute at a time. getComponents builds the component tree lazily from each
 * oracle instance's deployment MBeans, pads it with placeholders, and fetches every real
 * component's Started flag in parallel. Searches, counts, start/stop/restart, active/passive
 * reassignment and scale-out classification all read that tree. Building, reading and flushing the
 * tree all synchronize on OracleInstanceAssistant.oracleInstanceslockObject.
 */
package oracle.sysman.emai.model.bi.mbean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.Attribute;
import javax.management.ObjectName;

import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.bi.BIInstanceDeployment;
import oracle.sysman.emai.model.bi.BIInstanceDeployments;
import oracle.sysman.emai.model.bi.Component;
import oracle.sysman.emai.model.bi.ComponentType;
import oracle.sysman.emai.model.bi.Components;
import oracle.sysman.emai.model.bi.InstanceModel;
import oracle.sysman.emai.model.bi.ModelException;
import oracle.sysman.emai.model.bi.OracleInstance;
import oracle.sysman.emai.model.bi.OracleInstances;
import oracle.sysman.emai.model.bi.Status;
import oracle.sysman.emai.model.bi.impl.ComponentFactory;
import oracle.sysman.emai.model.bi.impl.JmxUtil;
import oracle.sysman.emai.rsc.bi.BILogMsg;

/**
 * Availability assistant built on the Assistant base; getMBean and getJmxUtil from the base are
 * the only way it reaches the configuration MBean and the component MBeans.
 */
public class AvailabilityAssistant extends Assistant
{
  /**
   * Null means the tree is not built yet; otherwise it holds up to six top-level cluster
   * components in a fixed order: presentation, server, scheduler, cluster controller, java host,
   * then Essbase when enabled. It is assigned and cleared only while the shared instance lock is
   * held.
   */
  private List<Component> components;

  /**
   * These four ids are always read and always written by save; each holds whatever the MBean
   * returned, including null when the map had no entry.
   */
  private String          masterBIServerOracleInstanceId;
  private String          masterBIServerComponentId;
  private String          primaryClusterControllerOracleInstanceId;
  private String          primaryClusterControllerComponentId;
  /**
   * Blank defaults stay in place when the product version predates the scheduler attributes, and
   * save() then skips writing them.
   */
  private String          primarySchedulerOracleInstanceId                  = "";
  private String          primarySchedulerComponentId                       = "";
  /**
   * Non-blank default, kept when the Essbase agent attributes are not read because the product
   * version is older than the Essbase API.
   */
  private String          primaryEssbaseAgentOracleInstanceId               = "[anything_non_blank]";
  private String          primaryEssbaseAgentComponentId                    = "";
  /**
   * Each flag becomes true only when reconfigureOldToNew moves a passive component to a blank
   * instance, and false again when a later move gives it a real one. initializeSettings resets all
   * three, and save never writes them.
   */
  private boolean         clearedSecondaryClusterController                 = false;
  private boolean         clearedSecondaryScheduler                         = false;
  private boolean         clearedSecondaryEssbaseAgent                      = false;
  /**
   * Both flags are set from the product version in initializeSettings, and they decide which
   * attribute pairs are requested there and written in save.
   */
  private boolean         hasPrimarySchedulerAPI                            = false;
  private boolean         hasPrimaryEssbaseAgentAPI                         = false;

  /**
   * Only stored and returned through setOperation and getOperation; nothing else in this class
   * reads it.
   */
  private Assistant.OPERATION          _operation;

  /**
   * Created with the BILogMsg class name, the same name that LocalizedMessage is given below for
   * the EM- message keys.
   */
  private static Logger                logger                            = Logger.getLogger(AvailabilityAssistant.class, BILogMsg.class.getName());

  /**
   * Each threshold is passed to isBIProductStringAtLeastThisVersion. The first gates the scheduler
   * id pair, the second the per-component Port attribute, and the third the Essbase agent id pair.
   */
  private static final String          ADMINMBEANS_JMX_API_VERSION_WITH_PRIMARY_SCHEDULER             = "11.1.1.2.1";
  private static final String          ADMINMBEANS_JMX_API_VERSION_WITH_COMPONENT_PORT                = "11.1.1.2.3";
  private static final String          ADMINMBEANS_JMX_API_VERSION_WITH_PRIMARY_ESSBASE               = "11.1.1.5.57";

  /**
   * Passes the extra name string to the base constructor; the two-argument constructor below uses
   * a different base constructor without it.
   */
  public AvailabilityAssistant(InstanceModel instanceModel, JmxUtil jmxUtil, TargetInstance target) throws ModelException
  {
    super(instanceModel, jmxUtil, target, "AvailabilityConfiguration");
  }

  public AvailabilityAssistant(InstanceModel instanceModel, TargetInstance target) throws ModelException
  {
    super(instanceModel, target);
  }

  /**
   * Looks up the instance assistant on the model each time rather than caching it, so it follows
   * whatever assistant the model holds.
   */
  private OracleInstanceAssistant getOracleInstanceAssistant() throws ModelException
  {
    return getInstanceModel().getOracleInstanceAssistant();
  }

  @Override
  protected void initializeSettings() throws ModelException
  {
    logger.fine("AvailabilityAssistant: initializeSettings ...");

    // Both version checks run before the request is built, because the same flags later decide
    // which pairs save writes; a pair that was never read is never written back.
    hasPrimarySchedulerAPI = getInstanceModel().isBIProductStringAtLeastThisVersion(ADMINMBEANS_JMX_API_VERSION_WITH_PRIMARY_SCHEDULER);
    hasPrimaryEssbaseAgentAPI = getInstanceModel().isBIProductStringAtLeastThisVersion(ADMINMBEANS_JMX_API_VERSION_WITH_PRIMARY_ESSBASE);
    List<String> attrNames = new ArrayList<String>();
    attrNames.add("MasterBIServerOracleInstanceId");
    attrNames.add("MasterBIServerComponentId");
    attrNames.add("PrimaryClusterControllerOracleInstanceId");
    attrNames.add("PrimaryClusterControllerComponentId");
    if (hasPrimarySchedulerAPI)
    {
      attrNames.add("PrimarySchedulerOracleInstanceId");
      attrNames.add("PrimarySchedulerComponentId");
    }
    if (hasPrimaryEssbaseAgentAPI)
    {
      attrNames.add("PrimaryEssbaseAgentOracleInstanceId");
      attrNames.add("PrimaryEssbaseAgentComponentId");
    }

    // A single JMX call returns every requested attribute in a map keyed by name, and each value
    // is cast to String below.
    Map<String, Object> attrs = getJmxUtil().getAttributes(getMBean(), attrNames);
    masterBIServerOracleInstanceId = (String) attrs.get("MasterBIServerOracleInstanceId");
    masterBIServerComponentId = (String) attrs.get("MasterBIServerComponentId");
    primaryClusterControllerOracleInstanceId = (String) attrs.get("PrimaryClusterControllerOracleInstanceId");
    primaryClusterControllerComponentId = (String) attrs.get("PrimaryClusterControllerComponentId");
    // When a flag is false the matching fields keep their current values, which on first load are
    // the field defaults.
    if (hasPrimarySchedulerAPI)
    {
      primarySchedulerOracleInstanceId = (String) attrs.get("PrimarySchedulerOracleInstanceId");
      primarySchedulerComponentId = (String) attrs.get("PrimarySchedulerComponentId");
    }
    if (hasPrimaryEssbaseAgentAPI)
    {
      primaryEssbaseAgentOracleInstanceId = (String) attrs.get("PrimaryEssbaseAgentOracleInstanceId");
      primaryEssbaseAgentComponentId = (String) attrs.get("PrimaryEssbaseAgentComponentId");
    }
    // A fresh read drops any pending passive-clear decision, so flags set by an earlier
    // reconfiguration do not survive a reload.
    clearedSecondaryClusterController = false;
    clearedSecondaryScheduler = false;
    clearedSecondaryEssbaseAgent = false;

    logger.finer("AvailabilityAssistant: initializeSettings; OBIS: " + masterBIServerOracleInstanceId + " / " + masterBIServerComponentId + "; CC: "
        + primaryClusterControllerOracleInstanceId + " / " + primaryClusterControllerComponentId + "; SCH: " + primarySchedulerOracleInstanceId + " / "
        + primarySchedulerComponentId + "; ESS: " + primaryEssbaseAgentOracleInstanceId + " / " + primaryEssbaseAgentComponentId);

  }

  /**
   * Rebuilds the whole tree from JMX: one cluster per component type, filled with a child for each
   * component MBean of every deployment, plus placeholders. Status is then queried once for all
   * real children.
   */
  private void initializeComponents() throws ModelException
  {
    // Settings are loaded before the tree is built, outside the shared lock.
    performLazyInitializeSettings();

    logger.fine("initializeComponents: ...");

    // The shared lock keeps the instance list steady while the tree is rebuilt, and it is the same
    // lock flush and the start/stop methods take.
    synchronized (OracleInstanceAssistant.oracleInstanceslockObject)
    {
      OracleInstanceAssistant oracleInstanceAssistant = getOracleInstanceAssistant();
      OracleInstances oracleInstances = oracleInstanceAssistant.getOracleInstances();

      logger.finer("AvailabilityAssistant: found " + oracleInstances.size() + " instances");
      // New cluster containers are made on every rebuild, so nothing from a previous tree carries
      // over.
      Component presCluster = ComponentFactory.createPresentationServerClusterComponent();
      Component serverCluster = ComponentFactory.createServerClusterComponent();
      Component schedCluster = ComponentFactory.createSchedulerClusterComponent();
      Component ccCluster = ComponentFactory.createClusterControllerClusterComponent();
      Component jhCluster = ComponentFactory.createJavaHostClusterComponent();
      Component essCluster = ComponentFactory.createEssbaseAgentClusterComponent();

      List<Component> componentsForStatus = new ArrayList<Component>();
      // The six cluster containers are marked BLANK here, and only the child components get a
      // status from JMX or a placeholder status.
      presCluster.setStatus(Status.BLANK);
      serverCluster.setStatus(Status.BLANK);
      schedCluster.setStatus(Status.BLANK);
      ccCluster.setStatus(Status.BLANK);
      jhCluster.setStatus(Status.BLANK);
      essCluster.setStatus(Status.BLANK);
      Iterator<OracleInstance> oiIterator = oracleInstances.iterator();
      while (oiIterator.hasNext())
      {
        OracleInstance oi = oiIterator.next();

        BIInstanceDeployments bids = oi.getBIInstanceDeployments();
        Iterator<BIInstanceDeployment> bidIterator = bids.iterator();
        while (bidIterator.hasNext())
        {
          BIInstanceDeployment bid = bidIterator.next();
          // Counters restart for each deployment, so shortfalls are judged per deployment. For
          // example, two deployments that each configure 2 servers and each show 1 MBean get one
          // placeholder apiece.
          int numobis = 0;
          int numobips = 0;
          int numjh = 0;
          int numcc = 0;
          int numsched = 0;
          int numess = 0;
          logger.finest("AvailabilityAssistant: OI: " + oi.getHost() + " / " + oi.getName() + "; Deployment: " + bid.getBIInstanceName() + " ...");

          // Each ObjectName yields at most one component, built from its ProcessId, Type and, on
          // newer versions, Port attributes.
          ObjectName[] componentMBeanNames = bid.getComponentObjectNames();
          for (ObjectName componentMBeanName : componentMBeanNames)
          {
            Component component = createComponentFromMBean(oi, componentMBeanName);
            // A null means the MBean reported an unknown type; that MBean is skipped and the rest of
            // this deployment's MBeans are still counted and queried for status.
            if (component == null)
              continue;
            switch (component.getType())
            {
            case Server:
              serverCluster.getChildComponents().add(component);
              numobis++;
              break;
            case PresentationServer:
              presCluster.getChildComponents().add(component);
              numobips++;
              break;
            case Scheduler:
              schedCluster.getChildComponents().add(component);
              numsched++;
              break;
            case ClusterController:
              ccCluster.getChildComponents().add(component);
              numcc++;
              break;
            case JavaHost:
              jhCluster.getChildComponents().add(component);
              numjh++;
              break;
            case EssbaseAgent:
              essCluster.getChildComponents().add(component);
              numess++;
              break;
            default:
              break;
            }
            // Every non-null component is queued for a status query, including any whose type
            // falls through to the default branch.
            componentsForStatus.add(component);
          }


          // Placeholders make up any shortfall between the configured count and the MBeans found,
          // e.g. 3 configured servers with 2 MBeans adds one server named "<instance>_Server_3". A
          // surplus is left alone.
          addMissingComponents(oi, bid, ComponentType.Server, bid.getTotalBIServers(), numobis, serverCluster);
          addMissingComponents(oi, bid, ComponentType.PresentationServer, bid.getTotalPresentationServers(), numobips, presCluster);
          addMissingComponents(oi, bid, ComponentType.Scheduler, bid.getNumSchedulers(), numsched, schedCluster);
          addMissingComponents(oi, bid, ComponentType.ClusterController, bid.getNumClusterControllers(), numcc, ccCluster);
          addMissingComponents(oi, bid, ComponentType.JavaHost, bid.getTotalJavaHosts(), numjh, jhCluster);
          addMissingComponents(oi, bid, ComponentType.EssbaseAgent, bid.getNumEssbaseAgents(), numess, essCluster);
        }
      }
      // Only components built from real MBeans are in componentsForStatus; placeholders keep
      // INDETERMINATE because they have no MBean to query.
      getStatusOfAllComponents(componentsForStatus);

      // The cached list is replaced only after status retrieval succeeds; an exception before this
      // point leaves components null.
      components = new ArrayList<Component>();
      components.add(presCluster);
      components.add(serverCluster);
      components.add(schedCluster);
      components.add(ccCluster);
      components.add(jhCluster);
      // The Essbase cluster is still filled and its members queried, but it only appears at top
      // level when Essbase is enabled.
      if (isEssbaseEnabled())
        components.add(essCluster);
    }

    logger.finer("AvailabilityAssistant; initializeComponents; Num Top Level Components: " + components.size() + " (new)");
  }

  /**
   * Maps one component MBean to a typed Component by its Type string, using the instance's host
   * and name. It returns null for an unrecognized type.
   */
  private Component createComponentFromMBean(OracleInstance oi, ObjectName componentMBeanName) throws ModelException
  {
    // Versions older than this have no Port attribute, so port is -1, the same value placeholders
    // use.
    boolean hasComponentPortAPI = getInstanceModel().isBIProductStringAtLeastThisVersion(ADMINMBEANS_JMX_API_VERSION_WITH_COMPONENT_PORT);

    List<String> attrNames = new ArrayList<String>();
    attrNames.add("ProcessId");
    attrNames.add("Type");
    if (hasComponentPortAPI)
    {
      attrNames.add("Port");
    }

    Map<String, Object> attrs = getJmxUtil().getAttributes(componentMBeanName, attrNames);
    // Both values are cast to String, so an MBean that returned another type for either one raises
    // ClassCastException.
    String id = (String) attrs.get("ProcessId");
    String type = (String) attrs.get("Type");
    int port;
    if (hasComponentPortAPI)
    {
      Integer portNum = (Integer) attrs.get("Port");
      // Unboxing throws NullPointerException if the MBean returns no Port value.
      port = portNum;
    }
    else
    {
      port = -1;
    }


    logger.finer("createComponentFromMBean: found id: " + id + "; type: " + type + "; port: " + port);

    Component component = null;
    // Throws NullPointerException if the MBean reports no Type.
    if (type.equals("OracleBIServerComponent"))
    {
      // Each recognized Type string picks one factory method; the id, host, instance name and port
      // are passed the same way for every type.
      component = ComponentFactory.createServerComponent(id, oi.getHost(), oi.getName(), port);

    }
    else if (type.equals("OracleBIPresentationServicesComponent"))
    {
      component = ComponentFactory.createPresentationServerComponent(id, oi.getHost(), oi.getName(), port);
    }
    else if (type.equals("OracleBISchedulerComponent"))
    {
      component = ComponentFactory.createSchedulerComponent(id, oi.getHost(), oi.getName(), port);
    }
    else if (type.equals("OracleBIClusterControllerComponent"))
    {
      component = ComponentFactory.createClusterControllerComponent(id, oi.getHost(), oi.getName(), port);
    }
    else if (type.equals("OracleBIJavaHostComponent"))
    {
      component = ComponentFactory.createJavaHostComponent(id, oi.getHost(), oi.getName(), port);
    }
    else if (type.equals("Essbase"))
    {
      component = ComponentFactory.createEssbaseAgentComponent(id, oi.getHost(), oi.getName(), port);
      // Each Essbase application found becomes a child of the agent; these children get no MBean
      // name.
      if (isEssbaseApplicationsEnabled())
      {
        // The helper comes from an overridable factory method, and it is told the agent's
        // component name and the instance name before it lists applications.
        EssbaseApplicationDiscoveryHelper essbaseApplicationDiscoveryHelper = createEssbaseApplicationDiscoveryHelper();
        essbaseApplicationDiscoveryHelper.setEssbaseComponentName(component.getName());
        essbaseApplicationDiscoveryHelper.setOracleInstanceName(oi.getName());
        Components children = component.getChildComponents();
        // Each application child is created without a port, and it gets no status query because it
        // is never added to the status list.
        for (String applicationName : essbaseApplicationDiscoveryHelper.fetchApplicationNames())
        {
          Component applicationComponent = ComponentFactory.createEssbaseApplicationComponent(applicationName, oi.getHost(), oi.getName());
          children.add(applicationComponent);
        }
      }
    }
    else
    {
      // Unknown types are logged and yield null, which the caller skips.
      logger.severe("EM-02654", new Object[]
      { oi.getHost(), oi.getName(), type });
      return null;
    }
    // A non-null MBean name marks a real component; processComponent skips any component without
    // one.
    component.setMBeanName(componentMBeanName);
    return component;
  }

  /**
   * Protected, so a subclass can return a different helper; the default is built on this
   * assistant's JmxUtil.
   */
  protected EssbaseApplicationDiscoveryHelper createEssbaseApplicationDiscoveryHelper()
  {
    return new EssbaseApplicationDiscoveryHelper(getJmxUtil());
  }

  private void addMissingComponents(OracleInstance oi, BIInstanceDeployment bid, ComponentType componentType, int expectedNum, int foundNum,
      Component cluster) throws ModelException
  {
    // Equal counts return before any logging, which keeps the common case quiet.
    if (foundNum == expectedNum)
      return;

    logger.finer("addMissingComponents; host: " + oi.getHost() + "; instance: " + oi.getName() + "; componentType: " + componentType + "; Expected num: "
        + expectedNum + "; found: " + foundNum);

    // Reached only when counts differ; a surplus is just logged.
    if (foundNum > expectedNum)
      return;
    logger.finer("addMissingComponents; host: " + oi.getHost() + "; instance: " + oi.getName() + "; componentType: " + componentType + "; Creating "
        + (expectedNum - foundNum) + " fakes ...");

    // Numbering continues from the found count, 1-based: found 1 of 3 gives suffixes _2 and _3.
    for (int n = foundNum; n < expectedNum; n++)
    {
      // The name uses the deployment's BI instance name, not the oracle instance name, so two
      // placeholders in different deployments get different prefixes.
      String fakeName = bid.getBIInstanceName() + "_" + componentType + "_" + (n + 1);
      // -1 matches the port given to real components on versions without the Port attribute.
      int fakePort = -1;
      Component component = null;
      switch (componentType)
      {
      case Server:
        component = ComponentFactory.createServerComponent(fakeName, oi.getHost(), oi.getName(), fakePort);
        break;
      case PresentationServer:
        component = ComponentFactory.createPresentationServerComponent(fakeName, oi.getHost(), oi.getName(), fakePort);
        break;
      case Scheduler:
        component = ComponentFactory.createSchedulerComponent(fakeName, oi.getHost(), oi.getName(), fakePort);
        break;
      case ClusterController:
        component = ComponentFactory.createClusterControllerComponent(fakeName, oi.getHost(), oi.getName(), fakePort);
        break;
      case JavaHost:
        component = ComponentFactory.createJavaHostComponent(fakeName, oi.getHost(), oi.getName(), fakePort);
        break;
      case EssbaseAgent:
        component = ComponentFactory.createEssbaseAgentComponent(fakeName, oi.getHost(), oi.getName(), fakePort);
        break;
      // Types without a factory case get no placeholder.
      default:
        break;
      }
      if (component != null)
      {
        // INDETERMINATE is set directly because a placeholder has no MBean whose Started flag
        // could be read.
        component.setStatus(Status.INDETERMINATE);
        cluster.getChildComponents().add(component);
      }
    }
  }

  /**
   * All status retrieval goes through the parallel variant.
   */
  private void getStatusOfAllComponents(List<Component> components) throws ModelException
  {
    getStatusOfAllComponentsParallel(components);
  }

  /**
   * Sequential fallback with the same result as the parallel version, one JMX round trip per
   * component.
   */
  private void getStatusOfAllComponentsSequential(List<Component> components) throws ModelException
  {
    logger.fine("getStatusOfAllComponentsSequential...");
    long timeStart = System.currentTimeMillis();
    for (Component c : components)
    {
      // A null Started value fails when it is unboxed; any JMX failure ends the loop with the
      // remaining components left without a status.
      boolean started = (Boolean) getJmxUtil().getAttribute(c.getMBeanName(), "Started");
      setStatusOfComponent(c, started);
    }
    long timeEnd = System.currentTimeMillis();
    logger.fine("getStatusOfAllComponentsSequential; took: " + (timeEnd - timeStart) + " ms");
  }

  /**
   * The retrievers are read back by index, so they must stay in the same order as components; a
   * null "Started" value throws on unboxing.
   */
  private void getStatusOfAllComponentsParallel(List<Component> components) throws ModelException
  {
    logger.fine("getStatusOfAllComponentsParallel (" + components.size() + " components) ...");
    long timeStart = System.currentTimeMillis();

    // One retriever per component, added in list order, so retriever i always belongs to component
    // i.
    List<JmxUtil.AttributeRetriever> retrievers = new ArrayList<JmxUtil.AttributeRetriever>();
    for (Component c : components)
    {
      JmxUtil.AttributeRetriever retriever = new JmxUtil.AttributeRetriever(getJmxUtil(), c.getMBeanName(), "Started");
      retrievers.add(retriever);
    }

    // The loop below reads each retriever's value once this call returns.
    getJmxUtil().getAttributesParallel(retrievers);

    int count = 0;
    for (Component c : components)
    {
      JmxUtil.AttributeRetriever retriever = retrievers.get(count);
      boolean started = (Boolean) retriever.getValue();
      setStatusOfComponent(c, started);
      count++;
    }

    long timeEnd = System.currentTimeMillis();
    logger.fine("getStatusOfAllComponentsParallel; took: " + (timeEnd - timeStart) + " ms");
  }

  /**
   * Maps the Started flag onto the component: true calls start and false calls stop.
   */
  private void setStatusOfComponent(Component component, boolean started)
  {
    if (started)
      component.start();
    else
      component.stop();
  }

  /**
   * Drops the cached tree so the next getComponents rebuilds it from JMX.
   */
  public void flushLowlevel()
  {
    synchronized (OracleInstanceAssistant.oracleInstanceslockObject)
    {
      // Only the tree is dropped; the settings fields and cleared flags keep their in-memory
      // values.
      components = null;
    }
  }

  /**
   * Clears this cache and the instance assistant's cache under one lock; a failure on the instance
   * side is logged, not thrown.
   */
  public void flushHighLevel()
  {
    logger.fine("flush ...");
    // Java monitors are reentrant, so callers that already hold this lock, such as startComponent,
    // can call this method without blocking themselves.
    synchronized (OracleInstanceAssistant.oracleInstanceslockObject)
    {
      flushLowlevel();

      try
      {
        // Clears the instance assistant's cached instances, so the next tree rebuild also reloads
        // the instance list.
        getOracleInstanceAssistant().flushLowLevel();
      }
      catch (ModelException e)
      {
        logger.severe("EM-02656", e);
      }
    }

  }

  /**
   * Writes the master and primary ids one attribute at a time, so a failure partway leaves earlier
   * writes applied. Version-gated pairs are written only if they were read.
   */
  @Override
  public void save() throws ModelException
  {
    // Each value is written as held, so a null id read earlier is written back as null.
    Attribute masterBIServerOracleInstanceId = new Attribute("MasterBIServerOracleInstanceId", this.masterBIServerOracleInstanceId);
    getJmxUtil().setAttribute(getMBean(), masterBIServerOracleInstanceId);

    Attribute masterBIServerComponentId = new Attribute("MasterBIServerComponentId", this.masterBIServerComponentId);
    getJmxUtil().setAttribute(getMBean(), masterBIServerComponentId);

    Attribute primaryClusterControllerOracleInstanceId = new Attribute("PrimaryClusterControllerOracleInstanceId", this.primaryClusterControllerOracleInstanceId);
    getJmxUtil().setAttribute(getMBean(), primaryClusterControllerOracleInstanceId);

    Attribute primaryClusterControllerComponentId = new Attribute("PrimaryClusterControllerComponentId", this.primaryClusterControllerComponentId);
    getJmxUtil().setAttribute(getMBean(), primaryClusterControllerComponentId);

    // For example, on a product below the scheduler threshold neither the scheduler pair nor the
    // Essbase pair is written, whatever the fields hold.
    if (hasPrimarySchedulerAPI)
    {
      Attribute primarySchedulerOracleInstanceId = new Attribute("PrimarySchedulerOracleInstanceId", this.primarySchedulerOracleInstanceId);
      getJmxUtil().setAttribute(getMBean(), primarySchedulerOracleInstanceId);

      Attribute primarySchedulerComponentId = new Attribute("PrimarySchedulerComponentId", this.primarySchedulerComponentId);
      getJmxUtil().setAttribute(getMBean(), primarySchedulerComponentId);
    }
    if (hasPrimaryEssbaseAgentAPI)
    {
      Attribute primaryEssbaseAgentOracleInstanceId = new Attribute("PrimaryEssbaseAgentOracleInstanceId", this.primaryEssbaseAgentOracleInstanceId);
      getJmxUtil().setAttribute(getMBean(), primaryEssbaseAgentOracleInstanceId);

      Attribute primaryEssbaseAgentComponentId = new Attribute("PrimaryEssbaseAgentComponentId", this.primaryEssbaseAgentComponentId);
      getJmxUtil().setAttribute(getMBean(), primaryEssbaseAgentComponentId);
    }
  }

  /**
   * Returns the cached list object itself, so changes a caller makes to it persist until the next
   * flush.
   */
  public List<Component> getComponents()
  {
    synchronized (OracleInstanceAssistant.oracleInstanceslockObject)
    {
      // Lazy build; on failure an empty list is cached before the exception is rethrown, so later
      // calls return empty rather than retrying until the next flush.
      if (components == null)
      {
        try
        {
          initializeComponents();
        }
        catch (ModelException e)
        {
          logger.severe("EM-02657", e);
          components = new ArrayList<Component>();
          // The exception is wrapped in a RuntimeException so this accessor can keep a signature
          // without checked exceptions.
          throw new RuntimeException(e);
        }
      }
      logger.fine("AvailabilityAssistant; getComponents; Num Top Level Components: " + components.size() + " (cached)");
      return components;
    }
  }

  /**
   * Sums countLeafComponentsAtStatus over each top-level cluster, building the tree first if
   * needed. Placeholders count as INDETERMINATE.
   */
  public int countComponents(Status requiredStatus)
  {
    List<Component> components = getComponents();
    int count = 0;
    for (Component c : components)
    {
      count += c.countLeafComponentsAtStatus(requiredStatus);
    }
    return count;
  }

  /**
   * Counts what findComponentsByType returns under each cluster, whereas countLeafComponentsByType
   * below delegates to the leaf count instead.
   */
  public int countComponentsByType(ComponentType requiredType)
  {
    List<Component> components = getComponents();
    int count = 0;
    for (Component c : components)
    {
      count += c.findComponentsByType(requiredType).size();
    }
    return count;
  }

  public int countLeafComponentsByType(ComponentType requiredType)
  {
    List<Component> components = getComponents();
    int count = 0;
    for (Component c : components)
    {
      count += c.countLeafComponentsByType(requiredType);
    }
    return count;
  }

  /**
   * Results are concatenated in top-level cluster order into a new list, so callers may change it
   * freely.
   */
  public List<Component> findComponentsByType(ComponentType requiredType)
  {
    List<Component> result = new ArrayList<Component>();
    List<Component> components = getComponents();
    for (Component c : components)
    {
      result.addAll(c.findComponentsByType(requiredType));
    }
    return result;
  }

  /**
   * Calls findComponentsByType, the same call findComponentsByType above uses, so the result can
   * include non-leaf matches.
   */
  public List<Component> findLeafComponentsByType(ComponentType requiredType)
  {
    List<Component> leafComponents = new ArrayList<Component>();
    List<Component> components = getComponents();
    for (Component c : components)
    {
      List<Component> found = c.findComponentsByType(requiredType);
      if (found != null)
      {
        leafComponents.addAll(found);
      }
    }
    return leafComponents;
  }

  /**
   * Hosts are compared ignoring case; null, empty or single-element lists return false.
   */
  public boolean isComponentsOnSameHost(List<Component> components)
  {
    // The first component's host is the reference, and a null host there throws
    // NullPointerException. For example, hosts "HostA" and "hosta" give true, while a single
    // component gives false.
    if (components != null && components.size() > 1)
    {
      boolean allOnSameHost = true;
      String host = components.get(0).getHost();
      for (int i = 1; i < components.size(); i++)
      {
        if (!host.equalsIgnoreCase(components.get(i).getHost()))
        {
          allOnSameHost = false;
          break;
        }
      }
      return allOnSameHost;
    }
    else
    {
      return false;
    }
  }

  /**
   * Clusters are searched in top-level order, so the first hit comes from the earliest cluster
   * that contains the type.
   */
  public Component findFirstComponentByType(ComponentType requiredType)
  {
    List<Component> components = getComponents();
    for (Component c : components)
    {
      Component found = c.findFirstComponentByType(requiredType);
      if (found != null)
        return found;
    }
    return null;
  }

  /**
   * Matches are gathered in top-level cluster order, so "second" means index 1 of that combined
   * list.
   */
  public Component findSecondComponentByType(ComponentType requiredType)
  {
    List<Component> components = getComponents();
    List<Component> matchList = new ArrayList<Component>();
    for (Component c : components)
    {
      List<Component> childList = c.findComponentsByType(requiredType);
      matchList.addAll(childList);
    }
    if (matchList.size() >= 2)
      return matchList.get(1);
    return null;
  }

  /**
   * Throws NullPointerException for a component with no oracle instance name.
   */
  public Component findFirstComponentByTypeOnOracleInstance(ComponentType requiredType, String oracleInstanceId)
  {
    // Instance names are compared exactly, with case, against each candidate found across all
    // clusters.
    List<Component> components = findLeafComponentsByType(requiredType);
    for (Component c : components)
    {
      if (c.getOracleInstance().equals(oracleInstanceId))
        return c;
    }
    return null;
  }

  /**
   * The lock is held during the JMX invocation, so tree readers wait. The flush runs only if
   * processComponent returns normally, and it forces fresh statuses on the next getComponents.
   */
  public void startComponent(Component component) throws ModelException
  {
    synchronized (OracleInstanceAssistant.oracleInstanceslockObject)
    {
      processComponent(component, "start", "start");
      flushHighLevel();
    }
  }

  /**
   * Same flow as startComponent with the stop operation; a failure skips the flush, so the cached
   * statuses stay as they were.
   */
  public void stopComponent(Component component) throws ModelException
  {
    synchronized (OracleInstanceAssistant.oracleInstanceslockObject)
    {
      processComponent(component, "stop", "stop");
      flushHighLevel();
    }
  }

  /**
   * Stop is done before start; if stop throws, start is not attempted and the cache is not
   * flushed.
   */
  public void restartComponent(Component component) throws ModelException
  {
    synchronized (OracleInstanceAssistant.oracleInstanceslockObject)
    {
      processComponent(component, "stop", "stop");
      processComponent(component, "start", "start");
      flushHighLevel();
    }
  }

  /**
   * methodName is the MBean operation that is invoked, and op appears only in log messages.
   * Cluster components recurse through their children, so nested clusters are handled too.
   */
  private void processComponent(Component component, String methodName, String op) throws ModelException
  {
    logger.info("EM-02664", new Object[]
    { component.getName(), op, methodName });
    // Cluster components have no MBean of their own; the operation is applied to each child
    // instead.
    if (component.getType().isClusterType())
    {
      processClusterComponent(component, methodName, op);
      return;
    }

    ObjectName mBeanName = component.getMBeanName();
    // Placeholder components have no MBean and are skipped silently.
    if (mBeanName == null)
    {
      logger.fine("processComponent: Cannot " + op + " fake (new) components; need to do a full system restart; " + component.getName() + "; type: "
          + component.getType());
      return;
    }

    logger.finer("processComponent: Invoking MBean:" + mBeanName + "; methodName: " + methodName + " ... ");

    // Empty parameter and signature arrays invoke the operation as a no-argument call.
    Object[] methodParams = new Object[0];
    String[] methodSig = new String[0];
    getJmxUtil().invokeMethod(mBeanName, methodName, methodParams, methodSig);

    logger.finer("processComponent: op: " + op + "; " + component.getName() + "; type: " + component.getType() + " finished");
  }

  /**
   * Every child is tried even after a failure; only the first exception is rethrown, once all have
   * been processed.
   */
  private void processClusterComponent(Component component, String methodName, String op) throws ModelException
  {
    logger.finer("processClusterComponent: op: " + op + "; " + component.getName() + "; type: " + component.getType() + " ...");
    Components components = component.getChildComponents();
    // Each child goes back through processComponent, so placeholders among the children are
    // skipped and nested clusters recurse.
    Iterator<Component> iterator = components.iterator();
    ModelException savedException = null;
    while (iterator.hasNext())
    {
      Component child = iterator.next();
      try
      {
        processComponent(child, methodName, op);
      }
      catch (ModelException e)
      {
        logger.severe("EM-02658", new Object[]
        { component.getName(), op }, e);
        if (savedException == null)
        {
          savedException = e;
        }
      }
    }
    if (savedException != null)
    {
      throw savedException;
    }
  }

  /**
   * This and the other settings accessors call performLazyInitializeSettings first, so the first
   * access of any of them triggers the settings load.
   */
  public String getMasterBIServerOracleInstanceId()
  {
    performLazyInitializeSettings();
    return masterBIServerOracleInstanceId;
  }

  /**
   * Values set here stay in memory only until save writes them to the MBean.
   */
  public void setMasterBIServerOracleInstanceId(String masterBIServerOracleInstanceId)
  {
    performLazyInitializeSettings();
    this.masterBIServerOracleInstanceId = masterBIServerOracleInstanceId;
  }

  public String getMasterBIServerComponentId()
  {
    performLazyInitializeSettings();
    return masterBIServerComponentId;
  }

  public void setMasterBIServerComponentId(String masterBIServerComponentId)
  {
    performLazyInitializeSettings();
    this.masterBIServerComponentId = masterBIServerComponentId;
  }

  public String getPrimaryClusterControllerOracleInstanceId()
  {
    performLazyInitializeSettings();
    return primaryClusterControllerOracleInstanceId;
  }

  public void setPrimaryClusterControllerOracleInstanceId(String primaryClusterControllerOracleInstanceId)
  {
    performLazyInitializeSettings();
    this.primaryClusterControllerOracleInstanceId = primaryClusterControllerOracleInstanceId;
  }

  public String getPrimaryClusterControllerComponentId()
  {
    performLazyInitializeSettings();
    return primaryClusterControllerComponentId;
  }

  public void setPrimaryClusterControllerComponentId(String primaryClusterControllerComponentId)
  {
    performLazyInitializeSettings();
    this.primaryClusterControllerComponentId = primaryClusterControllerComponentId;
  }

  public String getPrimarySchedulerOracleInstanceId()
  {
    performLazyInitializeSettings();
    return primarySchedulerOracleInstanceId;
  }

  public void setPrimarySchedulerOracleInstanceId(String primarySchedulerOracleInstanceId)
  {
    performLazyInitializeSettings();
    this.primarySchedulerOracleInstanceId = primarySchedulerOracleInstanceId;
  }

  public String getPrimarySchedulerComponentId()
  {
    performLazyInitializeSettings();
    return primarySchedulerComponentId;
  }

  public void setPrimarySchedulerComponentId(String primarySchedulerComponentId)
  {
    performLazyInitializeSettings();
    this.primarySchedulerComponentId = primarySchedulerComponentId;
  }

  public String getPrimaryEssbaseAgentOracleInstanceId()
  {
    performLazyInitializeSettings();
    return primaryEssbaseAgentOracleInstanceId;
  }

  public void setPrimaryEssbaseAgentOracleInstanceId(String primaryEssbaseAgentOracleInstanceId)
  {
    performLazyInitializeSettings();
    this.primaryEssbaseAgentOracleInstanceId = primaryEssbaseAgentOracleInstanceId;
  }

  public String getPrimaryEssbaseAgentComponentId()
  {
    performLazyInitializeSettings();
    return primaryEssbaseAgentComponentId;
  }

  public void setPrimaryEssbaseAgentComponentId(String primaryEssbaseAgentComponentId)
  {
    performLazyInitializeSettings();
    this.primaryEssbaseAgentComponentId = primaryEssbaseAgentComponentId;
  }

  /**
   * Reports whether the passive cluster controller was last moved to a blank instance since the
   * settings were loaded.
   */
  public boolean isClearedSecondaryClusterController()
  {
    performLazyInitializeSettings();
    return clearedSecondaryClusterController;
  }

  public boolean isClearedSecondaryScheduler()
  {
    performLazyInitializeSettings();
    return clearedSecondaryScheduler;
  }

  public boolean isClearedSecondaryEssbaseAgent()
  {
    performLazyInitializeSettings();
    return clearedSecondaryEssbaseAgent;
  }

  /**
   * Stores the value without loading settings or taking the lock.
   */
  public void setOperation(Assistant.OPERATION _operation)
  {
    this._operation = _operation;
  }

  public Assistant.OPERATION getOperation()
  {
    return _operation;
  }

  /**
   * One requested change for a component type: old and new instance names for the active role and
   * for the passive role. A blank name stands for no instance, and the values are fixed at
   * construction.
   */
  public static class APConfiguration
  {
    private ComponentType componentType;
    private String        activeInstanceOld;
    private String        activeInstanceNew;
    private String        passiveInstanceOld;
    private String        passiveInstanceNew;

    public APConfiguration(ComponentType componentType, String activeInstanceOld, String activeInstanceNew, String passiveInstanceOld,
        String passiveInstanceNew)
    {
      this.componentType = componentType;
      this.activeInstanceOld = activeInstanceOld;
      this.activeInstanceNew = activeInstanceNew;
      this.passiveInstanceOld = passiveInstanceOld;
      this.passiveInstanceNew = passiveInstanceNew;
    }

    public ComponentType getComponentType()
    {
      return componentType;
    }

    public String getActiveInstanceOld()
    {
      return activeInstanceOld;
    }

    public String getActiveInstanceNew()
    {
      return activeInstanceNew;
    }

    public String getPassiveInstanceOld()
    {
      return passiveInstanceOld;
    }

    public String getPassiveInstanceNew()
    {
      return passiveInstanceNew;
    }

  }

  /**
   * Counts are changed on the instance list fetched here, and committed and flushed only if some
   * entry changed.
   */
  public void reconfigureAPConfigurations(List<APConfiguration> apConfigurations) throws ModelException
  {
    logger.fine("reconfigureAPConfigurations ...");

    // Settings are loaded before any reconfiguration, because reconfigureOldToNew then overwrites
    // the primary ids and cleared flags in memory.
    performLazyInitializeSettings();

    synchronized (OracleInstanceAssistant.oracleInstanceslockObject)
    {
      OracleInstanceAssistant oracleInstanceAssistant = getOracleInstanceAssistant();
      // The instance list fetched here is changed in place through its deployments, and that same
      // list is handed to updateOracleInstances.
      OracleInstances oracleInstances = oracleInstanceAssistant.getOracleInstances();

      boolean anyChanges = false;
      for (APConfiguration apConfiguration : apConfigurations)
      {
        // Non-short-circuit OR, so every configuration is applied even after the first change.
        anyChanges |= reconfigureAPConfiguration(oracleInstances, apConfiguration);
      }
      if (anyChanges)
      {
        logger.finer("reconfigureAPConfigurations; now committing the changes ...");

        // The commit comes before the flush, so the rebuilt tree and instance list reflect the new
        // counts. If an earlier entry throws, nothing is committed, but settings fields already
        // changed stay changed.
        oracleInstanceAssistant.updateOracleInstances(oracleInstances);

        flushHighLevel();
      }

      logger.finer("reconfigureAPConfigurations; finished; anyChanges: " + anyChanges);
    }
  }

  /**
   * Public, so it can also be called with any instance list, but then nothing is committed or
   * flushed here. For example, active "a"→"b" with passive "c"→"c" reconfigures only the active
   * role and returns true.
   */
  public boolean reconfigureAPConfiguration(OracleInstances oracleInstances, APConfiguration apConfiguration) throws ModelException
  {
    logger.finer("reconfigureAPConfiguration; type: " + apConfiguration.getComponentType() + " ...");
    boolean anyChanges = false;
    // A null old instance throws NullPointerException; equal old and new values mean no change.
    if (!apConfiguration.getActiveInstanceOld().equals(apConfiguration.getActiveInstanceNew()))
    {
      reconfigureOldToNew(oracleInstances, apConfiguration.getComponentType(), true, apConfiguration.getActiveInstanceOld(), apConfiguration
          .getActiveInstanceNew());
      anyChanges = true;
    }
    if (!apConfiguration.getPassiveInstanceOld().equals(apConfiguration.getPassiveInstanceNew()))
    {
      reconfigureOldToNew(oracleInstances, apConfiguration.getComponentType(), false, apConfiguration.getPassiveInstanceOld(), apConfiguration
          .getPassiveInstanceNew());
      anyChanges = true;
    }
    logger.finer("reconfigureAPConfiguration; finished; anyChanges: " + anyChanges);
    return anyChanges;
  }

  /**
   * Moves one unit of the component count from the old deployment to the new one. A blank name
   * means no deployment, so a blank new name clears the primary ids when active or sets the
   * cleared-secondary flag when passive.
   */
  private void reconfigureOldToNew(OracleInstances oracleInstances, ComponentType componentType, boolean isActive, String oldInstance, String newInstance)
      throws ModelException
  {
    logger.finer("reconfigureOldToNew; type: " + componentType + "; old: " + oldInstance + "; new: " + newInstance + " ...");

    // Both lookups run before any count changes, so a non-blank name that matches no instance
    // throws before anything is modified.
    BIInstanceDeployment oldDeployment = findBIInstanceDeployment(oracleInstances, oldInstance);
    BIInstanceDeployment newDeployment = findBIInstanceDeployment(oracleInstances, newInstance);
    switch (componentType)
    {
    // Example: an active scheduler moved from "a" (1 scheduler) to "b" (1 scheduler) leaves "a"
    // with 0 and "b" with 2. The primary scheduler instance id becomes "b", and the component id
    // comes from the first scheduler found on "b".
    case Scheduler:
      if (oldDeployment != null)
      {
        // No floor is applied, so repeated moves away can make the count negative.
        oldDeployment.setNumSchedulers(oldDeployment.getNumSchedulers() - 1);
      }
      if (newDeployment != null)
      {
        newDeployment.setNumSchedulers(newDeployment.getNumSchedulers() + 1);
        if (isActive)
        {
          setPrimarySchedulerOracleInstanceId(newInstance);
          // The new component id comes from the cached tree, so it only finds a component already
          // on that instance; otherwise the id is blank.
          Component c = findFirstComponentByTypeOnOracleInstance(componentType, newInstance);
          String newComponentId = (c == null) ? "" : c.getName();
          setPrimarySchedulerComponentId(newComponentId);
          logger.fine("Setting Active SCH to: " + newInstance + " / " + newComponentId);
        }
        else
        {
          clearedSecondaryScheduler = false;
        }
      }
      else
      {
        if (newDeployment == null && isActive)
        {
          setPrimarySchedulerOracleInstanceId("");
          setPrimarySchedulerComponentId("");
        }
        else if (newDeployment == null && !isActive)
        {
          clearedSecondaryScheduler = true;
        }
      }
      break;
    // Same pattern as the scheduler case, applied to the cluster controller count, primary ids and
    // cleared flag.
    case ClusterController:
      if (oldDeployment != null)
      {
        oldDeployment.setNumClusterControllers(oldDeployment.getNumClusterControllers() - 1);
      }
      if (newDeployment != null)
      {
        newDeployment.setNumClusterControllers(newDeployment.getNumClusterControllers() + 1);
        if (isActive)
        {
          setPrimaryClusterControllerOracleInstanceId(newInstance);
          Component c = findFirstComponentByTypeOnOracleInstance(componentType, newInstance);
          String newComponentId = (c == null) ? "" : c.getName();
          setPrimaryClusterControllerComponentId(newComponentId);
          logger.fine("Setting Active CC to: " + newInstance + " / " + newComponentId);
        }
        else
        {
          clearedSecondaryClusterController = false;
        }
      }
      else
      {
        if (newDeployment == null && isActive)
        {
          setPrimaryClusterControllerOracleInstanceId("");
          setPrimaryClusterControllerComponentId("");
        }
        else if (newDeployment == null && !isActive)
        {
          clearedSecondaryClusterController = true;
        }
      }
      break;
    // Same pattern again for Essbase agents; the primary Essbase ids are written by save only when
    // the Essbase version flag is set.
    case EssbaseAgent:
      if (oldDeployment != null)
      {
        oldDeployment.setNumEssbaseAgents(oldDeployment.getNumEssbaseAgents() - 1);
      }
      if (newDeployment != null)
      {
        newDeployment.setNumEssbaseAgents(newDeployment.getNumEssbaseAgents() + 1);
        if (isActive)
        {
          setPrimaryEssbaseAgentOracleInstanceId(newInstance);
          Component c = findFirstComponentByTypeOnOracleInstance(componentType, newInstance);
          String newComponentId = (c == null) ? "" : c.getName();
          setPrimaryEssbaseAgentComponentId(newComponentId);
          logger.fine("Setting Active ESS to: " + newInstance + " / " + newComponentId);
        }
        else
        {
          clearedSecondaryEssbaseAgent = false;
        }
      }
      else
      {
        if (newDeployment == null && isActive)
        {
          setPrimaryEssbaseAgentOracleInstanceId("");
          setPrimaryEssbaseAgentComponentId("");
        }
        else if (newDeployment == null && !isActive)
        {
          clearedSecondaryEssbaseAgent = true;
        }
      }
      break;
    default:
      // Only Scheduler, ClusterController and EssbaseAgent can be reassigned; any other type is
      // rejected.
      LocalizedMessage errorMessage = new LocalizedMessage(BILogMsg.class.getName(), "EM-02663", new Object[]
      { componentType });

      logger.severe("EM-02663", new Object[]
      { componentType });
      throw new ModelException(errorMessage.toString());
    }
  }

  /**
   * Null or empty names yield null. Otherwise the instance must exist and have at least one
   * deployment; only the first deployment is used.
   */
  private BIInstanceDeployment findBIInstanceDeployment(OracleInstances oracleInstances, String oracleInstanceName) throws ModelException
  {
    BIInstanceDeployment biInstanceDeployment;
    if (oracleInstanceName == null || oracleInstanceName.isEmpty())
    {
      return null;
    }
    else
    {
      OracleInstance oracleInstance = findOracleInstance(oracleInstances, oracleInstanceName);
      BIInstanceDeployments biInstanceDeployments = oracleInstance.getBIInstanceDeployments();
      Iterator<BIInstanceDeployment> itr = biInstanceDeployments.iterator();
      if (itr.hasNext())
      {
        // With several deployments on one instance, counts are always moved on the first one the
        // iterator returns.
        biInstanceDeployment = itr.next();
      }
      else
      {
        LocalizedMessage errorMessage = new LocalizedMessage(BILogMsg.class.getName(), "EM-02662");

        logger.severe("EM-02662", new Object[]
        {});
        throw new ModelException(errorMessage.toString());
      }
    }
    return biInstanceDeployment;
  }

  /**
   * Returns the first instance whose name equals the given one exactly, with case; no match logs
   * and throws a ModelException.
   */
  private OracleInstance findOracleInstance(OracleInstances oracleInstances, String oracleInstanceName) throws ModelException
  {
    for (OracleInstance oracleInstance : oracleInstances.getList())
    {
      if (oracleInstance.getName().equals(oracleInstanceName))
      {
        return oracleInstance;
      }
    }
    LocalizedMessage errorMessage = new LocalizedMessage(BILogMsg.class.getName(), "EM_02661", new Object[]
    { oracleInstanceName });

    logger.severe("EM_02661", new Object[]
    { oracleInstanceName });
    throw new ModelException(errorMessage.toString());
  }

  /**
   * Result of getScaleoutSystemType, used as the first input of getScaleoutStatus.
   */
  public enum SystemType
  {
    GENERIC, ESSBASE_ONLY
  };

  /**
   * ESSBASE_ONLY only when Essbase agents or applications exist and no other leaf type has any
   * members; an empty system counts as GENERIC.
   */
  public SystemType getScaleoutSystemType()
  {
    boolean seenEssbase = false;
    boolean seenNonEssbase = false;
    // Every enum value is checked, and each check goes through getComponents, so the tree is built
    // once and reused. Example: two agents and no other leaves give ESSBASE_ONLY.
    for (ComponentType otherType : ComponentType.values())
    {
      if (countLeafComponentsByType(otherType) > 0)
      {
        logger.fine("Found component of type " + otherType);
        switch (otherType)
        {
        case EssbaseAgent:
        case EssbaseApplication:
          seenEssbase = true;
          break;
        default:
          seenNonEssbase = true;
          break;
        }
      }
    }
    if (seenEssbase && !seenNonEssbase)
    {
      logger.fine("Found only Essbase components");
      return SystemType.ESSBASE_ONLY;
    }
    else
    {
      logger.fine("Found non-Essbase components");
      return SystemType.GENERIC;
    }
  }

  /**
   * Result of getScaleoutStatus: whether a type needs scale-out, is missing, or is spread over one
   * host or several.
   */
  public enum ScaleoutStatus
  {
    NOT_REQUIRED, MISSING, SCALEOUT_REQUIRED, SCALED_OUT_VERTICALLY, SCALED_OUT_HORIZONTALLY
  };

  /**
   * Counts come from findComponentsByType, so the result depends on what it matches. 0 gives
   * MISSING (NOT_REQUIRED for Essbase in GENERIC), 1 gives SCALEOUT_REQUIRED, and 2 or more gives
   * SCALED_OUT_VERTICALLY when all are on one host, else SCALED_OUT_HORIZONTALLY.
   */
  public ScaleoutStatus getScaleoutStatus(SystemType systemType, ComponentType componentType)
  {
    // Placeholders are part of the tree, so a configured but not yet running component still
    // counts here, with its instance's host.
    List<Component> components = findComponentsByType(componentType);
    logger.fine("getScaleoutStatus(" + systemType + "," + componentType + ") - there are " + components.size() + " components of this type");
    switch (systemType)
    {
    case ESSBASE_ONLY:
      switch (componentType)
      {
      case EssbaseAgent:
        switch (components.size())
        {
        case 0:
          return ScaleoutStatus.MISSING;
        case 1:
          return ScaleoutStatus.SCALEOUT_REQUIRED;
        default:
          // For example, two agents on "hostA" and "HOSTA" give SCALED_OUT_VERTICALLY, while
          // "hostA" and "hostB" give SCALED_OUT_HORIZONTALLY.
          if (isComponentsOnSameHost(components))
          {
            return ScaleoutStatus.SCALED_OUT_VERTICALLY;
          }
          else
          {
            return ScaleoutStatus.SCALED_OUT_HORIZONTALLY;
          }
        }
      // In an Essbase-only system, every non-Essbase type is reported as not needing scale-out.
      default:
        return ScaleoutStatus.NOT_REQUIRED;
      }
    case GENERIC:
      switch (componentType)
      {
      // In a generic system an absent Essbase agent is acceptable, so 0 gives NOT_REQUIRED instead
      // of MISSING.
      case EssbaseAgent:
        switch (components.size())
        {
        case 0:
          return ScaleoutStatus.NOT_REQUIRED;

        case 1:
          return ScaleoutStatus.SCALEOUT_REQUIRED;
        default:
          if (isComponentsOnSameHost(components))
          {
            return ScaleoutStatus.SCALED_OUT_VERTICALLY;
          }
          else
          {
            return ScaleoutStatus.SCALED_OUT_HORIZONTALLY;
          }
        }

      default:
        // Every other type in a generic system uses the plain rule: 0 is MISSING, 1 needs
        // scale-out, and 2 or more are judged by host.
        switch (components.size())
        {
        case 0:
          return ScaleoutStatus.MISSING;
        case 1:
          return ScaleoutStatus.SCALEOUT_REQUIRED;
        default:
          if (isComponentsOnSameHost(components))
          {
            return ScaleoutStatus.SCALED_OUT_VERTICALLY;
          }
          else
          {
            return ScaleoutStatus.SCALED_OUT_HORIZONTALLY;
          }
        }
      }
    default:
      throw new RuntimeException("Unhandled scaleout system type");
    }
  }

}
