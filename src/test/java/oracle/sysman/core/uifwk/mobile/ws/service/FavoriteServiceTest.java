package oracle.sysman.core.uifwk.mobile.ws.service;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import org.testng.annotations.Test;

public class FavoriteServiceTest
{
  /** Removing a favorite names its target's GUID; a request without one is refused. */
  @Test
  public void deleteFavoriteNeedsAGuid() throws Exception
  {
    String[] r = MobileServiceCalls.post("/emws/emcore/mobile/favsvc/v1/deleteFavorite", "{}");
    assertEquals(r[0], "400", r[1]);
    assertTrue(r[1].contains("guid cannot be null"), r[1]);
  }
}
