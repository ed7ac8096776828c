/*
 * Loads the HTTP settings of one WebLogic cluster over JMX into a ClusterConfigHttpBean and saves
 * edits back to the same cluster MBean. After construction, initializeData calls
 * fetchClusterConfigHttpBean, which stores the edit and domain runtime connections in the shared
 * WLSModelContext, resolves the cluster MBean from the target handle, and fills a new bean with
 * its properties. update resolves the cluster MBean from getJMXHandle and writes the bean's values
 * back, so a successful fetch has to come first.
 */
package oracle.sysman.as.wlsc.model.env.cluster.config;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.cluster.config.ClusterConfigHttpBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

public class ClusterConfigHttpModelBean extends BaseTxModelBean {
	
	
	private static final Logger LOG = Logger.getLogger(ClusterConfigHttpModelBean.class, "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");
	
	/**
	 * Just the faces bean name of this bean for use on resource bundles and such
	 */
	public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_cluster_config_ClusterConfigHttpModelBean"; 
	
	/**
	 * BEAN THAT HOLDS THE OBJECT WHOSE PROPS ARE DISPLAYED OR UPDATED
	 */
	private ClusterConfigHttpBean _clusterConfigHttpBean;
		
	/**
	 * Exceptions are logged, not propagated. A fetch that fails before creating the bean leaves
	 * the getter returning null.
	 */
	@Override
	@PostConstruct
	public void initializeData() {
		try {
			super.initializeData();
			
			/*
			 * At initialization time, do a fetch of all object data that we will display in this bean
			 */
			fetchClusterConfigHttpBean();
		} catch (Exception e) {
			LOG.severe(e.getMessage(), e);
		}
	}
	
	/**
	 * The page reads and edits the bean returned here between the fetch and update.
	 */
	public ClusterConfigHttpBean getClusterConfigHttpBean() throws Exception {
		return _clusterConfigHttpBean;
	}
	
	/**
	 * Calling this again replaces the bean, so unsaved edits are lost.
	 */
	public void fetchClusterConfigHttpBean() throws Exception {
		final MBeanServerConnection editConn = getEditMBeanConnection();
		if (editConn == null) {
			LOG.warning("Not able to get application deployment information. MBeanServerConnection is null.");    
		}
		final MBeanServerConnection domainRuntimeConn = getMasConn();
		if (domainRuntimeConn == null) {
		  LOG.warning("Not able to get application deployment information. MBeanServerConnection is null.");    
		}
		/* Set the WLS Edit and DomainRuntime MBeanServerConnections in the model context */
		final WLSModelContext modelContext = getWLSModelContext();
		// The connections must be in the context before the MBean lookups, since those lookups
		// take only the context.
		modelContext.setDomainEditMBeanServerConnection(editConn);
		modelContext.setDomainRuntimeMBeanServerConnection(domainRuntimeConn);
				
		// A null target handle ends the fetch with IllegalArgumentException, which initializeData
		// logs.
		final JMXHandle handle = (JMXHandle)this.getJMXHandleFromTarget();
		if (handle == null) {
			throw new IllegalArgumentException("handle must be specified");
		}
		
		if (LOG.isFineEnabled()) {
			LOG.fine("ClusterConfigHttpAction called for handle " + handle);
		}
		
		final WLSMBeanWrapper clusterMBean = JMXMBeanUtils.getMBean(modelContext, handle);
		
		/* New ClusterConfigHttpBean bean for JSF rendering */
		_clusterConfigHttpBean = new ClusterConfigHttpBean();
		// The handle kept in the bean is rebuilt from the object name of the resolved MBean.
		_clusterConfigHttpBean.setHandle(new JMXHandle(clusterMBean.getObjectName()));
		
		// Properties are copied straight from the cluster MBean into the bean.
		JMXMBeanUtils.fetchProperties(modelContext, _clusterConfigHttpBean, clusterMBean);			
	}

	@Override
	public void update(Object context) {
		try {
			final WLSModelContext modelContext = getWLSModelContext();
			// Writing resolves the cluster through getJMXHandle, not through the handle stored in
			// the bean.
			final JMXHandle handle = (JMXHandle)getJMXHandle();
			
			final WLSMBeanWrapper clusterMBean = JMXMBeanUtils.getMBean(modelContext, handle);
			
			// Sends every bean property back to the cluster MBean in one call.
			JMXMBeanUtils.updateProperties(modelContext, clusterMBean, _clusterConfigHttpBean);
		} catch (Exception e) {
			// Any failure is wrapped in EMSystemException, with the original message as detail and
			// the exception kept as cause.
			throw new EMSystemException(MessageType.ERROR, 
										new LocalizedMessage("Error updating WHATEVER YOU ARE UPDATING"), 
										new LocalizedMessage(e.getMessage()),
										e);
		}
	}
}
