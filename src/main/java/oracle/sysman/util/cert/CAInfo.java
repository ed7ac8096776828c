package oracle.sysman.util.cert;

import java.io.IOException;
import java.util.Date;

/**
 * A certificate authority of the management server: its id, its key (a PKCS#12 store and its
 * password), its root certificate, signing algorithm, validity and key strength.
 */
public class CAInfo
{
  private final int caID;
  private final byte[] caKey;
  private final String caPwd;
  private final byte[] rootCert;
  private final String signAlg;
  private final Date validFrom;
  private final Date validTill;
  private final int keyStrength;

  public CAInfo(int caID, byte[] caKeyPKCS12Buf, String caPassword, byte[] rootCertBuf, String signAlg,
                Date validFrom, Date validTill, int keyStrength) throws IOException
  {
    this.caID = caID;
    this.caKey = caKeyPKCS12Buf;
    this.caPwd = caPassword;
    this.rootCert = rootCertBuf;
    this.signAlg = signAlg;
    this.validFrom = validFrom;
    this.validTill = validTill;
    this.keyStrength = keyStrength;
  }

  public int getCAID()
  {
    return caID;
  }

  public byte[] getCAKey()
  {
    return caKey;
  }

  public String getCAPwd()
  {
    return caPwd;
  }

  public byte[] getRootCert()
  {
    return rootCert;
  }

  public String getSignAlg()
  {
    return signAlg;
  }

  public Date getValidFrom()
  {
    return validFrom;
  }

  public Date getValidTill()
  {
    return validTill;
  }

  public int getKeyStrength()
  {
    return keyStrength;
  }
}
