package oracle.sysman.emcp.lib;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.util.Collections;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * A blocking run, as the README starts it, prints all of the command's output: the readers
 * finish before the streams close.
 */
public class BasicRuntimeExecutorTest
{
  @Test
  public void blockingRunPrintsEveryLineOfTheCommand() throws Exception
  {
    ProgramRun run = ProgramRun.run(BasicRuntimeExecutor.class, Collections.<String, String>emptyMap(),
                                    "--command", "seq", "--option", "1", "20000", "--block");
    assertTrue(run.output.contains("exit code:0"), run.output);
    String printed = run.output.substring(run.output.indexOf("output message:\n") + 16,
                                          run.output.indexOf("\n\n--------------\nerror message:"));
    StringBuilder expected = new StringBuilder("1");
    for (int i = 2; i <= 20000; i++)
      expected.append('\n').append(i);
    assertEquals(printed, expected.toString());
  }
}
