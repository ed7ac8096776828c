/*
 * Holds the provision context shared by the DAO subclasses. It turns that context into repository
 * connections, Oracle array and struct values, and provides a BLOB close that never throws.
 */
package oracle.sysman.swlib.impl.component.dao;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.ARRAY;
import oracle.sql.BLOB;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.swlib.impl.component.CompImplRsrc;
import oracle.sysman.util.jdbc.JDBCUtil;


public class BaseDAO
{
	private ProvisionContext _context = null;

	public BaseDAO(ProvisionContext context)
	{
		_context = context;
	}
	

	public ProvisionContext getDaoContext()
	{
    	return _context;
	}

	/**
	 * Asks the context for a connection on every call. A null context raises ComponentException
	 * with ERR_DAO_CONTEXT_NULL, and any exception from the context is wrapped in one with
	 * ERR_DAO_CONNECTION.
	 */
	public Connection getConnection() throws ComponentException
	{
	    Connection con = null;

	    if (_context == null)
	    {
	        throw new ComponentException(CompImplRsrc.ERR_DAO_CONTEXT_NULL);
	    }
	    try
	    {
	        con = _context.getRepositoryConnection();
	    }
	    catch(Exception e)
	    {
	        throw new ComponentException(CompImplRsrc.ERR_DAO_CONNECTION, e);
	    }
	    return con;
	}

	/**
	 * Builds the named Oracle collection type from the given objects through JDBCUtil, using a
	 * connection from getConnection.
	 */
	public ARRAY getArray(String type, Object[] array) throws   ComponentException,SQLException
	{
		Connection conn = getConnection();

		ARRAY arraY = JDBCUtil.getArray(conn, type, array);
		return arraY;
	}

	public oracle.sql.STRUCT getStruct(String type, Object[] array) throws   ComponentException,SQLException
	{
		Connection conn = getConnection();

		oracle.sql.STRUCT oraStruct = JDBCUtil.getStruct(conn, type, array);
		return oraStruct;
	}

    /**
     * Accepts null, and swallows any SQLException from close so cleanup in finally blocks cannot
     * throw.
     */
    public static void closeBLOB(BLOB blob)
    {
        if (blob != null)
        {
            try
            {
                blob.close();
            }
            catch (SQLException e)
            {
                ;
            }
        }
    }
}
