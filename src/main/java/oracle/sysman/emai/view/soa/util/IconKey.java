/*
 * String constants used as lookup keys into IconMapper's icon map, grouped by adapter, binding,
 * component, fault, composite, instance state, job status and FlowTrace node. Most values equal
 * their constant names, but the instance-state and job-status keys are display-style words, so
 * they can share a key with literals registered elsewhere in IconMapper.
 */
package oracle.sysman.emai.view.soa.util;

/**
 * This is a generic class which defines the Icon Keys used with IconMapper
 */
public final class IconKey {
    /**
     * Private constructor keeps this constant holder from being instantiated.
     */
    private IconKey() {
        super();
    }

    /**
     * Adapter keys; each is mapped to a 16x16 image under IconMapper.BASE_URL.
     */
    public static final String ADAPTER_AQ_SMALL = "ADAPTER_AQ_SMALL";
    public static final String ADAPTER_CUSTOM_SMALL = "ADAPTER_CUSTOM_SMALL";
    public static final String ADAPTER_DB_SMALL = "ADAPTER_DB_SMALL";
    public static final String ADAPTER_FILE_SMALL = "ADAPTER_FILE_SMALL";
    public static final String ADAPTER_FTP_SMALL = "ADAPTER_FTP_SMALL";
    public static final String ADAPTER_JMS_SMALL = "ADAPTER_JMS_SMALL";
    public static final String ADAPTER_MQ_SMALL = "ADAPTER_MQ_SMALL";
    public static final String WS_BINDING_SMALL = "WS_BINDING_SMALL";
    public static final String JAVA_BINDING_SMALL = "JAVA_BINDING_SMALL";
    public static final String SDO_BINDING_SMALL = "SDO_BINDING_SMALL";
    public static final String WSIF_BINDING_SMALL = "WSIF_BINDING_SMALL";
    public static final String B2B_BINDING_SMALL = "B2B_BINDING_SMALL";
    public static final String GENERIC_BINDING_SMALL = "GENERIC_BINDING_SMALL";
    
    public static final String COMPONENT_BPEL_SMALL = "COMPONENT_BPEL_SMALL";
    public static final String COMPONENT_DECISION_SMALL = "COMPONENT_DECISION_SMALL";
    public static final String COMPONENT_TASK_SMALL = "COMPONENT_TASK_SMALL";
    public static final String COMPONENT_MEDIATOR_SMALL = "COMPONENT_MEDIATOR_SMALL";
    public static final String COMPONENT_CEP_SMALL = "COMPONENT_CEP_SMALL";

    public static final String FAULT_BUSINESS_RESUB_SMALL = "FAULT_BUSINESS_RESUB_SMALL";
    public static final String FAULT_SYSTEM_RESUB_SMALL = "FAULT_SYSTEM_RESUB_SMALL";
    public static final String FAULT_SYSTEM_NON_RESUB_SMALL = "FAULT_SYSTEM_NON_RESUB_SMALL";
    public static final String FAULT_BUSINESS_NON_RESUB_SMALL = "FAULT_BUSINESS_NON_RESUB_SMALL";
    public static final String FAULT_REJECTION_SMALL = "FAULT_REJECTION_SMALL";
    public static final String FAULT_POLICY_SMALL = "FAULT_POLICY_SMALL";
    
    /**
     * The active, retired and on/off/unknown state keys are registered under "/images/" rather
     * than the SOA image folder.
     */
    public static final String COMPOSITE_ACTIVE_SMALL = "COMPOSITE_ACTIVE_SMALL";
    public static final String COMPOSITE_RETIRED_SMALL = "COMPOSITE_RETIRED_SMALL";
    public static final String COMPOSITE_STATE_ON = "COMPOSITE_STATE_ON";
    public static final String COMPOSITE_STATE_OFF = "COMPOSITE_STATE_OFF";
    public static final String COMPOSITE_STATE_UNKNOWN = "COMPOSITE_STATE_UNKNOWN";
    public static final String COMPOSITE_DEFAULT_SMALL = "COMPOSITE_DEFAULT_SMALL";

    /**
     * These values double as map keys, so "Suspended" here is the same key as the group-status
     * "Suspended" literal in IconMapper, and the later registration there decides the stored path.
     */
    public static final String INSTANCE_STATE_COMPLETED = "Completed";
    public static final String INSTANCE_STATE_FAULTED = "Faulted";
    public static final String INSTANCE_STATE_STALE = "Stale";
    public static final String INSTANCE_STATE_RECOVERY_REQUIRED = "RecoveryRequired";
    public static final String INSTANCE_STATE_TERMINATED = "Terminated";
    public static final String INSTANCE_STATE_SUSPENDED = "Suspended";    
    public static final String INSTANCE_STATE_UNKNOWN = "Unknown";

    public static final String COMPOSITE_SERVICE_SMALL = "COMPOSITE_SERVICE_SMALL";
    public static final String COMPOSITE_REFERENCE_SMALL = "COMPOSITE_REFERENCE_SMALL";
    
    public static final String MEDIATOR_COMPONENT_SOURCE_OPERATION = "MEDIATOR_COMPONENT_SOURCE_OPERATION";
    public static final String MEDIATOR_COMPONENT_SOURCE_EVENT = "MEDIATOR_COMPONENT_SOURCE_EVENT";
    
    /**
     * "Failed" collides the same way with IconMapper's group-status "Failed" entry, which is added
     * after this key and replaces its path.
     */
    public static final String JOB_SUCCEEDED_STATUS = "Succeeded";
    public static final String JOB_FAILED_STATUS = "Failed";  
    
   /* Icon Keys for FlowTrace */
    public static final String FLOWTRACE_BPEL = "FLOWTRACE_BPEL";
    public static final String FLOWTRACE_MEDIATOR = "FLOWTRACE_MEDIATOR";
    public static final String FLOWTRACE_CEP = "FLOWTRACE_CEP";
    public static final String FLOWTRACE_HWF = "FLOWTRACE_HWF";
    public static final String FLOWTRACE_HUMAN_WORKFLOW = "FLOWTRACE_HUMAN_WORKFLOW";
    public static final String FLOWTRACE_DECISION = "FLOWTRACE_DECISION";
    public static final String FLOWTRACE_REFERENCE = "FLOWTRACE_REFERENCE";
    public static final String FLOWTRACE_SERVICE = "FLOWTRACE_SERVICE";
    public static final String FLOWTRACE_SOURCE = "FLOWTRACE_SOURCE";
    public static final String FLOWTRACE_TYPE = "FLOWTRACE_TYPE";
    public static final String FLOWTRACE_RFID = "FLOWTRACE_RFID";
    
    /**
     * Mapped to a GIF node image in IconMapper's static block.
     */
    public static final String SERVICE_BUS = "SERVICE_BUS";
}
