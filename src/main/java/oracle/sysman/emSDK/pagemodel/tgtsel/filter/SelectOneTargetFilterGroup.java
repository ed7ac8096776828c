package oracle.sysman.emSDK.pagemodel.tgtsel.filter;

import java.util.List;

import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.visitor.TargetFilterGroupVisitor;

/**
 * This class handles the select one filter group mechanics.
 * The select one filter group consists in handling several target filters
 * but enabling only one of them at a time.
 *
 */
public class SelectOneTargetFilterGroup extends AbstractTargetFilterGroup {
    /**
     * Nothing here checks that the selected filter is one of targetFilters, or that it is not
     * null.
     */
    private AbstractTargetFilter selectedTargetFilter;

    /**
     * Null until setTargetFilters is called; the list is stored and returned as is, so both sides
     * share it.
     */
    private List<AbstractTargetFilter> targetFilters;

    /**
     * Replacing the selection is how the single-active-filter rule is kept: only one reference is
     * held.
     */
    public void setSelectedTargetFilter(AbstractTargetFilter newSelectedTargetFilter)
    {
        this.selectedTargetFilter = newSelectedTargetFilter;
    }

    public AbstractTargetFilter getSelectedTargetFilter()
    {
        return this.selectedTargetFilter;
    }

    /**
     * Sets the target filters of the group
     * @param targetFilters
     */
    public void setTargetFilters(List<AbstractTargetFilter> targetFilters) {
        this.targetFilters = targetFilters;
    }

    /**
     * Gets the list of target filters
     * @return the filter list
     */
    public List<AbstractTargetFilter> getTargetFilters() {
        return targetFilters;
    }

    @Override
    public void accept(TargetFilterGroupVisitor visitor) {
        visitor.visit(this);
    }
}
