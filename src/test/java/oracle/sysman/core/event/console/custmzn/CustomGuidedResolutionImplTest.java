/*
 * Clones a guided resolution that holds one added diagnostic link and checks the copied link.
 */
package oracle.sysman.core.event.console.custmzn;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.EventLink;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.Label;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * A copy of a guided resolution keeps its plain-text links.
 */
public class CustomGuidedResolutionImplTest
{
  @Test
  public void cloneCopiesPlainTextLinks()
  {
    List<EventLink> links = new ArrayList<EventLink>();
    // A label with no URL link makes this a plain-text link; the copy has to keep the label, the
    // link ID and that kind of link.
    links.add(new EventLink(new Label("Check the listener log"), null, "L1"));
    CustomGuidedResolutionImpl resolution = new CustomGuidedResolutionImpl();
    resolution.setAddedDiagLinks(links);

    EventLink copy = resolution.clone().getAddedDiagLinks().get(0);

    Assert.assertNotNull(copy);
    Assert.assertTrue(copy.isPlainText());
    Assert.assertEquals(copy.getLinkID(), "L1");
    Assert.assertEquals(copy.getLabel().getLocalizedDisplay(), "Check the listener log");
  }
}
