/*
 * Models one row of the targets table: a target with identity fields, availability counts per
 * status, a per-member-type summary list, child targets, incidents and properties, plus helpers
 * that build localized text and an availability page link. addtoMemeberTypes is the main builder.
 * Each call appends a map with the member type, its count and a localized status tooltip, and the
 * first database member seen sets the version. Children added through addChild land in both the
 * child list and the not-to-be-shown list. Text comes from the AmBrUiMsg bundle for the client
 * locale, and getTargetStatusUrl needs an active JSF request.
 */
package oracle.sysman.am.br.ui;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.graph.StackedCigar;

public class AmTargetData {

    /**
     * Loaded once per instance at construction, so this object's text keeps the locale in effect
     * at that moment.
     */
    private ResourceBundle msg = ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg",
                                                          NLSUtil.getClientLocale());

    private String m_targetName;

    private String m_targetType;

    private String m_targetGuid;

    private String m_targetMetaVersion;

    private String m_targetMaxMetaVersion;

    /* This variable holds version of child DB/RAC DB's*/
    private String m_version = null;

    private String m_label = null;

    private String m_meClass;

    private int m_key;

    /**
     * Replaced wholesale by setChilds; addChild appends here and to m_childsNotToBeShown.
     */
    private List<AmTargetData> m_childs = new ArrayList<AmTargetData>();

    /** List to store instances of all the targets that should not be shown on the targets table */
    private List<AmTargetData> m_childsNotToBeShown = new ArrayList<AmTargetData>();

    /**
     * Stays -1 until setStatus is called.
     */
    private int m_status = -1;
    //Protected DBs count
    private int m_protDbs = 0;

    private StackedCigar m_cigar;

    private int m_upCount = 0;

    private int m_downCount = 0;

    private int m_errorCount = 0;

    private int m_agentDownCount = 0;

    private int m_unrechableCount = 0;

    private int m_blackoutCount = 0;

    private int m_unknownCount = 0;

    private int m_notApplicableCount = 0;

    /* Holds the HashMap object for each target entry 
     * This is list of childs member types*/
    private List<Map<String, String>> m_membersTypes =
        new ArrayList<Map<String, String>>();

    private AmTargetIncidents m_incidents;

    //Target Properties
    private Map<String, String> m_globalTargetProps = new HashMap<String, String>();

    /**
     * Returned by both getLinkAction and linkAction.
     */
    private String m_linkAction;


    public String getLinkAction() {
        return m_linkAction;
    }

    public String linkAction() {
        return m_linkAction;
    }

    public void setLinkAction(String val) {
        m_linkAction = val;
    }

    public void addtoMemeberTypes(String targetName, String targetType, int count,
                                  int status_down, int status_up, int status_error,
                                  int status_agent_down, int status_unreachable,
                                  int status_blackout, int status_unknown,
                                  int status_not_applicable) {

        // Each call appends one map with keys target_type, target_count and tooltip; two calls for
        // the same type give two entries.
        Map<String, String> m = new HashMap<String, String>();
        m.put("target_type", targetType);
        m.put("target_count", Integer.toString(count));

        // Only the first rac_database or oracle_database member sets the version. Once m_version
        // is non-null, whether from an earlier member or from setVersion, later database members
        // leave it unchanged.
        if ((m_version == null) && (targetType != null) &&
            (targetType.equals("rac_database") ||
             targetType.equals("oracle_database"))) {
            
            m_version = AmBrUtil.getDbVersion(targetName, targetType);
        }
        /* Tooltip*/
        StringBuffer tip = new StringBuffer("");
        // Statuses are listed in a fixed order: down, up, error, agent down, unreachable,
        // blackout, unknown, not applicable; zero counts are skipped.
        if (status_down > 0)
            tip.append(status_down).append(" ").append(getStatusName(AvailState.AVAIL_DOWN)).append(", ");
        if (status_up > 0)
            tip.append(status_up).append(" ").append(getStatusName(AvailState.AVAIL_UP)).append(", ");
        if (status_error > 0)
            tip.append(status_error).append(" ").append(getStatusName(AvailState.AVAIL_ERROR)).append(", ");
        if (status_agent_down > 0)
            tip.append(status_agent_down).append(" ").append(getStatusName(AvailState.AVAIL_AGENT_DOWN)).append(", ");
        if (status_unreachable > 0)
            tip.append(status_unreachable).append(" ").append(getStatusName(AvailState.AVAIL_UNREACHABLE)).append(", ");
        if (status_blackout > 0)
            tip.append(status_blackout).append(" ").append(getStatusName(AvailState.AVAIL_BLACKOUT)).append(", ");
        if (status_unknown > 0)
            tip.append(status_unknown).append(" ").append(getStatusName(AvailState.AVAIL_UNKNOWN)).append(", ");
        if (status_not_applicable > 0)
            tip.append(status_not_applicable).append(" ").append(msg.getString("N_A")).append(", ");
        String tooltip = tip.toString();
        // Drops the trailing ", ". E.g. down=2 and up=3 build "2 <down>, 3 <up>, ", which becomes
        // "2 <down>, 3 <up>", with labels taken from the bundle. With all counts zero the tooltip
        // stays empty.
        if(tooltip.length()>3){
            tooltip=tooltip.substring(0, tooltip.length()-2);
        }
        m.put("tooltip", tooltip);

        m_membersTypes.add(m);
    }

    private String getStatusName(AvailState status){
        // Maps each listed availability state to its bundle key; any other state falls back to
        // N_A, the same key used for the not-applicable count.
        switch(status){
            case AVAIL_DOWN:
                return msg.getString("DOWN_STATUS");
            case AVAIL_UP:
                return msg.getString("UP_STATUS");
            case AVAIL_ERROR:
                return msg.getString("ERROR_STATUS");
            case AVAIL_AGENT_DOWN:
                return msg.getString("AGENT_DOWN_STATUS");
            case AVAIL_UNREACHABLE:
                return msg.getString("UNREACHABLE_STATUS");
            case AVAIL_BLACKOUT:
                return msg.getString("BLACKOUT_STATUS");
            case AVAIL_UNKNOWN:
                return msg.getString("UNKNOWN_STATUS");
            default:
                return msg.getString("N_A");
        }   
    }

    /**
     * Constructor for main target item 
     * @param targetName
     * @param targetType
     * @param targetGuid
     * @param meClass
     */
    public AmTargetData(String targetName, String targetType,
                        String targetGuid, String meClass) {
        // Only name, type, guid and class are set here; status stays -1, counts 0 and version null
        // until set or until a database member is added.
        m_targetName = targetName;
        m_targetType = targetType;
        m_targetGuid = targetGuid;
        m_meClass = meClass;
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

    public void setVersion(String version) {
        this.m_version = version;
    }

    public String getVersion() {
        return m_version;
    }

    public void setLabel(String m_label) {
        this.m_label = m_label;
    }

    public String getLabel() {
        return m_label;
    }

    public boolean isMetaVersionMismatch() {
        double targetMetaVersion = 0.0d;
        // Returns true only when both versions are set and the values AmBrUtil.getDoubleMajorMinor
        // derives from them differ; if either is null, no mismatch is reported.
        if (m_targetMetaVersion != null &&m_targetMaxMetaVersion != null){
            if (AmBrUtil.getDoubleMajorMinor(m_targetMetaVersion) != AmBrUtil.getDoubleMajorMinor(m_targetMaxMetaVersion)) {
                return true;
            }
            else {
                return false; 
            }
        }
        else {
            return false; 
        }
    }
    
    public String getMetaVersionMismatchText() {

            // Argument {0} is the maximum meta version and {1} is this target's meta version.
            Object[] args = new Object[] { m_targetMaxMetaVersion, m_targetMetaVersion };
            return MessageFormat.format(msg.getString("OMS_AGENT_META_DATA_MISMATCH_SUMMARY"), args);
    }

    public void setTargetMetaVersion(String m_targetMetaVersion) {
        this.m_targetMetaVersion = m_targetMetaVersion;
    }

    public String getTargetMetaVersion() {
        return m_targetMetaVersion;
    }

    public void setTargetMaxMetaVersion(String m_targetMaxMetaVersion) {
        this.m_targetMaxMetaVersion = m_targetMaxMetaVersion;
    }

    public String getTargetMaxMetaVersion() {
        return m_targetMaxMetaVersion;
    }

    public void setChilds(List<AmTargetData> m_childs) {
        this.m_childs = m_childs;
    }

    public List<AmTargetData> getChilds() {
        return m_childs;
    }


    public void addChild(AmTargetData tgt) {
        // Every child added here also goes into the not-to-be-shown list; setChilds does not
        // update that list.
        m_childs.add(tgt);
        this.addToNotToBeShownList(tgt);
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
    /**
     * get protected Dbs
     */
    public int getPdbs() {
        return m_protDbs;
    }

    /*
   * Set Protected DBs count.
   */
    public void setPdbs(int protDbs) {
        m_protDbs = protDbs;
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

    public void setMembersTypes(List<Map<String, String>> m_membersTypes) {
        this.m_membersTypes = m_membersTypes;
    }

    public void setTargetGuid(String m_targetGuid) {
        this.m_targetGuid = m_targetGuid;
    }

    public String getTargetGuid() {
        return m_targetGuid;
    }

    public String getMeClass() {
        return m_meClass;
    }

    public AmTargetIncidents getIncidents() {
        return m_incidents;
    }

    /**
     * Get list of all Targets that should not be shown on the targets table
     * @return List of AmTargetData objects
     */
    public List getChildsNotToBeShown() {
        return m_childsNotToBeShown;
    }

    /**
     * Add child to unseen list
     * @param target Instance of AmTargetData to be add to our of targets not to be show on targets table
     *     
     */
    public void addToNotToBeShownList(AmTargetData target) {
        // Duplicates are allowed; adding the same target twice lists it twice.
        m_childsNotToBeShown.add(target);

    }


    /**
     * Get the target status page url
     * @return String URL to be opened as link
     */
    public String getTargetStatusUrl() {
        // Builds availability page params (target, type, timePeriod byDay) and asks the
        // IntegrationManager for the AVAILABILITY page generator, then renders the URL from the
        // same params.
        IntegrationManager im = IntegrationManager.getInstance();

        URLGenerator availPageURLG = null;
        HashMap availURLMap = new java.util.HashMap();


        availURLMap.put("target", m_targetName);
        availURLMap.put("type", m_targetType);
        availURLMap.put("timePeriod",
                        "byDay");

        availPageURLG =
                im.getPageURLGenerator(getCurrentRequest().getSession().getServletContext(),
                                       getCurrentRequest(), "AVAILABILITY",
                                       availURLMap);

        String availDest =
            availPageURLG.getURL(getCurrentRequest().getSession().getServletContext(),
                                 getCurrentRequest(), availURLMap);

        // A leading "/em" is cut off, e.g. "/em/faces/page" becomes "/faces/page"; other values,
        // including null, are returned unchanged.
        if (availDest != null && availDest.startsWith("/em"))
            availDest = availDest.substring("/em".length());

        return availDest;
    }

    /**
     * Returns HttpServletRequest object
     * @return HttpServletRequest object
     */
    public static HttpServletRequest getCurrentRequest() {
        // Works only during a JSF request; outside one, FacesContext.getCurrentInstance() returns
        // null.
        ExternalContext ectx =
            FacesContext.getCurrentInstance().getExternalContext();
        HttpServletRequest request = (HttpServletRequest)ectx.getRequest();
        return request;
    }

    /**
     * to get Global properties of the target
     */
    public Map<String, String> getGlobalTargetProps() {
        // Returns the live map, so callers add properties by putting into it; there is no setter.
        return m_globalTargetProps;
    }

    public void setKey(int m_key) {
        this.m_key = m_key;
    }

    public int getKey() {
        return m_key;
    }

    public void setIncidents(AmTargetIncidents m_incidents) {
        this.m_incidents = m_incidents;
    }

    public String getUpStatusStr() {
        // This getter and the four that follow return AvailState status codes as strings rather
        // than ints.
        return Integer.toString(AvailState.AVAIL_UP.getStatusCode());

    }

    public String getDownStatusStr() {
        return Integer.toString(AvailState.AVAIL_DOWN.getStatusCode());

    }

    public String getBlackoutStatusStr() {
        return Integer.toString(AvailState.AVAIL_BLACKOUT.getStatusCode());

    }

    public String getUnknownStatusStr() {
        return Integer.toString(AvailState.AVAIL_UNKNOWN.getStatusCode());

    }

    public String getErrorStatusStr() {
        return Integer.toString(AvailState.AVAIL_ERROR.getStatusCode());

    }

}
