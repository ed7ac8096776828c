/*
 * Turns monitoring metric rows for one decision component into chart-ready rows and a chart data
 * source. Each query asks MetricUtil.getMetrics for the wanted value columns plus the Name and
 * Parent key columns. It then keeps only rows whose Parent, after its last slash, is "decision"
 * and whose Name equals the component's name. The two row methods return Object[] triples of
 * timestamp, label and value. getChartData wraps the same filtering in a ChartDataSource whose
 * init method does the fetching per target. Throwables raised while fetching are printed and not
 * rethrown.
 */
package oracle.sysman.emai.model.sca.composite.decision;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.model.graph.MetricData;
import oracle.sysman.emSDK.view.graph.ChartDataSource;

// Gets the metric data.
public class DecisionMetricsHelper
{

  private Locale m_locale = null;

  public DecisionMetricsHelper()
  {
  }

  /**
   * Returns the processing time rows of the decision component.
   *
   *
   * @return ArrayList the list containing the data
   */
  public ArrayList<Object[]> getDecisionProcessingTime(DecisionComponent decsComponent)
  {
    // Stays null if a Throwable is caught before the list is created at the loop, so callers can
    // get null instead of a list.
    ArrayList<Object[]> relRows = null;
    try {
      // In standalone mode no metrics are queried and an empty list comes back at once.
      if(decsComponent.getStandaloneMode()) return new ArrayList<Object[]>();
      
      System.out.println("DecisionMetricsHelper : Target name: " + decsComponent.getTargetName()+
                         " Target type: " + decsComponent.getTargetType());

      String[] metricCols =
      { "faultedInstanceProcessingTime.avg", "successfulInstanceProcessingTime.avg" };
      String[] metricKeyCols =
      { "Name", "Parent" };
      String[] stringMetricColNames =
      { "Name", "Parent" };
      System.out.println("DecisionMetricsHelper : Getting RequestProcessingTime... ");

      // An empty key-value array is passed through unchanged with the two key column names.
      String[] metricKeyColVals = new String[0];
      List<Map<String, Object>> opsMetrics =
                                 MetricUtil.getMetrics(decsComponent, decsComponent.getTargetType() +
                                                        ":soainfra_component", metricCols,
                                                        stringMetricColNames, metricKeyCols, metricKeyColVals);
      System.out.println("Got the RequestProcessingTime = " + opsMetrics);

      relRows = new ArrayList<Object[]>();

      for(Map<String, Object> opsMetric : opsMetrics) {
        // Each matching metric row gets its own timestamp, taken when that row is reached.
        Date now = new Date();
        String componentName = (String)opsMetric.get("Name");
        String componentType = (String)opsMetric.get("Parent");
        // Keeps only the text after the last slash, so "x/y/decision" becomes "decision"; with no
        // slash lastIndexOf gives -1, so the whole string is kept.
        if(componentType != null)
          componentType = componentType.substring(componentType.lastIndexOf("/") + 1);
        if(("decision".equals(componentType))&&(componentName.equals(decsComponent.getComponentName()))) {
          // Each matching metric row adds two rows, the successful average first and the faulted
          // average second, both with the same timestamp.
          relRows.add(new Object[]
                      {
                       now, "Successfully Processed Messages (msecs)",
                       opsMetric.get("successfulInstanceProcessingTime.avg")
                      });
          relRows.add(new Object[]
                      {
                       now, "Faulted Messages (msecs)",
                       opsMetric.get("faultedInstanceProcessingTime.avg")
                      });
        }
      }
    }
    catch(Throwable th) {
      th.printStackTrace();
    }

    // Holds an empty list when nothing matched, and a partly filled list if a Throwable came after
    // some rows were added.
    return relRows;
  }

  /**
   * Returns the message state metrics of the decision component.
   *
   * @return ArrayList
   */
  public ArrayList<Object[]> getMessageStates(DecisionComponent decsComponent)
  {
    ArrayList<Object[]> relRows = null;

    try {
      if(decsComponent.getStandaloneMode()) return new ArrayList<Object[]>();
      
      System.out.println("DecisionMetricsHelper : Target name: " + decsComponent.getTargetName()+
                         " Target type: " + decsComponent.getTargetType());

      // Asks for completed counts of successful and faulted processing and the instantiated count;
      // these become the three state rows.
      String[] metricCols =
      { "successfulInstanceProcessingTime.completed", "instantiated.count",
       "faultedInstanceProcessingTime.completed" };
      String[] metricKeyCols =
      { "Name", "Parent" };
      String[] stringMetricColNames =
      { "Name", "Parent" };
      System.out.println("DecisionMetricsHelper : Getting getMessageStates... ");
      float m_stateCompleted; // Successfully processed messages
      float m_faulted; // Faulted messages
      float m_incoming; // Incoming messages

      String[] metricKeyColVals = new String[0];
      List<Map<String, Object>> opsMetrics =
                                 MetricUtil.getMetrics(decsComponent, decsComponent.getTargetType() +
                                                        ":soainfra_component", metricCols,
                                                        stringMetricColNames, metricKeyCols, metricKeyColVals);
      System.out.println("Got the getMessageStates = " + opsMetrics);

      relRows = new ArrayList<Object[]>();

      for(Map<String, Object> opsMetric : opsMetrics) {
        Date now = new Date();
        String componentName = (String)opsMetric.get("Name");
        String componentType = (String)opsMetric.get("Parent");
        if(componentType != null)
          componentType = componentType.substring(componentType.lastIndexOf("/") + 1);
        if(("decision".equals(componentType))&&(componentName.equals(decsComponent.getComponentName()))) {
          // A row missing any of these columns is skipped, dropping only this row's three entries.
          Float completed = (Float)opsMetric.get("successfulInstanceProcessingTime.completed");
          Float incomingMessages = (Float)opsMetric.get("instantiated.count");
          Float faultedCompleted = (Float)opsMetric.get("faultedInstanceProcessingTime.completed");
          if(completed == null || incomingMessages == null || faultedCompleted == null)
            continue;
          m_stateCompleted = completed;
          m_incoming = incomingMessages;
          // A zero or negative faulted count is reported as 0, so -3 becomes 0 while 5 stays 5.
          m_faulted = (faultedCompleted <= 0) ? 0 : faultedCompleted;
          // Each kept metric row adds three rows in a fixed order: successfully processed, faults,
          // incoming messages.
          relRows.add(new Object[]
                              {
                               now, "Successfully Processed", m_stateCompleted
                              });
          relRows.add(new Object[]
                              {
                               now, "Faults", m_faulted
                              });
          relRows.add(new Object[]
                              {
                               now, "Incoming Messages", m_incoming
                              });
        }
      }
    }
    catch(Throwable th) {
      th.printStackTrace();
    }
    return relRows;
  }

  /**
   * Returns a new empty map on each call; the component argument is not read.
   */
  public Map<String, Object> getDecisionInstanceSummary(DecisionComponent decsComponent)
  {
    Map<String, Object> relRows = new HashMap<String, Object>();
    
    return relRows;
  }

  private ChartDataSource m_procTimeDataSource = null;

  /**
   * The data source is created on the first call and the same instance is returned on every later
   * call, holding the component captured on that first call.
   */
  public ChartDataSource getChartData(final DecisionComponent decsComponent)
  {
    if(m_procTimeDataSource == null) {
      m_procTimeDataSource = new ChartDataSource()
      {

        private String[] m_seriesKeys;

        private List<MetricData> m_data;

        private Map<String, String[]> m_displayLabels;

        // The five arrays are indexed together, so each must be at least as long as targetNames.
        public void init(String targetNames[], String targetTypes[], String paths[],
                         String metricColumns[], Object keys[])
        {
          // One timestamp is taken before the loop, so every data point from this init call shares
          // it.
          long now = System.currentTimeMillis();
          m_seriesKeys = new String[targetNames.length];
          m_data = new ArrayList<MetricData>();
          m_displayLabels = new HashMap<String, String[]>();
          for(int i = 0; i < targetNames.length; i++) {
            // Series keys follow the index, so target 1 gets "series1"; the same key labels its
            // data points and its display-label entry.
            String seriesKey = "series" + i;
            m_seriesKeys[i] = seriesKey;
            // The label array holds target name, type, path, metric column and the key as text, or
            // null when keys[i] is null.
            m_displayLabels.put(seriesKey, new String[]
                                {
                                 targetNames[i], targetTypes[i], paths[i], metricColumns[i],
                                 (keys[i] == null) ? null : keys[i].toString()
                                });
            String[] metricCols = new String[]
            { metricColumns[i] };
            String[] metricKeyCols =
            { "Name", "Parent" };
            String[] stringMetricColNames =
            { "Name", "Parent" };
            System.out.println("DecisionMetricsHelper : Getting ChartData... ");
            System.out.println("DecisionMetricsHelper : Getting metrics... " + metricColumns[i]);
            String[] metricKeyColVals = new String[0];
            System.out.println("DecisionMetricsHelper : Target name: " + targetNames[i]+
                               " Target type: " + targetTypes[i]);
            // Each target is fetched in its own try block, so a failure for one target still lets
            // the next targets load.
            try {
              List<Map<String, Object>> opsMetrics =
                                         MetricUtil.getMetrics(decsComponent, paths[i], metricCols,
                                                                stringMetricColNames, metricKeyCols,
                                                                metricKeyColVals);
              System.out.println("Got the Chart data = " + opsMetrics);
              for(Map<String, Object> opsMetric : opsMetrics) {
                String componentName = (String)opsMetric.get("Name");
                String componentType = (String)opsMetric.get("Parent");
                if(componentType != null)
                  componentType = componentType.substring(componentType.lastIndexOf("/") + 1);
                if(("decision".equals(componentType))&&(componentName.equals(decsComponent.getComponentName()))) {
                  // The value is cast to Float and may be null when the column is absent from the
                  // row.
                  Float metricValue = (Float)opsMetric.get(metricColumns[i]);
                  m_data.add(new MetricData(seriesKey, new Date(now), metricValue));
                }
              }
            }
            catch(Throwable th) {
              th.printStackTrace();
            }
          }
        }

        public List<MetricData> getData()
        {
          return m_data;
        }

        // Returns null for thresholds, their operators and series units; the chart gets only the
        // data, labels and keys.
        public Map<String, Float> getWarningThreshold()
        {
          return null;
        }

        public Map<String, Float> getCriticalThreshold()
        {
          return null;
        }

        public Map<String, String[]> getDisplayLabels()
        {
          return m_displayLabels;
        }

        public String[] getKeys()
        {
          return m_seriesKeys;
        }

        public Map<String, String> getSeriesUnits()
        {
          return null;
        }

        public Map<String, ThresholdOperator> getWarningThresholdOperator()
        {
          return null;
        }

        public Map<String, ThresholdOperator> getCriticalThresholdOperator()
        {
          return null;
        }
      };
    }
    return m_procTimeDataSource;
  }
}
