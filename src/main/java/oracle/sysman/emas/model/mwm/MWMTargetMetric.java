package oracle.sysman.emas.model.mwm;

/**
 * MWMTargetMetric represents a target metric.
 */
public class MWMTargetMetric {

    //This is target name
    private String m_targetName;
    //This is target type 
    private String m_targetType;
    // This is metric name of target 
    private String m_metricName;
    // This is metric column name of target 
    private String m_metricColumnName;
    // This is metric value of target 
    private String m_metricValue;
    // This is metric key value of target 
    private String m_metricKeyValue;

    /**
     * Plain holder with no validation: every setter stores its argument as given, null included,
     * and every getter returns the stored reference.
     */
    public void setTargetName(String m_targetName) {
        this.m_targetName = m_targetName;
    }

    public String getTargetName() {
        return m_targetName;
    }

    public void setTargetType(String m_targetType) {
        this.m_targetType = m_targetType;
    }

    public String getTargetType() {
        return m_targetType;
    }

    public void setMetricName(String m_metricName) {
        this.m_metricName = m_metricName;
    }

    public String getMetricName() {
        return m_metricName;
    }

    public void setMetricColumnName(String m_metricColumnName) {
        this.m_metricColumnName = m_metricColumnName;
    }

    public String getMetricColumnName() {
        return m_metricColumnName;
    }

    public void setMetricValue(String m_metricValue) {
        this.m_metricValue = m_metricValue;
    }

    public String getMetricValue() {
        return m_metricValue;
    }

    /**
     * The key value is kept as a separate string from the metric value, so a row is identified by
     * target name, type, metric, column and key together.
     */
    public void setMetricKeyValue(String m_metricKeyValue) {
        this.m_metricKeyValue = m_metricKeyValue;
    }

    public String getMetricKeyValue() {
        return m_metricKeyValue;
    }


}
