package oracle.sysman.emas.model.iam.oam;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/** 
 * This class contains static utility methods to retrieve TNS information like
 * SID, Host, Port, ServiceName from DB
 */
public class CredsUtil
{

	/**
	 * MessageFormat slots: {0} host, {1} port, {2} SID or service name, filled in that order by
	 * the build methods.
	 */
	private static final String TNS_DESC_NO_OH = "(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL=tcp)(HOST={0})(PORT={1})))(CONNECT_DATA=(SID={2})(SERVER=DEDICATED)))";
	private static final String TNS_DESC_SERVICE = "(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL=tcp)(HOST={0})(PORT={1})))(CONNECT_DATA=(SERVICE_NAME={2})(SERVER=DEDICATED)))";
	/**
	 * {2} fills both SERVICE_NAME and INSTANCE_NAME, so the ASM descriptor uses the SID for both.
	 */
	private static final String TNS_DESC_ASM = "(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL=tcp)(HOST={0})(PORT={1})))(CONNECT_DATA=(SERVICE_NAME={2})(INSTANCE_NAME={2})(UR=A)(SERVER=DEDICATED)))";	
	public static final String NO_SAVE_MODE="oracle.sysman.eml.creds.noSaveMode";
	public static final String COMP_TARGET_SQL = "select member_target_name, member_target_type " + "from mgmt_target_memberships " + "where composite_target_name = ? and " + "composite_target_type = ?";
	public static final String TNS_TARGET_PROP_SQL = "select prop.property_name, " + "prop.property_value " + "from mgmt_target_properties prop, mgmt_targets tgt where " + " tgt.target_name = ? and " + "tgt.target_type = ? and " + " tgt.target_guid = prop.target_guid and " + " prop.property_name in ('MachineName','Port','SID','ServiceName')";
	/**
	 * Unlike the TNS query this returns every property of the target, so callers must pick the
	 * names they need.
	 */
	public static final String TARGET_PROP_SQL = "select prop.property_name, prop.property_value "
			+ "from mgmt_target_properties prop, mgmt_targets tgt "
			+ "where tgt.target_name =? and tgt.target_type=? and tgt.target_guid=prop.target_guid";
	/**
	 * Generates a load-balanced TNS address for a RAC target from the
	 * hosts and ports of its member databases.
	 * 
	 * @param conn
	 *            Database connection
	 * @param composite
	 *            Target name of the RAC database
	 * @return A TNS address for RAC, or null if no connection is given
	 * @throws SQLException
	 */
	public static final String getRacTNSAddr(Connection conn, String composite) throws SQLException
	{
		String hosts[] = null;
		String ports[] = null;
		String tnsAddress = null;
		PreparedStatement stmt = null;
		ResultSet		result = null;

		// Member names keep query order; hosts and ports are indexed by that same position k.
		Vector<String> comps = new Vector<String>();

		try
		{
			// A null connection returns null before any statement is prepared.
			if (conn == null )
				return tnsAddress;
			

			stmt = conn.prepareStatement(COMP_TARGET_SQL);
			stmt.setString(1, composite);
			stmt.setString(2, "rac_database");

			result = stmt.executeQuery();

			while (result.next())
			{
				String targetname = result.getString(1);
				comps.addElement(targetname);
			}
			// Closed here so the per-member loop can reuse stmt and result; the finally block
			// closes whatever is open last.
			JDBCUtil.close(stmt, result);
			hosts = new String[comps.size()];
			ports = new String[comps.size()];
			// Looked up before the loop; if no service name or DBName is found it is null and the
			// descriptor will contain "SERVICE_NAME=null".
			String serviceName = getServiceName(conn,composite);
			for (int k = 0; k < comps.size(); k++)
			{
				stmt = conn.prepareStatement(TNS_TARGET_PROP_SQL);

				stmt.setString(1, comps.elementAt(k));
				stmt.setString(2, "oracle_database");

				result = stmt.executeQuery();

				while (result.next())
				{
					String propname = result.getString(1);
					if (propname.equals("MachineName"))
						hosts[k] = result.getString(2);
					else if (propname.equals("Port"))
						ports[k] = result.getString(2);
				}
				JDBCUtil.close(stmt, result);
			}

			// Example: members on h1:1521 and h2:1522 give
			// (ADDRESS=...h1...1521)(ADDRESS=...h2...1522) followed by (LOAD_BALANCE=yes).
			tnsAddress = "(DESCRIPTION=(ADDRESS_LIST=";

			for (int i = 0; i < comps.size(); i++)
			{
				// Members missing a host or port are skipped; if all are skipped the ADDRESS_LIST
				// holds only LOAD_BALANCE.
				if (hosts[i] != null && !hosts[i].equals("") && ports[i] != null && !ports[i].equals(""))
					tnsAddress = tnsAddress + "(ADDRESS=(PROTOCOL=TCP)(HOST=" + hosts[i] + ")(PORT=" + ports[i] + "))";
			}

			tnsAddress = tnsAddress + "(LOAD_BALANCE=yes))" + "(CONNECT_DATA=(SERVICE_NAME=" + serviceName + ")))";
		}
		finally
		{
			JDBCUtil.close(stmt);
			JDBCUtil.close(result);
		}

		return tnsAddress;
	}

	/**
	 * Returns a service name based on supplied parameters
	 * 
	 * @param conn
	 *            Database connection
	 * @param target
	 *            The RAC database whose service name is to be retrieved
	 * @return service name associated with the target
	 * @throws SQLException
	 */
	public static final String getServiceName(Connection conn, String target) throws SQLException
	{
		PreparedStatement pstmt = null;
		ResultSet		result = null;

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

				if (prop != null && prop.equals("ServiceName"))
					servicename = val;
				else if (prop != null && prop.equals("DBName"))
					dbname = val;
				else if (prop != null && prop.equals("DBDomain"))
					dbdomain = val;

				// Runs after every row, so the result depends on row order: a DBName read after
				// ServiceName is set is ignored.
				if (servicename == null || servicename.equals(""))
					servicename = dbname;
				else
				{
					// Only the first entry of a comma-separated service list is kept, e.g.
					// "a.x,b.x" becomes "a.x".
					int ind = servicename.indexOf(",");
					if (ind != -1)
						servicename = servicename.substring(0, ind);
				}
				// The domain is appended once; the endsWith check stops a repeat on later rows,
				// e.g. "orcl" plus domain "x.com" gives "orcl.x.com".
				if (servicename != null && dbdomain != null && !(servicename.endsWith(dbdomain)))
					servicename += "." + dbdomain;
			}
			return servicename;
		}
		finally
		{
			JDBCUtil.close(pstmt);
			JDBCUtil.close(result);
		}

	}

	/**
	 * @param conn
	 *            Database connection
	 * @param targetname
	 *            Target Name
	 * @param targettype
	 *            Target Type
	 * @return the TNS address for the target
	 * @throws SQLException
	 */
	public static final String getTNSAddr(Connection conn, String targetname, String targettype) throws SQLException
	{
		PreparedStatement pstmt = null;
		ResultSet		  rset = null;

		try 
		{
			pstmt = conn.prepareStatement(TNS_TARGET_PROP_SQL);

			pstmt.setString(1, targetname);
			pstmt.setString(2, targettype);

			rset = pstmt.executeQuery();

			String sid = null;
			String host = null;
			String port = null;
			String servicename = null;

			while (rset.next())
			{

				String propname = rset.getString(1);
				if (propname.equals("SID"))
				{	
					String propval = rset.getString(2);
					sid = propval;
				}
				else if (propname.equals("MachineName"))
				{
					String propval = rset.getString(2);
					host =  propval;
				}
				else if (propname.equals("Port"))
				{
					String propval = rset.getString(2);
					port =  propval;
				}
				else if (propname.equals("ServiceName"))
				{
					String propval = rset.getString(2);
					 servicename = propval;
				}
			}

			String tnsaddr = null;
			// PDBs need a service name rather than a SID; any missing required part makes the
			// method return null instead of a partial descriptor.
			if ("oracle_pdb".equals(targettype))
			{
			   if(host == null || port == null || servicename == null)
				 return null;
			}
			else if(host == null || port == null || sid == null)
				return null;
		

			if ("oracle_pdb".equals(targettype))
			{
				tnsaddr = buildTNSAddressPDB(host, port, servicename, targettype);
			}
			else 
			{
				tnsaddr = buildTNSAddress(host, port, sid, targettype);
			}
			return tnsaddr;
		}
		finally
		{
			JDBCUtil.close(pstmt);
			JDBCUtil.close(rset);
		}
	}
	/**
	 * Creates a tns address based on the supplied parameters
	 * 
	 * @param host
	 *            Machine Name of the host
	 * @param port
	 *            Port number of the Target
	 * @param servicename
	 *            service name for the target
	 * @param targetType
	 * @return TNS address string
	 */
	private static String buildTNSAddressPDB( 
			String host,  String port,  String servicename , String targetType)
	{
		Object[] args = { host, port,  servicename};

		String addr = MessageFormat.format(TNS_DESC_SERVICE, args);
		
		return addr;
	}

	/**
	 * Creates a tns address based on the supplied parameters
	 * 
	 * @param host
	 *            Machine Name of the host
	 * @param port
	 *            Port Number of the Target
	 * @param sid
	 *            SID of the Target
	 * @param targetType
	 *            Target type of the database target for which the tns address
	 *            needs to be built; osm_instance gets an ASM descriptor
	 * @return TNS address string
	 */
	private static String buildTNSAddress(String host, String port, String sid,  String targetType)
	{
		Object[] args = { host, port, sid};

		String addr = "";
		
		// Only osm_instance gets the ASM descriptor; every other type, including null, gets the
		// SID descriptor.
		if(targetType!=null && targetType.equals("osm_instance"))
			addr=MessageFormat.format(TNS_DESC_ASM, args);
		else
			addr = MessageFormat.format(TNS_DESC_NO_OH, args);
		return addr;
	}

	/**
	 * Forms a connect descriptor
	 * 
	 * @param descriptor
	 *            Input connect descriptor
	 * @return Connect descriptor
	 */
	public static String formDescriptor(String descriptor)
	{
		String host;
		String port;
		String service;
		int index = 0;

		if ((index = descriptor.indexOf("/")) == -1)
			return descriptor;

		// index+1 --> get the substring next to "/": "service".
		service = descriptor.substring(index + 1);
		StringTokenizer destTokenizer = new StringTokenizer(descriptor.substring(0, index), ":", false);

		// An empty host:port part, or a host with no port, is returned unchanged.
		if (destTokenizer.countTokens() < 2)
			return descriptor;

		host = destTokenizer.nextToken();
		port = destTokenizer.nextToken();

		// Example: "h:1521/svc" becomes
		// (description=(address=(host=h)(protocol=tcp)(port=1521))(connect_data=(service_name=svc)(server=dedicated))).
		String ret = "(description=(address=(host=" + host + ")(protocol=tcp)" + "(port=" + port + "))(connect_data=(service_name=" + service + ")(server=dedicated)))";

		return ret;
	}

}
