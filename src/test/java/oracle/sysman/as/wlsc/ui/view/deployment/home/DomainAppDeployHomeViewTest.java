/*
 * Checks DomainAppDeployHomeView.applyJRFTemplate when applying the JRF template fails on the
 * first of two servers and succeeds on the second. JMockit replaces the EM object lookup, which
 * returns a model whose getJrfTargets lists ms1 and ms2. It also replaces the client locale,
 * target name mapping, TargetUtil.enableJRF, both message dialog overloads and page refresh. Each
 * dialog shown is logged as "type summary", so the final list shows exactly which messages reached
 * the user.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.home;

import static org.testng.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.as.wlsc.model.cvo.deployment.home.DomainAppDeploymentsBean;
import oracle.sysman.as.wlsc.model.deployment.home.DomainAppDeployHomeModelBean;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.testng.annotations.Test;

public class DomainAppDeployHomeViewTest
{
  /**
   * Builds a JRF target row of type "Server" for the given name.
   */
  private static DomainAppDeploymentsBean server(String name)
  {
    DomainAppDeploymentsBean target = new DomainAppDeploymentsBean();
    target.setJrfTargetName(name);
    target.setJrfTargetType("Server");
    return target;
  }

  /**
   * The JRF template fails on the first of two servers and is applied to the second: the user is
   * told of the failure, not of a success.
   */
  @Test
  public void testEarlierJrfFailureIsReported()
  {
    final List<String> shown = new ArrayList<String>();
    final List<DomainAppDeploymentsBean> targets = List.of(server("ms1"), server("ms2"));
    final DomainAppDeployHomeModelBean model = new DomainAppDeployHomeModelBean()
    {
      @Override
      public Collection<DomainAppDeploymentsBean> getJrfTargets()
      {
        return targets;
      }
    };
    new MockUp<EMObjectUtil>()
    {
      @Mock
      Object getEMObject(String name)
      {
        return model;
      }
    };
    new MockUp<NLSUtil>()
    {
      @Mock
      Locale getClientLocale()
      {
        return Locale.ENGLISH;
      }
    };
    new MockUp<MBeanUtils>()
    {
      // Returns the name unchanged, so enableJRF sees "ms1" and "ms2".
      @Mock
      String getTargetName(String name, String type)
      {
        return name;
      }
    };
    new MockUp<TargetUtil>()
    {
      @Mock
      boolean enableJRF(String targetName, String targetType)
      {
        // Returns false only for ms1, so the failure comes before the success on ms2.
        return !"ms1".equals(targetName);
      }
    };
    new MockUp<AdfUtil>()
    {
      // Both overloads are mocked, so a message is logged whichever one the view calls.
      @Mock
      void showMessageDialog(AdfUtil.MESSAGE_TYPE type, String summary, String detail, boolean inline)
      {
        shown.add(type + " " + summary);
      }

      @Mock
      void showMessageDialog(AdfUtil.MESSAGE_TYPE type, String summary, String detail, boolean inline,
                             String inlineParentId)
      {
        shown.add(type + " " + summary);
      }
    };
    new MockUp<RefreshBean>()
    {
      // Refreshing is a no-op here because no page exists.
      @Mock
      void refreshPage()
      {
      }
    };

    new DomainAppDeployHomeView().applyJRFTemplate(null);

    // The log holds a single ERROR entry: the later success on ms2 adds no confirmation that would
    // hide the failure.
    assertEquals(shown, List.of("ERROR An error occurred attempting to apply the JRF Template to server ms1."));
  }
}
