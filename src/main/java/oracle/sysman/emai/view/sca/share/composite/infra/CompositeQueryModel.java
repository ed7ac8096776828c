/*
 * Turns the search panel's query item and value into settings on the deployed-composites filter,
 * then repaints the composites table and its toolbar. The filter is looked up again on every call
 * through the model registered under the source ID, so the source ID must be set before any query
 * or mode call. `processQuery` resets the name and partition criteria, applies the one picked by
 * the query item, and marks the update complete. `setMode` marks an update complete only when the
 * mode really changes.
 */
package oracle.sysman.emai.view.sca.share.composite.infra;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emai.model.sca.share.common.CompositeMode;
import oracle.sysman.emai.model.sca.share.composite.infra.CompositesFilter;
import oracle.sysman.emai.model.sca.share.composite.infra.DeployedComposites;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;

import org.apache.log4j.Logger;

public class CompositeQueryModel
{
    public CompositeQueryModel()
    {
    }

    public String getSourceID()
    {
        return _sourceId;
    }

    /**
     * A null ID is ignored, so the default view-scope ID stays in place.
     */
    public void setSourceID(String sourceId)
    {
        if (sourceId != null)
        {
            _sourceId = sourceId;
        }
    }

    public void processQuery(QueryEvent event)
    {
        // The order matters: the filter is changed first, the update is then marked complete, and
        // only then is the table repainted.
        CompositesFilter filter = _getFilter();
        _updateFilter(filter);
        filter.filterUpdateComplete();
        _getCompositesEvent().refreshAll();
    }

    public void setMode(CompositeMode mode)
    {
        CompositesFilter filter = _getFilter();

        CompositeMode oldMode = filter.getMode();

        filter.setMode(mode);

        // The update is marked complete only when the modes differ, and a change to or from null
        // counts. From ACTIVE to null the first test is true; from null to ACTIVE the second is
        // true; null to null or ACTIVE to ACTIVE fires nothing.
        if (   (oldMode != null && !oldMode.equals(mode))
            || (mode != null && !mode.equals(oldMode)))
        {            
            filter.filterUpdateComplete();
        }
    }
    
    public CompositeMode getMode()
    {
        CompositesFilter filter = _getFilter();
        return filter.getMode();
    }

    public String getQueryItem()
    {
        return _queryItem;
    }

    public void setQueryItem(String queryItem)
    {
        _queryItem = queryItem;
    }

    public String getQueryVal()
    {
        return _queryVal;
    }

    public void setQueryVal(String queryVal)
    {
        _queryVal = queryVal;
    }

    private CompositesFilter _getFilter()
    {
        // Goes through the shared model registered under the current source ID and assumes that
        // model is a DeployedComposites.
        DeployedComposites composites = (DeployedComposites)
            AppModelUtil.getModel(getSourceID()).getSharedModel();

        return composites.getFilter();
    }

    private void _updateFilter(CompositesFilter filter)
    {
        //  reset the old filters
        //
        filter.setCompositeNameFilter(null);
        filter.setPartition(null);
        // If the query item is neither "composite" nor "partition", both criteria stay null.
        if ("composite".equals(getQueryItem()))
        {
            filter.setCompositeNameFilter(_queryVal);
        }
        else if ("partition".equals(getQueryItem()))
        {
            // A null value leaves the partition unset, which avoids building a PartitionDN from
            // null.
            if (_queryVal != null)
            {
                filter.setPartition(new PartitionDN(_queryVal));
            }
        }
    }

    
    private DeployedCompositesEvent _getCompositesEvent()
    {
        return (DeployedCompositesEvent)
            AdfUtil.resolveVariable(
                DeployedCompositesEvent.BEAN_NAME);
    }    


    private String _queryItem = "composite";
    private String _queryVal;


    private static final Logger _log = Logger.getLogger(CompositeQueryModel.class);
    private String  _sourceId = "viewScope.emai_soa_deployed_composites";
    
}
