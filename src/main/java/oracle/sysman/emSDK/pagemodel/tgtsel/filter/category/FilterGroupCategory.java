package oracle.sysman.emSDK.pagemodel.tgtsel.filter.category;

import java.util.List;

import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;

/**
 * This class keeps a list of filter groups
 * This class allows separating filter groups into different categories
 * for presentation on a target selection page
 *
 */
public class FilterGroupCategory {

    /**
     * list of the filter groups
     */
    private List<AbstractTargetFilterGroup> m_filterGroups;

    /**
     * The list is kept by reference; null is accepted and returned unchanged by getFilterGroups.
     */
    public void setFilterGroups(List<AbstractTargetFilterGroup> m_filterGroups) {
        this.m_filterGroups = m_filterGroups;
    }

    public List<AbstractTargetFilterGroup> getFilterGroups() {
        return m_filterGroups;
    }
}
