package oracle.sysman.core.preupgrade;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;

import oracle.sysman.core.postupgrade.uimodel.view.PostUGCUIMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/** Model utility class for repository and target database access */

public class EMPrereqkitModelUtil
{
	public static final String			SQL_TARGET_DB_NAME_AND_TYPE		= "select target_name, target_type from mgmt_targets where target_type = ? ";
	private static Logger				m_log							= Logger.getLogger("oracle.sysman.core.preupgrade.EMPrereqkitModelUtil");
	ResourceBundle						mntrBundle						= ResourceBundle.getBundle(PostUGCUIMsg.class.getName(), NLSUtil.getClientLocale());
	/**
	 * Query to get properties like Machine Name, Port and SID of a target from repository for TNSAddr construction.
	 */
	public static final String			TNS_TARGET_PROP_SQL				= "select prop.property_name, prop.property_value " + "from mgmt_target_properties prop, mgmt_targets tgt " + "where  tgt.target_name = ? and "
																				+ "tgt.target_type = ? and  tgt.target_guid = prop.target_guid and  " + "prop.property_name in ('MachineName','Port','SID')";
	/**
	 * Query to get the connect string from repository.
	 */
	public static final String			GET_CONNECTSTRING_SQL			= "select prop.property_name, prop.property_value " + "from mgmt_target_properties prop, mgmt_targets tgt "
																				+ "where tgt.target_name = ?  and tgt.target_type = ? and tgt.target_guid = prop.target_guid and  "
																				+ "prop.property_name in ('ConnectDescriptor')";
	/**
	 * Template for creating TNS address for ASM target
	 */
	private static final String			TNS_DESC_ASM					= "(DESCRIPTION=(ADDRESS_LIST = "
																				+ "(ADDRESS=(PROTOCOL=tcp)(HOST={0})(PORT={1})))"
																				+ "(CONNECT_DATA=(SERVICE_NAME={2})(INSTANCE_NAME={2})(UR=A)(SERVER=DEDICATED)))";
	/**
	 * Template for creating TNS address with no Oracle Home.
	 */
	private static final String			TNS_DESC_NO_OH					= "(DESCRIPTION=(ADDRESS_LIST = "
																				+ "(ADDRESS=(PROTOCOL=tcp)(HOST={0})(PORT={1})))"
																				+ "(CONNECT_DATA=(SID={2})(SERVER=DEDICATED)))";
	/**
	 * Query to get the component targets of a given RAC database.
	 */
	public static final String			COMP_TARGET_SQL					= "select member_target_name, member_target_type " + "from mgmt_target_memberships "
																				+ "where composite_target_name = ? and composite_target_type = ?";
	/**
	 * Query to get properties of a target to get the ServiceName for the TNS Address for RAC target.
	 */
	public static final String			TARGET_PROP_SQL					= "select prop.property_name, prop.property_value " + "from mgmt_target_properties prop, "
																				+ "mgmt_targets tgt where tgt.target_name =? and tgt.target_type=? and tgt.target_guid=prop.target_guid";

	/**
	 * Method used to get Repository connection object
	 * 
	 * @return Connection -Repository connection object
	 */
	public static Connection getRepConnection()
	{
		// Returns null rather than throwing when there is no security context or the connection
		// cannot be obtained, so callers must check for null before use.
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		if (sc != null)
		{
			try
			{
				return EMSecurityContext.getConnection();
			}
			catch (SQLException e)
			{
				m_log.severe("error in getRepConnection : ", e);
			}
		}
		return null;
	}

	/**
	 * Each returned row is a two-element String array of target name and target type, in that
	 * order.
	 */
	public static ArrayList getTargetDBNameAndType(String target_type) throws SQLException, ClassNotFoundException
	{
		Object[] bindings = new Object[1];

		bindings[0] = target_type;
		// A null repository connection from getRepConnection makes executeQuery fail with a
		// NullPointerException at prepareStatement.
		return executeQuery(getRepConnection(), SQL_TARGET_DB_NAME_AND_TYPE, bindings, 2);
	}

	/**
	 * Returns one String array per row holding the first numColumns columns read as strings; an
	 * empty result gives an empty list, never null.
	 */
	public static ArrayList executeQuery(Connection conn, String query, Object[] bindings, int numColumns) throws SQLException
	{

		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList rows = new ArrayList();

		try
		{

			stmt = conn.prepareStatement(query);

			m_log.fine("printing query" + query);
			// A null bindings array means the query is run with no parameters bound.
			for (int i = 0; (bindings != null) && (i < bindings.length); i++)
			{
				// Only String, Long and Integer bindings are set; a value of any other type is
				// skipped and its placeholder stays unbound, so execution fails.
				if (bindings[i] instanceof String)
				{
					stmt.setString(i + 1, (String) bindings[i]);
				}
				else if (bindings[i] instanceof Long)
				{
					stmt.setLong(i + 1, ((Long) bindings[i]).longValue());
				}
				else if (bindings[i] instanceof Integer)
				{
					stmt.setInt(i + 1, ((Integer) bindings[i]).intValue());
				}
				m_log.fine("printing bindings.." + bindings[i]);
			}

			rs = stmt.executeQuery();

			String[] s = null;

			while (rs.next())
			{

				// A fresh array per row is needed because each row is stored in the list by
				// reference.
				s = new String[numColumns];

				for (int i = 0; i < numColumns; i++)
				{

					s[i] = rs.getString(i + 1);

				}

				rows.add(s);
			}
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		return rows;
	}

	/**
	 * Method used to get Target DB connection object
	 * 
	 * @param String targetName - target name,String targetType - target type,EMCredential emc - EMCredential object
	 * @return Connection -target database connection object
	 */
	public static Connection getTargetDBConnection(String targetName, String targetType, EMCredential emc) throws SQLException
	{

		ServletContext context = AdfUtil.servletContext();

		// The connect string may be null when the target has no ConnectDescriptor property, and
		// formDescriptor would then throw a NullPointerException.
		String tnsaddr = getConnectString(getRepositoryConnection(), targetName, targetType);

		ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());

		return connSrv.createConnection(formDescriptor(tnsaddr), emc, false, false, false);

	}

	/**
	 * Method used to get Target DB Connect String.
	 * 
	 * @param String targetName - target name,String targetType - target type,EMCredential emc - EMCredential object
	 * @return String -target database connect string
	 */
	public static String getTargetDBConnectString(String targetName, String targetType, EMCredential emc) throws SQLException
	{

		AdfUtil.servletContext();

		String tnsaddr = getConnectString(getRepositoryConnection(), targetName, targetType);

		return tnsaddr;

	}

	/**
	 * Unlike getRepConnection, this lets SQLException propagate, but it still returns null when
	 * there is no security context.
	 */
	public static Connection getRepositoryConnection() throws SQLException
	{

		// get Security context
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		if (sc != null)
		{
			return EMSecurityContext.getConnection();
		}

		return null;
	}

	/**
	 * Method used to get connect string for a target from Repository.
	 * 
	 * @param Connection con - Connection object,String target - target name,String type - target type
	 * @return String -target database connect string
	 */
	public static final String getConnectString(Connection conn, String target, String type) throws SQLException
	{

		PreparedStatement pstmt = null;
		ResultSet rset = null;
		try
		{
			pstmt = conn.prepareStatement(GET_CONNECTSTRING_SQL);
			pstmt.setString(1, target);
			pstmt.setString(2, type);

			rset = pstmt.executeQuery();
			String connectString = null;
			// Only the first row is used; if the property is absent the result is null.
			if (rset.next())
			{
				connectString = rset.getString(2);
			}
			return connectString;
		}

		finally
		{
			JDBCUtil.close(pstmt);
			JDBCUtil.close(rset);
		}
	}

	/**
	 * Method used to get address string for a target from Repository.
	 * 
	 * @param Connection con - Connection object,String target - target name,String type - target type
	 * @return String -TNS address, or null if it cannot be constructed
	 */
	public static final String getTNSAddr(Connection conn, String target, String type) throws SQLException
	{
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		try
		{
			pstmt = conn.prepareStatement(TNS_TARGET_PROP_SQL);
			pstmt.setString(1, target);
			pstmt.setString(2, type);
			rset = pstmt.executeQuery();
			String sid = null, host = null, port = null;
			while (rset.next())
			{
				String propname = rset.getString(1);

				// Property values are kept per name, so a repeated property name keeps the value
				// from the last row read.
				if (propname.equals("SID"))
				{
					String propval = rset.getString(2);
					sid = propval;
				}

				else if (propname.equals("MachineName"))
				{
					String propval = rset.getString(2);
					host = propval;
				}

				else if (propname.equals("Port"))
				{
					String propval = rset.getString(2);
					port = propval;
				}
			}

			// No tns address can be constructed
			if (host == null || port == null || sid == null)
				return null;

			// The target type picks the template: for example host h1, port 1521 and SID orcl give
			// (HOST=h1)(PORT=1521) and SID=orcl, with ASM using the SID as both service and
			// instance name.
			String tnsaddr = buildTNSAddress(host, port, sid, type);
			return tnsaddr;
		}
		finally
		{
			JDBCUtil.close(pstmt);
			JDBCUtil.close(rset);
		}
	}

	/**
	 * Method used to build TNS adress
	 * 
	 * @param String host - host name,String port - port number,String sid - Instance name,String targetType - target type
	 * @return String -TNS address
	 */
	private static String buildTNSAddress(String host, String port, String sid, String targetType)
	{
		Object[] args;
		args = new Object[] { host, port, sid };
		// Only the exact type osm_instance gets the ASM template; every other type, including
		// null, gets the SID-based template.
		if (targetType != null && targetType.equals("osm_instance"))
		{
			return MessageFormat.format(TNS_DESC_ASM, args);
		}
		else
			return MessageFormat.format(TNS_DESC_NO_OH, args);

	}	

	/**
	 * Method used to get TNS adress of a RAC target
	 * 
	 * @param Connection conn - repository connection,String target - RAC database target name
	 * @return String -load balanced TNS address over the member instances, or null if conn is null
	 */
	public static final String getRacTNSAddr(Connection conn, String target) throws SQLException
	{
		String hosts[] = null;
		String ports[] = null;
		String tnsAddress = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		Vector comps = new Vector();

		try
		{

			// A null connection gives a null address, while a RAC target with no members still
			// gives a descriptor with an empty address list.
			if (conn == null)
			{
				return tnsAddress;
			}

			stmt = conn.prepareStatement(COMP_TARGET_SQL);
			stmt.setString(1, target);
			stmt.setString(2, "rac_database");
			result = stmt.executeQuery();
			while (result.next())
			{
				String comp = result.getString(1);
				comps.addElement(comp);
			}

			// The first statement is closed here because stmt and result are reassigned in the
			// loop; the finally block only closes the last pair.
			JDBCUtil.close(stmt, result);

			hosts = new String[comps.size()];
			ports = new String[comps.size()];

			String serviceName = getServiceName(conn, target);

			// Member targets are looked up as oracle_database, and hosts and ports are kept by
			// index so the i-th host pairs with the i-th port.
			for (int i = 0; i < comps.size(); i++)
			{
				stmt = conn.prepareStatement(TNS_TARGET_PROP_SQL);
				stmt.setString(1, (String) comps.elementAt(i));
				stmt.setString(2, "oracle_database");
				result = stmt.executeQuery();

				while (result.next())
				{
					String prop = result.getString(1);
					if (prop.equals("MachineName"))
					{
						hosts[i] = result.getString(2);
					}
					else if (prop.equals("Port"))
					{
						ports[i] = result.getString(2);
					}
				}
				JDBCUtil.close(stmt, result);

			}

			tnsAddress = "(DESCRIPTION=(ADDRESS_LIST=";

			for (int i = 0; i < comps.size(); i++)
			{
				// Members missing a host or port are left out of the address list rather than
				// failing the whole address.
				if ((hosts[i] != null) && !hosts[i].equals("") && (ports[i] != null) && !ports[i].equals(""))
				{
					tnsAddress = tnsAddress + "(ADDRESS=(PROTOCOL=TCP)(HOST=" + hosts[i] + ")(PORT=" + ports[i] + "))";
				}
			}
			tnsAddress = tnsAddress + "(LOAD_BALANCE=yes))(CONNECT_DATA=(SERVICE_NAME=" + serviceName + ")))";
		}
		finally
		{
			JDBCUtil.close(stmt);
			JDBCUtil.close(result);
		}
		return tnsAddress;
	}

	/**
	 * Converts a host:port/service connect string into a TNS descriptor
	 * 
	 * @param String descriptor - connect string
	 * @return String -TNS descriptor, or the input unchanged if it is not of the host:port/service form
	 */
	public static String formDescriptor(String descriptor)
	{
		int index = 0;
		// Only strings with a slash are converted; for example db1:1521/orcl becomes a descriptor
		// with host db1, port 1521 and service orcl.
		if ((index = descriptor.indexOf("/")) == -1)
			return descriptor;

		String service = descriptor.substring(index + 1);
		StringTokenizer destTokenizer = new StringTokenizer(descriptor.substring(0, index), ":", false);
		// A host part without a port, or an empty one, is returned unchanged.
		if (destTokenizer.countTokens() < 2)
			return descriptor;

		String host = destTokenizer.nextToken();
		String port = destTokenizer.nextToken();
		String ret = "(description=" + "(address=" + "(host=" + host + ")" + "(protocol=tcp)" + "(port=" + port + "))" + "(connect_data=(service_name=" + service + ")(server=dedicated)))";
		return ret;
	}

	/**
	 * Method used to get the service name of a RAC target
	 * 
	 * @param Connection conn - repository connection,String target - RAC database target name
	 * @return String -service name, qualified with the database domain if known
	 */
	private static final String getServiceName(Connection conn, String target) throws SQLException
	{
		PreparedStatement pstmt = null;
		ResultSet result = null;

		try
		{
			pstmt = conn.prepareStatement(TARGET_PROP_SQL);
			pstmt.setString(1, target);
			pstmt.setString(2, "rac_database");
			result = pstmt.executeQuery();

			String servicename = null;
			String dbname = null;
			String dbdomain = null;
			while (result.next())
			{
				String prop = result.getString(1);
				String val = result.getString(2);
				if ((prop != null) && prop.equals("ServiceName"))
				{
					servicename = val;
				}
				else if ((prop != null) && prop.equals("DBName"))
				{
					dbname = val;
				}
				else if ((prop != null) && prop.equals("DBDomain"))
				{
					dbdomain = val;
				}

				// These rules run after every row, so a later ServiceName row replaces a fallback
				// to DBName, and the domain check keeps it from being appended twice.
				if ((servicename == null) || servicename.equals(""))
				{
					servicename = dbname;
				}
				else
				{
					// A ServiceName listing several services keeps only the first; for example
					// s1,s2 becomes s1.
					int ind = servicename.indexOf(",");
					if (ind != -1)
					{
						servicename = servicename.substring(0, ind);
					}
				}

				if ((servicename != null) && (dbdomain != null))
				{
					// For example service sales and domain example.com give sales.example.com; a
					// name already ending in the domain is left unchanged.
					if (!servicename.endsWith(dbdomain))
					{
						servicename = servicename + "." + dbdomain;
					}
				}
			}
			return servicename;
		}
		finally
		{
			JDBCUtil.close(pstmt);
			JDBCUtil.close(result);
		}
	}
}
