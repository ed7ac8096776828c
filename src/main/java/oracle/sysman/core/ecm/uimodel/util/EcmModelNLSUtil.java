package oracle.sysman.core.ecm.uimodel.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import oracle.jbo.ApplicationModule;
import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.DBTransaction;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.core.config.ecm.util.EcmMetaColumn;
import oracle.sysman.core.config.ecm.util.EcmMetaSnapshotType;
import oracle.sysman.core.config.ecm.util.EcmMetaTargetProperty;
import oracle.sysman.core.config.ecm.util.EcmMetadataUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.ecm.track.EmNLSException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.ecm.ccs.CCSException;
import oracle.sysman.eml.ecm.ccs.CCSUtil;
import oracle.sysman.eml.ecm.snap.SnapNLSUtil;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.util.NLSUtil;

/**
 * Static helpers that turn ECM metadata keys into display strings and model objects for the
 * current execution-context locale, and convert between client, UTC, server and display times.
 * Every translated-name helper falls back to a supplied default and then to the raw key, so
 * callers always get a non-null string back.
 */
public class EcmModelNLSUtil {

    public static final String S_UI_MODEL_MSG_CLASS = "oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg";
    public static final String S_SDK_UI_MSG_CLASS = "oracle.sysman.emSDK.eml.SDKUIMsg";
    //Target properties (extended yet static table) related
    public static final String TP_SNAPSHOT_TYPE = "orcl_tp_config";
    public static final String TP_NAME_COL = "PROPERTY_NAME";
    public static final String TP_NAME_PROP_VALUE = "PROPERTY_VALUE";
    public static final String TP_LIFE_CYCLE = "orcl_gtp_lifecycle_status";
    public static final String TP_TABLE_NAME = "EM_TPROPS_ECM_VIEW";

    public static enum UiOnFilter
    {
        NONE, UI_ON, HISTORY_UI_ON, COMPARE_UI_ON
    };

    private static Logger s_log = Logger.getLogger(EcmModelNLSUtil.class);

    //General Functions
    public static String getString(String bundleName, String msgID)
    {
        return getString(bundleName, msgID, (Object[]) null);
    }

    /**
     * Retrieves resource strings and formats them with values (if params are
     * parameterised) if message Object[] passed 
     * 
     * @param bundleName
     *            - resource bundle name
     * @param msgID
     *            - is the key into the resource bundle and also the default
     *            string
     * @param args
     *            - is the object array for parameterised messages. null if
     *            absent
     * @return - translated resource key
     * 
     * Note: Ensure each caller throws proper exception, the client will have to see it for identification
     *       of the problem.
     * 
     */
    public static String getString(String bundleName, String msgID, Object[] args)
    {
        String str = null;
        try
        {
            Locale locale = EMExecutionContext.getExecutionContext().getLocale();
            ResourceBundle msgs = ResourceBundle.getBundle(bundleName, locale);
            str = msgs.getString(msgID);
            //parameterize
            if (args != null)
            {

                // MessageFormat is used only when args are given, so a message with no args keeps
                // literal quotes and braces as they are. With args, single quotes in the bundle
                // text must be doubled.
                MessageFormat msgFormat = new MessageFormat(str, locale);
                str = msgFormat.format(args);
            }
        }
        catch (Exception e)
        {
            // Any failure, including a missing bundle, a missing key or a bad pattern, is logged
            // only at finest level, and msgID itself is returned as the text.
            if (s_log.isFinestEnabled())
            {
                s_log.finest("Error translating " + bundleName + "<" + msgID + ">" + e.getMessage());
            }
            str = msgID;
            // This is reached only for a null msgID, and it falls back to the exception's message,
            // which may itself be null.
            if (str == null)
            {
                str = e.getMessage();
            }
        }
        return str;
    }

    /**
     * Retrieves resource strings and formats them with values (if params are
     * parameterised) if message Object[] passed specified client locale
     * 
     * @param bundleName
     *            - resource bundle name
     * @param msgID
     *            - is the key into the resource bundle and also the default
     *            string
     * @param args
     *            - is the object array for parameterised messages. null if
     *            absent
     * @param clientLocale
     *            - is clients locale
     * @return - translated resource key
     * 
     * Note: Ensure each caller throws proper exception, the client will have to see it for identification
     *       of the problem.
     * 
     */
    public static String getString(String bundleName, String msgID, Object[] args, Locale clientLocale)
    {
        String str = null;
        try
        {
            ResourceBundle msgs = ResourceBundle.getBundle(bundleName, clientLocale);
            str = msgs.getString(msgID);
            //parameterize
            if (args != null)
            {

                MessageFormat msgFormat = new MessageFormat(str, clientLocale);
                str = msgFormat.format(args);
            }
        }
        catch (Exception e)
        {
            if (s_log.isFinestEnabled())
            {
                s_log.finest("Error translating " + bundleName + "<" + msgID + ">" + e.getMessage());
            }
            str = msgID;
            if (str == null)
            {
                str = e.getMessage();
            }
        }
        return str;
    }

    /**
     * Loads a messageID and returns String back. Wraps
     * Resource bundle for generic usage
     */
    public static String getString(String bundleName, String msgId, String defaultStr)
    {
        String str = defaultStr;
        // A null bundle or key skips the lookup and returns defaultStr, which may itself be null.
        // Only MissingResourceException is caught, so other failures propagate.
        if (bundleName == null || msgId == null)
            return str;
        try
        {
            ResourceBundle bundle = ResourceBundle.getBundle(bundleName, EMExecutionContext.getExecutionContext().getLocale());
            str = bundle.getString(msgId);
        }
        catch (MissingResourceException mre)
        {
            //do nothing.  The defaultStr will be what is returned
        }
        return str;
    }

    public static String getUiModelString(String msgID)
    {
        return getString(S_UI_MODEL_MSG_CLASS, msgID);
    }

    public static String getUiModelString(String msgID, Object[] args)
    {
        return getString(S_UI_MODEL_MSG_CLASS, msgID, args);
    }

    //Exception return functions
    public static EMSystemException getSystemException(String msgID, Object[] args, Throwable cause)
    {
        return oracle.sysman.sdkImpl.core.ecm.model.util.EcmModelNLSUtil.getSystemException(S_UI_MODEL_MSG_CLASS, msgID, args, cause);
    }

    public static EMSystemException getSystemException(String msgID, Object[] args)
    {
        return getSystemException(msgID, args, null);
    }

    //Returns a user exception from UI Model messages
    public static EMApplicationException getUserException(String msgID, Object[] args)
    {
        return getUserException(S_UI_MODEL_MSG_CLASS, msgID, args);
    }
    
    //Returns a user exception from the specified Resource Bundle
    public static EMApplicationException getUserException(String bundleName, String msgID, Object[] args)
    {
        // The second, empty LocalizedMessage fills the constructor's extra message slot with
        // nothing.
        LocalizedMessage locMsg = new LocalizedMessage(bundleName, msgID, args);
        LocalizedMessage locMsg1 = new LocalizedMessage();
        EMApplicationException exc = new EMApplicationException(MessageType.ERROR, locMsg, locMsg1);
        return exc;
    }

    public static EMApplicationException getUserException(String localizedMsg)
    {
        LocalizedMessage locMsg = new LocalizedMessage(localizedMsg);
        LocalizedMessage locMsg1 = new LocalizedMessage();
        EMApplicationException exc = new EMApplicationException(MessageType.ERROR, locMsg, locMsg1);
        return exc;
    }

    /**
     * Converts an EmNLSException into a user exception, if possible extracting
     * the customer string from the EmNLSException. Otherwise, puts the
     * exception inside a system exception.
     * 
     * @param e
     *            java exception
     * @return
     */
    public static RuntimeException getRuntimeException(Exception e)
    {
        Throwable e1 = null;
        //In case of a NLS exception, see if we have access to a localized customer string that we can use
        if (e instanceof EmNLSException)
        {
            // The localized customer string is used only when the exception supplies one.
            // Otherwise the code falls through to wrapping the original exception in a system
            // exception.
            String localizedMsg = ((EmNLSException) e).getCustomerString(getClientLocale());
            if (localizedMsg != null)
            {
                e1 = getUserException(localizedMsg);

            }
        }
        //Otherwise just use the exception created with the Java exception as 
        //an expression.
        if (e1 == null)
        {
            e1 = new EMSystemException(MessageType.ERROR, null, null, e);
        }
        // This cast succeeds because both branches build EMSystemException or
        // EMApplicationException, which are returned here as RuntimeException.
        return (RuntimeException) e1;
    }

    /**
     * Gets the best UI name for the SnapshotType based on snapshot type NLS and
     * the UIName from the metadata Table Wrapper NLSUtil function.
     * The UIName from metadata is essential for CCS, since NLSUtil does not support that.
     * Please only use for snapshots, not tables!
     * 
     * @param am
     * @param targetType
     * @param snapshotType
     * @param defaultUiName
     * @param isCCS
     *            - is the snapshot a CCS one?
     * @return String  the UIName which should be used
     */
    public static final String getTranslatedSnapshotName(ApplicationModule am, String targetType, String snapshotType, String defaultUiName,
            boolean isCCS)
    {
        return getTranslatedSnapshotName(EcmModelUtil.getAMConnection(am), targetType, snapshotType, defaultUiName, isCCS);
    }

    public static final String getTranslatedSnapshotName(ApplicationModule am, String targetType, String snapshotType, String defaultUiName)
    {
        return getTranslatedSnapshotName(EcmModelUtil.getAMConnection(am), targetType, snapshotType, defaultUiName, false);
    }

    public static final String getTranslatedSnapshotName(Connection conn, String targetType, String snapshotType, String defaultUiName)
    {
        return getTranslatedSnapshotName(conn, targetType, snapshotType, defaultUiName, false);
    }

    public static final String getTranslatedSnapshotName(Connection conn, String targetType, String snapshotType, String defaultUiName,
            boolean isCCS)
    {
        String uiName = null;
        if (isCCS == false)
        {
            uiName = SnapNLSUtil.getSnapshotDisplayString(conn, EMExecutionContext.getExecutionContext().getLocale(), targetType,
                    snapshotType);
            // SnapNLSUtil may echo the key back when it has no translation, so an answer equal to
            // snapshotType counts as untranslated. For example, key "foo" with default "Foo
            // Settings" yields "Foo Settings", and with an empty default yields "foo".
            if (uiName == null || uiName.isEmpty() || uiName.equals(snapshotType))
                uiName = (defaultUiName == null || defaultUiName.isEmpty()) ? snapshotType : defaultUiName;
            //Note. We should only resort to the default UIName if absolutely necessary.
            //We need to ensure that all Snapshot UINames used in snapshots are translated appropriately
        }
        else
            uiName = getTranslatedCCSDisplayName(conn, targetType, snapshotType, defaultUiName);
        // Both branches can only end up null when snapshotType and the default are both null, and
        // this guard maps that case to "".
        return uiName != null ? uiName : "";
    }

    public static String getTranslatedCCSDisplayName(ApplicationModule am, String targetType, String snapshotType, String defaultUiName)
    {
        return getTranslatedCCSDisplayName(EcmModelUtil.getAMConnection(am), targetType, snapshotType, defaultUiName);
    }

    public static String getTranslatedCCSDisplayName(Connection conn, String targetType, String snapshotType, String defaultUiName)
    {
        String uiName;
        try
        {
            uiName = CCSUtil.getTranslatedCCSDisplayName((OracleConnection) conn, targetType, snapshotType, EMExecutionContext
                    .getExecutionContext().getLocale());
        }
        catch (RepositoryOperationException e)
        {
            // Repository and CCS lookup failures are swallowed on purpose so the caller still gets
            // the default UI name or the snapshot type instead of an exception.
            uiName = null;
        }
        catch (CCSException ce)
        {
            uiName = null;
        }
        if (uiName == null || uiName.isEmpty() || uiName.equals(snapshotType))
            uiName = (defaultUiName == null || defaultUiName.isEmpty()) ? snapshotType : defaultUiName;
        return uiName != null ? uiName : "";
    }

    public static final String getDefaultTableName(String tableName, String tableUiName, boolean isCCS, String ccsDataSourceName)
    {
        String defaultName = tableUiName;
        // A CCS data source name wins over the table's UI name only when it is non-empty. The raw
        // table name is the last resort, so the result is null only if all three inputs are null
        // or empty.
        if (isCCS && (ccsDataSourceName != null && !ccsDataSourceName.isEmpty()))
            defaultName = ccsDataSourceName;
        if (defaultName == null || defaultName.isEmpty())
            defaultName = tableName;
        return defaultName;
    }

    public static final String getTranslatedTableName(ApplicationModule am, String targetType, String snapshotType, String tableName,
            String defaultUiName)
    {
        return getTranslatedTableName(EcmModelUtil.getAMConnection(am), targetType, snapshotType, tableName, defaultUiName);
    }

    public static final String getTranslatedTableName(Connection conn, String targetType, String snapshotType, String tableName,
            String defaultUiName)
    {
        String uiName = null;
        //Handle GTP/ETP view
        if (TP_TABLE_NAME.equals(tableName))
        {
            //get message from SDK bundle
            uiName = getString(S_SDK_UI_MSG_CLASS, "GENERIC_PROPERTIES_PG");
        }
        else
        {
            uiName = SnapNLSUtil.getTableDisplayString(conn, EMExecutionContext.getExecutionContext().getLocale(), targetType,
                    snapshotType, tableName);
        }
        if (uiName == null || uiName.isEmpty() || uiName.equals(tableName))
            uiName = (defaultUiName == null || defaultUiName.isEmpty()) ? tableName : defaultUiName;
        return uiName != null ? uiName : "";
    }

    public static final String getTranslatedColumnName(ApplicationModule am, String targetType, String snapshotType, String tableName,
            String colName, String defaultUiName)
    {
        return getTranslatedColumnName(EcmModelUtil.getAMConnection(am), targetType, snapshotType, tableName, colName, defaultUiName);
    }

    public static final String getTranslatedColumnName(Connection conn, String targetType, String snapshotType, String tableName,
            String colName, String defaultUiName)
    {
        String uiName = SnapNLSUtil.getColumnDisplayString(conn, EMExecutionContext.getExecutionContext().getLocale(), targetType,
                snapshotType, tableName, colName);
        if (uiName == null || uiName.isEmpty() || uiName.equals(colName))
            uiName = (defaultUiName == null || defaultUiName.isEmpty()) ? colName : defaultUiName;
        return uiName != null ? uiName : "";
    }

    public static final String getTranslatedAssocType(ApplicationModule am, String assocType)
    {
        return getTranslatedAssocType(EcmModelUtil.getAMConnection(am), assocType);
    }

    public static final String getTranslatedAssocType(Connection conn, String assocType)
    {
        // This is looked up by association type alone, with every other key part null. An empty
        // result falls back to assocType, or "" when that is null.
        String uiName = NLSUtil.getNLSString(null, null, null, null, assocType, EMExecutionContext.getExecutionContext().getLocale(),
                conn);
        if (uiName == null || uiName.isEmpty())
            uiName = assocType != null ? assocType : "";
        return uiName;
    }

    public static final String getTranslatedTargetPropertyName(ApplicationModule am, String targetType, String propertyName)
    {
        return getTranslatedTargetPropertyName(EcmModelUtil.getAMConnection(am), targetType, propertyName);
    }

    public static final String getTranslatedTargetPropertyName(Connection conn, String targetType, String propertyName)
    {
        String uiName = EcmMetadataUtils.getLocalizedLabelForTargetProperty(conn, EMExecutionContext.getExecutionContext().getLocale(),
                targetType, propertyName);
        if (uiName == null || uiName.isEmpty())
            uiName = propertyName != null ? propertyName : "";
        return uiName;
    }

    /*
     * GETTER FUNCTIONS for ECM Repository driven properties. Model objects should
     * interface through this class and not through target repository functions
     * as much as possible
     */

    public static List<MetaTargetProperty> getTargetPropertiesMetadata(ApplicationModule am, String targetType)
    {
        return getTargetPropertiesMetadata(EcmModelUtil.getAMConnection(am), targetType);
    }

    public static List<MetaTargetProperty> getTargetPropertiesMetadata(Connection conn, String targetType)
    {
        Vector<EcmMetaTargetProperty> ecmProps = EcmMetadataUtils.getTargetPropertyDefs(conn, targetType);
        return getMetaTargetPropertyList(conn, ecmProps, targetType);
    }

    public static List<MetaTargetProperty> getCommonTargetPropertiesMetadata(ApplicationModule am)
    {
        return getCommonTargetPropertiesMetadata(EcmModelUtil.getAMConnection(am));
    }

    public static List<MetaTargetProperty> getCommonTargetPropertiesMetadata(Connection conn)
    {
        Vector<EcmMetaTargetProperty> props = EcmMetadataUtils.getCommonTargetPropertyDefs(conn);
        return getMetaTargetPropertyList(conn, props, null);
    }

    private static List<MetaTargetProperty> getMetaTargetPropertyList(Connection conn, Vector<EcmMetaTargetProperty> ecmTrgProps,
            String targetType)
    {
        MetaTargetProperty prop;
        List<MetaTargetProperty> targetProps = new ArrayList<MetaTargetProperty>();
        if (ecmTrgProps != null)
        {
            for (EcmMetaTargetProperty ecmProp : ecmTrgProps)
            {
                prop = new MetaTargetProperty();
                prop.setEcmMetaTargetProperty(ecmProp);
                // With a null targetType, as for common properties, the label lookup is made
                // without a target type.
                prop.setTranslatedPropertyName(getTranslatedTargetPropertyName(conn, targetType, prop.getPropertyName()));
                targetProps.add(prop);
            }
        }
        return targetProps;
    }

    public static List<MetaSnapshot> getTargetSnapshotMetadata(ApplicationModule am, String targetType, UiOnFilter uiOnFilter)
    {
        return getTargetSnapshotMetadata(EcmModelUtil.getAMConnection(am), targetType, uiOnFilter);
    }

    public static List<MetaSnapshot> getTargetSnapshotMetadata(Connection conn, String targetType, UiOnFilter uiOnFilter)
    {
        List<MetaSnapshot> snapshots = new ArrayList<MetaSnapshot>();
        MetaSnapshot snap;

        // The third argument is 1 and the fourth is false, so columns are not loaded here. Only
        // the snapshot-level UI flags are filtered.
        Vector<EcmMetaSnapshotType> ecmSnapshots = EcmMetadataUtils.getSnapshotTypes(conn, targetType, 1, false);
        if (ecmSnapshots != null)
        {
            for (EcmMetaSnapshotType ecmSnap : ecmSnapshots)
            {
                //Apply filter
                if ((uiOnFilter == UiOnFilter.UI_ON && ecmSnap.getUiOn())
                        || (uiOnFilter == UiOnFilter.HISTORY_UI_ON && ecmSnap.getHistoryUiOn())
                        || (uiOnFilter == UiOnFilter.COMPARE_UI_ON && ecmSnap.getCompareUiOn())
                        || uiOnFilter == UiOnFilter.NONE)
                {
                    //We want to include CCS Snapshots AND apply the filter. That way the filter always applies
                    snap = new MetaSnapshot();
                    snap.setEcmMetaSnapshotType(ecmSnap);
                    //Determine the name value we should use NLSUtil for non-CCS and UIName for CCS
                    snap.setTranslatedName(getTranslatedSnapshotName(conn, targetType, snap.getSnapshotType(), snap.getUiName(),
                            ecmSnap.getIsCCS()));
                    snapshots.add(snap);
                }
            }
        }
        return snapshots;
    }

    public static List<MetaSnapshot> getTargetSnapshotAndTableMetadata(ApplicationModule am, String targetType, UiOnFilter uiOnFilter)
    {
        return getTargetSnapshotAndTableMetadata(EcmModelUtil.getAMConnection(am), targetType, uiOnFilter);
    }

    public static List<MetaSnapshot> getTargetSnapshotAndTableMetadata(Connection conn, String targetType, UiOnFilter uiOnFilter)
    {
        return getTargetSnapshotAndTableMetadata(conn, targetType, uiOnFilter, false);
    }

    public static List<MetaSnapshot> getTargetSnapshotAndTableMetadataWithColumns(ApplicationModule am, String targetType,
            UiOnFilter uiOnFilter)
    {
        return getTargetSnapshotAndTableMetadataWithColumns(EcmModelUtil.getAMConnection(am), targetType, uiOnFilter);
    }

    public static List<MetaSnapshot> getTargetSnapshotAndTableMetadataWithColumns(Connection conn, String targetType,
            UiOnFilter uiOnFilter)
    {
        List<MetaSnapshot> snapshots = getTargetSnapshotAndTableMetadata(conn, targetType, uiOnFilter, true);
        return snapshots;
    }

    public static List<MetaSnapshot> getTargetSnapshotAndTableMetadata(Connection conn, String targetType, UiOnFilter uiOnFilter,
            boolean withColumns)
    {
        List<MetaSnapshot> snapshots = new ArrayList<MetaSnapshot>();
        MetaSnapshot snap;

        Vector<EcmMetaSnapshotType> ecmSnapshots = null;
        // Columns are loaded only when requested. The table-only variant still has to return
        // tables, because the nested loop below reads them.
        if (withColumns)
            ecmSnapshots = EcmMetadataUtils.getSnapshotTypes(conn, targetType, 1, true);
        else
            ecmSnapshots = EcmMetadataUtils.getSnapshotTypesAndTables(conn, targetType, 1);
        if (ecmSnapshots != null)
        {
            for (EcmMetaSnapshotType ecmSnap : ecmSnapshots)
            {
              //Include CCS snapshots and apply filter using CCS extended properties
                if ((uiOnFilter == UiOnFilter.UI_ON && ecmSnap.getUiOn())
                        || (uiOnFilter == UiOnFilter.HISTORY_UI_ON && ecmSnap.getHistoryUiOn())
                        || (uiOnFilter == UiOnFilter.COMPARE_UI_ON && ecmSnap.getCompareUiOn())
                        || uiOnFilter == UiOnFilter.NONE)
                {
                    snap = new MetaSnapshot();
                    snap.setEcmMetaSnapshotType(ecmSnap);
                     //Determine the name value we should use NLSUtil for non-CCS and UIName for CCS
                    snap.setTranslatedName(getTranslatedSnapshotName(conn, targetType, snap.getSnapshotType(), snap.getUiName(),
                            ecmSnap.getIsCCS()));
                    snapshots.add(snap);
                    List<MetaTable> tables = new ArrayList<MetaTable>();
                    // The same filter is applied at table and column level, so a snapshot that
                    // passes may end up with no tables, and a table with no columns. The MetaTable
                    // and MetaColumn objects are changed in place and then reattached as filtered
                    // lists.
                    for (MetaTable table : snap.getUntranslatedTables())
                    {
                        //Apply filter
                        if ((uiOnFilter == UiOnFilter.UI_ON && table.isUiOn())
                                || (uiOnFilter == UiOnFilter.HISTORY_UI_ON && table.isHistoryUiOn())
                                || (uiOnFilter == UiOnFilter.COMPARE_UI_ON && table.isCompareUiOn())
                                || uiOnFilter == UiOnFilter.NONE)
                        {
                            table.setTranslatedName(getTranslatedTableName(conn, targetType, snap.getSnapshotType(), table.getName(),
                                    table.getUiName()));
                            if (withColumns)
                            {
                                List<MetaColumn> columns = new ArrayList<MetaColumn>();
                                for (MetaColumn column : table.getUntranslatedColumns())
                                {
                                    //Apply filter
                                    if ((uiOnFilter == UiOnFilter.UI_ON && column.isUiOn())
                                            || (uiOnFilter == UiOnFilter.HISTORY_UI_ON && column.isHistoryOn())
                                            || (uiOnFilter == UiOnFilter.COMPARE_UI_ON && column.isCompareUiOn())
                                            || uiOnFilter == UiOnFilter.NONE)
                                    {
                                        column.setTranslatedName(getTranslatedColumnName(conn, targetType, snap.getSnapshotType(),
                                                table.getName(), column.getName(), column.getUiName()));
                                        columns.add(column);
                                    }
                                }
                                table.setColumns(columns);
                            }
                            tables.add(table);
                        }
                    }
                    snap.setTables(tables);
                }
            }
        }
        return snapshots;
    }

    /**
     * @param conn
     * @param targetTypes
     * @param uiOnFilter
     * @return map of target type to its list of MetaSnapshot objects
     */
    public static Map<String, List<MetaSnapshot>> getSnapshotAndTableMetadataWithColumnsForMultipleTargetTypes(Connection conn,
            List<String> targetTypes, UiOnFilter uiOnFilter)
    {
        Map<String, List<MetaSnapshot>> snapshotMap = new HashMap<String, List<MetaSnapshot>>();
        Map<String, Vector<EcmMetaSnapshotType>> ecmSnapshotMap;

        ecmSnapshotMap = EcmMetadataUtils.getSnapshotAndTableMetadataWithColumnsForMultipleTargetTypes(conn, targetTypes, 1, true);

        // we need a map of target/service type to an array [uiName,translatedUiName], the latter to be populated by
        // calling CCSUtil.getTranslatedCCSDisplayNameForMultiSnapshots();
        String defaultUiName;
        // Key is the pair [targetType, snapshotType]. Value slot 0 holds the metadata UI name and
        // slot 1 the translation to be filled in later, so that all CCS names are fetched in one
        // batch call instead of one query per snapshot.
        Map<List<String>, String[]> ccsSnaps = new HashMap<List<String>, String[]>();
        if (ecmSnapshotMap != null)
        {
            for (String targetType : ecmSnapshotMap.keySet())
            {
                // Every target type returned by the metadata call gets an entry, even if the
                // filter drops all of its snapshots, so an empty list means none passed.
                if (snapshotMap.get(targetType) == null)
                {
                    snapshotMap.put(targetType, new ArrayList<MetaSnapshot>());
                }

                for (EcmMetaSnapshotType ecmSnap : ecmSnapshotMap.get(targetType))
                {
                    if ((uiOnFilter == UiOnFilter.UI_ON && ecmSnap.getUiOn())
                            || (uiOnFilter == UiOnFilter.HISTORY_UI_ON && ecmSnap.getHistoryUiOn())
                            || (uiOnFilter == UiOnFilter.COMPARE_UI_ON && ecmSnap.getCompareUiOn())
                            || uiOnFilter == UiOnFilter.NONE)
                    {
                        MetaSnapshot snap = new MetaSnapshot();
                        snap.setEcmMetaSnapshotType(ecmSnap);
                        if (ecmSnap.getIsCCS())
                        {
                            List<String> targetTypeSnapshotKey = new ArrayList<String>();
                            targetTypeSnapshotKey.add(targetType);
                            targetTypeSnapshotKey.add(snap.getSnapshotType());
                            // add this to our list of (target type, snapshot type), uiName tuples
                            String[] ccsSnap = new String[2];
                            ccsSnap[0] = snap.getUiName();
                            ccsSnap[1] = null;
                            // Non-CCS snapshots are translated right away, but CCS ones are left
                            // without a translated name until the batch lookup after the loops, so
                            // the map must not be read for display names before that second pass.
                            ccsSnaps.put(targetTypeSnapshotKey, ccsSnap);
                        }
                        else
                            //we  can hand over the available data on non-CCS immediately
                            snap.setTranslatedName(getTranslatedSnapshotName(conn, targetType, snap.getSnapshotType(), snap
                                    .getUiName(), false));
                        snapshotMap.get(targetType).add(snap);
                        List<MetaTable> tables = new ArrayList<MetaTable>();
                        for (MetaTable table : snap.getUntranslatedTables())
                        {
                            if ((uiOnFilter == UiOnFilter.UI_ON && table.isUiOn())
                                    || (uiOnFilter == UiOnFilter.HISTORY_UI_ON && table.isHistoryUiOn())
                                    || (uiOnFilter == UiOnFilter.COMPARE_UI_ON && table.isCompareUiOn())
                                    || uiOnFilter == UiOnFilter.NONE)
                            {
                                //Note. We might need some differentiation here between CCS and non-CCS snapshots at some point
                                table.setTranslatedName(getTranslatedTableName(conn, targetType, snap.getSnapshotType(), table
                                        .getName(), table.getUiName()));
                                List<MetaColumn> columns = new ArrayList<MetaColumn>();
                                for (MetaColumn column : table.getUntranslatedColumns())
                                {
                                    if ((uiOnFilter == UiOnFilter.UI_ON && column.isUiOn())
                                            || (uiOnFilter == UiOnFilter.HISTORY_UI_ON && column.isHistoryOn())
                                            || (uiOnFilter == UiOnFilter.COMPARE_UI_ON && column.isCompareUiOn())
                                            || uiOnFilter == UiOnFilter.NONE)
                                    {
                                        column.setTranslatedName(getTranslatedColumnName(conn, targetType, snap.getSnapshotType(),
                                                table.getName(), column.getName(), column.getUiName()));

                                        columns.add(column);
                                    }
                                } //end of column For
                                table.setColumns(columns);

                                tables.add(table);
                            } // end of table if

                        } // end of table for
                        snap.setTables(tables);
                    }
                } //end of snapshot FOR

            }
        }
        // if we reach here then all the target, snapshot information is in the snapshotMap.  Now call CCSUtil to fill in the
        // translated UI names
        ccsSnaps = CCSUtil.getTranslatedCCSDisplayNameForMultiSnapshots((OracleConnection) conn, ccsSnaps, EMExecutionContext
                .getExecutionContext().getLocale());
        //finally go through the snapshotMap and fill in the translated names
        for (String targetType : snapshotMap.keySet())
        {
            List<MetaSnapshot> snaps = snapshotMap.get(targetType);
            for (MetaSnapshot snap : snaps)
            {
                if (snap.isCCS())
                {
                    List<String> key = new ArrayList<String>();
                    key.add(targetType);
                    key.add(snap.getSnapshotType());
                    String[] uiNames = ccsSnaps.get(key);
                    // CCS snapshots are registered in ccsSnaps during the first pass under the
                    // same (targetType, snapshotType) list key, so this lookup relies on the map
                    // returned by CCSUtil still holding every key that was put in. List keys match
                    // here because ArrayList equality compares elements, so a fresh list built
                    // with the same two strings finds the entry.
                    defaultUiName = uiNames[0];
                    String uiName = uiNames[1];
                    // Same fallback order as getTranslatedCCSDisplayName. A missing, empty or
                    // echoed translation gives way to the metadata UI name, and if that is empty
                    // too, to the snapshot type itself.
                    uiName = (uiName == null || uiName.isEmpty() || uiName.equals(snap.getSnapshotType())) ? ((defaultUiName == null || defaultUiName
                            .isEmpty()) ? snap.getSnapshotType() : defaultUiName)
                            : uiName;
                    snap.setTranslatedName(uiName);
                }
            }
        }
        return snapshotMap;
    }

    public static Map<String, List<MetaTargetProperty>> getTargetPropertiesMetadataForMultipleTargetTypes(Connection conn,
            List<String> targetType)
    {
        Map<String, Vector<EcmMetaTargetProperty>> ecmProps = EcmMetadataUtils.getTargetPropertyDefsForMultipleTargetTypes(conn,
                targetType);
        Map<String, List<MetaTargetProperty>> propsMap = new HashMap<String, List<MetaTargetProperty>>();
        // Each requested type gets an entry. A type with no definitions maps to an empty list,
        // because getMetaTargetPropertyList treats null as empty. ecmProps is assumed non-null
        // here.
        for (String theTargetType : targetType)
        {
            propsMap.put(theTargetType, getMetaTargetPropertyList(conn, ecmProps.get(theTargetType), theTargetType));
        }
        return propsMap;
    }

    /**
     * Simple find a snapshot by name function
     * 
     * @param snapshots
     * @param snapshotType
     * @return
     */
    public static MetaSnapshot findSnapshotMetadata(List<MetaSnapshot> snapshots, String snapshotType)
    {
        MetaSnapshot found = null;
        if (snapshotType == null || snapshots == null)
            return found;

        // The first match wins, so a duplicate snapshot type later in the list is never returned.
        for (MetaSnapshot snap : snapshots)
        {
            if (snapshotType.equals(snap.getSnapshotType()))
            {
                found = snap;
                break;
            }
        }
        return found;
    }

    public static final List<MetaColumn> getMetaColumns(ApplicationModule am, String metadataID, String targetType,
            String snapshotType, String tableName, UiOnFilter uiOnFilter)
    {
        return getMetaColumns(EcmModelUtil.getAMConnection(am), metadataID, targetType, snapshotType, tableName, uiOnFilter);
    }

    public static final List<MetaColumn> getMetaColumns(Connection conn, String metadataID, String targetType, String snapshotType,
            String tableName, UiOnFilter uiOnFilter)
    {
        List<MetaColumn> cols = new ArrayList<MetaColumn>();
        MetaColumn col;
        Vector<EcmMetaColumn> ecmColumns = EcmMetadataUtils.getColumns(conn, metadataID, tableName, true);
        if (ecmColumns != null)
            for (EcmMetaColumn ecmCol : ecmColumns)
            {
                //Apply filter
                if ((uiOnFilter == UiOnFilter.UI_ON && ecmCol.getUiOn())
                        || (uiOnFilter == UiOnFilter.HISTORY_UI_ON && ecmCol.getHistoryUiOn())
                        || (uiOnFilter == UiOnFilter.COMPARE_UI_ON && ecmCol.getCompareUiOn())
                        || uiOnFilter == UiOnFilter.NONE)
                {
                    col = new MetaColumn();
                    col.setEcmMetaColumn(ecmCol);
                    // The translated name is keyed by the column's source table, not the tableName
                    // argument, which can differ when the metadata table is built from another
                    // table.
                    col.setTranslatedName(getTranslatedColumnName(conn, targetType, snapshotType, ecmCol.getSourceTableName(),
                            col.getName(), col.getUiName()));
                    cols.add(col);
                }
            }
        return cols;
    }

    //Functions for getting the Locale of the client
    public static final Locale getClientLocale()
    {
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();

        // The execution context may carry no locale, and then the JVM default is used.
        if (locale == null)
        {
            locale = Locale.getDefault();
        }

        return locale;
    }

    /**
     * Gets the time zone of a target.
     * 
     * @param targetGuid
     * @param am
     * @return time zone.
     */
    public static String getTargetTimezone(Raw targetGuid, ApplicationModule am)
    {
        OraclePreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = null;
        String timezone = null;

        try
        {
            sql = "SELECT timezone_region from MGMT_TARGETS WHERE TARGET_GUID = ?";
            // The statement comes from the application module's own transaction, so only the
            // statement and result set are closed here, never the connection.
            DBTransaction txn = (DBTransaction) am.getTransaction();
            stmt = (OraclePreparedStatement) txn.createPreparedStatement(sql, -1);
            stmt.clearParameters();
            stmt.setRAW(1, targetGuid);
            rs = stmt.executeQuery();
            // With no row for the GUID, or when any non-SQL error occurs, which is only logged,
            // the method returns null. A SQLException is rethrown as a system exception.
            if (rs.next())
            {
                timezone = rs.getString(1);
            }
        }
        catch (SQLException e)
        {
            s_log.severe("SQLException occured while fetching time zone for region", e);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), null, e);
        }
        catch (Exception e)
        {
            if (s_log.isFinerEnabled())
            {
                s_log.finer("ECMModelNLSUtil:getTargetTimezone Error in Fetching timezone " + e.toString());
            }

        }
        finally
        {
            // The result set is closed before the statement, and close failures are only logged so
            // they do not hide the result or the original exception.
            try
            {
                if (rs != null)
                    rs.close();
                if (stmt != null)
                    stmt.close();
            }
            catch (Exception ex)
            {
                if (s_log.isFinerEnabled())
                {
                    s_log.finer("ECMModelNLSUtil:getTargetTimezone Error while closing connection " + ex.toString());
                }
            }

        }
        return timezone;
    }

    /** Returns the translated string for the given target type  
     * */
    public static String getTranslatedTargetType(String targetType)
    {
        String returnType = targetType;
        if (returnType != null)
        {
            returnType = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
            // A null or empty label falls back to the raw target type. A null input is returned
            // unchanged.
            if (returnType == null || returnType.length() == 0)
            {
                returnType = targetType;
            }

        }
        return returnType;
    }

    /**
     * This function returns the UTC timestamp for the clientDate obtained from a date picker on client side.
     * Note: The Date passed in should be in the Clients Time zone
     * 
     * @param   clientDate (a Date object from client side)
     * @return  UTC Timestamp
     */
    public static Timestamp getUtcTimestamp(Date clientDate)
    {
        // The client date is treated as being in the JVM default time zone, not the user's display
        // zone, before it is converted to UTC.
        Date utcDate = getUtcDateTime(clientDate, TimeZone.getDefault().getID());
        return (utcDate != null ? new Timestamp(utcDate) : null);
    }

    /**
     * This function returns the UTC timestamp for the clientTimestamp obtained from a date picker on client side.
     * Note: The Timestamp passed in should be in the Clients Time zone
     * 
     * @param   clientTimestamp (a Timestamp object from client side)
     * @return  UTC Timestamp
     */
    public static Timestamp getUtcTimestamp(Timestamp clientTimestamp)
    {
        // A null timestamp throws here, unlike getUtcDateTime(Timestamp, String), which returns
        // null.
        Date clientDate = new Date(clientTimestamp.getTime());
        return getUtcTimestamp(clientDate);
    }

    /**
     * This function converts the Timestamp from the Time zone passed in to a UTC date.
     * Note: The clientTimestamp passed in should be in the Time zone passed in.
     * 
     * @param clientTimestamp
     * @param clientTimeZoneId
     * @return Date
     */
    public static Date getUtcDateTime(Timestamp clientTimestamp, String clientTimeZoneId)
    {
        Date clientDate = clientTimestamp != null ? new Date(clientTimestamp.getTime()) : null;
        return (clientDate != null ? getUtcDateTime(clientDate, clientTimeZoneId) : null);
    }

    /**
     * This function converts the clientDate passed in for a specific Time zone to a UTC timestamp.
     * Note: The clientDate passed in should be in the Time zone passed in.
     * 
     * @param clientDate
     * @param clientTimeZoneId
     * @return UTC Date
     */
    public static Date getUtcDateTime(Date clientDate, String clientTimeZoneId)
    {
        return (clientDate != null ? oracle.sysman.emSDK.util.jdk.NLSUtil.getConvertedTimestamp(clientDate, clientTimeZoneId, "UTC") : null); //$NON-NLS-1$
    }

    /**
     * This function converts a date to a timestamp representing the end of the day in UTC time.
     * Note: clientDate passed in should be in the clients Time zone
     * 
     * @param clientDate
     * @return UTC time stamp: representing the end of the day
     */
    public static Timestamp getUTCEndOfDay(Date clientDate)
    {
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        // Calendar.getInstance(locale) uses the JVM default zone, matching getUtcTimestamp.
        // Hours, minutes, seconds and milliseconds are all set, so 10:15:30.250 becomes
        // 23:59:59.999, the last instant of the day.
        Calendar calendar = Calendar.getInstance(locale);
        calendar.setTimeInMillis(clientDate.getTime());
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        Date date = calendar.getTime();
        return getUtcTimestamp(date);
    }

    /**
     * This function converts the UTC Timestamp to the date in the OMS server's time zone.
     * 
     * @param utcTimestamp
     * @return OMS server Date
     */
    public static Date getOMSDateTime(Timestamp utcTimestamp)
    {
        Date utcDate = utcTimestamp != null ? new Date(utcTimestamp.getTime()) : null;
        return (utcDate != null ? oracle.sysman.emSDK.util.jdk.NLSUtil.getConvertedTimestamp(utcDate, "UTC",
                oracle.sysman.emSDK.util.jdk.NLSUtil.getDefaultTimeZone()) : null);
    }

    /**
     * This function returns the UTC Timestamp converted to the Time Zone of the user from
     * the user's choice of Time Zone
     * 
     * @param  utcTimestamp
     * @return timestamp in the user's Time Zone
     */
    public static Date getDisplayDateTime(Timestamp utcTimestamp)
    {
        Date utcDate = utcTimestamp != null ? new Date(utcTimestamp.getTime()) : null;
        // The display zone is read before the null check, so it must be set in the context even
        // when utcTimestamp is null.
        TimeZone tz = EMExecutionContext.getExecutionContext().getDisplayTZ();
        return (utcDate != null ? oracle.sysman.emSDK.util.jdk.NLSUtil.getConvertedTimestamp(utcDate, "UTC", tz.getID()) : null);
    }

    /**
     * Loads a messageID string and returns a messageformat for it
     * in the current locale
     * 
     * @param bundleName
     * @param msgID
     * @return
     */
    public static MessageFormat getMessageFormat(String bundleName, String msgID)
    {
        MessageFormat msgFormat = null;
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        // Unlike getString, there is no fallback here. A missing bundle or key throws
        // MissingResourceException to the caller.
        ResourceBundle msgs = ResourceBundle.getBundle(bundleName, locale);
        String formatStr = msgs.getString(msgID);
        msgFormat = new MessageFormat(formatStr, locale);
        return msgFormat;
    }
}
