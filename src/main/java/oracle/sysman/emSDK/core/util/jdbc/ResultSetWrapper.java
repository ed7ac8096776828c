/*
 * Wraps a result set returned by the statement wrappers so that it is registered with the owning
 * ConnectionWrapper, its fetch phase is timed for tracing, and the number of next() calls can be
 * capped. The constructor reads the cap from configuration and adds a 10% buffer. next() counts
 * every call, throws once the cap is reached, notes when the first row arrives, and sends a
 * data-fetch event when the rows run out. close() notifies the connection before closing the
 * underlying set, and nested cursors are wrapped the same way.
 */
package oracle.sysman.emSDK.core.util.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleStatement;
import oracle.sysman.core.common.trace.console.ConsolePerfTracer;
import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.emInternalSDK.core.trace.Trace;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.ThreadUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.jdbc.wrapper.OracleResultSetWrapper;

public class ResultSetWrapper extends OracleResultSetWrapper{

	private static final Logger m_log = Logger.getLogger(ResultSetWrapper.class);
	private static final boolean DEFAULT_FETCH_LIMIT_FLAG = false;
	private static final String NEW_LINE = "\n";
	
	private static final String FETCH_LIMIT_FLAG = "oracle.sysman.resultSetWrapper.enableFetchLimit";
	private static final String FETCH_LIMIT_COUNT = "oracle.sysman.resultSetWrapper.fetchLimit";
	private static final String FETCH_LIMIT_REACHED_EXCEPTION= "The ResultSet has fetched more number of rows than currently allowed limit of %d. "
														+ "This value can be tuned using EMCTL property \"oracle.sysman.resultSetWrapper.fetchLimit\" "
														+ "to the desired value. Please contact Oracle Customer Support.";
	private static final double FETCH_LIMIT_BUFFER_PERCENTAGE = 0.10; /* Buffer is 10% */
	private static final int DEFAULT_FETCH_LIMIT_COUNT = 4000;
	
	private ConnectionWrapper m_conn;
    private OracleStatement m_stmt;
    private OracleResultSet m_rs;
    /**
     * True between the first row returned and the end-of-data call that sends the fetch event.
     */
    private boolean m_dataFetchStarted = false;
    /**
     * 0 means no row has been returned yet; end of data then reports a fetch time of 0.
     */
    private long m_dataFetchStartTime = 0;
    private long m_fetchLimitCount = 0;
    /**
     * Counts every next() call, including the final one that returns false.
     */
    private long m_currentRecord = 0;
    private boolean m_fetchLimitFlag = false;
    
    public ResultSetWrapper(ConnectionWrapper conn, OracleStatement stmt, OracleResultSet rs)
    {
        super(rs);
        m_conn = conn;
        m_stmt = stmt;
        m_rs   = rs;
        m_conn.resultSetCreated(this);
        
        ConfigManager mgr = ConfigManager.getInstance();
        if (mgr != null) {
        	m_fetchLimitFlag = mgr.getBooleanProperty(FETCH_LIMIT_FLAG, DEFAULT_FETCH_LIMIT_FLAG );
        	// Read as an int, but held as a long so the buffered value below cannot overflow.
        	m_fetchLimitCount = mgr.getIntProperty( FETCH_LIMIT_COUNT, DEFAULT_FETCH_LIMIT_COUNT );
        } else {
        	m_fetchLimitFlag = false;
        	m_fetchLimitCount = DEFAULT_FETCH_LIMIT_COUNT;
        }
        
        /* To handle accuracy of counting */
        m_fetchLimitCount = (long) (m_fetchLimitCount + (m_fetchLimitCount*FETCH_LIMIT_BUFFER_PERCENTAGE));
    }

    public boolean next()
        throws SQLException
    {
        long entryTime = 0L;
        // The time is sampled only before the first row, so it marks the start of the fetch phase.
        if(!m_dataFetchStarted)
            entryTime = System.currentTimeMillis();
        boolean retVal = super.next();
        
        // Checked after super.next(), so the cursor has already moved when the limit exception is
        // thrown; with a limit of 4400, the 4400th call throws.
        validateFetchLimit();
        
        if(!m_dataFetchStarted && retVal)
        {
            m_dataFetchStartTime = entryTime;
            m_dataFetchStarted = true;
        } else
        
        if(AboutApplicationUtil.isInitializationComplete() && ((oracle.sysman.emInternalSDK.core.trace.Trace.isTracingEnabled() || ConsolePerfTracer.canTrace())) && !retVal)
        {
            // A zero start time means no row was ever returned, so a zero duration is reported.
            if(m_dataFetchStartTime == 0L)
            {
                // For a CallableStatementWrapper, the event is keyed by the hash of its inner
                // StatementWrapper instead of its own hash.
                if(m_stmt instanceof CallableStatementWrapper)
                    oracle.sysman.emInternalSDK.core.trace.Trace.sendJdbcDataFetchEvent(((CallableStatementWrapper)m_stmt).m_stmtWrapper.hashCode(), 0L);
                else
                    oracle.sysman.emInternalSDK.core.trace.Trace.sendJdbcDataFetchEvent(m_stmt.hashCode(), 0L);
            } else
            if(AboutApplicationUtil.isInitializationComplete())
            {
                long timeInNext = System.currentTimeMillis() - m_dataFetchStartTime;
                if(m_stmt instanceof CallableStatementWrapper)
                    oracle.sysman.emInternalSDK.core.trace.Trace.sendJdbcDataFetchEvent(((CallableStatementWrapper)m_stmt).m_stmtWrapper.hashCode(), timeInNext);
                else
                    oracle.sysman.emInternalSDK.core.trace.Trace.sendJdbcDataFetchEvent(m_stmt.hashCode(), timeInNext);
            }
            // The reset happens only inside the tracing branch; with tracing off, the flag stays
            // set after end of data.
            m_dataFetchStarted = false;
        }
        return retVal;
    }

    public Statement getStatement()
        throws SQLException
    {
        return m_stmt;
    }

    public ResultSet getUnwrappedResultSet()
    {
        return m_rs;
    }

    /**
     * The connection is notified first, so it is told even if closing the driver result set
     * throws.
     */
    public void close()
        throws SQLException
    {
        m_conn.resultSetClosing(this);
        m_rs.close();
    }

    public ResultSet getCursor(int columnIndex)
        throws SQLException
    {
        // A null cursor is returned as is; a non-null one gets its own wrapper with its own fetch
        // counter, registered with the same connection and statement.
        ResultSet rs = m_rs.getCursor(columnIndex);
        if(rs == null)
        {
            return null;
        } else
        {
            rs = new ResultSetWrapper(m_conn, m_stmt, (OracleResultSet)rs);
            return rs;
        }
    }

    public ResultSet getCursor(String columnName)
        throws SQLException
    {
        ResultSet rs = m_rs.getCursor(columnName);
        if(rs == null)
        {
            return null;
        } else
        {
            rs = new ResultSetWrapper(m_conn, m_stmt, (OracleResultSet)rs);
            return rs;
        }
    }
    
    private void validateFetchLimit() throws SQLException 
    {
    	m_currentRecord++;
    	// The limit applies only when enabled, and the comparison is >= the buffered count.
    	if( m_fetchLimitFlag && (m_currentRecord >= m_fetchLimitCount) ) 
    	{
    		String message = String.format( FETCH_LIMIT_REACHED_EXCEPTION, m_fetchLimitCount );
    		String currentCallerStackTrace = ThreadUtil.getCurrentThreadStack(3); // 3: == ThreadUtil.getCurrentThreadStack, ResultSetWrapper.validateFetchLimit, ResultSetWrapper.next
    		// The caller's stack is appended only when one is available, so the message stays
    		// usable without it.
    		if( ! LangUtil.isEmpty( currentCallerStackTrace ) ) {
    			message = message + NEW_LINE + currentCallerStackTrace;
    		}
    		
    		// Logged as a warning before throwing, so the message is recorded even if the caller
    		// swallows the exception.
    		m_log.warning( message );
    		throw new SQLException( message );
    	} 
    }
}
