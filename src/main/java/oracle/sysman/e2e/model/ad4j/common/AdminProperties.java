/*
 * Reads and writes name/value rows of the jam_admin_properties table, matching names
 * case-insensitively through lower() in SQL. Writes and the multi-name read go through DbDAL
 * against the "adminDB" pool. The single-name read instead opens and closes its own JDBC
 * connection, built from the PropFileWizard settings. setProperties only updates existing rows,
 * while addProperties inserts a new one.
 */
package oracle.sysman.e2e.model.ad4j.common;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

public  class AdminProperties
{
	/**
	 * Oracle to_char mask spliced into setSysdateQuery, so a property set to sysdate is stored as
	 * text of year/month/day followed by a 24-hour time.
	 */
	public static String dateFormat = "yyyy/MM/dd HH24:mi:ss";
	private static String setQuery = "update jam_admin_properties set PROPERTY_VALUE = ? where lower(PROPERTY_NAME) = lower(?)";
	
	//Query to change property to current timestamp which is fetched from database server.
	private static String setSysdateQuery = "update jam_admin_properties set PROPERTY_VALUE = to_char(sysdate, " +
	"'"+dateFormat+"') where lower(PROPERTY_NAME) = lower(?)";
	private static String addQuery = "insert into jam_admin_properties (PROPERTY_NAME, PROPERTY_VALUE) values (?, ?)";
	/**
	 * Left open: getProperties(String[]) appends one placeholder per name and then the closing
	 * parenthesis.
	 */
	private static String getQuery = "select lower(PROPERTY_NAME), PROPERTY_VALUE from jam_admin_properties where lower(PROPERTY_NAME) in (";
	private static String getOneQuery = "select PROPERTY_VALUE from jam_admin_properties where lower(PROPERTY_NAME) = ?";

	private static Ad4jLogger s_logger = Ad4jLogger.getInstance(AdminProperties.class);
	
	/**
	 * Takes a flat array of name, value pairs and runs one update per pair. For example,
	 * {"a","1","b","2","c"} runs two updates and ignores the trailing "c".
	 */
	public static void setProperties(String[] nameValues) throws SQLException, JamConException
	{
		if(nameValues.length < 2)
			return;
		for(int index = 0; index < nameValues.length/2; ++ index)
		{
			String[] bindvars = new String[2];
			// Value first and name second, matching the order of the placeholders in setQuery.
			bindvars[0] = nameValues[2*index + 1];
			bindvars[1] = nameValues[2*index];
			DbDAL.doDBOperation("adminDB", setQuery, bindvars);
		}
	}
	
	public static void setProperties(String name, String value) throws SQLException, JamConException
    {
        String[] bindvars = new String[2];
        bindvars[1] = name;
        bindvars[0] = value;
        DbDAL.doDBOperation("adminDB", setQuery, bindvars);
    }

    public static void setProperties2Sysdate(String name) throws SQLException, JamConException
    {
        String[] bindvars = new String[1];
        bindvars[0] = name;
        DbDAL.doDBOperation("adminDB", setSysdateQuery, bindvars);
    }
	
	public static void addProperties(String name, String value) throws SQLException, JamConException
    {
        String[] bindvars = new String[2];
        bindvars[0] = name;
        bindvars[1] = value;
        DbDAL.doDBOperation("adminDB", addQuery, bindvars);
    }
	
	/**
	 * Returns a map from lower-cased name to value for each requested name that is found; absent
	 * names get no entry. An empty array returns an empty map without querying. For example,
	 * {"A","b"} runs "... in (?,?)" with the binds "a","b".
	 */
	public static Map getProperties(String[] names) throws SQLException, JamConException
    {
        Map nameValues = new HashMap();
        if(names.length < 1)
            return nameValues;
        Vector dbdata = new Vector();
        String bindvars[] = new String[names.length];
        StringBuffer strBuf = new StringBuffer(getQuery);
        for(int index = 0; index < names.length; index++)
        {
            strBuf.append("?,");
            // Lower-cased with the default locale, while the SQL lower-cases the column side.
            bindvars[index] = names[index].toLowerCase(Locale.getDefault());
        }

        try
        {
            // substring drops the trailing comma before the closing parenthesis is added.
            DbDAL.getDBData("adminDB", strBuf.substring(0, strBuf.length() - 1) + ")", dbdata, bindvars);
        }
        catch(Exception e)
        {
        	s_logger.error("Exception in getting admin properties. " + e.getMessage());
            throw e;
        }
        // dbdata is read as a flat list of alternating name and value, one pair per row.
        for(int i = 0; i < dbdata.size() / 2; i++)
            nameValues.put(dbdata.get(2 * i), dbdata.get(2 * i + 1));

        return nameValues;
    }
	
	/**
	 * Returns the value for one name, or null when the name is null or empty, no row matches, or
	 * the value is null. The URL is driver + machine:port:db_name when no connect string is set;
	 * otherwise it is driver + connect string.
	 */
	public static String getProperties(String name) throws SQLException, JamConException
    {
        if(name == null || name.equals(""))
            return null;
        Vector dbdata = new Vector();
        String bindvars[] = new String[1];
        bindvars[0] = name;
        String jdbcURL = "";
        if (PropFileWizard.p_dbconnecstr==null || PropFileWizard.p_dbconnecstr.equals(""))
            jdbcURL = PropFileWizard.p_driver.trim()+PropFileWizard.p_machine.trim() + ":" + PropFileWizard.p_port.trim()+":"+PropFileWizard.p_db_name.trim();
        else
        	jdbcURL = PropFileWizard.p_driver.trim()+PropFileWizard.p_dbconnecstr.trim();
        Connection reposConn = null;
        try
        {
            //Uses a separate connection each time instead of the connection pool
            reposConn = DriverManager.getConnection(jdbcURL, PropFileWizard.p_user.trim(), PropFileWizard.p_passwd.trim());
            DbDAL.getDBDataUsingConnectionAsArg("adminDB", getOneQuery, dbdata, bindvars, reposConn);
        }
        catch(SQLException e)
        {
             throw e;
        }
        finally
        {
        	// Closing in finally releases the private connection on both the success and the
        	// exception path. A close failure is ignored, so it cannot replace the query's result
        	// or exception.
        	if(reposConn != null)
        	{
        		try
        		{
        			reposConn.close();
        		}
        		catch(SQLException e)
        		{

        		}
        	}
        }
        
        if (dbdata == null || (dbdata != null && dbdata.size() <= 0) || dbdata.get(0)==null)
        	return null;
        return (String)dbdata.get(0);
    }
	
}
