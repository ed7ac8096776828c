package oracle.sysman.core.groups.uimodel;

import static org.testng.Assert.assertEquals;

import java.util.ArrayList;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.emSDK.conf.ConfigManager;

import org.testng.annotations.Test;

public class AdminGroupUtilTest
{
  /**
   * A narrow hierarchy exactly as tall as the height limit is recommended in full: all its levels,
   * not one level more than the limit.
   */
  @Test
  public void recommendedLevelOfAFullHierarchyIsTheHeightLimit()
  {
    final ConfigManager config = new ConfigManager();
    config.setProperty("admin_groups_height_limit", "3");
    new MockUp<ConfigManager>()
    {
      @Mock
      ConfigManager getInstance()
      {
        return config;
      }
    };
    AdminGroup root = new AdminGroup();
    AdminGroup parent = root;
    for (int level = 1; level <= 3; level++)
    {
      AdminGroup child = new AdminGroup();
      ArrayList<AdminGroup> children = new ArrayList<AdminGroup>();
      children.add(child);
      parent.setChildren(children);
      parent = child;
    }
    assertEquals(AdminGroupUtil.getRecommendedDefaultLevel(root), 3);
  }
}
