package oracle.sysman.db.metric.extractor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The metrics of one category (performance, configuration, target information, compliance) that a
 * run extracts, with the target types and input targets of the whole run.
 */
public class MetricInfo
{
    private List<MetricInfoDetail> _metricInfoDetail = new ArrayList<>();
    private Set<String> _allTargetTypes = new HashSet<>();
    private Set<ExtractorInputTarget> _allInputTargets = new HashSet<>();

    public List<MetricInfoDetail> getMetricInfoDetail()
    {
        return _metricInfoDetail;
    }

    public void setMetricInfoDetail(List<MetricInfoDetail> metricInfoDetail)
    {
        _metricInfoDetail = metricInfoDetail;
    }

    public Set<String> getAllTargetTypes()
    {
        return _allTargetTypes;
    }

    public void setAllTargetTypes(Set<String> allTargetTypes)
    {
        _allTargetTypes = allTargetTypes;
    }

    public Set<ExtractorInputTarget> getAllInputTargets()
    {
        return _allInputTargets;
    }

    public void setAllInputTargets(Set<ExtractorInputTarget> allInputTargets)
    {
        _allInputTargets = allInputTargets;
    }
}
