/*
 * Loads a singleton service's migration settings from the edit MBean tree into a
 * SingletonServiceConfigBean, and writes the user's choices from that bean back to the service
 * MBean. The getter fetches the bean lazily and caches it, and initializeData clears the cache so
 * the next access fetches again. fetchSingletonServiceConfigBean puts the connections on the model
 * context, resolves the service MBean from the JMX handle, copies its properties, then fills in
 * the cluster, the server options, the preferred server and the constrained candidates. update
 * reads the same cached bean, so it must run after a fetch.
 */
package oracle.sysman.as.wlsc.model.env.cluster.config;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.cluster.config.SingletonServiceConfigBean;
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

/**
 * Singleton Service Migration model bean
 */
public class ClusterSingletonServiceConfigMigrationModelBean extends
		ClusterConfigSingletonBaseModelBean {
	private static final Logger LOG = Logger
			.getLogger(
					ClusterSingletonServiceConfigModelBean.class,
					"oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");

	/**
	 * View-scope key under which the parent singleton service bean finds this bean through
	 * getModel.
	 */
	public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_cluster_config_ClusterSingletonServiceConfigMigrationModelBean";

	/**
	 * Cached form bean; null means it has not been fetched yet for the current handle.
	 */
	private SingletonServiceConfigBean singletonServiceConfigBean;

	/**
	 * Fetches on the first call only; a failed fetch propagates its exception and leaves the cache
	 * empty or partly filled.
	 */
	public SingletonServiceConfigBean getSingletonServiceConfigBean()
			throws Exception {
		if (singletonServiceConfigBean == null)
			fetchSingletonServiceConfigBean();
		return singletonServiceConfigBean;
	}

	@PostConstruct
	@Override
	public void initializeData() {
		try {
			super.initializeData();
			// Cleared after the base initialization so that the next getter call fetches fresh
			// data for the current handle.
			singletonServiceConfigBean = null;

		} catch (Exception e) {
			LOG.severe(e.getMessage(), e);
		}
	}

	private void fetchSingletonServiceConfigBean() throws Exception {

		// A null connection only produces a warning, and it is still stored on the model context
		// below.
		MBeanServerConnection editConn = getEditMBeanConnection();
		if (editConn == null) {
			LOG.warning(
					"Not able to get application deployment information. "
							+ "MBeanServerConnection is null.", new Object[0]);
		}
		MBeanServerConnection domainRuntimeConn = getMasConn();
		if (domainRuntimeConn == null) {
			LOG.warning(
					"Not able to get application deployment information. "
							+ "MBeanServerConnection is null.", new Object[0]);
		}
		WLSModelContext modelContext = getWLSModelContext();
		modelContext.setDomainEditMBeanServerConnection(editConn);
		modelContext
				.setDomainRuntimeMBeanServerConnection(domainRuntimeConn);

		// A missing handle stops the fetch before the bean is created, so the cache stays null.
		JMXHandle handle = (JMXHandle) getJMXHandle();
		if (handle == null) {
			throw new IllegalArgumentException("handle must be specified");
		}
		if (LOG.isFineEnabled()) {
			LOG.fine("ClusterSingletonServiceConfigMigrationModelBean called for handle "
					+ handle);
		}
		singletonServiceConfigBean = new SingletonServiceConfigBean();

		WLSMBeanWrapper singletonServiceMBean = JMXMBeanUtils.getMBean(
				modelContext, handle);
		JMXMBeanUtils.fetchProperties(modelContext,
				singletonServiceConfigBean, singletonServiceMBean);

		// Shared option list of LabelValueBeans whose label and value are both the server name; it
		// stays empty when the service has no cluster.
		ArrayList allServerNames = new ArrayList();

		WLSMBeanWrapper clusterMBean = singletonServiceMBean
				.getAttributeMBean("Cluster");
		if (clusterMBean != null) {
			singletonServiceConfigBean.setSelectedCluster(clusterMBean
					.getName());

			// For example, cluster servers ms1 and ms2 give the options (ms1, ms1) and (ms2, ms2).
			WLSMBeanWrapper[] serverMBeans = clusterMBean
					.getAttributeMBeanArray("Servers");
			for (int i = 0; i < serverMBeans.length; i++) {
				String name = serverMBeans[i].getName();
				allServerNames.add(new LabelValueBean(name, name));
			}
		}
		singletonServiceConfigBean
				.setAvailableUserPreferredServers(allServerNames);

		// The preferred-server selection is left unset when the service has no
		// UserPreferredServer.
		if (singletonServiceMBean
				.getAttributeMBean("UserPreferredServer") != null) {
			singletonServiceConfigBean
					.setSelectedUserPreferredServer(singletonServiceMBean
							.getAttributeMBean("UserPreferredServer")
							.getName());
		}

		WLSMBeanWrapper[] serverMBeans = singletonServiceMBean
				.getAttributeMBeanArray("ConstrainedCandidateServers");
		List<String> candidateServerNames = new ArrayList<String>(
				serverMBeans.length);
		for (int i = 0; i < serverMBeans.length; i++) {
			String serverName = serverMBeans[i].getName();
			candidateServerNames.add(serverName);
		}
		singletonServiceConfigBean
				.setConstrainedCandidateServersNamesChosen(candidateServerNames);
		// The same list instance serves as the options for both the preferred server and the
		// candidate servers.
		singletonServiceConfigBean
				.setConstrainedCandidateServersNames(allServerNames);

	}

	@Override
	public void update(Object context) {
		try {
			WLSModelContext modelContext = getWLSModelContext();
			JMXHandle handle = (JMXHandle) getJMXHandle();
			WLSMBeanWrapper domainMBean = JMXMBeanUtils
					.getDomainMBean(modelContext);
			WLSMBeanWrapper singletonServiceMBean = JMXMBeanUtils.getMBean(
					modelContext, handle);

			// An empty name leaves the MBean's current UserPreferredServer as it is.
			String serverName = singletonServiceConfigBean
					.getSelectedUserPreferredServer();
			if (!StringUtils.isEmptyString(serverName)) {
				WLSMBeanWrapper serverMBean = domainMBean
						.invokeOperationMBean("lookupServer", serverName);
				singletonServiceMBean.setAttribute("UserPreferredServer",
						serverMBean);
			}

			List<String> selectedServers = singletonServiceConfigBean
					.getConstrainedCandidateServersNamesChosen();
			// Stays null when the chosen list is null or empty, and that null is then written as
			// the candidate list.
			WLSMBeanWrapper[] candidateServerMBeans = null;
			if (selectedServers != null) {
				@SuppressWarnings("unused")
				List<WLSMBeanWrapper> mbeansList = new ArrayList<WLSMBeanWrapper>(
						selectedServers.size());
				if (selectedServers.size() > 0) {
					// the preferred server is appended to the candidates when it is not among them
					boolean addServer = shouldAddServer(selectedServers,
							serverName);
					// For example, chosen [ms1, ms2] with preferred ms3 gives an array of three,
					// with ms3 at index 2.
					candidateServerMBeans = new WLSMBeanWrapper[selectedServers
							.size() + (addServer ? 1 : 0)];
					for (int i = 0; i < selectedServers.size(); i++) {
						candidateServerMBeans[i] = domainMBean
								.invokeOperationMBean("lookupServer",
										selectedServers.get(i));
					}
					if (addServer) {
						// Reads back the preferred server set above; addServer is true only for a
						// non-empty name, so that set has already run.
						candidateServerMBeans[selectedServers.size()] = singletonServiceMBean
								.getAttributeMBean("UserPreferredServer");
						// Tells the user that the preferred server was added to the candidates.
						addMessage(
								2,
								MessageUtils
										.getLocalizedMessage(
												"oracle.sysman.as.wlsc.model.rsc.core",
												"core.singletonservice.singletonserviceconfigmigration.serveradded"));
					}
				}
			}

			singletonServiceMBean.setAttribute(
					"ConstrainedCandidateServers",
					candidateServerMBeans);
		} catch (Exception e) {
			// Any failure in lookup or attribute setting is rethrown as an EMSystemException
			// carrying the original message and cause.
			throw new EMSystemException(
					MessageType.ERROR,
					new LocalizedMessage(
							"Error updating WHATEVER YOU ARE UPDATING"),
					new LocalizedMessage(e.getMessage()), e);
		}
	}

	/**
	 * True only when serverName is non-empty and matches no chosen name exactly (case-sensitive);
	 * for example, "ms3" against [ms1, ms2] gives true, and an empty name gives false.
	 */
	private boolean shouldAddServer(List<String> names, String serverName) {
		if (StringUtils.isEmptyString(serverName))
			return false;
		else
			for (int i = 0; i < names.size(); i++) {
				if (names.get(i).equals(serverName))
					return false;
			}
		return true;
	}

}
