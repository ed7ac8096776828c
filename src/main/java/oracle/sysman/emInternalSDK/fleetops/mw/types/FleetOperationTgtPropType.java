/*
 * Groups the settings tied to one action: where target properties come from, as an
 * AbstractFleetopsHandler.TargetPropertySource; a task flow id with its string parameters; and a
 * validator class name. It only stores and returns these values and does no database conversion.
 * The constructor and setters keep the references they are given, so the parameter map is shared
 * with the caller, and later changes to it show through getTaskFlowParams.
 */
package oracle.sysman.emInternalSDK.fleetops.mw.types;

import java.util.HashMap;

import oracle.sysman.emInternalSDK.fleetops.mw.FleetOperationUtil;
import oracle.sysman.emInternalSDK.fleetops.mw.handler.AbstractFleetopsHandler;

public class FleetOperationTgtPropType {
 
    private String action ;
   private AbstractFleetopsHandler.TargetPropertySource targetPropertySource ;
   private String taskFlowId ;
    private HashMap<String, String> taskFlowParams ;
  private String validatorClass ;

  /**
   * Stores each argument as passed, with no null checks or copying.
   */
  public FleetOperationTgtPropType(String action,
                                   AbstractFleetopsHandler.TargetPropertySource targetPropertySource,
                                   String taskFlowId,
                                   HashMap<String, String> taskFlowParams,
                                   String validatorClass) {
        this.action = action;
        this.targetPropertySource = targetPropertySource;
        this.taskFlowId = taskFlowId;
        this.taskFlowParams = taskFlowParams;
        this.validatorClass  = validatorClass ;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
   

    public void setTargetPropertySource(AbstractFleetopsHandler.TargetPropertySource targetPropertySource) {
        this.targetPropertySource = targetPropertySource;
    }

    public AbstractFleetopsHandler.TargetPropertySource getTargetPropertySource() {
        return targetPropertySource;
    }

    public void setTaskFlowId(String taskFlowId) {
        this.taskFlowId = taskFlowId;
    }

    public String getTaskFlowId() {
        return taskFlowId;
    }

    public void setTaskFlowParams(HashMap<String, String> taskFlowParams) {
        this.taskFlowParams = taskFlowParams;
    }

    public HashMap<String, String> getTaskFlowParams() {
        return taskFlowParams;
    }

    public void setValidatorClass(String validatorClass) {
        this.validatorClass = validatorClass;
    }

    public String getValidatorClass() {
        return validatorClass;
    }

  /**
   * Only delegates to FleetOperationUtil.byteToString.
   */
  public static String byteToString(Object o) {
        return FleetOperationUtil.byteToString(o);
    }
}
