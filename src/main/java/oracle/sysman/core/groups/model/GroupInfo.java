/*
 * Holds one group as shown in groups lists and trees: member counts per availability status, a
 * list of member target types, incident counts per severity, child groups, and the admin,
 * propagating and dynamic flags. addToMemeberTypes both records a TargetType and adds its counts
 * into the group totals, so totals set through setters beforehand are added to, not replaced.
 * Derived getters build the status summary text, a numeric and a text group type,
 * availability-page URLs per status, and sort values through a FunctorMap. Setting an associated
 * TC marks the whole child subtree as having an inherited TC.
 */
package oracle.sysman.core.groups.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.core.groups.uimodel.DynamicGroupJobStatus;
import oracle.sysman.core.groups.uimodel.GroupBase;
import oracle.sysman.core.groups.uimodel.TCInfo;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.model.util.maps.FunctorMap;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.graph.StackedCigar;

/**
 * This is a vo(value object) implementation for the Groups.
 * 
 */

public class GroupInfo extends GroupBase
{

    private String                       m_Type;
    private String                       m_name;
    private int                          m_upCount;
    private int                          m_downCount;
    private int                          m_errorCount;
    private int                          m_agentDownCount;
    private int                          m_unknownCount;
    private int                          m_remHostUnreachableCount;
    private int                          m_unreachableCount;
    private int                          m_blackoutCount;
    private ArrayList<TargetType>        m_memberTypes;
    private boolean                      m_propagatingGroup;
    private String                       m_displayName;
    private String                       m_typeDisplayName;
    private int                          m_totalMembersCount;
    private StackedCigar                 m_cigar;
    private String                       m_targetGuid;
    /**
     * Starts as an empty map, but setProperties can replace it with any map, including null.
     */
    private HashMap<String, String>      m_properties     = new HashMap<String, String>();
    /**
     * Keyed by severity short name, plus "ESC" for escalated incidents. getCount reads it and
     * treats a null map or a missing key as zero.
     */
    private HashMap<String, Integer>     m_incidents;
    private ArrayList<GroupInfo>         m_children;

    private int                          m_notApplicableCount;
    private boolean                      m_adminGroup;
    private boolean                      m_adminGroupsRoot= false;
    private boolean                      m_dynamicGroup;
    /**
     * Reflects only the most recent addChild call, or an explicit set.
     */
    private boolean m_havingDummyChild = false; // flag to denote the group have real time chilren or not
    /**
     * Defaults to unknown until a job status is set.
     */
    private DynamicGroupJobStatus        m_jobStatus      = DynamicGroupJobStatus.DG_JOB_STATUS_UNKNOWN;   // dynamicGroup related info
    private String                       m_jobExecutionId;


    public String getType()
    {
        return m_Type;
    }

    public void setType(String m_Type)
    {
        this.m_Type = m_Type;
    }

    public String getName()
    {
        return m_name;
    }

    public void setName(String m_name)
    {
        this.m_name = m_name;
    }

    public int getUpCount()
    {
        return m_upCount;
    }

    public void setUpCount(int m_upCount)
    {
        this.m_upCount = m_upCount;
    }

    public int getDownCount()
    {
        return m_downCount;
    }

    public void setDownCount(int m_downCount)
    {
        this.m_downCount = m_downCount;
    }

    public int getErrorCount()
    {
        return m_errorCount;
    }

    public void setErrorCount(int m_errorCount)
    {
        this.m_errorCount = m_errorCount;
    }

    public int getAgentDownCount()
    {
        return m_agentDownCount;
    }

    public void setAgentDownCount(int m_agentDownCount)
    {
        this.m_agentDownCount = m_agentDownCount;
    }

    public int getUnknownCount()
    {
        return m_unknownCount;
    }

    public void setUnknownCount(int m_unknownCount)
    {
        this.m_unknownCount = m_unknownCount;
    }

    public int getUnreachableCount()
    {
        return m_unreachableCount;
    }

    public void setUnreachableCount(int m_unreachableCount)
    {

        this.m_unreachableCount = m_unreachableCount;
    }

    public int getBlackoutCount()
    {
        return m_blackoutCount;
    }

    public void setBlackoutCount(int m_blackoutCount)
    {
        this.m_blackoutCount = m_blackoutCount;
    }

    public ArrayList<TargetType> getMemberTypes()
    {
        return m_memberTypes;
    }

    public void setMemberTypes(ArrayList<TargetType> m_memberTypes)
    {
        this.m_memberTypes = m_memberTypes;
    }

    public boolean isPropagatingGroup()
    {
        return m_propagatingGroup;
    }

    public void setPropagatingGroup(boolean m_propagatingGroup)
    {
        this.m_propagatingGroup = m_propagatingGroup;
    }

    /**
     * Falls back to the name and stores it. After that, a later setName no longer changes the
     * display name unless setDisplayName is called.
     */
    public String getDisplayName()
    {

        if (m_displayName == null)
        {
            m_displayName = m_name;
        }

        return m_displayName;

    }

    public void setDisplayName(String m_displayName)
    {
        this.m_displayName = m_displayName;
    }

    public String getTypeDisplayName()
    {
        return m_typeDisplayName;
    }

    public void setTypeDisplayName(String m_typeDisplayName)
    {
        this.m_typeDisplayName = m_typeDisplayName;
    }

    public int getTotalMembersCount()
    {
        return m_totalMembersCount;
    }

    public void setTotalMembersCount(int m_totalMembersCount)
    {
        this.m_totalMembersCount = m_totalMembersCount;
    }

    public void setCigar(StackedCigar m_cigar)
    {
        this.m_cigar = m_cigar;
    }

    public StackedCigar getCigar()
    {
        return m_cigar;
    }

    /**
     * Treats a missing list as zero types.
     */
    public int getMemberTypesCount()
    {
        return m_memberTypes == null ? 0 : m_memberTypes.size();
    }

    public String getTargetGuid()
    {
        return m_targetGuid;
    }

    public void setTargetGuid(String m_targetGuid)
    {
        this.m_targetGuid = m_targetGuid;
    }

    public void setProperties(HashMap<String, String> m_properties)
    {
        this.m_properties = m_properties;
    }

    public HashMap<String, String> getProperties()
    {
        return m_properties;
    }

    public void setIncidents(HashMap<String, Integer> m_incidents)
    {
        this.m_incidents = m_incidents;
    }

    public HashMap<String, Integer> getIncidents()
    {
        return m_incidents;
    }

    public int getFatalCount()
    {
        return getCount(SeverityCode.FATAL.getShortName());
    }

    public int getCriticalCount()
    {
        return getCount(SeverityCode.CRITICAL.getShortName());
    }

    public int getWarningCount()
    {
        return getCount(SeverityCode.WARNING.getShortName());
    }

    public int getMinorWarningCount()
    {
        return getCount(SeverityCode.MINOR_WARNING.getShortName());
    }

    public int getEscalatedCount()
    {
        return getCount("ESC");
    }

    private int getCount(String sevCode)
    {
        if (m_incidents == null)
        {
            return 0;
        }

        if (m_incidents.containsKey(sevCode))
        {
            Integer count = m_incidents.get(sevCode);
            return count;
        }
        return 0;
    }

    /**
     * Joins localized labels with counts. For example, types with labels A (3) and B (2) give
     * "A(3), B(2), ", and the last two characters are cut off. The list must be non-empty: a null
     * list throws NullPointerException and an empty one makes the substring end index negative.
     */
    public String getAllMemberTypesTip()
    {
        StringBuffer sb = new StringBuffer();
        for (TargetType tt : m_memberTypes)
        {
            sb.append(TargetMetricUtil.getLocalizedTargetTypeLabel(tt.getTypeDisplayName())).append("(").append(tt.getTargetCount())
                    .append("), ");
        }
        return sb.substring(0, sb.length() - 2);
    }

    public void setChildren(ArrayList<GroupInfo> m_children)
    {
        this.m_children = m_children;
    }

    public ArrayList<GroupInfo> getChildren()
    {
        return m_children;
    }

    /**
     * Creates the list on first use. The dummy-child flag is overwritten on every call, so it
     * describes only the last child added.
     */
    public void addChild(GroupInfo group, boolean isDummyChild)
    {
        if (m_children == null)
        {
            m_children = new ArrayList<GroupInfo>();
        }
        m_children.add(group);
        m_havingDummyChild = isDummyChild;
    }

    /**
     * Builds "/console/monitoring/availCurrent" followed by the query string that NavigationUtil
     * makes from target=name, type=composite and curStatus. The status codes used by the callers
     * below match getStatusName: 0 down, 1 up, 2 error, 5 blackout, 6 unknown and 7 remote host
     * unreachable.
     */
    private String getCompositeStatusUrl(int status)
    {
        String statusHistoryDest = null;

        // establish a hash map of key value pairs of the properties to pass
        // on to this
        HashMap<String, String> props = new HashMap<String, String>();
        props.put("target", m_name);
        props.put("type", "composite");

        String sDestPage = "monitoring/availCurrent";

        props.put("curStatus", Integer.toString(status));
        String url = "/console/" + sDestPage;

        String returnUrl = NavigationUtil.getUixURL(props);
        statusHistoryDest = url + returnUrl;

        return statusHistoryDest;

    }

    public String getUpUrl()
    {
        String url = getCompositeStatusUrl(1);
        return url;
    }

    public String getDownUrl()
    {
        return getCompositeStatusUrl(0);
    }

    public String getBlackoutUrl()
    {
        return getCompositeStatusUrl(5);
    }

    public String getUnknownUrl()
    {
        return getCompositeStatusUrl(6);
    }

    public String getErrorUrl()
    {
        return getCompositeStatusUrl(2);
    }

    public String getRemHostUnreachableUrl()
    {
        return getCompositeStatusUrl(7);
    }

    /**
     * Lists each positive count with its localized status name in a fixed order: down, up, error,
     * agent down, unreachable, blackout, unknown, remote host unreachable, not applicable. For
     * example, down=2 and up=5 give "2 <down>, 5 <up>".
     */
    public String getStatusSummary()
    {

        StringBuilder sb = new StringBuilder();
        String SPACE = " ";
        String COMMA_SPACE = ", ";

        // sdk messages bundle
        final ResourceBundle rb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), EMExecutionContext.getExecutionContext()
                .getLocale());

        if (m_downCount > 0)
        {
            sb.append(m_downCount).append(SPACE).append(getStatusName(0, rb)).append(COMMA_SPACE);
        }
        if (m_upCount > 0)
        {
            sb.append(m_upCount).append(SPACE).append(getStatusName(1, rb)).append(COMMA_SPACE);

        }
        if (m_errorCount > 0)
        {
            sb.append(m_errorCount).append(SPACE).append(getStatusName(2, rb)).append(COMMA_SPACE);

        }
        if (m_agentDownCount > 0)
        {
            sb.append(m_agentDownCount).append(SPACE).append(getStatusName(3, rb)).append(COMMA_SPACE);

        }
        if (m_unreachableCount > 0)
        {
            sb.append(m_unreachableCount).append(SPACE).append(getStatusName(4, rb)).append(COMMA_SPACE);
            
        }
        if (m_blackoutCount > 0)
        {
            sb.append(m_blackoutCount).append(SPACE).append(getStatusName(5, rb)).append(COMMA_SPACE);
        }
        if (m_unknownCount > 0)
        {
            sb.append(m_unknownCount).append(SPACE).append(getStatusName(6, rb)).append(COMMA_SPACE);
        }      
          if (m_remHostUnreachableCount > 0)
        {
            sb.append(m_remHostUnreachableCount).append(SPACE).append(getStatusName(7, rb)).append(
                    COMMA_SPACE);
        }
        if (m_notApplicableCount > 0)
        {
            sb.append(m_notApplicableCount).append(SPACE).append(getStatusName(-9, rb)).append(COMMA_SPACE);

        }

        try
        {
            // Cuts the trailing ", ". When no count is positive the builder is empty, substring(0,
            // -2) throws, and the catch returns the empty string.
            String s = sb.substring(0, sb.length() - 2);
            return s;
        }
        catch (StringIndexOutOfBoundsException e)
        {
            return sb.toString();
        }

    }

    /**
     * Maps an availability code to its SDK bundle key, with -9 meaning not applicable. Any other
     * code returns a single space.
     */
    public static String getStatusName(int status, ResourceBundle sdkBundle)
    {

        switch (status)
        {

        case 0:
            return sdkBundle.getString("AVAIL_DOWN");

        case 1:
            return sdkBundle.getString("AVAIL_UP");

        case 2:
            return sdkBundle.getString("AVAIL_ERROR");

        case 3:
            return sdkBundle.getString("AVAIL_AGENT_DOWN");

        case 4:
            
            return sdkBundle.getString("AVAIL_UNREACHABLE");

        case 5:
            return sdkBundle.getString("AVAIL_BLACKOUT");

        case -9:
            return sdkBundle.getString("NOT_APPLICABLE_SHORT");

        case 6:
            return sdkBundle.getString("AVAIL_UNKNOWN");
        case 7:
            return sdkBundle.getString("AVAIL_REM_HOST_UNREACHABLE");

        }

        return " ";

    }

    /**
     * The admin flag wins and gives 2. Otherwise: propagating only gives 1, dynamic only gives 3,
     * both give 4, and neither gives 0. For example, admin and dynamic together give 2.
     */
    public int getGroupType()
    {

        return m_adminGroup ? 2 : ((m_propagatingGroup && !m_dynamicGroup ? 1 : ((m_dynamicGroup && !m_propagatingGroup) ? 3
                : ((m_dynamicGroup && m_propagatingGroup) ? 4 : 0))));

    }

    public int getNotApplicableCount()
    {
        return m_notApplicableCount;
    }

    public void setNotApplicableCount(int m_notApplicableCount)
    {
        this.m_notApplicableCount = m_notApplicableCount;
    }

    public boolean isAdminGroup()
    {
        return m_adminGroup;
    }

    public void setAdminGroup(boolean m_adminGroup)
    {
        this.m_adminGroup = m_adminGroup;
    }

    /**
     * Uses the type string as both type and display name. contains relies on TargetType's equals,
     * and the counts are added to this group's totals only when no equal entry exists, so a
     * rejected duplicate leaves the totals unchanged. For example, two distinct types with up
     * counts 3 and 2 raise m_upCount by 5.
     */
    public void addToMemeberTypes(String type, int memberCount, int downCnt, int upCnt, int errCnt, int agDwnCnt,
            int unreachableCnt, int blackoutCnt, int unknownCnt,int remHostCount,int naCnt)
    {
        if (m_memberTypes == null)
        {
            m_memberTypes = new ArrayList<TargetType>();
        }

        TargetType tt = new TargetType();
        tt.setType(type);
        tt.setTypeDisplayName(type);
        tt.setDownCount(downCnt);
        tt.setUpCount(upCnt);
        tt.setErrorCount(errCnt);
        tt.setAgentDownCount(agDwnCnt);
        tt.setBlackoutCount(blackoutCnt);
        tt.setUnreachableCount(unreachableCnt);
        tt.setUnknownCount(unknownCnt);     
        tt.setRemHostUnreachableCount(remHostCount);
        tt.setNotApplicableCount(naCnt);    
        tt.setTargetCount(memberCount);
        if (!m_memberTypes.contains(tt))
        {
            m_memberTypes.add(tt);
            // add up the entries to the parent;
            m_downCount += downCnt;
            m_upCount += upCnt;
            m_errorCount += errCnt;
            m_agentDownCount += agDwnCnt;
            m_blackoutCount += blackoutCnt;
            m_unreachableCount += unreachableCnt;
            m_unknownCount += unknownCnt;
            m_remHostUnreachableCount += remHostCount;
            m_notApplicableCount += naCnt; 
            m_totalMembersCount += memberCount;
  
        }

    }

    public Map<String, Comparable> getSortMap()
    {
        return _sortMap;
    }

    /**
     * Computes the value on each lookup. "displayName" gives the lower-cased display name.
     * "typeDisplayName" gives 2 for admin, 1 for propagating and 0 otherwise, ignoring the dynamic
     * flag. Any other key, or an exception such as a null display name, gives null.
     */
    private Map<String, Comparable> _sortMap = new FunctorMap<String, Comparable>()
                                             {
                                                 public Comparable get(Object key)
                                                 {
                                                     Comparable sortValue = null;
                                                     try
                                                     {
                                                         if (("displayName".equals(key)))
                                                         {
                                                             sortValue = getDisplayName().toLowerCase();
                                                         }
                                                         else if (("typeDisplayName".equals(key)))
                                                             sortValue = (m_adminGroup ? 2 : ((m_propagatingGroup ? 1 : 0)));
                                                     }
                                                     catch (Exception e)
                                                     {
                                                     }
                                                     return sortValue;
                                                 }
                                             };

    /**
     * m_associatedTC and m_inheritedTCAvailable come from GroupBase. A non-null TC marks every
     * descendant as inheriting it through setInheritedTCAvailable. A null TC does not clear those
     * marks.
     */
    public void setAssociatedTC(TCInfo m_associatedTC)
    {
        this.m_associatedTC = m_associatedTC;
        if (m_associatedTC != null)
        {
            if (m_children != null)
            {
                for (GroupInfo child : m_children)
                {
                    child.setInheritedTCAvailable(true);
                }
            }
        }
    }

    /**
     * Applies the value to this group and then recursively to every descendant, so false clears
     * the whole subtree as well.
     */
    public void setInheritedTCAvailable(boolean m_inheritedTCAvailable)
    {
        this.m_inheritedTCAvailable = m_inheritedTCAvailable;

        if (m_children != null)
        {
            for (GroupInfo ag : m_children)
            {
                ag.setInheritedTCAvailable(m_inheritedTCAvailable);
            }
        }

    }

    public boolean isAdminGroupsRoot()
    {
        return m_adminGroupsRoot;
    }

    public void setAdminGroupsRoot(boolean m_adminGroupsRoot)
    {
        this.m_adminGroupsRoot = m_adminGroupsRoot;
    }

    public void setDynamicGroup(boolean m_dynamicGroup)
    {
        this.m_dynamicGroup = m_dynamicGroup;
    }

    public boolean isDynamicGroup()
    {
        return m_dynamicGroup;
    }

    public boolean isHavingDummyChild()
    {
        return m_havingDummyChild;
    }

    public void setHavingDummyChild(boolean m_havingDummyChild)
    {
        this.m_havingDummyChild = m_havingDummyChild;
    }
	

    public DynamicGroupJobStatus getJobStatus()
    {
        return m_jobStatus;
    }

    public void setJobStatus(DynamicGroupJobStatus m_job_status)
    {
        this.m_jobStatus = m_job_status;
    }

    public String getJobExecutionId()
    {
        return m_jobExecutionId;
    }

    public void setJobExecutionId(String m_jobExecutionId)
    {
        this.m_jobExecutionId = m_jobExecutionId;
    }

    /**
     * Follows the same precedence as getGroupType, returning fixed English labels instead of
     * codes.
     */
    public String getGroupTypeString()
    {
        return (m_adminGroup ? "Administration Group" : ((m_propagatingGroup && !m_dynamicGroup ? "Privilege Propagating Group"
                : ((m_dynamicGroup && !m_propagatingGroup) ? "Dynamic Group" : ((m_dynamicGroup && m_propagatingGroup) ? "Privilege Propagating Dynamic Group"
                        : "Group")))));

    }

    public void setRemHostUnreachableCount(int m_remHostUnreachableCount)
    {
        this.m_remHostUnreachableCount = m_remHostUnreachableCount;
    }

    public int getRemHostUnreachableCount()
    {
        return m_remHostUnreachableCount;
    }

    
}
