/*
 * Builds a table of Coherence cluster runtime rows for one application deployment, with at most
 * one row per server. getCollection fills the list on first use, and initializeData, which also
 * runs after construction, clears it so the next call rebuilds it. A rebuild first installs a bulk
 * wrapper as the context's domain runtime connection and prefetches application and cluster
 * attributes in batches. It then walks every server runtime and adds a row wherever the deployment
 * has a runtime that exposes a cluster runtime. Rows are sorted by name when that column is
 * visible.
 */
package oracle.sysman.as.wlsc.model.deployment.ear;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.CoherenceUtils;
import oracle.sysman.as.wlsc.model.utils.ConsoleBeanComparator;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.runtime.ApplicationRuntimeMBean;
import weblogic.management.runtime.CoherenceClusterRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

public class CoherenceClstrRtimeTblModelBean extends BaseTableModelBean {
	private static final Logger LOG = Logger.getLogger(CoherenceClstrRtimeTblModelBean.class,
			"oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

	public static final String VIEW_KEY_TABLE_MODEL = "view_key_CoherenceClstrRtimeTblModelBean_table_model";

	public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_ear_CoherenceClstrRtimeTblModelBean";

	/**
	 * When true, the bulk connection records profiling data and the report is logged at finest
	 * level after a load.
	 */
	private boolean _bulkConnProfiling = false;

	/**
	 * Null means the table has not been loaded yet; getCollection uses that to decide whether to
	 * rebuild.
	 */
	List<ConsoleValueObject> _cohClstr = null;
	
	public CoherenceClstrRtimeTblModelBean() {
		super();
	}

	@Override
	public void setHandle(String handle) {
		super.setHandle(handle);
	}

	@Override
	@PostConstruct
	public void initializeData() {
		try {
			super.initializeData();
			// Clearing the cached rows makes the next getCollection call query the servers again.
			_cohClstr = null;
		} catch (Exception e) {
			if (LOG.isLoggable(Level.SEVERE))
				LOG.severe(e.getMessage(), e);
		}
	}

	/**
	 * Does nothing unless the context's connection is a BulkMBeanServerConnection. Two batches are
	 * requested: the CoherenceClusterRuntime attribute of every application runtime MBean, then
	 * the cluster attributes of every cluster runtime MBean.
	 */
	private void _prefetch() throws Exception {
		MBeanServerConnection conn = this.getWLSModelContext().getDomainRuntimeMBeanServerConnection();

		if (conn instanceof BulkMBeanServerConnection) {
			BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) conn;
			bulkConn.setDoProfiling(_bulkConnProfiling);

			String[] attrName = { "CoherenceClusterRuntime" };
			bulkConn.prefetch(new ObjectName("com.bea:Type=ApplicationRuntimeMBean,*"), attrName);

			String[] ccAttrName = { "ClusterName", "LicenseMode", "ClusterSize", "Version", "Members" };
			Map<String, String> colAttrMap = new HashMap<String, String>();
			colAttrMap.put("Name", "ClusterName");
			colAttrMap.put("MemberList", "Members");

			// The second prefetch uses the list returned by getVisibleAttributesArray, not the
			// five names above.
			ccAttrName = getVisibleAttributesArray(ccAttrName);

			bulkConn.prefetch(new ObjectName("com.bea:Type=CoherenceClusterRuntimeMBean,*"), ccAttrName);
		}
	}

	@Override
	public List<ConsoleValueObject> getCollection() throws Exception {
		// A failed load is only logged. If it fails before the list is created, null is returned
		// and the next call retries. If it fails later, a partly filled list is returned and is
		// not rebuilt until initializeData runs.
		if (_cohClstr == null) {
			try {
				_initializeCohClstrData();
			} catch (Exception e) {
				LOG.warning("Exception occurred while initiating CoherenceClusterRuntime table.", e);
			}
		}
		return _cohClstr;
	}

	/**
	 * Installs the bulk connection before calling _prefetch, because _prefetch reads the
	 * connection back from the context and prefetches only when that connection is a bulk one.
	 */
	public void _initializeCohClstrData() throws Exception {
		long start = System.currentTimeMillis();
		if (LOG.isLoggable(Level.FINEST))
			LOG.finest("_initializeCohClstrData start.");

		// Use the bulk connection support from
		// oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection and providing it thru the method
		// setDomainRuntimeMBeanServerConnection on WLSModelContext
		BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(this.getMasConn());
		WLSModelContext ctx = this.getWLSModelContext();
		ctx.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
		_prefetch();
		if (LOG.isLoggable(Level.FINEST))
			LOG.finest("Bulk prefetch took: " + (System.currentTimeMillis() - start));

		Handle handle = getJMXHandle();
		WLSModelContext context = getWLSModelContext();

		// The handle is checked only after the prefetch. The exception thrown here is caught in
		// getCollection, which leaves the rows null.
		if (handle == null) {
			LocalizedMessage msg = new LocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
					"handle.mustbe.specified");
			throw new EMApplicationException(MessageType.ERROR, msg, msg);
		}

		_cohClstr = new ArrayList<ConsoleValueObject>();

		AppDeploymentMBean appDepMBean = DeploymentUtils.getAppDeploymentMBean(getWLSModelContext(), handle);

		// A server adds no row when the deployment has no runtime on it or that runtime has no
		// cluster runtime, so the table can be empty.
		for (ServerRuntimeMBean serverRuntimeMBean : MBeanUtils.getServerRuntimeMBeans(getWLSModelContext())) {
			ApplicationRuntimeMBean appRuntimeMBean = DeploymentUtils.getApplicationRuntimeMBean(appDepMBean,
					serverRuntimeMBean);
			if (appRuntimeMBean != null) {
				CoherenceClusterRuntimeMBean coherenceClusterRuntime = appRuntimeMBean.getCoherenceClusterRuntime();
				if (coherenceClusterRuntime != null)
					_cohClstr
							.add(CoherenceUtils.populateCoherenceClusterRuntimeTableBean(context,
									coherenceClusterRuntime, this.getChosenColumns()));
			}
		}
		// When the Name column is hidden, rows keep the order in which servers were visited.
		if (isVisibleColumn("Name"))
			Collections.sort(_cohClstr, ConsoleBeanComparator.getInstance(1, "name"));

		long end = System.currentTimeMillis();
		LOG.finest("Fetching the CoherenceClusterRuntime table took: " + (end - start));

		// The cast holds because the context still carries the bulk connection installed at the
		// start of this method.
		if (this._bulkConnProfiling && LOG.isLoggable(Level.FINEST)) {
			BulkMBeanServerConnection conn = (BulkMBeanServerConnection) ctx
					.getDomainRuntimeMBeanServerConnection();
			String report = conn.getProfileReport();
			LOG.finest(report);
		}
	}
}
