/*
 * Wraps the config MBean of one web service port by naming its attributes for the AbstractConfig
 * base: 29 to read, 15 of those to write back, and the attribute under which the port's operation
 * MBeans are found. The name lists are handed out as the instance's own arrays.
 * findClientObjectName stands apart from the lists: it queries the same MBean server connection
 * for the port-info MBean of a callback client. It returns null when nothing matches or anything
 * fails.
 */
package oracle.sysman.emas.model.wsmmt.config;

import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emas.model.wsmmt.util.Util;

/**
 * View of the config MBean of a web service port (WebServicesConfig.WebServiceConfig.WebServicePortConfig):
 * its availability, supported protocols, logging, request size, schema validation, atomic
 * transaction and asynchronous settings (written back) and its endpoint and implementation; its
 * operations are reached as child MBeans.
 */
public class PortConfig extends PolicyRefConfig
{

    /**
     * Each of these attribute names appears in m_readAttrs below, except OPERATIONS_OBJECTNAME,
     * which names the child MBean attribute instead.
     */
    public static String NAME = "Name";
    public static String AVAILABLE = "Available";
    public static String ENDPOINT_ADDR_URI = "EndpointAddressURI";
    public static String IMPLEMENTOR_CLASS = "ImplementorClass";
    public static String IMPLEMENTOR_TYPE = "ImplementorType";
    public static String LEGACY_CONFIG = "LegacyConfig";
    public static String LOGGING_LEVEL = "LoggingLevel";
    public static String MAX_REQ_SIZE = "MaxRequestSize";
    public static String POLICY_SUBJECT_RESOURCE_PATTERN = "PolicySubjectResourcePattern";
    public static String REST_SUPPORTED = "RestSupport";
    public static String SCHEMA_VALIDATE_INPUT = "SchemaValidateInput";
    public static String SOAP_SUPPORTED = "SoapSupport";
    public static String SOAP_VERSION = "SoapVersion";
    public static String SOA_PROROCOL_SUPPORTS = "SoapProtocolSupports";
    public static String STATEFUL = "Stateful";
    public static String STYLE = "Style";
    public static String TRANSPORTS = "Transports";
    public static String USE_DIMM_ENCODING = "UseDimeEncoding";
    public static String WS_AT_FLOW_OPTION = "WsATFlowOption";
    public static String WS_AT_VERSION = "WsATVersion";
    public static String ASYNC = "Async";
    public static String ASYNC_WS_JMS_JNDI_CONNECTION_FACTORY_NAME_REQUEST = "AsyncWsJmsJndiConnectionFactoryNameRequest";
    public static String ASYNC_WS_JMS_JNDI_CONNECTION_FACTORY_NAME_RESPONSE = "AsyncWsJmsJndiConnectionFactoryNameResponse";
    public static String ASYNC_WS_JMS_JNDI_DESTINATION_NAME_REQUEST = "AsyncWsJmsJndiDestinationNameRequest";
    public static String ASYNC_WS_JMS_JNDI_DESTINATION_NAME_RESPONSE = "AsyncWsJmsJndiDestinationNameResponse";
    public static String ASYNC_WS_RESPONSE_QUEUE_USE = "AsyncWsResponseQueueUse";
    public static String ASYNC_WS_SYSTEM_USER = "AsyncWsSystemUser";
    public static String ASYNC_WS_TXN_ENABLED_REQUEST = "AsyncWsTxnEnabledRequest";
    public static String ASYNC_WS_TXN_ENABLED_RESPONSE = "AsyncWsTxnEnabledResponse";
    public static String OPERATIONS_OBJECTNAME = "WebServiceOperationConfig";
    /**
     * The list includes all 15 names of m_writeAttrs as well as the read-only ones.
     */
    private final String m_readAttrs[] = {
        NAME, AVAILABLE, ENDPOINT_ADDR_URI, IMPLEMENTOR_CLASS, IMPLEMENTOR_TYPE, LEGACY_CONFIG, LOGGING_LEVEL,
        MAX_REQ_SIZE, POLICY_SUBJECT_RESOURCE_PATTERN, REST_SUPPORTED, SCHEMA_VALIDATE_INPUT, SOAP_SUPPORTED,
        SOAP_VERSION, SOA_PROROCOL_SUPPORTS, STATEFUL, STYLE, TRANSPORTS, USE_DIMM_ENCODING, WS_AT_FLOW_OPTION,
        WS_AT_VERSION, ASYNC, ASYNC_WS_JMS_JNDI_CONNECTION_FACTORY_NAME_REQUEST,
        ASYNC_WS_JMS_JNDI_CONNECTION_FACTORY_NAME_RESPONSE, ASYNC_WS_JMS_JNDI_DESTINATION_NAME_REQUEST,
        ASYNC_WS_JMS_JNDI_DESTINATION_NAME_RESPONSE, ASYNC_WS_RESPONSE_QUEUE_USE, ASYNC_WS_SYSTEM_USER,
        ASYNC_WS_TXN_ENABLED_REQUEST, ASYNC_WS_TXN_ENABLED_RESPONSE
    };
    /**
     * Name, endpoint, implementor, legacy config, SOAP, transport, style, stateful, DIME encoding,
     * ASYNC and policy-subject pattern are left out of this list.
     */
    private final String m_writeAttrs[] = {
        AVAILABLE, LOGGING_LEVEL, MAX_REQ_SIZE, REST_SUPPORTED, SCHEMA_VALIDATE_INPUT, WS_AT_FLOW_OPTION,
        WS_AT_VERSION, ASYNC_WS_JMS_JNDI_CONNECTION_FACTORY_NAME_REQUEST,
        ASYNC_WS_JMS_JNDI_CONNECTION_FACTORY_NAME_RESPONSE, ASYNC_WS_JMS_JNDI_DESTINATION_NAME_REQUEST,
        ASYNC_WS_JMS_JNDI_DESTINATION_NAME_RESPONSE, ASYNC_WS_RESPONSE_QUEUE_USE, ASYNC_WS_SYSTEM_USER,
        ASYNC_WS_TXN_ENABLED_REQUEST, ASYNC_WS_TXN_ENABLED_RESPONSE
    };

    @Override
    public String[] getReadAttrsName() {
        // Returns the array itself, not a copy, so writing into the result changes what this
        // instance reports; getWriteAttrsName does the same.
        return m_readAttrs;
    }

    @Override
    public String[] getWriteAttrsName() {
        return m_writeAttrs;
    }

    @Override
    public String getChildConfigMBeanAttrName() {
        return OPERATIONS_OBJECTNAME;
    }

    public PortConfig(MBeanServerConnection connection, ObjectName objectName)
    {
        super(connection, objectName);
    }

    /**
     * The config MBean of the callback client of an asynchronous port: the port info of the same
     * application and server whose name is the port's name with "Callback" added; null when there
     * is none.
     */
    public ObjectName findClientObjectName()
    {
        try
        {
            // The query reuses the port MBean's domain and its name key; e.g. a port named
            // OrderPort in domain d gives
            // d:wsconfigtype=ServiceRefMappingPortInfoConfig,name="OrderPortCallback",*.
            ObjectName port = getMbeanObjectName();
            // quote escapes characters that ObjectName would otherwise reject in a value. The
            // trailing ,* lets every other key property take any value. A port with no name key
            // yields the name nullCallback.
            String query = port.getDomain() + ":wsconfigtype=ServiceRefMappingPortInfoConfig,name="
                + ObjectName.quote(port.getKeyProperty("name") + "Callback") + ",*";
            // A null query expression adds no further filter; when several MBeans match, the one
            // returned is whichever the set's iterator yields first.
            Set<ObjectName> names = getMBeanServerConnection().queryNames(new ObjectName(query), null);
            if (names != null && !names.isEmpty())
                return names.iterator().next();
        }
        catch (Exception ex)
        {
            // Any failure, such as a malformed query or a lost connection, is logged only at
            // finest and ends in the same null as no match.
            Util.getLogger().finest("No callback client for " + getMbeanObjectName());
        }
        return null;
    }
}
