package oracle.sysman.emSDK.health;

/**
 * A symptom analysis that could not run: bad input, or a user who may not run it.
 */
public class SymptomAnalysisException extends Exception
{
  public SymptomAnalysisException(String message)
  {
    super(message);
  }

  public SymptomAnalysisException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
