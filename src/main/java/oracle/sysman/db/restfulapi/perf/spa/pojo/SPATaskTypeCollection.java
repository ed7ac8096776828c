package oracle.sysman.db.restfulapi.perf.spa.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseCollection;

/**
 * @brief The pojo (plain-old-java-object) used to hold a collection of SPATaskTypeSummary items
 */
public class SPATaskTypeCollection extends PerfBaseCollection<SPATaskTypeSummary>
{
    public SPATaskTypeCollection()
    {
    }

    public SPATaskTypeCollection(List<SPATaskTypeSummary> items)
    {
        super(items);
    }
}
