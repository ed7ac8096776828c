/*
 * Provides shared repository plumbing for library database classes: converters from Oracle Datum
 * values to Java types that tolerate null, and helpers that prepare statements and build structs,
 * arrays and temporary national-character CLOBs. Each helper uses the connection taken from the
 * stored LibraryContext. setLibraryContext must be called before any helper that touches the
 * connection, because each one reads m_context directly.
 */
package oracle.sysman.swlib.generic;

import java.io.IOException;
import java.io.Writer;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Date;
import java.util.Locale;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.ARRAY;
import oracle.sql.Datum;
import oracle.sql.NCLOB;
import oracle.sql.STRUCT;
import oracle.sysman.swlib.generic.exception.LibraryException;
import oracle.sysman.util.jdbc.JDBCUtil;

public class DBCommon 
{
    /**
     * Holds the context whose repository connection every statement, struct, array and LOB helper
     * uses; it stays null until setLibraryContext assigns it.
     */
    protected LibraryContext m_context;

    /**
     * Each getDatum helper checks for a null Datum, which is what a NULL attribute yields, and
     * returns null or the caller's default instead of calling into it.
     */
    protected byte[] getDatumBytesVal(Datum val) throws SQLException
    {  
        return  val != null ? val.getBytes() : null;
    }

    protected String getDatumStringVal(Datum val) throws SQLException
    {
        return val != null ? val.stringValue() : null;
    }
    
    protected int getDatumIntVal(Datum val, int defaultVal) throws SQLException
    {
        return val != null ? val.intValue() : defaultVal;
    }
    
    /**
     * Zero and null both come back as null, so a stored 0 cannot be told apart from a missing
     * value: an attribute holding 0 yields null, and one holding 7 yields Integer 7.
     */
    protected Integer getDatumIntegerVal(Datum val) throws SQLException
    {
        return val != null && val.intValue() != 0 ? new Integer(val.intValue()) : null;
    }

    protected Date getDatumDateVal(Datum val) throws SQLException
    {
        return val != null ? val.dateValue() : null;
    }
    
    protected float getDatumFloatVal(Datum val, float defaultVal) throws SQLException
    {
        return val != null ? val.floatValue() : defaultVal;
    }
    
    public void setLibraryContext(LibraryContext context)
    {
        m_context = context;
    }

    protected PreparedStatement prepareStatement(String sqlString) 
        throws SQLException, LibraryException
    {
        return m_context.getRepositoryConnection().prepareStatement(sqlString);
    }

    /**
     * The cast is needed so callers can use Oracle-specific binds and OUT parameters on the
     * returned statement.
     */
    protected OracleCallableStatement prepareCall(String sqlString) 
        throws SQLException, LibraryException
    {
        return (OracleCallableStatement)m_context.getRepositoryConnection().prepareCall(sqlString);
    }

    /**
     * Copies the string into a new temporary NCLOB and returns it for binding. The writer is
     * flushed and closed before returning, so the LOB holds the full text. An IOException from
     * writing is rethrown as an unknown-error LibraryException.
     */
    protected NCLOB getCLOB(String string) throws SQLException, LibraryException
    {
        Writer m_clobWriter;
        NCLOB clob;
    
        try
        {
            // Session-duration temporary LOB in the national character set form
            clob = (oracle.sql.NCLOB)NCLOB.createTemporary(m_context.getRepositoryConnection(), false, oracle.sql.NCLOB.DURATION_SESSION, (short) 2);
            m_clobWriter = clob.getCharacterOutputStream();
            m_clobWriter.write(string);
            m_clobWriter.flush();
            m_clobWriter.close();
        }
        catch (IOException ioxcp)
        {
            throw LibraryException.unknownError(ioxcp);
        }
        
        return clob;
    }

    protected STRUCT getStruct(String _type, Object[] values) throws SQLException, LibraryException
    {
        return JDBCUtil.getStruct(m_context.getRepositoryConnection(), _type, values);
    }
    
    protected ARRAY getArray(String _type, Object[] values) throws SQLException, LibraryException
    {
        return JDBCUtil.getArray(m_context.getRepositoryConnection(), _type, values);
    }

    protected void setStruct(OraclePreparedStatement stmt, int pos, String type, java.lang.Object[] values)
    throws SQLException, LibraryException
    {
        JDBCUtil.setStruct(m_context.getRepositoryConnection(), stmt, pos, type, values);
    }

    protected void setArray(OraclePreparedStatement stmt, int pos, String type, java.lang.Object[] values)
    throws SQLException, LibraryException
    {
        JDBCUtil.setArray(m_context.getRepositoryConnection(), stmt, pos, type, values);
    }

    /**
     * Returns a single space for any English locale regardless of its country, so en_US and en_GB
     * both give " ". For other languages the locale's own country is returned, so fr_FR gives
     * "FR".
     */
    protected static String getCountryCode(Locale locale)
    {
        String lang = locale.getLanguage(); 
        String country = " ";
        
        // If english, make the country code blank.
        if (!lang.equals("en"))
        {
            country = locale.getCountry();
        }
        
        return country;
    }

}
