/*
 * Runs an end-to-end import. It writes an agent home whose targets.xml lists two OVD targets and
 * one host, and creates a self-signed keystore for each OVD with the JDK keytool. It then runs
 * GetOVDCertificate in a child JVM under "script", feeds it the keystore password on standard
 * input, and checks the output and exit code. Finally it reads the monitoring wallet as a
 * properties file and looks in it for each keystore's certificate, encoded in Base64.
 */
package oracle.sysman.emas.model.iam.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Base64;
import java.util.Properties;

import org.testng.annotations.Test;

import org.testng.SkipException;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

/**
 * The import of each virtual directory server's certificate into the agent's monitoring wallet,
 * run as bin/run runs it at a terminal (the keystore password is read from the console; the
 * "script" command gives the run a terminal).
 */
public class GetOVDCertificateTest
{
  @Test
  public void importsEachServersCertificateIntoTheMonitoringWallet() throws Exception
  {
    // Each PATH entry is scanned for an executable "script"; without one the test is skipped
    // instead of failed.
    boolean haveScript = false;
    for (String dir : System.getenv("PATH").split(File.pathSeparator))
      haveScript |= new File(dir, "script").canExecute();
    if (!haveScript)
      throw new SkipException("no \"script\" command on this machine to give the run a terminal");
    // The keystore of each OVD lies under the instance directory, at
    // config/OVD/<name>/keystores/keys.jks, the same directory the targets' OracleInstance
    // property names.
    File agentHome = Files.createTempDirectory("agent").toFile();
    File instance = new File(agentHome, "inst");
    File emd = new File(agentHome, "sysman/emd");
    emd.mkdirs();
    try (FileWriter w = new FileWriter(new File(emd, "targets.xml")))
    {
      w.write("<Targets>\n");
      for (String ovd : new String[] { "ovd1", "ovd2" })
        w.write("<Target TYPE=\"oracle_ovd\" NAME=\"" + ovd + "\">\n"
                + "<Property NAME=\"OracleInstance\" VALUE=\"" + instance + "\"/>\n"
                + "<Property NAME=\"CanonicalPath\" VALUE=\"/inst/" + ovd + "\"/>\n</Target>\n");
      // A host target sits beside the two OVD targets; the checks below look only at the OVD ones.
      w.write("<Target TYPE=\"host\" NAME=\"h1\"/>\n</Targets>\n");
    }
    String bin = System.getProperty("java.home") + "/bin/";
    for (String ovd : new String[] { "ovd1", "ovd2" })
    {
      File keys = new File(instance, "config/OVD/" + ovd + "/keystores/keys.jks");
      keys.getParentFile().mkdirs();
      // Store and key share one password, and the error stream is merged so that a failed run
      // shows keytool's own output.
      Process keytool = new ProcessBuilder(bin + "keytool", "-genkeypair", "-alias", "serverselfsigned",
                                           "-keyalg", "RSA", "-dname", "CN=" + ovd, "-keystore", keys.getPath(),
                                           "-storepass", "ovdpass", "-keypass", "ovdpass")
        .redirectErrorStream(true).start();
      // An exit code of 0 is required; otherwise the assertion message is keytool's output.
      assertEquals(keytool.waitFor(), 0, new String(keytool.getInputStream().readAllBytes()));
    }

    // The class path and agent home are single-quoted because "script -c" hands the whole string
    // to a shell, so paths with spaces stay one argument.
    String java = bin + "java -cp '" + System.getProperty("java.class.path") + "' "
      + GetOVDCertificate.class.getName() + " '" + agentHome + "'";
    // -q quiets script, -e passes the child's exit code back, -c gives the command, and /dev/null
    // discards the typescript file.
    Process p = new ProcessBuilder("script", "-qec", java, "/dev/null").redirectErrorStream(true).start();
    // Two lines of the password are written, and closing the stream then gives the child end of
    // input after them.
    try (OutputStream in = p.getOutputStream())
    {
      in.write("ovdpass\novdpass\n".getBytes(StandardCharsets.UTF_8));
    }
    // Output is read to its end before waitFor, so the child can't block on a full pipe.
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(p.waitFor(), 0, out);
    assertTrue(out.contains("Found one ovd /inst/ovd1"), out);
    assertTrue(out.contains("Completed importing OVD Certificate for ovd2"), out);

    // Both servers' certificates stay in the one wallet.
    Properties wallet = new Properties();
    // The wallet file is read here as a plain properties file.
    try (FileInputStream in = new FileInputStream(new File(agentHome, "sysman/config/monwallet/cwallet.sso")))
    {
      wallet.load(in);
    }
    for (String ovd : new String[] { "ovd1", "ovd2" })
    {
      KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
      try (FileInputStream in = new FileInputStream(new File(instance, "config/OVD/" + ovd + "/keystores/keys.jks")))
      {
        ks.load(in, "ovdpass".toCharArray());
      }
      // The DER encoding of each keystore's certificate is Base64-encoded and looked for among all
      // the wallet's values, whatever their keys.
      String cert = Base64.getEncoder().encodeToString(ks.getCertificate("serverselfsigned").getEncoded());
      assertTrue(wallet.containsValue(cert), ovd + " " + wallet);
    }
  }
}
