package oracle.sysman.emas.fwk.config;

import java.util.List;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

public class RelatedLinkTest
{
  /**
   * A page's related links: a separator entry, a link named from its bundle with its icon and
   * tooltip, and an entry without its name, which is dropped.
   */
  @Test
  public void readsLinksAndSeparatorsAndDropsIncompleteEntries()
  {
    String bundle = "oracle.sysman.eml.rsc.gen.websphere_cellMsg";
    List<RelatedLink> links = RelatedLink.toRelatedLinks(
      "{EMASSDK_SEPARATOR}, { " + bundle + " , websphere_cell_name, /as/cell, cell.png, websphere_cell_name },"
      + "{" + bundle + ", , /as/none}, {" + bundle + ", websphere_cell_name, /as/home}");
    assertEquals(links.size(), 3);
    assertTrue(links.get(0).isSeparator());
    assertEquals(links.get(1).getName(), "IBM WebSphere Application Server Cell");
    assertEquals(links.get(1).getAction(), "/as/cell");
    assertEquals(links.get(1).getIcon(), "cell.png");
    assertEquals(links.get(1).getTooltip(), "IBM WebSphere Application Server Cell");
    assertEquals(links.get(2).getAction(), "/as/home");
    assertNull(links.get(2).getTooltip());
  }
}
