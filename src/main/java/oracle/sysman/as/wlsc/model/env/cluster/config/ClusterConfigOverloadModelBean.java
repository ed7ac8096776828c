/*
 * Loads a cluster's overload protection settings over JMX into a ClusterConfigOverloadBean and
 * writes the edited values back. Right after construction, initializeData runs the fetch once. The
 * fetch sets the edit and domain runtime connections on the model context, resolves the cluster
 * MBean from the page target, and fills the bean from the OverloadProtection child MBean and its
 * optional ServerFailureTrigger. The getter just returns that bean. update reads the cluster MBean
 * again and copies the bean's values back onto the same two child MBeans, so it needs a fetched
 * bean.
 */
package oracle.sysman.as.wlsc.model.env.cluster.config;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.cluster.config.ClusterConfigOverloadBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

/** Bean to get/set overload data */
public class ClusterConfigOverloadModelBean extends BaseTxModelBean {
	// Logger
	private final static Logger LOG = Logger.getLogger(
			ClusterConfigOverloadModelBean.class,
			"oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");

	/** The bean name of this model bean. */
	public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_cluster_config_ClusterConfigOverloadModelBean";

	/**
	 * Assigned only by the fetch and read by update without a null check.
	 */
	private ClusterConfigOverloadBean _clusterConfigOverloadBean;

	public ClusterConfigOverloadModelBean() {

	}

	@Override
	@PostConstruct
	public void initializeData() {

		try {
			super.initializeData();
			// A failed fetch is logged and not rethrown, so the page still builds, and the getter
			// then returns null or a partly filled bean.
			fetchClusterConfigOverloadBean();
		} catch (Exception e) {
			LOG.severe(e.getMessage(), e);
		}
	}

	public ClusterConfigOverloadBean getClusterConfigOverloadBean()
			throws Exception {
		// Nothing is loaded here; this returns what the last fetch left in the field.
		return _clusterConfigOverloadBean;
	}

	public void fetchClusterConfigOverloadBean() throws Exception {
		// Get MBean Server Connection
		MBeanServerConnection editConn = getEditMBeanConnection();
		// A null connection only logs a warning; the method goes on and stores null in the
		// context.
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
		modelContext.setDomainEditMBeanServerConnection(editConn);
		modelContext.setDomainRuntimeMBeanServerConnection(domainRuntimeConn);

		// A missing handle stops the fetch before a new bean is created, which leaves the previous
		// bean in place.
		JMXHandle handle = (JMXHandle) getJMXHandleFromTarget();

		if (handle == null) {
			throw new IllegalArgumentException("handle must be specified");
		}

		if (LOG.isFineEnabled()) {
			LOG.fine("ClusterConfigOverloadAction called for handle " + handle);
		}

		WLSMBeanWrapper clusterMBean = JMXMBeanUtils
				.getMBean(modelContext, handle);

		WLSMBeanWrapper overloadProtectionMBean = clusterMBean
				.getAttributeMBean("OverloadProtection");
		// A new bean is built on every fetch, and its handle comes from the resolved cluster
		// MBean's object name.
		_clusterConfigOverloadBean = new ClusterConfigOverloadBean();
		_clusterConfigOverloadBean.setHandle(new JMXHandle(clusterMBean
				.getObjectName()));

		// Overload properties are read from the OverloadProtection child MBean, not from the
		// cluster itself.
		JMXMBeanUtils.fetchProperties(modelContext,
				_clusterConfigOverloadBean, overloadProtectionMBean);

		WLSMBeanWrapper serverFailureTriggerMBean = overloadProtectionMBean
				.getAttributeMBean("ServerFailureTrigger");
		// The enabled flag reflects whether a ServerFailureTrigger MBean exists; when it is
		// missing, the trigger fields keep the bean's defaults.
		if (serverFailureTriggerMBean != null) {
			_clusterConfigOverloadBean.setServerFailureTriggerEnabled(true);
			JMXMBeanUtils.fetchProperties(modelContext,
					_clusterConfigOverloadBean, serverFailureTriggerMBean);
		} else {
			_clusterConfigOverloadBean.setServerFailureTriggerEnabled(false);
		}
	}

	@Override
	public void update(Object context) {
		try {
			WLSModelContext modelContext = getWLSModelContext();
			// Unlike the fetch, this takes the handle from getJMXHandle and sets up no
			// connections.
			JMXHandle handle = (JMXHandle) getJMXHandle();

			WLSMBeanWrapper clusterMBean = JMXMBeanUtils
					.getMBean(modelContext, handle);

			WLSMBeanWrapper overloadProtectionMBean = clusterMBean
					.getAttributeMBean("OverloadProtection");
			// This runs before the trigger is created or destroyed and writes only to the
			// OverloadProtection MBean.
			JMXMBeanUtils.updateProperties(modelContext, overloadProtectionMBean,
					_clusterConfigOverloadBean);

			WLSMBeanWrapper serverFailureTriggerMBean = overloadProtectionMBean
					.getAttributeMBean("ServerFailureTrigger");
			// When the trigger is enabled it is created if it is missing; when disabled, an
			// existing trigger is destroyed.
			if (_clusterConfigOverloadBean.isServerFailureTriggerEnabled()) {
				if (serverFailureTriggerMBean == null) {
					// The created trigger's wrapper is kept so the two values below go onto the
					// new MBean.
					serverFailureTriggerMBean = overloadProtectionMBean
							.invokeOperationMBean("createServerFailureTrigger");
				}

				// Both trigger values are written directly from the bean's getters, after the generic
				// property update above.
				serverFailureTriggerMBean.setAttribute("MaxStuckThreadTime",
						_clusterConfigOverloadBean.getMaxStuckThreadTime());
				serverFailureTriggerMBean.setAttribute("StuckThreadCount",
						_clusterConfigOverloadBean.getStuckThreadCount());
			} else if (serverFailureTriggerMBean != null) {
				// Destroy is called only when a trigger exists, so saving a disabled trigger again
				// makes no call.
				overloadProtectionMBean.invokeOperation("destroyServerFailureTrigger");
			}
		} catch (Exception e) {
			// Every failure, including a null bean or MBean, is wrapped with the cause's message.
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Error updating cluster overload configuration"), new LocalizedMessage(e.getMessage()), e);
		}
	}

}
