/*
 * Builds the tree of control-stack services for a control target of type opcm_control or
 * exalogic_control, with up/down counts, open incident totals and status pie data for each node.
 * getCtrlServiceData starts the work. It resolves the control target, queries the control VMs and
 * groups them into service keys by their label, and records each VM's host name. It then queries
 * the applications, OTD instances and databases hosted on those hosts, and then their open
 * incidents. VM groups become one list of labels and hosted targets another; each label holds
 * parents (clusters) and children (instances) whose counts roll up to it. Two fields carry state
 * between steps: the host-name-to-VM map and the stored OTD PSM label, so the call order in
 * getServiceInfoList and populateDiscoveredServicesInfo matters.
 */
package oracle.sysman.emas.model.mwm.controlSw;

import java.awt.Color;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.graph.GraphConstants;
import oracle.sysman.emas.model.mwm.MWMConstants;
import oracle.sysman.emas.model.mwm.MWMIncidentInfo;
import oracle.sysman.emas.model.mwm.MWMUtil;

/**
 * Model for one page context. The context target comes from EMASObject through getTargetName and
 * getTargetType. parTargetName and parTargetType are only set and read through their accessors in
 * this class.
 */
public class MWMControlServiceListModel extends EMASObject
{
    private static final LoggerWrapper s_log = LoggerWrapper.getLogger(MWMControlServiceListModel.class);
    public final static String BEAN_NAME = "pageFlowScope.emas_model_mwm_MWMControlServiceListModel";
    /**
     * Both bundles are loaded by initializeData for the current locale. m_bundle supplies every
     * label text and the fetch-failure message; m_sdkBundle is passed to MWMUtil.formatPieLabel
     * for pie slice texts.
     */
    private ResourceBundle m_bundle;
    private ResourceBundle m_sdkBundle;
    /**
     * Cached result of the first successful build; null means it has not been built yet or the
     * last build failed.
     */
    private List<MWMControlServiceInfo> m_ctrlServiceData;
    /**
     * Maps a VM's host name to a two-entry map with keys VMName and VMDisplayName. It is filled by
     * populateHostNameToVMNameMap and read when parent and child nodes are built, so each node can
     * show the VM it runs on.
     */
    private Map<String, Map<String, String>> l_hostNameToVMDetailMap;

    private String m_parTargetName;
    private String m_parTargetType;
    /**
     * OTD PSM label computed in processDbOtdServiceData but not returned there. getPSMSvcInfo
     * merges its members, counts and incidents into the PSM group, so it must be set before that
     * call. getPSMSvcInfo tolerates null here.
     */
    private MWMControlServiceInfo otdPSM;

    public void setParTargetName(String parTargetName)
    {
        m_parTargetName = parTargetName;
    }

    public String getParTargetName()
    {
        return m_parTargetName;
    }

    public void setParTargetType(String parTargetType)
    {
        this.m_parTargetType = parTargetType;
    }

    public String getParTargetType()
    {
        return m_parTargetType;
    }

    /**
     * Reloads the bundles and replaces the host map on every call, but builds the list only while
     * the cache is null. If a build throws, the cache stays null and the next call tries again.
     * Once a build succeeds, later calls return the same list.
     */
    public List<MWMControlServiceInfo> getCtrlServiceData()
    {
        initializeData();
        if (null == m_ctrlServiceData) {
            m_ctrlServiceData = getServiceInfoList();
        }
        return m_ctrlServiceData;
    }

    @Override
    public void initializeData()
    {
        super.initializeData();
        m_sdkBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
        m_bundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.mwm.MWMMsg", getLocale());
        l_hostNameToVMDetailMap = new HashMap<String, Map<String, String>>();

    }

    /**
     * The returned list holds the VM group labels first (Grill, ICS, Control, as present) followed
     * by the hosted service labels.
     */
    public List<MWMControlServiceInfo> getServiceInfoList()
    {
        Connection conn = null;
        List<MWMControlServiceInfo> retVal = null;
        try {
            String exalogicControlName = getControlTargetDetails();
            Map<String, Map<String, MWMControlServiceData>> labelToGuidToDataMap =
                    getDiscoveredVMsInfo(exalogicControlName);
            // Must run before any service node is built, because getChildServiceInfo and
            // getParentServiceInfo look up VM names in the map it fills.
            populateHostNameToVMNameMap(labelToGuidToDataMap);
            retVal = processDiscoveredVMsInfo(labelToGuidToDataMap);
            retVal.addAll(populateDiscoveredServicesInfo(labelToGuidToDataMap));
        } catch (Exception se) {
            //log error occured in query execution
            s_log.error("Error in retrieving Exalogic Control Services. Error: " + se.getMessage(), se);
            // Any failure, including the RuntimeException from the VM query, is logged and
            // rethrown with the localized fetch-failure text as message and an empty detail
            // message.
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
                    m_bundle.getString("CONTROL_SERVICES_FETCH_EXCEPTION")), new LocalizedMessage(""), se);
        } finally {
            JDBCUtil.close(conn);
        }
        return retVal;
    }

    /**
     * Fetches every target hosted on the discovered VMs' hosts and attaches open-incident counts
     * before any node is built, since nodes copy incidents from the data objects. DB/OTD labels
     * are built before application labels because processDbOtdServiceData sets otdPSM, which
     * processServiceData reads through getPSMSvcInfo. Pie data is filled last, once all counts are
     * final.
     */
    private List<MWMControlServiceInfo> populateDiscoveredServicesInfo(
            Map<String, Map<String, MWMControlServiceData>> labelToGuidToDataMap)
    {
        List<MWMControlServiceInfo> svcinfo = new ArrayList<MWMControlServiceInfo>();

        List<MWMControlServiceData> l_serviceDataList = getServicesData(labelToGuidToDataMap);
        updateIncidentCounts(l_serviceDataList);
        svcinfo.addAll(processDbOtdServiceData(labelToGuidToDataMap, l_serviceDataList));
        svcinfo.addAll(processServiceData(l_serviceDataList));
        populateAppPieChartDataMain(svcinfo);
        return svcinfo;
    }

    /**
     * Each label takes only services of the given target type running on the hosts of VMs in the
     * matching service key. A label with no matching service has null members and is left out of
     * the result.
     */
    private List<MWMControlServiceInfo> processDbOtdServiceData(
            Map<String, Map<String, MWMControlServiceData>> labelToGuidToDataMap,
            List<MWMControlServiceData> l_serviceDataList)
    {
        List<MWMControlServiceInfo> retVal = new ArrayList<MWMControlServiceInfo>();

        MWMControlServiceInfo otdInfra =
                getSvcInfo(m_bundle.getString("LABEL_OTDINFRA"), l_serviceDataList, labelToGuidToDataMap.get("OTD Infra"),
                        "oracle_otd_instance");
        // getSvcInfo always returns a label, so an empty label is detected by its null member
        // list.
        if (null != otdInfra.getMembers()) {
            retVal.add(otdInfra);
        }
        MWMControlServiceInfo otdExternal =
                getSvcInfo(m_bundle.getString("LABEL_OTDEXT"), l_serviceDataList, labelToGuidToDataMap.get("OTD External"),
                        "oracle_otd_instance");
        if (null != otdExternal.getMembers()) {
            retVal.add(otdExternal);
        }

        // Stored in the field instead of being added to retVal; it surfaces only inside the PSM
        // group.
        otdPSM =
                getSvcInfo(m_bundle.getString("LABEL_OTDPSM"), l_serviceDataList, labelToGuidToDataMap.get("OTD PSM"),
                        "oracle_otd_instance");

        MWMControlServiceInfo infraDB =
                getSvcInfo(m_bundle.getString("LABEL_INFRADB"), l_serviceDataList, labelToGuidToDataMap.get("Infra DB"),
                        "oracle_database");
        if (null != infraDB.getMembers()) {
            retVal.add(infraDB);
        }
        return retVal;

    }

    /**
     * Always returns a label, even when nothing matches; callers detect that case through
     * getMembers() being null. Example: the "Infra DB" map holds one VM on host h1, and the
     * service list holds an oracle_database and an oracle_otd_instance on h1. The result is an
     * Infra DB label containing only the database.
     */
    private MWMControlServiceInfo getSvcInfo(String labelName, List<MWMControlServiceData> l_serviceDataList,
            Map<String, MWMControlServiceData> VMGuidToDataMap, String allowedTargetType)
    {
        MWMControlServiceInfo label = new MWMControlServiceInfo(labelName, Boolean.TRUE);

        List<MWMControlServiceData> relevantServiceDataList = getRelevantServiceData(VMGuidToDataMap, l_serviceDataList);
        if (null != relevantServiceDataList) {
            for (MWMControlServiceData serviceData : relevantServiceDataList) {
                if (!allowedTargetType.equals(serviceData.getTargetType())) {
                    continue;
                }
                label = populateLabel(label, serviceData);
            }
        }
        return label;
    }

    /**
     * Joins VMs to services on equal app host names. It returns null rather than an empty list for
     * a null VM map or when nothing matches. Each matched service data object gets the VM's label
     * stored on it, so the shared list's objects are changed. A service is added once for each VM
     * entry that has its host name.
     */
    private List<MWMControlServiceData> getRelevantServiceData(Map<String, MWMControlServiceData> VMGuidToDataMap,
            List<MWMControlServiceData> l_serviceDataList)
    {
        List<MWMControlServiceData> retVal = new ArrayList<MWMControlServiceData>();

        if (null != VMGuidToDataMap) {
            for (MWMControlServiceData vmData : VMGuidToDataMap.values()) {
                for (MWMControlServiceData serviceData : l_serviceDataList) {
                    if (vmData.getAppHostName().equals(serviceData.getAppHostName())) {
                        serviceData.setVmLabel(vmData.getVmLabel());
                        retVal.add(serviceData);
                    }
                }
            }
        }
        if (retVal.isEmpty()) {
            return null;
        }
        return retVal;
    }

    /**
     * The map is keyed by host name, so if two VMs report the same host name the one iterated last
     * replaces the other. VMs whose host came back as 'n/a' from the query's COALESCE all share
     * that single key.
     */
    private void populateHostNameToVMNameMap(Map<String, Map<String, MWMControlServiceData>> labelToGuidToDataMap)
    {
        for (String key : labelToGuidToDataMap.keySet()) {
            Map<String, MWMControlServiceData> l_vmGiudsToDataMap = labelToGuidToDataMap.get(key);
            for (Map.Entry<String, MWMControlServiceData> entry : l_vmGiudsToDataMap.entrySet()) {
                Map<String, String> inner = new HashMap<String, String>();
                inner.put("VMName", entry.getValue().getTargetName());
                inner.put("VMDisplayName", entry.getValue().getTargetDisplayName());

                l_hostNameToVMDetailMap.put(entry.getValue().getAppHostName(), inner);
            }
        }
    }

    /**
     * Maps a VM label to a group key by case-insensitive substring tests, where the first match
     * wins, so "pc" is tested before the rest. Examples: "CIPC-01" lowercases to "cipc-01" and
     * gives "Control"; "cilbe-2" gives "OTD External"; "cisim-oid-1" matches none and gives
     * "Other". The returned strings are the exact keys read elsewhere, including "ICS
     * Managemnent", so both sides must change together.
     */
    private String getServiceKey(String label)
    {
        label = label.toLowerCase(Locale.ENGLISH);
        if (label.contains("pc")) {
            return "Control";
        } else if (label.contains("grill")) {
            return "Grill";
        } else if (label.contains("cilbi")) {
            return "OTD Infra";
        } else if (label.contains("cilbe")) {
            return "OTD External";
        } else if (label.contains("cipsm")) {
            return "OTD PSM";
        } else if (label.contains("cidb")) {
            return "Infra DB";
        } else if (label.contains("icsmvm")) {
            return "ICS Managemnent";
        } else {
            return "Other";
        }
    }

    /**
     * Returns an empty map without querying when no control name was resolved. Otherwise the query
     * lists the virtual servers under the control target whose label matches the case-insensitive
     * pattern, one row per VM and member host, with current availability status. Rows are grouped
     * as service key, then VM guid, then data. A later row with the same VM guid replaces the
     * earlier one.
     */
    private Map<String, Map<String, MWMControlServiceData>> getDiscoveredVMsInfo(String exalogicControlName)
    {

        Connection conn = getConnection();
        Map<String, Map<String, MWMControlServiceData>> labelToGuidToDataMap =
                new HashMap<String, Map<String, MWMControlServiceData>>();
        Map<String, MWMControlServiceData> l_guidToDataMap = null;
        if (null != exalogicControlName) {

            ResultSet l_resultSet = null;
            PreparedStatement l_preparedStatement = null;
            try {
                l_preparedStatement = conn.prepareStatement(
                        "SELECT mt3.target_guid vmguid, " +
                        "mt3.target_name vmName, " +
                        "mt3.target_type targetType, " +
                        "mt3.display_name displayName, " +
                        "mt3.type_display_name typeDisplayName, " +
                        "avail.current_status, " +
                        " COALESCE(mt2.member_target_name, 'n/a') as hostname, " +
                        "mt2.member_target_guid hostguid, " +
                        "vd.label " +
                        "FROM mgmt$target_flat_members mt1 " +
                        "JOIN MGMT$VI_NM_OSV_CFG_DETAILS vd ON vd.cm_target_guid=mt1.member_target_guid AND mt1.aggregate_target_name = ? AND mt1.aggregate_target_type in ('opcm_control','exalogic_control')  AND mt1.member_target_type = 'oracle_si_virtual_server' AND regexp_like (vd.label, '(ci(pc-|db-|psm-|sim-(oid|iam|ohs)-|grill|lb(i|e)-).*|.*-(sdi|ics).*-instance)','i') "
                        + "JOIN mgmt_targets mt3 on mt3.target_guid = mt1.member_target_guid " +
                        "JOIN mgmt_current_availability avail on avail.target_guid = mt3.target_guid " +
                        "JOIN mgmt$target_flat_members mt2 on mt2.aggregate_target_guid = mt3.target_guid AND mt2.member_target_type = 'host'");

                l_preparedStatement.setString(1, exalogicControlName);

                l_resultSet = l_preparedStatement.executeQuery();

                String label = null;
                String vmGuid = null;
                if (null != l_resultSet) {
                    while (l_resultSet.next()) {
                        // Column 9 is the VM label used for grouping. The constructor takes
                        // columns 1 to 9 in SELECT order, so the column order of the query and
                        // this call must stay aligned.
                        label = l_resultSet.getString(9);
                        vmGuid = l_resultSet.getString(1);
                        MWMControlServiceData vmdata =
                                new MWMControlServiceData(vmGuid, l_resultSet.getString(2), l_resultSet.getString(3),
                                        l_resultSet.getString(4), l_resultSet.getString(5), l_resultSet.getString(6),
                                        l_resultSet.getString(7), l_resultSet.getString(8), l_resultSet.getString(9));
                        String serviceKey = getServiceKey(label);

                        // The first VM of a key creates its inner map; later VMs with the same key
                        // are added to that map.
                        if (!labelToGuidToDataMap.containsKey(serviceKey)) {
                            l_guidToDataMap = new HashMap<String, MWMControlServiceData>();
                            l_guidToDataMap.put(vmGuid, vmdata);
                            labelToGuidToDataMap.put(serviceKey, l_guidToDataMap);
                        } else {
                            labelToGuidToDataMap.get(serviceKey).put(vmGuid, vmdata);
                        }

                    }
                }
            } catch (Exception e) {
                String l_errMsgString =
                        "Exception occured while trying to fetch discovered Control VMs associated with Exalogic Control System: '" +
                                exalogicControlName + "'";
                s_log.error(l_errMsgString + e.getMessage(), e);
                // Wrapped as an unchecked exception after logging; the finally block still closes
                // the connection, statement and result set.
                throw new RuntimeException(l_errMsgString, e);
            } finally {
                //close the connection, preparedstatement and resultset
                JDBCUtil.close(conn, l_preparedStatement, l_resultSet);
            }
        }
        return labelToGuidToDataMap;
    }

    /**
     * When the context is a system target, the control target is found through the
     * app_composite_contains association with the matching control type; for example, opcm_system
     * leads to opcm_control. For any other context type, the context target's own name is used as
     * the control name. If the lookup throws SQLException, the error is only logged and the
     * system's own name is returned.
     */
    private String getControlTargetDetails()
    {
        String exalogicControlName = null;
        exalogicControlName = getTargetName();

        String contextTargetType = getTargetType();

        if (contextTargetType.equals("opcm_system") || contextTargetType.equals("exalogic_system")) {
            try {
                exalogicControlName =
                        MWMUtil.getAssocTarget(exalogicControlName, contextTargetType,
                                contextTargetType.equals("opcm_system") ? "opcm_control" : "exalogic_control",
                                "app_composite_contains", getConnection());
            } catch (SQLException se) {
                s_log.error("SQLException in fetching the OPCM Control Target Name", se);
            }

        }
        return exalogicControlName;
    }

    /**
     * Incident counts for all Grill, ICS and Control VMs are fetched in one query before the
     * labels are built, because getVMInfo copies each VM's incidents. Labels are added in the
     * fixed order Grill, ICS, Control, and only for keys that had VMs. VMs under other keys are
     * not shown as VM labels.
     */
    private List<MWMControlServiceInfo> processDiscoveredVMsInfo(
            Map<String, Map<String, MWMControlServiceData>> labelToGuidToDataMap)
    {
        List<MWMControlServiceInfo> vmInfo = new ArrayList<MWMControlServiceInfo>();

        Map<String, MWMControlServiceData> grillDataMap = labelToGuidToDataMap.get("Grill");
        Map<String, MWMControlServiceData> controlDataMap = labelToGuidToDataMap.get("Control");
        Map<String, MWMControlServiceData> icsDataMap = labelToGuidToDataMap.get("ICS Managemnent");
        List<MWMControlServiceData> l_vmDataList = new ArrayList<MWMControlServiceData>();
        if (grillDataMap != null) {
            l_vmDataList.addAll(grillDataMap.values());
        }
        if (icsDataMap != null) {
            l_vmDataList.addAll(icsDataMap.values());
        }
        if (controlDataMap != null) {
            l_vmDataList.addAll(controlDataMap.values());
        }
        updateIncidentCounts(l_vmDataList);

        if (grillDataMap != null) {
            MWMControlServiceInfo grillInfo = getVMInfo(grillDataMap, m_bundle.getString("LABEL_GRILL"));
            vmInfo.add(grillInfo);
        }

        if (icsDataMap != null) {
            MWMControlServiceInfo icsInfo = getVMInfo(icsDataMap, m_bundle.getString("LABEL_ICSVM"));
            vmInfo.add(icsInfo);
        }

        if (controlDataMap != null) {
            MWMControlServiceInfo controlVmsInfo = getVMInfo(controlDataMap, m_bundle.getString("LABEL_CONTROLVM"));
            vmInfo.add(controlVmsInfo);
        }

        populateAppPieChartDataMain(vmInfo);
        return vmInfo;
    }

    /**
     * Builds a flat label with one child per VM, using the VM's own name and display name as the
     * VM columns. Each child increments the label status bucket chosen by
     * MWMConstants.s_statusIndexArray at the parsed status, and its incidents are added into the
     * label's totals. A status string that is not an integer makes parseInt throw.
     */
    private MWMControlServiceInfo getVMInfo(Map<String, MWMControlServiceData> l_guidToDataMap, String p_label)
    {
        MWMControlServiceInfo vmInfo = new MWMControlServiceInfo(p_label, Boolean.TRUE);
        for (Map.Entry<String, MWMControlServiceData> entry : l_guidToDataMap.entrySet()) {
            MWMControlServiceData value = entry.getValue();
            MWMControlServiceInfo child =
                    new MWMControlServiceInfo(value.getTargetGuid(), value.getTargetName(), value.getTargetType(),
                            value.getTargetDisplayName(), value.getTargetDisplayType(), value.getTargetStatus(),
                            value.getAppHostName(), null, value.getIncidents(), value.getTargetName(),
                            value.getTargetDisplayName());
            vmInfo.addMember(child);
            vmInfo.getTgtStatusCount()[MWMConstants.s_statusIndexArray[Integer.parseInt(child.getTgtStatus())]]++;
            vmInfo.setIncidents(updateLabelIncidents(vmInfo.getIncidents(), child.getIncidents()));
        }
        return vmInfo;
    }

    /**
     * Collects the host guid of every discovered VM in all groups; the set drops duplicates. The
     * guids are bound as one array, so a single query covers all hosts.
     */
    private List<MWMControlServiceData> getServicesData(
            Map<String, Map<String, MWMControlServiceData>> labelToGuidToDataMap)
    {
        Set<String> l_allHostGuids = new HashSet<String>();
        for (String key : labelToGuidToDataMap.keySet()) {
            Map<String, MWMControlServiceData> l_vmGiudsToDataMap = labelToGuidToDataMap.get(key);
            for (Map.Entry<String, MWMControlServiceData> entry : l_vmGiudsToDataMap.entrySet()) {
                l_allHostGuids.add(entry.getValue().getAppHostGuid());
            }
        }

        List<MWMControlServiceData> l_serviceDataList = new ArrayList<MWMControlServiceData>();
        ResultSet l_resultSet = null;
        PreparedStatement l_preparedStatement = null;
        Connection conn = null;

        try {
            conn = getConnection();

            // The WHERE clause has two branches. Apache, LDAP, J2EE and identity targets must have
            // a display name matching the listed patterns and must not contain logout or admin.
            // OTD instances and databases are taken without a name check. The left outer join adds
            // the enclosing cluster or DB system as a parent when there is one, so the parent
            // columns may be null.
            l_preparedStatement =
                    conn.prepareStatement(
                    " SELECT " +
                    "           mt1.target_guid  childguid, mt1.target_name childname, mt1.target_type childtype,   "
                    +
                    "           mt1.display_name childdisplayName, mt1.type_display_name childtypeDisplayName,"
                    + "          avail.current_status childstatus, mt1.host_name childhostname " +
                    "          ,mt2.target_guid parentguid, mt2.target_name parentname, mt2.target_type parenttype,   "
                    +
                    "          mt2.display_name parentdisplayName, mt2.type_display_name parenttypeDisplayName, "
                    + "          avail1.current_status parentstatus, mt2.host_name parenthostname " +
                    "    FROM " +
                    "          mgmt_targets mt1 JOIN gc$assoc_instances gc " +
                    "              on gc.source_me_guid = mt1.target_guid " +
                    "              JOIN TABLE(?) hostguids on gc.dest_me_guid = hostguids.column_value " +
                    "              JOIN mgmt_current_availability avail on avail.target_guid = mt1.target_guid " +
                    "              LEFT OUTER JOIN (mgmt$target_members mtm JOIN mgmt_targets mt2 on mt2.target_guid = mtm.aggregate_target_guid "
                    +
                    "              JOIN mgmt_current_availability avail1 on avail1.target_guid = mt2.target_guid ) on "
                    +
                    "              mtm.member_target_guid = mt1.target_guid " +
                    "              and (mtm.member_target_type in ('oracle_otd_instance', 'oracle_database','oracle_apache', 'oracle_ldap', 'j2ee_application', 'oracle_oim', 'oracle_oam') and mtm.aggregate_target_type in ('oracle_otd_cluster', 'oracle_dbsys','j2ee_application_cluster', 'oracle_oim_cluster','oracle_oam_cluster')) "
                    +
                    "          where " +
                    "          (mt1.target_type in ('oracle_apache', 'oracle_ldap', 'j2ee_application', 'oracle_oim', 'oracle_oam') and regexp_like (mt1.display_name, '.*(oam|oim|sm_ear|SDI|oid|ohs).*|^tas$|^cp-exalogic.ear$') "
                    + "          and not regexp_like (mt1.display_name, '.*(logout|admin).*') " +
                    "          and gc.assoc_type= 'hosted_by') " +
                    "         or " +
                    // Condition for DB/OTD. Note that there is no display name check in this condition.
                    "          (mt1.target_type in ('oracle_otd_instance', 'oracle_database') " +
                    "          and gc.assoc_type= 'hosted_by')");

            @SuppressWarnings("deprecation")
            ArrayDescriptor l_arrayDescriptor = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
            // The host guid set becomes an SMP_EMD_STRING_ARRAY for the TABLE(?) join; an empty
            // set yields no rows.
            ARRAY l_allHostsGuidArray = new ARRAY(l_arrayDescriptor, conn, l_allHostGuids.toArray());
            l_preparedStatement.setArray(1, l_allHostsGuidArray);
            l_resultSet = l_preparedStatement.executeQuery();

            if (null != l_resultSet) {
                while (l_resultSet.next()) {
                    MWMControlServiceData serviceData =
                            new MWMControlServiceData(l_resultSet.getString(1), l_resultSet.getString(2),
                                    l_resultSet.getString(3), l_resultSet.getString(4), l_resultSet.getString(5),
                                    l_resultSet.getString(6), l_resultSet.getString(7), null, null);
                    // Column 8 is the parent guid. When it is null, the par fields stay unset, and
                    // populateLabel later treats the service as having no parent.
                    if (l_resultSet.getString(8) != null) {
                        serviceData.setParTargetGuid(l_resultSet.getString(8));
                        serviceData.setParTargetName(l_resultSet.getString(9));
                        serviceData.setParTargetType(l_resultSet.getString(10));
                        serviceData.setParTargetDisplayName(l_resultSet.getString(11));
                        serviceData.setParTargetTypeDisplayName(l_resultSet.getString(12));
                        serviceData.setParTargetStatus(l_resultSet.getString(13));
                        serviceData.setParHostName(l_resultSet.getString(14));
                    }
                    l_serviceDataList.add(serviceData);

                }
            }
        } catch (Exception e) {
            // Errors are logged but not rethrown, so the caller gets whatever rows were read
            // before the failure, possibly none.
            String l_errMsgString =
                    "Exception occured while trying to fetch services associated with host guids: '" +
                            l_allHostGuids.toString() + "'";
            s_log.error(l_errMsgString + e.getMessage(), e);
        } finally {
            JDBCUtil.close(conn, l_preparedStatement, l_resultSet);
        }
        return l_serviceDataList;
    }

    /**
     * Builds the application labels in a fixed order: cloud UI, SDI, TAS data center, TAS central,
     * then the SIM and PSM groups. Single-substring labels come back null when nothing matched and
     * are skipped. The two group labels are always created, so they are checked for an empty
     * member list instead.
     */
    private List<MWMControlServiceInfo> processServiceData(List<MWMControlServiceData> l_serviceDataList)
    {
        List<MWMControlServiceInfo> retVal = new ArrayList<MWMControlServiceInfo>();
        MWMControlServiceInfo cloudUI =
                getSvcInfo(l_serviceDataList, m_bundle.getString("LABEL_CLOUDUI"), "cp-exalogic.ear", "j2ee_application");
        if (null != cloudUI) {
            retVal.add(cloudUI);
        }
        MWMControlServiceInfo sdiinfo =
                getSvcInfo(l_serviceDataList, m_bundle.getString("LABEL_SDI"), "SDI-EAR", "j2ee_application");
        if (null != sdiinfo) {
            retVal.add(sdiinfo);
        }

        // Both TAS labels use the same substring "tas", and getSvcInfo splits them by target name.
        // A target named "tas_central" goes only under the central label, while a name containing
        // neither "central" nor "datacenter" appears under both.
        MWMControlServiceInfo tasdc =
                getSvcInfo(l_serviceDataList, m_bundle.getString("LABEL_TASDC"), "tas", "j2ee_application");
        if (null != tasdc) {
            retVal.add(tasdc);
        }
        MWMControlServiceInfo tasc =
                getSvcInfo(l_serviceDataList, m_bundle.getString("LABEL_TASC"), "tas", "j2ee_application");
        if (null != tasc) {
            retVal.add(tasc);
        }
        MWMControlServiceInfo SIMlabel = getSIMSvcInfo(l_serviceDataList);
        if (null != SIMlabel.getMembers() && !SIMlabel.getMembers().isEmpty()) {
            retVal.add(SIMlabel);
        }
        MWMControlServiceInfo PSMlabel = getPSMSvcInfo(l_serviceDataList);
        if (null != PSMlabel.getMembers() && !PSMlabel.getMembers().isEmpty()) {
            retVal.add(PSMlabel);
        }

        return retVal;
    }

    /**
     * Merges two sources under one LABEL_SM label: the sm_ear J2EE applications and the OTD PSM
     * label stored in otdPSM. The top-level members of each are added directly with no extra
     * level, and their status arrays are added element by element. Example: sm_ear counts
     * {0,0,0,2} and OTD PSM counts {1,0,0,1} give {1,0,0,3}. Incident totals are summed the same
     * way.
     */
    private MWMControlServiceInfo getPSMSvcInfo(List<MWMControlServiceData> l_serviceDataList)
    {
        MWMControlServiceInfo PSMLabel = new MWMControlServiceInfo(m_bundle.getString("LABEL_SM"), Boolean.TRUE);

        MWMControlServiceInfo psminfo =
                getSvcInfo(l_serviceDataList, m_bundle.getString("LABEL_SM"), "sm_ear", "j2ee_application");
        if (null != psminfo && null != psminfo.getMembers()) {
            for (MWMControlServiceInfo psmChild : psminfo.getMembers()) {
                PSMLabel.addMember(psmChild);
            }
            for (int i = 0; i < psminfo.getTgtStatusCount().length; i++) {
                int tmp = psminfo.getTgtStatusCount()[i];
                PSMLabel.getTgtStatusCount()[i] += tmp;
            }
            PSMLabel.setIncidents(updateLabelIncidents(PSMLabel.getIncidents(), psminfo.getIncidents()));
        }
        if (null != otdPSM && null != otdPSM.getMembers()) {
            for (MWMControlServiceInfo otdPsmChild : otdPSM.getMembers()) {
                PSMLabel.addMember(otdPsmChild);
            }
            for (int i = 0; i < otdPSM.getTgtStatusCount().length; i++) {
                int tmp = otdPSM.getTgtStatusCount()[i];
                PSMLabel.getTgtStatusCount()[i] += tmp;
            }
            PSMLabel.setIncidents(updateLabelIncidents(PSMLabel.getIncidents(), otdPSM.getIncidents()));

        }
        return PSMLabel;
    }

    /**
     * Unlike the PSM group, each of the OIM, OAM, OID and OHS sub-labels is added as a member
     * itself, giving one more level of nesting. A sub-label with no matching target is null and is
     * omitted. The SIM label's status counts and incidents are the sums of its sub-labels'.
     */
    private MWMControlServiceInfo getSIMSvcInfo(List<MWMControlServiceData> l_serviceDataList)
    {
        MWMControlServiceInfo SIMlabel = new MWMControlServiceInfo(m_bundle.getString("LABEL_SIM"), Boolean.TRUE);

        MWMControlServiceInfo oiminfo =
                getSvcInfo(l_serviceDataList, m_bundle.getString("LABEL_OIM"), "oim", "oracle_oim");
        if (oiminfo != null) {
            SIMlabel.addMember(oiminfo);
            for (int i = 0; i < oiminfo.getTgtStatusCount().length; i++) {
                int tmp = oiminfo.getTgtStatusCount()[i];
                SIMlabel.getTgtStatusCount()[i] += tmp;
            }
            SIMlabel.setIncidents(updateLabelIncidents(SIMlabel.getIncidents(), oiminfo.getIncidents()));
        }
        MWMControlServiceInfo oaminfo =
                getSvcInfo(l_serviceDataList, m_bundle.getString("LABEL_OAM"), "oam", "oracle_oam");
        if (oaminfo != null) {
            SIMlabel.addMember(oaminfo);
            for (int i = 0; i < oaminfo.getTgtStatusCount().length; i++) {
                int tmp = oaminfo.getTgtStatusCount()[i];
                SIMlabel.getTgtStatusCount()[i] += tmp;
            }
            SIMlabel.setIncidents(updateLabelIncidents(SIMlabel.getIncidents(), oaminfo.getIncidents()));
        }
        MWMControlServiceInfo oidinfo =
                getSvcInfo(l_serviceDataList, m_bundle.getString("LABEL_OID"), "oid", "oracle_ldap");
        if (oidinfo != null) {
            SIMlabel.addMember(oidinfo);
            for (int i = 0; i < oidinfo.getTgtStatusCount().length; i++) {
                int tmp = oidinfo.getTgtStatusCount()[i];
                SIMlabel.getTgtStatusCount()[i] += tmp;
            }
            SIMlabel.setIncidents(updateLabelIncidents(SIMlabel.getIncidents(), oidinfo.getIncidents()));
        }
        MWMControlServiceInfo ohsinfo =
                getSvcInfo(l_serviceDataList, m_bundle.getString("LABEL_OHS"), "ohs", "oracle_apache");
        if (ohsinfo != null) {
            SIMlabel.addMember(ohsinfo);
            for (int i = 0; i < ohsinfo.getTgtStatusCount().length; i++) {
                int tmp = ohsinfo.getTgtStatusCount()[i];
                SIMlabel.getTgtStatusCount()[i] += tmp;
            }
            SIMlabel.setIncidents(updateLabelIncidents(SIMlabel.getIncidents(), ohsinfo.getIncidents()));
        }
        return SIMlabel;
    }

    /**
     * Adds each of src's four counts into label by parsing the stored strings and writing the sums
     * back as strings; label is changed in place and returned. Example: fatal "1" plus "2" becomes
     * "3". Counts must be integer strings, or parseInt throws.
     */
    private MWMIncidentInfo updateLabelIncidents(MWMIncidentInfo label, MWMIncidentInfo src)
    {

        Integer fatal = Integer.parseInt(label.getFatalIncidents()) + Integer.parseInt(src.getFatalIncidents());
        label.setFatalIncidents(fatal.toString());

        Integer critical =
                Integer.parseInt(label.getCriticalIncidents()) + Integer.parseInt(src.getCriticalIncidents());
        label.setCriticalIncidents(critical.toString());

        Integer warning = Integer.parseInt(label.getWarningIncidents()) + Integer.parseInt(src.getWarningIncidents());
        label.setWarningIncidents(warning.toString());

        Integer escalated =
                Integer.parseInt(label.getEscalatedIncidents()) + Integer.parseInt(src.getEscalatedIncidents());
        label.setEscalatedIncidents(escalated.toString());

        return label;
    }

    /**
     * Selects services whose display name contains displaySubString (case-sensitive) and whose
     * type equals allowedTargetType, then files each one through populateLabel. Returns null, not
     * an empty label, when nothing matched.
     */
    private MWMControlServiceInfo getSvcInfo(List<MWMControlServiceData> l_serviceDataList, String labelName,
            String displaySubString, String allowedTargetType)
    {
        MWMControlServiceInfo label = new MWMControlServiceInfo(labelName, Boolean.TRUE);
        // Only for the TAS data center label, the third condition skips targets whose name
        // contains "central" in any letter case.
        for (MWMControlServiceData serviceData : l_serviceDataList) {
            // The targetName is different from the display name. It needs to be handled separately.
            //App Type check
            if (serviceData.getTargetDisplayName().contains(displaySubString) &&
                    allowedTargetType.equals(serviceData.getTargetType()) &&
                    !(displaySubString.equals("tas") && labelName.equals(m_bundle.getString("LABEL_TASDC")) &&
                            serviceData.getTargetName().toLowerCase().contains("Central".toLowerCase()))) {
                // This is the mirror rule: the central label skips targets whose name contains
                // "datacenter".
                if (!(displaySubString.equals("tas") && labelName.equals(m_bundle.getString("LABEL_TASC")) &&
                        serviceData.getTargetName().toLowerCase().contains("DataCenter".toLowerCase()))) {
                    label = populateLabel(label, serviceData);
                }
            }

        }
        if (label.getMembers() == null) {
            return null;
        }
        return label;
    }

    /**
     * Builds up to two levels under a label. A service with a parent guid goes under the top-level
     * member with that guid, which is created the first time it is seen; a service without one
     * becomes a direct child. Status counts go up once per top-level member. Example: two up OTD
     * instances in cluster C give member C with two children, counted once in C and once in the
     * label. The label's incidents become C's plus both instances'.
     */
    private MWMControlServiceInfo populateLabel(MWMControlServiceInfo label, MWMControlServiceData serviceData)
    {
        // The branch for a label with no members repeats the creation steps because the search
        // loop below needs an existing member list.
        if (label.getMembers() != null) {
            if (serviceData.getParTargetGuid() != null) {
                Boolean found = Boolean.FALSE;
                for (MWMControlServiceInfo parent : label.getMembers()) {
                    // Only top-level members are searched for the parent guid; a child joining an
                    // existing parent leaves all status counts unchanged.
                    if (parent.getTgtGuid().equals(serviceData.getParTargetGuid())) {
                        // create second level hierarchy here
                        MWMControlServiceInfo child = getChildServiceInfo(serviceData);
                        parent.addMember(child);
                        label.setIncidents(updateLabelIncidents(label.getIncidents(), child.getIncidents()));
                        found = Boolean.TRUE;
                        break;
                    }
                }
                if (found.equals(Boolean.FALSE)) {
                    // create first level hierarchy here
                    // get parent and add to list
                    MWMControlServiceInfo parent = getParentServiceInfo(serviceData);
                    parent.setIsParent(Boolean.TRUE);
                    label.addMember(parent);
                    label.setIncidents(updateLabelIncidents(label.getIncidents(), parent.getIncidents()));
                    // create second level hierarchy here
                    MWMControlServiceInfo child = getChildServiceInfo(serviceData);
                    parent.addMember(child);
                    // The parent's own counter and the label's counter both use the parent's
                    // status, not the child's.
                    parent.getTgtStatusCount()[MWMConstants
                            .s_statusIndexArray[Integer.parseInt(parent.getTgtStatus())]]++;
                    label.getTgtStatusCount()[MWMConstants
                            .s_statusIndexArray[Integer.parseInt(parent.getTgtStatus())]]++;

                    label.setIncidents(updateLabelIncidents(label.getIncidents(), child.getIncidents()));

                }
                return label;
            } else if (serviceData.getParTargetGuid() == null) {
                //only second level hierarchy
                MWMControlServiceInfo child = getChildServiceInfo(serviceData);
                label.addMember(child);
                label.getTgtStatusCount()[MWMConstants
                        .s_statusIndexArray[Integer.parseInt(child.getTgtStatus())]]++;
                label.setIncidents(updateLabelIncidents(label.getIncidents(), child.getIncidents()));
            }
        } else {
            //label does not have members yet
            if (serviceData.getParTargetGuid() != null) {
                // get parent and add to list
                MWMControlServiceInfo parent = getParentServiceInfo(serviceData);
                parent.setIsParent(Boolean.TRUE);
                label.addMember(parent);
                label.setIncidents(updateLabelIncidents(label.getIncidents(), parent.getIncidents()));
                // create second level hierarchy here
                MWMControlServiceInfo child = getChildServiceInfo(serviceData);
                parent.addMember(child);
                parent.getTgtStatusCount()[MWMConstants
                        .s_statusIndexArray[Integer.parseInt(parent.getTgtStatus())]]++;
                label.getTgtStatusCount()[MWMConstants
                        .s_statusIndexArray[Integer.parseInt(parent.getTgtStatus())]]++;
                label.setIncidents(updateLabelIncidents(label.getIncidents(), child.getIncidents()));

            } else {
                MWMControlServiceInfo child = getChildServiceInfo(serviceData);
                label.addMember(child);
                label.getTgtStatusCount()[MWMConstants
                        .s_statusIndexArray[Integer.parseInt(child.getTgtStatus())]]++;
                label.setIncidents(updateLabelIncidents(label.getIncidents(), child.getIncidents()));
            }
        }
        return label;
    }

    /**
     * Looks up the VM name and display name by the parent's host name; a host missing from the map
     * leaves both null. The parent's incidents are the par incidents set by updateIncidentCounts.
     */
    private MWMControlServiceInfo getParentServiceInfo(MWMControlServiceData serviceData)
    {
        String vmName = null;
        String vmDisplayName = null;
        if (null != l_hostNameToVMDetailMap.get(serviceData.getParHostName())) {
            vmName = l_hostNameToVMDetailMap.get(serviceData.getParHostName()).get("VMName");
            vmDisplayName = l_hostNameToVMDetailMap.get(serviceData.getParHostName()).get("VMDisplayName");
        }
        MWMControlServiceInfo parent =
                new MWMControlServiceInfo(serviceData.getParTargetGuid(), serviceData.getParTargetName(),
                        serviceData.getParTargetType(), serviceData.getParTargetDisplayName(),
                        serviceData.getParTargetTypeDisplayName(), serviceData.getParTargetStatus(),
                        serviceData.getParHostName(), null, serviceData.getParIncidents(), vmName, vmDisplayName);
        return parent;
    }

    /**
     * Same VM lookup as for parents, keyed on the service's own host name; the incidents are the
     * target's own.
     */
    private MWMControlServiceInfo getChildServiceInfo(MWMControlServiceData serviceData)
    {
        String vmName = null;
        String vmDisplayName = null;
        if (null != l_hostNameToVMDetailMap.get(serviceData.getAppHostName())) {
            vmName = l_hostNameToVMDetailMap.get(serviceData.getAppHostName()).get("VMName");
            vmDisplayName = l_hostNameToVMDetailMap.get(serviceData.getAppHostName()).get("VMDisplayName");
        }
        MWMControlServiceInfo child = new MWMControlServiceInfo(serviceData.getTargetGuid(),
                serviceData.getTargetName(), serviceData.getTargetType(), serviceData.getTargetDisplayName(),
                serviceData.getTargetDisplayType(), serviceData.getTargetStatus(), serviceData.getAppHostName(), null,
                serviceData.getIncidents(), vmName, vmDisplayName);
        return child;
    }

    /**
     * Recursively populates status PieChart data for the given info objects
     * 
     * @param infoList
     */
    public void populateAppPieChartDataMain(List<MWMControlServiceInfo> infoList)
    {
        for (MWMControlServiceInfo info : infoList) {
            populateAppPieChartData(info);
        }
    }

    /**
     * Works bottom-up: members are processed before this node, though this node's pie uses only
     * its own tgtStatusCount. A node with null members returns at once and gets no pie lists. The
     * lists are attached before the zero check, so an all-zero node ends with empty lists.
     * Example: counts {1,0,0,3} give two slices, down 1 then up 3, with matching colors.
     */
    public void populateAppPieChartData(MWMControlServiceInfo info)
    {
        if (info.getMembers() == null) {
            return;
        }
        // Either path processes every member; the single-member case just recurses on it directly.
        if (info.getNumMembers() == 1) {
            populateAppPieChartData(info.getMembers().get(0));
        } else {
            populateAppPieChartDataMain(info.getMembers());
        }

        int[] appStatusCount = info.getTgtStatusCount();

        // Pie Chart data for DrillDown Charts
        List<Object[]> l_statusPieData = new ArrayList<Object[]>();
        List<Color> l_statusPieColors = new ArrayList<Color>();
        int l_statusPieLabelPosition = 1;
        info.setTgtStatusPieData(l_statusPieData);
        info.setTgtStatusPieColors(l_statusPieColors);
        info.setTgtStatusPieLabelPosition(l_statusPieLabelPosition);

        int downCount = appStatusCount[0];
        int unknownCount = appStatusCount[1];
        int blackedOutCount = appStatusCount[2];
        int upCount = appStatusCount[3];

        int totalCount = downCount + unknownCount + blackedOutCount + upCount;

        // Don't populate any data if the total count is 0
        if (totalCount == 0) {
            return;
        }

        if (downCount > 0) {
            // Slices are added in the order down, unknown, blacked out, up, and zero buckets are
            // skipped. Each slice is an empty first element, the formatted text for the count and
            // bucket index, and the count. The color list stays parallel to the data list.
            l_statusPieData.add(new Object[] { "", MWMUtil.formatPieLabel(downCount, 0, m_sdkBundle), downCount });
            l_statusPieColors.add(GraphConstants.STATE_COLOR_DOWN);
        }

        if (unknownCount > 0) {
            l_statusPieData.add(new Object[] { "", MWMUtil.formatPieLabel(unknownCount, 1, m_sdkBundle),
                    unknownCount });
            l_statusPieColors.add(GraphConstants.STATE_COLOR_UNKNOWN);
        }

        if (blackedOutCount > 0) {
            l_statusPieData.add(new Object[] { "", MWMUtil.formatPieLabel(blackedOutCount, 2, m_sdkBundle),
                    blackedOutCount });
            l_statusPieColors.add(GraphConstants.STATE_COLOR_BLACKOUT);
        }

        if (upCount > 0) {
            l_statusPieData.add(new Object[] { "", MWMUtil.formatPieLabel(upCount, 3, m_sdkBundle), upCount });
            l_statusPieColors.add(GraphConstants.STATE_COLOR_UP);
        }

    }

    // Internal method to compute Incident counts for the targets and their parent targets
    private void updateIncidentCounts(List<MWMControlServiceData> l_serviceDataList)
    {
        // Create a set of guids - target guids and parent target  guids
        Set<String> guidList = new HashSet<String>();
        // Both target and parent guids are collected, so one query returns counts for nodes and
        // their clusters; the set removes duplicates.
        for (MWMControlServiceData msd : l_serviceDataList) {
            guidList.add(msd.getTargetGuid());
            String parGuid = msd.getParTargetGuid();
            if (parGuid != null) {
                guidList.add(parGuid);
            }

        }

        Map<String, MWMIncidentInfo> l_guidToIncidentMap = new HashMap<String, MWMIncidentInfo>();
        Map<String, String> incidentCountMap = null;
        Connection conn = getConnection();
        OraclePreparedStatement stmtIncidents = null;
        ResultSet resultsIncidents = null;
        try {

            //@formatter:off
            stmtIncidents = (OraclePreparedStatement) conn.prepareStatement(
               "SELECT it.target_guid, " +
                "  SUM (DECODE(i.severity,32,1,0) ) AS fatal_count, " +
                "  SUM (DECODE(i.severity,16,1,0) ) AS critical_count, " +
                "  SUM (DECODE(i.severity,8,1,0) ) AS warning_count, " +
                "  SUM (i.is_escalated) AS escalated_count " +
                "FROM gc_open_incidents i, gc_open_incident_target it " +
                "WHERE i.incident_id = it.incident_id " +
                "  AND i.suppressed = 0 AND i.is_adr_aware = 0 " +
                "  AND it.target_guid in (SELECT /*+ CARDINALITY(guids 10) */ * FROM TABLE( CAST ( ? as MGMT_TARGET_GUID_ARRAY ) ) guids)"
                + " GROUP BY target_guid");
        //@formatter:on
            JDBCUtil.setArray(conn, stmtIncidents, 1, "MGMT_TARGET_GUID_ARRAY", guidList.toArray());

            // Per target guid, the query counts open incidents that are neither suppressed nor
            // ADR-aware. Severity 32 counts as fatal, 16 as critical and 8 as warning, and the
            // escalation flag is summed. Targets without such incidents return no row.
            stmtIncidents.execute();
            resultsIncidents = stmtIncidents.getResultSet();

            while (resultsIncidents.next()) {
                String targetGuid = resultsIncidents.getString(1);

                int fatal = resultsIncidents.getInt(2);
                int critical = resultsIncidents.getInt(3);
                int warning = resultsIncidents.getInt(4);
                int escalation = resultsIncidents.getInt(5);

                incidentCountMap = new HashMap<String, String>();

                incidentCountMap.put("FATAL_INCIDENTS", new Integer(fatal).toString());
                incidentCountMap.put("CRITICAL_INCIDENTS", new Integer(critical).toString());
                incidentCountMap.put("WARNING_INCIDENTS", new Integer(warning).toString());
                incidentCountMap.put("ESCALATED_INCIDENTS", new Integer(escalation).toString());

                MWMIncidentInfo incInfo = new MWMIncidentInfo(incidentCountMap);
                // GROUP BY gives one row per guid; should a guid repeat, the first row is kept.
                if (l_guidToIncidentMap.get(targetGuid) == null) {
                    l_guidToIncidentMap.put(targetGuid, incInfo);
                }
            }

        } catch (SQLException ex) {
            // SQL errors are only logged; no incidents are assigned, and the data objects keep
            // whatever incidents they already had.
            s_log.error("Error getting incident counts for targets", ex);
        } finally {
            JDBCUtil.close(stmtIncidents, resultsIncidents);
        }
        // Targets without a row keep their existing incidents. Every data object sharing a guid
        // receives the same MWMIncidentInfo instance, so changes made through one holder are seen
        // by the others.
        if (!l_guidToIncidentMap.keySet().isEmpty()) {
            for (MWMControlServiceData msd : l_serviceDataList) {
                String tarGuid = msd.getTargetGuid();
                if (l_guidToIncidentMap.containsKey(tarGuid)) {
                    msd.setIncidents(l_guidToIncidentMap.get(tarGuid));
                }
                String parGuid = msd.getParTargetGuid();
                if (parGuid != null && l_guidToIncidentMap.containsKey(parGuid)) {
                    msd.setParIncidents(l_guidToIncidentMap.get(parGuid));
                }
            }
        }
    }

}
