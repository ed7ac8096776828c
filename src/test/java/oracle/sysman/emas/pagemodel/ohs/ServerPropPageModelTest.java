/*
 * Adds two equal /docs aliases in a row and one /icons alias, removes /docs, and expects only
 * /icons left. Removal by URL path must therefore drop matches that stand next to each other.
 */
package oracle.sysman.emas.pagemodel.ohs;

import java.util.Collections;

import org.testng.Assert;
import org.testng.annotations.Test;

/** The alias list of the server properties page. */
public class ServerPropPageModelTest
{
  @Test
  public void testRemoveAliasRemovesAdjacentMatches()
  {
    ServerPropPageModel model = new ServerPropPageModel();
    model.addAlias(Collections.singletonMap("urlPath", "/docs"));
    model.addAlias(Collections.singletonMap("urlPath", "/docs"));
    model.addAlias(Collections.singletonMap("urlPath", "/icons"));
    model.removeAlias("/docs");
    Assert.assertEquals(model.getAliasList(), Collections.singletonList(Collections.singletonMap("urlPath", "/icons")));
  }
}
