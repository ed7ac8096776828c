/*
 * Maps the handle passed as the "handle" parameter of the current inter-page message to a short
 * lowercase keyword naming the JMS resource kind, such as "queue" or "safremotecontext". It parses
 * the handle string, reads its object type and matches it against a fixed chain of descriptor
 * class names.
 */
package oracle.sysman.as.wlsc.model.jms.resources;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.HandleUtils;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.j2ee.descriptor.wl.DestinationKeyBean;
import weblogic.j2ee.descriptor.wl.DistributedQueueBean;
import weblogic.j2ee.descriptor.wl.DistributedTopicBean;
import weblogic.j2ee.descriptor.wl.ForeignServerBean;
import weblogic.j2ee.descriptor.wl.JMSConnectionFactoryBean;
import weblogic.j2ee.descriptor.wl.QueueBean;
import weblogic.j2ee.descriptor.wl.QuotaBean;
import weblogic.j2ee.descriptor.wl.SAFErrorHandlingBean;
import weblogic.j2ee.descriptor.wl.SAFImportedDestinationsBean;
import weblogic.j2ee.descriptor.wl.SAFRemoteContextBean;
import weblogic.j2ee.descriptor.wl.TemplateBean;
import weblogic.j2ee.descriptor.wl.TopicBean;
import weblogic.j2ee.descriptor.wl.UniformDistributedQueueBean;
import weblogic.j2ee.descriptor.wl.UniformDistributedTopicBean;

public class JMSResourceModelBean extends BaseModelBean {
	/**
	 * The logger is created for JMSDestRTTableModelBean's class and shares that class's message
	 * bundle.
	 */
	private static final Logger LOG = Logger.getLogger(JMSDestRTTableModelBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
	public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_jms_resources_JMSResourceModelBean";

	/**
	 * Returns "" when the object type matches none of the listed classes, or when any step in
	 * reading or parsing the handle throws.
	 */
	public String getResourceType() {
		String resourceType = "";
		String objectType = "";
		try {
			String handleStr = (String) InterPageMessageBean.getCurrentInstance().getParams().get("handle");
			Handle handle = HandleUtils.getHandle(handleStr);
			objectType = handle.getObjectType();

			// Each test compares the fully qualified class name case-insensitively, and the first
			// match wins. For example, an object type of weblogic.j2ee.descriptor.wl.QueueBean
			// yields "queue". A null object type fails every equalsIgnoreCase test, so it yields
			// "".
			if (QueueBean.class.getName().equalsIgnoreCase(objectType))
				resourceType = "queue";
			else if (TopicBean.class.getName().equalsIgnoreCase(objectType))
				resourceType = "topic";
			else if (JMSConnectionFactoryBean.class.getName().equalsIgnoreCase(objectType))
				resourceType = "connectionfactory";
			else if (DistributedQueueBean.class.getName().equalsIgnoreCase(objectType))
				resourceType = "distributedqueue";
			else if (DistributedTopicBean.class.getName().equalsIgnoreCase(objectType))
				resourceType = "distributedtopic";
			else if (ForeignServerBean.class.getName().equalsIgnoreCase(objectType))
				resourceType = "foreignserver";
			else if (QuotaBean.class.getName().equalsIgnoreCase(objectType))
				resourceType = "quota";
			else if (SAFErrorHandlingBean.class.getName().equalsIgnoreCase(objectType))
				resourceType = "saferrorhandler";
			else if (SAFImportedDestinationsBean.class.getName().equalsIgnoreCase(objectType))
				resourceType = "safimporteddestination";
			else if (SAFRemoteContextBean.class.getName().equalsIgnoreCase(objectType))
				resourceType = "safremotecontext";
			else if (TemplateBean.class.getName().equalsIgnoreCase(objectType))
				resourceType = "template";
			else if (UniformDistributedQueueBean.class.getName().equalsIgnoreCase(objectType))
				resourceType = "uniformdistributedqueue";
			else if (UniformDistributedTopicBean.class.getName().equalsIgnoreCase(objectType))
				resourceType = "uniformdistributedtopic";
			else if (DestinationKeyBean.class.getName().equalsIgnoreCase(objectType))
				resourceType = "destinationkey";
		} catch (Exception e) {
			// Exceptions are only logged at INFO and never rethrown, so callers receive the empty
			// string.
			if (LOG.isLoggable(Level.INFO)) {
				LOG.info("Exception in getResourceType() ", new Object[] { e });
			}
		}
		return resourceType;
	}
}
