package oracle.sysman.emSDK.core.job.procedure.metadata;

import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.ValidationException;

/**
 * A validator can be used to perform validation to a procedure configuration.
 * 
 * Validator can be invoked during variable interview with an internal API.  
 * This allows 3rd party procedures to perform what is currently hardcoded 
 * for certain procedures.
 * 
 * During save operation, the validator will be invoked again to perform
 * validation.
 */
public interface Validator
{
  /**
   * Validate a procedure configuration.  Any errors in validations
   * need to be thrown as an exception.
   * 
   * @param procMgr ProcedureManager instance
   * @param procConfig procedure configuration
   * @throws ValidationException
   */
  public void validate(ProcedureManager procMgr, ProcedureConfiguration procConfig) throws ValidationException;
}
