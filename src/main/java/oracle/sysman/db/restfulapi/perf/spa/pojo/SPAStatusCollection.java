package oracle.sysman.db.restfulapi.perf.spa.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseCollection;

/**
 * @brief The pojo (plain-old-java-object) used to hold a collection of SPAStatusSummary items
 */
public class SPAStatusCollection extends PerfBaseCollection<SPAStatusSummary>
{
    public SPAStatusCollection()
    {
    }

    public SPAStatusCollection(List<SPAStatusSummary> items)
    {
        super(items);
    }
}
