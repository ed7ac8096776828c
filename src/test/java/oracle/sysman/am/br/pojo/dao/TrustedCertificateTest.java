/*
 * Checks that TrustedCertificate validates a PEM certificate and splits its subject into
 * organization, certificate authority and country.
 */
package oracle.sysman.am.br.pojo.dao;

import oracle.sysman.am.br.pojo.dao.entity.TrustedCertificateData;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

/** A trusted certificate as the appliance pages validate it and read its subject. */
public class TrustedCertificateTest
{
  /** Self-signed, valid 2020 to 2119, subject CN=Backup CA, O="Acme, Inc.", C=US. */
  private static final String CERTIFICATE =
    "-----BEGIN CERTIFICATE-----\n" +
    "MIIBhTCCASugAwIBAgIII6TeXsoywKkwCgYIKoZIzj0EAwIwNjELMAkGA1UEBhMC\n" +
    "VVMxEzARBgNVBAoTCkFjbWUsIEluYy4xEjAQBgNVBAMTCUJhY2t1cCBDQTAgFw0y\n" +
    "MDAxMDExOTIzNDdaGA8yMTE5MTIwODE5MjM0N1owNjELMAkGA1UEBhMCVVMxEzAR\n" +
    "BgNVBAoTCkFjbWUsIEluYy4xEjAQBgNVBAMTCUJhY2t1cCBDQTBZMBMGByqGSM49\n" +
    "AgEGCCqGSM49AwEHA0IABIb+wSF4TmZcPYQXw/UgQMxXoxY0GqiLtnWrMsMjB1lZ\n" +
    "3vWVqHRBu0RP7Yl5IZNetvg08fesU8FPe42W3boZV3qjITAfMB0GA1UdDgQWBBRM\n" +
    "5tRlfC+D8lRJ7c5gsnGE7z92IzAKBggqhkjOPQQDAgNIADBFAiApV9EcDdiiBmEi\n" +
    "Nf5FcgjILxBQzyOEQXD41xcbu3UW5wIhAMcBQsnteeUT1BmNFqyxPSTk+FVGTCdQ\n" +
    "lDzeEZGzeTFr\n" +
    "-----END CERTIFICATE-----\n";

  @Test
  public void subjectValueWithACommaIsKeptWhole() throws Exception
  {
    TrustedCertificate certificate = new TrustedCertificate();
    // The certificate is validated first, and then its data is read below.
    assertTrue(certificate.validateCertificate(CERTIFICATE));

    TrustedCertificateData data = certificate.getTrustedCertificateData();
    // The comma inside the quoted organization value does not split it into two fields.
    assertEquals(data.getOrganization(), "Acme, Inc.");
    // The common name is what getCertificateAuthority returns.
    assertEquals(data.getCertificateAuthority(), "Backup CA");
    assertEquals(data.getCountry(), "US");
  }
}
