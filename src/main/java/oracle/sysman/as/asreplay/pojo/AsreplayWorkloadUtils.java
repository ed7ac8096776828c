/*
 * Moves a replay workload between its view-object row and the AsreplayXmlWorkload form, and writes
 * the XML form's scalar properties to the database. populateXML reads the row into a new XML
 * object, and populateWorkloadData does the reverse. The reverse also rebuilds the description and
 * the storage tree. saveWorkloadProperties turns the map built by getXmlWorkloadProperties into
 * one PL/SQL block. getUpdatePropSql writes that block's text and bindUpdateProp fills its
 * placeholders, and both walk the same entry order. All three steps must agree on the placeholder
 * sequence.
 */
package oracle.sysman.as.asreplay.pojo;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import oracle.jbo.domain.Number;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayWorkloadVORow;
import oracle.sysman.as.asreplay.pojo.xml.AsreplayXmlWorkload;
import oracle.sysman.as.asreplay.pojo.xml.ObjectFactory;
import oracle.sysman.emInternalSDK.core.testconsole.model.common.PropertyValue;
import oracle.sysman.emInternalSDK.core.testconsole.model.common.StorageEntity;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Has only static members, so it is used without creating an instance.
 */
public abstract class AsreplayWorkloadUtils {
    /**
     * Written as the stored value of the feature-usage-targets property in
     * getXmlWorkloadProperties, in place of the XML's own value.
     */
    static final String SPACE_STRING = " ";
    /**
     * Prefix that populateWorkloadData puts at the start of a rebuilt description, just before the
     * plugin version.
     */
    public static final String WORKLOAD_VERSION = "Workload Version:";

    /**
     * Returns null for a null or empty host name and makes no database call in that case.
     * Otherwise it asks the EntityManager for the GUID of the entity of type "host" with that
     * name, using the execution context's connection. SQL and entity errors propagate to the
     * caller.
     */
    private static String getExtStorageHostId(String extStorageHostName) throws SQLException, InvalidEntityException {
        String extStorageHostId = null;
        if (extStorageHostName != null && !extStorageHostName.isEmpty()) {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            ManageableEntity target = new ManageableEntity("host", extStorageHostName);
            EntityManager targetManager = EntityManager.instance();
            extStorageHostId = targetManager.getEntityGuid(conn, target);
        }
        return extStorageHostId;
    }

    /**
     * Copies the row into a new XML workload. The three CLOB properties become text, and an absent
     * one becomes the empty string; populateWorkloadData then treats that empty string as "remove
     * the property". Nested flags decide what else is copied: the DB fields only when DB capture
     * is true, and the AWR fields only when AWR export is also true. A null wrapper leaves the
     * matching XML field at its default.
     */
    public static AsreplayXmlWorkload populateXML(ASReplayWorkloadVORow data) {
        ObjectFactory of = new ObjectFactory();
        AsreplayXmlWorkload xmlWorkload = of.createAsreplayXmlWorkload();
        PropertyValue val = data.getPropertyValue(AsreplayWorkloadProperty.RUEI_APPLICATIONS.getName());
        if (val != null) {
            xmlWorkload.setRueiApplication(new String(val.getCharArray()));
        } else {
            xmlWorkload.setRueiApplication("");
        }
        val = data.getPropertyValue(AsreplayWorkloadProperty.APP_DOMAIN.getName());
        if (val != null) {
            xmlWorkload.setAppDomain(new String(val.getCharArray()));
        } else {
            xmlWorkload.setAppDomain("");
        }
        val = data.getPropertyValue(AsreplayWorkloadProperty.MASKING_CONFIG.getName());
        if (val != null) {
            xmlWorkload.setMaskingConfig(new String(val.getCharArray()));
        } else {
            xmlWorkload.setMaskingConfig("");
        }
        // Records the running plugin version, which populateWorkloadData later puts into the
        // imported description.
        xmlWorkload.setPluginVersion(FMWPlugin.getPluginVersion());
        xmlWorkload.setDescription(data.getDescription());
        xmlWorkload.setWorkloadName(data.getName());
        xmlWorkload.setStatus(data.getStatus().intValue());
        xmlWorkload.setLocationType(data.getLocationType().intValue());
        xmlWorkload.setSystemName(data.getSystemName());
        xmlWorkload.setSystemType(data.getSystemType());
        Boolean enableDbCapture = data.getEnableDbCapture();
        if (enableDbCapture != null) {
            xmlWorkload.setEnableDbCapture(enableDbCapture.booleanValue());
            if (enableDbCapture.booleanValue()) {
                xmlWorkload.setDbName(data.getDbName());
                xmlWorkload.setDbType(data.getDbType());
                xmlWorkload.setDbHostName(data.getDbHostName());
                xmlWorkload.setDbHostTmpStorageDir(data.getDbHostTmpStorageDir());
                Boolean enableAwrExport = data.getEnableAwrExport();
                if (enableAwrExport != null) {
                    xmlWorkload.setEnableAwrExport(enableAwrExport.booleanValue());
                    if (enableAwrExport.booleanValue()) {
                        Integer awrExportScheduleStartType = data.getAwrExportScheduleStartType();
                        if (awrExportScheduleStartType != null) {
                            xmlWorkload.setAwrExportScheduleStartType(awrExportScheduleStartType.intValue());
                            // Only start type 1 carries an explicit start time and time zone; any
                            // other value leaves both unset in the XML.
                            if (1 == awrExportScheduleStartType.intValue()) {
                                // Dates are stored in the XML as epoch milliseconds through
                                // getTime().
                                xmlWorkload.setAwrExportScheduleEpochStartTime(data.getAwrExportScheduleStartTime().getTime());
                                xmlWorkload.setAwrExportScheduleTimeZone(data.getAwrExportScheduleTimeZone());
                            }
                        }
                    }
                }
            }
        }
        xmlWorkload.setRueiUrl(data.getRueiUrl());
        xmlWorkload.setFeatureUsageRueiApps(data.getFeatureUsageRueiApps());
        xmlWorkload.setRueiVersion(data.getRueiVersion());
        // Unlike the nullable wrappers around it, the capture start time and the schedule start
        // and stop times are read without a null check.
        xmlWorkload.setCaptureEpochStartTime(data.getCaptureStartTime().getTime());
        Long captureDuration = data.getCaptureDuration();
        if (captureDuration != null) {
            xmlWorkload.setCaptureDuration(captureDuration.longValue());
        }
        Integer captureScheduleStartType = data.getCaptureScheduleStartType();
        if (captureScheduleStartType != null) {
            xmlWorkload.setCaptureScheduleStartType(captureScheduleStartType.intValue());
        }
        xmlWorkload.setCaptureScheduleEpochStartTime(data.getCaptureScheduleStartTime().getTime());
        Integer captureScheduleStopType = data.getCaptureScheduleStopType();
        if (captureScheduleStopType != null) {
            xmlWorkload.setCaptureScheduleStopType(captureScheduleStopType.intValue());
        }
        xmlWorkload.setCaptureScheduleEpochStopTime(data.getCaptureScheduleStopTime().getTime());
        Long captureScheduleStopDuration = data.getCaptureScheduleStopDuration();
        if (captureScheduleStopDuration != null) {
            xmlWorkload.setCaptureScheduleDuration(captureScheduleStopDuration.longValue());
        }
        xmlWorkload.setCaptureScheduleTimeZone(data.getCaptureScheduleTimeZone());
        xmlWorkload.setExtStorageHostName(data.getExtStorageHostName());
        xmlWorkload.setExtStorageHostDir(data.getExtStorageHostDir());
        xmlWorkload.setExtStorageHostWkldReposDir(data.getExtStorageHostWkldReposDir());
        xmlWorkload.setFeatureUsageTargets(data.getFeatureUsageTargets());
        return xmlWorkload;
    }

    /**
     * Updates the given row in place from the XML and returns that same row. Each CLOB text is
     * handled the same way: an empty string removes the property, and any other value adds it. The
     * name, description, type, status and location type are overwritten. Any existing storage is
     * replaced by a new tree rooted at the external storage host and directory. The host lookup
     * can throw SQLException or InvalidEntityException.
     */
    public static ASReplayWorkloadVORow populateWorkloadData(ASReplayWorkloadVORow data, AsreplayXmlWorkload xmlWorkload) throws SQLException, InvalidEntityException {
        char[] application = xmlWorkload.getRueiApplication().toCharArray();
        if (application == null || application.length == 0) {
            data.removeProperty(AsreplayWorkloadProperty.RUEI_APPLICATIONS.getName());
        } else {
            data.addProperty(AsreplayWorkloadProperty.RUEI_APPLICATIONS.getName(), new PropertyValue(application), false);
        }
        char[] domain = xmlWorkload.getAppDomain().toCharArray();
        if (domain == null || domain.length == 0) {
            data.removeProperty(AsreplayWorkloadProperty.APP_DOMAIN.getName());
        } else {
            data.addProperty(AsreplayWorkloadProperty.APP_DOMAIN.getName(), new PropertyValue(domain), false);
        }
        char[] config = xmlWorkload.getMaskingConfig().toCharArray();
        if (config == null || config.length == 0) {
            data.removeProperty(AsreplayWorkloadProperty.MASKING_CONFIG.getName());
        } else {
            data.addProperty(AsreplayWorkloadProperty.MASKING_CONFIG.getName(), new PropertyValue(config), false);
        }
        data.setName(xmlWorkload.getWorkloadName());
        // The description is rebuilt from the version marker followed by the imported description.
        // Example: plugin version 12 gives "Workload Version:12; " followed by the imported
        // description.
        String description = WORKLOAD_VERSION + xmlWorkload.getPluginVersion() + "; ";
        if (xmlWorkload.getDescription() != null) {
            description = description + xmlWorkload.getDescription();
        }
        data.setDescription(description);
        // The type is always set to this fixed value, whatever the XML holds.
        data.setType("ASReplayWorkload");
        data.setStatusFromInt(xmlWorkload.getStatus());
        data.setLocationType(new Number(xmlWorkload.getLocationType()));
        // The storage root is described by the host GUID from getExtStorageHostId under "HOST" and
        // the directory under "ROOT".
        Hashtable<String, String> props = new Hashtable<>();
        props.put("HOST", getExtStorageHostId(xmlWorkload.getExtStorageHostName()));
        props.put("ROOT", xmlWorkload.getExtStorageHostDir());
        // The old storage is dropped first, so the row ends up with a single storage tree built
        // from the XML.
        if (data.hasStorage()) {
            data.removeStorage();
        }
        StorageEntity root = data.createStorage(props);
        // The tree has three levels: the root, then raw_web_tier_workload, then ruei_config and
        // ruei_data beneath it.
        StorageEntity firstGen = root.addSubEntity("raw_web_tier_workload");
        firstGen.addSubEntity("ruei_config");
        firstGen.addSubEntity("ruei_data");
        return data;
    }

    /**
     * Writes every scalar property from getXmlWorkloadProperties in one database round trip. The
     * anonymous block holds one UPDATE_WORKLOAD_PROPERTY_BY_ID call per property, with three
     * placeholders each. The whole batch commits once or not at all.
     */
    public static void saveWorkloadProperties(String workloadId, AsreplayXmlWorkload xmlWorkload) throws SQLException {
        HashMap<String, PropertyValue> xmlWorkloadProps = getXmlWorkloadProperties(xmlWorkload);
        // Copying the entries into a list fixes one order, and both the SQL-building loop and the
        // binding loop walk it. The Nth call in the text must get the Nth group of binds.
        List<Map.Entry<String, PropertyValue>> entries = new ArrayList<>(xmlWorkloadProps.entrySet());
        StringBuffer sql = new StringBuffer();
        sql.append("BEGIN\n");
        for (Map.Entry<String, PropertyValue> entry : entries) {
            sql.append(getUpdatePropSql(workloadId, entry));
        }
        sql.append("END;");
        Connection conn = null;
        OracleCallableStatement stmt = null;
        boolean success = false;
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = (OracleCallableStatement) conn.prepareCall(sql.toString());
            int index = 1;
            // Each entry takes three positions. For example, with two entries the first binds 1 to
            // 3, the second binds 4 to 6, and index ends at 7.
            for (Map.Entry<String, PropertyValue> entry : entries) {
                index = bindUpdateProp(stmt, index, workloadId, entry);
            }
            stmt.execute();
            conn.commit();
            // The flag is set only after the commit. Any exception before that point makes the
            // finally block roll back the transaction.
            success = true;
        } finally {
            if (!success) {
                JDBCUtil.forceTransactionRollback(conn);
            }
            // The connection and statement are closed on both success and failure.
            JDBCUtil.close(conn, stmt);
        }
    }

    /**
     * Returns the call text for one property. The value kind picks the named parameter that
     * receives the third placeholder. A date value arrives as text, is parsed with a nine-digit
     * fraction format, and is then cast to DATE, so the fractional seconds are dropped. The first
     * two placeholders are the workload id and the property key, in the order bindUpdateProp binds
     * them.
     */
    private static String getUpdatePropSql(String workloadId, Map.Entry<String, PropertyValue> entry) {
        String sql = "";
        String setStr = null;
        PropertyValue propVal = entry.getValue();
        if (propVal.isString()) {
            setStr = "property_str_val => ?";
        } else if (propVal.isInteger()) {
            setStr = "property_int_val => ?";
        } else if (propVal.isDate()) {
            setStr = "property_date_val => cast(to_timestamp(?, 'YYYY-MM-DD HH24:MI:SS.ff9') as DATE)";
        }
        sql = "GC_RAT_TEST_CONSOLE.UPDATE_WORKLOAD_PROPERTY_BY_ID(?,\n?, \n" + setStr + ", \nencrypted => FALSE);\n";
        return sql;
    }

    /**
     * Binds the three placeholders of one call, in order: workload id, property key and value. It
     * returns the next free index, so the caller can chain calls; starting at 1, it returns 4. The
     * value branches match the kinds getUpdatePropSql checks, so the SQL text and the binds stay
     * in step.
     */
    private static int bindUpdateProp(OracleCallableStatement stmt, int index, String workloadId, Map.Entry<String, PropertyValue> entry) throws SQLException {
        stmt.setString(index++, workloadId);
        stmt.setString(index++, entry.getKey());
        PropertyValue propVal = entry.getValue();
        if (propVal.isString()) {
            // A null string binds SQL NULL.
            stmt.setString(index++, propVal.getString());
        } else if (propVal.isInteger()) {
            // Integer values are bound as long.
            stmt.setLong(index++, propVal.getInt().longValue());
        } else if (propVal.isDate()) {
            // The date is bound as its string form. That text has to fit the to_timestamp format
            // used in getUpdatePropSql.
            stmt.setString(index++, String.valueOf(propVal.getDate()));
        }
        return index;
    }

    /**
     * Builds the property map that saveWorkloadProperties writes; the CLOB texts are not part of
     * it. It follows the same nesting as populateXML. The temporary directory and AWR flag are
     * added only when DB capture is on. The AWR start type is added only when export is on, and
     * the AWR start time and time zone only when that type is 1. The DB name, type and host are
     * always included.
     */
    private static HashMap<String, PropertyValue> getXmlWorkloadProperties(AsreplayXmlWorkload xmlWorkload) {
        HashMap<String, PropertyValue> workloadProps = new HashMap<>();
        workloadProps.put(AsreplayWorkloadProperty.SYSTEM_NAME.getName(), new PropertyValue(xmlWorkload.getSystemName()));
        workloadProps.put(AsreplayWorkloadProperty.SYSTEM_TYPE.getName(), new PropertyValue(xmlWorkload.getSystemType()));
        workloadProps.put(AsreplayWorkloadProperty.RUEI_URL.getName(), new PropertyValue(xmlWorkload.getRueiUrl()));
        workloadProps.put(AsreplayWorkloadProperty.RUEI_VERSION.getName(), new PropertyValue(xmlWorkload.getRueiVersion()));
        workloadProps.put(AsreplayWorkloadProperty.DB_NAME.getName(), new PropertyValue(xmlWorkload.getDbName()));
        workloadProps.put(AsreplayWorkloadProperty.DB_TYPE.getName(), new PropertyValue(xmlWorkload.getDbType()));
        workloadProps.put(AsreplayWorkloadProperty.DB_HOST_NAME.getName(), new PropertyValue(xmlWorkload.getDbHostName()));
        // Booleans are stored as the numbers 1 or 0, to fit the INT type of these properties.
        workloadProps.put(AsreplayWorkloadProperty.ENABLE_DB_CAPTURE.getName(), new PropertyValue(new Number(xmlWorkload.isEnableDbCapture() ? 1 : 0)));
        if (xmlWorkload.isEnableDbCapture()) {
            workloadProps.put(AsreplayWorkloadProperty.DB_HOST_TMP_STORAGE_DIR.getName(), new PropertyValue(xmlWorkload.getDbHostTmpStorageDir()));
            workloadProps.put(AsreplayWorkloadProperty.ENABLE_AWR_EXPORT.getName(), new PropertyValue(new Number(xmlWorkload.isEnableAwrExport() ? 1 : 0)));
            if (xmlWorkload.isEnableAwrExport()) {
                workloadProps.put(AsreplayWorkloadProperty.AWR_EXPORT_SCHEDULE_START_TYPE.getName(), new PropertyValue(new Number(xmlWorkload.getAwrExportScheduleStartType())));
                if (1 == xmlWorkload.getAwrExportScheduleStartType()) {
                    workloadProps.put(AsreplayWorkloadProperty.AWR_EXPORT_SCHEDULE_START_TIME.getName(), new PropertyValue(new Timestamp(xmlWorkload.getAwrExportScheduleEpochStartTime())));
                    workloadProps.put(AsreplayWorkloadProperty.AWR_EXPORT_SCHEDULE_TIME_ZONE.getName(), new PropertyValue(xmlWorkload.getAwrExportScheduleTimeZone()));
                }
            }
        }
        workloadProps.put(AsreplayWorkloadProperty.EXT_STORAGE_HOST_NAME.getName(), new PropertyValue(xmlWorkload.getExtStorageHostName()));
        workloadProps.put(AsreplayWorkloadProperty.EXT_STORAGE_HOST_DIR.getName(), new PropertyValue(xmlWorkload.getExtStorageHostDir()));
        workloadProps.put(AsreplayWorkloadProperty.EXT_STORAGE_HOST_WKLD_REPOS_DIR.getName(), new PropertyValue(xmlWorkload.getExtStorageHostWkldReposDir()));
        workloadProps.put(AsreplayWorkloadProperty.CAPTURE_SCHEDULE_START_TYPE.getName(), new PropertyValue(new Number(xmlWorkload.getCaptureScheduleStartType())));
        // Epoch times for DATE-typed properties are wrapped in Timestamp so that they take the
        // date branch when bound.
        workloadProps.put(AsreplayWorkloadProperty.CAPTURE_SCHEDULE_START_TIME.getName(), new PropertyValue(new Timestamp(xmlWorkload.getCaptureScheduleEpochStartTime())));
        workloadProps.put(AsreplayWorkloadProperty.CAPTURE_SCHEDULE_STOP_TYPE.getName(), new PropertyValue(new Number(xmlWorkload.getCaptureScheduleStopType())));
        workloadProps.put(AsreplayWorkloadProperty.CAPTURE_SCHEDULE_STOP_TIME.getName(), new PropertyValue(new Timestamp(xmlWorkload.getCaptureScheduleEpochStopTime())));
        workloadProps.put(AsreplayWorkloadProperty.CAPTURE_SCHEDULE_STOP_DURATION.getName(), new PropertyValue(new Number(xmlWorkload.getCaptureScheduleDuration())));
        workloadProps.put(AsreplayWorkloadProperty.CAPTURE_SCHEDULE_TIME_ZONE.getName(), new PropertyValue(xmlWorkload.getCaptureScheduleTimeZone()));
        // The capture start time is stored as a plain number of epoch milliseconds, matching its
        // INT type in AsreplayWorkloadProperty.
        workloadProps.put(AsreplayWorkloadProperty.CAPTURE_START_TIME.getName(), new PropertyValue(new Number(xmlWorkload.getCaptureEpochStartTime())));
        workloadProps.put(AsreplayWorkloadProperty.CAPTURE_DURATION.getName(), new PropertyValue(new Number(xmlWorkload.getCaptureDuration())));
        workloadProps.put(AsreplayWorkloadProperty.FEATURE_USAGE_RUEI_APPS.getName(), new PropertyValue(xmlWorkload.getFeatureUsageRueiApps()));
        workloadProps.put(AsreplayWorkloadProperty.FEATURE_USAGE_TARGETS.getName(), new PropertyValue(SPACE_STRING));
        return workloadProps;
    }
}
