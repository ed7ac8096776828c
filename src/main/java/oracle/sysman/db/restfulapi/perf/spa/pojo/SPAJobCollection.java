package oracle.sysman.db.restfulapi.perf.spa.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseCollection;

/**
 * @brief The pojo (plain-old-java-object) used to hold a collection of SPAJobSummary items
 */
public class SPAJobCollection extends PerfBaseCollection<SPAJobSummary>
{
    public SPAJobCollection()
    {
    }

    public SPAJobCollection(List<SPAJobSummary> items)
    {
        super(items);
    }
}
