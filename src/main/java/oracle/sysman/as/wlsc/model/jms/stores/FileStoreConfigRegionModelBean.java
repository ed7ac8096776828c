/*
 * Loads a JMS file store's settings from its MBean into a JMSFileStoreConfigBean for a page
 * region, and writes edits back to the MBean. initializeData runs the base setup and then the
 * fetch, while the getter fetches again only if the cached bean is still null. The fetch resolves
 * the MBean from the model context and JMX handle and copies its properties. For a default file
 * store it also records whether the parent server was dynamically created, and marks the store
 * type and name. update resolves the MBean again by the same handle and pushes the cached bean's
 * values onto it.
 */
package oracle.sysman.as.wlsc.model.jms.stores;

import javax.management.InstanceNotFoundException;

import oracle.sysman.as.wlsc.model.BaseRegionTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.jms.stores.JMSFileStoreConfigBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

public class FileStoreConfigRegionModelBean extends BaseRegionTxModelBean {
	private final static Logger LOG = Logger.getLogger(FileStoreConfigRegionModelBean.class, "oracle.sysman.as.wlsc.model.rsc.jms");
	public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_jms_stores_FileStoreConfigRegionModelBean";

	private JMSFileStoreConfigBean _jMSFileStoreConfigBean;
	/**
	 * Written only in the DefaultFileStore branch of the fetch, so for a plain file store it keeps
	 * its default false.
	 */
	private boolean _isDynamicServer;
	
	/**
	 * Failures are logged, not rethrown, so the region still renders; if the fetch failed before
	 * the bean was created, the getter will try again.
	 */
	public void initializeData() {
		try { 
			super.initializeData();
			_fetchJMSFileStoreConfigBean();
		} catch (Exception e) {
			LOG.severe(e.getMessage(), e);
		}
	}
	
	public boolean isDynamicServer() {
		return _isDynamicServer;
	}
	
	/**
	 * Lazy load: a bean that is already present is returned as is, even if the MBean has changed
	 * since.
	 */
	public JMSFileStoreConfigBean getJMSFileStoreConfigBean() throws Exception {
		if (_jMSFileStoreConfigBean == null)
			_fetchJMSFileStoreConfigBean();
		
		return _jMSFileStoreConfigBean;
	}
	
	/**
	 * Every call builds a new bean, so page edits held in the previous one are dropped.
	 */
	private void _fetchJMSFileStoreConfigBean() throws Exception {
		WLSModelContext context = getWLSModelContext();
		JMXHandle handle = (JMXHandle)getJMXHandle();

		// The handle is a precondition; without it no MBean can be resolved.
		if (handle == null) {
			throw new IllegalArgumentException("handle must be specified");
		}

		if (LOG.isFineEnabled()) {
			LOG.fine("JMSFileStoreConfigAction called for handle " + handle);
		}

		WLSMBeanWrapper fileStoreMBean = JMXMBeanUtils.getMBean(context, handle);

		_jMSFileStoreConfigBean = new JMSFileStoreConfigBean();

		// The handle is rebuilt from the resolved MBean's object name, so the bean names the MBean
		// actually found.
		_jMSFileStoreConfigBean.setHandle(new JMXHandle(fileStoreMBean.getObjectName()));
		
		if(fileStoreMBean.isTypeOf("DefaultFileStore"))
		{
			WLSMBeanWrapper parent = null;
		    try
		    {
		        // A default store's parent is its server, whose DynamicallyCreated flag decides
		        // isDynamicServer.
		        parent = fileStoreMBean.getAttributeMBean("Parent");
		    }
		    catch (InstanceNotFoundException e)
		    {
			    // fall back to the runtime MBean when the configuration MBean has no parent
			    fileStoreMBean = JMXMBeanUtils.getRuntimeMBean(context, handle);	        
		        // From here fileStoreMBean is the runtime MBean, so the properties copied below
		        // and the second type check are read from it.
		        parent = fileStoreMBean.getAttributeMBean("Parent");
		    }
		    
		    _isDynamicServer = parent.getAttributeBoolean("DynamicallyCreated");
		}
		
		JMXMBeanUtils.fetchProperties(context, _jMSFileStoreConfigBean, fileStoreMBean);
		if(fileStoreMBean.isTypeOf("DefaultFileStore"))
		{
			// The type is tagged after fetchProperties so the copied values cannot overwrite it.
			_jMSFileStoreConfigBean.setStoreType("DefaultFileStore");
			// The prefix is added to a fresh bean on each fetch, so it is never doubled: a fetched
			// name "ServerA" becomes "_WLS_ServerA".
			_jMSFileStoreConfigBean.setName("_WLS_" + _jMSFileStoreConfigBean.getName());
		}
		else{
			_jMSFileStoreConfigBean.setStoreType("FileStore");
		}
	}

	public void update(Object context) throws Exception {
		try {
			updateJMSFileStoreConfigBean();

		} catch (Exception e) {
			// Any failure, including a JMX error, reaches the caller as an EMSystemException that
			// keeps the original message and cause.
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
					"Error updating Multi Data Source configuration."), new LocalizedMessage(e.getMessage()), e);
		}
	}

	private void updateJMSFileStoreConfigBean() throws Exception {
		Handle handle = getJMXHandle();
		WLSModelContext context = getWLSModelContext();

		WLSMBeanWrapper fileStoreMBean = JMXMBeanUtils.getMBean(context, (JMXHandle) handle);

		// Writes the values the page edited in the cached bean, which is not re-fetched first.
		JMXMBeanUtils.updateProperties(context, fileStoreMBean, _jMSFileStoreConfigBean);

	}
}
