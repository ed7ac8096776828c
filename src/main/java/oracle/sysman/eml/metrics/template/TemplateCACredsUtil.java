/*
 * Builds a comma-separated list of credential user names, and loads the credential metadata for a
 * job type and target type through a PL/SQL call. getCredentialsBeanForCA gets a connection from
 * the ConnectionService registered in the session's servlet context, runs the stored procedure,
 * and turns its STRUCT out-parameter into a CredentialsBean. The connection and statement are
 * closed in a finally block.
 */
package oracle.sysman.eml.metrics.template;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.creds.CredRowRecord;
import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.eml.jobs.create.CredentialsBean;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Utility methods for the credentials assignment of templates.
 */
public class TemplateCACredsUtil
{

  private static final Category m_log =
    Category.getInstance(
      TemplateCACredsUtil.class);
  public TemplateCACredsUtil()
  {
    super();
  }

  /**
   * Walks the rows of every record and keeps each value whose set column is exactly "username" or
   * "HostUsername". The match is case-sensitive, so "UserName" is skipped. For example, matches
   * "scott" then "oracle" give "scott, oracle". A null or empty array gives "".
   */
  public static String getCommaSepUserString(
    JobCredRecord[] credRecords)
  {
    String userName = "";
    if (credRecords == null || credRecords.length == 0)
      return userName;
    String tmpUserName = null;
    for (int i = 0; i < credRecords.length; i++) {
       CredRowRecord[] values =
              credRecords[i].getValues();
      for (int j = 0; j < values.length; j++) {
         String setColName =
                 values[j].getCredentialSetColumn();
        if (setColName != null) {
          if (TemplateConstants.USER_NAME.equals(setColName) ||
              "HostUsername".equals(setColName)) {
            tmpUserName = values[j].getCredentialValue();
            userName =
                    "".equals(userName) ? tmpUserName : userName + ", " +
                                                        tmpUserName;
          }          
        }
      }
    }
    return userName;
  }

  /**
   * On a null STRUCT or a SQLException, the freshly created empty bean is returned. The exception
   * is logged, not rethrown, so callers cannot tell failure from missing metadata.
   */
  public static CredentialsBean getCredentialsBeanForCA( HttpServletRequest request, 
                                                  String jobType, String targetType)  {
    CredentialsBean credentialsBean = new CredentialsBean();
    Connection conn = null;
    CallableStatement stmt=null;
    try{
        conn = getConnection(request);
        // Binds the job type first and the target type second. The third parameter is registered
        // as the Oracle object type MGMT_JOB_CREDENTIAL_RECORD, so it must be read through
        // OracleCallableStatement.getSTRUCT.
        stmt = conn.prepareCall("begin " + "em_jobtype.get_job_credential_metadata" + "(?,?,?); end; ");
        stmt.setString(1, jobType);
        stmt.setString(2, targetType);
        stmt.registerOutParameter(3, Types.STRUCT, "MGMT_JOB_CREDENTIAL_RECORD");
        stmt.execute();
        STRUCT credMetadataStruct = ((OracleCallableStatement)stmt).getSTRUCT(3);
        if(credMetadataStruct != null){
            credentialsBean = CredentialsBean.extractRow(credMetadataStruct);
        }

    }catch(SQLException sqle){
        m_log.error("SQLEXCEPTION SQLE:: "+sqle);
    }finally{
        // Runs on success and on failure, so a connection obtained before an exception is still
        // released.
        JDBCUtil.close(conn, stmt);
    }
    return credentialsBean;
}

  /**
   * getSession() creates a session if none exists. The returned connection belongs to the caller,
   * which must close it.
   */
  private static Connection getConnection(HttpServletRequest request) throws SQLException {
      HttpSession session = request.getSession();
      ServletContext context =   session.getServletContext();
      ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
      Connection conn = connSrv.getConnection(request);
      return conn;
  }
}
