package oracle.sysman.db.restfulapi.perf.spa.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBasePaginatedCollection;

/**
 * @brief The pojo (plain-old-java-object) used to hold a paginated collection of SPA summarized tasks
 */
public class SPATaskCollection extends PerfBasePaginatedCollection<SPATaskSummary>
{
    public SPATaskCollection()
    {
    }

    /**
     * nextPage is passed straight to the paginated base together with the summaries for the
     * current page.
     */
    public SPATaskCollection(List<SPATaskSummary> spaTasks, String nextPage)
    {
        super(spaTasks, nextPage);
    }
}
