/*
 * Loads the Coherence settings of one WebLogic cluster over JMX into a WLSClusterConfigBean and
 * writes edits back. After construction, initializeData runs fetchWLSClusterConfigBean. That
 * method stores the edit and domain runtime connections in the shared WLSModelContext, resolves
 * the cluster MBean from the target handle, and builds the list of Coherence clusters the user may
 * pick. It then copies the current choice and the Coherence tier properties into the bean. The
 * page edits that bean through its getter, and update resolves the cluster MBean again to write
 * the chosen cluster and tier values back, so update depends on a bean built by an earlier fetch.
 */
package oracle.sysman.as.wlsc.model.env.cluster.config;

import java.util.ArrayList;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.cluster.config.WLSClusterConfigBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXCoherenceUtils;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

public class ClusterConfigCoherenceModelBean extends BaseTxModelBean {

	private static final Logger LOG = Logger.getLogger(ClusterConfigCoherenceModelBean.class, "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");

	/**
	 * Just the faces bean name of this bean for use on resource bundles and such
	 */
	public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_cluster_config_ClusterConfigCoherenceModelBean";

	/**
	 * BEAN THAT HOLDS THE OBJECT WHOSE PROPS ARE DISPLAYED OR UPDATED
	 */
	private WLSClusterConfigBean _wLSClusterConfigBean;

	/**
	 * Failures from the base initialization or the fetch are logged and not rethrown, so the bean
	 * is still constructed. If the fetch fails before the config bean is created, the getter
	 * returns null.
	 */
	@Override
	@PostConstruct
	public void initializeData() {
		try {
			super.initializeData();

			/*
			 * At initialization time, do a fetch of all object data that we will display in this bean
			 */
			fetchWLSClusterConfigBean();
		} catch (Exception e) {
			LOG.severe(e.getMessage(), e);
		}
	}

	/**
	 * Returns the bean built by the latest fetch, which is null until a fetch has got as far as
	 * creating it.
	 */
	public WLSClusterConfigBean getWLSClusterConfigBean() throws Exception {
		return _wLSClusterConfigBean;
	}

	/**
	 * Each call replaces the config bean and drops unsaved edits. It must run before update,
	 * because update reads the selected cluster name from the bean created here.
	 */
	public void fetchWLSClusterConfigBean() throws Exception {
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
		// Both connections go into the context before any JMXMBeanUtils call, because every later
		// lookup takes the context. A null connection is only logged and is stored as it is.
		modelContext.setDomainEditMBeanServerConnection(editConn);
		modelContext.setDomainRuntimeMBeanServerConnection(domainRuntimeConn);

		// The handle comes from the page target. A missing handle ends the fetch with
		// IllegalArgumentException, which initializeData logs.
		final JMXHandle handle = (JMXHandle)this.getJMXHandleFromTarget();
		if (handle == null) {
			throw new IllegalArgumentException("handle must be specified");
		}

		if (LOG.isFineEnabled()) {
			LOG.fine("ClusterConfigGeneralAction called for handle " + handle);
		}

		// The domain MBean is used only when no member server names a Coherence cluster.
		final WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(modelContext);
		final WLSMBeanWrapper clusterMBean = JMXMBeanUtils.getMBean(modelContext, handle);

		final ArrayList<LabelValueBean> allClusterNames = new ArrayList<LabelValueBean>();
		// The first option carries the localized "none" label and the empty value, which matches
		// the empty selection stored further down for a cluster without a Coherence cluster.
		allClusterNames.add(new LabelValueBean(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.coherence",
				"servercreate.cluster.none"), ""));
		boolean memberServerAssoWithCoherenceCluster = false;
		final WLSMBeanWrapper[] servers = clusterMBean.getAttributeMBeanArray("Servers");
		//Offer only the coherence cluster of the first member server that has one; otherwise offer all of the domain
		for (final WLSMBeanWrapper server : servers) {
			// Example: servers s1 (no cluster), s2 (cluster A) and s3 (cluster B) give the options
			// None and A, because the break at s2 stops the scan before s3.
			final WLSMBeanWrapper serverCoherenceCluster = server.getAttributeMBean("CoherenceClusterSystemResource");
			if (serverCoherenceCluster != null) {
				memberServerAssoWithCoherenceCluster = true;
				final String name = serverCoherenceCluster.getName();
				allClusterNames.add(new LabelValueBean(name, name));
				break;
			}
		}
		// This branch is also taken when the cluster has no servers. With domain clusters A and B,
		// the options become None, A and B.
		if (!memberServerAssoWithCoherenceCluster) {
			for (final WLSMBeanWrapper coherencecCluster : domainMBean
					.getAttributeMBeanArray("CoherenceClusterSystemResources")) {
				final String name = coherencecCluster.getName();
				allClusterNames.add(new LabelValueBean(name, name));
			}
		}
		/* New WLSClusterConfigBean bean for JSF rendering */
		_wLSClusterConfigBean = new WLSClusterConfigBean();
		// The target handle itself is kept in the bean, not a handle rebuilt from the MBean object
		// name.
		_wLSClusterConfigBean.setHandle(handle);
		_wLSClusterConfigBean.setAvailableCoherenceClusters(allClusterNames);
		final WLSMBeanWrapper coherenceCluster = clusterMBean.getAttributeMBean("CoherenceClusterSystemResource");
		if (coherenceCluster != null) {
			_wLSClusterConfigBean.setCoherenceCluster(coherenceCluster.getName());
			// Tier properties are read only when the cluster already has a Coherence cluster and
			// exposes a CoherenceTier MBean. Otherwise those fields keep the defaults of the new
			// bean.
			final WLSMBeanWrapper coherenceTier = clusterMBean.getAttributeMBean("CoherenceTier");
			if (coherenceTier != null) {
				JMXMBeanUtils.fetchProperties(modelContext, _wLSClusterConfigBean, coherenceTier);
			}
		} else {
			// The empty string selects the None option that was added first.
			_wLSClusterConfigBean.setCoherenceCluster("");
		}
		// Attaches the metadata of the cluster's coherenceClusterSystemResource attribute to the
		// bean's coherenceCluster field. This runs whether or not a cluster is set.
		JMXMBeanUtils.fetchPropertyMetadata(modelContext, _wLSClusterConfigBean, "coherenceCluster", clusterMBean,
				"coherenceClusterSystemResource");
	}

	@Override
	public void update(final Object context) {
		try {
			final WLSModelContext modelContext = this.getWLSModelContext();
			// The handle comes from getJMXHandle, while the fetch used getJMXHandleFromTarget.
			// Both must name the same cluster for edits to reach the MBean they were read from.
			final JMXHandle handle = (JMXHandle)this.getJMXHandle();

			final WLSMBeanWrapper clusterMBean = JMXMBeanUtils.getMBean(modelContext, handle);
			// The selected name, which is empty for None, is looked up, and the lookup result is
			// written to the cluster unchanged, null included.
			final WLSMBeanWrapper coherenceCluster = JMXCoherenceUtils.getCoherenceCluster(modelContext,
					_wLSClusterConfigBean.getCoherenceCluster());
			clusterMBean.setAttribute("CoherenceClusterSystemResource", coherenceCluster);
			// Tier properties are written only after the cluster attribute is set, and only when
			// the lookup found a cluster and the cluster exposes a CoherenceTier MBean. In every
			// other case the tier values held in the bean are not written.
			if (coherenceCluster != null) {
				final WLSMBeanWrapper coherenceTier = clusterMBean.getAttributeMBean("CoherenceTier");
				if (coherenceTier != null) {
					JMXMBeanUtils.updateProperties(modelContext, coherenceTier, _wLSClusterConfigBean);
				}
			}
		} catch (Exception e) {
			// Any failure, including a null bean left by a failed fetch, is rethrown as
			// EMSystemException carrying the original message and cause.
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Error updating WHATEVER YOU ARE UPDATING"),
					new LocalizedMessage(e.getMessage()), e);
		}
	}

}
