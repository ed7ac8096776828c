package oracle.sysman.db.restfulapi.perf.spa.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseCollection;

/**
 * @brief The pojo (plain-old-java-object) used to hold a collection of SPAExecTypeSummary items
 */
public class SPAExecTypeCollection extends PerfBaseCollection<SPAExecTypeSummary>
{
    public SPAExecTypeCollection()
    {
    }

    public SPAExecTypeCollection(List<SPAExecTypeSummary> items)
    {
        super(items);
    }
}
