/*
 * Builds and holds two shared static lists of plugin artifact names, one for emcli server-side
 * artifacts and one for client-side ones. initCliJars gets a connection through the servlet
 * context's ConnectionService, then calls populateEmcliPluginJarList, which fills both lists from
 * EMPluginUtil. The getters hand out those same lists, which stay null until a population has run.
 */
package oracle.sysman.eml.cli;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleConnection;
import oracle.sysman.core.common.extensibility.plugin.EMPluginUtil;
import oracle.sysman.core.common.extensibility.plugin.jaxb.ArtifactTypeT;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class CLIPluginJarsService  {

	static String fs = System.getProperty("file.separator"); //$NON-NLS-1$	
	
	private static final Category m_log = Category.getInstance(CLIPluginJarsService.class);

	private static final String PLUGIN_LOCATION_FMT = "{0}"+fs+"oms"+fs+"plugins"+fs+"{1}"+fs+"{2}"+fs+"archives"+fs+"{3}";

	private static final String CLIENT_SIDE_JAR = "emcli_clientside";
	private static final String OMS_SIDE_JAR = "emcli_serverside";	
	private static List<String> s_clientSideJars = null;
	private static List<String> s_serverSideJars = null;
	
	public static List<String> getCliServerSideJars(){
		return s_serverSideJars;
	}
	
	public static List<String> getCLIClientSideJars(){
		return s_clientSideJars;
	}
	
	/**
	 * Returns true only when both getting the connection and filling the lists finish without an
	 * SQLException; the connection is closed in the finally block either way.
	 */
	public static boolean initCliJars(ServletContext context){
		boolean value = false;
		Connection conn = null;
		try{
			
			log("Inside initCliJars");
			conn = getConnection(context);
			populateEmcliPluginJarList(conn);
			value = true;
		}catch(SQLException m){
			m_log.error("Can NOT initialize emcli jars received SQL error " + m.getMessage());
		}
		finally {
      JDBCUtil.close(conn);
		}
		return value;
	}
	
	public static void populateEmcliPluginJarList(Connection conn) throws SQLException{
		// Fresh lists are assigned on every call, so results from an earlier run are replaced, not
		// appended to.
		s_serverSideJars = new ArrayList<String>();
		s_clientSideJars = new ArrayList<String>();
		
		s_serverSideJars.addAll(EMPluginUtil.getAllArtifactsFromPlugins(ArtifactTypeT.EMCLI_SERVERSIDE));
		s_clientSideJars.addAll(EMPluginUtil.getAllArtifactsFromPlugins(ArtifactTypeT.EMCLI_CLIENTSIDE));
		
		log("Added in SERVER_SIDE_JAR " + s_serverSideJars);
		log("Added in CLIENT_SIDE_JAR " + s_clientSideJars);

	}
	 
	
    private static OracleConnection getConnection(ServletContext context) throws SQLException {
        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());
        // Turning a missing service into an SQLException lets initCliJars catch it, log it and
        // return false.
        if (connSrv == null) {
            throw new SQLException("Can Not create a connection Connection Serive is NULL");
        }
        // Waits until the service is valid before asking it for a private connection.
        connSrv.blockUntilValid();
        return (OracleConnection) connSrv.getPrivateConnection();
    }

	private static void log(Object o){
		// Messages reach the log only when debug level is enabled for this class.
		if(m_log.isDebugEnabled()){
			m_log.debug(o);
		}
	}




}
