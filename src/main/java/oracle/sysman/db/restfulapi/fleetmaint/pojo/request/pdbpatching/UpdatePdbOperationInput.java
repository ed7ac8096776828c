/*
 * Adds no fields, giving PdbPatchingInput settings a distinct type for this operation.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.request.pdbpatching;

public class UpdatePdbOperationInput  extends PdbPatchingInput{
   public UpdatePdbOperationInput(){
   }
}
