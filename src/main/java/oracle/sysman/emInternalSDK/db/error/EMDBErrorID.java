package oracle.sysman.emInternalSDK.db.error;

import oracle.sysman.emSDK.core.error.ErrorID;

/**
 * Error identifier of the database pages, facility "EMDB".
 */
public class EMDBErrorID extends ErrorID
{
  public EMDBErrorID(int number)
  {
    super("EMDB", number);
  }
}
