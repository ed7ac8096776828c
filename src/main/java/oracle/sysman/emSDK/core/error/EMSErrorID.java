package oracle.sysman.emSDK.core.error;

/**
 * Error identifier of the management server, facility "EMS".
 */
public class EMSErrorID extends ErrorID
{
  public EMSErrorID(int number)
  {
    super("EMS", number);
  }
}
