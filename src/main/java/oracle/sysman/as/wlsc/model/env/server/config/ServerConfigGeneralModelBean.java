/*
 * Backs a page that shows and edits the general settings of a WebLogic server or server template.
 * fetchServerConfigGeneralBean wraps the edit and runtime MBean connections for bulk reads and
 * prefetches the attributes it needs. It then resolves the target MBean from the JMX handle and
 * fills a ServerConfigGeneralBean with values, template-inherited values and sorted option lists.
 * update writes the edited backing object back through the same MBean wrappers, and updateChanges
 * does the per-attribute writes. The backing object is shared state: update dereferences it, so a
 * successful fetch must come first. The listen address and port are captured at the end of each
 * fetch so callers can read the values as first loaded.
 */
package oracle.sysman.as.wlsc.model.env.server.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.model.SelectItem;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigGeneralBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.StringUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

public class ServerConfigGeneralModelBean extends BaseTxModelBean
{
	private static final Logger LOG = Logger.getLogger(ServerConfigGeneralModelBean.class, "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
	public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigGeneralModelBean";

	// String constants for each file containing translated messages 
	private String coreBundle = "oracle.sysman.as.wlsc.model.rsc.core";
	/**
	 * Bundle for the "no value specified" template placeholder; fetch writes that text and update
	 * compares against it, so both must resolve the same key.
	 */
	private String serverBundle = "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";

	// Backing object used by managed bean 
	private ServerConfigGeneralBean _serverConfigGeneralBean;

	/**
	 * Snapshot of the listen address taken at the end of each fetch and never changed by update;
	 * null until a fetch completes.
	 */
	private String _origListenAddress;
	/**
	 * Listen port snapshot; stays 0 until a fetch completes.
	 */
	private int _origPort;

	/** 
	 * Returns ServerConfigGeneralBean backing object used by managed bean
	 * @return ServerConfigGeneralBean
	 */
	public ServerConfigGeneralBean getServerConfigGeneralBean()
			throws Exception
	{
		// Lazy load: a null backing object, including one cleared by a failed initializeData, is
		// fetched again here, and this time any exception reaches the caller.
		if (_serverConfigGeneralBean == null)
			fetchServerConfigGeneralBean();
		return _serverConfigGeneralBean;
	}

	/**
	 * Overrides super class method.
	 * This method is invoked to initialize bean data.
	 */
	@Override
	public void initializeData()
	{
		try {
			super.initializeData();
			fetchServerConfigGeneralBean();
		}
		catch (Exception e) {
			// Clearing the object lets the getter retry the fetch later; the failure is only
			// logged here, not rethrown.
			_serverConfigGeneralBean = null;
			LOG.warning(e.getMessage(), e);
		}
	}

	/**
	 * Perform JMX Fetch operation
	 */
	public void fetchServerConfigGeneralBean()
			throws Exception
	{
		// Both connections are wrapped so the prefetch calls below can load attributes for many
		// MBeans in bulk before the individual reads.
		BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
		BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());

		WLSModelContext context = getWLSModelContext();
		// The wrapped connections go into the context before getDomainMBean and the JMXMBeanUtils
		// calls, which take the context as their source.
		context.setDomainEditMBeanServerConnection(bulkEditConn);
		context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

		JMXHandle handle = (JMXHandle) getJMXHandle();
		if (handle == null) {
			// A missing handle stops the fetch before any prefetch or MBean lookup.
			throw new IllegalArgumentException(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "handle.mustbe.specified"));
		}

		//Start prefetching of attributes for all the required mbeans		
		String[] attrDataSource = new String[] {"RmiJDBCSecurity"};
		// Each prefetch pairs an MBean type pattern with the attributes that later reads in this
		// method request from MBeans of that type.
		bulkEditConn.prefetch(new ObjectName("com.bea:Type=DataSource,*"), attrDataSource);

		String[] attrDomain = new String[] {"AdminServerName", "Clusters", "CoherenceClusterSystemResources", "Machines", "ServerTemplates"};
		bulkEditConn.prefetch(new ObjectName("com.bea:Type=Domain,*"), attrDomain);

		String[] attrSsl = new String[] {"Enabled", "ListenPort"};
		bulkEditConn.prefetch(new ObjectName("com.bea:Type=SSL,*"), attrSsl);

		String[] attrServer = new String[] {"AdministrationPort", "ClientCertProxyEnabled", "Cluster", "CoherenceClusterSystemResource", "DataSource",
				"ExternalDNSName", "ExtraEjbcOptions", "ExtraRmicOptions", "JDBCLLRTableName", "JavaCompiler", "JavaCompilerPostClassPath",
				"JavaCompilerPreClassPath", "ListenAddress", "ListenPort", "ListenPortEnabled", "Machine", "Name", "SSL", "ServerDiagnosticConfig",
				"ServerTemplate", "StartupMode", "VirtualMachineName", "WeblogicPluginEnabled"};
		bulkEditConn.prefetch(new ObjectName("com.bea:Type=Server,*"), attrServer);

		String[] attrWLDFServerDiagnostic = new String[] {"WLDFDiagnosticVolume"};
		bulkEditConn.prefetch(new ObjectName("com.bea:Type=WLDFServerDiagnostic,*"), attrWLDFServerDiagnostic);

		String[] attrEditService = new String[] {"DomainConfiguration"};
		bulkEditConn.prefetch(new ObjectName("com.bea:Type=weblogic.management.mbeanservers.edit.EditServiceMBean,*"), attrEditService);

		String[] attrServerRuntime = new String[] {"Name"};
		// The only prefetch on the runtime connection, for ServerRuntime names.
		bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=ServerRuntime,*"), attrServerRuntime);

		//End: prefetch operation
		WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(context);
		String objectType = handle.getObjectType();
		WLSMBeanWrapper serverTemplateMBean = null;
		// A Server handle is resolved by display name through the domain's lookupServer operation,
		// and a ServerTemplate handle through getMBean; for any other type serverTemplateMBean
		// stays null.
		if (objectType.equalsIgnoreCase("Server")) {
			String serverName = handle.getDisplayName();
			serverTemplateMBean = domainMBean.invokeOperationMBean("lookupServer", serverName);
			if (serverTemplateMBean != null)
				handle = new JMXHandle(serverTemplateMBean.getObjectName());
		}
		else if (objectType.equalsIgnoreCase("ServerTemplate")) {
			serverTemplateMBean = JMXMBeanUtils.getMBean(context, handle);
		}
		// The DataSource MBean is read now and used only after the backing object is populated, in
		// the RmiJDBCSecurity step.
		WLSMBeanWrapper datasourceBean = serverTemplateMBean.getAttributeMBean("DataSource");

		/*
		 * Initialize backing object for UI to hold data 
		 */
		_serverConfigGeneralBean = new ServerConfigGeneralBean();

		/*
		 * Fetch simple String properties
		 */
		JMXMBeanUtils.fetchProperties(context, _serverConfigGeneralBean, serverTemplateMBean);

		/*
		 * Fetch WeblogicPluginEnabled as a true/false/default field value
		 */
		JMXMBeanUtils.fetchBooleanFieldProperty(context, _serverConfigGeneralBean, "WeblogicPluginEnabledValue", serverTemplateMBean,
				"WeblogicPluginEnabled");

		List<SelectItem> list = new ArrayList<SelectItem>();
		// The three option values are the fixed strings true, false and default; only the labels
		// are localized.
		list.add(new SelectItem("true", MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global", "field.true")));
		list.add(new SelectItem("false", MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global", "field.false")));
		list.add(new SelectItem("default", MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global", "field.default")));
		_serverConfigGeneralBean.setWeblogicPluginEnabledValues(list);

		// A TreeMap keyed by template name yields the options sorted by name. The fixed key "None"
		// sorts among the names by plain string order, and a template actually named "None" would
		// replace the placeholder entry.
		Map<String, SelectItem> entry = new TreeMap<String, SelectItem>();
		WLSMBeanWrapper[] allTemplateMBeans = domainMBean.getAttributeMBeanArray("ServerTemplates");
		// In this list the placeholder's value equals its localized label, unlike
		// getServerTemplates, which uses the literal "(None)".
		entry.put("None", new SelectItem(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global", "nodata.label.none"),
				MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global", "nodata.label.none")));
		for (WLSMBeanWrapper templateMBean : allTemplateMBeans) {
			String templateName = templateMBean.getAttributeString("Name");
			entry.put(templateName, new SelectItem(templateName, templateName));
		}
		_serverConfigGeneralBean.setAvailableServerTemplates(new ArrayList<SelectItem>(entry.values()));

		/*
		 * Fetch SelectItemString properties
		 */
		_serverConfigGeneralBean.setStartUpModes(getStartupModes());

		/*
		 * Fetch RMIJDBCSecurity property
		 */
		_serverConfigGeneralBean.setRmiJDBCSecurityList(getRmiJDBCSecurityList());

		//Initialize template-related properties
		WLSMBeanWrapper templateMBean = null;

		// A server also records its template name and its admin and running flags. A template only
		// gets the template flag, so templateMBean stays null and the template lookups below have
		// nothing to inherit from.
		if (serverTemplateMBean.isTypeOf("Server")) {
			WLSMBeanWrapper serverMBean = serverTemplateMBean;
			//ServerTemplate
			templateMBean = serverMBean.getAttributeMBean("ServerTemplate");
			if (templateMBean != null)
				_serverConfigGeneralBean.setServerTemplateName(templateMBean.getAttributeString("Name"));
			else
				_serverConfigGeneralBean.setServerTemplateName(MessageUtils.getLocalizedMessage(serverBundle, "server.env.serverconfig.novaluespecified"));

			_serverConfigGeneralBean.setAdminServer(JMXMBeanUtils.isAdminServer(serverMBean, context));
			_serverConfigGeneralBean.setRunning(JMXMBeanUtils.isServerRunning(context, serverMBean));
		}
		else
			_serverConfigGeneralBean.setTemplate(true);

		/* 
		 * Fetch properties of the template the server is based on
		 */
		JMXMBeanUtils.fetchTemplateProperties(context, _serverConfigGeneralBean, serverTemplateMBean, templateMBean);

		//Machine
		//Fetch list of available machines
		WLSMBeanWrapper machineMBean = serverTemplateMBean.getAttributeMBean("Machine");
		if (machineMBean != null)
			_serverConfigGeneralBean.setSelectedMachine(machineMBean.getAttributeString("Name"));
		else {
			// "(None)" matches the value of the none option from getAvailableMachines and is the
			// value updateChanges treats as clearing the Machine reference.
			_serverConfigGeneralBean.setSelectedMachine("(None)");
		}

		// Metadata and inherited value are attached to the same "selectedMachine" property just
		// set.
		JMXMBeanUtils.fetchPropertyMetadata(context, _serverConfigGeneralBean, "selectedMachine", serverTemplateMBean, "machine");

		JMXMBeanUtils.fetchTemplateProperty(context, _serverConfigGeneralBean, "selectedMachine", serverTemplateMBean, "Machine", templateMBean);

		WLSMBeanWrapper[] allMachineMBeans = domainMBean.getAttributeMBeanArray("Machines");
		List<SelectItem> allMachines = getAvailableMachines(allMachineMBeans);
		_serverConfigGeneralBean.setAvailableMachines(allMachines);

		//Cluster
		WLSMBeanWrapper clusterMBean = serverTemplateMBean.getAttributeMBean("Cluster");
		if (clusterMBean != null)
			_serverConfigGeneralBean.setSelectedCluster(clusterMBean.getAttributeString("Name"));
		else {
			// "(Standalone)" matches the none option value from getAvailableClusters and is the
			// only non-name value updateChanges turns into clearing the Cluster reference.
			_serverConfigGeneralBean.setSelectedCluster("(Standalone)");
		}

		JMXMBeanUtils.fetchPropertyMetadata(context, _serverConfigGeneralBean, "selectedCluster", serverTemplateMBean, "cluster");

		JMXMBeanUtils.fetchTemplateProperty(context, _serverConfigGeneralBean, "selectedCluster", serverTemplateMBean, "Cluster", templateMBean);

		WLSMBeanWrapper[] allClusterMBeans = domainMBean.getAttributeMBeanArray("Clusters");
		List<SelectItem> allClusters = getAvailableClusters(allClusterMBeans);
		_serverConfigGeneralBean.setAvailableClusters(allClusters);

		//Coherence cluster defaults to ""
		WLSMBeanWrapper coherenceClusterMBean = serverTemplateMBean.getAttributeMBean("CoherenceClusterSystemResource");
		// Unlike machine and cluster, no sentinel is used here; the empty string is what
		// updateChanges reads as clearing the reference.
		if (coherenceClusterMBean != null)
			_serverConfigGeneralBean.setSelectedCoherenceCluster(coherenceClusterMBean.getAttributeString("Name"));
		else
			_serverConfigGeneralBean.setSelectedCoherenceCluster("");

		JMXMBeanUtils.fetchPropertyMetadata(context, _serverConfigGeneralBean, "selectedCoherenceCluster", serverTemplateMBean,
				"coherenceClusterSystemResource");
		JMXMBeanUtils.fetchTemplateProperty(context, _serverConfigGeneralBean, "selectedCoherenceCluster", serverTemplateMBean,
				"CoherenceClusterSystemResource", templateMBean);

		/*
		 *  Fetch SSL properties
		 */
		WLSMBeanWrapper sslBean = serverTemplateMBean.getAttributeMBean("SSL");

		// The server's own SSL values are always fetched when the SSL MBean exists. Template SSL
		// values are layered on only when the server has a template that itself has an SSL MBean.
		if (sslBean != null) {
			//Server or Server Template
			JMXMBeanUtils.fetchProperty(context, _serverConfigGeneralBean, "sslEnabled", sslBean, "enabled");
			JMXMBeanUtils.fetchProperty(context, _serverConfigGeneralBean, "sslListenPort", sslBean, "listenPort");

			//Template
			if (templateMBean != null) {
				WLSMBeanWrapper templateSSLMBean = templateMBean.getAttributeMBean("SSL");
				if (templateSSLMBean != null) {
					JMXMBeanUtils.fetchTemplateProperty(context, _serverConfigGeneralBean, "sslEnabled", sslBean, "Enabled", templateSSLMBean);
					JMXMBeanUtils.fetchTemplateProperty(context, _serverConfigGeneralBean, "sslListenPort", sslBean, "ListenPort", templateSSLMBean);
				}
			}
		}

		/**
		 * Fetch RmiJDBCSecurity property Read it from DataSource mbean
		 */
		if (datasourceBean != null) {
			// RmiJDBCSecurity comes from the DataSource MBean, not the server MBean, and is
			// skipped entirely when there is no DataSource.
			_serverConfigGeneralBean.setRmiJDBCSecurity(datasourceBean.getAttributeString("RmiJDBCSecurity"));
			if (templateMBean != null) {
				WLSMBeanWrapper templateDataSourceMBean = templateMBean.getAttributeMBean("DataSource");
				if (templateDataSourceMBean != null) {
					JMXMBeanUtils.fetchTemplateProperty(context, _serverConfigGeneralBean, "rmiJDBCSecurity", datasourceBean, "RmiJDBCSecurity",
							templateDataSourceMBean);
				}
			}
		}

		/*
		 * Fetch DiagnosticVolume property
		 */
		JMXMBeanUtils.fetchProperty(context, _serverConfigGeneralBean, "DiagnosticVolume", serverTemplateMBean.getAttributeMBean("ServerDiagnosticConfig"),
				"WLDFDiagnosticVolume");

		// Taken last, after every fetch step, so the snapshot reflects the fully loaded backing
		// object.
		_origListenAddress = _serverConfigGeneralBean.getListenAddress();
		_origPort = _serverConfigGeneralBean.getListenPort();
	}

	/**
	 * method to commit the changes made to the backing object
	 */
	@Override
	public void update(Object object)
			throws Exception
	{
		//Invoke all JMX push operation here!
		JMXHandle handle = (JMXHandle) getJMXHandle();
		WLSModelContext context = getWLSModelContext();
		WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(context);
		String serverName = handle.getDisplayName();
		String objectType = handle.getObjectType();
		// Only a Server handle can have its template reassigned; a ServerTemplate handle goes
		// straight to updateChanges.
		if (objectType.equalsIgnoreCase("Server")) {
			WLSMBeanWrapper serverMBean = domainMBean.invokeOperationMBean("lookupServer", serverName);

			//Set ServerTemplate only when a value was specified
			if (!_serverConfigGeneralBean.getServerTemplateName().equalsIgnoreCase(
					MessageUtils.getLocalizedMessage(serverBundle, "server.env.serverconfig.novaluespecified"))) {
				// When the server already has a template, nothing is written unless the selected
				// name differs ignoring case. For example, current "T1" with selection "t1" leaves
				// the reference unchanged.
				WLSMBeanWrapper serverTemplate = serverMBean.getAttributeMBean("ServerTemplate");
				if (serverTemplate != null) {
					if (!_serverConfigGeneralBean.getServerTemplateName().equalsIgnoreCase(serverTemplate.getAttributeString("Name"))) {
						String newTemplateName = _serverConfigGeneralBean.getServerTemplateName();
						// An empty name clears the reference. Any other name is resolved with
						// lookupServerTemplate and written when the current template's name
						// differs from it exactly.
						if (StringUtils.isEmptyString(newTemplateName) && !"(None)".equals(newTemplateName)) {
							//None
							if (serverMBean.getAttributeMBean("ServerTemplate") != null)
								serverMBean.setAttribute("ServerTemplate", null);
						}
						else {
							WLSMBeanWrapper templateMBean = serverMBean.getAttributeMBean("ServerTemplate");
							if (templateMBean == null || !templateMBean.getAttributeString("Name").equals(newTemplateName))
								serverMBean.setAttribute("ServerTemplate", domainMBean.invokeOperation("lookupServerTemplate", newTemplateName));
						}
					}
				}
				//ServerTemplate =  None
				else {
					// With no current template, a selection of "(None)" in any letter case means
					// there is nothing to write.
					if (!_serverConfigGeneralBean.getServerTemplateName().equalsIgnoreCase("(None)")) {
						String newTemplateName = _serverConfigGeneralBean.getServerTemplateName();
						if (StringUtils.isEmptyString(newTemplateName) && !"(None)".equals(newTemplateName)) {
							//None
							if (serverMBean.getAttributeMBean("ServerTemplate") != null)
								serverMBean.setAttribute("ServerTemplate", null);
						}
						else {
							WLSMBeanWrapper templateMBean = serverMBean.getAttributeMBean("ServerTemplate");
							if (templateMBean == null || !templateMBean.getAttributeString("Name").equals(newTemplateName))
								serverMBean.setAttribute("ServerTemplate", domainMBean.invokeOperation("lookupServerTemplate", newTemplateName));
						}
					}
				}
			}

			//Call the update function
			updateChanges(context, serverMBean, domainMBean);
		}
		else if (objectType.equalsIgnoreCase("ServerTemplate")) {
			// A template handle is resolved directly to its MBean, and the same per-attribute
			// update path is used as for servers.
			WLSMBeanWrapper serverMBean = JMXMBeanUtils.getMBean(context, handle);
			//Call the update function
			updateChanges(context, serverMBean, domainMBean);
		}

	}

	/**
	 * The DataSource and SSL MBeans are resolved before any write. Each reference attribute
	 * (machine, cluster, coherence cluster) is written only when its backing property is marked
	 * valid, and only when the wanted value differs from the current one.
	 */
	public void updateChanges(WLSModelContext context, WLSMBeanWrapper serverMBean, WLSMBeanWrapper domainMBean)
			throws Exception
	{
		WLSMBeanWrapper datasourceBean = serverMBean.getAttributeMBean("DataSource");
		WLSMBeanWrapper sslBean = serverMBean.getAttributeMBean("SSL");

		//Simple String/boolean properties:
		JMXMBeanUtils.updateProperties(context, serverMBean, _serverConfigGeneralBean);
		// Maps the true/false/default selection built during fetch back onto
		// WeblogicPluginEnabled.
		JMXMBeanUtils.updateBooleanFieldProperty(context, _serverConfigGeneralBean, "WeblogicPluginEnabledValue", serverMBean, "WeblogicPluginEnabled");

		//Machine
		if (_serverConfigGeneralBean.isPropertyValueValid("selectedMachine")) {

			String machineName = _serverConfigGeneralBean.getSelectedMachine();
			// An empty machine name or the "(None)" option clears the Machine reference; any other
			// name is passed to lookupMachine.
			if (StringUtils.isEmptyString(machineName) || "(None)".equals(machineName)) {
				//None
				if (serverMBean.getAttributeMBean("Machine") != null)
					serverMBean.setAttribute("Machine", null);
			}
			else {
				WLSMBeanWrapper machineMBean = serverMBean.getAttributeMBean("Machine");
				// Names are compared exactly here, so "M1" against a current "m1" still triggers a
				// lookupMachine and a new reference.
				if (machineMBean == null || !machineMBean.getName().equals(machineName))
					serverMBean.setAttribute("Machine", domainMBean.invokeOperation("lookupMachine", machineName));
			}
		}

		//Cluster
		if (_serverConfigGeneralBean.isPropertyValueValid("selectedCluster")) {
			String clusterName = _serverConfigGeneralBean.getSelectedCluster();
			// An empty cluster name changes nothing; the "(Standalone)" option clears an existing
			// Cluster reference; any other name is passed to lookupCluster.
			if (StringUtils.isEmptyString(clusterName) || "(Standalone)".equals(clusterName)) {
				//Standalone
				if ("(Standalone)".equals(clusterName) && serverMBean.getAttribute("Cluster") != null)
					serverMBean.setAttribute("Cluster", null);
			}
			else {
				WLSMBeanWrapper clusterMBean = serverMBean.getAttributeMBean("Cluster");
				if (clusterMBean == null || !clusterMBean.getName().equals(clusterName))
					serverMBean.setAttribute("Cluster", domainMBean.invokeOperation("lookupCluster", clusterName));
			}
		}

		//Coherence cluster
		if (_serverConfigGeneralBean.isPropertyValueValid("selectedCoherenceCluster")) {
			String coherenceClusterName = _serverConfigGeneralBean.getSelectedCoherenceCluster();
			// Matches the empty-string default fetch uses when no coherence cluster is set.
			if (StringUtils.isEmptyString(coherenceClusterName)) {
				//check if already set - if not set, no need to set
				if (serverMBean.getAttributeMBean("CoherenceClusterSystemResource") != null)
					serverMBean.setAttribute("CoherenceClusterSystemResource", null);
			}
			else {
				WLSMBeanWrapper coherenceClusterMBean = serverMBean.getAttributeMBean("CoherenceClusterSystemResource");
				if (coherenceClusterMBean == null || !coherenceClusterMBean.getName().equals(coherenceClusterName))
					serverMBean.setAttribute("CoherenceClusterSystemResource",
							domainMBean.invokeOperation("lookupCoherenceClusterSystemResource", coherenceClusterName));
			}
		}

		//SSL bean
		if (sslBean != null) {
			// Enabled is written whenever the SSL MBean exists. The port is written only when SSL
			// is enabled, so a port edited while turning SSL off is not stored.
			sslBean.setAttribute("Enabled", _serverConfigGeneralBean.isSslEnabled());

			if (_serverConfigGeneralBean.isSslEnabled())
				JMXMBeanUtils.updatePropertyValue(context, sslBean, _serverConfigGeneralBean.getSslListenPort(), "listenPort", "sslListenPort");
		}

		//RmiJDBCSecurity
		if (datasourceBean != null)
			JMXMBeanUtils.updateProperty(context, datasourceBean, _serverConfigGeneralBean, "rmiJDBCSecurity", "rmiJDBCSecurity");

		//DiagnosticVolume
		JMXMBeanUtils.updateProperty(context, serverMBean.getAttributeMBean("ServerDiagnosticConfig"), _serverConfigGeneralBean, "WLDFDiagnosticVolume",
				"DiagnosticVolume");

	}

	/**
	 ############################# Private Methods: ####################################
	 */
	private List<SelectItem> getAvailableMachines(WLSMBeanWrapper[] allMachineMBeans)
	{
		/* 
		 * Add None option.
		 */
		Map<String, String> entry = new TreeMap<String, String>();
		// The map is keyed by localized label, so options come out sorted by label with the none
		// option placed by its label text. A machine whose name equals that label would overwrite
		// it.
		entry.put(MessageUtils.getLocalizedMessage(coreBundle, "core.server.serverconfiggeneral.machine.label.none"), "(None)");
		for (int i = 0; i < allMachineMBeans.length; i++) {
			String name = allMachineMBeans[i].getName();
			entry.put(name, name);
		}
		// Labels and values come from the same TreeMap, so their iteration orders line up position
		// by position.
		return GeneralUtil.getSelectChoiceUIData(entry.keySet().toArray(new String[] {}), entry.values().toArray(new String[] {}));
	}

	private List<SelectItem> getAvailableClusters(WLSMBeanWrapper[] allClusterMBeans)
	{
		/* 
		 * Add None option.
		 */
		Map<String, String> entry = new TreeMap<String, String>();
		// Same construction as the machine list, with "(Standalone)" as the value of the none
		// option.
		entry.put(MessageUtils.getLocalizedMessage(coreBundle, "core.server.serverconfiggeneral.cluster.label.none"), "(Standalone)");
		for (int i = 0; i < allClusterMBeans.length; i++) {
			String name = allClusterMBeans[i].getName();
			entry.put(name, name);
		}
		return GeneralUtil.getSelectChoiceUIData(entry.keySet().toArray(new String[] {}), entry.values().toArray(new String[] {}));
	}

	@SuppressWarnings("unused")
	private boolean isTargettedTo(WLSMBeanWrapper mBean, WLSMBeanWrapper serverMBean)
			throws Exception
	{
		// Returns true as soon as a target's name equals the server's name exactly; an empty
		// Targets array gives false.
		String tInstName = serverMBean.getName();
		WLSMBeanWrapper[] targets = mBean.getAttributeMBeanArray("Targets");
		for (int t = 0; t < targets.length; t++)
			if (tInstName.equals(targets[t].getName()))
				return true;
		return false;
	}

	/** 
	 * Get startup modes list, sorted by label.
	 * @return List of SelectItem objects
	 */
	private List<SelectItem> getStartupModes()
	{
		Map<String, String> entry = new TreeMap<String, String>();
		// Keyed by localized label so the list sorts by the displayed text, while the stored
		// values stay the fixed constants RUNNING, ADMIN and STANDBY.
		entry.put(MessageUtils.getLocalizedMessage(coreBundle, "core.server.serverconfiggeneral.startupmode.label.running"), "RUNNING");
		entry.put(MessageUtils.getLocalizedMessage(coreBundle, "core.server.serverconfiggeneral.startupmode.label.admin"), "ADMIN");
		entry.put(MessageUtils.getLocalizedMessage(coreBundle, "core.server.serverconfiggeneral.startupmode.label.standby"), "STANDBY");
		String[] labelarray = entry.keySet().toArray(new String[] {});
		Object[] valuearray = entry.values().toArray();
		return GeneralUtil.getSelectChoiceUIData(labelarray, valuearray);
	}

	/** 
	 * Get RmiJDBCSecurity list, sorted by label.
	 * @return List of SelectItem objects
	 */
	private List<SelectItem> getRmiJDBCSecurityList()
	{
		Map<String, String> entry = new TreeMap<String, String>();
		// Same label-sorted construction, with stored values Compatibility and Secure.
		entry.put(MessageUtils.getLocalizedMessage(coreBundle, "core.server.serverconfiggeneral.rmijdbcsecurity.label.compatibility"), "Compatibility");
		entry.put(MessageUtils.getLocalizedMessage(coreBundle, "core.server.serverconfiggeneral.rmijdbcsecurity.label.secure"), "Secure");
		String[] labelarray = entry.keySet().toArray(new String[] {});
		Object[] valuearray = entry.values().toArray();
		return GeneralUtil.getSelectChoiceUIData(labelarray, valuearray);
	}

	public List<SelectItem> getServerTemplates()
			throws Exception
	{
		// Reads the domain's templates on every call rather than using the list built during
		// fetch.
		Map<String, SelectItem> entry = new TreeMap<String, SelectItem>();

		WLSModelContext context = getWLSModelContext();
		WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(context);
		WLSMBeanWrapper[] allTemplateMBeans = domainMBean.getAttributeMBeanArray("ServerTemplates");
		// The placeholder's label and value are both the literal "(None)", the text update checks
		// to detect that no template is wanted.
		entry.put("None", new SelectItem("(None)", "(None)"));
		for (WLSMBeanWrapper templateMBean : allTemplateMBeans) {
			String templateName = templateMBean.getAttributeString("Name");
			entry.put(templateName, new SelectItem(templateName, templateName));
		}

		return new ArrayList<SelectItem>(entry.values());
	}

	public String getOrigListenAddress()
	{
		// Value as captured at the last completed fetch.
		return _origListenAddress;
	}

	public int getOrigListenPort()
	{
		// 0 until a fetch completes.
		return _origPort;
	}
}
