package oracle.sysman.core.model.corrChart;

import static org.testng.Assert.assertEquals;

import java.util.Date;

import org.testng.annotations.Test;

/** The clicked series opens the log messages page for its target. */
public class ClickedChartSeriesBeanTest
{
  @Test
  public void aSeriesWithOnlyAStartTimeOpensTheRecentLogMessages()
  {
    ClickedChartSeriesBean bean = new ClickedChartSeriesBean();
    bean.setTargetName("h1");
    bean.setStartTime(new Date(1000));

    assertEquals(bean.launchLogMessagesPage(), "goto_logmgmt/msgs/logMessages");
  }
}
