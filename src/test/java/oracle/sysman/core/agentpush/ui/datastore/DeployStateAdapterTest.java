/*
 * Runs DeployStateAdapter as a program twice: once on a handwritten DeployState.xml and once on a
 * path where no file exists. Each run gets INSTANCE_HOME set to a fresh temporary directory, and
 * the test checks the program's output and the file it writes. STATE nests session, group, host,
 * deployment, action and prerequisite result elements, so a good run must carry values from every
 * level into the output.
 */
package oracle.sysman.core.agentpush.ui.datastore;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * bin/run oracle.sysman.core.agentpush.ui.datastore.DeployStateAdapter IN.xml OUT.xml: reads a
 * deployment session's state (DeployState.xml) into a session and writes it again.
 */
public class DeployStateAdapterTest
{
  /**
   * Each map level pairs a key element (groupId, hostname, deploymentID, actionName,
   * prereqResultKey) with the value object it names. Host, deployment and action repeat their key
   * inside the value. The default namespace on the root applies to every element below it.
   */
  private static final String STATE =
    "<ModelDeploySessionVo xmlns=\"http://www.oracle.com/EnterpriseGridControl/agentpush\">"
    + "<sessionId>s1</sessionId><installFailed>true</installFailed>"
    + "<sessionMetadataVo_m><deploymentSessionName>push1</deploymentSessionName></sessionMetadataVo_m>"
    + "<groups_m><HashMapGroupVoType><groupId>g1</groupId><AdaGroupVoType><platformId>226</platformId><hosts>"
    + "<HashMapHostVoType><hostname>h1.example</hostname><AdaHostVoType><hostname>h1.example</hostname><deployments>"
    + "<HashMapDeploymentVoType><deploymentID>d1</deploymentID><AdaDeploymentVoType><deploymentID>d1</deploymentID>"
    + "<status>FAILED</status><actions><HashMapActionVoType><actionName>a1</actionName><AdaActionVoType>"
    + "<actionName>a1</actionName><returnCode>3</returnCode></AdaActionVoType></HashMapActionVoType></actions>"
    + "<genericObjectMap><HashMapObjectType><prereqResultKey>k1</prereqResultKey><PrerequisiteResult>"
    + "<PrereqName>p1</PrereqName><status>PASSED</status></PrerequisiteResult></HashMapObjectType></genericObjectMap>"
    + "</AdaDeploymentVoType></HashMapDeploymentVoType></deployments></AdaHostVoType></HashMapHostVoType>"
    + "</hosts></AdaGroupVoType></HashMapGroupVoType></groups_m></ModelDeploySessionVo>";

  @Test
  public void stateReadAndWrittenAgain() throws Exception
  {
    File dir = Files.createTempDirectory("deploystate").toFile();
    File in = new File(dir, "DeployState.xml");
    Files.write(in.toPath(), STATE.getBytes(StandardCharsets.UTF_8));
    File out = new File(dir, "out.xml");
    // The input and output paths are the program's two arguments, and INSTANCE_HOME is the same
    // temporary directory.
    ProgramRun r = ProgramRun.run(DeployStateAdapter.class, instanceHome(dir), in.getPath(), out.getPath());
    assertEquals(r.exitCode, 0, r.output);
    // Exit code 0 alone proves nothing: the second test shows the program exits 0 even when it
    // fails and only prints the exception. So the output must also contain no exception text.
    assertFalse(r.output.contains("Exception"), r.output);
    String written = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
    // Each fragment keeps its closing '<', so it matches a whole element value: '<status>FAILED<'
    // would not match '<status>FAILEDX<'. The fragments come from every level, down to the
    // action's return code and the prerequisite name.
    for (String part : new String[] { "<sessionId>s1<", "<installFailed>true<", "<deploymentSessionName>push1<",
                                      "<groupId>g1<", "<hostname>h1.example<", "<status>FAILED<",
                                      "<returnCode>3<", "<PrereqName>p1<" })
      assertTrue(written.contains(part), part + " in " + written);
  }

  /** A state file that isn't there gives no session: the program reports it and writes nothing. */
  @Test
  public void missingStateFileWritesNothing() throws Exception
  {
    File dir = Files.createTempDirectory("deploystate").toFile();
    File out = new File(dir, "out.xml");
    // none.xml is never created, so the program has no session to read.
    ProgramRun r = ProgramRun.run(DeployStateAdapter.class, instanceHome(dir), new File(dir, "none.xml").getPath(),
                                  out.getPath());
    // The run still exits 0; the failure shows only as 'Exception : ' in the output, and the
    // output file must not exist.
    assertEquals(r.exitCode, 0, r.output);
    assertTrue(r.output.contains("Exception : "), r.output);
    assertFalse(out.exists());
  }

  /**
   * Builds the one-entry environment map given to ProgramRun, with INSTANCE_HOME set to the given
   * directory.
   */
  private static Map<String, String> instanceHome(File dir)
  {
    return Collections.singletonMap("INSTANCE_HOME", dir.getPath());
  }
}
