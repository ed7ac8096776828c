package oracle.sysman.core.servicesDashboard.regions.model;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.servicesDashboard.regions.data.Last7PeriodsData;
import oracle.sysman.core.servicesDashboard.regions.data.SlaHistoryData;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The service level region's history slots and availability breakdown per window.
 */
public class SlaRegionModelTest
{
  @Test
  public void sloHistoryWithAPeriodOfNoActiveTimeStillFillsSevenSlots()
  {
    List<SlaHistoryData> history = new ArrayList<SlaHistoryData>();
    for (int i = 0; i < 7; i++)
    {
      SlaHistoryData period = new SlaHistoryData();
      period.setUpNumDays(i == 0 ? 0 : 5);
      period.setActiveNumDays(i == 0 ? 0 : 10);
      history.add(period);
    }

    Last7PeriodsData slots = new SlaRegionModel().getSloHistoryValues(history).get(0);

    Assert.assertEquals(slots.getFirst_period_data(), 50);
    Assert.assertEquals(slots.getSeventh_period_data(), -1);
  }
}
