/*
 * Uses the running JDK's keytool to create a key pair in one PKCS12 keystore, export its
 * certificate and import it into a separate trust store. It then points a SecureOMRConfig at that
 * trust store and stages the repository's SSO wallet. The first test expects return code 0 and a
 * cwallet.sso under the base folder's omrWallets/emrep holding exactly one trusted certificate.
 * The second gives a trust store path that does not exist and expects a SecureOMRConfigException.
 */
package oracle.sysman.eml.health.data;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import oracle.sysman.core.sec.config.omr.SecureOMRConfig;
import oracle.sysman.core.sec.config.omr.SecureOMRConfigException;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The repository's SSO wallet, staged from the secure repository configuration: the trust store's
 * certificates come into the wallet under the instance's omrWallets/emrep folder.
 */
public class EmrepStageWalletWorkerTest
{
  @Test
  public void stagesTheTrustStoreCertificatesIntoTheSsoWallet() throws Exception
  {
    // A new temporary folder per run, so wallets from earlier runs cannot affect the count.
    Path base = Files.createTempDirectory("omr");
    Path instanceHome = Files.createDirectories(base.resolve("gc_inst"));
    String trustStore = base.resolve("trust.p12").toString();
    // Taken from java.home, so keytool comes from the same JDK the tests run on.
    String keytool = System.getProperty("java.home") + "/bin/keytool";
    // Each keytool step reads the file the previous step wrote, so its exit code must be 0 before
    // the next starts. inheritIO sends keytool's output to the test's own output.
    Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "repos", "-keyalg", "RSA", "-dname", "CN=repos",
                                   "-keystore", base.resolve("id.p12").toString(), "-storetype", "PKCS12",
                                   "-storepass", "secret1").inheritIO().start();
    Assert.assertEquals(p.waitFor(), 0);
    p = new ProcessBuilder(keytool, "-exportcert", "-alias", "repos", "-keystore", base.resolve("id.p12").toString(),
                           "-storepass", "secret1", "-file", base.resolve("repos.cer").toString()).inheritIO().start();
    Assert.assertEquals(p.waitFor(), 0);
    // -noprompt keeps keytool from asking on standard input whether to trust the certificate. The
    // trust store gets its own password, different from the identity keystore's.
    p = new ProcessBuilder(keytool, "-importcert", "-noprompt", "-alias", "reposca", "-file",
                           base.resolve("repos.cer").toString(), "-keystore", trustStore, "-storetype", "PKCS12",
                           "-storepass", "secret2").inheritIO().start();
    Assert.assertEquals(p.waitFor(), 0);

    SecureOMRConfig config = new SecureOMRConfig.Builder().trustStore(trustStore).trustStorePassword("secret2").build();
    // The wallet is expected under the second argument, base, not under the instance home.
    int rc = new EmrepStageWalletWorker().generateSSOWalletForEmrep(instanceHome.toString(), base.toString(), false,
                                                                     null, config);

    Assert.assertEquals(rc, 0);
    Properties wallet = new Properties();
    wallet.load(Files.newInputStream(base.resolve("omrWallets/emrep/cwallet.sso")));
    // Only keys starting with trustedCert. are counted, and the trust store holds one certificate.
    Assert.assertEquals(wallet.stringPropertyNames().stream().filter(k -> k.startsWith("trustedCert.")).count(), 1L);
  }

  @Test(expectedExceptions = SecureOMRConfigException.class)
  public void aMissingTrustStoreEndsTheStaging() throws Exception
  {
    Path base = Files.createTempDirectory("omr");
    // This path is never created.
    SecureOMRConfig config = new SecureOMRConfig.Builder().trustStore(base.resolve("none.p12").toString())
                                                          .trustStorePassword("x").build();
    new SecureEmrepTarget(base.resolve("emrep"), base.toString(), false).generateSSOWallet(config);
  }
}
