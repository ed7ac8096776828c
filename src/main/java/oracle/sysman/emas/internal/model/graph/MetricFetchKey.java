/*
 * Identifies one metric fetch by target type, target, metric and filter keys, and is used as a
 * hash map key by the data cache and the collectors. Equality compares the filter key arrays by
 * content. The array is stored as given, so changing its contents after the key is in a map
 * changes its hash.
 */
package oracle.sysman.emas.internal.model.graph;

import java.util.Arrays;

public class MetricFetchKey {
    public final String targetType;
    public final String target;
    public final String metric;
    public final String[] filterKeys;

    public MetricFetchKey(String targetType, String target, String metric, String[] filterKeys) {
        this.targetType = targetType;
        this.target = target;
        this.metric = metric;
        this.filterKeys = filterKeys;
    }

    public boolean equals(Object obj) {
        // The three strings must be non-null or this throws; filterKeys may be null and then
        // equals only another null array.
        return ((obj instanceof MetricFetchKey) &&
            ((MetricFetchKey) obj).targetType.equals(targetType) &&
            ((MetricFetchKey) obj).target.equals(target) &&
            ((MetricFetchKey) obj).metric.equals(metric) &&
            Arrays.equals(((MetricFetchKey) obj).filterKeys, filterKeys));
    }

    public int hashCode() {
        // The XOR of the field hashes stays consistent with equals, and Arrays.hashCode gives 0
        // for a null array.
        return targetType.hashCode() ^ target.hashCode() ^ 
            metric.hashCode() ^ Arrays.hashCode(filterKeys);
    }
    
    public String toString() {
        return "MetricFetchKey[targetType=" + targetType + 
            ",target=" + target + ",metric=" + metric + ",filterKeys=" +
            Arrays.toString(filterKeys) + "]";
    }
}
