/*
 * Serves vCPU usage figures for products and license editions by reading rollup tables, mostly
 * through JDBC on this module's database transaction and in one method through view objects. Each
 * query method picks a granularity from a time period or interval. It also picks a table family:
 * with a root target GUID, per-root tables filtered by that GUID; without one, across-system
 * tables filtered by target type. Results come back as ID-to-name maps, row maps or object arrays,
 * and the Localized variants then pass names through getLocalizedMap, which swaps stored names for
 * translated messages keyed by ID. Time bounds are bound in the display time zone of the current
 * execution context, and SQL failures are rethrown as EMSystemException after the JDBC resources
 * are closed in finally blocks.
 */
package oracle.sysman.core.ecm.uimodel.vmlic.applicationModule;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.core.ecm.uimodel.vmlic.applicationModule.common.EngineeredSystemVCPUAM;
import oracle.sysman.core.ecm.uimodel.vmlic.view.EmEcmVCPUDailyRollupAcrossSystemVOImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.view.EmEcmVCPUDailyRollupVOImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.view.EmEcmVCPUHourlyRollupAcrossSystemVOImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.view.EmEcmVCPUHourlyRollupVOImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.view.EmEcmVCPUMonthlyRollupAcrossSystemVOImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.view.EmEcmVCPUMonthlyRollupVOImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.view.EmEcmVCPURollupVOImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Every JDBC method here creates its statements from getDBTransaction(), so they run on the same
 * database session as the view objects this module looks up by name.
 */
public class EngineeredSystemVCPUAMImpl extends EMApplicationModuleImpl
        implements
            EngineeredSystemVCPUAM {
    /**
     * Column aliases used in the ID/NAME select lists; getVcpuProductLicList and
     * getVcpuProdLicSummMasterData read result columns by these labels, so an alias changed in the
     * SQL must change here too.
     */
    public static final String NAME = "NAME"; //$NON-NLS-1$
    public static final String ID = "ID"; //$NON-NLS-1$

    @Override
    public void setContext(String target, String type) {
    }

    @Override
    public void setLOVTargetGuidSessionData(String licenseTargetGuid) {
        // A null GUID is ignored, so any LOVTargetGuid value already in the session user data
        // stays as it was instead of being cleared.
        if (licenseTargetGuid != null) {
            this.getSession().getUserData().put("LOVTargetGuid", licenseTargetGuid); //$NON-NLS-1$
        }
    }

    /**
     * Finds the view object instance registered under this name and casts it;
     * getVcpuHourlyRollupProductData uses this daily per-root rollup for intervals 2, 3 and 5.
     */
    public oracle.sysman.core.ecm.uimodel.vmlic.view.EmEcmVCPUDailyRollupVOImpl getEmEcmVCPUDailyRollup1() {
        return (EmEcmVCPUDailyRollupVOImpl) findViewObject("EmEcmVCPUDailyRollup1");
    }

    /**
     * Returns the distinct products or license editions that have rollup rows for the root GUID,
     * or for the target type when the GUID is null, inside the inclusive time window, as an
     * ID-to-name map in name order.
     */
    public Map<String, String> getVcpuProductLicList(String rootTargetGuid, String viewType, String timePeriod, Timestamp startTime,
            Timestamp endTime, String targetType) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // Timestamps are bound with this calendar so the driver reads them in the user's display
        // time zone and locale rather than the JVM default.
        Calendar cal = Calendar.getInstance(EMExecutionContext.getExecutionContext().getDisplayTZ(),
                EMExecutionContext.getExecutionContext().getLocale());
        // A LinkedHashMap keeps the ORDER BY name sequence of the query; a plain HashMap would
        // lose the list order the UI receives.
        Map<String, String> rsData = new LinkedHashMap<String, String>();
        try {
            String sql = null;
            String dlSql = null;
            String hrSql = null;
            String mhSql = null;

            // viewType "product" selects product rows (is_product_row 'Y'); any other value,
            // including null, selects license edition rows ('N').
            if ("product".equals(viewType)) {
                // With a root GUID the per-root tables are used and across-system rollup rows are
                // excluded; all variants share three placeholders in the same order: filter value,
                // start time, end time.
                if (null != rootTargetGuid) {

                    hrSql = "SELECT DISTINCT prodmap.PRODUCT_ID as ID,prodmap.PRODUCT_NAME as NAME "
                            + "FROM  EM_ECM_VM_PRODUCT prodmap, EM_ECM_VCPU_ROLL_HR vcpuprod "
                            + "where vcpuprod.product_or_license_ed_id = prodmap.PRODUCT_ID and vcpuprod.UI_ROOT_TARGET_GUID = ? and vcpuprod.is_product_row ='Y' and vcpuprod.COLLECTION_TIME >= ? and vcpuprod.COLLECTION_TIME <= ? and vcpuprod.is_rollup_across_systems = 'N' order by prodmap.PRODUCT_NAME";
                    dlSql = "SELECT DISTINCT prodmap.PRODUCT_ID as ID,prodmap.PRODUCT_NAME as NAME "
                            + "FROM  EM_ECM_VM_PRODUCT prodmap, EM_ECM_VCPU_ROLL_DL vcpuprod "
                            + "where vcpuprod.product_or_license_ed_id = prodmap.PRODUCT_ID and vcpuprod.UI_ROOT_TARGET_GUID = ? and vcpuprod.is_product_row ='Y' and vcpuprod.COLLECTION_TIME >= ? and vcpuprod.COLLECTION_TIME <= ? and vcpuprod.is_rollup_across_systems = 'N' order by prodmap.PRODUCT_NAME ";

                    mhSql = "SELECT DISTINCT prodmap.PRODUCT_ID as ID,prodmap.PRODUCT_NAME as NAME "
                            + "FROM  EM_ECM_VM_PRODUCT prodmap, EM_ECM_VCPU_ROLL_MH vcpuprod "
                            + "where vcpuprod.product_or_license_ed_id = prodmap.PRODUCT_ID and vcpuprod.UI_ROOT_TARGET_GUID = ? and vcpuprod.is_product_row ='Y' and vcpuprod.COLLECTION_TIME >= ? and vcpuprod.COLLECTION_TIME <= ? and vcpuprod.is_rollup_across_systems = 'N' order by prodmap.PRODUCT_NAME ";

                } else {

                    // The _AC_SYS tables are filtered by UI_ROOT_TARGET_TYPE, so the first
                    // placeholder receives targetType here instead of a GUID.
                    hrSql = "SELECT DISTINCT prodmap.PRODUCT_ID as ID,prodmap.PRODUCT_NAME as NAME "
                            + "FROM  EM_ECM_VM_PRODUCT prodmap, EM_ECM_VCPU_ROLL_HR_AC_SYS vcpuprod "
                            + "where vcpuprod.product_or_license_ed_id = prodmap.PRODUCT_ID and vcpuprod.UI_ROOT_TARGET_TYPE = ? and vcpuprod.is_product_row ='Y' and vcpuprod.COLLECTION_TIME >= ? and vcpuprod.COLLECTION_TIME <= ? order by prodmap.PRODUCT_NAME";
                    dlSql = "SELECT DISTINCT prodmap.PRODUCT_ID as ID,prodmap.PRODUCT_NAME as NAME "
                            + "FROM  EM_ECM_VM_PRODUCT prodmap, EM_ECM_VCPU_ROLL_DL_AC_SYS vcpuprod "
                            + "where vcpuprod.product_or_license_ed_id = prodmap.PRODUCT_ID and vcpuprod.UI_ROOT_TARGET_TYPE = ? and vcpuprod.is_product_row ='Y' and vcpuprod.COLLECTION_TIME >= ? and vcpuprod.COLLECTION_TIME <= ? order by prodmap.PRODUCT_NAME ";

                    mhSql = "SELECT DISTINCT prodmap.PRODUCT_ID as ID,prodmap.PRODUCT_NAME as NAME "
                            + "FROM  EM_ECM_VM_PRODUCT prodmap, EM_ECM_VCPU_ROLL_MH_AC_SYS vcpuprod "
                            + "where vcpuprod.product_or_license_ed_id = prodmap.PRODUCT_ID and vcpuprod.UI_ROOT_TARGET_TYPE = ? and vcpuprod.is_product_row ='Y' and vcpuprod.COLLECTION_TIME >= ? and vcpuprod.COLLECTION_TIME <= ? order by prodmap.PRODUCT_NAME ";

                }
            } else {
                // Same per-root and across-system split as the product branch, joined against the
                // license edition table instead.
                if (null != rootTargetGuid) {

                    hrSql = "SELECT DISTINCT licmap.LICENSE_EDITION_ID as ID, licmap.LICENSE_EDITION_NAME as NAME "
                            + "FROM EM_ECM_VM_LICENSE_EDITION licmap, EM_ECM_VCPU_ROLL_HR vcpulic "
                            + "where vcpulic.product_or_license_ed_id = licmap.LICENSE_EDITION_ID and vcpulic.UI_ROOT_TARGET_GUID = ? and vcpulic.is_product_row ='N' and vcpulic.COLLECTION_TIME >= ? and vcpulic.COLLECTION_TIME <= ? and vcpulic.is_rollup_across_systems = 'N' order by licmap.LICENSE_EDITION_NAME";
                    dlSql = "SELECT DISTINCT licmap.LICENSE_EDITION_ID as ID, licmap.LICENSE_EDITION_NAME as NAME "
                            + "FROM EM_ECM_VM_LICENSE_EDITION licmap, EM_ECM_VCPU_ROLL_DL vcpulic "
                            + "where vcpulic.product_or_license_ed_id = licmap.LICENSE_EDITION_ID and vcpulic.UI_ROOT_TARGET_GUID = ? and vcpulic.is_product_row ='N' and vcpulic.COLLECTION_TIME >= ? and vcpulic.COLLECTION_TIME <= ? and vcpulic.is_rollup_across_systems = 'N' order by  licmap.LICENSE_EDITION_NAME ";
                    mhSql = "SELECT DISTINCT licmap.LICENSE_EDITION_ID as ID, licmap.LICENSE_EDITION_NAME as NAME "
                            + "FROM EM_ECM_VM_LICENSE_EDITION licmap, EM_ECM_VCPU_ROLL_MH vcpulic "
                            + "where vcpulic.product_or_license_ed_id = licmap.LICENSE_EDITION_ID and vcpulic.UI_ROOT_TARGET_GUID = ? and vcpulic.is_product_row ='N' and vcpulic.COLLECTION_TIME >= ? and vcpulic.COLLECTION_TIME <= ? and vcpulic.is_rollup_across_systems = 'N' order by  licmap.LICENSE_EDITION_NAME ";

                } else {

                    hrSql = "SELECT DISTINCT licmap.LICENSE_EDITION_ID as ID, licmap.LICENSE_EDITION_NAME as NAME "
                            + "FROM EM_ECM_VM_LICENSE_EDITION licmap, EM_ECM_VCPU_ROLL_HR_AC_SYS vcpulic "
                            + "where vcpulic.product_or_license_ed_id = licmap.LICENSE_EDITION_ID and vcpulic.UI_ROOT_TARGET_TYPE = ? and vcpulic.is_product_row ='N' and vcpulic.COLLECTION_TIME >= ? and vcpulic.COLLECTION_TIME <= ? order by licmap.LICENSE_EDITION_NAME";
                    dlSql = "SELECT DISTINCT licmap.LICENSE_EDITION_ID as ID, licmap.LICENSE_EDITION_NAME as NAME "
                            + "FROM EM_ECM_VM_LICENSE_EDITION licmap, EM_ECM_VCPU_ROLL_DL_AC_SYS vcpulic "
                            + "where vcpulic.product_or_license_ed_id = licmap.LICENSE_EDITION_ID and vcpulic.UI_ROOT_TARGET_TYPE = ? and vcpulic.is_product_row ='N' and vcpulic.COLLECTION_TIME >= ? and vcpulic.COLLECTION_TIME <= ? order by  licmap.LICENSE_EDITION_NAME ";
                    mhSql = "SELECT DISTINCT licmap.LICENSE_EDITION_ID as ID, licmap.LICENSE_EDITION_NAME as NAME "
                            + "FROM EM_ECM_VM_LICENSE_EDITION licmap, EM_ECM_VCPU_ROLL_MH_AC_SYS vcpulic "
                            + "where vcpulic.product_or_license_ed_id = licmap.LICENSE_EDITION_ID and vcpulic.UI_ROOT_TARGET_TYPE = ? and vcpulic.is_product_row ='N' and vcpulic.COLLECTION_TIME >= ? and vcpulic.COLLECTION_TIME <= ? order by  licmap.LICENSE_EDITION_NAME ";
                }

            }

            // day
            if ("day".equals(timePeriod)) { //$NON-NLS-1$
                // Day reads the HR table; week, month and custom read the DL table; year reads the
                // MH table. Any other timePeriod leaves sql null, so callers must pass one of
                // these five values.
                sql = hrSql;

                // week, month or custom
            } else if ("week".equals(timePeriod) || "month".equals(timePeriod) || "custom".equals(timePeriod)) { //$NON-NLS-1$
                sql = dlSql;

                // year
            } else if ("year".equals(timePeriod)) { //$NON-NLS-1$
                sql = mhSql;

            }

            stmt = this.getDBTransaction().createPreparedStatement(sql, -1);
            // Parameter 1 is the GUID wrapped as a Raw when present, otherwise the target type
            // string, matching whichever column the chosen SQL filters on.
            stmt.setObject(1, rootTargetGuid != null ? new Raw(rootTargetGuid) : targetType);
            // Both bounds are inclusive (>= and <=); startTime and endTime must be non-null
            // because getValue() is called on them.
            stmt.setTimestamp(2, startTime.getValue(), cal);
            stmt.setTimestamp(3, endTime.getValue(), cal);
            rs = stmt.executeQuery();

            // A query with no matching rows leaves the loop unrun and returns an empty map.
            if (null != rs) {
                while (rs.next()) {
                    // Keys are IDs in string form; the same strings later become the message keys
                    // in getLocalisedMessageQuery.
                    rsData.put(rs.getString(ID), rs.getString(NAME));
                }
            }

        } catch (SQLException e) {
            // The driver's message text becomes the localized message and the SQLException is kept
            // as the cause.
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), null, e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return rsData;
    }

    /**
     * Returns the same rows as getVcpuProdLicSummMasterData, with each product_name replaced by
     * its translated message where one exists.
     */
    public List<HashMap<String, String>> getLocalizedVcpuProdLicSummMasterData(String rootTargetGuid, List<String> selectedProdLicList,
            String viewType, String timePeriod, Timestamp startTime, Timestamp endTime, String targetType) {
        List<HashMap<String, String>>listMap=getVcpuProdLicSummMasterData(rootTargetGuid, selectedProdLicList, viewType, timePeriod,
                startTime, endTime, targetType);
        // Gathers ID to stored name so all names are translated in one query; an empty result list
        // makes getLocalizedMap return at once without touching the database.
        Map<String, String>data=new LinkedHashMap<String, String>();
        for(HashMap<String, String> hm: listMap){
            data.put(hm.get("product_id"), hm.get("product_name"));
        }
        // getLocalizedMap updates this map in place and returns it, so the reassignment keeps the
        // same object.
        data = getLocalizedMap(data, viewType);

        for(HashMap<String, String> hm: listMap){
            // IDs without a translation keep their stored name, since getLocalizedMap only
            // overwrites keys it finds; for example, ID 42 with message X gives product_name X in
            // the row whose product_id is 42.
            hm.put("product_name", data.get(hm.get("product_id")));
        }

        return listMap;
    }

    /**
     * Returns, for each selected product or license edition, the highest PEAK_CPU_CAP in the
     * window, as maps keyed product_id, product_name and peakvCPU; license rows use the same
     * product_ keys. The SQL has no ORDER BY, so row order is whatever the database returns.
     */
    public List<HashMap<String, String>> getVcpuProdLicSummMasterData(String rootTargetGuid, List<String> selectedProdLicList,
            String viewType, String timePeriod, Timestamp startTime, Timestamp endTime, String targetType) {

        PreparedStatement stmt = null;
        ResultSet rs = null;
        // One HashMap per result row; the list order follows the result set.
        ArrayList<HashMap<String, String>> tableData = new ArrayList<HashMap<String, String>>();
        Calendar cal = Calendar.getInstance(EMExecutionContext.getExecutionContext().getDisplayTZ(),
                EMExecutionContext.getExecutionContext().getLocale());
        try {

            String sql = null;
            String dlSql = null;
            String hrSql = null;
            String mhSql = null;

            // Same viewType and GUID rules as getVcpuProductLicList: "product" selects product
            // rows, any other value license editions, and a null GUID switches to the
            // across-system tables.
            if ("product".equals(viewType)) {
                if (null != rootTargetGuid) {

                    // The fourth placeholder takes the selected IDs as a MGMT_MEDIUM_STRING_ARRAY
                    // collection, unnested with TABLE(CAST(...)) for the IN filter; grouping by ID
                    // and name with MAX gives one peak per pair.
                    hrSql = "SELECT vmprod.PRODUCT_ID as ID, vmprod.PRODUCT_NAME as NAME, MAX(vcpuhrprod.PEAK_CPU_CAP) as PEAK_VCPUS "
                            + "FROM EM_ECM_VCPU_ROLL_HR vcpuhrprod, EM_ECM_VM_PRODUCT vmprod WHERE vmprod.PRODUCT_ID = vcpuhrprod.product_or_license_ed_id AND vcpuhrprod.UI_ROOT_TARGET_GUID = ? and vcpuhrprod.is_product_row ='Y' AND vcpuhrprod.COLLECTION_TIME >= ? AND vcpuhrprod.COLLECTION_TIME <= ? AND vmprod.PRODUCT_ID IN (select column_value from TABLE( CAST (? as MGMT_MEDIUM_STRING_ARRAY ) )) and vcpuhrprod.is_rollup_across_systems = 'N' GROUP BY vmprod.PRODUCT_ID, vmprod.PRODUCT_NAME";
                    dlSql = "SELECT vmprod.PRODUCT_ID as ID, vmprod.PRODUCT_NAME as NAME, MAX(vcpudlprod.PEAK_CPU_CAP) as PEAK_VCPUS "
                            + "FROM EM_ECM_VCPU_ROLL_DL vcpudlprod, EM_ECM_VM_PRODUCT vmprod   WHERE vmprod.PRODUCT_ID = vcpudlprod.product_or_license_ed_id AND vcpudlprod.UI_ROOT_TARGET_GUID = ? and vcpudlprod.is_product_row ='Y' AND vcpudlprod.COLLECTION_TIME >= ? AND vcpudlprod.COLLECTION_TIME <= ?  AND vmprod.PRODUCT_ID IN (select column_value from TABLE( CAST (? as MGMT_MEDIUM_STRING_ARRAY ) )) and vcpudlprod.is_rollup_across_systems = 'N' GROUP BY vmprod.PRODUCT_ID, vmprod.PRODUCT_NAME ";
                    mhSql = "SELECT vmprod.PRODUCT_ID as ID, vmprod.PRODUCT_NAME as NAME, MAX(vcpudlprod.PEAK_CPU_CAP) as PEAK_VCPUS "
                            + "FROM EM_ECM_VCPU_ROLL_MH vcpudlprod, EM_ECM_VM_PRODUCT vmprod   WHERE vmprod.PRODUCT_ID = vcpudlprod.product_or_license_ed_id AND vcpudlprod.UI_ROOT_TARGET_GUID = ? and vcpudlprod.is_product_row ='Y' AND vcpudlprod.COLLECTION_TIME >= ? AND vcpudlprod.COLLECTION_TIME <= ?  AND vmprod.PRODUCT_ID IN (select column_value from TABLE( CAST (? as MGMT_MEDIUM_STRING_ARRAY ) )) and vcpudlprod.is_rollup_across_systems = 'N' GROUP BY vmprod.PRODUCT_ID, vmprod.PRODUCT_NAME ";

                } else {

                    // Across-system variant: filtered by target type and without the
                    // is_rollup_across_systems condition.
                    hrSql = "SELECT vmprod.PRODUCT_ID as ID, vmprod.PRODUCT_NAME as NAME, MAX(vcpuhrprod.PEAK_CPU_CAP) as PEAK_VCPUS "
                            + "FROM EM_ECM_VCPU_ROLL_HR_AC_SYS vcpuhrprod, EM_ECM_VM_PRODUCT vmprod WHERE vmprod.PRODUCT_ID = vcpuhrprod.product_or_license_ed_id AND vcpuhrprod.UI_ROOT_TARGET_TYPE = ? and vcpuhrprod.is_product_row ='Y' AND vcpuhrprod.COLLECTION_TIME >= ? AND vcpuhrprod.COLLECTION_TIME <= ? AND vmprod.PRODUCT_ID IN (select column_value from TABLE( CAST (? as MGMT_MEDIUM_STRING_ARRAY ) )) GROUP BY vmprod.PRODUCT_ID, vmprod.PRODUCT_NAME";
                    dlSql = "SELECT vmprod.PRODUCT_ID as ID, vmprod.PRODUCT_NAME as NAME, MAX(vcpudlprod.PEAK_CPU_CAP) as PEAK_VCPUS "
                            + "FROM EM_ECM_VCPU_ROLL_DL_AC_SYS vcpudlprod, EM_ECM_VM_PRODUCT vmprod   WHERE vmprod.PRODUCT_ID = vcpudlprod.product_or_license_ed_id AND vcpudlprod.UI_ROOT_TARGET_TYPE = ? and vcpudlprod.is_product_row ='Y' AND vcpudlprod.COLLECTION_TIME >= ? AND vcpudlprod.COLLECTION_TIME <= ?  AND vmprod.PRODUCT_ID IN (select column_value from TABLE( CAST (? as MGMT_MEDIUM_STRING_ARRAY ) )) GROUP BY vmprod.PRODUCT_ID, vmprod.PRODUCT_NAME ";
                    mhSql = "SELECT vmprod.PRODUCT_ID as ID, vmprod.PRODUCT_NAME as NAME, MAX(vcpudlprod.PEAK_CPU_CAP) as PEAK_VCPUS "
                            + "FROM EM_ECM_VCPU_ROLL_MH_AC_SYS vcpudlprod, EM_ECM_VM_PRODUCT vmprod   WHERE vmprod.PRODUCT_ID = vcpudlprod.product_or_license_ed_id AND vcpudlprod.UI_ROOT_TARGET_TYPE = ? and vcpudlprod.is_product_row ='Y' AND vcpudlprod.COLLECTION_TIME >= ? AND vcpudlprod.COLLECTION_TIME <= ?  AND vmprod.PRODUCT_ID IN (select column_value from TABLE( CAST (? as MGMT_MEDIUM_STRING_ARRAY ) )) GROUP BY vmprod.PRODUCT_ID, vmprod.PRODUCT_NAME ";

                }
            } else {
                // License edition variants of the same aggregate, selecting is_product_row 'N'.
                if (null != rootTargetGuid) {

                    hrSql = "SELECT vmlic.LICENSE_EDITION_ID as ID, vmlic. LICENSE_EDITION_NAME as NAME, MAX(vcpuhrlic.PEAK_CPU_CAP) as PEAK_VCPUS "
                            + "FROM EM_ECM_VCPU_ROLL_HR vcpuhrlic,  EM_ECM_VM_LICENSE_EDITION vmlic WHERE vmlic.LICENSE_EDITION_ID = vcpuhrlic.product_or_license_ed_id AND vcpuhrlic.UI_ROOT_TARGET_GUID = ? and vcpuhrlic.is_product_row ='N' AND vcpuhrlic.COLLECTION_TIME >= ?  AND vcpuhrlic.COLLECTION_TIME <= ? AND vmlic.LICENSE_EDITION_ID IN (select column_value from TABLE( CAST (? as MGMT_MEDIUM_STRING_ARRAY ) )) and vcpuhrlic.is_rollup_across_systems = 'N' GROUP BY vmlic.LICENSE_EDITION_ID, vmlic.LICENSE_EDITION_NAME";
                    dlSql = "SELECT vmlic.LICENSE_EDITION_ID as ID, vmlic. LICENSE_EDITION_NAME as NAME, MAX(vcpudllic.PEAK_CPU_CAP) as PEAK_VCPUS  "
                            + "FROM EM_ECM_VCPU_ROLL_DL vcpudllic,  EM_ECM_VM_LICENSE_EDITION vmlic WHERE vmlic.LICENSE_EDITION_ID = vcpudllic.product_or_license_ed_id AND vcpudllic.UI_ROOT_TARGET_GUID = ? and vcpudllic.is_product_row ='N' AND vcpudllic.COLLECTION_TIME >= ? AND vcpudllic.COLLECTION_TIME <= ? AND vmlic.LICENSE_EDITION_ID IN (select column_value from TABLE( CAST (? as MGMT_MEDIUM_STRING_ARRAY ) )) and vcpudllic.is_rollup_across_systems = 'N' GROUP BY vmlic.LICENSE_EDITION_ID, vmlic.LICENSE_EDITION_NAME";
                    mhSql = "SELECT vmlic.LICENSE_EDITION_ID as ID, vmlic. LICENSE_EDITION_NAME as NAME, MAX(vcpudllic.PEAK_CPU_CAP) as PEAK_VCPUS  "
                            + "FROM EM_ECM_VCPU_ROLL_MH vcpudllic,  EM_ECM_VM_LICENSE_EDITION vmlic WHERE vmlic.LICENSE_EDITION_ID = vcpudllic.product_or_license_ed_id AND vcpudllic.UI_ROOT_TARGET_GUID = ? and vcpudllic.is_product_row ='N' AND vcpudllic.COLLECTION_TIME >= ? AND vcpudllic.COLLECTION_TIME <= ? AND vmlic.LICENSE_EDITION_ID IN (select column_value from TABLE( CAST (? as MGMT_MEDIUM_STRING_ARRAY ) )) and vcpudllic.is_rollup_across_systems = 'N' GROUP BY vmlic.LICENSE_EDITION_ID, vmlic.LICENSE_EDITION_NAME";

                } else {

                    hrSql = "SELECT vmlic.LICENSE_EDITION_ID as ID, vmlic. LICENSE_EDITION_NAME as NAME, MAX(vcpuhrlic.PEAK_CPU_CAP) as PEAK_VCPUS "
                            + "FROM EM_ECM_VCPU_ROLL_HR_AC_SYS vcpuhrlic,  EM_ECM_VM_LICENSE_EDITION vmlic WHERE vmlic.LICENSE_EDITION_ID = vcpuhrlic.product_or_license_ed_id AND vcpuhrlic.UI_ROOT_TARGET_TYPE = ? and vcpuhrlic.is_product_row ='N' AND vcpuhrlic.COLLECTION_TIME >= ?  AND vcpuhrlic.COLLECTION_TIME <= ? AND vmlic.LICENSE_EDITION_ID IN (select column_value from TABLE( CAST (? as MGMT_MEDIUM_STRING_ARRAY ) )) GROUP BY vmlic.LICENSE_EDITION_ID, vmlic.LICENSE_EDITION_NAME";
                    dlSql = "SELECT vmlic.LICENSE_EDITION_ID as ID, vmlic. LICENSE_EDITION_NAME as NAME, MAX(vcpudllic.PEAK_CPU_CAP) as PEAK_VCPUS  "
                            + "FROM EM_ECM_VCPU_ROLL_DL_AC_SYS vcpudllic,  EM_ECM_VM_LICENSE_EDITION vmlic WHERE vmlic.LICENSE_EDITION_ID = vcpudllic.product_or_license_ed_id AND vcpudllic.UI_ROOT_TARGET_TYPE = ? and vcpudllic.is_product_row ='N' AND vcpudllic.COLLECTION_TIME >= ? AND vcpudllic.COLLECTION_TIME <= ? AND vmlic.LICENSE_EDITION_ID IN (select column_value from TABLE( CAST (? as MGMT_MEDIUM_STRING_ARRAY ) )) GROUP BY vmlic.LICENSE_EDITION_ID, vmlic.LICENSE_EDITION_NAME";
                    mhSql = "SELECT vmlic.LICENSE_EDITION_ID as ID, vmlic. LICENSE_EDITION_NAME as NAME, MAX(vcpudllic.PEAK_CPU_CAP) as PEAK_VCPUS  "
                            + "FROM EM_ECM_VCPU_ROLL_MH_AC_SYS vcpudllic,  EM_ECM_VM_LICENSE_EDITION vmlic WHERE vmlic.LICENSE_EDITION_ID = vcpudllic.product_or_license_ed_id AND vcpudllic.UI_ROOT_TARGET_TYPE = ? and vcpudllic.is_product_row ='N' AND vcpudllic.COLLECTION_TIME >= ? AND vcpudllic.COLLECTION_TIME <= ? AND vmlic.LICENSE_EDITION_ID IN (select column_value from TABLE( CAST (? as MGMT_MEDIUM_STRING_ARRAY ) )) GROUP BY vmlic.LICENSE_EDITION_ID, vmlic.LICENSE_EDITION_NAME";

                }
            }

            // day
            if ("day".equals(timePeriod)) { //$NON-NLS-1$
                // Same period-to-table mapping as getVcpuProductLicList; an unlisted timePeriod
                // leaves sql null.
                sql = hrSql;

                // week, month or custom
            } else if ("week".equals(timePeriod) || "month".equals(timePeriod) || "custom".equals(timePeriod)) { //$NON-NLS-1$
                sql = dlSql;

                // year
            } else if ("year".equals(timePeriod)) { //$NON-NLS-1$
                sql = mhSql;

            }

            stmt = this.getDBTransaction().createPreparedStatement(sql, -1);
            // Placeholder order here is filter, start, end, then the ID array at position 4;
            // populateVcpuTrendData binds its array at position 2, so the two orders must not be
            // swapped.
            stmt.setObject(1, rootTargetGuid != null ? new Raw(rootTargetGuid) : targetType);
            stmt.setTimestamp(2, startTime.getValue(), cal);
            stmt.setTimestamp(3, endTime.getValue(), cal);
            // The collection type is resolved on the statement's own connection, so the array is
            // built with that session's type definition.
            ArrayDescriptor prodIdsdesc = ArrayDescriptor.createDescriptor("MGMT_MEDIUM_STRING_ARRAY", stmt.getConnection()); //$NON-NLS-1$
            // selectedProdLicList must be non-null; an empty list gives an empty collection, the
            // IN filter matches nothing and the result is an empty list.
            ARRAY produidarr = new ARRAY(prodIdsdesc, stmt.getConnection(), selectedProdLicList.toArray());
            stmt.setArray(4, produidarr);

            rs = stmt.executeQuery();

            if (null != rs) {
                while (rs.next()) {

                    HashMap<String, String> row = new HashMap<String, String>();
                    String id = rs.getString(ID);
                    String name = rs.getString(NAME);
                    // Read as text so the map stays String-typed; a NULL maximum becomes a null
                    // value under peakvCPU.
                    String peakvCPU = rs.getString("PEAK_VCPUS");

                    row.put("product_id", id);
                    row.put("product_name", name);
                    row.put("peakvCPU", peakvCPU);

                    // Each row gets its own map, so the entries can be changed later without
                    // affecting other rows.
                    tableData.add(row);

                }
            }

        } catch (SQLException e) {
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), null, e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }

        return tableData;
    }

    /**
     * Loads the rollup rows for one product or license edition through a view object instead of
     * raw JDBC and returns the Row objects themselves; isLic true selects license edition rows.
     * The view object is chosen by interval and by whether a root GUID is given.
     */
    public List getVcpuHourlyRollupProductData(String uiRootTargetGuid, String productLicID, int interval, boolean isLic,
            Timestamp startTime, Timestamp endTime, String targetType) {
        EmEcmVCPURollupVOImpl emEcmVCPURollupVO = null;
        RowSetIterator returnRSI = null;
        List rows = new ArrayList();
        // License editions are stored with is_product_row 'N' and products with 'Y', the same flag
        // the JDBC queries filter on.
        String isProductRow = isLic ? "N" : "Y";

        // Interval 1 selects the hourly view objects, 2, 3 and 5 the daily ones and 4 the monthly
        // ones; any other value leaves the view object null, so callers must pass one of these
        // five.
        if (interval == 1) {
            if (uiRootTargetGuid != null) {
                emEcmVCPURollupVO = getEmEcmVCPUHourlyRollup1();
            } else {
                emEcmVCPURollupVO = getEmEcmVCPUHourlyRollupAcrossSystem1();
            }
        } else if (interval == 2 || interval == 3 || interval == 5) {
            if (uiRootTargetGuid != null) {
                emEcmVCPURollupVO = getEmEcmVCPUDailyRollup1();
            } else {
                emEcmVCPURollupVO = getEmEcmVCPUDailyRollupAcrossSystem1();
            }
        } else if (interval == 4) {
            if (uiRootTargetGuid != null) {
                emEcmVCPURollupVO = getEmEcmVCPUMonthlyRollup1();
            } else {
                emEcmVCPURollupVO = getEmEcmVCPUMonthlyRollupAcrossSystem1();
            }
        }

        try {

            // Every bind variable is set on each call, so values left over from an earlier call on
            // the same view object are replaced.
            emEcmVCPURollupVO.setis_product_row(isProductRow);
            // Exactly one of GUID and target type is bound and the other is set to null, mirroring
            // the per-root versus across-system split of the JDBC methods.
            emEcmVCPURollupVO.setui_root_target_guid(uiRootTargetGuid != null ? new Raw(uiRootTargetGuid) : null);
            emEcmVCPURollupVO.setui_root_target_type(uiRootTargetGuid != null ? null : targetType);
            // productLicID must hold a numeric string because it is wrapped in an
            // oracle.jbo.domain.Number.
            emEcmVCPURollupVO.setproduct_or_license_ed_id(new oracle.jbo.domain.Number(productLicID));
            emEcmVCPURollupVO.setstart_time(startTime);
            emEcmVCPURollupVO.setend_time(endTime);
            // 'N' for per-root rows and 'Y' for across-system rows, following the same GUID test
            // as the two setters above.
            emEcmVCPURollupVO.setis_rollup_across_systems(uiRootTargetGuid != null ? "N" : "Y");

            // Bind variables take effect only when the query executes, so all setters above must
            // run first.
            emEcmVCPURollupVO.executeQuery();
            // A secondary iterator is used so the view object's default row set iterator is not
            // moved by this loop.
            returnRSI = emEcmVCPURollupVO.createRowSetIterator(null);

            // collect every row of the executed view object
            for (Row row = returnRSI.first(); row != null; row = returnRSI.next()) {
                rows.add(row);
            }

        } catch (SQLException e) {
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), null, e);
        } finally {
            // close the iterator
            if (returnRSI != null) {
                returnRSI.closeRowSetIterator();
            }
        }

        // The list holds the Row references the iterator returned; they stay in the list after the
        // iterator is closed.
        return rows;

    }

    /**
     * Builds chart data for the selected products or license editions: each entry is an Object[]
     * of time, localized name and peak count. Rows arrive ordered by collection time then name,
     * and keying by ID keeps only the latest row per ID, so the result holds one array per ID in
     * first-seen order.
     */
    public ArrayList<Object[]> populateVcpuTrendData(String rootTargetGuid, String viewType, List<String> selectedProdList,
            String timePeriod, Timestamp startTime, Timestamp endTime, String targetType) {
        ResultSet rs = null;
        ArrayList<Object[]> trendData = new ArrayList<Object[]>();
        PreparedStatement stmt = null;
        // ID to name in first-seen order; this is the map that is localized and iterated at the
        // end, so it fixes the output order.
        Map<String, String> products = new LinkedHashMap<String, String>();
        // ID to {time, name, count}; a later row with the same ID replaces the array but its key
        // keeps its original position.
        Map<String, Object[]> productMap = new LinkedHashMap<String, Object[]>();

        // Local aliases that match the select lists below; ID and NAME shadow the class constants
        // with the same values.
        final String ID = "ID"; //$NON-NLS-1$
        final String NAME = "NAME"; //$NON-NLS-1$
        final String TIME = "time"; //$NON-NLS-1$
        final String COUNT = "count"; //$NON-NLS-1$   
        // Start and end times are bound in the display time zone, as in the other JDBC methods.
        Calendar cal = Calendar.getInstance(EMExecutionContext.getExecutionContext().getDisplayTZ(),
                EMExecutionContext.getExecutionContext().getLocale());

        try {

            String sql = null;
            String dlSql = null;
            String hrSql = null;
            String mhSql = null;

            // Same rules as elsewhere: "product" selects product rows, any other viewType license
            // editions, and a null GUID switches to the _AC_SYS tables filtered by target type.
            if ("product".equals(viewType)) { //$NON-NLS-1$

                if (null != rootTargetGuid) {
                    // The time column is rendered as 'YYYY-MM-DD HH24:MI:SS' text so
                    // Timestamp.toTimestamp can parse it back; the hourly, daily and monthly
                    // variants differ only in which COLLECTION_ column they format and order by.
                    hrSql = "SELECT product.PRODUCT_ID as ID, product.PRODUCT_NAME as NAME, to_char(prodsumm.COLLECTION_HOUR, 'YYYY-MM-DD HH24:MI:SS') as time, prodsumm.PEAK_CPU as count "
                            + "FROM EM_ECM_VCPU_ROLL_HR prodsumm, em_ecm_vm_product product "
                            + "WHERE prodsumm.product_or_license_ed_id = product.PRODUCT_ID and prodsumm.ui_root_target_guid = ? and  product.PRODUCT_ID IN (select column_value from TABLE( CAST ( ? as MGMT_MEDIUM_STRING_ARRAY ) )) and prodsumm.is_product_row ='Y' and prodsumm.COLLECTION_TIME >= ? and prodsumm.COLLECTION_TIME <= ? and prodsumm.is_rollup_across_systems = 'N' order by COLLECTION_HOUR, PRODUCT_NAME asc";
                    dlSql = "SELECT product.PRODUCT_ID as ID, product.PRODUCT_NAME as NAME, to_char(prodsumm.COLLECTION_DAY, 'YYYY-MM-DD HH24:MI:SS') as time, prodsumm.PEAK_CPU as count "
                            + "FROM EM_ECM_VCPU_ROLL_DL prodsumm, em_ecm_vm_product product  "
                            + "WHERE  prodsumm.product_or_license_ed_id = product.PRODUCT_ID and  "
                            + " prodsumm.ui_root_target_guid = ? and  product.PRODUCT_ID IN (select column_value from TABLE( CAST ( ? as MGMT_MEDIUM_STRING_ARRAY ) )) and prodsumm.is_product_row ='Y' and prodsumm.COLLECTION_TIME >= ? and prodsumm.COLLECTION_TIME <= ? and prodsumm.is_rollup_across_systems = 'N' order by COLLECTION_DAY, PRODUCT_NAME asc ";
                    mhSql = "SELECT product.PRODUCT_ID as ID, product.PRODUCT_NAME as NAME, to_char(prodsumm.COLLECTION_MONTH, 'YYYY-MM-DD HH24:MI:SS') as time, prodsumm.PEAK_CPU as count "
                            + "FROM EM_ECM_VCPU_ROLL_MH prodsumm, em_ecm_vm_product product  "
                            + "WHERE  prodsumm.product_or_license_ed_id = product.PRODUCT_ID and  "
                            + " prodsumm.ui_root_target_guid = ? and  product.PRODUCT_ID IN (select column_value from TABLE( CAST ( ? as MGMT_MEDIUM_STRING_ARRAY ) )) and prodsumm.is_product_row ='Y' and prodsumm.COLLECTION_TIME >= ? and prodsumm.COLLECTION_TIME <= ? and prodsumm.is_rollup_across_systems = 'N' order by COLLECTION_MONTH, PRODUCT_NAME asc ";
                } else {

                    // Across-system variants drop the is_rollup_across_systems condition and
                    // compare ui_root_target_type with the first placeholder.
                    hrSql = "SELECT product.PRODUCT_ID as ID, product.PRODUCT_NAME as NAME, to_char(prodsumm.COLLECTION_HOUR, 'YYYY-MM-DD HH24:MI:SS') as time, prodsumm.PEAK_CPU as count "
                            + "FROM EM_ECM_VCPU_ROLL_HR_AC_SYS prodsumm, em_ecm_vm_product product "
                            + "WHERE prodsumm.product_or_license_ed_id = product.PRODUCT_ID and prodsumm.ui_root_target_type = ? and  product.PRODUCT_ID IN (select column_value from TABLE( CAST ( ? as MGMT_MEDIUM_STRING_ARRAY ) )) and prodsumm.is_product_row ='Y' and prodsumm.COLLECTION_TIME >= ? and prodsumm.COLLECTION_TIME <= ? order by COLLECTION_HOUR, PRODUCT_NAME asc";
                    dlSql = "SELECT product.PRODUCT_ID as ID, product.PRODUCT_NAME as NAME, to_char(prodsumm.COLLECTION_DAY, 'YYYY-MM-DD HH24:MI:SS') as time, prodsumm.PEAK_CPU as count "
                            + "FROM EM_ECM_VCPU_ROLL_DL_AC_SYS prodsumm, em_ecm_vm_product product  "
                            + "WHERE  prodsumm.product_or_license_ed_id = product.PRODUCT_ID and  "
                            + " prodsumm.ui_root_target_type = ? and  product.PRODUCT_ID IN (select column_value from TABLE( CAST ( ? as MGMT_MEDIUM_STRING_ARRAY ) )) and prodsumm.is_product_row ='Y' and prodsumm.COLLECTION_TIME >= ? and prodsumm.COLLECTION_TIME <= ? order by COLLECTION_DAY, PRODUCT_NAME asc ";
                    mhSql = "SELECT product.PRODUCT_ID as ID, product.PRODUCT_NAME as NAME, to_char(prodsumm.COLLECTION_MONTH, 'YYYY-MM-DD HH24:MI:SS') as time, prodsumm.PEAK_CPU as count "
                            + "FROM EM_ECM_VCPU_ROLL_MH_AC_SYS prodsumm, em_ecm_vm_product product  "
                            + "WHERE  prodsumm.product_or_license_ed_id = product.PRODUCT_ID and  "
                            + " prodsumm.ui_root_target_type = ? and  product.PRODUCT_ID IN (select column_value from TABLE( CAST ( ? as MGMT_MEDIUM_STRING_ARRAY ) )) and prodsumm.is_product_row ='Y' and prodsumm.COLLECTION_TIME >= ? and prodsumm.COLLECTION_TIME <= ? order by COLLECTION_MONTH, PRODUCT_NAME asc ";

                }

            } else {

                if (null != rootTargetGuid) {

                    // License edition variants keep the same placeholder order: filter, ID array,
                    // start, end.
                    hrSql = "SELECT license_edition.LICENSE_EDITION_ID as ID, license_edition.LICENSE_EDITION_NAME as NAME, to_char(licsumm.COLLECTION_HOUR, 'YYYY-MM-DD HH24:MI:SS') as time,  licsumm.PEAK_CPU as count FROM "
                            + "EM_ECM_VCPU_ROLL_HR licsumm, em_ecm_vm_license_edition license_edition "
                            + "WHERE licsumm.product_or_license_ed_id = license_edition.LICENSE_EDITION_ID and licsumm.ui_root_target_guid = ? and license_edition.LICENSE_EDITION_ID IN (select column_value from TABLE( CAST ( ? as MGMT_MEDIUM_STRING_ARRAY ) )) and licsumm.is_product_row ='N' and licsumm.COLLECTION_TIME >= ? and licsumm.COLLECTION_TIME <= ? and licsumm.is_rollup_across_systems = 'N' order by COLLECTION_HOUR,  LICENSE_EDITION_NAME asc  ";
                    dlSql = "SELECT license_edition.LICENSE_EDITION_ID as ID, license_edition.LICENSE_EDITION_NAME as NAME, to_char(licsumm.COLLECTION_DAY, 'YYYY-MM-DD HH24:MI:SS') as time,  licsumm.PEAK_CPU as count FROM "
                            + "EM_ECM_VCPU_ROLL_DL licsumm, em_ecm_vm_license_edition license_edition "
                            + "WHERE licsumm.product_or_license_ed_id = license_edition.LICENSE_EDITION_ID and licsumm.ui_root_target_guid = ? and  license_edition.LICENSE_EDITION_ID  IN  (select column_value from TABLE( CAST ( ? as MGMT_MEDIUM_STRING_ARRAY ) )) and licsumm.is_product_row ='N' and licsumm.COLLECTION_TIME >= ? and licsumm.COLLECTION_TIME <= ? and licsumm.is_rollup_across_systems = 'N' order by COLLECTION_DAY, LICENSE_EDITION_NAME asc ";
                    mhSql = "SELECT license_edition.LICENSE_EDITION_ID as ID, license_edition.LICENSE_EDITION_NAME as NAME, to_char(licsumm.COLLECTION_MONTH, 'YYYY-MM-DD HH24:MI:SS') as time,  licsumm.PEAK_CPU as count FROM "
                            + "EM_ECM_VCPU_ROLL_MH licsumm, em_ecm_vm_license_edition license_edition "
                            + "WHERE licsumm.product_or_license_ed_id = license_edition.LICENSE_EDITION_ID and licsumm.ui_root_target_guid = ? and  license_edition.LICENSE_EDITION_ID  IN  (select column_value from TABLE( CAST ( ? as MGMT_MEDIUM_STRING_ARRAY ) )) and licsumm.is_product_row ='N' and licsumm.COLLECTION_TIME >= ? and licsumm.COLLECTION_TIME <= ? and licsumm.is_rollup_across_systems = 'N' order by COLLECTION_MONTH, LICENSE_EDITION_NAME asc ";

                } else {

                    hrSql = "SELECT license_edition.LICENSE_EDITION_ID as ID, license_edition.LICENSE_EDITION_NAME as NAME, to_char(licsumm.COLLECTION_HOUR, 'YYYY-MM-DD HH24:MI:SS') as time,  licsumm.PEAK_CPU as count "
                            + "FROM EM_ECM_VCPU_ROLL_HR_AC_SYS licsumm, em_ecm_vm_license_edition license_edition "
                            + "WHERE licsumm.product_or_license_ed_id = license_edition.LICENSE_EDITION_ID and licsumm.ui_root_target_type = ? and license_edition.LICENSE_EDITION_ID IN (select column_value from TABLE( CAST ( ? as MGMT_MEDIUM_STRING_ARRAY ) )) and licsumm.is_product_row ='N' and licsumm.COLLECTION_TIME >= ? and licsumm.COLLECTION_TIME <= ? order by COLLECTION_HOUR,  LICENSE_EDITION_NAME asc  ";
                    dlSql = "SELECT license_edition.LICENSE_EDITION_ID as ID, license_edition.LICENSE_EDITION_NAME as NAME, to_char(licsumm.COLLECTION_DAY, 'YYYY-MM-DD HH24:MI:SS') as time,  licsumm.PEAK_CPU as count FROM "
                            + "EM_ECM_VCPU_ROLL_DL_AC_SYS licsumm, em_ecm_vm_license_edition license_edition "
                            + "WHERE licsumm.product_or_license_ed_id = license_edition.LICENSE_EDITION_ID and licsumm.ui_root_target_type = ? and  license_edition.LICENSE_EDITION_ID  IN  (select column_value from TABLE( CAST ( ? as MGMT_MEDIUM_STRING_ARRAY ) )) and licsumm.is_product_row ='N' and licsumm.COLLECTION_TIME >= ? and licsumm.COLLECTION_TIME <= ? order by COLLECTION_DAY, LICENSE_EDITION_NAME asc ";
                    mhSql = "SELECT license_edition.LICENSE_EDITION_ID as ID, license_edition.LICENSE_EDITION_NAME as NAME, to_char(licsumm.COLLECTION_MONTH, 'YYYY-MM-DD HH24:MI:SS') as time,  licsumm.PEAK_CPU as count FROM "
                            + "EM_ECM_VCPU_ROLL_MH_AC_SYS licsumm, em_ecm_vm_license_edition license_edition "
                            + "WHERE licsumm.product_or_license_ed_id = license_edition.LICENSE_EDITION_ID and licsumm.ui_root_target_type = ? and  license_edition.LICENSE_EDITION_ID  IN  (select column_value from TABLE( CAST ( ? as MGMT_MEDIUM_STRING_ARRAY ) )) and licsumm.is_product_row ='N' and licsumm.COLLECTION_TIME >= ? and licsumm.COLLECTION_TIME <= ? order by COLLECTION_MONTH, LICENSE_EDITION_NAME asc ";

                }

            }

            // day
            if ("day".equals(timePeriod)) { //$NON-NLS-1$
                // Same period mapping as the other methods: day to HR, week, month and custom to
                // DL, year to MH.
                sql = hrSql;

                // week, month or custom
            } else if ("week".equals(timePeriod) || "month".equals(timePeriod) || "custom".equals(timePeriod)) { //$NON-NLS-1$
                sql = dlSql;

                // year
            } else if ("year".equals(timePeriod)) { //$NON-NLS-1$
                sql = mhSql;

            }
            stmt = this.getDBTransaction().createPreparedStatement(sql, -1);

            // The binding order differs from getVcpuProdLicSummMasterData: filter at 1, ID array
            // at 2, time bounds at 3 and 4, matching the placeholder order in these statements.
            stmt.setObject(1, rootTargetGuid != null ? new Raw(rootTargetGuid) : targetType);

            ArrayDescriptor prodIdsdesc = ArrayDescriptor.createDescriptor("MGMT_MEDIUM_STRING_ARRAY", stmt.getConnection()); //$NON-NLS-1$
            // An empty selectedProdList matches nothing and yields an empty result; a null list
            // fails on toArray().
            ARRAY produidarr = new ARRAY(prodIdsdesc, stmt.getConnection(), selectedProdList.toArray());
            stmt.setArray(2, produidarr);

            stmt.setTimestamp(3, startTime.getValue(), cal);
            stmt.setTimestamp(4, endTime.getValue(), cal);

            rs = stmt.executeQuery();

            if (null != rs) {
                while (rs.next()) {
                    String id = rs.getString(ID);
                    String name = rs.getString(NAME);
                    // getInt returns 0 for a NULL PEAK_CPU, so a missing value shows as a zero
                    // count.
                    Integer count = rs.getInt(COUNT);
                    // Parses the to_char text back into a timestamp, which depends on the format
                    // mask used in the SQL above.
                    Timestamp ts = Timestamp.toTimestamp(rs.getString(TIME));
                    // The parsed value is passed through EcmModelNLSUtil.getOMSDateTime, and its
                    // result is what goes into slot 0 of the array.
                    Date time = EcmModelNLSUtil.getOMSDateTime(ts);

                    //name is not linked to localization uptil now
                    products.put(id, name);
                    // The array layout is {time, name, count}; index 1 is rewritten with the
                    // translated name after the loop.
                    productMap.put(id, new Object[]{time,name,count});
                    

                }
            }

        } catch (SQLException e) {
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), null, e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }

        // Localization runs after the result set is closed and uses a second statement;
        // getLocalizedMap writes translations into this same map and returns it.
        products = getLocalizedMap(products, viewType);
        String key = null;
        for (Iterator<String> iterator = products.keySet().iterator(); iterator.hasNext();) {
             key = iterator.next();
             Object[]values=productMap.get(key);
             // Slot 1 gets the translated name, or keeps the stored name when no message exists
             // for that ID.
             values[1]=products.get(key);
             trendData.add(values);

        }

        return trendData;
    }

    /**
     * Looks up the GUID of a target by name and type; returns null when no row matches and, if
     * several match, the value from the last row read.
     */
    public String getRootTargetGuid(String target, String type) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String rootTargetGuid = null;
        try {
            String query = "select target_guid from GC$"
                    + "TARGET WHERE TARGET_NAME = ? AND TARGET_TYPE = ?";
            // Target name and type are bound as parameters rather than concatenated into the SQL.
            stmt = this.getDBTransaction().createPreparedStatement(query, -1);
            stmt.setString(1, target);
            stmt.setString(2, type);

            rs = stmt.executeQuery();
            if (null != rs) {
                while (rs.next()) {
                    rootTargetGuid = rs.getString(1);
                }
            }

        } catch (Exception e) {
            // Unlike the other methods this catches any Exception, so runtime failures are wrapped
            // in EMSystemException too.
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), null, e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }

        return rootTargetGuid;
    }

    /**
     * Like the other getters here, it finds the view object instance by name and casts it to its
     * implementation class; getVcpuHourlyRollupProductData chooses among them.
     */
    public EmEcmVCPUHourlyRollupVOImpl getEmEcmVCPUHourlyRollup1() {
        return (EmEcmVCPUHourlyRollupVOImpl) findViewObject("EmEcmVCPUHourlyRollup1");
    }

    public EmEcmVCPUMonthlyRollupVOImpl getEmEcmVCPUMonthlyRollup1() {
        return (EmEcmVCPUMonthlyRollupVOImpl) findViewObject("EmEcmVCPUMonthlyRollup1");
    }

    public EmEcmVCPUDailyRollupAcrossSystemVOImpl getEmEcmVCPUDailyRollupAcrossSystem1() {
        return (EmEcmVCPUDailyRollupAcrossSystemVOImpl) findViewObject("EmEcmVCPUDailyRollupAcrossSystem1");
    }

    public EmEcmVCPUHourlyRollupAcrossSystemVOImpl getEmEcmVCPUHourlyRollupAcrossSystem1() {
        return (EmEcmVCPUHourlyRollupAcrossSystemVOImpl) findViewObject("EmEcmVCPUHourlyRollupAcrossSystem1");
    }

    public EmEcmVCPUMonthlyRollupAcrossSystemVOImpl getEmEcmVCPUMonthlyRollupAcrossSystem1() {
        return (EmEcmVCPUMonthlyRollupAcrossSystemVOImpl) findViewObject("EmEcmVCPUMonthlyRollupAcrossSystem1");
    }

    /**
     * Returns the list from getVcpuProductLicList with names replaced by translations; entries
     * stay in untranslated name order, because getLocalizedMap only replaces values of existing
     * keys.
     */
    public Map<String, String> getLocalizedVcpuProductLicList(String rootTargetGuid, String viewType, String timePeriod,
            Timestamp startTime, Timestamp endTime, String targetType) {

        Map<String, String> rsData = getVcpuProductLicList(rootTargetGuid, viewType, timePeriod, startTime, endTime, targetType);

        return getLocalizedMap(rsData, viewType);

    }

    /**
     * Replaces the values of rsData in place with messages whose ID ends in the map's key and
     * returns that same map; keys without a message keep their value.
     */
    public Map<String, String> getLocalizedMap(Map<String, String> rsData, String viewType) {
        // getLocalisedMessageQuery needs at least one key because it shortens its ID list by one
        // character to drop a trailing comma, so an empty map must return here.
        if (rsData.size() == 0) {

            return rsData;
        }

        // Keyed by the last dot-separated part of each message ID, which matches the keys of
        // rsData.
        Map<String, String> localizedMap = new HashMap<String, String>();
        String query = getLocalisedMessageQuery(viewType, rsData);
        Statement stmt = null;
        ResultSet rs = null;
        try {
            // A plain Statement is used because getLocalisedMessageQuery has already put every
            // value into the query text.
            stmt = this.getDBTransaction().createStatement(-1);

            rs = stmt.executeQuery(query);
            if (rs != null) {
                String msg = null;
                String msgId = null;
                String[] tokens = null;
                while (rs.next()) {
                    msg = rs.getString("msg"); //$NON-NLS-1$
                    msgId = rs.getString("mid"); //$NON-NLS-1$
                    // The last segment is the key: 'vcpu.license.edition.7' splits into vcpu,
                    // license, edition and 7, giving key 7. An ID made only of dots splits into an
                    // empty array, which the length check skips.
                    tokens = msgId.split("\\.");
                    if (tokens.length > 0) {

                        localizedMap.put(tokens[tokens.length - 1], msg);
                    }

                }
            }
        } catch (SQLException e) {
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), null, e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }

        // Putting onto existing keys while iterating the key set is not a structural change, so
        // the loop does not trip the iterator's concurrent-modification check.
        for (Iterator<String> iterator = rsData.keySet().iterator(); iterator.hasNext();) {
            String key = iterator.next();

            // Only keys with a message are replaced; in a LinkedHashMap a put on an existing key
            // keeps its position, so the caller's order survives.
            if (localizedMap.get(key) != null) {
                rsData.put(key, localizedMap.get(key));
            }
        }
        return rsData;

    }

    /**
     * Builds the MGMT_MESSAGES lookup text for every key of rsData in the current locale's
     * language and country; all values are written into the SQL text rather than bound.
     */
    public String getLocalisedMessageQuery(String viewType, Map<String, String> rsData) {
        MessageFormat keyFormat = null;
        if ("product".equals(viewType)) { //$NON-NLS-1$
            // Doubled quotes are MessageFormat's escape for one literal quote, so key 42 formats
            // as 'vcpu.products.42', quotes included, ready for an SQL IN list; the key is passed
            // as a String, so no number grouping is applied.
            keyFormat = new MessageFormat("''vcpu.products.{0}''",
                    EMExecutionContext.getExecutionContext().getLocale());
        } else {
            keyFormat = new MessageFormat("''vcpu.license.edition.{0}''",
                    EMExecutionContext.getExecutionContext().getLocale());
        }
        StringBuilder msgIds = new StringBuilder();
        // Each key becomes one quoted message ID followed by a comma.
        for (Map.Entry<String, String> rs : rsData.entrySet()) {

            String[] productId = {rs.getKey()};

            msgIds.append(keyFormat.format(productId)).append(",");
        }
        // Drops the trailing comma, so 'a','b', becomes 'a','b'; this needs at least one entry,
        // which getLocalizedMap ensures.
        msgIds.setLength(msgIds.length() - 1);

        String country = EMExecutionContext.getExecutionContext().getLocale().getCountry();
        // A country code made only of whitespace is normalized to the empty string before it goes
        // into the query.
        if (country.trim().length() == 0) {
            country = "";
        }
        String language = EMExecutionContext.getExecutionContext().getLocale().getLanguage();
        // Matches the user's language with either the exact country or a single-space country
        // code; for locale fr_FR and keys 42 and 43 the clause reads LANGUAGE_CODE= 'fr' AND
        // (COUNTRY_CODE = 'FR' OR COUNTRY_CODE=' ') AND MESSAGE_ID in
        // ('vcpu.products.42','vcpu.products.43').
        MessageFormat queryFormat = new MessageFormat(" SELECT MESSAGE msg,MESSAGE_ID mid " + "  FROM MGMT_MESSAGES WHERE "
                + "SUBSYSTEM=''EM_ECM_VCPU'' AND LANGUAGE_CODE= ''{0}'' " + "AND (COUNTRY_CODE = ''{1}'' OR COUNTRY_CODE='' '') "
                + "AND MESSAGE_ID in ({2})", EMExecutionContext.getExecutionContext().getLocale());
        // The already quoted ID list is inserted as one argument; MessageFormat does not re-read
        // quotes inside argument values, so they reach the SQL unchanged.
        String[] formatArgs = {language, country, msgIds.toString()};
        String query = queryFormat.format(formatArgs);

        return query;
    }
}
