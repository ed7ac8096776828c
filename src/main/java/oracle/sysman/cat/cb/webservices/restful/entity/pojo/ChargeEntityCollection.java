/*
 * Wraps charge entity summaries in the shared CatBaseCollection type that the listing endpoint
 * returns as its body.
 */
package oracle.sysman.cat.cb.webservices.restful.entity.pojo;

import java.util.List;

import oracle.sysman.cat.webservices.restful.common.pojo.CatBaseCollection;

public class ChargeEntityCollection extends CatBaseCollection<ChargeEntitySummary>
{
    public ChargeEntityCollection()
    {
    }

    public ChargeEntityCollection(List<ChargeEntitySummary> items)
    {
        super(items);
    }
}
