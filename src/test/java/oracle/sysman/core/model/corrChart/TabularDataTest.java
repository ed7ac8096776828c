package oracle.sysman.core.model.corrChart;

import static org.testng.Assert.assertEquals;

import java.util.Arrays;
import java.util.Date;

import org.testng.annotations.Test;

public class TabularDataTest
{
  /**
   * The graph's rows carry the label of the series they were added to, and a point's time is found
   * by its series and its place within that series (as the time overlay's tooltip reads it).
   */
  @Test
  public void pointsBelongToTheSeriesLastStarted()
  {
    TabularData data = new TabularData();
    data.startSeries("cpu");
    data.add(new Date(1000), 1.5);
    data.add(new Date(2000), null);
    data.startSeries("memory");
    data.add(new Date(3000), 7);

    assertEquals(data.getSeriesList(), Arrays.asList("cpu", "memory"));
    assertEquals(data.getData().size(), 3);
    assertEquals(data.getData().get(2), new Object[] { new Date(3000), "memory", 7 });
    assertEquals(data.getTime("memory", 0), new Date(3000));
    assertEquals(data.getTime("cpu", 1), new Date(2000));
  }
}
