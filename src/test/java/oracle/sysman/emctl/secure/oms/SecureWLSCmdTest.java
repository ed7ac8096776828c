/*
 * Runs the secure wls command in its own process on OmsHomes homes, whose emgc.properties names
 * the host omshost.example.com. The keystores it uses are generated by keytool for chosen common
 * names. A certificate issued to another host is refused with 1 and a message naming this host. A
 * wildcard name covering the host passes that check, and the run then fails with 1 at the missing
 * admin credentials wallet, which appears in secure.log. Naming only -jks_loc is refused with 2
 * and the list of accepted combinations.
 */
package oracle.sysman.emctl.secure.oms;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "emctl secure wls", run as "bin/run oracle.sysman.emctl.secure.oms.SecureWLSCmd -sysman_pwd PWD
 * (-use_demo_cert | -jks_loc JKS -jks_pvtkey_alias ALIAS -jks_pwd PWD -jks_pvtkey_pwd PWD | -wallet
 * DIR)" with -DORACLE_HOME and -DINSTANCE_HOME. The domain can't be had: a run that passes the
 * checks ends at the domain's admin credentials wallet.
 */
public class SecureWLSCmdTest
{
  /**
   * The asterisk of a wildcard name becomes an underscore so the name can serve as a file name;
   * *.example.com gives _.example.com.jks. The store and key passwords set here must match those
   * each run passes.
   */
  private static String keystore(File dir, String cn) throws Exception
  {
    File jks = new File(dir, cn.replace('*', '_') + ".jks");
    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "oms",
                                   "-dname", "CN=" + cn, "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                                   "-storetype", "JKS", "-keystore", jks.getPath(), "-storepass", "storepw",
                                   "-keypass", "keypass").redirectErrorStream(true).start();
    // Output is drained before waitFor so keytool can't block on a full pipe.
    p.getInputStream().readAllBytes();
    assertEquals(p.waitFor(), 0);
    return jks.getPath();
  }

  @Test
  public void checksTheKeystoreCertificateAgainstTheHost() throws Exception
  {
    OmsHomes homes = new OmsHomes(true);
    Map<String, String> props = homes.sysProps();

    ProgramRun r = ProgramRun.run(SecureWLSCmd.class, props, "-sysman_pwd", "pw", "-jks_loc",
                                  keystore(homes.root, "otherhost.example.com"), "-jks_pvtkey_alias", "oms",
                                  "-jks_pwd", "storepw", "-jks_pvtkey_pwd", "keypass");
    assertEquals(r.exitCode, 1, r.output);
    assertTrue(r.output.contains("User certificate present in the given keystore is not issued to this machine "
                                 + "omshost.example.com"), r.output);

    // *.example.com covers omshost.example.com, so this run gets past the host check and fails
    // later.
    r = ProgramRun.run(SecureWLSCmd.class, props, "-sysman_pwd", "pw", "-jks_loc",
                       keystore(homes.root, "*.example.com"), "-jks_pvtkey_alias", "oms",
                       "-jks_pwd", "storepw", "-jks_pvtkey_pwd", "keypass");
    assertEquals(r.exitCode, 1, r.output);
    assertTrue(r.output.contains("Securing WLS... Failed."), r.output);
    // The console shows only that securing failed; the reason is found in the log under
    // INSTANCE_HOME.
    String log = new String(Files.readAllBytes(new File(props.get("INSTANCE_HOME"), "sysman/log/secure.log").toPath()));
    assertTrue(log.contains("Admin Credentials Wallet is not present"), log);
  }

  @Test
  public void refusesAnIncompleteChoiceOfCertificate() throws Exception
  {
    OmsHomes homes = new OmsHomes(true);
    ProgramRun r = ProgramRun.run(SecureWLSCmd.class, homes.sysProps(), "-sysman_pwd", "pw", "-jks_loc", "/tmp/x.jks");
    assertEquals(r.exitCode, 2, r.output);
    assertTrue(r.output.contains("Please specify one of the following combination of parameters:"), r.output);
  }
}
