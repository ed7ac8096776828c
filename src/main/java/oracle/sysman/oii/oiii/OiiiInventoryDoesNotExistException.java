package oracle.sysman.oii.oiii;

/**
 * The host has no central inventory: no inventory pointer file, or no inventory where it points.
 */
public class OiiiInventoryDoesNotExistException extends Exception
{
  public OiiiInventoryDoesNotExistException(String message)
  {
    super(message);
  }
}
