package oracle.sysman.db.pa.ui;

import oracle.adf.view.rich.component.rich.RichQuery;

/**
 * The page of a privilege analysis report: the search panels of its unused and used privileges
 * tabs, bound from the page.
 */
public class ReportPageModel
{
    private RichQuery unUsedQueryPnl;
    private RichQuery usedQueryPnl;

    public void setUnUsedQueryPnl(RichQuery unUsedQueryPnl)
    {
        this.unUsedQueryPnl = unUsedQueryPnl;
    }

    public RichQuery getUnUsedQueryPnl()
    {
        return unUsedQueryPnl;
    }

    public void setUsedQueryPnl(RichQuery usedQueryPnl)
    {
        this.usedQueryPnl = usedQueryPnl;
    }

    public RichQuery getUsedQueryPnl()
    {
        return usedQueryPnl;
    }
}
