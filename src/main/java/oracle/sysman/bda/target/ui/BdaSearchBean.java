/*
 * Holds one target's global properties (comment, contact, department, lifecycle status, line of
 * business, location and version) together with a simple/advanced search mode flag. Beans come
 * from the static getInstance factories. The two-argument factory creates a bean and preloads the
 * lifecycle status choices through TargetUtil. The four-argument factory also fills the fields
 * from the first matching row of gc$global_target_properties. save writes six of the fields back
 * through MGMT_PROPERTIES.SET_TARGET_PROPERTIES, using an array built by getPropsArray, and the
 * lifecycle status "ALL" is sent as null.
 */
package oracle.sysman.bda.target.ui;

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

public class BdaSearchBean
{

    /**
     * Private, so a bean can only be made by the getInstance factories, which also set the
     * lifecycle status choices.
     */
    private BdaSearchBean(){
    }

    private static final Category m_log = Category.getInstance(BdaSearchBean.class); ;

    private String m_comment ;

    private String m_contact ;

    private String m_deployType;

    /**
     * "ALL" stands for no particular status: setLifeCycleStatus turns null into it, and
     * getPropsArray turns it back into null when saving.
     */
    private String m_lifeCycleStatus = LIFECYCLE_STATUS_ALL;

    private String m_department;

    private String m_targetVersion;

    private String m_lineofBusiness;

    private String m_location;

    private int m_searchType = SEARCH_TYPE_SIMPLE;
    
    public static final int SEARCH_TYPE_SIMPLE = 1;

    public static final int SEARCH_TYPE_ADV = 2;

    public static final String LIFECYCLE_STATUS_ALL = "ALL";

    /**
     * Name/value pairs for the lifecycle status choices, filled by getInstance through the setter
     * or loaded later by getLifeCycleStatuses.
     */
    private List<NVPair> m_lifeCycleStatusPossibleValues;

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
        return m_comment ;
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
     * Any value other than SEARCH_TYPE_SIMPLE becomes simple, so 2 gives 1, an unknown value such
     * as 5 set through setSearchType also gives 1, and 1 gives 2.
     */
    public void toggle() {
        if (m_searchType == SEARCH_TYPE_SIMPLE) {
            m_searchType = SEARCH_TYPE_ADV;
        } else {
            m_searchType = SEARCH_TYPE_SIMPLE;
        }
    }

    /**
     * A null status becomes "ALL", so a row whose LIFECYCLE_STATUS is null reads back as "ALL" and
     * the getter does not return null after this call.
     */
    public void setLifeCycleStatus(String m_lifeCycleStatus) {
        if (m_lifeCycleStatus == null) {
            m_lifeCycleStatus = LIFECYCLE_STATUS_ALL ;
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
     * Any non-null cached list is returned as is, even an empty one. Otherwise every row of
     * gc$property_values is read on the execution context's connection, not the one given to
     * getInstance, and the result is cached. A SQLException is rethrown as an
     * EMApplicationException that carries the driver message twice.
     */
    public List<NVPair> getLifeCycleStatuses() {
        if (m_lifeCycleStatusPossibleValues != null) {
           return m_lifeCycleStatusPossibleValues ;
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

             // Column positions are looked up once so the loop reads each row by index.
             int propValueIdx = rs.findColumn("PROPERTY_VALUE");
             int propNlsIdx = rs.findColumn("PROPERTY_VALUE_NLSID");

             while (rs.next())
             {
                 // The NLS id is passed as the first NVPair argument and the stored value as the
                 // second.
                 NVPair pair = new NVPair(rs.getString(propNlsIdx),rs.getString(propValueIdx));
                 l.add(pair);
             }
        }
        catch (SQLException sqle)
        {

             throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(sqle.getMessage()),
                                                        new LocalizedMessage(sqle.getMessage()), sqle);
        }

        finally {

           // Only the statement and result set go to JDBCUtil.close; the connection is not passed.
           JDBCUtil.close(pstmt, rs);

        }

        m_lifeCycleStatusPossibleValues = l == null ? null: l ;

        return m_lifeCycleStatusPossibleValues ;
    }

    private final String INSTANCE = "INSTANCE";

    /**
     * Runs on the caller's connection and issues no commit itself, and any SQLException reaches
     * the caller once the statement is closed.
     */
    public void save(Connection conn , String targetName , String targetType) throws SQLException{
        m_log.debug("diagpatch calling MGMT_PROPERTIES.SET_TARGET_PROPERTIES");
        m_log.debug("diagPatch targetName/targetType "+ targetName +"/"+targetType);
        String query =  "BEGIN MGMT_PROPERTIES.SET_TARGET_PROPERTIES(?,?,?); END;";

        OracleCallableStatement cstmt = null ;

        try {
              cstmt =  (OracleCallableStatement) conn.prepareCall(query);

              cstmt.setString(1,targetName);

              cstmt.setString(2,targetType);

              // The array is built from the current field values, so the setters must be called
              // before save.
              cstmt.setARRAY(3, getPropsArray(conn));

              cstmt.execute();


        } finally {
            JDBCUtil.close(cstmt);
        }

    }

    /**
     * Builds six rows of {property name, INSTANCE, value} in a fixed order while i counts from 0
     * to 5. JDBCUtil.getArray then turns the rows into the MGMT_TARGET_PROPERTY_LIST collection
     * type, and null field values stay null in their rows.
     */
    private ARRAY getPropsArray(Connection conn) throws SQLException{
           ARRAY arr = null ;

           // Six rows, one for each saved property; the target version is read by getInstance but
           // never written here.
           String[][] elem = new String[6][3];

           int i = 0;
         
           elem[i] = new String[3];
           elem[i][0] = "orcl_gtp_comment";
           elem[i][1] = INSTANCE;
           elem[i][2] = m_comment ;
           m_log.debug("diagpatch propertyName/propertyValue orcl_gtp_comment/"+ m_comment);

           i++;

           elem[i] = new String[3];
           elem[i][0] = "orcl_gtp_department";
           elem[i][1] = INSTANCE;
           elem[i][2] = m_department;
           m_log.debug("diagpatch propertyName/propertyValue orcl_gtp_department/"+ m_department);

           i++;

           elem[i] = new String[3];
           elem[i][0] = "orcl_gtp_lifecycle_status";
           elem[i][1] = INSTANCE;
           // "ALL" and null are both sent as null, and any other status is sent unchanged.
           elem[i][2] = (m_lifeCycleStatus == null || LIFECYCLE_STATUS_ALL.equals(m_lifeCycleStatus)  ? null : m_lifeCycleStatus);
          m_log.debug("diagpatch propertyName/propertyValue orcl_gtp_lifecycle_status/"+ elem[i][2] );
           i++;

           elem[i] = new String[3];
           elem[i][0] = "orcl_gtp_line_of_bus";
           elem[i][1] = INSTANCE;
           elem[i][2] = m_lineofBusiness;
           i++;

           elem[i] = new String[3];
           elem[i][0] = "orcl_gtp_location";
           elem[i][1] = INSTANCE;
           elem[i][2] = m_location;
          m_log.debug("diagpatch propertyName/propertyValue orcl_gtp_location/"+ m_location);
           i++;

           // The contact row is the last one, at index 5, so i is not increased after it.
           elem[i] = new String[3];
           elem[i][0] = "orcl_gtp_contact";
           elem[i][1] = INSTANCE;
           elem[i][2] = m_contact;
          m_log.debug("diagpatch propertyName/propertyValue orcl_gtp_contact/"+ m_contact);

           arr = JDBCUtil.getArray(conn, "MGMT_TARGET_PROPERTY_LIST", elem);

           return arr;
    }

    /**
     * Calls the two-argument factory first so the choices are loaded, then copies the first row
     * found for this target name and type. When no row exists, the fields keep their defaults:
     * status "ALL" and null for the rest. Values pass through the setters, so a null status
     * becomes "ALL". A SQLException is printed, rethrown and the statement is closed.
     */
    public static BdaSearchBean getInstance(Connection conn, Locale locale, String targetName,String targetType) throws SQLException{
        BdaSearchBean sb = BdaSearchBean.getInstance(conn, locale) ;

        OraclePreparedStatement pstmt = null;

        ResultSet rs = null;
        m_log.debug("diagpatch fetching properties for targetName/targetType: "+ targetName + "/" + targetType);
        try {

             String query = "select * from gc$global_target_properties where target_name=? and target_type=?" ;

             pstmt = (OraclePreparedStatement) conn.prepareCall(query);

             pstmt.setString(1,targetName);

             pstmt.setString(2,targetType);

             rs = pstmt.executeQuery();

               if (rs.next()) {
                 sb.setComment(rs.getString("USER_COMMENT"));
                 sb.setContact(rs.getString("CONTACT"));
                 sb.setDepartment(rs.getString("DEPARTMENT"));
                 sb.setLifeCycleStatus(rs.getString("LIFECYCLE_STATUS"));
                 sb.setLineofBusiness(rs.getString("LINE_OF_BUSINESS"));
                 sb.setLocation(rs.getString("LOCATION"));
                 sb.setTargetVersion(rs.getString("TARGET_VERSION"));
                 m_log.debug("diagpatch comment= " + sb.getComment());
                 m_log.debug("diagpatch contact= " + sb.getContact());
                 m_log.debug("diagpatch department= " + sb.getDepartment());
                 m_log.debug("diagpatch lifeCycleStatus= " + sb.getLifeCycleStatus());
                 m_log.debug("diagpatch lineOfBusiness= " + sb.getLineofBusiness());
                 m_log.debug("diagpatch location= " + sb.getLocation());
                 m_log.debug("diagpatch targetVersion= " + sb.getTargetVersion());
            }
    }

    catch (SQLException sqle)
    {
       sqle.printStackTrace();
       throw sqle;
    }

    finally
    {
       JDBCUtil.close(pstmt, rs);
    }


        return sb ;
    }

    /**
     * Preloads the choices so getLifeCycleStatuses need not run its own query. If TargetUtil
     * returns null, that method will query gc$property_values the first time it is called.
     */
    public static BdaSearchBean getInstance(Connection conn, Locale locale)  throws SQLException {
        BdaSearchBean sb = new BdaSearchBean() ;

        sb.setLifeCycleStatusPossibleValues(TargetUtil.getAllLifeCycleStatuses(conn,locale));

        return sb;
    }

    /**
     * Replaces the cached choices, and null makes the next getLifeCycleStatuses call read them
     * from gc$property_values again.
     */
    public void setLifeCycleStatusPossibleValues(List<NVPair> m_lifeCycleStatusPossibleValues) {
        this.m_lifeCycleStatusPossibleValues = m_lifeCycleStatusPossibleValues;
    }
}
