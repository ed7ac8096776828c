/*
 * Holds the home page's chart choices across requests. These are the chart shown (rate or queue,
 * kept both as an int code and as a boolean that callers must set together), the time window, and
 * a prodb selection. It also derives sample skip counts from the window.
 */
package oracle.sysman.am.br.ui;

public class VraHomePagePageFlowBean {
    public static final int CHART_TYPE_RATE     = 1;
    public static final int CHART_TYPE_QUEUE    = 2;
    
    private boolean         rateChart           = true;
    /**
     * One of the CHART_TYPE constants. It starts on the rate chart, matching rateChart's initial
     * true.
     */
    private int             m_chart             = CHART_TYPE_RATE;
    /**
     * Time window, 24 by default. Only 24 gets its own skip counts below.
     */
    private int             m_chart_time        = 24;
    private int             m_prodb             = 0;

    public VraHomePagePageFlowBean() {
    }

    public void setChartTime(int m_chart_time) {
        this.m_chart_time = m_chart_time;
    }

    public int getChartTime() {
        return m_chart_time;
    }
    
    /**
     * A window of 24 gives 12. Every other value, 31 included, gives 24.
     */
    public int getIncomingDataSkipCount(){
        if (m_chart_time == 24)
             return 12;
        
        else if (m_chart_time == 31)
           return 24;
         else
             return 24;             
        
    }
    
    /**
     * A window of 24 gives 0, so no queued samples are skipped. Any other window gives 24.
     */
    public int getQueuedDataSkipCount(){
        
        if (m_chart_time == 24)
            return 0;
        else
          return 24;
    }

    public void setProdb(int m_prodb) {
        this.m_prodb = m_prodb;
    }

    public int getProdb() {
        return m_prodb;
    }

    public void setRateChart(boolean rateChart) {
        this.rateChart = rateChart;
    }

    public boolean isRateChart() {
        return rateChart;
    }

    public void setChart(int m_chart) {
        this.m_chart = m_chart;
    }

    public int getChart() {
        return m_chart;
    }
}
