package oracle.sysman.emSDK.swlib;

import java.util.ArrayList;
import java.util.List;

/**
 * What validating an entity found: errors, which make it invalid, and warnings, which don't.
 */
public class ValidationResults
{
  private final List<ValidationError> m_errors = new ArrayList<ValidationError>();
  private final List<String> m_warnings = new ArrayList<String>();

  public void addError(ValidationError error)
  {
    m_errors.add(error);
  }

  public void addWarning(String warning)
  {
    m_warnings.add(warning);
  }

  /** Adds the errors and warnings of other results to these; null adds nothing. */
  public void appendValidationResults(ValidationResults other)
  {
    if (null != other)
    {
      m_errors.addAll(other.m_errors);
      m_warnings.addAll(other.m_warnings);
    }
  }

  /** True when no error was found. */
  public boolean isValid()
  {
    return m_errors.isEmpty();
  }

  public List<ValidationError> getErrors()
  {
    return m_errors;
  }

  public List<String> getWarnings()
  {
    return m_warnings;
  }
}
