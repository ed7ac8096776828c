package oracle.sysman.emai.model.bi;

/**
 * Checked failure of the BI models: a file, MBean, target or repository step that could not be
 * done, with its (often localized) message and the exception that caused it.
 */
public class ModelException extends Exception
{
  public ModelException(String message)
  {
    super(message);
  }

  public ModelException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
