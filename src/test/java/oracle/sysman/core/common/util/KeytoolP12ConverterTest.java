/*
 * Runs KeytoolP12Converter as a separate program on a wallet zip built in a temporary folder. The
 * zip holds a tnsnames.ora entry and two JKS stores made with the JDK's keytool. The test expects
 * exit 0, a PKCS12 trust store that opens with the same password and holds the trust alias, and a
 * keystore wallet file. A second run given only the zip must end with 1.
 */
package oracle.sysman.core.common.util;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

public class KeytoolP12ConverterTest
{
  /**
   * closeEntry must come before the next putNextEntry, or the data runs into the following entry.
   */
  private static void add(ZipOutputStream zip, String name, byte[] data) throws Exception
  {
    zip.putNextEntry(new ZipEntry(name));
    zip.write(data);
    zip.closeEntry();
  }

  /**
   * Makes a JKS holding one RSA key pair under the alias, with store and key sharing one password,
   * and returns the store's bytes.
   */
  private static byte[] jks(Path dir, String password, String alias) throws Exception
  {
    Path store = dir.resolve(alias + ".jks");
    // Takes keytool from the running JDK's bin folder, whatever is on PATH.
    String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
    Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", alias, "-keyalg", "RSA", "-dname", "CN=" + alias,
                                   "-storetype", "JKS", "-storepass", password, "-keypass", password,
                                   "-keystore", store.toString()).redirectErrorStream(true).start();
    // Draining the merged output before waitFor keeps the child from blocking on a full pipe.
    p.getInputStream().readAllBytes();
    // A nonzero exit means no store was written.
    assertEquals(p.waitFor(), 0);
    return Files.readAllBytes(store);
  }

  /**
   * bin/run oracle.sysman.core.common.util.KeytoolP12Converter ZIP PASSWORD UNZIP_DIR P12_DIR:
   * the key and trust stores of a wallet zip are extracted and written as PKCS12 wallets; too few
   * arguments end it with 1.
   */
  @Test
  public void convertsTheWalletsStoresToPkcs12() throws Exception
  {
    Path dir = Files.createTempDirectory("wallet");
    Path zipFile = dir.resolve("wallet.zip");
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile.toFile())))
    {
      add(zip, "tnsnames.ora", "db_tp = (description=(address=(protocol=tcps)(port=1522)(host=localhost))(connect_data=(service_name=db_tp)))\n".getBytes(StandardCharsets.UTF_8));
      add(zip, "keystore.jks", jks(dir, "welcome1", "key"));
      add(zip, "truststore.jks", jks(dir, "welcome1", "trust"));
    }
    // The four program arguments are the zip, its password, the extraction folder and the PKCS12
    // output folder; the map passed is empty.
    ProgramRun run = ProgramRun.run(KeytoolP12Converter.class, Collections.<String, String>emptyMap(),
                                    zipFile.toString(), "welcome1", dir.resolve("jks").toString(),
                                    dir.resolve("p12").toString());
    assertEquals(run.exitCode, 0, run.output);
    KeyStore trust = KeyStore.getInstance("PKCS12");
    // Each store is written to p12/<store name without .jks>/ewallet.p12.
    try (InputStream in = new FileInputStream(dir.resolve("p12/truststore/ewallet.p12").toFile()))
    {
      trust.load(in, "welcome1".toCharArray());
    }
    assertTrue(trust.containsAlias("trust"), run.output);
    assertTrue(Files.exists(dir.resolve("p12/keystore/ewallet.p12")), run.output);

    // With one argument of the four, the run exits 1.
    assertEquals(ProgramRun.run(KeytoolP12Converter.class, Collections.<String, String>emptyMap(),
                                zipFile.toString()).exitCode, 1);
  }
}
