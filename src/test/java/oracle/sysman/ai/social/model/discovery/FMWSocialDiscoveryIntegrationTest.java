/*
 * Drives the two plug-in hooks of FMWSocialDiscoveryIntegration on hand-built discovery data.
 * updateTargetsTree runs over a list of target-tree nodes, and updateTargets runs over a flat
 * target list together with its farm associations. Both hooks get null as their second argument.
 */
package oracle.sysman.ai.social.model.discovery;

import static org.testng.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.MWTargetNodeDisc;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.plugin.FMWDiscTargetsModifier;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.plugin.FMWTargetsTreeModifier;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

import org.testng.annotations.Test;

/**
 * The social network plug-in of the middleware discovery.
 */
public class FMWSocialDiscoveryIntegrationTest
{
  /** The instances of the targets tree take the host of the domain. */
  @Test
  public void instancesTakeTheDomainHost() throws Exception
  {
    List<MWTargetNodeDisc> nodes = new ArrayList<MWTargetNodeDisc>();
    nodes.add(new MWTargetNodeDisc(new TargetInstance("weblogic_domain", "/Farm/dom", "dom", "host1.example.com", null), false));
    // The social instance nodes are built without a host; the domain node above carries
    // host1.example.com.
    nodes.add(new MWTargetNodeDisc("social1", "oracle_social_instance", false));
    nodes.add(new MWTargetNodeDisc("social2", "oracle_social_instance", false));

    // The assertions read the same node objects back from the list, so the hosts the hook sets
    // show up on them.
    new FMWSocialDiscoveryIntegration().updateTargetsTree(new FMWTargetsTreeModifier(nodes), null);

    assertEquals(nodes.get(1).getHost(), "host1.example.com");
    assertEquals(nodes.get(2).getHost(), "host1.example.com");
  }

  /** A domain without applications or clusters gets no social instance. */
  @Test
  public void domainWithoutApplicationsGetsNoInstance() throws Exception
  {
    List<TargetInstance> targets = new ArrayList<TargetInstance>();
    // The list holds only the domain, with no application or cluster targets.
    targets.add(new TargetInstance("weblogic_domain", "/Farm/dom"));
    FMWDiscTargetsModifier modifier = new FMWDiscTargetsModifier(targets);

    new FMWSocialDiscoveryIntegration().updateTargets(modifier, null);

    // No target was added and no farm association was recorded.
    assertEquals(targets.size(), 1);
    assertEquals(modifier.getFarmAssociations().size(), 0);
  }
}
