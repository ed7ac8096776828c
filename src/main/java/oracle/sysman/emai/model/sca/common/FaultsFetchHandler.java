package oracle.sysman.emai.model.sca.common;

import java.util.List;
import java.util.Map;

import oracle.soa.management.util.FaultFilter;

/**
 * fetches faults when scrolling happens
 * 
 */
public class FaultsFetchHandler implements SCAInstances
{

    /**
     * Shares paging state with the component: the start index is stored on the component, not in
     * this handler.
     */
    SCAComponent _component;

    /**
     * constructs the instance
     * 
     * @param component
     *            the SCA Instance model
     */
    public FaultsFetchHandler(SCAComponent component)
    {
        _component = component;
    }

    /**
     * the data block start index is the first fault that will be retrieved in
     * this block
     * 
     * @param blockStartIndex
     *            the first fault index
     */
    public void setDataBlockStartIndex(int blockStartIndex)
    {
        _component.setFaultsBlockStartIndex(blockStartIndex);
    }

    /**
     * retrieves the next page of faults
     */
    public List fetchNextDataBlock()
    {
        // The start index, page size and filter criteria are all read from the component at call
        // time, so a setDataBlockStartIndex call just before this changes which page is fetched.
        int dataBlockStartIndex = _component.getFaultsBlockStartIndex();
        int pageSize = _component.getFaultsBlockPageSize();
        List<Map> filterCriteria = _component.getFaultsFilterCriteria();

        // Builds the filter from the start index and page size, for example start 50 with page
        // size 25 selects the block that begins at fault 50.
        FaultFilter ff = _component.getFaultsFilter(dataBlockStartIndex,
                pageSize, filterCriteria);

        return _component.fetchFaults(ff);
    }

}
