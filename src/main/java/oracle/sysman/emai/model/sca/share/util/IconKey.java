/*
 * Holds string constants that name the icons the console uses, grouped by adapter, binding,
 * component, fault, composite and instance state. Every constant's value is the same text as its
 * own name, so a key can be matched either by the constant or by that literal string. The class is
 * a final holder with a private constructor, and it carries no state or behavior.
 */
package oracle.sysman.emai.model.sca.share.util;

/**
 * This class is a keys for all the icons used in the console.
 */
public final class IconKey {
    /**
     * The private constructor means no instance can be made from outside the class, so all members
     * are used statically.
     */
    private IconKey() {
    }

    /* JCA resource adapter */
    public static final String ADAPTER_JCA_GENERIC                = "ADAPTER_JCA_GENERIC";

    /* Small Scale Icons */
    public static final String ADAPTER_AQ_SMALL                   = "ADAPTER_AQ_SMALL";
    /**
     * The adapter keys share the _SMALL suffix used by the other small-scale entries. When adding
     * one, keep the value identical to the name, as the existing entries do.
     */
    public static final String ADAPTER_CUSTOM_SMALL               = "ADAPTER_CUSTOM_SMALL";
    public static final String ADAPTER_DB_SMALL                   = "ADAPTER_DB_SMALL";
    public static final String ADAPTER_FILE_SMALL                 = "ADAPTER_FILE_SMALL";
    public static final String ADAPTER_FTP_SMALL                  = "ADAPTER_FTP_SMALL";
    public static final String ADAPTER_JMS_SMALL                  = "ADAPTER_JMS_SMALL";
    public static final String ADAPTER_MQ_SMALL                   = "ADAPTER_MQ_SMALL";
    /**
     * The binding keys give direct inbound and direct outbound bindings their own keys, alongside
     * the plain direct binding key.
     */
    public static final String WS_BINDING_SMALL                   = "WS_BINDING_SMALL";
    public static final String JAVA_BINDING_SMALL                 = "JAVA_BINDING_SMALL";
    public static final String SDO_BINDING_SMALL                  = "SDO_BINDING_SMALL";
    public static final String WSIF_BINDING_SMALL                 = "WSIF_BINDING_SMALL";
    public static final String B2B_BINDING_SMALL                  = "B2B_BINDING_SMALL";
    public static final String DIRECT_BINDING_SMALL               = "DIRECT_BINDING_SMALL";
    public static final String GENERIC_BINDING_SMALL              = "GENERIC_BINDING_SMALL";
    public static final String DIRECT_INBOUND_BINDING_SMALL       = "DIRECT_INBOUND_BINDING_SMALL";
    public static final String DIRECT_OUTBOUND_BINDING_SMALL      = "DIRECT_OUTBOUND_BINDING_SMALL";
    public static final String HTTP_BINDING_SMALL                 = "HTTP_BINDING_SMALL";
    public static final String EJB_BINDING_SMALL                  = "EJB_BINDING_SMALL";

    /**
     * The component keys have one entry per component kind, each with the _SMALL suffix.
     */
    public static final String COMPONENT_BPEL_SMALL               = "COMPONENT_BPEL_SMALL";
    public static final String COMPONENT_DECISION_SMALL           = "COMPONENT_DECISION_SMALL";
    public static final String COMPONENT_TASK_SMALL               = "COMPONENT_TASK_SMALL";
    public static final String COMPONENT_MEDIATOR_SMALL           = "COMPONENT_MEDIATOR_SMALL";
    public static final String COMPONENT_CEP_SMALL                = "COMPONENT_CEP_SMALL";
    public static final String COMPONENT_BPMN_SMALL               = "COMPONENT_BPMN_SMALL";
    public static final String COMPONENT_SPRING_SMALL             = "COMPONENT_SPRING_SMALL";

    /**
     * The fault keys split along two axes, business versus system and resubmittable versus
     * non-resubmittable, which gives four combinations; rejection has a separate key.
     */
    public static final String FAULT_BUSINESS_RESUB_SMALL         = "FAULT_BUSINESS_RESUB_SMALL";
    public static final String FAULT_SYSTEM_RESUB_SMALL           = "FAULT_SYSTEM_RESUB_SMALL";
    public static final String FAULT_SYSTEM_NON_RESUB_SMALL       = "FAULT_SYSTEM_NON_RESUB_SMALL";
    public static final String FAULT_BUSINESS_NON_RESUB_SMALL     = "FAULT_BUSINESS_NON_RESUB_SMALL";
    public static final String FAULT_REJECTION_SMALL              = "FAULT_REJECTION_SMALL";

    /**
     * The fault policy key stands apart from the four fault-kind keys above.
     */
    public static final String FAULT_POLICY_SMALL                 = "FAULT_POLICY_SMALL";

    /**
     * Active and retired are separate keys for a composite, distinct from the on/off state keys
     * below.
     */
    public static final String COMPOSITE_ACTIVE_SMALL             = "COMPOSITE_ACTIVE_SMALL";
    public static final String COMPOSITE_RETIRED_SMALL            = "COMPOSITE_RETIRED_SMALL";

    /**
     * The state keys carry no _SMALL suffix, and they include an UNKNOWN entry beside on and off.
     */
    public static final String COMPOSITE_STATE_ON                 = "COMPOSITE_STATE_ON";
    public static final String COMPOSITE_STATE_OFF                = "COMPOSITE_STATE_OFF";
    public static final String COMPOSITE_STATE_UNKNOWN            = "COMPOSITE_STATE_UNKNOWN";

    public static final String COMPOSITE_DEFAULT_SMALL            = "COMPOSITE_DEFAULT_SMALL";

    /**
     * The instance-state keys have one entry per state and end with an UNKNOWN entry.
     */
    public static final String INSTANCE_STATE_COMPLETED           = "INSTANCE_STATE_COMPLETED";
    public static final String INSTANCE_STATE_FAULTED             = "INSTANCE_STATE_FAULTED";
    public static final String INSTANCE_STATE_STALE               = "INSTANCE_STATE_STALE";
    public static final String INSTANCE_STATE_RECOVERY_REQUIRED   = "INSTANCE_STATE_RECOVERY_REQUIRED";
    public static final String INSTANCE_STATE_TERMINATED          = "INSTANCE_STATE_TERMINATED";
    public static final String INSTANCE_STATE_SUSPENDED           = "INSTANCE_STATE_SUSPENDED";
    public static final String INSTANCE_STATE_UNKNOWN             = "INSTANCE_STATE_UNKNOWN";

    /**
     * The service and reference keys use the composite prefix but are not column-aligned like the
     * entries above; their values still match their names.
     */
    public static final String COMPOSITE_SERVICE_SMALL = "COMPOSITE_SERVICE_SMALL";
    public static final String COMPOSITE_REFERENCE_SMALL = "COMPOSITE_REFERENCE_SMALL";

    /**
     * The mediator source keys tell an operation source apart from an event source and have no
     * size suffix.
     */
    public static final String MEDIATOR_COMPONENT_SOURCE_OPERATION = "MEDIATOR_COMPONENT_SOURCE_OPERATION";
    public static final String MEDIATOR_COMPONENT_SOURCE_EVENT = "MEDIATOR_COMPONENT_SOURCE_EVENT";

}
