/*
 * Builds the summary region for a Service Bus cluster: availability percentage and up-since time,
 * an up/down flag and status image, counts of up and down proxy and business services, and the
 * Service Bus version and domain target name. initializeData runs after construction and fills
 * everything in a fixed order. The target status map it fetches is shared state that
 * setUpDownStatus, populateServiceData and getStatus all dereference, so it must be set before any
 * of them runs. Service counts come from one grouped query over the latest cluster service status
 * metrics. adjustStatusUpSpace then derives spacer widths from how many digits those counts have.
 */
package oracle.sysman.emai.model.gc.osb.cluster.regions;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.sysman.emSDK.core.generalRegion.GeneralRegionBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.gc.osb.common.OSBUtil;

/**
 * Model class for the Cluster Summary Target Page Region
 *
 */
public class ClusterSummaryModel extends EMObject {
    public static final String BEAN_NAME = "pageFlowScope.emai_model_gc_osb_regions_ClusterSummaryModel";
    private static Logger s_log = Logger.getLogger(ClusterSummaryModel.class);

    private String upSinceLabel;
    private String upSinceValue;
    private String availabilityValue;
    private String versionValue;
    private String oracleWebDomainValue;
    /**
     * Target status entries keyed by name; only the "status" entry is read, its value must parse
     * as an integer, and 1 counts as up.
     */
    private Map<String, String> statusTargetMap;
    /**
     * True when the status code is 1, 0 or absent, and false for any other code; set by
     * setUpDownStatus().
     */
    private boolean upDownStatus;
    private boolean _12cTarget;
    /**
     * Service counts are kept as the query returns them; null means no row for that service type,
     * which the getters turn into "0".
     */
    private String proxySvcUpStatusValue;
    private String proxySvcDownStatusValue;
    private String businessSvcUpStatusValue;
    private String businessSvcDownStatusValue;
    /**
     * Spacer widths for the proxy and business up-count cells, computed by adjustStatusUpSpace();
     * they stay 0 until it runs.
     */
    private int afSpacerPS;
    private int afSpacerBS;
    private String statusImage;
    private String status;
    private String statusDesc;
    /**
     * Bundle in the page locale, used by getStatus() to turn the status code into a description.
     */
    private ResourceBundle sdkRB;


    public void setStatusImage(String statusImage) {
        this.statusImage = statusImage;
    }

    public String getStatusImage() {
        return statusImage;
    }


    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Reads the "status" entry, which must parse as an integer, and keeps it only when it is not
     * 1. The status image and description are derived from that kept value, which is parsed and
     * returned; when nothing was kept the cluster is up and 1 is returned.
     */
    public int getStatus() {
        String statusTarget = null;
        String statusInstance = null;
        boolean statusUp = true;

        if (statusTargetMap.get("status") != null) {
            statusTarget = statusTargetMap.get("status").toString();
            if (Integer.parseInt(statusTarget) != 1) {
                statusInstance = statusTarget;
                statusUp = false;
            }
        }

        // Overwrites the field with the kept code, so after an up status the field holds null
        // rather than the string "1".
        status = statusInstance;

        setStatusImage(OSBUtil.getStatusImage(status));
        setStatusDesc(OSBUtil.getStatusDescription(sdkRB, status));

        return statusUp ? 1 : Integer.parseInt(status);
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    @Override
    @PostConstruct
    public void initializeData() {
        s_log.info("Inside ClusterSummaryModel initializeData : targetName and targetType : " + getTargetName() + " : " +
                getTargetType(), new Object[]{});
        // Loaded before anything else so the bundle already exists when getStatus() is later
        // called.
        sdkRB = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
        populateClusterHomeSummary();
        // Must precede setUpDownStatus() and populateServiceData(), which both dereference this
        // map and would throw NullPointerException if it were still unset.
        setStatusTargetMap(OSBUtil.getTargetStatus(getTargetName(), getTargetType(), getConnection()));
        _12cTarget = OSBUtil.is12cTarget(getConnection(), getTargetName(), getTargetType());
        // A status value that is not an integer throws NumberFormatException here; it is not
        // caught, so initialization ends before the service counts, version and domain are loaded.
        setUpDownStatus();
        populateServiceData(getConnection());

        // Version and domain share one catch: a failed version lookup also skips the domain
        // lookup, the failure is logged, and any field not yet assigned stays null.
        try {
            versionValue = OSBUtil.getOSBVersion(getConnection(), getTargetName(), getTargetType());
            oracleWebDomainValue = OSBUtil.getDomainTgtName(getTargetName(), getTargetType());

        } catch (Exception e) {
            s_log.severe("Exception :" + e, new Object[]{});
        }

    }

    public void setUpSinceLabel(String upSinceLabel) {
        this.upSinceLabel = upSinceLabel;
    }

    public String getUpSinceLabel() {
        return upSinceLabel;
    }

    public void setUpSinceValue(String upSinceValue) {
        this.upSinceValue = upSinceValue;
    }

    public String getUpSinceValue() {
        return upSinceValue;
    }

    public void setAvailabilityValue(String availabilityValue) {
        this.availabilityValue = availabilityValue;
    }

    public String getAvailabilityValue() {
        return availabilityValue;
    }

    public void setVersionValue(String versionValue) {

        this.versionValue = versionValue;
    }

    public String getVersionValue() {
        return versionValue;
    }

    public void setOracleWebDomainValue(String oracleWebDomainValue) {
        this.oracleWebDomainValue = oracleWebDomainValue;
    }

    public String getOracleWebDomainValue() {
        return oracleWebDomainValue;
    }


    public void populateClusterHomeSummary() {
        TargetInstance inst = new TargetInstance(getTargetType(), getTargetName());
        GeneralRegionBean grBean = new GeneralRegionBean();
        Map<String, String> currentAvailabilitySince = new HashMap<String, String>();
        Map<String, String> availabilityPercentage = new HashMap<String, String>();

        // The bean fills the two passed maps in place; the value and label are then read back from
        // them by key.
        grBean.getAvailabilityPercentageAndSinceTime(inst, availabilityPercentage, currentAvailabilitySince);


        String UpSince = currentAvailabilitySince.get(GeneralRegionBean.VALUE_KEY);
        String availability = availabilityPercentage.get(GeneralRegionBean.VALUE_KEY);
        String upSinceLabelMsgId = currentAvailabilitySince.get(GeneralRegionBean.LABEL_KEY);
        // The label arrives as a message id and is resolved through the client locale bundle, not
        // the page locale used for sdkRB; getString throws MissingResourceException if the id is
        // not in the bundle.
        ResourceBundle mntrBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), NLSUtil.getClientLocale());
        String upSinceLabelMsg = mntrBundle.getString(upSinceLabelMsgId);
        setUpSinceLabel(upSinceLabelMsg);
        setUpSinceValue(UpSince);
        setAvailabilityValue(availability);
    }

    public void setStatusTargetMap(Map<String, String> statusTargetMap) {
        this.statusTargetMap = statusTargetMap;
    }

    public Map<String, String> getStatusTargetMap() {
        return statusTargetMap;
    }


    public void setUpDownStatus() {

        String statusTarget = null;

        // A missing status entry is treated as up.
        if (statusTargetMap.get("status") != null) {

            statusTarget = statusTargetMap.get("status").toString();
            // Codes 1 and 0 both count as up here, unlike getStatus() and populateServiceData(),
            // where only 1 does; code 0 therefore gives upDownStatus true while the service counts
            // are still reported as all down.
            if (Integer.parseInt(statusTarget) == 1 || Integer.parseInt(statusTarget) == 0 )  {

                upDownStatus = true;

            } else {

                upDownStatus = false;

            }
        } else upDownStatus = true;

    }

    public boolean isUpDownStatus() {
        return upDownStatus;
    }

    public void setProxySvcUpStatusValue(String proxySvcUpStatusValue) {

        this.proxySvcUpStatusValue = proxySvcUpStatusValue;

    }

    public String getProxySvcUpStatusValue() {
        // When no ProxyService row was read the field is still null, so the first read stores and
        // returns "0"; the other three count getters work the same way.
        if (proxySvcUpStatusValue == null)
            proxySvcUpStatusValue = "0";
        return proxySvcUpStatusValue;
    }

    public void setProxySvcDownStatusValue(String proxySvcDownStatusValue) {

        this.proxySvcDownStatusValue = proxySvcDownStatusValue;

    }

    public String getProxySvcDownStatusValue() {

        if (proxySvcDownStatusValue == null)
            proxySvcDownStatusValue = "0";
        return proxySvcDownStatusValue;
    }


    public void setBusinessSvcUpStatusValue(String businessSvcUpStatusValue) {

        this.businessSvcUpStatusValue = businessSvcUpStatusValue;

    }

    public String getBusinessSvcUpStatusValue() {
        if (businessSvcUpStatusValue == null)
            businessSvcUpStatusValue = "0";
        return businessSvcUpStatusValue;
    }

    public void setBusinessSvcDownStatusValue(String businessSvcDownStatusValue) {

        this.businessSvcDownStatusValue = businessSvcDownStatusValue;

    }

    public String getBusinessSvcDownStatusValue() {

        if (businessSvcDownStatusValue == null)
            businessSvcDownStatusValue = "0";
        return businessSvcDownStatusValue;
    }


    /**
     * Runs a grouped count over the latest SBClusterServicesStatus metric values and stores
     * per-type up and down counts, moving every service to down when the cluster itself is not up.
     */
    public void populateServiceData(Connection conn) {

        int proxyUp = 0;
        int proxyDown = 0;
        int bizUp = 0;
        int bizDown = 0;
        String statusTarget = null;
        boolean statusUp = true;

        if (statusTargetMap.get("status") != null) {

            statusTarget = statusTargetMap.get("status").toString();

            // Same rule as getStatus(): any code other than 1, including 0, means the cluster is
            // not up.
            if (Integer.parseInt(statusTarget) != 1) {
                statusUp = false;
            }
        }


        // The inner query tags each metric row with the first token of its key value as the
        // service type and marks value 1 as up and 0 as down. SUM over a group whose marks are all
        // null yields null, which is why each count column is null-checked below. The total column
        // is not read.
        String queryStatusCount = "select type, sum(up_status) up, sum(down_status) down, " +
                "count(type) total from ( " +
                "select MGMT_SOA_UTIL.get_token(metric_key_value,1) type, " +
                "case when value = 1 then 1 end up_status, " +
                "case when value = 0 then 1 end down_status " +
                "from gc_metric_values_latest where entity_name = ? and entity_type = ? and " +
                "metric_group_name in ('SBClusterServicesStatus')) " +
                "group by type ";


        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {

            stmt = conn.prepareStatement(queryStatusCount);
            stmt.setString(1, getTargetName());
            stmt.setString(2, getTargetType());

            rs = stmt.executeQuery();

            if (rs != null) {

                while (rs.next()) {

                    // While the cluster is up the raw counts are copied as strings; a null column
                    // leaves the earlier field value in place.
                    if (rs.getString(1).equals("ProxyService") && statusUp) {

                        if (rs.getString(2) != null)
                            setProxySvcUpStatusValue(rs.getString(2));

                        if (rs.getString(3) != null)
                            setProxySvcDownStatusValue(rs.getString(3));


                    } else if (rs.getString(1).equals("ProxyService") && statusUp == false) {


                        // While the cluster is not up every proxy service is reported down: up is
                        // forced to "0" and down becomes up plus down, so 3 up and 1 down give up
                        // "0" and down "4".
                        setProxySvcUpStatusValue("0");

                        if (rs.getString(2) != null)
                            proxyUp = Integer.parseInt(rs.getString(2));


                        if (rs.getString(3) != null)
                            proxyDown = Integer.parseInt(rs.getString(3));


                        String downProxy = Integer.toString((proxyUp + proxyDown));

                        setProxySvcDownStatusValue(downProxy);

                    } else if (rs.getString(1).equals("BusinessService") && statusUp) {


                        if (rs.getString(2) != null)
                            setBusinessSvcUpStatusValue(rs.getString(2));

                        if (rs.getString(3) != null)
                            setBusinessSvcDownStatusValue(rs.getString(3));

                    } else if (rs.getString(1).equals("BusinessService") && statusUp == false) {

                        setBusinessSvcUpStatusValue("0");

                        if (rs.getString(2) != null)
                            bizUp = Integer.parseInt(rs.getString(2));

                        if (rs.getString(3) != null)
                            bizDown = Integer.parseInt(rs.getString(3));

                        String downBiz = Integer.toString((bizUp + bizDown));

                        setBusinessSvcDownStatusValue(downBiz);

                    } else {

                        // Any type other than ProxyService or BusinessService leaves the loop
                        // through the catch below, so rows read before it keep their values and
                        // adjustStatusUpSpace() is skipped.
                        s_log.severe("Invalid Service Type", new Object[]{});
                        throw (new Exception("Invalid Service Type"));
                    }

                }

                // Runs only after every row was read, so the spacers match the final up counts.
                adjustStatusUpSpace();

            }

        } catch (Exception e) {

            s_log.severe("Exception in populateServiceData :" + e, new Object[]{});
            return;

        } finally {

            // Closes the statement and result set on every path, including the early return in the
            // catch.
            JDBCUtil.close(stmt, rs);
        }


    }


    /**
     * Sets spacer widths from the digit counts of the proxy and business up values, so the shorter
     * number gets extra space.
     */
    public void adjustStatusUpSpace() {

        int checkProxyCountUpDigit = 0;
        int checkBusinessCountUpDigit = 0;

        try {


            // Reads the fields directly rather than through the getters, so a type with no row
            // keeps its null field, both lengths stay 0, and the equal-length branch below
            // applies.
            if (proxySvcUpStatusValue != null && businessSvcUpStatusValue != null) {
                checkProxyCountUpDigit = proxySvcUpStatusValue.length();
                checkBusinessCountUpDigit = businessSvcUpStatusValue.length();

                if (checkProxyCountUpDigit > checkBusinessCountUpDigit) {    // more spacing required for business

                    int diff = checkProxyCountUpDigit - checkBusinessCountUpDigit;
                    // Padding is 5 plus diff*(diff+1): proxy "120" against business "5" gives diff
                    // 2 and afSpacerBS 5 + 2*3 = 11, while afSpacerPS keeps its previous value, 0
                    // on a fresh model.
                    afSpacerBS = 5 + diff * (diff + 1);
                } else if (checkBusinessCountUpDigit > checkProxyCountUpDigit) { // more spacing required for proxy
                    int diff = checkBusinessCountUpDigit - checkProxyCountUpDigit;
                    afSpacerPS = 5 + diff * (diff + 1);
                }
            }
            // Equal lengths, including the case where either count was null, set both spacers to
            // 20.
            if (checkProxyCountUpDigit == checkBusinessCountUpDigit) {

                afSpacerPS = 20;
                afSpacerBS = 20;
            }

            s_log.info("afSpacerPS: " + afSpacerPS + "afSpacerBS: " + afSpacerBS, new Object[]{});


        } catch (Exception e) {

            s_log.severe("Exception in space adjusting :" + e, new Object[]{});
        }
    }

    public void setUpDownStatus(boolean upDownStatus) {
        this.upDownStatus = upDownStatus;
    }

    public void setAfSpacerPS(int afSpacerPS) {
        this.afSpacerPS = afSpacerPS;
    }

    public int getAfSpacerPS() {
        return afSpacerPS;
    }

    public void setAfSpacerBS(int afSpacerBS) {
        this.afSpacerBS = afSpacerBS;
    }

    public int getAfSpacerBS() {
        return afSpacerBS;
    }


}
