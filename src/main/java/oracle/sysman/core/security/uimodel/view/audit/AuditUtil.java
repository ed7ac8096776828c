/*
 * Builds maps from internal operation and job-type names to display strings for the user's locale,
 * by querying repository tables through the current security context's connection and resolving
 * each row with getNlsString. A failed query is logged only at debug level; the rows read before
 * the failure stay in the returned map. The connection, statement and result set are closed in a
 * finally block on every path. The class also builds numbered bind-variable lists for SQL IN
 * clauses.
 */
package oracle.sysman.core.security.uimodel.view.audit;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

// -----------------------------------------------------------------------------
/**<br><b>Description:</b>This class is the utility class for audit.<br>
 * <br><b>Instantiation:</b> N/A - all methods are static.<br>
 *
 &nbsp;&nbsp;&nbsp;&nbsp;
 */
// -----------------------------------------------------------------------------
public class AuditUtil {
  private static final Category m_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.AUDIT, AuditUtil.class);

  /**
   * Retreive the job names and localize.Place it in the cache
   * @return HashMap This returns a hashmap which contains the job names and their localized form 
   *
   * &nbsp;&nbsp;&nbsp;&nbsp;*/
  public static HashMap getJobTypeNlsInfo() {
    HashMap jobTypeMap = new HashMap();
    EMSecurityContext securitycontext = EMSecurityContext.getSecurityContext();
    PreparedStatement ps   = null;
    Connection        conn = null;
    ResultSet         result = null;
    // The outer join on the display-info table keeps job types that have no display row; their
    // bundle comes back null, and getNlsString then falls back. Category 3 job types are left out,
    // and each job type is matched only to its highest major version.
    String sql = "SELECT DISTINCT ji.job_type, jdi.nls_bundle, ji.job_type_nlsid, " +
                                  "ji.job_type_default " +
                                  "FROM MGMT_JOB_TYPE_DISPLAY_INFO jdi, MGMT_JOB_TYPE_INFO ji, " +
                                  "MGMT_JOB_TYPE_MAX_VERSIONS mv " + 
                                  "WHERE jdi.job_type_id (+) =ji.job_type_id " +
                                  "AND   ji.job_type_id=mv.job_type_id " +
                                  "AND   ji.JOB_TYPE_CATEGORY != 3 " + 
                                  "AND   ji.job_type=mv.job_type " +
                                  "AND   mv.major_version = (SELECT MAX(major_version) " +
                                                           "FROM MGMT_JOB_TYPE_MAX_VERSIONS " +
                                                           "WHERE job_type=ji.job_type)";
    String actJobType = null;
    String bundle = null;
    String jobTypeNlsid = null;
    String jobTypeDefault = null;
    String nlsString = null;
    try {
      conn = securitycontext.getConnection();
      ps   = conn.prepareStatement(sql);
      // Fetches rows from the database in batches of 100 per round trip.
      ps.setFetchSize(100);
      result = ps.executeQuery();
      if ( result != null ) {
        while (result.next()) {
          actJobType = result.getString(1);
          bundle = result.getString(2);
          jobTypeNlsid = result.getString(3);
          jobTypeDefault = result.getString(4);
          // Fallback order: the translation for the NLS id in the named bundle, else
          // job_type_default, else the raw job type name.
          nlsString = getNlsString(jobTypeNlsid, bundle,(jobTypeDefault == null) ? actJobType : jobTypeDefault);
          // If a job type appears in more than one row, the row read last sets its value.
          jobTypeMap.put(actJobType, nlsString);
        }
      }
    } catch(Exception e) {
      // The exception itself is not logged, and the caller still gets the map.
      if ( m_log.isDebugEnabled() ) 
        m_log.debug("Audit page Job types Nls Info initialization failed");
    } finally {
      JDBCUtil.close(conn, ps, result);
    }
    return jobTypeMap;
  }

  /**
   *Retreive the operation names and localize.Place it in the cache 
   * @return HashMap This returns a hashmap which contains operation names and their localized form
   */
  public static HashMap getOperationNlsInfo() {
    HashMap operationMap = new HashMap();
    EMSecurityContext securitycontext = EMSecurityContext.getSecurityContext();
    PreparedStatement ps   = null;
    Connection        conn = null;
    ResultSet         result = null;
    // Only operations marked active are loaded.
    String sql = "SELECT operation_name, operation_display_name, operation_nls_id, operation_rsc_bundle " +
                                "FROM MGMT_OPERATIONS_MASTER " +
                                "WHERE is_active = 1";
    String actOpName = null;
    String opDisplayName = null;
    String opNlsid = null;
    String bundle = null;
    String nlsString = null;
    try {
      conn = securitycontext.getConnection();
      ps   = conn.prepareStatement(sql);
      result = ps.executeQuery();
      if ( result != null ) {
        while (result.next()) {
          actOpName = result.getString(1);
          opDisplayName = result.getString(2);
          opNlsid = result.getString(3);
          bundle = result.getString(4);
          // Fallback order: the bundle translation, else the stored display name, else the raw
          // operation name.
          nlsString = getNlsString(opNlsid, bundle, (opDisplayName == null) ? actOpName : opDisplayName);
          operationMap.put(actOpName, nlsString);
        }
      }
    } catch(Exception e) {
      if ( m_log.isDebugEnabled() )
        m_log.debug("Error while initializing Audit Operations Nls Info");
    } finally {
      JDBCUtil.close(conn, ps, result);
    }
    return operationMap;

  }
  /**
   * Returns the localized translation of id
   * @param String id 
   * @param String bundleName
   * @param String defaultValue
   * @return String result
   */
  public static String getNlsString(String id, String bundleName, String defaultValue) {
    String ret = defaultValue;
    ResourceBundle rb=null;
    // A missing or empty bundle name, or a null id, returns the default without loading any
    // bundle. If the default is null, null is returned.
    if(bundleName == null || bundleName.length() == 0 || id == null)
      return defaultValue;

    try {
      // The bundle is looked up for the locale of the current execution context, so results follow
      // the requesting user.
      Locale   locale = EMExecutionContext.getExecutionContext().getLocale();
      rb = ResourceBundle.getBundle(bundleName, locale);
      // getBundle throws MissingResourceException when the bundle cannot be found, and getString
      // throws it when the key is absent. Both cases land in the catch below.
      ret = rb.getString(id);
      // A translation that exists but is empty also falls back to the default.
      if(ret == null || ret.length() <= 0)
        return defaultValue;
    } catch(MissingResourceException mre) {
      return defaultValue;
    }
    return ret;
  }
  
  /**
   * Builds numbered placeholders for size values, starting at startPos. For example, startPos 3
   * and size 2 give "(:3,:4) ", with a trailing space. A size of zero or less returns the empty
   * string.
   */
  public static String getInClauseForBindVars(int startPos, int size) {
    String ret = "";
    if(size > 0) {
      ret = "(";
      for(int i=startPos;i<startPos+size;i++) {
        ret += ":" + Integer.toString(i);
        // Adds a comma after every placeholder except the last one.
        if(i < startPos + size - 1) {
          ret += ",";
        }
     }
     ret += ") ";
    }
    return ret;
  }
}
