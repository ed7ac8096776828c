package oracle.sysman.emas.view.oc4j.deploy;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

public class DeployWizardSelectArchiveViewBeanTest
{
  /**
   * The program, as bin/run starts it, reads the execution context id out of its sample message
   * and ends normally without printing anything.
   */
  @Test
  public void mainEndsWithoutOutput() throws Exception
  {
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    try
    {
      DeployWizardSelectArchiveViewBean.main(new String[0]);
    }
    finally
    {
      System.setOut(out);
    }
    assertEquals(buf.toString(), "");
  }
}
