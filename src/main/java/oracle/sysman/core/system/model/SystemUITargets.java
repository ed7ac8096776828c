/*
 * Holds one target's row in a systems view: its name, type and GUID, its child rows, its incidents
 * and per-status counts of its member targets. Callers invoke addtoMemeberTypes once per member
 * target type. Each call stores one entry with a type, a count and a localized tooltip, and adds
 * that call's status counts into running totals. getTargetNameToolTip, getTotalMemebrsCount and
 * the count getters then read those totals. The status URL getters build links from the name and
 * type through the current servlet request, so they work only while a request is in scope.
 */
package oracle.sysman.core.system.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import oracle.sysman.core.groups.ui.SysUiIncidents;
import oracle.sysman.core.groups.ui.SystemUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.model.util.maps.FunctorMap;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.graph.StackedCigar;
import oracle.sysman.resources.MntrResourceBundle;

import org.apache.log4j.Category;

public class SystemUITargets
{
    private String m_targetName;
    private String m_targetType;
    private String m_targetGuid;
    private String m_meClass;
    private int m_key;
    private boolean m_privPropagatingTarget = false;
    /**
     * Child rows; addChild appends here and records the child's GUID in m_childrenGuids, while
     * setChilds replaces only this list and leaves the GUID set as it was.
     */
    private List<SystemUITargets> m_childs = Collections.synchronizedList(new ArrayList<SystemUITargets>());
    /**
     * A sorted concurrent set, so a GUID added twice appears once, even if the same child sits
     * twice in m_childs.
     */
    private Set<String> m_childrenGuids = new ConcurrentSkipListSet<String>();
    /**
     * Stays -1 until setStatus is called.
     */
    private int m_status = -1;
    private StackedCigar m_cigar;
    /**
     * These nine counters start at zero and are running totals, each addtoMemeberTypes call adds
     * to them; the setters overwrite them instead.
     */
    private int m_upCount = 0;
    private int m_downCount = 0;
    private int m_errorCount = 0;
    private int m_agentDownCount = 0;
    private int m_unrechableCount = 0;
    private int m_blackoutCount = 0;
    private int m_unknownCount = 0;
    private int m_remHostUnreachableCount = 0;
    private int m_notApplicableCount = 0;

    /**
     * One map per addtoMemeberTypes call, with String values under target_type, target_count and
     * tooltip, kept in call order.
     */
    private List<Map<String, String>> m_membersTypes = new ArrayList<Map<String, String>>();
    private SysUiIncidents m_incidents;

    private Map<String, String> m_globalTargetProps = new HashMap<String, String>();

    /**
     * Used by the sort map to log failures while computing a sort key.
     */
    private final static Category s_log = Category.getInstance(SystemUITargets.class);
    private AvailState availState;

    /**
     * The count argument is stored as given and is not checked against the sum of the status
     * arguments; only the status arguments feed the running totals.
     */
    public void addtoMemeberTypes(String targetType, int count, int status_down, int status_up,
                                  int status_error, int status_agent_down, int status_unreachable,
                                  int status_blackout, int status_unknown, int status_rem_host_unreachable, int status_not_applicable)
    {
        Map<String, String> m = new HashMap<String, String>();
        m.put("target_type", targetType);
        m.put("target_count", Integer.toString(count));
        // Each nonzero status adds "count name, " in a fixed order: down, up, error, agent down,
        // unreachable, blackout, unknown, remote host unreachable, not applicable.
        StringBuffer tip = new StringBuffer("");
        if (status_down > 0){
            tip.append(status_down).append(" ").append(getStatusName(0)).append(", ");
        }
        if (status_up > 0){
            tip.append(status_up).append(" ").append(getStatusName(1)).append(", ");
        }
        if (status_error > 0){
            tip.append(status_error).append(" ").append(getStatusName(2)).append(", ");
        }
        if (status_agent_down > 0){
            tip.append(status_agent_down).append(" ").append(getStatusName(3)).append(", ");
        }
        if (status_unreachable > 0){
            tip.append(status_unreachable).append(" ").append(getStatusName(4)).append(", ");
        }
        if (status_blackout > 0){
            tip.append(status_blackout).append(" ").append(getStatusName(5)).append(", ");
        }
        if (status_unknown > 0){
            tip.append(status_unknown).append(" ").append(getStatusName(6)).append(", ");
        }
        if (status_rem_host_unreachable > 0){
            tip.append(status_rem_host_unreachable).append(" ").append(getStatusName(AvailState.AVAIL_STATUS_REMOTE_HOST_UNREACHABLE.getStatusCode())).append(", ");
        }
        if (status_not_applicable > 0){
            // -9 is not one of getStatusName's cases, so it falls to the default and gets the NA
            // label.
            tip.append(status_not_applicable).append(" ").append(getStatusName(-9)).append(", ");
        }

        String tooltip = tip.toString();
        // Drops the trailing ", ": with status_down=2 and status_up=3 the buffer is "2 <down>, 3
        // <up>, " and becomes "2 <down>, 3 <up>"; when every status is zero the tooltip stays
        // empty.
        if (tooltip.length() > 3){
            tooltip = tooltip.substring(0, tooltip.length() - 2);
        }
        m.put("tooltip", tooltip);

        m_membersTypes.add(m);
        // Totals are only ever increased here, so calling this twice for the same type counts its
        // members twice.
        m_upCount = m_upCount + status_up;
        m_downCount = m_downCount + status_down;
        m_errorCount = m_errorCount + status_error;
        m_agentDownCount = m_agentDownCount + status_agent_down;
        m_unrechableCount = m_unrechableCount + status_unreachable;
        m_blackoutCount = m_blackoutCount + status_blackout;
        m_unknownCount = m_unknownCount + status_unknown;
        m_remHostUnreachableCount = m_remHostUnreachableCount + status_rem_host_unreachable;
        m_notApplicableCount = m_notApplicableCount + status_not_applicable;
    }

    /**
     * Builds "<localized type label>(<count>), " for each stored entry in insertion order, then
     * trims the trailing separator; an empty list gives an empty string.
     */
    public String getMembersStatusSummary()
    {
        StringBuffer summary = new StringBuffer("");
        if (m_membersTypes != null)
        {
            for (int i = 0; i < m_membersTypes.size(); i++)
            {
                // Values are cast to String, so maps supplied through setMembersTypes need String
                // values under these keys.
                String tgtType = (String)((Map)m_membersTypes.get(i)).get("target_type");
                String tgtCount = (String)((Map)m_membersTypes.get(i)).get("target_count");
                String nlsTgt = TargetMetricUtil.getLocalizedTargetTypeLabel(tgtType);
                summary.append(nlsTgt).append("(").append(tgtCount).append("), ");
            }
            // Two deleteCharAt calls remove the final ", " left by the loop.
            if (summary.length() > 2)
            {
                summary.deleteCharAt(summary.length() - 1);
                summary.deleteCharAt(summary.length() - 1);
            }
        }
        return summary.toString();
    }

    /**
     * Uses the same format and trimming as the per-type tooltip in addtoMemeberTypes, but reads
     * the accumulated totals, so it sums across all member types added so far.
     */
    public String getTargetNameToolTip()
    {
        StringBuffer tip = new StringBuffer("");
        if (this.m_downCount > 0){
            tip.append(this.m_downCount).append(" ").append(getStatusName(0)).append(", ");
        }
        if (this.m_upCount > 0){
            tip.append(this.m_upCount).append(" ").append(getStatusName(1)).append(", ");
        }
        if (this.m_errorCount > 0){
            tip.append(this.m_errorCount).append(" ").append(getStatusName(2)).append(", ");
        }
        if (this.m_agentDownCount > 0){
            tip.append(this.m_agentDownCount).append(" ").append(getStatusName(3)).append(", ");
        }
        if (this.m_unrechableCount > 0){
            tip.append(this.m_unrechableCount).append(" ").append(getStatusName(4)).append(", ");
        }
        if (this.m_blackoutCount > 0){
            tip.append(this.m_blackoutCount).append(" ").append(getStatusName(5)).append(", ");
        }
        if (this.m_unknownCount > 0){
            tip.append(this.m_unknownCount).append(" ").append(getStatusName(6)).append(", ");
        }
        if (this.m_remHostUnreachableCount > 0){
            tip.append(this.m_remHostUnreachableCount).append(" ").append(getStatusName(7)).append(", ");
        }
        if (this.m_notApplicableCount > 0){
            tip.append(this.m_notApplicableCount).append(" ").append(getStatusName(-9)).append(", ");
        }

        String tooltip = tip.toString();
        if (tooltip.length() > 3){
            tooltip = tooltip.substring(0, tooltip.length() - 2);
        }

        return tooltip;
    }

    /**
     * Every construction rewrites the static StateColorChipFileNames array. That array is shared
     * by all instances, and its slots follow getStatusName's codes 0 to 7.
     */
    public SystemUITargets(String targetName,
                           String targetType,
                           String targetGuid,
                           String meClass)
    {

        StateColorChipFileNames[0] = StackedCigar.IMAGE_DOWN;

        StateColorChipFileNames[1] = StackedCigar.IMAGE_UP;

        StateColorChipFileNames[2] = StackedCigar.IMAGE_ERROR;

        StateColorChipFileNames[3] =
            StackedCigar.IMAGE_UNMONITORED;

        StateColorChipFileNames[4] =
            StackedCigar.IMAGE_UNKNOWN;

        StateColorChipFileNames[5] =
            StackedCigar.IMAGE_BLACKOUT;

        StateColorChipFileNames[6] =
            StackedCigar.IMAGE_UNKNOWN;

        StateColorChipFileNames[7] =
            StackedCigar.IMAGE_REM_HOST_UNREACHABLE;

        // Sort keys are computed on each get. "targetName" gives the lowercased name, "targetType"
        // gives the localized type label, and any other key gives null. An exception, such as a
        // null name reaching toLowerCase, is logged and null is returned.
        _sortMap =
            new FunctorMap<String, Comparable>()
            {
                public Comparable get(Object key)
                {
                    Comparable sortValue = null;
                    try
                    {
                        if ("targetName".equals(key))
                            sortValue =
                                    getTargetName().toLowerCase();
                        else if ("targetType".equals(key))
                            sortValue =
                                    TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType());

                    }
                    catch
                        (Exception e)
                    {
                        s_log.error("Error sorting Systems names ", e);
                    }
                    return sortValue;
                }
            };
        m_targetName = targetName;
        m_targetType = targetType;
        m_targetGuid = targetGuid;
        m_meClass = meClass;

    }

    public void setTargetName(String m_targetName)
    {
        this.m_targetName = m_targetName;
    }

    public String getTargetName()
    {
        return m_targetName;
    }

    public void setTargetType(String m_targetType)
    {
        this.m_targetType = m_targetType;
    }

    public String getTargetType()
    {
        return m_targetType;
    }

    /**
     * Replaces the child list only; the GUID set from earlier addChild calls is kept.
     */
    public void setChilds(List m_childs)
    {
        this.m_childs = m_childs;
    }

    public List getChilds()
    {
        return m_childs;
    }

    /**
     * Calls tgt.getTargetGuid(), so a null tgt throws before anything is added to either
     * collection.
     */
    public void addChild(SystemUITargets tgt)
    {
        m_childs.add(tgt);
        m_childrenGuids.add(tgt.getTargetGuid());
    }

    /**
     * Package-private; returns the live set, not a copy.
     */
    Set<String> getChildGuidSet()
    {
        return m_childrenGuids;
    }

    public void setStatus(int m_status)
    {
        this.m_status = m_status;
    }

    public int getStatus()
    {
        return m_status;
    }

    public void setCigar(StackedCigar m_cigar)
    {
        this.m_cigar = m_cigar;
    }

    public void setUpCount(int m_upCount)
    {
        this.m_upCount = m_upCount;
    }

    public int getUpCount()
    {
        return m_upCount;
    }

    public void setDownCount(int m_downCount)
    {
        this.m_downCount = m_downCount;
    }

    public int getDownCount()
    {
        return m_downCount;
    }

    public void setErrorCount(int m_errorCount)
    {
        this.m_errorCount = m_errorCount;
    }

    public int getErrorCount()
    {
        return m_errorCount;
    }

    public void setAgentDownCount(int m_agentDownCount)
    {
        this.m_agentDownCount = m_agentDownCount;
    }

    public int getAgentDownCount()
    {
        return m_agentDownCount;
    }

    public void setUnrechableCount(int m_unrechableCount)
    {
        this.m_unrechableCount = m_unrechableCount;
    }

    public int getUnrechableCount()
    {
        return m_unrechableCount;
    }

    public void setBlackoutCount(int m_blackoutCount)
    {
        this.m_blackoutCount = m_blackoutCount;
    }

    public int getBlackoutCount()
    {
        return m_blackoutCount;
    }

    public void setUnknownCount(int m_unknownCount)
    {
        this.m_unknownCount = m_unknownCount;
    }

    public int getUnknownCount()
    {
        return m_unknownCount;
    }
    public void setRemHostUnreachableCount(int m_remHostUnreachableCount)
    {
        this.m_remHostUnreachableCount = m_remHostUnreachableCount;
    }

    public int getRemHostUnreachableCount()
    {
        return m_remHostUnreachableCount;
    }

    public void setNotApplicableCount(int m_notApplicableCount)
    {
        this.m_notApplicableCount = m_notApplicableCount;
    }

    public int getNotApplicableCount()
    {
        return m_notApplicableCount;
    }

    public List getMembersTypes()
    {
        return m_membersTypes;
    }

    public int getMembersTypesCount()
    {
        int val = 0;
        if (m_membersTypes != null)
        {
            val = m_membersTypes.size();
        }
        return val;

    }

    /**
     * Sum of the nine status counters, for example up=3, down=2 and blackout=1 give 6.
     */
    public int getTotalMemebrsCount()
    {
        int total =
            m_upCount + m_downCount + m_errorCount + m_agentDownCount +
            m_unrechableCount + m_blackoutCount + m_unknownCount + m_remHostUnreachableCount + m_notApplicableCount;

        return total;
    }

    // The total is derived from the individual status counts.
    public void setTotalMemebrsCount(int i)
    {

    }

    /**
     * Indexed by status code 0 to 7; index 3 is the unmonitored image and indexes 4 and 6 both
     * hold the unknown image.
     */
    private static String[] StateColorChipFileNames = new String[8];

    /**
     * Loads the monitoring bundle for the execution context's locale on every call. Codes 0 to 7
     * each have their own key, and any other code returns the NA string.
     */
    private String getStatusName(int status)
    {
        ResourceBundle mntrRB =
            ResourceBundle.getBundle(MntrResourceBundle.class.getName(),
                                     EMExecutionContext.getExecutionContext().getLocale());
        switch (status)
        {
        case 0:
            return mntrRB.getString("DOWN_STATUS");
        case 1:
            return mntrRB.getString("UP_STATUS");
        case 2:
            return mntrRB.getString("ERROR_STATUS");
        case 3:
            return mntrRB.getString("AGENT_DOWN_STATUS");
        case 4:
            return mntrRB.getString("UNREACHABLE_STATUS");
        case 5:
            return mntrRB.getString("BLACKOUT_STATUS");
        case 6:
            return mntrRB.getString("UNKNOWN_STATUS");
        case 7:
            return mntrRB.getString("REM_HOST_UNREACHABLE_STATUS");
        default:

            return mntrRB.getString("NA");
        }
    }

    public void setMembersTypes(List<Map<String, String>> m_membersTypes)
    {
        this.m_membersTypes = m_membersTypes;
    }

    public void setTargetGuid(String m_targetGuid)
    {
        this.m_targetGuid = m_targetGuid;
    }

    public String getTargetGuid()
    {
        return m_targetGuid;
    }

    public String getMeClass()
    {
        return m_meClass;
    }

    public SysUiIncidents getIncidents()
    {
        return m_incidents;
    }

    /**
     * The codes passed by these URL getters match the status codes used by getStatusName: 1 up, 0
     * down, 5 blackout, 6 unknown, 2 error.
     */
    public String getSysUpStatusUrl()
    {
        return getCompositeStatusUrl(1);
    }

    public String getSysDownStatusUrl()
    {
        return getCompositeStatusUrl(0);
    }

    public String getSysBlackoutStatusUrl()
    {
        return getCompositeStatusUrl(5);
    }

    public String getSysPendingStatusUrl()
    {
        return getCompositeStatusUrl(6);
    }

    public String getErrorStatusUrl()
    {
        return getCompositeStatusUrl(2);
    }

    /**
     * Returns "/console/monitoring/availCurrent" followed by the query NavigationUtil builds from
     * target, type and curStatus. For example, getSysDownStatusUrl passes 0, so curStatus is "0".
     */
    private String getCompositeStatusUrl(int status)
    {
        IntegrationManager.getInstance();
        String statusHistoryDest = null;
        {
            Map props = new HashMap(2);
            props.put("target",
                      m_targetName);
            props.put("type",
                      m_targetType);

            String consolePath = EMServletUtil.getConsoleServletPath(SystemUtil.getCurrentRequest().getSession().getServletContext()) + "/";
            String sDestPage = "monitoring/availCurrent";
            props.put("curStatus", Integer.toString(status));
            String url = "/console/" + sDestPage;

            String returnUrl = NavigationUtil.getUixURL(props);
            statusHistoryDest = url + returnUrl;
        }
        return statusHistoryDest;
    }

    /**
     * Asks IntegrationManager for the AVAILABILITY page URL generator with a byDay time period,
     * then removes a leading "/em" from the result, so "/em/x" becomes "/x"; a null URL is
     * returned as null.
     */
    public String getTargetStatusUrl()
    {

        IntegrationManager im = IntegrationManager.getInstance();
        URLGenerator availPageURLG = null;
        HashMap availURLMap = new HashMap();
        availURLMap.put("target",
                        m_targetName);
        availURLMap.put("type",
                        m_targetType);
        availURLMap.put("timePeriod",
                        "byDay");
        availPageURLG =
                im.getPageURLGenerator(SystemUtil.getCurrentRequest().getSession().getServletContext(),
                                       SystemUtil.getCurrentRequest(),
                                       "AVAILABILITY",
                                       availURLMap);
        String availDest =
            availPageURLG.getURL(SystemUtil.getCurrentRequest().getSession().getServletContext(),
                                 SystemUtil.getCurrentRequest(),
                                 availURLMap);
        // startsWith only checks the first three characters, so any URL beginning with "/em" loses
        // them.
        if (availDest != null && availDest.startsWith("/em"))
        {
            availDest = availDest.substring("/em".length());
        }
        return availDest;
    }

    /**
     * Returns the live map, so callers add properties to it directly.
     */
    public Map<String, String> getGlobalTargetProps()
    {
        return m_globalTargetProps;
    }


    public void setKey(int m_key)
    {
        this.m_key = m_key;
    }

    public int getKey()
    {
        return m_key;
    }

    public void setIncidents(SysUiIncidents m_incidents)
    {
        this.m_incidents = m_incidents;
    }

    public Map<String, Comparable> getSortMap()
    {
        return _sortMap;
    }

    public void setPrivPropagatingTarget(boolean m_privPropagatingTarget)
    {
        this.m_privPropagatingTarget = m_privPropagatingTarget;
    }

    public boolean isPrivPropagatingTarget()
    {
        return m_privPropagatingTarget;
    }

    public void setAvailState(AvailState availState)
    {
        this.availState = availState;
    }

    public AvailState getAvailState()
    {
        return availState;
    }

    /**
     * Throws NullPointerException if setAvailState has not been called with a non-null value.
     */
    public String getAvailStateStr()
    {
        return availState.toString();
    }


    /**
     * Assigned in the constructor; sort keys are read back through getSortMap.
     */
    private Map<String, Comparable> _sortMap;
}
