/*
 * Holds audit data for one violation: its guid, display names and a list of Violation objects that
 * getViolDetail formats into one line. The two lookup methods query the database for the root
 * target name and the localized standard name. They use the connection given to the two-argument
 * constructor, so the default constructor leaves them without a connection. getICSNameByViol also
 * needs a current JSF request for the client locale, and it stores its result in csName.
 */
package oracle.sysman.core.gccompliance.view.central.standard;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.core.gccompliance.utils.GCComplianceUtil;
import oracle.sysman.core.gccompliance.view.central.Violation;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/** This is the class which supports getting audit data for a violaion.
 **/
public class ViolAuditData {

    /**
     * Guid as a string. Both lookup methods return null at once when it is null or empty.
     */
    private String violationGuid = null;
    private String rootCsName = null;
    private String csName = null;
    private String rootTargetName = null;
    private String targetName = null;
    private String ruleName = null;
    /**
     * Source of getViolDetail. A null or empty list gives "".
     */
    private List<Violation> violList = null;

    /**
     * Set only by the two-argument constructor. The lookup methods close their statements and
     * result sets but not this connection, which stays with the caller.
     */
    private Connection conn = null;

    private static Logger logger = Logger.getLogger(ViolAuditData.class);

    /** Default Constructor **/
    public ViolAuditData() {
    }

    /** Constructor for violation guid
     * @param conn DB connection
     * @param violationGuid the identifier of a violation
     **/
    public ViolAuditData(Connection conn, String violationGuid) {
        this.conn = conn;
        this.violationGuid = violationGuid;
    }

    /** Set the violation guid
     * @param violationGuid the identifier of a violation
     **/
    public void setViolationGuid(String violationGuid) {
        this.violationGuid = violationGuid;
    }

    /** Get the violation guid
     * @return the identifier of a violation
     **/
    public String getViolationGuid() {
        return violationGuid;
    }

    public void setRootCsName(String rootCsName) {
        this.rootCsName = rootCsName;
    }

    public String getRootCsName() {
        return this.rootCsName;
    }

    public void setCsName(String csName) {
        this.csName = csName;
    }

    public String getCsName() {
        return this.csName;
    }

    public void setRootTargetName(String rootTargetName) {
        this.rootTargetName = rootTargetName;
    }

    public String getRootTargetName() {
        return this.rootTargetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return this.targetName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getRuleName() {
        return this.ruleName;
    }

    /** Set the violaiton list
     * @param violList list of violations in object form
     **/
    public void setViolList(List<Violation> violList) {
        this.violList = violList;
    }

    /** Get the violaiton list
     * @return a list of violations in object form
     **/
    public List<Violation> getViolList() {
        return violList;
    }

    /** Get the violation detail message
     * @return the violaiton message in the format of <colDisplayName>=<colValue>, <colDisplayName=colValue>, ...
     **/
    public String getViolDetail() {
        // Builds name=value pairs in list order. For example, entries ("Port", "22") and ("User",
        // "root") give "Port=22, User=root".
        StringBuffer sb = null;
        Violation viol = null;

        if (violList == null || violList.isEmpty()) {
            return "";
        }

        sb = new StringBuffer("");
        for (int i = 0; i < violList.size(); i++) {
            viol = violList.get(i);
            // Only the first pair is written without the ", " separator.
            if (i == 0) {
                sb.append(viol.getColumn_dname()).append("=").append(
                        viol.getColumn_str_value());
            } else {
                sb.append(", ").append(viol.getColumn_dname())
                        .append("=").append(viol.getColumn_str_value());
            }
        }

        return sb.toString();
    }

    /** Get the root target name by violation
     * @return rootTargetName String, null if not found
     **/
    public String getRootTargetNameByVoil() {
        String rootTargetName = null;

        if (violationGuid == null || "".equals(violationGuid)) {
            return rootTargetName;
        }

        // The guid string is turned into a raw value with hextoraw to match the guid column. Only
        // the first returned row is used.
        String str =
                "select t.target_name from mgmt_targets t, em_csr_current_violation viol " +
                        "where viol.root_target_guid = t.target_guid and viol.violation_guid=hextoraw(?)";

        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;
        try {
            stmt = (OraclePreparedStatement)conn.prepareStatement(str);
            stmt.setString(1, violationGuid);
            rs = (OracleResultSet)stmt.executeQuery();
            if (rs.next()) {
                rootTargetName = rs.getString(1);
            }
        } catch (SQLException e) {
            // A SQL failure is logged and the method returns null instead of throwing.
            logger.severe("Failed to get root target.", e);
        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }

        return rootTargetName;
    }

    /** Get ICS NLS parsed name by violation
     * @return icsName String, null if not found
     **/
    public String getICSNameByViol() {
        String icsName = null;

        String csDname = null;
        String csDnameNlsId = null;

        if (violationGuid == null || "".equals(violationGuid)) {
            return icsName;
        }

        // Finds the standard tied to the violation's root standard and requirement through the
        // association table, restricted to object_type 1.
        StringBuffer querySb =
                new StringBuffer(
                        "select DISTINCT cs.cs_dname, cs.cs_dname_nlsid ")
                        .append(
                                "from em_cs_target_assoc assoc, mgmt_cs_config_standard cs, em_csr_current_violation v ")
                        .append(
                                "where v.root_cs_guid = assoc.root_cs_guid and v.rqs_guid = assoc.rqs_guid ")
                        .append("  and assoc.cs_guid = cs.cs_guid and assoc.object_type = 1 and v.violation_guid = ?");

        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;
        try {
            stmt = (OraclePreparedStatement)conn.prepareStatement(querySb.toString());
            stmt.setString(1, violationGuid);
            rs = (OracleResultSet)stmt.executeQuery();
            // With no row, both values stay null, and the name parsing below still runs with those
            // nulls.
            if (rs.next()) {
                csDname = rs.getString(1);
                csDnameNlsId = rs.getString(2);
            }

            // The locale comes from the HTTP request of the current FacesContext, so this call
            // needs an active JSF request.
            FacesContext context = FacesContext.getCurrentInstance();
            HttpServletRequest request =
                    (HttpServletRequest)context.getExternalContext().getRequest();
            Locale locale = NLSUtil.getClientLocale(request);

            icsName =
                    GCComplianceUtil.getNlsParsedName(csDnameNlsId, csDname, locale);
            // Side effect: after a successful lookup, getCsName returns this name too.
            csName = icsName;
        } catch (SQLException e) {
            logger.severe("Failed to get NLSed ics name.", e);
        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }

        return icsName;
    }
}
