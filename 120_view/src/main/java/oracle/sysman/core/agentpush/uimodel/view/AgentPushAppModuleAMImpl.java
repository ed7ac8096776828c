/*
 * Serves as the application module behind the agent push views. It hands out each named view
 * object instance and runs one direct JDBC query outside any view object. getDBConnection reaches
 * the transaction's connection through a throwaway prepared statement, and getRemoteAgentsessions
 * reuses that connection to list the session names of remote agent installs. The view getters look
 * instances up by their registered names and cast them, so each name and cast type must agree with
 * the module's configuration.
 */
package oracle.sysman.core.agentpush.uimodel.view;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.core.agentpush.uimodel.view.common.AgentPushAppModuleAM;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class AgentPushAppModuleAMImpl extends EMApplicationModuleImpl
    implements AgentPushAppModuleAM {
  /**
   * Selects each session name once, keeping only rows whose install type is REMOTE_AGENT_INSTALL;
   * nothing is bound, so the statement text is fixed.
   */
  private static final String remoteSessions = "select  distinct session_name FROM EM_AGENTPUSH_SESSION where INSTALL_TYPE='REMOTE_AGENT_INSTALL'";

  /**
   * Obtains the JDBC connection of the current transaction through a
   * temporary prepared statement.
   */
  public Connection getDBConnection() {
    // The statement is never executed; it exists only so its getConnection can return the
    // connection the transaction uses.
    PreparedStatement st =
      getDBTransaction().createPreparedStatement("commit", 1);
    Connection conn = null;
    try {
      conn = st.getConnection();
    } catch (SQLException e) {
      e.printStackTrace();
    } finally{
      if(st!=null)JDBCUtil.close(st);
    }
    JDBCUtil.close(st);
    // Returns null when getConnection throws, since the exception is only printed.
    return conn;
  }

  /**
   * Container's getter for AgentPushSession1
   */
  public AgentPushSessionVOImpl getAgentPushSession1() {
    // findViewObject looks the instance up by name; if the instance registered under that name is
    // of another class, the cast throws ClassCastException.
    return (AgentPushSessionVOImpl)findViewObject("AgentPushSession1");
  }

  /**
   * Container's getter for InstallTypesList1
   */
  public EMViewObjectImpl getInstallTypesList1() {
    return (EMViewObjectImpl)findViewObject("InstallTypesList1");
  }

  /**
   * Container's getter for UnmanagedHostTargets1
   */
  public UnmanagedHostTargetsImpl getUnmanagedHostTargets1() {
    return (UnmanagedHostTargetsImpl)findViewObject("UnmanagedHostTargets1");
  }

  /**
   * Container's getter for AgentList1
   */
  public EMViewObjectImpl getAgentList1() {
    return (EMViewObjectImpl)findViewObject("AgentList1");
  }

  /**
   * Container's getter for GoldImageList1
   */
  public EMViewObjectImpl getGoldImageList1() {
    return (EMViewObjectImpl)findViewObject("GoldImageList1");
  }

  /**
   * Container's getter for MaturitylistVo1
   */
  public EMViewObjectImpl getMaturitylistVo1() {
    return (EMViewObjectImpl)findViewObject("MaturitylistVo1");
  }

  /**
   * Container's getter for RemoteAgent1
   */
  public RemoteAgentVOImpl getRemoteAgent1() {
    return (RemoteAgentVOImpl)findViewObject("RemoteAgent1");
  }

  /**
   * Container's getter for RemoteAgentPushSession1
   */
  public RemoteAgentPushSessionVOImpl getRemoteAgentPushSession1() {
    return (RemoteAgentPushSessionVOImpl)findViewObject("RemoteAgentPushSession1");
  }

  /**
   * Container's getter for RemoteInstallTypesList1
   */
  public RemoteInstallTypesListImpl getRemoteInstallTypesList1() {
    return (RemoteInstallTypesListImpl)findViewObject("RemoteInstallTypesList1");
  }

  @Override
  public List<String> getRemoteAgentsessions() {
    List<String> remoteAgentsessions = new ArrayList<String>();
    Connection conn = null;
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    try {
      conn = this.getDBConnection();
      stmt =
          (OraclePreparedStatement)conn.prepareStatement(remoteSessions);
      // Rows come back in whatever order the database returns them, because the query has no ORDER
      // BY.
      stmt.execute();
      rs = (OracleResultSet)stmt.getResultSet();
      // If no result set comes back or the query matches nothing, the method returns an empty
      // list, not null.
      if (rs != null) {
        while (rs.next()) {
          String session = rs.getString(1);
          remoteAgentsessions.add(session);
        }
      }
    } catch (SQLException e) {
      // Checked SQL failures are rethrown unchecked, so callers never receive a partial list.
      throw new RuntimeException(e);
    } finally{
      // Only the statement and result set are closed here; the connection taken from the
      // transaction is left open.
      JDBCUtil.close(stmt, rs);
    }

    return remoteAgentsessions;
  }

  /**
   * Container's getter for AddRemHost1
   */
  public AddRemHostVOImpl getAddRemHost1() {
    return (AddRemHostVOImpl)findViewObject("AddRemHost1");
  }

  /**
   * Container's getter for RemoteHostAddSession1
   */
  public RemoteHostAddSessionVOImpl getRemoteHostAddSession1() {
    return (RemoteHostAddSessionVOImpl)findViewObject("RemoteHostAddSession1");
  }
}
