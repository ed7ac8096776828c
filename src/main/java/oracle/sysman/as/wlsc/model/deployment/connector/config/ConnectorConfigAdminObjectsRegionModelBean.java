/*
 * Builds a two-level tree of a deployed connector's admin objects. There is one node per admin
 * object group, labelled by its AdminObjectInterface, with one child per admin object instance,
 * labelled by JNDI name. getTreeData builds the list lazily and caches it in _connAdmin until
 * initializeData clears it. Each build installs a BulkMBeanServerConnection as the model context's
 * domain runtime connection before reading descriptors, and logs the elapsed time.
 */
package oracle.sysman.as.wlsc.model.deployment.connector.config;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.deployment.connector.ConnectorConfigurationBean;
import oracle.sysman.as.wlsc.model.deployment.DeploymentConfigHelper;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.TreeTableNode;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class ConnectorConfigAdminObjectsRegionModelBean extends BaseRegionModelBean {

	private static final Logger LOG = Logger.getLogger(ConnectorConfigAdminObjectsRegionModelBean.class,
			"oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

	//The bean name used in faces beans 
	public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_connector_config_ConnectorConfigAdminObjectsRegionModelBean";

	/**
	 * Null means not yet built. An empty list means it was built and found no admin object groups.
	 */
	private List<TreeTableNode> _connAdmin = null;

	/**
	 * When true, the bulk connection's profile report is logged after each build. It starts as
	 * false.
	 */
	private boolean _bulkConnProfiling = false;

	public ConnectorConfigAdminObjectsRegionModelBean() {
		super();
	}

	/**
	 * Override initialize data to ensure data is cleared.
	 */
	@Override
	public void initializeData() {
		try {
			super.initializeData();
			_connAdmin = null;
		} catch (Exception e) {
			LOG.severe(e.getMessage(), e);
		}
	}

	@Override
	public List<ConsoleValueObject> getCollection() {
		// Returns no flat collection; the page data comes from getTreeData.
		return null;
	}

	/**
	 * Build errors are logged, not thrown. If _connAdmin is still null afterwards, null is
	 * returned, and the next call tries the build again.
	 */
	public List<TreeTableNode> getTreeData() throws Exception {
		if (_connAdmin == null) {
			try {
				_initializeAdminObjsTableData();
			} catch (Exception e) {
				LOG.warning("Exception occurred while initiating Admin Objects table.", e);
			}
		}
		return _connAdmin;
	}

	protected DeploymentConfigHelper getDeploymentConfigHelper(WLSModelContext context) {
		DeploymentConfigHelper helper = new DeploymentConfigHelper(context, getTargetName(), getTargetType());
		return helper;
	}

	private void _initializeAdminObjsTableData() throws Exception {
		long start = System.currentTimeMillis();
		if (LOG.isLoggable(Level.INFO)) {
			LOG.info("_initializeAdminObjsTableData start.", new Object[0]);
		}

		// Wraps the master connection and sets it on the shared context before the helper is
		// created. The profile report at the end casts that context connection back to
		// BulkMBeanServerConnection.
		BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());

		WLSModelContext context = getWLSModelContext();
		context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
		Handle handle = getJMXHandle();
		try {

			DeploymentConfigHelper helper = getDeploymentConfigHelper(context);

			WLSMBeanWrapper appDepConfigMBean = helper.loadDomainConfiguration();
			WLSMBeanWrapper[] descMBeans = helper.getDescriptorsFromModules(appDepConfigMBean, handle);
			// Get Connector descriptor bean
			helper.getConnectorDescriptor(descMBeans);
			// Get Connector Weblogic descriptor bean
			WLSMBeanWrapper weblogicConnectorBean = helper.getWeblogicConnectorDescriptor(descMBeans);

			int numAdminObjectGroups = 0;
			WLSMBeanWrapper[] adminObjectGrps = null;
			if (weblogicConnectorBean != null) {
				WLSMBeanWrapper adminObjects = weblogicConnectorBean.getAttributeMBean("AdminObjects");
				if (adminObjects != null) {
					adminObjectGrps = adminObjects.getAttributeMBeanArray("AdminObjectGroups");
					// The count stays 0 when there is no WebLogic descriptor or no AdminObjects
					// child, which yields an empty list.
					numAdminObjectGroups = adminObjectGrps.length;
				}
			}

			_connAdmin = new ArrayList<TreeTableNode>(numAdminObjectGroups);

			for (int i = 0; i < numAdminObjectGroups; i++) {
				ConnectorConfigurationBean groupBean = new ConnectorConfigurationBean();
				// Create group beans
				WLSMBeanWrapper group = adminObjectGrps[i];
				WLSMBeanWrapper[] adminObjectInstances = group.getAttributeMBeanArray("AdminObjectInstances");
				String instanceList = "";
				for (int j = 0; adminObjectInstances != null && j < adminObjectInstances.length; j++) {
					WLSMBeanWrapper instance = adminObjectInstances[j];
					String jndiName = instance.getAttributeString("JNDIName");
					if (jndiName != null && jndiName.length() > 0) {
						instanceList = instanceList + "," + jndiName;
					}
				}

				String admObjInt = group.getAttributeString("AdminObjectInterface");

				groupBean.setName(admObjInt);
				// A group node uses its interface name for its name, its group-or-instance name
				// and its interface.
				groupBean.setGroupOrInstanceName(admObjInt);
				groupBean.setInterfaceName(admObjInt);

				TreeTableNode groupNode = new TreeTableNode(groupBean.getName(), groupBean);
				_connAdmin.add(groupNode);

				// Create child beans
				for (int j = 0; adminObjectInstances != null && j < adminObjectInstances.length; j++) {
					WLSMBeanWrapper instance = adminObjectInstances[j];
					ConnectorConfigurationBean instanceBean = new ConnectorConfigurationBean();
					String jndiName = instance.getAttributeString("JNDIName");
					// An instance with a null or empty JNDI name still gets a child node, just
					// with no name set.
					if (jndiName != null && jndiName.length() > 0) {
						instanceBean.setName(jndiName);
						instanceBean.setGroupOrInstanceName(jndiName);
					}

					String admObjIntr = group.getAttributeString("AdminObjectInterface");
					instanceBean.setInterfaceName(admObjIntr);

					groupNode.addChild(new TreeTableNode(instanceBean.getName(), instanceBean));
				}

			}
		} catch (Exception e) {
			if (LOG.isLoggable(Level.SEVERE)) {
				LOG.severe(e.getMessage(), e);
			}
		}

		long end = System.currentTimeMillis();
		// Elapsed milliseconds, logged whether or not the build succeeded.
		LOG.info("Fetching the HealthStateTree table took: " + (end - start), new Object[0]);
		if (_bulkConnProfiling) {
			if (LOG.isLoggable(Level.INFO)) {
				String report = ((BulkMBeanServerConnection) context.getDomainRuntimeMBeanServerConnection()).getProfileReport();
				LOG.info(report, new Object[0]);
			}
		}

	}
}
