/*
 * Tests that running TargetQueryComputer as a program prints the host list and a host target query
 * that binds each of its three host names as a parameter.
 */
package oracle.sysman.emInternalSDK.core.provcommon.targetsel.util;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.util.Collections;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "bin/run oracle.sysman.emInternalSDK.core.provcommon.targetsel.util.TargetQueryComputer" prints
 * the host target query for its three sample hosts, each bound as a parameter.
 */
public class TargetQueryComputerTest
{
  @Test
  public void printsTheHostListQuery() throws Exception
  {
    ProgramRun r = ProgramRun.run(TargetQueryComputer.class, Collections.<String, String>emptyMap());
    assertEquals(r.exitCode, 0, r.output);
    // Three placeholders, one per sample host, show that the names are bound rather than written
    // into the SQL.
    assertTrue(r.output.startsWith("getListAsString = ?,?,?"), r.output);
    assertTrue(r.output.contains("WHERE  tgt.target_type = 'host' AND"), r.output);
    assertTrue(r.output.trim().endsWith("AND tgt.host_name IN (?,?,?)"), r.output);
  }
}
