/*
 * Backs the home page of one node manager target. On construction it looks up the target instance,
 * fills a NodemanagerInfo with availability text and host, port and type, then builds the managed
 * WebLogic server rows and the status pie data and colors. The getters only read these cached
 * fields. The info getters return null or false until initialization has run with a target name.
 * doFilterServers sets a flag, and that flag makes the list and pie getters read the filtered
 * fields instead of the full ones.
 */
package oracle.sysman.as.nodemanager.uimodel;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.sysman.emInternalSDK.core.metricabs.MetricTargetDetail;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionBean;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class NodemanagerHomeModel extends EMObject {

    private static Logger s_log = Logger.getLogger(NodemanagerHomeModel.class);

    public static final String BEAN_NAME = "viewScope.as_nodemanager_uimodel_NodemanagerHomeModel";

    /**
     * Cached by getTargetInstance and reset in initializeData, so each initialization does a fresh
     * lookup.
     */
    private TargetInstance m_nodeMgrTgtInst;

    private NodemanagerInfo m_nodeMgrInfo;

    /**
     * Set to an empty list at the start of populateServerTable, so it is non-null after any
     * initialization that had a target name.
     */
    private List<NodemanagerServerInfo> m_servers;

    /**
     * Stays null when no managed servers are found, which makes getShowServerStatus return false.
     */
    private List<Object[]> m_serverStatusPieData;

    private List<Color> m_serverStatusPieColors;

    /**
     * True only while the last filter text passed to doFilterServers was non-blank.
     */
    private boolean m_shouldFilterServers;

    /**
     * Rebuilt from the full m_servers list on each non-blank filter, so filters never narrow an
     * earlier result.
     */
    private List<NodemanagerServerInfo> m_filteredServers;

    private List<Object[]> m_filteredServerStatusPieData;

    private List<Color> m_filteredServerStatusPieColors;

    /**
     * Maps each managed server target to its availability state, as returned by
     * NodemanagerUtil.getServersManagedByNodemanager.
     */
    Map<MetricTargetDetail, AvailState> m_serverTargetsMap;

    @Override
    @PostConstruct
    public void initializeData() {
        super.initializeData();
        String nmTargetName = getTargetName();
        // With no target name the method returns before clearing anything, so the fields keep
        // whatever values they had before.
        if (nmTargetName == null) {
            return;
        }
        // Clearing the cache here makes getTargetInstance look the target up again instead of
        // reusing a stale instance.
        m_nodeMgrTgtInst = null;
        m_servers = null;
        m_serverStatusPieData = null;
        m_serverStatusPieColors = null;
        m_shouldFilterServers = false;
        m_filteredServers = null;
        m_filteredServerStatusPieData = null;
        m_filteredServerStatusPieColors = null;
        m_serverTargetsMap = null;

        // The info object must exist before the next two calls, because both write straight into
        // it.
        m_nodeMgrInfo = new NodemanagerInfo();

        setNodeMgrAvailability();
        populateNodeMgrGeneralInfo();
        populateServerTable();
    }

    /**
     * Each info getter guards against m_nodeMgrInfo being null, which happens when initialization
     * skipped for lack of a target name.
     */
    public String getUpSince() {
        String nmUpSince = null;
        if (m_nodeMgrInfo != null) {
            nmUpSince = m_nodeMgrInfo.getUpSinceText();
        }
        return nmUpSince;
    }

    public String getUpSinceLabel() {
        String nmUpSinceLbl = null;
        if (m_nodeMgrInfo != null) {
            nmUpSinceLbl = m_nodeMgrInfo.getUpSinceLabel();
        }
        return nmUpSinceLbl;
    }

    public String getAvailabilityPercentage() {
        String nmAvailPct = null;
        if (m_nodeMgrInfo != null) {
            nmAvailPct = m_nodeMgrInfo.getAvailabilityPercentage();
        }
        return nmAvailPct;
    }

    public String getAvailabilityPercentageLabel() {
        String nmAvailPctLbl = null;
        if (m_nodeMgrInfo != null) {
            nmAvailPctLbl = m_nodeMgrInfo.getAvailabilityPercentageLabel();
        }
        return nmAvailPctLbl;
    }

    public String getNodeMgrHost() {
        String nmHost = null;
        if (m_nodeMgrInfo != null) {
            nmHost = m_nodeMgrInfo.getNodeMgrHost();
        }
        return nmHost;
    }

    public boolean getNodeMgrHostIsTarget() {
        boolean nmHostIsTarget = false;
        if (m_nodeMgrInfo != null) {
            nmHostIsTarget = m_nodeMgrInfo.getNodeMgrHostIsTarget();
        }
        return nmHostIsTarget;
    }

    public String getNodeMgrPort() {
        String nmPort = null;
        if (m_nodeMgrInfo != null) {
            nmPort = m_nodeMgrInfo.getNodeMgrPort();
        }
        return nmPort;
    }

    public String getNodeMgrType() {
        String nmType = null;
        if (m_nodeMgrInfo != null) {
            nmType = m_nodeMgrInfo.getNodeMgrType();
        }
        return nmType;
    }

    /**
     * Reads whichever pie data the filter flag selects. For example, with filtering on and
     * filtered pie data null, this returns false even if the full pie has rows.
     */
    public boolean getShowServerStatus() {
        if (m_shouldFilterServers) {
            return m_filteredServerStatusPieData != null && m_filteredServerStatusPieData.size() > 0;
        }
        return m_serverStatusPieData != null && m_serverStatusPieData.size() > 0;
    }

    public List<NodemanagerServerInfo> getServers() {
        if (m_shouldFilterServers) {
            return m_filteredServers;
        }
        return m_servers;
    }

    /**
     * Matching is a case-insensitive substring test done in the client locale: filter "ms"
     * upper-cases to "MS" and so matches display name "ms1". A null or blank filter only turns
     * filtering off and leaves the old filtered list in place. The loop expects
     * populateServerTable to have built m_servers.
     */
    public void doFilterServers(String filterText) {
        if (filterText == null || filterText.trim().length() == 0) {
            m_shouldFilterServers = false;
            return;
        }
        m_shouldFilterServers = true;
        m_filteredServers = new ArrayList<NodemanagerServerInfo>();
        for (NodemanagerServerInfo serverInfo : m_servers) {
            String name = serverInfo.getDisplayName();
            if (name.toUpperCase(NLSUtil.getClientLocale()).indexOf(
                filterText.toUpperCase(NLSUtil.getClientLocale())) != -1) {
                m_filteredServers.add(serverInfo);
            }
        }
        return;
    }

    public List<Object[]> getServerStatusPieData() {
        if (m_shouldFilterServers) {
            return m_filteredServerStatusPieData;
        }
        return m_serverStatusPieData;
    }

    public List<Color> getServerStatusPieColors() {
        if (m_shouldFilterServers) {
            return m_filteredServerStatusPieColors;
        }
        return m_serverStatusPieColors;
    }

    /**
     * Lookup is lazy. An exception is logged at fine level and swallowed, leaving the cache null,
     * so callers must check for null and the next call retries.
     */
    private TargetInstance getTargetInstance() {
        String targetName = getTargetName();
        String targetType = getTargetType();
        if (m_nodeMgrTgtInst == null) {
            try {
                m_nodeMgrTgtInst = TargetManager.getInstance().getTargetInstance(targetName, targetType);
            }
            catch (Exception e) {
                if (s_log.isFineEnabled()) {
                    s_log.fine("Error getting TargetInstance for " + targetType + " target: " + targetName, e);
                }
            }
            if (m_nodeMgrTgtInst == null && s_log.isFineEnabled()) {
                s_log.fine("TargetInstance is unexpectedly null for " + targetType + " target: " + targetName);
            }
        }
        return m_nodeMgrTgtInst;
    }

    /**
     * GeneralRegionBean fills the two maps. The label entry is a message key that is resolved
     * through the SDKUIMsg bundle in the client locale; the value entries are stored as they are.
     */
    private void setNodeMgrAvailability() {
        if (getTargetInstance() == null) {
            return;
        }
        GeneralRegionBean grBean = new GeneralRegionBean();
        Map<String, String> currentAvailabilitySince = new HashMap<String, String>();
        Map<String, String> availabilityPercentage = new HashMap<String, String>();

        grBean.getAvailabilityPercentageAndSinceTime(m_nodeMgrTgtInst, availabilityPercentage,
            currentAvailabilitySince);

        // get to the localized strings
        String upSinceLabel = currentAvailabilitySince.get(GeneralRegionBean.LABEL_KEY);
        ResourceBundle mntrBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), NLSUtil.getClientLocale());
        m_nodeMgrInfo.setUpSinceLabel(mntrBundle.getString(upSinceLabel));

        m_nodeMgrInfo.setUpSinceText(currentAvailabilitySince.get(GeneralRegionBean.VALUE_KEY));
        m_nodeMgrInfo.setAvailabilityPercentage(availabilityPercentage.get(GeneralRegionBean.VALUE_KEY));
        m_nodeMgrInfo.setAvailabilityPercentageLabel(grBean.getAvailabilityPercentageMsg());
    }

    /**
     * Copies the NMHost, NMPort and NMType target properties. The host-is-target flag comes from a
     * repository query, which yields false when the host or the connection is null or the query
     * fails.
     */
    private void populateNodeMgrGeneralInfo() {
        if (getTargetInstance() == null) {
            return;
        }
        TargetProperties props = m_nodeMgrTgtInst.getProperties();

        String nmHost = props.getValue("NMHost");
        m_nodeMgrInfo.setNodeMgrHost(nmHost);

        boolean isTarget = NodemanagerUtil.isNMHostATarget(nmHost, getConnection());
        m_nodeMgrInfo.setNodeMgrHostIsTarget(isTarget);

        String nmPort = props.getValue("NMPort");
        m_nodeMgrInfo.setNodeMgrPort(nmPort);

        String nmType = props.getValue("NMType");
        m_nodeMgrInfo.setNodeMgrType(nmType);
    }

    /**
     * The list is created before the lookup so that getServers returns an empty list, not null,
     * when no servers are associated.
     */
    private void populateServerTable() {
        m_servers = new ArrayList<NodemanagerServerInfo>();

        m_serverTargetsMap = NodemanagerUtil.getServersManagedByNodemanager(getTargetName());

        if (m_serverTargetsMap == null || m_serverTargetsMap.size() == 0) {
            return;
        }

        AvailState responseValue;
        String serverTargetName;
        // One counter per pie bucket, addressed through WLSUtils.s_statusIndexArray rather than by
        // raw status index.
        int[] serverStatusCount = new int[5];
        for (Iterator<MetricTargetDetail> it = m_serverTargetsMap.keySet().iterator(); it.hasNext();) {
            MetricTargetDetail tgtKey = it.next();
            serverTargetName = tgtKey.getTargetName();
            responseValue = m_serverTargetsMap.get(tgtKey);

            NodemanagerServerInfo info = new NodemanagerServerInfo();

            // set server name and status
            info.setTargetName(serverTargetName);
            // The display name is the text after the last '/': "/domainA/server1" gives "server1".
            // A name with no '/' is kept whole, since lastIndexOf returns -1.
            info.setDisplayName(serverTargetName.substring(serverTargetName.lastIndexOf("/") + 1, serverTargetName
                .length()));
            // Every row gets the server target type, because the association lookup only asks for
            // that type.
            info.setTargetType("weblogic_j2eeserver");
            info.setStatus(responseValue);
            m_servers.add(info);

            // update server status count for server status pie
            int stat = WLSUtils.getStatusPieIndex(info.getStatus());
            serverStatusCount[WLSUtils.s_statusIndexArray[stat]]++;

            setParentDomainColumn(info);
        }

        // populate server status pie
        m_serverStatusPieData = new ArrayList<Object[]>();
        m_serverStatusPieColors = new ArrayList<Color>();
        // The pie lists are built only after all counts are final.
        WLSUtils.populateStatusPieData(serverStatusCount, m_serverStatusPieData, m_serverStatusPieColors, false);
    }

    /**
     * The parent domain target name is the server name up to its last '/':
     * "/base_domain/AdminServer" gives "/base_domain", shown as "base_domain".
     */
    private void setParentDomainColumn(NodemanagerServerInfo serverInfo) {
        String svrTargetName = serverInfo.getTargetName();
        String svrTargetType = serverInfo.getTargetType();
        String domainTargetName = NodemanagerUtil.getServerParentDomain(svrTargetName, svrTargetType);

        serverInfo.setDomainTargetName(domainTargetName);
        serverInfo.setDomain(domainTargetName.substring(domainTargetName.lastIndexOf("/") + 1, domainTargetName
            .length()));
        // This flag is set to true for every row without any repository check, unlike the host
        // flag, which is checked against the repository.
        serverInfo.setDomainIsTarget(true);
    }

}
