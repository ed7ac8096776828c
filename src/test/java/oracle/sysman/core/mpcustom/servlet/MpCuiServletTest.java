package oracle.sysman.core.mpcustom.servlet;

import static org.testng.Assert.assertTrue;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

/**
 * The running console's gateway to the plug-ins' custom UI content, at its ROOT_URL.
 */
public class MpCuiServletTest
{
  /** A content type that no page server serves is answered with the error page. */
  @Test
  public void refusesUnsupportedContentType() throws Exception
  {
    String[] answer = RunningConsole.get("/mpcuiswf/loader?type=host&mType=SWF");
    assertTrue(answer[1].contains("Page Load Error"), answer[1]);
    assertTrue(answer[1].contains("Unsupported target instance homepage implementation"), answer[1]);
  }

  /** Without a target type (nor a plug-in id) only a main.js may be asked for. */
  @Test
  public void needsTargetType() throws Exception
  {
    String[] answer = RunningConsole.get("/mpcuiswf/loader?mType=CSS");
    assertTrue(answer[1].contains("Target Type parameter not found on URL"), answer[1]);
  }
}
