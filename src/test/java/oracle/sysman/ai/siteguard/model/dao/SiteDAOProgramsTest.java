package oracle.sysman.ai.siteguard.model.dao;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.util.Collections;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "bin/run oracle.sysman.ai.siteguard.model.dao.SiteMemberDAO" and "... SiteSystemDAO" look up a
 * sample system in the Site Guard application module; the module's view objects are defined by
 * the framework's module runtime, so each run reports the view it could not find and ends.
 */
public class SiteDAOProgramsTest
{
  @Test
  public void siteMemberDAOLooksUpTheSiteMembersView() throws Exception
  {
    ProgramRun r = ProgramRun.run(SiteMemberDAO.class, Collections.<String, String>emptyMap());
    assertEquals(r.exitCode, 0, r.output);
    assertTrue(r.output.contains("Printing all Privileged Credential"), r.output);
    assertTrue(r.output.contains("View by name: Site2Member1 does not exist"), r.output);
  }

  @Test
  public void siteSystemDAOLooksUpTheSystemsView() throws Exception
  {
    ProgramRun r = ProgramRun.run(SiteSystemDAO.class, Collections.<String, String>emptyMap());
    assertEquals(r.exitCode, 0, r.output);
    assertTrue(r.output.contains("View by name: SiteSystem1 does not exist"), r.output);
  }
}
