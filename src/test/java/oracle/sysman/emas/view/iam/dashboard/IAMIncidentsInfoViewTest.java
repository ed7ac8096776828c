package oracle.sysman.emas.view.iam.dashboard;

import static org.testng.Assert.assertEquals;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import mockit.Expectations;
import mockit.Mocked;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.testng.annotations.Test;

/**
 * The title of the incidents region of the identity management dashboard.
 */
public class IAMIncidentsInfoViewTest
{
  @Mocked
  RequestContext requestContext;

  /**
   * A plain custom title that holds a hyphen is no bundle name and key: it is shown as it is.
   */
  @Test
  public void plainTitleWithHyphenIsShownAsItIs()
  {
    EMExecutionContext ctx = new EMExecutionContext();
    ctx.setLocale(Locale.ENGLISH);
    EMExecutionContext.setExecutionContext(ctx);
    try
    {
      final Map<String, Object> pageFlowScope = new HashMap<String, Object>();
      new Expectations()
      {{
        RequestContext.getCurrentInstance().getPageFlowScope(); result = pageFlowScope;
      }};

      new IAMIncidentsInfoView().regionPreTask("Open - Critical Incidents");

      assertEquals(pageFlowScope.get(RegionUtil.REGION_TITLE), "Open - Critical Incidents");
    }
    finally
    {
      EMExecutionContext.clearExecutionContext();
    }
  }
}
