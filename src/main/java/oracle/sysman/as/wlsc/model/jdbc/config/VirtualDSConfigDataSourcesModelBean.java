/*
 * Backs the page that shows and edits which data sources a multi data source draws from. setHandle
 * parses the page's handle string into a JMXHandle that the other methods reuse. The value bean is
 * cleared after construction and loaded on first read. Loading reads the resource's
 * comma-separated data source list and keeps only names the parent MBean can look up. It then
 * offers as choices only data sources of the same driver type as the first one found. update
 * writes the list back and wraps any failure in an EMSystemException.
 */
package oracle.sysman.as.wlsc.model.jdbc.config;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.annotation.PostConstruct;
import javax.faces.model.SelectItem;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.as.wlsc.model.cvo.jdbc.JDBCVirtualDataSourceConfigDataSourcesBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.HandleUtils;
import oracle.sysman.as.wlsc.model.utils.JMXJDBCUtils;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.jdbc.JDBCUtils;

import weblogic.j2ee.descriptor.wl.JDBCDataSourceBean;
import weblogic.j2ee.descriptor.wl.JDBCDataSourceParamsBean;
import weblogic.management.configuration.JDBCSystemResourceMBean;
import weblogic.management.configuration.TargetMBean;
import weblogic.utils.http.HttpParsing;

public class VirtualDSConfigDataSourcesModelBean extends BaseTxModelBean {
   
    private static final Logger            LOG = Logger.getLogger(VirtualDSConfigDataSourcesModelBean.class,
                                                                  "oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg");
    
    public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_jdbc_config_VirtualDSConfigDataSourcesModelBean";

	/**
	 * Null until the first call to the getter. initializeData sets it back to null, so the next
	 * read reloads it from the MBean.
	 */
	private JDBCVirtualDataSourceConfigDataSourcesBean _valueBean;
	
	/**
	 * Set only by setHandle. getHandle dereferences it without a null check, so setHandle must run
	 * before getHandle.
	 */
	private JMXHandle                                  _jmxHandle;
	
	// lazily created region contexts for the control and monitoring tabs
    private WLSRegionContext                           _regionCtxControl;
    private WLSRegionContext                           _regionCtxMonitoring;

	/**
	 * Wraps the raw handle in a JMXHandle(...) expression, escapes that as UTF-8, and parses it
	 * through HandleUtils. It then gives the parsed handle's string form to the superclass.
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
     * Runs after construction. Any exception from the base initialization is logged at severe
     * level and not rethrown, so building the page does not fail here.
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
	 * Loads the bean once. Later calls return the cached instance until initializeData clears it.
	 * Exceptions from the fetch reach the caller.
	 */
	public JDBCVirtualDataSourceConfigDataSourcesBean getJDBCVirtualDataSourceConfigDataSourcesBean()
	throws Exception {
		if (_valueBean == null) {
			_fetchJDBCVirtualDataSourceConfigDataSourcesBean();
		}
		return _valueBean;
	}


	/**
	 * Loads the value bean from the multi data source system resource.
	 */
	private void _fetchJDBCVirtualDataSourceConfigDataSourcesBean()
			throws Exception {
		// The context is read before the null check on the handle.
		JMXHandle handle = (JMXHandle) getJMXHandle();
		WLSModelContext context = getWLSModelContext();
		if (handle == null)
			throw new IllegalArgumentException("handle must be specified");

		// get the object name from the handle
		ObjectName systemResourceMBeanName = handle.getObjectName();

		JDBCSystemResourceMBean mdsSystemResource = (JDBCSystemResourceMBean) MBeanUtils
				.getMBean(context, handle);

		JDBCDataSourceBean dataSourceBean = mdsSystemResource.getJDBCResource();
		JDBCDataSourceParamsBean dataSourceParamsBean = dataSourceBean
				.getJDBCDataSourceParams();

		WLSMBeanWrapper parentMBean;
		// With an entity scope, its parent MBean is reached through the domain edit connection.
		// Without one, the domain MBean is used. The same parent serves both the per-name lookups
		// and the available-list query below.
		if (getEntityScopeBean() != null) {
			// wrap the entity scope's parent MBean with the domain edit connection
			parentMBean = new WLSMBeanWrapper(context
					.getDomainEditMBeanServerConnection(),
					getEntityScopeBean().getParentMBean());
		} else
			parentMBean = JMXMBeanUtils.getDomainMBean(context);

		boolean isSingleTarget = false;
		String singleTargetName = null;
		TargetMBean[] mdsTargets = mdsSystemResource.getTargets();
		if (mdsTargets != null && mdsTargets.length == 1) {
			isSingleTarget = true;
			singleTargetName = mdsTargets[0].getName();
		}

		_valueBean = new JDBCVirtualDataSourceConfigDataSourcesBean();
		_valueBean.setHandle(new JMXHandle(systemResourceMBeanName));
		// Stays false when no listed data source resolves, so an empty or fully unresolved list
		// offers the non-XA names.
		boolean xaDriver = false;
		boolean xaDriverInitialized = false;
		ArrayList<String> chosenDataSources = new ArrayList<String>();
		String dataSourceList = dataSourceParamsBean.getDataSourceList();
		if (dataSourceList != null && dataSourceList.length() > 0) {

			// StringTokenizer splits on commas only and skips empty tokens, and names are not
			// trimmed. For example, "dsA,,dsB" yields "dsA" and "dsB", while "dsA, dsB" yields
			// "dsA" and " dsB".
			StringTokenizer st = new StringTokenizer(dataSourceList, ",");
			while (st.hasMoreTokens()) {
				String systemResourceName = st.nextToken();
				WLSMBeanWrapper ds = null;
				try {
					// A lookup that throws is logged at fine level and treated like one that
					// returns null. Either way the name is dropped from the chosen items: for
					// "dsA,gone", where only dsA exists, the chosen list is ["dsA"].
					ds = parentMBean.invokeOperationMBean("lookupJDBCSystemResource", systemResourceName);
				} catch (Exception e) {
					if (LOG.isFineEnabled()) {
						LOG.fine(e.getMessage(), e);
					}
				}
				if (ds != null) {
					chosenDataSources.add(systemResourceName);
					// the first existing data source decides the driver type
					if (!xaDriverInitialized) {
						// Data sources listed after the first resolved one do not change the
						// driver type, even if their type differs.
						xaDriver = JMXJDBCUtils.isXADriver(ds);
						xaDriverInitialized = true;
					}

				}
			}
		}
		_valueBean.setChosenItems(chosenDataSources);

	    // The result is read as two lists, index 0 holding XA names and index 1 holding non-XA
	    // names.
	    List<String>[] availableDSNames = JDBCUtils.getAvailalbeDsListForMultiDS(getEditMBeanConnection(), 
	                new ObjectName [0],
	                parentMBean.getObjectName());
	    List<String> xaList = availableDSNames[0];
	    List<String> nonXAList = availableDSNames[1];
	    String[] systemResources;
	    // offer only data sources of the same driver type as the chosen ones
	    if (!xaDriver) {
	       systemResources = nonXAList.toArray(new String[0]);
        } else {
		   systemResources = xaList.toArray(new String[0]);
        }

        // Each name becomes a SelectItem whose value and label are the same string.
        ArrayList availableDataSources = new ArrayList (systemResources.length);
        for (int i = 0; i < systemResources.length; ++i) {
            availableDataSources.add (new SelectItem (systemResources[i],
                                                      systemResources[i]));
        }
	    
        _valueBean.setAvailableItems(availableDataSources);  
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
        // Any exception from the update, including a lookup or property failure, is rethrown as an
        // EMSystemException. It carries a fixed English summary, the cause's message as detail,
        // and the cause itself.
        try {
            _updateVirtualDSConfigDSBean();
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
     * <p>
     *
     * @throws Exception
     */
    private void _updateVirtualDSConfigDSBean() throws Exception {
        JMXHandle handle = (JMXHandle) getJMXHandle();
        WLSModelContext context = getWLSModelContext();
        JDBCSystemResourceMBean systemResourceMBean;

        systemResourceMBean = (JDBCSystemResourceMBean) MBeanUtils.getMBean(context, handle);

        // get the value from the model and the mbean
        JDBCDataSourceBean dataSourceBean = systemResourceMBean.getJDBCResource();
        JDBCDataSourceParamsBean dataSourceParamsBean = dataSourceBean.getJDBCDataSourceParams();

        // Validate before update
        String dataSourceList = _valueBean.getDataSourceList();
        // A null or empty list adds a localized page message through addMessage at level 3, taken
        // from the data source required key.
        if (dataSourceList == null || dataSourceList.length() == 0) {
            String message =
                MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jdbc",
                                                 "jdbc.virtualdatasources.jdbcvirtualdatasourceconfigdatasources.datasource.required");
            super.addMessage(3, message, message);
        }

        // Update the values
        MBeanUtils.updateProperty(context, dataSourceParamsBean, _valueBean, "dataSourceList", "dataSourceList");

    }
    
    /**
     * Returns the Name key property of the handle's object name. For example,
     * "com.bea:Name=MyMDS,Type=JDBCSystemResource" gives "MyMDS". It returns "" when the handle or
     * object name is null or an exception occurs, and null when the object name has no Name key.
     */
    public String getVirtualDSName () {
        try {
            if (_jmxHandle == null || _jmxHandle.getObjectName() == null) {
                return "";
            }
            String dsName = _jmxHandle.getObjectName().getKeyProperty("Name");             
            return dsName;
        } catch (Exception e) {
            if (LOG.isFineEnabled()) {
                LOG.fine("Exception occures while retrieving the virtual datasource name from handle.", e);
            }
            return "";
        }
    }

    
    /**
     * Created on first call and then reused, so the DOMAIN-DS-MONITOR menu context is set only
     * once per bean.
     */
    public WLSRegionContext getRegionContextForMonitoringTab() {
        if (_regionCtxMonitoring != null)
            return _regionCtxMonitoring;
        _regionCtxMonitoring = new WLSRegionContext();
        _regionCtxMonitoring.setMenuContext("DOMAIN-DS-MONITOR");
        return _regionCtxMonitoring;
    }

    /**
     * Same lazy pattern as the monitoring context, with the DS-CONTROL menu context.
     */
    public WLSRegionContext getRegionContextForControlTab() {
        if (_regionCtxControl != null)
            return _regionCtxControl;
        _regionCtxControl = new WLSRegionContext();
        _regionCtxControl.setMenuContext("DS-CONTROL");
        return _regionCtxControl;
    }


}
