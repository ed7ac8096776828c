/*
 * Lists one row per runtime of an application deployment, each showing its server and whether that
 * runtime has an application cache. It also reinitializes caches and pools on the rows the user
 * selects. getCollection builds the rows on first use, initializeData clears them, and
 * initializeCache finds each selected runtime again through the handle stored in its row.
 */
package oracle.sysman.as.wlsc.model.deployment.ear;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.deployment.ejb.EJBControlCacheBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.runtime.ApplicationRuntimeMBean;

public class EarCtrlCachesModelBean extends BaseTableModelBean {

	private static final Logger LOG = Logger.getLogger(EarCtrlCachesModelBean.class,
			"oracle.sysman.as.wlsc.model.rsc.WLSCommon");

	public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_ear_EarCtrlCachesModelBean";

	/**
	 * Null means the rows have not been built yet.
	 */
	private List<ConsoleValueObject> _cache = null;

	public EarCtrlCachesModelBean() {
		super();
	}

	@PostConstruct
	@Override
	public void initializeData() {
		try {
			super.initializeData();
			// Dropping the rows forces getCollection to rebuild them on the next request.
			_cache = null;
		} catch (Exception e) {
			if (LOG.isLoggable(Level.SEVERE))
				LOG.severe(e.getMessage(), e);
		}
	}

	@Override
	public List<ConsoleValueObject> getCollection() throws Exception {
		if (_cache == null) {
			try {
				_initializeCache();
			} catch (Exception e) {
				// Only logged. If the failure happens after the list is created, the partly built
				// list is kept and returned.
				LOG.warning("Exception occurred while initiating EAR Cache table.", e);
			}

		}
		return _cache;
	}

	private void _initializeCache() throws Exception {
		long start = System.currentTimeMillis();

		if (LOG.isLoggable(Level.FINEST))
			LOG.finest("_initializeCache start.");

		WLSModelContext ctx = getWLSModelContext();

		// use bulk connection
		BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
		// Both the runtime and edit connections on the shared context are replaced with bulk
		// wrappers. Unlike the Coherence table, no prefetch is issued here.
		BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(super.getEditMBeanConnection());
		ctx.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
		ctx.setDomainEditMBeanServerConnection(bulkEditConn);

		Handle handle = getJMXHandle();

		_cache = new ArrayList<ConsoleValueObject>();
		WLSModelContext context = getWLSModelContext();

		AppDeploymentMBean appDeploymentMBean = DeploymentUtils.getAppDeploymentMBean(context, handle);
		for (ApplicationRuntimeMBean appRuntimeMBean : DeploymentUtils.getApplicationRuntimeMBeans(context,
				appDeploymentMBean)) {
			// Every row carries the application name, so rows differ by server. The handle points
			// at the runtime MBean so that initializeCache can resolve it later.
			EJBControlCacheBean rowBean = new EJBControlCacheBean();
			rowBean.setName(appDeploymentMBean.getApplicationName());
			rowBean.setHandle(new JMXHandle(appRuntimeMBean));
			String serverName = DeploymentUtils.getServerName(appRuntimeMBean);
			rowBean.setServer(serverName);
			// The row and server name are passed to ConsoleUtils.getServerLink; its return value
			// is not used.
			ConsoleUtils.getServerLink(context, rowBean, serverName);
			// CachedBeansCurrentCount holds a localized yes or no label here, not a number.
			if (appRuntimeMBean.hasApplicationCache()) {
				rowBean.setCachedBeansCurrentCount(
						MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee",
								"app.appcontrolcaches.label.cache.yes"));
			} else {
				rowBean.setCachedBeansCurrentCount(MessageUtils.getLocalizedMessage(
						"oracle.sysman.as.wlsc.model.rsc.j2ee", "app.appcontrolcaches.label.cache.no"));
			}

			_cache.add(rowBean);
		}
	}

	/**
	 * Each selected row must be an EJBControlCacheBean holding a JMXHandle, as built by
	 * _initializeCache. Rows are processed in order. On the first failure the exception is logged
	 * and rethrown, so earlier rows stay reinitialized and later rows are skipped.
	 */
	public void initializeCache() throws Exception {
		WLSModelContext context = getWLSModelContext();
		List<ConsoleValueObject> chosenRows = getCurrentSelectedRows();
		for (int i = 0; i < chosenRows.size(); i++) {
			EJBControlCacheBean tableBean = (EJBControlCacheBean) chosenRows.get(i);
			try {
				ApplicationRuntimeMBean appRuntimeMBean = (ApplicationRuntimeMBean) MBeanUtils.getRuntimeMBean(context,
						(JMXHandle) tableBean.getHandle());
				appRuntimeMBean.reInitializeApplicationCachesAndPools();
			} catch (Exception e) {
				LOG.severe(e.getMessage(), e);
				throw e;
			}
		}
	}
}
