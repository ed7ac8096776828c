package oracle.sysman.emfed.resources.outbound;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.util.Calendar;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class EMTimeTest
{
  /** The federation's time resource of the running console answers the server's time as text. */
  @Test
  public void serverTimeAsText() throws Exception
  {
    String[] answer = RunningConsole.get("/websvcs/restful/fed/emtime");
    assertEquals(answer[0], "200", answer[1]);
    assertTrue(answer[2].startsWith("text/plain"), answer[2]);
    assertTrue(answer[1].contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))), answer[1]);
  }
}
