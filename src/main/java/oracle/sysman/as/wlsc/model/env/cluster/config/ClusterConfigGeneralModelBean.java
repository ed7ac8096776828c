/*
 * Loads the general settings of one WebLogic cluster over JMX into a ClusterConfigGeneralBean and
 * writes edits back to the same cluster MBean. After construction, initializeData runs
 * fetchClusterConfigGeneralBean. That method stores the edit and domain runtime connections in the
 * shared WLSModelContext, resolves the cluster MBean from getJMXHandle, and copies its properties
 * into a new bean. update resolves the MBean again and pushes the bean's values back, so it relies
 * on an earlier fetch having created the bean.
 */
package oracle.sysman.as.wlsc.model.env.cluster.config;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.cluster.config.ClusterConfigGeneralBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

public class ClusterConfigGeneralModelBean extends BaseTxModelBean {

	private static final Logger LOG = Logger.getLogger(ClusterConfigGeneralModelBean.class,
			"oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");

	/**
	 * Just the faces bean name of this bean for use on resource bundles and such
	 */
	public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_cluster_config_ClusterConfigGeneralModelBean";

	/**
	 * BEAN THAT HOLDS THE OBJECT WHOSE PROPS ARE DISPLAYED OR UPDATED
	 */
	private ClusterConfigGeneralBean _clusterConfigGeneralBean;

	/**
	 * Errors are logged rather than rethrown. If the fetch fails before the bean exists, the
	 * getter returns null and a later update fails inside its own try block.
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
	 * Returns the bean from the latest fetch; the page binds to this object.
	 */
	public ClusterConfigGeneralBean getClusterConfigGeneralBean() throws Exception {
		return _clusterConfigGeneralBean;
	}

	/**
	 * Each call builds a fresh bean, so values edited but not yet saved are lost.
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
		// The context must hold both connections before the JMXMBeanUtils calls below, because
		// those calls receive the context and not the connections.
		modelContext.setDomainEditMBeanServerConnection(editConn);
		modelContext.setDomainRuntimeMBeanServerConnection(domainRuntimeConn);

		// Both this fetch and update take the handle from getJMXHandle, so reads and writes
		// address the same handle. A null handle ends the fetch with IllegalArgumentException.
		final JMXHandle handle = (JMXHandle)this.getJMXHandle();
		if (handle == null) {
			throw new IllegalArgumentException("handle must be specified");
		}

		if (LOG.isFineEnabled()) {
			LOG.fine("ClusterConfigGeneralAction called for handle " + handle);
		}

		final WLSMBeanWrapper clusterMBean = JMXMBeanUtils.getMBean(modelContext, handle);

		/* New ClusterConfigGeneralBean bean for JSF rendering */
		_clusterConfigGeneralBean = new ClusterConfigGeneralBean();
		// The stored handle is rebuilt from the resolved MBean's object name instead of reusing
		// the input handle.
		_clusterConfigGeneralBean.setHandle(new JMXHandle(clusterMBean.getObjectName()));

		// The generic property copy runs first. The next call then fills the separate field
		// WeblogicPluginEnabledValue from the MBean attribute WeblogicPluginEnabled as a boolean
		// field property.
		JMXMBeanUtils.fetchProperties(modelContext, _clusterConfigGeneralBean, clusterMBean);
		JMXMBeanUtils.fetchBooleanFieldProperty(modelContext, _clusterConfigGeneralBean,
				"WeblogicPluginEnabledValue", clusterMBean, "WeblogicPluginEnabled");

		final List<String> pluginSelectChoicesLabelList = new ArrayList<String>();
		final List<String> pluginSelectChoicesValueList = new ArrayList<String>();
		pluginSelectChoicesValueList.add("true");
		pluginSelectChoicesValueList.add("false");
		pluginSelectChoicesValueList.add("default");

		pluginSelectChoicesLabelList.add(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global", "field.true"));
		pluginSelectChoicesLabelList.add(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global", "field.false"));
		pluginSelectChoicesLabelList.add(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global", "field.default"));
	}

	@Override
	public void update(final Object context) {
		try {
			final WLSModelContext modelContext = this.getWLSModelContext();
			final JMXHandle handle = (JMXHandle)this.getJMXHandle();

			final WLSMBeanWrapper clusterMBean = JMXMBeanUtils.getMBean(modelContext, handle);

			// A single call writes the bean's properties back to the cluster MBean, which is
			// resolved again from the current handle and not taken from the bean.
			JMXMBeanUtils.updateProperties(modelContext, clusterMBean, _clusterConfigGeneralBean);
		} catch (Exception e) {
			// The exception message becomes both the summary and the detail of the
			// EMSystemException, and the original exception is kept as the cause.
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getMessage()),
					new LocalizedMessage(e.getMessage()), e);
		}
	}

}
