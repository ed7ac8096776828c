/*
 * Holds the home page's chart and tab selections so the view bean can store them and read them
 * back. These are the chart type, the time range, a prodb value and two tab-disclosure flags. Two
 * getters derive skip counts from the time range.
 */
package oracle.sysman.am.br.ui;

public class AmHomePagePageFlowBean
{
  public static final int CHART_TYPE_RATE = 1;

  public static final int CHART_TYPE_QUEUE = 2;

  /**
   * Kept apart from m_chart. The view bean sets both when the chart selection changes, and
   * setAllChartBindings picks the data binding to refresh by this flag, not by m_chart.
   */
  private boolean rateChart = true;

  private int m_chart = CHART_TYPE_RATE;

  private int m_chart_time = 24;

  private int m_prodb = 0;

  private boolean m_caTab = false;

  private boolean m_l24Tab = false;

  public void setChartTime(int chart_time)
  {
    m_chart_time = chart_time;
    return;
  }

  public int getChartTime()
  {
    return m_chart_time;
  }

  /**
   * A time range of 24 gives 12. A range of 31, or any other value, gives 24.
   */
  public int getIncomingDataSkipCount()
  {
    if (m_chart_time == 24)
    {
      return 12;
    }
    else if (m_chart_time == 31)
    {
      return 24;
    }
    else
    {
      return 24;
    }
  }

  /**
   * A time range of 24 gives 0. Any other value gives 24.
   */
  public int getQueuedDataSkipCount()
  {
    if (m_chart_time == 24)
    {
      return 0;
    }
    else
    {
      return 24;
    }
  }

  public void setProdb(int prodb)
  {
    m_prodb = prodb;
    return;
  }

  public int getProdb()
  {
    return m_prodb;
  }


  public void setRateChart(boolean rateChart)
  {
    this.rateChart = rateChart;
  }

  public boolean isRateChart()
  {
    return rateChart;
  }

  public void setChart(int chart)
  {
    m_chart = chart;
    return;
  }

  public int getChart()
  {
    return m_chart;
  }
  
  public void setCaTab(boolean caTab)
  {
    m_caTab = caTab;
    return;
  }

  public boolean isCaTab()
  {
    return m_caTab;
  }

  public void setL24Tab(boolean l24Tab)
  {
    m_l24Tab = l24Tab;
    return;
  }

  public boolean isL24Tab()
  {
    return m_l24Tab;
  }
}
