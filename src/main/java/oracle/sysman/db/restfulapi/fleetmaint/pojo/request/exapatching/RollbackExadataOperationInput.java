/*
 * A distinct request type with exactly the members of ExadataPatchingInput.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.request.exapatching;

public class RollbackExadataOperationInput extends ExadataPatchingInput{

}
