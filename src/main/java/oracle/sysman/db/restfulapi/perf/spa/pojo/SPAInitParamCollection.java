package oracle.sysman.db.restfulapi.perf.spa.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseCollection;

/**
 * @brief The pojo (plain-old-java-object) used to hold a collection of SPAInitParamSummary items
 */
public class SPAInitParamCollection extends PerfBaseCollection<SPAInitParamSummary>
{
    public SPAInitParamCollection()
    {
    }

    public SPAInitParamCollection(List<SPAInitParamSummary> items)
    {
        super(items);
    }
}
