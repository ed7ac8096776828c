/*
 * Loads and saves a cluster's multicast settings through JMX. initializeData fetches eagerly: it
 * resolves the cluster MBean from the target handle and copies its properties into a new
 * ClusterConfigMulticastBean. update writes that bean's properties back to the cluster MBean named
 * by getJMXHandle, so it depends on a fetch having succeeded.
 */
package oracle.sysman.as.wlsc.model.env.cluster.config;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.cluster.config.ClusterConfigMulticastBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

public class ClusterConfigMulticastModelBean extends BaseTxModelBean {
	// Logger
	private final static Logger LOG = Logger.getLogger(
			ClusterConfigMulticastModelBean.class,
			"oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");

	/** The bean name of this model bean. */
	public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_cluster_config_ClusterConfigMulticastModelBean";

	/**
	 * Set only by fetchClusterConfigMulticastBean; stays null if the fetch during initializeData
	 * failed.
	 */
	private ClusterConfigMulticastBean _clusterConfigMulticastBean;

	public ClusterConfigMulticastModelBean() {

	}

	@Override
	@PostConstruct
	public void initializeData() {

		try {
			super.initializeData();
			// Fetch errors are caught below and only logged, leaving the bean null.
			fetchClusterConfigMulticastBean();
		} catch (Exception e) {
			LOG.severe(e.getMessage(), e);
		}
	}

	public ClusterConfigMulticastBean getClusterConfigMulticastBean()
			throws Exception {
		// No lazy fetch here: it returns whatever the last fetch stored, possibly null.
		return _clusterConfigMulticastBean;
	}

	public void fetchClusterConfigMulticastBean() throws Exception {
		// Get MBean Server Connection
		MBeanServerConnection editConn = getEditMBeanConnection();
		// A null connection is only logged; it is still stored on the model context below.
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
		// The connections go on the shared model context that JMXMBeanUtils uses to find the
		// cluster MBean.
		modelContext.setDomainEditMBeanServerConnection(editConn);
		modelContext.setDomainRuntimeMBeanServerConnection(domainRuntimeConn);

		JMXHandle handle = (JMXHandle) getJMXHandleFromTarget();

		if (handle == null) {
			throw new IllegalArgumentException("handle must be specified");
		}

		// The check avoids building the message string when fine logging is off.
		if (LOG.isFineEnabled()) {
			LOG.fine("ClusterConfigMulticastAction called for handle " + handle);
		}

		WLSMBeanWrapper clusterMBean = JMXMBeanUtils
				.getMBean(modelContext, handle);

		// Each fetch replaces the bean with a new instance, discarding earlier edits.
		_clusterConfigMulticastBean = new ClusterConfigMulticastBean();
		_clusterConfigMulticastBean.setHandle(new JMXHandle(clusterMBean
				.getObjectName()));

		JMXMBeanUtils.fetchProperties(modelContext,
				_clusterConfigMulticastBean, clusterMBean);
	}

	@Override
	public void update(Object context) {
		try {
			WLSModelContext modelContext = getWLSModelContext();
			JMXHandle handle = (JMXHandle) getJMXHandle();

			WLSMBeanWrapper clusterMBean = JMXMBeanUtils
					.getMBean(modelContext, handle);

			// Copies the bean's properties back onto the cluster MBean found from the current
			// handle.
			JMXMBeanUtils.updateProperties(modelContext, clusterMBean,
					_clusterConfigMulticastBean);
		} catch (Exception e) {
			// Any failure is wrapped in an EMSystemException with the original message as detail.
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Error updating WHATEVER YOU ARE UPDATING"), new LocalizedMessage(e.getMessage()), e);
		}
	}

}
