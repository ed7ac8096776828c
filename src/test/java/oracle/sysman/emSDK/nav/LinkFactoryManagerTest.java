package oracle.sysman.emSDK.nav;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;

public class LinkFactoryManagerTest
{
  /** Reading the children leaves the given indexes in place, so a later indexed child still sorts by them. */
  @Test
  public void childrenKeepTheirIndexesAfterARead()
  {
    LinkFactoryManager manager = new LinkFactoryManager();
    manager.addIntegratedFactory("/app", "last", 2);
    assertEquals(manager.getIntegratedFactories("/app"), new String[] { "LAST" });

    manager.addIntegratedFactory("/app", "middle", 1);
    assertEquals(manager.getIntegratedFactories("/app"), new String[] { "MIDDLE", "LAST" });
  }
}
