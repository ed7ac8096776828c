/*
 * Holds the target properties edited on a search/config page (comment, contact, department,
 * lifecycle status, line of business, location, target version) and moves them to and from the
 * repository. getInstance(conn, locale) builds a bean with its lifecycle status choices already
 * loaded, and the four-argument getInstance then fills the fields from the target's row in
 * gc$global_target_properties. save writes the fields back in a single
 * MGMT_PROPERTIES.SET_TARGET_PROPERTIES call, passing the array that getPropsArray builds.
 * Separately, the search type switches between simple and advanced through toggle.
 */
package oracle.sysman.db.dbmachine.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.ARRAY;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.tgt.TargetUtil;

import org.apache.log4j.Category;

/**
 *
 * Place to store the info captured on search/config page
 *
 */
public class DbmSearchBean {
    /**
     * Private, so beans come only from the getInstance factories, which also load the lifecycle
     * status choices.
     */
    private DbmSearchBean() {
    }
   private static final Category m_log = Category.getInstance(DbmSearchBean.class);

    private String                m_comment;
    private String                m_contact;

    private String                m_deployType;
    /**
     * Defaults to LIFECYCLE_STATUS_ALL. setLifeCycleStatus maps null to the same value, and
     * getPropsArray turns it back into null, so "ALL" is never saved as a property value.
     */
    private String                m_lifeCycleStatus     = LIFECYCLE_STATUS_ALL;
    private String                m_department;
    private String                m_targetVersion;
    private String                m_lineofBusiness;
    private String                m_location;
    private String                m_name;
    /**
     * Holds SEARCH_TYPE_SIMPLE or SEARCH_TYPE_ADV. setSearchType does not check its argument, so
     * any int can be stored here.
     */
    private int                   m_searchType          = SEARCH_TYPE_SIMPLE;

    public static final int       SEARCH_TYPE_SIMPLE    = 1;
    public static final int       SEARCH_TYPE_ADV       = 2;
    public static final String    LIFECYCLE_STATUS_ALL  = "ALL";
    /**
     * Cache of the lifecycle status choices. It is filled either by getInstance through the setter
     * or on first use by getLifeCycleStatuses.
     */
    private List<NVPair>          m_lifeCycleStatusPossibleValues;

    public int getSearchType() {
        return m_searchType;
    }

    public void setSearchType(int val) {
        m_searchType = val;
    }

    public void setComment(String m_comment) {
        this.m_comment = m_comment;
    }

    public String getComment() {
        return m_comment;
    }

    public void setContact(String m_contact) {
        this.m_contact = m_contact;
    }

    public String getContact() {
        return m_contact;
    }

    public void setDeployType(String m_deployType) {
        this.m_deployType = m_deployType;
    }

    public String getDeployType() {
        return m_deployType;
    }

    public void setLineofBusiness(String m_lineofBusiness) {
        this.m_lineofBusiness = m_lineofBusiness;
    }

    public String getLineofBusiness() {
        return m_lineofBusiness;
    }

    public void setLocation(String m_location) {
        this.m_location = m_location;
    }

    public String getLocation() {
        return m_location;
    }

    /**
     * Any value other than SEARCH_TYPE_SIMPLE, including an unknown int set through setSearchType,
     * becomes SEARCH_TYPE_SIMPLE. For example, 7 turns into 1.
     */
    public void toggle() {
        if (m_searchType == SEARCH_TYPE_SIMPLE) {
            m_searchType = SEARCH_TYPE_ADV;
        } else {
            m_searchType = SEARCH_TYPE_SIMPLE;
        }
    }

    /**
     * Null is stored as LIFECYCLE_STATUS_ALL, so a target row whose LIFECYCLE_STATUS column is
     * null shows "ALL".
     */
    public void setLifeCycleStatus(String m_lifeCycleStatus) {
        if (m_lifeCycleStatus == null) {
            m_lifeCycleStatus = LIFECYCLE_STATUS_ALL;
        }
        this.m_lifeCycleStatus = m_lifeCycleStatus;
    }

    public String getLifeCycleStatus() {
        return m_lifeCycleStatus;
    }

    public void setDepartment(String m_department) {
        this.m_department = m_department;
    }

    public String getDepartment() {
        return m_department;
    }

    public void setTargetVersion(String m_targetVersion) {
        this.m_targetVersion = m_targetVersion;
    }

    public String getTargetVersion() {
        return m_targetVersion;
    }

    /**
     * Returns the cached list when one is present. Otherwise it reads every row of
     * gc$property_values on the execution context's connection, making one NVPair per row with the
     * NLS id first and the value second, and caches the result. An empty table gives an empty
     * list, which is cached as well. A SQLException is rethrown as an EMApplicationException that
     * carries the SQL message.
     */
    public List<NVPair> getLifeCycleStatuses() {
        if (m_lifeCycleStatusPossibleValues != null) {
            return m_lifeCycleStatusPossibleValues;
        }

        OraclePreparedStatement pstmt = null;
        ResultSet rs = null;
        List<NVPair> l = new ArrayList<NVPair>();
        Connection conn = null;
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            String query = "select * from gc$property_values";
            pstmt = (OraclePreparedStatement) conn.prepareCall(query);

            rs = pstmt.executeQuery();

            // Column positions are looked up once by name, so the loop can read each row by index.
            int propValueIdx = rs.findColumn("PROPERTY_VALUE");
            int propNlsIdx = rs.findColumn("PROPERTY_VALUE_NLSID");
            while (rs.next()) {
                NVPair pair = new NVPair(rs.getString(propNlsIdx),
                        rs.getString(propValueIdx));
                l.add(pair);
            }
        } catch (SQLException sqle) {
            throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(sqle.getMessage()),
                    new LocalizedMessage(sqle.getMessage()), sqle);

        } finally {
            JDBCUtil.close(pstmt, rs);
        }

        // The built list is kept so that later calls return it without running the query again.
        m_lifeCycleStatusPossibleValues =  l == null ? null : l;
        return m_lifeCycleStatusPossibleValues;
    }

    /**
     * Placed in the second slot of each property triple that getPropsArray builds.
     */
    private final String INSTANCE= "INSTANCE";

    /**
     * Sets six properties of the named target in one PL/SQL call on the caller's connection. The
     * target version is read by getInstance but is not written here. Only the statement is closed
     * here, and a SQLException goes to the caller.
     */
    public void save(Connection conn, String targetName, String targetType) throws SQLException
    {

        m_log.debug("diagpatch calling MGMT_PROPERTIES.SET_TARGET_PROPERTIES");
        m_log.debug("diagpatch targetName/targetType: " + targetName +"/" + targetType);

        String query = "BEGIN MGMT_PROPERTIES.SET_TARGET_PROPERTIES(?,?,?); END;";
        OracleCallableStatement cstmt = null;

        try {
            cstmt = (OracleCallableStatement) conn.prepareCall(query);

            cstmt.setString(1, targetName);
            cstmt.setString(2, targetType);
            cstmt.setARRAY(3, getPropsArray(conn));
            cstmt.execute();
        } finally {
            JDBCUtil.close(cstmt);
        }
    }

    /**
     * Builds a 6x3 table in which each row is (property name, INSTANCE, value), then converts it
     * with JDBCUtil.getArray into the database collection type MGMT_TARGET_PROPERTY_LIST. The rows
     * come in this order: comment, department, lifecycle status, line of business, location,
     * contact. Null fields are passed as null values. Adding a property means enlarging the first
     * dimension of 6; otherwise the extra row overflows the array.
     */
    private ARRAY getPropsArray(Connection conn) throws SQLException
    {
        ARRAY arr = null;

        String[][] elem = new String[6][3];

        int i = 0;

        elem[i] = new String[3];
        elem[i][0] = "orcl_gtp_comment";
        elem[i][1] = INSTANCE;
        elem[i][2] = m_comment;
        m_log.debug("diagpatch propertyName/propertyValue: orcl_gtp_comment/" + m_comment);

        i++;
        elem[i] = new String[3];
        elem[i][0] = "orcl_gtp_department";
        elem[i][1] = INSTANCE;
        elem[i][2] = m_department;
        m_log.debug("diagpatch propertyName/propertyValue: orcl_gtp_department/" + m_department);

        i++;
        elem[i] = new String[3];
        elem[i][0] = "orcl_gtp_lifecycle_status";
        elem[i][1] = INSTANCE;
        // Sends null for both null and "ALL", and any other status as it stands. For example,
        // "ALL" becomes null and "X" stays "X".
        elem[i][2] = ( m_lifeCycleStatus != null && !LIFECYCLE_STATUS_ALL.equals(m_lifeCycleStatus) ? m_lifeCycleStatus : null);
        m_log.debug("diagpatch propertyName/propertyValue: orcl_gtp_lifecycle_status/" + elem[i][2]);

        i++;
        elem[i] = new String[3];
        elem[i][0] = "orcl_gtp_line_of_bus";
        elem[i][1] = INSTANCE;
        elem[i][2] = m_lineofBusiness;
        m_log.debug("diagpatch propertyName/propertyValue: orcl_gtp_line_of_bus/" + elem[i][2]);

        i++;
        elem[i] = new String[3];
        elem[i][0] = "orcl_gtp_location";
        elem[i][1] = INSTANCE;
        elem[i][2] = m_location;
        m_log.debug("diagpatch propertyName/propertyValue: orcl_gtp_location/" + elem[i][2]);

        i++;
        elem[i] = new String[3];
        elem[i][0] = "orcl_gtp_contact";
        elem[i][1] = INSTANCE;
        elem[i][2] = m_contact;
        m_log.debug("diagpatch propertyName/propertyValue: orcl_gtp_contact/" + elem[i][2]);

        arr = JDBCUtil.getArray(conn, "MGMT_TARGET_PROPERTY_LIST",
                elem);

        return arr;
    }


    /**
     * Starts from getInstance(conn, locale) so the lifecycle choices are loaded, then queries this
     * target's properties. Only the first row is used. When no row exists, the fields keep their
     * defaults: null, and lifecycle status "ALL". On a SQL error the stack trace is printed and
     * the exception rethrown, and the statement and result set are closed in either case.
     */
    public static DbmSearchBean getInstance(Connection conn, Locale locale, String targetName, String targetType) throws SQLException {

         DbmSearchBean sb = getInstance(conn, locale);
          OraclePreparedStatement pstmt = null;
            ResultSet rs = null;

        m_log.debug("diagpatch fetching properties for targetName/targetType: "+targetName+"/"+targetType);

        try {
            String query =
                "select * from gc$global_target_properties where target_name=? and target_type=?";
            pstmt = (OraclePreparedStatement) conn.prepareCall(query);

            pstmt.setString(1, targetName);
            pstmt.setString(2, targetType);

            rs = pstmt.executeQuery();

            if (rs.next()) {
                sb.setComment(rs.getString("USER_COMMENT"));
                sb.setContact(rs.getString("CONTACT"));
                sb.setDepartment(rs.getString("DEPARTMENT"));
                // A null column becomes LIFECYCLE_STATUS_ALL through the setter.
                sb.setLifeCycleStatus(rs.getString("LIFECYCLE_STATUS"));
                sb.setLineofBusiness(rs.getString("LINE_OF_BUSINESS"));
                sb.setLocation(rs.getString("LOCATION"));
                sb.setTargetVersion(rs.getString("TARGET_VERSION"));

                m_log.debug("diagpatch comment= "+sb.getComment());
                m_log.debug("diagpatch contact= "+sb.getContact());
                m_log.debug("diagpatch department= "+sb.getDepartment());
                m_log.debug("diagpatch lifeCycleStatus= "+sb.getLifeCycleStatus());
                m_log.debug("diagpatch lineOfBusiness= "+sb.getLineofBusiness());
                m_log.debug("diagpatch location= "+sb.getLocation());
                m_log.debug("diagpatch targetVersion= "+sb.getTargetVersion());
            }

        } catch (SQLException sqle) {
            sqle.printStackTrace();
            throw sqle;
        }
         finally
        {
            JDBCUtil.close(pstmt, rs);
        }

         return sb;
    }

    /**
     * Stores the list that TargetUtil returns for the locale, so getLifeCycleStatuses hands it
     * back without querying gc$property_values. If TargetUtil returns null, that query runs on the
     * first call instead.
     */
    public static DbmSearchBean getInstance(Connection conn, Locale locale) throws SQLException {
        DbmSearchBean sb = new DbmSearchBean();

        sb.setLifeCycleStatusPossibleValues(TargetUtil.getAllLifeCycleStatuses(conn, locale));

        return sb;
    }

    public void setLifeCycleStatusPossibleValues(List<NVPair> m_lifeCycleStatusPossibleValues)
    {
        this.m_lifeCycleStatusPossibleValues = m_lifeCycleStatusPossibleValues;
    }
}
