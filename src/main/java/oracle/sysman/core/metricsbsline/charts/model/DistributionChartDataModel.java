/*
 * Loads baseline statistics for one metric and key from the database and reshapes them into rows
 * for a stacked distribution chart. init binds the baseline GUID, metric column id and key, builds
 * one DistributionChartDataRow per subinterval, and passes the list to generate. generate reads
 * each row's day and week grouping codes and builds either a 14-slot weekly grid, with even slots
 * for days and odd slots for nights, or three lists of hour-of-day labels. addRows turns each slot
 * or label into three series rows. The result and the x-axis label are stored in fields read
 * through getDisplayData and getXaxisLabel, so init must run first.
 */
package oracle.sysman.core.metricsbsline.charts.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import oracle.sysman.core.metricsbsline.model.RegisteredMetricRow;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.BaselineMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class DistributionChartDataModel {

  RegisteredMetricRow m_metric = null;
  List<DistributionChartDataRow> m_data = new ArrayList<DistributionChartDataRow>();
  /**
   * Resource-bundle text chosen by generate; when rows carry different groupings, the last row
   * processed decides it.
   */
  private String m_xAxisLabel;
  
  public String getXaxisLabel() {
    return m_xAxisLabel;
  }
  public DistributionChartDataModel(RegisteredMetricRow metric) {
    this.m_metric = metric;
  }

  /**
   * Keeps statistics for one baseline (passed as a hex string), one metric column and one key
   * value; the two highest estimated percentiles come back as -1 when null. The subinterval code
   * is cast to text of the form day:week, which init splits.
   */
  private static final String CHART_SQL =
    "select s.bsln_guid,\n" +
    "       s.datasource_guid,\n" +
    "       utl_raw.cast_to_varchar2(s.subinterval_code) subinterval_code,\n" +
    "       s.sample_count,\n" +
    "       s.minimum,\n" +
    "       s.average,\n" +
    "       s.sdev,\n" +
    "       s.maximum,\n" +
    "       s.pctile_25,\n" +
    "       s.pctile_50,\n" +
    "       s.pctile_75,\n" +
    "       s.pctile_90,\n" +
    "       s.pctile_95,\n" +
    "       s.est_pctile_99,\n" +
    "       s.est_sample_count,\n" +
    "       s.est_fit_quality,\n" +
    "       nvl(s.est_pctile_999, -1) est_pctile_999, nvl(s.est_pctile_9999, -1) est_pctile_9999\n" +
    "  from em_metbsln_statistics s,\n" +
    "         em_metbsln_datasource d\n" +
    "   where\n" +
    "      d.DATASOURCE_GUID =s.DATASOURCE_GUID\n" +
    "      AND s.BSLN_GUID =hextoraw(?)\n" +
    "      AND d.METRIC_COLUMN_ID =?\n" +
      "      AND d.KEY_VALUE          =?\n";
    

                                                       
  /**
   * Replaces the display data with a fresh query result. The caller owns conn, and the statement
   * and result set are closed even on failure; if the query throws, m_displayData keeps its
   * previous content.
   */
  public void init(Connection conn, String bslnGuid) throws SQLException{
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    m_data.clear();
    try{
      pstmt = conn.prepareCall(CHART_SQL);
    
      int counter = 1;
      pstmt.setString(counter++, bslnGuid);
      pstmt.setLong(counter++, m_metric.getMetricId());
      int keypartsS = 0;
      if (m_metric.getKeyParts() != null){
        keypartsS = m_metric.getKeyParts().size();
        if (keypartsS > 0){
          for (int cn=0;cn<keypartsS;cn++){
            pstmt.setString(counter++, m_metric.getKeyParts().get(cn));
          }
        }
      }
      // With no key parts, rest starts at 2 and one blank is bound to the key-value parameter;
      // with one key part the loop does not run.
      for (int rest = 2+keypartsS;rest < 3;rest++){
        pstmt.setString(counter++," ");
      }
      rs = pstmt.executeQuery();
      
      List<DistributionChartDataRow> rawData = new ArrayList<DistributionChartDataRow>();
      while (rs.next()){
        double pctile_25 = rs.getDouble("pctile_25");
        double pctile_50 = rs.getDouble("pctile_50");
        double pctile_75 = rs.getDouble("pctile_75");
        double pctile_90 = rs.getDouble("pctile_90");
        double pctile_95 = rs.getDouble("pctile_95");
        double est_pctile_99 = rs.getDouble("est_pctile_99");
        double est_pctile_999 = rs.getDouble("est_pctile_999");
        double est_pctile_9999 = rs.getDouble("est_pctile_9999");

        String subinterval_code = rs.getString("subinterval_code");
        // For example, "DY:WD" gives day grouping DY and week grouping WD. A code without a colon
        // throws ArrayIndexOutOfBoundsException on the second index.
        String[] subinterval_codes = subinterval_code.split(":");
        String dayGrouping = subinterval_codes[0];
        String weekGrouping = subinterval_codes[1];
        
        DistributionChartDataRow r = new DistributionChartDataRow();
        r.setDayGrouping(dayGrouping);
        r.setWeekGrouping(weekGrouping);
        r.setPercentile25(pctile_25);
        r.setPercentile50(pctile_50);
        r.setPercentile75(pctile_75);
        r.setPercentile90(pctile_90);
        r.setPercentile95(pctile_95);
        r.setEstPercentile99(est_pctile_99);
        r.setEstPercentile999(est_pctile_999);
        r.setEstPercentile9999(est_pctile_9999);
        rawData.add(r);
      } 
      // at least one data needs to be present in the model
     if (rawData.size() == 0){
        // A zero-valued XX/XX row sends generate down the whole-period path, giving one
        // blank-labelled series instead of an empty chart.
        DistributionChartDataRow r = new DistributionChartDataRow();
        r.setDayGrouping("XX");
        r.setWeekGrouping("XX");
        rawData.add(r);
      }
                  
      m_displayData = generate(rawData);
    }
    finally{
      JDBCUtil.close(pstmt,rs);
    } 
  }
  
  
  List<Object[]> m_displayData = new ArrayList<Object[]>();
  /**
   * Returns null only for null or empty input, which init never passes. A day grouping of XX maps
   * rows to the day slots of a weekday grid. DY or NT with a week code maps rows to day (even) or
   * night (odd) slots. DY or NT with an XX week code builds the hour-of-day lists.
   */
  private List<Object[]> generate(List<DistributionChartDataRow> rawData){
    if (rawData == null || rawData.size() == 0)
      return null;
    
    ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(), BaselineMsg.class.getName());
    
    List<Integer> days = new ArrayList<Integer>();
    List<Object[]> displayData = new ArrayList<Object[]>();

    // Keys are slots 0 to 13, and slot/2 picks the weekday: 0 is Saturday, 1 is Sunday, 2 to 6 are
    // Monday to Friday. A later row overwrites an earlier one in the same slot.
    Map<Integer, DistributionChartDataRow> weekData = new TreeMap<Integer, DistributionChartDataRow>();
    List<Object[]> dayAndNightDataP1 = new ArrayList<Object[]>();
    List<Object[]> dayAndNightDataP2 = new ArrayList<Object[]>();
    List<Object[]> dayAndNightDataP3 = new ArrayList<Object[]>();
    boolean isDayAndNightGrouping = false;
    
    // Step for the final grid walk. A step of 2 visits the seven day slots 0, 2, ... 12, and a
    // step of 1 visits all 14; the value left by the last row is the one used.
    int multiplyFactor = 1;
    for(DistributionChartDataRow r:rawData){
      if ("XX".equals( r.getDayGrouping())){
        multiplyFactor = 2;
        // keyparts is WHOLE only
        if ("XX".equals(r.getWeekGrouping())){
          displayData.addAll(addRows(-1, r, " "));
          m_xAxisLabel = rb.getString("LABEL_TIME_ALL");
          return displayData;
        }
        // otherwise it is DAY
        if ("WD".equals(r.getWeekGrouping())){
          // WD fills the Monday to Friday slots 4, 6, 8, 10 and 12, and WE fills the Saturday and
          // Sunday slots 0 and 2.
          for(int i=4;i<=13;i+=2){
            weekData.put(i, r);
          }
        }
        else
          if ("WE".equals(r.getWeekGrouping())){
            for(int i=0;i<=3;i+=2){
              weekData.put(i, r);
            }
          }
          else
            weekData.put( Integer.parseInt(r.getWeekGrouping()) * 2, r);
        m_xAxisLabel = rb.getString("LABEL_TIME_DAY");
      }
      // otherwise it's either DAY or NIGHT
      else
        if ("DY".equals(r.getDayGrouping()) || "NT".equals(r.getDayGrouping()))
      {
        // it can be either WHOLE or WEEK
        if (!"XX".equals(r.getWeekGrouping()))
        {
          multiplyFactor = 1;
          if ("DY".equals(r.getDayGrouping())){
            if ("WD".equals(r.getWeekGrouping())){
              for(int i=4;i<=13;i+=2){
                weekData.put(i, r);
              }
            }
            else
              if ("WE".equals(r.getWeekGrouping())){
                for(int i=0;i<=3;i+=2){
                  weekData.put(i, r);
                }
              }
              else
                weekData.put( Integer.parseInt(r.getWeekGrouping()) * 2, r);
          }
          else{
            if ("WD".equals(r.getWeekGrouping())){
              // Night rows take the odd slot after each day: WD gives 5, 7, 9, 11 and 13, WE gives
              // 1 and 3, and a numeric code n gives 2n+1, so 3 gives 7.
              for(int i=5;i<=13;i+=2){
                weekData.put(i, r);
              }
            }
            else
              if ("WE".equals(r.getWeekGrouping())){
                for(int i=1;i<=3;i+=2){
                  weekData.put(i, r);
                }
              }
              else
                weekData.put( Integer.parseInt(r.getWeekGrouping()) * 2 + 1, r);
          }
        m_xAxisLabel = rb.getString("LABEL_TIME_DAY");
      }
        else
        {
          // Rows with no week split use the hour layout. DY rows supply the 12 AM to 6 AM and 8 PM
          // to 10 PM labels, and NT rows supply 8 AM to 6 PM.
          isDayAndNightGrouping = true;
          if ("DY".equals( r.getDayGrouping()))
            fillDayAndNightDay(r, dayAndNightDataP1, dayAndNightDataP2, dayAndNightDataP3);
          
          if ("NT".equals( r.getDayGrouping()))
            fillDayAndNightNight(r, dayAndNightDataP1, dayAndNightDataP2, dayAndNightDataP3);
          // otherwise it is HOUR
          m_xAxisLabel = rb.getString("LABEL_TIME_HOUR");
        }
      }
    }
    
    // blend 3 sets of data
    if (isDayAndNightGrouping){
      // fill a gap with a few rows, if required
      if (dayAndNightDataP1.size() == 0){
        // A missing DY or NT row is replaced with a zero row so every hour label still appears.
        // The DY fill also adds rows to the third list.
        fillDayAndNightDay(new DistributionChartDataRow(), dayAndNightDataP1, dayAndNightDataP2, dayAndNightDataP3);
      }
      if (dayAndNightDataP2.size() == 0){
        fillDayAndNightNight(new DistributionChartDataRow(), dayAndNightDataP1, dayAndNightDataP2, dayAndNightDataP3);
      }
      
      displayData.addAll(dayAndNightDataP1);
      displayData.addAll(dayAndNightDataP2);
      displayData.addAll(dayAndNightDataP3);
      
    }
    else{
      // fill emty slots with a few rows, if required
      for(int i=0;i<=13;i+=multiplyFactor){
        if (weekData.containsKey(i)){
          displayData.addAll(addRows(i, weekData.get(i), null));
        }
        else{
          displayData.addAll(addRows(i, new DistributionChartDataRow(), null));
        }
      }
    }  // isDayAndNightGrouping
    
    return displayData;
  }


  /**
   * Blank labels made of different numbers of spaces act as unlabelled categories between the hour
   * marks. Because each blank label has a different length, no two categories share a name.
   */
  public void fillDayAndNightDay(final DistributionChartDataRow r, List<Object[]> dayAndNightDataP1, List<Object[]> dayAndNightDataP2, List<Object[]> dayAndNightDataP3){
    DateFormatSymbols dfs = new DateFormatSymbols(EMExecutionContext.getExecutionContext().getLocale());
    String AM = " " + dfs.getAmPmStrings()[0];
    String PM = " " + dfs.getAmPmStrings()[1];

    // ."P1"
    dayAndNightDataP1.addAll(addRows(-1, r, 12 + AM));
    dayAndNightDataP1.addAll(addRows(-1, r, " "));
    dayAndNightDataP1.addAll(addRows(-1, r, 2 + AM));
    dayAndNightDataP1.addAll(addRows(-1, r, "  "));
    dayAndNightDataP1.addAll(addRows(-1, r, 4 + AM));
    dayAndNightDataP1.addAll(addRows(-1, r, "   "));
    dayAndNightDataP1.addAll(addRows(-1, r, 6 + AM));
    // ."P3"
    dayAndNightDataP3.addAll(addRows(-1, r, "     "));
    dayAndNightDataP3.addAll(addRows(-1, r, 8 + PM));
    dayAndNightDataP3.addAll(addRows(-1, r, "      "));
    dayAndNightDataP3.addAll(addRows(-1, r, 10 + PM));
    dayAndNightDataP3.addAll(addRows(-1, r, "       "));
  }
  
  /**
   * Adds rows only to the second list, leaving the first and third untouched.
   */
  public void fillDayAndNightNight(final DistributionChartDataRow r, List<Object[]> dayAndNightDataP1, List<Object[]> dayAndNightDataP2, List<Object[]> dayAndNightDataP3){
    DateFormatSymbols dfs = new DateFormatSymbols(EMExecutionContext.getExecutionContext().getLocale());
    String AM = " " + dfs.getAmPmStrings()[0];
    String PM = " " + dfs.getAmPmStrings()[1];
    // ."P2" 
    dayAndNightDataP2.addAll(addRows(-1, r, "        "));
    dayAndNightDataP2.addAll(addRows(-1, r, 8 + AM));
    dayAndNightDataP2.addAll(addRows(-1, r, "         "));
    dayAndNightDataP2.addAll(addRows(-1, r, 10 + AM));
    dayAndNightDataP2.addAll(addRows(-1, r, "          "));
    dayAndNightDataP2.addAll(addRows(-1, r, 12 + PM));
    dayAndNightDataP2.addAll(addRows(-1, r, "           "));
    dayAndNightDataP2.addAll(addRows(-1, r, 2 + PM));
    dayAndNightDataP2.addAll(addRows(-1, r, "            "));
    dayAndNightDataP2.addAll(addRows(-1, r, 4 + PM));
    dayAndNightDataP2.addAll(addRows(-1, r, "             "));
    dayAndNightDataP2.addAll(addRows(-1, r, 6 + PM));
  }
  
  /**
   * Values are increments, not levels. With p50 of 10, p95 of 25 and estimated p99 of 40, the rows
   * hold 10, 15 and 15, which summed in order reach 10, 25 and 40. A null seriesName uses the
   * weekday label for index.
   */
  public List<Object[]> addRows(int index, DistributionChartDataRow r, String seriesName){

    List<Object[]> displayData = new ArrayList<Object[]>();
    Object[] ob = null;
      
    // if seriesName is set - use it for the series name
    String label = seriesName == null?getDayLabel(index):seriesName;
    ob = new Object[]{label, ".50", r.getPercentile50()};
    displayData.add(ob);

      
    ob = new Object[]{label, ".95", r.getPercentile95() - r.getPercentile50()};
    displayData.add(ob);
  
    ob = new Object[]{label, ".99", r.getEstPercentile99() - r.getPercentile95()};
    displayData.add(ob);

    return displayData;
  }
  
  
  /**
   * getShortWeekdays is indexed from 1 (Sunday) to 7 (Saturday), so slot 0 maps to index 7. An odd
   * slot reuses the label of slot-1 plus the PM marker; for example, 5 gives Monday's short name
   * plus PM. Returns null for slots outside 0 to 13.
   */
  public String getDayLabel(int day){
    DateFormatSymbols dfs = new DateFormatSymbols(EMExecutionContext.getExecutionContext().getLocale());
    String[] dt = dfs.getShortWeekdays();
    int daycompacted = day / 2;
    int remainder = day % 2;
    if (remainder != 0){
      // AM/PM
      return(getDayLabel(day - 1) + " " + dfs.getAmPmStrings()[1]);
    }

    switch(daycompacted){
      case 0: return(dt[7]);
      case 1: return(dt[1]);
      case 2: return(dt[2]);
      case 3: return(dt[3]);
      case 4: return(dt[4]);
      case 5: return(dt[5]);
      case 6: return(dt[6]);
    }
    return null;
  }
  
  public List<Object[]>getDisplayData(){
    return m_displayData;
  }
  
  public RegisteredMetricRow getMetric(){
    return m_metric;
  }
  

}
