package oracle.sysman.core.common.extensibility.inventory;

/**
 * A failure in reading or changing the inventory of deployed plug-ins.
 */
public class EMPluginInventoryException extends Exception
{
  private static final long serialVersionUID = 1L;

  public EMPluginInventoryException(String message)
  {
    super(message);
  }

  public EMPluginInventoryException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
