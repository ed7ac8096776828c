package oracle.sysman.emSDK.metrics;

/**
 * This class represents a threshold value on a particular metric column defined
 * in a metric. The threshold values (warning and critical) are modeled as
 * String objects.
 */
public final class MetricThreshold implements Cloneable {

    /**
     * What values to leave as PreventOverride (or otherwise).
     * <ul>
     *   <li>YES - Prevent any changes to preventoverride value.</li>
     *   <li>NO - remove prevent override flag.</li>
     *   <li>KEEP_EXISTING - Use what is in the repository today.</li>
     * </ul>
     */
    public enum PreventOverride {
        /**
         * KEEP_EXISTING is the field default, so a threshold whose flag was never set leaves the
         * stored prevent-override value as it is.
         */
        YES, NO, KEEP_EXISTING;
    }


    /**
     * Create a metric threshold object without key values.
     * 
     * @param metricName Name of the metric.
     */
    public MetricThreshold(String metricName) {
        m_metricName = metricName;
    }
    
    /**
     * Create a metric threshold object.
     * 
     * @param metricName Name of the metric.
     * @param keyValues Array of key values.
     */
    public MetricThreshold(String metricName, String[] keyValues) {
        m_metricName = metricName;
        // The array is stored by reference, so later changes to the caller's array show through
        // this object.
        m_keyValues  = keyValues;
    }
    
    
    /**
     * Get the metric name.
     * 
     * @return the metric name
     */
    public String getMetricName() {
        return m_metricName;
    }

    

    /**
     * @param keyValues
     *            the keyValues to set
     */
    public void setKeyValues(String [] keyValues) {
        m_keyValues = keyValues;
    }

    /**
     * Get the key values (for table metrics)
     * 
     * @return the key values
     */
    public String[] getKeyValues() {
        return m_keyValues;
    }
    
    

    /**
     * @param threshold the warning threshold
     */
    public void setWarningThreshold(String threshold) {
        this. m_warningThreshold =  threshold ;
    }

    /**
     * Get the warning threshold
     * 
     * @return the warning threshold
     */
    public String getWarningThreshold() {
        return m_warningThreshold;
    }
    
    
    /**
     * @param threshold the critical threshold
     */
    public void setCriticalThreshold(String threshold) {
        this. m_criticalThreshold =  threshold ;
    }

    /**
     * Get the critical threshold
     * 
     * @return the critical threshold
     */
    public String getCriticalThreshold() {
        return m_criticalThreshold;
    }
    
    

    /**
     * Set the number of occurrences required to raise an alert
     * @param value the number of consecutive occurrences required
     */
    public void setNumOccurrences(int value){
        // No range check; a zero or negative count is stored as given, and zero is also the value
        // when this setter is never called.
        this.m_numOccurrences =  value ;
    }
    /**
     * Get the number of consecutive occurrences that must meet the threshold criteria before an alert is raised
     * @return the number of consecutive occurrences
     */
    public int getNumOccurrences(){
        return this.m_numOccurrences;
    }
    
    
    
    
    /**
     * Set the prevent override value
     * @param flag prevent override 
     */
    public void setPreventOverride(PreventOverride flag){
        this.m_preventOverride = flag;
    }
    
    
    /**
     * Get the prevent override flag value (returns KEEP_EXISTING if not explicitly set)
     * @return the prevent override flag
     */
    public PreventOverride getPreventOverride(){
        return this.m_preventOverride;
    }
    
    
    /**
     * Debug text only; null thresholds print as "null" because StringBuffer appends null
     * references that way.
     */
    @Override
    public String toString() {
        
        StringBuffer sb = new StringBuffer("");
        sb.append("Metric=").append(getMetricName()).append(", Warn val=").append(getWarningThreshold()).append(", Critical val=").append(getCriticalThreshold()).append(",");
        sb.append(" Num Occur=").append(getNumOccurrences()).append(", Prevent Override=").append(getPreventOverride()).append(", ");
        
        
        
        // Key values are printed only for a non-null, non-empty array, so a threshold without keys
        // ends after the prevent-override entry.
        if(null != m_keyValues && m_keyValues.length > 0){
            for(int i = 0; i < m_keyValues.length ; i++){
                // Each entry starts with a comma after the ", " left by the previous part, giving
                // text such as ", ,KeyValue[0]=host1, ".
                sb.append(",KeyValue[").append(i).append("]=").append(m_keyValues[i]).append(", ");
            }
        }
        
   
        return sb.toString();
    }

    /**
     * Clone this object.
     * 
     * @return the clone
     */
    @Override
    public Object clone() {
        // The key-value array is shared with the clone, not copied, so changing an element through
        // either object changes both; the remaining fields are strings, an int or an enum and
        // cannot be changed in place.
        MetricThreshold mt = new MetricThreshold(m_metricName);
        mt.setKeyValues(m_keyValues);
        mt.setCriticalThreshold(m_criticalThreshold);
        mt.setWarningThreshold(m_warningThreshold);
        mt.setNumOccurrences(m_numOccurrences);
        // Copying the flag explicitly keeps an explicit YES or NO; without it the clone would fall
        // back to the KEEP_EXISTING default.
        mt.setPreventOverride(m_preventOverride);

        return mt;
    }

    /** Name of the metric. */
    private String m_metricName;
    
    /** Metric key values. */
    private String[] m_keyValues;
    
    /** Warning threshold. */
    private String m_warningThreshold;
    
    /** Critical threshold. */
    private String m_criticalThreshold;
    
    /** Number of occurrences. */
    private int m_numOccurrences;
    
    /** Prevent override flag */
    private PreventOverride m_preventOverride = PreventOverride.KEEP_EXISTING;
}
