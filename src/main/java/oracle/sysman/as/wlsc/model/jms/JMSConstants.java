/*
 * Holds shared constants for the JMS model: status codes, a name key, state labels, dotted
 * resource package names, page context tokens, page header keys and resource type tokens. Each
 * field is a static final set from a literal, so it is a compile-time constant that the Java
 * compiler copies into every class that reads it. A changed value therefore reaches those classes
 * only after they are recompiled. The class has no state and no methods.
 */
package oracle.sysman.as.wlsc.model.jms;

/**
 * Defines the <code>JMSConstants</code> Class.
 *
 */
public class JMSConstants {

    // Connection profiling flag.
    public static final boolean bulkConnProfiling = false;

    /**
     * Status codes are strings, not numbers, so compare them with equals: "0" marks success and
     * "1" marks failure.
     */
    public static final String SUCCESS = "0";
    public static final String FAILED = "1";

    public static final String NAME = "name";

    /**
     * State labels start with a capital letter, so a case-sensitive comparison against lower-case
     * input will not match.
     */
    public static final String ACTIVE = "Active";        // NOSONAR
    public static final String INACTIVE = "Inactive";      // NOSONAR

    /**
     * Fully qualified dotted names under the model.rsc package; JMS_MSG_RSC adds a JMSMsg segment
     * to the JMS_RSC name, while BRIDGE_RSC sits beside it rather than under it.
     */
    public static final String JMS_RSC = "oracle.sysman.as.wlsc.model.rsc.jms";     // NOSONAR
    public static final String BRIDGE_RSC = "oracle.sysman.as.wlsc.model.rsc.bridge";     // NOSONAR
    public static final String JMS_MSG_RSC = "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg";     // NOSONAR
    public static final String WLS_COMMON_MSG_RSC = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";     // NOSONAR
    public static final String GLOBAL_MSG_RSC = "oracle.sysman.as.wlsc.model.rsc.global";     // NOSONAR
    public static final String CORE_MSG_RSC = "oracle.sysman.as.wlsc.model.rsc.core";

    public static final String JMS_RESOURCES_PAGE_CXT_MAIN = "main";
    public static final String JMS_RESOURCES_PAGE_CXT_DRILL = "drill";

    /**
     * Runtime header keys join the bean name with no dots (jmssessionruntime), while the server
     * and module keys use dotted segments, so copy a key exactly when adding a matching entry.
     */
    public static final String JMS_SERVER_PAGE_HEADER = "jms.server.page.header";
    public static final String JMSSESSIONRUNTIME_PAGE_HEADER = "jmssessionruntime.page.header";
    public static final String JMSPRODUCERRUNTIME_PAGE_HEADER = "jmsproducerruntime.page.header";
    public static final String JMSCONSUMERRUNTIME_PAGE_HEADER = "jmsconsumerruntime.page.header";
    public static final String JMS_MODULE_PAGE_HEADER = "jms.module.page.header";

    /**
     * Each resource header key follows jms.resource.<type>.page.header, where <type> equals the
     * matching token declared further down; for example QUEUE "queue" gives
     * jms.resource.queue.page.header.
     */
    public static final String JMS_RESOURCE_QUEUE_PAGE_HEADER = "jms.resource.queue.page.header";
    public static final String JMS_RESOURCE_TOPIC_PAGE_HEADER = "jms.resource.topic.page.header";
    public static final String JMS_RESOURCE_CONNECTIONFACTORY_PAGE_HEADER = "jms.resource.connectionfactory.page.header";
    public static final String JMS_RESOURCE_DISTRIBUTEDQUEUE_PAGE_HEADER = "jms.resource.distributedqueue.page.header";
    public static final String JMS_RESOURCE_DISTRIBUTEDTOPIC_PAGE_HEADER = "jms.resource.distributedtopic.page.header";
    public static final String JMS_RESOURCE_FOREIGNSERVER_PAGE_HEADER = "jms.resource.foreignserver.page.header";
    public static final String JMS_RESOURCE_QUOTA_PAGE_HEADER = "jms.resource.quota.page.header";
    public static final String JMS_RESOURCE_SAFERRORHANDLER_PAGE_HEADER = "jms.resource.saferrorhandler.page.header";
    public static final String JMS_RESOURCE_SAFIMPORTEDDESTINATION_PAGE_HEADER = "jms.resource.safimporteddestination.page.header";
    public static final String JMS_RESOURCE_SAFREMOTECONTEXT_PAGE_HEADER = "jms.resource.safremotecontext.page.header";
    public static final String JMS_RESOURCE_TEMPLATE_PAGE_HEADER = "jms.resource.template.page.header";
    public static final String JMS_RESOURCE_UNIFORMDISTRIBUTEDQUEUE_PAGE_HEADER = "jms.resource.uniformdistributedqueue.page.header";
    public static final String JMS_RESOURCE_UNIFORMDISTRIBUTEDTOPIC_PAGE_HEADER = "jms.resource.uniformdistributedtopic.page.header";
    public static final String JMS_RESOURCE_DESTINATIONKEY_PAGE_HEADER = "jms.resource.destinationkey.page.header";

    public static final String JMS_MESSAGE_PAGE_HEADER = "jms.message.page.header";
    /**
     * The key spells durablesubscriber in full, although the constant name shortens it to DURSUBS.
     */
    public static final String JMS_DURSUBS_DETAIL_PAGE_HEADER = "jms.durablesubscriber.detail.page.header";
    public static final String JMS_SAFAGENT_PAGE_HEADER = "jms.safagent.page.header";
    /**
     * Unlike the keys around it, this one starts with bridge. rather than jms.
     */
    public static final String JMS_BRIDGE_PAGE_HEADER = "bridge.messagingbridge.page.header";
    public static final String JMS_BRIDGE_DEST_PAGE_HEADER = "jms.bridgedestination.page.header";
    public static final String JMS_PATHSERVICE_PAGE_HEADER = "jms.pathservice.page.header";

    /**
     * Fourteen resource type tokens, one for each JMS_RESOURCE_*_PAGE_HEADER key above, written in
     * lower case with no separators.
     */
    public static final String QUEUE = "queue";
    public static final String TOPIC = "topic";
    public static final String CONNECTIONFACTORY = "connectionfactory";
    public static final String DISTRIBUTEDQUEUE = "distributedqueue";
    public static final String DISTRIBUTEDTOPIC = "distributedtopic";
    public static final String FOREIGNSERVER = "foreignserver";
    public static final String QUOTA = "quota";
    public static final String SAFERRORHANDLER = "saferrorhandler";
    public static final String SAFIMPORTEDDESTINATION = "safimporteddestination";
    public static final String SAFREMOTECONTEXT = "safremotecontext";
    public static final String TEMPLATE = "template";
    public static final String UNIFORMDISTRIBUTEDQUEUE = "uniformdistributedqueue";
    public static final String UNIFORMDISTRIBUTEDTOPIC = "uniformdistributedtopic";
    public static final String DESTINATIONKEY = "destinationkey";

}
