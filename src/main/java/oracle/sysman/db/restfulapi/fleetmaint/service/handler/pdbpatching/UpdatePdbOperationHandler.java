/*
 * Updates PDBs by running the base handler's flow with UPDATE_PDB as the purpose, adding the
 * destination CDB and the force flag to each target's properties, and requiring a name, target
 * list and target type.
 */
package oracle.sysman.db.restfulapi.fleetmaint.service.handler.pdbpatching;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.pdbpatching.UpdatePdbOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOperationResponse;
import oracle.sysman.db.restfulapi.fleetmaint.resource.FleetOperationsMsgID;
import oracle.sysman.db.restfulapi.fleetmaint.util.DbFleetOperationsUtil;

public class UpdatePdbOperationHandler extends PdbPatchingHandler
{
  private static final String  UPDATE_PDB = "UPDATE_PDB";

  public UpdatePdbOperationHandler(UpdatePdbOperationInput input)
  {
    super(input, UPDATE_PDB);
  }
  
  @Override
  public FleetOperationResponse performOperation()
  {
    return super.performOperation();
  }
  
  /**
   * This method populates the {@code Properties} object with PDB Operation specific
   * properties required by the fleet operation
   */
  @Override
  public void setTargetProperties(String iterTargetName)
  {
    super.setTargetProperties(iterTargetName);
    // The constructor accepts only UpdatePdbOperationInput, so this cast matches the object stored
    // in the base field.
    UpdatePdbOperationInput fleetData = (UpdatePdbOperationInput) this.fleetData;
    
    // destinationCDBName is written only when given; because props is reused across targets, the
    // same value applies to every target.
    if(fleetData.getDestinationCdb() != null)
    {
      props.setProperty("destinationCDBName", fleetData.getDestinationCdb());
    }
    
    if(fleetData.getIsForce() != null)
    {
      // Stored as "true" or "false" only when the flag was supplied.
      props.setProperty("force", String.valueOf(fleetData.getIsForce()));
    }
  }
  
  @Override
  public List<String> validateMandatoryInputs()
  {
    List<String> errMsgs = new ArrayList<String>();
    // All missing fields are reported in a single MANDATORY_INPUT_NOT_SPECIFIED message, e.g.
    // "[targetList]".
    super.validatePdbOperationsMandatoryInputs();
    
    if(mandatoryInputsNotSpecified != null && !mandatoryInputsNotSpecified.isEmpty())
    {
      errMsgs.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.MANDATORY_INPUT_NOT_SPECIFIED,
            Arrays.toString(mandatoryInputsNotSpecified.toArray())));
    }
    
    return errMsgs;
  }
  
  /**
   * This method only initializes the targets variable
   */
  @Override
  public void setTargets()
  {
    super.setPdbOperationsTargets();
  }
}
