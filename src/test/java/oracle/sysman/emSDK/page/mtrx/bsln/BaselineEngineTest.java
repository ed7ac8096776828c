/*
 * Checks the subdivision codes a baseline engine builds for several grouping codes. It uses a
 * subclass whose overridden members all answer false, zero, null or nothing, so only the base
 * class's own code computation matters.
 */
package oracle.sysman.emSDK.page.mtrx.bsln;

import static org.testng.Assert.assertEquals;

import java.util.Map;

import org.testng.annotations.Test;

/**
 * The subdivision codes that a baseline engine hands to its data sources run through the week:
 * day by day, the day's time of day before its night.
 */
public class BaselineEngineTest
{
  @Test
  public void subdivisionCodesRunThroughTheWeek()
  {
    BaselineEngine engine = new NoDataEngine();

    // "ND" gives fourteen codes: for each of 00 through 06, a DY code followed by an NT code.
    assertEquals(engine._getSubdivisionCodes("ND"),
                 new String[] { "DY:00", "NT:00", "DY:01", "NT:01", "DY:02", "NT:02", "DY:03",
                                "NT:03", "DY:04", "NT:04", "DY:05", "NT:05", "DY:06", "NT:06" });
    // "NW" has only two groups, WD and WE, each with a DY code and then an NT code.
    assertEquals(engine._getSubdivisionCodes("NW"),
                 new String[] { "DY:WD", "NT:WD", "DY:WE", "NT:WE" });
    // Only one position of "HW" is checked: the twenty-fifth code is "00:WE".
    assertEquals(engine._getSubdivisionCodes("HW")[24], "00:WE");
    // A null grouping code still yields a one-element array, "XX:XX", not null.
    assertEquals(engine._getSubdivisionCodes(null), new String[] { "XX:XX" });
  }

  /** An engine without targets or data: only the framework's own members are used. */
  private static class NoDataEngine extends BaselineEngine
  {
    public boolean isBaselineable(String targetName, String targetType) { return false; }
    public int getRetention(String targetName, String targetType) { return 0; }
    public int getAccumulation(String targetName, String targetType) { return 0; }
    public boolean canAdminister(String targetName, String targetType) { return false; }
    public int getDataAvailabilityGranularity(String targetName, String targetType) { return 0; }
    public boolean isCollecting(String targetName, String targetType) { return false; }
    public void forgetCollecting(String targetName, String targetType) { }
    public void enableCollection(String targetName, String targetType, boolean enabled) { }
    protected void __refreshDataSourceGUIDs(String targetName, String targetType, Map guids) { }
    /**
     * The data source members take targetType before targetName, the reverse of the order the
     * target members use.
     */
    public DataSource[] getDataSources(String targetType, String targetName) { return null; }
    public DataSource newDataSource(String targetType, String targetName, String guid) { return null; }
    public void registerDataSources(DataSource[] bindings, boolean collect) { }
    public Baseline newBaseline(String baselineName, String targetName, String targetType) { return null; }
    public Baseline[] getBaselines(String targetName, String targetType) { return null; }
    public Baseline getActiveBaseline(String targetName, String targetType) { return null; }
    public DataSource[] getDefaultDataSources(String targetType, String targetName) { return null; }
    public void initializeResources(String targetType, String targetName, String locale) { }
  }
}
