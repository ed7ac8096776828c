package oracle.sysman.bda.target.ui;

import static org.testng.Assert.assertEquals;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.emSDK.view.util.AdfUtil;

import org.testng.annotations.Test;

public class BdaSqlBeanTest
{
  private String m_shown;

  /**
   * The reply of the cluster manager to a start of the selected roles, shown as one line per role;
   * a last result message that names no role ends the lines. The page's bindings are left out and
   * the dialog is recorded here.
   */
  @Test(timeOut = 10000)
  public void replyShowsEachRoleWithItsStatus()
  {
    new MockUp<BdaSqlBean>()
    {
      @Mock
      void $init()
      {
      }
    };
    new MockUp<AdfUtil>()
    {
      @Mock
      void showMessageDialog(AdfUtil.MESSAGE_TYPE type, String summary, String detail, boolean inline,
                             String inlineParentId)
      {
        m_shown = detail;
      }
    };
    String reply = "{\n  \"errors\" : [ ],\n  \"items\" : [ {\n    \"id\" : 11,\n"
      + "    \"resultMessage\" : \"Started\",\n    \"roleRef\" : {\n      \"roleName\" : \"bdsql-1\"\n    }\n  }, {\n"
      + "    \"id\" : 12,\n    \"resultMessage\" : \"Timed out\",\n    \"roleRef\" : {\n      \"roleName\" : \"bdsql-2\"\n    }\n  }, {\n"
      + "    \"id\" : 13,\n    \"resultMessage\" : \"Command finished\"\n  } ]\n}";

    new BdaSqlBean().parse(reply);

    assertEquals(m_shown, "<html><body>bdsql-1 : Started<br>bdsql-2 : Timed out</body></html>");
  }
}
