/*
 * Keeps one static map from icon key to image path for the whole class loader. A static block
 * fills it once at class load through two addIcon overloads: the two-argument form prefixes
 * BASE_URL, while the three-argument form takes an explicit directory such as SCA_BASE_URL or
 * "/images/". Because each put replaces any earlier value, the last registration of a key wins.
 * Every instance reads the same shared map through getIcons and getMap.
 */
package oracle.sysman.emai.view.soa.util;

import java.util.HashMap;
import java.util.Map;

/**
 * This is a generic ICON MAPPER
 * which holds the Mapping between ICON Key and the Actual ICON Resource File
 */
public final class IconMapper {

  // Mapping from icon keys to icon resource paths.

  private final static HashMap<String, String> ICON_MAP = new HashMap<String, String>();
  /**
   * Paths are joined by plain concatenation, so both base folders end in a slash.
   */
  public static final String BASE_URL = "/ai/soa/images/";
  public static final String SCA_BASE_URL = "/ai/sca/images/";
  static {
  // Registration order matters: a later addIcon call with the same key overwrites this table's
  // earlier entry.
  addIcon(IconKey.ADAPTER_AQ_SMALL, "aq_adapter_16x16.png");
  addIcon(IconKey.ADAPTER_CUSTOM_SMALL, "custom_adapter_16x16.png");
  addIcon(IconKey.ADAPTER_DB_SMALL, "database_adapter_16x16.png");
  addIcon(IconKey.ADAPTER_FILE_SMALL, "file_adapter_16x16.png");
  addIcon(IconKey.ADAPTER_FTP_SMALL, "ftp_adapter_16x16.png");
  addIcon(IconKey.ADAPTER_JMS_SMALL, "jms_adapter_16x16.png");
  addIcon(IconKey.ADAPTER_MQ_SMALL, "mq_adapter_16x16.png");
  addIcon(IconKey.WS_BINDING_SMALL, "ws_binding_16x16.png");
  addIcon(IconKey.JAVA_BINDING_SMALL, "java_binding_16x16.png");
  addIcon(IconKey.SDO_BINDING_SMALL, "sdo_binding_16x16.png");
  addIcon(IconKey.WSIF_BINDING_SMALL, "wsif_binding_16x16.png");
  addIcon(IconKey.B2B_BINDING_SMALL, "b2b_binding_16x16.png");
  addIcon(IconKey.GENERIC_BINDING_SMALL, "generic_binding_16x16.png");

  addIcon(IconKey.COMPONENT_BPEL_SMALL, "bpel_process_16x16.png");
  addIcon(IconKey.COMPONENT_DECISION_SMALL, "decision_service_16x16.png");
  addIcon(IconKey.COMPONENT_TASK_SMALL, "human_task_16x16.png");
  addIcon(IconKey.COMPONENT_MEDIATOR_SMALL, "meditator_16x16.png");
  addIcon(IconKey.COMPONENT_CEP_SMALL, "cep_16x16.png");


  addIcon(IconKey.FAULT_BUSINESS_RESUB_SMALL, "recoverable_businessFault.gif");
  addIcon(IconKey.FAULT_SYSTEM_RESUB_SMALL, "recoverable_systemFault.png");

  addIcon(IconKey.FAULT_BUSINESS_NON_RESUB_SMALL, "businessFault_16x16.gif");
  addIcon(IconKey.FAULT_SYSTEM_NON_RESUB_SMALL, "systemFault_16x16.gif");
  addIcon(IconKey.FAULT_REJECTION_SMALL, "rejection_fault_16x16.gif");
  addIcon(IconKey.FAULT_POLICY_SMALL, "policyFault_16x16.gif");
  addIcon(IconKey.COMPOSITE_SERVICE_SMALL,"composite_service.png");
  addIcon(IconKey.COMPOSITE_REFERENCE_SMALL,"composite_reference.png");
  
  addIcon(IconKey.COMPOSITE_DEFAULT_SMALL, "default_composite_16x16.png");
  // Explicit directory, so the stored path is "/images/Target_Up_16.png"; the on state reuses this
  // same image.
  addIcon(IconKey.COMPOSITE_ACTIVE_SMALL, "/images/", "Target_Up_16.png");
  addIcon(IconKey.COMPOSITE_RETIRED_SMALL, "/images/", "blackout_16.png");
  addIcon(IconKey.COMPOSITE_STATE_ON, "/images/", "Target_Up_16.png");
  addIcon(IconKey.COMPOSITE_STATE_OFF, "/images/", "Target_Down_16.png");
  addIcon(IconKey.COMPOSITE_STATE_UNKNOWN, "/images/", "pending_16.png");
  
  addIcon(IconKey.MEDIATOR_COMPONENT_SOURCE_OPERATION, "operation_16x16.gif");
  addIcon(IconKey.MEDIATOR_COMPONENT_SOURCE_EVENT, "event_16x16.gif");
  // Keys here are the display words from IconKey, such as "Completed" and "Faulted".
  addIcon(IconKey.INSTANCE_STATE_COMPLETED, "instance_completed.png");
  addIcon(IconKey.INSTANCE_STATE_FAULTED, "instance_faulted.png");
  addIcon(IconKey.INSTANCE_STATE_STALE, "instance_stale.png");
  // Recovery-required reuses the faulted image, and terminated reuses the stale one.
  addIcon(IconKey.INSTANCE_STATE_RECOVERY_REQUIRED, "instance_faulted.png");
  addIcon(IconKey.INSTANCE_STATE_TERMINATED, "instance_stale.png");  
  addIcon(IconKey.INSTANCE_STATE_SUSPENDED, "instance_suspended.png");
  addIcon(IconKey.INSTANCE_STATE_UNKNOWN, "instance_unknown.png");

  // This "Failed" entry is replaced below by the group-status "Failed" registration, so its final
  // path is "/ai/soa/images/flow_faulted_12x12.png".
  addIcon(IconKey.JOB_SUCCEEDED_STATUS, "instance_completed.png");
  addIcon(IconKey.JOB_FAILED_STATUS, "instance_faulted.png");
  /* Add FlowTrace Icons to this MAP*/
  addIcon(IconKey.FLOWTRACE_BPEL, "bpel_process_16x16.png");
  addIcon(IconKey.FLOWTRACE_DECISION, "decision_service_16x16.png");
  addIcon(IconKey.FLOWTRACE_HUMAN_WORKFLOW, "human_task_16x16.png");
  addIcon(IconKey.FLOWTRACE_MEDIATOR, "meditator_16x16.png");
  addIcon(IconKey.FLOWTRACE_CEP, "cep_16x16.png");
  addIcon(IconKey.FLOWTRACE_SERVICE,"composite_service.png");
  addIcon(IconKey.FLOWTRACE_REFERENCE,"composite_reference.png");
  // Literal keys with no IconKey constant; callers must use these exact strings.
  addIcon("COMPONENT_BPMN_LABEL", "bpmn_component_16x16.png");
  addIcon("FLOWTRACE_SPRING", "spring_component_16x16.png");
    
  // Direct-binding icons live under the SCA folder, e.g.
  // "/ai/sca/images/direct_inbound_binding_16x16.png".
  addIcon("DIRECT_BINDING_INBOUND",SCA_BASE_URL,"direct_inbound_binding_16x16.png");
  addIcon("DIRECT_BINDING_OUTBOUND",SCA_BASE_URL,"direct_outbound_binding_16x16.png");
    
  addIcon("BINDING_TYPE_WS", IconMapper.SCA_BASE_URL, "ws_binding_16x16.png");
  addIcon("BINDING_TYPE_WS_LOCAL", IconMapper.SCA_BASE_URL, "ws_binding_16x16.png");
  addIcon("BINDING_TYPE_ADAPTER", IconMapper.SCA_BASE_URL, "javaconnector_qualifier.png");
  addIcon("BINDING_TYPE_WSIF", IconMapper.SCA_BASE_URL, "wsif_binding_16x16.png");
  addIcon("BINDING_TYPE_JAVA", IconMapper.SCA_BASE_URL, "java_binding_16x16.png");
  addIcon("BINDING_TYPE_SDO", IconMapper.SCA_BASE_URL, "sdo_binding_16x16.png");
  addIcon("BINDING_TYPE_B2B", IconMapper.SCA_BASE_URL, "b2b_binding_16x16.png");
  addIcon("BINDING_TYPE_ADF", IconMapper.SCA_BASE_URL, "generic_binding_16x16.png");
  addIcon("BINDING_TYPE_EJB", IconMapper.SCA_BASE_URL, "ejb_binding_16x16.png");
   
  // Reuses the FLOWTRACE_BPEL key, so this replaces the earlier entry and the final path is
  // "/ai/sca/images/bpel_disabled_16x16.png".
  addIcon("FLOWTRACE_BPEL", IconMapper.SCA_BASE_URL, "bpel_disabled_16x16.png");
    
  addIcon("MEDIATOR_EVENT_OPTION", IconMapper.SCA_BASE_URL, "event_16x16.gif");
  
  // ICON Definitions for Group Level Status
  addIcon("Running", "flow_running_11x11.png");
  addIcon("Aborted", "instance_stale.png");
  addIcon("Recovery", "recoverable.png");
  // Same key as IconKey.JOB_FAILED_STATUS, which it overwrites.
  addIcon("Failed", "flow_faulted_12x12.png");
  // Same key as IconKey.INSTANCE_STATE_SUSPENDED, so that state ends up mapped to
  // flow_suspended_11x11.png.
  addIcon("Suspended", "flow_suspended_11x11.png");
    
   // Flow State icons
  addIcon("FAULT_STATE_RECOVERING", "flow_stale_12x12.png");
  addIcon("FAULT_STATE_RECOVERED", "recovered.png");
  addIcon(IconKey.SERVICE_BUS, "osb_node.gif");
  }
 

  /**
   * No separator is inserted between directory and file, and a null dirPath becomes the text
   * "null" in the path.
   */
  public static void addIcon(final String iconKey,  String dirPath,  String iconFile) {
    ICON_MAP.put(iconKey, dirPath + iconFile);
  }

  /**
   * Instances carry no state of their own; all of them read the one static map.
   */
  public IconMapper() {
    super();
  }
  
  /**
   * Returns the current paths in HashMap order, which is not the registration order; one path can
   * appear several times when several keys share it.
   */
  public Object[] getIcons() {
    return ICON_MAP.values().toArray();
  }
  
  /**
   * Shorthand for the SOA image folder: addIcon(k, "x.png") stores "/ai/soa/images/x.png".
   */
  public static void addIcon(final String iconKey, final String iconFile) {
      addIcon(iconKey, IconMapper.BASE_URL, iconFile);
  }

  /**
   * Hands out the static map itself, so changes made through it are seen by every caller.
   */
  public Map getMap() {
      return ICON_MAP;
  }


}
