/*
 * Backs a view-scoped page that moves a clustered server, and its JMS and JTA migratable targets,
 * to another machine or server. The fetch step reads the server's configuration and runtime MBeans
 * into a cached ServerControlMigrationBean, which holds the current machine, the candidate
 * machines and, only while the edit lock is held, the JMS and JTA choices. The page edits
 * destination fields in that bean. updateServerControlMigrationBean then tries server, JMS and JTA
 * migration in that order and reports one message per outcome. The getter rebuilds the cached bean
 * when it is null or when the lock ownership recorded in it no longer matches.
 */
package oracle.sysman.as.wlsc.model.env.server;

import java.util.ArrayList;

import javax.annotation.PostConstruct;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanServerConnection;
import javax.naming.Context;
import javax.naming.NamingException;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.server.ServerControlMigrationBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.as.wlsc.model.utils.MBeanChangeManager;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.StringUtils;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.cluster.singleton.ServerMigrationCoordinator;
import weblogic.jndi.Environment;
import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.MachineMBean;
import weblogic.management.configuration.MigratableTargetMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.runtime.MigratableServiceCoordinatorRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

public class ServerMigrationControlModelBean extends BaseTxModelBean {
  private static final Logger LOG = Logger.getLogger(ServerMigrationControlModelBean.class,
                                                     "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
  public static final String BEAN_NAME =
    "viewScope.oracle_sysman_as_wlsc_model_env_server_ServerMigrationControlModelBean";
  /**
   * Cached value bean shared by the getter, the fetch and the update. It stays null until a fetch
   * for a clustered server completes, and the update sets it back to null.
   */
  private ServerControlMigrationBean _serverControlMigrationBean;

  /**
   * Any exception from the base setup or the fetch is logged and not thrown. A failed fetch leaves
   * the cache null, so the first getter call tries again.
   */
  @Override
  @PostConstruct
  public void initializeData() {
    try {
      super.initializeData();
      _fetchServerControlMigrationBean();
    } catch (Exception e) {
      LOG.severe(e.getMessage(), e);
    }
  }

  /**
   * Builds the value bean from live MBeans only when none exists yet or the edit lock has changed
   * hands, so edits held in it are kept.
   */
  public ServerControlMigrationBean getServerControlMigrationBean() throws Exception {
    // Example: the bean was built without the lock, so its flag is false. The user then takes the
    // lock and the manager reports true. Because true != false, the bean is fetched again, and
    // this time the JMS and JTA fields are filled in.
    if (_serverControlMigrationBean == null || _serverControlMigrationBean.isCurrentLockOwner() !=
        MBeanChangeManager.isCurrentLockOwner(getChangeCenterManager())) {
      _fetchServerControlMigrationBean();
    }
    return _serverControlMigrationBean;
  }

  /**
   * Rebuilds the cached bean from live MBeans. It wires both connections into the model context,
   * resolves the server from the handle and gives every destination field a default that the
   * update treats as "do nothing". JMS and JTA data are added only for the current lock owner.
   */
  private void _fetchServerControlMigrationBean() throws Exception {
    MBeanServerConnection editConn = getEditMBeanConnection();
    // A null connection is only logged. It is still stored in the context, so the MBeanUtils
    // lookups below run against whatever the context then holds.
    if (editConn == null) {
      LOG.warning("Not able to get application deployment information. MBeanServerConnection is null.");
    }
    MBeanServerConnection domainRuntimeConn = getMasConn();
    if (domainRuntimeConn == null) {
      LOG.warning("Not able to get application deployment information. MBeanServerConnection is null.");
    }
    WLSModelContext modelContext = getWLSModelContext();
    // The context must carry both connections before any MBeanUtils call, because each lookup
    // below takes the context as its source.
    modelContext.setDomainEditMBeanServerConnection(editConn);
    modelContext.setDomainRuntimeMBeanServerConnection(domainRuntimeConn);

    JMXHandle handle = (JMXHandle)getJMXHandle();
    if (handle == null) {
      throw new IllegalArgumentException("handle must be specified");
    }
    if (LOG.isFineEnabled()) {
      LOG.fine("ServerMigrationControlModelBean called for handle " + handle);
    }
    // The handle must resolve to a ServerMBean; the cast fails for any other MBean type.
    ServerMBean serverMBean = (ServerMBean)MBeanUtils.getMBean(modelContext, handle);
    ClusterMBean clusterMBean = serverMBean.getCluster();
    // The runtime lookup runs before the cluster check, so a lookup failure propagates even for a
    // server outside a cluster.
    ServerRuntimeMBean serverRuntimeMBean =
      MBeanUtils.getServerRuntimeMBean(modelContext, serverMBean.getName());

    //if this server is not part of a cluster, we just return
    if (clusterMBean == null) {
      // Returns without assigning the cache, so the field keeps its previous value (null on the
      // first call) and no migration data is built.
      return;
    }

    String noneText =
      MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.server.servercontrolmigration.label.none");
    String noActionText =
      MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.server.servercontrolmigration.label.noaction");

    // Fallback choice list of "none" plus "no action", used only when neither the server nor the
    // cluster names any candidate machine.
    ArrayList noneConfiguredList = new ArrayList(2);
    noneConfiguredList.add(new LabelValueBean(noneText, noneText));
    noneConfiguredList.add(new LabelValueBean(noActionText, noActionText));

    _serverControlMigrationBean = new ServerControlMigrationBean();
    // A fresh handle is built from the resolved MBean, not the page's handle, and the update later
    // reads its server back through the page handle.
    _serverControlMigrationBean.setHandle(new JMXHandle(serverMBean));
    _serverControlMigrationBean.setClusterName(clusterMBean.getName());
    // The cluster name is turned into a target name of type "weblogic_cluster", and the JMS and
    // JTA servers below use "weblogic_j2eeserver".
    _serverControlMigrationBean.setClusterTargetName(MBeanUtils.getTargetName(_serverControlMigrationBean.getClusterName(),
                                                                              "weblogic_cluster"));

    //get current machine
    if (serverRuntimeMBean != null && !StringUtils.isEmptyString(serverRuntimeMBean.getCurrentMachine())) {
      _serverControlMigrationBean.setCurrentMachine(serverRuntimeMBean.getCurrentMachine());
      _serverControlMigrationBean.setDestinationMachine(serverRuntimeMBean.getCurrentMachine());
    } else {
      _serverControlMigrationBean.setCurrentMachine("");
      _serverControlMigrationBean.setDestinationMachine(noActionText);
    }

    // get list of candidate machines
    MachineMBean[] candidateMachineMBeans = serverMBean.getCandidateMachines();
    // Machines set on the server itself take precedence. Both a null array and an empty array fall
    // back to the cluster's list for migratable servers.
    if (candidateMachineMBeans == null) {
      candidateMachineMBeans = clusterMBean.getCandidateMachinesForMigratableServers();
    } else if (candidateMachineMBeans.length == 0) {
      candidateMachineMBeans = clusterMBean.getCandidateMachinesForMigratableServers();
    }

    ArrayList candidateMachineNames = new ArrayList(candidateMachineMBeans.length);
    for (int i = 0; i < candidateMachineMBeans.length; i++) {
      String machineName = candidateMachineMBeans[i].getName();
      candidateMachineNames.add(new LabelValueBean(machineName, machineName));
    }
    // Example: candidates m1 and m2 give [m1, m2, no action]. With no candidates the list becomes
    // [none, no action] and the destination is overwritten with "none", replacing the default
    // chosen above.
    if (candidateMachineNames.size() > 0) {
      candidateMachineNames.add(new LabelValueBean(noActionText, noActionText));
      _serverControlMigrationBean.setCandidateMachines(candidateMachineNames);
    } else {
      _serverControlMigrationBean.setCandidateMachines(noneConfiguredList);
      _serverControlMigrationBean.setDestinationMachine(noneText);
    }

    // Only get jta and jms current and candidate servers when holding the lock.
    if (MBeanChangeManager.isCurrentLockOwner(getChangeCenterManager())) {
      _serverControlMigrationBean.setCurrentLockOwner(true);

      //-------------------------------------------------------------------
      //get jms servers from JMSMigratableTarget
      //-------------------------------------------------------------------
      MigratableTargetMBean migratableTargetMBean =
        MBeanUtils.getJMSMigratableTarget(modelContext, serverMBean);

      if (migratableTargetMBean != null) {
        ServerMBean userPreferredServer = migratableTargetMBean.getUserPreferredServer();
        if (userPreferredServer != null) {
          _serverControlMigrationBean.setJmsUserPreferredServer(migratableTargetMBean.getUserPreferredServer()
                                                                                     .getName());
          _serverControlMigrationBean.setJmsUserPreferredServerTargetName(MBeanUtils.getTargetName(_serverControlMigrationBean.getJmsUserPreferredServer(),
                                                                                                   "weblogic_j2eeserver"));
        } else {
          _serverControlMigrationBean.setJmsUserPreferredServer(noneText);
        }
        // Defaults to "no action", so doJmsMigration does nothing unless the user picks a real
        // server.
        _serverControlMigrationBean.setJmsDestinationServer(noActionText);
        // The list excludes the target's current hosting server, and "no action" is appended as
        // the last choice.
        ArrayList candidateServerNames = getCandidateServerNames(migratableTargetMBean);
        candidateServerNames.add(new LabelValueBean(noActionText, noActionText));
        _serverControlMigrationBean.setCandidateJmsServers(candidateServerNames);
        _serverControlMigrationBean.setHostingJMSMigratableTargets(true);
      } else {
        // These hosting flags record whether each JMS or JTA section has data, because without a
        // target none of its other fields are set.
        _serverControlMigrationBean.setHostingJMSMigratableTargets(false);
      }
      //-------------------------------------------------------------------
      //get jta servers from JTAMigratableTarget
      //-------------------------------------------------------------------
      migratableTargetMBean = serverMBean.getJTAMigratableTarget();

      if (migratableTargetMBean != null) {
        ServerMBean userPreferredServer = migratableTargetMBean.getUserPreferredServer();
        if (userPreferredServer != null) {

          _serverControlMigrationBean.setJtaUserPreferredServer(migratableTargetMBean.getUserPreferredServer()
                                                                                     .getName());
          _serverControlMigrationBean.setJtaUserPreferredServerTargetName(MBeanUtils.getTargetName(_serverControlMigrationBean.getJtaUserPreferredServer(),
                                                                                                   "weblogic_j2eeserver"));
        } else {
          _serverControlMigrationBean.setJtaUserPreferredServer(noneText);
        }
        // Only the JTA section records a hosting server. For JMS, the hosting server only serves
        // to filter the candidate list.
        ServerMBean hostingServer = migratableTargetMBean.getHostingServer();
        if (hostingServer != null) {
          _serverControlMigrationBean.setJtaHostingServer(migratableTargetMBean.getHostingServer()
                                                                               .getName());
          _serverControlMigrationBean.setJtaHostingServerTargetName(MBeanUtils.getTargetName(_serverControlMigrationBean.getJtaHostingServer(),
                                                                                             "weblogic_j2eeserver"));
        } else {
          _serverControlMigrationBean.setJtaHostingServer(noneText);
        }
        _serverControlMigrationBean.setJtaDestinationServer(noActionText);
        ArrayList candidateServerNames = getCandidateServerNames(migratableTargetMBean);
        candidateServerNames.add(new LabelValueBean(noActionText, noActionText));
        _serverControlMigrationBean.setCandidateJtaServers(candidateServerNames);
        _serverControlMigrationBean.setHostingJTAMigratableTargets(true);
      } else {
        _serverControlMigrationBean.setHostingJTAMigratableTargets(false);
      }
    }
    else {
      // Without the lock, every JMS and JTA field keeps its constructor default and only the flag
      // is recorded.
      _serverControlMigrationBean.setCurrentLockOwner(false);
    }

  }

  /**
   * Applies the edited cached bean. Singleton, JMS and JTA migration each run even when an earlier
   * one fails, and each returns true only when its migration was started. If none started, a
   * single "nop" message is added.
   */
  public void updateServerControlMigrationBean() throws Exception {
    WLSModelContext modelContext = getWLSModelContext();
    JMXHandle handle = (JMXHandle)getJMXHandle();
    String noneText =
      MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.server.servercontrolmigration.label.none");
    String noActionText =
      MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.server.servercontrolmigration.label.noaction");
    DomainMBean domainMBean = MBeanUtils.getDomainMBean(modelContext);
    ServerMBean serverMBean = (ServerMBean)MBeanUtils.getMBean(modelContext, handle);
    ServerRuntimeMBean serverRuntimeMBean = null;
    // A missing runtime MBean means the server is not running. The runtime stays null, and
    // doSingletonMigration then refuses with a "server not running" message.
    try {
      serverRuntimeMBean = MBeanUtils.getServerRuntimeMBean(modelContext, serverMBean.getName());
    } catch (InstanceNotFoundException infe) {
      //do nothing: server runtime MBean stays null
    }

    boolean migrationChanges = false;

    if (doSingletonMigration(modelContext, _serverControlMigrationBean, domainMBean, serverMBean,
                             serverRuntimeMBean, noneText, noActionText)) {
      migrationChanges = true;
    }
    if (doJmsMigration(modelContext, _serverControlMigrationBean, domainMBean, serverMBean, serverRuntimeMBean, noneText,
                       noActionText)) {
      migrationChanges = true;
    }
    if (doJtaMigration(modelContext, _serverControlMigrationBean, domainMBean, serverMBean, serverRuntimeMBean, noneText,
                       noActionText)) {
      migrationChanges = true;
    }
    if (!migrationChanges) {
      addMessage(1, "core.server.servercontrolmigration.nop", "core");
    }
    // The next read rebuilds the bean from the migrated state.
    _serverControlMigrationBean = null;

  }

  /**
   * Moves the whole server to the chosen machine. The checks run in order: the property is valid,
   * the destination is not blank or a sentinel label, the machine exists, the server is running,
   * auto-migration is enabled, a current machine is known, and that machine differs from the
   * destination. Every failed check except the first two and the last adds a message.
   */
  private boolean doSingletonMigration(WLSModelContext modelContext,
                                       ServerControlMigrationBean valueBean,
                                       DomainMBean domainMBean, ServerMBean serverMBean,
                                       ServerRuntimeMBean serverRuntimeMBean,
                                       String noneText, String noActionText) {
    if (valueBean.isPropertyValueValid("destinationMachine")) {
      String destinationMachine = valueBean.getDestinationMachine();
      // Blank, "none" and "no action" all mean the user asked for nothing, so the method returns
      // without a message.
      if (StringUtils.isEmptyString(destinationMachine) || destinationMachine.equals(noneText) ||
          destinationMachine.equals(noActionText)) {
        return false;
      }
      MachineMBean newMachineMBean = domainMBean.lookupMachine(destinationMachine);
      if (newMachineMBean == null) {
        addMessage(3, "core.server.servercontrolmigration.server.machineerror",
                   "core");
        return false;
      }
      //check that the server is running
      if (serverRuntimeMBean == null) {
        addMessage(3,
                   MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                    "core.server.servercontrolmigration.server.servernotrunning"));
        return false;
      }
      //check that the server is configured for server migration
      if (!serverMBean.isAutoMigrationEnabled()) {
        addMessage(3,
                   MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                    "core.server.servercontrolmigration.server.noautomigration"));
        return false;
      }

      String currentMachine = serverRuntimeMBean.getCurrentMachine();
      if (StringUtils.isEmptyString(currentMachine)) {
        addMessage(3,
                   MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                    "core.server.servercontrolmigration.server.nomachineforserver"));
        return false;
      }

      // check that current machine is diffrent from the destination machine. Nothing to do otherwise.
      if (currentMachine.equals(destinationMachine)) {
        return false;
      }

      //do singleton migration
      try {
        // The coordinator is looked up through JNDI on every call, and the lookup runs inside the
        // try, so a naming failure takes the same error path as a failed migrate.
        ServerMigrationCoordinator coordinator = getServerMigrationCoordinator();
        coordinator.migrate(serverMBean.getName(), currentMachine,
                            newMachineMBean.getName(), false, true);
        addMessage(3,
                   MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                    "core.server.servercontrolmigration.server.success"));
        return true;
      } catch (Exception e) {
        LOG.warning("Exception occurred while fetching data from ServerMigrationControlModelBean-", e);
        addMessage(3,
                   MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                    "core.server.servercontrolmigration.server.machineerror"));
        return false;
      }
    } else {
      return false;
    }
  }

  /**
   * Starts a JTA migratable-target migration to the chosen server. The destination must exist and
   * must differ from the target's user-preferred server, and the migration is refused while that
   * preferred server is running.
   */
  private boolean doJtaMigration(WLSModelContext modelContext,
                                 ServerControlMigrationBean valueBean,
                                 DomainMBean domainMBean, ServerMBean serverMBean,
                                 ServerRuntimeMBean serverRuntimeMBean,
                                 String noneText, String noActionText) {
    if (valueBean.isPropertyValueValid("jtaDestinationServer")) {
      String destinationServer = valueBean.getJtaDestinationServer();
      if (StringUtils.isEmptyString(destinationServer) || destinationServer.equals(noneText) ||
          destinationServer.equals(noActionText)) {
        return false;
      }
      //check if destination jta server exists
      ServerMBean destinationServerMBean = null;
      // A lookup exception is logged and handled like an unknown server, so both cases produce the
      // same server-error message.
      try {
        destinationServerMBean = domainMBean.lookupServer(destinationServer);
      } catch (Exception e) {
        LOG.warning("Exception occurred while fetching data from ServerMigrationControlModelBean-doJtaMigration",
                    e);
      }
      if (destinationServerMBean == null) {
        addMessage(3,
                   MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                    "core.server.servercontrolmigration.servererror"));
        return false;
      }

      //actually do migration
      MigratableTargetMBean migratableTargetMBean = serverMBean.getJTAMigratableTarget();
      // Choosing the server that is already user-preferred counts as no change and returns false
      // without a message.
      if (migratableTargetMBean != null && migratableTargetMBean.getUserPreferredServer() != null &&
          migratableTargetMBean.getUserPreferredServer().getName().equals(destinationServer)) {
        return false;
      }
      try {

          // Unlike the JMS path, JTA migration stops here with a "server running" message when the
          // current preferred server is up.
          if (isServerRunning(modelContext, migratableTargetMBean.getUserPreferredServer().getName())) {
            addMessage(3,
                       MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                        "core.server.servercontrolmigration.serverrunning"));
            return false;

          }

        MigratableServiceCoordinatorRuntimeMBean coordinator =
          MBeanUtils.getMigratableServiceCoordinator(modelContext);
        // The third argument is true here and false in the JMS path. The last two arguments are
        // the negated running states of the source and destination servers, each computed by a
        // fresh runtime lookup.
        coordinator.startMigrateTask(migratableTargetMBean, destinationServerMBean,
                                     true,
                                     !isServerRunning(modelContext,
                                                      migratableTargetMBean.getUserPreferredServer().getName()),
                                     !isServerRunning(modelContext, destinationServer));
        // Pending edits are saved right after the task starts. A failure in either call falls into
        // the catch below and returns false.
        MBeanChangeManager.saveChanges(modelContext);
        addMessage(3,
                   MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                    "core.server.servercontrolmigration.jta.success"));
        return true;
      } catch (Exception e) {
        LOG.warning("Exception occurred while fetching data from ServerMigrationControlModelBean-doJtaMigration",
                    e);
        addMessage(3,
                   MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                    "core.server.servercontrolmigration.servererror"));
        return false;
      }
    } else {
      return false;
    }
  }

  /**
   * Starts a JMS migratable-target migration to the chosen server. The destination checks match
   * the JTA path, but there is no refusal while the source is running, and a missing JMS target is
   * tolerated.
   */
  private boolean doJmsMigration(WLSModelContext modelContext,
                                 ServerControlMigrationBean valueBean,
                                 DomainMBean domainMBean, ServerMBean serverMBean,
                                 ServerRuntimeMBean serverRuntimeMBean,
                                 String noneText, String noActionText) {
    if (valueBean.isPropertyValueValid("jmsDestinationServer")) {
      String destinationServer = valueBean.getJmsDestinationServer();
      if (StringUtils.isEmptyString(destinationServer) || destinationServer.equals(noneText) ||
          destinationServer.equals(noActionText)) {
        return false;
      }

      //check if destination jms server exists
      ServerMBean destinationServerMBean = null;
      try {
        destinationServerMBean = domainMBean.lookupServer(destinationServer);
      } catch (Exception e) {
        LOG.warning("Exception occurred while fetching data from ServerMigrationControlModelBean-doJmsMigration",
                    e);
      }
      if (destinationServerMBean == null) {
        addMessage(3,
                   MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                    "core.server.servercontrolmigration.servererror"));
        return false;
      }

      //actually do migration
      MigratableTargetMBean migratableTargetMBean = null;
      // A ManagementException means the server hosts no JMS migratable target. The target stays
      // null and the code carries on to startMigrateTask with it.
      try {
        migratableTargetMBean = MBeanUtils.getJMSMigratableTarget(modelContext, serverMBean);
      } catch (ManagementException me) {
        //no JMS migratable target available
      }
      if (migratableTargetMBean != null && migratableTargetMBean.getUserPreferredServer() != null &&
          migratableTargetMBean.getUserPreferredServer().getName().equals(destinationServer)) {
        return false;
      }
      try {
        MigratableServiceCoordinatorRuntimeMBean coordinator =
          MBeanUtils.getMigratableServiceCoordinator(modelContext);
        // With no target the source name stays empty, and isServerRunning then reports it from
        // whatever the runtime lookup returns for "".
        String sourceServer = "";
        if (migratableTargetMBean != null) {
          sourceServer = migratableTargetMBean.getUserPreferredServer().getName();
        }
        coordinator.startMigrateTask(migratableTargetMBean, destinationServerMBean,
                                     false, !isServerRunning(modelContext, sourceServer),
                                     !isServerRunning(modelContext, destinationServer));
        // Saved right after the task starts, as in the JTA path. Any exception in these steps is
        // reported with the generic server-error message.
        MBeanChangeManager.saveChanges(modelContext);
        addMessage(3,
                   MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                    "core.server.servercontrolmigration.jms.success"));
        return true;
      } catch (Exception e) {
        LOG.warning("Exception occurred while fetching data from ServerMigrationControlModelBean-doJmsMigration",
                    e);
        addMessage(3,
                   MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                    "core.server.servercontrolmigration.servererror"));
        return false;
      }
    } else {
      return false;
    }
  }

  /**
   * A server counts as running exactly when its runtime MBean can be looked up. Any exception,
   * including an unknown name, yields false.
   */
  private boolean isServerRunning(WLSModelContext modelContext, String serverName) {
    ServerRuntimeMBean runtimeMBean = null;
    try {
      runtimeMBean = MBeanUtils.getServerRuntimeMBean(modelContext, serverName);
    } catch (Exception e) {
      //do nothing
    }
    return (runtimeMBean == null) ? false : true;
  }

  /**
   * Builds a default JNDI initial context and looks the coordinator up by name. The context is
   * closed in finally, whether the lookup succeeds or throws.
   */
  private ServerMigrationCoordinator getServerMigrationCoordinator() throws NamingException {
    Environment env = new Environment();
    Context ctx = env.getInitialContext();
    try {
      return
      (ServerMigrationCoordinator)ctx.lookup("weblogic/cluster/singleton/ServerMigrationCoordinator");
    } finally {
      ctx.close();
    }
  }

  /**
   * Lists every candidate server of the target except the one hosting it now, compared by name.
   * Example: candidates s1, s2, s3 with host s2 give [s1, s3]. A null candidate array gives an
   * empty list, and a null host excludes nothing.
   */
  private ArrayList getCandidateServerNames(MigratableTargetMBean migratableTargetMBean) throws Exception {
    ArrayList candidateServerNames = new ArrayList();
    ServerMBean excludedServer = migratableTargetMBean.getHostingServer();
    ServerMBean[] candidates = migratableTargetMBean.getAllCandidateServers();
    int size = (candidates != null) ? candidates.length : 0;
    for (int i = 0; i < size; i++) {
      ServerMBean candidate = candidates[i];
      String candidateName = candidate.getName();
      if ((excludedServer == null) || !candidateName.equals(excludedServer.getName())) {
        candidateServerNames.add(new LabelValueBean(candidateName, candidateName));
      }
    }
    return candidateServerNames;
  }


}
