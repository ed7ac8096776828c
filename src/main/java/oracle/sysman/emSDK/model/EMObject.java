/*
 * A base model object holding a target name and type, a number format, an initialized flag and an
 * optional JDBC connection. Its lifecycle hooks postActivate and initializeData are empty here for
 * subclasses to fill in. It implements RefreshListener by having reset re-run initializeData.
 * prePassivate closes the connection held in the field.
 */
package oracle.sysman.emSDK.model;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.Locale;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class EMObject implements RefreshListener
{
    private String m_targetName;
    private String m_targetType;

    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    private Locale m_locale;
    private NumberFormat m_numberFormat;

    /**
     * whether the data of this object has been initialized
     */
    private boolean m_initialized = false;

    private Connection m_connection;
    private static final Log4jLogger m_log = Log4jLogger.getLogger(EMObject.class);

    

    public final void setInitialized(boolean b)
    {
        m_initialized = b;
    }

    public final boolean isInitialized()
    {
        return m_initialized;
    }

    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public void setLocale(Locale locale)
    {
        m_locale = locale;
    }

    /**
     * @return the locale of the current execution context
     */
    public Locale getLocale()
    {
      // The locale is read from the current execution context on each call.
      return EMExecutionContext.getExecutionContext().getLocale();
    }

    public void setNumberFormat(NumberFormat format)
    {
        m_numberFormat = format;
    }

    public NumberFormat getNumberFormat()
    {
        return m_numberFormat;
    }

    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public void setConnection(Connection connection) {
        m_connection = connection;
    }

    /**
     * @return the set connection, or the execution context's connection if none was set
     */
    public Connection getConnection()
    {
      // With no connection set, the context's connection is returned without being stored in the
      // field. If the context throws SQLException, the error is logged and null is returned.
      if(m_connection == null)
      {
        try
        {
          return EMExecutionContext.getExecutionContext().getConnection();
        }
        catch(SQLException e)
        {
          m_log.error("EMService: unable to obtain conn"+e.getMessage());
        }
      }
      
      return m_connection;
    }

    public void setTargetName(String targetName)
    {
        m_targetName = targetName;
    }

    public String getTargetName()
    {
        return m_targetName;
    }

    public void setTargetType(String targetType)
    {
        m_targetType = targetType;
    }

    public String getTargetType()
    {
        return m_targetType;
    }

    public void postActivate()
    {
        // standard initialization goes here
    }
    
    public void initializeData()
    {
        // code to build dialog data structures goes here
    }

    @Override
    public void reset()
    {
        // Delegates to initializeData, so a subclass override rebuilds its data on every refresh.
        initializeData();
    }

    /**
     * Only the connection passed to setConnection is closed. One obtained from the execution
     * context in getConnection is never kept, so it is not closed here.
     */
    public void prePassivate()
    {
        // by default close the connection
        JDBCUtil.close(m_connection);
        
    }
}
