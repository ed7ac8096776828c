package oracle.sysman.emas.model.wsmgt;

import static org.testng.Assert.assertEquals;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class AsyncResponseHandlerTest
{
  /**
   * The running console takes a service's callback at the reply-to path; a key that the test page
   * never issued gets an empty answer and its body is not kept.
   */
  @Test
  public void unissuedKeyIsIgnored() throws Exception
  {
    String[] answer = RunningConsole.get("/testpage/async?responsekey=bm9ib2R5OmsxCg==");
    assertEquals(answer[0], "200");
    assertEquals(answer[1].trim(), "");
    assertEquals(AsyncResponseHandler.getResponse("bm9ib2R5OmsxCg=="), "");
  }
}
