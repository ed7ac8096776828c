package oracle.sysman.emas.model.offlinediag.wlsperf;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.sysman.emSDK.model.graph.MetricData;
import oracle.sysman.emSDK.util.logging.Logger;

public class WLSPerfMetricData {
    
    private static final Logger m_log = Logger.getLogger("oracle.sysman.emas.offlinediag.wlsperf",
                                                                                       "oracle.sysman.emas.rsc.offlinediag.WLSPerfDataDiagMsg");

    private String m_targetType;
    private String m_metricName;
    private String m_metricColumnName;
    private String m_metricColumnLabel;
    private String m_metricColumnLabelNlsId;
    /**
     * Starts empty and is only appended to by addMetricData, so it is never null; insertion order
     * is the only ordering it has.
     */
    private List<MetricData> m_metricDataList = new ArrayList<MetricData>();
        
    /**
     * This class is a wrapper for storing WLS performance metrics. It holds the metadata and the metric data for that metric.
     * This structure can be used to view the data for multiple targets of the same target type. 
     * @param targetType             The target type as seen in the repository.
     * @param metricName             The name of the metric as seen in the repository.
     * @param metricColumnName       The name of the metric column as seen in the repository.
     */
    
    public WLSPerfMetricData(String targetType, String metricName, String metricColumnName){
        // The label and its NLS id are not set here and stay null until their setters are called.
        setTargetType(targetType);
        setMetricName(metricName);
        setMetricColumnName(metricColumnName);
     
    }
    
    /**
     * @param m_targetType the targetType to set
     */
    public void setTargetType(String m_targetType) {
        this.m_targetType = m_targetType;
    }

    /**
     * @return the targetType
     */
    public String getTargetType() {
        return m_targetType;
    }

    /**
     * @param m_metricName the metricName to set
     */
    public void setMetricName(String m_metricName) {
        this.m_metricName = m_metricName;
    }

    /**
     * @return the metricName
     */
    public String getMetricName() {
        return m_metricName;
    }

    /**
     * @param m_metricColumnName the metricColumnName to set
     */
    public void setMetricColumnName(String m_metricColumnName) {
        this.m_metricColumnName = m_metricColumnName;
    }

    /**
     * @return the metricColumnName
     */
    public String getMetricColumnName() {
        return m_metricColumnName;
    }
    
    /**
     * Adds a metric data point. If any of the parameters are null then this method does not perform any action.
     * @param seriesKey the series key
     * @param time the time of the data point
     * @param value the value of the data point
     */
    public void addMetricData(String seriesKey,Date time, Number value){
        
        // A point missing its series key, time or value is dropped silently rather than stored as
        // a partial entry.
        if(time == null || value == null || seriesKey == null){
            return;
        }
    
         // The last argument is passed as false for every point added through this class.
         MetricData m = new MetricData(seriesKey,time,value,false);
         // The list is not sorted when added; callers are expected to add the time series in increasing order.
          m_metricDataList.add(m);
    }



    /**
     * @return the metricDataList
     */
    public List<MetricData> getMetricDataList() {
        // Returns the live list, so changes made by the caller show up in this object.
        return m_metricDataList;
    }

    /**
     * @param m_metricColumnLabel the metricColumnLabel to set
     */
    public void setMetricColumnLabel(String m_metricColumnLabel) {
        this.m_metricColumnLabel = m_metricColumnLabel;
    }

    /**
     * @return the metricColumnLabel
     */
    public String getMetricColumnLabel() {
        return m_metricColumnLabel;
    }

    /**
     * @param metricColumnLabelNlsId the metricColumnLabelNlsId to set
     */
    public void setMetricColumnLabelNlsId(String metricColumnLabelNlsId) {
        this.m_metricColumnLabelNlsId = metricColumnLabelNlsId;
    }

    /**
     * @return the metricColumnLabelNlsId
     */
    public String getMetricColumnLabelNlsId() {
        return m_metricColumnLabelNlsId;
    }

}
