/*
 * Holds the settings for extracting one metric of one target type: target GUIDs, source view
 * names, consumers, snapshot types and a collection frequency, plus a per-consumer map of target
 * GUIDs. The constructor fixes most fields. Target GUIDs, snapshot types and frequency can be
 * replaced later, and consumer mappings are added one at a time. Getters hand back the stored
 * collections themselves, so a caller that changes them changes this object.
 */
package oracle.sysman.db.metric.extractor;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class MetricInfoDetail
{
    private String _targetType;
    private Set<String> _targetGuids;
    private String _metricName;
    private List<String> _viewNames;
    private Set<String> _snapshotTypes;
    private List<String> _consumers;
    private Duration _frequency;
    /**
     * Keyed by consumer and starts empty rather than null. Adding a mapping for a consumer already
     * present replaces its earlier GUID set.
     */
    private Map<String, Set<String>> _consumerTargetMap = new HashMap<>();

    /**
     * Snapshot types are not taken here and stay null until setSnapshotTypes is called.
     */
    public MetricInfoDetail(String targetType, Set<String> targetGuids, String metricName, List<String> viewNames, List<String> consumers,
            Duration frequency)
    {
        _targetType  = targetType;
        _targetGuids = targetGuids;
        _metricName  = metricName;
        _viewNames   = viewNames;
        _consumers   = consumers;
        _frequency   = frequency;
    }

    public String getTargetType()
    {
        return _targetType;
    }

    public Set<String> getTargetGuids()
    {
        return _targetGuids;
    }

    public void setTargetGuids(Set<String> targetGuids)
    {
        this._targetGuids = targetGuids;
    }

    public String getMetricName()
    {
        return _metricName;
    }

    public String getViewName()
    {
        // Returns only the first view name, and throws IndexOutOfBoundsException when the list is
        // empty.
        return _viewNames.get(0);
    }

    public List<String> getViewNames()
    {
        return _viewNames;
    }

    public void setSnapshotTypes(Set<String> snapshotTypes)
    {
        this._snapshotTypes = snapshotTypes;
    }

    public Set<String> getSnapshotTypes()
    {
        return _snapshotTypes;
    }

    public List<String> getConsumers()
    {
        return _consumers;
    }

    public Duration getFrequency()
    {
        return _frequency;
    }

    public void setFrequency(Duration frequency)
    {
        this._frequency = frequency;
    }

    public void addConsumerTargetMapping(String consumer, Set<String> targetGuids)
    {
        this._consumerTargetMap.put(consumer, targetGuids);
    }

    public Set<String> getConsumerTargetMapping(String consumer)
    {
        // Returns null when no mapping was added for this consumer.
        return this._consumerTargetMap.get(consumer);
    }

    public Map<String, Set<String>> getConsumerTargetMap()
    {
        return this._consumerTargetMap;
    }

    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[MetricInfoDetail ");
        sb.append("_targetType=" + (_targetType == null ? "" : _targetType));
        sb.append(", _metricName=" + (_metricName == null ? "" : _metricName));
        sb.append(", _viewNames=" + (_viewNames == null ? "" : _viewNames));
        sb.append(", _consumers=" + (_consumers == null ? "" : _consumers));

        if (_consumerTargetMap == null)
        {
            sb.append(", _consumerTargetMap=null");
        }
        else
        {
            sb.append(", _consumerTargetMap={");
            for (String key : _consumerTargetMap.keySet())
            {
                sb.append(key + "=[");
                Set<String> set = _consumerTargetMap.get(key);

                // Shows at most ten GUIDs per consumer: a set of 25 prints its first ten, then ",
                // ... (25 total)". Order follows the iteration order of the set and the map.
                String formatted = set.stream().limit(10).collect(Collectors.joining(", ")).toString();
                if (set.size() > 10)
                {
                    formatted += ", ... (" + set.size() + " total)";
                }

                sb.append(formatted + "] ");
            }
        }
        sb.append("]");

        return sb.toString();
    }
}
