/*
 * Declares read access to validation errors, grouped per validated object as exception lists.
 */
package oracle.sysman.emSDK.core.job.procedure.metadata;

import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.exception.ValidationException;

public interface ValidationResults
{
  public Map<Validatable, List<ValidationException>> getErrors();

  public boolean hasErrors();
}
