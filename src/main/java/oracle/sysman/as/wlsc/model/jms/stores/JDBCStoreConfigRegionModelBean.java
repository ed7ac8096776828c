/*
 * Loads a JMS JDBC store's settings into a JMSJDBCStoreConfigBean, together with a list of data
 * sources the page can offer, and writes edits back. It uses the same pattern as the file store
 * region: initializeData fetches, the getter fetches lazily, and update rewrites the store MBean.
 * The fetch copies the MBean's properties and keeps the current data source name only when that
 * source is non-transactional; otherwise the name is empty. It then lists every global
 * non-transactional data source as an option. On update, the chosen name is looked up on the
 * domain and, if found, set as the store's DataSource before the other properties are written.
 */
package oracle.sysman.as.wlsc.model.jms.stores;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.as.wlsc.model.BaseRegionTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.jms.stores.JMSJDBCStoreConfigBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXJDBCUtils;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

public class JDBCStoreConfigRegionModelBean extends BaseRegionTxModelBean {
	private final static Logger LOG = Logger.getLogger(JDBCStoreConfigRegionModelBean.class, "oracle.sysman.as.wlsc.model.rsc.jms");
	public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_jms_stores_JDBCStoreConfigRegionModelBean";
	
	private JMSJDBCStoreConfigBean _jMSJDBCStoreConfigBean;
	
	/**
	 * Errors are logged and swallowed; a null bean is fetched again by the getter.
	 */
	public void initializeData() {
		try { 
			super.initializeData();
			_fetchJMSJDBCStoreConfigBean();
		} catch (Exception e) {
			LOG.severe(e.getMessage(), e);
		}
	}
	
	public JMSJDBCStoreConfigBean getJMSJDBCStoreConfigBean() throws Exception {
		if (_jMSJDBCStoreConfigBean == null)
			_fetchJMSJDBCStoreConfigBean();
		
		return _jMSJDBCStoreConfigBean;
	}
	
	private void _fetchJMSJDBCStoreConfigBean() throws Exception {
		WLSModelContext context = getWLSModelContext();
		JMXHandle handle = (JMXHandle)getJMXHandle();

		if (handle == null) {
			throw new IllegalArgumentException("handle must be specified");
		}

		if (LOG.isFineEnabled()) {
			LOG.fine("JMSFileStoreConfigAction called for handle " + handle);
		}

		WLSMBeanWrapper JDBCStoreMBean = JMXMBeanUtils.getMBean(context, handle);

		_jMSJDBCStoreConfigBean = new JMSJDBCStoreConfigBean();

		_jMSJDBCStoreConfigBean.setHandle(new JMXHandle(JDBCStoreMBean.getObjectName()));
		
		JMXMBeanUtils.fetchProperties(context, _jMSJDBCStoreConfigBean, JDBCStoreMBean);
		
		// May be null when the store has no data source; the null check below covers that.
		WLSMBeanWrapper datasourceRefMBean = JDBCStoreMBean.getAttributeMBean("DataSource");

		// display datasource name only if it is non-XA
		if (datasourceRefMBean!=null && !JMXJDBCUtils.isNonTransactionalDataSource(context, datasourceRefMBean)) {
			// Dropping the reference makes the selected name empty, so a transactional source is
			// never shown as the selection.
			datasourceRefMBean = null;
		}
		// An empty string is stored rather than null, so the page's selection always has a value.
		String datasource_selected = datasourceRefMBean != null ? datasourceRefMBean.getName() : "";
		_jMSJDBCStoreConfigBean.setDataSourceName(datasource_selected);

		List<LabelValueBean> datasources = new ArrayList<LabelValueBean>();
		// The list is rebuilt on each fetch and holds only global non-transactional sources,
		// matching the filter applied to the current selection.
		for (WLSMBeanWrapper dsMBean : JMXJDBCUtils.getGlobalNonTransactionalDataSources(context)) {
			String dsName = dsMBean.getName();
			// Label and value are both the name, so the value posted back equals the name later
			// passed to lookupJDBCSystemResource.
			LabelValueBean lv = new LabelValueBean(dsName, dsName);
			datasources.add(lv);
		}
		_jMSJDBCStoreConfigBean.setDataSourceOptions(datasources);
	}

	public void update(Object context) throws Exception {
		try {
			updateJMSJDBCStoreConfigBean();

		} catch (Exception e) {
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
					"Error updating Multi Data Source configuration."), new LocalizedMessage(e.getMessage()), e);
		}
	}

	private void updateJMSJDBCStoreConfigBean() throws Exception {
		Handle handle = getJMXHandle();
		WLSModelContext context = getWLSModelContext();

		WLSMBeanWrapper JDBCStoreMBean = JMXMBeanUtils.getMBean(context, (JMXHandle) handle);
		
		// look up the selected data source on the domain
		WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(context);
		
		String dsName = _jMSJDBCStoreConfigBean.getDataSourceName();
		// The name comes from the page's selection; an empty selection from a transactional or
		// missing source goes through the same lookup.
		WLSMBeanWrapper datasource = domainMBean.invokeOperationMBean("lookupJDBCSystemResource", dsName); 
		// When the lookup returns null, the store's DataSource attribute is left as it was instead
		// of being cleared.
		if (datasource != null) {
			// Set before updateProperties so that the data source reference and the other fields
			// are written in one update pass.
			JDBCStoreMBean.setAttribute("DataSource", datasource);
		}
		JMXMBeanUtils.updateProperties(context, JDBCStoreMBean, _jMSJDBCStoreConfigBean);

		
	}
}
