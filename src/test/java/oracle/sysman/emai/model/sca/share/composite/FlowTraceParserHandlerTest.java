/*
 * Runs FlowTraceParserHandler's main as a program and checks that it exits with code 0 while its
 * output shows a NullPointerException raised in _buildTree.
 */
package oracle.sysman.emai.model.sca.share.composite;

import java.util.Collections;

import oracle.sysman.emctl.ProgramRun;

import org.testng.Assert;
import org.testng.annotations.Test;

public class FlowTraceParserHandlerTest
{
  /** bin/run FlowTraceParserHandler parses no trace: it prints the parser's failure and ends normally. */
  @Test
  public void testProgramReportsTheMissingTrace() throws Exception
  {
    ProgramRun run = ProgramRun.run(FlowTraceParserHandler.class, Collections.<String, String>emptyMap());
    // Exit code 0 means the program prints the exception and still ends normally.
    Assert.assertEquals(run.exitCode, 0, run.output);
    Assert.assertTrue(run.output.contains("NullPointerException"), run.output);
    Assert.assertTrue(run.output.contains("FlowTraceParserHandler._buildTree"), run.output);
  }
}
