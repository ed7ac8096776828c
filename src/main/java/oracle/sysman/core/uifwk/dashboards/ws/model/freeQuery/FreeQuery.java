/*
 * Extends the named-query model with two more string properties, a result alias and an action,
 * stored as plain mutable fields with no checks.
 */
package oracle.sysman.core.uifwk.dashboards.ws.model.freeQuery;

import oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery.NamedQuery;

public class FreeQuery extends NamedQuery
{
    private String resultAlias;
    private String action;

    public String getResultAlias()
    {
        return resultAlias;
    }

    public void setResultAlias( final String resultAlias )
    {
        this.resultAlias = resultAlias;
    }

    public String getAction()
    {
        return action;
    }

    public void setAction( String action )
    {
        this.action = action;
    }
 }
