/*
 * Holds the display data for one monitored target and its members: eight per-status member
 * counters, a list of member-type rows, incidents and a property map, all read through getters by
 * a UI page. Status codes 0 to 7 are turned into localized labels by getStatusName, which the two
 * tooltip builders use to write "count label" fragments in a fixed order. The status URL getters
 * build their links from the target name and type, so those fields must be set before the URLs are
 * read. getTargetStatusUrl reads the current request through Util, so it only works while a
 * request is being served.
 */
package oracle.sysman.bda.target.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.graph.StackedCigar;

/**
*Represents BDA system as a collection of targets
*/

public class BdaUiTargets {
	
	
	
	/**
     * Constructor
     *
     * @param targetName String
     * @param targetType String
     * @param targetGuid String
     */
    public BdaUiTargets(String targetName, String targetType, String targetGuid) {
        // The chip array is static, so every construction rewrites the same eight shared entries
        // with the same values. Indexes follow the status code order that getStatusName uses.
        StateColorChipFileNames[0] = StackedCigar.IMAGE_DOWN;
        StateColorChipFileNames[1] = StackedCigar.IMAGE_UP;
        StateColorChipFileNames[2] = StackedCigar.IMAGE_ERROR;
        StateColorChipFileNames[3] = StackedCigar.IMAGE_UNMONITORED;
        StateColorChipFileNames[4] = StackedCigar.IMAGE_UNKNOWN;
        StateColorChipFileNames[5] = StackedCigar.IMAGE_BLACKOUT;
        StateColorChipFileNames[6] = StackedCigar.IMAGE_UNKNOWN;
        StateColorChipFileNames[7] = StackedCigar.IMAGE_BLACKOUT;
        m_targetName = targetName;
        m_targetType = targetType;
        m_targetGuid = targetGuid;
    }

    public void setTargetName(String m_targetName) {
        this.m_targetName = m_targetName;
    }

    public String getTargetName() {
        return m_targetName;
    }

    public void setTargetType(String m_targetType) {
        this.m_targetType = m_targetType;
    }

    public String getTargetType() {
        return m_targetType;
    }
    
    public void setStatus(int m_status) {
        this.m_status = m_status;
    }

    public int getStatus() {
        return m_status;
    }

    public void setCigar(StackedCigar m_cigar) {
        this.m_cigar = m_cigar;
    }

    public void setUpCount(int m_upCount) {
        this.m_upCount = m_upCount;
    }

    public int getUpCount() {
        return m_upCount;
    }

    public void setDownCount(int m_downCount) {
        this.m_downCount = m_downCount;
    }

    public int getDownCount() {
        return m_downCount;
    }

    public void setErrorCount(int m_errorCount) {
        this.m_errorCount = m_errorCount;
    }

    public int getErrorCount() {
        return m_errorCount;
    }

    public void setAgentDownCount(int m_agentDownCount) {
        this.m_agentDownCount = m_agentDownCount;
    }

    public int getAgentDownCount() {
        return m_agentDownCount;
    }

    public void setUnrechableCount(int m_unrechableCount) {
        this.m_unrechableCount = m_unrechableCount;
    }

    public int getUnrechableCount() {
        return m_unrechableCount;
    }

    public void setBlackoutCount(int m_blackoutCount) {
        this.m_blackoutCount = m_blackoutCount;
    }

    public int getBlackoutCount() {
        return m_blackoutCount;
    }

    public void setUnknownCount(int m_unknownCount) {
        this.m_unknownCount = m_unknownCount;
    }

    public int getUnknownCount() {
        return m_unknownCount;
    }

    public void setNotApplicableCount(int m_notApplicableCount) {
        this.m_notApplicableCount = m_notApplicableCount;
    }

    public int getNotApplicableCount() {
        return m_notApplicableCount;
    }
    
    public List getMembersTypes() {
        return m_membersTypes;
    }
   

    
    // get total members count of this target
    public int getTotalMemebrsCount() {
        // Adds up all eight counters, whatever their status. For example, 3 up, 1 down and 2
        // unknown give 6.
        int total =
            m_upCount + m_downCount + m_errorCount + m_agentDownCount + m_unrechableCount + m_blackoutCount +
            m_unknownCount + m_notApplicableCount;
        return total;
    }

    /**
     * Filled only through the setters and read by getTotalMemebrsCount and getTargetNameToolTip.
     * Each stays 0 until it is set.
     */
    private int                     m_upCount; // status metrics
    private int                     m_downCount;
    private int                     m_errorCount;
    private int                     m_agentDownCount;
    private int                     m_unrechableCount;
    private int                     m_blackoutCount;
    private int                     m_unknownCount;
    private int                     m_notApplicableCount;
    private String                  m_targetName;
    private String                  m_targetType;
    private String                  m_targetGuid;
    private int                     m_key;

   

    /**
     * Eight slots, one per status code 0 to 7, shared by all instances and filled in the
     * constructor.
     */
    private static String[] StateColorChipFileNames = new String[8]; // status chip images, indexed by status

  
    // properties of this target
    private Map<String, String> m_globalTargetProps = new HashMap<String, String>();

    private BdaUiIncidents m_incidents;

    /**
     * Looks up a localized label by message key for codes 0 to 7. Any other code, such as -9 or
     * the initial -1, falls through to the N_A label.
     */
    private String getStatusName(int status) {
        switch (status) {
        case 0:
            return Util.getDisplayMessage("DOWN_STATUS", null);

        case 1:
            return Util.getDisplayMessage("UP_STATUS", null);

        case 2:
            return Util.getDisplayMessage("ERROR_STATUS", null);

        case 3:
            return Util.getDisplayMessage("AGENT_DOWN_STATUS", null);

        case 4:
            return Util.getDisplayMessage("UNREACHABLE_STATUS", null);

        case 5:
            return Util.getDisplayMessage("BLACKOUT_STATUS", null);

        case 6:
            return Util.getDisplayMessage("UNKNOWN_STATUS", null);

        case 7:
            return Util.getDisplayMessage("NOT_APPLICABLE", null);

        default:
            break;
        }

        return Util.getDisplayMessage("N_A", null);
    }

    /**
     * Starts at -1, which is outside the 0 to 7 status range, until setStatus is called.
     */
    private int m_status = -1;
    private StackedCigar m_cigar;
    /**
     * Each element is a map with the keys target_type, target_count and tooltip, built by
     * addtoMemeberTypes, or a list supplied through setMembersTypes.
     */
    private List<Map<String, String>> m_membersTypes = new ArrayList<Map<String, String>>();
    
    public int getMembersTypesCount() {
        int val= 0;
        // The check is needed because setMembersTypes can replace the list with null. In that case
        // the count is 0.
        if(m_membersTypes != null) {
            val= m_membersTypes.size();
        }
        return val;
    }

    public void addtoMemeberTypes(String targetType, int count, int status_down, int status_up, int status_error,
                                  int status_agent_down, int status_unreachable, int status_blackout,
                                  int status_unknown, int status_not_applicable) {
        // Builds one row per call. The count is stored as a string so that every value in the map
        // is a String.
        Map<String, String> m = new HashMap<String, String>();

        m.put("target_type", targetType);
        m.put("target_count", Integer.toString(count));

        // Fragments are appended in a fixed order: down, up, error, agent down, unreachable,
        // blackout, unknown, not applicable. A status whose count is zero or negative is left out.
        StringBuffer tip = new StringBuffer("");

        if (status_down > 0) {
            tip.append(status_down).append(" ").append(getStatusName(0)).append(", ");
        }

        if (status_up > 0) {
            tip.append(status_up).append(" ").append(getStatusName(1)).append(", ");
        }

        if (status_error > 0) {
            tip.append(status_error).append(" ").append(getStatusName(2)).append(", ");
        }

        if (status_agent_down > 0) {
            tip.append(status_agent_down).append(" ").append(getStatusName(3)).append(", ");
        }

        if (status_unreachable > 0) {
            tip.append(status_unreachable).append(" ").append(getStatusName(4)).append(", ");
        }

        if (status_blackout > 0) {
            tip.append(status_blackout).append(" ").append(getStatusName(5)).append(", ");
        }

        if (status_unknown > 0) {
            tip.append(status_unknown).append(" ").append(getStatusName(6)).append(", ");
        }

        if (status_not_applicable > 0) {
            // Code -9 is outside 0 to 7, so the label comes from the default N_A message key.
            tip.append(status_not_applicable).append(" ").append(getStatusName(-9)).append(", ");
        }

        String tooltip = tip.toString();

        // Strips the trailing ", ". For example, status_down 2 and status_up 5 give "2 <down
        // label>, 5 <up label>, ", which is trimmed to "2 <down label>, 5 <up label>". If no count
        // is positive, the string stays empty.
        if (tooltip.length() > 3) {
            tooltip = tooltip.substring(0, tooltip.length() - 2);
        }

        m.put("tooltip", tooltip);

        // Rows are only appended, so two calls with the same target type give two separate rows.
        // If the list was set to null, this throws a NullPointerException.
        m_membersTypes.add(m);
    }

    /**
     * Stores the given list itself, so later addtoMemeberTypes calls add to the caller's list.
     */
    public void setMembersTypes(List<Map<String, String>> m_membersTypes) {
        this.m_membersTypes = m_membersTypes;

    }

  

    /**
     * Produces "Label(count), Label(count)" in list order. Each type name is first run through
     * TargetMetricUtil to get its localized label. A null or empty list gives an empty string.
     */
    public String getMembersStatusSummary() {

        StringBuffer summary = new StringBuffer("");

        if (m_membersTypes != null) {

            for (int i = 0; i < m_membersTypes.size(); i++) {

                String tgtType = m_membersTypes.get(i).get("target_type");

                String tgtCount = m_membersTypes.get(i).get("target_count");

                String nlsTgt = TargetMetricUtil.getLocalizedTargetTypeLabel(tgtType);

                summary.append(nlsTgt).append("(").append(tgtCount).append("), ");
            }
            // Deletes the final comma and space. For example, rows A with 3 and B with 1 give
            // "A(3), B(1), ", which becomes "A(3), B(1)".
            if(summary.length()>2) {
                summary.deleteCharAt(summary.length()-1);
                summary.deleteCharAt(summary.length()-1);
            }
        }

        return summary.toString();
    }

    public void setTargetGuid(String m_targetGuid) {
        this.m_targetGuid = m_targetGuid;
    }

    public String getTargetGuid() {
        return m_targetGuid;
    }


    public BdaUiIncidents getIncidents() {
        return m_incidents;
    }


    /**
     * Builds a path to monitoring/availCurrent under /console, followed by whatever
     * NavigationUtil.getUixURL makes of the target, type and curStatus values. For example, status
     * 2 sets curStatus to "2".
     */
    private String getCompositeStatusUrl(int status) {
        String statusHistoryDest = null;

        Map props = new HashMap<String, String>(2);
        props.put("target", m_targetName);
        props.put("type", m_targetType);

        String sDestPage = "monitoring/availCurrent";
        props.put("curStatus", Integer.toString(status));

        String url = "/console/" + sDestPage;
        String returnUrl = NavigationUtil.getUixURL(props);
        statusHistoryDest = url + returnUrl;

        return statusHistoryDest;
    }

    
    /**
     * Each of these wrappers fixes one status code in the same numbering as getStatusName. The
     * pending link uses 6, the code labeled unknown.
     */
    public String getSysUpStatusUrl() {
        return getCompositeStatusUrl(1);
    }

    public String getSysErrorStatusUrl() {
        return getCompositeStatusUrl(2);
    }

    public String getSysAgentDownStatusUrl() {
        return getCompositeStatusUrl(3);
    }

    public String getSysUnreachableStatusUrl() {
        return getCompositeStatusUrl(4);
    }

    public String getSysDownStatusUrl() {
        return getCompositeStatusUrl(0);
    }

    public String getSysBlackoutStatusUrl() {
        return getCompositeStatusUrl(5);
    }

    public String getSysPendingStatusUrl() {
        return getCompositeStatusUrl(6);
    }

    /**
     * Asks IntegrationManager for the AVAILABILITY page generator using the target, type and a
     * byDay time period. It then generates the URL from the same map and the current request's
     * servlet context.
     */
    public String getTargetStatusUrl() {
        IntegrationManager im = IntegrationManager.getInstance();
        URLGenerator availPageURLG = null;
        String availDest = null;
        HashMap availURLMap = new HashMap();

        availURLMap.put("target", m_targetName);
        availURLMap.put("type", m_targetType);

        // Avaialability
        availURLMap.put("timePeriod", "byDay");
        availPageURLG =
            im.getPageURLGenerator(Util.getCurrentRequest().getSession().getServletContext(), Util.getCurrentRequest(),
                                   "AVAILABILITY", availURLMap);
        availDest =
            availPageURLG.getURL(Util.getCurrentRequest().getSession().getServletContext(), Util.getCurrentRequest(),
                                 availURLMap);


        // Removes a leading "/em", so for example "/em/x" becomes "/x". A null result is returned
        // unchanged.
        if (availDest != null && availDest.startsWith("/em")) {
            // hack to remove /em from generated targetStatusURL
            availDest = availDest.substring("/em".length());
        }
        return availDest;

    }


    public void setKey(int m_key) {
        this.m_key = m_key;
    }

    public int getKey() {
        return m_key;
    }

    public void setIncidents(BdaUiIncidents m_incidents) {
        this.m_incidents = m_incidents;
    }

   

    public Map<String, String> getGlobalTargetProps() {
        return m_globalTargetProps;
    }

    
    /**
     * Uses the same fragment order and format as the tooltip in addtoMemeberTypes, but reads this
     * target's own counters instead of parameters.
     */
    public String getTargetNameToolTip() {
        StringBuffer tip = new StringBuffer("");

        
            if (m_downCount > 0) {
                tip.append(m_downCount).append(" ").append(getStatusName(0)).append(", ");
            }

            if (m_upCount > 0) {
                tip.append(m_upCount).append(" ").append(getStatusName(1)).append(", ");
            }

            if (m_errorCount > 0) {
                tip.append(m_errorCount).append(" ").append(getStatusName(2)).append(", ");
            }

            if (m_agentDownCount > 0) {
                tip.append(m_agentDownCount).append(" ").append(getStatusName(3)).append(", ");
            }

            if (m_unrechableCount > 0) {
                tip.append(m_unrechableCount).append(" ").append(getStatusName(4)).append(", ");
            }

            if (m_blackoutCount > 0) {
                tip.append(m_blackoutCount).append(" ").append(getStatusName(5)).append(", ");
            }

            if (m_unknownCount > 0) {
                tip.append(m_unknownCount).append(" ").append(getStatusName(6)).append(", ");
            }

            if (m_notApplicableCount > 0) {
                tip.append(m_notApplicableCount).append(" ").append(getStatusName(-9))
                   .append(", ");
            }

           
        
       

        String tooltip = tip.toString();

        // Drops the trailing ", " when any fragment was written. With no positive counters the
        // result is an empty string.
        if (tooltip.length() > 3) {
            tooltip = tooltip.substring(0, tooltip.length() - 2);
        }

        return tooltip;
    }

}
