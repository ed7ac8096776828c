package oracle.sysman.db.restfulapi.perf.spa.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseCollection;

/**
 * @brief The pojo (plain-old-java-object) used to hold a collection of SPADbLinkSummary items
 */
public class SPADbLinkCollection extends PerfBaseCollection<SPADbLinkSummary>
{
    public SPADbLinkCollection()
    {
    }

    public SPADbLinkCollection(List<SPADbLinkSummary> items)
    {
        super(items);
    }
}
