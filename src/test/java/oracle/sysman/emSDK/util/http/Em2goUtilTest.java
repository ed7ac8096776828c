package oracle.sysman.emSDK.util.http;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

/** The mobile path of a link, as the target pages build it for their folder links. */
public class Em2goUtilTest
{
  @Test
  public void aLinkWithoutSlashKeepsWhatFollowsTheDollarSign()
  {
    assertEquals(Em2goUtil.getEm2goPathForLink("statusCurrent$target=db1"),
                 "em2go/statusCurrent$target=db1");
  }
}
