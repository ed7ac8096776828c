/*
 * Shared constants for the JMS test client: a resource bundle name, WebLogic JMX names, operation
 * names, type labels, XML export fragments and message state codes. As interface fields they are
 * implicitly public, static and final, so any class can read them. Compile-time constants like
 * these are inlined into the classes that use them, so a changed value only takes effect in
 * callers once they are recompiled.
 */
package oracle.sysman.emas.model.testClients.jms.constants;

/**
 * This is the JMS Constants interface. 
 */
public interface JMSConstants {
	public static final String BUNDLE = "oracle.sysman.emas.rsc.testClients.TestClientsMsg";
    public static final String NATIVE = "NATIVE";
    public static final String FOREIGN = "FOREIGN";	
	public static final String QUEUE = "QUEUE";
	public static final String TOPIC = "TOPIC";
	public static final int timeout = 300; 
	/**
	 * A full JMX object name string, usable with new ObjectName(...); its spelling and case must
	 * stay exact for a lookup to find the registered MBean.
	 */
	public static final String DOMAIN_RUNTIME_MBEAN = "com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean";	
	public static final String SERVER_RUNTIME = "ServerRuntimes";
	public static final String JMS_RUNTIME = "JMSRuntime";
	public static final String JMS_SERVERS = "JMSServers";
	public static final String JMS_DESINATIONS = "Destinations";	
	public static final String JMS_QUEUES = "Queue";
	public static final String JMS_DESINATION_TYPE = "DestinationType";
	public static final String DOMAIN_CONFIGURATION = "DomainConfiguration";
	public static final String JMS_SYSTEM_RESOURCES = "JMSSystemResources";
	public static final String JMS_RESOURCE = "JMSResource";
	public static final String FOREIGN_SERVERS = "ForeignServers";
	public static final String INITAL_CONTEXT_FACTORY = "InitialContextFactory";	
	public static final String AQ_CONTEXT_FACTORY = "oracle.jms.AQjmsInitialContextFactory";
	public static final String WL_INITIAL_CONTEXT_FACTORY = "weblogic.jndi.WLInitialContextFactory";
	public static final String FOREIGN_DESINATIONS = "ForeignDestinations";	
	public static final String REMOTE_JNDI_NAME = "RemoteJNDIName";
	/**
	 * Same text as ORACLE_AQ_JMS_QUEUE_PREFIX, so equals gives the same result against either;
	 * editing one does not change the other.
	 */
	public static final String QUEUES = "Queues";
	public static final String JNDI_PROPS = "JNDIProperties";	
	public static final String KEY = "Key";
	public static final String VALUE = "Value";	
	public static final String NAME = "Name";
	public static final String TARGET = "target";
	public static final String TYPE = "type";	
	public static final String DATA_SOURCE = "datasource";	
	
	public static final String GET_MESSAGES = "getMessages";	
	public static final String GET_CURSOR_START_POS = "getCursorStartPosition";	
	public static final String GET_CURSOR_SIZE = "getCursorSize";	
	public static final String GET_ITEMS = "getItems";	
	public static final String DELETE_MESSAGES = "deleteMessages";
	public static final String IMPORT_MESSAGES = "importMessages";	
	/**
	 * A JMS message selector needs the closing quote added after the ID: prefix + "ID:42" + "'"
	 * gives JMSMessageID='ID:42'.
	 */
	public static final String JMS_MSG_SELECTOR_PREFIX = "JMSMessageID='";
	/**
	 * Equal to what Class.getName() returns for String, Long and Integer, so a value's class name
	 * can be compared with equals.
	 */
	public static final String JAVA_LANG_STRING = "java.lang.String";
	public static final String JAVA_LANG_LONG = "java.lang.Long";
	public static final String JAVA_LANG_INTEGER = "java.lang.Integer";
	/**
	 * Dotted strings, distinct from the display labels JMS_PERSISTENT and JMS_NON_PERSISTENT
	 * further down.
	 */
	public static final String JMS_NON_PERSISTENT_MODE = "jms.createmessage.deliverymode.nonpersistent";
	public static final String JMS_PERSISTENT_MODE = "jms.createmessage.deliverymode.persistent";	
	/**
	 * JNDI names for the queue and topic connection factories.
	 */
	public static final String JMS_QUEUE_CONN_FACTORY = "jms/QueueConnectionFactory";	
	public static final String JMS_TOPIC_CONN_FACTORY = "jms/TopicConnectionFactory";	

	
	/**
	 * Short type labels; equals on them is case-sensitive, so "string" does not match STRING.
	 */
	public static final String STRING = "String";
	public static final String INTEGER = "Integer";	
	public static final String LONG = "Long";
	public static final String FLOAT = "Float";
	public static final String DOUBLE = "Double";
	public static final String BYTE = "Byte";
	public static final String SHORT = "Short";
	public static final String BOOLEAN = "Boolean";
	public static final String TEXT = "Text";
	public static final String MAP = "Map";
	public static final String STREAM = "Stream";
	public static final String BYTES = "Bytes";
	public static final String OBJECT = "Object";
	public static final String NONE = "None";
	public static final String XML = "XML";
	/**
	 * Upper case, so "true".equals(TRUE) is false, while Boolean.parseBoolean(TRUE) still yields
	 * true because that parse ignores case.
	 */
	public static final String TRUE  = "TRUE";
	public static final String FALSE  = "FALSE";	
	public static final String JMS_NON_PERSISTENT  = "Non-Persistent";
	/**
	 * Same text as UI_PERSISTENT_MODE.
	 */
	public static final String JMS_PERSISTENT  = "Persistent";	
	/**
	 * Pieces of an XML export document: the declaration, then the root element's opening and
	 * closing tags around content, with indent being four spaces.
	 */
	public static final String xmlDeclaration = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
	public static final String exportStart = "<JMSMessageExport>";
	public static final String exportEnd = "</JMSMessageExport>";
	public static final String indent = "    ";
	public static final String ORACLE_AQ_JMS_QUEUE_PREFIX = "Queues";
	public static final String ORACLE_AQ_JMS_TOPIC_PREFIX = "Topics";
	public static final String UI_PERSISTENT_MODE = "Persistent";	
	
	/**
	 * A WebLogic-specific message property name; the JMS_ prefix followed by a vendor name marks
	 * vendor properties under the JMS standard.
	 */
	public static final String JMS_DELIVERY_TIME_BEA_PROP = "JMS_BEA_DeliveryTime";

	/**
	 * Four distinct codes from 0 to 3; any comparison on them depends on these values staying
	 * unique.
	 */
	public static final int STATE_READY = 0;
	public static final int STATE_WAITING = 1;
	public static final int STATE_PROCESSED = 2;
	public static final int STATE_EXPIRED = 3;
}
