package oracle.sysman.emas.model.iam.oif;

import static org.testng.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Base64;

import org.testng.annotations.Test;

/**
 * An uploaded certificate revocation list is read from the upload stream and parsed.
 */
public class OIFCRLTest
{
  // a DER CRL issued by "CN=Test CA"
  private static final String CRL =
      "MIGpMFECAQEwCgYIKoZIzj0EAwIwEjEQMA4GA1UEAwwHVGVzdCBDQRcNMjYxMjE4MjM1MTA5WhcNMzYxMjE1MjM1MTA5Wq"
      + "AOMAwwCgYDVR0UBAMCAQEwCgYIKoZIzj0EAwIDSAAwRQIhAJ2TOZnAYWzPXuVbq1FHAZ9ULabhTjzRjdyHEqCc7DsiAi"
      + "BqFVU+6Pl8ET/DLOB+Y4bjps7iVroais7H5o2M7FtYLg==";

  @Test
  public void readsAStreamThatDeliversTheFileInChunks() throws Exception
  {
    byte[] der = Base64.getDecoder().decode(CRL);
    // an upload stream hands out at most 16 bytes per read
    InputStream is = new ByteArrayInputStream(der)
    {
      @Override
      public synchronized int read(byte[] b, int off, int len)
      {
        return super.read(b, off, Math.min(len, 16));
      }
    };

    OIFCRL crl = OIFCRL.getInstance(is, der.length);

    assertEquals(crl.getIssuer(), "CN=Test CA");
    assertEquals(Base64.getDecoder().decode(crl.getBased64String().replaceAll("\\s", "")), der);
  }
}
