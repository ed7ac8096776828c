package oracle.sysman.cfw.admin.model.rsrcprov.zone.members.search;

import java.util.List;

/**
 * Collects the filters for a zone members search and a flag for showing only the summary.
 */
public class ZoneMembersSearchParam {

    /**
     * List of ZoneMembersFilter objects which we want to apply
     */
    private List<ZoneMembersFilter> m_memberFilterList = null;

    /**
     * This attribute defines whether to show only summary or not.
     */
    private boolean m_showShowOnlySummary = false;

    /**
     * sets the memberFilterList.
     * @param memberFilterList
     */
    public void setMemberFilterList(List<ZoneMembersFilter> memberFilterList) {
        this.m_memberFilterList = memberFilterList;
    }

    /**
     * Gets the details from memberFilterList
     * @return List<ZoneMembersFilter>
     */
    public List<ZoneMembersFilter> getMemberFilterList() {
        return m_memberFilterList;
    }

    public void setShowShowOnlySummary(boolean showShowOnlySummary) {
        m_showShowOnlySummary = showShowOnlySummary;
    }

    public boolean isShowShowOnlySummary() {
        return m_showShowOnlySummary;
    }

}
