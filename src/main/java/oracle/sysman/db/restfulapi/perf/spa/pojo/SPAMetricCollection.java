package oracle.sysman.db.restfulapi.perf.spa.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseCollection;

/**
 * @brief The pojo (plain-old-java-object) used to hold a collection of SPAMetricSummary items
 */
public class SPAMetricCollection extends PerfBaseCollection<SPAMetricSummary>
{
    public SPAMetricCollection()
    {
    }

    public SPAMetricCollection(List<SPAMetricSummary> items)
    {
        super(items);
    }
}
