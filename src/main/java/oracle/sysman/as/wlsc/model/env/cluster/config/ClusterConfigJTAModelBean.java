/*
 * Loads the JTA settings of one WebLogic cluster, read from its JTACluster child MBean, into a
 * DomainConfigJtaBean, and writes edits back to that child. After construction, initializeData
 * calls fetchClusterConfigGeneralBean, which stores the edit and domain runtime connections in the
 * shared WLSModelContext, resolves the cluster MBean from the target handle, and copies the JTA
 * child's properties into a new bean. update resolves the cluster again from getJMXHandle and
 * steps down to the same child before writing, so it needs a bean built by an earlier fetch.
 */
package oracle.sysman.as.wlsc.model.env.cluster.config;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.domain.config.DomainConfigJtaBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

public class ClusterConfigJTAModelBean extends BaseTxModelBean {

	private static final Logger LOG = Logger.getLogger(ClusterConfigJTAModelBean.class,
			"oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");

	/**
	 * Just the faces bean name of this bean for use on resource bundles and such
	 */
	public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_cluster_config_ClusterConfigJTAModelBean";

	/**
	 * BEAN THAT HOLDS THE OBJECT WHOSE PROPS ARE DISPLAYED OR UPDATED
	 */
	private DomainConfigJtaBean _domainConfigJtaBean;

	/**
	 * Errors are logged and swallowed. If the fetch fails before the bean exists,
	 * getClusterConfigJtaBean returns null.
	 */
	@Override
	@PostConstruct
	public void initializeData() {
		try {
			super.initializeData();

			/*
			 * At initialization time, do a fetch of all object data that we will display in this bean
			 */
			fetchClusterConfigGeneralBean();
		} catch (Exception e) {
			LOG.severe(e.getMessage(), e);
		}
	}

	/**
	 * Returns the DomainConfigJtaBean filled by the latest fetch.
	 */
	public DomainConfigJtaBean getClusterConfigJtaBean() throws Exception {
		return _domainConfigJtaBean;
	}

	/**
	 * Each call creates a new bean and drops unsaved edits.
	 */
	public void fetchClusterConfigGeneralBean() throws Exception {
		final MBeanServerConnection editConn = this.getEditMBeanConnection();
		if (editConn == null) {
			LOG.warning("Not able to get application deployment information. MBeanServerConnection is null.");
		}
		final MBeanServerConnection domainRuntimeConn = this.getMasConn();
		if (domainRuntimeConn == null) {
			LOG.warning("Not able to get application deployment information. MBeanServerConnection is null.");
		}
		/* Set the WLS Edit and DomainRuntime MBeanServerConnections in the model context */
		final WLSModelContext modelContext = this.getWLSModelContext();
		// Both connections go into the context before the lookups that take it.
		modelContext.setDomainEditMBeanServerConnection(editConn);
		modelContext.setDomainRuntimeMBeanServerConnection(domainRuntimeConn);

		// The target handle must be present, or the fetch ends with IllegalArgumentException.
		final JMXHandle handle = (JMXHandle)this.getJMXHandleFromTarget();
		if (handle == null) {
			throw new IllegalArgumentException("handle must be specified");
		}

		if (LOG.isFineEnabled()) {
			LOG.fine("ClusterConfigJTAModelBean called for handle " + handle);
		}

		final WLSMBeanWrapper clusterMBean = JMXMBeanUtils.getMBean(modelContext, handle);

		/* New DomainConfigJtaBean bean for JSF rendering */
		_domainConfigJtaBean = new DomainConfigJtaBean();
		// The bean's handle points at the cluster MBean, not at the JTA child. Because of that,
		// update has to read the JTACluster attribute again to reach the MBean it writes.
		final WLSMBeanWrapper jtaMBean = clusterMBean.getAttributeMBean("JTACluster");
		_domainConfigJtaBean.setHandle(new JMXHandle(clusterMBean.getObjectName()));

		// Properties come from the JTACluster child MBean, not from the cluster MBean itself.
		JMXMBeanUtils.fetchProperties(modelContext, _domainConfigJtaBean, jtaMBean);
	}

	@Override
	public void update(final Object context) {
		try {
			final WLSModelContext modelContext = this.getWLSModelContext();
			final JMXHandle handle = (JMXHandle)this.getJMXHandle();

			final WLSMBeanWrapper clusterMBean = JMXMBeanUtils.getMBean(modelContext, handle);
			// The child MBean is looked up again on every update instead of being kept from the
			// fetch.
			final WLSMBeanWrapper jtaMBean = clusterMBean.getAttributeMBean("JTACluster");
			JMXMBeanUtils.updateProperties(modelContext, jtaMBean, _domainConfigJtaBean);
		} catch (Exception e) {
			// Any failure is rethrown as EMSystemException, with the original message as detail
			// and the exception as cause.
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Error updating WHATEVER YOU ARE UPDATING"),
					new LocalizedMessage(e.getMessage()), e);
		}
	}

}
