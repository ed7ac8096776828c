/*
 * Builds one shared table from icon keys such as HTTP_BINDING_SMALL to image paths when the class
 * loads, and hands it out through instance getters. Each path is a directory prefix joined to a
 * file name. The two-argument addIcon uses BASE_URL as the prefix, and the three-argument form
 * takes the prefix from the caller. Every instance reads the same static map, and addIcon is
 * public, so a later call changes what all readers see.
 */
package oracle.sysman.emai.view.sca.share.util;

import java.util.HashMap;
import java.util.Map;

public final class IconMapper {
  // map that is going to be used to hold the key/value pair.
  private static final HashMap<String, String> ICON_MAP =
    new HashMap<String, String>();

  static {

    // Bindings
    addIcon("ADAPTER_JCA_GENERIC", "javaconnector_qualifier.png");
    addIcon("HTTP_BINDING_SMALL", "http_binding_16x16.png");
    addIcon("EJB_BINDING_SMALL", "ejb_binding_16x16.png");
    addIcon("DIRECT_INBOUND_BINDING_SMALL",
            "direct_inbound_binding_16x16.png");
    addIcon("DIRECT_OUTBOUND_BINDING_SMALL",
            "direct_outbound_binding_16x16.png");
    addIcon("ADAPTER_AQ_SMALL", "aq_adapter_16x16.png");
    addIcon("ADAPTER_CUSTOM_SMALL", "custom_adapter_16x16.png");
    addIcon("ADAPTER_DB_SMALL", "database_adapter_16x16.png");
    addIcon("ADAPTER_FILE_SMALL", "file_adapter_16x16.png");
    addIcon("ADAPTER_FTP_SMALL", "ftp_adapter_16x16.png");
    addIcon("ADAPTER_JMS_SMALL", "jms_adapter_16x16.png");
    addIcon("ADAPTER_MQ_SMALL", "mq_adapter_16x16.png");
    addIcon("WS_BINDING_SMALL", "ws_binding_16x16.png");
    addIcon("JAVA_BINDING_SMALL", "java_binding_16x16.png");
    addIcon("SDO_BINDING_SMALL", "sdo_binding_16x16.png");
    addIcon("WSIF_BINDING_SMALL", "wsif_binding_16x16.png");
    addIcon("B2B_BINDING_SMALL", "b2b_binding_16x16.png");
    // Several keys share one file: DIRECT_BINDING_SMALL and GENERIC_BINDING_SMALL both map to
    // /ai/sca/images/generic_binding_16x16.png, yet each is its own map entry.
    addIcon("DIRECT_BINDING_SMALL", "generic_binding_16x16.png");
    addIcon("GENERIC_BINDING_SMALL", "generic_binding_16x16.png");

    // Components
    addIcon("COMPONENT_BPEL_SMALL", "bpel_process_16x16.png");
    addIcon("COMPONENT_BPMN_SMALL", "bpmn_process_16x16.png");
    addIcon("COMPONENT_DECISION_SMALL", "decision_service_16x16.png");
    addIcon("COMPONENT_TASK_SMALL", "human_task_16x16.png");
    addIcon("COMPONENT_MEDIATOR_SMALL", "meditator_16x16.png");
    addIcon("COMPONENT_CEP_SMALL", "cep_16x16.png");
    addIcon("COMPONENT_SPRING_SMALL", "spring_component_16x16.png");


    // Fault Types
    addIcon("FAULT_BUSINESS_RESUB_SMALL", "recoverable_businessFault.gif");
    addIcon("FAULT_SYSTEM_RESUB_SMALL", "recoverable_systemFault.png");
    addIcon("FAULT_BUSINESS_NON_RESUB_SMALL", "businessFault_16x16.gif");
    addIcon("FAULT_SYSTEM_NON_RESUB_SMALL", "systemFault_16x16.gif");
    addIcon("FAULT_REJECTION_SMALL", "rejection_fault_16x16.gif");
    addIcon("FAULT_POLICY_SMALL", "policyFault_16x16.gif");

    // Targets
    addIcon("COMPOSITE_SERVICE_SMALL", "composite_service.png");
    addIcon("COMPOSITE_REFERENCE_SMALL", "composite_reference.png");
    addIcon("COMPOSITE_DEFAULT_SMALL", "default_composite_16x16.png");
    // These entries skip BASE_URL, so COMPOSITE_ACTIVE_SMALL resolves to /images/Target_Up_16.png,
    // the same path as COMPOSITE_STATE_ON.
    addIcon("COMPOSITE_ACTIVE_SMALL", "/images/", "Target_Up_16.png");
    addIcon("COMPOSITE_RETIRED_SMALL", "/images/", "blackout_16.png");

    // Target States
    addIcon("COMPOSITE_STATE_ON", "/images/", "Target_Up_16.png");
    addIcon("COMPOSITE_STATE_OFF", "/images/", "Target_Down_16.png");
    addIcon("COMPOSITE_STATE_UNKNOWN", "/images/", "pending_16.png");

    // Mediator View
    addIcon("MEDIATOR_COMPONENT_SOURCE_OPERATION", "operation_16x16.gif");
    addIcon("MEDIATOR_COMPONENT_SOURCE_EVENT", "event_16x16.gif");

    // Instance state icons
    addIcon("INSTANCE_STATE_COMPLETED", "instance_completed.png");
    addIcon("INSTANCE_STATE_FAULTED", "instance_faulted.png");
    addIcon("INSTANCE_STATE_STALE", "instance_stale.png");
    addIcon("INSTANCE_STATE_RECOVERY_REQUIRED", "instance_faulted.png");
    addIcon("INSTANCE_STATE_TERMINATED", "instance_stale.png");
    addIcon("INSTANCE_STATE_SUSPENDED", "instance_suspended.png");
    addIcon("INSTANCE_STATE_UNKNOWN", "instance_unknown.png");
  }

  /**
   * Joins prefix and name by plain concatenation with no separator, so imgPath must end in a
   * slash. Reusing a key replaces its earlier path, because HashMap.put overwrites.
   */
  public static void addIcon(String inKey, String imgPath, String imgName) {
    ICON_MAP.put(inKey, imgPath + imgName);
  }

  /**
   * Returns one element per key, so shared files appear more than once, in HashMap iteration
   * order, which is unspecified.
   */
  public Object[] getIcons() {
    return ICON_MAP.values().toArray();
  }

  public static final String BASE_URL = "/ai/sca/images/";
  /**
   * The static block above can call this even though BASE_URL is declared later, because BASE_URL
   * is a compile-time constant string whose value is fixed before the block runs.
   */
  public static void addIcon(String inKey, String imgName) {
    addIcon(inKey, BASE_URL, imgName);
  }

  /**
   * Hands out the live static map rather than a copy, so a caller's put or remove changes the
   * icons that every IconMapper returns.
   */
  public Map getMap() {
    return ICON_MAP;
  }
}
