/*
 * Builds the rows of a web application page-flows monitoring table, one row per page flow per
 * server where the application runs. Rows are built lazily on the first getCollection call and
 * cached in _webappPageFlows, and initializeData clears the cache so the table is rebuilt when
 * shown again. The build puts a bulk runtime connection into the model context and prefetches the
 * needed attributes of four MBean types in batches. It then walks application runtimes, their web
 * app components, and their page flows, filtering by context root. Each row fills only the columns
 * that are visible and gets a PageFlowHandle for navigation.
 */
package oracle.sysman.as.wlsc.model.deployment.webapp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.deployment.webapp.MonitorPageFlowsBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.as.wlsc.model.handles.PageFlowHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleBeanComparator;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.runtime.ApplicationRuntimeMBean;
import weblogic.management.runtime.ComponentRuntimeMBean;
import weblogic.management.runtime.PageFlowRuntimeMBean;
import weblogic.management.runtime.PageFlowsRuntimeMBean;
import weblogic.management.runtime.WebAppComponentRuntimeMBean;

public class WebAppMntrPageFlowsTblRegionModelBean extends
		BaseRegionModelBean {

	private static final Logger LOG = Logger.getLogger(
			WebAppMntrPageFlowsTblRegionModelBean.class,
			"oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

	public static final String VIEW_KEY_TABLE_MODEL = "view_key_WebAppMntrPageFlowsTblRegionModelBean_table_model";

	public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_webapp_WebAppMntrPageFlowsTblRegionModelBean";

	/**
	 * Switches bulk-connection profiling and the FINEST profile report on or off; nothing in this
	 * class sets it to true.
	 */
	private boolean _bulkConnProfiling = false;

	// Cached table rows; rebuilt when null
	List<ConsoleValueObject> _webappPageFlows = null;

	@Override
	public void initializeData() {
		try {
			super.initializeData();

			// Clear any cached data so it is reset on re-display
			_webappPageFlows = null;
		} catch (Exception e) {
			if (LOG.isLoggable(Level.SEVERE))
				LOG.severe(e.getMessage(), e);
		}
	}

	/**
	 * Does nothing unless the context's runtime connection is a BulkMBeanServerConnection. The
	 * build method installs one before calling this.
	 */
	private void _prefetch() throws Exception {
		// optimize with bulk
		MBeanServerConnection conn = getWLSModelContext()
				.getDomainRuntimeMBeanServerConnection();
		if (conn instanceof BulkMBeanServerConnection) {
			BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) conn;

			bulkConn.setDoProfiling(_bulkConnProfiling);

			String[] attrs = { "ApplicationName", "ApplicationVersion" };
			Map<String, String> colAttrMap1 = new HashMap<String, String>();
			colAttrMap1.put("ApplicationName", "Application");
			colAttrMap1.put("ApplicationVersion", "Application");

			String[] mbdMandatory = { "ComponentRuntimes" };
			// The map relates each application attribute to the table column it feeds, and both
			// ApplicationName and ApplicationVersion feed Application. ComponentRuntimes is passed
			// as mandatory because the build loop always reads it.
			attrs = getVisibleAttributesArray(attrs, colAttrMap1, mbdMandatory);

			bulkConn.prefetch(new ObjectName(
					"com.bea:Type=ApplicationRuntime,*"), attrs);

			String[] webappCompAttrs = { "ContextRoot", "PageFlows" };
			webappCompAttrs = getVisibleAttributesArray(webappCompAttrs);
			bulkConn.prefetch(new ObjectName(
					"com.bea:Type=WebAppComponentRuntime,*"), webappCompAttrs);

			String[] pageFlowsAttrs = { "PageFlows" };
			bulkConn.prefetch(
					new ObjectName("com.bea:Type=PageFlowsRuntime,*"),
					pageFlowsAttrs);

			// Page flow attributes read by the row builder; the map relates the Name column to
			// ClassName, the attribute shown under that column.
			String[] pfAttrs = { "ClassName", "CreateCount", "DestroyCount",
					"Actions", "LastResetTime" };
			Map<String, String> colAttrMap = new HashMap<String, String>();
			colAttrMap.put("Name", "ClassName");

			pfAttrs = getVisibleAttributesArray(pfAttrs, colAttrMap);
			bulkConn.prefetch(
					new ObjectName("com.bea:Type=PageFlowRuntime,*"), pfAttrs);
		}

	}

	@Override
	public List<ConsoleValueObject> getCollection() throws Exception {
		// When the build throws, the warning is logged and whatever exists is returned. That is
		// null if the failure came before the list was created, or a partial list otherwise. Only
		// the null case is retried on the next call.
		if (_webappPageFlows == null) {
			try {
				_initializeWebAppPageflowsData();
			} catch (Exception e) {
				LOG.warning(
						"Exception occurred while initiating WebApp PageFlows Monitor table.",
						e);
			}
		}
		return (_webappPageFlows);
	}

	public void _initializeWebAppPageflowsData() throws Exception {
		long start = System.currentTimeMillis();

		if (LOG.isLoggable(Level.FINEST)) {
			LOG.finest("_initializeWebAppPageflowsData start.");
		}
		// optimize with bulk

		BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(
				getMasConn());
		WLSModelContext ctx = getWLSModelContext();
		// forcing value to be BulkConnection so it's used subsequently
		ctx.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
		_prefetch();
		if (LOG.isLoggable(Level.FINEST)) {
			LOG.finest("Bulk prefetch took: "
					+ (System.currentTimeMillis() - start));
		}

		Handle handle = this.getRegionContext().getJMXHandle();

		_webappPageFlows = new ArrayList<ConsoleValueObject>();
		WLSModelContext context = getWLSModelContext();
		AppDeploymentMBean appDepMBean = DeploymentUtils.getAppDeploymentMBean(
				context, handle);
		String applicationName = DeploymentUtils
				.getApplicationName(appDepMBean);

		// By default every context root matches. A ModuleHandle narrows the table to that single
		// module's context root.
		String contextRootPattern = "*";

		if (handle instanceof ModuleHandle) {
			ModuleHandle moduleHandle = (ModuleHandle) handle;
			contextRootPattern = moduleHandle.getContextRoot();
		}

		// One application runtime per server the deployment runs on; server and machine names are
		// resolved once per runtime and shared by all of its rows.
		for (ApplicationRuntimeMBean appRuntime : DeploymentUtils
				.getApplicationRuntimeMBeans(context, appDepMBean)) {
			String serverName = DeploymentUtils.getServerName(appRuntime);
			String machineName = DeploymentUtils.getMachineName(context,
					appRuntime);

			for (ComponentRuntimeMBean compRuntime : appRuntime
					.getComponentRuntimes()) {
				if (compRuntime instanceof WebAppComponentRuntimeMBean) {
					WebAppComponentRuntimeMBean webAppCompRuntime = (WebAppComponentRuntimeMBean) compRuntime;
					String contextRoot = webAppCompRuntime.getContextRoot();

					if (DeploymentUtils.isEqualContextRoot(contextRoot,
							contextRootPattern)) {

						PageFlowsRuntimeMBean pageFlowsRuntime = webAppCompRuntime
								.getPageFlows();
						// A web module with no page-flows runtime, or no page flows, adds no rows.
						if (pageFlowsRuntime != null) {
							PageFlowRuntimeMBean[] pageFlowRuntimes = pageFlowsRuntime
									.getPageFlows();
							if (pageFlowRuntimes != null) {
								// The try encloses each single page flow, so a failure while
								// reading one flow skips only that row and the loop goes on with
								// the rest.
								for (PageFlowRuntimeMBean pageFlowRuntime : pageFlowRuntimes) try {
									// Process each pageFlow
									MonitorPageFlowsBean tableBean = new MonitorPageFlowsBean();

									// The handle points at the application, module URI, context
									// root and page flow class name, under the "WEBAPP" context.
									PageFlowHandle pageFlowHandle = new PageFlowHandle(
											appDepMBean,
											webAppCompRuntime.getModuleURI(),
											webAppCompRuntime.getContextRoot(),
											pageFlowRuntime.getClassName(),
											"WEBAPP");

									tableBean.setHandle(pageFlowHandle);

									if (isVisibleColumn("Name")) {
										tableBean.setName(pageFlowRuntime
												.getClassName());
									}
									if (isVisibleColumn("Application")) {
										tableBean
												.setApplication(applicationName);
									}
									if (isVisibleColumn("ContextRoot")) {
										tableBean.setContextRoot(contextRoot);
									}
									if (isVisibleColumn("ServerName")) {
										tableBean.setServerName(serverName);
									}
									if (isVisibleColumn("MachineName")) {
										tableBean.setMachineName(machineName);
									}

									if (isVisibleColumn("CreateCount")) {
										tableBean.setCreateCount(pageFlowRuntime
												.getCreateCount());
									}
									if (isVisibleColumn("DestroyCount")) {
										tableBean.setDestroyCount(pageFlowRuntime
												.getDestroyCount());
									}

									// The action count is the length of the flow's action array,
									// not a stored counter.
									if (isVisibleColumn("ActionCount")) {
										tableBean
												.setActionCount(pageFlowRuntime
														.getActions().length);
									}
									if (isVisibleColumn("LastResetTime")) {
										tableBean.setLastResetTime( MBeanUtils
												.getDate(pageFlowRuntime
														.getLastResetTime()));
									}

									_webappPageFlows.add(tableBean);
								} catch (final Exception e) {}

							}
						}
					}
				}
			}
		}
		long end = System.currentTimeMillis();
		LOG.finest("Fetching the WebApp PageFlows mntr table took: "
				+ (end - start));

		// The cast relies on the context still holding the bulk connection set at the start of
		// this method.
		if (_bulkConnProfiling && LOG.isLoggable(Level.FINEST)) {
			String report = ((BulkMBeanServerConnection) ctx
					.getDomainRuntimeMBeanServerConnection()).getProfileReport();
			LOG.finest(report);
		}

		// Sorting is by name only, so it is skipped when the Name column is hidden and the names
		// were never filled in; rows then keep the order they were found in.
		if (isVisibleColumn("Name"))
			Collections.sort(_webappPageFlows, ConsoleBeanComparator
					.getInstance(1, "name"));

	}
}
