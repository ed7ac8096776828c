/*
 * Backs the general settings page of a multi data source system resource. On first read it copies
 * the descriptor's name, handle, JNDI names, and the data source and connection pool parameter
 * values into a value bean. update resolves the same MBean again and checks that the entered JNDI
 * names parse. It then writes three named data source parameters, the JNDI names and the
 * connection pool parameters back, and wraps any failure in an EMSystemException.
 */
package oracle.sysman.as.wlsc.model.jdbc.config;

import javax.annotation.PostConstruct;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.jdbc.JDBCVirtualDataSourceConfigGeneralBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.HandleUtils;
import oracle.sysman.as.wlsc.model.utils.JDBCUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.j2ee.descriptor.wl.JDBCConnectionPoolParamsBean;
import weblogic.j2ee.descriptor.wl.JDBCDataSourceBean;
import weblogic.j2ee.descriptor.wl.JDBCDataSourceParamsBean;
import weblogic.management.configuration.JDBCSystemResourceMBean;
import weblogic.utils.http.HttpParsing;

public class VirtualDSConfigGeneralModelBean extends BaseTxModelBean {
    private static final Logger       LOG                     = Logger.getLogger(VirtualDSConfigGeneralModelBean.class,
                                                                                 "oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg");

    public static final String        BEAN_NAME               = "viewScope.oracle_sysman_as_wlsc_model_jdbc_config_VirtualDSConfigGeneralModelBean";


    /**
     * The JMX Handle
     */
    private JMXHandle                 _jmxHandle;

    /**
     * The bean holding all of the data for this page
     */
    private JDBCVirtualDataSourceConfigGeneralBean  _valueBean;

    /**
     * Wraps the raw handle in a JMXHandle(...) expression, escapes and parses it, and gives the
     * parsed handle's string form to the superclass. getHandle relies on this having run.
     */
    @Override
    public void setHandle(String handle) {
		// the handle may contain special characters, so it is escaped
		String handleStr = HttpParsing
				.escape(
						"oracle.sysman.as.wlsc.model.handles.JMXHandle(\""
								+ handle + "\")", "UTF-8");
		_jmxHandle = (JMXHandle) HandleUtils.getHandle(handleStr);
		 super.setHandle(_jmxHandle.getString());
	}

	@Override
	public String getHandle() {
		return _jmxHandle.toString();
	}


    /**
     * Base initialization errors are logged, not thrown. Clearing the value bean makes the next
     * getter call reload current MBean values.
     */
    @PostConstruct
    @Override
    public void initializeData() {
        try {
            super.initializeData();
            // initialize the value bean in lazy load scenario
            _valueBean = null;
        }
        catch (Exception e) {
            LOG.severe(e.getMessage (), e);
        }
    }

    /**
     * Returns the value bean, loading it on first access
     * @return the value bean
     */
	public JDBCVirtualDataSourceConfigGeneralBean getJDBCVirtualDataSourceConfigGeneralBean()
			throws Exception {
		if (_valueBean == null) {
			_fetchVirtualDataSourceConfigGeneralBean();
		}
		return _valueBean;
	}

	/**
	 * Initialize the value bean with the current contents of the mbean
	 * <p>
	 * 
	 */
	private void _fetchVirtualDataSourceConfigGeneralBean() throws Exception {
		// The context is read before the null check on the handle.
		WLSModelContext context = getWLSModelContext();
		JMXHandle handle = (JMXHandle) getJMXHandle();
		if (handle == null)
			throw new IllegalArgumentException("handle must be specified");

		// get the object name from the handle
		ObjectName systemResourceMBeanName = handle.getObjectName();

		// Resolves the handle to the system resource MBean whose descriptor holds every value read
		// below.
		JDBCSystemResourceMBean systemResourceMBean = 
			(JDBCSystemResourceMBean) MBeanUtils.getMBean(context, handle);


		_valueBean = new JDBCVirtualDataSourceConfigGeneralBean();

		JDBCDataSourceBean dataSourceBean = systemResourceMBean.getJDBCResource();
		JDBCDataSourceParamsBean dataSourceParamsBean = dataSourceBean
				.getJDBCDataSourceParams();
		JDBCConnectionPoolParamsBean connPoolParamsBean = 
			dataSourceBean.getJDBCConnectionPoolParams();
		dataSourceBean.getJDBCDriverParams();
		dataSourceBean.getJDBCConnectionPoolParams();

		// The display name comes from the descriptor bean, not from the object name's Name key.
		_valueBean.setName(dataSourceBean.getName());
		_valueBean.setHandle(new JMXHandle(systemResourceMBeanName));
		
		// Joins the JNDI name array into the single string the page edits. The update path splits
		// it back with getJNDINamesFromString.
		String jndiName = JDBCUtils.getJNDINamesAsString(dataSourceParamsBean
				.getJNDINames());
		_valueBean.setJNDINames(jndiName);
		
		// Data source params bean properties
		fetchProperties(_valueBean,dataSourceParamsBean);
		// Connection pool params bean properties
		fetchProperties(_valueBean,connPoolParamsBean);
		
		// Copies the test frequency explicitly, after the generic property copy from the
		// connection pool bean.
		_valueBean.setTestFrequencySeconds(connPoolParamsBean.getTestFrequencySeconds());
		
	}
	
    /**
     * Updates the bean values
     *
     * @param  context  update context
     *
     * @throws Exception  if the update fails
     */
    @Override
    public void update(Object context) throws Exception {
        // Wraps any exception, including the EMApplicationException raised for missing JNDI names,
        // in an EMSystemException with a fixed summary and the cause's message.
        try {
            _updateVirtualDSConfigGeneralBean();
        } catch (Exception e) {
            throw new EMSystemException(MessageType.ERROR, 
                                        new LocalizedMessage(
                                                "Error updating Multi Data Source configuration."), 
                                        new LocalizedMessage(e.getMessage()), 
                                        e);
        }
    }

	/**
	 * Update the mds system resource bean
	 *
	 * @throws  Exception
	 */
	private void _updateVirtualDSConfigGeneralBean() throws Exception {
		// The same bundle the logger is bound to. It is used here for both the page message and
		// the thrown message.
		final String MSG_BUNDLE = "oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg";
		JMXHandle handle = (JMXHandle) getJMXHandle();
		WLSModelContext context = getWLSModelContext();
		JDBCSystemResourceMBean systemResourceMBean = 
			(JDBCSystemResourceMBean) MBeanUtils.getMBean(context, handle);

		// Do not continue saving, there are problems with the entered data
		String[] jndiNames = JDBCUtils.getJNDINamesFromString(_valueBean
				.getJNDINames());
		// A null result from parsing counts as missing JNDI names. A level-3 page message is added
		// and an exception is thrown before any MBean property is written.
		if (jndiNames == null) {
			String msg = MessageUtils.getLocalizedMessage(MSG_BUNDLE,
					"jdbc.virtualdatasources.jdbcvirtualdatasourceconfiggeneral.jndiname.required");
			super.addMessage(3, msg, msg);

			LocalizedMessage msg2 = new LocalizedMessage(
					MSG_BUNDLE,
					"jdbc.datasource.multids.jndiname.missing");
			throw new EMApplicationException(MessageType.ERROR,
					msg2, msg2);
		}
		JDBCDataSourceBean dataSourceBean = systemResourceMBean.getJDBCResource();
		JDBCDataSourceParamsBean dataSourceParamsBean = dataSourceBean
				.getJDBCDataSourceParams();
		JDBCConnectionPoolParamsBean connPoolParamsBean = dataSourceBean
				.getJDBCConnectionPoolParams();
		// update data source params bean attributes

		String[] properties = new String[] { "algorithmType",
				"failoverRequestIfBusy", "connectionPoolFailoverCallbackHandler"};
		
		// The same array serves as both the value-bean and the MBean property names, so only these
		// three data source parameters are copied.
		MBeanUtils.updateProperties( context, dataSourceParamsBean, _valueBean, properties, properties, null);

		// The JNDI names are set directly from the parsed array rather than through the generic
		// property copy.
		dataSourceParamsBean.setJNDINames(jndiNames);
		 		
		// update connpoolparams params bean attributes		 
		MBeanUtils.updateProperties( context, connPoolParamsBean, _valueBean);
		
	}
	

}
