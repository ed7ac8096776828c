/*
 * Checks that TargetManager.updateFarmType labels each WebLogic domain of a site by the farm it
 * belongs to. The repository, site membership and target access are replaced by JMockit fakes. The
 * fake TargetDAO makes every target a fusion_apps_instance. The fake SiteMemberDAO maps the
 * oracle_social member to osnFarm and the %bee-framework% member to chatFarm. The fake target
 * manager turns a farm name into a domain and reports no members. The labels are expected on the
 * two WLSDomain objects whose names the fake target manager returns.
 */
package oracle.sysman.ai.siteguard.model.manager;

import static org.testng.Assert.assertEquals;

import java.sql.Connection;
import java.util.Collection;
import java.util.Collections;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.ai.siteguard.model.dao.SiteMemberDAO;
import oracle.sysman.ai.siteguard.model.dao.TargetDAO;
import oracle.sysman.ai.siteguard.pojo.targets.Site;
import oracle.sysman.ai.siteguard.pojo.targets.WLSDomain;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

import org.testng.annotations.Test;

/**
 * The farm types that Site Guard gives a fusion apps instance's domains.
 */
public class TargetManagerTest
{
  @Test
  public void theWebChatFarmsDomainIsLabelledWebChatAndTheOsnFarmsOsn() throws Exception
  {
    // The repository runs elsewhere: the instance has an OSN farm and a WebChat farm, each
    // holding one domain.
    new MockUp<TargetDAO>()
    {
      @Mock
      public String getTargetType(String targetName)
      {
        return "fusion_apps_instance";
      }
    };
    new MockUp<SiteMemberDAO>()
    {
      @Mock
      public String getAssociatedFarm(String systemName, String memberName)
      {
        // Any other member name gets no farm, only null.
        return "oracle_social".equals(memberName) ? "osnFarm"
          : "%bee-framework%".equals(memberName) ? "chatFarm" : null;
      }
    };
    new MockUp<oracle.sysman.emSDK.tgt.targetaccess.TargetManager>()
    {
      @Mock
      public TargetInstance getTargetInstance(String name, String type, Connection conn)
      {
        // Only the farm name picks the domain: osnFarm gives osnDom, and any other farm gives
        // chatDom.
        return new TargetInstance("weblogic_domain", "osnFarm".equals(name) ? "osnDom" : "chatDom");
      }

      @Mock
      public Collection<TargetInstance> getMembers(String targetName, String targetType, Connection conn)
      {
        return Collections.emptyList();
      }
    };
    final Site site = new Site();
    final WLSDomain osnDomain = new WLSDomain("osnDom", null, null);
    final WLSDomain chatDomain = new WLSDomain("chatDom", null, null);
    site.getWlsDomainList().add(osnDomain);
    site.getWlsDomainList().add(chatDomain);

    new TargetManager(null).updateFarmType(site, "fa1");

    // The OSN label comes through the oracle_social member, osnFarm and osnDom.
    assertEquals(osnDomain.getFarmType(), "OSN");
    assertEquals(chatDomain.getFarmType(), "WebChat");
  }
}
