package oracle.sysman.db.provcommon.model.provisioningflow.exception;

/**
 * A provisioning flow asked the deployment procedure for a variable that it does not have.
 */
public class ProcedureVariableNotFoundException extends Exception
{
  public ProcedureVariableNotFoundException(String message)
  {
    super(message);
  }
}
