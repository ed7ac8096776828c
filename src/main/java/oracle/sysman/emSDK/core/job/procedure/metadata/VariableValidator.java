package oracle.sysman.emSDK.core.job.procedure.metadata;

import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.ValidationException;

/**
 * A Variable Validator can be used to perform per-variable validation to a procedure.
 *
 */
public interface VariableValidator{
  
  /**
   * Validates the Variable and the value set at runtime.
   * 
   * Validator can be invoked during variable interview with an internal API.  
   * This allows 3rd party procedures to perform what is currently hardcoded 
   * for certain procedures.
   * 
   * During save operation, the validator will be invoked again to perform
   * validation.
   * 
   * During save operation, the procMgr and the configData will be set to null
   * see Validator javadoc for further details 
   * @throws ValidationException to communicate failure
   * 
   * @see Validator
   */
  
  public void validate(Variable variable, ProcedureManager procMgr, ConfigData configData) throws ValidationException;

}
