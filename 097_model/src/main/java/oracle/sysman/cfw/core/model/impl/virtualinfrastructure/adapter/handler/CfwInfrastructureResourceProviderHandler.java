package oracle.sysman.cfw.core.model.impl.virtualinfrastructure.adapter.handler;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.CfwValidationException;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.PlacementConstraint;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.handler.AbstractResourceProviderHandler;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderOperation;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.ConnectDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.ConnectionEndPoint;

/**
 * Resource provider handler that checks placement constraint values and the password confirmation
 * of each connection end point.
 */
public class CfwInfrastructureResourceProviderHandler extends AbstractResourceProviderHandler {
  
  /**
   * Constraint name that gets the positive integer rule; all other constraints may hold any value.
   */
  private final String PCMNT_CNST_MAX_VM_INSTANCES = "MAX_VM_INSTANCES";
  
  private final LocalizableString INVALID_MAX_VM_INST_CONSTRAINT_VALUE = LocalizableString.getLocalizableString("INVALID_MAX_VM_INST_CONSTRAINT_VALUE", "oracle.sysman.cfw.core.model.CfwCorePojoMsg");
  private final LocalizableString PASSWORD_AND_CONFIRM_PASSOWRD_MIS_MATCH = LocalizableString.getLocalizableString("PASSWORD_AND_CONFIRM_PASSOWRD_MIS_MATCH", "oracle.sysman.cfw.core.model.CfwCorePojoMsg");

  
  
  /**
   * Collects one message for each invalid MAX_VM_INSTANCES constraint and throws once at the end,
   * so every bad entry is reported together.
   */
  @Override
  public void validatePlacementConstraints(ResourceProviderOperation op) throws CfwValidationException {
    /**
     * Validation of Placement constraint value should satisfy the following conditions:
     * It can be non-integer, if policy type does not intend to deal with an integer (Allowed)
     * If it is an integer (1 or more) then if should not be LESS THAN 1 (Not Allowed if Max_VM_INSTANCES)
    */
    List<PlacementConstraint> pcmntCnsts = op.getPlacementConstraints();
    List<LocalizableString> validationMsgs = new ArrayList<LocalizableString>();
    // An operation with a null or empty constraint list passes without error.
    if(null != pcmntCnsts && pcmntCnsts.size() > 0){
      for(PlacementConstraint pcmntCnst: pcmntCnsts){
        // Constraints with no value holder are skipped.
        if(null != pcmntCnst.getValueHolder()){
          // The value is cast to String, so a holder carrying any other type throws
          // ClassCastException rather than a validation error.
          String pcmntCnstValue = (String)pcmntCnst.getValueHolder().getValue();
          String pcmntName = pcmntCnst.getValueHolder().getValueDescriptor().getName();
          try{
            // Parsing is tried for every constraint, but only MAX_VM_INSTANCES results are acted
            // on; for example "0" or "-2" is rejected, "3" passes.
            Integer intVal = new Integer(pcmntCnstValue);
            //If user has given negative or zero value for Max_VM_Instances constraint, throw validation exception
            if(intVal.intValue() <= 0 && PCMNT_CNST_MAX_VM_INSTANCES.equals(pcmntName)){
              validationMsgs.add(INVALID_MAX_VM_INST_CONSTRAINT_VALUE);
            }
          } catch(NumberFormatException nfw){
            //If user has given anything other than integer for Max_VM_Instances constraint, throw validation exception
            if(PCMNT_CNST_MAX_VM_INSTANCES.equals(pcmntName)){
              // Non-numeric text, such as "two", is rejected only for MAX_VM_INSTANCES and is
              // allowed for any other constraint.
              validationMsgs.add(INVALID_MAX_VM_INST_CONSTRAINT_VALUE);  
            }
          }
        }
      }
    }
    if(validationMsgs.size() > 0){
      throw new CfwValidationException(validationMsgs);
    }
  }
  
  /**
   * Validates that password and confirm password match for each connection end point of the operation.
   * 
   * @throws CfwValidationException
   */
  @Override
  public void validateMembers(ResourceProviderOperation op) throws CfwValidationException {
    
    List<LocalizableString> validationMsgs = new ArrayList<LocalizableString>();
    String password, confirmPassword;
    
    // Both values start as null so a failed read cannot leave a value from the previous end point.
    password = confirmPassword = null;

    // A null operation, descriptor or end point list passes without error.
    if (op != null) {
      ConnectDescriptor connectDesc = op.getConnectDecriptor();
      if (connectDesc != null) {
        List<ConnectionEndPoint> connEndPoints = connectDesc.getConnectEndPoints();
        if (connEndPoints != null) {
          for(ConnectionEndPoint ce:connEndPoints) {
              // Each end point must have an account, user info, password holder and confirm
              // password holder, otherwise a NullPointerException is thrown.
              password = (String)ce.getAccount().getUserInfo().getPassword().getValue();
              confirmPassword = (String)ce.getAccount().getUserInfo().getConfirmPassword().getValue();
              // The match check only runs when both values are present; if either value is null
              // the end point passes.
              if(password != null && confirmPassword != null){
                if(!password.equals(confirmPassword)) {
                    validationMsgs.add(PASSWORD_AND_CONFIRM_PASSOWRD_MIS_MATCH);             
                }   
              }
              // The throw sits inside the loop, so validation stops at the first mismatching end
              // point and the rest are not checked.
              if(validationMsgs.size()>0){
                  throw new CfwValidationException(validationMsgs); 
              }   
            } 
          }     
        }
      }
    }
      
}
