/*
 * Checks that each gold agent image details bean keeps its own breadcrumb item. Resource strings
 * come back as their keys and partial page refresh does nothing, so expanding the update tab on
 * one bean can be seen to leave another bean's item unchanged.
 */
package oracle.sysman.core.goldagentimage.ui.model;

import static org.testng.Assert.assertEquals;

import javax.faces.component.UIComponent;

import mockit.Mock;
import mockit.MockUp;

import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.sysman.core.goldagentimage.ui.util.GoldImageUiUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.testng.annotations.Test;

/**
 * The breadcrumb of the gold agent image activities page follows the tab that its own page
 * expands.
 */
public class GaiJobDetailsTest
{
  @Test
  public void tabExpandedOnOnePageLeavesAnotherPagesBreadcrumb()
  {
    new MockUp<GoldImageUiUtil>()
    {
      @Mock
      String getResourceString(String rbKey)
      {
        return rbKey;
      }
    };
    new MockUp<AdfUtil>()
    {
      @Mock
      void addPartialTarget(UIComponent component)
      {
      }
    };
    GaiJobDetails first = new GaiJobDetails();
    GaiJobDetails second = new GaiJobDetails();

    // An expanded disclosure of the update tab switches this bean's item to the update activities
    // key.
    first.setUpdateActivitiesMode(new DisclosureEvent(new RichShowDetailItem(), true));

    assertEquals(first.getCurrentNavigationItem(), "CORE_GOLD_AGENT_UPDATE_ACTIVITIES");
    // The second bean still has the default item, so the state is held per bean and not shared.
    assertEquals(second.getCurrentNavigationItem(), "CORE_GOLD_AGENT_IMAGE_ACTIVITIES");
  }
}
