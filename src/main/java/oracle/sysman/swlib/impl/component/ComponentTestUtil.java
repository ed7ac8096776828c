package oracle.sysman.swlib.impl.component;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;

/**
 * Helpers of the software library's test programs.
 */
public final class ComponentTestUtil
{
  private ComponentTestUtil()
  {
  }

  /**
   * When the Java runtime was started with a debugging agent (jdwp), waits for a line on standard
   * input, so that a debugger can attach before the program goes on; otherwise returns at once.
   */
  public static void waitForInputInDebugMode() throws IOException
  {
    for (String arg : ManagementFactory.getRuntimeMXBean().getInputArguments())
    {
      if (arg.contains("jdwp"))
      {
        System.out.println("Debug mode: attach the debugger, then press Enter.");
        new BufferedReader(new InputStreamReader(System.in)).readLine();
        return;
      }
    }
  }
}
