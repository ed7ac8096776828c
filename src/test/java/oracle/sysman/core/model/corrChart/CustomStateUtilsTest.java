package oracle.sysman.core.model.corrChart;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

import java.util.Arrays;

import org.testng.annotations.Test;

/**
 * A saved chart set of the correlation charts: its custom state goes to XML with the series ids
 * transformed (context target names left out), and comes back with them transformed again.
 */
public class CustomStateUtilsTest
{
  @Test
  public void savedStateComesBackWithItsSeriesTransformed() throws Exception
  {
    ChartPanelCustomState panel = new ChartPanelCustomState();
    ChartSetCustomState set = new ChartSetCustomState("7");
    CorrelationChartCustomState chart = new CorrelationChartCustomState("cpu");
    chart.removed = true;
    chart.customSeries.add("host/h1/Load/cpuUtil");
    set.customChartStates.add(chart);
    panel.chartSetStates.put("7", set);

    String xml = CustomStateUtils.customStateToXML(panel, id -> id.replace("/h1/", "//"));
    assertTrue(xml.contains("<series id='host//Load/cpuUtil'/>"), xml);

    ChartPanelCustomState back = (ChartPanelCustomState) CustomStateUtils.parseCustomStateXML(xml, id -> id.replace("//", "/h2/"));
    CorrelationChartCustomState backChart = back.chartSetStates.get("7").customChartStates.get(0);
    assertTrue(backChart.removed);
    assertEquals(backChart.customSeries, Arrays.asList("host/h2/Load/cpuUtil"));
  }

  @Test
  public void stateOfAnEarlierFormatIsNotRead()
  {
    assertNull(CustomStateUtils.parseCustomStateXML("<chartPanelState version='0'/>", id -> id));
  }
}
