/*
 * Builds the data behind a group's WebLogic domain list region. initializeData loads every target
 * row of the group over one connection and keeps the weblogic_domain rows. It narrows them by the
 * region filters and the page search, wraps the survivors in WLGroupDomainListRegionInfo objects,
 * and counts the servers of those domains by status for a pie chart. The steps share state through
 * fields and must run in that order: filterDomains reads the domain list, the domain-to-host map
 * and the application filter, and the pie reads the GUIDs collected by createDomainObjectList plus
 * the domain-to-server map. The remaining members hold page state read by the view.
 */
package oracle.sysman.emas.model.weblogicGroup;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.graph.GraphConstants;

/**
 * This is a model bean which contains data specific to the domains of a weblogic console group.
 */
public class WLGroupDomainListRegionModel extends EMASObject {

    public static final String BEAN_NAME = "pageFlowScope.emas_model_weblogicGroup_DomainListRegionModel";

    private static LoggerWrapper s_log = LoggerWrapper.getLogger(WLGroupDomainListRegionModel.class);

    /**
     * Bundle passed to the pie label formatter.
     */
    private ResourceBundle      m_sdkBundle;

    /**
     * Bundle supplying the message text of the exception thrown when initialisation fails.
     */
    private ResourceBundle      m_bundle;

    /* the pie data structure */
    private List<Object[]>      m_serverStatusPieData;

    /* the pie colors associated with the pie data list */
    private List<Color>         m_serverStatusPieColors;

    /* the label position */
    private int                 m_serverStatusPieLabelPosition;

    /* list of back-end Sql rows */
    private List                m_processedDomainData                   = null;

    /* domains in a group of WebLogic domains */
    private ArrayList<HashMap>  m_wlDomains;

    /* domain info instances */
    private List<WLGroupDomainListRegionInfo> m_wlDomainObjects;

    private String              m_domainsFilter;

    private String              m_hostFilter;

    /* filtered domains to get domain GUID's */
    private ArrayList<HashMap>  m_filteredDomains;

    /* this is for region filter */
    private String              m_rgDomainName;

    /**
     * Region host filter, matched case-insensitively as a substring of each domain row's
     * adminServerHostName; a null or empty value turns it off.
     */
    private String              m_rgHostName;

    private String              m_pgDomainName;

    private String              m_pgHostName;

    /**
     * GUIDs of the domains that passed filterDomains, in the same order as m_wlDomainObjects;
     * populateServerPieChartData uses them to choose which servers to count.
     */
    private ArrayList<String>   m_filteredDomainGuids;

    /**
     * Page search criteria; null until setPgSearch is called, and while null no page search
     * filtering happens.
     */
    private MWSearchData        m_pgSearch;

    /**
     * Domain GUIDs returned for an application search; fetched only when the page search type is
     * j2ee_application, otherwise left as it was.
     */
    private ArrayList<String>   m_filteredApps                          = null;

    private String              m_alertType;

    /* Alerts */
    private String              m_pageType;

    private String              m_curStatus;

    private String              m_memberStatus;

    private String              m_timePeriod;

    private String              m_severityType;

    private String              m_interval;

    private String              m_groupby;

    private String              m_event;

    private Boolean             m_selection;

    /* Top Navigation: host name and type */
    private String              m_hostName;

    private String              m_hostType;

    /* Top Navigation: domain target name and type */
    private String              m_domainTargetName;

    private String              m_domainTargetType;

    /*Domain,svr to host mapping*/
    private Map<String, Set<String>> m_domSvrHostMap;

    /**
     * Maps a domain GUID to the GUIDs of its servers; it comes from the same data object as the
     * host map and decides which servers the pie counts.
     */
    private Map<String, Set<String>> m_domSvrGuidMap;

    private Object              m_tableObject;

    /**
     * Created lazily by getTableDescriptor and then reused for the bean's life.
     */
    private WebLogicTableQueryDescriptor tableDescriptor;

    @Override
    public void initializeData() {
        long startTime = System.currentTimeMillis();

        super.initializeData();

        m_sdkBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
        m_bundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.weblogicGroup.WebLogicGroupMsg", getLocale());
        // The connection is closed in the finally block, so every query of this pass, including
        // the application filter lookup, has to run inside the try.
        Connection conn = getConnection();

        try {
            /* get a list of back end sql rows */
            WLGroupDomainListRegionData domainData = new WLGroupDomainListRegionData(getLocale());
            // Each returned row is a HashMap describing one target, domains and servers alike,
            // keyed by names such as targetTypeData, targetGUIDData, targetName,
            // adminServerHostName and currentStatusCode; every later step reads this one list.
            m_processedDomainData = domainData.getTargetData(conn, getTargetName(), getTargetType());

            /* get the domains */
            initDomains();
            // The application list is looked up whenever the search type is j2ee_application, even
            // with an empty search name, though filterDomains only consults it when that name is
            // non-empty.
            if ((null != m_pgSearch) && "j2ee_application".equals(m_pgSearch.getSearchTargetType())) {
                m_filteredApps = WebLogicGroupUtil.getFilteredDomains(conn, getTargetName(), getTargetType(),
                        "j2ee_application", m_pgSearch.getSearchTargetName());
            }
            // Both maps are keyed by domain GUID and must be in place before filterDomains, whose
            // host search reads the host map, and before the pie, which reads the server map.
            m_domSvrHostMap = domainData.getDomSvrHostMap();
            m_domSvrGuidMap = domainData.getDomSvrGuidMap();

            /* now filter the domains of m_wlDomains */
            filterDomains();

            /* create wlDomainObject and initialize them */
            createDomainObjectList(m_filteredDomains);
            /* initialize the pie chart object data elements */
            populateServerPieChartData();
        } catch (Exception e) {
            s_log.debug("Exception occured WLGroupDomainListRegionModel:initializeData()", e);
            // Any failure of the steps above is logged at debug level and rethrown as an
            // EMSystemException carrying the localized DOMAIN_INIT_DATA_EXCEPTION text, with the
            // original exception as cause.
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
                    m_bundle.getString("DOMAIN_INIT_DATA_EXCEPTION")), new LocalizedMessage(""), e);

        } finally {
            /* close the connection */
            JDBCUtil.close(conn, null);
        }

        // Elapsed milliseconds for the whole pass, queries included, are logged only when debug is
        // on.
        if (s_log.isDebugEnabled()) {
            s_log.debug("**** Weblogic List processing time -->" + (System.currentTimeMillis() - startTime));
        }

    }

    /**
     * Info objects built by the latest createDomainObjectList call; null before the first
     * initializeData.
     */
    public List<WLGroupDomainListRegionInfo> getWlDomainObjects() {
        return m_wlDomainObjects;
    }

    /**
     * Replaces both the info list and the GUID list on every call. It adds one info object and one
     * GUID per row in input order, so index i of each list refers to the same domain. An empty
     * input leaves both lists empty.
     */
    public void createDomainObjectList(ArrayList<HashMap> wlDomainList) {

        //domain info object
        m_wlDomainObjects = new ArrayList<WLGroupDomainListRegionInfo>();

        //temporary domain guids
        m_filteredDomainGuids = new ArrayList<String>();
        WLGroupDomainListRegionInfo root;
        for (HashMap onerow : wlDomainList) {
            root = new WLGroupDomainListRegionInfo(onerow);
            //add in the domain ArrayList
            m_wlDomainObjects.add(root);

            //now add in temp data list domains
            m_filteredDomainGuids.add((String)onerow.get("targetGUIDData"));
        }
    }

    //getting the domains
    public void initDomains() {

        // Rebuilt from m_processedDomainData on each call, keeping the weblogic_domain rows in
        // their original order; this unfiltered list is what isGroupOfWLDomainsEmpty checks.
        m_wlDomains = new ArrayList<HashMap>();

        for (Iterator it = m_processedDomainData.iterator(); it.hasNext();) {
            HashMap onerow = (HashMap)it.next();
            if ((onerow.get("targetTypeData")).equals("weblogic_domain")) {
                m_wlDomains.add(onerow);
            }
        }

    }

    /**
     * Counts only servers that belong to the filtered domains. It gathers their server GUIDs,
     * keeps the weblogic_j2eeserver rows whose GUID is among them, and buckets each row by status.
     * It then emits one pie row and one colour per non-empty bucket.
     */
    public void populateServerPieChartData() {
        Iterator it;
        /* rows for processing */
        m_serverStatusPieData = new ArrayList<Object[]>();
        m_serverStatusPieColors = new ArrayList<Color>();
        // Default label position; it switches to 1 below when WebLogicGroupUtil.hasSkinnySlice
        // reports a small slice.
        m_serverStatusPieLabelPosition = 3;

        /* get the servers */
        it = m_processedDomainData.iterator();
        ArrayList<HashMap>  wlDomainGroupServersTemp= new ArrayList<HashMap>();
        ArrayList<HashMap>  wlDomainGroupServers= new ArrayList<HashMap>();
        ArrayList<String>   filteredServerGuids= new ArrayList<String>();

        // A domain with no entry in the server map contributes no servers; a server GUID gathered
        // twice still matches its server row only once below.
        for(String guid:m_filteredDomainGuids){
            Set<String>    filteredServers = m_domSvrGuidMap.get(guid);
            if(null != filteredServers) {
                filteredServerGuids.addAll(filteredServers);
            }
        }
        //get the server list first
        while (it.hasNext()) {
            HashMap onerow = (HashMap)it.next();
            if ((onerow.get("targetTypeData")).equals("weblogic_j2eeserver")) {
                wlDomainGroupServersTemp.add(onerow);
            }
        }
        
        for(HashMap server:wlDomainGroupServersTemp){
            // List.contains makes this a linear scan per server row, so the cost grows with the
            // number of server rows times the number of gathered GUIDs.
            if(filteredServerGuids.contains(server.get("targetGUIDData"))){
                wlDomainGroupServers.add(server);
            }
        }

        /* set the status and count of the servers, hold nr of servers in a particular status */
        int[] serverStatusCount = new int[5];
        /* Now we just have our list of servers, lets store them */
        it = wlDomainGroupServers.iterator();
        while (it.hasNext()) {
            HashMap onerow = (HashMap)it.next();
            /* figure out what is the status of the server */
            int stat1 = new Integer( (String)onerow.get("currentStatusCode"));
            //increment the count of that particular state
            if (stat1 >= 0) {
                // The raw status code is translated through
                // WebLogicGroupConstants.s_statusIndexArray into one of the five buckets, and
                // negative codes are not counted. For example, three servers whose codes map to
                // buckets 0, 3 and 3 give down 1 and up 2.
                serverStatusCount[WebLogicGroupConstants.s_statusIndexArray[stat1]]++;
            }
        }
        // Only buckets 0 to 3 enter the total and the chart; a server mapped to bucket 4 is
        // counted in the array but never drawn.
        int downCount = serverStatusCount[0];
        int unknownCount = serverStatusCount[1];
        int blackedOutCount = serverStatusCount[2];
        int upCount = serverStatusCount[3];
        int totalCount = downCount + unknownCount + blackedOutCount + upCount;

        // With no counted servers, both lists stay empty rather than null and the label position
        // stays 3.
        if (totalCount == 0) {
            return;
        }
        // for each state that has a count, create a new row in our chart result for that state

        if (downCount > 0) {
            // Each row is an empty first element, the label formatted for the bucket index given
            // as the second argument, and the count. Colours are added in step, so colour i
            // belongs to row i. With the example above, the data holds a down row then an up row,
            // with the down and up colours in that order.
            m_serverStatusPieData.add(new Object[] {  "", WebLogicGroupUtil.formatPieLabel(downCount,
                            0, m_sdkBundle), downCount});
            m_serverStatusPieColors.add(GraphConstants.STATE_COLOR_DOWN);
        }
        if (unknownCount > 0) {
            m_serverStatusPieData.add(new Object[] {  "", WebLogicGroupUtil.formatPieLabel(unknownCount,
                            1, m_sdkBundle), unknownCount});
            m_serverStatusPieColors.add(GraphConstants.STATE_COLOR_UNKNOWN);

        }
        if (blackedOutCount > 0) {
            m_serverStatusPieData.add(new Object[] {  "",
                    WebLogicGroupUtil.formatPieLabel(blackedOutCount, 2, m_sdkBundle),
                    blackedOutCount});
            m_serverStatusPieColors.add(GraphConstants.STATE_COLOR_BLACKOUT);

        }
        if (upCount > 0) {
            m_serverStatusPieData.add(new Object[] {  "", WebLogicGroupUtil.formatPieLabel(upCount,
                            3, m_sdkBundle), upCount});
            m_serverStatusPieColors.add(GraphConstants.STATE_COLOR_UP);
        }

        // The check receives the full five-slot count array, bucket 4 included, together with the
        // total of buckets 0 to 3.
        if (WebLogicGroupUtil.hasSkinnySlice(serverStatusCount, totalCount)) {
            m_serverStatusPieLabelPosition = 1;
        }
    }

    public List<Object[]> getServerStatusPieData() {
        return m_serverStatusPieData;
    }

    public List<Color> getServerStatusPieColors() {
        return m_serverStatusPieColors;
    }

    public int getServerStatusPieLabelPosition() {
        return m_serverStatusPieLabelPosition;
    }

    /**
     * Tests the unfiltered domain list, so it reports a group without domains, not a filter that
     * matched none.
     */
    public boolean isGroupOfWLDomainsEmpty() {
        return ( WebLogicGroupUtil.isListEmpty(m_wlDomains));
    }

    /* filter the domain based upon the current search criteria and corresponding search text */
    public void filterDomains() {
        // A row is kept only if it passes every active filter. The region filters test targetName
        // and adminServerHostName with a case-insensitive substring match, and either one failing
        // drops the row. For example, the region domain filter "Prod" keeps base_prod_domain and
        // drops dev_domain. A null or empty filter value is ignored.
        m_filteredDomains = new ArrayList<HashMap>();

        for (HashMap onerow : m_wlDomains) {
            /* first see if there is a filter, if there is make sure that it matches else skip to next row */

            if (( m_rgDomainName != null) && (m_rgDomainName.length() > 0) &&
                            ((((String)onerow.get("targetName")).toLowerCase().indexOf(
                                                            m_rgDomainName.toLowerCase())) == -1)

                    ||
                    /* Filter based upon host name */
                    ((m_rgHostName != null) && (m_rgHostName.length() > 0) &&
                                    ((((String)onerow.get("adminServerHostName")).toLowerCase().indexOf(
                                                            m_rgHostName.toLowerCase())) == -1))) {
                continue;
            }
            // Without a page search, only the region filters apply. Otherwise the search type
            // selects one test: weblogic_domain or All match the search name against targetName,
            // host matches it against any host of the domain, and j2ee_application needs the
            // domain GUID in m_filteredApps. Any other type, or an empty search name, keeps the
            // row.
            if ( null != m_pgSearch) {
                if (("weblogic_domain".equals(m_pgSearch.getSearchTargetType())) ||
                            ("All".equals(m_pgSearch.getSearchTargetType()))) {
                    /* Filter based upon search domain name */

                    if ((m_pgSearch.getSearchTargetName() != null) && (m_pgSearch.getSearchTargetName().length() > 0)) {
                        if (((String)onerow.get("targetName")).toLowerCase().indexOf(
                                                m_pgSearch.getSearchTargetName().toLowerCase()) == -1) {
                            continue;
                        }
                    }

                } else if ("host".equals(m_pgSearch.getSearchTargetType())) {
                    if ((m_pgSearch.getSearchTargetName() != null) && (m_pgSearch.getSearchTargetName().length() > 0)) {

                        // Hosts come from the domain-to-host map by domain GUID, and the search
                        // text is lower-cased with the bean's locale before the comparison.
                        Set<String> hosts=m_domSvrHostMap.get(onerow.get("targetGUIDData"));
                        boolean contains = isContains(hosts,m_pgSearch.getSearchTargetName().toLowerCase(getLocale()));
                        if(!contains){
                            continue;
                        }
                    }

                } else if ("j2ee_application".equals(m_pgSearch.getSearchTargetType())) {
                    //search for applications
                    if ((m_pgSearch.getSearchTargetName() != null) && (m_pgSearch.getSearchTargetName().length() > 0)) {
                        if (!(m_filteredApps.contains(onerow.get("targetGUIDData")))) {
                            continue;
                        }
                    }

                }

            }

            // if this one got thru the filters, add it to the end of the list
            m_filteredDomains.add(onerow);
        }
        this.setTableObject(null);
        //the collection object is reset to null to
        //reflect current filtered data

        return;
    }

    /**
     * Returns true as soon as one host, lower-cased with the bean's locale, contains search as a
     * substring. Search itself is not lower-cased here, so callers pass it already lower-cased.
     * For example, hosts {"AppHost1", "db2"} and search "host1" give true, and an empty set gives
     * false.
     */
    public boolean isContains(Set<String> hosts,String search){
        boolean contains=false;
        for(String host : hosts){
            if((host.toLowerCase(this.getLocale())).indexOf(search) != -1){
                contains = true;
                break;
            }
        }
        return contains;
    }

    public void setDomainsFilter(String m_domainsFilter) {
        this.m_domainsFilter = m_domainsFilter;
    }

    public String getDomainsFilter() {
        return m_domainsFilter;
    }


/*Alert Filters*/
    public void setAlertType(String m_alertType) {
        this.m_alertType = m_alertType;
    }

    public String getAlertType() {
        return m_alertType;
    }

    public void setPageType(String m_pageType) {
        this.m_pageType = m_pageType;
    }

    public String getPageType() {
        return m_pageType;
    }

    public void setCurStatus(String m_curStatus) {
        this.m_curStatus = m_curStatus;
    }

    public String getCurStatus() {
        return m_curStatus;
    }

    public void setMemberStatus(String m_memberStatus) {
        this.m_memberStatus = m_memberStatus;
    }

    public String getMemberStatus() {
        return m_memberStatus;
    }

    public void setTimePeriod(String m_timePeriod) {
        this.m_timePeriod = m_timePeriod;
    }

    public String getTimePeriod() {
        return m_timePeriod;
    }

    public void setSeverityType(String m_severityType) {
        this.m_severityType = m_severityType;
    }

    public String getSeverityType() {
        return m_severityType;
    }

    public void setInterval(String m_interval) {
        this.m_interval = m_interval;
    }

    public String getInterval() {
        return m_interval;
    }

    public void setGroupby(String m_groupby) {
        this.m_groupby = m_groupby;
    }

    public String getGroupby() {
        return m_groupby;
    }

    public void setEvent(String m_event) {
        this.m_event = m_event;
    }

    public String getEvent() {
        return m_event;
    }


    public void setSelection(Boolean selection) {
        this.m_selection = selection;
    }

    /**
     * Lazily defaults to false, so the unboxing in getTableSelectionCategory never meets null.
     */
    public Boolean getSelection() {
        if (null == m_selection) {
            m_selection = new Boolean(false);
        }
        return m_selection;
    }

    public void setDomainTargetName(String domainTargetName) {
        this.m_domainTargetName = domainTargetName;
    }

    public String getDomainTargetName() {
        return m_domainTargetName;
    }

    public void setDomainTargetType(String domainTargetType) {
        this.m_domainTargetType = domainTargetType;
    }

    public String getDomainTargetType() {
        return m_domainTargetType;
    }

    public void setHostName(String hostName) {
        this.m_hostName = hostName;
    }

    public String getHostName() {
        return m_hostName;
    }

    public void setHostType(String hostType) {
        this.m_hostType = hostType;
    }

    public String getHostType() {
        return m_hostType;
    }

    //return true if target is composite
    public boolean isCompositeTarget() {
        return ("composite".equals(getTargetType()));
    }

    public void setTableObject(Object tableObject) {
        this.m_tableObject = tableObject;
    }

    public Object getTableObject() {
        return m_tableObject;
    }


    /**
     * Always returns the same value as isCompositeTarget.
     */
    public boolean getShowDetailButtonEnabled() {
        //show detailed button only
        //if the current target is a composite

        if (isCompositeTarget())
            return true;

        return false;
    }

    //need to access on this value to render the right
    //target selection category parameter for Table
    public String getTableSelectionCategory() {
        // Selection off gives "none"; otherwise a composite target allows "multiple" rows and any
        // other target type "single".
        if ( !getSelection())
            return "none";
        if (isCompositeTarget())
            return "multiple";
        return "single";
    }


    //////////// Metric Table  ////////////////////////////////
    public QueryDescriptor getTableDescriptor(){

        // Created on first request and kept, so the view always gets the same descriptor instance.
        if(tableDescriptor==null){
            tableDescriptor=new WebLogicTableQueryDescriptor();
        }
        return tableDescriptor;
    }

    public void setPgSearch(String searchTargetType, String searchTargetName, String
                            searchTargetStatus) {
        // Replaces the whole search object. The new criteria reach filterDomains on its next run,
        // but the application GUID list is refreshed only by initializeData.
        m_pgSearch = new MWSearchData(searchTargetType, searchTargetName, searchTargetStatus);
    }

    public MWSearchData getPgSearch() {
        return m_pgSearch;
    }

    public void setHostFilter(String m_hostFilter) {
        this.m_hostFilter = m_hostFilter;
    }

    public String getHostFilter() {
        return m_hostFilter;
    }

    public void setRgDomainName(String m_rgDomainName) {
        this.m_rgDomainName = m_rgDomainName;
    }

    public String getRgDomainName() {
        return m_rgDomainName;
    }

    public void setRgHostName(String m_rgHostName) {
        this.m_rgHostName = m_rgHostName;
    }

    public String getRgHostName() {
        return m_rgHostName;
    }

    public void setPgDomainName(String m_pgDomainName) {
        this.m_pgDomainName = m_pgDomainName;
    }

    public String getPgDomainName() {
        return m_pgDomainName;
    }

    public void setPgHostName(String m_pgHostName) {
        this.m_pgHostName = m_pgHostName;
    }

    public String getPgHostName() {
        return m_pgHostName;
    }
}
