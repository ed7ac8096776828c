/*
 * Handler for PDB upgrade requests, built on PdbPatchingHandler with the fixed operation name
 * UPGRADE_PDB. Validation runs the shared PDB mandatory-input check, then turns any missing names
 * into one error message. Target setup and execution come from the parent's PDB routines.
 */
package oracle.sysman.db.restfulapi.fleetmaint.service.handler.pdbpatching;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.pdbpatching.PdbPatchingInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOperationResponse;
import oracle.sysman.db.restfulapi.fleetmaint.resource.FleetOperationsMsgID;
import oracle.sysman.db.restfulapi.fleetmaint.util.DbFleetOperationsUtil;

public class UpgradePdbOperationHandler extends PdbPatchingHandler 
{
  /**
   * Fixed operation name passed to the parent constructor for every instance.
   */
  private static final String UPGRADE_PDB = "UPGRADE_PDB"; 

  public UpgradePdbOperationHandler (PdbPatchingInput input) 
  {
    super(input, UPGRADE_PDB);
  }

  
  @Override
  public FleetOperationResponse performOperation()
  {
    return super.performOperation();
  }

  @Override
  public List<String>  validateMandatoryInputs() 
  {
    List<String> errMsgs = new ArrayList<>();

    // mandatoryInputsNotSpecified is read only after this call, so the shared check must run
    // first.
    super.validatePdbOperationsMandatoryInputs();

    // A null or empty list returns no errors. Missing names [a, b] give one message built from
    // Arrays.toString, "[a, b]", not one message per name.
    if ( (this.mandatoryInputsNotSpecified != null) && !this.mandatoryInputsNotSpecified.isEmpty() )
    {
      errMsgs.add( DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.MANDATORY_INPUT_NOT_SPECIFIED, 
                                                    Arrays.toString(this.mandatoryInputsNotSpecified.toArray()))); 
    }

    return errMsgs;
  }
  
  @Override
  public void setTargets()
  {
    // Targets come from the parent's PDB target routine.
    super.setPdbOperationsTargets();
  }
}
