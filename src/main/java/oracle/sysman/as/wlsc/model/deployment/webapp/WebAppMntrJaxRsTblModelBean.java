/*
 * Supplies the rows of a JAX-RS application monitoring table on a WebLogic console page. The rows
 * are fetched once in initializeData, after the base class has initialised, or later in
 * getCollection if the cache is still empty. The fetch wraps the runtime and edit MBean
 * connections in bulk connections, then stores them in the model context so that the lookups
 * JaxRsUtils makes through that context go through them. Each fetched row is then given a
 * JMXHandle resolved from its own MBean object name.
 */
package oracle.sysman.as.wlsc.model.deployment.webapp;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.deployment.webapp.MonitorJaxRsApplicationBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.JaxRsUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Logger;

public class WebAppMntrJaxRsTblModelBean extends BaseTableModelBean {

	private static final Logger LOG = Logger.getLogger(
			WebAppMntrJaxRsTblModelBean.class,
			"oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

	public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_webapp_WebAppMntrJaxRsTblModelBean";

	/**
	 * Cached rows. Null means not fetched yet, and it stays null when the fetch in initializeData
	 * throws, so getCollection tries the fetch again.
	 */
	private List<MonitorJaxRsApplicationBean> _rows = null;

	@Override
	@PostConstruct
	public void initializeData() {
		try {
			super.initializeData();
			_fetchJaxRsData();

		} catch (Exception e) {
			// Errors are logged and not rethrown, so the view bean is still created, just with no
			// cached rows.
			LOG.severe(e.getMessage(), e);
		}
	}

	@Override
	public List<ConsoleValueObject> getCollection() throws Exception {
		// Lazy fetch path; unlike initializeData, any exception here goes up to the caller.
		if (_rows == null) {
			_fetchJaxRsData();
		}
		// Return a copy rather than the cached list
		final List<ConsoleValueObject> rows = new ArrayList<ConsoleValueObject>(
				_rows);
		return rows;
	}

	private void _fetchJaxRsData() throws Exception {
		final Handle handle = this.getJMXHandle();
		final BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(
				getMasConn());
		final BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(
				getEditMBeanConnection());
		final WLSModelContext context = getWLSModelContext();
		// forcing value to be BulkConnection so it's used subsequently
		context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
		context.setDomainEditMBeanServerConnection(bulkEditConn);

		final List<MonitorJaxRsApplicationBean> fetched = JaxRsUtils
				.getMonitorJaxRsApplicationBeans(context, handle);

		// Each handle is attached before _rows is assigned, so if one object name fails to
		// resolve, nothing is cached and the next call refetches.
		for (MonitorJaxRsApplicationBean row : fetched) {
			row.setHandle(new JMXHandle(MBeanUtils.getObjectName(context,
					row.getMBeanObjectName())));
		}
		_rows = fetched;
	}
}
