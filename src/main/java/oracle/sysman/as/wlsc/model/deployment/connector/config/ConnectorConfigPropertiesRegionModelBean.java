/*
 * Builds the table of connector configuration properties for one deployment target and keeps a
 * name-keyed copy of their original values. getCollection loads the table only while _connProps is
 * null; initializeData clears it so the next call reloads. Loading runs through a
 * BulkMBeanServerConnection set on the shared model context, then reads the ResourceAdapter
 * ConfigProperties and the weblogic connector Properties from the descriptors. populateProperties
 * then chooses between the standard and the merged path. Every row passes through addCVOToList,
 * which fills both the row list and the copy map that getCollectionCopy exposes.
 */
package oracle.sysman.as.wlsc.model.deployment.connector.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.deployment.connector.ConnectorConfigurationBean;
import oracle.sysman.as.wlsc.model.deployment.DeploymentConfigHelper;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.ConnectorPropertiesUpdateHandle;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConnectorUtils;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.connector.utils.PropertyNameNormalizer;
import weblogic.connector.utils.PropertyNameNormalizerFactory;

public class ConnectorConfigPropertiesRegionModelBean extends
		BaseRegionModelBean {
	private static final Logger LOG = Logger.getLogger(
			ConnectorConfigPropertiesRegionModelBean.class,
			"oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

	public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_connector_config_ConnectorConfigPropertiesRegionModelBean";
	/**
	 * Rows shown in the table; null means not yet loaded, and it also stays null when loading
	 * fails or finds no properties, so getCollection can return null.
	 */
	private List<ConsoleValueObject> _connProps = null;
	/**
	 * Detached copies of each row keyed by property name; a repeated name keeps only its last copy
	 * here while the list keeps every row.
	 */
	private Map<String, ConsoleValueObject> _copyConnProps = null;
	/**
	 * Enables the bulk connection profile report at the end of loading; no method here changes it
	 * from false.
	 */
	private boolean _bulkConnProfiling = false;
	private WLSMBeanWrapper _appDeploymentMBean = null;
	/**
	 * Package-private reference held only through getUpdateModel and setUpdateModel.
	 */
	BaseTxModelBean _modelBean;

	public ConnectorConfigPropertiesRegionModelBean() {
	}

	@Override
	public void initializeData() {
		try {
			super.initializeData();
			// Clearing the cached rows, copies and MBean makes the next getCollection rebuild them
			// from the server.
			_connProps = null;
			_copyConnProps = null;
			_appDeploymentMBean = null;
		} catch (Exception e) {
			LOG.severe(e.getMessage(), e);
		}
	}

	/**
	 * A new helper is built on each call, bound to this bean's current target name and type.
	 */
	protected DeploymentConfigHelper getDeploymentConfigHelper(
			WLSModelContext context) {
		DeploymentConfigHelper helper = new DeploymentConfigHelper(context,
				getTargetName(), getTargetType());
		return helper;
	}

	@Override
	public List<ConsoleValueObject> getCollection() throws Exception {
		if (_connProps == null) {
			try {
				_initializePropertiesTableData();
			} catch (Exception e) {
				LOG.warning(
						"Exception occurred while initializing connector properties table data.",
						e);
			}
		}

		return _connProps;
	}

	private void addCVOToList(ConsoleValueObject cvo) throws Exception {

		if (_connProps == null)
			_connProps = new ArrayList<ConsoleValueObject>();

		// The cast requires every row to be a ConnectorConfigurationBean; any other value object
		// throws ClassCastException.
		ConnectorConfigurationBean cvoBean = (ConnectorConfigurationBean) cvo;
		_connProps.add(cvoBean);

		// Add copy cvo's to the copy list that will be used as the 'original'
		// list
		if (_copyConnProps == null)
			_copyConnProps = new HashMap<String, ConsoleValueObject>();

		// The copy is a separate bean, so edits made on table rows leave the original values
		// intact for later comparison; the update handle is not copied.
		ConnectorConfigurationBean copyBean = new ConnectorConfigurationBean();
		copyBean.setPropertyType(cvoBean.getPropertyType());
		copyBean.setPropertyName(cvoBean.getPropertyName());
		copyBean.setPropertyValue(cvoBean.getPropertyValue());
		copyBean.setPropertyDynamicUpdatable(cvoBean
				.isPropertyDynamicUpdatable());

		_copyConnProps.put(copyBean.getPropertyName(), copyBean);
	}

	/**
	 * Null until at least one row has been loaded.
	 */
	public Map<String, ConsoleValueObject> getCollectionCopy() throws Exception {
		return _copyConnProps;
	}

	private void _initializePropertiesTableData() throws Exception {
		long start = System.currentTimeMillis();

		if (LOG.isLoggable(Level.INFO)) {
			LOG.info("_initializePropertiesTableData start.", new Object[] {});
		}

		// Setting the bulk connection on the shared context makes the helper and JMXMBeanUtils
		// calls below read through it, which is also where the profile report comes from.
		BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(
				getMasConn());
		WLSModelContext context = getWLSModelContext();
		context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

		// The handle's type decides in getModuleUri how the module URI is found.
		Handle handle = getJMXHandle();

		try {
			DeploymentConfigHelper helper = getDeploymentConfigHelper(context);

			// Get the config model tree
			WLSMBeanWrapper appDepConfigMBean = helper
					.loadDomainConfiguration();

			// Get the associated appDeployment MBeam
			_appDeploymentMBean = JMXMBeanUtils.getAppDeploymentMBean(context,
					getTargetName(), getTargetType());

			String moduleUri = getModuleUri(_appDeploymentMBean, handle);

			WLSMBeanWrapper[] descMBeans = helper.getDescriptorsFromModules(
					appDepConfigMBean, handle);

			WLSMBeanWrapper connectorBean = helper
					.getConnectorDescriptor(descMBeans);

			// Fetch the corresponding weblogicConnector bean
			WLSMBeanWrapper wlsConnectorBean = helper
					.getWeblogicConnectorDescriptor(descMBeans);

			WLSMBeanWrapper[] rProps = null;
			WLSMBeanWrapper rAdapter = null;
			// Each level of the descriptor tree may be missing, so rProps stays null unless the
			// connector descriptor, its ResourceAdapter and its ConfigProperties all exist.
			if (connectorBean != null) {
				rAdapter = connectorBean.getAttributeMBean("ResourceAdapter");
				if (rAdapter != null) {
					rProps = rAdapter
							.getAttributeMBeanArray("ConfigProperties");
				}
			}

			// Runs only when rProps is non-null; without a connector descriptor, resource adapter
			// or config properties the loop is skipped.
			if (rProps != null) {
				for (WLSMBeanWrapper raPropertyBean : rProps) {
					String CfgPropName = raPropertyBean
							.getAttributeString("ConfigPropertyName");
					System.out.println("CfgPropName=" + CfgPropName);
				}
			}

			WLSMBeanWrapper[] configPropBeans = null;
			// The weblogic Properties are read only when the resource adapter has at least one
			// config property; otherwise configPropBeans stays null.
			if (rProps != null && rProps.length > 0
					&& wlsConnectorBean != null) {
				WLSMBeanWrapper configPropsBean = wlsConnectorBean
						.getAttributeMBean("Properties");
				if (configPropsBean != null) {
					configPropBeans = configPropsBean
							.getAttributeMBeanArray("Properties");
				}
			}

			populateProperties(context, handle, connectorBean, wlsConnectorBean,
					moduleUri, rProps, configPropBeans, _appDeploymentMBean);
		} catch (Exception e) {
			if (LOG.isLoggable(Level.SEVERE)) {
				LOG.severe(e.getMessage(), e);
			}
		}

		long end = System.currentTimeMillis();

		LOG.info("Fetching the HealthStateTree table took: " + (end - start),
				new Object[] {});

		if (_bulkConnProfiling && LOG.isLoggable(Level.INFO)) {
			// The cast holds because the connection was replaced with a BulkMBeanServerConnection
			// at the start of this method.
			String report = ((BulkMBeanServerConnection) context
					.getDomainRuntimeMBeanServerConnection()).getProfileReport();
			LOG.info(report, new Object[] {});
		}
	}

	/**
	 * Picks the standard path when configPropBeans is null or empty and rProps is non-null, and
	 * the merged path otherwise. Example: three ResourceAdapter properties with an empty weblogic
	 * Properties array give three standard rows; the same three with two weblogic entries go
	 * through mergeConfigProperties.
	 */
	private void populateProperties(WLSModelContext context, Handle handle,
			WLSMBeanWrapper connectorBean, WLSMBeanWrapper wlsConnectorBean,
			String moduleUri, WLSMBeanWrapper[] rProps,
			WLSMBeanWrapper[] configPropBeans,
			WLSMBeanWrapper appDeploymentMBean) throws ManagementException {
		try {
			boolean flagEmpty = false;

			if (configPropBeans != null && configPropBeans.length == 0) {
				flagEmpty = true;
			}

			if ((configPropBeans == null || flagEmpty == true)
					&& rProps != null) {
				// Standard case : No configuration properties available.
				populateStandardProperties(context, _connProps, handle, rProps,
						moduleUri, appDeploymentMBean);
			} else {
				// weblogic case : Configuration properties available from
				// weblogicconnector bean.
				String connVersion = connectorBean.getAttributeString("Version");

				// The normalizer is chosen from the connector descriptor's Version and passed with
				// both property arrays to ConnectorUtils.mergeConfigProperties.
				PropertyNameNormalizer propertyNameNormalizer = PropertyNameNormalizerFactory
						.getPropertyNameNormalizer(connVersion);

				List<ConnectorConfigurationBean> mergedProps = ConnectorUtils
						.mergeConfigProperties(rProps, configPropBeans,
								propertyNameNormalizer);
				populateMergedProperties(context, handle, mergedProps, moduleUri,
						appDeploymentMBean);
			}
		} catch (Exception ex) {
			// Any failure becomes a ManagementException carrying only the message;
			// _initializePropertiesTableData catches and logs it.
			throw new ManagementException(ex.getMessage());
		}

	}

	/**
	 * Builds one row per ResourceAdapter config property from its name, type, value and
	 * dynamic-update flag; the _connProps parameter is not read, because rows are added through
	 * addCVOToList.
	 */
	private void populateStandardProperties(WLSModelContext context,
			List<ConsoleValueObject> _connProps, Handle handle,
			WLSMBeanWrapper[] props, String moduleUri,
			WLSMBeanWrapper appDeploymentMBean) throws Exception {
		for (int i = 0; i < props.length; i++) {
			ConnectorConfigurationBean valueBean = new ConnectorConfigurationBean();
			WLSMBeanWrapper prop = props[i];

			String configPropName = prop.getAttributeString("ConfigPropertyName");
			String configPropType = prop.getAttributeString("ConfigPropertyType");

			// Handle for updating the properties
			ConnectorPropertiesUpdateHandle connectorPropertiesUpdateHandle = new ConnectorPropertiesUpdateHandle(
					appDeploymentMBean, moduleUri, null, null, configPropName, configPropType);
			// The handle ties the row to the application deployment MBean, module URI, property
			// name and type so that later edits can be written back.
			valueBean.setHandle(connectorPropertiesUpdateHandle);
			valueBean.setPropertyName(configPropName);
			valueBean.setPropertyType(configPropType);
			valueBean.setPropertyValue(prop.getAttributeString("ConfigPropertyValue"));
			valueBean.setPropertyDynamicUpdatable(prop.getAttributeBoolean("ConfigPropertySupportsDynamicUpdates"));
			addCVOToList(valueBean);
		}
	}

	private void populateMergedProperties(WLSModelContext context, Handle handle,
			List<ConnectorConfigurationBean> props, String moduleUri,
			WLSMBeanWrapper appDeploymentMBean) throws Exception {
		// Merged beans already carry their values, so only the update handle is added; a null or
		// empty list adds no rows.
		if (props != null && props.size() > 0) {
			for (ConnectorConfigurationBean valueBean : props) {

				ConnectorPropertiesUpdateHandle connectorPropertiesUpdateHandle = new ConnectorPropertiesUpdateHandle(
						appDeploymentMBean, moduleUri, null, null,
						valueBean.getPropertyName(), valueBean.getPropertyType());

				// Add handle to above for updating the properties.
				valueBean.setHandle(connectorPropertiesUpdateHandle);
				addCVOToList(valueBean);
			}
		}
	}

	// Getter and setter methods of the update model bean
	public BaseTxModelBean getUpdateModel() {
		return _modelBean;
	}

	public void setUpdateModel(BaseTxModelBean modelBean) {
		_modelBean = modelBean;
	}

	/**
	 * A ModuleHandle supplies the URI directly, a JMXHandle falls back to the first module's name,
	 * and any other handle type yields null.
	 */
	private String getModuleUri(WLSMBeanWrapper appDepConfigMBean,
			Handle handle) throws Exception {
		String moduleUri = null;
		if (handle instanceof ModuleHandle) {
			ModuleHandle moduleHandle = (ModuleHandle) handle;
			moduleUri = moduleHandle.getModuleUri();
			return moduleUri;

		} else if (handle instanceof JMXHandle) {
			moduleUri = this.getModulefromConnectorApp(appDepConfigMBean, handle);
		}
		return moduleUri;
	}

	/**
	 * Reads the Modules array of the given bean, which the loader passes as the application
	 * deployment MBean, and returns the first module's name, or null when there are none.
	 */
	public String getModulefromConnectorApp(WLSMBeanWrapper appDepConfigMBean,
			Handle handle) throws Exception {
		String moduleName = null;

		WLSMBeanWrapper[] modules = appDepConfigMBean
				.getAttributeMBeanArray("Modules");
		WLSMBeanWrapper connModule = null;
		if (modules != null && modules.length > 0) {
			// for now always returning the 0th index module.
			// need to be modified if application contains multiple modules
			connModule = modules[0];
			moduleName = connModule.getName();
		}
		return moduleName;
	}

	private void setAppDeploymentMBean(WLSMBeanWrapper _appDeploymentMBean) {
		this._appDeploymentMBean = _appDeploymentMBean;
	}

	/**
	 * Returns the MBean found by the last load; it is null before loading and after
	 * initializeData.
	 */
	public WLSMBeanWrapper getAppDeploymentMBean() {
		return _appDeploymentMBean;
	}

}
