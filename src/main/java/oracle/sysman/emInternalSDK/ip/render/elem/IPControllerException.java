package oracle.sysman.emInternalSDK.ip.render.elem;

/**
 * This exception is thrown by IP-related JSP-based Dashboard Element page segment controllers.<p>
 * It holds information associated with an error condition during the rendering of the IP
 * dashboard elements.<p>
 */
public class IPControllerException
  extends Exception
{

  /**
   * The message is the only detail carried; the controllers build it by appending every error seen
   * during one call.
   */
  public IPControllerException(String message)
  {
    super(message);
  }

}
