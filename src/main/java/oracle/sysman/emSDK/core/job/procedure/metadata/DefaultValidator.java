/*
 * Implements the validation hook with an empty body, so every procedure configuration passes and
 * no ValidationException is ever thrown.
 */
package oracle.sysman.emSDK.core.job.procedure.metadata;

import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.ValidationException;

/**
 * Simple validator with no validation logic.
 */
public class DefaultValidator implements Validator
{
  /**
   * Returns without reading procMgr or procConfig, so null arguments are accepted.
   */
  @Override
  public void validate(ProcedureManager procMgr,
                       ProcedureConfiguration procConfig)
    throws ValidationException
  {
  }
}
