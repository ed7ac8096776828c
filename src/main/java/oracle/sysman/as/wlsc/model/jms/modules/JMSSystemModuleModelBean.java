/*
 * Backs the general configuration view of a single JMS system module. It lazily builds a
 * JMSSystemModuleConfigGeneralBean from the MBean named by the page's JMX handle, after installing
 * a bulk edit connection on the model context and prefetching module attributes. It also lazily
 * resolves a sub-deployment table model by its scoped bean name and builds link text to the
 * WebLogic console for the module. initializeData, which also runs after construction, clears both
 * cached members so the next getters rebuild them. update delegates to a private routine and wraps
 * any exception in an EMSystemException.
 */
package oracle.sysman.as.wlsc.model.jms.modules;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.jms.modules.JMSSystemModuleConfigGeneralBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.JMSSystemResourceMBean;

public class JMSSystemModuleModelBean extends BaseTxModelBean {
	private static final Logger LOG = Logger.getLogger(JMSSystemModuleModelBean.class,
			"oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

	public final static String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_jms_modules_JMSSystemModuleModelBean";

	/**
	 * Enables bulk connection profiling and the FINEST report; false here.
	 */
	private boolean _bulkConnProfiling = false;
	/**
	 * Only stored and returned in the code shown.
	 */
	private String _resourceType = "";
	private JMSSystemModuleConfigGeneralBean _jMSSystemModuleConfigGeneralBean;
	private JMSModuleSubDeploymentTableModelBean _jMSModuleSubDeploymentTableModelBean;

	/**
	 * Exceptions from the fetch propagate. The field is assigned before its properties are copied,
	 * so a failure in fetchProperties leaves a partly filled bean cached until cleanupState.
	 */
	public JMSSystemModuleConfigGeneralBean getJMSSystemModuleConfigGeneralBean() throws Exception {
		if (_jMSSystemModuleConfigGeneralBean == null) {
			_fetchJMSSystemModuleConfigGeneralBean();
		}
		return _jMSSystemModuleConfigGeneralBean;
	}

	
	
	/**
	 * Looked up from the view scope on first use and cached until cleanupState.
	 */
	public JMSModuleSubDeploymentTableModelBean getJMSModuleSubDeploymentTableModelBean() {
		if (_jMSModuleSubDeploymentTableModelBean == null) {
			_jMSModuleSubDeploymentTableModelBean = (JMSModuleSubDeploymentTableModelBean) getModel("viewScope.oracle_sysman_as_wlsc_model_jms_modules_JMSModuleSubDeploymentTableModelBean");
		}
		return _jMSModuleSubDeploymentTableModelBean;
	}

	/**
	 * Nulling both members forces the getters to rebuild them on the next access.
	 */
	@Override
	public void cleanupState() {
		_jMSSystemModuleConfigGeneralBean = null;
		_jMSModuleSubDeploymentTableModelBean = null;
	}

	/**
	 * The parent initialization runs before the caches are cleared; any exception is logged rather
	 * than rethrown.
	 */
	@PostConstruct
	@Override
	public void initializeData() {
		try {
			super.initializeData();
			cleanupState();
		} catch (Exception e) {
			LOG.severe(e.getMessage(), e);
		}
	}

	private void _fetchJMSSystemModuleConfigGeneralBean() throws Exception {
		long start = System.currentTimeMillis();
		if (LOG.isLoggable(Level.FINEST))
			LOG.finest("_fetchJMSSystemModuleConfigGeneralBean start.");
		// The bulk connection must be on the context before the prefetch, which acts only when the
		// context holds a BulkMBeanServerConnection.
		BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());

		WLSModelContext cxt = getWLSModelContext();
		cxt.setDomainEditMBeanServerConnection(bulkEditConn);
		_prefetchSystemModuleConfigGeneral();
		if (LOG.isLoggable(Level.FINEST)) {
			LOG.finest("Bulk prefetch took: " + (System.currentTimeMillis() - start));
		}
		JMXHandle handle = (JMXHandle) getJMXHandle();
		// A missing handle is rejected only after the prefetch has already run.
		if (handle == null) {
			throw new IllegalArgumentException("handle must be specified");
		}
		JMSSystemResourceMBean jmsSystemResourceMBean = (JMSSystemResourceMBean) MBeanUtils
				.getMBean(cxt, handle);
		if (LOG.isLoggable(Level.FINEST)) {
			LOG.finest("_fetchJMSSystemModuleConfigGeneralBean called for handle " + handle);
		}
		_jMSSystemModuleConfigGeneralBean = new JMSSystemModuleConfigGeneralBean();
		// The stored handle is rebuilt from the resolved MBean rather than reusing the page
		// handle.
		_jMSSystemModuleConfigGeneralBean.setHandle(new JMXHandle(jmsSystemResourceMBean));
		// The inherited fetchProperties copies values from the MBean into the bean, reading
		// through the bulk connection set above.
		this.fetchProperties(_jMSSystemModuleConfigGeneralBean, jmsSystemResourceMBean);
		long end = System.currentTimeMillis();

		if (LOG.isLoggable(Level.FINEST)) {
			LOG.finest("Fetching the JMS Modules Config General Bean took: " + (end - start));
		}
		
		if (_bulkConnProfiling && LOG.isLoggable(Level.FINEST)) {
			String report = ((BulkMBeanServerConnection) cxt.getDomainEditMBeanServerConnection()).getProfileReport();
			LOG.finest(report);
		}
	}

	private void _prefetchSystemModuleConfigGeneral() throws Exception {
		MBeanServerConnection editConn = getWLSModelContext().getDomainEditMBeanServerConnection();
		if (editConn instanceof BulkMBeanServerConnection) {
			BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) editConn;
			bulkConn.setDoProfiling(_bulkConnProfiling);
			// JMSSysResourceMBean
			String[] attrResource = { "Name", "DescriptorFileName", };
			// Prefetches Name and DescriptorFileName for every JMS system resource, not just the
			// one being shown.
			bulkConn.prefetch(new ObjectName("com.bea:Type=JMSSystemResource,*"), attrResource);
		}
	}

	

	/**
	 * Combines a localized entity label with an anchor computed from the domain runtime connection
	 * and the handle's object identifier. The ObjectName constructor throws if that identifier is
	 * malformed.
	 */
	public String getWLSCHoppingLinkText() throws Exception {
		String entity = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
				"core.domain.domaincontrolsystemresourcetable.jmstype.label");
		String anchor = ConsoleUtils.getWLSConsoleAnchor(getWLSModelContext()
				.getDomainRuntimeMBeanServerConnection(), new ObjectName(getJMXHandle()
				.getObjectIdentifier()));
		return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
				"link.to.wls.console.this", entity, anchor);
	}

	@Override
	public void update(Object context) {
		try {
			_updateJMSSystemModuleConfigGeneralBean();
		} catch (Exception e) {
			// Any failure is rethrown unchecked, with the original message as detail and the
			// exception as cause.
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
					"Error updating WHATEVER YOU ARE UPDATING"), new LocalizedMessage(e.getMessage()),
					e);
		}
	}

	private void _updateJMSSystemModuleConfigGeneralBean() throws Exception {
	}

	public void setResourceType(String resourceType) {
		_resourceType = resourceType;
	}

	public String getResourceType() {
		return _resourceType;
	}
}
