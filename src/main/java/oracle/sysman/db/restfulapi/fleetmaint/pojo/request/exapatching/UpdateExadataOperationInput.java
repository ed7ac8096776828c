/*
 * Another distinct request type that adds nothing to ExadataPatchingInput.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.request.exapatching;

public class UpdateExadataOperationInput extends ExadataPatchingInput
{
}
