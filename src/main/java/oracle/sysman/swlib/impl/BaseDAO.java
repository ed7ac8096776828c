package oracle.sysman.swlib.impl;

import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.Datum;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Base class for all DAO objects, implements retrieval of object specific connections from the call stack.
 */
public class BaseDAO
{
    /**
     * One logger shared by every DAO subclass.
     */
    private static Logger s_log = Logger.getLogger(BaseDAO.class);

    // ============================= GET/SET ===============================
    /**
     * Gets the threadlocal online provision context
     */
    public ProvisionContext getProvisionContext()
    {
        return ProvisioningRequest.getContext();
    }
    
    /**
     * Gets connection from the threadlocal online provision context
     */
    public OracleConnection getConnection()
    {
        OracleConnection conn = null;

        try
        {
            // The context is per thread, so a DAO instance only works on a thread where a
            // provisioning request has set it.
            ProvisionContext context = getProvisionContext();
            if (context != null)
            {
                conn = (OracleConnection) context.getRepositoryConnection();
            }
            else
            {
                s_log.severe("getConnection(): context was not set, returning null connection!!");
            }
        }
        catch (ProvisionContextException e)
        {
            s_log.severe("getConnection(): Error retrieving connection from context, returning null connection!!", e);
        }
        return conn;
    }

    /**
     * Convenience method to get a prepare an Oracle callable statement with the current connection.
     * 
     * @param sql
     * @return callable statement
     * @throws SQLException when prepare call fails.
     */
    protected OracleCallableStatement prepareCall(String sql) throws SQLException
    {
        return (OracleCallableStatement) getConnection().prepareCall(sql);
    }

    /**
     * Convenience method to get a struct datum.
     * 
     * @param type
     * @param array
     * @return struct
     * @throws SQLException
     *             when creating the underlying descriptor or struct fails
     */
    protected STRUCT getStruct(String type, Object[] array) throws SQLException
    {
        // Creates the struct against the current thread's connection, so the result belongs to
        // that connection only.
        return JDBCUtil.getStruct(getConnection(), type, array);
    }

    /**
     * Convenience method to set an input struct argument on a callable statement Use this for IN parameters only (not for OUT).
     * 
     * @param stmt
     * @param pos
     * @param type
     * @param array
     * @throws SQLException
     *             when creating the underlying descriptor or struct fails
     */
    protected void setStruct(OracleCallableStatement stmt, int pos, String type, Object[] array) throws SQLException
    {
        // Binds an IN argument only; OUT struct parameters have to be registered separately.
        JDBCUtil.setStruct(getConnection(), stmt, pos, type, array);
    }

    /**
     * Convenience method to set an varray argument on an oracle statement.
     * 
     * @param stmt
     * @param type
     * @param array
     * @throws SQLException
     *             if the call to the underlying services - setAray - fails
     */
    protected void setArray(OraclePreparedStatement stmt, int pos, String type, Object[] array) throws SQLException
    {
        JDBCUtil.setArray(getConnection(), stmt, pos, type, array);
    }

    /**
     * Convenience method to get the string value from a datum, null safe.
     * 
     * @param d
     * @return String value of the Datum or null
     * @throws SQLException
     */
    public static String getDatumStringVal(Datum d) throws SQLException
    {
        return d != null ? d.stringValue() : null;
    }

    /**
     * Convenience method to get the integer value from a datum, null safe.
     * 
     * @param d
     * @return integer value of the Datum or the default value
     * @throws SQLException
     */
    public static int getDatumIntVal(Datum d, int defaultVal) throws SQLException
    {
        return d != null ? d.intValue() : defaultVal;
    }

    /**
     * Convenience method to get the long value from a datum, null safe.
     * 
     * @param d
     * @return long value of the Datum or the default value
     * @throws SQLException
     */
    public static long getDatumLongVal(Datum d, long defaultVal) throws SQLException
    {
        return d != null ? d.longValue() : defaultVal;
    }

    /**
     * Convenience method to get the double value from a datum, null safe.
     * 
     * @param d
     * @return double value of the Datum or the default value
     * @throws SQLException
     */
    public static double getDatumDoubleVal(Datum d, double defaultVal) throws SQLException
    {
        return d != null ? d.doubleValue() : defaultVal;
    }

    /**
     * Convenience method to get the byte array from a datum, null safe.
     * 
     * @param d
     * @return byte array from the Datum or null
     * @throws SQLException
     */
    public static byte[] getDatumBytesVal(Datum d) throws SQLException
    {
        return d != null ? d.getBytes() : null;
    }
}
