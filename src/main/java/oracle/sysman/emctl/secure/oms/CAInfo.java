/*
 * Subclass of the shared CAInfo whose constructors only forward their values to the parent
 * constructor.
 */
package oracle.sysman.emctl.secure.oms;

import java.io.IOException;
import java.util.Date;

public class CAInfo extends oracle.sysman.util.cert.CAInfo
{
  public CAInfo(int caID, byte[] caKeyPKCS12Buf, String caPassword, byte[] rootCertBuf, String signAlg, Date validFrom, Date validTill, int keyStrength) throws IOException
  {
    super(caID, caKeyPKCS12Buf,caPassword, rootCertBuf,signAlg, validFrom, validTill, keyStrength);
  }

  /**
   * Builds a copy by reading each value from the given instance through its getters, in the same
   * order as the other constructor's parameters.
   */
  public CAInfo(oracle.sysman.util.cert.CAInfo caInfo) throws IOException
  {
    super(caInfo.getCAID(),caInfo.getCAKey(), caInfo.getCAPwd(), caInfo.getRootCert(), caInfo.getSignAlg(), caInfo.getValidFrom(), caInfo.getValidTill(), caInfo.getKeyStrength());
  }
}
