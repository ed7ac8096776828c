/*
 * Checked exception that EMPluginInt throws when the repository holds no row for the requested
 * plug-in id, version and revision; the message names all three.
 */
package oracle.sysman.core.common.extensibility.plugin;

public class EMPluginDoesNotExistException extends Exception
{
  private static final long serialVersionUID = 1L;

  public EMPluginDoesNotExistException()
  {
    super();
  }

  public EMPluginDoesNotExistException(String message)
  {
    super(message);
  }

  public EMPluginDoesNotExistException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public EMPluginDoesNotExistException(Throwable cause)
  {
    super(cause);
  }
}
