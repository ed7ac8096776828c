/*
 * Lets an older MetricSelectionListener receive v2 selection events. Each v2 event is turned into
 * an older event that carries the metric id as a string, the selected flag and the original
 * source. Equality and hashing follow the wrapped listener, so a new wrapper around the same
 * listener matches an earlier one in listener collections.
 */
package oracle.sysman.emSDK.model.metricPalette;

class AdapterMetricSelectionListener implements oracle.sysman.emSDK.model.metricPalette.v2.MetricSelectionListener {

    private MetricSelectionListener m_adaptedListener;
            
    AdapterMetricSelectionListener(MetricSelectionListener l) {
        m_adaptedListener = l;
    }
    
    public void metricSelected(oracle.sysman.emSDK.model.metricPalette.v2.MetricSelectionEvent event) {
        // The selected flag is copied from the event as it is, not derived from which callback was
        // called.
        MetricSelectionEvent selectionEvent = new MetricSelectionEvent(event.getMetricId().toString(), event.isSelected(), event.getSource());
        m_adaptedListener.metricSelected(selectionEvent);
    }
    
    public void metricDeselected(oracle.sysman.emSDK.model.metricPalette.v2.MetricSelectionEvent event) {
        MetricSelectionEvent selectionEvent = new MetricSelectionEvent(event.getMetricId().toString(), event.isSelected(), event.getSource());
        // Deselection builds its event the same way as selection and differs only in which
        // callback it calls.
        m_adaptedListener.metricDeselected(selectionEvent);
    }
    
    public boolean equals(Object obj) {
        return obj instanceof AdapterMetricSelectionListener 
                && m_adaptedListener.equals(((AdapterMetricSelectionListener) obj).m_adaptedListener);
    }
    
    public int hashCode() {
        // The hash code matches the wrapped listener's, in line with equals.
        return m_adaptedListener.hashCode();
    }
    
}
