/*
 * Wraps a GroupChartInfo for the view layer and builds two localized strings from it, each using
 * the current request obtained from AllSystemsView. The chart description is delegated to
 * GroupUtil, while the metric label combines the member target type and the metric column into a
 * header. Both getters read whichever instance is held at call time, so replacing it through the
 * setter changes what they return.
 */
package oracle.sysman.core.groups.ui;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.rsc.target.grps.GroupsMsg;
import oracle.sysman.eml.target.grps.GroupChartInfo;
import oracle.sysman.eml.target.grps.GroupUtil;

public class GroupChartInfoWrapper {

    private GroupChartInfo m_groupChartInfo =null;

    public GroupChartInfoWrapper(GroupChartInfo gci) {
      m_groupChartInfo = gci;
    }
    
    public void setGroupChartInfo(GroupChartInfo m_groupChartInfo) {
      this.m_groupChartInfo = m_groupChartInfo;
    }

    public GroupChartInfo getGroupChartInfo() {
      return m_groupChartInfo;
    }

    public String getChartDescriptionText() {

       HttpServletRequest req = AllSystemsView.getCurrentRequest();
       String dispChartType = GroupUtil.getChartDescription(req, getGroupChartInfo());
       return dispChartType;

    }

    /**
     * A null wrapped GroupChartInfo makes this throw NullPointerException when the member target
     * type is read.
     */
    public String getMetricLabel() {

        HttpServletRequest req = AllSystemsView.getCurrentRequest();
        ResourceBundle grb = NLSUtil.getBundle(GroupsMsg.class.getName(), req);
        GroupChartInfo groupChartInfo = getGroupChartInfo();
        String memberTargetType = groupChartInfo.getMemberTgtType();

        // fall back to the raw target type when no localized label exists
        String localizedType = TargetMetricUtil.getLocalizedTargetTypeLabel(req, memberTargetType);
        String typeName = (localizedType != null ? localizedType : memberTargetType);

        // The column label is resolved against the member target type, using both the plain label
        // and its NLS id.
        String dispMetricColumn =  TargetMetricUtil.getLocalizedLabel(req, memberTargetType, groupChartInfo.getMetricColumnLabel(), groupChartInfo.getMetricColumnNlsId());
        // The GROUP_HEADER pattern receives the type name as argument 0 and the metric column
        // label as argument 1.
        String metricNameDescription = MessageFormat.format(grb.getString("GROUP_HEADER"), typeName, dispMetricColumn);
        return metricNameDescription;

    }

}
