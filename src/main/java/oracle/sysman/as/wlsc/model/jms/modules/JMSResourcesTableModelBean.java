/*
 * Builds the rows of a JMS resources table. On the first request it swaps the model context's edit
 * connection for a bulk connection and prefetches attributes. It then loads resources either from
 * one JMS system resource (drill context) or from every system resource and interop module in the
 * domain, limited to those targeted to the current server or cluster when the target is one of
 * those. In the domain path each module is loaded by its own work item on a shared work manager,
 * and the results are merged and sorted by name. initializeData clears the cached list so the next
 * getCollection reloads it, and a type pivot set through setResourceType filters exactly one
 * getCollection call.
 */
package oracle.sysman.as.wlsc.model.jms.modules;

import commonj.work.WorkItem;
import commonj.work.WorkManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.jms.modules.JMSResourceTableBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.jms.modules.utils.JMSUtils;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleBeanComparator;
import oracle.sysman.as.wlsc.model.utils.ConsoleWork;
import oracle.sysman.as.wlsc.model.utils.ConsoleWorkManagerUtils;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.JMSInteropModuleMBean;
import weblogic.management.configuration.JMSSystemResourceMBean;

/**
 * JMS Resources Model Bean
 * 
 */
public class JMSResourcesTableModelBean extends BaseRegionModelBean {
	private static final Logger LOG = Logger.getLogger(JMSResourcesTableModelBean.class,
			"oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

	public final static String VIEW_KEY_TABLE_MODEL = "view_key_JMSResourcesTableModelBean_table_model";
	public final static String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_jms_modules_JMSResourcesTableModelBean";

	/**
	 * Only "drill", compared case-insensitively, selects the single-module path in
	 * _initializeJMSResourcesData; any other value, including null, loads the whole domain.
	 */
	private String _context;
	/**
	 * Raw pivot key such as "queue" or "topic"; a non-empty value makes the next getCollection
	 * return a filtered list, after which it is reset to "".
	 */
	private String _resourceType;
	/**
	 * Last localized label computed by _getFormattedResourceType; it survives the reset of
	 * _resourceType and is "" when the key matched none of the known values.
	 */
	private String _savedResourceType = "";
	// list of JMSResourceTableBean
	private List<ConsoleValueObject> _resourceList = null;

	/**
	 * Module names scheduled in the domain path; a TreeSet keeps them sorted and free of
	 * duplicates. It is null before the first load and stays empty in the drill path.
	 */
	private Set<String> _moduleSet = null;

	/**
	 * Enables bulk connection profiling and the FINEST profile report; false here, so neither
	 * runs.
	 */
	private boolean _bulkConnProfiling = false;

	/*
	 * Method to return the Collection of table data.
	 * 
	 * @throws Exception if there is an exception
	 */
	@Override
	public List<ConsoleValueObject> getCollection() throws Exception {
		// Lazy load with failures logged and swallowed: if the failure comes before the list is
		// created, it stays null and the next call retries; if it comes later, the partial list is
		// kept.
		if (_resourceList == null) {
			try {
				_initializeJMSResourcesData();
			} catch (Exception e) {
				LOG.warning("Exception occurred while initiating JMS Resources table.", e);
			}
		}
		// One-shot pivot: after setResourceType("queue"), this call returns only rows whose type
		// equals the localized queue label, and the following call returns the full list again.
		if (_resourceType != null && !"".equals(_resourceType)) {
			List<ConsoleValueObject> resourceList = getFiltertedColletion();
			// reset resourceType to enable ascending/descending sort after pivot
			_resourceType = "";
			return resourceList;
		}
		return _resourceList;
	}

	/**
	 * Initialize the models data for table.
	 * 
	 */
	@Override
	public void initializeData() {
		try {
			// The parent initialization runs first; if it throws, the clearing below is skipped
			// and the old rows remain cached.
			super.initializeData();
			/*
			 * force the table to refresh
			 */
			_resourceList = null;
			

		} catch (Exception e) {
			// Errors are logged only, so callers never see an initialization failure.
			if (LOG.isLoggable(Level.SEVERE))
				LOG.severe(e.getMessage(), e);
		}
	}

	/*
	 * Initialize  the JMS system resources
	 */
	private void _initializeJMSResourcesData() throws Exception {
		long start = System.currentTimeMillis();
		if (LOG.isLoggable(Level.FINEST))
			LOG.finest("_initializeJMSResourcesData start.");
		// The bulk wrapper is installed on the shared model context so that MBeanUtils, JMSUtils
		// and the work items all read through it. It must be set before _prefetch, which does
		// nothing unless the context's connection is a BulkMBeanServerConnection.
		BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
		WLSModelContext cxt = getWLSModelContext();
		cxt.setDomainEditMBeanServerConnection(bulkEditConn);

		_prefetch();
		if (LOG.isLoggable(Level.FINEST))
			LOG.finest("Bulk prefetch took: " + (System.currentTimeMillis() - start));
		String targetName = getTargetName();
		String targetType = getTargetType();
		// Only the server and cluster target types filter; for any other type targetInstance stays
		// null and every module is listed.
		boolean isServerTargetType = "weblogic_j2eeserver".equalsIgnoreCase(targetType);
		boolean isClusterTargetType = "weblogic_cluster".equalsIgnoreCase(targetType);
		boolean doFilter = isServerTargetType || isClusterTargetType;
		TargetInstance targetInstance = null;
		if (doFilter) {
			targetInstance = MBeanUtils.getTargetInstance(targetName, targetType);
		}

		// Fresh containers replace any earlier results, so a reload never appends to stale rows.
		_resourceList = new ArrayList<ConsoleValueObject>();
		_moduleSet = new TreeSet<String>();
		// The drill path loads synchronously from the MBean named by the page's JMX handle,
		// passing true in the position the work class names fetchRuntimeInfo; _moduleSet is left
		// empty here.
		if ("drill".equalsIgnoreCase(getContext())) {
			JMSSystemResourceMBean jmsSysBean = (JMSSystemResourceMBean) MBeanUtils.getMBean(cxt,
					(JMXHandle) getJMXHandle());
			JMSUtils.getJMSSystemResources(jmsSysBean, cxt, true, _resourceList);
		} else {
			DomainMBean domainMBean = MBeanUtils.getDomainMBean(cxt);
			Collection<WorkItem> workItems = new ArrayList<WorkItem>();
			WorkManager wm = ConsoleWorkManagerUtils.getWorkManager();
			// Each system resource that passes the target filter gets its own scheduled work item,
			// and its name is recorded in _moduleSet.
			JMSSystemResourceMBean[] jmsSysBeans = domainMBean.getJMSSystemResources();
			for (JMSSystemResourceMBean jmsSysBean : jmsSysBeans) {
				if (doFilter == false || DeploymentUtils.isTargetedTo(jmsSysBean, targetInstance)) {
					JMSSystemResourceTableWork work = new JMSSystemResourceTableWork(jmsSysBean, false, cxt);
					WorkItem workItem = wm.schedule(work);
					workItems.add(workItem);
					_moduleSet.add(jmsSysBean.getName());
				}
			}
			JMSInteropModuleMBean[] jmsInteropModules = domainMBean.getJMSInteropModules();
			for (int i = 0, length = jmsInteropModules.length; i < length; i++) {
				// Interop modules are cast to JMSSystemResourceMBean and handled exactly like
				// system resources.
				JMSSystemResourceMBean jmsSysBean = (JMSSystemResourceMBean) jmsInteropModules[i];
				if (doFilter == false || DeploymentUtils.isTargetedTo(jmsSysBean, targetInstance)) {
					JMSSystemResourceTableWork work = new JMSSystemResourceTableWork(jmsSysBean, false, cxt);
					WorkItem workItem = wm.schedule(work);
					workItems.add(workItem);
					_moduleSet.add(jmsSysBean.getName());
					
				}
			}
			// Waits up to the configured thread wait time for all items. Each item is then handled
			// in its own try block, so one module that fails to yield rows is logged without
			// dropping the others.
			wm.waitForAll(workItems, ConsoleWorkManagerUtils.getThreadWaitTime());
			for (WorkItem workItem : workItems) {
				try {
					JMSSystemResourceTableWork work = (JMSSystemResourceTableWork) workItem.getResult();
					List<ConsoleValueObject> resList = work.getResourceList();
					if (resList != null)
						_resourceList.addAll(resList);
				} catch (Exception e) {
					LOG.warning("Exception occurs while processing the JMSSystemResource.", e);
				}
			}
		}
		// The merged rows from all work items arrive in completion order, so this sort by the
		// "name" property gives the table a stable order.
		Collections.sort(_resourceList, ConsoleBeanComparator.getInstance(1, "name"));
		// The cast holds because this method installed a bulk connection on the context above.
		if (_bulkConnProfiling && LOG.isLoggable(Level.FINEST)) {
			String report = ((BulkMBeanServerConnection) cxt.getDomainEditMBeanServerConnection()).getProfileReport();
			LOG.finest(report);
		}
	}

	/**
	 * Registers attribute prefetches on the bulk connection for the domain, for JMS system
	 * resources and for each descriptor bean type the table reads. A column that reads a new
	 * attribute needs that attribute added to the matching array here to be prefetched. It does
	 * nothing if the context connection is not a bulk connection.
	 */
	private void _prefetch() throws Exception {
		MBeanServerConnection editConn = getWLSModelContext().getDomainEditMBeanServerConnection();
		if (editConn instanceof BulkMBeanServerConnection) {
			BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) editConn;
			bulkConn.setDoProfiling(_bulkConnProfiling);
			// Domain MBean
			String[] attrDomain = { "JMSInteropModules", "JMSSystemResources", "Servers", };
			// The wildcard pattern matches the Domain MBean under any remaining key properties.
			bulkConn.prefetch(new ObjectName("com.bea:Type=Domain,*"), attrDomain);

			// JMSSysResourceMBean
			String[] attrResource = { "Name", "JMSResource", "Targets", };
			// Name=* covers every JMS system resource in the domain, including ones the target
			// filter later skips.
			bulkConn.prefetch(new ObjectName("com.bea:Type=JMSSystemResource,Name=*"), attrResource);

			String[] attrNameJNDIName = { "Name", "JNDIName", };
			// DistributedQueueBean
			bulkConn.prefetch(new ObjectName("com.bea:Type=weblogic.j2ee.descriptor.wl.DistributedQueueBean,*"), attrNameJNDIName);
			// DistributedTopicBean
			bulkConn.prefetch(new ObjectName("com.bea:Type=weblogic.j2ee.descriptor.wl.DistributedTopicBean,*"), attrNameJNDIName);

			// ForeignServerBean
			String[] attrFSBean = { "DefaultTargetingEnabled", "Name", "SubDeploymentName",
					 };
			bulkConn.prefetch(new ObjectName("com.bea:Type=weblogic.j2ee.descriptor.wl.ForeignServerBean,*"), attrFSBean);

			// JMSBean
			String[] attrJMSBean = { "ConnectionFactories", "DestinationKeys", "DistributedQueues",
					"DistributedTopics", "ForeignServers", "Queues", "Quotas", "SAFErrorHandlings",
					"SAFImportedDestinations", "SAFRemoteContexts", "Templates", "Topics",
					"UniformDistributedQueues", "UniformDistributedTopics", };
			bulkConn.prefetch(new ObjectName("com.bea:Type=weblogic.j2ee.descriptor.wl.JMSBean,*"), attrJMSBean);

			// JMSConnectionFactoryBean
			String[] attrCFBean = { "DefaultTargetingEnabled", "JNDIName", "Name",
					 };
			bulkConn.prefetch(new ObjectName("com.bea:Type=weblogic.j2ee.descriptor.wl.JMSConnectionFactoryBean,*"), attrCFBean);

			// UniformDistributedQueueBean and Topic
			String[] attrUDQTBean = { "DefaultTargetingEnabled", "JNDIName", "Name", "SubDeploymentName",
					 };
			bulkConn.prefetch(new ObjectName("com.bea:Type=weblogic.j2ee.descriptor.wl.UniformDistributedQueueBean,*"),
					attrUDQTBean);
			bulkConn.prefetch(new ObjectName("com.bea:Type=weblogic.j2ee.descriptor.wl.UniformDistributedTopicBean,*"),
					attrUDQTBean);

			// QueueBean and Topic
			String[] attrQTBean = { "Name", "JNDIName", "SubDeploymentName", };
			bulkConn.prefetch(new ObjectName("com.bea:Type=weblogic.j2ee.descriptor.wl.QueueBean,*"), attrQTBean);
			bulkConn.prefetch(new ObjectName("com.bea:Type=weblogic.j2ee.descriptor.wl.TopicBean,*"), attrQTBean);

			// SAFImportedDestinations
			String[] attrSAFIDTBean = { "DefaultTargetingEnabled", "Name", "SubDeploymentName", };
			bulkConn.prefetch(new ObjectName("com.bea:Type=weblogic.j2ee.descriptor.wl.SAFImportedDestinationsBean,*"),
					attrSAFIDTBean);
		}
	}

	/**
	 * Returns the live set, which is null before the first load.
	 */
	public Set<String> getModuleNameSet() {
		return _moduleSet;
	}

	public void setContext(String pContext) {
		_context = pContext;
	}

	public String getContext() {
		return _context;
	}

	/**
	 * Requests exact rather than partial matching for the "type" column, the same localized labels
	 * the pivot compares against.
	 */
	@Override
	public Set<String> getExactSearchColumns() {
		Set<String> columns = new HashSet<String>();
		columns.add("type");
		return columns;
	}

	public void setResourceType(String resourceType) {
		_resourceType = resourceType;
	}

	public String getResourceType() {
		return _resourceType;
	}

	/**
	 * Recomputes the localized label for each row, updating _savedResourceType as a side effect.
	 * Every entry must be a JMSResourceTableBean with a non-null type.
	 */
	private List<ConsoleValueObject> getFiltertedColletion() {
		List<ConsoleValueObject> resourceList = new ArrayList<ConsoleValueObject>();
		for (ConsoleValueObject resource : _resourceList) {
			JMSResourceTableBean tableBean = (JMSResourceTableBean) resource;
			// An unrecognized key gives the label "", so only rows with an empty type would match.
			if (tableBean.getType().equalsIgnoreCase(_getFormattedResourceType())) {
				resourceList.add(tableBean);
			}
		}
		return resourceList;
	}

	public String getSavedResourceType() {
		return _savedResourceType;
	}

	/**
	 * Maps the key case-insensitively to a message from the global bundle, for example "Queue" to
	 * jms.resource.queue. It stores the result in _savedResourceType and returns "" when no branch
	 * matches.
	 */
	private String _getFormattedResourceType() {
		String result = "";
		if ("queue".equalsIgnoreCase(_resourceType)) {
			result = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global",
					"jms.resource.queue");
		} else if ("topic".equalsIgnoreCase(_resourceType)) {
			result = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global",
					"jms.resource.topic");
		} else if ("connectionfactory".equalsIgnoreCase(_resourceType)) {
			result = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global",
					"jms.resource.connectionfactory");
		} else if ("distributedqueue".equalsIgnoreCase(_resourceType)) {
			result = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global",
					"jms.resource.distributedqueue");
		} else if ("distributedtopic".equalsIgnoreCase(_resourceType)) {
			result = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global",
					"jms.resource.distributedtopic");
		} else if ("foreignserver".equalsIgnoreCase(_resourceType)) {
			result = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global",
					"jms.resource.foreignserver");
		} else if ("quota".equalsIgnoreCase(_resourceType)) {
			result = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global",
					"jms.resource.quota");
		} else if ("saferrorhandler".equalsIgnoreCase(_resourceType)) {
			result = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global",
					"jms.resource.saferrorhandler");
		} else if ("safimporteddestination".equalsIgnoreCase(_resourceType)) {
			result = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global",
					"jms.resource.safimporteddestination");
		} else if ("safremotecontext".equalsIgnoreCase(_resourceType)) {
			result = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global",
					"jms.resource.safremotecontext");
		} else if ("template".equalsIgnoreCase(_resourceType)) {
			result = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global",
					"jms.resource.template");
		} else if ("uniformdistributedqueue".equalsIgnoreCase(_resourceType)) {
			result = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global",
					"jms.resource.uniformdistributedqueue");
		} else if ("uniformdistributedtopic".equalsIgnoreCase(_resourceType)) {
			result = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global",
					"jms.resource.uniformdistributedtopic");
		} else if ("destinationkey".equalsIgnoreCase(_resourceType)) {
			result = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global",
					"jms.resource.destinationkey");
		}

		_savedResourceType = result;
		return result;
	}

	/**
	 * Worker thread for running work under WLS Work Manager.
	 *
	 */
	class JMSSystemResourceTableWork extends ConsoleWork {
		/**
		 * Context and bean are released in run's finally block so a finished item does not hold
		 * them; only the result list stays reachable.
		 */
		private WLSModelContext _modelContext;
		private JMSSystemResourceMBean _jmsSysBean;
		private List<ConsoleValueObject> _resourceList;
		private boolean _fetchRuntimeInfo;

		public JMSSystemResourceTableWork(JMSSystemResourceMBean jmsSysBean,
				boolean fetchRuntimeInfo, WLSModelContext context) {
			_modelContext = context;
			_jmsSysBean = jmsSysBean;
			_fetchRuntimeInfo = fetchRuntimeInfo;
		}

		/**
		 * The thread context is set before the load because the work runs on a work manager
		 * thread. The list is created before the JMSUtils call, so after run it is non-null even
		 * if the load threw, holding whatever rows were added.
		 */
		public void run() {
			try {
				setThreadContext();
				_resourceList = new ArrayList<ConsoleValueObject>();
				JMSUtils.getJMSSystemResources(_jmsSysBean, _modelContext,
						_fetchRuntimeInfo, _resourceList);
			} catch (Exception e) {
				LOG.warning("Exception occurs while loading JMX system info", e);
			} finally {
				_jmsSysBean = null;
				_modelContext = null;
			}
		}

		/**
		 * Null only if run never reached the list creation.
		 */
		public List<ConsoleValueObject> getResourceList() {
			return _resourceList;
		}
	}
}
