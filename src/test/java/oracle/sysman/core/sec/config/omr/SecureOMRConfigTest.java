/*
 * Tests how SecureOMRConfig moves TLS settings between a properties file and a credential store.
 * load reads store paths and types from the file and passwords from the store. toJdbcProperties
 * maps them to javax.net.ssl keys, store writes them back, and delete removes them with the wallet
 * directory. The file path and the store are both passed in as suppliers, so each test uses a
 * temporary directory and an in-memory map. load gives null when the file lacks the TLS keys or
 * does not exist.
 */
package oracle.sysman.core.sec.config.omr;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.fail;

/** The repository connection's TLS settings as the management server reads them from emgc.properties and its wallet. */
public class SecureOMRConfigTest
{
  private static CredentialStore wallet(final Map<String, String> m)
  {
    // Backed by the caller's map, so a test can seed passwords before load and read what store
    // wrote afterwards.
    return new CredentialStore() {
      public void store(String name, String value) { m.put(name, value); }
      public String get(String name) { return m.get(name); }
    };
  }

  @Test
  public void storesComeFromThePropertiesAndPasswordsFromTheWallet() throws Exception
  {
    Path dir = Files.createTempDirectory("omr");
    Path props = dir.resolve("emgc.properties");
    Files.write(props, ("omr.config.tls.trustStore=/w/trust.p12\n" + "omr.config.tls.trustStoreType=PKCS12\n").getBytes());
    Map<String, String> secrets = new HashMap<String, String>();
    secrets.put("omr.config.tls.trustStorePassword", "tpwd");

    SecureOMRConfig cfg = SecureOMRConfig.load(() -> props, () -> wallet(secrets));
    Properties jdbc = cfg.toJdbcProperties();
    assertEquals(jdbc.getProperty("javax.net.ssl.trustStore"), "/w/trust.p12");
    assertEquals(jdbc.getProperty("javax.net.ssl.trustStorePassword"), "tpwd");
    assertEquals(jdbc.getProperty("javax.net.ssl.trustStoreType"), "PKCS12");
    // No key store was configured, so no keyStore entry is produced at all.
    assertFalse(jdbc.containsKey("javax.net.ssl.keyStore"));

    // The file is overwritten with an unrelated property only. Like a file that does not exist,
    // this yields no configuration.
    Files.write(props, "oracle.sysman.emSDK.svlt.ConsoleServerName=oms1\n".getBytes());
    assertNull(SecureOMRConfig.load(() -> props, () -> wallet(secrets)));
    assertNull(SecureOMRConfig.load(() -> dir.resolve("missing.properties"), () -> wallet(secrets)));
  }

  @Test
  public void aConfigurationWithoutTrustStoreIsRefused()
  {
    try
    {
      // A key store alone is not enough; build throws SecureOMRConfigException when no trust store
      // is set.
      new SecureOMRConfig.Builder().keyStore("/w/key.p12").build();
      fail("built without a trust store");
    }
    catch (SecureOMRConfigException expected)
    {
    }
  }

  @Test
  public void aStoredConfigurationLoadsBackAndDeleteRemovesIt() throws Exception
  {
    Path dir = Files.createTempDirectory("omr");
    Path props = dir.resolve("emgc.properties");
    Path wallets = Files.createDirectories(dir.resolve("omrWallets/truststore"));
    Files.write(props, "oracle.sysman.emSDK.svlt.ConsoleServerName=oms1\n".getBytes());
    Map<String, String> secrets = new HashMap<String, String>();

    SecureOMRConfig cfg = new SecureOMRConfig.Builder().trustStore("/src/trust.p12").trustStorePassword("tpwd").build();
    cfg.updateTrustStore("/staged/trust.p12");
    cfg.store(() -> props, () -> wallet(secrets));
    Properties onDisk = new Properties();
    onDisk.load(Files.newInputStream(props));
    // The password must stay out of the properties file, while the line that was already there
    // survives the rewrite.
    assertFalse(onDisk.containsKey("omr.config.tls.trustStorePassword"));
    assertEquals(onDisk.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName"), "oms1");
    SecureOMRConfig back = SecureOMRConfig.load(() -> props, () -> wallet(secrets));
    assertEquals(back.getTrustStore(), "/staged/trust.p12");
    assertEquals(back.getTrustStorePassword().get(), "tpwd");

    // The second supplier gives the omrWallets directory, the parent of truststore. Afterwards the
    // settings no longer load and that directory is gone.
    back.delete(() -> props, () -> wallets.getParent());
    assertNull(SecureOMRConfig.load(() -> props, () -> wallet(secrets)));
    assertFalse(Files.exists(wallets.getParent()));
  }
}
