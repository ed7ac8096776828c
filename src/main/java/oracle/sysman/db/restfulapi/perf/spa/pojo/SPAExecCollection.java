package oracle.sysman.db.restfulapi.perf.spa.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseCollection;

/**
 * @brief The pojo (plain-old-java-object) used to hold a collection of SPAExecSummary items
 */
public class SPAExecCollection extends PerfBaseCollection<SPAExecSummary>
{
    public SPAExecCollection()
    {
    }

    public SPAExecCollection(List<SPAExecSummary> items)
    {
        super(items);
    }
}
