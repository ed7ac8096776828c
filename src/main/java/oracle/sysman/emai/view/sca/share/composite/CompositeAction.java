/*
 * Defines a fixed set of composite operations as typed constants. Each constant holds an operation
 * id, a key string used as its name, and a key for the message shown once the operation is done.
 * The constructor is private, so these nineteen constants are the only instances. Because equals
 * compares ids, an action is identified by its id, not by its name key.
 */
package oracle.sysman.emai.view.sca.share.composite;

public final class CompositeAction {

  /**
   * Lifecycle and state actions; each name and completion key follows the ACTION and
   * ACTION_COMPLETED pairing.
   */
  public static CompositeAction RETIRE = new CompositeAction( "retireComposite" , "COMPOSITE_MODE_RETIRED_ACTION", "COMPOSITE_MODE_RETIRED_ACTION_COMPLETED");
  public static CompositeAction ACTIVATE = new CompositeAction( "activateComposite" , "COMPOSITE_MODE_ACTIVE_ACTION", "COMPOSITE_MODE_ACTIVE_ACTION_COMPLETED");
  public static CompositeAction SET_TO_ON = new CompositeAction( "setCompositeStateOn" , "COMPOSITE_STATE_ON_ACTION","COMPOSITE_STATE_ON_ACTION_COMPLETED");
  public static CompositeAction SET_TO_OFF = new CompositeAction( "setCompositeStateOff" , "COMPOSITE_STATE_OFF_ACTION", "COMPOSITE_STATE_OFF_ACTION_COMPLETED");
  public static CompositeAction ACTIVATE_LABEL = new CompositeAction( "activateCompositeLabel" , "COMPOSITE_ACTIVATE_LABEL_ACTION","COMPOSITE_ACTIVATE_LABEL_ACTION_COMPLETED");
  public static CompositeAction SET_TO_DEFAULT = new CompositeAction( "setCompositeDefault" , "COMPOSITE_DEFAULT_ACTION","COMPOSITE_DEFAULT_ACTION_COMPLETED");
  public static CompositeAction SET_PAYLOAD_VALIDATE_INHERIT = new CompositeAction( "setPayloadValidateInherit" , "COMPOSITE_INHERIT_XML_VALIDATE_ACTION", "COMPOSITE_INHERIT_XML_VALIDATE_ACTION_COMPLETED");
  public static CompositeAction SET_PAYLOAD_VALIDATE_ON = new CompositeAction( "setPayloadValidateOn" , "COMPOSITE_ENABLE_XML_VALIDATE_ACTION", "COMPOSITE_ENABLE_XML_VALIDATE_ACTION_COMPLETED");
  public static CompositeAction SET_PAYLOAD_VALIDATE_OFF = new CompositeAction( "setPayloadValidateOff" , "COMPOSITE_DISABLE_XML_VALIDATE_ACTION", "COMPOSITE_DISABLE_XML_VALIDATE_ACTION_COMPLETED");
  /**
   * The four audit actions reuse tracking-level and audit-level keys as their names, each with its
   * own completion key.
   */
  public static CompositeAction SET_AUDIT_LEVEL_PRODUCTION = new CompositeAction( "setProductionAudit" , "SOA_INFRA_CONFIG_TRACKING_LEVEL_MINIMAL", "COMPOSITE_AUDIT_PRODUCTION_COMPLETED");
  public static CompositeAction SET_AUDIT_LEVEL_DEV = new CompositeAction( "setDevAudit" , "SOA_INFRA_CONFIG_TRACKING_LEVEL_COMPLETE", "COMPOSITE_AUDIT_DEV_COMPLETED");
  public static CompositeAction SET_AUDIT_LEVEL_OFF = new CompositeAction( "setOffAudit" , "SOA_INFRA_CONFIG_TRACKING_LEVEL_NONE", "COMPOSITE_AUDIT_OFF_COMPLETED");
  public static CompositeAction SET_AUDIT_LEVEL_INHERIT = new CompositeAction( "setInheritAudit" , "BPEL_SE_CONFIG_AUDIT_LVL_INHERIT", "COMPOSITE_AUDIT_INHERIT_COMPLETED");
  /**
   * In the sensor actions, the completion key is a confirm-details key.
   * SET_ONLY_BPEL_SENSORS_ENABLE and SET_BPEL_SENSORS_ENABLE share the name ENABLE_BPEL_SENSORS
   * but differ in id and completion key, so the name alone does not tell them apart.
   */
  public static CompositeAction SET_ONLY_BPMN_SENSORS_ENABLE = new CompositeAction( "setOnlyBPMNSensorsEnable" , "ENABLE_BPMN_MEASUREMENTS", "SOA_COMPOSITE_ENABLE_BPMN_MEASUREMENTS_CONFIRM_DETAILS");
  public static CompositeAction SET_ONLY_BPEL_SENSORS_ENABLE = new CompositeAction( "setOnlyBPELSensorsEnable" , "ENABLE_BPEL_SENSORS", "SOA_COMPOSITE_ENABLE_BPEL_SENSORS_CONFIRM_DETAILS");
  public static CompositeAction SET_ALL_SENSORS_ENABLE = new CompositeAction( "setAllSensorsEnable" , "ENABLE_ALL_SENSORS", "SOA_COMPOSITE_ENABLE_ALL_SENSORS_CONFIRM_DETAILS");
  public static CompositeAction SET_BPEL_SENSORS_ENABLE = new CompositeAction( "setBPELSensorsEnable" , "ENABLE_BPEL_SENSORS", "SOA_COMPOSITE_ENABLE_BPEL_NO_BPMN_SENSORS_CONFIRM_DETAILS");
  public static CompositeAction SET_BPEL_SENSORS_DISABLE = new CompositeAction( "setBPELSensorsDisable" , "DISABLE_BPEL_SENSORS", "SOA_COMPOSITE_DISABLE_BPEL_SENSORS_CONFIRM_DETAILS");
  public static CompositeAction SET_ALL_SENSORS_DISABLE = new CompositeAction( "setAllSensorsDisable" , "DISABLE_ALL_SENSORS", "SOA_COMPOSITE_DISABLE_ALL_SENSORS_CONFIRM_DETAILS");

  /**
   * Operation id; the only field equals looks at.
   */
  private String _id;
  private String _name;
  /**
   * Key for the message shown after the action finishes.
   */
  private String _completeMessId;  

  private CompositeAction(String id, String name, String completeMessId) {
    _id=id;
    _name=name;
    _completeMessId = completeMessId;
  }
  
  public String getId() {
    return _id;
  }
  
  public String getName() {
    return _name;
  }
  
  public String getCompletedMessageId() {
    return _completeMessId;
  }
  
  @Override
  public boolean equals(Object target) {
    if (target instanceof CompositeAction) {
      CompositeAction targetAction = (CompositeAction)target;
      // == compares string references. Each constant is built from a distinct string literal id,
      // so among the constants each one equals only itself.
      if (targetAction._id == _id) return true; 
    }
    return false;    
  }

  
}
