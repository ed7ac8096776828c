/*
 * Loads and saves a cluster's migration settings through JMX. The fetch step reads the cluster
 * MBean and, when present, its DatabaseLessLeasingBasis MBean into one ClusterConfigMigrationBean.
 * It turns machine and data source references into names and builds choice lists from the domain's
 * Machines and JDBCSystemResources. update does the reverse, resolving names back to MBeans
 * through the domain's lookup operations. The bean is fetched lazily on first access, and update
 * works on that fetched bean, so a fetch must come first. "(None)" stands for "no data source" in
 * both directions.
 */
package oracle.sysman.as.wlsc.model.env.cluster.config;

import java.util.ArrayList;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.cluster.config.ClusterConfigMigrationBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.StringUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

/** Bean to get migration data */
public class ClusterConfigMigrationModelBean extends BaseTxModelBean {
	// Logger
	private final static Logger LOG = Logger.getLogger(
			ClusterConfigMigrationModelBean.class,
			"oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");

	/** The bean name of this model bean. */
	public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_cluster_config_ClusterConfigMigrationModelBean";

	/**
	 * Null until a fetch succeeds; initializeData and a failed fetch reset it to null, so the next
	 * getter call fetches again.
	 */
	private ClusterConfigMigrationBean _clusterConfigMigrationBean;

	public ClusterConfigMigrationModelBean() {
	}

	@Override
	@PostConstruct
	public void initializeData() {

		try {
			super.initializeData();
			// fetched lazily on first access
			_clusterConfigMigrationBean = null;
		} catch (Exception e) {
			// Errors here are logged at severe level and not rethrown.
			LOG.severe(e.getMessage(), e);
		}
	}
	
	public ClusterConfigMigrationBean getClusterConfigMigrationBean()
			throws Exception {
		if(_clusterConfigMigrationBean == null) {
			// A failed fetch rethrows, so the caller gets the exception instead of a null bean.
			fetchClusterConfigMigrationBean();
		}
		return _clusterConfigMigrationBean;
	}
	
	public void fetchClusterConfigMigrationBean() throws Exception {
		try {
			// Get MBean Server Connection
			MBeanServerConnection editConn = getEditMBeanConnection();
			// A null connection is only logged; the code goes on and stores it on the model
			// context anyway.
			if (editConn == null) {
				LOG.warning(
						"Not able to get application deployment information. MBeanServerConnection is null.",
						new Object[0]);
			}
			MBeanServerConnection domainRuntimeConn = getMasConn();
			if (domainRuntimeConn == null) {
				LOG.warning(
						"Not able to get application deployment information. MBeanServerConnection is null.",
						new Object[0]);
			}

			WLSModelContext modelContext = getWLSModelContext();
			// The connections are stored on the shared model context, which the JMXMBeanUtils
			// calls below are given.
			modelContext.setDomainEditMBeanServerConnection(editConn);
			modelContext
					.setDomainRuntimeMBeanServerConnection(domainRuntimeConn);

			// Fetch resolves the handle from the target, while update uses getJMXHandle.
			JMXHandle handle = (JMXHandle) getJMXHandleFromTarget();

			if (handle == null) {
				throw new IllegalArgumentException(
						"handle must be specified");
			}

			WLSMBeanWrapper domainMBean = JMXMBeanUtils
					.getDomainMBean(modelContext);

			WLSMBeanWrapper clusterMBean = JMXMBeanUtils.getMBean(
					modelContext, handle);
			
			WLSMBeanWrapper databaseLessLeasingBasisMBean = clusterMBean
					.getAttributeMBean("DatabaseLessLeasingBasis");

			_clusterConfigMigrationBean = new ClusterConfigMigrationBean();
			_clusterConfigMigrationBean
					.setHandle(new JMXHandle(clusterMBean.getObjectName()));

			JMXMBeanUtils.fetchProperties(modelContext,
					_clusterConfigMigrationBean, clusterMBean);

			// The leasing-basis properties are copied into the same bean, only when that MBean
			// exists.
			if (databaseLessLeasingBasisMBean != null) {
				JMXMBeanUtils.fetchProperties(modelContext,
						_clusterConfigMigrationBean, databaseLessLeasingBasisMBean);
			}
			
			WLSMBeanWrapper[] candidateMachineMBeans = clusterMBean
					.getAttributeMBeanArray("CandidateMachinesForMigratableServers");

			// Names keep the order of the cluster's attribute array, e.g. candidate machines m1
			// and m2 give ["m1", "m2"].
			ArrayList<String> candidateMachineNames = new ArrayList<String>(
					candidateMachineMBeans.length);
			for (int i = 0; i < candidateMachineMBeans.length; i++) {
				String machineName = candidateMachineMBeans[i].getName();
				candidateMachineNames.add(machineName);
			}
			_clusterConfigMigrationBean
					.setCandidateMachineNamesForMigratableServers(candidateMachineNames);

			// Every machine in the domain is offered as a choice, not only the current candidates.
			WLSMBeanWrapper[] allMachineMBeans = domainMBean
					.getAttributeMBeanArray("Machines");

			ArrayList<String> allMachineNames = new ArrayList<String>(
					allMachineMBeans.length);
			for (int i = 0; i < allMachineMBeans.length; i++) {
				String machineName = allMachineMBeans[i].getName();
				allMachineNames.add(machineName);
			}
			_clusterConfigMigrationBean
					.setCandidateMachineNameChoices(allMachineNames);

			WLSMBeanWrapper dataSourceMBean = clusterMBean
					.getAttributeMBean("DataSourceForAutomaticMigration");
			if(dataSourceMBean != null) {
				_clusterConfigMigrationBean
					.setDataSourceNameForAutomaticMigration(dataSourceMBean.getAttributeString("Name"));
			} else {
				// "(None)" matches the value of the first data source choice, so the selection
				// lines up with that entry.
				_clusterConfigMigrationBean
					.setDataSourceNameForAutomaticMigration("(None)");
			}

			WLSMBeanWrapper[] allDataSourceMBeans = domainMBean
					.getAttributeMBeanArray("JDBCSystemResources");

			// The first choice stands for "no data source"
			ArrayList allDataSourceNames = new ArrayList(
					allDataSourceMBeans.length + 1);
			
			// The label is localized, but the value is the fixed "(None)" that update checks for.
			// With one data source ds1 the list is [(none label, "(None)"), ("ds1", "ds1")].
			allDataSourceNames.add(new LabelValueBean(
					MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
									"core.cluster.clusterconfigmigration.datasourceforautomaticmigration.label.none"),
					"(None)"));
			
			for (int i = 0; i < allDataSourceMBeans.length; i++) {
				String dataSourceName = allDataSourceMBeans[i]
						.getName();
				allDataSourceNames.add(new LabelValueBean(
						dataSourceName, dataSourceName));
			}
			_clusterConfigMigrationBean
					.setDataSourceChoices(allDataSourceNames);

		} catch (Exception e) {
			// Errors are logged and rethrown; no partly filled bean is kept.
			LOG.severe(e.getMessage(), e);
			_clusterConfigMigrationBean = null;
			throw e;
		}
	}

	@Override
	public void update(Object context) {
		try {
			WLSModelContext modelContext = getWLSModelContext();
			// Relies on _clusterConfigMigrationBean having been fetched, since its values are
			// written back below.
			JMXHandle handle = (JMXHandle) getJMXHandle();

			WLSMBeanWrapper domainMBean = JMXMBeanUtils
					.getDomainMBean(modelContext);

			WLSMBeanWrapper clusterMBean = JMXMBeanUtils.getMBean(
					modelContext, handle);
			
			WLSMBeanWrapper databaseLessLeasingBasisMBean = clusterMBean
					.getAttributeMBean("DatabaseLessLeasingBasis");

			// Cluster properties are written first, then the leasing-basis properties, from the
			// same bean.
			JMXMBeanUtils.updateProperties(modelContext, clusterMBean,
					_clusterConfigMigrationBean);
			
			if (databaseLessLeasingBasisMBean != null) {
				JMXMBeanUtils.updateProperties(modelContext,
						databaseLessLeasingBasisMBean, _clusterConfigMigrationBean);
			}

			WLSMBeanWrapper[] machineMBeans = null;
			// If the bean has no candidate list, machineMBeans stays null and null is written to
			// the attribute.
			if (_clusterConfigMigrationBean
					.getCandidateMachineNamesForMigratableServers() != null) {
				ArrayList candidateMachineMBeanList = new ArrayList(_clusterConfigMigrationBean
						.getCandidateMachineNamesForMigratableServers()
						.size());
				WLSMBeanWrapper[] candidateMachineMBeans = new WLSMBeanWrapper[_clusterConfigMigrationBean
						.getCandidateMachineNamesForMigratableServers()
						.size()];

				for (int i = 0; i < _clusterConfigMigrationBean
						.getCandidateMachineNamesForMigratableServers()
						.size(); i++) {

					// Each name is resolved with lookupMachine, and names that resolve to null are
					// dropped: ["m1", "gone"] with only m1 in the domain writes a one-element
					// array.
					WLSMBeanWrapper machineMBean = domainMBean
							.invokeOperationMBean("lookupMachine",
									_clusterConfigMigrationBean
											.getCandidateMachineNamesForMigratableServers()
											.get(i));
					if (machineMBean != null) {
						candidateMachineMBeanList.add(machineMBean);
					}
				}

				machineMBeans = new WLSMBeanWrapper[candidateMachineMBeanList
						.size()];
				candidateMachineMBeanList.toArray(machineMBeans);
			}

			// The whole candidate list is replaced, not merged with the current one.
			clusterMBean.setAttribute(
					"CandidateMachinesForMigratableServers",
					machineMBeans);

			String dataSourceName = _clusterConfigMigrationBean
					.getDataSourceNameForAutomaticMigration();
			// An empty name or "(None)" means no data source; unSet is called only when one is
			// currently set.
			if (StringUtils.isEmptyString(dataSourceName)
					|| "(None)".equals(dataSourceName)) {
				if (clusterMBean
						.getAttributeMBean("DataSourceForAutomaticMigration") != null) {
					JMXMBeanUtils.unSet(modelContext, clusterMBean,
							"DataSourceForAutomaticMigration");
				}
			} else {
				WLSMBeanWrapper dataSourceMBean = clusterMBean
						.getAttributeMBean("DataSourceForAutomaticMigration");
				// The attribute is written only when no data source is set or its Name differs, so
				// an unchanged choice causes no write.
				if (dataSourceMBean == null
						|| !dataSourceMBean.getAttributeString("Name")
								.equals(dataSourceName)) {
					clusterMBean.setAttribute(
							"DataSourceForAutomaticMigration",
							domainMBean
									.invokeOperationMBean(
											"lookupJDBCSystemResource",
											dataSourceName));
				}
			}
		} catch (Exception e) {
			// Any failure, including runtime exceptions, is wrapped in an EMSystemException that
			// carries the original message as detail.
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Error updating WHATEVER YOU ARE UPDATING"), new LocalizedMessage(e.getMessage()), e);
		}
	}

}
