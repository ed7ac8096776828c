/*
 * Carries a target type, a metric name and a sort order as plain mutable fields, which are set
 * through the constructors or the setters.
 */
package oracle.sysman.as.coherence.ui.common;

public class MetricSelectItem  {
    
    private     String targetType    =    "";
    private     String metricName        =    "";
    
    private String sortOrder =    "";    // sort order of the metric values, e.g. "desc"
    
    public MetricSelectItem(String targetType, String metricName) {
        super();
        this.targetType = targetType;
        this.metricName = metricName;
    }
    
    /**
     * Works like the two-argument constructor but also sets the sort order; the two-argument form
     * leaves it as an empty string.
     */
    public MetricSelectItem(String targetType, String metricName, String sortOrder) {
        super();
        this.targetType = targetType;
        this.metricName = metricName;
        this.sortOrder = sortOrder;
    }
    
    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }


    public void setMetricName(String metricName) {
        this.metricName = metricName;
    }

    public String getMetricName() {
        return metricName;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getSortOrder() {
        return sortOrder;
    }
}
