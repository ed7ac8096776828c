package oracle.sysman.emfed.resources.outbound;

import static org.testng.Assert.assertEquals;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class EMUserNameTest
{
  /** The federation's user name resource answers the request's EM user: none for a call that has not logged in. */
  @Test
  public void noUserWithoutLogin() throws Exception
  {
    String[] answer = RunningConsole.get("/websvcs/restful/fed/emUserName");
    assertEquals(answer[0], "204", answer[1]);
    assertEquals(answer[1], "");
  }
}
