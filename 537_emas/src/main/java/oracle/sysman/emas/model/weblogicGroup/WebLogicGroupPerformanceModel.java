package oracle.sysman.emas.model.weblogicGroup;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.perf.PerformanceModel;

/**
 * This class supports Weblogic Group Performance
 * details and functionality
 */

public class WebLogicGroupPerformanceModel extends PerformanceModel 
{
	private static LoggerWrapper s_log = LoggerWrapper.getLogger(WebLogicGroupPerformanceModel.class);
	public static final String BEAN_NAME = "viewScope.emas_model_weblogicGroup_WebLogicGroupPerformanceModel";
	public List<String> m_servers = null;
	private boolean m_groupEmpty;

	/**
	 *  Returns the bean name of this model. 
	 */
	@Override
	protected String getBeanName() {
		return BEAN_NAME;
	}

	@Override
	public void initializeData()
	{
		super.initializeData();
		// Loads and caches the server list; a null result, for example after a SQLException, marks
		// the group as empty.
		List<String> servers = getServers();
		if (servers!= null && servers.size()>0) 
		{
			m_groupEmpty = false;
		}else
		{
			m_groupEmpty = true;
		}
	}
	
	@Override
	public String getPerfPageConfigFile()
	{
		ConfigManager mgr = ConfigManager.getInstance();
		String intgDir = mgr.getVirtualDirectory();
		// Cluster groups and domain groups both read the domain-group perf page properties file in
		// the virtual directory.
		return intgDir + "perfpage/" + "weblogic_domain_group" + "_perfpage.properties";
	}
	
	public boolean isGroupEmpty()
	{ 
		return m_groupEmpty;
	}
	
	/**
	 * Fetches the list of servers associated with the ClusterGroup/DomainGroup
	 * 
	 * @return List<String> list of servers
	 */
	public List<String> getServers()
	{
		// Only a non-empty list counts as cached, so an empty or null result is queried again on
		// the next call.
		if (m_servers != null && m_servers.size() > 0)
			return m_servers;

		Connection conn = null;

		try 
		{
			conn = getConnection();
			m_servers = WebLogicGroupUtil.getServers(getTargetName(), getTargetType(), conn);

		} catch (SQLException ex) {
			s_log.debug("SQLException occured during getServers ", ex);

		} finally {
			JDBCUtil.close(conn);
		}
		return m_servers; 
	}
	
	/**
	 * Fetches the list of top servers
	 * 
	 * @param composite  the composite value that needs to be plotted in the graph
	 * @param metric  the metric this composite value belongs to
	 * @param column  the column that the current composite is composed of
	 * @param noOfServers  number of servers to return
	 * @return List<String> list of servers
	 */
	public List<String> getTopServers(List<String> composite, String metric, String column, int noOfServers)
	{
		List<String> topServers = null;
		Connection conn = null;

		try 
		{	
			conn = getConnection();
			topServers = WebLogicGroupUtil.getTopServers(composite, getTargetType(), metric, column, noOfServers, conn);
		
		} catch (SQLException ex) {
			s_log.debug("SQLException occured during getTopServers ", ex);

		} finally {
			JDBCUtil.close(conn);
		}
		return topServers;
	}
	

}
