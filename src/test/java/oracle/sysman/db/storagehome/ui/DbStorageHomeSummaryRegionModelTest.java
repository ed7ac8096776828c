/*
 * Stubs the storage service to return no sizes and maps the LOADING and UNAVAILABLE message keys
 * to text. It checks that the summary region polls every 3000 ms while showing Loading..., and
 * after repeated empty refreshes sets its interval to -1 and shows Unavailable.
 */
package oracle.sysman.db.storagehome.ui;

import static org.testng.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.db.storagehome.model.DbStorageHomeService;

import org.testng.annotations.Test;

/** The storage home's summary region: how it polls while the database has no sizes for it yet. */
public class DbStorageHomeSummaryRegionModelTest
{
  @Test
  public void pollingShowsLoadingThenStopsAtUnavailableWhenNoSizesCome()
  {
    new MockUp<DbStorageHomeService>()
    {
      @Mock
      Map<String, Double> getTotalSizesInMB(String target, String type)
      {
        // The map is empty rather than null, which is the case of sizes not yet available.
        return new HashMap<String, Double>();
      }
    };
    new MockUp<DbStorageHomeUiUtil>()
    {
      @Mock
      String getMessage(String key)
      {
        // Other keys come back unchanged, so any unexpected message shows up as its key.
        return key.equals("LOADING") ? "Loading..." : key.equals("UNAVAILABLE") ? "Unavailable" : key;
      }
    };

    DbStorageHomeSummaryRegionModel region = new DbStorageHomeSummaryRegionModel();
    region.getData();
    assertEquals(region.getInterval(), "3000", "polls again while the sizes are empty");
    assertEquals(region.getAllocatedSize(), "Loading...");

    // At most ten refreshes, stopping as soon as the interval leaves 3000; the cap ends the test
    // if polling never stops.
    for (int polls = 0; polls < 10 && "3000".equals(region.getInterval()); polls++)
      region.refreshData(null);
    assertEquals(region.getInterval(), "-1", "polling stops after its retries");
    assertEquals(region.getAllocatedSize(), "Unavailable");
  }
}
