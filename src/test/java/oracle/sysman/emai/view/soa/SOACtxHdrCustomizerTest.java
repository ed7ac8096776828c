/*
 * Checks how SOACtxHdrCustomizer rewrites the display name of a soainfra context header from its
 * target name.
 */
package oracle.sysman.emai.view.soa;

import static org.testng.Assert.assertEquals;

import oracle.sysman.emSDK.model.ctxHeader.ContextHeaderModel;

import org.testng.annotations.Test;

public class SOACtxHdrCustomizerTest
{
  /**
   * Builds a header with the given target name and the display name soa-infra, runs the customizer
   * and returns the display name it leaves.
   */
  private static String customized(String targetName)
  {
    ContextHeaderModel model = new ContextHeaderModel();
    model.setTargetName(targetName);
    model.setTargetType("soainfra");
    model.setTargetDisplayName("soa-infra");
    new SOACtxHdrCustomizer().customizeContextHeader(model);
    return model.getTargetDisplayName();
  }

  @Test
  public void appendsTheWeblogicServerOfTheTarget()
  {
    // The server is the path element just before soa-infra, here soa_server1, even when the target
    // name goes on to a composite.
    assertEquals(customized("/Farm_base/base_domain/soa_server1/soa-infra"), "soa-infra (soa_server1)");
    assertEquals(customized("/Farm_base/base_domain/soa_server1/soa-infra/default/OrderBooking"),
                 "soa-infra (soa_server1)");
  }

  @Test
  public void leavesTheNameOfATargetWithoutServer()
  {
    assertEquals(customized("soa-infra"), "soa-infra");
    // A target name without a soa-infra element leaves the display name unchanged.
    assertEquals(customized("/Farm_base/base_domain/AdminServer"), "soa-infra");
  }
}
