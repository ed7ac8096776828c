package oracle.sysman.emInternalSDK.db.gis.exp;

/**
 * A gold image request that the gold image service refuses, with the message that tells why.
 */
public class GISException extends Exception
{
  public GISException(String message)
  {
    super(message);
  }
}
