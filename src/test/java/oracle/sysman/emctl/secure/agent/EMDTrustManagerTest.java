/*
 * Makes two self-signed certificates with the JDK's keytool and reads each back through
 * EMDTrustManager.getCertificateList. It then checks that an EMDTrustManager accepts a
 * one-certificate chain only when that certificate is among those it was built with. selfSigned
 * calls run twice per alias: first to make a PKCS12 keystore, then to export the certificate as
 * PEM. refused asserts that checkServerTrusted throws CertificateException.
 */
package oracle.sysman.emctl.secure.agent;

import java.io.File;
import java.nio.file.Files;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.fail;

/** Trust of the agents' certificates as the web service invoker builds it from the root certificate file. */
public class EMDTrustManagerTest
{
  /**
   * Each alias gets its own keystore and PEM file in dir, so the two calls in the test don't
   * overwrite each other. The PEM must parse into exactly one certificate.
   */
  private static X509Certificate selfSigned(File dir, String alias) throws Exception
  {
    File ks = new File(dir, alias + ".p12");
    File pem = new File(dir, alias + ".pem");
    String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
    run(keytool, "-genkeypair", "-alias", alias, "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=" + alias,
        "-validity", "2", "-keystore", ks.getPath(), "-storepass", "changeit", "-storetype", "PKCS12");
    run(keytool, "-exportcert", "-rfc", "-alias", alias, "-keystore", ks.getPath(), "-storepass", "changeit",
        "-storetype", "PKCS12", "-file", pem.getPath());
    X509Certificate[] certs = EMDTrustManager.getCertificateList(pem.getPath());
    assertEquals(certs.length, 1);
    return certs[0];
  }

  private static void run(String... cmd) throws Exception
  {
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    // All output is read before waitFor so keytool can't block on a full pipe; stderr is merged
    // in, so this one read drains both.
    p.getInputStream().readAllBytes();
    assertEquals(p.waitFor(), 0, String.join(" ", cmd));
  }

  @Test
  public void onlyChainsHoldingATrustedCertificateAreTrusted() throws Exception
  {
    File dir = Files.createTempDirectory("emdtrust").toFile();
    X509Certificate agent = selfSigned(dir, "agent");
    X509Certificate stranger = selfSigned(dir, "stranger");

    // This passes when no exception is thrown, because the chain holds the one certificate the
    // manager trusts.
    new EMDTrustManager(new X509Certificate[] { agent }).checkServerTrusted(new X509Certificate[] { agent }, "RSA");
    refused(new EMDTrustManager(new X509Certificate[] { agent }), stranger);
    // A manager built from null trusts nothing, so even the agent's certificate is refused.
    refused(new EMDTrustManager(null), agent);
  }

  private static void refused(EMDTrustManager tm, X509Certificate cert)
  {
    try
    {
      tm.checkServerTrusted(new X509Certificate[] { cert }, "RSA");
      fail("trusted " + cert.getSubjectX500Principal());
    }
    catch (CertificateException expected)
    {
    }
  }
}
