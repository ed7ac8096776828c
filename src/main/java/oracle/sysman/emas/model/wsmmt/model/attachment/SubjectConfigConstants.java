/*
 * Holds string constants for configuring web service policy subjects: default application and
 * transaction values, operation names, keys for subject attributes, keys for asynchronous and JMS
 * transport settings, and the policy URIs that switch a feature on or off. As interface fields,
 * each is implicitly public, static and final, so any class can read them through the interface or
 * by implementing it. Because each is a compile-time constant, its value is copied into every
 * class that uses it, and those classes must be recompiled after a change here.
 */
package oracle.sysman.emas.model.wsmmt.model.attachment;

public interface SubjectConfigConstants {

    String DEFAULT_SOA_INFRA_APP_NAME = "soa-infra";
    String DEFAULT_OSB_APP_NAME = "osb";
    String DEFAULT_ATOMIC_TRANSACTION_FLOW_TYPE = "DEFAULT";
    String DEFAULT_ATOMIC_TRANSACTION_VERSION = "SUPPORTS";
    
    /**
     * OPERATION_ATTACH_POLICY has the same text as PROP_KEY_OPERATION_ATTACH_POLICY, so the two
     * compare equal with equals and either one matches the same string.
     */
    String OPERATION_ATTACH_POLICY = "OPERATION_ATTACH_POLICY";
    
    /**
     * Holds the same text as PROP_KEY_POLICY_STATUS_ENABLE, so a status checked against either
     * constant gives the same result.
     */
    String POLICY_STATUS_ENABLE = "enabled";
    
    String PROP_KEY_POLICY_CATEGORY_WSCONFIG = "wsconfig";
    String PROP_KEY_POLICY_CATEGORY_WSTX = "wstx";
    String PROP_KEY_POLICY_STATUS_ENABLE = "enabled";
    String PROP_KEY_POLICY_CATEGORY_DISABLE = "disabled";
    String PROP_KEY_UNKNOWN_ATTRIBUTE_VALUE = "unknown";
    
    String PROP_KEY_OPERATION_ATTACH_POLICY = "OPERATION_ATTACH_POLICY";
    
    String PROP_KEY_OPERATION_DETACH_POLICY = "OPERATION_DETACH_POLICY";
    
    /**
     * These three partition keys differ only in case and underscores: "_partitionName_",
     * "PartitionName" and "partitionName". String comparison is case-sensitive, so they are
     * distinct keys and swapping one for another finds no match.
     */
    String PROP_KEY_NON_WLS_PARTITION = "_partitionName_";
    //the name of WLS partition key is "PartitionName"
    String PROP_KEY_WLS_PARTITION = "PartitionName";
    String PROP_KEY_TARGET_PARTITION_NAME = "partitionName";
    String PROP_KEY_POLICYAPPLICATION_NAME = "name";
    String USER_ROLE_NAME_PARTITION_ADMIN = "PartitionAdmin";
    
    String PROP_KEY_AVAILABLE = "Available";
    String PROP_KEY_ENDPOINT_ADDR_URI = "EndpointAddressURI";
    String PROP_KEY_IMPLEMENTOR_CLASS = "ImplementorClass";
    String PROP_KEY_IMPLEMENTOR_TYPE = "ImplementorType";
    String PROP_KEY_LEGACY_CONFIG = "LegacyConfig";
    String PROP_KEY_LOGGING_LEVEL = "LoggingLevel";
    String PROP_KEY_MAX_REQ_SIZE = "MaxRequestSize";
    String PROP_KEY_MAX_REQ_SIZE_UNIT = "MaxRequestSize";
    String PROP_KEY_REST_SUPPORTED = "RESTSupported";
    String PROP_KEY_SOAP_SUPPORTED = "SOAPSupported";
    String PROP_KEY_SOAP_VERSION = "SOAPVersion";
    String PROP_KEY_STATEFUL = "Stateful";
    String PROP_KEY_STYLE = "Style";
    String PROP_KEY_TRANSPORTS = "Transports";
    String PROP_KEY_USE_DIMM_ENCODING = "UseDIMEEncoding";

    /**
     * The request and response sides of an asynchronous service each have a destination name key,
     * a connection factory name key and a transaction-enabled key. The response variants end in
     * ForResponse or ForResponseQueue, and ResponseQueueInUse is a separate key.
     */
    String PROP_KEY_ASYNC = "Async";
    String PROP_KEY_ASYNC_WS_JMS_JNDI_DESTINATION_NAME_REQUEST = "AsyncWSJMSJndiDestinationName";
    String PROP_KEY_ASYNC_WS_JMS_JNDI_CONNECTION_FACTORY_NAME_REQUEST = "AsyncWSJMSJndiConnectionFactoryName";
    String PROP_KEY_ASYNC_WS_TXN_ENABLED_REQUEST = "TransactionEnabledForRequestQueue";
    String PROP_KEY_ASYNC_PROPERTIES = "AsyncProperties";
    String PROP_KEY_ASYNC_WS_RESPONSE_QUEUE_USE = "ResponseQueueInUse";
    String PROP_KEY_ASYNC_WS_JMS_JNDI_CONNECTION_FACTORY_NAME_RESPONSE = "AsyncWSJMSJndiConnectionFactoryNameForResponse";
    String PROP_KEY_ASYNC_WS_JMS_JNDI_DESTINATION_NAME_RESPONSE = "AsyncWSJMSJndiDestinationNameForResponse";
    String PROP_KEY_ASYNC_WS_TXN_ENABLED_RESPONSE = "TransactionEnabledForResponseQueue";
    String PROP_KEY_ASYNC_WS_SYSTEM_USER = "AsyncWSSystemUser";
    String PROP_KEY_SCHEMA_VALIDATE_INPUT = "SchemaValidateInput";

    String PROP_KEY_WS_AT_FLOW_OPTION = "WSATFlowOption";

    String PROP_KEY_WS_AT_VERSION = "WSATVersion";
    String PROP_KEY_POLICY_SUBJECT_RESOURCE_PATTERN = "PolicySubjectResourcePattern";


    String PROP_KEY_SOA_PROROCOL_SUPPORTS = "Supports";
    String PROP_KEY_WS_AT_ENABLED = "WSAT";
    String PROP_KEY_LOGGING_ENABLED = "LOGGING";
    String PROP_KEY_MAX_REQ_ENABLED = "MAX_REQ";
    String PROP_KEY_JMS_TRANSPORT_SUPPORT = "JMS_TRANSPORT_SUPPORT";

    // JMS transport property keys
    String PROP_KEY_JMS_TRANSPORT_ENABLE_WSDL_ACCESS = "enable.http.wsdl.access";
    /**
     * Unlike the mixed-case attribute keys above, these JMS keys are lower-case and dot-separated.
     * The JNDI URL key is spelled "jndi.u.r.l", so build lookups from the constant rather than
     * retyping the text.
     */
    String PROP_KEY_JMS_TRANSPORT_DELIVERY_MODE = "delivery.mode";
    String PROP_KEY_JMS_TRANSPORT_RUN_AS_PRINCIPAL = "run.as.principal";
    String PROP_KEY_JMS_TRANSPORT_RUN_AS_ROLE = "run.as.role";
    String PROP_KEY_JMS_TRANSPORT_MDB_PER_DEST = "mdb.per.destination";
    String PROP_KEY_JMS_TRANSPORT_ACTIVATION_CONFG = "activation.config";
    String PROP_KEY_JMS_TRANSPORT_DEST_NAME = "destination.name";
    String PROP_KEY_JMS_TRANSPORT_DEST_TYPE = "destination.type";
    String PROP_KEY_JMS_TRANSPORT_JNDI_CONN_FACT_NAME = "jndi.connection.factory.name";
    String PROP_KEY_JMS_TRANSPORT_JNDI_INIT_CTX_FACT = "jndi.initial.context.factory";
    String PROP_KEY_JMS_TRANSPORT_JNDI_CTX_PARAM = "jndi.context.parameters";
    String PROP_KEY_JMS_TRANSPORT_JNDI_URL = "jndi.u.r.l";
    String PROP_KEY_JMS_TRANSPORT_MSG_TYPE = "message.type";
    String PROP_KEY_JMS_TRANSPORT_PRIORITY = "priority";
    String PROP_KEY_JMS_TRANSPORT_RPY_TO_NAME = "reply.to.name";
    String PROP_KEY_JMS_TRANSPORT_TARGET_SERVICE = "target.service";
    String PROP_KEY_JMS_TRANSPORT_TIME_TO_LIVE = "time.to.live";

    //////////////////////
    // The following are PolicyUris
    String POLICY_URI_ATOMIC_TRANSACTION_POLICY_URI = "oracle/atomic_transaction_policy";
    /**
     * Compare these URIs as whole strings. The request_processing_service_policy suffix appears in
     * three of them (plain, mex and wsdl), so a suffix match would confuse them.
     */
    String POLICY_URI_ENDPOINT_ENABLED_POLICY_URI = "oracle/request_processing_service_policy";
    String POLICY_URI_ENDPOINT_TEST_ENABLED_POLICY_URI = "oracle/test_page_processing_service_policy";
    String POLICY_URI_LOGGING_LEVEL_POLICY_URI = "oracle/ws_logging_level_policy";
    String POLICY_URI_MAXIMUM_REQUEST_SIZE_POLICY_URI = "oracle/max_request_size_policy";
    String POLICY_URI_MEX_ENABLED_POLICY_URI = "oracle/mex_request_processing_service_policy";
    String POLICY_URI_REST_ENABLED_POLICY_URI = "oracle/pox_http_binding_service_policy";
    String POLICY_URI_SCHEMA_VALIDATION_POLICY_URI = "oracle/schema_validation_policy";
    String POLICY_URI_WSDL_ENABLED_POLICY_URI = "oracle/wsdl_request_processing_service_policy";

    // Policy URIs for JMS Transport Service Configure
    String POLICY_URI_JMS_TRANSPORT_SERVICE_POLICY_URI = "oracle/jms_transport_service_policy";

    String POLICY_URI_ASYNC_WEB_SERVICE_POLICY_URI = "oracle/async_web_service_policy";

    // Policy Uris starting with "oracle/no_xxx"
    String POLICY_URI_NO_ATOMIC_TRANSACTION_POLICY_URI = "oracle/no_atomic_transaction_policy";
    /**
     * Each URI in this group, and the JMS one below it, is an enabling URI from above with "no_"
     * inserted after "oracle/". For example, oracle/max_request_size_policy pairs with
     * oracle/no_max_request_size_policy, so renaming one side calls for the same rename on its
     * pair.
     */
    String POLICY_URI_NO_ENDPOINT_ENABLED_POLICY_URI = "oracle/no_request_processing_service_policy";
    String POLICY_URI_NO_ENDPOINT_TEST_ENABLED_POLICY_URI = "oracle/no_test_page_processing_service_policy";
    String POLICY_URI_NO_LOGGING_LEVEL_POLICY_URI = "oracle/no_ws_logging_level_policy";
    String POLICY_URI_NO_MAXIMUM_REQUEST_SIZE_POLICY_URI = "oracle/no_max_request_size_policy";
    String POLICY_URI_NO_MEX_ENABLED_POLICY_URI = "oracle/no_mex_request_processing_service_policy";
    String POLICY_URI_NO_REST_ENABLED_POLICY_URI = "oracle/no_pox_http_binding_service_policy";
    String POLICY_URI_NO_SCHEMA_VALIDATION_POLICY_URI = "oracle/no_schema_validation_policy";
    String POLICY_URI_NO_WSDL_ENABLED_POLICY_URI = "oracle/no_wsdl_request_processing_service_policy";

    // Policy URIs for JMS Transport Service Configure
    String POLICY_URI_NO_JMS_TRANSPORT_SERVICE_POLICY_URI = "oracle/no_jms_transport_service_policy";

}
