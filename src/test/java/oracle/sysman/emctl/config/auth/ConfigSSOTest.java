/*
 * Runs the SSO configuration program through ProgramRun, each time with a new temporary instance
 * home that holds an empty emgc.properties, and checks the exit code and printed text of each run.
 * Two runs pass a full argument list whose -ossoconf file does not exist and expect 2 with the
 * missing-file message. A -remove run gets past the argument checks and fails with 1 because the
 * empty properties carry no repository settings. A run with no arguments prints the usage and
 * exits 1.
 */
package oracle.sysman.emctl.config.auth;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "emctl config auth sso", run as "bin/run oracle.sysman.emctl.config.auth.ConfigSSO -ossoconf FILE
 * -dasurl URL -logout_url URL -ldap_host ... -sysman_pwd PWD" with -DINSTANCE_HOME: its input is
 * checked before anything is configured, and a wrong one ends it with 2 and the usage.
 */
public class ConfigSSOTest
{
  /**
   * Each call creates its own directory, so no test sees files left by another. The
   * emgc.properties file is present but empty, so the program finds it but finds no settings in
   * it.
   */
  private static ProgramRun run(String... args) throws Exception
  {
    File ih = Files.createTempDirectory("ih").toFile();
    Files.write(new File(ih, "emgc.properties").toPath(), new byte[0]);
    Map<String, String> props = new HashMap<String, String>();
    props.put("INSTANCE_HOME", ih.getPath());
    return ProgramRun.run(ConfigSSO.class, props, args);
  }

  @Test
  public void refusesAMissingOssoConfFile() throws Exception
  {
    ProgramRun r = run("-ossoconf", "/nonexistent/osso.conf", "-dasurl", "http://localhost:7777",
                       "-logout_url", "http://localhost:7777/logout", "-ldap_host", "localhost",
                       "-ldap_port", "3060", "-ldap_principal", "cn=orcladmin", "-ldap_credential", "pw",
                       "-user_base_dn", "cn=users", "-group_base_dn", "cn=groups", "-sysman_pwd", "pw");
    assertEquals(r.exitCode, 2, r.output);
    assertTrue(r.output.contains("ossoconf file doesn't exist"), r.output);
  }

  @Test
  public void aValueThatHoldsTheWordRemoveStillConfigures() throws Exception
  {
    // The path contains "removed", yet the run stops at the same missing-file check with 2 as a
    // plain path does, so a word inside a value is not read as the -remove flag.
    ProgramRun r = run("-ossoconf", "/nonexistent/removed/osso.conf", "-dasurl", "http://localhost:7777",
                       "-logout_url", "http://localhost:7777/logout", "-ldap_host", "localhost",
                       "-ldap_port", "3060", "-ldap_principal", "cn=orcladmin", "-ldap_credential", "pw",
                       "-user_base_dn", "cn=users", "-group_base_dn", "cn=groups", "-sysman_pwd", "pw");
    assertEquals(r.exitCode, 2, r.output);
    assertTrue(r.output.contains("ossoconf file doesn't exist"), r.output);
  }

  @Test
  public void removalNeedsTheRepository() throws Exception
  {
    // Only -remove and the password are given, and the run ends with 1 rather than the
    // invalid-input 2, at the repository lookup in the empty properties.
    ProgramRun r = run("-remove", "-sysman_pwd", "pw");
    assertEquals(r.exitCode, 1, r.output);
    assertTrue(r.output.contains("Repository connect information is not present in emgc.properties"), r.output);
  }

  @Test
  public void withoutArgumentsPrintsTheUsage() throws Exception
  {
    // A bare run exits 1, not the 2 that invalid input gives.
    ProgramRun r = run();
    assertEquals(r.exitCode, 1, r.output);
    assertTrue(r.output.contains("Please pass following arguments"), r.output);
  }
}
