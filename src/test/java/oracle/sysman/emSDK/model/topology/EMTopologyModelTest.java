package oracle.sysman.emSDK.model.topology;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.tv.TVTargetNode;
import oracle.sysman.emSDK.tv.TVView;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

/**
 * The subnodes of a topology group, as the model re-orders them after each rebuild.
 */
public class EMTopologyModelTest
{
  private static TVTargetNode target(String id, String label)
  {
    TVTargetNode node = new TVTargetNode(id);
    node.setNodeType("host");
    node.setPrimaryLabel(label);
    return node;
  }

  /** Two members whose labels differ only in case both stay in the group, sorted by label. */
  @Test
  public void membersWithTheSameLabelAreAllKept()
  {
    final ConfigManager config = new ConfigManager();
    new MockUp<ConfigManager>()
    {
      @Mock
      ConfigManager getInstance()
      {
        return config;
      }
    };
    EMTopologyModel model = new EMTopologyModel();
    model.m_tvView = new TVView();
    TVTargetNode group = target("group", "Hosts");
    model.m_tvView.addNode(group);
    group.addSubnode(target("h1", "web01"));
    group.addSubnode(target("h2", "WEB01"));
    group.addSubnode(target("h3", "app01"));

    model.reorderSubnodes();

    assertEquals(group.getSubnodes().size(), 3);
    assertEquals(group.getSubnodes().iterator().next().getID(), "h3");
  }
}
