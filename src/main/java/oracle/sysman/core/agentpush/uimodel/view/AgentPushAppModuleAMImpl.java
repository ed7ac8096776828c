/*
 * Application module that hands out its named view object instances and reads remote session names
 * directly over JDBC. Each instance is looked up by name and cast to its concrete class.
 * getRemoteAgentsessions relies on getDBConnection to reach the connection of the module's current
 * transaction. It runs a DISTINCT query on that connection and closes only the statement and
 * result set it opened.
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
     * This is the default constructor.
     */
    public AgentPushAppModuleAMImpl() {
    }

    /**
     * Obtains the JDBC connection of the current transaction through a
     * short-lived prepared statement.
     */
    public Connection getDBConnection()  {
        // The statement text is never executed here. The prepared statement exists only so its
        // getConnection call can expose the transaction's JDBC connection.
        PreparedStatement st =
            this.getDBTransaction().createPreparedStatement("commit", 1);

        Connection conn = null;
        try {
            // If getConnection throws, the stack trace is printed and null is returned instead of
            // an exception.
            conn = st.getConnection();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // Closing the statement leaves its connection open, which lets the caller keep using
            // the returned connection.
            if (st != null) {
                JDBCUtil.close(st);
            }
        }
        JDBCUtil.close(st);
        return conn; 
    }

    /**
     * Container's getter for AgentPushSession1.
     * @return AgentPushSession1
     */
    public AgentPushSessionVOImpl getAgentPushSession1() {
        // Each getter casts the looked-up instance, so an instance registered under this name with
        // a different class fails with a ClassCastException.
        return (AgentPushSessionVOImpl)findViewObject("AgentPushSession1");
    }

    /**
     * Container's getter for InstallTypesList1.
     * @return InstallTypesList1
     */
    public EMViewObjectImpl getInstallTypesList1() {
        return (EMViewObjectImpl)findViewObject("InstallTypesList1");
    }

    /**
     * Container's getter for UnmanagedHostTargets1.
     * @return UnmanagedHostTargets1
     */
    public UnmanagedHostTargetsImpl getUnmanagedHostTargets1() {
        return (UnmanagedHostTargetsImpl)findViewObject("UnmanagedHostTargets1");
    }

    /**
     * Container's getter for AgentList1.
     * @return AgentList1
     */
    public EMViewObjectImpl getAgentList1() {
        return (EMViewObjectImpl)findViewObject("AgentList1");
    }

    /**
     * Container's getter for GoldImageList1.
     * @return GoldImageList1
     */
    public EMViewObjectImpl getGoldImageList1() {
        return (EMViewObjectImpl)findViewObject("GoldImageList1");
    }

    /**
     * Container's getter for MaturitylistVo1.
     * @return MaturitylistVo1
     */
    public EMViewObjectImpl getMaturitylistVo1() {
        return (EMViewObjectImpl)findViewObject("MaturitylistVo1");
    }

    /**
     * Container's getter for RemoteAgent1.
     * @return RemoteAgent1
     */
    public RemoteAgentVOImpl getRemoteAgent1() {
        return (RemoteAgentVOImpl)findViewObject("RemoteAgent1");
    }

    /**
     * Container's getter for RemoteAgentPushSession1.
     * @return RemoteAgentPushSession1
     */
    public RemoteAgentPushSessionVOImpl getRemoteAgentPushSession1() {
        return (RemoteAgentPushSessionVOImpl)findViewObject("RemoteAgentPushSession1");
    }

    /**
     * Container's getter for RemoteInstallTypesList1.
     * @return RemoteInstallTypesList1
     */
    public RemoteInstallTypesListImpl getRemoteInstallTypesList1() {
        return (RemoteInstallTypesListImpl)findViewObject("RemoteInstallTypesList1");
    }

    /**
     * Uses the same REMOTE_AGENT_INSTALL filter that the test client sets on the view object, but
     * DISTINCT returns each session name only once.
     */
    private static final String remoteSessions =
        "select  distinct session_name FROM EM_AGENTPUSH_SESSION where INSTALL_TYPE='REMOTE_AGENT_INSTALL'";

    @Override
    public List<String> getRemoteAgentsessions() {
        String session;
        List<String> remoteAgentsessions = new ArrayList<String>();
        Connection conn = null;
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;
        try {
            conn = this.getDBConnection();
            stmt =
                    (OraclePreparedStatement)conn.prepareStatement(remoteSessions);
            stmt.execute();
            rs = (OracleResultSet)stmt.getResultSet();


            if (rs != null) {
                // Each pass calls rs.next(), reads column 1 in the body and adds it in the update
                // step, so the loop stops as soon as next() returns false. An SQL NULL name is
                // added as a null element.
                for (; rs.next(); remoteAgentsessions.add(session)) {
                        session = rs.getString(1);
                  
                }
            }

        } catch (SQLException e) {
            // SQL errors surface as unchecked exceptions, and the finally block still closes the
            // statement and result set.
            throw new RuntimeException(e);
        } finally {
            // The connection is left open because it belongs to the module's transaction, not to
            // this method.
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
