/*
 * Reads a target's property definitions from the repository and writes their values back.
 * getInstance runs one PL/SQL call that returns two cursors: the first is turned into
 * TargetPropertyDef objects. Those objects are then indexed by property name so the second
 * cursor's rows can be matched to them and given their database column names. saveTargetProperties
 * packs each definition's name, type and value into one repository array and passes it to a second
 * PL/SQL call. Both paths work on the caller's connection and release their statement and cursors
 * in finally blocks.
 */
package oracle.sysman.eml.target.properties;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sysman.emSDK.target.properties.TargetPropertyDef;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Logger;

public class TargetPropertiesUtil {
    private static final Logger m_log = Logger.getLogger(TargetPropertiesUtil.class);

    /**
     * Fetch size set on the statement before it runs, shared by every call since the field is
     * static.
     */
    private static int targetPropMaxFetchsize = 25;

    /**
     * The two flags are sent as 1 or 0 in parameters 3 and 4. Returns null when the first cursor
     * is null; otherwise it returns the definitions in cursor order, possibly an empty list. Any
     * SQLException is logged with the target name and type and then rethrown.
     */
    public static List<TargetPropertyDef> getInstance(Connection conn, Locale locale, String targetName, String targetType, boolean systemPropsOnly, boolean gtpPropsOnly) throws SQLException {
        OracleCallableStatement cstmt = null;
        ResultSet properties = null;
        ResultSet propsValue = null;
        ResultSet propsMapping = null;
        List<TargetPropertyDef> props = null;
        try {
            String query = "begin em_properties.get_prop_list(?,?,?,?,?,?); end;";
            cstmt = (OracleCallableStatement) conn.prepareCall(query);
            cstmt.setFetchSize(targetPropMaxFetchsize);
            cstmt.setString(1, targetName);
            cstmt.setString(2, targetType);
            cstmt.setInt(3, systemPropsOnly ? 1 : 0);
            cstmt.setInt(4, gtpPropsOnly ? 1 : 0);
            // -10 is the Oracle REF CURSOR type
            cstmt.registerOutParameter(5, -10);
            cstmt.registerOutParameter(6, -10);
            cstmt.execute();
            properties = cstmt.getCursor(5);
            propsMapping = cstmt.getCursor(6);
            props = processProperties(conn, properties, targetType, locale);
            // Keyed by property name so later cursor rows can find their definition; if two rows
            // share a name, the map keeps only the last one while the returned list keeps both.
            Map<String, TargetPropertyDef> m = new HashMap<String, TargetPropertyDef>();
            if (props != null) {
                for (TargetPropertyDef tp : props) {
                    m.put(tp.getPropertyName(), tp);
                    // A positive LOV type marks a property with a fixed set of choices, which are
                    // looked up by property name in the master list for this locale.
                    if (tp.getLovType() > 0) {
                        tp.setFixedValues((List) TargetUtil.getMasterListPropertyValues(conn, locale).get(tp.getPropertyName()));
                    }
                }
            }
            fillPropsValue(m, propsValue);
            fillPropsColNames(m, propsMapping);
        } catch (SQLException sqle) {
            m_log.error("Error loading gtps target $" + targetName + "$ targetType $" + targetType, sqle);
            throw sqle;
        } finally {
            JDBCUtil.close(propsValue);
            JDBCUtil.close(propsMapping);
            JDBCUtil.close(cstmt, properties);
        }
        return props;
    }


    /**
     * Builds one definition per cursor row, in row order. A flag column counts as true only when
     * it is exactly 1, so 0, 2 or SQL NULL (read as 0 by getInt) all give false. A null cursor
     * yields null rather than an empty list, which getInstance checks before indexing.
     */
    private static List<TargetPropertyDef> processProperties(Connection conn, ResultSet rs, String targetType, Locale locale) throws SQLException {
        List<TargetPropertyDef> props = new ArrayList<TargetPropertyDef>();
        if (rs == null) {
            return null;
        }
        while (rs.next()) {
            String propertyName = rs.getString("PROPERTY_NAME");
            String propertyType = rs.getString("PROPERTY_TYPE");
            String propertyValue = rs.getString("PROPERTY_VALUE");
            String propertyDisplayName = rs.getString("PROPERTY_DISPLAY_NAME");
            String propertyDisplayNlsid = rs.getString("PROPERTY_DISPLAY_NLSID");
            String propertyColumnName = rs.getString("PROP_COLUMN_NAME");
            boolean requiredFlag = rs.getInt("REQUIRED_FLAG") == 1;
            boolean credentialFlag = rs.getInt("CREDENTIAL_FLAG") == 1;
            String defaultValue = rs.getString("DEFAULT_VALUE");
            boolean computedFlag = rs.getInt("COMPUTED_FLAG") == 1;
            boolean readOnlyFlag = rs.getInt("READ_ONLY_FLAG") == 1;
            boolean hiddenFlag = rs.getInt("HIDDEN_FLAG") == 1;
            boolean systemFlag = rs.getInt("SYSTEM_FLAG") == 1;
            int lovType = rs.getInt("LOV_TYPE");
            TargetPropertyDef tp = new TargetPropertyDef(locale, targetType, propertyName, propertyValue, propertyType, propertyDisplayName, propertyDisplayNlsid, defaultValue, computedFlag, readOnlyFlag, hiddenFlag, credentialFlag, requiredFlag, systemFlag);
            tp.setPropColumnName(propertyColumnName);
            tp.setLovType(lovType);
            props.add(tp);
        }
        return props;
    }


    /**
     * Each row pairs a property name in column 1 with its database column name in column 2. Names
     * with no matching definition are logged and skipped, so extra rows never fail the load. A
     * null or already closed cursor is ignored.
     */
    private static void fillPropsColNames(Map<String, TargetPropertyDef> props, ResultSet rs) throws SQLException {
        if (rs == null || rs.isClosed()) {
            return;
        }
        while (rs.next()) {

            String internalName = rs.getString(1);
            String colName = rs.getString(2);

            TargetPropertyDef tp = props.get(internalName);
            if (tp != null) {
                tp.setDbColumnName(colName);
            } else {
                m_log.error("Errro finding Target Property for value " + internalName + " colName $" + colName);
            }
        }
    }

    /**
     * Uses the same row layout as fillPropsColNames, but column 2 becomes the property value of
     * the matching definition.
     */
    private static void fillPropsValue(Map<String, TargetPropertyDef> props, ResultSet rs) throws SQLException {
        if (rs == null || rs.isClosed()) {
            return;
        }
        while (rs.next()) {
            String internalName = rs.getString(1);
            String colName = rs.getString(2);
            TargetPropertyDef tp = props.get(internalName);
            if (tp != null) {
                tp.setPropertyValue(colName);
            } else {
                m_log.error("Errro finding Target Property for name  " + internalName + " value $" + colName);
            }
        }
    }

    /**
     * Sends all properties in one call, with parameter 3 taken from getPropsArray, which is null
     * when props is null. The statement is closed whether or not execute throws; the SQLException
     * goes to the caller without being logged here.
     */
    public static void saveTargetProperties(Connection conn, List<TargetPropertyDef> props, String targetName, String targetType) throws SQLException {
        m_log.debug("diagpatch calling MGMT_PROPERTIES.SET_TARGET_PROPERTIES using 3 parameters");
        m_log.debug("diagpatch targetName/targetType: " + targetName + "/" + targetType);
        String query = "BEGIN MGMT_PROPERTIES.SET_TARGET_PROPERTIES(?,?,?); END;";
        OracleCallableStatement cstmt = null;
        try {
            cstmt = (OracleCallableStatement) conn.prepareCall(query);
            cstmt.setString(1, targetName);
            cstmt.setString(2, targetType);
            cstmt.setARRAY(3, getPropsArray(conn, props));
            cstmt.execute();
        } finally {
            JDBCUtil.close(cstmt);
        }
    }


    /**
     * Each definition becomes a row of three strings (name, type, value) in list order, so two
     * properties give a 2 by 3 array. The SDK helper then turns these rows into the repository
     * collection type MGMT_TARGET_PROPERTY_LIST.
     */
    private static ARRAY getPropsArray(Connection conn, List<TargetPropertyDef> props) throws SQLException {
        ARRAY arr = null;
        if (props == null) {
            return arr;
        }
        String[][] elem = new String[props.size()][3];
        int i = 0;
        for (TargetPropertyDef tp : props) {
            elem[i] = new String[3];
            elem[i][0] = tp.getPropertyName();
            elem[i][1] = tp.getPropertyType();
            elem[i][2] = tp.getPropertyValue();
            i++;
            m_log.debug("diagpatch propertyName/propertyType/propertyValue: " + tp.getPropertyName() + "/" + tp.getPropertyType() + "/" + tp.getPropertyValue());
        }
        arr = oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.getArray(conn, "MGMT_TARGET_PROPERTY_LIST", elem);
        return arr;
    }

}
