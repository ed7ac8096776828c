/*
 * Creates error IDs by passing one fixed facility code and the given number to ErrorID.
 */
package oracle.sysman.emInternalSDK.sdkas.error;

import oracle.sysman.emSDK.core.error.ErrorID;

public class EMASErrorID extends ErrorID
{
  public static final String EMAS_FACILITY = "EMEMAS";

  public EMASErrorID(int errorNumber)
  {
    super(EMAS_FACILITY, errorNumber);
  }
}
