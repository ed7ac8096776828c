package oracle.sysman.emai.model.sca.common;

import java.util.List;
import java.util.Map;

import oracle.soa.management.util.ComponentInstanceFilter;

/**
 * fetches component instances when scrolling happens
 * 
 */
public class InstancesFetchHandler implements SCAInstances
{

    /**
     * Keeps no paging state of its own; the block start index lives on the component and is shared
     * with anything else that reads it.
     */
    SCAComponent _component;

    /**
     * constructs the instance
     * 
     * @param component
     *            the SCA Instance model
     */
    public InstancesFetchHandler(SCAComponent component)
    {
        _component = component;
    }

    /**
     * the data block start index is the first instance that will be retrieved
     * in this block
     * 
     * @param blockStartIndex
     *            the first instance index
     */
    public void setDataBlockStartIndex(int blockStartIndex)
    {
        _component.setInstancesBlockStartIndex(blockStartIndex);
    }

    /**
     * retrieves the next page of component instances
     */
    public List fetchNextDataBlock()
    {
        // Reads the current start index, page size and criteria on every call, so the block
        // fetched follows the last setDataBlockStartIndex.
        int dataBlockStartIndex = _component.getInstancesBlockStartIndex();
        int pageSize = _component.getInstancesBlockPageSize();
        List<Map> filterCriteria = _component.getInstancesFilterCriteria();

        // With start 0 and page size 20 the filter selects the first 20 component instances that
        // match the criteria.
        ComponentInstanceFilter cif = _component.getComponentInstanceFilter(
                dataBlockStartIndex, pageSize, filterCriteria);

        return _component.fetchInstances(cif);
    }

}
