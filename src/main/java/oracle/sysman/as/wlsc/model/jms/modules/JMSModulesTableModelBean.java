/*
 * Builds the rows of a JMS modules table for a WebLogic domain, server or cluster target, and
 * restarts modules picked from that table. initializeData reads the target type, picks the intro
 * text and clears the cached rows. The next getCollection call then rebuilds them: it wraps the
 * edit connection in a bulk connection on the shared model context, prefetches the domain,
 * resource and JMS bean attributes, and counts each visible resource kind per module.
 * doRestartModules resolves each row's handle back to its MBean and restarts it through the domain
 * runtime, returning the names that were restarted and those that were not found.
 */
package oracle.sysman.as.wlsc.model.jms.modules;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.jms.modules.JMSModuleTableBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.j2ee.descriptor.wl.JMSBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.JMSInteropModuleMBean;
import weblogic.management.configuration.JMSSystemResourceMBean;
import weblogic.management.configuration.SystemResourceMBean;
import weblogic.management.runtime.DomainRuntimeMBean;

/**
 * Model for the JMS Modules table.
 */
public class JMSModulesTableModelBean extends BaseRegionModelBean {

	private static final Logger LOG = Logger.getLogger(JMSModulesTableModelBean.class,
			"oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

	public static final String VIEW_KEY_TABLE_MODEL = "view_key_JMSModulesTableModelBean_table_model";
	public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_jms_modules_JMSModulesTableModelBean";

	/**
	 * Cached table rows, where null means not built yet; initializeData sets it to null and
	 * _initializeJMSModulesData fills it, so a target change is picked up on the next
	 * getCollection call.
	 */
	private List<ConsoleValueObject> _moduleList = null;
	private String _tableIntroText = "";
	/**
	 * Only read in this class and fixed at false; when true, the bulk connection profiles its
	 * calls and the report is logged at FINEST after the table is built.
	 */
	private boolean _bulkConnProfiling = false;

	/**
	 * These three flags are set together by initializeData; at most one is true, and all stay
	 * false for any other target type.
	 */
	private boolean isServerTargetType;
	private boolean isClusterTargetType;

	private boolean isDomainTargetType;

	@Override
	public List<ConsoleValueObject> getCollection() {
		// If building throws, the warning is logged, _moduleList stays null and null is returned,
		// so the next call tries again.
		if (_moduleList == null) {
			try {
				_initializeJMSModulesData();
			} catch (Exception e) {
				LOG.warning("Exception occurred while initiating JMS Modules table.", e);
			}
		}
		return _moduleList;
	}

	/**
	 * Determines the target type, sets the table introduction text accordingly and
	 * resets the cached module list.
	 */
	@Override
	public void initializeData() {
		try {
			// Always re-initialize.
			super.initializeData();

			// Get the target type
			String targetType = getTargetType();
			// Matching ignores case; for an unmatched type no branch below runs and
			// _tableIntroText keeps its previous value, which starts out empty.
			isServerTargetType = "weblogic_j2eeserver".equalsIgnoreCase(targetType);
			isClusterTargetType = "weblogic_cluster".equalsIgnoreCase(targetType);
			isDomainTargetType = "weblogic_domain".equalsIgnoreCase(targetType);

			if (isDomainTargetType) {
				_tableIntroText = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms",
						"jms.modules.introduction");
			} else if (isServerTargetType) {
				_tableIntroText = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
						"core.server.serverservicesjms.introduction");
			} else if (isClusterTargetType) {
				_tableIntroText = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
						"core.cluster.clusterservicesjms.introduction");
			}

			// Dropping the cache here makes getCollection rebuild the rows with the flags just
			// set.
			_moduleList = null;
		} catch (Exception e) {
			if (LOG.isLoggable(Level.SEVERE)) {
				LOG.severe(e.getMessage(), e);
			}
		}
	}

	private void _initializeJMSModulesData() throws Exception {

		// One start time covers both the prefetch log and the total build time logged at the end.
		long start = System.currentTimeMillis();
		if (LOG.isLoggable(Level.FINEST)) {
			LOG.finest("_initializeJMSData start.");
		}

		// 1: Setup edit bulk mbean server connection for doing prefetch.
		BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());

		// 2: Setup the Weblogic Model Context for fetching MBeans.
		WLSModelContext cxt = getWLSModelContext();
		// The bulk connection must be on the context before _prefetch runs, because _prefetch only
		// prefetches when the context's edit connection is a BulkMBeanServerConnection;
		// getDomainMBean below is given the same context.
		cxt.setDomainEditMBeanServerConnection(bulkEditConn);

		// 3: Prefetch to perform bulk operations to improve page load performance.
		_prefetch();
		if (LOG.isLoggable(Level.FINEST)) {
			LOG.finest("Bulk prefetch took: " + (System.currentTimeMillis() - start));
		}

		// 4: Get the JMS System Resource's MBeans.
		boolean doFilter = (isServerTargetType || isClusterTargetType);
		TargetInstance targetInstance = null;
		if (doFilter) {
			// Left null when not filtering, since it is only read inside the filter checks.
			targetInstance = MBeanUtils.getTargetInstance(getTargetName(), getTargetType());
		}
		// Keyed by name, so the rows are sorted and entries with the same name collapse.
		Map<String, JMSModuleTableBean> jmsMap = new TreeMap<String, JMSModuleTableBean>();
		DomainMBean domainMBean = MBeanUtils.getDomainMBean(cxt);

		// 5: Add the JMS System Resources.
		JMSSystemResourceMBean[] jmsSysBeans = domainMBean.getJMSSystemResources();
		for (JMSSystemResourceMBean jmsSysBean : jmsSysBeans) {

			if (doFilter && !DeploymentUtils.isTargetedTo(jmsSysBean, targetInstance)) {

				continue; // Do not add if we are filtering and jmsSysBean is not targeted to the
							// targetInstance.
			}
			JMSModuleTableBean tableBean = new JMSModuleTableBean();
			tableBean.setHandle(new JMXHandle(jmsSysBean));
			tableBean.setName(jmsSysBean.getName());
			tableBean.setType(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms", "JMSSystemResource.label"));
			JMSBean jmsResource = jmsSysBean.getJMSResource();
			_populateTableBean(tableBean, jmsResource);
			// A later module with the same name replaces the earlier entry, so an interop module
			// overwrites a system resource of that name.
			jmsMap.put(tableBean.getName(), tableBean);
		}

		// 6: Add the JMS Interop Modules.
		JMSInteropModuleMBean[] jmsInteropModules = domainMBean.getJMSInteropModules();
		// Each interop module is handled as a JMSSystemResourceMBean, so it is filtered, labelled
		// with the same type text and counted exactly like the system resources above.
		for (int i = 0, length = jmsInteropModules.length; i < length; i++) {

			JMSSystemResourceMBean jmsSysBean = jmsInteropModules[i];
			if (doFilter && !DeploymentUtils.isTargetedTo(jmsSysBean, targetInstance))
				continue; // Do not add if we are filtering and jmsSysBean is not targeted to the
							// targetInstance.

			JMSModuleTableBean tableBean = new JMSModuleTableBean();
			tableBean.setHandle(new JMXHandle(jmsSysBean));
			tableBean.setName(jmsSysBean.getName());
			tableBean.setType(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms", "JMSSystemResource.label"));
			JMSBean jmsResource = jmsSysBean.getJMSResource();
			_populateTableBean(tableBean, jmsResource);
			jmsMap.put(tableBean.getName(), tableBean);
		}

		// TreeMap values come out in String order, e.g. names "b", "A", "a" become rows "A", "a",
		// "b".
		_moduleList = new ArrayList<ConsoleValueObject>(jmsMap.size());
		_moduleList.addAll(jmsMap.values());

		long end = System.currentTimeMillis();
		if (LOG.isLoggable(Level.FINEST)) {
			LOG.finest("Fetching the JMS Modules table took: " + (end - start));
		}

		if (_bulkConnProfiling && LOG.isLoggable(Level.FINEST)) {
			// The cast holds because step 2 put a BulkMBeanServerConnection on this context.
			String report = ((BulkMBeanServerConnection) cxt.getDomainEditMBeanServerConnection()).getProfileReport();
			LOG.finest(report);
		}

	}

	private void _prefetch() throws Exception {

		// Read back from the context rather than a parameter, so this only prefetches after
		// _initializeJMSModulesData has installed the bulk connection.
		MBeanServerConnection editConn = getWLSModelContext().getDomainEditMBeanServerConnection();
		if (editConn instanceof BulkMBeanServerConnection) {

			// 1: Perform the prefetch!
			BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) editConn;
			bulkConn.setDoProfiling(_bulkConnProfiling);

			// 2: Get the bulk minimum init list of domain's attributes.
			String[] attrDomain = { "JMSInteropModules", "JMSSystemResources" };
			// The trailing ",*" makes the pattern match every MBean of that Type, so one call
			// covers all domains, resources or JMS beans.
			bulkConn.prefetch(new ObjectName("com.bea:Type=Domain,*"), attrDomain);

			// 3: Get the bulk init list, we can go here after -> JMSSystemResourceMBean.
			String[] attrResource = { "Name", "JMSResource" };
			bulkConn.prefetch(new ObjectName("com.bea:Type=JMSSystemResource,*"), attrResource);

			// 4: Get the attrs of the jms bean we need.
			String[] attrJMSBean = { "ConnectionFactories", "DestinationKeys", "DistributedQueues",
					"DistributedTopics", "ForeignServers", "Queues", "Quotas", "SAFErrorHandlings",
					"SAFImportedDestinations", "SAFRemoteContexts", "Templates", "Topics", "UniformDistributedQueues",
					"UniformDistributedTopics", };
			// The SAFErrorHandlers column maps to the SAFErrorHandlings attribute, the same
			// pairing _populateTableBean uses, and getVisibleAttributesArray is given this map to
			// produce the attribute list that is prefetched.
			Map<String, String> colAttrMap = new HashMap<String, String>();
			colAttrMap.put("SAFErrorHandlers", "SAFErrorHandlings");
			attrJMSBean = getVisibleAttributesArray(attrJMSBean, colAttrMap);
			bulkConn.prefetch(new ObjectName("com.bea:Type=weblogic.j2ee.descriptor.wl.JMSBean,*"), attrJMSBean);

		}
	}

	private void _populateTableBean(JMSModuleTableBean tableBean, JMSBean jmsResource) {

		// The caller still adds the row after this returns, so a module with no JMSResource
		// appears with its name and type but without counts.
		if (jmsResource == null || tableBean == null) {
			if (LOG.isLoggable(Level.INFO)) {
				LOG.info("Error in _populateTableBean, null parameters(JMSModuleTableBean or JMSBean) encounterd.",
						new Object[] {});
			}
			return;
		}

		// Each count is taken only for a visible column, matching the attributes prefetched above;
		// the value is the array length, e.g. a module with three queues shows 3.
		if (isVisibleColumn("Queues")) {
			tableBean.setQueues(jmsResource.getQueues().length);
		}

		if (isVisibleColumn("Topics")) {
			tableBean.setTopics(jmsResource.getTopics().length);
		}

		if (isVisibleColumn("ConnectionFactories")) {
			tableBean.setConnectionFactories(jmsResource.getConnectionFactories().length);
		}

		if (isVisibleColumn("DistributedQueues")) {
			tableBean.setDistributedQueues(jmsResource.getDistributedQueues().length);
		}

		if (isVisibleColumn("DistributedTopics")) {
			tableBean.setDistributedTopics(jmsResource.getDistributedTopics().length);
		}
		if (isVisibleColumn("ForeignServers")) {
			tableBean.setForeignServers(jmsResource.getForeignServers().length);
		}

		if (isVisibleColumn("Quotas")) {
			tableBean.setQuotas(jmsResource.getQuotas().length);
		}

		// The "SAFErrorHandlers" column is backed by the SAFErrorHandlings attribute.
		if (isVisibleColumn("SAFErrorHandlers")) {
			tableBean.setSAFErrorHandlers(jmsResource.getSAFErrorHandlings().length);
		}
		if (isVisibleColumn("SAFImportedDestinations")) {
			tableBean.setSAFImportedDestinations(jmsResource.getSAFImportedDestinations().length);
		}
		if (isVisibleColumn("SAFRemoteContexts")) {
			tableBean.setSAFRemoteContexts(jmsResource.getSAFRemoteContexts().length);
		}

		if (isVisibleColumn("Templates")) {
			tableBean.setTemplates(jmsResource.getTemplates().length);
		}

		if (isVisibleColumn("UniformDistributedQueues")) {
			tableBean.setUniformDistributedQueues(jmsResource.getUniformDistributedQueues().length);
		}

		if (isVisibleColumn("UniformDistributedTopics")) {
			tableBean.setUniformDistributedTopics(jmsResource.getUniformDistributedTopics().length);
		}

		if (isVisibleColumn("DestinationKeys")) {
			tableBean.setDestinationKeys(jmsResource.getDestinationKeys().length);
		}
	}

	/**
	 * Empty until initializeData sees a domain, server or cluster target type.
	 */
	public String getTableIntroText() {
		return _tableIntroText;
	}

	@SuppressWarnings("unchecked")
	public Map<String, List<String>> doRestartModules(List<ConsoleValueObject> rows) throws Exception {

		// Key "0" holds the restarted names and "1" the names whose MBean could not be found.
		Map<String, List<String>> result = new HashMap<String, List<String>>();
		List<String> success = new ArrayList<String>();
		List<String> failed = new ArrayList<String>();
		WLSModelContext cxt = getWLSModelContext();
		DomainRuntimeMBean domainRuntime = MBeanUtils.getDomainRuntimeMBean(cxt);
		for (ConsoleValueObject row : rows) {
			// Each row's handle is resolved again on the current context; a null result puts the
			// row in the failed list instead of the success list.
			SystemResourceMBean systemResourceMBean = (SystemResourceMBean) MBeanUtils.getMBean(cxt,
					(JMXHandle) row.getHandle());
			if (systemResourceMBean != null) {

				// Blocking call to the AdminServer.
				domainRuntime.restartSystemResource(systemResourceMBean);
				success.add(row.getName());
			} else {
				failed.add(row.getName());
			}
		}
		// Both lists are logged together only when INFO is enabled.
		if (LOG.isLoggable(Level.INFO)) {
			LOG.info("doRestartModules(...) Success:" + success, new Object[] {});
			LOG.info("doRestartModules(...) Failed :" + failed, new Object[] {});
		}
		// "0" holds the restarted modules, "1" the ones that could not be found.
		result.put("0", success);
		result.put("1", failed);
		return result;
	}
}
