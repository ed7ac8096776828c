/*
 * Formats a baseline chart data source as line chart rows. adapt copies another source's chart
 * info, raw points, business time setting and threshold data into the inherited fields.
 * getFormattedChartData then builds time, series name and value rows plus threshold rows, and
 * regroups them by series through GraphUtil.
 */
package oracle.sysman.core.metricsbsline.charts.model;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.metricsbsline.charts.ui.BslineChartsView;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.graph.GraphUtil;

public class LineChartAdapter extends BslineChartDataSource {

  
  public LineChartAdapter() {
    super();
  }
  
  public void adapt(BslineChartDataSource source){
    m_chartInfo = source.getChartInfo();
    m_rawData = source.getRawData();
    m_businessTimeSetting = source.getBusinessTimeSetting();
  
    setMinCollectionDate(source.getMinCollectionDate());
    setWarnThrData(source.getWarnThrData());
    setCritThrData(source.getCritThrData());  
    setTimeList(source.getTimeList());
    setStats(source.getStats());
  }
  
  @Override
  public List<Object[]> getFormattedChartData() {

    // The result is cached, but an empty list is rebuilt on every call.
    if (m_formattedChartData != null && m_formattedChartData.size() > 0)
      return m_formattedChartData;

    m_formattedChartData = new ArrayList<Object[]>();
    
    ArrayList<Object[]> l = new ArrayList<Object[]>(); 
    // A blank key display name falls back to the chart's display name.
    String dName =
      getChartInfo().getKeyDisplayName().trim().equals("") ? getChartInfo().getDisplayName() :
      getChartInfo().getKeyDisplayName();
    for (ChartDataPoint d : m_rawData) {
      l.add(new Object[] { d.getCollectionTime(), dName, d.getValue() });
    }

    // make sure there is at least one row, to have warn\crit line drawn.
    // if exists (may be empty...) use it, else create default.
    if ((getWarnThrData() == null || getWarnThrData().size() == 0) && 
      (l.size() > 0)){
        l.add(new Object[] { l.get(0)[0], 
                             BslineChartsView.getWarningThrLabel(EMExecutionContext.getExecutionContext().getLocale()),
                             0 });
    }

    l.addAll(maskThrData(getWarnThrData()));
    l.addAll(maskThrData(getCritThrData()));
   
    m_formattedChartData.addAll(l);
    
    m_formattedChartData = GraphUtil.convertTabularToMixedFrequencyBySeries(l);
    return m_formattedChartData;
  }
}
