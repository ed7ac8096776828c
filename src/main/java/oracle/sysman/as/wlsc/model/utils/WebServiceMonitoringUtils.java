/*
 * Builds MonitorWebServiceBean rows for web services, web service clients, their ports and
 * operations by walking WebLogic runtime MBeans from server down through application, component,
 * service or client, port and operation. Each level is wrapped in a BaseInfo whose populate()
 * copies MBean values into its own bean and sets itself valid only when it matches the optional
 * handle; the next level is built from valid infos only, and each level runs as a batch through
 * ConsoleWorkManagerUtils.doWork. Port counters are then summed into parent beans, per-server
 * beans are merged into one row per handle, and finalizeCvo turns times into dates and wraps long
 * strings.
 */
package oracle.sysman.as.wlsc.model.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.deployment.webservice.MonitorWebServiceBean;
import oracle.sysman.as.wlsc.model.handles.AppDeploymentHandle;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.as.wlsc.model.handles.WebServiceClientHandle;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.WebLogicMBean;
import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.runtime.ApplicationRuntimeMBean;
import weblogic.management.runtime.ComponentRuntimeMBean;
import weblogic.management.runtime.EJBComponentRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;
import weblogic.management.runtime.WebAppComponentRuntimeMBean;
import weblogic.management.runtime.WseeBaseOperationRuntimeMBean;
import weblogic.management.runtime.WseeBasePortRuntimeMBean;
import weblogic.management.runtime.WseeClientRuntimeMBean;
import weblogic.management.runtime.WseeClusterRoutingRuntimeMBean;
import weblogic.management.runtime.WseePortPolicyRuntimeMBean;
import weblogic.management.runtime.WseeV2RuntimeMBean;

/**
 * Holds only static members; the public methods are entry points that either build a fresh
 * collection of rows or fill a bean the caller passes in, and the private nested BaseInfo
 * subclasses carry per-MBean state for one query.
 */
public class WebServiceMonitoringUtils {

   /**
    * Used by BaseInfo.handleThrowable to log, at SEVERE, exceptions thrown while an info populates
    * itself; the second argument names the resource bundle for the logger.
    */
   private final static Logger LOG = Logger.getLogger(DeploymentUtils.class, "oracle.sysman.as.wlsc.model.rsc.WLSCommon");

   // Public methods

   /**
    * Returns a Collection of WsCVOs representing all of the web services.
    * @param wlsModelContext The context.
    * @return Collection The Collection of WsCVOs.
    * @exception Exception On error.
    */
   public static Collection<MonitorWebServiceBean> getWebServices(WLSModelContext wlsModelContext) throws Exception {

      // A null handle makes every matchesHandle return true, so this gathers every web service of
      // every application that DeploymentUtils.isVisible accepts, on every running server.
      InfoSet infoSet = findWebServiceInfos(wlsModelContext, null);

      // Must run before the loop: it sums each valid port's counters into its web service's bean,
      // which aggregatePortInfo below reads, and marks a service invalid if any of its ports
      // failed to populate, which makes the isValid check below skip it.
      propagatePortInfos(infoSet.getPortInfos());

      // One WebServiceInfo exists per server that runs the service; keying by the handle's string
      // form merges those per-server infos into one row, so a service deployed on two servers
      // yields one row with an active server count of two.
      HashMap<String, MonitorWebServiceBean> rowMap = new HashMap<String, MonitorWebServiceBean>();
      for (WebServiceInfo info : infoSet.getWebServiceInfos()) {

         if (!info.isValid()) {
            continue;
         }

         MonitorWebServiceBean cvo = info.getCvo();
         // Returns null when the owning application has no AppDeploymentMBean in the domain
         // configuration; such services get no row at all.
         Handle handle = getWebServiceHandle(wlsModelContext, info.getMBean());
         if (handle == null) {
            continue;
         }
         String key = handle.toString();

         MonitorWebServiceBean row = rowMap.get(key);
         if (row == null) {
            row = new MonitorWebServiceBean();
            // Only the first info seen for a key seeds the row's identity fields, copied up the
            // chain of service, component, application and server infos.
            propagateWebServiceAndParentLevelInfo(wlsModelContext, info, row);

            // The row spans servers, so server name, machine name, routed counts and start time
            // are unset; with them unset, isSet returns false and the summing and max helpers
            // start from the first server's value instead of adding to stale data.
            resetPerServerProperties(row);

            row.setHandle(handle);

            rowMap.put(key, row);
         }

         // <BEGIN AGGREGATOR>

         aggregatePortInfo(cvo, row);
         // Adds this server's service-level PolicyFaults and TotalSecurityFaults into the row; the
         // port line above adds the port totals that propagatePortInfos already summed into this
         // service bean, e.g. RequestCount 5 on one server and 7 on another gives 12.
         aggregateWebServiceInfo(cvo, row);

         String appName = row.getApplicationName();
         // Recomputed on every merge from the row's application name, with "j2ee_application"
         // passed as the target type.
         String appTargetName = ConsoleUtils.getAppTargetName("j2ee_application", appName);
         row.setAppTargetName(appTargetName);

         // Each valid per-server info merged into this row adds one to its active server count.
         row.setActiveServerCount(row.getActiveServerCount() + 1);

         // <END AGGREGATOR>
         appName = cvo.getApplicationName();
      }

      // Rows come out in HashMap order, not sorted by name or server.
      Collection<MonitorWebServiceBean> rows = new ArrayList(rowMap.values());

      // Finalizing happens once, after all servers are merged, so dates are computed from the
      // final maximum times and strings are made wrappable only once.
      finalizeCvos(rows);

      return rows;
   }

   /**
    * Returns a Collection of WsClientCVOs representing all of the client web services.
    * @param wlsModelContext The context.
    * @return Collection The Collection of WsClientCVOs.
    * @exception Exception On error.
    */
   public static Collection<MonitorWebServiceBean> getWebServiceClients(WLSModelContext wlsModelContext) throws Exception {
      // A null handle leaves every level unfiltered, so every client on every server is returned,
      // one row per client handle.
      return getWebServiceClientsForHandle(wlsModelContext, null);
   }

   /**
    * Returns a Collection of WsClientCVOs representing all of the client web services matching the specified handle.
    * @param wlsModelContext The context.
    * @param appHandle The handle of the application or module to be matched.
    * @return Collection The Collection of WsClientCVOs.
    * @exception Exception On error.
    */
   public static Collection<MonitorWebServiceBean> getComponentWebServiceClients(WLSModelContext wlsModelContext, Handle appHandle)
         throws Exception {
      // The handle must be an AppDeploymentHandle or a ModuleHandle; findWebServiceClientInfos
      // raises AssertionError for any other non-null type.
      return getWebServiceClientsForHandle(wlsModelContext, appHandle);
   }

   /**
    * Populates a MonitorWebServiceBean representing the web service client matching the specified handle.
    * @param wlsModelContext The context.
    * @param wscHandle The handle of the web service client to be matched.
    * @param bean MonitorWebServiceBean to be populated
    * @exception Exception On error.
    */
   public static void getWebServiceClient(WLSModelContext wlsModelContext, Handle wscHandle, MonitorWebServiceBean bean) throws Exception {
      // Clears the caller's bean first so values from earlier use cannot leak into the sums, which
      // test isSet before adding.
      resetBean(bean);

      // A WebServiceClientHandle narrows the search to one application, one module and one client
      // name.
      InfoSet infoSet = findWebServiceClientInfos(wlsModelContext, wscHandle);

      // Sums each port's counters into its client bean and invalidates a client whose port failed;
      // the loop below then aggregates the port beans themselves.
      propagatePortInfos(infoSet.getPortInfos());

      boolean first = true;
      // A client info has exactly one port, so each valid PortInfo here stands for the matched
      // client on one server.
      for (PortInfo info : infoSet.getPortInfos()) {

         if (!info.isValid()) {
            continue;
         }

         if (first) {
            // Seeds identity from the first valid port: port fields, then client, component,
            // application and server fields, with the port's start time kept.
            propagatePortAndParentLevelInfo(wlsModelContext, info, bean);
            // Server name, machine, routed counts and start time are unset because the bean covers
            // every server the client runs on.
            resetPerServerProperties(bean);
            first = false;
         }

         MonitorWebServiceBean cvo = info.getCvo();

         // <BEGIN AGGREGATOR>
         aggregatePortInfo(cvo, bean);

         bean.setActiveServerCount(bean.getActiveServerCount() + 1);
         // <END AGGREGATOR>
      }

      // Turns the aggregated times into dates and wraps long strings on the caller's bean.
      finalizeCvo(bean);
   }

   /**
    * Populates a MonitorWebServiceBean representing the web service matching the specified handle.
    * @param wlsModelContext The context.
    * @param wsHandle The handle of the web service to be matched.
    * @param bean MonitorWebServiceBean to be populated
    * @exception Exception On error.
    */
   public static void getWebService(WLSModelContext wlsModelContext, Handle wsHandle, MonitorWebServiceBean bean) throws Exception {
      // Clears the caller's bean so the isSet checks in the summing helpers start from nothing.
      resetBean(bean);

      // The handle must be null or a ModuleHandle: the component and web service levels raise
      // AssertionError inside populate for any other handle type.
      InfoSet infoSet = findWebServiceInfos(wlsModelContext, wsHandle);

      // Must precede the loop so each service bean already holds its summed port counters, and
      // services with a failed port are marked invalid and skipped.
      propagatePortInfos(infoSet.getPortInfos());
      boolean first = true;
      for (WebServiceInfo info : infoSet.getWebServiceInfos()) {

         if (!info.isValid()) {
            continue;
         }

         if (first) {
            // The first valid per-server service seeds the caller's bean with service, component,
            // application and server fields.
            propagateWebServiceAndParentLevelInfo(wlsModelContext, info, bean);
            resetPerServerProperties(bean);
            first = false;
         }

         MonitorWebServiceBean cvo = info.getCvo();

         // <BEGIN AGGREGATOR>
         aggregatePortInfo(cvo, bean);
         // Adds service-level fault counts and keeps the latest routing failure time together with
         // its failure text.
         aggregateWebServiceInfo(cvo, bean);

         bean.setActiveServerCount(bean.getActiveServerCount() + 1);
         // <END AGGREGATOR>
      }

      // Converts times to dates and wraps service name, URI and context root once, after every
      // server has been merged.
      finalizeCvo(bean);
   }

   /**
    * Returns a Collection of WsClientCVOs representing all of the client servers to a client web service matching the specified handle.
    * @param wlsModelContext The context.
    * @param wscHandle The handle of the web service client.
    * @return Collection The Collection of WsClientCVOs.
    * @exception Exception On error.
    */
   public static Collection getWebServiceClientServers(WLSModelContext wlsModelContext, Handle wscHandle) throws Exception {
      // Builds one row per valid client port, that is one row per server the client runs on,
      // without merging across servers.
      Collection rows = new ArrayList();

      InfoSet infoSet = findWebServiceClientInfos(wlsModelContext, wscHandle);

      // Ports are not passed through propagatePortInfos here, so each row keeps only its own
      // server's counters.
      for (PortInfo info : infoSet.getPortInfos()) {
         if (!info.isValid()) {
            continue;
         }

         MonitorWebServiceBean row = info.getCvo();

         // Fills the port's own bean in place with parent-level fields, keeping the port's start
         // time rather than a parent's.
         propagatePortAndParentLevelInfo(wlsModelContext, info, row);

         // The JMX handle of the port MBean lets a later call such as getPort or getPortOperations
         // resolve exactly this port.
         row.setHandle(new JMXHandle((WebLogicMBean)info.getMBean()));

         finalizeCvo(row);

         rows.add(row);
      }
      if (rows.size() < 1) {
      }
      return rows;
   }

   /**
    * Returns a Collection of WsCVOs representing all of the ports of the web services matching the specified handle.
    * @param wlsModelContext The context.
    * @param wsClientHandle The handle of the web service to be matched.
    * @return Collection The Collection of WsCVOs.
    * @exception Exception On error.
    */
   public static Collection getWebServicePorts(WLSModelContext wlsModelContext, Handle wsClientHandle) throws Exception {
      Collection rows = new ArrayList();

      // Finds web service infos matching the handle; each valid port on each server becomes its
      // own row with its own counters.
      InfoSet infoSet = findWebServiceInfos(wlsModelContext, wsClientHandle);

      for (PortInfo info : infoSet.getPortInfos()) {
         if (!info.isValid()) {
            continue;
         }

         MonitorWebServiceBean row = info.getCvo();

         propagatePortAndParentLevelInfo(wlsModelContext, info, row);

         // Handle of the port MBean itself, so the row can be reopened through getPort or
         // getPortOperations.
         row.setHandle(new JMXHandle((WebLogicMBean)info.getMBean()));

         finalizeCvo(row);

         rows.add(row);
      }
      if (rows.size() < 1) {
      }
      return rows;
   }
   
   /**
    * Resolves the port from its JMX handle and reports whether its parent MBean is a client
    * runtime rather than a web service runtime.
    */
   public static boolean isPortParentedByWseeClient(WLSModelContext wlsModelContext, Handle portHandle) throws Exception {
      
      WseeBasePortRuntimeMBean portMBean = getWseeBasePortRuntimeMBeanFromHandle(wlsModelContext, portHandle); 
      Object parent = portMBean.getParent();
      return (parent instanceof WseeClientRuntimeMBean);
   }

   /**
    * Populates a WsCVO with information about the specified port of a web service.
    * @param wlsModelContext The context.
    * @param portHandle The JMXHandle identifying the port.
    * @param cvo MonitorWebServiceBean to be populated
    * @exception Exception On error.
    */
   public static void getPort(WLSModelContext wlsModelContext, Handle portHandle, MonitorWebServiceBean cvo) throws Exception {

      // Reads straight from one port MBean on the calling thread, without info wrappers, handle
      // matching or the work manager.
      resetBean(cvo);

      WseeBasePortRuntimeMBean w = getWseeBasePortRuntimeMBeanFromHandle(wlsModelContext, portHandle);

      // Fills port fields, then service or client fields, then component, application and server
      // fields by walking getParent() upward.
      getPortAndParentLevelInfo(wlsModelContext, cvo, w);

      // Adds the port policy security counters and the cluster routing counters.
      getPortAggregatedInfo(wlsModelContext, cvo, w);

      finalizeCvo(cvo);
   }

   /**
    * Returns a Collection of WsCVOs representing all of the operations of a web service port matching the specified handle.
    * @param wlsModelContext The context.
    * @param portHandle The JMXHandle of the port to be matched.
    * @return Collection The Collection of WsCVOs.
    * @exception Exception On error.
    */
   public static Collection getPortOperations(WLSModelContext wlsModelContext, Handle portHandle) throws Exception {
      Collection rows = new ArrayList();

      WseeBasePortRuntimeMBean w = getWseeBasePortRuntimeMBeanFromHandle(wlsModelContext, portHandle);
      // The port and its parents are read once into portCvo and then copied into each operation
      // row, so parent MBeans are not queried again per operation.
      MonitorWebServiceBean portCvo = new MonitorWebServiceBean();
      getPortAndParentLevelInfo(wlsModelContext, portCvo, w);

      boolean haveInvalidOp = false;
      // Each operation runs populate through the work manager; these infos have a null parent info
      // because only the MBean values are needed.
      for (OperationInfo info : getOperationInfos(wlsModelContext, w)) {
         if (!info.isValid()) {
            // An info stays invalid when populate threw, including when the operation MBean was
            // deleted meanwhile.
            haveInvalidOp = true;
            continue;
         }

         MonitorWebServiceBean row = info.getCvo();

         copyPortAndParentLevelInfo(wlsModelContext, portCvo, row);

         row.setHandle(new JMXHandle((WebLogicMBean)info.getMBean()));

         finalizeCvo(row);

         rows.add(row);
      }
      // If any operation failed, the result is emptied instead of returning a partial list.
      if (haveInvalidOp) {
         rows.clear();
      }
      return rows;
   }

   /**
    * Populates a WsCVO with information about the specified operation of a web service.
    * @param wlsModelContext The context.
    * @param operationHandle The JMXHandle of the operation to be matched.
    * @param cvo MonitorWebServiceBean to be populated
    * @exception Exception On error.
    */
   public static void getOperation(WLSModelContext wlsModelContext, Handle operationHandle, MonitorWebServiceBean cvo) throws Exception {

      // Clears the caller's bean before filling it from a single operation MBean.
      resetBean(cvo);

      // The handle is cast to JMXHandle inside the helper, so other handle types fail with
      // ClassCastException.
      WseeBaseOperationRuntimeMBean w = getWseeBaseOperationRuntimeMBeanFromHandle(wlsModelContext, operationHandle);

      // Fills port and parent fields first, then the operation name and its dispatch, execution,
      // response and error statistics.
      getOperationAndParentLevelInfo(wlsModelContext, cvo, w);

      finalizeCvo(cvo);
   }

   /**
    * Passes ":" as the break character to StringUtils.getWrappableString.
    */
   public static String getWrappableId(String str) {
      return StringUtils.getWrappableString(str, new String[] {
         ":"
      });
   }

   /**
    * Walks from the service runtime to its component and application runtimes, then looks up the
    * deployment by application name in the domain configuration; its string form is the row key in
    * getWebServices.
    */
   public static ModuleHandle getWebServiceHandle(final WLSModelContext wlsModelContext, final WseeV2RuntimeMBean wseeRTMBean)
         throws Exception {
      ComponentRuntimeMBean compRTMBean = (ComponentRuntimeMBean)wseeRTMBean.getParent();
      ApplicationRuntimeMBean appRTMBean = (ApplicationRuntimeMBean)compRTMBean.getParent();
      DomainMBean domainMBean = MBeanUtils.getDomainMBean(wlsModelContext);
      String appName = appRTMBean.getApplicationName();
      AppDeploymentMBean appMBean = domainMBean.lookupAppDeployment(appName);

      String moduleURI = getModuleURI(compRTMBean);
      String contextRoot = getContextRoot(compRTMBean);
      String serviceName = wseeRTMBean.getWebserviceDescriptionName();
      String type = "WEBSERVICE";

      // Module URI, context root and service name are read before this check; a service whose
      // application has no deployment entry gets no handle.
      if (appMBean == null) {
         return null;
      }

      // Type "WEBSERVICE" marks the handle as a web service rather than a client module.
      return new ModuleHandle(appMBean.getObjectName(), moduleURI, contextRoot, serviceName, type);
   }

   // Private methods

   private static Collection<MonitorWebServiceBean> getWebServiceClientsForHandle(final WLSModelContext wlsModelContext,
         final Handle matchHandle) throws Exception {

      // Accepts null, AppDeploymentHandle, ModuleHandle or WebServiceClientHandle; the mapping to
      // per-level filters happens inside findWebServiceClientInfos.
      InfoSet infoSet = findWebServiceClientInfos(wlsModelContext, matchHandle);

      // Invalidates clients whose port failed so their ports can be skipped below; clients whose
      // parent is already invalid are left untouched.
      propagatePortInfos(infoSet.getPortInfos());

      HashMap<String, MonitorWebServiceBean> rowMap = new HashMap<String, MonitorWebServiceBean>();
      for (PortInfo info : infoSet.getPortInfos()) {

         if (!info.isValid()) {
            continue;
         }

         MonitorWebServiceBean cvo = info.getCvo();
         // Ports in this InfoSet are built only from client infos, so the parent is a
         // WebServiceClientInfo.
         WebServiceClientInfo wscInfo = (WebServiceClientInfo)info.getParentInfo();

         // Built from application deployment, module URI, context root, client name and deployment
         // type; null when the deployment is missing from the domain configuration.
         Handle rowHandle = getWebServiceClientHandle(wlsModelContext, wscInfo.getMBean());
         if (rowHandle == null) {
            continue;
         }
         String key = rowHandle.toString();

         MonitorWebServiceBean row = rowMap.get(key);
         if (row == null) {
            row = new MonitorWebServiceBean();

            // The first port for a key seeds the row; per-server fields are not unset here, so the
            // row keeps the first server's server name, machine name and start time.
            propagatePortAndParentLevelInfo(wlsModelContext, info, row);

            row.setHandle(rowHandle);

            rowMap.put(key, row);
         }

         // <BEGIN AGGREGATOR>

         aggregatePortInfo(cvo, row);

         // Each valid port merged into the row counts as one more active server.
         row.setActiveServerCount(row.getActiveServerCount() + 1);

         String appName = row.getApplicationName();
         // Recomputed on every merge from the row's application name with type "j2ee_application".
         String appTargetName = ConsoleUtils.getAppTargetName("j2ee_application", appName);
         row.setAppTargetName(appTargetName);

         // <END AGGREGATOR>

      }

      Collection<MonitorWebServiceBean> rows = new ArrayList(rowMap.values());

      // Finalizes each merged row once after all ports have been summed.
      finalizeCvos(rows);

      return rows;
   }

   private static void getPortAndParentLevelInfo(final WLSModelContext wlsModelContext, final MonitorWebServiceBean cvo,
         final WseeBasePortRuntimeMBean portMB) throws Exception {

      // Port fields first; the service branch below overwrites StartTime with the service's value,
      // which is why it is set back from the port afterwards.
      getPortLevelInfo(wlsModelContext, cvo, portMB);

      ComponentRuntimeMBean compMB = null;
      Object portParentMB = portMB.getParent();
      if (portParentMB instanceof WseeV2RuntimeMBean) {
         WseeV2RuntimeMBean wsMB = (WseeV2RuntimeMBean)portParentMB;
         getWebServiceLevelInfo(wlsModelContext, cvo, wsMB);
         // Restores the port's start time after getWebServiceLevelInfo replaced it with the
         // service start time; the client branch does not touch StartTime.
         cvo.setStartTime(portMB.getStartTime());
         compMB = (ComponentRuntimeMBean)wsMB.getParent();
      }
      else if (portParentMB instanceof WseeClientRuntimeMBean) {
         WseeClientRuntimeMBean wscMB = (WseeClientRuntimeMBean)portParentMB;
         getWebServiceClientLevelInfo(wlsModelContext, cvo, wscMB);
         compMB = (ComponentRuntimeMBean)wscMB.getParent();
      }
      else {
         // A port whose parent is neither a service nor a client runtime is rejected.
         throw new AssertionError("BasePortRuntimeMBean illegal parent " + portParentMB);
      }

      // Sets deployment type, module URI and context root, the context root with any leading slash
      // removed.
      getComponentLevelInfo(cvo, compMB);

      ApplicationRuntimeMBean appMB = (ApplicationRuntimeMBean)compMB.getParent();

      getApplicationLevelInfo(cvo, appMB);

      // Assumes the runtime tree nests application runtimes directly under a server runtime.
      ServerRuntimeMBean serverMB = (ServerRuntimeMBean)appMB.getParent();

      getServerLevelInfo(wlsModelContext, cvo, serverMB);
   }

   private static void getOperationAndParentLevelInfo(final WLSModelContext wlsModelContext, final MonitorWebServiceBean cvo,
         final WseeBaseOperationRuntimeMBean w) throws Exception {

      // Operations are children of port runtimes, so the port and its parents are read first.
      WseeBasePortRuntimeMBean portMB = (WseeBasePortRuntimeMBean)w.getParent();

      getPortAndParentLevelInfo(wlsModelContext, cvo, portMB);

      // The operation name and statistics are written after the port fields so the bean describes
      // this operation within its port.
      getOperationLevelInfo(wlsModelContext, cvo, w);

      getOperationAggregatedInfo(wlsModelContext, cvo, w);
   }

   private static void copyPortAndParentLevelInfo(final WLSModelContext wlsModelContext, final MonitorWebServiceBean fromCvo,
         final MonitorWebServiceBean toCvo) throws Exception {

      // Port fields are copied last so the port start time wins over the service start time copied
      // by copyWebServiceLevelInfo.
      copyServerLevelInfo(wlsModelContext, fromCvo, toCvo);
      copyApplicationLevelInfo(wlsModelContext, fromCvo, toCvo);
      copyComponentLevelInfo(wlsModelContext, fromCvo, toCvo);
      copyWebServiceLevelInfo(wlsModelContext, fromCvo, toCvo);
      copyWebServiceClientLevelInfo(wlsModelContext, fromCvo, toCvo);
      copyPortLevelInfo(wlsModelContext, fromCvo, toCvo);
   }

   // General

   private static class InfoSet {

      // Property: ServerInfos
      private Collection<ServerInfo> _ServerInfos;

      /**
       * InfoSet holds the result of each stage of one query, from servers down to ports, so
       * callers can reach both ports and their parent infos; each later stage is built only from
       * the valid entries of the stage before it.
       */
      private Collection<ServerInfo> getServerInfos() {
         return _ServerInfos;
      }

      private void setServerInfos(Collection<ServerInfo> val) {
         _ServerInfos = val;
      }

      // Property: ApplicationInfos
      private Collection<ApplicationInfo> _ApplicationInfos;

      private Collection<ApplicationInfo> getApplicationInfos() {
         return _ApplicationInfos;
      }

      private void setApplicationInfos(Collection<ApplicationInfo> val) {
         _ApplicationInfos = val;
      }

      // Property: ComponentInfos
      private Collection<ComponentInfo> _ComponentInfos;

      private Collection<ComponentInfo> getComponentInfos() {
         return _ComponentInfos;
      }

      private void setComponentInfos(Collection<ComponentInfo> val) {
         _ComponentInfos = val;
      }

      // Property: WebServiceInfos
      private Collection<WebServiceInfo> _WebServiceInfos;

      private Collection<WebServiceInfo> getWebServiceInfos() {
         return _WebServiceInfos;
      }

      private void setWebServiceInfos(Collection<WebServiceInfo> val) {
         _WebServiceInfos = val;
      }

      // Property: WebServiceClientInfos
      private Collection<WebServiceClientInfo> _WebServiceClientInfos;

      private Collection<WebServiceClientInfo> getWebServiceClientInfos() {
         return _WebServiceClientInfos;
      }

      private void setWebServiceClientInfos(Collection<WebServiceClientInfo> val) {
         _WebServiceClientInfos = val;
      }

      // Property: PortInfos
      private Collection<PortInfo> _PortInfos;

      private Collection<PortInfo> getPortInfos() {
         return _PortInfos;
      }

      private void setPortInfos(Collection<PortInfo> val) {
         _PortInfos = val;
      }
   }

   /**
    * Each stage is created from the valid infos of the previous one and run as a batch, so a
    * filter failing at application level removes everything below it.
    */
   private static InfoSet findWebServiceInfos(final WLSModelContext wlsModelContext, final Handle handle) throws Exception {

      InfoSet infoSet = new InfoSet();

      // Starts from every server runtime the context reports; server infos have no handle filter.
      infoSet.setServerInfos(getServerInfos(wlsModelContext, MBeanUtils.getServerRuntimeMBeans(wlsModelContext)));

      // The same handle is passed to the application, component and web service stages, each of
      // which reads the part it needs.
      infoSet.setApplicationInfos(getApplicationInfos(wlsModelContext, handle, infoSet.getServerInfos()));

      infoSet.setComponentInfos(getComponentInfos(wlsModelContext, handle, infoSet.getApplicationInfos()));

      infoSet.setWebServiceInfos(getWebServiceInfos(wlsModelContext, handle, infoSet.getComponentInfos()));

      // Ports are created only for valid web service infos.
      infoSet.setPortInfos(getWebServicePortInfos(wlsModelContext, infoSet.getWebServiceInfos()));

      return infoSet;
   }

   private static InfoSet findWebServiceClientInfos(final WLSModelContext wlsModelContext, final Handle handle) throws Exception {

      // Each level gets its own handle, since the component and client levels accept fewer handle
      // types than the application level.
      Handle appHandle = null;
      Handle compHandle = null;
      Handle wscHandle = null;

      if (handle instanceof WebServiceClientHandle) {
         WebServiceClientHandle clientHandle = (WebServiceClientHandle)handle;
         // A client handle is turned into a ModuleHandle for application and component matching,
         // while the client handle itself filters by client name.
         ModuleHandle moduleHandle = new ModuleHandle(JMXDeploymentUtils.getAppDeploymentMBean(wlsModelContext, handle),
               clientHandle.getModuleUri(), clientHandle.getContextRoot(), clientHandle.getType());
         appHandle = moduleHandle;
         compHandle = moduleHandle;
         wscHandle = clientHandle;
      }
      else if (handle instanceof AppDeploymentHandle) {
         // Only the application level is filtered, because ComponentInfo.matchesHandle rejects an
         // AppDeploymentHandle.
         appHandle = handle;
      }
      else if (handle instanceof ModuleHandle) {
         appHandle = handle;
         // A module handle filters applications and components; every client in the matched module
         // is kept.
         compHandle = handle;
      }
      else if (handle != null) {
         // A null handle falls through with all three level handles null, so nothing is filtered.
         throw new AssertionError("Handle must be an AppDeploymentHandle, ModuleHandle or WebServiceClientHandle : " + handle);
      }

      InfoSet infoSet = new InfoSet();

      infoSet.setServerInfos(getServerInfos(wlsModelContext, MBeanUtils.getServerRuntimeMBeans(wlsModelContext)));

      infoSet.setApplicationInfos(getApplicationInfos(wlsModelContext, appHandle, infoSet.getServerInfos()));

      infoSet.setComponentInfos(getComponentInfos(wlsModelContext, compHandle, infoSet.getApplicationInfos()));

      infoSet.setWebServiceClientInfos(getWebServiceClientInfos(wlsModelContext, wscHandle, infoSet.getComponentInfos()));

      // Ports are created only for valid client infos, one per client.
      infoSet.setPortInfos(getWebServiceClientPortInfos(wlsModelContext, infoSet.getWebServiceClientInfos()));

      return infoSet;
   }

   private static void propagateServerLevelInfo(final WLSModelContext wlsModelContext, final ServerInfo fromInfo,
         final MonitorWebServiceBean toCvo) throws Exception {

      // Only server and machine name are copied; Name, set on the server's own bean, is not.
      copyServerLevelInfo(wlsModelContext, fromInfo.getCvo(), toCvo);
   }

   private static void propagateApplicationAndParentLevelInfo(final WLSModelContext wlsModelContext, final ApplicationInfo fromInfo,
         final MonitorWebServiceBean toCvo) throws Exception {

      copyApplicationLevelInfo(wlsModelContext, fromInfo.getCvo(), toCvo);
      // Each propagate method copies its own level and then recurses into its parent info, so one
      // call fills a bean from its level up to the server.
      propagateServerLevelInfo(wlsModelContext, fromInfo.getParentInfo(), toCvo);
   }

   private static void propagateComponentAndParentLevelInfo(final WLSModelContext wlsModelContext, final ComponentInfo fromInfo,
         final MonitorWebServiceBean toCvo) throws Exception {

      copyComponentLevelInfo(wlsModelContext, fromInfo.getCvo(), toCvo);
      propagateApplicationAndParentLevelInfo(wlsModelContext, fromInfo.getParentInfo(), toCvo);
   }

   private static void propagateWebServiceAndParentLevelInfo(final WLSModelContext wlsModelContext, final WebServiceInfo fromInfo,
         final MonitorWebServiceBean toCvo) throws Exception {

      copyWebServiceLevelInfo(wlsModelContext, fromInfo.getCvo(), toCvo);
      // Service fields are copied before the component, application and server fields of the
      // parent chain.
      propagateComponentAndParentLevelInfo(wlsModelContext, fromInfo.getParentInfo(), toCvo);
   }

   private static void propagateWebServiceClientAndParentLevelInfo(final WLSModelContext wlsModelContext,
         final WebServiceClientInfo fromInfo, final MonitorWebServiceBean toCvo) throws Exception {

      copyWebServiceClientLevelInfo(wlsModelContext, fromInfo.getCvo(), toCvo);
      propagateComponentAndParentLevelInfo(wlsModelContext, fromInfo.getParentInfo(), toCvo);
   }

   private static void propagateWebServiceOrWebServiceClientAndParentLevelInfo(final WLSModelContext wlsModelContext,
         final BaseInfo fromInfo, final MonitorWebServiceBean toCvo) throws Exception {

      // Dispatches on the port's parent type, since a port can belong to a service or to a client.
      if (fromInfo instanceof WebServiceInfo) {
         propagateWebServiceAndParentLevelInfo(wlsModelContext, (WebServiceInfo)fromInfo, toCvo);
      }
      else if (fromInfo instanceof WebServiceClientInfo) {
         propagateWebServiceClientAndParentLevelInfo(wlsModelContext, (WebServiceClientInfo)fromInfo, toCvo);
      }
      else {
         throw new AssertionError("PortInfo not parented by WebServiceInfo or WebServiceClientInfo : " + fromInfo);
      }
   }

   private static void propagatePortAndParentLevelInfo(final WLSModelContext wlsModelContext, final PortInfo fromInfo,
         final MonitorWebServiceBean toCvo) throws Exception {

      // Saved before copying because the service branch of the parent chain overwrites StartTime;
      // e.g. a port started at 1000 under a service started at 900 ends with 1000.
      long portStartTime = fromInfo.getCvo().getStartTime();
      copyPortLevelInfo(wlsModelContext, fromInfo.getCvo(), toCvo);
      propagateWebServiceOrWebServiceClientAndParentLevelInfo(wlsModelContext, fromInfo.getParentInfo(), toCvo);
      toCvo.setStartTime(portStartTime);
   }

   private static void propagatePortInfos(final Collection<PortInfo> portInfos) throws Exception {

      // A port on an already invalid parent is skipped, so once one port fails, later ports of
      // that parent are not summed.
      for (PortInfo portInfo : portInfos) {

         BaseInfo parentInfo = portInfo.getParentInfo();
         if (!parentInfo.isValid()) {
            continue;
         }

         if (portInfo.isValid()) {
            // Adds the port's counters into its parent's bean, so the parent holds the totals of
            // its ports on this server.
            aggregatePortInfo(portInfo.getCvo(), parentInfo.getCvo());
         }
         else {
            // One failed port marks its whole service or client invalid, and callers then drop
            // that parent.
            parentInfo.setInvalid();
         }
      }
   }

   private static void finalizeCvo(final MonitorWebServiceBean cvo) throws Exception {

      // Runs every level's finalizer on any bean; finalizers for fields a bean lacks act on
      // whatever those fields hold.
      finalizeOperationInfo(cvo);
      finalizePortInfo(cvo);
      finalizeWebServiceInfo(cvo);
      finalizeWebServiceClientInfo(cvo);
      finalizeComponentInfo(cvo);
      finalizeApplicationInfo(cvo);
   }

   private static void finalizeCvos(final Collection<MonitorWebServiceBean> cvos) throws Exception {

      // Finalizes each row once; calling finalizeCvo twice on the same bean would wrap its strings
      // a second time.
      for (MonitorWebServiceBean cvo : cvos) {
         finalizeCvo(cvo);
      }
   }

   private static void resetPerServerProperties(final MonitorWebServiceBean bean) throws Exception {
      // These names are passed to unSet, which makes isSet report false so later sums and maxima
      // restart from the next value.
      resetProperties(bean, new String[] {
            "MachineName", "ServerName", "RoutedRequestCount", "RoutedResponseCount", "StartTime"
      });
   }

   //
   // ServerInfo
   //

   private static class ServerInfo extends BaseInfo<ServerRuntimeMBean> implements Runnable {

      // Property: Applications
      private ApplicationRuntimeMBean[] _Applications;

      /**
       * Filled by populate; read by getApplicationInfos only for valid server infos.
       */
      public ApplicationRuntimeMBean[] getApplications() {
         return _Applications;
      }

      private ServerInfo(WLSModelContext wlsModelContext, ServerRuntimeMBean mbean) throws Exception {
         super(wlsModelContext, mbean);
      }

      /*
       * (non-Javadoc)
       * @see oracle.sysman.as.wlsc.model.utils.WebServiceMonitoringUtils.BaseInfo#populate()
       */
      @Override
      protected void populate() throws Exception {
         // A server info has no handle filter, so it becomes valid whenever reading its
         // application runtimes and server fields succeeds.
         _Applications = getMBean().getApplicationRuntimes();
         getServerLevelInfo(getWLSModelContext(), getCvo(), getMBean());
         setValid();
      }
   }

   /**
    * Builds one info per server runtime and runs them as one batch; the next stage reads their
    * validity and application lists as soon as this returns.
    */
   private static Collection<ServerInfo> getServerInfos(final WLSModelContext wlsModelContext, final ServerRuntimeMBean[] mbeans)
         throws Exception {

      Collection<ServerInfo> items = new ArrayList<ServerInfo>();
      for (ServerRuntimeMBean mbean : mbeans) {
         items.add(new ServerInfo(wlsModelContext, mbean));
      }

      ConsoleWorkManagerUtils.doWork((Runnable[])items.toArray(new Runnable[0]));

      return items;
   }

   //
   // ApplicationInfo
   //

   private static class ApplicationInfo extends BaseInfo<ApplicationRuntimeMBean> implements Runnable {

      // Property: Handle
      private Handle _Handle;

      // Property: ParentInfo
      private ServerInfo _ParentInfo;

      /**
       * Used when propagating server fields up from an application, component, service or port.
       */
      public ServerInfo getParentInfo() {
         return _ParentInfo;
      }

      // Property: Components
      private ComponentRuntimeMBean[] _Components;

      /**
       * Set only when the handle matched; getComponentInfos skips invalid infos, so it does not
       * read this while unset.
       */
      public ComponentRuntimeMBean[] getComponents() {
         return _Components;
      }

      /**
       * The handle may be null, an AppDeploymentHandle or a ModuleHandle; any other type fails in
       * matchesHandle.
       */
      private ApplicationInfo(WLSModelContext wlsModelContext, ApplicationRuntimeMBean mbean, Handle handle, ServerInfo parentInfo)
            throws Exception {
         super(wlsModelContext, mbean);
         _Handle = handle;
         _ParentInfo = parentInfo;
      }

      /*
       * (non-Javadoc)
       * @see oracle.sysman.as.wlsc.model.utils.WebServiceMonitoringUtils.BaseInfo#populate()
       */
      @Override
      protected void populate() throws Exception {
         // The application name is filled even when the handle does not match, but components are
         // loaded and the info made valid only on a match.
         getApplicationLevelInfo(getCvo(), getMBean());

         if (matchesHandle()) {
            _Components = getMBean().getComponentRuntimes();
            setValid();
         }
      }

      /**
       * Resolves the handle's deployment and accepts this runtime only when DeploymentUtils says
       * it belongs to that deployment.
       */
      private boolean matchesHandle() throws Exception {
         if (_Handle == null) {
            // Any app deployment will do

            return true;
         }

         if (_Handle instanceof AppDeploymentHandle || _Handle instanceof ModuleHandle) {
            AppDeploymentMBean appMBean = DeploymentUtils.getAppDeploymentMBean(getWLSModelContext(), _Handle);
            if (DeploymentUtils.isApplicationRuntimeMBeanForAppDeploymentMBean(appMBean, getMBean())) {
               return true;
            }
         }
         else {
            // Raised inside populate, so it reaches run's catch block and is rethrown there
            // wrapped in a RuntimeException.
            throw new AssertionError("Require ModuleHandle or AppDeploymentHandle : " + _Handle);
         }

         return false;
      }
   }

   /**
    * Invalid servers contribute nothing; within a valid server only applications that
    * DeploymentUtils.isVisible accepts become infos.
    */
   private static Collection<ApplicationInfo> getApplicationInfos(final WLSModelContext wlsModelContext, final Handle handle,
         final Collection<ServerInfo> parents) throws Exception {

      Collection<ApplicationInfo> items = new ArrayList<ApplicationInfo>();
      for (ServerInfo parent : parents) {

         if (!parent.isValid()) {
            continue;
         }

         for (ApplicationRuntimeMBean mbean : parent.getApplications()) {
            if (DeploymentUtils.isVisible(wlsModelContext, mbean)) {
               items.add(new ApplicationInfo(wlsModelContext, mbean, handle, parent));
            }
         }
      }

      ConsoleWorkManagerUtils.doWork((Runnable[])items.toArray(new Runnable[0]));

      return items;
   }

   //
   // ComponentInfo
   //

   private static class ComponentInfo extends BaseInfo<ComponentRuntimeMBean> implements Runnable {

      // Property: Handle
      private Handle _Handle;

      // Property: ParentInfo
      private ApplicationInfo _ParentInfo;

      public ApplicationInfo getParentInfo() {
         return _ParentInfo;
      }

      // Property: WebServices
      private WseeV2RuntimeMBean[] _WebServices;

      /**
       * Loaded only on a handle match; web app and EJB components supply service runtimes, other
       * component types an empty array.
       */
      public WseeV2RuntimeMBean[] getWebServices() {
         return _WebServices;
      }

      // Property: WebServiceClients
      private WseeClientRuntimeMBean[] _WebServiceClients;

      public WseeClientRuntimeMBean[] getWebServiceClients() {
         return _WebServiceClients;
      }

      private ComponentInfo(WLSModelContext wlsModelContext, ComponentRuntimeMBean mbean, Handle handle, ApplicationInfo parentInfo)
            throws Exception {
         super(wlsModelContext, mbean);
         _Handle = handle;
         _ParentInfo = parentInfo;
      }

      /*
       * (non-Javadoc)
       * @see oracle.sysman.as.wlsc.model.utils.WebServiceMonitoringUtils.BaseInfo#populate()
       */
      @Override
      protected void populate() throws Exception {
         // Component fields are filled first because matchesHandle compares against the module URI
         // and context root stored in the bean.
         getComponentLevelInfo(getCvo(), getMBean());

         if (matchesHandle()) {
            // Both lists are loaded, so the same component infos can feed either the service or
            // the client stage.
            _WebServices = getWseeV2RuntimeMBeans(getMBean());
            _WebServiceClients = getWseeClientRuntimeMBeans(getMBean());
            setValid();
         }
      }

      /**
       * Module URIs must match under sameString; when the handle also has a context root it must
       * match too, otherwise any context root is accepted, e.g. a handle with module "ws.war" and
       * no root matches that module under any root.
       */
      private boolean matchesHandle() throws Exception {

         if (_Handle == null) {
            // Any component will do
            return true;
         }
         else if (_Handle instanceof ModuleHandle) {
            ModuleHandle moduleHandle = (ModuleHandle)_Handle;
            if (sameString(moduleHandle.getModuleUri(), getCvo().getModuleURI())) {
               if (moduleHandle.getContextRoot() != null) {
                  // The bean's context root had its leading slash removed by
                  // getComponentLevelInfo; comparing it to the handle's root is left to
                  // DeploymentUtils.isEqualContextRoot.
                  if (DeploymentUtils.isEqualContextRoot(moduleHandle.getContextRoot(), getCvo().getContextRoot())) {
                     return true;
                  }
                  return false;
               }
               return true;
            }
            return false;
         }
         else {
            // Also raised for an AppDeploymentHandle, which is why the client lookup passes a null
            // component handle in that case.
            throw new AssertionError("Require ModuleHandle : " + _Handle);
         }
      }
   }

   private static Collection<ComponentInfo> getComponentInfos(final WLSModelContext wlsModelContext, final Handle handle,
         final Collection<ApplicationInfo> parents) throws Exception {

      Collection<ComponentInfo> items = new ArrayList<ComponentInfo>();
      for (ApplicationInfo parent : parents) {
         if (!parent.isValid()) {
            continue;
         }

         for (ComponentRuntimeMBean mbean : parent.getComponents()) {
            items.add(new ComponentInfo(wlsModelContext, mbean, handle, parent));
         }
      }

      ConsoleWorkManagerUtils.doWork((Runnable[])items.toArray(new Runnable[0]));

      return items;
   }

   //
   // WebServiceInfo
   //

   private static class WebServiceInfo extends BaseInfo<WseeV2RuntimeMBean> implements Runnable {

      // Property: Handle
      private Handle _Handle;

      // Property: ParentInfo
      private ComponentInfo _ParentInfo;

      public ComponentInfo getParentInfo() {
         return _ParentInfo;
      }

      // Property: Ports
      private WseeBasePortRuntimeMBean[] _Ports;

      public WseeBasePortRuntimeMBean[] getPorts() {
         return _Ports;
      }

      private WebServiceInfo(WLSModelContext wlsModelContext, WseeV2RuntimeMBean mbean, Handle handle, ComponentInfo parentInfo)
            throws Exception {
         super(wlsModelContext, mbean);
         _Handle = handle;
         _ParentInfo = parentInfo;
      }

      /*
       * (non-Javadoc)
       * @see oracle.sysman.as.wlsc.model.utils.WebServiceMonitoringUtils.BaseInfo#setValid()
       */
      @Override
      public void setValid() {
         // Overrides only to call the base method; setInValid below delegates to setInvalid in the
         // same way.
         super.setValid();
      }

      public void setInValid() {
         super.setInvalid();
      }

      /*
       * (non-Javadoc)
       * @see oracle.sysman.as.wlsc.model.utils.WebServiceMonitoringUtils.BaseInfo#populate()
       */
      @Override
      protected void populate() throws Exception {
         // Service name, URI and start time are filled first because matchesHandle compares the
         // service name stored in the bean.
         getWebServiceLevelInfo(getWLSModelContext(), getCvo(), getMBean());

         if (matchesHandle()) {
            // Fault counts and the port list are loaded only for matching services, so
            // non-matching services produce no ports.
            getWebServiceAggregatedInfo(getWLSModelContext(), getCvo(), getMBean());
            _Ports = getMBean().getPorts();
            setValid();
         }
      }

      /**
       * Matches on the handle's service name using sameString; a null handle accepts every
       * service.
       */
      private boolean matchesHandle() throws Exception {
         if (_Handle == null) {
            return true;
         }
         else if (_Handle instanceof ModuleHandle) {
            ModuleHandle moduleHandle = (ModuleHandle)_Handle;
            if (sameString(moduleHandle.getServiceName(), getCvo().getServiceName())) {
               return true;
            }
            return false;
         }
         // Any non-null handle that is not a ModuleHandle ends here.
         throw new AssertionError("Require ModuleHandle for a web service : " + _Handle);
      }
   }

   /**
    * Invalid components contribute nothing; each service runtime of a valid component becomes one
    * info, and the batch is then run through the work manager.
    */
   private static Collection<WebServiceInfo> getWebServiceInfos(final WLSModelContext wlsModelContext, final Handle handle,
         final Collection<ComponentInfo> parents) throws Exception {

      Collection<WebServiceInfo> items = new ArrayList<WebServiceInfo>();
      for (ComponentInfo parent : parents) {
         if (!parent.isValid()) {
            continue;
         }

         for (WseeV2RuntimeMBean mbean : parent.getWebServices()) {
            WebServiceInfo wsinfo = new WebServiceInfo(wlsModelContext, mbean, handle, parent);
            items.add(wsinfo);
         }
      }

      ConsoleWorkManagerUtils.doWork((Runnable[])items.toArray(new Runnable[0]));

      Iterator iter = items.iterator();
      while (iter.hasNext()) {
         WebServiceInfo info = (WebServiceInfo)iter.next();
      }

      return items;
   }

   //
   // WebServiceClientInfo
   //

   private static class WebServiceClientInfo extends BaseInfo<WseeClientRuntimeMBean> implements Runnable {

      // Property: Handle
      private Handle _Handle;

      // Property: ParentInfo
      private ComponentInfo _ParentInfo;

      public ComponentInfo getParentInfo() {
         return _ParentInfo;
      }

      // Property: Port
      private WseeBasePortRuntimeMBean _Port;

      /**
       * A client has a single port, unlike a service, which has an array of them.
       */
      public WseeBasePortRuntimeMBean getPort() {
         return _Port;
      }

      private WebServiceClientInfo(WLSModelContext wlsModelContext, WseeClientRuntimeMBean mbean, Handle handle,
            ComponentInfo parentInfo) throws Exception {
         super(wlsModelContext, mbean);
         _Handle = handle;
         _ParentInfo = parentInfo;
      }

      /*
       * (non-Javadoc)
       * @see oracle.sysman.as.wlsc.model.utils.WebServiceMonitoringUtils.BaseInfo#populate()
       */
      @Override
      protected void populate() throws Exception {
         // The client name is filled before matching because matchesHandle compares the client
         // name stored in the bean.
         getWebServiceClientLevelInfo(getWLSModelContext(), getCvo(), getMBean());

         if (matchesHandle()) {
            _Port = getMBean().getPort();
            setValid();
         }
      }

      /**
       * Matches the handle's client name against the runtime's name using sameString; a null
       * handle accepts every client.
       */
      private boolean matchesHandle() throws Exception {
         if (_Handle == null) {
            return true;
         }
         else if (_Handle instanceof WebServiceClientHandle) {
            WebServiceClientHandle wscHandle = (WebServiceClientHandle)_Handle;
            if (sameString(wscHandle.getClientName(), getCvo().getClientName())) {
               return true;
            }
            return false;
         }
         throw new AssertionError("Require WebServiceClientHandle : " + _Handle);
      }
   }

   /**
    * Same shape as getWebServiceInfos: invalid components are skipped and every client runtime of
    * a valid component becomes one info run in the batch.
    */
   private static Collection<WebServiceClientInfo> getWebServiceClientInfos(final WLSModelContext wlsModelContext,
         final Handle handle, final Collection<ComponentInfo> parents) throws Exception {

      Collection<WebServiceClientInfo> items = new ArrayList<WebServiceClientInfo>();
      for (ComponentInfo parent : parents) {
         if (!parent.isValid()) {
            continue;
         }

         for (WseeClientRuntimeMBean mbean : parent.getWebServiceClients()) {
            items.add(new WebServiceClientInfo(wlsModelContext, mbean, handle, parent));
         }
      }

      ConsoleWorkManagerUtils.doWork((Runnable[])items.toArray(new Runnable[0]));

      return items;
   }

   //
   // PortInfo
   //

   private static class PortInfo extends BaseInfo<WseeBasePortRuntimeMBean> implements Runnable {

      // Property: ParentInfo
      private BaseInfo _ParentInfo;

      /**
       * Typed as BaseInfo because a port may belong to a service or a client; the two constructors
       * restrict it to those types.
       */
      public BaseInfo getParentInfo() {
         return _ParentInfo;
      }

      // Property: Operations
      private WseeBaseOperationRuntimeMBean[] _Operations;

      public WseeBaseOperationRuntimeMBean[] getOperations() {
         return _Operations;
      }

      private PortInfo(WLSModelContext wlsModelContext, WseeBasePortRuntimeMBean mbean, WebServiceInfo parentInfo) throws Exception {
         super(wlsModelContext, mbean);
         _ParentInfo = parentInfo;
      }

      private PortInfo(WLSModelContext wlsModelContext, WseeBasePortRuntimeMBean mbean, WebServiceClientInfo parentInfo)
            throws Exception {
         super(wlsModelContext, mbean);
         _ParentInfo = parentInfo;
      }

      /*
       * (non-Javadoc)
       * @see oracle.sysman.as.wlsc.model.utils.WebServiceMonitoringUtils.BaseInfo#populate()
       */
      @Override
      protected void populate() throws Exception {
         // Operations are stored for getOperationInfos; a port has no handle filter and becomes
         // valid whenever every read succeeds.
         _Operations = getMBean().getBaseOperations();

         getPortLevelInfo(getWLSModelContext(), getCvo(), getMBean());
         // Reads the port policy and cluster routing MBeans; a failure here leaves the port
         // invalid, which later invalidates its parent.
         getPortAggregatedInfo(getWLSModelContext(), getCvo(), getMBean());

         setValid();
      }
   }

   /**
    * Adds nothing for an invalid parent; a service adds one info per port, a client adds one info
    * for its single port.
    */
   private static void _addPortInfos(final WLSModelContext wlsModelContext, final Collection<PortInfo> items, final BaseInfo parent)
         throws Exception {

      if (!parent.isValid()) {
         return;
      }

      if (parent instanceof WebServiceInfo) {
         WebServiceInfo wsInfo = (WebServiceInfo)parent;
         for (WseeBasePortRuntimeMBean mbean : wsInfo.getPorts()) {
            items.add(new PortInfo(wlsModelContext, mbean, wsInfo));
         }
      }
      else if (parent instanceof WebServiceClientInfo) {
         WebServiceClientInfo wscInfo = (WebServiceClientInfo)parent;
         items.add(new PortInfo(wlsModelContext, wscInfo.getPort(), wscInfo));
      }
      else {
         throw new AssertionError("PortInfo must be parented by WebServiceInfo or WebServiceClientInfo " + parent);
      }
   }

   /**
    * Builds and runs the port infos of a single parent.
    */
   private static Collection<PortInfo> _getPortInfos(final WLSModelContext wlsModelContext, final BaseInfo parent) throws Exception {

      Collection<PortInfo> items = new ArrayList<PortInfo>();

      _addPortInfos(wlsModelContext, items, parent);

      ConsoleWorkManagerUtils.doWork((Runnable[])items.toArray(new Runnable[0]));

      return items;
   }

   /**
    * Collects port infos for every parent before running them all as one batch.
    */
   private static Collection<PortInfo> _getPortInfos(final WLSModelContext wlsModelContext,
         final Collection<? extends BaseInfo> parents) throws Exception {

      Collection<PortInfo> items = new ArrayList<PortInfo>();
      for (BaseInfo parent : parents) {
         _addPortInfos(wlsModelContext, items, parent);
      }

      ConsoleWorkManagerUtils.doWork((Runnable[])items.toArray(new Runnable[0]));

      return items;
   }

   private static Collection<PortInfo> getWebServiceClientInfos(final WLSModelContext wlsModelContext, final WebServiceInfo parent)
         throws Exception {
      // Single-parent form used for one web service; the overload below does the same for one
      // client.
      return _getPortInfos(wlsModelContext, parent);
   }

   private static Collection<PortInfo> getWebServiceClientInfos(final WLSModelContext wlsModelContext,
         final WebServiceClientInfo parent) throws Exception {
      return _getPortInfos(wlsModelContext, parent);
   }

   private static Collection<PortInfo> getWebServicePortInfos(final WLSModelContext wlsModelContext,
         final Collection<WebServiceInfo> parents) throws Exception {
      // Both collection forms share _getPortInfos; only the parent type differs.
      return _getPortInfos(wlsModelContext, parents);
   }

   private static Collection<PortInfo> getWebServiceClientPortInfos(final WLSModelContext wlsModelContext,
         final Collection<WebServiceClientInfo> parents) throws Exception {
      return _getPortInfos(wlsModelContext, parents);
   }

   //
   // OperationInfo
   //

   private static class OperationInfo extends BaseInfo<WseeBaseOperationRuntimeMBean> implements Runnable {

      // Property: ParentInfo
      private PortInfo _ParentInfo;

      public PortInfo getParentInfo() {
         return _ParentInfo;
      }

      private OperationInfo(WLSModelContext wlsModelContext, WseeBaseOperationRuntimeMBean mbean, PortInfo parentInfo)
            throws Exception {
         super(wlsModelContext, mbean);
         _ParentInfo = parentInfo;
      }

      /*
       * (non-Javadoc)
       * @see oracle.sysman.as.wlsc.model.utils.WebServiceMonitoringUtils.BaseInfo#populate()
       */
      @Override
      protected void populate() throws Exception {
         // No handle filter applies to operations, so an info becomes valid whenever both reads
         // succeed.
         getOperationLevelInfo(getWLSModelContext(), getCvo(), getMBean());

         getOperationAggregatedInfo(getWLSModelContext(), getCvo(), getMBean());

         setValid();
      }
   }

   /**
    * Used by getPortOperations, which needs only MBean values, so each info's parent is null.
    */
   private static Collection<OperationInfo> getOperationInfos(final WLSModelContext wlsModelContext,
         final WseeBasePortRuntimeMBean portRTMB) throws Exception {
      Collection<OperationInfo> items = new ArrayList<OperationInfo>();
      for (WseeBaseOperationRuntimeMBean opRTMB : portRTMB.getBaseOperations()) {
         items.add(new OperationInfo(wlsModelContext, opRTMB, null));
      }

      ConsoleWorkManagerUtils.doWork((Runnable[])items.toArray(new Runnable[0]));

      return items;
   }

   /**
    * Invalid ports contribute no operations; each operation of a valid port becomes one info with
    * that port as parent.
    */
   private static Collection<OperationInfo> getOperationInfos(final WLSModelContext wlsModelContext,
         final Collection<PortInfo> parents) throws Exception {

      Collection<OperationInfo> items = new ArrayList<OperationInfo>();
      for (PortInfo parent : parents) {
         if (!parent.isValid()) {
            continue;
         }
         for (WseeBaseOperationRuntimeMBean mbean : parent.getOperations()) {
            items.add(new OperationInfo(wlsModelContext, mbean, parent));
         }
      }

      ConsoleWorkManagerUtils.doWork((Runnable[])items.toArray(new Runnable[0]));

      return items;
   }

   //
   // Property assignment methods
   //

   //
   // WsCVO properties
   //

   // General

   private static void getServerLevelInfo(final WLSModelContext wlsModelContext, final MonitorWebServiceBean cvo,
         final ServerRuntimeMBean mbean) throws Exception {

      cvo.setMachineName(DeploymentUtils.getMachineName(wlsModelContext, mbean));
      cvo.setServerName(mbean.getName());
      // Name is also set to the server name, so a server-level row shows the server as its name.
      cvo.setName(mbean.getName());
   }

   private static void finalizeServerInfo(final MonitorWebServiceBean cvo) throws Exception {
   }

   private static void copyServerLevelInfo(final WLSModelContext wlsModelContext, final MonitorWebServiceBean cvo,
         final MonitorWebServiceBean targetCVO) throws Exception {

      // Copies server and machine name only; Name stays as it is on the target.
      targetCVO.setServerName(cvo.getServerName());
      targetCVO.setMachineName(cvo.getMachineName());
   }

   // General Application Properties

   private static void getApplicationLevelInfo(final MonitorWebServiceBean cvo, final ApplicationRuntimeMBean mbean)
         throws Exception {

      // The name comes from DeploymentUtils rather than straight from the runtime MBean.
      cvo.setApplicationName(DeploymentUtils.getApplicationName(mbean));
   }

   private static void copyApplicationLevelInfo(final WLSModelContext wlsModelContext, final MonitorWebServiceBean appcvo,
         final MonitorWebServiceBean targetCVO) throws Exception {

      targetCVO.setApplicationName(appcvo.getApplicationName());
   }

   private static void finalizeApplicationInfo(final MonitorWebServiceBean cvo) throws Exception {
   }

   // General Component Properties

   private static void getComponentLevelInfo(final MonitorWebServiceBean cvo, final ComponentRuntimeMBean mbean) throws Exception {
      cvo.setDeploymentType(getDeploymentType(mbean));
      cvo.setModuleURI(getModuleURI(mbean));
      String root = getContextRoot(mbean);
      // Strips one leading slash, e.g. "/orders" becomes "orders"; a null root, as for EJB
      // components, stays null.
      if (root != null && root.startsWith("/")) {
         root = root.substring(1);
      }
      cvo.setContextRoot(root);
   }

   private static void copyComponentLevelInfo(final WLSModelContext wlsModelContext, final MonitorWebServiceBean cvo,
         final MonitorWebServiceBean targetCVO) throws Exception {
      // Copies exactly the three fields that getComponentLevelInfo sets.
      targetCVO.setDeploymentType(cvo.getDeploymentType());
      targetCVO.setModuleURI(cvo.getModuleURI());
      targetCVO.setContextRoot(cvo.getContextRoot());
   }

   private static void finalizeComponentInfo(final MonitorWebServiceBean cvo) throws Exception {
      // Only the context root is made wrappable at component level.
      makeWrappable(cvo, "ContextRoot");
   }

   // WebService Level Properties

   private static void getWebServiceLevelInfo(final WLSModelContext wlsModelContext, final MonitorWebServiceBean cvo,
         final WseeV2RuntimeMBean mbean) throws Exception {
      // Marks the bean as a service, not a client; MbeanObjectName is left unchanged when no
      // ObjectName is found.
      cvo.setWseeClient(false);
      cvo.setServiceName(mbean.getWebserviceDescriptionName());
      cvo.setUri(mbean.getURI());
      cvo.setStartTime(mbean.getStartTime());
      ObjectName on = MBeanUtils.getObjectName(wlsModelContext, mbean);
      if (on != null) {
         cvo.setMbeanObjectName(on.toString());
      }
   }

   private static void copyWebServiceLevelInfo(final WLSModelContext wlsModelContext, final MonitorWebServiceBean cvo,
         final MonitorWebServiceBean targetCVO) throws Exception {

      // Copies StartTime too, which is why port-level copies that follow restore the port's own
      // start time.
      targetCVO.setServiceName(cvo.getServiceName());
      targetCVO.setUri(cvo.getUri());
      targetCVO.setStartTime(cvo.getStartTime());
      targetCVO.setWseeClient(cvo.isWseeClient());
      targetCVO.setMbeanObjectName(cvo.getMbeanObjectName());
   }

   // WebService Aggregated Properties

   private static void getWebServiceAggregatedInfo(final WLSModelContext wlsModelContext, final MonitorWebServiceBean cvo,
         final WseeV2RuntimeMBean mbean) throws Exception {

      // Fault counts are read here, not in getWebServiceLevelInfo, so non-matching services skip
      // this read.
      cvo.setWseeClient(false);
      cvo.setPolicyFaults(mbean.getPolicyFaults());
      cvo.setTotalSecurityFaults(mbean.getTotalSecurityFaults());
   }

   private static void aggregateWebServiceInfo(final MonitorWebServiceBean fromCvo, final MonitorWebServiceBean toCvo)
         throws Exception {

      // Only the two fault counters are summed at service level; port counters are summed by
      // aggregatePortInfo.
      sumProperties(fromCvo, toCvo, new String[] {
            "PolicyFaults", "TotalSecurityFaults"
      });

      // Keeps the most recent routing failure time together with the failure text from the same
      // bean.
      maxPropertyAndValue(fromCvo, toCvo, "LastRoutingFailureTime", "LastRoutingFailure");
   }

   private static void finalizeWebServiceInfo(final MonitorWebServiceBean cvo) throws Exception {
      // StartTime becomes StartDate; service name and URI get default break points for display.
      computeDate(cvo, "StartTime", "StartDate");
      makeWrappable(cvo, "ServiceName");
      makeWrappable(cvo, "Uri");
   }

   // WebService Client Properties
   private static void getWebServiceClientLevelInfo(final WLSModelContext wlsModelContext, final MonitorWebServiceBean cvo,
         final WseeClientRuntimeMBean mbean) throws Exception {
      // Marks the bean as a client; the client name is the runtime MBean's name and is what
      // WebServiceClientInfo.matchesHandle compares.
      cvo.setWseeClient(true);
      ObjectName on = MBeanUtils.getObjectName(wlsModelContext, mbean);
      if (on != null) {
         cvo.setMbeanObjectName(on.toString());
      }
      cvo.setClientName(mbean.getName());
   }

   private static void copyWebServiceClientLevelInfo(final WLSModelContext wlsModelContext, final MonitorWebServiceBean cvo,
         final MonitorWebServiceBean targetCVO) throws Exception {

      targetCVO.setClientName(cvo.getClientName());
      targetCVO.setWseeClient(cvo.isWseeClient());
      targetCVO.setMbeanObjectName(cvo.getMbeanObjectName());
   }

   private static void finalizeWebServiceClientInfo(final MonitorWebServiceBean cvo) throws Exception {
      // "!" and "/" are the break characters for client names.
      cvo.setClientName(StringUtils.getWrappableString(cvo.getClientName(), new String[] {
            "!", "/"
      }));
   }

   // Port Level Properties

   private static void getPortLevelInfo(final WLSModelContext wlsModelContext, final MonitorWebServiceBean cvo,
         final WseeBasePortRuntimeMBean mbean) throws Exception {

      // Policy and security fault counts are taken from the port here, so a port row shows its own
      // values rather than the service's.
      cvo.setPortName(mbean.getPortName());
      cvo.setTransportProtocolType(mbean.getTransportProtocolType());
      cvo.setStartTime(mbean.getStartTime());
      cvo.setPolicyFaults(mbean.getPolicyFaults());
      cvo.setTotalSecurityFaults(mbean.getTotalSecurityFaults());
   }

   private static void copyPortLevelInfo(final WLSModelContext wlsModelContext, final MonitorWebServiceBean cvo,
         final MonitorWebServiceBean targetCVO) throws Exception {

      targetCVO.setPortName(cvo.getPortName());
      targetCVO.setTransportProtocolType(cvo.getTransportProtocolType());
      targetCVO.setStartTime(cvo.getStartTime());
      targetCVO.setPolicyFaults(cvo.getPolicyFaults());
      targetCVO.setTotalSecurityFaults(cvo.getTotalSecurityFaults());
   }

   // Port Aggregated Properties

   private static void getPortAggregatedInfo(final WLSModelContext wlsModelContext, final MonitorWebServiceBean cvo,
         final WseeBasePortRuntimeMBean mbean) throws Exception {
      try {

         // Security counters come from the port policy MBean; a failing read throws and leaves the
         // calling info invalid.
         WseePortPolicyRuntimeMBean ppMBean = mbean.getPortPolicy();

         cvo.setAuthenticationSuccesses(ppMBean.getAuthenticationSuccesses());
         cvo.setAuthenticationViolations(ppMBean.getAuthenticationViolations());
         cvo.setConfidentialitySuccesses(ppMBean.getConfidentialitySuccesses());
         cvo.setConfidentialityViolations(ppMBean.getConfidentialityViolations());
         cvo.setIntegritySuccesses(ppMBean.getIntegritySuccesses());
         cvo.setIntegrityViolations(ppMBean.getIntegrityViolations());
         cvo.setTotalViolations(ppMBean.getTotalViolations());

         // Routing counters and the last routing failure come from the cluster routing MBean of
         // the same port.
         WseeClusterRoutingRuntimeMBean crRMBean = mbean.getClusterRouting();

         cvo.setLastRoutingFailure(crRMBean.getLastRoutingFailure());
         cvo.setLastRoutingFailureTime(crRMBean.getLastRoutingFailureTime());
         cvo.setRequestCount(crRMBean.getRequestCount());
         cvo.setRoutedRequestCount(crRMBean.getRoutedRequestCount());
         cvo.setRoutedResponseCount(crRMBean.getRoutedResponseCount());
         cvo.setRoutingFailureCount(crRMBean.getRoutingFailureCount());
      }
      catch (Exception e) {
         throw e;
      }
   }

   private static void aggregatePortInfo(final MonitorWebServiceBean fromCvo, final MonitorWebServiceBean toCvo) throws Exception {

      // The eleven security and routing counters are summed; PolicyFaults and TotalSecurityFaults
      // are not, they are summed separately at service level.
      sumProperties(fromCvo, toCvo, new String[] {
            "AuthenticationSuccesses", "AuthenticationViolations", "ConfidentialitySuccesses", "ConfidentialityViolations",
            "IntegritySuccesses", "IntegrityViolations", "TotalViolations", "RequestCount", "RoutedRequestCount",
            "RoutedResponseCount", "RoutingFailureCount"
      });

      // E.g. a target with failure time 100 and text "a" merged with 150 and "b" ends as 150 and
      // "b"; 80 from the source leaves it as it was.
      maxPropertyAndValue(fromCvo, toCvo, "LastRoutingFailureTime", "LastRoutingFailure");
   }

   private static void finalizePortInfo(final MonitorWebServiceBean cvo) throws Exception {
      // Both times are converted; a time for which MBeanUtils.getDate gives null leaves its date
      // field unchanged.
      computeDate(cvo, "LastRoutingFailureTime", "LastRoutingFailureDate");
      computeDate(cvo, "StartTime", "StartDate");
   }

   // Operation properties

   private static void getOperationLevelInfo(final WLSModelContext wlsModelContext, final MonitorWebServiceBean cvo,
         final WseeBaseOperationRuntimeMBean mbean) throws Exception {
      // The operation name is the only operation-level identity field.
      cvo.setOperationName(mbean.getOperationName());
   }

   private static void getOperationAggregatedInfo(final WLSModelContext wlsModelContext, final MonitorWebServiceBean cvo,
         final WseeBaseOperationRuntimeMBean mbean) throws Exception {

      // Copies the operation's dispatch, execution and response timings, counts and last error
      // details from the MBean as they are.
      cvo.setDispatchTimeAverage(mbean.getDispatchTimeAverage());
      cvo.setDispatchTimeHigh(mbean.getDispatchTimeHigh());
      cvo.setDispatchTimeLow(mbean.getDispatchTimeLow());
      cvo.setDispatchTimeTotal(mbean.getDispatchTimeTotal());
      cvo.setErrorCount(mbean.getErrorCount());
      cvo.setExecutionTimeAverage(mbean.getExecutionTimeAverage());
      cvo.setExecutionTimeHigh(mbean.getExecutionTimeHigh());
      cvo.setExecutionTimeLow(mbean.getExecutionTimeLow());
      cvo.setExecutionTimeTotal(mbean.getExecutionTimeTotal());
      cvo.setInvocationCount(mbean.getInvocationCount());
      cvo.setLastError(mbean.getLastError());
      cvo.setLastErrorTime(mbean.getLastErrorTime());
      cvo.setLastInvocationTime(mbean.getLastInvocationTime());
      cvo.setLastResponseError(mbean.getLastResponseError());
      cvo.setLastResponseErrorTime(mbean.getLastResponseErrorTime());
      cvo.setLastResponseTime(mbean.getLastResponseTime());
      cvo.setResponseCount(mbean.getResponseCount());
      cvo.setResponseTimeAverage(mbean.getResponseTimeAverage());
      cvo.setResponseTimeHigh(mbean.getResponseTimeHigh());
      cvo.setResponseTimeLow(mbean.getResponseTimeLow());
      cvo.setResponseTimeTotal(mbean.getResponseTimeTotal());
   }

   private static void finalizeOperationInfo(final MonitorWebServiceBean cvo) throws Exception {
      // Four stored times become their matching date properties for display.
      computeDate(cvo, "LastErrorTime", "LastErrorDate");
      computeDate(cvo, "LastInvocationTime", "LastInvocationDate");
      computeDate(cvo, "LastResponseTime", "LastResponseDate");
      computeDate(cvo, "LastResponseErrorTime", "LastResponseErrorDate");
   }

   // Helpers for common things

   private static String getDeploymentType(final ComponentRuntimeMBean compMBean) throws Exception {
      // Web app components map to "WEBAPP" and EJB components to "EJB"; other component types are
      // rejected.
      if (compMBean instanceof WebAppComponentRuntimeMBean) {
         return "WEBAPP";
      }
      else if (compMBean instanceof EJBComponentRuntimeMBean) {
         return "EJB";
      }
      throw new AssertionError(
            "WebServiceClients can only be parented by WebAppComponentRuntimeMBeans and EJBComponentRuntimeMBeans : " + compMBean);
   }

   private static String getModuleURI(final ComponentRuntimeMBean compMBean) throws Exception {
      if (compMBean instanceof WebAppComponentRuntimeMBean) {
         return ((WebAppComponentRuntimeMBean)compMBean).getModuleURI();
      }
      else if (compMBean instanceof EJBComponentRuntimeMBean) {
         // EJB components have no module URI, so their module id fills that role.
         return ((EJBComponentRuntimeMBean)compMBean).getModuleId();
      }
      throw new AssertionError(
            "WebServiceClients can only be parented by WebAppComponentRuntimeMBeans and EJBComponentRuntimeMBeans : " + compMBean);
   }

   private static String getContextRoot(final ComponentRuntimeMBean compMBean) throws Exception {
      if (compMBean instanceof WebAppComponentRuntimeMBean) {
         return ((WebAppComponentRuntimeMBean)compMBean).getContextRoot();
      }
      else if (compMBean instanceof EJBComponentRuntimeMBean) {
         // EJB components have no context root, so null is returned and later matching treats the
         // root as absent.
         return null;
      }
      throw new AssertionError(
            "WebServiceClients can only be parented by WebAppComponentRuntimeMBeans and EJBComponentRuntimeMBeans : " + compMBean);
   }

   private static WseeClientRuntimeMBean[] getWseeClientRuntimeMBeans(final ComponentRuntimeMBean compMBean) throws Exception {
      if (compMBean instanceof WebAppComponentRuntimeMBean) {
         return ((WebAppComponentRuntimeMBean)compMBean).getWseeClientRuntimes();
      }
      else if (compMBean instanceof EJBComponentRuntimeMBean) {
         return ((EJBComponentRuntimeMBean)compMBean).getWseeClientRuntimes();
      }
      // Unlike the helpers above, other component types give an empty array instead of an error,
      // so they contribute no clients.
      return new WseeClientRuntimeMBean[] {};
   }

   private static WseeV2RuntimeMBean[] getWseeV2RuntimeMBeans(final ComponentRuntimeMBean compMBean) throws Exception {
      if (compMBean instanceof WebAppComponentRuntimeMBean) {
         return ((WebAppComponentRuntimeMBean)compMBean).getWseeV2Runtimes();
      }
      else if (compMBean instanceof EJBComponentRuntimeMBean) {
         return ((EJBComponentRuntimeMBean)compMBean).getWseeV2Runtimes();
      }
      // Other component types contribute no service runtimes.
      return new WseeV2RuntimeMBean[] {};
   }

   private static WebServiceClientHandle getWebServiceClientHandle(final WLSModelContext wlsModelContext,
         final WseeClientRuntimeMBean wscRTMBean) throws Exception {
      ComponentRuntimeMBean compRTMBean = (ComponentRuntimeMBean)wscRTMBean.getParent();
      ApplicationRuntimeMBean appRTMBean = (ApplicationRuntimeMBean)compRTMBean.getParent();
      DomainMBean domainMBean = MBeanUtils.getDomainMBean(wlsModelContext);
      // The deployment is found by application name in the domain configuration; null means no
      // handle and the client is skipped.
      AppDeploymentMBean appMBean = domainMBean.lookupAppDeployment(appRTMBean.getApplicationName());

      if (appMBean == null) {
         return null;
      }

      String moduleURI = getModuleURI(compRTMBean);
      String contextRoot = getContextRoot(compRTMBean);
      String type = getDeploymentType(compRTMBean);
      String clientName = wscRTMBean.getName();

      // Carries the application deployment itself, unlike ModuleHandle in getWebServiceHandle,
      // which takes the deployment's object name.
      return new WebServiceClientHandle(appMBean, moduleURI, contextRoot, clientName, type);
   }

   // Helpers for common JMX things

   private static WseeBasePortRuntimeMBean getWseeBasePortRuntimeMBeanFromHandle(final WLSModelContext wlsModelContext,
         final Handle handle) throws Exception {
      // The handle must be a JMXHandle; the resolved runtime MBean is cast to a port, so a handle
      // of another MBean type fails with ClassCastException.
      WseeBasePortRuntimeMBean mbean = (WseeBasePortRuntimeMBean)MBeanUtils.getRuntimeMBean(wlsModelContext, (JMXHandle)handle);
      return mbean;
   }

   private static WseeBaseOperationRuntimeMBean getWseeBaseOperationRuntimeMBeanFromHandle(final WLSModelContext wlsModelContext,
         final Handle handle) throws Exception {
      WseeBaseOperationRuntimeMBean mbean = (WseeBaseOperationRuntimeMBean)MBeanUtils.getRuntimeMBean(wlsModelContext,
            (JMXHandle)handle);
      return mbean;
   }

   // Generics

   public static void computeAverage(final MonitorWebServiceBean bean, final String totalProperty, final String longTotalProperty,
         final String averageProperty) throws Exception {

      // E.g. total 4 and long total 10 give 2.5, rounded by Math.round to 3; a total of zero or
      // less skips the division and stores 0.
      long total = getPropertyAsLong(bean, totalProperty);
      long average = 0;
      if (total > 0) {
         long longTotal = getPropertyAsLong(bean, longTotalProperty);
         double lt = longTotal;
         double t = total;
         double a = lt / t;
         average = Math.round(a);
      }
      setProperty(bean, averageProperty, average);
   }

   public static void computeDate(final MonitorWebServiceBean bean, final String longProperty, final String dateProperty)
         throws Exception {

      Date date;

      // The long property is parsed from its string form; when getDate yields null the date
      // property is left unchanged.
      date = MBeanUtils.getDate(getPropertyAsLong(bean, longProperty));
      if (date == null) {
         return;
      }
      setProperty(bean, dateProperty, date);
   }

   public static void makeWrappable(final MonitorWebServiceBean bean, final String property) throws Exception {

      // Reads the property as a string and writes back the wrapped form using StringUtils' default
      // break characters.
      setProperty(bean, property, StringUtils.getWrappableString(getPropertyAsString(bean, property)));
   }

   private static void resetBean(MonitorWebServiceBean bean) throws Exception {
      bean.reset();
   }

   /**
    * Adds each named property of from into the same-named property of to.
    */
   public static void sumProperties(final Object from, final MonitorWebServiceBean to, final String[] properties) throws Exception {
      for (String property : properties) {
         sumProperty(from, to, property);
      }
   }

   private static void sumProperty(final Object from, final MonitorWebServiceBean to, final String property) throws Exception {
      sumProperty(from, property, to, property);
   }

   private static void sumProperty(final Object from, final String fromProperty, final MonitorWebServiceBean to,
         final String toProperty) throws Exception {

      long toValue;
      long fromValue = getPropertyAsLong(from, fromProperty);

      // An unset target takes the source value as is, e.g. unset plus 5 gives 5, then 5 plus 7
      // gives 12; that is why per-server properties are unset before merging.
      if (to.isSet(toProperty)) {
         toValue = getPropertyAsLong(to, toProperty);
         setProperty(to, toProperty, toValue + fromValue);
      }
      else {
         setProperty(to, toProperty, fromValue);
      }
   }

   public static void maxProperty(final Object from, final MonitorWebServiceBean to, final String property) throws Exception {
      maxProperty(from, property, to, property);
   }

   private static void maxProperty(final Object from, final String fromProperty, final MonitorWebServiceBean to,
         final String toProperty) throws Exception {

      // Values go through their string form, so a null or non-numeric property makes
      // Long.parseLong throw.
      long fromValue = getPropertyAsLong(from, fromProperty);

      boolean isMax = false;

      if (to.isSet(toProperty)) {
         long toValue = getPropertyAsLong(to, toProperty);

         // On a tie the target keeps its value.
         if (fromValue > toValue) {
            isMax = true;
         }
      }
      else {
         isMax = true;
      }

      if (isMax) {
         setProperty(to, toProperty, fromValue);
      }
   }

   public static void minProperty(final Object from, final MonitorWebServiceBean to, final String property) throws Exception {
      minProperty(from, property, to, property);
   }

   private static void minProperty(final Object from, final String fromProperty, final MonitorWebServiceBean to,
         final String toProperty) throws Exception {

      long fromValue = getPropertyAsLong(from, fromProperty);

      boolean isMin = false;

      if (to.isSet(toProperty)) {
         long toValue = getPropertyAsLong(to, toProperty);

         // On a tie the target keeps its value; an unset target takes the source value.
         if (fromValue < toValue) {
            isMin = true;
         }
      }
      else {
         isMin = true;
      }

      if (isMin) {
         setProperty(to, toProperty, fromValue);
      }
   }

   public static void maxPropertyAndValue(final Object from, final MonitorWebServiceBean to, final String maxProperty,
         final String copyProperty) throws Exception {
      // Uses the same two property names on both beans.
      maxPropertyAndValue(from, maxProperty, copyProperty, to, maxProperty, copyProperty);
   }

   private static void maxPropertyAndValue(final Object from, final String fromMaxProperty, final String fromCopyProperty,
         final MonitorWebServiceBean to, final String toMaxProperty, final String toCopyProperty) throws Exception {

      long fromMaxValue = getPropertyAsLong(from, fromMaxProperty);

      boolean isMax = false;
      if (to.isSet(toMaxProperty)) {
         long toMaxValue = getPropertyAsLong(to, toMaxProperty);
         // Only a strictly newer source time replaces the target, so on a tie the target's paired
         // text stays.
         if (fromMaxValue > toMaxValue) {
            isMax = true;
         }
      }
      else {
         isMax = true;
      }

      if (isMax) {
         setProperty(to, toMaxProperty, fromMaxValue);
         // The paired text is copied only together with its time, so the two always describe the
         // same failure.
         setProperty(to, toCopyProperty, BeanUtils.getProperty(from, fromCopyProperty));
      }
   }

   private static void resetProperties(final MonitorWebServiceBean bean, final String[] properties) throws Exception {
      for (String property : properties) {
         // Unsetting makes isSet false, so the next sum or max takes the incoming value as it is.
         bean.unSet(property);
      }
   }

   private static void setProperty(final Object object, final String property, final Object value) throws Exception {
      // BeanUtils.copyProperty converts the value to the target property's type, e.g. a long into
      // an int property or a Date into a date property.
      BeanUtils.copyProperty(object, property, value);
   }

   private static long getPropertyAsLong(final Object object, final String property) throws Exception {
      // Every numeric read goes through BeanUtils' string form before Long.parseLong.
      return Long.parseLong(getPropertyAsString(object, property));
   }

   private static String getPropertyAsString(final Object object, final String property) throws Exception {
      return BeanUtils.getProperty(object, property);
   }

   private static boolean sameString(final String val1, final String val2) {
      // An empty first value matches only an empty second; otherwise String.equals decides, so a
      // non-empty first never matches null.
      if (StringUtils.isEmptyString(val1)) {
         return StringUtils.isEmptyString(val2);
      }
      return val1.equals(val2);
   }

   // Generic support classes

   private static abstract class BaseInfo<T> implements Runnable {
      /**
       * False until populate succeeds and, where a handle applies, matches; later stages and
       * callers skip infos that stay false.
       */
      private boolean _Valid = false;

      public boolean isValid() {
         return _Valid;
      }

      public void setValid() {
         _Valid = true;
      }

      public void setInvalid() {
         _Valid = false;
      }

      /**
       * Set when populate failed because the MBean was deleted; the info then stays invalid
       * without logging.
       */
      private boolean _Deleted = false;
      private T _MBean;
      private WLSModelContext _context;

      // Property: Cvo
      private MonitorWebServiceBean _Cvo;

      private boolean isDeleted() {
         return _Deleted;
      }

      public T getMBean() {
         return _MBean;
      }

      public WLSModelContext getWLSModelContext() {
         return _context;
      }

      public MonitorWebServiceBean getCvo() {
         return _Cvo;
      }

      private BaseInfo(WLSModelContext context, T mbean) throws Exception {
         _MBean = mbean;
         _context = context;
         // Each info owns a fresh bean, so concurrent populate calls in a batch never write to the
         // same bean.
         _Cvo = new MonitorWebServiceBean();
      }

      /**
       * Must fill the bean from the MBean and call setValid only when the info should be used by
       * later stages.
       */
      protected abstract void populate() throws Exception;

      /*
       * (non-Javadoc)
       * @see java.lang.Runnable#run()
       */
      @Override
      public void run() {

         // A valid info is not populated again, so running the same info twice costs no second
         // MBean read.
         if (_Valid) {
            // Already populated, skip the round trip.
            return;
         }

         try {
            // Exceptions are caught here so one failing MBean does not stop the other infos of the
            // batch; the failed info just stays invalid.
            populate();
         }

         catch (Throwable t) {

            // A deleted MBean counts as normal churn: the info is flagged and left invalid with
            // nothing logged.
            if (ExceptionUtils.isObjectDeleted(t)) {
               _Deleted = true;
            }
            else {
               // Anything else is logged or rethrown depending on its type.
               handleThrowable(t);
            }
         }
      }

      private static void handleThrowable(final Throwable t) {
         // Exceptions are logged at SEVERE and swallowed, leaving the info invalid.
         if (t instanceof Exception) {

            if (LOG.isLoggable(Level.SEVERE)) {
               LOG.severe(t.getMessage(), t);
            }

            return;
         }
         // Errors, including AssertionError from matchesHandle, are wrapped in a RuntimeException
         // and thrown out of run.
         throw new RuntimeException(t);
      }
   }

}
