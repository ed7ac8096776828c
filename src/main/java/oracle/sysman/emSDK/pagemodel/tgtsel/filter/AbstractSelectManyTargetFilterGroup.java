package oracle.sysman.emSDK.pagemodel.tgtsel.filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;

public abstract class AbstractSelectManyTargetFilterGroup extends
        AbstractTargetFilterGroup {
    /**
     * Filled only through addFilter in subclasses, which each check the filter type before adding.
     */
    protected List<AbstractTargetFilter> m_filters = new ArrayList<AbstractTargetFilter>();

    protected List<AbstractTargetFilter> m_selectedFilters = new ArrayList<AbstractTargetFilter>();

    /**
     * A flag for callers; nothing in this class reads it.
     */
    protected boolean m_inactiveIfAllSelected = false;

    /**
     * add a filter to the group, the accepted filter type depends on the concrete filter group type
     * @param filter the filter to add in this group
     * @return true if the filter was added
     */
    public abstract boolean addFilter(AbstractTargetFilter filter);

    /**
     * returns the filters assigned to this group
     * @return unmodifiable list of filters
     */
    public List<AbstractTargetFilter> getFilters() {
        return Collections.unmodifiableList(m_filters);
    }

    /**
     * The list is stored as given, not copied, so later changes by the caller show through; null
     * is accepted and makes isAllFiltersSelected report false.
     */
    public void setSelectedFilters(List<AbstractTargetFilter> m_selectedFilters) {
        this.m_selectedFilters = m_selectedFilters;
    }

    public List<AbstractTargetFilter> getSelectedFilters() {
        return m_selectedFilters;
    }

    /**
     * True when every filter in the group is in the selected list, so an empty group counts as all
     * selected even with nothing chosen. Membership uses contains, so it depends on the filters'
     * equals.
     */
    public boolean isAllFiltersSelected() {
        if (m_selectedFilters == null) {
            return false;
        }

        for (AbstractTargetFilter f : m_filters) {
            if (!m_selectedFilters.contains(f)) {
                return false;
            }
        }

        return true;
    }

    public void setInactiveIfAllSelected(boolean m_inactiveIfAllSelected) {
        this.m_inactiveIfAllSelected = m_inactiveIfAllSelected;
    }

    public boolean isInactiveIfAllSelected() {
        return m_inactiveIfAllSelected;
    }
}
