/*
 * Serves as the agent-push application module: it hands out the module's named view object
 * instances through typed getters, and it runs one direct SQL query over the transaction's JDBC
 * connection. getRemoteAgentsessions gets its connection from getDBConnection, runs the
 * remoteSessions query and collects the session names into a list. Each getter looks up a view
 * object instance by a fixed instance name and casts it to the class the caller expects.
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

public class AgentPushAppModuleAMImpl extends EMApplicationModuleImpl implements AgentPushAppModuleAM
{
	/**
	 * Lists each session name recorded for a remote agent install only once, so two rows with the
	 * same name give one entry; there is no ORDER BY, so the list comes back in whatever order the
	 * database returns.
	 */
	private static final String remoteSessions ="select  distinct session_name FROM EM_AGENTPUSH_SESSION where INSTALL_TYPE='REMOTE_AGENT_INSTALL'";

    /**
	 * Constructor
	 * 
	 */
    public AgentPushAppModuleAMImpl()
    {

    }
    /**
     * Obtains the transaction's JDBC connection through a throwaway prepared statement.
     */
    public Connection getDBConnection()
    {

        // The statement exists only to reach its connection, and its SQL text is never executed
        // here.
        PreparedStatement st = getDBTransaction().createPreparedStatement("commit", 1);
        Connection conn = null;
        try
        {
                conn = st.getConnection();
           
        }
        catch(SQLException e)
        {
            // On failure the error is only printed and conn stays null, so the caller gets null
            // back.
            e.printStackTrace();
        }
        finally
        {
            if(st != null)
                JDBCUtil.close(st);
        }
        JDBCUtil.close(st);
        return conn;
    }
    


	public AgentPushSessionVOImpl getAgentPushSession1()
	{
		// The lookup is by instance name, so renaming the instance means changing this string; an
		// instance of a different type makes the cast throw ClassCastException.
		return (AgentPushSessionVOImpl) findViewObject("AgentPushSession1");
	}

	public EMViewObjectImpl getInstallTypesList1()
	{
		return (EMViewObjectImpl) findViewObject("InstallTypesList1");
	}

	public UnmanagedHostTargetsImpl getUnmanagedHostTargets1()
	{
		return (UnmanagedHostTargetsImpl) findViewObject("UnmanagedHostTargets1");
	}
	/**
	 * Container's getter for AgentList1
	 */
	public EMViewObjectImpl getAgentList1()
	{
		return (EMViewObjectImpl) findViewObject("AgentList1");
	}

    /**
     * Container's getter for GoldImageList1
     */
    public EMViewObjectImpl getGoldImageList1()
    {
        return (EMViewObjectImpl) findViewObject("GoldImageList1");
    }

    /**
     * Container's getter for MaturitylistVo1
     */
    public EMViewObjectImpl getMaturitylistVo1()
    {
        return (EMViewObjectImpl) findViewObject("MaturitylistVo1");
    }

    /**
     * Container's getter for RemoteAgent1
     */
    public RemoteAgentVOImpl getRemoteAgent1()
    {
        return (RemoteAgentVOImpl) findViewObject("RemoteAgent1");
    }


    /**
     * Container's getter for RemoteAgentPushSession1
     */
    public RemoteAgentPushSessionVOImpl getRemoteAgentPushSession1()
    {
        return (RemoteAgentPushSessionVOImpl) findViewObject("RemoteAgentPushSession1");
    }

    /**
     * Container's getter for RemoteInstallTypesList1
     */
    public RemoteInstallTypesListImpl getRemoteInstallTypesList1()
    {
        return (RemoteInstallTypesListImpl) findViewObject("RemoteInstallTypesList1");
    }

	@Override
	public List<String> getRemoteAgentsessions() {

		 // Returns an empty list rather than null when the query finds nothing.
		 List<String> remoteAgentsessions = new ArrayList<String>();
         Connection conn = null;
         OraclePreparedStatement stmt = null;
         OracleResultSet rs  = null;
         try{
                 conn = getDBConnection();
                 // The cast assumes the statement comes from the Oracle JDBC driver's statement
                 // class.
                 stmt = (OraclePreparedStatement) conn.prepareStatement
                 (remoteSessions);
                 stmt.execute();   
                 rs = (OracleResultSet) stmt.getResultSet();
         if (rs != null){
                 while(rs.next())
                 {
                         String session  = rs.getString(1);
                         remoteAgentsessions.add(session);
                 }

                 }
         }catch (SQLException e) {
                 // Wrapping the error in an unchecked exception lets the interface method declare
                 // no SQLException, and callers still see the original error as the cause.
                 throw new RuntimeException(e);
         }finally{

                 // Runs on success and on failure alike, after the list is filled or the exception
                 // is raised.
                 JDBCUtil.close(stmt, rs);

                 }

         return remoteAgentsessions;

	}

	public AddRemHostVOImpl getAddRemHost1() {
		return (AddRemHostVOImpl) findViewObject("AddRemHost1");
	}
}
