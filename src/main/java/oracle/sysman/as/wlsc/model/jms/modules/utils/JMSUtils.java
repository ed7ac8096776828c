package oracle.sysman.as.wlsc.model.jms.modules.utils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.management.InstanceNotFoundException;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.jms.modules.JMSResourceTableBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.DeploymentDescriptorHandle;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.DeploymentConfigurationHelper;
import oracle.sysman.as.wlsc.model.utils.DeploymentConfigurationManager;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.j2ee.descriptor.wl.DestinationBean;
import weblogic.j2ee.descriptor.wl.DestinationKeyBean;
import weblogic.j2ee.descriptor.wl.DistributedQueueBean;
import weblogic.j2ee.descriptor.wl.DistributedTopicBean;
import weblogic.j2ee.descriptor.wl.ForeignServerBean;
import weblogic.j2ee.descriptor.wl.JMSBean;
import weblogic.j2ee.descriptor.wl.JMSConnectionFactoryBean;
import weblogic.j2ee.descriptor.wl.NamedEntityBean;
import weblogic.j2ee.descriptor.wl.QueueBean;
import weblogic.j2ee.descriptor.wl.QuotaBean;
import weblogic.j2ee.descriptor.wl.SAFErrorHandlingBean;
import weblogic.j2ee.descriptor.wl.SAFImportedDestinationsBean;
import weblogic.j2ee.descriptor.wl.SAFRemoteContextBean;
import weblogic.j2ee.descriptor.wl.TargetableBean;
import weblogic.j2ee.descriptor.wl.TemplateBean;
import weblogic.j2ee.descriptor.wl.TopicBean;
import weblogic.j2ee.descriptor.wl.UniformDistributedQueueBean;
import weblogic.j2ee.descriptor.wl.UniformDistributedTopicBean;
import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.JMSInteropModuleMBean;
import weblogic.management.configuration.JMSServerMBean;
import weblogic.management.configuration.JMSSystemResourceMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.SubDeploymentMBean;
import weblogic.management.configuration.TargetMBean;
import weblogic.management.runtime.JMSDestinationRuntimeMBean;
import weblogic.management.runtime.JMSRuntimeMBean;
import weblogic.management.runtime.JMSServerRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

/**
 * Static helpers only; the class keeps no per-call state, so its methods can be called in any
 * order and the maps used for runtime data are rebuilt on each getJMSSystemResources call.
 */
public class JMSUtils {

	/**
	 * Logger bound to the JMS message bundle; it records failures while gathering runtime data
	 * and, at FINE level, which destination runtime was matched.
	 */
	private static final Logger LOG = Logger
			.getLogger(JMSUtils.class,
					"oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg"); //$NON-NLS-1$

	// Localized messages
	private static final String notAvailableStr = MessageUtils
			.getLocalizedMessage(
					"oracle.sysman.as.wlsc.model.rsc.global", "table.notavailable.label"); //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * Passed together with the module's target string to the four-argument JMSResourceTableBean
	 * constructor, only for the resource kinds that have a default-targeting flag (connection
	 * factories, foreign servers, SAF imported destinations and uniform distributed destinations).
	 */
	private static final String defaultTargettingStr = MessageUtils
			.getLocalizedMessage(
					"oracle.sysman.as.wlsc.model.rsc.global", "jms.resource.defaulttargetting"); //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * Each label below is the localized type text shown for one resource kind, loaded once from
	 * the global bundle when the class initializes.
	 */
	private static final String queueLabel = MessageUtils
			.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global", //$NON-NLS-1$
					"jms.resource.queue"); //$NON-NLS-1$
	private static final String topicLabel = MessageUtils
			.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global", //$NON-NLS-1$
					"jms.resource.topic"); //$NON-NLS-1$
	private static final String connFactoryLabel = MessageUtils
			.getLocalizedMessage(
					"oracle.sysman.as.wlsc.model.rsc.global", "jms.resource.connectionfactory"); //$NON-NLS-1$ //$NON-NLS-2$
	private static final String distQueueLabel = MessageUtils
			.getLocalizedMessage(
					"oracle.sysman.as.wlsc.model.rsc.global", "jms.resource.distributedqueue"); //$NON-NLS-1$ //$NON-NLS-2$
	private static final String distTopicLabel = MessageUtils
			.getLocalizedMessage(
					"oracle.sysman.as.wlsc.model.rsc.global", "jms.resource.distributedtopic"); //$NON-NLS-1$ //$NON-NLS-2$
	private static final String foreignServerLabel = MessageUtils
			.getLocalizedMessage(
					"oracle.sysman.as.wlsc.model.rsc.global", "jms.resource.foreignserver"); //$NON-NLS-1$ //$NON-NLS-2$
	private static final String quotaLabel = MessageUtils
			.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global", //$NON-NLS-1$
					"jms.resource.quota"); //$NON-NLS-1$
	private static final String safErrorLabel = MessageUtils
			.getLocalizedMessage(
					"oracle.sysman.as.wlsc.model.rsc.global", "jms.resource.saferrorhandler"); //$NON-NLS-1$ //$NON-NLS-2$
	private static final String safImportLabel = MessageUtils
			.getLocalizedMessage(
					"oracle.sysman.as.wlsc.model.rsc.global", "jms.resource.safimporteddestination"); //$NON-NLS-1$ //$NON-NLS-2$
	private static final String safRemoteLabel = MessageUtils
			.getLocalizedMessage(
					"oracle.sysman.as.wlsc.model.rsc.global", "jms.resource.safremotecontext"); //$NON-NLS-1$ //$NON-NLS-2$
	private static final String templateLabel = MessageUtils
			.getLocalizedMessage(
					"oracle.sysman.as.wlsc.model.rsc.global", "jms.resource.template"); //$NON-NLS-1$ //$NON-NLS-2$
	private static final String udQueueLabel = MessageUtils
			.getLocalizedMessage(
					"oracle.sysman.as.wlsc.model.rsc.global", "jms.resource.uniformdistributedqueue"); //$NON-NLS-1$ //$NON-NLS-2$
	private static final String udTopicLabel = MessageUtils
			.getLocalizedMessage(
					"oracle.sysman.as.wlsc.model.rsc.global", "jms.resource.uniformdistributedtopic"); //$NON-NLS-1$ //$NON-NLS-2$
	private static final String destKeyLabel = MessageUtils
			.getLocalizedMessage(
					"oracle.sysman.as.wlsc.model.rsc.global", "jms.resource.destinationkey"); //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * Appends rows to the caller's list without clearing it, in a fixed order: queues, topics,
	 * connection factories, distributed queues, distributed topics, foreign servers, quotas, SAF
	 * error handlings, SAF imported destinations, SAF remote contexts, templates, uniform
	 * distributed queues, uniform distributed topics and destination keys. Every row gets its
	 * name, type label, JMX handle, module name and module handle; the JNDI, subdeployment and
	 * target columns depend on the kind, as noted at each loop.
	 */
	public static void getJMSSystemResources(
			JMSSystemResourceMBean jmsSystemResourceMBean,
			WLSModelContext cxt, boolean fetchRuntimeInfo,
			List<ConsoleValueObject> tableBeanList) {

		String moduleName = jmsSystemResourceMBean
				.getName();
		JMXHandle moduleHandle = new JMXHandle(
				jmsSystemResourceMBean);
		// Computed once and reused as the target text for every row that keeps default targeting,
		// so a module targeted at two servers shows both on each such row.
		String moduleTargets = MBeanUtils
				.getMBeanArrayString(jmsSystemResourceMBean
						.getTargets());
		JMSBean jmsBean = jmsSystemResourceMBean
				.getJMSResource();

		// The runtime maps are built whether or not fetchRuntimeInfo is set; a failure while
		// building is logged inside getJMSServerRuntimes and leaves a partial or empty map, so
		// rows are still produced.
		Map<String, JMSServerRuntimeMBean> jmsServerRuntimes = getJMSServerRuntimes(cxt);
		Map<String, JMSDestinationRuntimeMBean[]> jmsDests = getJMSDestinations(jmsServerRuntimes
				.values());

		// Queues and topics have no default-targeting check: their subdeployment always decides
		// the subdeployment and target columns, and both become empty strings when none is found.
		QueueBean[] queues = jmsBean.getQueues();
		for (int i = 0; i < queues.length; i++) {
			QueueBean queue = queues[i];
			JMSResourceTableBean tableBean = new JMSResourceTableBean(
					queue.getName(), queueLabel);
			JMXHandle handle = new JMXHandle(
					MBeanUtils.getObjectName(cxt, queue));
			tableBean.setHandle(handle);
			tableBean.setModuleName(moduleName);
			tableBean.setModuleHandle(moduleHandle);
			tableBean.setJndiName(queue.getJNDIName());
			fetchSubDeploymentTargets(tableBean, jmsSystemResourceMBean,
					queue);
			// Queues and topics receive runtime counters when requested.
			if (fetchRuntimeInfo) {
				// Runs only after the subdeployment columns are set; a failure inside is logged
				// and the row is still added at the next step with its counters left unset.
				fetchDestinationRuntimeData(cxt, handle, tableBean,
						queue, jmsDests);
			}
			tableBeanList.add(tableBean);
		}

		TopicBean[] topics = jmsBean.getTopics();
		for (int i = 0; i < topics.length; i++) {
			TopicBean topic = topics[i];
			JMSResourceTableBean tableBean = new JMSResourceTableBean(
					topic.getName(), topicLabel);
			JMXHandle handle = new JMXHandle(
					MBeanUtils.getObjectName(cxt, topic));
			tableBean.setHandle(handle);
			tableBean.setModuleName(moduleName);
			tableBean.setModuleHandle(moduleHandle);
			tableBean.setJndiName(topic.getJNDIName());
			fetchSubDeploymentTargets(tableBean, jmsSystemResourceMBean,
					topic);
			if (fetchRuntimeInfo) {
				fetchDestinationRuntimeData(cxt, handle, tableBean,
						topic, jmsDests);
			}
			tableBeanList.add(tableBean);
		}

		JMSConnectionFactoryBean[] connectionFactories = jmsBean
				.getConnectionFactories();
		for (int i = 0; i < connectionFactories.length; i++) {
			JMSConnectionFactoryBean connectionFactory = connectionFactories[i];
			JMSResourceTableBean tableBean = new JMSResourceTableBean(
					connectionFactory.getName(), connFactoryLabel,
					defaultTargettingStr, moduleTargets);
			JMXHandle handle = new JMXHandle(
					MBeanUtils.getObjectName(cxt, connectionFactory));
			tableBean.setHandle(handle);
			tableBean.setModuleName(moduleName);
			tableBean.setModuleHandle(moduleHandle);
			tableBean.setJndiName(connectionFactory.getJNDIName());
			// With default targeting on, the row keeps the default-targeting text and the module
			// targets given to the constructor; otherwise the subdeployment lookup replaces both,
			// with empty strings if the subdeployment name is blank or not found in this module.
			if (!connectionFactory.isDefaultTargetingEnabled()) {
				fetchSubDeploymentTargets(tableBean, jmsSystemResourceMBean,
						connectionFactory);
			}
			tableBeanList.add(tableBean);
		}

		DistributedQueueBean[] distributedQueues = jmsBean
				.getDistributedQueues();
		// Distributed queues and topics never go through the subdeployment lookup; both their
		// subdeployment and target columns are fixed to the not-available text, while their JNDI
		// name is still shown.
		for (int i = 0; i < distributedQueues.length; i++) {
			JMSResourceTableBean tableBean = new JMSResourceTableBean(
					distributedQueues[i].getName(), distQueueLabel);
			tableBean.setHandle(new JMXHandle(
					MBeanUtils.getObjectName(cxt, distributedQueues[i])));
			tableBean.setModuleName(moduleName);
			tableBean.setModuleHandle(moduleHandle);
			tableBean.setJndiName(distributedQueues[i].getJNDIName());
			tableBean.setSubDeploymentName(notAvailableStr);
			tableBean.setTargets(notAvailableStr);
			tableBeanList.add(tableBean);
		}

		DistributedTopicBean[] distributedTopics = jmsBean
				.getDistributedTopics();
		for (int i = 0; i < distributedTopics.length; i++) {
			JMSResourceTableBean tableBean = new JMSResourceTableBean(
					distributedTopics[i].getName(), distTopicLabel);
			tableBean.setHandle(new JMXHandle(
					MBeanUtils.getObjectName(cxt, distributedTopics[i])));
			tableBean.setModuleName(moduleName);
			tableBean.setModuleHandle(moduleHandle);
			tableBean.setJndiName(distributedTopics[i].getJNDIName());
			tableBean.setSubDeploymentName(notAvailableStr);
			tableBean.setTargets(notAvailableStr);
			tableBeanList.add(tableBean);
		}

		ForeignServerBean[] foreignServers = jmsBean.getForeignServers();
		for (int i = 0; i < foreignServers.length; i++) {
			ForeignServerBean foreignServer = foreignServers[i];
			JMSResourceTableBean tableBean = new JMSResourceTableBean(
					foreignServer.getName(), foreignServerLabel,
					defaultTargettingStr, moduleTargets);
			JMXHandle handle = new JMXHandle(
					MBeanUtils.getObjectName(cxt, foreignServer));
			tableBean.setHandle(handle);
			tableBean.setModuleName(moduleName);
			tableBean.setModuleHandle(moduleHandle);
			// Same targeting rule as connection factories; the JNDI column is then set to
			// not-available because a foreign server row has no JNDI name of its own.
			if (!foreignServer.isDefaultTargetingEnabled()) {
				fetchSubDeploymentTargets(tableBean, jmsSystemResourceMBean,
						foreignServer);
			}
			tableBean.setJndiName(notAvailableStr);
			tableBeanList.add(tableBean);
		}

		// Quotas, SAF error handlings, SAF remote contexts, templates and destination keys all
		// show not-available in the JNDI, subdeployment and target columns.
		QuotaBean[] quotas = jmsSystemResourceMBean
				.getJMSResource().getQuotas();
		for (int i = 0; i < quotas.length; i++) {
			JMSResourceTableBean tableBean = new JMSResourceTableBean(
					quotas[i].getName(), quotaLabel);
			tableBean.setHandle(new JMXHandle(MBeanUtils.getObjectName(cxt,
					quotas[i])));
			tableBean.setModuleName(moduleName);
			tableBean.setModuleHandle(moduleHandle);
			tableBean.setJndiName(notAvailableStr);
			tableBean.setSubDeploymentName(notAvailableStr);
			tableBean.setTargets(notAvailableStr);
			tableBeanList.add(tableBean);
		}

		SAFErrorHandlingBean[] safErrorHandlers = jmsBean
				.getSAFErrorHandlings();
		for (int i = 0; i < safErrorHandlers.length; i++) {
			JMSResourceTableBean tableBean = new JMSResourceTableBean(
					safErrorHandlers[i].getName(), safErrorLabel);
			tableBean.setHandle(new JMXHandle(
					MBeanUtils.getObjectName(cxt, safErrorHandlers[i])));
			tableBean.setModuleName(moduleName);
			tableBean.setModuleHandle(moduleHandle);
			tableBean.setJndiName(notAvailableStr);
			tableBean.setSubDeploymentName(notAvailableStr);
			tableBean.setTargets(notAvailableStr);
			tableBeanList.add(tableBean);
		}
		// SAF imported destinations follow the default-targeting rule but have no JNDI name in
		// this table.
		SAFImportedDestinationsBean[] safImportedDestinations = jmsBean
				.getSAFImportedDestinations();
		for (int i = 0; i < safImportedDestinations.length; i++) {
			SAFImportedDestinationsBean safImportedDestination = safImportedDestinations[i];
			JMSResourceTableBean tableBean = new JMSResourceTableBean(
					safImportedDestination.getName(), safImportLabel,
					defaultTargettingStr, moduleTargets);
			JMXHandle handle = new JMXHandle(MBeanUtils.getObjectName(cxt,
					safImportedDestination));
			tableBean.setHandle(handle);
			tableBean.setModuleName(moduleName);
			tableBean.setModuleHandle(moduleHandle);
			tableBean.setJndiName(notAvailableStr);
			if (!safImportedDestination.isDefaultTargetingEnabled()) {
				fetchSubDeploymentTargets(tableBean, jmsSystemResourceMBean,
						safImportedDestination);
			}
			tableBeanList.add(tableBean);
		}
		SAFRemoteContextBean[] safRemoteContexts = jmsBean
				.getSAFRemoteContexts();
		for (int i = 0; i < safRemoteContexts.length; i++) {
			JMSResourceTableBean tableBean = new JMSResourceTableBean(
					safRemoteContexts[i].getName(), safRemoteLabel);
			tableBean.setHandle(new JMXHandle(
					MBeanUtils.getObjectName(cxt, safRemoteContexts[i])));
			tableBean.setModuleName(moduleName);
			tableBean.setModuleHandle(moduleHandle);
			tableBean.setJndiName(notAvailableStr);
			tableBean.setSubDeploymentName(notAvailableStr);
			tableBean.setTargets(notAvailableStr);
			tableBeanList.add(tableBean);
		}

		TemplateBean[] templates = jmsBean.getTemplates();
		for (int i = 0; i < templates.length; i++) {
			JMSResourceTableBean tableBean = new JMSResourceTableBean(
					templates[i].getName(), templateLabel);
			tableBean.setHandle(new JMXHandle(MBeanUtils.getObjectName(cxt,
					templates[i])));
			tableBean.setModuleName(moduleName);
			tableBean.setModuleHandle(moduleHandle);
			tableBean.setJndiName(notAvailableStr);
			tableBean.setSubDeploymentName(notAvailableStr);
			tableBean.setTargets(notAvailableStr);
			tableBeanList.add(tableBean);
		}

		// Uniform distributed queues and topics show their JNDI name and follow the same
		// default-targeting rule as connection factories.
		UniformDistributedQueueBean[] uniformDistributedQueues = jmsBean
				.getUniformDistributedQueues();
		for (int i = 0; i < uniformDistributedQueues.length; i++) {
			UniformDistributedQueueBean uniformDistributedQueue = uniformDistributedQueues[i];
			JMSResourceTableBean tableBean = new JMSResourceTableBean(
					uniformDistributedQueue.getName(), udQueueLabel,
					defaultTargettingStr, moduleTargets);
			JMXHandle handle = new JMXHandle(MBeanUtils.getObjectName(cxt,
					uniformDistributedQueue));
			tableBean.setHandle(handle);
			tableBean.setModuleName(moduleName);
			tableBean.setModuleHandle(moduleHandle);
			tableBean.setJndiName(uniformDistributedQueue.getJNDIName());
			if (!uniformDistributedQueue.isDefaultTargetingEnabled()) {
				fetchSubDeploymentTargets(tableBean, jmsSystemResourceMBean,
						uniformDistributedQueue);
			}
			tableBeanList.add(tableBean);
		}
		UniformDistributedTopicBean[] uniformDistributedTopics = jmsBean
				.getUniformDistributedTopics();
		for (int i = 0; i < uniformDistributedTopics.length; i++) {
			UniformDistributedTopicBean uniformDistributedTopic = uniformDistributedTopics[i];
			JMSResourceTableBean tableBean = new JMSResourceTableBean(
					uniformDistributedTopic.getName(), udTopicLabel,
					defaultTargettingStr, moduleTargets);
			JMXHandle handle = new JMXHandle(MBeanUtils.getObjectName(cxt,
					uniformDistributedTopic));
			tableBean.setHandle(handle);
			tableBean.setModuleName(moduleName);
			tableBean.setModuleHandle(moduleHandle);
			tableBean.setJndiName(uniformDistributedTopic.getJNDIName());
			if (!uniformDistributedTopic.isDefaultTargetingEnabled()) {
				fetchSubDeploymentTargets(tableBean, jmsSystemResourceMBean,
						uniformDistributedTopic);
			}
			tableBeanList.add(tableBean);
		}

		DestinationKeyBean[] destinationKeys = jmsBean.getDestinationKeys();
		for (int i = 0; i < destinationKeys.length; i++) {
			JMSResourceTableBean tableBean = new JMSResourceTableBean(
					destinationKeys[i].getName(), destKeyLabel);
			tableBean.setHandle(new JMXHandle(MBeanUtils.getObjectName(cxt,
					destinationKeys[i])));
			tableBean.setModuleName(moduleName);
			tableBean.setModuleHandle(moduleHandle);
			tableBean.setJndiName(notAvailableStr);
			tableBean.setSubDeploymentName(notAvailableStr);
			tableBean.setTargets(notAvailableStr);
			tableBeanList.add(tableBean);
		}
	}

	/**
	 * Fills the subdeployment and target columns from the named subdeployment of the system
	 * module. A null or empty subdeployment name skips the lookup, and a name with no matching
	 * subdeployment gives the same result, so both cases leave the two columns as empty strings
	 * rather than not-available.
	 */
	private static void fetchSubDeploymentTargets(
			JMSResourceTableBean tableBean,
			JMSSystemResourceMBean jmsSystemResource,
			TargetableBean targetableBean) {
		SubDeploymentMBean subDeployment = null;
		String subDeploymentName = targetableBean.getSubDeploymentName();
		// An empty name is treated like null so lookupSubDeployment is never called with it.
		if (subDeploymentName != null && subDeploymentName.length() > 0) {
			subDeployment = jmsSystemResource
					.lookupSubDeployment(subDeploymentName);
		}

		if (subDeployment != null) {
			tableBean.setSubDeploymentName(subDeploymentName);
			tableBean
					.setTargets(MBeanUtils.getMBeanArrayString(subDeployment
							.getTargets()));
		} else {
			tableBean.setSubDeploymentName(""); //$NON-NLS-1$
			tableBean.setTargets(""); //$NON-NLS-1$
		}
	}

	/**
	 * Copies the destination's runtime counters into the row when its subdeployment targets a JMS
	 * server that has a matching destination runtime in the snapshot. Nothing is set when the
	 * subdeployment is missing, has no targets, or its first target is not a JMS server; any
	 * exception is logged at SEVERE and swallowed, so the caller's loop goes on.
	 */
	private static void fetchDestinationRuntimeData(WLSModelContext cxt,
			JMXHandle handle, ConsoleValueObject tableBean,
			DestinationBean destBean,
			Map<String, JMSDestinationRuntimeMBean[]> jmsDests) {
		String subDeploymentName = destBean.getSubDeploymentName();
		// Only null falls back to the destination name; an empty string is passed to the lookup as
		// it is.
		if (subDeploymentName == null) {
			subDeploymentName = destBean.getName();
		}
		try {
			SubDeploymentMBean subDeployment = lookupSubDeploymentMBean(cxt,
					handle, subDeploymentName);
			if (subDeployment != null) {
				TargetMBean[] targets = subDeployment.getTargets();
				// Only the first target is examined, so a subdeployment targeting several JMS
				// servers shows the counters of the destination on targets[0] alone.
				if (targets != null && targets.length > 0
						&& targets[0] instanceof JMSServerMBean) {
					JMSServerMBean jmsServer = (JMSServerMBean) targets[0];
					String jmsServerName = jmsServer.getName();
					String destName = destBean.getName();
					// Uses the map-based overload, so no server is queried here; the result
					// reflects the snapshot taken at the start of getJMSSystemResources.
					JMSDestinationRuntimeMBean destRuntime = getDestinationRuntime(
							cxt, handle, jmsServerName, destName, jmsDests);
					if (destRuntime != null) {
						if (LOG.isFineEnabled()) {
							LOG.fine("Runtime destination selected = " //$NON-NLS-1$
									+ destRuntime.getName());
						}
						// The cast holds only because both calls pass a
						// JMSResourceTableBean. Any other ConsoleValueObject fails here, and the
						// failure is caught and logged below.
						JMSResourceTableBean cvo = (JMSResourceTableBean) tableBean;
						cvo.setConsumersCurrentCount(destRuntime
								.getConsumersCurrentCount());
						cvo.setConsumersHighCount(destRuntime
								.getConsumersHighCount());
						cvo.setConsumersTotalCount(destRuntime
								.getConsumersTotalCount());
						cvo.setMessagesCurrentCount(destRuntime
								.getMessagesCurrentCount());
						cvo.setMessagesPendingCount(destRuntime
								.getMessagesPendingCount());
						cvo.setMessagesHighCount(destRuntime
								.getMessagesHighCount());
						cvo.setMessagesReceivedCount(destRuntime
								.getMessagesReceivedCount());
						cvo.setMessagesThresholdTime(destRuntime
								.getMessagesThresholdTime());
						cvo.setBytesCurrentCount(destRuntime
								.getBytesCurrentCount());
						cvo.setBytesPendingCount(destRuntime
								.getBytesPendingCount());
						cvo.setBytesReceivedCount(destRuntime
								.getBytesReceivedCount());
						cvo.setBytesThresholdTime(destRuntime
								.getBytesThresholdTime());
						cvo.setDestinationType(destRuntime
								.getDestinationType());
					}
				}
			}

		} catch (Exception e) {
			// Errors are reported only through the log; the row keeps whatever counters were set
			// before the failure.
			if (LOG.isLoggable(Level.SEVERE)) {
				LOG.severe(e.getMessage(), e);
			}
		}
	}

	/**
	 * Collects the queues, topics, uniform distributed queues and topics, connection factories and
	 * SAF imported destinations whose subdeployment name equals the given name exactly. Returns
	 * null for a null name and an empty array when nothing matches. The TreeMap sorts the result
	 * by resource name, and because it is keyed by name alone, a later kind in the scan order
	 * replaces an earlier resource of the same name.
	 */
	public static TargetableBean[] getJMSResourcesForSubDeployment(
			JMSBean jmsBean, String subDeploymentName) {
		Map<String, TargetableBean> rscMap = new TreeMap<String, TargetableBean>();

		if (subDeploymentName == null) {
			return null;
		}

		QueueBean[] queueBeans = jmsBean.getQueues();
		for (QueueBean queueBean : queueBeans) {
			// Calling equals on the argument means a resource with a null subdeployment name
			// simply does not match.
			if (subDeploymentName.equals(queueBean.getSubDeploymentName())) {
				rscMap.put(queueBean.getName(), queueBean);
			}
		}

		TopicBean[] topicBeans = jmsBean.getTopics();
		for (TopicBean topicBean : topicBeans) {
			if (subDeploymentName.equals(topicBean.getSubDeploymentName())) {
				rscMap.put(topicBean.getName(), topicBean);
			}
		}

		UniformDistributedQueueBean[] udQueueBeans = jmsBean
				.getUniformDistributedQueues();
		for (UniformDistributedQueueBean udQueueBean : udQueueBeans) {
			if (subDeploymentName
					.equals(udQueueBean.getSubDeploymentName())) {
				rscMap.put(udQueueBean.getName(), udQueueBean);
			}
		}
		UniformDistributedTopicBean[] udTopicBeans = jmsBean
				.getUniformDistributedTopics();
		for (UniformDistributedTopicBean udTopicBean : udTopicBeans) {
			if (subDeploymentName
					.equals(udTopicBean.getSubDeploymentName())) {
				rscMap.put(udTopicBean.getName(), udTopicBean);
			}
		}
		JMSConnectionFactoryBean[] cfBeans = jmsBean.getConnectionFactories();
		for (JMSConnectionFactoryBean cfBean : cfBeans) {
			if (subDeploymentName.equals(cfBean.getSubDeploymentName())) {
				rscMap.put(cfBean.getName(), cfBean);
			}
		}

		SAFImportedDestinationsBean[] safIDs = jmsBean
				.getSAFImportedDestinations();

		for (SAFImportedDestinationsBean safID : safIDs) {
			if (subDeploymentName.equals(safID.getSubDeploymentName())) {
				rscMap.put(safID.getName(), safID);
			}
		}

		// The array is sized to the map, so its length is the number of distinct matched names.
		return rscMap.values().toArray(new TargetableBean[rscMap.size()]);
	}

	/**
	 * Resolves the module's JMSBean first and then the resource inside it; either step may throw
	 * ManagementException, the second one when no resource matches the handle.
	 */
	public static NamedEntityBean getJMSResource(WLSModelContext cxt,
			Handle handle) throws ManagementException {

		JMSBean jmsBean = getJMSBean(cxt, handle);
		return getJMSResource(cxt, jmsBean, handle);
	}

	/**
	 * For a DeploymentDescriptorHandle, reads the JMS descriptor through the deployment
	 * configuration of the owning application; any other handle is cast to JMXHandle and resolved
	 * to its system resource. A missing deployment helper or a failing descriptor read raises
	 * ManagementException, while a missing system resource raises IllegalArgumentException
	 * instead.
	 */
	public static JMSBean getJMSBean(WLSModelContext cxt, Handle handle)
			throws ManagementException {

		if (handle instanceof DeploymentDescriptorHandle) {
			AppDeploymentMBean appDeploymentMBean = DeploymentUtils
					.getAppDeploymentMBean(cxt, handle);
			DeploymentConfigurationHelper helper = null;
			try {
				helper = DeploymentConfigurationManager.getInstance()
						.getDeploymentConfiguration(appDeploymentMBean, cxt);
			} catch (Exception e) {
				// Ignore
			}

			// Reached both when getDeploymentConfiguration returned null and when it threw, since
			// the catch above leaves helper null.
			if (helper == null) {
				throw new ManagementException(
						"No DeploymentConfigurationHelper found for handle " //$NON-NLS-1$
								+ handle);
			}

			String moduleUri = DeploymentUtils.getModuleUri(cxt, handle);

			JMSBean jmsBean = null;
			try {
				// A module URI selects that module's descriptor; without one the no-argument form
				// reads the application-level descriptor.
				if (moduleUri != null) {
					jmsBean = helper.getJMSDescriptorBean(moduleUri);
				} else {
					jmsBean = helper.getJMSDescriptorBean();
				}
				return jmsBean;
			} catch (Exception e) {
				throw new ManagementException(e);
			}
		} else {
			JMSSystemResourceMBean jmsSystemResource = MBeanUtils
					.lookupJMSSystemResource(cxt, MBeanUtils
							.getDescriptorBeanParentName((JMXHandle) handle));
			if (jmsSystemResource == null) {
				throw new IllegalArgumentException(
						"JMSSystemResourceMBean cannot be null."); //$NON-NLS-1$
			}
			return jmsSystemResource.getJMSResource();
		}
	}

	/**
	 * Wraps a not-found result in an InstanceNotFoundException inside ManagementException, so
	 * callers get a non-null resource or that exception, never null.
	 */
	public static NamedEntityBean getJMSResource(WLSModelContext cxt,
			JMSBean jmsBean, Handle handle) throws ManagementException {

		NamedEntityBean resource = lookupJMSResource(cxt, jmsBean, handle);
		if (resource != null) {
			return resource;
		}
		throw new ManagementException(new InstanceNotFoundException(
				"JMSResource not found for handle " + handle)); //$NON-NLS-1$
	}

	/**
	 * Uses the handle's name and type to pick the matching lookup on the JMSBean, comparing the
	 * type with fully qualified descriptor interface names. Top-level kinds are looked up by name
	 * for any handle. Nested kinds (foreign connection factories and destinations, SAF queues and
	 * topics, distributed destination members) are resolved only for descriptor handles, where the
	 * child name gives the parent and the grandchild name gives the member. A JMX handle with an
	 * unlisted type is resolved as an MBean instead, and an unmatched descriptor type returns
	 * null.
	 */
	private static NamedEntityBean lookupJMSResource(WLSModelContext cxt,
			JMSBean jmsBean, Handle handle) throws ManagementException {

		String name = getJMSResourceName(handle);
		String type = getJMSResourceType(handle);
		// The type must be non-null, since every branch calls equals on it.
		if (type.equals("weblogic.j2ee.descriptor.wl.QueueBean")) { //$NON-NLS-1$
			return jmsBean.lookupQueue(name);
		} else if (type.equals("weblogic.j2ee.descriptor.wl.TopicBean")) { //$NON-NLS-1$
			return jmsBean.lookupTopic(name);
		} else if (type
				.equals("weblogic.j2ee.descriptor.wl.JMSConnectionFactoryBean")) { //$NON-NLS-1$
			return jmsBean.lookupConnectionFactory(name);
		} else if (type
				.equals("weblogic.j2ee.descriptor.wl.DistributedQueueBean")) { //$NON-NLS-1$
			return jmsBean.lookupDistributedQueue(name);
		} else if (type
				.equals("weblogic.j2ee.descriptor.wl.DistributedTopicBean")) { //$NON-NLS-1$
			return jmsBean.lookupDistributedTopic(name);
		} else if (type
				.equals("weblogic.j2ee.descriptor.wl.ForeignServerBean")) { //$NON-NLS-1$
			return jmsBean.lookupForeignServer(name);
		} else if (type.equals("weblogic.j2ee.descriptor.wl.QuotaBean")) { //$NON-NLS-1$
			return jmsBean.lookupQuota(name);
		} else if (type
				.equals("weblogic.j2ee.descriptor.wl.SAFErrorHandlingBean")) { //$NON-NLS-1$
			return jmsBean.lookupSAFErrorHandling(name);
		} else if (type
				.equals("weblogic.j2ee.descriptor.wl.SAFImportedDestinationsBean")) { //$NON-NLS-1$
			return jmsBean.lookupSAFImportedDestinations(name);
		} else if (type
				.equals("weblogic.j2ee.descriptor.wl.SAFRemoteContextBean")) { //$NON-NLS-1$
			return jmsBean.lookupSAFRemoteContext(name);
		} else if (type.equals("weblogic.j2ee.descriptor.wl.TemplateBean")) { //$NON-NLS-1$
			return jmsBean.lookupTemplate(name);
		} else if (type
				.equals("weblogic.j2ee.descriptor.wl.UniformDistributedQueueBean")) { //$NON-NLS-1$
			return jmsBean.lookupUniformDistributedQueue(name);
		} else if (type
				.equals("weblogic.j2ee.descriptor.wl.UniformDistributedTopicBean")) { //$NON-NLS-1$
			return jmsBean.lookupUniformDistributedTopic(name);
		} else if (type
				.equals("weblogic.j2ee.descriptor.wl.DestinationKeyBean")) { //$NON-NLS-1$
			return jmsBean.lookupDestinationKey(name);
		} else if (handle instanceof DeploymentDescriptorHandle) {
			if (type.equals("weblogic.j2ee.descriptor.wl.ForeignConnectionFactoryBean") //$NON-NLS-1$
					|| type.equals("weblogic.j2ee.descriptor.wl.ForeignDestinationBean")) { //$NON-NLS-1$
				ForeignServerBean foreignJMSServer = jmsBean
						.lookupForeignServer(name);
				if (foreignJMSServer == null) {
					return null;
				}
				// Example: child name "FS1" and grandchild name "CF1" with the foreign connection
				// factory type give lookupForeignServer("FS1") followed by
				// lookupForeignConnectionFactory("CF1"); a missing foreign server has already
				// returned null above.
				String foreignJNDIObject = ((DeploymentDescriptorHandle) handle)
						.getGrandChildBeanName();
				if (type.equals("weblogic.j2ee.descriptor.wl.ForeignConnectionFactoryBean")) { //$NON-NLS-1$
					return foreignJMSServer
							.lookupForeignConnectionFactory(foreignJNDIObject);
				} else {
					return foreignJMSServer
							.lookupForeignDestination(foreignJNDIObject);
				}
			} else if (type.equals("weblogic.j2ee.descriptor.wl.SAFQueueBean") //$NON-NLS-1$
					|| type.equals("weblogic.j2ee.descriptor.wl.SAFTopicBean")) { //$NON-NLS-1$
				SAFImportedDestinationsBean safImportedDestBean = jmsBean
						.lookupSAFImportedDestinations(name);
				if (safImportedDestBean == null) {
					return null;
				}
				// Same two-level pattern: the child name picks the SAF imported destinations bean
				// and the grandchild name picks the SAF queue or topic inside it.
				String safDestName = ((DeploymentDescriptorHandle) handle)
						.getGrandChildBeanName();
				if (type.equals("weblogic.j2ee.descriptor.wl.SAFQueueBean")) { //$NON-NLS-1$
					return safImportedDestBean.lookupSAFQueue(safDestName);
				} else {
					return safImportedDestBean.lookupSAFTopic(safDestName);
				}
			} else if (type
					.equals("weblogic.j2ee.descriptor.wl.DistributedDestinationMemberBean")) { //$NON-NLS-1$
				// The member's parent may be a distributed queue or topic of the same name; the
				// queue is tried first and wins if both exist, and when neither exists control
				// falls through to the final return null.
				String memeberName = ((DeploymentDescriptorHandle) handle)
						.getGrandChildBeanName();
				DistributedQueueBean distributedQueueBean = jmsBean
						.lookupDistributedQueue(name);
				if (distributedQueueBean != null) {
					return distributedQueueBean
							.lookupDistributedQueueMember(memeberName);
				}
				DistributedTopicBean distributedTopicBean = jmsBean
						.lookupDistributedTopic(name);
				if (distributedTopicBean != null) {
					return distributedTopicBean
							.lookupDistributedTopicMember(memeberName);
				}
			}
		} else { // Resolve the MBean behind the JMX handle
			// The resolved MBean is cast to NamedEntityBean, so an object of another type fails
			// here with ClassCastException; the jmsBean argument plays no part in this branch.
			return (NamedEntityBean) MBeanUtils.getMBean(cxt,
					(JMXHandle) handle);
		}
		return null;
	}

	/**
	 * Descriptor handles carry the resource name as their child bean name; any other handle must
	 * be a JMXHandle, whose descriptor bean name is used.
	 */
	public static String getJMSResourceName(Handle handle) {
		if (handle instanceof DeploymentDescriptorHandle) {
			DeploymentDescriptorHandle descriptorHandle = (DeploymentDescriptorHandle) handle;
			return descriptorHandle.getChildBeanName();
		}
		return MBeanUtils
				.getDescriptorBeanName((JMXHandle) handle);
	}

	/**
	 * Descriptor handles report the bean type themselves, while other handles use their object
	 * type; lookupJMSResource compares either value against fully qualified descriptor interface
	 * names.
	 */
	public static String getJMSResourceType(Handle handle) {
		if (handle instanceof DeploymentDescriptorHandle) {
			DeploymentDescriptorHandle descriptorHandle = (DeploymentDescriptorHandle) handle;
			return descriptorHandle.getBeanType();
		}
		return handle.getObjectType();
	}

	/**
	 * Finds a subdeployment of the module that owns the handle, returning null at each missing
	 * step instead of throwing. For a descriptor handle with module URI "M" and subdeployment
	 * "SD", this is the application's lookupSubDeployment("M") followed by
	 * lookupSubDeployment("SD") on the result; without a module URI, "SD" is looked up on the
	 * application directly. Other handles use the system resource's subdeployments.
	 */
	public static SubDeploymentMBean lookupSubDeploymentMBean(
			WLSModelContext cxt, Handle handle, String subDeploymentName)
			throws ManagementException {

		if (handle instanceof DeploymentDescriptorHandle) {
			AppDeploymentMBean appDeploymentMBean = DeploymentUtils
					.getAppDeploymentMBean(cxt, handle);
			if (appDeploymentMBean == null) {
				return null;
			}
			String moduleUri = DeploymentUtils.getModuleUri(cxt, handle);
			if (moduleUri == null) { // EAR level
				return appDeploymentMBean.lookupSubDeployment(subDeploymentName);
			}
			SubDeploymentMBean subDeployment = appDeploymentMBean
					.lookupSubDeployment(moduleUri);
			if (subDeployment == null) {
				return null;
			}
			return subDeployment.lookupSubDeployment(subDeploymentName);
		} else {
			JMSSystemResourceMBean jmsSystemResource = MBeanUtils
					.lookupJMSSystemResource(cxt, MBeanUtils
							.getDescriptorBeanParentName((JMXHandle) handle));
			if (jmsSystemResource == null) {
				return null;
			}
			return jmsSystemResource.lookupSubDeployment(subDeploymentName);
		}
	}

	/**
	 * Finds a destination runtime by querying the servers live, unlike the map-based overload. The
	 * handle decides how runtime names are matched after splitting them on "!": a system module
	 * expects "module!dest", an application without a module URI expects "app!dest", an
	 * application with a module expects "app!module!dest", and an interop module compares the
	 * whole name with destName. Returns the first match in server order, or null.
	 */
	public static JMSDestinationRuntimeMBean getDestinationRuntime(
			WLSModelContext cxt, Handle handle, String jmsServerName,
			String destName) throws ManagementException {

		String appName = null;
		String moduleName = null;
		boolean interop = false;

		if (handle instanceof DeploymentDescriptorHandle) {
			AppDeploymentMBean appDeploymentMBean = DeploymentUtils
					.getAppDeploymentMBean(cxt, handle);
			if (appDeploymentMBean == null) {
				return null;
			}
			appName = appDeploymentMBean.getApplicationName();
			moduleName = DeploymentUtils.getModuleUri(cxt, handle);
		} else {
			JMSSystemResourceMBean jmsSystemResource = MBeanUtils
					.lookupJMSSystemResource(cxt, MBeanUtils
							.getDescriptorBeanParentName((JMXHandle) handle));
			if (jmsSystemResource == null) {
				return null;
			}
			moduleName = jmsSystemResource.getName();
			// Interop modules match runtime names as a whole, without splitting on "!".
			if (jmsSystemResource instanceof JMSInteropModuleMBean) {
				interop = true;
			}
		}

		DomainMBean domainMBean = MBeanUtils.getDomainMBean(cxt);
		ServerMBean[] serverMBeans = domainMBean.getServers();
		JMSServerRuntimeMBean jmsServerRuntime = null;
		// Servers are visited in the order getServers() returns them; a server whose runtime MBean
		// cannot be found is skipped through the catch below.
		for (int i = 0; i < serverMBeans.length; i++) {
			ServerMBean serverMBean = serverMBeans[i];
			ServerRuntimeMBean serverRuntime = null;
			try {
				serverRuntime = MBeanUtils.getServerRuntimeMBean(cxt,
						serverMBean.getName());
			} catch (InstanceNotFoundException e) {
				continue;
			}
			if (serverRuntime != null) {
				JMSRuntimeMBean jmsRuntime = serverRuntime.getJMSRuntime();
				if (jmsRuntime != null) {
					JMSServerRuntimeMBean[] jmsServerRuntimes = jmsRuntime
							.getJMSServers();
					for (int j = 0; j < jmsServerRuntimes.length; j++) {
						// Stops at the first JMS server runtime with the requested name on this
						// server.
						if (jmsServerName
								.equals(jmsServerRuntimes[j].getName())) {
							jmsServerRuntime = jmsServerRuntimes[j];
							break;
						}
					}
					if (jmsServerRuntime != null) {
						JMSDestinationRuntimeMBean destRuntimes[] = jmsServerRuntime
								.getDestinations();
						for (int k = 0; k < destRuntimes.length; k++) {
							String destRuntimeName = destRuntimes[k].getName();
							if (interop) {
								if (destName.equals(destRuntimeName)) {
									return destRuntimes[k];
								}
							} else {
								// Example: "MyModule!MyQueue" splits into ["MyModule", "MyQueue"],
								// which matches a system module named "MyModule" and destName
								// "MyQueue" in the branch below.
								String[] arr = destRuntimeName.split("!"); //$NON-NLS-1$
								if (appName == null) {
									if (moduleName.equals(arr[0])
											&& destName.equals(arr[1])) {
										return destRuntimes[k];
									}
								} else if (moduleName == null) {
									if (appName.equals(arr[0])
											&& destName.equals(arr[1])) {
										return destRuntimes[k];
									}
								} else if (appName.equals(arr[0])
										&& moduleName.equals(arr[1])
										&& destName.equals(arr[2])) {
									return destRuntimes[k];
								}
							}
						}
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Same name matching as the overload above, but the destination arrays come from a map keyed
	 * by JMS server name (built by getJMSDestinations), so no server is queried and the result
	 * reflects the moment the map was built. fetchDestinationRuntimeData calls this form.
	 */
	public static JMSDestinationRuntimeMBean getDestinationRuntime(
			WLSModelContext cxt, Handle handle, String jmsServerName,
			String destName, Map<String, JMSDestinationRuntimeMBean[]> jmsDests) throws ManagementException {

		String appName = null;
		String moduleName = null;
		boolean interop = false;

		if (handle instanceof DeploymentDescriptorHandle) {
			AppDeploymentMBean appDeploymentMBean = DeploymentUtils
					.getAppDeploymentMBean(cxt, handle);
			if (appDeploymentMBean == null) {
				return null;
			}
			appName = appDeploymentMBean.getApplicationName();
			moduleName = DeploymentUtils.getModuleUri(cxt, handle);
		} else {
			JMSSystemResourceMBean jmsSystemResource = MBeanUtils
					.lookupJMSSystemResource(cxt, MBeanUtils
							.getDescriptorBeanParentName((JMXHandle) handle));
			if (jmsSystemResource == null) {
				return null;
			}
			moduleName = jmsSystemResource.getName();
			if (jmsSystemResource instanceof JMSInteropModuleMBean) {
				interop = true;
			}
		}

        // A null array ends the search at once; an empty array loops zero times and also returns
        // null.
        JMSDestinationRuntimeMBean destRuntimes[] = jmsDests.get(jmsServerName);
        // The JMS server has no runtime (e.g. its server is not running)
        if (destRuntimes == null) {
        	return null;
        }
        
        for (int k = 0; k < destRuntimes.length; k++) {
        	String destRuntimeName = destRuntimes[k].getName();
        	if (interop) {
        		if (destName.equals(destRuntimeName)) {
                   return destRuntimes[k];
        		}
        	} else {
        		// Position rules match the other overload: the two-part form for a system module
        		// or an application without a module URI, the three-part form for an application
        		// module.
        		String[] arr = destRuntimeName.split("!"); //$NON-NLS-1$
                if (appName == null) {
                	if (moduleName.equals(arr[0])
                			&& destName.equals(arr[1])) {
                		return destRuntimes[k];
                	}
                } else if (moduleName == null) {
                    if (appName.equals(arr[0])
                    		&& destName.equals(arr[1])) {
                        return destRuntimes[k];
                    }
                } else if (appName.equals(arr[0])
                		&& moduleName.equals(arr[1])
                		&& destName.equals(arr[2])) {
                       return destRuntimes[k];
                }
        	}
        }
        return null;
	}
	
	/**
	 * Maps each JMS server runtime name to its runtime, across every domain server whose runtime
	 * MBean can be found. If two servers report a JMS server with the same name, the later server
	 * in domain order replaces the earlier entry. Any exception other than a per-server
	 * InstanceNotFoundException stops the scan and is logged, and the entries gathered so far are
	 * returned; the method never returns null.
	 */
	private static Map<String, JMSServerRuntimeMBean>getJMSServerRuntimes(WLSModelContext context) {
		Map<String, JMSServerRuntimeMBean> jmsServers = new HashMap<String, JMSServerRuntimeMBean>();
		try {
			DomainMBean domainMBean = MBeanUtils.getDomainMBean(context);
			ServerMBean[] serverMBeans = domainMBean.getServers();
			for (int i = 0; i < serverMBeans.length; i++) {
				ServerMBean serverMBean = serverMBeans[i];
				ServerRuntimeMBean serverRuntime = null;
				try {
				    serverRuntime = MBeanUtils.getServerRuntimeMBean(context,
							serverMBean.getName());
				} catch (InstanceNotFoundException e) {
                     // A server without a runtime MBean is skipped so the remaining servers are
                     // still scanned.
                     continue;
				}

				if (serverRuntime != null) {
					JMSRuntimeMBean jmsRuntime = serverRuntime.getJMSRuntime();
					if (jmsRuntime != null) {
						JMSServerRuntimeMBean[] jmsServerRuntimes = jmsRuntime.getJMSServers();
						for (int j = 0; j < jmsServerRuntimes.length; j++) {
							jmsServers.put(jmsServerRuntimes[j].getName(), jmsServerRuntimes[j]);
						}
					}
				}
			}
		} catch (Exception e) {
			if (LOG.isLoggable(Level.SEVERE)) {
				LOG.severe(e.getMessage(), e);
			}
		}
		return jmsServers;

	}

	/**
	 * Reads each JMS server runtime's destinations once and keys the array by JMS server name; the
	 * arrays are not refreshed afterwards. An empty collection gives an empty map, which makes
	 * every later destination lookup return null.
	 */
	private static Map<String, JMSDestinationRuntimeMBean[]>getJMSDestinations(Collection<JMSServerRuntimeMBean> jmsServerRuntimes) {
		Map<String, JMSDestinationRuntimeMBean[]> jmsDests = new HashMap<String, JMSDestinationRuntimeMBean[]>();
		for (Iterator iter = jmsServerRuntimes.iterator(); iter.hasNext();) {
			// The raw Iterator needs this cast; the collection holds only JMSServerRuntimeMBean
			// values, since it is the value set of the map from getJMSServerRuntimes.
			JMSServerRuntimeMBean jmsServerRuntime = (JMSServerRuntimeMBean)iter.next();
			String jmsServerName = jmsServerRuntime.getName();
			JMSDestinationRuntimeMBean destRuntimes[] = jmsServerRuntime
					.getDestinations();
			jmsDests.put(jmsServerName, destRuntimes);
		}
		return jmsDests;

	}

}
