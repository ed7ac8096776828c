package oracle.sysman.db.restfulapi.perf.spa.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseCollection;

/**
 * @brief The pojo (plain-old-java-object) used to hold a collection of SPAExecParamSummary items
 */
public class SPAExecParamCollection extends PerfBaseCollection<SPAExecParamSummary>
{
    public SPAExecParamCollection()
    {
    }

    public SPAExecParamCollection(List<SPAExecParamSummary> items)
    {
        super(items);
    }
}
