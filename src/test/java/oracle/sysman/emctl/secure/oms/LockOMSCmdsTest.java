/*
 * Runs the lock command in its own process on homes built by OmsHomes. It checks the exit code,
 * the printed message and, afterwards, ssl.conf in the OHS runtime directory. On a secured home,
 * Location blocks are added to ssl.conf before the run stops with 3 at the repository. An
 * unsecured home, or both -lock and -unlock, leaves ssl.conf without the /em block.
 */
package oracle.sysman.emctl.secure.oms;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "emctl secure lock", run as "bin/run oracle.sysman.emctl.secure.oms.LockOMSCmds -lock|-unlock
 * [-console] [-upload] -sysman_pwd PWD" with -DORACLE_HOME and -DINSTANCE_HOME. The repository's
 * OMS properties can't be had (the H2 database of the driver stand-in holds none), so a lock
 * ends there, after the OHS files' steps before it.
 */
public class LockOMSCmdsTest
{
  @Test
  public void locksTheSslLocationsThenStopsAtTheRepository() throws Exception
  {
    OmsHomes homes = new OmsHomes(true);
    ProgramRun r = ProgramRun.run(LockOMSCmds.class, homes.sysProps(), "-lock", "-sysman_pwd", "pw");
    // Exit 3 comes only after the ssl.conf edits, so the file checks below still see them.
    assertEquals(r.exitCode, 3, r.output);
    assertTrue(r.output.startsWith("Failed to lock. Check the log"), r.output);
    String ssl = homes.read("ssl.conf");
    assertTrue(ssl.contains("  <Location /em>\n      Require all granted\n  </Location>\n"), ssl);
    assertTrue(ssl.contains("  <Location /agent_download>\n"), ssl);
    // The new block must sit inside the ossl_module section, that is, before its closing tag.
    assertTrue(ssl.indexOf("<Location /agent_download>") < ssl.indexOf("</IfModule>"), ssl);
    // The upload Location already in the seeded ssl.conf must not be added a second time; its
    // first and last positions agree only when it occurs once.
    assertEquals(ssl.indexOf("<Location /empbs/upload>"), ssl.lastIndexOf("<Location /empbs/upload>"), ssl);
  }

  @Test
  public void refusesAnOmsThatIsNotSecure() throws Exception
  {
    // false leaves the ossl_module Listen out of httpd_em.conf, and that is the home the command
    // refuses as not secure.
    OmsHomes homes = new OmsHomes(false);
    ProgramRun r = ProgramRun.run(LockOMSCmds.class, homes.sysProps(), "-unlock", "-console", "-sysman_pwd", "pw");
    assertEquals(r.exitCode, 2, r.output);
    assertEquals(r.output.trim(), "OMS is not Secure. Use \"emctl secure oms\" before attempting to lock/unlock.");
    assertFalse(homes.read("ssl.conf").contains("<Location /em>"));
  }

  @Test
  public void refusesWrongArguments() throws Exception
  {
    OmsHomes homes = new OmsHomes(true);
    ProgramRun r = ProgramRun.run(LockOMSCmds.class, homes.sysProps(), "-lock", "-sysman_pwd", "pw", "-nosuch");
    assertEquals(r.exitCode, 4, r.output);
    assertEquals(r.output.trim(), "Invalid argument: -nosuch");

    // Both -lock and -unlock together pass the argument check but fail with 3 before ssl.conf gets
    // the /em block.
    r = ProgramRun.run(LockOMSCmds.class, homes.sysProps(), "-lock", "-unlock", "-sysman_pwd", "pw");
    assertEquals(r.exitCode, 3, r.output);
    assertTrue(r.output.startsWith("Failed to lock."), r.output);
    assertFalse(homes.read("ssl.conf").contains("<Location /em>"));
  }
}
